/*
 * Keeps one static, process-wide list of JDBC connections that callers register and later close,
 * either one at a time or all together.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

public class ConnectionPools {

    private static List<Connection> connectionList = new Vector<Connection>();

    public static void closeConnection(Connection conn) throws SQLException {
        if (!conn.isClosed()) {
            conn.close();
        }
        connectionList.remove(conn);
    }

    public static void closeAllConnections() throws SQLException {
        // Each call closes and removes the connection at index 0, so the loop ends once every
        // registered connection has been taken off the list.
        while (!connectionList.isEmpty()) {
            ConnectionPools.closeConnection(connectionList.get(0));
        }
    }

    public static void addConnectionToList(Connection conn) {
        connectionList.add(conn);
    }
}
