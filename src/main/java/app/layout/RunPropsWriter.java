/*
 * Writes a run's formatting properties as a w:rPr element, using one attribute naming when
 * ctx.isReady() is true and the w:fareast, w:h-ansi and wx: naming otherwise. writeRunContent
 * walks src's key/value pairs once, parking each value in a local slot and counting the keys that
 * should produce output, then writes child elements in a fixed order and leaves w:rPr open for the
 * caller to close. writeRunProps and writeMathRunProps wrap it: with a revision present they first
 * write a copy with cleared items, then a w:rPrChange holding the current properties. Subclasses
 * supply isMathContext and writeObject for the m:rPr part.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.StringUtil;

public abstract
	class RunPropsWriter
{	public static String themeFontOf (FontReference font)
	{	return font == null || !font.isThemeFont () ? null :
			formatThemeFont (font.getThemeFont ());
	}

	/**
	 * The w:asciiTheme (and sibling) name of a theme font id: major (0x10000) or minor (0x20000)
	 * font set, then the script slot 1 Ascii, 2 Bidi, 3 EastAsia, 4 HAnsi, as
	 * DocumentState.getFontNameForChar resolves them; null for an unknown slot.
	 */
	public static String formatThemeFont (int themeFontId)
	{	String set = (themeFontId & 0xFF0000) == 0x10000 ? "major" : "minor";
		// Any set other than 0x10000 counts as minor: 0x20003 masks to 0x20000, so it becomes
		// minorEastAsia, and 0x30001 becomes minorAscii.
		switch (themeFontId & 0xFFFF)
		{	case 1: return set + "Ascii";
			case 2: return set + "Bidi";
			case 3: return set + "EastAsia";
			case 4: return set + "HAnsi";
			default: return null;
		}
	}

	/**
	 * Each toggle property value must be a BoolExpression, or the cast fails here; the resolved
	 * result is what writeVal later emits.
	 */
	public static Object convertProp (Object value, PropertyStore context, int key)
	{	BoolExpression oP = (BoolExpression) value;
		return oP.resolve (context, key);
	}

	public static String plainFontName (FontReference font)
	{	return font == null || font.isThemeFont () ? null :
			font.getName ();
	}

	/**
	 * A null source writes nothing. It passes numberingContext false, so key 50 never yields
	 * w:rStyle here, and gives writeImage a size of 0 where writeMathRunProps passes the
	 * exportable's size.
	 */
	public static void writeRunProps (ChartDefaults2 src, PropertyStore context, Exportable ctx)
		throws Exception
	{	if (src == null) return;
		if (src.getRevision () != null)
		{	ChartDefaults2 originalTC = (ChartDefaults2) src.createCopy ();
			originalTC.clearItems ();
			writeRunContent
			(	originalTC, context, false, false, true, ctx, false);
			ctx.getStyle ().writeImage (src.getRevision (), "w:rPrChange", 0);
			// The current properties go inside w:rPrChange with directOnly set, which skips the
			// paragraph revision marks and lets keys 12 to 15 count in any context.
			if (writeRunContent (src, context, false, false, false, ctx, true))
				ctx.getStyle ().endElement (false);
			ctx.getStyle ().writeBody ();
			ctx.getStyle ().endElement (false);
		}
		else if (writeRunContent
			(src, context, false, false, false, ctx, false))
			ctx.getStyle ().endElement (false);
	}

	public static boolean writeRunContent
	(	ChartDefaults2 src, PropertyStore context, boolean numberingContext,
		boolean paragraph, boolean original, Exportable ctx, boolean directOnly)
	throws Exception
	{	boolean isComplex = ctx.isReady ();
		boolean isMathContext = isComplex && ctx.getCount () == 2;
		DocumentState fontScheme = ctx.getSettings ().getMetadata ();
		int numberOfChildren = 0;
		boolean containsMath = false;
		String rStyle = null, hint = null, highLightCC = null,
			underline = null, underlineColor = null, effect = null;
		String vAC = null, em = null, hyphenRule = null;
		String lang = null, langEastAsia = null, langBiDi = null;
		FontReference rFAAObj = null, rFAHObj = null, rFACScompObj = null,
			rFAObj = null;
		Object bObj = null, bCsObj = null, iObj = null, iCsObj = null,
			caps = null, scaps = null, strike = null;
		Object dStrike = null, outline = null;
		Object shadow = null, emboss = null;
		Object hidden = null, imprint = null;
		Object noProof = null, snapToGrid = null, webHidden = null;
		Object rtl = null, cs = null;
		Object spacing = null, scale = null, kerning = null, position = null;
		Object rCCObject = null, themeColor = null, themeShade = null,
			themeTint = null;
		Object fitText = null, sizeObj = null, sizeCSObj = null;
		LineAttributes ba = null;
		Object specVanish = null;
		InheritableStyle sadd = null;
		RenderFlags2 eastAsianLayout = null;
		for (int x = 0; x < src.getCount (); x++)
		{	int key = src.getKeyAt (x);
			Object value = src.getValueAt (x);
			numberOfChildren++;
			//	"continue" keeps the property counted, "break" takes it out again
			switch (key)
			{	case 10:
					specVanish = convertProp (value, context, key);
					continue;
				case 20:
					highLightCC = FormatUtil2.formatHighlight
						((Color2) value, isComplex);
					continue;
				case 45:
				// Keys 45 and 470 are always uncounted and their values never stored.
				case 470:
					break;
				// A run style is only taken in numbering context, which writeMathRunProps passes
				// and writeRunProps does not; elsewhere key 50 is dropped and w:rStyle stays null.
				case 50:
					if (numberingContext)
					{	rStyle = ctx.getEntry ((Integer) value);
						continue;
					}
					rStyle = null;
					break;
				case 60:
					bObj = convertProp (value, context, key);
					continue;
				case 70:
					iObj = convertProp (value, context, key);
					continue;
				case 80:
					strike = convertProp (value, context, key);
					continue;
				case 90:
					outline = convertProp (value, context, key);
					continue;
				case 100:
					shadow = convertProp (value, context, key);
					continue;
				case 110:
					scaps = convertProp (value, context, key);
					continue;
				case 120:
					caps = convertProp (value, context, key);
					continue;
				case 130:
					hidden = convertProp (value, context, key);
					continue;
				case 132:
					webHidden = convertProp (value, context, key);
					continue;
				case 140:
					underline = FormatUtil2.formatUnderline
						((Integer) value, isComplex);
					continue;
				case 150:
					spacing = value;
					continue;
				case 160:
					rCCObject = value;
					continue;
				case 170:
					emboss = convertProp (value, context, key);
					continue;
				case 180:
					imprint = convertProp (value, context, key);
					continue;
				case 190:
					sizeObj = value;
					continue;
				case 200:
					position = value;
					continue;
				case 210:
					vAC = FormatUtil2.formatVertAlign
						((Integer) value);
					continue;
				case 220:
					kerning = value;
					continue;
				// Outside complex mode a theme font is stored but not counted; it is still written
				// later through FontReference.resolveFontName with the document's font scheme.
				case 230:
					rFAAObj = (FontReference) value;
					if (!isComplex && rFAAObj.isThemeFont ())
						break;
					continue;
				case 235:
					rFAHObj = (FontReference) value;
					if (!isComplex && rFAHObj.isThemeFont ())
						break;
					continue;
				case 240:
					rFACScompObj = (FontReference) value;
					if (!isComplex && rFACScompObj.isThemeFont ())
						break;
					continue;
				case 250:
					bCsObj = convertProp (value, context, key);
					continue;
				case 260:
					iCsObj = convertProp (value, context, key);
					continue;
				case 265:
					rtl = convertProp (value, context, key);
					continue;
				case 268:
					cs = convertProp (value, context, key);
					continue;
				case 270:
					rFAObj = (FontReference) value;
					if (!isComplex && rFAObj.isThemeFont ())
						break;
					continue;
				case 290:
					scale = value;
					continue;
				case 300:
					dStrike = convertProp (value, context, key);
					continue;
				case 310:
					effect = FormatUtil2.formatEffect
						((Integer) value, isComplex);
					continue;
				case 330:
					snapToGrid = convertProp (value, context, key);
					continue;
				case 340:
					// Languages count only when formatLength yields text; in complex mode a value
					// of 0 becomes x-none, so it counts.
					langBiDi = formatLength ((Integer) value, isComplex);
					if (!StringUtil.hasText (langBiDi)) break;
					continue;
				case 350:
					sizeCSObj = value;
					continue;
				case 360:
					// Inherited border and style values stay stored and are still passed to
					// writeChild and writeExtra, but alone they do not force an element.
					ba = (LineAttributes) value;
					if (ba.isInherited ()) break;
					continue;
				case 370:
					sadd = (InheritableStyle) value;
					if (sadd.isInherited ()) break;
					continue;
				case 380:
					lang = formatLength ((Integer) value, isComplex);
					if (!StringUtil.hasText (lang)) break;
					continue;
				case 390:
					langEastAsia = formatLength ((Integer) value, isComplex);
					if (!StringUtil.hasText (langEastAsia)) break;
					continue;
				case 400:
					hint = FormatUtil2.formatHint (
						(Integer) value, isComplex);
					continue;
				case 440:
					noProof = convertProp (value, context, key);
					continue;
				case 450:
					underlineColor = StyleValues.formatColor
						((Color2) value);
					continue;
				case 460:
					// The hyphenation rule is kept only in the non-complex naming, where it
					// becomes the w:rule attribute of w:hyphen.
					if (!isComplex)
					{	hyphenRule = FormatUtil2.formatHyphenRule
							((Integer) value);
						continue;
					}
					break;
				case 500:
					// Theme color, shade and tint are kept only in complex mode, where they join
					// w:val as attributes of a single w:color element.
					if (isComplex)
					{	themeColor = value;
						continue;
					}
					break;
				case 510:
					if (isComplex)
					{	themeShade = value;
						continue;
					}
					break;
				case 520:
					if (isComplex)
					{	themeTint = value;
						continue;
					}
					break;
				// Keys 521 to 523 count in complex mode but their values are not read by this
				// method.
				case 521:
				case 522:
				case 523:
					if (!isComplex) break;
					continue;
				case 760:
					containsMath = true;
					continue;
				case 770:
					em = FormatUtil2.formatEmphasis
						((Integer) value, isComplex);
					continue;
				case 780:
					eastAsianLayout = (RenderFlags2) value;
					continue;
				// These keys always count, so they can cause w:rPr to be written even though this
				// method stores none of their values.
				case 810:
				case 815:
				case 820:
				case 825:
				case 830:
				case 835:
				case 840:
				case 850:
				case 855:
				case 860:
				case 865:
				case 870:
				case 10010:
					continue;
				case 880:
					fitText = value;
					continue;
				// Keys 12 to 15 count only for directOnly writing or a Paragraph context.
				case 12:
				case 13:
				case 14:
				case 15:
					if (!directOnly && !(context instanceof Paragraph))
						break;
					continue;
				default:
					break;
			}
			numberOfChildren--;
		}
		// Nothing counted and no original copy means no element at all, so the caller must not
		// call endElement on a false return.
		if (numberOfChildren == 0 && !original) return false;
		XmlAttributeWriter w = ctx.getStyle ();
		if (paragraph) w.startElement ("w:pPr");
		w.startElement ("w:rPr");
		// Insertion, deletion and move marks are written only for a Paragraph context outside
		// directOnly writing, ahead of every other child.
		if (!directOnly && context instanceof Paragraph)
		{	if (src.hasInsertion ())
				w.writeRows (src.getInsertion (), ctx.getSize ());
			if (src.hasDeletion ())
				w.writeRows (src.getDeletion (), ctx.getSize ());
			if (src.hasMoveFrom ())
				w.writeFrame (src.getMoveFrom (), ctx.getSize ());
			if (src.hasMoveTo ())
				w.writeFrame (src.getMoveTo (), ctx.getSize ());
		}
		w.writeValue ("w:rStyle", rStyle);
		if (isComplex)
		{	w.writeToggleOff ("w:oMath", containsMath);
			// Example: a theme font with id 0x10001 in the ascii slot gives w:ascii null and
			// w:asciiTheme majorAscii; a plain font fills w:ascii and leaves w:asciiTheme null.
			if (w.writeAttributes
			(	"w:rFonts", "w:ascii", plainFontName
				(rFAAObj), "w:eastAsia",
				plainFontName (rFAHObj),
				"w:hAnsi", plainFontName
					(rFACScompObj),
				"w:asciiTheme", themeFontOf
					(rFAAObj),
				"w:eastAsiaTheme", themeFontOf
					(rFAHObj),
				"w:hAnsiTheme", themeFontOf
					(rFACScompObj),
				"w:cs", plainFontName
					(rFAObj),
				"w:cstheme", themeFontOf
					(rFAObj),
				"w:hint", hint))
				w.endElement (false);
		}
		else if (w.writeAttributes ("w:rFonts",
			"w:ascii", FontReference.resolveFontName
				(rFAAObj, fontScheme),
			"w:fareast", FontReference.resolveFontName
				(rFAHObj, fontScheme),
			"w:h-ansi", FontReference.resolveFontName
				(rFACScompObj, fontScheme),
			"w:cs", FontReference.resolveFontName
				(rFAObj, fontScheme),
			"w:hint", hint))
			w.endElement (false);
		w.writeVal ("w:b", bObj);
		w.writeVal (isComplex ? "w:bCs" : "w:b-cs", bCsObj);
		w.writeVal ("w:i", iObj);
		w.writeVal (isComplex ? "w:iCs" : "w:i-cs", iCsObj);
		w.writeVal ("w:caps", caps);
		w.writeVal ("w:smallCaps", scaps);
		w.writeVal ("w:strike", strike);
		w.writeVal ("w:dstrike", dStrike);
		w.writeVal ("w:outline", outline);
		w.writeVal ("w:shadow", shadow);
		w.writeVal ("w:emboss", emboss);
		w.writeVal ("w:imprint", imprint);
		w.writeVal ("w:noProof", noProof);
		w.writeVal ("w:snapToGrid", snapToGrid);
		w.writeVal ("w:vanish", hidden);
		w.writeVal ("w:webHidden", webHidden);
		// Complex mode writes the color with its theme attributes as one element; the other naming
		// writes only the plain value.
		if (isComplex)
		{	if (w.writeAttributes
			(	"w:color", "w:val", rCCObject, "w:themeColor", themeColor,
				"w:themeShade", themeShade, "w:themeTint", themeTint))
				w.endElement (false);
		}
		else w.writeVal ("w:color", rCCObject);
		w.writeVal ("w:spacing", spacing);
		// In a math context an Integer scale is converted with percentOf before writing w:w;
		// elsewhere the raw value goes to writeVal.
		if (scale != null && isMathContext)
			w.writeValue ("w:w", XmlAttributeWriter.percentOf
			(((Integer) scale).intValue ()));
		else w.writeVal ("w:w", scale);
		w.writeVal ("w:kern", kerning);
		w.writeVal ("w:position", position);
		w.writeVal ("w:sz", sizeObj);
		w.writeVal (isComplex ? "w:szCs" : "w:sz-cs", sizeCSObj);
		w.writeValue ("w:highlight", highLightCC);
		if (w.writeAttributes
			("w:u", "w:val", underline, "w:color", underlineColor))
			w.endElement (false);
		w.writeValue ("w:effect", effect);
		w.writeChild ("w:bdr", ba);
		w.writeExtra (sadd);
		// fitText must be an IntPair4: first becomes w:val and second w:id.
		if (fitText != null) if (w.writeAttributes ("w:fitText", "w:val", ((IntPair4)
		fitText).first, "w:id", ((IntPair4) fitText).second))
			w.endElement (false);
		w.writeValue ("w:vertAlign", vAC);
		w.writeVal ("w:rtl", rtl);
		w.writeVal ("w:cs", cs);
		w.writeValue ("w:em", em);
		if (!isComplex)
		{	if (w.writeAttributes ("w:hyphen",
			"w:val", null, "w:rule", hyphenRule))
				w.endElement (false);
		}
		if (w.writeAttributes ("w:lang",
			"w:val", lang, isComplex ? "w:eastAsia" : "w:fareast",
			langEastAsia, "w:bidi",
			langBiDi))
			w.endElement (false);
		// The layout's mode, visible, compatible and locked fields fill the id, vert, compress and
		// combine attributes, and count becomes the bracket value via formatBrackets.
		if (eastAsianLayout != null) if (w.writeAttributes
			(	isComplex ? "w:eastAsianLayout" : "w:asianLayout",
				"w:id", eastAsianLayout.mode, "w:vert", eastAsianLayout.visible,
				isComplex ? "w:vertCompress" :
				"w:vert-compress", eastAsianLayout.compatible,
				"w:combine", eastAsianLayout.locked, isComplex ?
				"w:combineBrackets" : "w:combine-brackets",
				FormatUtil2.formatBrackets
				(eastAsianLayout.count)))
			w.endElement (false);
		w.writeVal ("w:specVanish", specVanish);
		// merge runs after w:specVanish and before the wx: elements, so anything it writes lands
		// between them.
		ctx.merge (ctx, src);
		if (!isComplex)
		{	w.writeVal ("wx:font", null);
			if (w.writeAttributes ("wx:sym",
				"wx:font", null, "wx:char", null))
				w.endElement (false);
		}
		// w:rPr stays open here; each caller closes it with endElement on a true return.
		return true;
	}

	/**
	 * Example: formatLength(0, true) gives x-none without consulting FormatUtil2, while
	 * formatLength(0, false) goes to formatLanguage.
	 */
	public static String formatLength (int value, boolean other)
	{	return other && value == 0 ? "x-none" :
			FormatUtil2.formatLanguage (value, other);
	}

	/**
	 * Returns true only when it wrote and closed a w:rPr; the m:rPr part alone does not change the
	 * result.
	 */
	public final boolean writeMathRunProps
	(	ChartDefaults2 source, PropertyStore paragraph,
		boolean paragraph_2, Exportable exportable)
		throws Exception
	{	XmlAttributeWriter w = exportable.getStyle ();
		boolean fl = false;
		// Any one math key present is enough; the loop stops at the first one found.
		for (int key : ChartDefaults2.MATH_KEYS)
		{	if (source.findProperty (key) != null)
			{	fl = true;
				break;
			}
		}
		// m:rPr needs a math key, a math context and a non-empty source; m:scr is skipped for
		// index 0 and m:sty for display mode 2, with names looked up against an empty default.
		if (fl && isMathContext (exportable))
		{	XmlAttributeWriter mathWriter = exportable.getStyle ();
			if (source.getCount () > 0)
			{	mathWriter.startElement ("m:rPr");
				mathWriter.writeToggleOff  ("m:lit", (Boolean) source.getProperty (700));
				mathWriter.writeToggleOff  ("m:nor", source.isEnabledFlag ());
				int i = source.getStyleIndex ();
				if (i != 0)
					mathWriter.writeValue ("m:scr", NumberUtils.MATH_SCRIPTS.nameOf (i, ""));
				i = source.getDisplayMode ();
				if (i != 2)
					mathWriter.writeValue ("m:sty", NumberUtils.MATH_STYLES.nameOf (i, ""));
				if (source.getGridSpec () != null)
					writeObject (source.getGridSpec (), mathWriter);
				mathWriter.writeToggleOff  ("m:aln", (Boolean) source.getProperty (750));
				mathWriter.endElement (false);
			}
		}
		// Same revision layout as writeRunProps, but with numberingContext true, paragraph_2
		// passed only to the cleared copy, and the exportable's size given to writeImage.
		if (source.getRevision () != null)
		{	ChartDefaults2 originalTC = (ChartDefaults2) source.createCopy ();
			originalTC.clearItems ();
			writeRunContent
			(	originalTC, paragraph, true, paragraph_2, true, exportable, false);
			w.writeImage (source.getRevision (), "w:rPrChange",
				exportable.getSize ());
			if (writeRunContent (source, paragraph,
				true, false, false, exportable, true))
				w.endElement (false);
			w.writeBody ();
			w.endElement (false);
			return true;
		}
		else if (writeRunContent (source, paragraph,
			true, paragraph_2, false, exportable, false))
		{	w.endElement (false);
			return true;
		}
		return false;
	}

	/**
	 * Decides whether writeMathRunProps writes m:rPr, and is consulted only when a math key is
	 * present.
	 */
	public abstract boolean isMathContext (Exportable exportable);

	/**
	 * Writes the grid spec into m:rPr, called only when getGridSpec is non-null.
	 */
	public abstract void writeObject (Alpha value,
		XmlAttributeWriter writer);
}
