/*
 * Builds an XML copy of an incoming JLHTTP request for forwarding to the backend: a root
 * HttpRequest whose children are Method, Uri, HttpVersion, Headers and Body, filled in that order
 * by the constructor, which reads the request body. Each header becomes a child element named
 * after it, and the first value of a name is kept unless overwrite is asked for. getAsXML
 * serialises the finished document.
 */
package com.branerix.ln.platform;

import java.io.InputStream;
import java.util.Iterator;

import net.freeutils.httpserver.HTTPServer;

import org.apache.logging.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

class HttpXmlRequest
{
    private static final Logger logger = HTTPHandlers.getLogger();
    Document document = DocumentHelper.createDocument();

    public HttpXmlRequest(HTTPServer.Request req)
    {
        document.setXMLEncoding("UTF-8");

        Element elemHttpRequest = document.addElement("HttpRequest");
        document.setRootElement(elemHttpRequest);
        elemHttpRequest.addAttribute("version", "1.0");

        Element elemMethod = elemHttpRequest.addElement("Method");
        elemMethod.addText(req.getMethod());

        Element elemUri = elemHttpRequest.addElement("Uri");
        elemUri.addText(req.getBaseURL() + req.getURI().toString());

        Element elemHttpVersion = elemHttpRequest.addElement("HttpVersion");
        elemHttpVersion.addText(req.getVersion());

        // Created before copyHeaders so that addHeader finds it and Headers comes before Body in
        // the document.
        elemHttpRequest.addElement("Headers");

        copyHeaders(req);
        copyBody(req);
    }

    /**
     * Adds headers without overwrite, so when a name repeats, e.g. two Cookie headers, only the
     * first value is stored.
     */
    public void copyHeaders(HTTPServer.Request req)
    {
        HTTPServer.Headers reqHeaders = req.getHeaders();
        if (reqHeaders.size() > 0) {
            int i = 0;
            Iterator<HTTPServer.Header> it = reqHeaders.iterator();
            while (it.hasNext()) {
                HTTPServer.Header h = it.next();
                this.addHeader(h.getName(), h.getValue());
                i++;
            }
        }
    }

    public void addHeader(String iHeaderName, String iValue)
    {
        addHeader(iHeaderName, iValue, false);
    }

    /**
     * The header name is used directly as an element name; any exception from dom4j is logged and
     * that header is skipped, so one bad header does not abort the request.
     */
    public void addHeader(String iHeaderName, String iValue, boolean iOverwrite)
    {
        try {
            Element elemRoot = document.getRootElement();

            Element elemHeaders = elemRoot.element("Headers");
            if (elemHeaders == null)
                elemHeaders = elemRoot.addElement("Headers");

            Element elemHeader = elemHeaders.element(iHeaderName);
            if (elemHeader == null) {
                elemHeader = elemHeaders.addElement(iHeaderName);
                elemHeader.addText(iValue);
            }
            else if (iOverwrite) {
                elemHeader.setText(iValue);
            }
        } catch (Exception e) {
            logger.error("esHTTPServer: AddHeader(req) EXCEPTION: " + e.toString());
        }
    }

    /**
     * Has no effect if a Body element already exists.
     */
    public void addBody(String iBody)
    {
        Element elemRoot = document.getRootElement();
        Element elemBody = elemRoot.element("Body");
        if (elemBody == null)
        {
            elemBody = elemRoot.addElement("Body");
            elemBody.addText(iBody);
        }
    }

    /**
     * Reads the request stream once, decoding it with the Content-Type charset or UTF-8 by
     * default. Without a Content-Length header no byte limit is applied, and the header is then
     * added from the decoded text's byte length. A read failure becomes IllegalStateException,
     * which the /es_server handler turns into a 500 reply.
     */
    public void copyBody(HTTPServer.Request req)
    {
        Element elemRoot = document.getRootElement();
        Element elemBody = elemRoot.element("Body");
        if (elemBody == null) {
            InputStream is  = req.getBody();
            if (is != null) {
                elemBody = elemRoot.addElement("Body");
                HTTPServer.Headers headers = req.getHeaders();
                String contentLength = headers.get("Content-Length");
                String charset = headers.getParams("Content-Type").get("charset");
                if (charset == null)
                    charset = "UTF-8";

                // A delimiter of -1 reads to the end of the stream, with maxLength as the byte
                // cap.
                int maxLength = contentLength == null ? Integer.MAX_VALUE : (int) HTTPServer.parseULong(contentLength, 10);
                try {
                    String body = HTTPServer.readToken(is, -1, charset, maxLength);
                    elemBody.addText(body);

                    // When no content-length is set then add the current size
                    if (contentLength == null) {
                        // Re-encodes with the same charset to count bytes, e.g. body "é" in UTF-8
                        // gives Content-Length 2.
                        maxLength = body.getBytes(charset).length;
                        addHeader("Content-Length", Integer.toString(maxLength), true);
                    }
                } catch (Exception e) {
                    logger.error("esHTTPServer: copyBody(req) EXCEPTION: " + e.toString() + " (size = " + maxLength +")");
                    throw new IllegalStateException("Unable to read request body", e);
                }
            }
        }
    }

    public String getAsXML()
    {
        return document.asXML();
    }
 }
