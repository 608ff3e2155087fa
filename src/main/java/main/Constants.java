/*
 * Shared string constants: the SELECT prefix used to rebuild standalone queries, a regex capturing
 * text inside angle brackets, a regex capturing text between @ and a colon, and actor lookup
 * values.
 */
package main;

public class Constants {
	
	public static final String QUERY_INITIAL = "SELECT * WHERE ";
	public static final String SERVICE_REGEX_VALUE = "<(.*?)>";
	public static final String PORT = "port"; 
	public static final String CURRENTLOAD="currentload";
	public static final String MAXLOAD="maxload";
	public static final String IP = "ip";
	public static final String IP_ADDRESS_REGEX_VALUE="\\@(.*?):";
	public static final String MACHINE_LOAD_CONDUCTOR="MachineLoadConductor";
	public static final String MACHINE_LOAD_CONDUCTOR_ADDRESS="akka.tcp://Environment@localhost:2552/user/MachineLoadConductor";

}
