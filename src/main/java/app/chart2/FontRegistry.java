/*
 * Keeps embedded font data per font name and per style key. registerFont turns the input into
 * TrueType bytes, then caches those bytes, the embedded form and a digest-derived key in the
 * NamedBinaryValue for that name. It also loads the font once into the static globalFonts map,
 * which is shared by every registry and keyed by that digest key. findFont parses a face from the
 * cached bytes, and createFontDescriptor builds a Font from the shared family. Both fall back to
 * style keys 0, 1 and 2 when the requested key is absent.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FileNotFoundException;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.crypto.md5.DigestAdapter;
import app.crypto.md5.HashAlgorithmBase;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.font2.FontLoader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.text.Callback;
import app.text.Guid;
import app.text.StringUtils;
import app.text.ValueConverter;
import data.handle.ObjectHandle;
import font.opentype.layout.EotHeader;
import font.opentype.layout.TrueTypeRebuilder;
import font.tables2.ByteSource;
import font.tables2.FontFace;
import font.tables2.FontFileParser;
import font.tables2.FontProvider;

public final class FontRegistry implements FontProvider, Callback {
  /**
   * Shared by every instance and keyed by the digest string, so the same TrueType bytes registered
   * under different names are loaded only once.
   */
  public static LookupMap<String, FontLoader> globalFonts = new LookupMap<String, FontLoader>();

  public Object /* lock */ s_lock = new Object();

  public boolean m_disposed = false;

  public final LookupMap<String, NamedBinaryValue> fontsByName;

  public final SegmentLists faceCache;

  public FontRegistry() {
    fontsByName = new LookupMap<String, NamedBinaryValue>();
    faceCache = new SegmentLists();
  }

  @Override
  public final void dispose() {
    // A second call returns at once; only fontsByName is cleared, and faceCache and globalFonts
    // keep their contents.
    if (m_disposed) {
      return;
    }
    fontsByName.clear();
    m_disposed = true;
  }

  @Override
  public final FontFace findFont(String name, int flaAttr) {
    if (!fontsByName.containsKey(name)) {
      return null;
    }

    if (!fontsByName.getValue(name).byteCache.containsKey(flaAttr)) {
      // fall back to styles 0, 1 and 2 in that order
      if (fontsByName.getValue(name).byteCache.containsKey(0)) {
        flaAttr = 0;
      } else {
        if (fontsByName.getValue(name).byteCache.containsKey(1)) {
          flaAttr = 1;
        } else {
          if (fontsByName.getValue(name).byteCache.containsKey(2)) {
            flaAttr = 2;
          } else {
            return null;
          }
        }
      }
    }

    return new FontFileParser().createFace(new ByteSource(fontsByName.getValue(name).byteCache.getValue(flaAttr)), name);
  }

  @Override
  public Font createFontDescriptor(String name, float flaAttr, int n) {
    if (!fontsByName.containsKey(name)) {
      return null;
    }

    NamedBinaryValue nameToFontAttributes = fontsByName.getValue(name);
    int fontfaceAttributes = n;
    if (!nameToFontAttributes.byteCache.containsKey(fontfaceAttributes)) {
      if (nameToFontAttributes.byteCache.containsKey(0)) {
        fontfaceAttributes = 0;
      } else {
        if (nameToFontAttributes.byteCache.containsKey(1)) {
          fontfaceAttributes = 1;
        } else {
          if (nameToFontAttributes.byteCache.containsKey(2)) {
            fontfaceAttributes = 2;
          } else {
            return null;
          }
        }
      }
    }

    String fontName = nameToFontAttributes.lookupString(fontfaceAttributes);
    FontFamily genericFontFamily = globalFonts.containsKey(fontName)
        ? globalFonts.getValue(fontName).getFonts()[0]
        : null;
    if (genericFontFamily != null) {
      try {
        return Font.create(genericFontFamily, flaAttr, fontfaceAttributes);
      } catch (RuntimeException exception) {
        return null;
      }
    }

    return null;
  }

  /**
   * Scans every entry with a null-safe string comparison instead of a key lookup, and returns null
   * for an empty map or when no entry matches.
   */
  public final NamedBinaryValue findEntry(String fontName) {
    LookupMap<String, NamedBinaryValue> fontsByName = this.fontsByName;
    if (null == fontsByName || 0 == fontsByName.count)
      return null;

    LookupMap.EntryIterator<String, NamedBinaryValue> iter = fontsByName.iterator();
    try {
      while (iter.hasNext()) {
        KeyValuePair entry = (KeyValuePair) iter.next();
        if (StringUtils.equalsNullSafe((String) entry.key, fontName))
          return (NamedBinaryValue) entry.value;
      }
    } finally {
      if (Callback.class.isInstance(iter)) {
        iter.dispose();
      }
    }

    return null;
  }

  /**
   * EOT input is rebuilt into TrueType, and the original EOT bytes are kept as the embedded data.
   * Any other input is itself the TrueType data, and the result of createEmbedded becomes the
   * embedded data. Only the first registration for a given name and style key n is stored; a later
   * call with the same n leaves the caches unchanged but still ensures the global font is loaded.
   */
  public final NamedBinaryValue registerFont(String name, byte flaAttr, byte[] absAttr,
      int textHeight, int n, byte[] fa, boolean b, DocumentContext dc) {
    byte[] embeddedData = fa;
    byte[] trueTypeData;
    if (EotHeader.isEotData(fa)) {
      ByteStream eotStream = new MemoryStream(fa);
      MemoryStream fontFile = new MemoryStream();
      try {
        TrueTypeRebuilder eot = new TrueTypeRebuilder(eotStream);
        // The plain TrueType file the EOT carries (decrypted and decompressed as needed).
        eot.writeTo(fontFile);
      } finally {
        // Only the input stream is closed here; the in-memory output is read afterwards with
        // toArray.
        eotStream.close();
      }

      trueTypeData = fontFile.toArray();
    } else {
      LanguageTag vs[] = new LanguageTag[] { null };
      byte[] converted = BaseStyle.createEmbedded(fa, vs);
      LanguageTag tag = vs[0];
      trueTypeData = embeddedData;
      embeddedData = converted;
    }

    NamedBinaryValue v = null;
    if (!fontsByName.containsKey(name)) {
      // flaAttr, absAttr, textHeight and b are used only when the name is new; for a name that
      // already exists they are ignored.
      v = new NamedBinaryValue(name, flaAttr, absAttr, textHeight, b);
      fontsByName.putValue(name, v);
    } else {
      v = fontsByName.getValue(name);
    }

    if (null == v) {
      throw new NullPointerException();
    }

    if (null == trueTypeData) {
      throw new ArgumentNullException("trueTypeData");
    }

    if (!v.byteCache.containsKey(n)) {
      // All three caches are filled under the same key n, so lookupString(n) below can find the
      // digest.
      v.byteCache.putValue(n, trueTypeData);

      v.dataCache.putValue(n, embeddedData);

      // the cache key of a face is derived from a digest of its TrueType data
      HashAlgorithmBase hashAlgo = new DigestAdapter();
      String digest;
      try {
        digest = ValueConverter.toBase64String(hashAlgo.hashRange(trueTypeData, 0, trueTypeData.length));
      } finally {
        hashAlgo.dispose(true);
      }
      v.nameCache.putValue(n, digest);
    }
    String fontName = v.lookupString(n);
    // Locking on the class guards the static globalFonts map across all registry instances.
    synchronized (FontRegistry.class) {
      try {
        if (!globalFonts.containsKey(fontName)) {
          FontLoader genericFont = new FontLoader();
          ObjectHandle handle = ObjectHandle.of(trueTypeData);
          genericFont.loadFromPointer(new Guid(handle), trueTypeData.length);
          globalFonts.putValue(fontName, genericFont);
        }
      } catch (FileNotFoundException event) {
        ArrayHelper.recordFailure();
        if (dc != null) {
          StringUtils.format("Font {0} could not be loaded", name);
        }
      }
    }
    return v;
  }

}
