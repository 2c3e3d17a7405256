package com.branerix.erpln.jca.connectivity;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeMessage;
import com.branerix.erpln.jca.bdeclient.BdeMessageIterator;
import com.branerix.erpln.jca.bdeclient.BdeMessageReference;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.bdeclient.JcaBdeManager;
import com.branerix.erpln.jca.bdeclient.JcaBdeResultException;

import java.util.Vector;

import javax.resource.cci.ConnectionSpec;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;

/**
 * The BDE manager wraps the JCA BDE manager calls.
 * It also handles the IStatus creation of BDE exceptions.
 * An IStatus is read from the BDE created IInformation object when executing a bde method or remote procedure.
 * Information returned by a call is logged to the JCAPlugin log.
 */
public class BdeManager
{
    /**
     * The manager is replaceable through setJcaBdeManager, so every call reads this field at call
     * time instead of caching it.
     */
    private JcaBdeManager   mJcaBdeManager; 
    private String mConnectionPointName; 
    private ConnectionSpec mSpec; 

    /** 
     * This constructor is called only by the JCA Plugin.
     * @param iBdeManager BDE manager.
     * @param iConnectionPointName Name of the connection point used.
     * @param iSpec Connection spec.
     */
    protected BdeManager(JcaBdeManager iBdeManager, String iConnectionPointName, ConnectionSpec iSpec)
    {
        mJcaBdeManager = iBdeManager;
        mConnectionPointName = iConnectionPointName;
        mSpec = iSpec;
    }
    
    /**
     * Get the connection point name (datasource) this manager is connected to.
     * @return connection point name.
     */
    public String getConnectionPointName()
    {
        return mConnectionPointName;
    }
    
    /**
     * Get the key values for the current connection.
     * @return Connection specification.
     */
    public ConnectionSpec getConnectionSpec()
    {
        return mSpec;
    }

    /**
     * Replace the underlying BDE manager.
     * @param iBdeManager BDE manager to set.
     */
    void setJcaBdeManager(JcaBdeManager iBdeManager)
    {
        // Package-private so that only classes in this package can swap the underlying manager.
        // The connection point name and spec stay unchanged.
        mJcaBdeManager = iBdeManager;
    }

    /**
     * Close the connection and log errors, if any.
     */
    public void closeConnectionAndLogErrors()
    {
    	closeConnection();
    }

    /**
     * Close the connection, after returning this connection,
     * the BDE manager belonging to this connection is no longer valid.
     */
    public void closeConnection() 
    {
    	try
        {
    		// A close failure is logged and not rethrown, so callers can always treat the
    		// connection as closed.
    		mJcaBdeManager.closeConnection();
        }
    	catch (BdeException e)
        {
    		IStatus error = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", 1, "Close connection failed: " + e.toString(), e);
    		JCAPlugin.getDefault().getLog().log(error);
        }
    }

