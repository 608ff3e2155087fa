/*
 * Hands out JDBC connections wrapped as SDBConnection objects and keeps them in a shared Vector
 * for reuse. getConnection leases the first free wrapper or opens a new one. returnConnection only
 * ends the lease, so the wrapper stays listed. reapConnections and closeAllConnections drop
 * wrappers through removeConnection, which also closes them. Every method except the constructor
 * and getConnectionListSize is synchronized on the pool, so the reaper started in the constructor
 * and callers don't interleave on the list.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import tr.edu.braravik.seagent.triplestoremanager.logger.TripleStoreLogger;

public class SDBConnectionPool {

	protected Vector<SDBConnection> connections;
	protected String url;
	protected String user;
	protected String password;
	/**
	 * Lease age in milliseconds after which an in-use connection counts as stale; the default of
	 * 1800000 is 30 minutes.
	 */
	protected long timeout= 1800000;
	private SDBConnectionReaper reaper;

	public SDBConnectionPool(String url, String user, String password, 
			int poolSize, Long timeout, Long reaperDelay) {
		super();
		this.url = url;
		this.user = user;
		this.password = password;
		// poolSize only sets the Vector's initial capacity; it does not cap how many connections
		// getConnection adds.
		connections = new Vector<SDBConnection>(poolSize);
		// A null timeout keeps the default.
		if(timeout != null){
			this.timeout = timeout;
		}
		reaper = new SDBConnectionReaper(this, reaperDelay);
		reaper.start();
	}

	public synchronized void reapConnections(){
		// Only leased connections are checked. With a timeout of 300 and a current time of 10,000,
		// stale is 9,700: a connection last used at 9,600 is closed and removed, one used at 9,800
		// is kept, and free connections are never reaped.
		long stale = System.currentTimeMillis() - timeout;
		// iterate over a copy, removeConnection modifies the vector
		Enumeration<SDBConnection> connlist = new Vector<SDBConnection>(connections).elements();
		while((connlist != null) && (connlist.hasMoreElements())){
			SDBConnection conn = connlist.nextElement();
			if((conn.inUse()) && (stale > conn.getLastUse())){
				removeConnection(conn);
			}
		}
	}
	
	public synchronized Connection getConnection() throws SQLException{
		/*	Look for an inactive connection if there is any, 
		 *instead of creating a new one. */
		for (int i = 0; i < connections.size(); i++) {
			SDBConnection sdbConnection = connections.elementAt(i);
			// lease returns true only when it takes a free connection, so the first unleased
			// wrapper in list order is reused.
			if (sdbConnection.lease()) {
				return sdbConnection;
			}
		}
		// When no wrapper is free, a new physical connection is opened, leased before it is
		// listed, and returned.
		Connection conn = DriverManager.getConnection(url, user, password);
		SDBConnection sdbConnection = new SDBConnection(conn);
		sdbConnection.lease();
		connections.add(sdbConnection);
		return sdbConnection;
	}
	
	public synchronized void returnConnection(SDBConnection conn){
		// The wrapper stays in the list, so the next getConnection can lease it again.
		conn.expireLease();
	}

	public int getConnectionListSize(){
		return connections.size();
	}

	public synchronized void closeAllConnections(){
		if(connections != null){
			// iterate over a copy, removeConnection modifies the vector
			Enumeration<SDBConnection> connlist = new Vector<SDBConnection>(connections).elements();
			while ((connlist != null) && (connlist.hasMoreElements())) {
				SDBConnection conn = connlist.nextElement();
				removeConnection(conn);
			}
		}
	}
	
	protected synchronized void removeConnection(SDBConnection conn) {
		// The connection is removed before it is closed, so one whose close fails is still dropped
		// from the pool and the failure is only logged.
		connections.removeElement(conn);
		try{
			conn.close();
		}catch (SQLException e) {
                        String failureMsg = "Connection could not be closed in the connection pool.";
			TripleStoreLogger.getInstance().error(failureMsg);
		}
	}

}
