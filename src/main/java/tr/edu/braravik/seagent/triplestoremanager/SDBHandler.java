package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.Ontology;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.sdb.store.DatabaseType;
import com.hp.hpl.jena.sdb.util.HSQLUtils;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.jolbox.bonecp.BoneCPDataSource;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tr.edu.braravik.seagent.triplestoremanager.command.InsertCommand;
import tr.edu.braravik.seagent.triplestoremanager.command.SelectCommand;
import tr.edu.braravik.seagent.triplestoremanager.exception.HandlerInTransactionException;
import tr.edu.braravik.seagent.triplestoremanager.logger.TripleStoreLogger;

/**
 * This class manages RDF stores. It is the first part of SDB apis, its second
 * part is the SDBGraphManager class. Handler creates connection pool to a
 * relational database on initializaton. This connection pool is used for
 * indicate connections to the relational database. When this class is being
 * disposed, it closes the connection pool and database if typeof database is
 * HSQLDB.
 * 
 * RDF store is handled by this class for following operations: 1)addIndividual,
 * 2)deleteIndividual and 3)getIndividual.
 * 
 * All operations are instant. For example, these methods of Individual class
 * calculate and return the result: listProperties, getProperty. Also, methds of
 * graph manager also related the instant operations. The aim of instant
 * operations is minimizing relational database and triple store model
 * interaction.
 * 
 * By default handler automatically commits transactions. The handler could be also make 
 * the transactional operations. So, if the user wants to make transactional operations,
 * these methods of this class should be used: beginTransaction, rollback and commit.
 * After beginning the transaction, hadler automatically participates the transaction.
 * 
 */
public class SDBHandler {

	/**
	 * Stores basic database connection parameters and creates a connection
	 * pool.
	 */
	private SDBConnector connector;

	/**
	 * Default value for max size of the connection pool.
	 */
	static public final int DEFAULT_MAX_CONNECTION_SIZE_OF_POOL = 20;

	/**
	 * Default value for minimum size of the connection pool.
	 */
	static public final int DEFAULT_MIN_CONNECTION_SIZE_OF_POOL = 5;

	/**
	 * Open result sets mapped to the graph managers which produced them.
	 */
	private Map<ResultSet, SDBGraphManager> openResultSetList;

	/**
	 * Transaction manager for handler methods.
	 */
	private DataSourceTransactionManager transactionManager;

	/**
	 * Keeps the open graph managers which have participated the transaction.
	 */
	private List<SDBGraphManager> transactionalGraphManagers;

	private TransactionStatus transaction;

	/**
	 * Constructor for SDBHandler class of SDB API.
	 * 
	 * @param jdbcURL
	 *            For example: "jdbc:mysql://localhost/". URL of the
	 *            relational database.
	 * @param userName
	 *            For example: "root". UserName of the relational database.
	 * @param password
	 *            For example: "secret". Password of the relational database.
	 * 
	 * @param dbType
	 *            For example: "DatabaseType.MySQL". Typeof the relatinal
	 *            database.
	 * @param minConnSizeOfPool
	 *            For example: "2". Minimum of the connection pool.
	 * @param maxConnSizeOfPool
	 *            For example: "5". Maximum of the connection pool.
	 */
	public SDBHandler(String jdbcURL, String userName, String password,
			DatabaseType dbType, int minConnSizeOfPool, int maxConnSizeOfPool) {
		this.connector = new SDBConnector(jdbcURL, userName, password, dbType,
				minConnSizeOfPool, maxConnSizeOfPool);
	}

	/**
	 * Constructor for SDBHandler class of SDB API.
	 * 
	 * @param jdbcURL
	 *            For example: "jdbc:mysql://localhost/". URL of the
	 *            relational database.
	 * @param userName
	 *            For example: "root". UserName of the relational database.
	 * @param password
	 *            For example: "secret". Password of the relational database.
	 * @param dbType
	 *            For example: "DatabaseType.MySQL". Typeof the relatinal
	 *            database. minConnSizeOfPool and maxConnSizeOfPool are created
	 *            by default values.
	 */
	public SDBHandler(String jdbcURL, String userName, String password,
			DatabaseType dbType) {
		this(jdbcURL, userName, password, dbType,
				DEFAULT_MIN_CONNECTION_SIZE_OF_POOL,
				DEFAULT_MAX_CONNECTION_SIZE_OF_POOL);
	}

