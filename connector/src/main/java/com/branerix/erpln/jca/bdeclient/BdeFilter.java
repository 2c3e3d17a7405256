/*
 * Builds a BDE filter as a tree of expression nodes and writes it out as XML. The create methods
 * make leaf comparisons, where an attribute is compared with a literal value or with a second
 * attribute, and binary and/or nodes that join two subexpressions. setExpression stores the root.
 * asElement then walks the tree depth-first through each node's toElement and creates every
 * element in one new document. Nodes hold only final strings and child references, so one tree can
 * be written any number of times.
 */
package com.branerix.erpln.jca.bdeclient;

import com.branerix.erpln.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Filter of a BDE call: one expression built from comparisons (attribute with a value or with
 * another attribute) joined by logical and/or. As XML:
 * <pre>
 * &lt;filter&gt;
 *   &lt;logical operator="and"&gt;
 *     &lt;comparison operator="equal" attribute="taskStatus"&gt;opened&lt;/comparison&gt;
 *     &lt;comparison operator="less" attribute="a" attribute2="b"/&gt;
 *     &lt;comparison operator="notEqual" attribute="c" empty="true"/&gt;   (null value: compare with empty)
 *   &lt;/logical&gt;
 * &lt;/filter&gt;
 * </pre>
 */
public class BdeFilter {

	/** A node of the filter expression. */
	public abstract static class Expression {

		/**
		 * Each node creates its elements in the document it is given rather than owning any, so
		 * the same tree can be written into as many documents as needed.
		 */
		abstract Element toElement(Document iDocument);
	}

	private static final class Comparison extends Expression {
		private final String mOperator;
		private final String mAttribute;
		private final String mValue;
		/**
		 * When true, mValue names a second attribute and is written as attribute2 instead of as a
		 * value.
		 */
		private final boolean mValueIsAttribute;

		Comparison(String iOperator, String iAttribute, Object iValue, boolean iValueIsAttribute) {
			mOperator = iOperator;
			mAttribute = iAttribute;
			// Any value is turned into text with String.valueOf, so createComparisonLess("a", 5)
			// stores "5"; null stays null and marks a comparison with empty.
			mValue = iValue == null ? null : String.valueOf(iValue);
			mValueIsAttribute = iValueIsAttribute;
		}

		@Override
		Element toElement(Document iDocument) {
			Element element = iDocument.createElement("comparison");
			element.setAttribute("operator", mOperator);
			element.setAttribute("attribute", mAttribute);
			// Exactly one of three forms is written: attribute2 for attribute comparisons,
			// empty="true" for a null value, and otherwise the value as the element's text.
			if (mValueIsAttribute) {
				element.setAttribute("attribute2", mValue);
			} else if (mValue == null) {
				element.setAttribute("empty", "true");
			} else {
				XmlUtil.appendText(element, mValue);
			}
			return element;
		}
	}

	private static final class Logical extends Expression {
		private final String mOperator;
		private final Expression mLeft;
		private final Expression mRight;

		/**
		 * Only two operands are taken, so three conditions need nesting, e.g. and(x, or(y, z)).
		 */
		Logical(String iOperator, Expression iLeft, Expression iRight) {
			mOperator = iOperator;
			mLeft = iLeft;
			mRight = iRight;
		}

		@Override
		Element toElement(Document iDocument) {
			Element element = iDocument.createElement("logical");
			element.setAttribute("operator", mOperator);
			// Left is appended before right, so the order of children in the XML follows the order
			// of the arguments.
			element.appendChild(mLeft.toElement(iDocument));
			element.appendChild(mRight.toElement(iDocument));
			return element;
		}
	}

	private Expression mExpression;

	public void setExpression(Expression iExpression) {
		mExpression = iExpression;
	}

	public Expression getExpression() {
		return mExpression;
	}

	/** @return the filter as an element of a new document */
	public Element asElement() {
		Document document = XmlUtil.newDocument();
		Element filter = document.createElement("filter");
		document.appendChild(filter);
		// With no expression set, the result is an empty filter element.
		if (mExpression != null) {
			filter.appendChild(mExpression.toElement(document));
		}
		return filter;
	}

	/**
	 * The factories read no state of this filter and only build nodes; a node is written only once
	 * it is reached from the root passed to setExpression.
	 */
	public Expression createComparisonEqual(String iAttribute, Object iValue) {
		return new Comparison("equal", iAttribute, iValue, false);
	}

	public Expression createComparisonNotEqual(String iAttribute, Object iValue) {
		return new Comparison("notEqual", iAttribute, iValue, false);
	}

	public Expression createComparisonLess(String iAttribute, Object iValue) {
		return new Comparison("less", iAttribute, iValue, false);
	}

	public Expression createComparisonLessOrEqual(String iAttribute, Object iValue) {
		return new Comparison("lessOrEqual", iAttribute, iValue, false);
	}

	public Expression createComparisonGreater(String iAttribute, Object iValue) {
		return new Comparison("greater", iAttribute, iValue, false);
	}

	public Expression createComparisonGreaterOrEqual(String iAttribute, Object iValue) {
		return new Comparison("greaterOrEqual", iAttribute, iValue, false);
	}

	/** The value may hold % (any text) and _ (any character). */
	public Expression createComparisonLike(String iAttribute, Object iValue) {
		return new Comparison("like", iAttribute, iValue, false);
	}

	/**
	 * The second attribute's name travels as attribute2 and no text value is written; e.g. ("a",
	 * "b") gives operator="equal" attribute="a" attribute2="b".
	 */
	public Expression createAttributeComparisonEqual(String iAttribute1, String iAttribute2) {
		return new Comparison("equal", iAttribute1, iAttribute2, true);
	}

	public Expression createAttributeComparisonNotEqual(String iAttribute1, String iAttribute2) {
		return new Comparison("notEqual", iAttribute1, iAttribute2, true);
	}

	public Expression createAttributeComparisonLess(String iAttribute1, String iAttribute2) {
		return new Comparison("less", iAttribute1, iAttribute2, true);
	}

	public Expression createAttributeComparisonLessOrEqual(String iAttribute1, String iAttribute2) {
		return new Comparison("lessOrEqual", iAttribute1, iAttribute2, true);
	}

	public Expression createAttributeComparisonGreater(String iAttribute1, String iAttribute2) {
		return new Comparison("greater", iAttribute1, iAttribute2, true);
	}

	public Expression createAttributeComparisonGreaterOrEqual(String iAttribute1, String iAttribute2) {
		return new Comparison("greaterOrEqual", iAttribute1, iAttribute2, true);
	}

	public Expression createAttributeComparisonLike(String iAttribute1, String iAttribute2) {
		return new Comparison("like", iAttribute1, iAttribute2, true);
	}

	public Expression createLogicalAnd(Expression iLeft, Expression iRight) {
		return new Logical("and", iLeft, iRight);
	}

	public Expression createLogicalOr(Expression iLeft, Expression iRight) {
		return new Logical("or", iLeft, iRight);
	}
}
