package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.query.Dataset;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.impl.ModelCom;
import com.hp.hpl.jena.sdb.SDBFactory;
import com.hp.hpl.jena.sdb.Store;
import com.hp.hpl.jena.sdb.graph.GraphSDB;
import com.hp.hpl.jena.sdb.store.DatabaseType;
import com.hp.hpl.jena.sdb.store.DatasetStore;
import com.hp.hpl.jena.sparql.core.Quad;
import com.hp.hpl.jena.update.GraphStore;
import com.hp.hpl.jena.update.UpdateAction;
import com.hp.hpl.jena.update.UpdateFactory;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.vocabulary.OWL;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import tr.edu.braravik.seagent.triplestoremanager.exception.NullElementException;
import tr.edu.braravik.seagent.triplestoremanager.graph.CloseListener;
import tr.edu.braravik.seagent.triplestoremanager.logger.TripleStoreLogger;

/**
 * Bir tane graph manager, bir tane sdb store nesnesi barindirir
 * ve bu store uzerindeki graph islemlerini yonetir.
 */
public class SDBGraphManager
{
	private GraphStore graphStore = null;
	
	/**
	 * Graph manager'in kullandigi SDB store nesnesidir.
	 * Baglanti kapatildiginda null yapilir.
	 */
	private Store sdbStore = null;

	private List<CloseListener> closeListeners;
	
	/**
	 * Ontologies being converted to models and resources whose triples are being collected, on the
	 * way down from the first call; a cycle among them ends where it meets one again.
	 */
	private List<String> convertingGraphs = new Vector<String>();
	
	private List<String> collectingResources = new Vector<String>();
	
	/**
	 * sdbStore is always null on entry, so the check always passes.
	 */
	public SDBGraphManager(Store store) {
		if (this.sdbStore == null) {
			this.sdbStore = store;
			this.graphStore = SDBFactory.connectGraphStore(this.sdbStore);
		}
	}
	
	public Store getSdbStore()
	{
		return this.sdbStore;
	}
	
	public void addImportedOntologies(OntModel ontModel, String uri) {
		List<OntModel> importedOntModels = getImportedOntologies(ontModel, uri);
		
		if (importedOntModels != null) {
			for (OntModel imported : importedOntModels) {
				ontModel.add(imported);
			}
		}
	}

	public void addTriple(Graph graph, String subjectURI, String propertyURI, String value) {
		Node objectNode = null;
		
		// Only a string with a URI scheme, such as "http:", becomes a URI node; a relative
		// reference or an unparseable string is stored as a literal.
		if (isURI(value))
			objectNode = Node.createURI(value);
		else
			objectNode = Node.createLiteral(value);
		
		graph.add(new Triple(Node.createURI(subjectURI), Node.createURI(propertyURI), objectNode));
	}
	
	public void addTriple(String graphURI, Triple newTriple, boolean resolve) {
		if (graphURI == null) {
			Node subject = newTriple.getSubject();
			// With resolve on and a URI subject, the triple goes into the graph named by the
			// subject's ontology URI; otherwise, with no graph URI given, it goes into the default
			// graph.
			if (subject.isURI() && resolve)
				// Triple'in eklenecegi graph belirtilmemisse
				// Subject'in URI'si kullanilir.
				graphURI = parseURI(subject.getURI());
		}
		getGraph(graphURI).add(newTriple);
	}
	
	public void addGraphToDefaultGraph(Graph graph) {
		Graph defaultGraph = getGraphStore().getDefaultGraph();
		defaultGraph.getBulkUpdateHandler().add(graph);
	}
	
	public void addTriple(Triple newTriple) {
		addTriple(null, newTriple, true);
	}

	public OntModel assignAllStatementsToModel(String resourceURI)
	{
		// 'resourceURI' nesnesinin ozelliklerini bir listeye cek
		List<Triple> allProperties = getAllProperties(resourceURI);
		
		// Bulunan tum triple'lari bir modele yukle
		OntModel tempModel =
			ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		for (int i = 0; i < allProperties.size(); i++)
			tempModel.add(tempModel.asStatement(allProperties.get(i)));
		
		return tempModel;
	}
	
	/**
	 * Throws early on null because Node.createURI needs a URI string.
	 */
	public boolean containsGraph(String graphURI)
	{
		if(graphURI == null)
			throw new NullPointerException("Graph URI is null.");
		
		return graphStore.containsGraph(Node.createURI(graphURI));
	}

