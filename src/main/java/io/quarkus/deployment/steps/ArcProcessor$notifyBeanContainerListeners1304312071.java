/*
 * Turns the container stored under proxykey108 by the container initialisation task into a bean
 * container and stores the result under proxykey110, so it must run after that task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class ArcProcessor$notifyBeanContainerListeners1304312071 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.notifyBeanContainerListeners");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.arc.runtime.ArcRecorder _arcrecorder1 = new io.quarkus.arc.runtime.ArcRecorder();
        // The list is created empty and nothing is added, so initBeanContainer receives no entries
        // from this task.
        java.util.List _listbuildstep2 = new java.util.ArrayList();
        io.quarkus.arc.ArcContainer _arccontainer3 = (io.quarkus.arc.ArcContainer) context
                .getValue("proxykey108");
        Object _beancontainer4 = null;
        try {
        _beancontainer4 = _arcrecorder1.initBeanContainer(_arccontainer3, _listbuildstep2);
        } catch (Exception e) {
            // A failure is rethrown wrapped, and proxykey110 is then left unset.
            throw new RuntimeException(e);
        }
        context.putValue("proxykey110", _beancontainer4);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
