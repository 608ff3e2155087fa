/*
 * Builds and edits VoID individuals in one shared OntModel. Each create method mints a fresh URI
 * under ontologyURI and passes its arguments to addValues, which pairs them by position with the
 * DATASET_PROPERTIES or LINKSET_PROPERTIES table, and to addValue, which drops nulls and Integer
 * zeros. Set methods remove every value of a property before adding, add methods append, and list
 * methods read the values back. VoidCrawler builds one with an agent name, then calls listDatasets
 * and setDatasetAgentname on the datasets it has crawled.
 */
package tr.edu.braravik.seagent.dataset.vocabulary;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;

import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 * Creates and edits VoID individuals (datasets, linksets, dataset descriptions, technical features
 * and documents) in an ontology model. Individual URIs are made under the given ontology URI.
 */
public class VOIDIndividualOntology
{
	/**
	 * Order is the parameter order of createDataset and createLinkset from sparqlEndpoint to
	 * uriSpace, 22 entries, because addValues pairs values[i] with properties[i]; moving one entry
	 * files every later argument under the wrong property, and a table longer than the values
	 * passed throws ArrayIndexOutOfBoundsException.
	 */
	private static final Property[] DATASET_PROPERTIES = {
			VOIDOntologyVocabulary.DATASET_sparqlEndpoint_prp, VOIDOntologyVocabulary.DATASET_vocabulary_prp,
			VOIDOntologyVocabulary.DATASET_class_prp, VOIDOntologyVocabulary.DATASET_classPartition_prp,
			VOIDOntologyVocabulary.DATASET_classes_prp, VOIDOntologyVocabulary.DATASET_dataDump_prp,
			VOIDOntologyVocabulary.DATASET_distinctObjects_prp, VOIDOntologyVocabulary.DATASET_distinctSubjects_prp,
			VOIDOntologyVocabulary.DATASET_documents_prp, VOIDOntologyVocabulary.DATASET_entities_prp,
			VOIDOntologyVocabulary.DATASET_exampleResource_prp, VOIDOntologyVocabulary.DATASET_feature_prp,
			VOIDOntologyVocabulary.DATASET_openSearchDescription_prp, VOIDOntologyVocabulary.DATASET_properties_prp,
			VOIDOntologyVocabulary.DATASET_property_prp, VOIDOntologyVocabulary.DATASET_propertyPartition_prp,
			VOIDOntologyVocabulary.DATASET_rootResource_prp, VOIDOntologyVocabulary.DATASET_subset_prp,
			VOIDOntologyVocabulary.DATASET_triples_prp, VOIDOntologyVocabulary.DATASET_uriLookupEndpoint_prp,
			VOIDOntologyVocabulary.DATASET_uriRegexPattern_prp, VOIDOntologyVocabulary.DATASET_uriSpace_prp };

	/**
	 * Pairs in order with the last four createLinkset arguments: linkPredicate, objectsTarget,
	 * subjectsTarget, target.
	 */
	private static final Property[] LINKSET_PROPERTIES = {
			VOIDOntologyVocabulary.LINKSET_linkPredicate_prp, VOIDOntologyVocabulary.LINKSET_objectsTarget_prp,
			VOIDOntologyVocabulary.LINKSET_subjectsTarget_prp, VOIDOntologyVocabulary.LINKSET_target_prp };

	/**
	 * Base of every individual URI made by createIndividual, and the URI of the ontology declared
	 * in the constructor.
	 */
	private String ontologyURI;
	/**
	 * All individuals are created in and read from this model; getOntModel hands out the same
	 * instance.
	 */
	private OntModel ontModel;
	/**
	 * Agent name recorded on every dataset created without one; null for none.
	 */
	private String agentName;

	public VOIDIndividualOntology(String ontologyURI, OntModel ontModel)
	{
		this(ontologyURI, ontModel, null);
	}

	public VOIDIndividualOntology(String ontologyURI, OntModel ontModel, String agentName)
	{
		this.ontologyURI = ontologyURI;
		this.ontModel = ontModel;
		this.agentName = agentName;
		// Declares the ontology resource under ontologyURI; VoidCrawler.crawl relies on it when it
		// calls getOntology with the same URI to add the VoID import.
		ontModel.createOntology(ontologyURI);
	}

	public Individual createDataset(String sparqlEndpoint, String vocabulary, RDFNode uriSpace)
	{
		// Sets only the endpoint, vocabulary and uriSpace; the null agentName lets the instance
		// default apply, and no topic is added.
		return createDataset(sparqlEndpoint, vocabulary, null, null, 0, null, 0, 0, 0, 0, null, null,
				null, 0, null, null, null, null, 0, null, null, uriSpace, null, null);
	}

