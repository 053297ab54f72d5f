/*
 * Indexes font faces read from a set of data sources by style name, then resolves a family name
 * plus integer style flags to a loaded FontInfo. The constructor fills fontEntries once. findFont
 * looks up or builds a per-name FontCache under a lock, and then steps through looser flag values.
 * loadFamily loads every matching face and keys it by its flags. findFontWithFallback,
 * findDefaultFont and findFirstFont each try other names through findFont. stripStyleWords
 * supports the fallback by removing the words light and bold from a name.
 */
package font.face;

import com.aspose.slides.exceptions.ArgumentException;

import app.office.util.CodecUtils;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.text.Callback;
import app.text.StringUtils;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.collation.OrderedStringMap;
import app.text.collation.StringHelper;
import app.drawing3.FontFamily;

public class FontFamilyResolver
{
  /**
   * Guards creation of fontCache entries in findFont; each lookup first checks the cache without
   * taking it.
   */
  public final Object lock = new Object();
  /**
   * Maps a name exactly as passed to findFont to its loaded family; failed loads are not stored,
   * so they are retried on the next call.
   */
  public final LookupMap<String, FontCache> fontCache = new LookupMap<String, FontCache>();
  
  public FontFamilyResolver(FontDataSource[] files)
  {
    OrderedStringMap<FontEntry> fonts = new OrderedStringMap<FontEntry>(false);
    TrueTypeReader reader = new TrueTypeReader();
    for (FontDataSource dataSource: files)
    {
      try
      {
        // A null result skips the source. An exception anywhere in it skips the rest of that
        // source, but faces already stored from it stay.
        FontEntry[] faces = reader.readFaces(dataSource);
        if (faces == null)
        {
          continue;
        }
        for (FontEntry entry: faces)
        {
          boolean add = true;
          FontEntry prev = null;
          FontEntry[] entryRef = new FontEntry[] { prev };
          // Entries are keyed by style name. When the key is already present, the stored entry is
          // kept unless the new one is flagged excluded, in which case the new one replaces it.
          if (fonts.tryGetValue(entry.styleName, entryRef))
          {
            prev = entryRef[0];
            if (!entry.excluded)
            {
              add = false;
            }
          }
          else
          {
            prev = entryRef[0];
          }
          if (add)
          {
            fonts.set(entry.styleName, entry);
          }
        }
      }
      catch (RuntimeException ex)
      {
        /* skip files that fail to read */
        continue;
      }
    }
    
    this.fontEntries = fonts;
    
  }  
  
  /**
   * Walks the entries in map order and returns the first face that findFont resolves from an
   * entry's family name with flags 0, or null when none resolves.
   */
  public final FontInfo findFirstFont()
  {
    ObjectIterator enumerator = ((SortedDictionary.ValueCollection) this.fontEntries.getValues()).getEnumerator();
    SortedDictionary.ValueEnumerator values = (SortedDictionary.ValueEnumerator) enumerator;
    try
    {
      while (values.hasNext())
      {
        FontEntry fontEntry = (FontEntry) values.current;
        FontInfo firstFont = findFont(fontEntry.familyName, 0);
        if (firstFont != null)
        {
          return firstFont;
        }
      }
    }
    finally
    {
      if (ObjectConverter.isIteratorOf(enumerator, Callback.class))
      {
        enumerator.dispose();
      }
    }
    return null;
  }
  
  /**
   * Tries Times New Roman, then the generic monospace family's name, with the same flags; returns
   * null if both miss.
   */
  public final FontInfo findDefaultFont(int flags)
  {
    FontInfo face = findFont("Times New Roman", flags);
    if (face == null)
    {
      face = findFont(FontFamily.getGenericMonospace().name, flags);
    }
    return face;
  }
  
