package com.branerix.ln.studio.intg.generator.core;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Post-build step of a template package, named by its BuildClass element. It runs after the
 * generator with the model object and the files the generator wrote.
 */
public interface IPostBuild {

	public void executePostBuild(Object generatorObject, ArrayList<File> outputFiles,
			GeneratorLog log, IProgressMonitor monitor) throws PostBuildException;
}
