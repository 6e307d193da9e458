package io.debezium.server.kafka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jakarta.enterprise.context.Dependent;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Default;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.eclipse.microprofile.config.ConfigProvider;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.debezium.server.StreamNameMapper;
import io.debezium.server.TestServer;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.CurrentContextFactory;
import io.quarkus.arc.setup.HandWrittenBean;

/**
 * The Kafka sink against a real broker, the signal API, the liveness check and a caller's stream name mapper.
 */
public class KafkaSinkTest {

    /**
     * Setting this key is what makes RenamerProvider register Renamer; the other tests leave it
     * unset.
     */
    private static final String RENAME = "kafka-sink-test.rename-topics";
    private static KafkaBroker broker;

    /**
     * One broker serves every test in the class; each test uses its own topic (lines, mapped,
     * late, missing).
     */
    @BeforeAll
    static void startBroker() throws Exception {
        broker = new KafkaBroker();
    }

    @AfterAll
    static void stopBroker() throws Exception {
        broker.close();
    }

    @Test
    public void deliversEventsAndSignals() throws Exception {
        try (TestServer server = TestServer.start(config(TestServer.fileSource("lines", "first", "second")))) {
            final List<String> values = consume("lines", 2);
            assertTrue(values.get(0).contains("\"first\"") && values.get(1).contains("\"second\""), values.toString());
            assertEquals(202, server.post("/api/signals", "{\"id\":\"1\",\"type\":\"log\",\"data\":\"hello\"}").statusCode());
            assertTrue(TestServer.await(10, () -> server.log().contains("Signal '1' (log): hello")), server.log());
            // A JSON object as data is logged as JSON text.
            assertEquals(202, server.post("/api/signals", "{\"id\":\"3\",\"type\":\"log\",\"data\":{\"a\":1}}").statusCode());
            assertTrue(TestServer.await(10, () -> server.log().contains("Signal '3' (log): {\"a\":1}")), server.log());
            // A body that is not JSON is rejected with 400.
            assertEquals(400, server.post("/api/signals", "not json").statusCode());
        }
    }

    @Test
    public void callersStreamNameMapperNamesTheTopic() throws Exception {
        final Map<String, String> config = config(TestServer.fileSource("mapped", "third"));
        config.put(RENAME, "true");
        try (TestServer server = TestServer.start(config)) {
            // Renamer turns the topic "mapped" into "renamed.mapped".
            assertTrue(consume("renamed.mapped", 1).get(0).contains("\"third\""));
        }
    }

    @Test
    public void livenessIsDownOnceTheEngineFailed() throws Exception {
        final Map<String, String> late = config(TestServer.fileSource("late", "fourth"));
        // With linger.ms at 60000 the producer holds the record far longer than the 500 ms wait,
        // so delivery times out and the engine stops with an error.
        late.put("debezium.sink.kafka.wait.message.delivery.timeout.ms", "500");
        late.put("debezium.sink.kafka.producer.linger.ms", "60000"); // acknowledged only after the wait
        final Map<String, String> missing = config(TestServer.fileSource("missing"));
        // A connector class that cannot be loaded makes the engine fail right after start.
        missing.put("debezium.source.connector.class", "com.example.Missing");
        for (Map<String, String> config : List.of(late, missing)) {
            final String error = (config == late) ? "Exceeded maximum wait time (500 ms)" : "com.example.Missing";
            try (TestServer server = TestServer.start(config)) {
                assertTrue(TestServer.await(30, () -> server.log().contains("Engine stopped with an error")), server.log());
                final HttpResponse<String> live = server.get("/q/health/live");
                assertEquals(503, live.statusCode());
                assertTrue(live.body().contains(error), live.body());
                // Once the engine has failed, signals are also refused with 503.
                assertEquals(503, server.post("/api/signals", "{\"id\":\"2\",\"type\":\"log\"}").statusCode());
            }
        }
    }

    private static Map<String, String> config(Map<String, String> source) {
        final Map<String, String> config = new HashMap<>(source);
        config.put("debezium.sink.type", "kafka");
        config.put("debezium.sink.kafka.producer.bootstrap.servers", broker.bootstrapServers);
        config.put("debezium.sink.kafka.producer.key.serializer", "org.apache.kafka.common.serialization.StringSerializer");
        config.put("debezium.sink.kafka.producer.value.serializer", "org.apache.kafka.common.serialization.StringSerializer");
        return config;
    }

    private static List<String> consume(String topic, int count) {
        // No group.id: the consumer uses assign, not subscribe, so it joins no group and commits
        // nothing. "earliest" also reads records written before the consumer started.
        final Map<String, Object> props = Map.of("bootstrap.servers", broker.bootstrapServers, "auto.offset.reset", "earliest");
        final List<String> values = new ArrayList<>();
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props, new StringDeserializer(), new StringDeserializer())) {
            // Only partition 0 is read, so the topic must have a single partition.
            consumer.assign(List.of(new TopicPartition(topic, 0)));
            // Upper bound of 60 s on the wait; nanoTime is used because it is monotonic.
            final long end = System.nanoTime() + Duration.ofSeconds(60).toNanos();
            while (values.size() < count && System.nanoTime() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    values.add(record.value());
                }
            }
        }
        // Fails on too few records, and also on more than count if one poll returned extra.
        assertEquals(count, values.size(), values.toString());
        return values;
    }

    /**
     * A caller's stream name mapper: prefixes the topic with "renamed.".
     */
    public static class Renamer implements StreamNameMapper {

        @Override
        public String map(String topic) {
            return "renamed." + topic;
        }
    }

    /**
     * Registers {@link Renamer} as a bean, only in the program of {@link #callersStreamNameMapperNamesTheTopic()}.
     */
    public static class RenamerProvider implements ComponentsProvider {

        @Override
        public Components getComponents(CurrentContextFactory currentContextFactory) {
            final List<HandWrittenBean<?>> beans = new ArrayList<>();
            // Without RENAME no mapper bean exists, and the program keeps its own topic naming.
            if (ConfigProvider.getConfig().getOptionalValue(RENAME, String.class).isPresent()) {
                // StreamNameMapper is among the bean types, so an injection point of that
                // interface resolves to Renamer. Dependent scope gives each injection a new
                // instance.
                beans.add(new HandWrittenBean<Renamer>("KafkaSinkTest_Renamer", Renamer.class, Dependent.class,
                        Set.of(Renamer.class, StreamNameMapper.class, Object.class), Set.of(Default.Literal.INSTANCE, Any.Literal.INSTANCE), null) {
                    public Renamer create(CreationalContext<Renamer> creationalContext) {
                        return new Renamer();
                    }
                });
            }
            // Only the bean list is filled; every other part of Components is empty.
            return new Components(List.copyOf(beans), List.of(), List.of(), Set.of(), Map.of(), Collections::emptyList, Map.of(), Set.of(), Map.of());
        }
    }
}
