package app.chart2;

import app.collections2.ResizableArray;

/**
 * Finds the hyperlink holders of a slide: its shapes and the portion formats of their text,
 * in drawing order, that a predicate accepts. A slide hands one out as its render hook.
 */
public class ElementCollector implements RenderHook {
    public final SlideElement2 source;
    /** Set instead of source for the collector over the whole presentation. */
    public final Presentation presentation;

    /** Decides which hyperlink holders a collection keeps. */
    public abstract static class ElementPredicate {
        public final ElementCollector collector;

        public ElementPredicate(ElementCollector collector) {
            this.collector = collector;
        }

        public abstract boolean matches(TrackHolder holder);
    }

    public ElementCollector(SlideElement2 source) {
        this.source = source;
        this.presentation = null;
    }

    public ElementCollector(Presentation presentation) {
        this.source = null;
        this.presentation = presentation;
    }

    /** The holders on every slide: each master with its layouts, then each slide with its notes. */
    public final ResizableArray<TrackHolder> collect(Presentation presentation, ElementPredicate predicate) {
        ResizableArray<TrackHolder> result = new ResizableArray<TrackHolder>();
        ResizableArray<LayoutNode4> masters = presentation.drawingCache.slides;
        for (int i = 0; i < masters.size; i++) {
            MasterSlide master = (MasterSlide) masters.get(i);
            result.addRange(this.collect(master, predicate));
            for (int k = 0; k < master.children.size(); k++) {
                result.addRange(this.collect((SlideElement2) master.children.itemAt(k), predicate));
            }
        }
        for (int i = 0; i < presentation.slideList.size(); i++) {
            Slide2 slide = (Slide2) presentation.slideList.getSlide(i);
            result.addRange(this.collect(slide, predicate));
            if (slide.notesProvider.notesSlide != null) {
                result.addRange(this.collect(slide.notesProvider.notesSlide, predicate));
            }
        }
        return result;
    }

    /** The holders under the slide that the predicate accepts; a shape comes before its text. */
    public final ResizableArray<TrackHolder> collect(SlideElement2 slide, ElementPredicate predicate) {
        ResizableArray<TrackHolder> result = new ResizableArray<TrackHolder>();
        ResizableArray<Shape> shapes = slide.getAllShapes();
        for (int i = 0; i < shapes.size; i++) {
            Shape shape = shapes.get(i);
            if (predicate.matches(shape)) {
                result.addItem(shape);
            }
            ShapeFrame frame = shape instanceof ShapeFrame ? (ShapeFrame) shape : null;
            if (frame == null || frame.getRoot() == null) {
                continue;
            }
            ParagraphCollection paragraphs = frame.getRoot().getParagraphHolder();
            for (int p = 0; p < paragraphs.size(); p++) {
                ResizableArray<TextBox2> portions = ((PortionCollection) paragraphs.get(p).getPortions()).items;
                for (int k = 0; k < portions.size; k++) {
                    ShapeNode2 format = portions.get(k).getFormat();
                    if (format != null && predicate.matches(format)) {
                        result.addItem(format);
                    }
                }
            }
        }
        return result;
    }

    /** The portion formats of the slide's text that carry a click hyperlink. */
    public final ResizableArray<ShapeNode2> collectNodes() {
        ResizableArray<ShapeNode2> nodes = new ResizableArray<ShapeNode2>();
        ResizableArray<TrackHolder> holders = this.collect(this.source, new ShapeFilter(this));
        for (int i = 0; i < holders.size; i++) {
            if (holders.get(i) instanceof ShapeNode2) {
                nodes.addItem((ShapeNode2) holders.get(i));
            }
        }
        return nodes;
    }
}
