/*
 * Provides hashing and equality for dimension data keys over the same fourteen fields. Both
 * methods use the same field order. Equality delegates to float, double and nullable helpers, and
 * hashing uses matching float and double hash helpers, so keys that compare equal can share hash
 * buckets.
 */
package app.chart2;

import app.wmf.math.ValueConverter;
import app.media.chunks.ArrayHelper;

public class ElementKeyComparer extends Equivalence {

  /**
   * Shared instance; the comparer keeps no state of its own.
   */
  public static final ElementKeyComparer INSTANCE = new ElementKeyComparer();

  @Override
  public int hashCode(Object object) {
    DimensionData key = (DimensionData) object;
    // Each step adds the next field's hash to the running value and multiplies by the same
    // constant, so the field order shapes the result. The seed subtraction applies only to the
    // first field, and int overflow wraps as Java defines.
    int hash = (ValueConverter.hashFloat(key.getPadding()) - 324743029) * 486187739;
    hash = (ValueConverter.hashFloat(key.getWeight()) + hash) * 486187739;
    hash = (ValueConverter.hashFloat(key.getSize()) + hash) * 486187739;
    hash = (ValueConverter.hashFloat(key.getMargin()) + hash) * 486187739;
    hash = (ValueConverter.hashFloat(key.getLineWidth()) + hash) * 486187739;
    hash = (ValueConverter.hashDouble(key.getOffset()) + hash) * 486187739;
    hash = (ValueConverter.hashFloat(key.getAlpha()) + hash) * 486187739;
    hash = (ValueConverter.hashDouble(key.getScale()) + hash) * 486187739;
    byte mode = key.getMode();
    // The mode byte is mixed with itself shifted left by 8; for example mode 1 adds 1 ^ 256 = 257
    // before the multiply.
    hash = (hash + (mode ^ mode << 8)) * 486187739;
    hash = (ValueConverter.hashDouble(key.getAngle()) + hash) * 486187739;
    hash = (ValueConverter.hashDouble(key.getRatio()) + hash) * 486187739;
    // The enabled flag adds 1 or 0 before the multiply.
    hash = ((key.isEnabled() ? 1 : 0) + hash) * 486187739;
    hash = (ValueConverter.hashDouble(key.getSpacing()) + hash) * 486187739;
    // Depth is added last, with no final multiply.
    return ValueConverter.hashDouble(key.getDepth()) + hash;
  }

  @Override
  public boolean equals(Object object, Object object2) {
    DimensionData key1 = (DimensionData) object;
    DimensionData key2 = (DimensionData) object2;
    // Fields are compared in the order they are hashed, and the chain stops at the first mismatch.
    return ArrayHelper.equalsFloat(key1.getPadding(), key2.getPadding())
            && ArrayHelper.equalsFloat(key1.getWeight(), key2.getWeight())
            && ArrayHelper.equalsFloat(key1.getSize(), key2.getSize())
            && ArrayHelper.equalsFloat(key1.getMargin(), key2.getMargin())
            && ArrayHelper.equalsFloat(key1.getLineWidth(), key2.getLineWidth())
            && ArrayHelper.equalsDouble(key1.getOffset(), key2.getOffset())
            && ArrayHelper.equalsFloat(key1.getAlpha(), key2.getAlpha())
            && ArrayHelper.equalsDouble(key1.getScale(), key2.getScale())
            && key1.getMode() == key2.getMode()
            && ArrayHelper.equalsDouble(key1.getAngle(), key2.getAngle())
            && ArrayHelper.equalsDouble(key1.getRatio(), key2.getRatio())
            && ArrayHelper.equalsNullable(key1.isEnabled(), key2.isEnabled())
            && ArrayHelper.equalsDouble(key1.getSpacing(), key2.getSpacing())
            && ArrayHelper.equalsDouble(key1.getDepth(), key2.getDepth());
  }

}
