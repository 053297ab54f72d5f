package app.layout;

import app.chart2.ByteUtil;

/**
 * Base class for operators that combines the results of one or more child
 * transformers.
 * 
 * 
 */
public abstract class CompositeEvaluator implements Transformer2 {
  @Override
  public final AbstractValueNode transform(ObjectPool env) throws Exception {
    // The child count is checked before any child runs. An out-of-range count returns a syntax
    // error.
    if (children.items.size() < minChildren() || children.items.size() > maxChildren())
      return BookmarkError.syntaxError();

    NodeList params = new NodeList();
    for (Transformer2 c : children) {
      // Children are transformed with the same environment, env.
      AbstractValueNode rv = c.transform(env);
      // The width check comes first. A kind 6 result turns into an undefined-bookmark error
      // carrying its string unless stopsOnError is true.
      if (rv.getWidth() && !allowsFailure()) {
        return rv;
      } else if (rv.isBlockLike() == 6 && !stopsOnError()) {
        return BookmarkError.undefinedBookmark(rv.readString());
      }
      ByteUtil.append(params.items, rv);
    }
    // combine receives the child results in child order.
    return combine(params);
  }

  public abstract AbstractValueNode combine(NodeList params);

  /**
   * Returns the maximum number of children for this transformer.
   */
  public abstract int maxChildren();

  /**
   * Returns the minimum number of children for this transformer.
   */
  public abstract int minChildren();

  /**
   * Returns whether failing child results are combined instead of being
   * returned at once.
   */
  public boolean allowsFailure() {
    return false;
  }

  /**
   * Returns whether child results of kind 6 are combined instead of being
   * turned into an error.
   */
  public abstract boolean stopsOnError();

  public ElementCollection children = new ElementCollection();

  public boolean isRequired() {
    return false;
  }

}
