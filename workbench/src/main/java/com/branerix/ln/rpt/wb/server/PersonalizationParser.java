/*
 * Converts a DOM tree of a report personalization model into a Report with its layouts, layout
 * fields and input fields. parseReport checks the root and spec version, collects the properties,
 * layouts and inputfields children, and validates the report properties. It then parses layouts
 * and input fields before building the Report and filling in its remaining settings. The report's
 * useExactPositioning property picks, for every layout and field, between millimetre-based Length
 * positions and integer column/row positions, each with its own required and optional property
 * sets. Every properties element is read through the nested PersPropertyMap, whose typed getters
 * raise PMLException for missing values unless the static allowMissingProperties flag is set.
 */
package com.branerix.ln.rpt.wb.server;

import com.branerix.component.shared.Pair;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.HasBackendName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;
import com.branerix.ln.rpt.wb.shared.LineDrawingCharacter;
import com.branerix.ln.rpt.wb.shared.PMLException;
import com.branerix.ln.rpt.wb.shared.WBColor;
import com.branerix.ln.rpt.wb.shared.model.design.AggregationFunction;
import com.branerix.ln.rpt.wb.shared.model.design.BarCode;
import com.branerix.ln.rpt.wb.shared.model.design.ConditionalFormat;
import com.branerix.ln.rpt.wb.shared.model.design.Domain;
import com.branerix.ln.rpt.wb.shared.model.design.ExtDatasetPart;
import com.branerix.ln.rpt.wb.shared.model.design.FieldBorder;
import com.branerix.ln.rpt.wb.shared.model.design.ImageSource;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutBGItem;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutBarCode;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutData;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutField;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutImage;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLabel;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLine;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLiteral;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutSignature;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutSpecial;
import com.branerix.ln.rpt.wb.shared.model.design.Length;
import com.branerix.ln.rpt.wb.shared.model.design.LineStyle;
import com.branerix.ln.rpt.wb.shared.model.design.PaperSize;
import com.branerix.ln.rpt.wb.shared.model.design.PropertyName;
import com.branerix.ln.rpt.wb.shared.model.design.Report;
import com.branerix.ln.rpt.wb.shared.model.design.ReportCode;
import com.branerix.ln.rpt.wb.shared.model.design.ReportInputField;
import com.branerix.ln.rpt.wb.shared.model.design.ReportLayout;
import com.branerix.ln.rpt.wb.shared.model.design.Special;
import com.branerix.ln.rpt.wb.shared.model.design.VertAlignment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static members; the private constructor blocks instantiation and parseReport is the
 * one public entry point.
 */
public final class PersonalizationParser
{
	/**
	 * Names of the three direct children a report element must have, plus the element that wraps
	 * each property list and the single entries inside it.
	 */
	private static final String TAG_LAYOUTS = "layouts";
	private static final String TAG_INPUT_FIELDS = "inputfields";
	private static final String TAG_PROPERTIES = "properties";
	private static final String TAG_PROPERTY = "property";

	/**
	 * Element names that can occur as fields in a row, or directly inside an exact layout; id and
	 * properties are also skipped when they appear among those fields.
	 */
	private static final String TAG_ID = "id";
	private static final String TAG_FIELD = "field";
	private static final String TAG_LABEL = "label";
	private static final String TAG_BARCODE = "barcode";
	private static final String TAG_IMAGE = "image";
	private static final String TAG_SPECIAL = "special";
	private static final String TAG_INPUT_FIELD = "inputfield";
	private static final String TAG_LAYOUT = "layout";
	private static final String TAG_LINE = "line";
	private static final String TAG_BGITEM = "bgitem";
	private static final String TAG_SIGNATURE = "signature";

	/**
	 * The pers attribute on layout and inputfield elements. For layouts its value must be exactly
	 * yes, no or new, and yes also serves as the true text for boolean properties.
	 */
	private static final String ATTR_PERS = "pers";
	private static final String TAG_VALUE_YES = "yes";
	private static final String TAG_VALUE_NO = "no";
	private static final String TAG_VALUE_NEW = "new";

	/**
	 * Process-wide switch read by PersPropertyMap. When true, missing required properties pass
	 * validation and the typed getters return null, false, 0, 0.0 or Length.ZERO instead of
	 * throwing; unexpected properties are still rejected.
	 */
	static boolean allowMissingProperties = false;

	private PersonalizationParser()
	{
	}

	/**
	 * Always throws. It builds the path by walking up through element parents, prepending each
	 * name and a dot, so a stray element x under report/properties gives "report.properties.x."
	 * with a trailing dot. The walk stops at the document node because that node is not an
	 * Element.
	 */
	private static void unexpectedElement(Element elem) throws PMLException
	{
		StringBuilder elemPath = new StringBuilder();
		for (Element parent = elem; parent != null; parent = parent.getParentNode() instanceof Element ? (Element) parent
				.getParentNode() : null)
		{
			elemPath.insert(0, '.');
			elemPath.insert(0, parent.getNodeName());
		}
		throw new PMLException("Unexpected element: " + elemPath);
	}

	/**
	 * The variant and description come from the caller, not the XML, and go into the ReportCode
	 * and the Report constructor. A missing specVersion counts as 0, and values above 2 are
	 * rejected before anything else is read.
	 */
	public static Report parseReport(Element xmlNode, String variant, String description) throws PMLException
	{
		if (!"report".equals(xmlNode.getTagName()))
		{
			throw new PMLException("Personalization model does not contain a report");
		}

		int specVersion = 0;
		if (xmlNode.hasAttribute("specVersion"))
		{
			// Integer.parseInt throws NumberFormatException for a non-numeric specVersion, and
			// that exception is not wrapped in PMLException.
			specVersion = Integer.parseInt(xmlNode.getAttribute("specVersion"));
		}
		if (specVersion > 2)
		{
			throw new PMLException(String.format("Specification version %d is not supported (max %d)", specVersion,
					2));
		}

		PersPropertyMap reportProperties = null;
		Element layoutsNode = null;
		Element inputFieldsNode = null;

		// Only element children count, so whitespace text between tags is skipped. A repeated tag
		// replaces the earlier one, and any other element name aborts the parse through
		// unexpectedElement.
		NodeList childNodes = xmlNode.getChildNodes();
		for (int ichild = 0; ichild < childNodes.getLength(); ichild++)
		{
			if (childNodes.item(ichild) instanceof Element)
			{
				Element childNode = (Element) childNodes.item(ichild);
				switch (childNode.getTagName())
				{
				case TAG_LAYOUTS:
					layoutsNode = childNode;
					break;
				case TAG_INPUT_FIELDS:
					inputFieldsNode = childNode;
					break;
				case TAG_PROPERTIES:
					reportProperties = new PersPropertyMap(childNode);
					break;
				default:
					unexpectedElement(childNode);
				}
			}
		}
		// All three children are required, even when they hold no entries.
		if (reportProperties == null)
		{
			throw new PMLException("Missing properties tag on report");
		}
		if (layoutsNode == null)
		{
			throw new PMLException("Missing layouts tag on report");
		}
		if (inputFieldsNode == null)
		{
			throw new PMLException("Missing inputfields tag on report");
		}

		// These are filled by parseLayouts and parseInputFields and then handed to the Report
		// constructor, so they must be complete before it runs.
		List<ReportInputField> inputFields = new ArrayList<ReportInputField>();
		List<ReportLayout> standardLayouts = new ArrayList<ReportLayout>();
		Map<String, ReportLayout> personalizedLayouts = new HashMap<String, ReportLayout>();
		List<ReportLayout> newLayouts = new ArrayList<ReportLayout>();

		// An absent useExactPositioning means matrix mode. Validation runs before any layout is
		// parsed, so a missing required or unknown report property fails before any field-level
		// error can appear.
		boolean useExactPositioning = reportProperties.asBoolean("useExactPositioning", Boolean.valueOf(false));
		if (useExactPositioning)
		{
			validateReportPropertiesExact(reportProperties);
		}
		else
		{
			validateReportPropertiesMatrix(reportProperties);
		}

		parseLayouts(useExactPositioning, layoutsNode, standardLayouts, personalizedLayouts, newLayouts);
		parseInputFields(inputFieldsNode, inputFields);

		// The report code combines the required name property with the variant supplied by the
		// caller.
		ReportCode code = new ReportCode(reportProperties.asString("name"), variant);
		Report r = new Report(code, description, useExactPositioning, inputFields, standardLayouts, personalizedLayouts,
				newLayouts);
		// Runs after the Report exists because it looks each personalized input field up by name
		// through r.findInputField; parseInputFields left those fields out.
		applyInputFieldsPersonalization(r, inputFieldsNode);

		// Optional settings fall back to defaults: null user, black font colour, and empty sheet
		// name and comments. fontFace has no default and throws when absent.
		r.setUser(reportProperties.asString("user", null));
		r.setFontName(reportProperties.asString("fontFace"));
		r.setFontColor(reportProperties.asColor("fgcolor", WBColor.BLACK));
		r.setOriginalFontName(reportProperties.asString("originalFont", null));
		r.setFontSize(reportProperties.asOptionalInt("fontSize"));
		r.setExcelOutputSheetName(reportProperties.asString("excelOutputSheetName", ""));
		r.setComments(reportProperties.asString("comments", ""));

		if (!useExactPositioning)
		{
			// pageWidth doubles as the column count that decides the default paper orientation
			// below.
			int columns = reportProperties.asInt("pageWidth");
			r.setReportSize(columns, reportProperties.asInt("standardPageWidth"),
					reportProperties.asInt("pageLength"), reportProperties.asInt("standardPageLength"));
			r.setHasFixedColumns(reportProperties.asBoolean("hasFixedColumns", Boolean.valueOf(false)));
			setMatrixMargins(r, reportProperties);
			// paperWidth and paperHeight are read as centimetres here, while exact mode reads them
			// as millimetres through asLength. When paperWidth is present, paperHeight must be
			// present too, because asDouble throws when it is absent.
			if (reportProperties.contains("paperWidth"))
			{
				r.setPaperSize(Length.fromCentimeter(reportProperties.asDouble("paperWidth")),
						Length.fromCentimeter(reportProperties.asDouble("paperHeight")));
			}
			else
			{
				// Without an explicit paper size the column count decides. A width below
				// Report.BML2PDF_PORTRAIT_LIMIT gives A4 portrait; anything at or above it gives
				// A4 landscape.
				r.setPaperSize(columns < Report.BML2PDF_PORTRAIT_LIMIT ? PaperSize.A4_PORTRAIT : PaperSize.A4_LANDSCAPE);
			}
		}
		else
		{
			// Exact reports always carry a paper size in millimetres. convPlen and convCols are
			// optional, and convCols only overrides the width when it is present.
			r.setPaperSize(reportProperties.asLength("paperWidth"), reportProperties.asLength("paperHeight"));
			setExactMargins(r, reportProperties);
			r.setActualPageLength(reportProperties.asOptionalInt("convPlen"));
			if (reportProperties.contains("convCols"))
			{
				r.setWidth(reportProperties.asInt("convCols"));
			}
		}
		// The background image defaults to none with its aspect ratio kept. pagenoResetLayouts is
		// a comma-separated value split by Formatter.split, empty when absent.
		r.setImageData(reportProperties.asString("backgroundImage", ""));
		r.setBackgroundImagePreserveRatio(reportProperties.asBoolean("backgroundImagePreserveRatio", Boolean.valueOf(true)));
		r.setPagenoResetLayouts(Formatter.split(',', reportProperties.asString("pagenoResetLayouts", "")));

		// conditionalFormats is the one complex property: it is kept as its property element
		// rather than a string, so it is fetched with asElement.
		if (reportProperties.contains("conditionalFormats"))
		{
			r.setConditionalFormats(parseConditionalFormats(reportProperties.asElement("conditionalFormats")));
		}

		// An absent imprFooterHndl leaves improved footer handling off.
		if (reportProperties.contains("imprFooterHndl"))
		{
			r.setImprovedFooterHandling(reportProperties.asBoolean("imprFooterHndl", Boolean.valueOf(false)));
		}
		else
		{
			r.setImprovedFooterHandling(false);
		}

		return r;
	}

