/*
 * Pops the parse state's top frame but never removes the last one.
 */
package app.codec2;

public final class PopStackAction extends Operation {
	@Override
	public final void apply(ParseState state) {
		if( state.frames.size() > 1 ) state.frames.pop();
	}
}
