/*
 * Holds one call-stack frame: source name, function, line, object and a comma-joined argument
 * string. It is built either from plain strings or from a stackframe node's attributes and
 * argument children, and setSource shortens path-like sources into a source name while recording
 * whether a slash was present.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class GetStackFrameResponseFrame {
    private static final String ATTR_SOURCE = "sourcefile";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_OBJECT = "object";
    private static final String ATTR_LINE = "line";
	private static final String ATTR_VALUE = "value";
	private static final String TAG_ARGUMENT = "argument";
	
	private String source = null;
	/**
	 * True when the raw source contained a slash, even after it has been shortened.
	 */
	private boolean isAbsolutePath;
	private String functionName = null;
	private String line = null;
	private String objectName = null;
	/**
	 * Empty string when built from a node with no arguments, null when built from strings.
	 */
	private String arguments = null;
	
	public GetStackFrameResponseFrame(String source, String functionName, String line, String objectName) {
		setSource(source);
		setFunctionName(functionName);
		setLine(line);
		setObjectName(objectName);
	}
	
	public GetStackFrameResponseFrame(Node frame) {
		NamedNodeMap map = frame.getAttributes();
        if(map.getNamedItem(ATTR_SOURCE) != null) {
        	setSource(map.getNamedItem(ATTR_SOURCE).getNodeValue());
        }
        if(map.getNamedItem(ATTR_NAME) != null) {
        	setFunctionName(map.getNamedItem(ATTR_NAME).getNodeValue());
        }
        if(map.getNamedItem(ATTR_LINE) != null) {
        	setLine(map.getNamedItem(ATTR_LINE).getNodeValue());
        }
        if(map.getNamedItem(ATTR_OBJECT) != null) {
        	setObjectName(map.getNamedItem(ATTR_OBJECT).getNodeValue());
        }
        Node child = frame.getFirstChild();
        String argList = "";
		boolean first = true;
        // Only direct children named argument, compared in lower case, are joined as name=value
        // pairs, so arguments a=1 and b=2 give "a=1,b=2". A comma is added only once something has
        // been written, so a leading argument with neither attribute adds nothing.
        for(;child != null; child = child.getNextSibling() ) {
			if(child.getNodeName().toLowerCase().equals(TAG_ARGUMENT)) {
				map = child.getAttributes();
				if(!first) {
					argList += ","; 
				}
				if(map.getNamedItem(ATTR_NAME) != null) {
					argList += map.getNamedItem(GetStackFrameResponseFrame.ATTR_NAME).getNodeValue() + "=";
				}
				if(map.getNamedItem(ATTR_VALUE) != null) {
					argList += map.getNamedItem(ATTR_VALUE).getNodeValue();
				}
				if(!argList.equals("")) {
					first = false;
				}
			}
        }
        setArguments(argList.toString());
	}
	
	
	public String getSource() {
		return source;
	}
	
	public String getFunctionName() {
		return functionName;
	}
	
	public String getLine() {
		return line;
	}
	
	public String getObjectName() {
		return objectName;
	}
	
	public String getArguments() {
		return arguments;
	}
	
	private void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	private void setLine(String line) {
		this.line = line;
	}

	private void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	
	private void setArguments(String arguments) {
		this.arguments = arguments;
	}
	
	/**
	 * source must be non-null, since contains is called on it.
	 */
	private void setSource(String source) {
		isAbsolutePath = source.contains("/");
		if(!isAbsolutePath) {
			this.source = source;
		} else if(source.endsWith("doctsrc") || source.endsWith("rulesrc")) {
			this.source = source.substring(source.lastIndexOf("/") + 1);
		} else {
			// Builds the source name from the file name, with the package code taken from the parent directory
			String[] parts = source.split("/");
			int length = parts.length;
			// Takes characters 1 and 2 of the parent directory and inserts them after the file's
			// first character, dropping the file's last character: "/d/pxy/abcd" gives
			// "a"+"xy"+"bc" = "axybc". The parent directory needs at least three characters and
			// the file name at least two.
			String packageCode = parts[length - 2].substring(1, 3);
			String sourceFile = parts[length - 1];
			this.source = sourceFile.substring(0,1) + packageCode + sourceFile.substring(1, sourceFile.length() - 1);
		}
	}
	
	public boolean isAbsolutePath() {
		return isAbsolutePath;
	}

}
