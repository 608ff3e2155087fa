/*
 * Integration tests that run an SDB graph manager against a real MySQL database, which is dropped
 * and recreated around every test. Each test builds named graphs (authors, books, book1 to book3)
 * through private helpers that call the manager, then checks the result three ways: through the
 * manager's own query and listing methods, through GraphSDB views on the same store, or by
 * counting SPARQL rows with getQuerySolutionSize. The helpers need the setup method to have run
 * first, because they all reach the store through graphManager. Most expected counts follow
 * directly from the few triples each helper writes.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.query.Dataset;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.impl.StatementImpl;
import com.hp.hpl.jena.sdb.SDBException;
import com.hp.hpl.jena.sdb.SDBFactory;
import com.hp.hpl.jena.sdb.Store;
import com.hp.hpl.jena.sdb.graph.GraphSDB;
import com.hp.hpl.jena.sdb.store.DatabaseType;
import com.hp.hpl.jena.sdb.store.DatasetStore;
import com.hp.hpl.jena.sdb.util.StoreUtils;
import com.hp.hpl.jena.sparql.core.DatasetImpl;
import com.hp.hpl.jena.sparql.core.Quad;
import com.hp.hpl.jena.update.GraphStore;
import com.hp.hpl.jena.update.GraphStoreFactory;
import com.hp.hpl.jena.update.UpdateAction;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import tr.edu.braravik.seagent.triplestoremanager.exception.NullElementException;
import tr.edu.braravik.seagent.triplestoremanager.exception.UnsupportedDatabaseTypeException;
import tr.edu.braravik.seagent.triplestoremanager.testdata.library.LibrarySchemaVocabulary;

public class SDBGraphManagerTest {
	/**
	 * One database type is shared by setup, teardown and the missing-database test, so that every
	 * connection description agrees.
	 */
	private final static DatabaseType DATABASE_TYPE = DatabaseType.MySQL;
	/**
	 * Created fresh in before() from sdbConnector and closed in after(); each helper and assertion
	 * reads the store through it.
	 */
	private SDBGraphManager graphManager;
	/**
	 * Owns the connection used by graphManager; it is disposed after the manager is closed.
	 */
	private SDBConnector sdbConnector;
	
	@Test
	public void addAuthor() throws Exception {
		// The GraphSDB view is made before any triple exists, yet it reads the store directly, so
		// it sees what addTriple writes afterwards.
		Graph authorsGraph = createAuthorGraph();
		
		createAuthorDostoyevski();
		
		// Both triples were written by the helper into the authors graph, and both must come back
		// through the separate view.
		Assert.assertTrue(authorsGraph.contains(new Triple(Node.createURI("http://example.org/authors#Dostoyevski"), Node.createURI("seagent://providerAgent@kobar.org/library#AuthorName"), Node.createLiteral("Dostoyevski"))));
		Assert.assertTrue(authorsGraph.contains(new Triple(Node.createURI("http://example.org/authors#Dostoyevski"), Node.createURI("seagent://providerAgent@kobar.org/library#AuthorBirthDate"), Node.createLiteral("1897"))));
	}

	@Test
	public void addBook() {
		createAuthorGraph();
		createAuthorDostoyevski();
		
		Graph bookGraph = createBookGraph();

		createBookUcOlum();
		
		Assert.assertTrue(bookGraph.contains(new Triple(Node.createURI("http://example.org/books#U\ufffdOlum"), Node.createURI("seagent://providerAgent@kobar.org/library#BookAuthor"), Node.createURI("http://example.org/authors#Dostoyevski"))));
		// The graph is looked up by a resource it holds, not by its name, so this checks that the
		// author triples from the helper are found again.
		Graph authorsGraph = graphManager.getGraphOfResource("http://example.org/authors#Dostoyevski");
		Triple authorNameTriple = new Triple(Node.createURI("http://example.org/authors#Dostoyevski"), Node.createURI("seagent://providerAgent@kobar.org/library#AuthorName"), Node.createLiteral("Dostoyevski"));
		Assert.assertTrue(authorsGraph.contains(authorNameTriple));
	}

	@Test
	public void addTripleToGraph() throws Exception {
		// The graph store is opened over the same SDB store, so SPARQL updates run through it land
		// in the database the manager reads.
		GraphStore gs = SDBFactory.connectGraphStore(graphManager.getSdbStore());
		
		createBook1Graph();

		Graph book2 = createBook2Graph();

		Graph tempGraph = graphManager.getGraph("http://example.org/books/book1");
		Iterator<Triple> book1Iterator = tempGraph.find(Node.createURI("http://example.org/books/book1#VadidekiZambak"), Node.ANY, Node.ANY);
		List<Triple> book1Triples = new Vector<Triple>();
		while (book1Iterator.hasNext()) {
			Triple next = book1Iterator.next();
			book1Triples.add(next);
		}

		// The book1 helper writes two triples about this subject, author and date, and the find
		// call sees both.
		Assert.assertEquals(2, book1Triples.size());
		Assert.assertTrue(book1Triples.contains(new Triple(Node.createURI("http://example.org/books/book1#VadidekiZambak"), Node.createURI("seagent://providerAgent@kobar.org/library#BookAuthor"), Node.createLiteral("Balzac"))));

		// This update goes through the store-wide graph store and names its target graph
		// explicitly.
		UpdateAction.parseExecute("INSERT DATA INTO <http://example.org/books/book1/> {<http://example.org/books/book1#VadidekiZambak> <seagent://providerAgent@kobar.org/library#BookAuthor> 'Balzac2'}", gs);

		// This update runs against the book2 Graph object directly, so it needs no INTO clause.
		UpdateAction.parseExecute("INSERT DATA {<http://example.org/books#Sefiller> <seagent://providerAgent@kobar.org/library#BookAuthor> 'Hugo2'}", book2);

		// GRAPH ?graph searches every named graph, so the expected two rows are the original
		// author literal plus the one inserted above, wherever it was stored.
		Assert.assertEquals(2, getQuerySolutionSize("SELECT ?o WHERE { GRAPH ?graph {<http://example.org/books/book1#VadidekiZambak> <seagent://providerAgent@kobar.org/library#BookAuthor> ?o} }"));
		Assert.assertEquals(2, getQuerySolutionSize("SELECT ?o WHERE { GRAPH ?graph {<http://example.org/books#Sefiller> <seagent://providerAgent@kobar.org/library#BookAuthor> ?o} }"));
	}

	@Test
	public void addTripleWithNonURISubject() throws Exception {
		// With no URI, createResource gives a blank node, so the subject is not a URI.
		Resource subject = ResourceFactory.createResource();
		Property predicate = ResourceFactory.createProperty("seagent://providerAgent@kobar.org/library#BookAuthor");
		Resource object = ResourceFactory.createResource("Balzac");
		Statement stmt = new StatementImpl(subject, predicate, object);

		// Only a triple is passed, with no graph name, and the assertion below expects it in the
		// default graph.
		graphManager.addTriple(stmt.asTriple());

		Assert.assertTrue(graphManager.getGraphStore().getDefaultGraph().contains(stmt.asTriple()));
	}

	@After
	public void after() throws Exception {
		// The description names the server and the database separately, unlike the connector URL
		// in before(), because DBUtil works on the database as a whole.
		DBConnectionDescription connectionDescription = new DBConnectionDescription("jdbc:mysql://localhost:3306/",	"sdb_deneme", "root", "toor", DATABASE_TYPE);
		DBUtil dbUtil = new DBUtil(connectionDescription);
		// The database is dropped before the manager and connector are released.
		dbUtil.deleteDatabase();
		
		// The null checks cover a before() that failed partway, for example when the database
		// could not be created.
		if(graphManager != null){
			graphManager.closeConnection();
		}	
		
		if(sdbConnector != null){
			sdbConnector.dispose();
		}
		
	}

	@Before
	public void before() throws Exception {
		// Drops any leftover database and creates an empty one, so counts in one test never
		// include triples from another.
		initializeDB();

		// The connector URL includes the database name created just above; the two trailing
		// integers are passed on as given.
		sdbConnector = new SDBConnector("jdbc:mysql://localhost:3306/sdb_deneme", "root", "toor", DATABASE_TYPE, 5, 20);
		graphManager = sdbConnector.newGraphManager();

	}

	@Test
	public void deleteFromGraphStore() throws Exception{
		createBook1Graph();
		createBook2Graph();
		// The WHERE clause matches only the author triple of book1, and the DELETE template
		// removes it from the same graph.
		String queryString = "DELETE FROM <http://example.org/books/book1> { ?s <seagent://providerAgent@kobar.org/library#BookAuthor> ?o } WHERE { GRAPH <http://example.org/books/book1> {?s <seagent://providerAgent@kobar.org/library#BookAuthor> ?o } }";
		graphManager.executeUpdateCommand(queryString);
		// Book1 started with two triples; with the author removed only the date remains, so one
		// row.
		Assert.assertEquals(1, getQuerySolutionSize("SELECT * WHERE { GRAPH <http://example.org/books/book1> {?s ?p ?o}}"));
	}
	
	@Test
	public void getAllProperties() throws Exception {
		createAuthorGraph();
		createBookGraph();

		createAuthorDostoyevski();
		createAuthorVictorHugo();
		createBookUcOlum();
		createBookSefiller();

		// The book graph stores one triple for this book, which points to its author, and the
		// author has two triples; the expected three matches that one plus those two.
		List<Statement> allStatementsOfSefiller = graphManager.getAllStatements("http://example.org/books#Sefiller");
		Assert.assertEquals(3, allStatementsOfSefiller.size());

		// The second book is built the same way, one book triple plus an author with two triples,
		// so it also gives three.
		Assert.assertEquals(3, graphManager.getAllStatements("http://example.org/books#U\ufffdOlum").size());

		// The model must hold exactly the statements that getAllStatements returned; the loop
		// below checks each one.
		Model m = graphManager.assignAllStatementsToModel("http://example.org/books#Sefiller");
		Assert.assertEquals(3, m.listStatements().toList().size());

		for (int i = 0; i < allStatementsOfSefiller.size(); i++) {
			Assert.assertTrue(m.contains(allStatementsOfSefiller.get(i)));
		}

	}

	/**
	 * Victor Hugo and Sefiller, in two graphs, refer to each other, Sefiller's class is in a graph
	 * that is not stored, and the two graphs import each other.
	 */
	@Test
	public void getAllPropertiesAndGraphModelOfLinkedGraphs() throws Exception {
		// No graph view is made first here; addTriple with the final true argument is relied on to
		// create the authors and books graphs on demand.
		createAuthorVictorHugo();
		createBookSefiller();
		graphManager.addTriple("http://example.org/authors", new Triple(Node.createURI("http://example.org/authors#VictorHugo"), Node.createURI("seagent://providerAgent@kobar.org/library#AuthorBook"), Node.createURI("http://example.org/books#Sefiller")), true);
		// The type triple names a class that no stored graph describes, so only the reference
		// itself exists.
		graphManager.addTriple("http://example.org/books", new Triple(Node.createURI("http://example.org/books#Sefiller"), RDF.type.asNode(), Node.createURI("seagent://providerAgent@kobar.org/library#Book")), true);
		// Five statements: the book's two (author and type) plus the author's three (name, birth
		// date and the new link back to the book).
		Assert.assertEquals(5, graphManager.getAllStatements("http://example.org/books#Sefiller").size());

		// The two owl:imports triples make each graph import the other, so loading either one has
		// to handle the cycle.
		graphManager.addTriple("http://example.org/authors", new Triple(Node.createURI("http://example.org/authors"), OWL.imports.asNode(), Node.createURI("http://example.org/books")), true);
		graphManager.addTriple("http://example.org/books", new Triple(Node.createURI("http://example.org/books"), OWL.imports.asNode(), Node.createURI("http://example.org/authors")), true);
		// The model built from the authors graph must also show book triples, which are reached
		// only through the import.
		OntModel model = graphManager.getGraphModel("http://example.org/authors");
		Assert.assertTrue(model.contains(model.getResource("http://example.org/books#Sefiller"), RDF.type));
		// A null predicate matches any property, so this passes if any statement links the author
		// to that literal.
		Assert.assertTrue(model.contains(model.getResource("http://example.org/authors#VictorHugo"), null, "Victor Hugo"));
	}

	/**
	 * The connector is made with a database name that before() never creates, and asking for a
	 * manager must throw SDBException.
	 */
	@Test(expected = SDBException.class)
	public void newGraphManagerWithoutDatabase() throws Exception {
		SDBConnector connector = new SDBConnector("jdbc:mysql://localhost:3306/sdb_absent", "root", "toor", DATABASE_TYPE, 1, 2);
		try {
			connector.newGraphManager();
		} finally {
			// The connector is disposed in finally so that it is released even when the expected
			// exception is thrown.
			connector.dispose();
		}
	}

	@Test
	public void getGraphWithNullGraphURI() throws Exception {
		// A null graph name is expected to give the store's default graph, not null and not an
		// exception.
		Graph nullGraph = graphManager.getGraph(null);
		Assert.assertEquals(graphManager.getGraphStore().getDefaultGraph(), nullGraph);
	}

	@Test
	public void getModelFromStore() throws Exception {
		// Formatting clears the store's tables, so the count below sees only the one triple
		// inserted here.
		sdbConnector.formatDatabase();
		// The default model is backed by the SDB store, so the SPARQL insert below is written to
		// the database and seen again by getQuerySolutionSize.
		Model model = SDBFactory.connectDefaultModel(getSDBStore());

		String updateString = "INSERT DATA {<http://www.w3schools.com> <http://www.w3schools.com/rdf/author> 'Eser'}";
		UpdateAction.parseExecute(updateString, model);

		Assert.assertEquals(1, model.listStatements().toList().size());

		Assert.assertEquals(1, getQuerySolutionSize("Select ?s { ?s ?p ?o } "));
	}
	
	@Test
	public void groupingGraphs() throws Exception{
		// Book1 and book2 are written to SDB, but only book1 is then placed into the in-memory
		// graph store.
		Graph book1 = createBook1Graph();
		
		createBook2Graph();
		Node book1GraphNode = Node.createURI("http://example.org/books/book1");

		// An in-memory graph store, separate from the database, groups just the chosen graphs into
		// one dataset.
		GraphStore tempGraphStore = GraphStoreFactory.create();
		tempGraphStore.addGraph(book1GraphNode, book1);
		
		Graph book3 = createBook3Graph();
		tempGraphStore.addGraph(Node.createURI("http://example.org/books/book3"), book3);
		
		Dataset dataset = new DatasetImpl(tempGraphStore);
		
		String queryStr = "SELECT * WHERE { GRAPH ?graph { ?s ?p ?o } }";
		// The query runs over the grouped dataset, not the whole store, so book2 stays out of the
		// results.
		ResultSet resultSet = graphManager.execSelect(dataset, queryStr);
		List<String> graphURIList = new Vector<String>();
		while (resultSet.hasNext()) {
			QuerySolution solution = resultSet.nextSolution();
			String graphURI = solution.getResource("graph").getURI();
			graphURIList.add(graphURI);

		}
		

		// Four rows: two triples each from book1 and book3, with none from book2.
		Assert.assertEquals(4, graphURIList.size());
		Assert.assertFalse(graphURIList.contains("http://example.org/books/book2"));
		Assert.assertTrue(graphURIList.contains("http://example.org/books/book1"));
		Assert.assertTrue(graphURIList.contains("http://example.org/books/book3"));
	}
	
	@Test
	public void listTripleForObject() throws Exception{
		createBook1Graph();
		createBook2Graph();
		
		Resource subject = ResourceFactory.createResource("http://example.org/books/book1#VadidekiZambak");
		Property predicate = ResourceFactory.createProperty("seagent://providerAgent@kobar.org/library#BookAuthor");
		
		// A null argument matches anything, so this lists every object for the given subject and
		// predicate; only the author triple matches.
		List<Statement> stmts = graphManager.listTriples(subject, predicate, null);
		
		Assert.assertEquals(1, stmts.size());
		Assert.assertEquals("Balzac", stmts.get(0).getObject().asLiteral().getString());
		

	}
	
	@Test
	public void listTripleForPredicate() throws Exception{
		createBook1Graph();
		createBook2Graph();
		
		Resource subject = ResourceFactory.createResource("http://example.org/books/book1#VadidekiZambak");
		RDFNode object = ResourceFactory.createPlainLiteral("Balzac");
		
		// With the predicate left open, the subject and literal still select only the author
		// triple of book1.
		List<Statement> stmts = graphManager.listTriples(subject, null, object);
		
		Assert.assertEquals(1, stmts.size());
		Assert.assertEquals(ResourceFactory.createProperty("seagent://providerAgent@kobar.org/library#BookAuthor"), stmts.get(0).getPredicate());
	}
	
	@Test
	public void listTripleForPredicateAndObject() throws Exception{
		createBook1Graph();
		createBook2Graph();
		
		Resource subject = ResourceFactory.createResource("http://example.org/books/book1#VadidekiZambak");
		// Only the subject is fixed, so both triples of book1 come back and neither triple of
		// book2.
		List<Statement> stmts = graphManager.listTriples(subject, null, null);
		
		Assert.assertEquals(2, stmts.size());
		assertContainsStatement(stmts, ResourceFactory.createProperty("seagent://providerAgent@kobar.org/library#BookAuthor"), "Balzac");
		assertContainsStatement(stmts, ResourceFactory.createProperty("seagent://providerAgent@kobar.org/library#Date") , "1989");
	}
	
	@Test
	public void listTripleForSubjectAndObject() throws Exception{
		createBook1Graph();
		createBook2Graph();
		
		Property predicate = ResourceFactory.createProperty("seagent://providerAgent@kobar.org/library#BookAuthor");
		// Only the predicate is fixed, so the author triple of each of the two books matches.
		List<Statement> stmts = graphManager.listTriples(null, predicate, null);
		
		List<String> objectList = new Vector<String>();
		for( Statement statement : stmts ){
			// Objects are read with asLiteral, which works here because the book helpers store
			// authors as literals.
			objectList.add(statement.getObject().asLiteral().getString());
		}
		
		Assert.assertEquals(2, stmts.size());
		Assert.assertTrue(objectList.contains("Balzac"));
		Assert.assertTrue(objectList.contains("Victor Hugo"));
	}
	
	@Test
	public void listTripleForSubjectAndPredicate() throws Exception{
		createBook1Graph();
		createBook2Graph();
		
		RDFNode object = ResourceFactory.createPlainLiteral("Balzac");
		
		// Only the object is fixed; book2's author literal differs, so just the book1 triple
		// matches.
		List<Statement> stmts = graphManager.listTriples(null, null, object);
		
		Assert.assertEquals(1, stmts.size());
		Assert.assertEquals("http://example.org/books/book1#VadidekiZambak", stmts.get(0).getSubject().getURI());
		Assert.assertEquals(ResourceFactory.createProperty("seagent://providerAgent@kobar.org/library#BookAuthor"), stmts.get(0).getPredicate());
	}
	
	@Test
	public void listTriplesForSubject() throws Exception{
		createBook1Graph();
		createBook2Graph();
		
		Property predicate = ResourceFactory.createProperty("seagent://providerAgent@kobar.org/library#BookAuthor");
		RDFNode object = ResourceFactory.createPlainLiteral("Balzac");
		
		// Predicate and literal together match exactly one subject, the book in book1.
		List<Statement> stmts = graphManager.listTriples(null, predicate, object);
		
		Assert.assertEquals(1, stmts.size());
		Assert.assertEquals("http://example.org/books/book1#VadidekiZambak", stmts.get(0).getSubject().getURI());
	}

	@Test
	public void selectFromGraphStore() throws Exception {
		createBook1Graph();
		createBook2Graph();

		// The GRAPH ?graph pattern matches across every named graph in the store, and it binds the
		// graph name for each row.
		ResultSet resultSet = graphManager.execSelect("SELECT * WHERE { GRAPH ?graph { ?s <seagent://providerAgent@kobar.org/library#BookAuthor> ?o } }");

		List<Quad> quadList = new Vector<Quad>();
		while (resultSet.hasNext()) {
			QuerySolution solution = resultSet.nextSolution();
			String graphUri = solution.getResource("graph").getURI();
			String resourceUri = solution.getResource("s").getURI();
			String objectLiteral = solution.getLiteral("o").getValue().toString();

			// Each row is rebuilt as a quad, graph first, so it can be compared with the expected
			// quads through Quad.equals.
			Quad quad = new Quad(createNodeWithUri(graphUri), createNodeWithUri(resourceUri), createNodeWithUri("seagent://providerAgent@kobar.org/library#BookAuthor"), Node
					.createLiteral(objectLiteral));
			quadList.add(quad);

		}

		// One author triple exists in each of book1 and book2, so two quads.
		Assert.assertEquals(2, quadList.size());

		Quad expectedBook1Quad = new Quad(createNodeWithUri("http://example.org/books/book1"), createNodeWithUri("http://example.org/books/book1#VadidekiZambak"), createNodeWithUri("seagent://providerAgent@kobar.org/library#BookAuthor"), Node.createLiteral("Balzac"));
		Assert.assertTrue(quadList.contains(expectedBook1Quad));

		Quad expectedBook2Quad = new Quad(createNodeWithUri("http://example.org/books/book2"), createNodeWithUri("http://example.org/books#Sefiller"), createNodeWithUri("seagent://providerAgent@kobar.org/library#BookAuthor"), Node.createLiteral("Victor Hugo"));
		Assert.assertTrue(quadList.contains(expectedBook2Quad));

	}

	@Test
	public void selectFromStore() throws Exception {
		// The store is cleared before the file is loaded, so the count below depends only on that
		// file and the added triple.
		sdbConnector.formatDatabase();
		StoreUtils.load(this.getSDBStore(), "etc/file.rdf");
		Model model = SDBFactory.connectDefaultModel(this.getSDBStore());

		// The fully qualified name is used here, and this call adds one more triple to the default
		// model.
		com.hp.hpl.jena.rdf.model.Resource resource = model.createResource("http://etmen.braravik.edu.tr/Berlin");
		resource.addProperty(RDF.type, RDFS.Class);

		// These queries are run only for the call itself; their results are not checked.
		graphManager.query("SELECT DISTINCT ?s { ?s ?p ?o }");
		graphManager.query("SELECT DISTINCT ?p { ?s ?p ?o }");
		graphManager.query("SELECT DISTINCT ?o { ?s ?p ?o }");

		String queryString = "SELECT ?s { ?s ?p ?o }";

		// The SELECT has no DISTINCT, so there is one row per triple in the default graph,
		// including the one added above.
		int querySolutionSize = getQuerySolutionSize(queryString);
		Assert.assertEquals(3, querySolutionSize);

	}

	@Test
	public void updateFromGraphStore() throws Exception {
		// The graph store is opened over the same SDB store, and its dataset is used below to read
		// back the change.
		GraphStore gs = SDBFactory.connectGraphStore(this.getSDBStore());
		createBook1Graph();
		createBook2Graph();

		// The request runs two operations in order: the delete removes the old date triple, then
		// the insert adds the new one, so book1 still ends with two triples.
		String queryString = "DELETE FROM <http://example.org/books/book1> { ?s <seagent://providerAgent@kobar.org/library#Date> '1989' } WHERE { GRAPH <http://example.org/books/book1> {?s <seagent://providerAgent@kobar.org/library#Date> '1989' } }\n"
				+ "INSERT DATA INTO <http://example.org/books/book1> {<http://example.org/books/book1#VadidekiZambak> <seagent://providerAgent@kobar.org/library#Date> '1999'}";
		graphManager.executeUpdateCommand(queryString);
		Assert.assertEquals(2, getQuerySolutionSize("SELECT * WHERE { GRAPH <http://example.org/books/book1> {?s ?p ?o}}"));

		String selectQueryString = "SELECT ?o WHERE {GRAPH <http://example.org/books/book1> {<http://example.org/books/book1#VadidekiZambak> <seagent://providerAgent@kobar.org/library#Date> ?o}}";
		ResultSet resultSet = graphManager.execSelect(gs.toDataset(), selectQueryString);

		// Exactly one date remains for the book, and its value must be the newly inserted one.
		Assert.assertEquals("1999", resultSet.next().getLiteral("o").getString());

	}

	@Test(expected = NullElementException.class)
	public void updateNotExistingTriple() throws Exception {
		createBook1Graph();
		// Neither the old triple nor its replacement exists in book1, and the test expects
		// NullElementException when the triple to update is absent.
		graphManager.updateTriple("http://example.org/books/book1", new Triple(Node.createURI("Subject"), Node.createURI("Predicate"), Node.createURI("Object")), new Triple(Node
				.createURI("Subject"), Node.createURI("Predicate"), Node.createURI("Object")));
	}
	
	/**
	 * Passes if any statement has the given predicate and a literal object equal to the string;
	 * the statement's position in the list does not matter.
	 */
	private void assertContainsStatement(List<Statement> stmts,	Property property, String object) {
		boolean contains = false;
		for(Statement stmt : stmts){
			if(stmt.getPredicate().equals(property) && stmt.getObject().asLiteral().getString().equals(object)) {
				contains = true;
			}
		}
		
		Assert.assertTrue(contains);
	}

	/**
	 * Writes two triples about one author into the authors graph; the true argument is passed each
	 * time, as in every helper that names its graph by string.
	 */
	private void createAuthorDostoyevski() {
		Triple authorBirthDateTriple = new Triple(Node.createURI("http://example.org/authors#Dostoyevski"), Node.createURI("seagent://providerAgent@kobar.org/library#AuthorBirthDate"), Node.createLiteral("1897"));
		graphManager.addTriple("http://example.org/authors", authorBirthDateTriple, true);

		Triple authorNameTriple = new Triple(Node.createURI("http://example.org/authors#Dostoyevski"), Node.createURI("seagent://providerAgent@kobar.org/library#AuthorName"), Node.createLiteral("Dostoyevski"));
		graphManager.addTriple("http://example.org/authors", authorNameTriple, true);
	}

	private Graph createAuthorGraph() {
		// Only a view is made here; GraphSDB reads the store each time, so triples added later
		// through the manager are visible through it.
		Graph authorsGraph = new GraphSDB(getSDBStore(), Node.createURI("http://example.org/authors"));
		return authorsGraph;
	}

	private Store getSDBStore() {
		return graphManager.getSdbStore();
	}
	/**
	 * Writes the name and birth date of a second author into the authors graph, the two triples
	 * later tests count.
	 */
	private void createAuthorVictorHugo() {
		graphManager.addTriple("http://example.org/authors", new Triple(Node.createURI("http://example.org/authors#VictorHugo"), Node.createURI("seagent://providerAgent@kobar.org/library#AuthorName"), Node.createLiteral("Victor Hugo")), true);
		graphManager.addTriple("http://example.org/authors", new Triple(Node.createURI("http://example.org/authors#VictorHugo"), Node.createURI("seagent://providerAgent@kobar.org/library#AuthorBirthDate"), Node.createLiteral("1868")), true);
	}

	private Graph createBook1Graph() {
		// The manager creates the named graph in the store, and the string-based addTriple
		// overload below stores the last argument as a plain literal.
		Graph book1 = graphManager.createGraph("http://example.org/books/book1",getSDBStore());
		graphManager.addTriple(book1, "http://example.org/books/book1#VadidekiZambak", "seagent://providerAgent@kobar.org/library#BookAuthor", "Balzac");
		graphManager.addTriple(book1, "http://example.org/books/book1#VadidekiZambak", "seagent://providerAgent@kobar.org/library#Date", "1989");
		return book1;
	}

	/**
	 * Book2 differs from book1 in the subject and in both literals, so tests that filter on
	 * book1's values exclude it.
	 */
	private Graph createBook2Graph() {
		Graph book2 = graphManager.createGraph("http://example.org/books/book2", getSDBStore());
		graphManager.addTriple(book2, "http://example.org/books#Sefiller", "seagent://providerAgent@kobar.org/library#BookAuthor", "Victor Hugo");
		graphManager.addTriple(book2, "http://example.org/books#Sefiller", "seagent://providerAgent@kobar.org/library#Date", "1988");
		return book2;
	}

	/**
	 * Used only for the in-memory grouping test, where its two triples make up half of the four
	 * expected rows.
	 */
	private Graph createBook3Graph() {
		Graph book3 = graphManager.createGraph("http://example.org/books/book3", getSDBStore());
		graphManager.addTriple(book3, "http://example.org/books#Cimri", "seagent://providerAgent@kobar.org/library#BookAuthor", "Moliere");
		graphManager.addTriple(book3, "http://example.org/books#Cimri", "seagent://providerAgent@kobar.org/library#Date", "1970");
		return book3;
	}

	private Graph createBookGraph() {
		// Like createAuthorGraph, this is a view over the books graph and adds nothing itself.
		return new GraphSDB(getSDBStore(), "http://example.org/books");
	}

	private void createBookSefiller() {
		// Unlike the book1 to book3 helpers, this links the book to its author by URI rather than
		// by a literal name.
		graphManager.addTriple("http://example.org/books", new Triple(Node.createURI("http://example.org/books#Sefiller"), Node.createURI("seagent://providerAgent@kobar.org/library#BookAuthor"),
				Node.createURI("http://example.org/authors#VictorHugo")), true);
	}

	private void createBookUcOlum() {
		graphManager.addTriple("http://example.org/books", new Triple(Node.createURI("http://example.org/books#U\ufffdOlum"), Node.createURI("seagent://providerAgent@kobar.org/library#BookAuthor"), Node
				.createURI("http://example.org/authors#Dostoyevski")), true);
	}

	/**
	 * create node with given uri string
	 */
	private Node createNodeWithUri(String uri) {
		return Node.createURI(uri);
	}

	/**
	 * returns total count of solutions for given query.
	 */
	private int getQuerySolutionSize(String queryString) {
		// Every count helper call queries the whole SDB store through a fresh dataset, so it
		// counts triples written by any helper or update.
		Query query = QueryFactory.create(queryString);
		Store store = graphManager.getSdbStore();
		Dataset ds = DatasetStore.create(store);
		QueryExecution qe = QueryExecutionFactory.create(query, ds);
		int querySolutionSize = 0;
		try {
			com.hp.hpl.jena.query.ResultSet rs = qe.execSelect();
			while (rs.hasNext()) {
				rs.nextSolution();
				querySolutionSize++;
			}
			return querySolutionSize;
		} finally {
			// The execution is closed in finally so the result set's resources are released even
			// if iteration throws.
			qe.close();
		}
	}

	private void initializeDB() throws SQLException,
			UnsupportedDatabaseTypeException {
		DBConnectionDescription connectionDescription = new DBConnectionDescription(
				"jdbc:mysql://localhost:3306/", "sdb_deneme", "root", "toor",
				DATABASE_TYPE);
		DBUtil dbUtil = new DBUtil(connectionDescription);
		// Any database left by an earlier run is dropped first, so the create below always starts
		// empty.
		dbUtil.deleteDatabase();
		if (!dbUtil.isExist())
			dbUtil.createDatabase();
	}

}
