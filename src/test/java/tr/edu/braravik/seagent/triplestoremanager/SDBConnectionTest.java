/*
 * Tests SDBConnection's lease flags on one real MySQL connection, opened before each test and
 * closed after it.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SDBConnectionTest {

	private SDBConnection sdbConnection;
	
	@Before
	public void before(){
		try {
			sdbConnection = createSDBConnection();
		} catch (SQLException e) {
		}
	}
	
	@After
	public void after() throws SQLException {
		sdbConnection.close();
	}
	
	@Test
	public void lease() throws Exception {
		sdbConnection.lease();
		Assert.assertTrue(sdbConnection.inUse());
		// A positive getLastUse shows that lease records a time of use.
		Assert.assertTrue(sdbConnection.getLastUse() > 0);
	}

	private SDBConnection createSDBConnection() throws SQLException {
		Connection conn = DriverManager.getConnection(
				"jdbc:mysql://localhost:3306/", 
				"root", "toor");
		SDBConnection c = new SDBConnection(conn);
		return c;
	}
	
	@Test
	public void leaseAndExpire() throws Exception {
		sdbConnection.lease();
		// expireLease must clear the in-use flag that lease set.
		sdbConnection.expireLease();
		Assert.assertFalse(sdbConnection.inUse());
	}
	
}
