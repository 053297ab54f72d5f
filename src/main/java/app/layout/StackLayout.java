/*
 * Lays out child boxes as a vertical stack. Children are laid out first, then placed one below
 * another with spacing between them. The box then takes the summed height and the widest width.
 * The constructor reads per-column alignment and size, a start offset and the spacing from the
 * node's visitor, whose kind (1, 9, 10 or 19) decides which settings apply. For visitor kinds 9
 * and 19, the center is then anchored to the first or the last child.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.helpers.Calculations;

public class StackLayout extends LayoutBox3 {
  public int childCount;
  public float spacing;
  public float startOffset;
  /** Each column's extent right of its alignment point (the left one is in extents). */
  public float[] gaps;
  public float[] sizes;
  public float[] extents;
  public int[] alignments = null;

  @Override
  public void layoutChildren() throws Exception {
    // Every child finishes layoutChildren before any child's layout runs.
    for (LayoutBox3 child : children) {
      child.layoutChildren();
    }
    for (LayoutBox3 child : children) {
      child.layout();
    }
  }

  @Override
  public void arrangeChildren() throws Exception {
    layoutChildren();

    // Stacking starts at the box's current height rather than at 0, and the width never shrinks
    // below the current width.
    float totalHeight = bounds.height;
    float maxWidth = bounds.width;

    for (int idx = 0; idx < children.size(); idx++) {
      LayoutBox3 child = children.get(idx);
      transform.addChild(child.transform);
      // A missing matrix is created before translating, so children without a transform matrix can
      // still be placed.
      if (child.transform.transform == null) child.transform.transform = new Matrix2();
      // Spacing goes before every child except the first. For example, with a start of 0, spacing
      // of 2 and child heights of 10 and 12, the children sit at y 0 and 12 and the total height
      // is 24.
      float offset = idx > 0 ? spacing : 0;
      totalHeight += offset;

      child.transform.transform.translate(0, totalHeight, 1);
      totalHeight += child.bounds.height;
      maxWidth = Math.max(maxWidth, child.bounds.width);
    }

    // Keeps the original x and y and replaces only the width and height.
    bounds = new FloatRect(bounds.x, bounds.y, maxWidth, totalHeight);

    appendDecoration();

    if (node.visitor.getKind() == 19 || node.visitor.getKind() == 9) {
      int anchor = (Integer)node.visitor.getValueOrDefault(15230);
      // Anchor 0 takes the first child's center. Anchor 1 measures from the bottom: with a total
      // height of 24, a last child of height 12 and a center of 4, centerOffset is 24 - (12 - 4) =
      // 16. Other anchors leave centerOffset unchanged. Both cases need at least one child.
      if (anchor == 0) {
        centerOffset = children.get(0).getCenter();
      } else if (anchor == 1) {
        LayoutBox3 lastChild = (LayoutBox3) Calculations.getFromSizeMinus(children, 1);
        centerOffset = bounds.height - (lastChild.bounds.height - lastChild.getCenter());
      }
    }
  }

  public StackLayout(RenderContext2 ctx, FormattedNode node, int count) {
    super(ctx, node);

    childCount = count;
    sizes = new float[count];
    gaps = new float[count];
    extents = new float[count];
    alignments = new int[count];

    // For kind 19, each entry maps mode 1 to 2, mode 2 to 1, mode 3 to 3 and anything else to 0.
    // Every entry gets the same size from attribute 15480. The list must not hold more entries
    // than count, since the arrays are sized by count.
    if (node.visitor.getKind() == 19) {
      VmlShapeProperties props = (VmlShapeProperties) node.visitor;
      for (int i = 0; i < props.propertyList.size(); ++i) {
        ViewMode pv = props.propertyList.get(i);
        int align;
        switch (pv.mode) {
          case 1:
            align = 2;
            break;
          case 2:
            align = 1;
            break;
          case 3:
            align = 3;
            break;
          default:
            align = 0;
        }

        alignments[i] = align;
        sizes[i] = (Integer) props.getValueOrDefault(15480);
      }
    }

    // For example, a base size of 20 gives 10. Mode 1 then gives 15 and mode 2 gives 20. With
    // attribute 15500 set to 240, mode 3 gives 240 / 20 / 2 = 6; with that attribute set to 3,
    // mode 4 gives 10 * 3 / 2 = 15.
    float baseSpace = (float) (node.properties.getBaseSize() / 2.0);
    if (node.visitor.getKind() == 19) {
      VmlShapeProperties props = (VmlShapeProperties) node.visitor;
      int mode = (Integer) props.getValueOrDefault(15490);
      switch (mode) {
        case 1:
          baseSpace *= 1.5f;
          break;
        case 2:
          baseSpace *= 2.0f;
          break;
        case 3:
          baseSpace = (float) ((Integer) props.getValueOrDefault(15500) / 20.0) / 2.0f;
          break;
        case 4:
          baseSpace = (baseSpace * (Integer) props.getValueOrDefault(15500)) / 2.0f;
          break;
      }
    }
    this.startOffset = baseSpace;

    // Visitor kinds other than 1, 9, 10 and 19 keep mode 0, which yields zero spacing.
    int mode = 0;
    float gap = 0.0f;
    switch (node.visitor.getKind()) {
      case 1:
        mode = 1;
        break;
      case 9:
        ShapeKindNine n9 = (ShapeKindNine) node.visitor;
        mode = (Integer)n9.getValueOrDefault(15270);
        gap = (Integer)n9.getValueOrDefault(15260);
        break;
      case 19:
        VmlShapeProperties vmlProps = (VmlShapeProperties) node.visitor;
        mode = (Integer)vmlProps.getValueOrDefault(15270);
        gap = (Integer)vmlProps.getValueOrDefault(15260);
        break;
      case 10:
        ReferenceNode refNode = (ReferenceNode) node.visitor;
        mode = refNode.getNodeIndex() == 0 || refNode.getNodeIndex() == 2 ? 1 : 0;
        break;
    }

    float defaultSpacing = (float) (node.properties.getBaseSize() / 2.0);
    float adjustedSpacing;
    switch (mode) {
      case 1:
        adjustedSpacing = defaultSpacing * 0.5f;
        break;
      case 2:
        adjustedSpacing = defaultSpacing;
        break;
      // Mode 3 ignores the base size: a gap of 240 gives 240 / 20 / 2 = 6.
      case 3:
        adjustedSpacing = (float) (gap / 20.0) / 2.0f;
        break;
      case 4:
        // With a default of 10, a gap of 0 gives 0 and a gap of 4 gives 10 * (2 - 1) = 10. A gap
        // of 1 gives -5, so a gap below 2 pulls each child up over the previous one.
        if (MathUtil2.isZero(gap)) {
          adjustedSpacing = 0.0f;
        } else {
          adjustedSpacing = defaultSpacing * (gap / 2.0f - 1.0f);
        }
        break;
      default:
        adjustedSpacing = 0.0f;
    }
    this.spacing = adjustedSpacing;
  }

  @Override
  public final boolean isSpaceAllowed() {
    return false;
  }
}
