/*
 * Checks that a filter document, parsed with the JDK DOM parser, is turned into one line of text
 * by LogicalExpressionConvertor.
 */
package com.branerix.ln.studio.intg.test.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The filter of a request as the test editor shows it: comparisons joined by their logical
 * operators, nested ones in parentheses.
 */
public class FilterTextTest {

	@Test
	public void nestedExpressionsReadAsOneLine() throws Exception {
		// The outer "or" joins a comparison with a nested "and" group. The expected text puts that
		// group in parentheses, writes "eq" as "=" and "ge" as ">=", quotes every value and shows
		// the empty value as ''.
		String xml = "<Filter><LogicalExpression><logicalOperator>or</logicalOperator>"
				+ "<ComparisonExpression><comparisonOperator>eq</comparisonOperator><attributeName>code</attributeName><instanceValue>B1</instanceValue></ComparisonExpression>"
				+ "<LogicalExpression><logicalOperator>and</logicalOperator>"
				+ "<ComparisonExpression><comparisonOperator>ge</comparisonOperator><attributeName>qty</attributeName><instanceValue>5</instanceValue></ComparisonExpression>"
				+ "<ComparisonExpression><comparisonOperator>like</comparisonOperator><attributeName>name</attributeName><emptyValue/></ComparisonExpression>"
				+ "</LogicalExpression></LogicalExpression></Filter>";
		// The convertor receives the root Filter element, not the document.
		Element filter = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		assertEquals("code = 'B1' or (qty >= '5' and name like '')", new LogicalExpressionConvertor(filter).toString());
	}
}
