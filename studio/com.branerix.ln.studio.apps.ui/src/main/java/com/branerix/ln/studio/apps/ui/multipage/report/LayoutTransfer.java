/*
 * Carries report layouts through SWT drag and drop as a flat byte stream. On the drag side,
 * javaToNative takes the dragged TreeItem array, and toByteArray and writeLayout write each item's
 * Layout with a DataOutputStream. ByteArrayTransfer then hands those bytes to the platform. On the
 * drop side, nativeToJava pulls the bytes back and fromByteArray passes them to readLayouts, which
 * rebuilds a List of Layout. The stream has no field tags, only a count before each nested list,
 * so writer and reader must visit the same fields in the same order.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.model.tde.concrete.PhysicalReportLayout;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportLayoutText;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportOutputField;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportSpecial;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Drag and drop transfer that carries the layouts of dragged tree items as a
 * byte array.
 */
public final class LayoutTransfer extends ByteArrayTransfer {
	/**
	 * Created during class initialization before TYPEID is assigned, so the constructor must not
	 * read TYPEID; the transfer methods run later and see the registered value.
	 */
	private static LayoutTransfer instance = new LayoutTransfer();
	private static final String TYPE_NAME = "Layouts";
	/**
	 * Platform id obtained by registering the name; getTypeIds returns it alongside TYPE_NAME so
	 * the same id and name pair identifies this data on both drag and drop.
	 */
	private static final int TYPEID = registerType(TYPE_NAME);

	/**
	 * Singleton pattern
	 * 
	 * @return the shared transfer instance
	 */
	public static LayoutTransfer getInstance() {
		return instance;
	}

	/**
	 * Private so that getInstance is the only way to obtain the transfer.
	 */
	private LayoutTransfer() {
	}

	protected List<Layout> fromByteArray(byte[] byteArray) {
		// Stays null if decoding throws an IOException, so a truncated or malformed stream yields
		// null rather than the layouts read before the failure.
		List<Layout> layouts = null;
		DataInputStream eventIn = new DataInputStream(new ByteArrayInputStream(byteArray));
		try {
			layouts = readLayouts(eventIn);
		} catch (IOException ioe) {
		}
		return layouts;
	}

	/*
	 * Method declared on Transfer (non-Javadoc)
	 */
	protected int[] getTypeIds() {
		// Single id paired with the single name in getTypeNames; both arrays must keep the same
		// length and order.
		return new int[] { TYPEID };
	}

	/*
	 * Method declared on Transfer (non-Javadoc)
	 */
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	/*
	 * Method declared on Transfer (non-Javadoc)
	 */
	protected void javaToNative(Object changes, TransferData transferData) {
		try {
			// Any other payload type throws ClassCastException, which the catch below prints and
			// swallows, so nothing is placed on the transfer.
			TreeItem[] changes1 = (TreeItem[]) changes;
			byte[] bytes = toByteArray(changes1);
			// toByteArray returns null when writing fails with an IOException, for example a
			// string too long for writeUTF; in that case no native data is set.
			if (bytes != null)
				super.javaToNative(bytes, transferData);
		} catch (Exception e) {
			System.out.println("javaToNative");
		}
	}

	protected Object nativeToJava(TransferData transferData) {
		try {
			// A failure anywhere in reading or decoding ends in the catch below, which returns
			// null to the drop target.
			byte[] bytes = (byte[]) super.nativeToJava(transferData);
			return fromByteArray(bytes);
		} catch (Exception e) {
			System.out.println("nativeToJava");
			return null;
		}
	}

