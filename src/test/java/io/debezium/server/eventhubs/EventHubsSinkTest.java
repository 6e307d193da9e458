package io.debezium.server.eventhubs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import io.debezium.server.TestServer;

/**
 * Runs the program with the Event Hubs sink against the stand-in producer, and without a connection string.
 */
public class EventHubsSinkTest {

    /**
     * Starts the program with the stand-in on and returns the lines the stand-in was sent, once all events are there.
     */
    private static List<String> sent(String maxBatchSize) throws Exception {
        final Path file = Files.createTempDirectory("eventhubs").resolve("sent.txt");
        final Map<String, String> config = new HashMap<>(TestServer.fileSource("lines", "first", "second"));
        config.put("debezium.sink.type", "eventhubs");
        config.put("debezium.sink.eventhubs.standin.file", file.toString());
        config.put("debezium.sink.eventhubs.maxbatchsize", maxBatchSize);
        config.put("debezium.format.value.schemas.enable", "false");
        try (TestServer server = TestServer.start(config)) {
            assertTrue(TestServer.await(30, () -> read(file).contains("\"second\"")), server.log());
            return read(file);
        }
    }

    private static List<String> read(Path file) {
        try {
            return Files.readAllLines(file);
        }
        catch (Exception e) {
            return List.of();
        }
    }

    @Test
    public void sendsEventsInBatches() throws Exception {
        assertEquals(List.of("batch 2", "\"first\"", "\"second\""), sent("0"));
        // a batch too small for two events: each is sent in a batch of its own
        assertEquals(List.of("batch 1", "\"first\"", "batch 1", "\"second\""), sent("40"));
    }

    @Test
    public void failsToStartWithoutConnectionString() throws Exception {
        try (TestServer server = TestServer.start(Map.of("debezium.sink.type", "eventhubs"))) {
            assertTrue(TestServer.await(30, () -> !server.isAlive()), "still running");
            assertTrue(server.log().contains("debezium.sink.eventhubs.connectionstring"), server.log());
        }
    }
}
