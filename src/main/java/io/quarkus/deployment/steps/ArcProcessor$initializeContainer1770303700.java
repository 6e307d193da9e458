/*
 * Starts the bean container. It reads the shutdown context and a template value from the shared
 * startup context and passes both to the recorder's container initialisation. It then stores the
 * container under proxykey108, where the bean-container listener task reads it, so this task must
 * run before that one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class ArcProcessor$initializeContainer1770303700 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        // The step name is set on the context before any work runs in deploy_0.
        context.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.arc.runtime.ArcRecorder _arcrecorder1 = new io.quarkus.arc.runtime.ArcRecorder();
        io.quarkus.runtime.ShutdownContext _shutdown2 = (io.quarkus.runtime.ShutdownContext) context
                .getValue("io.quarkus.runtime.ShutdownContext");
        io.quarkus.runtime.RuntimeValue _shutdownTaskTemplate3 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey54");
        Object _arccontainer4 = null;
        try {
        _arccontainer4 = _arcrecorder1.initContainer(_shutdown2, _shutdownTaskTemplate3, false);
        } catch (Exception e) {
            // Any exception is rethrown wrapped, so the putValue below is skipped and no container
            // is stored.
            throw new RuntimeException(e);
        }
        context.putValue("proxykey108", _arccontainer4);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
