package com.branerix.ln.studio.apps.ui.multipage.icm.session;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.MappingType;
import com.branerix.ln.studio.apps.core.model.additional.MappingsType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Used to update the session from its parent table. An instance of this class is
 * initialized with a session model and its parent table model. Calling analyze()
 * determines which session messages must be deleted (their table message got hidden,
 * has changed, or no longer exists in the table), which table messages must be added
 * to the session and whether the table extends version must be updated. Calling
 * execute() then does the actual adaptations.
 */
public class SessionModelRefreshHelper
{
    private InContextImplementationModel sessionModel;
    private InContextImplementationModel tableModel;
    /**
     * Filled only by analyze(). The results of refreshNeeded() and execute() are meaningful only
     * after analyze() has run.
     */
    private List<ContextMessageType> toBeAdded = new ArrayList<ContextMessageType>();
    private List<ContextMessageType> toBeDeleted = new ArrayList<ContextMessageType>();
    /**
     * null means the table extends version is already current.
     */
    private Integer toBeUpdatedVersion;

    public SessionModelRefreshHelper(InContextImplementationModel sessionModel, InContextImplementationModel tableModel)
    {
        this.sessionModel = sessionModel;
        this.tableModel = tableModel;
    }

    /**
     * @return true if the session needs to be updated from the table
     */
    public boolean refreshNeeded()
    {
        return (toBeAdded.size() > 0 || toBeDeleted.size() > 0  || toBeUpdatedVersion != null);
    }
    
    /**
     * Carries out the 'refresh'
     */
    public boolean execute()
    {
        boolean changed = false;
        
        // Deletions run before additions. On a version change the old session message and its
        // fresh copy are separate objects, and both lists are then applied.
        for (ContextMessageType message : toBeDeleted)
        {
            // The message is removed through its own container, which it must still be in when
            // execute() runs.
            ContextMessagesType messageContainer = (ContextMessagesType) message.eContainer();
            messageContainer.getContextMessage().remove(message);
            changed = true;
        }
        // The lists are cleared, so a second execute() without a new analyze() changes nothing and
        // returns false.
        toBeDeleted.clear();
        
        for (ContextMessageType message : toBeAdded)
        {
            // The container is created lazily for a session that has no context messages yet.
            if (sessionModel.getSession().getContextMessages() == null)
            {
                sessionModel.getSession().setContextMessages(AdditionalFactory.eINSTANCE.createContextMessagesType());
            }
            sessionModel.getSession().getContextMessages().getContextMessage().add(message);
            changed = true;
        }
        toBeAdded.clear();
        
        if (toBeUpdatedVersion != null)
        {
            sessionModel.getSession().getTableExtends().setModelVersion(toBeUpdatedVersion);
            changed = true;
        }
        toBeUpdatedVersion = null;
        return changed;
    }
    
    /**
     * Does the initial analysis required before calling refreshNeeded() and execute()
     */
    public void analyze()
    {
        toBeDeleted.clear();
        toBeAdded.clear();
        toBeUpdatedVersion = null;

        // Collected before the tableModel check: with no table model every session message that
        // references a table ends up in toBeDeleted.
        List<ContextMessageType> messagesWithTable = getMessagesWithTable();
        
        if (tableModel != null)
        {
            //See if the version of the table extends and the table have the same version
            int savedVersionOfTableExtends = sessionModel.getSession().getTableExtends().getModelVersion();
            int actualVersionOfTableExtends= tableModel.getModelVersion();
            // Saved 3 against actual 4 sets toBeUpdatedVersion to 4 and replaces every matched,
            // non-hidden message.
            if (savedVersionOfTableExtends != actualVersionOfTableExtends)
            {
                toBeUpdatedVersion = actualVersionOfTableExtends;
            }

            //If there are context messages at the session level that have a matching table message...
            //...we can already consider how to treat these table messages
            //Next to that is add...
            //...the table messages that are not marked 'hidden' 
            //...and do not have a matching message defined at the session level...
            
            ContextMessagesType tableContextMessages = tableModel.getTable().getContextMessages();
            if (tableContextMessages != null)
            {
                for (ContextMessageType tableContextMessage : tableContextMessages.getContextMessage())
                {
                    ContextMessageType matchingMessage = findMatchingMessage(tableContextMessage, messagesWithTable);
                    if (matchingMessage == null)
                    {
                        if (!tableContextMessage.isHidden())
                        {
                            toBeAdded.add(copyContextMessageFromTable(tableContextMessage, null));
                        }
                    }
                    else
                    {
                        //Get rid of messages that have a table message defined...
                        messagesWithTable.remove(matchingMessage);
                        
                        if (tableContextMessage.isHidden())
                        {
                            //...that are hidden in the table
                            toBeDeleted.add(matchingMessage);
                        }
                        else if (savedVersionOfTableExtends != actualVersionOfTableExtends)
                        {
                            //Change in table extends version number => refresh ALL!
                            toBeDeleted.add(matchingMessage);
                            // When versions agree and the table message is visible, the matched
                            // session message is left untouched.
                            toBeAdded.add(copyContextMessageFromTable(tableContextMessage, matchingMessage));
                        }
                    }
                }
            }
        }

        //Session messages with a table reference not found in the table are marked as to be deleted
        toBeDeleted.addAll(messagesWithTable);
    }

