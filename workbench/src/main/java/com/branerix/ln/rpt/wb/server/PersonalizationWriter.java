/*
 * Builds DOM elements for personalization output in one private document. Model objects turn
 * themselves into elements through toPersoElement, calling back into this writer for element, text
 * and property helpers. Properties collect under a single properties child per element, with each
 * value converted to its output text. The writer also holds per-layout text-field geometry:
 * processTextFields records it from a field list, and the position queries read it. Until
 * processTextFields runs, both edges are Length.MAX and the sets are empty.
 */
package com.branerix.ln.rpt.wb.server;

import com.branerix.ln.rpt.wb.shared.HasBackendName;
import com.branerix.ln.rpt.wb.shared.PersonalizationElement;
import com.branerix.ln.rpt.wb.shared.WBColor;
import com.branerix.ln.rpt.wb.shared.model.design.Bounds;
import com.branerix.ln.rpt.wb.shared.model.design.FieldBorder;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutData;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutField;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLabel;
import com.branerix.ln.rpt.wb.shared.model.design.Length;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class PersonalizationWriter {

	/**
	 * Every element is created by this document; the writer only returns or appends them and never
	 * attaches them to a document root.
	 */
	private Document doc;

	public int line;

	public boolean asIfPersonalized;

	public PersonalizationWriter() throws ParserConfigurationException {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = builderFactory.newDocumentBuilder();
		doc = builder.newDocument();
		line = 0;
		asIfPersonalized = false;
	}

	/**
	 * The object decides how many elements it yields and may call back into this writer to build
	 * them.
	 */
	public Element[] serialize(PersonalizationElement object) {
		return object.toPersoElement(this);
	}

	public void serialize(PersonalizationElement object, Element parent) {
		for (Element e : serialize(object)) {
			parent.appendChild(e);
		}
	}

	public void serialize(List<? extends PersonalizationElement> objects, Element parent) {
		for (PersonalizationElement pe : objects) {
			serialize(pe, parent);
		}
	}

	/**
	 * Properties are alternating name/value pairs; the even count is checked only when assertions
	 * are enabled, otherwise an odd count fails with an index error in insertProperties.
	 */
	public void addProperties(Element elem, Object... properties) {
		assert (properties.length % 2 == 0);
		Element propsNode = getOrCreatePropertiesElement(elem);
		insertProperties(propsNode, properties);
	}

	/**
	 * Pairs whose value converts to null are skipped; for example ("width", null, "visible", true)
	 * adds only one property, visible = yes.
	 */
	public void insertProperties(Element propsNode, Object... properties) {
		for (int i = 0; i < properties.length; i += 2) {
			assert (properties[i] instanceof String);
			String name = (String) properties[i];
			String value = stringifyProperty(properties[i + 1]);
			if (value != null) {
				Element propNode = createElement("property");
				createTextElement("name", name, propNode);
				createTextElement("value", value, propNode);
				propsNode.appendChild(propNode);
			}
		}
	}

	/**
	 * If no value serializes to any element, no property is added; otherwise all resulting
	 * elements go under one property node, in value order.
	 */
	public void addNestedElementProperty(Element elem, String name, PersonalizationElement... values) {
		List<Element> valueNodes = new ArrayList<Element>();
		for (PersonalizationElement value : values) {
			Collections.addAll(valueNodes, serialize(value));
		}

		if (!valueNodes.isEmpty()) {
			Element propsNode = getOrCreatePropertiesElement(elem);
			Element propNode = createElement("property");
			createTextElement("name", name, propNode);
			for (Element valueNode : valueNodes) {
				propNode.appendChild(valueNode);
			}
			propsNode.appendChild(propNode);
		}
	}

	public Element createElement(String tagName) {
		return doc.createElement(tagName);
	}

	public Element createTextElement(String tagName, String data) {
		return createTextElement(tagName, data, null);
	}

	/**
	 * With a null parent the element is returned detached.
	 */
	public Element createTextElement(String tagName, String data, Element parent) {
		Element node = createElement(tagName);
		setText(node, data);
		if (parent != null) {
			parent.appendChild(node);
		}
		return node;
	}

	public void setText(Element node, String data) {
		Text text = doc.createTextNode(data);
		node.appendChild(text);
	}

	/**
	 * Insertion-ordered sets keep fields in the order of the list given to processTextFields.
	 */
	private Set<LayoutData> mTextFieldsInLayout = new LinkedHashSet<LayoutData>();
	private Set<LayoutData> mMultiLineDataFieldsInLayout = new LinkedHashSet<LayoutData>();
	private Set<LayoutLabel> mMultiLineLabelFieldsInLayout = new LinkedHashSet<LayoutLabel>();

	private Length mBottomMostTextFieldEdge = Length.MAX;
	private Length mTopMostTextFieldEdge = Length.MAX;

	/**
	 * Rebuilds all layout state from scratch. Wrapping data fields count as multi-line data,
	 * non-wrapping data fields with line spacing count as text fields, and labels with line
	 * spacing count as multi-line labels. Only text fields contribute to the edges.
	 */
	public void processTextFields(List<LayoutField> fields) {
		mTextFieldsInLayout = new LinkedHashSet<LayoutData>();
		mMultiLineDataFieldsInLayout = new LinkedHashSet<LayoutData>();
		mMultiLineLabelFieldsInLayout = new LinkedHashSet<LayoutLabel>();

		mBottomMostTextFieldEdge = null;
		mTopMostTextFieldEdge = null;

		for (LayoutField f : fields) {
			if (f instanceof LayoutData) {
				final LayoutData d = (LayoutData) f;
				if (d.getWrapData()) {
					mMultiLineDataFieldsInLayout.add(d);
				} else if (d.isLineSpacingApplicable()) {
					mTextFieldsInLayout.add(d);
					// The bottom edge is the largest y plus exact height, and the top edge the
					// smallest y; for example, text fields at y=10, h=5 and y=20, h=3 give bottom
					// 23 and top 10.
					mBottomMostTextFieldEdge = mBottomMostTextFieldEdge == null ? d.getYPos().add(d.getExactHeight())
					        : Length.max(mBottomMostTextFieldEdge, d.getYPos().add(d.getExactHeight()));
					mTopMostTextFieldEdge = mTopMostTextFieldEdge == null ? d.getYPos() : Length.min(mTopMostTextFieldEdge, d.getYPos());
				}
			}

			if (f instanceof LayoutLabel) {
				final LayoutLabel l = (LayoutLabel) f;
				if (l.isLineSpacingApplicable()) {
					mMultiLineLabelFieldsInLayout.add(l);
				}
			}
		}

		// In case we don't have any such fields in the layout, we pick sane defaults
		if (mBottomMostTextFieldEdge == null) {
			// With no text fields, the top edge becomes zero but the bottom edge stays Length.MAX.
			mBottomMostTextFieldEdge = Length.MAX;
		}

		if (mTopMostTextFieldEdge == null) {
			mTopMostTextFieldEdge = Length.ZERO;
		}
	}

	public boolean isBelowAllTextFields(LayoutField f) {
		// Strictly below: the field's top must lie past the bottom text edge.
		return mBottomMostTextFieldEdge.lt(f.getYPos());
	}

	public Length getOffsetFromTextField(LayoutField f) {
		// Distance from the bottom text edge to the field's top; with bottom 23 and field y=30
		// this is 7.
		return f.getYPos().subtract(mBottomMostTextFieldEdge);
	}

	public Length getHeightUntilFirstTextField(LayoutField f) {
		// The part of the field above the topmost text field, capped at the field's own height;
		// with top 10 and a field at y=4, h=10 this gives min(10, 6) = 6.
		return Length.min(f.getExactHeight(), mTopMostTextFieldEdge.subtract(f.getYPos()));
	}

	public Length getHeightAfterTextField(Length height) {
		// Returns null when the layout has no text fields, so callers must handle that case.
		return mTextFieldsInLayout.isEmpty() ? null : height.subtract(mBottomMostTextFieldEdge);
	}

	// Linear scan over all text fields whose first line lies within the horizontal band of the given field
	public Set<LayoutField> getTextFieldsBesidesField(LayoutField f) {
		final Bounds b = Bounds.forField(f);
		// The band spans horizontally from zero to Length.MAX and vertically over the field's own
		// top-to-bottom range, so horizontal position does not matter.
		b.extend(Length.ZERO, Length.MAX, b.getExactTop(), b.getExactTop().add(b.getExactHeight()));

		final Set<LayoutField> result = new LinkedHashSet<LayoutField>();
		for (LayoutField text : mTextFieldsInLayout) {
			Length lineHeight = null;
			if (text instanceof LayoutData) {
				LayoutData txt = (LayoutData) text;
				// Line height in points is line spacing times effective font size; for example 1.5
				// × 10 gives 15.
				lineHeight = Length.fromPoints(txt.getLineSpacing() * txt.getEffectiveFontSize());
			}
			final Bounds first_line_bounds = Bounds.forField(text);
			// Only the first line's vertical extent is tested, so a text field counts when its
			// first line fits inside the band, even if it continues below it.
			first_line_bounds.clamp(first_line_bounds.getExactLeft(), first_line_bounds.getExactLeft().add(first_line_bounds.getExactWidth()),
			        text.getYPos(), text.getYPos().add(lineHeight));
			if (b.contains(first_line_bounds)) {
				result.add(text);
			}
		}
		return result;
	}

	public boolean layoutHasTextFields() {
		return !mTextFieldsInLayout.isEmpty();
	}

	private Element getOrCreatePropertiesElement(Element elem) {
		Element propsNode = null;
		NodeList propertiesNodes = elem.getChildNodes();
		// Reuses the first existing properties child, so repeated addProperties calls on one
		// element share a single node.
		for (int inode = 0; propsNode == null && inode < propertiesNodes.getLength(); inode++) {
			if ("properties".equals(propertiesNodes.item(inode).getNodeName())) {
				propsNode = (Element) propertiesNodes.item(inode);
			}
		}
		if (propsNode == null) {
			propsNode = createElement("properties");
			elem.appendChild(propsNode);
		}
		return propsNode;
	}

	/**
	 * Returns null only for a null value, which makes insertProperties skip the pair. A null
	 * Locale disables localization, so decimals always use a dot; for example, a Double 0.5
	 * becomes "0.50" and a length of 12.34 mm becomes "12.3".
	 */
	private String stringifyProperty(Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof String) {
			return (String) value;
		} else if (value instanceof Integer) {
			return Integer.toString((Integer) value);
		} else if (value instanceof Boolean) {
			return ((Boolean) value) ? "yes" : "no";
		} else if (value instanceof Double) {
			return String.format((Locale) null, "%.2f", (Double) value);
		} else if (value instanceof WBColor) {
			return ((WBColor) value).toHexString();
		} else if (value instanceof HasBackendName) {
			return ((HasBackendName) value).getBackendName();
		} else if (value instanceof Length) {
			// The assertion ties the one-decimal format to the millimetre unit's digit count.
			assert Length.Unit.MILLIMETER.getDigitCount() == 1;
			return String.format((Locale) null, "%.1f", ((Length) value).asMillimeter());
		} else if (value instanceof FieldBorder) {
			return ((FieldBorder) value).toString();
		} else {
			// Unlisted types fail when assertions are enabled; otherwise they fall back to
			// toString.
			assert false;
			return value.toString();
		}
	}
}