	/**
	 * Bir graph nesnesindeki tum Triple nesnelerini listeler ve bunlari
	 * 'tripleListToStatementList' metodu ile Statement'lara cevirerek bir OntModel'e ekler.
	 * 'graphUri' verilmisse import edilen ontolojiler de modele eklenir.
	 * @param graph Donusturulecek graph.
	 * @param graphUri Graph'in URI'si; null olabilir.
	 * @return Jena tipinde OntModel nesnesi
	 */
	public OntModel convertToModel(Graph graph, String graphUri)
	{
		// Graph'taki tum triple'lari listele.
		List<Triple> tripleList =
			graph.find(null, null, null).toList();
	
		// Triple listesini Statement listesine donustur.
		List<Statement> statementList =
			tripleListToStatementList(tripleList);
		
		OntModel ontModel =
			ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		ontModel.add(statementList);
		
		if (graphUri != null)
			addImportedOntologies(ontModel, graphUri);
		
		return ontModel;
	}
	
	public Graph createGraph(String graphUri, Store store) {
		return new GraphSDB(store, Node.createURI(graphUri));
	}
	
	/**
	 * read only sorgulamak icindir.
	 */
	public ResultSet execSelect(Dataset dataset, String queryString) {
		Query query = QueryFactory.create(queryString);
		QueryExecution queryExecution = QueryExecutionFactory.create(query, dataset);

		return queryExecution.execSelect();
	}
	
	/**
	 * read only sorgulamak icindir.
	 */
	public ResultSet execSelect(String sparqlQuery)
	{
		return execSelect(getGraphStore().toDataset(), sparqlQuery);
	}
	
	/**
	 * Verilen SPARQL update sorgusunu graph store uzerinde calistirir.
	 */
	public void executeUpdateCommand(String sparqlUpdateQuery)
	{
		UpdateAction.execute(UpdateFactory.create(sparqlUpdateQuery), getGraphStore());
	}
	
	public List<Statement> getAllStatements(String rscURI)
	{
		return tripleListToStatementList(getAllProperties(rscURI));
	}
	
	public Graph getGraph(String graphURI)
	{
		Graph graph = null;
		
		if (graphURI == null) {
			// Graph URI verilmemisse default graph kullanilir.
			graph = graphStore.getDefaultGraph();
		} else {
			graph = graphStore.getGraph(Node.createURI(graphURI));
		}
		return graph;
	}
	
	/**
	 * 'graphURI' URI alanina ait graf nesnesini model'e cevirir. Import edilen
	 * ontolojilerdeki triple'lar da bu modele birlestirilir.
	 * Graph yoksa null doner.
	 */
	public OntModel getGraphModel(String graphURI)
	{
		OntModel model = null;
		
		// An ontology that is already being converted further up, as in an import cycle, gives no
		// model here.
		if (containsGraph(graphURI) && !convertingGraphs.contains(graphURI)) {
			convertingGraphs.add(graphURI);
			try {
				model = convertToModel(getGraph(graphURI), graphURI);
			} finally {
				convertingGraphs.remove(graphURI);
			}
		}
		
		return model;
	}
	
	/**
	 * Kaynagin icinde bulundugu graph nesnesini doner.
	 * Graph veritabaninda yoksa null doner.
	 */
	public Graph getGraphOfResource(String resourceURI)
	{
		String graphURI = parseURI(resourceURI);
		
		Graph graph = null;
		if (containsGraph(graphURI)) {
			graph = getGraph(graphURI);
		}
		
		return graph;
	}
	
	public GraphStore getGraphStore() {
		return this.graphStore;
	}
	
	/**
	 * Verilen URI'nin ait oldugu ontolojinin owl:imports ifadelerini 'model'e ekler
	 * ve import edilen ontolojilerin modellerini listeler.
	 * @param model Import ifadelerinin eklenecegi model.
	 * @param individualURI Ontolojisi aranacak kaynagin URI'si.
	 * @return Import edilen ontolojilerin modelleri.
	 */
	public List<OntModel> getImportedOntologies(OntModel model, String individualURI)
	{
		String graphURI = parseURI(individualURI);
		
		// The already resolved ontology URI is passed and getGraphOfResource resolves it once
		// more; if that graph is absent, graph is null and find throws a NullPointerException.
		Graph graph = getGraphOfResource(graphURI);
		
		// Tum import cagrilarini bu graphtan buluyoruz.
		List<Triple> importList = graph.find(
				Node.createURI(graphURI),
					Node.createURI(OWL.imports.getURI()),
						null).toList();
		
		List<Statement> stmtList = tripleListToStatementList(importList);
		model.add(stmtList);

		List<OntModel> modelList = new Vector<OntModel>();
		// getGraphModel calls addImportedOntologies again, so imports are followed recursively;
		// an import cycle ends at the ontology that is already being converted.
		for (Triple importStmt : importList)
		{
			OntModel graphModel =
					getGraphModel(importStmt.getObject().getURI());
			
			if (graphModel != null) {
				modelList.add(graphModel);
			}
		}
		
		return modelList;
	}
	
