/*
 * Holds the VoID classes and properties, plus foaf:Document, as constants built with
 * ResourceFactory, so they belong to no model and serve as keys in any; VOIDIndividualOntology
 * uses them for types and values, and AvoidOntologyVocabulary adds the extensions.
 */
package tr.edu.braravik.seagent.dataset.vocabulary;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/**
 * Classes and properties of the VoID vocabulary.
 */
public class VOIDOntologyVocabulary
{

	public static final String VOID_NS = "http://rdfs.org/ns/void#";

	/**
	 * Used only for the Document class below.
	 */
	private static final String FOAF_NS = "http://xmlns.com/foaf/0.1/";

	// Classes
	public static final Resource DATASET_rsc = ResourceFactory.createResource(VOID_NS + "Dataset");
	public static final Resource LINKSET_rsc = ResourceFactory.createResource(VOID_NS + "Linkset");
	public static final Resource DATASETDESCRIPTION_rsc = ResourceFactory.createResource(VOID_NS + "DatasetDescription");
	public static final Resource TECHNICALFEATURE_rsc = ResourceFactory.createResource(VOID_NS + "TechnicalFeature");
	/**
	 * A FOAF class, while its inDataset property below lives in the VoID namespace.
	 */
	public static final Resource FOAFDOC_rsc = ResourceFactory.createResource(FOAF_NS + "Document");

	// Dataset properties
	public static final Property DATASET_sparqlEndpoint_prp = ResourceFactory.createProperty(VOID_NS + "sparqlEndpoint");
	/**
	 * Values can be literals or resources; VOIDIndividualOntology writes strings as plain literals
	 * and reads both kinds back.
	 */
	public static final Property DATASET_vocabulary_prp = ResourceFactory.createProperty(VOID_NS + "vocabulary");
	public static final Property DATASET_class_prp = ResourceFactory.createProperty(VOID_NS + "class");
	public static final Property DATASET_classPartition_prp = ResourceFactory.createProperty(VOID_NS + "classPartition");
	/**
	 * Count properties such as this one, distinctObjects, documents, entities, properties and
	 * triples receive typed literals from int arguments, and a count of 0 is never written.
	 */
	public static final Property DATASET_classes_prp = ResourceFactory.createProperty(VOID_NS + "classes");
	public static final Property DATASET_dataDump_prp = ResourceFactory.createProperty(VOID_NS + "dataDump");
	public static final Property DATASET_distinctObjects_prp = ResourceFactory.createProperty(VOID_NS + "distinctObjects");
	public static final Property DATASET_distinctSubjects_prp = ResourceFactory.createProperty(VOID_NS + "distinctSubjects");
	public static final Property DATASET_documents_prp = ResourceFactory.createProperty(VOID_NS + "documents");
	public static final Property DATASET_entities_prp = ResourceFactory.createProperty(VOID_NS + "entities");
	public static final Property DATASET_exampleResource_prp = ResourceFactory.createProperty(VOID_NS + "exampleResource");
	public static final Property DATASET_feature_prp = ResourceFactory.createProperty(VOID_NS + "feature");
	public static final Property DATASET_openSearchDescription_prp = ResourceFactory.createProperty(VOID_NS + "openSearchDescription");
	public static final Property DATASET_properties_prp = ResourceFactory.createProperty(VOID_NS + "properties");
	/**
	 * Distinct from DATASET_properties_prp above it: this one names a property, while that one
	 * counts them.
	 */
	public static final Property DATASET_property_prp = ResourceFactory.createProperty(VOID_NS + "property");
	public static final Property DATASET_propertyPartition_prp = ResourceFactory.createProperty(VOID_NS + "propertyPartition");
	public static final Property DATASET_rootResource_prp = ResourceFactory.createProperty(VOID_NS + "rootResource");
	public static final Property DATASET_subset_prp = ResourceFactory.createProperty(VOID_NS + "subset");
	public static final Property DATASET_triples_prp = ResourceFactory.createProperty(VOID_NS + "triples");
	public static final Property DATASET_uriLookupEndpoint_prp = ResourceFactory.createProperty(VOID_NS + "uriLookupEndpoint");
	public static final Property DATASET_uriRegexPattern_prp = ResourceFactory.createProperty(VOID_NS + "uriRegexPattern");
	/**
	 * Taken as an RDFNode, so either a literal or a resource may be given.
	 */
	public static final Property DATASET_uriSpace_prp = ResourceFactory.createProperty(VOID_NS + "uriSpace");

	// Linkset properties
	public static final Property LINKSET_linkPredicate_prp = ResourceFactory.createProperty(VOID_NS + "linkPredicate");
	public static final Property LINKSET_objectsTarget_prp = ResourceFactory.createProperty(VOID_NS + "objectsTarget");
	public static final Property LINKSET_subjectsTarget_prp = ResourceFactory.createProperty(VOID_NS + "subjectsTarget");
	/**
	 * The property that VoidCrawler.crawlVoidLinksets matches when it fetches the linksets of a
	 * dataset.
	 */
	public static final Property LINKSET_target_prp = ResourceFactory.createProperty(VOID_NS + "target");

	// foaf:Document property
	public static final Property FOAFDOC_inDataset_prp = ResourceFactory.createProperty(VOID_NS + "inDataset");
}
