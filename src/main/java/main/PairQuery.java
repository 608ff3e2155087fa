/*
 * Combines two sub-queries into one node whose completion depends on both halves and on its own
 * entry in the result map. Equality and hashing use only the two halves, so two pairs built from
 * equal halves act as one map key.
 */
package main;

import com.hp.hpl.jena.query.ResultSet;

import java.util.HashMap;

public class PairQuery implements HashQuery{
	private HashQuery firstQuery;
	private HashQuery secondQuery;
	
	public PairQuery(HashQuery firstQuery,HashQuery secondQuery){
		this.firstQuery = firstQuery;
		this.secondQuery = secondQuery;
	}
	
	public HashQuery getFirstQuery() {
		return firstQuery;
	}
	
	public HashQuery getSecondQuery() {
		return secondQuery;
	}
	
	@Override
	public boolean isCompleted(HashMap<HashQuery, ResultSet> resultMap) {
	
		// Both halves must be complete and this pair must have its own result; a missing key and a
		// null value both count as incomplete.
		return firstQuery.isCompleted(resultMap) && secondQuery.isCompleted(resultMap) && (resultMap.get(this)!=null);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((firstQuery == null) ? 0 : firstQuery.hashCode());
		result = prime * result
				+ ((secondQuery == null) ? 0 : secondQuery.hashCode());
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
		PairQuery other = (PairQuery) obj;
		if (firstQuery == null) {
			if (other.firstQuery != null)
				return false;
		} else if (!firstQuery.equals(other.firstQuery))
			return false;
		if (secondQuery == null) {
			if (other.secondQuery != null)
				return false;
		} else if (!secondQuery.equals(other.secondQuery))
			return false;
		return true;
	}

	
	
}
