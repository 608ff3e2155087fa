package tr.edu.braravik.seagent.dataset.crawler;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.sparql.util.FmtUtils;

import java.util.List;
import java.util.Vector;

import tr.edu.braravik.seagent.dataset.vocabulary.VOIDIndividualOntology;
import tr.edu.braravik.seagent.wodqa.VOIDStoreConstants;

/**
 * Crawls VoID descriptions from the VoID store that a {@link VoidDatasetType} selects, with
 * SPARQL, into ontology models that import the VoID vocabulary.
 */
public class VoidCrawler {

	/**
	 * System properties that set the store URLs; their defaults are the real services.
	 */
	public static final String CKAN_STORE_PROPERTY = "voidcrawler.ckan.url";
	public static final String RKB_EXPLORER_STORE_PROPERTY = "voidcrawler.rkbexplorer.url";

	private static final String VOID_URI = "http://rdfs.org/ns/void";

	private static final String PREFIXES = "PREFIX void: <" + VOID_URI + "#> "
			+ "PREFIX dcterms: <http://purl.org/dc/terms/> ";

	/**
	 * @return the SPARQL service URL of the store of the given type.
	 */
	public static String getStoreURL(VoidDatasetType voidStoreType) {
		// Any type other than CKAN selects the RKB Explorer store. The properties are read on
		// every call, so a change applies to the next query.
		if (voidStoreType == VoidDatasetType.CKAN) {
			return System.getProperty(CKAN_STORE_PROPERTY, "http://semantic.ckan.net/sparql");
		}
		return System.getProperty(RKB_EXPLORER_STORE_PROPERTY, "http://void.rkbexplorer.com/sparql");
	}

	/**
	 * Datasets whose title matches the name, case ignored. A non-null agent name is recorded on
	 * each crawled dataset.
	 */
	public OntModel crawlDatasetAccordingToDatasetName(String datasetName, String ontologyURI,
			String agentName, VoidDatasetType voidStoreType) {
		// literal() escapes the name for the query text, but it is still a regular expression, so
		// characters such as '.' or '*' act as regex syntax.
		String pattern = "?dataset dcterms:title ?title . FILTER regex(str(?title), "
				+ literal(datasetName) + ", \"i\")";
		return crawl(pattern, ontologyURI, agentName, voidStoreType);
	}

	/**
	 * Datasets whose dcterms:subject matches the topic, case ignored.
	 */
	public OntModel crawlDatasetAccordingToTopic(String topic, String ontologyURI,
			VoidDatasetType voidStoreType) {
		String pattern = "?dataset dcterms:subject ?topic . FILTER regex(str(?topic), "
				+ literal(topic) + ", \"i\")";
		return crawl(pattern, ontologyURI, null, voidStoreType);
	}

	/**
	 * One model for each dataset of the store, from the given offset on, each with the ontology
	 * URI {@link VOIDStoreConstants#VOID_STORE_PREFIX} + dataset URI.
	 */
	public List<OntModel> crawlAllDatasetFromService(VoidDatasetType voidStoreType, int offset) {
		// ORDER BY keeps the order fixed, so the same offset skips the same datasets on each call.
		// An offset of 0 lists them all.
		String query = PREFIXES + "SELECT DISTINCT ?dataset WHERE { ?dataset a void:Dataset } "
				+ "ORDER BY ?dataset OFFSET " + offset;
		List<OntModel> models = new Vector<OntModel>();
		QueryExecution execution = QueryExecutionFactory.sparqlService(getStoreURL(voidStoreType), query);
		try {
			ResultSet resultSet = execution.execSelect();
			// Each dataset costs one more store query, so n datasets make n + 1 requests. Results
			// are read before the execution closes, since closing ends the result stream.
			while (resultSet.hasNext()) {
				String datasetURI = resultSet.next().getResource("dataset").getURI();
				models.add(crawlDatasetAccordingToURI(datasetURI, voidStoreType,
						VOIDStoreConstants.VOID_STORE_PREFIX + datasetURI));
			}
		} finally {
			execution.close();
		}
		return models;
	}

	public static OntModel crawlDatasetAccordingToURI(String datasetURI, VoidDatasetType voidStoreType,
			String ontologyURI) {
		// uri() writes the dataset URI in escaped angle-bracket form, so the filter compares it as
		// a resource.
		String pattern = "FILTER (?dataset = " + uri(datasetURI) + ")";
		return crawl(pattern, ontologyURI, null, voidStoreType);
	}

	/**
	 * Adds the linksets that target the dataset to its VoID model.
	 */
	public void crawlVoidLinksets(String datasetURI, String ontologyURI, VoidDatasetType voidStoreType,
			OntModel voidModel) {
		String query = PREFIXES + "CONSTRUCT { ?linkset ?p ?o } WHERE { ?linkset a void:Linkset ; "
				+ "void:target " + uri(datasetURI) + " ; ?p ?o }";
		voidModel.add(construct(query, voidStoreType));
	}

	/**
	 * Datasets served at the endpoint, with the ontology URI
	 * {@link VOIDStoreConstants#VOID_STORE_PREFIX} + endpoint URL.
	 */
	public OntModel crawlDatasetAccordingToEndPointURL(String endpointURL, VoidDatasetType voidStoreType) {
		String pattern = "?dataset void:sparqlEndpoint " + uri(endpointURL) + " .";
		return crawl(pattern, VOIDStoreConstants.VOID_STORE_PREFIX + endpointURL, null, voidStoreType);
	}

	/**
	 * Copies the descriptions of the datasets that match the pattern into a new model whose
	 * ontology, the given URI, imports the VoID vocabulary.
	 */
	private static OntModel crawl(String datasetPattern, String ontologyURI, String agentName,
			VoidDatasetType voidStoreType) {
		String query = PREFIXES + "CONSTRUCT { ?dataset ?p ?o } WHERE { ?dataset a void:Dataset ; ?p ?o . "
				+ datasetPattern + " }";
		OntModel ontModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		// Dynamic imports make the import added below load the VoID vocabulary into this model.
		ontModel.setDynamicImports(true);
		// The constructor creates the ontology resource, so getOntology on the next line finds it.
		// This order must stay.
		VOIDIndividualOntology individualOntology = new VOIDIndividualOntology(ontologyURI, ontModel, agentName);
		ontModel.getOntology(ontologyURI).addImport(ResourceFactory.createResource(VOID_URI));
		ontModel.add(construct(query, voidStoreType));
		// Crawled datasets come from the store, not from createDataset, so the agent name is set
		// here on each one. Any agent name from the store is replaced.
		if (agentName != null) {
			for (Individual dataset : individualOntology.listDatasets()) {
				individualOntology.setDatasetAgentname(dataset, agentName);
			}
		}
		return ontModel;
	}

	private static Model construct(String query, VoidDatasetType voidStoreType) {
		QueryExecution execution = QueryExecutionFactory.sparqlService(getStoreURL(voidStoreType), query);
		try {
			// execConstruct builds the whole model before it returns, so the model stays usable
			// after the execution closes.
			return execution.execConstruct();
		} finally {
			execution.close();
		}
	}

	private static String literal(String value) {
		return FmtUtils.stringForNode(Node.createLiteral(value));
	}

	private static String uri(String value) {
		return FmtUtils.stringForNode(Node.createURI(value));
	}
}
