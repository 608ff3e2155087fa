package tr.edu.braravik.seagent.triplestoremanager;

/**
 * Enumuration for defining uri protocols.
 * 
 * 
 */

public enum URIProtocol {
	/**
	 * SEAGENT protocol
	 */
	SEAGENT,
	/**
	 * HTTP protocol
	 */
	HTTP,
	/**
	 * unknown protocol
	 */
	INVALID;
}
