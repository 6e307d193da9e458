/*
 * Hand-written ArC bean definition that creates ConnectorLiveness as a singleton with the Liveness
 * and Any qualifiers, filling its server field from the container.
 */
package io.debezium.server;

import java.util.Set;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.inject.Singleton;

import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.Liveness;

import io.quarkus.arc.Arc;
import io.quarkus.arc.setup.HandWrittenBean;

/**
 * ArC bean of {@link ConnectorLiveness}.
 */
public class ConnectorLiveness_Bean extends HandWrittenBean<ConnectorLiveness> {

    public ConnectorLiveness_Bean() {
        super("ConnectorLiveness_Bean", ConnectorLiveness.class, Singleton.class,
                Set.of(ConnectorLiveness.class, HealthCheck.class, Object.class), Set.of(Liveness.Literal.INSTANCE, Any.Literal.INSTANCE), null);
    }

    public ConnectorLiveness create(CreationalContext<ConnectorLiveness> creationalContext) {
        ConnectorLiveness instance = new ConnectorLiveness();
        // Sets the package-private server field directly from the container's DebeziumServer bean.
        // ConnectorLiveness.call reads this field.
        instance.server = Arc.container().instance(DebeziumServer.class).get();
        return instance;
    }
}
