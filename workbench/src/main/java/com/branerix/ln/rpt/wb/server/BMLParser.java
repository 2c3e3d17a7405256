/*
 * Turns BML report text into Report objects. BML is an XML format, read here with the StAX reader.
 * parseFile splits a stream into one XML document per line starting with "<?xml" and passes each
 * to parseBML, which creates a reader and a fresh ParseData and calls Callbacks.parseReport. From
 * there parseGeneric walks the element tree as a small state machine: TRANSITS lists which child
 * tags each tag may hold, METHODS maps tags to the public parseXxx callbacks found by reflection,
 * tags without a callback are walked generically, and disallowed tags are skipped whole. Callbacks
 * store layouts, fields, input fields and styles in ParseData and must end on their own end tag. A
 * stack of conditional-format frames in ParseData is pushed and popped around each report, layout,
 * field and special, and ParseData.createReport finally assembles the Report.
 */
package com.branerix.ln.rpt.wb.server;

import static org.owasp.esapi.Logger.EVENT_FAILURE;
import static org.owasp.esapi.Logger.EVENT_UNSPECIFIED;

import com.branerix.component.shared.Pair;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;
import com.branerix.ln.rpt.wb.shared.LineDrawingCharacter;
import com.branerix.ln.rpt.wb.shared.NotBMLException;
import com.branerix.ln.rpt.wb.shared.NotRecompiledException;
import com.branerix.ln.rpt.wb.shared.WBColor;
import com.branerix.ln.rpt.wb.shared.model.design.AggregationFunction;
import com.branerix.ln.rpt.wb.shared.model.design.AztecEncodingMethod;
import com.branerix.ln.rpt.wb.shared.model.design.AztecFormat;
import com.branerix.ln.rpt.wb.shared.model.design.AztecTypes;
import com.branerix.ln.rpt.wb.shared.model.design.BarCode;
import com.branerix.ln.rpt.wb.shared.model.design.ConditionalFormat;
import com.branerix.ln.rpt.wb.shared.model.design.DataMatrixEncodingMethod;
import com.branerix.ln.rpt.wb.shared.model.design.DataMatrixFormat;
import com.branerix.ln.rpt.wb.shared.model.design.Domain;
import com.branerix.ln.rpt.wb.shared.model.design.ExtDatasetPart;
import com.branerix.ln.rpt.wb.shared.model.design.FieldBorder;
import com.branerix.ln.rpt.wb.shared.model.design.HasConditionalFormats;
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
import com.branerix.ln.rpt.wb.shared.model.design.MSIChecksum;
import com.branerix.ln.rpt.wb.shared.model.design.PDFEncodingMethod;
import com.branerix.ln.rpt.wb.shared.model.design.PaperSize;
import com.branerix.ln.rpt.wb.shared.model.design.PropertyName;
import com.branerix.ln.rpt.wb.shared.model.design.QRCodeEncodingMethod;
import com.branerix.ln.rpt.wb.shared.model.design.QRCodeErrorCorrectionLevel;
import com.branerix.ln.rpt.wb.shared.model.design.QRCodeFNC1Mode;
import com.branerix.ln.rpt.wb.shared.model.design.Report;
import com.branerix.ln.rpt.wb.shared.model.design.ReportCode;
import com.branerix.ln.rpt.wb.shared.model.design.ReportInputField;
import com.branerix.ln.rpt.wb.shared.model.design.ReportLayout;
import com.branerix.ln.rpt.wb.shared.model.design.Special;
import com.branerix.ln.rpt.wb.shared.model.design.VertAlignment;
import com.branerix.ln.wb.common.shared.BMLException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Parses report definitions in BML format.
 */
public final class BMLParser {
  private static final Logger LOG = ESAPI.getLogger(BMLParser.class);

  /**
   * Element names that State and the callbacks compare against the reader's local name,
   * case-sensitively.
   */
  private static final String TAG_REPORT = "report";
  private static final String TAG_HEAD = "head";
  private static final String TAG_HEAD_PROPERTIES = "properties";
  private static final String TAG_HEAD_PROPERTY = "property";
  private static final String TAG_INPUT_FIELDS = "input_fields";
  private static final String TAG_INPUT_FIELD = "input_field";
  private static final String TAG_LAYOUT = "layout";
  private static final String TAG_LAYOUT_LINE = "lline";
  private static final String TAG_FIELD = "field";
  private static final String TAG_SPECIAL = "special";
  private static final String TAG_TEXT = "text";
  private static final String TAG_IMAGE = "image";
  private static final String TAG_BARCODE = "barcode";
  private static final String TAG_BARCODE_OPTION = "option";
  private static final String TAG_DISPLAY_FORMATS = "displayformats";
  private static final String TAG_USER_INFO = "user_info";
  private static final String TAG_BIDI = "bidi";
  private static final String TAG_BODY = "body";
  private static final String TAG_SORT_GROUP = "sortgroup";
  private static final String TAG_ROW = "row";
  private static final String TAG_ROW_ELEMENT = "e";
  private static final String TAG_EMPTY_LINE = "emptyline";
  private static final String TAG_BGITEM = "bgitem";
  private static final String TAG_SIGNATURE = "signature";
  private static final String TAG_ELEMENT = "element";
  private static final String TAG_STYLES = "styles";
  private static final String TAG_STYLE = "style";
  private static final String TAG_CONDITIONAL_FORMATS = "conditional_formats";
  private static final String TAG_CONDITIONAL_FORMAT = "conditional_format";
  /**
   * Attribute names read by the callbacks. An attribute that a callback's switch does not name is
   * ignored, except on bgitem, style and conditional_format elements, where it raises a
   * BMLException.
   */
  private static final String ATTR_ID = "id";
  private static final String ATTR_LAYOUT = "layout";
  private static final String ATTR_DESC = "desc";
  private static final String ATTR_LANG = "lang";
  private static final String ATTR_PAGE_WIDTH = "pwidth";
  private static final String ATTR_STD_PAGE_WIDTH = "stdpwidth";
  private static final String ATTR_LEFT_MARGIN = "lmargin";
  private static final String ATTR_STD_LEFT_MARGIN = "stdlmargin";
  private static final String ATTR_FIXED_LEFT_MARGIN = "fixedlmargin";
  private static final String ATTR_RIGHT_MARGIN = "rmargin";
  private static final String ATTR_STD_RIGHT_MARGIN = "stdrmargin";
  private static final String ATTR_FIXED_RIGHT_MARGIN = "fixedrmargin";
  private static final String ATTR_TOP_MARGIN = "tmargin";
  private static final String ATTR_STD_TOP_MARGIN = "stdtmargin";
  private static final String ATTR_FIXED_TOP_MARGIN = "fixedtmargin";
  private static final String ATTR_BOTTOM_MARGIN = "bmargin";
  private static final String ATTR_STD_BOTTOM_MARGIN = "stdbmargin";
  private static final String ATTR_FIXED_BOTTOM_MARGIN = "fixedbmargin";
  private static final String ATTR_FOOTER_MARGIN = "fmargin";
  private static final String ATTR_STD_FOOTER_MARGIN = "stdfmargin";
  private static final String ATTR_PAGE_LENGTH = "plen";
  private static final String ATTR_USE_IMPROVED_FOOTER_HANDLING = "imprFooterHndl";
  private static final String ATTR_STD_PAGE_LENGTH = "stdplen";
  private static final String ATTR_TYPE = "type";
  private static final String ATTR_NEED = "need";
  private static final String ATTR_PAGE = "page";
  private static final String ATTR_PERS = "pers";
  private static final String ATTR_CONDITION = "condition";
  private static final String ATTR_CONDITION_PERS = "condition_pers";
  private static final String ATTR_WIDTH = "width";
  private static final String ATTR_FIELD_NAME = "fldname";
  private static final String ATTR_ALIGN = "align";
  private static final String ATTR_BOLD = "bold";
  private static final String ATTR_FONT = "font";
  private static final String ATTR_FONT_SIZE = "fontsize";
  private static final String ATTR_ITALIC = "italic";
  private static final String ATTR_UNDERLINE = "underline";
  private static final String ATTR_DOMAIN = "domain";
  private static final String ATTR_DOMAIN_LINKED = "dlink";
  private static final String ATTR_FGCOLOR = "fgcolor";
  private static final String ATTR_BGCOLOR = "bgcolor";
  private static final String ATTR_MINTEXT = "mintext";
  private static final String ATTR_MAXTEXT = "maxtext";
  private static final String ATTR_WRAPDATA = "wrapdata";
  private static final String ATTR_SUPPRESS_IDENTICAL_VALUES = "suppr_iv";
  private static final String ATTR_SUPPRESS_UNLESS_SORTFIELD = "fld_iv";
  private static final String ATTR_LANGUAGE_EXPRESSION = "dc_expr";
  /**
   * Older name for the display format; parseField uses it only when displayformat is absent,
   * whichever of the two comes first.
   */
  private static final String ATTR_DISPLAY_FORMAT_OLD = "difo";
  private static final String ATTR_DISPLAY_FORMAT = "displayformat";
  private static final String ATTR_AGGREGATION_FUNCTION = "aggrfunc";
  private static final String ATTR_AGGREGATION_CONDITION = "aggrexpr";
  private static final String ATTR_BARCODE = "barcode";
  private static final String ATTR_BARCODE_HEIGHT = "barcodeheight";
  private static final String ATTR_FIELD_COLUMN = "col";
  private static final String ATTR_HEIGHT = "height";
  private static final String ATTR_LABEL = "label";
  private static final String ATTR_LABEL_PACKAGE = "labelPackage";
  private static final String ATTR_MULTILINE = "multiline";
  private static final String ATTR_ALIGN_ACCORDING_TO_DOMAIN = "alignAccDomain";
  private static final String ATTR_PRINT_CONDITION = "printCondition";
  private static final String ATTR_EXCEL_OUTPUT_SHEET_NAME = "excelOutputSheetName";
  private static final String ATTR_EXCEL_OUTPUT_SHEET_BREAK = "excelOutputSheetBreak";
  private static final String ATTR_EXCEL_OUTPUT_SHEET_NAME_EXPRESSION = "excelOutputSheetNameExpression";
  private static final String ATTR_EXCEL_OUTPUT_ROWS = "excelOutputRows";
  private static final String ATTR_EXCEL_OUTPUT_ROW = "excelOutputRow";
  private static final String ATTR_EXCEL_OUTPUT_COLUMN = "excelOutputColumn";
  private static final String ATTR_IMAGE_SOURCE = "source";
  private static final String ATTR_IMAGE_DATA = "data";
  private static final String ATTR_BARCODE_TYPE = "barcodeType";
  private static final String ATTR_CONTENT = "content";
  private static final String ATTR_NAME = "name";
  private static final String ATTR_DEPTH = "depth";
  private static final String ATTR_SORT_MODE = "sortmode";
  private static final String ATTR_SORT_SEQUENCE = "sortseq";
  private static final String ATTR_EXTENSION = "extension";
  private static final String ATTR_ACTUAL_PAGE_LENGTH = "actual_plen";
  private static final String ATTR_DATA_LENGTH = "datalength";
  private static final String ATTR_DISPLAY_HEIGHT = "displayheight";
  private static final String ATTR_MONOSPACE = "monospace";
  private static final String ATTR_DESCRIPTION = "description";
  private static final String ATTR_XPOS = "xpos";
  private static final String ATTR_YPOS = "ypos";
  private static final String ATTR_PAPER_WIDTH = "pagewidth";
  private static final String ATTR_PAPER_HEIGHT = "pageheight";
  private static final String ATTR_CONV_COLS = "conv_cols";
  private static final String ATTR_CONV_PLEN = "conv_plen";
  private static final String ATTR_FONT_FACE = "fontface";
  private static final String ATTR_BORDER_RIGHT = "borderright";
  private static final String ATTR_BORDER_BOTTOM = "borderbottom";
  private static final String ATTR_FIXED_OFFSET = "fixedoffset";
  private static final String ATTR_FIXED_OFFSET_ANCHOR_TOP = "fixedoffsetanchortop";
  private static final String ATTR_LINEHEIGHT = "lineheight";
  private static final String ATTR_OFFSET = "offset";
  private static final String ATTR_HALIGN = "halign";
  private static final String ATTR_VALIGN = "valign";
  private static final String ATTR_FILTER = "filter";
  private static final String ATTR_DATASET = "dataset";
  private static final String ATTR_DATASET_PART = "datasetpart";
  private static final String ATTR_ATTACHED_DATASETS = "attachedDatasets";
  private static final String ATTR_AGGR_CALC_LAYS = "aggrcalclayouts";
  private static final String ATTR_AGGR_RESET_LAYS = "aggrresetlayouts";
  private static final String ATTR_AGGR_SUPPRESS_LAYS = "aggrsuppresslayouts";
  private static final String ATTR_AGGR_COND_VAR = "aggrconditionvar";
  private static final String ATTR_VARI = "vari";
  private static final String ATTR_VARI_LEVEL = "variLevel";
  private static final String ATTR_VARI_FOR = "variFor";
  private static final String ATTR_BARCODE_IMAGE = "image";
  private static final String ATTR_BORDER = "border";
  private static final String ATTR_BORDER_TOP = "bordertop";
  private static final String ATTR_BORDER_LEFT = "borderleft";
  private static final String ATTR_SIG_IMAGE_POSITION = "imageposition";
  /**
   * The eleven attributes comments0 to comments10 are appended in attribute order with no
   * separator, and then each backslash-n pair is turned into a real newline.
   */
  private static final String ATTR_COMMENTS0 = "comments0";
  private static final String ATTR_COMMENTS1 = "comments1";
  private static final String ATTR_COMMENTS2 = "comments2";
  private static final String ATTR_COMMENTS3 = "comments3";
  private static final String ATTR_COMMENTS4 = "comments4";
  private static final String ATTR_COMMENTS5 = "comments5";
  private static final String ATTR_COMMENTS6 = "comments6";
  private static final String ATTR_COMMENTS7 = "comments7";
  private static final String ATTR_COMMENTS8 = "comments8";
  private static final String ATTR_COMMENTS9 = "comments9";
  private static final String ATTR_COMMENTS10 = "comments10";
  private static final String ATTR_NUMBER = "number";
  private static final String ATTR_BACKGROUND_IMAGE_DATA = "backgroundImageData";
  private static final String ATTR_BACKGROUND_IMAGE_PRESERVE_RATIO = "backgroundImagePreserveRatio";
  private static final String ATTR_PAGENO_RESET_LAYOUTS = "pagenoResetLayouts";
  private static final String ATTR_CF_CONDITION = "condition";
  private static final String ATTR_CF_CLASS = "class";
  private static final String ATTR_CF_NAME = "name";
  private static final String ATTR_CF_FGCOLOR = "fgcolor";
  private static final String ATTR_CF_BGCOLOR = "bgcolor";
  private static final String ATTR_PSEUDO = "pseudo";
  private static final String ATTR_PSEUDO_OVERLAP = "pseudoOverlap";
  /**
   * A font attribute with this value (any case) sets italic instead of naming a font, in fields,
   * specials and texts.
   */
  private static final String FONT_ITALIC = "italic";
  /**
   * Text layouts are named after their base layout: base plus ".after.text", or base plus ".text."
   * plus a number. Examples for the base detail.1 are detail.1.after.text and detail.1.text.2.
   */
  private static final String LAYOUT_AFTER_TEXT_SUFFIX = ".after.text";
  private static final String LAYOUT_TEXT_INFIX = ".text.";
  /**
   * Matches whole names such as detail.1.text.2: any prefix ending in a digit, then ".text.", then
   * digits.
   */
  private static final Pattern LAYOUT_TEXT_INFIX_PATTERN = Pattern.compile(".+\\d+" + Pattern.quote(LAYOUT_TEXT_INFIX) + "\\d+");
  /**
   * Box layout names. The old form ends in a digit, ".box." and a number, such as detail.1.box.3;
   * the newer form adds one more numbered part, such as detail.1.box.3.2. Layouts and rows
   * matching either form are skipped.
   */
  private static final Pattern LAYOUT_BOX_INFIX_PATTERN_OLD = Pattern.compile(".+\\d+\\.box\\.\\d+");
  private static final Pattern LAYOUT_BOX_INFIX_PATTERN = Pattern.compile(".+\\d+\\.box\\.\\d+\\.\\d+");
  /**
   * Option names that map to the same property and value type whatever the barcode type. The map
   * is filled once by storeJ4LBarcodePropertyNames in the static block and is matched
   * case-sensitively.
   */
  private static final Map<String, Pair<PropertyName, BarcodePropertyType>> BARCODE_PROPERTIES = new HashMap<>();

  /**
   * Static, so shared by every parse in the JVM. It is set when a report turns on improved footer
   * handling by attribute or by head property, and cleared only in parseFile just before the last
   * document is parsed.
   */
  private static boolean improvedFooterHandlingSet = false;
  /**
   * Number of accepted layouts whose names start with footer.; static and cleared together with
   * improvedFooterHandlingSet.
   */
  private static long nrFooters;
  /**
   * Set when any such footer layout has a standard or a personalized condition.
   */
  private static boolean footerHasCondition;

  /**
   * Each state pairs an element tag with the suffix of its callback name. The static block looks
   * up Callbacks."parse" + method, so FIELD maps to parseField. A state with no public method of
   * the (XMLStreamReader, ParseData) signature gets no callback, and parseGeneric walks its
   * children instead.
   */
  private enum State {
    REPORT("Report", TAG_REPORT),
    HEAD("Head", TAG_HEAD),
    PROPERTIES("Properties", TAG_HEAD_PROPERTIES),
    PROPERTY("Property", TAG_HEAD_PROPERTY),
    INPUTFIELDS("InputFields", TAG_INPUT_FIELDS),
    INPUTFIELD("InputField", TAG_INPUT_FIELD),
    LAYOUT("Layout", TAG_LAYOUT),
    LAYOUTLINE("LayoutLine", TAG_LAYOUT_LINE),
    FIELD("Field", TAG_FIELD),
    SPECIAL("Special", TAG_SPECIAL),
    TEXT("Text", TAG_TEXT),
    IMAGE("Image", TAG_IMAGE),
    BARCODE("Barcode", TAG_BARCODE),
    BGITEM("BGItem", TAG_BGITEM),
    SIGNATURE("Signature", TAG_SIGNATURE),
    DISPLAYFORMATS("DisplayFormats", TAG_DISPLAY_FORMATS),
    USERINFO("UserInfo", TAG_USER_INFO),
    BIDI("Bidi", TAG_BIDI),
    BODY("Body", TAG_BODY),
    SORTGROUP("SortGroup", TAG_SORT_GROUP),
    ROW("Row", TAG_ROW),
    EMPTYLINE("Emptyline", TAG_EMPTY_LINE),
    STYLES("Styles", TAG_STYLES),
    STYLE("Style", TAG_STYLE),
    CONDITIONAL_FORMATS("ConditionalFormats", TAG_CONDITIONAL_FORMATS),
    CONDITIONAL_FORMAT("ConditionalFormat", TAG_CONDITIONAL_FORMAT),
    ;

    String method;
    String tag;

    private State(String method, String tag) {
      this.method = method;
      this.tag = tag;
    }

    /**
     * Linear search by tag. An unknown tag or a null tag gives null, which parseGenericElement
     * treats as not allowed.
     */
    static State find(String tag) {
      for (State s : State.values()) {
        if (s.tag.equals(tag)) {
          return s;
        }
      }
      return null;
    }
  }

  /**
   * Allowed children per state. A state missing from the map, such as DISPLAYFORMATS, allows no
   * generic children, so any element inside it is skipped unless that state's own callback reads
   * it.
   */
  private static final Map<State, List<State>> TRANSITS = new EnumMap<>(BMLParser.State.class);
  /**
   * Callback methods keyed by tag name, not by state.
   */
  private static final Map<String, Method> METHODS = new HashMap<>();

  static {
    // Only head, layout, field and special may hold conditional_formats; body and sortgroup hold
    // the data rows and empty lines.
    TRANSITS.put(State.REPORT, Arrays.asList(State.HEAD, State.DISPLAYFORMATS, State.USERINFO, State.BODY));
    TRANSITS.put(State.HEAD, Arrays.asList(State.PROPERTIES, State.INPUTFIELDS,
        State.LAYOUT, State.STYLES, State.CONDITIONAL_FORMATS));
    TRANSITS.put(State.STYLES, Arrays.asList(State.STYLE));
    TRANSITS.put(State.PROPERTIES, Arrays.asList(State.PROPERTY));
    TRANSITS.put(State.USERINFO, Arrays.asList(State.BIDI));
    TRANSITS.put(State.INPUTFIELDS, Arrays.asList(State.INPUTFIELD));
    TRANSITS.put(State.BODY, Arrays.asList(State.SORTGROUP, State.ROW, State.EMPTYLINE));
    // A sortgroup holds rows and empty lines but not another sortgroup.
    TRANSITS.put(State.SORTGROUP, Arrays.asList(State.ROW, State.EMPTYLINE));
    TRANSITS.put(State.LAYOUT, Arrays.asList(State.LAYOUTLINE, State.FIELD, State.SPECIAL, State.TEXT, State.IMAGE, State.BARCODE, State.BGITEM, State.SIGNATURE, State.CONDITIONAL_FORMATS));
    TRANSITS.put(State.LAYOUTLINE, Arrays.asList(State.FIELD, State.SPECIAL, State.TEXT, State.IMAGE, State.BARCODE, State.BGITEM, State.SIGNATURE));
    TRANSITS.put(State.SPECIAL, Arrays.asList(State.CONDITIONAL_FORMATS));
    TRANSITS.put(State.FIELD, Arrays.asList(State.CONDITIONAL_FORMATS));
    TRANSITS.put(State.CONDITIONAL_FORMATS, Arrays.asList(State.CONDITIONAL_FORMAT));
    // getMethod finds only public methods with exactly the two-parameter signature. parseReport
    // takes an extra list and so is never installed, which is why parseBML calls it directly.
    // States without a match are skipped silently, and each installed callback is logged.
    for (State state : State.values()) {
      try {
        METHODS.put(state.tag, Callbacks.class.getMethod("parse" + state.method, XMLStreamReader.class, ParseData.class));
        LOG.info(EVENT_UNSPECIFIED, "Installed callback for parse" + state.method);
      } catch (NoSuchMethodException | SecurityException ex) {
        continue;
      }
    }
    // BARCODE_PROPERTIES is declared above this block, so it already exists when it is filled
    // here.
    storeJ4LBarcodePropertyNames(BARCODE_PROPERTIES);
  }

