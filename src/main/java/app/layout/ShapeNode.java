/*
 * Holds a drawing shape in the document tree and resolves its properties, geometry and text-box
 * links for readers, layout and writers. Most settings live in the `attributes` store:
 * getAttribute returns the shape's own value, else the default for its shape type, else a global
 * default, while getRaw returns only the shape's own value. Size and the local coordinate space go
 * through a layout-properties object from getProps, which is the container set by setContainer or,
 * failing that, a ShapeFacade created on first use. applyConstraints turns percentage positions
 * and sizes into points against the enclosing section, and fitToPage scales a requested size into
 * the enclosing shape, table or frame. toLocalSpace and toGlobal carry points and rectangles
 * outward through each enclosing shape's coordinate space.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BitmapSize;
import app.codec2.DoubleFormatter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.ImageProbe;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Besides being a node, the class serves several interfaces through the deprecated `extras`
 * accessors, which all read and write the same ChartDefaults2 store.
 */
public abstract class ShapeNode extends ParentNode<Node2> implements BorderOwner, Marker, IntSource, Hub {
    /**
     * Filled by getGroup the first time the container turns out to be a DmlShape, and returned as
     * is after that.
     */
    public DmlShape cachedGroup;
    /**
     * Created on first use by getTextFrame; cloneNode sets it back to null so that a clone builds
     * its own instead of sharing this one.
     */
    public CharacterProperties textFrame;
    /**
     * Set only through setContainer, which also makes it the props object and points its slide
     * field back at this shape.
     */
    public ShapeElement container;
    /**
     * Null until getProps creates a ShapeFacade or setContainer stores the container here;
     * cloneNode clears it before giving the clone its own container.
     */
    public AbstractLayoutProperties props;
    public int lastCode;
    /** Set for a shape read from the Fallback part of an mc:AlternateContent (WordML reader). */
    public boolean fromFallback;
    /**
     * isFirstInChain reports true whenever this or pendingRight is positive, whatever the children
     * hold.
     */
    public int pendingLeft;
    public int pendingRight;
    public int sortIndex;
    public long timestamp;
    public boolean visibleFlag;
    /**
     * The shape's own keyed properties; cloneNode gives each clone a copy, so edits on a clone
     * don't reach the source.
     */
    public DefaultProperties2 attributes = new DefaultProperties2();
    /**
     * A second keyed store used by the deprecated interface methods (store, fetch, discard, the
     * primary and secondary holders); it is copied in cloneNode as well.
     */
    public ChartDefaults2 extras = new ChartDefaults2();
    public long cacheStampAlt = 0L;
    public long cacheStamp = 0L;
    /**
     * getLocalSizeCached treats 0L as "not computed yet"; resetBounds puts 0L back so the next
     * call computes the size again.
     */
    public long cachedSize = FontUtils.packInts(0, 0);
    public byte kind;
    /** Text box chains: the chain a start shape leads, the chain a following box belongs to, and its place in it. */
    public int chainId;
    public int chainMemberId;
    public int chainSequence;

    /**
     * A new shape gets a fresh id from the document under 4124; with a null document no id is
     * stored, and getSpanIndex then falls back to the defaults.
     */
    public ShapeNode(Document2 document, byte kind) {
        super(document);
        this.kind = kind;
        if (document != null) {
            this.setSpanIndex(document.nextId());
        }
    }

    /**
     * A non-empty title is prefixed and chained in front of the description: title "Logo" with
     * description "Blue" gives "Title: Logo - Description: Blue", and with an empty description
     * just "Title: Logo". An empty or null title returns the description unchanged, null included.
     */
    public static String buildDescription(String title, String description) {
        if (StringUtil.isNotEmpty(title)) {
            String result = StringUtils2.format("Title: {0}", title);
            description = StringUtil.isNotEmpty(description) ? StringUtils2.format("{0} - Description: {1}", result, description) : result;
        }

        return description;
    }

    /** Kind 0 is a DrawingML shape, kind 1 a VML one. */
    public final boolean isDrawingML() {
        return this.kind == 0;
    }

    /**
     * Stored as a boxed Boolean under 945; isLocked reads the same key back, with the shape-type
     * default when none is set.
     */
    public final void setLocked(boolean value) {
        Boolean boo2 = Boolean.valueOf(value);
        this.attributes.put(945, boo2);
    }

    /** Marks a picture bullet (945, VML o:bullet): setLocked under the list table's name. */
    public final void setIsBullet(boolean value) {
        this.setLocked(value);
    }

    /**
     * Tests getType, the style index held by the layout properties, not the 771 value from
     * getShapeType. It is true only for the listed values: 41 to 52, 61 to 63, 77 to 83, 106 and
     * 178 to 181.
     */
    public final boolean hasGraphicShape() {
        switch (this.getType()) {
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 61:
            case 62:
            case 63:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 106:
            case 178:
            case 179:
            case 180:
            case 181:
                return true;
            default:
                return false;
        }
    }

    /**
     * Reads the same key, 911, as getHorizontalAlignment.
     */
    public int getIndex2() {
        return (Integer)this.getAttribute(911);
    }

    /** The horizontal (911) and vertical (913) position alignment; 0 is absolute. */
    public final int getHorizontalAlignment() {
        return (Integer)this.getAttribute(911);
    }

    public final int getVerticalAlignment() {
        return (Integer)this.getAttribute(913);
    }

    /** What the horizontal (912) and vertical (914) positions are relative to; 1 is the page. */
    public final int getHorizontalAnchor() {
        return (Integer)this.getAttribute(912);
    }

    public final int getVerticalAnchor() {
        return (Integer)this.getAttribute(914);
    }

    /**
     * The points come from 899 through getAttribute, so a shape type's default polygon is used
     * when the shape holds none, and RtfDrawingWriter.toLongArray turns them into packed longs.
     */
    public final long[] getPathPoints() {
        return RtfDrawingWriter.toLongArray((FixedPoint[])this.getAttribute(899), (long[])null);
    }

    /** The wrap polygon (899), as packed points. */
    public final long[] getWrapPolygon() {
        return getPathPoints();
    }

    /**
     * The shape id lives in attribute 4124; getShapeId, getId and getLinkId all read it through
     * here, and setParentLevel writes the same key.
     */
    public final int getSpanIndex() {
        return (Integer)this.getAttribute(4124);
    }

    /**
     * Setting the container makes it the props object as well, so later size and position calls go
     * to it; passing null also clears props, and the next getProps then creates a ShapeFacade.
     */
    public final void setContainer(ShapeElement container) {
        if (container != null) {
            container.slide = this;
        }

        this.container = container;
        this.props = container;
    }

    /**
     * A DrawingML shape derives the value from its DmlShape's text-body height and flagged state,
     * and gives 0 when it has no such group; any other kind reads 136, falling back to its
     * default.
     */
    public final int getAttachIndex() {
        if (this.kind == 0) {
            return this.getGroup() != null ? ShapeTypes.mapArrowHead(this.getGroup().getTextBody().getHeightValue(), this.getGroup().flagged) : 0;
        } else {
            return (Integer)this.attributes.getValueOrDefault(136);
        }
    }

    /**
     * The layout properties keep the height through setRight; the flag is passed on unchanged, and
     * setWidth below goes through setHeight in the same way.
     */
    public final void setHeight(double height, boolean b) {
        this.getProps().setRight(height, b);
    }

    /**
     * Kept as a Double under 4129 and written by setOffsetX, setLeft and setBounds; the cast
     * unboxes whatever getAttribute yields.
     */
    public double getOffsetX() {
        return (Double)this.getAttribute(4129);
    }

    public final void setWidth(double width, boolean b) {
        this.getProps().setHeight(width, b);
    }

