package tr.edu.braravik.seagent.dataset.vocabulary;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/**
 * The extensions of void Dataset that {@link VoidSchemaCreator} defines: the agent name and the
 * topic.
 */
public class AvoidOntologyVocabulary
{
	public static final Property DATASET_agentname_prp = ResourceFactory.createProperty("http://schema-host.example/avoidSchema#Dataset.Agentname");

	/**
	 * The topic is dcterms:subject, the same property that crawlDatasetAccordingToTopic filters
	 * on.
	 */
	public static final Property DATASET_topic_prp = ResourceFactory.createProperty("http://purl.org/dc/terms/subject");
}
