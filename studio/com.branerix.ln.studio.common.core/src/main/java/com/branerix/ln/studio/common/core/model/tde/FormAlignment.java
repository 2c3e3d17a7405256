/*
 * Computes screen coordinates for the fields of a form layout so that labels and controls line up
 * in columns, both within a group and across groups. calculateAlignmentPositions runs three passes
 * in a fixed order. First, alignGroups walks the form tree and places every field into a grid of
 * group, atomic entity, row, column and field slot, recording label X, control X and end X.
 * Second, adjustPositionsProcessedGroups aligns the columns of groups flagged for group alignment
 * and then moves each entity's columns to the group-wide summary row. Third, savePositions copies
 * the values as strings into the FormField objects and calculateYPosition assigns row numbers. All
 * passes share the nested maps and mutable fields of the instance, and nothing is cleared, so a
 * second call adds to the existing grid.
 */
package com.branerix.ln.studio.common.core.model.tde;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.PhysicalFormLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.TreeSet;

public class FormAlignment {

	/**
	 * Widths added to a control's length in determineLengthAdditions: ENUM_CHKBOX_LEN for check
	 * boxes and option sets, ENUM_ARROW_LEN for fields whose domain lists enumerations, and
	 * ENUM_ZOOM_LEN for zoomable fields.
	 */
	private static final int ENUM_ARROW_LEN = 0;
	private static final int ENUM_CHKBOX_LEN = 2;
	private static final int ENUM_ZOOM_LEN = 0;
	/**
	 * Gap between the end of the previous field and the start of the next one: when the previous
	 * field ends at E, the next label or control starts at E + 1 + INTERFLD_SPACE_IB.
	 */
	private static final int INTERFLD_SPACE_IB = 1;

	/**
	 * Flags for what a field slot in a column holds. positionField records them per field index,
	 * and savePositions reads them to decide whether the control X is written. CHECKBOX marks a
	 * check box or option set that carries its own label text.
	 */
	private enum Contains {
		LABEL, CONTROL, CHECKBOX
	};

	/**
	 * Sorted map keyed by Integer whose get creates, stores and returns a fresh value for a
	 * missing key, so callers can index rows, columns and positions without null checks. Merely
	 * reading a missing key therefore adds it, and the new entry then shows up in values(),
	 * tailMap and lastKey. containsKey does not create an entry. The key passed to get must be an
	 * Integer, because it is cast before the put.
	 */
	private abstract class SafeMap <T> extends TreeMap<Integer, T>  {
		abstract T newInstance();
		@Override public T get(Object key) {
			T t = super.get(key);
			if (t == null) {
				t = newInstance();
				this.put((Integer) key, t);
				return t;
			} else {
				return t;
			}
		};
	};

	/**
	 * X coordinates of one field slot. A value of -1 in labelXPosition or controlXPosition means
	 * no label or no control. endPosition is the last occupied position: right after positionField
	 * places a field, it is one less than the column's nLastPos. Fresh instances hold 0, which the
	 * adjust passes treat as not yet set.
	 */
	private class AlignmentPositions {
		int labelXPosition;
		int controlXPosition;
		int endPosition;
	}

	/**
	 * One column of a row. formFields and alignmentPositions are keyed by field index starting at
	 * 1. Slot 0 of alignmentPositions is read and written only by
	 * adjustPositionsProcessedColumnControl, on the summary row. nLastPos is the position just
	 * after the column's content; for example, a label at 1 with length 10 gives 11.
	 */
	private class AlignmentColumn {
		/**
		 * For each field index, the set of Contains flags set so far; an index with no flag has no
		 * entry.
		 */
		private HashMap<Integer, TreeSet<Contains>> mContains = new HashMap<Integer, TreeSet<Contains>>();
		TreeMap<Integer, FormField> formFields = new TreeMap<Integer, FormField>();
		SafeMap<AlignmentPositions> alignmentPositions;
		int nLastPos;

		AlignmentColumn() {
			alignmentPositions = new SafeMap<AlignmentPositions>() {
				@Override AlignmentPositions newInstance() {
					return new AlignmentPositions();
				}
			};
		}

		void setContains(int index, Contains contains) {
			TreeSet<Contains> set = mContains.get(index);
			if (set == null) {
				set = new TreeSet<Contains>();
				mContains.put(index, set);
			}
			set.add(contains);
		}

		/**
		 * An index that never had a flag set reports false for every flag.
		 */
		boolean contains(int index, Contains contains) {
			TreeSet<Contains> set = mContains.get(index);
			if (set == null) return false;
			return set.contains(contains);
		}
	}

	/**
	 * firstColumn is copied from the outer aColumn when the row is constructed. Rows are created
	 * lazily by SafeMap, so firstColumn records the column that was current when the row was first
	 * touched. labelAboveHeight is the number of extra lines needed for labels placed above
	 * controls; savePositions adds it to yPosition.
	 */
	private class AlignmentRow {
		int firstColumn;
		int labelAboveHeight;
		SafeMap<AlignmentColumn> columns = new SafeMap<AlignmentColumn>() {
			@Override AlignmentColumn newInstance() {
				return new AlignmentColumn();
			}
		};
		AlignmentRow() {
			firstColumn = aColumn;
		}
	};

	/**
	 * Rows of one atomic entity, keyed from 1 for placed fields. In the entity at key 0 of a
	 * group, only row 0 exists, and it serves as the group's summary row.
	 */
	private class AlignmentAtomicEntity {
		SafeMap<AlignmentRow> rows = new SafeMap<AlignmentRow>() {
			@Override AlignmentRow newInstance() {
				return new AlignmentRow();
			}
		};
	};

	/**
	 * Entities for one FormGroup. Each top-level field of the group gets its own entity at keys 1,
	 * 2, … through addAlignmentAtomicEntity. Key 0 is created lazily by getAlignmentRow and holds
	 * the summary row that every entity is aligned to.
	 */
	private class AlignmentGroup {
		SafeMap<AlignmentAtomicEntity> atomicEntities = new SafeMap<AlignmentAtomicEntity>() {
			@Override AlignmentAtomicEntity newInstance() {
				return new AlignmentAtomicEntity();
			}
		};
		private int lastAtomicEntity;

		private AlignmentGroup() {
			lastAtomicEntity = 0;
		}

		/**
		 * Returns the entity added most recently. If no entity has been added yet, SafeMap.get
		 * creates and returns entity 0.
		 */
		public AlignmentAtomicEntity getLastAlignmentAtomicEntity() {
			return atomicEntities.get(lastAtomicEntity);
		}

		public void addAlignmentAtomicEntity() {
			atomicEntities.put(++lastAtomicEntity, new AlignmentAtomicEntity());
		}
	};

	/**
	 * Mutable holder, so that positionField can pass the previous field and column it computed
	 * back to positionFieldsOfAtomicEntity.
	 */
	private class ByRefArguments{
		int nPrevField;
		int nPrevColumn;
	}
	
	private static final int INNERFLD_SPACE = 1;
	private static final int ROWLOWERBOUND = 1;

	/**
	 * Every group that directly holds fields, in the order alignGroups first meets them. This
	 * insertion order drives all later passes.
	 */
	LinkedHashMap<FormGroup, AlignmentGroup> alignmentGroups = new LinkedHashMap<FormGroup, AlignmentGroup>();
	/**
	 * Groups whose groupAlignment is 1. Their columns from 2 on are aligned with one another in
	 * adjustPositionsAlignmentGroups.
	 */
	LinkedHashMap<FormGroup, AlignmentGroup> alignedGroups = new LinkedHashMap<FormGroup, AlignmentGroup>();
	/**
	 * Groups whose groupAlignment is 1 or negative. Their column 1 is aligned with the shared
	 * template.
	 */
	LinkedHashMap<FormGroup, AlignmentGroup> alignedGroupsFirstColumn = new LinkedHashMap<FormGroup, AlignmentGroup>();

	PhysicalFormLayout form;
	RelatedComponents relatedComponents;

	/**
	 * Label width and control width of the field being placed. determineLengthAdditions sets them,
	 * and positionField reads them right after.
	 */
	private int addLabelLength;
	private int addControlLength;

	/**
	 * Running line counter and the height of the current visual row. savePositions and the
	 * recursive calculateYPosition both use them.
	 */
	private int yPosition;
	private int rowHeight;

