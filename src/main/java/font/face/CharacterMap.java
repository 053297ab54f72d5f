/*
 * Holds a font's glyphs keyed by character code and resolves codes to glyphs, falling back to
 * notdefGlyph and then to the space glyph. For symbolic maps, a missed lookup is retried with the
 * code shifted by 61440 up or down.
 */
package font.face;

import app.collections2.LookupMap;
import app.text.Disposable;
import com.aspose.slides.exceptions.InvalidOperationException;

public class CharacterMap
{
  public final LookupMap<Integer, Glyph> glyphs = new LookupMap<Integer, Glyph>();
  public boolean symbolic;
  public Glyph notdefGlyph;
  
  public final Glyph getGlyphById(int glyphId)
  {
    // Lookup by glyph id is a linear scan over every stored glyph. When none matches, the default
    // glyph is returned instead of null, which can throw if there is no notdef or space glyph.
    LookupMap.ValueCollection.ValueIterator iterator = new LookupMap.ValueCollection.ValueIterator<>(glyphs);
    try
    {
      while (iterator.hasNext())
      {
        Glyph glyph = (Glyph) iterator.next();
        if (glyph.glyphId == glyphId)
          return glyph;
      }
    }
    finally
    {
      if (Disposable.class.isInstance(iterator))
        iterator.dispose();
    }
    
    return getDefaultGlyph();
  }
  
  public CharacterMap(boolean symbolic)
  {
    this.symbolic = symbolic;
  }
  
  public final Glyph getGlyphByCode(int code)
  {
    Glyph[] found = { null };
    if (glyphs.tryGetValue(code, found))
      return found[0];
    if (symbolic)
    {
      // Example: code 61505 lies in this range and is retried as 61505 - 61440 = 65. Code 65,
      // outside the range, is retried as 65 + 61440 = 61505.
      if (code >= 61472 && code <= 61695) // marked PUA range
      {
        char c = (char)code;
        glyphs.tryGetValue((c >= '\uf020' && c <= '\uf0ff') ? (int)(char)(code - 61440) : (int)c, found);
      }
      else
      {
        glyphs.tryGetValue((int)(char)(code + 61440), found);
      }
      return found[0];
    }
    return null;
  }
  
  public final Glyph getDefaultGlyph()
  {
    if (notdefGlyph != null)
      return notdefGlyph;
    Glyph g = getGlyphByCode(' ');
    if (g == null)
      throw new InvalidOperationException("Cannot find a glyph for this character code.");
    return g;
  }
  
  public final Glyph getGlyphOrDefault(int code)
  {
    Glyph g = getGlyphByCode(code);
    if (g != null)
      return g;
    return getDefaultGlyph();
  }
};
