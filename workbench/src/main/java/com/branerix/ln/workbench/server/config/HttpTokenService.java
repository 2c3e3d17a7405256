/*
 * Resolves a token to a host and port through an HTTP GET on the configured token service. handle
 * URL-encodes the token, getInputStream opens the request, and the body is read as UTF-8.
 * parseFrom first tries the exact value pattern and otherwise turns the JSON code and message into
 * an error result. Every outcome is logged, and only I/O failures escape as IOException.
 */
package com.branerix.ln.workbench.server.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

class HttpTokenService implements HasTokenHandler {

	private static final Logger LOG = ESAPI.getLogger(HttpTokenService.class);
	private final String m_endpoint;

	public HttpTokenService(final String tokenService) {
		m_endpoint = tokenService + "/es_server/management/v1/tokens";
		LOG.info(Logger.EVENT_UNSPECIFIED, "ES Token Service configured; URL=" + m_endpoint);
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public TokenResult handle(final String token) throws IOException {
		TokenResult result;
		try (InputStream input = getInputStream(URLEncoder.encode(token, StandardCharsets.UTF_8.toString()))) {
			result = parseFrom(IOUtils.toString(input, StandardCharsets.UTF_8));
			if (result.isOk()) {
				LOG.info(Logger.EVENT_SUCCESS, String.format("Lookup done; result=%s", result));
			} else {
				LOG.error(Logger.EVENT_FAILURE, result.getError());
			}
		} catch (NullPointerException e) {
			result = TokenResult.createError("Incomplete or no response from ES Token Service");
			LOG.error(Logger.EVENT_FAILURE, result.getError());
		}
		return result;
	}

	private final static Pattern JSON_VALUE = Pattern.compile("\\s*\\{\\s*\"value\"\\s*:\\s*\"tcp:\\\\?/\\\\?/([\\p{Alnum}.\\-]+):(\\p{Digit}+)\"\\s*\\}\\s*");

	private TokenResult parseFrom(final String json) {
		TokenResult result;
		Matcher valueMatcher = JSON_VALUE.matcher(json);
		if (valueMatcher.matches()) {
			result = TokenResult.createUri(valueMatcher.group(1), Integer.parseInt(valueMatcher.group(2)));
		} else {
			StringBuilder error = new StringBuilder();
			try {
				final JSONParser jsonParser = new JSONParser();
				final JSONObject response = (JSONObject) jsonParser.parse(json);

				// json-simple parses integers as Long, so {"code":404,"message":"not found"}
				// yields "JSON error: 404, message: not found". With only a message, the text is
				// "JSON message: ...".
				final Long jsonError = (Long) response.get("code");
				final String jsonMessage = (String) response.get("message");
				if (jsonError != null) {
					error.append("JSON error: ").append(jsonError);
				}
				if (jsonMessage != null) {
					if (error.length() == 0) {
						error.append("JSON ");
					} else {
						error.append(", ");
					}
					error.append("message: ").append(StringUtils.abbreviate(jsonMessage, 50));
				}
			} catch (ParseException e) {
				error.append("Exception parsing JSON: ").append(StringUtils.abbreviate(json, 50));
			}
			// Covers valid JSON that has neither a code nor a message field.
			if (error.length() == 0) {
				error.append("Received unsupported JSON: ").append(StringUtils.abbreviate(json, 50));
			}

			result = TokenResult.createError(error.toString());
		}
		return result;
	}

	protected InputStream getInputStream(final String encodedToken) throws IOException {
		URLConnection request = null;
		try {
			request = new URL(m_endpoint + "?token=" + encodedToken).openConnection();
			request.setRequestProperty("Accept", "application/json");
			return request.getInputStream();
		} catch (IOException e) {
			// When the status is an HTTP error, getInputStream throws, but the error stream still
			// carries the service's JSON body for parseFrom. The cast assumes the endpoint is an
			// http or https URL.
			if (request != null) {
				InputStream errorStream = ((HttpURLConnection) request).getErrorStream();
				if (errorStream != null) {
					return errorStream;
				}
			}
			throw new IOException("Exception accessing ES Token Service", e);
		}
	}

}
