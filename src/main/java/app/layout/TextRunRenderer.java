/*
 * Turns a text run or a path into drawable nodes with the fill, the shape outline and the effect
 * list applied. Paints are measured against a box by swapping renderState's clip path and
 * rectangle during each render. renderRun wraps the run in a group with layers built from
 * effect-list items 5, 6, 7 and 1. renderPath hands its result to ShapePipeline. The static
 * helpers copy effect settings and can rescale their sizes from stored units by font size.
 * measureOffsets probes a '.' run to record how far the effects reach above and below the text.
 */
package app.layout;

import app.codec2.CompositeElement;
import app.codec2.GeometryTile;
import app.codec2.GraphicsObject;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.ErrorLogger;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TextRun2;
import app.codec2.ValueExpression;
import app.chart2.ByteUtil;

public final class TextRunRenderer {

    public DrawState drawState;

    public app.codec2.TextMeasurer font;
    public ShapeStyle2 shape;
    public FillStyleBase fill;
    public ItemNodeList effectList;
    public TokenMarker context;
    public ElementState renderState;
    public app.codec2.BoundsCalculator geometryCache;
    public boolean skipEffects;
    /**
     * NaN until measureOffsets runs. After that, both hold a reach measured as a fraction of the
     * font's full height.
     */
    public double offsetX = Double.NaN;
    public double offsetY = Double.NaN;

    public TextRunRenderer(
            app.codec2.TextMeasurer font,
            ShapeStyle2 someStyle7,
            FillStyleBase brushDef,
            ItemNodeList someEffectStyle,
            DrawState drawState,
            TokenMarker context,
            ElementState someElementRenderStateTODO,
            boolean skipEffects) {
        this.font = font;
        this.shape = someStyle7;
        this.fill = brushDef;
        this.effectList = someEffectStyle;
        this.renderState = someElementRenderStateTODO;
        this.drawState = drawState;
        this.context = context;
        this.skipEffects = skipEffects;
    }

    public final app.codec2.BoundsCalculator getGeometryCache() {
        if (geometryCache == null) {
            geometryCache = new app.codec2.BoundsCalculator();
        }
        return geometryCache;
    }

    /**
     * Works on the copy returned by copy() and calls refresh on each of its transforms that is
     * Refreshable. The argument is not the object modified here.
     */
    public static FillTransform finishAll(FillTransform effectList) {

        FillTransform clone = effectList.copy();

        for (LayoutNode8 layoutTransform : clone.getTransforms()) {
            Refreshable r = Refreshable.class.isInstance(layoutTransform) ? (Refreshable) layoutTransform : null;
            if (r != null) {
                r.refresh();
            }
        }

        return clone;
    }

    /**
     * A NaN bandWidth counts as 0, and a NaN paintHeight falls back to the run width decoded from
     * sizeBits. The box x is the run's x minus bandWidth, so x 100 with bandWidth 5 starts at 95.
     * The box top is the baseline y minus the ascent, its width is paintHeight and its height is
     * the font's full height. A null paint gives null.
     */
    public final app.codec2.GraphicsObject measureText(app.codec2.TextRun2 text, FillStyleBase paint, float bandWidth, float paintHeight) throws Exception {
        if (paint == null) {
            return null;
        }

        if (Float.isNaN(bandWidth)) {
            bandWidth = 0;
        }

        if (Float.isNaN(paintHeight)) {
            paintHeight = Float.intBitsToFloat((int) text.sizeBits);
        }

        return this.measureWith(paint, new app.codec2.FloatRect(
                Float.intBitsToFloat((int) text.positionBits) - bandWidth,
                app.codec2.FontUtils.getY(text.positionBits) - text.font.getAscent(),
                paintHeight,
                text.font.getFullHeight()));
    }


    public final app.codec2.GraphicsObject measureWith(FillStyleBase paint, app.codec2.FloatRect rectangle) throws Exception {
        // The rectangle and its path replace renderState's layout box and buffer only while the
        // paint renders. The finally block restores them even when render throws, so nested calls
        // unwind in order.
        ElementState previous = this.renderState;

        app.codec2.Bitmap2 path = app.codec2.Bitmap2.fromRect(rectangle);

        app.codec2.Bitmap2 previousCanvasClip = previous.layoutBox;
        app.codec2.FloatRect previousRect = previous.buffer;

        try {
            previous.layoutBox = path;
            previous.buffer = rectangle;
            return paint.render(previous);
        } finally {
            previous.layoutBox = previousCanvasClip;
            previous.buffer = previousRect;
        }
    }

