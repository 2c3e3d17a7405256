package com.branerix.ln.workbench.server.web;

import com.branerix.ln.workbench.server.dll.InitOutput;
import com.branerix.ln.workbench.shared.IBackendParameters;

import java.io.IOException;
import java.io.Writer;
import java.util.EnumSet;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.owasp.esapi.Encoder;
import org.owasp.esapi.reference.DefaultEncoder;

/**
 * Writes the initial html document for the workbench application.
 */
public class GwtHtmlWriter {
    /**
     * Write the startup html document.
     * 
     * @param module
     *        the GWT module
     * @param backendParameters
     *        the backend parameters
     * @param startupParameters
     *        the startup parameters
     * @param includeScript
     *        the include script
     * @param maptypes
     *        the map types
     * @param parentUrls
     *        the parent url to allow for iFraming
     * @param aStartedByMingle
     *        indicates if the Workbench started by Mingle
     * @param response
     *        the response
     * @throws IOException
     *         if an {@link IOException} occurs
     */
    public static void writeStartupHtmlDocument(String module, InitOutput backendParameters,
            StartupParameters startupParameters, String includeScript, EnumSet<IBackendParameters.MapType> maptypes,
            String parentUrls, boolean aStartedByMingle, HttpServletResponse response) throws IOException {
        // Headers must be set before getWriter, because the content type and charset fix the
        // writer's encoding.
        setResponseHeaders(response, parentUrls, aStartedByMingle);

        // try-with-resources closes the response writer, so nothing more can be written to the
        // response after this call.
        try (Writer out = response.getWriter()) {
            doWriteDocument(out, module, "Workbench", backendParameters, startupParameters, includeScript,
                    maptypes);
        }
    }

    /**
     * Write log html document.
     *
     * @param a_response
     * @param a_language
     * @param a_moduleName
     * @param a_cloudEnabled
     * @param a_parentUrls
     * @param a_token
     * @throws IOException
     */
    public static void writeLogHtmlDocument(HttpServletResponse a_response, String a_language, String a_moduleName, boolean a_cloudEnabled,
                                            String a_parentUrls, String a_token) throws IOException {
        // The log page never passes the started flag, so with two or more parent URLs
        // X-Frame-Options uses the second one.
        setResponseHeaders(a_response, a_parentUrls, false);

        try (Writer out = a_response.getWriter()) {
            // ESAPI encoder for values placed into HTML attributes and JavaScript strings.
            final Encoder enc = DefaultEncoder.getInstance();
            out.write("<!doctype html>");
            out.write("<html>");
            out.write("<head>");
            out.write("<meta http-equiv='content-type' content='text/html; charset=UTF-8'>");
            out.write("<meta http-equiv='X-UA-Compatible' content='IE=edge'>");
            // The whole "locale=" value is encoded because it sits inside a single-quoted
            // attribute.
            out.write("<meta name='gwt:property' content='" + enc.encodeForHTMLAttribute("locale=" + a_language) + "'>");
            out.write("<meta name='ROBOTS' content='NOINDEX, NOFOLLOW'>");
            out.write("<title>" + a_moduleName + " Log</title>");
            out.write(
                    "<script type='text/javascript' language='javascript' src='logview/logview.nocache.js'></script>");
            // write init parameters
            out.write("<script type='text/javascript' >");
            // Boolean.toString yields only true or false, so no encoding is needed.
            out.write("var cloudEnabled = " + Boolean.toString(a_cloudEnabled) + ";");
            // The token sits inside a single-quoted JavaScript string, so it is encoded for
            // JavaScript.
            out.write("var token = \'" + enc.encodeForJavaScript(a_token) + "\';");
            out.write("</script>");
            out.write("</head>");
            out.write("<body role='document' style='background: #ffffff'>");
            out.write("<noscript aria-hidden='true'>");
            out.write("<div style='width: 22em; position: absolute; left: 50%; margin-left: -11em;"
                    + " color: red; background-color: white; border: 1px solid red; padding: 4px;"
                    + " font-family: sans-serif'>");
            out.write("Your web browser must have JavaScript enabled in order for this application to display"
                    + " correctly.");
            out.write("</div>");
            out.write("</noscript>");
            out.write("</body>");
            out.write("</html>");
        }
    }

