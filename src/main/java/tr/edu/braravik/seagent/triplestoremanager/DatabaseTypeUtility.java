package tr.edu.braravik.seagent.triplestoremanager;

import java.sql.SQLException;

import tr.edu.braravik.seagent.triplestoremanager.logger.TripleStoreLogger;

/**
 * Superclass for database type utilities. Defines methods which database type utilities should
 * have.
 *
 */
public abstract class DatabaseTypeUtility {


    /**
     * Logger name string kept at package level.
     */
    static final String loggerName = "tr.edu.braravik.seagent.tripleStoreManager";
    /** {@link DBConnectionDescription} object*/
    protected DBConnectionDescription connectionDescription;

    /** Maximum number of connections in connection pool*/
    private int maxConnSizeOfPool = SDBHandler.DEFAULT_MAX_CONNECTION_SIZE_OF_POOL;

    /** Minimum number of connections in connection pool*/
    private int minConnSizeOfPool = SDBHandler.DEFAULT_MIN_CONNECTION_SIZE_OF_POOL;

    /**
     * Checks whether the given database exists or not.
     * @return <code>true</code> if the database exists, <code>false</code> if not
     */
    public abstract boolean isExist();

    /**
     * Creates the database which is specified in the {@link DBConnectionDescription}
     *  from which this object created.
     */
    public abstract void createDatabase();

    /**
     * Initializes a SDBHandler and returns that SDBHandler.
     * @return SDBHandler object for the database specified in the {@link DBConnectionDescription}
     *  from which this object created.
     */
    public abstract SDBHandler createSDBHandler();

    /**
     * Deletes the database which is specified in the {@link DBConnectionDescription}
     *  from which this object created.
     */
    public abstract void deleteDatabase()throws SQLException;

    /**
     * Returns the name of database which is specified in the {@link DBConnectionDescription}
     *  from which this object created.
     * @return Name of the database.
     */
    public String getDatabaseName() {
        return connectionDescription.getDbName();
    }

    /**
     * Sets the given value to be the value of max connection size of pool
     * @param maxConnSizeOfPool the new value
     */
    public void setMaxConnSizeOfPool(int maxConnSizeOfPool) {
        this.maxConnSizeOfPool = maxConnSizeOfPool;
    }

    /**
     * Sets the given value to be the value of min connection size of pool
     * @param minConnSizeOfPool the new value
     */
    public void setMinConnSizeOfPool(int minConnSizeOfPool) {
        this.minConnSizeOfPool = minConnSizeOfPool;
    }

    /**
     * Gets the max connection size of pool
     * @return max connection size of pool
     */
    protected int getMaxConnSizeOfPool() {
        return maxConnSizeOfPool;
    }

    /**
     * Gets the min connection size of pool
     * @return min connection size of pool
     */
    protected int getMinConnSizeOfPool() {
        return minConnSizeOfPool;
    }

    /**
     * Gets TripleStoreLogger instance
     * @return {@link TripleStoreLogger}
     */
    protected TripleStoreLogger getLogger() {
        return TripleStoreLogger.getInstance();
    }

    /**
     * Returns {@link DBConnectionDescription} object used by this DatabaseTypeUtility
     * @return {@link DBConnectionDescription}
     */
    public DBConnectionDescription getConnectionDescription() {
        return connectionDescription;
    }
}
