/*
 * Lays text runs side by side in a row and keeps every run at a shared vertical position.
 * layoutText places each character glyph inside a run, appends the run at cursorX and advances
 * cursorX. It then recomputes maxLineHeight and maxInset over all children, and alignLines moves
 * each child, and next if set, to y = maxLineHeight.
 */
package app.shape.preset;

/**
 * Разметка текста в блок.
 *
 */
public class TextBlockLayout extends ShapeGroup
{
	
	public final double leadGap;
	public final double bodyWidth;
	public final double trailGap;
	/**
	 * Horizontal position for the next run; it starts at leadGap + bodyWidth and only grows.
	 */
	public double cursorX;
	public ShapeGeometryBuilder next;
	public double maxLineHeight;
	public double maxInset;
	
	/**
	 * Раскладывает символы текста и добавляет его в блок.
	 *
	 * @param text    Добавляемый текст.
	 */
	public final void layoutText(FontMetricsCalculator text)
	{
		double x = 0.0;
		
		for (int i = 0; i < text.pendingText.length(); i++)
		{
			char c = text.pendingText.charAt(i);
			
			// Kerning between each character and the one before shifts it: widths 7 and 8 with
			// kerning −1 put the two glyphs at x = 0 and x = 6.
			if (i > 0)
				x += text.kerning(text.pendingText.charAt(i - 1), c);
			
			CharGlyph glyph = new CharGlyph(c, text.style, text.fontMetrics);
			glyph.setLocation(new Size2D(x, 0.0));
			text.children.appendItem(glyph);
			
			x += glyph.getExtent().width;
		}
		
		this.children.appendItem(text);
		
		text.setLocation(new Size2D(cursorX, text.location.height));
		cursorX += text.getExtent().width;
		
		maxLineHeight = 0.0;
		maxInset = 0.0;
		
		for (ShapeNode2 child : getChildren())
		{
			// Every child must be a FontMetricsCalculator, or this cast throws ClassCastException.
			FontMetricsCalculator line = (FontMetricsCalculator) child;
			
			if (line.getExtent().height > maxLineHeight)
				maxLineHeight = line.getExtent().height;
			
			if (line.location.width > maxInset)
				maxInset = line.location.width;
		}
		
		alignLines();
		
	}
	
	/**
	 * Выравнивает строки
	 */
	public final void alignLines()
	{
		// Runs keep their horizontal position; only the vertical one is replaced.
		for (ShapeNode2 child : getChildren())
			child.setLocation(new Size2D(child.location.width, maxLineHeight));
		
		if (next != null)
			next.setLocation(new Size2D(next.location.width, maxLineHeight));
	}
	
	public TextBlockLayout(double leadGap, double bodyWidth, double trailGap)
	{
		super();
		
		this.leadGap = leadGap;
		this.bodyWidth = bodyWidth;
		this.trailGap = trailGap;
		this.maxLineHeight = 0.0;
		this.maxInset = 0.0;
		this.cursorX = bodyWidth + leadGap;
	}
	
	@Override
	public Extent getExtent()
	{
		// For example, leadGap 10, bodyWidth 100, trailGap 5 with no text give cursorX = 110 and
		// width = 115.
		return new Extent(cursorX + trailGap, maxLineHeight);
	}
}
