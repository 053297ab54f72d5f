/*
 * Creates locked placeholder shapes for a layout host, numbers them, and applies the bounds, text
 * properties and wrap that earlier calls queued. getBackground must run before findOrCreateShape,
 * because new shapes are added to the background shape's parent collection. findOrCreateShape also
 * remembers a host shape with the same placeholder type, and applyFillStyle copies formatting from
 * it. Queued values apply only to the next created shape and are cleared once used.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

public class ShapeFactory2 {
    public ShapeFrame lastShape;
    public ShapeFrame currentShape;
    public TextBody currentText;
    public ShapeFrame newShape;
    public FrameBounds pendingRect;
    public IndentLevels pendingFill;
    public LayoutSlide backgroundShape = null;
    public long shapeCounter = 0L;
    /**
     * -1 means no wrap setting is queued.
     */
    public byte pendingStyle = -1;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public LayoutNode4 host;
    public byte kind;

    public ShapeFactory2(LayoutNode4 host, byte kind) {
        this.host = host;
        this.kind = kind;
        // The scale factors relate the slide size to a 720 by 540 base; for example, a slide 960
        // wide gives scaleX 1.333.
        this.scaleX = ((SlideSize) host.getPresentation().getSlideSize()).getSize().width / 720.0F;
        this.scaleY = ((SlideSize) this.host.getPresentation().getSlideSize()).getSize().height / 540.0F;
    }

    public final ShapeFrame findOrCreateShape(String namePrefix, byte orientation, byte size, byte type) {
        ObjectIterator iterator = this.host.getShapes().typedIterator();
        ShapeFrame found = null;

        try {
            while(iterator.hasNext()) {
                ShapeFrame shape = ObjectConverter.asType((StyledShape) iterator.next(), ShapeFrame.class);
                if (shape != null && shape.placeholder != null && shape.placeholder.type == type) {
                    found = shape;
                    break;
                }
            }
        } finally {
            if (ObjectConverter.isInstanceOf(iterator, Disposable.class)) {
                iterator.dispose();
            }
        }

        // A host shape with the same placeholder type is kept as a formatting source in
        // currentShape and currentText, and a new shape is still created below.
        this.currentShape = found;
        boolean create;
        if (found != null) {
            this.currentText = found.textBody;
            this.lastShape = found;
            create = true;
        } else {
            // With no match, placeholder types 4, 5 and 6 create nothing and clear every
            // remembered shape and text, so applyFillStyle then does nothing.
            create = type != 4 && type != 5 && type != 6;
        }

        if (!create) {
            this.newShape = null;
            this.currentText = null;
            this.lastShape = null;
            return null;
        } else {
            // The counter rises before use, so the first shape is named with 1.
            ++this.shapeCounter;
            (this.newShape = this.backgroundShape.shape.parent.addShape()).initialize();
            if (this.pendingRect != null) {
                FrameBounds pending = this.pendingRect;
                this.newShape.getBoundsCache().setBounds(pending.x, pending.y, pending.width, pending.height);
            }

            this.pendingRect = null;
            Shape shape = this.newShape;
            shape.altText = "";
            shape.setName(StringUtils.concat(namePrefix, " ", ShapeRenderUtil.formatLong(this.shapeCounter)));
            // The placeholder index is the counter minus one in unsigned 32-bit arithmetic:
            // counter 1 gives 0, counter 5 gives 4.
            this.newShape.setPlaceholder(orientation, size, type, (this.shapeCounter & 0xffffffffL) - 1L & 0xffffffffL, false);
            ((TextFlags) this.newShape.flags).setLocked(true);
            // The text is set empty and the paragraph list is then cleared, so the new shape
            // starts with no paragraphs.
            this.newShape.setText("");
            this.newShape.textBody.paragraphs.clear();
            if (this.pendingFill != null) {
                this.newShape.textBody.format.getTextProperties().assignFrom(this.pendingFill);
                this.pendingFill = null;
            }

            byte style = this.pendingStyle;
            if (style != -1) {
                this.newShape.textBody.format.setWrap(style);
                this.pendingStyle = -1;
            }

            return this.newShape;
        }
    }

    public final LayoutSlide getBackground(String name) {
        // The background is built once. The name, fresh id, zero insets and empty description
        // apply only on the first call, and later calls return the same object whatever name they
        // pass.
        if (this.backgroundShape == null) {
            (this.backgroundShape = new LayoutSlide(this.host, this.kind)).getBackground2().id = ((Presentation) this.host.getPresentation()).model.allocateId();
            LayoutSlide background = this.backgroundShape;
            background.name = name;
            background.getBackground2().isUnderline = true;
            this.backgroundShape.shape.getTextInsets().set(0.0D, 0.0D, 0.0D, 0.0D);
            this.backgroundShape.shape.getTextInsets().setRect(new RectangleF(0.0F, 0.0F, 0.0F, 0.0F));
            Shape2 shape = this.backgroundShape.shape;
            shape.description = "";
            shape.setName("");
        }

        return this.backgroundShape;
    }

    public final void applyFillStyle(TextPortion portion) {
        // Copies the first paragraph's format of the remembered text, then the first run's format,
        // or the end-run properties when there are no runs; with neither, only the paragraph
        // format is copied. The text must have at least one paragraph.
        if (this.currentText != null) {
            portion.getOwnerLayout().textSync.copyFrom(((Paragraph) this.currentText.paragraphs.get(0)).getParagraphFormat());
            if (((PortionCollection) this.currentText.paragraphs.get(0).getPortions()).items.count > 0) {
                portion.getPortionFormat().copyFrom(((PortionCollection) this.currentText.paragraphs.get(0).getPortions()).get(0).getFormat().getFrameData());
            } else {
                // The end format is the paragraph's end-run properties (props, a ShapeNode2 as setProps keeps it).
                if (((Paragraph) this.currentText.paragraphs.get(0)).props == null) {
                    return;
                }

                portion.getPortionFormat().copyFrom(((ShapeNode2) ((Paragraph) this.currentText.paragraphs.get(0)).props).getFrameData());
            }
        }

    }

    public final void setPendingRect(double x, double y, double width, double height) {
        // Queues bounds for the next shape findOrCreateShape creates; a second call before then
        // replaces the first.
        this.pendingRect = new FrameBounds();
        this.pendingRect.setBounds(x, y, width, height);
    }
}
