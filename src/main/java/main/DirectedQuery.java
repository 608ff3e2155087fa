package main;

import com.hp.hpl.jena.query.ResultSet;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A query text and the endpoints it is sent to.
 */
public class DirectedQuery implements HashQuery {
	private String query;
	private List<String> endpoints;

	public DirectedQuery(String query, List<String> endpoints) {
		this.query = query;
		this.endpoints = endpoints;
	}

	public String getQuery() {
		return query;
	}

	/**
	 * The list itself, so callers can edit the endpoints.
	 */
	public List<String> getEndpoints() {
		// Editing the returned list changes hashCode, so a query must not be edited while it is a
		// key in a map.
		return endpoints;
	}

	@Override
	public boolean isCompleted(HashMap<HashQuery, ResultSet> resultMap) {
		// A key mapped to null counts as not completed.
		return resultMap.get(this) != null;
	}

	/**
	 * Hash and equality depend on the text and the endpoints.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(query, endpoints);
	}

	@Override
	public boolean equals(Object obj) {
		// getClass is used, not instanceof, so a FederatedQuery never equals a DirectedQuery with
		// the same text and endpoints.
		if (obj == null || getClass() != obj.getClass())
			return false;
		DirectedQuery other = (DirectedQuery) obj;
		return Objects.equals(query, other.query) && Objects.equals(endpoints, other.endpoints);
	}
}
