package com.branerix.ln.rpt.wb.shared.model.design;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This Enum describes the Property names used in the model.
 */
public enum PropertyName {
  // ------------------------------------------------
  // Remember to update the PropertyName specific documentation when adding a
  // property
  // ------------------------------------------------

  /** The name of a field... */
  NAME(),

  /**
   * The constants carry no values, so each key is identified only by its name() and ordinal().
   * Renaming one changes name() and what valueOf() accepts. Inserting a constant shifts the
   * ordinal of every constant after it.
   */
  COLUMN(),
  LINE(),
  LENGTH(),
  HEIGHT(),

  /** If this is true, a pagebreak will take place here. */
  PAGE(),

  /**
   * If this is true, a page advance will take place at the appearance of this layout
   * if needed.
   **/
  NEED(),

  /**
   * These margin keys are separate from BARCODE_MARGIN_TOP and BARCODE_MARGIN_LEFT, which belong
   * to the barcode image. The IS_*_MARGIN_FIXED flags exist for left, right, top and bottom, but
   * there is none for the footer margin.
   */
  MARGIN_FOOTER(),
  MARGIN_BOTTOM(),
  MARGIN_TOP(),
  MARGIN_LEFT(),
  MARGIN_RIGHT(),

  /**
   * A key of its own, distinct from VERT_ALIGNMENT, the FIELDSET_ alignment keys and the
   * BARCODE_IMAGE_ alignment keys. Setting one of them does not set any of the others.
   */
  ALIGNMENT(),
  /**
   * Determines the horizontal alignment of a Contained Object within a Fixed Layout
   * 
   * <br>
   * <b>Values</b>
   * <table border=1>
   * <tr>
   * <th>Name</th>
   * <th>Value</th>
   * </tr>
   * <tr>
   * <td>Unset/null</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>Top</td>
   * <td>1</td>
   * </tr>
   * <tr>
   * <td>Center</td>
   * <td>2</td>
   * </tr>
   * <tr>
   * <td>Bottom</td>
   * <td>3</td>
   * </tr>
   * </table>
   * <br>
   * 
   */
  FIELDSET_ALIGNMENT_RIGHT(),
  /**
   * Determines the horizontal alignment of a Contained Object within a Fixed Layout
   * 
   * <br>
   * <b>Values</b>
   * <table border=1>
   * <tr>
   * <th>Name</th>
   * <th>Value</th>
   * </tr>
   * <tr>
   * <td>Unset/null</td>
   * <td></td>
   * </tr>
   * <tr>
   * <td>Top</td>
   * <td>1</td>
   * </tr>
   * <tr>
   * <td>Center</td>
   * <td>2</td>
   * </tr>
   * <tr>
   * <td>Bottom</td>
   * <td>3</td>
   * </tr>
   * </table>
   * <br>
   * 
   */
  FIELDSET_ALIGNMENT_LEFT(),
  /**
   * Property that indicates the position alignment
   * of elements in a fixed layout. The values are:<br>
   * <ul>
   * <li>1: Position based on the top of the layout</li>
   * <li>2: Position based on the center of the layout</li>
   * <li>3: Position based on the bottom of the layout</li>
   * </ul>
   */
  FIELDSET_VERTIALIGNMENT_TOP(),
  /**
   * Property that indicates the position alignment
   * of elements in a fixed layout. The values are:<br>
   * <ul>
   * <li>1: Position based on the top of the layout</li>
   * <li>2: Position based on the center of the layout</li>
   * <li>3: Position based on the bottom of the layout</li>
   * </ul>
   */
  FIELDSET_VERTIALIGNMENT_BOTTOM(),

  SPECIAL(),

  /**
   * In columnar layouts, the direction property denotes the layout‘s writing direction,
   * such as left-to-right or right-to-left.
   */
  DIRECTION(),

  /**
   * In line layouts, this is a Property Set indicating that the left end of the line
   * needs decoration
   */
  LINE_LEFT_END(),

  /**
   * In line layouts, this is a Property Set indicating that the right end of the line
   * needs decoration
   */
  LINE_RIGHT_END(),

  /**
   * In columnar layouts, the bold property denotes the layout‘s text style specification.
   */
  BOLD(),

