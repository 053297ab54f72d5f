package app.chart2;
import app.drawing3.RectangleF;

import app.collections.Enumerator;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.cache2.LruCache;
import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.FloatPoint;
import app.drawing3.RasterImage;
import app.drawing3.Size;
import app.graphics.Matrix2;
import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.IDisposable;
import app.text.MemberInfoBase;
import app.text.StyleGuid;
import com.aspose.slides.PptxEditException;
import com.aspose.slides.exceptions.OperationCanceledException;

/**
 * Slide node that binds its placeholders to a layout slide and renders the master, the layout and
 * its own shapes as layers.
 */
public final class Slide2 extends SlideElement2 implements SlideRef, Layoutable
{
    public abstract static class ChangeListener extends MemberInfoBase
    {
        public abstract void onChanged();
    }

    public PresentationOptions options;
    public FillSetting fillSetting;
    public boolean visible;
    public ChangeListener changeListener;
    public final Mapper mapper;
    public LayoutSlide layoutSlide;
    public NotesSlideProvider notesProvider;
    public int explicitZOrder;
    public boolean hidden;
    /** The slide was read from a binary (PowerPoint 97) file. */
    public boolean fromPpt;
    public ResizableArray<TextContainer> childShapes = new ResizableArray<>();
    public final LayoutNode3.Holder paragraphChangedEvent = new LayoutNode3.Holder()
    {
        @Override
        public String getText()
        {
            return "Aspose.Slides.PlaceholderCollection.ParentSlideParagraphChanged(Aspose.Slides.ParagraphFormat)";
        }
    };

    /**
     * The null checks keep any options or fillSetting already assigned while super(owner) ran,
     * instead of replacing them.
     */
    public Slide2(SlideList owner)
    {
        super(owner);
        if (this.options == null)
            this.options = new PresentationOptions();
        if (this.fillSetting == null)
            this.fillSetting = new FillSetting();
        this.fillSetting.context = this;
        this.mapper = new Mapper(this);
        this.notesProvider = new NotesSlideProvider(this);
        this.visible = true;
        // -1 means no explicit order, so getZOrder falls back to the slide's position.
        this.explicitZOrder = -1;
        initState();
    }

    /**
     * Returns explicitZOrder unless it is -1, in which case it returns getDepth().
     */
    public final int getZOrder()
    {
        int num = explicitZOrder;
        if (num == -1)
            return getDepth();
        return num;
    }

