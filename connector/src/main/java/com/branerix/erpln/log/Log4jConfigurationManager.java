package com.branerix.erpln.log;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and changes the file appender settings of a log4j (1.x XML) configuration file: the
 * appender with the given name (its File, MaxFileSize, MaxBackupIndex and DatePattern parameters)
 * and the root level. Rolling on time uses DailyRollingFileAppender, on size RollingFileAppender.
 * Date patterns are named DAILY, HALFDAILY and HOURLY; an empty value removes the setting.
 */
public class Log4jConfigurationManager {

	private static final String FILE = "File";
	private static final String MAX_FILE_SIZE = "MaxFileSize";
	private static final String MAX_BACKUP_INDEX = "MaxBackupIndex";
	private static final String DATE_PATTERN = "DatePattern";
	private static final String SIZE_UNIT = "MB";
	private static final String[][] DATE_PATTERNS = {
		{"HOURLY", "'.'yyyy-MM-dd-HH"},
		{"HALFDAILY", "'.'yyyy-MM-dd-a"},
		{"DAILY", "'.'yyyy-MM-dd"},
	};

	private final String mConfigPath;
	private final Document mDocument;
	private final Element mAppender;

	/**
	 * @param iAppenderName name of the file appender to edit
	 * @param iConfigPath path of the log4j XML file
	 * @throws Exception when the file can not be read or has no such appender
	 */
	public Log4jConfigurationManager(String iAppenderName, String iConfigPath) throws Exception {
		mConfigPath = iConfigPath;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		mDocument = factory.newDocumentBuilder().parse(new File(iConfigPath));
		mAppender = findAppender(iAppenderName);
		if (mAppender == null) {
			throw new IllegalArgumentException("No appender '" + iAppenderName + "' in " + iConfigPath);
		}
	}

	private Element findAppender(String iName) {
		NodeList appenders = mDocument.getElementsByTagName("appender");
		for (int i = 0; i < appenders.getLength(); i++) {
			Element appender = (Element) appenders.item(i);
			if (iName.equals(appender.getAttribute("name"))) {
				return appender;
			}
		}
		return null;
	}

	private Element findParam(String iName) {
		NodeList params = mAppender.getElementsByTagName("param");
		for (int i = 0; i < params.getLength(); i++) {
			Element param = (Element) params.item(i);
			if (iName.equals(param.getAttribute("name"))) {
				return param;
			}
		}
		return null;
	}

	private String getParam(String iName) {
		Element param = findParam(iName);
		return param == null ? "" : param.getAttribute("value");
	}

	private void setParam(String iName, String iValue) {
		Element param = findParam(iName);
		if (iValue == null || iValue.isEmpty()) {
			if (param != null) {
				mAppender.removeChild(param);
			}
			return;
		}
		if (param == null) {
			param = mDocument.createElement("param");
			param.setAttribute("name", iName);
			Node first = mAppender.getFirstChild();
			mAppender.insertBefore(param, first);
		}
		param.setAttribute("value", iValue);
	}

	/** @return the log file, "" when logging to file is off */
	public String getLogFileLocation() {
		return getParam(FILE);
	}

	public void setLogFileLocation(String iLocation) {
		setParam(FILE, iLocation);
	}

	private Element getRootLevel() {
		NodeList roots = mDocument.getElementsByTagName("root");
		if (roots.getLength() == 0) {
			return null;
		}
		Element root = (Element) roots.item(0);
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (node.getNodeName().equals("priority") || node.getNodeName().equals("level"))) {
				return (Element) node;
			}
		}
		Element level = mDocument.createElement("priority");
		root.insertBefore(level, root.getFirstChild());
		return level;
	}

	/** @return the root level in upper case (ERROR, INFO, DEBUG, ...) */
	public String getRootLogLevel() {
		Element level = getRootLevel();
		return level == null ? "" : level.getAttribute("value").toUpperCase();
	}

	public void setRootLogLevel(String iLevel) {
		Element level = getRootLevel();
		if (level != null) {
			level.setAttribute("value", iLevel);
		}
	}

	/** @return the maximum file size in MB, "" when rolling is not on size */
	public String getMaxFileSize() {
		String size = getParam(MAX_FILE_SIZE);
		return size.toUpperCase().endsWith(SIZE_UNIT) ? size.substring(0, size.length() - SIZE_UNIT.length()) : size;
	}

	/** @param iSize maximum size in MB, "" to roll on time */
	public void setMaxFileSize(String iSize) {
		setParam(MAX_FILE_SIZE, iSize == null || iSize.isEmpty() ? iSize : iSize + SIZE_UNIT);
		updateAppenderClass();
	}

	public String getFileBackups() {
		return getParam(MAX_BACKUP_INDEX);
	}

	public void setFileBackups(String iBackups) {
		setParam(MAX_BACKUP_INDEX, iBackups);
	}

	/** @return DAILY, HALFDAILY, HOURLY, or "" when rolling is not on time */
	public String getDatePattern() {
		String pattern = getParam(DATE_PATTERN);
		for (String[] entry : DATE_PATTERNS) {
			if (entry[1].equals(pattern)) {
				return entry[0];
			}
		}
		return "";
	}

	/** @param iPattern DAILY, HALFDAILY, HOURLY, or "" */
	public void setDatePattern(String iPattern) {
		String value = "";
		for (String[] entry : DATE_PATTERNS) {
			if (entry[0].equals(iPattern)) {
				value = entry[1];
			}
		}
		setParam(DATE_PATTERN, value);
		updateAppenderClass();
	}

	private void updateAppenderClass() {
		if (!getParam(DATE_PATTERN).isEmpty()) {
			mAppender.setAttribute("class", "org.apache.log4j.DailyRollingFileAppender");
		} else {
			mAppender.setAttribute("class", "org.apache.log4j.RollingFileAppender");
		}
	}

	/** Writes the configuration back to its file. */
	public void saveLog4jConfiguration() throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		DocumentType doctype = mDocument.getDoctype();
		if (doctype != null && doctype.getSystemId() != null) {
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctype.getSystemId());
		}
		transformer.transform(new DOMSource(mDocument), new StreamResult(new File(mConfigPath)));
	}
}
