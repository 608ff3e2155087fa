/*
 * Compares two Jena ontology individuals for tests and fails through JUnit with a message that
 * chains the individuals and properties leading to the difference. assertIndividualsEqual matches
 * the rdf:type URIs and then runs checkProperty for each property declared directly on the actual
 * individual's class. checkProperty sorts the values into class, individual or literal lists and
 * compares them; individual lists recurse back into assertIndividualsEqual through contains.
 * superPropertyTypes is state shared across that recursion: it holds the top class name and the
 * object properties on the current path, and a property already in it is not examined again.
 */
package tr.edu.braravik.seagent.semanticunit.asserter;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Assert;

import tr.edu.braravik.seagent.semanticunit.logger.SemanticUnitLogger;

public class Asserter {

	/**
	 * Callers save its size before a nested comparison and cut it back afterwards with
	 * setSuperPropertyList, so entries last only while their branch is being compared.
	 */
	private ArrayList<String> superPropertyTypes = new ArrayList<String>();

	/**
	 * Individuals whose form toSmartString is building, outermost first.
	 */
	private ArrayList<Resource> smartStringPath = new ArrayList<Resource>();

	public Asserter() {
		super();
		superPropertyTypes.clear();
	}

	/**
	 * Returns true or throws AssertionError; it never returns false.
	 */
	protected boolean assertIndividualsEqual(Individual expectedIndv, Individual actualIndv) {

		if (expectedIndv == null) {
			Assert.fail("Expected individual is null!");
		}

		if (actualIndv == null) {
			Assert.fail("Actual individual is null!");
		}

		if (expectedIndv == actualIndv) {
			Assert.assertTrue(true);
		}

		assertTypes(expectedIndv, actualIndv);

		// TODO Simdilik sadece en tepedeki turleri dikkate aliyoruz.
		// Bu asamada baska soz konusu olamaz.
		if (superPropertyTypes.size() == 0) {
			// Only the outermost call finds the list empty and records the top class name; nested
			// calls reached through contains add nothing here.
			superPropertyTypes.add(expectedIndv.getOntClass().getLocalName());
		}

		if (actualIndv.getProperty(RDF.type) != null) {
			// With true, only properties declared directly on the class are listed, not inherited
			// ones.
			List<OntProperty> properties = actualIndv.getOntClass().listDeclaredProperties(true).toList();

			for (int i = 0; i < properties.size(); i++) {
				OntProperty property = properties.get(i);
				// checkProperty throws on the first mismatch, so later properties are not checked.
				checkProperty(expectedIndv, actualIndv, property);
			}

		} else
			Assert.fail(MessageFormat.format("{0} has no RDF.type property.", actualIndv.getURI()));

		return true;
	}

	/**
	 * Only the sizes and the membership of each value in the other list are checked.
	 */
	protected void assertLiteralLists(List<RDFNode> expectedList, List<RDFNode> actualList) {
		if (expectedList.size() != actualList.size()) {
			Assert.fail("Size of the lists are not same:" + toList(expectedList) + "<->" + toList(actualList));
		}

		for (int i = 0; i < expectedList.size(); i++) {
			// Literals match by the string form of their values, so an integer 5 and the string
			// "5" are equal. Checking both directions at each index makes ["a","a"] against
			// ["a","b"] fail at index 1, where "b" is not in the expected list.
			Literal value = expectedList.get(i).as(Literal.class);

			if (!contains(actualList, value) || !contains(expectedList, actualList.get(i).as(Literal.class))) {
				Assert.fail("The lists are not same:" + toList(expectedList) + "<->" + toList(actualList));
			}
		}

		SemanticUnitLogger.getInstance()
				.debug("Property values are equal:" + toList(expectedList) + "<->" + toList(actualList));

	}

	/**
	 * Passes on the first element of actualList that assertIndividualsEqual accepts, and throws an
	 * AssertionError prefixed with the expected local name when the last one fails.
	 */
	protected void contains(List<RDFNode> actualList, Individual expectedValue) throws AssertionError {

		for (int i = 0; i < actualList.size(); i++) {
			int superPropertyListSize = superPropertyTypes.size();
			RDFNode rdfNode = actualList.get(i);
			Individual valueInList = rdfNode.as(Individual.class);
			try {
				assertIndividualsEqual(expectedValue, valueInList);
				break;
			} catch (AssertionError e) {
				// Cuts back what the failed attempt recorded, so the next element isn't compared
				// with properties wrongly marked as already on the path.
				setSuperPropertyList(superPropertyListSize);

				if (i < (actualList.size() - 1)) {
					continue;
				} else {
					String failureMessage = expectedValue.getLocalName() + "->" + e.getMessage();
					throw new AssertionError(failureMessage);

				}
			}

		}

		SemanticUnitLogger.getInstance().debug("Found: " + toSmartString(expectedValue) + " in list:" + toList(actualList));

	}

