package app.layout;

import app.chart2.ByteUtil;

public final class CellValueAdapter extends LayoutNode11 {
  public ShapeNode source;

  public CellValueAdapter(ShapeNode sceneObject) {
    this.source = sceneObject;
    // Width and height are narrowed to float before packing; how the pair is laid out inside value
    // is up to ByteUtil.packFloats.
    this.value = ByteUtil.packFloats((float) this.source.getWidth(), (float) this.source.getHeight());
  }

  @Override
  public final int getType() {
    return this.source.getVisibleMode();
  }

  @Override
  public final double getExtent() throws Exception {
    super.finishLayout();
    // Casts value to int and reinterprets those bits as a float, unlike getSize, which converts
    // the whole value.
    return Float.intBitsToFloat((int) this.value);
  }

  @Override
  public final double getSize() throws Exception {
    super.finishLayout();
    return ByteUtil.toDouble(this.value);
  }

  @Override
  public final boolean isHorizontal() {
    // Any nonzero linked shape id makes this true.
    return this.source.getLinkedShapeId() != 0;
  }

  @Override
  public final boolean isCentered() throws Exception {
    return isEmptyNode(this.source);
  }

  @Override
  public final boolean isSpaced() {
    return this.source.isPicture();
  }

  @Override
  public final boolean isScript() {
    return true;
  }

  @Override
  public final boolean isStretchy() {
    // A source that is not a DrawingShape, or has no container, is never stretchy. Only shape kind 7
    // is.
    DrawingShape rObject = (DrawingShape) (!DrawingShape.class.isInstance(this.source) ? null : this.source);
    if (rObject == null) {
      return false;
    }
    return rObject.container != null && rObject.container.getShapeKind() == 7;
  }

  @Override
  public final boolean isBreakable() {
    // Same type and container check as isStretchy, but here container kinds 6 and 13 qualify.
    DrawingShape rObject = (DrawingShape) (!DrawingShape.class.isInstance(this.source) ? null : this.source);
    if (rObject == null) {
      return false;
    }
    return rObject.container != null && (rObject.container.getShapeKind() == 6
        || rObject.container.getShapeKind() == 13);
  }

  @Override
  public final boolean isLimit() {
    return false;
  }

  @Override
  public final boolean isFixed() {
    return this.source.getProps().isLocked();
  }

  @Override
  public final Node2 getNode() {
    return this.source;
  }

  @Override
  public final void attachTo(SpannedNode spannedNode) {
    // Only the inherited box field is set; no other state changes.
    this.box = spannedNode;
  }

  @Override
  public final boolean isMovable() {
    // Movable only while the source's attributes report a count7 of zero.
    return this.source.attributes.getCount7() == 0;
  }

  @Override
  public final String getText() {
    return this.source.getHyperlink();
  }

  @Override
  public final String getKind() {
    return this.source.getSourcePath();
  }
}
