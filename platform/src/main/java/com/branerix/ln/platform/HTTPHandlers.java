/*
 * Static entry point for the embedded HTTP server and its logging. The static block picks a base
 * directory from BSE_LL_LOCAL, then BSE, then a fixed default. It sets the system properties the
 * log4j configuration uses and then creates the shared logger. startHTTPServer installs a shutdown
 * hook, redirects stdout and stderr to a file, stops any running instance, parses its arguments
 * and runs an HTTPServerRun on its own thread. addQueue hands queue pairs to the running instance,
 * and stopHTTPServer interrupts and forgets it. local_test_only and main start a standalone server
 * for local checks. dumpAttachedBshell finds a process by command line, dumps it and kills it.
 */
package com.branerix.ln.platform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.BindException;
import java.util.Map;

import net.freeutils.httpserver.HTTPServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;

public class HTTPHandlers
{
	private static Logger logger;
	/**
	 * The single running server, or null; start, stop and addQueue all test it.
	 */
	private static HTTPServerRun HTTPServerRunInstance;
	private static Thread HTTPServerRunThread;
	/**
	 * Current redirect target for System.out and System.err, closed when CreateLogger replaces it.
	 */
	private static PrintStream logFileStream;

	
	static
	{
        String bse_dir = System.getenv("BSE_LL_LOCAL");
        
        if (bse_dir == null)
        	bse_dir = System.getenv("BSE");
        
        if (bse_dir == null)
        	bse_dir = "C:/BSE";
        // mkdir creates only the last directory level, so the log directory is created only if its
        // parent exists.
        File dir = new File(bse_dir + "/log/bsesvc"); 
        if (dir.isDirectory()==false)
        	dir.mkdir();

		// These properties are set before the first LogManager.getLogger call, so the
		// configuration can use them when log4j initializes.
		System.setProperty("java_log_bse", bse_dir);
		System.setProperty("logFilename", bse_dir + "/log/bsesvc/log.httpserver");
		System.setProperty("log4j.configurationFile", "log4j2.xml");
		
		logger = LogManager.getLogger(HTTPHandlers.class);
		
			
		HTTPServerRunInstance = null;
		HTTPServerRunThread = null;				

	}
	
	
	/**
	 * Appends stdout and stderr to logdetails.txt in the base directory stored by the static
	 * block, then prints the active configuration and appenders. Any exception is ignored, leaving
	 * output wherever it went before.
	 */
	public static void CreateLogger(boolean iToFile)
	{
		// Redirect output to logfile
		try
		{
			String bse_dir = System.getProperty("java_log_bse");
			PrintStream fileStream = new PrintStream(new FileOutputStream(bse_dir +"/log/bsesvc/logdetails.txt", true));
			System.setOut(fileStream);
			System.setErr(fileStream);
			// The old stream is closed only after System.out and System.err point at the new one,
			// so nothing writes to a closed stream.
			if (logFileStream != null)
				logFileStream.close();
			logFileStream = fileStream;
			System.out.println("=========================================");

			System.out.println(String.format("java_log_bse %s",bse_dir));
			System.out.println("logFilename: " +  System.getProperty("logFilename"));
			
			LoggerContext context = (LoggerContext) LogManager.getContext(true);
			System.out.println("config location: " + context.getConfiguration());  
			
			  Map<String, Appender> appenders = context.getConfiguration().getAppenders();
			    for (Map.Entry<String, Appender> entry : appenders.entrySet()) 
			    {
			        Appender appender = entry.getValue();
			        System.out.print("Appender: " + appender);
			        // File appenders also print their immediate-flush setting, showing whether log
			        // lines reach disk at once.
			        if (appender instanceof FileAppender)
			        {
			        	FileAppender fileAppender = (FileAppender)appender;
			        	System.out.print(" immediate flush: " +fileAppender.getImmediateFlush());
			        }
			        System.out.println("");
			    }
		}	
		catch (Exception e)
		{
			 
		}
	}
	
