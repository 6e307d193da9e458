/*
 * Builds the RESTEasy deployment description for static initialisation and hands it to the
 * standalone recorder. deploy names the step on the shared StartupContext and then calls deploy_0.
 * deploy_0 fills a fresh QuarkusResteasyDeployment with empty collections, fixed flags, one
 * scanned resource class, twelve provider class names, an injector factory and an application
 * class. It passes the finished deployment to the recorder's staticInit together with the "/api"
 * path. No value is read from or written to the context besides the step name.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;

/**
 * Startup task whose deploy method is its entry point; deploy_0 receives the context and an empty
 * argument array.
 */
public class ResteasyStandaloneBuildStep$staticInit345281060 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        // The step name is recorded on the context before any deployment work starts, so it is
        // already in place while deploy_0 runs.
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        // The recorder is constructed around a new, empty RuntimeValue, and nothing in this method
        // sets that value.
        final RuntimeValue runtimeValue = new RuntimeValue();
        final ResteasyStandaloneRecorder recorder = new ResteasyStandaloneRecorder(runtimeValue);
        final QuarkusResteasyDeployment deployment = new QuarkusResteasyDeployment();
        // Each collection setter receives its own fresh mutable instance, so no two deployment
        // properties share one list, map or set.
        final HashMap languageExtensions = new java.util.HashMap<>();
        deployment.setLanguageExtensions(languageExtensions);
        final ArrayList resourceClasses = new java.util.ArrayList<>();
        deployment.setResourceClasses(resourceClasses);
        final HashMap constructedDefaultContextObjects = new java.util.HashMap<>();
        deployment.setConstructedDefaultContextObjects(constructedDefaultContextObjects);
        deployment.setWiderRequestMatching(false);
        final HashMap defaultContextObjects = new java.util.HashMap<>();
        deployment.setDefaultContextObjects(defaultContextObjects);
        deployment.setDeploymentSensitiveFactoryEnabled(false);
        deployment.setRegisterBuiltin(true);
        final ArrayList resourceFactories = new java.util.ArrayList<>();
        deployment.setResourceFactories(resourceFactories);
        deployment.setUseContainerFormParams(false);
        // A capacity of 1 matches the single resource class name added next.
        final ArrayList scannedResourceClasses = new java.util.ArrayList<>(1);
        scannedResourceClasses.add("io.debezium.server.rest.signal.SignalResource");
        deployment.setScannedResourceClasses(scannedResourceClasses);
        final ArrayList actualResourceClasses = new java.util.ArrayList<>();
        deployment.setActualResourceClasses(actualResourceClasses);
        final ArrayList jndiResources = new java.util.ArrayList<>();
        deployment.setJndiResources(jndiResources);
        // The async job service values (100 results, 100 threads, the base path and the max wait
        // below) are all set, while its enabling flag is set to false a few lines further on.
        deployment.setAsyncJobServiceMaxJobResults(100);
        deployment.setAsyncJobServiceThreadPoolSize(100);
        deployment.setAsyncJobServiceBasePath("/asynch/jobs");
        final HashMap scannedResourceClassesWithBuilder = new java.util.HashMap<>();
        deployment.setScannedResourceClassesWithBuilder(scannedResourceClassesWithBuilder);
        deployment.setAsyncJobServiceEnabled(false);
        deployment.setAddCharset(true);
        // A capacity of 12 matches the twelve provider class names added below, which stay in
        // insertion order.
        final ArrayList providerClasses = new java.util.ArrayList<>(12);
        providerClasses.add("io.quarkus.resteasy.runtime.ForbiddenExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.runtime.CompositeExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver");
        providerClasses.add("io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonObjectWriter");
        providerClasses.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonArrayReader");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonArrayWriter");
        providerClasses.add("io.quarkus.resteasy.runtime.vertx.JsonObjectReader");
        providerClasses.add("io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper");
        deployment.setProviderClasses(providerClasses);
        deployment.setInjectorFactoryClass("io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
        final ArrayList resources = new java.util.ArrayList<>();
        deployment.setResources(resources);
        deployment.setAsyncJobServiceMaxWait(300000L);
        final HashMap mediaTypeMappings = new java.util.HashMap<>();
        deployment.setMediaTypeMappings(mediaTypeMappings);
        final ArrayList jndiComponentResources = new java.util.ArrayList<>();
        deployment.setJndiComponentResources(jndiComponentResources);
        final ArrayList unwrappedExceptions = new java.util.ArrayList<>();
        deployment.setUnwrappedExceptions(unwrappedExceptions);
        final ArrayList actualProviderClasses = new java.util.ArrayList<>();
        deployment.setActualProviderClasses(actualProviderClasses);
        final ArrayList scannedProviderClasses = new java.util.ArrayList<>();
        deployment.setScannedProviderClasses(scannedProviderClasses);
        final ArrayList scannedJndiComponentResources = new java.util.ArrayList<>();
        deployment.setScannedJndiComponentResources(scannedJndiComponentResources);
        // A LinkedHashSet keeps insertion order and ignores duplicate class names; it is empty
        // here.
        final LinkedHashSet disabledProviderClasses = new java.util.LinkedHashSet<>();
        deployment.setDisabledProviderClasses(disabledProviderClasses);
        deployment.setApplicationClass("io.debezium.server.rest.DebeziumServerAPI");
        deployment.setSecurityEnabled(false);
        // A TreeMap keeps property keys in sorted order; it is empty here.
        final TreeMap properties = new java.util.TreeMap<>();
        deployment.setProperties(properties);
        final ArrayList providers = new java.util.ArrayList<>();
        deployment.setProviders(providers);
        // staticInit runs last, after every setter has been called, so the recorder receives the
        // deployment fully populated; calling it earlier would pass a partly filled one.
        recorder.staticInit(deployment, "/api");
    }

    /**
     * Returns a new zero-length array on each call.
     */
    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
