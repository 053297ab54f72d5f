/*
 * Finds the placeholder shapes of a sheet by custom id, by exact type or by mapped type. It also
 * hooks the text bodies of placeholder shape frames to two shared change holders. On add,
 * paragraphChangedText goes into the body's level registry and paragraphPropChangedText into
 * paragraphPropListenerFactory. On remove, both are taken out, and paragraphs.notifyChanged runs
 * after each change.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Callback;

public class PlaceholderTracker implements ParentProvider {
    public SlideElement2 sheet;
    public final ItemRegistry<LayoutNode3.Holder> paragraphListenerFactory = new ItemRegistry<LayoutNode3.Holder>() {
        {
            paragraphListener = new LayoutNode3.Holder() {
            };
        }
    };
    public final ItemRegistry<LayoutNode3.Holder> paragraphPropListenerFactory = new ItemRegistry<LayoutNode3.Holder>() {
        {
            paragraphPropListener = new LayoutNode3.Holder() {
            };
        }
    };
    /**
     * This holder carries a fixed signature text. The same instance is added to and removed from
     * each text body's level registry.
     */
    public final LayoutNode3.Holder paragraphChangedText = new LayoutNode3.Holder() {
        @Override
        public String getText() {
            return "Aspose.Slides.PlaceholderCollection.ParagraphChanged(Aspose.Slides.ParagraphFormat)";
        }
    };
    public final LayoutNode3.Holder paragraphPropChangedText = new LayoutNode3.Holder() {
        @Override
        public String getText() {
            return "Aspose.Slides.PlaceholderCollection.ParagraphPropChanged(Aspose.Slides.ParagraphFormat)";
        }
    };

    public LayoutNode3.Holder paragraphListener;

    public LayoutNode3.Holder paragraphPropListener;

    public PlaceholderTracker(SlideElement2 sheet) {
        this.sheet = sheet;
    }

    /**
     * Scans the shapes in order and returns the first whose placeholder value equals record.value,
     * or null when none matches. Each entry is cast to Shape.
     */
    public final Shape findShapeById(BinaryRecord record) {
        app.collections2.ObjectIterator<StyledShape> iterator = this.sheet.getShapes().typedIterator();

        Shape shape;
        try {
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                shape = (Shape) iterator.next();
            } while (shape.placeholder == null || shape.placeholder.value != record.value);
        } finally {
            Callback.class.isInstance(iterator);
        }

        return shape;
    }

    /**
     * Unlike onShapeRemoved, this does not check the effects or the slide's tracker. It unhooks
     * every placeholder frame of the element that has a text body.
     */
    public final void detachAll(SlideElement2 element) {
        app.collections2.ObjectIterator<StyledShape> iterator = element.getShapes().typedIterator();

        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                if (shape.placeholder != null) {
                    ShapeFrame frame = ObjectConverter.castOrNull(shape, ShapeFrame.class);
                    if (frame != null && frame.textBody != null) {
                        TextBody textBody = frame.textBody;
                        textBody.format.getTextProperties().levelRegistry.remove(this.paragraphChangedText);
                        textBody.paragraphs.notifyChanged();
                        this.paragraphPropListenerFactory.remove(this.paragraphPropChangedText);
                    }
                }
            }
        } finally {
            Callback.class.isInstance(iterator);
        }

    }

    /** The inverse of detachAll: hooks each placeholder shape of the element, as onShapeAdded does for a new one. */
    public final void attach(SlideElement2 element) {
        app.collections2.ObjectIterator<StyledShape> iterator = element.getShapes().typedIterator();
        while (iterator.hasNext()) {
            StyledShape shape = iterator.next();
            // Adding goes through onShapeAdded, so its effects and tracker checks still apply.
            if (((Shape) shape).placeholder != null) {
                onShapeAdded(shape);
            }
        }
    }

    /** Unhooks and hooks again every shape of the element, after its placeholders were rebound. */
    public final void rebuild(SlideElement2 element) {
        // Detaching first removes the existing hooks before each shape is hooked again.
        detachAll(element);
        attach(element);
    }

    public final void onShapeAdded(StyledShape shape) {
        // Only shapes on a slide that uses this tracker are handled.
        if (shape.getEffects() != null && ((Shape) shape).getSlideRoot().placeholderTracker == this) {
            // Only shape frames with a text body get hooked.
            if (ObjectConverter.isInstanceOfType(shape, ShapeFrame.class)) {
                TextBody textBody = ((ShapeFrame) shape).textBody;
                if (textBody != null) {
                    textBody.format.getTextProperties().levelRegistry.add(this.paragraphChangedText);
                    textBody.paragraphs.notifyChanged();
                    this.paragraphPropListenerFactory.add(this.paragraphPropChangedText);
                }
            }
        }

    }

    /**
     * Maps the metric's type before the lookup: 0 and 2 become 0, and 1, 3, 8 to 13 and 15 become
     * 1. Other types are used unchanged. For example, type 9 looks up type 1.
     */
    public final Shape findShapeByType(MetricSource metric) {
        byte type = metric.getType();
        switch (type) {
            case 0:
                type = 0;
                break;
            case 1:
            case 3:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
                type = 1;
                break;
            case 2:
                type = 0;
                break;
            default:
                break;
        }

        return this.sheet.findChildByType(type);
    }

    /**
     * Looks up the record's type as given, with no mapping.
     */
    public final Shape getShapeAt(BinaryRecord record) {
        return this.sheet.findChildByType(record.type);
    }

    public final void onShapeRemoved(StyledShape shape) {
        // Mirror of onShapeAdded, with the same checks, undoing its three steps.
        if (shape.getEffects() != null && ((Shape) shape).getSlideRoot().placeholderTracker == this) {
            ShapeFrame frame = ObjectConverter.castOrNull(shape, ShapeFrame.class);
            if (frame != null) {
                TextBody textBody = frame.textBody;
                if (textBody != null) {
                    textBody.format.getTextProperties().levelRegistry.remove(this.paragraphChangedText);
                    textBody.paragraphs.notifyChanged();
                    this.paragraphPropListenerFactory.remove(this.paragraphPropChangedText);
                }
            }
        }

    }

    /**
     * Delegates to onShapeAdded.
     */
    public final void register(StyledShape shape) {
        onShapeAdded(shape);
    }

    /**
     * Delegates to onShapeRemoved.
     */
    public final void unregister(StyledShape shape) {
        onShapeRemoved(shape);
    }

    /** The placeholder of the same kind (mapped type, see findShapeByType). */
    public final Shape find(MetricSource metric) {
        return findShapeByType(metric);
    }

    /** The placeholder of exactly the record's type. */
    public final Shape findMatching(BinaryRecord record) {
        return getShapeAt(record);
    }

    /** The placeholder with the record's custom id. */
    public final Shape findExact(BinaryRecord record) {
        return findShapeById(record);
    }

    /**
     * The tracked sheet serves as this tracker's parent.
     */
    @Override
    public final ParentProvider getParent() {
        return this.sheet;
    }
}
