/*
 * Finishes HTTP routing at startup: it mounts the framework router stored under proxykey123 onto
 * the main router stored under proxykey73 at "/q/", builds three route filters, and hands
 * everything to VertxHttpRecorder.finalizeRouter. Data moves only through the StartupContext,
 * because each task builds its own recorder from the static Config holders. This task reads values
 * that earlier tasks put there, including the router the initializeRouter task stores under
 * proxykey123, so that task must have run first. The graceful shutdown filter it creates is stored
 * under proxykey125 and read back before the final call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1459739453 implements StartupTask {

    /**
     * Records the step name on the shared context before any work, then delegates everything to
     * deploy_0 with the array from $quarkus$createArray.
     */
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(startupContext, $quarkus$createArray());
    }

    /**
     * Each cast below assumes the stored value has the named type; a value of another type fails
     * with ClassCastException at that line.
     */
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
        // A fresh recorder is built here, so nothing set on it carries over to other tasks except
        // what is put into startupContext.
        recorder = new VertxHttpRecorder(httpBuildTimeConfig, managementBuildTimeConfig, httpConfigValue, managementConfigValue);
        GracefulShutdownFilter gracefulShutdownHandler;
        gracefulShutdownHandler = recorder.createGracefulShutdownHandler();
        // Stored before use, so finalizeRouter gets the filter through the same key further down,
        // and any later task reading proxykey125 finds this instance.
        startupContext.putValue("proxykey125", gracefulShutdownHandler);
        RuntimeValue mainRouter;
        mainRouter = (RuntimeValue) startupContext.getValue("proxykey73");
        RuntimeValue frameworkRouter;
        frameworkRouter = (RuntimeValue) startupContext.getValue("proxykey123");
        // After this call, a route the framework router registers at "/health" is reached at
        // "/q/health"; the same "/q/" string is passed again to finalizeRouter below.
        recorder.mountFrameworkRouter(mainRouter, frameworkRouter, "/q/");
        ArrayList filters;
        // Capacity 3 matches the three filters added below; the list still grows if more are
        // added.
        filters = new ArrayList(3);
        Filters.SimpleFilter corsFilter;
        corsFilter = new Filters.SimpleFilter();
        corsFilter.setFailureHandler(false);
        corsFilter.setHandler((Handler) startupContext.getValue("proxykey40"));
        // Priorities 300 and 199 place these two non-failure handlers relative to each other and
        // to the failure handler below.
        corsFilter.setPriority(300);
        filters.add(corsFilter);
        Filters.SimpleFilter authFailureFilter;
        authFailureFilter = new Filters.SimpleFilter();
        authFailureFilter.setFailureHandler(false);
        authFailureFilter.setHandler((Handler) startupContext.getValue("proxykey56"));
        authFailureFilter.setPriority(199);
        filters.add(authFailureFilter);
        // failure handler registered with almost the lowest possible priority
        Filters.SimpleFilter failureFilter;
        failureFilter = new Filters.SimpleFilter();
        // This is the only one of the three filters flagged as a failure handler; the two above
        // are set to false.
        failureFilter.setFailureHandler(true);
        failureFilter.setHandler((Handler) startupContext.getValue("proxykey121"));
        // -2147483647 is Integer.MIN_VALUE + 1.
        failureFilter.setPriority(-2147483647);
        filters.add(failureFilter);
        ArrayList managementFilters;
        // Empty list: no filters are passed for the management interface.
        managementFilters = new ArrayList();
        LiveReloadConfig liveReloadConfig;
        liveReloadConfig = Config.LiveReloadConfig_2;
        Optional emptyOptional;
        emptyOptional = Optional.empty();
        BooleanSupplier requireBodyHandlerConditions[];
        // Zero-length array, so no BooleanSupplier conditions are supplied.
        requireBodyHandlerConditions = new BooleanSupplier[0];
        ShutdownConfig shutdownConfig;
        shutdownConfig = Config.ShutdownConfig;
        LogBuildTimeConfig logBuildTimeConfig;
        logBuildTimeConfig = Config.LogBuildTimeConfig;
        ArrayList lastList;
        lastList = new ArrayList();
        BeanContainer beanContainer;
        beanContainer = (BeanContainer) startupContext.getValue("proxykey110");
        Consumer consumer;
        consumer = (Consumer) startupContext.getValue("proxykey118");
        Supplier vertxSupplier;
        vertxSupplier = (Supplier) startupContext.getValue("proxykey66");
        RuntimeValue router;
        // router and nonApplicationRouter are read from the same keys as mainRouter and
        // frameworkRouter above, proxykey73 and proxykey123.
        router = (RuntimeValue) startupContext.getValue("proxykey73");
        RuntimeValue mutinyRouter;
        mutinyRouter = (RuntimeValue) startupContext.getValue("proxykey74");
        RuntimeValue nonApplicationRouter;
        nonApplicationRouter = (RuntimeValue) startupContext.getValue("proxykey123");
        LaunchMode launchMode;
        // valueOf resolves the enum constant by name and throws IllegalArgumentException if no
        // constant has that name.
        launchMode = LaunchMode.valueOf("NORMAL");
        Handler bodyHandler;
        bodyHandler = (Handler) startupContext.getValue("proxykey71");
        GracefulShutdownFilter gracefulShutdownFilter;
        // Reads back the filter this method stored under proxykey125 earlier.
        gracefulShutdownFilter = (GracefulShutdownFilter) startupContext.getValue("proxykey125");
        Executor executor;
        executor = (Executor) startupContext.getValue("proxykey61");
        // All 23 arguments are positional, so inserting or moving one shifts every later value;
        // "/" and "/q/" are passed as path arguments, and "/q/" is the same prefix used in the
        // mount above.
        recorder.finalizeRouter(beanContainer, consumer, filters, managementFilters, vertxSupplier, liveReloadConfig, emptyOptional, router, mutinyRouter, nonApplicationRouter, null, "/", "/q/", launchMode, requireBodyHandlerConditions, bodyHandler, gracefulShutdownFilter, shutdownConfig, executor, logBuildTimeConfig, null, null, lastList);
    }

    /**
     * Builds the empty array that deploy passes to deploy_0.
     */
    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
