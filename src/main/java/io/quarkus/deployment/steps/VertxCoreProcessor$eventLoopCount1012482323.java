/*
 * Startup task that works out the number of event loop threads from the quarkus.vertx
 * configuration mapping and stores the result under proxykey58. It creates its own
 * VertxCoreRecorder and fetches the mapping again instead of sharing them with the
 * VertxCoreProcessor.build task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$eventLoopCount1012482323
    implements
    StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        final VertxCoreRecorder recorder = new VertxCoreRecorder();
        final SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        final VertxConfiguration vertxConfiguration = config.getConfigMapping(VertxConfiguration.class, "quarkus.vertx");
        // The thread count comes back as an Object, so readers of proxykey58 must cast it.
        final Object eventLoopThreads = recorder.calculateEventLoopThreads(vertxConfiguration);
        context.putValue("proxykey58", eventLoopThreads);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
