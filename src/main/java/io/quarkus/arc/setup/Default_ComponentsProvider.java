/*
 * Builds the fixed set of beans, lifecycle observers, qualifier names and non-binding members that
 * the ArC container starts from. Config property beans are registered first and handed as
 * suppliers to the sink beans that inject them, then the server, health, HTTP and TLS beans are
 * added. The single server bean is shared with two observers, so the container's startup event
 * starts it and its shutdown event stops it. Everything not listed, such as interceptors and
 * removed beans, is passed as empty.
 */
package io.quarkus.arc.setup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import jakarta.enterprise.context.BeforeDestroyed;
import jakarta.enterprise.context.Destroyed;
import jakarta.enterprise.context.Initialized;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Default;
import jakarta.inject.Named;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness;
import org.eclipse.microprofile.health.Startup;

import io.debezium.server.ConnectorLiveness_Bean;
import io.debezium.server.CustomConsumerBuilder;
import io.debezium.server.DebeziumServer;
import io.debezium.server.DebeziumServer_Bean;
import io.debezium.server.eventhubs.EventHubsChangeConsumer_Bean;
import io.debezium.server.infinispan.InfinispanSinkConsumer_Bean;
import io.debezium.server.kafka.KafkaChangeConsumer_Bean;
import io.debezium.server.nats.jetstream.NatsJetStreamChangeConsumer_Bean;
import io.debezium.server.rest.signal.SignalResource_Bean;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.CurrentContextFactory;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.runtime.StartupEvent;
import io.quarkus.tls.TlsConfigurationRegistry_Synthetic_Bean;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest_Bean;
import io.quarkus.vertx.http.runtime.HttpCertificateUpdateEventListener_Bean;
import io.smallrye.health.SmallRyeHealthReporter_Bean;
import io.smallrye.health.api.HealthGroup;
import io.smallrye.health.api.Wellness;

/**
 * The beans, observers and qualifiers of the application, as the ArC build registers them.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    public Components getComponents(CurrentContextFactory currentContextFactory) {
        List<InjectableBean<?>> beans = new ArrayList<>();
        // Each config property bean is added to the list once and shared through a supplier that
        // always returns that same instance. For example, booleanProperty is passed twice to the
        // NATS bean but registers only one bean.
        Supplier integerProperty = supplier(beans, new ConfigProperty_Synthetic_Bean(Integer.class, Integer.class));
        Supplier booleanProperty = supplier(beans, new ConfigProperty_Synthetic_Bean(boolean.class, Boolean.class));
        Supplier longProperty = supplier(beans, new ConfigProperty_Synthetic_Bean(long.class, Long.class));
        Supplier optionalProperty = supplier(beans, new ConfigProperty_Synthetic_Bean(new ParameterizedTypeImpl(Optional.class, String.class),
                Optional.class));
        beans.add(new KafkaChangeConsumer_Bean(integerProperty));
        beans.add(new EventHubsChangeConsumer_Bean());
        beans.add(new InfinispanSinkConsumer_Bean());
        beans.add(new NatsJetStreamChangeConsumer_Bean(booleanProperty, longProperty, booleanProperty, optionalProperty,
                optionalProperty, optionalProperty, optionalProperty, optionalProperty, optionalProperty, optionalProperty));
        // Kept in a variable because the two observers below must refer to this same bean.
        DebeziumServer_Bean server = new DebeziumServer_Bean();
        beans.add(server);
        beans.add(new ConnectorLiveness_Bean());
        beans.add(new SignalResource_Bean());
        beans.add(new SmallRyeHealthReporter_Bean());
        beans.add(new CurrentVertxRequest_Bean());
        beans.add(new TlsConfigurationRegistry_Synthetic_Bean());
        beans.add(new HttpCertificateUpdateEventListener_Bean());

        // StartupEvent calls DebeziumServer.start and ShutdownEvent calls stop, each on the
        // instance the container holds for the server bean.
        List<InjectableObserverMethod<?>> observers = List.of(
                new LifecycleObserver<>(server, StartupEvent.class, DebeziumServer::start),
                new LifecycleObserver<>(server, ShutdownEvent.class, DebeziumServer::stop));
        Set<String> qualifiers = Set.of(Default.class.getName(), Any.class.getName(), Named.class.getName(),
                Initialized.class.getName(), BeforeDestroyed.class.getName(), Destroyed.class.getName(),
                ConfigProperty.class.getName(), CustomConsumerBuilder.class.getName(), Liveness.class.getName(),
                Readiness.class.getName(), Wellness.class.getName(), Startup.class.getName(), HealthGroup.class.getName());
        // Making name and defaultValue non-binding lets the one ConfigProperty bean of a type,
        // qualified with empty values, match every @ConfigProperty injection point of that type,
        // whatever property it names.
        Map<String, Set<String>> nonbindingMembers = Map.of(ConfigProperty.class.getName(), Set.of("name", "defaultValue"));
        return new Components(beans, observers, Collections.emptyList(), Collections.emptySet(), Collections.emptyMap(),
                Collections::emptyList, nonbindingMembers, qualifiers, Collections.emptyMap());
    }

    /**
     * Adds the bean to the list as a side effect, so the order of supplier calls above is also the
     * order of registration.
     */
    private static Supplier supplier(List<InjectableBean<?>> beans, InjectableBean<?> bean) {
        beans.add(bean);
        return () -> bean;
    }
}
