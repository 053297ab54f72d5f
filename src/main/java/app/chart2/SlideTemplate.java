/*
 * Builds a notes-page style slide and draws it. The constructor fills the child group with a slide
 * image placeholder, a notes placeholder and a slide number placeholder holding a field run.
 * drawContent draws the background, then the notes master's drawing when showOutline is set. Next,
 * for every placeholder of type 14 with a positive size, it draws the renderer's slide: as shapes
 * on a ShapeCanvas, otherwise as a PNG thumbnail. It finishes with the child shapes and the
 * evaluation text. renderThumbnail runs drawContent into a new raster image with its own image
 * cache. createLayout and createFormat create style and formatting on demand.
 */
package app.chart2;

import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.cache2.LruCache;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.render.path.PathNode;
import app.text.Callback;
import app.text.StyleGuid;

public class SlideTemplate extends SlideElement2 implements ChartPainter {

    /**
     * Whether the notes master of the table is drawn.
     */
    public boolean showOutline;

    /**
     * Draws the slide image placeholders.
     */
    public Slide2 renderer;

    /**
     * Returned by createLayout; its context points back at this template.
     */
    public EmptyLayer style;

    /**
     * Returned by createFormat.
     */
    public VisibleContent formatting;

    /**
     * Backs both getFormatSource and getStyleSet.
     */
    public final TextFrameProvider listener;

    /**
     * Initializes a new instance of the <see cref="SlideTemplate"/>
     * class with its image, notes and slide number placeholders.
     *
     * @param table The table.
     */
    public SlideTemplate(final NotesSlideProvider table) {
        super(table);

        // style and formatting are created before the listener, and style's context is set to this
        // template.
        if (style == null) {
            style = new EmptyLayer();
        }

        if (formatting == null) {
            formatting = new VisibleContent();
        }

        style.context = this;
        listener = new TextFrameProvider(this);

        // drawContent paints the slide image placeholders only when this is non-null.
        this.renderer = table.presentation;

        // Starts true, so the notes master drawing is painted unless setEnabled(false) is called.
        this.showOutline = true;

        // The child group starts with zero bounds and an empty frame rectangle.
        this.childGroup.getGroupState().setBounds(0.0, 0.0, 0.0, 0.0);
        this.childGroup.getGroupState().setRectFrom(new RectangleF(0.0f, 0.0f, 0.0f, 0.0f));
        this.childGroup.geometry = new EffectFormatImpl(this.childGroup);
        this.childGroup.altText = "";
        this.childGroup.setName("");

        // The slide image placeholder, numbered 1 in its name, is printable and locked against
        // aspect change and rotation.
        final ShapeFrame shape = this.childGroup.shapes.addGroupShape();
        shape.initialize();
        shape.altText = "";
        shape.setName(("" + "Slide Image Placeholder") + " 1");
        shape.initPlacement((byte) 0, (byte) 0, (byte) 14, 0L, false);
        ((ShapeFlags) shape.flags).setPrintable(true);
        ((ShapeFlags) shape.flags).setAspectLocked(true);
        ((ShapeFlags) shape.flags).setRotationLocked(true);
        shape.onUpdateStart();

        // The notes placeholder is created through ByteUtil and numbered 2, between the other two.
        ByteUtil.createPlaceholder(this, ("" + "Notes Placeholder") + " 2");

        // The slide number placeholder, numbered 3, gets a text body rebuilt below.
        final ShapeFrame shape2 = this.childGroup.shapes.addGroupShape();
        shape2.initialize();
        shape2.altText = "";
        shape2.setName(("" + "Slide Number Placeholder") + " 3");
        shape2.initPlacement((byte) 0, (byte) 2, (byte) 5, 10L, false);
        ((ShapeFlags) shape2.flags).setPrintable(true);
        shape2.findItem("");
        // Clearing first leaves the body with exactly the one paragraph built here.
        shape2.textBody.paragraphs.clear();
        final Paragraph paragraph = new Paragraph();
        final TextPortion portion = new TextPortion();
        // The first run is a field: its text is "slidenum", its second text is "1", and the fixed
        // GUID is copied into its hyperlink properties.
        portion.setText(("" + "slidenum"));
        final StyleGuid fieldGuid = new StyleGuid(("" + "6101C5E1-D8E9-464D-A93E-CE21651935A7"));
        fieldGuid.copy().copyTo(portion.hyperlink.context.properties);
        portion.getEntry().setLanguage(("" + "en-US"));
        portion.getEntry().setDirty(false);
        portion.setText2(("" + "1"));
        paragraph.runList.add(portion);
        // An empty run with the same language follows the field in the paragraph.
        final TextPortion portion2 = new TextPortion();
        portion2.getEntry().setLanguage(("" + "en-US"));
        paragraph.runList.add(portion2);
        shape2.textBody.paragraphs.add(paragraph);
        shape2.onUpdateStart();
    }

