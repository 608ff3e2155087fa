/*
 * Wraps the adding of one triple as a Jena Command: execute borrows a graph manager from the
 * handler, adds the triple, hands the manager back and returns true.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.shared.Command;

public class AddStatementCommand implements Command{

	private Triple triple;
	private SDBHandler handler;
	
	
	public AddStatementCommand(Triple triple,SDBHandler handler) {
		this.triple = triple;
		this.handler = handler;
	}
	@Override
	public Object execute() {
		SDBGraphManager graphManager = handler.newGraphManager();
		graphManager.addTriple(triple);
		handler.closeGraphManager(graphManager);
		return true;
	}

}
