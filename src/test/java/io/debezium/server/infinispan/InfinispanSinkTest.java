package io.debezium.server.infinispan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.configuration.ClientIntelligence;
import org.infinispan.client.hotrod.configuration.ConfigurationBuilder;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;
import org.junit.jupiter.api.Test;

import io.debezium.server.TestServer;

/**
 * Runs the program with the Infinispan sink against an in-process Hot Rod server.
 */
public class InfinispanSinkTest {

    @Test
    public void putsEachEventUnderItsKey() throws Exception {
        final int port = TestServer.freePort();
        final DefaultCacheManager cacheManager = new DefaultCacheManager();
        // The cache named in debezium.sink.infinispan.cache has to be defined on the server before
        // the program writes to it.
        cacheManager.defineConfiguration("events", new org.infinispan.configuration.cache.ConfigurationBuilder().build());
        final HotRodServer hotRod = new HotRodServer();
        hotRod.start(new HotRodServerConfigurationBuilder().host("127.0.0.1").port(port).build(), cacheManager);
        // BASIC makes the client use only the address given here and ignore any topology the
        // server advertises.
        final ConfigurationBuilder client = new ConfigurationBuilder().clientIntelligence(ClientIntelligence.BASIC);
        client.addServer().host("127.0.0.1").port(port);
        final Map<String, String> config = new HashMap<>(TestServer.fileSource("lines", "first", "second"));
        // HoistField wraps each line in a struct {"line": ...}, and ValueToKey copies that field
        // into the key, so "first" is stored under {"line":"first"}. Without key schemas that is
        // the exact key looked up below.
        config.putAll(Map.of("debezium.sink.type", "infinispan", "debezium.sink.infinispan.server.host", "127.0.0.1",
                "debezium.sink.infinispan.server.port", String.valueOf(port), "debezium.sink.infinispan.cache", "events",
                "debezium.transforms", "hoist,key",
                "debezium.transforms.hoist.type", "org.apache.kafka.connect.transforms.HoistField$Value",
                "debezium.transforms.hoist.field", "line",
                "debezium.transforms.key.type", "org.apache.kafka.connect.transforms.ValueToKey",
                "debezium.transforms.key.fields", "line", "debezium.format.key.schemas.enable", "false"));
        try (RemoteCacheManager remote = new RemoteCacheManager(client.build()); TestServer server = TestServer.start(config)) {
            final RemoteCache<String, String> cache = remote.getCache("events");
            assertTrue(TestServer.await(30, () -> cache.size() == 2), server.log());
            for (String line : new String[]{ "first", "second" }) {
                final String value = cache.get("{\"line\":\"" + line + "\"}");
                assertTrue(value != null && value.contains("\"payload\":{\"line\":\"" + line + "\"}"), value + " " + cache.keySet());
            }
            // 143 is 128 + 15, the exit status of a JVM stopped by SIGTERM.
            assertEquals(143, server.stop());
        }
        finally {
            // The resources above close before this runs, so the program stops before the server
            // it writes to.
            hotRod.stop();
            cacheManager.stop();
        }
    }

    @Test
    public void failsToStartWithoutCacheName() throws Exception {
        try (TestServer server = TestServer.start(Map.of("debezium.sink.type", "infinispan"))) {
            // Without a cache name the program has to exit by itself.
            assertTrue(TestServer.await(30, () -> !server.isAlive()), "still running");
            assertTrue(server.log().contains("No Infinispan cache configured: set debezium.sink.infinispan.cache"), server.log());
        }
    }
}
