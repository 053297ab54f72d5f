package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.collections2.IDictionary;
import app.collections2.IndexedItemList;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections.readonly.ReadOnlyView;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.EnumBase;
import app.text.ItemFilter;
import app.text.Nullable2;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;

import java.util.Iterator;

/**
 * Registry of font slots. Each key is a script index, a tag kind and a tag. Slot numbers stay
 * below 0xFFFF, and 0xFFFF means no slot.
 */
public class FontCache
{
  /**
   * Both locks are static and shared by every cache. fontLock guards slot creation, and cacheLock
   * guards indexMap and markedIndexes.
   */
  public static Object fontLock = new Object();
  public static Object cacheLock = new Object();

  public boolean enabledDefault;

  public BaseStyle baseStyle;

  /**
   * Scratch buffer for the parts of a lookup key.
   */
  public final String[] parts = new String[3];
  public final LookupMap<Integer, Integer> indexMap = new LookupMap<Integer, Integer>();
  public final IndexedItemList<Integer> markedIndexes = new ResizableArray<Integer>();
  public final ResizableArray<SourceResolver> entries = new ResizableArray<SourceResolver>();
  public final LookupMap<String, Integer> nameIndex = new LookupMap<String, Integer>();

  public final IndexedItemList<SourceResolver> getEntries()
  {
    return new ReadOnlyView<SourceResolver>(entries);
  }

  public static final LanguageTag defaultFont = new LanguageTag("Arial");

  /**
   * Returns a slot number, or 0xFFFF for a null or empty label. With mustExist set, a new slot is
   * added even when the key is known, and the key keeps pointing at the first slot.
   */
  public final int resolveFont(int index, Labeled font, boolean mustExist, Nullable2<Integer> transformId)
  {
    int fontIndex = 0xFFFF;

    // Resolve or register the font
    if (isNullFont(font))
    {
      // No font: keep the empty slot index
    }
    else if (font.getLabel() == null)
    {
      fontIndex = lookupIndex("00Arial");

      entries.getAt(fontIndex).enabled = enabledDefault;
      fontIndex = fontIndex & 0xFFFF;
    }
    else
    {
      // "Arial" always uses the script index 0
      if (("Arial").equals(font.getLabel()))
      {
        index = 0;
      }

      // Get the font lang-tag
      LanguageTag tag = (LanguageTag) font;

      // Generate the lookup key
      String[] parts = new String[3];
      parts[0] = (ValueConverter.formatByteWithStyle(((byte) index), CultureInfo.defaultCulture));
      parts[1] = (ValueConverter.formatByteWithStyle(tag.kind, CultureInfo.defaultCulture));
      parts[2] = (tag.tag);

      // The three parts are joined without separators. The parts "0", "0" and "Arial" give
      // "00Arial", the key the default-font lookups use.
      String key = StringUtils.format("{0}{1}{2}", parts[0], parts[1], parts[2]);

      // Lock the storage
      synchronized (fontLock)
      {
        // Attempt to resolve the actual slot
        int slot = lookupIndex(key);

        // If the existing font should be reused
        if (!mustExist && slot != -1)
        {
          // Update the status
          entries.getAt(slot).enabled = enabledDefault;

          // Get the slot index
          fontIndex = slot & 0xFFFF;
        }
        else
        {
          // Check if we can add this font
          if (entries.size >= 0xFFFF)
          {
            // The limit keeps every slot number below 0xFFFF, so a valid slot never matches the
            // no-slot value.
            throw new InvalidOperationException();
          }

          // Create the new slot
          SourceResolver slotContainer = new SourceResolver(this, index, font, transformId.copy(), enabledDefault);

          // Add a new slot
          entries.appendItem(slotContainer);

          fontIndex = (entries.size - 1) & 0xFFFF;

          // Register the key only when it was not known yet
          if (slot == -1)
          {
            // A duplicate slot made through mustExist is not registered, so later lookups by key
            // still find the earlier slot.
            nameIndex.put(key, fontIndex);
          }
        }
      }
    }

    // Get whether the font needs a growing out tracking operation
    boolean walkOut = !isNullFont(font);

    // Check if the font is not a null or theme-reference
    if (walkOut)
    {
      // Labels containing "+m" are left out of indexMap and markedIndexes.
      walkOut = !StringUtils.contains(font.getLabel(), "+m");
    }

    if (walkOut)
    {
      // Lock our index
      synchronized (cacheLock)
      {
        // Try to get the value we want to store
        if (!indexMap.containsKey(fontIndex))
        {
          // Slots whose labels are equal share one group number. A new label gets the highest
          // number seen plus one, or 0 if none is stored. With stored numbers 0 and 2, a new label
          // gets 3.
          Integer tempValue = null;

          // Track the highest value assigned so far
          int minimum = 0xFFFF;

          // See if we have a same font already
          ObjectIterator<KeyValuePair<Integer, Integer>> iter = ObjectIterator.of(indexMap.iterator());

          try
          {
            while (iter.hasNext())
            {
              KeyValuePair<Integer, Integer> entry = iter.next();
              SourceResolver temp = getEntry(entry.key & 0xFFFF);

              if (StringUtils.equalsNullSafe(temp.resolve().getLabel(), font.getLabel()))
              {
                tempValue = entry.value;
                break;
              }

              // minimum starts at 0xFFFF, meaning nothing seen yet, and then follows the largest
              // stored number.
              if (minimum == 0xFFFF || (minimum & 0xFFFF) < (entry.value & 0xFFFF))
              {
                minimum = entry.value;
              }
            }
          }
          finally
          {
            if (Callback.class.isInstance(iter))
            {
              iter.dispose();
            }
          }

          // Store value if other value does not exist
          if (tempValue != null)
          {
            indexMap.put(fontIndex, tempValue);
          }
          else
          {
            indexMap.put(fontIndex, minimum != 0xFFFF ? (minimum + 1) : 0);

            // Only slots that open a new group are listed, so collectFonts yields one font per
            // group.
            markedIndexes.appendItem(fontIndex);
          }
        }
      }
    }

    // Return the slot index
    return fontIndex;
  }

