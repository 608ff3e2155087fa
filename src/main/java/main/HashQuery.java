/*
 * Contract for queries that report completion against a shared result map.
 */
package main;

import com.hp.hpl.jena.query.ResultSet;

import java.util.HashMap;

public interface HashQuery {
	public boolean isCompleted(HashMap<HashQuery,ResultSet> resultMap);
}