    /**
     * Set the control attribute meta data (control area specific fields).
     * @param iControlAttributeMetaData Control attribute meta data.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public void setSpecificControlAttributeMetaData(String iControlAttributeMetaData) throws BdeException
    {
        mJcaBdeManager.setSpecificControlAttributeMetaData(iControlAttributeMetaData);
    }

    /**
     * Set the value for the control attribute (control area specific).
     * @param iMetaDataIndex Meta data index.
     * @param iValue Value of the control attribute.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public void setSpecificControlAttribute(int iMetaDataIndex, String iValue) throws BdeException
    {
        mJcaBdeManager.setSpecificControlAttribute(iMetaDataIndex, iValue);
    }

    /**
     * Get the value from the control attribute specific field.
     * @param iMetaDataIndex Meta data index.
     * @return  Value of the control attribute.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public String getSpecificControlAttribute(int iMetaDataIndex) throws BdeException
    {
        return mJcaBdeManager.getSpecificControlAttribute(iMetaDataIndex);
    }

    /**
     * Set the additional attributes in the context area.
     * @param iAdditionalControlAreaElement Additional control area element.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public void setAdditionalControlAreaElement(Element iAdditionalControlAreaElement) throws BdeException
    {
        mJcaBdeManager.setadditionalControlAreaElement(iAdditionalControlAreaElement);
    }

    /**
     * Set the number of objects fetched per call from server.
     * @param iIteratorFetchSize Number of objects per block of data.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public void setIteratorFetchSize(int iIteratorFetchSize) throws BdeException
    {
        mJcaBdeManager.setIteratorFetchSize(iIteratorFetchSize);
    }

    /**
     * Get the number of objects fetched per call from server.
     * @return Number of objects per block of data.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public int getIteratorFetchSize() throws BdeException
    {
        return mJcaBdeManager.getIteratorFetchSize();
    }

    /**
     * Set processing scope of business object handler.
     * @param iProcessingScope Processing scope that contols the business object handler.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public void setProcessingScope(int iProcessingScope) throws BdeException
    {
        mJcaBdeManager.setProcessingScope(iProcessingScope);
    }

    /**
     * Use convert of dates and times to/from local time.
     * @param iSet True means dates, times, date-times will be in local time.
     */
    public void setLocalTime(boolean iSet)
    {
        mJcaBdeManager.setLocalTime(iSet);
    }

    /**
     * Create a BDE filter that can be used in list, show, and method calls.
     * @return Bde filter object.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public BdeFilter createBdeFilter() throws BdeException
    {
        return mJcaBdeManager.createBdeFilter();
    }

    /**
     * Create a BDE selection that can be used in list, show, and method calls.
     * @return Bde selection object.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public BdeSelection createBdeSelection() throws BdeException
    {
        return mJcaBdeManager.createBdeSelection();
    }

    /**
     * Ping server. 
     * @exception BdeException BDE has a re-thrown internal BaanException.
     */
    public void ping() throws BdeException
    {
        mJcaBdeManager.ping();
    }

