/*
 * Maps short fixed-width font identifiers to full font names. A static list of 52 built-in pairs
 * is shared by all instances. Each instance also copies the live entries of a given string
 * dictionary into its own array, failing if the dictionary changes during the copy. Lookup
 * compares each pair's value with the requested name, checking the instance array before the
 * built-in list, and returns the first match or null.
 */
package app.codec2;

import java.util.ArrayList;

public final class StandardFontTable {

	public NamePair[] fonts;
	/**
	 * The initial capacity of 52 equals the number of pairs the static block adds.
	 */
	public static ArrayList<NamePair> standardFonts;

	static {
		standardFonts = new ArrayList<NamePair>(52);
		// Each key is exactly 16 characters: the family name on the left, the style code
		// right-aligned after space padding, as in "Albertus" plus six spaces plus "Xb".
		standardFonts.add(new NamePair("Albertus      Xb", "Albertus Extra Bold"));
		standardFonts.add(new NamePair("Albertus      Md", "Albertus Medium"));
		standardFonts.add(new NamePair("AntiqOlive      ", "Antique Olive"));
		standardFonts.add(new NamePair("AntiqOlive    Bd", "Antique Olive Bold"));
		standardFonts.add(new NamePair("AntiqOlive    It", "Antique Olive Italic"));
		standardFonts.add(new NamePair("Arial           ", "Arial"));
		standardFonts.add(new NamePair("Arial         Bd", "Arial Bold"));
		standardFonts.add(new NamePair("Arial       BdIt", "Arial Bold Italic"));
		standardFonts.add(new NamePair("Arial         It", "Arial Italic"));
		standardFonts.add(new NamePair("CG Omega        ", "CG Omega"));
		standardFonts.add(new NamePair("CG Omega      Bd", "CG Omega Bold"));
		standardFonts.add(new NamePair("CG Omega    BdIt", "CG Omega Bold Italic"));
		standardFonts.add(new NamePair("CG Omega      It", "CG Omega Italic"));
		standardFonts.add(new NamePair("CG Times        ", "CG Times"));
		standardFonts.add(new NamePair("CG Times      Bd", "CG Times Bold"));
		standardFonts.add(new NamePair("CG Times    BdIt", "CG Times Bold Italic"));
		standardFonts.add(new NamePair("CG Times      It", "CG Times Italic"));
		standardFonts.add(new NamePair("Clarendon   CdBd", "Clarendon Bold Condensed"));
		standardFonts.add(new NamePair("Coronet         ", "Coronet"));
		standardFonts.add(new NamePair("Courier         ", "Courier"));
		standardFonts.add(new NamePair("Courier       Bd", "Courier Bold"));
		standardFonts.add(new NamePair("Courier     BdIt", "Courier Bold Italic"));
		standardFonts.add(new NamePair("Courier       It", "Courier Italic"));
		standardFonts.add(new NamePair("Garamond Antiqua", "Garamond Antiqua"));
		standardFonts.add(new NamePair("Garamond     Hlb", "Garamond Halbfett"));
		standardFonts.add(new NamePair("Garamond    Krsv", "Garamond Kursiv"));
		standardFonts.add(new NamePair("Garamond KrsvHlb", "Garamond Kursiv Halbfett"));
		standardFonts.add(new NamePair("LetterGothic    ", "Letter Gothic"));
		standardFonts.add(new NamePair("LetterGothic  Bd", "Letter Gothic Bold"));
		standardFonts.add(new NamePair("LetterGothic  It", "Letter Gothic Italic"));
		standardFonts.add(new NamePair("Line Printer  0N", "Line Printer 0N"));
		standardFonts.add(new NamePair("Line Printer 10U", "Line Printer 10U"));
		standardFonts.add(new NamePair("Line Printer 11U", "Line Printer 11U"));
		standardFonts.add(new NamePair("Line Printer 12U", "Line Printer 12U"));
		standardFonts.add(new NamePair("Line Printer  1U", "Line Printer 1U"));
		standardFonts.add(new NamePair("Line Printer  2N", "Line Printer 2N"));
		standardFonts.add(new NamePair("Line Printer  5N", "Line Printer 5N"));
		standardFonts.add(new NamePair("Line Printer  8U", "Line Printer 8U"));
		standardFonts.add(new NamePair("Marigold        ", "Marigold"));
		standardFonts.add(new NamePair("Symbol          ", "Symbol"));
		standardFonts.add(new NamePair("TimeNewRmn      ", "Times New Roman"));
		standardFonts.add(new NamePair("TimeNewRmn    Bd", "Times New Roman Bold"));
		standardFonts.add(new NamePair("TimeNewRmn  BdIt", "Times New Roman Bold Italic"));
		standardFonts.add(new NamePair("TimeNewRmn    It", "Times New Roman Italic"));
		standardFonts.add(new NamePair("Univers       Bd", "Univers Bold"));
		standardFonts.add(new NamePair("Univers   CdBdIt", "Univers Bold Condensed Italic"));
		standardFonts.add(new NamePair("Univers     BdIt", "Univers Bold Italic"));
		standardFonts.add(new NamePair("Univers       Md", "Univers Medium"));
		standardFonts.add(new NamePair("Univers     CdMd", "Univers Medium Condensed"));
		standardFonts.add(new NamePair("Univers   CdMdIt", "Univers Medium Condensed Italic"));
		standardFonts.add(new NamePair("Univers     MdIt", "Univers Medium Italic"));
		standardFonts.add(new NamePair("Wingdings       ", "Wingdings"));
	}

	public StandardFontTable(StringDictionary<String> range) {
		int i = 0;
		// count minus freeCount is the number of occupied slots. Freed slots are marked by a
		// negative hash and skipped below, so the array is filled exactly.
		fonts = new NamePair[range.count - range.freeCount];
		// The recorded version is rechecked on each pass, so a change to the dictionary mid-copy
		// ends the loop.
		int version = range.version;
		int index = -1;
		// Walks the occupied slots of the dictionary, failing if it is modified meanwhile
		while (version == range.version) {
			boolean found;
			// Advances index to the next slot with a non-negative hash. Reaching count means no
			// slot is left.
			do {
				found = true;
				index++;
				if (index >= range.count) {
					index = -1;
					found = false;
					break;
				}
			} while (range.hashes[index] < 0);
			// Normal exit, once every occupied slot has been copied.
			if (!found) {
				return;
			}
			if (index == -1) {
				throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
			}
			String key = range.keys.get(index);
			if (index == -1) {
				throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
			}
			String value = range.values.get(index);
			// i grows only for occupied slots, so it never exceeds the array size while the
			// version stays unchanged.
			fonts[i++] = new NamePair(key, value);
		}
		// Reached only when the dictionary's version changed during the copy.
		throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
	}

	/**
	 * Linear scan of both lists. A dictionary pair with the same value shadows a built-in one
	 * because the instance array is searched first.
	 */
	public final NamePair findFont(String fontName) {
		for (NamePair e : fonts) {
			if (StringFormatter.equalsNullSafe(e.value, fontName)) {
				return e;
			}
		}
		// Falls back to the shared built-in list when no instance pair matches.
		for (NamePair e : standardFonts) {
			if (StringFormatter.equalsNullSafe(e.value, fontName)) {
				return e;
			}
		}
		return null;
	}
}
