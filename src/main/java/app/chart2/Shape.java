/*
 * Base type for slide shapes. It keeps a shape's local bounds relative to its parent groups, its
 * placeholder record, its slide-wide shape id and numeric id, and the lazily built format objects
 * that hang off it. Frame setters read the absolute frame through getPaint (refresh, then
 * getFrameTransform, then toAbsoluteFrame). They build a new RotatedBox in slide coordinates and
 * hand it to applyFrame, which validates it. setLocalFrame then converts it back into local bounds
 * with toLocalBounds and refits the enclosing groups. The owner link is resolved lazily into
 * layoutCache and slideContext, and setOwner clears both. Every accepted frame change bumps
 * version through markDirty.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.Iterator;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.drawing3.RasterImage;
import app.drawing3.Graphics;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.SolidBrush;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.AffineMatrix;
import app.cache2.LruCache;
import app.cache.ImageSource;
import app.cache.ImageCacheKey;
import app.registry.ObjectConverter;
import app.registry.ItemRegistry;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.text.SystemArray;
import app.text.MemberInfoBase;
import app.text.Callback;
import app.collections2.ResizableArray;
import app.media.chunks.EvaluationText;
import app.helpers.Calculations;

/**
 * Because the class also implements ParentProvider, a shape can itself be the owner passed to
 * other objects, and the format objects built in initialize receive it as their parent.
 */