    /** 
     * Execute a list call.
     * Retrieve objects that match specification (if applicable). The resulting objects are available as BDE elements (in a bdeElementIterator object)
     * @param iBdeName Name of the bde, eg. tccom0100.
     * @param iBdeMethod Name of the method, the list method in most cases, eg. list for tccom0100.
     * @param iSelection Selection element containing the selection criteria. 
     * @param iFilter Filter element containing the filter fields.
     * @return BdeElementIterator Result iterator.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public BdeElementIterator executeList(String iBdeName, String iBdeMethod, BdeSelection iSelection, BdeFilter iFilter) throws BdeException, BdeResultException
    {
        // -1 means no limit on the number of objects fetched.
        return executeList(iBdeName, iBdeMethod, iSelection, iFilter, -1);
    }

    /** 
     * Execute a list call, same as other list, but makes use of Elements instead of objects.
     * Retrieve objects that match specification (if applicable). The resulting objects are available as BDE elements (in a bdeElementIterator object)
     * @param iBdeName Name of the bde, eg. tccom0100.
     * @param iBdeMethod Name of the method, the list method in most cases, eg. list for tccom0100.
     * @param iSelection Selection element containing the selection criteria. 
     * @param iFilter Filter element containing the filter fields.
     * @return BdeElementIterator Result iterator.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public BdeElementIterator executeList(String iBdeName, String iBdeMethod, Element iSelection, Element iFilter) throws BdeException, BdeResultException
    {
        // -1 means no limit on the number of objects fetched.
        return executeList(iBdeName, iBdeMethod, iSelection, iFilter, -1);
    }

    /**
     * Execute a list call.
     * Retrieve objects that match specification (if applicable). The resulting objects are available as BDE elements (in a bdeElementIterator object)
     * @param iBdeName Name of the bde, eg. tccom0100.
     * @param iBdeMethod Name of the method, the list method in most cases, eg. list for tccom0100.
     * @param iSelection Selection element containing the selection criteria. 
     * @param iFilter Filter element containing the filter fields.
     * @param iMaxNrObjects Maximum Number of objects that can be fetched, or -1 for all.
     * @return BdeElementIterator Result iterator.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public BdeElementIterator executeList(String iBdeName, String iBdeMethod, BdeSelection iSelection, BdeFilter iFilter, int iMaxNrObjects) throws BdeException, BdeResultException
    {
        try
        {
            BdeElementIterator iterator =  mJcaBdeManager.executeList(iBdeName, iBdeMethod, iSelection, iFilter, iMaxNrObjects);
            // Information messages are logged only after a successful call. On failure the message
            // travels inside the converted exception instead.
            logInformation();
            return iterator;
        }
        catch (BdeException e)
        {
            // Every BdeException passes through processException, so result errors reach callers
            // as BdeResultException carrying an IStatus, and a handler crash triggers
            // reinitialization before rethrowing.
            throw processException(e);
        }
    }

    /**
     * Execute a list call, same as other list, but makes use of Elements instead of objects.
     * Retrieve objects that match specification (if applicable). The resulting objects are available as BDE elements (in a bdeElementIterator object)
     * @param iBdeName Name of the bde, eg. tccom0100.
     * @param iBdeMethod Name of the method, the list method in most cases, eg. list for tccom0100.
     * @param iSelection Selection element containing the selection criteria. 
     * @param iFilter Filter element containing the filter fields.
     * @param iMaxNrObjects Maximum Number of objects that can be fetched, or -1 for all.
     * @return BdeElementIterator Result iterator.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public BdeElementIterator executeList(String iBdeName, String iBdeMethod, Element iSelection, Element iFilter, int iMaxNrObjects) throws BdeException, BdeResultException
    {
        try
        {
            BdeElementIterator bdeElementIterator = mJcaBdeManager.executeList(iBdeName, iBdeMethod, iSelection, iFilter, iMaxNrObjects);
            logInformation();
            return bdeElementIterator;
        }
        catch (BdeException e)
        {
            throw processException(e);
        }
    }

    /** 
     * Execute a new list call by passing a Bde Element.
     * @param iBdeName Name of the bde.
     * @param iBdeMethod Name of the method.
     * @param iSelection Selection element containing the selection criteria.   
     * @param iBdeElement Bde Element.
     * @return BdeElementIterator Result iterator.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public BdeElementIterator executeSpecialList(String iBdeName, String iBdeMethod, BdeSelection iSelection, Element iBdeElement) throws BdeException, BdeResultException
    {
        try
        {
            BdeElementIterator bdeElementIterator = mJcaBdeManager.executeSpecialList(iBdeName, iBdeMethod, iSelection, iBdeElement);
            logInformation();
            return bdeElementIterator;
        }
        catch (BdeException e)
        {
            throw processException(e);
        }
        
    }
    
    /** 
     * Execute a show call.
     * Retrieves attributes for the specified object that match a specification/filter (if applicable), The resulting object
     * is available as BDE element that can be used for further BDE access.
     * @param iBdeElement Bde element to show.
     * @param iBdeMethod Name of the method, the show method in most cases.
     * @param iSelection Selection element containing the selection criteria. 
     * @param iFilter Filter element containing the filter fields.
     * @return Element Result element.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public Element executeShow(Element iBdeElement, String iBdeMethod, BdeSelection iSelection, BdeFilter iFilter) throws BdeException, BdeResultException
    {
        try
        {
            Element element = mJcaBdeManager.executeShow(iBdeElement, iBdeMethod, iSelection, iFilter);
            logInformation();
            
            return element;
        }
        catch (BdeException e)
        {
            throw processException(e);
        }
    }

    /**
     * Execute a show call, same as other show, but makes use of XML elements instead of objects.
     * Retrieves attributes for the specified object that match a specification/filter (if applicable), The resulting object
     * is available as BDE element that can be used for further BDE access.
     * @param iBdeElement Bde element to show.
     * @param iBdeMethod Name of the method, the show method in most cases.
     * @param iSelection Selection element containing the selection criteria. 
     * @param iBdeFields Filter element containing the filter fields.
     * @return Element Result element.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public Element executeShow(Element iBdeElement, String iBdeMethod, Element iSelection, Element iBdeFields) throws BdeException, BdeResultException
    {
        try
        {
        	Element element = mJcaBdeManager.executeShow (iBdeElement, iBdeMethod, iSelection, iBdeFields);
            logInformation();
            
            return element;
        }
        catch (BdeException e)
        {
            throw processException(e);
        }
        
    }

    /**
     * Execute low level remote procedure call.
     * @param iBdeName Name of the bde, eg. tccom0100.
     * @param iMethodName Name of the method.
     * @param iRequest Request document. 
     * @return Element Result document.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public Element doBdeCall(String iBdeName, String iMethodName, Element iRequest) throws BdeException, BdeResultException
    {
        try
        {
        	// Unlike the other execute methods, this low-level call does not log the information
        	// area after success.
        	return mJcaBdeManager.doBdeCall(iBdeName, iMethodName, iRequest);
        }
        catch (BdeException e)
        {
            throw processException(e);
        }
    }

    /** 
     * Execute a new method by passing a Bde Element.
     * @param iBdeElement Bde element.
     * @param iBdeMethod Name of the method.
     * @return Element Result element.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public Element executeMethod(Element iBdeElement, String iBdeMethod) throws BdeException, BdeResultException
    {
        try
        {
            Element element = mJcaBdeManager.executeMethod(iBdeElement, iBdeMethod);
            logInformation();
            
            return element;
        }
        catch (BdeException e)
        {
            throw processException(e);
        }
    }

    /**
     * Execute business object call.
     * @param iBdeName Name of the bde, eg. tccom0100.
     * @param iBdeMethod Name of the method.
     * @param iSelection Selection element containing the selection criteria. 
     * @param iFilter Filter element containing the filter fields.
     * @param iControlAttributes Contol attribute element (attributes  from contol element).
     * @return Element Result document.
     * @exception BdeException BDE has a re-thrown internal BaanException.
     * @exception BdeResultException Remote procedure has returned an error message.
     */
    public Element executeMethod(String iBdeName, String iBdeMethod, Element iSelection, Element iFilter, Element iControlAttributes)
    throws BdeException, BdeResultException
    {
        try
        {
            Element element =  mJcaBdeManager.executeMethod(iBdeName, iBdeMethod, iSelection, iFilter, iControlAttributes);
            logInformation();
            
            return element;
        }
        catch (BdeException e)
        {
            throw processException(e);
        }
    }

