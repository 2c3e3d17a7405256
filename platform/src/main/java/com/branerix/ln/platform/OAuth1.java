/*
 * validateRequest checks, in a fixed order, the Authorization prefix, the required parameters, the
 * version and method, the consumer key and the timestamp. It then has sign recompute the signature
 * from the method, the URI and the header parameters, and compares the two. Only a request that
 * passes all of this is recorded in the per-instance NonceCache, so rejected requests never use up
 * a nonce. Each refusal goes through fail, which logs the reason and returns the status code. The
 * static encode and decode helpers give one byte form to both the query and the header parameters.
 */
package com.branerix.ln.platform;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks OAuth 1.0a (RFC 5849) signed requests: HMAC-SHA1 over the signature base string built
 * from the method, the base URI and the query and Authorization header parameters, with the
 * consumer secret as key (no token secret). The timestamp must lie within MAX_AGE seconds of now,
 * and a nonce is accepted once in that time.
 */
class OAuth1
{
	/** Seconds a timestamp may differ from now, and a nonce is remembered */
	static final int MAX_AGE = 300;

	/**
	 * Static and replaceable through registerLogger, so every OAuth1 instance logs to the logger
	 * registered last.
	 */
	private static Logger logger = LogManager.getLogger(OAuth1.class);

	private final String mConsumerKey;
	private final String mConsumerSecret;
	/**
	 * Each OAuth1 instance has its own cache, so a nonce is refused again only by the instance
	 * that accepted it.
	 */
	private final NonceCache mNonceCache = new NonceCache(MAX_AGE);

	static void registerLogger(Logger iLogger)
	{
		logger = iLogger;
	}

	OAuth1(String consumerKey, String consumerSecret)
	{
		mConsumerKey = consumerKey;
		// A null secret becomes "", which makes the HMAC key just "&".
		mConsumerSecret = consumerSecret == null ? "" : consumerSecret;
	}

