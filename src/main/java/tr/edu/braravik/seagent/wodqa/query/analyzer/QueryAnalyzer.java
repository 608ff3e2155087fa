package tr.edu.braravik.seagent.wodqa.query.analyzer;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.sparql.core.TriplePath;
import com.hp.hpl.jena.sparql.syntax.ElementPathBlock;
import com.hp.hpl.jena.sparql.syntax.ElementVisitorBase;
import com.hp.hpl.jena.sparql.syntax.ElementWalker;
import com.hp.hpl.jena.vocabulary.RDF;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tr.edu.braravik.seagent.dataset.vocabulary.VOIDOntologyVocabulary;

/**
 * Analyzes queries against the datasets that a VoID model describes.
 */
public class QueryAnalyzer {

	private Model voidModel;

	public QueryAnalyzer(Model voidModel) {
		this.voidModel = voidModel;
	}

	/**
	 * @return the triple patterns of the query, those inside SERVICE, OPTIONAL and UNION blocks
	 *         included.
	 */
	public List<Triple> fillTriplePatternList(String query) {
		final List<Triple> triples = new ArrayList<Triple>();
		// ElementWalker descends into nested groups, so path blocks inside SERVICE, OPTIONAL and
		// UNION are all visited. Triples come out in walk order and duplicates are kept.
		// QueryFactory.create throws on a query that does not parse.
		ElementWalker.walk(QueryFactory.create(query).getQueryPattern(), new ElementVisitorBase() {
			@Override
			public void visit(ElementPathBlock pathBlock) {
				for (TriplePath path : pathBlock.getPattern()) {
					// Property paths that are not simple triples are dropped, so they never reach
					// endpoint selection.
					if (path.isTriple()) {
						triples.add(path.asTriple());
					}
				}
			}
		});
		return triples;
	}

	/**
	 * A dataset is relevant to the pattern when one of the pattern's URIs starts with its
	 * void:uriSpace, or its predicate or rdf:type class starts with one of its void:vocabulary.
	 * 
	 * @return the void:sparqlEndpoint values of the relevant datasets; of every described dataset
	 *         when none is relevant.
	 */
	public List<String> findRelevantEndpoints(Triple pattern) {
		// Linked sets keep first-seen order and list an endpoint shared by several datasets only
		// once.
		Set<String> allEndpoints = new LinkedHashSet<String>();
		Set<String> relevantEndpoints = new LinkedHashSet<String>();
		for (Resource dataset : voidModel.listResourcesWithProperty(RDF.type, VOIDOntologyVocabulary.DATASET_rsc).toList()) {
			boolean relevant = isRelevant(dataset, pattern);
			for (String endpoint : values(dataset, VOIDOntologyVocabulary.DATASET_sparqlEndpoint_prp)) {
				allEndpoints.add(endpoint);
				if (relevant) {
					relevantEndpoints.add(endpoint);
				}
			}
		}
		// With no relevant dataset every endpoint is returned; with no dataset at all the list is
		// empty.
		return new ArrayList<String>(relevantEndpoints.isEmpty() ? allEndpoints : relevantEndpoints);
	}

	private boolean isRelevant(Resource dataset, Triple pattern) {
		for (String uriSpace : values(dataset, VOIDOntologyVocabulary.DATASET_uriSpace_prp)) {
			for (Node node : new Node[] { pattern.getSubject(), pattern.getPredicate(), pattern.getObject() }) {
				if (node.isURI() && node.getURI().startsWith(uriSpace)) {
					return true;
				}
			}
		}
		Node typeClass = RDF.type.asNode().equals(pattern.getPredicate()) ? pattern.getObject() : null;
		for (String vocabulary : values(dataset, VOIDOntologyVocabulary.DATASET_vocabulary_prp)) {
			if ((pattern.getPredicate().isURI() && pattern.getPredicate().getURI().startsWith(vocabulary))
					|| (typeClass != null && typeClass.isURI() && typeClass.getURI().startsWith(vocabulary))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Values given as resources are read as their URI, literals as their text.
	 */
	private List<String> values(Resource dataset, Property property) {
		List<String> values = new ArrayList<String>();
		for (RDFNode value : voidModel.listObjectsOfProperty(dataset, property).toList()) {
			values.add(value.isLiteral() ? value.asLiteral().getLexicalForm() : value.asResource().getURI());
		}
		return values;
	}
}
