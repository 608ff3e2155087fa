/*
 * Gives the library-ontology tests a shared fixture. Before each test it makes sure a MySQL
 * database named sdb_deneme exists, then opens and formats an SDBHandler on it. After each test it
 * disposes the handler and drops the database. Helpers build sample author, book, user and borrow
 * individuals, mostly in one lazily created in-memory OWL model, so individuals from different
 * helpers share resources. Assertion helpers check the class and declared properties of stored
 * individuals.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.ontology.Ontology;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.sdb.store.DatabaseType;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;

import tr.edu.braravik.seagent.triplestoremanager.exception.UnsupportedDatabaseTypeException;
import tr.edu.braravik.seagent.triplestoremanager.testdata.library.LibraryOntologySchemaCreator;
import tr.edu.braravik.seagent.triplestoremanager.testdata.library.LibrarySchemaVocabulary;

public abstract class AbstractSDBTest {

    /**
     * Birthdate and name constants come in original and changed pairs, so update tests can tell
     * which value was stored.
     */
    protected static final String AUTHOR_BIRTHDATE = "1879";
    protected static final String AUTHOR_BIRTHDATE_UPDATE = "1877";
    protected static final String VICTOR_HUGO = "Victor Hugo";
    protected static final String VICTOR_HUGO_UPDATE = "Hugo, Victor";
    protected static final String DA_VINCI_SIFRESI = "Da Vinci Sifresi";
    protected static final String AUTHOR1_URI = "http://example.org/authors#Author1";
    protected static final String AUTHOR2_URI = "http://example.org/authors#Author2";
    protected static final String BOOK1_URI = "http://example.org/books#Book1";
    protected SDBHandler handler;
    /**
     * Created on first use by getOntModel; JUnit makes a new test instance for each test method,
     * so each test starts with an empty model.
     */
    private OntModel ontModel;
    public static final String AUTHORS_URI = "http://example.org/authors";
    public static final String BOOKS_URI = "http://example.org/books";
    public static final String BORROWS_URI = "http://example.org/borrows";
    public static final String USERS_URI = "http://example.org/users";

    public static final String VICTOR_HUGO_MIDDLE_NAME = "marie";
    public static final String VICTOR_HUGO_ANOTHER_MIDDLE_NAME = "jules";

    /**
     * Set in before and read again in after to get the name of the database to drop.
     */
    protected DBConnectionDescription connection;

    @Before
    public void before() throws UnsupportedDatabaseTypeException {
        this.connection = createConnection("sdb_deneme");
        this.handler = createSDBHandler(connection);
    }

    protected SDBHandler createSDBHandler(DBConnectionDescription connection) {
        // Formatting the store here means each test begins on a freshly formatted store; this
        // constructor takes no pool sizes, unlike the one HSQLDBUtility uses.
        SDBHandler handler = new SDBHandler(connection.getFullUrl(), connection.getUserName(), connection.getPassword(), connection.getDatabaseType());
        handler.formatStore();
        return handler;
    }

    protected DBConnectionDescription createConnection(String dbName) throws UnsupportedDatabaseTypeException {
        DBConnectionDescription connection = new DBConnectionDescription("jdbc:mysql://localhost:3306/", dbName, "root", "toor",DatabaseType.MySQL);
        DBUtil dbUtil = new DBUtil(connection);
        // The database is created only when DBUtil reports it missing, so a database left from an
        // earlier run is reused and then reformatted by createSDBHandler.
        if(!dbUtil.isExist()){
            dbUtil.createDatabase();
        }
        return connection;
    }

    @After
    public void after() throws Exception {
        if (handler != null) {
            // The handler stays null when creating or formatting it failed in before, and in that
            // case the database is still dropped.
            handler.dispose();
        }
        
        DBConnectionDescription connectionDescription = new DBConnectionDescription("jdbc:mysql://localhost:3306/", this.connection.getDbName(), "root", "toor",DatabaseType.MySQL);
        DBUtil dbUtil = new DBUtil(connectionDescription);
        // DBUtil.deleteDatabase logs an SQLException instead of throwing it, so a failed drop does
        // not fail the test.
        dbUtil.deleteDatabase();

    }

    protected void assertClassOfAuthorIndividual(String indvUri, OntModel ontModel) {
        OntClass authorCls = ontModel.getIndividual(indvUri).getOntClass();
        List<OntProperty> list = authorCls.listDeclaredProperties().toList();
        // Exactly two declared properties, name and birthdate, are expected, so a third one on the
        // class fails this assertion.
        Assert.assertEquals(2, list.size());
        Assert.assertTrue(list.contains(LibrarySchemaVocabulary.AuthorNameProp));
        Assert.assertTrue(list.contains(LibrarySchemaVocabulary.AuthorBirthdateProp));
    }

    protected void assertClassOfBookIndividual(String indvUri, OntModel ontModel) {
        OntClass bookOntClass = ontModel.getIndividual(indvUri).getOntClass();
        // Besides the two-property check, the book's class must be BookRsc itself.
        Assert.assertEquals(LibrarySchemaVocabulary.BookRsc, bookOntClass);
        List<OntProperty> list = bookOntClass.listDeclaredProperties().toList();
        Assert.assertEquals(2, list.size());
        Assert.assertTrue(list.contains(LibrarySchemaVocabulary.BookAuthorProp));
        Assert.assertTrue(list.contains(LibrarySchemaVocabulary.BookTitleProp));
    }

    protected Individual createAuthorIndividual() {
        // Always uses AUTHOR1_URI in the shared model, so repeated calls, including those made
        // through the book and borrow helpers, return one resource and re-add the same two
        // literals, which the RDF model holds only once.
        Individual authorIndv = getOntModel().createIndividual(AUTHOR1_URI, LibrarySchemaVocabulary.AuthorRsc);
        authorIndv.addProperty(LibrarySchemaVocabulary.AuthorNameProp, VICTOR_HUGO);
        authorIndv.addProperty(LibrarySchemaVocabulary.AuthorBirthdateProp, AUTHOR_BIRTHDATE);
        return authorIndv;
    }
    
    protected Individual createAuthorIndividualWithUri(String uri) {
        Individual authorIndv = getOntModel().createIndividual(uri, LibrarySchemaVocabulary.AuthorRsc);
        authorIndv.addProperty(LibrarySchemaVocabulary.AuthorNameProp, VICTOR_HUGO);
        authorIndv.addProperty(LibrarySchemaVocabulary.AuthorBirthdateProp, AUTHOR_BIRTHDATE);
        return authorIndv;
    }
    
    /**
     * Builds its own fresh model instead of the shared one, so the two name values and the changed
     * birthdate don't mix with statements the other helpers add.
     */
    protected Individual createAuthorIndividualWithMultipleNames(String uri){
        OntModel model = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
        Individual authorIndv = model.createIndividual(uri, LibrarySchemaVocabulary.AuthorRsc);
        authorIndv.addProperty(LibrarySchemaVocabulary.AuthorNameProp, VICTOR_HUGO_ANOTHER_MIDDLE_NAME);
        authorIndv.addProperty(LibrarySchemaVocabulary.AuthorNameProp, VICTOR_HUGO_MIDDLE_NAME);
        authorIndv.addProperty(LibrarySchemaVocabulary.AuthorBirthdateProp, AUTHOR_BIRTHDATE_UPDATE);
        return authorIndv;
    }

    protected Individual createBook1Individual() {
        Individual bookIndv = getOntModel().createIndividual(BOOK1_URI, LibrarySchemaVocabulary.BookRsc);
        bookIndv.addProperty(LibrarySchemaVocabulary.BookTitleProp, DA_VINCI_SIFRESI);
        // Links the book to AUTHOR1 as a resource, which gives IndividualRecorder a non-literal
        // object to follow.
        bookIndv.addProperty(LibrarySchemaVocabulary.BookAuthorProp, createAuthorIndividual());
        return bookIndv;
    }

    /**
     * Because the author is a plain string literal here, IndividualRecorder stores it as a value
     * and does not recurse into it.
     */
    protected Individual createBookWithNoAuthorIndividual() {
        Individual bookIndv = getOntModel().createIndividual(BOOK1_URI, LibrarySchemaVocabulary.BookRsc);
        bookIndv.addProperty(LibrarySchemaVocabulary.BookTitleProp, DA_VINCI_SIFRESI);
        
        // the author is only given as the URI string of an individual in another graph
        bookIndv.addProperty(LibrarySchemaVocabulary.BookAuthorProp, "http://ortherstore.org/otherAuthorGraph#author1");
        return bookIndv;
    }

    protected void createBook1IndividualWithSchema() {
        // Stores the library schema first. It then stores the book model with an ontology header
        // whose owl:imports points to a seagent: resource. Both are added with a null graph
        // argument.
        OntModel schema = new LibraryOntologySchemaCreator().create();
        handler.addModel(schema, null);
        Individual book1Indv = createBook1Individual();
        // This is the shared model from getOntModel, so it also carries the AUTHOR1 individual
        // created inside createBook1Individual.
        OntModel book1OntModel = book1Indv.getOntModel();
        Ontology bookOntology = book1OntModel.createOntology(BOOKS_URI);
        bookOntology.addImport(ResourceFactory.createResource("seagent://providerAgent@provider.example/library"));
        handler.addModel(book1OntModel, null);
    }

    protected Individual createBook2Individual() {
        // Book2 has no title, only an author, and it shares the AUTHOR1 resource with Book1.
        Individual bookIndv = getOntModel().createIndividual("http://example.org/books#Book2", LibrarySchemaVocabulary.BookRsc);
        bookIndv.addProperty(LibrarySchemaVocabulary.BookAuthorProp, createAuthorIndividual());
        return bookIndv;
    }

    protected Individual createBorrowIndividual() {
        Individual borrowIndv = getOntModel().createIndividual("http://example.org/borrows#Borrow1", LibrarySchemaVocabulary.Borrow);
        // Builds Book1, AUTHOR1 and User1 in the shared model, giving a borrow-to-book-to-author
        // chain for recursive recording.
        borrowIndv.addProperty(LibrarySchemaVocabulary.BorrowBookProp, createBook1Individual());
        borrowIndv.addProperty(LibrarySchemaVocabulary.BorrowUserProp, createUserIndividual());
        return borrowIndv;
    }

    protected Individual createUserIndividual() {
        Individual userIndv = getOntModel().createIndividual("http://example.org/users#User1", LibrarySchemaVocabulary.User);
        userIndv.addProperty(LibrarySchemaVocabulary.UserNameProp, "Alex");
        return userIndv;
    }

    protected List<Node> getAllGraphsFromStore() {
        // Copies the store's graph-name iterator into a list so callers can check its size and
        // contents.
        Iterator<Node> listGraphNodes = handler.newGraphManager().getGraphStore().listGraphNodes();
        List<Node> nodeList = new Vector<Node>();
        while(listGraphNodes.hasNext()){
            nodeList.add(listGraphNodes.next());
        }
        return nodeList;
    }

    private OntModel getOntModel() {
        if (ontModel == null) {
            ontModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
        }
        return ontModel;
    }
}
