/*
 * Gathers the URIs, properties and resources of the Asserter test ontology in one place. Class
 * URIs are DEF_URI plus a class name, and property URIs are DEF_URI plus "Class.attribute". Each
 * Property or Resource object is built by ResourceFactory from one of those strings, so it belongs
 * to no model and matches model nodes only by URI. The individual prefixes are the strings that
 * AsserterIndividualCreator extends with a random number.
 */
package tr.edu.braravik.seagent.semanticunit.testdata;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

public class AsserterOntologyVocabulary {

	
	/*
	 * These constants make it possible to change the URIs of the concepts. BASE
	 * urı's are uses while making the resources.
	 */
	private static final String BASE_URI = "http://www.seagent.braravik.edu.tr/semanticunit";
	public static final String PERSON_BASE_URI = BASE_URI + "/Person";

	private static final String INDV = "indv";
	/**
	 * Package-private and ending in "#", so every name built from it is a fragment of the base
	 * URI.
	 */
	static final String DEF_URI = BASE_URI + "#";
	
	/**
	 * Every String constant here is a compile-time constant, so classes compiled against it keep
	 * their own inlined copy and must be rebuilt when a value changes.
	 */
	public static final String PERSON_URI = DEF_URI + "Person";
	public static final String PERSON_NAME_PROP_URI = DEF_URI
			+ "Person.name";
	public static final String PERSON_SURNAME_PROP_URI = DEF_URI
			+ "Person.surname";
	public static final Property PERSON_NAME_PRP = ResourceFactory
			.createProperty(PERSON_NAME_PROP_URI);
	public static final Property PERSON_SURNAME_PRP = ResourceFactory
			.createProperty(PERSON_SURNAME_PROP_URI);

	public static final String COMPANY_URI = DEF_URI + "Company";
	public static final String COMPANY_NAME_PRP_URI = DEF_URI
			+ "Company.name";
	public static final Property COMPANY_NAME_PRP = ResourceFactory
			.createProperty(COMPANY_NAME_PRP_URI);
	public static final String COMPANY_CUSTOMER_NUMBER_PRP_URI = DEF_URI
			+ "Company.customernumber";
	public static final Property COMPANY_CUSTOMER_NUMBER_PRP = ResourceFactory
			.createProperty(COMPANY_CUSTOMER_NUMBER_PRP_URI);
	public static final String COMPANY_WEB_SITE_PRP_URI = DEF_URI
			+ "Company.website";
	public static final Property COMPANY_WEB_SITE_PRP = ResourceFactory
			.createProperty(COMPANY_WEB_SITE_PRP_URI);
	public static final String COMPANY_EMAIL_PRP_URI = DEF_URI
			+ "Company.email";
	public static final Property COMPANY_EMAIL_PRP = ResourceFactory
			.createProperty(COMPANY_EMAIL_PRP_URI);
	public static final String COMPANY_ADDRESS_PRP_URI = DEF_URI
			+ "Company.address";
	public static final Property COMPANY_ADDRESS_PRP = ResourceFactory
			.createProperty(COMPANY_ADDRESS_PRP_URI);
	public static final String COMPANY_TAX_NUMBER_PRP_URI = DEF_URI
			+ "Company.taxnumber";
	public static final Property COMPANY_TAX_NUMBER_PRP = ResourceFactory
			.createProperty(COMPANY_TAX_NUMBER_PRP_URI);

	public static final String COMPANY_DETAIL_URI = DEF_URI + "CompanyDetail";
	public static final String COMPANY_DETAIL_CAPITAL_PRP_URI = DEF_URI
			+ "CompanyDetail.capital";
	public static final Property COMPANY_DETAIL_CAPITAL_PRP = ResourceFactory
			.createProperty(COMPANY_DETAIL_CAPITAL_PRP_URI);