	private boolean gbPreview;
	/**
	 * Column currently being filled. positionFieldsOfAtomicEntity changes it and restores it after
	 * recursion, and the AlignmentRow constructor reads it.
	 */
	private int aColumn;
	private boolean logDebugInfo = false;
	/**
	 * Debug output to standard out is switched on by setting the FormDefinitionLog system property
	 * to any value.
	 */
	public FormAlignment(PhysicalFormLayout form, RelatedComponents relatedComponents) {
		if (System.getProperty("FormDefinitionLog") != null)
			logDebugInfo = true;
		this.form = form;
		this.relatedComponents = relatedComponents;
	}

	
	/**
	 * For every group, entity, row and column (starting at the row's firstColumn), copies the
	 * positions of each placed field into its FormField as strings. The summary entity 0 is
	 * visited too, but its columns hold no formFields, so it only advances yPosition. Row numbers
	 * written here are provisional: yPosition is then reset, and calculateYPosition overwrites
	 * rowScreenPosition for every field it visits.
	 */
	private void savePositions() {
				yPosition = 0;

		for(AlignmentGroup alignmentGroup : alignmentGroups.values()) {
			for(AlignmentAtomicEntity atomicEntity : alignmentGroup.atomicEntities.values()) {
				for(AlignmentRow rd : atomicEntity.rows.values()) {
					// Each row starts one line further down, plus any lines its labels above need.
					yPosition = yPosition + 1 + rd.labelAboveHeight;
					for(Entry<Integer, AlignmentColumn> e1 : rd.columns.tailMap(rd.firstColumn, true).entrySet()) {
						AlignmentColumn cd = e1.getValue();
						for(Entry<Integer, FormField> e2 : cd.formFields.entrySet()) {
		                	FormField lField = e2.getValue();
		                    // alignmentPositions.get creates a zero entry if this field index has
		                    // none.
		                    int lLabelX = cd.alignmentPositions.get(e2.getKey()).labelXPosition;
		                    int lCntrlX = cd.alignmentPositions.get(e2.getKey()).controlXPosition;

		                    // A label X of -1 means no separate label, so xPositionLabel keeps its
		                    // previous value.
		                    if (lLabelX != -1){
		                    	lField.xPositionLabel = String.valueOf(lLabelX);
		                       // If check box position at control position
		                       if(cd.contains(e2.getKey(), Contains.CHECKBOX)){
		                       	lField.columnScreenPosition = String.valueOf(lCntrlX);
		                       	lField.rowScreenPosition = String.valueOf(yPosition);
		                       }
		                    }

		                    // If the control is present and not checkbox
		                    if(lCntrlX != -1 && cd.contains(e2.getKey(), Contains.CONTROL)){
		                    	lField.columnScreenPosition = String.valueOf(lCntrlX);
		                    	lField.rowScreenPosition = String.valueOf(yPosition);
		                    }

		
							// endXPosition starts as the absolute end X. From column 2 on, the
							// summary row's nLastPos for the previous column is subtracted, making
							// the value relative. For example, an end of 30 after a previous
							// column ending at 20 is written as 10.
							lField.endXPosition = String.valueOf(cd.alignmentPositions.get(e2.getKey()).endPosition);
		                    if(e1.getKey() > 1){
		                        int lTmp = getAlignmentRow(alignmentGroup).columns.get(e1.getKey() - 1).nLastPos;
		                        lField.endXPosition = String.valueOf(Integer.valueOf(lField.endXPosition) - lTmp);
		                    }
		                    lField.columnID = String.valueOf(e1.getKey());
		
							if(lField.columnScreenPosition.equals("0")){
								// Form designer cannot handle position 0 positions
								lField.columnScreenPosition = "1"; // start at first column screen position
								lField.rowScreenPosition = "1"; // start at first row screen position
							}
		
		                }
					}
				}
			}
		}		
		// Reset before the Y pass so that calculateYPosition counts from the top of the form.
		yPosition = 0;
		calculateYPosition(form);
		
	}

	/**
	 * Depth-first walk over the form's children in order, advancing yPosition. A field raises
	 * yPosition only by how much taller it is than the current rowHeight, so fields sharing a row
	 * cost the height of the tallest one. rowHeight is reset to 0 only when the field has a parent
	 * field and its sequenceMode differs from that parent's followUpField. A group box that is
	 * shown and not empty adds one line before its content and one after.
	 */
	private boolean calculateYPosition(TDEParentNode startNode) {
        boolean mCalculateYPos = true;

        List<TDEParentNode> children = form.getChildren(startNode);
        for(TDEParentNode child : children) {
        
			
			int thisFieldHeight = 0;

			if (child instanceof FormField){
				FormField parentField = form.findField(((FormField)child).parentField);
	            // Check if multiple rows of parent exiting
	            if (parentField != null && !((FormField)child).sequenceMode.equals(parentField.followUpField)){
	            	rowHeight = 0;
	            }

				thisFieldHeight += getControlHeight((FormField)child);
	
	            
	            // The field is higher than the currently existing one
	            if( thisFieldHeight > rowHeight){
	                // increase, but subtract the current rowheight to prevent double addition
	                yPosition = yPosition + thisFieldHeight - rowHeight;
	                rowHeight = thisFieldHeight;
	            }
				
				// Row positions are 1-based, so a field still at yPosition 0 is put on row 1.
				if (yPosition ==0) ((FormField)child).rowScreenPosition = "1";
				else ((FormField)child).rowScreenPosition = String.valueOf(yPosition);
	
			}
			if (child instanceof FormGroup){
				FormGroup fg = (FormGroup)child;
				// Add a row for the group box itself
				if (Boolean.valueOf(fg.showGroupBox)){
					if (!fg.firstField.isEmpty() || !fg.firstChildGroup.isEmpty()){ // And it is not empty
						yPosition++;
					}
				}

				// If in a main group -> always count a void for the left border
				if (fg.level.equals("1") && !Boolean.valueOf(fg.virtualGroup)) {
					// Integer.valueOf throws NumberFormatException if nrSubGroups is not a whole
					// number.
					FormGroup parentGroup = form.findGroup(fg.parentGroup);
	
					if (parentGroup != null && Integer.valueOf(parentGroup.nrSubGroups) > 100){
						yPosition++;
					}
				}

			}
				
			// Call lower formField
			if (children.size() > 0){
				// children is this node's list, which is non-empty inside the loop, so every child
				// is descended into.
				if (!calculateYPosition(child))
	                return false;
				}
	
	        // Closing line of the group box, counted after the group's content.
	        if (child instanceof FormGroup){
				FormGroup fg = (FormGroup)child;
				if (Boolean.valueOf(fg.showGroupBox)){
					if (!fg.firstField.isEmpty() || !fg.firstChildGroup.isEmpty()){ // And it is not empty
						yPosition++;
					}
				}
	        }
	    }

		
		return mCalculateYPos;
	}

	/**
	 * Lines a field occupies. A plain label takes 0, and most controls take 1. An option set takes
	 * the number of its domain's enumerations when the domain lists them, and a field with a TEXT
	 * domain takes displayHeight. The label then adds labelHeightDetail, or one less when it sits
	 * beside a control and shares its first line. Examples: an option set with 3 values and a
	 * one-line side label gives 3; a normal string with a one-line label above gives 2; a plain
	 * one-line label gives 1.
	 */
	private int getControlHeight(FormField formField) {
		// Get height based on whether a control is used
		int giControlHeight = 0;
    	if(hasControl(formField)) {
	        if (FourglstudioEnums.WindowsControl.Image.getItemIndex().equals(formField.windowsControl)){
	            giControlHeight = 1;
	        }
	        // CheckBox
	        else if (FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(formField.windowsControl)){
	            giControlHeight = 1;
	        }
	        // Enum
	        else if (FourglstudioEnums.WindowsControl.ListBoxEnum.getItemIndex().equals(formField.windowsControl)){
	            giControlHeight = 1;
	        }  
	        else if (FourglstudioEnums.WindowsControl.ListBoxString.getItemIndex().equals(formField.windowsControl)){
	                giControlHeight = 1;
	        }
	        // Other Character / Boolean inputs
	        else if (FourglstudioEnums.WindowsControl.NormalString.getItemIndex().equals(formField.windowsControl)){
	            giControlHeight = 1;
	        }
	        // ComboBox
	        else if (FourglstudioEnums.WindowsControl.ComboBox.getItemIndex().equals(formField.windowsControl)){
	            giControlHeight = 1;
	        }
	        else if (FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(formField.windowsControl)){
	            giControlHeight = 1;
	            // When the domain is not found or lists no enumerations, the height stays 1.
	            FourglDomain fglDomain = relatedComponents.getRelatedDomain(formField.domain);
	            if (fglDomain != null && fglDomain.getEnumerations() != null) {
	            	giControlHeight = fglDomain.getEnumerations().size();
	            }       
	        }
	        else {
	        	FourglDomain fglDomain = relatedComponents.getRelatedDomain(formField.domain);
	            // Memo field
	            if ( fglDomain != null && FourglstudioEnums.DomainDataType.findByDescription(fglDomain.getDatatype()) ==  FourglstudioEnums.DomainDataType.TEXT){
	                // Integer.valueOf throws NumberFormatException if displayHeight is not a whole
	                // number.
	                giControlHeight = Integer.valueOf(formField.displayHeight);
	            }
	            else {
	                // All other
	                giControlHeight = 1;
	            }
	        }
    	} 
    	
    	// The label adds its height; a label left or right of a control shares the control's first line
		if (!formField.fieldLabel.isEmpty()){
            if (!FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex().equals(formField.labelPosition)
            		&& hasControl(formField))  { // Label left or right
                giControlHeight = giControlHeight + Integer.valueOf(formField.labelHeightDetail) - 1;
            } else { // Label above or no control
            	giControlHeight = giControlHeight + Integer.valueOf(formField.labelHeightDetail);
            }	
        }
		
		return giControlHeight;
    }

	/**
	 * Checks whether the field has a control, i.e. is not a plain label.
	 */
	private boolean hasControl(FormField formField) {
	
		return !FourglstudioEnums.WindowsControl.Label.getItemIndex().equals(formField.windowsControl);
					}

