/*
 * Holds one TIFF image file directory as entries keyed by tag number, kept both in a map for
 * lookup and in a list that preserves first-insertion order. Typed getters read the first value or
 * the whole array of an entry and fall back to defaults when it is absent or the cast fails.
 * Setters obtain entries through getOrCreateTag, fill their values and store them with putTag,
 * which keeps the map and the list in step. The int constructor seeds compression, photometric and
 * bits-per-sample entries for a format code, while the other two constructors copy existing
 * entries.
 */
package app.tiff;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import f.g.b.yf0.cache2.CacheBase;
import f.g.b.yf0.cache2.ColorTable;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.image.tiff.constants.TiffCompression;
import app.image.tiff.constants.TiffExtraSamples;
import app.image.tiff.constants.TiffPhotometric;
import app.engine.core.imaging.factory.UShortArrayFactory;
import app.engine.core.imaging.factory.ByteArrayFactory;
import app.engine.core.imaging.factory.LongArrayValueFactory;
import app.engine.core.imaging.factory.URationalArrayFactory;
import app.callback.IntSource;
import app.registry.ObjectConverter;
import app.render.factory.ElementFactory;
import app.tags.values.ByteArray;
import app.tags.values.LongArrayValue;
import app.tags.values.URationalArray;
import app.tags.values.UShortArray;
import app.text.EnumBase;
import app.text.SystemArray;
import app.text.TypeRef;
import app.text.ValueConverter;
import f.g.b.yf0.tiffimage.IfdEntry;
import f.g.b.yf0.tiffimage.Rational;

public class TiffIfd extends CacheBase
{
  // 0x4949 ("II"): little-endian byte order
  public int byteOrder = 18761;

  /**
   * Lookup by tag number; holds the same entries as tagList, one per tag number.
   */
  public final LookupMap<Integer, IfdEntry> tags = new LookupMap<>();

  /**
   * Entries in first-insertion order; putTag replaces in place, so a re-set tag keeps its
   * position.
   */
  public final ResizableArray<IfdEntry> tagList = new ResizableArray<>();

  /**
   * Photometric 0 is set first, so every code gets that entry. Cases that set bits per sample also
   * set samples per pixel to 3 or 4 through setBitsPerSample, and the two four-sample cases add an
   * extra-samples entry. Codes without a case get only the photometric entry.
   */
  public TiffIfd(int sampleFormat)
  {
    setPhotometric(0);
    switch (sampleFormat)
    {
    case 1:
      setCompression(5);
      break;
    case 3:
      setCompression(5);
      setPhotometric(2);
      setBitsPerSample(new int[] { 8, 8, 8, 8 });
      setEnumTag(338, ObjectConverter.typeOf(TiffExtraSamples.class), 2);

      break;
    case 4:
      setCompression(3);
      break;
    case 12:
      setPhotometric(2);
      setBitsPerSample(new int[] { 8, 8, 8 });
      break;
    case 7:
      setCompression(8);
      setPhotometric(2);
      setBitsPerSample(new int[] { 8, 8, 8 });
      break;
    case 2:
      setCompression(5);
      setPhotometric(2);
      setBitsPerSample(new int[] { 8, 8, 8 });
      break;
    case 10:
      setCompression(7);
      setPhotometric(6);
      setBitsPerSample(new int[] { 8, 8, 8 });
      break;
    case 9:
      setCompression(7);
      setPhotometric(2);
      setBitsPerSample(new int[] { 8, 8, 8 });
      break;
    case 5:
      setCompression(4);
      break;
    case 6:
      setCompression(8);
      break;
    case 13:
      setPhotometric(2);
      setBitsPerSample(new int[] { 8, 8, 8, 8 });
      setEnumTag(338, ObjectConverter.typeOf(TiffExtraSamples.class), 2);
      break;
    case 8:
      setCompression(2);
      break;
    default:
      break;
    }

    // Writes the same value the field initializer already gave; no case above changes it.
    this.byteOrder = 18761;
  }