	/**
	 * Delete operation of the SEAgent. Deletes given individual from the triple
	 * store.
	 * 
	 * @param deletedIndv
	 *            "Individual" to be deleted. This individual should exist in
	 *            the triple store models.
	 */
	public void deleteIndividual(Individual deletedIndv) {
		// The graph is derived from the individual's own URI, so an individual stored under a
		// different graph URI is not reached by these deletes.
		String subject = deletedIndv.getURI();
		String graphUri = new URIResolver(deletedIndv.getURI())
				.getOntologyURI();
		// First pass removes every triple where the individual is the subject; the second pass
		// removes triples that point at it as object, so no dangling references stay in that
		// graph.
		String deleteQuery = "DELETE <" + graphUri + "> {<" + subject
				+ "> ?p ?o} WHERE {GRAPH <" + graphUri + "> {<" + subject
				+ "> ?p ?o}}";
		// Each execDelete opens and closes its own graph manager, so outside a transaction the two
		// deletes commit separately and a failure in the second leaves the first applied.
		this.execDelete(deleteQuery);

		deleteQuery = "DELETE <" + graphUri + "> {?s ?p <" + subject
				+ ">} WHERE {GRAPH <" + graphUri + "> {?s ?p <" + subject
				+ ">}}";
		this.execDelete(deleteQuery);
	}

	/**
	 * This method can be used induvidually for adding import ontology.
	 * 
	 * @param individual
	 *            the individual to match with given ontologies
	 */
	public void addImports(Individual individual) {
		String ontologyURI = new URIResolver(individual.getURI())
				.getOntologyURI();
		// A URI with no resolvable ontology part adds no imports; an individual whose model lacks
		// the ontology resource is skipped the same way.
		if (ontologyURI != null) {
			Ontology ontology = individual.getOntModel()
					.getOntology(ontologyURI);
			if (ontology != null) {
				// Import statements are added with a null graph URI, leaving the choice of target
				// graph to the graph manager.
				addStatements(ontology.listProperties(OWL.imports).toList());
			}
		}
	}

	/**
	 * 
	 * Add operation of the SEAgent. Adds given individual to the store.
	 * 
	 * @param individual
	 *            "Individual" to be added. This individual should not exist in
	 *            the triple store models.
	 * 
	 * 
	 */
	public void addIndividual(Individual individual) {
		addIndividual(null, individual);
	}

	/**
	 * 
	 * Add operation of the SEAgent. Adds given individual to the store.
	 * 
	 * @param individual
	 *            "Individual" to be added. This individual should not exist in
	 *            the triple store models.
	 * @param resolve
	 *            if this value is true then the resolve operation will be made,
	 *            otherwise it won't be made.
	 */
	public void addIndividual(Individual individual, boolean resolve) {
		addIndividual(null, individual, resolve);
	}

	/**
	 * Add operation of the SEAgent. Adds given individual to the store by
	 * creating graph with given graph URI.
	 * 
	 * @param graphURI
	 *            Graph uri to be attached to given individual.
	 * @param individual
	 *            Individual which will be added to the store.
	 */
	public void addIndividual(String graphURI, Individual individual) {
		addIndividual(graphURI, individual, true);
	}

	private void addIndividual(String graphURI, Individual individual,
			boolean resolve) {
		IndividualRecorder recorder = new IndividualRecorder(individual,
				this);
		recorder.addIndividual(graphURI, individual, resolve);
	}

	/**
	 * Add given ontology model to the triple store.
	 * 
	 * @param ontModel
	 *            Ontology model to be added.
	 * @param graphURI
	 *            Graph URI to be attached to given ontology model.
	 */
	public void addModel(OntModel ontModel, String graphURI) {
		// Unlike the overload with a resolve flag, this lists the full ontology model, so inferred
		// and imported statements are stored too, always with resolve set to true.
		StmtIterator statements = ontModel.listStatements();
		SDBGraphManager graphManager = this.newGraphManager();
		while (statements.hasNext()) {
			Statement statement = statements.next();
			graphManager.addTriple(graphURI, statement.asTriple(), true);
		}
		this.closeGraphManager(graphManager);
	}

	/**
	 * Add given ontology model to the triple store.
	 * 
	 * @param ontModel
	 *            Ontology model to be added.
	 * @param graphURI
	 *            Graph URI to be attached to given ontology model.
	 * @param resolve
	 *            if this value is true then the resolve operation will be
	 *            made, otherwise it won't be made.
	 * 
	 */
	public void addModel(OntModel ontModel, String graphURI, boolean resolve) {
		// Only the base model is listed here, so statements from imported ontologies are not
		// copied into the graph.
		StmtIterator statements = ontModel.getBaseModel().listStatements();
		SDBGraphManager graphManager = this.newGraphManager();
		while (statements.hasNext()) {
			Statement statement = statements.next();
			graphManager.addTriple(graphURI, statement.asTriple(), resolve);
		}
		this.closeGraphManager(graphManager);
	}