	/**
	 * Builds a template of column positions from one reference group, widens it until every
	 * aligned group fits, then writes it back. A reference is chosen only while firstTime is set.
	 * It is the group in alignedGroups whose summary row has the highest column key, or, when
	 * alignedGroups is empty and the current group is in alignedGroupsFirstColumn, the highest
	 * such group in alignedGroupsFirstColumn. firstTime is cleared once a template has been
	 * applied, so later iterations pick no reference and the work runs at most once.
	 */
	private void adjustPositionsAlignmentGroups() {
		
		logDebugInfo("");
		logDebugInfo("********************* adjustPositionsAlignmentGroups ****************************");
		logDebugInfo("");
		boolean firstTime = true;
		
		for (Entry<FormGroup, AlignmentGroup> lIndex : alignmentGroups.entrySet()) {
			boolean lMaxAlGroups = false;
			Entry<FormGroup, AlignmentGroup> lAlGrpi = null;
			int lMaxAlGroupCols1 = -1;
			Entry<FormGroup, AlignmentGroup> lIndex3 = null;

			if(firstTime && alignedGroupsFirstColumn.containsKey(lIndex.getKey())){
				for(Entry<FormGroup, AlignmentGroup> e : alignedGroupsFirstColumn.entrySet()) {
					lMaxAlGroups = true;
						// Each candidate is compared through its summary row (entity 0, row 0).
						// Only a strictly higher column key replaces the current pick, so on a tie
						// the group met first wins.
						if (e.getValue().atomicEntities.get(0).rows.get(0).columns.lastKey() > lMaxAlGroupCols1){
							lIndex3 = e;
							lMaxAlGroupCols1 = e.getValue().atomicEntities.get(0).rows.get(0).columns.lastKey();
						}
				}
			}
			
			lMaxAlGroups = false;
			int lMaxAlGroupCols2 = -1;
			Entry<FormGroup, AlignmentGroup> lIndex4 = null;
			
			if(firstTime) {
				for (Entry<FormGroup, AlignmentGroup> e : alignedGroups.entrySet()) {
					lMaxAlGroups = true;
					if (e.getValue().atomicEntities.get(0).rows.get(0).columns.lastKey() > lMaxAlGroupCols2){
						lIndex4 = e;
						lMaxAlGroupCols2 = e.getValue().atomicEntities.get(0).rows.get(0).columns.lastKey();
					}
				}
			}

			if (firstTime && !lMaxAlGroups){
				lAlGrpi = lIndex3;
			} else {
				lAlGrpi = lIndex4;
			}
		
			if (lAlGrpi != null){
				// The template is a plain TreeMap of new objects, so widening it does not touch
				// the reference group until the write-back. Key 0 of the summary row is skipped.
				TreeMap<Integer, AlignmentColumn> columns = new TreeMap<Integer, AlignmentColumn>();

				for (Entry<Integer, AlignmentColumn> alignmentColumnEntry : lAlGrpi.getValue().atomicEntities.get(0).rows.get(0).columns.tailMap(0, false).entrySet()) {
					AlignmentColumn alignmentColumn = new AlignmentColumn();
					AlignmentPositions alignmentPositions = new AlignmentPositions();
					alignmentColumn.alignmentPositions.put(1, alignmentPositions);
					columns.put(alignmentColumnEntry.getKey(), alignmentColumn);
					AlignmentPositions ap = alignmentColumnEntry.getValue().alignmentPositions.get(1);
				// In a check-box-only reference group the box sits at the control X. The
				// template's label X therefore takes that control X, and its control X takes the
				// column end nLastPos.
				if (!Boolean.valueOf(lAlGrpi.getKey().checkBoxesOnly)) {
					alignmentPositions.labelXPosition = ap.labelXPosition;
					alignmentPositions.controlXPosition = ap.controlXPosition;
					alignmentColumn.nLastPos = alignmentColumnEntry.getValue().nLastPos;
				} else {
					alignmentPositions.labelXPosition = ap.controlXPosition;
					alignmentPositions.controlXPosition = alignmentColumnEntry.getValue().nLastPos;
					alignmentColumn.nLastPos = alignmentColumnEntry.getValue().nLastPos;
				}
					logDebugInfo("labelXPos:" + alignmentPositions.labelXPosition +  " controlXPos:" +alignmentPositions.controlXPosition +  " lastPos:" + alignmentColumn.nLastPos);					
			}
			
				logDebugInfo("");
				logDebugInfo("************************ AdjustPositionsAlignmentGroupColumns ************************");
				logDebugInfo("");

				// Columns are processed in ascending order because each call shifts every template
				// column to the right of the one being processed. Column 1 is widened against all
				// first-column-aligned groups; later columns only against fully aligned groups.
				for (Entry<Integer, AlignmentColumn> columnEntry : columns.entrySet()) {
					if (columnEntry.getKey() == 1) {
						adjustPositionsAlignmentGroupColumns(alignedGroupsFirstColumn, columns, lAlGrpi, columnEntry.getKey());
					} else {
						adjustPositionsAlignmentGroupColumns(alignedGroups, columns, lAlGrpi, columnEntry.getKey());
					}
				}

				logDebugInfo("************************ Back in adjustPositionsAlignmentGroups ***************************");

				// Write-back. Fully aligned groups take the template values column by column, but
				// only for summary columns whose label X, control X and nLastPos are all non-zero.
				for(Entry<FormGroup, AlignmentGroup> e : alignedGroupsFirstColumn.entrySet()) {
					SafeMap<AlignmentColumn> cs = e.getValue().atomicEntities.get(0).rows.get(0).columns;
					if (alignedGroups.containsKey(e.getKey())) {
						for (Entry<Integer, AlignmentColumn> anAlignmentColumnEntry: cs.tailMap(0, false).entrySet()) {
							AlignmentColumn c = columns.get(anAlignmentColumnEntry.getKey());
							int savedLabelXPos = anAlignmentColumnEntry.getValue().alignmentPositions.get(1).labelXPosition;
							int savedControlXPos = anAlignmentColumnEntry.getValue().alignmentPositions.get(1).controlXPosition;
							int savedLastPos = anAlignmentColumnEntry.getValue().nLastPos;
							if(savedLabelXPos!=0 && savedControlXPos!=0 && savedLastPos!=0){
								logDebugInfo("savedLabelPos:" + savedLabelXPos +  " savedControlPos:" +savedControlXPos +  " savedLastPos:" + savedLastPos);						

								anAlignmentColumnEntry.getValue().alignmentPositions.get(1).labelXPosition = c.alignmentPositions.get(1).labelXPosition;
								anAlignmentColumnEntry.getValue().alignmentPositions.get(1).controlXPosition = c.alignmentPositions.get(1).controlXPosition;
								anAlignmentColumnEntry.getValue().nLastPos = c.nLastPos;
								logDebugInfo("anAlignmentColumnEntryLabelPos:" + anAlignmentColumnEntry.getValue().alignmentPositions.get(1).labelXPosition +  " anAlignmentColumnEntryControlPos:" +anAlignmentColumnEntry.getValue().alignmentPositions.get(1).controlXPosition +  " anAlignmentColumnEntryLastPos:" + anAlignmentColumnEntry.getValue().nLastPos);						
							}
						}					
					} else {
						// Are the labels aligned with a label before the group with checkbox(es) only
						if (!cs.isEmpty() && !Boolean.valueOf(e.getKey().checkBoxesOnly)) {
							// A group aligned on the first column only is moved right, never left,
							// so its column 1 control lines up with the template. Example: group
							// control 12 and template control 15 give lPosDiff 3. Label and
							// control take the template values, and nLastPos and every column from
							// 2 on move right by 3.
							AlignmentPositions ap1 = cs.get(1).alignmentPositions.get(1);
							AlignmentPositions ap2 = columns.get(1).alignmentPositions.get(1);
							int lPosDiff = -ap1.controlXPosition + ap2.controlXPosition;

							if (lPosDiff > 0) {
								ap1.labelXPosition = ap2.labelXPosition;
								ap1.controlXPosition = ap2.controlXPosition;
								cs.get(1).nLastPos += lPosDiff;
								logDebugInfo("anAlignmentColumnLabelPos:" + ap1.labelXPosition +  " anAlignmentColumnControlPos:" +ap1.controlXPosition +  " anAlignmentColumnLastPos:" + cs.get(1).nLastPos);						
								
								for (AlignmentColumn anAlignmentColumn : cs.tailMap(2, true).values()) {
									anAlignmentColumn.alignmentPositions.get(1).labelXPosition += lPosDiff;
									anAlignmentColumn.alignmentPositions.get(1).controlXPosition += lPosDiff;
									anAlignmentColumn.nLastPos += lPosDiff;
									logDebugInfo("anAlignmentColumnLabelPos:" + anAlignmentColumn.alignmentPositions.get(1).labelXPosition +  " anAlignmentColumnControlPos:" +anAlignmentColumn.alignmentPositions.get(1).controlXPosition +  " anAlignmentColumnLastPos:" + anAlignmentColumn.nLastPos);						
								}
				
							}
						}
					}
				}
				firstTime = false;
			}
		}

	}		