  /**
   * In columnar layouts, the italic property denotes the layout‘s text style specification.
   */
  ITALIC(),

  /**
   * In columnar layouts, the underline property denotes the layout‘s text style
   * specification.
   */
  UNDERLINE(),

  /**
   * Indicates the page length in a specific resolution. The resolution is determined by
   * a property value called PAGE_RESOLUTION.
   */
  PAGE_LENGTH(),

  /**
   * Indicates the page width in a specific resolution. The resolution is determined by
   * a property value called PAGE_RESOLUTION.
   */
  PAGE_WIDTH(),

  /** Stores the domain name of a field */
  DOMAIN_NAME(),

  /** Holds a linked domain name */
  DOMAIN_LINKED(),

  /**
   * Holds the text color of the font used in a Field Layout. See the Javadoc of {@link Color}
   * to create a color from a hex number
   */
  FGCOLOR(),

  /** Determines the number of digits after the decimal point to be displayed */
  DISPLAY_FORMAT(),

  /**
   * Holds the maximum amount of lines of text.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link EFieldType#ALPHANUMERIC}</li>
   * <li>{@link EFieldType#AIPART}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * <li>{@link Integer}</li>
   * </ul>
   * <br>
   */
  MAX_TEXTLINES(),

  /**
   * Holds the minimum amount of lines of text.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link EFieldType#ALPHANUMERIC}</li>
   * <li>{@link EFieldType#AIPART}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * <li>{@link Integer}</li>
   * </ul>
   * <br>
   */
  MIN_TEXTLINES(),

  /**
   * this is the resolved language expression
   */
  LANGUAGE_EXPRESSION(),

  /** Specifies the type of calculation for the aggregate */
  AGGREGATION_FUNCTION(),

  /** Specifies who's values must be aggregated */
  AGGREGATION_CONDITION(),

  /**
   * Boolean Table layout property, will set a grid consistency check and suppress the
   * display of a row if it's content is identical to the previous row.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#TABLE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Boolean}</li>
   * </ul>
   * <br>
   */
  SUPPRESS_IDENTICAL_VALUES(),

  /**
   * Boolean Table layout property, will set a grid consistency check and suppress the
   * display of a row if it's content is identical to the previous row.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#TABLE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Boolean}</li>
   * </ul>
   * <br>
   */
  SUPPRESS_UNLESS_SORTFIELD(),

  /**
   * If defined and if the condition is true, the layout will be output. If not defined or
   * false, the layout will not be output
   */
  OUTPUT_CONDITION(),

  /**
   * Specifies the domain expression of the layout's alignment anchor. For example a datafield
   * that contains a calendar item, which in turn is showned as multiple fields
   */
  ALIGN_ACC_DOMAIN(),

  /**
   * The path to the Image used in this Field.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#IMAGE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  IMAGE_SOURCE(),

  /**
   * The image data assigned to this {@link IUnit}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#IMAGE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>byte[]</li>
   * </ul>
   * <br>
   */
  IMAGE_DATA(),

  /**
   * Whether this field has to be an enum as an Icon.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link EFieldType#ENUM}</li>
   * <li>{@link EFieldType#AIPART} towards {@link EFieldType#ENUM}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Boolean}</li>
   * </ul>
   * <br>
   */
  ENUM_AS_ICON(),

  /**
   * Whether this section has to be laid out based on a fixed A4 or not
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#SECTION}</li>
   * <li>{@link ELayoutType#IMAGE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Boolean}</li>
   * </ul>
   * <br>
   */
  IS_LEFT_MARGIN_FIXED(),

  /**
   * Whether this section has to be laid out based on a fixed A4 or not
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#SECTION}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Boolean}</li>
   * </ul>
   * <br>
   */
  IS_RIGHT_MARGIN_FIXED(),

  /**
   * Whether this section has to be laid out based on a fixed A4 or not
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#SECTION}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Boolean}</li>
   * </ul>
   * <br>
   */
  IS_TOP_MARGIN_FIXED(),

  /**
   * Whether this section has to be laid out based on a fixed A4 or not
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#SECTION}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Boolean}</li>
   * </ul>
   * <br>
   */
  IS_BOTTOM_MARGIN_FIXED(),

