package com.branerix.ln.studio.common.core.ps.internal;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * A class holding one complete line of a compile-result
 */
@SuppressWarnings("nls")
public final class CompileResult {
	private static final String COMPILE_LINE_ATTR = "line";
	private static final String COMPILE_SOURCE_ATTR = "source";
	private static final String COMPILE_SUMMARY_TAG = "summary";
	private static final String COMPILE_BIC_TAG = "bicCommand";

	private String message;
	private String type;
	private String componentType;
	private String source;
	private String line;
	private String name;
	private String user;

	/**
	 * Parse one complete compile-result-document fully; fill the provided
	 * Vector of CompileResult-objects. Returns FALSE if compileOutput is
	 * NULL.
	 */
	static boolean parseCompileOutput(
		final Vector<CompileResult> vAllCompileResults,
		final String sName,
		final String sComponentType,
		final String sUser,
		final Element compileOutput) {
		// A null document adds nothing to the vector and reports false.
		if (compileOutput == null) {
			return false;
		}

		final NodeList childNodes = compileOutput.getChildNodes();

		// A single Text-node carries an error message instead of compile
		// rows; report it as one error result.
		if (childNodes.getLength() == 1
			&& childNodes.item(0) instanceof Text) {
			// Source falls back to the component name and line to "0", because the text node
			// carries no row attributes.
			final CompileResult cr = new CompileResult(
				sName,
				sComponentType,
				"error",
				sName,
				"0",
				sUser,
				"Unable to compile; "
					+ childNodes.item(0).getNodeValue());
			// Results are appended, so entries already in the caller's vector are kept.
			vAllCompileResults.add(cr);
			return true;
		}

		// Only Element children become results; whitespace or other non-element nodes are skipped.
		for (int iR = 0; iR < childNodes.getLength(); iR++) {
			final Node item = childNodes.item(iR);
			if (item instanceof Element) {
				final Element compileRow = (Element) item;
				final String sType = compileRow.getNodeName();
				if (COMPILE_SUMMARY_TAG.equals(sType)
					|| COMPILE_BIC_TAG.equals(sType)) {
					// skip summary and BIC rows
					continue;
				}

				// rows without a message-node get a default message
				String sMessage = "";
				if (compileRow.getFirstChild() != null) {
					// Only the first child's value is used as the message.
					sMessage = compileRow.getFirstChild().getNodeValue();
				} else {
					sMessage = "No compiler message found; probably empty #pragma warning";
				}

				// A missing attribute yields an empty string under DOM, so source and line are
				// never null here.
				final String sSource = compileRow.getAttribute(
					COMPILE_SOURCE_ATTR);
				final String sLine = compileRow.getAttribute(
					COMPILE_LINE_ATTR);

				final CompileResult cr = new CompileResult(
					sName,
					sComponentType,
					sType,
					sSource,
					sLine,
					sUser,
					sMessage);
				vAllCompileResults.add(cr);
			}
		}
		return true;
	}

	/**
	 * Private, so instances come only from parseCompileOutput; the argument order differs from the
	 * field order.
	 */
	private CompileResult(
		final String sName,
		final String sComponentType,
		final String sType,
		final String sSource,
		final String sLine,
		final String sUser,
		final String sMessage) {
		this.name = sName;
		this.line = sLine;
		this.source = sSource;
		this.componentType = sComponentType;
		this.type = sType;
		this.message = sMessage;
		this.user = sUser;
	}

	/**
	 * @return the componentType
	 */
	public String getComponentType() {
		return this.componentType;
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return this.user;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return this.source;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * @return the line
	 */
	public String getLine() {
		return this.line;
	}

}
