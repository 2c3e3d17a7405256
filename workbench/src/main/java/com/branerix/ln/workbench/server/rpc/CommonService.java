package com.branerix.ln.workbench.server.rpc;

import com.google.gwt.core.server.StackTraceDeobfuscator;
import com.branerix.ln.workbench.server.web.ClientLogger;
import com.branerix.ln.workbench.server.web.FileUtil;
import com.branerix.ln.workbench.server.web.WorkbenchState;
import com.branerix.ln.workbench.shared.AbstractSettings;
import com.branerix.ln.workbench.shared.Layout;
import com.branerix.ln.workbench.shared.resources.AbstractLNEnums;
import com.branerix.ln.workbench.shared.resources.AbstractLNLabels;
import com.branerix.ln.workbench.shared.resources.AbstractLNMessages;
import com.branerix.ln.workbench.shared.resources.LNResources;
import com.branerix.ln.workbench.shared.rpc.ICommonService;
import com.branerix.ln.workbench.shared.rpc.ServerRPCException;
import com.branerix.ln.workbench.shared.web.AuthState;

import java.io.File;
import java.io.IOException;
import java.util.logging.LogRecord;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * The server service for the common workbench commands.
 * 
 */
public class CommonService extends BaseService implements ICommonService
{
    private ServletContext m_servletContext;
    
	@Override
	public void init(ServletConfig config) throws ServletException
	{
		// super.init must run first, so that GenericServlet keeps the config for getServletConfig
		// and getServletContext.
		super.init(config);
		m_servletContext = config.getServletContext();
	}
	
    @Override
    public void destroy()
    {
        super.destroy();
    }
    
    @Override
    public final void logOnServer(String a_connectionId, int sequenceId, LogRecord lr) throws ServerRPCException
    {
        try {
            WorkbenchState state = getWorkbenchState(a_connectionId);

            String moduleName = state.getModuleName();
            
            // de-obfuscate the stack trace and log the javascript exception
            lr = getDeobfuscatedStack(lr, moduleName);
            // Prefixes the client's sequence number, so sequence 7 with the message load failed is
            // logged as 7/load failed.
            lr.setMessage(sequenceId + "/" + lr.getMessage());
            ClientLogger logger = ClientLogger.getClientLogger(m_servletContext, true);
            logger.log(state.getUniqueId(), sequenceId, lr);
        }
        catch (Exception e) {
            // Lookup failures arrive here as IllegalStateException, which
            // convertToServerRPCException sends without a stack trace; other exceptions keep
            // theirs.
            throw convertToServerRPCException(e);
        }
    }

    @Override
    public boolean ping(String a_connectionId, boolean recentAccess) throws ServerRPCException {
        try {
            WorkbenchState state = getWorkbenchState(a_connectionId);
            return state.ping(recentAccess);
        }
        catch (Exception e) {
            throw convertToServerRPCException(e);
        }
    }
    
	@Override
	public void saveWorkbenchLayout(String a_connectionId, Layout layout) throws ServerRPCException
	{
		try
		{
			final WorkbenchState state = getWorkbenchState(a_connectionId);
			// Storage of the layout is left to the WorkbenchState; this method adds only the
			// lookup and the exception conversion.
			state.saveWorkbenchLayout(layout);
		}
		catch (Exception e)
		{
			throw convertToServerRPCException(e);
		}
	}

	@Override
	public Layout loadWorkbenchLayout(String a_connectionId) throws ServerRPCException
	{
		try
		{
			final WorkbenchState state = getWorkbenchState(a_connectionId);
			return state.loadWorkbenchLayout();
		}
		catch (Exception e)
		{
			throw convertToServerRPCException(e);
		}
	}
	
	@Override
	public void clearWorkbenchLayout(String a_connectionId) throws ServerRPCException
	{
		try
		{
			final WorkbenchState state = getWorkbenchState(a_connectionId);
			state.clearWorkbenchLayout();
		}
		catch (Exception e)
		{
			throw convertToServerRPCException(e);
		}
	}
	
	@Override
	public <T extends AbstractSettings> void saveWorkbenchSettings(String a_connectionId, T a_settings) throws ServerRPCException
	{
		try
		{
			final WorkbenchState state = getWorkbenchState(a_connectionId);
			state.saveWorkbenchSettings(a_settings);
		}
		catch (Exception e)
		{
			throw convertToServerRPCException(e);
		}
	}

