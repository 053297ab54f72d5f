/*
 * Abstract action that subclasses implement in apply to act on a ParseState.
 */
package app.codec2;

public abstract class StackAction {

	public abstract void apply(ParseState state);

}
