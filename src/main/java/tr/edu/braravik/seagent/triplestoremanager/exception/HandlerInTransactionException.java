/*
 * Checked exception that carries only a caller-supplied message, with no cause.
 */
package tr.edu.braravik.seagent.triplestoremanager.exception;

public class HandlerInTransactionException extends Exception {
	private static final long serialVersionUID = 439928765527802113L;

	public HandlerInTransactionException(String message){
		super(message);
	}
}