	/**
	 * A null or 0 argument adds no value. The last two are the avoid extensions.
	 */
	public Individual createDataset(String sparqlEndpoint, String vocabulary, Resource cls,
			Individual classPartition, int classes, Resource dataDump, int distinctObjects,
			int distinctSubjects, int documents, int entities, Resource exampleResource,
			Individual feature, Individual openSearchDescription, int properties, Resource property,
			Individual propertyPartition, Resource rootResource, Individual subset, int triples,
			String uriLookupEndpoint, String uriRegexPattern, RDFNode uriSpace, String agentName,
			RDFNode topic)
	{
		Individual dataset = createIndividual(VOIDOntologyVocabulary.DATASET_rsc);
		addValues(dataset, DATASET_PROPERTIES, sparqlEndpoint, vocabulary, cls, classPartition,
				classes, dataDump, distinctObjects, distinctSubjects, documents, entities,
				exampleResource, feature, openSearchDescription, properties, property,
				propertyPartition, rootResource, subset, triples, uriLookupEndpoint,
				uriRegexPattern, uriSpace);
		// An explicit agent name wins over the instance default; with both null, no agent name
		// triple is written.
		addValue(dataset, AvoidOntologyVocabulary.DATASET_agentname_prp, agentName != null ? agentName : this.agentName);
		addValue(dataset, AvoidOntologyVocabulary.DATASET_topic_prp, topic);
		return dataset;
	}

	public Individual createLinkset(String sparqlEndpoint, String vocabulary, Resource cls,
			Individual classPartition, int classes, Resource dataDump, int distinctObjects,
			int distinctSubjects, int documents, int entities, Resource exampleResource,
			Individual feature, Individual openSearchDescription, int properties, Resource property,
			Individual propertyPartition, Resource rootResource, Individual subset, int triples,
			String uriLookupEndpoint, String uriRegexPattern, RDFNode uriSpace,
			Resource linkPredicate, Individual objectsTarget, Individual subjectsTarget, Individual target)
	{
		// Linksets take the dataset properties and then the linkset ones, but never an agent name
		// or topic.
		Individual linkset = createIndividual(VOIDOntologyVocabulary.LINKSET_rsc);
		addValues(linkset, DATASET_PROPERTIES, sparqlEndpoint, vocabulary, cls, classPartition,
				classes, dataDump, distinctObjects, distinctSubjects, documents, entities,
				exampleResource, feature, openSearchDescription, properties, property,
				propertyPartition, rootResource, subset, triples, uriLookupEndpoint,
				uriRegexPattern, uriSpace);
		addValues(linkset, LINKSET_PROPERTIES, linkPredicate, objectsTarget, subjectsTarget, target);
		return linkset;
	}

	public Individual createDatasetDescription()
	{
		return createIndividual(VOIDOntologyVocabulary.DATASETDESCRIPTION_rsc);
	}

	public Individual createTechnicalFeature()
	{
		return createIndividual(VOIDOntologyVocabulary.TECHNICALFEATURE_rsc);
	}

	public Individual createFoafDoc(Individual inDataset)
	{
		Individual document = createIndividual(VOIDOntologyVocabulary.FOAFDOC_rsc);
		// A null inDataset leaves the document without a link.
		addValue(document, VOIDOntologyVocabulary.FOAFDOC_inDataset_prp, inDataset);
		return document;
	}

	public void setDatasetPropertyPartition(Individual dataset, Individual propertyPartition)
	{
		setValue(dataset, VOIDOntologyVocabulary.DATASET_propertyPartition_prp, propertyPartition);
	}

	public void setDatasetSubset(Individual dataset, Individual subset)
	{
		setValue(dataset, VOIDOntologyVocabulary.DATASET_subset_prp, subset);
	}

	public void setDatasetAgentname(Individual dataset, String agentName)
	{
		// Passing null removes the agent name and adds none, the same as deleteDatasetAgentname.
		setValue(dataset, AvoidOntologyVocabulary.DATASET_agentname_prp, agentName);
	}

	public void deleteDatasetAgentname(Individual dataset)
	{
		dataset.removeAll(AvoidOntologyVocabulary.DATASET_agentname_prp);
	}

	public void setDatasetTopic(Individual dataset, RDFNode topic)
	{
		setValue(dataset, AvoidOntologyVocabulary.DATASET_topic_prp, topic);
	}

	public void addDatasetTopicProperty(Individual dataset, RDFNode topic)
	{
		addValue(dataset, AvoidOntologyVocabulary.DATASET_topic_prp, topic);
	}

	public List<RDFNode> getListOfTopic(Individual dataset)
	{
		// toList copies the values, so the list can be kept while the model changes.
		return dataset.listPropertyValues(AvoidOntologyVocabulary.DATASET_topic_prp).toList();
	}