    /**
     * Check for an unexpected exception; if it is caused by a handler crash, reinitialize the handler process. 
     * Convert all JcaBdeResultExceptions to a BdeResultException with a status
     * created from the message of the exception.
     * @param e Input exception.
     * @return The same exception is returned or a newly created BdeResultException.
     */
    private BdeException processException(BdeException e)
    {
        // A result exception is converted and returned without the handler crash check, so only
        // other BdeExceptions can trigger reinitialization.
        if (e instanceof JcaBdeResultException )
        {
            return createBdeResultException( (JcaBdeResultException) e );
        }
        else if (e instanceof BdeException )
        {
            BdeException bdeException = e;
            if ( bdeException.isCausedByHandlerCrash() )
            {  // Reinitialize the handler.
                // The handler is reinitialized with this manager before the original exception
                // goes back to the caller, so a retry by the caller uses the reinitialized
                // handler.
                JCAPlugin.getDefault().reinitializeHandler(this);
            }
        }
        // Exceptions that are not result exceptions are returned unchanged, whether or not the
        // handler was reinitialized.
        return e;
    }

    /**
     * Clear the information that are read from the last bde call.
     */
    public void clearInformation()
    {
        mJcaBdeManager.clearInformation();
    }

    /**
     * Check if there is IInformation on this BDE after a bde call.
     * @return true if IInformation is available.
     */
    public boolean hasInformation()
    {
        return mJcaBdeManager.hasInformation();
    }

