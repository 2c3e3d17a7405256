/*
 * Carries table columns, with their relationships and messages, through SWT drag-and-drop or the
 * clipboard by flattening them into a byte stream. When sending, javaToNative takes the dragged
 * tree items and writeTableColumn writes one record per item in a fixed field order. When
 * receiving, nativeToJava hands the bytes to readTableColumn, which rebuilds new ColumnRelations
 * objects by reading the same fields in the same order, so the two methods must change together.
 * Each optional part starts with a field that is an empty string when the part is absent, which
 * tells the reader whether more fields follow.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ColumnRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationshipColumn;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;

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
 * The class is for passing the table columns from the table tree to the table edit page when dropping or copying it
 *
 */

public final class TableColumnTransfer extends ByteArrayTransfer
{

	/**
	 * Created once when the class loads; the constructor is private, so callers reach it through
	 * getInstance.
	 */
	private static TableColumnTransfer instance = new TableColumnTransfer();
	private static final String TYPE_NAME = "command-transfer-format";
	/**
	 * Registered once at class initialisation; this platform id is what getTypeIds reports
	 * alongside TYPE_NAME.
	 */
	private static final int TYPEID = registerType(TYPE_NAME);

	public static TableColumnTransfer getInstance()
	{
		return instance;
	}

	private TableColumnTransfer()
	{
	}

