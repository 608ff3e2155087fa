package tr.edu.braravik.seagent.triplestoremanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import tr.edu.braravik.seagent.triplestoremanager.exception.UnsupportedDatabaseTypeException;
import tr.edu.braravik.seagent.triplestoremanager.logger.TripleStoreLogger;

/**
 * Selects the database type utility from the URL prefix and forwards every call to it.
 */
public class DBUtil {

    /** Database type utility that will be used*/
    private DatabaseTypeUtility databaseTypeUtility;

    /**
     * Creates database type utility and initializes the util with the given connection description
     * @param connectionDescription Database connection description
     */
    public DBUtil(DBConnectionDescription connectionDescription) throws UnsupportedDatabaseTypeException {
        createDatabaseTypeUtility(connectionDescription);
    }

    /**
     * Only the URL prefix is checked, not the DatabaseType in the description; MySQL is tested
     * first, then HSQLDB, and anything else is rejected at construction.
     */
    private void createDatabaseTypeUtility(DBConnectionDescription connectionDescription) throws UnsupportedDatabaseTypeException {
        if (connectionDescription.getDbUrl().startsWith(MySQLUtility.MYSQL_PREFIX)) {
            databaseTypeUtility = new MySQLUtility(connectionDescription);
        } else if (connectionDescription.getDbUrl().startsWith(HSQLDBUtility.HSQLDB_PREFIX)) {
            databaseTypeUtility = new HSQLDBUtility(connectionDescription);
        } else {
            throw new UnsupportedDatabaseTypeException(connectionDescription.getDbUrl() + " is not supported as a database URL!", new Exception());
        }
    }

    /**
     * Creates a database using given database details.
     */
    public void createDatabase() {
        databaseTypeUtility.createDatabase();
    }

    /**
     * Initializes an SDBHandler and returns that handler.
     * @return {@link SDBHandler} object for the database specified in the {@link DBConnectionDescription}
     *  from which this object created.
     */
    public SDBHandler createSDBHandler() {
        return databaseTypeUtility.createSDBHandler();
    }

    /**
     * Deletes given database
     * @param connectionDescription details about the database
     * @throws SQLException
     */
    public static void delete(DBConnectionDescription connectionDescription) throws SQLException {
        try (Connection connection = DriverManager.getConnection(connectionDescription.getDbUrl(), connectionDescription.getUserName(), connectionDescription.getPassword());
                Statement statement = connection.createStatement()) {
            statement.executeUpdate("DROP DATABASE IF EXISTS " + connectionDescription.getDbName());
        }
    }

    /**
     * Deletes the database which from which {@link DBUtil} created.
     */
    public void deleteDatabase() {
        try {
            databaseTypeUtility.deleteDatabase();
        } catch (SQLException e) {
            String errLog = 
                    new StringBuilder("SQLException while disposing the ").append(databaseTypeUtility.getDatabaseName()).append(": ").append(e.getMessage()).toString();
            TripleStoreLogger.getInstance().error(errLog);
        }
    }

    /**
     * Checks whether the database exists or not
     * @return <code>true</code> if database exists <code>false</code> otherwise.
     */
    public boolean isExist() {
        return databaseTypeUtility.isExist();
    }

}
