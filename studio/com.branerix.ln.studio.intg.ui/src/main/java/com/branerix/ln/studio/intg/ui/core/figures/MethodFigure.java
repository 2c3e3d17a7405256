/*
 * Shows a method as a list at indentation 1 whose content holds two nested lists at indentation 2,
 * input arguments first and output arguments second, which callers fill through the getters.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

public class MethodFigure extends ListFigure {

	private ListFigure inputListFigure = null;

	private ListFigure outputListFigure = null;

	public MethodFigure(String name) {
		super(name, 1, false);
		inputListFigure = new ListFigure("input arguments", 2, false); //$NON-NLS-1$
		this.getListContentFigure().add(inputListFigure);
		outputListFigure = new ListFigure("output arguments", 2, false); //$NON-NLS-1$
		this.getListContentFigure().add(outputListFigure);
	}
	
	public ListFigure getInputListFigure() {
		return inputListFigure;
	}

	public ListFigure getOutputListFigure() {
		return outputListFigure;
	}
}
