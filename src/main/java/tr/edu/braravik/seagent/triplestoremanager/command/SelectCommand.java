/*
 * Builds a SPARQL SELECT DISTINCT over one GRAPH pattern, where each null graph, subject,
 * predicate or object becomes a variable and so matches anything. With everything null, the result
 * is "SELECT DISTINCT ?s ?p ?o WHERE { GRAPH ?g {?s ?p ?o } }".
 */
package tr.edu.braravik.seagent.triplestoremanager.command;

import com.hp.hpl.jena.rdf.model.RDFNode;

public class SelectCommand extends SparqlCommand {
	
	public SelectCommand(String graphUri, String subjectURI,
			String predicateURI, RDFNode object) {
		super(graphUri, subjectURI, predicateURI, object);
	}

	@Override
	public String generateCommand() {
		String query="SELECT DISTINCT " + toVar(SUBJECT) + " " + toVar(PREDICATE) + " " + toVar(OBJECT) + " WHERE { GRAPH ";
		query+=addURIVariable("?g", getGraphUri());
		
		query += "{";
		
		query+=addURIVariable(toVar(SUBJECT), getSubjectURI());
		query+=addURIVariable(toVar(PREDICATE), getPredicateURI());
		// The object term is written with no trailing space, so the closing " } }" supplies one.
		if(getObject()==null){
			query+=toVar(OBJECT);
		}
		else if(getObject().isLiteral()){
			query += toSparqlLiteral(getObject().asLiteral());
		}
		else query += toSparqlURI(getObject().asResource().getURI());

		query+=" } }";

		return query;
	}

	private String toVar(String variableName) {
		return "?" + variableName;
	}

	/**
	 * Returns the variable name when varValue is null, otherwise the IRI, followed by a separating
	 * space.
	 */
	private String addURIVariable(String varName, String varValue) {
		String ret = "";
		if(varValue == null) {
			ret += varName;
		} else {
			ret += toSparqlURI(varValue);
		}
		ret += " ";
		return ret;
	}

}
