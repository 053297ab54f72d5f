/*
 * Indexes fonts from a set of sources and resolves a family name and style to a FontFace. The
 * constructor parses every source once into fontEntries, keyed by each entry's value and, in some
 * cases, also by its name. On first request, getFont builds a FontFaceFamily through createFamily,
 * which creates a face from each matching entry's source. It keeps that family in familyCache
 * under lock, and later calls reuse it. getFontWithSubstitution, getFallbackFont and getAnyFont
 * add name substitution and last-resort choices on top of getFont, and the short methods at the
 * end forward to these.
 */
package font.tables2;

import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import app.drawing3.FontFamily;
import app.text.collation.OrderedStringMap;
import app.util2.Strings;
import app.encoding.TextBuilder;

public class FontCache
{
    /**
     * Lower-case keywords that stripWeightKeywords removes from a family name. A match is a whole
     * space-separated word after lowercasing, so "ExtraLight" matches but "Semibold" does not.
     */
    public static final ResizableArray<String> weightKeywords = new ResizableArray<String>();

    static
    {
        weightKeywords.appendItem("light");
        weightKeywords.appendItem("extralight");
        weightKeywords.appendItem("bold");
    }

    /**
     * A name's position in this list selects a substitute in getFontWithSubstitution. Positions 0
     * and 1 map to Arial; positions 2 to 5 map to the same name with " UI" appended.
     */
    public static final AttributeNames fallbackFamilies = new AttributeNames(
        "Helvetica Neue", "Helvetica", "Khmer", "Lao", "Meiryo", "Segoe");

    /**
     * Guards familyCache; fontEntries is read without it.
     */
    public final Object lock = new Object();
    /**
     * Holds families built by createFamily, keyed by the exact key passed to getFont. A family is
     * cached even when it has no faces, so a name that matches nothing is not scanned again. A
     * family whose build threw is not cached and is retried on the next call.
     */
    public final LookupMap<String, FontFaceFamily> familyCache = new LookupMap<String, FontFaceFamily>();
    /**
     * The same entry object may be stored under two keys, its value and its name, so the value
     * collection can list one entry twice.
     */
    public final OrderedStringMap<FontNameEntry> fontEntries;

    public FontCache(FontSource[] sources)
    {
        // One parser is reused for every source.
        FontFileParser parser = new FontFileParser();
        OrderedStringMap<FontNameEntry> entries = new OrderedStringMap<FontNameEntry>(false);
        for (final FontSource source : sources)
        {
            // A RuntimeException from one source drops that source's remaining entries and moves
            // on to the next source; entries it already added stay.
            try
            {
                FontNameEntry[] fontEntryList = parser.readEntries(source);
                // A null result means the source yields no entries, so it is skipped.
                if (fontEntryList == null)
                    continue;
                for (final FontNameEntry fontEntry : fontEntryList)
                {
                    boolean replace = true;
                    FontNameEntry[] containingEntryRef = new FontNameEntry[]{null};
                    // An entry already stored under this value is kept unless the new entry is
                    // Unicode. A Unicode entry always replaces it, so when two sources give the
                    // same value, a later Unicode entry wins.
                    if (entries.tryGetValue(fontEntry.value, containingEntryRef) && !fontEntry.isUnicode)
                    {
                        replace = false;
                    }
                    FontNameEntry containingEntry = containingEntryRef[0];
                    if (replace)
                    {
                        entries.set(fontEntry.value, fontEntry);
                    }
                    // When the value key was already taken, the new entry is also stored under its
                    // own name, provided that name differs from the earlier entry's name and is
                    // not yet a key. Example: an earlier entry (value V, name A) and a new one
                    // (value V, name B) leave B mapped to the new entry, even when the new entry
                    // did not replace the old one under V.
                    if (containingEntry != null && !StringUtils.equalsNullSafe(containingEntry.name, fontEntry.name) && !entries.containsKey(fontEntry.name))
                    {
                        entries.set(fontEntry.name, fontEntry);
                    }
                }
            }
            catch (final RuntimeException cex) { }
        }
        this.fontEntries = entries;
    }

