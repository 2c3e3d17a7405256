package com.branerix.ln.studio.apps.ui.multipage.icm.table;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingType;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.KeyType;
import com.branerix.ln.studio.apps.core.model.additional.MappingType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Helper class to "refresh" referenced messages in a {@link TableType} model.
 * 
 * The usage is as follows: <br>
 * 1) Construct a {@link TableModelRefreshHelper} and
 * 2) call {@link TableModelRefreshHelper#analyze()} .
 * 3) Ask {@link TableModelRefreshHelper#refreshNeeded()}. If {@code refreshNeeded()} return {@code false}
 *    then there is no point in calling {@link TableModelRefreshHelper#execute()}.
 * 3') You can give the user a chance to decide whether to continue or not.
 * 4) Finally invoke {@link TableModelRefreshHelper#execute()} which will make needed changes to 
 *    the edited message model and the value returned from {@code execute()} is {@code true} if 
 *    any changes were actually done.
 */
public class TableModelRefreshHelper {
	private TableType table;
	private List<ContextMessageType> toBeAdded = new ArrayList<ContextMessageType>();
	private List<ContextMessageType> toBeDeleted = new ArrayList<ContextMessageType>();
	private IProject project;
	private Map<ReferencedTableType, Integer> toBeUpdatedVersions = new HashMap<ReferencedTableType, Integer>();

	/**
	 * Construct a {@link TableModelRefreshHelper} for given model
	 * 
	 * @param table - table model
	 * @param currentProject current project for loading referenced tables
	 */
	public TableModelRefreshHelper(TableType table, IProject currentProject) {
		this.table = table;
		this.project = currentProject;
	}
	
	/**
	 * After {@code analyze} call, this method return {@code true} if there was any need for refresh.
	 * 
	 * @return {@code true} if refreshing referenced tables is needed
	 */
	public boolean refreshNeeded() {
		// Only meaningful after analyze. Execute clears all three collections, so this returns
		// false afterwards until analyze runs again.
		return toBeAdded.size() > 0 || toBeDeleted.size() > 0
				|| toBeUpdatedVersions.size() > 0;
	}
	
	/**
	 * Execute the deletes & adds found during analysis, update referenced table versions.
	 * 
	 * @return {@code true} if any changes were done
	 */
	public boolean execute() {
		boolean changed = false;

		// Deletes run before adds so that a replaced message's sequence number is gone before the
		// replacement is numbered.
		for (ContextMessageType message : toBeDeleted) {
			// The message must still sit in a ContextMessagesType container, or this cast fails.
			ContextMessagesType messageContainer = (ContextMessagesType)message.eContainer();
			messageContainer.getContextMessage().remove(message);
			changed = true;
		}
		toBeDeleted.clear();

		for (ContextMessageType message : toBeAdded) {
			// Numbering happens before the add, so the message never counts itself. Each add sees
			// the earlier ones, so if messages with the same id and table have numbers 1 and 2,
			// the next gets 3 and a second new one gets 4.
			updateSequenceNumberInMessage(message);
			// The container is created only when something is actually added.
			if (table.getContextMessages() == null) {
				table.setContextMessages(AdditionalFactory.eINSTANCE.createContextMessagesType());
			}
			table.getContextMessages().getContextMessage().add(message);
			changed = true;
		}
		toBeAdded.clear();

		for (Map.Entry<ReferencedTableType,Integer> entry : toBeUpdatedVersions.entrySet()) {
			entry.getKey().setModelVersion(entry.getValue());			
		}
		toBeUpdatedVersions.clear();
		
		// Additionally check for some table attributes
		boolean fixMissing = fixMissingTables();
		changed |= fixMissing;
		
		return changed;
	}
	
	/**
	 * For a MDB table, analyze referenced tables for possible needed refreshes
	 */
	public void analyze() {
		// Clearing first lets analyze run again without piling up results; anything left in the
		// working list at the end is scheduled for deletion.
		toBeDeleted.clear();
		toBeAdded.clear();
		toBeUpdatedVersions.clear();
		
		// 1) Collect all messages which have a reference path into a list

		List<ContextMessageType> messagesWithReferencedTable = getMessagesWithReferencedTable();
	
		// 2) Iterate through all referenced MDB tables, load them and find message ids
		ReferencedTablesType referencedTables = table.getReferencedTables();

		if (referencedTables != null) {
			for (ReferencedTableType referencedTable : referencedTables.getReferencedTable()) {
				// Skip non-visible refs
				if (referencedTable.isHidden()) {
					// Messages that point at a hidden reference are never matched here, so they
					// stay in the working list and are deleted.
					continue;
				}

				// Get the table model
				InContextImplementationModel referencedTableModel = getReferencedTableModel(referencedTable);
				// A table that fails to load is left as it is: its inherited messages are kept.
				if (referencedTableModel != null) {
					int savedVersionOfReferencedTable = referencedTable.getModelVersion();
					int actualVersionOfReferencedTable = referencedTableModel.getModelVersion();
					if (savedVersionOfReferencedTable != actualVersionOfReferencedTable) {
						// The saved version is refreshed even when the referenced table has no
						// messages.
						toBeUpdatedVersions.put(referencedTable, actualVersionOfReferencedTable);
					}
					// Get the messages
					ContextMessagesType referencedContextMessages = referencedTableModel.getTable()
							.getContextMessages();
					// Check for referenced messages
					if (referencedContextMessages != null) {
						for (ContextMessageType referencedMessage : referencedContextMessages.getContextMessage()) {
							// A matched local message is taken out of the working list, so it can
							// match only one referenced message and is not deleted as a leftover.
							ContextMessageType matchingMessage = findMatchingMessage(referencedMessage,
									referencedTable, messagesWithReferencedTable);
							if (matchingMessage == null) {
								// A final message with no local copy is simply not inherited.
								if (referencedMessage.isFinal()) {
									// Nothing to do if final message not found
									continue;
								}
								toBeAdded.add(createMessageFromReferenced(referencedMessage, referencedTable));
							}
							else {
								// remove the found message from all messages
								messagesWithReferencedTable.remove(matchingMessage);
								if (referencedMessage.isFinal()) {
									// old final found, remove it
									toBeDeleted.add(matchingMessage);
								}
								else {
									// check the versions of the tables, if they differ then delete and add referenced
									if (savedVersionOfReferencedTable != actualVersionOfReferencedTable) {
										// Manually changed copies are kept as they are when the
										// referenced table's version moves; only untouched copies
										// are replaced.
										if (!matchingMessage.isManuallyChanged()) {
											toBeDeleted.add(matchingMessage);
											toBeAdded.add(createMessageFromReferenced(referencedMessage, referencedTable));
										}
									}
								}
							}
						}
					}
				}
				else {
					messagesWithReferencedTable.removeIf(message -> referencedTable.getName().equals(message.getReferencePath().getReferencedTable()));
				}
			}
		}
		
		// Add all left over messages into delete list
		toBeDeleted.addAll(messagesWithReferencedTable);
	}

	/**
	 * Find message, which is referenced from {@code referencedTable} as {@code referencedMessage}.
	 * 
	 * @param referencedMessage
	 * @param referencedTable
	 * @param availableMessages
	 * @return the matching message found, or {@code null}
	 */
	private ContextMessageType findMatchingMessage(ContextMessageType referencedMessage,
			ReferencedTableType referencedTable, List<ContextMessageType> availableMessages) {
		// If no source table, the message originates from the referenced table
		String originatingTable = referencedMessage.getTable();
		if (originatingTable == null || originatingTable.length() == 0) {
			originatingTable = referencedTable.getName();
		}
		for (ContextMessageType message : availableMessages) {
			if (message.getMessageId().equals(referencedMessage.getMessageId())
					&& originatingTable.equals(message.getTable())) {
				ReferencePathType refPath = message.getReferencePath();
				if (refPath != null) {
					if (referencedTable.getName().equals(refPath.getReferencedTable())) {
						// Same referenced table name
						int seqNrInRefPath = refPath.isSetSequenceNumber() ? refPath.getSequenceNumber() : 1;
						int seqNrInReferencedTable = referencedTable.isSetSequenceNumber() ? referencedTable
								.getSequenceNumber() : 1;
						if (seqNrInRefPath == seqNrInReferencedTable) {
							List<KeyType> keyList = refPath.getKey();
							List<FieldMappingType> mappingList = getFieldMappingsFromReferencedTable(referencedTable);
							// The key count must equal the mapping count and every key name must
							// be mapped before the message is returned.
							if (mappingList.size() == keyList.size()) {
								// Check that all keys are included in the mapping
								Set<String> fieldNames = new HashSet<String>();
								for (FieldMappingType mapping : mappingList) {
									fieldNames.add(mapping.getFieldFrom());
								}

								boolean allKeysMapped = true;
								for (KeyType key : keyList) {
									if (!fieldNames.contains(key.getKeyName())) {
										// Key field not found from field mapping
										allKeysMapped = false;
										break;
									}
								}
								if (allKeysMapped) {
									return message;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	private List<FieldMappingType> getFieldMappingsFromReferencedTable(ReferencedTableType referencedTable) {
		// Where takes precedence over refers, and refers over the nested query. If none is set, or
		// the chosen one has no mappings, the result is an empty list.
		List<FieldMappingType> mappingList = Collections.emptyList();
		FieldMappingsType fieldMappings = null;  
		if (referencedTable.getWhere() != null) {
			fieldMappings = referencedTable.getWhere().getFieldMappings();
		} else if (referencedTable.getRefers() != null) { 
			fieldMappings = referencedTable.getRefers().getFieldMappings();
		} else if (referencedTable.getNestedQuery() != null) { 
			fieldMappings = referencedTable.getNestedQuery().getFieldMappings();
		}
		if (fieldMappings != null) {
			mappingList = fieldMappings.getFieldMapping();	
		}
		return mappingList;
	}

	private void updateSequenceNumberInMessage(ContextMessageType message) {
		int maxSeqNumber = 0;

		ContextMessagesType contextMessages = table.getContextMessages();
		if (contextMessages != null) {
			String id = message.getMessageId();
			String originatingTable = message.getTable();

			// Get the seq. number of all messages with the same id and table and place the new message
			// after the biggest seq. number found
			for (ContextMessageType existingMessage : contextMessages.getContextMessage()) {
				if (existingMessage.getMessageId().equals(id)) {
					// A message without a table never matches, so it always gets sequence number
					// 1.
					if (originatingTable != null && originatingTable.equals(existingMessage.getTable())) {
						int seqNr = existingMessage.getSequenceNumber();
						if (seqNr > maxSeqNumber) {
							maxSeqNumber = seqNr;
						}
					}
				}
			}
		}

		message.setSequenceNumber(maxSeqNumber + 1);
	}

	/**
	 * Source message must be cloned into the edited message model and new references added.
	 * 
	 * @param referencedMessage
	 * @param referencedTable
	 * @return to-be-added message
	 */
	private ContextMessageType createMessageFromReferenced(ContextMessageType referencedMessage,
			ReferencedTableType referencedTable) {

		String referencedTableName = referencedTable.getName();
		List<FieldMappingType> mappingList = getFieldMappingsFromReferencedTable(referencedTable);
		// Descriptions come from the edited table's own fields, because the mapping's from-fields
		// belong to this table.
		FourglTable tableDetails = FourglCache.getDefault(project).getTableWithDetails(table.getName());
	
		ContextMessageType newMessage = AdditionalFactory.eINSTANCE.createContextMessageType();

		newMessage.setMessageId(referencedMessage.getMessageId());

		// MAPPINGS
		newMessage.setMappings(EcoreUtil.copy(referencedMessage.getMappings()));
		if (newMessage.getMappings() != null) {
			for (MappingType mapping : newMessage.getMappings().getMapping()) { 
				if (mapping.getSource() != null && mapping.getSource().getHook() != null) {
					// Hook code is not copied; each hook is replaced by one that inherits from the
					// referenced hook.
					mapping.getSource().setHook(createInheritedHook(mapping.getSource().getHook()));	
				}
			}
		}

		// Create inherited hooks
		newMessage.setConditionHook(createInheritedHook(referencedMessage.getConditionHook()));
		newMessage.setBeforeMappingHook(createInheritedHook(referencedMessage.getBeforeMappingHook()));
		newMessage.setAfterMappingHook(createInheritedHook(referencedMessage.getAfterMappingHook()));

		// Copy the source table from the referenced message
		String originatingTable = referencedMessage.getTable();
		// If no source table, the reference chain is known. Message originates from referenced table
		if (originatingTable == null || originatingTable.length() == 0) {
			originatingTable = referencedTableName;
		}
		newMessage.setTable(originatingTable);

		// Create reference path
		ReferencePathType referencedMsgRefPath = referencedMessage.getReferencePath();

		ReferencePathType newRefPath = AdditionalFactory.eINSTANCE.createReferencePathType();
		if (referencedMsgRefPath != null) {
			// The referenced message's own path is nested inside the new one, so the path grows
			// one level for each table the message passes through.
			newRefPath.setReferencePath(EcoreUtil.copy(referencedMsgRefPath));
		}
		newRefPath.setReferencedTable(referencedTableName);
		for (FieldMappingType mapping : mappingList) {
			KeyType key = AdditionalFactory.eINSTANCE.createKeyType();
			String keyName = mapping.getFieldFrom();
			String keyDescription = tableDetails.getTableFieldDescription(keyName);
			key.setKeyName(keyName);
			key.setKeyDescription(keyDescription);
			newRefPath.getKey().add(key);
		}
		int sequenceNumber = referencedTable.isSetSequenceNumber() ? referencedTable.getSequenceNumber() : 1;
		newRefPath.setSequenceNumber(sequenceNumber);
		newMessage.setReferencePath(newRefPath);

		return newMessage;
	}

	/**
	 * Create a HookType to inherit the referenced hook code.
	 * 
	 * @param referencedHook
	 * @return inheriting hook 
	 */
	private HookType createInheritedHook(HookType referencedHook) {
		if (referencedHook == null) {
			return null;
		}

		HookType newHook = AdditionalFactory.eINSTANCE.createHookType();
		// Create inherits from "override" or in "inherit"
		newHook.setInherit(referencedHook.getOverride() != null? referencedHook.getOverride() : referencedHook.getInherit());
		
		return newHook;
	}

	/**
	 * Get referenced table's actual model. Note, this table is in the studio project.
	 * 
	 * @param referencedTable
	 * @return the referenced table model, or {@code null} if it could not be loaded
	 */
	private InContextImplementationModel getReferencedTableModel(ReferencedTableType referencedTable) {
		try {
			// Any exception, including one while creating the runtime, is treated as "not
			// loadable".
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(project);

			return bseRuntime.getTableModelData(referencedTable.getName());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return new list containing only messages which have a reference path. 
	 */
	private List<ContextMessageType> getMessagesWithReferencedTable() {
		List<ContextMessageType> result = new ArrayList<ContextMessageType>();
		// Get the messages
		ContextMessagesType contextMessages = table.getContextMessages();
		if (contextMessages != null) {
			for (ContextMessageType message : contextMessages.getContextMessage()) {
				if (message.getReferencePath() != null) {
					result.add(message);
				}
			}
		}
		return result;
	}

	private boolean fixMissingTables() {
		boolean changed = false;
		ContextMessagesType contextMessages = table.getContextMessages();
		if (contextMessages != null) {
			for (ContextMessageType message : contextMessages.getContextMessage()) {
				String msgTable = message.getTable();
				if (msgTable == null || msgTable.length() == 0) {
					// A message without a table is taken to belong to this table and restarts at
					// sequence number 1.
					message.setTable(table.getName());
					// Also set the default seq. number
					message.setSequenceNumber(1);
					changed = true;
				}
			}
		}
		return changed;
	}
}
