package app.codec2;

public final class ColorWidget extends AxisValues {

  /**
   * Only sets the color on the inherited paint; everything else comes from AxisValues.
   */
  public ColorWidget(int color) {
    paint.setColor(color);
  }

}
