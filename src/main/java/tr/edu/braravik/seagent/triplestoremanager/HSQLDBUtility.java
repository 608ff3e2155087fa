/*
 * Treats an HSQLDB database as a set of files in a local "database" folder. isExist looks for the
 * database's .properties file there. createDatabase formats a new SDB store through a handler
 * built from the full URL and the pool sizes. deleteDatabase removes every file in the folder
 * whose name starts with the database name.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import java.io.File;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Handles HSQLDB databases
 *
 */
public class HSQLDBUtility extends DatabaseTypeUtility {

    public static final String HSQLDB_PREFIX = "jdbc:hsqldb:";
    private static final String FILE_EXTENSION = ".properties";
    public static final String DATABASE_FOLDER = "database";
    /**
     * A file-based HSQLDB URL relative to the working directory, pointing into the same folder
     * that isExist and deleteFiles look in.
     */
    public static final String HSQDB_URL = "jdbc:hsqldb:file:" + DATABASE_FOLDER + "/";

    /**
     * Creates HSQLDBUtility for the given connection description
     * @param connectionDescription
     */
    public HSQLDBUtility(DBConnectionDescription connectionDescription) {
        this.connectionDescription = connectionDescription;
    }

    @Override
    public boolean isExist() {
        boolean exist = false;
        File file = new File(DATABASE_FOLDER);
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                // Only the .properties file is checked, so for the name "sdb" the database counts
                // as existing once "sdb.properties" is in the folder.
                if (listFiles[i].getName().equals(connectionDescription.getDbName() + FILE_EXTENSION)) {
                    exist = true;
                    getLogger().info(MessageFormat.format("Database \"{0}\" exists.", connectionDescription.getDbName()));
                    break;
                }
            }
        }
        return exist;
    }

    @Override
    public void createDatabase() {
        SDBHandler handler = createSDBHandler();
        handler.formatStore();
        getLogger().info(MessageFormat.format("Database \"{0}\" is created.", connectionDescription.getDbName()));
        handler.disposeWithoutClosing();
    }

    @Override
    public SDBHandler createSDBHandler() {
        SDBHandler handler = new SDBHandler(connectionDescription.getFullUrl(),
                connectionDescription.getUserName(),
                connectionDescription.getPassword(),
                connectionDescription.getDatabaseType(),
                getMinConnSizeOfPool(),
                getMaxConnSizeOfPool());
        return handler;
    }

    @Override
    public void deleteDatabase() throws SQLException {
        getLogger().info(MessageFormat.format("Database \"{0}\" will be deleted.", connectionDescription.getDbName()));
        deleteFiles(connectionDescription.getDbName());
    }

    public static void deleteFiles(String dbName) {
        File[] files = new File(DATABASE_FOLDER).listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Matching is by prefix, so all of this database's files match, and so does any
                // other file whose name starts with the same text: "sdb" also matches
                // "sdb2.script".
                if (file.getName().startsWith(dbName)) {
                    file.delete();
                }
            }
            // File.delete removes a directory only when it is empty, so the folder stays if any
            // files remain in it.
            new File(DATABASE_FOLDER).delete();
        }

    }
}