	protected List<ColumnRelations> fromByteArray(byte[] bytes)
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		try
		{
			return readTableColumn(in);
		}
		catch (IOException ex)
		{
			// Any read failure, such as an EOFException from a record cut short, drops the records
			// read so far and yields null instead of a partial list.
			return null;
		}

	}

	protected int[] getTypeIds()
	{
		return new int[] { TYPEID };
	}

	protected String[] getTypeNames()
	{
		return new String[] { TYPE_NAME };
	}

	protected void javaToNative(Object object, TransferData transferData)
	{
		// The sender must pass a TreeItem array, while the receiver gets back a List of
		// ColumnRelations, so a drop target sees rebuilt model objects rather than tree items.
		TreeItem[] treeItems = (TreeItem[]) object;
		byte[] bytes = toByteArray(treeItems);
		if (bytes != null)
		{
			super.javaToNative(bytes, transferData);
		}
	}

	protected Object nativeToJava(TransferData transferData)
	{
		byte[] bytes = (byte[]) super.nativeToJava(transferData);
		if (bytes == null)
		{
			return null;
		}
		return fromByteArray(bytes);
	}

	private List<ColumnRelations> readTableColumn(DataInputStream dataIn) throws IOException
	{
		List<ColumnRelations> l_columnRelations = new ArrayList<ColumnRelations>();
		// Reads whole records until fewer than 6 bytes remain; for a ByteArrayInputStream,
		// available() is the exact count of unread bytes.
		while (dataIn.available() >= 6)
		{
			ColumnRelations l_columnRelation = new ColumnRelations();
			Column l_column = new Column();
			// From here on, the order of fields mirrors writeTableColumn one for one; reading any
			// field out of order would shift every value after it.
			l_column.setName(dataIn.readUTF());
			l_column.setDescription(dataIn.readUTF());
			l_column.setDescriptionReference(dataIn.readUTF());
			l_column.setIsCombined(dataIn.readBoolean());
			l_column.setIsMandatory(dataIn.readBoolean());
			l_column.setIsActive(dataIn.readUTF());
			l_column.setIsNullable(dataIn.readBoolean());
			l_column.setAdditionalInstructions(dataIn.readUTF());

			DR_Table parentTable = new DR_Table();
			parentTable.setName(dataIn.readUTF());
			parentTable.setIsCheckedOutStr(dataIn.readUTF());
			l_column.setParent(parentTable);
			String dataTypeName = dataIn.readUTF();
			// A blank name is the marker written when the column has no data type, and in that
			// case no native type string follows, so none is read.
			if (!dataTypeName.trim().equalsIgnoreCase(""))
			{
				l_column.setDataType(new datatype());
				l_column.getDataType().setName(dataTypeName);
				l_column.getDataType().setNativeType(dataIn.readUTF());
			}
			l_column.setDefaultValue(dataIn.readUTF());
			l_columnRelation.setColumn(l_column);
			
			// An empty name marks a column without a relationship; otherwise eight more strings
			// follow, ending with the target table.
			String relationName = dataIn.readUTF();
			if (!relationName.equalsIgnoreCase(""))
			{
				TableRelationship l_tableRelationship = new TableRelationship();
				l_tableRelationship.setName(relationName);
				l_tableRelationship.setType(dataIn.readUTF());
				l_tableRelationship.setMultiplicity(dataIn.readUTF());
				l_tableRelationship.setReferentialIntegrityCheck(dataIn.readUTF());
				l_tableRelationship.setUpdateRule(dataIn.readUTF());
				l_tableRelationship.setDeleteRule(dataIn.readUTF());
	
				l_tableRelationship.setTableRelationshipColumn(new TableRelationshipColumn());
				l_tableRelationship.getTableRelationshipColumn().setFrom(dataIn.readUTF());
				l_tableRelationship.getTableRelationshipColumn().setTo(dataIn.readUTF());
	
				l_tableRelationship.setToTable(dataIn.readUTF());
	
				l_columnRelation.setTableRelationship(l_tableRelationship);
			}

			// A TableMessage is always created here; a message that was null when written comes
			// back as an empty string.
			TableMessage l_tableMessage = new TableMessage();
			l_tableMessage.setMessage(dataIn.readUTF());
			l_columnRelation.setTableMessage(l_tableMessage);
			List<ColumnRelationship> crList = new ArrayList<ColumnRelationship>();
			// The count of column relationships arrives as text, followed by a column and a
			// position string for each entry; for example, "2" is followed by four strings. A
			// count of "0" gives an empty list, so a null list on the sending side arrives as an
			// empty list.
			String relShips = dataIn.readUTF();
			if (!relShips.trim().equalsIgnoreCase(""))
			{
				int size = CommonFunctions.string2Int(relShips);
				for (int j = 0; j < size; j++)
				{
					ColumnRelationship cr = new ColumnRelationship();
					cr.setColumn(dataIn.readUTF());
					cr.setPosition(dataIn.readUTF());
					crList.add(cr);
				}
			}
			l_column.setColumnRelationship(crList);
			l_columnRelations.add(l_columnRelation);
		}
		return l_columnRelations;
	}

	protected byte[] toByteArray(TreeItem[] tableColumns)
	{
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

		DataOutputStream out = new DataOutputStream(byteOut);
		byte[] bytes = null;
		try
		{
			writeTableColumn(tableColumns, out);
			// Closing flushes the DataOutputStream so every buffered byte reaches byteOut before
			// it is copied.
			out.close();
			bytes = byteOut.toByteArray();
		}
		catch (IOException e)
		{
			// when in doubt send nothing
		}
		return bytes;
	}

	private void writeTableColumn(TreeItem[] tableColumns, DataOutputStream dataOut) throws IOException
	{
		for (int i = 0; i < tableColumns.length; i++)
		{

			TreeItem treeItem = tableColumns[i];
			// Items that carry no ColumnRelations write nothing, so the stream can hold fewer
			// records than the number of items passed in.
			ColumnRelations l_crs = (ColumnRelations)treeItem.getData();
			if (l_crs != null)
			{
				Column l_column = l_crs.getColumn();
				dataOut.writeUTF(l_column.getName());
				dataOut.writeUTF(l_column.getDescription());
				dataOut.writeUTF(l_column.getDescriptionReference());
				dataOut.writeBoolean(l_column.getIsCombined());
				dataOut.writeBoolean(l_column.getIsMandatory());
				dataOut.writeUTF(l_column.getIsActive());
				dataOut.writeBoolean(l_column.getIsNullable());
				dataOut.writeUTF(l_column.getAdditionalInstructions());

				// Every column written must have a parent table, since its name and checked-out
				// flag are always written.
				dataOut.writeUTF(l_column.getParent().getName());
				dataOut.writeUTF(l_column.getParent().getIsCheckedOutStr());
				// The native type is written only when the data type is present and its name is
				// not blank; otherwise a single empty string stands for both.
				if (l_column.getDataType() != null && l_column.getDataType().getName() != null
						&& !l_column.getDataType().getName().trim().equalsIgnoreCase(""))
				{
					dataOut.writeUTF(l_column.getDataType().getName());
					dataOut.writeUTF(l_column.getDataType().getNativeType());
				}
				else
				{
					dataOut.writeUTF("");
				}
				dataOut.writeUTF(l_column.getDefaultValue());

				TableRelationship l_tableRelationship = l_crs.getTableRelationship();
				// A relationship that is missing or has a null or empty name is written as one
				// empty string, the marker the reader checks before it reads relationship fields.
				if (l_tableRelationship != null && l_tableRelationship.getName() != null
						&& !l_tableRelationship.getName().equalsIgnoreCase(""))
				{

					dataOut.writeUTF(l_tableRelationship.getName());
					dataOut.writeUTF(l_tableRelationship.getType());
					dataOut.writeUTF(l_tableRelationship.getMultiplicity());
					dataOut.writeUTF(l_tableRelationship.getReferentialIntegrityCheck());
					dataOut.writeUTF(l_tableRelationship.getUpdateRule());
					dataOut.writeUTF(l_tableRelationship.getDeleteRule());
					dataOut.writeUTF(l_tableRelationship.getTableRelationshipColumn().getFrom());
					dataOut.writeUTF(l_tableRelationship.getTableRelationshipColumn().getTo());

					dataOut.writeUTF(l_tableRelationship.getToTable());
				}
				else
				{
					dataOut.writeUTF("");
				}

				TableMessage l_tableMessage = l_crs.getTableMessage();
				if (l_tableMessage != null && l_tableMessage.getMessage() != null)
				{
					dataOut.writeUTF(l_tableMessage.getMessage());
				}
				else
				{
					dataOut.writeUTF("");
				}
				
				if (l_column.getColumnRelationship() != null)
				{
					int size = l_column.getColumnRelationship().size();
					// The count comes first, as text from long2String, so the reader can parse it
					// with string2Int and know how many pairs to read.
					dataOut.writeUTF(CommonFunctions.long2String(size));
					for (int j = 0; j < size; j++)
					{
						dataOut.writeUTF(l_column.getColumnRelationship().get(j).getColumn());
						dataOut.writeUTF(l_column.getColumnRelationship().get(j).getPosition());
					}
				}
				else
				{
					dataOut.writeUTF("0");
				}

			}
		}
	}
}