    public final FontFace getAnyFont()
    {
        // Scans entries in the map's value order and returns the first whose name loads as a font
        // with style 0 and style fallback on. Each attempt goes through getFont, so the scan also
        // fills familyCache.
        ObjectIterator iterator = ((SortedDictionary.ValueCollection) fontEntries.getValues()).getEnumerator();
        SortedDictionary.ValueEnumerator entryIterator = (SortedDictionary.ValueEnumerator) iterator;
        try
        {
            while (entryIterator.hasNext())
            {
                final FontFace face = getFont(((FontNameEntry) entryIterator.current).name, 0, false);

                if (face != null)
                {
                    return face;
                }
            }
            return null;
        }
        finally
        {
            // Disposal runs on both the return path and an exception path, but only when the
            // iterator is Disposable.
            if (ObjectConverter.isInstance(entryIterator, Disposable.class))
            {
                entryIterator.dispose();
            }
        }
    }

    public final FontFace getFallbackFont(final int style)
    {
        FontFace face;

        // Try "Times New Roman" first, then the generic family.
        face = getFont("Times New Roman", style, false);
        // Both lookups pass noFallback false, so a family without the requested style still
        // returns its closest or first face. The generic monospace name is used only when the
        // Times New Roman family yields no face at all.
        if (face == null)
            face = getFont(FontFamily.getGenericMonospace().name, style, false);
        return face;
    }

    public final FontFace getFontWithSubstitution(final String originalFamilyName, int style, boolean exactMatch)
    {
        // exactMatch becomes getFont's noFallback; in getFont, style 3 with noFallback false
        // accepts only an exact style match.
        FontFace face = getFont(originalFamilyName, style, exactMatch);
        if (face == null)
        {
            String familyName;
            // Substitution runs only when the direct lookup found nothing; names outside
            // fallbackFamilies go to the default case. Example: "Helvetica" is at position 1 and
            // becomes "Arial".
            switch (fallbackFamilies.indexOf(originalFamilyName))
            {
            case 0:
            case 1:
                familyName = "Arial";
                break;
            case 2:
                familyName = "Khmer UI";
                break;
            case 3:
                familyName = "Lao UI";
                break;
            case 4:
                familyName = "Meiryo UI";
                break;
            case 5:
                familyName = "Segoe UI";
                break;

            // Any other name is normalized through FontFamily, and its name property, not the
            // caller's string, becomes the lookup key.
            default:
                String[] familyNameRef = new String[]{null};
                try
                {
                    FontFamily family;
                    try
                    {
                        family = new FontFamily(originalFamilyName, null);
                    }
                    catch (ArgumentException argex)
                    {
                        // The name may contain a weight keyword; retry with it stripped.
                        String[] familyNameRef1 = new String[]{null};
                        boolean stripped = stripWeightKeywords(originalFamilyName, familyNameRef1);
                        String familyName1 = familyNameRef1[0];
                        // Example: "Arial Bold" strips to "Arial", which is then tried. If nothing
                        // was stripped, the original exception is rethrown and caught by the outer
                        // handler.
                        if (stripped)
                        {
                            family = new FontFamily(familyName1, null);
                        }
                        else
                        {
                            throw argex;
                        }
                    }

                    familyNameRef[0] = family.name;
                }
                catch (final RuntimeException e)
                {
                    // Any RuntimeException from building the family, including a rethrown
                    // ArgumentException, leaves familyName null, and no substitute is tried.
                    familyNameRef[0] = null;
                }
                familyName = familyNameRef[0];
                break;
            }

            // The substitute is looked up with noFallback true, so getFont's style fallback chain
            // always runs for it.
            if (Strings.hasText(familyName))
            {
                face = getFont(familyName, style, true);
            }
        }
        return face;
    }

