/*
 * Checks SDBConnectionPool against a local MySQL server. A new pool starts empty, and
 * getConnection adds one leased wrapper per call unless a returned one can be reused. The reaper
 * removes a lease left unreturned past the timeout. Each test gets a new pool, and after closes
 * every connection it holds.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SDBConnectionPoolTest {

	private SDBConnectionPool connectionPool;
	
	@Before
	public void before(){
		createConnectionPool();
	}
	
	@Test
	public void getConnectionForFirstTime() throws Exception {
		SDBConnection connection = (SDBConnection) connectionPool.getConnection();
		Assert.assertEquals(SDBConnection.class, connection.getClass());
		Assert.assertTrue(connection.inUse());
		Assert.assertEquals(1, connectionPool.getConnectionListSize());
		connectionPool.returnConnection(connection);
		Assert.assertFalse(connection.inUse());
		// Returning a connection ends its lease but keeps it in the pool.
		Assert.assertEquals(1, connectionPool.getConnectionListSize());
	}

	private void createConnectionPool() {
		connectionPool = new SDBConnectionPool("jdbc:mysql://localhost:3306/", 
				"root", "toor", 10, Long.parseLong("300"), Long.parseLong("100"));
	}
	
	@Test
	public void getConnectionTwice() throws Exception {
		connectionPool.getConnection();
		Assert.assertEquals(1, connectionPool.getConnectionListSize());
		// The first connection is still leased, so a second one is opened.
		connectionPool.getConnection();
		Assert.assertEquals(2, connectionPool.getConnectionListSize());
	}
	
	@Test
	public void getConnectionTwiceWithReturningFirstOne() throws Exception {
		SDBConnection connection = (SDBConnection) connectionPool.getConnection();
		Assert.assertEquals(1, connectionPool.getConnectionListSize());
		connectionPool.returnConnection(connection);
		// The returned connection is leased again instead of a new one being opened.
		connectionPool.getConnection();
		Assert.assertEquals(1, connectionPool.getConnectionListSize());
	}
	
	@Test
	public void reapConnection() throws Exception {
		connectionPool.getConnection();
		// 500 ms exceeds the 300 ms timeout; the test relies on the reaper having run during that
		// wait and removed the still-leased connection.
		Thread.sleep(500);
                Assert.assertEquals(0, connectionPool.getConnectionListSize());
	}
	
	
	@After
	public void after(){
		connectionPool.closeAllConnections();
	}
}
