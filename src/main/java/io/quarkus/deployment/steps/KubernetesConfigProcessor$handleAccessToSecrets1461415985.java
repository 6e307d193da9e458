/*
 * Binds the quarkus.kubernetes-config prefix twice, once to the build-time mapping and once to the
 * source mapping, and hands both to warnAboutSecrets. Nothing is read from or stored in the
 * startup context, so the task's whole effect lies in that recorder call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;

public class KubernetesConfigProcessor$handleAccessToSecrets1461415985 implements StartupTask {

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("KubernetesConfigProcessor.handleAccessToSecrets");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] params) {
        io.quarkus.kubernetes.config.runtime.KubernetesConfigRecorder _kubernetesconfigrecorder1 = new io.quarkus.kubernetes.config.runtime.KubernetesConfigRecorder();
        io.smallrye.config.SmallRyeConfig _smallryeconfig2 = (io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig();
        io.quarkus.kubernetes.config.runtime.KubernetesConfigBuildTimeConfig _buildtimeconfig3 = null;
        _buildtimeconfig3 = (io.quarkus.kubernetes.config.runtime.KubernetesConfigBuildTimeConfig) _smallryeconfig2.getConfigMapping(
                io.quarkus.kubernetes.config.runtime.KubernetesConfigBuildTimeConfig.class, "quarkus.kubernetes-config");
        // ConfigProvider.getConfig is fetched again, and the same prefix is bound to a second,
        // separate mapping type.
        io.smallrye.config.SmallRyeConfig _smallryeconfig4 = (io.smallrye.config.SmallRyeConfig) org.eclipse.microprofile.config.ConfigProvider
                .getConfig();
        io.quarkus.kubernetes.config.runtime.KubernetesConfigSourceConfig _sourceconfig5 = null;
        _sourceconfig5 = (io.quarkus.kubernetes.config.runtime.KubernetesConfigSourceConfig) _smallryeconfig4.getConfigMapping(
                io.quarkus.kubernetes.config.runtime.KubernetesConfigSourceConfig.class, "quarkus.kubernetes-config");
        // No result is kept; whatever this step does happens inside the recorder, with both
        // mappings taken from one prefix.
        _kubernetesconfigrecorder1.warnAboutSecrets(_buildtimeconfig3, _sourceconfig5);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

}
