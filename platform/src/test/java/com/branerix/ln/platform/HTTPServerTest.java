/*
 * Starts one HTTP server for the whole class on a free port, with a temporary file root under
 * /files, a consumer key and secret, and queues 11 and 12 answered by StandInErpHost. The setup
 * then polls /api/version until the server answers. Tests reach the server only through
 * HttpURLConnection, checking request forwarding over the queues, a body with an unreadable
 * charset, the management endpoints, OAuth1-protected files, and a stop followed by a restart. The
 * static port, root and the running server are shared by all tests, and startsAndStops rebuilds
 * them through start(). header signs requests without using OAuth1.sign, so the two can be checked
 * against each other.
 */
package com.branerix.ln.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Base64;
import java.util.NoSuchElementException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.baan.baanvm.StandInErpHost;

/**
 * The platform HTTP server as the ERP runtime runs it: startHTTPServer, then addQueue, with the
 * stand-in ERP side answering on the queues.
 */
public class HTTPServerTest
{
    /**
     * These must match the key and secret passed to startHTTPServer.
     */
    private static final String KEY = "consumer";
    private static final String SECRET = "s3cret";
    private static int port;
    private static File root;

    @BeforeClass
    public static void start() throws Exception
    {
        // The port comes from a socket bound to port 0 and then closed, so it is free at that
        // moment.
        port = freePort();
        root = Files.createTempDirectory("fs").toFile();
        Files.write(new File(root, "hello.txt").toPath(), "Hello file".getBytes(StandardCharsets.UTF_8));
        // The ERP side must answer on the same queue numbers that addQueue attaches below.
        new StandInErpHost(11, 12).start();
        // Argument order is the port first, then two settings passed as-is, the URL prefix and
        // folder for static files, then the OAuth1 consumer key and secret.
        HTTPHandlers.startHTTPServer(new String[] { "" + port, "3", "1", "/files", root.getPath(), KEY, SECRET });
        HTTPHandlers.addQueue(new String[] { "11", "12" });
        // Polls for at most 50 × 100 ms = 5 s; if the server never answers, the tests fail on
        // their own requests.
        for (int i = 0; i < 50 && !listening(); i++)
            Thread.sleep(100);
    }

    @AfterClass
    public static void stop()
    {
        HTTPHandlers.stopHTTPServer();
    }

    /** The server runs after startHTTPServer and is gone after stopHTTPServer. */
    @Test
    public void startsAndStops() throws Exception
    {
        assertTrue(listening());
        HTTPHandlers.stopHTTPServer();
        // the run thread is interrupted: it closes the server when it sees that
        for (int i = 0; i < 50 && listening(); i++)
            Thread.sleep(100);
        assertTrue("a stopped server no longer listens", !listening());
        // start() picks a new port and folder, and later tests reach the restarted server through
        // the updated static fields.
        start();
        assertTrue(listening());
    }

    /** A request goes to the ERP side as XML over the attached queues, its reply comes back. */
    @Test
    public void forwardsRequestThroughQueue() throws Exception
    {
        HttpURLConnection c = open("/es_server/orders?id=7", null);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream())
        {
            out.write("<order/>".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        assertEquals("text/plain; charset=UTF-8", c.getHeaderField("Content-Type"));
        // The reply repeats the method, the full URL including its query, and the body, which
        // shows that all three crossed the queues.
        assertEquals("POST http://localhost:" + port + "/es_server/orders?id=7\n<order/>", read(c));
    }

    /** A body that cannot be read is not forwarded as an empty one. */
    @Test
    public void refusesUnreadableBody() throws Exception
    {
        HttpURLConnection c = open("/es_server/orders", null);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // A charset name the JVM does not know makes the body unreadable.
        c.setRequestProperty("Content-Type", "text/xml; charset=x-unknown");
        try (OutputStream out = c.getOutputStream())
        {
            out.write("<order/>".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(500, c.getResponseCode());
    }

    /** Time, version, health and dump endpoints. */
    @Test
    public void answersManagementEndpoints() throws Exception
    {
        HttpURLConnection c = open("/api/time", null);
        assertEquals(200, c.getResponseCode());
        // Checks only the yyyy-MM-dd HH:mm:ss shape, not the time itself.
        assertTrue(read(c).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("LN HTTP Server version: 1.11", read(open("/api/version", null)));
        assertEquals("Healthy", read(open("/es_server/management/v1/health/alwayshealthy", null)));
        assertTrue(read(open("/api/dump", null)).startsWith("Dump at "));
    }

    /** A static file is served only with a valid OAuth1 signature, and only once per nonce. */
    @Test
    public void servesFileBehindOAuth1() throws Exception
    {
        String path = "/files/hello.txt";
        assertEquals(401, open(path, null).getResponseCode());
        // A fresh nonce with the wrong secret still gives 401, so the refusal comes from the
        // signature, not from a replay.
        assertEquals(401, open(path, header(path, "wrong", UUID.randomUUID().toString())).getResponseCode());

        String signed = header(path, SECRET, UUID.randomUUID().toString());
        HttpURLConnection c = open(path, signed);
        assertEquals(200, c.getResponseCode());
        assertEquals("Hello file", read(c));
        // The header is unchanged and still within 300 s, so only the stored nonce refuses it.
        assertEquals("a replayed request is refused", 401, open(path, signed).getResponseCode());
    }

    /** A reply without Headers element has no header, which getHeader reports as it declares. */
    @Test(expected = NoSuchElementException.class)
    public void replyWithoutHeadersHasNoHeader() throws Exception
    {
        HttpXmlResponse reply = new HttpXmlResponse();
        reply.construct("<Response><StatusCode>200</StatusCode><Body>ok</Body></Response>");
        reply.getHeader("Content-Type");
    }

    /**
     * Signs a GET on the full URL without a query. The parameter string is written already sorted
     * by name, and the nonce, a UUID, and the digits of the timestamp encode the same way under
     * enc and OAuth1.encode.
     */
    private static String header(String path, String secret, String nonce) throws Exception
    {
        String ts = "" + Instant.now().getEpochSecond();
        String params = "oauth_consumer_key=" + KEY + "&oauth_nonce=" + nonce + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + ts
                + "&oauth_version=1.0";
        String base = "GET&" + enc("http://localhost:" + port + path) + "&" + enc(params);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sig = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
        // The signature goes out percent-encoded; the server decodes it before comparing.
        return "OAuth oauth_consumer_key=\"" + KEY + "\", oauth_nonce=\"" + nonce + "\", oauth_signature=\"" + enc(sig)
                + "\", oauth_signature_method=\"HMAC-SHA1\", oauth_timestamp=\"" + ts + "\", oauth_version=\"1.0\"";
    }

    private static String enc(String s) throws Exception
    {
        return java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }

    private static HttpURLConnection open(String path, String authorization) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
        // A reply that never comes back through the queues fails the test after 40 s instead of
        // blocking it.
        c.setReadTimeout(40000);
        if (authorization != null)
            c.setRequestProperty("Authorization", authorization);
        return c;
    }

    private static String read(HttpURLConnection c) throws IOException
    {
        try (InputStream in = c.getInputStream())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /**
     * A refused connection, meaning nothing is listening yet, counts as not listening.
     */
    private static boolean listening()
    {
        try
        {
            return open("/api/version", null).getResponseCode() == 200;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    static int freePort() throws IOException
    {
        try (ServerSocket s = new ServerSocket(0))
        {
            return s.getLocalPort();
        }
    }
}
