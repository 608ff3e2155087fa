package tr.edu.braravik.seagent.triplestoremanager.testdata.library;

import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.XSD;

public class LibraryOntologySchemaCreator {
	
	private OntModel model;

	public LibraryOntologySchemaCreator() {
		// OWL_MEM is an in-memory OWL model with no reasoner, so only asserted statements are
		// present.
		model = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
	}
	
	/**
	 * Every call writes into the same model; a second call returns that model again, and repeated
	 * statements are not duplicated in the graph.
	 */
	public OntModel create(){
		model.createOntology(LibrarySchemaVocabulary.LIBRARY_URI);
				
		//Creating Author Schema
		OntClass AuthorCls = model.createClass(LibrarySchemaVocabulary.AuthorURI);
		createDataTypeProperty(LibrarySchemaVocabulary.AuthorNamePropURI, AuthorCls, XSD.xstring);
		createDataTypeProperty(LibrarySchemaVocabulary.AuthorBirthDatePropURI, AuthorCls, XSD.date);
		
		//Creating Book Schema
		OntClass BookCls = model.createClass(LibrarySchemaVocabulary.BookURI);
		createDataTypeProperty(LibrarySchemaVocabulary.BookTitlePropURI, BookCls, XSD.xstring);
		createObjectTypeProperty(LibrarySchemaVocabulary.BookAuthorPropURI, BookCls, AuthorCls);
		
		//Creating User Schema
		OntClass UserCls = model.createClass(LibrarySchemaVocabulary.UserURI);
		createDataTypeProperty(LibrarySchemaVocabulary.UserNamePropURI, UserCls, XSD.xstring);
		
		//Creating Borrow Schema
		OntClass BorrowCls = model.createClass(LibrarySchemaVocabulary.BorrowURI);
		createObjectTypeProperty(LibrarySchemaVocabulary.BorrowUserPropURI,BorrowCls, UserCls);
		createObjectTypeProperty(LibrarySchemaVocabulary.BorrowBookPropURI, BorrowCls, BookCls);
		
		
		return model;
	}
	
	/**
	 * Creates Datatype property
	 * @param propUri property URI
	 * @param domain ontology class 
	 * @param range XML schema Datatype
	 * @return created datatype property
	 */
	private DatatypeProperty createDataTypeProperty(String propUri, OntClass domain, Resource range){
		DatatypeProperty prop = model.createDatatypeProperty(propUri);
		// addRange adds rather than replaces; passing a different range for an existing URI gives
		// the property two ranges.
		prop.addRange(range);
		prop.addDomain(domain);
		return prop;
	}
	
	/**
	 * Creates Object property
	 * @param propUri property URI
	 * @param domain ontology class
	 * @param range ontology class
	 * @return created object property
	 */
	private ObjectProperty createObjectTypeProperty(String propUri, OntClass domain, OntClass range){

		// An existing URI returns the same property, so its domains and ranges accumulate across
		// calls.
		ObjectProperty authorOfBookProperty = model.createObjectProperty(propUri);
		authorOfBookProperty.addRange(range);
		authorOfBookProperty.addDomain(domain);
		
		return authorOfBookProperty;
	}
}
