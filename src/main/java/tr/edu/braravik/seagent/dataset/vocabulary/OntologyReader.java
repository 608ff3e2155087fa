package tr.edu.braravik.seagent.dataset.vocabulary;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.io.File;

/**
 * A reading class for get Ontology Classes.
 */
public class OntologyReader {

    /**
     * Read owl file and return an {@link OntModel}.
     * 
     * @param filePath owl file
     * @return {@link OntModel}
     */
    public static OntModel convertFileToModel(String filePath) {

        // OWL_MEM gives an in-memory OWL model with no reasoner attached.
        OntModel ontModel = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
        // The path is turned into a file URI so that relative paths resolve against the working
        // directory before Jena reads them.
        ontModel.read(new File(filePath).toURI().toString());
        return ontModel;
    }
}
