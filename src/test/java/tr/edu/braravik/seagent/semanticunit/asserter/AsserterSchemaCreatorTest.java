/*
 * Tests that AsserterSchemaCreator builds the Person, Company and CompanyDetail classes with the
 * expected properties. For each property the test looks it up by URI in the creator and checks
 * that it equals the vocabulary constant. It also checks that the property's rdfs:domain is the
 * class and its rdfs:range is the given XSD datatype or class. The creator field is set in the
 * single test method, and the helper methods use it afterwards.
 */
package tr.edu.braravik.seagent.semanticunit.asserter;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import org.junit.Assert;
import org.junit.Test;

import tr.edu.braravik.seagent.semanticunit.testdata.AsserterOntologyVocabulary;
import tr.edu.braravik.seagent.semanticunit.testdata.AsserterSchemaCreator;

public class AsserterSchemaCreatorTest {

	private AsserterSchemaCreator creator;
	
	@Test
	public void asserterSchemaCreationTest() throws Exception {
		creator = new AsserterSchemaCreator();
		
		Resource personResource = creator.createPersonRsc();
		assertPerson(personResource);

		Resource companyRsc = creator.createCompanyRsc();
		assertCompany(companyRsc);
		
		// CompanyDetail is not created by a call here; it is read from the creator's model, so it
		// must already be there after the calls above.
		assertCompanyDetail(creator.getOntModel().getOntClass("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail"));
	}

	private void assertCompany(Resource resource) {
		Assert.assertEquals(resource.getURI(), "http://www.seagent.braravik.edu.tr/semanticunit#Company");
		
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.name",
				resource, 
				XSD.xstring,
				AsserterOntologyVocabulary.COMPANY_NAME_PRP);
		
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.customernumber",
				resource, 
				XSD.xstring,
				AsserterOntologyVocabulary.COMPANY_CUSTOMER_NUMBER_PRP);
		
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.taxnumber",
				resource, 
				XSD.xstring,
				AsserterOntologyVocabulary.COMPANY_TAX_NUMBER_PRP);
		
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.website",
				resource, 
				XSD.xstring,
				AsserterOntologyVocabulary.COMPANY_WEB_SITE_PRP);
		
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.email",
				resource, 
				XSD.xstring,
				AsserterOntologyVocabulary.COMPANY_EMAIL_PRP);
		
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.address",
				resource, 
				XSD.xstring,
				AsserterOntologyVocabulary.COMPANY_ADDRESS_PRP);
		
		// This object property has a class as its range instead of an XSD datatype.
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.CompanyDetail",
				resource, 
				AsserterOntologyVocabulary.COMPANY_DETAIL_RSC,
				AsserterOntologyVocabulary.COMPANY_COMPANYDETAIL_PRP);		
		
	}

	private void assertPerson(Resource resource) {
		Assert.assertEquals(resource.getURI(), "http://www.seagent.braravik.edu.tr/semanticunit#Person");
		
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#Person.name",
				resource, 
				XSD.xstring,
				AsserterOntologyVocabulary.PERSON_NAME_PRP);
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#Person.surname",
				resource, 
				XSD.xstring,
				AsserterOntologyVocabulary.PERSON_SURNAME_PRP);
	}

	private void assertCompanyDetail(Resource resource) {
		// Only CompanyDetail's rdf:type is checked to be owl:Class; Person and Company are checked
		// by URI alone.
		Assert.assertEquals(OWL.Class, resource.getProperty(RDF.type).getObject());
		Assert.assertEquals(resource.getURI(), "http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail");
		
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.capital",
				resource, 
				XSD.unsignedLong,
				AsserterOntologyVocabulary.COMPANY_DETAIL_CAPITAL_PRP);
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.mainsector",
				resource, XSD.xstring,
				AsserterOntologyVocabulary.COMPANY_DETAIL_MAIN_SECTOR_PRP);
		// This object property's range is the Person class.
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.signofficier",
				resource, 
				AsserterOntologyVocabulary.PERSON_RSC,
				AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP);
		
		assertProperty("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.isapproved",
				resource, 
				XSD.xstring,
				AsserterOntologyVocabulary.COMPANY_DETAIL_ISAPPROVED_PRP);
		
	}
	
	/**
	 * Needs creator to be set first. Each getProperty call reads one statement, so one rdfs:domain
	 * and one rdfs:range value are compared; a property lacking either makes the test end in an
	 * error.
	 */
	public void assertProperty(String uri, Resource resource, Resource rangeType, Property expectedPrp) {
		Property actualPrp = creator.getProperty(uri);
		Assert.assertEquals(expectedPrp, actualPrp);
		Assert.assertEquals(resource, actualPrp.getProperty(RDFS.domain).getObject());
		Assert.assertEquals(rangeType, actualPrp.getProperty(RDFS.range).getObject());
	}
	
}
