/*
 * Builds a tree of drawing nodes under a root composite. currentNode is where children are added.
 * openSpan, pushNode and openGroup each attach a node, save the old current node on nodeStack and
 * step into the new one. popNode climbs back, so each of them needs a matching popNode. styleStack
 * holds the inherited styles that shouldEmit consults, and offset is a packed point whose x shifts
 * positions passed to shiftOffset.
 */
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
     * With plotVisibleOnly off, every style is emitted. With it on, a style without a valid level
     * is dropped. A style at level 0 or 65535 is also dropped when the style beneath the stack top
     * is absent or at 0 or 65535 and has the same color; with nothing beneath, it is compared
     * against ColorResolver2.defaultColor.
     */
    public final boolean shouldEmit(InheritableStyle inheritableStyle) {
        ColorResolver2 resolver = this.styleStack;
        boolean plotVisibleOnly = this.context.plotVisibleOnly;
        InheritableStyle below = null;
        if (resolver == null) {
            throw null;
        }
        boolean emit = true;
        if (plotVisibleOnly) {
            if (!inheritableStyle.hasValidLevel()) {
                emit = false;
            } else if (inheritableStyle.getLevel() == 0 || inheritableStyle.getLevel() == 65535) {
                // The top entry is popped only to look one level down and is pushed back
                // afterwards, so the stack is the same on return.
                InheritableStyle peek = resolver.colorStack.size() > 0 ? resolver.colorStack.peek() : null;
                resolver.colorStack.pop();
                if (resolver.colorStack.size() > 0) {
                    below = resolver.colorStack.peek();
                }
                if ((below == null || below.getLevel() == 0 || below.getLevel() == 65535)
                        && Color2.sameColor(below != null ? below.getCharProps() : ColorResolver2.defaultColor, inheritableStyle.getCharProps())) {
                    emit = false;
                }
                resolver.colorStack.push(peek);
            }
        }
        return emit;
    }

    public final Brush openGroup(long translation, boolean clipped) {
        Brush brush = new Brush();
        // A pure translation. x is the low 32 bits of translation read as float bits.
        brush.transform = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, Float.intBitsToFloat((int) translation), FontUtils.getY(translation));
        brush.clipped = clipped;
        this.nodeStack.push(this.currentNode);
        this.currentNode.addChild(brush);
        this.currentNode = brush;
        return brush;
    }

    /**
     * Adds the offset's x to the point's x, reading both as float bits in the low 32 bits. It then
     * passes the point, the offset's y and the new x to packLongOffset.
     */
    public final long shiftOffset(long point) {
        float offsetX = Float.intBitsToFloat((int) this.offset);
        float x = Float.intBitsToFloat((int) point) + offsetX;
        return Calculations.packLongOffset(point, FontUtils.getY(this.offset), x);
    }

    /**
     * Adds a stroked rectangle as a child of the current node without stepping into it, so no
     * popNode follows.
     */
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