	/**
	 * Executes given delete query. "!!!The query should be tested previously."
	 * 
	 * @param deleteQuery
	 *            Delete query to be executed.
	 */
	public void execDelete(String deleteQuery) {
		SDBGraphManager graphManager = this.newGraphManager();
		graphManager.executeUpdateCommand(deleteQuery);
		this.closeGraphManager(graphManager);
	}

	/**
	 * Executes given insert command.
	 * 
	 * @param command
	 *            The insert command to be executed.
	 */
	public void execInsert(InsertCommand command) {
		SDBGraphManager graphManager = this.newGraphManager();
		graphManager.executeUpdateCommand(command.generateCommand());
		this.closeGraphManager(graphManager);
	}

	/**
	 * Executes given select command. After that adds the generated result set to
	 * "openResultSetList" object. "!!!The command should be tested previously."
	 * 
	 * @param command
	 *            Select command which should include "Graph" or "From" clause
	 *            to indicate graph uri to be selected from.
	 * @return the result set of the select command
	 */
	public ResultSet execSelect(SelectCommand command) {
		return execSelect(command.generateCommand());
	}

	/**
	 * Executes given select query. After that adds the generated result set to
	 * "openResultSetList" object. "!!!The query should be tested previously."
	 * 
	 * @param query
	 *            Select query which should include "Graph" or "From" clause to
	 *            indicate graph uri to be selected from.
	 * @return the result set of the select query
	 */
	public ResultSet execSelect(String query) {
		// The graph manager is left open because the result set reads through its connection; it
		// is closed only when closeResultSet is called with this result set.
		SDBGraphManager graphManager = this.newGraphManager();
		ResultSet resultSet = graphManager.execSelect(query);
		// Result sets are map keys, so every one returned here stays referenced until
		// closeResultSet or dispose; callers that never close them keep a connection each.
		this.getOpenResultSetList().put(resultSet, graphManager);
		return resultSet;
	}

	/**
	 * Getter for open result set list.
	 * 
	 * @return open result set list which are produced from this handler.
	 */
	public Map<ResultSet, SDBGraphManager> getOpenResultSetList() {
		// Created lazily, so the field stays null until the first select or lookup, and dispose
		// checks for null before clearing it.
		if (this.openResultSetList == null) {
			this.openResultSetList = new HashMap<ResultSet, SDBGraphManager>();
		}
		return this.openResultSetList;
	}

	/**
	 * Formats the store. Deletes all data in triple store models. !!!WARNING
	 * 
	 */
	public void formatStore() {
		this.getConnector().formatDatabase();
	}

	/**
	 * 
	 * 
	 * @return connection pool of SDBHandler.
	 */
	public SDBConnector getConnector() {
		return this.connector;
	}

	/**
	 * Creates new SDBGraphManager object with connector object of this object.
	 * 
	 * @return graph manager object to manage single graph for this store
	 *         handler.
	 */
	public SDBGraphManager newGraphManager() {
		// Inside a transaction the parked manager is reused: a second store on the transaction's
		// connection would drop the first one's loader tables, which commits on MySQL.
		if (isInTransaction() && !getTransactionalGraphManagers().isEmpty()) {
			return getTransactionalGraphManagers().get(0);
		}
		SDBGraphManager newGraphManager = this.connector.newGraphManager();
		// Inside a transaction each new manager is switched off auto-commit so its work joins the
		// open transaction instead of committing on its own.
		if (isInTransaction()) {
			newGraphManager.setAutoCommit(false);
		}
		return newGraphManager;
	}

	/**
	 * Returns individual which exists in our store with given URI. The returned
	 * ontology model of individual includes imported ontologies from source
	 * ontology. The aim of created ontology model is: The created individual
	 * should be properly processed. If you want the get the individual without
	 * imported ontologies, then graph model of individual should be obtained.
	 * 
	 * @param individualURI
	 *            Uri of the requested individual. For example
	 *            "seagent://provider/ontology.owl#Sefiller".
	 * @return individual with all properties which exists in triple store with
	 *         given the individual URI.
	 */
	public Individual getIndividual(String individualURI) {
		return getIndividual(individualURI, newOntModel());
	}

