/*
 * Runs a SPARQL SELECT query against an HTTP endpoint on the local host and prints the results as
 * a text table. callService builds the endpoint URL, and queryExecution executes the query and
 * then closes it.
 */
package tr.edu.braravik.seagent.joseki;

import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.ResultSetFormatter;

public class RemoteSparqlExecution {

	private static String SPARQL_ENDPOINT_HOST = "http://localhost:2020/";

	public static final String updateServiceName = "update/service";

	public static final String readServiceName = "sparql";

	public static void main(String[] args) {

		RemoteSparqlExecution rse = new RemoteSparqlExecution();
		String readQuery = "SELECT * WHERE { ?s ?p 'Lars Nordvik' }";
		rse.callService(readQuery, readServiceName);

	}

	private void queryExecution(QueryExecution queryExec) {
		try {

			ResultSet rs = queryExec.execSelect();

			ResultSetFormatter.out(rs);

		} finally {
			// Runs in finally, so the execution is closed even when execSelect or printing throws.
			queryExec.close();

		}
	}

	public void callService(String query, String serviceName) {

		String serviceURL = SPARQL_ENDPOINT_HOST + serviceName;
		QueryExecution sparqlService = QueryExecutionFactory.sparqlService(serviceURL, query);
		queryExecution(sparqlService);
	}
}
