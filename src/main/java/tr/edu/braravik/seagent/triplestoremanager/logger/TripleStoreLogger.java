package tr.edu.braravik.seagent.triplestoremanager.logger;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * 
 * A singleton class for easy logging.
 * It provides logger method in order to carry out error, debug, info logs.
 * It also configures log4j with a properties file if that file exists
 */
public final class TripleStoreLogger {
	
	//log4j filename related variables
	public static final String DEFAULT_LOG4J_PROPERTIES = "log4j.properties";
	private static Logger logger;
    private static TripleStoreLogger instance = null;
    
    // SINGLETON
    public static TripleStoreLogger getInstance() {
        // Created lazily on the first call; every later call returns this same instance.
        if (instance == null) {
            instance = new TripleStoreLogger();
        }
        return instance;
	}
    
    //Private Singleton
    private TripleStoreLogger(){
    	
    }
    
	/**
	 * Returns logger that has the name specified by getName method
	 * @return logger
	 */
	public Logger getLogger() {
		// The logger is static, so it is looked up once by getName and shared.
		if (logger == null){
			logger = Logger.getLogger(getName());
		}
		
		return logger;
	}
	
	/**
	 * Configures log4j with the log4j.properties file path specified in the parameter
	 * @param filePath of the log4j properties
	 */
	public void configure(String filePath) {
		// A missing file is silently ignored, and log4j keeps whatever configuration it already
		// has.
		if (new File(filePath).exists()){
			PropertyConfigurator.configure(filePath);
		}
	}

	/**
	 * Returns the name of the logger
	 * @return name
	 */
	protected String getName() {
		return "tr.edu.braravik.seagent.triplestoremanager";
	}
	
	/**
	 * logs string with logDebug level
	 * @param log
	 */
	public void debug(String log){
		getLogger().debug(log);
	}
	
	/**
	 * logs string with logError level
	 * @param failureMsg
	 */
	public void error(String failureMsg) {
        getLogger().error(failureMsg);

	}
	
	/**
	 * logs string with logInfo level
	 * @param infoMsg
	 */
	public void info(String infoMsg) {
        getLogger().info(infoMsg);

	}

	
}
