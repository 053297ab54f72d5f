/*
 * Visits only items whose kind shares no bits with flagMask. The mask starts at 32768 (bit 15), so
 * kind 32769 is skipped and kind 1 is visited.
 */
package app.layout;

import app.codec2.BoundsCalculator;
import app.codec2.VisitFilter;

public final class HiddenFlagFilter extends BoundsCalculator {
  public int flagMask;

  public HiddenFlagFilter() {
    this.flagMask = 32768;
  }

  @Override
  public final boolean shouldVisit(VisitFilter item) {
    return (item.kind & this.flagMask) == 0;
  }
}