    @Override
    public Shape[] getChildrenFor(final MetricSource element) {
        // Returns at most one shape, the notes master's placeholder of the element's kind. Without
        // a table or a notes master it returns the shared empty array.
        if (this.getTable() != null && this.getTable().getDrawingSettings().slide != null) {
            Shape shape = this.getTable().getDrawingSettings().slide.drawState.find(element);
            return shape == null ? EMPTY_CHILDREN : new Shape[]{shape};
        }

        return EMPTY_CHILDREN;
    }

    /**
     * Renders the slide into an image.
     *
     * @param size The image size.
     * @return The rendered image.
     */
    public final RasterImage renderThumbnail(final Size size) {
        // This local cache collects images created during drawing; the outer finally disposes each
        // one, whether drawing succeeds or fails.
        final LruCache<ImageCacheKey, ImageSource> warmed = new LruCache<ImageCacheKey, ImageSource>(ImageCacheKey.class, ImageSource.class);
        final RasterImage image = new RasterImage(
                size.width,
                size.height,
                139273);

        // The image reports 96 by 96 dots per inch.
        image.setResolution(96.0f, 96.0f);

        // A fresh GUID per call keys this render in DrawCache, and copies of it are passed to each
        // DrawCache call.
        StyleGuid state = StyleGuid.generate();
        StyleGuid guid2 = state.copy();

        try {
            DrawCache.cacheLayer(guid2.copy());
            FloatSize size5 = this.getPresentation().getCustomProperties().getSize().copy();
            // The rectangle reaches one unit past every edge: a 720 by 540 slide gives (-1, -1)
            // with size 722 by 542.
            RectangleF bounds = new RectangleF(-1.0f, -1.0f, size5.width + 2.0f, size5.height + 2.0f);

            // The painter works in slide units over the pixel image.
            final TextPainter graphics = new TextPainter(
                    image,
                    size5.width,
                    size5.height);

            try {
                graphics.drawRectangle(
                        bounds,
                        null,
                        new EffectList(Color2.getPreset164().copy()));

                this.drawContent(graphics, warmed, new DrawingSettings());
            } finally {
                // The painter is released before DrawCache.recordSize, even if drawing throws.
                graphics.M();
            }

            DrawCache.recordSize(guid2.copy(), image);
        } catch (RuntimeException caught) {
            DrawCache.isCached(guid2.copy());
            image.frames.dispose();
            throw caught;
        } finally {
            LookupMap snapshot = warmed.snapshot();
            LookupMap.ValueCollection.Enumerator enum3 = new LookupMap.ValueCollection.Enumerator<>(snapshot);

            try {
                while (enum3.hasNext()) {
                    ((ImageSource) enum3.next()).getSource().frames.dispose();
                }
            } finally {
                if (Callback.class.isInstance(enum3)) {
                    enum3.M();
                }
            }
        }

        return image;
    }

