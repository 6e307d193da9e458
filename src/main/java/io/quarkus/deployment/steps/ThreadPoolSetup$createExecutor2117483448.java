/*
 * Startup task that creates the application's main executor from the thread pool configuration and
 * stores it under proxykey61. In this document, the RESTEasy boot, context propagation and Vert.x
 * core tasks read that key, so this task must run before them. It needs a thread factory at
 * proxykey34 and a context handler at proxykey36, both stored by earlier tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        final ThreadPoolConfig threadPoolConfig = Config.ThreadPoolConfig;
        final ExecutorRecorder recorder = new ExecutorRecorder(threadPoolConfig);
        final Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // The launch mode is fixed to NORMAL. valueOf throws IllegalArgumentException if the name
        // does not match an enum constant.
        final LaunchMode mode = LaunchMode.valueOf("NORMAL");
        final Object threadFactory = context.getValue("proxykey34");
        final Object contextHandler = context.getValue("proxykey36");
        final Object executor = recorder.setupRunTime(
                (ShutdownContext) shutdownContext, mode, (ThreadFactory) threadFactory,
                (ContextHandler) contextHandler);
        context.putValue("proxykey61", executor);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