    public final app.codec2.GraphicsObject measureRun(app.codec2.Bitmap2 path, FillStyleBase paint) throws Exception {
        if (paint == null) {
            return null;
        }

        // The path's bounds from the geometry cache are passed through a unit scale matrix before
        // being measured.
        app.codec2.FloatRect rectangle = getGeometryCache().calculate(path);

        app.codec2.Matrix2 infinite = new Matrix2();
        infinite.scale(1, 1, 1);

        rectangle = infinite.mapRect(rectangle);

        app.codec2.GraphicsObject paintA = measureWith(paint, rectangle);

        return paintA;
    }

    /**
     * Every field is kept except the two colors. The transform is not a constructor argument, so
     * it is copied afterwards.
     */
    public static app.codec2.TextRun2 withColors(app.codec2.TextRun2 original, app.codec2.Color2 fillColor, app.codec2.Color2 borderColor) {
        app.codec2.TextRun2 modified = new app.codec2.TextRun2(
                original.font,
                fillColor,
                borderColor,
                original.positionBits,
                original.text,
                original.sizeBits,
                original.spacing,
                original.complex);
        modified.transform = original.transform;
        return modified;
    }

    /**
     * Lays glyph outlines left to right, starting from the run's x and baseline y. Spaces only
     * advance the pen. Characters with no glyph, or whose duplicate is null, are skipped without
     * advancing. Each glyph is moved to the pen position, then skewed for synthetic italic, then
     * given the run transform last when useFontPositioning is set.
     */
    public static app.codec2.Brush buildGlyphs(
            app.codec2.TextRun2 text,
            app.codec2.ByteSource borderEffect,
            app.codec2.GraphicsObject paintEffect,
            ErrorLogger formatHints,
            boolean useFontPositioning) throws Exception {

        app.codec2.Brush drawable = new Brush();

        CharacterMapper font = new CharacterMapper(text.font,  text.text, false, false, formatHints);

        float width = Float.intBitsToFloat((int)text.positionBits);
        float capHeight = app.codec2.FontUtils.getY(text.positionBits);

        for (int i = 0; i < text.text.length(); i++) {
            char charCode = text.text.charAt(i);

            if (charCode == ' ') {
                width += text.font.getGlyphAdvance(charCode);
                continue;
            }

            app.codec2.Bitmap2 glyphPath = font.glyphs.getGlyph((charCode));
            if (glyphPath == null) {
                continue;
            }

            Bitmap2 clone = glyphPath.duplicate();
            if (clone == null) {
                continue;
            }

            Matrix2 pos = new Matrix2();
            pos.moveBy(width, capHeight);

            clone.applyMatrix(pos);

            clone.stroke = borderEffect;
            clone.fill = paintEffect;

            if (text.font.isSyntheticItalic()) {
                clone.applyMatrix(text.getSkewMatrix());
            }

            if (text.font.isSyntheticBold()) {

                // The synthetic bold stroke width is 0.005 × font size, so size 20 gives 0.1. The
                // glyph's own stroke is replaced by a paint-colored stroke of that width.
                float cheapRadiusWithOcd = 0.005f * text.font.fontSize;

                Bitmap2 shadowClone = clone;
                shadowClone.stroke = new app.codec2.ByteSource(paintEffect, cheapRadiusWithOcd);

                if (borderEffect != null) {
                    // With a border, a derived copy gets a stroke of 2 × (border width + radius).
                    // It is added before the glyph, so it comes first in the brush.
                    shadowClone = clone.derive(true);
                    shadowClone.stroke = new app.codec2.ByteSource(borderEffect.graphics, 2 * (borderEffect.width + cheapRadiusWithOcd));

                    if (useFontPositioning && text.transform != null) {
                        shadowClone.applyMatrix(text.transform);
                    }
                    drawable.addChild(shadowClone);
                }
            }

            if (useFontPositioning && text.transform != null) {
                clone.applyMatrix(text.transform);
            }

            drawable.addChild(clone);

            width += text.font.getGlyphAdvance(charCode);
        }


        return drawable;
    }