	/**
	 * Reads records back to back until the stream runs short, building one Layout per record; an
	 * empty stream gives an empty list.
	 */
	private List<Layout> readLayouts(DataInputStream dataIn) throws IOException {
		List<Layout> layouts = new ArrayList<Layout>();
		Layout layout;

		// The loop runs while at least six bytes remain, so a shorter tail is ignored. A longer
		// but incomplete tail makes a read throw EOFException, and fromByteArray then discards the
		// whole list.
		while (dataIn.available() >= 6) {
			layout = new Layout();

			// Header order must match writeLayout exactly: ints, strings and the boolean are read
			// in the sequence they were written.
			layout.setLayoutType(dataIn.readInt());
			layout.setInputField(dataIn.readUTF());
			layout.setSequence(dataIn.readInt());
			layout.setOutputExpression(dataIn.readUTF());
			layout.setLineFont(dataIn.readInt());
			layout.setExtraNeed(dataIn.readInt());
			layout.setPositioningColumns(dataIn.readInt());
			layout.setNewPage(dataIn.readBoolean());
			layout.setRows(dataIn.readInt());
			layout.setColumns(dataIn.readInt());

			// writeLayout always emits a physical layout count after the header, so this check
			// only skips it when the stream ends right after a header.
			if (dataIn.available() != 0) {
				int physicalLayoutNr = dataIn.readInt();
				// For a count of zero, setPhysicalReportLayout is never called; a null list and an
				// empty list written by writeLayout therefore decode the same way.
				if (physicalLayoutNr > 0) {
					List<PhysicalReportLayout> physicalLayoutList = new ArrayList<PhysicalReportLayout>();
					for (int i = 0; i < physicalLayoutNr; i++) {
						PhysicalReportLayout physicalLayout = new PhysicalReportLayout();

						// Each physical layout holds three counted sections in fixed order:
						// specials, output fields, texts. Example: counts 2, 0, 1 read 28 strings
						// for the two specials, leave output fields unset, then read 2 strings for
						// the one text.
						int reportSpecialNr = dataIn.readInt();
						if (reportSpecialNr > 0) {
							List<ReportSpecial> reportSpecialList = new ArrayList<ReportSpecial>();
							for (int j = 0; j < reportSpecialNr; j++) {
								ReportSpecial reportSpecial = new ReportSpecial();
								// Fourteen strings per special, in the same order writeLayout
								// uses; adding or moving a field needs the same change on both
								// sides.
								reportSpecial.position = dataIn.readUTF();
								reportSpecial.specialType = dataIn.readUTF();
								reportSpecial.columnPosition = dataIn.readUTF();
								reportSpecial.rowPosition = dataIn.readUTF();
								reportSpecial.length = dataIn.readUTF();
								reportSpecial.color = dataIn.readUTF();
								reportSpecial.bold = dataIn.readUTF();
								reportSpecial.reverse = dataIn.readUTF();
								reportSpecial.underlined = dataIn.readUTF();
								reportSpecial.label = dataIn.readUTF();
								reportSpecial.height = dataIn.readUTF();
								reportSpecial.domainAdjustment = dataIn.readUTF();
								reportSpecial.alignment = dataIn.readUTF();
								reportSpecial.fillPrintEffect = dataIn.readUTF();
								reportSpecialList.add(reportSpecial);	
							}
							physicalLayout.setReportSpecial(reportSpecialList);
						}

						int reportOutputFieldNr = dataIn.readInt();
						if (reportOutputFieldNr > 0) {
							List<ReportOutputField> reportOutputFieldList = new ArrayList<ReportOutputField>();
							for (int j = 0; j < reportOutputFieldNr; j++) {
								ReportOutputField reportOutputField = new ReportOutputField();
								// Twenty-three strings per output field, matched one for one with
								// the writer loop in writeLayout.
								reportOutputField.position = dataIn.readUTF();
								reportOutputField.columnPosition = dataIn.readUTF();
								reportOutputField.rowPosition = dataIn.readUTF();
								reportOutputField.printExpression = dataIn.readUTF();
								reportOutputField.domain = dataIn.readUTF();
								reportOutputField.linkWithDomain = dataIn.readUTF();
								reportOutputField.printLength = dataIn.readUTF();
								reportOutputField.printFormat = dataIn.readUTF();
								reportOutputField.alignment = dataIn.readUTF();
								reportOutputField.languageExpression = dataIn.readUTF();
								reportOutputField.suppressIdenticalValues = dataIn.readUTF();
								reportOutputField.sortFieldSuppressIdenticalValues = dataIn.readUTF();
								reportOutputField.printCondition = dataIn.readUTF();
								reportOutputField.aggregateExpression = dataIn.readUTF();
								reportOutputField.aggregateFunction = dataIn.readUTF();
								reportOutputField.color = dataIn.readUTF();
								reportOutputField.bold = dataIn.readUTF();
								reportOutputField.reverse = dataIn.readUTF();
								reportOutputField.underlined = dataIn.readUTF();
								reportOutputField.minimumTextLines = dataIn.readUTF();
								reportOutputField.maximumTextLines = dataIn.readUTF();
								reportOutputField.font = dataIn.readUTF();
								reportOutputField.barCode = dataIn.readUTF();
								reportOutputFieldList.add(reportOutputField);	
							}
							physicalLayout.setReportOutputField(reportOutputFieldList);
						}

						int reportLayoutTextNr = dataIn.readInt();
						if (reportLayoutTextNr > 0) {
							List<ReportLayoutText> reportLayoutTextList = new ArrayList<ReportLayoutText>();
							for (int k = 0; k < reportLayoutTextNr; k++) {
								ReportLayoutText reportLayoutText = new ReportLayoutText();
								reportLayoutText.position = dataIn.readUTF();
								reportLayoutText.content = dataIn.readUTF();
								reportLayoutTextList.add(reportLayoutText);							
							}		
							physicalLayout.setReportLayoutText(reportLayoutTextList);
						}
						physicalLayoutList.add(physicalLayout);
					}
					layout.setPhysicalReportLayout(physicalLayoutList);
				}	
			}	
			// Added even when it has no physical layouts, so the result keeps the order of the
			// dragged items.
			layouts.add(layout);
		}
		return layouts;

	}