    /**
     * Draw the slide content.
     *
     * @param target The target graphics.
     * @param cache  The drawing cache.
     */
    public final void drawContent(final BaseRenderer target, final LruCache<ImageCacheKey, ImageSource> cache, final DrawingSettings styleSet) {
        // The box covers the whole slide, with its origin at zero.
        RotatedBox box = new RotatedBox(0.0f, 0.0f, this.getPresentation().getCustomProperties().getSize().width, this.getPresentation().getCustomProperties().getSize().height, (byte) 0, (byte) 0, 0.0f);
        Renderer form = new Renderer(
                this,
                cache,
                styleSet);

        // If the background yields no fill, the preset color is used.
        EffectList fill = this.createDrawingUnit(this.background, box, target, form);
        if (fill == null) {
            fill = new EffectList(Color2.getPreset164().copy());
        }

        RectangleF bounds = box.toBox().copy();
        // Holds the fill format of the slide image placeholder, so its type can be restored after
        // the child group is drawn.
        FillFormat format21 = null;
        target.drawRectangle(bounds, null, fill);

        if (this.getTable() != null) {
            // The notes master is built lazily on the first draw. Without a table, neither the master
            // nor its layer is drawn.
            if (this.getTable().getDrawingSettings().slide == null) {
                this.getTable().getDrawingSettings().createSlide();
                this.getTable().getDrawingSettings().populateTemplate();
            }

            if (this.showOutline) {
                this.getTable().getDrawingSettings().slide.drawing.drawShape(
                        target,
                        form,
                        ((Presentation) this.getTable()).loadOptions.fontScheme);
            }
        }

        // percent is written back only when format21 is non-null.
        byte percent = -1;

        if (this.renderer != null) {
            ObjectIterator<StyledShape> enum3 = this.childGroup.shapes.typedIterator();

            try {
                while (enum3.hasNext()) {
                    ShapeFrame shape = ObjectConverter.castOrNull((Shape) enum3.next(), ShapeFrame.class);
                    // Only ShapeFrame placeholders of type 14 with positive width and height are
                    // drawn; zero-size ones are skipped.
                    if (shape != null && shape.placeholder != null && shape.placeholder.type == 14 && ((RotatedBox) shape.getPlacement()).width > 0.0f && ((RotatedBox) shape.getPlacement()).height > 0.0f) {
                        format21 = shape.fillFormat;
                        if (format21 != null) {
                            // Saves the fill kind, then sets the type to 0 while the child group
                            // is drawn.
                            percent = format21.getFillKind();
                            format21.setType((byte) 0);
                        }

                        PointStyle layout = shape.getPlacement();

                        // A ShapeCanvas gets a direct render of the slide into the placement with
                        // its own fresh cache, while any other target gets a raster copy.
                        if (ObjectConverter.isInstanceOfType(target, ShapeCanvas.class)) {
                            this.renderer.renderShape(
                                    (ShapeCanvas) target,
                                    layout,
                                    new LruCache<ImageCacheKey, ImageSource>(ImageCacheKey.class, ImageSource.class),
                                    new DrawingSettings(),
                                    ((Presentation) this.getTable()).loadOptions.fontScheme);

                        } else {
                            BaseImage image = null;

                            try {
                                // The thumbnail size is the placement size times 2.775, so a width
                                // of 100 becomes 277.5 before toInt32.
                                image = this.renderer.createThumbnail(
                                        new Size(
                                                ObjectConverter.toInt32(Double.valueOf(((RotatedBox) layout).width * 2.775), 14),
                                                ObjectConverter.toInt32(Double.valueOf(((RotatedBox) layout).height * 2.775), 14)));

                                MemoryStream stream = new MemoryStream(0);

                                try {
                                    // The thumbnail is encoded as PNG in memory and drawn clipped
                                    // from its full pixel area into the placement rectangle.
                                    image.saveAs(stream, ImageFormat.getPng());
                                    final ImageFile object7 = new ImageFile(stream.toByteArray());
                                    try {
                                        target.drawClipped(object7, new RectangleF(((RotatedBox) layout).anchorX, ((RotatedBox) layout).anchorY, ((RotatedBox) layout).width, ((RotatedBox) layout).height), new RectangleF(0.0f, 0.0f, image.getWidth(), image.getHeight()), new Item());
                                    } finally {
                                        object7.M();
                                    }
                                } finally {
                                    // The stream is closed and the thumbnail's frames are disposed
                                    // even if encoding or drawing throws.
                                    stream.setClosed(true);
                                }

                            } finally {
                                if (image != null) {
                                    image.frames.dispose();
                                }
                            }
                        }
                    }
                }
            } finally {
                if (ObjectConverter.isIteratorOf(enum3, Callback.class)) {
                    enum3.M();
                }
            }
        }

        // Without a table, NoOpSink takes the place of the font scheme.
        this.childGroup.drawShape(target,
                form,
                this.getTable() == null ? NoOpSink.INSTANCE : ((Presentation) this.getTable()).loadOptions.fontScheme);

        if (format21 != null) {
            format21.setType(percent);
        }

        // The evaluation text is drawn last, over everything else.
        this.drawEvaluationText(target);
    }

    /**
     * Finds the text of the first title placeholder.
     *
     * @return The text, or null if there is none.
     */
    public final TextFrame findTitleContent() {
        // Returns the text body of the first ShapeFrame placeholder of type 1; the finally block
        // releases the iterator even on that early return.
        ObjectIterator<StyledShape> enum2 = this.childGroup.shapes.typedIterator();

        try {
            while (enum2.hasNext()) {
                Shape shape = (Shape) enum2.next();
                if (shape.placeholder != null && shape.placeholder.type == 1 && ObjectConverter.isInstanceOfType(shape, ShapeFrame.class)) {
                    return ((ShapeFrame) shape).textBody;
                }
            }
        } finally {
            if (ObjectConverter.isIteratorOf(enum2, Callback.class)) {
                enum2.M();
            }
        }

        return null;
    }

    @Override
    public SlideElement3 createLayout() {
        // Recreates the layer if it has been cleared since construction.
        if (this.style == null) {
            this.style = new EmptyLayer();
        }
        return this.style;
    }

    @Override
    public boolean isVisible() {
        // isVisible and setEnabled share showOutline, which also decides whether the notes master
        // layer is drawn.
        return this.showOutline;
    }

    @Override
    public SeriesBase createFormat() {
        // Recreates the formatting object if it has been cleared.
        if (this.formatting == null) {
            this.formatting = new VisibleContent();
        }
        return this.formatting;
    }

    @Override
    public final FormatSource getFormatSource() {
        return this.listener;
    }

    @Override
    public final Marker13 getStyleSet() {
        // Delegates to the listener, like getFormatSource.
        return this.listener.getFormat();
    }

    @Override
    public void setEnabled(final boolean value) {
        // The same flag is read by isVisible and by drawContent.
        this.showOutline = value;
    }
}
