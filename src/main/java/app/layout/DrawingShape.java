package app.layout;



import app.codec2.ArrayUtils2;
import app.codec2.Color2;
import app.codec2.ColorUtil;

/**
 * Drawing shape element, node type 18. Its format, geometry, soft-edge, outline and
 * signed-document helpers are created lazily and bound to this shape.
 */
public final class DrawingShape extends ShapeNode implements LayoutMetrics2 {
    // Helpers are created on first use.
    public PageSetupAdapter geometry;
    public StatsDelegate lineFormat;
    public ReportSource softEdge;
    public StyleReference outline;
    public SignedDocument cropping;
    public PropertyReader textPath;
    // DrawingML textbox links: the id of this shape's own textbox, and the textbox and sequence
    // position a linked shape continues.
    public int textBoxId;

    /** True when the shape holds text content (its text box story has child nodes). */
    public final boolean hasTextBox() {
        return hasChildren();
    }
    public int linkedTextBoxId;
    public int linkedTextBoxSeq;

    public DrawingShape(Document2 document) {
        super(document, (byte) 1);
    }

    public DrawingShape(Document2 document, byte kind) {
        super(document, kind);
    }

    /**
     * Types -2, 0, 100 and 201, and any code AlignmentEnum rejects, throw before the type is set.
     */
    public DrawingShape(Document2 document, int shapeType) {
        super(document, (byte) 1);

        if (shapeType == -2 || shapeType == 0 || shapeType == 100 || shapeType == 201 || !AlignmentEnum.isValidCode(shapeType)) {
            throw new UnsupportedOperationException("Cannot create shapes of this type.");
        }

        // set the shape type
        setFlagDirty(shapeType);
    }

    /**
     * Null is never flexible. Otherwise a visible line, auto sizing or kind 0 is enough.
     */
    public static boolean isSizeFlexible(DrawingShape elem) throws Exception {
        if (elem == null) {
            return false;
        }

        return elem.isLineVisible() || elem.isAutoSized() || elem.kind == 0;
    }

    /**
     * A shape of type 1 with a visible line, the default fill, no soft edge, height 1.5 and the
     * first page's width.
     */
    public static DrawingShape createDefault(Document document) throws Exception {
        DrawingShape result = new DrawingShape(document, 1);

        result.setVisibleMode(0);

        result.setLineVisible(true);

        result.setFillColor(ColorUtil.toArgb(SettingsFacade.defaultSetting));

        result.setSoftEdgeVisible(false);

        result.getProps().getBorder().setValue(948, Boolean.TRUE);
        result.getProps().getBorder().setValue(946, Boolean.TRUE);

        result.setHeight(1.5);

        // Use the width of the document's first page.
        result.setWidthDirect(document.getFirstView().getPageSetup().getWidth());

        result.getProps().getBorder().setPercent(100.0, true);

        return result;
    }

    @Override
    public final int getNodeType() {
        return 18;
    }

    @Override
    @Deprecated
    public final byte getKind() {
        return kind;
    }

    @Override
    @Deprecated
    public final int getLevel() {
        return getGeometry().getPaperSize();
    }

    public final boolean isTextLike() {
        // Only attach indexes 1, 2, 3 and 5 count as text-like.
        int attachIndex = getAttachIndex();
        return attachIndex == 1 || attachIndex == 2 || attachIndex == 3 || attachIndex == 5;
    }

    @Override
    @Deprecated
    public final int getIndex() {
        return getAttachIndex();
    }

    @Override
    @Deprecated
    public final float getRatio() {
        // Text-like shapes report 0 without building a SectionGeometry.
        if (isTextLike()) {
            return 0.0F;
        }
        return (float) new SectionGeometry(this).pageHeight;
    }

    @Override
    @Deprecated
    public final boolean isEnabled() {
        return isTextLike();
    }

    public final boolean hasPrintMode() {
        // fPrint (959): the shape is printed.
        return (Boolean) getAttribute(959);
    }

    /**
     * A shape without a type is never auto sized. Otherwise the signed document answers.
     */
    public final boolean isAutoSized() throws Exception {
        if (!hasType()) {
            return false;
        }

        return getSignedDocument().isEncrypted();
    }

