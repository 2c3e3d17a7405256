/*
 * Checks FormTDEUtil.findFittingLabelVariants with a label whose variants have lengths 4, 11 and
 * 30 and a field that allows 15 characters on one line. The field gets "Item Number", the longest
 * of the variants whose length is within 15. RelatedComponents is subclassed so that its cache
 * lookup returns this label for tdsls.item.
 */
package com.branerix.ln.studio.common.core.model.tde;

import static org.junit.Assert.assertEquals;

import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The label text a form field shows: the longest variant of its label that fits the field's label length and height. */
public class FormTDEUtilTest {

	/**
	 * Builds a variant from its length, height and description strings by setting the fields
	 * directly.
	 */
	private static LabelVariant variant(String length, String height, String description) {
		LabelVariant variant = new LabelVariant();
		variant.length = length;
		variant.height = height;
		variant.description = description;
		return variant;
	}

	@Test
	public void longestFittingVariantIsChosen() {
		DR_Label label = new DR_Label();
		label.LabelVariant = new ArrayList<LabelVariant>(Arrays.asList(variant("4", "1", "Item"),
				variant("11", "1", "Item Number"), variant("30", "1", "Item Number of the Sales Order")));
		// the editor's related components, holding this label
		RelatedComponents related = new RelatedComponents(new ArrayList<>()) {
			@Override
			public TDEProperties getRelatedTDEFromCache(ComponentFileType fileType, String name) {
				// Any other file type or name gives null.
				return fileType == ComponentFileType.Label && name.equals("tdsls.item") ? label : null;
			}
		};

		// The field starts with an empty description; findFittingLabelVariants writes the chosen
		// text into it.
		LabelVariant field = variant("15", "1", "");
		FormTDEUtil.findFittingLabelVariants(related, "tdsls.item", new LabelVariant[] {field});
		assertEquals("Item Number", field.description);
	}
}