  /**
   * The name of the font name assigned to this {@link IUnit}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#FIELD}</li>
   * <li>{@link ELayoutType#WISIWYG}</li>
   * <li>{@link ELayoutType#LINE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  FONT_NAME(),

  /**
   * The name of the font face assigned to this {@link IUnit}.
   * <ul>
   * <li>plain</li>
   * <li>bold</li>
   * <li>italic</li>
   * <ul>
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#FIELD}</li>
   * <li>{@link ELayoutType#WISIWYG}</li>
   * <li>{@link ELayoutType#LINE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>"plain"</li>
   * <li>"bold"</li>
   * <li>"italic"</li>
   * </ul>
   * <br>
   */
  FONT_FACE(),

  /**
   * The color of the font used in this {@link IUnit}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#FIELD}</li>
   * <li>{@link ELayoutType#WISIWYG}</li>
   * <li>{@link ELayoutType#LINE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Color}</li>
   * </ul>
   * <br>
   */
  FONT_COLOR(),

  /**
   * The size of the font used in this {@link IUnit}. Also a littleUnit unit
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#FIELD}</li>
   * <li>{@link ELayoutType#WISIWYG}</li>
   * <li>{@link ELayoutType#LINE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Integer}</li>
   * </ul>
   * <br>
   */
  FONT_SIZE(),

  /**
   * The color of the background used in this {@link IUnit}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#SECTION}</li>
   * <li>{@link ELayoutType#BAND}</li>
   * <li>{@link ELayoutType#IMAGE}</li>
   * <li>{@link ELayoutType#RECTANGLE}</li>
   * <li>{@link ELayoutType#FIELD}</li>
   * <li>{@link ELayoutType#WISIWYG}</li>
   * <li>{@link ELayoutType#TABLE}</li>
   * <li>{@link ELayoutType#TABLECELL}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Color}</li>
   * </ul>
   * <br>
   */
  BGCOLOR(),

  /**
   * The data length of the contents of this {@link IUnit}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#SECTION}</li>
   * <li>{@link ELayoutType#BAND}</li>
   * <li>{@link ELayoutType#CONTENDEDOBJECT}</li>
   * <li>{@link ELayoutType#IMAGE}</li>
   * <li>{@link ELayoutType#RECTANGLE}</li>
   * <li>{@link ELayoutType#FIELD}</li>
   * <li>{@link ELayoutType#WISIWYG}</li>
   * <li>{@link ELayoutType#TABLE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Integer}</li>
   * </ul>
   * <br>
   */
  DATA_LENGTH(),

  /**
   * The data height of the contents of this {@link IUnit}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#SECTION}</li>
   * <li>{@link ELayoutType#BAND}</li>
   * <li>{@link ELayoutType#CONTENDEDOBJECT}</li>
   * <li>{@link ELayoutType#IMAGE}</li>
   * <li>{@link ELayoutType#TABLE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Integer}</li>
   * </ul>
   * <br>
   */
  DATA_HEIGHT(),

  /**
   * Boolean Table layout property, will set the grid dimensions too fixed mode.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#TABLE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Boolean}</li>
   * </ul>
   * <br>
   */
  FIXED_COLUMNS(),

  /**
   * The amount of interline space for the text within this {@link IUnit}.
   * <ul>
   * <li>single</li>
   * <li>at least 180% line spacing</li>
   * <li>at least 240% line spacing</li>
   * <ul>
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#FIELD}</li>
   * <li>{@link ELayoutType#AIPART}</li>
   * <li>{@link ELayoutType#WISIWYG}</li>
   * <li>{@link EFieldType#ALPHANUMERIC}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>"single"</li>
   * <li>"at least 180%"</li>
   * <li>"at least 240%"</li>
   * </ul>
   * <br>
   */
  LINE_SPACING(),

  /**
   * The thickness of the line decorating the {@link IDecoratedLine}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link LayoutType#BORDER}</li>
   * <li>{@link LayoutType#RECTANGLE}</li>
   * <li>{@link LayoutType#LINE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Integer}</li>
   * </ul>
   * <br>
   */
  LINE_THICKNESS(),