	/**
	 * Widens template column lColumn so that each group in alignedGroupsMap fits, in three steps:
	 * label start, control start, then column end. Each step only moves the template right, and it
	 * carries every later template column along. A negative difference from one step is kept in
	 * lNegDiff and subtracted in the next step. This compares distances from the previous edge
	 * rather than absolute positions. Example: group label 5 and control 20 against template label
	 * 8 and control 21. The label step gives -3; the control step gives 20 - 21 + 3 = 2, moving
	 * the template control to 23.
	 */
	private void adjustPositionsAlignmentGroupColumns(
			LinkedHashMap<FormGroup, AlignmentGroup> alignedGroupsMap, TreeMap<Integer, AlignmentColumn> columns, Entry<FormGroup, AlignmentGroup> lAlGrpi, int lColumn) {
		
		for(Entry<FormGroup, AlignmentGroup> lThisAlGrpi : alignedGroupsMap.entrySet()) {
			SafeMap<AlignmentColumn> cs = lThisAlGrpi.getValue().atomicEntities.get(0).rows.get(0).columns;
			AlignmentPositions ap1 = cs.get(lColumn).alignmentPositions.get(1);
			AlignmentPositions ap2 = columns.get(lColumn).alignmentPositions.get(1);
			
			if (!Boolean.valueOf(lThisAlGrpi.getKey().checkBoxesOnly)) {  // Equals : labels 
				if (lColumn <= cs.lastKey()) {
					int lPosDiff = ap1.labelXPosition - ap2.labelXPosition;
					
					if (lPosDiff > 0) {
						// The inclusive tailMap moves this column as well as all later ones.
						for (AlignmentColumn anAlignmentColumn : columns.tailMap(lColumn, true).values()) {
							anAlignmentColumn.alignmentPositions.get(1).labelXPosition += lPosDiff;
							anAlignmentColumn.alignmentPositions.get(1).controlXPosition += lPosDiff;
							anAlignmentColumn.nLastPos += lPosDiff;
							logDebugInfo("loopLabelXPos:" + anAlignmentColumn.alignmentPositions.get(1).labelXPosition + " loopControlXPos:" + anAlignmentColumn.alignmentPositions.get(1).controlXPosition);
						}
						
					}
					int lNegDiff = 0;
					if (lPosDiff < 0) {
						lNegDiff=lPosDiff;
					}
					lPosDiff = ap1.controlXPosition - ap2.controlXPosition - lNegDiff;
					
					if (lPosDiff > 0) {
						ap2.controlXPosition += lPosDiff;
						columns.get(lColumn).nLastPos += lPosDiff;
						// Here this column's control and end were moved directly above, so the
						// exclusive tailMap moves only the later columns.
						for (AlignmentColumn anAlignmentColumn : columns.tailMap(lColumn, false).values()) {
							anAlignmentColumn.alignmentPositions.get(1).labelXPosition += lPosDiff;
							anAlignmentColumn.alignmentPositions.get(1).controlXPosition += lPosDiff;
							anAlignmentColumn.nLastPos += lPosDiff;
							logDebugInfo("loopLabelXPos:" + anAlignmentColumn.alignmentPositions.get(1).labelXPosition + " loopControlXPos:" + anAlignmentColumn.alignmentPositions.get(1).controlXPosition);
						}
						
					}					
					if (lPosDiff < 0) {
						lNegDiff=lPosDiff;
					}
					// Adjust lastPositions
					
					// With the first column only the group aligned columns should be aligned (not the others)
					// => only adjust size when no first column or group aligned with first column
					if (lColumn == 1 && !alignedGroups.containsKey(lThisAlGrpi.getKey())) {
					} else {
						// If the control step was not negative, the label step's negative
						// difference stays in lNegDiff and is used here.
						lPosDiff = cs.get(lColumn).nLastPos - columns.get(lColumn).nLastPos - lNegDiff;
						if (lPosDiff > 0) {
							columns.get(lColumn).nLastPos += lPosDiff;
							for (AlignmentColumn anAlignmentColumn : columns.tailMap(lColumn, false).values()) {
								anAlignmentColumn.alignmentPositions.get(1).labelXPosition += lPosDiff;
								anAlignmentColumn.alignmentPositions.get(1).controlXPosition += lPosDiff;
								anAlignmentColumn.nLastPos += lPosDiff;
								logDebugInfo("loopLabelXPos:" + anAlignmentColumn.alignmentPositions.get(1).labelXPosition + " loopControlXPos:" + anAlignmentColumn.alignmentPositions.get(1).controlXPosition);
							}
							
						}					
					}
				}
			} else { // case cBxOnly
				// One column left of the current one
				if (lColumn <= cs.lastKey()-1) {
					// For a check-box-only group, its box (control X) is compared with the
					// template's label X, and its nLastPos with the template's control X. This
					// matches how a template is built from a check-box-only reference.
					int lPosDiff = ap1.controlXPosition - ap2.labelXPosition;
					
					if (lPosDiff > 0) {
						for (AlignmentColumn anAlignmentColumn : columns.tailMap(lColumn, true).values()) {
							anAlignmentColumn.alignmentPositions.get(1).labelXPosition += lPosDiff;
							anAlignmentColumn.alignmentPositions.get(1).controlXPosition += lPosDiff;
							anAlignmentColumn.nLastPos += lPosDiff;
							logDebugInfo("loopLabelXPos:" + anAlignmentColumn.alignmentPositions.get(1).labelXPosition + " loopControlXPos:" + anAlignmentColumn.alignmentPositions.get(1).controlXPosition);
						}
						
					}					
					int lNegDiff = 0;
					if (lPosDiff < 0) {
						lNegDiff=lPosDiff;
					} 
					lPosDiff = cs.get(lColumn).nLastPos - ap2.controlXPosition - lNegDiff;
					
					if (lPosDiff > 0) {
						ap2.controlXPosition += lPosDiff;
						columns.get(lColumn).nLastPos += lPosDiff;
						for (AlignmentColumn anAlignmentColumn : columns.tailMap(lColumn, false).values()) {
							anAlignmentColumn.alignmentPositions.get(1).labelXPosition += lPosDiff;
							anAlignmentColumn.alignmentPositions.get(1).controlXPosition += lPosDiff;
							anAlignmentColumn.nLastPos += lPosDiff;
							logDebugInfo("loopLabelXPos:" + anAlignmentColumn.alignmentPositions.get(1).labelXPosition + " loopControlXPos:" + anAlignmentColumn.alignmentPositions.get(1).controlXPosition);
						}
						
					}					
					if (lPosDiff < 0 ) {
						lNegDiff=lPosDiff;
					}
					
					// With the first column only the group aligned columns should be aligned (not the others)
					// => only adjust size when no first column or group aligned with first column
					// Previous first means the lowest key
					if (columns.firstKey().equals(lColumn) && !alignedGroups.containsKey(lThisAlGrpi.getKey())) {
					} else {
						lPosDiff = cs.get(lColumn).nLastPos - columns.get(lColumn).nLastPos - lNegDiff;
						if (lPosDiff > 0) {
							columns.get(lColumn).nLastPos += lPosDiff;
							for (AlignmentColumn anAlignmentColumn : columns.tailMap(lColumn, false).values()) {
								anAlignmentColumn.alignmentPositions.get(1).labelXPosition += lPosDiff;
								anAlignmentColumn.alignmentPositions.get(1).controlXPosition += lPosDiff;
								anAlignmentColumn.nLastPos += lPosDiff;
								logDebugInfo("loopLabelXPos:" + anAlignmentColumn.alignmentPositions.get(1).labelXPosition + " loopControlXPos:" + anAlignmentColumn.alignmentPositions.get(1).controlXPosition);
							}
							
						}					
					}					
				}
			}
		}
		
	}
	/**
	 * Summary row of a group: row 0 of entity 0, created empty on first use. Every entity of the
	 * group is aligned to the per-column positions it holds.
	 */
	private AlignmentRow getAlignmentRow(AlignmentGroup anAlignmentGroup) {
		return anAlignmentGroup.atomicEntities.get(0).rows.get(0);
	}
	
	private void shiftColumnsRight(AlignmentGroup anAlignmentGroup, int startFromColumn, int shift) {
		shiftColumnsRight(anAlignmentGroup, startFromColumn, shift, false);
	}
	
	/**
	 * Moves summary columns from startFromColumn (inclusive) right by shift, together with their
	 * nLastPos. With checkboxesOnly, the label X stays where it is. A shift of 0 changes nothing.
	 */
	private void shiftColumnsRight(AlignmentGroup anAlignmentGroup, int startFromColumn, int shift, boolean checkboxesOnly) {
		for (AlignmentColumn column : getAlignmentRow(anAlignmentGroup).columns.tailMap(startFromColumn, true).values()) {
			AlignmentPositions positions = column.alignmentPositions.get(1);
			if (!checkboxesOnly) positions.labelXPosition += shift;
			positions.controlXPosition += shift;
			column.nLastPos += shift;
			logDebugInfo("loopLabelX:" + positions.labelXPosition + " loopControlX:" + positions.controlXPosition + " loopLastPos:" + column.nLastPos);
		}
	}
	
	private int max(int i1, int i2) {
		if (i1 > i2) return i1; else return i2;
	}
	
	/**
	 * Called once a column of a row is complete. It climbs from oField through its parent fields
	 * while each parent keeps its children behind it. If, on the way, a parent's follow-up field
	 * has a sequenceMode that oNodX's sequenceMode does not end with, the column counts as
	 * belonging to an earlier row, and label and control are not re-aligned. Afterwards the
	 * summary column's nLastPos is raised to the current column's. If the summary row has more
	 * columns, the next one is pushed to start at least one past this column's end.
	 */
	private void adjustPositionsProcessedColumn(FormGroup formGroup, AlignmentAtomicEntity lastAtomicEntity,
			int nRow,
			int nColumn, int nPrevField,
			int nPrevRow,
			int nPrevCol, FormField oField) {
	
		AlignmentGroup ag = alignmentGroups.get(formGroup);
	
		AlignmentRow tSavedRow = getAlignmentRow(ag);

		boolean bFound = false;
		boolean bColumnOfPrevRow = false;
		FormField oNodX = oField;
		while (!bFound && !bColumnOfPrevRow) {
			FormField parentField = null;
			if (oNodX != null) parentField = form.findField(oNodX.parentField);
			if (parentField != null){
				if (!Boolean.valueOf(parentField.childFieldsBehind)){
					bFound = true;
		        }
		    } else {
		    	bFound = true;
			}

			if (!bFound){
			    FormField aFormField = null;
			    if (parentField != null) aFormField = form.findField(parentField.followUpField);
					if (aFormField != null && oNodX != null  && !oNodX.sequenceMode.endsWith(aFormField.sequenceMode)){
			        bColumnOfPrevRow = true;
			    } else {
			    	bColumnOfPrevRow = false;
				}
				oNodX = parentField;
			}
		}

	
		if (!bColumnOfPrevRow) {
		    // The label step runs first. It returns the side label X of field 1, or -1 when there
		    // is none, which changes how the control step seeds and compares.
		    int nTmp = adjustPositionsProcessedColumnLabel(ag, lastAtomicEntity, nRow, nColumn, nPrevField, nPrevRow, nPrevCol);
		    adjustPositionsProcessedColumnControl(formGroup, lastAtomicEntity, nRow, nColumn, nTmp, nPrevField, nPrevRow);
		}
	
		int nTmp = lastAtomicEntity.rows.get(nRow).columns.get(nColumn).nLastPos;
		if (nTmp > tSavedRow.columns.get(nColumn).nLastPos) {
			tSavedRow.columns.get(nColumn).nLastPos = nTmp;
		}
	
	    if (lastAtomicEntity.rows.get(nRow).columns.lastKey() < tSavedRow.columns.lastKey()){
	        // Example: summary nLastPos 20 and next label X 18 give nPosDiff 20 - 18 + 1 = 3, so
	        // the columns from nColumn + 1 move right by 3 and the label starts at 21.
	        int nPosDiff = tSavedRow.columns.get(nColumn).nLastPos - tSavedRow.columns.get(nColumn + 1).alignmentPositions.get(1).labelXPosition + 1;
	        if (nPosDiff > 0){
	        	shiftColumnsRight(ag, nColumn + 1, nPosDiff);
	        }
	    }
	}
	
