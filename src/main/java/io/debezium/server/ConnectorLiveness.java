/*
 * MicroProfile liveness check named "debezium" that reports UP until the server records an engine
 * error, and DOWN with the error message as data after that.
 */
package io.debezium.server;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.HealthCheckResponse;
import org.eclipse.microprofile.health.HealthCheckResponseBuilder;
import org.eclipse.microprofile.health.Liveness;

/**
 * Liveness of the engine: DOWN, with the error, once the engine has stopped with one.
 */
@Liveness
@ApplicationScoped
public class ConnectorLiveness implements HealthCheck {

    @Inject
    DebeziumServer server;

    @Override
    public HealthCheckResponse call() {
        final Throwable error = server.getError();
        final HealthCheckResponseBuilder builder = HealthCheckResponse.named("debezium");
        // String.valueOf turns a null message into the text "null", so withData never receives a
        // null value.
        return (error == null) ? builder.up().build() : builder.down().withData("error", String.valueOf(error.getMessage())).build();
    }
}
