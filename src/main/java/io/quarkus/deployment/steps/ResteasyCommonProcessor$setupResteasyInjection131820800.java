/*
 * Calls the recorder's setup and stores the returned injector factory under proxykey114; no
 * context values are read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class ResteasyCommonProcessor$setupResteasyInjection131820800 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ResteasyCommonProcessor.setupResteasyInjection");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder _resteasyinjectorfactoryrecorder1 = new io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder();
        Object _injectorfactory2 = null;
        // Unlike the container tasks, no exception wrapping surrounds this call, so anything it
        // throws propagates unchanged.
        _injectorfactory2 = _resteasyinjectorfactoryrecorder1.setup();
        context.putValue("proxykey114", _injectorfactory2);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
