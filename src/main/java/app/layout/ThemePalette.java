/*
 * Keeps a static table of indexed colors filled at class load and, per instance, assigns colors to
 * revision authors. colorFor reads that table. applyStyles goes through the five revision kinds,
 * takes each author's color from colorsByName, handing out the eight defaultColors in turn, and
 * writes the color and subtype properties onto one deep copy of the style.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.Color2;
import app.codec2.DisposableList;
import app.codec2.FieldOps2;
import app.codec2.HslColor;
import java.util.HashMap;

/**
 * Palette of indexed colors, and colors assigned per key to marked-up styles
 */
public final class ThemePalette
{
	public static DisposableList<Color2> palette;
	/**
	 * Fills indexes 0 to 18. Entry 17 holds null, so applyStyles skips any level whose type is 17.
	 */
	static
	{
		palette = new DisposableList<>(0);
		palette.setAt(0, Color2.Transparent, false);
		palette.setAt(1, new Color2(-16777216), false);
		palette.setAt(2, new Color2(-13723693), false);
		palette.setAt(3, new Color2(-8084645), false);
		palette.setAt(4, new Color2(-13144426), false);
		palette.setAt(5, new Color2(-7858140), false);
		palette.setAt(6, new Color2(-2057685), false);
		palette.setAt(7, new Color2(-6249559), false);
		palette.setAt(8, new Color2(-11512226), false);
		palette.setAt(9, new Color2(-13868492), false);
		palette.setAt(10, new Color2(-3263601), false);
		palette.setAt(11, new Color2(-4913106), false);
		palette.setAt(12, new Color2(-14967637), false);
		palette.setAt(13, new Color2(-12668990), false);
		palette.setAt(14, new Color2(-10276233), false);
		palette.setAt(15, new Color2(-1), false);
		palette.setAt(16, new Color2(-339342), false);
		palette.setAt(18, Color2.SilverWhite, false);
		palette.setAt(17, null, false);
	}
	
	/**
	 * Gets a color from the palette by index; an ARGB code with a non-zero
	 * alpha byte is first registered as its own entry
	 */
	public static Color2 colorFor(int val)
	{
		// Small indexes such as 11 have a zero top byte and are read directly. An int with any of
		// bits 24 to 31 set is stored first, keyed by the value itself.
		if ((val & 0xFF000000L) != 0)
		{
			palette.setAt(val, new Color2(val), false);
		}
		
		return palette.getAt(val);
	}
	
	public boolean inverted = false;
	public boolean hasBorder;
	public boolean hasShading;
	
	public int colorIndex = 0;
	public HashMap<String, Color2> colorsByName = new HashMap<>();
	public static Color2[] defaultColors;
	/**
	 * This block must follow the palette block, because static initializers run in textual order.
	 * Placed earlier, these lookups would read an unfilled palette.
	 */
	static
	{
		defaultColors = new Color2[] 
			{ 
				colorFor(11), colorFor(2), colorFor(14), colorFor(16), colorFor(10), colorFor(13), colorFor(6), colorFor(9) };
	}
	
	/**
	 * One entry per revision kind in applyStyles order: insert, delete, move-from, move-to,
	 * format. A subtype of 0 skips that kind.
	 */
	public IntPair[] levels = 
		{ 
				IntPair.BORDER_SINGLE, IntPair.BORDER_DOUBLE, IntPair.BORDER_DOTTED, IntPair.BORDER_DASHED, IntPair.BORDER_NONE
		};
	
	public int levelCount = 5;
	public Color2 defaultColor = colorFor(11);
	public float threshold = 0.576f;
	public Color2 shadowColor;
	public Color2 highlightColor;
	
	/**
	 * Initializes a new theme palette
	 */
	public ThemePalette()
	{
		// The shadow color is palette entry 11 with its HSL lightness raised to 0.92; the
		// highlight color keeps entry 11 unchanged.
		Color2 color = colorFor(11);
		HslColor hsl = new HslColor(color);
		hsl.setLightness(0.9200000166893005);
		this.shadowColor = hsl.toRgb();

		this.highlightColor = colorFor(11);
	}
	
