package tr.edu.braravik.seagent.triplestoremanager.command;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.RDFNode;

/**
 * Holds one triple pattern and an optional graph; subclasses turn it into SPARQL text.
 */
public abstract class SparqlCommand {
	/**
	 * Variable names used for the selected columns, written as ?s, ?p, ?o.
	 */
	public static final String SUBJECT = "s";
	public static final String PREDICATE = "p";
	public static final String OBJECT = "o";
 
	private String graphUri;
	private RDFNode object;
	private String predicateURI;
	private String subjectURI;
	
	public SparqlCommand(String graphUri, String subjectURI,
			String predicateURI, RDFNode object) {
		setGraphUri(graphUri);
		setSubjectURI(subjectURI);
		setPredicateURI(predicateURI);
		setObject(object);
	}
	
	abstract public String generateCommand();

	public String getGraphUri() {
		return graphUri;
	}

	public RDFNode getObject() {
		return object;
	}

	public String getPredicateURI() {
		return predicateURI;
	}

	public String getSubjectURI() {
		return subjectURI;
	}

	public void setGraphUri(String graphUri) {
		this.graphUri = graphUri;
	}
	
	public void setObject(RDFNode object) {
		this.object = object;
	}

	public void setPredicateURI(String predicateURI) {
		this.predicateURI = predicateURI;
	}
	
	public void setSubjectURI(String subjectURI) {
		this.subjectURI = subjectURI;
	}

	protected String toSparqlURI(String uri) {
		// A null uri yields "<null>", because encodeIRIChars returns null and concatenation prints
		// it.
		return "<" + encodeIRIChars(uri) + ">";
	}

	// percent-encodes the characters that are not allowed inside a SPARQL IRI reference
	private String encodeIRIChars(String uri) {
		if(uri == null) return null;
		StringBuilder sb = new StringBuilder(uri.length());
		for(char c : uri.toCharArray()) {
			// Spaces and control characters (up to 0x20) are encoded too, e.g. a space becomes
			// "%20".
			if(c <= 0x20 || "<>\"{}|^`\\".indexOf(c) >= 0) {
				sb.append(String.format("%%%02X", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// writes the literal's lexical form with its datatype or language tag, so that InsertCommand
	// stores and SelectCommand matches the same literal
	protected String toSparqlLiteral(Literal literal) {
		String sparqlLiteral = "'" + escapeLiteral(literal.getLexicalForm()) + "'";
		if(literal.getDatatypeURI() != null) return sparqlLiteral + "^^" + toSparqlURI(literal.getDatatypeURI());
		if(!literal.getLanguage().equals("")) return sparqlLiteral + "@" + literal.getLanguage();
		return sparqlLiteral;
	}

	// escapes a value so that it stays inside a single-quoted SPARQL literal
	protected String escapeLiteral(String value) {
		if(value == null) return null;
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are not
		// doubled again.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

}