	/**
	 * Returns individual which exists in our store with given URI. If there is
	 * more than one graphs which contains this individual then selecting source
	 * graph consists with the given ontology uri. If ontology uri is null then
	 * getting graph of the individual is consists with resourceURI. The
	 * returned ontology model of individual includes imported ontologies from
	 * source ontology. The aim of created ontology model is: The created
	 * individual should be properly processed. If you want the get the
	 * individual without imported ontologies, then graph model of individual
	 * should be obtained.
	 * 
	 * @param ontologyURI
	 *            Ontology uri in which given individual exists. This method
	 *            returns correct ontology which includes given individual in
	 *            case of duplicating.
	 * 
	 * @param resourceURI
	 *            Uri of the requested individual. For example
	 *            "seagent://provider/ontology.owl#Sefiller".
	 * @return individual or null if there isn't an individual with given URI.
	 */
	public Individual getIndividual(String ontologyURI, String resourceURI) {
		Graph graph = null;
		SDBGraphManager graphManager = this.newGraphManager();
		// If there is more than one graphs which contains the resource then the
		// correct ontology could be selected according to given ontology uri.
		if (ontologyURI != null) {
			// With an ontology URI the graph lookup uses it instead of the resource URI, which
			// picks the right graph when the resource appears in more than one.
			graph = graphManager.getGraphOfResource(ontologyURI);
		} else {// Without an ontology uri, the graph is found from the
				// resource uri itself.
			graph = graphManager.getGraphOfResource(resourceURI);
		}

		List<Statement> statements = graphManager.getIndividualProperties(
				graph, resourceURI);
		Individual newIndividual = null;
		// An empty property list gives null rather than an empty individual.
		if (statements.size() != 0) {
			newIndividual = createIndividual(resourceURI, statements,
					newOntModel());
		}
		// The graph manager is closed on the normal path only; an exception above leaves it open.
		this.closeGraphManager(graphManager);
		return newIndividual;
	}

	/**
	 * Returns ontology model of individual which doesn't include imported
	 * ontologies from source ontology.
	 * 
	 * @param indvURI
	 *            Uri of the requested individual.
	 * 
	 * @return ontology model of individual
	 */
	public OntModel getModelGraphOfIndividual(String indvURI) {
		SDBGraphManager graphManager = this.newGraphManager();
		Graph graphOfIndividual = graphManager.getGraphOfResource(indvURI);
		OntModel convertedModel = graphManager.convertToModel(graphOfIndividual,
				new URIResolver(indvURI).getOntologyURI());
		this.closeGraphManager(graphManager);
		return convertedModel;
	}

	/**
	 * Returns ontology model in which given individual exists. From the model
	 * of the individual, all import properties (ontologies) are included. The
	 * aim of this method is maybe you want to see all data of individual.
	 * Individual URI of this request is given as a parameter.
	 * 
	 * @param individualUri
	 *            Individual uri of the requeste model.
	 * @return ontology model.
	 */
	public OntModel getModelOfIndividual(String individualUri) {
		// Null when no individual with this URI exists.
		Individual individual = getIndividual(individualUri);
		return individual == null ? null : individual.getOntModel();
	}

	/**
	 * If a property type is URI for the individual, a new individual will be
	 * created recursively and then defined as the property.
	 * 
	 * @param individualURI
	 *            URI of the resolved individual in model.
	 * 
	 * @return individual with recursively created individuals
	 */
	public Individual resolveIndividual(String individualURI) {
		return resolveIndividual(individualURI, newOntModel());
	}

	private void addStatements(List<Statement> statements) {
		SDBGraphManager graphManager = this.newGraphManager();
		for (Statement statement : statements) {
			graphManager.addTriple(null, statement.asTriple(), true);
		}
		this.closeGraphManager(graphManager);
	}

	/**
	 * Every statement, including the rdf:type one, is copied onto the individual; with no rdf:type
	 * statement null is returned even if other properties exist.
	 */
	private Individual createIndividual(String individualURI,
			List<Statement> statements, OntModel modelToCreate) {
		if (statements.size() == 0) {
			return null;
		}
		Individual individual = null;

		// Get type of the individual();
		Statement typeStmt = getTypeStatement(statements);
		if (typeStmt != null) {
			individual = modelToCreate.createIndividual(individualURI, typeStmt
					.getObject().asResource());
			for (Statement statement : statements) {
				individual.addProperty(statement.getPredicate(), statement
						.getObject());
			}
			return individual;
		}
		return individual;
	}

