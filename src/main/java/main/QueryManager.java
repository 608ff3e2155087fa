/*
 * Splits a SPARQL query with SERVICE blocks into per-endpoint directed queries, then regroups
 * them. splitFederatedQuery walks the parsed pattern once, collecting each SERVICE body as a
 * DirectedQuery, each BIND element, and each union whose branches all mention a service;
 * afterwards it replaces variable endpoints with URIs taken from the matching BIND.
 * reorganizeQueries then repeatedly pairs an all-variable query with a query holding a fixed term
 * that shares a result variable, sends the merged pattern through WodqaEngine.federateQuery, and
 * recurses until no pair is left. The lists passed in are changed in place.
 */
package main;

import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.hp.hpl.jena.sparql.syntax.ElementBind;
import com.hp.hpl.jena.sparql.syntax.ElementService;
import com.hp.hpl.jena.sparql.syntax.ElementUnion;
import com.hp.hpl.jena.sparql.syntax.ElementVisitorBase;
import com.hp.hpl.jena.sparql.syntax.ElementWalker;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tr.edu.braravik.seagent.wodqa.query.WodqaEngine;
import tr.edu.braravik.seagent.wodqa.query.analyzer.QueryAnalyzer;

public class QueryManager {
	
	private static final String HTTP_PREFIX = "http://";

	/**
	 * Resolves variable SERVICE endpoints in the top-level directed queries using the collected
	 * BIND elements.
	 */
	public static void configureEndpointValues(
			List<DirectedQuery> directedQueries, List<ElementBind> bindElements) {
		for (DirectedQuery directedQuery : directedQueries) {
			// Only the first endpoint is inspected; the visitors below create each DirectedQuery
			// with exactly one endpoint, the SERVICE node text, and an empty list would throw
			// here.
			String serviceValue = directedQuery.getEndpoints().get(0);
			turnServicesVariablesIntoHttp(bindElements, directedQuery,
					serviceValue);
		}
	}

	// Replaces a SERVICE variable with the URI bound to it by a BIND element.
	public static void turnServicesVariablesIntoHttp(
			List<ElementBind> bindElements, DirectedQuery directedQuery,
			String serviceValue) {
		if (!serviceValue.startsWith(HTTP_PREFIX)) {
			directedQuery.getEndpoints().remove(0);
			for (ElementBind elementBind : bindElements) {
				if (elementBind.getVar().toString().equals(serviceValue)) {
					Pattern pattern = Pattern
							.compile(Constants.SERVICE_REGEX_VALUE);
					Matcher matcher = pattern.matcher(elementBind.getExpr()
							.toString());
					if (matcher.find()) {
						directedQuery.getEndpoints().add(matcher.group(1));
					}
				}
			}
		}
	}

	/**
	 * Applies the same substitution to the DirectedQuery objects held in union pieces, which are
	 * distinct objects built by a second walk; non-directed entries are skipped.
	 */
	public static void configureEndpointValuesOfUnions(
			List<ElementBind> bindElements, List<Union> unions) {
		for (Union union : unions) {
			for (UnionPiece unionPiece : union.getPieces()) {
				List<HashQuery> queries = unionPiece.getQueries();
				for (HashQuery hashQuery : queries) {
					if (hashQuery instanceof DirectedQuery) {
						DirectedQuery directedQuery = (DirectedQuery) hashQuery;
						String serviceValue = directedQuery.getEndpoints()
								.get(0);
						turnServicesVariablesIntoHttp(bindElements,
								directedQuery, serviceValue);
					}
				}
			}
		}
	}

	/**
	 * Order matters: the walk must fill both lists and the unions before endpoints are resolved,
	 * because a BIND can appear after the SERVICE that uses its variable.
	 */
	public static List<DirectedQuery> splitFederatedQuery(String query,
			List<Union> unions) {
		final List<DirectedQuery> directedQueries = new ArrayList<>();
		final List<ElementBind> bindElements = new ArrayList<>();
		Element queryPattern = QueryFactory.create(query).getQueryPattern();
		ElementVisitorBase visitor = createCustomElementVisitor(
				directedQueries, bindElements, unions);
		ElementWalker.walk(queryPattern, visitor);
		configureEndpointValues(directedQueries, bindElements);
		configureEndpointValuesOfUnions(bindElements, unions);
		return directedQueries;
	}

