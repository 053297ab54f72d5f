/*
 * Turns a revision's property set into a readable, comma-joined description of style, character,
 * paragraph and section formatting. describeStyle walks fixed property ids in order and collects
 * each group in a StringBuilder; a group is added to the result only when it has text, so
 * properties that are not set add nothing. Helpers convert twips to centimeters, name colors,
 * borders and patterns, and render boolean properties as on/off phrases. All output passes through
 * appendSeparated, which inserts the ', ' separators and drops empty pieces. The static color
 * table and theme-name list are filled once at class load and shared by every call.
 */
package app.layout;

import java.util.HashMap;
import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.FieldOps2;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Describes style properties in simple English
 */
public final class StyleDescriber {
	/**
	 * Maps exact RGB values to display names for describeColor; a color not in the map falls back
	 * to its RGB numbers.
	 */
	public static HashMap<Color2, String> colorNames = new HashMap<Color2, String>();
	/**
	 * Theme color names in the order that describeColor's switch expects: index 0 is accent1 and
	 * index 9 is background2.
	 */
	public static final NameTable themeColors = new NameTable("accent1", "accent2", "accent3", "accent4",
			"accent5", "accent6", "text1", "text2", "background1", "background2"); 
	
	static {
		ByteUtil.putValue(colorNames, Color2.fromRgb(0xc0, 0x00, 0x00), "Dark Red");
		ByteUtil.putValue(colorNames, Color2.fromRgb(0xff, 0xff, 0x00), "Yellow");
		ByteUtil.putValue(colorNames, Color2.fromRgb(0xff, 0x00, 0x00), "Red");
		ByteUtil.putValue(colorNames, Color2.fromRgb(0x00, 0xb0, 0x50), "Green");
		ByteUtil.putValue(colorNames, Color2.fromRgb(0x92, 0xd0, 0x50), "Light Green");
		ByteUtil.putValue(colorNames, Color2.fromRgb(0x70, 0x30, 0xa0), "Purple");
		ByteUtil.putValue(colorNames, Color2.fromRgb(0x00, 0x20, 0x60), "Dark Blue");
		ByteUtil.putValue(colorNames, Color2.fromRgb(0x00, 0x70, 0xc0), "Blue");
		ByteUtil.putValue(colorNames, Color2.fromRgb(0xff, 0xc0, 0x00), "Orange");
		ByteUtil.putValue(colorNames, Color2.fromRgb(0x00, 0x00, 0x00), "Black");
	}
	/**
	 * The output has up to four groups joined by ', ': the style name, the character group, the
	 * paragraph group and the section group. Most properties are tested with containsOwnKey before
	 * they are read.
	 */
	public static String describeStyle(Revision revision, Document2 doc) {
		StringBuilder result = new StringBuilder();
		AttributeSet4 props = revision.revisionProps;
		if (props.containsOwnKey(1000))
		{
			// The style id under key 1000 is resolved through the document's dispatcher, and its
			// name is read directly, so the lookup must return a style.
			Style si = doc.eventDispatcher.getStyle((Integer)props.get(
				1000), false);
			appendSeparated(result, si.name);
		}
		// charProps collects every character-level phrase. temp is reused for each sub-group
		// (Latin font, complex-script font, text effects, paragraph, section) and is cleared with
		// setLength(0) between them.
		StringBuilder charProps = new StringBuilder();
		StringBuilder temp = new StringBuilder();
		// Font and Text
		
		if (props.containsOwnKey(230))
		{
			FontReference themeFont = (FontReference)props.get(230);
			String fontName = FontReference.resolveFontName(themeFont, doc.getMetadata());
			// Here the mere presence of key 270 marks the font as '(Default)'; its value is read
			// again later for the complex-script font.
			boolean isDefault = props.containsOwnKey(270);
			if (themeFont.isThemeFont())
			{
				// Theme fonts are labelled by the third byte of the theme-font value. When that
				// byte equals 1 (for example 0x010002), the label is '+Headings (name)'; otherwise
				// it is '+Body (name)'.
				fontName = StringUtils2.format(
					(themeFont.getThemeFont() & 0xff0000) == 65536 ?
						"+Headings ({0})" : 
					"+Body ({0})", fontName);
			}
			appendSeparated(temp, isDefault ? StringUtils2.format("(Default) {0}", fontName) : fontName);
		}
		if (props.containsOwnKey(190))
		{
			// The stored size is halved with integer division, so 24 prints '12 pt' and 25 also
			// prints '12 pt'.
			appendSeparated(temp, StringUtils2.format("{0} pt", ((Integer)props.get(190) / 2)));
		}
		// Bold and italic go into the font list, so they appear inside 'Font: ...' rather than as
		// separate phrases.
		appendFlag(temp, props, 60, "Bold");
		appendFlag(temp, props, 70, "Italic");
		if (temp.length() > 0)
			appendSeparated(charProps, StringUtils2.format("Font: {0}", temp));
		if (props.containsOwnKey(140))
		{
			String style;
			// Codes without a case map to an empty string, which appendSeparated drops, so an
			// unknown underline adds nothing.
			switch ((Integer)props.get(140)) {
	        case 1: style = "Underline";break;
	        case 3: style = "Double underline";break;
	        case 4: style = "Dotted underline";break;
	        case 6: style = "Thick underline";break;
	        case 7: style = "Dashed underline";break;
	        case 9: style = "Dot-dash underline";break;
	        case 10: style = "Dot-dot-dash underline";break;
	        case 11: style = "Wave underline";break;
	        case 0x2b: style = "Wave double underline";break;
	        default:
	            style = "";
	            break;
	        }
			appendSeparated(charProps, style);
		}
		if (props.containsOwnKey(450))
		{
			// Each color key has a paired theme-name key. When that key holds a value,
			// describeColor uses the theme name instead of the RGB value.
			appendSeparated(charProps, StringUtils2.format("Underline color: {0}", describeColor(
				props.get(450), 
				props.get(521))));
		}
		if (props.containsOwnKey(160))
		{
			appendSeparated(charProps, StringUtils2.format("Font color: {0}", describeColor(
				props.get(160), 
				props.get(500))));
		}

		// Cleared so that the complex-script font list starts empty once the Latin font list has
		// been folded into charProps.
		temp.setLength(0);
		if (props.containsOwnKey(270))
		{
			FontReference themeFont = (FontReference)props.get(270);
			String fontName = FontReference.resolveFontName(themeFont, doc.getMetadata());
			if (themeFont.isThemeFont())			
				fontName = StringUtils2.format((themeFont.getThemeFont() & 0xff0000) == 
					65536 ?
						"+Headings ({0})" : 
						"+Body ({0})", fontName);
			appendSeparated(temp, fontName);
		}
		if (props.containsOwnKey(350))
		{
			appendSeparated(temp, StringUtils2.format("{0} pt", ((Integer)props.get(350) / 2)));
		}
		appendFlag(temp, props, 250, "Bold");
		appendFlag(temp, props, 260, "Italic");
		if (temp.length() > 0)
			appendSeparated(charProps, StringUtils2.format("Complex Script Font: {0}", temp));
		
		appendFlag(charProps, props, 80, "Strikethrough");
		appendFlag(charProps, props, 300, "Double strikethrough");
		if (props.containsOwnKey(210))
		{
			String s;
			// Values 0 to 2 become Baseline, Superscript or Subscript; any other value gives an
			// empty word, which is skipped.
			switch ((Integer)props.get(210)) {
			case 0: s = "Baseline"; break;
			case 1: s = "Superscript"; break;
			case 2: s = "Subscript"; break;
			default:
				s = "";
			}
			appendSeparated(charProps, s);
		}
		
		appendFlag(charProps, props, 110, "Small caps");
		if (props.containsOwnKey(290))
			appendSeparated(charProps, StringUtils2.format("Character scale: {0}%", ((Integer)props.get(290))));
		if (props.containsOwnKey(150))
			appendSeparated(charProps, StringUtils2.format("Expanded by {0} pt", ((Integer)props.get(150) / 20)));
		if (props.containsOwnKey(200))
			appendSeparated(charProps, StringUtils2.format("Raised by {0} pt", ((Integer)props.get(200) / 2)));
		if (props.containsOwnKey(220))
			appendSeparated(charProps, StringUtils2.format("Kern at {0} pt", ((Integer)props.get(220) / 2)));
		if (props.containsOwnKey(360))
			appendSeparated(charProps, StringUtils2.format("Border: {0}", describeBorder("", (LineAttributes)props.get(360))));
		if (props.containsOwnKey(20))
			appendSeparated(charProps, "Highlight");
		// Each effect key adds its name when present, and the list is wrapped as, for example,
		// 'Text Outline, Glow'.
		temp.setLength(0);
		if (props.containsOwnKey(825))
			appendSeparated(temp, "Outline");
		if (props.containsOwnKey(810))
			appendSeparated(temp, "Glow");
		if (props.containsOwnKey(820))
			appendSeparated(temp, "Reflection");
		if (props.containsOwnKey(830))
			appendSeparated(temp, "Fill");
		if (props.containsOwnKey(840))
			appendSeparated(temp, "Bevel");
		if (temp.length() > 0)
			appendSeparated(charProps, StringUtils2.format("Text {0}", temp));
		appendSeparated(result, charProps.toString());
		
		// Paragraph
		temp.setLength(0);
		if (props.containsOwnKey(1020))
		{
			String s;
			// Unlike the character switches above, alignment codes outside 0 to 2 print '?'
			// instead of being dropped.
			switch ((Integer)props.get(1020)) {
			case 0: s = "Left"; break;
			case 1: s = "Centered"; break;
			case 2: s = "Right"; break;
			default: s = "?"; break;
			}
			appendSeparated(temp, s);
		}
        StringBuilder part = new StringBuilder();
        if (props.containsOwnKey(1160))
        {
            int indentVal2 = (Integer)props.get(1160);
            // The left indent shown includes the first-line value from key 1170, read with
            // getValueOrDefault, so a missing value still contributes. For example, 720 plus 720
            // twips prints 'Left: 2.54 cm'.
            int firstLine2 = (Integer)(props.getValueOrDefault(1170));
            appendSeparated(part, StringUtils2.format("Left: {0} cm", toCentimeters(indentVal2 + firstLine2)));
        }
        if (props.containsOwnKey(1150))
        {
            int rightIndent = (Integer)props.get(1150);
            appendSeparated(part, StringUtils2.format("Right: {0} cm", toCentimeters(rightIndent)));
        }
        if (props.containsOwnKey(1170))
        {
            int firstLine = (Integer)props.get(1170);
            // A positive value prints as 'First Line' and a negative one as 'Hanging' with its
            // absolute value; zero is omitted.
            if (firstLine != 0)
                appendSeparated(part, StringUtils2.format("{0}: {1} cm", (firstLine > 0) ? "First Line" : "Hanging", 
                        toCentimeters(Math.abs(firstLine))));
        }
        String indentVal = part.toString();
        if (!StringUtil.isNullOrEmpty(indentVal))
            appendSeparated(temp, StringUtils2.format("Indent: {0}", indentVal));
        
        // bullets and numbering
        if (props.containsOwnKey(1120))
        {
            int numID = (Integer)props.get(1120);
            int level = (Integer)props.getValueOrDefault(1110);
            String pernum = "";
            // Id 0 prints 'No bullets or numbering'. Any other id is looked up in the renderer and
            // described at the level from key 1110, which is shown one-based.
            if (numID == 0)
            {
                pernum = "No bullets or numbering";
            }
            else
            {
                FormatSnapshot lf = doc.renderer.entryAt(numID);
                Font lvl = lf.getFormatAt(level);
                int mar = (Integer)lvl.getProperties().getValueOrDefault(1160);
                // The 'Aligned at' position is the level's left indent plus its first-line value,
                // each defaulted when absent.
                int hanging = mar + (Integer)lvl.getProperties().getValueOrDefault(1170);
                part.setLength(0);
                pernum = StringUtils2.format("Numbered + Level: {0} + ", level + 1);
                if (pernum != null) part.append(pernum);
                pernum = "";
                // Only number styles 0, 1 and 23 get a name; any other style leaves the style text
                // empty.
                switch(lvl.getNumberStyle()) {
                case 0: pernum = "1, 2, 3, ..."; break;
                case 1: pernum = "I, II, III, ..."; break;
                case 23: pernum = "Bullet"; break;
                default:
                }
                pernum = StringUtils2.format("Numbering Style: {0} + ", pernum);
                
                if (pernum != null) part.append(pernum);
                pernum = StringUtils2.format("Aligned at: {0} cm + ", toCentimeters(hanging));
                if (pernum != null) part.append(pernum);
                
                // A 'Tab after' part is added only when the level defines exactly one tab stop.
                if (lvl.getProperties().getTabStops() != null && lvl.getProperties().getTabStops().entries.count == 1)
                {
                    pernum = StringUtils2.format("Tab after: {0} cm + ", toCentimeters(lvl.getProperties().getTabStops().getTabStop(0).twips));
                    if (pernum != null) part.append(pernum);
                }
                
                pernum = StringUtils2.format("Indent at: {0} cm", toCentimeters((Integer)lvl.getProperties().getValueOrDefault(1160)));
                if (pernum != null) part.append(pernum);
                // part now holds the whole numbering phrase, which replaces pernum before it is
                // appended.
                pernum = part.toString();
            }
            appendSeparated(temp, pernum);
        }
        // end of bullets or numbering
        
        part.setLength(0);
        String tabStopsWord = null;
        if (props.containsOwnKey(1140)) // tabs placed in this paragraph
        {
            TabStopList2 tsl = (TabStopList2)props.get(1140);
            for(int i = 0; i < tsl.entries.count; i++)
            {
                DrawingOptions ts = tsl.getTabStop(i);
                String status;
                // A default-kind tab stop prints as 'Not at X cm'. Any other stop prints its
                // position and kind: 2 is Right, 6 is List and anything else is Left.
                if (ts.isDefaultKind())
                {
                    status = StringUtils2.format("Not at {0} cm", toCentimeters(ts.twips));
                }
                else
                {
                    status = StringUtils2.format("{0} cm, {1}", toCentimeters(ts.twips),
                            ts.kind == 2 ? "Right" : ts.kind == 6 ? "List" : "Left");
                }
                appendSeparated(part, status);
            }
            if (part.length() > 0)
            {
                tabStopsWord = StringUtils2.format("Tab stops: {0}", part);
                appendSeparated(temp, tabStopsWord);
            }
        }
        
        part.setLength(0);
        if (props.containsOwnKey(1200))
        {
        	// Paragraph spacing is divided by 20 with truncation, so 240 prints 'Before: 12 pt'.
        	appendSeparated(part, StringUtils2.format("Before: {0} pt", 
					((Integer)props.get(1200) / 20)));
        }
        if (props.containsOwnKey(1220))
        {
        	appendSeparated(part, StringUtils2.format("After: {0} pt", 
					((Integer)props.get(1220) / 20)));
        }
        if (part.length() > 0)
        {
            appendSeparated(temp, StringUtils2.format("Space {0}", part));
        }
        
        if (props.containsOwnKey(1650))
        {
            IntSize lineSpacing = (IntSize)props.get(1650);
            String word;
            // The IntSize height selects the rule and its width holds the amount. A height of 1
            // prints 'Exactly', and any value other than 1 or 2 prints 'At least', both followed
            // by the width divided by 20 in points.
            if (lineSpacing.height != 2)
            {
                word = StringUtils2.format("{0} {1} pt", lineSpacing.height == 1 ? "Exactly" : "At least",
                        lineSpacing.width / 20.0);
            }
            else
            {
                // Rule 2 counts in 240ths of a line: 240 is Single, 480 is Double, and 360 prints
                // '1.5 lines'.
                word = (lineSpacing.width == 240) ? "Single" :
                    lineSpacing.width == 240 * 2 ? "Double" :
                    StringUtils2.format("{0} lines", lineSpacing.width / 240.0);
            }
        	appendSeparated(temp, StringUtils2.format("Line spacing: {0}", word));
        }
        
        // Each appendBooleanFlag call prints its first phrase when the stored Boolean is true and
        // its second when it is false; it prints nothing when the key has no value.
        appendBooleanFlag(temp, props, 1270, 
                "Automatically adjust right indent when grid is defined",
                "Don't automatically adjust right indent when grid is defined");
        
        appendBooleanFlag(temp, props, 1022, 
                "Don't add space between paragraphs of the same style",
                "Add space between paragraphs of the same style");
        
        appendBooleanFlag(temp, props, 1470, 
                "Widow/orphan control",
                "No widow/orphan control");
        
        appendBooleanFlag(temp, props, 1060, 
                "Page break before",
                "No page break before");
        
        appendBooleanFlag(temp, props, 1050, 
                "Keep with next",
                "Don't keep with next");
        
        appendBooleanFlag(temp, props, 1040, 
                "Keep lines together",
                "Don't keep lines together");
        
        appendBooleanFlag(temp, props, 1130, 
                "Suppress line numbers",
                "Don't suppress line numbers");
        
        appendBooleanFlag(temp, props, 1410, 
                "Don't hyphenate",
                "Hyphenate");
        
        appendBooleanFlag(temp, props, 1070, 
                "Use Asian rules to control first and last character",
                "Don't use Asian rules to control first and last character");
        
        appendBooleanFlag(temp, props, 1080, 
                "Don't allow text to wrap in the middle of a word",
                "Allow text to wrap in the middle of a word");
        
        appendBooleanFlag(temp, props, 1090, 
                "Allow hanging punctuation",
                "Don't allow hanging punctuation");
        
        appendBooleanFlag(temp, props, 1240, 
                "Adjust space between Latin and Asian text",
                "Don't adjust space between Latin and Asian text");
        
        appendBooleanFlag(temp, props, 1250, 
                "Adjust space between Asian text and numbers",
                "Don't adjust space between Asian text and numbers");
        
        appendBooleanFlag(temp, props, 1260, 
                "Snap to grid",
                "Don't snap to grid");
        
        appendBooleanFlag(temp, props, 1145, 
                "Don't swap indents on facing pages",
                "Not Don't swap indents on facing pages");
        
        appendBooleanFlag(temp, props, 1100, 
                "Compress initial punctuation",
                "Don't compress initial punctuation");
        
        
        part.setLength(0);
        // The border block runs when any of the six border keys is set directly, but it then reads
        // all six, so some may be null.
        if (props.containsOwnKey(1360) ||
                props.containsOwnKey(1380) ||
                props.containsOwnKey(1350) ||
                props.containsOwnKey(1400) ||
                props.containsOwnKey(1390) ||
                props.containsOwnKey(1370))
        {
            LineAttributes bdBetween = (LineAttributes)props.get(1390);
            LineAttributes bdBar     = (LineAttributes)props.get(1400);
            LineAttributes bdLeft    = (LineAttributes)props.get(1360);
            LineAttributes bdRight   = (LineAttributes)props.get(1380);
            LineAttributes bdTop     = (LineAttributes)props.get(1350);
            LineAttributes bdBottom  = (LineAttributes)props.get(1370);
            StringBuilder borders = new StringBuilder();
            
            appendSeparated(borders, describeBorder("Between", bdBetween ));
            appendSeparated(borders, describeBorder("Bar"    , bdBar     ));

            // All four sides collapse into one 'Box' entry when left is set and right, top and
            // bottom match it under isSameBorder. Otherwise each side is listed, and null sides
            // produce empty text, which is dropped.
            if (bdLeft != null && isSameBorder(bdLeft, bdRight) &&
                    isSameBorder(bdLeft, bdTop) &&
                    isSameBorder(bdLeft, bdBottom))
            {
                appendSeparated(borders, describeBorder("Box"    , bdLeft    ));
            }
            else
            {
                appendSeparated(borders, describeBorder("Top"    , bdTop    ));
                appendSeparated(borders, describeBorder("Bottom" , bdBottom ));
                appendSeparated(borders, describeBorder("Left"   , bdLeft   ));
                appendSeparated(borders, describeBorder("Right"  , bdRight  ));
            }
            
            appendSeparated(part, borders.toString());            
        }
        if (part.length() > 0)
        {
            appendSeparated(temp, StringUtils2.format("Border: {0}", part));
        }
        
        if (props.containsOwnKey(1460))
        {
            InheritableStyle patternID = (InheritableStyle)props.get(1460);
            part.setLength(0);
            // The pattern value's level chooses the layout. A level of 1 shows one color from
            // getParaProps and name, 0 shows one color from getCharProps and linkedStyle, and any
            // other level shows both, as foreground and background.
            if (patternID.getLevel() == 1)
            {
                appendSeparated(part, StringUtils2.format("Pattern: {0} ({1})", describePattern(patternID.getLevel()), 
                        describeColor(patternID.getParaProps(), patternID.name)));
            }
            else if (patternID.getLevel() == 0)
            {
                appendSeparated(part, StringUtils2.format("Pattern: {0} ({1})", describePattern(patternID.getLevel()), 
                        describeColor(patternID.getCharProps(), patternID.linkedStyle)));
            }
            else
            {
                appendSeparated(part, StringUtils2.format("Pattern: {0} ({1} Foreground, {2} Background)", describePattern(patternID.getLevel()), 
                        describeColor(patternID.getParaProps(), patternID.name),
                        describeColor(patternID.getCharProps(), patternID.linkedStyle)));
            }
            
            appendSeparated(temp, part.toString());
        }
		appendSeparated(result, temp.toString());

		temp.setLength(0);
        // Section page values are stored in twips and printed in centimeters; for example, 1440
        // prints 'Left: 2.54 cm'.
        if (props.containsOwnKey(2280))
        {
        	appendSeparated(temp, StringUtils2.format("Left: {0} cm", toCentimeters((Integer)props.get(2280))));
        }
        if (props.containsOwnKey(2290))
        {
        	appendSeparated(temp, StringUtils2.format("Right: {0} cm", toCentimeters((Integer)props.get(2290))));
        }
        if (props.containsOwnKey(2300))
        {
        	appendSeparated(temp, StringUtils2.format("Top: {0} cm", toCentimeters((Integer)props.get(2300))));
        }
        if (props.containsOwnKey(2310))
        {
        	appendSeparated(temp, StringUtils2.format("Bottom: {0} cm", toCentimeters((Integer)props.get(2310))));
        }
        if (props.containsOwnKey(2260))
        {
        	appendSeparated(temp, StringUtils2.format("Width: {0} cm", toCentimeters((Integer)props.get(2260))));
        }
        if (props.containsOwnKey(2270))
        {
        	appendSeparated(temp, StringUtils2.format("Height: {0} cm", toCentimeters((Integer)props.get(2270))));
        }
        appendSeparated(result, temp.toString());
		
		return result.toString();
	}
	/**
	 * Convert from twips to centimeters
	 */
	public static double toCentimeters(int twips)
	{
		// Divides by twips per millimetre, then by 10, and rounds to two places: 1440 twips is
		// 25.4 mm, so the result is 2.54.
		return MathUtil.roundToDigits(twips / 56.69291338582678 / 10.0, 2);		
	}
	public static void appendSeparated(StringBuilder sb, String word)
	{
		// Null or empty words are skipped entirely, so no stray separator appears. Otherwise ', '
		// goes before every word after the first.
		if (StringUtil.isNullOrEmpty(word)) 
			return;
		if (sb.length() > 0) sb.append(", ");
		if (word != null) sb.append(word);
	}
	public static boolean isSameBorder(LineAttributes first, LineAttributes second)
	{
		// The first border must be non-null, and a null second border never counts as the same.
		// Width is compared with nearlyEqual, colors with equals, and the three strings null-safe.
		return second != null && 
				first.getLineType() == second.getLineType() &&
				MathUtil2.nearlyEqual(first.getLineWidth(), second.getLineWidth()) &&
				first.getRootColor().equals(second.getRootColor()) &&
				first.getRootFlag() == second.getRootFlag() &&
				first.isShadow() == second.isShadow() &&
				StringUtils2.equalsNullSafe(first.fontFamily, second.fontFamily) &&
				StringUtils2.equalsNullSafe(first.fontStyle, second.fontStyle) &&
				StringUtils2.equalsNullSafe(first.altText, second.altText);
	}
	public static String describeBorder(String alignment, LineAttributes border)
	{
		// A null border gives empty text, which appendSeparated drops. Unknown line types leave
		// the line name empty, and output reads like 'Top: (Shadowed Dotted, Red, <width> pt Line
		// width)'.
		if (border == null)
			return "";
		String lineName = ""; 
		switch(border.getLineType()) {
	    case 22: lineName = "Dashed (small gap)"; break;
	    case 23: lineName = "Dash dot (stroked)"; break;
	    case 6: lineName = "Dotted"; break;
	    case 7: lineName = "Dashed (large gap)"; break;
	    case 9: lineName = "Dash dot dot"; break;
	    case 10: lineName = "Triple solid lines"; break;
	    case 21: lineName = "Double wavy"; break;
	    case 1: lineName = "Single solid line"; break;
		}
		return StringUtils2.format("{0}: ({1}{2}, {3}, {4} pt Line width)", 
				alignment, border.isShadow() ? "Shadowed " : "", lineName, describeColor(border.getRootColor(), border.fontFamily), border.getLineWidth());
	}
	public static String describeColor(Object color, Object themeName) 
	{
		String name;
		// With no theme name, the color must be a Color2. A transparent color prints 'Auto', a
		// value in colorNames prints its name, and anything else prints its RGB, for example
		// 'Custom Color(RGB(10,20,30))'.
		if (themeName == null)
		{
			Color2 c = (Color2)color;
			if (c.isTransparent()) return "Auto";
			name = FieldOps2.lookup(colorNames, c);
			if (!StringUtil.isNullOrEmpty(name)) 
				return name;
			return StringUtils2.format("Custom Color(RGB({0},{1},{2}))", 
					c.red(), c.green(), c.blue()); 
		}
		else
		{
			// With a theme name, its position in themeColors picks the display name; a name not in
			// the list gives an empty string.
			switch(themeColors.indexOf((String)themeName))
			{
            case 0: name = "Accent 1";break;
            case 1: name = "Accent 2";break;
            case 2: name = "Accent 3";break;
            case 3: name = "Accent 4";break;
            case 4: name = "Accent 5";break;
            case 5: name = "Accent 6";break;
            case 6: name = "Text 1";break;
            case 7: name = "Text 2";break;
            case 8: name = "Background 1";break;
            case 9: name = "Background 2";break;
            default: name = ""; break;
			}
		}
		return name;
	}
	public static String describePattern(int patternID)
	{
		String name;
		// Only the listed pattern ids have names; any other id gives an empty string.
		switch(patternID) {
		case 1: name = "Solid (100%)";break;
		case 4: name = "20%";break;
	    case 14: name = "Dk Horizontal"; break;
	    case 18: name = "Dk Grid"; break;
	    case 24: name = "Lt Grid"; break;
	    case 25: name = "Lt Trellis"; break;
	    case 37: name = "12.5%"; break;
	    case 51: name = "62.5%"; break;
		case 0: name = "Clear"; break;
    	default:
    	    name = "";
    	}
		return name;
	}
	
    public static void appendFlag(StringBuilder sb, AttributeSet4 props,
    		int propName, String word)
    {
        // Uses get rather than containsOwnKey, so a null value means no output. A false value
        // prints 'Not ' before the word, for example 'Not Bold'.
        Object obj = props.get(propName);
        if (obj == null) return;
        appendSeparated(sb, !((BoolExpression)obj).booleanValue() ? 
        			StringUtils2.format("Not {0}", word) : word);
    }
    public static void appendBooleanFlag(StringBuilder sb, AttributeSet4 props,
    		int propName, String onWord, String offWord)
    {
        // The value must be a Boolean: true picks onWord and false picks offWord.
        Object obj = props.get(propName);
        if (obj == null) return;
        appendSeparated(sb, (Boolean)(obj) ? onWord : offWord);
    }
}
