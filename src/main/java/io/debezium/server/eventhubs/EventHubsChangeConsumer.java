/*
 * Event Hubs sink selected by the name "eventhubs". connect reads the partition and batch-size
 * settings, then either takes a custom producer bean or builds one from the connection string,
 * remembering whether it owns the producer so close releases only its own. handleBatch packs
 * record values as text into size-limited Event Hubs batches, sending the current batch and
 * starting a new one whenever an event does not fit. Every record is marked processed only after
 * all sends return. An event too large for an empty batch fails the whole call before anything is
 * committed.
 */
package io.debezium.server.eventhubs;

import java.util.List;
import java.util.Optional;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.Dependent;
import jakarta.enterprise.inject.Instance;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.azure.messaging.eventhubs.EventData;
import com.azure.messaging.eventhubs.EventDataBatch;
import com.azure.messaging.eventhubs.EventHubClientBuilder;
import com.azure.messaging.eventhubs.EventHubProducerClient;
import com.azure.messaging.eventhubs.models.CreateBatchOptions;

import io.debezium.engine.ChangeEvent;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.DebeziumEngine.RecordCommitter;
import io.debezium.server.BaseChangeConsumer;
import io.debezium.server.CustomConsumerBuilder;

/**
 * Sends change events to Azure Event Hubs, packing the events of a batch into as few Event Hubs batches as fit.
 */
@Named("eventhubs")
@Dependent
public class EventHubsChangeConsumer extends BaseChangeConsumer implements DebeziumEngine.ChangeConsumer<ChangeEvent<Object, Object>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(EventHubsChangeConsumer.class);

    private static final String PROP_PREFIX = "debezium.sink.eventhubs.";
    private static final String PROP_CONNECTION_STRING = PROP_PREFIX + "connectionstring";
    private static final String PROP_HUB_NAME = PROP_PREFIX + "hubname";
    private static final String PROP_PARTITION_ID = PROP_PREFIX + "partitionid";
    private static final String PROP_PARTITION_KEY = PROP_PREFIX + "partitionkey";
    private static final String PROP_MAX_BATCH_SIZE = PROP_PREFIX + "maxbatchsize";

    private EventHubProducerClient producer;
    /**
     * True only for a producer built here; the lifecycle of a custom producer is left to whoever
     * supplied it.
     */
    private boolean ownsProducer;
    private Optional<String> partitionId = Optional.empty();
    private Optional<String> partitionKey = Optional.empty();
    private int maxBatchSize;

    @Inject
    @CustomConsumerBuilder
    Instance<EventHubProducerClient> customProducer;

    @PostConstruct
    void connect() {
        final Config config = ConfigProvider.getConfig();
        // Blank values count as unset, so an empty property does not pin a partition.
        partitionId = config.getOptionalValue(PROP_PARTITION_ID, String.class).filter(s -> !s.isBlank());
        partitionKey = config.getOptionalValue(PROP_PARTITION_KEY, String.class).filter(s -> !s.isBlank());
        // 0 means no size is set here, and the Event Hubs default maximum applies.
        maxBatchSize = config.getOptionalValue(PROP_MAX_BATCH_SIZE, Integer.class).orElse(0);

        // The partition and size settings above are read before this return, so they apply to a
        // custom producer too.
        if (customProducer.isResolvable()) {
            producer = customProducer.get();
            LOGGER.info("Obtained custom configured Event Hubs producer '{}'", producer);
            return;
        }
        final String connectionString = config.getOptionalValue(PROP_CONNECTION_STRING, String.class)
                .orElseThrow(() -> new IllegalStateException("No Event Hubs connection string configured: set " + PROP_CONNECTION_STRING));
        final Optional<String> hubName = config.getOptionalValue(PROP_HUB_NAME, String.class);
        final EventHubClientBuilder builder = new EventHubClientBuilder();
        // without a hub name, the connection string must name the hub (EntityPath=...)
        producer = (hubName.isPresent() ? builder.connectionString(connectionString, hubName.get()) : builder.connectionString(connectionString))
                .buildProducerClient();
        ownsProducer = true;
        LOGGER.info("Using Event Hubs producer for hub '{}'", producer.getEventHubName());
    }

    @PreDestroy
    void close() {
        if (producer != null && ownsProducer) {
            try {
                producer.close();
            }
            catch (Exception e) {
                LOGGER.warn("Exception while closing the Event Hubs producer", e);
            }
        }
    }

    @Override
    public void handleBatch(List<ChangeEvent<Object, Object>> records, RecordCommitter<ChangeEvent<Object, Object>> committer)
            throws InterruptedException {
        // Built once and reused for every batch of this call, so all batches target the same
        // partition id or key.
        final CreateBatchOptions options = new CreateBatchOptions();
        partitionId.ifPresent(options::setPartitionId);
        partitionKey.ifPresent(options::setPartitionKey);
        if (maxBatchSize > 0) {
            options.setMaximumSizeInBytes(maxBatchSize);
        }

        EventDataBatch batch = producer.createBatch(options);
        for (int i = 0; i < records.size(); i++) {
            final Object value = records.get(i).value();
            // Null values (tombstones) are sent as events with an empty body rather than dropped.
            final EventData event = new EventData(value == null ? "" : getString(value));
            // When an event does not fit, the current batch is sent if it holds anything, and the
            // event is retried on a fresh batch. Example: with three events of about 60 KB and a
            // 128 KB limit, the first two share a batch, the third fails tryAdd, that batch is
            // sent, and the third starts a new one.
            if (!batch.tryAdd(event)) {
                // An empty batch is never sent. The retry below then fails at once for an event
                // that is too large even on its own.
                if (batch.getCount() > 0) {
                    producer.send(batch);
                    LOGGER.trace("Sent a batch of {} events", batch.getCount());
                    batch = producer.createBatch(options);
                }
                if (!batch.tryAdd(event)) {
                    // Thrown before any record is marked processed, so the engine does not commit
                    // this batch even though earlier Event Hubs batches were already sent.
                    throw new RuntimeException("Event data is too large to fit into batch: event " + i + " of the batch");
                }
            }
        }
        // Sends the last, partly filled batch.
        if (batch.getCount() > 0) {
            producer.send(batch);
            LOGGER.trace("Sent a batch of {} events", batch.getCount());
        }

        // Reached only after every send returned without throwing.
        for (ChangeEvent<Object, Object> record : records) {
            committer.markProcessed(record);
        }
        committer.markBatchFinished();
    }
}