	/**
	 * Returns the same instance when there are no revisions or no level applies. Otherwise every
	 * change goes to one deep copy.
	 */
	public final ChartDefaults2 applyStyles(ChartDefaults2 style)
	{
		if (!style.hasRevisions())
		{
			return style;
		}
		
		ChartDefaults2 originalStyle = style;
		for (int i = 0; i <= 4; i++)
		{
			int subtype = levels[i].subtype;
			if (subtype == 0) continue;
			
			String key = null;
			switch(i)
			{
				case 0:
					if (style.hasInsertRevision()) key = style.getInsertRevision().author;
					break;
				case 1:
					if (style.hasDeleteRevision()) key = style.getDeleteRevision().author;
					break;
				case 2:
					if (style.hasMoveFromRevision()) key = style.getMoveFromRevision().author;
					break;
				case 3:
					if (style.hasMoveToRevision()) key = style.getMoveToRevision().author;
					break;
				case 4:
					if (style.hasFormatRevision()) key = style.getFormatRevision().author;
					break;
			}
			
			if (key == null) continue;
			
			Color2 levelColor = FieldOps2.getFromMap(colorsByName, key);
			// A key mapped to SilverWhite counts as unassigned. A new key takes defaultColors[size
			// % 8]: with three authors mapped, the fourth gets index 3 (palette entry 16), and the
			// ninth wraps back to index 0.
			boolean keyExists = colorsByName.containsKey(key) && !Color2.sameColor(levelColor, Color2.SilverWhite);
			if (!keyExists)
			{
				// Assign the next of the eight default colors to a new key
				int pos = colorsByName.size() % 8;
				levelColor = defaultColors[pos];
				colorsByName.put(key, levelColor);
			}
			
			if (levelColor == null) continue;
			
			// The level's own palette color overrides the author color unless it is SilverWhite; a
			// null entry skips the level.
			Color2 typeColor = colorFor(levels[i].type);
			if (typeColor == null) continue;
			
			if (!Color2.sameColor(typeColor, Color2.SilverWhite))
			{
				levelColor = typeColor;
			}
			
			// Clones only on the first change, so later levels build up on the same copy.
			if (RuntimeHelpers.isSameRef(originalStyle, style)) 
			{
				originalStyle = (ChartDefaults2)style.deepClone();
			}
			
			originalStyle.setProperty(160, levelColor);
			// Subtype 1 sets only the color. Subtypes 4 and 5 also set line mode 1 or 3 and
			// property 450. Subtypes outside 1 to 8 add nothing beyond property 160.
			switch(subtype)
			{
				case 1:
					break;
				case 2:
					originalStyle.setProperty(60, BoolExpression.TRUE_VALUE);
					originalStyle.setProperty(250, BoolExpression.TRUE_VALUE);
					break;
				case 3:
					originalStyle.setProperty(70, BoolExpression.TRUE_VALUE);
					originalStyle.setProperty(260, BoolExpression.TRUE_VALUE);
					break;
				case 4:
					originalStyle.setLineMode(1);
					originalStyle.setProperty(450, levelColor);
					break;
				case 5:
					originalStyle.setLineMode(3);
					originalStyle.setProperty(450, levelColor);
					break;
				case 6:
					originalStyle.setProperty(300, BoolExpression.FALSE_VALUE);
					originalStyle.setProperty(80, BoolExpression.TRUE_VALUE);
					break;
				case 7:
					originalStyle.setProperty(80, BoolExpression.FALSE_VALUE);
					originalStyle.setProperty(300, BoolExpression.TRUE_VALUE);
					break;
				case 8:
					
					originalStyle.setProperty(130, BoolExpression.TRUE_VALUE);
					
					break;
			}
		}
		
		return originalStyle;
		
	}
}
