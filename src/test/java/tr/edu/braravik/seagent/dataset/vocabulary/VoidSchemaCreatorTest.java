/*
 * Tests the schema builder. A new schema model is built before each test. The test then writes it
 * to the schema file path and checks the Agentname datatype property's range and domain.
 */
package tr.edu.braravik.seagent.dataset.vocabulary;

import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.vocabulary.XSD;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class VoidSchemaCreatorTest 
{

	private  OntModel avoidSchemaModel;
	
	@After
	public void after()
	{		
	}
	
	@Before
	public void before() throws IOException
	{
		// A new model per test keeps the tests from sharing state.
		avoidSchemaModel = new VoidSchemaCreator().createVoidSchema();
	}
	
	
	@Test
	public void createVoidSchemaTest() throws Exception
	{		
		avoidSchemaModel.getDatatypeProperty("http://schema-host.example/avoidSchema#Dataset.Agentname");		
		
		File voidSchemaFile = new File(VoidSchemaCreator.ONTOLOGY_VOID_SCHEMA_LOCATION);
		// Writes to the same relative path the creator's main method uses, replacing any existing
		// file. Closing the writer flushes the output to disk.
		try (FileWriter writer = new FileWriter(VoidSchemaCreator.ONTOLOGY_VOID_SCHEMA_LOCATION)) {
			avoidSchemaModel.write(writer,"RDF/XML-ABBREV");
		}
		
		// This checks only that the file was created, not what it holds.
		Assert.assertTrue(voidSchemaFile.exists());		
		DatatypeProperty agentNameProperty = avoidSchemaModel.getDatatypeProperty("http://schema-host.example/avoidSchema#Dataset.Agentname");		
		// Exactly one range was added, so getRange returns xsd:string.
		Assert.assertEquals(XSD.xstring,agentNameProperty.getRange());
		// The domain is looked up the same way the creator found it, by the void Dataset URI.
		Assert.assertEquals(avoidSchemaModel.getOntClass("http://rdfs.org/ns/void#Dataset"),agentNameProperty.getDomain());
	}	
}
