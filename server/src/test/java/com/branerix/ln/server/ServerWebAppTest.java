/*
 * Integration tests that run the server web app in an embedded Jetty on a free port, using its
 * web.xml plus an override descriptor that supplies the config folder and the OAuth consumer key
 * and secret. start runs once for the class: it clears the config folder, writes the override,
 * starts the server and makes a temporary work folder. The tests then send real HTTP requests,
 * most of them signed by request through sign. They check status codes, files written in the work
 * folder, and the per-user logs reached through the web app's log4j configuration. All tests share
 * the one server and the state of the UserLog appender.
 */
package com.branerix.ln.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server web app as its web.xml joins it, in Jetty. */
public class ServerWebAppTest {
    /**
     * Used both as the OAuthConsumerKey context parameter and as oauth_consumer_key in every
     * signed header, so the two always match.
     */
    private static final String KEY = "bmlconverter";
    /**
     * Matches the OAuthConsumerSecret context parameter; refusesBadSignature passes a different
     * secret to sign to get a signature that does not verify.
     */
    private static final String SECRET = "test-secret";
    private static final File TARGET = new File("target");
    private static final File CONFIG = new File(TARGET, "test-config");
    private static Server server;
    private static WebAppContext webapp;
    private static String base;
    private static File work;

    @BeforeClass
    public static void start() throws Exception {
        // Clears files left by an earlier run, so startCopiesLog4jTemplate checks a log4j2.xml
        // written during this start; only plain files can be deleted this way, not non-empty
        // subfolders.
        if (CONFIG.exists()) {
            for (File f : CONFIG.listFiles()) {
                f.delete();
            }
        }
        File override = new File(TARGET, "test-override-web.xml");
        Files.write(override.toPath(), ("<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\">"
                + param("ConfigPath", CONFIG.getAbsolutePath()) + param("OAuthConsumerKey", KEY)
                + param("OAuthConsumerSecret", SECRET) + "</web-app>").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the operating system pick a free port, which base reads back once the server
        // has started.
        server = new Server(0);
        webapp = new WebAppContext("src/main/webapp", "/server");
        webapp.setOverrideDescriptor(override.getPath());
        // one class loader for the test and the web app, so both see the same log4j context
        webapp.setClassLoader(ServerWebAppTest.class.getClassLoader());
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/server";
        // Every POST sends this folder as user.dir; the tests write their inputs here and read the
        // converter's outputs from here.
        work = Files.createTempDirectory("bml").toFile();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /** The listener puts log4j2.xml in the config folder from the template and starts log4j with it. */
    @Test
    public void startCopiesLog4jTemplate() throws Exception {
        // Reads from CONFIG, the folder passed as ConfigPath, not from the webapp folder.
        String config = new String(Files.readAllBytes(new File(CONFIG, "log4j2.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(config.contains("<Custom name=\"UserLog\">"));
        // getAppender gives null when the running configuration has no appender named UserLog.
        assertTrue(userLog() != null);
    }

    /** Ping, and BML converted to PDF and to BML, and lines wrapped. */
    @Test
    public void convertsBml() throws Exception {
        // An empty query with a null authorization makes request sign this GET itself.
        HttpURLConnection ping = request("GET", "/bmlconverter/ping", "", null);
        assertEquals(200, ping.getResponseCode());
        assertEquals("no-cache", ping.getHeaderField("Pragma"));

        // The form feed splits this into two pages, and the first page holds two lines.
        Files.write(new File(work, "report.bml").toPath(), "Page one\nline two\fPage two".getBytes(StandardCharsets.UTF_8));
        // The output name ends in .pdf, so a PDF is expected, with two pages from the one form
        // feed.
        assertEquals("OK", post("{\"method\":\"convertBML\",\"args\":[\"report.bml\",\"report.pdf\"]}"));
        try (PDDocument pdf = Loader.loadPDF(new File(work, "report.pdf"))) {
            assertEquals(2, pdf.getNumberOfPages());
            assertTrue(new PDFTextStripper().getText(pdf).contains("line two"));
        }
        // Any other extension gives a BML copy; the input has no \r\n, so the copy equals the
        // input.
        assertEquals("OK", post("{\"method\":\"convertBML\",\"args\":[\"report.bml\",\"copy.bml\"]}"));
        assertEquals("Page one\nline two\fPage two", read(new File(work, "copy.bml")));

        Files.write(new File(work, "text.txt").toPath(), "aaaa bbbb cccc\nd".getBytes(StandardCharsets.UTF_8));
        // Courier 10 pt: 6 pt a character, so 60 pt hold "aaaa bbbb" (54 pt) but not one more word
        assertEquals("3", post("{\"method\":\"saveLines\",\"fileIn\":\"text.txt\",\"fileOut\":\"lines.txt\",\"fontSize\":\"10\",\"width\":\"60\"}"));
        assertEquals("aaaa bbbb\ncccc\nd\n", read(new File(work, "lines.txt")));

        // An empty authorization on a POST is still signed by request, so the 500 comes from the
        // unknown method and not from a refused signature.
        HttpURLConnection bad = request("POST", "/bmlconverter/convert", "{\"method\":\"print\"}", "");
        assertEquals(500, bad.getResponseCode());
    }

    /** The request's user and tenant pick the in-memory log that gets the events, at its own level. */
    @Test
    public void keepsLogPerUser() throws Exception {
        CustomAppender appender = userLog();
        // Setting a level gives alice a log; bob never gets a level, so his stream stays null.
        appender.setUserLogLevel("alice", "t1", "INFO");
        assertEquals(200, request("GET", "/bmlconverter/ping", "user=alice&tenant=t1", null).getResponseCode());
        assertTrue(text(appender.getInputStream("alice", "t1")).contains("Ping"));
        assertNull("no log for a user without a level", appender.getInputStream("bob", "t1"));

        appender.setUserLogLevel("alice", "t1", "WARN");
        // Length taken before a second ping at WARN; the assertion below expects the ping's INFO
        // events to add nothing.
        int size = text(appender.getInputStream("alice", "t1")).length();
        request("GET", "/bmlconverter/ping", "user=alice&tenant=t1", null).getResponseCode();
        assertEquals("INFO events are left out at WARN", size, text(appender.getInputStream("alice", "t1")).length());

        // The test expects OFF to remove alice's log, so her stream is null again.
        appender.setUserLogLevel("alice", "t1", "OFF");
        assertNull(appender.getInputStream("alice", "t1"));
    }

    /** AuthFilter lets only requests with a valid OAuth 1.0 signature through. */
    @Test
    public void refusesBadSignature() throws Exception {
        // Comments are stripped first, so an AuthFilter entry that is commented out does not count
        // as present.
        String webXml = read(new File("src/main/webapp/WEB-INF/web.xml")).replaceAll("(?s)<!--.*?-->", "");
        // Without the filter in web.xml this test is skipped rather than failed.
        assumeTrue("AuthFilter is not in web.xml yet", webXml.contains("com.branerix.ln.server.AuthFilter"));
        // An empty authorization on a GET is sent as given, which means no Authorization header at
        // all.
        assertEquals(401, request("GET", "/bmlconverter/ping", "", "").getResponseCode());
        // Signed with a wrong secret, so the HMAC cannot match one made with SECRET.
        assertEquals(401, request("GET", "/bmlconverter/ping", "", sign("GET", "/bmlconverter/ping", "", "wrong")).getResponseCode());
        // A null authorization makes request sign with SECRET, so this request is expected to pass
        // the filter.
        assertEquals(200, request("GET", "/bmlconverter/ping", "", null).getResponseCode());
    }

    private static CustomAppender userLog() {
        // With currentContext false, log4j picks the context by the given loader, which start made
        // the test's own loader.
        LoggerContext context = (LoggerContext) LogManager.getContext(webapp.getClassLoader(), false);
        return context.getConfiguration().getAppender("UserLog");
    }

    private String post(String json) throws Exception {
        HttpURLConnection c = request("POST", "/bmlconverter/convert", json, "");
        assertEquals(200, c.getResponseCode());
        return text(c.getInputStream());
    }

    /** A request signed with the right secret; a POST body is sent with user.dir pointing at the work folder. */
    private static HttpURLConnection request(String method, String path, String bodyOrQuery, String authorization) throws Exception {
        boolean post = method.equals("POST");
        // For a POST the query holds only user.dir and bodyOrQuery is the JSON body; for any other
        // method bodyOrQuery is the query itself.
        String query = post ? "user.dir=" + URLEncoder.encode(work.getPath(), "UTF-8") : bodyOrQuery;
        HttpURLConnection c = (HttpURLConnection) new URL(base + path + (query.isEmpty() ? "" : "?" + query)).openConnection();
        c.setRequestMethod(method);
        // && binds tighter than ||, so a null authorization is always signed, an empty one is
        // signed only for POST, and anything else is sent as given.
        String auth = authorization == null || authorization.isEmpty() && post ? sign(method, path, query, SECRET) : authorization;
        if (!auth.isEmpty()) {
            c.setRequestProperty("Authorization", auth);
        }
        if (post) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(bodyOrQuery.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    /** An OAuth 1.0a HMAC-SHA1 Authorization header, written out as RFC 5849 describes it. */
    private static String sign(String method, String path, String query, String secret) throws Exception {
        // A fresh nonce and a timestamp in seconds for each call, so no two headers are the same.
        String nonce = UUID.randomUUID().toString();
        long ts = System.currentTimeMillis() / 1000;
        List<String> params = new ArrayList<>();
        // Query parameters are part of the signed set; each is decoded, then encoded again with
        // enc, so a '+' for a space in the query becomes %20 here.
        for (String pair : query.isEmpty() ? new String[0] : query.split("&")) {
            String[] nv = pair.split("=", 2);
            params.add(enc(URLDecoder.decode(nv[0], "UTF-8")) + "=" + enc(URLDecoder.decode(nv.length > 1 ? nv[1] : "", "UTF-8")));
        }
        params.add("oauth_consumer_key=" + KEY);
        params.add("oauth_nonce=" + nonce);
        params.add("oauth_signature_method=HMAC-SHA1");
        params.add("oauth_timestamp=" + ts);
        // Sorted as whole "name=value" strings; here the four oauth_ parameters sort ahead of
        // user.dir.
        params.sort(null);
        // Base string: the method, the encoded URL without its query, and the encoded parameter
        // string, joined by '&'.
        String baseString = method + "&" + enc(base + path) + "&" + enc(String.join("&", params));
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the consumer secret followed by '&' with an empty token secret.
        mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sig = Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
        // The Base64 signature is percent-encoded again, so its '+', '/' and '=' characters pass
        // unchanged in the header.
        return "OAuth oauth_consumer_key=\"" + KEY + "\", oauth_nonce=\"" + nonce + "\", oauth_signature=\"" + enc(sig)
                + "\", oauth_signature_method=\"HMAC-SHA1\", oauth_timestamp=\"" + ts + "\"";
    }

    private static String enc(String s) throws Exception {
        // URLEncoder does form encoding; these replacements turn its output into RFC 3986
        // percent-encoding, with a space as %20, '*' encoded and '~' left as is.
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String param(String name, String value) {
        return "<context-param><param-name>" + name + "</param-name><param-value>" + value + "</param-value></context-param>";
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String text(InputStream in) throws IOException {
        // Closes the given stream once it has been read.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