	/**
	 * Returns true on the first element whose value string equals the expected one; an empty list
	 * gives false.
	 */
	protected boolean contains(List<RDFNode> acList, Literal exRdfNode) {
		Iterator<RDFNode> acIterator = acList.iterator();
		while (acIterator.hasNext()) {
			RDFNode acRdfNode = acIterator.next();
			Literal acLiteral = acRdfNode.as(Literal.class);

			Object acLiteralVal = acLiteral.getValue().toString();
			if (acLiteralVal.equals(exRdfNode.getValue().toString())) {
				return true;
			}

		}

		return false;
	}

	/**
	 * A property that is not typed owl:DatatypeProperty, among its rdf:types, counts as an object
	 * property.
	 */
	protected boolean isObjectProperty(Property property) {

		if (property.hasProperty(RDF.type, OWL.DatatypeProperty)) {
			return false;
		}
		return true;
	}

	/**
	 * The first call for an object property such as "knows" records it and returns false; a second
	 * call while it is still recorded returns true. Datatype properties are never recorded.
	 */
	protected boolean isSuperTypeProperty(Property property, boolean isObjectType) {
		if (isObjectType == false) {
			return false;
		}

		if (superPropertyTypes.contains(property.getLocalName())) {
			return true;
		} else {
			superPropertyTypes.add(property.getLocalName());
			return false;
		}
	}

	/**
	 * Builds a readable form like "ind:Type{[prop->value]...}", recursing into object values. An
	 * individual met again inside its own form, as in cyclic data, is written as "ind:Type".
	 */
	protected String toSmartString(Individual individual) {

		Resource resource = individual;
		Resource typeStmtObj = resource.getProperty(RDF.type).getObject().asResource();

		if (typeStmtObj.equals(OWL.Class)) {
			// case individual is a class
			return individual.getURI();
		}
		if (smartStringPath.contains(individual)) {
			return toSmartString((Resource) individual);
		}
		smartStringPath.add(individual);

		OntClass resourceType = typeStmtObj.as(OntClass.class);
		String smartString = resource.getLocalName() + ":" + resourceType.getLocalName();

		// The no-argument form also lists inherited properties, unlike the direct-only listing in
		// assertIndividualsEqual.
		List<OntProperty> declaredProperties = resourceType.listDeclaredProperties().toList();
		smartString += "{";
		for (OntProperty ontProperty : declaredProperties) {
			// Only one value of each property is shown, and properties without a value are left
			// out.
			RDFNode propertyValue = individual.getPropertyValue(ontProperty);
			if (propertyValue == null)
				continue;
			String string = "";
			if (isObjectProperty(ontProperty)) {
				string = toSmartString(propertyValue.as(Individual.class));
			} else {
				string = toSmartString(propertyValue.as(Literal.class));
			}
			if (string == null || string.equals("")) {
				continue;
			}
			smartString += "[" + ontProperty.getLocalName() + "->" + string + "]";
		}
		smartString += "}";
		// Removing it once its form is built lets the same individual be written in full again in
		// a sibling branch.
		smartStringPath.remove(individual);

		return smartString;
	}

	/**
	 * Requires equal sizes, then finds each expected individual anywhere in the actual list, so
	 * order is ignored. The catch handles only Exceptions; an AssertionError from contains reaches
	 * the caller with its own message.
	 */
	private boolean assertIndividualLists(List<RDFNode> expectedIndvPropertyList, List<RDFNode> actualIndvPropertyList) {

		SemanticUnitLogger.getInstance().debug(
				"Asserting given individual lists:" + toList(expectedIndvPropertyList) + "<->"
						+ toList(actualIndvPropertyList));
		if (expectedIndvPropertyList.size() != actualIndvPropertyList.size()) {
			String ptrn = "Given individual lists size are not equal. Expected: {0} but actual: {1}";
			Assert.fail(MessageFormat.format(ptrn, expectedIndvPropertyList.size(), actualIndvPropertyList.size()));
		}

		for (int j = 0; j < expectedIndvPropertyList.size(); j++) {
			Individual expectedIndvProperty = expectedIndvPropertyList.get(j).as(Individual.class);
			int superPropertyListSize = superPropertyTypes.size();
			try {
				contains(actualIndvPropertyList, expectedIndvProperty);
				setSuperPropertyList(superPropertyListSize);
			} catch (Exception e) {
				e.printStackTrace();
				Assert.fail("Given individual lists are not equal:" + toList(expectedIndvPropertyList) + "!="
						+ toList(actualIndvPropertyList));
			}
		}

		// Drops the entry that isSuperTypeProperty added for the property being compared; the
		// rollbacks above leave it last.
		superPropertyTypes.remove(superPropertyTypes.size() - 1);
		SemanticUnitLogger.getInstance().debug(
				"Given individual lists are equal:" + toList(expectedIndvPropertyList) + "<->"
						+ toList(actualIndvPropertyList));
		return true;
	}

