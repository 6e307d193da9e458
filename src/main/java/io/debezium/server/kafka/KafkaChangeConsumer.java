/*
 * Kafka sink selected by the name "kafka". start takes a custom KafkaProducer bean or builds one
 * from every debezium.sink.kafka.producer.* setting with the prefix removed. stop closes only a
 * producer it built, waiting at most five seconds. handleBatch sends each record asynchronously to
 * the topic the stream name mapper gives for its destination, and counts the callbacks down on a
 * latch. The batch is committed only when all callbacks arrive in time and none reports an error.
 */
package io.debezium.server.kafka;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.Dependent;
import jakarta.enterprise.inject.Instance;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.debezium.engine.ChangeEvent;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.DebeziumEngine.RecordCommitter;
import io.debezium.server.BaseChangeConsumer;
import io.debezium.server.CustomConsumerBuilder;

/**
 * Sends change events to Apache Kafka, waiting for every record of a batch to be acknowledged before committing it.
 */
@Named("kafka")
@Dependent
public class KafkaChangeConsumer extends BaseChangeConsumer implements DebeziumEngine.ChangeConsumer<ChangeEvent<Object, Object>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(KafkaChangeConsumer.class);

    private static final String PROP_PREFIX = "debezium.sink.kafka.";
    private static final String PROP_PREFIX_PRODUCER = PROP_PREFIX + "producer.";

    private KafkaProducer<Object, Object> producer;
    private boolean ownsProducer;

    @Inject
    @CustomConsumerBuilder
    Instance<KafkaProducer<Object, Object>> customKafkaProducer;

    /**
     * Upper bound, in milliseconds, on waiting for all acknowledgements of one batch; the default
     * is 30000.
     */
    @ConfigProperty(name = PROP_PREFIX + "wait.message.delivery.timeout.ms", defaultValue = "30000")
    Integer waitMessageDeliveryTimeout;

    @PostConstruct
    void start() {
        if (customKafkaProducer.isResolvable()) {
            producer = customKafkaProducer.get();
            LOGGER.info("Obtained custom configured KafkaProducer '{}'", producer);
            return;
        }
        final Config config = ConfigProvider.getConfig();
        // Example: debezium.sink.kafka.producer.bootstrap.servers becomes bootstrap.servers. No
        // settings are added here, so serializers must come from these properties.
        producer = new KafkaProducer<>(getConfigSubset(config, PROP_PREFIX_PRODUCER));
        ownsProducer = true;
        LOGGER.info("Created KafkaProducer from the '{}*' settings", PROP_PREFIX_PRODUCER);
    }

    @PreDestroy
    void stop() {
        if (producer != null && ownsProducer) {
            try {
                producer.close(Duration.ofSeconds(5));
            }
            catch (Throwable t) {
                LOGGER.warn("Could not close producer", t);
            }
        }
    }

    @Override
    public void handleBatch(final List<ChangeEvent<Object, Object>> records,
                            final RecordCommitter<ChangeEvent<Object, Object>> committer)
            throws InterruptedException {
        // One count per record. Each send callback counts down exactly once, on success or
        // failure, so the latch reaches zero only after every record has answered.
        final CountDownLatch latch = new CountDownLatch(records.size());
        final AtomicReference<Exception> failure = new AtomicReference<>();
        for (ChangeEvent<Object, Object> record : records) {
            final String topic = streamNameMapper.map(record.destination());
            LOGGER.trace("Received event '{}'", record);
            // Key and value pass through unchanged, so the producer's configured serializers must
            // accept their types.
            producer.send(new ProducerRecord<>(topic, record.key(), record.value()), (metadata, exception) -> {
                if (exception != null) {
                    LOGGER.error("Failed to send record to {}:", topic, exception);
                    // Only the first failure is kept; later ones are logged but not rethrown.
                    failure.compareAndSet(null, exception);
                }
                else {
                    LOGGER.trace("Sent message with offset: {}", metadata.offset());
                }
                latch.countDown();
            });
        }

        // On a timeout or failure the exception leaves every record of the batch unmarked,
        // including those already acknowledged.
        if (!latch.await(waitMessageDeliveryTimeout, TimeUnit.MILLISECONDS)) {
            throw new RuntimeException("Exceeded maximum wait time (" + waitMessageDeliveryTimeout
                    + " ms) for message delivery, " + latch.getCount() + " of " + records.size() + " not acknowledged");
        }
        // Checked only after the wait, so a failure is reported once every callback has returned.
        if (failure.get() != null) {
            throw new RuntimeException("Failed to deliver message to Kafka", failure.get());
        }

        for (ChangeEvent<Object, Object> record : records) {
            committer.markProcessed(record);
        }
        committer.markBatchFinished();
    }
}
