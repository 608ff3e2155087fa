/*
 * Runs RemoteSparqlExecution.main with standard output captured and checks that the printed table
 * names two expected resources.
 */
package tr.edu.braravik.seagent.joseki;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Assert;
import org.junit.Test;

/**
 * Needs the SPARQL stand-in (stubs/sparql-server.sh) at http://localhost:2020/sparql.
 */
public class RemoteSparqlExecutionTest {

	@Test
	public void mainPrintsResultTable() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The autoflush flag makes each println reach the buffer before it is read.
		System.setOut(new PrintStream(out, true));
		try {
			RemoteSparqlExecution.main(new String[0]);
		} finally {
			// Restored in finally so later tests still print to the console even if main throws.
			System.setOut(stdout);
		}
		Assert.assertTrue(out.toString().contains("<http://example.org/people#LarsNordvik>"));
		Assert.assertTrue(out.toString().contains("<http://example.org/books#Fjord>"));
	}
}
