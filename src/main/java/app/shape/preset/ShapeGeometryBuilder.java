/*
 * build makes a new style from a base style and three override selectors. The runtime type of each
 * selector decides whether the fill, opacity and line ends are kept from the base or replaced. A
 * selector of any other type ends the build with NotImplementedException.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.NotImplementedException;

public abstract class ShapeGeometryBuilder extends ShapeGroup {
  public final Copyable owner;
  public final PathCopyable geometry;
  public final CopyableValue scale;
  public final CopyableShape fill;
  public final ShapeStyle target;
  
  public ShapeGeometryBuilder(Copyable owner,
                              PathCopyable geometry,
                              CopyableValue scale,
                              CopyableShape fill,
                              ShapeStyle target) {
    this.owner = owner;
    this.geometry = geometry;
    this.scale = scale;
    this.fill = fill;
    this.target = target;
  }
  
  /** Copies the target style and applies the fill, opacity and line end overrides to the copy. */
  public ShapeStyle build() {
    ShapeGeometryBuilder other = this;
    ShapeStyle target = other.target;
    // A null base style throws before anything is copied.
    if (target == null) {
      throw new NullPointerException();
    }
    
    ShapeStyle result = new ShapeStyle(target);
    
    PathCopyable node1 = other.geometry;
    Duplicable node;
    // A CloneableShape geometry keeps a copy of the base fill, while a ColorFormat builds a new
    // fill from its source.
    if (node1 instanceof CloneableShape) {
      node = target.fill.copy();
    } else if (node1 instanceof ColorFormat) {
      node = new ColorFill(((ColorFormat) node1).source);
    } else {
      throw new NotImplementedException();
    }
    
    result.setFill(node);
    
    CopyableValue node2 = other.scale;
    double opacity;
    if (node2 instanceof ShapeClone) {
      opacity = target.opacity;
    } else if (node2 instanceof AdjustValue) {
      // An AdjustValue scales the base opacity by value/100000, so 50000 turns 0.8 into 0.4; a
      // PositiveScale replaces the opacity outright.
      opacity = target.opacity * ((AdjustValue) node2).value / 100000.0;
    } else if (node2 instanceof PositiveScale) {
      opacity = ((PositiveScale) node2).value;
    } else {
      throw new NotImplementedException();
    }
    result.setOpacity(opacity);
    
    CopyableShape lineEnds = other.fill;
    ConfigRecord node3;
    if (lineEnds instanceof PrototypeShape) {
      node3 = target.startArrow;
    } else if (lineEnds instanceof FillFormatHolder) {
      node3 = ((FillFormatHolder) lineEnds).record;
    } else {
      throw new NotImplementedException();
    }
    
    // The single chosen record is applied to both caps and both arrows.
    result.setStartCap(node3);
    
    result.setEndArrow(node3);
    result.setStartArrow(node3);
    result.setEndCap(node3);
    
    return result;
  }
}