	public static ElementVisitorBase createCustomElementVisitor(
			final List<DirectedQuery> directedQueries,
			final List<ElementBind> bindElements, final List<Union> unions) {
		ElementVisitorBase visitor = new ElementVisitorBase() {
			

			@Override
			public void visit(ElementService elementService) {
				super.visit(elementService);
				Element element = elementService.getElement();
				String queryPattern = element.toString();
				String serviceValue = elementService.getServiceNode()
						.toString();
				// The SERVICE body text carries its own braces, so the prefix yields a standalone
				// query such as SELECT * WHERE { ?s ?p ?o }.
				String query = Constants.QUERY_INITIAL + queryPattern;
				List<String> endpoints = new ArrayList<String>();
				endpoints.add(serviceValue);
				directedQueries.add(new DirectedQuery(query, endpoints));
			}

			// Records a union only when every branch contains a SERVICE block.
			@Override
			public void visit(ElementUnion el) {
				boolean contains = true;
				super.visit(el);
				List<Element> elements = el.getElements();
				for (Element element : elements) {
					// The test is a case-insensitive text search for "service" in each branch; a
					// single branch without it leaves contains false and the union is not
					// recorded.
					if (!element.toString().toLowerCase().contains("service"))
						contains = false;
				}
				if (contains) {
					Union union = new Union();
					for (Element element : el.getElements()) {
						// Each branch is reparsed as its own query and walked with a visitor that
						// adds its SERVICE blocks to this piece only.
						String elementTxt = element.toString().trim();
						String queryTxt = Constants.QUERY_INITIAL + elementTxt;
						UnionPiece unionPiece = new UnionPiece();
						ElementVisitorBase singleServiceVisitor = fillUnionPiece(unionPiece);
						ElementWalker.walk(QueryFactory.create(queryTxt)
								.getQueryPattern(), singleServiceVisitor);
						union.addPiece(unionPiece);
					}
					unions.add(union);
				}
			}

			// Builds a visitor that mirrors the outer SERVICE handling but writes into the given
			// piece instead of directedQueries.
			public ElementVisitorBase fillUnionPiece(final UnionPiece unionPiece) {
				ElementVisitorBase singleServiceVisitor = new ElementVisitorBase() {
					@Override
					public void visit(ElementService elementService) {
						super.visit(elementService);
						Element element = elementService.getElement();
						String queryPattern = element.toString();
						String serviceValue = elementService.getServiceNode()
								.toString();
						String query = Constants.QUERY_INITIAL + queryPattern;
						List<String> endpoints = new ArrayList<String>();
						endpoints.add(serviceValue);
						unionPiece.addQuery(new DirectedQuery(query, endpoints));
					}
				};
				return singleServiceVisitor;
			}

			// BIND elements are kept in walk order for endpoint substitution once the walk ends.
			@Override
			public void visit(ElementBind el) {
				super.visit(el);
				bindElements.add(el);
			}
		};
		return visitor;
	}
	
	/**
	 * Without unions every directed query is a candidate partner; with unions only the queries of
	 * a multi-query piece containing the reference are, and if none contains it the result is the
	 * fresh empty list.
	 */
	public static List<HashQuery> constructDecidedQueries(List<DirectedQuery> directedQueries,DirectedQuery referenceQuery,List<Union> unions){
		List<HashQuery> decidedQueries = new ArrayList<HashQuery>();
		
		if(unions.isEmpty()){
			// The double cast reuses the same list object, so removals and additions made by the
			// caller change directedQueries itself.
			decidedQueries = (List<HashQuery>)(List<?>) directedQueries;
		}
		else{
			decidedQueries = extractDecidedQueriesFromUnionBlocks(referenceQuery,decidedQueries,unions);
		}
		
		return decidedQueries;
	}
	
	// Merges the bodies of both patterns (braces stripped) into one query.
	public static String reconstructQuery(Element referencePattern,Element controlPattern){
		// Example: control { ?s <p> ?o } and reference { ?s ?q ?r } give roughly SELECT * WHERE {
		// ?s <p> ?o . ?s ?q ?r }, control body first.
		String query = "SELECT * WHERE {"+ controlPattern.toString().substring(1,controlPattern.toString().length()-1) +"."+ referencePattern.toString().substring(1,referencePattern.toString().length()-1) +"}";
		return query;
	}

