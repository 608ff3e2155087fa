/*
 * Tests for SDBHandler against a live SDB store, using the handler, connection and create… helpers
 * inherited from AbstractSDBTest. Most tests write individuals, models or raw graphs through the
 * handler. They then read the data back through the handler or through the SDBGraphManager built
 * in before(), which looks at stored graphs directly. Transaction tests use either a graph's
 * TransactionHandler or the handler's own begin, commit and rollback, and check visibility through
 * a second handler. The execSelect and execConstruct tests count leased pool connections, and the
 * volatile count field is shared between CloseListener callbacks and the waitForClosing polling
 * loop.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tr.edu.braravik.seagent.triplestoremanager.testdata.library.LibrarySchemaVocabulary.*;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.TransactionHandler;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;
import com.hp.hpl.jena.sdb.store.DatabaseType;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.VCARD;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.junit.Ignore;
import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tr.edu.braravik.seagent.triplestoremanager.command.InsertCommand;
import tr.edu.braravik.seagent.triplestoremanager.command.SelectCommand;
import tr.edu.braravik.seagent.triplestoremanager.exception.HandlerInTransactionException;
import tr.edu.braravik.seagent.triplestoremanager.exception.UnsupportedDatabaseTypeException;
import tr.edu.braravik.seagent.triplestoremanager.graph.CloseListener;

/**
 * Each test relies on the fixture state that before() sets up, so tests can assume the store holds
 * only what they wrote themselves.
 */
public class SDBHandlerTest extends AbstractSDBTest {
	
	/**
	 * Added as a VCARD.FN value in updateMultiplePropertyOfIndividual and expected back unchanged
	 * after updateIndividual, which shows that properties new to an individual are inserted, not
	 * only replaced.
	 */
	private static final String NEW_PROPERTY_VALUE = "Olgun";
	
	/**
	 * Built from the fixture handler in before(), so it reads the same store the handler writes
	 * to. The connection-counting tests close it first so that it holds no connection of its own.
	 */
	private SDBGraphManager graphManager ;

	@Override
	public void before() throws UnsupportedDatabaseTypeException {
		// The parent setup runs first so that the handler asked for a graph manager on the next
		// line is the one that setup leaves in place.
		super.before();
		graphManager = handler.newGraphManager();
	}

    /**
     * Jena resources compare by node, so this round trip checks that an individual with the same
     * URI comes back, not that every property survived.
     */
    @Test
    public void addAuthorIndividual() throws Exception {
        Individual authorIndv = createAuthorIndividual();

        handler.addIndividual(authorIndv);

        Individual actualAuthorIndv = handler.getIndividual(authorIndv.getURI());

        assertEquals(authorIndv, actualAuthorIndv);
    }

	
	/**
	 * Checks that aborting the graph's TransactionHandler discards what addIndividual wrote, so
	 * the graph is empty both before the begin and after the abort.
	 */
	@Test
	@Ignore
	public void abortTransactionTest() throws Exception {
		Individual authorIndv = createAuthorIndividual();
		
		Graph authorGraph = graphManager.getGraph("http://example.org/authors");
		
		TransactionHandler transactionHandler = authorGraph.getTransactionHandler();
		
		assertTrue(authorGraph.isEmpty());
		
		transactionHandler.begin();
		
		assertTrue(authorGraph.isEmpty());
		
		handler.addIndividual(authorIndv);
		
		assertFalse(authorGraph.isEmpty());
		
		transactionHandler.abort();

		assertTrue(authorGraph.isEmpty());
	}
	
	/**
	 * The individual is written between begin and commit on the authors graph's
	 * TransactionHandler, and must then be readable both from that graph and through the handler.
	 */
	@Test
	public void commitTransactionTest() throws Exception {
		Individual authorIndv = createAuthorIndividual();
		
		Graph authorGraph = graphManager.getGraph("http://example.org/authors");
		
		TransactionHandler transactionHandler = authorGraph.getTransactionHandler();
		
		transactionHandler.begin();
		handler.addIndividual(authorIndv);
		transactionHandler.commit();
		
		assertFalse(authorGraph.isEmpty());
		
		// Only URIs are compared here, so the check does not depend on how the returned
		// individual's model is built.
		assertEquals(authorIndv.getURI(), handler.getIndividual(authorIndv.getURI()).getURI());
	}
	
	/**
	 * A second begin on a handler from the same graph, while the first transaction is open, is
	 * expected to throw "Already in transaction". If nothing is thrown, the try block adds and
	 * commits, the catch assertion never runs, and the emptiness check after the block is what
	 * fails.
	 */
	@Test
	public void createSecondTransactionHandlerOnGraphTest() throws Exception {
		Individual authorIndv = createAuthorIndividual();
		
		Graph authorGraph = graphManager.getGraph("http://example.org/authors");
		TransactionHandler transactionHandler = authorGraph.getTransactionHandler();
		transactionHandler.begin();
		
		try {
			TransactionHandler unexpectedTransactionHandler = authorGraph.getTransactionHandler();
			unexpectedTransactionHandler.begin();
			
			handler.addIndividual(authorIndv);
			unexpectedTransactionHandler.commit();
		} catch (Exception e) {
			/*
			 * unexpectedTransactionHandler caused exception caught in here
			 * we are expecting this exception 
			 */
			assertEquals("Already in transaction", e.getMessage());
		}
		
		// Check if unexpected TransactionHandler worked
		assertTrue(authorGraph.isEmpty());
	}
	
