package app.codec2;

/**
 * random: pushes a random number greater than 0 and at most 1; operands here are integers, so
 * that number is 1.
 */
public final class RandomOperation extends Operation {
	@Override
	public final void apply(ParseState state) {
		state.operands.push(1);
	}
}
