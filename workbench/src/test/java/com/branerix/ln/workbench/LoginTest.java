/*
 * Tests login against OpenID metadata and a key set written as files into the configuration
 * directory. The first test generates an RSA key and writes both files, then checks that the
 * debugger refuses a library script. It requests a login through the common service to get the
 * nonce, signs an id_token that carries the nonce and a role, and posts it to the module page as a
 * form login. After that, the same script call is expected to succeed. The second test builds a
 * Config from metadata with no end-session endpoint and checks the logout request result directly.
 */
package com.branerix.ln.workbench;

import static org.junit.Assert.assertTrue;

import com.branerix.ln.dbg.wb.shared.FunctionBreakpoint;
import com.branerix.ln.dbg.wb.shared.LNSourceTypes;
import com.branerix.ln.dbg.wb.shared.LineBreakpoint;
import com.branerix.ln.dbg.wb.shared.Watchpoint;
import com.branerix.ln.dbg.wb.shared.events.LineBreakSetEvent;
import com.branerix.ln.dbg.wb.shared.events.ProcessBreakEvent;
import com.branerix.ln.dbg.wb.shared.resources.LNEnums;
import com.branerix.ln.dbg.wb.shared.resources.LNLabels;
import com.branerix.ln.dbg.wb.shared.resources.LNMessages;
import com.branerix.ln.dbg.wb.shared.rpc.IDataService;
import com.branerix.ln.workbench.server.auth.Config;
import com.branerix.ln.workbench.server.auth.Context;
import com.branerix.ln.workbench.server.auth.FileConfigProvider;
import com.branerix.ln.workbench.shared.rpc.ICommonService;
import com.branerix.ln.workbench.shared.web.AuthState;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jose4j.jwk.RsaJsonWebKey;
import org.jose4j.jwk.RsaJwkGenerator;
import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.junit.Test;

/**
 * A login whose metadata location can't be fetched uses the metadata and key set files of the
 * configuration directory; an id_token signed with that key authenticates the workbench, and the
 * debugger then serves an application library, which it refuses before ("Not authorized").
 */
public class LoginTest extends WorkbenchTestBase {

