/*
 * Paints shapes, pictures and text onto a raster image through the drawing context inherited from
 * BaseRenderer. The constructor records the raster's pixel size, derives scaled sizes against a
 * 576-unit base and calls applyMatrix. applyMatrix then composes the caller's matrix with that
 * scale and with an origin shift captured on its first call only. renderPath fills and strokes
 * shape outlines. drawText splits text into runs, and drawRun builds each run's glyph path before
 * choosing among effect, shadow, direct-string and plain-fill drawing. drawRun keeps the final
 * brush, the outline pen and the glyph path for the whole run and releases all three before it
 * returns.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.TextureBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import font.tables2.CmapEntry;
import app.graphics.Matrix2;
import globalization.TextElementEnumerator;
import app.util.CharClassifier;
import app.media.chunks.ImageHelper;
import app.media.chunks.MatrixConverter;
import app.wmf.math.ValueConverter;
import app.encoding.TextBuilder;
import app.text.Callback;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.helpers.Calculations;
import com.aspose.slides.exceptions.InvalidOperationException;

public final class TextPainter extends BaseRenderer {

    /**
     * Pixel width of the raster, read once in the constructor; rawHeight holds the pixel height.
     */
    public final float rawWidth;
    public final float rawHeight;
    /**
     * Raster pixels per 576 units of the requested size, times 576; scaledWidth / 576 is the
     * horizontal surface scale used throughout.
     */
    public final float scaledWidth;
    public final float scaledHeight;
    /**
     * Copy of the last matrix given to applyMatrix; getBaseMatrix hands it out.
     */
    public Matrix2 transform;
    /**
     * Latched true by the first applyMatrix call, so originX and originY keep the translation seen
     * on that call.
     */
    public boolean originSet;
    public float originX;
    public float originY;

    public TextPainter(RasterImage raster, float width, float height) {
        super(raster);
        rawWidth = raster.getWidth();
        rawHeight = raster.getHeight();
        // Example: a 1152-pixel raster with width 576 gives scaledWidth 1152, so scaledWidth / 576
        // is a scale of 2.
        scaledWidth = raster.getWidth() * 576.0F / width;
        scaledHeight = raster.getHeight() * 576.0F / height;
        // Runs before any drawing so the origin shift is captured from an identity matrix combined
        // with the surface scale.
        applyMatrix(new Matrix2());
    }

    @Override
    public RectangleF getBounds() {
        return context.getClipBounds();
    }

    @Override
    public float getWidth() {
        return scaledWidth;
    }

    @Override
    public float getHeight() {
        return scaledHeight;
    }

    @Override
    public void applyMatrix(Matrix2 matrix) {
        // The matrix is copied for storage and again for the context, so the stored transform and
        // the context do not share one instance.
        transform = matrix.copy();
        context.setMatrix(MatrixConverter.toAffineMatrix(matrix.copy()));
        context.rotate(-0f, 1);
        // After this call the context maps 576-unit coordinates onto raster pixels; getWidth and
        // getHeight report these scaled sizes.
        context.setScaleWithMode(scaledWidth / 576f, scaledHeight / 576f, 1);
        context.rotate(0f, 1);
        // Elements 4 and 5 are the translation part of the affine matrix; only the first call
        // records them.
        if (!originSet) {
            originX = context.getMatrix().getElements()[4] - 0f;
            originY = context.getMatrix().getElements()[5] - 0f;
            originSet = true;
        }
        // Every later matrix is shifted by the origin from the first call, so that origin maps to
        // (0, 0) again.
        context.translateWithOrder(-originX, -originY, 1);
        resetOffset();
    }

    @Override
    public void drawClipped(ImageData2 source, RectangleF srcRect, RectangleF destRect,
                            Item viewState) {
        // The source must be an ImageFile; any other type makes this cast throw.
        BaseImage image = ((ImageFile) source).getHeader();
        try {
            context.drawImageRectPair(image, srcRect.copy(), destRect.copy(), 2);
        } finally {
            // The header image is disposed even when drawing throws.
            if (image != null) image.dispose();
        }
    }

    @Override
    public void renderPath(GraphicsPath path, MathShape shape, EffectList effect) {
        Transformable gradientBrush = null;
        Pen edgePen = null;
        try {
            // Mode 0 means no fill, and the fill step is skipped.
            if (effect != null && effect.getMode() != 0) {
                // A loaded picture whose image transforms are empty or placeholders (as BaseShape
                // tests a picture fill before handing it to the canvas).
                boolean placeholderFill = effect.fill != null && effect.getPicture() != null
                        && PictureImpl.isEmptyOrPlaceholder(
                                ((PictureFormat) effect.fill.getTextBody()).getTextFrame());
                // In mode 4, such a picture stretched over the frame (wrap mode 1) is painted with
                // the picture instead of a brush.
                if (effect.getMode() != 4 || effect.wrapMode != 1 || !placeholderFill) {
                    // The paint is built from the effect and the path, and this renderer is passed
                    // along as well.
                    gradientBrush = new FillFactory(effect, path, this).createGradientPaint();
                    // A tiled picture (wrap mode 0) keeps its tile size under the surface scale.
                    if (ObjectConverter.isInstanceOfType(gradientBrush, TextureBrush.class)
                            && effect.wrapMode == 0) {
                        // Elements 0 and 3 are the horizontal and vertical scale of the current
                        // matrix.
                        float scaleX = context.getMatrix().getElements()[0];
                        float scaleY = context.getMatrix().getElements()[3];
                        // The zero test keeps 1 / scale from becoming infinite; with a scale of 2
                        // the brush is shifted by 0.5 on that axis.
                        if (scaleX != 0.0 && scaleY != 0.0)
                            ((TextureBrush) gradientBrush).translateTransform(1.0f / scaleX, 1.0f / scaleY);
                    }
                    context.fillWithPen(gradientBrush, path);
                } else {
                    // The picture is drawn from its frame into its image frame instead of being
                    // painted through a brush.
                    context.drawImageRectPair(effect.getPicture(), effect.frame.copy(), effect.imageFrame.copy(), 2);
                }
            }
            if (shape != null && shape.hasLine()) {
                edgePen = shape.createRenderer();
                // Both end types at 0 means the line has no end decorations.
                boolean noEdges = shape.getTopType() == 0 && shape.getBottomType() == 0;
                // With no decorations, or when hasAlphaPixels reports true for the path, the whole
                // path is stroked at once and drawEdges is skipped.
                if (noEdges || hasAlphaPixels(path))
                    context.drawPen(edgePen, path);
                else
                    drawEdges(path, shape, edgePen);
            }
        } finally {
            // Brush and pen are disposed on every exit, including exceptions thrown by the fill or
            // the stroke.
            if (gradientBrush != null) gradientBrush.dispose();
            if (edgePen != null) edgePen.dispose();
        }
    }

    public final void applyEffect(GraphicsPath path, byte edge, Pen pen) {
        // Type 5 is stroked with cap style 2, dash style 0 and join 0; every other type is filled
        // with the pen's brush.
        if (edge == 5) {
            // These settings stay on the pen, so the outline that drawEdges strokes next uses them
            // too.
            pen.setStartCap(2);
            pen.setEndCap(2);
            pen.setDashStyle(0);
            pen.setLineJoin(0);
            context.drawPen(pen, path);
        } else {
            context.fillWithPen(pen.getBrush(), path);
        }
    }

    public final void drawEdges(GraphicsPath path, MathShape shape, Pen pen) {
        // One-element arrays act as out parameters that createArrowPath fills with the start and
        // end decoration paths.
        GraphicsPath[] topPath = {null};
        GraphicsPath[] bottomPath = {null};
        GraphicsPath outlinePath = createArrowPath(path, shape, topPath, bottomPath);
        GraphicsPath tPath = topPath[0];
        GraphicsPath bPath = bottomPath[0];
        if (tPath != null) {
            // Start cap 0 is set before the start decoration is drawn; the change persists on the
            // shared pen.
            pen.setStartCap(0);
            applyEffect(tPath, shape.getTopType(), pen);
        }
        if (bPath != null) {
            pen.setEndCap(0);
            applyEffect(bPath, shape.getBottomType(), pen);
        }
        // The outline is stroked last, with every cap and style change made above still on the
        // pen.
        context.drawPen(pen, outlinePath);
    }

    @Override
    public void drawText(String text, RectangleF bounds, FontSettings fontSettings) {
        // Null or empty text draws nothing.
        if (StringUtils.isNullOrEmpty(text)) return;
        TextFont latinFont = fontSettings.getFont();
        // Only font kind 1 splits the text into emoji and non-emoji runs; any other kind draws the
        // text as one run.
        if (fontSettings.fontKind != 1) {
            drawRun(text, bounds.copy(), fontSettings, latinFont);
        } else {
            FontSettings eaSettings = fontSettings.copy();
            // A NaN scale on the Latin font leaves the emoji settings at their copied scale.
            if (!ValueConverter.isFloatNaN(latinFont.scale))
                eaSettings.setScale(eaSettings.scaleFactor * latinFont.scale);
            TextFont eaFont = eaSettings.getFont();
            TextBuilder sb = new TextBuilder(text.length());
            boolean isEmoji = isEmojiAt(text, 0);
            // The do-while collects characters until isEmojiAt changes, which leaves i one past
            // the run. The i-- steps back to the run's last character, and the for loop's i++ then
            // moves to the first character of the next run. Example: for "abXY" where only X and Y
            // are emoji, the first pass draws "ab" and leaves i at 1, and the second pass starts
            // at X.
            for (int i = 0; i < text.length(); i++) {
                do {
                    sb.append(text.charAt(i));
                    i++;
                } while (i < text.length() && isEmoji == isEmojiAt(text, i));
                i--;
                String segment = sb.toString();
                TextFont usedFont = latinFont;
                FontSettings usedSettings = fontSettings;
                if (isEmoji) {
                    usedFont = eaFont;
                    usedSettings = eaSettings;
                    // Emoji runs are upper-cased with the invariant culture and drawn with the
                    // emoji font and settings.
                    segment = StringUtils.toUpperInvariant(segment);
                }
                // drawRun receives a copy, so its vertical shifts do not move bounds.
                drawRun(segment, bounds.copy(), usedSettings, usedFont);
                // After every run except the last, bounds itself moves right by the run's measured
                // width, and the builder is cleared for the next run.
                if (i < text.length() - 1) {
                    bounds.offset(measureText(segment, usedSettings).width, 0.0f);
                    isEmoji = isEmojiAt(text, i + 1);
                    sb.remove(0, sb.length);
                }
            }
        }
    }

    public final void drawRun(String text, RectangleF bounds, FontSettings fontSettings,
                              TextFont textFont) {
        // cleared when the run is laid out glyph by glyph, which rules out direct string drawing
        int weight = 1;

        // Symbol fonts such as Wingdings and Webdings get their lone character moved up by 61440
        // (0xF000), so 'A' (U+0041) is drawn as U+F041. Characters at or above U+1000, which would
        // not fit, and runs longer than one character are left as they are.
        if (text.length() == 1 && text.charAt(0) < '\u1000')
            if (textFont.info.family.name.equalsIgnoreCase("Wingdings") || textFont.info.family.name.equalsIgnoreCase("Wingdings 2")
                || textFont.info.family.name.equalsIgnoreCase("Wingdings 3") || textFont.info.family.name.equalsIgnoreCase("Webdings"))
                text = String.valueOf((char) ((int) text.charAt(0) + 61440));

        // a run wrapped in LRO ... PDF: strip the bidi controls and reverse its text elements
        if (text.length() > 2 && text.charAt(0) == '\u202d')
            if (Calculations.charFromEnd(text, 1) == '\u202c') {
                // Only the first bidi control found triggers the rebuild: the inner loop copies
                // every character that is not ZWJ, LRO, RLO or PDF, and the break ends the search.
                TextBuilder strAux = new TextBuilder(null);
                for (int i = 0; i < text.length(); i++) {
                    if (text.charAt(i) == '\u200d' || text.charAt(i) == '\u202d' || text.charAt(i) == '\u202e' || text.charAt(i) == '\u202c') {

                        for (int j = 0; j < text.length(); j++) {
                            if (text.charAt(j) != '\u200d' && text.charAt(j) != '\u202d' && text.charAt(j) != '\u202e' && text.charAt(j) != '\u202c')
                                strAux.append(text.charAt(j));
                        }

                        text = strAux.toString();
                        break;
                    }
                }

                // Each text element is inserted at the front, which reverses element order while
                // keeping each element's characters together; "abc" becomes "cba".
                TextBuilder sbInv = new TextBuilder(null);
                TextElementEnumerator enumerator = new TextElementEnumerator(text, 0);
                while (enumerator.hasNext())
                    sbInv.insertString(0, (String) enumerator.next());

                text = sbInv.toString();
                // A reordered run never takes the direct string drawing below.
                weight = 0;
            }

        FontFamily fontFamily = textFont.info.family;
        int fontStyle = textFont.info.getStyle();
        float r = fontSettings.scaleFactor;

        FillFactory ffactory = new FillFactory(fontSettings.effectList);
        // Without an effect list, the run is filled with the current paragraph color.
        Transformable brush = ((fontSettings.effectList != null) ? ffactory.createGradientPaint() :
            new SolidBrush(fontSettings.currentParagraph().copy()));

        // Example for the italic step below: a height of 60 becomes 60 / 72 * 60 = 50, so the
        // smaller the value, the more it shrinks; values of 72 and above are kept.
        int height = ObjectConverter.toInt32(72.0F / ImageHelper.computeFontSize(rawWidth, rawHeight) * 72.0F, 13);
        if (height < 72 && textFont.italic) {
            float previous = height;
            height = ObjectConverter.toInt32(previous / 72.0F * previous, 13);
        }
        Pen wgpen;
        if (fontSettings.mathShape != null) {
            MathShape shader = fontSettings.mathShape;
            if (shader.hasLine()) {
                wgpen = shader.createRenderer();

                // For sizes up to 18, a pen at least 1 wide on a surface scaled 1 or more on
                // either axis is thinned to 80%, so width 2 becomes 1.6.
                if (r <= 18.0F) {
                    float m1 = this.scaledWidth / 576.0F;
                    float m2 = this.scaledHeight / 576.0F;
                    float scaleFactor = !(m1 > m2) ? m2 : m1;
                    float penWidth = wgpen.width;
                    if (penWidth >= 1.0F && scaleFactor >= 1.0F) {
                        // The pen is checked as modifiable before its width field is written.
                        wgpen.checkModifiable();
                        wgpen.width = penWidth * 0.8F;
                    }
                }
            } else {
                // A shape without a line gets a pen scaled by the height computed above.
                wgpen = shader.createScaledRenderer(height);
            }
        } else {
            wgpen = null;
        }

        // Descent as a fraction of the em height; times the font height in context units it is the
        // distance from the baseline to the cell bottom.
        float descent = (float)fontFamily.getCellDescent(fontStyle) / fontFamily.getEmHeight(fontStyle);
        float distance = descent * textFont.info.getHeightIn(context);
        // The position before the baseline shift is kept for the second effect pass below.
        FloatPoint localPoint = bounds.getLocation().duplicate();
        // The top edge moves up by baselineOffset percent of r plus the descent; r = 20 with
        // offset 30 lifts it by 6 plus the descent.
        bounds.y = bounds.y - (fontSettings.baselineOffset * r / 100.0F + distance);
        // Raised or lowered text is drawn at 66% size, so r = 20 becomes 13.2.
        if (fontSettings.baselineOffset != 0)
            r *= 0.66F;

        FloatPoint start = bounds.getLocation().duplicate();
        GraphicsPath textPath = new GraphicsPath(1);
        try {
        // Per-chunk layout runs only when character spacing is above 0.005 in size or a fixed
        // character width is set.
        if (text.length() > 0 && (ValueConverter.absFloat(fontSettings.charSpacing) > 0.005D || !ValueConverter.isFloatNaN(fontSettings.fixedCharWidth))) {

            TextBuilder strBuilder = new TextBuilder(null);
            int startIndex = 0;
            int endIndex = 0;
            startIndex = 0;
            endIndex = text.length();

            // A leading LRO is skipped, and endIndex drops by one when charFromOffset(text, -1)
            // yields PDF.
            if (text.charAt(0) == '\u202d')
                startIndex++;
            if (Calculations.charFromOffset(text, -1) == '\u202c')
                endIndex--;

            int currentIndex = startIndex;
            int currentIndexEnd = endIndex;
            // Text whose first character has bidi class 2 is reversed by text elements; startIndex
            // and endIndex were taken from the unreversed text.
            if (CharClassifier.bidiClass(text.charAt(0)) == 2) {
                TextBuilder reversedString = new TextBuilder(null);
                TextElementEnumerator tee = new TextElementEnumerator(text, 0);
                ResizableArray<Object> charInfo = new ResizableArray<>();
                while (tee.hasNext())
                    charInfo.appendItem(tee.getCurrent());
                charInfo.reverse();
                ResizableArray.ListEnumerator enumerator = charInfo.getEnumerator();
                try {
                    while (enumerator.hasNext()) {
                        String c = (String)enumerator.next();
                        reversedString.appendString(c);
                    }
                } finally {
                    Callback.class.isInstance(enumerator);
                }
                text = reversedString.toString();
            }
            int glyphCounter = 0;
            do {
                // A chunk is flushed when the builder is not empty and the input is used up or the
                // next character is not neutral. Neutral characters therefore stay with the
                // preceding chunk, and every other character begins a new chunk.
                if (!((currentIndex != currentIndexEnd && CharClassifier.isNeutral(text.charAt(currentIndex))) || strBuilder.length <= 0)) {
                    String line = strBuilder.toString();
                    strBuilder.remove(0, strBuilder.length);

                    if (fontSettings.glyphAdvances != null) {
                        float[] offsets = new float[line.length()];
                        // The advances for this chunk are taken from glyphCounter on, and
                        // drawCharacters uses them as x positions.
                        SystemArray.copyRange(SystemArray.wrap(fontSettings.glyphAdvances), glyphCounter, SystemArray.wrap(offsets), 0, line.length());
                        FloatPoint posAux = start.duplicate();
                        drawCharacters(textPath, line, fontFamily, fontStyle, r, posAux, offsets);
                        glyphCounter += line.length();
                    } else {
                        drawPlainText(textPath, line, fontFamily, fontStyle, r, start.duplicate());
                        // Without advances, the pen position moves right by the chunk's measured
                        // width.
                        start.setX(start.getX() + measureText(line, fontSettings).width);
                    }
                }
                if (currentIndex < currentIndexEnd) {
                    char c;
                    // A character of bidi type 4 is wrapped as ZWJ, the character and ZWJ, since c
                    // is set to ZWJ and appended once more below.
                    if (CharClassifier.bidiType(text.charAt(currentIndex)) == 4) {
                        c = '\u200d';
                        strBuilder.append('\u200d');
                        strBuilder.append(text.charAt(currentIndex));
                    } else {
                        c = text.charAt(currentIndex);
                    }
                    currentIndex++;
                    strBuilder.append(c);
                }
            } while (strBuilder.length > 0);
            // Chunked layout also rules out direct string drawing.
            weight = 0;
        } else {
            // The whole run goes into the path in one call, positioned by the glyph advances when
            // present.
            drawCharacters(textPath, text, fontFamily, fontStyle, r, start.duplicate(), fontSettings.glyphAdvances);
        }

        if (fontSettings.hasDocument())
            (new GlowRenderer(fontSettings.glowParams)).drawGlow(this, textPath, fontSettings);

        if (fontSettings.hasSource())
            (new NumberFormatter(fontSettings.shadowParams)).drawGlowEffect(this, textPath, fontSettings, localPoint.duplicate());

        int gradient = 0;
        if (fontSettings.hasEffect && fontSettings.effectShape != null) {
            EffectRenderer erenderer = new EffectRenderer(fontSettings.effectShape);
            // The effect renderer handles measures above 2, except when both r is at most 18 and
            // the measure is below 4. Example: measure 3 with r = 12 takes the manual branch,
            // while measure 3 with r = 24 uses the renderer.
            if (fontSettings.getMeasure() > 2.0D && (!(r <= 18.0F) || !(fontSettings.getMeasure() < 4.0D))) {
                erenderer.render(this, textPath, fontSettings);
            } else {
                AffineMatrix oldMatrix = context.getMatrix();
                // A deep clone is transformed, so textPath keeps its geometry for later passes.
                GraphicsPath graphPath = ObjectConverter.castOrNull(textPath.deepClone(), GraphicsPath.class);
                try {
                    // Anchor 1 on an axis flips that axis and adds twice a box position as
                    // translation, which mirrors the text across the box.
                    Matrix2 mirror = new Matrix2((fontSettings.box.anchorX == 1) ? -1.0f : 1.0f, 0.0f, 0.0f, (fontSettings.box.anchorY == 1) ? -1.0f : 1.0f, (fontSettings.box.anchorX == 1) ? (fontSettings.box.getPositionY() * 2.0f) : 0.0f,
                            (fontSettings.box.anchorY == 1) ? (fontSettings
                            .box.getPositionX() * 2.0f) : 0.0f);
                    if (!ValueConverter.isFloatNaN(fontSettings.box.rotation)) {
                        // When exactly one axis is flipped, the mirror reverses rotation
                        // direction, so the angle is negated.
                        byte mirrorcases = (byte)((((fontSettings.box.anchorX == 1) ? 1 : 0) ^ ((fontSettings.box.anchorY == 1) ? 1 : 0)) != 0 ? -1 : 1);
                        mirror.rotateAround((mirrorcases != 1) ? -fontSettings.box.rotation : fontSettings.box.rotation, new FloatPoint(
                                fontSettings.box.getPositionY(), fontSettings
                                .box.getPositionX()), 0);
                    }

                    graphPath.transform(erenderer.computeBounds(graphPath.getBounds().copy(),
                            MatrixConverter.toAffineMatrix(mirror), r, true));

                    if (brush != null) {
                        SolidBrush sb = ObjectConverter.castOrNull(brush, SolidBrush.class);
                        Color2 fillColor = fontSettings.currentParagraph().copy();
                        if (sb != null)
                            ShapeTextHelper.blendColor(fontSettings.currentParagraph().copy(), sb.getColor().getAlpha()).copyTo(fillColor);
                        Transformable currentbrush = new SolidBrush(fillColor.copy());

                        try {
                            if (textFont.italic) {
                                // Italic text gets an outline 2% of the font scale wide; scale 50
                                // gives width 1.
                                float itLineWide = textFont.scale * 0.02F;
                                Pen pe = new Pen(currentbrush, itLineWide);
                                try {
                                    context.drawPen(pe, graphPath);
                                } finally {
                                    pe.dispose();
                                }
                            }
                            // A fully transparent solid brush skips the fill; any other brush is
                            // filled.
                            if (sb == null || (sb.getColor().getAlpha() & 0xFF) > 0)
                                context.fillWithPen(currentbrush, graphPath);
                        } finally {
                            currentbrush.onChanged(true);
                        }
                        // Records that a fill was drawn, which the stroke below uses to darken
                        // light strokes.
                        gradient = 1;
                    }

                    if (wgpen != null && wgpen.width > 0.0F) {
                        Color2 strokeColor = fontSettings.currentParagraph().copy();
                        // Pen type 0 blends the paragraph color with the pen's alpha.
                        if (wgpen.getPenType() == 0)
                            ShapeTextHelper.blendColor(fontSettings.currentParagraph().copy(), wgpen.getColor().getAlpha()).copyTo(strokeColor);
                        // Once a fill was drawn, a stroke with alpha up to 200 is shaded with
                        // shadeColor.
                        if (gradient != 0 && (strokeColor.getAlpha() & 0xFF) <= 200)
                            BaseRenderer.shadeColor(strokeColor.copy()).copyTo(strokeColor);
                        Pen strokePen = new Pen(strokeColor.copy(), wgpen.width);
                        try {
                            context.drawPen(strokePen, graphPath);
                        } finally {
                            strokePen.dispose();
                        }
                    }
                } catch (Throwable ex) {
                    // The clone's path data is released before the exception propagates; the
                    // context matrix is restored only on normal completion.
                    if (graphPath != null)
                        graphPath.pathData.dispose();
                    throw ex;
                }
                graphPath.pathData.dispose();
                context.setMatrix(oldMatrix);
            }
        } else if (fontSettings.hasEffect) {
            AffineMatrix oldMatrix = context.getMatrix();
            FloatPoint cpffsets = normalizedOffset().duplicate();
            // The offset is scaled by r / 15; with r = 30, an offset of (1, 1) moves the copy by 2
            // units.
            context.translate(cpffsets.getX() * r / 15.0F, cpffsets.getY() * r / 15.0F);
            Color2 shade = shadeColor(fontSettings.currentParagraph().copy()).copy();
            Transformable currentbrush = new SolidBrush(shade.copy());

            try {
                SolidBrush bsolid = ObjectConverter.castOrNull(brush, SolidBrush.class);
                // The shaded copy is drawn only for a solid brush with nonzero alpha.
                if (bsolid != null && (bsolid.getColor().getAlpha() & 0xFF) > 0)
                    context.fillWithPen(currentbrush, textPath);
            } finally {
                currentbrush.onChanged(true);
            }
            context.setMatrix(oldMatrix);
        }

        if (!fontSettings.hasEffect && fontSettings.hasShadow) {
            FloatPoint pffsets = normalizedOffset().duplicate();

            Color2 scol = fontSettings.shadowColor.copy();
            // The darker shade scales each channel by 0.6 and adds 0.5 for rounding; blue 200
            // gives about 120.
            Color2 scolor = Color2.fromArgb(scol.getAlpha() & 0xFF, Calculations.decodeAffine(scol.getRed() & 0xFF, 0.6D, 0.5D, 14),
                    Calculations.decodeAffine(scol
                    .getGreen() & 0xFF, 0.6D, 0.5D, 14),
                    ObjectConverter.toInt32((scol
                    .getBlue() & 0xFF) * 0.6D + 0.5D, 14));
            Transformable currentbrush = new SolidBrush(scolor.copy());

            // The lighter shade scales each channel's distance from 255 by 0.6; blue 200 lies 55
            // from 255, so about 222.
            Color2 scolor2 = Color2.fromArgb(scol.getAlpha() & 0xFF, 255 - ObjectConverter.toInt32((255 - (scol.getRed() & 0xFF)) * 0.6D + 0.5D, 14),
                    255 - ObjectConverter.toInt32((255 - (scol
                    .getGreen() & 0xFF)) * 0.6D + 0.5D, 14),
                    255 - ObjectConverter.toInt32((255 - (scol
                    .getBlue() & 0xFF)) * 0.6D + 0.5D, 14));
            Transformable currentbrush2 = new SolidBrush(scolor2.copy());

            AffineMatrix oldMatrix = context.getMatrix();
            // The lighter copy goes up-left by offset * r / 60; r = 30 with offset (2, 2) moves it
            // 1 unit.
            context.translate(-pffsets.getX() * r / 60.0F, -pffsets.getY() * r / 60.0F);
            context.fillWithPen(currentbrush2, textPath);
            if (textFont.italic) {
                float itLineWide = textFont.scale * 0.02F;
                Pen pe = new Pen(currentbrush2, itLineWide);
                try {
                    context.drawPen(pe, textPath);
                } finally {
                    pe.dispose();
                }
            }
            context.setMatrix(oldMatrix);
            // The darker copy is drawn down-right from the restored matrix, so the two copies sit
            // on opposite sides.
            context.translate(pffsets.getX() * r / 60.0F, pffsets.getY() * r / 60.0F);
            context.fillWithPen(currentbrush, textPath);
            if (textFont.italic) {
                float itLineWide = textFont.scale * 0.02F;
                Pen pe = new Pen(currentbrush, itLineWide);
                try {
                    context.drawPen(pe, textPath);
                } finally {
                    pe.dispose();
                }
            }
            // The main text is painted last at the unshifted position, on top of both copies.
            context.setMatrix(oldMatrix);
            context.fillWithPen(brush, textPath);
            if (textFont.italic) {
                float itLineWide = textFont.scale * 0.02F;
                Pen pe = new Pen(brush, itLineWide);
                try {
                    context.drawPen(pe, textPath);
                } finally {
                    pe.dispose();
                }
            }
            currentbrush.onChanged(true);
            currentbrush2.onChanged(true);
        } else {
            // Code 72 is 'H'; its glyph index feeds the direct-drawing test below.
            CmapEntry cmapEntry = textFont.metrics.font.glyphMap.findGlyph(72);
            float fontSizeLimit = (fontSettings.renderMode == 4) ? 15.0F : 17.0F;
            // Text is drawn as a real string only when it was not reordered (weight), the fill is
            // solid, the font's glyph for 'H' (code 72) has an index below 300, and r is below 15 (render mode
            // 4) or 17 (otherwise).
            boolean printEaEmoji = (weight != 0 && ObjectConverter.isInstanceOfType(brush, SolidBrush.class) && cmapEntry.glyphId < 300 && r < fontSizeLimit);
            if (printEaEmoji) {
                context.setSmoothingMode(3);
                // The path is emptied because the string is drawn directly; in the branches below
                // it is refilled as a glyph path.
                textPath.reset();
                if (textFont.italic)
                    fontStyle |= 0x1;
                // This branch applies when the matrix is a pure positive scale without shear or
                // rotation and the text is italic.
                if (context.getMatrix().getElements()[0] > 0.0F && context.getMatrix().getElements()[3] > 0.0F && context
                    .getMatrix().getElements()[1] == 0.0F && context.getMatrix().getElements()[2] == 0.0F && textFont.italic) {
                    float initSize = textFont.info.size;
                    // The font size takes the smaller scale, so size 10 at scale 2 becomes a
                    // 20-point font.
                    Font rfont = Font.create(fontFamily,
                            ValueConverter.minFloat(context.getMatrix().getElements()[0], context.getMatrix().getElements()[3]) * initSize, fontStyle);
                    AffineMatrix oldMatrix = context.getMatrix();
                    context.save();
                    // Scale is removed from the matrix while its other elements and translation
                    // are kept, so positions are multiplied by the old scale by hand; x = 5 at
                    // scale 2 is drawn at 10.
                    context.setMatrix(new AffineMatrix(1.0F, oldMatrix.getElements()[1], oldMatrix.getElements()[2], 1.0F, (float)oldMatrix.transform.dx, (float)oldMatrix.transform.dy));
                    int i = 0;
                    TextElementEnumerator tee = new TextElementEnumerator(text, 0);
                    for (; tee.hasNext(); i++) {
                        String c = (String)tee.next();
                        // i counts text elements, and this one-character substring is used for
                        // advances and measuring.
                        String substr = StringUtils.substring(text, i, 1);

                        if (fontSettings.glyphAdvances != null) {
                            float[] offsets = new float[substr.length()];
                            SystemArray.copyRange(SystemArray.wrap(fontSettings.glyphAdvances), i, SystemArray.wrap(offsets), 0, 1);
                            // The element's advance serves as its x position, scaled like the
                            // other coordinates.
                            FloatPoint posr = new FloatPoint(offsets[0] * oldMatrix.getElements()[0], start.getY() * oldMatrix.getElements()[3]);
                            drawCharacters(textPath, c, fontFamily, fontStyle, r, posr.duplicate(), offsets);
                            context.drawString(c, rfont, brush, posr.getX(), posr.getY(), surface);
                            continue;
                        }
                        drawPlainText(textPath, c, fontFamily, fontStyle, r, start.duplicate());
                        context.drawString(c, rfont, brush, start.getX() * oldMatrix.getElements()[0], start.getY() * oldMatrix.getElements()[3], surface);
                        start.setX(start.getX() + measureText(substr, fontSettings).width);
                    }
                    context.setMatrix(oldMatrix);
                } else {
                    Font rfont = Font.create(fontFamily, textFont.info.size, fontStyle);
                    drawCharacters(textPath, text, fontFamily, fontStyle, r, start.duplicate(), fontSettings.glyphAdvances);
                    if (fontSettings.glyphAdvances == null) {
                        // Without advances, the whole run is one string at the start point; with
                        // advances, the path built with those positions is filled instead.
                        context.drawString(text, rfont, brush, start.getX(), start.getY(), surface);
                    } else {
                        context.fillWithPen(brush, textPath);
                    }
                }
                // The smoothing mode returns to 4 after direct drawing.
                context.setSmoothingMode(4);
            } else {
                context.fillWithPen(brush, textPath);
                if (textFont.italic) {
                    float itLineWide = textFont.scale * 0.02F;
                    Pen pe = new Pen(brush, itLineWide);
                    try {
                        context.drawPen(pe, textPath);
                    } finally {
                        pe.dispose();
                    }
                }
            }
            // The outline pen is drawn over the fill here only; the effect and shadow branches do
            // not use it.
            if (wgpen != null)
                context.drawPen(wgpen, textPath);
        }
        } finally {
        // The path data, the brush and the pen are released on every exit.
        textPath.pathData.dispose();
        brush.dispose();
        if (wgpen != null)
            wgpen.dispose();
        }
    }

    public final void drawPlainText(GraphicsPath textPath, String text, FontFamily fontFamily, int fontStyle, float r, FloatPoint point) {
        // With null offsets, the whole string is added at one point.
        drawCharacters(textPath, text, fontFamily, fontStyle, r, point.duplicate(), null);
    }

    /**
     * With offsets, each character goes in separately at x = offsets[i] on the point's y, so
     * offsets are absolute positions, not increments. Offsets {10, 18} put character 0 at x = 10
     * and character 1 at x = 18.
     */
    public final void drawCharacters(GraphicsPath textPath, String text, FontFamily fontFamily, int fontStyle, float r, FloatPoint point, float[] offsets) {
        if (offsets == null) {
            textPath.addStringAtPoint(text, fontFamily, fontStyle, r, point.duplicate(), surface);
        } else {
            // Each character needs exactly one offset, or InvalidOperationException is thrown.
            if (text.length() != offsets.length)
                throw new InvalidOperationException();
            for (int i = 0; i < offsets.length; i++)
                textPath.addStringAtPoint(ShapeRenderUtil.charToString(text.charAt(i)), fontFamily, fontStyle, r, (new FloatPoint(offsets[i], point.getY())).duplicate(), surface);
        }
    }

    @Override public int getViewportWidth() {
        // The arguments are rawWidth * 576 and scaledWidth; their quotient equals the width passed
        // to the constructor.
        return Calculations.decodeRatioValue(rawWidth * 576.0D, scaledWidth, 14);
    }

    @Override public int getViewportHeight() {
        return Calculations.decodeRatioValue(rawHeight * 576.0D, scaledHeight, 14);
    }

    @Override public Matrix2 getBaseMatrix() {
        // Returns the stored copy itself, so changes a caller makes to it alter this renderer's
        // transform.
        return transform;
    }

    @Override public void setBounds(RectangleF bounds) {
        // Drawing after this call is limited to the given rectangle.
        context.clipToRect(bounds.copy());
    }

    @Override public void setSize(BaseImage image, int width, int height) {
        // Draws the bitmap with its top-left corner at (width, height), the position callers pass.
        context.drawImageAt(image, width, height);
    }
}
