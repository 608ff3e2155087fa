/*
 * Tests how federated SPARQL text is split into one DirectedQuery per SERVICE block, with UNION
 * branches also recorded in a caller-supplied list. It then checks that reorganizeQueries merges
 * queries aimed at one endpoint into a single FederatedQuery, and how isCompleted looks queries up
 * in a result map.
 */
package main;

import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import tr.edu.braravik.seagent.dataset.vocabulary.VOIDIndividualOntology;
import tr.edu.braravik.seagent.wodqa.query.WodqaEngine;

/**
 * The reorganize test needs the SPARQL stand-in (stubs/sparql-server.sh) at
 * http://localhost:2020/sparql.
 */
public class QueryManagerTest {

	private static final String STAND_IN = "http://localhost:2020/sparql";

	@Test
	public void splitFederatedQuery() throws Exception {
		List<Union> unions = new ArrayList<Union>();
		// Four SERVICE blocks: a constant IRI, a variable fixed by BIND, and one in each UNION
		// branch; each yields a query, and the union fills `unions` with one piece per branch.
		List<DirectedQuery> queries = QueryManager.splitFederatedQuery("SELECT * WHERE { "
				+ "SERVICE <http://a.example/sparql> { ?s <http://xmlns.com/foaf/0.1/name> ?name } "
				+ "BIND(<http://b.example/sparql> AS ?endpoint) SERVICE ?endpoint { ?s ?p ?o } "
				+ "{ SERVICE <http://c.example/sparql> { ?x ?y ?z } } UNION { SERVICE <http://d.example/sparql> { ?x ?y ?z } } }", unions);
		Assert.assertEquals(4, queries.size());
		Assert.assertEquals(Arrays.asList("http://a.example/sparql"), queries.get(0).getEndpoints());
		// The variable endpoint resolves to the IRI bound by BIND, not to the variable itself.
		Assert.assertEquals(Arrays.asList("http://b.example/sparql"), queries.get(1).getEndpoints());
		Assert.assertEquals(1, unions.size());
		Assert.assertEquals(2, unions.get(0).getPieces().size());
		// Piece 1 is the second UNION branch, so its first query must target the d endpoint.
		DirectedQuery secondBranch = (DirectedQuery) unions.get(0).getPieces().get(1).getQueries().get(0);
		Assert.assertEquals(Arrays.asList("http://d.example/sparql"), secondBranch.getEndpoints());
	}

	@Test
	public void reorganizeQueriesMergesAllVariableQueryIntoFederatedQuery() throws Exception {
		VOIDIndividualOntology voidOntology = new VOIDIndividualOntology("http://datasets.example",
				ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM));
		// Going by the expected routing, this registers STAND_IN as the endpoint of a dataset tied
		// to the FOAF namespace.
		voidOntology.createDataset(STAND_IN, "http://xmlns.com/foaf/0.1/", null);
		List<Union> unions = new ArrayList<Union>();
		List<DirectedQuery> queries = QueryManager.splitFederatedQuery("SELECT * WHERE { "
				+ "SERVICE <" + STAND_IN + "> { ?person ?p ?o } "
				+ "SERVICE <" + STAND_IN + "> { ?person <http://xmlns.com/foaf/0.1/name> 'Lars Nordvik' } }", unions);
		// Passing true goes through the engine with this VoID model; both SERVICE blocks target
		// STAND_IN, so they are expected to collapse into one FederatedQuery.
		List<HashQuery> result = QueryManager.reorganizeQueries(queries, true, voidOntology.getOntModel(),
				new WodqaEngine(), new ArrayList<HashQuery>(), unions);
		Assert.assertEquals(1, result.size());
		FederatedQuery federatedQuery = (FederatedQuery) result.get(0);
		Assert.assertEquals(Arrays.asList(STAND_IN), federatedQuery.getEndpoints());
		// Splitting on "SERVICE" gives one more piece than there are occurrences, so 3 pieces mean
		// both blocks survive in the merged text.
		Assert.assertEquals(2, federatedQuery.getQuery().split("SERVICE").length - 1);
	}

	@Test
	public void isCompletedWhenResultMapHoldsOwnResults() throws Exception {
		DirectedQuery first = new DirectedQuery("SELECT * WHERE { ?s ?p ?o }", Arrays.asList("http://a.example/sparql"));
		DirectedQuery second = new DirectedQuery("SELECT * WHERE { ?s ?p ?o }", Arrays.asList("http://b.example/sparql"));
		PairQuery pair = new PairQuery(first, second);
		// Runs an empty pattern on an empty model only to get a ResultSet to use as a map value.
		ResultSet result = QueryExecutionFactory.create("SELECT * WHERE { }", ModelFactory.createDefaultModel()).execSelect();
		HashMap<HashQuery, ResultSet> resultMap = new HashMap<HashQuery, ResultSet>();
		// The key is a separate but equal DirectedQuery, so lookup depends on equals and hashCode
		// over query text and endpoints.
		resultMap.put(new DirectedQuery("SELECT * WHERE { ?s ?p ?o }", Arrays.asList("http://a.example/sparql")), result);
		Assert.assertTrue(first.isCompleted(resultMap));
		Assert.assertFalse(second.isCompleted(resultMap));
		resultMap.put(second, result);
		// Results for both parts are not enough; the pair needs an entry of its own.
		Assert.assertFalse(pair.isCompleted(resultMap));
		// A new PairQuery built from the same parts counts as the same key.
		resultMap.put(new PairQuery(first, second), result);
		Assert.assertTrue(pair.isCompleted(resultMap));
	}
}
