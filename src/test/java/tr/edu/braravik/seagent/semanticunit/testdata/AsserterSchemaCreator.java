/*
 * Builds the Asserter test schema in an in-memory OWL DL model with no inference. The constructor
 * declares the Company class, which also declares CompanyDetail, and then the Person class. Each
 * property gets one rdfs:domain and one rdfs:range statement through addDomainAndRange. Ranges
 * naming Person use the vocabulary resource, which joins the Person class by URI even though that
 * class is declared later. AsserterIndividualCreator reads the finished model through getOntModel.
 */
package tr.edu.braravik.seagent.semanticunit.testdata;

import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

public class AsserterSchemaCreator {


	private OntModel ontModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_DL_MEM);

	
	
	public AsserterSchemaCreator() {
	
		// Company goes first because it also declares CompanyDetail, whose sign officer range
		// refers to Person by URI before createPersonRsc declares that class.
		createCompanyRsc();
		createPersonRsc();

	}
	

	/**
	 * Creates the company resource with properties.
	 * 
	 * @return Resource
	 */
	public Resource createCompanyRsc() {

		OntClass companyCls = getOntModel().createClass(AsserterOntologyVocabulary.COMPANY_URI);

		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_NAME_PRP_URI, companyCls, XSD.xstring);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_CUSTOMER_NUMBER_PRP_URI, companyCls, XSD.xstring);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_WEB_SITE_PRP_URI, companyCls, XSD.xstring);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_EMAIL_PRP_URI, companyCls, XSD.xstring);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_ADDRESS_PRP_URI, companyCls, XSD.xstring);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_TAX_NUMBER_PRP_URI, companyCls, XSD.xstring);

		Resource companyDetailCls = createCompanyDetailCls();
		// The private createCompanyDetailCls is reached only from here, so CompanyDetail enters
		// the model through createCompanyRsc.
		createObjectProperty(AsserterOntologyVocabulary.COMPANY_COMPANYDETAIL_URI, companyCls, companyDetailCls);
		
		return companyCls;

	}

	/**
	 * Creates the company detail resource with properties.
	 * 
	 * @return Resource
	 */
	private OntClass createCompanyDetailCls() {

		OntClass companyDetailRsc = getOntModel().createClass( AsserterOntologyVocabulary.COMPANY_DETAIL_URI);

		
		// Capital uses xsd:unsignedLong, while every other datatype property here, isapproved
		// included, uses xsd:string.
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_CAPITAL_PRP_URI, companyDetailRsc,
				 XSD.unsignedLong);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_MAIN_SECTOR_PRP_URI, companyDetailRsc, XSD
				.xstring);
		createObjectProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP_URI, companyDetailRsc, AsserterOntologyVocabulary.PERSON_RSC);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_ISAPPROVED_PRP_URI, companyDetailRsc, XSD.xstring);

		return companyDetailRsc;

	}

	/**
	 * Creates the person resource with properties.
	 * 
	 * @return Resource
	 */
	public Resource createPersonRsc() {

		OntClass personCls = getOntModel().createClass(AsserterOntologyVocabulary.PERSON_URI);

		createDataTypeProperty(AsserterOntologyVocabulary.PERSON_NAME_PROP_URI, personCls, XSD.xstring);
		createDataTypeProperty(AsserterOntologyVocabulary.PERSON_SURNAME_PROP_URI, personCls, XSD.xstring);

		// Domain and range are both Person, so a person individual can point at another person.
		createObjectProperty(AsserterOntologyVocabulary.RELATED_PERSON_URI, personCls, AsserterOntologyVocabulary.PERSON_RSC);

		return personCls;

	}

	public Property getProperty(String propertyUri) {

		// Unlike getResource, this has no presence check and returns a property for any URI.
		return getOntModel().getProperty(propertyUri);
	}

	public OntModel getOntModel() {
		return ontModel;
	}

	public Resource getResource(String rscUri) {
		// containsResource is true only when the URI occurs in some statement, so an unknown URI
		// gives null instead of a new resource.
		if (getOntModel().containsResource(ResourceFactory.createResource(rscUri)))
		return getOntModel().getResource(rscUri);
		else
			return null;
	}


	private void createObjectProperty(String uri, Resource domain, RDFNode range) {

		ObjectProperty property = getOntModel().createObjectProperty(uri);
		addDomainAndRange(domain, range, property);

	}

	private void createDataTypeProperty(String uri, Resource resource, RDFNode rdfNode) {

		// Repeated calls with the same URI add no duplicate statements, because a Jena model holds
		// a set of statements.
		DatatypeProperty property = getOntModel().createDatatypeProperty(uri);
		
		addDomainAndRange(resource, rdfNode, property);

	}
	private void addDomainAndRange(Resource resource, RDFNode rdfNode,
			Property property) {
		// Adds rather than replaces, so a second domain or range given to one property accumulates
		// with the first.
		property.addProperty(RDFS.domain, resource);
		property.addProperty(RDFS.range, rdfNode);
		
	}


}