    public final void measureOffsets() throws Exception {
        // The probe is a '.' at packed position 0 in black. Effects are rendered over it and the
        // two bounds are compared. For example, if the effects reach 2 above the text at a full
        // height of 20, offsetX becomes 0.1. A reach that is not positive gives 0.
        app.codec2.TextRun2 longtestRun = new TextRun2(font, new ValueExpression(Color2.Black), 0L, ".");

        app.codec2.PathNode run = this.renderRun(longtestRun, Float.NaN, Float.NaN);

        FloatRect srcRect = getGeometryCache().calculate(longtestRun);
        FloatRect rect = getGeometryCache().calculate(run);

        double top = srcRect.y - rect.y;
        double bot = rect.bottom() - srcRect.bottom();

        this.offsetX = top > 0 ? top / font.getFullHeight() : 0;
        this.offsetY = bot > 0 ? bot / font.getFullHeight() : 0;
    }

    /**
     * Null when there is no shape, no drawing, a fill type of 3, or a zero primary value.
     * Otherwise the stroke is built with property 9 temporarily set to an outline probe color,
     * then the original drawing is put back.
     */
    public final app.codec2.ByteSource measureHighlight() throws Exception {
        if (this.shape == null) {
            return null;
        }

        if (this.shape.getDrawing() == null || this.shape.getDrawing().getFillType() == 3) {
            return null;
        }

        if (app.codec2.MathUtil2.isZero(this.shape.getPrimaryValue())) {
            return null;
        }

        FillStyleBase baseFill = this.shape.getDrawing();
        this.shape.setProp(9,new ModelNode(FillTransform.fromColor(Color2.OutlineProbe)));
        app.codec2.ByteSource result = this.shape.buildStroke(this.renderState, true);

        this.shape.setProp(9, baseFill);

        return result;
    }

    /**
     * Returns a copy, or null for null input. For fill type 5, the copy's model is replaced by a
     * refreshed copy through finishAll.
     */
    public static FillStyleBase normalizeRun(FillStyleBase drawing) {
        FillStyleBase drawing0 = drawing != null ? drawing.copy() : null;
        if (drawing != null && drawing0.getFillType() == 5) {
            ModelNode modelNode = (ModelNode) drawing0;
            modelNode.model = finishAll(modelNode.getModel());
        }
        return drawing0;
    }

    /**
     * When scaled, the primary value is divided by 12700, so 25400 becomes 2. The drawing is
     * always normalized through normalizeRun.
     */
    public static ShapeStyle2 scaleShape(ShapeStyle2 result, boolean scaled) {
        ShapeStyle2 shape = result != null ? result.copy() : null;
        if (result != null) {
            if(scaled) {
                shape.setPrimaryValue(shape.getPrimaryValue() / 12700.0);
            }
            shape.setProp(9, normalizeRun(shape.getDrawing()));
        }
        return shape;
    }

    /**
     * Null for a missing shadow or a zero weight. A scaled weight is weight / 12700 / 24 ×
     * pickSize(fontSize)^0.7, so 304800 gives 1 × size^0.7. Unscaled, the original weight is kept.
     * dirty records whether scaling was applied.
     */
    public static CloneableEffect scaleShadow(CloneableEffect shadow, app.codec2.TextMeasurer font, boolean applyScale) {
        if (shadow == null || MathUtil2.isZero(shadow.weight)) {
            return null;
        }
        CloneableEffect shadowStyle = (CloneableEffect) shadow.copy();
        shadowStyle.dirty = applyScale;
        shadowStyle.shadowFormat = finishAll(shadowStyle.shadowFormat);
        float imaginaryFontHeightForAccurateAppearance = EffectRenderer.pickSize(font.fontSize);

        double imaginaryBorderWidth = applyScale
                ? (shadowStyle.weight / 12700.0) / 24 * Math.pow(imaginaryFontHeightForAccurateAppearance, 0.7)
                : shadow.weight;

        shadowStyle.weight = imaginaryBorderWidth;

        return shadowStyle;
    }

