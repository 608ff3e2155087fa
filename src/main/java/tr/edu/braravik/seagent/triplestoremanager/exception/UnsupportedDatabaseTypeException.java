package tr.edu.braravik.seagent.triplestoremanager.exception;

/**
 * This exception will be thrown when an operation invokes on a dataset whose type is not supported by the operation.
 */
public class UnsupportedDatabaseTypeException extends Exception {
	
	private static final long serialVersionUID = -1281330717128341649L;

	/**
	 * The cause is kept so the underlying failure stays in the stack trace.
	 */
	public UnsupportedDatabaseTypeException(String message, Throwable cause) {
		super(message, cause);
	}
}
