package tr.edu.braravik.seagent.triplestoremanager.graph;

import tr.edu.braravik.seagent.triplestoremanager.SDBGraphManager;

/**
 * Listener interface for close listener.
 * The goal is to get notified when the class releases resources on close
 */
public interface CloseListener {
	/**
	 * Called with the graph manager whose resources were released on close.
	 */
	public void closed(SDBGraphManager graphManager);
}