	/**
	 * A handler for another database writes the individual while a transaction is open on the
	 * fixture's authors graph. The fixture handler must still find it once that transaction
	 * commits.
	 */
	@Test
	public void accessGraphInTransactionWithNoTransaction() throws Exception {
		//create antoher connection to a mysql server
		//create handler with different database 
		DBConnectionDescription anotherConnection = new DBConnectionDescription(
				"jdbc:mysql://localhost:3306/", "sdb_deneme", "root", "toor", DatabaseType.MySQL);
		// The last two constructor arguments are passed as given; the other handlers in these
		// tests use the four-argument constructor.
		SDBHandler anotherHandler = new SDBHandler(anotherConnection.getFullUrl(),
				anotherConnection.getUserName(), anotherConnection.getPassword(),
				anotherConnection.getDatabaseType(), 5, 20);
		
		//create author individual
		Individual authorIndv = createAuthorIndividual();
		
		//get author graph
		Graph authorGraph = graphManager.getGraph("http://example.org/authors");
		TransactionHandler transactionHandler = authorGraph.getTransactionHandler();
		
		//start transaction
		transactionHandler.begin();
		//save the individual to different handler but to same graph
		anotherHandler.addIndividual(authorIndv);
		//commit the transaction
		transactionHandler.commit();
		
		// The read goes through the fixture handler, not anotherHandler, so the assertion depends
		// on where anotherHandler's write actually landed.
		Individual individual = handler.getIndividual(authorIndv.getURI());
		assertNotNull(individual);
		
	}
	
	@Test
	public void addBookIndividual() throws Exception {
		Individual bookIndv = createBook1Individual();

		handler.addIndividual(bookIndv);
		
		Individual actualBookIndv = handler.getIndividual(bookIndv.getURI());
		
		assertEquals(bookIndv, actualBookIndv);
	}
	
	@Test
	public void addBorrowIndividual() throws Exception {
		Individual expectedIndividual = createBorrowIndividual();
		
		handler.addIndividual(expectedIndividual);
		
		Individual actualIndividual = handler.getIndividual(expectedIndividual.getURI());
		
		assertEquals(expectedIndividual, actualIndividual);
	}
	
	/**
	 * Both books are stored in one graph and the author they reference in another.
	 * getModelGraphOfIndividual must return the whole graph that holds Book1, so Book2 comes back
	 * with it.
	 */
	@Test
	public void getGraphModelOfIndividual() throws Exception {
		
		Individual book1Individual = createBook1Individual();
        Individual book2Individual = createBook2Individual();
		
		handler.addIndividual(book1Individual);
        handler.addIndividual(book2Individual);

		OntModel actualModel = handler.getModelGraphOfIndividual(book1Individual.getURI());
		
		assertEquals(book1Individual, actualModel.getIndividual(book1Individual.getURI()));
        assertEquals(book2Individual, actualModel.getIndividual(book2Individual.getURI()));

        List<Resource> list = actualModel.listSubjects().toList();
        // Author1 appears only as an object of a book statement, so it must not be a subject in
        // the returned graph; its own statements stay in the authors graph.
        assertFalse(list.contains(new ResourceImpl("http://example.org/authors#Author1")));

        assertTrue(list.contains(new ResourceImpl("http://example.org/books#Book1")));
        assertTrue(list.contains(new ResourceImpl("http://example.org/books#Book2")));

		
	}
	
	
	/**
	 * Stores every statement of Book1's model one at a time with InsertCommand into a single named
	 * graph, then reads the individual back from that graph by name.
	 */
	@Test
	public void getIndividualFromSpecificGraph() throws Exception {
        String ontologyURI = "seagent://unconfirmedGraph/books";
        Individual bookIndv = createBook1Individual();


        List<Statement> list = bookIndv.getOntModel().listStatements().toList();
        for (Statement statement : list) {
            String subjectURI = statement.getSubject().getURI();
            String predicateURI = statement.getPredicate().getURI();
            RDFNode object = statement.getObject();

            // The graph name written here is the same string held in ontologyURI, which the lookup
            // below uses.
            handler.execInsert(new InsertCommand("seagent://unconfirmedGraph/books", subjectURI, predicateURI, object));
        }

        Individual indv = handler.getIndividual(ontologyURI, bookIndv.getURI());
        List<Statement> actualProps = indv.listProperties().toList();

        StmtIterator expectedProps = bookIndv.listProperties();

        // Only checks that every expected property is present, so extra statements in the returned
        // individual do not fail the test.
        while (expectedProps.hasNext()) {
            Statement statement = expectedProps.next();
            assertTrue(actualProps.contains(statement));
        }

	}

    /**
     * After an explicit graph name is given, the store must hold exactly one named graph, so
     * nothing from this individual is split into graphs of its own.
     */
    @Test
    public void addIndividualToSpecificGraph() throws Exception {
        Individual bookIndividual = createBook2Individual();
        handler.addIndividual("seagent://unconfirmedGraph.com/books/", bookIndividual);

        Iterator<Node> graphNodes = graphManager.getGraphStore().listGraphNodes();
        assertTrue(graphNodes.hasNext());
        Node graph = graphNodes.next();
        assertFalse(graphNodes.hasNext());


        // The query uses the graph URI read back from the store rather than the string passed to
        // addIndividual.
        String queryString = new StringBuilder("SELECT DISTINCT ?s ")
                .append("WHERE {")
                .append("GRAPH <").append(graph.getURI()).append("> {")
                .append("?s ?p ?o")
                .append("}")
                .append("}").toString();

        ResultSet resultSet = handler.execSelect(queryString);
        assertTrue(resultSet.hasNext());

        // Typed as Resource and RDFNode so that listStatements resolves to the (Resource,
        // Property, RDFNode) overload, where null acts as a wildcard. The call therefore lists
        // every rdf:type statement in the source model.
        Resource subject = null;
        RDFNode object = null;

        List<Statement> stmtList = bookIndividual.getOntModel().listStatements(subject, RDF.type, object).toList();
        List<Resource> resulSetList = new Vector<Resource>();

        while (resultSet.hasNext()) {
        	QuerySolution next = resultSet.next();
        	Resource resource = next.getResource("s");
        	resulSetList.add(resource);
        }

        // Each typed subject of the source model must appear among the distinct subjects found in
        // the stored graph.
        for (Statement stmt : stmtList) {
            assertTrue(resulSetList.contains(stmt.getSubject()));
        }
        // An open result set keeps a pooled connection leased, as execSelect below checks, so it
        // is handed back through the handler instead of being dropped.
        handler.closeResultSet(resultSet);
    }
	
