/*
 * Builds a Vert.x router and a Mutiny router from it during startup, sharing both through the
 * StartupContext. deploy_0 builds a VertxHttpRecorder from the four HTTP and management
 * configurations and reads a Supplier stored under "proxykey66". It initializes a router from that
 * Supplier and stores it under "proxykey73", then derives a Mutiny router stored under
 * "proxykey74". The value under "proxykey66" must therefore be in the context before this task's
 * deploy is called.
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

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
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
        Supplier vertxSupplier;
        // The cast takes whatever an earlier task stored under this key; a value of another type
        // fails here with ClassCastException.
        vertxSupplier = (Supplier) startupContext.getValue("proxykey66");
        RuntimeValue router;
        router = recorder.initializeRouter(vertxSupplier);
        startupContext.putValue("proxykey73", router);
        RuntimeValue storedRouter;
        // The router is fetched back under the key just written, and the Mutiny router is built
        // from that fetched value rather than the local variable.
        storedRouter = (RuntimeValue) startupContext.getValue("proxykey73");
        RuntimeValue mutinyRouter;
        mutinyRouter = recorder.createMutinyRouter(storedRouter);
        // The plain router and the Mutiny router sit under separate keys, so each can be looked up
        // on its own.
        startupContext.putValue("proxykey74", mutinyRouter);
    }

    /**
     * The array is always empty, and deploy_0 ignores it.
     */
    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
