/*
 * Startup task that starts static resource serving with the runtime HTTP configuration and the
 * build-time HTTP settings. It passes the recorder a fixed set of known resource paths and stores
 * the returned route consumer under proxykey118 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.HashSet;

public class StaticResourcesProcessor$runtimeInit1742689569
    implements
    StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        final HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        final HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;
        final RuntimeValue runtimeValue = new RuntimeValue(httpConfiguration);
        final StaticResourcesRecorder recorder = new StaticResourcesRecorder(runtimeValue,
                httpBuildTimeConfig);
        // A fixed set of six JSON resource paths, each starting with a slash. Because this is a
        // set, adding a path twice would still leave only one entry.
        final HashSet knownPaths = new java.util.HashSet<>();
        knownPaths.add("/mongodb.json");
        knownPaths.add("/oracle.json");
        knownPaths.add("/mysql.json");
        knownPaths.add("/mariadb.json");
        knownPaths.add("/postgres.json");
        knownPaths.add("/sqlserver.json");
        // The result is kept as a plain Object, so code that reads proxykey118 must cast it to the
        // type the recorder returns.
        final Object routeConsumer = recorder.start(knownPaths);
        context.putValue("proxykey118", routeConsumer);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
