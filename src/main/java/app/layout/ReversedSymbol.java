package app.layout;

public class ReversedSymbol extends SizedElement {
	public boolean reversed;
	/** The .doc field end's fPrivateResult bit (0x20), as the reader finds it. */
	public boolean privateResult;

	/**
	 * The base element is created with character code 21 and stores the reversed flag.
	 */
	public ReversedSymbol(Document2 document,
			ChartDefaults2 properties, int level, boolean isReversed) {
		super(document, (char) 21, properties,
				level);
		reversed = isReversed;
	}

	@Override
	public boolean accept(Visitor visitor) throws Exception {
		return Node2.isContinueAction(visitor.visitReversedSymbol(this));
	}

	@Override
	public int getNodeType() {
		return 24;
	}
}