	/**
	 * Unlike getModelGraphOfIndividual, getModelOfIndividual must return only the individual's own
	 * statements. Book2 is stored too, yet exactly one subject, the borrow individual, is
	 * expected.
	 */
	@Test
	public void getModelOfIndividual() throws Exception {
		Individual expectedIndividual = createBorrowIndividual();
		String individualUri = expectedIndividual.getURI();
		
		handler.addIndividual(createBook2Individual());
		handler.addIndividual(expectedIndividual);
		
		Model actualModel = handler.getModelOfIndividual(individualUri);
		
        assertEquals(1, actualModel.listSubjects().toList().size());
        assertEquals("http://example.org/borrows#Borrow1", actualModel.listSubjects().toList().get(0).getURI());

	}
	
	/**
	 * The model behind a fetched individual holds its own subject only, so Book2, though stored,
	 * must not show up in it.
	 */
	@Test
	public void getOnlyIndividualProperties() throws Exception {
		Individual expectedIndividual = createBorrowIndividual();
		
		handler.addIndividual(createBook2Individual());
		handler.addIndividual(expectedIndividual);
		
		Individual actualIndividual = handler.getIndividual(expectedIndividual.getURI());
		
		assertEquals(expectedIndividual, actualIndividual.getOntModel().getIndividual(expectedIndividual.getURI()));
		List<Resource> list = actualIndividual.getOntModel().listSubjects().toList();
        assertTrue(list.contains(new ResourceImpl("http://example.org/borrows#Borrow1")));
        assertFalse(list.contains(new ResourceImpl("http://example.org/books#Book2")));

	}
	
	/**
	 * Asking for a URI whose namespace has no stored graph gives null rather than an exception.
	 */
	@Test
	public void getUnknownIndividualInUnknownGraph() throws Exception {
		handler.addIndividual(createBook1Individual());
		
		assertNull(handler.getIndividual("http://dummy.org/dummies#dummyIndv"));
	}
	/**
	 * The books graph exists here, so this covers the other null case: a graph that is present but
	 * does not hold the URI.
	 */
	@Test
	public void getUnknownIndividualInKnownGraph() throws Exception {
		handler.addIndividual(createBook1Individual());
		
		assertNotNull(graphManager.getGraph("http://example.org/books"));
		
		String indvURI = "http://example.org/books#indv0";
		assertNull(handler.getIndividual(indvURI));
	}
	
	/**
	 * addIndividual on Book1 also stores the author it references in the authors graph. Deleting
	 * that author must leave the authors graph empty.
	 */
	@Test
	public void getDeletedResource() throws Exception {
		handler.addIndividual(createBook1Individual());
		
		handler.deleteIndividual(handler.getIndividual("http://example.org/authors#Author1"));
		
		assertTrue(graphManager.getGraph("http://example.org/authors").isEmpty());
		
		//using "resolve" to get full connected Individual graph
		// in "get" method returns partial Individual graph
		Individual resolvedAuthorIndividual = handler.resolveIndividual("http://example.org/authors#Author1");
		assertNull(resolvedAuthorIndividual);
	}
	
	/**
	 * addModel is given null as its second argument both times. After each add, the fetched
	 * individual's model must have exactly as many statements as the source individual has
	 * properties.
	 */
	@Test
	public void getTwoDifferentIndividuals() throws Exception {
		Individual bookIndividual = createBook1Individual();		
		Individual userIndividual = createUserIndividual();
		
		handler.addModel(bookIndividual.getOntModel(), null);
		Individual resolvedBookIndv = handler.getIndividual(bookIndividual.getURI());
		assertEquals(resolvedBookIndv.getModel().listStatements().toList().size(), bookIndividual.listProperties().toList().size());
		
		handler.addModel(userIndividual.getOntModel(), null);
		Individual resolvedUserIndv = handler.getIndividual(userIndividual.getURI());
		
		// Fetching the user must not bring along the book individual stored by the earlier
		// addModel call.
		assertNull(resolvedUserIndv.getOntModel().getIndividual(resolvedBookIndv.getURI()));
		assertEquals(resolvedUserIndv.getModel().listStatements().toList().size(), userIndividual.listProperties().toList().size());
		
	}
	
	
	/**
	 * The helper stores Book1 together with its schema. The returned class must equal BookRsc and
	 * list exactly two declared properties, author and title, which works only if the class
	 * definitions reach the returned model.
	 */
	@Test
	public void getTypeOfIndividual() throws Exception {
		createBook1IndividualWithSchema();
		
		Individual indv = handler.getIndividual("http://example.org/books#Book1");
		
		OntClass bookOntClass = indv.getOntClass();		
		
		
		assertEquals(BookRsc, bookOntClass);	
		
		List<OntProperty> list = bookOntClass.listDeclaredProperties().toList();
		
		assertEquals(2, list.size());
		
		assertTrue(list.contains(BookAuthorProp));
		assertTrue(list.contains(BookTitleProp));
		
	}
	
