package com.branerix.ln.studio.common.core.model.tde.concrete;

import java.util.Comparator;

/**
 * Sorts in ascending numeric order of position. Every position must parse as an int, or parseInt
 * throws NumberFormatException.
 */
public class MenuChoiceSort implements Comparator<MenuChoice> {
	@Override
	public int compare(MenuChoice arg0, MenuChoice arg1) {

		int argResult0 = Integer.parseInt(arg0.getPosition());
		int argResult1 = Integer.parseInt(arg1.getPosition());

		if (argResult1 > argResult0) {
			return -1;
		}
		if (argResult1 < argResult0) {
			return 1;
		}
		return 0;
	}
}