  /**
   * Returns {1} when no bits-per-sample entry exists. When photometric is 2 and fewer widths are
   * stored than samples per pixel, the array is widened to that count with gaps left at 0.
   * Example: stored {8,8,8}, 4 samples per pixel and a one-value extra-samples entry give
   * {8,8,8,8}; without that entry the result is {8,8,8,0}.
   */
  public int[] getBitsPerSample()
  {
    int[] samples = getIntArray(258);
    if (samples == null)
    {
      samples = new int[] { 1 };
    }
    else if ((samples.length < (getSamplesPerPixel() & 0xFFFF)) && (getPhotometric() == 2))
    {
      int[] allSamples = new int[getSamplesPerPixel() & 0xFFFF];
      System.arraycopy(samples, 0, allSamples, 0, samples.length);

      int extraCount = 0;
      IfdEntry entry = getTag(338);
      if (ObjectConverter.isInstanceOfType(entry, UShortArray.class))
      {
        int[] extraValues = ObjectConverter.castOrNull(entry, UShortArray.class).values;
        if (extraValues != null) {
          extraCount = extraValues.length;
        }
      }
      // extra samples at the end of the array are 8 bits wide
      for (int index = extraCount; index > 0; index--) {
        allSamples[(allSamples.length - index)] = 8;
      }
      samples = allSamples;
    }
    return samples;
  }

  /**
   * Returns the first Rational, or null when the cast yields null or the value array is null or
   * empty.
   */
  public final Rational getFirstObject(int index)
  {
    URationalArray tag = ObjectConverter.castOrNull(getTag(index), URationalArray.class);
    return (tag != null) && (tag.values != null) && (tag.values.length > 0) ? tag.values[0] : null;
  }

  public long getT4Options()
  {
    // A missing or empty entry yields 0; otherwise the first value goes through the unsigned
    // 32-bit conversion.
    LongArrayValue tag = ObjectConverter.castOrNull(getTag(292), LongArrayValue.class);
    return ObjectConverter.toUInt32(((tag == null) || (tag.values == null) || (tag.values.length <= 0) ? 0L : tag.values[0]), 10);
  }

  /**
   * Returns def when the cast to UShortArray yields null or its value array is null or empty.
   */
  public final int getIntOrDefault(int index, int def)
  {
    UShortArray tag = ObjectConverter.castOrNull(getTag(index), UShortArray.class);
    return (tag != null) && (tag.values != null) && (tag.values.length > 0) ? tag.values[0] : def;
  }

  /**
   * Reads the color-map entry as three equal runs, red first, then green, then blue, and packs
   * color i as opaque ARGB. Example: six values give two colors, and color 0 takes values 0, 2 and
   * 4. Returns null when the entry is missing or holds fewer than three values; values past the
   * last multiple of three are ignored.
   */
  public IntSource getColorMap()
  {
    int[] tagValue = getIntArray(320);

    if (tagValue != null)
    {
      boolean scaleColorTable = false;

      // A single value above 255 switches the whole table to scaling, so the packed channels
      // always come from the range 0..255.
      for (int i = 0; i < tagValue.length; i++)
      {
        if (ObjectConverter.toUInt16(tagValue[i], 8) > 255)
        {
          scaleColorTable = true;
          break;
        }
      }
      // values wider than 8 bits keep only their high byte
      if (scaleColorTable)
      {
        int[] scaledTagValue = new int[tagValue.length];
        for (int i = 0; i < scaledTagValue.length; i++)
        {
          // Example: 0xFF00 becomes 0xFF, and 0x00FF becomes 0.
          scaledTagValue[i] = ObjectConverter.toUInt16(ObjectConverter.toUInt16(tagValue[i], 8) >> 8 & 0xFF, 9);
        }
        tagValue = scaledTagValue;
      }
      int valueLength = tagValue.length / 3;

      if (valueLength > 0)
      {
        int[] argb = new int[valueLength];

        for (int i = 0; i < argb.length; i++)
        {
          argb[i] = ((ObjectConverter.toInt32(tagValue[i], 8) & 0xFF) << 16 | (ObjectConverter.toInt32(tagValue[(i + valueLength)], 8) & 0xFF) << 8 | (ObjectConverter.toInt32(tagValue[(i + valueLength * 2)], 8) & 0xFF) << 0 | 0xFF000000);
        }

        return new ColorTable(argb, false);
      }
    }

    return null;
  }