	/**
	 * Same type check, but made on the whole graph model returned by getModelGraphOfIndividual.
	 */
	@Test
	public void getTypeofIndividualFromGraph() throws Exception {
		createBook1IndividualWithSchema();
		
		OntModel modelGraphOfIndividual = handler.getModelGraphOfIndividual("http://example.org/books#Book1");
		
		assertClassOfBookIndividual("http://example.org/books#Book1", modelGraphOfIndividual);
	}
	
	/**
	 * Resolving the book must also carry the class of the author it links to, not only the class
	 * of the book itself.
	 */
	@Test
	public void getTypeOfReferencedIndividual() throws Exception {
		createBook1IndividualWithSchema();
		
		Individual resolvedBookIndv = handler.resolveIndividual("http://example.org/books#Book1");
		
		assertClassOfAuthorIndividual("http://example.org/authors#Author1", resolvedBookIndv.getOntModel());
		
	}
	
	/**
	 * The class of the resolved individual itself must survive resolution, as it does for
	 * getIndividual.
	 */
	@Test
	public void getTypeOfResolvedIndividual() throws Exception {
		createBook1IndividualWithSchema();
		
		Individual resolvedIndividual = handler.resolveIndividual("http://example.org/books#Book1");
		
		assertClassOfBookIndividual("http://example.org/books#Book1", resolvedIndividual.getOntModel());
	}
	
	/**
	 * resolveIndividual follows the book's author link, so the author's name property must come
	 * back in the resolved model and equal the one built locally.
	 */
	@Test
	public void resolveBookIndividual() throws Exception {
		Individual bookIndv = createBook1Individual();
		
		// Taken before the write, from the locally built model, to serve as the expected value.
		Individual expectedAuthor = bookIndv.getProperty(BookAuthorProp).getObject().as(Individual.class);
		
		handler.addIndividual(bookIndv);
		
		Individual actualBookIndv = handler.resolveIndividual(bookIndv.getURI());
		
		assertEquals(bookIndv, actualBookIndv);
		
		Individual actualAuthor = actualBookIndv.getProperty(BookAuthorProp).getObject().as(Individual.class);
		
		assertEquals(expectedAuthor, actualAuthor);
		assertEquals(expectedAuthor.getProperty(AuthorNameProp), actualAuthor.getProperty(AuthorNameProp));
	}
	
	/**
	 * The author points back to the book through rdfs:seeAlso, forming a cycle. Resolving the book
	 * must still return and include the author's name.
	 */
	@Test
	public void resolveIndividualsReferencingEachOther() throws Exception {
		Individual bookIndv = createBook1Individual();
		Individual authorIndv = bookIndv.getPropertyResourceValue(BookAuthorProp).as(Individual.class);
		authorIndv.addProperty(RDFS.seeAlso, bookIndv);
		handler.addIndividual(bookIndv);
		
		Individual actualBookIndv = handler.resolveIndividual(bookIndv.getURI());
		
		assertEquals(authorIndv.getProperty(AuthorNameProp), actualBookIndv.getOntModel().getIndividual(AUTHOR1_URI).getProperty(AuthorNameProp));
	}
	
	/**
	 * The borrow links to both a book and a user. Resolution must bring in the title of the one
	 * and the name of the other, and the user's name is read through AuthorNameProp.
	 */
	@Test
	public void resolveBorrowIndividual() throws Exception {
		Individual borrowIndv = createBorrowIndividual();
		handler.addIndividual(borrowIndv);
		
		Individual actualBorrowIndv = handler.resolveIndividual(borrowIndv.getURI());
		
		assertEquals(borrowIndv, actualBorrowIndv);
		
		Individual expectedBook = borrowIndv.getProperty(BorrowBookProp).getObject().as(Individual.class);
		Individual actualBook = actualBorrowIndv.getProperty(BorrowBookProp).getObject().as(Individual.class);
		assertEquals(expectedBook, actualBook);
		assertEquals(expectedBook.getProperty(BookTitleProp), actualBook.getProperty(BookTitleProp));
		
		Individual expectedUser = borrowIndv.getProperty(BorrowUserProp).getObject().as(Individual.class);
		Individual actualUser = actualBorrowIndv.getProperty(BorrowUserProp).getObject().as(Individual.class);
		assertEquals(expectedUser, actualUser);
		
		assertEquals(expectedUser.getProperty(AuthorNameProp), actualUser.getProperty(AuthorNameProp));
	}
	
	/**
	 * addModel with null places the author in the authors graph, which must then contain every
	 * statement of the source model.
	 */
	@Test
	public void writeModelWithOneGraph() throws Exception {		
		OntModel modelToWrite = createAuthorIndividual().getOntModel();
		
		handler.addModel(modelToWrite, null);
		
		assertTrue(graphManager.containsGraph("http://example.org/authors"));
		
		OntModel model = graphManager.getGraphModel("http://example.org/authors");
		
		assertTrue(model.containsAll(modelToWrite));
	}
	
	/**
	 * Book1's model holds statements about a book and its author, and they are written into two
	 * graphs. The containsAll checks run from source to stored graph, so neither stored graph may
	 * hold statements the source lacks.
	 */
	@Test
	public void writeModelWithTwoConnectedGraphs() throws Exception {		
		OntModel ontModel = createBook1Individual().getOntModel();
		
		handler.addModel(ontModel, null);
		
		List<Node> nodeList = getAllGraphsFromStore();
		assertEquals(2, nodeList.size());
		
		assertTrue(graphManager.containsGraph("http://example.org/authors"));
		assertTrue(graphManager.containsGraph("http://example.org/books"));
		
		assertTrue(ontModel.containsAll(graphManager.getGraphModel("http://example.org/authors")));
		assertTrue(ontModel.containsAll(graphManager.getGraphModel("http://example.org/books")));
		
	}
	