	/**
	 * Aligns the control X of the current column with the summary column. It first finds the first
	 * slot whose parent field is missing or does not keep children behind. That slot's control X
	 * (set equal to its label X when field 1's label is above) becomes nLastControlPos, which
	 * stays -1 if no slot qualifies. A positive difference moves the summary control and all later
	 * summary columns right. A negative difference moves this column's control, and the slots
	 * after it, right instead.
	 */
	private void adjustPositionsProcessedColumnControl( FormGroup formGroup, AlignmentAtomicEntity lastAtomicEntity, int nRow, int nColumn,
			int nFirstLabelPos,
			int nPrevField, int nPrevRow) {
	
		//Adjust processedColumn Control
		FormField nodeX;
		int nPosDiff = 0;
		int nI;
	
		AlignmentRow tCurRow = lastAtomicEntity.rows.get(nRow);
		AlignmentGroup ag = alignmentGroups.get(formGroup);
		
		AlignmentRow tSavedRow = getAlignmentRow(ag);
		int nLastControl;
		int nLastControlPos;
		FormField parentField;
		nLastControlPos = -1;
		int curUpperBound = tCurRow.columns.get(nColumn).alignmentPositions.lastKey();
		nI = 1;
		nLastControl = nI;
		do {
			nodeX = tCurRow.columns.get(nColumn).formFields.get(nI);
	        parentField = form.findField(nodeX.parentField);
	
	        AlignmentPositions p1 = tCurRow.columns.get(nColumn).alignmentPositions.get(nI);
	
	        if (parentField == null) {
	            if (tCurRow.columns.get(nColumn).formFields.get(1).labelPosition.equals(FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex())){
	                p1.controlXPosition = p1.labelXPosition;
	            }
	            nLastControlPos = p1.controlXPosition;
	            nLastControl = nI;
	            break;
	        }
	        else if (!Boolean.valueOf(parentField.childFieldsBehind)){
	            if (tCurRow.columns.get(nColumn).formFields.get(1).labelPosition.equals(FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex())){
	                p1.controlXPosition = p1.labelXPosition;
	            }
	            nLastControlPos = p1.controlXPosition;
	            nLastControl = nI;
				break;
	        }
			nI++;
		} while (nI <= curUpperBound);
	
	
		AlignmentColumn c2 = tSavedRow.columns.get(nColumn);
		AlignmentColumn c4 = tCurRow.columns.get(nColumn);

		AlignmentPositions p2 = c2.alignmentPositions.get(1);
		AlignmentPositions p4 = c4.alignmentPositions.get(nLastControl);
	
		if (nLastControlPos != -1) {
		    // On a later row, the comparison is against the summary position of the previous field
		    // nPrevField; otherwise it is against slot 1.
		    if (nPrevRow < nRow){
		        nPosDiff = nLastControlPos - c2.alignmentPositions.get(nPrevField).controlXPosition;
		    } else {
		    	nPosDiff = nLastControlPos - p2.controlXPosition;
			}
		
			if(nFirstLabelPos == -1) {
		        if (!FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(tCurRow.columns.get(nColumn).formFields.get(nLastControl).windowsControl)
		            && !FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(tCurRow.columns.get(nColumn).formFields.get(nLastControl).windowsControl)){
		            // A summary control of 0 is unset, so it is seeded from the previous row's
		            // field or from this column. The difference is then recomputed, giving 0 when
		            // seeded from this column on the same row.
		            if (p2.controlXPosition == 0) {
		                if (nPrevRow < nRow){
		                    p2.controlXPosition = lastAtomicEntity.rows.get(nPrevRow).columns.get(nColumn).alignmentPositions.get(nPrevField).controlXPosition;
		                } else {
							p2.controlXPosition = tCurRow.columns.get(nColumn).alignmentPositions.get(nLastControl).controlXPosition;
						}
						
		                nPosDiff = nLastControlPos - p2.controlXPosition;
		            }
		
		            // Slot 0 of the summary column stores an end value. On the same row, when that
		            // value is smaller than this column's end, it becomes this column's end minus
		            // the previous summary column's slot-0 end.
		            AlignmentPositions p3 = c2.alignmentPositions.get(0);
		
					if (p3.endPosition < tCurRow.columns.get(nColumn).alignmentPositions.get(nLastControl).endPosition && nPrevRow == nRow){
                        p3.endPosition = tCurRow.columns.get(nColumn).alignmentPositions.get(nLastControl).endPosition
                                - tSavedRow.columns.get(nColumn - 1).alignmentPositions.get(0).endPosition;
					}
		        }
		
				if (p2.labelXPosition == 0) {
		            if (nPrevRow < nRow){
		                p2.labelXPosition = lastAtomicEntity.rows.get(nPrevRow).columns.get(nColumn).alignmentPositions.get(nPrevField).controlXPosition;
		            } else {
						p2.labelXPosition=tCurRow.columns.get(nColumn).alignmentPositions.get(nLastControl).controlXPosition;
		                // Example: current control 15 and previous summary column ending at 18
		                // give nPosDiff 15 - 18 - 1 = -4, which pushes this column right by 4.
		                if (tCurRow.columns.get(nColumn).alignmentPositions.get(nLastControl).controlXPosition < tSavedRow.columns.get(nColumn - 1).nLastPos && nPrevRow == nRow){
                            nPosDiff = nLastControlPos - tSavedRow.columns.get(nColumn - 1).nLastPos - 1;
                        }
		            }
		        }
		
		
			} else if (p2.labelXPosition == p2.controlXPosition && p2.labelXPosition > 1){
	            int nPosDiff2;
	            if (nPrevRow < nRow){
	                nPosDiff2 = nLastControlPos - c2.alignmentPositions.get(nPrevField).endPosition-1;
	            }else {
	            	nPosDiff2 = nLastControlPos - (p2.endPosition - 1);
				}
	
	
				if (nPosDiff2 < 0) {
					int nField;
	
		            if (nPrevRow < nRow){
		                nField = nPrevField + 1;
		            } else {
		            	nField = 1;
					}
	
		            if (c2.nLastPos > tCurRow.columns.get(nColumn).alignmentPositions.get(nLastControl).endPosition){
		                c2.nLastPos += c2.alignmentPositions.get(nField).endPosition;
					} else {
						c2.nLastPos += c2.alignmentPositions.get(nField - 1).endPosition+1;
					}
	            }
	
	        }
	
	        if (nPosDiff > 0) {
	            p2.controlXPosition += nPosDiff;
	            // The summary nLastPos grows by the difference, except when the difference equals
	            // the whole control position. For example, a summary control of 0 against a
	            // current control of 12 leaves nLastPos alone.
	            if (nPosDiff != nLastControlPos){
					c2.nLastPos += nPosDiff;
	            }
	            shiftColumnsRight(ag, nColumn+1, nPosDiff);
	        }
			else if (nPosDiff < 0){
				// Negative case: the current control moves right by -nPosDiff. Later slots move
				// too; their labels move only for fields other than check boxes and option sets.
				p4.controlXPosition -= nPosDiff;
	
	            for (Entry<Integer, AlignmentPositions> alignmentPositionEntry : c4.alignmentPositions.tailMap(nLastControl+1, true).entrySet()) {
	            	AlignmentPositions p5 = alignmentPositionEntry.getValue();
					if (!FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(c4.formFields.get(alignmentPositionEntry.getKey()).windowsControl)
	                    && !FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(c4.formFields.get(alignmentPositionEntry.getKey()).windowsControl)){
	                    p5.labelXPosition -= nPosDiff;
	                }
	                p5.controlXPosition -= nPosDiff;
	                p5.endPosition -= nPosDiff;
	            }
	
	            if (p2.controlXPosition == p2.labelXPosition){
	                p2.labelXPosition = p4.controlXPosition;
	            }
	            			
				p2.controlXPosition = p4.controlXPosition;
				if (Boolean.valueOf(formGroup.checkBoxesOnly)) {
					p2.labelXPosition = p4.controlXPosition;
				}
		
	            c4.nLastPos -= nPosDiff;
	            p4.endPosition -= nPosDiff;
	        }
	
	    } else if (!hasControl(c4.formFields.get(nLastControl))){
			if (p2.labelXPosition != p2.controlXPosition && c4.formFields.get(nLastControl).labelPosition.equals(FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex())) {
		        if (p2.controlXPosition <= c4.nLastPos) {
			        nPosDiff = c4.nLastPos + 1 - p2.controlXPosition;
                    p2.controlXPosition += nPosDiff;
			        c2.nLastPos += nPosDiff;
		        }
	        } else {
	            p2.controlXPosition = p2.labelXPosition;
                if (c2.nLastPos < c4.nLastPos) {
	                nPosDiff = c4.nLastPos - c2.nLastPos;
					c2.nLastPos += nPosDiff;
	            }
	
			    if (p4.endPosition + 1 > p2.endPosition){
			        p2.endPosition = p4.endPosition;
			    }
	        }
			shiftColumnsRight(ag, nColumn+1, nPosDiff);
	    }

		logDebugInfo("p2.controlXPosition:" + p2.controlXPosition + " p2.labelXPosition:" + p2.labelXPosition + " p2.lastPosition:" + c2.nLastPos);
	}

