/*
 * Holds a single URI prefix string for VOID store names.
 */
package tr.edu.braravik.seagent.wodqa;

public class VOIDStoreConstants {
	public static final String VOID_STORE_PREFIX = "http://querysolution/";

}
