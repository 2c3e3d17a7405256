/*
 * Models a link from one table's field to the table that field refers to, and ReferencePath, an
 * ordered chain of such links. Each link carries a direction flag: a to-reference reads from the
 * referring table outward, a from-reference reads the same link back from the referred-to table,
 * and invert flips only that flag. Inject asserts that each new link starts where the last one
 * ends, and both inject and push assert that from-references stay ahead of to-references.
 */
package com.branerix.ln.wb.common.shared.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LNReference {

	private LNTable mFromTable;
	private LNTable.Field mFromField;
	private LNTable mToTable;

	private boolean mIsFromReference;

	public LNReference(LNTable fromTable, LNTable.Field fromField, LNTable toTable, boolean isFromReference) {
		// The field must name the target table by code, otherwise the assertion fails when
		// assertions are enabled.
		assert ((fromField.getRefersToTableName() != null) && fromField.getRefersToTableName().equals(toTable.getCode()));
		mFromTable = fromTable;
		mFromField = fromField;
		mToTable = toTable;

		mIsFromReference = isFromReference;
	}

	public boolean isFromReference() {
		return mIsFromReference;
	}

	public LNTable getFromTable() {
		return mFromTable;
	}

	public LNTable.Field getFromField() {
		return mFromField;
	}

	public LNTable getToTable() {
		return mToTable;
	}

	public LNReference invert() {
		return new LNReference(mFromTable, mFromField, mToTable, !mIsFromReference);
	}

	@Override
	public String toString() {
		if (mIsFromReference) {
			return mToTable.getCode() + "<" + mFromTable.getCode() + "." + mFromField.getCode();
		} else {
			return mFromTable.getCode() + "." + mFromField.getCode() + ">" + mToTable.getCode();
		}
	}

	@Override
	public int hashCode() {
		// Direction is left out of the hash while equals compares it, so a reference and its
		// inversion share a hash code but are not equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mFromField == null) ? 0 : mFromField.hashCode());
		result = prime * result + ((mFromTable == null) ? 0 : mFromTable.hashCode());
		result = prime * result + ((mToTable == null) ? 0 : mToTable.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LNReference)) {
			return false;
		}
		LNReference other = (LNReference) obj;
		return (mIsFromReference == other.mIsFromReference) &&
			mFromField.equals(other.mFromField) &&
			mFromTable.equals(other.mFromTable) &&
			mToTable.equals(other.mToTable);
	}

	/**
	 * This class represents a sequence of LNReference objects that together form a 'path' between
	 * two tables.
	 *
	 */
	public static class ReferencePath 
			implements Iterable<LNReference> {
		
		/**
		 * Ordered from start to end; push and pop work on the front, inject and eject on the back,
		 * and each of these throws IndexOutOfBoundsException where it needs an entry on an empty
		 * path.
		 */
		private final List<LNReference> mRefs = new ArrayList<>();
		
		public ReferencePath() {}

		public ReferencePath(ReferencePath refs) {
			this();
			add(refs);
		}
		
		public ReferencePath(List<LNReference> references) {
			for (LNReference ref : references) {
				inject(ref);
			}
		}

		public boolean isEmpty() {
			return mRefs.isEmpty();
		}
		
		public int size() {
			return mRefs.size();
		}
		
		/**
		 * Only valid on an empty path; it copies the other path's entries into this list, so both
		 * paths share the same LNReference objects.
		 */
		public void add(ReferencePath refs) {
			assert isEmpty();
			mRefs.addAll(refs.mRefs);
		}
		
		public void push(LNReference ref) {
			// Pushing checks direction only, not whether the new link connects to the current
			// first one.
			assert !hasMixedDirections(ref, true);
			mRefs.add(0, ref);
		}
		
		public LNReference first() {
			return mRefs.get(0);
		}
		
		public LNReference pop() {
			return mRefs.remove(0);
		}
		
		public void inject(LNReference ref) {
			assert !hasMixedDirections(ref) : "ReferencePath has mixed references";
			assert isEmpty() || referencesConnect(last(), ref) : "New reference does not connect to last reference";
			mRefs.add(ref);
		}
		
		public LNReference last() {
			return mRefs.get(mRefs.size() - 1);
		}
		
		public LNReference eject() {
			return mRefs.remove(mRefs.size() - 1);
		}
		
		public void makeToReference() {
			// Drops every from-reference and leaves the to-references in their original order.
			Iterator<LNReference> iter = mRefs.iterator();
			while (iter.hasNext()) {
				if (iter.next().isFromReference()) {
					iter.remove();
				}
			}
		}
		
		public String toRefString() {
			// Joins the FROM.FIELD codes of each entry, e.g. ORDER.customer,CUSTOMER.country;
			// checking only the first entry suffices while the direction asserts keep
			// from-references ahead of to-references.
			assert (isEmpty() || !first().isFromReference()) : "ReferencePath contains from-references";
			
			StringBuilder sb = new StringBuilder();
			for (LNReference ref : mRefs) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(ref.getFromTable().getCode());
				sb.append(".");
				sb.append(ref.getFromField().getCode());
			}
			return sb.toString();
		}

		/**
		 * At the back, a from-reference may only follow another from-reference; at the front, a
		 * to-reference may not precede a from-reference.
		 */
		private boolean hasMixedDirections(LNReference newRef, boolean push) {
			if (isEmpty()) {
				return false;
			}
			if (!push) {
				return (newRef.isFromReference()) ? !last().isFromReference() : false;
			} else {
				return (newRef.isFromReference()) ? false : first().isFromReference();
			}
		}
		
		private boolean hasMixedDirections(LNReference newRef) {
			return hasMixedDirections(newRef, false);
		}
		
		/**
		 * A from-reference ends at its from-table and a to-reference at its to-table, and the next
		 * link must start there; ORDER.customer>CUSTOMER ends at CUSTOMER, so
		 * CUSTOMER.country>COUNTRY connects.
		 */
		private static boolean referencesConnect(LNReference a, LNReference b) {
			String firstTable = (a.isFromReference()) ? a.getFromTable().getCode() : a.getToTable().getCode();
			String secondTable = (b.isFromReference()) ? b.getToTable().getCode() : b.getFromTable().getCode();
			return firstTable.equals(secondTable);
		}
		
		@Override
		public Iterator<LNReference> iterator() {
			return Collections.unmodifiableList(mRefs).iterator();
		}
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (LNReference ref : mRefs) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(ref.toString());
			}
			return sb.toString();
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + mRefs.hashCode();
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof ReferencePath)) {
				return false;
			}
			ReferencePath other = (ReferencePath) obj;
			return mRefs.equals(other.mRefs);
		}
	}
}
