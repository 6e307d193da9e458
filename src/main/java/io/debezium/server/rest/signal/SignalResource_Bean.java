/*
 * Registers the signal resource with the ArC container as a singleton bean typed as its own class
 * and Object, with the default qualifiers and no name.
 */
package io.debezium.server.rest.signal;

import java.util.Set;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.inject.Singleton;

import io.debezium.server.DebeziumServer;
import io.quarkus.arc.Arc;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.setup.HandWrittenBean;

/**
 * ArC bean of {@link SignalResource} (JAX-RS resources are singletons).
 */
public class SignalResource_Bean extends HandWrittenBean<SignalResource> {

    public SignalResource_Bean() {
        super("SignalResource_Bean", SignalResource.class, Singleton.class, Set.of(SignalResource.class, Object.class),
                Qualifiers.DEFAULT_QUALIFIERS, null);
    }

    public SignalResource create(CreationalContext<SignalResource> creationalContext) {
        SignalResource instance = new SignalResource();
        // The server is looked up in the running container at creation, so the container must be
        // up before the first resource instance is made.
        instance.server = Arc.container().instance(DebeziumServer.class).get();
        return instance;
    }
}
