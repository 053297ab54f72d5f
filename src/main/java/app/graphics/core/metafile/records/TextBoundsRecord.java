/*
 * Record with bounds, a graphics mode, two float scales and one GlyphRun; equality, hashing and
 * the text form each combine these with the header, and the text form renders the mode through the
 * GraphicsMode enum formatter.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import gdi.constants2.GraphicsMode;
import app.font.struct.GlyphRun;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class TextBoundsRecord
  extends RecordBase
{
  public BoundingBox bounds;
  public long graphicsMode;
  public float exScale;
  public float eyScale;
  public GlyphRun textEmr;

  public TextBoundsRecord(RecordHeader header)
  {
    super(header);
  }

  @Override
  public boolean equals(Object obj)
  {
    boolean isNull = ValueConverter.referenceEquals(null, obj);
    boolean result = false;
    if (isNull)
      return false;
    if (ValueConverter.referenceEquals(this, obj))
      return true;
    if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
      return false;
    TextBoundsRecord other = (TextBoundsRecord)obj;
    // Scales use ValueConverter.floatEquals, while bounds and textEmr use
    // ValueConverter.objectsEqual.
    if ((super.equalsFields(other)) && (ValueConverter.objectsEqual(this.bounds, other.bounds)) && (this.graphicsMode == other.graphicsMode) && (ValueConverter.floatEquals(this.exScale, other.exScale)) && (ValueConverter.floatEquals(this.eyScale, other.eyScale)) && (ValueConverter.objectsEqual(this.textEmr, other.textEmr)))
      result = true;
    else
      result = false;
    return result;
  }

  @Override
  public int hashCode()
  {
    int i = 397 * super.hashCode();
    BoundingBox bounds = this.bounds;
    int j;
    if (bounds != null)
      j = bounds.hashCode();
    else
      j = 0;
    long graphicsMode = this.graphicsMode;
    // Only the low 32 bits of graphicsMode enter the hash.
    int k = (397 * (i ^ j) ^ (int)graphicsMode) * 397;
    float exScale = this.exScale;
    int m = (k ^ ValueConverter.floatHashCode(exScale)) * 397;
    float eyScale = this.eyScale;
    // exScale and eyScale are folded in separately, each followed by a multiply by 397, so their
    // order matters.
    int n = (m ^ ValueConverter.floatHashCode(eyScale)) * 397;
    GlyphRun textEmr = this.textEmr;
    int i1;
    if (textEmr != null)
      i1 = textEmr.hashCode();
    else
      i1 = 0;
    // A null textEmr adds 0 to this final XOR.
    return n ^ i1;
  }

  @Override
  public String toString()
  {
    // Scales are boxed with Float.valueOf; the labels IGraphicsMode and WEmrText show graphicsMode
    // and textEmr.
    return StringUtils.format("{0}, Bounds: {1}, IGraphicsMode: {2}, ExScale: {3}, EyScale: {4}, WEmrText: {5}", super.toString(), this.bounds, EnumFormatter.formatEnum(GraphicsMode.class, this.graphicsMode), Float.valueOf(this.exScale), Float.valueOf(this.eyScale), this.textEmr);
  }
}
