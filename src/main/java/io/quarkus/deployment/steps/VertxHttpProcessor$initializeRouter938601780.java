/*
 * Creates the framework router at startup, fills it with health endpoints, and then adds an "/api"
 * handler to the main router. VertxHttpRecorder.initializeRouter builds the router from the Vert.x
 * supplier under proxykey66. The result is stored under proxykey123, where each health route reads
 * it back and where the finalizeRouter task later finds it and mounts it under "/q/". The two
 * "/api" routes go onto the router under proxykey73 and share the handler under proxykey120. Each
 * route builds a BasicRoute, sets its path and either a name or an order, and registers it through
 * addRoute as HandlerType NORMAL.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;
import io.vertx.core.Handler;

import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter938601780 implements StartupTask {

    /**
     * Records the step name on the context before any route is built, then runs deploy_0 with an
     * empty array.
     */
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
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
        // Every HTTP task constructs its own recorder from the same static config, so only values
        // put into startupContext carry over between tasks.
        recorder = new VertxHttpRecorder(httpBuildTimeConfig, managementBuildTimeConfig, httpConfigValue, managementConfigValue);
        Supplier vertxSupplier;
        vertxSupplier = (Supplier) startupContext.getValue("proxykey66");
        RuntimeValue frameworkRouter;
        frameworkRouter = recorder.initializeRouter(vertxSupplier);
        // This must happen before the routes below, because each of them reads the router back
        // from proxykey123 rather than using frameworkRouter directly.
        startupContext.putValue("proxykey123", frameworkRouter);
        BasicRoute healthRoute;
        healthRoute = new BasicRoute();
        // The path is relative to the framework router. The name carries the "/q/" prefix under
        // which finalizeRouter mounts that router, so this endpoint is served at "/q/health".
        healthRoute.setPath("/health");
        healthRoute.setName("/q/health");
        SmallRyeHealthHandler healthHandler;
        healthHandler = new SmallRyeHealthHandler();
        RuntimeValue healthRouter;
        // This is the key just stored, so it yields the router returned by initializeRouter.
        healthRouter = (RuntimeValue) startupContext.getValue("proxykey123");
        HandlerType healthType;
        // HandlerType.valueOf throws IllegalArgumentException if the name matches no constant;
        // every route in this method uses NORMAL.
        healthType = HandlerType.valueOf("NORMAL");
        recorder.addRoute(healthRouter, healthRoute, healthHandler, healthType);
        BasicRoute livenessRoute;
        livenessRoute = new BasicRoute();
        // The liveness, readiness, group, wellness and startup routes repeat the health route's
        // pattern, each with its own path and handler class; for example, "/health/live" is named
        // "/q/health/live".
        livenessRoute.setPath("/health/live");
        livenessRoute.setName("/q/health/live");
        SmallRyeLivenessHandler livenessHandler;
        livenessHandler = new SmallRyeLivenessHandler();
        RuntimeValue livenessRouter;
        livenessRouter = (RuntimeValue) startupContext.getValue("proxykey123");
        HandlerType livenessType;
        livenessType = HandlerType.valueOf("NORMAL");
        recorder.addRoute(livenessRouter, livenessRoute, livenessHandler, livenessType);
        BasicRoute readinessRoute;
        readinessRoute = new BasicRoute();
        readinessRoute.setPath("/health/ready");
        readinessRoute.setName("/q/health/ready");
        SmallRyeReadinessHandler readinessHandler;
        readinessHandler = new SmallRyeReadinessHandler();
        RuntimeValue readinessRouter;
        readinessRouter = (RuntimeValue) startupContext.getValue("proxykey123");
        HandlerType readinessType;
        readinessType = HandlerType.valueOf("NORMAL");
        recorder.addRoute(readinessRouter, readinessRoute, readinessHandler, readinessType);
        BasicRoute groupRoute;
        groupRoute = new BasicRoute();
        groupRoute.setPath("/health/group");
        groupRoute.setName("/q/health/group");
        SmallRyeHealthGroupHandler groupHandler;
        groupHandler = new SmallRyeHealthGroupHandler();
        RuntimeValue groupRouter;
        groupRouter = (RuntimeValue) startupContext.getValue("proxykey123");
        HandlerType groupType;
        groupType = HandlerType.valueOf("NORMAL");
        recorder.addRoute(groupRouter, groupRoute, groupHandler, groupType);
        BasicRoute individualGroupRoute;
        individualGroupRoute = new BasicRoute();
        individualGroupRoute.setPath("/health/group/*");
        individualGroupRoute.setName("/q/health/group/");
        SmallRyeIndividualHealthGroupHandler individualGroupHandler;
        individualGroupHandler = new SmallRyeIndividualHealthGroupHandler();
        RuntimeValue individualGroupRouter;
        individualGroupRouter = (RuntimeValue) startupContext.getValue("proxykey123");
        HandlerType individualGroupType;
        individualGroupType = HandlerType.valueOf("NORMAL");
        recorder.addRoute(individualGroupRouter, individualGroupRoute, individualGroupHandler, individualGroupType);
        BasicRoute wellnessRoute;
        wellnessRoute = new BasicRoute();
        wellnessRoute.setPath("/health/well");
        wellnessRoute.setName("/q/health/well");
        SmallRyeWellnessHandler wellnessHandler;
        wellnessHandler = new SmallRyeWellnessHandler();
        RuntimeValue wellnessRouter;
        wellnessRouter = (RuntimeValue) startupContext.getValue("proxykey123");
        HandlerType wellnessType;
        wellnessType = HandlerType.valueOf("NORMAL");
        recorder.addRoute(wellnessRouter, wellnessRoute, wellnessHandler, wellnessType);
        BasicRoute startupRoute;
        startupRoute = new BasicRoute();
        startupRoute.setPath("/health/started");
        startupRoute.setName("/q/health/started");
        SmallRyeStartupHandler startupHandler;
        startupHandler = new SmallRyeStartupHandler();
        RuntimeValue startupRouter;
        startupRouter = (RuntimeValue) startupContext.getValue("proxykey123");
        HandlerType startupType;
        startupType = HandlerType.valueOf("NORMAL");
        recorder.addRoute(startupRouter, startupRoute, startupHandler, startupType);
        BasicRoute apiRoute;
        apiRoute = new BasicRoute();
        // Unlike the health routes, the api routes carry no name and set an explicit order of
        // 20500.
        apiRoute.setPath("/api");
        apiRoute.setOrder(20500);
        RuntimeValue apiRouter;
        // proxykey73 is the main router, the same key finalizeRouter uses as the mount target for
        // the framework router, so these paths are not placed under "/q/".
        apiRouter = (RuntimeValue) startupContext.getValue("proxykey73");
        Handler apiHandler;
        // The handler is fetched from the context rather than constructed here, and the same key
        // supplies it again for the wildcard route below.
        apiHandler = (Handler) startupContext.getValue("proxykey120");
        HandlerType apiType;
        apiType = HandlerType.valueOf("NORMAL");
        recorder.addRoute(apiRouter, apiRoute, apiHandler, apiType);
        BasicRoute apiWildcardRoute;
        apiWildcardRoute = new BasicRoute();
        // This is the wildcard companion to "/api", with the same order and the same handler, so a
        // request such as "/api/x" reaches that handler too.
        apiWildcardRoute.setPath("/api/*");
        apiWildcardRoute.setOrder(20500);
        RuntimeValue apiWildcardRouter;
        apiWildcardRouter = (RuntimeValue) startupContext.getValue("proxykey73");
        Handler apiWildcardHandler;
        apiWildcardHandler = (Handler) startupContext.getValue("proxykey120");
        HandlerType apiWildcardType;
        apiWildcardType = HandlerType.valueOf("NORMAL");
        recorder.addRoute(apiWildcardRouter, apiWildcardRoute, apiWildcardHandler, apiWildcardType);
    }

    /**
     * Supplies the zero-length array that deploy passes to deploy_0.
     */
    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
