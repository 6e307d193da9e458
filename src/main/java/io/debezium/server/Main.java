/*
 * Entry point that boots the Quarkus application with the command-line arguments.
 */
package io.debezium.server;

import io.quarkus.runtime.Quarkus;

public class Main {

    public static void main(String... args) {
        Quarkus.run(args);
    }
}