	public static Logger getLogger()
	{
		return HTTPHandlers.logger;
	}
	
	
    /**
     * Tries port 1234 up to 15 times, sleeping 30 seconds after each BindException. Example: 15
     * failures mean 14 sleeps, about 7 minutes, before the final exception. Every failure ends in
     * the outer catch and is printed, never thrown.
     */
    public static void local_test_only() 
    {
    
    	try 
    	{
    		int maxAttempts = 15;
    		int attempt = 1;
           boolean isRunning = false;

           // Loop until the server runs or the maximum number of attempts is reached
           while (!isRunning) 
           {
               try 
               {

                   int port = 1234;
   	            HTTPServer server = new HTTPServer(port);
   	    		HTTPServer.VirtualHost host = server.getVirtualHost(null); // default host
   	    		host.setAllowGeneratedIndex(true); // with directory index pages
   	    		host.addContext("/api/time", new HTTPServer.ContextHandler() {
   	    			public int serve(HTTPServer.Request req, HTTPServer.Response resp) throws IOException {
   	    				long now = System.currentTimeMillis();
   	    				resp.getHeaders().add("Content-Type", "text/plain");
   	    				// %tF prints the ISO date and %<tT reuses the same argument for the time.
   	    				resp.send(200, String.format("%tF %<tT", now));
   	    				return 0;
   	    			}
   	    		});
   	    		server.start();
   	    		System.out.println("HTTPServer: listening on port " + port);
                   isRunning = true;
               } 
               catch (BindException e) 
               {
               String formatted = String.format("BindException:  (%d:%d) e:%s", attempt,maxAttempts, e);
               System.err.println(formatted);
               
               	if (attempt < maxAttempts) 
               	{
               		try 
               		{
               			Thread.sleep(30000); // Sleep for 30 seconds before trying again
               			attempt++;
               		} 
               		catch (InterruptedException ex) 
               		{
               			// Restores the interrupt flag before the wrapped exception reaches the
               			// outer catch.
               			Thread.currentThread().interrupt();
               			throw new RuntimeException(ex);
               		}
               	} 
               	else 
               	{
               		throw new Exception("Max attempts reached! EXITING!!! " + e.getMessage());
               	}
           	} 
           	catch (Exception e) 
           	{
           		throw e;
           	}
           }
        } 
    	catch (Exception e) 
    	{
    		System.err.println("Exception occured: " + e);
    	}
    }

    public static void main(final String[] args) throws Exception
    {
            HTTPHandlers.local_test_only();
    }	
    
    /**
     * Answers with fixed plain text through the annotated context path.
     */
    @HTTPServer.Context("/hello")
    public int serveHello(HTTPServer.Request req, HTTPServer.Response resp) throws IOException 
    {
        resp.getHeaders().add("Content-Type", "text/plain");
        resp.send(200, "Hello, World!");
        return 0;
    }	
	
