package com.garteno.hdcCustomer;

import org.junit.rules.ExternalResource;

import java.io.File;

import stub.server.Store;
import stub.server.StubServer;

/**
 * Starts stubs/server in-process on a free loopback port and points the JVM's HTTP and HTTPS proxies at it, as the README's
 * start command does, so the app's own URLs reach it.
 */
public class StandInServer extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Exception {
        server = new StubServer(new File("stubs/server/data/seed.json"));
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    public Store store() {
        return server.store();
    }
}
