/*
 * Holds a fill description. fillType selects which sub-format, gradientFormat, pictureFormat or
 * patternFormat, applies, and equals also compares patternType for types 2 and 3. Setters bump a
 * version counter that getVersion sums with the sub-formats' versions to detect any change.
 * setEffectLevel also drops the cached visibility so isFillVisible recomputes it.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.Nullable2;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class FillFormat3 implements MutableStyle, VersionedNode
   {
  /**
   * Built by the no-argument constructor; the four-argument constructor copies its fillType and
   * patternType, both -1.
   */
  public static final FillFormat3 DEFAULT;
  public Nullable2<Boolean> visibleCache = new Nullable2<Boolean>();
  public ParentProvider parent;
  public final ColorFormat3 gradientFormat;
  public final GradientFill pictureFormat;
  public final PatternFormat patternFormat;
  public TableOwner cachedSdFormat;
  public byte fillType;
  public byte patternType;
  public long version;

    @Override
    public final TableOwner getSheet() {
        // Resolves the owner from parent once and caches it; a null result is not cached, so the
        // next call resolves again.
        if (cachedSdFormat == null) {
            TableOwner[] sht = {cachedSdFormat};
            MathUtil.resolveOwner(TableOwner.class, parent, sht);
            cachedSdFormat = sht[0];
        }

        return cachedSdFormat;
    }

    @Override
    public final ParentProvider getParent()
    {
        return parent;
    }


    @Override
    public final ParagraphFormat getStyle() {
              return gradientFormat;
    }


    @Override
    public final ColorSource getLineStyle() {
              return pictureFormat;
    }

    @Override
    public final byte isEnabled() {
              return patternType;
    }

    @Override
    public final byte getLevel() {
              return fillType;
    }

    /** The fill type, as getLevel. */
    @Override
    public final byte getTransparency() {
        return getLevel();
    }

    @Override
    public final ValueSlot getBorders() {
        return patternFormat;
    }

    @Override
    public final void setEffectLevel(byte newValue)
    {
        fillType = newValue;
        bumpVersion();
        // Visibility depends on fillType, so a fresh Nullable2 built without a value replaces the
        // cache and the next isFillVisible call recomputes it.
        visibleCache = new Nullable2();
    }

    @Override
    public final void setTransparency(byte newValue)
    {
        // patternType does not affect isFillVisible, so the cached visibility is kept.
        patternType = newValue;
        bumpVersion();
    }

    public final void bumpVersion()
    {
        version += 1L;
    }

    @Override
    public final long getVersion()
    {
        // Each term is masked to 32 bits and the running sum wraps modulo 2^32; for example an own
        // version of 0xFFFFFFFF plus sub-versions 1, 0 and 0 gives 0.
        return (((version & 0xFFFFFFFFL) + (gradientFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (pictureFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (patternFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    @Override
    public boolean equals(Object other) {
        MutableStyle o2 = ObjectConverter.castOrNull(other, MutableStyle.class);

        if (o2 == null) return false;
        if (fillType != o2.getLevel()) return false;

        // Fill types other than 1, 2 and 3 match on fillType alone.
        switch (fillType) {
        case 1:
              return gradientFormat.equals(o2.getStyle());

        case 2:
              return pictureFormat.equals(o2.getLineStyle()) && (
                patternType == o2.isEnabled());

        case 3:
              return patternFormat.equals(o2.getBorders()) && (
                patternType == o2.isEnabled());
        }

        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Example: fillType 1 with alpha 128 gives true, fillType 1 with alpha 255 gives false,
     * fillType 0 or -1 gives false, and any fillType from 2 up gives true.
     */
    public boolean isFillVisible() {
        if (!visibleCache.hasValue)
        {
            Nullable2<Boolean> current = new Nullable2<Boolean>(Boolean.FALSE);
            visibleCache = current;
            Nullable2<Boolean> computed;
            if (current.hasValue) {
                boolean fResult = current.getValueOrDefault(boolean.class).booleanValue();
                boolean visible = true;
                if (!fResult) {
                    byte type = fillType;
                    // A solid fill counts as visible only when it is not fully opaque
                    if (type <= 1 && (type != 1 || (gradientFormat.getColorValue().getAlpha() & 0xFF) == 255)) {
                        visible = false;
                    }
                }
                computed = new Nullable2<Boolean>(visible ? Boolean.TRUE : Boolean.FALSE);
            } else {
                computed = new Nullable2<Boolean>();
            }
            computed.copyTo(visibleCache);
        }
        return visibleCache.getValueOrThrow().booleanValue();
    }

    @Override
    public String toString() {
        switch (fillType) {
        case -1:
              return "FillFormat: NotDefined";

        case 0:
              return "FillFormat: NoFill";

        case 1:
              return StringUtils.concat("FillFormat: ", gradientFormat.toString());

        case 2:
              return "FillFormat: Gradient";

        case 3:
              return "FillFormat: Pattern";

        case 4:
              return "FillFormat: Picture";

        case 5:
              return "FillFormat: Group";
        default:
              // Fill types outside -1..5 make toString throw.
              throw new ArgumentOutOfRangeException();
        }
    }

    static {
        DEFAULT = new FillFormat3();
      }

    public FillFormat3 () {
        fillType = -1;
        patternType = -1;
        // The cache starts as a stored false, which matches what isFillVisible computes for
        // fillType -1.
        visibleCache = new Nullable2<Boolean>(Boolean.FALSE);
        gradientFormat = new ColorFormat3(this, 7);
        pictureFormat = new GradientFill(this);
        patternFormat = new PatternFormat(this);
      }

    public FillFormat3 (ParentProvider parent, ColorFormat3 gradientFormat, GradientFill pictureFormat, PatternFormat patternFormat) {
        this.parent      = parent;
        this.fillType    = DEFAULT.fillType;
        this.patternType = DEFAULT.patternType;
                    this.gradientFormat = gradientFormat;
                    this.pictureFormat  = pictureFormat;
                    this.patternFormat  = patternFormat;
                }
}
