/*
 * Startup task that turns two earlier startup values into bean functions and registers them for
 * static initialisation. The RuntimeValue at proxykey77 and the Supplier at proxykey84 are each
 * wrapped by createFunction and stored under proxykey91 and proxykey94. Both are then read back
 * and keyed by fixed bean identifier strings in a map, which is handed to initStaticSupplierBeans.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initStatic1190120725
    implements
    StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        final ArcRecorder recorder = new ArcRecorder();
        final Object value77 = context.getValue("proxykey77");
        final Object function91 = recorder.createFunction((RuntimeValue) value77);
        context.putValue("proxykey91", function91);
        final Object value84 = context.getValue("proxykey84");
        final Object function94 = recorder.createFunction((Supplier) value84);
        context.putValue("proxykey94", function94);
        final HashMap beanFunctions = new java.util.HashMap<>();
        // The function is read back from the context rather than taken from the local above, so
        // the map holds whatever was stored under proxykey91 at this point.
        final Object objectBeanFunction = context.getValue("proxykey91");
        // The identifier keys are used exactly as written.
        beanFunctions.put("java_lang_Object_25204435b0ee64bbb251581924d36f7be6de1024", objectBeanFunction);
        final Object jacksonSupportFunction = context.getValue("proxykey94");
        beanFunctions.put("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da",
                jacksonSupportFunction);
        recorder.initStaticSupplierBeans(beanFunctions);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
