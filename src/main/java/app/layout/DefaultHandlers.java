package app.layout;

/** A list of default property handlers. */
public final class DefaultHandlers
{
	/** A list with default property handlers. */
	public static SymbolTable[] handlers =
	{
		new Parser(),
		new NumberedListMatcher(),
		new DotPathFormatter(),
		new DottedNameParser(),
		new ClosingParenNode(),
		new ClosingParenSymbol(),
		new AsteriskSymbol(),
		new HyphenNode(),
		new ShapeHandler(),
		new BulletChar()
	};
}
