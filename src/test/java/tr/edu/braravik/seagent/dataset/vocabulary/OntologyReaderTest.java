/*
 * Checks that reading the VoID schema location yields one model holding both an Avoid datatype
 * property and the VoID Dataset class.
 */
package tr.edu.braravik.seagent.dataset.vocabulary;

import com.hp.hpl.jena.ontology.OntModel;

import org.junit.Assert;
import org.junit.Test;

public class OntologyReaderTest {

	@Test
	public void convertFileToModelReadsSchemaWithImports() throws Exception {
		OntModel model = OntologyReader.convertFileToModel(VoidSchemaCreator.ONTOLOGY_VOID_SCHEMA_LOCATION);
		Assert.assertNotNull(model.getDatatypeProperty(AvoidOntologyVocabulary.DATASET_agentname_prp.getURI()));
		Assert.assertNotNull(model.getOntClass(VOIDOntologyVocabulary.DATASET_rsc.getURI()));
	}
}
