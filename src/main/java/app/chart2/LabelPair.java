/*
 * Holds a source label and a target label with a font metrics kind. The target wins when it is
 * set, and toString shows one name when the two match, otherwise "source => target".
 */
package app.chart2;

import app.draw.text.FontMetrics;
import app.text.StringUtils;

public class LabelPair
{
  public final FontMetrics kind;

  public final String source;

  public final String target;

  public LabelPair(FontMetrics kind, String source, String target) {
    this.kind = kind;
    this.source = source;
    this.target = target;
  }

  public final String getLabel() {
    // A null target falls back to source.
    return this.target == null ? this.source : this.target;
  }

  @Override
  public String toString() {
    return StringUtils.equalsNullSafe(this.source, this.target) ? this.source
        : StringUtils.format("{0} => {1}", new Object[] { this.source, this.target });
  }

}
