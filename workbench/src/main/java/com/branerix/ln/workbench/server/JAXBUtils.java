/*
 * Converts between JAXB-annotated model objects and DOM nodes. The static methods build a new
 * JAXBContext on every call from the model type plus any extra classes the model refers to.
 * Context keeps one JAXBContext for a single model type, so repeated unmarshalling reuses it. JAXB
 * and parser errors are logged and turned into a null result instead of being thrown, so callers
 * must check for null.
 */
package com.branerix.ln.workbench.server;

import com.branerix.erpln.util.XmlUtil;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JAXBUtils {

  private static final Logger LOG = ESAPI.getLogger(JAXBUtils.class);

  public static <T> Element createNodeFromObject(T a_modelObject, Class... a_classes) {
    try {
      // Marshals into a fresh empty DOM document and returns its root element; a null model object
      // throws NullPointerException at getClass, which the catch does not handle.
      Document doc = XmlUtil.newDocumentBuilder(true).newDocument();
      JAXBContext context = getJaxbContext(a_modelObject.getClass(), a_classes);
      Marshaller marshaller = context.createMarshaller();
      marshaller.marshal(a_modelObject, doc);
      return doc.getDocumentElement();
    }
    catch (JAXBException | ParserConfigurationException x) {
      LOG.error(Logger.EVENT_FAILURE, "Error converting model object to XML", x);
      return null;
    }
  }


  /**
   * Creates an entity class instance from an XML node
   *
   * @param xmlNode the XML node
   * @param returnType the return type
   * @param a_classes classes that may be referenced from returnType
   * @return the instance
   */
  public static <T> T createObjectFromNode(Node xmlNode, Class<T> returnType, Class... a_classes) {
    try {
      JAXBContext context = getJaxbContext(returnType, a_classes);
      Unmarshaller unmarshaller = context.createUnmarshaller();
      Object result = unmarshaller.unmarshal(xmlNode);
      // cast throws ClassCastException, which is not caught, when the XML root maps to a bound
      // class other than returnType.
      return returnType.cast(result);
    }
    catch (JAXBException x) {
      LOG.error(Logger.EVENT_FAILURE, "Exception converting XML to model object", x);
      return null;
    }
  }


  public static class Context<T> {
    private final Class<T> m_modelType;
    private final JAXBContext m_jaxbContext;


    public T createObjectFromNode(Node xmlNode) {
      try {
        // Creates a new Unmarshaller on each call, since a JAXBContext may be shared between
        // threads but an Unmarshaller may not.
        Unmarshaller unmarshaller = m_jaxbContext.createUnmarshaller();
        Object result = unmarshaller.unmarshal(xmlNode);
        return m_modelType.cast(result);
      }
      catch (JAXBException x) {
        LOG.error(Logger.EVENT_FAILURE, "Exception converting XML to model object", x);
        return null;
      }
    }


    private Context(Class<T> returnType, JAXBContext jaxbContext) {
      m_modelType = returnType;
      m_jaxbContext = jaxbContext;
    }
  }


  public static <T> Context<T> createContext(Class<T> returnType) throws JAXBException {
    return new Context<>(returnType, getJaxbContext(returnType));
  }


  /**
   * Binds returnType first, then the extra classes in order; for extras {A, B} the array is
   * [returnType, A, B].
   */
  private static <T> JAXBContext getJaxbContext(Class<T> returnType, Class... a_classes) throws JAXBException {
    if (a_classes.length > 0) {
      // return type plus any supporting classes
      Class[] classesToBeBound = new Class[a_classes.length + 1];
      classesToBeBound[0] = returnType;
      int i = 1;
      for (Class cls : a_classes)
        classesToBeBound[i++] = cls;
      return JAXBContext.newInstance(classesToBeBound);
    }
    else
      return JAXBContext.newInstance(returnType);
  }
}