	public static List<HashQuery> extractDecidedQueriesFromUnionBlocks(DirectedQuery referenceQuery,List<HashQuery> decidedQueries,List<Union> unions) {
		for(Union union:unions){
			List<UnionPiece> pieces = union.getPieces();
			for(UnionPiece unionPiece:pieces){
				// If several pieces have more than one query and contain the reference, the last
				// one in iteration order wins; contains relies on DirectedQuery.equals.
				if(unionPiece.getQueries().size()>1 && unionPiece.getQueries().contains(referenceQuery)){
					decidedQueries=unionPiece.getQueries();
				}
			}
		}
		return decidedQueries;
	}
	
	// True if any triple pattern has a non-variable subject, predicate or object.
	public static boolean findURI(DirectedQuery directedQuery){
		QueryAnalyzer analyzer = new QueryAnalyzer(ModelFactory.createDefaultModel());
		List<Triple> triples = analyzer.fillTriplePatternList(directedQuery.getQuery());
		for(Triple triple:triples){
			// Example: ?s <p> ?o has a fixed predicate and returns true; ?s ?p ?o alone returns
			// false, as does an empty triple list.
			if(!(triple.getSubject().isVariable() && triple.getPredicate().isVariable() && triple.getObject().isVariable()))
				return true;
		}
		return false;
	}
	
	/**
	 * Compares every pair of names with equals; either list empty gives false.
	 */
	public static boolean matchAnyVar(List<String> firstVars,List<String> secondVars){
		for(String firstVar:firstVars){
			for(String secondVar:secondVars){
				if(firstVar.equals(secondVar))
					return true;
			}
		}
		return false;
	}
	
	// Repeatedly merges an all-variable query with a query sharing a variable into a federated query.
	public static List<HashQuery> reorganizeQueries(List<DirectedQuery> directedQueries,boolean change,Model model,WodqaEngine wodqaEngine,ArrayList<HashQuery> hashQueries,List<Union> unions) throws Exception{
		// Base case: each remaining directed query not already present is appended after the
		// federated queries collected so far.
		if(!change){
			for(DirectedQuery directedQuery:directedQueries){
				if(!hashQueries.contains(directedQuery))
					hashQueries.add(directedQuery);
			}
			return hashQueries;
		}
		// After each merge the scan restarts through recursion, so index shifts caused by the
		// removals never affect this loop.
		for(int i=0;i<directedQueries.size();i++){
			DirectedQuery referenceQuery = directedQueries.get(i);
			// Only queries built solely of variables act as references.
			if(!findURI(referenceQuery)){
				List<HashQuery> decidedQueries = constructDecidedQueries(directedQueries,referenceQuery,unions);
				for(int j=0;j<decidedQueries.size();j++){
					DirectedQuery controlQuery = (DirectedQuery) decidedQueries.get(j);
					// A partner must differ from the reference, contain a fixed term and share at
					// least one result variable; with SELECT * the result variables are those of
					// the pattern.
					if(!controlQuery.equals(referenceQuery) && findURI(controlQuery) && (matchAnyVar(QueryFactory.create(referenceQuery.getQuery()).getResultVars(),QueryFactory.create(controlQuery.getQuery()).getResultVars()))){
						Element referencePattern = QueryFactory.create(referenceQuery.getQuery()).getQueryPattern();
						Element controlPattern = QueryFactory.create(controlQuery.getQuery()).getQueryPattern();
						String query = reconstructQuery(referencePattern, controlPattern);
						// Both queries leave the candidate list and the main list; when these are
						// the same list, the second pair of removals finds nothing.
						decidedQueries.remove(controlQuery);
						decidedQueries.remove(referenceQuery);
						directedQueries.remove(controlQuery);
						directedQueries.remove(referenceQuery);
						// The merged text is federated against the given model, and the returned
						// text becomes a FederatedQuery recorded in both hashQueries and the
						// candidate list.
						String federatedQueryTxt = wodqaEngine.federateQuery(model, query, true);
						FederatedQuery federatedQuery = new FederatedQuery(federatedQueryTxt);
						hashQueries.add(federatedQuery);
						decidedQueries.add(federatedQuery);
						return reorganizeQueries(directedQueries,true,model,wodqaEngine,hashQueries,unions);
					}	
				}
			}
		}
		// A full scan found no pair, so the next call takes the base case.
		return reorganizeQueries(directedQueries,false,model,wodqaEngine,hashQueries,unions);
	}

}
