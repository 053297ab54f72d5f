/*
 * Pairs start and end tree nodes with a location starting at (0, 0).
 */
package app.codec2;

public final class TextPosition {
  public TreeNode start;
  public TreeNode end;
  public LongPoint location = new LongPoint(0L, 0L);
}
