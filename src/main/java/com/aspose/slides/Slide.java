/*
 * Represents one presentation slide linked to a layout slide, and through that layout to a master.
 * The slide renders itself to bitmaps, SVG streams and canvases. Every rendering path goes through
 * renderFrameContent. That method sets a transform and draws the background, then the master,
 * layout and slide shapes, then the controls in the same order, running the notes callback after
 * each non-empty group. Bitmap and SVG entry points open a UsageReporter session under a fresh
 * UniqueId, end it on success, abort it on failure, and dispose images gathered in a per-call
 * cache dictionary. Changing the layout moves the paragraph-change listener from the old layout's
 * placeholder manager to the new one and refreshes header/footer state in between.
 */
package com.aspose.slides;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.android.Size;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.OperationCanceledException;
import com.aspose.slides.internal.collections.Dictionary;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import com.aspose.slides.internal.drawing.IntSize;
import app.drawing3.FloatPoint;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import app.graphics.Matrix2;
import com.aspose.slides.internal.imaging.CachedImage;
import com.aspose.slides.internal.imaging.ImageKey;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import com.aspose.slides.internal.lang.TypeUtils;
import com.aspose.slides.internal.streams.StreamWrapper;
import com.aspose.slides.internal.streams.StreamWriteAction;
import app.text.MemberInfoBase;
import com.aspose.slides.ms.System.FloatHelper;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.UniqueId;

import java.io.OutputStream;
import java.util.Iterator;

/**
 * Holds information about slide.
 */
public final class Slide extends BaseSlide implements ISlide {
    /**
     * Callback that the draw steps run once after each non-empty group of shapes or controls has
     * been rendered; it is installed through setNotesCallback.
     */
    abstract static class RenderCallback extends MemberInfoBase {
        public abstract void invoke();
    }

    /**
     * Layout this slide inherits from. When it is null, master and layout drawing, placeholder
     * lookup and header/footer updates are all skipped.
     */
    private LayoutSlide layoutSlide;
    /**
     * Created on first use by getSlideHeaderFooterManager rather than in the constructor.
     */
    private SlideHeaderFooterManager headerFooterManager;
    /**
     * Stored as the inverse of the public hidden flag, so a new slide starts visible.
     */
    private boolean visible;
    /**
     * May be null; every draw step checks it before invoking it.
     */
    private RenderCallback notesCallback;
    /**
     * Comments in insertion order. getSlideComments hands out new arrays built from this list
     * rather than the list itself.
     */
    private List<IComment> comments = new List<IComment>();

