package io.debezium.server.kafka;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.kafka.common.Uuid;
import org.apache.kafka.common.utils.Time;

import io.debezium.server.TestServer;
import kafka.server.KafkaConfig;
import kafka.server.KafkaRaftServer;

/**
 * A single-node Kafka broker (KRaft, broker and controller in one) in this JVM, on free ports of 127.0.0.1.
 */
final class KafkaBroker implements AutoCloseable {

    final String bootstrapServers;
    private final Path dir;
    private final KafkaRaftServer server;

    KafkaBroker() throws Exception {
        dir = Files.createTempDirectory("kafka");
        final int port = TestServer.freePort();
        final int controllerPort = TestServer.freePort();
        // what "kafka-storage format" writes; the bootstrap metadata then comes from the default version
        Files.writeString(dir.resolve("meta.properties"), "version=1\ncluster.id=" + Uuid.randomUuid() + "\nnode.id=1\n");
        final Properties props = new Properties();
        props.put("process.roles", "broker,controller");
        props.put("node.id", "1");
        // A single voter; its id must equal node.id and the node.id written to meta.properties.
        props.put("controller.quorum.voters", "1@127.0.0.1:" + controllerPort);
        props.put("listeners", "PLAINTEXT://127.0.0.1:" + port + ",CONTROLLER://127.0.0.1:" + controllerPort);
        props.put("controller.listener.names", "CONTROLLER");
        props.put("listener.security.protocol.map", "PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT");
        props.put("log.dirs", dir.toString());
        // With one broker, every internal topic needs replication factor 1 and min ISR 1; the
        // defaults need more brokers than there are.
        props.put("offsets.topic.replication.factor", "1");
        props.put("transaction.state.log.replication.factor", "1");
        props.put("transaction.state.log.min.isr", "1");
        // Removes the default delay of 3000 ms before the first group rebalance.
        props.put("group.initial.rebalance.delay.ms", "0");
        server = new KafkaRaftServer(new KafkaConfig(props), Time.SYSTEM);
        server.startup();
        bootstrapServers = "127.0.0.1:" + port;
    }

    @Override
    public void close() throws Exception {
        // The broker is fully down before its log directory is deleted.
        server.shutdown();
        server.awaitShutdown();
        try (Stream<Path> files = Files.walk(dir)) {
            // Files.walk yields a directory before its contents, so reverse order deletes children
            // first and leaves each directory empty when its turn comes.
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        }
    }
}