	/**
	 * Aligns the side label of field 1 in the current column with the summary column and returns
	 * its label X. It returns -1 when the label is above or absent, and then moves nothing. The
	 * difference is taken against the previous field's end plus two when that field, on an earlier
	 * row, keeps children behind it. Otherwise it is taken against the previous summary column's
	 * end when the label starts inside it, or else against the summary label X. A positive result
	 * moves summary columns right; a negative one moves this column right.
	 */
	private int adjustPositionsProcessedColumnLabel(
			AlignmentGroup ag, AlignmentAtomicEntity lastAtomicEntity, int nRow, int nColumn, int nPrevField, int nPrevRow, int nPrevCol) {
		int nPosDiff = 0;
		AlignmentRow tCurRow = lastAtomicEntity.rows.get(nRow);
		AlignmentRow tSavedRow = getAlignmentRow(ag);
	
		// Determining iFirstLabelPos
		int nTmp = -1;
    
		int iFirstLabelPos = -1;
		AlignmentRow r = lastAtomicEntity.rows.get(nRow);
		String labelPosition = null;
		if (r != null){
			AlignmentColumn c = r.columns.get(nColumn);
			if (c != null) {
				FormField f = c.formFields.get(1);
				if (f != null ) labelPosition = f.labelPosition;
				// containsKey is used so that slot 1 is not created by the check itself.
				if (labelPosition != null && !FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex().equals(labelPosition) &&  c.alignmentPositions.containsKey(1)){
					iFirstLabelPos = c.alignmentPositions.get(1).labelXPosition;
				}
			}
		}
		AlignmentColumn c2 = tSavedRow.columns.get(nColumn);
		AlignmentColumn c4 = tCurRow.columns.get(nColumn);
		AlignmentPositions p2 = c2.alignmentPositions.get(1);
		if (iFirstLabelPos != -1) {
		    if (nPrevRow < nRow){
		        AlignmentColumn cd = lastAtomicEntity.rows.get(nPrevRow).columns.get(nPrevCol);
		        if (cd.formFields.get(nPrevField) != null && Boolean.valueOf(cd.formFields.get(nPrevField).childFieldsBehind)){
		            nTmp = cd.alignmentPositions.get(nPrevField).endPosition;
		            // Example: a previous field ending at 14 and a label at 20 give nPosDiff 20 -
		            // 16 = 4.
		            nPosDiff = iFirstLabelPos - (nTmp + 1 + 1);
		        }
		    }
		
			if (nTmp == -1) {
				// For column 1, this lookup creates an empty summary column 0. The alignment-group
				// passes skip it with tailMap(0, false).
				AlignmentColumn c = tSavedRow.columns.get(nColumn - 1);
                if (iFirstLabelPos < c.nLastPos && nColumn > 1){
					nPosDiff = iFirstLabelPos - c.nLastPos - 1;
                } else {
					Integer lp = tSavedRow.columns.get(nColumn).alignmentPositions.get(1).labelXPosition;
			        if (lp == null) lp = 0;	
					nPosDiff = iFirstLabelPos - lp;
				}
		    }
		
			if (nPosDiff > 0) {
	
				// Every summary label from nColumn on moves right. A control moves only when it
				// starts at or after the previous summary column's end, and nLastPos moves only
				// for later columns that already hold an end.
				for (int nI = nColumn; nI <= tSavedRow.columns.lastKey(); nI++) {
					AlignmentColumn column = tSavedRow.columns.get(nI);
					AlignmentPositions positions = column.alignmentPositions.get(1);
					positions.labelXPosition += nPosDiff;
					if (positions.controlXPosition >=  tSavedRow.columns.get(nColumn - 1).nLastPos) {
						positions.controlXPosition += nPosDiff;
					}
				
					if (nI > nColumn && tSavedRow.columns.get(nI).nLastPos > 0) {
						column.nLastPos += nPosDiff;
					}
					logDebugInfo("controlXPosition:" + positions.controlXPosition + " " + "labelXPosition:" + positions.labelXPosition + " " +
                            "lastPosition:" + column.nLastPos);
		            }
		        }
 			else if (nPosDiff < 0){
				c4 = tCurRow.columns.get(nColumn);

				// Every slot of the current column moves right by -nPosDiff, leaving -1 markers as
				// they are. Example: label 5 against summary label 9 gives -4, so the label
				// becomes 9 and its control also moves 4.
				for (AlignmentPositions alignmentPosition : c4.alignmentPositions.tailMap(1, true).values()) {

					if (alignmentPosition.labelXPosition != -1) {
                        alignmentPosition.labelXPosition -= nPosDiff;
					}

					if (alignmentPosition.controlXPosition != -1) {
						alignmentPosition.controlXPosition -= nPosDiff;
					}
					alignmentPosition.endPosition -= nPosDiff;
					logDebugInfo("controlXPosition:" + alignmentPosition.controlXPosition + " " + "labelXPosition:" + alignmentPosition.labelXPosition + " " +
									"endPosition:" + alignmentPosition.endPosition);
		            }
				// On the same row, the summary label follows the moved label.
				if (nPrevRow == nRow) {
					p2.labelXPosition = c4.alignmentPositions.get(1).labelXPosition;
		        }
				c4.nLastPos -= nPosDiff;
				logDebugInfo("p2.labelXPosition:" + p2.labelXPosition + "c4.lastPosition:" + c4.nLastPos);
			}
				lastAtomicEntity.rows.put(nRow, tCurRow);
				ag.atomicEntities.get(0).rows.put(0, tSavedRow);
		}
		return iFirstLabelPos;
	}

	/**
	 * After the group alignment, aligns every placed column (entities from 1, rows from 1, columns
	 * from the row's firstColumn) with the matching summary column. The label X of slot 1 is only
	 * ever moved right. The control step then moves the control part in either direction onto the
	 * summary control X, except in check-box-only groups. Finally, unlabelled check boxes and
	 * option sets get a label X, and labels above take their control X.
	 */
	private void adjustPositionsProcessedGroups() {
	
		int lLastControl = 0;
		int lField;
		FormField oNodX;
		FormField parentField;
		AlignmentColumn tCurCol = new AlignmentColumn();
		AlignmentColumn tSavedCol = new AlignmentColumn();
		int nPosDiff;
		int nPosDiff2 = 0;

		adjustPositionsAlignmentGroups();
		for (Entry<FormGroup, AlignmentGroup> groupEntry : alignmentGroups.entrySet()) {

			AlignmentGroup lGroup = groupEntry.getValue();
			for (Entry<Integer, AlignmentAtomicEntity> entryAtomicEntity : lGroup.atomicEntities.tailMap(1, true).entrySet()) {
				int lAEId = entryAtomicEntity.getKey();
				for (Entry<Integer, AlignmentRow> entryRow  : entryAtomicEntity.getValue().rows.tailMap(1, true).entrySet()) {
					int lRow = entryRow.getKey();
					AlignmentRow r = entryRow.getValue();
					for (Entry<Integer, AlignmentColumn> entryColumn : r.columns.tailMap(r.firstColumn, true).entrySet()) {
						int lColumn = entryColumn.getKey();
                        tCurCol = entryColumn.getValue();
						tSavedCol = getAlignmentRow(lGroup).columns.get(lColumn);
	                    if (!tCurCol.formFields.isEmpty()){
                            oNodX = null;
		                    // lLastControl becomes the first slot whose parent is missing or does
		                    // not keep children behind, and lastKey + 1 when none matches. oNodX
		                    // ends as that slot's field, or as the last field.
		                    lLastControl = tCurCol.formFields.lastKey() + 1;

		                    for (Entry<Integer, FormField> aFormFieldEntry : tCurCol.formFields.entrySet()) {
		                    	oNodX = aFormFieldEntry.getValue();
		                        parentField = form.findField(oNodX.parentField);

								if (parentField == null  || !Boolean.valueOf(parentField.childFieldsBehind)){
		                            lLastControl = aFormFieldEntry.getKey();
		                            break;
		                        }
		                    }
		
		                    AlignmentPositions pc = tCurCol.alignmentPositions.get(1);
		                    AlignmentPositions ps = tSavedCol.alignmentPositions.get(1);
		                    // Example: current label 4 against summary label 9 moves every slot
		                    // and nLastPos right by 5.
		                    if (pc.labelXPosition != -1 && pc.labelXPosition < ps.labelXPosition) {
	                            nPosDiff = ps.labelXPosition - pc.labelXPosition;
	                            for (lField = 1; lField <= tCurCol.alignmentPositions.lastKey(); lField++) {
	                                AlignmentPositions p1 = tCurCol.alignmentPositions.get(lField);
		                            if (p1.labelXPosition != -1) {
		                                p1.labelXPosition += nPosDiff;
		                            }
		                            if (p1.controlXPosition != -1) {
		                                p1.controlXPosition += nPosDiff;
		                            }
                                    p1.endPosition += nPosDiff;
		                        }

		                        tCurCol.nLastPos += nPosDiff;

		                        // When a first-row field with children behind it moves, the same
		                        // column in rows 2 and later of this entity moves by the same
		                        // amount.
		                        if (oNodX != null  && Boolean.valueOf(oNodX.childFieldsBehind) && lRow == 1
	                                && form.getChildren(oNodX).size() > 0){
		                             shiftColumnFields(entryAtomicEntity.getValue(), lColumn, nPosDiff);
		                        }
		                    }

				            // Example: summary control 20 against current control 17 moves slots
				            // from lLastControl on right by 3. Labels move only in later slots
				            // that have one, or in every slot when field 1's label is above.
				            if (!Boolean.valueOf(groupEntry.getKey().checkBoxesOnly)
				            		&& lLastControl <= tCurCol.alignmentPositions.lastKey()
				            		&& pc.controlXPosition != -1 && pc.controlXPosition != ps.controlXPosition) {
	                            // Align all positions on full length, using control offset
	                            nPosDiff = ps.controlXPosition - pc.controlXPosition;

	                            for (Entry<Integer, AlignmentPositions> entryAlignmentPositions : tCurCol.alignmentPositions.tailMap(lLastControl, true).entrySet()) {
	                            	lField = entryAlignmentPositions.getKey();
	                            	AlignmentPositions p1 = entryAlignmentPositions.getValue();
	
		                            if(p1.labelXPosition != -1 && lField > lLastControl || FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex().equals(tCurCol.formFields.get(1).labelPosition)){
		                                p1.labelXPosition += nPosDiff;
		                            }

		                            if(p1.controlXPosition != -1){
		                                p1.controlXPosition += nPosDiff;
		                            }
		                            p1.endPosition += nPosDiff;
		                        }
		
		                        tCurCol.nLastPos += nPosDiff;
	
		                        if(oNodX != null && Boolean.valueOf(oNodX.childFieldsBehind) && lRow == 1 && form.getChildren(oNodX).size() > 0){
		                                 shiftColumnFields(entryAtomicEntity.getValue(), lColumn, nPosDiff);
		                            }
	                        }

	                        for (Entry<Integer, AlignmentPositions> entryAlignmentPositions :  tCurCol.alignmentPositions.tailMap(1, true).entrySet()) {
	                        	lField = entryAlignmentPositions.getKey();
	                        	AlignmentPositions p1 = entryAlignmentPositions.getValue();

	                            if (p1.labelXPosition == -1  && p1.controlXPosition != -1
	                                && (FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(tCurCol.formFields.get(lField).windowsControl)
	                                    || FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(tCurCol.formFields.get(lField).windowsControl))){

	                                FormGroup fg = form.findGroup(tCurCol.formFields.get(lField).groupID);

	                                // In a check-box-only group, the offset is taken at field 1 as
	                                // its control X minus the summary label X, and subtracted from
	                                // this and later such fields. nPosDiff2 is declared outside
	                                // the loops, so later columns reuse the last value set.
	                                if (fg != null && Boolean.valueOf(fg.checkBoxesOnly)) {
	                                    if (lField == 1) {
	                                        nPosDiff2 = p1.controlXPosition - ps.labelXPosition;
	                                    }
	                                    p1.controlXPosition -= nPosDiff2;
	                                    p1.endPosition -= nPosDiff2;
	                                }

	                                // An unlabelled checkbox or option set gets label X = control X, so the -1
	                                // "no label" marker no longer applies to it.
	                                p1.labelXPosition = p1.controlXPosition;
	                            }

	                            // A label above starts at the same X as its control.
	                            if(FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex().equals(tCurCol.formFields.get(lField).labelPosition)
	                                && p1.controlXPosition != -1){
	                                p1.labelXPosition = p1.controlXPosition;
	                            }

	                        }
	                    }

                        lGroup.atomicEntities.put(lAEId, entryAtomicEntity.getValue());
                        lGroup.atomicEntities.get(lAEId).rows.get(lRow).columns.put(lColumn, tCurCol);
                        getAlignmentRow(lGroup).columns.put(lColumn,tSavedCol);
					}
				}
			}
		}
		
		
	}