	/**
	 * Only one rdf:type value of each individual is compared. A missing type makes the as call
	 * throw, and the catch turns that into a type failure.
	 */
	private void assertTypes(Individual expectedIndv, Individual actualIndv) {
		Resource expectedIndvType = null;
		Resource actualIndvType = null;
		try {

			expectedIndvType = expectedIndv.getPropertyValue(RDF.type).as(Resource.class);
			actualIndvType = actualIndv.getPropertyValue(RDF.type).as(Resource.class);

			Assert.assertEquals("", expectedIndvType.getURI(), actualIndvType.getURI());
		} catch (Exception e) {
			SemanticUnitLogger.getInstance().debug(
					"Type assertion failure! " + expectedIndv + "." + expectedIndvType + "<->" + actualIndv + "."
							+ actualIndvType);
			Assert.fail("Type assertion failure! " + expectedIndv + "." + expectedIndvType + "<->" + actualIndv + "."
					+ actualIndvType);
		}

	}

	/**
	 * exRsc and acRsc are declared as Resource, so the short "name:Type" overload of toSmartString
	 * is chosen. A failure is rethrown with both individuals and the property in front, building
	 * chains such as "c1:Company != c2:Company -> detail: \n\t d1->...".
	 */
	public void checkProperty(Individual expectedIndv, Individual actualIndv, Property property) throws AssertionError {
		Resource acRsc = actualIndv.as(Resource.class);
		Resource exRsc = expectedIndv.as(Resource.class);
		String propLocalName = property.getLocalName();
		SemanticUnitLogger.getInstance().debug(
				"Checking individuals:" + toSmartString(exRsc) + "," + toSmartString(acRsc) + " for the property "
						+ propLocalName);
		List<RDFNode> expectedPropertyValues = expectedIndv.listPropertyValues(property).toList();
		List<RDFNode> actualPropertyValues = actualIndv.listPropertyValues(property).toList();

		try {
			assertPropertyValuesAccordingToPropertyType(property, expectedPropertyValues, actualPropertyValues);
		} catch (AssertionError assertionError) {
			String failureMessage = toSmartString(exRsc) + " != " + toSmartString(acRsc) + " -> " + propLocalName
					+ ": \n\t" + assertionError.getMessage();
			throw new AssertionError(failureMessage);
		}

	}

	/**
	 * The class check comes first because class values are also object-property values; lists of
	 * owl:Class values compare by URI, other object properties recurse as individuals unless
	 * already on the path, and datatype properties compare as literals.
	 */
	private void assertPropertyValuesAccordingToPropertyType(Property property,
			List<RDFNode> expectedPropertyValues, List<RDFNode> actualPropertyValues) {
		boolean isObjectType = isObjectProperty(property);
		// Records an object property not yet on the path; the class branch and
		// assertIndividualLists each remove that entry when done.
		boolean isSuperType = isSuperTypeProperty(property, isObjectType);
		boolean isClassType = false;
		if (isObjectType) {
			isClassType = this.isClassType(expectedPropertyValues, actualPropertyValues);
		}

		// class ontology ogelerinde direk ontClass formatinda geldigi icin
		// burada isClassType kontrolunu direk yapiyoruz.
		if (isClassType) {
			assertClassLists(expectedPropertyValues, actualPropertyValues);
			// drops the entry that isSuperTypeProperty added for this property
			if (isSuperType == false) {
				superPropertyTypes.remove(superPropertyTypes.size() - 1);
			}
		} else if (isObjectType == true && isSuperType == false) {
			assertIndividualLists(expectedPropertyValues, actualPropertyValues);
		} else if (isObjectType == false) {
			assertLiteralLists(expectedPropertyValues, actualPropertyValues);
		} else if (isSuperType == true) {
			// case: the property was already recorded in superPropertyTypes
			SemanticUnitLogger.getInstance().debug(
					property.getLocalName() + " is a super property and doesn't examined!");
		}
	}

