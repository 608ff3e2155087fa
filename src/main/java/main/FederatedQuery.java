/*
 * Finds a query's endpoints in its own text: the text is parsed, its pattern is walked, and each
 * SERVICE node's string form is kept once, in first-seen order; DirectedQuery then bases equality
 * on the text and these endpoints.
 */
package main;

import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.sparql.syntax.ElementService;
import com.hp.hpl.jena.sparql.syntax.ElementVisitorBase;
import com.hp.hpl.jena.sparql.syntax.ElementWalker;

import java.util.ArrayList;
import java.util.List;

/**
 * A query federated over several endpoints: its endpoints are those of its SERVICE clauses.
 */
public class FederatedQuery extends DirectedQuery {

	public FederatedQuery(String federatedQueryText) {
		super(federatedQueryText, findServiceEndpoints(federatedQueryText));
	}

	/**
	 * Static because it runs as the super constructor's argument; text that Jena cannot parse
	 * throws here, before any object exists.
	 */
	private static List<String> findServiceEndpoints(String queryText) {
		final List<String> endpoints = new ArrayList<String>();
		ElementWalker.walk(QueryFactory.create(queryText).getQueryPattern(), new ElementVisitorBase() {
			@Override
			public void visit(ElementService elementService) {
				String endpoint = elementService.getServiceNode().toString();
				if (!endpoints.contains(endpoint)) {
					endpoints.add(endpoint);
				}
			}
		});
		return endpoints;
	}
}
