/*
 * Builds URIs from the constants below and checks how URIResolver splits them. For seagent and
 * http URIs it checks the agent (the authority), host, path and fragment. Input with an unknown
 * scheme, no scheme or null must give an invalid resolver.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import org.junit.Assert;
import org.junit.Test;

public class URIResolverTest {
	private static final String RESOURCE_ID = "bookIndv0";
	/**
	 * The whole authority, including the part before '@', is what getAgentName returns.
	 */
	private static final String AGENT_FULL_NAME = "agentName@platform.com";
	private static final String GRAPH_NAME = "/library/books";
	private static final String HOST_NAME = "library.host.example";
	private static final String INVALID_PROTOCOL_PREFIX = "invalid://"; 
	/**
	 * The resolver returns the fragment without its '#', so the result is RESOURCE_ID.
	 */
	private static final String RESOURCE_ID_WITH_FRAGMENT = "#bookIndv0";
	
	
	@Test
	public void invalidProtocol() throws Exception {
		// The scheme "invalid" upper-cases to the name of URIProtocol.INVALID itself, so resolve
		// treats it as rejected and clears the URI.
		String uri = INVALID_PROTOCOL_PREFIX + AGENT_FULL_NAME + GRAPH_NAME + RESOURCE_ID_WITH_FRAGMENT;
		URIResolver resolver = new URIResolver(uri);
		Assert.assertFalse(resolver.isValid());
		Assert.assertEquals(URIProtocol.INVALID, resolver.getProtocol());
		Assert.assertNull(resolver.getAgentName());
	}
	
	@Test
	public void lackingGraphName() throws Exception {
		// Nothing sits between the authority and '#', so the path is "" and getGraphLocalName
		// returns null.
		String uri = URIResolver.SEAGENT_PROTOCOL_PREFIX + AGENT_FULL_NAME + RESOURCE_ID_WITH_FRAGMENT;
		URIResolver resolver = new URIResolver(uri);
		Assert.assertEquals(AGENT_FULL_NAME, resolver.getAgentName());
		Assert.assertNull(resolver.getGraphLocalName());
	}
	
	@Test
	public void isAgentURI() throws Exception {
		String resourceUri = URIResolver.SEAGENT_PROTOCOL_PREFIX + AGENT_FULL_NAME + GRAPH_NAME + RESOURCE_ID_WITH_FRAGMENT;
		URIResolver resolver = new URIResolver(resourceUri);
		Assert.assertTrue(resolver.isAgentURI());
	}
	
	@Test
	public void isNotAgentURI() throws Exception {
		String uri = URIResolver.HTTP_PREFIX + HOST_NAME + GRAPH_NAME + RESOURCE_ID_WITH_FRAGMENT;
		URIResolver resolver = new URIResolver(uri);
		// The http scheme maps to HTTP, not SEAGENT.
		Assert.assertFalse(resolver.isAgentURI());
	}

	@Test
	public void resolveAgentURI() throws Exception {
		String resourceUri = URIResolver.SEAGENT_PROTOCOL_PREFIX + AGENT_FULL_NAME + GRAPH_NAME + RESOURCE_ID_WITH_FRAGMENT;
		URIResolver resolver = new URIResolver(resourceUri);
		Assert.assertTrue(resolver.isValid());
		Assert.assertEquals(AGENT_FULL_NAME, resolver.getAgentName());
		Assert.assertEquals(GRAPH_NAME, resolver.getGraphLocalName());
		Assert.assertEquals(RESOURCE_ID, resolver.getResourceID());
	}
	
	@Test
	public void resolveHTTP_URI() throws Exception {
		String uri = URIResolver.HTTP_PREFIX + HOST_NAME + GRAPH_NAME + RESOURCE_ID_WITH_FRAGMENT;
		URIResolver resolver = new URIResolver(uri);
		Assert.assertTrue(resolver.isValid());
		Assert.assertEquals(HOST_NAME, resolver.getHost());
		Assert.assertEquals(GRAPH_NAME, resolver.getGraphLocalName());
		// Only a seagent URI yields an agent name, even though this URI also has an authority.
		Assert.assertNull(resolver.getAgentName());
		Assert.assertEquals(RESOURCE_ID, resolver.getResourceID());
	}
	
	@Test
	public void resolveHTTPURIWithoutGraphName() throws Exception {
		// Without a path or fragment, getGraphLocalName sees "" and getResourceID sees null, so
		// both return null.
		String uri = URIResolver.HTTP_PREFIX + HOST_NAME;
		URIResolver resolver = new URIResolver(uri);
		Assert.assertTrue(resolver.isValid());
		Assert.assertEquals(URIProtocol.HTTP, resolver.getProtocol());
		Assert.assertEquals(HOST_NAME, resolver.getHost());
		Assert.assertNull(resolver.getGraphLocalName());
		Assert.assertNull(resolver.getResourceID());
	}

	@Test
	public void withoutProtocol() throws Exception {
		// The string parses as a relative URI with no scheme, so the protocol stays INVALID and
		// the URI is dropped.
		URIResolver resolver = new URIResolver("daftUri");
		Assert.assertFalse(resolver.isValid());
		Assert.assertNull(resolver.getAgentName());
	}
	
	@Test
	public void nullURI() throws Exception {
		// A null skips resolve, so the URI stays null.
		URIResolver resolver = new URIResolver(null);
		Assert.assertFalse(resolver.isValid());
	}
}
