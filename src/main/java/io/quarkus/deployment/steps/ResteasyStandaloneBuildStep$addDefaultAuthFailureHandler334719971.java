/*
 * Startup task that asks the RESTEasy standalone recorder for its default authentication failure
 * handler and stores it in the shared StartupContext under proxykey56. Later tasks can read the
 * handler back under that key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971
    implements
    StartupTask {

    @Override
    public void deploy(final StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.addDefaultAuthFailureHandler");
        final Object[] args = $quarkus$createArray();

        deploy_0(context, args);
    }

    public void deploy_0(final StartupContext context, final Object[] args) {
        // The RuntimeValue is created with no value because this step passes no HTTP configuration
        // to the recorder.
        final RuntimeValue runtimeValue = new RuntimeValue();
        final ResteasyStandaloneRecorder recorder = new ResteasyStandaloneRecorder(runtimeValue);
        final Object authFailureHandler = recorder.defaultAuthFailureHandler();
        context.putValue("proxykey56", authFailureHandler);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