    /**
     * Renumbers this slide's placeholders against the new layout, then switches to it. value must
     * not be null because its shapes are read below. The change listener moves from the old layout
     * to the new one, so only one layout ever holds it.
     */
    public final void setLayoutSlide(LayoutSlide value)
    {
        checkLayout(value);
        if (layoutSlide != null)
            layoutSlide.drawState.paragraphListenerFactory.remove(paragraphChangedEvent);
        final OutputWriter layoutHelper = getLayoutHelper();
        LookupMap lookupMap = new LookupMap<>();
        ResizableArray pending = new ResizableArray<>();

        // Placeholder ids of the new layout, mapped to their types
        Enumerator<StyledShape> layoutShapes = value.drawing.shapes.getEnumerator();
        ResizableArray.Enumerator<StyledShape> layoutIterator = (ResizableArray.Enumerator<StyledShape>) layoutShapes;
        try
        {
            while (layoutIterator.hasNext())
            {
                BinaryRecord placeholder = ((Shape) layoutIterator.next()).placeholder;
                // 0xFFFFFFFF, compared as an unsigned 32-bit value, marks a placeholder with no
                // id. Those placeholders are left out of the map.
                if (placeholder != null && (placeholder.value & 0xFFFFFFFFL) != 0xFFFFFFFFL)
                    lookupMap.put(placeholder.value, placeholder.type);
            }
        }
        finally
        {
            ObjectConverter.disposeIfInstance(layoutShapes, IDisposable.class);
        }

        // Placeholders of the current shapes that the new layout does not match
        Enumerator<StyledShape> currentShapes = layoutHelper.owner.drawing.shapes.getEnumerator();
        ResizableArray.Enumerator<StyledShape> currentIterator = (ResizableArray.Enumerator<StyledShape>) currentShapes;
        try
        {
            while (currentIterator.hasNext())
            {
                BinaryRecord placeholder = ((Shape) currentIterator.next()).placeholder;
                // A placeholder is pending when its id is missing from the new layout or the
                // layout maps that id to another type. Type 8 is never renumbered.
                if (placeholder != null && (placeholder.value & 0xFFFFFFFFL) != 0xFFFFFFFFL
                        && (!lookupMap.containsKey(placeholder.value) || placeholder.type != ((Byte) lookupMap.get(Long.valueOf(placeholder.value))).byteValue())
                        && placeholder.type != 8)
                    pending.add(placeholder);
            }
        }
        finally
        {
            IDisposable.class.isInstance(currentShapes);
        }

        // Give each pending placeholder a free id of the same type, or none
        ResizableArray.Enumerator pendingIterator = pending.getEnumerator();
        try
        {
            while (pendingIterator.hasNext())
            {
                BinaryRecord placeholder = (BinaryRecord) pendingIterator.next();
                boolean found = false;
                LookupMap.Enumerator entries = lookupMap.getEnumerator();
                try
                {
                    while (entries.hasNext())
                    {
                        entries.moveNext();
                        KeyValuePair pair = entries.current;
                        // Takes the first remaining layout id whose type matches.
                        if (((Byte) pair.value).byteValue() != placeholder.type)
                            continue;
                        byte t = placeholder.type;
                        // For types 4 to 7, an id of 10 or more is kept and only smaller ids are
                        // replaced. For example, a type 5 placeholder with id 12 keeps 12 but
                        // still uses up the matching layout id.
                        boolean known = (t == 4) || (t == 5) || (t == 6) || (t == 7);
                        if (!known || (placeholder.value & 0xFFFFFFFFL) < 10L)
                            placeholder.value = (Long) pair.key;
                        // Each layout id is removed once taken, so two pending placeholders never
                        // get the same id.
                        lookupMap.remove(pair.key);
                        found = true;
                        break;
                    }
                }
                finally
                {
                    if (IDisposable.class.isInstance(entries))
                        ((IDisposable) entries).dispose();
                }
                // When no id of that type is left, the placeholder becomes unassigned.
                if (!found)
                    placeholder.value = 0xFFFFFFFFL;
            }
        }
        finally
        {
            IDisposable.class.isInstance(pendingIterator);
        }

        // Assigned only after renumbering, so the loops above compared against the new layout's
        // ids.
        layoutSlide = value;
        value.drawState.paragraphListenerFactory.add(paragraphChangedEvent);
    }

    /**
     * Created on first use; the same instance is returned after that.
     */
    public final OutputWriter getLayoutHelper()
    {
        if (layoutHelper == null)
            layoutHelper = new OutputWriter(this);
        return layoutHelper;
    }

    public OutputWriter layoutHelper;