public class Shape implements StyledShape, ParentProvider {
    /**
     * A shared zero-length FloatPoint array built through SystemArray; being shared, it must never
     * be filled in by a caller.
     */
    public static final FloatPoint[] EMPTY_POINTS = (FloatPoint[]) SystemArray.unbox(
            SystemArray.createInstance(ObjectConverter.typeOf(FloatPoint.class), 0));
    /**
     * Returned by getConnectionAngles in place of a null from getConnectionSiteAngles, so its
     * callers always get an array.
     */
    public static final float[] EMPTY_FLOATS = new float[0];
    /**
     * One angle per connection site, in the same order getConnectionPoints returns its points: top
     * centre 270, left 180, bottom 90, right 0, with y growing downward. getConnectionSiteAngles
     * returns this shared array itself.
     */
    public static final float[] DEFAULT_ANGLES = {270.0F, 180.0F, 90.0F, 0.0F};
    /**
     * Set by the instance initializer of releasedHandlers during field initialization, so it is
     * non-null once construction finishes; release invokes it.
     */
    public Visitor releasedHandler;
    public boolean suspended;
    /**
     * owner is the raw parent. layoutCache and slideContext are both resolved from it by
     * ChartRenderer.resolveContext and must be cleared whenever owner changes (see setOwner).
     */
    public ParentProvider owner;
    public TableOwner layoutCache;
    public TextBodyHolder slideContext;
    /**
     * Non-null only when owner is a ShapeCollection5; getParentGroup and hasParentGroup read the
     * group through it.
     */
    public ShapeCollection5 parentGroup;
    /**
     * Holds the shape id. A zero in its low 32 bits means no id yet, which is what allocateShapeId
     * and setShapeId test.
     */
    public SeriesPoint shapeIdHolder;
    public ChartComponents components;
    /**
     * The placeholder record, null for a shape that is not a placeholder. While set, it is
     * registered with the slide's drawState, and removePlaceholder undoes that.
     */
    public BinaryRecord placeholder;
    /** The shape's locks; each kind of shape sets its own flag set. */
    public ByteFlagSet flags;
    public ShapeStyleInfo styleInfo;
    public Hyperlink2 primaryFrame;
    public Hyperlink2 secondaryFrame;
    public ParentLink events;
    /**
     * Starts as the fill factory's no-value sentinel (see initialize); getThreeDFormatImpl swaps
     * in a real NodeTree on first use.
     */
    public NodeTree textFrameCache;
    public FillFormat fillFormat;
    /**
     * Not set by initialize, so it starts null; getLineFormatImpl creates the LineFormat2 on first
     * use.
     */
    public LineFormat2 handle;
    /**
     * Starts as the effect factory's no-value sentinel and is replaced by getEffectFormatImpl.
     */
    public EffectFormatImpl geometry;
    public EffectFormatImpl getGeometry() { return this.geometry; }
    /**
     * Local bounds relative to the innermost parent group. The opacity field carries the rotation
     * in degrees, and hAlign and vAlign carry the horizontal and vertical flip (1 flipped, -1
     * undefined). It starts as the shape factory's sentinel until getStyleSource replaces it.
     */
    public FrameBounds bounds;
    /**
     * Resolver for the shape's table owner, fixed in initialize; its factories supply the
     * sentinels the lazy getters compare against.
     */
    public SlideNodeFactories context;
    public boolean hidden = false;
    /**
     * -1 until setAlign stores a value; getZOrder and getAlignment both return it.
     */
    public byte zOrder = -1;
    public int getZOrder() { return this.zOrder; }
    public String name = "";
    public String altText = "";
    public String title = "";
    /**
     * Counts accepted frame changes (markDirty); a change below the setters' 1E-4 tolerance leaves
     * it untouched.
     */
    public long version = 0L;
    public long reservedId = 4294967295L;
    /**
     * True only while scaleTo or scaleWithFactor is between its two invalidateLayout calls.
     */
    public boolean scaling = false;
    /**
     * The anonymous registry's initializer wires releasedHandler to a visitor over this registry's
     * items, so handlers registered later are still reached.
     */
    public final ItemRegistry<Visitor> releasedHandlers = new ItemRegistry<Visitor>() {
        {
            Shape.this.releasedHandler = new Visitor() {
                @Override
                public void visit(Shape shape) {
                    // Iterates the live item list at call time, in registration order; a handler
                    // that throws stops the remaining ones.
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        Visitor handler = (Visitor) iterator.next();
                        handler.visit(shape);
                    }
                }
            };
        }
    };
    /** The same registry, under the name the connectors use to follow a shape's removal. */
    public final ItemRegistry<Visitor> addVisitor = releasedHandlers;
    /**
     * -1 means no numeric id yet; getNumericId generates one on demand and setNumericId parses
     * one.
     */
    public int numericId = -1;
    /**
     * Only the single-argument constructor creates this; the other two constructors leave it null.
     */
    public ValidationTarget validator;
    public ParentWrapper parentWrapper;
    /** Set on a shape written in place of another (a legacy diagram converted while saving): it gets no id of its own from the tree writer, and the save loop skips it. */
    public boolean placeholderReady;

    /**
     * Whether the binary writer may pack a down-rev (modern xml) copy of this shape into property
     * 937 (ShapeSerializer.serialize, when CellSpan.enabled): the kinds it writes a shape part for
     * (auto shapes, connectors, pictures, tables, diagrams, charts and OLE frames).
     */
    public boolean hasDownRevData() {
        // Subclasses of any listed type also pass. ConnectorShape is tested through
        // ObjectConverter.isInstance, the others through instanceof.
        return this instanceof ShapeFrame || ObjectConverter.isInstance(this, ConnectorShape.class) || this instanceof PictureFrame
                || this instanceof GraphicFrame || this instanceof SmartArtShapeLayout || this instanceof Chart
                || this instanceof OleObjectShape;
    }

    /**
     * Draws nothing in this class, so a thumbnail of a plain Shape holds only the transparent
     * background and any watermark.
     */
    public void drawShape(BaseRenderer va, Renderer renderer, NoOpSink f) {
    }

    /**
     * Clearing both cached context fields makes the next getTableOwner or getTextBodyHolder
     * re-resolve them from the new owner. A null owner, as release passes, also leaves parentGroup
     * null.
     */
    public final void setOwner(ParentProvider a) {
        this.owner = a;
        layoutCache = null;
        slideContext = null;
        parentGroup = ObjectConverter.tryCast(a, ShapeCollection5.class);
    }

    public final void initialize(ParentProvider parent, SeriesPoint idHolder, ChartComponents chartComponents) {
        setOwner(parent);
        this.shapeIdHolder = idHolder;
        this.components = chartComponents;
        fillFormat = new FillFormat(this);
        styleInfo = new ShapeStyleInfo(this);
        events = new ParentLink(this);
        // Assigns context as a side effect of the same expression, so the next two lines can use
        // its effect and shape factories.
        textFrameCache = (context = ResolverRegistry.resolverOf(getTableOwner())).getFillFactory().getNoValue();
        geometry = context.getEffectFactory().getNoValue();
        bounds = context.getShapeFactory().getNoValue();
        suspended = false;
    }

    /** The form that shape factories call on a shape just appended to its collection: it takes the slide's next id (as ShapeCollection5 does after appending). */
    public final void initialize() {
        // Throws InvalidOperationException if the shape already has an id.
        allocateShapeId();
    }

    public long getVersion() {
        return version;
    }

    /**
     * Replaces any existing record with a fresh one. It is registered with the slide's drawState
     * only when the shape is already on a slide; otherwise it stays unregistered.
     */
    public final void initPlacement(byte orientation, byte index, byte type, long customId, boolean enabled) {
        this.placeholder = new BinaryRecord(orientation, index, type, customId, enabled);
        if (this.getSlideRoot() != null) {
            this.getSlideRoot().drawState.register(this);
        }
    }

    public final void setPlaceholder(byte orientation, byte index, byte type, long customId, boolean enabled) {
        this.initPlacement(orientation, index, type, customId, enabled);
    }

    /**
     * The fast path reads the group straight from the owning ShapeCollection5. Otherwise
     * MathUtil.findAncestor searches from owner and fills found[0], which stays null unless an
     * ancestor GroupShape is found.
     */
    public final GroupShape getParentGroup() {
        ShapeCollection5 group = parentGroup;
        GroupShape parent;
        if (group != null) {
            parent = group.parent;
        } else {
            Class type = GroupShape.class;
            GroupShape[] found = {null};
            MathUtil.findAncestor(type, owner, found);
            parent = found[0];
        }
        return parent;
    }

    @Override
    public final void setCurrentTrack(ShapeInfo info) {
        // A null info only clears the field. The previous link keeps its parent3.
        Hyperlink2 link = this.primaryFrame = (Hyperlink2) info;
        if (info != null) {
            link.parent3 = this;
        }
    }

    /**
     * Same as setCurrentTrack, for the second slot. An info that is not a Hyperlink2 fails the
     * cast with ClassCastException before anything is stored.
     */
    @Override
    public final void setDefaultTrack(ShapeInfo info) {
        Hyperlink2 link = this.secondaryFrame = (Hyperlink2) info;
        if (info != null) {
            link.parent3 = this;
        }
    }

    /**
     * getChildren gives the shapes linked by this shape's placeholder. When the first of them has
     * exactly this shape's x, y, width and height, the shape is left unchanged.
     */
    public void scaleTo(float scaleX, float scaleY) {
        Shape[] children = this.getChildren();
        if (children.length == 0 || getX() != children[0].getX() || getY() != children[0].getY()
                || getWidth() != children[0].getWidth() || getHeight() != children[0].getHeight()) {
            this.invalidateLayout();
            scaling = true;
            // On an ordinary slide only the position moves, by half the slide size less that size
            // divided by the scale, and the size is kept. For example, slide width 1000 and scaleX
            // 2 give (1000 - 500) / 2 = 250 added to x. On a master or layout slide, position and
            // size are multiplied by the scales instead.
            if (!ObjectConverter.isInstanceOfType(getSlideRoot(), MasterSlide.class)
                    && !ObjectConverter.isInstanceOfType(getSlideRoot(), LayoutSlide.class)) {
                FloatSize slideSize = getSlideRoot().getSlideHost().getSlideSize().getSize().copy();
                float x = getX();
                float slideWidth = slideSize.width;
                // setX and setY each go through applyFrame, so every assignment here is a separate
                // local-bounds conversion and version bump.
                setX((slideWidth - slideWidth / scaleX) / 2.0F + x);
                float y = getY();
                float slideHeight = slideSize.height;
                setY((slideHeight - slideHeight / scaleY) / 2.0F + y);
            } else {
                setX(getX() * scaleX);
                setWidth(getWidth() * scaleX);
                setY(getY() * scaleY);
                setHeight(getHeight() * scaleY);
            }
            this.invalidateLayout();
            scaling = false;
        }
    }

    /**
     * Like scaleTo, but on an ordinary slide the size follows the uniform scale while the position
     * follows the axis scale plus an offset that keeps the shape placed relative to the slide
     * centre.
     */
    public void scaleWithFactor(float scaleX, float scaleY, float scale) {
        Shape[] children = this.getChildren();
        if (children.length == 0 || getX() != children[0].getX() || getY() != children[0].getY()
                || getWidth() != children[0].getWidth() || getHeight() != children[0].getHeight()) {
            this.invalidateLayout();
            scaling = true;
            float newHeight;
            if (!ObjectConverter.isInstanceOfType(getSlideRoot(), MasterSlide.class)
                    && !ObjectConverter.isInstanceOfType(getSlideRoot(), LayoutSlide.class)) {
                FloatSize slideSize = getSlideRoot().getSlideHost().getSlideSize().getSize().copy();
                // Example: slide width 1000, scaleX 2, scale 1 and x 100 give offset (2 - 1) *
                // (1000 / 2 / 2 - 100) = 150, so x becomes 100 * 2 + 150 = 350 and width stays the
                // same.
                float offsetX = (scaleX - scale) * (slideSize.width / scaleX / 2.0F - getX());
                setX(getX() * scaleX + offsetX);
                setWidth(getWidth() * scale);
                float offsetY = (scaleY - scale) * (slideSize.height / scaleY / 2.0F - getY());
                setY(getY() * scaleY + offsetY);
                newHeight = getHeight() * scale;
            } else {
                setX(getX() * scaleX);
                setWidth(getWidth() * scaleX);
                setY(getY() * scaleY);
                newHeight = getHeight() * scaleY;
            }
            // Both branches only pick newHeight, so the height is written once, after the width
            // and y.
            setHeight(newHeight);
            this.invalidateLayout();
            scaling = false;
        }
    }

    /**
     * The slide's counter is read and advanced under a lock on the slide, so two shapes on one
     * slide never draw the same value. A shape not on a slide has a null slide, and synchronizing
     * on it throws NullPointerException.
     */
    public final long allocateShapeId() {
        if ((this.getShapeIdHolder().id & 0xFFFFFFFFL) != 0L) {
            throw new InvalidOperationException("ShapeId had been created already.");
        }
        SlideElement2 slide = this.getSlideRoot();
        long id;
        synchronized (slide) {
            id = slide.nextShapeId;
            slide.nextShapeId = 1L + id;
        }
        // setShapeId checks the id is still unset and passes it to assignShapeId; because id is
        // below the counter just advanced, the counter is left as is.
        this.setShapeId(id);
        return id;
    }

    /**
     * The four points are the edge midpoints of the unrotated absolute frame. For x 10, y 20,
     * width 100 and height 40 they are (60, 20), (10, 40), (60, 60) and (110, 40). The result is
     * null if any of the four values is NaN.
     */
    public FloatPoint[] getConnectionPoints() {
        RotatedBox frame = this.getAbsoluteFrame();
        float x = frame.x;
        float y = frame.y;
        float width = frame.width;
        float height = frame.height;
        if (!ValueConverter.isFloatNaN(x) && !ValueConverter.isFloatNaN(y) && !ValueConverter.isFloatNaN(width)
                && !ValueConverter.isFloatNaN(height)) {
            float centerX = width / 2.0F + x;
            float centerY = height / 2.0F + y;
            return new FloatPoint[]{new FloatPoint(centerX, y), new FloatPoint(x, centerY),
                    new FloatPoint(centerX, y + height), new FloatPoint(x + width, centerY)};
        }
        return null;
    }

    /**
     * Tells whether the own rotation lies within a quarter turn of 90 or 270 degrees, which is
     * when width and height trade places on screen.
     */
    public final boolean isRotatedQuarter() {
        float angle = RotatedBox.normalizeAngle(this.getStyleSource().opacity);
        // With exactly one flip the ranges are open at 45 and closed at 135, otherwise the
        // reverse. So an angle of exactly 45 counts as turned without a flip but not with one.
        if ((this.getStyleSource().vAlign == 1) ^ (this.getStyleSource().hAlign == 1)) {
            return angle > 45.0F && angle <= 135.0F || angle > 225.0F && angle <= 315.0F;
        } else {
            return angle >= 45.0F && angle < 135.0F || angle >= 225.0F && angle < 315.0F;
        }
    }

    /**
     * The values are written in place into the object getStyleSource returns, and that object is
     * what getBounds and the frame getters read. value is expected in local coordinates, and its
     * opacity field carries the rotation.
     */
    public void applyBounds(FrameBounds value) {
        if (this.getStyleSource() == null) {
            bounds = new FrameBounds();
        }
        this.getStyleSource().assign(value.x, value.y, value.width, value.height, value.opacity, value.hAlign, value.vAlign);
    }

    /**
     * The absolute frame is compared with a 1E-4 tolerance, so a smaller move changes nothing and
     * does not bump version. Otherwise a new slide-space box goes through applyFrame, which
     * converts it to local bounds.
     */
    @Override
    public final void setY(float value) {
        PointStyle frame = this.getPaint();
        if (ValueConverter.absFloat(((RotatedBox) frame).y - value) > 1E-4) {
            RotatedBox box = (RotatedBox) frame;
            this.applyFrame(new RotatedBox(box.x, value, box.width, box.height, box.anchorX, box.anchorY, box.rotation));
            this.markDirty();
        }
    }

    @Override
    public final void setX(float value) {
        PointStyle frame = this.getPaint();
        if (ValueConverter.absFloat(((RotatedBox) frame).x - value) > 1E-4) {
            RotatedBox box = (RotatedBox) frame;
            this.applyFrame(new RotatedBox(value, box.y, box.width, box.height, box.anchorX, box.anchorY, box.rotation));
            this.markDirty();
        }
    }

    /**
     * The comparison uses the normalized angle, so an input that normalizes to the current
     * rotation is a no-op.
     */
    public final void setRotation(float value) {
        PointStyle frame = this.getPaint();
        float angle = RotatedBox.normalizeAngle(value);
        if (ValueConverter.absFloat(((RotatedBox) frame).rotation - angle) > 1E-4) {
            RotatedBox box = (RotatedBox) frame;
            this.applyFrame(new RotatedBox(box.x, box.y, box.width, box.height, box.anchorX, box.anchorY, angle));
            this.markDirty();
        }
    }

    /**
     * Unlike setX and setY, this method is not final, and it reads the frame through PointStyle
     * accessors rather than casting it to RotatedBox.
     */
    @Override
    public void setWidth(float value) {
        PointStyle frame = this.getPaint();
        if (ValueConverter.absFloat(frame.getWidth() - value) > 1E-4) {
            this.applyFrame(new RotatedBox(frame.getX(), frame.getY(), value, frame.getHeight(), frame.getFlipH(), frame.getFlipV(), frame.getRotation()));
            this.markDirty();
        }
    }

    @Override
    public void setHeight(float value) {
        PointStyle frame = this.getPaint();
        if (ValueConverter.absFloat(frame.getHeight() - value) > 1E-4) {
            this.applyFrame(new RotatedBox(frame.getX(), frame.getY(), frame.getWidth(), value, frame.getFlipH(), frame.getFlipV(), frame.getRotation()));
            this.markDirty();
        }
    }

    /**
     * refresh runs first so a subclass can bring its bounds up to date before they are mapped
     * through the parent groups into slide coordinates.
     */
    @Override
    public final PointStyle getPaint() {
        this.refresh();
        return this.getAbsoluteFrame();
    }

    /**
     * Returns the shape's own local bounds with no group transforms applied; RotatedBox takes the
     * flips as arguments five and six and the rotation last.
     */
    @Override
    public final PointStyle getFill2() {
        this.refresh();
        FrameBounds frame = this.getBounds();
        return new RotatedBox(frame.x, frame.y, frame.width, frame.height, frame.hAlign, frame.vAlign, frame.opacity);
    }

    /**
     * Stores the frame as local bounds with no coordinate conversion and no refit of parent
     * groups, unlike applyFrame.
     */
    @Override
    public final void setFill(PointStyle style) {
        this.applyBounds(
                new FrameBounds(style.getX(), style.getY(), style.getWidth(), style.getHeight(), style.getRotation(), style.getFlipH(), style.getFlipV())
        );
        this.markDirty();
    }

    // Converts a frame given in slide coordinates into the coordinate space of the innermost parent group.
    public final FrameBounds toLocalBounds(RotatedBox newFrame) {
        float angle = newFrame.rotation;
        double cx = newFrame.getCenterX();
        double cy = newFrame.getCenterY();
        double width = newFrame.width;
        double height = newFrame.height;

        // getParentGroup must not be null here. The walk stops at the root group, whose
        // parentGroup is null, and does not collect it, so parents holds nested groups from
        // innermost (index 0) outward. For a shape directly on the slide the list is empty, and
        // the frame passes through apart from angle normalization and flips.
        GroupShape current = this.getParentGroup();
        ResizableArray<GroupShape> parents = new ResizableArray<GroupShape>();

        for (; current.parentGroup != null; current = current.getParentGroup()) {
            parents.add(current);
        }

        // fh and fv hold the parity of the flips collected so far, and sx and sy the product of
        // the group scales along this shape's own axes.
        int fh = 0;
        int fv = 0;
        double sx = 1.0;
        double sy = 1.0;

        // Groups are unwound from the outermost to the innermost. For a single group with no
        // rotation or flip, scaleX 2, centerX 100 and centerX2 50, a center cx of 120 gives ox
        // 20 and a local cx of 20 / 2 + 50 = 60.
        for (int i = parents.size - 1; i >= 0; --i) {
            GroupShape g = parents.getAt(i);
            FrameBounds groupState = g.getGroupState();
            // Removing a group's rotation; under exactly one group flip the remaining angle is
            // mirrored, so its sign changes.
            angle -= groupState.opacity;

            if ((groupState.vAlign == 1) ^ (groupState.hAlign == 1)) {
                angle = -angle;
            }

            // A group turned by a quarter swaps which group axis lines up with the child's width
            // and height, so the scales and flip parities collected so far swap too.
            if (g.isRotatedQuarter()) {
                double t = sx;
                sx = sy;
                sy = t;
                int th = fh;
                fh = fv;
                fv = th;
            }

            fh ^= groupState.hAlign == 1 ? 1 : 0;
            fv ^= groupState.vAlign == 1 ? 1 : 0;
            sx *= g.getGroupState().scaleX;
            sy *= g.getGroupState().scaleY;
            // The centre offset is rotated by minus the group's rotation to undo that rotation
            // before the group's flips are applied by negating a coordinate.
            double rad = -groupState.opacity / 180.0F * Math.PI;
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);
            double ox = cx - g.getGroupState().centerX;
            double oy = cy - g.getGroupState().centerY;

            // For an outer group, the point is re-based on the next inner group's centre. Only at
            // the innermost group (i == 0) is the offset divided by the accumulated scale and
            // placed around that group's centerX2 and centerY2.
            if (i > 0) {
                GroupShape parent = parents.getAt(i - 1);
                double cxGroup = parent.getGroupState().centerX;
                double cyGroup = parent.getGroupState().centerY;
                cx = (ox * cos - oy * sin) * (groupState.hAlign == 1 ? -1 : 1) - (cxGroup - g.getGroupState().centerX2) * sx + cxGroup;
                cy = (oy * cos + ox * sin) * (groupState.vAlign == 1 ? -1 : 1) - (cyGroup - g.getGroupState().centerY2) * sy + cyGroup;
            } else {
                cx = (ox * cos - oy * sin) * (groupState.hAlign == 1 ? -1 : 1) / sx + g.getGroupState().centerX2;
                cy = (oy * cos + ox * sin) * (groupState.vAlign == 1 ? -1 : 1) / sy + g.getGroupState().centerY2;
            }
        }

        // The bounds are strict on both sides, so exactly 45 or 135 does not swap. Example: width
        // 200, height 100, sx 2, sy 1 at 90 degrees give local width 200 / 1 = 200 and height 100
        // / 2 = 50, with fh and fv exchanged.
        float normAngle = RotatedBox.normalizeAngle(angle);
        boolean swapped = normAngle > 45.0F && normAngle < 135.0F || normAngle > 225.0F && normAngle < 315.0F;
        double newWidth = swapped ? width / sy : width / sx;
        double newHeight = swapped ? height / sx : height / sy;

        if (swapped) {
            int t = fh;
            fh = fv;
            fv = t;
        }

        // The new frame's own flips, kept in anchorX and anchorY, are combined last with the
        // parities from the groups.
        fh ^= newFrame.anchorX == 1 ? 1 : 0;
        fv ^= newFrame.anchorY == 1 ? 1 : 0;

        return new FrameBounds(
                (float) (cx - newWidth / 2.0),
                (float) (cy - newHeight / 2.0),
                (float) newWidth,
                (float) newHeight,
                normAngle,
                (byte) fh,
                (byte) fv
        );
    }

    /**
     * Any undefined part of the own bounds (NaN, or a flip of -1) is taken from the
     * placeholder-linked shapes from getChildren, in order, stopping as soon as all seven are
     * defined. Whatever is still undefined becomes 0. For example, a NaN x with a first linked
     * shape at x 50 gives x 50.
     */
    public final RotatedBox getFrameTransform() {
        byte fh;
        Shape[] group = this.getChildren();
        this.refresh();
        FrameBounds frameBounds = this.getBounds();
        double x = frameBounds.x;
        double y = frameBounds.y;
        double w = frameBounds.width;
        double h = frameBounds.height;
        float r = frameBounds.opacity;
        fh = frameBounds.hAlign;
        byte fv = frameBounds.vAlign;

        int i;
        // The scan over linked shapes runs only when at least one value is undefined.
        if (Double.isNaN(x) || Double.isNaN(y) || Double.isNaN(w) || Double.isNaN(h) || ValueConverter.isFloatNaN(r) || fh == -1 || fv == -1) {
            for (i = 0; i < group.length; ++i) {
                PointStyle fs = group[i].getPaint();
                if (Double.isNaN(x)) {
                    x = fs.getX();
                }

                if (Double.isNaN(y)) {
                    y = fs.getY();
                }

                if (Double.isNaN(w)) {
                    w = fs.getWidth();
                }

                if (Double.isNaN(h)) {
                    h = fs.getHeight();
                }

                if (ValueConverter.isFloatNaN(r)) {
                    r = fs.getRotation();
                }

                if (fh == -1) {
                    fh = fs.getFlipH();
                }

                if (fv == -1) {
                    fv = fs.getFlipV();
                }

                if (!Double.isNaN(x) && !Double.isNaN(y) && !Double.isNaN(w) && !Double.isNaN(h) && !ValueConverter.isFloatNaN(r) && fh != -1 && fv != -1) {
                    break;
                }
            }
        }

        if (Double.isNaN(x)) {
            x = 0.0;
        }

        if (Double.isNaN(y)) {
            y = 0.0;
        }

        if (Double.isNaN(w)) {
            w = 0.0;
        }

        if (Double.isNaN(h)) {
            h = 0.0;
        }

        if (ValueConverter.isFloatNaN(r)) {
            r = 0.0F;
        }

        if (fh == -1) {
            fh = 0;
        }

        if (fv == -1) {
            fv = 0;
        }

        return new RotatedBox(x, y, w, h, fh, fv, r);
    }

    /**
     * Throws if the low 32 bits of the current id are non-zero; assignShapeId itself does no such
     * check.
     */
    public final void setShapeId(long value) {
        if ((this.getShapeIdHolder().id & 0xFFFFFFFFL) != 0L) {
            throw new InvalidOperationException("ShapeId had been initialized already.");
        }
        this.assignShapeId(value);
    }

    /**
     * Rotation in slide coordinates, so it includes the rotation of every enclosing group.
     */
    public final float getRotation() {
        return this.getAbsoluteFrame().rotation;
    }

    /**
     * Local bounds are stored first. Then each enclosing group below the root refits to the union
     * of its children, from innermost outward, so an outer group's union already sees the inner
     * group's new bounds. Groups with no children are skipped.
     */
    public final void setLocalFrame(RotatedBox newFrame) {
        this.applyBounds(this.toLocalBounds(newFrame));
        ResizableArray<GroupShape> parents = new ResizableArray<GroupShape>();

        for (GroupShape current = this.getParentGroup(); current.parentGroup != null; current = current.getParentGroup()) {
            parents.add(current);
        }

        for (int i = 0; i < parents.size; i++) {
            GroupShape g = parents.getAt(i);
            if (g.parentGroup != null && g.children.shapes.size > 0) {
                synchronized (g) {
                    g.updateBounds(g.unionBounds().copy());
                }
            }
        }
    }

    /**
     * Renders the shape unrotated onto a transparent canvas at least as large as the slide canvas.
     * The drawing is moved so the shape sits at the origin, and the top-left width by height
     * region is copied into the result. The result may then get a watermark.
     */
    public RasterImage getThumbnail() {
        float canvasWidth;
        if (getSlideHost().getSlideSize().getCanvasSize().width > getWidth()) {
            canvasWidth = getSlideHost().getSlideSize().getCanvasSize().width;
        } else {
            canvasWidth = getWidth();
        }
        float canvasHeight;
        if (getSlideHost().getSlideSize().getCanvasSize().height > getHeight()) {
            canvasHeight = getSlideHost().getSlideSize().getCanvasSize().height;
        } else {
            canvasHeight = getHeight();
        }
        float width = getWidth();
        float height = getHeight();
        // The own rotation is saved here, forced to 0 before drawing, and restored in the finally
        // block at the end of the method, even when drawing throws.
        float rotation = getStyleSource().opacity;
        float x = getX();
        float y = getY();
        boolean isAutoShape = ObjectConverter.isInstanceOfType(this, ShapeFrame.class);
        ShapeFormat3 line = null;
        if (isAutoShape && ((ShapeFrame) this).textBody != null) {
            ShapeFrame autoShape = ObjectConverter.tryCast(this, ShapeFrame.class);
            // With shape auto-fit (autofit kind 2), the height grows to the laid-out text height.
            // The origin shifts to the text top and to the leftmost line start.
            if (autoShape.textBody.format.getLineRule() == 2) {
                TextBody textFrame = autoShape.textBody;
                textFrame.layout(getWidth(), getHeight(), null);
                float textHeight = textFrame.textLayout.height;
                // height becomes the larger of the frame height and the laid-out text height.
                if (!(height > textHeight)) {
                    height = textHeight;
                }
                TextLayout textLayout = textFrame.textLayout;
                y += textLayout.top;
                TextLine[] lines = textLayout.lines;
                float minLeft = Float.MAX_VALUE;
                for (TextLine textLine : lines) {
                    float left = textLine.left;
                    if (left < minLeft) {
                        minLeft = left;
                    }
                }
                x += minLeft;
            }
        }
        if (getHyperlink() != null) {
            line = getHyperlink().getFillFormat();
        }
        // A centred (or unset) pen with a visible fill spreads half its width beyond each edge. If an
        // arrowhead is wider than the line, the line width is multiplied by its extent. For example, a 4-wide line with no
        // arrowheads gives x - 2 and width + 4.
        if (line != null && (line.getAlignment() == 0 || line.getAlignment() == -1) && line.getFill() != null
                && ((ValueSelector) line.getFill()).kind != 0 && !Double.isNaN(line.getWidth())) {
            float lineWidth = (float) line.getWidth();
            float arrowScale;
            // The begin arrowhead's scale, returned through the one-element array, seeds the end
            // arrowhead's path build. The extents are measured with quarter-turn matrices built
            // from those scales.
            if (line.getBeginArrowheadStyle() != 0) {
                float[] scale = {0.0F};
                GraphicsPath path = MathShape.buildPathShape(line.getBeginArrowheadStyle(), line.getBeginArrowheadWidth(),
                        line.getBeginArrowheadLength(), scale);
                arrowScale = scale[0];
                float extent = path.getBounds(new AffineMatrix(0.0F, 1.0F, -1.0F, 0.0F, arrowScale, 0.0F),
                        new app.drawing3.Pen(Color2.getBlack().copy())).copy().width;
                if (extent > lineWidth) {
                    lineWidth = (float) line.getWidth() * extent;
                }
            } else {
                arrowScale = 0.0F;
            }
            if (line.getEndArrowheadStyle() != 0) {
                float[] scale = {arrowScale};
                GraphicsPath path = MathShape.buildPathShape(line.getEndArrowheadStyle(), line.getEndArrowheadWidth(),
                        line.getEndArrowheadLength(), scale);
                float endScale = scale[0];
                float extent = path.getBounds(new AffineMatrix(0.0F, -1.0F, 1.0F, 0.0F, endScale, 0.0F),
                        new app.drawing3.Pen(Color2.getBlack().copy())).copy().width;
                if (extent > lineWidth) {
                    lineWidth = extent * (float) line.getWidth();
                }
            }
            // The outline grows the shape by half the line width on each side and the canvas by
            // the full width, so a stroke on the edge is not clipped.
            float halfWidth = lineWidth / 2.0F;
            x -= halfWidth;
            y -= halfWidth;
            width += lineWidth;
            height += lineWidth;
            canvasWidth += lineWidth;
            canvasHeight += lineWidth;
        }
        RasterImage canvas = new RasterImage(Calculations.convertToInt(canvasWidth * 1.0F, 14),
                Calculations.convertToInt(1.0F * canvasHeight, 14), 2498570);
        Graphics graphics = Graphics.fromImage(canvas);
        try {
            // Clears the fresh canvas to transparent before it is drawn on.
            graphics.clear(Color2.getTransparent().copy());
        } finally {
            graphics.dispose();
        }
        // A fresh id is cached at the start. recordSize consumes it on success and isCached on
        // either failure path, so each render leaves the cache settled.
        StyleGuid renderId = StyleGuid.newGuid().copy();
        try {
            getStyleSource().opacity = 0.0F;
            RasterImage result;
            RuntimeException error;
            try {
                DrawCache.cacheLayer(renderId.copy());
                canvas.fillBackground(Color2.getTransparent().copy());
                canvas.setResolution(96.0F, 96.0F);
                BaseRenderer renderer = new TextPainter(canvas,
                        ObjectConverter.castToInt(ValueConverter.ceiling(canvasWidth), 14),
                        ObjectConverter.castToInt(ValueConverter.ceiling(canvasHeight), 14));
                try {
                    LruCache cache = new LruCache<>(ImageCacheKey.class, ImageSource.class);
                    DrawingSettings options = new DrawingSettings();
                    Renderer shapeRenderer = new Renderer(getSlideRoot(), cache, options);
                    // Moves the drawing so the shape's (possibly widened) top-left corner lands at
                    // the canvas origin.
                    if (x != 0.0F || y != 0.0F) {
                        renderer.translate(-x, -y);
                    }
                    drawShape(renderer, shapeRenderer, NoOpSink.INSTANCE);
                } finally {
                    renderer.dispose();
                }
                // The canvas is sized with ceiling but the result with rounding. Drawing at
                // identical source and destination rectangles copies the top-left region without
                // scaling.
                int imageWidth = ObjectConverter.castToInt(ValueConverter.round(width * 1.0F), 14);
                int imageHeight = ObjectConverter.castToInt(ValueConverter.round(height * 1.0F), 14);
                result = new RasterImage(imageWidth, imageHeight, 2498570);
                Graphics resultGraphics = Graphics.fromImage(result);
                try {
                    RectangleF area = new RectangleF(0.0F, 0.0F, imageWidth, imageHeight);
                    resultGraphics.drawImageRectPair(canvas, area.copy(), area.copy(), 2);
                } finally {
                    resultGraphics.dispose();
                }
                // The canvas is disposed on both the success and failure paths, and
                // DrawCache always records or consumes the id cached at the start.
                canvas.dispose();
            } catch (RuntimeException e) {
                error = e;
                DrawCache.isCached(renderId.copy());
                canvas.dispose();
                throw error;
            }
            try {
                String[] text = {null};
                int[] mode = {0};
                String[][] lines = {null};
                byte[][] data = {null};
                // The mode and an optional byte payload come from the presentation's watermark
                // settings. Mode 1 with a non-empty payload replaces the default lines with the
                // decoded text split at any line break, and the lines are joined with spaces.
                mode[0] = Presentation.getWatermarkMode(((Presentation) getSlideHost()).watermarkSettings, data);
                byte[] bytes = data[0];
                lines[0] = EvaluationText.getProductStrings();
                if (mode[0] == 1 && bytes != null && bytes.length > 0) {
                    lines[0] = StringUtils.split(Presentation.decodeText(bytes), new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
                }
                // The watermark is hidden when the mode is 2 or when ApiConfig.isBufferSizeValid
                // returns 1; otherwise it is drawn over the whole result in a colour with alpha
                // 192.
                int hideWatermark = mode[0] != 2 && ApiConfig.isBufferSizeValid() != 1 ? 0 : 1;
                text[0] = StringUtils.join(" ", lines[0]);
                int modeValue = mode[0];
                int showWatermark = hideWatermark == 0 ? 1 : 0;
                String watermark = text[0];
                if (showWatermark != 0) {
                    FontSettings style = new FontSettings((Presentation) getSlideHost(), 72.0F);
                    style.bold = true;
                    style.setTransform(Color2.fromArgb(192, 255, 216, 207).copy());
                    style.italic = true;
                    style.setFontName("Arial");
                    float currentSize = style.fontSize;
                    float fontSize = 26;
                    if (currentSize != fontSize) {
                        style.cachedFont = null;
                    }
                    style.fontSize = fontSize;
                    Graphics textGraphics = Graphics.fromImage(result);
                    try {
                        textGraphics.drawStringInRect(watermark, new Font("Arial", 26.0F),
                                new SolidBrush(Color2.fromArgb(192, 255, 216, 207).copy()),
                                new RectangleF(0.0F, 0.0F, result.getWidth(), result.getHeight()));
                    } finally {
                        textGraphics.dispose();
                    }
                }
                DrawCache.recordSize(renderId.copy(), result);
                return result;
            } catch (RuntimeException e) {
                error = e;
                // Failing after the result exists: the canvas was already disposed at the end of
                // the drawing block, so the partly made result is disposed in its place.
                canvas = result;
            }
            DrawCache.isCached(renderId.copy());
            canvas.dispose();
            throw error;
        } finally {
            getStyleSource().opacity = rotation;
        }
    }

    /**
     * Copies five fields of the source record into this shape's own record, creating and
     * registering that record the first time, and returns the shape's own record. A shape inside a
     * nested group is refused, and a source that is not a BinaryRecord fails the cast.
     */
    public final MetricSource addPlaceholder(MetricSource source) {
        if (this.hasParentGroup()) {
            throw new InvalidOperationException("Grouped shape cannot be a placeholder.");
        }
        if (this.placeholder == null) {
            this.placeholder = new BinaryRecord();
            this.getSlideRoot().drawState.register(this);
        }
        BinaryRecord target = this.placeholder;
        BinaryRecord other = (BinaryRecord) source;
        target.value = other.value;
        target.size = other.size;
        target.type = other.type;
        target.flags = other.flags;
        target.attributes.enabled = other.attributes.enabled;
        return target;
    }

    /**
     * Keeps the slide counter above any id assigned directly, so allocateShapeId will not hand it
     * out again. With next 5, asking for 9 moves next to 10, while asking for 3 leaves it at 5.
     * Asking for 4294967295 wraps next to 0 through the mask.
     */
    public final void assignShapeId(long value) {
        SlideElement2 slide = this.getSlideRoot();
        long previousId = this.getShapeIdHolder().id;
        long requested = value & 0xFFFFFFFFL;
        synchronized (slide) {
            long next = slide.nextShapeId & 0xFFFFFFFFL;
            if (next <= requested) {
                slide.nextShapeId = requested + 1L & 0xFFFFFFFFL;
            }
        }
        this.getShapeIdHolder().id = value;
    }

    /**
     * Uses the local frame from getFrameTransform, not the absolute one. A quarter-turned shape
     * gets its width and height swapped about the same centre: x 0, y 0, width 100 and height 40
     * give (30, -30, 40, 100).
     */
    public final RectangleF getRotatedBounds() {
        RotatedBox frame = this.getFrameTransform();
        if (this.isRotatedQuarter()) {
            return new RectangleF(
                    frame.x + frame.width / 2.0F - frame.height / 2.0F,
                    frame.y + frame.height / 2.0F - frame.width / 2.0F,
                    frame.height,
                    frame.width
            );
        } else {
            return frame.toBox();
        }
    }

    @Override
    public float getHeight() {
        return ((RotatedBox) this.getPaint()).height;
    }

    /**
     * The shape's collection belongs to a group, and only when that group has a parentGroup of its
     * own is the shape nested below the root. Shapes placed directly on the slide return false.
     */
    public final boolean hasParentGroup() {
        ShapeCollection5 group = this.parentGroup;
        return group != null && group.parent.parentGroup != null;
    }

    /**
     * Replaces the fill factory's sentinel, or null, with a new NodeTree the first time and then
     * keeps returning that cached object.
     */
    public final NodeTree getThreeDFormatImpl() {
        Object newval = this.context.getFillFactory().getNoValue();
        NodeTree identity = this.textFrameCache;
        if (ValueConverter.referenceEquals(identity, newval) || identity == null) {
            identity = new NodeTree(this);
        }

        this.textFrameCache = identity;
        return identity;
    }

    /** The shape's own (writable) bounds, see getStyleSource. */
    public final FrameBounds getBoundsCache() {
        return this.getStyleSource();
    }

    /**
     * Never returns null. The first call swaps the shape factory's sentinel for a fresh
     * FrameBounds that later writes go into, and every call after that returns the same object.
     */
    public final FrameBounds getStyleSource() {
        Object newval = this.context.getShapeFactory().getNoValue();
        FrameBounds identity = this.bounds;
        if (ValueConverter.referenceEquals(identity, newval) || identity == null) {
            identity = new FrameBounds();
        }

        this.bounds = identity;
        return identity;
    }

    /**
     * An unparsable or negative value gets a generated id. A value above the presentation's
     * maxNumericId becomes the new maximum. A value at or below it that is already in numericIds
     * is replaced by a generated one. For example, "12" with maximum 10 gives 12, and maxNumericId
     * becomes 12.
     */
    public final void setNumericId(String value) {
        int[] parsed = {this.numericId};
        boolean generate = !(ValueConverter.tryParseIntInvariant(value, parsed) && parsed[0] >= 0);
        this.numericId = parsed[0];
        Presentation presentation = (Presentation) this.getSlideHost();
        long id;
        if (generate) {
            id = presentation.generateId();
        } else {
            id = this.numericId & 4294967295L;
            if ((4294967295L & id) > presentation.maxNumericId) {
                presentation.maxNumericId = (int) id;
            } else if (presentation.numericIds.containsKey(id)) {
                id = presentation.generateId();
            }
        }

        this.numericId = (int) id;
        // The id is registered against this shape in the presentation's map, overwriting any entry
        // under the same key.
        presentation.numericIds.set(id, this);
    }

    @Override
    public final float getX() {
        return ((RotatedBox) this.getPaint()).x;
    }

    /**
     * Finds the shape this placeholder inherits from: on a slide from its layout, then its master;
     * on a layout from its master; on a SlideTemplate from the drawing-settings slide. The result
     * is null when the shape is not on a slide, has no placeholder record, or no candidate
     * matches.
     */
    public final Shape getBasePlaceholder() {
        SlideElement2 slide = this.getSlideRoot();
        if (slide != null && this.placeholder != null) {
            if (ObjectConverter.isInstanceOfType(slide, Slide2.class)) {
                LayoutSlide layout = ((Slide2) slide).layoutSlide;
                if (layout == null) {
                    return null;
                }
                SlideElement2 master = layout.masterSlide;
                BinaryRecord ph = this.placeholder;
                // Only when the record's value equals 4294967295 is the looser findMatching used.
                // For type 8 a layout match is kept only if its record size equals this one's, and
                // otherwise the search falls to findExact. For type 1 the layout is skipped and
                // the master searched. Other types try the layout, then the master.
                if (ph.value == 4294967295L) {
                    byte type = ph.type;
                    if (type != 8) {
                        if (type != 1) {
                            Shape match = layout.drawState.findMatching(ph);
                            if (match != null) {
                                return match;
                            }
                        }
                        return master != null ? master.drawState.find(this.placeholder) : null;
                    }
                    Shape match = layout.drawState.findMatching(ph);
                    if (match != null && this.placeholder.size == match.placeholder.size) {
                        return match;
                    }
                }
                return layout.drawState.findExact(this.placeholder);
            }
            if (ObjectConverter.isInstanceOfType(slide, LayoutSlide.class)) {
                SlideElement2 master = ((LayoutSlide) slide).masterSlide;
                if (master == null) {
                    return null;
                }
                return master.drawState.find(this.placeholder);
            }
            if (ObjectConverter.isInstanceOfType(slide, SlideTemplate.class) && this.getSlideHost() != null
                    && this.getSlideHost().getDrawingSettings().slide != null) {
                return this.getSlideHost().getDrawingSettings().slide.drawState.find(this.placeholder);
            }
        }
        return null;
    }

    @Override
    public final float getY() {
        return ((RotatedBox) this.getPaint()).y;
    }

    /**
     * Returns the stored long as is, without masking to 32 bits.
     */
    public final long getShapeId() {
        return this.getShapeIdHolder().id;
    }

    /**
     * True when the effect format is not in its default state, the fill or line format reports a
     * change, any effect in the main animation sequence targets this shape, or the alt text or
     * title is non-empty.
     */
    public boolean isCustomized() {
        if (!this.getEffectFormatImpl().isDefaultState()) {
            return true;
        }
        if (((FillFormat) this.getFillFormat()).isChanged()) {
            return true;
        }
        if (((LineFillFormat) this.getHyperlink().getLineFormat()).isChanged()) {
            return true;
        }
        ResizableArray.Iter<FormatProvider> effects = this.getTextBodyHolder().getTextBody4().getTimeline()
                .mainSequence.shapeList.effects.iterate();
        int counter = 0;
        try {
            while (effects.hasNext()) {
                if (((ParagraphEffect) effects.next()).timeline.targetShape == this) {
                    counter++;
                }
            }
        } finally {
            // The effect iterator is disposed in the finally block, so an exception while counting
            // does not leak it.
            ObjectConverter.dispose(effects, Callback.class);
        }
        if (counter > 0) {
            return true;
        }
        return !StringUtils.isNullOrEmpty(this.altText) || !StringUtils.isNullOrEmpty(this.title);
    }

    /**
     * The Lazy runs at once. On every call it passes the current handle, which may still be null
     * or the sentinel, to the text run factory's addWithComparer before the code decides whether
     * to make a new LineFormat2. The result is cached in handle.
     */
    public final LineFormat2 getLineFormatImpl() {
        Lazy<LineFormat2> newval = new Lazy<LineFormat2>() {
            @Override
            public LineFormat2 get() {
                Shape.this.context.getTextRunFactory().addWithComparer(Shape.this.handle, new BindingHandler(Shape.this));
                return Shape.this.handle;
            }
        };

        Object newval1 = this.context.getTextRunFactory().getNoValue();
        LineFormat2 identity = newval.get();
        return this.handle = ValueConverter.referenceEquals(identity, newval1) || identity == null
                ? new LineFormat2(this) : identity;
    }

    /**
     * Any NaN coordinate or size, or a flip of -1, is rejected with ArgumentException before any
     * state changes, so setLocalFrame only sees fully defined frames. The frame must be a
     * RotatedBox, or the cast fails.
     */
    @Override
    public final void applyFrame(PointStyle frame) {
        if (ValueConverter.isFloatNaN(frame.getX()) || ValueConverter.isFloatNaN(frame.getY()) || ValueConverter.isFloatNaN(frame.getWidth())
                || ValueConverter.isFloatNaN(frame.getHeight()) || frame.getFlipH() == -1 || frame.getFlipV() == -1 || ValueConverter.isFloatNaN(frame.getRotation())) {
            throw new ArgumentException(
                    StringUtils.concat(
                            "Value of each property of the assigned IShapeFrame instance must ",
                            "be not undefined (must be not NaN or NotDefined)."
                    )
            );
        }
        this.setLocalFrame((RotatedBox) frame);
        this.markDirty();
    }

    /**
     * Unregisters only an existing record, so calling it on a shape that is not a placeholder only
     * leaves the field null.
     */
    @Override
    public final void removePlaceholder() {
        if (this.placeholder != null) {
            this.getSlideRoot().drawState.unregister(this);
        }
        this.placeholder = null;
    }

    /**
     * Points the current line format at source and clears its style reference, renderer cache and
     * effective data. The result is null when there is no line format. A handle the text run
     * factory does not contain is returned untouched.
     */
    public final LineFormat2 rebindLineFormat(Shape source) {
        LineFormat2 current = this.handle;
        if (current == null) {
            return null;
        }
        LineFormat2 linefmt;
        if (ValueConverter.referenceEquals(current, this.context.getTextRunFactory().getNoValue())) {
            linefmt = this.context.getTextRunFactory().getNoValue();
        } else {
            if (!this.context.getTextRunFactory().contains(this.handle)) {
                return this.handle;
            }
            linefmt = this.handle;
        }
        linefmt.parent = source;
        linefmt.styleRef = null;
        linefmt.rendererCache = null;
        linefmt.effectiveData = null;
        return this.handle;
    }

    /**
     * Same lazy pattern as getThreeDFormatImpl: the effect factory's sentinel, or null, is
     * replaced once by a new EffectFormatImpl.
     */
    public final EffectFormatImpl getEffectFormatImpl() {
        Object newval = this.context.getEffectFactory().getNoValue();
        EffectFormatImpl identity = this.geometry;
        if (ValueConverter.referenceEquals(identity, newval) || identity == null) {
            identity = new EffectFormatImpl(this);
        }

        this.geometry = identity;
        return identity;
    }

    /**
     * Maps local bounds to slide coordinates by walking from the innermost group outward. At each
     * level the size is scaled, the flips and rotation are combined, and the centre is moved
     * through transformPoint using the previous reference point. The walk stops at the root group.
     */
    public final RotatedBox toAbsoluteFrame(PointStyle style) {
        boolean frameTransform = this.isRotatedQuarter();
        int fh = style.getFlipH() == 1 ? 1 : 0;
        int fv = style.getFlipV() == 1 ? 1 : 0;
        float angle = style.getRotation();
        FloatPoint frameCenter = new FloatPoint(style.getCenterX(), style.getCenterY());
        FloatPoint currentPoint = frameCenter.copy();
        double hw = style.getWidth();
        double hh = style.getHeight();
        GroupShape current = this.getParentGroup();
        // childFrame tracks whether the quarter turns seen so far, starting with the shape's own,
        // are odd. That decides which group scale applies to width and which to height. For
        // example, a shape at 90 degrees inside a group with scaleX 2 and scaleY 1 keeps its width
        // and doubles its height.
        boolean childFrame = frameTransform;

        // A group with no parentGroup but a host shape (its holder's colorScheme, the SmartArt frame
        // it belongs to) is embedded in that shape. Its host's x and y offset the center, and the
        // walk continues from the host's own parent group.
        while (current != null && (current.parentGroup != null || current.getShapeIdHolder().colorScheme != null)) {
            if (current.parentGroup != null) {
                FrameBounds br = current.getGroupState();
                ScaledRectangle scale = current.getGroupState();
                if (!childFrame) {
                    hw *= scale.scaleX;
                    hh *= current.getGroupState().scaleY;
                } else {
                    hw *= scale.scaleY;
                    hh *= current.getGroupState().scaleX;
                }

                // When the parity in childFrame differs from the shape's own quarter turn, the
                // group's vertical flip lands on the shape's horizontal axis and vice versa.
                fh ^= (!(childFrame ^ frameTransform) ? (br.hAlign == 1) : (br.vAlign == 1)) ? 1 : 0;
                fv ^= (!(childFrame ^ frameTransform) ? (br.vAlign == 1) : (br.hAlign == 1)) ? 1 : 0;
                if ((br.hAlign == 1) ^ (br.vAlign == 1)) {
                    angle = -angle;
                }

                angle += br.opacity;
                childFrame ^= current.isRotatedQuarter();

                FloatPoint transformed = current.transformPoint(frameCenter.copy(), currentPoint.copy());
                frameCenter.setX(transformed.getX());
                frameCenter.setY(transformed.getY());
                // The group's centre becomes the reference point passed to transformPoint at the
                // next level out.
                currentPoint = new FloatPoint((float) current.getGroupState().centerX, (float) current.getGroupState().centerY);
                current = current.getParentGroup();
            } else {
                FrameBounds frame = ((Shape) current.getShapeIdHolder().colorScheme).getBounds();
                fh ^= (!(childFrame ^ frameTransform) ? (frame.hAlign == 1) : (frame.vAlign == 1)) ? 1 : 0;
                fv ^= (!(childFrame ^ frameTransform) ? (frame.vAlign == 1) : (frame.hAlign == 1)) ? 1 : 0;
                childFrame ^= current.isRotatedQuarter();
                // An embedded group is offset by its host shape's local x and y, and the walk
                // continues from the host shape's own parent group.
                frameCenter = new FloatPoint((float) (frameCenter.getX() + frame.x), (float) (frameCenter.getY() + frame.y));
                currentPoint = new FloatPoint((float) frame.x, (float) frame.y);
                current = ((Shape) current.getShapeIdHolder().colorScheme).getParentGroup();
            }
        }

        // A root group held by a Chart still applies its scale, flips and rotation. With unit
        // scale the centre is only offset by the chart group's own x and y; otherwise it goes
        // through transformPoint.
        if (current != null && ObjectConverter.isInstanceOfType(current.getTextBodyHolder(), Chart.class)) {
            ScaledRectangle scale = current.getGroupState();
            if (!childFrame) {
                hw *= scale.scaleX;
                hh *= current.getGroupState().scaleY;
            } else {
                hw *= scale.scaleY;
                hh *= current.getGroupState().scaleX;
            }

            fh ^= (!(frameTransform ^ childFrame) ? (current.getGroupState().hAlign == 1) : (current.getGroupState().vAlign == 1)) ? 1 : 0;
            fv ^= (!(frameTransform ^ childFrame) ? (current.getGroupState().vAlign == 1) : (current.getGroupState().hAlign == 1)) ? 1 : 0;
            if ((current.getGroupState().hAlign == 1) ^ (current.getGroupState().vAlign == 1)) {
                angle = -angle;
            }

            angle += current.getGroupState().opacity;
            if (current.getGroupState().scaleX == 1.0 && current.getGroupState().scaleY == 1.0) {
                frameCenter = new FloatPoint((float) (frameCenter.getX() + current.getStyleSource().x), (float) (frameCenter.getY() + current.getStyleSource().y));
            } else {
                FloatPoint transformed = current.transformPoint(frameCenter.copy(), currentPoint.copy());
                SlidesCalculations.copyPosition(transformed, frameCenter);
            }
        }

        return new RotatedBox(
                (float) (frameCenter.getX() - hw / 2.0),
                (float) (frameCenter.getY() - hh / 2.0),
                (float) hw,
                (float) hh,
                (byte) fh,
                (byte) fv,
                RotatedBox.normalizeAngle(angle)
        );
    }

    /**
     * Only this form creates a validator; it also supplies a fresh id holder and fresh chart
     * components.
     */
    public Shape(ParentProvider a) {
        this.initialize(a, new SeriesPoint(), new ChartComponents());
        this.validator = new ValidationTarget();
    }

    public Shape(ParentProvider a, SeriesPoint id) {
        this.initialize(a, id, new ChartComponents());
    }

    public Shape(ParentProvider a, SeriesPoint id, ChartComponents st) {
        this.initialize(a, id, st);
    }

    public FontStyle getFontStyle() {
        return null;
    }

    @Override
    public final ShapeInfo getCurrentTrack() {
        return this.primaryFrame;
    }

    @Override
    public final ShapeStyleInfo getStyleInfo() {
        return this.styleInfo;
    }

    @Override
    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setFrame(RotatedBox newFrame) {
        this.setLocalFrame(newFrame);
    }

    /**
     * The first call generates an id and registers the shape under it. Both here and on return the
     * int is read as unsigned 32 bits, so a generated id above the int range still comes back
     * positive.
     */
    @Override
    public final long getNumericId() {
        if (this.numericId == -1) {
            this.numericId = (int) ((Presentation) this.getSlideHost()).generateId();
            ((Presentation) this.getSlideHost()).numericIds.set(this.numericId & 4294967295L, this);
        }

        return this.numericId & 4294967295L;
    }

    @Override
    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    @Override
    public final ShapeInfo getDefaultTrack() {
        return this.secondaryFrame;
    }

    @Override
    public void setAltText(String value) {
        this.altText = value;
    }

    @Override
    public PaintFormat getHyperlink() {
        return this.getLineFormatImpl();
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public void invalidateLayout() {
    }

    @Override
    public final void setAlign(byte align) {
        this.zOrder = align;
    }

    @Override
    public ValidationTarget getValidator() {
        return this.validator;
    }

    // Shapes on other slides that share this shape's placeholder.
    public final Shape[] getChildren() {
        SlideElement2 slide = this.getSlideRoot();
        if (slide != null) {
            BinaryRecord ph = this.placeholder;
            if (ph != null) {
                return slide.getChildrenFor(ph);
            }
        }
        return SlideElement2.EMPTY_SHAPES;
    }

    @Override
    public final boolean hasPlaceholder() {
        return this.placeholder != null;
    }

    @Override
    public void setTitle(String value) {
        this.title = value;
    }

    public void refresh() {
    }

    /**
     * resolveContext fills both cached fields at once through one-element arrays. Each getter
     * re-resolves only when its own field is null.
     */
    public final TableOwner getTableOwner() {
        TableOwner current = this.layoutCache;
        if (current == null) {
            TableOwner[] owners = new TableOwner[]{current};
            TextBodyHolder[] holders = new TextBodyHolder[]{this.slideContext};
            ChartRenderer.resolveContext(this.owner, owners, holders);
            this.layoutCache = owners[0];
            this.slideContext = holders[0];
        }

        return this.layoutCache;
    }

    public ChartComponents getComponents() {
        return this.components;
    }

    @Override
    public Object getFillFormat() {
        return this.fillFormat;
    }

    public final void markDirty() {
        this.version += 1L;
    }

    public FrameBounds getBounds() {
        return this.getStyleSource();
    }

    @Override
    public final MetricSource getPlaceholder() {
        return this.placeholder;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public float getWidth() {
        return this.getPaint().getWidth();
    }

    @Override
    public void setName(String value) {
        // Null is refused with ArgumentNullException, and the empty string is the value to use for
        // no name.
        if (value == null) {
            throw new ArgumentNullException("Must be not null. Use empty string value.");
        }
        this.name = value;
    }

    @Override
    public ChartHost getEffectFormat() {
        return this.getEffectFormatImpl();
    }

    @Override
    public final int getConnectionSiteCount() {
        return this.getConnectionAngles().length;
    }

    @Override
    public final StyleHost getOwnerSlide() {
        return this.getSlideRoot();
    }

    public final StyleHost getTextBody4() {
        return this.getOwnerSlide();
    }

    public final SlideDocument getTable() {
        return this.getTableOwner() != null ? this.getTableOwner().getTable() : null;
    }

    public final TextBodyHolder getTextBodyHolder() {
        TextBodyHolder current = this.slideContext;
        if (current == null) {
            TableOwner[] owners = new TableOwner[]{this.layoutCache};
            TextBodyHolder[] holders = new TextBodyHolder[]{current};
            ChartRenderer.resolveContext(this.owner, owners, holders);
            this.layoutCache = owners[0];
            this.slideContext = holders[0];
        }

        return this.slideContext;
    }

    public SeriesPoint getShapeIdHolder() {
        return this.shapeIdHolder;
    }

    public float[] getConnectionSiteAngles() {
        return DEFAULT_ANGLES;
    }

    /** The form the group, linked and connector shapes override. */
    public float[] getDefaultAngles() {
        return this.getConnectionSiteAngles();
    }

    public float[] getAngles() {
        return this.getDefaultAngles();
    }

    @Override
    public final ParentLink getStyle() {
        return this.events;
    }

    @Override
    public String getAltText() {
        return this.altText;
    }

    /**
     * Handlers are notified first, while the shape still has its owner and placeholder. Then the
     * placeholder is unregistered, and setOwner(null) clears parentGroup and the cached context.
     */
    public void release() {
        Visitor handler = this.releasedHandler;
        if (handler != null) {
            handler.visit(this);
        }
        this.removePlaceholder();
        this.setOwner(null);
    }

    /**
     * The local frame, with undefined parts filled in by getFrameTransform, mapped through every
     * enclosing group by toAbsoluteFrame.
     */
    public final RotatedBox getAbsoluteFrame() {
        return this.toAbsoluteFrame(this.getFrameTransform());
    }

    /** The frame on the slide (see getRotatedBox); setEffectiveFrame places the shape there. */
    public RotatedBox getEffectiveFrame() {
        return this.getRotatedBox();
    }

    public void setEffectiveFrame(RotatedBox frame) {
        this.setFrame(frame);
    }

    public RotatedBox getFrameHolder() {
        return this.getEffectiveFrame();
    }

    public void setFrameHolder(RotatedBox frame) {
        this.setEffectiveFrame(frame);
    }

    /** The shape's own bounds, as getFill2 gives them; setBoundsHolder stores them back unconverted. */
    public PointStyle getRawRoot() {
        return this.getFill2();
    }

    public void setBoundsHolder(RotatedBox bounds) {
        this.setFill(bounds);
    }

    /** Makes this shape a placeholder with the fields of the given record (see addPlaceholder). */
    public final MetricSource copyPlaceholder(BinaryRecord source) {
        return this.addPlaceholder(source);
    }

    /** The form the group and text shapes override (see scaleWithFactor). */
    public void scaleWithAnchor(float scaleX, float scaleY, float scale) {
        this.scaleWithFactor(scaleX, scaleY, scale);
    }

    /** Scales the shape with a uniform size scale as the slide size changes (see scaleWithAnchor). */
    public void rescale(float scaleX, float scaleY, float scale) {
        this.scaleWithAnchor(scaleX, scaleY, scale);
    }

    /** scaleTo, under the name a group passes the slide-size change to its children by. */
    public void applyScale(float scaleX, float scaleY) {
        this.scaleTo(scaleX, scaleY);
    }

    /** The shape this placeholder inherits from (see getBasePlaceholder), as the style resolvers call it. */
    public Shape getConnectedShape() {
        return this.getBasePlaceholder();
    }

    /** rebindLineFormat, under the name the line style resolvers call it. */
    public final LineFormat2 resolveHandle(Shape source) {
        return this.rebindLineFormat(source);
    }

    /** release, under the name a group removes its children by. */
    public void remove() {
        this.release();
    }

    /** Scales the shape as the slide size changes (see scaleTo). */
    public void resize(float scaleX, float scaleY) {
        this.scaleTo(scaleX, scaleY);
    }

    /** The frame on the slide after a refresh, as the drawing passes and connection sites read it. */
    public RotatedBox getRotatedBox() {
        this.refresh();
        return this.getAbsoluteFrame();
    }

    public PointStyle getPointStyle() {
        return this.getPaint();
    }

    /** The placed frame on the slide (getPaint), under the name the slide template uses. */
    public final PointStyle getPlacement() {
        return this.getPaint();
    }

    public boolean isPlaceholder() {
        return this.hasPlaceholder();
    }

    /** The layout or master shape this placeholder inherits from, or null. */
    public Shape getOwnerFrame() {
        return this.getBasePlaceholder();
    }

    @Override
    public MetricsHolder getThreeDFormat() {
        return this.getThreeDFormatImpl();
    }

    @Override
    public final SlideHost getSlideHost() {
        // Null when the owner resolves to no table owner.
        return this.getTableOwner() != null ? this.getTableOwner().getTable() : null;
    }

    public final SlideElement2 getSlideRoot() {
        // The slide is read from the resolved text body holder and cast to SlideElement2; it is
        // null when the shape has no holder.
        return this.getTextBodyHolder() != null ? (SlideElement2) this.getTextBodyHolder().getTextBody4() : null;
    }

    /** getSlideRoot, under the name the writers use: the slide the shape belongs to. */
    public final SlideElement2 getSlide() {
        return getSlideRoot();
    }

    @Override
    public final byte getAlignment() {
        return this.zOrder;
    }

    public final float[] getConnectionAngles() {
        float[] angles = this.getConnectionSiteAngles();
        // Never null; subclasses that return null from getConnectionSiteAngles get zero connection
        // sites from getConnectionSiteCount.
        return angles == null ? EMPTY_FLOATS : angles;
    }

    public LineFormat2 getLineFormat() {
        return null;
    }

    /** The shape's own line format (getLineFormatImpl), under the name the slide copier and the VML writer use. */
    public final LineFormat2 getLine() {
        return getLineFormatImpl();
    }

    @Override
    public final ParentProvider getParent() {
        return this.owner;
    }

    /**
     * The callback type kept in releasedHandlers; release passes the shape being removed to each
     * one.
     */
    public abstract static class Visitor extends MemberInfoBase {
        public abstract void visit(Shape shape);
    }

    // StyledShape's members, answered by the shape's own members of the same signature.

    /** The frame in slide coordinates, as getPaint gives it (see applyFrame). */
    @Override
    public final void setPaint(PointStyle value) {
        // Goes through applyFrame, so the NaN and undefined-flip checks and the group refit apply
        // here too.
        this.applyFrame(value);
    }

    @Override
    public final void clearAll() {
        this.removePlaceholder();
    }

    @Override
    public final ChartHost getBorder() {
        return this.getEffectFormat();
    }

    /** The shape's lock flags (subclasses return them under their own flag types). */
    @Override
    public Validatable getStroke() {
        // Returns the field as stored, which stays null unless a subclass sets it.
        return this.flags;
    }

    @Override
    public final ItemSlot getShadow() {
        return this.fillFormat;
    }

    @Override
    public final MetricSource getEffects() {
        return this.getPlaceholder();
    }

    /** The shape's named values, made on first use like a slide's. */
    @Override
    public final ParentWrapper getOutline() {
        // Created once on first request and kept; the shape is passed in as its parent.
        if (this.parentWrapper == null) {
            this.parentWrapper = new ParentWrapper(this);
        }
        return this.parentWrapper;
    }

    @Override
    public final String getAltTextValue() {
        return this.getAltText();
    }

    @Override
    public final void setDescription(String value) {
        this.setTitle(value);
    }

    @Override
    public final void setScale(float value) {
        this.setX(value);
    }

    @Override
    public final void setOpacity(float value) {
        this.setWidth(value);
    }

    @Override
    public final void setShear(float value) {
        this.setHeight(value);
    }

    @Override
    public void setVisible(boolean value) {
        this.setHidden(!value);
    }

    @Override
    public boolean isVisible() {
        return !this.isHidden();
    }

    /** Whether the shape is a placeholder; a group drawn on a master or layout skips these (see GroupShape.drawShape). */
    @Override
    public final boolean isSelected() {
        return this.isPlaceholder();
    }

    @Override
    public final long getTimestamp() {
        // Returns the shape id, so it is 0 in its low 32 bits until an id is allocated or
        // assigned.
        return this.getShapeId();
    }

    /**
     * A deferred value; getLineFormatImpl builds one and calls get straight away.
     */
    public abstract static class Lazy<T> extends MemberInfoBase {
        public abstract T get();
    }
}