  public final FontInfo findFontWithFallback(String name, int flags)
  {
    FontInfo face = findFont(name, flags);
    if (face == null)
    {
      String fallbackName;
      // Fallback runs only after a miss. The five names in fallbackFamilies map by position to
      // fixed replacements; for example, Meiryo at index 3 becomes Meiryo UI.
      switch (fallbackFamilies.indexOf(name))
      {
        case 0:
          fallbackName = "Arial";
          break;
        case 1:
          fallbackName = "Khmer UI";
          break;
        case 2:
          fallbackName = "Lao UI";
          break;
        case 3:
          fallbackName = "Meiryo UI";
          break;
        case 4:
          fallbackName = "Segoe UI";
          break;
        default:
          // Any other name goes through FontFamily. If that rejects the name, it is retried with
          // light and bold removed, so "Foo Bold" becomes "Foo". A RuntimeException anywhere here
          // leaves no fallback name.
          String[] targetRef = new String[] { null };
          try
          {
            FontFamily family;
            try
            {
              family = new FontFamily(name, null);
            }
            catch (ArgumentException ex)
            {
              String[] fallbackRef = new String[] { null };
              boolean stripped = FontFamilyResolver.stripStyleWords(name, fallbackRef);
              String strippedName = fallbackRef[0];
              if (!stripped)
              {
                // Rethrown when nothing was stripped, so the outer handler clears the fallback
                // instead of retrying the same name.
                throw ex;
              }
              family = new FontFamily(strippedName, null);
            }
            targetRef[0] = family.name;
          }
          catch (RuntimeException ex)
          {
            targetRef[0] = null;
          }
          fallbackName = targetRef[0];
          break;
      }
      // A null or empty fallback name leaves face null.
      if (StringHelper.isNonEmpty(fallbackName))
      {
        face = findFont(fallbackName, flags);
      }
    }
    return face;
  }
  
  /**
   * Scans every entry whose family or style name equals name under the current-culture comparison.
   * Each match is loaded with a fresh reader and kept only when one of the face's own names also
   * matches. Faces are keyed by their flags, so a later face with the same flags replaces an
   * earlier one. The result may be empty, and read errors propagate to findFont.
   */
  public final FontCache loadFamily(String name)
  {
    FontCache family = new FontCache(name);
    
    ObjectIterator enumerator = ((SortedDictionary.ValueCollection) fontEntries.getValues()).getEnumerator();
    SortedDictionary.ValueEnumerator values = (SortedDictionary.ValueEnumerator) enumerator;
    try
    {
      while (values.hasNext())
      {
        FontEntry fontEntry = (FontEntry) values.current;
        boolean nameSame = StringUtils.compareCurrentCulture(name, fontEntry.familyName, true) == 0;
        if (!nameSame)
        {
          nameSame = StringUtils.compareCurrentCulture(name, fontEntry.styleName, true) == 0;
        }
        if (!nameSame)
        {
          continue;
        }
        
        TrueTypeReader reader = new TrueTypeReader();
        FontInfo face = reader.loadFont(fontEntry.fontFile, fontEntry.styleName);
        
        boolean found = false;
        for (String n : face.names)
        {
          boolean same = StringUtils.compareCurrentCulture(n, name, true) == 0;
          if (same)
          {
            found = true;
            break;
          }
        }
        if (found)
        {
          family.fonts.set(face.flags, face);
        }
      }
    }
    finally
    {
      if (ObjectConverter.isIteratorOf(enumerator, Callback.class))
      {
        enumerator.dispose();
      }
    }
    return family;
  }
  