	@Test
	public void signedIdTokenAuthenticatesAndDebuggerServesApplicationScript() throws Exception {
		// A fresh 2048-bit key is made for each run. Its id k1 goes both into the key set file and
		// into the token header so the two can be matched.
		RsaJsonWebKey key = RsaJwkGenerator.generateJwk(2048);
		key.setKeyId("k1");
		// the files FileConfigProvider reads (their names from its own answer on an empty directory)
		File metadata;
		try {
			// Against an empty directory, buildConfiguration throws FileNotFoundException for the
			// metadata file. Its message is the path, possibly followed by a reason in
			// parentheses, which the regex strips; the bare file name is then placed under config.
			new FileConfigProvider(Files.createTempDirectory("empty").toFile()).buildConfiguration();
			throw new AssertionError("no metadata file expected");
		} catch (FileNotFoundException e) {
			metadata = new File(config, new File(e.getMessage().replaceAll(" \\(.*\\)$", "")).getName());
		}
		Files.writeString(metadata.toPath(), "{\"issuer\":\"https://login.test/v2.0\","
				+ "\"authorization_endpoint\":\"https://login.test/authorize\","
				+ "\"end_session_endpoint\":\"https://login.test/logout\",\"jwks_uri\":\"https://login.test/keys\"}");
		// The key set file name comes from the metadata name with openid-config replaced by jwks,
		// and the file holds the generated key in a keys array.
		Files.writeString(new File(config, metadata.getName().replace("openid-config", "jwks")).toPath(),
				"{\"keys\":[" + key.toJson() + "]}");

		HttpClient browser = browser();
		String page = start(browser, "workbenchdebugger", "l1");
		String token = startupParameter(page, "token");
		String conId = startupParameter(page, "connectionId");
		// both write the module's one policy file, which the services keep from their first call: it
		// names the types of both services and the concrete ones the other tests of the module send
		Class<?>[] types = {LNLabels.class, LNEnums.class, LNMessages.class, LineBreakpoint.class,
			FunctionBreakpoint.class, Watchpoint.class, LineBreakSetEvent.class, ProcessBreakEvent.class};
		GwtRpc common = new GwtRpc(browser, base, webapp, "workbenchdebugger", "commonservice", ICommonService.class,
				concat(types, IDataService.class));
		GwtRpc debugger = new GwtRpc(browser, base, webapp, "workbenchdebugger", "DataService", IDataService.class,
				concat(types, ICommonService.class));
		// This library script is fetched by the same getScript call twice, once before login and
		// once after.
		erp.getState().getFiles().put("/scripts/tccomdll0001", "function extern long count() {}".getBytes(StandardCharsets.UTF_8));
		String refused = debugger.call(token, "getScript", conId, "p1", "tccomdll0001", "", "10",
				LNSourceTypes.LIBRARY, "no", "no");
		assertTrue(refused, refused.contains("Not authorized"));

		// The return address is the module page with this connection id. The nonce is taken as the
		// first quoted 20-character alphanumeric string in the answer.
		String login = common.call(token, "authRequestLogin", conId, base + "workbenchdebugger.html?conId=" + conId);
		assertTrue(login, login.startsWith("200 //OK") && login.contains("https://login.test/authorize"));
		Matcher nonce = Pattern.compile("\"([A-Za-z0-9]{20})\"").matcher(login);
		assertTrue(login, nonce.find());

		// The token claims are the issuer from the metadata file, an audience, an expiry ten
		// minutes ahead, the nonce from the login request, and one role.
		JwtClaims claims = new JwtClaims();
		claims.setIssuer("https://login.test/v2.0");
		claims.setAudience("YOUR_AZURE_APP_ID");
		claims.setExpirationTimeMinutesInTheFuture(10);
		claims.setClaim("nonce", nonce.group(1));
		claims.setStringListClaim("roles", "LNApplicationDebug");
		JsonWebSignature jws = new JsonWebSignature();
		jws.setPayload(claims.toJson());
		jws.setKey(key.getPrivateKey());
		jws.setKeyIdHeaderValue("k1");
		jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_USING_SHA256);
		// The form sends the connection id as state and the signed token in compact form. Its
		// answer is not checked, only its effect on the next getScript call.
		post(browser, "workbenchdebugger.html", "application/x-www-form-urlencoded", "method=login&state="
				+ URLEncoder.encode(conId, StandardCharsets.UTF_8) + "&id_token=" + jws.getCompactSerialization());

		String served = debugger.call(token, "getScript", conId, "p1", "tccomdll0001", "", "10",
				LNSourceTypes.LIBRARY, "no", "no");
		assertTrue(served, served.startsWith("200 //OK") && served.contains("function extern long count() {}"));
	}

	/** Metadata without an end-session endpoint: the logout request still answers, with no endpoint to go to. */
	@Test
	public void logoutWithoutEndSessionEndpointInMetadata() throws Exception {
		// Config is filled from metadata without end_session_endpoint. The logout request of
		// context c1 must then report an idle state with no endpoint.
		Config metadata = new Config();
		metadata.updateFromOpenIDConfig(new ByteArrayInputStream(("{\"issuer\":\"https://login.test/v2.0\","
				+ "\"authorization_endpoint\":\"https://login.test/authorize\",\"jwks_uri\":\"https://login.test/keys\"}")
				.getBytes(StandardCharsets.UTF_8)));
		AuthState state = Context.getInstance("c1", metadata).doLogoutRequest();
		assertTrue(state.toString(), state.isIdle() && state.getEndpoint() == null);
	}

	/**
	 * Returns a new array with type appended after the given types, leaving the input unchanged.
	 */
	private static Class<?>[] concat(Class<?>[] types, Class<?> type) {
		Class<?>[] all = Arrays.copyOf(types, types.length + 1);
		all[types.length] = type;
		return all;
	}
}
