/*
 * Checks how WodqaEngine.federateQuery wraps each triple pattern in SERVICE blocks chosen from a
 * VoID model, and that with the last flag set, endpoints answering false to an ASK are dropped.
 */
package tr.edu.braravik.seagent.wodqa.query;

import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

import org.junit.Assert;
import org.junit.Test;

import tr.edu.braravik.seagent.dataset.vocabulary.VOIDIndividualOntology;

/**
 * The ASK test needs the SPARQL stand-in (stubs/sparql-server.sh) at http://localhost:2020/sparql.
 */
public class WodqaEngineTest {

	private static final String FOAF = "http://xmlns.com/foaf/0.1/";

	/**
	 * The first endpoint gets the FOAF namespace; a second one, if given, gets the DBpedia
	 * resource prefix as a plain literal.
	 */
	private Model createVoidModel(String... endpoints) {
		VOIDIndividualOntology voidOntology = new VOIDIndividualOntology("http://datasets.example",
				ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM));
		voidOntology.createDataset(endpoints[0], FOAF, null);
		if (endpoints.length > 1) {
			voidOntology.createDataset(endpoints[1], null, ResourceFactory.createPlainLiteral("http://dbpedia.org/resource/"));
		}
		return voidOntology.getOntModel();
	}

	@Test
	public void patternsGoToRelevantDatasetsOrToAll() throws Exception {
		Model voidModel = createVoidModel("http://a.example/sparql", "http://b.example/sparql");
		// Trace: the rdf:type FOAF Person pattern matches only a, the Berlin object matches only
		// b, and ?x ?y ?z matches neither, so it is sent to both.
		String federated = new WodqaEngine().federateQuery(voidModel, "SELECT * WHERE { "
				+ "?person a <" + FOAF + "Person> . "
				+ "?city ?p <http://dbpedia.org/resource/Berlin> . "
				+ "OPTIONAL { ?x ?y ?z } FILTER (?city != ?person) }", false);
		String expected = "SELECT * WHERE { "
				+ "SERVICE <http://a.example/sparql> { ?person a <" + FOAF + "Person> } "
				+ "SERVICE <http://b.example/sparql> { ?city ?p <http://dbpedia.org/resource/Berlin> } "
				+ "OPTIONAL { { SERVICE <http://a.example/sparql> { ?x ?y ?z } } UNION { SERVICE <http://b.example/sparql> { ?x ?y ?z } } } "
				+ "FILTER (?city != ?person) }";
		// Comparing parsed Query objects makes spacing and layout differences irrelevant.
		Assert.assertEquals(QueryFactory.create(expected), QueryFactory.create(federated));
	}

	@Test
	public void endpointsAnsweringFalseToAskAreDropped() throws Exception {
		Model voidModel = createVoidModel("http://localhost:2020/sparql");
		String federated = new WodqaEngine().federateQuery(voidModel, "SELECT * WHERE { "
				+ "?s <" + FOAF + "name> 'Lars Nordvik' . ?s <" + FOAF + "name> 'Nobody' }", true);
		// Of the two patterns, only the one the endpoint answers true to survives, so exactly one
		// SERVICE remains.
		Assert.assertEquals(1, federated.split("SERVICE").length - 1);
		Assert.assertTrue(federated.contains("SERVICE <http://localhost:2020/sparql>"));
	}
}
