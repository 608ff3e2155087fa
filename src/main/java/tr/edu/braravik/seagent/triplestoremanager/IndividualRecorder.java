/*
 * Stores an individual into a named graph of the SDB store, then, recursively, every non-literal
 * individual it points to. Each individual goes into the recorded list before its properties are
 * walked, and that list's contains check keeps shared or cyclic references from being walked
 * again. Each level takes its own graph manager from the handler, writes its statements, adds the
 * individual's imports and closes the manager.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;

import java.util.List;
import java.util.Vector;

public class IndividualRecorder {

    private final SDBHandler handler;
    private final Individual individual;
    /**
     * The list grows for as long as the recorder lives and is never cleared, so a second
     * addIndividual call skips individuals the first call already recorded.
     */
    private List<Individual> recorded;

    public IndividualRecorder(Individual individual, SDBHandler handler) {
        this.individual = individual;
        this.handler = handler;
        this.recorded = new Vector<Individual>();
    }

    public void addIndividual(String graphURI, Individual individual, boolean resolve) {
        this.getRecorded().add(individual);
        List<Statement> properties = individual.listProperties().toList();
        SDBGraphManager graphManager = getHandler().newGraphManager();
        for (Statement statement : properties) {
            addStatement(graphURI, statement, resolve, graphManager);
            RDFNode object = statement.getObject();
            // rdf:type objects are skipped so that class resources are not stored as individuals,
            // and literals have no properties to follow.
            if (!statement.getPredicate().equals(RDF.type) && !object.isLiteral() && !this.getRecorded().contains(object)) {
                addIndividual(graphURI, object.as(Individual.class), resolve);
            }
        }
        // Imports are added per individual after its own statements; outside a transaction every
        // recursive call opens and closes its own graph manager.
        getHandler().addImports(individual);
        getHandler().closeGraphManager(graphManager);
    }

    /**
     * Shorthand that passes resolve as true to every triple added.
     */
    public void addIndividual(String graphURI, Individual individual) {
        addIndividual(graphURI, individual, true);
    }

    public Individual getIndividual() {
        return individual;
    }

    private void addStatement(String graphURI, Statement statement, boolean resolve, SDBGraphManager graphManager) {
        graphManager.addTriple(graphURI, statement.asTriple(), resolve);
    }

    private SDBHandler getHandler() {
        return handler;
    }

    private List<Individual> getRecorded() {
        return recorded;
    }
}
