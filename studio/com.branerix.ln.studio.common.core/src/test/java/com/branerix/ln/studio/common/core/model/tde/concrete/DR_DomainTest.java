/*
 * Checks how a domain's rounding method, divide factor and digits react when
 * setNativeTypeBasedOnName switches its data type to Float. The domain helper sets a native type
 * index on a new datatype and then calls handleDataTypeChange, so each domain starts with the
 * fields of its first type.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import static org.junit.Assert.assertEquals;

import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.RoundingMethod;

import org.junit.Test;

/** The data type of an existing domain changed as the domain editor changes it. */
public class DR_DomainTest {

	private static DR_Domain domain(DataType type) {
		DR_Domain domain = new DR_Domain();
		domain.setDatatype(new datatype());
		domain.getDatatype().setNativeType(type.getItemIndex());
		domain.handleDataTypeChange();
		return domain;
	}

	@Test
	public void integerDomainChangedToFloatGetsARoundingMethodAndDivideFactor() {
		DR_Domain domain = domain(DataType.Integer);
		assertEquals(RoundingMethod.NotApplicable.getItemIndex(), domain.roundingMethod);

		// Coming from Integer, the switch replaces NotApplicable with Off and fills in a divide
		// factor of "1" and four digits before the decimal.
		domain.setNativeTypeBasedOnName(DataType.Float.getItemName());
		assertEquals(RoundingMethod.Off.getItemIndex(), domain.roundingMethod);
		assertEquals("1", domain.getDivideFactor());
		assertEquals("4", domain.getDatatype().getDigitsBeforeDecimal());
	}

	@Test
	public void doubleDomainChangedToFloatKeepsItsRoundingMethodAndDivideFactor() {
		DR_Domain domain = domain(DataType.Double);
		domain.setRoundingMethod(RoundingMethod.Up.getItemIndex());
		domain.setDivideFactor("1000");

		// Coming from Double, the values set by hand (Up and "1000") are kept instead of being
		// reset to the Float defaults.
		domain.setNativeTypeBasedOnName(DataType.Float.getItemName());
		assertEquals(RoundingMethod.Up.getItemIndex(), domain.roundingMethod);
		assertEquals("1000", domain.getDivideFactor());
	}
}
