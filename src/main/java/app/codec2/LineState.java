package app.codec2;

/**
 * Mutable per-line layout state. Only context and vertical are set by the constructor.
 */
public class LineState {
  public Bitmap2 context;
  public float fontSize = 10.0F;
  public float spacing = 1.0F;
  public float baseline;
  public boolean vertical;
  public int leftMargin = 0;
  public int indent = 0;
  public int alignment = 0;
  public int lineCount = 0;
  /** As a custom line end: 0 a path, 1 an adjustable arrow; and the caps and join of its stroke. */
  public int kind, joinStyle, startCap, endCap, dashCap;

  public LineState(Bitmap2 context, boolean vertical) {
    this.context = context;
    this.vertical = vertical;
  }
}
