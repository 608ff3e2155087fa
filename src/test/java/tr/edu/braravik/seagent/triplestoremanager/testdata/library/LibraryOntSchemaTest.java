/*
 * Checks that the library schema builder produces an ontology whose classes and properties carry
 * the expected domains and ranges. The single test builds the model once, looks up each class by
 * its vocabulary URI, and hands it to two helper asserts that fetch a property and compare its
 * domain and range. Class lookups come first because the later property checks reuse those class
 * objects as expected domains and ranges.
 */
package tr.edu.braravik.seagent.triplestoremanager.testdata.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.Ontology;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.XSD;

import org.junit.Test;

public class LibraryOntSchemaTest {
	
	@Test
	public void createLibraryOntSchema() throws Exception{
		
		LibraryOntologySchemaCreator creator  = new LibraryOntologySchemaCreator();
		
		OntModel ont = creator.create();
		
		// A null here means no ontology header was created under the library URI.
		Ontology ontologyCheck = ont.getOntology(LibrarySchemaVocabulary.LIBRARY_URI);
		assertNotNull(ontologyCheck);
		
		//Authorship Part
		OntClass authorClass = ont.getOntClass(LibrarySchemaVocabulary.AuthorURI);
		assertNotNull(authorClass);
		assertDatatypeProperty(ont, LibrarySchemaVocabulary.AuthorNamePropURI, authorClass, XSD.xstring);
		assertDatatypeProperty(ont, LibrarySchemaVocabulary.AuthorBirthDatePropURI, authorClass, XSD.date);
		
		OntClass bookClass = ont.getOntClass(LibrarySchemaVocabulary.BookURI);
		assertNotNull(bookClass);
		assertDatatypeProperty(ont, LibrarySchemaVocabulary.BookTitlePropURI, bookClass, XSD.xstring);
		// The expected range is the Author class fetched above, so an Author lookup failure is
		// already caught by the earlier assertNotNull.
		assertObjectProperty(ont, LibrarySchemaVocabulary.BookAuthorPropURI, bookClass, authorClass);
		
		//Borrow Part
		OntClass userClass = ont.getOntClass(LibrarySchemaVocabulary.UserURI);
		assertNotNull(userClass);
		assertDatatypeProperty(ont, LibrarySchemaVocabulary.UserNamePropURI, userClass, XSD.xstring);
		
		OntClass borrowCls = ont.getOntClass(LibrarySchemaVocabulary.BorrowURI);
		assertNotNull(borrowCls);
		// Both Book and User classes are fetched before this point because they serve as the
		// expected ranges of the borrow properties.
		assertObjectProperty(ont, LibrarySchemaVocabulary.BorrowBookPropURI, borrowCls, bookClass);
		assertObjectProperty(ont, LibrarySchemaVocabulary.BorrowUserPropURI, borrowCls, userClass);
		
	}

	private void assertDatatypeProperty(OntModel model, String propURI, OntClass domain, Resource range){
		//Assert datatype property with its domain and range
		DatatypeProperty prop = model.getDatatypeProperty(propURI);
		assertNotNull(prop);
		// Exact equality works because the schema builder adds one domain and one range to each
		// property.
		assertEquals(domain, prop.getDomain());
		assertEquals(range, prop.getRange());
	}
	
	private void assertObjectProperty(OntModel model, String propURI, OntClass domain, OntClass range){
		//Assert object property with its domain and range
		ObjectProperty prop = model.getObjectProperty(propURI);
		assertNotNull(prop);
		assertEquals(domain, prop.getDomain());
		assertEquals(range, prop.getRange());
	}
}
