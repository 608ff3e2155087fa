/*
 * Tests that an IndividualRecorder, told to recurse, stores an individual together with the
 * individuals it links to. Each test uses a MySQL database created before it and dropped after it.
 * The schema has BookShelf with hasBook pointing to Book, and Book with BelongShelf pointing back,
 * so every test builds a cycle between shelf and book individuals. The recorder must follow the
 * links and still finish, and each test reads every individual back through the SDBHandler and
 * compares it with the in-memory one.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.Ontology;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.sdb.store.DatabaseType;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class IndividualRecorderTest {

	private static final String ONT_URI = "http://testont.example/testont"; 
	private static final String ONT_DEF_URI = "http://testont.example/testont#";
	/**
	 * Passed as the graph URI to addIndividual, just as createSchema passes null to addModel.
	 */
	private static final String GRAPH_URI = null;
	/**
	 * Same URI as the BelongShelf object property built in createSchema.
	 */
	private static final Property belongShelfPrp = 
		ResourceFactory.createProperty("http://example.org/ont#BelongShelf");
	private static final String BOOK1_INDV_URI = 
		"http://testont.example/testont#Book1";
	private static final String BOOK2_INDV_URI = 
		"http://testont.example/testont#Book2";
	private static final Resource BookRsc = ResourceFactory.createResource("http://example.org/ont#Book");
	private static final Resource BookShelfRsc = 
		ResourceFactory.createResource("http://example.org/ont#BookShelf");
	private static final Property hasBookPrp = ResourceFactory.createProperty(SDBTestValues.hasBook);
	private static final String SHELF_INDV_URI = 
		"http://testont.example/testont#Shelf1";
	private SDBHandler handler = null;
	private OntModel ontModel;


	@Test
	public void addRecursiveIndividual() throws Exception{
		Individual shelfIndividual =
				ontModel.createIndividual(SHELF_INDV_URI, BookShelfRsc);
		Individual bookIndividual = 
				ontModel.createIndividual(BOOK1_INDV_URI, BookRsc);
		// These two links form a cycle, shelf to book and book to shelf.
		shelfIndividual.addProperty(hasBookPrp, bookIndividual);
		bookIndividual.addProperty(belongShelfPrp, shelfIndividual);
		// Only the book is recorded, so the shelf can be read back only if recursion follows
		// belongShelf.
		addRecursiveIndividualToStore(bookIndividual);
		Assert.assertEquals(bookIndividual, handler.getIndividual(BOOK1_INDV_URI));
		Assert.assertEquals(shelfIndividual, handler.getIndividual(SHELF_INDV_URI));
	}

	@Test
	public void addRecursiveTwoIndividual() throws Exception {
		Individual shelfIndividual = 
			ontModel.createIndividual(SHELF_INDV_URI, BookShelfRsc);
		Individual book1Individual = 
			ontModel.createIndividual(BOOK1_INDV_URI, BookRsc);
		Individual book2Individual = 
			ontModel.createIndividual(BOOK2_INDV_URI, BookRsc);
		shelfIndividual.addProperty(hasBookPrp, book1Individual);
		shelfIndividual.addProperty(hasBookPrp, book2Individual);
		book1Individual.addProperty(belongShelfPrp, shelfIndividual);
		book2Individual.addProperty(belongShelfPrp, shelfIndividual);
		// This time recording starts from the shelf, so both books must be reached through its two
		// hasBook values.
		addRecursiveIndividualToStore(shelfIndividual);
		Assert.assertEquals(shelfIndividual, handler.getIndividual(SHELF_INDV_URI));
		Assert.assertEquals(book1Individual, handler.getIndividual(BOOK1_INDV_URI));
		Assert.assertEquals(book2Individual, handler.getIndividual(BOOK2_INDV_URI));
	}
	
	@After
	public void after() throws Exception {
		// The handler is disposed before the database is dropped, so its connections are released
		// first.
		handler.dispose();
		DBConnectionDescription connectionDescription = new DBConnectionDescription(
				"jdbc:mysql://localhost:3306/", "sdb_deneme", "root"
				, "toor", DatabaseType.MySQL);
		DBUtil dbUtil = new DBUtil(connectionDescription);
		dbUtil.deleteDatabase();
	}

	@Before
	public void before() throws Exception {
		DBConnectionDescription connectionDescription = new DBConnectionDescription(
				"jdbc:mysql://localhost:3306/", "sdb_deneme", "root"
				, "toor", DatabaseType.MySQL);
		DBUtil dbUtil = new DBUtil(connectionDescription);
		// The database must exist before the handler is created against its URL, and the handler
		// must exist before createSchema, which stores the schema through it.
		dbUtil.createDatabase();
		// The pool is sized from 5 to 20 connections.
		handler = new SDBHandler("jdbc:mysql://localhost:3306/sdb_deneme", 
				"root", "toor",
				DatabaseType.MySQL, 5, 20);
		ontModel = createSchema();
	}
	
	
	private void addRecursiveIndividualToStore(Individual recursiveIndividual){
		IndividualRecorder recorder = new IndividualRecorder(recursiveIndividual
				, handler);
		// true asks for recursive recording; the individual passed is the one the recorder was
		// built with.
		recorder.addIndividual(GRAPH_URI, recorder.getIndividual(), true);
	}
	
	private OntModel createSchema() {

		OntModel ontModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		Ontology ontology = ontModel.createOntology(ONT_URI);
		ontology.addImport(ResourceFactory.createResource("http://example.org/ont"));
		OntClass bookShelfCls = ontModel.createClass("http://example.org/ont#BookShelf");
		OntClass bookCls = ontModel.createClass("http://example.org/ont#Book");
		ObjectProperty hasBookProp = ontModel.createObjectProperty(SDBTestValues.hasBook);
		hasBookProp.addRange(bookCls);
		hasBookProp.addDomain(bookShelfCls);

		ObjectProperty belongShelfProp = ontModel.createObjectProperty("http://example.org/ont#BelongShelf");
		belongShelfProp.addRange(bookShelfCls);
		belongShelfProp.addDomain(bookCls);

		// Stores the schema before any test adds individuals.
		handler.addModel(ontModel, null);
		return ontModel;
	}
}