  /**
   * The style and color of the line decorating the {@link IDecoratedLine}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link LayoutType#BORDER}</li>
   * <li>{@link LayoutType#RECTANGLE}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link LineStyle}</li>
   * </ul>
   * <br>
   */
  LINE_STYLE(),

  /**
   * Indicates whether the Layout should maintain it's offset count from the top of the page
   * or the bottom of the page. When anchored to the bottom of the page, the Layout will
   * advance down the page in order to output with a fixed amount of bottom margin.
   * 
   * One of the viable alternatives to anchored to bottom could be anchored to top using the
   * offset count from the previous Layout if you do not need a consistent bottom margin.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#CONTENDEDOBJECT}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Boolean}</li>
   * </ul>
   * <br>
   */
  LAYOUT_FIXED_OFFSET_ANCHOR_TOP(),

  /**
   * Indicates the precise offset from the top or bottom of the page depending
   * on {@link #LAYOUT_FIXED_OFFSET_ANCHOR_TOP}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link ELayoutType#CONTENDEDOBJECT}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Integer}</li>
   * </ul>
   * <br>
   */
  LAYOUT_FIXED_OFFSET(),

  /** Indicates the size of the paper we are designing for */
  PAPER_SIZE(),

  /** Width of the paper in 1/8 inches */
  PAPER_WIDTH(),

  /** Height of the paper in 1/8 inches */
  PAPER_HEIGHT(),

  /**
   * The vertical ergo text alignment of the {@link IUnit}.
   * 
   * <br>
   * <b>Applies To</b>
   * <ul>
   * <li>{@link LayoutType#TABLECELL}</li>
   * <li>{@link LayoutType#WISIWYG}</li>
   * </ul>
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  VERT_ALIGNMENT(),

  /** This holds the attached datasets */
  ATTACHED_DATASETS(),

  /**
   * Property in field layouts that determine which field in which part to
   * output
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link PrimitivesAndMasks#EMPTY_STRING}</li>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  DATASET(),

  /**
   * Property in field layouts that determine which field in which part to
   * output
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link PrimitivesAndMasks#EMPTY_STRING}</li>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  DATASET_PART(),

  /** Indicates if this aggregate calculates within next layouts */
  AGGREGATION_CALCULATE_LAYOUTS(),

  /** Indicates if this aggregate resets within next layouts */
  AGGREGATION_RESET_LAYOUTS(),

  /** Indicates if this aggregate suppresses within next layouts */
  AGGREGATION_SUPPRESS_LAYOUTS(),

  /**
   * A separate key from AGGREGATION_CONDITION, not an alias of it.
   */
  AGGREGATION_CONDITION_VARIABLE(),

  /**
   * This is a property key. The BORDER named in the LINE_THICKNESS and LINE_STYLE docs is a
   * LayoutType constant, not this one.
   */
  BORDER(),

