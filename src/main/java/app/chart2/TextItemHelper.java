/*
 * Manages placeholder shapes of a given type on a slide element's child group. It tests for them,
 * adds them through the subclass's apply, removes them, reads their text and adjusts the first
 * portion of matching placeholders. Shapes are matched by the placeholder type byte, and iterators
 * are disposed in finally blocks when they implement Callback.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public abstract class TextItemHelper extends ShapeListBase {
    public final SlideElement2 owner;

    public TextItemHelper(SlideElement2 owner) {
        // The base list is built for the owner's presentation, while owner itself is kept for
        // shape lookups.
        super(owner.getPresentation());
        this.owner = owner;
    }

    /**
     * Visits ShapeFrame placeholders of the given type. Each found item must be a TextBody with
     * at least one paragraph and one portion, or the cast or index lookup fails.
     */
    public final void forEachShape(byte shapeType, String fieldType, boolean removeParagraph) {
        ObjectIterator<?> iterator = this.owner.childGroup.shapes.typedIterator();
        try {
            while (((ResizableArray.ListEnumerator<?>) iterator).hasNext()) {
                StyledShape shape = (StyledShape) ((ResizableArray.ListEnumerator<?>) iterator).next();
                ShapeFrame typedShape = ObjectConverter.castOrNull(shape, ShapeFrame.class);
                if (typedShape != null && typedShape.placeholder != null && typedShape.placeholder.type == shapeType) {
                    Object textObj = typedShape.findItem(fieldType);
                    // Only when removeParagraph is set is the found item touched, and then the
                    // first portion of its first paragraph is refreshed.
                    if (removeParagraph) {
                        PortionCollection paras = (PortionCollection) ((TextBody) textObj).getTextFrame().getParagraph(0).getPortions();
                        paras.getPortion(0).refresh();
                    }
                }
            }
        } finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }

    }

    /**
     * Subclasses add the placeholder shape for the given type, and setEnabled calls this only when
     * none exists yet.
     */
    public abstract void apply(byte var1);

    /**
     * Enabling twice adds only one shape, since apply is skipped once hasItem finds one. Disabling
     * hands removal to ShapeListBase.removeShapesOfType.
     */
    public final void setEnabled(byte shapeType, boolean value) {
        if (value) {
            if (!this.hasItem(shapeType)) {
                this.apply(shapeType);
            }
        } else {
            ShapeListBase.removeShapesOfType(this.owner, shapeType);
        }

    }

    public final void clearText(String fieldType) {
        ObjectIterator<?> objectIterator = this.owner.childGroup.shapes.typedIterator();

        try {
            while (((ResizableArray.ListEnumerator<?>) objectIterator).hasNext()) {
                StyledShape shape = (StyledShape) ((ResizableArray.ListEnumerator<?>) objectIterator).next();
                ShapeFrame typedShape = ObjectConverter.castOrNull(shape, ShapeFrame.class);
                // Only placeholders of type 5 are touched, and the first portion of each gets the
                // slide-number format. The item for fieldType must be a TextBody with at least one
                // paragraph and one portion.
                if (typedShape != null && typedShape.placeholder != null && typedShape.placeholder.type == 5) {
                    PortionCollection paras = (PortionCollection) ((TextBody) typedShape.findItem(fieldType)).getTextFrame().getParagraph(0).getPortions();
                    paras.getPortion(0).setFormat(HeaderFooterType.slideNumber);
                }
            }
        } finally {
            if (ObjectConverter.isIteratorOf(objectIterator, Callback.class)) {
                objectIterator.dispose();
            }
        }

    }

    public final boolean hasItem(byte shapeType) {
        return this.owner.findChildByType(shapeType) != null;
    }

    public final String getText(byte fieldType) {
        ShapeFrame textObj = ObjectConverter.castOrNull(this.owner.findChildByType(fieldType), ShapeFrame.class);
        // Gives null when no child of that type exists, when it is not a ShapeFrame, or when it
        // has no text body.
        return textObj != null && textObj.textBody != null ? textObj.textBody.getText() : null;
    }
}
