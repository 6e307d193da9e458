/*
 * Creates the HTTP body handler during startup and publishes it in the StartupContext under the
 * key "proxykey71". deploy records the step name, then hands deploy_0 an empty array that deploy_0
 * never reads. deploy_0 reads the two build-time and two runtime HTTP and management
 * configurations from the shared Config holder and builds a VertxHttpRecorder from them. It then
 * stores whatever createBodyHandler returns, so any task that looks up that key depends on this
 * one running first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;

public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        // The name is set before deploy_0 runs, so the context holds this step's name while the
        // recorder calls below execute.
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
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
        // Only the runtime configurations are wrapped in RuntimeValue; the build-time
        // configurations go to the constructor unwrapped.
        httpConfigValue = new RuntimeValue(httpConfiguration);
        RuntimeValue managementConfigValue;
        managementConfigValue = new RuntimeValue(managementConfiguration);
        VertxHttpRecorder recorder;
        recorder = new VertxHttpRecorder(httpBuildTimeConfig, managementBuildTimeConfig, httpConfigValue, managementConfigValue);
        Object bodyHandler;
        bodyHandler = recorder.createBodyHandler();
        // The handler is published only through the context; deploy_0 returns nothing.
        startupContext.putValue("proxykey71", bodyHandler);
    }

    /**
     * Returns a new zero-length array on each call.
     */
    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
