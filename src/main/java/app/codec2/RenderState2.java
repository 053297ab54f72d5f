/*
 * Mutable holder for a box, paint metrics and shading. It starts with an empty box and null paint
 * and shading.
 */
package app.codec2;

public class RenderState2 {

  public FloatRect box;

	public TextMetrics paint;

  public ByteScale shading;

  /** Creates a new instance.
   */
  public RenderState2() {
    this.box = FloatRect.EMPTY;
    this.paint = null;
  }
}
