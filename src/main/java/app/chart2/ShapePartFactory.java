/*
 * Assigns package part paths to master, layout and regular slides and stores them in the
 * serialization context's textCache, keyed by the slide object. Objects that already have a path
 * keep it, so repeating the call changes nothing for them. Masters and layouts are numbered from
 * their own counters in the context, while slides take their number from nextShapeId. Each
 * iterator is released in a finally block.
 */
package app.chart2;

import odf.elements.DrawingBase;

public class ShapePartFactory extends SlideShapeBase {
    public static final app.registry.AttributeNames SHAPE_CONTENT_TYPES = new app.registry.AttributeNames("application/vnd.ms-office.DrsShape+xml", "application/vnd.ms-office.DrsE2oDoc+xml", "application/vnd.ms-office.DrsConnector+xml", "application/vnd.ms-office.DrsPicture+xml");

    public final void assignPartNames(MediaCache2 serializationContext) {
        app.collections2.ObjectIterator masterIterator = app.collections2.ObjectIterator.of(serializationContext.context.getMasters().iterator());
        try {
            while (masterIterator.hasNext()) {
                MasterSlide master = (MasterSlide) masterIterator.next();
                if (!serializationContext.textCache.containsKey(master)) {
                    // The counter is incremented before it is formatted, so a counter at 0 names
                    // the first new master with number 1.
                    serializationContext.masterCounter += 0x00000001;
                    serializationContext.textCache.put(master, app.text.StringUtils.concatStrings("/ppt/slideMasters/slideMaster", app.wmf.math.ValueConverter.formatIntWithDefaults(serializationContext.masterCounter), ".xml"));
                }
            }
        } finally {
            if (app.registry.ObjectConverter.isIteratorOf(masterIterator, app.text.Callback.class)) {
                masterIterator.dispose();
            }
        }
        app.collections2.ObjectIterator layoutIterator = ((Presentation) serializationContext.context).getLayoutSlides().objectIterator();
        // The layout iterator must be a ResizableArray.ListEnumerator or this cast throws; the
        // loop reads through the enumerator while disposal checks the original iterator.
        app.collections2.ResizableArray.ListEnumerator layoutEnumerator = (app.collections2.ResizableArray.ListEnumerator) layoutIterator;
        try {
            while (layoutEnumerator.hasNext()) {
                LayoutSlide layout = (LayoutSlide) layoutEnumerator.next();
                if (!serializationContext.textCache.containsKey(layout)) {
                    serializationContext.layoutCounter += 0x00000001;
                    serializationContext.textCache.put(layout, app.text.StringUtils.concatStrings("/ppt/slideLayouts/slideLayout", app.wmf.math.ValueConverter.formatIntWithDefaults(serializationContext.layoutCounter), ".xml"));
                }
            }
        } finally {
            // The layout iterator is disposed only if it is a Callback.
            if (app.text.Callback.class.isInstance(layoutIterator)) {
                layoutIterator.dispose();
            }
        }
        app.collections2.ObjectIterator slideIterator = app.collections2.ObjectIterator.of(serializationContext.context.getSlides().iterator());
        try {
            while (slideIterator.hasNext()) {
                Slide2 slide = (Slide2) slideIterator.next();
                if (!serializationContext.textCache.containsKey(slide)) {
                    // Each slide without a path consumes one nextShapeId call from the context.
                    serializationContext.textCache.put(slide, app.text.StringUtils.concatStrings("/ppt/slides/slide", app.wmf.math.ValueConverter.formatIntWithDefaults(serializationContext.nextShapeId()), ".xml"));
                }
            }
        } finally {
            if (app.text.Callback.class.isInstance(slideIterator)) {
                slideIterator.dispose();
            }
        }
    }

    /**
     * Both constructors pass part and context straight to SlideShapeBase and differ only in the
     * context type.
     */
    public ShapePartFactory(app.contenttype.ContentPart part, MediaCache context) {
        super(part, context);
    }

    public ShapePartFactory(app.contenttype.ContentPart part, MediaCache2 context) {
        super(part, context);
    }
}
