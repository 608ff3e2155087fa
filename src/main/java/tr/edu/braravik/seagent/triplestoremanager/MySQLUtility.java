/*
 * Manages a MySQL database for the SDB triple store, using the settings in the inherited
 * connectionDescription. isExist tests whether the database exists by connecting to the server URL
 * with the database name appended. createDatabase and deleteDatabase instead connect to the bare
 * server URL to run CREATE or DROP DATABASE. After creating the database, createDatabase formats
 * the new store through a handler from createSDBHandler, so that method must return a handler
 * bound to the new database.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

public class MySQLUtility extends DatabaseTypeUtility {

	public static final String MYSQL_PREFIX = "jdbc:mysql://";
	public static final String MYSQL_URL = "jdbc:mysql://localhost:3306/";
	public static final String PASSWORD = "toor";
	public static final String USERNAME = "root";

	public MySQLUtility(DBConnectionDescription connectionDescription) {
		this.connectionDescription = connectionDescription;
	}

	@Override
	public boolean isExist() {
		// Stays false on any SQLException, so an unreachable server or a rejected login is
		// reported the same as a missing database.
		boolean exist = false;
		Connection jdbcCon = null;
		try {
			// dbUrl is expected to end with a separator, so that appending dbName gives a database
			// URL, e.g. a URL ending in "/" plus "sdb_deneme".
			jdbcCon = DriverManager.getConnection(connectionDescription
					.getDbUrl()
					+ connectionDescription.getDbName(),
					connectionDescription.getUserName(),
					connectionDescription.getPassword());
			exist = true;
			getLogger().info(
					MessageFormat.format("Database \"{0}\" exists.",
							connectionDescription.getDbName()));
		} catch (SQLException e) {
			getLogger().error(
					"SQLException when checking existence: " + e.getMessage());
		} finally {
			if (jdbcCon != null) {
				try {
					jdbcCon.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return exist;
	}

	@Override
	public void createDatabase() {
		// Connects without a database name because the database does not exist yet.
		try (Connection realConnection = DriverManager.getConnection(
					connectionDescription.getDbUrl(),
					connectionDescription.getUserName(),
					connectionDescription.getPassword());
				Statement statement = realConnection.createStatement()) {
			statement.executeUpdate(
					"CREATE DATABASE " + connectionDescription.getDbName());
			realConnection.close();
			// Formats the store tables inside the new database, then disposes the handler so its
			// pooled connections are released.
			SDBHandler handler = createSDBHandler();
			handler.formatStore();
			handler.dispose();
		} catch (SQLException e) {
			// SQLException is wrapped as an unchecked exception here, whereas deleteDatabase
			// declares it.
			throw new RuntimeException(e);
		}
	}

	@Override
	public SDBHandler createSDBHandler() {
		// The pool bounds come from the inherited getMinConnSizeOfPool and getMaxConnSizeOfPool.
		SDBHandler handler = new SDBHandler(connectionDescription.getDbUrl()
				+ connectionDescription.getDbName(), connectionDescription
				.getUserName(), connectionDescription.getPassword(),
				connectionDescription.getDatabaseType(),
				getMinConnSizeOfPool(), getMaxConnSizeOfPool());
		return handler;
	}

	@Override
	public void deleteDatabase() throws SQLException {
		try (Connection connection = DriverManager.getConnection(
				connectionDescription.getDbUrl(), connectionDescription
						.getUserName(), connectionDescription.getPassword());
				Statement statement = connection.createStatement()) {
			// IF EXISTS makes dropping an absent database a no-op rather than an error.
			statement.executeUpdate(
					"DROP DATABASE IF EXISTS " + connectionDescription.getDbName());
		}
	}

}