    /**
     * Rebinds own placeholders to the layout's placeholders. A null value clears the layout and
     * skips binding. Throws if the layout belongs to another presentation.
     */
    public final void activateLayout(TextFormat value)
    {
        checkLayout(value);
        if (layoutSlide != null)
            layoutSlide.drawState.paragraphListenerFactory.remove(paragraphChangedEvent);
        if (layoutSlide != null)
        {
            OutputWriter layoutHelper = getLayoutHelper();
            // Runs over the current shapes in reverse and marks every effects record that has an
            // id as unassigned before the new layout is bound.
            int i = layoutHelper.owner.drawing.shapes.shapes.size;
            while (--i >= 0)
            {
                StyledShape shape2 = layoutHelper.owner.drawing.shapes.getShape(i);
                if (shape2.getEffects() != null && (shape2.getEffects().getTimestamp() & 0xFFFFFFFFL) != 0xFFFFFFFFL)
                    ((BinaryRecord)shape2.getEffects()).value = 0xFFFFFFFFL;
            }
        }
        if ((layoutSlide = (LayoutSlide)value) != null)
        {
            DateFormatter part = getTable().getNotesSlidePart();
            SlideElement2 layout = layoutSlide;
            // Binding requires the notes slide part; a missing part throws here.
            if (part == null)
                throw new NullPointerException();
            if (layout != null)
            {
                ResizableArray pending = new ResizableArray<>();

                Enumerator<StyledShape> layoutShapes = layout.drawing.shapes.getEnumerator();
                ResizableArray.Enumerator<StyledShape> layoutIterator = (ResizableArray.Enumerator<StyledShape>) layoutShapes;
                try
                {
                    while (layoutIterator.hasNext())
                    {
                        Shape shape = (Shape) layoutIterator.next();
                        if (shape.placeholder == null)
                            continue;
                        byte type = shape.placeholder.type;
                        // Layout placeholders of type 6 (footer), 5 (slide number) or 4 (date) are
                        // bound only when the part's updatingFooters, updatingNumbers or
                        // updatingCells flag, respectively, is set.
                        if (type == 6 ? !part.updatingFooters : type == 5 ? !part.updatingNumbers : type == 4 && !part.updatingCells)
                            continue;
                        boolean found = false;
                        Enumerator<StyledShape> ownShapes = drawing.shapes.getEnumerator();
                        try
                        {
                            ResizableArray.Enumerator<StyledShape> ownIterator = (ResizableArray.Enumerator<StyledShape>) ownShapes;
                            while (ownIterator.hasNext())
                            {
                                Shape shape2 = (Shape) ownIterator.next();
                                if (shape2.placeholder == null)
                                    continue;
                                // An own shape with the same type and id is already bound.
                                // Otherwise an own shape of the same type with no id takes over
                                // this layout placeholder.
                                if (shape2.placeholder.type != type || shape2.placeholder.value != shape.placeholder.value)
                                {
                                    if (shape2.placeholder.type != type || shape2.placeholder.value != 0xFFFFFFFFL)
                                        continue;
                                    // The shape is unregistered before its placeholder changes.
                                    // drawState.rebuild runs once, after every change.
                                    drawState.unregister(shape2);
                                    shape2.copyPlaceholder(shape.placeholder);
                                }
                                found = true;
                                break;
                            }
                        }
                        finally
                        {
                            IDisposable.class.isInstance(ownShapes);
                        }
                        // Layout placeholders that no own shape matched are handled in the second
                        // pass.
                        if (!found)
                            pending.add(shape);
                    }
                }
                finally
                {
                    ObjectConverter.disposeIfInstance(layoutShapes, IDisposable.class);
                }

                ResizableArray.Enumerator pendingIterator = pending.getEnumerator();
                try
                {
                    while (pendingIterator.hasNext())
                    {
                        Shape shape = (Shape) pendingIterator.next();
                        Enumerator<StyledShape> ownShapes = drawing.shapes.getEnumerator();
                        try
                        {
                            ResizableArray.Enumerator<StyledShape> ownIterator = (ResizableArray.Enumerator<StyledShape>) ownShapes;
                            // Only the first shape without a placeholder id takes the layout's placeholder
                            while (ownIterator.hasNext())
                            {
                                Shape shape2 = (Shape) ownIterator.next();
                                if (shape2.placeholder == null || shape2.placeholder.value != 0xFFFFFFFFL)
                                    continue;
                                drawState.unregister(shape2);
                                shape2.copyPlaceholder(shape.placeholder);
                                break;
                            }
                        }
                        finally
                        {
                            IDisposable.class.isInstance(ownShapes);
                        }
                        // Runs for every pending layout shape, even when no own shape took its
                        // placeholder.
                        ShapeListBase.copyShapeFormat(this, shape);
                    }
                }
                finally
                {
                    IDisposable.class.isInstance(pendingIterator);
                }
                drawState.rebuild(this);
            }
        }
        if (layoutSlide != null)
            layoutSlide.drawState.paragraphListenerFactory.add(paragraphChangedEvent);
    }

