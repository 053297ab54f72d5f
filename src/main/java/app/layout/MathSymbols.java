/*
 * Classifies math characters and supplies per-style character substitutions for math text. Sorted
 * char tables are searched by the binary search in containsChar, on which isDashChar,
 * isOperatorChar and startsWithDelimiter build. The static initializer fills two DisposableLists
 * keyed by packKeyStyle values: styleRanges with five-int arrays and styleMappings with
 * CharacterMaps, five of them built by the factory helpers below. copyEntries merges one
 * CharacterMap into another.
 */
package app.layout;

import app.codec2.DisposableList;
import app.codec2.CharacterMap;

public final class MathSymbols {

    // ── Fields ─────────────────────────────────────────────────────────────────

    public static DisposableList<CharacterMap> emptyMappingCache = new DisposableList<>(0);

    public static Object lock = new Object();

    /**
     * Must stay sorted in char order because containsChar binary-searches it; '+' and '-' sort
     * below the two escaped entries.
     */
    public static char[] dashChars = {
            '+', '-', '\u2012',
            '\u2015'
    };

    public static char[] relationChars = {
            '<', '=', '>', '\u2020',
            '\u2021', '\u25B3', '\u2236', '\u2219'
    };

    /**
     * Sorted ascending for containsChar; isOperatorChar searches it right after dashChars.
     */
    public static char[] binaryOperatorChars = {
            '*', '<', '=', '>', '\u00B1', '\u00D7', '\u00F7', '\u2020',
            '\u2021', '\u25B3'
    };

    /**
     * Sorted ascending; isOperatorChar reads its first and last entries as a range guard before
     * searching, so the guard is only right while the order holds.
     */
    public static char[] mathOperatorChars = {
            '\u2208', '\u2209', '\u220B', '\u2213', '\u2214',
            '\u2215', '\u2216', '\u2217', '\u2218', '\u2219',
            '\u221D', '\u2225', '\u2227', '\u2228', '\u2229',
            '\u222A', '\u2234', '\u2235', '\u2236', '\u2238',
            '\u223C', '\u223D', '\u2240', '\u2243', '\u2244',
            '\u2247', '\u2248', '\u2249', '\u224A', '\u224D',
            '\u224E', '\u224F', '\u2250', '\u2251', '\u2252',
            '\u2253', '\u2256', '\u2257', '\u225C', '\u225D',
            '\u2260', '\u2261', '\u2262', '\u2264', '\u2265',
            '\u2266', '\u2267', '\u226A', '\u226B', '\u226C',
            '\u226E', '\u226F', '\u2270', '\u2271', '\u2272',
            '\u2273', '\u2276', '\u2277', '\u227A', '\u227B',
            '\u227C', '\u227C', '\u227D', '\u227D', '\u227E',
            '\u227F', '\u2282', '\u2283', '\u2286', '\u2286',
            '\u2287', '\u2287',
            '\u228E', '\u228F',
            '\u2290', '\u2291', '\u2292', '\u2293', '\u2294',
            '\u2295', '\u2296', '\u2297', '\u2298', '\u2299',
            '\u229A', '\u229B',
            '\u229D', '\u229E', '\u229F', '\u22A0', '\u22A1',
            '\u22A2', '\u22A3',
            '\u22A5', '\u22A8', '\u22A9', '\u22AA', '\u22B2',
            '\u22B3', '\u22B4', '\u22B5', '\u22BA',
            '\u22C4', '\u22C5', '\u22C6', '\u22C7', '\u22C8',
            '\u22C8', '\u22C9', '\u22CA', '\u22CB',
            '\u22CC', '\u22CD', '\u22CE', '\u22CF', '\u22D0',
            '\u22D1', '\u22D2', '\u22D3', '\u22D4',
            '\u22D6', '\u22D7', '\u22D8', '\u22D9', '\u22DA',
            '\u22DB', '\u22DC', '\u22DD', '\u22DE',
            '\u22DF'
    };

