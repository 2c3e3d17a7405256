package com.branerix.ln.studio.intg.generator.core;

/**
 * Raised when a generated file cannot be written. It keeps the output path it was given.
 */
public class WriteFileException extends Exception {
	private static final long serialVersionUID = 3546925845431498040L;
	private String fileName;

	public WriteFileException(String _fileName, Throwable cause) {
		super("Error writing file: "+_fileName, cause);
		this.fileName = _fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
