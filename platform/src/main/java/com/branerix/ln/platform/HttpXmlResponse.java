/*
 * Parses the backend's XML reply and exposes its StatusCode, Body and Headers so the /es_server
 * handler can write them into a JLHTTP response. document stays null until construct parses
 * successfully; isEmpty reports this, and body, getAsInt and getAsXML check it. The header methods
 * read document directly, so they expect construct to have succeeded. The parser is set to resolve
 * no external entities or DTDs.
 */
package com.branerix.ln.platform;

import java.io.StringReader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import net.freeutils.httpserver.HTTPServer;

import org.apache.logging.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

class HttpXmlResponse
{
    private static final Logger logger = HTTPHandlers.getLogger();
    /**
     * Insertion order matters: &amp; is replaced last, so "&amp;lt;" becomes "&lt;" instead of
     * "<".
     */
    static Map<String, String> html_specialchars_table = new LinkedHashMap<String ,String>();
    static {
        html_specialchars_table.put("&lt;", "<");
        html_specialchars_table.put("&gt;", ">");
        html_specialchars_table.put("&quot;", "\"");
        html_specialchars_table.put("&apos;", "'");
        html_specialchars_table.put("&amp;", "&");
    }

    /**
     * replaceAll treats each key as a regex, but these keys contain no regex metacharacters, so
     * they match literally.
     */
    String htmlspecialchars_decode_ENT_NOQUOTES( String s )
    {
        Enumeration<String> strEnum = Collections.enumeration( html_specialchars_table.keySet() );
        String key, val;
        while( strEnum.hasMoreElements() )
        {
            key = strEnum.nextElement();
            val = html_specialchars_table.get( key );
            s = s.replaceAll( key, val );
        }
        return s;
    }

    Document document;

    public HttpXmlResponse()
    {
    }

    /**
     * A feature the parser rejects is only logged and parsing goes on with its defaults; malformed
     * XML throws DocumentException and leaves document unchanged.
     */
    public void construct(String iXMLasString) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        // Do not resolve external entities or DTDs
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            logger.warn("esHTTPServer: XML parser feature not supported: " + e.getMessage());
        }
        document = reader.read(new StringReader(iXMLasString));
    }

    public boolean isEmpty() {
        return document == null;
    }

    /**
     * getStringValue joins the text of all nested nodes; a reply without Body gives an empty
     * string.
     */
    public String body()
    {
        if (isEmpty())
            return "Empty HttpXmlResponse";

        Element elemRoot= document.getRootElement();

        Element elem = elemRoot.element("Body");
        if (elem != null)
        {
            return elem.getStringValue();
        }
        return "";
    }

    /**
     * Throws NullPointerException before construct, IllegalArgumentException for a missing element
     * and NumberFormatException for non-numeric text; the /es_server handler catches these and
     * keeps status 500.
     */
    public int getAsInt(String iElement) throws Exception
    {
        if (isEmpty())
            throw new NullPointerException("Empty HttpXmlResponse");

        Element elemRoot= document.getRootElement();

        Element elem = elemRoot.element(iElement);
        if (elem != null)
        {
            return Integer.parseInt(elem.getText());
        }

        throw new IllegalArgumentException("missing " + iElement);
    }

    public String getAsXML()
    {
        if (isEmpty())
            return "Empty HttpXmlResponse";

        return document.asXML();
    }

    public boolean hasHeaders()
    {
        Element elemRoot= document.getRootElement();

        Element elemHeaders = elemRoot.element("Headers");
        return elemHeaders != null && elemHeaders.nodeCount() > 0;
    }

    /**
     * Copies only element children, using the element name as header name and its text as value;
     * add keeps headers already set, so repeated names go out more than once.
     */
    public void copyHeaders(HTTPServer.Response resp)
    {
        Element elemRoot= document.getRootElement();

        Element elemHeaders = elemRoot.element("Headers");
        if (elemHeaders == null)
        {
            logger.info("esHTTPServer: HTTPServer::copyHeaders(resp) no headers.");
            return;
        }

        int size = elemHeaders.nodeCount();
        for (int i = 0; i < size; i++) {
            Node node = elemHeaders.node(i);
            if ((node instanceof Element)) {
                resp.getHeaders().add(node.getName(), node.getStringValue());
            }
        }
    }

    /**
     * selectSingleNode evaluates the name as an XPath relative to Headers, so a plain header name
     * selects the child element of that name.
     */
    public boolean hasHeader(String iHeader)
    {
        Element elemRoot= document.getRootElement();

        Element elemHeaders = elemRoot.element("Headers");
        int size = elemHeaders == null ? 0 : elemHeaders.nodeCount();
        if (size <= 0)
            return false;

        Element nodeHeader = (Element) elemHeaders.selectSingleNode(iHeader);
        if (nodeHeader == null)
        {
            return false;
        }

        return true;
    }

    // First call hasHeader(name) before calling this method
    public String getHeader(String iHeader) throws NoSuchElementException
    {
        // Throws NoSuchElementException in each case where hasHeader returns false.
        Element elemRoot= document.getRootElement();

        Element elemHeaders = elemRoot.element("Headers");

        if (elemHeaders == null || elemHeaders.nodeCount() <= 0)
            throw new NoSuchElementException(iHeader);

        Element nodeHeader = (Element) elemHeaders.selectSingleNode(iHeader);

        if (nodeHeader == null)
            throw new NoSuchElementException(iHeader);

        return nodeHeader.getStringValue();
    }

    public void show() {
        logger.info("esHTTPServer: HTTPServer:show HttpXmlResponse:" + document.asXML());
    }
}
