package com.branerix.erpln.jca.connectivity.preferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Drains an InputStream on its own thread, so that a child process cannot block on a full output
 * pipe; getResult() gives all text read, once the thread has been joined.
 */
class StreamReader extends Thread {

	private final InputStream is;

	private final StringBuilder result = new StringBuilder();

	StreamReader(InputStream is) {
		this.is = is;
	}

	@Override
	public void run() {
		try (Reader reader = new InputStreamReader(is)) {
			char[] buffer = new char[1024];
			for (int len = reader.read(buffer); len != -1; len = reader.read(buffer)) {
				result.append(buffer, 0, len);
			}
		} catch (IOException e) {
			WindowsRegistry.LOG.error(String.format("Reading the output of a command failed: %1$s", e.getMessage()));
		}
	}

	String getResult() {
		return result.toString();
	}
}
