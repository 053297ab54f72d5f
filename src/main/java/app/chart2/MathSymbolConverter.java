/*
 * Restyles text between plain characters and styled symbol forms. The static block builds three
 * style maps, each covering the same 111 plain characters, plus reverseMap from every symbol back
 * to its plain character and a small map for three punctuation marks. convertMathSymbols runs
 * three passes in order: it turns known symbols back into plain characters, then maps plain
 * characters into the requested style's symbols, then swaps the punctuation. Because the first
 * pass undoes any style, text already in one style can be converted to another.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotSupportedException;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.encoding.TextBuilder;
import app.text.Callback;
import app.text.EnumFormatter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

public class MathSymbolConverter
{
	/**
	 * Each style map goes from a plain character to its symbol string, which may be one or two
	 * chars long.
	 */
	public static LookupMap<Character, String> plainMap = new LookupMap<Character, String>(111);

	public static LookupMap<Character, String> boldMap = new LookupMap<Character, String>(111);

	public static LookupMap<Character, String> boldItalicMap = new LookupMap<Character, String>(111);

	/**
	 * Every addSymbolRange call adds to it, so it holds symbols from all three styles.
	 */
	public static LookupMap<String, Character> reverseMap = new LookupMap<String, Character>(333);

	/**
	 * Maps "-", "*" and "'" to the matching characters of "−∗′"; it is built last in the static
	 * block.
	 */
	public static LookupMap<String, String> combinedMap;

	/**
	 * fontStyle2 1 leaves the text plain, 0 and 3 use plainMap, 2 uses boldMap and 4 uses
	 * boldItalicMap; any other value throws NotSupportedException.
	 */
	public static String convertMathSymbols(String get, int fontStyle2)
	{
		TextBuilder sbuilder = new TextBuilder(null);
		int i = 0;
		for (; i < get.length(); )
		{
			// A high surrogate followed by another char is read as one two-char unit; a lone
			// trailing one is read alone.
			int num = ShapeRenderUtil.isHighSurrogate(get.charAt(i)) && i + 1 < get.length() ? 2 : 1;
			Character[] mval = { new Character('\0') };
			// Any unit that is a known styled symbol becomes its plain character; everything else
			// is copied unchanged.
			boolean boolIf = reverseMap.tryGetValue(StringUtils.substring(get, i, num), mval);
			char char1 = mval[0].charValue();
			if (boolIf)
			{
				sbuilder.append(char1);
			}
			else
			{
				sbuilder.appendSubstring(get, i, num);
			}
			i += num;
		}
		// For style 1 the second pass is skipped, so the result keeps the plain characters from
		// the first pass.
		if (1 != fontStyle2)
		{
			LookupMap<Character, String> d = null;
			d = (fontStyle2 == 0 ? plainMap : (fontStyle2 == 2 ? boldMap : (fontStyle2 == 3 ? plainMap : (fontStyle2 == 4 ? boldItalicMap : null))));
			if (d == null)
			{
				throw new NotSupportedException(StringUtils.format("The '{0}' font style is not supported by the ConvertMathSymbols function.", EnumFormatter
					.formatEnum(FontStyle.class, fontStyle2)));
			}
			get = sbuilder.toString();
			sbuilder = new TextBuilder(null);
			for (i = 0; i < get.length(); )
			{
				int a = ShapeRenderUtil.isHighSurrogate(get.charAt(i)) && i + 1 < get.length() ? 2 : 1;
				String str2 = null;
				// Two-char units are never keys in the style maps, so they pass through as they
				// are.
				if (a > 1)
				{
					str2 = StringUtils.substring(get, i, a);
				}
				else
				{
					String[] found = { null };
					boolean bb = d.tryGetValue(get.charAt(i), found);
					str2 = found[0];
					// Characters not in the style map, such as punctuation, are kept unchanged.
					if (bb == false)
					{
						sbuilder.append(get.charAt(i));
						i += a;
						continue;
					}
				}
				sbuilder.appendString(str2);
				i += a;
			}
		}
		// None of the replacement characters is itself a key, so the iteration order of
		// combinedMap does not change the result. For example, "x*2" with style 1 becomes "x∗2".
		LookupMap.EntryIterator<String, String> entries = combinedMap.iterator();
		try
		{
			for (; entries.hasNext(); )
			{
				entries.next();
				KeyValuePair entry = entries.current;
				sbuilder.replace((String) entry.key, (String) entry.value);
			}
		}
		finally
		{
			if (Callback.class.isInstance(entries))
			{
				entries.dispose();
			}
		}
		return sbuilder.toString();
	}

	/**
	 * Pairs the i-th of the 111 plain characters with the i-th symbol in symbols, so symbols must
	 * hold at least 111 units once surrogate pairs are counted as one.
	 */
	public static void addSymbolRange(String symbols, LookupMap<Character, String> lmc)
	{
		int pos = 0;
		for (int i = 0; i < 111; i++)
		{
			Character c = new Character(("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789Α" + 
				"Β" + 
				"Γ" + 
				"Δ" + 
				"Ε" + 
				"Ζ" + 
				"Η" + 
				"Θ" + 
				"Ι" + 
				"Κ" + 
				"Λ" + 
				"Μ" + 
				"Ν" + 
				"Ξ" + 
				"Ο" + 
				"Π" + 
				"Ρ" + 
				"Σ" + 
				"Τ" + 
				"Υ" + 
				"Φ" + 
				"Χ" + 
				"Ψ" + 
				"Ω" + 
				"α" + 
				"β" + 
				"γ" + 
				"δ" + 
				"ε" + 
				"ζ" + 
				"η" + 
				"θ" + 
				"ι" + 
				"κ" + 
				"λ" + 
				"μ" + 
				"ν" + 
				"ξ" + 
				"ο" + 
				"π" + 
				"ρ" + 
				"ς" + 
				"σ" + 
				"τ" + 
				"υ" + 
				"φ" + 
				"χ" + 
				"ψ" + 
				"ω").charAt(i));
			// Two chars are taken when a high surrogate starts the unit, keeping each pair
			// together as one symbol.
			int len = ShapeRenderUtil.isHighSurrogate(symbols.charAt(pos)) ? 2 : 1;
			String symbol = StringUtils.substring(symbols, pos, len);
			lmc.add(c, symbol);
			reverseMap.add(symbol, c);
			pos += len;
		}
	}

	static
	{
		// The three ranges fill reverseMap in this order before combinedMap is built.
		addSymbolRange("\ud835\udc4e\ud835\udc4f\ud835\udc50\ud835\udc51\ud835\udc52\ud835\udc53\ud835\udc54\u210e\ud835\udc56\ud835\udc57\ud835\udc58\ud835\udc59\ud835\udc5a\ud835\udc5b\ud835\udc5c\ud835\udc5d\ud835\udc5e\ud835\udc5f\ud835\udc60\ud835\udc61\ud835\udc62\ud835\udc63\ud835\udc64\ud835\udc65\ud835\udc66\ud835\udc67\ud835\udc34\ud835\udc35\ud835\udc36\ud835\udc37\ud835\udc38\ud835\udc39\ud835\udc3a\ud835\udc3b\ud835\udc3c\ud835\udc3d\ud835\udc3e\ud835\udc3f\ud835\udc40\ud835\udc41\ud835\udc42\ud835\udc43\ud835\udc44\ud835\udc45\ud835\udc46\ud835\udc47\ud835\udc48\ud835\udc49\ud835\udc4a\ud835\udc4b\ud835\udc4c\ud835\udc4d0123456789\ud835\udee2\ud835\udee3\ud835\udee4\ud835\udee5\ud835\udee6\ud835\udee7\ud835\udee8\ud835\udee9\ud835\udeea\ud835\udeeb\ud835\udeec\ud835\udeed\ud835\udeee\ud835\udeef\ud835\udef0\ud835\udef1\ud835\udef2\ud835\udef4\ud835\udef5\ud835\udef6\ud835\udef7\ud835\udef8\ud835\udef9\ud835\udefa\ud835\udefc\ud835\udefd\ud835\udefe\ud835\udeff\ud835\udf00\ud835\udf01\ud835\udf02\ud835\udf03\ud835\udf04\ud835\udf05\ud835\udf06\ud835\udf07\ud835\udf08\ud835\udf09\ud835\udf0a\ud835\udf0b\ud835\udf0c\ud835\udf0d\ud835\udf0e\ud835\udf0f\ud835\udf10\ud835\udf11\ud835\udf12\ud835\udf13\ud835\udf14", plainMap);
		addSymbolRange("\ud835\udc1a\ud835\udc1b\ud835\udc1c\ud835\udc1d\ud835\udc1e\ud835\udc1f\ud835\udc20\ud835\udc21\ud835\udc22\ud835\udc23\ud835\udc24\ud835\udc25\ud835\udc26\ud835\udc27\ud835\udc28\ud835\udc29\ud835\udc2a\ud835\udc2b\ud835\udc2c\ud835\udc2d\ud835\udc2e\ud835\udc2f\ud835\udc30\ud835\udc31\ud835\udc32\ud835\udc33\ud835\udc00\ud835\udc01\ud835\udc02\ud835\udc03\ud835\udc04\ud835\udc05\ud835\udc06\ud835\udc07\ud835\udc08\ud835\udc09\ud835\udc0a\ud835\udc0b\ud835\udc0c\ud835\udc0d\ud835\udc0e\ud835\udc0f\ud835\udc10\ud835\udc11\ud835\udc12\ud835\udc13\ud835\udc14\ud835\udc15\ud835\udc16\ud835\udc17\ud835\udc18\ud835\udc19\ud835\udfce\ud835\udfcf\ud835\udfd0\ud835\udfd1\ud835\udfd2\ud835\udfd3\ud835\udfd4\ud835\udfd5\ud835\udfd6\ud835\udfd7\ud835\udea8\ud835\udea9\ud835\udeaa\ud835\udeab\ud835\udeac\ud835\udead\ud835\udeae\ud835\udeaf\ud835\udeb0\ud835\udeb1\ud835\udeb2\ud835\udeb3\ud835\udeb4\ud835\udeb5\ud835\udeb6\ud835\udeb7\ud835\udeb8\ud835\udeba\ud835\udebb\ud835\udebc\ud835\udebd\ud835\udebe\ud835\udebf\ud835\udec0\ud835\udec2\ud835\udec3\ud835\udec4\ud835\udec5\ud835\udec6\ud835\udec7\ud835\udec8\ud835\udec9\ud835\udeca\ud835\udecb\ud835\udecc\ud835\udecd\ud835\udece\ud835\udecf\ud835\uded0\ud835\uded1\ud835\uded2\ud835\uded3\ud835\uded4\ud835\uded5\ud835\uded6\ud835\uded7\ud835\uded8\ud835\uded9\ud835\udeda", boldMap);
		addSymbolRange("\ud835\udc82\ud835\udc83\ud835\udc84\ud835\udc85\ud835\udc86\ud835\udc87\ud835\udc88\ud835\udc89\ud835\udc8a\ud835\udc8b\ud835\udc8c\ud835\udc8d\ud835\udc8e\ud835\udc8f\ud835\udc90\ud835\udc91\ud835\udc92\ud835\udc93\ud835\udc94\ud835\udc95\ud835\udc96\ud835\udc97\ud835\udc98\ud835\udc99\ud835\udc9a\ud835\udc9b\ud835\udc68\ud835\udc69\ud835\udc6a\ud835\udc6b\ud835\udc6c\ud835\udc6d\ud835\udc6e\ud835\udc6f\ud835\udc70\ud835\udc71\ud835\udc72\ud835\udc73\ud835\udc74\ud835\udc75\ud835\udc76\ud835\udc77\ud835\udc78\ud835\udc79\ud835\udc7a\ud835\udc7b\ud835\udc7c\ud835\udc7d\ud835\udc7e\ud835\udc7f\ud835\udc80\ud835\udc81\ud835\udfce\ud835\udfcf\ud835\udfd0\ud835\udfd1\ud835\udfd2\ud835\udfd3\ud835\udfd4\ud835\udfd5\ud835\udfd6\ud835\udfd7\ud835\udf1c\ud835\udf1d\ud835\udf1e\ud835\udf1f\ud835\udf20\ud835\udf21\ud835\udf22\ud835\udf23\ud835\udf24\ud835\udf25\ud835\udf26\ud835\udf27\ud835\udf28\ud835\udf29\ud835\udf2a\ud835\udf2b\ud835\udf2c\ud835\udf2e\ud835\udf2f\ud835\udf30\ud835\udf31\ud835\udf32\ud835\udf33\ud835\udf34\ud835\udf36\ud835\udf37\ud835\udf38\ud835\udf39\ud835\udf3a\ud835\udf3b\ud835\udf3c\ud835\udf3d\ud835\udf3e\ud835\udf3f\ud835\udf40\ud835\udf41\ud835\udf42\ud835\udf43\ud835\udf44\ud835\udf45\ud835\udf46\ud835\udf47\ud835\udf48\ud835\udf49\ud835\udf4a\ud835\udf4b\ud835\udf4c\ud835\udf4d\ud835\udf4e", boldItalicMap);
		combinedMap = new LookupMap<String, String>(3);
		int pos = 0;
		for (int i = 0; i < 3; i++)
		{
			Character mval = new Character("-*'".charAt(i));
			// Each punctuation replacement is a single char, so pos advances by one per step.
			int len = ShapeRenderUtil.isHighSurrogate("−∗′".charAt(pos)) ? 2 : 1;
			String myval = StringUtils.substring("−∗′", pos, len);
			combinedMap.add(StringUtils.repeatChar(mval, 1), myval);
			pos += len;
		}
	}

}