    // Resolves percentage-based position and size against the section layout.
    public final void applyConstraints() {
        if (this.isRoot()) {
            if (this.kind != 0 || this.container.canRender()) {
                Section documentNode = (Section)this.findAncestor(2);
                if (documentNode != null) {
                    SectionProperties2 sectionPart = documentNode.getResolver();
                    Object propPct = this.attributes.get(1986);
                    if (propPct != null) {
                        Integer percent = (Integer)propPct;
                        // The value -10001 leaves the horizontal position as it is.
                        if (percent != -10001) {
                            double pct = (double)percent / 1000.0D;
                            // The reference width is chosen by the 912 value that getRotationMode
                            // reads; modes 2 and 3 and any unlisted mode keep the current offset.
                            switch (this.getRotationMode()) {
                                case 0:
                                    this.setOffsetX(sectionPart.getInnerWidth() * pct);
                                    break;
                                case 1:
                                    this.setOffsetX(pct * sectionPart.getWidth());
                                    break;
                                case 2:
                                case 3:
                                default:
                                    break;
                                case 4:
                                    this.setOffsetX(pct * sectionPart.getLeftIndent());
                                    break;
                                case 5:
                                case 6:
                                    this.setOffsetX(pct * sectionPart.getRightMargin());
                                    break;
                                case 7:
                                    this.setOffsetX(pct * sectionPart.getLeftIndent());
                            }

                            // A DrawingML shape then moves right by its left distance (4143),
                            // converted from EMU at 12700 per point: 114300 EMU adds 9 points.
                            if (this.kind == 0) {
                                double leftSpacing = (double)(Integer)this.getAttribute(4143);
                                leftSpacing /= 12700.0D;
                                if (!MathUtil2.isUnset(leftSpacing)) {
                                    this.setOffsetX(this.getOffsetX() + leftSpacing);
                                }
                            }
                        }
                    }

                    // The vertical percentage is skipped when the shape has an ancestor of type 5.
                    if (this.findAncestor(5) == null) {
                        Object propPctY = this.attributes.get(1987);
                        if (propPctY != null) {
                            Integer percent = (Integer)propPctY;
                            if (percent != -10001) {
                                double pctx = (double)percent / 1000.0D;
                                // The reference height is chosen by 914, the value getVerticalFlip
                                // reads; modes 2 and 3 and any unlisted mode keep the current
                                // offset.
                                switch (this.getVerticalFlip()) {
                                    case 0:
                                        this.setOffsetY(sectionPart.getInnerHeight() * pctx);
                                        break;
                                    case 1:
                                        this.setOffsetY(sectionPart.getHeight() * pctx);
                                        break;
                                    case 2:
                                    case 3:
                                    default:
                                        break;
                                    case 4:
                                        this.setOffsetY(sectionPart.getTopMargin() * pctx);
                                        break;
                                    case 5:
                                        this.setOffsetY(sectionPart.getBottomMargin() * pctx);
                                        break;
                                    case 6:
                                    case 7:
                                        this.setOffsetY(sectionPart.getTopMargin() * pctx);
                                }

                                if (this.kind == 0) {
                                    double topSpacing = (double)(Integer)this.getAttribute(4144);
                                    topSpacing /= 12700.0D;
                                    if (!MathUtil2.isUnset(topSpacing)) {
                                        this.setOffsetY(this.getOffsetY() + topSpacing);
                                    }
                                }
                            }
                        }
                    }

                    // A percentage width is not applied when the subclass reports isVariant; the
                    // percentage height below has no such check.
                    if (!this.isVariant()) {
                        // getRaw reads only the shape's own value, so a shape-type default never
                        // triggers a relative size.
                        Object widthPct = this.getRaw(1984);
                        if (widthPct != null) {
                            double percent = (double)((Integer)widthPct).intValue() / 1000.0D;
                            // A zero or negative percentage leaves the width alone; setWidthPublic
                            // relies on this when it stores 0 after an explicit width is set.
                            if (!(percent <= 0.0D)) {
                                double xKeep = this.getWidth();
                                // The 1988 value chooses the reference width; for an unlisted
                                // value xKeep keeps the current width.
                                switch ((Integer)this.getAttribute(1988)) {
                                    case 0:
                                        xKeep = sectionPart.getInnerWidth() * percent;
                                        break;
                                    case 1:
                                        xKeep = sectionPart.getWidth() * percent;
                                        break;
                                    case 2:
                                        xKeep = sectionPart.getLeftIndent() * percent;
                                        break;
                                    case 3:
                                    case 4:
                                        xKeep = sectionPart.getRightMargin() * percent;
                                        break;
                                    case 5:
                                        xKeep = sectionPart.getLeftIndent() * percent;
                                }

                                if (this.kind == 0) {
                                    double leftPadding = (double)(Integer)this.getAttribute(4143);
                                    leftPadding /= 12700.0D;
                                    double rightPadding = (double)(Integer)this.getAttribute(4145);
                                    rightPadding /= 12700.0D;
                                    if (!MathUtil2.isUnset(leftPadding) || !MathUtil2.isUnset(rightPadding)) {
                                        // The left and right distances are taken off the width,
                                        // with 0.75 points as the floor: 100 - 9 - 9 gives 82,
                                        // while distances larger than the width give 0.75.
                                        xKeep = Math.max(0.75D, xKeep - leftPadding - rightPadding);
                                    }
                                }

                                xKeep = Math.abs(xKeep);
                                // For a shape turned by about 90 or 270 degrees the computed width
                                // goes into the height slot (setRight), since the box on the page
                                // is turned with it.
                                if (this.isRotatedNinety()) {
                                    this.getProps().setRight(xKeep, false);
                                } else {
                                    this.getProps().setHeight(xKeep, false);
                                }
                            }
                        }
                    }

                    // Works the same way as the width block, with 1989 choosing the reference
                    // height and the top and bottom distances (4144, 4146) taken off.
                    Object heightPct = this.getRaw(1985);
                    if (heightPct != null) {
                        double percent = (double)((Integer)heightPct).intValue() / 1000.0D;
                        if (!(percent <= 0.0D)) {
                            double xKeep = this.getHeight();
                            switch ((Integer)this.getAttribute(1989)) {
                                case 0:
                                    xKeep = sectionPart.getInnerHeight() * percent;
                                    break;
                                case 1:
                                    xKeep = sectionPart.getHeight() * percent;
                                    break;
                                case 2:
                                    xKeep = sectionPart.getTopMargin() * percent;
                                    break;
                                case 3:
                                    xKeep = sectionPart.getBottomMargin() * percent;
                                    break;
                                case 4:
                                case 5:
                                    xKeep = sectionPart.getTopMargin() * percent;
                            }

                            if (this.kind == 0) {
                                double topPadding = (double)(Integer)this.getAttribute(4144);
                                topPadding /= 12700.0D;
                                double bottomPadding = (double)(Integer)this.getAttribute(4146);
                                bottomPadding /= 12700.0D;
                                if (!MathUtil2.isUnset(topPadding) || !MathUtil2.isUnset(bottomPadding)) {
                                    xKeep = Math.max(0.75D, xKeep - topPadding - bottomPadding);
                                }
                            }

                            xKeep = Math.abs(xKeep);
                            if (this.isRotatedNinety()) {
                                this.getProps().setHeight(xKeep, false);
                            } else {
                                this.getProps().setRight(xKeep, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the direct parent only when it is a Paragraph; any other parent gives null.
     */
    public Paragraph getParentFrame() {
        ParentNode<?> parent = this.getParentNode();
        return Paragraph.class.isInstance(parent) ? (Paragraph)parent : null;
    }

    public final void setHeightDirect(double value) {
        this.getProps().setRight(value, false);
    }

    /**
     * Applies only to a shape whose props report isItalic and that holds 917 itself; the value is
     * divided by 20, so 2880 gives a height of 144, and the key is then removed, so a second call
     * does nothing.
     */
    public final void applyScale() {
        if (this.isRotated() && this.attributes.containsOwnKey(917)) {
            this.setHeight((double)((Integer)this.getRaw(917)).intValue() / 20.0D, false);
            this.removeAttribute(917);
        }
    }

    /**
     * Reads 912, the same key as getHorizontalAnchor; applyConstraints uses this value to pick the
     * reference width for a percentage offset.
     */
    public int getRotationMode() {
        return (Integer)this.getAttribute(912);
    }

    /**
     * Walks up through ShapeNode parents until isRoot holds. If a parent of type 17 or 18 is not a
     * ShapeNode, the walk stops with null.
     */
    public final ShapeNode findRootShape() {
        ShapeNode sp;
        for (sp = this; sp != null && !sp.isRoot(); ) {
            ParentNode<?> parent = sp.getParentNode();
            sp = ShapeNode.class.isInstance(parent) ? (ShapeNode)parent : null;
        }

        return sp;
    }

    @Override
    @Deprecated
    public Object lookup(int key) {
        return DocumentSupport.resolveInheritedProperty(this, key);
    }

    public int getVerticalFlip() {
        return (Integer)this.getAttribute(914);
    }

    public final void setWidthDirect(double value) {
        this.getProps().setHeight(value, false);
    }

    // Falls back to the embedded image size when neither dimension is set.
    public final void normalizeSize() throws Exception {
        // The embedded image size is used only when width and height are both unset; a shape with
        // one dimension set keeps it, and the image is not read.
        if (MathUtil2.isUnset(this.getWidth()) && MathUtil2.isUnset(this.getHeight())) {
            BitmapSize size = this.loadPreview();
            if (size != null) {
                this.setWidth(size.widthInPoints(), false);
                this.setHeight(size.heightInPoints(), false);
            }
        }

        // Both dimensions are then written back through the layout properties whether or not the
        // image size was used.
        this.setWidth(this.getWidth(), false);
        this.setHeight(this.getHeight(), false);
    }

    @Override
    @Deprecated
    public void store(int key, Object value) {
        this.extras.put(key, value);
    }

    /**
     * The rotation is held by the layout properties under getMinWidth; getTotalRotation and
     * isRotatedNinety build on it.
     */
    public double getRotation() {
        return this.getProps().getMinWidth();
    }

    /**
     * The width is in the low 32 bits and the height in the high 32 bits, each read as a signed
     * int; both must be zero or more, so a packed (100, -1) throws before anything is stored.
     */
    public final void setLocalSize(long value) {
        if ((int)value >= 0 && (int)(value >>> 32) >= 0) {
            this.setLocalSizeInternal(value);
        } else {
            throw new IllegalArgumentException("Local coordinate space size cannot be less than zero.\r\nParameter name: value");
        }
    }

    /**
     * A node of type 18 answers from its own children. Any other shape looks through the type-18
     * shapes under it and returns true at the first one that has children.
     */
    public final boolean hasGroupedChild() {
        if (this.getNodeType() == 18) {
            return this.hasChildren();
        } else {
            NodeList4 shapeList = new NodeList4<>(this, 18, true);
            ElementIterator it = new ElementIterator<>(shapeList);

            while (it.hasNext()) {
                DrawingShape current = (DrawingShape)it.next();
                if (current.hasChildren()) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Reads 909, the same key as getScreenTip.
     */
    public String getAltText() {
        return (String)this.getAttribute(909);
    }

    /** The hyperlink's screen tip (909). */
    public final String getScreenTip() {
        return (String)this.getAttribute(909);
    }

    /**
     * The low 32 bits go to setLocalX and the high 32 bits to setLocalY; the cast after the shift
     * keeps exactly those high bits.
     */
    public final void setLocalOffset(long point) {
        this.setLocalX((int)point);
        this.setLocalY((int)(point >> 32));
    }

    public int getShapeType() {
        return (Integer)this.getAttribute(771);
    }

    /**
     * WordArt shapes are the text-effect shape types, 136 to 175.
     */
    public final boolean isWordArt() {
        int type = getShapeType();
        return type >= 136 && type <= 175;
    }

    // Maps a point through the coordinate spaces of all enclosing shapes.
    public final long toLocalSpace(long value) {
        ShapeNode node;
        long result;
        for (node = this; node.getParentNode() instanceof ShapeNode; value = result) {
            node = (ShapeNode)node.getParentNode();
            // The packed point keeps the x float bits in the low 32 bits and the y float in the
            // high half, read through FontUtils.getY.
            float x = Float.intBitsToFloat((int) value) - (float)((int)node.getScaleLong());
            float y = FontUtils.getY(value) - (float)((int)(node.getScaleLong() >> 32));
            x = !MathUtil2.nearlyEqual((double)((int)node.getLocalSize()), 0.0D) ? (float)(node.getWidth() / (double)((int)node.getLocalSize()) * (double)x) : x;
            y = !MathUtil2.nearlyEqual((double)((int)(node.getLocalSize() >>> 32)), 0.0D) ? (float)(node.getHeight() / (double)((int)(node.getLocalSize() >>> 32)) * (double)y) : y;
            x += (float)node.getOffsetX();
            y += (float)node.getOffsetY();
            result = FontUtils.packPoint(x, y);
        }

        return value;
    }

    /**
     * The cast unboxes whatever getAttribute yields for 945, so the shape type or the global
     * defaults must supply a Boolean when the shape holds none.
     */
    public final boolean isLocked() {
        return (Boolean)this.getAttribute(945);
    }

    @Override
    @Deprecated
    public ChartDefaults2 getChild(int index) {
        return DocumentSupport.createStyleCopy(this, index);
    }

    /**
     * Each call builds a new renderer over this shape; nothing is cached here.
     */
    public ShapeRenderer createSnapshot() throws Exception {
        return new ShapeRenderer(this);
    }

    /**
     * The type comes from the layout properties' style index; isPicture, isGroupHead, isTable,
     * isSpecial and the OLE checks all test this value rather than getShapeType.
     */
    public int getType() {
        return this.getProps().getStyleIndex();
    }

    public final int getCropTop() {
        return this.getProps().getRowSpan();
    }

    // Rounds to a multiple of 635 EMU; root shapes with a container work in points.
    public final float snapToGrid(float value) {
        boolean isRoot = this.isRoot() && this.container != null;
        double val = isRoot ? FontUtils.toEmu(value) : (double)value;
        val = Math.floor(val / 635.0D) * 635.0D;
        return isRoot ? (float)(val / 12700.0D) : (float)val;
    }

    public String getHyperlink() {
        return (String)this.getAttribute(4120);
    }

    @Override
    @Deprecated
    public void discard(int key) {
        // The store is sorted before indexOfKey is called; a negative index means the key is
        // absent and nothing is removed.
        ChartDefaults2 extras = this.extras;
        extras.ensureSorted();
        int index = extras.indexOfKey(key);
        if (index >= 0) {
            extras.removeAt(index);
        }
    }

    /**
     * Width and height are narrowed to floats before packing, so precision beyond float is lost.
     */
    public final long getSizeKey() {
        return ByteUtil.packSize((float)this.getWidth(), (float)this.getHeight());
    }

    /** The size packed as float width and height, as getSizeKey gives it. */
    public final long getSize() {
        return getSizeKey();
    }

    public final DefaultProperties2 getAttributesStore() {
        return this.attributes;
    }

    /**
     * The title is read from the layout properties' text; null or empty gives "", never null.
     * getName and getLabel follow the same rule.
     */
    public String getTitle() {
        String value = this.getProps().getText();
        return StringUtil.isNotEmpty(value) ? value : "";
    }

    /**
     * The bounds are taken from offsets and size and carried out through every enclosing shape; no
     * rotation is applied on the way.
     */
    public final FloatRect getBoundsInParent() {
        return this.toGlobal(this.getBounds());
    }

    /**
     * The X origin is the layout properties' column index; getCoordOriginX returns this value, and
     * getScaleLong packs it with the row span.
     */
    public final int getLocalX() {
        return this.getProps().getColumnIndex();
    }

    /** The Y counterpart of getLocalX (coordinate origin). */
    public final int getCropBottom() {
        return getCropTop();
    }

    public final int getCoordOriginX() {
        return getLocalX();
    }

    public final int getCoordOriginY() {
        return getCropTop();
    }

    /** The coordinate size packed as width (low half) and height (high half). */
    public final long getCoordSize() {
        // Packs the same two props values as getLocalSize: z-order as the width, column span as
        // the height.
        return FontUtils.packInts(getCropLeft(), getCropRight());
    }

    /** The coordinate width, the low half of getCoordSize. */
    public final int getCoordWidth() {
        return getCropLeft();
    }

    /** The coordinate height, the high half of getCoordSize. */
    public final int getCoordHeight() {
        return getCropRight();
    }

    /**
     * Replaces only the width half and keeps the current height; it goes through setLocalSize, so
     * a negative value throws.
     */
    public final void setCoordWidth(int value) {
        setLocalSize(FontUtils.packInts(value, getCropRight()));
    }

    public final void setCoordHeight(int value) {
        setLocalSize(FontUtils.packInts(getCropLeft(), value));
    }

    @Override
    @Deprecated
    public int readInt() {
        return this.getOrder();
    }

    public double getOffsetY() {
        return (Double)this.getAttribute(4130);
    }

    @Deprecated
    public ChartDefaults2 getExtras() {
        return this.extras;
    }

    public int getColumnCount() {
        return (Integer)this.getAttribute(913);
    }

    public final int getCropRight() {
        return this.getProps().getColumnSpan();
    }

    public int getStyleIndex() {
        return (Integer)this.getAttribute(4098);
    }

    /**
     * Writes the width through setLeft and the height through setBottom without the range check of
     * setLocalSize.
     */
    public final void setLocalSizeInternal(long value) {
        AbstractLayoutProperties props = this.getProps();
        props.setLeft((int)value);
        props.setBottom((int)(value >>> 32));
    }

    public final int getCropLeft() {
        return this.getProps().getZOrder();
    }

    public int getVisibleMode() {
        return (Integer)this.getAttribute(4097);
    }

    public int getOrder() {
        return (Integer)this.getAttribute(4154);
    }

    // Grows the rectangle by the left, right, top and bottom distances (EMU to points).
    public final FloatRect inflateBounds(FloatRect r) {
        float left = r.x - (float)((double)(Integer)this.getAttribute(4143) / 12700.0D);
        float right = r.right() + (float)((double)(Integer)this.getAttribute(4145) / 12700.0D);
        float top = r.y - (float)((double)(Integer)this.getAttribute(4144) / 12700.0D);
        float bottom = r.bottom() + (float)((double)(Integer)this.getAttribute(4146) / 12700.0D);
        return FloatRect.fromLTRB(left, top, right, bottom);
    }

    public final void setWidth(double value) throws Exception {
        setWidthPublic(value);
    }

    /**
     * After validation, a shape whose props report isHidden keeps its aspect ratio: the height is
     * scaled by the new width over the current one from getPageSize, so 200x100 resized to width
     * 300 gets height 150.
     */
    public void setWidthPublic(double value) throws Exception {
        value = NodeUtil.validateDimension(this, value, true, "width");
        if (this.isTextAutoFit()) {
            long size = this.getPageSize();
            double pct = value / (double)Float.intBitsToFloat((int)size);
            double h = (double)ByteUtil.unpackHigh(size) * pct;
            h = NodeUtil.validateDimension(this, h, true, "height");
            this.setHeight(h, true);
        }

        this.setWidth(value, true);
        // A stored relative width is set to 0 so that applyConstraints, which skips percentages of
        // zero or less, won't replace the explicit width afterwards.
        if (this.attributes.get(1984) != null) {
            Integer zero = 0;
            this.attributes.put(1984, zero);
        }

    }

    public boolean isNone() {
        return this.getType() == -1;
    }

    /**
     * True for type -2 (isGroupHead) or 201 (isTable); several OLE helpers below answer through
     * this test.
     */
    public final boolean isPlaceholder() {
        return this.isGroupHead() || this.isTable();
    }

    public boolean isRotated() {
        return this.getProps().isItalic();
    }

    /**
     * The normalized rotation falls in 45 to 135 or 225 to 315 degrees: 100 gives true, 44.9 and
     * 180 give false.
     */
    public final boolean isRotatedNinety() {
        double normalized = MathUtil2.normalizeAngle(this.getRotation());
        return normalized >= 45.0D && normalized < 135.0D || normalized >= 225.0D && normalized < 315.0D;
    }

    public boolean isPicture() {
        return this.getType() == 75;
    }

    /** An inline picture frame: the shape a bare RTF picture stands for (written with \defshp). */
    public final boolean isDefaultShape() {
        return this.isPicture() && this.isTopLevel();
    }

    /**
     * Inline means visible mode (4097) is 0 and isStandalone holds; isFloating and isBreak are
     * built on this test.
     */
    public final boolean isInline() {
        return this.isTopLevel() && this.isStandalone();
    }

    public final byte[] getBinaryData() {
        return (byte[])this.getRaw(1792);
    }

    /**
     * Reads 4097, the same key as getWrapType, so a top-level shape is one whose wrap value is 0.
     */
    public boolean isTopLevel() {
        return this.getVisibleMode() == 0;
    }

    public final boolean isFilled() {
        return (Boolean)this.getAttribute(1855);
    }

    /**
     * The two corners are mapped separately and width and height are taken as their differences,
     * so a parent's scaling changes the size as well as the position.
     */
    public final FloatRect toGlobal(FloatRect rect) {
        long topLeft = this.toLocalSpace(rect.packPosition());
        long bottomRight = this.toLocalSpace(FontUtils.packPoint(rect.right(), rect.bottom()));
        float x = Float.intBitsToFloat((int) topLeft);
        float y = FontUtils.getY(topLeft);
        float right = Float.intBitsToFloat((int) bottomRight);
        float bottom = FontUtils.getY(bottomRight);
        return new FloatRect(x, y, right - x, bottom - y);
    }

    /**
     * False only when getShapeType (771) is 3.
     */
    public final boolean isNotAutoSized() {
        return this.getShapeType() != 3;
    }

    @Override
    @Deprecated
    public Paragraph getStyles() {
        return this.getParentFrame();
    }

    public boolean isSelected2() {
        return (Boolean)this.getAttribute(1983);
    }

    /** The shape readers' name for isSelected2 (a signature line). */
    public boolean isEnabled2() {
        return isSelected2();
    }

    public void setAspectLocked(boolean value) {
        this.attributes.setAttribute(765, value);
    }

    /**
     * Reads 138 with the shape-type default, while getLinkedShapeId reads only a stored Integer
     * and gives 0 otherwise.
     */
    public final int getLevel4() {
        return (Integer)this.getAttribute(138);
    }

    /** The shape id of the next text box in the chain (attribute 138), 0 when none is set. */
    public final int getLinkedShapeId() {
        Object id = this.attributes.get(138);
        return id instanceof Integer ? (Integer) id : 0;
    }

    /**
     * Whether the shape's text box continues in another one (it names the next text box of its
     * chain, 138), as the layout adapters ask it (WrappedElement.isHorizontal).
     */
    public final boolean isHorizontalLayout() {
        return getLinkedShapeId() != 0;
    }

    /** The id other text boxes of a chain use to name this one: its shape id. */
    public final int getLinkId() {
        return getShapeId();
    }

    /** Makes this text box continue in the one with the given shape id (138). */
    public final void linkTo(int shapeId) {
        this.attributes.put(138, shapeId);
    }

    // Scales the requested size down to fit the enclosing shape, text frame or page.
    public final void fitToPage(double width, double height) throws Exception {
        FinitePoint sz = NodeUtil.resolveSize(this, width, height);
        boolean sizeNeedsAdjustment = true;
        if (!(width > 0.0D) || !(height > 0.0D)) {
            FinitePoint apparentSize = NodeUtil.resolveSize(this, width, height);
            if (this.getParentNode() != null) {
                if (!(apparentSize.x >= 1584.0D) && !(apparentSize.y >= 1584.0D)) {
                    ContentNode2 ts = (ContentNode2)this.findAncestor(7);
                    if (ts != null) {
                        PreferredWidth ps;
                        if (ts.getSection().getRowFormat().isGridFixed() || !(ps = ts.getLayoutState().getPageSize()).isAbsolute() || !(apparentSize.x > ps.getWidth())) {
                            sizeNeedsAdjustment = false;
                        }
                    } else {
                        FinitePoint frameSize = NodeUtil.computeFrameSize(this, (Paragraph)this.findAncestor(8));
                        if (!(apparentSize.x > frameSize.x) && !(apparentSize.y > frameSize.y) || frameSize.isFinite()) {
                            sizeNeedsAdjustment = false;
                        }
                    }
                }
            } else {
                sizeNeedsAdjustment = false;
            }
        } else {
            sizeNeedsAdjustment = false;
        }

        FinitePoint apparentSize;
        if (sizeNeedsAdjustment) {
            // The fitting box is the enclosing type-18 shape's size, else the type-7 ancestor's
            // page width less two margins with 1584 as the height, else the frame size when it is
            // not reported finite.
            Paragraph p = (Paragraph)this.findAncestor(8);
            apparentSize = new FinitePoint();
            ShapeNode sn = (DrawingShape)p.findAncestor(18);
            ContentNode2 ts = (ContentNode2)p.findAncestor(7);
            if (sn != null) {
                apparentSize.x = sn.getWidth();
                apparentSize.y = sn.getHeight();
            } else if (ts != null) {
                PropertySet3 lsp = ts.getLayoutState();
                if (lsp.getPageSize().isAbsolute()) {
                    apparentSize.x = lsp.getPageSize().getWidth() - lsp.getTopMargin() - lsp.getRightMargin();
                } else {
                    apparentSize.x = ts.getLayoutState().getLeftMargin();
                }

                apparentSize.y = 1584.0D;
            } else {
                FinitePoint csz = NodeUtil.computeFrameSize(this, p);
                if (!csz.isFinite()) {
                    apparentSize = csz;
                }
            }
        } else {
            apparentSize = new FinitePoint(1584.0D, 1584.0D);
        }

        // When the box is not reported finite, the size keeps its aspect ratio and the larger
        // ratio decides which side fills the box: 3000x1000 in a 1584x1584 box gives 1584x528. A
        // size already inside the box is applied unchanged and the method returns early.
        if (!apparentSize.isFinite()) {
            if (sz.isFinite()) {
                sz = new FinitePoint(432.0D, 252.0D);
            } else if (sz.x <= apparentSize.x && sz.y <= apparentSize.y) {
                this.setWidth(sz.x, false);
                this.setHeight(sz.y, false);
                return;
            }

            FinitePoint szr = new FinitePoint();
            double exp = sz.x / apparentSize.x;
            double rs = sz.y / apparentSize.y;
            if (exp > rs) {
                szr.y = rs / exp * apparentSize.y;
                szr.x = apparentSize.x;
            } else {
                szr.x = exp / rs * apparentSize.x;
                szr.y = apparentSize.y;
            }

            sz = szr;
        }

        this.setWidth(sz.x, false);
        this.setHeight(sz.y, false);
    }

    /**
     * Any parent other than a type 17 or 18 node, or none, makes the shape a root;
     * applyConstraints, snapToGrid and findRootShape depend on this.
     */
    public boolean isRoot() {
        return this.getParentNode() == null || this.getParentNode().getNodeType() != 17 && this.getParentNode().getNodeType() != 18;
    }

    /** True when the shape holds text content (its text box story has child nodes). */
    public final boolean hasTextContent() {
        return hasChildren();
    }

    public boolean hasTextBox() {
        return hasTextContent();
    }

    /**
     * Requires a top-level shape with a non-empty 898 path that is a picture or of type -2.
     */
    public final boolean hasTextLabel() {
        return this.isTopLevel() && StringUtil.isNotEmpty(this.getSourcePath()) && (this.isPicture() || this.isGroupHead());
    }

    /**
     * The owner is read from 790 in `extras` as a CopyableValue; its settings node is returned, or
     * null when either is absent.
     */
    public final ParentNode getOwnerLink() {
        CopyableValue spec = (CopyableValue) this.extras.getOwnValue(790);
        if (spec != null) {
            ParentNode link = spec.settings;
            if (link != null) {
                return link;
            }
        }

        return null;
    }

    public boolean isSelected() {
        return this.getProps().isBold();
    }

    public final boolean hasDescriptor() {
        return StringUtil.isNotEmpty(this.getSourcePath());
    }

    /**
     * Writes 138, the same key linkTo sets and getLinkedShapeId reads.
     */
    public final void setLevel(int level) {
        Integer value = level;
        this.attributes.put(138, value);
    }

    @Override
    @Deprecated
    public Object fetch(int key) {
        return this.extras.getOwnValue(key);
    }

    @Override
    @Deprecated
    public NumberHolder primaryShape() {
        return this.extras.getPrimaryHolder();
    }

    @Deprecated
    public void removeAttribute(int key) {
        DefaultProperties2 attributes = this.attributes;
        // The store is made writable before indexOfKey is called. A negative index means the key
        // is absent and nothing is removed.
        attributes.ensureWritable();
        int index = attributes.indexOfKey(key);
        if (index >= 0) {
            attributes.removeAt(index);
        }
    }

    // Sums the rotation of this shape and of its enclosing group shapes.
    public final double getTotalRotation() {
        double total = 0.0D;
        Node2 node = this;
        do {
            total += ((ShapeNode)node).getRotation();
            node = node.getParentNode();
        } while (node != null && node.getNodeType() == 17);

        return total;
    }

    /**
     * The value is converted from EMU to points. A shape that is not top-level loses its bottom
     * distance (4146) when the compatibility mode is 1 to 14, its wrap value is not 1 and its
     * paragraph sits in a type-7 node. Anything under 0.05 points, negatives included, becomes 0,
     * so 317 EMU (0.025 points) gives 0.
     */
    public final float getInset(int key) {
        float result = (float)((double)(Integer)this.getAttribute(key) / 12700.0D);
        if (this.isTopLevel()) {
            return result;
        } else {
            if (key == 4146) {
                boolean inTable = this.getParentFrame() != null && this.getParentFrame().getParentNode() != null && this.getParentFrame().getParentNode().getNodeType() == 7;
                boolean inlined = this.getVisibleMode() == 1;
                boolean compatible = this.getDocument().environment.compatibility.compatMode != 0 && this.getDocument().environment.compatibility.compatMode < 15;
                if (compatible && !inlined && inTable) {
                    result = 0.0F;
                }
            }

            return (double)result < 0.05D ? 0.0F : result;
        }
    }

    public void setHidden(boolean value) {
        this.getProps().setBold(value);
    }

    public final boolean isStandalone() {
        // Standalone excludes pictures, types -2 and 201, shapes whose props report italic or
        // bold, and type 100.
        return !this.isPicture() && !this.isPlaceholder() && !this.isRotated() && !this.isSelected() && this.getType() != 100;
    }

    public boolean hasType() {
        return this.getType() != -1;
    }

    public void setLinked(boolean value) {
        Boolean boo2 = value;
        this.attributes.put(954, boo2);
    }

    public final boolean isTable() {
        return this.getType() == 201;
    }

    /** Shape type -2 is an OLE object, 201 an OLE (ActiveX) control; both carry an OLE format. */
    public final boolean isOleObject() {
        return this.isGroupHead();
    }

    public final boolean isActiveX() {
        return this.isTable();
    }

    public final boolean isOleControl() {
        return this.isTable();
    }

    public final boolean hasOleData() {
        return this.isPlaceholder();
    }

    public final boolean hasOleFormat() {
        return this.isPlaceholder();
    }

    public final int getOleKind() {
        return this.getType();
    }

    /** A shape with a hyperlink of its own is written inside a HYPERLINK field's result. */
    public final boolean isFieldResultShape() {
        return StringUtil.hasText(this.getHRef());
    }

    /**
     * The defaults come from the registry entry for getType; when the registry has none, the
     * global default for the key is used.
     */
    @Deprecated
    public Object lookupDefault(int key) {
        DefaultProperties2 defaults = ShapeTypeRegistry.getShapeType(this.getType());
        if (defaults != null) {
            // the shape type's own value, else the global default
            return defaults.getValueOrDefault(key);
        }

        return DefaultProperties2.getDefault2(key);
    }

    public void setRotation(int value) {
        this.getProps().setAlignment(value);
    }

    public final boolean isGroupHead() {
        return this.getType() == -2;
    }

    public String getName() {
        String value = this.getProps().getName();
        return StringUtil.isNotEmpty(value) ? value : "";
    }

    public double getWidth() {
        return (Double)this.getAttribute(4131);
    }

    public void setName(String value) {
        // Null is rejected before the layout properties see it; an empty name is stored as given.
        app.codec2.ChartXmlWriter.checkNotNull(value, "value");
        this.getProps().setName(value);
    }

    public final Object getProperty(int key) {
        return getAttribute(key);
    }

    /**
     * The shape's own value wins, then lookupDefault; the many callers that cast and unbox the
     * result depend on a default existing for their key.
     */
    @Deprecated
    public Object getAttribute(int key) {
        Object value = this.attributes.getOwnValue(key);
        return value != null ? value : this.lookupDefault(key);
    }

    /**
     * Null is rejected; a non-empty value goes under 898, which getSourcePath also reads, and an
     * empty one removes the key so reads fall back to the defaults.
     */
    public void setDescription(String value) {
        app.codec2.ChartXmlWriter.checkNotNull(value, "value");
        if (StringUtil.isNotEmpty(value)) {
            this.attributes.put(898, value);
            return;
        }

        this.removeAttribute(898);
    }

    /**
     * Packs the props' z-order (width) and column span (height); toLocalSpace uses this uncached
     * form for scaling.
     */
    public final long getLocalSize() {
        return FontUtils.packInts(this.getProps().getZOrder(), this.getProps().getColumnSpan());
    }

    public boolean isFlagged() {
        return (Boolean)this.getAttribute(950);
    }

    /**
     * Mirrors setWidthPublic: with isHidden set the width follows the height ratio, so 200x100 set
     * to height 50 gets width 100. A stored relative height (1985) is then set to 0 so
     * applyConstraints leaves the explicit height alone.
     */
    public void setHeight(double value) throws Exception {
        value = NodeUtil.validateDimension(this, value, true, "height");
        if (this.isTextAutoFit()) {
            long size = this.getPageSize();
            double pct = value / (double)ByteUtil.unpackHigh(size);
            double w = (double)Float.intBitsToFloat((int)size) * pct;
            w = NodeUtil.validateDimension(this, w, true, "width");
            this.setWidth(w, true);
        }

        this.setHeight(value, true);
        if (this.attributes.get(1985) != null) {
            Integer zero = 0;
            this.attributes.put(1985, zero);
        }

    }

    /**
     * Packs the props' column index and row span, which toLocalSpace subtracts as a parent's
     * coordinate origin.
     */
    public final long getScaleLong() {
        return ByteUtil.packPair(this.getProps().getColumnIndex(), this.getProps().getRowSpan());
    }

    /**
     * The base clone shares nothing here until the stores are copied and the lazily built helpers
     * cleared. The container is duplicated with the same deep flag, and setContainer then makes it
     * the clone's props as well.
     */
    @Override
    public Node2 cloneNode(boolean deep, PairConsumer log) {
        ShapeNode result = (ShapeNode)super.cloneNode(deep, log);
        result.attributes = (DefaultProperties2)this.attributes.copy();
        result.extras = (ChartDefaults2)this.extras.copy();
        result.textFrame = null;
        result.props = null;
        ShapeElement container = this.container;
        if (container != null) {
            result.setContainer(container.duplicate(deep, log));
            result.container.slide = result;
        }

        return result;
    }

    public final void setSpanIndex(int id) {
        Integer boo2 = id;
        this.attributes.put(4124, boo2);
    }

    /** The shape id (attribute 4124), under the name the shape processors use. */
    public final int getShapeId() {
        return getSpanIndex();
    }

    public final void setShapeId(int id) {
        setSpanIndex(id);
    }

    /**
     * True only when all four wrap distances are 0 after the default lookup.
     */
    public final boolean hasNoInsets() {
        return (Integer)this.getAttribute(4143) == 0 && (Integer)this.getAttribute(4145) == 0 && (Integer)this.getAttribute(4144) == 0 && (Integer)this.getAttribute(4146) == 0;
    }

    @Deprecated
    public void clearAll() {
        this.extras.clearAll();
    }

    public void setOffsetX(double offset) {
        Double val = offset;
        this.attributes.put(4129, val);
    }

    // Bounds including the snapped size and the surrounding distances.
    /** The snapped bounds with the surrounding distances, as getInsetBounds gives them. */
    public final FloatRect computeInsetBounds() {
        return getInsetBounds();
    }

    /**
     * The rectangle's origin moves out by the left and top distances and its size grows by the
     * insets: a 100x100 shape with 9-point insets gives (-9, -9, 118, 118), since 100 points is
     * already on the 635 EMU grid.
     */
    public final FloatRect getInsetBounds() {
        float left = this.getInset(4143);
        float right = this.getInset(4145);
        float top = this.getInset(4144);
        float bottom = this.getInset(4146);
        float height = this.snapToGrid((float)this.getHeight());
        float width = right + left + this.snapToGrid((float)this.getWidth());
        return new FloatRect(-left, -top, width, bottom + top + height);
    }

    public String getLabel() {
        String value = this.getProps().getDescription();
        return StringUtil.isNotEmpty(value) ? value : "";
    }

    public void setRotationMode(int mode) {
        Integer boo2 = mode;
        this.attributes.put(912, boo2);
    }

    /**
     * Offsets and size come from the attributes and are narrowed to floats.
     */
    public final FloatRect getBounds() {
        return new FloatRect((float)this.getOffsetX(), (float)this.getOffsetY(), (float)this.getWidth(), (float)this.getHeight());
    }

    /** The inverse of getBounds: offsets and size taken from the rectangle. */
    public final void setBounds(FloatRect bounds) {
        this.setOffsetX(bounds.x);
        this.setOffsetY(bounds.y);
        this.setWidthDirect(bounds.width);
        this.setHeightDirect(bounds.height);
    }

    @Override
    @Deprecated
    public CloneableStyleEntry getForeground() {
        return this.extras.getForegroundEntry();
    }

    /** The flips as the readers store them under 4096: 1 horizontal, 2 vertical, 3 both. */
    public final int getFlipFlags() {
        return (Integer) this.getAttribute(4096);
    }

    /** The flips under the name the writers use: 1 horizontal, 2 vertical, 3 both. */
    public final int getFlipMode() {
        return getFlipFlags();
    }

    /** The height in points, as getHeight gives it. */
    public final double getHeightPoints() {
        return getHeight();
    }

    /**
     * The flips are stored under 4096, with 1 for horizontal, 2 for vertical and 3 for both.
     */
    public final void setFlipFlags(int value) {
        this.attributes.put(4096, value);
    }

    public void setFlipV(int value) {
        Integer boo2 = value;
        this.attributes.put(914, boo2);
    }

    /**
     * Only the shape's own 325 points are used, with no defaults; each point's x and y levels are
     * packed and bounded. No points give FloatRect.EMPTY.
     */
    public final FloatRect computeBoundsFromPoints() {
        FixedPoint[] cd = (FixedPoint[])this.attributes.getOwnValue(325);
        long[] coords = null;
        if (cd != null && cd.length > 0) {
            coords = new long[cd.length];

            for (int i = 0; i < cd.length; ++i) {
                FixedPoint dp = cd[i];
                coords[i] = FontUtils.packPoint(dp.x.level, dp.y.level);
            }
        }

        return coords == null ? FloatRect.EMPTY : FontUtils.boundsOf(coords);
    }

    @Deprecated
    public void setExtras(ChartDefaults2 extras) {
        this.extras = extras;
    }

    public boolean isVisibleFlag() {
        return (Boolean)this.getAttribute(4099);
    }

    /** The anchor lock (4099, as the DOCX "locked" and RTF \shplockanchor store it). */
    public final void setAnchorLocked(boolean value) {
        this.attributes.put(4099, Boolean.valueOf(value));
    }

    // FNV-style hash over the shape's properties.
    public final long computeHash() throws Exception {
        int hash = this.exportFragment(70).hashCode() ^ 0x50c5d1f;
        hash = hash * 16777619 ^ this.getName().hashCode();
        hash = hash * 16777619 ^ this.getSourcePath().hashCode();
        hash = hash * 16777619 ^ this.getHyperlink().hashCode();
        hash = hash * 16777619 ^ this.getAltText().hashCode();
        hash = hash * 16777619 ^ this.getLabel().hashCode();
        hash = hash * 16777619 ^ this.getOrder();
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getWidth());
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getHeight());
        hash = hash * 16777619 ^ DoubleFormatter.hashBoolean(this.isVisibleFlag());
        hash = hash * 16777619 ^ DoubleFormatter.hashBoolean(this.isFlagged());
        hash = hash * 16777619 ^ DoubleFormatter.hashBoolean(this.isFlip());
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getOffsetX());
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getOffsetY());
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getOffsetX() + this.getWidth());
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getOffsetY() + this.getHeight());
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getPaddingRight());
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getPaddingTop());
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getPaddingLeft());
        hash = hash * 16777619 ^ DoubleFormatter.hashDouble(this.getPaddingBottom());
        hash = hash * 16777619 ^ this.getVisibleMode();
        return (long)hash;
    }

    @Override
    @Deprecated
    public CloneableStyleEntry getBackground() {
        return this.extras.getBackgroundEntry();
    }

    /**
     * The aspect-keeping setters test this; it is the layout properties' isHidden flag.
     */
    public boolean isTextAutoFit() {
        return this.getProps().isHidden();
    }

    public void setHyperlink(String value) {
        app.codec2.ChartXmlWriter.checkNotNull(value, "value");
        this.attributes.put(4120, value);
    }

    // Uses the image size when both dimensions are unset, 216 points otherwise.
    public final long getPageSize() throws Exception {
        double w = this.getWidth();
        double h = this.getHeight();
        if (MathUtil2.isUnset(w) || MathUtil2.isUnset(h)) {
            BitmapSize size = this.loadPreview();
            if (size != null && MathUtil2.isUnset(w) && MathUtil2.isUnset(h)) {
                // These are the raw image dimensions, not the point values that normalizeSize
                // uses.
                w = size.width;
                h = size.height;
            } else {
                w = 216.0D;
                h = 216.0D;
            }
        }

        return ByteUtil.packSize((float)w, (float)h);
    }

    public Document2 getDocumentBase() {
        return this.getDocument();
    }

    @Override
    @Deprecated
    public Document2 getPaint() {
        return this.getDocument();
    }

    public boolean isFlip() {
        return (Boolean)this.getAttribute(954);
    }

    /**
     * Only an auto-sized DrawingShape is probed: a size-locked one reads the cropped bytes, any
     * other the raw bytes. No bytes, or any other shape, gives null.
     */
    public final BitmapSize loadPreview() throws Exception {
        DrawingShape dsh = DrawingShape.class.isInstance(this) ? (DrawingShape)this : null;
        if (dsh != null && dsh.isAutoSized()) {
            SignedDocument cd = dsh.getCropping();
            byte[] data;
            if (dsh.isSizeLocked()) {
                data = cd.getBytes();
            } else {
                data = cd.getRawBytes();
            }

            if (data != null) {
                return ImageProbe.readInfo(data);
            }
        }

        return null;
    }

    @Override
    @Deprecated
    public NumberHolder secondaryShape() {
        return this.extras.getSecondaryHolder();
    }

    @Override
    @Deprecated
    public void setPrimaryShape(NumberHolder primary) {
        this.extras.put(14, primary);
    }

    @Deprecated
    public Object getRaw(int key) {
        return this.attributes.getOwnValue(key);
    }

    public void setOffsetY(double offset) {
        Double val = offset;
        this.attributes.put(4130, val);
    }

    public double getPaddingTop() {
        return (double)(Integer)this.getAttribute(903) / 12700.0D;
    }

    public void setVisibleMode(int mode) {
        Integer boo2 = mode;
        this.attributes.put(4097, boo2);
    }

    /**
     * False for types 75, 100 and 0 and for types -2 and 201.
     */
    public final boolean needsRecalc() {
        return this.getType() != 75 && this.getType() != 100 && this.getType() != 0 && !this.isPlaceholder();
    }

    public double getPaddingLeft() {
        return (double)(Integer)this.getAttribute(900) / 12700.0D;
    }

    public void setOrder(int value) {
        Integer boo2 = value;
        this.attributes.put(4154, boo2);
    }

    /**
     * Once a DmlShape container has been found it is cached and returned on later calls without
     * checking the container again.
     */
    public final DmlShape getGroup() {
        if (this.cachedGroup != null) {
            return this.cachedGroup;
        } else {
            return this.container instanceof DmlShape ? (this.cachedGroup = (DmlShape)this.container) : null;
        }
    }

    /**
     * Only a VML shape (kind 1) has the value checked by AlignmentEnum.checkAlignment before it is
     * stored under 4155.
     */
    public final void setFlagDirty(int index) {
        if (this.kind == 1) {
            AlignmentEnum.checkAlignment(index);
        }

        Integer value = index;
        this.attributes.put(4155, value);
    }

    /** Sets the shape type (attribute 4155), under the name the writers and builders use. */
    public final void setShapeType(int shapeType) {
        setFlagDirty(shapeType);
    }

    /**
     * The high half of the cached size, so points are measured when no local height is stored.
     */
    public final int getLocalHeightInt() {
        return (int)(this.getLocalSizeCached() >>> 32);
    }

    public double getPaddingBottom() {
        return (double)(Integer)this.getAttribute(902) / 12700.0D;
    }

    public final void setLocalY(int y) {
        this.getProps().setZOrder(y);
    }

    public final int getLocalWidthInt() {
        return (int)this.getLocalSizeCached();
    }

    public double getPaddingRight() {
        return (double)(Integer)this.getAttribute(901) / 12700.0D;
    }

    /**
     * The X offset goes to the column span, while setLocalY writes the z-order.
     */
    public final void setLocalX(int x) {
        this.getProps().setColumnSpan(x);
    }

    /** The shape type (getShapeType) the shape had when its DrawingML fallback (790) was read. */
    public int originalType;

    /** The shape type now, to compare with originalType. */
    public final int getCurrentType() {
        return this.getShapeType();
    }

    /**
     * The shape's own size (4131, 4132) has not reached its layout box yet: the box has no
     * extent while a width or height is set on the shape itself.
     */
    public final boolean hasPendingSize() {
        // Reads the container's layout box, so it needs a container to be set.
        LayoutBox box = this.container.getLayoutBox();
        return box.width == 0.0 && box.height == 0.0 && (this.attributes.containsOwnKey(4131) || this.attributes.containsOwnKey(4132));
    }

    /** A DrawingML chart, which the HTML, EPUB and XAML writers render themselves rather than through a fallback. */
    public final boolean isFormatDependent() {
        return this.container instanceof DmlShape && ((DmlShape) this.container).isChart();
    }

    /** Records the shape as a converted one in the converter's shape map, so ShapeConverter3.isConverted finds it. */
    public final void applyMark(java.util.HashMap<Node2, Node2> shapeMap) {
        // The shape is mapped to itself; calling it again just replaces the same entry.
        shapeMap.put(this, this);
    }

    /** Drops the cached local size, so getLocalSizeCached computes it again from the shape's points. */
    public final void resetBounds() {
        this.cachedSize = 0L;
    }

    // Falls back to the bounds of the path points when no local size is stored.
    public final long getLocalSizeCached() {
        if (this.getProps().getZOrder() <= 0 || this.getProps().getColumnSpan() <= 0) {
            if (this.cachedSize == 0L) {
                FloatRect rect = this.computeBoundsFromPoints();
                if (rect.isEmpty()) {
                    rect = new FloatRect(0.0F, 0.0F, 1.0F, 1.0F);
                }

                this.cachedSize = FontUtils.packInts(this.getProps().getZOrder() <= 0 ? (int)rect.width : this.getProps().getZOrder(), this.getProps().getColumnSpan() <= 0 ? (int)rect.height : this.getProps().getColumnSpan());
            }

            return this.cachedSize;
        } else {
            return this.getLocalSize();
        }
    }

    public int getDepth() {
        return this.getProps().getRowIndex();
    }

    /** The shape's settings read through its attributes, whatever object serves as props. */
    public final ShapeFacade getShapeOptions() {
        return this.getProps() instanceof ShapeFacade ? (ShapeFacade) this.getProps() : new ShapeFacade(this);
    }

    /**
     * Created on first use, so a shape with no container still has layout properties to read and
     * write.
     */
    public final AbstractLayoutProperties getProps() {
        if (this.props == null) {
            this.props = new ShapeFacade(this);
        }

        return this.props;
    }

    @Override
    @Deprecated
    public void setSecondaryShape(NumberHolder secondary) {
        this.extras.put(12, secondary);
    }

    /**
     * Built on first use against this shape and its document, then kept until cloneNode clears it
     * on a clone.
     */
    public CharacterProperties getTextFrame() {
        if (this.textFrame == null) {
            this.textFrame = new CharacterProperties(this, this.getDocument());
        }

        return this.textFrame;
    }

    public final void setOpacity(int opCount) {
        this.getProps().setBottom(opCount);
    }

    /**
     * The owner is the first child of the owner-link node, and only when that child is a
     * ShapeNode; otherwise null.
     */
    public final ShapeNode getOwnerGroup() {
        ParentNode link = this.getOwnerLink();
        ShapeNode group = null;
        if (link != null) {
            Node2 first = this.getOwnerLink().firstChild;
            if (ShapeNode.class.isInstance(first)) {
                group = (ShapeNode)first;
            }
        }

        return group;
    }

    public String getSourcePath() {
        return (String)this.getAttribute(898);
    }

    /**
     * With both pending counts zero or less, the shape counts as first only when its first
     * significant child has position category 3; no child gives false.
     */
    public final boolean isFirstInChain() {
        if (this.pendingLeft <= 0 && this.pendingRight <= 0) {
            Node2 first = this.firstSignificantChild();
            return first != null && first.getPositionCategory() == 3;
        }

        return true;
    }

    public double getHeight() {
        return (Double)this.getAttribute(4132);
    }

    public final void setAlpha(int opCount) {
        this.getProps().setLeft(opCount);
    }

    /**
     * Tests getType, so these values are compared against the style index, while isLine and
     * isConnector test getShapeType.
     */
    public final boolean isSpecial() {
        switch (this.getType()) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 120:
            case 177:
                return true;
            default:
                return false;
        }
    }

    /**
     * In applyConstraints a true result leaves a percentage width unapplied.
     */
    public abstract boolean isVariant();

    @Override
    public ChartDefaults2 getRoot() {
        // The interface's root getter and setter reach the same `extras` store as getExtras and
        // setExtras.
        return getExtras();
    }

    @Override
    public void setRoot(ChartDefaults2 value) {
        setExtras(value);
    }

    @Override
    public void clearAll3() {
        this.extras.clearAll();
    }
    /** The wrap distances (distT, distB, distL, distR), in points. */
    public final double getDistanceTop() {
        return (double)(Integer)this.getAttribute(901) / 12700.0D;
    }

    public final double getDistanceBottom() {
        return (double)(Integer)this.getAttribute(903) / 12700.0D;
    }

    public final double getDistanceLeft() {
        return (double)(Integer)this.getAttribute(900) / 12700.0D;
    }

    public final double getDistanceRight() {
        return (double)(Integer)this.getAttribute(902) / 12700.0D;
    }

    public final double getLeft() {
        return getOffsetX();
    }

    public final void setLeft(double value) {
        setOffsetX(value);
    }

    public final double getTop() {
        return getOffsetY();
    }

    public final void setTop(double value) {
        setOffsetY(value);
    }

    public final Object getDirectProperty(int key) {
        return getRaw(key);
    }

    public final Object getRawProperty(int key) {
        return getRaw(key);
    }

    public final String getHRef() {
        return getHyperlink();
    }

    public final int getId() {
        return getShapeId();
    }

    public final void setId(int id) {
        setShapeId(id);
    }

    /** The child nodes, under the name the shape builders use. */
    public final NodeList4 getChildren() {
        return getChildNodes();
    }

    public final boolean isGroup() {
        return isGroupHead();
    }

    /**
     * Reads 4097, the same value as getVisibleMode; 0 is the value isTopLevel treats as top-level.
     */
    public final int getWrapType() {
        return (Integer) getAttribute(4097);
    }

    public final void setWrapType(int value) {
        this.attributes.put(4097, value);
    }

    /** A floating shape: one that is not inline. */
    public final boolean isFloating() {
        return !isInline();
    }

    /** The paragraph that holds the shape (ancestor type 8), or null. */
    public final Paragraph getParentParagraph() {
        return (Paragraph) this.findAncestor(8);
    }

    /** The main document the shape belongs to. */
    public final Document getOwnerDocument() {
        return (Document) this.getDocument();
    }

    /**
     * A line-like type: the line (20), the connectors (32 to 40) and the two flowchart
     * connectors (120, 177), which the converters then single out again as closed shapes.
     */
    public final boolean isLine() {
        int type = getShapeType();
        return type == 20 || isConnector() || type == 120 || type == 177;
    }

    /** A connector preset: the straight (32), bent (33 to 36) and curved (37 to 40) connectors. */
    public final boolean isConnector() {
        int type = getShapeType();
        return type >= 32 && type <= 40;
    }

    /** Whether the shape can have a line at all (fLineOK, 380); the line shows only with 508 set as well. */
    public final boolean supportsLine() {
        return (Boolean) this.getAttribute(380);
    }

    /**
     * Whether the shape ends a scan for the first or last non-blank content of a paragraph run
     * (ListMarker2.findNode): an inline shape stands in the text; a floating one is only anchored there.
     */
    public final boolean isBreak() {
        return this.isInline();
    }

    /**
     * Whether a shaded fill is laid over the shape box as it is: the fill rectangle (fillUseRect,
     * 446, with 401-404) is not in use.
     */
    public final boolean isCompactFill() {
        return !(Boolean) this.getAttribute(446);
    }

    /**
     * Turns on the protection (lock) flags set in flags, numbered as the packed 0x7F property
     * stores them (BitHelper): bit 0 is fLockAgainstGrouping (127) up to bit 8, fLockRotation
     * (119); 0x80 is fLockAspectRatio (120). Bits past the ids the model keeps are ignored.
     */
    public final void setOptions(int flags) {
        // Bit b sets attribute 127 - b, for b from 0 to 8: flags 0x05 set 127 and 125. Flags are
        // only turned on; a clear bit leaves an earlier true value in place.
        for (int bit = 0; bit <= 8; bit++) {
            if ((flags & (1 << bit)) != 0) {
                this.attributes.setAttribute(127 - bit, Boolean.TRUE);
            }
        }
    }

    /**
     * Points the shape at the text box it continues: 4124 holds the previous box's chain id (its
     * 138), as TextboxLinkFixer links a chain.
     */
    public final void setParentLevel(int level) {
        // This overwrites 4124, the key that also holds the shape id, so getShapeId and getId
        // return the new value afterwards.
        this.attributes.setAttribute(4124, level);
    }
}