    /**
     * Collects every entry whose name or value compares equal to name under compareCurrentCulture
     * and creates a face for each with a fresh parser. Only faces for which hasFamily(name) holds
     * are kept, keyed by face.revision; a later face with the same revision replaces an earlier
     * one.
     */
    public final FontFaceFamily createFamily(String name)
    {
        FontFaceFamily family = new FontFaceFamily(name);
        ObjectIterator iterator = ((SortedDictionary.ValueCollection) fontEntries.getValues()).getEnumerator();
        SortedDictionary.ValueEnumerator entryIterator = (SortedDictionary.ValueEnumerator) iterator;
        try
        {
            while (entryIterator.hasNext())
            {
                FontNameEntry fontEntry = (FontNameEntry) entryIterator.current;
                boolean suitableEntry = StringUtils.compareCurrentCulture(name, fontEntry.name, true) == 0;
                // The value test runs only when the name test fails. An entry listed under two
                // keys is visited twice and its face is created twice, with the second overwriting
                // the first.
                if (!suitableEntry)
                {
                    if (StringUtils.compareCurrentCulture(name, fontEntry.value, true) != 0)
                        continue;
                }

                // Exceptions from createFace are not caught here; getFont catches them and returns
                // null without caching the family.
                FontFace face = new FontFileParser().createFace(fontEntry.source, fontEntry.value);
                if (face.hasFamily(name))
                    family.faces.set(face.revision, face);

            }
            return family;
        }
        finally
        {
            if (ObjectConverter.isInstance(entryIterator, Disposable.class))
            {
                entryIterator.dispose();
            }
        }
    }

    public final FontFace getFont(String familyKey, int style, boolean noFallback)
    {
        // One-element arrays act as out parameters for tryGetValue.
        FontFaceFamily[] famRef = new FontFaceFamily[1];
        famRef[0] = null;
        boolean loadFont;
        // First check under the lock; the lock is released before the build path takes it again.
        synchronized (lock)
        {
            loadFont = !familyCache.tryGetValue(familyKey, famRef);
        }
        FontFaceFamily family = famRef[0];
        if (loadFont)
        {
            // Re-checks inside a second locked section, because another thread may have cached
            // this key since the first check; that thread's family is then used instead of
            // building another. createFamily runs while the lock is held, so concurrent first
            // requests for any keys wait for each other.
            synchronized (lock)
            {
                famRef[0] = family;
                loadFont = !familyCache.tryGetValue(familyKey, famRef);
                family = famRef[0];
                if (loadFont)
                {
                    try
                    {
                        family = createFamily(familyKey);
                        familyCache.set(familyKey, family);
                    }
                    catch (final RuntimeException e)
                    {
                        // Returning here leaves the synchronized block and releases the lock.
                        // Nothing is cached, so the next call tries to build again.
                        return null;
                    }
                }
            }
        }
        // Only style 3 together with noFallback false accepts nothing but an exact match; every
        // other combination goes on to the fallbacks below.
        boolean exactStyleOnly = style == 3 && !noFallback;
        FontFace[] faceRef = new FontFace[]{null};
        if (family.faces.tryGetValue(style, faceRef))
        {
            return faceRef[0];
        }
        if (exactStyleOnly)
        {
            return null;
        }
        // Drop the style flags one by one, then try the plain style.
        if (family.faces.tryGetValue(style & ~4, faceRef)
            || family.faces.tryGetValue(style & ~8, faceRef)
            || family.faces.tryGetValue(style & ~2, faceRef)
            || family.faces.tryGetValue(style & ~1, faceRef)
            || family.faces.tryGetValue(0, faceRef))
        {
            // Example: style 5 tries 5, then 1 (4 cleared), then 5 again for the 8 and 2 masks,
            // then 4 (1 cleared), then 0; the first hit is returned.
            return faceRef[0];
        }
        // Otherwise take the first face of the family, if any.
        LookupMap.ValueCollection.ValueEnumerator values = new LookupMap.ValueCollection.ValueEnumerator<>(family.faces);
        try
        {
            // An empty family, such as one built for a name no entry matched, ends here with null.
            return values.hasNext() ? (FontFace) values.next() : null;
        }
        finally
        {
            if (Disposable.class.isInstance(values))
            {
                values.dispose();
            }
        }
    }