    /**
     * Sets the response headers. To allow iFrameing, there are quite a number
     * of headers to set.
     *
     * @param a_response
     *        the response to set headers in.
     * @param a_parentUrls
     *        the parent url to allow to iFrame the workbench.
     * @param a_startedByMingle
     *        indicates if the Workbench was started by Mingle
     */
    private static void setResponseHeaders(HttpServletResponse a_response, String a_parentUrls,
            boolean a_startedByMingle) {
        // The declared UTF-8 charset matches the meta tag written into every document.
        a_response.setContentType("text/html; charset=utf-8");
        Utils.setCacheHeaders(a_response);

        a_response.setHeader("Referrer-Policy", "strict-origin-when-cross-origin");

        // A blank value sends none of the three framing and privacy headers.
        if (StringUtils.isNotBlank(a_parentUrls)) {
            // a_parentUrls is a space-separated list of origins, the form frame-ancestors expects.
            a_response.setHeader("Content-Security-Policy", "frame-ancestors " + a_parentUrls);

            /*
             * "X-Frame-Options" takes a single URI: the first parent URI when
             * started by Mingle, otherwise the second one if there is one.
             */
            String allowFrom;
            String[] uris = StringUtils.split(a_parentUrls, ' ');
            // With entries A and B, a set flag gives ALLOW-FROM A and a cleared flag gives B; with
            // one entry A is used either way.
            if (!a_startedByMingle && uris.length > 1) {
                allowFrom = uris[1];
            } else {
                allowFrom = uris[0];
            }

            a_response.setHeader("X-Frame-Options", "ALLOW-FROM " + allowFrom);

            // Compact P3P policy header
            a_response.setHeader("P3P", "CP=\"Infor doesn't have any p3p policies\"");
        }
    }

    /**
     * Create html document layout and load the GWT application.
     *
     * @param out
     *        the output writer
     * @param module
     *        the GWT module
     * @param title
     *        the title for window
     * @param backendParameters
     *        backend parameters
     * @param startupParameters
     *        startup parameters
     * @param includeScript
     *        an optional script to include in the document head
     * @param a_maptypes
     *        the map types
     * @throws IOException
     *         if an {@link IOException} occurs
     */
    private static void doWriteDocument(Writer out, String module, String title, InitOutput backendParameters,
            StartupParameters startupParameters, String includeScript, EnumSet<IBackendParameters.MapType> a_maptypes)
            throws IOException {
        final Encoder enc = DefaultEncoder.getInstance();
        out.write("<!doctype html>");
        out.write("<html>");
        out.write("<head>");
        out.write("<meta http-equiv='content-type' content='text/html; charset=UTF-8'>");
        out.write("<meta http-equiv='X-UA-Compatible' content='IE=Edge'>");
        // Only the language is encoded; the "locale=" prefix is literal.
        out.write("<meta name='gwt:property' content='locale="
                + enc.encodeForHTMLAttribute(startupParameters.getLanguage()) + "'>");
        out.write("<meta name='ROBOTS' content='NOINDEX, NOFOLLOW'>");
        // title
        out.write("<title>" + title + "</title>");
        // application specific javascript include
        if (StringUtils.isNotEmpty(includeScript)) {
            // includeScript is written as given, so it must already be complete markup.
            out.write(includeScript);
        }
        // write init parameters
        out.write("<script type='text/javascript' >");

        // Each JSON text is embedded in a single-quoted JavaScript string literal, so the page
        // script receives backendParams and startupParams as strings, not objects.
        String backendParams = toJsonString(backendParameters, enc);
        String startupParams = toJsonString(startupParameters, enc);
        StringBuilder startupCode = new StringBuilder();
        startupCode.append("var backendParams = '").append(backendParams).append("';\n").append("var startupParams = '")
                .append(startupParams).append("';\n");
        out.write(startupCode.toString());

        out.write("</script>");
        // The module name is both folder and script name, e.g. module "wb" loads wb/wb.nocache.js.
        out.write("<script type='text/javascript' language='javascript' src='" + module + "/" + module
                + ".nocache.js'></script>");
        // for OpenLayers
        if (!a_maptypes.isEmpty()) {
            out.write("<script type='text/javascript' language='javascript' src='" + module
                    + "/openlayers/OpenLayers.js'></script>");
        }
        // The key is added as the client parameter only when non-empty; the URL always ends with
        // sensor=false.
        if (a_maptypes.contains(IBackendParameters.MapType.GOOGLEMAPS)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("<script type='text/javascript' src='https://maps.googleapis.com/maps/api/js?");
            if (StringUtils.isNotEmpty(backendParameters.getGoogleKey())) {
                buffer.append("client=").append(backendParameters.getGoogleKey()).append("&");
            }
            buffer.append("sensor=false'></script>");

            out.write(buffer.toString());
        }
        if (a_maptypes.contains(IBackendParameters.MapType.OPENSTREETMAP)) {
            out.write(
                    "<script type='text/javascript' src='https://www.openstreetmap.org/openlayers/OpenStreetMap.js'></script>");
        }
        out.write("</head>");
        out.write("<body style='background: #ffffff' role='application'>");
        out.write("<noscript aria-hidden='true'>");
        out.write("<div style='width: 22em; position: absolute; left: 50%; margin-left: -11em;"
                + " color: red; background-color: white; border: 1px solid red; padding: 4px;"
                + " font-family: sans-serif'>");
        out.write("Your web browser must have JavaScript enabled in order for this application to display"
                + " correctly.");
        out.write("</div>");
        out.write("</noscript>");
        out.write("</body>");
        out.write("</html>");
    }

