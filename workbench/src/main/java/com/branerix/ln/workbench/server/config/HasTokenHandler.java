package com.branerix.ln.workbench.server.config;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public interface HasTokenHandler {

	public boolean isValid();

	public static class TokenResult {
		private final String m_hostname;
		private final int m_port;
		private final String m_error;

		public String getHostname() {
			return m_hostname;
		}

		public int getPort() {
			return m_port;
		}

		public String getError() {
			return m_error;
		}

		public static TokenResult createUri(String hostname, int port) {
			return new TokenResult(hostname, port, "");
		}

		public static TokenResult createError(String message) {
			return new TokenResult("", -1, message);
		}

		public boolean isOk() {
			return m_error.isEmpty();
		}

		@Override
		public String toString() {
			ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

			if (isOk()) {
				builder.append("host", getHostname()).append("port", getPort());
			} else {
				builder.append("message", getError());
			}
			return builder.toString();
		}

		private TokenResult(final String hostname, final int port, final String message) {
			m_hostname = hostname;
			m_port = port;
			// A blank message is stored as empty, so isOk holds exactly when no message was given;
			// createError with a blank message therefore yields an ok result with empty host and
			// port -1.
			m_error = StringUtils.isBlank(message) ? "" : message;
		}
	}

	public TokenResult handle(final String token) throws IOException;
}
