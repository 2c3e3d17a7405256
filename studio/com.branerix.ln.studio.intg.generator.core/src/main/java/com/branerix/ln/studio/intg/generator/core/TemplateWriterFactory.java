package com.branerix.ln.studio.intg.generator.core;

import com.branerix.ln.studio.intg.generator.core.writer.PdfWriter;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateWriterType;

/**
 * Maps a template's writer type to its writer. "none" and an absent writer give null, so the
 * rendered text is written as it is.
 */
public final class TemplateWriterFactory {

	private TemplateWriterFactory() {}

	public static TemplateWriter getWriter(TemplateWriterType type) {
		if (type == TemplateWriterType.PDF_LITERAL) {
			return new PdfWriter();
		}
		return null;
	}
}
