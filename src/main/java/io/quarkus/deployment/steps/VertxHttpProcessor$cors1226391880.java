/*
 * A runtime task that builds the CORS handler from the runtime HTTP configuration and stores it in
 * the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors1226391880 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] array) {
        HttpConfiguration httpConfiguration;
        // Read from the static config field, so Config.createRunTimeConfig must have filled it
        // before this step runs, otherwise the recorder gets null.
        httpConfiguration = Config.HttpConfiguration;
        CORSRecorder recorder;
        recorder = new CORSRecorder(httpConfiguration);
        Object corsHandler;
        corsHandler = recorder.corsHandler();
        startupContext.putValue("proxykey40", corsHandler);
    }

    public Object[] $quarkus$createArray() {
        Object array[];
        array = new Object[0];
        return array;
    }

}
