/*
 * Groups the project's JUnit 4 test classes into one suite, so running this class runs all eight
 * in the listed order.
 */
package tr.edu.braravik.seagent.triplestoremanager;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

import tr.edu.braravik.seagent.triplestoremanager.testdata.library.LibraryOntSchemaTest;

@RunWith(Suite.class)
@Suite.SuiteClasses({URIResolverTest.class, SDBGraphManagerTest.class, SDBHandlerTest.class,LibraryOntSchemaTest.class,IndividualRecorderTest.class, SDBConnectionTest.class, SDBConnectionPoolTest.class,LightWeightSDBTest.class})
public class AllTests {

}
