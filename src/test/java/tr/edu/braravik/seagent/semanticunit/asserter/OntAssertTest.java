/*
 * Exercises each OntAssert entry point against persons, companies and company details with sign
 * officers, all built by AsserterIndividualCreator. The private helpers fix the data, so two
 * individuals built by the same helper should compare equal, while a changed name, sector, officer
 * list, class or type should not. Failure tests either catch AssertionError and return, falling
 * through to Assert.fail when nothing was thrown, or declare it as the expected exception. A few
 * tests also check the exact failure message.
 */
package tr.edu.braravik.seagent.semanticunit.asserter;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import tr.edu.braravik.seagent.semanticunit.testdata.AsserterIndividualCreator;
import tr.edu.braravik.seagent.semanticunit.testdata.AsserterOntologyVocabulary;
import tr.edu.braravik.seagent.semanticunit.testdata.DataVocabulary;

public class OntAssertTest {

	private AsserterIndividualCreator indvCreator;
	
	@Before
	public void Before(){
		indvCreator = new AsserterIndividualCreator();
	}
	
	/**
	 * Two separately built Selim Ozkan persons must compare equal; the error tests below start
	 * from this case and change one thing.
	 */
	@Test
	public void datatypePropertyAssertion() throws Exception {
		Individual expectedIndv = createPerson();
		Individual actualIndv = createPerson();
		OntAssert.assertIndividualsEqual(expectedIndv, actualIndv);
	}
	
	@Test
	public void datatypePropertyAssertionError() throws Exception {
		Individual expectedIndv = createPerson();
		// createPerson2 differs only in the first name, Ahmet instead of Selim, so that one
		// literal must make the comparison fail.
		Individual actualIndv = createPerson2();
		// Returning from the catch means the expected error came; the Assert.fail after the try is
		// reached only when the call threw nothing.
		try{
			OntAssert.assertIndividualsEqual(expectedIndv, actualIndv);
		}catch(AssertionError assertionError){
			return;
		}
		Assert.fail("The individuals are not equal. There must be an assertion error");
	}
	
	@Test
	public void individualHasDifferentDatatypeProperty() throws Exception {
		Individual expectedCompanyIndv = createCompany();
		// The two companies differ only in the last argument given to the creator, and checking
		// just the Company.taxnumber property is expected to expose that difference.
		Individual actualCompanyIndv = createCompanyWithDifferentTaxNumber();
		try{
			OntAssert.assertPropertyOfIndividuals(expectedCompanyIndv, actualCompanyIndv, expectedCompanyIndv.getOntModel().getOntResource("http://www.seagent.braravik.edu.tr/semanticunit#Company.taxnumber").asProperty());
		}catch(AssertionError e){
			return;
		}
		Assert.fail("The individuals must not be same.");
		
	}
	
	/**
	 * Takes the same arguments as createCompany except the last one.
	 */
	private Individual createCompanyWithDifferentTaxNumber() {
		Individual actualCompanyIndv = indvCreator.createCompanyIndividual("Northwind", "123456798", "www.company.example",
				"hr@company.example", "Sample Street", "7894645131313");
		return actualCompanyIndv;
	}

