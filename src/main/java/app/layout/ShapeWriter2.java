/*
 * Copies a shape's line and fill styles into numbered entries of a DefaultProperties2. The
 * constructor captures the shape's container, that container's font property bag and an
 * ElementState built from them. addRunProperties writes line settings and passes ModelNode fills
 * to addFill. addDrawing dispatches on a fill style's type; for type 6 it first resolves a fill
 * through the property bag. addFill and addRunProperties use Color2.Empty when the document has no
 * metadata.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;

public final class ShapeWriter2
{
    public ShapeNode shape;
    public ShapeElement element;
    public PropertyBag5 propertyBag;
    public ElementState state;

    /**
     * The shape's container must implement Formattable, because of the cast. The state pairs an
     * options holder that always returns null with a SheetContext2 for the shape's document.
     */
    public ShapeWriter2(ShapeNode shape)
    {
        this.shape = shape;
        element = shape.container;
        propertyBag = ((Formattable)element).getFont();
        NullContext nullContext = new NullContext((byte)0);
        SheetContext2 cursor = new SheetContext2(this.shape.getDocument(), null);
        state = new ElementState(nullContext, cursor, propertyBag);
    }
    
    public static final class NullContext implements HasOptions
    {
        public NullContext(byte dummy)
        {
        }

        @Override
        public final FillStyleBase getOptions()
        {
            return null;
        }
    }

    /**
     * Nothing is written for a fully opaque colour (alpha 255). Alpha 128 writes toFixed16(128 /
     * 255.0), about 0.502.
     */
    public static void addOpacity(int propId, int alpha, DefaultProperties2 properties)
    {
        if (alpha < 255)
        {
            properties.put(propId, FontUtils.toFixed16((double)alpha / 255));
        }
    }

    /**
     * Property 508 is set to TRUE first. The fill handling at the end may remove it or set it to
     * FALSE.
     */
    public final void addRunProperties(DefaultProperties2 props, ShapeStyle2 style)
    {
        props.addAttribute(508, Boolean.TRUE);
        if (!MathUtil2.isZero(style.getPrimaryValue()))
        {
            props.addAttribute(459, MathUtil2.toInt(style.getPrimaryValue()));
        }
        Command dashStyle = style.getDash();
        if (dashStyle.getKind() == 1)
        {
            props.put(462, ((DashStyle)dashStyle).dashIndex);
        }
        props.put(461, style.getPresetIndex());
        // Raw property 4 must hold a Boolean; the cast and unboxing throw on anything else,
        // including null.
        props.put(505, ((Boolean)style.getRawProp(4)).booleanValue());
        props.put(471, style.getAlignment());
        // The line cap is omitted when it is 255, and also when it is 1 while the secondary value
        // is about 8.0.
        if (style.getLineCap() != 255 && 
            (style.getLineCap() != 1 || 
             !MathUtil2.nearlyEquals(style.getSecondaryValue(), 8.0)))
        {
            props.addAttribute(470, style.getLineCap());
        }
        FrameStyle outline = style.getOutline();
        FrameStyle arrowStyle = style.getEndArrow();
        boolean useSwapped = false;
        // For the listed shape types, the outline and end-arrow styles swap places between the
        // 464–469 ids.
        switch (shape.getShapeType())
        {
            case 41: case 42: case 43: case 44: case 45: case 46: case 47: case 48: case 49: case 50: case 51: case 52: case 61: case 62: case 63: case 77: case 78: case 79: case 80: case 81: case 82: case 83: case 106:
                useSwapped = true;
                break;
        }
        if (useSwapped)
        {
            props.put(464, arrowStyle.lineStyle);
            props.put(467, arrowStyle.thickness);
            props.put(466, arrowStyle.lineCap);
            props.put(465, outline.lineStyle);
            props.put(469, outline.thickness);
            props.put(468, outline.lineCap);
        }
        else
        {
            props.put(464, outline.lineStyle);
            props.put(467, outline.thickness);
            props.put(466, outline.lineCap);
            props.put(465, arrowStyle.lineStyle);
            props.put(469, arrowStyle.thickness);
            props.put(468, arrowStyle.lineCap);
        }
        // The converted secondary value is written only when it is positive, so zero and negative
        // widths leave 460 unset.
        int blw = FontUtils.toFixed16(style.getSecondaryValue());
        if (blw > 0)
        {
            props.addAttribute(460, blw);
        }
        // Property 9 decides the fill path: a ModelNode goes to addFill, and a ContourlessWrap
        // sets 508 to FALSE.
        FillStyleBase fillBase = (FillStyleBase)style.getProp(9);
        ModelNode fill = (ModelNode)(fillBase instanceof ModelNode ? fillBase : null);
        if (fill != null)
        {
            addFill(props, fill, true);
            DocumentState es = shape.getDocument().getMetadata();
            Color2 fillColor = es != null ? 
                fill.getModel().resolveColor(es, null) : 
                Color2.Empty;
            // When the container is not kind 2, or the fill is opaque white, the method returns
            // here, skipping both the four LineAttributes entries and the ContourlessWrap check.
            // Otherwise the fill colour is written under ids 4106 to 4109 and 508 is removed.
            if (element.getShapeKind() != 2 || 
                Color2.sameColor(fillColor, new Color2(255, 255, 255, 255)))
            {
                return;
            }
            LineAttributes fld = new LineAttributes(1, 6, fillColor);
            props.addAttribute(4107, fld);
            props.addAttribute(4109, fld);
            props.addAttribute(4106, fld);
            props.addAttribute(4108, fld);
            props.remove(508);
        }
        ContourlessWrap cl = (ContourlessWrap)(fillBase instanceof ContourlessWrap ? fillBase : null);
        if (cl != null)
        {
            props.setAttribute(508, Boolean.FALSE);
        }
    }

    /**
     * useFillIndex selects the id set 452/448/449 instead of 384/385/386. Each set receives 0 for
     * the type id, the resolved colour, and an opacity entry only when the colour is not opaque.
     */
    public final void addFill(DefaultProperties2 properties, ModelNode fill, boolean useFillIndex)
    {
        DocumentState es = shape.getDocument().getMetadata();
        Color2 fillColor = es != null ? 
            fill.getModel().resolveColor(es, null) : 
            Color2.Empty;
        if (useFillIndex)
        {
            properties.put(452, 0);
            properties.put(448, fillColor);
            addOpacity(449, fillColor.alpha(), properties);
        }
        else
        {
            properties.put(384, 0);
            properties.put(385, fillColor);
            addOpacity(386, fillColor.alpha(), properties);
        }
    }

    /**
     * The loop runs again only for fill type 6. There, the property bag resolves a concrete fill,
     * and that fill is processed as non-transparent unless its type is 3. Every other type writes
     * its entries and returns; types without a case write nothing.
     */
    public final void addDrawing(DefaultProperties2 props, FillStyleBase fillStyle, boolean isTransparent) throws Exception
    {
        while (true)
        {
            switch (fillStyle.getFillType())
            {
                case 0:
                    ImageShape fillData = (ImageShape)fillStyle;
                    PictureData image = fillData.ensureListData();
                    // Picture bytes go under 4102 when isTransparent is set, and under 4110
                    // otherwise. Missing bytes add no entry.
                    if (image.contentBytes != null)
                    {
                        props.put(isTransparent ? 4102 : 4110, image.contentBytes);
                    }
                    if (!isTransparent)
                    {
                        props.addAttribute(441, Boolean.TRUE);
                        // A tiled picture is fill type 2 (texture), a stretched one 3 (picture).
                        props.addAttribute(384, fillData.getFill() instanceof TileFill ? 2 : 3);
                    }
                    if (StringUtil.hasText(image.path))
                    {
                        props.put(4104, image.path);
                    }
                    // 442 is TRUE only for a non-transparent picture whose outline flag is set.
                    props.put(442, !isTransparent && fillData.outline);
                    AffineTransform transform = fillData.getGeometry();
                    props.put(258, FontUtils.toFixed16(transform.offsetX));
                    props.put(256, FontUtils.toFixed16(transform.shearX));
                    props.put(259, FontUtils.toFixed16(transform.scaleX));
                    props.put(257, FontUtils.toFixed16(transform.scaleY));
                    if (image.getChildren().size() > 0)
                    {
                        for (GeomEntry descriptor : image.getChildren())
                        {
                            switch (descriptor.getType())
                            {
                                case 7:
                                    props.put(318, Boolean.TRUE);
                                    break;

                                case 13:
                                    props.put(317, Boolean.TRUE);
                                    break;

                                case 15:
                                    RatioRange factor = (RatioRange)descriptor;
                                    // The type 15 bounds are converted before writing: the lower
                                    // bound with centerOffset and the upper with toPercent.
                                    double lower = factor.lowerBound;
                                    double upper = factor.upperBound;
                                    lower = SignedDocument.centerOffset(lower);
                                    upper = SignedDocument.toPercent(upper);
                                    props.put(265, FontUtils.toFixed16(lower));
                                    props.put(264, FontUtils.toFixed16(upper));
                                    break;
                            }
                        }
                    }
                    Paintable fillProps = fillData.getFill();
                    StretchFillElement fill = (StretchFillElement)(fillProps instanceof StretchFillElement ? fillProps : null);
                    // Only a StretchFillElement fill adds the 446 flag and its four settings,
                    // which are truncated to ints rather than converted with toFixed16.
                    if (fill != null)
                    {
                        props.put(446, Boolean.TRUE);
                        transform = fill.getSettings();
                        props.put(401, MathUtil2.toInt(transform.offsetX));
                        props.put(402, MathUtil2.toInt(transform.shearX));
                        props.put(403, MathUtil2.toInt(transform.scaleX));
                        props.put(404, MathUtil2.toInt(transform.scaleY));
                    }
                    return;

                case 1:
                    ExtendedContext gradientStyle = (ExtendedContext)fillStyle;
                    props.put(396, 100);
                    props.put(407, ShapeTypes.buildGradientStops(gradientStyle.getStops(), shape.getDocument().getMetadata()));
                    props.put(442, gradientStyle.wrapFlag);
                    // Unlike the other colour lookups, the first gradient stop is resolved against
                    // the ElementState's result and page context rather than the document
                    // metadata.
                    Color2 firstColor = gradientStyle.firstStop().getBrush().resolveColor(state.readResult(), state.pageContext);
                    props.put(385, firstColor);
                    addOpacity(386, firstColor.alpha(), props);
                    PathGradientFill pathFill = (PathGradientFill)(gradientStyle.getShape() instanceof PathGradientFill ? gradientStyle.getShape() : null);
                    if (pathFill != null)
                    {
                        props.put(384, pathFill.getPathTypeId());
                        transform = pathFill.getFillToRect();
                        props.put(397, MathUtil2.toInt(transform.offsetX));
                        props.put(398, MathUtil2.toInt(transform.shearX));
                        props.put(400, MathUtil2.toInt(transform.scaleY));
                        props.put(399, MathUtil2.toInt(transform.scaleX));
                    }
                    LineProperties2 type = (LineProperties2)(gradientStyle.getShape() instanceof LineProperties2 ? gradientStyle.getShape() : null);
                    if (type != null)
                    {
                        // The angle is mirrored and turned by 90 degrees before normalising; for
                        // example, angle 30 gives 360 - 30 + 90 = 420 first. A normalised result
                        // of 360 is not written.
                        int scale = (int)MathUtil2.normalizeDegrees(360.0 - type.width.getAngle() + 90);
                        if (scale != 360)
                        {
                            props.put(395, FontUtils.toFixed16(scale));
                        }
                        props.put(384, type.scaled ? 7 : 10);
                    }
                    return;

                case 3:
                    props.put(443, Boolean.FALSE);
                    return;

                case 4:
                    TextStyle6 solidStyle = (TextStyle6)fillStyle;
                    props.put(384, 1);
                    props.put(385, solidStyle.getSecondary().resolveColor(shape.getDocument().getMetadata(), null));
                    props.put(387, solidStyle.getPrimary().resolveColor(shape.getDocument().getMetadata(), null));
                    return;

                case 5:
                    addFill(props, (ModelNode)fillStyle, false);
                    return;

                case 6:
                    // Without a property bag, or when the resolved fill has type 3, type 6 writes
                    // nothing.
                    if (propertyBag != null)
                    {
                        fillStyle = propertyBag.resolveParagraph(state);
                        if (fillStyle.getFillType() != 3)
                        {
                            isTransparent = false;
                            continue;
                        }
                    }
                    return;
            }
            // Reached for fill types that have no case in the switch, which add no properties.
            return;
        }
    }
}