    /** True when the shape holds image bytes; the readers keep them in the signed document. */
    public final boolean hasImage() throws Exception {
        return isAutoSized();
    }

    public final boolean isSizeLocked() throws Exception {
        if (!hasType()) {
            return false;
        }

        return getSignedDocument().hasBytes();
    }

    /** The text path (WordArt) properties: text 192, on/off 241 and the other 19x/24x ids. */
    public final PropertyReader getTextOptions() {
        return getTextPath();
    }

    public final CornerStyles[] getTextInsets() {
        CornerStyles[] value = (CornerStyles[]) getAttribute(343);
        if (value != null && value.length > 0) {
            return value;
        }

        // Build a single entry from the edges of the shape's coordinate space.
        CornerStyles r = new CornerStyles();

        r.firstStop = new StyleLevel(-getBoundsLeft(), false);
        r.secondStop = new StyleLevel(-getBoundsTop(), false);
        r.thirdStop = new StyleLevel(getBoundsWidth(), false);
        r.fourthStop = new StyleLevel(getBoundsHeight(), false);

        return new CornerStyles[]{r};
    }

    /** The geometry's points (325) and path commands (326), as the VML reader stores them. */
    public final FixedPoint[] getGuides() {
        return (FixedPoint[]) getAttribute(325);
    }

    public final PathCommand[] getPaths() {
        return (PathCommand[]) getAttribute(326);
    }

    /** The geometry's handles (341) and formulas (342). */
    public final FormatFlags[] getHandles() {
        return (FormatFlags[]) getAttribute(341);
    }

    public final ColorSetting[] getFormulas() {
        return (ColorSetting[]) getAttribute(342);
    }

    /**
     * Indexes 1 to 10 map to property IDs 327 to 336, that is 326 plus the index; index 3 reads
     * 329. Any other index throws.
     */
    public final int getAdjustmentValue(final int index) {
        int propId;
        switch (index) {
            case 1:
                propId = 327;
                break;
            case 2:
                propId = 328;
                break;
            case 3:
                propId = 329;
                break;
            case 4:
                propId = 330;
                break;
            case 5:
                propId = 331;
                break;
            case 6:
                propId = 332;
                break;
            case 7:
                propId = 333;
                break;
            case 8:
                propId = 334;
                break;
            case 9:
                propId = 335;
                break;
            case 10:
                propId = 336;
                break;
            default:
                throw new IllegalArgumentException(
                        "Specified argument was out of the range of valid values.\r\nParameter name: index");
        }

        return (int) getAttribute(propId);
    }

    public final Paragraph getFrameAttributes() {
        return (Paragraph) findNode(8, -1, false);
    }

    public final int getAlignType() {
        return (int) getAttribute(722);
    }

    public final StyleReference getOutline() {
        // When raw property 1983 is absent, null is returned and no helper is created.
        if (getRaw(1983) == null) {
            return null;
        }

        if (outline == null) {
            outline = new StyleReference(this);
        }

        return outline;
    }

    public final int getVerticalAlign() {
        return (int) getAttribute(704);
    }

    public final PageSetupAdapter getGeometry() {
        if (geometry == null) {
            geometry = new PageSetupAdapter(this);
        }
        return geometry;
    }

    public final boolean isImage() {
        return getShapeType() == 75;
    }

    /** Type 75 is the picture frame. */
    public final boolean isPictureFrame() {
        return isImage();
    }

    /** A picture frame's fill follows its own box, not an outline (SeriesRenderer2's shape-following gradient). */
    public final boolean hasOwnBounds() {
        return isPictureFrame();
    }

    public final PropertyReader getTextPath() {
        if (textPath == null) {
            textPath = new PropertyReader(this);
        }
        return textPath;
    }

    public final SignedDocument getCropping() {
        return getSignedDocument();
    }

    /** Whether the picture's image size has been measured and kept (SignedDocument.getSize caches it on the reader). */
    public final boolean hasStoredImage() {
        return getImageData().reader.lastResult != null;
    }

    /** Drops the kept image size, so the next getSize measures the image bytes again. */
    public final void resetImageSize() {
        getImageData().reader.lastResult = null;
    }