	/**
	 * Moves column `column` in every row from key 2 on in the entity, skipping -1 markers and
	 * shifting nLastPos too. Rows whose highest column key is below `column` are left alone.
	 */
	private void shiftColumnFields(AlignmentAtomicEntity atomicEntity, int column, int shift) {
		for (AlignmentRow ar : atomicEntity.rows.tailMap(2, true).values()) {
            if (column <= ar.columns.lastKey()){
				AlignmentColumn c1 = ar.columns.get(column);
                for (AlignmentPositions alignmentPosition : c1.alignmentPositions.tailMap(1, true).values()) {
		
					if (alignmentPosition.labelXPosition != -1) {
                        alignmentPosition.labelXPosition += shift;
			        }
		
	                if (alignmentPosition.controlXPosition != -1) {
	                	alignmentPosition.controlXPosition += shift;
					}

                    alignmentPosition.endPosition += shift;
	            }

                c1.nLastPos += shift;
	        }
		}
	}

	/**
	 * Recursive first pass over the form tree. A group with children starts as check-box-only and
	 * loses the flag on a sub-group, or on a field that is neither a check box nor an option set.
	 * Each field directly under a group gets a new atomic entity of that group and is placed, with
	 * its child fields, from row 1, column 1, slot 1. Fields under a non-group node go to the
	 * group that form.findGroup returns for "1". A groupAlignment of 1 registers the group in both
	 * aligned maps; a negative value registers it in the first-column map only.
	 */
	private void alignGroups(TDEParentNode oCurGroup) {
		List<TDEParentNode> children = form.getChildren(oCurGroup);
		if(children.size() > 0 && oCurGroup instanceof FormGroup){
            ((FormGroup)oCurGroup).checkBoxesOnly = String.valueOf(true);
		}
	
        for (TDEParentNode oCurGroupChild : children) {

	        if (oCurGroupChild instanceof FormGroup){
                    if (oCurGroup instanceof FormGroup) {
						((FormGroup)oCurGroup).checkBoxesOnly = String.valueOf(false);
	                }
	
				alignGroups(oCurGroupChild); 

	        } else if (oCurGroupChild instanceof FormField){         
                                FormGroup groupOfField = null;
	                if (oCurGroup instanceof FormGroup) {
	                    groupOfField = (FormGroup) oCurGroup;
	                } else {
	                    groupOfField = form.findGroup("1");  // main group
					}


	                AlignmentGroup anAlignmentGroup = alignmentGroups.get(groupOfField);
                    if (anAlignmentGroup == null) {
						anAlignmentGroup = new AlignmentGroup();
	                    alignmentGroups.put(groupOfField, anAlignmentGroup);
	                }

                    // Integer.valueOf throws NumberFormatException if groupAlignment is not a
                    // whole number.
                    int al = Integer.valueOf(groupOfField.groupAlignment);

	                if (al== 1) {
	                    alignedGroups.put(groupOfField, anAlignmentGroup);
	                    alignedGroupsFirstColumn.put(groupOfField, anAlignmentGroup);
	                }
	                else if (al< 0) {
	                    alignedGroupsFirstColumn.put(groupOfField, anAlignmentGroup);
	                }


	                // The entity is added before placement, because positionFieldsOfAtomicEntity
	                // always places into the last entity.
	                anAlignmentGroup.addAlignmentAtomicEntity();
                    // No parent and an empty sibling list: the top-level fields of a group are
                    // iterated here, one entity each, instead of being chained as siblings.
                    positionFieldsOfAtomicEntity((FormField) oCurGroupChild, groupOfField, 1, 1, 1, 1, 1,
                            1, null, Collections.<TDEParentNode>emptyList());

	                        if (!FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(((FormField)oCurGroupChild).windowsControl)
	                            && !FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(((FormField)oCurGroupChild).windowsControl)){
							groupOfField.checkBoxesOnly = String.valueOf(false);
						}

	        }
	    }

	    

	}

	/**
	 * Entry point. The order is fixed: placement builds the whole grid, adjustment needs it
	 * complete, and savePositions reads the adjusted values.
	 */
	public void calculateAlignmentPositions() {
		logDebugInfo(form.getParent().name + "d_java");
		alignGroups(form); // all coordinates
		adjustPositionsProcessedGroups();  
		savePositions();	    
	}

