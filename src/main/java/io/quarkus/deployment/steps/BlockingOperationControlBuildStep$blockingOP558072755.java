/*
 * A startup task that installs the check for blocking operations. It takes an IO thread detector
 * from the Vert.x core recorder, wraps it in a one-element list and hands that list to the
 * blocking operation recorder. No value is read from or written to the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.IOThreadDetector;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.ArrayList;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        // The step name is set before the body runs. The array passed along is always empty.
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        VertxCoreRecorder vertxCoreRecorder;
        vertxCoreRecorder = new VertxCoreRecorder();
        IOThreadDetector detector;
        detector = vertxCoreRecorder.detector();
        ArrayList detectors;
        // Capacity 1 because exactly one detector is registered.
        detectors = new ArrayList(1);
        detectors.add(detector);
        BlockingOperationRecorder recorder;
        recorder = new BlockingOperationRecorder();
        recorder.control(detectors);
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
