/*
 * Adds three triples through AddStatementCommand on an in-memory HSQLDB store and checks that each
 * lands in the graph named after its subject's namespace.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import org.junit.Assert;
import org.junit.Test;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.sdb.store.DatabaseType;

public class AddStatementCommandTest {

	@Test(timeout = 30000)
	public void executeAddsTripleToGraphOfSubject() {
		SDBHandler handler = new SDBHandler("jdbc:hsqldb:mem:command", "sa", "", DatabaseType.HSQLDB, 1, 2);
		// The store must be formatted before commands can write to it.
		handler.formatStore();
		for (String name : new String[] { "Balzac", "Zola", "Hugo" }) {
			Triple triple = new Triple(Node.createURI("http://example.org/authors#" + name),
					Node.createURI("http://example.org/ont#name"), Node.createLiteral(name));
			Assert.assertEquals(true, new AddStatementCommand(triple, handler).execute());
			Assert.assertTrue(handler.getOntology("http://example.org/authors").getGraph().contains(triple));
		}
		handler.dispose();
	}
}
