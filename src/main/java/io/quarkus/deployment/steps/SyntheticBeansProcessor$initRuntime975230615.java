/*
 * Turns values that earlier startup tasks stored in the StartupContext into bean creation
 * functions and registers them with ArC at runtime. deploy_0 first reads ten values by key, wraps
 * each with ArcRecorder.createFunction and stores the result under a new key. It then reads those
 * ten new keys back and builds a map from synthetic bean identifier to function, which it passes
 * to initRuntimeSupplierBeans. Every key read in the map-building step is written earlier in the
 * same method, so the wrapping steps must stay ahead of the map building.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        // One recorder instance creates all ten functions and registers the resulting map.
        final ArcRecorder recorder = new ArcRecorder();
        // The raw command-line arguments are stored in the context as an Object and cast to
        // Supplier so that the Supplier overload of createFunction is chosen.
        final Object commandLineArgs = context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        final Object commandLineArgsFunction = recorder.createFunction((Supplier) commandLineArgs);
        context.putValue("proxykey93", commandLineArgsFunction);
        final Object value44 = context.getValue("proxykey44");
        final Object function95 = recorder.createFunction((Supplier) value44);
        context.putValue("proxykey95", function95);
        final Object value61 = context.getValue("proxykey61");
        // With no cast, the static type Object makes Java resolve createFunction to an overload
        // that accepts an Object, unlike the Supplier and RuntimeValue overloads used elsewhere.
        final Object function96 = recorder.createFunction(value61);
        context.putValue("proxykey96", function96);
        final Object value64 = context.getValue("proxykey64");
        final Object function97 = recorder.createFunction((Supplier) value64);
        context.putValue("proxykey97", function97);
        final Object value66 = context.getValue("proxykey66");
        final Object function98 = recorder.createFunction((Supplier) value66);
        context.putValue("proxykey98", function98);
        final Object value68 = context.getValue("proxykey68");
        final Object function99 = recorder.createFunction((Supplier) value68);
        context.putValue("proxykey99", function99);
        final Object value67 = context.getValue("proxykey67");
        final Object function100 = recorder.createFunction((Supplier) value67);
        context.putValue("proxykey100", function100);
        final Object value73 = context.getValue("proxykey73");
        // The RuntimeValue cast selects the RuntimeValue overload of createFunction, as it does
        // for the following value as well.
        final Object function101 = recorder.createFunction((RuntimeValue) value73);
        context.putValue("proxykey101", function101);
        final Object value74 = context.getValue("proxykey74");
        final Object function102 = recorder.createFunction((RuntimeValue) value74);
        context.putValue("proxykey102", function102);
        final Object value89 = context.getValue("proxykey89");
        final Object function103 = recorder.createFunction((Supplier) value89);
        context.putValue("proxykey103", function103);
        // maps each synthetic bean identifier to its creation function
        final HashMap beanFunctions = new java.util.HashMap<>();
        // Each of the ten keys written above is read back exactly once; for example, proxykey97
        // holds the function wrapped from proxykey64 and is stored under the first identifier.
        final Object managedExecutorFunction = context.getValue("proxykey97");
        beanFunctions.put("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8",
                managedExecutorFunction);
        final Object bossGroupFunction = context.getValue("proxykey99");
        beanFunctions.put("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3", bossGroupFunction);
        final Object mainGroupFunction = context.getValue("proxykey100");
        beanFunctions.put("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8", mainGroupFunction);
        final Object tlsRegistryFunction = context.getValue("proxykey103");
        beanFunctions.put("io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a",
                tlsRegistryFunction);
        final Object commandLineArgsBeanFunction = context.getValue("proxykey93");
        // The raw command-line arguments function from proxykey93 is registered under an
        // identifier that begins with java_lang_Object.
        beanFunctions.put("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a", commandLineArgsBeanFunction);
        final Object scheduledExecutorFunction = context.getValue("proxykey96");
        beanFunctions.put("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51",
                scheduledExecutorFunction);
        final Object routerFunction = context.getValue("proxykey101");
        beanFunctions.put("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675", routerFunction);
        final Object executorServiceFunction = context.getValue("proxykey95");
        beanFunctions.put("java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4", executorServiceFunction);
        final Object mutinyRouterFunction = context.getValue("proxykey102");
        beanFunctions.put("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790", mutinyRouterFunction);
        final Object vertxFunction = context.getValue("proxykey98");
        beanFunctions.put("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185", vertxFunction);
        // Registration happens only after all ten entries are in the map; HashMap gives no fixed
        // iteration order, so the order of the put calls does not matter.
        recorder.initRuntimeSupplierBeans(beanFunctions);
    }

    /**
     * Returns a new zero-length array on each call.
     */
    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
