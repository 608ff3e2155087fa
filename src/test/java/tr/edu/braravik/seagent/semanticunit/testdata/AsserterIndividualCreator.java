/*
 * Creates test individuals of the Asserter schema inside the model of its own
 * AsserterSchemaCreator, so each instance starts from a freshly built schema. Person and company
 * individuals get a random-suffixed URI and one literal per attribute. A company detail is also
 * linked from its company. When names are given, the detail is also linked to one new person
 * individual per sign officer, each name split at its last space. Every call writes into the same
 * model, so individuals made earlier stay visible to later calls.
 */
package tr.edu.braravik.seagent.semanticunit.testdata;

import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Property;

public class AsserterIndividualCreator {

	private AsserterSchemaCreator schema = new AsserterSchemaCreator();
	/**
	 * Field initializers run in text order, so schema must already be built when this reads its
	 * model.
	 */
	private OntModel ontModel = schema.getOntModel();

	public OntModel getOntModel() {
		return ontModel;
	}

	public Individual createPersonIndividual(String personName,
			String personSurname) {

		// The URI is the vocabulary prefix plus a double in [0, 1); a random 0.25 gives the prefix
		// followed by "0.25".
		Individual personIndv = ontModel.createIndividual(AsserterOntologyVocabulary.PERSON_INDV_URI + getRandom(), getOntModel().getResource(AsserterOntologyVocabulary.PERSON_URI));

		createDataTypeProperty(AsserterOntologyVocabulary.PERSON_NAME_PROP_URI, personName, personIndv);
		createDataTypeProperty(AsserterOntologyVocabulary.PERSON_SURNAME_PROP_URI, personSurname,  personIndv);

		return personIndv;
	}

	private void createDataTypeProperty(String propertyUri,
			Object literalValue, Individual indv) {
		// Returns the existing property when the URI is already declared; an int argument arrives
		// boxed as an Integer and is stored as a typed literal.
		DatatypeProperty dataTypePrp = ontModel.createDatatypeProperty(propertyUri);
		indv.addLiteral(dataTypePrp, literalValue);
	}

	public Individual createCompanyIndividual(String companyName,
			String companyCustomerNumber, String companyWebSite,
			String companyEmail, String companyAddress, String companyTaxNumber) {

		Individual companyIndv = ontModel.createIndividual(
				AsserterOntologyVocabulary.COMPANY_INDV_URI + getRandom(), getOntModel().getResource(AsserterOntologyVocabulary.COMPANY_URI));
		
		
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_NAME_PRP_URI, companyName, companyIndv);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_CUSTOMER_NUMBER_PRP_URI, companyCustomerNumber, companyIndv);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_WEB_SITE_PRP_URI, companyWebSite, companyIndv);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_EMAIL_PRP_URI, companyEmail, companyIndv);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_ADDRESS_PRP_URI, companyAddress, companyIndv);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_TAX_NUMBER_PRP_URI, companyTaxNumber, companyIndv);

	
		return companyIndv;
	}

	public Individual createCompanyDetailIndividual(Individual company,
			int companyDetailCapital, String companyDetailMainSector,
			Object[] signOfficiers) {

		Individual companyDetailIndv = getOntModel().createIndividual(AsserterOntologyVocabulary.COMPANY_DETAIL_INDV_URI + getRandom(), AsserterOntologyVocabulary.COMPANY_DETAIL_RSC);
		
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_CAPITAL_PRP_URI, companyDetailCapital, companyDetailIndv);
		createDataTypeProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_MAIN_SECTOR_PRP_URI, companyDetailMainSector, companyDetailIndv);

		// A null or empty array leaves the detail with no sign officer values and skips the
		// removal step.
		if (signOfficiers != null && signOfficiers.length !=0)
			addSignOfficiers( signOfficiers, companyDetailIndv);

		// The company is linked only after the detail's own values are set.
		company.addProperty(AsserterOntologyVocabulary.COMPANY_COMPANYDETAIL_PRP, companyDetailIndv);

		
	
		return companyDetailIndv;
	}

	private void addSignOfficiers(  Object[] signOfficiers,
			Individual companyDetailIndv) {

		// Clears any existing sign officer values first, so the array replaces them rather than
		// adding to them.
		removeSignOfficers(companyDetailIndv);
		for (Object signOfficier : signOfficiers) {
			String[] signOfficierFullName = parseName(signOfficier);
			Individual indvPerson = createPersonIndividual(
					signOfficierFullName[0], signOfficierFullName[1]);
			ObjectProperty signOfficierProp = ontModel
					.createObjectProperty(AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP_URI);
			companyDetailIndv.addProperty(signOfficierProp, indvPerson);
		}

	}

	public  void removeSignOfficers( Individual indvCompanyDetail) {

		removeProperties(indvCompanyDetail, AsserterOntologyVocabulary.COMPANY_DETAIL_SIGN_OFFICIER_PRP);

	}

	public void removeProperties( Individual individual,
			Property property) {
		individual.removeAll(property);
	}

	private String[] parseName(Object object) {
		String signOff = object.toString();
		// Each value must contain a space: "A B C" gives name "A B" and surname "C". With no
		// space, index is -1 and substring throws.
		int index = signOff.lastIndexOf(" ");
		String signOfficierName = object.toString().substring(0, index);
		String signOfficierSurname = object.toString().substring(index + 1,
				object.toString().length());
		String[] signOfficierFullName = { signOfficierName,
				signOfficierSurname };
		return signOfficierFullName;
	}

	public static double getRandom() {
		// Unseeded, so generated individual URIs differ between runs.
		return Math.random();
	}

}
