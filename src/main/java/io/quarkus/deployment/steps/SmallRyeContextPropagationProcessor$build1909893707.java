/*
 * Startup task that ties context propagation to the shared executor stored under proxykey61 by
 * ThreadPoolSetup.createExecutor, so that task must run first. It configures the runtime with that
 * executor and the ShutdownContext. It then builds a managed executor supplier from the same
 * executor and publishes it under proxykey64.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1909893707
    implements
    StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        final SmallRyeContextPropagationRecorder recorder = new SmallRyeContextPropagationRecorder();
        final Object executor = context.getValue("proxykey61");
        final Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // configureRuntime is called before initializeManagedExecutor. The stored executor is cast
        // to ExecutorService, so if the value under proxykey61 does not implement it, a
        // ClassCastException is thrown here.
        recorder.configureRuntime((ExecutorService) executor,
                (ShutdownContext) shutdownContext);
        final Object managedExecutorBase = context.getValue("proxykey61");
        final Object managedExecutorSupplier = recorder
                .initializeManagedExecutor((ExecutorService) managedExecutorBase);
        context.putValue("proxykey64", managedExecutorSupplier);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
