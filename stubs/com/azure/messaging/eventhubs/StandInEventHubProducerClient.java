/*
 * Stand-in for the Azure Event Hubs service, which can't be had here: a producer client that hands out real
 * EventDataBatch objects and appends what it is sent to a local file instead of sending it to a hub.
 * It lives in Azure's package to reach the package-private constructors of the client and the batch; as that jar is
 * signed, StandInEventHubsComponentsProvider defines this class with the jar's protection domain (no inner classes here).
 */
package com.azure.messaging.eventhubs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import com.azure.messaging.eventhubs.models.CreateBatchOptions;

/**
 * Writes each batch it is sent to a file: a line {@code batch <count>}, then one event body per line.
 */
public class StandInEventHubProducerClient extends EventHubProducerClient {

    private static final int DEFAULT_MAX_BATCH_SIZE = 1024 * 1024;

    private final Path file;

    public StandInEventHubProducerClient(Path file) {
        // an async client that is never used, so never connects: the client requires one
        super(new EventHubClientBuilder().connectionString("Endpoint=sb://localhost/;SharedAccessKeyName=standin;SharedAccessKey=standin",
                "standin").buildAsyncProducerClient());
        this.file = file;
    }

    @Override
    public EventDataBatch createBatch() {
        return createBatch(new CreateBatchOptions());
    }

    @Override
    public EventDataBatch createBatch(CreateBatchOptions options) {
        final int size = options.getMaximumSizeInBytes() > 0 ? options.getMaximumSizeInBytes() : DEFAULT_MAX_BATCH_SIZE;
        return new EventDataBatch(size, options.getPartitionId(), options.getPartitionKey(), () -> null,
                new EventHubsProducerInstrumentation(null, null, "standin", "standin"));
    }

    @Override
    public synchronized void send(EventDataBatch batch) {
        final StringBuilder lines = new StringBuilder("batch ").append(batch.getCount()).append('\n');
        batch.getEvents().forEach(event -> lines.append(event.getBodyAsString()).append('\n'));
        try {
            Files.writeString(file, lines, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return "stand-in Event Hubs producer writing to " + file;
    }
}