    /**
     * Returns the shapes a placeholder inherits from: the layout shape first, then the master's.
     * Returns an empty array when there is no layout.
     */
    @Override
    public Shape[] getChildrenFor(MetricSource context)
    {
        if (layoutSlide == null)
            return SlideElement2.EMPTY_CHILDREN;

        Shape sh = null;
        long value = context.getTimestamp();
        // A placeholder with no id is matched by type on the layout and looked up directly on the
        // master.
        if (value == 0xFFFFFFFFL)
        {
            sh = layoutSlide.drawState.getShapeAt((BinaryRecord)context);
            SlideElement2 masterTheme = layoutSlide.masterSlide;
            Shape derivedSh = null;
            if (masterTheme != null)
            {
                derivedSh = masterTheme.drawState.find(context);
            }
            if (sh != null)
            {
                if (derivedSh != null)
                    return new Shape[] { sh, derivedSh };
                else
                    return new Shape[] { sh };
            }
            else
            {
                if (derivedSh != null)
                    return new Shape[] { derivedSh };
                else
                    return SlideElement2.EMPTY_CHILDREN;
            }
        }

        // With an id, the master is searched only through the matching layout shape. A master-only
        // match therefore yields nothing here.
        sh = layoutSlide.drawState.findShapeById((BinaryRecord)context);

        Shape derivedSh = null;
        if(sh != null)
        {
            SlideElement2 masterTheme = layoutSlide.masterSlide;
            if (masterTheme != null)
            {
                derivedSh = masterTheme.drawState.find(sh.placeholder);
            }
        }

        if (sh == null)
            return SlideElement2.EMPTY_CHILDREN;
        if (derivedSh != null)
            return new Shape[] { sh, derivedSh };

        return new Shape[] { sh };
    }

    public final void renderDefault(BaseRenderer va, LruCache<ImageCacheKey, ImageSource> bitmaps, DrawingSettings settings, NoOpSink sink)
    {
        renderShape(va, null, bitmaps, settings, sink);
    }

    /**
     * With no bounds, the shape's own flips and rotation apply. With bounds, the slide is only
     * scaled and translated into them.
     */
    public final void renderShape(BaseRenderer va, PointStyle bounds, LruCache<ImageCacheKey, ImageSource> bitmaps, DrawingSettings settings, NoOpSink sink)
    {
        RectangleF rectangleF = (RectangleF)bounds;
        RotatedBox shapeBounds = createSlideFrame();
        Matrix2 matrix2;
        // A flip mirrors about the center. With center x 50, x' = -x + 100, so x 0 maps to 100.
        if (bounds == null)
            matrix2 = new Matrix2(shapeBounds.anchorX == 1 ? -1.0F : 1.0F, 0.0F, 0.0F, shapeBounds.anchorY == 1 ? -1.0F : 1.0F, (shapeBounds.anchorX == 1 ? (2.0F * shapeBounds.getCenterX()) : 0.0F), (shapeBounds.anchorY == 1 ? (2.0F * shapeBounds.getCenterY()) : 0.0F));
        else
            matrix2 = new Matrix2(rectangleF.width / shapeBounds.width, 0.0F, 0.0F, rectangleF.height / shapeBounds.height, rectangleF.x, rectangleF.y);
        if(bounds == null)
        {
            // When exactly one axis is flipped, the mirror reverses direction, so the angle is
            // negated to keep the visible rotation.
            if (!ValueConverter.isFloatNaN(shapeBounds.rotation))
                matrix2.rotateAt(((shapeBounds.anchorX == 1) ^ (shapeBounds.anchorY == 1)) ? -shapeBounds.rotation : shapeBounds.rotation,
                new FloatPoint(shapeBounds.getCenterX(), shapeBounds.getCenterY()), 0);
        }
        va.pushTransform(matrix2, true);
        Renderer renderer = new Renderer(this, bitmaps, settings);
        va.owner = renderer;
        EffectList fillParams = createDrawingUnit(this.background, shapeBounds, va, renderer);

        EffectList ep = fillParams;
        // Without a background fill, the preset fill is painted.
        if (ep == null)
            ep = new EffectList(Color2.getPreset164().copy());

        // Fill type 1 is drawn with smoothing off, and smoothing is switched back on right after.
        if (ep.getFillType() == 1)
            va.setSmoothing(false);

        va.drawRectangle(shapeBounds.toBox().copy(), null, ep);

        if (ep.getFillType() == 1)
            va.setSmoothing(true);

        // Layers are painted master, layout, own shapes, then their controls in the same order;
        // later layers cover earlier ones. changeListener fires once per layer whose checked
        // collection is non-empty.
        if(this.hasMasterBody())
        {
            layoutSlide.masterSlide.drawing.drawShape(va, renderer, sink);
            if(this.changeListener != null)
                if(this.getLayoutFrame().getTheme().size() > 0)
                    this.changeListener.onChanged();
        }

        if (this.hasLayoutSlide())
        {
            layoutSlide.drawing.drawShape(va, renderer, sink);
            if (this.changeListener != null)
                if (this.layoutSlide.drawing.shapes.shapes.size > 0)
                    this.changeListener.onChanged();
        }

        drawing.drawShape(va, renderer, sink);
        if(this.changeListener != null)
            if(this.drawing.shapes.shapes.size > 0)
                this.changeListener.onChanged();

        if(hasMasterBody())
        {
            ObjectIterator<NamedElement2> iterator = this.layoutSlide.masterSlide.sequenceWrapper.objectIterator();
            try
            {
                while (iterator.hasNext())
                    ((ControlShapeData) iterator.next()).render(va, renderer);
            }
            finally
            {
                ObjectConverter.disposeIfInstance(iterator, IDisposable.class);
            }
            if(this.changeListener != null)
                if(this.getLayoutFrame().getPalette().size() > 0)
                    this.changeListener.onChanged();
        }

        if(this.hasLayoutSlide())
        {
            ObjectIterator<NamedElement2> iterator = this.layoutSlide.sequenceWrapper.objectIterator();
            try
            {
                while (iterator.hasNext())
                    ((ControlShapeData) iterator.next()).render(va, renderer);
            }
            finally
            {
                ObjectConverter.disposeIfInstance(iterator, IDisposable.class);
            }
            if(this.changeListener != null)
                if(this.layoutSlide.sequenceWrapper.items.count > 0)
                    this.changeListener.onChanged();
        }

        ObjectIterator<NamedElement2> iterator = this.sequenceWrapper.objectIterator();
        try
        {
            while (iterator.hasNext())
                ((ControlShapeData) iterator.next()).render(va, renderer);
        }
        finally
        {
            ObjectConverter.disposeIfInstance(iterator, IDisposable.class);
        }
        if(this.changeListener != null)
            if(this.sequenceWrapper.items.count > 0)
                this.changeListener.onChanged();

        // The frame outline, 0.2 wide, is drawn only when settings.visible is set.
        if (settings.visible)
            va.drawRectangle(shapeBounds.toBox().copy(), new MathShape(Color2.getBlack().copy(), 0.2F), null);

        drawEvaluationText(va);
        // Pairs with the pushTransform above.
        va.popMatrix();
    }

