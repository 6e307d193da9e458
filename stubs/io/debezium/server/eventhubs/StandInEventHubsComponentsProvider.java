/*
 * Stand-in for the Azure Event Hubs service (see StandInEventHubProducerClient): registers the stand-in producer as
 * the @CustomConsumerBuilder EventHubProducerClient, only when debezium.sink.eventhubs.standin.file names a file.
 */
package io.debezium.server.eventhubs;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.inject.Singleton;

import org.eclipse.microprofile.config.ConfigProvider;

import com.azure.messaging.eventhubs.EventHubProducerClient;

import io.debezium.server.CustomConsumerBuilder_ArcAnnotationLiteral;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.CurrentContextFactory;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.setup.HandWrittenBean;

/**
 * Registers the stand-in Event Hubs producer when switched on; registers nothing otherwise.
 */
public class StandInEventHubsComponentsProvider implements ComponentsProvider {

    public static final String PROP_FILE = "debezium.sink.eventhubs.standin.file";

    public Components getComponents(CurrentContextFactory currentContextFactory) {
        final List<InjectableBean<?>> beans = ConfigProvider.getConfig().getOptionalValue(PROP_FILE, String.class)
                .<List<InjectableBean<?>>> map(file -> List.of(new HandWrittenBean<EventHubProducerClient>("StandInEventHubProducerClient_Bean",
                        EventHubProducerClient.class, Singleton.class, Set.of(EventHubProducerClient.class, Object.class),
                        Set.of(CustomConsumerBuilder_ArcAnnotationLiteral.INSTANCE, Any.Literal.INSTANCE), null) {
                    public EventHubProducerClient create(CreationalContext<EventHubProducerClient> creationalContext) {
                        return standIn(Path.of(file));
                    }
                }))
                .orElse(List.of());
        return new Components(beans, List.of(), List.of(), Set.of(), Map.of(), Collections::emptyList, Map.of(), Set.of(), Map.of());
    }

    /**
     * The Azure jar is signed, so the class loader refuses an unsigned class of its package: the stand-in client is
     * defined through a lookup of the package, which gives it the jar's protection domain. Nothing may name it before.
     */
    private static EventHubProducerClient standIn(Path file) {
        try (InputStream in = StandInEventHubsComponentsProvider.class.getResourceAsStream("/com/azure/messaging/eventhubs/StandInEventHubProducerClient.class")) {
            final Class<?> client = MethodHandles.privateLookupIn(EventHubProducerClient.class, MethodHandles.lookup()).defineClass(in.readAllBytes());
            return (EventHubProducerClient) client.getConstructor(Path.class).newInstance(file);
        }
        catch (Exception e) {
            throw new IllegalStateException("Cannot set up the stand-in Event Hubs producer", e);
        }
    }
}