    /**
     * Converts the backend parameters to json string
     *
     * @param backendParameters
     *        the backend parameters
     * @param encoder
     *        the encoder
     * @return json string
     */
    private static String toJsonString(InitOutput backendParameters, Encoder encoder) {
        // A comma is appended between fields only, so no trailing comma appears; a new field needs
        // its own separator.
        StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        appendStringParam(buffer, encoder, "bingKey", backendParameters.getBingKey());
        buffer.append(',');
        appendStringParam(buffer, encoder, "googleKey", backendParameters.getGoogleKey());
        buffer.append(',');
        // getDefaultMap must not be null here; a null permission is sent as an empty string
        // instead.
        appendStringParam(buffer, encoder, "defaultMap", backendParameters.getDefaultMap().name());
        buffer.append(',');
        appendStringParam(buffer, encoder, "permission",
                backendParameters.getPermission() != null ? backendParameters.getPermission().name() : "");
        buffer.append(',');
        // Integers are written unquoted; a null Integer prints as null, which is still valid JSON.
        appendIntParam(buffer, "firstDayOfWeek", backendParameters.getFirstDayOfWeek());
        buffer.append(',');
        appendStringParam(buffer, encoder, "graphUrl", backendParameters.getGraphUrl());
        buffer.append(',');
        appendStringParam(buffer, encoder, "graphRepository", backendParameters.getGraphRepository());
        buffer.append(',');
        appendStringParam(buffer, encoder, "graphProject", backendParameters.getGraphProject());
        buffer.append(',');
        appendStringParam(buffer, encoder, "graphCatalog", backendParameters.getGraphCatalog());
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Converts the startup parameters to json string
     *
     * @param startupParameters
     *        the startup parameters
     * @param encoder
     *        the encoder
     * @return json string
     */
    private static String toJsonString(StartupParameters startupParameters, Encoder encoder) {
        StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        appendIntParam(buffer, "sessionTimeout", startupParameters.getSessionTimeout());
        buffer.append(',');
        appendStringParam(buffer, encoder, "language", startupParameters.getLanguage());
        buffer.append(',');
        appendStringParam(buffer, encoder, "dateFormat", startupParameters.getDateFormat());
        buffer.append(',');
        appendStringParam(buffer, encoder, "timeMediumFormat", startupParameters.getTimeMediumFormat());
        buffer.append(',');
        appendStringParam(buffer, encoder, "timeShortFormat", startupParameters.getTimeShortFormat());
        buffer.append(',');
        appendStringParam(buffer, encoder, "decimalSeparator", startupParameters.getDecimalSeparator());
        buffer.append(',');
        appendStringParam(buffer, encoder, "groupingSeparator", startupParameters.getGroupingSeparator());
        buffer.append(',');
        appendStringParam(buffer, encoder, "sessionCode", startupParameters.getSessionCode());
        buffer.append(',');
        appendStringParam(buffer, encoder, "connectionId", startupParameters.getConnectionId());
        buffer.append(',');
        appendStringParam(buffer, encoder, "token", startupParameters.getToken());
        buffer.append('}');
        return buffer.toString();

    }

    /**
     * Appends a string parameter to buffer
     *
     * @param buffer
     *        the buffer to append param to
     * @param encoder
     *        the encoder
     * @param key
     *        the key
     * @param value
     *        the value
     */
    private static void appendStringParam(StringBuilder buffer, Encoder encoder, String key, String value) {
        // The key is written unencoded, so keys must be plain names without quotes or backslashes.
        buffer.append('"').append(key).append("\":\"").append(encoder.encodeForJavaScript(value)).append('"');
    }

    /**
     * Appends a integer parameter to buffer
     *
     * @param buffer
     *        the buffer to append param to
     * @param key
     *        the key
     * @param value
     *        the value
     */
    private static void appendIntParam(StringBuilder buffer, String key, Integer value) {
        // Writes "key":value, e.g. "sessionTimeout":30.
        buffer.append('"').append(key).append("\":").append(value);
    }

    private GwtHtmlWriter() {
    }
}