	/**
	 * @return 200 when the request carries a valid signature, 400 when the header lacks a
	 *         parameter or names an unsupported version or method, else 401
	 */
	int validateRequest(String method, URI fullUri, String authorizationHeader)
	{
		// The "OAuth " prefix is matched in any case; a header of only "OAuth" or with another
		// scheme gives 401.
		if (authorizationHeader == null || !authorizationHeader.regionMatches(true, 0, "OAuth ", 0, 6))
			return fail(401, "no OAuth Authorization header");

		// Everything after the six-character prefix is the comma-separated parameter list.
		Map<String, String> oauth = parseHeader(authorizationHeader.substring(6));
		// Any of these five missing gives 400 before any key or signature check.
		for (String name : new String[] { "oauth_consumer_key", "oauth_signature_method", "oauth_signature", "oauth_timestamp", "oauth_nonce" })
		{
			if (!oauth.containsKey(name))
				return fail(400, "missing " + name);
		}
		String version = oauth.get("oauth_version");
		// oauth_version is optional, but if present it must be exactly "1.0".
		if (version != null && !version.equals("1.0"))
			return fail(400, "unsupported oauth_version " + version);
		if (!"HMAC-SHA1".equals(oauth.get("oauth_signature_method")))
			return fail(400, "unsupported oauth_signature_method " + oauth.get("oauth_signature_method"));
		if (mConsumerKey == null || !mConsumerKey.equals(oauth.get("oauth_consumer_key")))
			return fail(401, "unknown consumer key");

		long timestamp;
		try
		{
			// A timestamp that is not a whole number gives 400, not 401.
			timestamp = Long.parseLong(oauth.get("oauth_timestamp"));
		}
		catch (NumberFormatException e)
		{
			return fail(400, "bad oauth_timestamp");
		}
		// Refuses timestamps too far in the past or the future. For example, with now 1000, a
		// timestamp of 650 differs by 350, which is over 300, so it gives 401.
		if (Math.abs(Instant.now().getEpochSecond() - timestamp) > MAX_AGE)
			return fail(401, "oauth_timestamp out of range");

		String expected = sign(method, fullUri, oauth, mConsumerSecret);
		byte[] given = oauth.get("oauth_signature").getBytes(StandardCharsets.UTF_8);
		// MessageDigest.isEqual compares every byte without stopping at the first difference. The
		// expected value is Base64 and the given one is already percent-decoded by parseHeader.
		if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given))
			return fail(401, "signature mismatch");

		String token = oauth.get("oauth_token");
		// The nonce is recorded together with its timestamp, consumer key and token, with "" for
		// an absent token, and only after the signature matched.
		if (!mNonceCache.add(new Nonce(oauth.get("oauth_nonce"), timestamp, mConsumerKey, token == null ? "" : token)))
			return fail(401, "nonce already used");

		return 200;
	}

	/**
	 * The HMAC-SHA1 signature (Base64) of a request, given its oauth_* parameters
	 * (oauth_signature and realm are left out of the base string).
	 */
	static String sign(String method, URI fullUri, Map<String, String> oauth, String consumerSecret)
	{
		List<String[]> params = new ArrayList<String[]>();
		// The raw query is split on & and = before decoding, so an encoded %26 or %3D stays inside
		// its name or value.
		String query = fullUri.getRawQuery();
		if (query != null && !query.isEmpty())
		{
			for (String pair : query.split("&"))
			{
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				// A pair without '=' is signed with an empty value: "flag" becomes flag=.
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				// Decoding then re-encoding normalizes the query: a=x%20y and a=x+y both become
				// a=x%20y.
				params.add(new String[] { encode(formDecode(name)), encode(formDecode(value)) });
			}
		}
		for (Map.Entry<String, String> e : oauth.entrySet())
		{
			// realm and the signature itself are never part of the base string; every other
			// oauth_* parameter, including oauth_version, is.
			if (!e.getKey().equals("oauth_signature") && !e.getKey().equals("realm"))
				params.add(new String[] { encode(e.getKey()), encode(e.getValue()) });
		}
		// Sorts by encoded name, and by encoded value for equal names; after encode the strings
		// are ASCII, so compareTo matches byte order.
		params.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));

		StringBuilder normalized = new StringBuilder();
		for (String[] p : params)
		{
			if (normalized.length() > 0)
				normalized.append('&');
			normalized.append(p[0]).append('=').append(p[1]);
		}

		// The normalized parameters are encoded again, so a=x%20y appears as a%3Dx%2520y. An
		// example is
		// GET&http%3A%2F%2Fhost.example%3A8080%2Ffiles%2Fa.txt&a%3Dx%2520y%26b%3D2%26oauth_...
		String baseString = method.toUpperCase(Locale.ROOT) + '&' + encode(baseUri(fullUri)) + '&' + encode(normalized.toString());
		try
		{
			Mac mac = Mac.getInstance("HmacSHA1");
			// The key is the encoded consumer secret followed by '&' and an empty token secret.
			// For example, "secret" gives "secret&".
			mac.init(new SecretKeySpec((encode(consumerSecret) + '&').getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			return Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			// Every Java platform must provide HmacSHA1, so the checked exceptions are rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * fullUri must be absolute with a host; getScheme or getHost returning null would throw here.
	 */
	private static String baseUri(URI uri)
	{
		String scheme = uri.getScheme().toLowerCase(Locale.ROOT);
		int port = uri.getPort();
		boolean defaultPort = port == -1 || (scheme.equals("http") && port == 80) || (scheme.equals("https") && port == 443);
		String path = uri.getRawPath();
		return scheme + "://" + uri.getHost().toLowerCase(Locale.ROOT) + (defaultPort ? "" : ":" + port)
				+ (path == null || path.isEmpty() ? "/" : path);
	}

	private static Map<String, String> parseHeader(String header)
	{
		Map<String, String> result = new HashMap<String, String>();
		// Parts without '=' are ignored, and a repeated name keeps its last value.
		for (String part : header.split(","))
		{
			int eq = part.indexOf('=');
			if (eq < 0)
				continue;
			String name = part.substring(0, eq).trim();
			String value = part.substring(eq + 1).trim();
			// Quotes are removed only when both ends carry one; a lone quote character stays as it
			// is.
			if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
				value = value.substring(1, value.length() - 1);
			// realm is parsed like the others; only sign leaves it out.
			result.put(percentDecode(name), percentDecode(value));
		}
		return result;
	}

	static String encode(String s)
	{
		try
		{
			// URLEncoder's form encoding is turned into RFC 3986 encoding. For example, "x y*~"
			// gives "x+y*%7E", which becomes "x%20y%2A~".
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static String percentDecode(String s)
	{
		// A literal '+' is escaped first so it survives decoding as '+'. For example, an unencoded
		// Base64 signature "ab+c" stays "ab+c" instead of turning into "ab c".
		return formDecode(s.replace("+", "%2B"));
	}

	/**
	 * Form decoding, in which '+' becomes a space, as the query parameters need.
	 */
	private static String formDecode(String s)
	{
		try
		{
			return URLDecoder.decode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException | IllegalArgumentException e)
		{
			// A malformed escape such as "%zz" is returned unchanged instead of failing the
			// request.
			return s;
		}
	}

	private static int fail(int status, String reason)
	{
		// Every refusal is logged at warn with its status and reason.
		logger.warn("esHTTPServer: OAuth1 request refused (" + status + "): " + reason);
		return status;
	}
}
