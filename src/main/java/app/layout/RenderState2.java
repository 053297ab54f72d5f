package app.layout;

import java.util.HashMap;

import app.codec2.ErrorLogger;
import app.codec2.PathNode;

/**
 * Per-pass render state. anchors maps group elements to their path nodes.
 */
public final class RenderState2
{
  public ErrorLogger paintStyle;
  public FormulaMarker transform;

  public int depth = 0;
  public HashMap<ShapeNode, PathNode> anchors = new HashMap<ShapeNode, PathNode>();

  public int generation = 0;

  /**
   * The 3-D effects mode of the pass: 1 draws bevels and outlines text with the full painter, 0
   * (the default, as no loader sets it) uses the simple one.
   */
  public int kind;
}
