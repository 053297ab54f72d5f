/*
 * Container record built with type code 61443. Its shape record is the extension of its first
 * child, which must be an ExtensionAccessor.
 */
package app.layout;

public class ChartRecord extends ChildContainer {
  public ChartRecord() {
    super(61443);
  }

  public final ShapeRecord2 getSeriesValue() {
    return ((ExtensionAccessor)super.children.get(0)).getExtension();
  }

  /** The group's own shape record. */
  public final ShapeRecord2 getShapeRecord() {
    return getSeriesValue();
  }
}