	@Override
	public <T extends AbstractSettings> T loadWorkbenchSettings(String a_connectionId, T a_settings) throws ServerRPCException
	{
		try
		{
			final WorkbenchState state = getWorkbenchState(a_connectionId);
			return state.loadWorkbenchSettings(a_settings);
		}
		catch (Exception e)
		{
			throw convertToServerRPCException(e);
		}
	}
	
	@Override
	public void clearWorkbenchSettings(String a_connectionId) throws ServerRPCException
	{
		try
		{
			final WorkbenchState state = getWorkbenchState(a_connectionId);
			state.clearWorkbenchSettings();
		}
		catch (Exception e)
		{
			throw convertToServerRPCException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <L extends AbstractLNLabels, E extends AbstractLNEnums, M extends AbstractLNMessages>  LNResources<L, E, M> getResources(String a_connectionId) throws ServerRPCException
	{
		try
		{
			final WorkbenchState state = getWorkbenchState(a_connectionId);
			// Unchecked cast: the type arguments are chosen by the caller and are not checked at
			// run time, so a mismatch shows up only as a ClassCastException where the caller uses
			// the resources.
			return (LNResources<L, E,M>) state.getResources();
		}
		catch (Exception e)
		{
			throw convertToServerRPCException(e);
		}
	}

	@Override
	public AuthState authRequestLogin(String connectionId, String clientURI) throws ServerRPCException
	{
		try
		{
			// The lookup sits inside the try, so its IllegalStateException reaches the client
			// as a ServerRPCException.
			final WorkbenchState application = getWorkbenchState(connectionId);
			return application.requestLogin(clientURI);
		}
		catch(Exception e)
		{
			throw convertToServerRPCException(e);
		}
		finally
		{
			// Runs after both a normal return and the conversion of a failure, so this thread's
			// application state is cleared even on error; BaseService.processCall clears it once
			// more after dispatch.
			WorkbenchState.setThreadLocalApplicationState(null);
		}
	}

	@Override
	public AuthState authRequestLogout(String connectionId) throws ServerRPCException
	{
		try
		{
			final WorkbenchState application = getWorkbenchState(connectionId);
			return application.requestLogout();
		}
		catch(Exception e)
		{
			throw convertToServerRPCException(e);
		}
		finally
		{
			WorkbenchState.setThreadLocalApplicationState(null);
		}
	}

	@Override
	public AuthState authGetState(String connectionId) throws ServerRPCException
	{
		try
		{
			final WorkbenchState application = getWorkbenchState(connectionId);
			return application.getAuthState();
		}
		catch(Exception e)
		{
			throw convertToServerRPCException(e);
		}
		finally
		{
			WorkbenchState.setThreadLocalApplicationState(null);
		}
	}
	
	@Override
	public void clearLog(String a_connectionId) throws ServerRPCException
	{
		try
		{
			final WorkbenchState state = getWorkbenchState(a_connectionId);
			state.clearLog();
		}
		catch (Exception e)
		{
			throw convertToServerRPCException(e);
		}
	}


	
    /**
     * Returns the same LogRecord it receives. Its throwable's stack trace is rewritten in place
     * only when the record has a throwable, the request names a permutation strong name, and a
     * readable symbolMaps directory exists for the module under WEB-INF/deploy. Otherwise the
     * record passes through unchanged.
     */
    private LogRecord getDeobfuscatedStack(LogRecord a_input, String moduleName) throws IOException
    {
        // de-obfuscate the stack trace of the javascript exception
        String strongName = getPermutationStrongName();
        
        // getPermutationStrongName reads the GWT permutation request header and is null when the
        // client sent none; without it the symbol maps cannot be matched to the compiled
        // permutation.
        if (a_input.getThrown() != null && strongName != null)
        {
            // get the directory which contains the deobfuscation symbolmaps
            File symbolDir = FileUtil.getFile(new File(m_servletContext.getRealPath("/WEB-INF/deploy/")),
                                              moduleName + "/symbolMaps");
        
            // map the javascript stack to java
            if (symbolDir.exists() && symbolDir.canRead() && symbolDir.isDirectory()) {
                // Maps the JavaScript frames to Java frames using the symbol map for this strong
                // name.
                StackTraceDeobfuscator deObfuscator = StackTraceDeobfuscator.fromFileSystem(symbolDir.getPath());
                deObfuscator.deobfuscateStackTrace(a_input.getThrown(), strongName);
            }
        }
        
        return a_input;
    }

}