    public final SignedDocument getImageData() {
        return getSignedDocument();
    }

    public final SignedDocument getSignedDocument() {
        // Null for a shape without a type. The document is handed over only when it is a Document;
        // otherwise null is passed.
        if (!hasType()) {
            return null;
        }

        if (cropping == null) {
            Document2 d = getDocument();
            cropping = new SignedDocument(this
                    , (Document) (Document.class.isInstance(d) ? d : null));
        }

        return cropping;
    }

    public final int getTextDirection() {
        return (int) getAttribute(705);
    }

    @Override
    public final boolean isVariant() {
        // Top-level shapes always qualify. Otherwise only the first in a chain with orientation 1,
        // 2, 3 or 5 does.
        if (isTopLevel()) {
            return true;
        }

        if (!isFirstInChain()) {
            return false;
        }

        int shapeTypeInternal = getGeometry().getOrientation();
        if (shapeTypeInternal == 5 || shapeTypeInternal == 2 || shapeTypeInternal == 3 ||
                shapeTypeInternal == 1) {
            return true;
        }

        return false;
    }

    public final int getShadowColor() {
        return (int) getAttribute(719);
    }

    public final boolean isHidden() {
        return (boolean) getAttribute(442);
    }

    public final void resetFormatting() throws Exception {
        // The bytes are copied into the line format before the reader's source is cleared.
        getLineFormat().setBytes(getSignedDocument().getBytes());
        getLineFormat().current().setIndex(3);
        setLineVisible(true);
        getSignedDocument().reader.load(null);
    }

    public final boolean hasImageFill() {
        if (!isTable()) {
            return false;
        }
        EmbeddedObject props = getImageFormat();
        return props.getEmbedded() != null;
    }

    public final boolean isTextReady() throws Exception {
        if (!needsRecalc()) {
            return false;
        }

        return ArrayUtils2.isNonEmptyBytes(getLineFormat().getBytes());
    }

    public final boolean isFlipped() {
        // Flipped horizontally, vertically or both (4096).
        return getFlipFlags() != 0;
    }

    /** An ODF colour ("#rrggbb") as the shape's fill colour (385), as a graphic style's draw:fill-color sets it. */
    public final void applyFillColor(String color) {
        this.attributes.setAttribute(385, OfficeStyleUtils.parseColor(color));
    }

    /** An ODF colour ("#rrggbb") as the shape's line colour (448), as a graphic style's svg:stroke-color sets it. */
    public final void applyStrokeColor(String color) {
        this.attributes.setAttribute(448, OfficeStyleUtils.parseColor(color));
    }

    public final void setFillColor(int value) {
        getLineFormat().current().setBounds(new Color2(value));

        // Carry the alpha value of the color over to the format.
        if (getLineFormat().getStats().alpha() < 255) {
            getLineFormat().current().setScale((double)getLineFormat().getStats().alpha() / 255);
        }
    }

    public final StatsDelegate getLineFormat() {
        if (lineFormat == null) {
            lineFormat = new StatsDelegate(this);
        }

        return lineFormat;
    }

    public final StatsDelegate getFill() {
        return getLineFormat();
    }

    /** True when the shape is filled (the fill's visible flag). */
    public final boolean hasFill() {
        return isLineVisible();
    }

    public final void setFilled(boolean value) {
        setLineVisible(value);
    }

    /** True for a document background shape that is there and filled. */
    public static boolean isVisibleBackground(DrawingShape background) {
        return background != null && background.hasFill();
    }

    public final void setLineVisible(boolean value) {
        getLineFormat().current().setVisible(value);
    }

    public final EmbeddedObject getImageFormat() {
        return getProps().getFill();
    }

    public final EmbeddedObject getOleObject() {
        return getImageFormat();
    }

    public final EmbeddedObject getOleFormat() {
        return getOleObject();
    }

    /** The shape's line format (the "soft edge" helpers are the stroke). */
    public final ReportSource getStroke() {
        return getSoftEdges();
    }

    /** The line's type (ODRAW lineType, 452): 0 solid, 1 pattern, 2 texture, 3 picture. */
    public final int getLineType() {
        return getStroke().getFillType();
    }