	/**
	 * Only the user's model is written, yet the assertions expect both a users graph and an
	 * authors graph, each fully contained in that model.
	 */
	@Test
	public void writeModelWithTwoGraphs() throws Exception {
		createAuthorIndividual();
		OntModel ontModel = createUserIndividual().getOntModel();
		
		handler.addModel(ontModel, null);
		
		List<Node> nodeList = getAllGraphsFromStore();
		assertEquals(2, nodeList.size());
		
		assertTrue(graphManager.containsGraph("http://example.org/users"));
		assertTrue(graphManager.containsGraph("http://example.org/authors"));
		
		assertTrue(ontModel.containsAll(graphManager.getGraphModel("http://example.org/authors")));
		assertTrue(ontModel.containsAll(graphManager.getGraphModel("http://example.org/users")));
	}
	
	/**
	 * After deleteIndividual, getIndividual must return null rather than an empty individual.
	 */
	@Test
	public void deleteIndividual() throws Exception {
		Individual authorIndividual = createAuthorIndividual();
		handler.addIndividual(authorIndividual);
		
		// check if everything is okay
		Individual expectedIndv = handler.getIndividual(authorIndividual.getURI());
		assertNotNull(expectedIndv);
		assertEquals(expectedIndv.getURI(), authorIndividual.getURI());
		
		// delete individual and check
		handler.deleteIndividual(authorIndividual);
		Individual expectedNullIndv = handler.getIndividual(authorIndividual.getURI());
		assertNull(expectedNullIndv);
	}
	
	/**
	 * updateStatement replaces the object of the stored name statement with a new literal. For a
	 * plain literal without a language tag, toString gives just the lexical form, which is what
	 * the assertion compares.
	 */
	@Test
	public void updateOnePropertyOfIndividual() throws Exception {
		Individual authorIndividual = createAuthorIndividual();
		handler.addIndividual(authorIndividual);
		
		
		Statement stmtBefore = authorIndividual.getProperty(AuthorNameProp);
		
		//update statement
		handler.updateStatement(null, stmtBefore, authorIndividual.getOntModel().createLiteral("Hugo, Victor"));
		
		//Some control
		Individual indvRetrieved = handler.getIndividual(authorIndividual.getURI());
		assertEquals("Literal Update", "Hugo, Victor", indvRetrieved.getPropertyValue(AuthorNameProp).toString());	
		
	}
	/**
	 * changeObject edits the statements in the individual's local model in place, and VCARD.FN is
	 * added locally as well. updateIndividual must then carry two changed values and one new one
	 * to the store.
	 */
	@Test
	public void updateMultiplePropertyOfIndividual() throws Exception {
		Individual authorIndividual = createAuthorIndividual();
		handler.addIndividual(authorIndividual);
		
		Statement stmtNameProperty = authorIndividual.getProperty(AuthorNameProp);
		stmtNameProperty.changeObject("Hugo, Victor");
		
		Statement stmtBirthDateProperty =authorIndividual.getProperty(AuthorBirthdateProp);
		stmtBirthDateProperty.changeObject("1877");
		
		authorIndividual.addProperty(VCARD.FN, NEW_PROPERTY_VALUE);
		
		//update statement
		handler.updateIndividual(authorIndividual);
		
		//Some control
		Individual indvRetrieved = handler.getIndividual(authorIndividual.getURI());
		assertEquals("Author Name Update", "Hugo, Victor", indvRetrieved.getPropertyValue(AuthorNameProp).toString());
		assertEquals("Author Birthdate", "1877", indvRetrieved.getPropertyValue(AuthorBirthdateProp).toString());
		assertEquals("Newly added property", NEW_PROPERTY_VALUE, indvRetrieved.getPropertyValue(VCARD.FN).toString());
		
	}
	
	/**
	 * Two local individuals share one URI: the stored one has a single name, and the update
	 * carries two names. After updateIndividual the old name must be gone, both new ones present,
	 * and the birthdate still there.
	 */
	@Test
	public void testUpdateMultipleStatementsBelongOneProperty() throws Exception {
		Individual beforeIndv = createAuthorIndividualWithUri("http://example.org/authors#Author1");
		Individual authorIndividual = createAuthorIndividualWithMultipleNames("http://example.org/authors#Author1");
		
		handler.addIndividual(beforeIndv);
		
		//Update statement
		handler.updateIndividual(authorIndividual);
		
		//Some control
		Individual indvRetrieved = handler.getIndividual(beforeIndv.getURI());
		
		
		List<Statement> nameList = indvRetrieved.listProperties(AuthorNameProp).toList();
		// Exactly two name statements must remain, so the update replaces values of a repeated
		// property instead of adding to them.
		assertTrue("list size is not match : ", nameList.size()==2);
		
		
		// The helper builds each statement with a typed literal from the given string, and these
		// are the forms the contains checks look for.
		Statement stmtToUpdate = createStatement(indvRetrieved, AuthorNameProp, "Victor Hugo");
		Statement stmtToUpdate1 = createStatement(indvRetrieved, AuthorNameProp, VICTOR_HUGO_ANOTHER_MIDDLE_NAME);
		Statement stmtToUpdate2 = createStatement(indvRetrieved, AuthorNameProp, VICTOR_HUGO_MIDDLE_NAME);
		assertFalse("old name already exist : ", indvRetrieved.getOntModel().contains(stmtToUpdate));
		assertTrue("new name is not exist :", indvRetrieved.getOntModel().contains(stmtToUpdate1));
		assertTrue("new name is not exist :", indvRetrieved.getOntModel().contains(stmtToUpdate2));
		
		
		assertEquals("Author Birthdate", "1877", indvRetrieved.getPropertyValue(AuthorBirthdateProp).toString());
	}
	
