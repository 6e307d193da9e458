/*
 * Sets up virtual-thread support during startup and publishes the recorder's current supplier
 * under "proxykey44". deploy_0 passes the recorder three things: VirtualThreadsConfig_2, the
 * ShutdownContext fetched by its class name, and a NORMAL launch mode. Only after
 * setupVirtualThreads returns does it read the supplier.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.virtual.threads.VirtualThreadsConfig;
import io.quarkus.virtual.threads.VirtualThreadsRecorder;

public class VirtualThreadsProcessor$setup282338138 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VirtualThreadsProcessor.setup");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        VirtualThreadsRecorder recorder;
        recorder = new VirtualThreadsRecorder();
        VirtualThreadsConfig virtualThreadsConfig;
        virtualThreadsConfig = Config.VirtualThreadsConfig_2;
        ShutdownContext shutdownContext;
        // The shutdown context is keyed by the interface's fully qualified name and must already
        // be stored before this task runs.
        shutdownContext = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode launchMode;
        // The mode is fixed by name rather than read from configuration; valueOf throws
        // IllegalArgumentException for an unknown name.
        launchMode = LaunchMode.valueOf("NORMAL");
        recorder.setupVirtualThreads(virtualThreadsConfig, shutdownContext, launchMode);
        Object currentSupplier;
        // Read after setupVirtualThreads, so it sees whatever state that call left on the
        // recorder.
        currentSupplier = recorder.getCurrentSupplier();
        startupContext.putValue("proxykey44", currentSupplier);
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
