/*
 * Collects the URIs of the library test schema and pairs most of them with Jena Resource or
 * Property objects made from the same strings. Every URI except the user name property is built on
 * one shared namespace.
 */
package tr.edu.braravik.seagent.triplestoremanager.testdata.library;

import static com.hp.hpl.jena.rdf.model.ResourceFactory.createProperty;
import static com.hp.hpl.jena.rdf.model.ResourceFactory.createResource;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

public class LibrarySchemaVocabulary {
	
	/**
	 * Namespace prefix for every schema URI below except the user name property.
	 */
	private static final String URLNS = "seagent://providerAgent@provider.example/";

	/**
	 * This property uses its own namespace instead of URLNS, yet the test still expects it as the
	 * User class's datatype property.
	 */
	public static final String UserNamePropURI = "http://example.org/users#UserName";
	public static final String LIBRARY_URI = URLNS + "library";

	//User Part
	public static final String UserURI = URLNS + "library#User";
	public static final String BorrowUserPropURI = URLNS + "library#BorrowUser";
	public static final String BorrowBookPropURI = URLNS + "library#BorrowBook";


	/**
	 * Package-private, unlike its neighbours, so only code in this package sees the Borrow class
	 * URI string.
	 */
	static final String BorrowURI = URLNS + "library#Borrow";

	public static final String AuthorURI = URLNS + "library#Author";
	/**
	 * createResource and createProperty build standalone terms that belong to no model.
	 */
	public static final Resource AuthorRsc = createResource(AuthorURI);
	public static final String AuthorBirthDatePropURI = URLNS + "library#AuthorBirthDate";
	public static final Property AuthorBirthdateProp = createProperty(AuthorBirthDatePropURI);
	public static final String AuthorNamePropURI = URLNS + "library#AuthorName";
	public static final Property AuthorNameProp = createProperty(AuthorNamePropURI);
	public static final String BookAuthorPropURI = URLNS + "library#BookAuthor";
	public static final Property BookAuthorProp = createProperty(BookAuthorPropURI);
	public static final String BookURI = URLNS + "library#Book";
	public static final Resource BookRsc = createResource(BookURI);
	/**
	 * Only the string is kept for the book date URI; no Property object is created for it.
	 */
	public static final String BookDatePropURI = URLNS + "library#Date";
	public static final String BookTitlePropURI = URLNS + "library#BookTitle";
	public static final Property BookTitleProp = createProperty(BookTitlePropURI);
	public static final Resource Borrow = createResource(BorrowURI);
	public static final Property BorrowBookProp = createProperty(BorrowBookPropURI);
	public static final Property BorrowUserProp = createProperty(BorrowUserPropURI);
	public static final Resource User = createResource(UserURI);
	public static final Property UserNameProp = createProperty(UserNamePropURI);
	/**
	 * Plain string URIs on the shared namespace, with no matching Resource objects.
	 */
	public static final String BOOK_ONTOLOGY_URI = URLNS+"Books";
	public static final String AUTHOR_ONTOLOGY_URI = URLNS+"Authors";

}
