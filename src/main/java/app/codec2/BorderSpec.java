/*
 * Holds a pair of line-end styles together with a weight and a scale, as a plain mutable value.
 */
package app.codec2;

public final class BorderSpec {
  public LineEndStyle outerBorder;
  public LineEndStyle innerBorder;
  public int weight;
  public float scale;

  /**
   * Defaults give fresh outer and inner styles, a weight of 1 and a scale of 0.75.
   */
  public BorderSpec() {
    LineEndStyle lineendstyle1 = new LineEndStyle();
    LineEndStyle lineendstyle2 = new LineEndStyle();
    this.outerBorder = lineendstyle1;
    this.innerBorder = lineendstyle2;
    this.weight = 1;
    this.scale = 0.75F;
  }

  public BorderSpec(LineEndStyle outerBorder, LineEndStyle innerBorder, int weight, float scale) {
    this.outerBorder = outerBorder;
    this.innerBorder = innerBorder;
    this.weight = weight;
    this.scale = scale;
  }
}
