/*
 * A layout node visited only when it has an element, whose packed position is derived once from
 * its span.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;

public final class CachedLengthShape extends TextNodeState {
  public CachedLengthShape(LayoutPart2 part) {
    super(part, null);
  }

  @Override
  public void layout(ProtocolVisitor visitor) throws Exception {
    if (element != null) {
      visitor.visitCachedLengthShape(this);
    }
  }

  // Computed on first use and cached afterwards
  @Override
  public long packPosition() throws Exception {
    if (!timeSet) {
      // Start X and computed left are packed into one long before scaling.
      cachedTime = FontUtils.scalePoint(ByteUtil.combineInts(getSpan().getStartX(), getSpan().computeLeft()));
      timeSet = true;
    }
    return cachedTime;
  }
}
