/*
 * Orders menu choices ascending by position, parsing each position text as an int. Equal positions
 * compare as 0, and non-numeric text throws NumberFormatException.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import java.util.Comparator;

public class MenuChoiceSort implements Comparator<MenuChoice> {
	@Override
	public int compare(MenuChoice choice1, MenuChoice choice2) {

		int position1 = Integer.parseInt(choice1.getPosition());
		int position2 = Integer.parseInt(choice2.getPosition());

		if (position2 > position1) {
			return -1;
		}
		if (position2 < position1) {
			return 1;
		}
		return 0;
	}
}
