package font.face;

/**
 * One glyph of a character map: the character code, the glyph's index in the font and its
 * horizontal metric in font units.
 */
public class Glyph
{
  public int code;
  public int glyphId;
  public int advanceWidth;
  public short leftSideBearing;

  public Glyph(int code, int glyphId, int advanceWidth, short leftSideBearing)
  {
    this.code = code;
    this.glyphId = glyphId;
    this.advanceWidth = advanceWidth;
    this.leftSideBearing = leftSideBearing;
  }
}
