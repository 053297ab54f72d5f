/*
 * Holds logical font attributes and reports its record kind as 6. setType stores the index and
 * count reads it back. getScale derives a horizontal scale from two packed sizes, and setFontName
 * normalises a face name and maps its alias.
 */
package app.codec2;

public final class FontStyle implements Typed {
  public boolean bold;
  public int charset;
  public int family;
  public String fontName;
  public int index;
  public boolean italic;
  public int pitch;
  public boolean strikeout;
  public int weight;
  public boolean useFallback;
  public TextEncoding encoding;
  public boolean vertical;
  public int scaleMode;
  public int style;
  public int height;
  public int width;
  public int escapement;
  public boolean underline;

  /**
   * Only useFallback comes from the caller. Numeric fields start at zero, so scaleMode 0 lets
   * getScale compute a real scale.
   */
  public FontStyle(boolean alter) {
    this.useFallback = alter;
    this.weight = 0;
    this.charset = 0;
    this.pitch = 0;
    this.family = 0;
    this.bold = false;
    this.italic = false;
    this.strikeout = false;
    this.encoding = TextEncoding.forCodePage(0);
    this.fontName = "Microsoft Sans Serif";
  }

  @Override
  public final void setType(int value) {
    this.index = value;
  }

  @Override
  public final int count() {
    return this.index;
  }

  @Override
  public final int getType() {
    return 6;
  }

  public final float getScale(RenderOptions transTable, Metafile metaFile) {
    // Any non-zero scaleMode turns scaling off.
    if (this.scaleMode != 0) return 1f;
    // Each packed long holds one int in its high 32 bits and one in its low 32 bits, and each
    // ratio is high divided by low. For example, bounds 200/100 give 2 and a target of 300/100
    // gives 3, so the scale is 1.5. Results within 0.05 of 1 snap to exactly 1.
    float v1 = (float) (int) (metaFile.bounds.getRaw() >>> 32) / (int) metaFile.bounds.getRaw();
    float v2 = (float) (int) (transTable.targetSize >>> 32) / (int) transTable.targetSize;
    float scaleX = v2 / v1;
    if (MathUtil2.nearlyEquals(1f, scaleX, 0.05f)) scaleX = 1f;
    return scaleX;
  }

  public final void setFontName(String value) {
    String name = StreamUtil.normalize(value);
    // A leading '@' is removed and sets vertical, so "@Arial" is mapped as "Arial". vertical is
    // never cleared here.
    if (name.startsWith("@")) {
      name = StringUtils2.stripLeadingChar(name, '@');
      this.vertical = true;
    }

    this.fontName = FontHelper.mapFontAlias(name);
  }
}
