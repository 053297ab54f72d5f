package app.codec2;

import java.util.ArrayList;

/**
 * Represents a single layout container.
 */
public final class LayoutNode
{
  /**
   * Child tables.
   */
  public ArrayList<TableRecord> children;

  /**
   * Parent of this node.
   */
  public LayoutNode parent;

  /**
   * Next node.
   */
  public LayoutNode next;

  public LayoutNode()
  {
    // children is never null at creation. parent and next start null.
    this.children = new ArrayList<TableRecord>();
  }

}