  public final void setObjectTag(int index, TypeRef type, Rational value)
  {
    Rational[] values = { value };
    URationalArray tag = (URationalArray)getOrCreateTag(index, new URationalArrayFactory());
    tag.values = values;
    putTag(tag);
  }

  /**
   * The caller's array reference is kept, so later changes to that array show up in the entry.
   */
  public final void setIntArrayTag(int index, int[] value)
  {
    UShortArray tag = (UShortArray)getOrCreateTag(index, new UShortArrayFactory());
    tag.values = value;
    putTag(tag);
  }

  /**
   * Picks the narrowest entry class for the largest value, compared as unsigned 32-bit. It uses
   * bytes when useByte is set and the maximum is at most 255, UShortArray when the maximum fits 16
   * bits, and LongArrayValue otherwise. Example: {300, 10} has maximum 300, so it is stored as
   * UShortArray even with useByte. An empty array has maximum 0 and gets a zero-length entry.
   */
  public final void setNumberTag(int index, long[] tagValue, boolean useByte)
  {
    long maxValue = 0L;
    for (int i = 0; i < tagValue.length; i++)
    {
      if (ObjectConverter.toUInt32(tagValue[i], 10) > ObjectConverter.toUInt32(maxValue, 10))
      {
        maxValue = tagValue[i];
      }
    }

    if ((useByte) && (ObjectConverter.toUInt32(maxValue, 10) <= 255L))
    {
      byte[] memory = new byte[tagValue.length];
      for (int i = 0; i < memory.length; i++)
      {
        memory[i] = ObjectConverter.toByte(tagValue[i], 10);
      }
      // An existing entry with a different type code is dropped first; the other two branches do
      // the same with their own code.
      IfdEntry newTag = getTag(index);
      if ((newTag != null) && (newTag.getType() != 1))
      {
        removeTag(index);
      }

      ByteArray tag = (ByteArray)getOrCreateTag(index, new ByteArrayFactory());
      tag.values = memory;
      putTag(tag);
    }
    else if (ObjectConverter.toUInt32(maxValue, 10) <= ObjectConverter.toUInt16(65535, 8))
    {
      int[] memoryI = new int[tagValue.length];
      for (int i = 0; i < memoryI.length; i++)
      {
        memoryI[i] = ObjectConverter.toUInt16(tagValue[i], 10);
      }
      IfdEntry newTag = getTag(index);
      if ((newTag != null) && (newTag.getType() != 3))
      {
        removeTag(index);
      }
      setIntArrayTag(index, memoryI);
    }
    else
    {
      IfdEntry newTag = getTag(index);
      if ((newTag != null) && (newTag.getType() != 4))
      {
        removeTag(index);
      }
      LongArrayValue tag3 = (LongArrayValue)getOrCreateTag(index, new LongArrayValueFactory());
      // Unlike the narrower branches, this one stores the caller's array itself rather than
      // converted values.
      tag3.values = tagValue;
      putTag(tag3);
    }
  }

  /**
   * Returns the stored array itself, not a copy, or null when the cast to UShortArray yields null.
   */
  public final int[] getIntArray(int index)
  {
    UShortArray tag = ObjectConverter.castOrNull(getTag(index), UShortArray.class);
    return tag != null ? tag.values : null;
  }

