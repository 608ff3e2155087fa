/*
 * Checked exception whose message names a graph URI and the triple missing from it; it keeps
 * neither value as a field.
 */
package tr.edu.braravik.seagent.triplestoremanager.exception;

import com.hp.hpl.jena.graph.Triple;

public class NullElementException extends Exception {

	private static final long serialVersionUID = 1L;

	public NullElementException(String graphUri, Triple oldTriple) {
		super("The graph that has the graph URI is \"" + graphUri + "\" has not got the triple : " + oldTriple);
	}
}
