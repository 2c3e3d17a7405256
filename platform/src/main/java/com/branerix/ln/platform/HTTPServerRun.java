/*
 * Runs an embedded JLHTTP server on its own thread: run() registers the routes in run_setup, binds
 * the port with retries in run_start_server, then pings the backend through the Communicator in
 * run_monitorloop until interrupt() clears serverRunning or pings go unanswered, and finally stops
 * the server. Requests under /es_server become XML, are forwarded through the Communicator, and
 * the XML reply is turned back into the HTTP response. An optional file context serves files from
 * disk behind an OAuth1 check. Initialize (called by the constructor) must set the fields before
 * run, and installListener must follow each Initialize because Initialize replaces the
 * Communicator.
 */
package com.branerix.ln.platform;

import com.amazonaws.services.kms.AWSKMS;
import com.amazonaws.services.kms.AWSKMSClientBuilder;
import com.amazonaws.services.kms.model.DecryptRequest;
import com.amazonaws.services.kms.model.DecryptResult;
import com.amazonaws.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;

import net.freeutils.httpserver.HTTPServer;

import org.apache.logging.log4j.Logger;

class HTTPServerRun implements Runnable {
	private Logger logger = HTTPHandlers.getLogger();
	private boolean serverRunning = true;

	private HTTPServer server = null;
	private HTTPServer.VirtualHost host;

	private Communicator mCommunicator;
	private int mPort;
	private int mMaxAttempts;
	private int mAttemptDelay;
	private String mFsContext = null;
	private File mFsRootDir = null;
	private String mFsConsumerKey = null;
	private String mFsConsumerSecret = null;
	private String mFsMimeTypesPath = null;
	private OAuth1 mOauth1 = null;

	private Thread runThread = null;

	/** Remote address of the connection that the current handler thread serves. */
	private static final ThreadLocal<String> remoteAddress = new ThreadLocal<String>();

    /**
     * Marks an encrypted consumer secret: Initialize strips this prefix and hands the rest, as
     * Base64 ciphertext, to kmsDecrypt; a secret without the prefix is used verbatim.
     */
    static String CRYPT_METHOD_AWSKMS = "$1AWSKMS$";

    /** Maximum number of ping misses */
    public static final int PING_MAX_MISSES = 3;

    /** Time (seconds) after which a ping is not considered to respond */
    public static final int PING_TIMEOUT = 30;

    /** Interval (seconds) between consecutive pings */
    public static final int PING_INTERVAL = 60;
    
	/**
	 * Only stores settings through Initialize; no socket is opened until run executes on a thread.
	 */
	HTTPServerRun(int iPort, int iMaxAttempts, int iAttemptDelay, String fsContext, File fsRootDir, String fsConsumerKey, String fsConsumerSecret, String fsMimeTypesPath)
	{
		Initialize(iPort, iMaxAttempts, iAttemptDelay, fsContext, fsRootDir, fsConsumerKey, fsConsumerSecret, fsMimeTypesPath);
	}

	public long GetId()
	{
		// Returns -1 before run has recorded its thread and again after interrupt has cleared
		// runThread.
		return (runThread != null) ? runThread.getId() : -1;
	}

	public void Initialize(int port, int iMaxAttempts, int iAttemptDelay, String fsContext, File fsRootDir, String fsConsumerKey, String fsConsumerSecret, String fsMimeTypesPath) throws RuntimeException
	{
		// A previous server is stopped and given 500 ms to release the port; an interrupt during
		// that wait restores the flag and aborts with RuntimeException before any field is
		// overwritten.
		if (server != null)
		{
			logger.warn("esHTTPServer: Server running, first shutdown any running server instance!");
			server.stop();
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
				throw new RuntimeException(ex);
			}
		}

		// The new Communicator has no listeners, so any installed on the old instance are lost.
		mCommunicator = new Communicator(); //fresh start...
		mPort = port;
		mMaxAttempts = iMaxAttempts;
		mAttemptDelay = iAttemptDelay;
		mFsContext = fsContext;
		mFsRootDir = fsRootDir;
		mFsConsumerKey = fsConsumerKey;
		mFsConsumerSecret = fsConsumerSecret;
		mFsMimeTypesPath = fsMimeTypesPath;