	/**
	 * Exact reports need a paper size and the four margin pairs but no page width or length.
	 * footerMargin is not allowed here, because setExactMargins passes zero for the footer
	 * margins.
	 */
	private static void validateReportPropertiesExact(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("name", "useExactPositioning", "topMargin",
						"standardTopMargin", "leftMargin", "standardLeftMargin", "rightMargin",
						"standardRightMargin", "bottomMargin", "standardBottomMargin", "paperWidth",
						"paperHeight", "fontFace")),
				new HashSet<String>(Arrays.asList("user", "fontSize", "fgcolor", "originalFont",
						"convCols", "convPlen", "footerLine", "excelOutputSheetName", "comments",
						"backgroundImage", "backgroundImagePreserveRatio", "pagenoResetLayouts",
						"fixedLeftMargin", "fixedRightMargin", "fixedTopMargin", "fixedBottomMargin",
						"reportDescription", "imprFooterHndl", "conditionalFormats")));
	}

	/**
	 * Matrix reports need page width and length with their standard values, plus footer margins.
	 * paperWidth and paperHeight are optional and, when given, replace the A4 default.
	 */
	private static void validateReportPropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("name", "topMargin", "standardTopMargin", "leftMargin",
						"standardLeftMargin", "rightMargin", "standardRightMargin", "bottomMargin",
						"standardBottomMargin", "footerMargin", "standardFooterMargin", "pageLength",
						"standardPageLength", "pageWidth", "standardPageWidth", "fontFace")),
				new HashSet<String>(Arrays.asList("user", "fontSize", "fgcolor", "hasFixedColumns",
						"originalFont", "paperWidth", "paperHeight", "excelOutputSheetName", "comments",
						"backgroundImage", "backgroundImagePreserveRatio", "pagenoResetLayouts",
						"fixedLeftMargin", "fixedRightMargin", "fixedTopMargin", "fixedBottomMargin",
						"reportDescription", "imprFooterHndl", "conditionalFormats")));
	}

	/**
	 * Margins here are plain doubles. Each fixed flag defaults to whether the margin differs from
	 * its standard value: leftMargin 2.5 with standardLeftMargin 2.0 gives fixed, equal values
	 * give not fixed, unless fixedLeftMargin says otherwise. The default is computed first, so
	 * both margin values must exist even when the fixed flag is given.
	 */
	private static void setMatrixMargins(Report r, PersPropertyMap properties) throws PMLException
	{
		r.setMargins(properties.asDouble("leftMargin"), properties.asDouble("standardLeftMargin"),
				properties.asBoolean("fixedLeftMargin",
						Boolean.valueOf(properties.isFixedMargin("leftMargin", "standardLeftMargin"))),
				properties.asDouble("rightMargin"), properties.asDouble("standardRightMargin"),
				properties.asBoolean("fixedRightMargin",
						Boolean.valueOf(properties.isFixedMargin("rightMargin", "standardRightMargin"))),
				properties.asDouble("topMargin"), properties.asDouble("standardTopMargin"),
				properties.asBoolean("fixedTopMargin",
						Boolean.valueOf(properties.isFixedMargin("topMargin", "standardTopMargin"))),
				properties.asDouble("bottomMargin"), properties.asDouble("standardBottomMargin"),
				properties.asBoolean("fixedBottomMargin",
						Boolean.valueOf(properties.isFixedMargin("bottomMargin", "standardBottomMargin"))),
				properties.asInt("footerMargin"), properties.asInt("standardFooterMargin"));
	}

	/**
	 * Same fixed-flag rule as setMatrixMargins, but with millimetre Length values; the trailing
	 * zeros fill the footer margin slots that only matrix reports carry.
	 */
	private static void setExactMargins(Report r, PersPropertyMap properties) throws PMLException
	{
		r.setMargins(properties.asLength("leftMargin"), properties.asLength("standardLeftMargin"),
				properties.asBoolean("fixedLeftMargin",
						Boolean.valueOf(properties.isFixedMargin("leftMargin", "standardLeftMargin"))),
				properties.asLength("rightMargin"), properties.asLength("standardRightMargin"),
				properties.asBoolean("fixedRightMargin",
						Boolean.valueOf(properties.isFixedMargin("rightMargin", "standardRightMargin"))),
				properties.asLength("topMargin"), properties.asLength("standardTopMargin"),
				properties.asBoolean("fixedTopMargin",
						Boolean.valueOf(properties.isFixedMargin("topMargin", "standardTopMargin"))),
				properties.asLength("bottomMargin"), properties.asLength("standardBottomMargin"),
				properties.asBoolean("fixedBottomMargin",
						Boolean.valueOf(properties.isFixedMargin("bottomMargin", "standardBottomMargin"))),
				0, 0);
	}

	/**
	 * Every element child must be a layout. One report-level mode picks the parser for all of
	 * them, so a report cannot mix exact and matrix layouts.
	 */
	private static void parseLayouts(boolean useExactPositioning, Element layoutsNode,
			List<ReportLayout> standardLayouts, Map<String, ReportLayout> personalizedLayouts,
			List<ReportLayout> newLayouts) throws PMLException
	{
		NodeList childNodes = layoutsNode.getChildNodes();
		for (int ichild = 0; ichild < childNodes.getLength(); ichild++)
		{
			if (childNodes.item(ichild) instanceof Element)
			{
				Element childNode = (Element) childNodes.item(ichild);
				if (!TAG_LAYOUT.equals(childNode.getTagName()))
				{
					unexpectedElement(childNode);
				}
				if (useExactPositioning)
				{
					parseExactLayout(childNode, standardLayouts, personalizedLayouts, newLayouts);
				}
				else
				{
					parseMatrixLayout(childNode, standardLayouts, personalizedLayouts, newLayouts);
				}
			}
		}
	}

	/**
	 * The pers attribute is read first but checked only at the end, so an absent attribute (an
	 * empty string from getAttribute) is still fully parsed before the invalid-value error.
	 * getElementsByTagName searches all descendants, so exactly one id element may occur anywhere
	 * beneath the layout, fields included.
	 */
	private static void parseExactLayout(Element layoutNode, List<ReportLayout> standardLayouts,
			Map<String, ReportLayout> personalizedLayouts, List<ReportLayout> newLayouts) throws PMLException
	{
		String type = layoutNode.getAttribute(ATTR_PERS);

		NodeList idNodes = layoutNode.getElementsByTagName(TAG_ID);
		if (idNodes.getLength() != 1)
		{
			throw new PMLException("Unexpected id elements in layout");
		}
		String layoutName = idNodes.item(0).getTextContent();

		/* Find the last properties child. */
		Node childNode = layoutNode.getLastChild();
		// Walks backward over direct children only, so properties elements nested inside fields
		// are never taken for the layout's own properties; when several are direct children, the
		// last one is used.
		while (childNode != null
				&& (!(childNode instanceof Element) || !TAG_PROPERTIES.equals(((Element) childNode).getTagName())))
		{
			childNode = childNode.getPreviousSibling();
		}
		if (childNode == null)
		{
			throw new PMLException("Missing properties tag in layout");
		}
		// Validated before any value is read, so unknown names are reported up front.
		PersPropertyMap layoutProperties = new PersPropertyMap((Element) childNode);
		validateLayoutPropertiesExact(layoutProperties);

		List<LayoutField> fields = new ArrayList<LayoutField>();
		// linesBesidesText groups lines by the name given in their besidesText property, with
		// positions relative to that text field. fieldsBelowText receives literals and lines
		// flagged belowText, and linesBelowText later takes the vertical ones among them.
		Map<String, List<LayoutLine>> linesBesidesText = new HashMap<String, List<LayoutLine>>();
		List<LayoutField> fieldsBelowText = new ArrayList<LayoutField>();
		List<LayoutLine> linesBelowText = new ArrayList<LayoutLine>();
		// Exact layouts have no row wrapper: the layout element itself is passed as the row, and
		// parseLayoutRow skips its id and properties children.
		parseLayoutRow(layoutNode, true, fields, fieldsBelowText, linesBesidesText);

		Length layoutHeight = layoutProperties.asLength("height");
		// In exact mode, height and extraNeed are millimetre lengths. The new flag passed to the
		// constructor compares pers without regard to case.
		ReportLayout layout = new ReportLayout(layoutName, layoutProperties.asEnum(ReportLayout.Category.class,
				"type"), layoutProperties.asBoolean("newPage"), TAG_VALUE_NEW.equalsIgnoreCase(type),
				layoutProperties.asString("exprStandard", ""), layoutProperties.asString("exprPers", ""));
		layout.setSize(layoutHeight, layoutProperties.asLength("extraNeed"));
		layout.setFontName(layoutProperties.asString("fontFace", null));
		// fixedOffset is read only when fixedOffsetAnchorTop is present, and in that case it is
		// required.
		if (layoutProperties.contains("fixedOffsetAnchorTop"))
		{
			layout.setFixedOffset(layoutProperties.asLength("fixedOffset"));
			layout.setFixedOffsetFromTop(layoutProperties.asBoolean("fixedOffsetAnchorTop", Boolean.valueOf(true)));
		}
		
		layout.setFixedOffsetFromTop(layoutProperties.asBoolean("fixedOffsetAnchorTop", Boolean.valueOf(true)));
		layout.setFields(fields);
		if(layoutProperties.contains("excelOutputNumRows"))
		{
			layout.setExcelOutputNumRows(layoutProperties.asInt("excelOutputNumRows"));
		}
		
		layout.setExcelOutputSheetBreak(layoutProperties.asBoolean("excelOutputSheetBreak", Boolean.valueOf(false)));
		layout.setExcelOutputSheetNameExpression(layoutProperties.asString("excelOutputSheetNameExpression", ""));
		// datasetPart is required whenever dataset is set, and it is read as an ExtDatasetPart.
		if (layoutProperties.contains("dataset"))
		{
			layout.setDataset(layoutProperties.asString("dataset"));
			layout.setDatasetPart(layoutProperties.asEnum(ExtDatasetPart.class, "datasetPart"));
		}
		layout.setAttachedDatasets(Formatter.split(',', layoutProperties.asString("attachedDatasets", null)));
		layout.setComments(layoutProperties.asString("comments", ""));
		layout.setImageData(layoutProperties.asString("backgroundImage", ""));
		layout.setBackgroundImagePreserveRatio(layoutProperties.asBoolean("backgroundImagePreserveRatio", Boolean.valueOf(true)));
		

		if (layoutProperties.contains("conditionalFormats"))
		{
			layout.setConditionalFormats(parseConditionalFormats(layoutProperties.asElement("conditionalFormats")));
		}

		// Example: a height of 50 mm and an afterTextHeight of 12 mm give an offset of 38 mm, so a
		// belowText literal at ypos 3 mm ends up at 41 mm. Horizontal lines stay in
		// fieldsBelowText; removal goes through the iterator, so dropping vertical lines during
		// the loop is allowed.
		if (layoutProperties.contains("afterTextHeight"))
		{
			/*
			 * Move all fields below text by the offset of the part after the text; vertical lines are collected
			 * separately.
			 */
			Length afterTextOffset = layoutHeight.subtract(layoutProperties.asLength("afterTextHeight"));
			Iterator<LayoutField> fieldIter = fieldsBelowText.iterator();
			while (fieldIter.hasNext())
			{
				LayoutField f = fieldIter.next();
				f.setPosition(f.getXPos(), f.getYPos().add(afterTextOffset));

				if (f instanceof LayoutLine)
				{
					LayoutLine l = (LayoutLine) f;
					if (l.getDirection() == LineDrawingCharacter.VERTICAL)
					{
						fieldIter.remove();
						linesBelowText.add(l);
					}
				}
			}
		}
		else if (!fieldsBelowText.isEmpty())
		{
			// Without afterTextHeight the offset cannot be computed, so below-text fields are
			// treated as an error instead of staying at their relative positions.
			throw new PMLException("Missing afterTextHeight property on layout containing fields below text");
		}

		/* Find the text field if there is a line besides text. */
		Map<String, Pair<Length, Integer>> textFieldOffsets = new HashMap<String, Pair<Length, Integer>>();
		// Only LayoutData fields named by some besidesText key are kept, together with their y
		// position and minimum text lines; if two data fields share a name, the later one wins.
		for (LayoutField f : fields)
		{
			if (f instanceof LayoutData)
			{
				LayoutData d = (LayoutData) f;
				if (linesBesidesText.containsKey(d.getName()))
				{
					Pair<Length, Integer> yPosAndMinLines = new Pair<Length, Integer>(d.getYPos(), d.getMinTextLines());
					textFieldOffsets.put(d.getName(), yPosAndMinLines);
				}
			}
		}
		// Fewer matches than keys means some besidesText names point to no data field in this
		// layout; both key sets are listed in the message.
		if (textFieldOffsets.size() < linesBesidesText.size())
		{
			throw new PMLException("Fields are besides text field that is missing in the layout. Fields in layout: "
					+ textFieldOffsets.keySet() + "; lines besides text: " + linesBesidesText.keySet());
		}
		// Line positions are relative to their text field, so y becomes line y plus field y. When
		// the field has more than one minimum text line, the line grows with it: a 4 mm line
		// beside a field with minTextLines 3 becomes 12 mm.
		for (Map.Entry<String, Pair<Length, Integer>> entry : textFieldOffsets.entrySet())
		{
			String textField = entry.getKey();
			Pair<Length, Integer> textFieldOffsetAndMinLines = entry.getValue();
			List<LayoutLine> lines = linesBesidesText.get(textField);
			Iterator<LayoutLine> lineIter = lines.iterator();
			while (lineIter.hasNext())
			{
				LayoutLine l = lineIter.next();
				l.setPosition(l.getXPos(), l.getYPos().add(textFieldOffsetAndMinLines.getLeft()));
				if (textFieldOffsetAndMinLines.getRight().intValue() > 1)
				{
					Length h = l.getExactHeight();
					h = Length.fromMillimeter(h.asMillimeter() * textFieldOffsetAndMinLines.getRight().intValue());
					l.setSize(l.getExactLength(), h);
				}
			}
			// The lines go through joinAfterTextLines and are then added as fields; wrapping them
			// in a HashSet drops the list order.
			layout.joinAfterTextLines(lines);
			layout.addFields(new HashSet<LayoutField>(lines));
		}
		// The shifted below-text fields are added first; then the vertical below-text lines are
		// joined and added the same way as the besides-text lines.
		layout.addFields(new HashSet<LayoutField>(fieldsBelowText));
		layout.joinAfterTextLines(linesBelowText);
		layout.addFields(new HashSet<LayoutField>(linesBelowText));

		// The match is exact and case-sensitive. Personalized layouts are keyed by name, so a
		// second yes-layout with the same id replaces the first.
		switch (type)
		{
		case TAG_VALUE_NEW:
			newLayouts.add(layout);
			break;
		case TAG_VALUE_YES:
			personalizedLayouts.put(layout.getName(), layout);
			break;
		case TAG_VALUE_NO:
			standardLayouts.add(layout);
			break;
		default:
			throw new PMLException(String.format("Invalid value '%s' for pers attribute of layout", type));
		}
	}

	/**
	 * Exact layouts require height and extraNeed as millimetres, plus type, the sequence numbers
	 * and newPage. afterTextHeight and the fixed offset pair are optional.
	 */
	private static void validateLayoutPropertiesExact(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("type", "seqStandard", "seqPers",
						"height", "newPage", "extraNeed")),
				new HashSet<String>(Arrays.asList("field", "exprStandard", "exprPers",
						"fixedOffset", "fixedOffsetAnchorTop", "fontFace",
						"afterTextHeight", "afterTextHeight", "excelOutputSheetBreak",
						"excelOutputSheetNameExpression", "excelOutputNumRows", "dataset", 
						"datasetPart", "attachedDatasets", "comments", "backgroundImage", 
						"backgroundImagePreserveRatio", "conditionalFormats")));
	}

	/**
	 * Matrix layouts accept id, any number of row elements and one properties element, in any
	 * order; fields from all rows are collected into one list in document order.
	 */
	private static void parseMatrixLayout(Element layoutNode, List<ReportLayout> standardLayouts,
			Map<String, ReportLayout> personalizedLayouts, List<ReportLayout> newLayouts) throws PMLException
	{
		String type = layoutNode.getAttribute(ATTR_PERS);
		// Stays empty when the layout has no id child.
		String layoutID = "";

		List<LayoutField> fields = new ArrayList<LayoutField>();
		PersPropertyMap layoutProperties = null;

		NodeList layoutChildren = layoutNode.getChildNodes();
		for (int l = 0; l < layoutChildren.getLength(); l++)
		{
			if (layoutChildren.item(l) instanceof Element)
			{
				Element layoutChild = (Element) layoutChildren.item(l);
				switch (layoutChild.getNodeName())
				{
				case TAG_ID:
					// getTagValue receives the layout, not the id child, and returns the text of
					// the first id descendant it finds.
					layoutID = getTagValue(TAG_ID, layoutNode);
					break;
				case "row":
					// The below-text and besides-text collections are null here, and matrix mode
					// never touches them. parseLine rejects matrix lines, and belowText is not an
					// allowed matrix literal property, so validation throws first.
					parseLayoutRow(layoutChild, false, fields, null, null);
					break;
				case TAG_PROPERTIES:
					layoutProperties = new PersPropertyMap(layoutChild);
					break;
				default:
					unexpectedElement(layoutChild);
				}
			}
		}

		// Properties are validated only after all rows are parsed, so a field error can surface
		// before a layout property error.
		if (layoutProperties == null)
		{
			throw new PMLException("Missing properties tag in layout");
		}
		validateLayoutPropertiesMatrix(layoutProperties);

		ReportLayout layout = new ReportLayout(layoutID, layoutProperties.asEnum(ReportLayout.Category.class,
				"type"), layoutProperties.asBoolean("newPage"), TAG_VALUE_NEW.equalsIgnoreCase(type),
				layoutProperties.asString("exprStandard", ""), layoutProperties.asString("exprPers", ""));
		// Matrix sizes are integer counts of columns and rows; extraNeed is an integer here, not a
		// length.
		layout.setSize(layoutProperties.asInt("numColumns"), layoutProperties.asInt("numRows"),
				layoutProperties.asInt("extraNeed"));
		layout.setFontName(layoutProperties.asString("fontFace", null));
		layout.setFields(fields);
		if(layoutProperties.contains("excelOutputNumRows"))
		{
			layout.setExcelOutputNumRows(layoutProperties.asInt("excelOutputNumRows"));
		}
		
		layout.setExcelOutputSheetBreak(layoutProperties.asBoolean("excelOutputSheetBreak", Boolean.valueOf(false)));
		layout.setExcelOutputSheetNameExpression(layoutProperties.asString("excelOutputSheetNameExpression", ""));
		if (layoutProperties.contains("dataset"))
		{
			layout.setDataset(layoutProperties.asString("dataset"));
			layout.setDatasetPart(layoutProperties.asEnum(ExtDatasetPart.class, "datasetPart"));
		}
		layout.setAttachedDatasets(Formatter.split(',', layoutProperties.asString("attachedDatasets", null)));

		// An absent value and 0 both leave the personalization sequence unset.
		Integer persSeq = layoutProperties.asOptionalInt("seqPers");
		if (persSeq != null && persSeq.intValue() != 0)
		{
			layout.setPersonalizationSequence(persSeq);
		}
		layout.setComments(layoutProperties.asString("comments", ""));
		layout.setImageData(layoutProperties.asString("backgroundImage", ""));
		layout.setBackgroundImagePreserveRatio(layoutProperties.asBoolean("backgroundImagePreserveRatio", Boolean.valueOf(true)));
		

		if (layoutProperties.contains("conditionalFormats"))
		{
			layout.setConditionalFormats(parseConditionalFormats(layoutProperties.asElement("conditionalFormats")));
		}

		// Same routing as for exact layouts; an empty or unknown pers value throws.
		switch (type)
		{
		case TAG_VALUE_NO:
			standardLayouts.add(layout);
			break;
		case TAG_VALUE_YES:
			personalizedLayouts.put(layout.getName(), layout);
			break;
		case TAG_VALUE_NEW:
			newLayouts.add(layout);
			break;
		default:
			throw new PMLException("Invalid personalization value " + type);
		}
	}

	private static void validateLayoutPropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("type", "seqStandard", "seqPers",
						"numColumns", "numRows", "newPage", "extraNeed")),
				new HashSet<String>(Arrays.asList("field", "exprStandard", "exprPers",
						"fontFace", "excelOutputSheetBreak", "excelOutputSheetNameExpression",
						"excelOutputNumRows", "dataset", "datasetPart", "attachedDatasets",
						"comments", "backgroundImage", "backgroundImagePreserveRatio", "conditionalFormats")));
	}

	/**
	 * Sends each element child to the parser for its kind. Only text and line elements can be
	 * routed away from fields: belowText takes precedence over besidesText, and a besidesText list
	 * is created the first time its text field name appears.
	 */
	private static void parseLayoutRow(Element layoutChild, boolean useExactPositioning, List<LayoutField> fields,
			List<LayoutField> fieldsBelowText, Map<String, List<LayoutLine>> linesBesidesText) throws PMLException
	{
		NodeList rowChildren = layoutChild.getChildNodes();
		for (int j = 0; j < rowChildren.getLength(); j++)
		{
			if (rowChildren.item(j) instanceof Element)
			{
				Element rowElement = (Element) rowChildren.item(j);
				switch (rowElement.getNodeName())
				{
				case TAG_LABEL:
					LayoutLabel label = parseLabel(useExactPositioning, getFieldProperties(rowElement));
					fields.add(label);
					break;
				case "text":
					PersPropertyMap map = getFieldProperties(rowElement);
					LayoutLiteral lit = parseLiteral(useExactPositioning, map);
					// belowText defaults to false when absent.
					if (map.asBoolean("belowText", Boolean.valueOf(false)))
					{
						fieldsBelowText.add(lit);
					}
					else
					{
						fields.add(lit);
					}
					break;
				case TAG_SPECIAL:
					LayoutSpecial ls = parseSpecial(useExactPositioning, getFieldProperties(rowElement));
					fields.add(ls);
					break;
				case TAG_FIELD:
					LayoutField f = parseDataField(useExactPositioning, getFieldProperties(rowElement));
					fields.add(f);
					break;
				case TAG_BARCODE:
					LayoutBarCode barcode = parseBarCode(useExactPositioning, getFieldProperties(rowElement));
					fields.add(barcode);
					break;
				case TAG_IMAGE:
					LayoutImage image = parseImage(useExactPositioning, getFieldProperties(rowElement));
					fields.add(image);
					break;
				case TAG_LINE:
					map = getFieldProperties(rowElement);
					LayoutLine line = parseLine(useExactPositioning, map);
					if (map.asBoolean("belowText", Boolean.valueOf(false)))
					{
						fieldsBelowText.add(line);
					}
					else if (map.contains("besidesText"))
					{
						String textField = map.asString("besidesText");
						if (!linesBesidesText.containsKey(textField))
						{
							linesBesidesText.put(textField, new ArrayList<LayoutLine>());
						}
						linesBesidesText.get(textField).add(line);
					}
					else
					{
						fields.add(line);
					}
					break;
				case TAG_BGITEM:
					LayoutBGItem bgitem = parseBGItem(useExactPositioning, getFieldProperties(rowElement));
					fields.add(bgitem);
					break;
				case TAG_SIGNATURE:
					LayoutSignature signature = parseSignature(useExactPositioning, getFieldProperties(rowElement));
					fields.add(signature);
					break;
				// Allowed here because exact layouts pass the layout element itself, whose id and
				// properties children sit beside the fields.
				case TAG_ID:
				case TAG_PROPERTIES:
					break;
				default:
					unexpectedElement(rowElement);
				}
			}
		}
	}

	/**
	 * Exact labels read lengths in millimetres and matrix labels read integer cells; the remaining
	 * formatting is shared.
	 */
	private static LayoutLabel parseLabel(boolean useExactPositioning, PersPropertyMap map) throws PMLException
	{
		LayoutLabel label;
		if (useExactPositioning)
		{
			validateLabelPropertiesExact(map);
			label = new LayoutLabel(map.asLength("xpos"), map.asLength("ypos"),
					map.asLength("width"), map.asLength("height"), map.asString("code"));
			
			// Wrapping is off by default. When it is on, minTextLines, maxTextLines and
			// lineSpacing are all required, even though validation lists them as optional.
			label.setWrapData(map.asBoolean("wrapData", Boolean.valueOf(false)));
			if(label.getWrapData()) {
				label.setMinTextLines(map.asInt("minTextLines"));
				label.setMaxTextLines(map.asInt("maxTextLines"));
				label.setLineSpacing(map.asDouble("lineSpacing"));
			}
		}
		else
		{
			validateLabelPropertiesMatrix(map);
			label = new LayoutLabel(map.asInt("column"), map.asInt("row"), map.asInt("width"),
					map.asInt("height"), map.asString("code"));
		}
		// alignAccDomain, alignment and the three font flags are required. fontFace, fontSize and
		// the colours are optional, and the colours default to NO_COLOR.
		label.setFormatting(map.asBoolean("alignAccDomain"), map.asEnum(Domain.Alignment.class, "alignment"),
				map.asBoolean("fontBold"), map.asBoolean("fontItalic"), map.asBoolean("fontUnderlined"));
		label.setMarkup(map.asString("fontFace", null), map.asOptionalInt("fontSize"),
				map.asColor("foregroundColor", WBColor.NO_COLOR), map.asColor("backgroundColor", WBColor.NO_COLOR));
		label.setPrintCondition(map.asString("printCondition"));

		label.setDataSize(map.asInt("dataLength"), map.asInt("dataHeight"));
		label.setVertAlignment(map.asEnum(VertAlignment.class, "verticalAlignment", VertAlignment.TOP));

		if (map.contains("excelOutputRow"))
		{
			label.setExcelOutputRow(map.asInt("excelOutputRow"));
		}
		
		if (map.contains("excelOutputColumn"))
		{
			label.setExcelOutputColumn(map.asInt("excelOutputColumn"));
		}
		
		// The border string defaults to empty, and a border is set only when
		// FieldBorder.parseWithSides returns one.
		FieldBorder border = FieldBorder.parseWithSides(map.asString("border", ""));
		if (border != null)
		{
			label.setBorder(border);
		}
		label.setComments(map.asString("comments", ""));

		if (map.contains("conditionalFormats"))
		{
			label.setConditionalFormats(parseConditionalFormats(map.asElement("conditionalFormats")));
		}

		// The given height counts as one text line, so 5 mm with minTextLines 2 becomes 10 mm.
		// Matrix labels are never resized here.
		if (useExactPositioning && label.getMinTextLines() >= 1)
		{
			/* The label height is the line height times the minimum number of text lines. */
			Length textHeight = Length.fromMillimeter(label.getExactHeight().asMillimeter() * label.getMinTextLines());
			label.setSize(label.getExactLength(), textHeight);
		}

		return label;
	}

	/**
	 * Exact label set; unlike the matrix set, it allows verticalAlignment and the wrap-related
	 * properties.
	 */
	private static void validateLabelPropertiesExact(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("xpos", "ypos", "width", "height",
						"code", "fontBold", "fontItalic", "fontUnderlined", "dataLength", "dataHeight",
						"alignAccDomain", "alignment", "printCondition")),
				new HashSet<String>(Arrays.asList("fontFace", "fontSize", "foregroundColor", "backgroundColor",
						"verticalAlignment", "excelOutputRow", "excelOutputColumn", "border",
						"comments", "conditionalFormats", "wrapData", "minTextLines", "maxTextLines", 
						"lineSpacing")));
	}

	/**
	 * Matrix label set. verticalAlignment is not in it, so matrix labels always get the TOP
	 * default.
	 */
	private static void validateLabelPropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("row", "column", "width", "height", "code",
						"fontBold", "fontItalic", "fontUnderlined", "dataLength", "dataHeight",
						"alignAccDomain", "alignment", "printCondition")),
				new HashSet<String>(Arrays.asList("fontFace", "fontSize", "foregroundColor", "backgroundColor",
						"excelOutputRow", "excelOutputColumn", "border", "comments", "conditionalFormats")));
	}

	/**
	 * Exact literals require printLength and printHeight as millimetres, while matrix literals may
	 * leave them out.
	 */
	private static LayoutLiteral parseLiteral(boolean useExactPositioning, PersPropertyMap map) throws PMLException
	{
		LayoutLiteral literal;
		if (useExactPositioning)
		{
			validateLiteralPropertiesExact(map);

			literal = new LayoutLiteral(map.asLength("xpos"), map.asLength("ypos"),
					map.asLength("printLength"), map.asLength("printHeight"),
					map.asString("text"));

		}
		else
		{
			validateLiteralPropertiesMatrix(map);

			String text = map.asString("text");
			Integer length = map.asOptionalInt("printLength");
			Integer height = map.asOptionalInt("printHeight");
			// Matrix literals without printLength take the text's length, and without printHeight
			// one row, so "Total" gives 5 columns by 1.
			if (length == null)
			{
				length = text.length();
			}
			if (height == null)
			{
				height = 1;
			}
			literal = new LayoutLiteral(map.asInt("column"), map.asInt("row"), length.intValue(),
					height.intValue(), text);
		}

		// fontBold acts as a switch. With it present, full formatting and markup are applied and
		// fontItalic and fontUnderlined become required; without it, only the foreground colour is
		// set.
		if (map.contains("fontBold"))
		{
			// Alignment is not relevant; pass NOT to prevent exception if not present
			literal.setFormatting(map.asEnum(Domain.Alignment.class, "alignment", Domain.Alignment.NOT),
					map.asBoolean("fontBold"), map.asBoolean("fontItalic"), map.asBoolean("fontUnderlined"));
			literal.setMarkup(map.asString("fontFace", null), map.asOptionalInt("fontSize"),
					map.asColor("foregroundColor", WBColor.NO_COLOR), map.asColor("backgroundColor", WBColor.NO_COLOR));
		}
		else
		{
			literal.setForegroundColor(map.asColor("foregroundColor", WBColor.NO_COLOR));
		}

		literal.setVertAlignment(map.asEnum(VertAlignment.class, "verticalAlignment", VertAlignment.TOP));
		// Border handling matches parseLabel: a border is set only when parsing the string yields
		// one.
		FieldBorder border = FieldBorder.parseWithSides(map.asString("border", ""));
		if (border != null)
		{
			literal.setBorder(border);
		}
		literal.setComments(map.asString("comments", ""));

		return literal;
	}

	/**
	 * Exact literal set. belowText is allowed only here, which is what lets parseLayoutRow route
	 * literals below the text.
	 */
	private static void validateLiteralPropertiesExact(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("xpos", "ypos", "printLength",
						"printHeight", "text", "fontBold", "fontItalic", "fontUnderlined")),
				new HashSet<String>(Arrays.asList("fontFace", "fontSize", "alignment", "foregroundColor",
						"backgroundColor", "belowText", "verticalAlignment", "border",
						"comments")));
	}

	/**
	 * Only row, column and text are required for matrix literals; all formatting is optional.
	 */
	private static void validateLiteralPropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(new HashSet<String>(Arrays.asList("row", "column", "text")),
				new HashSet<String>(Arrays.asList("fontFace", "fontSize", "alignment", "backgroundColor",
						"printLength", "printHeight", "fontBold", "fontItalic",
						"fontUnderlined", "foregroundColor", "border", "comments")));
	}

	/**
	 * type is read as a Special value, and dataLength is required in both modes.
	 */
	private static LayoutSpecial parseSpecial(boolean useExactPositioning, PersPropertyMap map) throws PMLException
	{
		LayoutSpecial special;

		if (useExactPositioning)
		{
			validateSpecialPropertiesExact(map);
			special = new LayoutSpecial(map.asLength("xpos"), map.asLength("ypos"),
					map.asLength("width"), map.asLength("height"), map.asEnum(Special.class, "type"));
		}
		else
		{
			validateSpecialPropertiesMatrix(map);
			special = new LayoutSpecial(map.asInt("column"), map.asInt("row"), map.asInt("width"),
					map.asInt("height"), map.asEnum(Special.class, "type"));
		}
		special.setDataLength(map.asInt("dataLength"));

		// Alignment defaults to NOT when absent, while the three font flags are required.
		special.setFormatting(map.asEnum(Domain.Alignment.class, "alignment", Domain.Alignment.NOT),
				map.asBoolean("fontBold"), map.asBoolean("fontItalic"), map.asBoolean("fontUnderlined"));
		special.setMarkup(map.asString("fontFace", null), map.asOptionalInt("fontSize"),
				map.asColor("foregroundColor", WBColor.NO_COLOR), map.asColor("backgroundColor", WBColor.NO_COLOR));

		special.setVertAlignment(map.asEnum(VertAlignment.class, "verticalAlignment", VertAlignment.TOP));
		if (map.contains("excelOutputRow"))
		{
			special.setExcelOutputRow(map.asInt("excelOutputRow"));
		}
		if (map.contains("excelOutputColumn"))
		{
			special.setExcelOutputColumn(map.asInt("excelOutputColumn"));
		}

		FieldBorder border = FieldBorder.parseWithSides(map.asString("border", ""));
		if (border != null)
		{
			special.setBorder(border);
		}

		special.setComments(map.asString("comments", ""));
		
		if (map.contains("conditionalFormats"))
		{
			special.setConditionalFormats(parseConditionalFormats(map.asElement("conditionalFormats")));
		}

		return special;
	}

	/**
	 * Exact special set; verticalAlignment and comments are accepted only here.
	 */
	private static void validateSpecialPropertiesExact(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(new HashSet<String>(Arrays.asList("xpos", "ypos", "width",
				"height", "type", "fontBold", "fontItalic", "fontUnderlined", "dataLength")),
				new HashSet<String>(
						Arrays.asList("fontFace", "fontSize", "alignment", "foregroundColor", "backgroundColor",
								"verticalAlignment", "excelOutputRow", "excelOutputColumn", "border",
								"comments", "conditionalFormats")));
	}

	/**
	 * Matrix special set. It lacks verticalAlignment and comments, so matrix specials always get
	 * TOP and empty comments.
	 */
	private static void validateSpecialPropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(new HashSet<String>(
				Arrays.asList("row", "column", "width", "height", "type", "fontBold", "fontItalic",
						"fontUnderlined", "dataLength")),
				new HashSet<String>(Arrays.asList("fontFace", "fontSize", "alignment", "foregroundColor",
						"backgroundColor", "excelOutputRow", "excelOutputColumn", "border", "conditionalFormats")));
	}

	/**
	 * Builds a LayoutData and may then replace it with a page-count special or a literal, which is
	 * why the return type is the LayoutField base.
	 */
	private static LayoutField parseDataField(boolean useExactPositioning, PersPropertyMap map) throws PMLException
	{
		LayoutData data;
		if (useExactPositioning)
		{
			validateDataFieldPropertiesExact(map);
			data = new LayoutData(map.asLength("xpos"), map.asLength("ypos"),
					map.asLength("printLength"), map.asLength("printHeight"),
					map.asString("printExpression"));
		}
		else
		{
			validateDataFieldPropertiesMatrix(map);
			data = new LayoutData(map.asInt("column"), map.asInt("row"), map.asInt("printLength"),
					map.asInt("printHeight"), map.asString("printExpression"));
		}

		// Unlike specials and literals, a data field's alignment has no default.
		data.setFormatting(map.asEnum(Domain.Alignment.class, "alignment"), map.asBoolean("fontBold"),
				map.asBoolean("fontItalic"), map.asBoolean("fontUnderlined"));
		// domain, printFormat, minTextLines, maxTextLines and displayExpression are required;
		// wrapData and showAsImage default to false.
		data.setDataFormatting(map.asString("domain"), map.asBoolean("linkWithDomain"),
				map.asString("printFormat"), map.asInt("minTextLines"), map.asInt("maxTextLines"),
				map.asString("displayExpression"),
				map.asBoolean("wrapData", Boolean.valueOf(false)),
				map.asBoolean("showAsImage", Boolean.valueOf(false)));
		data.setMarkup(map.asString("fontFace", null), map.asOptionalInt("fontSize"),
				map.asColor("foregroundColor", WBColor.NO_COLOR), map.asColor("backgroundColor", WBColor.NO_COLOR));
		data.setOutputCondition(map.asString("printCondition"));
		data.setDataLength(map.asInt("dataLength"));
		// aggFunction is optional and stays null when absent, while supprIdenticalValues is
		// required.
		data.setAggregationAndSuppression(map.asOptionalEnum(AggregationFunction.class, "aggFunction"),
				map.asString("aggExpression", null), map.asBoolean("supprIdenticalValues"),
				map.asString("sortfieldSupprIV", null));

		// lineSpacing is read only for exact layouts, where it is optional.
		if (useExactPositioning && map.contains("lineSpacing"))
		{
			data.setLineSpacing(map.asDouble("lineSpacing"));
		}

		/* The field height is the line height times the minimum number of text lines. */
		if (useExactPositioning && data.getMinTextLines() >= 1)
		{
			// For example, a printHeight of 4 mm with minTextLines 3 gives a 12 mm field; matrix
			// fields keep their row count.
			Length textHeight = Length.fromMillimeter(data.getExactHeight().asMillimeter() * data.getMinTextLines());
			data.setSize(data.getExactLength(), textHeight);
		}

		data.setVertAlignment(map.asEnum(VertAlignment.class, "verticalAlignment", VertAlignment.TOP));

		// Each aggregation layout list is a comma-separated value; when it is absent, null is
		// passed to Formatter.split.
		data.setAggregationCalculateLayouts(Formatter.split(',',
				map.asString("aggrCalculateLayouts", null)));
		data.setAggregationResetLayouts(Formatter.split(',', map.asString("aggrResetLayouts", null)));
		data.setAggregationSuppressLayouts(Formatter.split(',', map.asString("aggrSuppressLayouts", null)));
		data.setAggregationConditionVariable(map.asString("aggrConditionVariable", ""));
		data.setComments(map.asString("comments", ""));
		
		if(map.contains("excelOutputRow"))
		{
			data.setExcelOutputRow(map.asInt("excelOutputRow"));
		}
		if(map.contains("excelOutputColumn"))
		{
			data.setExcelOutputColumn(map.asInt("excelOutputColumn"));
		}

		FieldBorder border = FieldBorder.parseWithSides(map.asString("border", ""));
		if (border != null)
		{
			data.setBorder(border);
		}

		if (map.contains("conditionalFormats"))
		{
			data.setConditionalFormats(parseConditionalFormats(map.asElement("conditionalFormats")));
		}

		// Runs after all properties are set and before the conversions below, so the replacement
		// objects copy the repaired values.
		data.repairDataFieldProperties(useExactPositioning);

		/* Special case: a field with the page count expression becomes a page count special. */
		if ("\"%npages;\"".equals(map.asString("printExpression")))
		{
			// Taken only when printExpression is exactly the quoted text "%npages;", quotes
			// included. The special keeps the data field's position, formatting, alignment, Excel
			// cell, border and conditional formats.
			return createPageCountSpecial(useExactPositioning, data);
		}

		// The pattern accepts one double-quoted string whose inner characters are non-quotes or
		// doubled quotes: "Total" and "say ""hi""" match, while "a"b" and "" do not. The domain
		// must also equal ttmb512.
		if (map.asString("printExpression").matches("^\"([^\"]|\"\")+\"$")
				&& "ttmb512".equals(map.asString("domain")))
		{
			/*
			 * Handle field consisting only of static text (that is represented as field of ttmb512 domain). This case
			 * does NOT relate to the Literal and Text Literal fields at all.
			 */
			return createLiteralWithCondition(useExactPositioning, data);
		}
		// Any other data field is returned as parsed.
		return data;
	}

	/**
	 * Exact data field set; lineSpacing, verticalAlignment and wrapData are accepted only here.
	 */
	private static void validateDataFieldPropertiesExact(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("xpos", "ypos", "printExpression", "domain",
						"linkWithDomain", "dataLength", "printLength", "printHeight",
						"printFormat", "alignment", "minTextLines", "maxTextLines",
						"displayExpression", "supprIdenticalValues", "printCondition", "fontBold",
						"fontItalic", "fontUnderlined", "showAsImage")),
				new HashSet<String>(Arrays.asList("aggFunction", "aggExpression",
						"sortfieldSupprIV", "fontFace", "fontSize", "foregroundColor", "backgroundColor",
						"lineSpacing", "verticalAlignment", "excelOutputRow",
						"excelOutputColumn", "aggrCalculateLayouts", "aggrResetLayouts",
						"aggrSuppressLayouts", "aggrConditionVariable", "border",
						"comments", "conditionalFormats", "wrapData")));
	}

	/**
	 * Matrix data field set; a matrix field's vertical alignment therefore always falls back to
	 * TOP.
	 */
	private static void validateDataFieldPropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("row", "column", "printExpression", "domain",
						"linkWithDomain", "dataLength", "printLength", "printHeight",
						"printFormat", "alignment", "minTextLines", "maxTextLines",
						"displayExpression", "supprIdenticalValues", "printCondition", "fontBold",
						"fontItalic", "fontUnderlined", "showAsImage")),
				new HashSet<String>(Arrays.asList("aggFunction", "aggExpression",
						"sortfieldSupprIV", "fontFace", "fontSize", "foregroundColor", "backgroundColor",
						"excelOutputRow", "excelOutputColumn", "aggrCalculateLayouts",
						"aggrResetLayouts", "aggrSuppressLayouts",
						"aggrConditionVariable", "border", "comments", "conditionalFormats")));
	}

	/**
	 * The literal takes its position, size, formatting, markup, print condition, vertical
	 * alignment and border from the data field, in the same positioning mode.
	 */
	private static LayoutField createLiteralWithCondition(boolean useExactPositioning, LayoutData dataField)
	{
		/* This text literal has a non-empty pri.cond. */
		/*
		 * Remove the quotes of the text literal and replace the escaped quotes ("") by single double quotes (").
		 */
		String expr = dataField.getName().substring(1, dataField.getName().length() - 1).replace("\"\"", "\"");
		// For example, the name "say ""hi""" gives the literal text say "hi".
		LayoutLiteral l;
		if (useExactPositioning)
		{
			l = new LayoutLiteral(dataField.getXPos(), dataField.getYPos(), dataField.getExactLength(),
					dataField.getExactHeight(), expr);
		}
		else
		{
			l = new LayoutLiteral(dataField.getColumn(), dataField.getLine(), dataField.getLength(),
					dataField.getHeight(), expr);
		}
		l.setFormatting(dataField.getAlignment(), dataField.isBold(), dataField.isItalic(), dataField.isUnderline());
		l.setMarkup(dataField.getFontName(), dataField.getFontSize(), dataField.getForegroundColor(),
				dataField.getBackgroundColor());
		// The always-true condition "literalRowIsTextRow"="literalRowIsTextRow" is cleared on the
		// data field first, so the literal gets an empty print condition instead.
		if (!dataField.getOutputCondition().isEmpty()
				&& dataField.getOutputCondition().equals("\"literalRowIsTextRow\"=\"literalRowIsTextRow\""))
		{
			dataField.setOutputCondition("");
		}
		l.setPrintCondition(dataField.getOutputCondition());
		l.setVertAlignment(dataField.getVertAlignment());
		l.setBorder(dataField.getBorder());
		return l;
	}

	/**
	 * Builds the NPAGES special with the data field's position and size, in the same positioning
	 * mode.
	 */
	private static LayoutField createPageCountSpecial(boolean useExactPositioning, LayoutData dataField)
	{
		LayoutSpecial s;
		if (useExactPositioning)
		{
			s = new LayoutSpecial(dataField.getXPos(), dataField.getYPos(), dataField.getExactLength(),
					dataField.getExactHeight(), Special.NPAGES);
		}
		else
		{
			s = new LayoutSpecial(dataField.getColumn(), dataField.getLine(), dataField.getLength(),
					dataField.getHeight(), Special.NPAGES);
		}
		s.setFormatting(dataField.getAlignment(), dataField.isBold(), dataField.isItalic(), dataField.isUnderline());
		s.setMarkup(dataField.getFontName(), dataField.getFontSize(), dataField.getForegroundColor(),
				dataField.getBackgroundColor());
		s.setVertAlignment(dataField.getVertAlignment());
		s.setExcelOutputColumn(dataField.getExcelOutputColumn());
		s.setExcelOutputRow(dataField.getExcelOutputRow());
		s.setBorder(dataField.getBorder());
		s.setConditionalFormats(dataField.getConditionalFormats());
		return s;
	}

	/**
	 * The barcode type is set and its defaults applied before any property is copied, so only
	 * present, applicable properties override the defaults.
	 */
	private static LayoutBarCode parseBarCode(boolean useExactPositioning, PersPropertyMap map) throws PMLException
	{
		LayoutBarCode barcode;

		if (useExactPositioning)
		{
			validateBarCodePropertiesExact(map);
			barcode = new LayoutBarCode(map.asString("expression"), map.asLength("xpos"),
					map.asLength("ypos"), map.asLength("width"), map.asLength("height"),
					map.asString("printCondition"));
		}
		else
		{
			validateBarCodePropertiesMatrix(map);
			barcode = new LayoutBarCode(map.asString("expression"), map.asInt("column"), map.asInt("row"),
					map.asInt("width"), map.asInt("height"), map.asString("printCondition"));
		}

		BarCode barcodeType = BarCode.fromBMLValue(map.asString("barcodeType"));
		barcode.setBarCodeType(barcodeType);
		barcode.applyDefaults();

		// Each known barcode property is looked up under the name getJ4LName gives it. Properties
		// the type does not list as applicable are skipped even when present, since validation
		// accepts all of them.
		List<PropertyName> applicables = barcodeType.getApplicableProperties();
		for (PropertyName barcodePropertyName : PropertyName.BARCODE_PROPERTIES)
		{
			String j4lname = LayoutBarCode.getJ4LName(barcodePropertyName);
			if (applicables.contains(barcodePropertyName) && map.contains(j4lname))
			{
				// asBarCodeProperty converts the text to the type LayoutBarCode declares for that
				// property.
				barcode.setProperty(barcodePropertyName, map.asBarCodeProperty(barcodePropertyName, j4lname));
			}
		}

		if (map.contains("excelOutputRow"))
		{
			barcode.setExcelOutputRow(map.asInt("excelOutputRow"));
		}

		if (map.contains("excelOutputColumn"))
		{
			barcode.setExcelOutputColumn(map.asInt("excelOutputColumn"));
		}

		barcode.setComments(map.asString("comments", ""));

		return barcode;
	}

	/**
	 * The optional set holds every barcode property name, so any barcode property passes
	 * validation for every barcode type; parseBarCode then filters by type.
	 */
	private static void validateBarCodePropertiesExact(PersPropertyMap map) throws PMLException
	{
		HashSet<String> optional = new HashSet<String>();

		optional.add("fontColor");
		for (PropertyName p : PropertyName.BARCODE_PROPERTIES)
		{
			optional.add(LayoutBarCode.getJ4LName(p));
		}
		optional.add("excelOutputRow");
		optional.add("excelOutputColumn");
		optional.add("comments");

		map.validatePropertyPresence(new HashSet<String>(Arrays.asList("expression", "xpos",
				"ypos", "width", "height", "printCondition", "barcodeType")), optional);
	}

	/**
	 * Same optional set as the exact variant, with row and column in place of xpos and ypos.
	 */
	private static void validateBarCodePropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		HashSet<String> optional = new HashSet<String>();

		optional.add("fontColor");
		for (PropertyName p : PropertyName.BARCODE_PROPERTIES)
		{
			optional.add(LayoutBarCode.getJ4LName(p));
		}
		optional.add("excelOutputRow");
		optional.add("excelOutputColumn");
		optional.add("comments");

		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("expression", "row", "column", "width",
						"height", "printCondition", "barcodeType")),
				optional);
	}

	/**
	 * LOGO images carry no data, so null is passed for them; every other source reads the required
	 * data property.
	 */
	private static LayoutImage parseImage(boolean useExactPositioning, PersPropertyMap map) throws PMLException
	{
		LayoutImage image;

		if (useExactPositioning)
		{
			validateImagePropertiesExact(map);
			image = new LayoutImage(map.asEnum(ImageSource.class, "source"),
					map.asEnum(ImageSource.class, "source") == ImageSource.LOGO ? null : map.asString("data"),
					map.asLength("xpos"), map.asLength("ypos"), map.asLength("width"),
					map.asLength("height"), map.asString("condition"));
		}
		else
		{
			validateImagePropertiesMatrix(map);
			image = new LayoutImage(map.asEnum(ImageSource.class, "source"),
					map.asEnum(ImageSource.class, "source") == ImageSource.LOGO ? null : map.asString("data"),
					map.asInt("column"), map.asInt("row"), map.asInt("width"), map.asInt("height"),
					map.asString("condition"));
		}

		// Alignments are set only when present; otherwise LayoutImage keeps its own defaults.
		if (map.contains("horizontalAlignment"))
		{
			image.setAlignment(map.asEnum(Domain.Alignment.class, "horizontalAlignment"));
		}
		if (map.contains("verticalAlignment"))
		{
			image.setVertAlignment(map.asEnum(VertAlignment.class, "verticalAlignment"));
		}

		if (map.contains("excelOutputRow"))
		{
			image.setExcelOutputRow(map.asInt("excelOutputRow"));
		}

		if (map.contains("excelOutputColumn"))
		{
			image.setExcelOutputColumn(map.asInt("excelOutputColumn"));
		}
		image.setComments(map.asString("comments", ""));

		return image;
	}

	/**
	 * source is read before validation to decide whether data is required, so a missing source
	 * gives the missing-property message rather than the presence message.
	 */
	private static void validateImagePropertiesExact(PersPropertyMap map) throws PMLException
	{
		Set<String> mandProp = new HashSet<String>(Arrays.asList("source", "xpos", "ypos",
				"width", "height", "condition"));
		Set<String> optProp = new HashSet<String>(Arrays.asList("horizontalAlignment", "verticalAlignment", "excelOutputRow",
				"excelOutputColumn", "comments"));

		if (map.asEnum(ImageSource.class, "source") == ImageSource.LOGO)
		{
			optProp.add("data");
		}
		else
		{
			mandProp.add("data");
		}
		map.validatePropertyPresence(mandProp, optProp);
	}

	/**
	 * Same rule as the exact variant: data is optional for LOGO sources and required for all
	 * others.
	 */
	private static void validateImagePropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		Set<String> mandProp = new HashSet<String>(Arrays.asList("source", "row", "column", "width",
				"height", "condition"));
		Set<String> optProp = new HashSet<String>(Arrays.asList("horizontalAlignment", "verticalAlignment", "excelOutputRow",
				"excelOutputColumn", "comments"));

		if (map.asEnum(ImageSource.class, "source") == ImageSource.LOGO)
		{
			optProp.add("data");
		}
		else
		{
			mandProp.add("data");
		}
		map.validatePropertyPresence(mandProp, optProp);
	}

	/**
	 * Lines exist only in exact layouts. A width makes a horizontal line; otherwise the line is
	 * vertical and height is required. When both are present, width wins.
	 */
	private static LayoutLine parseLine(boolean useExactPositioning, PersPropertyMap map) throws PMLException
	{
		if (!useExactPositioning)
		{
			throw new PMLException("Unexpected line element");
		}

		validateLineProperties(map);

		Length xpos = map.asLength("xpos");
		Length ypos = map.asLength("ypos");
		LayoutLine ret;
		if (map.contains("width"))
		{
			ret = LayoutLine.horizontal(xpos, ypos, map.asLength("width"));
		}
		else
		{
			ret = LayoutLine.vertical(xpos, ypos, map.asLength("height"));
		}
		ret.setLineThickness(map.asLength("lineThickness"));
		// Unlike most fields, an absent foreground colour stays null instead of becoming NO_COLOR.
		ret.setForegroundColor(map.asColor("foregroundColor", null));
		ret.setLineStyle(map.asEnum(LineStyle.class, "lineStyle"));
		ret.setComments(map.asString("comments", ""));
		return ret;
	}

	/**
	 * There is only one set, because lines are exact-only; belowText and besidesText are the
	 * routing flags read by parseLayoutRow.
	 */
	private static void validateLineProperties(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("xpos", "ypos", "lineThickness", "lineStyle")),
				new HashSet<String>(Arrays.asList("width", "height", "belowText",
						"comments", "besidesText", "foregroundColor")));
	}

	/**
	 * Background items take a position and size, an optional colour, a print condition that
	 * defaults to empty, and a border.
	 */
	private static LayoutBGItem parseBGItem(boolean useExactPositioning, PersPropertyMap map) throws PMLException
	{
		LayoutBGItem bgitem;

		if (useExactPositioning)
		{
			validateBGItemPropertiesExact(map);
			bgitem = new LayoutBGItem(map.asLength("xpos"), map.asLength("ypos"), map.asLength("width"),
					map.asLength("height"));
		}
		else
		{
			validateBGItemPropertiesMatrix(map);
			bgitem = new LayoutBGItem(map.asInt("column"), map.asInt("row"), map.asInt("width"),
					map.asInt("height"));
		}
		bgitem.setBackgroundColor(map.asColor("backgroundColor", WBColor.NO_COLOR));
		bgitem.setPrintCondition(map.asString("condition", ""));
		FieldBorder border = FieldBorder.parseWithSides(map.asString("border", ""));
		if (border != null)
		{
			bgitem.setBorder(border);
		}

		return bgitem;
	}

	private static void validateBGItemPropertiesExact(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(new HashSet<String>(Arrays.asList("xpos", "ypos", "width",
				"height")), new HashSet<String>(Arrays.asList("backgroundColor", "border",
				"comments", "condition")));
	}

	private static void validateBGItemPropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("column", "row", "width", "height")),
				new HashSet<String>(Arrays.asList("backgroundColor", "border", "comments", "condition")));
	}

	/**
	 * source, data, the vertical alignment, the image position and the horizontal alignment are
	 * required. The font flags default to false, and text and font face default to null.
	 */
	private static LayoutSignature parseSignature(boolean useExactPositioning, PersPropertyMap map) throws PMLException
	{
		LayoutSignature signature;

		if (useExactPositioning)
		{
			validateSignaturePropertiesExact(map);
			signature = new LayoutSignature(map.asLength("xpos"), map.asLength("ypos"), map.asLength("width"),
					map.asLength("height"));
		}
		else
		{
			validateSignaturePropertiesMatrix(map);
			signature = new LayoutSignature(map.asInt("column"), map.asInt("row"), map.asInt("width"),
					map.asInt("height"));
		}

		signature.setImageSource(map.asEnum(ImageSource.class, "source"));
		signature.setImageData(map.asString("data"));
		signature.setImageVerticalAlignment(map.asEnum(VertAlignment.class, "verticalAlignment"));
		signature.setImagePosition(map.asEnum(LayoutSignature.SignatureImagePosition.class, "imagePosition"));
		signature.setTextHorizontalAlignment(map.asEnum(Domain.Alignment.class, "horizontalAlignment"));
		signature.setBold(map.asBoolean("fontBold", Boolean.valueOf(false)));
		signature.setItalic(map.asBoolean("fontItalic", Boolean.valueOf(false)));
		signature.setUnderline(map.asBoolean("fontUnderlined", Boolean.valueOf(false)));
		signature.setForegroundColor(map.asColor("foregroundColor", WBColor.NO_COLOR));
		signature.setBackgroundColor(map.asColor("backgroundColor", WBColor.NO_COLOR));
		signature.setFontName(map.asString("fontFace", null));
		signature.setText(map.asString("text", null));
		signature.setFontSize(map.asOptionalInt("fontSize"));
		signature.setComments(map.asString("comments", ""));

		return signature;
	}

	/**
	 * Exact signature set; the matrix set below differs only in using column and row.
	 */
	private static void validateSignaturePropertiesExact(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("xpos", "ypos", "width", "height",
						"source", "data", "verticalAlignment", "imagePosition",
						"horizontalAlignment")),
				new HashSet<String>(Arrays.asList("fontBold", "fontItalic", "fontUnderlined", "foregroundColor",
						"backgroundColor", "fontFace", "fontSize", "text", "comments")));
	}

	private static void validateSignaturePropertiesMatrix(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("column", "row", "width", "height", "source",
						"data", "verticalAlignment", "imagePosition", "horizontalAlignment")),
				new HashSet<String>(Arrays.asList("fontBold", "fontItalic", "fontUnderlined", "foregroundColor",
						"backgroundColor", "fontFace", "fontSize", "text", "comments")));
	}
	
	private static void parseInputFields(Element inputFieldsNode, List<ReportInputField> fields) throws PMLException
	{
		/* Personalized input fields are applied later on the report; only the others are parsed here. */
		NodeList childNodes = inputFieldsNode.getChildNodes();
		// Every element child must be an inputfield; an absent pers attribute, or any value other
		// than yes, means the field is parsed here.
		for (int ichild = 0; ichild < childNodes.getLength(); ichild++)
		{
			if (childNodes.item(ichild) instanceof Element)
			{
				Element childNode = (Element) childNodes.item(ichild);
				if (TAG_INPUT_FIELD.equals(childNode.getTagName()))
				{
					if (!TAG_VALUE_YES.equals(childNode.getAttribute(ATTR_PERS)))
					{
						fields.add(parseInputField(childNode));
					}
				}
				else
				{
					unexpectedElement(childNode);
				}
			}
		}
	}

	/**
	 * getElementsByTagName searches all descendants, so exactly one properties element may occur
	 * anywhere inside the input field.
	 */
	private static ReportInputField parseInputField(Element inputFieldNode) throws PMLException
	{
		NodeList propertiesList = inputFieldNode.getElementsByTagName(TAG_PROPERTIES);
		if (propertiesList.getLength() != 1)
		{
			throw new PMLException("Unexpected properties nodes in inputfield tag");
		}
		PersPropertyMap properties = new PersPropertyMap((Element) propertiesList.item(0));
		validateInputFieldProperties(properties);

		// depth and sortSequence are integers, sortMode is a SortMode value and extension is a
		// yes/no flag; label is optional and null when absent.
		ReportInputField rif = new ReportInputField(properties.asString("field"),
				properties.asInt("depth"), properties.asString("domain"),
				properties.asEnum(ReportInputField.SortMode.class, "sortMode"),
				properties.asInt("sortSequence"), properties.asBoolean("extension"));
		rif.setLabelCode(properties.asString("label", null));
		return rif;
	}
	
	/**
	 * getElementsByTagName returns inputfield elements at any depth, in document order. For fields
	 * with pers yes, only field and textFilter are read, without presence validation, and
	 * textFilter defaults to NO_FILTER.
	 */
	private static void applyInputFieldsPersonalization(Report r, Element inputFieldsNode) throws PMLException
	{
		NodeList inputFieldNodes = inputFieldsNode.getElementsByTagName(TAG_INPUT_FIELD);
		for (int ichild = 0; ichild < inputFieldNodes.getLength(); ichild++)
		{
			if (inputFieldNodes.item(ichild) instanceof Element)
			{
				Element fieldElement = (Element) inputFieldNodes.item(ichild);
				if (TAG_VALUE_YES.equals(fieldElement.getAttribute(ATTR_PERS)))
				{
					NodeList propertiesList = fieldElement.getElementsByTagName(TAG_PROPERTIES);
					if (propertiesList.getLength() != 1)
					{
						throw new PMLException("Unexpected properties nodes in inputfield tag");
					}
					PersPropertyMap properties = new PersPropertyMap((Element) propertiesList.item(0));
					
					String fieldName = properties.asString("field");
					ReportInputField.TextFilter textFilter = properties.asEnum(ReportInputField.TextFilter.class,
							"textFilter", ReportInputField.TextFilter.NO_FILTER);
					r.findInputField(fieldName).setTextFilter(textFilter);
				}
			}
		}
	}

	private static void validateInputFieldProperties(PersPropertyMap map) throws PMLException
	{
		map.validatePropertyPresence(
				new HashSet<String>(Arrays.asList("field", "depth", "domain",
						"sortMode", "sortSequence", "extension")),
				new HashSet<String>(Arrays.asList("label", "comments")));
	}
	
	/**
	 * propertyNode is the whole conditionalFormats property element, so its name child is passed
	 * over and each value child becomes one ConditionalFormat, in document order.
	 */
	private static List<ConditionalFormat> parseConditionalFormats(Element propertyNode) throws PMLException
	{
		List<ConditionalFormat> result = new ArrayList<ConditionalFormat>();
		NodeList values = propertyNode.getChildNodes();
		for (int ivalue = 0; ivalue < values.getLength(); ivalue++)
		{
			if (values.item(ivalue) instanceof Element)
			{
				Element value = (Element) values.item(ivalue);
				if ("value".equals(value.getNodeName()))
				{
					// The value element is read as a property list, hence allowDifferentName.
					// Every setting is optional and stays null when absent, except condition,
					// which is required.
					PersPropertyMap properties = new PersPropertyMap(value, true);
					ConditionalFormat format = new ConditionalFormat();
					format.setCondition(properties.asString("condition"));
					format.setForegroundColor(properties.asColor("foregroundColor", null));
					format.setBackgroundColor(properties.asColor("backgroundColor", null));
					format.setBold(properties.asBoolean("fontBold", null));
					format.setItalic(properties.asBoolean("fontItalic", null));
					format.setUnderline(properties.asBoolean("fontUnderlined", null));
					format.setHorizontalAlignment(properties.asString("horizontalAlignment", null));
					format.setVerticalAlignment(properties.asString("verticalAlignment", null));
					format.setFieldBorder(properties.asBorder("border", null));
					result.add(format);
				}
			}
		}
		return result;
	}

	/**
	 * The search covers all descendants, so a field must contain exactly one properties element
	 * anywhere inside it.
	 */
	private static PersPropertyMap getFieldProperties(Element fieldNode) throws PMLException
	{
		NodeList propertiesNodes = fieldNode.getElementsByTagName(TAG_PROPERTIES);
		if (propertiesNodes.getLength() != 1)
		{
			throw new PMLException("Unexpected properties elements in field");
		}
		return new PersPropertyMap((Element) propertiesNodes.item(0));
	}

	/**
	 * Returns the value of the first child node of the first matching descendant, or an empty
	 * string when that element has no children.
	 */
	private static String getTagValue(String tag, Element element)
	{
		NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
		Node node = nodeList.item(0);
		return node != null ? node.getNodeValue() : "";
	}

	/**
	 * Collects the property entries of one properties element by name. Simple properties keep
	 * their text in mPropertyMap, and complex ones keep their whole property element in
	 * mPropertyElements. validatePropertyPresence and the typed getters read only mPropertyMap,
	 * while asElement reads the other map.
	 */
	private static class PersPropertyMap
	{
		private static final String MISSING_PROPERTY_MESSAGE = "Missing property '%s'";

		private Map<String, String> mPropertyMap = new HashMap<String, String>();
		private Map<String, Element> mPropertyElements = new HashMap<String, Element>();
		/**
		 * Name of the properties element's parent, used only to show in error messages where the
		 * problem occurred.
		 */
		private String mElementName;

		PersPropertyMap(Element propertiesNode) throws PMLException
		{
			this(propertiesNode, false);
		}

		/**
		 * The assert only runs when assertions are enabled; conditional format values pass
		 * allowDifferentName to skip it. Each element child must be a property element.
		 */
		PersPropertyMap(Element propertiesNode, boolean allowDifferentName) throws PMLException
		{
			assert allowDifferentName || TAG_PROPERTIES.equals(propertiesNode.getNodeName());
			// For conditional format values, this is the name of the enclosing property element.
			mElementName = propertiesNode.getParentNode().getNodeName();
			NodeList childNodes = propertiesNode.getChildNodes();
			for (int ichild = 0; ichild < childNodes.getLength(); ichild++)
			{
				if (childNodes.item(ichild) instanceof Element)
				{
					Element propertyNode = (Element) childNodes.item(ichild);
					if (!TAG_PROPERTY.equals(propertyNode.getNodeName()))
					{
						unexpectedElement(propertyNode);
					}
					addProperty(propertyNode);
				}
			}
		}

		/**
		 * Reads only the first two descendant elements, which must be name and value in either
		 * order. For a complex property, name must come first; otherwise the second descendant is
		 * the first element inside value, which throws as unexpected.
		 */
		private void addProperty(Element propertyNode) throws PMLException
		{
			NodeList childs = propertyNode.getElementsByTagName("*");
			String name = null;
			String value = null;
			for (int i = 0; i < 2; i++)
			{
				Element child = (Element) childs.item(i);
				switch (child.getNodeName())
				{
				case "name":
					name = child.getTextContent();
					break;
				case "value":
					value = child.getTextContent();
					break;
				default:
					unexpectedElement(child);
					break;
				}
			}
			// A complex property needs no value text, but every property must have a name.
			if (name == null || (!isComplexProperty(name) && value == null))
			{
				throw new PMLException(String.format("Property of %s is missing name (%s) or value (%s)", mElementName,
						name, value));
			}
			// Duplicate simple names are rejected.
			if (mPropertyMap.containsKey(name))
			{
				throw new PMLException("Duplicate property: " + name);
			}
			if (isComplexProperty(name))
			{
				mPropertyElements.put(name, propertyNode);
			}
			else
			{
				mPropertyMap.put(name, value);
			}
		}

		boolean contains(String name)
		{
			return mPropertyMap.containsKey(name) || mPropertyElements.containsKey(name);
		}

		/**
		 * Required names missing from the simple properties throw unless allowMissingProperties is
		 * set, and any name outside required plus optional always throws. The missing names come
		 * from removing the present ones from the caller's required set: required {name, fontFace}
		 * with only name present reports missing 1, first fontFace.
		 */
		void validatePropertyPresence(Set<String> required, Set<String> optional) throws PMLException
		{
			Set<String> all = new HashSet<String>(required);
			all.addAll(optional);
			if (!allowMissingProperties && !mPropertyMap.keySet().containsAll(required))
			{
				required.removeAll(mPropertyMap.keySet());
				throw new PMLException(String.format(
						"Properties tag of %s does not contain all required properties (missing %d, first %s)",
						mElementName, required.size(), required.iterator().next()));
			}
			if (!all.containsAll(mPropertyMap.keySet()))
			{
				throw new PMLException(String.format(
						"Properties tag of %s contains unexpected properties: (allowed: %s, present: %s)", mElementName,
						all, mPropertyMap.keySet()));
			}
		}

		/**
		 * Text accessor with a default; the stored text is returned unchanged.
		 */
		String asString(String name, String defaultValue)
		{
			String strval = mPropertyMap.get(name);
			return strval == null ? defaultValue : strval;
		}

		/**
		 * Throws when the property is absent unless allowMissingProperties is set, in which case
		 * it returns null.
		 */
		String asString(String name) throws PMLException
		{
			String strval = mPropertyMap.get(name);
			if (strval == null && !allowMissingProperties)
			{
				throw new PMLException(String.format(MISSING_PROPERTY_MESSAGE, name));
			}
			return strval;
		}

		/**
		 * A boolean is true only for yes in any letter case; no, true or any other text reads as
		 * false.
		 */
		boolean asBoolean(String name) throws PMLException
		{
			String strval = mPropertyMap.get(name);
			if (strval == null && !allowMissingProperties)
			{
				throw new PMLException(String.format(MISSING_PROPERTY_MESSAGE, name));
			}
			return strval == null ? false : TAG_VALUE_YES.equalsIgnoreCase(strval);
		}

		/**
		 * The default may be null, as for conditional formats, where an absent flag must stay
		 * unset rather than become false.
		 */
		Boolean asBoolean(String name, Boolean defaultValue)
		{
			String strval = mPropertyMap.get(name);
			if (strval == null)
			{
				return defaultValue;
			}
			return TAG_VALUE_YES.equalsIgnoreCase(strval);
		}

		/**
		 * Integer.parseInt throws NumberFormatException for non-numeric text, and that exception
		 * is not turned into PMLException.
		 */
		int asInt(String name) throws PMLException
		{
			String strval = mPropertyMap.get(name);
			if (strval == null && !allowMissingProperties)
			{
				throw new PMLException(String.format(MISSING_PROPERTY_MESSAGE, name));
			}
			return strval == null ? 0 : Integer.parseInt(strval);
		}

		/**
		 * An absent property gives null instead of an error; non-numeric text still throws
		 * NumberFormatException.
		 */
		Integer asOptionalInt(String name)
		{
			String strval = mPropertyMap.get(name);
			return strval == null ? null : Integer.valueOf(strval);
		}

		double asDouble(String name) throws PMLException
		{
			String strval = mPropertyMap.get(name);
			if (strval == null && !allowMissingProperties)
			{
				throw new PMLException(String.format(MISSING_PROPERTY_MESSAGE, name));
			}
			return strval == null ? 0 : Double.parseDouble(strval);
		}

		/**
		 * Stored values are millimetres, so "12.5" becomes a 12.5 mm Length.
		 */
		Length asLength(String name) throws PMLException
		{
			String strval = mPropertyMap.get(name);
			if (strval == null && !allowMissingProperties)
			{
				throw new PMLException(String.format(MISSING_PROPERTY_MESSAGE, name));
			}
			return strval == null ? Length.ZERO : Length.fromMillimeter(Double.parseDouble(strval));
		}

		/**
		 * Colours are stored as hex strings and decoded by WBColor.fromHexString.
		 */
		WBColor asColor(String name, WBColor defaultValue)
		{
			String strval = mPropertyMap.get(name);
			return strval == null ? defaultValue : WBColor.fromHexString(strval);
		}

		/**
		 * Parses the text with FieldBorder.parseWithSides and falls back to the default when that
		 * returns null.
		 */
		FieldBorder asBorder(String name, FieldBorder defaultValue)
		{
			String strval = mPropertyMap.get(name);
			FieldBorder border = FieldBorder.parseWithSides(strval);
			return border == null ? defaultValue : border;
		}

		/**
		 * Returns null when the property is absent. Otherwise it converts by the type
		 * LayoutBarCode declares: strings as they are, Boolean through Boolean.parseBoolean (true
		 * only for "true" in any case, unlike asBoolean's yes), types implementing HasJ4LName
		 * through their findj4l method, then Double and Integer. Any other type throws.
		 */
		Object asBarCodeProperty(PropertyName property, String j4lname) throws PMLException
		{
			String strval = mPropertyMap.get(j4lname);
			if (strval == null)
			{
				return null;
			}

			Class<?> t = LayoutBarCode.getBarCodePropertyType(property);
			if (t == String.class)
			{
				return strval;
			}
			if (t == Boolean.class)
			{
				return Boolean.parseBoolean(strval);
			}
			else if (HasJ4LName.class.isAssignableFrom(t))
			{
				try
				{
					// findj4l is invoked on the type's first enum constant, which works whether it
					// is a static or an instance method; reflection failures are wrapped in
					// PMLException.
					Method m = t.getMethod("findj4l", String.class);
					return m.invoke(t.getEnumConstants()[0], strval);
				}
				catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e)
				{
					throw new PMLException(String.format("Internal error %s for type %s: %s",
							e.getClass().getSimpleName(), t.getSimpleName(), e.getMessage()));
				}
			}
			else if (t == Double.class)
			{
				return Double.parseDouble(strval);
			}
			else if (t == Integer.class)
			{
				return Integer.parseInt(strval);
			}

			/*
			 * If this is reached, we have not recognized this property type and should add a branch for it above
			 */
			throw new PMLException("Barcode property has unknown type; " + t.getSimpleName());
		}

		<T extends HasBackendName> T asEnum(Class<T> clazz, String name) throws PMLException
		{
			// A null result, whether the property is absent or find returns null, is reported as a
			// missing property unless allowMissingProperties is set.
			T val = asOptionalEnum(clazz, name);
			if (val == null && !allowMissingProperties)
			{
				throw new PMLException(String.format(MISSING_PROPERTY_MESSAGE, name));
			}
			return val;
		}

		<T extends HasBackendName> T asEnum(Class<T> clazz, String name, T defaultValue) throws PMLException
		{
			// The default covers both an absent property and a null result from find.
			T val = asOptionalEnum(clazz, name);
			return val == null ? defaultValue : val;
		}

		<T extends HasBackendName> T asOptionalEnum(Class<T> clazz, String name) throws PMLException
		{
			// Looks up a public find(String) method on the enum class and calls it on the first
			// constant; the unchecked cast relies on find returning T.
			String strval = mPropertyMap.get(name);
			if (strval == null)
			{
				return null;
			}
			try
			{
				Method m = clazz.getMethod("find", String.class);
				return (T) m.invoke(clazz.getEnumConstants()[0], strval);
			}
			catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e)
			{
				throw new PMLException(String.format("Internal error for type %s: %s", clazz.getSimpleName(),
						e.getMessage()));
			}
		}

		Element asElement(String name) throws PMLException
		{
			// Reads complex properties only; a simple property with the same name is not visible
			// here.
			Element val = mPropertyElements.get(name);
			if (val == null && !allowMissingProperties)
			{
				throw new PMLException(String.format(MISSING_PROPERTY_MESSAGE, name));
			}
			return val;
		}

		/**
		 * conditionalFormats is the only property kept as an element.
		 */
		private static boolean isComplexProperty(String name)
		{
			return "conditionalFormats".equals(name);
		}
		
		/**
		 * Compares the parsed numbers exactly, so "2" and "2.0" count as equal, while "2.5"
		 * against "2.0" counts as fixed. Both properties must exist.
		 */
		boolean isFixedMargin(String margin1, String margin2) throws PMLException
		{
			return asDouble(margin1) != asDouble(margin2);
		}
	}
}
