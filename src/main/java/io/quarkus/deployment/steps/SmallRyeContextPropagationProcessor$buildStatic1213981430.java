/*
 * A static init task that collects every ThreadContextProvider and ContextManagerExtension found
 * by ServiceLoader and hands both lists to the context propagation recorder. The lookup uses the
 * default ServiceLoader class loader resolution.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.ArrayList;
import java.util.ServiceLoader;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

public class SmallRyeContextPropagationProcessor$buildStatic1213981430 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        SmallRyeContextPropagationRecorder recorder;
        recorder = new SmallRyeContextPropagationRecorder();
        // the providers and extensions the build would discover in META-INF/services
        ArrayList providers;
        providers = new ArrayList();
        // Providers are kept in the order ServiceLoader yields them. With none on the class path,
        // an empty list is passed.
        ServiceLoader.load(ThreadContextProvider.class).forEach(providers::add);
        ArrayList extensions;
        extensions = new ArrayList();
        ServiceLoader.load(ContextManagerExtension.class).forEach(extensions::add);
        recorder.configureStaticInit(providers, extensions);
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
