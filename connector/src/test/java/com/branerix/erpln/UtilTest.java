/*
 * Tests connector utilities that need no server: password encryption and its per-user key, the
 * ESAPI logger binding, reading and rewriting a log4j XML configuration, the DsNetWriter and
 * DsNetReader message framing, and the XmlUtil and DomSerializer helpers. Each test works on
 * temporary files or in-memory streams. The key test changes the user.home system property and
 * restores it in a finally block, so later tests see the real home folder again.
 */
package com.branerix.erpln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.branerix.erpln.log.Log4J2Logger;
import com.branerix.erpln.log.Log4jConfigurationManager;
import com.branerix.erpln.protocol.DsAttribute;
import com.branerix.erpln.protocol.DsMessage;
import com.branerix.erpln.protocol.DsNetReader;
import com.branerix.erpln.protocol.DsNetWriter;
import com.branerix.erpln.util.DomSerializer;
import com.branerix.erpln.util.XmlUtil;
import com.branerix.erpln.util.encryption.PasswordEncryption;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.owasp.esapi.ESAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UtilTest {

	/** A password is encrypted and decrypted; a damaged one is rejected. */
	@Test
	public void passwordEncryption() {
		String encrypted = PasswordEncryption.getEncryptionPassword("s3cret");
		assertNotEquals("s3cret", encrypted);
		assertEquals("s3cret", PasswordEncryption.getDecryptedPasswords(encrypted));
		try {
			// The last four characters are replaced with "AAAA", and decryption must detect the
			// change and throw rather than return a different string.
			PasswordEncryption.getDecryptedPasswords(encrypted.substring(0, encrypted.length() - 4) + "AAAA");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Invalid encrypted password", e.getMessage());
		}
	}

	/** The key is the user's own: another user's key (home folder) does not decrypt the password. */
	@Test
	public void passwordIsEncryptedWithTheUsersOwnKey() throws IOException {
		// Saved so the finally block can restore it even when an assertion fails.
		String home = System.getProperty("user.home");
		try {
			// Encrypts under a fresh, empty home folder, then switches to a second fresh folder
			// before decrypting.
			System.setProperty("user.home", Files.createTempDirectory("user1").toString());
			String encrypted = PasswordEncryption.getEncryptionPassword("s3cret");
			System.setProperty("user.home", Files.createTempDirectory("user2").toString());
			try {
				PasswordEncryption.getDecryptedPasswords(encrypted);
				fail();
			} catch (IllegalArgumentException e) {
				assertEquals("Invalid encrypted password", e.getMessage());
			}
		} finally {
			System.setProperty("user.home", home);
		}
	}

	/** ESAPI loggers come from the connector's log4j 2 factory (ESAPI.properties ships). */
	@Test
	public void esapiLogsToLog4j2() {
		assertTrue(ESAPI.getLogger(UtilTest.class) instanceof Log4J2Logger);
	}

	/** Appender settings of a log4j configuration are changed and read back from the file. */
	@Test
	public void log4jConfiguration() throws Exception {
		File file = File.createTempFile("log4j", ".xml");
		file.deleteOnExit();
		// One RollingFileAppender named JcaPlugin with File and MaxFileSize 100MB params, and a
		// root at priority error.
		Files.write(file.toPath(), ("<?xml version='1.0'?><log4j:configuration xmlns:log4j='http://jakarta.apache.org/log4j/'>"
				+ "<appender name='JcaPlugin' class='org.apache.log4j.RollingFileAppender'><param name='File' value='a.log'/>"
				+ "<param name='MaxFileSize' value='100MB'/></appender><root><priority value='error'/><appender-ref ref='JcaPlugin'/></root>"
				+ "</log4j:configuration>").getBytes(StandardCharsets.UTF_8));
		Log4jConfigurationManager manager = new Log4jConfigurationManager("JcaPlugin", file.getPath());
		// The size is read without its MB unit, and the level comes back upper case: "error" reads
		// as "ERROR".
		assertEquals("100", manager.getMaxFileSize());
		assertEquals("ERROR", manager.getRootLogLevel());
		manager.setLogFileLocation("C:/logs/jca.log");
		// An empty max size must be written so that it reads back as empty, not dropped or
		// defaulted.
		manager.setMaxFileSize("");
		manager.setDatePattern("HOURLY");
		manager.setFileBackups("4");
		manager.setRootLogLevel("DEBUG");
		manager.saveLog4jConfiguration();
		// A second manager on the same file shows the values were saved to disk, not only held in
		// memory.
		Log4jConfigurationManager reread = new Log4jConfigurationManager("JcaPlugin", file.getPath());
		assertEquals("C:/logs/jca.log", reread.getLogFileLocation());
		assertEquals("", reread.getMaxFileSize());
		assertEquals("HOURLY", reread.getDatePattern());
		assertEquals("4", reread.getFileBackups());
		assertEquals("DEBUG", reread.getRootLogLevel());
		// Setting a date pattern switches the appender class in the file to
		// DailyRollingFileAppender.
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("DailyRollingFileAppender"));
	}

	/** The Logging page's size is in Mb, so its 25 is written as 25MB. */
	@Test
	public void log4jMaxFileSizeInMb() throws Exception {
		File file = File.createTempFile("log4j", ".xml");
		file.deleteOnExit();
		// The appender starts with no params at all, so the save has to add the MaxFileSize param
		// rather than update one.
		Files.write(file.toPath(), ("<log4j:configuration xmlns:log4j='http://jakarta.apache.org/log4j/'><appender name='JcaPlugin'"
				+ " class='org.apache.log4j.DailyRollingFileAppender'/><root/></log4j:configuration>").getBytes(StandardCharsets.UTF_8));
		Log4jConfigurationManager manager = new Log4jConfigurationManager("JcaPlugin", file.getPath());
		manager.setMaxFileSize("25");
		manager.saveLog4jConfiguration();
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("value=\"25MB\""));
	}

	/** A message written by DsNetWriter is read back by DsNetReader; an unknown attribute id is refused. */
	@Test
	public void framing() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DsNetWriter writer = new DsNetWriter(new DataOutputStream(bytes));
		// Header with pid 7 and oid 101, plus an int, a string and a byte array attribute, one of
		// each value kind the reader decodes here.
		writer.writeMessage(new DsMessage(DsMessage.FAMILY_INTERNAL, DsMessage.CHANGE, 7, 101, null)
				.add(DsAttribute.ACTION, 19).add(DsAttribute.BDE_NAME, "Item").add(DsAttribute.DATA, new byte[] {1, 2, 3}));
		// A second message in the same stream shows that the first readMessage consumes exactly
		// one message and leaves the next one readable.
		writer.writeMessage(new DsMessage(DsMessage.FAMILY_END, 0, 0, 0, null));
		DsNetReader reader = new DsNetReader(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		DsMessage message = reader.readMessage();
		assertEquals(7, message.getPid());
		assertEquals(101, message.getOid());
		assertEquals(19, message.getInt(DsAttribute.ACTION, 0));
		assertEquals("Item", message.getString(DsAttribute.BDE_NAME));
		assertEquals(3, message.getBytes(DsAttribute.DATA).length);
		assertEquals(DsMessage.FAMILY_END, reader.readMessage().getFamily());

		// A hand-built frame carrying an attribute id the reader does not accept; readMessage must
		// throw an IOException naming that id.
		byte[] unknown = {(byte) 0x9A, (byte) 0xEA, 0, 1, 0, 12, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0x7F, 0x7F};
		try {
			new DsNetReader(new DataInputStream(new ByteArrayInputStream(unknown))).readMessage();
			fail();
		} catch (IOException e) {
			assertEquals("Illegal attribute Id: 32639", e.getMessage());
		}
	}

	/** An element of another document is imported and the request serializes to UTF-8 XML. */
	@Test
	public void xmlHelpers() throws Exception {
		Document request = XmlUtil.newDocument();
		Element root = request.createElement("constructor");
		request.appendChild(root);
		// The element comes from a different Document than root, so appendChild must move it
		// across documents.
		Element value = XmlUtil.parse("<callInfo><n>é</n></callInfo>".getBytes(StandardCharsets.UTF_8)).getDocumentElement();
		Element parameters = XmlUtil.createChildElement(root, "parameters");
		// The returned node, not value, belongs to the target document, so the attribute is set on
		// it.
		Element appended = (Element) XmlUtil.appendChild(parameters, value);
		appended.setAttribute("scope", "in");
		// Serializing and parsing again checks that the é survives the UTF-8 round trip.
		byte[] serialized = new DomSerializer(root).getBytes();
		Element back = XmlUtil.parse(serialized).getDocumentElement();
		// back is the constructor element; its first child element is parameters, and that one's
		// first child is the appended callInfo.
		Element callInfo = XmlUtil.getFirstChildElement(XmlUtil.getFirstChildElement(back));
		assertEquals("in", callInfo.getAttribute("scope"));
		assertEquals("é", XmlUtil.getTextForNode(callInfo));
	}
}