	/**
	 * Written by CloseListener callbacks and read by waitForClosing's polling loop, so it is
	 * volatile. Tests reset it to 0 after each wait because the loop stops early only at exactly
	 * 1.
	 */
	private volatile int count = 0;
	@Test
	public void execSelect() throws Exception {
		// Closing the fixture's manager and waiting for its listener makes the leased-connection
		// count start at zero.
		graphManager.closeConnection();
		addCloseListenerToOpenGraphManager(graphManager);
		waitForClosing();
		count = 0;

		assertEquals(0, handler.getConnector().getTotalLeasedConnectionCount());
		
		Individual authorIndv1 = createAuthorIndividualWithUri("http://example.org/authors#Author1");		
		// addIndividual must hand back its connection once done, and the wait gives that close
		// time to finish before the count is checked.
		handler.addIndividual(authorIndv1);
		waitForClosing();
		count = 0;
		assertEquals(0, handler.getConnector().getTotalLeasedConnectionCount());
		
		String query = "SELECT DISTINCT ?s WHERE {GRAPH <http://example.org/authors> {?s ?p ?o}}";

		// The result set stays open after next(), so exactly one connection must remain leased
		// while it is read.
		ResultSet resultSet = handler.execSelect(query);
		QuerySolution result = resultSet.next();
		
		assertNotNull(result);
		assertEquals(1, handler.getConnector().getTotalLeasedConnectionCount());
		
		// we must add listener to count how many times close is called
		SDBGraphManager openGraphManager = handler.getOpenResultSetList().get(resultSet);
		addCloseListenerToOpenGraphManager(openGraphManager);
		
		// closeResultSet must both drop the entry for this result set and close its manager, which
		// returns the connection.
		handler.closeResultSet(resultSet);
		
		assertTrue(handler.getOpenResultSetList().isEmpty());
		
		// we must wait to give a time for reach to listener
		waitForClosing();
		
		assertEquals(0, handler.getConnector().getTotalLeasedConnectionCount());
	}
	
	/**
	 * Unlike a select, a construct returns a finished model, so no connection may stay leased once
	 * execConstruct returns.
	 */
	@Test
	public void execConstruct() throws Exception {
		graphManager.closeConnection();
		addCloseListenerToOpenGraphManager(graphManager);
		waitForClosing();
		count = 0;
		
		assertEquals(0, handler.getConnector().getTotalLeasedConnectionCount());
		
		Individual authorIndv1 = createAuthorIndividualWithUri("http://example.org/authors#Author1");		
		handler.addIndividual(authorIndv1);
		waitForClosing();
		count = 0;
		assertEquals(0, handler.getConnector().getTotalLeasedConnectionCount());
		
		String query = "CONSTRUCT {?s ?p ?o} WHERE {GRAPH <http://example.org/authors> {?s ?p ?o}}";
		Model model = handler.execConstruct(query);
		
		assertNotNull(model);		
		// The plain construct result is copied into an in-memory OWL model so that getIndividual
		// can be used on it.
		OntModel ontmodel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		ontmodel.add(model);
		assertNotNull(ontmodel.getIndividual("http://example.org/authors#Author1"));	
		
		assertEquals(0, handler.getConnector().getTotalLeasedConnectionCount());
	}

	
	
