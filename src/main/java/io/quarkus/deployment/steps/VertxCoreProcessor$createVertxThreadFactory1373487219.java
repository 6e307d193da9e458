/*
 * A runtime task that asks the Vert.x core recorder for a thread factory in NORMAL launch mode and
 * puts it into the shared startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$createVertxThreadFactory1373487219 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        VertxCoreRecorder recorder;
        recorder = new VertxCoreRecorder();
        LaunchMode launchMode;
        launchMode = LaunchMode.valueOf("NORMAL");
        Object threadFactory;
        threadFactory = recorder.createThreadFactory(launchMode);
        // Stored under a fixed key, so steps run later with the same context can look it up by
        // that key.
        startupContext.putValue("proxykey34", threadFactory);
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
