/*
 * A tree element of node type 15. On accept it calls visitToggleElement and reports whether Node2
 * treats the visitor's result as a continue.
 */
package app.layout;

import app.codec2.DateTime;

public final class ToggleElement extends ElementBase3
{
  public ToggleElement(Document2 tree, int childCount, String id, String name,
    DateTime modified, int num)
  {
    super(tree, childCount, id, name, modified, num);
  }

  @Override
  public final boolean accept(Visitor visitor) throws Exception
  {
    return Node2.isContinueAction(visitor.visitToggleElement(this));
  }

  @Override
  public final int getNodeType()
  {
    return 15;
  }
}
