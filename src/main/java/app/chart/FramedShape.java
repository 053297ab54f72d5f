/*
 * Draws a framed rectangle at the base position, sized by the cell rectangle. It fills the
 * rectangle with a brush when resizeHandle is non-empty. When frameHandle is non-empty, it applies
 * the frame style and draws one vertical line an eighth in from the left and one horizontal line
 * an eighth down. Decorations and cell content are drawn between saveState and restoreState, and
 * drawContent shifts content right past the vertical line.
 */
package app.chart;

import app.layout.model.Brush;
import app.layout.model.Bounds;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;

public class FramedShape extends BaseShape2
{
    @Override
    public void drawDecorations() throws Exception
    {
        float x = this.baseX;
        float y = this.baseY;
        float w = cell.getRect().width;
        float h = cell.getRect().height;

        Path2 clipPath = new Path2();
        clipPath.moveTo(x, y);
        clipPath.lineTo(x + w, y);
        clipPath.lineTo(x + w, y + h);
        clipPath.lineTo(x, y + h);
        clipPath.close();

        Brush outerBrush = ShapeFactory.createBrush(cell.resizeHandle, clipPath);

        this.canvas.saveState();
        PageStyle lineStyle = ShapeFactory.createPageStyle(cell.frameHandle);

        if (!cell.resizeHandle.isEmpty())
        {
            this.canvas.fillRectShape(null, outerBrush, x, y, w, h);
        }

        if (!cell.frameHandle.isEmpty())
        {
            this.canvas.fillRectWithMask(lineStyle, x, y, w, h);
            // Both divider lines use the same fraction, an eighth of the width or height, which
            // drawContent relies on for its left inset.
            this.canvas.strokeLine(lineStyle, x + w/8.0f, y, x + w/8.0f, y + h);
            this.canvas.strokeLine(lineStyle, x, y + h/8.0f, x + w, y + h/8.0f);
        }

        super.drawCellContent();
        this.canvas.restoreState();
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception
    {
        // Content starts at the vertical divider: width 80 gives x + 10 and width 70.
        super.drawContent(new Bounds(bounds.x + bounds.width/8.0f,
            bounds.y, bounds.width*7.0f/8f, bounds.height));
    }

    public FramedShape(AbstractGraphicsContext ctx, float x, float y, ViewElement cell)
    {
        super(ctx, x, y, cell);
    }
}
