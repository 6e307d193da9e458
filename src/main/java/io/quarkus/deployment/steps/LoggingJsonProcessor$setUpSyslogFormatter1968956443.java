/*
 * Builds the syslog JSON log formatter from JsonLogConfig_2 and stores it under proxykey42, which
 * the logging setup task reads.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class LoggingJsonProcessor$setUpSyslogFormatter1968956443 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("LoggingJsonProcessor.setUpSyslogFormatter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.logging.json.runtime.LoggingJsonRecorder _loggingjsonrecorder1 = new io.quarkus.logging.json.runtime.LoggingJsonRecorder();
        Object _syslogformatter3 = null;
        _syslogformatter3 = _loggingjsonrecorder1
                .initializeSyslogJsonLogging(io.quarkus.runtime.generated.Config.JsonLogConfig_2);
        // The logging setup task wraps this value as the single entry of its syslog list, so this
        // task must run before it.
        context.putValue("proxykey42", _syslogformatter3);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