  /**
   * Past the threshold, slots and keys are dropped and Arial is recreated as slot 0. indexMap and
   * markedIndexes are left as they are.
   */
  public final void trimEntries(int threshold)
  {
    if (entries.size > threshold)
    {
      entries.clear();
      nameIndex.clear();
      resolveIndex(0, new LanguageTag("Arial"));
    }
  }

  /**
   * For each script type, entries whose label equals the target label are visited. Entries that
   * already have a cached value count as matches and are left unchanged. Uncached LanguageTag
   * entries take item and state.
   */
  public final boolean markEntries(Labeled target, Labeled item, int state)
  {
    boolean result = false;

    Iterator types = EnumBase.getValuesArray(ObjectConverter.typeOf(ScriptType.class)).iterator();

    try
    {
      while (types.hasNext())
      {
        ResizableArray<SourceResolver> matchList = filterEntries(ObjectConverter.toInt32(types.next(), 11), target);

        if (matchList.size == 0)
        {
          continue;
        }

        int matches = 0;

        ObjectIterator<SourceResolver> iter = matchList.iterator();

        try
        {
          while (iter.hasNext())
          {
            SourceResolver entry = iter.next();

            // Handle active
            if (entry.cached != null)
            {
              // Mark
              matches++;

              continue;
            }

            // Check font type
            LanguageTag fontObj = ObjectConverter.castOrNull(entry.resolve(), LanguageTag.class);

            if (fontObj == null)
            {
              continue;
            }

            // Replace cached-version
            entry.cached = item;

            // Update state
            entry.state = state;

            // Mark
            matches++;
          }
        }
        finally
        {
          Callback.class.isInstance(iter);
        }

        // The result follows the last script type that had candidates
        result = matches > 0;
      }
    }
    finally
    {
      if (Callback.class.isInstance(types))
      {
        ((Callback) types).dispose();
      }
    }

    return result;
  }

  /**
   * Counts entries whose ids hold a value.
   */
  public final int countMarked()
  {
    int result = 0;

    ObjectIterator<SourceResolver> iter = entries.iterator();

    try
    {
      while (iter.hasNext())
      {
        if (iter.next().ids.hasValue)
        {
          result++;
        }
      }
    }
    finally
    {
      if (ObjectConverter.isIteratorOf(iter, Callback.class))
      {
        iter.dispose();
      }
    }

    return result;
  }

  /**
   * Returns the first entry whose ids equal idx, otherwise the slot stored under "00Arial".
   */
  public final SourceResolver findEntry(final int idx)
  {
    // Try to find the correct entry
    ItemFilter filter = new ItemFilter() {
      @Override
      public boolean matches(Object item) {
        SourceResolver entry2 = (SourceResolver) item;

        return entry2.ids.hasValue && ((entry2.ids.getValueOrThrow()) == idx);
      }
    };

    ResizableArray.checkMatch(filter);

    int index = entries.findIndex(0, entries.size, filter);


    // Check if we cannot find the value
    if (index == -1)
    {
      // Fall back to the default font
      return getEntry(0xFFFF);
    }

    return getEntry(index);
  }

  /**
   * An entry is kept when its script index equals scriptType and its label equals the font label,
   * with two null labels counting as equal.
   */
  public final ResizableArray<SourceResolver> filterEntries(int scriptType, Labeled font)
  {
    // Create a new array
    ResizableArray<SourceResolver> matches = new ResizableArray<SourceResolver>();

    // Iterate over all entries
    for (int i = 0; i < entries.size; ++i)
    {
      SourceResolver entry = entries.items[i];

      // Check if the entry matches
      boolean match = entry.index == scriptType;

      // Check if the entry matches by-name
      match = match && StringUtils.equalsNullSafe(entry.resolve().getLabel(), font.getLabel());

      // Check if we have a font-name
      LanguageTag fontName = ObjectConverter.castOrNull(font, LanguageTag.class);

      // Check if we got a type specifier
      LanguageTag fontType = ObjectConverter.castOrNull(entry.resolve(), LanguageTag.class);

      // Check if we match
      if (match)
      {
        matches.appendItem(entries.items[i]);
      }
    }

    return matches;
  }

