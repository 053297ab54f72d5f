package app.layout;

public final class NegationFunction extends CompositeEvaluator {
	@Override
	public final AbstractValueNode combine(NodeList args) {
		// True exactly when the single argument is not undefined.
		return new BooleanValue(!args.get(0).isUndefined());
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
		// Exactly one argument is required.
		return 1;
	}

	@Override
	public final int minChildren() {
		return 1;
	}
}
