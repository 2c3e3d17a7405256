/*
 * Tests the connection factory against an in-process ERP server: logins, pooling of idle and
 * shared bshells, the queue of threads waiting on a capped pool, and the XML files for connection
 * points and the principal map. Most tests use the shared static factory and first register their
 * own user with the server, so the pool statistics each test reads, looked up by user name, stay
 * apart from other tests. Tests that destroy a factory or change its reply timeout build their own
 * ConnectionFactoryImpl, so the shared one stays usable for the rest of the class. findStats and
 * queue read the pool statistics to check pool state and to wait until a thread is queued.
 */
package com.branerix.erpln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.branerix.erpln.jca.BDEResponseRecord;
import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.ConnectionSpecImpl;
import com.branerix.erpln.jca.PoolStatistics;
import com.branerix.erpln.jca.PrincipalMap;
import com.branerix.erpln.util.ConnectionPoint;
import com.branerix.erpln.util.ConnectionPointsManager;
import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.resource.ResourceException;

import org.junit.Test;

/**
 * Getting connections and the login and connection point errors.
 */
public class ConnectionTest extends ErpTestBase {

	/** A connection from ConnectionFactoryImpl logs in at the backend. */
	@Test
	public void connectionFromFactory() throws Exception {
		// The default spec logs in as lnuser, so both the metadata user name and the startup
		// messages sent back by the backend are expected to name that user.
		ConnectionImpl connection = connect();
		assertTrue(connection.isRunning());
		assertEquals("lnuser", connection.getMetaData().getUserName());
		assertTrue(connection.getStartupMessages().contains("lnuser"));
		connection.close();
	}

	/** With a timer delay the closed connection waits idle in the pool and is reused. */
	@Test
	public void idleConnectionIsReused() throws Exception {
		ConnectionSpecImpl spec = spec();
		spec.setUser("pooled");
		spec.setPassword("pw");
		// The timer delay is what lets close hand the bshell back to the pool as idle, which the
		// idle count of 1 below depends on.
		spec.setTimerDelay(60);
		// Registers the user and password with the server so the login with this spec succeeds.
		server.getState().addUser("pooled", "pw");
		ConnectionImpl first = (ConnectionImpl) factory.getConnection(spec);
		// No bshell exists yet for this user, so the first request starts a new one rather than
		// taking it from the pool.
		assertFalse(first.isTakenFromPool());
		first.close();
		PoolStatistics stats = findStats(factory.getPoolStatistics(), "pooled");
		assertEquals(1, stats.getIdleBshells());
		// The second request takes the idle bshell, so the pool again counts exactly 1 active.
		ConnectionImpl second = (ConnectionImpl) factory.getConnection(spec);
		assertTrue(second.isTakenFromPool());
		assertEquals(1, findStats(factory.getPoolStatistics(), "pooled").getActiveBshells());
		second.close();
	}

	/** A second handle shares the bshell when references are allowed; closing it leaves the first working. */
	@Test
	public void closingASharingHandleKeepsTheBshell() throws Exception {
		ConnectionSpecImpl spec = spec();
		spec.setUser("sharing");
		spec.setPassword("pw");
		// One bshell at most, but up to 4 handles may reference it, so the second getConnection
		// shares it instead of waiting or starting another.
		spec.setMaxConnections(1);
		spec.setMaxReferences(4);
		server.getState().addUser("sharing", "pw");
		ConnectionImpl first = (ConnectionImpl) factory.getConnection(spec);
		ConnectionImpl second = (ConnectionImpl) factory.getConnection(spec);
		// Two handles share one bshell, so the active count stays 1.
		assertEquals(1, findStats(factory.getPoolStatistics(), "sharing").getActiveBshells());
		second.close();
		// The BDE call on the first handle, made after the second handle is closed, shows the
		// shared bshell is still running.
		BDEResponseRecord reply = bde(first, "Item", "Create", "<Item><code>S1</code></Item>");
		assertEquals(0, reply.getReturnValue());
		first.close();
	}

