/*
 * A startup task that lets the Arc recorder handle the application lifecycle events, using the
 * shutdown context an earlier step put into the startup context. The launch mode is fixed at
 * NORMAL.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class LifecycleEventsBuildStep$startupEvent1144526294 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("LifecycleEventsBuildStep.startupEvent");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        ArcRecorder recorder;
        recorder = new ArcRecorder();
        ShutdownContext shutdownContext;
        // This fails if no earlier step stored a ShutdownContext under this key.
        shutdownContext = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode launchMode;
        launchMode = LaunchMode.valueOf("NORMAL");
        // Runs as the last runtime step in ApplicationImpl, after the HTTP socket is opened.
        recorder.handleLifecycleEvents(shutdownContext, launchMode, false);
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
