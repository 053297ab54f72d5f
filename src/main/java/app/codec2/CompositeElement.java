/*
 * Abstract tree node that owns an ordered list of child PathNodes and sets each added or inserted
 * child's parent to itself. Visitors pass through it to each child in list order. copy builds a
 * deep copy by cloning this node and then giving the clone its own list of copied, reparented
 * children.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public abstract class CompositeElement extends PathNode implements Cloneable
{
  public ArrayList<PathNode> children = new ArrayList<PathNode>();

  @Override
  public Object cloneNode()
  {
    try
    {
      return this.clone();
    }
    catch(java.lang.CloneNotSupportedException ex)
    {
      throw new IllegalStateException(ex);
    }
  }

  @Override
  public void accept(ElementVisitor visitor) throws Exception
  {
    // Forwards the visitor to each child in list order; the composite itself gets no callback
    // here.
    for(PathNode child : this.children)
    {
      child.accept(visitor);
    }
  }

  @Override
  public PathNode copy()
  {
    return this.cloneTree(true);
  }

  public final int childCount()
  {
    return this.children.size();
  }

  public final void removeChild(int i)
  {
    // Checks the range itself, so a bad index raises IllegalArgumentException instead of
    // ArrayList's IndexOutOfBoundsException.
    if(i < 0 || i >= this.children.size())
    {
      throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
    }
    this.children.remove(i);
  }

  public final PathNode getChild(int i)
  {
    return this.children.get(i);
  }

  public final CompositeElement cloneTree(boolean recursive)
  {
    CompositeElement pathNode = (CompositeElement)this.cloneNode();
    ArrayList<PathNode> newList;

    if(recursive)
    {
      newList = new ArrayList<PathNode>();
      for(int index = 0; index < this.children.size(); index++)
      {
        PathNode child = this.children.get(index);
        child = child.copy();
        // Reparents the copy so it points at the new node, not the original.
        child.parent = pathNode;
        newList.add(index, child);
      }
    }
    else
    {
      newList = new ArrayList<PathNode>();
    }

    // The clone from cloneNode may still refer to this node's list, and a fresh list keeps edits
    // to either tree apart; with recursive false the clone starts with no children.
    pathNode.children = newList;
    return pathNode;
  }

  public final int indexOfChild(PathNode child)
  {
    return this.children.indexOf(child);
  }

  public final void addChild(PathNode child)
  {
    child.parent = this;
    ByteUtil.appendItem(this.children, child);
  }

  public final void insertChild(int index, PathNode item)
  {
    item.parent = this;
    this.children.add(index, item);
  }

  public final <T extends PathNode> void insertChildren(int index, Iterable<T> collection)
  {
    for(T item : collection)
    {
      this.insertChild(index, item);
      // Advancing the index keeps the collection's order: inserting a, b at 1 into x, y gives x,
      // a, b, y.
      index = index + 1;
    }
  }

  public final <T extends PathNode> void addChildren(Iterable<T> collection)
  {
    for(T item : collection)
    {
      this.addChild(item);
    }
  }

  public final <T extends PathNode> void addChildrenArray(T[] elements)
  {
    for(T item : elements)
    {
      this.addChild(item);
    }
  }
}
