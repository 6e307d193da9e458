/*
 * Sets up runtime logging from the log configs and the values that earlier tasks stored. The three
 * JSON formatters under proxykey47, proxykey38 and proxykey42 and the banner supplier under
 * proxykey49 are gathered and passed to initializeLogging. The result is stored under proxykey79,
 * so the formatter and banner tasks must all run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class LoggingResourceProcessor$setupLoggingRuntimeInit2024815463 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.runtime.console.ConsoleRuntimeConfig _consoleruntimeconfig1 = io.quarkus.runtime.generated.Config.ConsoleRuntimeConfig;
        // The recorder's constructor takes the console config wrapped in a RuntimeValue.
        io.quarkus.runtime.RuntimeValue _consoleruntimeconfig2 = new io.quarkus.runtime.RuntimeValue(_consoleruntimeconfig1);
        io.quarkus.runtime.logging.LoggingSetupRecorder _loggingsetuprecorder3 = new io.quarkus.runtime.logging.LoggingSetupRecorder(_consoleruntimeconfig2);
        io.quarkus.runtime.logging.LogConfig _logconfig4 = io.quarkus.runtime.generated.Config.LogConfig_2;
        io.quarkus.runtime.logging.LogBuildTimeConfig _logbuildtimeconfig5 = io.quarkus.runtime.generated.Config.LogBuildTimeConfig;
        io.quarkus.runtime.logging.DiscoveredLogComponents _discoveredlogcomponents6 = new io.quarkus.runtime.logging.DiscoveredLogComponents();
        // No filter classes are named; the components object gets an empty map.
        _discoveredlogcomponents6.setNameToFilterClass(java.util.Collections.emptyMap());
        // The map and the two lists below are passed empty, in this order, as initializeLogging
        // arguments.
        java.util.Map _map7 = new java.util.LinkedHashMap();
        java.util.List _list8 = new java.util.ArrayList();
        java.util.List _list9 = new java.util.ArrayList();
        // Each of the three handler lists holds exactly one element, taken from a key the matching
        // JSON logging task filled.
        java.util.List _consolehandlersbuildstep10 = new java.util.ArrayList(1);
        Object _consoleformattersbuildstep11 = context
                .getValue("proxykey47");
        _consolehandlersbuildstep10.add(_consoleformattersbuildstep11);
        java.util.List _filehandlersbuildstep12 = new java.util.ArrayList(1);
        Object _fileformattersbuildstep13 = context
                .getValue("proxykey38");
        _filehandlersbuildstep12.add(_fileformattersbuildstep13);
        java.util.List _syslogbuildstep14 = new java.util.ArrayList(1);
        Object _syslogformattersbuildstep15 = context
                .getValue("proxykey42");
        _syslogbuildstep14.add(_syslogformattersbuildstep15);
        // Unlike the formatters, the banner value is cast here, so proxykey49 must hold a
        // RuntimeValue.
        io.quarkus.runtime.RuntimeValue _mainbannersuppliersbuildstep16 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey49");
        // valueOf matches the constant by name and throws IllegalArgumentException if no
        // LaunchMode constant is called NORMAL.
        io.quarkus.runtime.LaunchMode _launchmodebuildstep17 = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object _loggingresult18 = _loggingsetuprecorder3
                .initializeLogging(_logconfig4, _logbuildtimeconfig5, _discoveredlogcomponents6, _map7, false,
                        null, _list8, _list9, _consolehandlersbuildstep10, _filehandlersbuildstep12, _syslogbuildstep14,
                        _mainbannersuppliersbuildstep16, _launchmodebuildstep17, true);
        // The logging result is stored under proxykey79 for any task that reads that key.
        context.putValue("proxykey79", _loggingresult18);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
