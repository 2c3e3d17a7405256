/*
 * Stand-in of an OAuth 2.0 identity provider (stubs/erp-server), for tests and local runs: a plain sign-in
 * stand-in, not a real one. It signs in the stand-in ERP server's users and issues the bearer tokens that the
 * server's web service endpoint takes (one process with it).
 */
package com.branerix.stubs.erpserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The identity provider over HTTPS on localhost, with the authorization code grant of its clients (built in:
 * lnstudio / lnsecret):
 * <ul>
 * <li>/authorize: GET shows a login form (user, password); its POST redirects to the redirect_uri with code and the
 * request's state, or with error=access_denied on a wrong login.</li>
 * <li>/token: POST with client_id and client_secret, grant_type authorization_code (code) or refresh_token
 * (refresh_token); answers JSON access_token, token_type, expires_in, refresh_token.</li>
 * <li>/revoke: POST with the client and token: the refresh token and the access tokens issued with it end.</li>
 * </ul>
 * Its certificate (CN=localhost) is made by the JDK's keytool into a JKS key store, which its clients can take as
 * their trust store.
 */
public class IdentityProvider {

	/** seconds an access token is valid */
	public static final int EXPIRES_IN = 3600;

	private static final String STORE_PASSWORD = "changeit";

	private final ServerState mState;
	private final Map<String, String> mClients = new ConcurrentHashMap<String, String>();
	/** authorization code -> user */
	private final Map<String, String> mCodes = new ConcurrentHashMap<String, String>();
	/** refresh token -> user */
	private final Map<String, String> mRefreshTokens = new ConcurrentHashMap<String, String>();
	/** access token -> user, refresh token, end (ms) */
	private final Map<String, Object[]> mAccessTokens = new ConcurrentHashMap<String, Object[]>();
	private HttpsServer mServer;

	public IdentityProvider(ServerState iState) {
		mState = iState;
		mClients.put("lnstudio", "lnsecret");
	}

	public void addClient(String iId, String iSecret) {
		mClients.put(iId, iSecret);
	}

	/** @return the user of an access token this provider issued, not expired nor revoked; else null */
	public String getUser(String iAccessToken) {
		Object[] token = mAccessTokens.get(iAccessToken);
		return token != null && (Long) token[2] > System.currentTimeMillis() && mRefreshTokens.containsKey(token[1]) ? (String) token[0] : null;
	}

