/*
 * Tests VoidCrawler against the VoID stores chosen by VoidDatasetType. Each test asks the crawler
 * for an OntModel by dataset name, topic, store, URI or endpoint, then counts individuals or
 * statements in it using the vocabulary constants. The linkset test needs a set order: the model
 * built from a dataset URI is passed into crawlVoidLinksets, and the assertion then reads that
 * same model. pingCkan skips the crawler and sends a one-row SELECT straight to the CKAN store
 * URL.
 */
package tr.edu.braravik.seagent.dataset.crawler;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import tr.edu.braravik.seagent.dataset.vocabulary.AvoidOntologyVocabulary;
import tr.edu.braravik.seagent.dataset.vocabulary.VOIDOntologyVocabulary;

/**
 * A class for test the functionality of {@link VoidCrawler}.
 */
public class VoidCrawlerTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so this field is never shared
     * between tests; some tests build their own VoidCrawler instead.
     */
    private VoidCrawler crawler = new VoidCrawler();

    /**
     * Joined in front of a dataset URI to form the ontology URI handed to the crawler.
     */
    private static final String QUERY_SOLUTION_PREFIX = "http://querysolution/";

    @Test
    public void getVoidDatasetAccordingToDescriptionKeywordTest() throws Exception {
        // The returned model must hold at least one dataset individual and at least one
        // sparqlEndpoint statement.
        OntModel ontModel = new VoidCrawler().crawlDatasetAccordingToDatasetName("dbpedia", "http://querySolution", null,
                VoidDatasetType.CKAN);

        List<Individual> datasetList = ontModel.listIndividuals(VOIDOntologyVocabulary.DATASET_rsc).toList();

        Assert.assertTrue(datasetList.size() > 0);
        System.out.println("RETRIEVED VOID FILE COUNT : " + datasetList.size() + "\n" + datasetList);

        // Null subject and object match anything in Jena's listStatements, so every sparqlEndpoint
        // statement is counted; the casts pick the right overload.
        List<Statement> endpointList = ontModel.listStatements((Resource) null,
                VOIDOntologyVocabulary.DATASET_sparqlEndpoint_prp, (RDFNode) null).toList();

        Assert.assertTrue(endpointList.size() > 0);
    }

    @Test
    public void crawlAccordingToTopic() throws Exception {
        OntModel ontModel = new VoidCrawler().crawlDatasetAccordingToTopic("Publication", "http://querySolution",
                VoidDatasetType.RKB_EXPLORER);

        List<Individual> datasetList = ontModel.listIndividuals(VOIDOntologyVocabulary.DATASET_rsc).toList();

        Assert.assertTrue(datasetList.size() > 0);
        System.out.println("RETRIEVED VOID FILE COUNT : " + datasetList.size() + "\n" + datasetList);

        // Despite its name, this list holds the statements that use the topic property.
        List<Statement> endpointList = ontModel.listStatements((Resource) null,
                AvoidOntologyVocabulary.DATASET_topic_prp, (RDFNode) null).toList();

        Assert.assertTrue(endpointList.size() > 0);

    }

    @Test
    public void getAllDatasetFromGivenServiceTest() throws Exception {
        // servicelerden data seti al

        List<OntModel> voidModels = new VoidCrawler().crawlAllDatasetFromService(
                VoidDatasetType.CKAN, 0);
        // The size is printed before the assertion, so the count shows even when the test fails.
        System.out.println(voidModels.size());

        // One model for each of the five datasets that the stand-in store describes.
        Assert.assertEquals(5, voidModels.size());

    }

    @Test
    public void getLinksetsOfDBpedia() throws Exception {

        // CKAN store type 

        String voidDatasetURI = "http://thedatahub.org/dataset/dbpedia";
        VoidDatasetType voidStoreType = VoidDatasetType.CKAN;

        String ontURI = QUERY_SOLUTION_PREFIX + voidDatasetURI;

        OntModel voidModel = VoidCrawler.crawlDatasetAccordingToURI(voidDatasetURI, voidStoreType, ontURI);

        // get linksets of thaty void file
        crawler.crawlVoidLinksets(voidDatasetURI, ontURI, voidStoreType, voidModel);
        // The count is taken after crawlVoidLinksets has received the model, and exactly two
        // subjects must be typed as linkset.
        Assert.assertEquals(2, voidModel.listSubjectsWithProperty(RDF.type, VOIDOntologyVocabulary.LINKSET_rsc).toList().size());

    }

    /**
     * A test case for {@link VoidCrawler#crawlDatasetAccordingToEndPointURL(String, VoidDatasetType)}. A user should be
     * able to create a VOID file when she/he give an endpoint URI and {@link VoidDatasetType}.
     *
     * @throws Exception if crawling fails.
     */
    @Test
    public void getDatasetAccordingToSparqlEndpoint() throws Exception {
        OntModel dbpediaVoid = crawler.crawlDatasetAccordingToEndPointURL("http://dbpedia.org/sparql/",
                VoidDatasetType.CKAN);
        // No assertion here, so the test passes unless crawling or writing throws.
        dbpediaVoid.write(System.out);
    }

    /**
     * Simply ping test case for {@link VoidCrawler}.
     */
    @Test
    public void pingCkan() throws Exception {

        final String query = "SELECT * WHERE {?s ?p ?o } LIMIT 1";
        // LIMIT 1 keeps the probe to one row, and hasNext is true only if the store returned at
        // least one triple.
        QueryExecution exec = QueryExecutionFactory.sparqlService(VoidCrawler.getStoreURL(VoidDatasetType.CKAN),
                query);
        try {
            ResultSet set = exec.execSelect();
            Assert.assertTrue(set.hasNext());
        } finally {
            // Closing in finally releases the remote query even when execSelect or the assertion
            // throws.
            exec.close();
        }

    }

}