	/**
	 * Worked numbers: 2000 ms in steps of 100 gives at most 20 sleeps, about 2 seconds. Since 2000
	 * is a multiple of 100, maxDelay reaches exactly 0 on the twentieth pass.
	 */
	private void waitForClosing() {
		/*
		 * Closing is an asynchronous operation, so a test could finish before clean up is completed.
		 * This method waits in a loop until count reaches 1 or the maximum delay has passed.
		 * A CloseListener increments count when its closed() method is called,
		 * so it must be added to the GraphManager beforehand.
		 */
		final int DELAY = 100;
		long maxDelay = 2000;
		boolean goOn = true;
		do {
			try {
				// An interrupt is only printed; that pass still counts against maxDelay.
				Thread.sleep(DELAY);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			maxDelay -= DELAY;
			// Only a count of exactly 1 ends the wait early, so two closes before a check make the
			// loop run until the time limit.
			if (count == 1 || maxDelay == 0) goOn = false;
		} while (goOn);
	}
	
	/**
	 * Each close notification from the given manager adds one to the shared count. The callback
	 * may arrive on another thread, since closing is asynchronous.
	 */
	private void addCloseListenerToOpenGraphManager(SDBGraphManager openGraphManager) {
		// listen close request to control that our connection is closed
		CloseListener closeListener = new CloseListener() {
			
			@Override
			public void closed(SDBGraphManager manager) {
				count++;
			}
		};
		openGraphManager.addCloseListener(closeListener);
	}

	/**
	 * Inside the handler's own transaction, the inserted data must be visible to that handler,
	 * invisible to a second handler on the same connection, and visible again after commit.
	 */
	@Test
	public void execInsertInTransaction() throws Exception {
		handler.beginTransaction();
		
		Individual authorIndividual = createAuthorIndividual();
		try {
			// Only the rdf:type statement is inserted, and that alone must be enough for
			// getIndividual to return non-null.
			handler.execInsert(new InsertCommand("http://example.org/authors", authorIndividual.getURI(), RDF.type.getURI(), authorIndividual.getRDFType()));			
		} catch (DataAccessException e) {
			handler.rollback();
		}
		assertNotNull(handler.getIndividual(authorIndividual.getURI()));
		
		SDBHandler handlerToCheckNotSaved = new SDBHandler(connection.getFullUrl(),
				connection.getUserName(), connection.getPassword(),
				connection.getDatabaseType());
		assertNull(handlerToCheckNotSaved.getIndividual(authorIndividual.getURI()));
		
		handler.commit();
		assertNotNull(handler.getIndividual(authorIndividual.getURI()));
	}
	
	/**
	 * A literal with a language tag, a typed one and one over two lines are stored as they are,
	 * and a select command finds each again.
	 */
	@Test
	public void execInsertAndSelectLiterals() throws Exception {
		// A literal with a language tag, an integer typed literal and one with a line break.
		// asNode keeps the language and datatype, so the graph contains check needs an exact
		// match.
		Model model = ModelFactory.createDefaultModel();
		Node predicate = Node.createURI("http://example.org/library#note");
		RDFNode[] literals = { model.createLiteral("roman", "fr"), model.createTypedLiteral(1862), model.createLiteral("first\nsecond") };
		for (RDFNode literal : literals) {
			handler.execInsert(new InsertCommand(BOOKS_URI, BOOK1_URI, predicate.getURI(), literal));
			assertTrue(graphManager.getGraph(BOOKS_URI).contains(Node.createURI(BOOK1_URI), predicate, literal.asNode()));
			// The select command is built from the same graph, subject, predicate and literal, so
			// it must find the statement just inserted.
			ResultSet resultSet = handler.execSelect(new SelectCommand(BOOKS_URI, BOOK1_URI, predicate.getURI(), literal));
			assertTrue(resultSet.hasNext());
			// Closed on every pass so each iteration returns its leased connection.
			handler.closeResultSet(resultSet);
		}
	}
	
	/**
	 * Rolling back must undo both addIndividual, which writes the book and the author it
	 * references, and a raw insert into the users graph. A fresh handler checks this and is
	 * disposed afterwards.
	 */
	@Test
	public void rollbackAddIndividualAndInsert() throws Exception {
		handler.beginTransaction();
		handler.addIndividual(createBook1Individual());
		handler.execInsert(new InsertCommand(USERS_URI, "http://example.org/users#User1", RDF.type.getURI(), User));
		handler.rollback();
		
		SDBHandler handlerToCheck = new SDBHandler(connection.getFullUrl(),
				connection.getUserName(), connection.getPassword(),
				connection.getDatabaseType());
		assertNull(handlerToCheck.getIndividual(BOOK1_URI));
		assertNull(handlerToCheck.getIndividual(AUTHOR1_URI));
		assertNull(handlerToCheck.getIndividual("http://example.org/users#User1"));
		handlerToCheck.dispose();
	}
	
	/**
	 * A transaction begun with a definition holds the handler's operations until its rollback,
	 * and addGraph and copy join an open transaction.
	 */
	@Test
	public void addGraphAndCopyInTransaction() throws Exception {
		// The definition overload must behave like beginTransaction(): after rollback, the same
		// handler no longer finds the book.
		handler.beginTransaction(new DefaultTransactionDefinition());
		handler.addIndividual(createBook1Individual());
		handler.rollback();
		assertNull(handler.getIndividual(BOOK1_URI));

		Individual authorIndividual = createAuthorIndividual();
		// Passing false stores the author in the default graph, which copy below must carry over.
		handler.addModel(authorIndividual.getOntModel(), null, false);
		// A handler on a separate store, so all it holds after commit comes from addGraph and
		// copy.
		SDBHandler handlerEmpty = createSDBHandler(createConnection("emptyHandler"));
		handlerEmpty.beginTransaction();
		// Both the addGraph and the copy run inside handlerEmpty's open transaction and must take
		// effect only with the commit.
		handlerEmpty.addGraph(createBook1Individual().getOntModel().getGraph(), BOOKS_URI);
		handlerEmpty.copy(handler);
		handlerEmpty.commit();
		assertNotNull(handlerEmpty.getIndividual(BOOK1_URI));
		// The author is looked up in the default graph model because that is where it was stored
		// with false above.
		assertNotNull(handlerEmpty.getDefaultGraphModel().getIndividual(authorIndividual.getURI()));
		handlerEmpty.dispose();
	}
	
	@Test(expected=HandlerInTransactionException.class)
	public void beginTransactionTwiceInDifferentThreads() throws HandlerInTransactionException {
		Thread transactionRequester = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					handler.beginTransaction();
				} catch (HandlerInTransactionException e) {
					e.printStackTrace();
				}
				
			}
		});
		// run() is called directly, so beginTransaction executes on the calling thread and the
		// transaction it opens is left open.
		transactionRequester.run();
		
		// do not commit or rollback 
		handler.beginTransaction();
	}
	
	/**
	 * A second beginTransaction without commit or rollback in between must throw
	 * HandlerInTransactionException.
	 */
	@Test(expected=HandlerInTransactionException.class)
	public void beginTransactionTwice() throws Exception {
		handler.beginTransaction();
		
		handler.beginTransaction();
	}
	
	@Test
	public void getDefaultGraphModel() throws Exception {
		Individual authorIndividual = createAuthorIndividual();
		OntModel modelToWrite = authorIndividual.getOntModel();
		
		// With false, no named graph is created and the model goes to the store's default graph.
		handler.addModel(modelToWrite, null, /* create named graph */false);
		
		OntModel model = handler.getDefaultGraphModel();
		
		assertNotNull(model);
		
		Individual individual = model.getIndividual(authorIndividual.getURI());
		assertNotNull(individual);
	}
	
	@Test
	public void copySDBHandler() throws Exception {
		Individual authorIndividual = createAuthorIndividual();
		OntModel modelToWrite = authorIndividual.getOntModel();
		
		handler.addModel(modelToWrite, null, /* create named graph */false);
		
		SDBHandler handlerEmpty = createSDBHandler(createConnection("emptyHandler"));
		// copy brings the source handler's default-graph content into handlerEmpty, so the author
		// must then be found in handlerEmpty's default graph model.
		handlerEmpty.copy(handler);
		
		OntModel model = handlerEmpty.getDefaultGraphModel();
		
		assertNotNull(model);
		
		Individual individual = model.getIndividual(authorIndividual.getURI());
		assertNotNull(individual);
	}
	
	@Test
	public void addGraph() throws Exception {
		Individual authorIndividual = createAuthorIndividual();
		OntModel modelToWrite = authorIndividual.getOntModel();
		Graph graph = modelToWrite.getGraph();
		
		// addGraph stores a Jena graph under the given name. A fresh graph manager must see it,
		// and the handler must also find the individual with no graph name given.
		handler.addGraph(graph, "http://example.org/authors");
		
		SDBGraphManager graphManager2 = handler.newGraphManager();
		OntModel graphModel = graphManager2.getGraphModel("http://example.org/authors");
		
		Individual indv = graphModel.getIndividual(authorIndividual.getURI());
		assertNotNull(indv);
		
		Individual individual = handler.getIndividual(authorIndividual.getURI());
		assertNotNull(individual);
	}
	
	@Test
	public void addExistingGraph() throws Exception {
		// This local manager hides the field of the same name. The graph is created beforehand so
		// that addGraph writes into a graph that already exists.
		SDBGraphManager graphManager = handler.newGraphManager();
		graphManager.createGraph("http://example.org/authors", graphManager.getSdbStore());

		Individual authorIndividual = createAuthorIndividual();
		OntModel modelToWrite = authorIndividual.getOntModel();
		Graph graph1 = modelToWrite.getGraph();
		handler.addGraph(graph1, "http://example.org/authors");
		
		// Read through the manager that created the graph, which must now hold the author.
		OntModel graphModel = graphManager.getGraphModel("http://example.org/authors");
		Individual indv = graphModel.getIndividual(authorIndividual.getURI());
		assertNotNull(indv);
		
		indv = handler.getIndividual(authorIndividual.getURI());
		assertNotNull(indv);
	}
	
	/**
	 * This test makes no assertions, so it passes as long as nothing throws while writing both
	 * graphs and printing them.
	 */
	@Test
	public void addSameResourceToDifferentGraphs() throws Exception {
		// Create different graphs which is connected more than one graph
		//author individual
		Individual authorIndividual = createAuthorIndividual(); 
		Graph authorGraph = authorIndividual.getOntModel().getGraph();
		
		handler.addGraph(authorGraph, "http://example.org/authors");
		
		//Create a book individual bu usign author individual
		// so bookModel and authorModel are connected
		OntModel ontologyModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		
		// The book lives in a new model, and the author enters it only as the object of the author
		// property.
		Individual bookIndv = ontologyModel.createIndividual("http://example.org/books#Book1", BookRsc);
		bookIndv.addProperty(BookTitleProp, "Da Vinci Sifresi");
		bookIndv.addProperty(BookAuthorProp, authorIndividual);
		
		// Change something in author indivual
		ontologyModel.add(authorIndividual, AuthorNameProp, "another name");
		
		// save the book individual graph which is contain changed author inviudal
		Graph bookGraph = bookIndv.getOntModel().getGraph();
		handler.addGraph(bookGraph, "http://example.org/books");
		
		// This local manager also hides the field. Both graphs are read through it and written to
		// standard output.
		SDBGraphManager graphManager = handler.newGraphManager();
		OntModel graphModel = graphManager.getGraphModel("http://example.org/books");
		Individual book = graphModel.getIndividual(bookIndv.getURI());
		book.getOntModel().write(System.out);
		
		graphModel = graphManager.getGraphModel("http://example.org/authors");
		Individual author = graphModel.getIndividual(authorIndividual.getURI());
		author.getOntModel().write(System.out);
		
	}
	@Test
	public void getIndividualFromDefaultGraph() throws Exception {
		Individual authorIndividualExpected = createAuthorIndividual();
		// false stores the individual in the default graph, where getIndividualFromDefaultGraph
		// looks for it.
		handler.addIndividual(authorIndividualExpected, false);
		Individual individualActual = handler.getIndividualFromDefaultGraph(authorIndividualExpected.getURI());
		assertNotNull(individualActual);
		
		// The statement count is compared with the whole source model, not just the individual's
		// properties, so every source statement must come back.
		assertEquals(authorIndividualExpected.getOntModel().listStatements().toList().size(), individualActual.getOntModel().listStatements().toList().size());
	}
	
	/**
	 * Builds each statement with a typed literal, so the contains checks in
	 * testUpdateMultipleStatementsBelongOneProperty look for values in that form.
	 */
	private Statement createStatement(Individual indv, Property property,
			String literal) {
		return ResourceFactory.createStatement(indv, property, ResourceFactory.createTypedLiteral(literal));
	}
	

	/**
	 * Adds nothing of its own and delegates to the parent teardown.
	 */
	@Override
	public void after() throws Exception {
		super.after();
	}
}
