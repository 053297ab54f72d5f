/*
 * Holds one dash choice as an index and applies it to a ByteSource. apply sends indices 0 to 4 to
 * setDashStyle with the same number, sends indices 5 to 10 to setDashPattern with one of the
 * static patterns, and throws for any other index. copyOf, equals and hashCode depend only on
 * dashIndex.
 */
package app.layout;

import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;

public final class DashStyle extends Command
{
  /**
   * apply passes these arrays themselves, not copies, so every DashStyle shares them; changing an
   * element alters that pattern for all of them.
   */
  public static float[] dashDot = new float[] { 4, 3, 1, 3 };
  public static float[] dash = new float[] { 4, 3 };
  public static float[] sysDot = new float[] { 1, 3 };
  public static float[] lgDashDot = new float[] { 8, 3, 1, 3, 1, 3 };
  public static float[] sysDashDot = new float[] { 8, 3, 1, 3 };
  public static float[] sysDash = new float[] { 8, 3 };

  /** Selects the dash applied by {@link #apply}. */
  public int dashIndex = 0;

  public DashStyle()
  {

  }

  @Override
  public final void apply(ByteSource target)
  {
    // Example: dashIndex 7 sends sysDash {8, 3}, while dashIndex 11 or -1 reaches the default case
    // and throws.
    switch (dashIndex)
    {
      case 0:
        target.setDashStyle(0);
        break;
      case 1:
        target.setDashStyle(1);
        break;
      case 2:
        target.setDashStyle(2);
        break;
      case 3:
        target.setDashStyle(3);
        break;
      case 4:
        target.setDashStyle(4);
        break;
      case 5:
        target.setDashPattern(sysDot);
        break;
      case 6:
        target.setDashPattern(dash);
        break;
      case 7:
        target.setDashPattern(sysDash);
        break;
      case 8:
        target.setDashPattern(dashDot);
        break;
      case 9:
        target.setDashPattern(sysDashDot);
        break;
      case 10:
        target.setDashPattern(lgDashDot);
        break;
      default:
        throw new IllegalArgumentException();
    }
  }

  @Override
  public final Command copyOf()
  {
    DashStyle copy = new DashStyle();
    copy.dashIndex = dashIndex;
    return copy;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    // The cast below is reached only after isEquivalent has accepted obj.
    if (!ChartXmlWriter.isEquivalent(
      this, obj))
      return false;
    DashStyle other = (DashStyle)obj;
    return other.dashIndex == dashIndex;
  }

  @Override
  public final int hashCode()
  {
    // Example: dashIndex 5 hashes to 4, and dashIndex 0 hashes to 1.
    return dashIndex ^ 1;
  }

  @Override
  public final int getKind()
  {
    return 1;
  }
}