  public final FontInfo findFont(String name, int flags)
  {
    FontCache[] cacheRef = new FontCache[] { null };
    // Double-checked lookup: a first check without the lock, then a recheck inside it, so two
    // threads do not both load the same name.
    boolean notFound = !fontCache.tryGetValue(name, cacheRef);
    FontCache cache = cacheRef[0];
    if (notFound)
    {
      synchronized (lock)
      {
        cacheRef[0] = cache;
        notFound = !fontCache.tryGetValue(name, cacheRef);
        cache = cacheRef[0];
        if (notFound)
        {
          try
          {
            cache = this.loadFamily(name);
            fontCache.set(name, cache);
          }
          catch (RuntimeException ex)
          {
            return null;
          }
        }
      }
    }
    
    if (cache == null)
    {
      throw new NullPointerException();
    }
    
    FontInfo found = null;
    FontInfo[] result = new FontInfo[] { found };
    
    // try the requested style first, then drop one style bit at a time
    boolean ok = cache.fonts.tryGetValue(flags, result);
    found = result[0];
    if (ok)
    {
      return found;
    }
    
    // Each step clears one bit from the original flags, not from the previous attempt. For
    // example, flags 6 tries 6, 2, 6, 4, 6, then 0.
    ok = cache.fonts.tryGetValue(flags & ~4, result);
    found = result[0];
    if (ok)
    {
      return found;
    }
    
    ok = cache.fonts.tryGetValue(flags & ~8, result);
    found = result[0];
    if (ok)
    {
      return found;
    }
    
    ok = cache.fonts.tryGetValue(flags & ~2, result);
    found = result[0];
    if (ok)
    {
      return found;
    }
    
    ok = cache.fonts.tryGetValue(flags & ~1, result);
    found = result[0];
    if (ok)
    {
      return found;
    }
    
    ok = cache.fonts.tryGetValue(0, result);
    found = result[0];
    if (ok)
    {
      return found;
    }
    
    // With no match at all, the first face the iterator yields is returned, or null when the
    // family loaded no faces.
    LookupMap fonts = cache.fonts;
    if (fonts == null)
    {
      throw new NullPointerException();
    }
    LookupMap.ValueCollection.ValueIterator iterator = new LookupMap.ValueCollection.ValueIterator<>(fonts);
    found = null;
    try
    {
      if (iterator.hasNext())
      {
        found = (FontInfo) iterator.next();
      }
    }
    finally
    {
      if (Callback.class.isInstance(iterator))
      {
        iterator.dispose();
      }
    }
    return found;
  }
  
  /**
   * Produces one name per stored entry, in map order. Entries are keyed by style name, so a family
   * with several styles appears several times.
   */
  public final FontFamilyName[] getEntries()
  {
    FontFamilyName[] families = new FontFamilyName[fontEntries.count];
    for (int i = 0; i < ((SortedDictionary.ValueCollection) this.fontEntries.getValues()).owner.count; i++)
    {
      FontEntry entry = (FontEntry) ((SortedDictionary.ValueCollection) this.fontEntries.getValues()).getAt(i);
      families[i] = new FontFamilyName(entry.familyName);
    }
    return families;
  }
  
  public final OrderedStringMap<FontEntry> fontEntries;
  /**
   * Lowercase words that stripStyleWords removes; each chunk is lowered before the comparison.
   */
  public static final ResizableArray<String> styleKeywords = new ResizableArray<String>();
  /**
   * Position matters: findFontWithFallback maps each index to a fixed replacement family.
   */
  public static final AttributeNames fallbackFamilies;
  
  static {
    styleKeywords.appendItem("light");
    styleKeywords.appendItem("bold");

    fallbackFamilies = new AttributeNames("Helvetica", "Khmer", "Lao", "Meiryo", "Segoe");
  }
  
  // Removes style keywords from a family name; returns true if any was found.
  public static boolean stripStyleWords(String name, String[] resultRef)
  {
    // resultRef always receives the rebuilt name, even when false is returned. For example, "Segoe
    // Light" gives "Segoe" and true, while "Segoe" gives "Segoe" and false.
    resultRef[0] = null;
    TextBuilder buffer = new TextBuilder(name.length());
    String[] chunks = StringUtils.splitByChar(name, ' ');
    boolean removed = false;
    for (int i = 0; i < chunks.length; i++)
    {
      String chunk = chunks[i];
      String lowered = StringUtils.toLower(chunk);
      if (styleKeywords.containsItem(lowered))
      {
        removed = true;
      }
      else
      {
        buffer.appendString(chunk);
        buffer.append(' ');
      }
    }
    resultRef[0] = buffer.toString();
    // Drops the trailing space appended after the last kept chunk.
    resultRef[0] = StringUtils.trimEnd(resultRef[0]);
    return removed;
  }
}
