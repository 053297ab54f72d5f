package app.codec2;

public final class ColorWidget extends BitmapPainter {

  /**
   * Only sets the color on the inherited paint; everything else comes from BitmapPainter.
   */
  public ColorWidget(int color) {
    paint.setColor(color);
  }

}
