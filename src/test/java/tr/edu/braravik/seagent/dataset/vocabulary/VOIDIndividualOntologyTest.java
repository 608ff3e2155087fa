/*
 * JUnit tests that build VoID individuals through VOIDIndividualOntology and read them back from
 * its Jena model to check that each value landed on the intended property. Before each test, setUp
 * loads the VoID schema into a fresh in-memory OWL model, so tests share no individuals. The
 * larger tests build the pieces in dependency order: feature and description document, then class
 * partition, property partition, subset, and finally the dataset or linkset that refers to all of
 * them. Values are checked through assertProperty, which unwraps literals to plain Java values.
 * The topic, vocabulary, URI-space and example-resource tests use the list getters, because a
 * single getProperty call cannot show two values.
 */
package tr.edu.braravik.seagent.dataset.vocabulary;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class VOIDIndividualOntologyTest {
	
	/**
	 * Replaced by setUp before every test, so no test sees individuals or statements left by
	 * another test.
	 */
	private VOIDIndividualOntology indvOnt = null;

	/**
	 * Runs before each test method, which gives every test its own model built from the schema
	 * file.
	 */
	@Before
	public void setUp() throws Exception {
        // OWL_MEM gives an in-memory OWL model with no reasoner, so later type checks see only the
        // types that were asserted directly.
        OntModel ontModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
        // The path is relative to the working directory, so the tests must run from the project
        // root or setUp throws FileNotFoundException; try-with-resources closes the stream even
        // when read fails.
        try (InputStream is = new FileInputStream("ontology/VoidSchema.owl")) {
            // The second argument is the base URI used to resolve relative references inside the
            // schema file.
            ontModel.read(is, "http://rdfs.org/ns/void");
        }
        this.indvOnt = new VOIDIndividualOntology("http://ontology.example/testOnt.owl", ontModel);
	}

	@Test
	public void createDataset() throws Exception {
		Individual feature = indvOnt.createTechnicalFeature();
		// Passing null means this document is created without a dataset link; here it only serves
		// as the openSearchDescription value.
		Individual openSearchDescription = indvOnt.createFoafDoc(null);
		
		// dummy partition dataset for class
		Individual classPartition = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				null, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, null, RDFS.Resource, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		// dummy partition dataset for property
		Individual propertyPartition = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, null, RDFS.Resource, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		
		// The class partition was created before the property partition existed and got null in
		// that slot, so the link is added afterwards, once both individuals exist.
		indvOnt.setDatasetPropertyPartition(classPartition, propertyPartition);
		
		// dummy subset partition dataset
		Individual subset = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, propertyPartition, RDFS.Resource, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		// The subset refers to both partitions, so it can only be attached to them after it has
		// been created; the same two-step pattern as the property partition.
		indvOnt.setDatasetSubset(classPartition, subset);
		indvOnt.setDatasetSubset(propertyPartition, subset);
		
		// This is the only dataset in the test that gets non-null class partition, property
		// partition and subset, so every property asserted below has a value to compare.
		Individual dataset = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, propertyPartition, RDFS.Resource, 
				subset, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		// A plain String expected value passes only if the endpoint is stored as a literal whose
		// Java value is that string; a resource with the same URI would not equal it.
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_sparqlEndpoint_prp, "sparqlEndpoint");
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_vocabulary_prp, "vocabulary");
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_class_prp, RDFS.Class);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_classPartition_prp, classPartition);
		// Expected values like 1 autobox to Integer, so each count check passes only when the
		// literal's Java value equals Integer 1; every count argument is 1, so these checks show
		// that a count was stored, not which argument it came from.
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_classes_prp, 1);
		// RDFS.Resource is passed for dataDump, exampleResource and rootResource alike, so these
		// three checks match on the shared value.
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_dataDump_prp, RDFS.Resource);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_distinctObjects_prp, 1);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_distinctSubjects_prp, 1);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_documents_prp, 1);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_entities_prp, 1);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_exampleResource_prp, RDFS.Resource);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_feature_prp, feature);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_openSearchDescription_prp, openSearchDescription);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_properties_prp, 1);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_property_prp, RDF.Property);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_propertyPartition_prp, propertyPartition);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_rootResource_prp, RDFS.Resource);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_subset_prp, subset);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_triples_prp, 1);
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_uriLookupEndpoint_prp, "uriLookupEndpoint");
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_uriRegexPattern_prp, "uriRegexPattern");
		assertProperty(dataset, VOIDOntologyVocabulary.DATASET_uriSpace_prp, RDFS.Literal);
	}
	
	@Test
	public void createLinkset() throws Exception {
		Individual feature = indvOnt.createTechnicalFeature();
		Individual openSearchDescription = indvOnt.createFoafDoc(null);
		
		// dummy partition dataset for class
		Individual classPartition = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				null, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, null, RDFS.Resource, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		// dummy partition dataset for property
		Individual propertyPartition = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, null, RDFS.Resource, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		
		indvOnt.setDatasetPropertyPartition(classPartition, propertyPartition);
		
		// dummy subset partition dataset
		Individual subset = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, propertyPartition, RDFS.Resource, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		indvOnt.setDatasetSubset(classPartition, subset);
		indvOnt.setDatasetSubset(propertyPartition, subset);
		
		// create objectsTarget, subjectsTarget and target
		Individual objectsTarget = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, propertyPartition, RDFS.Resource, 
				subset, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		Individual subjectsTarget = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, propertyPartition, RDFS.Resource, 
				subset, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		Individual target = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, propertyPartition, RDFS.Resource, 
				subset, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		
		// createLinkset takes the same 22 leading dataset arguments as createDataset, then the
		// link predicate and the objects, subjects and general targets where createDataset's last
		// two arguments are null.
		Individual linkset = indvOnt.createLinkset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, propertyPartition, RDFS.Resource, 
				subset, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, RDF.Property, 
				objectsTarget, subjectsTarget, target);
		// dataset properties
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_sparqlEndpoint_prp, "sparqlEndpoint");
		// The linkset must carry every dataset property as well, so these checks mirror
		// createDataset line for line.
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_vocabulary_prp, "vocabulary");
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_class_prp, RDFS.Class);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_classPartition_prp, classPartition);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_classes_prp, 1);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_dataDump_prp, RDFS.Resource);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_distinctObjects_prp, 1);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_distinctSubjects_prp, 1);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_documents_prp, 1);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_entities_prp, 1);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_exampleResource_prp, RDFS.Resource);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_feature_prp, feature);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_openSearchDescription_prp, openSearchDescription);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_properties_prp, 1);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_property_prp, RDF.Property);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_propertyPartition_prp, propertyPartition);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_rootResource_prp, RDFS.Resource);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_subset_prp, subset);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_triples_prp, 1);
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_uriLookupEndpoint_prp, "uriLookupEndpoint");
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_uriRegexPattern_prp, "uriRegexPattern");
		assertProperty(linkset, VOIDOntologyVocabulary.DATASET_uriSpace_prp, RDFS.Literal);
		// linkset
		assertProperty(linkset, VOIDOntologyVocabulary.LINKSET_linkPredicate_prp, RDF.Property);
		// Three separate target datasets are used, so a value stored on the wrong target property
		// would not match here.
		assertProperty(linkset, VOIDOntologyVocabulary.LINKSET_objectsTarget_prp, objectsTarget);
		assertProperty(linkset, VOIDOntologyVocabulary.LINKSET_subjectsTarget_prp, subjectsTarget);
		assertProperty(linkset, VOIDOntologyVocabulary.LINKSET_target_prp, target);
	}
	
	@Test
	public void createDatasetDescription() throws Exception {
		Individual datasetdescription = indvOnt.createDatasetDescription();
		// getOntClass returns an asserted rdf:type class; with no reasoner this passes only when
		// the description is typed directly with DATASETDESCRIPTION_rsc.
		Assert.assertEquals(VOIDOntologyVocabulary.DATASETDESCRIPTION_rsc, datasetdescription.getOntClass());
	}
	
	@Test
	public void createTechnicalFeature() throws Exception {
		Individual technicalfeature = indvOnt.createTechnicalFeature();
		Assert.assertEquals(VOIDOntologyVocabulary.TECHNICALFEATURE_rsc, technicalfeature.getOntClass());
	}
	
	@Test
	public void createFoafDoc() throws Exception {
		// Only the string and count arguments are filled; the dataset exists solely to be the
		// target of the document's inDataset link.
		Individual inDataset = indvOnt.createDataset("sparqlEndpoint", "vocabulary", null, 
				null, 1, null, 1, 1, 1, 1, null, null, 
				null, 1, null, null, null, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", null, null, null);
		Individual foafdoc = indvOnt.createFoafDoc(inDataset);
		// Checks the link from the document to the dataset, the reverse of the
		// openSearchDescription link used in the other tests.
		assertProperty(foafdoc, VOIDOntologyVocabulary.FOAFDOC_inDataset_prp, inDataset);
	}
	
	@Test
	public void deleteIndividual() throws Exception {
		Individual feature = indvOnt.createTechnicalFeature();
		Individual openSearchDescription = indvOnt.createFoafDoc(null);
		
		// dummy partition dataset for class
		Individual classPartition = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				null, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, null, RDFS.Resource, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		// dummy partition dataset for property
		Individual propertyPartition = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, null, RDFS.Resource, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		
		indvOnt.setDatasetPropertyPartition(classPartition, propertyPartition);
		
		// dummy subset partition dataset
		Individual subset = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, propertyPartition, RDFS.Resource, 
				null, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);
		indvOnt.setDatasetSubset(classPartition, subset);
		indvOnt.setDatasetSubset(propertyPartition, subset);
		
		Individual dataset = indvOnt.createDataset("sparqlEndpoint", "vocabulary", RDFS.Class, 
				classPartition, 1, RDFS.Resource, 1, 1, 1, 1, RDFS.Resource, feature, 
				openSearchDescription, 1, RDF.Property, propertyPartition, RDFS.Resource, 
				subset, 1, "uriLookupEndpoint", "uriRegexPattern", RDFS.Literal, null, null);

		// Deletion runs from the outermost dataset down to the partitions it refers to; the checks
		// below only look at the final state of the model.
		indvOnt.deleteIndividual(dataset);
		indvOnt.deleteIndividual(subset);
		indvOnt.deleteIndividual(classPartition);
		indvOnt.deleteIndividual(propertyPartition);
		
		// Any statement left with the deleted dataset as its object, such as a subset or partition
		// link, would make this list non-empty.
		List<Statement> objectStatements = indvOnt.getOntModel().listStatements(null, null, dataset).toList();
		Assert.assertEquals(0, objectStatements.size());
		// With no reasoner, this lists only individuals asserted as datasets; all four created
		// here must be gone for the count to be zero.
		List<Individual> datasetIndvs = indvOnt.getOntModel().listIndividuals(VOIDOntologyVocabulary.DATASET_rsc).toList();
		Assert.assertEquals(0, datasetIndvs.size());
	}
	
	
	/**
	 * Fails the test when the individual's value for prop differs from expectedValue; literals are
	 * compared by their Java value, and resources are compared as RDF nodes.
	 */
	private void assertProperty(Individual indv, Property prop, Object expectedValue) {
		// Jena's getProperty returns null when the property is absent, which surfaces here as a
		// NullPointerException; when several values exist it returns any one of them.
		RDFNode propValue = indv.getProperty(prop).getObject();
		if (propValue instanceof Literal) {
			Literal literalValue = (Literal) propValue;
			// getValue turns a typed literal into a Java object, for example an integer literal
			// into an Integer, so expected values can be written as plain Java constants.
			Assert.assertEquals(expectedValue, literalValue.getValue());
		} else {
			// Resources and individuals compare by node identity, so an Individual and a plain
			// Resource with the same URI are expected to be equal.
			Assert.assertEquals(expectedValue, propValue);
		}
	}
	
	@Test
	public void getAgentNameAndTopicProperty() throws Exception {
		// Starts from a dataset with every argument null or zero, so the only values checked are
		// the ones this test sets itself.
		Individual createdDataset = createNullDataset();
		
		indvOnt.setDatasetAgentname(createdDataset, "http://managerAgent.agents.example");
		// A String expected value requires the agent name to be stored as a literal, not as a
		// resource with that URI.
		assertProperty(createdDataset, AvoidOntologyVocabulary.DATASET_agentname_prp, "http://managerAgent.agents.example");
		
		indvOnt.setDatasetTopic(createdDataset, VoidExampleVocabulary.TOPIC_DEAL_rsc);
		// The dc:terms subject property is looked up by its full URI because the topic setter is
		// expected to write under that predicate.
		Property subjectProperty = createdDataset.getOntModel().getProperty("http://purl.org/dc/terms/subject");
		assertProperty(createdDataset, subjectProperty, VoidExampleVocabulary.TOPIC_DEAL_rsc);
	}
	
	@Test
	public void deleteAgentNamePropertyTest() throws Exception {
		Individual createdDataset = createNullDataset();
		
		indvOnt.setDatasetAgentname(createdDataset, "http://managerAgent.agents.example");
		// Asserting presence first proves that the null result after the delete comes from the
		// delete, not from a setter that never wrote.
		Assert.assertNotNull(createdDataset.getProperty(AvoidOntologyVocabulary.DATASET_agentname_prp));
		
		indvOnt.deleteDatasetAgentname(createdDataset);
		Assert.assertNull(createdDataset.getProperty(AvoidOntologyVocabulary.DATASET_agentname_prp));
	}
	
	@Test
	public void deleteTopicPropertyTest() {
		Individual createdDataset = createNullDataset();
		indvOnt.setDatasetTopic(createdDataset, VoidExampleVocabulary.TOPIC_DEAL_rsc);
		Property subjectProperty = createdDataset.getOntModel().getProperty("http://purl.org/dc/terms/subject");
		// Same guard as for the agent name: the property has to exist before deleteDatasetTopic
		// can be shown to remove it.
		Assert.assertNotNull(createdDataset.getProperty(subjectProperty));
		
		indvOnt.deleteDatasetTopic(createdDataset);
		Assert.assertNull(createdDataset.getProperty(subjectProperty));
	}
	
	@Test
	public void getDatasetTopicTest() throws Exception {
		Individual createdDataset = createNullDataset();
		
		indvOnt.setDatasetTopic(createdDataset, VoidExampleVocabulary.TOPIC_DEAL_rsc);
		Property subjectProperty = createdDataset.getOntModel().getProperty("http://purl.org/dc/terms/subject");
		assertProperty(createdDataset, subjectProperty, VoidExampleVocabulary.TOPIC_DEAL_rsc);
	}
	
	@Test
	public void getListOfTopicTest() throws Exception {
		Individual createdDataset = createNullDataset();
		
		indvOnt.setDatasetTopic(createdDataset, VoidExampleVocabulary.TOPIC_DEAL_rsc);
		// After setDatasetTopic, a second topic is added with the add method; the size check below
		// requires the first topic to survive, so adding must not replace it.
		indvOnt.addDatasetTopicProperty(createdDataset, VoidExampleVocabulary.TOPIC_SALE_literal);
		
		// Topics can be resources or literals, which is why the list is typed as RDFNode and this
		// test mixes one of each.
		List<RDFNode> listOfTopic = indvOnt.getListOfTopic(createdDataset);
		Assert.assertEquals(2, listOfTopic.size());
		Assert.assertTrue(listOfTopic.contains(VoidExampleVocabulary.TOPIC_DEAL_rsc));
		Assert.assertTrue(listOfTopic.contains(VoidExampleVocabulary.TOPIC_SALE_literal));
		
		// asLiteral throws if the found element is not a literal, so this also checks that the
		// literal topic kept its node kind.
		Assert.assertEquals(listOfTopic.get(listOfTopic.indexOf(VoidExampleVocabulary.TOPIC_SALE_literal)).asLiteral(), 
				VoidExampleVocabulary.TOPIC_SALE_literal);
	}
	
	@Test
	public void getListOfVocabularyTest() throws Exception {
		Individual createdDataset = createNullDataset();
		
		indvOnt.setDatasetVocabulary(createdDataset, "http://xmlns.com/foaf/0.1/");
		// Same set-then-add pattern as for topics; the list has two entries only if adding keeps
		// the first vocabulary.
		indvOnt.addDatasetVocabularyProperty(createdDataset, "http://any.com/3.0/");
		
		// Vocabularies come back as Strings, so URIs are compared as text, not as resources.
		List<String> listOfVoca = indvOnt.getListOfVocabulary(createdDataset);
		Assert.assertEquals(2, listOfVoca.size());
		Assert.assertTrue(listOfVoca.contains("http://xmlns.com/foaf/0.1/"));
		Assert.assertTrue(listOfVoca.contains("http://any.com/3.0/"));
		
		Assert.assertEquals(listOfVoca.get(listOfVoca.indexOf("http://any.com/3.0/")), "http://any.com/3.0/");
	}
	
	@Test
	public void getListOfUriSpaceTest() throws Exception {
		Individual createdDataset = createNullDataset();
		
		indvOnt.setDatasetUriSpace(createdDataset, VoidExampleVocabulary.DB_PEDIA_URI_SPACE_rsc);
		// The second URI space is a literal while the first is a resource, so the getter has to
		// return both node kinds.
		indvOnt.addDatasetUriSpace(createdDataset, VoidExampleVocabulary.ANY_URI_SPACE_literal);
		
		List<RDFNode> listOfUriSpace = indvOnt.getListOfUriSpace(createdDataset);
		Assert.assertEquals(2, listOfUriSpace.size());
		Assert.assertTrue(listOfUriSpace.contains(VoidExampleVocabulary.DB_PEDIA_URI_SPACE_rsc));
		Assert.assertTrue(listOfUriSpace.contains(VoidExampleVocabulary.ANY_URI_SPACE_literal));
		
		Assert.assertEquals(listOfUriSpace.get(listOfUriSpace.indexOf(VoidExampleVocabulary.ANY_URI_SPACE_literal)), 
				VoidExampleVocabulary.ANY_URI_SPACE_literal);
	}
	
	@Test
	public void getListOfExampleResourceTest() throws Exception {
		Individual createdDataset = createNullDataset();
		
		indvOnt.setDatasetExampleResource(createdDataset, VoidExampleVocabulary.SALE_indv_1);
		// One example resource is an individual and the other a plain resource; the Resource-typed
		// list holds both.
		indvOnt.addDatasetExampleResource(createdDataset, VoidExampleVocabulary.SALE_rsc);
		
		List<Resource> listOfExampleResource = indvOnt.getListOfExampleResource(createdDataset);
		Assert.assertEquals(2, listOfExampleResource.size());
		Assert.assertTrue(listOfExampleResource.contains(VoidExampleVocabulary.SALE_indv_1));
		Assert.assertTrue(listOfExampleResource.contains(VoidExampleVocabulary.SALE_rsc));
		
		Assert.assertEquals(listOfExampleResource.get(listOfExampleResource.indexOf(VoidExampleVocabulary.SALE_rsc)), 
				VoidExampleVocabulary.SALE_rsc);
	}

	/**
	 * Fills all 24 arguments with null or zero; a shared base for the single-property tests above.
	 */
	private Individual createNullDataset() {
		return indvOnt.createDataset(null, null, null, 
				null, 0, null, 0, 0, 0, 0, 
				null, null, null, 0, null, null, null, 
				null, 0, null, null, null, null, null);
	}
	
	@Test
	public void listDatasetsTest() throws Exception {
		// This local variable hides the field, so this test uses its own empty model with no
		// schema loaded, and the count is not affected by setUp.
		VOIDIndividualOntology indvOnt = new VOIDIndividualOntology("http://datasets.example", ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM), null);
		// The three-argument overload is called with only an endpoint URI; the count below needs
		// exactly one dataset individual in the fresh model.
		indvOnt.createDataset("http://dbpedia.org/sparql", null, null);
		// The model starts empty, so the single dataset created above is the only one listDatasets
		// can return.
		List<Individual> datasets = indvOnt.listDatasets();
		Assert.assertEquals(1, datasets.size());
	}


}
