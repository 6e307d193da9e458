/*
 * Hand-written ArC bean definition that registers DebeziumServer as a singleton with the default
 * qualifiers and creates it with the no-argument constructor.
 */
package io.debezium.server;

import java.util.Set;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.inject.Singleton;

import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.setup.HandWrittenBean;

/**
 * ArC bean of {@link DebeziumServer}.
 */
public class DebeziumServer_Bean extends HandWrittenBean<DebeziumServer> {

    public DebeziumServer_Bean() {
        super("DebeziumServer_Bean", DebeziumServer.class, Singleton.class, Set.of(DebeziumServer.class, Object.class),
                Qualifiers.DEFAULT_QUALIFIERS, null);
    }

    public DebeziumServer create(CreationalContext<DebeziumServer> creationalContext) {
        // Nothing is injected here; the server reads its settings itself in start.
        return new DebeziumServer();
    }
}
