/*
 * Tests that AsserterIndividualCreator builds person, company and company detail individuals whose
 * datatype properties hold the values passed in. before gives each test a fresh creator. Each test
 * builds an individual, checks it is not null, then reads one value of each property back and
 * compares it with the input.
 */
package tr.edu.braravik.seagent.semanticunit.asserter;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.rdf.model.Property;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import tr.edu.braravik.seagent.semanticunit.testdata.AsserterIndividualCreator;
import tr.edu.braravik.seagent.semanticunit.testdata.AsserterOntologyVocabulary;

public class AsserterIndividualCreatorTest {
	private AsserterIndividualCreator indvCreator;
	
	@Before
	public void before() {
		indvCreator = new AsserterIndividualCreator();
	}
	
	@Test
	public void createPersonIndividual() throws Exception {
		
		Individual personIndividual = indvCreator.createPersonIndividual("Deniz", "Korkmaz");
		Assert.assertNotNull(personIndividual);

		assertDataTypeProperty("Deniz", personIndividual, AsserterOntologyVocabulary.PERSON_NAME_PRP);
		assertDataTypeProperty("Korkmaz", personIndividual, AsserterOntologyVocabulary.PERSON_SURNAME_PRP);
	}
	
	@Test
	public void createCompanyIndividual() throws Exception {
		Individual companyIndividual = createCompany();
		Assert.assertNotNull(companyIndividual);
		assertDataTypeProperty("Nebulon", companyIndividual, AsserterOntologyVocabulary.COMPANY_NAME_PRP);
		assertDataTypeProperty("123456798", companyIndividual, AsserterOntologyVocabulary.COMPANY_CUSTOMER_NUMBER_PRP);
		assertDataTypeProperty("www.nebulon.example", companyIndividual, AsserterOntologyVocabulary.COMPANY_WEB_SITE_PRP);
		assertDataTypeProperty("hr@nebulon.example", companyIndividual, AsserterOntologyVocabulary.COMPANY_EMAIL_PRP);
		assertDataTypeProperty("Ornek Caddesi 1", companyIndividual, AsserterOntologyVocabulary.COMPANY_ADDRESS_PRP);
		assertDataTypeProperty("12345678900000", companyIndividual, AsserterOntologyVocabulary.COMPANY_TAX_NUMBER_PRP);
	}

	/**
	 * Shared by two tests so both use the same six company values.
	 */
	private Individual createCompany() {
		Individual companyIndividual = indvCreator.createCompanyIndividual("Nebulon", "123456798", "www.nebulon.example", "hr@nebulon.example", "Ornek Caddesi 1", "12345678900000");
		return companyIndividual;
	}

	@Test
	public void assertCompanyDetailIndividual() {
		Individual company = createCompany();
		// The last argument is null and is not checked below.
		Individual companyDetailIndv = indvCreator.createCompanyDetailIndividual(company , 1234455, "Bilgisayar", null);
		Assert.assertNotNull(companyDetailIndv);
		// The int is boxed to an Integer, so this passes only if the literal's Java value is an
		// Integer equal to 1234455.
		assertDataTypeProperty(1234455, companyDetailIndv, AsserterOntologyVocabulary.COMPANY_DETAIL_CAPITAL_PRP);
		assertDataTypeProperty("Bilgisayar", companyDetailIndv, AsserterOntologyVocabulary.COMPANY_DETAIL_MAIN_SECTOR_PRP);
	 
	}
	
	private void assertDataTypeProperty(Object expectedPropertyValue, 
				Individual indv, Property property) {
		// Reads one statement for the property; a missing property or a non-literal value makes
		// the test end in an error rather than an assertion failure.
		Object actualPropertyValue = indv.getProperty(property).getObject().asLiteral().getValue();
		Assert.assertEquals(expectedPropertyValue, actualPropertyValue);
	}

}
