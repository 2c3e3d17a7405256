package com.branerix.ln.studio.intg.generator.core;

import java.io.OutputStream;

import org.eclipse.emf.ecore.EObject;

/**
 * Turns a template's rendered text into the bytes of the output file, for templates whose writer
 * is not "none". The caller opens and closes the stream.
 */
public interface TemplateWriter {

	public void write(GeneratorLog log, EObject object, String intermediateResult, OutputStream ostream);
}
