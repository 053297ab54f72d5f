/*
 * Serves as the abstract base for drawable objects that carry an integer flags field, can be
 * copied and are applied to an element. Every static factory here returns a new ValueExpression
 * that holds the transparent color.
 */
package app.codec2;

public abstract class GraphicsObject implements Cloneable {

  public int flags;

  public GraphicsObject(int flags) {
    this.flags = flags;
  }

  public static GraphicsObject createDefault() {
    return new ValueExpression(ColorRef.Transparent);
  }

  public GraphicsObject copy() {
    try {
      // The copy comes from clone(), and the checked exception is rethrown unchecked.
      return (GraphicsObject) clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public abstract void apply(Element2 objectTable) throws Exception;

  public boolean isClipped() {
    return false;
  }

  /** The paint that draws nothing: transparent. */
  public static GraphicsObject createEmpty() {
    return createDefault();
  }

  public static GraphicsObject empty() {
    return createDefault();
  }

  public static GraphicsObject transparentColor() {
    return createDefault();
  }
}