  /**
   * Stores the entries made by copy and copyTagTo, not the passed objects. A repeated tag number
   * replaces the earlier entry but keeps its first list position.
   */
  public final void addAllTags(IfdEntry[] tags)
  {
    for (IfdEntry tag : tags)
    {
      IfdEntry entry = tag.copy();
      tag.copyTagTo(entry);
      putTag(entry);
    }
  }

  /**
   * Each entry is duplicated through addAllTags; byteOrder is not copied and keeps the field
   * default.
   */
  public TiffIfd(TiffIfd ifd)
  {
    if (ifd.tagList != null)
    {
      addAllTags(ifd.tagList.toArray(new IfdEntry[0]));
    }
  }

  /**
   * A null array throws; a null element inside it would fail at tag.copy() in addAllTags.
   */
  public TiffIfd(IfdEntry[] tags)
  {
    if (tags == null)
    {
      throw new ArgumentNullException("tags");
    }

    addAllTags(tags);
  }

  public void setPhotometric(int value)
  {
    setEnumTag(262, ObjectConverter.typeOf(TiffPhotometric.class), value);
  }

  public int getCompression()
  {
    // A missing entry reads as 1, and the mask keeps the result in 0..65535.
    return getIntOrDefault(259, 1) & 0xFFFF;
  }

  public long getImageWidth()
  {
    // Goes through getLongOrDefault, so any entry whose value is a SystemArray is read; 0 when
    // absent.
    return getLongOrDefault(256, 0L);
  }

  public int getSamplesPerPixel()
  {
    return getIntOrDefault(277, 1);
  }

  public long[] getStripByteCounts()
  {
    // Null when the entry is missing or its value is not a SystemArray; getStripOffsets behaves
    // the same.
    return getLongArray(279);
  }

  /**
   * Sums the widths from getBitsPerSample, so padded and default widths count: no entry gives 1,
   * and {8,8,8,8} gives 32.
   */
  public int getTotalBitsPerPixel()
  {
    int[] bpss = getBitsPerSample();
    int result = 0;

    for (int i = 0; i < bpss.length; i++)
    {
      result += ObjectConverter.toInt32(bpss[i], 8);
    }

    return result;
  }

  public long[] getStripOffsets()
  {
    return getLongArray(273);
  }

  public int getExtraSamples()
  {
    // Only the first extra-samples value is returned; 0 when absent.
    return getIntOrDefault(338, 0) & 0xFFFF;
  }

  /**
   * Removes the entry from both the map and the list so the two stay in step; returns false for an
   * absent tag number.
   */
  public boolean removeTag(int tag)
  {
    boolean result = false;
    if (this.tags.containsKey(tag))
    {
      IfdEntry entry = this.tags.getItem(tag);
      this.tags.removeKey(tag);
      this.tagList.removeItem(entry);
      result = true;
    }
    return result;
  }

  public Rational getXResolution()
  {
    return getFirstObject(282);
  }

  public IfdEntry getTag(int tag)
  {
    // An unknown tag number gives null rather than an exception.
    return this.tags.containsKey(Integer.valueOf(tag)) ? this.tags.getItem(Integer.valueOf(tag)) : null;
  }

  public Rational getYResolution()
  {
    return getFirstObject(283);
  }

  /**
   * Always builds a fresh entry from the factory to learn the wanted type. An existing entry of
   * that type is returned for reuse; one of another type is removed and the fresh entry is
   * returned instead. Nothing is stored here, so callers must fill the values and then call
   * putTag.
   */
  public final IfdEntry getOrCreateTag(int index, ElementFactory elementFactory)
  {
    IfdEntry tag = elementFactory.create(index);
    IfdEntry result = null;
    if (this.tags.containsKey(index))
    {
      result = this.tags.getItem(index);
      if (result.getType() != tag.getType())
      {
        removeTag(index);
        result = null;
      }
    }
    return result != null ? result : tag;
  }

