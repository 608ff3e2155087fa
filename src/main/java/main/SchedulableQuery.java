/*
 * Extends HashQuery with a scheduled flag that callers read and set.
 */
package main;

public interface SchedulableQuery extends HashQuery{
	public boolean isScheduled();
	public void setScheduled(boolean scheduled);
}