	/**
	 * Each call adds another hook; startHTTPServer calls it every time it runs.
	 */
	public static void InstallShutdownHook(String iContext)
	{
		Runtime.getRuntime().addShutdownHook(new ShutdownHook(iContext));
	}

	
	/**
	 * Returns at once on anything but Windows. Otherwise wmic lists PIDs of processes whose
	 * command line contains the marker, excluding wmic and cmd themselves. Then procdump writes a
	 * dump of that PID into the dump directory and taskkill ends it. All output goes to stdout,
	 * and exceptions are printed rather than thrown.
	 */
	public static void dumpAttachedBshell()
	{
		logger.info("esHTTPServer: dumpAttachedBshell");
	
		if (Util.getOS() != Util.OS.WINDOWS)
			return;

		try
		{
			Process p = null;
			String line = "";
			String PIDAsString = "";

			switch (Util.getOS())
			{
				case WINDOWS:
					p = Runtime.getRuntime().exec(new String[] { "CMD.exe", "/C", "wmic process where \"commandline like '%infrastructure.http.server%'  and not Caption='wmic.exe' and not Caption='cmd.exe'\" get ProcessID | find /v \"ProcessId\"" });
					//no stdin needed so close it
					p.getOutputStream().close();
					break;
				case LINUX:
					p = Runtime.getRuntime().exec(new String[] { "bash", "-c", "ps -ef | grep -w infrastructure.http.server | grep -v grep | awk '{ print $2 }'" });
					break;
				default:
					logger.info("esHTTPServer: unsupported OS");
					return;
			}

			if (p != null)
			{

				// Output is read after the process exits, and ready() limits reading to lines
				// already available.
				p.waitFor();

				InputStream processInputStream = p.getInputStream();

				if (processInputStream != null)
				{
					BufferedReader input = new BufferedReader(new InputStreamReader(processInputStream));

					// Keeps the last non-empty line before an empty line or the end of available
					// output, so with several matches only one PID is used.
					while (input.ready())
					{
						line = input.readLine();

						if (line == null || line.equals(""))
							break;
						PIDAsString = line.trim();

					}
					input.close();
				}

				System.out.println(String.format("PID bshell: %s", PIDAsString));

				// Dumps and kills only when a PID was found.
				if (PIDAsString != null && !PIDAsString.equals(""))
				{
					// dump...
					String dumpDir = "c:\\Storage\\Infor\\bse\\dumps\\health";
					File dir = new File(dumpDir);

					if (dir.isDirectory() == false)
						dir.mkdir();

					String cmdStr = String.format("C:/bse/java/application/7.6_a/ttstpeshttpserver.javaapp/1/procdump.exe -accepteula -ma %s %s", PIDAsString, dumpDir);
					System.out.println(String.format("cmdStr %s ", cmdStr));

					p = Runtime.getRuntime().exec(cmdStr);

					if (p != null)
					{
						p.waitFor();

						processInputStream = p.getInputStream();

						if (processInputStream != null)
						{
							BufferedReader input = new BufferedReader(new InputStreamReader(processInputStream));

							while (input.ready())
							{
								line = input.readLine();
								System.out.println(String.format("procdump| '%s' ", line));

							}
							input.close();
						}
					}

					// kill...
					cmdStr = String.format("taskkill /F /PID %s", PIDAsString);
					System.out.println(String.format("cmdStr %s ", cmdStr));

					p = Runtime.getRuntime().exec(cmdStr);

					if (p != null)
					{
						p.waitFor();

						processInputStream = p.getInputStream();

						if (processInputStream != null)
						{
							BufferedReader input = new BufferedReader(new InputStreamReader(processInputStream));

							while (input.ready())
							{
								line = input.readLine();
								System.out.println(String.format("taskkill| '%s' ", line));

							}
							input.close();
						}
					}
				}
			}
			else
			{
				System.out.println("dumpAttachedBshell: failed to scan process");
			}
		}
		catch (Exception err)
		{
			System.out.println("dumpAttachedBshell: Exception");
			err.printStackTrace();
		}
	}

	/**
	 * Only drops the instance reference; the thread started for it is neither joined nor cleared,
	 * and a later start creates a fresh instance.
	 */
	public static void stopHTTPServer()
	{
		if (HTTPServerRunInstance != null)
		{
			logger.info("esHTTPServer: interrupt running instance (threadId: " + HTTPServerRunInstance.GetId() + ")");
			HTTPServerRunInstance.interrupt();			
			HTTPServerRunInstance = null;
			logger.info("esHTTPServer: HTTPServer - STOPPED.");
		}
	}

