/*
 * Collects the directed queries found in one UNION branch. getQueries returns the live list, which
 * QueryManager edits directly and can extend with federated queries that addQuery's parameter type
 * would not accept.
 */
package main;

import java.util.ArrayList;
import java.util.List;

public class UnionPiece {

	private List<HashQuery> queries = new ArrayList<HashQuery>();

	public List<HashQuery> getQueries() {
		return queries;
	}

	public void addQuery(DirectedQuery query) {
		queries.add(query);
	}

	public boolean removeQuery(DirectedQuery query) {
		return queries.remove(query);
	}
	
	public boolean findQuery(HashQuery query){
		for(HashQuery directedQuery:queries){
			if(directedQuery.equals(query)){
				return true;
			}
		}
		return false;
	}
	
}
