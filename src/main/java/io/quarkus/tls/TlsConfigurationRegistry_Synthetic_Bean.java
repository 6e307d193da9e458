/*
 * Registers the TLS configuration registry as a singleton synthetic bean with default qualifiers,
 * visible as its own type and as Object. It does not construct the registry itself: create wraps
 * the container's creational context and hands it to a creation function that the runtime recorder
 * stored in a static map, keyed by this bean's identifier.
 */
package io.quarkus.tls;

import java.util.Map;
import java.util.Set;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.inject.Singleton;

import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.setup.HandWrittenBean;

/**
 * The synthetic {@link TlsConfigurationRegistry} bean: created by the function recorded under proxykey103.
 */
public class TlsConfigurationRegistry_Synthetic_Bean extends HandWrittenBean<TlsConfigurationRegistry> {

    public TlsConfigurationRegistry_Synthetic_Bean() {
        super("io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a", TlsConfigurationRegistry.class,
                Singleton.class, Set.of(TlsConfigurationRegistry.class, Object.class), Qualifiers.DEFAULT_QUALIFIERS, null);
    }

    public Kind getKind() {
        return Kind.SYNTHETIC;
    }

    public TlsConfigurationRegistry create(CreationalContext<TlsConfigurationRegistry> creationalContext) {
        // The two empty maps mean the creation function gets no parameters and no injected
        // references through the context.
        SyntheticCreationalContext<TlsConfigurationRegistry> context = new SyntheticCreationalContextImpl<>(creationalContext, Map.of(), Map.of());
        // The provider is found by getIdentifier(), so the recorder must have registered a
        // function under that exact key before the first lookup; with no entry there is no
        // function to apply and creation fails.
        return (TlsConfigurationRegistry) ArcRecorder.syntheticBeanProviders.get(getIdentifier()).apply(context);
    }
}
