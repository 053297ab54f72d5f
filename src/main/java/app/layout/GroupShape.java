package app.layout;

public class GroupShape extends ShapeNode {

  public GroupShape(Document2 doc) {
    super(doc, (byte) 1);
    // Both constructors mark the same flags dirty.
    setFlagDirty(-1);
  }

  public GroupShape(Document2 doc, byte markupLanguage) {
    super(doc, markupLanguage);
    setFlagDirty(-1);
  }

  @Override
  public final boolean isVariant() {
    return isTopLevel() && kind != 1;
  }

  /**
   * Indicates whether the node can be added as a child of this node.
   */
  @Override
  public final boolean canAcceptChild(Node2 c) {
    ShapeNode childShape = c instanceof ShapeNode ? (ShapeNode) c : null;
    if (childShape == null) {
      return false;
    }
    // A different markup language throws rather than returning false.
    if (kind != childShape.kind) {
      throw new IllegalArgumentException("Cannot insert a Shape into a GroupShape with a different markup language");
    }
    // For kind 1, only node types 17 (a group, see getNodeType) and 18 are accepted, whatever the
    // geometry.
    if (kind == 1) {
      int childType = c.getNodeType();
      return childType == 17 || childType == 18;
    }

    int thisShapeType = container.getShapeKind();
    int childShapeType = childShape.container.getShapeKind();
    // Geometry type 12 on either side limits which partner types may nest.
    if (thisShapeType == 12 || childShapeType == 12) {
      if (childShapeType == 12) {
        return thisShapeType == 9 || thisShapeType == 3 || thisShapeType == 5 || thisShapeType == 6 || thisShapeType == 13;
      }

      return childShapeType == 6 || childShapeType == 13 || childShapeType == 7;
    }

    int childType = c.getNodeType();
    return childType == 17 || childType == 18;
  }

  @Override
  public int getNodeType() {
    return 17;
  }

  @Override
  public final int visitEnd(Visitor visitor) throws Exception {
    return visitor.visitGroupShapeEnd(this);
  }

  @Override
  public final int visitStart(Visitor visitor) throws Exception {
    return visitor.visitGroupShapeStart(this);
  }

  @Override
  public boolean accept(Visitor visitor) throws Exception {
    return acceptChildren(visitor);
  }

  /**
   * Ends the read of a diagram's drawing part: the group was read into the diagram carrier as the
   * current node, and is kept only as the data model's owner, so it leaves the carrier.
   */
  public final void finish() {
    if (getParentNode() != null) {
      remove();
    }
  }

  public final int getZOrder() {
    // Unboxing throws if attribute 1280 is absent.
    return (Integer) getAttribute(1280);
  }
}