	/**
	 * args[0] is the outbound queue and args[1] the inbound one. Both are parsed before the
	 * instance check, so bad numbers throw even when no server runs. Without a running instance
	 * the pair is dropped.
	 */
	public static void addQueue(String[] args)
	{
		int lQueueToERP = Integer.parseInt(args[0].trim());
		int lQueueFromERP = Integer.parseInt(args[1].trim());

		if (HTTPServerRunInstance == null)
		{
			return;
		}

		HTTPServerRunInstance.installListener(lQueueToERP, lQueueFromERP);

	}
	

	
	/**
	 * The order matters: the hook is installed, output is redirected, and any previous instance is
	 * stopped before the new arguments are parsed.
	 */
	public static void startHTTPServer(String[] args)
	{		
		InstallShutdownHook("HTTPServer");
		CreateLogger(true);
		
		logger.info("esHTTPServer: stand-alone HTTP server (no log))");
		stopHTTPServer();

		try
		{
			// Zero arguments log the usage text. One or two arguments fail when indexing args[1]
			// or args[2], and the exception is logged by the catch below. Arguments from index 3
			// on are optional.
			if (args.length == 0)
			{
				logger.error("esHTTPServer: Usage: " + HTTPServer.class.getName() + " [port, maxattempts, attemptdelay, fsContext, fsRootDir, fsConsumerKey, fsConsumerSecret, fsMimeTypesPath]");
				return;
			}

			int port = Integer.parseInt(args[0].trim());
			int maxattempts = Integer.parseInt(args[1].trim());
			int attemptdelay = Integer.parseInt(args[2].trim());

			String fsContext = null;
			File fsRootDir = null;
			String fsConsumerKey = null;
			String fsConsumerSecret = null;
			String fsMimeTypesPath = null;
			

			if (args.length >= 4)
				fsContext = args[3].trim();
			
			// Resolving the canonical file can throw IOException, which the catch below logs.
			if (args.length >= 5)
				fsRootDir = new File(args[4].trim()).getCanonicalFile();
			
			if (args.length >= 6)
				fsConsumerKey = args[5].trim();
			
			if (args.length >= 7)
				fsConsumerSecret = args[6].trim();
			
			if (args.length >= 8)
				fsMimeTypesPath = args[7].trim();
			
			logger.info("esHTTPServer: HTTPServer: " + args.length + " arguments passed");
			logger.info("esHTTPServer: HTTPServer: fsContext = " + ((fsContext == null) ? "" : fsContext));
			logger.info("esHTTPServer: HTTPServer: fsRootDir = " + ((fsRootDir == null) ? "" : fsRootDir));
			logger.info("esHTTPServer: HTTPServer: fsConsumerKey = " + ((fsConsumerKey == null) ? "" : fsConsumerKey));
			// The consumer secret is logged only as a mask, never as its value.
			logger.info("esHTTPServer: HTTPServer: fsConsumerSecret = " + ((fsConsumerSecret == null) ? "" : "********"));
			logger.info("esHTTPServer: HTTPServer: fsMimeTypesPath = " + ((fsMimeTypesPath == null) ? "" : fsMimeTypesPath));

			
			if (HTTPServerRunInstance == null)
			{
				HTTPServerRunInstance = new HTTPServerRun(port, maxattempts, attemptdelay, fsContext, fsRootDir, fsConsumerKey, fsConsumerSecret, fsMimeTypesPath);
				HTTPServerRunThread = new Thread(HTTPServerRunInstance);
				// The server runs on its own thread, so this method returns without waiting for it
				// to bind.
				HTTPServerRunThread.start();
			}
			else
			{
				logger.warn("esHTTPServer: HTTPServer: HTTPServerRunInstance reinitialize.");
				
				HTTPServerRunInstance.Initialize(port, maxattempts, attemptdelay, fsContext, fsRootDir, fsConsumerKey, fsConsumerSecret, fsMimeTypesPath);
			}
			
		}
		catch (Exception e)
		{
			logger.error("esHTTPServer: HTTPServer::startHTTPServer EXCEPTION: " + e + " STACKTRACE: ", e);
		}
	}

}