	/**
	 * Returns the encoded stream for all items, or null if any write throws an IOException.
	 */
	protected byte[] toByteArray(TreeItem[] changes) {
		// write data to a byte array and return the array
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dataOut = new DataOutputStream(out);
		byte[] bytes = null;
		try {
			// An IOException from any item drops the whole array, and bytes stays null.
			writeLayout(changes, dataOut);
			// Closing flushes the DataOutputStream before the buffer is copied out.
			dataOut.close();
			bytes = out.toByteArray();
		} catch (IOException e) {
		}
		return bytes;
	}

	/**
	 * Writes one record per item in array order without filtering, so every element must carry a
	 * complete Layout.
	 */
	private void writeLayout(TreeItem[] changes, DataOutputStream dataOut) throws IOException {
		for (int i = 0; i < changes.length; i++) {
			TreeItem item = changes[i];
			// Each dragged item must carry a Layout as its data; any other type throws
			// ClassCastException, which javaToNative catches.
			Layout layout = (Layout) item.getData();
			dataOut.writeInt(layout.getLayoutType());
			// Every string passed to writeUTF must be non-null, or a NullPointerException aborts
			// the drag in javaToNative; writeUTF also caps each encoded string at 65535 bytes.
			dataOut.writeUTF(layout.getInputField());
			dataOut.writeInt(Integer.valueOf(layout.getSequence()));
			dataOut.writeUTF(layout.getOutputExpression());
			dataOut.writeInt(layout.getLineFont());
			dataOut.writeInt(Integer.valueOf(layout.getExtraNeed()));
			dataOut.writeInt(Integer.valueOf(layout.getPositioningColumns()));
			dataOut.writeBoolean(layout.isNewPageSet());
			dataOut.writeInt(Integer.valueOf(layout.getRows()));
			dataOut.writeInt(Integer.valueOf(layout.getColumns()));

			List<PhysicalReportLayout> physicalLayoutList = layout
					.getPhysicalReportLayout();
			if (physicalLayoutList != null) {
				int physicalLayoutNumber = physicalLayoutList.size();
				// Empty and null lists both end up as a zero count, which readLayouts treats as no
				// physical layouts.
				if (physicalLayoutNumber == 0) {
					dataOut.writeInt(0);
				} else {
					dataOut.writeInt(physicalLayoutNumber);
					for (PhysicalReportLayout physicalLayout : physicalLayoutList) {
						List<ReportSpecial> reportSpecialList = physicalLayout
								.getReportSpecial();
						List<ReportOutputField> reportOutputFieldList = physicalLayout
								.getReportOutputField();
						List<ReportLayoutText> reportLayoutTextList = physicalLayout
								.getReportLayoutText();

						// A null section still writes a zero count, so readLayouts always finds
						// three counts per physical layout.
						if (reportSpecialList != null) {
							dataOut.writeInt(reportSpecialList.size());
							for (ReportSpecial reportSpecial : reportSpecialList) {
								dataOut.writeUTF(reportSpecial.position);
								dataOut.writeUTF(reportSpecial.specialType);
								dataOut.writeUTF(reportSpecial.columnPosition);
								dataOut.writeUTF(reportSpecial.rowPosition);
								dataOut.writeUTF(reportSpecial.length);
								dataOut.writeUTF(reportSpecial.color);
								dataOut.writeUTF(reportSpecial.bold);
								dataOut.writeUTF(reportSpecial.reverse);
								dataOut.writeUTF(reportSpecial.underlined);
								dataOut.writeUTF(reportSpecial.label);
								dataOut.writeUTF(reportSpecial.height);
								dataOut.writeUTF(reportSpecial.domainAdjustment);
								dataOut.writeUTF(reportSpecial.alignment);
								dataOut.writeUTF(reportSpecial.fillPrintEffect);
							}
						} else {
							dataOut.writeInt(0);
						}
						if (reportOutputFieldList != null) {
							// Size comes before the entries so the reader knows how many 23-string
							// records follow.
							dataOut.writeInt(reportOutputFieldList.size());
							for (ReportOutputField reportOutputField : reportOutputFieldList) {
								dataOut.writeUTF(reportOutputField.position);
								dataOut.writeUTF(reportOutputField.columnPosition);
								dataOut.writeUTF(reportOutputField.rowPosition);
								dataOut.writeUTF(reportOutputField.printExpression);
								dataOut.writeUTF(reportOutputField.domain);
								dataOut.writeUTF(reportOutputField.linkWithDomain);
								dataOut.writeUTF(reportOutputField.printLength);
								dataOut.writeUTF(reportOutputField.printFormat);
								dataOut.writeUTF(reportOutputField.alignment);
								dataOut.writeUTF(reportOutputField.languageExpression);
								dataOut.writeUTF(reportOutputField.suppressIdenticalValues);
								dataOut.writeUTF(reportOutputField.sortFieldSuppressIdenticalValues);
								dataOut.writeUTF(reportOutputField.printCondition);
								dataOut.writeUTF(reportOutputField.aggregateExpression);
								dataOut.writeUTF(reportOutputField.aggregateFunction);
								dataOut.writeUTF(reportOutputField.color);
								dataOut.writeUTF(reportOutputField.bold);
								dataOut.writeUTF(reportOutputField.reverse);
								dataOut.writeUTF(reportOutputField.underlined);
								dataOut.writeUTF(reportOutputField.minimumTextLines);
								dataOut.writeUTF(reportOutputField.maximumTextLines);
								dataOut.writeUTF(reportOutputField.font);
								dataOut.writeUTF(reportOutputField.barCode);
							}
						} else {
							dataOut.writeInt(0);
						}

						if (reportLayoutTextList != null) {
							// Two strings per text entry, matched by the last inner loop in
							// readLayouts.
							dataOut.writeInt(reportLayoutTextList.size());
							for (ReportLayoutText reportLayoutText : reportLayoutTextList) {
								dataOut.writeUTF(reportLayoutText.position);
								dataOut.writeUTF(reportLayoutText.content);
							}
						} else {
							dataOut.writeInt(0);
						}
					}
				}
			} else {
				// keep the count so following layouts are read in step
				dataOut.writeInt(0);
			}
		}
	}
}
