/*
 * Hosts one SliceNode child built from the given SeriesBuilder, with its slices laid out over 0 to
 * 360 degrees. measure scales the size uniformly and then measures, arranges and places the child
 * with it, and arrange centers the child in the parent.
 */
package app.chart2;

public class ArcLayout extends AxisElement
{
  @Override
  public void measure(Size2F size)
  {
    ScaledPoint scaled = ((ScaledPoint)size).scaleUniform();
    this.arc.measure(scaled);
    this.arc.arrange(scaled);
    this.arc.place(scaled);
  }

  /**
   * Centers the arc within the parent element.
   *
   * @param parentSize The size of parent element.
   */
  @Override
  public void arrange(Size2F parentSize)
  {
    float innerWidth = parentSize.width - this.arc.width;
    float innerHeight = parentSize.height - this.arc.height;
    this.arc.offsetX = innerWidth / 2.0F;
    this.arc.offsetY = innerHeight / 2.0F;
  }

  public ArcLayout(SeriesBuilder builder)
  {
    this.arc = new SliceNode(builder);
    addChild(this.arc);
    this.arc.layoutSlices(0, 360.0D);
  }

  public SliceNode arc;
}