	/** With maxReferences -1 (no limit, as the studio and the workbench pass it) a second handle shares the bshell. */
	@Test
	public void unlimitedReferencesShareTheBshell() throws Exception {
		ConnectionSpecImpl spec = spec();
		spec.setUser("unlimited");
		spec.setPassword("pw");
		spec.setMaxConnections(1);
		spec.setMaxReferences(-1);
		server.getState().addUser("unlimited", "pw");
		ConnectionImpl first = (ConnectionImpl) factory.getConnection(spec);
		ConnectionImpl second = (ConnectionImpl) factory.getConnection(spec);
		assertEquals(1, findStats(factory.getPoolStatistics(), "unlimited").getActiveBshells());
		second.close();
		first.close();
	}

	/**
	 * Returns the first statistics entry whose user matches; a user with no entry yet fails the
	 * test with an AssertionError instead of returning null.
	 */
	private static PoolStatistics findStats(List<PoolStatistics> list, String user) {
		for (PoolStatistics stats : list) {
			if (stats.getUser().equals(user)) {
				return stats;
			}
		}
		throw new AssertionError("no statistics for " + user);
	}

	/** Shutdown with a thread queued for the only connection: the thread gets the cleanup error, not a handle. */
	@Test
	public void shutdownFailsAQueuedThread() throws Exception {
		ConnectionSpecImpl spec = queuedSpec("queued");
		ConnectionFactoryImpl own = new ConnectionFactoryImpl();
		// This first connection is never closed, so the pool's only slot stays taken and the
		// queued request cannot be served.
		own.getConnection(spec);
		FutureTask<Object> waiter = queue(own, spec);
		own.destroy();
		try {
			// The ten-second bound makes a waiter that is never woken fail with a TimeoutException
			// instead of hanging the test; destroy must end the wait with an ExecutionException.
			waiter.get(10, TimeUnit.SECONDS);
			fail();
		} catch (ExecutionException e) {
			assertEquals("Cleanup", e.getCause().getMessage());
		}
	}

	/** A thread queued for the only connection gets a new one when that connection fails (its reply times out). */
	@Test
	public void queuedThreadGetsANewConnectionAfterAFailure() throws Exception {
		// The handler for BO Slow, method Wait, sleeps 3000 ms before replying, which the test
		// expects to outlast the reply timeout set below.
		server.getRegistry().add(new Handler() {
			public String[] keys() {
				return new String[] {"bde:Slow.Wait"};
			}

			public Reply handle(Request request) throws Exception {
				Thread.sleep(3000);
				return new Bde(request).reply();
			}
		});
		ConnectionSpecImpl spec = queuedSpec("failing");
		ConnectionFactoryImpl own = new ConnectionFactoryImpl();
		// The reply timeout is set on a private factory so the shared factory keeps its own
		// setting.
		own.setReplyTimeout(1);
		ConnectionImpl first = (ConnectionImpl) own.getConnection(spec);
		// The waiter is queued before the failing call, so it is already waiting when the only
		// connection fails.
		FutureTask<Object> waiter = queue(own, spec);
		try {
			// The reply times out and surfaces as "Communication problem"; the failed connection
			// then frees the slot, and the waiter gets a fresh bshell.
			bde(first, "Slow", "Wait", "");
			fail();
		} catch (ResourceException e) {
			assertEquals("Communication problem", e.getMessage());
		}
		ConnectionImpl second = (ConnectionImpl) waiter.get(10, TimeUnit.SECONDS);
		assertTrue(second.isRunning());
		second.close();
		own.destroy();
	}

	/**
	 * At most one bshell and no shared references (maxReferences 0), so a second getConnection for
	 * this user has to queue.
	 */
	private static ConnectionSpecImpl queuedSpec(String user) {
		ConnectionSpecImpl spec = spec();
		spec.setUser(user);
		spec.setPassword("pw");
		spec.setMaxConnections(1);
		spec.setMaxReferences(0);
		spec.setMaxThreads(1);
		server.getState().addUser(user, "pw");
		return spec;
	}

	/** @return the task of a thread that asks for a connection, once it waits in the queue */
	private static FutureTask<Object> queue(ConnectionFactoryImpl iFactory, ConnectionSpecImpl spec) throws Exception {
		// getConnection runs on its own thread because it blocks while queued; the task's result
		// is the connection, or the exception it ends with.
		FutureTask<Object> waiter = new FutureTask<Object>(() -> iFactory.getConnection(spec));
		new Thread(waiter).start();
		// Polls every 10 ms until the pool reports a waiting thread; findStats needs an entry for
		// the user, so the user must already have a pool, as after the earlier getConnection here.
		while (findStats(iFactory.getPoolStatistics(), spec.getUser()).getWaitingThreads() == 0) {
			Thread.sleep(10);
		}
		return waiter;
	}

