/*
 * Groups the three asserter test classes into one JUnit suite that runs them together.
 */
package tr.edu.braravik.seagent.semanticunit.asserter;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({ AsserterIndividualCreatorTest.class, AsserterSchemaCreatorTest.class, OntAssertTest.class })
public class AllAsserterTests {

}