    public final void disposeGraphics(RasterImage bitmap, StyleGuid cacheKey)
    {
        DrawCache.isCached(cacheKey.copy().copy());
        bitmap.dispose();
    }

    public final MasterSlide getLayoutFrame()
    {
        return layoutSlide == null ? null : layoutSlide.masterSlide;
    }

    /**
     * Renders the slide into a 96 dpi bitmap of localSize. Returns null if rendering is canceled.
     * Any other runtime exception disposes the canvas and is rethrown.
     */
    public final RasterImage createThumbnail(Size localSize)
    {
        LruCache<ImageCacheKey, ImageSource> bitmaps = new LruCache<>(ImageCacheKey.class, ImageSource.class);
        RasterImage bitmap = new RasterImage(localSize.width, localSize.height, 139273);
        bitmap.setResolution(96.0F, 96.0F);
        StyleGuid cacheKey = StyleGuid.newGuid().copy();
        try
        {
            DrawCache.cacheLayer(cacheKey.copy());
            FloatSize imageSize = getTable().getSlideSize().getSize().copy();
            BaseRenderer va = new TextPainter(bitmap, imageSize.width, imageSize.height);
            try
            {
                // Covers one unit past every edge, so no border pixel is left unpainted. A 720 x
                // 540 slide gets a 722 x 542 rectangle at (-1, -1).
                va.drawRectangle(new RectangleF(-1.0F, -1.0F, imageSize.width + 2.0F, imageSize.height + 2.0F), null, new EffectList(Color2.getPreset164().copy()));
                renderDefault(va, bitmaps, new DrawingSettings(), ((Presentation)getTable()).loadOptions.fontScheme);
            }
            finally
            {
                va.dispose();
            }
            DrawCache.recordSize(cacheKey.copy(), bitmap);
        }
        catch (OperationCanceledException canceledException)
        {
            disposeGraphics(bitmap, cacheKey.copy());
            return null;
        }
        catch (RuntimeException exception)
        {
            disposeGraphics(bitmap, cacheKey.copy());
            throw exception;
        }
        finally
        {
            // Runs on every path, including cancel, and disposes every raster collected in the
            // local image cache.
            LookupMap entries = bitmaps.entries;
            LookupMap.ValueCollection.Enumerator images = new LookupMap.ValueCollection.Enumerator<>(entries);
            try
            {
                while (images.hasNext())
                    ((ImageSource) ((LruCache.Entry) images.next()).value).getSource().dispose();
            }
            finally
            {
                if (IDisposable.class.isInstance(images))
                    images.dispose();
            }
        }

        return bitmap;
    }