	/**
	 * Each expected class passes as soon as any actual class has the same URI, and fails when none
	 * has. The return value is always false.
	 */
	private boolean assertClassLists(List<RDFNode> expectedPropertyValues, List<RDFNode> actualPropertyValues) {
		SemanticUnitLogger.getInstance().debug(
				"Asserting given ont class lists:" + toList(expectedPropertyValues) + "<->"
						+ toList(actualPropertyValues));
		if (expectedPropertyValues.size() != actualPropertyValues.size()) {
			String ptrn = "Given ont class lists size are not equal. Expected: {0} but actual: {1}";
			Assert.fail(MessageFormat.format(ptrn, expectedPropertyValues.size(), actualPropertyValues.size()));
		}

		try {
			for (int i = 0; i < expectedPropertyValues.size(); i++) {
				OntClass expected = expectedPropertyValues.get(i).as(OntClass.class);
				for (int j = 0; j < actualPropertyValues.size(); j++) {
					OntClass actual = actualPropertyValues.get(j).as(OntClass.class);
					try {
						boolean isEqual = assertClassesEqual(expected, actual);
						if (isEqual) {
							break;
						}
					} catch (AssertionError e) {
						if (j < (actualPropertyValues.size() - 1)) {
							continue;
						}
						String failureMessage = expected.getLocalName() + "->" + e.getMessage();
						throw new AssertionError(failureMessage);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail("Given ont class lists are not equal:" + toList(expectedPropertyValues) + "!="
					+ toList(actualPropertyValues));
		}

		return false;
	}

	/**
	 * Two classes count as equal when their URIs are equal.
	 */
	protected boolean assertClassesEqual(OntClass expected, OntClass actual) {

		if (expected == null) {
			Assert.fail("Expected class is null!");
		}

		if (actual == null) {
			Assert.fail("Actual class is null!");
		}

		if (expected == actual) {
			Assert.assertTrue(true);
		}

		Assert.assertEquals(expected.getURI(), actual.getURI());

		return true;
	}

	/**
	 * Two empty lists also count as class lists. Values are cast to Resource, so this is only
	 * called for object properties.
	 */
	private boolean isClassType(List<RDFNode> expectedProperties, List<RDFNode> actualProperties) {
		boolean isClass = true;

		Iterator<RDFNode> acIterator = actualProperties.iterator();
		while (acIterator.hasNext()) {
			Resource actual = (Resource) acIterator.next();
			isClass = isClass && actual.getProperty(RDF.type).getObject().equals(OWL.Class);
		}

		Iterator<RDFNode> exIterator = expectedProperties.iterator();
		while (exIterator.hasNext()) {
			Resource expected = (Resource) exIterator.next();
			isClass = isClass && expected.getProperty(RDF.type).getObject().equals(OWL.Class);
		}
		return isClass;
	}

	/**
	 * Example: with a saved size of 2 and four names in the list, the last two are removed. A
	 * saved size of zero leaves the list as it is.
	 */
	private void setSuperPropertyList(int superPropertyListSize) {
		if (superPropertyListSize == 0) {
			return;
		}
		// drop every entry added after the given size
		while (superPropertyTypes.size() > superPropertyListSize) {
			superPropertyTypes.remove(superPropertyTypes.size() - 1);
		}
	}

	/**
	 * Literals are written by value and resources in the short form, comma separated, as in
	 * "[5,d1:CompanyDetail]".
	 */
	private String toList(List<RDFNode> literalList) {
		String str = "[";

		for (int i = 0; i < literalList.size(); i++) {
			RDFNode rdfNode = literalList.get(i);

			if (rdfNode.isLiteral()) {
				Literal literal = rdfNode.as(Literal.class);
				str += toSmartString(literal);
			} else if (rdfNode.isResource()) {
				Resource resource = rdfNode.as(Resource.class);
				str += toSmartString(resource);
			}

			if (i != (literalList.size() - 1)) {
				str += ",";
			}
		}
		str += "]";
		return str;
	}

	private String toSmartString(Literal literal) {
		return literal.getValue().toString();
	}

	/**
	 * Uses one rdf:type value; a resource with none gets the fixed blank-node text, whether or not
	 * it is blank.
	 */
	private String toSmartString(Resource resource) {

		String smartString;

		if (resource.getProperty(RDF.type) == null) {
			smartString = "BlankNode : BlankNode ";
		} else {
			Resource resourceType = resource.getProperty(RDF.type).getObject().as(Resource.class);
			smartString = resource.getLocalName() + ":" + resourceType.getLocalName();
		}
		return smartString;
	}

	/**
	 * Stops at the first failing property and does not compare rdf:types, unlike
	 * assertIndividualsEqual.
	 */
	public void checkProperties(Individual expectedIndv, Individual actualIndv, List<Property> properties) {
		for (Property property : properties) {
			checkProperty(expectedIndv, actualIndv, property);
		}
	}
}