	/**
	 * Starts serving on localhost (the bind address).
	 *
	 * @param iKeyStore the key store with its certificate; made by keytool when missing
	 * @return the port in use
	 */
	public int start(int iPort, String iBindAddress, Path iKeyStore) throws Exception {
		if (!Files.exists(iKeyStore)) {
			String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
			Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-dname", "CN=localhost",
					"-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "365", "-storetype", "JKS", "-keystore", iKeyStore.toString(),
					"-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
			process.getInputStream().transferTo(System.out);
			if (process.waitFor() != 0) {
				throw new IOException("keytool could not make " + iKeyStore);
			}
		}
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = Files.newInputStream(iKeyStore)) {
			keys.load(in, STORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, STORE_PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		mServer = HttpsServer.create(new InetSocketAddress(iBindAddress, iPort), 0);
		mServer.setHttpsConfigurator(new HttpsConfigurator(context));
		mServer.createContext("/authorize", this::authorize);
		mServer.createContext("/token", this::token);
		mServer.createContext("/revoke", this::revoke);
		mServer.start();
		return mServer.getAddress().getPort();
	}

	public void stop() {
		if (mServer != null) {
			mServer.stop(0);
		}
	}

	private void authorize(HttpExchange iExchange) throws IOException {
		Map<String, String> in = parameters(iExchange);
		String redirect = in.getOrDefault("redirect_uri", "");
		if (!mClients.containsKey(in.get("client_id")) || redirect.isEmpty()) {
			reply(iExchange, 400, "text/plain", "Unknown client or no redirect_uri");
		} else if (iExchange.getRequestMethod().equals("GET")) {
			StringBuilder form = new StringBuilder("<html><body><h3>Sign in</h3><form method='post'>");
			for (String name : new String[] { "client_id", "redirect_uri", "state" }) {
				form.append("<input type='hidden' name='" + name + "' value='" + in.getOrDefault(name, "").replace("'", "&#39;") + "'>");
			}
			form.append("User <input name='user'><br>Password <input name='password' type='password'><br>"
					+ "<input type='submit' value='Sign in'></form></body></html>");
			reply(iExchange, 200, "text/html", form.toString());
		} else {
			String user = in.getOrDefault("user", "");
			String password = mState.getPassword(user);
			String query;
			if (password != null && password.equals(in.get("password"))) {
				String code = UUID.randomUUID().toString();
				mCodes.put(code, user);
				query = "code=" + code;
			} else {
				query = "error=access_denied&error_description=" + URLEncoder.encode("Wrong user or password", StandardCharsets.UTF_8);
			}
			iExchange.getResponseHeaders().add("Location", redirect + "?" + query + "&state=" + URLEncoder.encode(in.getOrDefault("state", ""), StandardCharsets.UTF_8));
			reply(iExchange, 302, "text/plain", "");
		}
	}

	private void token(HttpExchange iExchange) throws IOException {
		Map<String, String> in = parameters(iExchange);
		String secret = mClients.get(in.getOrDefault("client_id", ""));
		if (secret == null || !secret.equals(in.get("client_secret"))) {
			reply(iExchange, 401, "application/json", "{\"error\":\"invalid_client\"}");
			return;
		}
		String refreshToken = in.getOrDefault("refresh_token", "");
		String user = "authorization_code".equals(in.get("grant_type")) ? mCodes.remove(in.getOrDefault("code", ""))
				: "refresh_token".equals(in.get("grant_type")) ? mRefreshTokens.get(refreshToken) : null;
		if (user == null) {
			reply(iExchange, 400, "application/json", "{\"error\":\"invalid_grant\"}");
			return;
		}
		if (!mRefreshTokens.containsKey(refreshToken)) {
			refreshToken = UUID.randomUUID().toString();
			mRefreshTokens.put(refreshToken, user);
		}
		String accessToken = UUID.randomUUID().toString();
		mAccessTokens.put(accessToken, new Object[] { user, refreshToken, System.currentTimeMillis() + EXPIRES_IN * 1000L });
		reply(iExchange, 200, "application/json", "{\"access_token\":\"" + accessToken + "\",\"token_type\":\"Bearer\",\"expires_in\":"
				+ EXPIRES_IN + ",\"refresh_token\":\"" + refreshToken + "\"}");
	}

	private void revoke(HttpExchange iExchange) throws IOException {
		Map<String, String> in = parameters(iExchange);
		String secret = mClients.get(in.getOrDefault("client_id", ""));
		if (secret == null || !secret.equals(in.get("client_secret"))) {
			reply(iExchange, 401, "application/json", "{\"error\":\"invalid_client\"}");
			return;
		}
		mRefreshTokens.remove(in.getOrDefault("token", ""));
		reply(iExchange, 200, "application/json", "{}");
	}

	/** @return the query's and the form body's parameters */
	private static Map<String, String> parameters(HttpExchange iExchange) throws IOException {
		String query = iExchange.getRequestURI().getRawQuery();
		String body = new String(iExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> parameters = new HashMap<String, String>();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (!nameValue[0].isEmpty()) {
				parameters.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return parameters;
	}

	private static void reply(HttpExchange iExchange, int iStatus, String iType, String iBody) throws IOException {
		byte[] body = iBody.getBytes(StandardCharsets.UTF_8);
		iExchange.getResponseHeaders().add("Content-Type", iType + "; charset=UTF-8");
		iExchange.sendResponseHeaders(iStatus, body.length == 0 ? -1 : body.length);
		iExchange.getResponseBody().write(body);
		iExchange.close();
	}
}
