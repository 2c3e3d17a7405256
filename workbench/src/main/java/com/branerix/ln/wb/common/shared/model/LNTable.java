/*
 * Describes a database table, its fields and the references that link it to other tables, in a
 * form JAXB reads from table and field XML and GWT RPC can serialize. Fields come from XML or the
 * constructor and can be merged from another copy of the same table with addFields. References are
 * not part of the XML; addReference attaches them afterwards, and each one goes to the table it
 * belongs to according to its direction. Equality and hashing cover code, description and fields
 * but ignore references.
 */
package com.branerix.ln.wb.common.shared.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "table")
public class LNTable 
		implements IsSerializable {

	@XmlAttribute(name = "code")
	private String mCode;
	
	@XmlAttribute(name = "description")
	private String mDescription;

	@XmlElement(name = "field")
	private List<Field> mFields = new ArrayList<>();

	@XmlTransient
	private List<LNReference> mToReferences = new ArrayList<>();
	
	@XmlTransient
	private List<LNReference> mFromReferences = new ArrayList<>();
  
  /**
   * Lets JAXB and GWT serialization create an empty instance before filling its fields.
   */
  private LNTable() {}
  
	public LNTable(String name, String description, List<Field> fields) {
		mCode = name;
		mDescription = description;
		mFields.addAll(fields);
	}
	
	public String getCode() {
		return mCode;
	}

	public String getDescription() {
		return mDescription;
	}
	
	public List<Field> getFields() {
		return Collections.unmodifiableList(mFields);
	}
	
	/**
	 * Matches on both code and element and returns null when nothing matches; a null name throws
	 * NullPointerException.
	 */
	public Field findField(String name, int element) {
		for (Field f : mFields) {
			if (name.equals(f.getCode()) && (element == f.getElement())) {
				return f;
			}
		}
		return null;
	}
	
	/**
	 * Appends each field of other that has no equal here, comparing number, element, code,
	 * description and refers-to name; because fields feed hashCode, merging changes this table's
	 * hash.
	 */
	public void addFields(LNTable other) {
		assert mCode.equals(other.mCode) : "Can only add fields from the same table";
		for (Field of : other.mFields) {
			boolean present = false;
			for (Field tf : mFields) {
				if (tf.equals(of)) {
					present = true;
					break;
				}
			}
			if (!present) {
				mFields.add(of);
			}
		}
	}

	public List<LNReference> getToReferences() {
		return Collections.unmodifiableList(mToReferences);
	}

	public void addToReferences(List<LNReference> references) {
		for (LNReference ref : references) {
			assert !ref.isFromReference() : "list should only contain to-references";
			addReference(ref);
		}
	}
	
	public List<LNReference> getFromReferences() {
		return Collections.unmodifiableList(mFromReferences);
	}
  
	public void addReference(LNReference ref) {
		// A to-reference belongs to the table it starts from and a from-reference to the table it
		// points at; the check uses identity, not equals.
		assert(ref.isFromReference() ? ref.getToTable() == this : ref.getFromTable()== this)
			: "Reference does not belong to this table";
	  
		// A reference already present by LNReference.equals is skipped after a linear scan of the
		// matching list.
		List<LNReference> list = (ref.isFromReference() ? mFromReferences : mToReferences);
		for (LNReference curref : list) {
			if (curref.equals(ref)) {
				return;
			}
		}
		list.add(ref);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mCode == null) ? 0 : mCode.hashCode());
		result = prime * result	+ ((mDescription == null) ? 0 : mDescription.hashCode());
		result = prime * result + ((mFields == null) ? 0 : mFields.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LNTable)) {
			return false;
		}
		LNTable other = (LNTable) obj;
		return Objects.equals(mCode, other.mCode) &&
				Objects.equals(mDescription, other.mDescription) &&
				Objects.equals(mFields, other.mFields);
	}
	
	@Override
	public String toString() {
		return "LNTable(" + mCode + ")";
	}

	public static class Field implements IsSerializable {

		@XmlAttribute(name = "number")
		private int mNumber;

		@XmlAttribute(name = "code")
		private String mCode;

		/**
		 * Stored as a byte, so findField compares its int argument after widening and values
		 * outside -128..127 never match.
		 */
		@XmlAttribute(name = "element")
		private byte mElement;

		@XmlAttribute(name = "description")
		private String mDescription;

		@XmlAttribute(name = "refersTo")
		private String mRefersToTableName;

		@XmlAttribute(name = "printable")
		private boolean mPrintable;

		@XmlTransient
		private LNTable mRefersToTable;
		
		private Field() {}
		
		/**
		 * Number and element stay 0 and printable stays false here; only XML unmarshalling sets
		 * them.
		 */
		public Field(String name, String description, String refersToTable) {
			mCode = name;
			mDescription = description;
			mRefersToTableName = refersToTable;
		}
		
		public int getNumber() {
			return mNumber;
		}

		public String getCode() {
			return mCode;
		}

		public byte getElement() {
			return mElement;
		}
		
		public String getDescription() {
			return mDescription;
		}

		public String getRefersToTableName() {
			return mRefersToTableName;
		}

		/**
		 * Stays null until setRefersToTable links it, because JAXB does not fill this transient
		 * field.
		 */
		public LNTable getRefersToTable() {
			return mRefersToTable;
		}

		public void setRefersToTable(LNTable refersToTable) {
			// Null clears the link; any other table must have a code equal to the refersTo name.
			assert (refersToTable == null) || refersToTable.getCode().equals(mRefersToTableName) : "Name of table does not match";
			mRefersToTable = refersToTable;
		}
		
		public boolean isPrintable() {
			return mPrintable;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((mCode == null) ? 0 : mCode.hashCode());
			result = prime * result	+ ((mDescription == null) ? 0 : mDescription.hashCode());
			result = prime * result	+ ((mRefersToTableName == null) ? 0	: mRefersToTableName.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof Field)) {
				return false;
			}
			Field other = (Field) obj;
			return (mNumber == other.mNumber) && (mElement == other.mElement) &&
					Objects.equals(mCode, other.mCode) &&
					Objects.equals(mDescription, other.mDescription) &&
					Objects.equals(mRefersToTableName, other.mRefersToTableName);
		}
	}

  /**
   * Root wrapper for a list of tables in XML.
   */
  @XmlRootElement(name = "tables")
	public static class LNTableList
			implements IsSerializable {
		@XmlElement(name = "table")
		public List<LNTable> tables = new ArrayList<>();
	}
}
