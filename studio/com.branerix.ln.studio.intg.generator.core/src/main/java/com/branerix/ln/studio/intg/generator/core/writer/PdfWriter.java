/*
 * Renders the intermediate result, which must be XSL-FO, to PDF with Apache FOP, writing into the
 * caller's stream, which is left open.
 */
package com.branerix.ln.studio.intg.generator.core.writer;

import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.core.TemplateWriter;

import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.avalon.framework.logger.NullLogger;
import org.apache.fop.apps.Driver;
import org.eclipse.emf.ecore.EObject;

public class PdfWriter implements TemplateWriter {

  @Override
  public void write(GeneratorLog log, EObject object, String intermediateResult,
      OutputStream ostream) {
    try {

      log.log(0, PdfWriter.class, object, "entering .toPDF()", null);

      Driver driver = new Driver();
      driver.setLogger(new NullLogger());
      // PDF renderer
      driver.setRenderer(1);
      driver.setOutputStream(ostream);

      // FOP's content handler consumes the document as SAX events, so the PDF is built while the
      // transform runs.
      Result result = new SAXResult(driver.getContentHandler());

      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      // Without a stylesheet this is an identity transform: it only parses the string and forwards
      // it to FOP unchanged.
      Transformer transformer = transformerFactory.newTransformer();

      transformer.transform(new StreamSource(new StringReader(intermediateResult)), result);

      log.log(0, PdfWriter.class, object, "exiting .toPDF()", null);
    } catch (Exception ex) {
      // Any failure is logged here rather than thrown, so the caller gets no exception.
      log.log(4, PdfWriter.class, object,
          "Error converting intermediate result to PDF.", ex);
    }
  }

}
