/*
 * Measures string width for a font at a given size and keeps the scaled ascent and descent that
 * measureBounds adds for the height. The constructor fixes mode from its flags, and in mode 2
 * derives widthScale from the vertical extents of the 'X' and 'x' glyphs. Outside mode 1,
 * measureWidth walks case runs from WordIterator, measuring other runs as they are and lowercase
 * runs upper-cased and multiplied by widthScale.
 */
package app.draw.text;

public class FontMetrics
{
	public font.tables2.FontFace font;
	
	public float size;
	
	public int style;
	
	public float ascent;
	
	public float descent;
	
	public int mode;
	
	/**
	 * Assigned only when mode is 2; in other modes it keeps the field default of zero.
	 */
	public float widthScale;
	
	public  final float measureWidth(String text)
	{
		float measuredWidth = 0;
		app.draw.text.WordIterator wi;
		app.draw.text.StyleBox word;
		if (mode == 1)
		{
			measuredWidth = font.measureString(text, size);
		}
		else
		{
			int length = text.length();
			
			if (mode != 1)
			{
				measuredWidth = 0;
				
				wi = new app.draw.text.WordIterator(app.text.StringUtils.substring(text, 0, length));
				while (wi.hasNext())
				{
					word = wi.current;
					if (!word.enabled)
					{
						// Run widths are summed times 1000 and divided back at the end: runs of 10
						// and, upper-cased, 8 with widthScale 0.9 give 10000 + 7200, so 17.2.
						measuredWidth += ((float)(1000) * font.measureString(word.describe(), size));
					}
					else
					{
						measuredWidth += (widthScale * font.measureString(app.text.StringUtils.toUpperInvariant(word.describe()), size) * (float)((1000)));
					}
				}
				
				measuredWidth /= 1000f;
			}
			else
			{
				measuredWidth = font.stringWidth(text, 0, length, size);
			}
		}
		
		return measuredWidth;
	}
	
	public  final app.drawing3.FloatSize measureBounds(String text)
	{
		return new app.drawing3.FloatSize(measureWidth(text), ascent + descent);
	}
	
	public FontMetrics(float size, int type, font.tables2.FontFace font, int flags)
	{
		float cc;
		float ac;
		
		// A null font throws before any field is set.
		if (font == null)
		{
			throw new com.aspose.slides.exceptions.ArgumentNullException("trueTypeFont");
		}
		
		this.font = font;
		this.size = size;
		this.style = type;
		
		ascent = font.scaleWidth(font.ascent, size);
		descent = font.scaleWidth(font.descent, size);
		
		float leading = font.scaleWidth(font.lineGap, size);
		
		mode = flags;
		if (mode == 2)
		{
			// A nonzero font.angle is used directly as the capital height; zero falls back to
			// measuring the 'X' outline.
			int capHeight = font.angle;
			if (capHeight == 0)
			{
				// Vertical extent of the 'X' glyph outline
				font.tables2.FontSubsetter gr = new font.tables2.FontSubsetter(font, false, false);
				
				int i = gr.getGlyphIndex('X');
				app.collections2.LookupMap<Integer, font.tables2.GlyphState> glyphs = gr.loadGlyphs();
				font.tables2.GlyphState[] glyphHolder = new font.tables2.GlyphState[1];
			
				glyphs.tryGetValue(i, glyphHolder);
			
				app.collections2.ResizableArray.ListEnumerator<font.tables2.GlyphEntry> lstIter = (app.collections2.ResizableArray.ListEnumerator) glyphHolder[0].scaler.iterator();
				int delY;
				// The extent is max minus min of the outline point y values, zero when there are
				// none, then integer-divided by 10: y from -5 to 715 gives 72.
				if (lstIter.hasNext())
				{
					int min = lstIter.next().y;
					int max = min;
					while (lstIter.hasNext())
					{
						int j = lstIter.next().y;
						if (j > max) { max = j; }
						if (j < min) { min = j; }
					}
					delY = max - min;
				}
				else
				{
					delY = 0;
				}
			
				capHeight = delY / 10;
			}
			
			cc = (float)(capHeight * 1000);
			
			int underlinePosition = font.underlineThickness;
			if (underlinePosition == 0)
			{
				// Vertical extent of the 'x' glyph outline
				font.tables2.FontSubsetter gr = new font.tables2.FontSubsetter(font, false, false);
				
				int i = gr.getGlyphIndex('x');
				app.collections2.LookupMap<Integer, font.tables2.GlyphState> glyphs = gr.loadGlyphs();
				font.tables2.GlyphState[] glyphHolder = new font.tables2.GlyphState[1];
			
				glyphs.tryGetValue(i, glyphHolder);
			
				app.collections2.ResizableArray.ListEnumerator<font.tables2.GlyphEntry> lstIter = (app.collections2.ResizableArray.ListEnumerator) glyphHolder[0].scaler.iterator();
				int delY;
				if (lstIter.hasNext())
				{
					int min = lstIter.next().y;
					int max = min;
					while (lstIter.hasNext())
					{
						int j = lstIter.next().y;
						if (j > max) { max = j; }
						if (j < min) { min = j; }
					}
					delY = max - min;
				}
				else
				{
					delY = 0;
				}
			
				underlinePosition = delY / 10;
			}
			
			ac = (float)(underlinePosition * 1000);
			// widthScale is 1.1 times the lowercase-to-capital ratio: heights 50 and 70 give 55000
			// / 70000, about 0.786; a zero capital height makes float division yield infinity or
			// NaN rather than throw.
			widthScale = (((0.1f * ac)) + ac) / cc;
		}
	}
}