    /**
     * A missing or default line gives null. Scaled length is offset2 / 12700 / 20 × fontSize^0.7,
     * e.g. 254000 at size 10 gives 1 × 5.01. Scaled width uses originX the same way, but with the
     * picked size.
     */
    public static ComparableValue scaleLine(GraphicState line, app.codec2.TextMeasurer font, boolean applyScale) {
        if (line == null || line.isIdentity()) {
            return null;
        }

        FillTransform modelBrush = finishAll(line.pattern);

        double dashLength = (line.offset2 / 12700.0) / 20;

        double applicableDashLength = Math.pow(font.fontSize, 0.7) * dashLength;

        float imaginaryFontHeightForAccurateAppearance = EffectRenderer.pickSize(font.fontSize);

        double imaginaryDashLength = (line.originX / 12700.0) / 20;

        double imaginaryBorderWidth = Math.pow(imaginaryFontHeightForAccurateAppearance, 0.7) * imaginaryDashLength;

        // without scale factors the line is emitted as a plain shape style
        if (MathUtil2.isZero(line.scaleX) && MathUtil2.isZero(line.scaleY)) {
            ShapeStyle3 curveStyle = new ShapeStyle3();
            curveStyle.dirty = applyScale;
            curveStyle.border = modelBrush;
            // This plain style's height is half the scaled length, so 5.01 from the example above
            // becomes about 2.5.
            curveStyle.height = applyScale ? applicableDashLength / 2.0 : line.offset2;
            curveStyle.margin = line.offset;
            curveStyle.width = applyScale ? imaginaryBorderWidth : line.originX;
            return curveStyle;
        }

        // With scale factors present, a copy of the line keeps its own type and only the length,
        // width, pattern and dirty flag are replaced.
        GraphicState lineStyle = (GraphicState) line.copy();

        lineStyle.dirty = applyScale;
        lineStyle.pattern = modelBrush;
        lineStyle.offset2 = applyScale ? applicableDashLength : line.offset2;
        lineStyle.originX = applyScale ? imaginaryBorderWidth : line.originX;
        return lineStyle;
    }

    /**
     * Null for a missing or default border, and an untouched copy when not scaling. When scaling,
     * offsetY becomes offsetY / 12700 × 0.06 × fontSize, so 127000 at size 12 gives 7.2. offsetX
     * is divided by 12700, and zoom grows by descent / full height.
     */
    public static ShapeTransform scaleBorder(ShapeTransform border, app.codec2.TextMeasurer font, boolean applyScale) {

        if (border == null || border.isDefault()) {
            return null;
        }

        ShapeTransform shapeTransform = (ShapeTransform) border.copy();

        if (!applyScale) {
            return shapeTransform;
        }

        shapeTransform.dirty = true;

        shapeTransform.offsetY = ((shapeTransform.offsetY / 12700.0 * 0.06) * font.fontSize);
        shapeTransform.offsetX = shapeTransform.offsetX / 12700.0;
        shapeTransform.zoom += font.getDescent() / font.getFullHeight();

        return shapeTransform;
    }