  /**
   * 0xFFFF or an index past the end resolves to the Arial slot. If there is no Arial key, entry 0
   * is returned, and Arial is created first when the cache is empty.
   */
  public final SourceResolver getEntry(int idx)
  {
    int targetIndex = idx;

    // Check if the input-index is unset or outside of the stored slots
    if (targetIndex == 65535 || targetIndex >= entries.size)
    {
      // Look for the default font
      targetIndex = lookupIndex("00Arial");

      // Fall back to the first stored object
      if (targetIndex == -1)
      {
        // Create the default object when nothing is stored yet
        if (entries.size == 0)
        {
          resolveIndex(0, new LanguageTag("Arial"));
        }

        return entries.getAt(0);
      }
    }

    // Return the entry
    return entries.getAt(targetIndex);
  }

  public final void clearMarks()
  {
    // Iterate over all entries
    ObjectIterator<SourceResolver> iter = ((ReadOnlyView<SourceResolver>) getEntries()).iterator();

    try
    {
      while (iter.hasNext())
      {
        iter.next().cached = null;
      }
    }
    finally
    {
      if (ObjectConverter.isIteratorOf(iter, Callback.class))
      {
        iter.dispose();
      }
    }
  }

  /**
   * Reads the two characters at offset 4 and needs a length over 5. "+mn-lt" gives 0 and "+mj-ea"
   * gives 1. Unknown names also give 0, the same as Latin.
   */
  public static int indexOfPrefix(String name)
  {
    // Check for Latin
    if (name != null && name.length() > 5 && StringUtils.compareRange(name, 4, "lt", 0, 2) == 0)
    {
      return 0;
    }

    // Check for East Asian
    if (name != null && name.length() > 5 && StringUtils.compareRange(name, 4, "ea", 0, 2) == 0)
    {
      return 1;
    }

    // Check for Combined Scripts
    if (name != null && name.length() > 5 && StringUtils.compareRange(name, 4, "cs", 0, 2) == 0)
    {
      return 2;
    }

    // Not a known script type
    return 0;
  }

  public final int resolveIndex(int scriptType, Labeled font)
  {
    return resolveFont(scriptType, font, false, new Nullable2<Integer>());
  }

  public final boolean isNullFont(Labeled fontRef)
  {
    return fontRef == null || StringUtils.isNullOrEmpty(fontRef.getLabel());
  }

  /**
   * Returns -1 for an unknown key, otherwise the stored slot masked to 16 bits.
   */
  public final int lookupIndex(String key)
  {
    // Holder for the existing value
    Integer[] tmp2 = {0};

    // Attempt to get the slot index
    boolean found = nameIndex.tryGetValue(key, tmp2);

    if (found)
    {
      // Get the slot ID
      return tmp2[0] & 0xFFFF;
    }

    // Return fallback value
    return -1;
  }

  /**
   * A slot that is not tracked reports 0, the same as the first group number.
   */
  public final int getStoredFlag(int id)
  {
    // Check if our storage does not yet contain the ID
    if (!indexMap.containsKey(id))
    {
      return 0;
    }

    // Otherwise, return the value
    return indexMap.get(id);
  }

  /**
   * Walks markedIndexes under cacheLock and skips fonts that are already collected, keeping
   * first-seen order.
   */
  public final IndexedItemList<Labeled> collectFonts()
  {
    // The result that will hold our collection of fonts
    ResizableArray<Labeled> match = new ResizableArray<Labeled>();

    // Lock the cacheLock while we populate the match-list
    synchronized (cacheLock)
    {
      // Iterate over all indexes
      ObjectIterator<Integer> iter = ObjectIterator.of(markedIndexes.iterator());

      try
      {
        while (iter.hasNext())
        {
          Object TRef = iter.next();
          // The null check runs before the unboxing cast, which would otherwise throw
          // NullPointerException.
          ObjectConverter.requireNotNull(TRef);
          int idx = (Integer) TRef;
          // Resolve the identifier
          SourceResolver item = getEntry(idx & 0xFFFF);
          // Get the font
          Labeled font = item.resolve();

          // Add the item only if there is no identical font
          if (!match.containsItem(font))
          {
            match.appendItem(font);
          }
        }
      }
      finally
      {
        if (ObjectConverter.isIteratorOf(iter, Callback.class))
        {
          iter.dispose();
        }
      }
    }

    // Return the populated array
    return match;
  }
}
