package app.chart2;

import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import app.registry.ObjectConverter;

public class OutlineShape extends AxisElement
{
    public FormatNode shape;

    public ChartContext canvas;

    public ShapeTextProvider child;

    public OutlineShape(FormatNode shape, ChartContext canvas)
    {
        this.shape = shape;
        this.canvas = canvas;
        addChild(child = new ShapeTextProvider(shape, canvas));
    }

    /**
     * The shift adds up: each call moves the child 3 further.
     */
    @Override
    public void arrange(Size2F size)
    {
        AxisElement e = child;
        e.offset += 3.0F;
    }

    /**
     * Height is fixed at 15. The child is measured and placed here, which is why place does
     * nothing.
     */
    @Override
    public void measure(Size2F size)
    {
        width = size.width;
        height = 15.0F;
        AxisElement e = child;
        e.measure(size);
        e.place(size);
    }

    @Override
    public void place(Size2F size)
    {
    }

    @Override
    public void draw()
    {
        // Nothing is drawn when the root point is not visible.
        if (!shape.getRootNode().visible) return;
        canvas.host.drawShape(new IntRectangle(ObjectConverter.toInt32(x(), 13), ObjectConverter.toInt32(y(), 13), ObjectConverter.toInt32(width, 13), ObjectConverter.toInt32(height, 13)), new MathShape(Color2.getPreset164().copy(), 0.15F), new EffectList(Color2.fromArgb(255, 166, 166, 166).copy()));
    }
}
