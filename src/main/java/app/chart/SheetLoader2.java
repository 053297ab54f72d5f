/*
 * Turns a cell text's fill and line formats into drawing state. create builds an instance, sets
 * outputStyle from the fill type (solid colour, gradient, picture or pattern), and sets pageLayout
 * from the line format. copyColorStops converts gradient points into colour stops for either
 * target kind, resolving colours against settings. create returns null when text is null.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.io2.MemoryStream;
import app.layout.model.RasterImage;
import drawing.brush.Transform;

public class SheetLoader2 {


    /**
     * The workbook that point colours are resolved against in copyColorStops.
     */
    public Workbook settings;
    public ViewElement workbook;
    public LineMetrics pageLayout;
    public LazyState outputStyle;

    /**
     * hidden and wrapped copy the enabled flag of the shape's anchor settings (as
     * FillFormat.resetDirty reads the chart shape's), and closed is always true.
     */
    public SheetLoader2(ViewElement workbook, Workbook settings) {
        this.workbook = workbook;
        this.settings = settings;
        this.outputStyle = new LazyState(null);
        this.outputStyle.hidden = workbook.document.drawContext.getSettings().enabled;
        this.outputStyle.closed = true;
        this.pageLayout = new LineMetrics(null);
        this.pageLayout.wrapped = workbook.document.drawContext.getSettings().enabled;
    }
    public static SheetLoader2 create(CellTextFormat text, Workbook settings, ViewElement workbook) throws Exception {
        if(text == null) {
            return null;
        }
        else {
            SheetLoader2 style = new SheetLoader2(workbook, settings);
            FillFormat3 fill = text.ensureFormatRef().getFill().getFillData();
            // level records the fill type; cachedInfo starts as the fill builder from getInfo and
            // is cleared for types 0 and 2.
            style.outputStyle.level = fill.getFillType();
            FillBuilder info = style.outputStyle.getInfo();
            style.outputStyle.cachedInfo = info;
            // Types 0 and 1 and any unknown type mark the style dirty, while types 2 to 5 fill in
            // concrete paint and clear dirty, except for a picture that cannot be used.
            switch(fill.getFillType()) {
                case 0:
                    style.outputStyle.dirty = true;
                    style.outputStyle.cachedInfo = null;
                    break;
                case 1:
                default:
                    style.outputStyle.dirty = true;
                    break;
                case 2:
                    style.outputStyle.dirty = false;
                    // A solid fill stores its paint in buffer, with transparency applied.
                    style.outputStyle.buffer = ElementConverter.applyTransparency(fill.getSolidFill().getTransparency(), fill.getSolidFill().getPaint());
                    style.outputStyle.cachedInfo = null;
                    break;
                case 3:
                    style.outputStyle.dirty = false;
                    // A gradient sets fillType 0 on the builder and copies its stops into the
                    // builder's gradient.
                    info.fillType = 0;
                    style.copyColorStops(fill, info.getGradient());
                    break;
                case 4:
                    // Without picture bytes the case falls through to dirty = true.
                    if(fill.getPictureFill().getBytes() != null) {
                        try {
                            style.outputStyle.dirty = false;
                            info.fillType = 1;
                            // Fill type 1 and the picture are set before decoding. If decode
                            // throws, they stay set, but dirty falls back to true.
                            ElementConverter.setPictureFill(fill.getPictureFill(), info.getPicture());
                            byte[] bytes = fill.getPictureFill().getBytes();
                            // If the bytes read back as null at this point, the case ends with
                            // dirty still false.
                            if(bytes == null) {
                                break;
                            }

                            // The decoded image is not kept; source receives the bytes only when
                            // decode returns.
                            RasterImage.decode(new MemoryStream(bytes, true));
                            info.getPicture().source = bytes;
                            break;
                        } catch (Exception e) {
                        }
                    }

                    style.outputStyle.dirty = true;
                    break;
                case 5:
                    style.outputStyle.dirty = false;
                    info.fillType = 2;
                    GradientInfo gradientInfo = fill.getPatternFill();
                    Color2 fore = gradientInfo.getForeColor();
                    Color2 back = gradientInfo.getBackColor();
                    int pattern = MathUtil.toInt(fill.getPatternType());
                    info.fillType = 2;
                    // A pattern fill becomes fillType 2 with a Transform built from the pattern
                    // number and the fore and back colours.
                    info.hatch = new Transform(pattern, fore, back);
            }

            CellFormat3 format = text.ensureFormatRef().getLine();
            // Line details are copied only when the line format is default and its fill type is
            // neither 0 nor 1; locked records the opposite of that condition.
            boolean enabled = !format.hasDefaultFormat() || format.getFillType() == 1 || format.getFillType() == 0;
            style.pageLayout.locked = enabled;
            if(!enabled) {
                style.pageLayout.depth = format.getFillType();
                style.pageLayout.limit = MathUtil.toLimitValue(format.getVerticalAlignment());
                style.pageLayout.offsetX = format.getLineWeight();
                style.pageLayout.offsetY = format.getLineStyle();
                style.pageLayout.index = format.getWrapMode();
                // The width is computed by Calculations.scaleAddPlus from the point size,
                // MathUtil.getDpi(), 72 and 0.5, then truncated to int.
                style.pageLayout.scale = (int) Calculations.scaleAddPlus(format.getSizePoints(), MathUtil.getDpi(), 72.0D, 0.5D);
                // A width that truncates to 0 is raised to 1, so scale is at least 1.
                if(style.pageLayout.scale < 1.0F) {
                    style.pageLayout.scale = 1.0F;
                }

                style.pageLayout.options = ElementConverter.applyTransparency(format.getTransparency(), format.getColor());
                if(format.getGradientFill() != null) {
                    // The stop target is created on first need and reused after that.
                    if(style.pageLayout.buffer == null) {
                        style.pageLayout.buffer = new ShapeBuilder2();
                    }

                    style.copyColorStops(format, style.pageLayout.buffer);
                }
            }

            return style;
        }
    }

    public final void copyColorStops(FillFormat3 fill, ShapeBuilder2 target) {
        // A missing gradient leaves target untouched.
        if(fill.getGradientFill() == null) {
            return;
        }

        GradientFill gradient = fill.getGradientFill();
        // enabled copies the gradient's visible flag.
        target.enabled = gradient.visible;
        target.angle = gradient.getAngleDegrees();
        target.mode = MathUtil.toGradientMode(gradient.getOrientation());
        target.shapeKind = MathUtil.toShapeKind(gradient.getPresetIndex());

        // Stops are appended in point order and never cleared, so two calls on the same target
        // duplicate them.
        for( int i = 0; i < gradient.points.getCount(); ++i ) {
            TimeValue point = gradient.points.getItem( i );
            Color2 color = point.color.toColor( this.settings, null );
            // The opacity percentage becomes an alpha value using integer division, for example 50
            // gives 127.
            Color2 c2 = Color2.withAlpha( point.getOpacity() * 255 / 100, color );
            PlacementList stops = target.stops;
            // The point's getSeconds value becomes the stop offset as a float.
            float position = ( float ) point.getSeconds();
            Placement stop = new Placement();
            stop.anchor = c2;
            stop.offset = position;
            ByteUtil.addItem( stops.entries, stop );
        }
    }

    /**
     * The same copy for a shape fill's gradient (the fill builder's gradient), as the element
     * converter fills an element's gradient.
     */
    public final void copyColorStops(FillFormat3 fill, ShapeGeometry target) {
        if(fill.getGradientFill() == null) {
            return;
        }

        GradientFill gradient = fill.getGradientFill();
        // Unlike the other overload, this one sets no enabled flag.
        target.angle = gradient.getAngleDegrees();
        target.pathMode = MathUtil.toGradientMode(gradient.getOrientation());
        target.geometryType = MathUtil.toShapeKind(gradient.getPresetIndex());

        for( int i = 0; i < gradient.points.getCount(); ++i ) {
            TimeValue point = gradient.points.getItem( i );
            Color2 color = point.color.toColor( this.settings, null );
            Color2 c2 = Color2.withAlpha( point.getOpacity() * 255 / 100, color );
            ScaleRef stop = new ScaleRef();
            stop.scale = c2;
            stop.offset = ( float ) point.getSeconds();
            // Stops are appended to padding.items in point order, without clearing earlier ones.
            ByteUtil.add( target.padding.items, stop );
        }
    }
}
