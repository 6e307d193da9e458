/*
 * Builds the console JSON log formatter from JsonLogConfig_2 and stores it under proxykey47, which
 * the logging setup task reads.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class LoggingJsonProcessor$setUpConsoleFormatter2013017725 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("LoggingJsonProcessor.setUpConsoleFormatter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.logging.json.runtime.LoggingJsonRecorder _loggingjsonrecorder1 = new io.quarkus.logging.json.runtime.LoggingJsonRecorder();
        Object _consoleformatter3 = null;
        _consoleformatter3 = _loggingjsonrecorder1
                .initializeConsoleJsonLogging(io.quarkus.runtime.generated.Config.JsonLogConfig_2);
        // The logging setup task wraps this value as the single entry of its console list, so this
        // task must run before it.
        context.putValue("proxykey47", _consoleformatter3);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
