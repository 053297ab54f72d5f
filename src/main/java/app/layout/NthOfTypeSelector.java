/*
 * Selector that matches an element by its position among siblings sharing its name and namespace.
 * The NthFormula both tests that position and formats the selector text.
 */
package app.layout;

import app.codec2.StringUtils2;

/**
 * The :nth-of-type() pseudo-class.
 */
public final class NthOfTypeSelector extends DefaultPageSize {

	public NthFormula indexer;
	

	public NthOfTypeSelector(NthFormula formula) {
		indexer = formula;
	}


	@Override
	public final String getName() {
		return "nth-of-type(" + indexer.format() + ")";
	}


	/**
	 * Counts the preceding siblings with the same name and namespace
	 * and tests that position against the formula.
	 */
	@Override
	public final boolean matches(Descriptor target, int whatever) {
		Descriptor pn = target.getParent();
		// An element without a parent never matches.
		if (pn == null) return false;
		Descriptor[] siblings = pn.getChildren();
		int count = 0;
		for (int i = 0; i < siblings.length; i++) {
			Descriptor item = siblings[i];
			if (item == target) {
				// Positions are zero-based here: the first same-type sibling passes 0 to the
				// formula.
				return indexer.matches(count);
			}
			if (StringUtils2.equalsNullSafe(item.getName(), target.getName())
					&& StringUtils2.equalsNullSafe(item.getNamespaceUri(), target.getNamespaceUri())
			) {
				count++;
			}
		}
		// Reached only when target is not among its parent's children.
		return false;
	}


	@Override
	public final String toSelectorString(boolean ieFilter) {
		return ":nth-of-type(" + indexer.format() + ")";
	}

	
}
