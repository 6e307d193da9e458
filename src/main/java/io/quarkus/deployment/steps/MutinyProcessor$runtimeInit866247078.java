/*
 * Configures the Mutiny infrastructure from three context values: the scheduled executor under
 * proxykey61, the shutdown context and a ContextHandler under proxykey36. It stores nothing back.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class MutinyProcessor$runtimeInit866247078 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.mutiny.runtime.MutinyInfrastructure _mutinyinfrastructure1 = new io.quarkus.mutiny.runtime.MutinyInfrastructure();
        // The executor task reads proxykey61 as a plain ExecutorService; this cast also requires
        // the stored object to be a ScheduledExecutorService.
        java.util.concurrent.ScheduledExecutorService _scheduledexecutorservice2 = (java.util.concurrent.ScheduledExecutorService) context
                .getValue("proxykey61");
        io.quarkus.runtime.ShutdownContext _shutdown4 = (io.quarkus.runtime.ShutdownContext) context
                .getValue("io.quarkus.runtime.ShutdownContext");
        // proxykey36 must already hold a ContextHandler, or this cast fails.
        org.jboss.threads.ContextHandler _contexthandler5 = (org.jboss.threads.ContextHandler) context
                .getValue("proxykey36");
        _mutinyinfrastructure1.configureMutinyInfrastructure(_scheduledexecutorservice2, _shutdown4, _contexthandler5);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
