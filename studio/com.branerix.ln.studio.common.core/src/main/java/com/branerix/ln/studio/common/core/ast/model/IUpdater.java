package com.branerix.ln.studio.common.core.ast.model;

/**
 * Listener of a ParserASTModel: stopped before the model is rebuilt, started after.
 */
public interface IUpdater {

	void start();

	void stop();
}