    public final RenderOptions[] getFontInfos()
    {
        // The array is sized from fontEntries.count and filled by position from the value
        // collection, so an entry stored under both its value and its name yields two items.
        // panose is null for an entry without an encoding.
        RenderOptions[] fonts = new RenderOptions[fontEntries.count];
        for (int i = 0; i < ((SortedDictionary.ValueCollection) fontEntries.getValues()).owner.count; i++)
        {
            FontNameEntry fontEntry = (FontNameEntry) ((SortedDictionary.ValueCollection) fontEntries.getValues()).getAt(i);
            fonts[i] = new RenderOptions(fontEntry.name, fontEntry.encoding != null ? fontEntry.encoding.panose : null);
        }
        return fonts;
    }

    /**
     * Strips weight keywords from a font family name.
     *
     * @param familyName Font family name.
     * @param strippedFamilyNameRef Receives the name without the keywords.
     */
    public static boolean stripWeightKeywords(final String familyName, String[] strippedFamilyNameRef)
    {
        // The out slot is cleared first and is always set before the method returns, even when
        // nothing was stripped.
        strippedFamilyNameRef[0] = null;

        boolean isStripped = false;
        TextBuilder strippedNameBuilder = new TextBuilder(familyName.length());

        // Example: "Arial ExtraLight Bold" splits into three words. "extralight" and "bold" are
        // keywords, so the result is "Arial" and the method returns true.
        String[] familyNames = StringUtils.splitByChar(familyName, ' ');

        for (int i = 0; i < familyNames.length; i++)
        {
            String lpf = familyNames[i];
            String currentPart = StringUtils.toLower(lpf);
            if (weightKeywords.containsItem(currentPart))
            {
                isStripped = true;
            }
            else
            {
                // Kept words keep their original case, and each is followed by one space; trimEnd
                // below removes the final one.
                strippedNameBuilder.appendString(lpf);
                strippedNameBuilder.append(' ');
            }
        }

        strippedFamilyNameRef[0] = strippedNameBuilder.toString();
        strippedFamilyNameRef[0] = StringUtils.trimEnd(strippedFamilyNameRef[0]);

        // True only if at least one word matched a keyword.
        return isStripped;
    }

    /** Callers name getFont in these forms too. */
    public final FontFace findFace(String familyKey, int style, boolean noFallback)
    {
        return getFont(familyKey, style, noFallback);
    }

    public final FontFace findFont(String familyKey, int style, boolean noFallback)
    {
        return getFont(familyKey, style, noFallback);
    }

    public final FontFace find(String familyKey, int style, boolean noFallback)
    {
        return getFont(familyKey, style, noFallback);
    }

    public final FontFace lookup(String familyKey, int style, boolean noFallback)
    {
        return getFont(familyKey, style, noFallback);
    }

    public final FontFace findFaceByName(String familyKey, int style, boolean exactMatch)
    {
        // Unlike the four forms above, this one applies name substitution.
        return getFontWithSubstitution(familyKey, style, exactMatch);
    }

    public final FontFace findFaceByStyle(int style)
    {
        // Ignores any name and returns the Times New Roman or generic monospace fallback for the
        // style.
        return getFallbackFont(style);
    }

    public final FontFace get(int style)
    {
        // Same as findFaceByStyle.
        return getFallbackFont(style);
    }

    public final FontFace firstFace()
    {
        // Returns the first loadable face in entry order, or null.
        return getAnyFont();
    }

    public final RenderOptions[] getSubTables()
    {
        // Returns getFontInfos' name and panose list.
        return getFontInfos();
    }
}