    /**
     * Get the messages from the information instance as an IStatus.
     * In case no messages are found, null is returned.
     * In case only one message is found, the IStatus of that message is returned.
     * In case more then one message is found, the IStatus of all messages are added in a MultiStatus.
     * @return Status of the Information object.
     */
    public IStatus getStatusFromInformation()
    {
        // Kept outside the try only as the loop variable; each message becomes one top-level
        // status.
        BdeMessage bdeMessage = null;
        try
        {
            BdeMessageIterator messageIterator = mJcaBdeManager.getInformation();
            Vector<IStatus> statusVector = new Vector<IStatus>();
            while (messageIterator.hasMoreElements())
            {
            	bdeMessage = messageIterator.nextElement();
                IStatus status = getStatusFromBDEMessage(null, bdeMessage);
                statusVector.add(status);
            }
            
            int statusCount = statusVector.size();
            // Zero messages give null. Callers such as logInformation run this only after
            // hasInformation returns true.
            if (statusCount == 0)
            {
                return null;
            }
            if (statusCount == 1)
            {
                return statusVector.firstElement();
            }
            // The MultiStatus starts at OK, and its severity rises to the highest severity among
            // the children that are added.
            MultiStatus ms = new MultiStatus("com.branerix.erpln.jca.connectivity", IStatus.OK, "Found " + statusCount + " Messages in Information area.", null);
            for (int index = 0; index < statusCount; index++)
            {
                ms.add(statusVector.get(index));
            }
            return ms;
        }
        catch(Exception ex)
        {
            // Any failure while reading messages gives a single ERROR status instead of an
            // exception, so this method never throws.
            IStatus newStatus = new Status(
                    IStatus.ERROR, "com.branerix.erpln.jca.connectivity", IStatus.OK,
                    "Internal Error, creating IStatus form from Messages", ex);
            return newStatus;
        }
    }

    /**
     * Create an Error Log item if there is information available.
     */
    private void logInformation()
    {
        // Nothing is logged when there is no information, which avoids passing a null status to
        // the log.
        if (mJcaBdeManager.hasInformation())
        {
            IStatus status = getStatusFromInformation();
            JCAPlugin.getDefault().getLog().log(status);
        }
    }

    /**
     * Create a BdeResultException from a JcaBdeResultException.
     * The status of the new exception is created from the BDE message of the exception,
     * this can be read using the getStatusFromBdeException method.
     * @param iResultException JcaBdeResultException created by the JCA/BDE API.
     * @return Eclipse specific BDE result exception.
     */
    private BdeResultException createBdeResultException (JcaBdeResultException iResultException)
    {
        BdeMessage bdeMessage = null;
        IStatus status = null;
        try
        {
            // A result exception without a BDE message gives a BdeResultException whose status is
            // null.
            bdeMessage = iResultException.getBdeMessage();
            if (bdeMessage != null)
            {
                status = getStatusFromBDEMessage(null, bdeMessage);
            }
        }
        catch(java.lang.Exception ex)
        {  // Do not throw the exception, use its message as status.
            // This fallback keeps the original exception as the status cause, so the details stay
            // available from the log or the status.
            status = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", IStatus.OK, iResultException.getMessage(), iResultException);
        }
        return new BdeResultException(iResultException, status);
    }

