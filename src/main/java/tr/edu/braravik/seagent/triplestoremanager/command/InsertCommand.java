/*
 * Builds a SPARQL INSERT DATA string for one triple. The superclass constructor stores all four
 * values first, and then a null subject, predicate or object throws IllegalArgumentException. With
 * a null graph and IRIs s, p and o, generateCommand returns "INSERT DATA  { <s> <p> <o>}".
 */
package tr.edu.braravik.seagent.triplestoremanager.command;

import com.hp.hpl.jena.rdf.model.RDFNode;

import java.text.MessageFormat;

public class InsertCommand extends SparqlCommand {

	public InsertCommand(String graphUri, String subjectURI,
			String predicateURI, RDFNode object) {
		super(graphUri, subjectURI, predicateURI, object);
		validateInsertParameters(subjectURI, predicateURI, object);
	}

	@Override
	public String generateCommand() {
		String query = "INSERT DATA ";
		// A null graph leaves out the INTO clause.
		if(getGraphUri() != null) {
			query += "INTO " + toSparqlURI(getGraphUri()) + " ";
		}
		query += " { " + toSparqlURI(getSubjectURI()) + " " + 
				toSparqlURI(getPredicateURI()) + " ";
		
		// A literal keeps its datatype or language tag. Any other node is written as an IRI from
		// its resource URI.
		if(getObject().isLiteral()) {
			query += toSparqlLiteral(getObject().asLiteral());
		}
		else query += toSparqlURI(getObject().asResource().getURI());
		
		query += "}";
		return query;
	}

	private void validateInsertParameters(String subjectURI,
			String predicateURI, RDFNode object) {
		if(subjectURI == null || predicateURI == null || object == null) {
			String excMsgFormat = "Subject=\"{0}\", Predicate=\"{1}\", Object=\"{2}\" must not be null for an insert statement.";
			throw new IllegalArgumentException(MessageFormat.format(excMsgFormat, subjectURI, predicateURI, object));
		}
	}

}
