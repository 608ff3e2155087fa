/*
 * Registers two JDBC connections with ConnectionPools and checks that closeAllConnections closes
 * every registered one.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Assert;
import org.junit.Test;

import com.hp.hpl.jena.sdb.sql.JDBC;

public class ConnectionPoolsTest {

	@Test
	public void closeAllRegisteredConnections() throws Exception {
		// Loads the HSQLDB driver so DriverManager can open the in-memory URL.
		JDBC.loadDriverHSQL();
		Connection first = DriverManager.getConnection("jdbc:hsqldb:mem:pools", "sa", "");
		Connection second = DriverManager.getConnection("jdbc:hsqldb:mem:pools", "sa", "");
		ConnectionPools.addConnectionToList(first);
		ConnectionPools.addConnectionToList(second);
		ConnectionPools.closeAllConnections();
		Assert.assertTrue(first.isClosed());
		Assert.assertTrue(second.isClosed());
	}
}