    /**
     * Add an IStatus based on the message reference, if there is such a reference.
     * @param iParentStatus The status where the message reference should be added to. 
     * @param iBdeMessage The Bde Message from where the information of the message reference is retrieved.
     */
    private void addStatusFromMessageReference (MultiStatus iParentStatus, BdeMessage iBdeMessage)
    {
        // Only the reference info text is added, as an INFO child; a missing reference adds
        // nothing.
        if (iBdeMessage.hasMessageReference())
        {
            try
            {
                BdeMessageReference mr = iBdeMessage.getMessageReference();
                if (mr!= null)
                {
                    String mrInfo = mr.getMessageReferenceInfo();
                    IStatus newStatus = new Status(IStatus.INFO, "com.branerix.erpln.jca.connectivity", IStatus.OK, mrInfo, null);
                    iParentStatus.add(newStatus);
                }
            }
            catch(Exception e)
            {
                IStatus newStatus = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", IStatus.OK, 
                        "Internal Error, getting MessageReferenceInfo from Message", e);
                iParentStatus.add(newStatus);
            }
        }
    }

    /** 
     * Get the status of the BdeMessage.
     * @param iParentStatus Parent status. 
     * @param iBdeMessage Bde message.
     * @return Recursive created IStatus (MultiStatus).
     */
    private IStatus getStatusFromBDEMessage(MultiStatus iParentStatus, BdeMessage iBdeMessage)
    {
        IStatus mainStatus;

        try
        {
            // Message types are compared case-insensitively. An unrecognized type keeps severity
            // OK.
            String messageType = iBdeMessage.getMessageType();
            int severity = IStatus.OK;
            if (messageType.equalsIgnoreCase("Information"))
            {
                severity = IStatus.INFO;
            }
            else if (messageType.equalsIgnoreCase("Warning"))
            {
                severity = IStatus.WARNING;
            }
            else if (messageType.equalsIgnoreCase("Error"))
            {
                severity = IStatus.ERROR;
            }
            String message = iBdeMessage.getMessageText();
            // A plain Status is used only when there are neither details nor a reference.
            // Otherwise a MultiStatus is built, because details are later added to it as children.
            if (!iBdeMessage.hasMessageDetails() && !iBdeMessage.hasMessageReference())
            {
                mainStatus = new Status(severity, "com.branerix.erpln.jca.connectivity", IStatus.OK, message, null);
            }
            else
            {
                // The MultiStatus starts at the message type's severity; a child of higher
                // severity raises it.
                final int messageSeverity = severity;
                MultiStatus ms = new MultiStatus("com.branerix.erpln.jca.connectivity", IStatus.OK, message, null)
                {
                    {
                        setSeverity(messageSeverity);
                    }
                };
                // Get messages references, if any. 
                addStatusFromMessageReference (ms, iBdeMessage);
                mainStatus = ms;
            }
        }
        catch (BdeException e)
        {
            if (iBdeMessage.hasMessageDetails())
            {
                // When details exist the status must still be a MultiStatus, since the recursion
                // below casts mainStatus to MultiStatus.
                mainStatus = new MultiStatus("com.branerix.erpln.jca.connectivity", IStatus.OK, e.toString(), e);
            }
            else
            {

                mainStatus = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", IStatus.OK, e.toString(), e);
            }
        }

        // Recursively create an IStatus item from the child objects (if any).
        try
        {
            // Both branches above produce a MultiStatus whenever hasMessageDetails is true, which
            // makes the cast in the loop valid.
            if (iBdeMessage.hasMessageDetails())
            {
                BdeMessageIterator iter = iBdeMessage.getMessageDetails().getMessages();
                while (iter.hasMoreElements())
                {
                	BdeMessage childBdeMessage = iter.nextElement();
                    // Each child is added into mainStatus by the recursive call. Its return value
                    // is mainStatus itself and is not needed here.
                    getStatusFromBDEMessage( (MultiStatus) mainStatus, childBdeMessage);
                }
            }
        }
        catch (Exception e)
        {
            // ignore possible BdeException of getMessageDetails().getMessages();
        }
        // A top-level call (null parent) returns the message's own status. A nested call adds it
        // to the parent and returns the parent.
        if (iParentStatus == null)
         return mainStatus;
        iParentStatus.add(mainStatus);
        return iParentStatus;
    }
}
