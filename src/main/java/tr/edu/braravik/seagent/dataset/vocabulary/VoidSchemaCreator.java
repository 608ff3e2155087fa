package tr.edu.braravik.seagent.dataset.vocabulary;

import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.Ontology;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import java.io.FileWriter;
import java.io.IOException;

/***
 * Bu sınıf void şeması oluşturan sınıftır. 
 *
 */
public class VoidSchemaCreator 
{
	/**
	 * Relative path, resolved against the working directory; the ontology folder must already
	 * exist or FileWriter throws.
	 */
	public static final String ONTOLOGY_VOID_SCHEMA_LOCATION = "ontology/VoidSchema.owl";

	/***
	 * Bu metot datasetin jenaya kaydı için oluşturacağımız schemayı oluşturan metottur. 
	 * @return OntModel VoidSchema modeli döndürülür. 
	 * @throws IOException
	 */
	public OntModel createVoidSchema() throws IOException 
	{		
		
		// Plain in-memory OWL model with no reasoner, so only asserted statements are visible.
		OntModel ontModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		
		// Dynamic imports must be on before the import is added so the void ontology is loaded
		// into the model.
		ontModel.setDynamicImports(true);
		Ontology avoidOnt = ontModel.createOntology("http://ontology-host.example/ontologies/avoid.owl");
		avoidOnt.addImport(ResourceFactory.createResource("http://rdfs.org/ns/void"));
		// Yields a class only if the imported void ontology was loaded; otherwise it is null and
		// the domain calls below receive null.
		OntClass datasetClass = ontModel.getOntClass("http://rdfs.org/ns/void#Dataset");
		// Agent name is a string-valued property whose domain is void Dataset.
		createDataTypeProperty(ontModel, datasetClass, XSD.xstring, "http://schema-host.example/avoidSchema#Dataset.Agentname");
		
		Property subjectProp = ontModel.getProperty("http://purl.org/dc/terms/subject");		
		// Gives dc terms subject a void Dataset domain inside this model.
		subjectProp.addProperty(RDFS.domain, datasetClass);
		return ontModel;		
	}
	
	/****
	 * Bu metot dönüştürülen owl modele datatype property eklemek için kullanılan metottur. 
	 * @param ontModel mevcut model
	 * @param domain domain sınıfı
	 * @param range range değeri
	 * @param propertyURI property adı
	 */
	private void createDataTypeProperty(OntModel ontModel,OntClass domain, Resource range, String propertyURI) 
	{
		DatatypeProperty datatypeProperty = ontModel.createDatatypeProperty(propertyURI);		
		datatypeProperty.addRange(range);
		datatypeProperty.addDomain(domain);		
	}
	
	public static void main(String[] args) throws IOException 
	{
		VoidSchemaCreator schemaCreator = new VoidSchemaCreator();
		OntModel model = schemaCreator.createVoidSchema();
		
		// The writer is closed, so all buffered output reaches the file.
		try (FileWriter writer = new FileWriter(ONTOLOGY_VOID_SCHEMA_LOCATION)) {
			model.write(writer, "RDF/XML-ABBREV");
		}
	}

}
