/*
 * Holds the settings for reaching one database: server URL, database name, user credentials and
 * SDB database type, each with a read-only accessor.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.sdb.store.DatabaseType;

public class DBConnectionDescription {
    private String dbName;
    private String dbUrl;
    private String password;
    private String userName;
    private DatabaseType databaseType;

    public DBConnectionDescription(String dbUrl, String dbName, String userName, String password,DatabaseType databaseType) {
        this.dbUrl = dbUrl;
        this.dbName = dbName;
        this.userName = userName;
        this.password = password;
        this.databaseType = databaseType;
    }

    public String getDbName() {
        return dbName;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public String getFullUrl(){
        return new StringBuilder(String.valueOf(dbUrl)).append(dbName).toString();
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public DatabaseType getDatabaseType(){
        return databaseType;
    }
}