	@Test
	public void individualHasDifferentSubProperty() throws Exception {
		Individual expectedCompanyIndv = createCompany();
		Individual actualCompanyIndv = createCompany();
		// Only the expected company gets a detail, so the actual company has no
		// Company.CompanyDetail value at all.
		createCompanyDetail(expectedCompanyIndv);
		try{
			OntAssert.assertPropertyOfIndividuals(expectedCompanyIndv, actualCompanyIndv, expectedCompanyIndv.getOntModel().getOntProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.CompanyDetail"));
		}catch(AssertionError e){
			return;
		}
		Assert.fail("The individuals must not be same.");		
	}
	
	@Test
	public void individualHasNullDatatypeProperty() throws Exception {
		Individual expectedCompanyIndv = createCompany();
		Individual actualCompanyIndv = createCompany();
		expectedCompanyIndv.addProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_ISAPPROVED_PRP, "true");
		// These lines check the precondition: the flag exists only on the expected company. Jena's
		// getProperty gives null on the actual company because it holds no such statement.
		Assert.assertNotNull(expectedCompanyIndv.getProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_ISAPPROVED_PRP).getObject());
		Assert.assertNull(actualCompanyIndv.getProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_ISAPPROVED_PRP));
		OntModel ontModel = expectedCompanyIndv.getOntModel();
		try{
			// The property is looked up by its URI through getOntResource and viewed with
			// asProperty, not taken from the vocabulary constant used above.
			OntAssert.assertPropertyOfIndividuals(expectedCompanyIndv, actualCompanyIndv, ontModel.getOntResource(ontModel.getProperty("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.isapproved")).asProperty());
		}catch(AssertionError e){
			return;
		}
		Assert.fail("This line never be executed, because individuals are not same.");
	}

	@Test
	public void individualHasNullObjecttypeProperty() throws Exception {
		Individual expectedCompanyIndv = createCompany();
		Individual actualCompanyIndv = createCompany();
		createCompanyDetail(expectedCompanyIndv);
		
		// The same precondition as above, here for the object property that links a company to its
		// detail; only the expected side holds a value.
		Assert.assertNotNull(expectedCompanyIndv.getProperty(AsserterOntologyVocabulary.COMPANY_COMPANYDETAIL_PRP).getObject());
		Assert.assertNull(actualCompanyIndv.getProperty(AsserterOntologyVocabulary.COMPANY_COMPANYDETAIL_PRP));
		try{
			OntAssert.assertPropertyOfIndividuals(expectedCompanyIndv, actualCompanyIndv, expectedCompanyIndv.getOntModel().getOntProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.CompanyDetail"));
		}catch(AssertionError e){
			return;
		}
		Assert.fail("This line never be executed, because individuals are not same.");		
	}
	
	@Test
	public void individualListAssertion() throws Exception {
		Individual expectedCompanyIndv = createCompany();
		Individual expectedCompanyDetailIndv = createCompanyDetail(expectedCompanyIndv);
		Individual actualCompanyIndv = createCompany();
		Individual actualCompanyDetailIndv = createCompanyDetail(actualCompanyIndv);
		// Both details come from createCompanyDetail with the same officer names, so their sign
		// officer lists, compared as individuals, must match.
		OntAssert.assertPropertyOfIndividuals(expectedCompanyDetailIndv, actualCompanyDetailIndv, expectedCompanyDetailIndv.getOntModel().getOntResource("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.signofficier").asProperty());
	}
	
	@Test
	public void individualListAssertionError() {
		Individual expectedCompanyIndv = createCompany();
		Individual expectedCompanyDetailIndv = createCompanyDetail(expectedCompanyIndv);
		// The actual detail has as many sign officers, but the second one is another person.
		Individual actualCompanyIndv = createCompany();
		Individual actualCompanyDetailIndv = indvCreator.createCompanyDetailIndividual(actualCompanyIndv, 1234455, "Bilgisayar",
				new String[] { DataVocabulary.signOfficiers[0], DataVocabulary.signOfficiers2[2] });
		// Because the sizes agree, the failure must come from the element matching and not from
		// the size check; each failed trial match also prints a stack trace.
		List<RDFNode> expectedSignOfficierList = expectedCompanyDetailIndv.listPropertyValues(AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP).toList();
		List<RDFNode> actualSignOfficierList = actualCompanyDetailIndv.listPropertyValues(AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP).toList();
		try{
			OntAssert.assertIndividualsLists(expectedSignOfficierList, actualSignOfficierList);
		}catch(AssertionError assertionError){
			return;
		}
		Assert.fail("Given individuals are not equal. Hence, this line must not be executed.");
		
	}
	
	@Test
	public void individualListIndifferentSizeAssertionError(){
		Individual expectedCompanyIndv = createCompany();
		Individual expectedCompanyDetailIndv = createCompanyDetail(expectedCompanyIndv);
		Individual actualCompanyIndv = createCompanyWithDifferentTaxNumber();
		// The actual side uses signOfficiers2, whose size differs from signOfficiers. The
		// company's changed last argument plays no part, since only the officer lists are
		// compared.
		Individual actualCompanyDetailIndv = createCompanyDetailWithThreeSignOfficier(actualCompanyIndv);
		List<RDFNode> expectedSignOfficierList = expectedCompanyDetailIndv.listPropertyValues(AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP).toList();
		List<RDFNode> actualSignOfficierList = actualCompanyDetailIndv.listPropertyValues(AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP).toList();
		try{
			OntAssert.assertIndividualsLists(expectedSignOfficierList, actualSignOfficierList);
			// This fail is inside the try, so its AssertionError is caught below. Its message
			// differs, however, so assertEquals then fails the test.
			Assert.fail("Given individual lists size are not equal. Hence, this line must not be executed.");
		}catch(AssertionError assertionError){
			Assert.assertEquals("Given individual lists size are not equal.", assertionError.getMessage());
		}
	}
	
	@Test(expected = AssertionError.class)
	public void individualWithoutTypeError() throws Exception {
		Individual expectedIndividualPerson = createPerson();
		// A fresh ontology model, separate from the creator's, holds the actual individual; the
		// random suffix keeps its URI distinct.
		OntModel ontModel = ModelFactory.createOntologyModel();
		
		OntClass ontClass = ontModel.getOntClass("http://www.seagent.braravik.edu.tr/semanticunit#Person");
		Individual actualIndv = ontModel.createIndividual("http://www.seagent.braravik.edu.tr/semanticunit/Person#indv" + Math.random(), ontClass);
		// With every rdf:type removed, the name and surname still match the expected Selim Ozkan,
		// so only the missing type can raise the expected AssertionError.
		actualIndv.removeAll(RDF.type);
		actualIndv.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Selim");
		actualIndv.addProperty(AsserterOntologyVocabulary.PERSON_SURNAME_PRP, "Ozkan");
		OntAssert.assertIndividualsEqual(expectedIndividualPerson,actualIndv );
	}
	
	/**
	 * The detail points back to its company, forming a cycle between the two individuals.
	 */
	@Test
	public void indvHasOwn() throws Exception {
		Individual expectedCompanyIndv = createCompany();
		Individual actualCompanyIndv = createCompany();
		createCompanyDetail(expectedCompanyIndv);
		createCompanyDetail(actualCompanyIndv);
		// The new object property is created in the actual company's model. Its range and domain
		// mark it as pointing from a detail back to a company.
		Property companyProperty = actualCompanyIndv.getOntModel().createObjectProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company");
		companyProperty.addProperty(RDFS.range, AsserterOntologyVocabulary.COMPANY_RSC);
		companyProperty.addProperty(RDFS.domain, AsserterOntologyVocabulary.COMPANY_DETAIL_RSC);
		Individual expectedCompanyDetailIndv = expectedCompanyIndv.getProperty(AsserterOntologyVocabulary.COMPANY_COMPANYDETAIL_PRP).getObject().as(Individual.class);
		Individual actualCompanyDetailIndv = actualCompanyIndv.getProperty(AsserterOntologyVocabulary.COMPANY_COMPANYDETAIL_PRP).getObject().as(Individual.class);
		expectedCompanyDetailIndv.addProperty(companyProperty, expectedCompanyIndv);
		actualCompanyDetailIndv.addProperty(companyProperty, actualCompanyIndv);
		// The test has no catch and no expected exception, so it passes only if the comparison
		// returns instead of following the company, detail, company cycle forever.
		OntAssert.assertIndividualsEqual(expectedCompanyIndv, actualCompanyIndv);
	}
	
	@Test
	public void isDatatypePropertyTest () {
		Individual expectedCompanyIndv = createCompany();
		createCompanyDetail(expectedCompanyIndv);
		
		
		// The tax number value is read here only to confirm it exists before its predicate is
		// classified.
		String taxNoLiteral = expectedCompanyIndv.getProperty(AsserterOntologyVocabulary.COMPANY_TAX_NUMBER_PRP).getObject().toString();
		Assert.assertNotNull(taxNoLiteral);
		
		Property property = expectedCompanyIndv.getProperty(AsserterOntologyVocabulary.COMPANY_TAX_NUMBER_PRP).getPredicate();
		// The tax number predicate has a literal value, so it must not be classified as an object
		// property.
		boolean durum = OntAssert.isObjectProperty(property);
		Assert.assertFalse("Expected property is not datatype property! ", durum);
		// A functional datatype property has a second rdf:type.
		Property functionalProperty = expectedCompanyIndv.getOntModel().createDatatypeProperty("http://www.seagent.braravik.edu.tr/semanticunit#Company.founded", true);
		Assert.assertFalse(OntAssert.isObjectProperty(functionalProperty));
	}
	
	@Test
	public void isObjectPropertyTest () {
		Individual expectedIndv = createCompany();
		createCompanyDetail(expectedIndv);
		// Following Company.CompanyDetail must reach an individual, so that predicate is expected
		// to count as an object property.
		Individual expectedIndvCompanyDetail = expectedIndv.getProperty(AsserterOntologyVocabulary.COMPANY_COMPANYDETAIL_PRP).getObject().as(Individual.class);
		Assert.assertNotNull(expectedIndvCompanyDetail);
		
		Property property = expectedIndv.getProperty(AsserterOntologyVocabulary.COMPANY_COMPANYDETAIL_PRP).getPredicate();
		boolean durum = OntAssert.isObjectProperty(property);
		Assert.assertTrue("Expected property is not object property! ", durum);
	}
	
	@Test
	public void literalListAssertion() throws Exception{
		Individual personIndvExpected = createPerson();
		// The expected names are Selim and Ahmet. The actual person gets Ahmet, then Selim: the
		// same set added in another order, so the literal comparison must not depend on order.
		personIndvExpected.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Ahmet");
		Individual personIndvActual = createPerson2();
		personIndvActual.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Selim");
		List<RDFNode> personNamePropertyListExpected = personIndvExpected.listPropertyValues(AsserterOntologyVocabulary.PERSON_NAME_PRP).toList();
		List<RDFNode> personNamePropertyListActual = personIndvActual.listPropertyValues(AsserterOntologyVocabulary.PERSON_NAME_PRP).toList();
		OntAssert.assertLiteralLists(personNamePropertyListExpected, personNamePropertyListActual);
	}
	
	@Test
	public void literalListAssertionError() throws Exception{
		Individual personIndvExpected = createPerson();
		personIndvExpected.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Ahmet");
		Individual personIndvActual = createPerson2();
		// The expected names are Selim and Ahmet and the actual ones are Ahmet and Cemil, so one
		// value on each side has no partner.
		personIndvActual.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Cemil");
		List<RDFNode> personNamePropertyListExpected = personIndvExpected.listPropertyValues(AsserterOntologyVocabulary.PERSON_NAME_PRP).toList();
		List<RDFNode> personNamePropertyListActual = personIndvActual.listPropertyValues(AsserterOntologyVocabulary.PERSON_NAME_PRP).toList();
		try{
			OntAssert.assertLiteralLists(personNamePropertyListExpected, personNamePropertyListActual);
			Assert.fail("The properties of the individuals must not be equal.");
		}catch(AssertionError assertionError){
			// The message fixes both lists, including the order in which their values appear in
			// it.
			Assert.assertEquals("The lists are not same:[Ahmet,Selim]<->[Cemil,Ahmet]", assertionError.getMessage());
		}
	}
	
	@Test
	public void literalListsIndifferentSizes() throws Exception{
		Individual personIndvExpected = createPerson();
		personIndvExpected.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Ahmet");
		Individual personIndvActual = createPerson2();
		// The actual person keeps only the name Ahmet, so the lists hold two values against one
		// and the size message is expected.
		List<RDFNode> personNamePropertyListExpected = personIndvExpected.listPropertyValues(AsserterOntologyVocabulary.PERSON_NAME_PRP).toList();
		List<RDFNode> personNamePropertyListActual = personIndvActual.listPropertyValues(AsserterOntologyVocabulary.PERSON_NAME_PRP).toList();
		try{
			OntAssert.assertLiteralLists(personNamePropertyListExpected, personNamePropertyListActual);
			Assert.fail("The properties of the individuals must not be equal.");
		}catch(AssertionError assertionError){
			Assert.assertEquals("Size of the lists are not same:[Ahmet,Selim]<->[Ahmet]", assertionError.getMessage());
		}
	}
	@Test
	public void objectTypePropertyAssertion() {
		Individual expectedCompanyIndv = createCompany();
		Individual actualCompanyIndv = createCompany();
		createCompanyDetail(expectedCompanyIndv);
		createCompanyDetail(actualCompanyIndv);
		// Both companies get a detail built from the same arguments, so following the object
		// property into the details must find them equal.
		OntAssert.assertIndividualsEqual(expectedCompanyIndv, actualCompanyIndv);
	}

	/**
	 * Built like objectTypePropertyAssertion, but the actual detail has another main sector, so the
	 * linked details differ.
	 */
	@Test
	public void objectTypePropertyAssertionError() {
		Individual expectedCompanyIndv = createCompany();
		Individual actualCompanyIndv = createCompany();
		createCompanyDetail(expectedCompanyIndv);
		// Only the main sector argument changes; the number and the officer list are the same as
		// in createCompanyDetail.
		indvCreator.createCompanyDetailIndividual(actualCompanyIndv, 1234455, DataVocabulary.COMPANY_DETAIL_MAIN_SECTOR2, DataVocabulary.signOfficiers);
		try{
			OntAssert.assertIndividualsEqual(expectedCompanyIndv, actualCompanyIndv);
		}catch(AssertionError e){
			return;
		}
		Assert.fail("This line never be executed!");
	}
	
	@Test
	public void sameDatatypeMoreThanOne() throws Exception{
		Individual personIndvExpected = createPerson();
		// Both persons end up with the names Selim and Ahmet, added in opposite order, and the
		// surname Ozkan. Several values of one datatype property must therefore compare equal
		// whatever order they were added in.
		personIndvExpected.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Ahmet");
		Individual personIndvActual = createPerson2();
		personIndvActual.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Selim");
		OntAssert.assertIndividualsEqual(personIndvExpected, personIndvActual);
	}
	
	@Test
	public void sameDatatypeMoreThanOneError() throws Exception{
		Individual personIndvExpected = createPerson();
		// Here the name sets are Selim and Mehmet against Ahmet and Selim; they share only one
		// value, so the comparison must fail.
		personIndvExpected.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Mehmet");
		Individual personIndvActual = createPerson2();
		personIndvActual.addProperty(AsserterOntologyVocabulary.PERSON_NAME_PRP, "Selim");
		try{
			OntAssert.assertIndividualsEqual(personIndvExpected, personIndvActual);
		}catch(AssertionError e){
			return;
		}
		Assert.fail("Individuals are not same. This line must never be executed.");
	}
	
	@Test
	public void sameObjectTypePropertyMoreThanOne() throws Exception{
		// This test has the same setup and call as objectTypePropertyAssertion.
		Individual expectedIndv = createCompany();
		Individual actualIndv = createCompany();
		createCompanyDetail(expectedIndv);
		createCompanyDetail(actualIndv);
		OntAssert.assertIndividualsEqual(expectedIndv, actualIndv);
	}
	
	@Test(expected = AssertionError.class)
	public void sameObjectTypePropertyMoreThanOneError() throws Exception{
		Individual expectedIndv = createCompany();
		Individual actualIndv = createCompany();
		// The expected detail uses signOfficiers2 and the actual one uses signOfficiers, so the
		// officer lists differ and the whole comparison must throw.
		createCompanyDetail(actualIndv);
		createCompanyDetailWithThreeSignOfficier(expectedIndv);
		OntAssert.assertIndividualsEqual(expectedIndv, actualIndv);
	}
	
	@Test
	public void checkOnlyDataTypeProperty() throws Exception{
		Individual expectedIndividual = createCompany();
		Individual expectedCompanyDetail = createCompanyDetail(expectedIndividual);
		Individual actualIndividual = createCompany();
		Individual actualCompanyDetail = createCompanyDetail(actualIndividual);
		// Compares just the sign officer object property of the two details, whose values are
		// individuals built from the same names.
		ObjectProperty prop1 = actualCompanyDetail.getOntModel().getObjectProperty("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.signofficier");
		OntAssert.assertPropertyOfIndividuals(expectedCompanyDetail, actualCompanyDetail, prop1);
	}
	
	@Test
	public void checkOnlyObjectTypeProperty() throws Exception{
		Individual expectedIndividual = createCompany();
		Individual actualIndividual = createCompany();
		// The details are created in the opposite order to the previous test, and the property
		// comes from the actual company's model; the comparison must still pass.
		Individual actualCompanyDetail = createCompanyDetail(actualIndividual);
		Individual expectedCompanyDetail = createCompanyDetail(expectedIndividual);
		ObjectProperty prop = actualIndividual.getOntModel().getObjectProperty("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.signofficier");
		OntAssert.assertPropertyOfIndividuals(expectedCompanyDetail, actualCompanyDetail, prop);
	}
	
	@Test
	public void checkDataTypeProperties() throws Exception{
		Individual expectedIndv = createPerson();
		Individual actualIndv = createPerson();
		List<Property> properties = new ArrayList<>();
		// Both properties are looked up by URI as datatype properties and checked in one call.
		properties.add(actualIndv.getOntModel().getDatatypeProperty("http://www.seagent.braravik.edu.tr/semanticunit#Person.name"));
		properties.add(actualIndv.getOntModel().getDatatypeProperty("http://www.seagent.braravik.edu.tr/semanticunit#Person.surname"));
		OntAssert.assertPropertiesOfIndividuals(expectedIndv, actualIndv, properties);
	}
	
	@Test
	public void checkMixedTypeProperties() throws Exception{
		Individual expectedIndividual = createCompany();
		Individual actualIndividual = createCompany();
		Individual expectedCompanydetail = createCompanyDetail(expectedIndividual);
		Individual actualCompanyDetail = createCompanyDetail(actualIndividual);
		List<Property> properties = new ArrayList<Property>();
		// An object property and a datatype property in the same list must both be handled by
		// checkProperties.
		properties.add(actualIndividual.getOntModel().getObjectProperty("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.signofficier"));
		properties.add(actualIndividual.getOntModel().getDatatypeProperty("http://www.seagent.braravik.edu.tr/semanticunit#CompanyDetail.mainsector"));
		OntAssert.assertPropertiesOfIndividuals(expectedCompanydetail, actualCompanyDetail, properties);
	}
	
	@Test
	public void classListAssertion() throws Exception{
		OntModel ontModel = indvCreator.getOntModel();
		OntClass companyCls = ontModel.getOntClass(AsserterOntologyVocabulary.COMPANY_URI);
		OntClass personCls = ontModel.getOntClass(AsserterOntologyVocabulary.PERSON_URI);
		Individual expectedIndv = createPerson();
		Individual actualIndv = createPerson();
		// The related-person values here are the Company and Person classes, added in opposite
		// orders on the two sides, so the first check must pass.
		expectedIndv.addProperty(AsserterOntologyVocabulary.RELATED_PERSON_PRP, companyCls);
		expectedIndv.addProperty(AsserterOntologyVocabulary.RELATED_PERSON_PRP, personCls);
		actualIndv.addProperty(AsserterOntologyVocabulary.RELATED_PERSON_PRP, personCls);
		actualIndv.addProperty(AsserterOntologyVocabulary.RELATED_PERSON_PRP, companyCls);
		OntAssert.assertPropertyOfIndividuals(expectedIndv, actualIndv, ontModel.getObjectProperty(AsserterOntologyVocabulary.RELATED_PERSON_URI));
		// removeAll drops every related-person value from the actual person before Person and
		// CompanyDetail are added, leaving a class that the expected side lacks.
		actualIndv.removeAll(AsserterOntologyVocabulary.RELATED_PERSON_PRP);
		actualIndv.addProperty(AsserterOntologyVocabulary.RELATED_PERSON_PRP, personCls);
		actualIndv.addProperty(AsserterOntologyVocabulary.RELATED_PERSON_PRP, ontModel.getOntClass(AsserterOntologyVocabulary.COMPANY_DETAIL_URI));
		try{
			OntAssert.assertPropertyOfIndividuals(expectedIndv, actualIndv, ontModel.getObjectProperty(AsserterOntologyVocabulary.RELATED_PERSON_URI));
		}catch(AssertionError e){
			return;
		}
		Assert.fail("The classes differ.");
	}
	
	@Test
	public void emptyObjectPropertyHidesNoNestedProperty() throws Exception{
		Individual expectedCompanyDetail = createCompanyDetail(createCompany());
		Individual actualCompanyDetail = createCompanyDetail(createCompany());
		// The details hold no related person, while their sign officers hold different ones.
		for (RDFNode officer : expectedCompanyDetail.listPropertyValues(AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP).toList()) {
			officer.as(Individual.class).addProperty(AsserterOntologyVocabulary.RELATED_PERSON_PRP, createPerson());
		}
		for (RDFNode officer : actualCompanyDetail.listPropertyValues(AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP).toList()) {
			officer.as(Individual.class).addProperty(AsserterOntologyVocabulary.RELATED_PERSON_PRP, createPerson2());
		}
		// The list names the related-person property and then the sign officer property. Since the
		// details hold no related person, the failure is expected to come from the officers' own
		// related persons: Selim Ozkan against Ahmet Ozkan.
		List<Property> properties = new ArrayList<Property>();
		properties.add(indvCreator.getOntModel().getObjectProperty(AsserterOntologyVocabulary.RELATED_PERSON_URI));
		properties.add(indvCreator.getOntModel().getObjectProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP_URI));
		try{
			OntAssert.assertPropertiesOfIndividuals(expectedCompanyDetail, actualCompanyDetail, properties);
		}catch(AssertionError e){
			return;
		}
		Assert.fail("The sign officers' related persons differ.");
	}
	
	@Test(expected = AssertionError.class)
	public void typeAssertionError() throws Exception{
		// A company is compared with a person, so their types alone must make it fail.
		Individual expectedIndv = createCompany();
		Individual actualIndv = createPerson();
		OntAssert.assertIndividualsEqual(expectedIndv, actualIndv);
	}
	
	private Individual createPerson2() {
		// Fixed data for the second side of most pairs: first name Ahmet, surname Ozkan.
		Individual personIndvActual = indvCreator.createPersonIndividual("Ahmet", "Ozkan");
		return personIndvActual;
	}
	
	private Individual createPerson() {
		// Selim Ozkan; two persons built by two calls here are expected to compare equal.
		Individual personIndvExpected = indvCreator.createPersonIndividual("Selim", "Ozkan");
		return personIndvExpected;
	}
	
	
	private Individual createCompanyDetailWithThreeSignOfficier(
			Individual expectedCompanyIndv) {
		// Uses signOfficiers2, whose size differs from signOfficiers, as the size-mismatch test
		// relies on; the other arguments match createCompanyDetail.
		return indvCreator.createCompanyDetailIndividual(expectedCompanyIndv, 1234455, "Bilgisayar", DataVocabulary.signOfficiers2);
	}


	private Individual createCompanyDetail(Individual expectedCompanyIndv) {
		// Links the new detail to the given company, since tests later read it back through
		// Company.CompanyDetail, and returns the detail.
		return indvCreator.createCompanyDetailIndividual(expectedCompanyIndv, 1234455, "Bilgisayar", DataVocabulary.signOfficiers);
	}
	
	private Individual createCompany() {
		// The baseline company; every argument except the last equals those used by
		// createCompanyWithDifferentTaxNumber.
		Individual expectedCompanyIndv = indvCreator.createCompanyIndividual("Northwind", "123456798", "www.company.example",
				"hr@company.example", "Sample Street", "12345678900000");
		return expectedCompanyIndv;
	}
}
