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
}