	private Individual getIndividual(String individualURI,
			OntModel modelToCreateIndv) {
		Individual newIndividual = null;
		List<Statement> indvProperties = null;
		if (individualURI == null) {
			return newIndividual;
		}
		SDBGraphManager graphManager = this.newGraphManager();
		indvProperties = graphManager.getIndividualProperties(individualURI);

		if (indvProperties.size() != 0) {
			newIndividual = createIndividual(individualURI, indvProperties,
					modelToCreateIndv);
		}
		// Imported ontologies are added to the individual's own model, so the returned model holds
		// both the individual and its imports.
		if (newIndividual != null) {
			graphManager.addImportedOntologies(newIndividual.getOntModel(),
					individualURI);
		}
		this.closeGraphManager(graphManager);
		return newIndividual;
	}

	private Statement getTypeStatement(List<Statement> statements) {
		Statement typeStmt = null;
		for (Statement statement : statements) {
			// Returns the first match in list order, so with several types the chosen one depends
			// on the order the graph manager returned.
			if (statement.getPredicate().equals(RDF.type)) {
				typeStmt = statement;
				break;
			}
		}
		return typeStmt;
	}

	private OntModel newOntModel() {
		return ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
	}

	/**
	 * All recursively resolved individuals are created in the same model, so resources referenced
	 * by several properties are merged there.
	 */
	private Individual resolveIndividual(String individualURI,
			OntModel modelToCreate) {
		Individual individual = getIndividual(individualURI, modelToCreate);
		if (individual != null) {
			List<Statement> propertyList = individual.listProperties().toList();
			for (Statement statement : propertyList) {
				// Literals, rdf:type objects and objects already typed in the model (so already
				// resolved) are skipped; every other object is fetched recursively.
				if (!statement.getObject().isLiteral()
						&& !statement.getPredicate().equals(RDF.type)
						&& !modelToCreate.contains(statement.getObject()
								.asResource(), RDF.type)) {
					// A blank-node object has a null URI, and getIndividual returns null for it,
					// which ends that branch.
					resolveIndividual(statement.getObject().asResource()
							.getURI(), modelToCreate);
				}
			}
			return individual;
		}
		return individual;
	}

	/**
	 * Closes this object. All managers which are created on this object will be
	 * disposed. If type of database management system is HSQLDB, then data
	 * source will be shutdown. It has to be shutdown. Otherwise, the datas
	 * which are already stored in store won't be saved in the database.
	 * 
	 */
	public void dispose() {
		// The HSQLDB shutdown must run before the connector is disposed, because it needs the
		// connector's data source.
		closeHSQLStore();
		disposeWithoutClosing();
	}

	/**
	 * Disposes this object without closing.
	 * 
	 */
	public void disposeWithoutClosing() {
		{
			String pattern = "SDBHandler \"{0}\" will dispose its connector.";
			TripleStoreLogger.getInstance()
					.debug(MessageFormat.format(pattern, this));
			// The connector is disposed first and set to null, so any later call that reaches the
			// connector, such as the rollback below, goes through a handler with no connector.
			connector.dispose();
			connector = null;
		}

		if (this.openResultSetList != null) {
			String message = "SDBHandler \"{0}\" will clear its open resultset list.";
			TripleStoreLogger.getInstance().debug(
					MessageFormat.format(message, this));
			this.openResultSetList.clear();
			this.openResultSetList = null;
		}

		if (this.transactionalGraphManagers != null) {
			String message = "SDBHandler \"{0}\" will clear its transactional graph manager list.";
			TripleStoreLogger.getInstance().debug(
					MessageFormat.format(message, this));
			this.transactionalGraphManagers.clear();
			this.transactionalGraphManagers = null;
		}

		// An open transaction is rolled back, but the transactional manager list was already
		// cleared above, so those managers are not closed by this rollback.
		if (this.transaction != null) {
			String message = "SDBHandler \"{0}\" will rollback the transaction \"{1}\".";
			TripleStoreLogger.getInstance().debug(
					MessageFormat.format(message, this, this.transaction));
			this.rollback();
		}

		if (this.transactionManager != null) {
			this.transactionManager = null;
		}
	}

	/**
	 * Delete operation which deletes the given statement from the given graph
	 * and adds given literal to the given graph.
	 * 
	 * @param graphURI
	 *            the graph which has given statement
	 * @param statement
	 *            statement to be deleted
	 * @param literal
	 *            literal to be added
	 */
	public void updateStatement(String graphURI, Statement statement,
			RDFNode literal) {
		// A null graph URI falls back to the ontology URI derived from the statement's subject.
		if (graphURI == null) {
			graphURI = new URIResolver(statement.getSubject().getURI())
					.getOntologyURI();
		}
		Triple triple = statement.asTriple();
		SDBGraphManager graphManager = newGraphManager();
		// The old triple is removed before the replacement is added; outside a transaction these
		// are separate updates.
		graphManager.removeTripleFromGraph(graphURI, triple);
		Triple newTriple = new Triple(statement.getSubject().asNode(), statement
				.getPredicate().asNode(), literal.asNode());
		graphManager.addTriple(graphURI, newTriple, true);
		closeGraphManager(graphManager);
	}

