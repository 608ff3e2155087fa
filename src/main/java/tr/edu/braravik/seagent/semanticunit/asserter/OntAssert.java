/*
 * Static entry points for test code that compare Jena ontology individuals, classes, properties
 * and literal lists, reporting mismatches as AssertionError for JUnit. Every method except
 * assertIndividualsLists builds a new Asserter for each call and hands the work to it, so no state
 * is kept from one call to the next. assertIndividualsLists does its own matching on top of
 * assertIndividualsEqual.
 */
package tr.edu.braravik.seagent.semanticunit.asserter;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;

import java.util.List;

import org.junit.Assert;

public class OntAssert {

	public static boolean assertIndividualsEqual(Individual expectedIndv,
			Individual actualIndv) {
		return new Asserter().assertIndividualsEqual(expectedIndv, actualIndv);
	}
	
	public static void assertIndividualsLists(List<RDFNode> expectedIndividualList,
			List<RDFNode> actualIndividualList) {
		// The size check runs first, so lists of different lengths fail with this exact message,
		// which a test compares word for word.
		if(expectedIndividualList.size() != actualIndividualList.size()){
			Assert.fail("Given individual lists size are not equal.");
		}
		// Matching ignores order: an actual node passes once some expected node compares equal
		// without throwing, and the boolean result is never read. Two empty lists pass without any
		// comparison.
		for (RDFNode actualNode : actualIndividualList) {
			for (int i = 0; i < expectedIndividualList.size(); i++) {
				try {
					RDFNode expectedNode = expectedIndividualList.get(i);
					assertIndividualsEqual(expectedNode.as(Individual.class), actualNode.as(Individual.class));
					break;
				}catch(AssertionError e){
					e.printStackTrace();
					// Reached only after the last expected node has also failed; Assert.fail
					// thrown here, inside the catch, is not caught again and ends the whole check.
					if(i >= expectedIndividualList.size() - 1)
						Assert.fail("Individual list aren't equal!");
				}
				
			}
		}
	}

	public static void assertLiteralLists(List<RDFNode> expectedList,
			List<RDFNode> actualList) {
		new Asserter().assertLiteralLists(expectedList, actualList);

	}

	public static boolean isObjectProperty(Property property) {
		return new Asserter().isObjectProperty(property);
	}

	public static String toSmartView(Individual individual) {
		return new Asserter().toSmartString(individual);
	}

	public static void assertClassesEqual(OntClass expected, OntClass actual) {
		new Asserter().assertClassesEqual(expected, actual);
	}

	public static void assertPropertyOfIndividuals(
			Individual expectedIndividual, Individual actualIndividual,
			Property prop) {
		new Asserter().checkProperty(expectedIndividual, actualIndividual, prop);
	}

	public static void assertPropertiesOfIndividuals(Individual expectedIndv,
			Individual actualIndv, List<Property> properties) {
		new Asserter().checkProperties(expectedIndv, actualIndv, properties);
	}


}
