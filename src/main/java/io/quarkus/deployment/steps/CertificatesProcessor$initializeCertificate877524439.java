/*
 * Validates the configured TLS certificates and publishes a registry supplier. It binds the
 * quarkus.tls properties to TlsConfig and takes a template value from proxykey86 and the shutdown
 * context from the startup context. After passing all three to validateCertificates, it asks the
 * same recorder for its supplier and stores that under proxykey89.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class CertificatesProcessor$initializeCertificate877524439 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("CertificatesProcessor.initializeCertificate");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.tls.runtime.CertificateRecorder _certificaterecorder1 = new io.quarkus.tls.runtime.CertificateRecorder();
        // The cast requires the active MicroProfile Config to be a SmallRyeConfig, whose
        // getConfigMapping binds properties under a prefix to a mapping type.
        io.smallrye.config.SmallRyeConfig _smallryeconfig2 = (io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig();
        io.quarkus.tls.runtime.config.TlsConfig _configobject3 = null;
        _configobject3 = (io.quarkus.tls.runtime.config.TlsConfig) _smallryeconfig2.getConfigMapping(
                io.quarkus.tls.runtime.config.TlsConfig.class, "quarkus.tls");
        io.quarkus.runtime.RuntimeValue _configobjecttemplate4 = (io.quarkus.runtime.RuntimeValue) context
                .getValue("proxykey86");
        io.quarkus.runtime.ShutdownContext _shutdown6 = (io.quarkus.runtime.ShutdownContext) context
                .getValue("io.quarkus.runtime.ShutdownContext");
        _certificaterecorder1.validateCertificates(_configobject3, _configobjecttemplate4, _shutdown6);
        Object _registrysupplier7 = null;
        // The supplier comes from the same recorder instance after validation has run, so these
        // two calls must stay on one object and in this order.
        _registrysupplier7 = _certificaterecorder1.getSupplier();
        context.putValue("proxykey89", _registrysupplier7);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
