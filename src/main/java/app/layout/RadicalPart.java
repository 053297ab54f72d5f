/*
 * Lays out a radical. The argument and degree content go into two child boxes, and a third box
 * holds the drawn sign. layoutChildren lays out all three parts. It then draws the sign as four
 * connected line segments sized from the glyph measurement and the degree box's height, plus a
 * thicker copy of the short stroke. Finally it shrinks and scales the argument box and lets the
 * base layout place the parts.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.ByteSource;
import app.codec2.Color2;
import app.codec2.FloatRect;
import app.codec2.FontFactory2;
import app.codec2.FontUtils;
import app.codec2.PathBuilder;
import app.codec2.TextMeasurer;
import app.codec2.ValueExpression;

public final class RadicalPart extends LayoutBox3
{
    public RadicalPart(RenderContext2 renderer, FormattedNode node)
    {
        super(renderer, node);
        this.argumentPart = new LayoutBox3(renderer, node);
        this.degreePart = new LayoutBox3(renderer, node, (byte)0);
        this.radicandPart = new LayoutBox3(renderer, node);
        super.addChild(this.argumentPart);
        super.addChild(this.radicandPart);
        super.addChild(this.degreePart);
    }

    @Override
    public final void addChild(LayoutBox3 child)
    {
        // Only kinds 7 and 8 are accepted; the radicand box gets no content here, only the drawn
        // paths.
        switch(child.node.visitor.getKind())
        {
            case 7:
                this.argumentPart.addChild(child);
                return;
            case 8:
                this.degreePart.addChild(child);
                return;
            default:
            throw new IllegalArgumentException("Cannot add child of this type to the Radical element. Only Argument and Degree parts are allowed.");
        }
    }

    @Override
    public final void layoutChildren() throws Exception
    {
        // The parts are laid out first, so their bounds are known before the sign is sized from
        // them.
        this.argumentPart.layout();
        this.degreePart.layout();
        this.radicandPart.layout();
        FontFactory2 fontFactory = this.context.getFontFactory();
        String text = this.getText();
        float fontSize = this.getFont().fontSize;
        TextMeasurer measurer = ((FontResolver2)fontFactory).createFontMetrics(text, fontSize, 0);
        // The first float packed in the measured size sets the horizontal size of the sign, called
        // s below.
        long signSize = measurer.measure(Character.toString('\u221a'));
        // Example: a 12-point font gives a stroke width of 0.4.
        float strokeWidth = this.getFont().fontSize / 30.0F;
        float signHeight = this.degreePart.bounds.height;
        // The sign is 10% taller than the degree box; for example, 20 becomes 22.
        signHeight *= 1.1F;
        // corner points of the radical sign, from the top right to the start of the hook
        long topRight = FontUtils.packPoint(this.degreePart.bounds.width + Float.intBitsToFloat((int)signSize), 0.0F);
        long topLeft = FontUtils.packPoint(Float.intBitsToFloat((int)signSize), 0.0F);
        long bottom = FontUtils.packPoint(Float.intBitsToFloat((int)signSize) * 0.6F, signHeight);
        // Example with s = 10, a sign height of 22 and a metrics height of 12: bottom is (6, 22),
        // hookTop is (2, 16) and hookStart is (0, 17.2).
        long hookTop = FontUtils.packPoint(Float.intBitsToFloat((int)signSize) * 0.2F, signHeight - measurer.getHeight() / 2.0F);
        long hookStart = FontUtils.packPoint(0.0F, signHeight - measurer.getHeight() * 0.8F / 2.0F);
        Bitmap2 signPath = new Bitmap2();
        Color2 color = this.getVerticalAlign();
        ValueExpression fill = new ValueExpression(color);
        signPath.stroke = new ByteSource(fill, strokeWidth);
        PathBuilder topLine = PathBuilder.line(topRight, topLeft);
        PathBuilder longStroke = PathBuilder.line(topLeft, bottom);
        PathBuilder shortStroke = PathBuilder.line(bottom, hookTop);
        PathBuilder hookLine = PathBuilder.line(hookTop, hookStart);
        signPath.add(topLine);
        signPath.add(longStroke);
        signPath.add(shortStroke);
        signPath.add(hookLine);
        Bitmap2 boldPath = new Bitmap2();
        Color2 boldColor = this.getVerticalAlign();
        ValueExpression boldFill = new ValueExpression(boldColor);
        // The short stroke is drawn again from its copy, at double the width.
        boldPath.stroke = new ByteSource(boldFill, strokeWidth * 2.0F);
        boldPath.add(shortStroke.copy());
        this.radicandPart.transform.add(signPath);
        this.radicandPart.transform.add(boldPath);
        // The sign box keeps its position but takes s as its width and the sign height as its
        // height.
        this.radicandPart.bounds = new FloatRect(this.radicandPart.bounds.x, this.radicandPart.bounds.y, Float.intBitsToFloat((int)signSize), signHeight);
        // Example: an argument 30 wide at a 12-point font shrinks to 24 before the
        // snapToGrid(0.5F) factor scales it.
        if(this.argumentPart.bounds.width > 0.0F)
        {
            float width = this.argumentPart.bounds.width;
            float halfSize = this.getFont().fontSize / 2.0F;
            width -= halfSize;
            this.argumentPart.bounds = new FloatRect(this.argumentPart.bounds.x, this.argumentPart.bounds.y, width, this.argumentPart.bounds.height);
            this.argumentPart.centerOffset = this.argumentPart.bounds.height;
            float factor = this.snapToGrid(0.5F);
            this.argumentPart.scale(factor, factor);
        }

        // The degree box is centred on half its height, while an argument with width was given its
        // full height above.
        this.degreePart.centerOffset = this.degreePart.bounds.height / 2.0F;
        super.layoutChildren();
    }

    @Override
    public final boolean isSpaceAllowed()
    {
        return false;
    }

    public LayoutBox3 argumentPart;
    public LayoutBox3 degreePart;
    public LayoutBox3 radicandPart;
}
