/*
 * Renders a notes slide and manages its shape, style, theme and header/footer helpers, most of
 * them created lazily on first use. renderTo paints the background over the whole notes size, then
 * the master notes shapes, then an image of the parent slide inside each matching placeholder,
 * then the notes slide's own shapes. renderSlide and renderThumbnail each set up a renderer and
 * delegate to renderTo. parentSlide is shared with NotesSlideManager, which sets and clears it.
 * renderTo may create a default master notes slide on the presentation as a side effect.
 */
package com.aspose.slides;

import com.aspose.slides.internal.collections.TypedDictionary;
import app.drawing3.Color2;
import com.aspose.slides.internal.graphics.GraphicsState;
import com.aspose.slides.internal.imaging.ImageFormat;
import app.io2.MemoryStream;
import com.aspose.slides.internal.rendering.ShapeCacheEntry;
import com.aspose.slides.internal.rendering.ShapeCacheKey;
import app.text.IDisposable;
import com.aspose.slides.ms.System.UniqueId;

import java.util.Iterator;

/**
 * The notes slide for current slide.
 * 
 */
public class NotesSlide extends BaseSlide implements INotesSlide {
    private NotesStyleManager styleManager;
    private final NotesSlideThemeManager themeManager;
    private NotesShapeManager shapeManager;
    private NotesSlideHeaderFooterManager headerFooterManager;
    /**
     * Set to true in the constructor; when false, renderTo skips the master notes shapes.
     */
    private boolean showMasterShapes;
    
    /**
     * Assigned from the manager in the constructor and by NotesSlideManager.setNotesSlide, and
     * cleared by removeNotesSlide; while it is null, renderTo draws no parent slide preview.
     */
    Slide parentSlide;
    
    @Override
    NotesStyles getNotesStyles() {
        return this.getStyleManager();
    }
    
    /**
     * Render the current slide
     * 
     * @param clipToSize Specifies whether slide will be clipped to the slide size.
     * @param cache The cache of renderable shapes.
     * @param opts Slide rendering options.
     * @return Rendered graphics context.
     */
    final GraphicsState renderSlide(boolean clipToSize, TypedDictionary<ShapeCacheKey, ShapeCacheEntry> cache, RenderOptions opts) {
        // The renderer's pixel size is taken from the presentation's notes size, converted to int.
        SlideRenderer tr = new com.aspose.slides.SlideRenderer(app.registry.ObjectConverter.castToInt(((NotesSize)getPresentation().getNotesSize()).getDimensions().getWidth(), 13), app.registry.ObjectConverter.castToInt(((NotesSize)getPresentation().getNotesSize()).getDimensions().getHeight(), 13),
            72, 72, clipToSize, opts.settings, ((Presentation)getPresentation()).getRenderContext(),
            null);
        renderTo(tr, cache, opts);
        return tr.getGraphicsState();
    }
    
