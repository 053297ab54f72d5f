/*
 * Returns true only when its one argument reports getWidth() false and isBlockLike() other than 6.
 * It takes exactly one child.
 */
package app.layout;

public final class NegationFunction extends CompositeEvaluator {
	@Override
	public final AbstractValueNode combine(NodeList args) {
		AbstractValueNode arg = args.get(0);
		return new BooleanValue(!(arg.getWidth() || arg.isBlockLike() == 6));
	}

	@Override
	final public boolean allowsFailure() {
		return true;
	}

	@Override
	public final boolean stopsOnError() {
		return true;
	}

	@Override
	final public int maxChildren() {
		return 1;
	}

	@Override
	public final int minChildren() {
		return 1;
	}
}
