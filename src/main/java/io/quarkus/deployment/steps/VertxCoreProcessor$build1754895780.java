/*
 * Startup task that configures Vert.x and publishes three suppliers. The Vert.x supplier goes
 * under proxykey66, where the RESTEasy boot task reads it, and the main and boss suppliers go
 * under proxykey67 and proxykey68. Configuration comes from the quarkus.vertx mapping, fetched
 * from SmallRyeConfig at run time, and from the ThreadPoolConfig held in Config. The task reads
 * the executor stored at proxykey61 by ThreadPoolSetup.createExecutor, so that task must run
 * first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$build1754895780 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        final VertxCoreRecorder recorder = new VertxCoreRecorder();
        // The cast assumes the active MicroProfile Config is a SmallRyeConfig. getConfigMapping is
        // what binds the quarkus.vertx prefix to VertxConfiguration.
        final SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        final VertxConfiguration vertxConfiguration = config.getConfigMapping(VertxConfiguration.class, "quarkus.vertx");
        final ThreadPoolConfig threadPoolConfig = Config.ThreadPoolConfig;
        // An empty list, so no customizers are passed to configureVertx.
        final ArrayList customizers = new java.util.ArrayList<>();
        final LaunchMode mode = LaunchMode.valueOf("NORMAL");
        final Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        final Object executor = context.getValue("proxykey61");
        final Object vertxSupplier = recorder.configureVertx(vertxConfiguration, threadPoolConfig,
                mode, (ShutdownContext) shutdownContext, customizers,
                (ExecutorService) executor);
        context.putValue("proxykey66", vertxSupplier);
        // mainSupplier and bossSupplier are requested after configureVertx, on the same recorder
        // instance.
        final Object mainSupplier = recorder.mainSupplier();
        context.putValue("proxykey67", mainSupplier);
        final Object bossSupplier = recorder.bossSupplier();
        context.putValue("proxykey68", bossSupplier);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