        // mFsConsumerSecret already holds the raw value, so if decryption throws
        // UnsupportedEncodingException the prefixed string remains; runtime errors from the KMS
        // client propagate out of Initialize. For example "$1AWSKMS$" followed by Base64 text
        // passes only the Base64 text to kmsDecrypt.
        if (null != fsConsumerSecret) {
            if (fsConsumerSecret.startsWith(CRYPT_METHOD_AWSKMS)) {
                fsConsumerSecret = fsConsumerSecret.substring(CRYPT_METHOD_AWSKMS.length());
                try {
            	    mFsConsumerSecret = kmsDecrypt(fsConsumerSecret);
                } catch (UnsupportedEncodingException e) {
                    logger.warn("esHTTPServer: " + e.getMessage());
                }
            }
        }
        
		// Re-arms the monitor loop after an earlier interrupt() cleared the flag.
		serverRunning = true;
	}

	/**
	 * Decrypt Base64 encoded text that was encrypted with AWS KMS.
	 * @param encryptedText the text to be decrypted.
	 * @return the decrypted text.
	 * @throws UnsupportedEncodingException
	 */
	public static String kmsDecrypt(String encryptedText) throws UnsupportedEncodingException{
        // The standard builder takes region and credentials from the SDK's default provider
        // chains; the client is shut down in the finally block even when decrypt throws.
        AWSKMSClientBuilder builder = AWSKMSClientBuilder.standard();
        AWSKMS kmsClient = builder.build();
        try {
        DecryptResult result = kmsClient.decrypt(new DecryptRequest()
                .withCiphertextBlob(ByteBuffer.wrap(Base64.decode(encryptedText))));
        
        final ByteBuffer b = result.getPlaintext();
        // The plaintext bytes are turned into a String using the platform default charset.
        return new String(b.array());
        } finally {
            kmsClient.shutdown();
        }
     }

	public void installListener(int iQueueToERP, int iQueueFromERP)
	{
		// mCommunicator is null after interrupt() until Initialize runs again.
		if (mCommunicator == null)
		{
			logger.error("esHTTPServer: no Communicator instance!");
			return;
		}
		mCommunicator.installListener(iQueueToERP, iQueueFromERP);
		return;
	}

	public void CreateAccessLogEntry(HTTPServer.Request req, long iStatusCode, long iDurationMsec, long iResponseBodySize)
	{
		// The header value is logged as sent, which may list several addresses; otherwise the
		// socket address captured for this handler thread is used.
		String sourceIP = req.getHeaders().get("X-Forwarded-For");
        if (sourceIP == null || sourceIP.isEmpty())sourceIP = remoteAddress.get();

        final String firstLine = String.format("\"%s %s %s\"", req.getMethod(), req.getURI(), req.getVersion());
        logger.info(String.format("%s %s %d %d B %d ms",
            sourceIP, firstLine, iStatusCode, iResponseBodySize, iDurationMsec));
	 }

	public void CreateInfoLogEntry(HTTPServer.Request req, String log)
	{
		logger.info(String.format("%s", log));
	}

	public void CreateErrorLogEntry(HTTPServer.Request req, String log)
	{
		logger.error(String.format("%s", log));
	}

	
	/**
	 * Shuts down in order: the Communicator, then the loop flag, then the run thread, which is
	 * interrupted to wake its sleep and joined for up to 10 seconds so that run() can stop the
	 * HTTP server.
	 */
	public void interrupt() {
		// Re-obtain the shared logger
		logger = HTTPHandlers.getLogger();

		// Stop communicator first
		if (mCommunicator != null)
			mCommunicator.interrupt();

		serverRunning = false;
		
		if (runThread != null)
		{
			logger.warn("esHTTPServer: HTTP server thread");
			runThread.interrupt();

			try {
				runThread.join(10000);
			} catch (InterruptedException e) {
				runThread.interrupt();
			} finally {
				runThread = null;
			}
		}

		mCommunicator=null;
}

	public void run_setup()
	{
		// Overrides server socket creation only to record each connection's remote address for
		// access logging.
		server = new HTTPServer(mPort) {
			// JLHTTP hands the request no socket: each connection's handler thread notes the
			// remote address when it opens the socket's input stream.
			@Override
			protected ServerSocket createServerSocket() throws IOException {
				ServerSocket serv = new ServerSocket() {
					@Override
					public Socket accept() throws IOException {
						// implAccept connects this Socket subclass itself, so the getInputStream
						// override runs on the connection's handler thread and fills that thread's
						// remoteAddress.
						Socket sock = new Socket() {
							@Override
							public InputStream getInputStream() throws IOException {
								remoteAddress.set(getInetAddress().getHostAddress());
								return super.getInputStream();
							}
						};
						implAccept(sock);
						return sock;
					}
				};
				// Address reuse is set before bind so a restart can rebind a port whose old
				// connections are still closing; port is the one given to the HTTPServer
				// constructor.
				serv.setReuseAddress(true);
				serv.bind(new InetSocketAddress(port));
				return serv;
			}
		};
		host = server.getVirtualHost(null); // default host
		host.setAllowGeneratedIndex(true); // with directory index pages
		// With no index file name, a request for a directory gets the generated listing.
		host.setDirectoryIndex(null);
		// Returns the current local time as yyyy-MM-dd HH:mm:ss, a 19-byte body; the duration
		// logged covers sending the response.
		host.addContext("/api/time", new HTTPServer.ContextHandler() {
			@Override
			public int serve(HTTPServer.Request req, HTTPServer.Response resp) throws IOException {
				long now = System.currentTimeMillis();
				resp.getHeaders().add("Content-Type", "text/plain");
				String body = String.format("%tF %<tT", now);
				resp.send(200, body);

                long requestDurationMsec = System.currentTimeMillis() - now;
                CreateAccessLogEntry(req, 200, requestDurationMsec, body.getBytes("UTF-8").length);

                return 0;
			}
		});
		// The response is sent before dumpAttachedBshell runs, so the client does not wait for the
		// dump.
		host.addContext("/api/dump", new HTTPServer.ContextHandler() {
			@Override
			public int serve(HTTPServer.Request req, HTTPServer.Response resp) throws IOException {
				long now = System.currentTimeMillis();
				resp.getHeaders().add("Content-Type", "text/plain");
				String body = String.format("Dump at %tF %<tT", now);
				resp.send(200, body);

				long requestDurationMsec = System.currentTimeMillis() - now;
				CreateAccessLogEntry(req, 200, requestDurationMsec, body.getBytes("UTF-8").length);

				HTTPHandlers.dumpAttachedBshell();
                return 0;
			}
		});

		// Writes no access log entry, unlike the time and dump contexts.
		host.addContext("/api/version", new HTTPServer.ContextHandler() {
			@Override
			public int serve(HTTPServer.Request req, HTTPServer.Response resp) throws IOException {
				resp.getHeaders().add("Content-Type", "text/plain");
				resp.send(200, "LN HTTP Server version: " + HTTPServerVersion.VALUE);
                return 0;
			}
		});

		// Answers 200 without consulting the backend or the Communicator.
		host.addContext("/es_server/management/v1/health/alwayshealthy", new HTTPServer.ContextHandler() {
			@Override
			public int serve(HTTPServer.Request req, HTTPServer.Response resp) throws IOException {
				resp.getHeaders().add("Content-Type", "text/plain");
				resp.send(200, "Healthy");
				return 0;
			}
		});

		// File serving is registered only when a context path was configured; a MIME table that
		// fails to load is printed and serving continues with the default content types.
		if (mFsContext != null) {
			// Register file-serving capability
			if (mFsMimeTypesPath != null && !mFsMimeTypesPath.isEmpty()) {
				try {
					HTTPServer.addContentTypes(new File(mFsMimeTypesPath));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			//Set chained logger
			OAuth1.registerLogger(logger);

			// Built here rather than in Initialize so it receives the secret after any KMS
			// decryption.
			this.mOauth1 = new OAuth1(this.mFsConsumerKey, this.mFsConsumerSecret);

			host.addContext(mFsContext, new HTTPServer.ContextHandler() {
				
				/**
				 * Authenticate the request
				 * 
				 * @param req a HTTP Request
				 * @return status code (200=valid, other invalid)
				 */
				private int authenticate(HTTPServer.Request req) {
					String authorizationHeader = req.getHeaders().get("Authorization");
					URI requestUri = req.getURI();
					URL baseUrl = req.getBaseURL();

					String path = requestUri.getRawPath();
					String query = requestUri.getRawQuery();
					
					StringBuilder sb = new StringBuilder(baseUrl.toString());
					if (path != null) sb.append(path);
					if (query != null) sb.append('?').append(query);
					URI uri = URI.create(sb.toString());

					return mOauth1.validateRequest(req.getMethod(), uri, authorizationHeader);
				}
 
				@Override
				public int serve(HTTPServer.Request req, HTTPServer.Response resp) throws IOException {
					// Any status other than 200 from validateRequest is returned to the client and
					// no file is read.
					int statusCode = authenticate(req);
					if (statusCode != 200)
					{
						// Return status (fail)
						resp.sendError(statusCode, "OAuth1 authentication failed");
						return statusCode;
					}

					// serveFile maps the path after mFsContext onto mFsRootDir.
					return HTTPServer.serveFile(mFsRootDir, mFsContext, req, resp);
				}
			});
		}

		// Prefix context for everything forwarded to the backend; longer registered paths such as
		// the health check are matched before it.
		host.addContext("/es_server", new HTTPServer.ContextHandler() {
			@Override
			public int serve(HTTPServer.Request req, HTTPServer.Response resp) throws IOException {
				boolean lResponseHTTPAvailable = false;
				// Stays 500 when the backend gives no reply, an empty reply, or a StatusCode that
				// cannot be parsed.
				int lStatusCode = 500;
				String lBody = "";

				try {
					HttpXmlRequest lHttpXmlRequest = new HttpXmlRequest(req);
					long lHTTPStartTime = System.currentTimeMillis();
					String lRequestID = mCommunicator.forwardHTTPRequest(lHttpXmlRequest);
					HttpXmlResponse lHttpXmlResponse = new HttpXmlResponse();
					// Blocks up to PING_TIMEOUT for the reply matching lRequestID, which fills
					// lHttpXmlResponse.
					lResponseHTTPAvailable = mCommunicator.waitResponseHTTP(HTTPServerRun.PING_TIMEOUT, lRequestID, lHttpXmlResponse);
					long lHTTPFinishTime = System.currentTimeMillis();

					long lHTTPTime = lHTTPFinishTime - lHTTPStartTime;
					if (lResponseHTTPAvailable)
					{
						if (!lHttpXmlResponse.isEmpty())
						{
							try {
								lStatusCode = lHttpXmlResponse.getAsInt("StatusCode");
							} catch (Exception e) {
								logger.error("esHTTPServer: EXCEPTION: " + e);
							}

							lHttpXmlResponse.copyHeaders(resp);
							lBody = lHttpXmlResponse.body();
							// Replaces the Content-Length copied from the backend with the UTF-8
							// byte count of the body actually sent; for example "é" is one char
							// but two bytes.
							resp.getHeaders().replace("Content-Length", Integer.toString(lBody.getBytes("UTF-8").length));
							resp.send(lStatusCode, lBody);

                            CreateAccessLogEntry(req, lStatusCode, lHTTPTime, lBody.length());
                            return 0;
						}
						else {
                            CreateAccessLogEntry(req, lStatusCode, lHTTPTime, 0);
                            lBody = "Error occurred! Empty response received from backend";
						}
					}
					else {
                        CreateAccessLogEntry(req, lStatusCode, lHTTPTime, 0);
                        lBody = "Error occurred! No response received from backend (probably timed out)";
					}
				}

				catch (InterruptedException e) {
					CreateErrorLogEntry(req, "InterruptedException"+e.fillInStackTrace().toString());
					lBody = "InterruptedException: " + e.fillInStackTrace().toString();

				}
				catch (Exception e) {
					CreateErrorLogEntry(req, "Exception"+e.fillInStackTrace().toString());
					lBody = "Exception: " + e.fillInStackTrace().toString();
				}

				// Every path that does not return early ends here: error page with lStatusCode and
				// the message set above; returning 0 tells JLHTTP the response is already written.
				resp.sendError(lStatusCode, lBody);
                return 0;
			}
		}, "GET", "POST", "PUT", "HEAD", "DELETE", "PATCH");
	}

	/**
	 * Retries only BindException: with mMaxAttempts 3 and mAttemptDelay 5, attempts run at about
	 * 0, 5 and 10 seconds and the third failure throws; with mMaxAttempts at 1 or less the first
	 * failure throws. Any other exception is rethrown at once.
	 */
	public void run_start_server() throws Exception
	{
		int attempt = 1;
		boolean isRunning = false;
		while(!isRunning)
		{
			try {
				server.start();
				isRunning = true;
			} catch (BindException e) {
				String formatted = String.format("esHTTPServer: BindException: ThreadId:%d (%d:%d, %d) e:%s",
						runThread.getId(), attempt, mMaxAttempts, mAttemptDelay, e);
				System.err.println(formatted);
				logger.error(formatted);
				if (attempt < mMaxAttempts) {
					try {
						Thread.sleep(mAttemptDelay * 1000);
					} catch (InterruptedException ex) {
						Thread.currentThread().interrupt();
						throw new RuntimeException(ex);
					}
				} else {
					// throw it on the current thread
					throw new Exception("Max attempts reached! EXITING!!! " + e.getMessage());
				}
				attempt++;
			} catch (Exception e) {
				throw e;
			}
		}
	}

	/**
	 * Every PING_INTERVAL seconds, while at least one listener is installed, sends "ping N" and
	 * waits PING_TIMEOUT for a reply. A reply resets the miss budget to PING_MAX_MISSES and each
	 * timeout lowers it, so three consecutive misses take it 3, 2, 1, 0 and end the loop. An
	 * interrupt during a ping wait is logged and the loop goes on; one during the sleep ends the
	 * loop.
	 */
	public void run_monitorloop() throws Exception
	{
		long lSequenceNr=0;
		long lMaxAllowedToMiss = PING_MAX_MISSES;

		logger.info("esHTTPServer: entering mainloop");
		try {
			while (serverRunning) {
				//Blocking call
				Thread.sleep(PING_INTERVAL * 1000);

				//Ping only when there is at least 1 installed listener
				if (mCommunicator.GetNumInstalledListeners() <= 0)
					continue;

				String lPingRequest = "ping " + Long.toString(lSequenceNr);

				try {
					String lRequestID = mCommunicator.sendPingRequest(lPingRequest);
					String lPingResponse = null;
					boolean lResponsePingAvailable = mCommunicator.waitResponsePing(PING_TIMEOUT, lRequestID, lPingResponse);
					if (lResponsePingAvailable) {
						//Reset
						lMaxAllowedToMiss = PING_MAX_MISSES;
					}
					else {
						logger.error("esHTTPServer: PING timeout RequestID(" + lRequestID + ") ");
						lMaxAllowedToMiss--;
						if (lMaxAllowedToMiss <= 0) {
							logger.error("esHTTPServer: Ping not answered " + PING_MAX_MISSES + " times (" + PING_TIMEOUT + " s)");
							break;
						}
					}

					lSequenceNr++;

				} catch (InterruptedException e) {
					logger.error("esHTTPServer: Mainloop::ALIVE InterruptedException:" + e.getMessage());
				}
			}
		}
		catch (InterruptedException e) {
			logger.error("esHTTPServer: Mainloop::ALIVE InterruptedException:" + e.getMessage());
		}

		// Dumps only when the loop ended on missed pings, not after an interrupt or a cleared
		// flag.
		if (lMaxAllowedToMiss <= 0)
		{
			HTTPHandlers.dumpAttachedBshell();
		}
	}

	@Override
	public void run() {
		// Recorded so interrupt() can wake and join this thread and run_start_server can log its
		// id.
		runThread = Thread.currentThread();

		try {
			logger.info("esHTTPServer: HTTP server START (thread id: " + runThread.getId() + ")");

			run_setup();

			logger.info("esHTTPServer: Listening on port " + mPort);

			run_start_server();

			run_monitorloop();
		} catch (Exception e) {
			logger.error("esHTTPServer: run() EXCEPTION: " + e + " STACKTRACE: ", e);
		}

		logger.warn("esHTTPServer: Exiting mainloop");

		// Stop web Server
		if (server != null) {
			server.stop();
			server = null;
		}

		logger.info("esHTTPServer: HTTP server ENDED (thread id: " + runThread.getId() + ")");
	}
}