  /**
   * The position of the IUnit definition which sits in the Document Fonts Fixedlayout. Note that this will
   * only be set if the
   * Fixedlayout holding the IUnit has 'fix the layout'-set
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link EBarcodeID}</li>
   * </ul>
   * <br>
   */
  SIG_IMAGE_POSITION(),
  /**
   * The text under the signature
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  SIG_TEXT(),
  // BARCODE PROPERTIES
  /**
   * The type of the IUnit definition which sits in the Document Fonts Fixedlayout. Note that this will
   * only be set if the Fixedlayout holding the IUnit has 'fix the layout'-set
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link EBarcodeID}</li>
   * </ul>
   * <br>
   */
  BARCODE_TYPE(),
  /**
   * The background color of the actual image
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Color}</li>
   * </ul>
   * <br>
   */
  BARCODE_BACKGROUND(),
  /**
   * The foregound or ‘ink’ color of the actual image
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link Color}</li>
   * </ul>
   * <br>
   */
  BARCODE_FOREGROUND(),
  /**
   * The rotation of the barcode relative to the layout, (counter) clockwise multiple of 90 degrees.
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link BarcodeRotation}</li>
   * </ul>
   * <br>
   */
  BARCODE_ROTATION(),
  /**
   * Top margin (inches) of the barcode image.
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link long}</li>
   * </ul>
   * <br>
   */
  BARCODE_MARGIN_TOP(),
  /**
   * Left margin (inches) of the barcode image.
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link long}</li>
   * </ul>
   * <br>
   */
  BARCODE_MARGIN_LEFT(),
  /**
   * Calculate the checksum or not.
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link boolean}</li>
   * </ul>
   * <br>
   */
  BARCODE_CALCULATE_CHECKSUM(),
  /**
   * The ratio of the width between bars. Supported: codabar, code39std, code39ext, code93, interleaved25
   * (always 3/1)
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_WIDTH_RATIO(),

  /**
   * Character used to separate characters
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_INTERCHARACTER_SEPARATOR(),
  /**
   * Codabar start character {@link EBarcodeCodabarStartCharacter}
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link EBarcodeCodabarStartCharacter}</li>
   * </ul>
   * <br>
   */
  BARCODE_CODABAR_START(),
  /**
   * Codabar end character {@link EBarcodeCodabarStopCharacter}
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link EBarcodeCodabarStopCharacter}</li>
   * </ul>
   * <br>
   */
  BARCODE_CODABAR_STOP(),
  /**
   * Code128A or Code128B or Code128C
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link CODE128sets}</li>
   * </ul>
   * <br>
   */
  BARCODE_CODE128SET(),
  /**
   * Extend Guard Bars to also work with supplements
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link boolean}</li>
   * </ul>
   * <br>
   */
  BARCODE_EXTEND_GUARD_BARS(),
  /**
   * Add a 2 character supplement digit
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  BARCODE_SUPPLEMENT_TWO(),
  /**
   * Add a 5 character supplement digit
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  BARCODE_SUPPLEMENT_FIVE(),
  /**
   * Add a supplement digit, 2 or 5 digits
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  BARCODE_SUPPLEMENT(),
  /**
   * The height of the supplement in the same way as guard bars.
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_SUPPLEMENT_HEIGHT_RATIO(),
  /**
   * The spacing between the barcode and the supplement
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_SUPPLEMENT_SEPARATION(),
  /**
   * The UPC E system to use
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link UPCE_SYSTEM}</li>
   * </ul>
   * <br>
   */
  BARCODE_UPCE_SYSTEM(),
  /**
   * The number of columns for PDF417 barcodes, 0 for auto guess
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link int}</li>
   * </ul>
   * <br>
   */
  BARCODE_PDF_COLUMNS(),
  /**
   * The number of rows for PDF417 barcodes, 0 for auto guess
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link int}</li>
   * </ul>
   * <br>
   */
  BARCODE_PDF_ROWS(),
  /**
   * The maximum number of rows for PDF417 barcodes, 0 for no maximum
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link int}</li>
   * </ul>
   * <br>
   */
  BARCODE_PDF_MAX_ROWS(),
  /**
   * The error correction level for PDF417 barcodes (Currently no ratio work has been done, so we can keep it
   * simple
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link int}</li>
   * </ul>
   * <br>
   */
  BARCODE_PDF_ECLEVEL(),
  /**
   * The mode for PDF417 barcodes (Automatic encoding or TextMode or Byte mode)
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link PDF417Mode}</li>
   * </ul>
   * <br>
   */
  BARCODE_PDF_MODE(),
  /**
   * The number of pixels per module
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_DATAMATRIX_MODULE_SIZE(),
  /**
   * The number of modules wide for a quiet zone around the barcode
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link int}</li>
   * </ul>
   * <br>
   */
  BARCODE_DATAMATRIX_MARGIN(),
  /**
   * The ISO8859 character set or UTF8
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link DataMatrixEncoding}</li>
   * </ul>
   * <br>
   */
  BARCODE_DATAMATRIX_ENCODING(),
  /**
   * The preferred resulting barcode
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link GenericBarcodePreferredFormat}</li>
   * </ul>
   * <br>
   */
  BARCODE_DATAMATRIX_PREFERRED_FORMAT(),
  /**
   * Aztec keys, including the ones without their own doc comment, are members of
   * BARCODE_PROPERTIES. That list holds every BARCODE_ constant except BARCODE_TYPE, in
   * declaration order. A new barcode constant is only in it once it is added there by hand.
   */
  BARCODE_AZTEC_AUTOCONFIGURATE(),
  BARCODE_AZTEC_CONFIGURATIONSET(),
  /**
   * The encoding of Aztec. ISO_8859-1 or UTF8 or UTF16
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link AztecEncoding}</li>
   * </ul>
   * <br>
   */
  BARCODE_AZTEC_ENCODING(),
  /**
   * Error correction level in percentage
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link int}</li>
   * </ul>
   * <br>
   */
  BARCODE_AZTEC_ERRORCORRECTIONLEVEL(),
  /**
   * Margin around the Aztec Barcode
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_AZTEC_MARGIN(),
  /**
   * The number of pixels per module
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_AZTEC_MODULESIZE(),
  /**
   * Both are also listed in BARCODE_PROPERTIES. Removing or renaming either constant here means
   * changing that list too, or the enum no longer compiles.
   */
  BARCODE_AZTEC_PREFERREDCONFIG(),
  BARCODE_AZTEC_READERINITIALIZATION(),
  /**
   * The variant of the check digit.
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link MSICheckDigitVariant}</li>
   * </ul>
   * <br>
   */
  BARCODE_MSI_CHECKSUM(),
  /**
   * Also in BARCODE_PROPERTIES, after the Aztec and MSI keys, matching the declaration order used
   * in that list.
   */
  BARCODE_QR_AUTOCONFIGURATE(),
  /**
   * The encoding method of the data, auto is best
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link QRCodeEncodingMethod}</li>
   * </ul>
   * <br>
   */
  BARCODE_QR_PREFERRED_VERSION(),
  /**
   * The error correction level
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link QRCodeErrorCorrectionLevel}</li>
   * </ul>
   * <br>
   */
  BARCODE_QR_ERRORCORRECTIONLEVEL(),
  /**
   * The encoding method, where possible to set manually except for alpha
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link QRCodeEncodingMethod}</li>
   * </ul>
   * <br>
   */
  BARCODE_QR_ENCODING(),
  /**
   * Defines the position of the FNC1 character
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link QRCodeFNC1Mode}</li>
   * </ul>
   * <br>
   */
  BARCODE_QR_FNC1_MODE(),
  /**
   * Defines the position of the FNC1 character
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link boolean}</li>
   * </ul>
   * <br>
   */
  BARCODE_QR_APPLICATION_INDICATOR(),
  /**
   * A quietzone around the barcode in which no other element may overlap with. Specified in the number of
   * modules.
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_QR_MARGIN(),
  /**
   * The number of pixels per module
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_QR_MODULE_SIZE(),
  /**
   * The file path holding the barcode.
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link String}</li>
   * </ul>
   * <br>
   */
  BARCODE_IMAGE(),
  /**
   * The horizontal alignment of the image
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link HorizontalAlignment}</li>
   * </ul>
   * <br>
   */
  BARCODE_IMAGE_HORIZONTAL_ALIGN(),
  /**
   * The vertical alignment of the image
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link VerticalAlignment}</li>
   * </ul>
   * <br>
   */
  BARCODE_IMAGE_VERTICAL_ALIGN(),
  /**
   * The ratio of the width of the layout to be taken by the Image
   * 
   * <br>
   * <b>Possible Values</b>
   * <ul>
   * <li>{@link double}</li>
   * </ul>
   * <br>
   */
  BARCODE_IMAGE_WIDTH_RATIO(),
  /**
   * The EXCEL_OUTPUT_ keys are independent entries and none is in BARCODE_PROPERTIES. SHEET_NAME
   * and SHEET_NAME_EXPRESSION are distinct keys, and this enum does not decide which one applies
   * when both are set.
   */
  EXCEL_OUTPUT_SHEET_NAME(),
  EXCEL_OUTPUT_SHEET_BREAK(),
  EXCEL_OUTPUT_SHEET_NAME_EXPRESSION(),
  EXCEL_OUTPUT_NUM_ROWS(),
  EXCEL_OUTPUT_COLUMN(),
  EXCEL_OUTPUT_ROW(),
  /** The comments of a layout (and later on other elements) */
  COMMENTS(),
  /** The image used as background for a fixed layout */
  BACKGROUND_IMAGE_DATA(),
  /** When used with background images, whether to preserve the ratio of the image */
  BACKGROUND_IMAGE_PRESERVE_RATIO(),
  /** If set to true, will place the (footer) layout relative to the section. This only works when the
   * addigner is currently located IN the section */
  IMPROVED_FOOTER_HANDLING(),
  /** If set to true, will reset the page number position during this layout. Sections will ignore this
   * propperty. If the layout is outside a section but the assigner is inside one, then the reset will take
   * place on the first top level assigner in the section */
  PAGENO_RESET_LAYOUTS(),
  /** Basic support of conditional formatting of text in the document */
  CONDITIONAL_FORMAT(),