    /**
     * ASCII punctuation in ascending order; startsWithDelimiter tests the first char of a text
     * against it.
     */
    public static char[] delimiterChars = {
            '(', ')', ',', '.', ':', ';', '?', '[',
            '\\', ']', '{', '}'
    };

    /**
     * Five-int arrays keyed by packKeyStyle with a low value of 0 to 3 and a style of 0 to 5,
     * filled once in the static initializer.
     */
    public static DisposableList<int[]> styleRanges;

    /**
     * CharacterMaps keyed like styleRanges, but for only 13 of its 24 keys; keys such as 0, 257
     * and 1280 have no map here.
     */
    public static DisposableList<CharacterMap> styleMappings;

    // ── Static initializer ─────────────────────────────────────────────────────

    static {
        styleRanges = new DisposableList<>(0);

        // Key 0 is packKeyStyle(0, 0); every later key reads the same way, e.g. 1282 = 2 | (5 <<
        // 8).
        styleRanges.insert(0,    new int[]{0, 0, 0, 0, 0}, false);
        // Keys 768 to 771 all receive this same array, just as keys 1280 to 1283 all receive the
        // one under 1280; style 4 keys 1024 to 1027 each get a different array.
        styleRanges.insert(768, new int[]{120049, 120055, 0, 0, 120744}, false);
        // Style 2 and style 1 keys pair by low value: 512 matches 514 and 513 matches 515,
        // likewise 256 with 258 and 257 with 259.
        styleRanges.insert(512, new int[]{119997, 120003, 0, 0, 0}, false);
        styleRanges.insert(1280, new int[]{120361, 120367, 0, 0, 120774}, false);
        styleRanges.insert(1024, new int[]{120153, 120159, 0, 0, 120754}, false);
        styleRanges.insert(256, new int[]{119893, 119899, 0, 0, 0}, false);
        // Among all 24 arrays, only those under keys 1, 2, 3, 1025 and 1027 have non-zero third
        // and fourth entries.
        styleRanges.insert(2,    new int[]{119789, 119795, 119627, 119633, 0}, false);
        styleRanges.insert(770, new int[]{120049, 120055, 0, 0, 120744}, false);
        styleRanges.insert(514, new int[]{119997, 120003, 0, 0, 0}, false);
        styleRanges.insert(1282, new int[]{120361, 120367, 0, 0, 120774}, false);
        styleRanges.insert(1026, new int[]{120257, 120263, 0, 0, 120754}, false);
        styleRanges.insert(258, new int[]{119893, 119899, 0, 0, 0}, false);
        styleRanges.insert(1,    new int[]{119737, 119743, 119569, 119575, 120734}, false);
        styleRanges.insert(769, new int[]{120049, 120055, 0, 0, 120744}, false);
        styleRanges.insert(513, new int[]{120101, 120107, 0, 0, 0}, false);
        styleRanges.insert(1281, new int[]{120361, 120367, 0, 0, 120774}, false);
        styleRanges.insert(1025, new int[]{120205, 120211, 119743, 119749, 120764}, false);
        styleRanges.insert(257, new int[]{119945, 119951, 0, 0, 0}, false);
        styleRanges.insert(3,    new int[]{119841, 119847, 119685, 119691, 120734}, false);
        styleRanges.insert(771, new int[]{120049, 120055, 0, 0, 120744}, false);
        styleRanges.insert(515, new int[]{120101, 120107, 0, 0, 0}, false);
        styleRanges.insert(1283, new int[]{120361, 120367, 0, 0, 120774}, false);
        styleRanges.insert(1027, new int[]{120309, 120315, 119801, 119807, 120764}, false);
        styleRanges.insert(259, new int[]{119945, 119951, 0, 0, 0}, false);

        // Keys 768, 769, 770 and 771 all end up with the same seven capital-letter entries,
        // whether built inline below or by doubleStruckCopy and doubleStruckMap.
        styleMappings = new DisposableList<>(0);

        {
            // Each key gets its own CharacterMap instance, so changing the map stored under one key
            // leaves the identical maps under other keys unchanged.
            CharacterMap map = new CharacterMap();
            map.insert('C', '\u2102', false);
            map.insert('H', '\u210D', false);
            map.insert('N', '\u2115', false);
            map.insert('P', '\u2119', false);
            map.insert('Q', '\u211A', false);
            map.insert('R', '\u211D', false);
            map.insert('Z', '\u2124', false);
            styleMappings.insert(768, map, false);
        }

        {
            // Same entries as the map under 514; likewise the maps under 256 and 258 match each
            // other.
            CharacterMap map = new CharacterMap();
            map.insert('C', '\u212D', false);
            map.insert('H', '\u210C', false);
            map.insert('I', '\u2111', false);
            map.insert('R', '\u211C', false);
            map.insert('Z', '\u2128', false);
            styleMappings.insert(512, map, false);
        }

        {
            CharacterMap map = new CharacterMap();
            map.insert('e', '\u212F', false);
            map.insert('g', '\u210A', false);
            map.insert('o', '\u2134', false);
            map.insert('B', '\u212C', false);
            map.insert('E', '\u2130', false);
            map.insert('F', '\u2131', false);
            map.insert('H', '\u210B', false);
            map.insert('I', '\u2110', false);
            map.insert('L', '\u2112', false);
            map.insert('M', '\u2133', false);
            map.insert('R', '\u211B', false);
            styleMappings.insert(256, map, false);
        }

        {
            // Key 2 is the only map here with both a Latin letter and six targets above 0xFFFF,
            // which are written as int literals because a Java char cannot hold them.
            CharacterMap map = new CharacterMap();
            map.insert('h', '\u210E', false);
            map.insert(0x3D1, 0x1D717, false);
            map.insert(0x3D5, 0x1D719, false);
            map.insert(0x3D6, 0x1D71B, false);
            map.insert(0x3F0, 0x1D718, false);
            map.insert(0x3F1, 0x1D71A, false);
            map.insert(0x3F5, 0x1D716, false);
            styleMappings.insert(2, map, false);
        }

        {
            CharacterMap map = new CharacterMap();
            map.insert('C', '\u2102', false);
            map.insert('H', '\u210D', false);
            map.insert('N', '\u2115', false);
            map.insert('P', '\u2119', false);
            map.insert('Q', '\u211A', false);
            map.insert('R', '\u211D', false);
            map.insert('Z', '\u2124', false);
            styleMappings.insert(770, map, false);
        }

        {
            CharacterMap map = new CharacterMap();
            map.insert('C', '\u212D', false);
            map.insert('H', '\u210C', false);
            map.insert('I', '\u2111', false);
            map.insert('R', '\u211C', false);
            map.insert('Z', '\u2128', false);
            styleMappings.insert(514, map, false);
        }

        {
            CharacterMap map = new CharacterMap();
            map.insert('e', '\u212F', false);
            map.insert('g', '\u210A', false);
            map.insert('o', '\u2134', false);
            map.insert('B', '\u212C', false);
            map.insert('E', '\u2130', false);
            map.insert('F', '\u2131', false);
            map.insert('H', '\u210B', false);
            map.insert('I', '\u2110', false);
            map.insert('L', '\u2112', false);
            map.insert('M', '\u2133', false);
            map.insert('R', '\u211B', false);
            styleMappings.insert(258, map, false);
        }

        {
            // Uses the same six source code points as the maps under 2, 3, 1025 and 1027, each
            // with different targets.
            CharacterMap map = new CharacterMap();
            map.insert(0x3D1, 0x1D6DD, false);
            map.insert(0x3D5, 0x1D6DF, false);
            map.insert(0x3D6, 0x1D6E1, false);
            map.insert(0x3F0, 0x1D6DE, false);
            map.insert(0x3F1, 0x1D6E0, false);
            map.insert(0x3F5, 0x1D6DC, false);
            styleMappings.insert(1, map, false);
        }

        // 769 is packKeyStyle(1, 3); doubleStruckCopy returns a fresh map with the entries stored
        // under 768.
        styleMappings.insert(769, doubleStruckCopy(), false);

        // 1025 is packKeyStyle(1, 4).
        styleMappings.insert(1025, sansBoldSymbolMap(), false);

        // packKeyStyle(3, 3) = 3 | 768 = 771, the last style 3 key.
        styleMappings.insert(packKeyStyle(3, 3), doubleStruckMap(), false);

        // packKeyStyle(3, 0) is just 3, since style 0 adds no high bits.
        styleMappings.insert(packKeyStyle(3, 0), boldLetterMap(), false);

        // packKeyStyle(3, 4) = 3 | 1024 = 1027.
        styleMappings.insert(packKeyStyle(3, 4), boldSymbolMap(), false);
    }

