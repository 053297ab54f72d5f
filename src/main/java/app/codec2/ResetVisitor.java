/*
 * An operation whose apply step calls finish on the parse state.
 */
package app.codec2;

public final class ResetVisitor extends Operation {
	// ===== Public methods =====

	@Override
	public final void apply(ParseState state) {
		state.finish();
	}
}