	/**
	 * 'graph' icerisindeki 'rscURI' olan bireyin tum ozelliklerini dondurur.
	 * @param graph Aranacak graph; null ise bos liste doner.
	 * @param rscURI Bireyin URI'si.
	 */
	public List<Statement> getIndividualProperties(Graph graph, String rscURI) {
		List<Statement> properties = new Vector<Statement>();
		
		if(graph != null) {
			// 'rscURI' subject'li triple'lari listele.
			ExtendedIterator<Triple> propTriples = graph.find(Node.createURI(rscURI), null, null);
			
			properties =
					tripleListToStatementList(propTriples.toList());
		}
		
		return properties;
	}

	/**
	 * Bireyin ozelliklerini ait oldugu graph icerisinden okur.
	 */
	public List<Statement> getIndividualProperties(String indvURI) {
		return getIndividualProperties(
				getGraphOfResource(indvURI), indvURI);
	}
	
	/**
	 * Verilen subject, predicate ve object ile eslesen statement'lari listeler.
	 * Subject null ise tum graph'larda aranir, degilse yalnizca subject'in ait oldugu graph'ta aranir.
	 * 
	 * @param subject Aranan statement'larin subject'i; null ise tum subject'leri kapsar.
	 * @param predicate Aranan statement'larin predicate'i.
	 * @param object Aranan statement'larin object'i.
	 * 
	 * @return Bulunan statement'larin listesi.
	 */
	public List<Statement> listTriples(Resource subject, Property predicate, RDFNode object) {
		List<Statement> statements = new Vector<Statement>();
		
		Node predicateNode = ModelCom.asNode(predicate);
		Node objectNode = ModelCom.asNode(object);
		
		if (subject == null) {
			// With no subject, all named graphs and the default graph are searched through their
			// quads.
			Iterator<Quad> quads = graphStore.find(Node.ANY, Node.ANY, predicateNode, objectNode);
			Model defaultModel = ModelFactory.createDefaultModel();
			while (quads.hasNext()) {
				Quad quad = quads.next();
				statements.add(defaultModel.asStatement(quad.asTriple()));
			}
		} else {
			// With a subject, only the subject's own ontology graph is searched; if that graph is
			// absent the result is empty.
			String graphURI = parseURI(subject.getURI());
			if (containsGraph(graphURI)) {
				Graph graph = getGraph(graphURI);
				List<Triple> tripleList = graph.find(
						ModelCom.asNode(subject),
							predicateNode,
								objectNode).toList();

				statements.addAll(tripleListToStatementList(tripleList));
			}
		}
		
		return statements;
	}

	private String parseURI(String resourceURI) {
		return new URIResolver(resourceURI).getOntologyURI();
	}
	
	public void query(String queryString)
	{
		Query query = QueryFactory.create(queryString);
		
		Dataset ds = DatasetStore.create(getSdbStore());
		
		QueryExecution qe = QueryExecutionFactory.create(query, ds);
		
		try {
			// The result set is consumed by nothing and closed immediately, so this only checks
			// that the query can be parsed and executed.
			qe.execSelect();
		} finally {
			qe.close() ;
		}
	}
	
	public void removeTripleFromGraph(String graphUri, Triple t)
	{
		Graph g = getGraph(graphUri);
		g.delete(t);
	}

	/**
	 * Triple listesini Statement listesine cevirir.
	 */
	public List<Statement> tripleListToStatementList(List<Triple> tripleList)
	{
		List<Statement> stmtList = new Vector<Statement>();
		Model defaultModel =
			ModelFactory.createDefaultModel();
		
		for (Triple triple : tripleList)
		{
			Statement stmt =
				defaultModel.asStatement(triple);
			stmtList.add(stmt);
		}
		
		return stmtList;
	}

	public void updateTriple(String graphUri, Triple oldTriple, Triple newTriple) throws NullElementException 
	{
		Graph graph = getGraph(graphUri);
		
		// Deletion and insertion happen only when the old triple exists; otherwise nothing changes
		// and NullElementException is thrown.
		if (graph.contains(oldTriple)) {
			graph.delete(oldTriple);
			graph.add(newTriple);
		} else
			throw new NullElementException(graphUri, oldTriple);
	}

	private List<Triple> getAllProperties(String rscURI)
	{
		List<Triple> listOfTriple = new Vector<Triple>();
		// A resource that is already being collected further up, as when resources of two graphs
		// refer to each other, adds nothing again.
		if (collectingResources.contains(rscURI))
			return listOfTriple;
		collectingResources.add(rscURI);
		try {
			listOfTriple.addAll(getProperties(rscURI));
		} finally {
			collectingResources.remove(rscURI);
		}
		return listOfTriple;
	}

