package app.layout;

/**
 * Matches elements by id; the flag selects which element kind is matched.
 */
public final class ElementMatcher extends Visitor {
	public boolean negated;
	public int id;
	public NameToken matchedElement;

	/**
	 * The flag decides which direction can match: forward on index when false, backward on number
	 * when true.
	 */
	public ElementMatcher(int identifier, boolean onlyVisit) {
		id = identifier;
		this.negated = onlyVisit;
	}

	@Override
	public final int visitPageNumber(PageNumberNode element) {
		// Returns 2 on a match and 0 otherwise.
		if (!this.negated && id == element.index)
			return 2;
		return 0;
	}

	@Override
	public final int visitNameToken(NameToken element) {
		if (this.negated && id == element.number) {
			// Only backward matches keep the matched element.
			matchedElement = element;
			return 2;
		}
		return 0;
	}
}
