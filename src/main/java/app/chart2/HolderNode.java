/*
 * Abstract ParentProvider that stores the parent it is given and, during construction, builds a
 * ColorScheme holder bound to itself. Subclasses must also supply createHolder.
 */
package app.chart2;

abstract public class HolderNode implements ParentProvider {

 public static final ColorScheme EMPTY_HOLDER = new ColorScheme(null);

 public ParentProvider parent;

 public ColorScheme holder;

 public HolderNode(ParentProvider _parent) {
  super();
  parent = _parent;
  holder = new ColorScheme(this);
 }

 abstract public ColorScheme createHolder();

 @Override
 public ParentProvider getParent() {
  return parent;
 }
}