	/**
	 * Names the object property from a company to its detail, which differs from the CompanyDetail
	 * class URI only by the "Company." prefix.
	 */
	public static final String COMPANY_COMPANYDETAIL_URI = DEF_URI
			+ "Company.CompanyDetail";
	public static final Property COMPANY_COMPANYDETAIL_PRP = ResourceFactory
			.createProperty(COMPANY_COMPANYDETAIL_URI);

	public static final String COMPANY_DETAIL_MAIN_SECTOR_PRP_URI = DEF_URI
			+ "CompanyDetail.mainsector";
	public static final Property COMPANY_DETAIL_MAIN_SECTOR_PRP = ResourceFactory
			.createProperty(COMPANY_DETAIL_MAIN_SECTOR_PRP_URI);

	public static final String COMPANY_DETAIL_SIGN_OFFICIER_PRP_URI = DEF_URI
			+ "CompanyDetail.signofficier";
	public static final Property COMPANY_DETAIL_SIGN_OFFICIER_PRP = ResourceFactory
			.createProperty(COMPANY_DETAIL_SIGN_OFFICIER_PRP_URI);


	public static final Resource PERSON_RSC = ResourceFactory.createResource(PERSON_URI);
	/**
	 * Has the same URI as PERSON_RSC but is created through createProperty and held as a Resource.
	 */
	public static final Resource PERSON_PRP = ResourceFactory.createProperty(PERSON_URI);

	public static final String COMPANY_DETAIL_RELATED_SECTORS_PRP_URI = DEF_URI
			+ "CompanyDetail.relatedsectors";
	public static final Property COMPANY_DETAIL_RELATED_SECTORS_PRP = ResourceFactory
			.createProperty(COMPANY_DETAIL_RELATED_SECTORS_PRP_URI);

	/**
	 * Appends "indv" directly to the class URI, giving the fragment "Companyindv" under DEF_URI.
	 */
	public static final String COMPANY_INDV_URI = COMPANY_URI + INDV;

	/**
	 * Person individuals go under the separate Person base instead, as "/Person#indv" followed by
	 * the random suffix.
	 */
	public static final String PERSON_INDV_URI = PERSON_BASE_URI + "#" + INDV;

	public static final String COMPANY_DETAIL_ISAPPROVED_PRP_URI = DEF_URI
			+ "CompanyDetail.isapproved";
	public static final Property COMPANY_DETAIL_ISAPPROVED_PRP = ResourceFactory
			.createProperty(COMPANY_DETAIL_ISAPPROVED_PRP_URI);
	/**
	 * Gives the fragment "CompanyDetailindv", following the same pattern as the company prefix.
	 */
	public static final String COMPANY_DETAIL_INDV_URI = COMPANY_DETAIL_URI
			+ INDV;
	public static final Resource COMPANY_RSC = ResourceFactory.createResource(COMPANY_URI);
	public static final Resource COMPANY_DETAIL_RSC = ResourceFactory.createResource(COMPANY_DETAIL_URI);
	/**
	 * Has the same URI as the sign officer property, held as a plain Resource.
	 */
	public static final Resource COMPANY_DETAIL_SIGN_OFFICIER_RESOURCE = ResourceFactory.createResource(COMPANY_DETAIL_SIGN_OFFICIER_PRP_URI);

	/**
	 * Private, so only the resource and property below expose the User URIs.
	 */
	private static final String USER_URI = DEF_URI + "User";
	public static final Resource USER_RSC = ResourceFactory
			.createResource(USER_URI);
	private static final String USERNAME_PROP_URI = DEF_URI + "User.name";
	public static final Property USER_USERNAME_PRP = ResourceFactory
			.createProperty(USERNAME_PROP_URI);

	/**
	 * Object property from a person to another person; the schema gives it Person as both domain
	 * and range.
	 */
	public static final String RELATED_PERSON_URI = DEF_URI
			+ "Person.relatedPerson";
	public static final Property RELATED_PERSON_PRP = ResourceFactory
			.createProperty(RELATED_PERSON_URI);

}