    public final app.codec2.PathNode renderRun(app.codec2.TextRun2 srcrun, float bandWidth, float expectedWidth) throws Exception {
        app.codec2.TextRun2 run = srcrun;

        // These checks each return the source run unchanged: an openType font (which is logged),
        // skipEffects set, whitespace-only text, options depth 1, or no draw state.
        if (this.font.font.openType) {
            ((SheetContext2) context).getDefaultFormat().log(1, 12, "Effects applied to CFF font text are not supported.");
            return srcrun;
        }

        if (skipEffects) {
            return srcrun;
        }


        if (!StringUtil.isNotEmpty(StringUtils2.trimWhitespace(srcrun.text))) {
            return srcrun;
        }

        if(((SheetContext2)context).getOptions().depth == 1)
        {
            return srcrun;
        }

        if (ChartXmlWriter.areEqual(drawState, null)) {
            return srcrun;
        }

        app.codec2.GraphicsObject paint = this.measureText(srcrun, fill, bandWidth, expectedWidth);
        app.codec2.ByteSource border = this.measureHighlight();
        if (border != null) {
            border.graphics = this.measureText(srcrun, shape.getDrawing(), bandWidth, expectedWidth);
        }

        // run still refers to srcrun here, so a paint that is clipped with no border empties the
        // caller's run itself: width 0 and no text.
        if(paint != null && paint.isClipped() && border == null)
        {
            run.sizeBits = 0L;
            run.text = "";
            return run;
        }

        // The fill color is the run's own color without a paint, the solid value for a flags-0
        // paint, and transparent otherwise. In the flags-0 case, srcrun's fill color is
        // overwritten as well.
        app.codec2.Color2 fillColor = paint == null ? run.fillColor : paint.flags == 0 ? ((app.codec2.ValueExpression)paint).value : Color2.Transparent ;
        if (paint == null) {
            paint = new ValueExpression(run.fillColor);
        } else if (paint.flags == 0) {
            run.fillColor = fillColor;
        }

        // The glyph path is needed for a non-solid paint, a border, or effect item 1. A simple run
        // whose color changed gets a recolored copy with a transparent outline instead.
        boolean useComplexRun = paint.flags != 0 || border != null || this.effectList.getItem(1) != null;
        if(!useComplexRun && !Color2.sameColor(fillColor, run.fillColor)){
            run = withColors(run, fillColor, Color2.Transparent);
        }

        // A simple run with an empty effect list needs no group and is returned directly.
        if (!useComplexRun && !(this.effectList.getCount() != 0)) {
            return run;
        }

        app.codec2.Brush outlineRenderer = null;
        // Item 6 uses the first rotated color and originX as its width. Its transform is
        // multiplied by the rotated transform of the run box: origin point, width decoded from
        // sizeBits, and the font's full height.
        GraphicState outline = (GraphicState) this.effectList.getItem(6);
        if (outline != null) {
            EffectRenderer styles = ((SheetContext2) context).getStyleCache();
            Marker8 formulaEngine = ((SheetContext2) context).getFormulaEngine();

            RotatedShapeTransform rotJoe = new RotatedShapeTransform(outline, formulaEngine);
            outlineRenderer = styles.buildEffect(srcrun, rotJoe.colors.get(0), (float) outline.originX, 6);
            app.codec2.FloatRect pathBb = new FloatRect(srcrun.getOriginPoint(),
                    ByteUtil.makeSize(Float.intBitsToFloat((int) srcrun.sizeBits), srcrun.font.getFullHeight()));
            outlineRenderer.transform.multiply(rotJoe.applyTransform(pathBb), 1);
        }

        app.codec2.Brush shadowRenderer = null;
        CloneableEffect shadow = (CloneableEffect) this.effectList.getItem(5);
        if (shadow != null) {
            EffectRenderer styles = ((SheetContext2) context).getStyleCache();
            Marker8 formulaEngine = ((SheetContext2) context).getFormulaEngine();


            // The shadow color is resolved through the formula engine, and its width is the shadow
            // weight.
            Color2 materialShadow = shadow.shadowFormat.applyTransforms(formulaEngine, null);
            shadowRenderer = styles.buildEffect(srcrun, materialShadow, (float) shadow.weight, 5);
        }


        // Children are added in this order: shadow, item-6 layer, glyphs, item-1 layer, then the
        // run last. The item-7 result is inserted at index 0, ahead of all of them.
        app.codec2.CompositeElement result = new app.codec2.GroupNode(131072);

        if (shadowRenderer != null) {
            result.addChild(shadowRenderer);
        }

        if (outlineRenderer != null) {
            result.addChild(outlineRenderer);
        }

        if(useComplexRun) {
            result.addChild(buildGlyphs(srcrun, border, paint, ((SheetContext2) context).getDefaultFormat(), true));
            // The glyph shapes now carry the paint and border. The run is kept but made fully
            // transparent, so it holds its place without painting.
            run = withColors(srcrun, Color2.Transparent, Color2.Transparent);
        }

        ShapeTransform border3D = (ShapeTransform) effectList.getItem(7);
        app.codec2.Brush applied = null;
        if (border3D != null) {
            app.codec2.Brush layer1 = new app.codec2.Brush();
            layer1.addChild(result);

            // The run copy added last is the one whose bounds size the local render context for
            // item 7.
            if(useComplexRun) {
                layer1.addChild(new TextRun2(srcrun.font, Color2.Transparent, Color2.Transparent, srcrun.positionBits, srcrun.text, srcrun.spacing));
            } else {
                layer1.addChild(new TextRun2(srcrun.font, srcrun.fillColor, srcrun.outlineColor, srcrun.positionBits, srcrun.text, srcrun.spacing));
            }
            app.codec2.FloatRect bounds = getGeometryCache().calculate(layer1.getChild(layer1.childCount() - 1));

            RenderContext localContext = new RenderContext(context, bounds, 1, null, false);
            ReflectionRenderer reflectionMachine = new ReflectionRenderer(border3D, localContext);

            // The item-7 result is shifted down by twice the descent. A transform is created first
            // if it has none.
            float bottomShift = (-srcrun.font.getDescent() * 2.0f);

            applied = reflectionMachine.applyEffects(layer1);
            if(applied != null){
                if(applied.transform == null){
                    applied.transform = new Matrix2();
                }
                applied.transform.translate(0, bottomShift, 1);
            }

        }

        if (applied != null) {
            result.insertChild(0, applied);
        }

        ShapeStyle3 borderStyle = (ShapeStyle3) this.effectList.getItem(1);
        app.codec2.CompositeElement tintedFilledRenderer = null;

        if (borderStyle != null) {
            RotatedShift borderJoe = new RotatedShift(borderStyle, ((SheetContext2) context).getFormulaEngine());

            EffectRenderer styles = ((SheetContext2) context).getStyleCache();
            Marker8 formulaEngine = ((SheetContext2) context).getFormulaEngine();
            app.codec2.CompositeElement borderRenderer = styles.buildEffect(srcrun, borderStyle.border.applyTransforms(formulaEngine, null), (float) borderStyle.width, 1);
            app.codec2.CompositeElement filledRenderer = buildGlyphs(srcrun, null,
                    new app.codec2.ValueExpression(
                            Color2.Black), ((SheetContext2) context).getDefaultFormat(), false);
            borderRenderer.childCount();
            filledRenderer.childCount();

            tintedFilledRenderer = new Brush();

            // Each child of the item-1 layer is clipped by the glyph at the same index, or left
            // unclipped if that glyph is not a Bitmap2. Its packed position is shifted by the
            // style's translation, and it takes the run's transform.
            for (int i = 0; i < borderRenderer.childCount(); i++) {
                app.codec2.Brush layer2 = new app.codec2.Brush();

                app.codec2.PathNode filledChild = filledRenderer.getChild(i);
                layer2.clip = app.codec2.Bitmap2.class.isInstance(filledChild) ? (app.codec2.Bitmap2) filledChild : null;

                app.codec2.GeometryTile child = (app.codec2.GeometryTile) borderRenderer.getChild(i);
                child.tileX = app.codec2.FontUtils.packPoint(
                        Float.intBitsToFloat((int) child.tileX) + (float) borderJoe.getTranslateX(0),
                        app.codec2.FontUtils.getY(child.tileX) + (float) borderJoe.getTranslateY(0));

                layer2.addChild(child);

                if(srcrun.transform != null) {
                    layer2.transform = srcrun.transform;
                }

                tintedFilledRenderer.addChild(layer2);
            }

        }

        if (tintedFilledRenderer != null) {
            result.addChild(tintedFilledRenderer);
        }

        result.addChild(run);

        return result;
    }

