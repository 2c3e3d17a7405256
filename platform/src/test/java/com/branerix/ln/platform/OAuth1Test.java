/*
 * Checks OAuth1.validateRequest against headers signed by a separately written RFC 5849 signer.
 * One valid request passes, while a changed query, an unknown consumer, a stale timestamp, a
 * missing nonce and an unsupported method each get their own status.
 */
package com.branerix.ln.platform;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The rules of the OAuth1 check behind the static files. */
public class OAuth1Test
{
    /**
     * JUnit makes a new test instance per test, so every test starts with an empty nonce cache.
     */
    private final OAuth1 oauth = new OAuth1("key", "secret");

    @Test
    public void signsQueryParametersAndRefusesBadHeaders() throws Exception
    {
        long now = Instant.now().getEpochSecond();
        // A mixed-case host and an encoded space test the normalization: the signer uses
        // host.example and a=x%20y.
        URI uri = URI.create("http://Host.example:8080/files/a.txt?b=2&a=x%20y");
        assertEquals(200, oauth.validateRequest("GET", uri, header("key", now, uri, "secret")));
        // The header was signed for b=2; this request carries b=3, so only the signature differs.
        assertEquals("a changed query breaks the signature", 401, oauth.validateRequest("GET",
                URI.create("http://host.example:8080/files/a.txt?b=3&a=x%20y"), header("key", now, uri, "secret")));
        assertEquals("unknown consumer", 401, oauth.validateRequest("GET", uri, header("other", now, uri, "secret")));
        // 3600 s is well beyond the 300 s window.
        assertEquals("stale timestamp", 401, oauth.validateRequest("GET", uri, header("key", now - 3600, uri, "secret")));
        assertEquals("missing nonce", 400, oauth.validateRequest("GET", uri,
                "OAuth oauth_consumer_key=\"key\", oauth_signature=\"x\", oauth_signature_method=\"HMAC-SHA1\", oauth_timestamp=\"" + now + "\""));
        // RSA-SHA1 is refused with 400 before the signature is ever checked.
        assertEquals("unsupported method", 400, oauth.validateRequest("GET", uri, header("key", now, uri, "secret").replace("HMAC-SHA1", "RSA-SHA1")));
    }

    /** An Authorization header signed the way RFC 5849 describes, written out here independently. */
    private static String header(String key, long ts, URI uri, String secret) throws Exception
    {
        // Each header gets a new nonce, so the valid request above does not make the later checks
        // fail as replays.
        String nonce = UUID.randomUUID().toString();
        // Already in sorted order, realm left out and no oauth_version, so the optional version
        // check is skipped.
        String params = "a=x%20y&b=2&oauth_consumer_key=" + key + "&oauth_nonce=" + nonce
                + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + ts;
        // Host lowercased and query dropped, matching the base URI that OAuth1 builds.
        String base = "GET&" + enc("http://host.example:8080" + uri.getRawPath()) + "&" + enc(params);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sig = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
        return "OAuth realm=\"files\", oauth_consumer_key=\"" + key + "\", oauth_nonce=\"" + nonce + "\", oauth_signature=\"" + enc(sig)
                + "\", oauth_signature_method=\"HMAC-SHA1\", oauth_timestamp=\"" + ts + "\"";
    }

    private static String enc(String s) throws Exception
    {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }
}