    // ── Helper methods ─────────────────────────────────────────────────────────

    /**
     * Packs two values into a single int key: {@code codePoint | (style << 8)}.
     */
    public static int packKeyStyle(int codePoint, int style) {
        // The two parts stay distinct only while codePoint is below 256; e.g. packKeyStyle(2, 5) =
        // 1282, whereas packKeyStyle(256, 0) gives 256, the same key as packKeyStyle(0, 1).
        return codePoint | (style << 8);
    }

    /**
     * Returns true if the first grandchild of {@code box} is a level-6 node lower
     * than its font, or a text node starting with a delimiter character.
     */
    public static boolean startsWithDelimiter(LayoutBox3 box) throws Exception {
        boolean result = false;
        // Each nesting level is checked for emptiness first, so a box with no children, or whose
        // first child has none, returns false.
        if (box.children.size() != 0) {
            if (box.children.get(0).children.size() != 0) {
                LayoutBox3 child0 = box.children.get(0).children.get(0);
                // The level-6 test wins before any text check; e.g. a level-6 node 8 high under a
                // font of size 12 returns true whatever its type.
                if (child0.getLevel() == 6 && child0.bounds.height < child0.getFont().getSize()) {
                    return true;
                }
                // A first grandchild that fails the level-6 test and is not a MathText yields
                // false.
                MathText mathText = (MathText) (MathText.class.isInstance(child0) ? child0 : null);
                if (mathText != null) {
                    // Empty text yields false; otherwise only the first char counts, so "(x" gives
                    // true and "x(" gives false.
                    if (mathText.text.length() > 0) {
                        result = containsChar(delimiterChars, mathText.text.charAt(0));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Binary search for {@code value} in the sorted {@code array}. Returns true iff found.
     */
    public static boolean containsChar(char[] array, char value) {
        // Correct only for arrays sorted ascending; an empty array sets hi to -1, skips the loop
        // and returns false.
        int lo = 0;
        int hi = array.length - 1;
        int idx = -1;
        while (lo <= hi) {
            // Unsigned shift halves the sum; e.g. finding '.' in delimiterChars tries index 5
            // (';', too high), then 2 (',', too low), then 3, a match.
            int mid = (lo + hi) >>> 1;
            char midVal = array[mid];
            if (midVal == value) {
                idx = mid;
                break;
            }
            if (midVal < value) {
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }
        return idx >= 0;
    }

    /**
     * Returns true if {@code ch} is one of the dash characters.
     */
    public static boolean isDashChar(char ch) {
        return containsChar(dashChars, ch);
    }

    /**
     * Returns true if {@code ch} is a dash, a binary operator, or a
     * math operator. The range check on mathOperatorChars filters before the binary search.
     */
    public static boolean isOperatorChar(char ch) {
        boolean result = false;
        // The dash and binary-operator tables are searched in full, so '+' returns true here from
        // the dash table.
        if (containsChar(dashChars, ch)) {
            return true;
        }
        if (containsChar(binaryOperatorChars, ch)) {
            return true;
        }
        char[] ops = mathOperatorChars;
        // Chars outside the span from the table's first entry to its last skip the search; e.g.
        // 'a' is below the first entry and yields false at once.
        if (ch >= ops[0]) {
            if (ch <= ops[ops.length - 1]) {
                result = containsChar(ops, ch);
            }
        }
        return result;
    }

    // ── Static factory helpers ─────────────────────────────────────────────────

    /**
     * Maps Greek variant symbols to their sans-serif bold italic forms.
     */
    public static CharacterMap boldSymbolMap() {
        // Builds a fresh map per call; the static initializer stores it under 1027.
        CharacterMap map = new CharacterMap();
        map.insert(0x3D1, 0x1D7C5, false);
        map.insert(0x3D5, 0x1D7C7, false);
        map.insert(0x3D6, 0x1D7C9, false);
        map.insert(0x3F0, 0x1D7C6, false);
        map.insert(0x3F1, 0x1D7C8, false);
        map.insert(0x3F5, 0x1D7C4, false);
        return map;
    }

    /**
     * Maps Greek variant symbols to their bold italic forms.
     */
    public static CharacterMap boldLetterMap() {
        // The static initializer stores this map under key 3.
        CharacterMap map = new CharacterMap();
        map.insert(0x3D1, 0x1D751, false);
        map.insert(0x3D5, 0x1D753, false);
        map.insert(0x3D6, 0x1D755, false);
        map.insert(0x3F0, 0x1D752, false);
        map.insert(0x3F1, 0x1D754, false);
        map.insert(0x3F5, 0x1D750, false);
        return map;
    }

    /**
     * Returns a new CharacterMap for the double-struck letter mapping.
     */
    public static CharacterMap doubleStruckMap() {
        // Stored under 771 by the static initializer; doubleStruckCopy builds the same seven
        // entries.
        CharacterMap map = new CharacterMap();
        map.insert('C', '\u2102', false);
        map.insert('H', '\u210D', false);
        map.insert('N', '\u2115', false);
        map.insert('P', '\u2119', false);
        map.insert('Q', '\u211A', false);
        map.insert('R', '\u211D', false);
        map.insert('Z', '\u2124', false);
        return map;
    }

    /**
     * Maps Greek variant symbols to their sans-serif bold forms.
     */
    public static CharacterMap sansBoldSymbolMap() {
        // The static initializer stores this map under 1025.
        CharacterMap map = new CharacterMap();
        map.insert(0x3D1, 0x1D78B, false);
        map.insert(0x3D5, 0x1D78D, false);
        map.insert(0x3D6, 0x1D78F, false);
        map.insert(0x3F0, 0x1D78C, false);
        map.insert(0x3F1, 0x1D78E, false);
        map.insert(0x3F5, 0x1D78A, false);
        return map;
    }

    /**
     * Returns a new CharacterMap with the same double-struck letter mapping.
     */
    public static CharacterMap doubleStruckCopy() {
        // Stored under 769; equal in content to doubleStruckMap but a separate instance on each
        // call.
        CharacterMap map = new CharacterMap();
        map.insert('C', '\u2102', false);
        map.insert('H', '\u210D', false);
        map.insert('N', '\u2115', false);
        map.insert('P', '\u2119', false);
        map.insert('Q', '\u211A', false);
        map.insert('R', '\u211D', false);
        map.insert('Z', '\u2124', false);
        return map;
    }

    /**
     * Copies all entries from {@code source} into {@code target}, overwriting
     * existing keys. Fails if {@code source} changes during the copy.
     */
    public static void copyEntries(CharacterMap source, CharacterMap target) {
        // A null source copies nothing and leaves target untouched.
        if (source == null) {
            return;
        }
        int version = source.modCount;
        int index = -1;
        // The version is rechecked before each entry. If target is source and an insert changes
        // source.modCount, the copy ends with the exception below.
        while (version == source.modCount) {
            boolean found;
            // Moves index to the next slot below used whose hash is non-negative; stepping past
            // used ends the copy normally.
            do {
                found = true;
                index++;
                if (index >= source.used) {
                    index = -1;
                    found = false;
                    break;
                }
            } while (source.hashes[index] < 0);
            if (!found) {
                return;
            }
            if (index == -1) {
                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
            }
            int key = source.keys[index];
            if (index == -1) {
                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
            }
            target.insert(key, source.values[index], false);
        }
        // Reached only when source.modCount changed while entries were being copied.
        throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
    }

}