	/** A wrong password gives the login refusal. */
	@Test
	public void badPasswordIsRefused() {
		ConnectionSpecImpl spec = spec();
		// Only the password differs from the default spec, so the user is still lnuser, which the
		// expected message names.
		spec.setPassword("wrong");
		try {
			factory.getConnection(spec);
			fail();
		} catch (ResourceException e) {
			// The actual message is passed as the assertion message, so a failure shows what the
			// backend sent.
			assertTrue(e.getMessage(), e.getMessage().contains("Invalid password for user lnuser"));
		}
	}

	/** Connection points are saved, loaded again, and a named spec connects through an alias. */
	@Test
	public void connectionPointsSavedAndLoaded() throws Exception {
		File file = File.createTempFile("connectionpoints", ".xml");
		file.deleteOnExit();
		// Connection point erp targets the test server port with activation none, a user and a
		// plaintext password; alias erp200 links to it but overrides the company with 200.
		Files.write(file.toPath(), ("<connectionpoints><connectionpoint name='erp' hostname='127.0.0.1' port='" + port
				+ "' forcecleanup='false'><activation type='none' bse='/bse' bshell='bshell' company='100' user='lnuser' password='lnpass'/>"
				+ "</connectionpoint><alias name='erp200' linkto='erp' company='200'/></connectionpoints>").getBytes(StandardCharsets.UTF_8));
		ConnectionPointsManager manager = new ConnectionPointsManager();
		manager.setConnectionPointsLocation(file.getPath());
		manager.load();
		// save rewrites the file in place; the check below requires that the plaintext password no
		// longer appears in it.
		manager.save();
		assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("lnpass"));

		ConnectionFactoryImpl cpFactory = new ConnectionFactoryImpl();
		cpFactory.setLocation(file.getPath());
		// A spec built from a name alone is resolved through the factory's location file; the
		// alias gives company 200 instead of erp's 100.
		ConnectionImpl connection = (ConnectionImpl) cpFactory.getConnection(new ConnectionSpecImpl("erp200"));
		assertEquals(200, connection.getBdeManagerCompany());
		assertEquals("lnuser", connection.getMetaData().getUserName());
		ConnectionPoint cp = cpFactory.getConnectionPointsManager().getCP("erp");
		// Loading the saved file again still yields the original password, and forcecleanup stays
		// false.
		assertEquals("lnpass", cp.getActivation().getActivationPassword());
		assertFalse(cp.getForceCleanup());
		connection.close();
		cpFactory.destroy();
	}

	/** An unknown connection point name is rejected. */
	@Test
	public void unknownConnectionPoint() throws Exception {
		File file = File.createTempFile("connectionpoints", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), "<connectionpoints/>".getBytes(StandardCharsets.UTF_8));
		ConnectionFactoryImpl cpFactory = new ConnectionFactoryImpl();
		cpFactory.setLocation(file.getPath());
		try {
			// The file lists no connection points at all, so any name is unknown.
			cpFactory.getConnection(new ConnectionSpecImpl("nosuch"));
			fail();
		} catch (ResourceException e) {
			assertEquals("Unknown connection point: nosuch", e.getMessage());
		}
	}

	/** The principal map gives the entry of the caller, or the wildcard entry. */
	@Test
	public void principalMap() throws Exception {
		File file = File.createTempFile("principalmap", ".xml");
		file.deleteOnExit();
		// Backend erp1 has an exact entry for anna and a '*' entry that applies to any other
		// initiator.
		Files.write(file.toPath(), ("<map><backend hostname='erp1'><entry initiator='anna' user='lnanna' password='a'/>"
				+ "<entry initiator='*' user='lnguest' password='g'/></backend></map>").getBytes(StandardCharsets.UTF_8));
		PrincipalMap map = new PrincipalMap(file.toURI().toURL());
		assertTrue(map.init());
		// anna matches her own entry, bob falls back to the wildcard, and an unknown backend gives
		// null even for anna.
		assertEquals("lnanna", map.getEntry("erp1", "anna").getUser());
		assertEquals("lnguest", map.getEntry("erp1", "bob").getUser());
		assertNotNull(map.getEntry("erp1", "bob").getPassword());
		assertEquals(null, map.getEntry("erp2", "anna"));
	}
}
