/*
 * Wraps one log4j Logger behind a single lazily created instance. The first getLogger call loads
 * log4j settings from the properties file and caches the logger under the fixed category name.
 * Every later call, including debug, reuses that cached logger.
 */
package tr.edu.braravik.seagent.semanticunit.logger;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class SemanticUnitLogger {
	private static Logger logger;
	private static SemanticUnitLogger instance = null;

	public static SemanticUnitLogger getInstance() {
		if (instance == null) {
			instance = new SemanticUnitLogger();
		}
		return instance;
	}

	private SemanticUnitLogger() {
	}

	public Logger getLogger() {

		// Configuration runs only while the static logger is still null, so the properties file is
		// read once per class loading.
		if (logger == null) {
			if (getConfigurationProperties() != null) {
				PropertyConfigurator.configure(getConfigurationProperties());
			}
			logger = Logger.getLogger(getName());
		}
		return logger;
	}

	protected String getName() {
		return "tr.edu.braravik.seagent.semanticunit";
	}

	private String getConfigurationProperties() {
		return "log4j.properties";
	}

	/**
	 * Delegate to getLogger().debug.
	 */
	public void debug(String message) {
		getLogger().debug(message);
	}

}
