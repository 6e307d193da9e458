/*
 * Collects three shutdown listeners in order and registers them with a ShutdownRecorder built from
 * the generated ShutdownConfig. The first listener is created here; the other two are read from
 * the StartupContext by key, so those keys must already have been stored by earlier startup tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;

public class ShutdownListenerBuildStep$setupShutdown1533204416 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        final ShutdownConfig shutdownConfig = Config.ShutdownConfig;
        final ShutdownRecorder recorder = new ShutdownRecorder(shutdownConfig);
        final ArrayList listeners = new java.util.ArrayList<>(3);
        final ShutdownReadinessListener readinessListener = new ShutdownReadinessListener();
        listeners.add(readinessListener);
        // The value is taken from the context as a plain Object and added without a cast.
        final Object loggingListener = context.getValue("proxykey79");
        listeners.add(loggingListener);
        final Object gracefulShutdownListener = context.getValue("proxykey125");
        listeners.add(gracefulShutdownListener);
        // The list keeps insertion order, so the readiness listener comes first.
        recorder.setListeners(listeners, false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
