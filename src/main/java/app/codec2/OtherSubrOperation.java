package app.codec2;

/**
 * The Type 1 operators callothersubr and pop, reserved in Type 2 charstrings: the operands stay
 * as they are.
 */
public final class OtherSubrOperation extends Operation {
	@Override
	public final void apply(ParseState state) {
	}
}
