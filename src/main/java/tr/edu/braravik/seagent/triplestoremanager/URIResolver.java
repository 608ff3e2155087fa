package tr.edu.braravik.seagent.triplestoremanager;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Parses a string once in the constructor; a null, unparsable or unsupported-scheme string leaves
 * uri null and protocol INVALID, and every getter then answers null or false.
 */
public class URIResolver {
	private static final String HTTP_SCHEME = "http";
	private static final String PROTOCOL_SEPARATOR = "://";
	private static final String SEAGENT_SCHEME = "seagent";
	public static final String HTTP_PREFIX = HTTP_SCHEME + PROTOCOL_SEPARATOR;
	public static final String SEAGENT_PROTOCOL_PREFIX = SEAGENT_SCHEME + PROTOCOL_SEPARATOR;
	private URIProtocol protocol = URIProtocol.INVALID;
	private String scheme;
	private URI uri;
	
	/**
	 * <p>Creates a resolver for the parameter uri. After an object created from this class, all data will be available as a property</p>
	 * @param uri	a String object representing a uri. It must be in proper uri format, or the program accepts as there are not any uri properly.
	 */
	public URIResolver(String uri) {
		// A null string skips resolve, so the object keeps the INVALID defaults instead of
		// failing.
		if(uri != null) resolve(uri);
	}
	
	/**
	 * Determines if an Agent who has its name in the param, really owns the uri
	 * @param agentName name of the agent two be determined for ownership.
	 * @return true if the uri is appropriate for the agent name in the param, false if not
	 */
	public boolean doesAgentOwn(String agentName) {
		if(agentName == null) return false;
		return agentName.equals(getAgentName());
	}
	
	/**
	 * @return name of the agent that currently owns the uri
	 */
	public String getAgentName() {
		if(getProtocol() != null && getProtocol().equals(URIProtocol.SEAGENT))
			return uri.getAuthority();
		else return null;
	}
	
	/**
	 * @return name of the graph, returns null if there is not any
	 */
	public String getGraphLocalName() {
		if(uri != null) {
			String path = uri.getPath();
			if(!path.equals("")) return path;
		}
		return null;
	}
	
	/**
	 * @return host of the uri, returns null if the uri is invalid
	 */
	public String getHost() {
		if(uri != null) return uri.getHost();
		else return null;
	}
	
	/**
	 * @return the uri without its fragment, i.e. the uri of the ontology in which the resource is found; null if the uri is invalid
	 */
	public String getOntologyURI() {
		
		if(isValid()) return getScheme() + ":" + uri.getRawSchemeSpecificPart(); 
		else return null;
	}
	
	/**
	 * @return protocol of the uri
	 */
	public URIProtocol getProtocol() { 
		return protocol;
	}
	
	/**
	 * @return a String instance of localname of the class that have this uri
	 */
	public String getResourceID() {
		if(uri != null) {
			String id = uri.getFragment();
			// Both a missing fragment and an empty one ("...#") yield null.
			if(id != null && !id.equals("")) return id;
		}
		return null;
	}
	
	/**
	 * @return scheme of the uri. http protocol's scheme, for example, is http itself 
	 */
	public String getScheme() {
		return scheme;
	}
	
	/**
	 * @return true if the uri contains seagent's protocol. returns false if not
	 */
	public boolean isAgentURI() {
		// Safe on a failed parse because protocol starts as INVALID rather than null.
		return getProtocol().equals(URIProtocol.SEAGENT);
	}
	
	/**
	 * determines if parameter uri has any protocol
	 * @param uri uri to be resolved 
	 * @return true if the param has any protocol, false if not
	 */
	public boolean isURi(String uri) {
		return uri.contains(PROTOCOL_SEPARATOR);
	}
	
	/**
	 * @return true if the uri is properly, returns false if not
	 */
	public boolean isValid() {
		if(uri != null) return true;
		else return false;
	}
	
	/**
	 * resolves the protocol of the uri
	 * @return protocol of the uri
	 */
	private URIProtocol findProtocol() {
		URIProtocol protocol = URIProtocol.INVALID;
		if(uri != null) {
			scheme = uri.getScheme();
			if(scheme != null) {
				try {
					// The scheme is matched case-insensitively against URIProtocol names; an
					// unknown scheme throws and is swallowed, leaving INVALID.
					protocol = URIProtocol.valueOf(scheme.toUpperCase());
				} catch(IllegalArgumentException e) {}
			}
		}
		return protocol;
	}
	
	/**
	 * resolves the uri. It determines the protocol and puts suitable data in the class parameters.
	 * @param uriString uri to be resolved. It must be as a String object 
	 */
	private void resolve(String uriString) {
		try {
			uri = new URI(uriString);
			URIProtocol protocol = findProtocol();
			// An unsupported scheme clears uri so isValid and all getters treat it like a parse
			// failure; scheme may still hold the rejected value.
			if(protocol.equals(URIProtocol.INVALID))
				uri = null;
			else this.protocol = protocol;
		} catch (URISyntaxException e) {}
	}
}