	public void deleteDatasetTopic(Individual dataset)
	{
		dataset.removeAll(AvoidOntologyVocabulary.DATASET_topic_prp);
	}

	public void setDatasetVocabulary(Individual dataset, String vocabulary)
	{
		setValue(dataset, VOIDOntologyVocabulary.DATASET_vocabulary_prp, vocabulary);
	}

	public void addDatasetVocabularyProperty(Individual dataset, String vocabulary)
	{
		addValue(dataset, VOIDOntologyVocabulary.DATASET_vocabulary_prp, vocabulary);
	}

	/**
	 * Vocabularies given as resources are listed by their URI.
	 */
	public List<String> getListOfVocabulary(Individual dataset)
	{
		List<String> vocabularies = new Vector<String>();
		for (RDFNode value : dataset.listPropertyValues(VOIDOntologyVocabulary.DATASET_vocabulary_prp).toList()) {
			// A literal contributes its lexical form and a resource its URI; a blank-node value
			// would add null.
			vocabularies.add(value.isLiteral() ? value.asLiteral().getLexicalForm() : value.asResource().getURI());
		}
		return vocabularies;
	}

	public void setDatasetUriSpace(Individual dataset, RDFNode uriSpace)
	{
		setValue(dataset, VOIDOntologyVocabulary.DATASET_uriSpace_prp, uriSpace);
	}

	public void addDatasetUriSpace(Individual dataset, RDFNode uriSpace)
	{
		addValue(dataset, VOIDOntologyVocabulary.DATASET_uriSpace_prp, uriSpace);
	}

	public List<RDFNode> getListOfUriSpace(Individual dataset)
	{
		return dataset.listPropertyValues(VOIDOntologyVocabulary.DATASET_uriSpace_prp).toList();
	}

	public void setDatasetExampleResource(Individual dataset, Resource exampleResource)
	{
		setValue(dataset, VOIDOntologyVocabulary.DATASET_exampleResource_prp, exampleResource);
	}

	public void addDatasetExampleResource(Individual dataset, Resource exampleResource)
	{
		addValue(dataset, VOIDOntologyVocabulary.DATASET_exampleResource_prp, exampleResource);
	}

	public List<Resource> getListOfExampleResource(Individual dataset)
	{
		List<Resource> resources = new Vector<Resource>();
		for (RDFNode value : dataset.listPropertyValues(VOIDOntologyVocabulary.DATASET_exampleResource_prp).toList()) {
			// Every value must be a resource; a literal value makes asResource throw.
			resources.add(value.asResource());
		}
		return resources;
	}

	/**
	 * Removes every statement of the individual, those that point at it too.
	 */
	public void deleteIndividual(Individual individual)
	{
		individual.remove();
	}

	public List<Individual> listDatasets()
	{
		// Finds any individual typed void:Dataset in the model, including those loaded by
		// VoidCrawler's CONSTRUCT rather than made here.
		return ontModel.listIndividuals(VOIDOntologyVocabulary.DATASET_rsc).toList();
	}

	public OntModel getOntModel()
	{
		return ontModel;
	}

	private Individual createIndividual(Resource cls)
	{
		// For a dataset this is Dataset_ plus a random UUID, giving ontologyURI#Dataset_<uuid>, so
		// each create call yields a new individual even with identical arguments.
		String localName = cls.getLocalName() + "_" + UUID.randomUUID();
		return ontModel.createIndividual(ontologyURI + "#" + localName, cls);
	}

	private void addValues(Individual individual, Property[] properties, Object... values)
	{
		for (int i = 0; i < properties.length; i++) {
			addValue(individual, properties[i], values[i]);
		}
	}

	private void setValue(Individual individual, Property property, Object value)
	{
		// Removing first makes this a replace: a dataset with two topics ends up with only the new
		// one.
		individual.removeAll(property);
		addValue(individual, property, value);
	}

	/**
	 * Strings become plain literals and numbers typed literals; null and 0 add nothing.
	 */
	private void addValue(Individual individual, Property property, Object value)
	{
		// Only an Integer zero is skipped, which is what autoboxed int counts arrive as, so a
		// count of 0 can never be stored; a String "0" is still added.
		if (value == null || Integer.valueOf(0).equals(value)) {
			return;
		}
		if (value instanceof RDFNode) {
			individual.addProperty(property, (RDFNode) value);
		} else if (value instanceof String) {
			// Strings are added as plain literals, so a URI given as a String, such as
			// sparqlEndpoint, becomes a literal, not a resource.
			individual.addProperty(property, (String) value);
		} else {
			// Other objects, here the boxed ints, become typed literals; 42, for example, becomes
			// an xsd:int literal.
			individual.addProperty(property, ontModel.createTypedLiteral(value));
		}
	}
}
