/*
 * Creates the Jackson support supplier with an empty Optional argument and stores it under
 * proxykey84; nothing is read from the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class JacksonProcessor$jacksonSupport1959914842 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("JacksonProcessor.jacksonSupport");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.jackson.runtime.JacksonSupportRecorder _jacksonsupportrecorder1 = new io.quarkus.jackson.runtime.JacksonSupportRecorder();
        // An empty Optional is passed, not null, so the recorder receives no value through this
        // argument.
        Object _jacksonsupportsupplier2 = _jacksonsupportrecorder1.supplier(java.util.Optional.empty());
        context.putValue("proxykey84", _jacksonsupportsupplier2);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
