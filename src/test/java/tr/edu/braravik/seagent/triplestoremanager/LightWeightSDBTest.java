/*
 * Runs SDB store tests against a file-based HSQLDB database under the "database" directory, so no
 * server is needed. addIndividual goes through SDBHandler.
 * addTripleToLightWeightStoreWithoutSDBHandler builds a Jena SDB store and an SDBGraphManager
 * directly. The ignored disposeSDBTwice checks that a second handler works on the same store after
 * the first one is disposed. after removes the database through DBUtil and deletes a leftover file
 * named DB_NAME.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.sdb.SDBFactory;
import com.hp.hpl.jena.sdb.Store;
import com.hp.hpl.jena.sdb.StoreDesc;
import com.hp.hpl.jena.sdb.sql.JDBC;
import com.hp.hpl.jena.sdb.store.DatabaseType;
import com.hp.hpl.jena.sdb.store.LayoutType;

import java.io.File;

import org.junit.Assert;
import org.junit.Ignore;
import org.junit.Test;

import tr.edu.braravik.seagent.triplestoremanager.exception.UnsupportedDatabaseTypeException;

public class LightWeightSDBTest extends AbstractSDBTest {
	
	public static String DB_URL = "jdbc:hsqldb:file:database/";
	public static String DB_USER = "sa";
	public static String DB_PASSWD = "";
	public static String DB_NAME = "sdb_deneme";
	
	
	@Override
	public void before(){
		// Loads the HSQLDB JDBC driver through Jena SDB's JDBC helper before any connection is
		// opened.
		JDBC.loadDriverHSQL();
	}
	
	@Test
	public void addIndividual() throws Exception {
		handler = new SDBHandler(DB_URL + "sdb_deneme", 
				DB_USER, DB_PASSWD, DatabaseType.HSQLDB, 5, 20);
		// Creates the store tables in the fresh file database before anything is added.
		handler.formatStore();
		Individual expectedIndividual = createAuthorIndividual();
		handler.addIndividual(expectedIndividual);
		Individual actual = handler.getIndividual(expectedIndividual.getURI());
		Assert.assertNotNull(actual);
		// Only URIs are compared, so the check does not depend on how the retrieved individual is
		// wrapped.
		Assert.assertEquals(expectedIndividual.getURI(), actual.getURI());
		handler.dispose();
	}	

	@Test
	public void addTripleToLightWeightStoreWithoutSDBHandler() throws Exception{
		DBConnectionDescription conn = new DBConnectionDescription(
				DB_URL, DB_NAME, DB_USER, DB_PASSWD,
				DatabaseType.HSQLDB);
		com.hp.hpl.jena.sdb.sql.SDBConnection createConnection = SDBFactory.createConnection(conn.getFullUrl(), conn.getUserName(),
				conn.getPassword());
		// Uses the triple-nodes-hash layout with the description's database type, here HSQLDB.
		StoreDesc storeDesc = new StoreDesc(LayoutType.LayoutTripleNodesHash,
				conn.getDatabaseType());
		Store store = SDBFactory.connectStore(createConnection, storeDesc);
		// Formatting creates the layout's tables; without it the store has nothing to write into.
		store.getTableFormatter().format();
		SDBGraphManager manager = new SDBGraphManager(store);
		Triple t = new Triple(Node.createURI("http://example.org/authors#Dostoyevski"),
				Node.createURI("seagent://providerAgent@provider.example/library#AuthorName"),
				Node.createLiteral("Dostoyevski"));
		manager.addTriple("http://example.org/authors", t, true);
		// The triple is looked up both by graph name and by subject URI, and the graph found by
		// name must contain it.
		Graph graphOfResource = manager.getGraph("http://example.org/authors");
		Graph graphOfResource2 = manager.getGraphOfResource("http://example.org/authors#Dostoyevski");
		Assert.assertNotNull(graphOfResource2);
		Assert.assertNotNull(graphOfResource);
		Assert.assertTrue(graphOfResource.contains(t));
		// Closing the store releases the connection opened for this test.
		store.close();
	}

	@Test
	@Ignore
	public void disposeSDBTwice() throws Exception {
		connection = createDatabaseDescription();
		DBUtil dbUtil = new DBUtil(connection);
		// Creates the database only when it is absent, since an earlier run may have left it.
		if (!dbUtil.isExist()) {
			dbUtil.createDatabase();
		}
		handler = createHandler();
		handler.formatStore();
		handler.dispose();
		// The first handler is dropped after dispose, and a new one is opened on the same store.
		handler = null;
		handler = createHandler();
		Individual authorIndividual = createAuthorIndividual();
		handler.addIndividual(authorIndividual);
		Individual author = handler.getIndividual(authorIndividual.getURI());
		Assert.assertNotNull(author);
		handler.dispose();
		deleteDatabaseIfExist();
		File[] files = new File("database").listFiles();
		// File.listFiles returns null when the path does not exist or is not a directory, so this
		// expects the database directory to be gone.
		Assert.assertNull(files);
	}

	private SDBHandler createHandler() {
		// Uses the four-argument constructor, without the pool sizes that addIndividual passes.
		SDBHandler handler = new SDBHandler(connection.getFullUrl(), 
				connection.getUserName(), connection.getPassword(), 
				connection.getDatabaseType());
		return handler;
	}

	private DBConnectionDescription createDatabaseDescription() {
		DBConnectionDescription connection = new DBConnectionDescription(DB_URL, 
				"sdb_deneme", DB_USER, 
				DB_PASSWD, DatabaseType.HSQLDB);
		return connection;
	}


	@Override
	public void after() throws Exception {
		deleteDatabaseIfExist();
	}

	private void deleteDatabaseIfExist()
			throws UnsupportedDatabaseTypeException {
		DBConnectionDescription connectionDescription = createDatabaseDescription();
		DBUtil dbUtil = new DBUtil(connectionDescription);
		if (dbUtil.isExist()) {
			dbUtil.deleteDatabase();
			// Deletes a file named DB_NAME relative to the working directory; File.delete simply
			// returns false if there is no such file.
			new File(DB_NAME).delete();
		}
	}

}