	/**
	 * This method removes given individual from the store with the ontology
	 * model which exists in source ontology and then add again new born
	 * individual to the store.
	 * 
	 * @param indvToAdd
	 *            individual to be updated
	 */
	public void updateIndividual(Individual indvToAdd) {
		// The stored version is read first to find what to delete; if none exists, the individual
		// is only added.
		Individual indvToDelete = this.getIndividual(indvToAdd.getURI());
		if (indvToDelete != null)
			this.deleteIndividual(indvToDelete);
		this.addIndividual(indvToAdd, true);
	}

	@Deprecated
	public void closeConnection() {
		dispose();
	}

	@Deprecated
	public SDBGraphManager getGraphManager() {
		return this.newGraphManager();
	}

	/**
	 * Finds ontology model which is specified by an uri in store.
	 * 
	 * @param graphURI
	 *            uri of ontology to be found
	 * 
	 * @return ontology model or null
	 */
	public OntModel getOntology(String graphURI) {
		SDBGraphManager graphManager = this.newGraphManager();
		OntModel ontModel = graphManager.getGraphModel(graphURI);
		this.closeGraphManager(graphManager);
		return ontModel;
	}

	/**
	 * Closes open result set. If no result set list contains given result set,
	 * the request has no result.
	 * 
	 * @param resultSet
	 *            result set to be closed
	 */
	public void closeResultSet(ResultSet resultSet) {
		Map<ResultSet, SDBGraphManager> resultSetList = this
				.getOpenResultSetList();
		if (resultSetList.containsKey(resultSet)) {
			SDBGraphManager graphManager = resultSetList.get(resultSet);
			this.closeGraphManager(graphManager);
			resultSetList.remove(resultSet);
		}
	}

	void closeGraphManager(SDBGraphManager graphManager) {
		// Outside a transaction the connection is closed at once; inside one it is kept open and
		// parked once so commit or rollback can close it after the transaction ends.
		if (isInTransaction() == false) {
			graphManager.closeConnection();
		} else if (!this.getTransactionalGraphManagers().contains(graphManager)) {
			this.getTransactionalGraphManagers().add(graphManager);
			String pattern = "Graph manager \"{0}\" has been added to transactional "
					+ "graph manager list.";
			TripleStoreLogger.getInstance().getLogger().trace(
					MessageFormat.format(pattern, graphManager));
		}
	}

	/**
	 * Starts transaction. If this handler is already in transaction, then a
	 * HandlerInTransactionException will be thrown. So, this method requires
	 * transaction exception handling.
	 * 
	 * @return new transaction status
	 * @throws HandlerInTransactionException
	 *             if this handler is already in transaction
	 */
	public TransactionStatus beginTransaction()
			throws HandlerInTransactionException {
		// Only one transaction per handler is kept in the transaction field, so a second begin is
		// refused.
		if (this.isInTransaction() == true) {
			String pattern = "Handler \"{0}\" is already in transaction.";
			String message = MessageFormat.format(pattern, this);
			TripleStoreLogger.getInstance().getLogger().error(message);
			throw new HandlerInTransactionException(message);
		}
		// Isolation is repeatable read with a 10 second timeout and required propagation.
		this.transaction = beginTransaction(createTransactionDefinition());
		return this.transaction;
	}

	/**
	 * All operations of this object will be performed in transactional way.
	 * But, the best effort is to use this method carefully as possible as
	 * possible. TransactionDefinition object should be given here.
	 * 
	 * @param transactionDefinition
	 *            previously created transaction definition. This object should
	 *            have at least isolation level and timout values.
	 * @return new transaction status
	 * 
	 */
	public TransactionStatus beginTransaction(
			TransactionDefinition transactionDefinition) {
		// The status is stored, so the handler's operations join this transaction until commit or
		// rollback.
		this.transaction = getTransactionManager().getTransaction(
				transactionDefinition);
		return this.transaction;
	}

