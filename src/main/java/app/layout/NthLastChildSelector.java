package app.layout;

public final class NthLastChildSelector extends DefaultPageSize {
	public NthFormula formula;

	public NthLastChildSelector(NthFormula formula) {
		this.formula = formula;
	}

	/**
	 * Children are counted from the last one, so the last child has index 0.
	 */
	@Override
	public final boolean matches(Descriptor elem, int calcSpecificity) {
		Descriptor parent = elem.getParent();
		if (parent == null) {
			return false;
		}

		Descriptor[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] == elem) {
				int index = children.length - 1 - i;
				return formula.matches(index);
			}
		}

		return false;
	}

	@Override
	public final String getName() {
		// The name omits the leading colon that toSelectorString adds.
		return "nth-last-child(" + formula.format() + ")";
	}

	@Override
	public final String toSelectorString(boolean includePK) {
		return ":nth-last-child(" + formula.format() + ")";
	}
}
