package com.telbera.monajat;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.TemporaryFolder;

import stub.FileServer;

/**
 * Runs the stub file server on a free loopback port for one test, over a new empty folder that the
 * test fills, and points the app's fixed URLs at it through the proxy settings.
 */
public class StubServer extends TemporaryFolder {
	private HttpServer server;

	@Override
	protected void before() throws Throwable {
		super.before();
		// Port 0 takes any free port.
		server = FileServer.start(getRoot(), 0);
		// Every plain http request goes to this proxy, so the app's fixed hosts reach the stub.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	protected void after() {
		server.stop(0);
		// Cleared so later tests connect directly again.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		super.after();
	}
}
