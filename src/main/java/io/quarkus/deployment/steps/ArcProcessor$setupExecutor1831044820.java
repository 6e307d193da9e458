/*
 * Passes the executor stored under proxykey61 to the recorder's initExecutor and stores nothing
 * back into the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class ArcProcessor$setupExecutor1831044820 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.arc.runtime.ArcRecorder _arcrecorder1 = new io.quarkus.arc.runtime.ArcRecorder();
        // The Mutiny task reads the same key as a ScheduledExecutorService, so the stored object
        // must satisfy both casts.
        java.util.concurrent.ExecutorService _executorbuildstep2 = (java.util.concurrent.ExecutorService) context
                .getValue("proxykey61");
        _arcrecorder1.initExecutor(_executorbuildstep2);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
