/*
 * Starts the HTTP server at startup through VertxHttpRecorder.startServer. It passes the Vert.x
 * supplier stored under proxykey66, the shutdown context, the I/O thread supplier under proxykey58
 * and an empty list of WebSocket subprotocols. The recorder is rebuilt from the static config, as
 * in the other HTTP tasks. Any exception from startServer is rethrown wrapped in a
 * RuntimeException, so startup fails at this step.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;

import java.util.ArrayList;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1753087980 implements StartupTask {

    /**
     * Names the step on the context, then runs deploy_0.
     */
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        HttpBuildTimeConfig httpBuildTimeConfig;
        httpBuildTimeConfig = Config.HttpBuildTimeConfig;
        ManagementInterfaceBuildTimeConfig managementBuildTimeConfig;
        managementBuildTimeConfig = Config.ManagementInterfaceBuildTimeConfig;
        HttpConfiguration httpConfiguration;
        httpConfiguration = Config.HttpConfiguration;
        ManagementInterfaceConfiguration managementConfiguration;
        managementConfiguration = Config.ManagementInterfaceConfiguration;
        RuntimeValue httpConfigValue;
        httpConfigValue = new RuntimeValue(httpConfiguration);
        RuntimeValue managementConfigValue;
        managementConfigValue = new RuntimeValue(managementConfiguration);
        VertxHttpRecorder recorder;
        recorder = new VertxHttpRecorder(httpBuildTimeConfig, managementBuildTimeConfig, httpConfigValue, managementConfigValue);
        ArrayList websocketSubProtocols;
        // Empty list: no WebSocket subprotocols are passed to the server.
        websocketSubProtocols = new ArrayList();
        Supplier vertxSupplier;
        vertxSupplier = (Supplier) startupContext.getValue("proxykey66");
        ShutdownContext shutdownContext;
        // The shutdown context is keyed by its class name rather than by a proxykey value.
        shutdownContext = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode launchMode;
        launchMode = LaunchMode.valueOf("NORMAL");
        Supplier ioThreads;
        ioThreads = (Supplier) startupContext.getValue("proxykey58");
        try {
        // The four boolean arguments are positional, and the compiler cannot tell them apart, so
        // swapping two of them changes the call without any error.
        recorder.startServer(vertxSupplier, shutdownContext, launchMode, false, true, ioThreads, websocketSubProtocols, false, true);
        } catch (Exception e) {
            // deploy_0 declares no checked exceptions, so any Exception is wrapped here; the
            // original is kept as the cause.
            throw new RuntimeException(e);
        }
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