    public final ReportSource getSoftEdges() {
        if (softEdge == null) {
            softEdge = new ReportSource(this);
        }
        return softEdge;
    }

    public final void setSoftEdgeVisible(boolean value) {
        getSoftEdges().getEffect().setVisible(value);
    }

    public final double getSoftEdgeRadius() {
        return getSoftEdges().getRadius();
    }

    @Override
    public final int getZOrder() {
        return getOrder();
    }

    public final void setZOrder(int value) {
        setOrder(value);
    }

    /**
     * During initial setup, unset sides default to 216. Later the signed document's size is
     * applied, but only when both sides are unset and the size is locked.
     */
    public final void applyAutoSize(final boolean isInitialSetup) throws Exception {
        if (!isAutoSized()) {
            return;
        }

        if (isInitialSetup) {
            if (app.codec2.MathUtil2.isUnset(getWidth())) {
                setWidthDirect(216D);
            }
            if (app.codec2.MathUtil2.isUnset(getHeight())) {
                setHeightDirect(216D);
            }
            return;
        }
        if (isSizeLocked()) {
            if (app.codec2.MathUtil2.isUnset(getWidth()) && app.codec2.MathUtil2.isUnset(getHeight())) {
                setWidthDirect(getSignedDocument().getSize().getWidthPt());
                setHeightDirect(getSignedDocument().getSize().getHeightPt());
            }
        }
    }

    public final int getOutlineType() throws Exception {
        // Tables give 3. Group heads give 1 with an image or 2 without one. Everything else gives
        // 0.
        if (isTable()) {
            return 3;
        } else {
            if (isGroupHead()) {
                EmbeddedObject imageProps = getImageFormat();
                if (imageProps.isEmpty()) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                return 0;
            }
        }
    }

    public final int getBorderWidth() {
        return (int) getAttribute(718);
    }

    public final int getShadowOffset() {
        return (int) getAttribute(645);
    }

    public final int getGlowRadius() {
        return (int) getAttribute(340);
    }

    /** The width relative to the page or margin (1984, as sizeRelH sets it); 0 when the width is absolute. */
    public final int getFitModeX() {
        return (int) getAttribute(1984);
    }

    /** The height relative to the page or margin (1985, as sizeRelV sets it); 0 when the height is absolute. */
    public final int getFitModeY() {
        return (int) getAttribute(1985);
    }

    public final boolean hasSoftEdges() {
        return getSoftEdges().isEnabled();
    }

    public final Color2 getFillColor() {
        return ListUtil.resolveColorRef((Color2) getAttribute(513), this);
    }

    public final int getLineFormatColor() {
        return ColorUtil.toArgb(getLineFormat().getStats());
    }

    public final boolean isLineVisible() {
        return getLineFormat().current().isVisible();
    }

    public final Paragraph getPlaceholder() {
        return (Paragraph) findNode(8, 0, false);
    }

    public final int getIndentLevel() {
        return (int) getAttribute(339);
    }

    public final boolean isAspectLocked() {
        return (boolean) getAttribute(765);
    }

    public final int getSpacingAfter() {
        return (int) getAttribute(713);
    }

    public final Color2 getOutlineColor() {
        return (Color2) getAttribute(647);
    }

    public final Color2 getBackgroundColor() {
        Object r = getRaw(282);
        // -1 or absence means no colour, so Transparent is returned. Otherwise alpha is forced to
        // 255, and the stored blue, green and red are passed in that order.
        if (r != null && (int) r != -1) {
            Color2 baseColor = new Color2((int) r | 0xff000000);
            return new Color2(255, baseColor.blue(), baseColor.green(), baseColor.red());
        }

        return Color2.Transparent;
    }

    public static boolean isCompatibleKind(final int kind) {
        return kind == 3 || kind == 2;
    }

    @Override
    public final int visitStart(final Visitor annotatableElementVisitor)
            throws Exception {
        return annotatableElementVisitor.visitShapeStart(this);
    }

    @Override
    public final int visitEnd(final Visitor annotatableElementVisitor)
            throws Exception {
        return annotatableElementVisitor.visitShape(this);
    }

