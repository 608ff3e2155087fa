/*
 * Holds the fixed URIs, endpoint addresses and ready-made Jena RDF values that the dataset jobs
 * share. Plain strings are turned into resources or typed literals with ResourceFactory when the
 * class loads. There are no methods, and the fields are set in the order they are declared.
 */
package tr.edu.braravik.seagent.dataset.vocabulary;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/**
 * Void vokabular'da ve pekiştirici job'larda ihtiyaç duyulacak resource vb. isimleri barındırmakta
 */
public class VoidExampleVocabulary
{

	
	/**
	 * This URI form ends in a slash and is the one wrapped as a literal in
	 * DBPEDIA_SPARQL_ENDPOINT; the URL below has no slash.
	 */
	public final static String DBPEDIA_SPARQL_ENDPOINT_URI =  "http://dbpedia.org/sparql/";
	public final static String DBPEDIA_SPARQL_ENDPOINT_URL = "http://dbpedia.org/sparql";
	
	public static final String MANAGER_AGENT_NAME = "http://managerAgent.agents.example";
	
	// Resource Names	
	private final static String DEAL_URI = "http://dbpedia.org/resource/Deal";  
	/**
	 * The same Sale URI is used both as a typed literal in TOPIC_SALE_literal and as a resource in
	 * SALE_rsc.
	 */
	private final static String SALE_URI = "http://dbpedia.org/resource/Sale"; 
	
	// String To Resources via ResourceFactory
	public static final Resource TOPIC_DEAL_rsc = ResourceFactory.createResource(DEAL_URI);	
	/**
	 * createTypedLiteral with a String argument gives a typed string literal holding the URI text,
	 * not a resource node.
	 */
	public static final Literal TOPIC_SALE_literal = ResourceFactory.createTypedLiteral(SALE_URI);
	
	//String To String vocabularies
	public final static String FOAF_VOCABULARY_URI = "http://xmlns.com/foaf/0.1/";
	/**
	 * Also wrapped as a typed literal in ANY_URI_SPACE_literal.
	 */
	public final static String ANY_VOCABULARY_URI = "http://any.com/3.0/";	
	
	//URI Space (TEST) for DB Pedia
	private final static String DB_PEDIA_URI_SPACE = "http://dbpedia.org/resource/";
	/**
	 * Resource form of the DBpedia URI space string.
	 */
	public static final Resource DB_PEDIA_URI_SPACE_rsc = ResourceFactory.createResource(DB_PEDIA_URI_SPACE);
	/**
	 * A typed literal of the vocabulary URI string, unlike the resource made for the DBpedia space
	 * above.
	 */
	public static final Literal ANY_URI_SPACE_literal = ResourceFactory.createTypedLiteral(ANY_VOCABULARY_URI);
	
	
	//uri of sale class
	public final static Resource SALE_rsc =ResourceFactory.createResource(SALE_URI);
	
	//uri of individuals which is instance of sale class
	private final static String SALE_Indv_uri_1 =  "http://dbpedia.org/resource/124534";
	/**
	 * Second Sale individual URI, paired with SALE_indv_2.
	 */
	private final static String SALE_Indv_uri_2 =  "http://dbpedia.org/resource/345534";

	//sale classes' individuals
	public final static Individual SALE_indv_1 = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM).createIndividual(SALE_Indv_uri_1,SALE_rsc	);
	/**
	 * Each individual is created in its own new OWL_MEM model, so its rdf:type Sale statement
	 * lives only in that model and the two do not share a graph. SALE_rsc must stay declared above
	 * these lines, because a static field cannot be read before its declaration.
	 */
	public final static Individual SALE_indv_2 = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM).createIndividual(SALE_Indv_uri_2,SALE_rsc	);
	
	
	//DB Pedia described by Description
	public static final String DESCRIPTION_FOR_DBPEDIA = "dbpedia";
	
	/**
	 * Wraps the slash-ended URI string as a typed literal, not as a resource.
	 */
	public static final RDFNode DBPEDIA_SPARQL_ENDPOINT = ResourceFactory.createTypedLiteral(DBPEDIA_SPARQL_ENDPOINT_URI);
	
	public static final String DESCRIPTION_OF_PUBLICATION_TOPIC = "Publication";
	
	//CKAN dbpedia dataset
	public final static String DBPEDIA_CKAN_DATASET_URI =  "http://thedatahub.org/dataset/dbpedia";
	/**
	 * Resource form of the CKAN dataset URI declared above.
	 */
	public static final Resource DBPEDIA_CKAN_DATASET_RESOURCE  = ResourceFactory.createResource(DBPEDIA_CKAN_DATASET_URI);
	
	
	//GEO DATA ENDPOINT
	public final static String GEODATA_ENDPOINT_URL = "http://linkedgeodata.org/sparql/";
	
	//Facebook endpoint
	public final static String AMAZON_FACEBOOK_ENDPOINT_URL = "http://sparql-host.example/joseki/service/facebook";
	
	//LinkedMDB endpoint
	public final static String LINKEDMDB_SPARQL_ENDPOINT_URL = "http://data.linkedmdb.org/sparql";
	
	// Triple store endpoints
	public final static String FACEBOOK_TRIPLEDB_LOCALHOST_ENDPOINT_URL = "http://sparql-host.example/joseki/service/facebook";
	/**
	 * Shares its host with the Facebook URLs above, which hold the same value.
	 */
	public final static String FOURSQUARE_TRIPLEDB_LOCALHOST_ENDPOINT_URL = "http://sparql-host.example/joseki/service/foursquare";
	public final static String LINKEDIN_TRIPLEDB_LOCALHOST_ENDPOINT_URL = "http://sparql-host.example/joseki/service/linkedin";
	
	
}
