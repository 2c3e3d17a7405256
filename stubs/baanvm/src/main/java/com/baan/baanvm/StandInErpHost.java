// Stand-in for the ERP side of the VM queues (the ERP runtime's HTTP request handler), which is not
// available: it reads the buckets put on the to-ERP queue and answers on the from-ERP queue as that
// host does: "<id>:Ping" gets "<id>:Ping" back with the same text, and "<id>:HttpXmlRequest" gets
// "<id>:HttpXmlResponse" with status 200 and a plain-text body that echoes the request's method, URI
// and body. stop() makes it stop answering, as a stopped backend would.
package com.baan.baanvm;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInErpHost implements IQueueListener {
    private final IBaanVM m_vm = new BaanVMImpl();
    private final int m_queueToERP;
    private final int m_queueFromERP;

    public StandInErpHost(int queueToERP, int queueFromERP) {
        m_queueToERP = queueToERP;
        m_queueFromERP = queueFromERP;
    }

    public void start() {
        m_vm.installListener(m_queueToERP, this);
    }

    public void stop() {
        Queues.get(m_queueToERP).setListener(null);
    }

    @Override
    public void onReceive(IBucket bucket) {
        String header = bucket.getHeader();
        int colon = header.indexOf(':');
        String id = colon < 0 ? "" : header.substring(0, colon);
        String type = header.substring(colon + 1);
        IBucket reply = m_vm.createBucket();
        if ("Ping".equals(type)) {
            reply.setHeader(id + ":Ping");
            reply.setBucket(bucket.toString());
        } else if ("HttpXmlRequest".equals(type)) {
            reply.setHeader(id + ":HttpXmlResponse");
            reply.setBucket(answer(bucket.getBucket()));
        } else {
            m_vm.logMessage("stand-in ERP host: unknown bucket " + header, 1);
            return;
        }
        m_vm.putBucket(m_queueFromERP, reply);
    }

    private static String answer(byte[] requestXml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(requestXml));
            Element root = request.getDocumentElement();
            String body = text(root, "Method") + " " + text(root, "Uri") + "\n" + text(root, "Body");

            Document response = factory.newDocumentBuilder().newDocument();
            Element httpResponse = response.createElement("HttpResponse");
            response.appendChild(httpResponse);
            add(httpResponse, "StatusCode", "200");
            Element headers = add(httpResponse, "Headers", null);
            add(headers, "Content-Type", "text/plain; charset=UTF-8");
            add(httpResponse, "Body", body);

            StringWriter out = new StringWriter();
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(response), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            return "<HttpResponse><StatusCode>400</StatusCode><Headers/><Body>" + e.getClass().getSimpleName()
                    + "</Body></HttpResponse>";
        }
    }

    private static String text(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return n.getTextContent();
            }
        }
        return "";
    }

    private static Element add(Element parent, String name, String text) {
        Element e = parent.getOwnerDocument().createElement(name);
        if (text != null) {
            e.setTextContent(text);
        }
        parent.appendChild(e);
        return e;
    }
}