	/**
	 * Kaynagin triple'larini ve URI/blank object'lerinin triple'larini toplar.
	 * Object ayni graph'ta subject olarak bulunmazsa kendi graph'inda aranir.
	 */
	private List<Triple> getProperties(String rscURI)
	{
		List<Triple> tripleList = new Vector<Triple>();
		// A resource whose graph is not stored, such as a vocabulary class, has no triples here.
		Graph graphOfResource = getGraphOfResource(rscURI);
		if (graphOfResource == null)
			return tripleList;
		ExtendedIterator<Triple> list = graphOfResource.find(Node.createURI(rscURI), null, null);
		while (list.hasNext()) {
			Triple triple = list.next();
			tripleList.add(triple);
			// The traversal goes one level deep within the same graph; objects found in this graph
			// are not expanded any further.
			if (!triple.getObject().isLiteral()) {
				Node subjectNode = triple.getObject();
				ExtendedIterator<Triple> objectAsSubjectList = graphOfResource.find(subjectNode, null, null);
				// When a non-literal object has no triples in this graph, the lookup recurses into
				// the object's own graph; a blank-node object has a null URI there.
				if (!objectAsSubjectList.hasNext()) {
					tripleList.addAll(getAllProperties(subjectNode.getURI()));
					continue;
				}
				while (objectAsSubjectList.hasNext()) {
					Triple objectResourceInCurrentGraph = objectAsSubjectList.next();
					tripleList.add(objectResourceInCurrentGraph);
				}
			}
		}
		return tripleList;
	}

	private boolean isURI(String uri)
	{
		try {
			if (new URI(uri).getScheme() != null)
				return true;
			return false;
		} catch (URISyntaxException e) {
			return false;
		}
	}

	public void closeConnection() {
		try {
			// The JDBC connection is captured before the store closes, because the store is nulled
			// after close.
			Connection sqlConnection = sdbStore.getConnection().getSqlConnection();
			// The store is closed for every database type except HSQLDB; the raw connection is
			// closed in all cases.
			if (!sdbStore.getDatabaseType().equals(DatabaseType.HSQLDB))
				sdbStore.close();
			
			sqlConnection.close();
			
			String pattern = "\"{1}\" has closed the \"{0}\" connection.";
			// Logging must come before sdbStore is nulled, because getSdbStore is read for the
			// database type here.
			TripleStoreLogger.getInstance().debug(MessageFormat.format(pattern, getSdbStore().getDatabaseType(), this));
			sdbStore = null;
			// Listeners fire only on a successful close; on SQLException the store stays set and
			// the manager remains in the connector's open list.
			notifyClose();
		} catch (SQLException e) {
			String pattern = "Connection could not be closed.";
			TripleStoreLogger.getInstance().error(pattern);
		}
	}
	
	private void notifyClose() {
		if (closeListeners != null) {
			for (CloseListener listener : closeListeners) {
				listener.closed(this);
			}
		}
	}

	private List<CloseListener> getCloseListeners() {
		if (closeListeners == null) {
			closeListeners = new Vector<CloseListener>();
		}
		return closeListeners;
	}

	public void addCloseListener(CloseListener closeListener) {
		if (!getCloseListeners().contains(closeListener))
			getCloseListeners().add(closeListener);
	}
	
	public void setAutoCommit(boolean autoCommit) {
		Connection sqlConnection = null;
		try {
			sqlConnection = getSdbStore().getConnection().getSqlConnection();
			// With autocommit off, the caller must commit or roll back on this same connection
			// before it closes.
			sqlConnection.setAutoCommit(autoCommit);
			String pattern = "Graph manager \"{0}\" has set auto commit fag of connection \"{1}\" as \"{2}\".";
			TripleStoreLogger.getInstance().getLogger().debug(
					MessageFormat.format(pattern, this, sqlConnection, Boolean.valueOf(autoCommit)));
		} catch (SQLException e) {
			String pattern = "Graph manager \"{0}\" could not set auto commit flag of connection \"{1}\" as \"{2}\".";
			TripleStoreLogger.getInstance().getLogger().warn(
					MessageFormat.format(pattern, this, sqlConnection, Boolean.valueOf(autoCommit)));
		}
	}

	/**
	 * Select'den farki result set degil model dondurmesidir.
	 */
	public Model execConstruct(String query)
	{
		return execConstruct(getGraphStore().toDataset(), query);
	}
	
	/**
	 * read only sorgulamak icindir.
	 */
	private Model execConstruct(Dataset dataset, String queryString)
	{
		Query query = QueryFactory.create(queryString);
		QueryExecution queryExecution = QueryExecutionFactory.create(query, dataset);

		Model model = queryExecution.execConstruct();
		// execConstruct reads the whole result into the model, so the execution can be closed
		// before the model is returned.
		queryExecution.close();
		
		return model;
	}

}