    /**
     * skipEffects returns the path unchanged. With an outline, a widened path replaces the
     * original, and that path is filled with the outline's paint. Fill and shape paints are then
     * measured over the target's bounds. Only unclipped results become the target's fill and
     * stroke. The target is wrapped in a group and passed through ShapePipeline with the effect
     * list.
     */
    public final app.codec2.PathNode renderPath(app.codec2.Bitmap2 path) throws Exception {
        if (skipEffects) {
            return path;
        }

        app.codec2.ByteSource outline = path.stroke;
        app.codec2.Bitmap2 target;
        if (outline == null) {
            target = path;
        } else {
            // the outline is widened into a path of its own (both sides of each segment, as
            // PathOffsetter.offsetContour strokes thin outlines)
            app.codec2.LineStroker widener = new app.codec2.LineStroker(outline.width);
            path.accept(widener);
            target = widener.workBuffer;
        }

        app.codec2.ByteSource currentOutline = path.stroke;
        if (currentOutline != null) {
            app.codec2.GraphicsObject outlinePaint = currentOutline.graphics;
            if (outlinePaint != null) {
                target.fill = outlinePaint;
            }
        }

        app.codec2.GraphicsObject paint = measureRun(target, fill);
        app.codec2.ByteSource border = measureHighlight();
        if (border != null) {
            border.graphics = measureRun(target, shape.getDrawing());
        }

        if (paint != null && !paint.isClipped()) {
            target.fill = paint;
        }

        if (border != null) {
            app.codec2.GraphicsObject borderPaint = border.graphics;
            if (borderPaint != null && !borderPaint.isClipped()) {
                target.stroke = border;
            }
        }

        app.codec2.Brush group = new app.codec2.Brush();
        group.addChild(target);
        return (app.codec2.Brush) ShapePipeline.render(effectList, group, context, 1, null, false);
    }

}