	/**
	 * Isolation level is set as "REPEATABLE_READ" and timout is set as 10 second
	 * in this method. You should use set methods of DefaultTransactionDefinition
	 * class for modifying the transaction definition.
	 */
	private DefaultTransactionDefinition createTransactionDefinition() {
		DefaultTransactionDefinition td = new DefaultTransactionDefinition(
				TransactionDefinition.PROPAGATION_REQUIRED);
		td.setIsolationLevel(TransactionDefinition.ISOLATION_REPEATABLE_READ);
		td.setTimeout(10);
		return td;
	}

	/**
	 * Rolls back transactional operations of this object. Closes transactional
	 * graph manager list of this object.
	 */
	public void rollback() {
		// Both rollback and commit assume an open transaction; calling either with none passes a
		// null status to the transaction manager.
		getTransactionManager().rollback(transaction);
		transaction = null;
		this.closeTransactionalGraphManagers();
	}

	/**
	 * Commits transactional operations of this object.
	 */
	public void commit() {
		getTransactionManager().commit(transaction);
		transaction = null;
		this.closeTransactionalGraphManagers();
	}

	/**
	 * Close all graph managers of this object. And then clear transactional
	 * graph manager list.
	 */
	private void closeTransactionalGraphManagers() {
		for (SDBGraphManager sdbGraphManager : getTransactionalGraphManagers()) {
			// Auto-commit is restored before closing so the pooled connection is returned in its
			// default mode.
			sdbGraphManager.setAutoCommit(true);
			sdbGraphManager.closeConnection();
		}
		getTransactionalGraphManagers().clear();
	}