    /**
     * @return the ContextMessageType found in messages that matches tableContextMessage. A matching 
     * ContextMessageType has the same message ID, table and sequence number. null is 
     * returned if no matching ContextMessageType exists
     */
    private ContextMessageType findMatchingMessage(ContextMessageType tableContextMessage, List<ContextMessageType> availableMessages)
    {
        Iterator<?> iterator = availableMessages.iterator();
        ContextMessageType message;
        do 
        {
            if (!iterator.hasNext())
            {
                return null;
            }
            message = (ContextMessageType) iterator.next();
        }
        // A match needs the same message ID, table and sequence number. The first match in list
        // order wins.
        while (!message.getMessageId().equals(tableContextMessage.getMessageId()) ||
               !message.getTable().equals(tableContextMessage.getTable()) ||
               message.getSequenceNumber() != tableContextMessage.getSequenceNumber());
        
        return message;
    }

    /**
     * @param tableContextMessage
     * @param sessionContextMessage Used only to get the hidden property, can be null
     * @return A copy of tableContextMessage with all relevant elements and attributes 
     * adjusted for using in a session context message
     */
    private ContextMessageType copyContextMessageFromTable(ContextMessageType tableContextMessage, ContextMessageType sessionContextMessage)
    {
        //Make a copy
        ContextMessageType newMessage = EcoreUtil.copy(tableContextMessage);
        
        //Adjust the new message
        if (sessionContextMessage == null)
        {
            // Messages new to the session start out visible.
            newMessage.setHidden(false);
        }
        else
        {
            //Retain the hidden setting from the old session message
            newMessage.setHidden(sessionContextMessage.isHidden());
        }
        // Every message copied from the table is marked final.
        newMessage.setFinal(true);
        // Hooks are not copied. Each one becomes a new hook that refers to the table's hook.
        newMessage.setConditionHook(createInheritedHook(tableContextMessage.getConditionHook()));
        newMessage.setBeforeMappingHook(createInheritedHook(tableContextMessage.getBeforeMappingHook()));
        newMessage.setAfterMappingHook(createInheritedHook(tableContextMessage.getAfterMappingHook()));
        
        MappingsType mappings = newMessage.getMappings();
        if (mappings != null && mappings.getMapping() != null)
        {
            for (MappingType mapping : mappings.getMapping())
            {
                if (mapping.getSource() != null && mapping.getSource().getHook() != null)
                {
                    mapping.getSource().setHook(createInheritedHook(mapping.getSource().getHook()));
                }
            }
        }

        return newMessage;
    }

    /**
     * @return new hook referencing referencedHook, or null if referencedHook is null
     */
    private HookType createInheritedHook(HookType referencedHook)
    {
        if (referencedHook == null)
        {
            return null;
        }
        HookType newHook = AdditionalFactory.eINSTANCE.createHookType();
        // A table hook's override takes precedence. Otherwise the table hook's own inherit
        // reference is passed through unchanged.
        newHook.setInherit(referencedHook.getOverride() != null ? referencedHook.getOverride() : referencedHook.getInherit());
        return newHook;
    }
    
    /**
     * @return a list of all (context) messages that are defined at the session level with 
     * a table reference
     */
    private List<ContextMessageType> getMessagesWithTable()
    {
        List<ContextMessageType> result = new ArrayList<ContextMessageType>();
        ContextMessagesType contextMessages = sessionModel.getSession().getContextMessages();
        
        if (contextMessages != null)
        {
            for (ContextMessageType message : contextMessages.getContextMessage())
            {
                // Messages without a table reference belong to the session itself and are never
                // deleted or replaced by the refresh.
                if (message.getTable() != null)
                {
                    result.add(message);
                }
            }
        }

        return result;
    }

}
