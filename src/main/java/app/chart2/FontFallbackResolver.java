/*
 * Picks a font run that can draw one code point, starting from a source FontSettings run. The
 * constructor fills four candidate name groups: rule names, a family override, builtin, default
 * and substitute names, and names for the code point's Unicode range. It fills group 2 once.
 * resolveFont refills groups 0, 1 and 3 for each code point and tries the names group by group
 * through selectFontByName. It returns the first run whose font has its embedded flag set and
 * either maps the code point or is given whitespace. Failing that, it probes the default font
 * families and chooses the one with the closest weighted PANOSE. selectFontByName caches one run
 * per font name, with the source run at index 0. Besides its own caches, resolveFont changes
 * shared state: the lazily built fallback table and font-set cache on the font context, and the
 * font name lists of UnicodeRanges.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.chart2.collections.generic.TypedIterator;
import app.text.Disposable;
import app.chart2.common.lang.IntFormatter;
import app.text.StandardStreams;
import app.text.StringUtils;
import app.text.SystemArray;
import app.drawing3.FontFamily;
import font.tables2.CmapEntry;
import app.chart2.platform.math.MathHelper;
import app.registry.ObjectConverter;
import app.chart2.platform.text.CharHelper;
import com.aspose.slides.exceptions.ArgumentNullException;

public final class FontFallbackResolver {
    public Presentation context;
    /**
     * Holds the code point of the most recent resolveFont call.
     */
    public int codePoint = 0;
    public FontSettings run = null;
    /**
     * Result of the latest selectFontByName call, and the value resolveFont returns; null after an
     * empty name.
     */
    public FontSettings fallbackRun = null;
    public ResizableArray<String[]> fontNames = null;
    /**
     * Maps a font name to its index in fallbackRuns, so each name is turned into a run only once
     * and later lookups get the same instance.
     */
    public LookupMap<String, Integer> fontIndexByName = null;
    public ResizableArray<FontSettings> fallbackRuns = null;

    public boolean hasAlternate = false;

    public FontFallbackResolver(Presentation presentation, FontSettings fontSettings) {
        context = presentation;

        fontIndexByName = new LookupMap<String, Integer>();
        fallbackRuns = new ResizableArray<FontSettings>();

        fontNames = new ResizableArray<String[]>();

        fontNames.appendItem(new String[]{}); // 0: names from the fallback rules
        fontNames.appendItem(new String[]{}); // 1: family override name
        fontNames.appendItem(new String[]{}); // 2: builtin, default and substitute names

        fontNames.appendItem(new String[]{}); // 3: names of the Unicode range

        run = fontSettings;

        // Registers the source run under its own name at index 0, so selecting that name returns
        // run itself rather than a copy.
        fontIndexByName.add(fontSettings.fontName, 0);
        fallbackRuns.appendItem(run);

        TextFont font = run.getFont();
        byte pitchAndFamily = font.style;
        byte[] panose = run.panose;

        // When the flag is set, the pitch-and-family byte and the PANOSE come from the loaded
        // font's info and face instead of the run's style and panose.
        hasAlternate = font.embedded;
        if (hasAlternate) {
            pitchAndFamily = font.info.size;
            panose = font.metrics.face.panose;
        }

        FontSettings sourceRun = run;
        int fontSize = sourceRun.styleCode;
        FontRegistry fontPool = context.fontContext.source.fontRegistry;
        String[] windowsNames = FontFallback.pickFonts(pitchAndFamily, fontSize, panose, sourceRun.properties.family.getName());

        String builtinName = null;

        // Find builtin font fallback
        LookupMap fontsByName = fontPool.fontsByName;
        if (fontsByName != null) {
            LookupMap.ValueCollection.ValueIterator values = new LookupMap.ValueCollection.ValueIterator<>(fontsByName);
            try {
                while (values.hasNext()) {
                    NamedBinaryValue fontEntry = (NamedBinaryValue) values.next();
                    // Groups by the high nibble, and folds values above 5 into 0: style code 0x23
                    // gives 2, and 0x70 gives 7, which becomes 0. The first registry entry whose
                    // flags give the same group supplies builtinName.
                    int group = fontSize >> 4;
                    if (group > 5) group = 0;
                    int entryGroup = fontEntry.flags >> 4;
                    if (entryGroup > 5) entryGroup = 0;

                    if (entryGroup == group) {
                        builtinName = fontEntry.getLabel();
                        break;
                    }
                }
            } finally {
                if (Disposable.class.isInstance(values)) values.dispose();
            }
        }

        // Group 2 holds the substitute names plus one slot each for a non-empty builtin and
        // default name. For example, 3 substitutes and a builtin name but no default give 4 slots,
        // ordered builtin, then substitutes.
        int length = windowsNames != null ? windowsNames.length : 0;
        if (!StringUtils.isNullOrEmpty(builtinName))
            length += 1;
        if (!StringUtils.isNullOrEmpty(context.info.defaultFontName))
            length += 1;

        fontNames.setItem(2, new String[length]);
        int index = 0;
        if (!StringUtils.isNullOrEmpty(builtinName))
            fontNames.getAt(2)[index++] = builtinName;
        if (!StringUtils.isNullOrEmpty(context.info.defaultFontName))
            fontNames.getAt(2)[index++] = context.info.defaultFontName;
        if (windowsNames != null)
            SystemArray.wrap(windowsNames).copyTo(SystemArray.wrap(fontNames.getAt(2)), index);
    }

    /**
     * Returns the first accepted run. Otherwise it returns the run for the closest-PANOSE default
     * family. With no such family, it returns the last run tried, or null when no names were
     * tried.
     */
    public final FontSettings resolveFont(int codePoint) {
        this.codePoint = codePoint;

        FontContext fontContext = context.fontContext;
        FontSettings sourceRun = run;
        byte[] requestedPanose = new byte[10];
        if (sourceRun.panose != null && sourceRun.panose.length == 10)
            SystemArray.wrap(sourceRun.panose).copyTo(SystemArray.wrap(requestedPanose), 0);

        // Build the fallback table from the configured rules on first use
        if (fontContext.fallbackTable == null) {
            // Built once and stored on the shared font context, so later calls and resolvers reuse
            // it. Each rule is copied with its fonts, and its first and last values are written to
            // standard output. The casts require a cursor iterator and RangeRule items.
            fontContext.fallbackTable = new FallbackTable(fontContext.metrics);
            RuleList rules = fontContext.rules;
            if (rules != null) {
                TypedIterator<Rule> ruleIterator = rules.iterator();
                ResizableArray.Cursor<Rule> cursor = (ResizableArray.Cursor<Rule>) ruleIterator;
                try {
                    while (cursor.hasNext()) {
                        RangeRule rule = (RangeRule) cursor.next();
                        String message = StringUtils.concat("... Rule: 0x", IntFormatter.format(rule.first, "X2"), "-",
                                IntFormatter.format(rule.last, "X2"));
                        StandardStreams.out.writeLine(message);
                        RangeRule copy = new RangeRule(rule.first, rule.last);
                        copy.fonts.addAll(rule.fonts);
                        fontContext.fallbackTable.add(copy);
                    }
                } finally {
                    ObjectConverter.disposeIfInstance(ruleIterator, Disposable.class);
                }
            }
        }

        // Merges spans from the fallback table with those from the primary cache. Table spans come
        // first, then cache spans not already among them. For example, table [A,B] and cache [B,C]
        // give [A,B,C].
        ChartOptions[] spans = fontContext.findSpans(codePoint, fontContext.fallbackTable);
        ChartOptions[] spans2 = fontContext.findSpans(codePoint, fontContext.primaryCache);

        int length = spans != null ? spans.length : 0;
        ResizableArray<ChartOptions> names = new ResizableArray<ChartOptions>((spans2 != null ? spans2.length : 0) + length + 1);
        if (spans != null) names.addRange(SystemArray.asGenericList(spans));
        if (spans2 != null) {
            if (length > 0) {
                for (ChartOptions rs : spans2) {
                    boolean found = false;
                    for (int i = 0; i < length; i++) {
                        // Compares by reference, and only against the table spans, so repeats
                        // inside the cache spans themselves are kept.
                        if (names.getAt(i) == rs) {
                            found = true;
                            break;
                        }
                    }

                    if (!found)
                        names.appendItem(rs);
                }
            } else
                names.addRange(SystemArray.asGenericList(spans2));
        }

        // When there are candidates, reorders them so fonts from the source font's base stack and
        // from its conformity stack come first.
        if (names.size != 0) {
            NameCache baseSet = fontContext.baseSet;
            NavigationStack src = baseSet.lookup(baseSet.owner.getOrCreate(sourceRun.fontName));
            NameCache fontSet = fontContext.fontSet;
            ChartOptions target = fontContext.metrics.getOrCreate(sourceRun.fontName);
            NavigationStack targetStack = fontSet.lookup(target);

            if (targetStack == null) {
                // a conformity stack is only built for a requested classification
                boolean isFullified = true;
                // isFullified ends true only when all 10 requested bytes are zero; then no stack
                // is built and targetStack stays null.
                for (int i = 0; i < 10; i++) {
                    if ((requestedPanose[i] & 0xFF) != 0) {
                        isFullified = false;
                        break;
                    }
                }

                if (!isFullified) {
                    FontNameRegistry fontNamespace = fontContext.metrics;

                    ResizableArray<ChartOptions> suitableFonts = new ResizableArray<ChartOptions>();

                    LookupMap.EntryIterator entries = fontNamespace.fontsByName.iterator();
                    // Good matches are inserted at insertAt, which keeps them at the front in
                    // encounter order; fonts without classification are appended behind them.
                    int insertAt = 0;
                    try {
                        while (entries.hasNext()) {
                            entries.advance();
                            ChartOptions font2 = (ChartOptions) entries.current.value;
                            // fonts without classification match any request and go last
                            if (font2.classification.isUnspecified()) {
                                suitableFonts.appendItem(font2);
                                continue;
                            }

                            // A font matches when, for each nonzero requested byte, its own byte
                            // is zero or equal. Requested [2,0,5] matches a font with [2,3,0] but
                            // not one with [3,0,5].
                            boolean isGoodMatch = true;
                            for (int i = 0; i < 10; i++) {
                                if ((requestedPanose[i] & 0xFF) != 0) {
                                    byte[] panose = font2.classification.panose;
                                    if ((panose[i] & 0xFF) != 0
                                        && (requestedPanose[i] & 0xFF) != (panose[i] & 0xFF)) {
                                        isGoodMatch = false;
                                        break;
                                    }
                                }
                            }

                            if (isGoodMatch) {
                                suitableFonts.insert(insertAt, font2);
                                insertAt++;
                            }
                        }
                    } finally {
                        if (Disposable.class.isInstance(entries)) entries.map = null;
                    }

                    // The first suitable font starts the stack, with target as its start; the rest
                    // are pushed with pushUnique.
                    for (ChartOptions font2 : suitableFonts)
                        if (targetStack == null)
                            targetStack = new NavigationStack(target, font2);
                        else
                            targetStack.pushUnique(font2, false);

                    // Reached when the registry yielded no suitable font, because then no stack
                    // was created.
                    if (targetStack == null)
                        throw new ArgumentNullException("sourceFontConformityRule", "The source rule for adding doesn't specified!");

                    // Registers the stack's fonts with the font set's owner, then caches the stack
                    // under its trimmed start name, or merges its fonts into a stack already
                    // cached under that name.
                    FontNameRegistry fontPool2 = fontSet.owner;
                    fontPool2.register(targetStack.stack);

                    String name = StringUtils.trim(targetStack.start.name);
                    if (fontSet.cache.containsKey(name)) {
                        NavigationStack existing = fontSet.cache.get(name);
                        for (ChartOptions v : targetStack.stack)
                            existing.pushUnique(v, true);
                    } else
                        fontSet.cache.add(name, targetStack);
                }
            }

            // frontStack is a copy of the base stack, followed by target-stack fonts not already
            // in it (by reference); with no base stack it is the target stack alone.
            ResizableArray<ChartOptions> frontStack = src != null ? new ResizableArray<ChartOptions>(src.stack) : null;
            if (targetStack != null) {
                if (frontStack != null) {
                    int count = frontStack.size;
                    if (count > 0) {
                        for (ChartOptions v : targetStack.stack) {
                            int i;
                            // The empty-bodied loop stops at the first index holding v, so i
                            // reaching count means v is absent; only the entries present before
                            // appending are checked.
                            for (i = 0; i < count && v != frontStack.getAt(i); i++) {
                            }
                            if (i >= count)
                                frontStack.appendItem(v);
                        }
                    } else
                        frontStack.addRange(targetStack.stack);
                } else
                    frontStack = new ResizableArray<ChartOptions>(targetStack.stack);
            }

            // move the fonts of the stack to the front, in stack order
            if (frontStack != null && frontStack.size != 0) {
                // placed counts the front positions already filled. Each stack font found at or
                // after placed moves there, and fonts not among the names are skipped. For
                // example, names [A,B,C,D] with stack [C,X,A] become [C,A,B,D].
                int placed = 0;
                for (ChartOptions v : frontStack) {
                    for (int i = placed; i < names.size; i++) {
                        if (v == names.getAt(i)) {
                            if (i > placed) {
                                names.removeAt(i);
                                names.insert(placed, v);
                            }
                            placed++;
                            break;
                        }
                    }
                }
            }
        }

        // Group 0 receives the span names in their final order.
        fontNames.setItem(0, new String[names.size]);
        int index = 0;
        for (ChartOptions desc : names)
            fontNames.getAt(0)[index++] = desc.name;

        if (StringUtils.isNullOrEmpty(context.fontContext.familyOverride))
            fontNames.setItem(1, null);
        else
            fontNames.setItem(1, new String[]{context.fontContext.familyOverride});

        String[] rangeNames = null;
        // Only the first range's start guards the search; the first range that contains the code
        // point supplies group 3, as an array snapshot of its names.
        UnicodeRanges.FontRange[] ranges = UnicodeRanges.ranges;
        if (codePoint >= ranges[0].start) {
            for (UnicodeRanges.FontRange range : ranges) {
                if (codePoint >= range.start && codePoint <= range.end) {
                    rangeNames = range.fontNames.toArray(new String[0]);
                    break;
                }
            }
        }
        fontNames.setItem(3, rangeNames);

        // Empty arrays replace nulls so the loop below can iterate every group; group 2 was set by
        // the constructor.
        if (fontNames.getAt(0) == null) fontNames.setItem(0, new String[0]);
        if (fontNames.getAt(1) == null) fontNames.setItem(1, new String[0]);
        if (fontNames.getAt(3) == null) fontNames.setItem(3, new String[0]);

        fallbackRun = null;

        // Groups are visited as (i + custom) % 4: order 0,1,2,3 when hasAlternate is true,
        // otherwise 1,2,3,0, which puts the rule names last.
        int custom = (int) (hasAlternate ? 0 : 1);

        for (int i = 0; i <= 3; i++) {
            String[] group = fontNames.getAt((i + custom) % 4);
            for (String name : group) {
                selectFontByName(name);

                TextFont font = fallbackRun.getFont();
                // Only a run whose font has the embedded flag set is checked; it is accepted for
                // whitespace, or when the font's cmap has an entry for the code point.
                if (font.embedded) {
                    {
                        CmapEntry entry = font.metrics.face.cmap.lookup(codePoint);

                        if (CharHelper.instance.isWhitespace((char) codePoint))
                            return fallbackRun;
                        if (entry != null)
                            return fallbackRun;
                    }
                }
            }
        }

        // No candidate fitted. Probes each default family on a copy of run, keeping one family
        // name for each PANOSE key among the fonts that map the code point.
        LookupMap<byte[], String> suitableFonts = new LookupMap<byte[], String>();

        FontSettings probe = run.copy();
        for (FontFamily fgroup : FontFamily.defaultResolver.values()) {
            probe.setFontName(fgroup.name);
            TextFont font = probe.getFont();
            if (font.embedded) {
                if (font.metrics.face.cmap.lookup(codePoint)
                    != null)
                    if (!suitableFonts.containsKey(font.metrics.face.panose))
                        suitableFonts.add(font.metrics.face.panose, fgroup.name);
            }
        }

        // Without a Unicode block for the code point, sourceName stays null and the last tried run
        // is returned.
        if (suitableFonts.count > 0) {
            UnicodeRanges.FontRange unicodeBlock = null;
            UnicodeRanges.FontRange[] blocks = UnicodeRanges.ranges;
            if (codePoint >= blocks[0].start) {
                for (UnicodeRanges.FontRange block : blocks) {
                    if (codePoint >= block.start && codePoint <= block.end) {
                        unicodeBlock = block;
                        break;
                    }
                }
            }

            String sourceName;
            if (unicodeBlock == null) {
                sourceName = null;
            } else {
                byte[] panose = run.panose;
                // Left all zero unless the run's PANOSE has 10 bytes; then every distance is 0 and
                // the first candidate wins.
                byte[] runPanose = new byte[10];

                if (panose != null && panose.length == 10)
                    SystemArray.wrap(panose).copyTo(SystemArray.wrap(runPanose), 0);

                LookupMap<byte[], String> nameMapping = new LookupMap<byte[], String>();
                // Per-byte weights: byte 1 counts 0.01, bytes 3 and 5 count 10, and the others
                // count 1.
                double[] coeff = new double[]{1, 0.01, 1, 10, 1, 10, 1, 1, 1, 1};
                LookupMap.EntryIterator entries = suitableFonts.iterator();
                try {
                    while (entries.hasNext()) {
                        entries.advance();
                        KeyValuePair entry = entries.current;
                        byte[] key = (byte[]) entry.key;
                        // Candidates whose byte 3 is 9 are kept only when the run's byte 3 is also
                        // 9. If this filter leaves nothing, all suitable fonts are scored instead.
                        if ((runPanose[3] & 0xFF) == 9 && (key[3] & 0xFF) == 9)
                            nameMapping.add(key, (String) entry.value);
                        else if ((key[3] & 0xFF) == 9) {
                            continue;
                        } else
                            nameMapping.add(key, (String) entry.value);
                    }
                } finally {
                    if (Disposable.class.isInstance(entries)) entries.map = null;
                }

                // pick the candidate with the closest weighted classification
                LookupMap.EntryIterator candidates =
                    (nameMapping.count == 0 ? new LookupMap<byte[], String>(suitableFonts, null) : nameMapping).iterator();
                // The distance sums the squared weighted differences only where the run's byte is
                // nonzero. For a run with byte0=2 and byte3=3, a candidate (2,…,5) scores 20 and a
                // candidate (4,…,3) scores 2 and wins. A tie keeps the earlier candidate.
                double min = Double.MAX_VALUE;
                sourceName = "";
                try {
                    while (candidates.hasNext()) {
                        candidates.advance();
                        KeyValuePair entry = candidates.current;
                        double num = 0.0;
                        for (int i = 0; i < 10; i++)
                            if ((runPanose[i] & 0xFF) != 0)
                                num += MathHelper.pow(((runPanose[i] & 0xFF) - (((byte[]) entry.key)[i] & 0xFF)) * coeff[i], 2.0);

                        double distance = Math.sqrt(num);
                        if (distance < min) {
                            sourceName = (String) entry.value;
                            min = distance;
                        }
                    }
                } finally {
                    if (Disposable.class.isInstance(candidates)) candidates.map = null;
                }

                // Appends the winner to the shared block's names, so later calls for that block
                // find it in group 3 without this search.
                if (!StringUtils.isNullOrEmpty(sourceName))
                    unicodeBlock.fontNames.appendItem(sourceName);
            }

            // Loads the chosen font on the probe, then selects it so fallbackRun holds a cached
            // run for that name.
            if (!StringUtils.isNullOrEmpty(sourceName)) {
                probe.setFontName(sourceName);
                probe.getFont();
                selectFontByName(sourceName);
            }
        }
        return fallbackRun;
    }

    /**
     * Sets fallbackRun: null for an empty name, the cached run for a known name, or else a renamed
     * copy of run. The copy is cached under its fontName at index fallbackRuns.size, so indexes
     * match positions.
     */
    public final void selectFontByName(String name) {
        fallbackRun = null;

        if (StringUtils.isNullOrEmpty(name)) return;

        if (fontIndexByName.containsKey(name)) {
            int index = (int) fontIndexByName.get(name);
            fallbackRun = fallbackRuns.getAt(index);
        } else {
            fallbackRun = run.copy();
            fallbackRun.setFontName(name);
            fontIndexByName.add(fallbackRun.fontName, fallbackRuns.size);
            fallbackRuns.appendItem(fallbackRun);
        }
    }
}