  /**
   * The _DELTA keys pair by name with LENGTH, HEIGHT, COLUMN and LINE near the top of the enum.
   * Because they are declared at the end, every earlier constant keeps its ordinal.
   */
  LENGTH_DELTA(),

  HEIGHT_DELTA(),

  COLUMN_DELTA(),

  LINE_DELTA(),

  /** Indicates the text must be wrapped */
  WRAP_DATA(),
  /**
   * Ends the constants. BARCODE_PROPERTIES below is built in the static initializer, which runs
   * only after every constant exists, so it can refer to them. It is wrapped unmodifiable, so add,
   * remove or set on it throws UnsupportedOperationException.
   */
  ;

  /**
   * This list holds ALL barcode properties. Be sure to add new ones when needed
   */
  public static final List<PropertyName> BARCODE_PROPERTIES = Collections.unmodifiableList(
      Arrays.asList(BARCODE_BACKGROUND, BARCODE_FOREGROUND, BARCODE_ROTATION, BARCODE_MARGIN_TOP,
      BARCODE_MARGIN_LEFT, BARCODE_CALCULATE_CHECKSUM, BARCODE_WIDTH_RATIO, BARCODE_INTERCHARACTER_SEPARATOR,
      BARCODE_CODABAR_START, BARCODE_CODABAR_STOP, BARCODE_CODE128SET, BARCODE_EXTEND_GUARD_BARS,
      BARCODE_SUPPLEMENT_TWO, BARCODE_SUPPLEMENT_FIVE, BARCODE_SUPPLEMENT, BARCODE_SUPPLEMENT_HEIGHT_RATIO,
      BARCODE_SUPPLEMENT_SEPARATION, BARCODE_UPCE_SYSTEM, BARCODE_PDF_COLUMNS, BARCODE_PDF_ROWS,
      BARCODE_PDF_MAX_ROWS, BARCODE_PDF_ECLEVEL, BARCODE_PDF_MODE, BARCODE_DATAMATRIX_MODULE_SIZE,
      BARCODE_DATAMATRIX_MARGIN, BARCODE_DATAMATRIX_ENCODING, BARCODE_DATAMATRIX_PREFERRED_FORMAT,
      BARCODE_AZTEC_AUTOCONFIGURATE, BARCODE_AZTEC_CONFIGURATIONSET, BARCODE_AZTEC_ENCODING,
      BARCODE_AZTEC_ERRORCORRECTIONLEVEL, BARCODE_AZTEC_MARGIN, BARCODE_AZTEC_MODULESIZE,
      BARCODE_AZTEC_PREFERREDCONFIG, BARCODE_AZTEC_READERINITIALIZATION, BARCODE_MSI_CHECKSUM,
      BARCODE_QR_AUTOCONFIGURATE, BARCODE_QR_PREFERRED_VERSION, BARCODE_QR_ERRORCORRECTIONLEVEL,
      BARCODE_QR_ENCODING, BARCODE_QR_FNC1_MODE, BARCODE_QR_APPLICATION_INDICATOR, BARCODE_QR_MARGIN,
      BARCODE_QR_MODULE_SIZE, BARCODE_IMAGE, BARCODE_IMAGE_HORIZONTAL_ALIGN, BARCODE_IMAGE_VERTICAL_ALIGN,
      BARCODE_IMAGE_WIDTH_RATIO));

}
