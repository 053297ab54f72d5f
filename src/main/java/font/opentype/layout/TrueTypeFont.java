/*
 * Models a TrueType font whose tables live in one shared FontTables2 object. That object is filled
 * either by the default constructor, as a blank editable font, or tag by tag through addTable.
 * glyphsFor turns text into glyph keys in four steps: it picks a script tag from the OS/2 Unicode
 * range bits and the GSUB script list, prepares the characters by syllable reordering or by
 * joining flags, runs GSUB features through a TextCursor and collects one key per cursor entry.
 * Glyphs come from the font parsed out of the table registered as "cff" when there is one, and
 * from the glyf and loca data otherwise. addGlyph appends outlines while keeping loca, hhea, hmtx
 * and the glyph counter in step. Name-table events keep the cached family, style and PostScript
 * names current, and the CFF font and identity are created lazily under their own locks.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.fonts.FontTableFormatException;
import com.aspose.slides.internal.fonts.FontTableException;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Binder2;
import app.text.Callback;
import app.text.Placeholder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.collections2.IndexedItemList;
import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.io2.ByteStream;
import app.io2.MemoryStream;

import java.util.Iterator;

public class TrueTypeFont extends FontBase {

    /**
     * Lowercase tags whose positions are the case numbers in addTable's switch, so reordering them
     * means renumbering those cases. Index 0 holds "arab", which addTable ignores and glyphsFor
     * uses to choose the joining branch. Tags are matched after lowercasing and trimming, which is
     * why "cff" and "os/2" appear in this spelling.
     */
    public static final AttributeNames TABLE_TAG_INDEX = new AttributeNames(
        new String[] {
            "arab", "name", "maxp", "head", "glyf", "loca", "cmap", "hhea", "hmtx", "post", "kern",
            "cff", "cvt", "fpgm", "prep", "os/2", "gdef", "gpos", "gsub" }
    );
    public FontMetrics fontInfo;
    /**
     * Font parsed from the table registered under "cff", which is held in tables.gsubTable. It is
     * meaningful only once cffResolved is true, and it stays null when that table or its data is
     * absent.
     */
    public FontBase cffFont;
    /**
     * Set once resolveCffFont has looked for CFF data, even when none was found, so the search is
     * not repeated.
     */
    public boolean cffResolved;
    /**
     * Cached from name record 4 by onNameTableChanged, or set directly by setPostScriptName;
     * getName returns it.
     */
    public String postScriptName;
    public String familyName;
    public String styleName;
    /**
     * Replaced from name record 4 whenever that record changes; otherwise getIdentity creates it
     * lazily from getName().
     */
    public NameTable2 identity;
    /**
     * Name object for record 6, refreshed on each change event for that id.
     */
    public NameTable2 postScriptNameRaw;
    /**
     * Guards the one-time CFF lookup in resolveCffFont; identityLock below plays the same role for
     * getIdentity.
     */
    public Object cffLock = new Object();
    public Object identityLock = new Object();
    public Object lock = new Object();
    /**
     * Each tag passed to addTable, in its raw spelling. It is appended before the tag is matched,
     * so unknown and repeated tags are kept too.
     */
    public ResizableArray<String> loadedTags = new ResizableArray<>();
    /**
     * Returned by getTable; built with this font as its owner.
     */
    public CharMapLookup loader = new CharMapLookup(this);
    /**
     * Shared table set. The field names do not follow the tags they hold: for example charMap
     * holds the "name" table, os2Table the "cmap" table, nameTable the "loca" data and baseTable
     * the "GSUB" table, as the stringPool entries appended next to each assignment show.
     */
    public FontTables2 tables;
    /**
     * Returned by getFontDescriptor; only the second constructor sets it, so a font built from
     * scratch reports null.
     */
    public FontFace source;
    /**
     * Result of styleFlagsOf: 4 for italic, 2 for bold, 1 when neither. The second constructor
     * starts it at 0, a value styleFlagsOf never returns.
     */
    public int styleFlags;

    /**
     * Builds a minimal font from scratch. Each table object is created against the shared tables
     * and this font, and its tag is appended to stringPool in the same step, so the registered tag
     * list matches the objects present.
     */
    public TrueTypeFont() {
        this.tables = new FontTables2();
        this.tables.horizontalMetrics = new ShapeContext2(this.tables, this);
        // Format 1 selects 32-bit loca offsets, which matches the unsigned 32-bit arithmetic
        // addGlyph uses when it appends new offsets.
        this.tables.horizontalMetrics.indexToLocFormat = 1;
        this.tables.stringPool.appendItem("head");
        this.tables.kerningTable = new HorizontalHeaderTable(this.tables, this);
        this.tables.stringPool.appendItem("hhea");
        this.tables.gaspTable = new GlyphMetricsTable(this.tables, this);
        this.tables.stringPool.appendItem("hmtx");
        this.tables.glyphLocations = new MetricsTable(this.tables, this);
        this.tables.stringPool.appendItem("maxp");
        this.tables.vorgTable = new FontHeaderTable(this.tables, this);
        this.tables.stringPool.appendItem("OS/2");
        this.tables.charMap = new NameTable(this.tables, this);
        this.tables.stringPool.appendItem("name");
        // The name table raises an event when a record changes. This listener forwards it to
        // onNameTableChanged so the cached name fields track the table. addTable registers the
        // same listener on any name table it creates later.
        this.tables.charMap.listeners.addIfAbsent(new Binder2()
        {
            public String getName() {
                return "Aspose.Fonts.TTF.TTFFont.NameTableOnNameChanged(System.Object,System.EventArgs)";
            }
            
            @Override
            public void bind(final Object param1, final Placeholder param2) {
                TrueTypeFont.onNameTableChanged(TrueTypeFont.this, param1, param2);
            }
        });
        this.tables.gdefTable = new PostTable(this.tables, this);
        this.tables.stringPool.appendItem("post");
        this.tables.os2Table = new CharMapTable(this.tables, this);
        this.tables.stringPool.appendItem("cmap");
        this.tables.nameTable = new SubtableRecord(this.tables, this);
        this.tables.stringPool.appendItem("loca");
        this.tables.glyphDataTable = new GlyphLoader(this.tables, this);
        this.tables.stringPool.appendItem("glyf");
        // Default glyph: an outer and an inner rectangle
        final GlyphData stringPool = new GlyphData();
        // offsetX is the advance width addGlyph writes into hmtx; it also sets the outer
        // rectangle's width.
        stringPool.offsetX = 600.0;
        // The outer contour runs (0,0), (0,unitsPerEm), (600,unitsPerEm), (600,0) and is closed by
        // the DoublePoint. The inner one is inset by 5 units and runs the other way round, so
        // under nonzero winding the glyph draws a frame 5 units thick.
        stringPool.getMetrics().fontState.getInnerList().appendItem(new CoordinatePoint(0.0, 0.0));
        // unitsPerEm is masked so it is read as unsigned before it becomes a double coordinate.
        stringPool.getMetrics().fontState.getInnerList().appendItem(new MutablePoint(0.0, this.tables.horizontalMetrics.unitsPerEm & 0xFFFFFFFFL));
        stringPool.getMetrics().fontState.getInnerList().appendItem(new MutablePoint(stringPool.offsetX, this.tables.horizontalMetrics.unitsPerEm & 0xFFFFFFFFL));
        stringPool.getMetrics().fontState.getInnerList().appendItem(new MutablePoint(stringPool.offsetX, 0.0));
        stringPool.getMetrics().fontState.getInnerList().appendItem(new DoublePoint(0.0, 0.0));
        stringPool.getMetrics().fontState.getInnerList().appendItem(new CoordinatePoint(5.0, 5.0));
        stringPool.getMetrics().fontState.getInnerList().appendItem(new MutablePoint(stringPool.offsetX - 5.0, 5.0));
        stringPool.getMetrics().fontState.getInnerList().appendItem(new MutablePoint(stringPool.offsetX - 5.0, (this.tables.horizontalMetrics.unitsPerEm & 0xFFFFFFFFL) - 5L));
        stringPool.getMetrics().fontState.getInnerList().appendItem(new MutablePoint(5.0, (this.tables.horizontalMetrics.unitsPerEm & 0xFFFFFFFFL) - 5L));
        stringPool.getMetrics().fontState.getInnerList().appendItem(new DoublePoint(5.0, 5.0));
        // Goes through the normal addGlyph path, so it receives an index, a loca offset, an hhea
        // count and an hmtx record like any other glyph. As the first glyph added, its index is
        // the starting value of glyphLocations.version.
        this.addGlyph(stringPool);
        this.tables.os2Table.setValue(65535, 0);
    }
    
    /**
     * Called for every name-table change, and the event argument must be a NameTable.NameEventArgs
     * or the cast fails. Ids 1, 2, 4 and 6 refresh the matching cached fields by reading the
     * record back from the table, and any other id is ignored.
     */
    public static void onNameTableChanged(final TrueTypeFont trueTypeFont, final Object o, final Placeholder placeholder) {
        switch (((NameTable.NameEventArgs)placeholder).nameId) {
            case 1: {
                trueTypeFont.familyName = trueTypeFont.tables.charMap.findRecordString(1);
                break;
            }
            case 2: {
                trueTypeFont.styleName = trueTypeFont.tables.charMap.findRecordString(2);
                // Flags are recomputed with the style name, so for example "Bold Italic" gives 6.
                trueTypeFont.styleFlags = styleFlagsOf(trueTypeFont.styleName);
                break;
            }
            case 4: {
                trueTypeFont.postScriptName = trueTypeFont.tables.charMap.findRecordString(4);
                trueTypeFont.identity = trueTypeFont.tables.charMap.getNameTable(4);
                break;
            }
            case 6: {
                trueTypeFont.postScriptNameRaw = trueTypeFont.tables.charMap.getNameTable(6);
                break;
            }
        }
    }

    /**
     * The first of tags that the script list of the GSUB table (1) or else the GPOS table holds,
     * or null when it holds none.
     */
    public static String findFirstAvailableName(final TrueTypeFont font, final int table, final String[] tags) {
        // Table 1 selects tables.baseTable, which addTable fills from the "GSUB" tag; any other
        // value selects hdmxTable, filled from "GPOS".
        final CompositeTable source = table == 1 ? font.tables.baseTable : font.tables.hdmxTable;
        if (source == null || source.headerTable == null) {
            return null;
        }
        // Tags are tried in array order, so the first listed one wins even when a later one is
        // also present: {"deva","dev2"} gives "deva" when both exist.
        for (final String tag : tags) {
            if (source.headerTable.scripts.containsKey(tag)) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Keeps the values whose entry name in the GSUB dataTable equals the tag of some
     * OpenTypeFeatureTags.featureFlags element. Each value is masked to 16 bits before it indexes
     * the entry list. The feature list is the outer loop, so the output is grouped by that list's
     * order and only then by input order. A value matching no tag is dropped, and a value is
     * emitted once for each list element it matches.
     */
    public static Integer[] filterCoveredGlyphs(final TrueTypeFont trueTypeFont, final Integer[] array) {
        final ResizableArray set = new ResizableArray<>();
        final GlyphComponents glyphComponents = trueTypeFont.tables.baseTable.dataTable;
        for (final FeatureTag featureTag : OpenTypeFeatureTags.featureFlags) {
            for (final Integer item : array) {
                final int val = item;
                if (StringUtils.equalsNullSafe(glyphComponents.entries.getAt(0xFFFF & val).name, featureTag.tag)) {
                    set.appendItem(val);
                }
            }
        }
        return (Integer[])set.toArray(new Integer[0]);
    }
    
    /**
     * Double-checked lazy lookup. The first caller takes cffLock and, if the table registered
     * under "cff" loads data, parses it with FontBase.createFromStream(2, ...). Later calls return
     * the cached result, which is null when no such data exists.
     */
    public FontBase resolveCffFont() {
        if (!this.cffResolved) {
            synchronized (this.cffLock) {
                if (!this.cffResolved) {
                    if (this.tables.gsubTable != null) {
                        this.tables.gsubTable.ensureLoaded();
                        if (this.tables.gsubTable.table != null) {
                            this.tables.gsubTable.ensureLoaded();
                            this.cffFont = FontBase.createFromStream(2, this.tables.gsubTable.table);
                        }
                    }
                    // Set even when nothing was found, so an absent table is not examined again.
                    this.cffResolved = true;
                }
            }
        }
        return this.cffFont;
    }
    
    /**
     * Stores the name and its flags before writing record 2 into the name table. Without a name
     * table, only the cached fields change.
     */
    public void setStyleName(final String styleName) {
        this.styleName = styleName;
        this.styleFlags = styleFlagsOf(styleName);
        if (this.tables.charMap != null) {
            this.tables.charMap.setName(2, this.styleName);
        }
    }
    
    /**
     * A null name clears the cached field but leaves name record 4 in the table as it was.
     */
    public void setPostScriptName(final String postScriptName) {
        this.postScriptName = postScriptName;
        if (this.tables.charMap != null && postScriptName != null) {
            this.tables.charMap.setName(4, postScriptName);
        }
    }

    @Override
    public IdentityKey[] glyphsFor(final String s) {
        final FontTables2 fontTables = this.tables;
        if (fontTables.mathTable == null || fontTables.baseTable == null) {
            return super.glyphsFor(s);
        }
        // Find the OS/2 Unicode range that covers the whole string; 123 means none
        byte rangeBit = 123;
        // Range detection runs only when an OS/2 table is present; without one, rangeBit stays 123
        // and the script lookup asks for "DFLT".
        if (fontTables.vorgTable != null) {
            final ResizableArray set = new ResizableArray<>();
            // Gathers every range bit from 0 to 122 set in the four 32-bit unicodeRanges words, in
            // ascending order. word is i / 32 and n2 is the bit inside it; for example, i = 45
            // reads bit 13 of word 1.
            for (int i = 0; i < 123; ++i) {
                int word;
                if (i < 32) {
                    word = 0;
                }
                else if (i < 64) {
                    word = 1;
                }
                else if (i < 96) {
                    word = 2;
                }
                else {
                    word = 3;
                }
                final long n = this.tables.vorgTable.unicodeRanges[word];
                final int n2 = 0xFFFF & (i - word * 32 & 0xFFFF);
                if (n2 <= 31 && (n & 0xFFFFFFFFL
                        & ObjectConverter.toInt32(Double.valueOf(Calculations.pow(2.0, n2)), 14) & 0xFFFFFFFFL) != 0L) {
                    set.appendItem((byte) i);
                }
            }
            // Only bits 0, 1, 2, 3, 13 and 15 map to a concrete range, and the first set bit whose
            // range holds every character wins. With bits 0 and 1 set and s = "abc", bit 0 is
            // tried first and, if basicLatin holds all three characters, rangeBit becomes 0.
            if (set.count != 0) {
                final ResizableArray.ListEnumerator enumerator = set.iterator();
                try {
                    while (enumerator.hasNext()) {
                        final Object item = enumerator.next();
                        ObjectConverter.checkNotNull(item);
                        final byte val = (Byte) item;
                        // An empty string matches no range here and skips the fallback below, so
                        // it always ends at 123 and "DFLT".
                        if (s.length() == 0) {
                            continue;
                        }
                        UnicodeRange unicodeRange;
                        if (val != 0) {
                            if (val != 1) {
                                if (val != 2) {
                                    if (val != 3) {
                                        if (val != 13) {
                                            if (val != 15) {
                                                unicodeRange = UnicodeRange.none;
                                            }
                                            else {
                                                unicodeRange = UnicodeRange.devanagari;
                                            }
                                        }
                                        else {
                                            unicodeRange = UnicodeRange.arabic;
                                        }
                                    }
                                    else {
                                        unicodeRange = UnicodeRange.latinExtendedB;
                                    }
                                }
                                else {
                                    unicodeRange = UnicodeRange.latinExtendedA;
                                }
                            }
                            else {
                                unicodeRange = UnicodeRange.latin1Supplement;
                            }
                        }
                        else {
                            unicodeRange = UnicodeRange.basicLatin;
                        }
                        if (unicodeRange.contains(s.charAt(0)) && unicodeRange.containsAll(s)) {
                            rangeBit = val;
                            break;
                        }
                    }
                }
                finally {
                    ObjectConverter.isIteratorOf(enumerator, Callback.class);
                }
            }
            // Fallback when no declared bit fits. It takes the first range in
            // UnicodeRange.allRanges that holds the first character and uses that range's bitIndex
            // only if the range also holds the rest. When no range holds the first character,
            // UnicodeRange.none is tested the same way.
            if (rangeBit == 123 && s.length() != 0) {
                final char char1 = s.charAt(0);
                UnicodeRange range = UnicodeRange.none;
                for (final UnicodeRange candidate : UnicodeRange.allRanges) {
                    if (candidate.contains(char1)) {
                        range = candidate;
                        break;
                    }
                }
                rangeBit = range.containsAll(s) ? range.bitIndex : 123;
            }
        }
        String name;
        // Bits 0 to 3 share "latn"; any other value, 123 included, asks for "DFLT". Every lookup
        // searches the GSUB script list.
        switch (rangeBit) {
            case 0:
            case 1:
            case 2:
            case 3: {
                name = findFirstAvailableName(this, 1, new String[] { "latn" });
                break;
            }
            case 13: {
                name = findFirstAvailableName(this, 1, new String[] { "arab" });
                break;
            }
            case 15: {
                name = findFirstAvailableName(this, 1, new String[] { "deva", "dev2" });
                break;
            }
            case 21: {
                name = findFirstAvailableName(this, 1, new String[] { "telu", "tel2" });
                break;
            }
            default: {
                name = findFirstAvailableName(this, 1, new String[] { "DFLT" });
                break;
            }
        }
        // A null tag means GSUB lists none of the candidates, so no shaping takes place.
        if (name == null) {
            return super.glyphsFor(s);
        }
        final TableEntry2 tableEntry2;
        final boolean b;

        // Only "arab", at index 0 of TABLE_TAG_INDEX, takes the joining branch below; every other
        // tag, "latn" and "DFLT" included, goes through syllable reordering. b records which
        // branch ran and is passed to TextCursor.
        if (TABLE_TAG_INDEX.indexOf(name) != 0) {
            // Syllable based reordering
            final CmapSegment classes = Tables.headerState;
            final int length2 = s.length();
            // Bit 0x10000000 of language asks for a RangeList sized to the text, which later
            // records the span written from firstMark onward.
            final RangeList rangeList = (classes.language & 0x10000000L & 0xFFFFFFFFL) != 0L ? new RangeList(length2) : null;
            final GlyphState progressState = new GlyphState(rangeList, length2);
            int end;
            // Each pass handles one syllable. The machine advances over character classes (low 16
            // bits) until a transition goes negative; end is the index of the character that
            // caused that transition, or the string length, and the next syllable starts there.
            for (int start = 0; start < length2; start = end) {
                int machineState = 0;
                for (end = start; end < length2; ++end) {
                    final long charClass = classes.classOf(s.charAt(end));
                    machineState = Tables.shifts[machineState][(int) (charClass & 0xFFFFL & 0xFFFFFFFFL)];
                    if (machineState < 0) {
                        break;
                    }
                }
                // Every per-syllable slot is cleared first, because GlyphState carries over from
                // the previous syllable and '\0' means empty in each check below.
                progressState.fifthMark = '\0';
                progressState.fourthMark = '\0';
                progressState.thirdMark = '\0';
                progressState.secondMark = '\0';
                progressState.firstMark = '\0';
                progressState.rangeStart = -1;
                progressState.trailingChar = '\0';
                progressState.trailingAltChar = '\0';
                progressState.finalAltChar = '\0';
                progressState.finalChar = '\0';
                // Up to two tail characters are peeled off, and afterwards last is the exclusive
                // end of the body. For a 6-character syllable starting at 0 where both checks
                // pass, the final character sits at 5, the trailing one at 4, and last is 4.
                int last = end - 1;
                if (CmapSegment.isFormat1(classes.classOf(s.charAt(last)))) {
                    final char ch = s.charAt(last);
                    final long mask = ObjectConverter.toUInt64(Tables.offsets[1], 10);
                    final long charClass = classes.classOf(ch);
                    progressState.finalIndex = last;
                    progressState.finalMask = mask;
                    if (CmapSegment.isFormat1(charClass)) {
                        // Bits 0x300000 choose the slot: 0x100000 (1048576) keeps the character as
                        // finalChar and 0x200000 (2097152) as finalAltChar. Other values record
                        // only its index and mask.
                        final int position = (int) (charClass & 0x300000L & 0xFFFFFFFFL);
                        if (position == 1048576) {
                            progressState.finalChar = ch;
                        }
                        else if (position == 2097152) {
                            progressState.finalAltChar = ch;
                        }
                    }
                }
                else {
                    last = end;
                }
                final int beforeLast = last - 1;
                if (CmapSegment.isFormat2(classes.classOf(s.charAt(beforeLast)))) {
                    final char ch = s.charAt(beforeLast);
                    final long mask = ObjectConverter.toUInt64(Tables.offsets[1], 10);
                    final long charClass = classes.classOf(ch);
                    progressState.trailingIndex = beforeLast;
                    progressState.trailingMask = mask;
                    if (CmapSegment.isFormat2(charClass)) {
                        // For the trailing character, position 0 fills trailingChar and 0x100000
                        // fills trailingAltChar.
                        final int position = (int) (charClass & 0x300000L & 0xFFFFFFFFL);
                        if (position == 0) {
                            progressState.trailingChar = ch;
                        }
                        else if (position == 1048576) {
                            progressState.trailingAltChar = ch;
                        }
                    }
                    last = beforeLast;
                }
                int baseEnd = last - 1;
                int markIndex = baseEnd;
                // Collect the marks (classes 8 to 11) in front of the syllable's tail
                while (true) {
                    final char ch = s.charAt(markIndex);
                    final long mask = ObjectConverter.toUInt64(Tables.offsets[1], 10);
                    final long charClass = classes.classOf(ch);
                    progressState.currentMask = mask;
                    final long kind = charClass & 0xFFFFL & 0xFFFFFFFFL & 0xFFFFFFFFL;
                    // Only classes 8 to 11 count as marks. The first other class ends the walk
                    // with markIndex left on it; reaching start also ends it, with markIndex ==
                    // start.
                    if (kind < 8L || kind > 11L) {
                        break;
                    }
                    // Bits 0xF0000 of the class select a decomposition: the value shifted right by
                    // 16 picks glyphIdGroups[value - 1], and each of its up to three non-zero
                    // parts is assigned as a separate mark at the same index. For example, class
                    // bits 0x20000 use group 1.
                    if ((0xF0000L & charClass & 0xFFFFFFFFL) != 0L) {
                        final long[] parts = classes.glyphIdGroups[(((int) charClass & 0xF0000) >> 16) - 1];
                        for (int part = 0; part < 3 && (parts[part] & 0xFFFFFFFFL) != 0L; ++part) {
                            final char partChar = (char) (int) parts[part];
                            progressState.assignSlot(partChar, markIndex, classes.classOf(partChar));
                        }
                    }
                    else {
                        progressState.assignSlot(ch, markIndex, charClass);
                    }
                    if (markIndex == start) {
                        break;
                    }
                    --markIndex;
                }
                // The first character's class (low 16 bits) decides how the whole syllable is
                // written out.
                switch ((int) (classes.classOf(s.charAt(start)) & 0xFFFFL & 0xFFFFFFFFL)) {
                    // Classes 0, 3 and 13 are copied in order with one mask, including any tail
                    // characters peeled off above; the collected marks are not flushed in this
                    // case.
                    case 0:
                    case 3:
                    case 13: {
                        for (int index = start; index < end; ) {
                            final char ch = s.charAt(index);
                            index = ShapingSupport.appendAndAdvance(Tables.offsets[1], 10, progressState, ch, index, index, 1);
                        }
                        break;
                    }
                    // A syllable that starts with a non-base class gets a dotted circle U+25CC,
                    // indexed at start, written as its base after firstMark. After the leading,
                    // inner and lower marks, language bit 0x40000000 puts the
                    // flushRephPrefix/Suffix pair before the fifth mark instead of after it. When
                    // that bit is set, bit 0x80000000 also moves the trailing marks ahead of that
                    // pair.
                    case 1:
                    case 2:
                    case 8:
                    case 9:
                    case 10:
                    case 11: {
                        final char first = progressState.firstMark;
                        if (first != '\0') {
                            // rangeStart remembers where the output stood before firstMark.
                            progressState.rangeStart = progressState.position;
                            progressState.appendEntry(first, progressState.firstMarkIndex, progressState.currentMask);
                        }
                        progressState.appendEntry('\u25cc', start, ObjectConverter.toUInt64(Tables.offsets[1], 10));
                        progressState.flushLeadingMarks();
                        progressState.flushInnerMarks();
                        progressState.flushLowerMarks();
                        if ((classes.language & 0x80000000L & 0xFFFFFFFFL) != 0L) {
                            progressState.flushTrailingMarks();
                        }
                        if ((classes.language & 0x40000000L & 0xFFFFFFFFL) != 0L) {
                            progressState.flushRephPrefix();
                            progressState.flushRephSuffix();
                        }
                        if ((classes.language & 0x80000000L & 0xFFFFFFFFL) == 0L) {
                            progressState.flushTrailingMarks();
                        }
                        final char fifth = progressState.fifthMark;
                        if (fifth != '\0') {
                            progressState.appendEntry(fifth, progressState.fifthMarkIndex, progressState.currentMask);
                        }
                        if ((classes.language & 0x40000000L & 0xFFFFFFFFL) == 0L) {
                            progressState.flushRephPrefix();
                            progressState.flushRephSuffix();
                        }
                        final char trailing = progressState.trailingChar;
                        if (trailing != '\0') {
                            progressState.appendEntry(trailing, progressState.trailingIndex, progressState.trailingMask);
                        }
                        break;
                    }
                    // Consonant-led syllables: find an optional prefix and the base consonant,
                    // then write the pre-base run, the base cluster, the post-base groups and the
                    // marks, in the order set by language bits 0x80000000 and 0x40000000.
                    case 4:
                    case 5:
                    case 6: {
                        // span is the body length without the peeled tail; a prefix is only taken
                        // when more than two characters remain.
                        final long span = last - start & 0xFFFFFFFFL & 0xFFFFFFFFL;
                        int baseStart;
                        // A first character with class bit 0x40000000, followed by a format-12
                        // glyph, forms a two-character prefix, and the base search starts after
                        // it.
                        if (span > 2L && (classes.classOf(s.charAt(start)) & 0x40000000L & 0xFFFFFFFFL) != 0L
                                && classes.isFormat12Glyph(s.charAt(start + 1))) {
                            baseStart = start + 2;
                            // With language bit 0x20000000, a U+200D after the prefix is skipped
                            // as well when the body has more than three characters (baseStart =
                            // start + 3). In a body of exactly three, it cancels the prefix
                            // (baseStart = start).
                            if ((classes.language & 0x20000000L & 0xFFFFFFFFL) != 0L && s.charAt(baseStart) == '\u200d') {
                                if (span > 3L) {
                                    ++baseStart;
                                }
                                else {
                                    baseStart -= 2;
                                }
                            }
                        }
                        else {
                            baseStart = start;
                        }
                        // baseEnd moves back to the last character with flag 31 at or after
                        // baseStart. For a body c1 c2 m where only c1 and c2 are flagged, baseEnd
                        // lands on c2.
                        while (baseEnd > baseStart && !CmapSegment.hasFlag31(classes.classOf(s.charAt(baseEnd)))) {
                            --baseEnd;
                        }
                        // baseIndex starts just past baseEnd, clamped into the string, and skips
                        // one following mark. The walk below may move it back onto a consonant
                        // with bit 0x8000000.
                        int baseIndex = baseEnd + 1;
                        if (baseIndex == length2) {
                            baseIndex = length2 - 1;
                        }
                        // The low 16 bits of language limit how many flagged consonants the walk
                        // may step over.
                        int remaining = (int) (classes.language & 0xFFFFL);
                        if (classes.isMark(s.charAt(baseIndex)) && ++baseIndex == length2) {
                            baseIndex = length2 - 1;
                        }
                        boolean reorderableSeen = false;
                        boolean blocked = false;
                        int base;
                        // Walk back from the last consonant to find the base
                        for (base = baseEnd; base > baseStart; --base) {
                            final long charClass = classes.classOf(s.charAt(base));
                            // Only flag-31 characters count; others are passed over. The walk
                            // stops when the count is used up, when the previous flagged character
                            // had flag 29, when the character before this one is not a format-12
                            // glyph, or when this one carries neither 0x8000000 nor 0x10000000.
                            // base is left on the stopping character, or at baseStart if nothing
                            // stops the walk.
                            if (CmapSegment.hasFlag31(charClass)) {
                                if (remaining == 0 || reorderableSeen
                                        || base > baseStart && !classes.isFormat12Glyph(s.charAt(base - 1))
                                        || (charClass & 0x18000000L & 0xFFFFFFFFL) == 0L) {
                                    break;
                                }
                                reorderableSeen = CmapSegment.hasFlag29(charClass);
                                // A 0x8000000 consonant moves baseIndex onto itself unless a
                                // 0x10000000 one was met earlier in the walk, which ends it. So
                                // baseIndex ends on the leftmost 0x8000000 consonant passed before
                                // any 0x10000000 one.
                                if ((charClass & 0x8000000L & 0xFFFFFFFFL) != 0L) {
                                    if (blocked) {
                                        break;
                                    }
                                    baseIndex = base;
                                }
                                else if ((charClass & 0x10000000L & 0xFFFFFFFFL) != 0L) {
                                    blocked = true;
                                }
                                --remaining;
                            }
                        }
                        final char first = progressState.firstMark;
                        if (first != '\0') {
                            progressState.rangeStart = progressState.position;
                            progressState.appendEntry(first, progressState.firstMarkIndex, progressState.currentMask);
                        }
                        // The three-character prefix that includes U+200D is written right after
                        // firstMark, using the offsets[2] mask.
                        if (baseStart == start + 3) {
                            final char c0 = s.charAt(start);
                            final int next = ShapingSupport.appendAndAdvance(Tables.offsets[2], 10, progressState, c0, start, start, 1);
                            final char c1 = s.charAt(next);
                            final int next2 = ShapingSupport.appendAndAdvance(Tables.offsets[2], 10, progressState, c1, next, start, 2);
                            final char c2 = s.charAt(next2);
                            ShapingSupport.appendAt(Tables.offsets[2], 10, progressState, c2, next2);
                        }
                        // Pre-base characters: the first takes offsets[2] and the rest offsets[1].
                        // A flagged consonant with flag 29 switches to offsets[4] when the flagged
                        // consonant before it also had flag 29, and the first one always
                        // qualifies. A format-12 character followed by U+200C also takes
                        // offsets[4].
                        boolean previousReorderable = true;
                        for (int index = baseStart; index < base; ++index) {
                            final char ch = s.charAt(index);
                            final long[] offsets = Tables.offsets;
                            long mask = ObjectConverter.toUInt64(index == baseStart ? offsets[2] : offsets[1], 10);
                            final long charClass = classes.classOf(ch);
                            if (CmapSegment.hasFlag31(charClass)) {
                                if (CmapSegment.hasFlag29(charClass) && previousReorderable) {
                                    mask = ObjectConverter.toUInt64(Tables.offsets[4], 10);
                                }
                                previousReorderable = CmapSegment.hasFlag29(charClass);
                            }
                            else if (CmapSegment.isFormat12(charClass) && s.charAt(index + 1) == '\u200c') {
                                mask = ObjectConverter.toUInt64(Tables.offsets[4], 10);
                            }
                            progressState.appendEntry(ch, index, mask);
                        }
                        // afterBase is the exclusive end of the base cluster: the base, one
                        // following mark and, when base is the last flagged consonant, a following
                        // format-12 glyph plus a U+200C after it. The increment inside the
                        // condition keeps the format-12 glyph even when no U+200C follows: base at
                        // 3, glyph at 4 and no U+200C give afterBase 5.
                        int afterBase = base + 1;
                        if (afterBase < last && classes.isMark(s.charAt(afterBase))) {
                            ++afterBase;
                        }
                        if (base == baseEnd && afterBase < last && classes.isFormat12Glyph(s.charAt(afterBase))
                                && ++afterBase < last && s.charAt(afterBase) == '\u200c') {
                            ++afterBase;
                        }
                        // The span from rangeStart to the current output position is stored only
                        // when it covers more than one entry.
                        final RangeList ranges = progressState.ranges;
                        if (ranges != null) {
                            final int rangeStart = progressState.rangeStart;
                            if (rangeStart >= 0) {
                                final int position = progressState.position;
                                if (position - rangeStart > 1) {
                                    ranges.items.getAt(ranges.count).end = position;
                                    ranges.items.getAt(ranges.count).start = rangeStart;
                                    ranges.count++;
                                }
                            }
                        }
                        // The base cluster is written with the offsets[4] mask.
                        for (int index = base; index < afterBase; ) {
                            final char ch = s.charAt(index);
                            index = ShapingSupport.appendAndAdvance(Tables.offsets[4], 10, progressState, ch, index, index, 1);
                        }
                        // With language bit 0x80000000, all four mark groups follow the base
                        // cluster at once; otherwise they are split around the post-base
                        // consonants below.
                        if ((classes.language & 0x80000000L & 0xFFFFFFFFL) != 0L) {
                            progressState.flushLeadingMarks();
                            progressState.flushInnerMarks();
                            progressState.flushLowerMarks();
                            progressState.flushTrailingMarks();
                        }
                        // When the base is not the last flagged consonant, the consonants after
                        // the cluster are split at baseIndex. Those before it are written now with
                        // offsets[1], starting one past afterBase. The character at afterBase
                        // follows them here only when the second group is empty, that is when
                        // baseIndex is past baseEnd.
                        if (base != baseEnd) {
                            for (int index = afterBase + 1; index < baseIndex; ) {
                                final char ch = s.charAt(index);
                                index = ShapingSupport.appendAndAdvance(Tables.offsets[1], 10, progressState, ch, index, index, 1);
                            }
                            if (baseIndex > baseEnd) {
                                final char ch = s.charAt(afterBase);
                                ShapingSupport.appendAt(Tables.offsets[1], 10, progressState, ch, afterBase);
                            }
                        }
                        if ((classes.language & 0x80000000L & 0xFFFFFFFFL) == 0L) {
                            progressState.flushLeadingMarks();
                            progressState.flushInnerMarks();
                            progressState.flushLowerMarks();
                        }
                        // With language bit 0x40000000, the two-character prefix and the
                        // flushRephPrefix/Suffix pair come before the remaining post-base group;
                        // otherwise they come after the fifth mark.
                        if ((classes.language & 0x40000000L & 0xFFFFFFFFL) != 0L) {
                            if (baseStart == start + 2) {
                                final char c0 = s.charAt(start);
                                final int next = ShapingSupport.appendAndAdvance(Tables.offsets[0], 10, progressState, c0, start, start, 1);
                                final char c1 = s.charAt(next);
                                ShapingSupport.appendAt(Tables.offsets[0], 10, progressState, c1, next);
                            }
                            progressState.flushRephPrefix();
                            progressState.flushRephSuffix();
                        }
                        if (base != baseEnd) {
                            // The group from baseIndex to baseEnd takes offsets[3], and the
                            // character at afterBase is written after it.
                            if (baseIndex <= baseEnd) {
                                while (baseIndex <= baseEnd) {
                                    final char ch = s.charAt(baseIndex);
                                    baseIndex = ShapingSupport.appendAndAdvance(Tables.offsets[3], 10, progressState, ch, baseIndex, baseIndex, 1);
                                }
                                final char ch = s.charAt(afterBase);
                                ShapingSupport.appendAt(Tables.offsets[1], 10, progressState, ch, afterBase);
                            }
                            // A format-12 glyph left at markIndex, after the last flagged
                            // consonant, is written with offsets[4].
                            if (baseEnd < markIndex && classes.isFormat12Glyph(s.charAt(markIndex))) {
                                final char ch = s.charAt(markIndex);
                                ShapingSupport.appendAt(Tables.offsets[4], 10, progressState, ch, markIndex);
                            }
                        }
                        if ((classes.language & 0x80000000L & 0xFFFFFFFFL) == 0L) {
                            progressState.flushTrailingMarks();
                        }
                        final char fifth = progressState.fifthMark;
                        if (fifth != '\0') {
                            progressState.appendEntry(fifth, progressState.fifthMarkIndex, progressState.currentMask);
                        }
                        if ((classes.language & 0x40000000L & 0xFFFFFFFFL) == 0L) {
                            if (baseStart == start + 2) {
                                final char c0 = s.charAt(start);
                                final int next = ShapingSupport.appendAndAdvance(Tables.offsets[0], 10, progressState, c0, start, start, 1);
                                final char c1 = s.charAt(next);
                                ShapingSupport.appendAt(Tables.offsets[0], 10, progressState, c1, next);
                            }
                            progressState.flushRephPrefix();
                            progressState.flushRephSuffix();
                        }
                        // The trailing tail character, when set, closes the syllable, as in the
                        // mark-led case.
                        final char trailing = progressState.trailingChar;
                        if (trailing != '\0') {
                            progressState.appendEntry(trailing, progressState.trailingIndex, progressState.trailingMask);
                        }
                        break;
                    }
                    // Classes 7 and 12 write a dotted circle indexed at start, followed only by
                    // the syllable's first character.
                    case 7:
                    case 12: {
                        progressState.appendEntry('\u25cc', start, ObjectConverter.toUInt64(Tables.offsets[1], 10));
                        final char ch = s.charAt(start);
                        ShapingSupport.appendAt(Tables.offsets[1], 10, progressState, ch, start);
                        break;
                    }
                    // Any other class writes nothing for this syllable.
                    default:
                        break;
                }
            }
            // The reordered text, together with the masks and source indices gathered by
            // appendEntry, becomes the input for TextCursor.
            final String output = progressState.buf.toString();
            final ResizableArray<Long> flags = progressState.flags;
            final ResizableArray<Integer> indices = progressState.indices;
            tableEntry2 = new TableEntry2(output, flags, indices);
            b = false;
        }
        else {
            // Joining flags, filled from the end of the string and reversed afterwards
            final int length3 = s.length();
            final IndexedItemList indexedItemList = SystemArray.wrapList(SystemArray.wrap(new long[length3]));
            final ResizableArray x2 = new ResizableArray<>(indexedItemList);
            // l mirrors j (l = length - 1 - j), so the flags of character j go to slot length - 1
            // - j, and the reverse at the end puts them back in character order.
            int l = length3 - 1;
            int j = 0;
            // n18 is 1 when the last character without bit 4 had bit 2, n19 is 1 when that
            // character had bit 8 clear, and prevIndex is its slot. A character whose value has
            // bit 4 set gets its own initial flags but leaves these three as they were.
            int n18 = 0;
            int n19 = 0;
            int prevIndex = length3;
            while (j < length3) {
                final char n20 = s.charAt(j);
                final TableDataEntry[] entries = TableData.entries;
                final int length4 = entries.length;
                // n22 becomes floor(log2(entry count)) by testing steps of 16, 8, 4, 2 and 1 bits;
                // 5 entries give 2 and 300 give 8. An empty table gives -32, and 1 << -32 is 1 in
                // Java, but that case sets n24 to -1 anyway.
                short n22;
                if (length4 <= 0) {
                    n22 = -32;
                }
                else {
                    int value;
                    byte bits;
                    if (length4 >= 65536) {
                        value = length4 >> 16;
                        bits = (byte) 16;
                    }
                    else {
                        bits = 0;
                        value = length4;
                    }
                    if (value >= 256) {
                        value >>= 8;
                        bits = (byte) ((bits & 0xFF) + 8);
                    }
                    if (value >= 16) {
                        value >>= 4;
                        bits = (byte) ((bits & 0xFF) + 4);
                    }
                    if (value >= 4) {
                        value >>= 2;
                        bits = (byte) ((bits & 0xFF) + 2);
                    }
                    if (value >= 2) {
                        bits = (byte) ((bits & 0xFF) + 1);
                    }
                    n22 = (short) (bits & 0xFF);
                }
                int n23 = 1 << n22;
                int n24 = length4 - n23;
                // Binary search for the range holding the character
                if (length4 != 0) {
                    if ((ByteSwap.swap16(entries[n24].first) & 0xFFFF) > n20) {
                        n24 = 0;
                    }
                    while (n23 > 1) {
                        n23 >>= 1;
                        final int n25 = n24 + n23;
                        if ((ByteSwap.swap16(entries[n25].first) & 0xFFFF) <= n20) {
                            n24 = n25;
                        }
                    }
                    // The entry found must actually contain the character; otherwise the index
                    // becomes -1, which yields value 0.
                    if ((ByteSwap.swap16(entries[n24].first) & 0xFFFF) > n20 || (ByteSwap.swap16(entries[n24].last) & 0xFFFF) < n20) {
                        n24 = -1;
                    }
                }
                else {
                    n24 = -1;
                }
                int n26;
                if (n24 < 0) {
                    n26 = 0;
                }
                else {
                    n26 = (ByteSwap.swap16(TableData.entries[n24].value) & 0xFFFF);
                }
                int n27;
                // Values 0 to 5 index levelSizes; anything else counts as 8.
                if (n26 >= 0 && n26 < 6) {
                    n27 = TableData.levelSizes[n26];
                }
                else {
                    n27 = 8;
                }
                // Characters whose level is 8 get 0; all others start from the constant whose top
                // nibble is 8.
                x2.setItem(l, (n27 == 8) ? 0L : 2415788032L);
                // Values with bit 4 set skip the linking step and the bookkeeping entirely.
                if ((n27 & 0x4) == 0x0) {
                    int n28;
                    if ((n27 & 0x8) == 0x0) {
                        n28 = 1;
                    }
                    else {
                        n28 = 0;
                    }
                    // A link forms when the previous kept character had bit 2 and this one has bit
                    // 1. The previous slot's top nibble is shifted right by 2 if n19 allows it,
                    // and this slot's nibble by 1 if bit 8 is clear. A nibble of 8 becomes 4 after
                    // the first shift, 2 after the second alone and 1 after both, while a slot
                    // that started at 0 stays 0.
                    if (n18 != 0 && (n27 & 0x1) != 0x0) {
                        if (n19 != 0) {
                            // prevIndex starts at length3, outside the array, but it is read only after
                            // n18 became 1, and that step also set prevIndex to a real index.
                            final long n29 = (Long) x2.getAt(prevIndex);
                            x2.setItem(prevIndex, n29 & ~0xF0000000L | ObjectConverter.toUInt64((n29 & 0xF0000000L
                                    & 0xFFFFFFFFL & 0xFFFFFFFFL) >> 2 & 0xFFFFFFFFL, 10));
                        }
                        if (n28 != 0) {
                            final long n30 = (Long) x2.getAt(l);
                            x2.setItem(l, n30 & ~0xF0000000L | ObjectConverter.toUInt64((0xF0000000L & n30
                                    & 0xFFFFFFFFL & 0xFFFFFFFFL) >> 1 & 0xFFFFFFFFL, 10));
                        }
                    }
                    // The bookkeeping always follows the latest character without bit 4, whether
                    // or not it linked.
                    n18 = (((n27 & 0x2) != 0x0) ? 1 : 0);
                    prevIndex = l;
                    n19 = n28;
                }
                ++j;
                --l;
            }
            x2.reverse();
            // The text is passed unchanged with the per-character flags and no index list.
            tableEntry2 = new TableEntry2(s, x2, null);
            b = true;
        }
        final TextCursor textCursor = new TextCursor(tableEntry2, this, b);
        // A script picked above but missing from the script list throws FontTableFormatException with the tag in its
        // message.
        final ScriptList2 script = this.tables.baseTable.headerTable.getScript(name);
        if (script == null) {
            final String message = StringUtils.format("Can't find \"{0}\" script", name);
            throw new FontTableFormatException(message);
        }
        // Any FontTableException raised while features are applied is swallowed, so the result
        // holds whatever the cursor had reached; other exceptions propagate.
        try {
            final LookupFactory lookupFactory = new LookupFactory(this);
            final OffsetTable3 defaultScript = script.defaultScript;
            // A format other than 65535 is applied alone as a single feature index, and the
            // offsets list is ignored. With 65535, each index from offsets that
            // filterCoveredGlyphs keeps is applied, masked to 16 bits, in that method's order.
            if ((defaultScript.format & 0xFFFF) != 65535) {
                lookupFactory.getFeature(1).applyFeature(defaultScript.format & 0xFFFF, textCursor);
            }
            else {
                final FeatureApplier feature2 = lookupFactory.getFeature(1);
                final Integer[] array2 = filterCoveredGlyphs(this, defaultScript.offsets.toArray(new Integer[0]));
                for (final Integer featureIndex : array2) {
                    feature2.applyFeature(featureIndex.intValue() & 0xFFFF, textCursor);
                }
            }
        }
        catch (FontTableException ex2) {}
        // Each cursor entry contributes its font field as one glyph key, in cursor order.
        final ResizableArray set2 = new ResizableArray<>();
        final ResizableArray.ListEnumerator<TableRecord2> iterator3 = textCursor.entries.iterator();
        try {
            while (iterator3.hasNext()) {
                set2.appendItem(iterator3.next().font);
            }
        }
        finally {
            if (ObjectConverter.isIteratorOf(iterator3, Callback.class)) {
                iterator3.dispose();
            }
        }
        return (IdentityKey[]) set2.toArray(new IdentityKey[0]);
    }
    
    @Override
    public GlyphData getGlyph(final IdentityKey identityKey) {
        final LookupSubtable attributeUtils = ObjectConverter.castOrNull(identityKey, LookupSubtable.class);
        if (attributeUtils != null) {
            return this.getGlyphByIndex(attributeUtils.value);
        }
        final GlyphName glyphName = ObjectConverter.castOrNull(identityKey, GlyphName.class);
        if (glyphName != null) {
            final String name = glyphName.name;
            if (this.resolveCffFont() != null) {
                final GlyphRenderer glyphRenderer = (GlyphRenderer)this.resolveCffFont();
                final int glyphIdByName = glyphRenderer.findGlyphIdByName(name);
                if (glyphIdByName != -1) {
                    return glyphRenderer.renderGlyph(glyphIdByName);
                }
            }
            else if (this.tables.gdefTable != null) {
                return this.getGlyphByIndex(this.tables.gdefTable.glyphIndexOf(name));
            }
        }
        return null;
    }
    
    @Override
    public GlyphMetrics getHeader() {
        if (this.fontInfo == null) {
            this.fontInfo = new FontMetrics(this.tables);
        }
        return this.fontInfo;
    }

    /**
     * Appends a glyph to the glyf data and returns its index, read from the maxp counter
     * (tables.glyphLocations.version) before that counter is incremented. Outlines are
     * deduplicated by GlyphLoader.cacheKey. A known key returns the stored index early when the
     * glyph has a non-default config; otherwise it takes the stored bytes but appends nothing. So
     * loca, hhea, hmtx and the counter change only when a new outline is appended, and a missing
     * glyf table gives 0.
     */
    public final int addGlyph(final GlyphData glyphData) {
        // Components of a composite glyph go in first
        if (ObjectConverter.isInstanceOf(glyphData, MergedGlyphSource.class)) {
            final Iterator iterator = ((MergedGlyphSource) glyphData).parts.iterator();
            while (iterator.hasNext()) {
                this.addGlyph(((LookupPair) iterator.next()).first);
            }
        }
        final GlyphLoader glyphTable = this.tables.glyphDataTable;
        boolean containsKey;
        // Only glyphs with a non-default config can return early here; default-config glyphs go on
        // to the key check below.
        if (glyphData.config != GlyphData.FontConfig.DEFAULT && glyphTable != null) {
            final String key = GlyphLoader.cacheKey(glyphData);
            containsKey = glyphTable.glyphIndexByName.containsKey(key);
        }
        else {
            containsKey = false;
        }
        if (containsKey) {
            final String key = GlyphLoader.cacheKey(glyphData);
            return this.tables.glyphDataTable.glyphIndexByName.get(key).intValue();
        }
        final GlyphLoader glyphLoader = this.tables.glyphDataTable;
        if (glyphLoader == null) {
            return 0;
        }
        // Read before anything is appended, so the returned index equals the number of glyphs
        // already added.
        final int glyphIndex = this.tables.glyphLocations.version;
        byte[] data = null;
        boolean appended;
        final String key = GlyphLoader.cacheKey(glyphData);
        if (key != null && glyphLoader.glyphIndexByName.containsKey(key)) {
            final int existing = glyphLoader.glyphIndexByName.get(key).intValue();
            data = glyphLoader.outlines.getAt(existing & 0xFFFF);
            appended = false;
        }
        else if (glyphData.outlineKind == 1) {
            data = new byte[0];
            glyphLoader.outlines.appendItem(data);
            appended = true;
            if (key != null) {
                glyphLoader.glyphIndexByName.put(key, glyphLoader.outlines.count - 1 & 0xFFFF);
            }
        }
        else {
            final ResizableArray contours = new ResizableArray<>();
            final MergedGlyphSource compositeGlyph = ObjectConverter.castOrNull(glyphData, MergedGlyphSource.class);
            outline: {
                ByteStream stream;
                encoded: {
                    // Reuse the raw bytes when the glyph comes from the same source
                    if (compositeGlyph == null) {
                        final GlyphContext dataSource = glyphLoader.streamSource;
                        if (dataSource != null) {
                            final GlyphData.FontConfig config = glyphData.config;
                            // When the glyph's config comes from this loader's own stream source,
                            // its bytes (config.data) become the outline without re-encoding.
                            if (config != GlyphData.FontConfig.DEFAULT && dataSource == config.encoding) {
                                stream = new MemoryStream(0);
                                try {
                                    data = glyphData.config.data;
                                    final byte[] raw = data;
                                    stream.write(raw, 0, raw.length);
                                }
                                finally {
                                    stream.dispose(true);
                                }
                                break encoded;
                            }
                        }
                    }
                    if (compositeGlyph == null || compositeGlyph.parts.size() <= 0) {
                        // Simple glyph: convert the path into contours of quadratic points
                        final Iterator iterator = glyphData.getMetrics().fontState.iterator();
                        int lastX = 0;
                        int lastY = 0;
                        GlyphLoader.Contour contour = null;
                        while (iterator.hasNext()) {
                            final GradientStop segment = (GradientStop) iterator.next();
                            // A DoublePoint closes the current contour; the next point segment
                            // opens a new one.
                            if (ObjectConverter.isInstanceOf(segment, DoublePoint.class)) {
                                contour = null;
                                continue;
                            }
                            if (contour == null) {
                                contour = new GlyphLoader.Contour(null);
                                contours.appendItem(contour);
                            }
                            // Move and line segments add on-curve points (flag 1) with coordinates
                            // converted to int. addPoint receives the previous point in
                            // one-element arrays, and lastX and lastY are read back from them
                            // after the call.
                            final CoordinatePoint moveTo = ObjectConverter.castOrNull(segment, CoordinatePoint.class);
                            if (moveTo != null) {
                                final int[] xs = {lastX};
                                final int[] ys = {lastY};
                                GlyphLoader.addPoint(contour, ObjectConverter.toInt32(moveTo.xCoord, 14), ObjectConverter.toInt32(moveTo.yCoord, 14),
                                        (byte) 1, xs, ys);
                                lastX = xs[0];
                                lastY = ys[0];
                                continue;
                            }
                            final MutablePoint lineTo = ObjectConverter.castOrNull(segment, MutablePoint.class);
                            if (lineTo != null) {
                                final int[] xs = {lastX};
                                final int[] ys = {lastY};
                                GlyphLoader.addPoint(contour, ObjectConverter.toInt32(lineTo.x, 14), ObjectConverter.toInt32(lineTo.y, 14),
                                        (byte) 1, xs, ys);
                                lastX = xs[0];
                                lastY = ys[0];
                                continue;
                            }
                            final CubicCurve curve = ObjectConverter.castOrNull(segment, CubicCurve.class);
                            if (curve != null) {
                                // Approximate the cubic curve with two off-curve points
                                final int[] xs = {lastX};
                                final int[] ys = {lastY};
                                // Each off-curve point lies a quarter of the way from a control
                                // point toward the neighbouring end point. From (0,0) with
                                // controls (40,0) and (100,60) and end (100,100), the points are
                                // (30,0) off-curve, (100,70) off-curve and (100,100) on-curve.
                                GlyphLoader.addPoint(contour, ObjectConverter.toInt32((curve.x1 * 3.0 + lastX) / 4.0, 14),
                                        ObjectConverter.toInt32((curve.y1 * 3.0 + lastY) / 4.0, 14),
                                        (byte) 0, xs, ys);
                                GlyphLoader.addPoint(contour, ObjectConverter.toInt32((curve.x2 * 3.0 + curve.x3) / 4.0, 14),
                                        ObjectConverter.toInt32((curve.y2 * 3.0 + curve.y3) / 4.0, 14),
                                        (byte) 0, xs, ys);
                                GlyphLoader.addPoint(contour, ObjectConverter.toInt32(curve.x3, 14),
                                        ObjectConverter.toInt32(curve.y3, 14), (byte) 1, xs, ys);
                                lastX = xs[0];
                                lastY = ys[0];
                            }
                        }
                        final MemoryStream buffer = new MemoryStream(0);
                        try {
                            final FontDataWriter writer = new FontDataWriter(buffer);
                            try {
                                // A path with no contours leaves the buffer empty, giving a
                                // zero-length outline. Otherwise the record holds the contour
                                // count, the bounds as int16, the end point indices, a zero
                                // instruction length, one flag byte per point, then every x value
                                // followed by every y value as int16.
                                if (contours.count > 0) {
                                    writer.writeInt16((short) contours.count);
                                    writer.writeInt16(ObjectConverter.toInt16(glyphData.getBounds().xMin, 14));
                                    writer.writeInt16(ObjectConverter.toInt16(glyphData.getBounds().yMin, 14));
                                    writer.writeInt16(ObjectConverter.toInt16(glyphData.getBounds().xMax, 14));
                                    writer.writeInt16(ObjectConverter.toInt16(glyphData.getBounds().yMax, 14));
                                    final ResizableArray.ListEnumerator endPoints = contours.iterator();
                                    // End points are running point totals minus one; contours of 5
                                    // and 4 points write 4 and 8.
                                    int pointTotal = 0;
                                    try {
                                        while (endPoints.hasNext()) {
                                            pointTotal += ((GlyphLoader.Contour) endPoints.next()).points.count;
                                            writer.writeUInt16(pointTotal - 1 & 0xFFFF);
                                        }
                                    }
                                    finally {
                                        Callback.class.isInstance(endPoints);
                                    }
                                    writer.writeUInt16(0);
                                    final ResizableArray.ListEnumerator pointFlags = contours.iterator();
                                    try {
                                        while (pointFlags.hasNext()) {
                                            final GlyphLoader.Contour item = (GlyphLoader.Contour) pointFlags.next();
                                            for (int i = 0; i < item.points.count; i++) {
                                                final byte flags = item.getPoint(i).flags;
                                                writer.output.writeByte(flags);
                                            }
                                        }
                                    }
                                    finally {
                                        Callback.class.isInstance(pointFlags);
                                    }
                                    final ResizableArray.ListEnumerator pointXs = contours.iterator();
                                    try {
                                        while (pointXs.hasNext()) {
                                            final GlyphLoader.Contour item = (GlyphLoader.Contour) pointXs.next();
                                            for (int i = 0; i < item.points.count; i++) {
                                                writer.writeInt16((short) item.getPoint(i).x);
                                            }
                                        }
                                    }
                                    finally {
                                        Callback.class.isInstance(pointXs);
                                    }
                                    final ResizableArray.ListEnumerator pointYs = contours.iterator();
                                    try {
                                        while (pointYs.hasNext()) {
                                            final GlyphLoader.Contour item = (GlyphLoader.Contour) pointYs.next();
                                            for (int i = 0; i < item.points.count; i++) {
                                                writer.writeInt16((short) item.getPoint(i).y);
                                            }
                                        }
                                    }
                                    finally {
                                        Callback.class.isInstance(pointYs);
                                    }
                                }
                            }
                            finally {
                                writer.dispose();
                            }
                            buffer.dispose(true);
                            data = buffer.toArray();
                        }
                        finally {
                            buffer.dispose(true);
                        }
                        break outline;
                    }
                    // Composite glyph: reference the already added components
                    final MemoryStream buffer = new MemoryStream(0);
                    try {
                        final FontDataWriter writer = new FontDataWriter(buffer);
                        try {
                            // A contour count of -1 marks the record as composite, and
                            // readCompositeGlyph detects that by its sign.
                            writer.writeInt16((short) -1);
                            writer.writeInt16(ObjectConverter.toInt16(glyphData.getBounds().xMin, 14));
                            writer.writeInt16(ObjectConverter.toInt16(glyphData.getBounds().yMin, 14));
                            writer.writeInt16(ObjectConverter.toInt16(glyphData.getBounds().xMax, 14));
                            writer.writeInt16(ObjectConverter.toInt16(glyphData.getBounds().yMax, 14));
                            for (int i = 0; i < compositeGlyph.parts.size(); i++) {
                                final LookupPair component = compositeGlyph.parts.getPair(i);
                                // Flags 163 and 131 differ only in bit 0x20, which is set on every
                                // component but the last. Both have bits 0x1 and 0x80, so each
                                // component carries two int16 offsets and four 2.14 matrix values,
                                // 12 bytes after its glyph index.
                                writer.writeUInt16(i < compositeGlyph.parts.size() - 1 ? 163 : 131);
                                final String componentKey = GlyphLoader.cacheKey(compositeGlyph.parts.getPair(i).first);
                                // Needs each part's key in glyphIndexByName, which the recursive
                                // calls at the top of this method provide.
                                writer.writeUInt16(glyphLoader.glyphIndexByName.get(componentKey).intValue());
                                // The transform's E and F become the x and y offsets, and A to D
                                // form the matrix.
                                final int offsetX = ObjectConverter.toInt32(component.second.getE(), 14);
                                final int offsetY = ObjectConverter.toInt32(component.second.getF(), 14);
                                writer.writeInt16((short) offsetX);
                                writer.writeInt16((short) offsetY);
                                writer.writeFixed2Dot14(component.second.getA());
                                writer.writeFixed2Dot14(component.second.getB());
                                writer.writeFixed2Dot14(component.second.getC());
                                writer.writeFixed2Dot14(component.second.getD());
                            }
                        }
                        finally {
                            writer.dispose();
                        }
                        buffer.dispose(true);
                        data = buffer.toArray();
                        stream = buffer;
                    }
                    catch (Throwable e) {
                        buffer.dispose(true);
                        throw e;
                    }
                }
                stream.flush();
            }
            // The new outline's position in outlines is stored under its key so a later identical
            // glyph can reuse it.
            glyphLoader.outlines.appendItem(data);
            appended = true;
            if (key != null) {
                glyphLoader.glyphIndexByName.put(key, glyphLoader.outlines.count - 1 & 0xFFFF);
            }
        }
        final byte[] array = data;
        // loca needs a leading 0 before the first glyph's end offset can follow it.
        if (this.tables.nameTable.getOffsetArray().values.count == 0) {
            this.tables.nameTable.getOffsetArray().values.appendItem(0 & 0xFFFFFFFFL);
        }
        if (appended) {
            // Each new glyph's end offset is the previous one plus its byte length, kept in
            // unsigned 32 bits: offsets [0, 120] plus a 40-byte glyph become [0, 120, 160].
            final long lastOffset = this.tables.nameTable.getOffsetArray().valueAt(this.tables.nameTable.getOffsetArray().values.count - 1);
            this.tables.nameTable.getOffsetArray().add((lastOffset & 0xFFFFFFFFL) + array.length & 0xFFFFFFFFL & 0xFFFFFFFFL);
            final HorizontalHeaderTable kerningTable = this.tables.kerningTable;
            // hhea's numberOfHMetrics, the hmtx records and the maxp counter each grow by one per
            // appended glyph. Each new record gets the advance from offsetX as uint16 and the left
            // side bearing from xMin as int16.
            kerningTable.numberOfHMetrics = (kerningTable.numberOfHMetrics & 0xFFFF) + 1 & 0xFFFF;
            final GlyphMetricsTable gaspTable = this.tables.gaspTable;
            gaspTable.ensureLoaded();
            final GlyphMetricsTable.MetricsRecordList records = gaspTable.records;
            final int advanceWidth = ObjectConverter.toUInt16(glyphData.offsetX, 14);
            final short leftSideBearing = ObjectConverter.toInt16(glyphData.getXMin(), 14);
            final ResizableArray<GlyphMetricsTable.MetricsRecord> entries = records.entries;
            final GlyphMetricsTable.MetricsRecord record = new GlyphMetricsTable.MetricsRecord();
            record.advanceWidth = advanceWidth;
            record.leftSideBearing = leftSideBearing;
            entries.appendItem(record);
            this.tables.glyphLocations.version++;
        }
        return glyphIndex;
    }
    
    public final GlyphData getGlyphByIndex(final int n) {
        // Uses the CFF font when there is one, and otherwise GlyphLoader.loadGlyph on the glyf
        // data.
        return (this.resolveCffFont() != null) ? ((GlyphRenderer)this.resolveCffFont()).renderGlyph(n) : this.tables.glyphDataTable.loadGlyph(n);
    }
    
    /**
     * Adds the direct component indices of glyph n to glyphBuffer, skipping ones already present.
     * Simple and empty glyphs add nothing, components of components are not followed here, and
     * fonts with CFF data are rejected.
     */
    public final void readCompositeGlyph(final int n, final GlyphBuffer glyphBuffer) {
        if (this.resolveCffFont() != null) {
            throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");
        }
        final GlyphLoader tables = this.tables.glyphDataTable;
        final FontDataReader fontDataReader = new FontDataReader(tables.streamSource.getTableFor(n));
        try {
            final long n2 = tables.owner.nameTable.getOffsetArray().values.getAt(n).longValue();
            // loca[n + 1] - loca[n] is the glyph's byte length; zero means an empty glyph, and
            // nothing is read.
            if (Calculations.absInt((int) tables.owner.nameTable.getOffsetArray().valueAt(n + 1) - (int) n2) > 0) {
                // The glyph starts at the glyf table offset plus loca[n], kept in unsigned 32
                // bits.
                fontDataReader.seek((tables.offset & 0xFFFFFFFFL) + (n2 & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                // Negative contour count marks a composite glyph
                if (fontDataReader.readInt16() < 0) {
                    // Skips the four int16 bounds values.
                    fontDataReader.seek(fontDataReader.position() + 8L);
                    int moreComponents;
                    do {
                        final int p = fontDataReader.readUInt16();
                        final LookupSubtable attr = new LookupSubtable(fontDataReader.readUInt16() & 0xFFFF);
                        if (!glyphBuffer.contains(attr)) {
                            glyphBuffer.append(attr);
                        }
                        final int n3 = p & 0xFFFF;
                        // Bit 0x20 is checked before the argument sizes are computed, so reading
                        // stops right after the last component's index without skipping its data.
                        moreComponents = (n3 & 0x20);
                        if (moreComponents == 0) {
                            return;
                        }
                        int n4;
                        // Bytes to skip for this component: 4 for word arguments (0x1) or 2
                        // otherwise, plus 2 for one scale (0x8), 4 for separate x and y scales
                        // (0x40) or 8 for a 2x2 matrix (0x80). Flags 163 from addGlyph give 4 + 8
                        // = 12.
                        if ((n3 & 0x1) != 0x0) {
                            n4 = 4;
                        }
                        else {
                            n4 = 2;
                        }
                        if ((n3 & 0x8) != 0x0) {
                            n4 += 2;
                        }
                        else if ((n3 & 0x40) != 0x0) {
                            n4 += 4;
                        }
                        if ((n3 & 0x80) != 0x0) {
                            n4 += 8;
                        }
                        fontDataReader.seek(fontDataReader.position() + n4);
                    } while (moreComponents != 0);
                }
            }
        }
        finally {
            fontDataReader.dispose();
        }
    }
    
    /**
     * Uses the same key dispatch as getGlyph but collects composite component indices instead. A
     * GlyphName key is refused for fonts with CFF data and ignored when there is no post table,
     * and other key types do nothing.
     */
    public void collectGlyphPrimitives(final IdentityKey identityKey, final GlyphBuffer glyphBuffer) {
        final LookupSubtable attributeUtils = ObjectConverter.castOrNull(identityKey, LookupSubtable.class);
        if (attributeUtils != null) {
            this.readCompositeGlyph(attributeUtils.value, glyphBuffer);
            return;
        }
        final GlyphName glyphName = ObjectConverter.castOrNull(identityKey, GlyphName.class);
        if (glyphName != null) {
            final String name = glyphName.name;
            if (this.resolveCffFont() != null) {
                throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");
            }
            if (this.tables.gdefTable != null) {
                this.readCompositeGlyph(this.tables.gdefTable.glyphIndexOf(name), glyphBuffer);
            }
        }
    }

    /**
     * Unlike setPostScriptName, a null family name is still passed to the name table as record 1.
     */
    public void setFamilyName(final String familyName) {
        this.familyName = familyName;
        if (this.tables.charMap != null) {
            this.tables.charMap.setName(1, familyName);
        }
    }

    /**
     * Registers one table from the font's directory. The tag is lowercased and trimmed, so "CFF "
     * and "OS/2" match "cff" and "os/2", and its position picks which tables field receives a new
     * object built from the data source, checksum, offset and length. The canonical spelling is
     * then appended to stringPool. "arab" and unknown tags only land in loadedTags, and a repeated
     * tag replaces the field and is appended again.
     */
    public final void addTable(final String tag, final GlyphContext dataSource, final long checksum, final long offset, final long length) {
        this.loadedTags.appendItem(tag);
        switch (TABLE_TAG_INDEX.indexOf(StringUtils.trim(StringUtils.toLower(tag)))) {
            case 1: {
                this.tables.charMap = new NameTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("name");
                // A name table created here needs its own listener, since any listener set earlier
                // belongs to a different table object.
                this.tables.charMap.listeners.addIfAbsent(new Binder2()
                {
                    public String getName() {
                        return "Aspose.Fonts.TTF.TTFFont.NameTableOnNameChanged(System.Object,System.EventArgs)";
                    }

                    @Override
                    public void bind(final Object param1, final Placeholder param2) {
                        TrueTypeFont.onNameTableChanged(TrueTypeFont.this, param1, param2);
                    }
                });
                break;
            }
            case 2: {
                this.tables.glyphLocations = new MetricsTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("maxp");
                break;
            }
            case 3: {
                this.tables.horizontalMetrics = new ShapeContext2(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("head");
                break;
            }
            case 4: {
                this.tables.glyphDataTable = new GlyphLoader(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("glyf");
                break;
            }
            case 5: {
                this.tables.nameTable = new SubtableRecord(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("loca");
                break;
            }
            case 6: {
                this.tables.os2Table = new CharMapTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("cmap");
                break;
            }
            case 7: {
                this.tables.kerningTable = new HorizontalHeaderTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("hhea");
                break;
            }
            case 8: {
                this.tables.gaspTable = new GlyphMetricsTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("hmtx");
                break;
            }
            case 9: {
                this.tables.gdefTable = new PostTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("post");
                break;
            }
            case 10: {
                this.tables.gposTable = new HmtxTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("kern");
                break;
            }
            case 11: {
                this.tables.gsubTable = new FontTableWriter(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("cff");
                break;
            }
            case 12: {
                this.tables.postTable = new ShortTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("cvt");
                break;
            }
            case 13: {
                this.tables.verticalMetrics = new LazyFontTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("fpgm");
                break;
            }
            case 14: {
                this.tables.cffTable = new StreamTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("prep");
                break;
            }
            case 15: {
                this.tables.vorgTable = new FontHeaderTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("OS/2");
                break;
            }
            case 16: {
                this.tables.mathTable = new GdefTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("GDEF");
                break;
            }
            case 17: {
                this.tables.hdmxTable = new FontTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("GPOS");
                break;
            }
            case 18: {
                this.tables.baseTable = new FeatureTable(dataSource, checksum, offset, length);
                this.tables.stringPool.appendItem("GSUB");
                break;
            }
            default:
                break;
        }
    }

    /**
     * True when any of three checks passes. The first needs no name table, plus an fpgm program
     * (tables.verticalMetrics) whose load() size is 441 and whose raw data is 36963 bytes. The
     * second needs a family name containing either of two fixed substrings. The third needs a
     * family name containing "+___" and an OS/2 vendor id equal to four fixed bytes. Otherwise the
     * method returns false.
     */
    public final boolean isCjkFont() {
        final FontTables2 fontTables = this.tables;
        final NameTable nameTable = fontTables.charMap;
        // Always true; it is returned only from the branches that match.
        final boolean result = true;
        if (nameTable == null) {
            final LazyFontTable fontProgram = fontTables.verticalMetrics;
            if (fontProgram != null && fontProgram.load().size() == 441) {
                final LazyFontTable loadedProgram = this.tables.verticalMetrics;
                // The program holds 441 function definitions; its raw bytes are checked next.
                loadedProgram.load();
                if (loadedProgram.raw.length == 36963) {
                    return result;
                }
            }
        }
        if (this.getFamilyName() != null) {
            if (StringUtils.indexOf(this.getFamilyName(), "MingLi") > -1 || StringUtils.indexOf(this.getFamilyName(), "DFKai") > -1) {
                return result;
            }
            if (StringUtils.indexOf(this.getFamilyName(), "+___") > -1) {
                final byte[] vendorId = this.tables.vorgTable.vendorId;
                // Compared byte by byte with four fixed values; this branch reads the OS/2 table
                // without a null check, so that table must be present.
                if ((vendorId[0] & 0xFF) == 68 && (vendorId[1] & 0xFF) == 89 && (vendorId[2] & 0xFF) == 78 && (vendorId[3] & 0xFF) == 65) {
                    return result;
                }
            }
        }
        return false;
    }
    
    /**
     * Wraps an already populated table set without creating tables, the default glyph or a
     * name-table listener. The name fields stay null until a setter runs or addTable registers a
     * name table.
     */
    public TrueTypeFont(final FontFace source, final FontTables2 tables) {
        this.tables = tables;
        this.source = source;
        this.styleFlags = 0;
    }
    
    /**
     * Case-insensitive substring test: "italic" gives 4, "bold" adds 2, and a name with neither,
     * or null, gives 1. So "Bold Italic" gives 6, "Semibold" gives 2 and "Regular" gives 1.
     */
    public static int styleFlagsOf(final String s) {
        int n = 0;
        if (s != null) {
            final String lower = StringUtils.toLower(s);
            if (StringUtils.indexOf(lower, "italic") != -1) {
                n = 4;
            }
            if (StringUtils.indexOf(lower, "bold") != -1) {
                n |= 0x2;
            }
        }
        return n == 0 ? 1 : n;
    }
    
    public String getFamilyName() {
        return this.familyName;
    }
    
    @Override
    public String getName() {
        return this.postScriptName;
    }
    
    @Override
    public int getGlyphCount() {
        return 0;
    }
    
    @Override
    public FontFace getFontDescriptor() {
        return this.source;
    }
    
    @Override
    public FontSource getTableDirectory() {
        return new FontCopy(this);
    }
    
    public int getStyleFlags() {
        return this.styleFlags;
    }

    /**
     * Double-checked lazy creation under identityLock from getName(). If a change to name record 4
     * has already set identity, that object is returned as is.
     */
    public NameTable2 getIdentity() {
        if (this.identity == null) {
            synchronized (this.identityLock) {
                if (this.identity == null) {
                    this.identity = new NameTable2(this.getName());
                }
            }
        }
        return this.identity;
    }
    
    @Override
    public GlyphSource getTable() {
        return this.loader;
    }
}