    @Override
    public final FormatSource getFormatSource()
    {
        return mapper;
    }

    @Override
    public final Marker13 getStyleSet()
    {
        return mapper.getFormat();
    }

    public final NotesSlideProvider getParent5()
    {
        return notesProvider;
    }

    @Override
    public final NotesSlideProvider getNotes()
    {
        return notesProvider;
    }

    public final boolean getBody()
    {
        return !hidden;
    }

    @Override
    public void setEnabled(boolean value)
    {
        visible = value;
    }

    @Override
    public boolean isEnabled()
    {
        return visible;
    }

    @Override
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * A slide that is not visible reports no layout, so its layout and master layers are skipped.
     */
    public final boolean hasLayoutSlide()
    {
        return visible && layoutSlide != null;
    }

    public final boolean hasMasterBody()
    {
        return hasLayoutSlide() && layoutSlide.visible && layoutSlide.masterSlide != null;
    }

    /**
     * The presentation's first slide number plus this slide's index in the slide list.
     */
    @Override
    public final int getDepth()
    {
        return getTable().getSlideNumber() + getTable().getSlides().slides.indexOf(this);
    }

    @Override
    public SlideElement3 createLayout()
    {
        if (fillSetting == null)
            fillSetting = new FillSetting();

        return fillSetting;
    }

    @Override
    public SeriesBase createFormat()
    {
        if (options == null)
            options = new PresentationOptions();

        return options;
    }

    /**
     * null is accepted; any other layout must belong to the same presentation.
     */
    public final void checkLayout(TextFormat layout)
    {
        if (layout != null && layout.getTable() != getTable())
            throw new PptxEditException("Layout slide must be from the same presentation.");
    }

    @Override
    public final TextFormat getStyle()
    {
        return layoutSlide;
    }

    public final PresentationOptions getPlaceholderFormats()
    {
        if (options == null)
            options = new PresentationOptions();
        return options;
    }

    public final FillSetting getPlaceholders()
    {
        if (fillSetting == null)
            fillSetting = new FillSetting();
        return fillSetting;
    }

    public final TextContainer[] getItems(StyledNamed type)
    {
        return this.childShapes.toArray(new TextContainer[0]);
    }

    @Override
    public final TextContainer[] getComments(StyledNamed author)
    {
        TextContainer[] all = this.childShapes.toArray(new TextContainer[0]);
        if (author == null)
            return all;
        ResizableArray<TextContainer> result = new ResizableArray<>();
        for (TextContainer comment : all)
            if (comment.getParagraphs() == author)
                result.add(comment);
        return result.toArray(new TextContainer[0]);
    }

    /**
     * Does nothing unless x or y is scaled; scaleZ alone never triggers it. A notes slide that is
     * a SlideTemplate is scaled as well.
     */
    @Override
    public void rescaleShapes(float scaleX, float scaleY, float scaleZ)
    {
        if(!isScaled(scaleX) && !isScaled(scaleY))
            return;

        super.rescaleShapes(scaleX, scaleY, scaleZ);
        SlideTemplate tmpl = ObjectConverter.castOrNull(this.notesProvider.notesSlide, SlideTemplate.class);
        if(tmpl != null)
            tmpl.rescaleShapes(scaleX, scaleY, scaleZ);
    }
}
