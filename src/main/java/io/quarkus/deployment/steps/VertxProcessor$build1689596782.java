/*
 * Configures the Vert.x instance from the supplier under proxykey66 with no message consumers,
 * codecs or selector types, then forces it to start. configureVertx runs before forceStart, and
 * both receive the supplier stored under proxykey66. The value forceStart returns is stored under
 * proxykey86 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

public class VertxProcessor$build1689596782 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        VertxEventBusConsumerRecorder recorder;
        recorder = new VertxEventBusConsumerRecorder();
        ArrayList messageConsumers;
        // These empty collections mean that nothing is registered as a message consumer, a codec
        // or a selector type.
        messageConsumers = new ArrayList();
        HashMap codecs;
        codecs = new HashMap();
        ArrayList selectorTypes;
        selectorTypes = new ArrayList();
        Supplier vertxSupplier;
        vertxSupplier = (Supplier) startupContext.getValue("proxykey66");
        LaunchMode launchMode;
        launchMode = LaunchMode.valueOf("NORMAL");
        ShutdownContext shutdownContext;
        shutdownContext = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        recorder.configureVertx(vertxSupplier, messageConsumers, launchMode, shutdownContext, codecs, selectorTypes);
        Object startedVertx;
        // Re-reads proxykey66 instead of reusing vertxSupplier, so both calls get the value stored
        // under the same key.
        startedVertx = recorder.forceStart((Supplier) startupContext.getValue("proxykey66"));
        startupContext.putValue("proxykey86", startedVertx);
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
