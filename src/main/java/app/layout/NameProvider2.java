/*
 * A callback that returns a string description of a Node2 and may throw.
 */
package app.layout;

public interface NameProvider2 {
	public String describe(Node2 format) throws Exception;

}
