package com.telbera.monajat;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.TemporaryFolder;

import java.io.File;

import stub.FileServer;

/**
 * Runs the stub file server on a free loopback port for one test, over the given folder or else a
 * new empty one, and points the app's fixed URLs at it through the proxy settings.
 */
public class StubServer extends TemporaryFolder {
	private final File folder;
	private HttpServer server;

	StubServer(File folder) {
		this.folder = folder;
	}

	@Override
	protected void before() throws Throwable {
		super.before();
		server = FileServer.start(folder != null ? folder : getRoot(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	protected void after() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		super.after();
	}
}
