/*
 * Holds a shape's identity, name, visibility, hyperlinks, placeholder binding and formats, and
 * converts between the raw frame it stores and the frame callers see on the slide. The raw frame
 * is kept in the coordinates of the innermost enclosing group: getFrame runs computeRawFrame,
 * which fills undefined fields from placeholder sources, and then transformFrame, which walks up
 * through the enclosing groups, while setFrame runs the inverse through toRawFrame and then
 * refreshes the groups' bounds. Effect, 3-D and raw frame fields start as registry default objects
 * and the line format as null; getOrCreate replaces them with per-shape instances when a writer or
 * getter first touches them. Parent, presentation and slide lookups are cached and dropped
 * together by setParent. Thumbnail rendering in shape mode and SVG export zero the raw rotation
 * while drawing, pad for the outline, and restore the rotation in a finally block.
 */
package com.aspose.slides;

import android.graphics.Bitmap;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import app.text.IDisposable;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public class Shape implements IShape, ILayoutHost {
    /**
     * Returned by getConnectionSitesOrDefault when getConnectionAngles yields null, which makes
     * getConnectionSiteCount report 0.
     */
    private final static float[] noConnectionSites = new float[0];
    /**
     * Empty point array that getConnectionSites falls back to when computeConnectionPoints returns
     * null; being empty, it also skips the flip and rotation transform there.
     */
    private final static app.drawing3.FloatPoint[] defaultConnectionSites = (app.drawing3.FloatPoint[]) com.aspose.slides.ms.System.ArrayHelper.unwrap(
            com.aspose.slides.ms.System.ArrayHelper.createInstance(app.registry.ObjectConverter.typeOf(app.drawing3.FloatPoint.class), 0));
    /**
     * Four angles in degrees, 270, 180, 90 and 0, that pair by index with the four points
     * computeConnectionPoints builds: top centre, left middle, bottom centre and right middle.
     * Their count is the connection site count unless a subclass overrides getConnectionAngles.
     */
    private final static float[] connectionAngles = new float[] {
        90.0f + 180.0f,
        90.0f + 90.0f,
        90.0f,
        90.0f - 90.0f
    };

    private boolean hidden = false;
    /**
     * Starts at -1; the getter and setter pass any byte through unchanged.
     */
    private byte blackWhiteMode = -1;
    private String name = "";
    /**
     * Alternative text and title start empty, but their setters store whatever is given, null
     * included; hasFormatting tests them with isNullOrEmpty so null is treated like empty there.
     */
    private String alternativeText = "";
    private String alternativeTextTitle = "";
    private IBaseShapeLock shapeLock;
    private Hyperlink clickHyperlink;
    private Hyperlink mouseOverHyperlink;
    private HyperlinkManager hyperlinkManager;
    private CustomData customData;

    /**
     * The container handed to the constructor or setParent; every component lookup and the
     * fallback group-ancestor search start from here.
     */
    private ILayoutHost immediateParent;
    /**
     * Filled together by getPresentationComponent or getSlideComponent and cleared together by
     * setParent, so the two never refer to different parents.
     */
    private IPresentationComponent presentationComponent;
    private ISlideComponent slideComponent;
    /**
     * Non-null only when the immediate parent is a ShapeCollection; isGrouped, getZOrderPosition
     * and getGroupParent branch on it.
     */
    private ShapeCollection parentCollection;

    /**
     * Raised by incrementRevision on accepted frame changes and by markChanged; getRevision
     * exposes it.
     */
    long revision = 0L;
    /**
     * The all-ones 32-bit value, the same value findMasterPlaceholder compares placeholder indexes
     * against.
     */
    long undefinedIndex = 4294967295L;
    /**
     * Toggled through setUpdating while scaleShape and rescale apply several setters in a row.
     */
    boolean updating = false;
    /**
     * Non-null exactly while the shape is a placeholder, which isTextHolder reports;
     * initPlaceholder, addPlaceholder and removePlaceholder keep it in step with the slide's
     * placeholder manager.
     */
    private Placeholder placeholder;
    /**
     * Chosen in initialize from the presentation component; it supplies the default objects that
     * getOrCreate and updateLineFormat compare against.
     */
    private FormatRegistrySet formatFactory;
    // The hook invokes every callback registered in this list when the shape is detached.
    final com.aspose.slides.internal.runtime.CallbackList<ShapeCallback> removeActions = new com.aspose.slides.internal.runtime.CallbackList<ShapeCallback>() {
        {
            // Runs in the anonymous list's instance initializer, so removeHook is assigned while
            // the removeActions field is being built. Because removeHook is declared later without
            // an initializer, Java does not overwrite this assignment when it reaches that
            // declaration.
            Shape.this.removeHook = new ShapeCallback() {
                @Override
                public void apply(Shape target) {
                    // The delegates are read at call time, so callbacks registered after
                    // construction still run.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext();) {
                        ShapeCallback action = (ShapeCallback) iterator.next();
                        action.apply(target);
                    }
                }
            };
        }
    };
    /**
     * Invoked only by detach, before the placeholder is removed and the parent cleared.
     */
    private ShapeCallback removeHook;
    /**
     * Holds the office interop shape id; zero in the low 32 bits means no id yet, as setShapeId
     * and allocateShapeId test.
     */
    private ShapeIdentity idState;
    private RawShapeFrame rawFrame;
    private ShapeTransformState transformState;
    /**
     * Cleared in initialize and otherwise read and written only through isFlagged and setFlag.
     */
    private boolean flagged;
    /**
     * Stays null until ensureLineFormat first runs, unlike the effect and 3-D formats, which start
     * as registry defaults.
     */
    LineFormat lineFormat;
    FillFormat fillFormat;
    private EffectFormat effectFormat;
    private ThreeDFormat threeDFormat;
    /**
     * -1 means no unique id yet; getUniqueId fills it lazily, and it is returned masked as an
     * unsigned 32-bit value.
     */
    private int cachedUniqueId = -1;

    /**
     * Callback type held by removeActions; apply receives the shape that is being detached.
     */
    abstract static class ShapeCallback extends app.text.MemberInfoBase {
        public abstract void apply(Shape shape);
    }


    /**
     * Only this constructor creates a BaseShapeLock; the other two leave shapeLock null until
     * setShapeLock is called.
     */
    Shape(ILayoutHost parent) {
        initialize(parent, new ShapeIdentity(), new ShapeTransformState());
        this.shapeLock = new BaseShapeLock();
    }

    /**
     * Uses the given identity with a fresh transform state.
     */
    Shape(ILayoutHost parent, ShapeIdentity idArg) {
        initialize(parent, idArg, new ShapeTransformState());
    }

    /**
     * Both identity and transform state come from the caller.
     */
    Shape(ILayoutHost parent, ShapeIdentity idArg, ShapeTransformState transformArg) {
        initialize(parent, idArg, transformArg);
    }

    ShapeTransformState getTransformState() {
        return transformState;
    }

    @Override
    public final void removePlaceholder() {
        // Unregisters from the slide's placeholder manager while getSlide can still resolve; the
        // field is cleared even when there was no placeholder.
        if (placeholder != null) {
            ((BaseSlide)getSlide()).placeholderManager.removeShape(this);
        }
        placeholder = null;
    }

    @Override
    public final boolean isTextHolder() {
        return placeholder != null;
    }

    /**
     * Builds the placeholder from the given values and registers it with the slide's manager only
     * when a slide is reachable, so without a slide the shape is a placeholder but unregistered.
     */
    final void initPlaceholder(byte type, byte size, byte orient, long index, boolean userDrawn) {
        placeholder = new Placeholder(type, size, orient, index, userDrawn);

        if (getSlide() != null) {
            ((BaseSlide)getSlide()).placeholderManager.addShape(this);
        }
    }

    @Override
    public final byte getBlackWhiteMode() {
        return blackWhiteMode;
    }

    @Override
    public final void setBlackWhiteMode(byte value) {
        this.blackWhiteMode = value;
    }

    /**
     * Counts connection angles, not points: 4 for this class, 0 when a subclass's
     * getConnectionAngles returns null.
     */
    @Override
    public final int getConnectionSiteCount() {
        return getConnectionSitesOrDefault().length;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String value) {
        // Null is refused so the name is never null; an empty string is the value for no name.
        if (value == null) {
            throw new ArgumentNullException("Must be not null. Use empty string value.");
        }

        name = value;
    }

    /**
     * Read through getFrame, so the value is in slide coordinates after placeholder fallback and
     * group transforms.
     */
    @Override
    public float getWidth() {
        IShapeFrame frame = getFrame();
        return (float)frame.getWidth();
    }

    /**
     * Rebuilds the current slide-space frame with only the width replaced; a difference of 0.0001
     * or less is ignored, so nothing is written and revision stays. With the increment inside
     * setFrame, an accepted change raises revision by two.
     */
    @Override
    public void setWidth(float value) {
        IShapeFrame frame = getFrame();
        if (com.aspose.slides.ms.System.MathHelper.abs(frame.getWidth() - value) > 0.0001) {
            setFrame(new ShapeFrame(frame.getX(), frame.getY(), value, frame.getHeight(), frame.getFlipH(), frame.getFlipV(), frame.getRotation()));
            incrementRevision();
        }
    }

    @Override
    public float getHeight() {
        IShapeFrame frame = getFrame();
        return (float)frame.getHeight();
    }

    /**
     * Same tolerance test and rebuild as setWidth, replacing only the height.
     */
    @Override
    public void setHeight(float value) {
        IShapeFrame frame = getFrame();
        if (com.aspose.slides.ms.System.MathHelper.abs(frame.getHeight() - value) > 0.0001) {
            setFrame(new ShapeFrame(frame.getX(), frame.getY(), frame.getWidth(), value, frame.getFlipH(), frame.getFlipV(), frame.getRotation()));
            incrementRevision();
        }
    }

    @Override
    public final float getX() {
        IShapeFrame frame = getFrame();
        return (float)frame.getX();
    }

    /**
     * Same tolerance test and rebuild as setWidth, replacing only x.
     */
    @Override
    public final void setX(float value) {
        IShapeFrame frame = getFrame();
        if (com.aspose.slides.ms.System.MathHelper.abs(frame.getX() - value) > 0.0001) {
            setFrame(new ShapeFrame(value, frame.getY(), frame.getWidth(), frame.getHeight(), frame.getFlipH(), frame.getFlipV(), frame.getRotation()));
            incrementRevision();
        }
    }

    @Override
    public final float getY() {
        IShapeFrame frame = getFrame();
        return (float)frame.getY();
    }

    /**
     * Same tolerance test and rebuild as setWidth, replacing only y.
     */
    @Override
    public final void setY(float value) {
        IShapeFrame frame = getFrame();
        if (com.aspose.slides.ms.System.MathHelper.abs(frame.getY() - value) > 0.0001) {
            setFrame(new ShapeFrame(frame.getX(), value, frame.getWidth(), frame.getHeight(), frame.getFlipH(), frame.getFlipV(), frame.getRotation()));
            incrementRevision();
        }
    }

    /**
     * Reads the frame without calling checkLayout first, unlike getFrame.
     */
    @Override
    public final float getRotation() {
        return getShapeFrame().getRotation();
    }

    @Override
    public final void setRotation(float value) {
        final IShapeFrame frame = getFrame();
        // The angle is normalized before it is compared, so a value that normalizes to the current
        // rotation leaves the frame and revision untouched.
        final float svalue = ShapeFrame.normalizeAngle(value);
        if (com.aspose.slides.ms.System.MathHelper.abs(frame.getRotation() - svalue) > 0.0001) {
            setFrame(new ShapeFrame(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), frame.getFlipH(), frame.getFlipV(), svalue));
            incrementRevision();
        }
    }

    /**
     * Non-final so a subclass can supply other angles or null; the array returned here is the
     * shared static one.
     */
    float[] getConnectionAngles() {
        return connectionAngles;
    }

    @Override
    public final ILayoutHost getParent_Immediate() {
        return immediateParent;
    }

    @Override
    public final boolean isGrouped() {
        // A shape counts as grouped only when the owner group of its collection itself sits in a
        // collection; a shape whose collection's owner group has no parent collection is not
        // grouped.
        return getParentCollection() != null && getParentCollection().getOwnerGroup().getParentCollection() != null;
    }

    @Override
    public final IGroupShape getParentGroup() {
        return getGroupParent();
    }

    @Override
    public final IBaseSlide getSlide() {
        return getParentSlide();
    }

    @Override
    public final IPresentation getPresentation() {
        // Null when no presentation component is found from the parent chain.
        return getPresentationComponent() != null ? getPresentationComponent().getPresentation() : null;
    }

    /**
     * Empty here; getFrame, getRawFrame and computeRawFrame call it first so an overriding
     * subclass can bring its layout up to date before the frame is read.
     */
    void checkLayout() {
    }

    @Override
    public final IShapeFrame getFrame() {
        checkLayout();
        return getShapeFrame();
    }

    @Override
    public final void setFrame(IShapeFrame value) {
        // Any NaN coordinate, size or rotation, or a flip of -1 (the undefined marker that
        // computeRawFrame fills from placeholders), is refused, so only fully defined frames are
        // stored through this path.
        if (Double.isNaN(value.getX())
                || Double.isNaN(value.getY())
                || Double.isNaN(value.getWidth())
                || Double.isNaN(value.getHeight())
                || value.getFlipH() == -1
                || value.getFlipV() == -1
                || Double.isNaN(value.getRotation())) {
            throw new ArgumentException(app.text.StringUtils.concat("Value of each property of the assigned IShapeFrame instance must ", "be not undefined (must be not NaN or NotDefined)."));
        }

        // The cast requires a ShapeFrame; setFrameInternal converts it into group-local raw values
        // and refreshes the enclosing groups' bounds.
        setFrameInternal((ShapeFrame)value);
        incrementRevision();
    }

    @Override
    public final IShapeFrame getRawFrame() {
        checkLayout();
        // The raw values are copied into a new ShapeFrame with no placeholder fallback and no
        // group transform, so NaN or -1 fields come back as stored.
        RawShapeFrame frame = getRawFrameData();
        return new ShapeFrame(frame.getX(), frame.getY(), frame.getWidth(),
                              frame.getHeight(), frame.getFlipH(), frame.getFlipV(),
                              frame.getRotation());
    }

    @Override
    public final void setRawFrame(IShapeFrame value) {
        // RawShapeFrame takes rotation before the flips while ShapeFrame takes the flips first,
        // hence the reordered arguments. Unlike setFrame there is no NaN check and the enclosing
        // groups' bounds are not refreshed.
        applyRawFrame(new RawShapeFrame(value.getX(), value.getY(), value.getWidth(),
                                        value.getHeight(), value.getRotation(), value.getFlipH(),
                                        value.getFlipV()));
        incrementRevision();
    }

    @Override
    public final Bitmap getThumbnail(int scaleType, float scaleX, float scaleY) {
        // Both overloads render through renderThumbnail and convert the raster result to an
        // Android Bitmap; the parameterless one uses shape mode at 1:1.
        return (Bitmap)app.drawing3.RasterImage.toBitmap(renderThumbnail(scaleType, scaleX, scaleY));
    }

    @Override
    public final Bitmap getThumbnail() {
        return (Bitmap)app.drawing3.RasterImage.toBitmap(renderDefaultThumbnail());
    }

    @Override
    public final void writeAsSvg(final OutputStream stream) {
        // The adapter runs renderSvgTo, which passes null options, so default SVGOptions apply.
        com.aspose.slides.internal.streams.StreamAdapters.run(new com.aspose.slides.internal.streams.OutputStreamAdapter(stream) {
            @Override
            public void writeTo(final app.io2.ByteStream streamArg) {
                Shape.this.renderSvgTo(streamArg);
            }
        });
    }

    @Override
    public final void writeAsSvg(OutputStream stream, ISVGOptions options) {
        // The whole SVG is rendered into memory first, so nothing reaches the caller's stream if
        // rendering throws; the buffer is disposed in finally either way.
        final app.io2.MemoryStream _memoryStream = new app.io2.MemoryStream();
        try {
            renderSvg(_memoryStream, options);
            stream.write(_memoryStream.toArray());
        } catch (IOException ex) {
            // An IOException from the caller's stream is rethrown as an unchecked exception with
            // the cause kept.
            throw new RuntimeException("Couldn't save shape to SVG file", ex);
        } finally {
            _memoryStream.dispose();
        }
    }

    @Override
    public final long getOfficeInteropShapeId() {
        return getIdState().getId();
    }

    final void setShapeId(long value) {
        // Only the low 32 bits count; any nonzero id means one was assigned already and a second
        // assignment is refused.
        if ((getIdState().getId() & 0xFFFFFFFFL) != 0) {
            throw new InvalidOperationException("ShapeId had been initialized already.");
        }
        registerShapeId(value);
    }

    /**
     * Keeps the slide's max shape id above every registered id: with a max of 5, registering 7
     * sets it to 8, while registering 3 leaves it at 5. The id + 1 is masked to 32 bits, so
     * 4294967295 wraps to 0. Unlike setShapeId it accepts a shape that already has an id.
     */
    final void registerShapeId(long value) {
        BaseSlide slide = getParentSlide();
        getIdState().getId();
        long maxId = slide.getMaxShapeId() & 0xFFFFFFFFL;
        long id = value & 0xFFFFFFFFL;
        if (maxId <= id) {
            slide.setMaxShapeId(id + 1L & 0xFFFFFFFFL, true);
        }
        getIdState().setId(value);
    }

    @Override
    public final long getUniqueId() {
        // Generated once from the presentation and cached as an int; the mask on return turns it
        // back into an unsigned 32-bit value.
        if (cachedUniqueId == -1) {
            cachedUniqueId = (int)((Presentation)getPresentation()).generateUniqueId();
        }
        return cachedUniqueId & 0xFFFFFFFFL;
    }

    /**
     * Empty hook that setUpdating calls before changing the flag; a subclass may override it.
     */
    void notifyChanged() {
    }

    final void setUpdating(boolean value) {
        notifyChanged();
        updating = value;
    }

    @Override
    public final boolean getHidden() {
        return hidden;
    }

    @Override
    public final void setHidden(boolean value) {
        hidden = value;
    }

	@Override
	public final IHyperlinkManager getHyperlinkManager()
	{
		return hyperlinkManager;
	}

    @Override
    public final IHyperlink getHyperlinkClick() {
        return clickHyperlink;
    }

    @Override
    public final void setHyperlinkClick(IHyperlink value) {
        // The cast requires a Hyperlink; a non-null link gets this shape as owner, while null
        // simply clears the field.
        clickHyperlink = (Hyperlink)value;
        if (value != null) {
            clickHyperlink.setOwner(this);
        }
    }

    @Override
    public final IHyperlink getHyperlinkMouseOver() {
        return mouseOverHyperlink;
    }

    @Override
    public final void setHyperlinkMouseOver(IHyperlink value) {
        // Same as setHyperlinkClick: cast to Hyperlink, owner set to this shape unless null.
        mouseOverHyperlink = (Hyperlink)value;
        if (value != null) {
            mouseOverHyperlink.setOwner(this);
        }
    }

    @Override
    public String getAlternativeText() {
        return alternativeText;
    }

    @Override
    public void setAlternativeText(String value) {
        alternativeText = value;
    }

    @Override
    public String getAlternativeTextTitle() {
        return alternativeTextTitle;
    }

    @Override
    public void setAlternativeTextTitle(String value) {
        alternativeTextTitle = value;
    }

    @Override
    public final IPlaceholder getPlaceholder() {
        return placeholder;
    }

    @Override
    public final IPlaceholder addPlaceholder(IPlaceholder placeholderArg) {
        // Grouped shapes are refused before anything changes.
        if (isGrouped()) {
            throw new InvalidOperationException("Grouped shape cannot be a placeholder.");
        }

        // The placeholder is created and registered with the slide's manager only the first time;
        // later calls reuse it and overwrite its values with copyFrom, so repeated calls never
        // register twice.
        if (placeholder == null) {
            placeholder = new Placeholder();
            ((BaseSlide)getSlide()).placeholderManager.addShape(this);
        }

        placeholder.copyFrom((Placeholder)placeholderArg);

        return placeholder;
    }

    @Override
    public ILineFormat getLineFormat() {
        // Reading may replace a null or registry-default line format with one owned by this shape,
        // so the stored object can change on a plain get.
        return ensureLineFormat();
    }

    @Override
    public IFillFormat getFillFormat() {
        // The fill format is created per shape in initialize, so it is returned directly without
        // getOrCreate.
        return fillFormat;
    }

    @Override
    @Deprecated
    public final IThreeDFormatEffectiveData createThreeDFormatEffective() {
        return getThreeDFormatEffectiveData();
    }

    @Override
    public IThreeDFormat getThreeDFormat() {
        // Like getLineFormat, this may replace the registry-default 3-D format with a per-shape
        // one.
        return ensureThreeDFormat();
    }

    @Override
    @Deprecated
    public final ILineFormatEffectiveData createLineFormatEffective() {
        return getLineFormatEffective();
    }

    @Override
    @Deprecated
    public final IFillFormatEffectiveData createFillFormatEffective() {
        return getFillFormatEffective();
    }

    @Override
    @Deprecated
    public final IEffectFormatEffectiveData createEffectFormatEffective() {
        return getEffectFormatEffective();
    }

    @Override
    public final ICustomData getCustomData() {
        return customData;
    }

    @Override
    public IEffectFormat getEffectFormat() {
        return ensureEffectFormat();
    }

    @Override
    public IBaseShapeLock getShapeLock() {
        return shapeLock;
    }

    protected final void setShapeLock(IBaseShapeLock value) {
        shapeLock = value;
    }

    /**
     * Returns 0 both for the first shape of a collection and for a shape with no parent
     * collection.
     */
    @Override
    public int getZOrderPosition() {
        return getParentCollection() != null ? getParentCollection().indexOf(this) : 0;
    }

    IThreeDFormatEffectiveData getThreeDFormatEffectiveData() {
        return null;
    }

    IEffectFormatEffectiveData getEffectFormatEffective() {
        return null;
    }

    /**
     * The sites from computeConnectionPoints are in frame coordinates without flips or rotation;
     * the matrix mirrors across the frame centre for each flip (x becomes 2·cx − x), then rotates
     * about the centre. Example: frame x 0, width 100, flipH set, so cx 50: a site at x 10 ends at
     * −10 + 100 = 90. The rotation is negated when exactly one flip is set, because a single
     * mirror reverses the turning direction.
     */
    final app.drawing3.FloatPoint[] getConnectionSites() {
        app.drawing3.FloatPoint[] result = computeConnectionPoints();
        if (result == null) {
            result = defaultConnectionSites;
        }

        if (result.length > 0) {
            final ShapeFrame frame = getShapeFrame();

            com.aspose.slides.internal.geometry.AffineMatrix matrix = new com.aspose.slides.internal.geometry.AffineMatrix(
                frame.getFlipH() == 1 ? -1.0F : 1.0F, 0.0F,
                0.0F, frame.getFlipV() == 1 ? -1.0F : 1.0F,
                frame.getFlipH() == 1 ? frame.getCenterX() * 2.0F : 0.0F,
                frame.getFlipV() == 1 ? frame.getCenterY() * 2.0F : 0.0F);

            // A NaN rotation skips the rotation step and keeps only the mirroring.
            if (!Double.isNaN(frame.getRotation())) {
                matrix.rotateAt((frame.getFlipH() == 1) ^ (frame.getFlipV() == 1) ? -frame.getRotation() : frame.getRotation(),
                                new app.drawing3.FloatPoint(frame.getCenterX(), frame.getCenterY()), 0);
            }

            // The points are rewritten in the same array that is returned.
            matrix.transformPoints(result);
        }

        return result;
    }

    /**
     * Returns true at the first sign of non-default content: effects, a defined fill, a defined
     * line fill, at least one main-sequence animation for this shape, or non-empty alternative
     * text or title. getEffectFormat and getLineFormat go through getOrCreate, so this test can
     * itself swap registry defaults for per-shape objects.
     */
    boolean hasFormatting() {
        if (!getEffectFormat().isNoEffects()) {
            return true;
        }

        if (((FillFormat)getFillFormat()).isDefined()) {
            return true;
        }

        if (((LineFillFormat)getLineFormat().getFillFormat()).isDefined()) {
            return true;
        }

        if (getSlideComponent().getSlide().getTimeline().getMainSequence().getCount(this) > 0) {
            return true;
        }

        if (!app.text.StringUtils.isNullOrEmpty(getAlternativeText()) || !app.text.StringUtils.isNullOrEmpty(getAlternativeTextTitle())) {
            return true;
        }

        return false;
    }

    /**
     * Null when no slide component is found from the parent.
     */
    final BaseSlide getParentSlide() {
        return getSlideComponent() != null ? (BaseSlide)getSlideComponent().getSlide() : null;
    }

    /**
     * Recomputed on every call through computeRawFrame and transformFrame; no slide-space frame is
     * cached.
     */
    final ShapeFrame getShapeFrame() {
        return getCurrentFrame();
    }

    /**
     * Order matters: the remove callbacks run and the placeholder is unregistered while the parent
     * is still set, because removePlaceholder needs getSlide; setParent(null) comes last and drops
     * the cached components.
     */
    void detach() {
        if (removeHook != null) {
            removeHook.apply(this);
        }
        removePlaceholder();
        setParent(null);
    }

    final boolean isUpdating() {
        return updating;
    }

    /**
     * The factory makes a new LineFormat for this shape; the accessor first hands the current one
     * to the registry's ensureUnique, whose callback, when it runs, replaces the field with a copy
     * owned by this shape. getOrCreate still falls back to the factory if the result is null or
     * equal to the registry default, and the outcome is stored back into the field.
     */
    final LineFormat ensureLineFormat() {
        final Shape self = this;
        return lineFormat = getOrCreate(new Supplier<LineFormat>() {
                @Override
                public LineFormat get() {
                    return new LineFormat(self);
                }
            }, new Supplier<LineFormat>() {
                @Override
                public LineFormat get() {
                    getLineFormatComponent().ensureUnique(lineFormat, new com.aspose.slides.internal.util.Action<ILineFormat>() {
                        @Override
                        public void invoke(final ILineFormat source) {
                            // The new object is stored in the field before copyFrom, and the
                            // accessor returns the field afterwards, so the copy is what
                            // getOrCreate receives.
                            lineFormat = new LineFormat(self);
                            lineFormat.copyFrom(source);
                        }
                    });
                    return lineFormat;
                }
            }, (LineFormat)formatFactory.getLineFormatRegistry().getDefault());
    }

    /**
     * Same pattern without a uniqueness step: the stored effect format is kept unless it is null
     * or equal to the registry default, in which case a new one is made for this shape.
     */
    final EffectFormat ensureEffectFormat() {
        final Shape self = this;
        return effectFormat = getOrCreate(new Supplier<EffectFormat>() {
                @Override
                public EffectFormat get() {
                    return new EffectFormat(self);
                }
            }, new Supplier<EffectFormat>() {
                @Override
                public EffectFormat get() {
                    return effectFormat;
                }
            }, (EffectFormat)formatFactory.getEffectFormatRegistry().getDefault());
    }

    /**
     * Same pattern as ensureEffectFormat, applied to the 3-D format.
     */
    final ThreeDFormat ensureThreeDFormat() {
        final Shape self = this;
        return threeDFormat = getOrCreate(new Supplier<ThreeDFormat>() {
                @Override
                public ThreeDFormat get() {
                    return new ThreeDFormat(self);
                }
            }, new Supplier<ThreeDFormat>() {
                @Override
                public ThreeDFormat get() {
                    return threeDFormat;
                }
            }, (ThreeDFormat)formatFactory.getThreeDFormatRegistry().getDefault()
        );
    }

    /**
     * These shapes are the fallback chain computeRawFrame reads undefined frame fields from and
     * the comparison base for scaleIfChanged and rescale; without a slide or placeholder the
     * shared empty array comes back.
     */
    final Shape[] getPlaceholderSources() {
        BaseSlide slide = getParentSlide();
        if (slide != null && placeholder != null) {
            return slide.getPlaceholderShapes(placeholder);
        }

        return BaseSlide.EMPTY_SHAPES;
    }

    /**
     * Maps a frame in this shape's group-local coordinates into slide coordinates by walking up
     * the enclosing groups. At each group the size is multiplied by the group's scales, X and Y
     * swapped while an odd number of sideways rotations has been passed; flips are XORed in,
     * swapped the same way; the angle is negated for a group with exactly one flip and the group's
     * rotation added; and the centre is mapped by the group's transform. The result is placed so
     * its centre is the mapped centre.
     */
    final ShapeFrame transformFrame(final IShapeFrame rawFrameArg) {
        final boolean ownSideways = isRotatedSideways();

        int flipHArg = rawFrameArg.getFlipH() == 1 ? 1 : 0;
        int flipVArg = rawFrameArg.getFlipV() == 1 ? 1 : 0;
        float rotationArg = rawFrameArg.getRotation();
        app.drawing3.FloatPoint localCenter = new app.drawing3.FloatPoint(rawFrameArg.getCenterX(), rawFrameArg.getCenterY());
        // Reference centre passed with each point to a group's createTransform; after a group step
        // it becomes that group's frame centre.
        app.drawing3.FloatPoint ownCenter = localCenter.copy();

        double targetWidth = rawFrameArg.getWidth();
        double targetHeight = rawFrameArg.getHeight();

        GroupShape parent = getGroupParent();
        boolean rotated = ownSideways;
        // The walk continues while the group sits in a collection or is hosted by an owner shape,
        // and stops at a group with neither.
        while (parent != null && (parent.getParentCollection() != null || parent.getHost().getOwner() != null)) {
            if (parent.getParentCollection() != null) {
                final RawShapeFrame groupFrame = parent.getGroupFrame();

                ScaledFrame scale = parent.getGroupFrame();
                // Example: a raw 100 × 50 frame in a group scaled 2 in X and 1 in Y becomes 200 ×
                // 50; if the accumulated state is sideways the scales trade places and it becomes
                // 100 × 100.
                targetWidth = !rotated ? targetWidth * scale.getScaleX() : targetWidth * scale.getScaleY();
                targetHeight = !rotated ? targetHeight * parent.getGroupFrame().getScaleY() : targetHeight * parent.getGroupFrame().getScaleX();

                if (!(rotated ^ ownSideways)) {
                    flipHArg ^= groupFrame.getFlipH() == 1 ? 1 : 0;
                    flipVArg ^= groupFrame.getFlipV() == 1 ? 1 : 0;
                } else {
                    flipHArg ^= groupFrame.getFlipV() == 1 ? 1 : 0;
                    flipVArg ^= groupFrame.getFlipH() == 1 ? 1 : 0;
                }

                // A single mirror reverses the turning direction, so the child's angle is negated
                // before the group's rotation is added; two mirrors cancel out.
                if ((groupFrame.getFlipV() == 1) ^ (groupFrame.getFlipH() == 1)) {
                    rotationArg = -rotationArg;
                }
                rotationArg += groupFrame.getRotation();

                rotated ^= parent.isRotatedSideways();
                // createTransform receives copies of the two centres, and transformPoint then
                // rewrites localCenter in the next space up.
                parent.createTransform(localCenter.copy(), ownCenter.copy()).transformPoint(localCenter);
                ownCenter = new app.drawing3.FloatPoint((float)parent.getGroupFrame().getCenterX(), (float)parent.getGroupFrame().getCenterY());
                parent = parent.getGroupParent();
            } else {
                // The group is hosted inside another shape rather than a collection: only flips
                // and sideways state come from that owner's raw frame, and the centre is shifted
                // by the owner's raw x and y without scaling or rotation. The walk then continues
                // from the owner's own group parent.
                final RawShapeFrame fr = ((Shape)parent.getHost().getOwner()).getRawFrameData();

                if (!(rotated ^ ownSideways)) {
                    flipHArg ^= fr.getFlipH() == 1 ? 1 : 0;
                    flipVArg ^= fr.getFlipV() == 1 ? 1 : 0;
                } else {
                    flipHArg ^= fr.getFlipV() == 1 ? 1 : 0;
                    flipVArg ^= fr.getFlipH() == 1 ? 1 : 0;
                }

                rotated ^= parent.isRotatedSideways();

                localCenter = new app.drawing3.FloatPoint((float)(localCenter.getX() + fr.getX()), (float)(localCenter.getY() + fr.getY()));
                ownCenter = new app.drawing3.FloatPoint((float)fr.getX(), (float)fr.getY());
                parent = ((Shape)parent.getHost().getOwner()).getGroupParent();
            }
        }

        // A group left over whose slide component is a Chart gets one more step with the same
        // scaling, flips and rotation; with unit scale on both axes the centre is just offset by
        // the group's raw x and y, otherwise the group transform maps it.
        if (parent != null && app.registry.ObjectConverter.is(parent.getSlideComponent(), Chart.class)) {
            ScaledFrame scale = parent.getGroupFrame();
            targetWidth = !rotated ? targetWidth * scale.getScaleX() : targetWidth * scale.getScaleY();
            targetHeight = !rotated ? targetHeight * parent.getGroupFrame().getScaleY() : targetHeight * parent.getGroupFrame().getScaleX();

            if (!(ownSideways ^ rotated)) {
                flipHArg ^= parent.getGroupFrame().getFlipH() == 1 ? 1 : 0;
                flipVArg ^= parent.getGroupFrame().getFlipV() == 1 ? 1 : 0;
            } else {
                flipHArg ^= parent.getGroupFrame().getFlipV() == 1 ? 1 : 0;
                flipVArg ^= parent.getGroupFrame().getFlipH() == 1 ? 1 : 0;
            }

            if ((parent.getGroupFrame().getFlipH() == 1) ^ (parent.getGroupFrame().getFlipV() == 1)) {
                rotationArg = -rotationArg;
            }

            rotationArg += parent.getGroupFrame().getRotation();
            if (parent.getGroupFrame().getScaleX() == 1.0 && parent.getGroupFrame().getScaleY() == 1.0) {
                localCenter = new app.drawing3.FloatPoint((float)(localCenter.getX() + parent.ensureRawFrame().getX()), (float)(localCenter.getY() + parent.ensureRawFrame().getY()));
            } else {
                parent.createTransform(localCenter.copy(), ownCenter.copy()).transformPoint(localCenter);
            }
        }

        // Example: centre (60, 45) with a 100 × 50 size gives a frame at x 10, y 20; the rotation
        // is normalized before the ShapeFrame is built.
        return new ShapeFrame((float)(localCenter.getX() - targetWidth / 2.0), (float)(localCenter.getY() - targetHeight / 2.0), (float)targetWidth, (float)targetHeight,
                              (byte)flipHArg,
                              (byte)flipVArg,
                              ShapeFrame.normalizeAngle(rotationArg));
    }

    /**
     * Undefined fields (NaN numbers, flips of -1) are filled from the placeholder sources in
     * order, the first defined value winning, and the loop stops once every field is defined;
     * anything still undefined becomes 0. Example: raw x and width NaN, first source at x 10 with
     * width 200: the result has x 10 and width 200, the rest from the raw frame. Sources are read
     * through getFrame, so their values are in slide coordinates.
     */
    final ShapeFrame computeRawFrame() {
        final Shape[] chain = getPlaceholderSources();

        checkLayout();

        RawShapeFrame frameData = getRawFrameData();
        double left = frameData.getX();
        double top = frameData.getY();
        double width = frameData.getWidth();
        double height = frameData.getHeight();
        float rotation = frameData.getRotation();
        byte flipH = frameData.getFlipH();
        byte flipV = frameData.getFlipV();

        if (Double.isNaN(left) || Double.isNaN(top)
                || Double.isNaN(width) || Double.isNaN(height)
                || Double.isNaN(rotation) || flipH == -1 || flipV == -1) {
            for (int i = 0; i < chain.length; i++) {
                IShapeFrame currentFrame = chain[i].getFrame();
                if (Double.isNaN(left)) {
                    left = currentFrame.getX();
                }

                if (Double.isNaN(top)) {
                    top = currentFrame.getY();
                }

                if (Double.isNaN(width)) {
                    width = currentFrame.getWidth();
                }

                if (Double.isNaN(height)) {
                    height = currentFrame.getHeight();
                }

                if (Double.isNaN(rotation)) {
                    rotation = currentFrame.getRotation();
                }

                if (flipH == -1) {
                    flipH = currentFrame.getFlipH();
                }

                if (flipV == -1) {
                    flipV = currentFrame.getFlipV();
                }

                if (!Double.isNaN(left) &&
                    !Double.isNaN(top) &&
                    !Double.isNaN(width) &&
                    !Double.isNaN(height) &&
                    !Double.isNaN(rotation) &&
                    flipH != -1 &&
                    flipV != -1) {
                    break;
                }
            }
        }

        return new ShapeFrame(Double.isNaN(left) ? 0.0 : left,
                              Double.isNaN(top) ? 0.0 : top,
                              Double.isNaN(width) ? 0.0 : width,
                              Double.isNaN(height) ? 0.0 : height,
                              flipH == -1 ? (byte)0 : flipH,
                              flipV == -1 ? (byte)0 : flipV,
                              Double.isNaN(rotation) ? 0.0F : rotation);
    }

    final void setEffectFormat(EffectFormat value) {
        effectFormat = value;
    }

    final ShapeCollection getParentCollection() {
        return parentCollection;
    }

    final void setLineFormat(LineFormat value) {
        lineFormat = value;
    }

    /**
     * Replaces the raw frame object itself without copying it, so later writes through
     * ensureRawFrame go into the given object unless it equals the registry default.
     */
    final void setRawFrameData(RawShapeFrame value) {
        rawFrame = value;
    }

    /**
     * Non-final so a subclass can supply its raw frame another way; here it always goes through
     * ensureRawFrame, which swaps a null or registry-default frame for a per-shape one.
     */
    RawShapeFrame getRawFrameData() {
        return ensureRawFrame();
    }

    final void setFrameInternal(final ShapeFrame value) {
        applyFrame(value);
    }

    /**
     * Refuses when an id is already set, asks the parent slide for a new id and stores it through
     * setShapeId, which also raises the slide's max id when needed; a parent slide is required.
     */
    final long allocateShapeId() {
        if ((getIdState().getId() & 0xFFFFFFFFL) != 0) {
            throw new InvalidOperationException("ShapeId had been created already.");
        }

        long newId = getParentSlide().generateShapeId();
        setShapeId(newId);
        return newId;
    }

    /**
     * Clears the values of the per-shape raw frame (created first if still the registry default)
     * and bumps the revision; reset ends with this call.
     */
    final void markChanged() {
        ensureRawFrame().reset();
        incrementRevision();
    }

    long getRevision() {
        return revision;
    }

    final long getShapeIdValue() {
        return getIdState().getId();
    }

    final boolean isFlagged() {
        return flagged;
    }

    final void setFlag(boolean value) {
        flagged = value;
    }

    /**
     * A string that parses to a non-negative int is registered with the presentation and kept;
     * unparsable text or a negative number gets a freshly generated id instead. Example: "42"
     * registers 42, while "-3" or "abc" generates a new one. parsed starts with the current cached
     * id, and whatever tryParse leaves there is overwritten in both cases.
     */
    final void setUniqueIdFromString(String value) {
        int[] parsed = {cachedUniqueId};
        int convertResult = com.aspose.slides.ms.System.Int32Helper.tryParse(value, parsed) && parsed[0] >= 0 ? 0 : 1;
        cachedUniqueId = parsed[0];
        Presentation presentation = (Presentation)getPresentation();
        cachedUniqueId = (int)(convertResult != 0 ? presentation.generateUniqueId() : presentation.registerUniqueId(cachedUniqueId & 0xFFFFFFFFL));
    }

    /**
     * Resolved lazily from immediateParent; one ComponentFinder call fills this cache and the
     * slide component cache together. A null result is not remembered, so the search repeats on
     * the next call.
     */
    final IPresentationComponent getPresentationComponent() {
        if (presentationComponent == null) {
            IPresentationComponent[] resultPresentationComp = { presentationComponent };
            ISlideComponent[] resultSlideComp = { slideComponent };
            ComponentFinder.findPresentationComponents(immediateParent, resultPresentationComp, resultSlideComp);
             presentationComponent = resultPresentationComp[0];  
             slideComponent = resultSlideComp[0];  
        }

        return presentationComponent;
    }

    /**
     * Mirror of getPresentationComponent: the same single lookup fills both caches when the slide
     * component is missing.
     */
    final ISlideComponent getSlideComponent() {
        if (slideComponent == null) {
            IPresentationComponent[] resultPresentationComp = { presentationComponent };
            ISlideComponent[] resultSlideComp = { slideComponent };
            ComponentFinder.findPresentationComponents(immediateParent, resultPresentationComp, resultSlideComp);
             presentationComponent = resultPresentationComp[0];  
             slideComponent = resultSlideComp[0];  
        }

        return slideComponent;
    }

	/**
	 * Finds the placeholder shape this one inherits from: for a Slide in its layout and then its
	 * master, for a LayoutSlide in its master, and for a NotesSlide in the presentation's master
	 * notes slide. Returns null without a slide or placeholder, when the needed layout or master
	 * is missing, or for other slide types.
	 */
	final Shape findMasterPlaceholder() {
		Shape masterShape = null;
		BaseSlide parentSlide = getParentSlide();
		if ((parentSlide != null) && (placeholder != null)) {
			if (app.registry.ObjectConverter.is(parentSlide, Slide.class)) {
				LayoutSlide layoutSlide = ((Slide)parentSlide).getLayoutSlideInternal();
				if (layoutSlide == null) {
					return null;
				}

				MasterSlide masterSlide = (MasterSlide)layoutSlide.getMasterSlide();

				// An index equal to the all-ones 32-bit value is matched by type rather than
				// index, with the exceptions below.
				if (placeholder.getIndex() == 4294967295L) {
					// Type 8 is matched by type in the layout only when the sizes agree; otherwise
					// it falls through to the lookup by index.
					if (placeholder.getType() == 8) {
						final Shape _masterShape = layoutSlide.placeholderManager.findByType(placeholder);
						if ((_masterShape != null) && (placeholder.getSize() == _masterShape.getPlaceholder().getSize())) {
							return _masterShape;
						}
					} else {
						// For type 1 the layout lookup by type is skipped and the master is
						// searched directly.
						if (placeholder.getType() != 1) {
							final Shape _masterShape = layoutSlide.placeholderManager.findByType(placeholder);
							if (_masterShape != null) {
								return _masterShape;
							}
						}

						if (masterSlide != null) {
							return masterSlide.placeholderManager.findByPlaceholder(placeholder, null);
						}

						return masterShape;
					}
				}

				// Placeholders with a real index, and type 8 ones without a size match, are looked
				// up by index in the layout slide.
				return layoutSlide.placeholderManager.findByIndex(placeholder);
			}

			if (app.registry.ObjectConverter.is(parentSlide, LayoutSlide.class)) {
				MasterSlide masterSlide = (MasterSlide)((LayoutSlide)parentSlide).getMasterSlide();
				if (masterSlide == null) {
					return null;
				}

				return masterSlide.placeholderManager.findByPlaceholder(placeholder, null);
			} else if (app.registry.ObjectConverter.is(parentSlide, NotesSlide.class) && getPresentation() != null && getPresentation().getMasterNotesSlideManager().getMasterNotesSlide() != null) {
				return ((BaseSlide)getPresentation().getMasterNotesSlideManager().getMasterNotesSlide()).placeholderManager.findByPlaceholder(placeholder, null);
			}
		}

		return null;
	}

    ShapeIdentity getIdState() {
        return idState;
    }

    private FormatRegistry<ILineFormat, LineFormatData, LineFormat> getLineFormatComponent() {
        return formatFactory.getLineFormatRegistry();
    }

    /**
     * Copy-on-write helper: the accessor returns the current object, and the factory is called
     * only when that is null or equal, by objectsEqual, to the registry default passed in.
     * Example: right after initialize effectFormat is the registry default, so the first
     * ensureEffectFormat builds a new EffectFormat and later calls return the stored one.
     */
    final <T> T getOrCreate(Supplier<T> fabric, Supplier<T> accessor, T registryCopy) {
        T result = accessor.get();
        if (app.helpers.Calculations.objectsEqual(result, registryCopy) || result == null) {
            result = fabric.get();
        }

        return result;
    }

    /**
     * Factory or accessor handed to getOrCreate, implemented by the anonymous subclasses in the
     * ensure methods.
     */
    abstract static class Supplier<T> extends app.text.MemberInfoBase {
        public abstract T get();
    }

    /**
     * Binds the stored line format to this shape through updateLineFormat.
     */
    final LineFormat getLineFormatForShape() {
        return updateLineFormat(this);
    }

    final void incrementRevision() {
        revision += 1L;
    }

    /**
     * A new parent drops both cached components so they are looked up again; parentCollection
     * becomes null unless the new parent is a ShapeCollection.
     */
    final void setParent(ILayoutHost value) {
        immediateParent = value;
        presentationComponent = null;
        slideComponent = null;
        parentCollection = app.registry.ObjectConverter.as(value, ShapeCollection.class);
    }

    /**
     * Returns null before any line format exists. When the stored format equals the registry
     * default, the default object gets the given shape as parent; otherwise the parent is set only
     * if the registry contains the stored format. The stored format is returned in both cases.
     */
    final LineFormat updateLineFormat(Shape shape) {
        if (lineFormat == null) {
            return null;
        }

        if (app.helpers.Calculations.objectsEqual(lineFormat, formatFactory.getLineFormatRegistry().getDefault())) {
            LineFormat format = (LineFormat)formatFactory.getLineFormatRegistry().getDefault();
            format.setParentShape(shape);
        } else if (getLineFormatComponent().contains(lineFormat)) {
            lineFormat.setParentShape(shape);
        }

        return lineFormat;
    }

    /**
     * Collects the enclosing groups from the direct parent outwards, stopping at the first group
     * without a parent collection, and calls updateBounds on each innermost first, so an outer
     * group is updated after the groups inside it.
     */
    private void detachFromGroups() {
        List groupChain = new List();
        GroupShape current = getGroupParent();

        while (current.getParentCollection() != null) {
            groupChain.addItem(current);
            current = current.getGroupParent();
        }

        for (int i = 0; i < groupChain.size(); i++) {
            ((GroupShape)groupChain.get_Item(i)).updateBounds();
        }
    }

    /**
     * setParent must come first because FormatRegistries.forComponent uses
     * getPresentationComponent, which searches from immediateParent. The 3-D, effect and raw frame
     * fields start as registry defaults and become per-shape objects only when a getOrCreate path
     * first touches them.
     */
    private void initialize(ILayoutHost parent, ShapeIdentity idArg, ShapeTransformState transformArg) {
        setParent(parent);
        idState = idArg;
        transformState = transformArg;
        fillFormat = new FillFormat(this);
        customData = new CustomData(this);
        hyperlinkManager = new HyperlinkManager(this);
        formatFactory = FormatRegistries.forComponent(getPresentationComponent());
        threeDFormat = (ThreeDFormat)formatFactory.getThreeDFormatRegistry().getDefault();
        effectFormat = (EffectFormat)formatFactory.getEffectFormatRegistry().getDefault();
        rawFrame = (RawShapeFrame)formatFactory.getRawFrameRegistry().getDefault();
        setFlag(false);
    }

    /**
     * Every writer of raw frame values goes through here, so the values land in a per-shape
     * RawShapeFrame rather than the registry default.
     */
    final RawShapeFrame ensureRawFrame() {
        return rawFrame = getOrCreate(new Supplier<RawShapeFrame>() {
                @Override
                public RawShapeFrame get() {
                    return new RawShapeFrame();
                }
            }, new Supplier<RawShapeFrame>() {
                @Override
                public RawShapeFrame get() {
                    return rawFrame;
                }
            }, (RawShapeFrame)formatFactory.getRawFrameRegistry().getDefault());
    }

    /**
     * Converts the slide-space frame to group-local raw values, writes them, then refreshes the
     * bounds of the enclosing groups.
     */
    final void applyFrame(ShapeFrame frame) {
        applyRawFrame(toRawFrame(frame));
        detachFromGroups();
    }

    /**
     * Inverse of transformFrame. The enclosing groups are collected innermost first and undone
     * from the outermost inward: each step subtracts the group's rotation, negates the angle for a
     * single flip, turns the centre back about the group centre, mirrors it per flip and rescales
     * it, the innermost step landing in that group's child coordinates. Sizes are then divided by
     * the accumulated scales. With no enclosing groups the frame comes back unchanged apart from
     * the normalized angle: x 10, y 20, 100 × 50 gives centre (60, 45) and again x 10, y 20.
     */
    final RawShapeFrame toRawFrame(final ShapeFrame frame) {
        float rotationValue = frame.getRotation();
        double centerXClosure = frame.getCenterX();
        double centerYClosure = frame.getCenterY();
        double widthClosure = frame.getWidth();
        double heightClosure = frame.getHeight();
        GroupShape current = getGroupParent();
        List groupList = new List();

        while (current.getParentCollection() != null) {
            groupList.addItem(current);
            current = current.getGroupParent();
        }

        int ancestorIdx = groupList.size() - 1;
        double accScaleY = 1.0;
        double accScaleX = 1.0;
        int mirrorH = 0;
        int mirrorV = 0;

        while (ancestorIdx >= 0) {
            final GroupShape anc = (GroupShape)groupList.get_Item(ancestorIdx);
            final RawShapeFrame ancestorFrame = anc.getGroupFrame();
            rotationValue -= ancestorFrame.getRotation();

            if ((ancestorFrame.getFlipV() == 1) ^ (ancestorFrame.getFlipH() == 1)) {
                rotationValue = -rotationValue;
            }

            anc.isRotatedSideways();
            // A sideways group swaps the mirror bits here; otherwise the accumulated scales are
            // swapped, which the cross multiplication below swaps back, so in effect the X and Y
            // scales trade places only for sideways groups.
            if (anc.isRotatedSideways()) {
                int tmpMirror = mirrorV;
                mirrorV = mirrorH;
                mirrorH = tmpMirror;
            } else {
                double tmpScale = accScaleY;
                accScaleY = accScaleX;
                accScaleX = tmpScale;
            }

            mirrorH ^= ancestorFrame.getFlipH() == 1 ? 1 : 0;
            mirrorV ^= ancestorFrame.getFlipV() == 1 ? 1 : 0;

            final double nextScaleX = anc.getGroupFrame().getScaleX() * accScaleY;
            accScaleY = anc.getGroupFrame().getScaleY() * accScaleX;

            // The group's angle in radians, negated so the centre is turned back by it.
            final double angleRad = -ancestorFrame.getRotation() / 180.0F * 3.141592653589793;
            final double cosA = com.aspose.slides.ms.System.MathHelper.cos(angleRad);
            final double sinA = com.aspose.slides.ms.System.MathHelper.sin(angleRad);

            double relDx = centerXClosure - anc.getGroupFrame().getCenterX();
            double relDy = centerYClosure - anc.getGroupFrame().getCenterY();

            // For every group except the innermost, the turned centre is rebased on the frame
            // centre of the next group inward (index ancestorIdx - 1); for the innermost it is
            // divided by the accumulated scale and offset by that group's child centre.
            if (ancestorIdx > 0) {
                final GroupShape outer = (GroupShape)groupList.get_Item(ancestorIdx - 1);
                double outerCenterX = outer.getGroupFrame().getCenterX();
                double outerCenterY = outer.getGroupFrame().getCenterY();

                centerXClosure = (relDx * cosA - relDy * sinA) * (ancestorFrame.getFlipH() == 1 ? -1 : 1) - (outerCenterX - anc.getGroupFrame().getChildCenterX()) * nextScaleX + outerCenterX;
                centerYClosure = (relDx * sinA + relDy * cosA) * (ancestorFrame.getFlipV() == 1 ? -1 : 1) - (outerCenterY - anc.getGroupFrame().getChildCenterY()) * accScaleY + outerCenterY;
            } else {
                centerXClosure = (relDx * cosA - relDy * sinA) * (ancestorFrame.getFlipH() == 1 ? -1 : 1) / nextScaleX + anc.getGroupFrame().getChildCenterX();
                centerYClosure = (relDx * sinA + relDy * cosA) * (ancestorFrame.getFlipV() == 1 ? -1 : 1) / accScaleY + anc.getGroupFrame().getChildCenterY();
            }

            ancestorIdx--;
            accScaleX = nextScaleX;
        }

        float unitAngle = ShapeFrame.normalizeAngle(rotationValue);
        // Sideways here uses open ranges, so exactly 45 or 135 degrees is not sideways, unlike the
        // boundary rules in isRotatedSideways.
        boolean isSideways = unitAngle > 45.0F && unitAngle < 135.0F || unitAngle > 225.0F && unitAngle < 315.0F;

        double destWidth;
        double destHeight;

        // Example: accumulated scales X 2 and Y 1 with width 200, height 50 give 100 × 50; if
        // sideways they give 200 × 25, and the mirror bits are swapped as well.
        if (!isSideways) {
            destWidth = widthClosure / accScaleX;
            destHeight = heightClosure / accScaleY;
        } else {
            destWidth = widthClosure / accScaleY;
            destHeight = heightClosure / accScaleX;

            int tmpMirror = mirrorV;
            mirrorV = mirrorH;
            mirrorH = tmpMirror;
        }

        // The mirrors accumulated from the groups XOR the frame's own flips give the stored flips.
        int fH = mirrorH ^ (frame.getFlipH() == 1 ? 1 : 0);
        int fV = mirrorV ^ (frame.getFlipV() == 1 ? 1 : 0);

        return new RawShapeFrame((float)(centerXClosure - destWidth / 2.0), (float)(centerYClosure - destHeight / 2.0), (float)destWidth, (float)destHeight,
                                 unitAngle, (byte)fH, (byte)fV);
    }

    /**
     * Copies the values into the per-shape raw frame rather than keeping the passed object, so the
     * caller's RawShapeFrame stays separate; non-final so a subclass can intercept raw writes.
     */
    void applyRawFrame(RawShapeFrame frame) {
        if (ensureRawFrame() == null) {
            setRawFrameData(new RawShapeFrame());
        }
        ensureRawFrame().setValues(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), frame.getRotation(), frame.getFlipH(), frame.getFlipV());
    }

    /**
     * Uses the current slide-space frame and returns null when x, y, width or height is NaN, which
     * makes getConnectionSites fall back to the empty default. Example: x 10, y 20, 100 × 50 gives
     * (60, 20), (10, 45), (60, 70) and (110, 45).
     */
    app.drawing3.FloatPoint[] computeConnectionPoints() {
        ShapeFrame frame = getCurrentFrame();

        float left = frame.getX();
        float top = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();

        if (Double.isNaN(left) ||
            Double.isNaN(top) ||
            Double.isNaN(width) ||
            Double.isNaN(height)) {
            return null;
        }

        return new app.drawing3.FloatPoint[] {
            new app.drawing3.FloatPoint(width / 2.0F + left, top),
            new app.drawing3.FloatPoint(left, height / 2.0F + top),
            new app.drawing3.FloatPoint(width / 2.0F + left, top + height),
            new app.drawing3.FloatPoint(left + width, height / 2.0F + top)
        };
    }

    final float[] getConnectionSitesOrDefault() {
        float[] value = getConnectionAngles();
        return value == null ? noConnectionSites : value;
    }

    /**
     * Built from computeRawFrame, so placeholder fallbacks apply but group transforms do not. A
     * sideways shape's box is turned about its centre by swapping width and height. Example: x 0,
     * y 0, 100 × 40 has centre (50, 20) and yields bounds at x 30, y −30, size 40 × 100.
     */
    final app.drawing3.RectangleF getBounds() {
        final ShapeFrame frm = computeRawFrame();
        if (isRotatedSideways()) {
            return new app.drawing3.RectangleF(
                frm.getX() + frm.getWidth() / 2f - frm.getHeight() / 2f,
                frm.getY() + frm.getHeight() / 2f - frm.getWidth() / 2f,
                (float)frm.getHeight(),
                (float)frm.getWidth());
        }
        return frm.toRectangleF();
    }

    /**
     * Reads the raw frame; which end of each range counts depends on the flips. Example: 45
     * degrees with no flip or both flips is sideways, 45 with only flipH is not, while 135 with
     * one flip is.
     */
    final boolean isRotatedSideways() {
        boolean leftRight = false;

        float angle = ShapeFrame.normalizeAngle(ensureRawFrame().getRotation());
        byte flipV = ensureRawFrame().getFlipV();

        if ((flipV == 1) ^ (ensureRawFrame().getFlipH() == 1)) {
            leftRight = angle > 45 && angle <= 135 || angle > 225 && angle <= 315;
        } else {
            leftRight = angle >= 45 && angle < 135 || angle >= 225 && angle < 315;
        }

        return leftRight;
    }

    /**
     * Prefers the owner group of the parent collection; otherwise searches up from the immediate
     * parent for a GroupShape ancestor, which can come back null.
     */
    final GroupShape getGroupParent() {
        GroupShape groupParent;
        if (getParentCollection() != null) {
            groupParent = getParentCollection().getOwnerGroup();
        } else {
            Class groupClass = GroupShape.class;
            GroupShape[] found = { null };
            ComponentFinder.findAncestor(groupClass, immediateParent, found);
            groupParent = found[0];
        }
        return groupParent;
    }


    /**
     * Scales only when there is no placeholder source or the shape's x, y, width or height differs
     * from the first source; a shape that matches its source exactly is left unchanged. The two
     * branches together amount to that single test.
     */
    void scaleIfChanged(float sx, float sy, float s) {
        Shape[] src = getPlaceholderSources();
        if (src.length == 0 || getX() != src[0].getX() || getY() != src[0].getY()) {
            scaleShape(sx, sy, s);
        } else if (getWidth() != src[0].getWidth() || getHeight() != src[0].getHeight()) {
            scaleShape(sx, sy, s);
        }
    }

    /**
     * On master and layout slides position and size are scaled per axis. On other slides width and
     * height use the uniform factor s and x becomes (W / sx / 2 − x)·(sx − s) + x·sx, with W the
     * slide size width, likewise for y. Example: W 1000, sx 2, s 1, x 100 gives (250 − 100)·1 +
     * 200 = 350; when s equals sx this reduces to x·sx.
     */
    final void scaleShape(float sx, float sy, float s) {
        setUpdating(true);
        if (app.registry.ObjectConverter.is(getSlide(), MasterSlide.class) || app.registry.ObjectConverter.is(getSlide(), LayoutSlide.class)) {
            setX(getX() * sx);
            setWidth(getWidth() * sx);
            setY(getY() * sy);
            setHeight(getHeight() * sy);
        } else {
            app.drawing3.FloatSize slideSize = ((SlideSize)getSlide().getPresentation().getSlideSize()).getSizeData().copy();
            setX(((slideSize.getWidth() / sx / 2) - getX()) * (sx - s) + getX() * sx);
            setWidth(getWidth() * s);
            setY((slideSize.getHeight() / sy / 2 - getY()) * (sy - s) + getY() * sy);
            setHeight(getHeight() * s);
        }

        setUpdating(false);
    }

    /**
     * Same change test as scaleIfChanged. On master and layout slides it scales like scaleShape;
     * elsewhere size is kept and the shape shifts by half the gap between W and W / sx, so W 1000
     * with sx 2 adds 250 to x.
     */
    void rescale(float sx, float sy) {
        Shape[] src = getPlaceholderSources();
        if (src.length == 0 || getX() != src[0].getX() || getY() != src[0].getY()
                || getWidth() != src[0].getWidth() || getHeight() != src[0].getHeight()) {
            setUpdating(true);

            if (app.registry.ObjectConverter.is(getSlide(), MasterSlide.class) || app.registry.ObjectConverter.is(getSlide(), LayoutSlide.class)) {
                setX(getX() * sx);
                setWidth(getWidth() * sx);
                setY(getY() * sy);
                setHeight(getHeight() * sy);
            } else {
                app.drawing3.FloatSize slideSize = ((SlideSize)getSlide().getPresentation().getSlideSize()).getSizeData().copy();
                setX(getX() + (slideSize.getWidth() - (slideSize.getWidth() / sx)) / 2);
                setY(getY() + (slideSize.getHeight() - (slideSize.getHeight() / sy)) / 2);
            }
            setUpdating(false);
        }
    }

    final ShapeFrame getCurrentFrame() {
        return transformFrame(computeRawFrame());
    }

    /**
     * Shape mode (type 1) at a scale of 1 on both axes.
     */
    app.drawing3.RasterImage renderDefaultThumbnail() {
        return renderThumbnail(1, 1.0F, 1.0F);
    }

    /**
     * Draws the shape on a transparent canvas of at least slide size, scaled by scaleX and scaleY.
     * Type 1 moves the shape to the origin, pads for the outline and arrowheads and crops to the
     * shape; type 2 keeps slide size and trims the result; type 0 returns the slide-size image.
     * The raw rotation saved here is restored in finally on every path.
     */
    app.drawing3.RasterImage renderThumbnail(int scaleType, float scaleX, float scaleY) {
        // Each axis takes the larger of slide size and shape size; types 0 and 2 then use the
        // slide size data instead.
        float slideWidth = getPresentation().getSlideSize().getSize().getWidth() > getWidth() ? (float)getPresentation().getSlideSize().getSize().getWidth() : (float)getWidth();
        float slideHeight = getPresentation().getSlideSize().getSize().getHeight() > getHeight() ? (float)getPresentation().getSlideSize().getSize().getHeight() : (float)getHeight();

        if (scaleType == 0 ||
            scaleType == 2) {
            slideWidth = ((SlideSize)getPresentation().getSlideSize()).getSizeData().getWidth();
            slideHeight = ((SlideSize)getPresentation().getSlideSize()).getSizeData().getHeight();
        }

        float shapeX = 0;
        float shapeY = 0;
        float shapeWidth = (float)getWidth();
        float shapeHeight = (float)getHeight();
        float rotation = ensureRawFrame().getRotation();
        if (scaleType == 1) {
            shapeX = getX();
            shapeY = getY();
            if (app.registry.ObjectConverter.is(this, AutoShape.class) &&
                ((AutoShape)this).getTextFrame() != null &&
                app.registry.ObjectConverter.as(this, AutoShape.class).isAutofitText()) {
                AutoShape autoShape = app.registry.ObjectConverter.as(this, AutoShape.class);
                TextFrame textFrame = (TextFrame)autoShape.getTextFrame();
                textFrame.layout((float)getWidth(), (float)getHeight(), autoShape.getShapeStyle(), null);
                // The height grows to the laid-out text height unless the shape is already taller,
                // and the text offsets move the origin.
                if (!(shapeHeight > textFrame.getLayoutResult().getHeight())) {
                    shapeHeight = (float)textFrame.getLayoutResult().getHeight();
                }

                shapeY += textFrame.getLayoutResult().getOffsetY();
                shapeX += textFrame.getLayoutResult().getOffsetX();
            }

            // Zeroed so the shape draws upright; the finally block restores the value saved above.
            ensureRawFrame().setRotation(0.0F);
            final ILineFormatEffectiveData lineFormatEffective = getLineFormat() != null ? getLineFormat().getEffective() : null;

            // Padding is added only for line alignment 0 or -1, a line fill type other than 0 and
            // a defined width.
            if (lineFormatEffective != null && (lineFormatEffective.getAlignment() == 0 ||
                    lineFormatEffective.getAlignment() == -1) &&
                lineFormatEffective.getFillFormat() != null &&
                lineFormatEffective.getFillFormat().getFillType() != 0 &&
                !Double.isNaN(lineFormatEffective.getWidth())) {
                float lineWidth = (float)lineFormatEffective.getWidth();
                float beginLengthClosure;
                if (lineFormatEffective.getBeginArrowheadStyle() != 0) {
                    final float[] beginLen = { 0.0F };
                    final app.graphics.brush.GraphicsPath transform = LineStyle.createArrowheadPath(lineFormatEffective.getBeginArrowheadStyle(),
                                                                                                        lineFormatEffective.getBeginArrowheadLength(),
                                                                                                        lineFormatEffective.getBeginArrowheadWidth(),
                                                                                                        beginLen);

                    beginLengthClosure = beginLen[0];
                    // The arrowhead path is measured under a quarter-turn matrix offset by its
                    // length; when that width exceeds the line width, the padding becomes the
                    // product of the two widths.
                    float newLineWidth = transform.getBounds(new app.graphics.Matrix2(0.0F, 1.0F, -1.0F, 0.0F,
                                                                                                                 beginLengthClosure, 0.0F),
                                                                        app.drawing3.Pen
                                                                            .createDefault()).copy().getWidth();

                    if (newLineWidth > lineWidth) {
                        lineWidth = newLineWidth * (float)lineFormatEffective.getWidth();
                    }
                } else {
                    beginLengthClosure = 0.0F;
                }

                if (lineFormatEffective.getEndArrowheadStyle() != 0) {
                    // The end arrowhead's length buffer starts from the begin arrowhead's length.
                    final float[] beginOffsets = { beginLengthClosure };
                    final app.graphics.brush.GraphicsPath transform = LineStyle.createArrowheadPath(lineFormatEffective.getEndArrowheadStyle(),
                                                                                                        lineFormatEffective.getEndArrowheadLength(),
                                                                                                        lineFormatEffective.getEndArrowheadWidth(),
                                                                                                        beginOffsets);

                    float endLengthClosure = beginOffsets[0];
                    float newLineWidth = transform.getBounds(new app.graphics.Matrix2(0.0F, -1.0F, 1.0F, 0.0F,
                                                                                                                 endLengthClosure, 0.0F),
                                                                        app.drawing3.Pen
                                                                            .createDefault()).copy().getWidth();

                    if (newLineWidth > lineWidth) {
                        lineWidth = newLineWidth * (float)lineFormatEffective.getWidth();
                    }
                }

                // Half the padding goes on each side: a width of 4 moves the origin by −2 on both
                // axes and grows shape and canvas by 4.
                float halfLineWidth = lineWidth / 2.0F;
                shapeX -= halfLineWidth;
                shapeY -= halfLineWidth;
                shapeWidth += lineWidth;
                shapeHeight += lineWidth;
                slideWidth += lineWidth;
                slideHeight += lineWidth;
            }
        }

        // 2498570 is the pixel format used for every thumbnail image here.
        app.drawing3.RasterImage image = new app.drawing3.RasterImage(
                app.registry.ObjectConverter.toInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(slideWidth * scaleX)), 14),
                app.registry.ObjectConverter.toInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(slideHeight * scaleY)), 14),
                2498570);
        // The raster is cleared to transparent and its Graphics disposed at once.
        app.drawing3.Graphics clearGraphics = app.drawing3.Graphics.fromImage(image);
        try {
            clearGraphics.clear(app.drawing3.Color2.getTransparent().copy());
        } finally {
            if (clearGraphics != null) {
                clearGraphics.dispose();
            }
        }

        // RenderTracker brackets the render: finish on success, abort on a runtime failure.
        com.aspose.slides.ms.System.ThreadScope threadScope = com.aspose.slides.ms.System.ThreadScope.current().capture();
        try {
            RenderTracker.begin(threadScope.capture());
            image.makeTransparent(app.drawing3.Color2.getTransparent().copy());
            image.setResolution(96.0F, 96.0F);
            // The text renderer works in unscaled slide units while the raster carries the scale.
            final TextRenderer textRenderer = new TextRenderer(image,
                    app.registry.ObjectConverter.toInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(slideWidth)), 14),
                    app.registry.ObjectConverter.toInt32(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(slideHeight)), 14));
            try {
                final com.aspose.slides.internal.collections.TypedDictionary<com.aspose.slides.internal.resources.ResourceKey, com.aspose.slides.internal.resources.ResourceEntry> resourceMap = new com.aspose.slides.internal.collections.TypedDictionary<com.aspose.slides.internal.resources.ResourceKey, com.aspose.slides.internal.resources.ResourceEntry>(com.aspose.slides.internal.resources.ResourceKey.class, com.aspose.slides.internal.resources.ResourceEntry.class);
                final RenderOptions renderOptions = new RenderOptions();
                final ParagraphContext paragraphContext = new ParagraphContext(getSlide(), resourceMap, renderOptions);

                if (shapeX != 0 || shapeY != 0) {
                    // Moves the shape's top-left to the canvas origin in shape mode; in the other
                    // modes no translation happens since both offsets are 0.
                    textRenderer.translate(-shapeX, -shapeY);
                }

                // The drawing happens in checkInterruption; in this class it only asks the token
                // to throw on a pending interruption, and subclasses override it to draw.
                checkInterruption(textRenderer, paragraphContext, InterruptionToken.getNone());
            } finally {
                textRenderer.dispose();
            }

            if (scaleType == 1) {
                // Keeps the top-left ceil(shapeWidth·scaleX) × ceil(shapeHeight·scaleY) pixels in
                // a new image and disposes the full canvas; 100.2 × 50 at scale 1 gives 101 × 50.
                final int _width = app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.ceiling(shapeWidth * scaleX), 14);
                final int _height = app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.ceiling(shapeHeight * scaleY), 14);

                final app.drawing3.RasterImage thumbImage = new app.drawing3.RasterImage(_width, _height, 2498570);
                app.drawing3.Graphics thumbGraphics = app.drawing3.Graphics.fromImage(thumbImage);
                try {
                    app.drawing3.RectangleF thumbBounds = new app.drawing3.RectangleF(0.0F, 0.0F, _width, _height);
                    thumbGraphics.drawImage(image, thumbBounds.copy(), thumbBounds.copy(), 2);
                } finally {
                    if (thumbGraphics != null) {
                        thumbGraphics.dispose();
                    }
                }
                image.dispose();
                image = thumbImage;
            }

            if (scaleType == 2) {
                // The trimmed image replaces the full one, which is disposed.
                app.drawing3.RasterImage trimmedImage = com.aspose.slides.internal.util.ImageTrimmer.trim(image);
                image.dispose();
                image = trimmedImage;
            }

            String[] text = { null };
            int[] result = { 0 };
            String[][] paragraphs = { null };
            byte[][] data = { null };
            // checkLicense returns a status and may return message data through the array.
            result[0] = Presentation.checkLicense((LicenseInfo)((Presentation)getPresentation()).getLicenseInfo(), data);
            byte[] globalData = data[0];
            paragraphs[0] = com.aspose.slides.internal.util.Evaluation.getMessageLines();
            // The default evaluation lines are replaced by decoded custom text only when the
            // status asks for a custom message and data came back; the text is split on any
            // line-break style.
            if (result[0] == LicenseStatus.CUSTOM_MESSAGE && globalData != null && globalData.length > 0) {
                String decrypted = Presentation.decodeMessage(globalData);
                paragraphs[0] = app.text.StringUtils.split(decrypted, new String[] { "\r\n", "\n", "\r", "\n\r" }, 0);
            }

            // The message is skipped when evaluation mode is off, the status is licensed, or the
            // metered client reports 1.
            boolean licensed = !(com.aspose.slides.internal.util.Evaluation.isActive() && result[0] != LicenseStatus.LICENSED
                    && MeteredSubscriptionClient.isLicensed() != 1);
            text[0] = app.text.StringUtils.join(" ", paragraphs[0]);

            // Without a license the message text is drawn over the thumbnail.
            if (!licensed) {
                final TextPortionProperties textProperties = new TextPortionProperties((Presentation)getPresentation(), 72.0F);
                textProperties.setBoldStyle(true);
                textProperties.setDefaultMetrics(app.drawing3.Color2.fromArgb(192,
                                                                                               0xFF, 0xD8, 0xCF).copy());
                textProperties.setEffectsPresent(true);
                textProperties.setFontName("Arial");
                textProperties.setFontSizeFromShort((short)26);
                app.drawing3.Graphics context = app.drawing3.Graphics.fromImage(image);
                try {
                    // The lines joined with spaces are drawn in Arial 26 with a semi-transparent
                    // colour across the whole image.
                    context.drawString(
                        text[0],
                        new app.drawing3.Font("Arial", 26.0F),
                        new app.drawing3.SolidBrush(app.drawing3.Color2.fromArgb(192, 255,
                                                                                                        216, 207)
                                                                                            .copy()),
                        new app.drawing3.RectangleF(0.0F, 0.0F, image.getWidth(), image.getHeight()));
                } finally {
                    if (context != null)
                        context.dispose();
                }
            }

            RenderTracker.finish(threadScope.capture(), image);
        } catch (RuntimeException e) {
            // On a runtime failure the tracker is aborted and the image disposed before
            // rethrowing, so no half-drawn image is returned.
            RenderTracker.abort(threadScope.capture());
            image.dispose();
            throw e;
        } finally {
            // Runs for every scale type; for types 0 and 2 it writes back the unchanged value.
            ensureRawFrame().setRotation(rotation);
        }

        return image;
    }

    void renderSvgTo(final app.io2.ByteStream stream) {
        renderSvg(stream, null);
    }

    /**
     * The output size starts from the slide-space frame. Auto shapes with text, geometry shapes
     * whose shape type isn't 5, and text container shapes are first rendered as a trimmed
     * thumbnail to measure the drawn size, which replaces the frame size and turns off later
     * offset and padding changes. The raw rotation is zeroed for drawing and restored in finally.
     */
    void renderSvg(final app.io2.ByteStream stream, final ISVGOptions options) {
        float shapeWidth = getWidth();
        float shapeHeight = getHeight();
        float shapeX = getX();
        float shapeY = getY();
        boolean shiftShape = false;
        AutoShape ashp = app.registry.ObjectConverter.as(this, AutoShape.class);
        GeometryShape gshp = app.registry.ObjectConverter.as(this, GeometryShape.class);
        TextContainerShape gtfshp = app.registry.ObjectConverter.as(this, TextContainerShape.class);

        if (ashp != null && ashp.getTextFrame() != null && ashp.getTextInfo().hasText() ||
            (gshp != null && gshp.getGeometry() != null && gshp.getGeometry().getShapeType() != 5) ||
            (gtfshp != null)) {
            app.drawing3.RasterImage img = renderThumbnail(2, 1.0F, 1.0F);

            shapeWidth = img.getWidth();
            shapeHeight = img.getHeight();
            img.dispose();
            shiftShape = true;
        }

        if ((gshp != null && gshp.getGeometry() != null && gshp.getGeometry().getShapeType() != 5) ||
            (gtfshp != null)) {
            // For geometry and text container shapes x moves by the width difference plus 0.75 and
            // y moves up by 1.
            shapeX += this.getWidth() - shapeWidth + 0.75f;
            shapeY -= 1;
        }

        if (ashp != null && ashp.getTextFrame() != null && ashp.isAutofitText()) {
            TextFrame textFrame = (TextFrame)ashp.getTextFrame();
            textFrame.layout((float)getWidth(), (float)getHeight(), ashp.getShapeStyle(), null);
            // Autofit offsets and height apply only when the size wasn't measured from a
            // thumbnail.
            if (!shiftShape) {
                shapeY += textFrame.getLayoutResult().getOffsetY();
                shapeX += textFrame.getLayoutResult().getOffsetX();
                shapeHeight = (float)textFrame.getLayoutResult().getHeight();
            }
        }

        float rotation = ensureRawFrame().getRotation();
        ensureRawFrame().setRotation(0.0F);
        // The outline and arrowhead padding below follows the same rule as renderThumbnail but is
        // applied only when the size wasn't measured.
        ILineFormatEffectiveData lineFormatEffective = getLineFormat().getEffective();

        if (lineFormatEffective != null && (lineFormatEffective.getAlignment() == 0 ||
                                            lineFormatEffective.getAlignment() == -1) &&
            lineFormatEffective.getFillFormat() != null &&
            lineFormatEffective.getFillFormat().getFillType() != 0 &&
            !Double.isNaN(lineFormatEffective.getWidth())) {
            float lineWidth = (float)lineFormatEffective.getWidth();
            float beginLengthClosure;
            if (lineFormatEffective.getBeginArrowheadStyle() != 0) {
                final float[] beginLen = { 0.0F };
                final app.graphics.brush.GraphicsPath transform = LineStyle.createArrowheadPath(lineFormatEffective.getBeginArrowheadStyle(),
                                                                                                    lineFormatEffective.getBeginArrowheadLength(),
                                                                                                    lineFormatEffective.getBeginArrowheadWidth(),
                                                                                                    beginLen);
                beginLengthClosure = beginLen[0];
                float newLineWidth = transform.getBounds(new app.graphics.Matrix2(0.0F, 1.0F, -1.0F, 0.0F,
                                                                                                             beginLengthClosure, 0.0F),
                                                                    app.drawing3.Pen.createDefault()).copy().getWidth();
                if (newLineWidth > lineWidth) {
                    lineWidth = newLineWidth * (float)lineFormatEffective.getWidth();

                }
            } else {
                beginLengthClosure = 0.0F;
            }

            if (lineFormatEffective.getEndArrowheadStyle() != 0) {
                final float[] beginOffsets = { beginLengthClosure };
                final app.graphics.brush.GraphicsPath transform = LineStyle.createArrowheadPath(lineFormatEffective.getEndArrowheadStyle(),
                                                                                                    lineFormatEffective.getEndArrowheadLength(),
                                                                                                    lineFormatEffective.getEndArrowheadWidth(),
                                                                                                    beginOffsets);
                float endLength = beginOffsets[0];
                float newLineWidth = transform.getBounds(new app.graphics.Matrix2(0.0F, -1.0F, 1.0F, 0.0F,
                                                                                                             endLength, 0.0F),
                                                                    app.drawing3.Pen.createDefault()).copy().getWidth();
                if (newLineWidth > lineWidth) {
                    lineWidth = newLineWidth * (float)lineFormatEffective.getWidth();
                }
            }

            if (!shiftShape) {
                float halfLineWidth = lineWidth / 2.0F;
                shapeX -= halfLineWidth;
                shapeY -= halfLineWidth;
                shapeWidth += lineWidth;
                shapeHeight += lineWidth;
            }
        }

        ISVGOptions _options;
        if (options == null) {
            // Null options mean default SVGOptions; supplied options must be SVGOptions because
            // they are cast below.
            _options = new SVGOptions();
        } else {
            _options = options;
        }

        // Canvas size is rounded from the size plus 0.5; if that still falls below the float size,
        // the ceiling of size plus 0.5 is used, so 100.2 becomes 101.
        int slideWidth = app.registry.ObjectConverter.toInt32(shapeWidth + 0.5, 14);
        int slideHeight = app.registry.ObjectConverter.toInt32(shapeHeight + 0.5, 14);

        if (slideWidth < shapeWidth ||
            slideHeight < shapeHeight) {
            slideWidth = app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.ceiling(shapeWidth + 0.5F), 14);
            slideHeight = app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.ceiling(shapeHeight + 0.5F), 14);
        }

        // The SVG canvas works at 72 dpi on all axes.
        final SvgCanvas canvas = new SvgCanvas(slideWidth, slideHeight, 72.0F, 72.0F, 72.0F, (SVGOptions)_options, null);
        final com.aspose.slides.internal.collections.TypedDictionary<com.aspose.slides.internal.resources.ResourceKey, com.aspose.slides.internal.resources.ResourceEntry> resourceMap = new com.aspose.slides.internal.collections.TypedDictionary<com.aspose.slides.internal.resources.ResourceKey, com.aspose.slides.internal.resources.ResourceEntry>(com.aspose.slides.internal.resources.ResourceKey.class, com.aspose.slides.internal.resources.ResourceEntry.class);

        com.aspose.slides.ms.System.ThreadScope threadScope = com.aspose.slides.ms.System.ThreadScope.current().capture();
        try {
            RenderTracker.begin(threadScope.capture());

            final RenderOptions renderOptions = new RenderOptions();
            // Render options tell the shape renderer it is exporting SVG and route shapes to the
            // canvas handler with the caller's formatting controller.
            renderOptions.isSvgExport = true;
            renderOptions.shapeHandler = new SvgShapeHandler(canvas, _options.getShapeFormattingController());
            renderOptions.renderMode = ((SVGOptions)_options).getInternalOptions().getMode();
            renderOptions.deletePicturesCroppedAreas = _options.getDeletePicturesCroppedAreas();

            final ParagraphContext paragraphContext4 = new ParagraphContext(getSlide(), resourceMap, renderOptions);
            canvas.setContext(paragraphContext4);
            // Pictures shift by the offset rounded to 2 decimals; other shapes by the floor of the
            // negated offset, so x 10.3 shifts by −11.
            if (shapeX != 0 || shapeY != 0) {
                if (app.registry.ObjectConverter.is(this, PictureFrame.class)) {
                    canvas.translate(-(float)com.aspose.slides.ms.System.MathHelper.roundTo(shapeX, 2), -(float)com.aspose.slides.ms.System.MathHelper.roundTo(shapeY, 2));
                } else {
                    canvas.translate((float)com.aspose.slides.ms.System.MathHelper.floor(-shapeX), (float)com.aspose.slides.ms.System.MathHelper.floor(-shapeY));
                }
            }

            // The drawing happens in checkInterruption, as in renderThumbnail; the document is
            // written only after it returns.
            checkInterruption(canvas, paragraphContext4, InterruptionToken.getNone());

            canvas.writeSvgDocument(stream, true);

            RenderTracker.finishSvg(threadScope.capture(), stream);
        } catch (RuntimeException e) {
            RenderTracker.abort(threadScope.capture());
            throw e;
        } finally {
            // Every cached resource is disposed whether or not rendering failed, then the iterator
            // if disposable, then the canvas, and finally the rotation is put back.
            Iterator iterator = resourceMap.getMap().getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    ((com.aspose.slides.internal.resources.ResourceEntry)iterator.next()).getResource().dispose();
                }
            } finally {
                if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }

            canvas.dispose();
            ensureRawFrame().setRotation(rotation);
        }
    }

    /**
     * Base render hook: it only asks the token to throw when an interruption was requested; shape
     * subclasses draw onto the given context here.
     */
    void checkInterruption(final RenderContext renderContext, final ParagraphContext paragraphContext, final InterruptionToken interruptionToken) {
        interruptionToken.throwIfInterruptionRequested();
    }

    /**
     * Only shapes on a Slide may be reset. Fill and effect formats are reset unconditionally, line
     * and 3-D formats only when present, then markChanged clears the raw frame values and bumps
     * the revision.
     */
    void reset() {
        if (!app.registry.ObjectConverter.is(getParentSlide(), Slide.class)) {
            throw new InvalidOperationException("Reset method is appliable only for Slide's shapes.");
        }

        fillFormat.reset();

        if (lineFormat != null) {
            lineFormat.reset();
        }

        effectFormat.reset();

        if (threeDFormat != null) {
            threeDFormat.reset();
        }

        markChanged();
    }

    /**
     * Returns null here; subclasses supply effective line data, and the deprecated
     * createLineFormatEffective relies on this.
     */
    ILineFormatEffectiveData getLineFormatEffective() {
        return null;
    }

    /**
     * Returns null here; subclasses supply effective fill data for createFillFormatEffective.
     */
    IFillFormatEffectiveData getFillFormatEffective() {
        return null;
    }

}