  private BMLParser() {
  }

  /**
   * Parses a number of report definitions in BML format..
   * 
   * @param inputFile the text file to parse
   * @throws IOException
   * @throws BMLException
   * @throws NotBMLException
   * @throws NotRecompiledException 
   */
  public static List<Report> parseFile(InputStream inputFile)
          throws IOException, BMLException, NotBMLException, NotRecompiledException {
    // Starts with an empty list, so only reports repeated within this stream are skipped, because
    // parseBML adds each parsed code and variant to the list.
    return parseFile(inputFile, new LinkedList<>());
  }

  /**
   * Parses a number of report definitions in BML format.
   * If reports with the report code are already present, those
   * will not be parsed.
   * 
   * @param inputFile the text file to parse
   * @param reportcodes set of report codes that are already known.
   *    If a report with a reportcode that is part of this list is parsed,
   *    it will not be imported.
   * @throws IOException
   * @throws BMLException
   * @throws NotBMLException
   * @throws NotRecompiledException 
   */
  public static List<Report> parseFile(InputStream inputFile, List<ReportCode> reportcodes)
          throws IOException, BMLException, NotBMLException, NotRecompiledException {
    // Documents are split by lines: every line starting with "<?xml" closes the document gathered
    // so far and begins a new one. Example: a stream with three such lines gives two parseBML
    // calls inside the loop and the last one after it.
    List<Report> reports = new LinkedList<>();
    try (InputStreamReader isr = new InputStreamReader(inputFile, "UTF-8");
            BufferedReader br = new BufferedReader(isr)) {
      StringBuilder xml = new StringBuilder();
      for (String line = br.readLine(); line != null; line = br.readLine()) {
        if (line.startsWith("<?xml")) {
          if (xml.length() > 0) {
            // A null result means the code and variant were already known; nothing is added for
            // that document.
            Report r = parseBML(xml, reportcodes);
            if (r != null) {
              reports.add(r);
            }

            xml = new StringBuilder();
          }

        } else if (xml.length() == 0) {
          // The stream must begin with an XML declaration line; any other first line raises
          // NotBMLException.
          throw new NotBMLException();
        }

        // The declaration line itself starts the new buffer, and every line keeps a trailing
        // newline.
        xml.append(line).append("\n");
      }
      if (xml.length() > 0) {
        // The static footer flags are cleared only here, before the final document.
        improvedFooterHandlingSet = false;
        nrFooters = 0;
        footerHasCondition = false;
        Report r = parseBML(xml, reportcodes);
        if (r != null) {
          reports.add(r);
        }
      }

    } catch (XMLStreamException ex) {
      // Errors from the XML reader are wrapped as BMLException; NotBMLException and the other
      // checked exceptions pass through unchanged.
      throw new BMLException(ex);
    }
    return reports;
  }

  /**
   * Parses a BML report definition from a String.
   * 
   * @param xml the String to parse.
   * @return a report structure, or {@code null} if the report was skipped.
   * @throws javax.xml.stream.XMLStreamException
   * @throws BMLException
   * @throws com.branerix.ln.rpt.wb.shared.NotBMLException
   * @throws NotRecompiledException
   */
  public static Report parseBML(StringBuilder xml)
          throws XMLStreamException, BMLException, NotBMLException, NotRecompiledException
  {
    // Uses a fresh list, so the report is never skipped as a duplicate.
    return parseBML(xml, new ArrayList<>());
  }

  /**
   * Parses a BML report definition from a String.
   * If the report code is already present in {@code reportcodes},
   * the report will not be parsed.
   * 
   * @param xml the String to parse.
   * @param reportcodes the set of report codes that are already known.
   * @return a report structure, or {@code null} if the report code
   *  in {@code xml} did exist in {@code reportcodes}.
   * @throws javax.xml.stream.XMLStreamException
   * @throws BMLException
   * @throws com.branerix.ln.rpt.wb.shared.NotBMLException
   * @throws NotRecompiledException 
   */
  public static Report parseBML(StringBuilder xml, List<ReportCode> reportcodes)
          throws XMLStreamException, BMLException, NotBMLException, NotRecompiledException {
    // Logs the whole input text at info level before parsing.
    LOG.info(EVENT_UNSPECIFIED, "Parsing BML:\n" + xml.toString());
    StringReader xmlSource = new StringReader(xml.toString());

    ParseData data = new ParseData();

    XMLStreamReader saxParser = null;
    try {
      // External entities are turned off on the factory before the reader is created from the
      // text.
      XMLInputFactory factory = XMLInputFactory.newInstance();
      factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      saxParser = factory.createXMLStreamReader(xmlSource);
    } catch (XMLStreamException ex) {
      throw new NotBMLException(ex);
    }
    // The reader starts at START_DOCUMENT. A single next() has to reach the report start tag, so a
    // comment, processing instruction or other event before the root makes parseReport throw
    // NotBMLException.
    if (saxParser.hasNext()) {
      saxParser.next();
      if (Callbacks.parseReport(saxParser, data, reportcodes)) {
        // Recording the code and variant here makes a later document in the same parseFile call
        // with the same pair be skipped.
        reportcodes.add(new ReportCode(data.reportcode, data.variant));
        return data.createReport();
      }
    }
    // Null for a document without events or for a skipped report.
    return null;
  }