  public final void setEnumTag(int index, TypeRef type, int value)
  {
    // A null type skips this check, as setBitsPerSample does for samples per pixel; an undefined
    // value throws before anything is stored.
    if ((type != null) && (!EnumBase.isDefined(type, ObjectConverter.boxInt(value))))
    {
      throw new ArgumentOutOfRangeException("value", "The value is not defined.");
    }
    setIntArrayTag(index, new int[] { value });
  }

  public void setRowsPerStrip(long value)
  {
    // useByte is false, so rows per strip is stored as 16-bit or long values, never bytes;
    // setStripByteCounts does the same.
    setNumberTag(278, new long[] { value }, false);
  }

  /**
   * A new tag number is appended to tagList; a known one replaces the old entry at its list index.
   * The map is updated last in both cases.
   */
  public void putTag(IfdEntry tagToAdd)
  {
    if (tagToAdd == null)
    {
      throw new ArgumentNullException("tagToAdd");
    }

    if (!this.tags.containsKey(tagToAdd.getTag()))
    {
      this.tagList.appendItem(tagToAdd);
    }
    else
    {
      IfdEntry old = this.tags.getItem(tagToAdd.getTag());
      this.tagList.setItem(this.tagList.indexOf(old), tagToAdd);
    }

    this.tags.setItem(tagToAdd.getTag(), tagToAdd);
  }

  /**
   * Also sets samples per pixel to the array length masked to 16 bits. As a result,
   * getBitsPerSample pads only entries that this method did not write.
   */
  public void setBitsPerSample(int[] value)
  {
    if (value.length == 0)
    {
      throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
    }
    setIntArrayTag(258, value);
    setEnumTag(277, null, value.length & 0xFFFF);
  }

  public void setStripByteCounts(long[] value)
  {
    setNumberTag(279, value, false);
  }

  public int getPhotometric()
  {
    return getIntOrDefault(262, 0);
  }

  /**
   * Each element goes through ValueConverter.toUInt32 into a new array; the result is null when
   * the entry is missing or its value is not a SystemArray.
   */
  public final long[] getLongArray(int index)
  {
    IfdEntry tag = getTag(index);
    long[] result;
    if ((tag != null) && ObjectConverter.isInstanceOfType(tag.getValue(), SystemArray.class))
    {
      SystemArray array = ObjectConverter.castOrNull(tag.getValue(), SystemArray.class);
      result = new long[array.getLength()];
      for (int i = 0; i < array.getLength(); i++)
      {
        result[i] = ValueConverter.toUInt32(array.getAt(i));
      }
    }
    else
    {
      result = null;
    }
    return result;
  }

  public int getPredictor()
  {
    // A missing entry reads as 1; getPlanarConfiguration uses the same default.
    return ObjectConverter.toUInt16(getIntOrDefault(317, 1), 8);
  }

  public int getPlanarConfiguration()
  {
    return ObjectConverter.toUInt16(getIntOrDefault(284, 1), 8);
  }

  /**
   * Returns def for a missing entry, a null or non-SystemArray value, or an empty array; otherwise
   * it returns the first element as unsigned 32-bit.
   */
  public final long getLongOrDefault(int index, long def)
  {
    IfdEntry tag = getTag(index);
    return ((tag == null) || (tag.getValue() == null) || (!ObjectConverter.isInstanceOfType(tag.getValue(), SystemArray.class)) || (ObjectConverter.castOrNull(tag.getValue(), SystemArray.class).getLength() <= 0) ? def : ValueConverter.toUInt32(ObjectConverter.castOrNull(tag.getValue(), SystemArray.class).getAt(0)));
  }

  public void setCompression(int value)
  {
    // Throws when value is not defined in TiffCompression, before any entry changes.
    setEnumTag(259, ObjectConverter.typeOf(TiffCompression.class), value);
  }
}
