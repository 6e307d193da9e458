/*
 * Obtains the current context factory from VertxEventBusConsumerRecorder and stores it under
 * proxykey54 in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

public class VertxProcessor$currentContextFactory166049300 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.currentContextFactory");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        VertxEventBusConsumerRecorder recorder;
        recorder = new VertxEventBusConsumerRecorder();
        Object contextFactory;
        contextFactory = recorder.currentContextFactory();
        // The value is stored as a plain Object, so any task reading proxykey54 must cast it to
        // the type it expects.
        startupContext.putValue("proxykey54", contextFactory);
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