	/**
	 * Checks this object is running in a transaction.
	 * 
	 * @return true if this object is running in a transaction or else false is
	 *         returned.
	 */
	private boolean isInTransaction() {
		if (transaction != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Getter for transaction manager of this object.
	 * 
	 * 
	 * @return transaction manager object which is attached to the datasource of
	 *         this object.
	 */
	public DataSourceTransactionManager getTransactionManager() {
		if (this.transactionManager == null) {
			this.transactionManager = new DataSourceTransactionManager(
					getConnector().getDataSource());
			// Nested transactions are disabled, matching the single transaction field.
			transactionManager.setNestedTransactionAllowed(false);
		}
		return this.transactionManager;
	}

	private List<SDBGraphManager> getTransactionalGraphManagers() {
		if (this.transactionalGraphManagers == null) {
			this.transactionalGraphManagers = new Vector<SDBGraphManager>();
		}
		return this.transactionalGraphManagers;
	}

	private void closeHSQLStore() {
		// Only HSQLDB is shut down explicitly; its data are not kept otherwise. Other databases
		// are left to the pool.
		if (getConnector().getStoreDesc().getDbType().equals(
				DatabaseType.HSQLDB)) {
			BoneCPDataSource dataSource = getConnector().getDataSource();
			{
				String pattern = "Handler \"{0}\" will shutdown the data source \"{1}\".";
				TripleStoreLogger.getInstance().getLogger().trace(
						MessageFormat.format(pattern, this, dataSource
								.getJdbcUrl()));
			}
			try {
				com.hp.hpl.jena.sdb.sql.SDBConnection sdbConn = new com.hp.hpl.jena.sdb.sql.SDBConnection(
						dataSource);
				HSQLUtils.shutdown(sdbConn);
				sdbConn.close();
				{
					String msg = "Handler \"{0}\" has been shutdown the data source \"{1}\".";
					TripleStoreLogger.getInstance().getLogger().trace(
							MessageFormat.format(msg, this, dataSource
									.getJdbcUrl()));
				}
			} catch (SQLException e) {
				String msg = "A problem has occured while trying to create a connection"
						+ " to shutdown data source.";
				TripleStoreLogger.getInstance().getLogger().error(
						MessageFormat.format(msg, dataSource.getJdbcUrl()));
			}
		}
	}

	/**
	 * Executes the given query on triple store model and get the result of the
	 * construct operation as ontology model.
	 * 
	 * @param query
	 *            query to be tested. Query should be "Construct" type query. The
	 *            returned data is in form of model. So, if other query types are
	 *            used, the returned data won't be consistent.
	 * @return ontology model which occurs as the result of construct query.
	 */
	public Model execConstruct(String query) {
		SDBGraphManager graphManager = this.newGraphManager();
		Model model = graphManager.execConstruct(query);
		this.closeGraphManager(graphManager);
		return model;
	}

	/**
	 * Getter for default graph model. The triple store includes one default
	 * graph, as well as zero or more graphs, that constitute the whole triple
	 * store model. Default graph is without a name, i.e. the graph is accessible
	 * directly as opposed to being attached to a name (Jena default graph model
	 * doesn't include imported ontologies from source ontology).
	 * 
	 * @return graph model of default graph
	 */
	public OntModel getDefaultGraphModel() {
		SDBGraphManager graphManager = this.newGraphManager();
		Graph graph = graphManager.getGraphStore().getDefaultGraph();
		OntModel ontModel = graphManager.convertToModel(graph, null);
		this.closeGraphManager(graphManager);
		return ontModel;
	}

	/**
	 * This method retrieves individual from the default graph. Default graph of
	 * the store
	 * 
	 * @param individualURI
	 *            uri of the individual to be retrieved.
	 * @return retrieved individual. Retrieved individuals doesn't include
	 *         imported ontologies from source ontology.
	 */
	public Individual getIndividualFromDefaultGraph(String individualURI) {
		OntModel ontologyModel = ModelFactory
				.createOntologyModel(OntModelSpec.OWL_MEM);

		SDBGraphManager graphManager = this.newGraphManager();
		ExtendedIterator<Triple> properties = graphManager.getGraphStore()
				.getDefaultGraph().find(Node.createURI(individualURI), null,
						null);
		while (properties.hasNext()) {
			Triple triple = properties.next();
			// Subject and predicate are rebuilt from their URIs, so blank-node subjects and
			// language tags or datatypes beyond what createTypedLiteral infers from the value are
			// not kept.
			Resource subjectRsc = ResourceFactory
					.createResource(triple.getSubject().getURI());
			Property predicatePrp = ResourceFactory.createProperty(triple
					.getPredicate().getURI());
			Node objectNode = triple.getObject();
			RDFNode objectValue = null;
			if (objectNode.isLiteral()) {
				objectValue = ResourceFactory.createTypedLiteral(objectNode
						.getLiteral().getValue());
			} else {
				objectValue = ResourceFactory
						.createResource(objectNode.getURI());
			}

			ontologyModel.add(ontologyModel.createStatement(subjectRsc,
					predicatePrp, objectValue));
		}
		this.closeGraphManager(graphManager);
		// When nothing matches, the model is empty and converting the resource to an Individual
		// may fail.
		return ontologyModel.getResource(individualURI).as(Individual.class);
	}

	/**
	 * Copies triple store model of the given handler to the triple store model
	 * of this handler.
	 * 
	 * @param handlerToCopy
	 *            handler to be copied
	 */
	public void copy(SDBHandler handlerToCopy) {
		SDBGraphManager graphManagerToCopy = handlerToCopy.newGraphManager();
		Graph graphToCopy = graphManagerToCopy.getGraphStore()
				.getDefaultGraph();
		// An open transaction of this handler is joined and left to its caller; otherwise the copy
		// runs in a transaction of its own, begun before the target manager is made so that the
		// manager's write joins it.
		boolean inTransaction = this.isInTransaction();
		try {
			if (!inTransaction)
				this.beginTransaction();
			SDBGraphManager thisGraphManager = this.newGraphManager();
			thisGraphManager.addGraphToDefaultGraph(graphToCopy);
			this.closeGraphManager(thisGraphManager);
			if (!inTransaction)
				this.commit();
		} catch (HandlerInTransactionException e) {
			this.rollback();
		}
		handlerToCopy.closeGraphManager(graphManagerToCopy);
	}

	/**
	 * Adds given graph to the store.
	 * 
	 * @param graph
	 *            graph to be added
	 * @param graphURI
	 *            uri which is used to create graph in store. If there is
	 *            already the given uri then nothing will be created
	 */
	public void addGraph(Graph graph, String graphURI) {
		// An open transaction of this handler is joined and left to its caller; otherwise the graph
		// is added in a transaction of its own, begun before the manager is made so that the
		// manager's write joins it.
		boolean inTransaction = this.isInTransaction();
		try {
			if (!inTransaction)
				this.beginTransaction();
			SDBGraphManager thisGraphManager = this.newGraphManager();
			Graph graphToAdd = null;
			if (graphURI == null) {
				graphToAdd = thisGraphManager.getGraphStore().getDefaultGraph();
			} else {
				// A graph with this URI is reused if present, so added triples are merged into its
				// existing content.
				if (thisGraphManager.containsGraph(graphURI)) {
					graphToAdd = thisGraphManager.getGraph(graphURI);
				} else {
					graphToAdd = thisGraphManager.createGraph(graphURI,
							thisGraphManager.getSdbStore());
				}
			}
			graphToAdd.getBulkUpdateHandler().add(graph);
			this.closeGraphManager(thisGraphManager);
			if (!inTransaction)
				this.commit();
		} catch (HandlerInTransactionException e) {
			this.rollback();
		}
	}
}