  private static void parseGeneric(XMLStreamReader saxParser, String tag, ParseData data)
          throws XMLStreamException, BMLException, NotRecompiledException {
    // Walks the children of the current element until its matching end tag. A null tag means the
    // whole document, from START_DOCUMENT to END_DOCUMENT. The reader must start on the opening
    // event and is left on the closing one, which the require calls check.
    if (tag == null) {
      saxParser.require(XMLStreamConstants.START_DOCUMENT, null, null);
    } else {
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, tag);
    }
    // Decides which children may be dispatched; for a tag unknown to State it is null, and every
    // child is then skipped.
    State tagState = State.find(tag);
    // Counts open elements with the same name as tag, so an inner end tag does not end the walk.
    // Example: for lline inside lline, the inner start raises nested to 1, the inner end lowers it
    // to 0 and goes on, and the outer end stops.
    int nested = 0;
    boolean stop = false;
    while (!stop && saxParser.hasNext()) {
      saxParser.next();
      switch (saxParser.getEventType()) {
        case XMLStreamConstants.START_ELEMENT:
          String newTag = saxParser.getName().getLocalPart();
          // A child with the same name is only counted, never dispatched.
          if (newTag.equals(tag)) {
            ++nested;
          } else if (!parseGenericElement(saxParser, newTag, tagState, data)) {
            // A callback that failed with an unexpected exception ends the walk at once.
            stop = true;
          }
          break;
        case XMLStreamConstants.END_ELEMENT:
          if (saxParser.getName().getLocalPart().equals(tag)) {
            // Post-decrement: the walk stops only when no same-named element is still open.
            if (nested-- == 0) {
              stop = true;
            }
          }
          break;
      }
    }
    if (tag == null) {
      saxParser.require(XMLStreamConstants.END_DOCUMENT, null, null);
    } else {
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, tag);
    }
  }

  private static boolean parseGenericElement(XMLStreamReader saxParser, String newTag, State tagState, ParseData data)
          throws XMLStreamException, BMLException, NotRecompiledException
  {
    // A child is handled only when both it and its parent are known states and TRANSITS allows the
    // pair. It then goes to its callback, or to a recursive parseGeneric when it has none;
    // anything else is skipped whole. The method returns false only when a callback failed
    // unexpectedly.
    State newTagState = State.find(newTag);
    if (newTagState != null &&
            (TRANSITS.containsKey(tagState) && TRANSITS.get(tagState).contains(newTagState))) {

      Method m = METHODS.get(newTag);
      if (m != null) {
        if (!invokeCallback(saxParser, data, m, newTag)) {
          return false;
        }
        // Every callback must finish on its own end tag; this check throws otherwise.
        saxParser.require(XMLStreamConstants.END_ELEMENT, null, newTag);
      } else {
        parseGeneric(saxParser, newTag, data);
      }
    } else {
      scanToEnd(saxParser, newTag);
    }
    return true;
  }

  private static boolean invokeCallback(XMLStreamReader saxParser, ParseData data, Method m, String newTag)
          throws NotRecompiledException, BMLException
  {
    // Reflection wraps whatever the callback throws in InvocationTargetException, so its cause is
    // examined. XML errors become BMLException, BMLException and NotRecompiledException are
    // rethrown as they are, and anything else, such as a NumberFormatException from a bad numeric
    // attribute, is logged and reported as false.
    try {
      m.invoke(null, saxParser, data);
    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
      if (e.getCause() instanceof XMLStreamException) {
        throw new BMLException("The BML could not be parsed due to an error with its contents (" + newTag + ")",
                e.getCause());
      } else if (e.getCause() instanceof BMLException) {
        throw (BMLException)e.getCause();
      } else if (e.getCause() instanceof NotRecompiledException) {
        throw (NotRecompiledException)e.getCause();
      } else {
        LOG.error(EVENT_FAILURE, "Failed to invoke " + m.getName(), e);
        return false;
      }
    }
    return true;
  }

  private static void scanToEnd(XMLStreamReader saxParser, String tag) throws XMLStreamException {
    // Skips an element with all its content. It must start on that element's start tag and ends on
    // the matching end tag, counting nested same-named elements the way parseGeneric does.
    saxParser.require(XMLStreamConstants.START_ELEMENT, null, tag);
    boolean stop = false;
    int nested = 0;
    while (!stop && saxParser.hasNext()) {
      saxParser.next();
      switch (saxParser.getEventType()) {
        case XMLStreamConstants.START_ELEMENT:
          if (saxParser.getName().getLocalPart().equals(tag)) {
            ++nested;
          }
          break;
          
        case XMLStreamConstants.END_ELEMENT:
          if (saxParser.getName().getLocalPart().equals(tag)) {
            if (nested-- == 0) {
              stop = true;
            }
          }
          break;
      }
    }
    saxParser.require(XMLStreamConstants.END_ELEMENT, null, tag);
  }

  /**
   * Holds the element callbacks. The public parseXxx methods with the (XMLStreamReader, ParseData)
   * signature are found by reflection through State; the private methods are helpers for them.
   */
  private static final class Callbacks {
    @SuppressWarnings("deprecation")
    private static final Map<Integer, BarCode> BCMAP = new HashMap<>();
    static {
      BCMAP.put(1, BarCode.EAN13);
      BCMAP.put(2, BarCode.EAN8);
      BCMAP.put(3, BarCode.EAN13);
      BCMAP.put(4, BarCode.EAN13);
      BCMAP.put(5, BarCode.UPCA);
      BCMAP.put(6, BarCode.UPCE);
      BCMAP.put(7, BarCode.INTERLEAVED25);
      BCMAP.put(9, BarCode.BAR39);
      BCMAP.put(10, BarCode.CODE128);
      BCMAP.put(11, BarCode.EAN128);
      BCMAP.put(12, BarCode.IND25);
      BCMAP.put(13, BarCode.INTERLEAVED25);
      BCMAP.put(14, BarCode.BAR39);
      BCMAP.put(16, BarCode.CODE11);
      BCMAP.put(17, BarCode.CODABAR);
      BCMAP.put(18, BarCode.MSI);
      BCMAP.put(19, BarCode.BAR39EXT);
      BCMAP.put(20, BarCode.UPCA);
      BCMAP.put(21, BarCode.UPCA);
      BCMAP.put(22, BarCode.EAN8);
      BCMAP.put(23, BarCode.EAN8);
      BCMAP.put(24, BarCode.UPCE);
      BCMAP.put(25, BarCode.UPCE);
      BCMAP.put(29, BarCode.POSTNET);
      BCMAP.put(30, BarCode.POSTNET);
      BCMAP.put(31, BarCode.POSTNET);
      BCMAP.put(37, BarCode.CODE93);
      BCMAP.put(38, BarCode.CODE93EXT);
      BCMAP.put(40, BarCode.MAT25);
      BCMAP.put(1003, BarCode.PDF417);
      BCMAP.put(1004, BarCode.AZTECCODE);
      BCMAP.put(1005, BarCode.DATAMATRIX);
      BCMAP.put(1010, BarCode.QRCODE);
    }
    private static int getBCSupplement(int bc) {
      // Returns 2 or 5 for the codes that carry a supplement and 0 for all others; it is applied
      // to the masked code.
      switch (bc) {
        case 3:
        case 20:
        case 22:
        case 24:
          return 2;

        case 4:
        case 21:
        case 23:
        case 25:
          return 5;

        default:
          return 0;
      }
    }

    public static boolean parseReport(XMLStreamReader saxParser, ParseData data, List<ReportCode> reportcodes)
            throws XMLStreamException, BMLException, NotBMLException, NotRecompiledException {

      // Called by parseBML with the reader on the first event after the start of the document,
      // which must be the report start tag. It reads the report attributes into ParseData, creates
      // the per-report collections and the report-level conditional-format frame, and then either
      // walks the whole report or stops at once when the code and variant are already known. It
      // returns whether the report was walked.
      if (saxParser.getEventType() != XMLStreamConstants.START_ELEMENT || !TAG_REPORT.equals(saxParser.getLocalName())) {
        throw new NotBMLException();
      }

      // Values gathered from the attributes; a repeated attribute overwrites the earlier value,
      // except the comment attributes, which are appended.
      String code, variant, desc, lang, font, fontface;
      code = variant = desc = lang = font = fontface = null;
      Integer fontsize = null;
      WBColor fontcolor = WBColor.BLACK;
      Integer actualplen = null;
      boolean isMonospace = false;
      String excelOutputSheetName = "";
      String comments = "";
      String pagenoResetLayouts = "";
      boolean improveFooterHandling = false;
      int width, stdwidth, variLevel, plen, stdplen;
      String variFor;
      width = stdwidth = variLevel = 0;
      // variLevel is 1 when the attribute is absent.
      variLevel = 1;
      variFor = "";
      boolean hasstdwidth = false;
      // A page length of -1 means there was no plen attribute; the standard page length then also
      // becomes -1 unless stdplen is given.
      plen = -1;
      stdplen = 0;
      boolean hasstdplen = false;
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        String attributeValue = saxParser.getAttributeValue(i);
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_ID:
            String id = attributeValue;
            // The report code is characters 1 and 2 of the id followed by everything from index
            // 13, so an id shorter than 13 characters throws StringIndexOutOfBoundsException.
            // Example: an id of 20 characters gives a code of 2 + 7 = 9 characters.
            code = id.substring(1, 3) + id.substring(13);
            break;

          case ATTR_DESC:
            desc = attributeValue;
            break;

          case ATTR_LANG:
            lang = attributeValue;
            break;

          case ATTR_PAGE_WIDTH:
            width = Integer.parseInt(attributeValue);
            break;

          case ATTR_STD_PAGE_WIDTH:
            hasstdwidth = true;
            stdwidth = Integer.parseInt(attributeValue);
            break;

          case ATTR_LEFT_MARGIN:
            // Margins are kept as plain numbers. createReport reads them as millimetres for exact
            // positioning and passes them on unchanged for matrix reports.
            data.lmargin = Double.valueOf(attributeValue);
            break;

          case ATTR_STD_LEFT_MARGIN:
            // The has-flags let createReport tell a missing standard margin from one that was
            // given as zero.
            data.hasstdlmargin = true;
            data.stdlmargin = Double.valueOf(attributeValue);
            break;

          case ATTR_FIXED_LEFT_MARGIN:
            // Any value other than yes (in any case) makes the margin not fixed; without the
            // attribute it stays fixed, which is the ParseData default.
            data.fixedlmargin = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_RIGHT_MARGIN:
            data.rmargin = Double.valueOf(attributeValue);
            break;

          case ATTR_STD_RIGHT_MARGIN:
            data.hasstdrmargin = true;
            data.stdrmargin = Double.valueOf(attributeValue);
            break;

          case ATTR_FIXED_RIGHT_MARGIN:
            data.fixedrmargin = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_TOP_MARGIN:
            data.tmargin = Double.valueOf(attributeValue);
            break;

          case ATTR_STD_TOP_MARGIN:
            data.hasstdtmargin = true;
            data.stdtmargin = Double.valueOf(attributeValue);
            break;
            
          case ATTR_FIXED_TOP_MARGIN:
            data.fixedtmargin = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_BOTTOM_MARGIN:
            data.bmargin = Double.valueOf(attributeValue);
            break;

          case ATTR_STD_BOTTOM_MARGIN:
            data.hasstdbmargin = true;
            data.stdbmargin = Double.valueOf(attributeValue);
            break;

          case ATTR_FIXED_BOTTOM_MARGIN:
            data.fixedbmargin = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_FOOTER_MARGIN:
            data.fmargin = Integer.parseInt(attributeValue);
            break;

          case ATTR_STD_FOOTER_MARGIN:
            data.hasstdfmargin = true;
            data.stdfmargin = Integer.parseInt(attributeValue);
            break;

          case ATTR_PAGE_LENGTH:
            plen = Integer.parseInt(attributeValue);
            break;

          case ATTR_USE_IMPROVED_FOOTER_HANDLING:
            // Stored in the local here, and copied to ParseData after the loop; a head property
            // imprFooterHndl read later in the walk overwrites it. The static flag records that
            // either form was seen.
            improveFooterHandling = "yes".equalsIgnoreCase(attributeValue);
            improvedFooterHandlingSet = true;
            break;

          case ATTR_STD_PAGE_LENGTH:
            hasstdplen = true;
            stdplen = Integer.parseInt(attributeValue);
            break;

          case ATTR_FONT:
            font = attributeValue;
            break;

          case ATTR_FONT_SIZE:
            fontsize = Integer.parseInt(attributeValue);
            break;

          case ATTR_FGCOLOR:
            if (attributeValue != null) {
              // Without this attribute the report font color stays black.
              fontcolor = WBColor.fromHexString(attributeValue);
            }
            break;

          case ATTR_ACTUAL_PAGE_LENGTH:
            actualplen = Integer.parseInt(attributeValue);
            break;

          case ATTR_MONOSPACE:
            isMonospace = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_PAPER_WIDTH:
            data.pagewidth = Double.parseDouble(attributeValue);
            break;

          case ATTR_PAPER_HEIGHT:
            data.pageheight = Double.parseDouble(attributeValue);
            break;

          case ATTR_CONV_COLS:
            // conv_cols and pwidth both set the width, so the one later in attribute order wins;
            // conv_plen and actual_plen share actualplen in the same way.
            width = Integer.parseInt(attributeValue);
            break;

          case ATTR_CONV_PLEN:
            actualplen = Integer.parseInt(attributeValue);
            break;

          case ATTR_FONT_FACE:
            fontface = attributeValue;
            break;

          case ATTR_EXCEL_OUTPUT_SHEET_NAME:
            excelOutputSheetName = attributeValue;
            break;

          case ATTR_VARI:
            variant = attributeValue;
            break;

          case ATTR_VARI_LEVEL:
            variLevel = Integer.parseInt(attributeValue);
            break;

          case ATTR_VARI_FOR:
            variFor = attributeValue;
            break;

          case ATTR_COMMENTS0:
          case ATTR_COMMENTS1:
          case ATTR_COMMENTS2:
          case ATTR_COMMENTS3:
          case ATTR_COMMENTS4:
          case ATTR_COMMENTS5:
          case ATTR_COMMENTS6:
          case ATTR_COMMENTS7:
          case ATTR_COMMENTS8:
          case ATTR_COMMENTS9:
          case ATTR_COMMENTS10:
            // Comment parts are appended in attribute order; replaceNewLinesIncomments runs once
            // on the joined text below.
            comments += attributeValue;
            break;
          
          case ATTR_PAGENO_RESET_LAYOUTS:
            pagenoResetLayouts = attributeValue;
            break;
          
        }
      }
      data.reportcode = code;
      data.variant = variant;
      data.variLevel = variLevel;
      data.variFor = variFor;
      data.reportdescription = desc;
      data.reportlang = lang;
      data.reportwidth = width;
      data.reportfont = font;
      data.reportfontface = fontface;
      data.comments = replaceNewLinesIncomments(comments);
      data.reportfontsize = fontsize;
      data.reportfontcolor = fontcolor;
      // Without stdpwidth the standard width equals the width; the page length works the same way
      // with stdplen.
      data.standardreportwidth = hasstdwidth ? stdwidth : width;
      data.reportpagelength = plen;
      data.standardreportpagelength = hasstdplen ? stdplen : plen;
      data.actualpagelength = actualplen;
      data.reportismonospace = isMonospace;
      // Collections that layouts, merges and rows fill in during the walk.
      data.layoutNames = new HashSet<>();
      data.pseudoLayoutNames = new HashSet<>();
      data.layouts = new HashMap<>();
      data.persLayouts = new HashMap<>();
      data.newLayouts = new LinkedList<>();
      data.newLayoutMap = new HashMap<>();
      data.layoutHeights = new HashMap<>();
      data.layoutTextSequences = new HashMap<>();
      data.improvedFooterHandling = improveFooterHandling;
      data.excelOutputSheetName = excelOutputSheetName;
      data.pagenoResetLayouts = pagenoResetLayouts;
      // Bottom frame of the conditional-format stack. Conditional formats directly under head land
      // here, and createReport pops this frame onto the Report and then requires the stack to be
      // empty.
      data.pushConditionalFormats();
      // A report without id has a null code and is always skipped.
      if (data.reportcode != null && !reportcodes.contains(new ReportCode(data.reportcode, data.variant))) {
        parseGeneric(saxParser, TAG_REPORT, data);
        return true;
      }
      LOG.info(EVENT_UNSPECIFIED, "Report already present - skipping");
      // Clearing the code marks the data as unused; the reader is left just after the report start
      // tag.
      data.reportcode = null;
      return false;
    }
    
    /**
     * Map HTML-encoded new-lines back to real ones in a given text.
     * 
     */
    private static String decodeHTMLNewLinesInText(String text) {
      // Only the literal character sequence "&#xa;" is replaced. The XML reader already resolves
      // real character references in attribute values, so this sequence is left only where the
      // source escaped it again. A null text becomes an empty string.
      return text == null ? "" : text.replace("&#xa;", "\n");
    }
    
    /**
     * Replaces newline characters in comments.
     * Comments in the XML are stored as attribute values, in which a newline
     * is written as the two-character sequence '\' followed by 'n'.
     * Here we undo this translation.
     * @param comments text to be translated back
     * @return comments text with the two-character sequence '\n' translated back into newline
     */
    private static String replaceNewLinesIncomments(String comments) {
      // A null input gives an empty string.
      return comments == null ? "" : comments.replace("\\n", "\n");
    }

    public static void parseBidi(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException
    {
      // A value of 1 turns on right-to-left; any other value, or no value attribute, leaves it
      // off. The element must be empty: the single next() below has to land on its end tag or the
      // final require throws.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_BIDI);
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        if ("value".equals(saxParser.getAttributeLocalName(i))) {
          data.isBidi = "1".equals(saxParser.getAttributeValue(i));
        }
      }
      if (saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_BIDI);
    }

    public static void parseProperty(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException
    {
      // Reads one head property selected by its name attribute. Unknown names are ignored; a
      // missing name makes the string switch throw a NullPointerException, which invokeCallback
      // logs.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_HEAD_PROPERTY);
      String name = saxParser.getAttributeValue(null, ATTR_NAME);
      switch (name) {
        case "dynamic-factor":
          String value = saxParser.getAttributeValue(null, "value");
          // Only the value 999 marks fixed columns; other values leave the flag as it was.
          if ("999".equals(value)) {
            data.reportHasFixedColumns = true;
          }
          break;

        case "useExactPositioning":
          // The value is not read: the presence of this property alone switches the whole report
          // to exact positioning. parseLayout and the field callbacks branch on this flag, so it
          // affects only layouts that come after it in the document.
          data.useExactPositioning = true;
          break;
          
        case "imprFooterHndl":
          String improvedFooterHandling = saxParser.getAttributeValue(null, "value");
          // Overwrites the imprFooterHndl report attribute that parseReport stored before the head
          // was walked; only true (any case) turns it on.
          data.improvedFooterHandling = "true".equalsIgnoreCase(improvedFooterHandling);
          improvedFooterHandlingSet = true;
          break;
        
        case "backgroundImageData":
          String backgroundImageData = saxParser.getAttributeValue(null, "value");
          data.backgroundImage = backgroundImageData;
          break;
          
        case "backgroundImagePreserveRatio":
          String backgroundImagePreserveRatio = saxParser.getAttributeValue(null, "value");
          data.backgroundImagePreserveRatio = "true".equalsIgnoreCase(backgroundImagePreserveRatio);
          break;
        
      }
      // The element must be empty, so one next() reaches its end tag.
      if (saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_HEAD_PROPERTY);
    }

    public static void parseInputField(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, NotRecompiledException, BMLException {

      // Reads one input_field. One label and description slot is made per level before the element
      // children are read. A personalized field matters only when it has a filter: the filter goes
      // onto the known field, or onto a new extension field when the name is unknown. A standard
      // field is added only once per name.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_INPUT_FIELD);

      String name = null;
      int depth = 0;
      String domainName = null;
      ReportInputField.SortMode sortMode = null;
      int sortSeq = 0;
      boolean fromExtension = false;
      String description = null;
      String labelCode = null;
      ReportInputField.TextFilter textFilter = null;
      boolean pers = false;

      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        String attributeValue = saxParser.getAttributeValue(i);
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_NAME:
            name = attributeValue;
            break;

          case ATTR_DEPTH:
            depth = Integer.parseInt(attributeValue);
            break;

          case ATTR_DOMAIN:
            domainName = attributeValue;
            break;

          case ATTR_SORT_MODE:
            sortMode = ReportInputField.SortMode.NONE.find(attributeValue);
            break;

          case ATTR_SORT_SEQUENCE:
            sortSeq = Integer.parseInt(attributeValue);
            break;

          case ATTR_EXTENSION:
            fromExtension = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_LABEL:
            labelCode = attributeValue;
            break;

          case ATTR_DESCRIPTION:
            description = attributeValue;
            break;

          case ATTR_FILTER:
            textFilter = ReportInputField.TextFilter.NO_FILTER.find(attributeValue);
            break;

          case ATTR_PERS:
            pers = "yes".equalsIgnoreCase(attributeValue);
            break;
        }
      }
      // A depth of 0, which is also the value when the attribute is missing, is treated as 1.
      if (depth == 0) {
        depth = 1;
      }
      String[] elementLabels = new String[depth];
      String[] elementDescriptions = new String[depth];
      // Consumes every element child and leaves the reader on the input_field end tag.
      parseElements(saxParser, name, elementLabels, elementDescriptions);
      if (pers) {
        ReportInputField field = data.inputFieldsByName.get(name);
        if (textFilter != null) {
          if (field == null) {
            // The extension field is built with the extension flag set to true, whatever the
            // extension attribute said.
            field = new ReportInputField(name, depth, domainName, sortMode, sortSeq, true);
            data.addExtensionField(field);
          }
          field.setTextFilter(textFilter);
        }

      } else if (!data.inputFieldsByName.containsKey(name)) {
        // an input field that is already known is not added again
        if (domainName == null) {
          // A standard field without a domain raises NotRecompiledException for the report, which
          // invokeCallback passes on.
          throw new NotRecompiledException(data.reportcode);
        }
        if (name != null) {
          ReportInputField field = new ReportInputField(name, depth, domainName, sortMode, sortSeq, fromExtension);
          field.setLabelCode(labelCode);
          field.setDescription(description);
          // Per-level labels and descriptions are stored only for fields with more than one level.
          if (depth > 1) {
            field.setLabelCodesByElement(elementLabels);
            field.setDescriptionsByElement(elementDescriptions);
          }
          data.add(field);
        }
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_INPUT_FIELD);
    }

    private static void parseElements(XMLStreamReader saxParser, String name, String[] labels, String[] descriptions)
        throws XMLStreamException, BMLException {
      // Reads the element children of an input_field. Whitespace between them must arrive as
      // character events; a comment there ends the loop, and the final require then fails. Each
      // element must be empty, because a single next() has to reach its end tag.
      saxParser.next();
      while (saxParser.getEventType() == XMLStreamConstants.CHARACTERS) {
        saxParser.next(); // skipping whitespace
      }
      while (saxParser.getEventType() == XMLStreamConstants.START_ELEMENT) {
        saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_ELEMENT);
        int number = 0;
        String label = "";
        String description = "";
        for (int iattr = 0; iattr < saxParser.getAttributeCount(); ++iattr) {
          String attributeValue = saxParser.getAttributeValue(iattr);
          switch (saxParser.getAttributeLocalName(iattr)) {
            case ATTR_NUMBER:
              number = Integer.parseInt(attributeValue);
              break;

            case ATTR_LABEL:
              label = attributeValue;
              break;

            case ATTR_DESCRIPTION:
              description = attributeValue;
              break;
              
          }
        }
        // number is 1-based and must fit the depth. Example: with depth 2, numbers 1 and 2 are
        // accepted, while 3 or a missing number (0) throws.
        if (number < 1 || number > labels.length) {
          throw new BMLException(Formatter.format("Invalid element number {} for input_field {}", number, name));
        }
        // A slot already filled, even with an empty string, means the number was repeated.
        if (labels[number - 1] != null) {
          throw new BMLException(Formatter.format("Element {} for input_field {} encountered twice", number, name));
        }
        // A non-empty label wins and its description is dropped; otherwise the label slot gets an
        // empty string and the description is kept.
        if (!label.isEmpty()) {
          labels[number - 1] = label;
          descriptions[number - 1] = "";
        } else {
          labels[number - 1] = "";
          descriptions[number - 1] = description;
        }
        saxParser.next();
        saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_ELEMENT);
        saxParser.next();
        while (saxParser.getEventType() == XMLStreamConstants.CHARACTERS) {
          saxParser.next(); // skipping whitespace
        }
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_INPUT_FIELD);
    }

    public static void parseLayout(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException, NotRecompiledException {

      // Reads one layout. After its attributes, some layouts are dropped (dummy, box and
      // sensitivity header), text layouts and pseudo layouts are merged into their base layout,
      // and the rest become a ReportLayout. That layout is filed in ParseData, gets its own
      // conditional-format frame, and has its content read in exact or matrix form before the size
      // is set.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_LAYOUT);

      String name = null;
      ReportLayout.Category category = null;
      int need = 0;
      Length exactNeed = Length.ZERO;
      Length exactHeight = Length.ZERO;
      boolean page = false;
      boolean personalized = false;
      boolean newInPerso = false;
      String conditionStandard = "";
      String conditionPersonalization = "";
      int width = 0;
      String font = null;
      Length fixedOffset = null;
      Boolean fixedOffsetFromTop = null;
      Length offset = null;
      boolean excelOutputSheetBreak = false;
      String excelOutputSheetNameExpression = "";
      Integer excelOutputNumRows = 0;
      String dataset = null;
      ExtDatasetPart datasetpart = null;
      List<String> attachedDatasets = null;
      String comments = "";
      String backgroundImageData = "";
      boolean backgroundImagePreserveRatio = true;
      boolean pseudoLayout = false;
      Length pseudoOverlap = Length.ZERO;

      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        String attributeValue = saxParser.getAttributeValue(i);
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_ID:
            name = attributeValue;
            break;

          case ATTR_TYPE:
            category = ReportLayout.Category.HEADER.find(attributeValue);
            break;

          case ATTR_NEED:
            // Under exact positioning need is a distance in millimetres; otherwise it is a whole
            // number of lines.
            if (data.useExactPositioning) {
              exactNeed = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              need = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_PAGE:
            page = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_PERS:
            personalized = "yes".equalsIgnoreCase(attributeValue);
            // pers=yes marks a personalized layout and pers=new a layout that exists only in the
            // personalization; at most one of the two flags is true.
            newInPerso = "new".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_CONDITION:
            // A condition of exactly 1 is stored as no condition, an empty string.
            if (!"1".equals(attributeValue)) {
              conditionStandard = attributeValue;
            }
            break;

          case ATTR_CONDITION_PERS:
            if (!"1".equals(attributeValue)) {
              conditionPersonalization = attributeValue;
            }
            break;

          case ATTR_WIDTH:
            width = Integer.parseInt(attributeValue);
            break;

          case ATTR_HEIGHT:
            exactHeight = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;

          case ATTR_FONT:
            font = attributeValue;
            break;
            
          case ATTR_FIXED_OFFSET:
            fixedOffset = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_FIXED_OFFSET_ANCHOR_TOP:
            fixedOffsetFromTop = "yes".equalsIgnoreCase(attributeValue);
            break;
            
          case ATTR_OFFSET:
            offset = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_EXCEL_OUTPUT_SHEET_BREAK:
            excelOutputSheetBreak = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_EXCEL_OUTPUT_SHEET_NAME_EXPRESSION:
            excelOutputSheetNameExpression = attributeValue;
            break;
            
          case ATTR_EXCEL_OUTPUT_ROWS:
            excelOutputNumRows = Integer.parseInt(attributeValue);
            break;
            
          case ATTR_DATASET:
            dataset = attributeValue;
            break;
            
          case ATTR_DATASET_PART:
            datasetpart = ExtDatasetPart.DETAIL.find(attributeValue);
            break;
            
          case ATTR_ATTACHED_DATASETS:
            // A comma-separated list split by Formatter.split.
            attachedDatasets = Formatter.split(',', attributeValue);
            break;
            
          case ATTR_COMMENTS0:
          case ATTR_COMMENTS1:
          case ATTR_COMMENTS2:
          case ATTR_COMMENTS3:
          case ATTR_COMMENTS4:
          case ATTR_COMMENTS5:
          case ATTR_COMMENTS6:
          case ATTR_COMMENTS7:
          case ATTR_COMMENTS8:
          case ATTR_COMMENTS9:
          case ATTR_COMMENTS10:
            comments += attributeValue;
            break;
          
          case ATTR_BACKGROUND_IMAGE_DATA:
            backgroundImageData = attributeValue;
            break;
            
          case ATTR_BACKGROUND_IMAGE_PRESERVE_RATIO:
            backgroundImagePreserveRatio = "yes".equalsIgnoreCase(attributeValue);
            break;
            
          case ATTR_PSEUDO:
            pseudoLayout = "yes".equalsIgnoreCase(attributeValue);
            break;
            
          case ATTR_PSEUDO_OVERLAP:
            pseudoOverlap = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
        }
      }

      if (name == null) {
        // A name is required both to file the layout and to match rows to it.
        throw new BMLException("Layout without name");
      }
      // skip dummy layouts
      if (name.startsWith("fixed.column.dummy.")) {
        // scanToEnd leaves the reader on the layout end tag, as parseGenericElement requires.
        scanToEnd(saxParser, TAG_LAYOUT);
        return;
      }
      // skip box-layouts
      if (LAYOUT_BOX_INFIX_PATTERN_OLD.matcher(name).matches() || LAYOUT_BOX_INFIX_PATTERN.matcher(name).matches()) {
        scanToEnd(saxParser, TAG_LAYOUT);
        return;
      }
      
      // Heights are recorded for every personalized or new layout under exact positioning, before
      // the category check, so text and pseudo layouts are recorded too. Other layouts get
      // Length.MAX as overlap, which makes getPseudoHeight leave them out when it sums the
      // preceding pseudo layouts.
      if (data.useExactPositioning && (personalized || newInPerso)) {
        addLayoutHeight(name, exactHeight, pseudoLayout ? pseudoOverlap : Length.MAX, data);
      }
      
      // A layout without type is taken as a text layout and merged into its base. That needs exact
      // positioning and a name of one of the two text-layout forms; if the base of such a name is
      // unknown, the merge itself throws.
      if (category == null) {
        if (data.useExactPositioning && mergeTextLayoutWithNormalLayout(saxParser, data, name, exactHeight, offset, pseudoLayout)) {
          saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_LAYOUT);
          return;
        }
        throw new BMLException("Layout without category");
      }
      
      // A pseudo layout is registered first, so getPseudoHeight knows it, and then merged into its
      // base; outside exact positioning it is rejected.
      if (pseudoLayout) {
        data.addPseudoLayout(name);
        if (data.useExactPositioning && mergePseudoLayoutWithNormalLayout(saxParser, data, name, exactHeight, pseudoOverlap)) {
          saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_LAYOUT);
          return;
        }
        throw new BMLException("Pseudo layout without base");
      }

      // skip sensitivity header layouts
      if (name.startsWith("header.sensitivity.")) {
        // Sensitivity header layouts are dropped with their content; handleRowContent also accepts
        // rows for them without a layout.
        scanToEnd(saxParser, TAG_LAYOUT);
        saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_LAYOUT);
        return;
      }

      ReportLayout newLayout = new ReportLayout(name, category, page, newInPerso, conditionStandard, conditionPersonalization);
      // Footer statistics go into the static fields; a footer with either kind of condition sets
      // footerHasCondition.
      if (name.startsWith("footer.")) {
        BMLParser.nrFooters += 1;
        if (!conditionStandard.isEmpty() || !conditionPersonalization.isEmpty()) {
          BMLParser.footerHasCondition = true;
        }
      }
      newLayout.setFontName(font);
      newLayout.setExcelOutputNumRows(excelOutputNumRows);
      newLayout.setExcelOutputSheetBreak(excelOutputSheetBreak);
      newLayout.setExcelOutputSheetNameExpression(excelOutputSheetNameExpression);
      // The dataset part is applied only together with a dataset.
      if (dataset != null) {
        newLayout.setDataset(dataset);
        newLayout.setDatasetPart(datasetpart);
      }
      if (attachedDatasets != null) {
        newLayout.setAttachedDatasets(attachedDatasets);
      }
      newLayout.setComments(replaceNewLinesIncomments(comments));
      newLayout.setImageData(backgroundImageData);
      newLayout.setBackgroundImagePreserveRatio(backgroundImagePreserveRatio);

      // Filed as new, personalized or standard; see ParseData.addLayout.
      data.addLayout(newLayout, newInPerso, personalized);

      // Opens the layout's conditional-format frame. setConditionalFormats(newLayout) below closes
      // it after the content is read, so conditional formats directly under layout attach to the
      // layout.
      data.pushConditionalFormats();
      data.layoutFields = new ArrayList<>();

      boolean reportUseEP = data.useExactPositioning;
      // Standard layouts are always read in matrix form, even in an exact-positioning report; only
      // personalized and new layouts keep exact positioning. The report flag is restored after the
      // content is read.
      if (!personalized && !newInPerso) {
        data.useExactPositioning = false;
      }
      if (data.useExactPositioning) {
        // Exact positioning: children are dispatched straight through TRANSITS, and the size is
        // the height and need read above.
        parseGeneric(saxParser, TAG_LAYOUT, data);
        newLayout.setSize(exactHeight, exactNeed);
        // The fixed offset is applied only when the anchor attribute is present; a fixedoffset
        // without it is ignored.
        if (fixedOffsetFromTop != null) {
          newLayout.setFixedOffset(fixedOffset);
          newLayout.setFixedOffsetFromTop(fixedOffsetFromTop);
        }
        newLayout.setFields(data.layoutFields);
        
      } else {
        parseLayoutContent(saxParser, data);
        newLayout.setFields(data.layoutFields);
        // Matrix width. In a matrix report a width of 0, or one wider than the report, falls back
        // to the report width; it then grows to cover the last column of every field. Example:
        // report width 132, layout width 0 and a field at column 125 of length 10 give max(132,
        // 134) = 134.
        int layoutWidth = !reportUseEP && (width > data.reportwidth || width == 0) ? data.reportwidth : width;
        for (LayoutField f : data.layoutFields) {
          layoutWidth = Math.max(layoutWidth, f.getColumn() + f.getLength() - 1);
        }
        // data.nlines is the number of lline elements that parseLayoutContent counted.
        newLayout.setSize(layoutWidth, data.nlines, need);
      }
      data.setConditionalFormats(newLayout);
      data.useExactPositioning = reportUseEP;
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_LAYOUT);
    }

    /**
     * Merges a pseudo layout into its base layout.
     * The parsed fields are moved down by the pseudo height, vertical lines are
     * joined with the lines of the base layout, and the base layout grows by the
     * height of the pseudo layout minus its overlap.
     * 
     */
    private static boolean mergePseudoLayoutWithNormalLayout(XMLStreamReader saxParser, ParseData data, String name, 
                                                            Length height, Length overlap) throws BMLException, XMLStreamException, NotRecompiledException {
      // findLayoutForPseudoLayout throws when the base cannot be found, so false comes back only
      // for an empty name.
      ReportLayout l = data.findLayoutForPseudoLayout(name);
      if (l == null) {
        return false;
      }
      // A fresh field list: the pseudo layout's fields are gathered here and then moved into the
      // base layout, not into a layout of their own.
      data.layoutFields = new ArrayList<>();
      // Computed before the content is read; it depends only on the names and heights recorded so
      // far.
      Length pseudoHeight = getPseudoHeight(name, data);
      parseGeneric(saxParser, TAG_LAYOUT, data);
      List<LayoutLine> linesToAttach = new ArrayList<>();
      Iterator<LayoutField> iter = data.layoutFields.iterator();
      while (iter.hasNext()) {
        LayoutField f = iter.next();
          // Every field moves down by the pseudo height and is tagged with the pseudo layout's
          // name.
          f.setPosition(f.getXPos(), f.getYPos().add(pseudoHeight));
          f.setFromLayout(name);
          // Collect vertical lines for attachment
          if (f instanceof LayoutLine) {
            LayoutLine line = (LayoutLine)f;
            if (line.getDirection() == LineDrawingCharacter.VERTICAL) {
              iter.remove();
              linesToAttach.add(line);
            }
          }
      }
      // Vertical lines are joined with the base layout's lines first and then added back, so the
      // base receives them in joined form.
      l.joinAfterTextLines(linesToAttach);
      data.layoutFields.addAll(linesToAttach);
      // The base layout receives every field, horizontal lines included; those lines are then
      // removed only from data.layoutFields.
      l.addFields(new HashSet(data.layoutFields));
      // Remove horizontal lines after attachment
      iter = data.layoutFields.iterator();
      while (iter.hasNext()) {
        LayoutField f = iter.next();
        if (f instanceof LayoutLine) {
          LayoutLine line = (LayoutLine)f;
          if (line.getDirection() == LineDrawingCharacter.HORIZONTAL) {
            iter.remove();
          }
        }
      }
      // The base grows by the pseudo layout's height minus its overlap, and its need is kept.
      // Example: a 40 mm base with a 15 mm pseudo layout overlapping by 5 mm becomes 50 mm.
      l.setSize(l.getExactHeight().add(height).subtract(overlap), l.getExactNeed());
      
      return true; 
    }

    /**
     * Merges a text layout ('.text.N' or '.after.text') into the layout it belongs to (exact positioning only).
     * The parsed fields are moved to their position in that layout, multi-line data fields get a new
     * text sequence number, and vertical lines are joined with the lines of that layout.
     * 
     */
    private static boolean mergeTextLayoutWithNormalLayout(XMLStreamReader saxParser, ParseData data, String name,
                                                           Length height, Length offset, boolean pseudoLayout) throws BMLException, XMLStreamException, NotRecompiledException {
      // Returns false when the name is not of either text-layout form; a name of that form whose
      // base is unknown makes findLayoutForTextLayout throw.
      ReportLayout l = data.findLayoutForTextLayout(name);
      if (l == null) {
        return false;
      }
      Length pseudoHeight = Length.ZERO;
      data.layoutFields = new ArrayList<>();
      Length fieldoffset = null;
      // An '.after.text' layout is placed by its base's content; '.text.N' and other layouts use
      // the offset attribute.
      if (name.endsWith(LAYOUT_AFTER_TEXT_SUFFIX)) {
        for (LayoutField f : l.getFields()) {
          // The base name is the text-layout name without the suffix; it is the same on every pass
          // of the loop.
          String currBaseLayoutName = name.substring(0, name.length() - LAYOUT_AFTER_TEXT_SUFFIX.length());
          String fromLayoutName = "";
          if (f.getFromLayout() != null) {
            ReportLayout fl = data.findLayoutForTextLayout(f.getFromLayout());
            if (fl != null) {
              fromLayoutName = fl.getName();
            }
          }
          // the '.after.text' layout starts below the lowest multi-line field of its base layout
          if (currBaseLayoutName.equals(fromLayoutName)
              && (f instanceof LayoutData && ((LayoutData) f).getMinTextLines() > 0
              || f instanceof LayoutLabel && ((LayoutLabel) f).getWrapData())) {
            // Keeps the largest bottom edge, ypos plus height. Example: qualifying fields ending
            // at 30 mm and 42 mm give a field offset of 42 mm.
            if (fieldoffset == null || fieldoffset.lt(f.getYPos().add(f.getExactHeight()))) {
              fieldoffset = f.getYPos().add(f.getExactHeight());
            }
          }
        }
        if (fieldoffset == null) {
          // Without such a field the layout sits at the bottom of its base: a 60 mm base and a 10
          // mm layout give an offset of 50 mm.
          fieldoffset = l.getExactHeight().subtract(height);
        }
      } else {
        fieldoffset = offset;
        // A '.text.N' layout is placed using the pseudo height of its base layout.
        if (LAYOUT_TEXT_INFIX_PATTERN.matcher(name).matches()) {
          // Parse base name so we can find the base layout.
          String baseName = "";
          int idx;
          // Scans back over the trailing digits: detail.1.text.2 leaves detail.1.text., from which
          // the infix is cut to give detail.1.
          for (idx = name.length() -1; idx >= 0 && Character.isDigit(name.charAt(idx)); --idx);
          String beforeDigits = name.substring(0,idx+1);
          if (beforeDigits.endsWith(LAYOUT_TEXT_INFIX)) {
            baseName = beforeDigits.substring(0, beforeDigits.length()-LAYOUT_TEXT_INFIX.length());
          }
          if (baseName != null && !baseName.isEmpty()) {
            pseudoHeight = getPseudoHeight(baseName, data);
          }
        } else {
          // Other names use their own pseudo height, and only when the layout is flagged pseudo.
          pseudoHeight = pseudoLayout ? getPseudoHeight(name, data) : Length.ZERO;
        }
      }
      parseGeneric(saxParser, TAG_LAYOUT, data);
      List<LayoutLine> linesToAttach = new ArrayList<>();
      // Sequence numbers continue above the highest one already used by multi-line data fields of
      // the base. Example: with 1 and 2 in use, the next multi-line field gets 3.
      Integer textSequence = 0;
      // find the highest text sequence in the parent layout so that a new sequence number can be made
      for (LayoutField f : l.getFields()) {
        if (f instanceof LayoutData && ((LayoutData) f).getMinTextLines() > 0) {
          if (f.getTextSequence() != null && f.getTextSequence() > 0 && f.getTextSequence() > textSequence) {
            textSequence = f.getTextSequence();
          }
        }
      }
      Iterator<LayoutField> iter = data.layoutFields.iterator();
      while (iter.hasNext()) {
        LayoutField f = iter.next();
        // Every field moves down by the field offset plus the pseudo height.
        f.setPosition(f.getXPos(), f.getYPos().add(fieldoffset).add(pseudoHeight));
        // update the sequence number of this layout
        if (f instanceof LayoutData && ((LayoutData) f).getMinTextLines() > 0) {
          f.setTextSequence(++textSequence);
          // Records the last number given out under this layout name; parseRowContentText uses it
          // to find the field that receives the row text.
          data.layoutTextSequences.put(name, textSequence);
        }
        f.setFromLayout(name);
        if (f instanceof LayoutLine) {
          LayoutLine line = (LayoutLine) f;
          // In an '.after.text' layout, a vertical line that reaches below height + fieldoffset +
          // pseudoHeight is shortened by the excess. Example: height 10, offset 50 and a line from
          // 55 to 63 exceed 60 by 3, so the line's height drops from 8 to 5.
          if (name.endsWith(LAYOUT_AFTER_TEXT_SUFFIX) && line.getDirection() == LineDrawingCharacter.VERTICAL && f.getYPos().add(f.getExactHeight()).gt(height.add(fieldoffset).add(pseudoHeight))) {
            Length tooBig = f.getYPos().add(f.getExactHeight()).subtract(height.add(fieldoffset).add(pseudoHeight));
            f.setSize(f.getYPos(), f.getExactHeight().subtract(tooBig));
          }
          // Collect vertical lines for attachment
          if (line.getDirection() == LineDrawingCharacter.VERTICAL) {
            iter.remove();
            linesToAttach.add(line);
          }
        }
      }

      // Stretch the parsed vertical lines inside the multi-line text area
      if (LAYOUT_TEXT_INFIX_PATTERN.matcher(name).matches()) {
        Iterator<LayoutLine> iterLines = linesToAttach.iterator();
        while (iterLines.hasNext()) {
          LayoutLine line = iterLines.next();
          // Change height of vertical lines until they reach the bottom of field whose top is equal to the beginning point of the vertical line
          if (line.getDirection() == LineDrawingCharacter.VERTICAL) {
            Iterator<LayoutField> iterFlds = data.layoutFields.iterator();
            while (iterFlds.hasNext()) {
              LayoutField f = iterFlds.next();
              if (f instanceof LayoutData) {
                LayoutData fText = (LayoutData) f;
                // Only fields with more than one minimum text line and the same top as the line
                // are checked; parseField already multiplied their height by mintext.
                if (fText.getMinTextLines() > 1 && fText.getYPos().eq(line.getYPos())) {
                  Length h = line.getExactHeight();
                  // Example: a 4 mm line beside a field with mintext 3 is stretched to 12 mm when
                  // that field is exactly 12 mm high. Only the first matching field is used.
                  h = Length.fromMillimeter(h.asMillimeter() * fText.getMinTextLines());
                  if (fText.getExactHeight().eq(h)) {
                    line.setSize(line.getExactLength(), h);
                    break;
                  }
                }
              }
            }
          }
        }
      }
      // As for pseudo layouts, vertical lines are joined before all fields go to the base, and
      // horizontal lines then leave only the working list.
      l.joinAfterTextLines(linesToAttach);
      data.layoutFields.addAll(linesToAttach);
      l.addFields(new HashSet(data.layoutFields));
      // Remove horizontal lines after attachment
      iter = data.layoutFields.iterator();
      while (iter.hasNext()) {
        LayoutField f = iter.next();
        if (f instanceof LayoutLine) {
          LayoutLine line = (LayoutLine)f;
          if (line.getDirection() == LineDrawingCharacter.HORIZONTAL) {
            iter.remove();
          }
        }
      }
      return true;
    }

    /**
     * Stores the layout's height and the height of its overlap.
     * 
     */
    private static void addLayoutHeight(String name, Length height, Length overlap, ParseData data) {
      // Index 0 holds the height and index 1 the overlap; an overlap of Length.MAX marks a layout
      // that is not a pseudo layout.
      Length[] heights = new Length[]{height, overlap};
      data.layoutHeights.put(name, heights);
    }

    private static boolean isLayoutPseudoLayout(ParseData data, String name) {
      // True only for names that parseLayout registered through addPseudoLayout.
      for (String pslayout : data.pseudoLayoutNames) {
        if (pslayout.equals(name)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Calculates the vertical offset of a pseudo layout.
     * 
     */
    private static Length getPseudoHeight(String name, ParseData data) {
      // Returns zero unless the name is a registered pseudo layout with at least four
      // dot-separated parts that is not a '.text.N' name. Otherwise it adds the height of the base
      // layout and of each lower-numbered pseudo sibling, and subtracts the overlap of the layout
      // itself and of those siblings.
      Length pseudoHeight = Length.ZERO;
      String parts[] = name.split("\\.");
      int numParts = 0;
      int lastPart = 0;

      if (!isLayoutPseudoLayout(data, name)) {
        return pseudoHeight;
      }
      numParts = parts.length;
      lastPart = numParts - 1;

      // pseudo layout names have at least four parts
      // also exclude text layouts, to which pseudo-like heights are already added
      if (numParts < 4 || LAYOUT_TEXT_INFIX_PATTERN.matcher(name).matches() || data.layoutHeights == null) {
        return pseudoHeight;
      }

      // exclude the '.after.text' suffix from the layout name, if present.
      if (name.endsWith(LAYOUT_AFTER_TEXT_SUFFIX)) {
        // For an '.after.text' name, the numbered part is the one before the suffix.
        lastPart = numParts - 2;
      }
      // check that the part two before the last one is a number
      if (lastPart > 1 && isParsable(parts[lastPart - 2])) {
        // A last part that is not a number counts as 0, so the loop adds nothing.
        Integer seqLastPart = isParsable(parts[lastPart]) ? Integer.parseInt(parts[lastPart]) : 0;
        String basePseudoName = "";
        for (int i = 0; i < lastPart; i++) {
          basePseudoName += (i == 0 ? parts[i] : "." + parts[i]);
        }
        Integer seqPseudo = seqLastPart;
        while (seqPseudo > 0) {
          // add the heights of the preceding pseudo layouts and subtract all their overlaps
          String pseudoName = basePseudoName + "." + Integer.toString(seqPseudo);
          Length[] h = data.layoutHeights.get(pseudoName);
          // Only pseudo siblings count: a missing entry, or one with an overlap of Length.MAX, is
          // skipped. The layout itself contributes only its overlap.
          if (h != null && !h[1].eq(Length.MAX)) {
            if (!seqPseudo.equals(seqLastPart)) {
              pseudoHeight = pseudoHeight.add(h[0]);
            }
            pseudoHeight = pseudoHeight.subtract(h[1]);
          }
          seqPseudo--;
        }
        String baseName = "";
        for (int i = 0; i < lastPart - 1; i++) {
          baseName += (i == 0 ? parts[i] : "." + parts[i]);
        }
        Integer seqLastPartMinusOne = isParsable(parts[lastPart - 1]) ? Integer.parseInt(parts[lastPart - 1]) : 0;
        // A positive number in the next-to-last part stays in the base name, while 0 drops it:
        // detail.1.0.2 has the base detail.1.
        if (seqLastPartMinusOne > 0) {
          baseName += "." + parts[lastPart - 1];
        }
        Length[] h = data.layoutHeights.get(baseName);
        // The base height is added even when its recorded overlap is Length.MAX.
        if (h != null) {
          pseudoHeight = pseudoHeight.add(h[0]);
        }
      }
      return pseudoHeight;
    }
    
    private static boolean isParsable(String s) {
      // True for any text Integer.parseInt accepts, a sign included, such as -1; null and empty
      // text give false.
      try {
        Integer.parseInt(s);
      } catch(NumberFormatException e) {
        return false;
      }
      return true;
    }

    private static void parseLayoutContent(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException, NotRecompiledException {
      // Matrix layouts: each lline raises nlines before its fields are read, so fields take the
      // current 1-based line from data.nlines. Only lline and conditional_formats start tags are
      // dispatched, and the events of any other child pass by unhandled. The walk ends at the
      // first layout end tag.
      data.nlines = 0;
      data.layoutFields = new LinkedList<>();

      boolean stop = false;
      while (!stop && saxParser.hasNext()) {
        saxParser.next();
        switch (saxParser.getEventType()) {
          case XMLStreamConstants.START_ELEMENT:
            if (TAG_LAYOUT_LINE.equals(saxParser.getName().getLocalPart())) {
              ++data.nlines;
              parseGeneric(saxParser, TAG_LAYOUT_LINE, data);
            } else if (TAG_CONDITIONAL_FORMATS.equals(saxParser.getName().getLocalPart())) {
              parseGeneric(saxParser, TAG_CONDITIONAL_FORMATS, data);
            }
            break;

          case XMLStreamConstants.END_ELEMENT:
            if (TAG_LAYOUT.equals(saxParser.getName().getLocalPart())) {
              stop = true;
            }
        }
      }
    }

    public static void parseField(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException {

      // Reads one data field. Attribute values come first; then a conditional-format frame is
      // opened, nested content is walked, and the field is built in matrix or exact form. Finally
      // it may become a special, a literal or a barcode, tried in that order. Each of those paths,
      // and the plain one, closes the frame exactly once.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_FIELD);

      String name = null;
      String domain = null;
      String displayFormat = null;
      String langExpr = null;
      String supprIVField = null;
      String aggrCond = null;
      Domain.Alignment align = Domain.Alignment.NOT;
      int column, width, mintext, maxtext, barcodeType, barcodeHeight;
      column = width = mintext = maxtext = barcodeType = barcodeHeight = 0;
      boolean isBold, isItalic, isUnderline, supprIV, italicSeen, dlink, wrapdata;
      isBold = isItalic = isUnderline = supprIV = italicSeen = dlink = wrapdata = false;
      AggregationFunction aggrFunc = null;
      String outputCondition = "";
      WBColor fgColor = WBColor.NO_COLOR;
      String font = null;
      Integer fontsize = null;
      WBColor bgColor = WBColor.NO_COLOR;
      Integer dataLength, displayHeight;
      dataLength = displayHeight = null;
      Length exactLength, exactHeight, xpos, ypos;
      exactLength = exactHeight = xpos = ypos = Length.ZERO;
      Double lineSpacing = null;
      Integer excelOutputRow, excelOutputColumn;
      excelOutputRow = excelOutputColumn = 0;
      VertAlignment valign = VertAlignment.TOP;
      String aggrCalcLays = null;
      String aggrResetLays = null;
      String aggrSupprLays = null;
      String aggrCondVar = null;
      FieldBorder border = null;
      String comments = "";

      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        String attributeValue = saxParser.getAttributeValue(i);
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_FIELD_NAME:
            name = attributeValue;
            break;

          case ATTR_FIELD_COLUMN:
            column = Integer.parseInt(attributeValue);
            break;

          case ATTR_WIDTH:
            if (data.useExactPositioning) {
              exactLength = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              width = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_ALIGN:
            align = Domain.Alignment.fromBMLValue(attributeValue);
            break;

          case ATTR_BOLD:
            isBold = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_FONT:
            // font=italic sets italic only if no italic attribute was read before it, while an
            // italic attribute read later always overrides. Example: italic=no followed by
            // font=italic leaves italic off.
            if (FONT_ITALIC.equalsIgnoreCase(attributeValue)) {
              if (!italicSeen) {
                isItalic = true;
              }
            } else {
              font = attributeValue;
            }
            break;

          case ATTR_ITALIC:
            isItalic = "yes".equalsIgnoreCase(attributeValue);
            italicSeen = true;
            break;

          case ATTR_UNDERLINE:
            isUnderline = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_DOMAIN:
            domain = attributeValue;
            break;

          case ATTR_DOMAIN_LINKED:
            dlink = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_FGCOLOR:
            fgColor = WBColor.fromHexString(attributeValue);
            break;

          case ATTR_MINTEXT:
            mintext = Integer.parseInt(attributeValue);
            break;

          case ATTR_MAXTEXT:
            maxtext = Integer.parseInt(attributeValue);
            break;

          case ATTR_WRAPDATA:
            wrapdata = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_SUPPRESS_IDENTICAL_VALUES:
            supprIV = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_SUPPRESS_UNLESS_SORTFIELD:
            // fld_iv is kept only when it names an input field already read from the head with a
            // sort mode other than NONE; otherwise it is dropped without notice. The break ends
            // only the for loop.
            for (ReportInputField rif : data.inputFields) {
              if (rif.getName().equals(attributeValue) && rif.getSortMode() != ReportInputField.SortMode.NONE) {
                supprIVField = attributeValue;
                break;
              }
            }
            break;

          case ATTR_LANGUAGE_EXPRESSION:
            langExpr = attributeValue;
            break;

          case ATTR_DISPLAY_FORMAT_OLD:
            // displayformat always overwrites, while difo only fills an empty value, so
            // displayformat wins in either order.
            if (displayFormat == null) {
              displayFormat = attributeValue;
            }
            break;

          case ATTR_DISPLAY_FORMAT:
            displayFormat = attributeValue;
            break;

          case ATTR_AGGREGATION_FUNCTION:
            aggrFunc = AggregationFunction.fromBMLValue(attributeValue);
            break;

          case ATTR_AGGREGATION_CONDITION:
            aggrCond = attributeValue;
            break;

          case ATTR_BARCODE:
            barcodeType = Integer.parseInt(attributeValue);
            break;

          case ATTR_BARCODE_HEIGHT:
            barcodeHeight = Integer.parseInt(attributeValue);
            break;

          case ATTR_CONDITION:
            if (!"1".equals(attributeValue)) {
              outputCondition = attributeValue;
            }
            break;

          case ATTR_FONT_SIZE:
            fontsize = Integer.parseInt(attributeValue);
            break;

          case ATTR_BGCOLOR:
            bgColor = WBColor.fromHexString(attributeValue);
            break;

          case ATTR_DATA_LENGTH:
            dataLength = Integer.parseInt(attributeValue);
            break;

          case ATTR_DISPLAY_HEIGHT:
            displayHeight = Integer.parseInt(attributeValue);
            break;

          case ATTR_HEIGHT:
            exactHeight = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;

          case ATTR_XPOS:
            xpos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;

          case ATTR_YPOS:
            ypos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_LINEHEIGHT:
            lineSpacing = Double.parseDouble(attributeValue);
            break;
            
          case ATTR_EXCEL_OUTPUT_COLUMN:
            excelOutputColumn = Integer.parseInt(attributeValue);
            break;

          case ATTR_EXCEL_OUTPUT_ROW:
            excelOutputRow = Integer.parseInt(attributeValue);
            break;
            
          case ATTR_VALIGN:
            valign = VertAlignment.TOP.find(attributeValue);
            break;
            
          case ATTR_AGGR_CALC_LAYS:
            aggrCalcLays = attributeValue;
            break;
            
          case ATTR_AGGR_RESET_LAYS:
            aggrResetLays = attributeValue;
            break;
            
          case ATTR_AGGR_SUPPRESS_LAYS:
            aggrSupprLays = attributeValue;
            break;
          
          case ATTR_AGGR_COND_VAR:
            aggrCondVar = attributeValue;
            break;
            
          case ATTR_BORDER:
            // A border attribute replaces any sides gathered before it, with a warning if there
            // were some; the side attributes merge into what exists. Their side arrays are ordered
            // top, left, right, bottom.
            if (border != null) {
              LOG.warning(EVENT_FAILURE, "Ignoring duplicate border attribute");
            }
            border = parseBorder(null, attributeValue, new boolean[]{true, true, true, true});
            break;
            
          case ATTR_BORDER_TOP:
            border = parseBorder(border, attributeValue, new boolean[]{true, false, false, false});
            break;
            
          case ATTR_BORDER_LEFT:
            border = parseBorder(border, attributeValue, new boolean[]{false, true, false, false});
            break;
            
          case ATTR_BORDER_RIGHT:
            border = parseBorder(border, attributeValue, new boolean[]{false, false, true, false});
            break;
            
          case ATTR_BORDER_BOTTOM:
            border = parseBorder(border, attributeValue, new boolean[]{false, false, false, true});
            break;

          case ATTR_COMMENTS0:
          case ATTR_COMMENTS1:
          case ATTR_COMMENTS2:
          case ATTR_COMMENTS3:
          case ATTR_COMMENTS4:
          case ATTR_COMMENTS5:
          case ATTR_COMMENTS6:
          case ATTR_COMMENTS7:
          case ATTR_COMMENTS8:
          case ATTR_COMMENTS9:
          case ATTR_COMMENTS10:
            comments += attributeValue;
            break;
            
        }
      }

      data.pushConditionalFormats();
      try {
        parseGeneric(saxParser, TAG_FIELD, data);
      } catch (NotRecompiledException ex) {
        // Only conditional formats are dispatched under a field, and their callbacks do not throw
        // NotRecompiledException, so here it becomes a BMLException.
        assert false : "Not applicable in this context";
        throw new BMLException(ex);
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_FIELD);

      LayoutData f;
      // Matrix fields take their line from data.nlines and their height from displayheight, 1 by
      // default.
      if (!data.useExactPositioning) {
        f = new LayoutData(column, data.nlines, width,
                displayHeight == null ? 1 : displayHeight, name);
      } else {
        // Under exact positioning the height attribute is per text line. Example: 4.5 mm with
        // mintext 3 gives 13.5 mm.
        if (mintext > 1) {
          exactHeight = Length.fromMillimeter(exactHeight.asMillimeter() * mintext);
        }
        f = new LayoutData(xpos, ypos, exactLength, exactHeight, name);
      }

      f.setFormatting(align, isBold, isItalic, isUnderline);
      f.setDataFormatting(domain, dlink, displayFormat, mintext, maxtext, langExpr, wrapdata, false);
      f.setAggregationAndSuppression(aggrFunc, aggrCond, supprIV, supprIVField);
      f.setMarkup(font, fontsize, fgColor, bgColor);
      f.setOutputCondition(outputCondition);

      if (dataLength != null) {
        f.setDataLength(dataLength);
      }
      if (lineSpacing != null) {
        f.setLineSpacing(lineSpacing);
      }
      f.setExcelOutputRow(excelOutputRow);
      f.setExcelOutputColumn(excelOutputColumn);
      f.setVertAlignment(valign);
      // Comma-separated layout lists; a missing attribute passes null to Formatter.split.
      f.setAggregationCalculateLayouts(Formatter.split(',', aggrCalcLays));
      f.setAggregationResetLayouts(Formatter.split(',', aggrResetLays));
      f.setAggregationSuppressLayouts(Formatter.split(',', aggrSupprLays));
      f.setAggregationConditionVariable(aggrCondVar);
      if (border != null) {
        f.setBorder(border);
      }
      f.setComments(replaceNewLinesIncomments(comments));
      // convert to a special, literal or barcode field where applicable
      if (!addLayoutSpecialForData(data, f)
              && !addLayoutLiteralForData(data, f)
              && !addBarCode(data, barcodeType, column, width, barcodeHeight, outputCondition, f)
              ) {
        // Plain data field: the frame goes to the field, and a field without fldname is then
        // dropped.
        data.setConditionalFormats(f);
        if (name != null) {
          data.layoutFields.add(f);
        }
      }
    }

    private static FieldBorder parseBorder(FieldBorder border, String value, boolean[] sides) {
      // sides is ordered top, left, right, bottom. The parsed border is limited to those sides and
      // merged into the border gathered so far. A value FieldBorder.parse rejects, or a merge that
      // returns null, gives null with a warning, and the caller stores that null.
      FieldBorder newBorder = FieldBorder.parse(value);
      if (newBorder != null) {
        newBorder = newBorder.setSides(sides);
      }
      if (newBorder != null && border != null) {
        newBorder = border.merge(newBorder);
      }
      if (newBorder == null) {
        LOG.warning(EVENT_FAILURE, "Ignoring invalid border specification");
      }
      return newBorder;
    }

    // converts a data field to a barcode when a barcode value is non zero
    private static boolean addBarCode(ParseData data, int barcodeType, int column, int width, int height, String condition,
                                      LayoutData dataField)
    {
      // 0, the default when the field has no barcode attribute, keeps the field as data.
      if (barcodeType == 0) {
        return false;
      }

      // Bits 0x40 and 0x80 are masked off to get the code, and bit 0x40 alone requests checksum
      // calculation. Example: 74 (0x4A) gives code 10, CODE128, with checksum.
      int realType = barcodeType & ~0xC0;
      boolean calcCheckSum = (barcodeType & 0x40) != 0;
      LayoutField f;
      if (BCMAP.containsKey(realType)) {
        LayoutBarCode barcode;
        // The barcode copies the field's exact geometry, or in matrix layouts the column, width
        // and current line, with the barcodeheight attribute as height.
        if (dataField.useExactPositioning()) {
          barcode = new LayoutBarCode(dataField.getName(), dataField.getXPos(), dataField.getYPos(),
                                      dataField.getExactLength(), dataField.getExactHeight(), condition);
        } else {
          barcode = new LayoutBarCode(dataField.getName(), column, data.nlines, width, height, condition);
        }
        barcode.setBarCodeType(BCMAP.get(realType));
        // Defaults are applied after the type is set and before checksum and supplement, so those
        // two override them.
        barcode.applyDefaults();
        barcode.setCalculateChecksum(calcCheckSum);
        
        switch (getBCSupplement(realType)) {
          case 2:
            barcode.setHasSupplement2(true);
            break;

          case 5:
            barcode.setHasSupplement5(true);
            break;

          default:
            break;
        }
        f = barcode;

      } else {
        // unknown barcode types are kept as a bc$() expression
        LOG.warning(EVENT_FAILURE, "Unknown barcode type " + barcodeType + " for field '" + dataField.getName() + "'; converting to expression.");
        // The unmasked value is written into the expression. Example: code 99 on the field amount
        // gives bc$(99, lattr.barcode.lines, amount).
        dataField.setName("bc$(" + barcodeType + ", lattr.barcode.lines" + ", " + dataField.getName() + ")");
        f = dataField;
      }

      // Closes the conditional-format frame opened in parseField in both branches, then adds the
      // barcode or the renamed field.
      data.setConditionalFormats(dataField);
      data.layoutFields.add(f);
      return true;
    }

    // converts a data field to a literal field when it has a quoted ttmb512 value
    private static boolean addLayoutLiteralForData(ParseData data, LayoutData dataField) {

      // if name is not between quotes, the field is not a constant, so it can't be converted to a literal
      if (dataField.getName() != null
              && dataField.getName().matches("^\"([^\"]|\"\")+\"$")) {

        // The name must be wholly in double quotes with any inner quotes doubled, and only a
        // ttmb512 field that is not domain-linked becomes a literal. Example: "He said ""hi"""
        // becomes He said "hi".
        if ("ttmb512".equals(dataField.getDomainName()) && !dataField.getDomainLinked()) {
          // convert
          String expr = dataField.getName().substring(1, dataField.getName().length() - 1).replace("\"\"", "\"");
          LayoutLiteral l;
          if (data.useExactPositioning) {
            l = new LayoutLiteral(dataField.getXPos(), dataField.getYPos(), dataField.getExactLength(), dataField.getExactHeight(), expr);
          } else {
            l = new LayoutLiteral(dataField.getColumn(), dataField.getLine(), dataField.getLength(), dataField.getHeight(), expr);
          }
          l.setFormatting(dataField.getAlignment(), dataField.isBold(), dataField.isItalic(), dataField.isUnderline());
          l.setMarkup(dataField.getFontName(), dataField.getFontSize(), dataField.getForegroundColor(), dataField.getBackgroundColor());
          l.setPrintCondition(dataField.getOutputCondition());
          l.setVertAlignment(dataField.getVertAlignment());
          l.setBorder(dataField.getBorder());
          data.setConditionalFormats(dataField);
          data.layoutFields.add(l);
          return true;
        }
      }
      return false;
    }

    // converts a data field to special field when its name is the quoted "%npages;" and its domain is ttmb512
    private static boolean addLayoutSpecialForData(ParseData data, LayoutData dataField) {
      // Only the exact quoted name "%npages;" matches. It is tested before the literal conversion,
      // whose pattern would also accept it.
      if (!"\"%npages;\"".equals(dataField.getName())) {
        return false;
      }
      if ("ttmb512".equals(dataField.getDomainName()) && !dataField.getDomainLinked()) {
        LayoutSpecial s;
        if (data.useExactPositioning) {
          s = new LayoutSpecial(dataField.getXPos(), dataField.getYPos(), dataField.getExactLength(), dataField.getExactHeight(), Special.NPAGES);
        } else {
          s = new LayoutSpecial(dataField.getColumn(), dataField.getLine(), dataField.getLength(), dataField.getHeight(), Special.NPAGES);
        }
        s.setFormatting(dataField.getAlignment(), dataField.isBold(), dataField.isItalic(), dataField.isUnderline());
        s.setMarkup(dataField.getFontName(), dataField.getFontSize(), dataField.getForegroundColor(), dataField.getBackgroundColor());
        s.setVertAlignment(dataField.getVertAlignment());
        s.setBorder(dataField.getBorder());
        s.setExcelOutputColumn(dataField.getExcelOutputColumn());
        s.setExcelOutputRow(dataField.getExcelOutputRow());
        // The open conditional-format frame goes to the new special.
        data.setConditionalFormats(s);
        data.layoutFields.add(s);
        return true;
      }
      return false;
    }

    public static void parseSpecial(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException, NotRecompiledException {

      // Reads a special element, which becomes one of three things: a LayoutSpecial when type
      // resolves, a label when a label attribute is present, or the border of an earlier label
      // line for a continuation (multiline C). Anything else throws.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_SPECIAL);

      Special type = null;
      int column = 0;
      int width = 0;
      Domain.Alignment align = Domain.Alignment.NOT;
      String label = null;
      String labelPackage = null;
      boolean isBold, isItalic, isUnderline, italicSeen, isContinuation, alignAccDomain;
      isBold = isItalic = isUnderline = italicSeen = isContinuation = alignAccDomain = false;
      int labelHeight = 1;
      String printCondition = "";
      WBColor fgColor = WBColor.NO_COLOR;
      String font = null;
      Integer fontsize = null;
      WBColor bgColor = WBColor.NO_COLOR;
      Integer dataLength, displayHeight;
      dataLength = displayHeight = null;
      Integer excelOutputRow = 0;
      Integer excelOutputColumn = 0;
      Length xpos = Length.ZERO;
      Length ypos = Length.ZERO;
      Length exactLength = Length.ZERO;
      Length exactHeight = Length.ZERO;
      VertAlignment valign = VertAlignment.TOP;
      FieldBorder border = null;
      String comments = "";
      boolean wrapdata = false;
      int mintext = 0;
      int maxtext = 0;
      Double lineSpacing = null;

      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        String attributeValue = saxParser.getAttributeValue(i);
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_TYPE:
            type = Special.findBML(attributeValue);
            break;

          case ATTR_FIELD_COLUMN:
            column = Integer.parseInt(attributeValue);
            break;

          case ATTR_WIDTH:
            if (data.useExactPositioning) {
              exactLength = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              width = Integer.parseInt(attributeValue);
            }
            break;

          // Height is read only under exact positioning; matrix height comes from displayheight or
          // multiline.
          case ATTR_HEIGHT:
            if (data.useExactPositioning) {
              exactHeight = Length.fromMillimeter(Double.parseDouble(attributeValue));
            }
            break;          
            
          case ATTR_LABEL:
            label = attributeValue;
            break;

          case ATTR_LABEL_PACKAGE:
            labelPackage = attributeValue;
            break;

          case ATTR_ALIGN:
            align = Domain.Alignment.fromBMLValue(attributeValue);
            break;

          case ATTR_BOLD:
            isBold = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_FONT:
            if (FONT_ITALIC.equalsIgnoreCase(attributeValue)) {
              if (!italicSeen) {
                isItalic = true;
              }
            } else {
              font = attributeValue;
            }
            break;

          case ATTR_ITALIC:
            isItalic = "yes".equalsIgnoreCase(attributeValue);
            italicSeen = true;
            break;

          case ATTR_UNDERLINE:
            isUnderline = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_MULTILINE:
            // C marks a continuation line of a multi-line label; any other value must be an
            // integer, the label's number of lines.
            isContinuation = "C".equalsIgnoreCase(attributeValue);
            if (!isContinuation) {
              labelHeight = Integer.parseInt(attributeValue);
            }
            break;
            
          case ATTR_ALIGN_ACCORDING_TO_DOMAIN:
            alignAccDomain = "yes".equalsIgnoreCase(attributeValue);
            break;
            
          case ATTR_PRINT_CONDITION:
            if (!"1".equals(attributeValue)) {
              printCondition = attributeValue;
            }
            break;
            
          case ATTR_EXCEL_OUTPUT_COLUMN:
            excelOutputColumn = Integer.parseInt(attributeValue);
            break;
            
          case ATTR_EXCEL_OUTPUT_ROW:
            excelOutputRow = Integer.parseInt(attributeValue);
            break;

          case ATTR_FGCOLOR:
            fgColor = WBColor.fromHexString(attributeValue);
            break;

          case ATTR_FONT_SIZE:
            fontsize = Integer.parseInt(attributeValue);
            break;

          case ATTR_BGCOLOR:
            bgColor = WBColor.fromHexString(attributeValue);
            break;

          case ATTR_DATA_LENGTH:
            dataLength = Integer.parseInt(attributeValue);
            break;

          case ATTR_DISPLAY_HEIGHT:
            displayHeight = Integer.parseInt(attributeValue);
            break;
            
          case ATTR_XPOS:
            xpos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_YPOS:
            ypos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;

          case ATTR_VALIGN:
            valign = VertAlignment.TOP.find(attributeValue);
            break;
            
          case ATTR_BORDER:
            if (border != null) {
              LOG.warning(EVENT_FAILURE, "Ignoring duplicate border attribute");
            }
            border = parseBorder(null, attributeValue, new boolean[]{true, true, true, true});
            break;
            
          case ATTR_BORDER_TOP:
            border = parseBorder(border, attributeValue, new boolean[]{true, false, false, false});
            break;
            
          case ATTR_BORDER_LEFT:
            border = parseBorder(border, attributeValue, new boolean[]{false, true, false, false});
            break;
            
          case ATTR_BORDER_RIGHT:
            border = parseBorder(border, attributeValue, new boolean[]{false, false, true, false});
            break;
            
          case ATTR_BORDER_BOTTOM:
            border = parseBorder(border, attributeValue, new boolean[]{false, false, false, true});
            break;
            
          case ATTR_COMMENTS0:
          case ATTR_COMMENTS1:
          case ATTR_COMMENTS2:
          case ATTR_COMMENTS3:
          case ATTR_COMMENTS4:
          case ATTR_COMMENTS5:
          case ATTR_COMMENTS6:
          case ATTR_COMMENTS7:
          case ATTR_COMMENTS8:
          case ATTR_COMMENTS9:
          case ATTR_COMMENTS10:
            comments += attributeValue;
            break;
          
          case ATTR_WRAPDATA:
            wrapdata = "yes".equalsIgnoreCase(attributeValue);
            break;
            
          case ATTR_MINTEXT:
            mintext = Integer.parseInt(attributeValue);
            break;
            
          case ATTR_MAXTEXT:
            maxtext = Integer.parseInt(attributeValue);
            break;
            
          case ATTR_LINEHEIGHT:
            lineSpacing = Double.parseDouble(attributeValue);
            break;
        }
      }

      // Records whether scanToEndSpecial walked the content, which leaves the reader on the end
      // tag; otherwise a single next() must reach it.
      boolean conditionalFormatHasSet = false;
      if (type != null) {
        LayoutSpecial special;
        if (data.useExactPositioning) {
          special = new LayoutSpecial(xpos, ypos, exactLength, exactHeight, type);
        } else {
          // Matrix height is displayheight, or 1 without it.
          special = new LayoutSpecial(column, data.nlines, width, displayHeight == null ? 1 : displayHeight, type);
        }
        special.setFormatting(align, isBold, isItalic, isUnderline);
        special.setMarkup(font, fontsize, fgColor, bgColor);

        if (dataLength != null) {
          special.setDataLength(dataLength);
        }
        special.setVertAlignment(valign);
        special.setExcelOutputColumn(excelOutputColumn);
        special.setExcelOutputRow(excelOutputRow);
        if (border != null) {
          special.setBorder(border);
        }
        special.setComments(replaceNewLinesIncomments(comments));
        data.pushConditionalFormats();
        scanToEndSpecial(saxParser, data);
        data.setConditionalFormats(special);
        conditionalFormatHasSet = true;
        data.layoutFields.add(special);

      } else if (label != null && !label.isEmpty()) {
        if (labelPackage == null) {
          // A label without labelPackage raises NotRecompiledException; otherwise the stored label
          // is the package followed by the label attribute.
          throw new NotRecompiledException(data.reportcode);
        }
        label = labelPackage + label;
        if (!isContinuation) {
          LayoutLabel labelfield;
          if (data.useExactPositioning) {
            // Under exact positioning a wrapping label's height is per line, as in parseField;
            // minimum and maximum lines and spacing are kept only when wrapdata is set.
            if (wrapdata && mintext > 1) {
              exactHeight = Length.fromMillimeter(exactHeight.asMillimeter()*mintext);
            }
            labelfield = new LayoutLabel(xpos, ypos, exactLength, exactHeight, label);
            if (wrapdata) {
              labelfield.setMinTextLines(mintext);
              labelfield.setMaxTextLines(maxtext);
              if (lineSpacing != null) {
                labelfield.setLineSpacing(lineSpacing);
              }
            }
          } else {
            labelfield = new LayoutLabel(column, data.nlines, width,
                    displayHeight == null ? labelHeight : displayHeight, label);
          }
          labelfield.setFormatting(alignAccDomain, align, isBold, isItalic, isUnderline);
          labelfield.setMarkup(font, fontsize, fgColor, bgColor);
          labelfield.setPrintCondition(printCondition);
          labelfield.setExcelOutputColumn(excelOutputColumn);
          labelfield.setExcelOutputRow(excelOutputRow);
          // The data size uses datalength when given and the width otherwise, with the multiline
          // count as height.
          labelfield.setDataSize(dataLength == null ? width : dataLength, labelHeight);
          labelfield.setVertAlignment(valign);
          if (border != null) {
            labelfield.setBorder(border);
          }
          labelfield.setComments(replaceNewLinesIncomments(comments));
          labelfield.setWrapData(wrapdata);
          data.pushConditionalFormats();
          scanToEndSpecial(saxParser, data);
          data.setConditionalFormats(labelfield);
          conditionalFormatHasSet = true;
          data.layoutFields.add(labelfield);

        } else if (border != null) {
          // A continuation merges its border into the label line above it at the same column (see
          // findFirstLabelLine); conflicting borders throw. A continuation without a border opens
          // no frame and changes nothing.
          LayoutLabel firstLine = data.findFirstLabelLine(column, data.nlines, label);
          FieldBorder newBorder = firstLine.getBorder().merge(border);
          if (newBorder == null) {
            throw new BMLException("Inconsistent borders for label lines");
          }
          data.pushConditionalFormats();
          scanToEndSpecial(saxParser, data);
          data.setConditionalFormats(firstLine);
          conditionalFormatHasSet = true;
          firstLine.setBorder(newBorder);
        }
      } else {
        throw new BMLException("Unknown special field");
      }

      // When no content walk happened, the element must be empty for one next() to reach its end
      // tag.
      if (!conditionalFormatHasSet && saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_SPECIAL);
    }

    private static void scanToEndSpecial(XMLStreamReader saxParser, ParseData data) throws XMLStreamException, BMLException {
      try {
        // Walks the special's content, which can only be conditional formats, and ends on its end
        // tag; NotRecompiledException cannot arise there and is converted.
        parseGeneric(saxParser, TAG_SPECIAL, data);
      } catch (NotRecompiledException ex) {
        assert false : "Not applicable in this context";
        throw new BMLException(ex);
      }
    }

    public static void parseText(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException
    {
      // Reads a text element into a literal; missing or empty content adds nothing. No
      // conditional-format frame is opened, and the element must be empty for the single next()
      // below to reach its end tag.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_TEXT);

      int column = 0;
      String content = null;
      boolean isBold, isItalic, isUnderline, italicSeen;
      isBold = isItalic = isUnderline = italicSeen = false;
      WBColor fgColor = WBColor.NO_COLOR;
      String font = null;
      Integer fontsize = null;
      WBColor bgColor = WBColor.NO_COLOR;
      Integer width, displayHeight;
      width = displayHeight = null;
      Length xpos = Length.ZERO;
      Length ypos = Length.ZERO;
      Length exactLength = Length.ZERO;
      Length exactHeight = Length.ZERO;
      Domain.Alignment align = Domain.Alignment.NOT;
      VertAlignment valign = VertAlignment.TOP;
      FieldBorder border = null;
      String comments = "";

      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        String attributeValue = saxParser.getAttributeValue(i);
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_FIELD_COLUMN:
            column = Integer.parseInt(attributeValue);
            break;

          case ATTR_CONTENT:
            content = attributeValue;
            break;

          case ATTR_BOLD:
            isBold = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_FONT:
            if (FONT_ITALIC.equalsIgnoreCase(attributeValue)) {
              if (!italicSeen) {
                isItalic = true;
              }
            } else {
              font = attributeValue;
            }
            break;

          case ATTR_ITALIC:
            isItalic = "yes".equalsIgnoreCase(attributeValue);
            italicSeen = true;
            break;

          case ATTR_UNDERLINE:
            isUnderline = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_FGCOLOR:
            fgColor = WBColor.fromHexString(attributeValue);
            break;

          case ATTR_FONT_SIZE:
            fontsize = Integer.parseInt(attributeValue);
            break;

          case ATTR_BGCOLOR:
            bgColor = WBColor.fromHexString(attributeValue);
            break;

          case ATTR_WIDTH:
            if (data.useExactPositioning) {
              exactLength = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              width = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_DISPLAY_HEIGHT:
            displayHeight = Integer.parseInt(attributeValue);
            break;
            
          case ATTR_XPOS:
            xpos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;

          case ATTR_YPOS:
            ypos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;

          case ATTR_HEIGHT:
            exactHeight = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_ALIGN:
            align = Domain.Alignment.fromBMLValue(attributeValue);
            break;

          case ATTR_VALIGN:
            valign = VertAlignment.TOP.find(attributeValue);
            break;

          case ATTR_BORDER:
            if (border != null) {
              LOG.warning(EVENT_FAILURE, "Ignoring duplicate border attribute");
            }
            border = parseBorder(null, attributeValue, new boolean[]{true, true, true, true});
            break;
            
          case ATTR_BORDER_TOP:
            border = parseBorder(border, attributeValue, new boolean[]{true, false, false, false});
            break;
            
          case ATTR_BORDER_LEFT:
            border = parseBorder(border, attributeValue, new boolean[]{false, true, false, false});
            break;

          case ATTR_BORDER_RIGHT:
            border = parseBorder(border, attributeValue, new boolean[]{false, false, true, false});
            break;
            
          case ATTR_BORDER_BOTTOM:
            border = parseBorder(border, attributeValue, new boolean[]{false, false, false, true});
            break;
            
          case ATTR_COMMENTS0:
          case ATTR_COMMENTS1:
          case ATTR_COMMENTS2:
          case ATTR_COMMENTS3:
          case ATTR_COMMENTS4:
          case ATTR_COMMENTS5:
          case ATTR_COMMENTS6:
          case ATTR_COMMENTS7:
          case ATTR_COMMENTS8:
          case ATTR_COMMENTS9:
          case ATTR_COMMENTS10:
            comments += attributeValue;
            break;
        
        }
      }

      if (content != null && !content.isEmpty()) {
        LayoutLiteral literal;
        if (data.useExactPositioning) {
          literal = new LayoutLiteral(xpos, ypos, exactLength, exactHeight, content);
        } else {
          // In matrix form a missing width gives 0 and a missing displayheight gives 1.
          literal = new LayoutLiteral(column, data.nlines, width == null ? 0 : width,
                                      displayHeight == null ? 1 : displayHeight, content);
        }
        literal.setFormatting(align, isBold, isItalic, isUnderline);
        literal.setMarkup(font, fontsize, fgColor, bgColor);
        literal.setVertAlignment(valign);
        literal.setComments(replaceNewLinesIncomments(comments));
        if (border != null) {
          literal.setBorder(border);
        }
        data.layoutFields.add(literal);
      }

      if (saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_TEXT);
    }

    public static void parseImage(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException
    {
      // Reads an image. Any source other than ENUM, null included, becomes a LayoutImage. ENUM
      // becomes a LayoutData named by the data attribute, with the image's domain, suppression and
      // condition, and a matrix size of 2 columns by 1 line.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_IMAGE);

      ImageSource source = null;
      String sourceData = null;
      int col = 0;
      int width = 0;
      int height = 0;
      String condition = "";
      boolean supprIV = false;
      String supprIVField = "";
      String domainName = "";
      Length xpos = Length.ZERO;
      Length ypos = Length.ZERO;
      Length exactLength = Length.ZERO;
      Length exactHeight = Length.ZERO;
      Domain.Alignment halign = null;
      VertAlignment valign = null;
      Integer excelOutputRow = 0;
      Integer excelOutputColumn = 0;
      String comments = "";
      
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        String attributeValue = saxParser.getAttributeValue(i);
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_IMAGE_SOURCE:
            source = ImageSource.fromBMLValue(attributeValue);
            break;

          case ATTR_IMAGE_DATA:
            sourceData = attributeValue;
            break;

          case ATTR_FIELD_COLUMN:
            col = Integer.parseInt(attributeValue);
            break;

          case ATTR_WIDTH:
            if (data.useExactPositioning) {
              exactLength = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              width = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_HEIGHT:
            if (data.useExactPositioning) {
              exactHeight = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              height = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_CONDITION:
            if (!"1".equals(attributeValue)) {
              condition = attributeValue;
            }
            break;

          case ATTR_DOMAIN:
            domainName = attributeValue;
            break;

          case ATTR_SUPPRESS_IDENTICAL_VALUES:
            supprIV = "yes".equalsIgnoreCase(attributeValue);
            break;

          case ATTR_SUPPRESS_UNLESS_SORTFIELD:
            supprIVField = attributeValue;
            break;
            
          case ATTR_XPOS:
            xpos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;

          case ATTR_YPOS:
            ypos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;

          case ATTR_HALIGN:
            halign = Domain.Alignment.fromBMLValue(attributeValue);
            break;

          case ATTR_VALIGN:
            valign = VertAlignment.TOP.find(attributeValue);
            break;
            
          case ATTR_EXCEL_OUTPUT_COLUMN:
            excelOutputColumn = Integer.parseInt(attributeValue);
            break;

          case ATTR_EXCEL_OUTPUT_ROW:
            excelOutputRow = Integer.parseInt(attributeValue);
            break;

          case ATTR_COMMENTS0:
          case ATTR_COMMENTS1:
          case ATTR_COMMENTS2:
          case ATTR_COMMENTS3:
          case ATTR_COMMENTS4:
          case ATTR_COMMENTS5:
          case ATTR_COMMENTS6:
          case ATTR_COMMENTS7:
          case ATTR_COMMENTS8:
          case ATTR_COMMENTS9:
          case ATTR_COMMENTS10:
            comments += attributeValue;
            break;
          
        }
      }

      if (source != ImageSource.ENUM) {
        LayoutImage img;
        if (data.useExactPositioning) {
          img = new LayoutImage(source, sourceData, xpos, ypos, exactLength, exactHeight, condition);
        } else {
          img = new LayoutImage(source, sourceData, col, data.nlines, width, height, condition);
        }
        // Alignments are set only when given.
        if (halign != null) {
          img.setAlignment(halign);
        }
        if (valign != null) {
          img.setVertAlignment(valign);
        }
        img.setExcelOutputColumn(excelOutputColumn);
        img.setExcelOutputRow(excelOutputRow);
        img.setComments(replaceNewLinesIncomments(comments));
        data.layoutFields.add(img);

      } else {
        LayoutData field;
        if (data.useExactPositioning) {
          field = new LayoutData(xpos, ypos, exactLength, exactHeight, sourceData);
        } else {
          field = new LayoutData(col, data.nlines, 2, 1, sourceData);
        }
        field.setFormatting(Domain.Alignment.NOT, false, false, false);
        field.setDataFormatting(domainName, false, "", 0, 0, "", false, true);
        field.setAggregationAndSuppression(null, "", supprIV, supprIVField);
        field.setOutputCondition(condition);
        field.setForegroundColor(WBColor.NO_COLOR);
        field.setComments(replaceNewLinesIncomments(comments));
        data.layoutFields.add(field);
      }

      if (saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_IMAGE);
    }

    public static void parseBarcode(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException
    {
      // Reads a barcode element and its option children. The type must resolve through
      // BarCode.fromBMLValue or the element is rejected. applyDefaults runs once the type is known
      // and before the options, so options override the defaults.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_BARCODE);

      String name = null;
      int col = 0;
      int width = 0;
      int height = 0;
      String condition = "";
      String barcodeAttribute = "";
      BarCode barcodeType = null;
      Length xpos = Length.ZERO;
      Length ypos = Length.ZERO;
      Length exactLength = Length.ZERO;
      Length exactHeight = Length.ZERO;
      Integer excelOutputRow = 0;
      Integer excelOutputColumn = 0;
      String imageGuid = null;
      String comments = "";
      
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        String attributeValue = saxParser.getAttributeValue(i);
        String attname = saxParser.getAttributeLocalName(i);
        switch (attname) {
          case ATTR_NAME:
            name = attributeValue;
            break;

          case ATTR_FIELD_COLUMN:
            col = Integer.parseInt(attributeValue);
            break;

          case ATTR_WIDTH:
            if (data.useExactPositioning) {
              exactLength = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              width = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_HEIGHT:
            if (data.useExactPositioning) {
              exactHeight = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              height = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_BARCODE_TYPE:
            barcodeAttribute = attributeValue;
            barcodeType = BarCode.fromBMLValue(attributeValue);
            break;

          case ATTR_CONDITION:
            if (!"1".equals(attributeValue)) {
              condition = attributeValue;
            }
            break;

          case ATTR_XPOS:
            xpos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;

          case ATTR_YPOS:
            ypos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_EXCEL_OUTPUT_COLUMN:
            excelOutputColumn = Integer.parseInt(attributeValue);
            break;

          case ATTR_EXCEL_OUTPUT_ROW:
            excelOutputRow = Integer.parseInt(attributeValue);
            break;

          case ATTR_BARCODE_IMAGE:
            imageGuid = attributeValue;
            break;

          case ATTR_COMMENTS0:
          case ATTR_COMMENTS1:
          case ATTR_COMMENTS2:
          case ATTR_COMMENTS3:
          case ATTR_COMMENTS4:
          case ATTR_COMMENTS5:
          case ATTR_COMMENTS6:
          case ATTR_COMMENTS7:
          case ATTR_COMMENTS8:
          case ATTR_COMMENTS9:
          case ATTR_COMMENTS10:
            comments += attributeValue;
            break;
          
        }
      }

      if (barcodeType == null) {
        throw new BMLException("Unknown or missing barcode type: " + barcodeAttribute);
      }
      LayoutBarCode bc;
      if (data.useExactPositioning) {
        bc = new LayoutBarCode(name, xpos, ypos, exactLength, exactHeight, condition);
      } else {
        bc = new LayoutBarCode(name, col, data.nlines, width, height, condition);
      }
      bc.setExcelOutputColumn(excelOutputColumn);
      bc.setExcelOutputRow(excelOutputRow);
      bc.setBarCodeType(barcodeType);
      bc.applyDefaults();
      bc.setImageGuid(imageGuid);
      bc.setComments(replaceNewLinesIncomments(comments));
      // Consumes the option children and stops on the barcode end tag.
      parseBarcodeOptions(saxParser, bc);
      data.layoutFields.add(bc);
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_BARCODE);
    }

    private static void parseBarcodeOptions(XMLStreamReader saxParser, LayoutBarCode barcode)
            throws XMLStreamException, BMLException
    {
      // Every child start tag is treated as an option and must be named option, or require throws.
      boolean stop = false;
      while (!stop && saxParser.hasNext()) {
        saxParser.next();
        switch (saxParser.getEventType()) {
          case XMLStreamConstants.START_ELEMENT:
            parseBarcodeOption(saxParser, barcode);
            break;

          case XMLStreamConstants.END_ELEMENT:
            if (TAG_BARCODE.equals(saxParser.getLocalName())) {
              stop = true;
            }
            break;
        }
      }
    }

    private static void parseBarcodeOption(XMLStreamReader saxParser, LayoutBarCode barcode)
            throws XMLStreamException, BMLException
    {
      // Looks up the option by name: unknown ones are skipped to their closing tag, and known ones
      // have their text converted and stored. Either way the reader ends on the option end tag.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_BARCODE_OPTION);

      String name = null;
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_NAME:
            name = saxParser.getAttributeValue(i);
            break;
        }
      }

      if (name == null) {
        throw new BMLException("Missing name for barcode option");
      }

      // One-element arrays serve as out parameters for determineBarcodePropertyAndType.
      PropertyName[] property = new PropertyName[1];
      BarcodePropertyType[] type = new BarcodePropertyType[1];
      determineBarcodePropertyAndType(barcode.getBarCodeType(), name, property, type);
      if (property[0] == null) {
        // not a property -> ignore
        skipToClosingTag(saxParser, TAG_BARCODE_OPTION);
      } else {
        // getElementText reads text-only content and leaves the reader on the option end tag.
        saveBarcodeOption(barcode, property[0], type[0], saxParser.getElementText());
      }

      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_BARCODE_OPTION);
    }

    private static void determineBarcodePropertyAndType(BarCode barcodeType, String name,
                                                        PropertyName[] property, BarcodePropertyType[] type) {
      // Names in BARCODE_PROPERTIES apply to every barcode type. The names below depend on the
      // type: for Aztec and QR they map to type-specific properties, while for other types the
      // property stays null and the option is skipped. Matching is case-sensitive, so margin
      // (DataMatrix, in the table) and Margin (Aztec or QR, here) differ.
      if (!BARCODE_PROPERTIES.containsKey(name)) {
        switch (name) {
          case "AutoConfigurate":
            if (barcodeType == BarCode.AZTECCODE) {
              property[0] = PropertyName.BARCODE_AZTEC_AUTOCONFIGURATE;
            } else if (barcodeType == BarCode.QRCODE) {
              property[0] = PropertyName.BARCODE_QR_AUTOCONFIGURATE;
            }
            // The type is set even when the property stays null; the caller tests only the
            // property.
            type[0] = BarcodePropertyType.BOOLEAN;
            break;

          case "ErrorCorrectionLevel":
            // Aztec stores an integer level, QR an enum level.
            if (barcodeType == BarCode.AZTECCODE) {
              property[0] = PropertyName.BARCODE_AZTEC_ERRORCORRECTIONLEVEL;
              type[0] = BarcodePropertyType.INTEGER;
            } else if (barcodeType == BarCode.QRCODE) {
              property[0] = PropertyName.BARCODE_QR_ERRORCORRECTIONLEVEL;
              type[0] = BarcodePropertyType.QR_ERRORCORRECTION;
            }
            break;

          case "Encoding":
            if (barcodeType == BarCode.AZTECCODE) {
              property[0] = PropertyName.BARCODE_AZTEC_ENCODING;
              type[0] = BarcodePropertyType.AZTEC_ENCODING;
            } else if (barcodeType == BarCode.QRCODE) {
              property[0] = PropertyName.BARCODE_QR_ENCODING;
              type[0] = BarcodePropertyType.QR_ENCODING;
            }
            break;

          case "Margin":
            if (barcodeType == BarCode.AZTECCODE) {
              property[0] = PropertyName.BARCODE_AZTEC_MARGIN;
            } else if (barcodeType == BarCode.QRCODE) {
              property[0] = PropertyName.BARCODE_QR_MARGIN;
            }
            type[0] = BarcodePropertyType.INTEGER;
            break;
          
          case "ModuleSize":
            if (barcodeType == BarCode.AZTECCODE) {
              property[0] = PropertyName.BARCODE_AZTEC_MODULESIZE;
            } else if (barcodeType == BarCode.QRCODE) {
              property[0] = PropertyName.BARCODE_QR_MODULE_SIZE;
            }
            type[0] = BarcodePropertyType.INTEGER;
            break;

          case "fontColor":
          case "image":
            // currently not supported -> ignore
            break;
          
          default:
            LOG.warning(EVENT_FAILURE, "Unknown barcode option " + name);
            break;
        }
      } else {
        property[0] = BARCODE_PROPERTIES.get(name).getLeft();
        type[0] = BARCODE_PROPERTIES.get(name).getRight();
      }
    }

    private static void saveBarcodeOption(LayoutBarCode barcode, PropertyName property,
                                          BarcodePropertyType type, String value) {
      // Converts the option text by its type. Enum types match by J4L name and store null when
      // none matches; BOOLEAN gives true only for true in any case. INTEGER and DOUBLE throw
      // NumberFormatException on bad text, which invokeCallback logs.
      Object propval = null;
      switch (type) {
        case AZTEC_ENCODING:
          propval = enumFromBarcodeOption(AztecEncodingMethod.values(), value);
          break;

        case AZTEC_FORMAT:
          propval = enumFromBarcodeOption(AztecFormat.values(), value);
          break;

        case AZTEC_TYPES:
          propval = enumFromBarcodeOption(AztecTypes.values(), value);
          break;

        case BOOLEAN:
          propval = Boolean.valueOf(value);
          break;

        case DATAMATRIX_ENCODING:
          propval = enumFromBarcodeOption(DataMatrixEncodingMethod.values(), value);
          break;

        case DATAMATRIX_FORMAT:
          propval = enumFromBarcodeOption(DataMatrixFormat.values(), value);
          break;

        case DOUBLE:
          propval = Double.valueOf(value);
          break;

        case INTEGER:
          propval = Integer.valueOf(value);
          break;

        case MSI_CHECKSUM:
          propval = enumFromBarcodeOption(MSIChecksum.values(), value);
          break;

        case PDF_MODE:
          propval = enumFromBarcodeOption(PDFEncodingMethod.values(), value);
          break;

        case QR_ENCODING:
          propval = enumFromBarcodeOption(QRCodeEncodingMethod.values(), value);
          break;

        case QR_ERRORCORRECTION:
          propval = enumFromBarcodeOption(QRCodeErrorCorrectionLevel.values(), value);
          break;

        case QR_FNC1_MODE:
          propval = enumFromBarcodeOption(QRCodeFNC1Mode.values(), value);
          break;

        case STRING:
          propval = value;
          break;
          
        case HALIGN:
          propval = enumFromBarcodeOption(Domain.Alignment.values(), value);
          break;
          
        case VALIGN:
          propval = enumFromBarcodeOption(VertAlignment.values(), value);
          break;
          
        default:
          LOG.error(EVENT_FAILURE, "Unknown barcode property type: " + type.name());
          assert false;
          break;
      }

      barcode.setProperty(property, propval);
    }

    private static <T extends HasJ4LName> T enumFromBarcodeOption(T[] values, String name) {
      // Exact, case-sensitive match on the J4L name; null when no constant matches.
      for (T t : values) {
        if (t.getJ4LName().equals(name)) {
          return t;
        }
      }
      return null;
    }

    public static void parseBGItem(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException
    {
      // Reads a background item; unknown attributes throw. Under exact positioning the print
      // condition may hold a marker and a size, which are taken out below. A bordered item with
      // zero width or height then becomes a line instead of a box.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_BGITEM);

      int column = 0;
      int matrixLength = 0;
      int matrixHeight = 0;
      // The exact values stay null when absent, which createLineForBGItem rejects.
      Length xpos = null, ypos = null, exactLength = null, exactHeight = null;
      WBColor backgroundColor = WBColor.NO_COLOR;
      FieldBorder border = null;
      String comments = "";
      String printCondition = "";
      String attname;
      
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {

        String attributeValue = saxParser.getAttributeValue(i);
        attname = saxParser.getAttributeLocalName(i);
        switch (attname) {
          case ATTR_FIELD_COLUMN:
            column = Integer.parseInt(attributeValue);
            break;
            
          case ATTR_XPOS:
            xpos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_YPOS:
            ypos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_WIDTH:
            if (data.useExactPositioning) {
              exactLength = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              matrixLength = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_HEIGHT:
            if (data.useExactPositioning) {
              exactHeight = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              matrixHeight = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_BGCOLOR:
            backgroundColor = WBColor.fromHexString(attributeValue);
            break;

          case ATTR_CONDITION:
            if (!"1".equals(attributeValue)) {
              printCondition = attributeValue;
            }
            break;
            
          case ATTR_BORDER:
            if (border != null) {
              LOG.warning(EVENT_FAILURE, "Ignoring duplicate border attribute");
            }
            border = parseBorder(null, attributeValue, new boolean[]{true, true, true, true});
            break;
            
          case ATTR_BORDER_TOP:
            border = parseBorder(border, attributeValue, new boolean[]{true, false, false, false});
            break;
            
          case ATTR_BORDER_LEFT:
            border = parseBorder(border, attributeValue, new boolean[]{false, true, false, false});
            break;

          case ATTR_BORDER_RIGHT:
            border = parseBorder(border, attributeValue, new boolean[]{false, false, true, false});
            break;
            
          case ATTR_BORDER_BOTTOM:
            border = parseBorder(border, attributeValue, new boolean[]{false, false, false, true});
            break;
            
          case ATTR_COMMENTS0:
          case ATTR_COMMENTS1:
          case ATTR_COMMENTS2:
          case ATTR_COMMENTS3:
          case ATTR_COMMENTS4:
          case ATTR_COMMENTS5:
          case ATTR_COMMENTS6:
          case ATTR_COMMENTS7:
          case ATTR_COMMENTS8:
          case ATTR_COMMENTS9:
          case ATTR_COMMENTS10:
            comments += attributeValue;
            break;
          
          default:
            throw new BMLException("Unexpected attribute " + attname + " on bgitem");
        }
      }
      final String BGITEM_TEMP_FALSE = "123=321";
      // Handles a condition that contains " and 123=321" or starts with 123=321, under exact
      // positioning only.
      if (data.useExactPositioning && printCondition != null && (printCondition.indexOf(" and " + BGITEM_TEMP_FALSE) >= 0 || printCondition.indexOf(BGITEM_TEMP_FALSE) == 0)) {
        // When another '=' follows the marker's own one, the text after the last " and " holds
        // width=height in millimetres. Example: "(a=1) and 123=321 and 40=0" gives width 40 and
        // height 0.
        if (printCondition.indexOf(BGITEM_TEMP_FALSE) + 3 < printCondition.lastIndexOf('=')) {
          // the last part holds the exact size as length=height
          String lastpart = printCondition.substring(printCondition.lastIndexOf(" and ") + 5 );
          int p = lastpart.indexOf('=');
          exactLength = Length.fromMillimeter(Double.parseDouble(lastpart.substring(0, p)));
          exactHeight = Length.fromMillimeter(Double.parseDouble(lastpart.substring(p+1)));
        }
        if (printCondition.indexOf(" and " + BGITEM_TEMP_FALSE) >= 0) {
          // strip the always-false part from the condition
          printCondition = printCondition.substring(0, printCondition.indexOf(" and " + BGITEM_TEMP_FALSE));
          if (printCondition.startsWith("(") && printCondition.endsWith(")")) {
            printCondition = printCondition.substring(1, printCondition.length() - 1);
          }
        } else {
          printCondition = "";
        }
      }
      // A bordered exact item with zero width becomes a vertical line and one with zero height a
      // horizontal line.
      if (data.useExactPositioning && border != null && (Length.ZERO.eq(exactHeight) || Length.ZERO.eq(exactLength))) {
        createLineForBGItem(data, xpos, ypos, exactLength, exactHeight, border, comments);
      } else {
        LayoutBGItem bgitem;
        if (data.useExactPositioning) {
          bgitem = new LayoutBGItem(xpos, ypos, exactLength, exactHeight);
        } else {
          bgitem = new LayoutBGItem(column, data.nlines, matrixLength, matrixHeight);
        }
        bgitem.setBackgroundColor(backgroundColor);
        if (border != null) {
          bgitem.setBorder(border);
        }
        bgitem.setPrintCondition(printCondition);
        bgitem.setComments(replaceNewLinesIncomments(comments));
        data.layoutFields.add(bgitem);
      }

      if (saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_BGITEM);
    }

    private static void createLineForBGItem(ParseData data, Length xpos, Length ypos, Length exactLength, Length exactHeight,
                                            FieldBorder border, String comments)
            throws BMLException
    {
      LayoutLine line;
      // All four exact values are required. Width is tested first, so an item of 0 by 0 gives a
      // vertical line of zero height.
      if (xpos == null || ypos == null || exactLength == null || exactHeight == null) {
        throw new BMLException("Missing attributes on bgitem");
      } else if (Length.ZERO.eq(exactLength)) {
        line = LayoutLine.vertical(xpos, ypos, exactHeight);
      } else if (Length.ZERO.eq(exactHeight)) {
        line = LayoutLine.horizontal(xpos, ypos, exactLength);
      } else {
        throw new BMLException("Unexpected size of bgitem");
      }
      // The line takes thickness, color and style from the border; the background color is not
      // used.
      line.setLineThickness(border.getThickness());
      line.setForegroundColor(border.getColor());
      line.setLineStyle(border.getStyle());
      line.setComments(replaceNewLinesIncomments(comments));
      data.layoutFields.add(line);
    }

    public static void parseSignature(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException
    {
      // Reads a signature box: image source, data, position and vertical alignment, plus a text
      // with horizontal alignment and font settings. Unlike field, special and text, a font value
      // of italic is kept as a font name. The text has '&#xa;' sequences turned into newlines, and
      // null text becomes empty. The element must be empty.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_SIGNATURE);

      int column = 0;
      int matrixLength = 0;
      int matrixHeight = 0;
      Length xpos = null, ypos = null, exactLength = null, exactHeight = null;
      String attname;
      ImageSource imageSource = null;
      String imageData = null;
      LayoutSignature.SignatureImagePosition imagePosition = LayoutSignature.SignatureImagePosition.LEFT;
      VertAlignment imageVerticalAlignment = VertAlignment.MIDDLE;
      Domain.Alignment textHorizontalAlignment = Domain.Alignment.LEFT;
      boolean bold = false;
      boolean italic = false;
      boolean underline = false;
      WBColor foregroundColor = WBColor.NO_COLOR;
      WBColor backgroundColor = WBColor.NO_COLOR;
      String text = null;
      String fontName = null;
      Integer fontSize = null;
      String comments = "";

      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        String attributeValue = saxParser.getAttributeValue(i);
        attname = saxParser.getAttributeLocalName(i);
        switch (attname) {
          case ATTR_FIELD_COLUMN:
            column = Integer.parseInt(attributeValue);
            break;

          case ATTR_XPOS:
            xpos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_YPOS:
            ypos = Length.fromMillimeter(Double.parseDouble(attributeValue));
            break;
            
          case ATTR_WIDTH:
            if (data.useExactPositioning) {
              exactLength = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              matrixLength = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_HEIGHT:
            if (data.useExactPositioning) {
              exactHeight = Length.fromMillimeter(Double.parseDouble(attributeValue));
            } else {
              matrixHeight = Integer.parseInt(attributeValue);
            }
            break;

          case ATTR_FGCOLOR:
            foregroundColor = WBColor.fromHexString(attributeValue);
            break;
                          
          case ATTR_BGCOLOR:
            backgroundColor = WBColor.fromHexString(attributeValue);
            break;
                          
          case ATTR_IMAGE_SOURCE:
            imageSource = ImageSource.fromBMLValue(attributeValue);
            break;
                          
          case ATTR_IMAGE_DATA:
            imageData = attributeValue;
            break;
                          
          case ATTR_SIG_IMAGE_POSITION:
            imagePosition = LayoutSignature.SignatureImagePosition.TOP.find(attributeValue);
            break;
                          
          case ATTR_HALIGN:
            textHorizontalAlignment = Domain.Alignment.fromBMLValue(attributeValue);
            break;
                          
          case ATTR_VALIGN:
            imageVerticalAlignment = VertAlignment.TOP.find(attributeValue);
            break;
                          
          case ATTR_BOLD:
            bold = "yes".equalsIgnoreCase(attributeValue);
            break;
                          
          case ATTR_ITALIC:
            italic = "yes".equalsIgnoreCase(attributeValue);
            break;
                          
          case ATTR_UNDERLINE:
            underline = "yes".equalsIgnoreCase(attributeValue);
            break;
                          
          case ATTR_CONTENT:
            text = attributeValue;
            break;
                          
          case ATTR_FONT:
            fontName = attributeValue;
            break;
            
          case ATTR_FONT_SIZE:
            fontSize = Integer.parseInt(attributeValue);
            break;
            
          case ATTR_COMMENTS0:
          case ATTR_COMMENTS1:
          case ATTR_COMMENTS2:
          case ATTR_COMMENTS3:
          case ATTR_COMMENTS4:
          case ATTR_COMMENTS5:
          case ATTR_COMMENTS6:
          case ATTR_COMMENTS7:
          case ATTR_COMMENTS8:
          case ATTR_COMMENTS9:
          case ATTR_COMMENTS10:
            comments += attributeValue;
            break;
            
        }
      }

      LayoutSignature signature;
      if (data.useExactPositioning) {
        signature = new LayoutSignature(xpos, ypos, exactLength, exactHeight);
      } else {
        signature = new LayoutSignature(column, data.nlines, matrixLength, matrixHeight);
      }

      signature.setImageSource(imageSource);
      signature.setImageData(imageData);
      signature.setImageVerticalAlignment(imageVerticalAlignment);
      signature.setImagePosition(imagePosition);
      signature.setText(decodeHTMLNewLinesInText(text));
      signature.setTextHorizontalAlignment(textHorizontalAlignment);
      signature.setBold(bold);
      signature.setItalic(italic);
      signature.setUnderline(underline);
      signature.setFontName(fontName);
      signature.setFontSize(fontSize);
      signature.setForegroundColor(foregroundColor);
      signature.setBackgroundColor(backgroundColor);
      signature.setComments(replaceNewLinesIncomments(comments));
      data.layoutFields.add(signature);

      if (saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_SIGNATURE);
    }

    public static void parseRow(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException
    {
      // Reads a data row and hands its content to the layout named by the layout attribute.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_ROW);
      
      String layoutName = null;
      int line = 0;
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_LAYOUT:
            String id = saxParser.getAttributeValue(i);
            int idx = id.lastIndexOf('.');
            
            if (!data.useExactPositioning) {
              line = Integer.parseInt(id.substring(idx+1));
            }
            layoutName = data.useExactPositioning ? id : id.substring(0, idx);
            break;
        }
      }
      
      if (layoutName == null) {
        throw new BMLException("Row without layout attribute");
      }
      
      handleRowContent(saxParser, layoutName, line, data);
      
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_ROW);
    }

    private static void handleRowContent(XMLStreamReader saxParser, String layoutName, int line, ParseData data) throws XMLStreamException, BMLException {
      // Finds where a row's data goes. Under exact positioning a text-layout name resolves to its
      // base, and box layouts are skipped. Otherwise the standard layouts are searched, then the
      // new ones, then, under exact positioning, the base of a merged pseudo layout. A
      // personalized layout of the same name then takes over, and every layout found is marked
      // printed.
      ReportLayout layout = null;
      ReportLayout textlayout = null;

      // For an EP text layout, get the layout it belongs to
      if (data.useExactPositioning && (LAYOUT_TEXT_INFIX_PATTERN.matcher(layoutName).matches() || layoutName.endsWith(LAYOUT_AFTER_TEXT_SUFFIX))) {
        textlayout = data.findLayoutForTextLayout(layoutName);
      }
      // skip box-layouts
      if (data.useExactPositioning && (LAYOUT_BOX_INFIX_PATTERN_OLD.matcher(layoutName).matches() || LAYOUT_BOX_INFIX_PATTERN.matcher(layoutName).matches())) {
        scanToEnd(saxParser, TAG_ROW);
        return;
      }
      if (textlayout == null) {
        layout = data.layouts.get(layoutName);
        if (layout == null) {
          layout = data.newLayoutMap.get(layoutName);
          // a merged pseudo layout refers to its base layout
          if (layout == null && data.useExactPositioning) {
            // getBaseLayout searches only new and personalized layouts.
            layout = data.getBaseLayout(layoutName);
          }
        }
      }
      // sensitivity header layouts are skipped
      if (layout == null && textlayout == null && !layoutName.startsWith("header.sensitivity.")) {
        // Only sensitivity header rows may have no layout; they fall through and are skipped.
        if (data.persLayouts.containsKey(layoutName)) {
          throw new BMLException(String.format("Missing standard layout for personalized layout %s", layoutName));
        } else {
          throw new BMLException(String.format("Row for unknown Layout %s", layoutName));
        }
      }
      if (layout != null) {
        layout.setPrinted(true);
      }
      if (textlayout != null) {
        textlayout.setPrinted(true);
      }
      if (data.persLayouts.containsKey(layoutName)) {
        layout = data.persLayouts.get(layoutName);
        layout.setPrinted(true);
      }

      // the row's layout name is passed on when it differs from the layout the row data is stored in
      String pseudoLayoutName = layout == null || layout.getName().equals(layoutName) ? "" : layoutName;
      // Only the first row for a line and pseudo name is kept. Later rows, rows without a layout
      // and '.after.text' rows are skipped, while rows of '.text.N' layouts always go to the text
      // handler.
      if (layout == null || layout.hasData(line, pseudoLayoutName)) {
        // Skip '.after.text' layouts.
        if (textlayout == null || layoutName.endsWith(LAYOUT_AFTER_TEXT_SUFFIX)) {
          scanToEnd(saxParser, TAG_ROW);
        } else {
          parseRowContentText(saxParser, data, textlayout, layoutName);
        }
      } else {
        parseRowContent(saxParser, data, layout, line, pseudoLayoutName);
      }
    }

    private static void parseRowContent(XMLStreamReader saxParser, ParseData data, ReportLayout layout, int line, String pseudoLayoutName)
            throws XMLStreamException, BMLException
    {
      // Gathers the text of each e child in document order; an empty list leaves the layout
      // unchanged. The loop ends on the row end tag.
      List<String> fieldData = new LinkedList<>();
      boolean stop = false;
      while (!stop && saxParser.hasNext()) {
        saxParser.next();
        switch (saxParser.getEventType()) {
          case XMLStreamConstants.START_ELEMENT:
            parseRowContentElement(saxParser, fieldData);
            break;
            
          case XMLStreamConstants.END_ELEMENT:
            if (TAG_ROW.equals(saxParser.getLocalName())) {
              stop = true;
            }
            break;
        }
      }
      if (!fieldData.isEmpty()) {
        layout.setFieldData(line, fieldData, data.useExactPositioning, pseudoLayoutName);
      }
    }

    // For EP reports, stores the text of the row corresponding to a text layout in the appropriate LayoutData field.
    private static void parseRowContentText(XMLStreamReader saxParser, ParseData data, ReportLayout layout, String textLayoutName)
            throws XMLStreamException, BMLException {
      // Expects the row to be exactly one e element with no whitespace before it: the first next()
      // must reach the e start tag. The second next() moves past the e end tag to the event that
      // parseRow then requires to be the row end tag.
      List<String> fieldData = new LinkedList<>();

      saxParser.next();
      parseRowContentElement(saxParser, fieldData);
      saxParser.next();

      if (fieldData.isEmpty()) {
          return;
      }
      if (fieldData.size() > 1) {
        throw new BMLException(String.format("Unexpected number (%d) of elements in row for text layout of %s", fieldData.size(), layout.getName()));
      }

      // find the first field whose minTextLines > 0 and whose textSequence matches this text layout.
      for (LayoutField f : layout.getFields()) {
        // The target is the first multi-line data field of the base whose sequence equals the one
        // mergeTextLayoutWithNormalLayout recorded for this layout name.
        Integer sequence = data.layoutTextSequences.get(textLayoutName);
        if (f instanceof LayoutData && ((LayoutData) f).getMinTextLines() > 0 &&
                f.getTextSequence() != null && f.getTextSequence() > 0 &&
                sequence != null && f.getTextSequence() == sequence) {

          // Store the text into the data field, adding a newline if there already is text data
          if (!f.hasData()) {
            f.setData(fieldData.get(0));
          } else {
            String d = f.getData();
            // Example: existing text a and row text b become a, a newline, and b.
            f.setData(d + "\n" + fieldData.get(0));
          }
          break;
        }
      }
    }

    private static void parseRowContentElement(XMLStreamReader saxParser, List<String> fieldData)
            throws XMLStreamException
    {
      // Reads one e element's text. getElementText fails on a child element; when that child is a
      // barcode it is skipped and recorded as empty text, so the list still has one entry for this
      // e. Any other child adds nothing. Either way the following next() must bring the reader to
      // the e end tag.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_ROW_ELEMENT);
      try {
        fieldData.add(saxParser.getElementText());
      } catch (XMLStreamException ex) {
        if (saxParser.getEventType() == XMLStreamConstants.START_ELEMENT && TAG_BARCODE.equals(saxParser.getLocalName())) {
          scanToEnd(saxParser, TAG_BARCODE);
          // barcode field data is stored as an empty string
          fieldData.add("");
        }
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_ROW_ELEMENT);
    }

    public static void parseEmptyline(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException
    {
      // Marks the named layout printed without storing data; matrix ids lose their line suffix as
      // in parseRow. The search tries standard layouts, then new ones, then the text-layout base
      // of the full id, and a name found nowhere is ignored. A personalized layout of the same
      // name is marked too.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_EMPTY_LINE);
      String layoutname = null;
      ReportLayout layout = null;
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_LAYOUT:
            // For EP, layout names are kept in full; for non-EP the line number part is cut off.
            String id = saxParser.getAttributeValue(i);
            layoutname = data.useExactPositioning ? id : id.substring(0, id.lastIndexOf('.'));
            layout = data.layouts.get(layoutname);
            if (layout == null) {
              layout = data.newLayoutMap.get(layoutname);
            }
            if (layout == null) {
              layout = data.findLayoutForTextLayout(id);
            }
            break;
        }
      }
      if (layout != null) {
        layout.setPrinted(true);
        if (data.persLayouts.containsKey(layoutname)) {
          data.persLayouts.get(layoutname).setPrinted(true);
        }
      }
      if (saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_EMPTY_LINE);
    }

    public static void parseStyle(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException
    {
      // Reads a named style into data.styles, where parseConditionalFormat later claims it by
      // class name, so a style must come before the conditional formats that use it. Bold, italic,
      // underline and the alignments stay null when absent and are passed on as null. The pseudo
      // attribute is accepted and ignored; any other unknown one throws.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_STYLE);
      String className = null;
      WBColor fgcolor = null;
      WBColor bgcolor = null;
      Boolean bold = null;
      Boolean italic = null;
      Boolean underline = null;
      String halign = null;
      String valign = null;
      FieldBorder border = null;
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_NAME:
            className = saxParser.getAttributeValue(i);
            break;

          case ATTR_FGCOLOR:
            fgcolor = WBColor.fromHexString(saxParser.getAttributeValue(i));
            break;
            
          case ATTR_BGCOLOR:
            bgcolor = WBColor.fromHexString(saxParser.getAttributeValue(i));
            break;
            
          case ATTR_BOLD:
            bold = "yes".equalsIgnoreCase(saxParser.getAttributeValue(i));
            break;
            
          case ATTR_ITALIC:
            italic = "yes".equalsIgnoreCase(saxParser.getAttributeValue(i));
            break;
            
          case ATTR_UNDERLINE:
            underline = "yes".equalsIgnoreCase(saxParser.getAttributeValue(i));
            break;
            
          case ATTR_HALIGN:
            halign = saxParser.getAttributeValue(i);
            break;

          case ATTR_VALIGN:
            valign = saxParser.getAttributeValue(i);
            break;
            
          case ATTR_BORDER:
            if (border != null) {
              LOG.warning(EVENT_FAILURE, "Ignoring duplicate border attribute");
            }
            border = parseBorder(null, saxParser.getAttributeValue(i), new boolean[]{true, true, true, true});
            break;
            
          case ATTR_BORDER_TOP:
            border = parseBorder(border, saxParser.getAttributeValue(i), new boolean[]{true, false, false, false});
            break;
            
          case ATTR_BORDER_LEFT:
            border = parseBorder(border, saxParser.getAttributeValue(i), new boolean[]{false, true, false, false});
            break;
            
          case ATTR_BORDER_RIGHT:
            border = parseBorder(border, saxParser.getAttributeValue(i), new boolean[]{false, false, true, false});
            break;
            
          case ATTR_BORDER_BOTTOM:
            border = parseBorder(border, saxParser.getAttributeValue(i), new boolean[]{false, false, false, true});
            break;
            
          case ATTR_PSEUDO:
            break;
            
          default:
            throw new BMLException("Unexpected attribute on conditional format: '" + saxParser.getAttributeLocalName(i) + "'");
        }
      }
      if (className == null) {
        throw new BMLException("Missing name attribute on style");
      }
      ConditionalFormat cf = new ConditionalFormat();
      if (fgcolor != null) {
        cf.setForegroundColor(fgcolor);
      }
      if (bgcolor != null) {
        cf.setBackgroundColor(bgcolor);
      }
      cf.setBold(bold);
      cf.setItalic(italic);
      cf.setUnderline(underline);
      cf.setHorizontalAlignment(halign);
      cf.setVerticalAlignment(valign);
      cf.setFieldBorder(border);
      // A later style with the same name replaces the earlier one.
      data.styles.put(className, cf);
      if (saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_STYLE);
    }

    public static void parseConditionalFormat(XMLStreamReader saxParser, ParseData data)
            throws XMLStreamException, BMLException
    {
      // Attaches a style read earlier to the innermost open frame, which belongs to the enclosing
      // field, special or layout, or to the report for conditional formats directly under head.
      saxParser.require(XMLStreamConstants.START_ELEMENT, null, TAG_CONDITIONAL_FORMAT);
      String condition = "";
      String className = null;
      for (int i = 0; i < saxParser.getAttributeCount(); ++i) {
        switch (saxParser.getAttributeLocalName(i)) {
          case ATTR_CF_CONDITION:
            condition = saxParser.getAttributeValue(i);
            break;
            
          case ATTR_CF_CLASS:
            className = saxParser.getAttributeValue(i);
            break;
            
          case ATTR_PSEUDO:
            break;
          
          default:
            throw new BMLException("Unexpected attribute on conditional format: '" + saxParser.getAttributeLocalName(i) + "'");
        }
      }
      if (className == null) {
        throw new BMLException("Missing class attribute on conditional format");
      }
      // The style is removed from the map, so each style serves only one conditional format; a
      // second use of the same class throws as a missing definition.
      ConditionalFormat cf = data.styles.remove(className);
      if (cf == null) {
        throw new BMLException("Missing style definition for class '" + className + "'");
      }
      data.addConditionalFormat(cf);
      // The condition is set on the style object after it joins the frame; without the attribute
      // it stays empty.
      cf.setCondition(condition);
      if (saxParser.hasNext()) {
        saxParser.next();
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, TAG_CONDITIONAL_FORMAT);
    }
    
    private static void skipToClosingTag(XMLStreamReader saxParser, String tag)
            throws XMLStreamException
    {
      // Unlike scanToEnd it does not count nesting: it stops at the first end tag with that name
      // and may start anywhere inside the element.
      while (saxParser.hasNext()) {
        saxParser.next();
        if (saxParser.getEventType() == XMLStreamConstants.END_ELEMENT && tag.equals(saxParser.getLocalName())) {
          break;
        }
      }
      saxParser.require(XMLStreamConstants.END_ELEMENT, null, tag);
    }
  }

  /**
   * Mutable state for one document, made new by each parseBML call. parseReport and the callbacks
   * fill it while the tree is walked: report settings, input fields, layouts in their standard,
   * personalized and new maps, the fields of the layout being read, recorded heights and text
   * sequences, and the stack of conditional-format frames. createReport then turns it into a
   * Report.
   */
  private static class ParseData {
    String reportcode;
    String variant;
    int variLevel;
    String variFor;
    String reportdescription;
    String reportlang;
    String comments;
    boolean isBidi;
    int reportwidth;
    String reportfont;
    String reportfontface;
    Integer reportfontsize;
    WBColor reportfontcolor;
    int standardreportwidth;
    int reportpagelength;
    int standardreportpagelength;
    Integer actualpagelength;
    boolean reportismonospace;
    /**
     * Margins as read; their unit depends on the positioning mode, see setMatrixMargins and
     * setExactMargins.
     */
    double lmargin, rmargin, tmargin, bmargin, stdlmargin, stdrmargin, stdtmargin, stdbmargin;
    boolean fixedlmargin = true, fixedrmargin = true, fixedtmargin = true, fixedbmargin = true;
    int fmargin, stdfmargin;
    boolean hasstdlmargin, hasstdrmargin, hasstdtmargin, hasstdbmargin, hasstdfmargin,
            reportHasFixedColumns, useExactPositioning;
    Double pagewidth, pageheight;
    /**
     * Current 1-based matrix line, set by parseLayoutContent.
     */
    int nlines;
    boolean improvedFooterHandling;
    List<ReportInputField> inputFields = new LinkedList<>();
    Map<String, ReportInputField> inputFieldsByName = new HashMap<>();
    /**
     * Fields of the layout or merge being read; replaced for each one.
     */
    List<LayoutField> layoutFields;

    /**
     * Names of standard and personalized layouts; createReport requires a standard definition for
     * each.
     */
    Set<String> layoutNames;
    Set<String> pseudoLayoutNames;
    Map<String, ReportLayout> layouts;
    Map<String, ReportLayout> persLayouts;
    /**
     * Per layout name, the pair of height and overlap stored by addLayoutHeight.
     */
    Map<String, Length[]> layoutHeights;
    /**
     * Per text-layout name, the last text sequence number given to its multi-line fields.
     */
    Map<String, Integer> layoutTextSequences;
    List<ReportLayout> newLayouts;
    Map<String, ReportLayout> newLayoutMap;
    String excelOutputSheetName;
    String backgroundImage;
    boolean backgroundImagePreserveRatio;
    String pagenoResetLayouts;

    /**
     * Styles by name, waiting to be claimed by a conditional format.
     */
    Map<String, ConditionalFormat> styles = new HashMap<>();
    /**
     * Stack of frames: each element that can hold conditional formats pushes an empty list before
     * its content and pops it onto itself afterwards, and formats always go to the top frame.
     */
    Deque<List<ConditionalFormat>> conditionalFormats = new ArrayDeque<>();
    List<ReportInputField> extensionFields = new LinkedList<>();

    /**
     * Stores the given layout in a map so it can be referenced for future layouts
     * 
     * @param l the layout to be stored
     * @param newInPerso {@code true} for a new personalization layout, {@code false} otherwise
     * @param personalized {@code true} for a personalization layout, {@code false} otherwise
     */
    void addLayout(ReportLayout l, boolean newInPerso, boolean personalized) {
      // New layouts do not enter layoutNames, and the Report receives them as a separate list;
      // personalized ones do enter it.
      if (newInPerso) {
        newLayouts.add(l);
        newLayoutMap.put(l.getName(), l);
      } else if (personalized) {
        layoutNames.add(l.getName());
        persLayouts.put(l.getName(), l);
      } else {
        layoutNames.add(l.getName());
        layouts.put(l.getName(), l);
      }
    }
    
    /**
     * Remembers the name of a pseudo layout.
     * 
     * @param name the name of the pseudo layout to be stored
     */
    void addPseudoLayout(String name) {
      pseudoLayoutNames.add(name);
    }
    
    /**
     * Finds the base layout of a pseudo layout.
     * 
     * @param name the name of the pseudo layout
     */
    ReportLayout findLayoutForPseudoLayout(String name) throws BMLException {
      // An empty name gives null; otherwise the base must exist as a new or personalized layout,
      // or this throws.
      if (name.isEmpty()) {
        return null;
      }
      ReportLayout l = getBaseLayout(name);
      // a missing base layout is an error
      if (l == null) {
        throw new BMLException(String.format("Missing base layout '%s' for pseudo layout '%s'", name, name));
      }
      return l;
    }

    /**
     * Finds the parent layout for a '.text.N' or '.after.text' layout.
     * 
     * @param name the name of the text layout
     */
    ReportLayout findLayoutForTextLayout(String name) throws BMLException {
      // Names shorter than eight characters cannot hold ".text." plus two more characters and give
      // null, as do names of neither text form. Example: detail.1.text.3 and detail.1.after.text
      // both give the base detail.1. That base is searched among personalized layouts, then new
      // ones, then through getBaseLayout, and not finding it throws.
      if (name.length() < LAYOUT_TEXT_INFIX.length() + 2) {
        return null;
      }
      String baseName = "";
      if (name.endsWith(LAYOUT_AFTER_TEXT_SUFFIX)) {
        baseName = name.substring(0, name.length() - LAYOUT_AFTER_TEXT_SUFFIX.length());
      } else {
        // Parse base name so we can find the base layout.
        int idx;
        for (idx = name.length() -1; idx >= 0 && Character.isDigit(name.charAt(idx)); --idx);
        String beforeDigits = name.substring(0,idx+1);
        if (beforeDigits.endsWith(LAYOUT_TEXT_INFIX)) {
          baseName = beforeDigits.substring(0, beforeDigits.length() - LAYOUT_TEXT_INFIX.length());
        }
      }
      if (baseName.isEmpty()) {
        return null;
      }
      ReportLayout l = getNewOrPersLayout(baseName);
      if (l == null) {
        l = getBaseLayout(baseName);
        if (l == null) {
          throw new BMLException(String.format("Missing base layout '%s' for text layout '%s'", baseName, name));
        }
      }
      return l;
    }

    /**
     * Gets the new or personalized layout a derived layout name belongs to.
     * 
     * @param name the name of the derived layout
     */
    private ReportLayout getBaseLayout(String name) {
      // Drops the last dot part, and also the one before it unless that part is a positive
      // integer. Examples: detail.5.2.1 gives detail.5.2, and detail.x.0.1 gives detail.x. Only
      // personalized and new layouts are searched.
      String parts[] = name.split("\\.");
      // names with fewer than four parts have no base layout
      if (parts.length < 4) {
        return null;
      }
      String baseName = "";
      int numParts = parts.length;
      int lastPart = numParts - 1;
      for (int i = 0; i < lastPart - 1; i++) {
        baseName += (i == 0 ? parts[i] : "." + parts[i]);
      }
      int seqLastPartMinusOne = isParsable(parts[lastPart - 1]) ? Integer.parseInt(parts[lastPart - 1]) : 0;
      if (seqLastPartMinusOne > 0) {
        baseName += "." + parts[lastPart - 1];
      }
      return getNewOrPersLayout(baseName);
    }
    
    /**
     * Same test as Callbacks.isParsable.
     */
    private static boolean isParsable(String s) {
      try {
        Integer.parseInt(s);
      } catch(NumberFormatException e) {
        return false;
      }
      return true;
    }    

    private ReportLayout getNewOrPersLayout(String name) {
      // A personalized layout wins over a new one with the same name.
      ReportLayout l = persLayouts.get(name);
      if (l == null) {
        l = newLayoutMap.get(name);
      }
      return l;
    }

    Report createReport() throws BMLException {
      // Logs a summary line at info level before building the Report.
      LOG.info(EVENT_UNSPECIFIED,
               String.format("Report %s (%s), %d input fields, %d layouts",
                             reportcode, reportdescription, inputFields.size(), layouts.size()));
      LinkedList<ReportLayout> stdlayouts = new LinkedList<>();
      // Standard layouts are listed in layoutNames' iteration order, a HashSet's, not document
      // order. Each name must have a standard definition, so a personalized layout without its
      // standard one fails here.
      for (String name : layoutNames) {
        if (!layouts.containsKey(name)) {
          throw new BMLException("Missing standard layout definition for " + name);
        }
        stdlayouts.add(layouts.get(name));
      }
      ReportCode code = new ReportCode(reportcode, variant, variLevel, variFor);
      Report r = new Report(code, reportdescription, useExactPositioning, inputFields, stdlayouts, persLayouts, newLayouts);
      r.setExtensionFields(extensionFields);
      // Matrix reports get character sizes, the fixed-column flag, paper and margins. pagewidth
      // and pageheight are read as centimetres here and as millimetres for exact positioning.
      if (!useExactPositioning) {
        r.setReportSize(reportwidth, standardreportwidth, reportpagelength, standardreportpagelength);
        r.setActualPageLength(actualpagelength);
        r.setHasFixedColumns(reportHasFixedColumns);
        if (pagewidth == null) {
          // Without a paper size, a width below Report.BML2PDF_PORTRAIT_LIMIT chooses A4 portrait
          // and any other width A4 landscape.
          r.setPaperSize(reportwidth < Report.BML2PDF_PORTRAIT_LIMIT ? PaperSize.A4_PORTRAIT : PaperSize.A4_LANDSCAPE);
        } else {
          r.setPaperSize(Length.fromCentimeter(pagewidth), Length.fromCentimeter(pageheight));
        }
        setMatrixMargins(r);
      } else {
        r.setActualPageLength(actualpagelength);
        r.setWidth(reportwidth);
        if (pagewidth != null) {
          r.setPaperSize(Length.fromMillimeter(pagewidth), Length.fromMillimeter(pageheight));
        }
        setExactMargins(r);
      }
      r.setRTL(isBidi);
      r.setLanguage(reportlang);
      r.setComments(comments);
      // fontface wins over font as the font name, and font is also kept as the original name.
      r.setFontName(reportfontface != null ? reportfontface : reportfont);
      r.setOriginalFontName(reportfont);
      r.setFontSize(reportfontsize);
      r.setFontColor(reportfontcolor);
      r.setMonospace(reportismonospace);
      r.setExcelOutputSheetName(excelOutputSheetName);
      r.setImageData(backgroundImage);
      r.setBackgroundImagePreserveRatio(backgroundImagePreserveRatio);
      r.setPagenoResetLayouts(Formatter.split(',', pagenoResetLayouts));
      r.setImprovedFooterHandling(improvedFooterHandling);
      // Pops the report frame; a frame left after that means a push had no matching pop.
      setConditionalFormats(r);
      if (!conditionalFormats.isEmpty()) {
        throw new BMLException("Unexpected conditional formats in BML");
      }
      if (useExactPositioning) {
        // Called last, once margins, paper size and fonts are set on the report.
        r.convertMatrixLayouts();
      }
      return r;
    }

    private void setMatrixMargins(Report r) {
      // Left and right use the read values only when their standard value was also given;
      // otherwise both actual and standard take the report default. Top and bottom always use the
      // read value, with the default as standard when none was given. The footer standard falls
      // back to the footer margin.
      r.setMargins(hasstdlmargin ? lmargin : r.getDefaultLeftMargin(),
                   hasstdlmargin ? stdlmargin : r.getDefaultLeftMargin(),
                   fixedlmargin,
                   hasstdrmargin ? rmargin : r.getDefaultRightMargin(),
                   hasstdrmargin ? stdrmargin : r.getDefaultRightMargin(),
                   fixedrmargin,
                   tmargin,
                   hasstdtmargin ? stdtmargin : r.getDefaultTopMargin(),
                   fixedtmargin,
                   bmargin,
                   hasstdbmargin ? stdbmargin : r.getDefaultBottomMargin(),
                   fixedbmargin,
                   fmargin,
                   hasstdfmargin ? stdfmargin : fmargin
      );
    }

    private void setExactMargins(Report r) {
      // Values are millimetres. A missing standard margin equals the actual one, and both footer
      // margins are 0.
      Length lm = Length.fromMillimeter(lmargin);
      Length rm = Length.fromMillimeter(rmargin);
      Length tm = Length.fromMillimeter(tmargin);
      Length bm = Length.fromMillimeter(bmargin);
      Length stdlm = hasstdlmargin ? Length.fromMillimeter(stdlmargin) : lm;
      Length stdrm = hasstdrmargin ? Length.fromMillimeter(stdrmargin) : rm;
      Length stdtm = hasstdtmargin ? Length.fromMillimeter(stdtmargin) : tm;
      Length stdbm = hasstdbmargin ? Length.fromMillimeter(stdbmargin) : bm;
      r.setMargins(lm, stdlm, fixedlmargin, rm, stdrm, fixedrmargin,
                   tm, stdtm, fixedtmargin, bm, stdbm, fixedbmargin,
                   0, 0
      );
    }

    void add(ReportInputField field) {
      // A later field with the same name replaces the map entry but stays in the list;
      // parseInputField adds each standard name only once.
      inputFields.add(field);
      inputFieldsByName.put(field.getName(), field);
    }

    void addExtensionField(ReportInputField field) {
      extensionFields.add(field);
    }

    LayoutLabel findFirstLabelLine(int xpos, int ypos, String label) throws BMLException {
      for (LayoutField f: layoutFields) {
        if (!(f instanceof LayoutLabel)) {
          continue;
        }
        LayoutLabel l = (LayoutLabel)f;
        if (l.getColumn() == xpos && l.getLine() < ypos
                && ypos <= l.getLine() + l.getDataHeight() - 1) {
          if (label.equals(l.getName())) {
            return l;
          } else {
            LOG.warning(EVENT_UNSPECIFIED, String.format("First label line has different label code; expected %s, actual %s", label, l.getName()));
          }
        }
      }
      throw new BMLException("Could not find first label line for continuation label");
    }
    
    void pushConditionalFormats() {
      conditionalFormats.addLast(new ArrayList<>());
    }

    void addConditionalFormat(ConditionalFormat format) {
      // Adds to the top frame; with no frame open, peekLast gives null and this throws
      // NullPointerException.
      conditionalFormats.peekLast().add(format);
    }
    
    void setConditionalFormats(HasConditionalFormats element) {
      // Pops the top frame onto the element; on an empty stack removeLast throws
      // NoSuchElementException.
      element.setConditionalFormats(conditionalFormats.removeLast());
    }
  }

  /**
   * How an option's text is converted in saveBarcodeOption.
   */
  private enum BarcodePropertyType {
    STRING, INTEGER, DOUBLE, BOOLEAN, MSI_CHECKSUM, PDF_MODE, DATAMATRIX_ENCODING,
    DATAMATRIX_FORMAT, QR_ERRORCORRECTION, QR_ENCODING, QR_FNC1_MODE,
    AZTEC_TYPES, AZTEC_ENCODING, AZTEC_FORMAT, HALIGN, VALIGN
  }

  private static void storeJ4LBarcodePropertyNames(Map<String, Pair<PropertyName, BarcodePropertyType>> j4lnames) {
    // Fills the table of options valid for every barcode type. Keys are matched case-sensitively,
    // and a repeated key would replace the earlier entry.
    j4lnames.put("backColor", new Pair<>(PropertyName.BARCODE_BACKGROUND, BarcodePropertyType.STRING));
    j4lnames.put("barColor", new Pair<>(PropertyName.BARCODE_FOREGROUND, BarcodePropertyType.STRING));
    j4lnames.put("rotate", new Pair<>(PropertyName.BARCODE_ROTATION, BarcodePropertyType.STRING));
    j4lnames.put("topMarginCM", new Pair<>(PropertyName.BARCODE_MARGIN_TOP, BarcodePropertyType.INTEGER));
    j4lnames.put("leftMarginCM", new Pair<>(PropertyName.BARCODE_MARGIN_LEFT, BarcodePropertyType.INTEGER));
    j4lnames.put("checkCharacter", new Pair<>(PropertyName.BARCODE_CALCULATE_CHECKSUM, BarcodePropertyType.BOOLEAN));

    j4lnames.put("N", new Pair<>(PropertyName.BARCODE_WIDTH_RATIO, BarcodePropertyType.DOUBLE));
    j4lnames.put("I", new Pair<>(PropertyName.BARCODE_INTERCHARACTER_SEPARATOR, BarcodePropertyType.DOUBLE));

    // code CODABAR specific
    j4lnames.put("CODABARStartChar", new Pair<>(PropertyName.BARCODE_CODABAR_START, BarcodePropertyType.STRING));
    j4lnames.put("CODABARStopChar", new Pair<>(PropertyName.BARCODE_CODABAR_STOP, BarcodePropertyType.STRING));

    // code 128 specific
    j4lnames.put("Code128Set", new Pair<>(PropertyName.BARCODE_CODE128SET, BarcodePropertyType.STRING));

    j4lnames.put("guardBars", new Pair<>(PropertyName.BARCODE_EXTEND_GUARD_BARS, BarcodePropertyType.BOOLEAN));

    // UPC/EAN supplements
    j4lnames.put("supplement", new Pair<>(PropertyName.BARCODE_SUPPLEMENT, BarcodePropertyType.STRING));
    j4lnames.put("UPCEANSupplement2", new Pair<>(PropertyName.BARCODE_SUPPLEMENT_TWO, BarcodePropertyType.BOOLEAN));
    j4lnames.put("UPCEANSupplement5", new Pair<>(PropertyName.BARCODE_SUPPLEMENT_FIVE, BarcodePropertyType.BOOLEAN));
    j4lnames.put("supHeight", new Pair<>(PropertyName.BARCODE_SUPPLEMENT_HEIGHT_RATIO, BarcodePropertyType.DOUBLE));
    j4lnames.put("supSeparationCM", new Pair<>(PropertyName.BARCODE_SUPPLEMENT_SEPARATION, BarcodePropertyType.INTEGER));

    // UPC-E specific
    j4lnames.put("UPCESystem", new Pair<>(PropertyName.BARCODE_UPCE_SYSTEM, BarcodePropertyType.STRING));

    // PDF specific
    j4lnames.put("PDFColumns", new Pair<>(PropertyName.BARCODE_PDF_COLUMNS, BarcodePropertyType.INTEGER));
    j4lnames.put("PDFRows", new Pair<>(PropertyName.BARCODE_PDF_ROWS, BarcodePropertyType.INTEGER));
    j4lnames.put("PDFMaxRows", new Pair<>(PropertyName.BARCODE_PDF_MAX_ROWS, BarcodePropertyType.INTEGER));
    j4lnames.put("PDFECLevel", new Pair<>(PropertyName.BARCODE_PDF_ECLEVEL, BarcodePropertyType.INTEGER));
    j4lnames.put("PDFMode", new Pair<>(PropertyName.BARCODE_PDF_MODE, BarcodePropertyType.PDF_MODE));

    // DataMatrix specific
    j4lnames.put("dotPixels", new Pair<>(PropertyName.BARCODE_DATAMATRIX_MODULE_SIZE, BarcodePropertyType.INTEGER));
    j4lnames.put("margin", new Pair<>(PropertyName.BARCODE_DATAMATRIX_MARGIN, BarcodePropertyType.INTEGER));
    j4lnames.put("encoding", new Pair<>(PropertyName.BARCODE_DATAMATRIX_ENCODING, BarcodePropertyType.DATAMATRIX_ENCODING));
    j4lnames.put("preferredFormat", new Pair<>(PropertyName.BARCODE_DATAMATRIX_PREFERRED_FORMAT, BarcodePropertyType.DATAMATRIX_FORMAT));

    // Aztec specific
    j4lnames.put("ConfigurationType", new Pair<>(PropertyName.BARCODE_AZTEC_CONFIGURATIONSET, BarcodePropertyType.AZTEC_TYPES));
    j4lnames.put("PreferredConfiguration", new Pair<>(PropertyName.BARCODE_AZTEC_PREFERREDCONFIG, BarcodePropertyType.AZTEC_FORMAT));
    j4lnames.put("ReaderInitialization", new Pair<>(PropertyName.BARCODE_AZTEC_READERINITIALIZATION, BarcodePropertyType.BOOLEAN));

    // MSI checksum specific
    j4lnames.put("MSIChecksum", new Pair<>(PropertyName.BARCODE_MSI_CHECKSUM, BarcodePropertyType.MSI_CHECKSUM));

    // QRCode specific
    j4lnames.put("PreferredVersion", new Pair<>(PropertyName.BARCODE_QR_PREFERRED_VERSION, BarcodePropertyType.INTEGER));
    j4lnames.put("ApplicationIndicator", new Pair<>(PropertyName.BARCODE_QR_APPLICATION_INDICATOR, BarcodePropertyType.INTEGER));
    j4lnames.put("Fnc1Mode", new Pair<>(PropertyName.BARCODE_QR_FNC1_MODE, BarcodePropertyType.QR_FNC1_MODE));

    // image properties
    j4lnames.put("imageHAlign", new Pair<>(PropertyName.BARCODE_IMAGE_HORIZONTAL_ALIGN, BarcodePropertyType.HALIGN));
    j4lnames.put("imageVAlign", new Pair<>(PropertyName.BARCODE_IMAGE_VERTICAL_ALIGN, BarcodePropertyType.VALIGN));
    j4lnames.put("imageWidth", new Pair<>(PropertyName.BARCODE_IMAGE_WIDTH_RATIO, BarcodePropertyType.INTEGER));
  }
}
