/*
 * Verifies OAuth 1.0a requests for one consumer key and secret. getInstance keeps one instance per
 * key in a shared map and replaces it when the secret differs. verify checks the header's
 * parameters, key and timestamp, rebuilds the HMAC-SHA1 signature with sign and compares it with
 * the one sent. Only a request that passes all of that reaches addNonce, which records its nonce
 * under a lock, so rejected requests never fill the nonce map.
 */
package com.branerix.erpln.utils.oauth10;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks OAuth 1.0a (RFC 5849) signed requests of one consumer: HMAC-SHA1 over the signature base
 * string built from the method, the base URI and the query and Authorization header parameters,
 * with the consumer secret as key (no token secret). The timestamp must lie within MAX_AGE seconds
 * of now, and a nonce is accepted once in that time.
 */
public class Authenticator {
    /** Seconds a timestamp may differ from now, and a nonce is remembered */
    public static final int MAX_AGE = 300;

    /**
     * oauth_version is not listed, so a header without it is accepted; oauth_token is optional
     * too.
     */
    private static final String[] REQUIRED = { "oauth_consumer_key", "oauth_signature_method", "oauth_signature",
            "oauth_timestamp", "oauth_nonce" };
    private static final Map<String, Authenticator> INSTANCES = new ConcurrentHashMap<>();

    private final String m_key;
    private final String m_secret;
    /**
     * Maps "nonce/token" to the request timestamp; it is touched only inside the synchronized
     * addNonce.
     */
    private final Map<String, Long> m_nonces = new HashMap<>();

    /** The authenticator of a consumer key; a new one when the secret changed. */
    public static Authenticator getInstance(String key, String secret) {
        // A secret that differs from the cached one yields a new instance whose nonce map starts
        // empty.
        return INSTANCES.compute(key, (k, old) -> old != null && old.m_secret.equals(secret) ? old
                : new Authenticator(key, secret));
    }

    private Authenticator(String key, String secret) {
        m_key = key;
        m_secret = secret;
    }

    /**
     * @param baseUri the request URI without query, e.g. http://host:8080/app/service
     * @param query the raw query string, or null
     */
    public AuthorizationStatus verify(String method, String baseUri, String query, String authorizationHeader) {
        // The scheme match ignores case and includes the space; a header shorter than six
        // characters fails.
        if (authorizationHeader == null || !authorizationHeader.regionMatches(true, 0, "OAuth ", 0, 6)) {
            return AuthorizationStatus.MISSING_HEADER;
        }
        Map<String, String> oauth = parseHeader(authorizationHeader.substring(6));
        for (String name : REQUIRED) {
            if (!oauth.containsKey(name)) {
                return AuthorizationStatus.BAD_REQUEST;
            }
        }
        String version = oauth.get("oauth_version");
        // A version that is present must be exactly "1.0"; HMAC-SHA1 is the only method, matched
        // case-sensitively.
        if ((version != null && !version.equals("1.0")) || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
            return AuthorizationStatus.BAD_REQUEST;
        }
        if (!m_key.equals(oauth.get("oauth_consumer_key"))) {
            return AuthorizationStatus.UNKNOWN_CONSUMER;
        }
        long timestamp;
        try {
            timestamp = Long.parseLong(oauth.get("oauth_timestamp"));
        } catch (NumberFormatException e) {
            return AuthorizationStatus.BAD_REQUEST;
        }
        long now = System.currentTimeMillis() / 1000;
        // abs bounds clock skew in both directions: with now 1000, timestamps from 700 to 1300
        // pass and 1301 is EXPIRED.
        if (Math.abs(now - timestamp) > MAX_AGE) {
            return AuthorizationStatus.EXPIRED;
        }
        String expected = sign(method, baseUri, query, oauth);
        // MessageDigest.isEqual compares the Base64 texts without stopping at the first differing
        // byte.
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                oauth.get("oauth_signature").getBytes(StandardCharsets.UTF_8))) {
            return AuthorizationStatus.INVALID_SIGNATURE;
        }
        String token = oauth.get("oauth_token");
        // The nonce is stored with the token, which is empty when absent, so one nonce under two
        // tokens counts as two.
        if (!addNonce(oauth.get("oauth_nonce") + "/" + (token == null ? "" : token), timestamp, now)) {
            return AuthorizationStatus.REPLAYED;
        }
        return AuthorizationStatus.OK;
    }

    private synchronized boolean addNonce(String nonce, long timestamp, long now) {
        Iterator<Long> it = m_nonces.values().iterator();
        while (it.hasNext()) {
            // Entries age by the request's timestamp, not by arrival time: timestamp 1000 is
            // dropped once now reaches 1301. While the clock does not go back, a dropped nonce can
            // not come back as OK, because its timestamp already fails the MAX_AGE check in
            // verify.
            if (it.next() + MAX_AGE < now) {
                it.remove();
            }
        }
        return m_nonces.putIfAbsent(nonce, timestamp) == null;
    }

    private String sign(String method, String baseUri, String query, Map<String, String> oauth) {
        List<String[]> params = new ArrayList<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // Names and values are decoded, then re-encoded, so different escapings of one
                // character sign alike; a pair without '=' gets an empty value, and '+' decodes to
                // a space.
                params.add(new String[] { encode(decode(name)), encode(decode(value)) });
            }
        }
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            // Every header parameter except oauth_signature and realm is signed, whether or not it
            // starts with oauth_.
            if (!e.getKey().equals("oauth_signature") && !e.getKey().equals("realm")) {
                params.add(new String[] { encode(e.getKey()), encode(e.getValue()) });
            }
        }
        // Sorts by encoded name, then by encoded value for repeated names; encoded text is ASCII,
        // so char order is byte order.
        params.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        StringBuilder normalized = new StringBuilder();
        for (String[] p : params) {
            if (normalized.length() > 0) {
                normalized.append('&');
            }
            normalized.append(p[0]).append('=').append(p[1]);
        }
        String baseString = method.toUpperCase(Locale.ROOT) + '&' + encode(normalizeUri(baseUri)) + '&'
                + encode(normalized.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key is the encoded consumer secret plus '&', with the token secret after it left
            // empty.
            mac.init(new SecretKeySpec((encode(m_secret) + '&').getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scheme and host in lower case, the default port left out (RFC 5849, 3.4.1.2). */
    private static String normalizeUri(String baseUri) {
        URI uri = URI.create(baseUri);
        String scheme = uri.getScheme().toLowerCase(Locale.ROOT);
        int port = uri.getPort();
        boolean defaultPort = port == -1 || (scheme.equals("http") && port == 80)
                || (scheme.equals("https") && port == 443);
        String path = uri.getRawPath();
        return scheme + "://" + uri.getHost().toLowerCase(Locale.ROOT) + (defaultPort ? "" : ":" + port)
                + (path == null || path.isEmpty() ? "/" : path);
    }

    private static Map<String, String> parseHeader(String header) {
        Map<String, String> result = new HashMap<>();
        for (String part : header.split(",")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = part.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // '+' becomes %2B before decoding so a literal plus survives URLDecoder, which would
            // read it as a space; a later duplicate name overwrites an earlier one.
            result.put(decode(part.substring(0, eq).trim().replace("+", "%2B")), decode(value.replace("+", "%2B")));
        }
        return result;
    }

    static String encode(String s) {
        try {
            // URLEncoder does form encoding, and the replacements turn it into RFC 3986 style: "a
            // b*~" becomes "a+b*%7E", then "a%20b%2A~".
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
