/*
 * Bundles a font face with a FontSubsetter built from it (both flags false) and a glyph cache that
 * stays null until a caller assigns one.
 */
package app.chart2;

import app.collections2.LookupMap;
import font.tables2.FontFace;
import font.tables2.FontSubsetter;
import font.tables2.GlyphState;

public class SlideRenderState
{
  public FontFace context;
  public FontSubsetter layout;
  public LookupMap<Integer, GlyphState> cache;

  public SlideRenderState(FontFace context)
  {
    this.context = context;
    this.layout = new FontSubsetter(context, false, false);
  }
}
