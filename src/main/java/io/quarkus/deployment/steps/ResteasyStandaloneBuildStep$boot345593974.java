/*
 * Startup task that builds a RESTEasy request handler and a failure handler on top of Vert.x,
 * stores both in the StartupContext, and then starts the recorder. It reads a Vert.x supplier
 * under proxykey66 and an executor under proxykey61. In this document, VertxCoreProcessor.build
 * and ThreadPoolSetup.createExecutor put those values, so both tasks must run before this one. The
 * two handlers are built from one shared ResteasyVertxConfig instance.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot345593974 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        final HttpConfiguration httpConfiguration = Config.HttpConfiguration;

        final RuntimeValue runtimeValue = new RuntimeValue(httpConfiguration);
        final ResteasyStandaloneRecorder recorder = new ResteasyStandaloneRecorder(runtimeValue);
        final ResteasyVertxConfig vertxConfig = new ResteasyVertxConfig();
        // Both handlers receive this same config object, so changing the buffer size here affects
        // the request handler and the failure handler alike.
        vertxConfig.responseBufferSize = 8191;
        final HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;
        final Object vertxSupplier = context.getValue("proxykey66");
        final Object executor = context.getValue("proxykey61");
        final Map emptyMap = Collections.emptyMap();
        final Object requestHandler = recorder.vertxRequestHandler((Supplier) vertxSupplier,
                (Executor) executor, emptyMap, vertxConfig, httpBuildTimeConfig);
        context.putValue("proxykey120", requestHandler);
        // These two keys are read a second time instead of reusing the earlier locals. They yield
        // the same objects, because nothing between the two reads writes proxykey66 or proxykey61.
        final Object failureVertxSupplier = context.getValue("proxykey66");
        final Object failureExecutor = context.getValue("proxykey61");
        final Object failureHandler = recorder.vertxFailureHandler((Supplier) failureVertxSupplier,
                (Executor) failureExecutor, vertxConfig, true, true, true, true);
        context.putValue("proxykey121", failureHandler);
        final Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // start runs only after both handlers are stored. It receives the ShutdownContext that the
        // context keeps under that class name.
        recorder.start((ShutdownContext) shutdownContext, false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
