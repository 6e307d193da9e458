/*
 * Builds the file JSON log formatter from JsonLogConfig_2 and stores it under proxykey38, which
 * the logging setup task reads.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class LoggingJsonProcessor$setUpFileFormatter1833737659 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("LoggingJsonProcessor.setUpFileFormatter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.logging.json.runtime.LoggingJsonRecorder _loggingjsonrecorder1 = new io.quarkus.logging.json.runtime.LoggingJsonRecorder();
        Object _fileformatter3 = null;
        _fileformatter3 = _loggingjsonrecorder1
                .initializeFileJsonLogging(io.quarkus.runtime.generated.Config.JsonLogConfig_2);
        // The logging setup task wraps this value as the single entry of its file list, so this
        // task must run before it.
        context.putValue("proxykey38", _fileformatter3);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
