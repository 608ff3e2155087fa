/*
 * Holds fixed sample values for tests that build persons, companies and company details. It also
 * holds arrays of sign officer full names and of related sector names.
 */
package tr.edu.braravik.seagent.semanticunit.testdata;

public class DataVocabulary {
	
	public static final String PERSON_NAME = "Deniz";
	public static final String PERSON_SURNAME = "Yildiz";

	public static final String COMPANY_NAME = "Exampleco";
	/**
	 * Number-like values are Strings, matching the xsd:string ranges the schema gives the customer
	 * number and tax number.
	 */
	public static final String COMPANY_CUSTOMER_NUMBER = "123456798";
	public static final String COMPANY_WEB_SITE = "www.exampleco.example";
	public static final String COMPANY_EMAIL = "hr@exampleco.example";
	public static final String COMPANY_ADDRESS = "Sample Street 1";
	public static final String COMPANY_TAX_NUMBER = "12345678900000";
	public static final String COMPANY_TAX_NUMBER2 = "7894645131313";
	
	public static final String COMPANY_DETAIL_MAIN_SECTOR = "Bilgisayar";
	/**
	 * An int, which reaches the model boxed as an Integer, while the schema declares the capital
	 * range as xsd:unsignedLong.
	 */
	public static final int COMPANY_DETAIL_CAPITAL = 1234455;
	
	private static final String SIGN_OFFICIER_NAME = "Baris";
	private static final String SIGN_OFFICIER_SURNAME = "Tuncer";
	private static final String SIGN_OFFICIER_NAME1 = "Selin";
	private static final String SIGN_OFFICIER_SURNAME1 = "Korkmazoglu";
	/**
	 * Each entry joins a name and a surname with one space, the form that parseName splits at its
	 * last space.
	 */
	public static final String[] signOfficiers = {SIGN_OFFICIER_NAME + " " + SIGN_OFFICIER_SURNAME,
			SIGN_OFFICIER_NAME1 + " " + SIGN_OFFICIER_SURNAME1};
	
	private static final String SECTOR_NAME1 = "Insaat";
	private static final String SECTOR_NAME2 = "Bilisim";
	public static final String[] relatedSectors = { SECTOR_NAME1, SECTOR_NAME2 };
	
	/**
	 * The string form of true, matching the xsd:string range the schema gives isapproved.
	 */
	public static final String TRUE = "true";
	
	private static final String SIGN_OFFICIER_NAME2 = "Volkan";
	private static final String SIGN_OFFICIER_SURNAME2 = "Ercan";
	/**
	 * Not final, so tests can reassign it; it holds the two officers of signOfficiers plus a third
	 * in the same "name surname" form.
	 */
	public static  String[] signOfficiers2 = {SIGN_OFFICIER_NAME + " " + SIGN_OFFICIER_SURNAME,
			SIGN_OFFICIER_NAME1 + " " + SIGN_OFFICIER_SURNAME1, SIGN_OFFICIER_NAME2 + " " + SIGN_OFFICIER_SURNAME2};

	public static final String PERSON_NAME2 = "Kemal";
	public static final String PERSON_NAME3 = "Baris";
	public static final String PERSON_NAME4 = "Murat";
	public static final String PERSON_SURNAME2 = "Sarac";
	public static final String PERSON_SURNAME3 = "Dogan";
	public static final String PERSON_SURNAME4 = "Korkmazoglu";
	public static final String PERSON_NAME5 = "Nur";
	public static final String PERSON_SURNAME5 = "Aksoy";

	public static final String COMPANY_NAME2 = "Sony";
	public static final String COMPANY_WEB_SITE2 = "www.sony.com";
	public static final String COMPANY_DETAIL_MAIN_SECTOR2 = "Yazilim";
	public static final int COMPANY_DETAIL_CAPITAL2 = 234343;
	
}
