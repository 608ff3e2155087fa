package main;

import com.hp.hpl.jena.query.ResultSet;

import java.util.HashMap;
import java.util.List;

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
		return endpoints;
	}

	@Override
	public boolean isCompleted(HashMap<HashQuery, ResultSet> resultMap) {
		return resultMap.get(this) != null;
	}

	/**
	 * Hash and equality depend on the text and the endpoints.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((query == null) ? 0 : query.hashCode());
		result = prime * result + ((endpoints == null) ? 0 : endpoints.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DirectedQuery other = (DirectedQuery) obj;
		if (query == null) {
			if (other.query != null)
				return false;
		} else if (!query.equals(other.query))
			return false;
		if (endpoints == null) {
			if (other.endpoints != null)
				return false;
		} else if (!endpoints.equals(other.endpoints))
			return false;
		return true;
	}
}