    /**
     * attachLayoutListener and detachLayoutListener both pass this single final instance to the
     * layout's parentParagraphChanged event, so it must not be replaced.
     */
    private final ParagraphFormat.ChangeDelegate comments_ParentSlideParagraphChanged = new ParagraphFormat.ChangeDelegate() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.PlaceholderCollection." + "ParentSlideParagraphChanged(Aspose.Slides.ParagraphFormat)";
        }
    };
    /**
     * Created on demand by the getters below, so it may already be set by the time the constructor
     * body runs.
     */
    private TransitionManager transitionManager;
    private AnimationManager animationManager;
    /**
     * Built once in the constructor with this slide as its owner.
     */
    private final SlideThemeManager themeManager;
    private NotesSlideManager notesSlideManager;
    /**
     * When false, hasLayoutSlide reports false, so layout content as well as master content is
     * left out of rendering and shape counting.
     */
    private boolean showMasterShapes;
    /**
     * -1 means no cached number, in which case getCachedSlideNumber computes the number from the
     * slide's position.
     */
    private int cachedSlideNumber;


    /**
     * Package-private constructor used by the owning slide collection; it fills in managers and
     * defaults after the base class has run.
     */
    Slide(SlideCollection collection) {
        super(collection);
        // may already have been created during base construction
        if (transitionManager == null) {
            transitionManager = new TransitionManager();
        }

        if (animationManager == null) {
            animationManager = new AnimationManager();
        }
        // Runs whether the manager was just created or already existed, so the manager always
        // points back at this slide.
        animationManager.setSlide(this);

        themeManager = new SlideThemeManager(this);
        notesSlideManager = new NotesSlideManager(this);

        showMasterShapes = true;
        visible = true;
        cachedSlideNumber = -1;
        // Called last so that the transition and animation managers already exist when the slide
        // show transition is set up.
        initSlideShowTransition();
    }

    /**
     * Renders the master's controls only when shouldRenderMaster allows it, passing the shared
     * paragraph context to each control.
     */
    private void drawMasterControls(RenderContext context, ParagraphContext paragraphContext) {
        if (this.shouldRenderMaster()) {
            Iterator iterator = this.layoutSlide.getMasterSlide().getControls().iterator();
            try {
                while (iterator.hasNext()) {
                    ((Control) iterator.next()).render(context, paragraphContext);
                }
            } finally {
                // Disposes the iterator even when a control's render throws.
                if (TypeUtils.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Fires once for the whole group, not once per control, and only when the master has
            // at least one control.
            if (getNotesCallback() != null && this.getMasterSlideInternal().getControls().size() > 0) {
                getNotesCallback().invoke();
            }
        }
    }

    /**
     * Reaches the master's shape renderer through a cast to MasterSlide and passes the
     * interruption token along, so a long master drawing can be stopped.
     */
    private void drawMasterShapes(RenderContext context, ParagraphContext paragraphContext, InterruptionToken interruptionToken) {
        if (this.shouldRenderMaster()) {
            ((MasterSlide) this.layoutSlide.getMasterSlide()).shapesRenderer.render(context, paragraphContext, interruptionToken);

            if (getNotesCallback() != null && this.getMasterSlideInternal().getShapes().size() > 0) {
                getNotesCallback().invoke();
            }
        }
    }

    /**
     * Cleanup for failed or cancelled rendering: aborts the usage session and disposes the
     * half-drawn bitmap so the caller never receives it.
     */
    private void finishRendering(RasterImage renderBitmap, UniqueId sessionScope) {
        endRenderSession(sessionScope.copy());
        renderBitmap.dispose();
    }

    /**
     * Ends the usage session as aborted, handing UsageReporter its own copy of the id.
     */
    private void endRenderSession(UniqueId sessionScope) {
        UsageReporter.abort(sessionScope.copy());
    }

    /**
     * Clears the layout link in the header/footer manager, but only while a layout is set.
     */
    private void resetHeaderFooter() {
        if (this.layoutSlide == null) {
            return;
        }

        this.getSlideHeaderFooterManager().clearLayoutSlide();
    }

    /**
     * Draws this slide's own controls. They are drawn after all shapes, so they appear above them.
     */
    private void drawControls(RenderContext context, ParagraphContext paragraphContext) {
        Iterator iterator = this.getControls().iterator();
        try {
            while (iterator.hasNext()) {
                ((Control) iterator.next()).render(context, paragraphContext);
            }
        } finally {
            if (TypeUtils.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (getNotesCallback() != null && this.getControls().size() > 0) {
            getNotesCallback().invoke();
        }
    }

    /**
     * Draws this slide's own shapes after the master and layout shapes, so they cover inherited
     * content.
     */
    private void drawShapes(RenderContext context, ParagraphContext paragraphContext, InterruptionToken interruptionToken) {
        shapesRenderer.render(context, paragraphContext, interruptionToken);

        if (getNotesCallback() != null && this.getShapes().size() > 0) {
            getNotesCallback().invoke();
        }
    }

    /**
     * Accepts null. Otherwise the layout's presentation must be the very same object as this
     * slide's presentation.
     */
    private void checkLayoutSlide(ILayoutSlide value) {
        if (value != null && value.getPresentation() != this.getPresentation()) {
            throw new PptxEditException("Layout slide must be from the same presentation.");
        }
    }

    /**
     * Draws layout controls when hasLayoutSlide holds, which also requires showMasterShapes on
     * this slide.
     */
    private void drawLayoutControls(RenderContext context, ParagraphContext paragraphContext) {
        if (this.hasLayoutSlide()) {
            Iterator iterator = this.layoutSlide.getControls().iterator();
            try {
                while (iterator.hasNext()) {
                    ((Control) iterator.next()).render(context, paragraphContext);
                }
            } finally {
                if (TypeUtils.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            if (getNotesCallback() != null && this.getLayoutSlide().getControls().size() > 0) {
                getNotesCallback().invoke();
            }
        }
    }

    /**
     * Draws layout shapes under the same condition as the layout controls, using the layout's own
     * shape renderer.
     */
    private void drawLayoutShapes(RenderContext context, ParagraphContext paragraphContext, InterruptionToken interruptionToken) {
        if (this.hasLayoutSlide()) {
            this.layoutSlide.shapesRenderer.render(context, paragraphContext, interruptionToken);

            if (getNotesCallback() != null && this.getLayoutSlide().getShapes().size() > 0) {
                getNotesCallback().invoke();
            }
        }
    }

    /**
     * Applies the presentation-level header/footer settings to this slide through its current
     * layout. It is skipped when there is no layout.
     */
    private void updateHeaderFooter() {
        if (this.layoutSlide == null) {
            return;
        }

        ((PresentationHeaderFooterManager)getPresentation().getHeaderFooterManager()).applyLayoutSlide(this, this.getLayoutSlideInternal());
    }

    /**
     * Subscribes to paragraph changes on the current layout's placeholder manager. It does nothing
     * when there is no layout.
     */
    private void attachLayoutListener() {
        if (this.layoutSlide != null) {
            this.layoutSlide.placeholderManager.parentParagraphChanged.addHandler(this.comments_ParentSlideParagraphChanged);
        }
    }

    /**
     * Must run while layoutSlide still points at the old layout, because the handler is removed
     * from whatever layout the field holds.
     */
    private void detachLayoutListener() {
        if (this.layoutSlide != null) {
            this.layoutSlide.placeholderManager.parentParagraphChanged.removeHandler(this.comments_ParentSlideParagraphChanged);
        }
    }

    /**
     * True only if this slide shows master shapes and has a layout; both layout and master
     * rendering depend on it.
     */
    private boolean hasLayoutSlide() {
        return this.showMasterShapes && this.layoutSlide != null;
    }

    /**
     * All three must hold: this slide shows master shapes, its layout also shows them, and a
     * master exists. For example, if the slide allows it but the layout does not, layout shapes
     * are drawn and master shapes are not.
     */
    private boolean shouldRenderMaster() {
        return this.hasLayoutSlide() && this.layoutSlide.getShowMasterShapes() && this.layoutSlide.getMasterSlide() != null;
    }

    /**
     * Zero-based position of this slide within the presentation's slide collection.
     */
    private int getSlideIndex() {
        return this.getPresentation().getSlides().indexOf(this);
    }

    private RenderCallback getNotesCallback() {
        return notesCallback;
    }

    /**
     * Lazily creates the header/footer manager so every caller shares one instance.
     */
    final SlideHeaderFooterManager getSlideHeaderFooterManager() {
        if (headerFooterManager == null) {
            headerFooterManager = new SlideHeaderFooterManager(this);
        }

        return headerFooterManager;
    }

    /**
     * Returns the number stored by setCachedSlideNumber, or computes it live while the cache holds
     * -1.
     */
    final int getCachedSlideNumber() {
        int slideNumber = cachedSlideNumber;
        return slideNumber == -1 ? getSlideNumber() : slideNumber;
    }

    /**
     * Renders at one fifth of the slide size; a 720 by 540 slide gives a 144 by 108 pixel image.
     */
    RasterImage getDefaultThumbnail() {
        return this.createThumbnail(0.2f, 0.2f);
    }

    final LayoutSlide getLayoutSlideInternal() {
        return this.layoutSlide;
    }

    /**
     * Lazily creates the transition manager, since the base class may ask for it before the
     * constructor body has set it.
     */
    @Override
    TransitionManagerBase getTransitionManagerBase() {
        if (transitionManager == null) {
            transitionManager = new TransitionManager();
        }

        return transitionManager;
    }

    /**
     * Renders the notes/comments page for this slide at 0.2 scale through NotesCommentsRenderer,
     * rejecting notes position 1 up front.
     */
    RasterImage layoutNotesPage(INotesCommentsLayoutingOptions options) {
        // notes position 1 is BottomFull
        if (options != null && options.getNotesPosition() == 1) {
            throw new InvalidOperationException("Use NotesPositions.BottomTruncated instead of NotesPositions.BottomFull as result may overflow one page!");
        }

        // Chooses which page of the returned array to use: the slide index when notes and comments
        // positions are both 0, otherwise the first page.
        int index = (options != null && options.getNotesPosition() == 0 && options.getCommentsPosition() == 0) ? getSlideIndex() : 0;
        // The renderer takes one-based slide positions, hence the index plus one.
        return NotesCommentsRenderer.renderPages(getParentPresentation(), options, new int[] { getSlideIndex() + 1 }, 0.2f, 0.2f)[index];
    }

    /**
     * Same as layoutNotesPage, but width and height are passed straight to the renderer in place
     * of the fixed 0.2 factors.
     */
    RasterImage layoutNotesPageSized(INotesCommentsLayoutingOptions options, float width, float height) {
        if (options != null && options.getNotesPosition() == 1) {
            throw new InvalidOperationException("Use NotesPositions.BottomTruncated instead of NotesPositions.BottomFull as result may overflow one page!");
        }

        int index = (options != null && options.getNotesPosition() == 0 && options.getCommentsPosition() == 0) ? getSlideIndex() : 0;
        return NotesCommentsRenderer.renderPages(getParentPresentation(), options, new int[] { getSlideIndex() + 1 }, width, height)[index];
    }

    /**
     * Same page selection as the other notes layouts, but the renderer fits the page into the
     * given pixel bounds.
     */
    RasterImage layoutNotesPageScaled(INotesCommentsLayoutingOptions options, IntSize bounds) {
        if (options != null && options.getNotesPosition() == 1) {
            throw new InvalidOperationException("Use NotesPositions.BottomTruncated instead of NotesPositions.BottomFull as result may overflow one page!");
        }

        int index = (options != null && options.getNotesPosition() == 0 && options.getCommentsPosition() == 0) ? getSlideIndex() : 0;
        return NotesCommentsRenderer.renderPagesToSize(getParentPresentation(), options, new int[] { getSlideIndex() + 1 }, bounds.copy())[index];
    }

    /**
     * Renders the slide as TIFF into a memory stream and decodes that stream back into a raster
     * image. Failures abort the usage session before being rethrown.
     */
    RasterImage layoutTiff(ITiffOptions tiffOptions) {
        UniqueId sessionScope = UniqueId.create().copy();
        try {
            UsageReporter.begin(sessionScope.copy());
            MemoryStream result = new MemoryStream();
            TiffRenderer.render(this, result, tiffOptions);
            RasterImage resultBitmap = (RasterImage) RasterImage.fromStream(result);

            UsageReporter.endWithImage(sessionScope.copy(), resultBitmap);
            return resultBitmap;
        } catch (RuntimeException e) {
            UsageReporter.abort(sessionScope.copy());
            throw e;
        }
    }

    /**
     * Draws the slide into a new bitmap of the given pixel size. It returns null if rendering is
     * cancelled and rethrows other runtime errors after disposing the bitmap.
     */
    RasterImage renderThumbnail(IntSize size) {
        Dictionary<ImageKey, CachedImage> cachedImages = new Dictionary<ImageKey, CachedImage>(ImageKey.class, CachedImage.class);

        RasterImage newBitmap = new RasterImage(size.getWidth(), size.getHeight(), 139273);
        // Fixes the bitmap at 96 DPI for both axes.
        newBitmap.setResolution(96.0F, 96.0F);

        UniqueId sessionScope = UniqueId.create().copy();
        try {
            UsageReporter.begin(sessionScope.copy());

            do {
                // The slide size becomes the renderer's logical page size, so slide coordinates
                // are scaled onto the bitmap's pixels.
                FloatSize presSize = ((SlideSize) getPresentation().getSlideSize()).getSizeInternal().toSizeF();
                // The presentation's render scope lives only for this drawing pass and is disposed
                // even if drawing fails.
                IDisposable scalableContext = ((Presentation)getPresentation()).createRenderScope();
                try {
                    TextRenderer textRenderer = new TextRenderer(newBitmap, presSize.getWidth(), presSize.getHeight());
                    try {
                        // Paints the default back colour one unit beyond every edge; for a 720 by
                        // 540 slide the rectangle starts at (-1,-1) and measures 722 by 542, so no
                        // edge pixels stay unpainted.
                        textRenderer.drawRectangle(new RectangleF(-1.0F, -1.0F, presSize.getWidth() + 2.0F, presSize.getHeight() + 2.0F), null, new FillContext(Color2.getDefaultBackColor().toRenderColor()));
                        this.renderContent(textRenderer, cachedImages, new RenderOptions(), (InterruptionToken) ((Presentation)getPresentation()).getOptionsInternal().getInterruptionToken());
                    } finally {
                        textRenderer.dispose();
                    }
                } finally {
                    if (scalableContext != null) {
                        scalableContext.dispose();
                    }
                }

                // Reports success with the finished bitmap; the do/while(false) wrapper runs the
                // body exactly once.
                UsageReporter.endWithImage(sessionScope.copy(), newBitmap);
            } while (false);
        } catch (OperationCanceledException ignored) {
            this.finishRendering(newBitmap, sessionScope.copy());
            return null;
        } catch (RuntimeException e3) {
            this.finishRendering(newBitmap, sessionScope.copy());
            throw e3;
        } finally {
            // Runs on every exit path, so cached images created during drawing are always
            // released.
            Iterator iterator = cachedImages.getMap().getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    ((CachedImage) iterator.next()).getImage().dispose();
                }
            } finally {
                if (TypeUtils.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return newBitmap;
    }

    /**
     * Draws the slide into the given renderer, fitted to frame when one is given, and returns the
     * same renderer.
     */
    final SlideRenderer renderFrame(SlideRenderer g, boolean thumbnail, IShapeFrame frame, Dictionary<ImageKey, CachedImage> cachedImages, RenderOptions options, InterruptionToken interruptionToken) {
        renderFrameContent(g, frame, cachedImages, options, interruptionToken);

        return g;
    }

    /**
     * Builds a renderer sized to the slide at 72 DPI that receives the given layout info list,
     * then draws the full slide into it.
     */
    final SlideRenderer createLayoutWithList(boolean thumbnail, Dictionary<ImageKey, CachedImage> cachedImages, RenderOptions options, SortedList<Integer, Integer> layoutInfo, InterruptionToken interruptionToken) {
        SlideRenderer renderer = new SlideRenderer(TypeUtils.convert(((SlideSize) this.getPresentation().getSlideSize()).getSizeInternal().getWidth(), 13), TypeUtils.convert(((SlideSize) this.getPresentation().getSlideSize()).getSizeInternal().getHeight(), 13), 72f, 72f, thumbnail, options.layoutSettings, ((Presentation)getPresentation()).getRenderingContext(), layoutInfo);
        renderContent(renderer, cachedImages, options, interruptionToken);

        return renderer;
    }

    /**
     * Same as createLayoutWithList, but no layout info list is passed to the renderer.
     */
    final SlideRenderer createPageLayout(boolean thumbnail, Dictionary<ImageKey, CachedImage> cachedImages, RenderOptions options, InterruptionToken interruptionToken) {
        SlideRenderer renderer = new SlideRenderer(TypeUtils.convert(((SlideSize) this.getPresentation().getSlideSize()).getSizeInternal().getWidth(), 13), TypeUtils.convert(((SlideSize) this.getPresentation().getSlideSize()).getSizeInternal().getHeight(), 13), 72f, 72f, thumbnail, options.layoutSettings, ((Presentation)getPresentation()).getRenderingContext(), null);
        renderContent(renderer, cachedImages, options, interruptionToken);

        return renderer;
    }

    /**
     * Scales the slide and then its notes slide with the same factors; it returns early when
     * neither factor needs scaling.
     */
    @Override
    void applyScale(float scaleX, float scaleY, float padding) {
        if (!needsScaling(scaleX) && !needsScaling(scaleY)) {
            return;
        }

        super.applyScale(scaleX, scaleY, padding);

        // The notes slide is optional; without one only the slide itself is scaled.
        NotesSlide notesToAutoFit = TypeUtils.asType(getNotesSlideManager().getNotesSlide(), NotesSlide.class);
        if (notesToAutoFit != null) {
            notesToAutoFit.applyScale(scaleX, scaleY, padding);
        }
    }

    /**
     * Appends without any duplicate check, so the same comment can be listed twice.
     */
    final void addComment(IComment comment) {
        comments.addItem(comment);
    }

    /**
     * Casts to LayoutSlide and goes through setLayoutSlideField, so the same-presentation check
     * and listener move still apply.
     */
    final void setLayoutSlideChecked(ILayoutSlide value) {
        setLayoutSlideField((LayoutSlide) value);
    }

    /**
     * Draws the notes/comments page for this slide's one-based position onto an existing graphics
     * object.
     */
    void renderToCanvas(INotesCommentsLayoutingOptions options, Graphics g) {
        if (options != null && options.getNotesPosition() == 1) {
            throw new InvalidOperationException("Use NotesPositions.BottomTruncated instead of NotesPositions.BottomFull as result may overflow one page!");
        }

        NotesCommentsRenderer.renderToGraphics(getParentPresentation(), options, getSlideIndex() + 1, g);
    }

    /**
     * Same as renderToCanvas, with a global scale factor passed through to the renderer.
     */
    void renderToCanvasZoomed(INotesCommentsLayoutingOptions options, Graphics g, float globalScale) {
        if (options != null && options.getNotesPosition() == 1) {
            throw new InvalidOperationException("Use NotesPositions.BottomTruncated instead of NotesPositions.BottomFull as result may overflow one page!");
        }

        NotesCommentsRenderer.renderToGraphicsScaled(getParentPresentation(), options, getSlideIndex() + 1, g, globalScale);
    }

    /**
     * Same as renderToCanvas, with two integer size limits passed through to the renderer.
     */
    void renderToCanvasSize(INotesCommentsLayoutingOptions options, Graphics g, int scale, int scale2) {
        if (options != null && options.getNotesPosition() == 1) {
            throw new InvalidOperationException("Use NotesPositions.BottomTruncated instead of NotesPositions.BottomFull as result may overflow one page!");
        }

        NotesCommentsRenderer.renderToGraphicsFitted(getParentPresentation(), options, getSlideIndex() + 1, g, scale, scale2);
    }

    /**
     * Validates first, so an invalid layout leaves all state unchanged. The listener is detached
     * before the field is overwritten so it is removed from the old layout.
     */
    final void setLayoutSlideField(LayoutSlide value) {
        checkLayoutSlide(value);
        detachLayoutListener();
        this.getSlideHeaderFooterManager().changeLayoutSlide(value);
        this.layoutSlide = value;
        attachLayoutListener();
    }

    final void setNotesCallback(RenderCallback value) {
        notesCallback = value;
    }

    /**
     * Core drawing routine. It sets the transform, builds a paragraph context, and paints
     * background, shapes and controls in a fixed back-to-front order. With no frame it draws the
     * slide in its own coordinates, otherwise scaled into frame.
     */
    final void renderFrameContent(RenderContext renderer, IShapeFrame frame, Dictionary<ImageKey, CachedImage> cachedImages, RenderOptions options, InterruptionToken interruptionToken) {
        Matrix2 transform;
        ShapeFrame shapeFrame1 = (ShapeFrame)frame;
        ShapeFrame shapeFrame2 = getSlideFrame();

        if (frame == null) {
            // Mirror matrix for the flip flags. With a horizontal flip and centre x of 360, x maps
            // to -x + 720, so 0 goes to 720 and 720 goes to 0.
            transform = new Matrix2(shapeFrame2.getFlipH() == 1 ? -1.0F : 1.0F, 0.0F, 0.0F, shapeFrame2.getFlipV() == 1 ? -1.0F : 1.0F,
            shapeFrame2.getFlipH() == 1 ? shapeFrame2.getCenterX() * 2.0F : 0.0F,
            shapeFrame2.getFlipV() == 1 ? shapeFrame2.getCenterY() * 2.0F : 0.0F);

            if (!FloatHelper.isZero(shapeFrame2.getRotation())) {
                // The rotation angle is negated when exactly one axis is flipped, because a single
                // mirror reverses the direction of rotation.
                transform.rotateAt(
                    ((shapeFrame2.getFlipH() == 1) ^ (shapeFrame2.getFlipV() == 1))
                        ? -shapeFrame2.getRotation()
                        :
                shapeFrame2.getRotation(), new FloatPoint(shapeFrame2.getCenterX(), shapeFrame2.getCenterY()), 0);
            }
        } else {
            // Scales slide space into the target frame and moves it to the frame's origin. A 360
            // wide frame over a 720 wide slide gives an x scale of 0.5.
            transform = new Matrix2(shapeFrame1.getWidth() / shapeFrame2.getWidth(), 0.0F, 0.0F, shapeFrame1.getHeight() / shapeFrame2.getHeight(),
                shapeFrame1.getX(), shapeFrame1.getY());
        }

        renderer.setTransform(transform);

        // One paragraph context is shared by every shape and control drawn in this pass, together
        // with the image cache and options.
        ParagraphContext paragraphContext = new ParagraphContext(this, cachedImages, options);
        renderer.setParagraphContext(paragraphContext);

        FillContext masterFillContext = renderBackground((Background)this.getBackground(), shapeFrame2, renderer, paragraphContext);
        // Falls back to the default back colour when the background renders nothing.
        if (masterFillContext == null) {
            masterFillContext = new FillContext(Color2.getDefaultBackColor().toRenderColor());
        }

        // For fill mode 1, smoothing is turned off only while the background rectangle is drawn
        // and turned back on straight after.
        if (masterFillContext.getFillMode() == 1) {
            renderer.setSmoothing(false);
        }

        renderer.drawRectangle(shapeFrame2.getFrameRectangle().toRectangleF(), null, masterFillContext);

        if (masterFillContext.getFillMode() == 1) {
            renderer.setSmoothing(true);
        }

        // Master, then layout, then slide shapes, so later groups paint over earlier ones;
        // controls follow in the same order above all shapes.
        this.drawMasterShapes(renderer, paragraphContext, interruptionToken);
        this.drawLayoutShapes(renderer, paragraphContext, interruptionToken);
        this.drawShapes(renderer, paragraphContext, interruptionToken);

        this.drawMasterControls(renderer, paragraphContext);
        this.drawLayoutControls(renderer, paragraphContext);
        this.drawControls(renderer, paragraphContext);

        // Optional thin outline around the slide edge, drawn in the default fore colour with width
        // 0.2.
        if (options.drawSlideFrame) {
            renderer.drawRectangle(shapeFrame2.getFrameRectangle().toRectangleF(), new LineStyle(Color2.getDefaultForeColor().toRenderColor(), 0.2f), null);
        }

        // Final slide-level drawing happens before endRender closes the renderer's output.
        finishSlideRendering(renderer);
        renderer.endRender();
    }

    /**
     * Draws the whole slide untransformed by passing no frame.
     */
    final void renderContent(RenderContext renderer, Dictionary<ImageKey, CachedImage> cachedImages, RenderOptions options, InterruptionToken interruptionToken) {
        renderFrameContent(renderer, null, cachedImages, options, interruptionToken);
    }

    /**
     * Writes SVG with default options.
     */
    void writeSvg(ByteStream stream) {
        writeSvgWithOptions(stream, null);
    }

    /**
     * Renders the slide to SVG at 72 DPI and writes the document to stream. A null options
     * argument is replaced by default SVGOptions.
     */
    void writeSvgWithOptions(ByteStream stream, ISVGOptions options) {
        if (options == null) {
            options = new SVGOptions();
        }

        SvgCanvas svgCanvas = new SvgCanvas(TypeUtils.convert(((SlideSize) this.getPresentation().getSlideSize()).getSizeInternal().getWidth(), 13), TypeUtils.convert(((SlideSize) this.getPresentation().getSlideSize()).getSizeInternal().getHeight(), 13), 72f, 72f, 72f, (SVGOptions)options, null);
        Dictionary<ImageKey, CachedImage> cachedImages = new Dictionary<ImageKey, CachedImage>(ImageKey.class, CachedImage.class);

        UniqueId sessionScope = UniqueId.create().copy();
        try {
            UsageReporter.begin(sessionScope.copy());

            RenderOptions renderOptions = new RenderOptions();
            // Marks the pass as SVG export and routes shapes through an SVG shape handler that
            // applies the options' formatting controller.
            renderOptions.svgExport = true;
            renderOptions.shapeHandler = new SvgShapeHandler(svgCanvas, options.getShapeFormattingController());
            renderOptions.exportSettings = ((SVGOptions)options).getInternalSettings().getExportSettings();
            renderOptions.deletePicturesCroppedAreas = options.getDeletePicturesCroppedAreas();

            renderContent(svgCanvas, cachedImages, renderOptions, (InterruptionToken) ((Presentation)getPresentation()).getOptionsInternal().getInterruptionToken());
            // The document is written only after the full render pass completes, so a failed
            // render writes nothing through this call.
            svgCanvas.writeSvgDocument(stream, true);

            UsageReporter.endWithStream(sessionScope.copy(), stream);
        } catch (RuntimeException e) {
            UsageReporter.abort(sessionScope.copy());
            throw e;
        } finally {
            Iterator iterator = cachedImages.getMap().getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    ((CachedImage) iterator.next()).getImage().dispose();
                }
            } finally {
                if (TypeUtils.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // The canvas is disposed last, after the cached images, whether or not writing
            // succeeded.
            svgCanvas.dispose();
        }
    }

    /**
     * Finds the layout and master shapes a placeholder inherits from, ordered layout first and
     * then master. An empty array is returned when nothing matches or no layout is set.
     */
    @Override
    Shape[] getPlaceholderShapes(IPlaceholder placeholder) {
        if (this.layoutSlide == null) {
            return emptyShapes;
        }

        long index = placeholder.getIndex();
        Shape masterShape = null;
        // placeholder without an index
        if (index == 4294967295L) {
            // Without an index the layout is searched by placeholder type, and the master is
            // searched independently of the layout result.
            Shape layoutShape = this.layoutSlide.placeholderManager.findByType((Placeholder)placeholder);
            if (this.layoutSlide.getMasterSlide() != null) {
                masterShape = ((BaseSlide)this.layoutSlide.getMasterSlide()).placeholderManager.findMatching(placeholder, null);
            }
            if (layoutShape == null) {
                // Even if no layout shape matches, the master match alone is returned.
                return masterShape == null ? emptyShapes : new Shape[] {masterShape};
            }
            return masterShape == null ? new Shape[] {layoutShape} : new Shape[] {layoutShape, masterShape};
        }

        Placeholder layoutPlaceholder = (Placeholder)placeholder;
        // With an index the layout is searched by index, and the master is searched only through
        // the layout shape that was found.
        Shape layoutShape = this.layoutSlide.placeholderManager.findByIndex(layoutPlaceholder);
        if (layoutShape != null && this.layoutSlide.getMasterSlide() != null) {
            // The master match uses the layout shape's placeholder, with the original placeholder
            // passed as a second hint.
            masterShape = ((BaseSlide)this.layoutSlide.getMasterSlide()).placeholderManager.findMatching(layoutShape.getPlaceholder(), layoutPlaceholder);
        }

        // An unmatched index yields no shapes at all, because the master lookup above was skipped.
        if (layoutShape == null) {
            return emptyShapes;
        }

        if (masterShape == null) {
            return new Shape[] {layoutShape};
        }
        return new Shape[] {layoutShape, masterShape};
    }

    /**
     * Null when there is no layout; it may also be null if the layout has no master.
     */
    final IMasterSlide getMasterSlideInternal() {
        return this.layoutSlide == null ? null : this.layoutSlide.getMasterSlide();
    }

    /**
     * Counts the non-empty groups, from 0 to 6, using the same conditions under which the draw
     * methods run the notes callback. This equals the number of callback runs in one rendering
     * pass.
     */
    final int countControlsAndShapes() {
        int count = 0;
        if (this.shouldRenderMaster() && this.getMasterSlideInternal().getShapes().size() > 0) {
            count++;
        }

        if (this.hasLayoutSlide() && this.getLayoutSlide().getShapes().size() > 0) {
            count++;
        }

        if (this.getShapes().size() > 0) {
            count++;
        }

        if (this.shouldRenderMaster() && this.getMasterSlideInternal().getControls().size() > 0) {
            count++;
        }

        if (this.hasLayoutSlide() && this.getLayoutSlide().getControls().size() > 0) {
            count++;
        }

        if (this.getControls().size() > 0) {
            count++;
        }

        return count;
    }

    /**
     * Scales the slide size by the factors and rounds to whole pixels; 720 by 540 with factors 0.5
     * and 0.25 gives 360 by 135.
     */
    RasterImage createThumbnail(float width, float height) {
        FloatSize presSize = ((SlideSize) this.getPresentation().getSlideSize()).getSizeInternal().toSizeF();
        IntSize bounds = new IntSize(
            TypeUtils.convertBoxed(Double.valueOf(MathHelper.round(presSize.getWidth() * width)), 14),
            TypeUtils.convertBoxed(Double.valueOf(MathHelper.round(TypeUtils.convertBoxed(Float.valueOf(presSize.getHeight()), 13) * height)), 14));

        return this.renderThumbnail(bounds.copy());
    }

    @Override
    public final ISlideHeaderFooterManager getHeaderFooterManager() {
        return getSlideHeaderFooterManager();
    }

    @Override
    public final boolean getHidden() {
        return !visible;
    }

    @Override
    public final ILayoutSlide getLayoutSlide() {
        return layoutSlide;
    }

    @Override
    public final INotesSlideManager getNotesSlideManager() {
        return notesSlideManager;
    }

    @Override
    public boolean getShowMasterShapes() {
        return showMasterShapes;
    }

    /**
     * Null author returns every comment. Otherwise comments are matched by reference identity to
     * the given author object, not by equal fields.
     */
    @Override
    public final IComment[] getSlideComments(ICommentAuthor author) {
        if (author == null) {
            return comments.toArray(new IComment[0]);
        } else {
            List<Comment> result = new List<Comment>();
            Iterator iterator = comments.iterator();
            try {
                while (iterator.hasNext()) {
                    // Casts each entry to Comment, so every stored item must be that concrete
                    // type.
                    Comment comment = (Comment) iterator.next();
                    if (comment.getAuthor() == author) {
                        result.addItem(comment);
                    }
                }
            } finally {
                if (TypeUtils.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            return result.toArray(new IComment[0]);
        }
    }

    /**
     * First slide number plus zero-based position: with a first number of 1, the third slide
     * reports 3.
     */
    @Override
    public final int getSlideNumber() {
        return this.getPresentation().getFirstSlideNumber() + this.getPresentation().getSlides().indexOf(this);
    }

    @Override
    public final IOverrideThemeManager getThemeManager() {
        return themeManager;
    }

    @Override
    public final Bitmap getThumbnail() {
        // Each thumbnail overload builds an internal raster image and converts it to a platform
        // Bitmap.
        return (Bitmap)RasterImage.toBitmap(getDefaultThumbnail());
    }

    @Override
    public final Bitmap getThumbnail(float widthScale, float heightScale) {
        return (Bitmap)RasterImage.toBitmap(this.createThumbnail(widthScale, heightScale));
    }

    @Override
    public final Bitmap getThumbnail(INotesCommentsLayoutingOptions options) {
        return (Bitmap)RasterImage.toBitmap(layoutNotesPage(options));
    }

    @Override
    public final Bitmap getThumbnail(INotesCommentsLayoutingOptions options, float scaleX, float scaleY) {
        return (Bitmap)RasterImage.toBitmap(layoutNotesPageSized(options, scaleX, scaleY));
    }

    @Override
    public final Bitmap getThumbnail(INotesCommentsLayoutingOptions options, Size size) {
        // Converts the platform size to an internal size and fits the notes page into it.
        return (Bitmap)RasterImage.toBitmap(this.layoutNotesPageScaled(options, IntSize.fromSize(size)));
    }

    @Override
    public final Bitmap getThumbnail(ITiffOptions tiffOptions) {
        return (Bitmap)RasterImage.toBitmap(layoutTiff(tiffOptions));
    }

    @Override
    public final Bitmap getThumbnail(Size size) {
        // Renders the plain slide at exactly the requested pixel size, without notes or comments.
        return (Bitmap)RasterImage.toBitmap(renderThumbnail(IntSize.fromSize(size)));
    }

    @Override
    AnimationManagerBase getAnimationBase() {
        if (animationManager == null) {
            animationManager = new AnimationManager();
        }

        return animationManager;
    }

    /**
     * Same drawing sequence as renderThumbnail, but without opening a presentation render scope.
     * It returns null on cancellation.
     */
    final RasterImage renderToGraphicsBitmap(IntSize size) {
        Dictionary<ImageKey, CachedImage> cachedImages = new Dictionary<ImageKey, CachedImage>(ImageKey.class, CachedImage.class);
        RasterImage newBitmap = new RasterImage(size.getWidth(), size.getHeight(), 139273);

        newBitmap.setResolution(96.0F, 96.0F);
        UniqueId sessionScope = UniqueId.create().copy();
        try {
            UsageReporter.begin(sessionScope.copy());

            do {
                FloatSize presSizeF = ((SlideSize) this.getPresentation().getSlideSize()).getSizeInternal().toSizeF();
                TextRenderer textRenderer = new TextRenderer(
                    newBitmap, presSizeF.getWidth(), presSizeF.getHeight());

                try {
                    textRenderer.drawRectangle(new RectangleF(-1.0F, -1.0F,
                        presSizeF.getWidth() + 2.0F, presSizeF.getHeight() + 2.0F), null,
                        new FillContext(Color2.getDefaultBackColor().toRenderColor()));

                    this.renderContent(textRenderer, cachedImages, new RenderOptions(),
                        (InterruptionToken) ((Presentation) getPresentation()).getOptionsInternal().getInterruptionToken());
                } finally {
                    textRenderer.dispose();
                }

                UsageReporter.endWithImage(sessionScope.copy(), newBitmap);
            } while (false);

        } catch (OperationCanceledException e) {
            finishRendering(newBitmap, sessionScope.copy());
            return null;
        } catch (RuntimeException e) {
            finishRendering(newBitmap, sessionScope.copy());
            throw e;
        } finally {
            Iterator iterator = cachedImages.getMap().getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    ((CachedImage) iterator.next()).getImage().dispose();
                }
            } finally {
                if (TypeUtils.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return newBitmap;
    }

    /**
     * Stores a number for getCachedSlideNumber to return; passing -1 clears it.
     */
    final void setCachedSlideNumber(int number) {
        cachedSlideNumber = number;
    }

    /**
     * Removes the comment from this slide's list only.
     */
    final void removeComment(IComment comment) {
        comments.removeItem(comment);
    }

    /**
     * Sets the layout without the presentation check, listener move or header/footer updates.
     */
    final void setLayoutSlideRaw(LayoutSlide value) {
        this.layoutSlide = value;
    }

    @Override
    public void joinPortionsWithSameFormatting() {
        // The notes slide is processed before the slide's own shapes, and only when one exists.
        if (getNotesSlideManager().getNotesSlide() != null) {
            getNotesSlideManager().getNotesSlide().joinPortionsWithSameFormatting();
        }
        super.joinPortionsWithSameFormatting();
    }

    @Override
    public final void remove() {
        // A slide that no longer has a parent presentation cannot be removed a second time.
        if (getParentPresentation() == null) {
            throw new PptxEditException("Slide is already removed from presentation.");
        }
        getParentPresentation().getSlides().remove(this);
    }

    @Override
    public final void renderToGraphics(INotesCommentsLayoutingOptions options, Canvas g) {
        // The three public overloads wrap the platform canvas in an internal graphics object and
        // delegate to the package-private notes renderers.
        renderToCanvas(options, Graphics.fromCanvas(g));
    }

    @Override
    public final void renderToGraphics(INotesCommentsLayoutingOptions options, Canvas g, float zoom) {
        renderToCanvasZoomed(options, Graphics.fromCanvas(g), zoom);
    }

    @Override
    public final void renderToGraphics(INotesCommentsLayoutingOptions options, Canvas g, int maxWidth, int maxHeight) {
        renderToCanvasSize(options, Graphics.fromCanvas(g), maxWidth, maxHeight);
    }

    /**
     * First resets every shape that has an indexed placeholder. Then it re-creates, from the
     * layout, indexed placeholders that the slide lacks, leaving their text empty. A layout slide
     * must be set, since the second loop reads it without a check.
     */
    @Override
    public final void reset() {
        Iterator iterator = getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                Placeholder placeholder = (Placeholder)shape.getPlaceholder();
                // The index is read as an unsigned 32-bit value; placeholders carrying the
                // all-ones value have no index and are left alone.
                if (placeholder != null && (placeholder.getIndex() & 0xffffffffL) != 4294967295L) {
                    shape.reset();
                }
            }
        } finally {
            if (TypeUtils.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator layoutIterator = layoutSlide.getAllShapes().iterator();
        try {
            while (layoutIterator.hasNext()) {
                Shape shapeToCopy = (Shape) layoutIterator.next();
                Placeholder placeholderToCopy = (Placeholder)shapeToCopy.getPlaceholder();
                // Only layout placeholders with an index that no shape on this slide already uses
                // are copied.
                if (placeholderToCopy != null && (placeholderToCopy.getIndex() & 0xffffffffL) != 4294967295L && findShapeByPlaceholderIndex(placeholderToCopy.getIndex()) == null) {
                    // Placeholder types 4, 5, 6 and 7 are never re-created here.
                    if (placeholderToCopy.getType() == 6 ||
                        placeholderToCopy.getType() == 7 ||
                        placeholderToCopy.getType() == 5 ||
                        placeholderToCopy.getType() == 4) {
                        continue;
                    }

                    // The layout shape is cloned onto this slide and linked back to the layout's
                    // placeholder. Auto shapes then have their text cleared before the reset.
                    Shape targetShape = (Shape)
                        getShapes().addClone(shapeToCopy);
                    targetShape.addPlaceholder(placeholderToCopy);

                    if (TypeUtils.isInstanceOf(targetShape, AutoShape.class)) {
                        ((AutoShape) targetShape).getTextFrameInternal().setText("");
                    }
                    targetShape.reset();
                }
            }
        } finally {
            if (TypeUtils.canCast(layoutIterator, IDisposable.class)) {
                ((IDisposable) layoutIterator).dispose();
            }
        }
    }

    @Override
    public final void setHidden(boolean value) {
        // Stored inverted so that hidden true means not visible.
        this.visible = !value;
    }

    @Override
    public final void setLayoutSlide(ILayoutSlide value) {
        // Unlike setLayoutSlideField, this public setter clears the layout link in the
        // header/footer manager and then applies the presentation's header/footer settings through
        // the new layout.
        checkLayoutSlide(value);
        detachLayoutListener();
        this.resetHeaderFooter();
        this.layoutSlide = (LayoutSlide) value;
        this.updateHeaderFooter();
        attachLayoutListener();
    }

    @Override
    public void setShowMasterShapes(boolean value) {
        // Affects layout content too, because hasLayoutSlide depends on this flag.
        showMasterShapes = value;
    }

    /**
     * Lowers the presentation's first slide number when value is below it. It then moves the slide
     * to position value minus that number, so with first number 1, value 3 moves it to position 2.
     */
    @Override
    public final void setSlideNumber(int value) {
        if (value < getPresentation().getFirstSlideNumber()) {
            getPresentation().setFirstSlideNumber(value);
        }
        // With a first number of 1, value 0 first lowers the first number to 0 and then moves the
        // slide to position 0.
        this.getPresentation().getSlides().reorder(value - getPresentation().getFirstSlideNumber(), this);
    }

    /**
     * Lazily creates the concrete transition manager, sharing the field with
     * getTransitionManagerBase.
     */
    final TransitionManager getTransitionManager() {
        if (transitionManager == null) {
            transitionManager = new TransitionManager();
        }

        return transitionManager;
    }

    /**
     * Lazily creates the concrete animation manager, sharing the field with getAnimationBase.
     */
    final AnimationManager getAnimationManager() {
        if (animationManager == null) {
            animationManager = new AnimationManager();
        }

        return animationManager;
    }

    @Override
    public final void writeAsSvg(OutputStream stream) {
        // StreamWrapper adapts the caller's OutputStream to the internal ByteStream that writeSvg
        // writes to.
        StreamWrapper.write(new StreamWriteAction(stream) {
            @Override
            public void writeTo(ByteStream svgStream) {
                // Writes with default SVG options.
                Slide.this.writeSvg(svgStream);
            }
        });
    }

    @Override
    public final void writeAsSvg(OutputStream outStream, ISVGOptions options) {
        StreamWrapper.write(new StreamWriteAction(outStream) {
            @Override
            public void writeTo(ByteStream svgStream) {
                // The options are forwarded unchanged; null is replaced by default SVGOptions in
                // writeSvgWithOptions.
                Slide.this.writeSvgWithOptions(svgStream, options);
            }
        });
    }
}