    @Override
    public final boolean accept(final Visitor annotatableElementVisitor)
            throws Exception {
        return acceptVisitor(annotatableElementVisitor);
    }

    @Override
    public final Node2 cloneNode(boolean deep, PairConsumer tagHelper) {
        // The helpers hold the shape they were built for, so copied references would keep pointing
        // at the source shape.
        DrawingShape shallowCopy = (DrawingShape) super.cloneNode(deep, tagHelper);

        // The copy creates its own helpers on first use.
        shallowCopy.softEdge = null;
        shallowCopy.lineFormat = null;
        shallowCopy.geometry = null;
        shallowCopy.outline = null;
        shallowCopy.cropping = null;
        shallowCopy.textPath = null;

        return shallowCopy;
    }

    @Override
    public final boolean canAcceptChild(final Node2 node) {
        // A kind-1 shape accepts only special nodes.
        if (kind == 1) {
            return NodeUtil.isSpecialNode(node);
        }

        int parentControlType = container.getShapeKind();
        if (parentControlType == 8 && NodeUtil.isSpecialNode(node)) {
            return true;
        }

        // Apart from special nodes under kind 8, only node types 18 and 17 can be children.
        if (node.getNodeType() != 18 && node.getNodeType() != 17) {
            return false;
        }

        // A non-DataNodeBase container accepts children only with shape kind 6 or 13.
        if (!(container instanceof DataNodeBase) && parentControlType != 6 &&
                parentControlType != 13) {
            return false;
        }

        int childKind = ((ShapeNode) node).container.getShapeKind();

        // Allowed pairs are listed by parent kind. Kinds 3 and 9 also accept child kind 12.
        return (parentControlType == 10 || parentControlType == 9) && (childKind == 9 || childKind == 8 || isCompatibleKind(childKind))
                || (parentControlType == 5 || parentControlType == 3) && (childKind == 0 || childKind == 1 || childKind == 8 || isCompatibleKind(childKind))
                || (parentControlType == 6 || parentControlType == 13) && (childKind == 0 || childKind == 12 || childKind == 1 || isCompatibleKind(childKind))
                || parentControlType == 12 && (childKind == 6 || childKind == 13 || childKind == 7)
                || (parentControlType == 3 || parentControlType == 9) && childKind == 12;
    }

    public Node2 getLastChildNode() {
        return lastChildNode();
    }

    /** Extrusion (3-D) settings, under the ids the VML extrusion reader stores them. */
    /** Whether the shape carries its own alternative text: a picture title (4103, VML o:title) set on it. */
    public final boolean hasAltText() {
        return this.attributes.has(4103);
    }

    public final boolean has3D() {
        return (Boolean) getAttribute(700);
    }

    public final int getSpecularAmount() {
        return (Integer) getAttribute(640);
    }

    /** The back depth in EMU (default 36 pt). */
    public final int getBackDepth() {
        return (Integer) getAttribute(645);
    }

    public final int getExtrusionDepth() {
        return getBackDepth();
    }

    public final int getExtrusionColor() {
        return ColorUtil.toArgb((Color2) getAttribute(647));
    }

    /** The extrusion's contour colour (648, next to the extrusion colour); transparent when unset. */
    public final Color2 getContourColor() {
        return (Color2) getAttribute(648);
    }

    /** Rotation angles in 16.16 degrees: 705 holds x, 704 holds y. */
    public final int getRotationAngleX() {
        return (Integer) getAttribute(705);
    }

    public final int getRotationAngleY() {
        return (Integer) getAttribute(704);
    }

    public final int getRotationX() {
        return getRotationAngleX();
    }

    public final int getRotationY() {
        return getRotationAngleY();
    }

    public final int getOrientationAngle() {
        return (Integer) getAttribute(709);
    }

    public final int getRenderMode() {
        return (Integer) getAttribute(713);
    }

    /** The view point origin as 16.16 fractions of the shape size: 718 x, 719 y. */
    public final int getOriginOffsetX() {
        return (Integer) getAttribute(718);
    }

    public final int getOriginOffsetY() {
        return (Integer) getAttribute(719);
    }

