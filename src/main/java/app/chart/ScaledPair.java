/*
 * Tree node carrying a scale (default 1) and offset; attach copies both from another ScaledPair.
 */
package app.chart;

public class ScaledPair extends TreeNode
{
  public int scale = 1;
  public int offset =0;

  @Override
  public void attach(TreeNode node)
  {
    ScaledPair other = (ScaledPair)node;
    this.scale = other.scale;
    this.offset = other.offset;
  }

  @Override
  public int size() { return 3; }
}
