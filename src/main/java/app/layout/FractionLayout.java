/*
 * Lays out a fraction from a numerator box and a denominator box, which addChild fills by each
 * child's kind. arrangeChildren picks a form from the node index. Index 1 gives a skewed stack
 * with a slanted line, and 3 puts the parts on a diagonal with a slanted line. Index 2 lays them
 * out through an ItemGroupLayout without a bar, and any other index does the same with a bar.
 * Every form ends with appendDecoration. drawLine adds each line as a stroked group to transform.
 */
package app.layout;

import app.helpers.Calculations;
import app.codec2.Bitmap2;
import app.codec2.ByteSource;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.PathBuilder;
import app.codec2.ValueExpression;

public final class FractionLayout extends LayoutBox3
{
  public LayoutBox3 numerator;
  public LayoutBox3 denominator;

  public FractionLayout(RenderContext2 rc, FormattedNode node)
  {
    super(rc, node);
    numerator = new LayoutBox3(rc, node, (byte)0);
    denominator = new LayoutBox3(rc, node, (byte)0);
  }

  public final void drawLine(float fromX, float fromY, float toX, float toY) throws Exception
  {
    Bitmap2 group = new Bitmap2();
    // The stroke width is fontSize / 20, so a 20-point font gives a 1-point line; the other stroke
    // value comes from getVerticalAlign.
    group.stroke =
      new ByteSource(new ValueExpression(getVerticalAlign()), getFont().fontSize / 20.0f);
    PathBuilder path = PathBuilder.line(FontUtils.packPoint(fromX, fromY), FontUtils.packPoint(toX, toY));
    group.add(path);
    transform.add(group);
  }

  @Override
  public final boolean isSpaceAllowed()
  {
    return false;
  }

  public final void layoutBars(boolean drawGap) throws Exception
  {
    ItemGroupLayout layout = new ItemGroupLayout(context, node);
    super.addChild(layout);
    layout.addWrappedItem(numerator, 0);
    layout.addWrappedItem(denominator, 0);

    super.arrangeChildren();
    // The center sits half the layout spacing below the numerator's bottom.
    centerOffset = numerator.bounds.height + 0.5f * layout.spacing;

    // draw fraction line
    if (drawGap)
    {
      // The bar is drawn one stroke width (fontSize / 20) below the center.
      float y = getCenter() + getFont().fontSize / 20.0f;
      drawLine(0, y, bounds.width, y);
    }

    // Nested fractions that pass this isAtEdge check are scaled by the snapToGrid result on both
    // axes.
    boolean widen = NodeUtil.isNested(node) &&
      isAtEdge(12, 11, 24, 25);

    if (widen)
    {
      float factor = snapToGrid(0.7200f);
      scale(factor, factor);
    }
  }


  @Override
  public final void arrangeChildren() throws Exception
  {
    switch (((ReferenceNode)node.visitor).getNodeIndex())
    {
    case 1:
      {
        numerator.layout();
        denominator.layout();

        float numeratorAscent = numerator.getCenter();
        float denominatorDescent = denominator.bounds.height - denominator.getCenter();

        // align numerator and denominator by their centers
        if (numeratorAscent > denominatorDescent)
        {
          FloatRect bounds = denominator.bounds;
          denominator.bounds = new FloatRect(0, 0, bounds.width, numeratorAscent - denominatorDescent + bounds.height);
        }
        else if (numeratorAscent < denominatorDescent)
        {
          float diff = denominatorDescent - numeratorAscent;
          FloatRect bounds = numerator.bounds;
          numerator.bounds = new FloatRect(0, 0, bounds.width, bounds.height + diff);
          // The numerator's center moves down by the same amount, so the added space ends up above
          // its content.
          numerator.centerOffset = numerator.getCenter() + diff;
        }

        // a and b split the combined extent at 5/6 and 1/6; an extent of 12 gives a = 10 and b =
        // 2.
        float a = (numerator.getCenter() + (denominator.bounds.height-denominator.getCenter())) * 5.0f / 6.0f;
        float b = (numerator.getCenter() + (denominator.bounds.height-denominator.getCenter())) * 1.0f / 6.0f;
        float numeratorWidth = numerator.bounds.width;
        // the fraction line has a slope of -2.6666667
        float endX = (b - (a - numeratorWidth * -2.6666667f)) / -2.6666667f;

        StackLayout layout = new StackLayout(context, node, 2);
        // The stack's start offset is the line's horizontal run, 3 in that example.
        layout.startOffset = endX - numeratorWidth;

        super.addChild(layout);

        ColumnLayoutBlock topLeftBlock = new ColumnLayoutBlock(context, layout, node);
        layout.addChild(topLeftBlock);
        topLeftBlock.addChild(numerator);
        topLeftBlock.addChild(denominator);

        super.arrangeChildren();
        centerOffset = numerator.getCenter();

        drawLine(numeratorWidth, a, endX, b);
      }
      break;

    case 3:
      {
        // Half the font size serves as the stack's start offset and feeds lineOffset below.
        float lineThickness = getFont().fontSize / 2.0f;
        StackLayout layout = new StackLayout(context, node, 2);
        layout.startOffset = lineThickness;

        super.addChild(layout);
        ColumnLayoutBlock topLeftBlock = new ColumnLayoutBlock(context, layout, node);
        layout.addChild(topLeftBlock);
        ColumnLayoutBlock bottomRightBlock = new ColumnLayoutBlock(context, layout, node);
        layout.addChild(bottomRightBlock);
        topLeftBlock.addChild(numerator);
        // Empty boxes fill the two spare corners, so the numerator sits at top left and the
        // denominator at bottom right.
        LayoutBox3 leftBottomBlock = new LayoutBox3(context, node);
        topLeftBlock.addChild(leftBottomBlock);
        LayoutBox3 rightTopBlock = new LayoutBox3(context, node);
        bottomRightBlock.addChild(rightTopBlock);
        bottomRightBlock.addChild(denominator);

        super.arrangeChildren();
        centerOffset = numerator.bounds.height;

        // the fraction line has a slope of -2.6666667
        float lineOffset = getCenter() - (lineThickness / 2.0f + numerator.bounds.width) * -2.6666667f;

        float y1 = numerator.bounds.height;
        float y2 = denominator.bounds.height;

        float y3 = Calculations.scaleDivideOffset(y2, 2f, 3f, y1);
        float y4 = y1 * 1.0f / 3f;
        // Each x is solved from the same line equation, x = (y - lineOffset) / slope, with y4 one
        // third of the numerator's height.
        drawLine((y3 - lineOffset) / -2.6666667f, y3, (y4 - lineOffset) / -2.6666667f, y4);
      }
      break;

    case 2:
      layoutBars(false);
      break;

    default:
      layoutBars(true);
      break;
    }
    appendDecoration();
  }


  /**
   * Children are routed by kind: 12 goes to the numerator and 11 to the denominator. Any
   * other index throws.
   */
  @Override
  public final void addChild(LayoutBox3 child)
  {
    switch (child.node.visitor.getKind())
    {
    case 11:
      denominator.addChild(child);
      break;
    case 12:
      numerator.addChild(child);
      break;
    default:
      throw new IllegalArgumentException("Fraction element can have only numerator and denominator parts.");
    }
  }
}
