/*
 * A runtime task that gets the execution context handler from the Vert.x core recorder and puts it
 * into the shared startup context under a fixed key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$executionContextHandler1927360436 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.executionContextHandler");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        VertxCoreRecorder recorder;
        recorder = new VertxCoreRecorder();
        Object contextHandler;
        // The flag passed is the literal true.
        contextHandler = recorder.executionContextHandler(true);
        startupContext.putValue("proxykey36", contextHandler);
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
