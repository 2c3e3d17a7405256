package com.branerix.erpln.jca.connectivity;

import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.dllclient.BaanDLLCall;
import com.branerix.erpln.jca.dllclient.BaanDLLCallException;
import com.branerix.erpln.jca.dllclient.Parameter;

import java.io.InputStream;
import java.io.OutputStream;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionSpec;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * ERP LN DLL manager. The DLL manager manages the various DLL calls and 
 * converts the exceptions that can occur during handling and execution of DLL functions.
 */
public class DllManager
{
    private Connection mConnection;
    private String mConnectionPointName;
    private ConnectionSpec mSpec;

    /**
     * Create a Dll Manager, with the connection specific parameters like name, additional parameters and the connection instance.
     * @param iConnection Connection instance.
     * @param iConnectionPointName Connection point name.
     * @param iSpec Connection specifications.
     */
    public DllManager(Connection iConnection, String iConnectionPointName, ConnectionSpec iSpec)
    {
        mConnection = iConnection;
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
     * Replace the connection used by this DLL Manager.
     * @param iConnection Connection to set.
     */
    void setConnection(Connection iConnection)
    {
        mConnection = iConnection;
    }

    /**
     * Prepares and executes the DLL function call.
     * @param iDllName Name of the DLL.
     * @param iFunctionName Name of the function.
     * @param iReturnType Expected return type.
     * @param iParameters Array of parameters.
     * @return Return parameter.
     * @throws Exception When the DLL call fails.
     */
    public Parameter execute(String iDllName, String iFunctionName, String iReturnType, Parameter[] iParameters)
    throws Exception
    {
        try
        {
            // A new call object is built for each execution, so no DLL, function or parameter
            // state carries over between calls.
            BaanDLLCall baanDLLCall = new BaanDLLCall();
            baanDLLCall.setDLL(iDllName);
            baanDLLCall.setFunction(iFunctionName);
            baanDLLCall.setParameters(iParameters);
            baanDLLCall.setReturnType(iReturnType);
            // The connection is attached just for this execution and detached only after a
            // successful call; on an exception the detach step is not reached.
            baanDLLCall.attachConnection(mConnection);
            baanDLLCall.execute();
            baanDLLCall.detachConnection();
            return baanDLLCall.getReturnParameter();
        }
        catch (BaanDLLCallException e)
        {
            if ( e.isCausedByHandlerCrash() )
            {  // Reinitialize the handler.
                // A handler crash reinitializes the handler for this manager before the error is
                // logged and rethrown.
                JCAPlugin.getDefault().reinitializeHandler(this);
            }

            IStatus error = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", 1,
            "Error in execution of function '" + iFunctionName + "', on DLL '" + iDllName + "';" + e.toString(), e);
            JCAPlugin.getDefault().getLog().log(error);
            
            // Callers receive a plain Exception whose text holds the function, the DLL and the
            // original message. The full exception is kept only in the plug-in log.
            throw new Exception("Error in execution of function '" + iFunctionName + "', on DLL '" + iDllName + "'; " + e.getMessage());
        }
    }

    /**
     * An InputStream is returned that can be used to read the file. 
     * Should be closed by calling the close method on the InputStream.
     * @param iServerFile Server file name.
     * @param iTextMode True for Text mode.
     * @return InputStream Input stream.
     * @throws Exception When the file cannot be opened.
     */
    public InputStream openForRead(String iServerFile, boolean iTextMode)
    throws Exception
    {
        return openForRead(iServerFile, iTextMode, false);
    }

    /**
     * An InputStream is returned that can be used to read the file. 
     * Should be closed by calling the close method on the InputStream.
     * @param iServerFile Server file name.
     * @param iTextMode True for Text mode.
     * @param iPolling True to use polling.
     * @return InputStream Input stream.
     * @throws Exception When the file cannot be opened.
     */
    public InputStream openForRead(String iServerFile, boolean iTextMode, boolean iPolling)
    throws Exception
    {
        try
        {
            // Streaming requires the concrete ConnectionImpl. Any other connection type fails the
            // cast, and that failure is reported like an open failure.
            ConnectionImpl conn = (ConnectionImpl) mConnection; 
            return conn.openForRead(iServerFile, iTextMode, iPolling);
        }
        catch (Exception e)
        {
            IStatus error = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", 1,
            "Error in opening input file '" + iServerFile + "';" + e.toString(), e);
            JCAPlugin.getDefault().getLog().log(error);           
            throw new Exception("Error in opening input file '" + iServerFile + "'; " + e.getMessage());
        }
    }
    
    /**
     * An OutputStream is returned that can be used to write to the file.
     * Should be closed by calling the close method on the OutputStream.
     * @param iServerFile Server file name.
     * @param iTextMode True for Text mode.
     * @return OutputStream Output stream.
     * @throws Exception When the file cannot be opened.
     */
    public OutputStream openForWrite(String iServerFile, boolean iTextMode)
    throws Exception
    {
        try
        {
            // Streaming requires the concrete ConnectionImpl. Any other connection type fails the
            // cast, and that failure is reported like an open failure.
            ConnectionImpl conn = (ConnectionImpl) mConnection; 
            return conn.openForWrite(iServerFile, iTextMode);
        }
        catch (Exception e)
        {
            IStatus error = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", 1,
            "Error in opening output file '" + iServerFile + "';" + e.toString(), e);
            JCAPlugin.getDefault().getLog().log(error);           
            throw new Exception("Error in opening output file '" + iServerFile + "'; " + e.getMessage());
        }
    }
    
    /**
     * Closes the connection.
     */
    public void closeConnection() 
    {   
        try
        {
            // A ResourceException on close is logged and not rethrown.
            mConnection.close();
        }
        catch (ResourceException e)
        {
            IStatus error = new Status(IStatus.ERROR, "com.branerix.erpln.jca.connectivity", 1, "Close connection failed: " + e.toString(), e);
            JCAPlugin.getDefault().getLog().log(error);
        }
    }
}
