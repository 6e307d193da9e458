/*
 * Builds the startup banner supplier. The runtime banner config is wrapped in a RuntimeValue and
 * given to a new BannerRecorder. That recorder builds a supplier from a fixed text passed here,
 * and the supplier is stored under proxykey49.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class BannerProcessor$recordBanner921118789 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("BannerProcessor.recordBanner");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.runtime.BannerRuntimeConfig _bannerruntimeconfig1 = io.quarkus.runtime.generated.Config.BannerRuntimeConfig;
        // The recorder's constructor takes the config wrapped in a RuntimeValue, not the bare
        // config object.
        io.quarkus.runtime.RuntimeValue _bannerruntimeconfig2 = new io.quarkus.runtime.RuntimeValue(_bannerruntimeconfig1);
        io.quarkus.runtime.BannerRecorder _bannerrecorder3 = new io.quarkus.runtime.BannerRecorder(_bannerruntimeconfig2);
        Object _bannersupplier4 = _bannerrecorder3
                .provideBannerSupplier("       __       __                 _                 \n  ____/ /___   / /_   ___  ____   (_)__  __ ____ ___ \n / __  // _ \\ / __ \\ / _ \\/_  /  / // / / // __ `__ \\\n/ /_/ //  __// /_/ //  __/ / /_ / // /_/ // / / / / /\n\\__,_/ \\___//_.___/ \\___/ /___//_/ \\__,_//_/ /_/ /_/ \n                                                     \n\n\n                            Powered by Quarkus 3.15.4\n");
        // The logging setup task casts proxykey49 to RuntimeValue, so this task must run first and
        // must store a value of that type.
        context.putValue("proxykey49", _bannersupplier4);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
