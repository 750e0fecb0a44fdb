package com.syvora.emset.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.h2.H2Backend;

/**
 * Stand-in for the MongoDB server the EMS stores its data in: mongo-java-server with its H2
 * backend, listening on 127.0.0.1:27017 (or the port given as second argument) and keeping its
 * data in the file given as first argument, so that a restart finds it again.
 */
public final class MongoStandIn {

    private MongoStandIn() {
    }

    public static void main(String[] args) {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 27017;
        MongoServer server = new MongoServer(new H2Backend(args[0]));
        server.bind("127.0.0.1", port);
        System.out.println("MongoDB stand-in listening on 127.0.0.1:" + port + ", data in " + args[0]);
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
    }
}