    /**
     * Renders the whole notesslide to a scaled image.
     * 
     * @param size size thumbnail image size.
     * @return The rendered snapshot of notesslide.
     */
    final app.drawing3.RasterImage renderThumbnail(app.drawing3.Size size) {
        int width = size.getWidth();
        int height = size.getHeight();
        
        // This cache is local to the call, and every entry's content is disposed in the outer
        // finally, whether or not rendering succeeds.
        TypedDictionary<ShapeCacheKey, ShapeCacheEntry> ricache = new TypedDictionary<ShapeCacheKey, ShapeCacheEntry>(ShapeCacheKey.class, ShapeCacheEntry.class);
        app.drawing3.RasterImage ret = new app.drawing3.RasterImage(width, height, 139273);
        ret.setResolution(96, 96);
        // The same id is registered at the start and is then either reported with the finished
        // image or consumed on failure.
        UniqueId reportCase = UniqueId.newId().copy();
        try {
            UsageReporter.registerEntry(reportCase.copy());
            
            // Drawing uses the notes size as its coordinate space, while the image's pixel size
            // comes from the requested thumbnail size.
            app.drawing3.FloatSize sz = ((NotesSize)getNotesSizeHolder().getNotesSize()).getDimensions().copy();
            
            TextRenderer tr = new TextRenderer(ret, sz.getWidth(), sz.getHeight());
            try {
                // The filled area reaches one pixel beyond each side of the image.
                tr.fillRect(new app.drawing3.RectangleF(-1, -1, sz.getWidth() + 2, sz.getHeight() + 2), null, new FillContext(Color2.getDefaultColor().copy()));
                renderTo(tr, ricache, new RenderOptions());
            }
            finally
            {
                tr.dispose();
            }

            // Only reached when rendering succeeded.
            UsageReporter.reportImage(reportCase.copy(), ret);
        } catch (RuntimeException re) {
            UsageReporter.consumeEntry(reportCase.copy());
            // On failure the image is disposed before the exception is rethrown, so the caller
            // never receives a half-drawn bitmap.
            ret.dispose();
            throw re;
        }
        finally {
            // Runs on both success and failure; only the cached shape content is released, and ret
            // is left alive for the caller.
            Iterator iterator = ricache.getMap().getValues().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ((ShapeCacheEntry) iterator.next()).getContent().dispose();
                }
            }
            finally
            {
                if (app.registry.ObjectConverter.is(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }                   
        
        return ret;
    }

    /**
     * Renders current notesslide.
     * 
     * @param r Renderer.
     * @param ricache The cache of rendered shapes bitmaps.
     * @param opts Rendering options.
     */
    final void renderTo(Renderer r, TypedDictionary<ShapeCacheKey, ShapeCacheEntry> ricache, RenderOptions opts) {
        // The base frame starts at the origin and spans the full notes size.
        ShapeFrame baseFrame = new ShapeFrame(0, 0, ((NotesSize)getNotesSizeHolder().getNotesSize()).getDimensions().getWidth(), ((NotesSize)getNotesSizeHolder().getNotesSize()).getDimensions().getHeight(), (byte)0, (byte)0, 0);
        ParagraphContext rpctx = new ParagraphContext(this, ricache, opts);
        FillContext defFillCtx = getBackgroundFill(((Background)getBackground()), baseFrame, r, rpctx);
        
        // If the background yields no fill, the default color is used, so the page is always
        // painted before any shapes.
        FillContext fillCtx = (defFillCtx == null) ? new FillContext(Color2.getDefaultColor().copy()) : defFillCtx;

        r.fillRect(baseFrame.getRect().copy(), null, fillCtx);

        // These hold the fill of the preview placeholder most recently modified, so that it can be
        // restored after all shapes are drawn.
        FillFormat fillFormat = null;
        byte oldFillType = -1;
        
        if (getPresentation() != null)
        {
            // Rendering needs a master notes slide, so one is created on the presentation if none
            // exists; this changes the presentation itself.
            if (getPresentation().getMasterNotesSlideManager().getMasterNotesSlide() == null)
            {
                // Create the default master notes slide
                getPresentation().getMasterNotesSlideManager().setDefaultMasterNotesSlide();
                ((MasterNotesManager)getPresentation().getMasterNotesSlideManager()).initializeMasterNotesSlide();
            }

            if (showMasterShapes)
            {
                ((BaseSlide)getPresentation().getMasterNotesSlideManager().getMasterNotesSlide()).shapeRenderer.renderShapes(r, rpctx, 
                (InterruptionToken)((Presentation)getPresentation()).getOptions().getInterruptionToken());
            }
        }

        // Without a parent slide there is nothing to preview, and placeholders are left to normal
        // shape rendering.
        if (parentSlide != null)
        {
            Iterator iterator = this.getShapes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // Gives null for shapes that are not AutoShapes; those shapes are skipped by
                    // the null test below.
                    AutoShape autoShape = app.registry.ObjectConverter.as((Shape) iterator.next(), AutoShape.class);
                    if (autoShape == null || autoShape.getPlaceholder() == null)
                    {
                        continue;
                    }
                    // Only placeholders of type 14 with a positive width and height receive the
                    // parent slide image.
                    if (autoShape.getPlaceholder().getType() == 14
                        && autoShape.getFrame().getWidth() > 0.0f
                        && autoShape.getFrame().getHeight() > 0.0f)
                    {
                        fillFormat = (FillFormat)autoShape.getFillFormat();

                        if (fillFormat != null)
                        {
                            // The original fill type is saved and type 0 is set while shapes
                            // render; the saved type is put back after the notes slide's own
                            // shapes are drawn.
                            oldFillType = fillFormat.getFillType();
                            fillFormat.setFillType((byte)0);
                        }
                        IShapeFrame shapeFrame = autoShape.getFrame();

                        // With a SlideRenderer the parent slide is drawn straight into the frame,
                        // using a fresh cache and default options; any other renderer gets a
                        // raster thumbnail instead.
                        if (app.registry.ObjectConverter.is(r, SlideRenderer.class))
                        {
                            parentSlide.renderInFrame((SlideRenderer)r, false, 
                                    shapeFrame, 
                                    new TypedDictionary<ShapeCacheKey, ShapeCacheEntry>(ShapeCacheKey.class, ShapeCacheEntry.class), 
                                    new RenderOptions(), 
                                    (InterruptionToken)((Presentation)getPresentation()).getOptions().getInterruptionToken()); // render it
                        }
                        else
                        {
                            // For example, a frame 100 wide requests a bitmap from 277.5 before
                            // conversion to int.
                            app.drawing3.RasterImage oldParentSlideBitmap = parentSlide.getThumbnailBitmap(new app.drawing3.Size(app.registry.ObjectConverter.castToInt(shapeFrame.getWidth() * 2.775, 14), app.registry.ObjectConverter.castToInt(shapeFrame.getHeight() * 2.775, 14))); //Scale 2.775 times.
                            try
                            {
                                MemoryStream ms = new MemoryStream();
                                try
                                {
                                    oldParentSlideBitmap.save(ms, ImageFormat.getDefaultFormat());
                                    PPImage img = new PPImage(ms.toArray());
                                    try
                                    {
                                        // Maps the whole bitmap, from its origin to its full size,
                                        // onto the placeholder frame's rectangle.
                                        r.drawImage(img, 
                                            new app.drawing3.RectangleF(shapeFrame.getX(), shapeFrame.getY(), shapeFrame.getWidth(), shapeFrame.getHeight()), 
                                            new app.drawing3.RectangleF(0, 0, oldParentSlideBitmap.getWidth(), oldParentSlideBitmap.getHeight()), new BoundsHolder());
                                    }
                                    finally
                                    {
                                        img.dispose();
                                    }
                                }
                                finally
                                {
                                    ms.dispose();
                                }
                            }
                            finally
                            {
                                if (oldParentSlideBitmap != null)
                                {
                                    oldParentSlideBitmap.dispose();
                                }
                                
                            }
                        }
                    }
                }
            }
            finally
            {
                if (app.registry.ObjectConverter.is(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        // The notes slide's own shapes are drawn last, on top of the master shapes and previews;
        // with no presentation there is no interruption token, so None is used.
        shapeRenderer.renderShapes(r, rpctx, (getPresentation() == null ? InterruptionToken.getNone() : (InterruptionToken)((Presentation)getPresentation()).getOptions().getInterruptionToken()));

        if (fillFormat != null)
        {
            fillFormat.setFillType(oldFillType);
        }
        
        // Runs only after the placeholder fill has been restored.
        completeRendering(r);
    }

    /**
     * Returns at most one master shape, the master notes placeholder that matches the given
     * placeholder, or emptyShapes when there is no presentation, no master, or no match.
     */
    @Override  Shape[] getMasterShapes(IPlaceholder placeholder)
    {
        if (getPresentation() == null || getPresentation().getMasterNotesSlideManager().getMasterNotesSlide() == null)
        {
            return emptyShapes;
        }

        Shape shape = ((BaseSlide)getPresentation().getMasterNotesSlideManager().getMasterNotesSlide()).placeholderShapes.findByPlaceholder(placeholder, null);

        if (shape == null)
        {
            return emptyShapes;
        }
        return new Shape[] { shape };
    }
    
    NotesSlide(NotesSlideManager manager) {
        super(manager);

        // These null checks keep any manager an overridden getter may have created while the base
        // constructor ran, because fields without initializers are not reset after super returns.
        if (shapeManager == null)
        {
            shapeManager = new NotesShapeManager();
        }
        if (styleManager == null)
        {
            styleManager = new NotesStyleManager();
        }
        // The shape manager is attached before placeholders are set up at the end of the
        // constructor, which needs the managers and parentSlide in place.
        shapeManager.attach(this);
        // Create the theme manager for this notes slide.
        themeManager = new NotesSlideThemeManager(this);

        parentSlide = manager.getSlide();
        showMasterShapes = true;
        NotesSlideUtils.setupPlaceholders(this);
    }

    /**
     * Created on first request and reused afterwards.
     */
    @Override public final INotesSlideHeaderFooterManager getHeaderFooterManager() {
        if (headerFooterManager == null)
        {
            headerFooterManager = new NotesSlideHeaderFooterManager(this);
        }
        return headerFooterManager;
    }
    
    /**
     * Returns the text frame of the first AutoShape whose placeholder type is 1, or null if there
     * is none; NotesSlideManager.addNotesSlide relies on that null to decide whether to add a
     * notes placeholder.
     */
    @Override public final ITextFrame getNotesTextFrame() {
        Iterator iterator = getShapes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Shape shape = (Shape) iterator.next();
                if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == 1 && app.registry.ObjectConverter.is(shape, AutoShape.class))
                {
                    return ((AutoShape)shape).getTextFrame();
                }
            }
        }
        finally
        {
            if (app.registry.ObjectConverter.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        return null;
    }
    
    @Override public final ISlide getParentSlide() { return parentSlide; }

    @Override public boolean getShowMasterShapes() {
        return showMasterShapes;
    }
    
    @Override public final IOverrideThemeManager getThemeManager() { return themeManager; }
    
    /**
     * Shares the shapeManager field with getShapeCollectionManager, so both return the same lazily
     * created instance.
     */
    @Override SlideShapeManager getShapeManager() {
        if (shapeManager == null)
        {
            shapeManager = new NotesShapeManager();
        }
        return shapeManager;
    }
    
    @Override public void setShowMasterShapes(boolean value) {
        showMasterShapes = value;
    }

    final NotesStyleManager getStyleManager()
    {
        if (styleManager == null)
        {
            styleManager = new NotesStyleManager();
        }
        return styleManager;
    }

    final NotesShapeManager getShapeCollectionManager() {
        if (shapeManager == null)
        {
            shapeManager = new NotesShapeManager();
        }
        return shapeManager;
    }

}
