package app.layout;

import app.codec2.Color2;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.CompositeElement;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.ReverseStack;
import app.codec2.GroupNode;
import app.helpers.Calculations;

/**
 * currentNode is where children are added, and nodeStack holds the enclosing nodes. Every
 * openSpan, pushNode and openGroup needs a matching popNode.
 */
public final class NodeBuilder2 {
    public CompositeElement currentNode;
    public ReverseStack<CompositeElement> nodeStack;
    public RenderOptions context;
    public ColorResolver2 styleStack = new ColorResolver2();
    public long offset = 0;

    public NodeBuilder2(CompositeElement compositeElement, RenderOptions renderOptions) {
        this.currentNode = compositeElement;
        this.context = renderOptions;
        this.nodeStack = new ReverseStack<>();
    }

    public final GroupNode openSpan(int i) {
        GroupNode spanElement = new GroupNode(i);
        this.nodeStack.push(this.currentNode);
        this.currentNode.addChild(spanElement);
        this.currentNode = spanElement;
        return spanElement;
    }

    public final void pushNode(CompositeElement compositeElement) {
        this.nodeStack.push(this.currentNode);
        this.currentNode.addChild(compositeElement);
        this.currentNode = compositeElement;
    }

    /**
     * When only visible items are plotted, a style without a valid level is never emitted. A style
     * at level 0 or 65535 is dropped when the entry beneath the top is absent or also at 0 or
     * 65535 and has the same color. The default color is used when there is nothing beneath. The
     * top entry is popped only to look underneath and is then pushed back.
     */
    public final boolean shouldEmit(InheritableStyle inheritableStyle) {
        ColorResolver2 colorResolver2 = this.styleStack;
        boolean plotVisibleOnly = this.context.plotVisibleOnly;
        InheritableStyle inheritableStyle2 = null;
        if (colorResolver2 == null) {
            throw null;
        }
        boolean z = true;
        if (plotVisibleOnly) {
            if (!inheritableStyle.hasValidLevel()) {
                z = false;
            } else if (inheritableStyle.getLevel() == 0 || inheritableStyle.getLevel() == 65535) {
                InheritableStyle peek = colorResolver2.colorStack.size() > 0 ? colorResolver2.colorStack.peek() : null;
                colorResolver2.colorStack.pop();
                if (colorResolver2.colorStack.size() > 0) {
                    inheritableStyle2 = colorResolver2.colorStack.peek();
                }
                if ((inheritableStyle2 == null || inheritableStyle2.getLevel() == 0 || inheritableStyle2.getLevel() == 65535)
                        && Color2.sameColor(inheritableStyle2 != null ? inheritableStyle2.getCharProps() : ColorResolver2.defaultColor, inheritableStyle.getCharProps())) {
                    z = false;
                }
                colorResolver2.colorStack.push(peek);
            }
        }
        return z;
    }

    public final Brush openGroup(long j, boolean z) {
        Brush brush = new Brush();
        // A pure translation. x is the low 32 bits of j read as float bits.
        brush.transform = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, Float.intBitsToFloat((int) j), FontUtils.getY(j));
        brush.clipped = z;
        this.nodeStack.push(this.currentNode);
        this.currentNode.addChild(brush);
        this.currentNode = brush;
        return brush;
    }

    public final long shiftOffset(long j) {
        // The x parts of both packed values are read as float bits and added, so 2.0 plus 3.5
        // gives 5.5. The y comes from offset.
        float intBitsToFloat = Float.intBitsToFloat((int) this.offset);
        float x = Float.intBitsToFloat((int) j) + intBitsToFloat;
        return Calculations.packLongOffset(j, FontUtils.getY(this.offset), x);
    }

    public final void applyColor(FloatRect floatRect, Color2 color2) {
        Bitmap2 wrapBounds = Bitmap2.fromRect(floatRect);
        wrapBounds.stroke = new ByteSource(color2, 1.0f);
        this.currentNode.addChild(wrapBounds);
    }

    public final FloatRect offsetBounds(FloatRect floatRect) {
        return new FloatRect(shiftOffset(floatRect.packPosition()), floatRect.packSize());
    }

    public final void popNode() {
        this.currentNode = this.nodeStack.pop();
    }

    public final void popStyle() {
        this.styleStack.colorStack.pop();
    }

    public final Color2 resolveColor(Color2 color2) {
        return this.styleStack.resolveAgainstDefault(color2);
    }
}