	/**
	 * Places one field into slot nField of the current column, setting its label X, control X and
	 * end, and the column's nLastPos. It starts at lLastFieldEndPos + 1 + INTERFLD_SPACE_IB. With
	 * a parent that keeps children behind, that end is the previous slot of this column; with
	 * another parent, it is slot 1 of the previous column, in row nPrevRow; either way it is one
	 * less when the parent is a plain label. For the very first field it is -1, and 0 otherwise.
	 * Example: first field, side label length 10, field length 8 gives label 1, control 12,
	 * nLastPos 20, end 19.
	 */
	private void positionField(FormField lIndex,
			FormGroup fg,
			AlignmentAtomicEntity lastAtomicEntity, int nRow, int nColumn, int nField, int nPrevRow, FormField parentField, ByRefArguments byRefArgs) {
		
		int lLastFieldEndPos = 0;
		int lNoControlOffset = 0;
		AlignmentColumn tCurCol = lastAtomicEntity.rows.get(nRow).columns.get(nColumn);

		// Any field that is neither a check box nor an option set clears the group's
		// checkBoxesOnly flag.
		if (!FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(lIndex.windowsControl)
           	&& !FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(lIndex.windowsControl)){
            fg.checkBoxesOnly = String.valueOf(false);
        }
		// Calculate offset for different fields into addLabelLength and addControlLength
		determineLengthAdditions(lIndex);

		// The values written to byRefArgs here flow back to positionFieldsOfAtomicEntity, which
		// passes nPrevField on to the next sibling.
		if(parentField != null){
            if (Boolean.valueOf(parentField.childFieldsBehind)) {
                byRefArgs.nPrevColumn = nColumn;
                // The first field of a later row follows the same slot index in the previous row;
                // any other field follows the slot before it.
                if (nPrevRow < nRow && nField == 1) {
                    byRefArgs.nPrevField = nField;
                }
                else {
					byRefArgs.nPrevField = nField - 1;
                }
	
                if (!hasControl(parentField)) {
                    lNoControlOffset = 1;
                }
            }
            else {
                byRefArgs.nPrevColumn = nColumn - 1;
                byRefArgs.nPrevField = 1;
            }
			// Clamped so that column 1 refers to itself rather than to column 0.
			if (byRefArgs.nPrevColumn <= 0) byRefArgs.nPrevColumn = 1;
            lLastFieldEndPos = lastAtomicEntity.rows.get(nPrevRow).columns.get(byRefArgs.nPrevColumn).alignmentPositions.get(byRefArgs.nPrevField).endPosition - lNoControlOffset;
	
        }
		
		else if (nField == 1 && nColumn == 1) {
			lLastFieldEndPos = -1;
		}
		// The end of the previous field is freed
		// in order to start on the next field directly after
		tCurCol.formFields.put(nField, lIndex);
    
       // Position Label
        AlignmentPositions p1 = tCurCol.alignmentPositions.get(nField);
        // A separate label is placed for fields other than check boxes and option sets, but only
        // when the label has text and a non-zero length.
        if (Integer.valueOf(lIndex.labelLengthDetail) != 0 && !lIndex.fieldLabel.isEmpty()
            && !FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(lIndex.windowsControl)
            && !FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(lIndex.windowsControl)){
            // When we put the label in a column we should not add any control lengths

            p1.labelXPosition = lLastFieldEndPos + 1 + INTERFLD_SPACE_IB;
            tCurCol.nLastPos = p1.labelXPosition + addLabelLength;
			tCurCol.setContains(nField, Contains.LABEL);
	
            AlignmentRow rd = lastAtomicEntity.rows.get(nRow);
	
           // Set label height for the current row
            if(FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex().equals(lIndex.labelPosition) && hasControl(lIndex)) {
                // A label above adds its height to the row. A plain label above adds one line
                // less.
                rd.labelAboveHeight = max(rd.labelAboveHeight, Integer.valueOf(lIndex.labelHeightDetail));
            } else if (FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex().equals(lIndex.labelPosition) && !hasControl(lIndex)) {
                rd.labelAboveHeight = max(rd.labelAboveHeight, Integer.valueOf(lIndex.labelHeightDetail)-1);
            }
	
           // Label without control; only position for upcoming controls must be calculated
            if (!hasControl(lIndex)){
            	rd.labelAboveHeight = max(rd.labelAboveHeight,0);

                if (FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex().equals(lIndex.labelPosition)) {
                    p1.controlXPosition = p1.labelXPosition;
                } else {
                    // For a plain label beside its position, the X just after the label is kept as
                    // control X so that later columns can be aligned to it.
                    p1.controlXPosition  = p1.labelXPosition + addLabelLength;
                }
	
            } else {
				tCurCol.setContains(nField, Contains.CONTROL);
				tCurCol.setContains(nField, Contains.LABEL);
	
                if (FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex().equals(lIndex.labelPosition)) {
                    // Label Above
                    p1.controlXPosition  = p1.labelXPosition;

                    // Increase the lastPosition only when the controlXPosition is larger
                    tCurCol.nLastPos = max(p1.controlXPosition + addControlLength, tCurCol.nLastPos);
                } else {
                    // label not above: Controlwidth must also be taken into account (criterion by field end)
					// +1 ==> one space for keeping the structure better
                    p1.controlXPosition  = tCurCol.nLastPos + 1;
                    tCurCol.nLastPos = tCurCol.nLastPos + 1 + addControlLength;
                }
            }
        } else if (hasControl(lIndex)) {
           // No label column; only the control position must be set
        	if (Integer.valueOf(lIndex.labelLengthDetail) != 0 && !lIndex.fieldLabel.isEmpty()) {
				// Reaching this branch with label text and a label length means a check box or
				// option set that carries its own label. It is marked CHECKBOX so that
				// savePositions writes its control X from the label branch.
				tCurCol.setContains(nField, Contains.CONTROL);
				tCurCol.setContains(nField, Contains.CHECKBOX);
			} else {
				tCurCol.setContains(nField, Contains.CONTROL);
        	}

            // -1 marks that this field has no separate label.
            p1.labelXPosition = -1;

            p1.controlXPosition = lLastFieldEndPos + 1 + INTERFLD_SPACE_IB;
            tCurCol.nLastPos = p1.controlXPosition + addControlLength;
        } else {
	
           // No label and no control: no X position
            p1.labelXPosition = -1;
	
            p1.controlXPosition = lLastFieldEndPos + 1 + INTERFLD_SPACE_IB;
            tCurCol.nLastPos = p1.controlXPosition;
        }
		// The end is the last occupied position, one before nLastPos.
		p1.endPosition = tCurCol.nLastPos -1;
	
		logDebugInfo("controlXPosition:" + p1.controlXPosition + " " + "labelXPosition:" + p1.labelXPosition + " " + "lastPosition:" + tCurCol.nLastPos);

	}

	/**
	 * Sets addLabelLength and addControlLength for one field. For a check box, the control width
	 * is the label length plus ENUM_CHKBOX_LEN, or ENUM_CHKBOX_LEN alone when unlabelled. For an
	 * option set, it is the field length plus ENUM_CHKBOX_LEN, and both of these keep a label
	 * width of 0. Other fields use labelLengthDetail and fieldLength. With the label above a
	 * control, the control is at least as wide as the label (label 12, field 8 gives 12).
	 * Integer.valueOf throws NumberFormatException on non-numeric lengths.
	 */
	private void determineLengthAdditions(FormField formField) {


		addLabelLength = 0;
		
		addControlLength = Integer.valueOf(formField.fieldLength);

		if (FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(formField.windowsControl)) {
			if(!formField.fieldLabel.isEmpty()){
				addControlLength = Integer.valueOf(formField.labelLengthDetail) + ENUM_CHKBOX_LEN;
	        }
	        else {
		        addControlLength = ENUM_CHKBOX_LEN;
	        }
		} else if (FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(formField.windowsControl)){
			addControlLength = Integer.valueOf(formField.fieldLength) + ENUM_CHKBOX_LEN;
		} else {
			addLabelLength = Integer.valueOf(formField.labelLengthDetail);
		}
	
		FourglDomain fglDomain = relatedComponents.getRelatedDomain(formField.domain);
		if (fglDomain != null && fglDomain.getEnumerations() != null) { 
			addControlLength += ENUM_ARROW_LEN;
		}

		
		if (!FourglstudioEnums.ZoomType.getByItemIndex(formField.zoomType).equals(FourglstudioEnums.ZoomType.No)){
			addControlLength += ENUM_ZOOM_LEN;
		}

		// For label above, the position of the controls and the label has to be the same,
        // but only if a control is present
		
        if (FourglstudioEnums.FormFieldLabelPosition.Above.getItemIndex().equals(formField.labelPosition) && hasControl(formField)) {
            addControlLength = max(addControlLength, Integer.valueOf(formField.labelLengthDetail));
        }


	}

	/**
	 * Recursively places a field, then its first child, then, for fields with a parent, its next
	 * sibling. If the field keeps its children behind it, the first child goes into the same
	 * column at the next slot. Otherwise the column is finished, adjustPositionsProcessedColumn
	 * runs, and children start the next column at slot 1. Each further sibling starts a new row
	 * below the entity's last row, in the column this field was in, at slot 1.
	 */
	private void positionFieldsOfAtomicEntity(FormField oField, 
                                                     FormGroup formGroup, int nRow, int nColumn, int nField, int nPrevField,
                                                     int nPrevRow, int nPrevCol,FormField parentField, List<TDEParentNode> siblingFields){
	
		// aColumn is set before the row lookup, so that a row created by that lookup records it as
		// firstColumn.
		aColumn=nColumn;
		int aField=nField;
	
		AlignmentGroup fg = alignmentGroups.get(formGroup);
		AlignmentAtomicEntity lastAtomicEntity = fg.getLastAlignmentAtomicEntity();
		// Ensures the row exists
		lastAtomicEntity.rows.get(nRow);

		ByRefArguments byRefArgs = new ByRefArguments();


		byRefArgs.nPrevField = nPrevField;
		byRefArgs.nPrevColumn = nPrevCol;


		positionField(oField, formGroup, lastAtomicEntity, nRow, aColumn, aField, nPrevRow, parentField, byRefArgs);

	// =============== Process child fields =================
	
		boolean bColumnProcessed = false;
		
			List<TDEParentNode> children = form.getChildren(oField);
		if(children.size() > 0){
				if (!Boolean.valueOf(oField.childFieldsBehind)){
					bColumnProcessed = true;
	            }
			} else {
				bColumnProcessed = true;
			}

	
	// Save values
		int nCurField=aField;
		int nCurColumn =aColumn;
	
		// A column counts as finished when the field has no children, or when its children do not
		// sit behind it.
		if (bColumnProcessed){
			adjustPositionsProcessedColumn(formGroup, lastAtomicEntity, nRow, aColumn, byRefArgs.nPrevField,
                                                                      nPrevRow, nPrevCol, oField);
	        if ( children.size() > 0){
	            if(!Boolean.valueOf(oField.childFieldsBehind)){
	            // Correction for intermediate fieldIDs next row       
		            aColumn = aColumn + 1;
		            aField = 0;
				}
			}
		}
	
		// Only the first child is placed here. The other children follow through the sibling chain
		// in the call for that child.
		Iterator iterator = children.iterator();
		if(iterator.hasNext()) {
			TDEParentNode oCurFieldChild = (TDEParentNode) iterator.next();
	        positionFieldsOfAtomicEntity((FormField)oCurFieldChild, formGroup, nRow, aColumn, aField + 1,
                                                             aField, nRow, nPrevCol, oField, children);

		}
	
		// Restored because the child recursion changed the shared aColumn.
		aColumn = nCurColumn;
		aField = nCurField;
	
	// Continue with the next sibling field on a new row
		if(parentField != null){
			int nextIndex = siblingFields.indexOf(oField) + 1;
			if (nextIndex < siblingFields.size()) {
				FormField nextField = (FormField)siblingFields.get(nextIndex);
				if (nextField != null){
					// The new row is lastKey + 1, so that rows already added by this field's
					// children are not reused.
					positionFieldsOfAtomicEntity(nextField, formGroup, lastAtomicEntity.rows.lastKey()+1, aColumn, 1, byRefArgs.nPrevField, nPrevRow,
							nPrevCol, parentField, siblingFields);
				}
			}
		}
	}

	/**
	 * Prints to standard out only when the FormDefinitionLog property was set at construction.
	 */
	private void logDebugInfo(String logInfo) {
		if (logDebugInfo) System.out.println(logInfo);
	}

	

}