    public final int getOriginX() {
        return getOriginOffsetX();
    }

    public final int getOriginY() {
        return getOriginOffsetY();
    }

    /** False only for a perspective projection. */
    public final boolean isParallelProjection() {
        return (Boolean) getAttribute(765);
    }

    /**
     * Whether the shaded faces of the 3-D-looking presets (ribbons, scrolls, cube, can, bevel, folded
     * corner, curved arrows) are drawn: they darken or lighten the fill, so only a filled shape has them.
     */
    public final boolean hasDecorations() {
        return hasFill();
    }

    /** Whether the shape draws its text along a text path (241 on, for a shape type that carries one). */
    public final boolean hasTextEffects() {
        return getProps().isItalic();
    }

    /** Whether the shape frames an embedded OLE object (type -2). */
    public final boolean isEmbedded() {
        return isOleObject();
    }

    /** The OLE object kind: 3 an ActiveX control (type 201), 2 a linked object, 1 an embedded one. */
    public final int getOleObjectType() {
        if (isActiveX()) {
            return 3;
        }
        return getOleFormat().isLink() ? 2 : 1;
    }

    /** True when the extrusion's front face is not lit (lightface, 703, off): flat shading. */
    public final boolean isFlat() {
        return !(Boolean) getAttribute(703);
    }

    public final boolean isParallel() {
        return isParallelProjection();
    }

    /** The picture's recolor target (282, stored with red and blue swapped), or EMPTY when unset. */
    public final Color2 getRecolor() {
        // The shape's own value: 282 has no default to fall back to.
        Integer value = (Integer) attributes.get(282);
        if (value == null) {
            return Color2.EMPTY;
        }
        Color2 stored = new Color2(value.intValue());
        return new Color2(255, stored.blue(), stored.green(), stored.red());
    }

    /** True when the shadow is on (574). */
    public final boolean hasShadow() {
        return (Boolean) getAttribute(574);
    }

    /** Sets the wrap type (4097); the same value as setWrapType. */
    public final void setWrapStyle(int value) {
        setWrapType(value);
    }

    /** Sets width then height, in points. */
    public final void setSize(double width, double height) throws Exception {
        setWidth(width);
        setHeight(height);
    }

    /** The left of the coordinate space (VML xcenter/width formulas), its origin X. */
    public final int getBoundsLeft() {
        return getCoordOriginX();
    }

    /** The top of the coordinate space, its origin Y. */
    public final int getBoundsTop() {
        return getCoordOriginY();
    }

    /** The width of the coordinate space. */
    public final int getBoundsWidth() {
        return getCoordWidth();
    }

    /** The height of the coordinate space. */
    public final int getBoundsHeight() {
        return getCoordHeight();
    }

    /** The signature line setup (1921-1924) of a signature line shape (1983), else null. */
    public final StyleReference getSignatureLine() {
        return isEnabled2() ? new StyleReference(this) : null;
    }

    /** Whether a list level uses this picture bullet; the saver clears it on every bullet before it writes the lists. */
    public boolean used;

    public final void setUsed(boolean value) {
        this.used = value;
    }

    /** Set on the shape the saver writes as the document background. */
    public boolean background;

    public final void setIsBackground(boolean value) {
        this.background = value;
    }

    /**
     * Whether the shape carries the DrawingML local-DPI extension ({28A0092B-C50C-407E-A947-70E740481C1C},
     * a14:useLocalDpi) among the extensions kept under 4162.
     */
    public final boolean hasLocalDpi() {
        Object extensions = this.attributes.get(4162);
        return extensions instanceof app.codec2.StringDictionary
                && ((app.codec2.StringDictionary<?>) extensions).containsKey("{28A0092B-C50C-407E-A947-70E740481C1C}");
    }

    /**
     * A WordArt shape takes no shape shadow or 3-D scene of its own when converted to DrawingML (the
     * converter keeps the same word-art flag for its isHidden).
     */
    public final boolean isEffectsOff() {
        return isWordArt();
    }

    /** An autoshape: a shape with a type that is neither an OLE object (-2) nor an OLE control (201). */
    public final boolean isShape() {
        return hasType() && !isPlaceholder();
    }
}
