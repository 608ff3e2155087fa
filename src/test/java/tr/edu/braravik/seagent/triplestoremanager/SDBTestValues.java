/*
 * Holds static constant values: connection settings for a MySQL server, named graph URIs, resource
 * URIs for books, authors and users, plain literal values, and SPARQL select and insert strings.
 * Many values are built by string concatenation from other constants, so changing a base value
 * such as HOST or DB_NAME changes every value derived from it.
 */
package tr.edu.braravik.seagent.triplestoremanager;

public class SDBTestValues {

	public static final String MYSQL_SERVER_URL = "jdbc:mysql://localhost:3306/";

	public static final String DB_NAME = "sdb_deneme";

	static final String book3GraphURI = "http://example.org/books/book3";
	static final String book2GraphURI = "http://example.org/books/book2";
	static final String book1GraphURI = "http://example.org/books/book1";

	public static final String JDBC_URL = "jdbc:mysql://localhost:3306/"
			+ DB_NAME;

	public static final String USER_NAME = "root";

	public static final String PASSWORD = "toor";

	public static final String rscVadidekiZambak = book1GraphURI
			+ "#VadidekiZambak";
	public static final String rscSefiller = "http://example.org/books#Sefiller";
	public static final String rscCimri = "http://example.org/books#Cimri";
	public static final String rscOteki = "http://example.org/books#Oteki";
	public static final String rscUcOlum = "http://example.org/books#U\uFFFDOlum";

	public static final String rscBalzac = "http://example.org/authors#Balzac";
	public static final String rscVictorHugo = "http://example.org/authors#VictorHugo";
	public static final String rscDostoyevski = "http://example.org/authors#Dostoyevski";
	public static final String rscTolstoy = "http://example.org/authors#Tolstoy";

	public static final String rscZiya = "http://example.org/users#UserOne";
	public static final String rscTayfun = "http://example.org/users#UserTwo";
	public static final String rscEsin = "http://example.org/users#UserThree";
	public static final String rscEser = "http://example.org/users#UserFour";

	public static final String objBalzac = "Balzac";
	public static final String objMoliere = "Moliere";
	public static final String objVictorHugo = "Victor Hugo";
	public static final String objDostoyevski = "Dostoyevski";
	public static final String objTolstoy = "Tolstoy";

	public static final String objVadidekiZambakBasim = "1989";
	public static final String objSefillerBasim = "1988";
	public static final String objCimriBasim = "1970";
	public static final String objUcOlumBasim = "1972";
	public static final String objOteki = "1945";

	public static final String NEW_DATE = "1999";

	/**
	 * Matches every subject and object linked by the BookAuthor property across all named graphs,
	 * binding ?graph to the graph each match comes from.
	 */
	public static final String SELECT_ALL_AUTHORS = "SELECT * WHERE { GRAPH ?graph "
			+ "{ ?s <seagent://providerAgent@library.example/library#BookAuthor> ?o } }";

	public static final String INSERT_HUGO_AUTHOR = "INSERT DATA "
			+ "{<http://example.org/books#Sefiller> <seagent://providerAgent"
			+ "@library.example/library#BookAuthor> 'Hugo2'}";

	/**
	 * Unlike INSERT_HUGO_AUTHOR, which gives no target graph, this names the graph that receives
	 * the inserted triple.
	 */
	public static final String INSERT_BALZAC_AUTHOR = "INSERT DATA INTO"
			+ " <http://example.org/books/book1/> {<http://example.org/books/book1"
			+ "#VadidekiZambak> <seagent://providerAgent@library.example/library#BookAuthor>"
			+ " 'Balzac2'}";

	public static final String objDostoyevskiBirthDate = "1897";

	public static final String objVictorHugoBirthDate = "1868";

	public static final String HOST = "http://example.org/";

	public static final String TEST_URI = HOST + "ont";

	public static final String TEST_DEF_URI = TEST_URI + "#";

	public static final String Book = TEST_DEF_URI + "Book";

	public static final String BookShelf = TEST_DEF_URI + "BookShelf";

	public static final String belongShelf = TEST_DEF_URI + "BelongShelf";

	/**
	 * Not final, so unlike the other constants it can be reassigned at run time.
	 */
	public static String hasBook = TEST_DEF_URI + "BookShelfName";
}
