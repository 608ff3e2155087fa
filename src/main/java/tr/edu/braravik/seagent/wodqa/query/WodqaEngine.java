package tr.edu.braravik.seagent.wodqa.query;

import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.sparql.core.TriplePath;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.hp.hpl.jena.sparql.syntax.ElementOptional;
import com.hp.hpl.jena.sparql.syntax.ElementPathBlock;
import com.hp.hpl.jena.sparql.syntax.ElementService;
import com.hp.hpl.jena.sparql.syntax.ElementUnion;

import java.util.Iterator;
import java.util.List;

import tr.edu.braravik.seagent.wodqa.query.analyzer.QueryAnalyzer;

/**
 * Rewrites queries for federation over the datasets that a VoID model describes.
 */
public class WodqaEngine {

	/**
	 * Each triple pattern of the query goes, in a SERVICE block, to the endpoints of the datasets
	 * relevant to it (see {@link QueryAnalyzer#findRelevantEndpoints(Triple)}), as a UNION where
	 * several are; the rest of the query stays as it is.
	 * 
	 * @param askEndpoints
	 *            if true, each endpoint is asked whether it holds the pattern, and dropped when
	 *            it answers false
	 * @return the federated query text
	 */
	public String federateQuery(Model voidModel, String query, boolean askEndpoints) {
		// Invalid query text makes QueryFactory.create throw.
		Query federatedQuery = QueryFactory.create(query);
		QueryAnalyzer analyzer = new QueryAnalyzer(voidModel);
		federatedQuery.setQueryPattern(federate(federatedQuery.getQueryPattern(), analyzer, askEndpoints));
		return federatedQuery.toString();
	}

	private Element federate(Element element, QueryAnalyzer analyzer, boolean askEndpoints) {
		if (element instanceof ElementGroup) {
			ElementGroup group = new ElementGroup();
			for (Element subElement : ((ElementGroup) element).getElements()) {
				if (subElement instanceof ElementPathBlock) {
					// Each triple of a block becomes its own element and is routed on its own, so
					// a block of three triples yields three elements. Property paths stay local.
					for (TriplePath path : ((ElementPathBlock) subElement).getPattern()) {
						group.addElement(path.isTriple() ? direct(path.asTriple(), analyzer, askEndpoints) : pathBlock(path));
					}
				} else {
					group.addElement(federate(subElement, analyzer, askEndpoints));
				}
			}
			return group;
		}
		if (element instanceof ElementOptional) {
			return new ElementOptional(federate(((ElementOptional) element).getOptionalElement(), analyzer, askEndpoints));
		}
		if (element instanceof ElementUnion) {
			ElementUnion union = new ElementUnion();
			for (Element subElement : ((ElementUnion) element).getElements()) {
				union.addElement(federate(subElement, analyzer, askEndpoints));
			}
			return union;
		}
		// FILTER, existing SERVICE clauses, subqueries and other elements are kept unchanged and
		// not searched.
		return element;
	}

	/**
	 * A pattern left with no endpoint stays as it is.
	 */
	private Element direct(Triple pattern, QueryAnalyzer analyzer, boolean askEndpoints) {
		List<String> endpoints = analyzer.findRelevantEndpoints(pattern);
		if (askEndpoints) {
			// The list from findRelevantEndpoints must support remove. This sends one ASK request
			// per endpoint for each triple, and a store error is not caught and ends the whole
			// rewrite.
			for (Iterator<String> iterator = endpoints.iterator(); iterator.hasNext();) {
				if (!ask(iterator.next(), pattern)) {
					iterator.remove();
				}
			}
		}
		if (endpoints.isEmpty()) {
			return pathBlock(new TriplePath(pattern));
		}
		if (endpoints.size() == 1) {
			return service(endpoints.get(0), pattern);
		}
		ElementUnion union = new ElementUnion();
		for (String endpoint : endpoints) {
			// Each branch is wrapped in a group, so it is written as its own braced block.
			ElementGroup branch = new ElementGroup();
			branch.addElement(service(endpoint, pattern));
			union.addElement(branch);
		}
		return union;
	}

	private boolean ask(String endpoint, Triple pattern) {
		Query askQuery = QueryFactory.make();
		askQuery.setQueryAskType();
		// Variables stay variables, so the ASK is true when any match exists at the endpoint.
		askQuery.setQueryPattern(pathBlock(new TriplePath(pattern)));
		QueryExecution execution = QueryExecutionFactory.sparqlService(endpoint, askQuery);
		try {
			return execution.execAsk();
		} finally {
			execution.close();
		}
	}

	private ElementService service(String endpoint, Triple pattern) {
		ElementGroup group = new ElementGroup();
		group.addElement(pathBlock(new TriplePath(pattern)));
		return new ElementService(endpoint, group);
	}

	private ElementPathBlock pathBlock(TriplePath path) {
		ElementPathBlock block = new ElementPathBlock();
		block.addTriplePath(path);
		return block;
	}
}
