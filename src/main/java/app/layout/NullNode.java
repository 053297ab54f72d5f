/*
 * Cursor that reports no state: every flag query answers false except hasNext, which is always
 * true, and isRtl, which returns enabled. Accessors that need real content throw
 * IllegalStateException, two return null, and getNext builds a new DigitRange on each call.
 */
package app.layout;

public final class NullNode implements TextCursor4 {
	public boolean enabled;
	@Override
	public boolean isBreak() { return false; }
	@Override
	public boolean isBlank() { return false; }
	@Override
	public boolean isEmpty() { return false; }
	@Override
	public boolean isHidden() { return false; }
	@Override
	public boolean isSpace() { return false; }
	@Override
	public boolean hasNext() { return true; }
	@Override
	public boolean isEnd() { return false; }
	@Override
	public boolean isRtl() { return this.enabled; }
	@Override
	public int getIndex()
	{ throw new IllegalStateException(); }
	@Override
	public BookmarkRange getMetrics()
	{ throw new IllegalStateException(); }
	@Override
	public TextLine getStart() { return null; }
	@Override
	public String getLabel() 
	{ throw new IllegalStateException(); }
	@Override
	public String getText() 
	{ throw new IllegalStateException(); }
	@Override
	public ReversedSymbol getSettings() { return null; }
	@Override
	public int measure(Paragraph g, Style r)
	{ throw new IllegalStateException(); }
	@Override
	public DigitRange getLayout()
	{ throw new IllegalStateException(); }
	@Override
	public DigitRange getNext() 
	{ return new DigitRange(); }
}
