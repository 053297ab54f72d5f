/*
 * Matches an element whose zero-based position among its parent's children satisfies formula;
 * getName and toSelectorString render the same text, the latter with a leading colon.
 */
package app.layout;

public final class NthChildSelector extends DefaultPageSize {
	public NthFormula formula;

	public NthChildSelector(NthFormula formula) {
		this.formula = formula;
	}

	@Override
	public final boolean matches(Descriptor elem, int calcSpecificity) {
		Descriptor parent = elem.getParent();
		if (parent == null) {
			return false;
		}

		// Children are compared by reference and an element with no parent never matches; the
		// third child passes index 2 to the formula.
		Descriptor[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] == elem) {
				int index = i;
				return formula.matches(index);
			}
		}

		return false;
	}

	@Override
	public final String getName() {
		// The name omits the leading colon that toSelectorString adds.
		return "nth-child(" + formula.format() + ")";
	}

	@Override
	public final String toSelectorString(boolean includePK) {
		return ":nth-child(" + formula.format() + ")";
	}
}
