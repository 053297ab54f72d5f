/*
 * Renders one ViewElement onto an AbstractGraphicsContext in three stages: the constructor picks a
 * transform from the element's shapeType and its flip, rotation, locked and noTransform flags and
 * applies it to the canvas, then draw() fills the shape with an offset shadow, strokes its border,
 * and lays out its text. The matrix helpers set the shared flags matrixApplied and flipped, which
 * drawContent reads later to build the counter-transform for animated text. drawContent either
 * stretches text to fill its bounds, optionally skewed by the print settings' extra style, or pads
 * and widens the bounds before handing them to LabelLayout.drawWrappedText. Shadow layout scales
 * are divided before a text draw and multiplied back by restoreShadowScales.
 */
package app.chart;

import app.text.Disposable;
import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

/**
 * Holds per-element rendering state. The constructor has already transformed the canvas, so draw
 * and the drawing helpers work in that transformed space.
 */
public class ElementRenderer implements Disposable {
    // cached reference to pane canvas
    public AbstractGraphicsContext canvas;

    // shape style being rendered
    public ViewElement element;

    public boolean released = false;
    /**
     * Set by the rotation-building helpers, or by the constructor after rotateAboutBoundsCenter.
     * drawContent includes the document rotation for animated text only when this is true.
     */
    public boolean matrixApplied = false;
    /**
     * Set by computeTransform, computeFlipMatrix and the inline flip for types 34, 35 and 38.
     * drawContent only reads the document's border and fill mirroring when this is set.
     */
    public boolean flipped = false;
    /**
     * True only while drawShape runs, and reset on both of its exits.
     */
    public boolean inLink = false;
    public float scale = 0.0F;
    /**
     * Top-left position from the constructor. rotationMatrix, rotateAboutBoundsCenter and draw
     * treat it as the corner of the element's size box.
     */
    public float originX;
    public float originY;
    public float startX;
    public float startY;

    /**
     * Stores the canvas and element, then builds a Matrix2 for the element's shapeType and applies
     * it at index 0 of the canvas. The default-constructed matrix is applied unchanged when no
     * case replaces it. Types 53 and 54 can permanently change the element's rotation.
     */
    public ElementRenderer(AbstractGraphicsContext canvasParam, float x, float y, ViewElement pathElement)
            throws Exception {
        canvas = canvasParam;
        element = pathElement;
        originX = x;
        originY = y;
        startX = x;
        startY = y;
        Matrix2 matrix = new Matrix2();
        // the transform applied depends on the shape type
        switch (element.shapeType) {
            // Types 0 and 19 build a transform only when there is a flip or a nonzero rotation.
            case 0:
            case 19:
                if (element.flipHorizontal || element.flipVertical || element.rotation != 0) {
                    matrix = computeTransform(element);
                }
                break;
            case 1:
                if (element.noTransform) {
                    // flipHorizontal is overridden only while computeTransform runs, then
                    // restored, so the element is left unchanged. With a GroupObject parent, the
                    // flag is forced true when the parent has no border and the element is
                    // vertically flipped. It is also forced true when the parent has a border and
                    // the element is neither vertically flipped nor animated. Category 6 forces it
                    // false in the remaining bordered or unflipped case.
                    boolean originalFlipH = element.flipHorizontal;
                    Object groupObject = element.document.parent;
                    if (groupObject instanceof GroupObject) {
                        if (((GroupObject) groupObject).hasBorder() || !element.flipVertical) {
                            if (((GroupObject) element.document.parent).hasBorder() && !element.flipVertical
                                    && !element.animated) {
                                element.flipHorizontal = true;
                            } else if (6 == element.category) {
                                element.flipHorizontal = false;
                            }
                        } else {
                            element.flipHorizontal = true;
                        }
                    }
                    matrix = computeTransform(element);
                    element.flipHorizontal = originalFlipH;
                    break;
                }
                // && binds tighter than ||, so rotation 0 or below, or exactly 180 with a vertical
                // flip, keeps the default matrix.
                if (element.rotation <= 0 || element.rotation == 180 && element.flipVertical) {
                    break;
                }
                if (!element.noTransform && !element.locked) {
                    matrix = rotateAboutCenter(element);
                    break;
                }
                // noTransform was handled above, so reaching here means the element is locked.
                matrix = rotationMatrix(element.rotation);
                break;
            case 2:
            case 13:
            case 20:
            case 66:
            case 67:
            case 68:
            case 87:
            case 2061:
                if (element.rotation != 0) {
                    // rotateAboutBoundsCenter edits the matrix in place and does not set
                    // matrixApplied itself, so the flag is set here.
                    rotateAboutBoundsCenter(matrix);
                    matrixApplied = true;
                }
                break;
            // For type 3, noTransform wins over locked. Locked elements only rotate about the
            // bounds centre, and all others get the flip matrix.
            case 3:
                if (element.noTransform) {
                    matrix = computeTransform(element);
                    break;
                }
                if (element.locked) {
                    if (element.rotation != 0) {
                        rotateAboutBoundsCenter(matrix);
                        matrixApplied = true;
                    }
                    break;
                }
                matrix = computeFlipMatrix(element);
                break;
            case 32:
                if (element.noTransform) {
                    if (element.flipHorizontal || element.flipVertical || element.rotation != 0) {
                        matrix = computeTransform(element);
                    }
                    break;
                }
                if (element.rotation != 0) {
                    rotateAboutBoundsCenter(matrix);
                    matrixApplied = true;
                }
                break;
            case 33:
            case 36:
            case 37:
            case 39:
            case 40:
            case 41:
            case 47:
            case 184:
                if (element.noTransform) {
                    matrix = computeTransform(element);
                } else {
                    matrix = computeFlipMatrix(element);
                }
                break;
            case 34:
            case 35:
            // Mirrors the logic of computeFlipMatrix, but centres on the text bounds from
            // getCenter and adds the rotatedBounds offset afterwards. With centre x 50 and a
            // horizontal flip, scale -1 with translation 100 maps x to 100 - x, mirroring across x
            // = 50.
            case 38: {
                if (element.noTransform) {
                    matrix = computeTransform(element);
                    break;
                }
                FloatPoint center = getCenter(element);
                float centerX = center.x;
                float centerY = center.y;
                float scaleX = element.flipHorizontal ? -1.0F : 1.0F;
                float scaleY = element.flipVertical ? -1.0F : 1.0F;
                float translationX;
                if (element.flipHorizontal) {
                    translationX = centerX * 2.0F;
                    MathUtil2.checkFinite(translationX);
                } else {
                    translationX = 0.0F;
                }
                float translationY;
                if (element.flipVertical) {
                    translationY = centerY * 2.0F;
                    MathUtil2.checkFinite(translationY);
                } else {
                    translationY = 0.0F;
                }
                matrix = new Matrix2(scaleX, 0.0F, 0.0F, scaleY, translationX, translationY);
                flipped = true;
                // A single mirror reverses the direction of rotation, so the angle is negated when
                // exactly one flip is set.
                float angle = element.flipHorizontal ^ element.flipVertical ? -element.rotation : element.rotation;
                MathUtil2.checkFinite(centerX);
                matrix.matrix.matrix.preRotate(angle, centerX, centerY);
                matrixApplied = true;
                float boxWidth;
                float boxHeight;
                // For vertical text the text bounds' width and height are swapped before sizing
                // the rotated box.
                if (element.isVerticalText()) {
                    boxWidth = element.getTextBounds().height;
                    boxHeight = element.getTextBounds().width;
                } else {
                    boxWidth = element.getTextBounds().width;
                    boxHeight = element.getTextBounds().height;
                }
                Vector2F offset = rotatedBounds(element.rotation, boxWidth, boxHeight, element.flipHorizontal, element.flipVertical);
                // Shifts by half the growth of the rotated bounding box, with the sign set by each
                // flip.
                matrix.translateBy(offset.x, offset.y);
                break;
            }
            case 53:
                // setRotation persists on the element. An unflipped type-53 element at rotation 30
                // becomes 210 and is rotated by that amount; type 54 does the same only when it is
                // vertically flipped.
                if (!element.flipVertical) {
                    element.setRotation(element.rotation + 180);
                    matrix = rotationMatrix(element.rotation);
                } else if (element.rotation > 0) {
                    matrix = rotationMatrix(element.rotation);
                }
                break;
            case 54:
                if (element.flipVertical) {
                    element.setRotation(element.rotation + 180);
                    matrix = rotationMatrix(element.rotation);
                } else if (element.rotation > 0) {
                    matrix = rotationMatrix(element.rotation);
                }
                break;
            // Types 104 and 105 always use the flip matrix, even with no flip or rotation.
            case 104:
            case 105:
                matrix = computeFlipMatrix(element);
                break;
            default:
                // Any other type is rotated only for positive rotation, about the size box when
                // locked or noTransform, otherwise about the style's centre.
                if (element.rotation > 0) {
                    if (element.noTransform || element.locked) {
                        matrix = rotationMatrix(element.rotation);
                    } else {
                        matrix = rotateAboutCenter(element);
                    }
                }
                break;
        }
        // Applied at index 0 of the canvas transform. Every later drawing call from this renderer
        // happens under this matrix.
        canvas.applyTransformAt(matrix, 0);
    }

    // rotates around the centre of the shape size, or of the text bounds when the size is empty
    private void rotateAboutBoundsCenter(Matrix2 matrix) throws Exception {
        // Origin (10, 20) with size 100x40 gives centre (60, 40). When either size dimension is 0,
        // the text bounds are used instead.
        Bounds bounds = new Bounds(originX, originY, element.getSize().width, element.getSize().height);
        if (element.getSize().height == 0.0F || element.getSize().width == 0.0F) {
            bounds = new Bounds(element.getTextBounds().x, element.getTextBounds().y,
                    element.getTextBounds().width, element.getTextBounds().height);
        }
        float centerX = bounds.x + bounds.width / 2.0F;
        float centerY = bounds.y + bounds.height / 2.0F;
        MathUtil2.checkFinite(centerX);
        // Translating to the centre, rotating, and translating back keeps the centre fixed while
        // the rest rotates around it.
        matrix.translateBy(centerX, centerY);
        matrix.rotate(element.rotation);
        matrix.translateBy(-centerX, -centerY);
    }

    /**
     * Insets bounds by the dataSource margins, edits the given object and returns it. The width
     * never drops below the width of a sample character: the text's first character, or "A" when
     * the text is null or empty. With width 100, margins 10 and 10, and sample width 12, x moves
     * by 10 and the width becomes 80. With sample width 90, the box is 90 wide and centred, so x
     * moves by 50 - 45 = 5.
     */
    public Bounds applyPadding(Bounds bounds) throws Exception {
        String text = element.text;
        String sample = (text != null && !StringUtil.areEqual("", text)) ? Character.toString(element.text.charAt(0))
                : "A";
        ViewElement style = element;
        float sampleWidth = MathUtil2.measureTextBlock(canvas, style.wrapText, sample, style.font).x;
        float width = bounds.width;
        double left = element.dataSource.left;
        double right = element.dataSource.right;
        if (sampleWidth > width - left - right) {
            bounds.x = (width / 2.0F + bounds.x - sampleWidth / 2.0F);
            bounds.width = sampleWidth;
        } else {
            bounds.x = (bounds.x + (float) left);
            bounds.width = (width - (float) (left + right));
        }
        // The vertical margins have no sample-width floor. y moves down by top, and the height
        // loses top plus bottom.
        double top = element.dataSource.top;
        bounds.y = (bounds.y + (float) top);
        bounds.height = (bounds.height - (float) (top + element.dataSource.bottom));
        return bounds;
    }

    @Override
    public void dispose() {
        if (!released) {
            released = true;
        }
    }

    /**
     * Fills element.path, which drawShape stores just before calling this, with the element's fill
     * paint on the given target.
     */
    public void drawLinkedText(AbstractGraphicsContext target) throws Exception {
        element.document.getTextBody().getOutline();
        Path2 path = element.path;
        target.drawShapeFromPath(null, LabelLayout.createFillPaint(element.fill, path), path);
    }

    /**
     * Builds a mirror about the style's centre, combined with a rotation by the style's rotation
     * about that same centre. It sets flipped and matrixApplied even when there is no flip and the
     * rotation is zero. For left 0, width 100 and a horizontal flip, the x translation is 100.
     */
    public Matrix2 computeTransform(ViewElement style) {
        float x;
        float y;
        boolean mirrorX = style.flipHorizontal;
        boolean mirrorY = style.flipVertical;
        if (!style.noTransform) {
            // Without noTransform, vertical text swaps the axes: x comes from top and height, and
            // y from left and width.
            if (style.isVerticalText()) {
                x = style.top + style.height / 2.0F;
                y = style.left + style.width / 2.0F;
            } else {
                x = style.left + style.width / 2.0F;
                y = style.top + style.height / 2.0F;
            }
        } else {
            x = style.left + style.width / 2.0F;
            y = style.top + style.height / 2.0F;
        }
        float scaleX = mirrorX ? -1.0F : 1.0F;
        float scaleY = mirrorY ? -1.0F : 1.0F;
        float translationX = 0.0F;
        if (mirrorX) {
            MathUtil2.checkFinite(2.0F * x);
            translationX = 2.0F * x;
        }
        float translationY = 0.0F;
        if (mirrorY) {
            MathUtil2.checkFinite(2.0F * y);
            translationY = 2.0F * y;
        }
        Matrix2 mutableMatrix = new Matrix2(scaleX, 0.0F, 0.0F, scaleY, translationX, translationY);
        flipped = true;
        int angle;
        // The angle is negated when exactly one of the mirrors is on, matching computeFlipMatrix.
        if (!(mirrorX ^ mirrorY)) {
            angle = style.rotation;
        } else {
            angle = -style.rotation;
        }
        MathUtil2.checkFinite(x);
        mutableMatrix.matrix.matrix.preRotate((float) (double) angle, (float) (double) x, (float) (double) y);
        matrixApplied = true;
        return mutableMatrix;
    }

    /**
     * Draws the element's text into area. It returns without drawing when the text is exactly "\n"
     * or the resolved bounds have a non-positive side. Elements with text are stretched to fill
     * their box; otherwise bounds are padded, grown, indented and possibly widened before a
     * wrapped draw.
     */
    public void drawContent(Bounds area) throws Exception {
        if ("\n".equals(element.text)) {
            return;
        }
        // clampBounds may swap area for the element's stored bounds. Later steps edit the returned
        // bounds in place.
        Bounds bounds = MathUtil2.copyOf(clampBounds(area));
        if ((bounds.height <= 0.0F) || (bounds.width <= 0.0F)) {
            return;
        }
        // Stays 1 on the non-text path unless the animated branch mirrors it.
        float scaleY = 1.0F;
        if (element.hasText()) {
            // Paired with the restoreState at the end of this branch, which also undoes the
            // translate or skew and the scale set below.
            canvas.saveState();
            Font typeface = element.font;
            String str = element.text;
            // Measured with no width limit, so the width is the text's natural extent.
            Vector2F dimension = canvas.measureTextWithSpacing(str, typeface, Integer.MAX_VALUE,
                    new RenderFlags(RenderFlags.createDefault()));
            float lineHeight = typeface.getSize() * typeface.family.getLineHeight(typeface.getStyle());
            // Font size 12 with a line-height factor of 1.2 gives 14.4 / 2048, about 0.007, which
            // is trimmed from the measured height.
            float lineOffset = lineHeight / 2048;
            dimension.y -= lineOffset;
            Bounds textBounds = new Bounds(bounds.x, bounds.y, bounds.width, bounds.height);
            // The text body's warp (its extra settings) slants the text for kinds 172 and 173.
            IndexedStyle textWarp = element.document.getDocument().getPrintSettings().extra;
            if (textWarp != null) {
                int code = textWarp.level;
                if ((code == 172) || (code == 173)) {
                    // The first item of the warp sets the split ratio, defaulting to 0.5 when
                    // there are no items.
                    float ratio = (float) (textWarp.getItems().getCount() > 0
                            ? textWarp.getItems().getValue(0).asFloat()
                            : 0.5);
                    int styleCode = textWarp.level;
                    double skewAngle;
                    if (styleCode == 172) {
                        // For bounds 100x40 and ratio 0.5, skewAngle is atan(0.2), about 0.197
                        // rad. The text box then starts 20 lower, is 100 / 0.981 ≈ 101.98 wide and
                        // 0.981 × 20 ≈ 19.61 high.
                        skewAngle = Math.atan(bounds.height * ratio / bounds.width);
                        textBounds.y = bounds.height * ratio + bounds.y;
                        textBounds.width = ((float) (bounds.width / Math.cos(skewAngle)));
                        double remaining = (1.0F - ratio) * bounds.height;
                        textBounds.height = ((float) (Math.cos(skewAngle) * remaining));
                    } else if (styleCode == 173) {
                        // Kind 173 uses the upper part of the box (height × ratio) and skews the
                        // other way with a negative angle.
                        skewAngle = -Math.atan((1.0F - ratio) * bounds.height / bounds.width);
                        textBounds.y = bounds.y;
                        textBounds.width = ((float) (bounds.width / Math.cos(-skewAngle)));
                        double part = bounds.height * ratio;
                        textBounds.height = ((float) (Math.cos(-skewAngle) * part));
                    } else {
                        skewAngle = 0.0;
                    }
                    // The skew matrix carries the text box origin as its translation, replacing
                    // the translateTo used in the other branches.
                    Matrix2 mutableMatrix = new Matrix2((float) Math.cos(skewAngle), (float) -Math.sin(skewAngle),
                            0.0F, (float) (1.0D / Math.cos(skewAngle)), textBounds.x, textBounds.y);
                    canvas.applyTransformAt(mutableMatrix, 0);
                } else {
                    canvas.translateTo(textBounds.x, textBounds.y, 0);
                }
            } else {
                canvas.translateTo(textBounds.x, textBounds.y, 0);
            }
            float scaleX;
            // Two units of width are kept spare. A box 102 wide with text measuring 50 gives
            // scaleX 2; a box 2 wide or less, or text with no width, leaves scaleX at 1.
            if ((dimension.x > 0.0F) && (textBounds.width > 2.0F)) {
                scaleX = (textBounds.width - 2.0F) / dimension.x;
            } else {
                scaleX = 1.0F;
            }
            if (dimension.y > 0.0F) {
                scaleY = textBounds.height / dimension.y;
            }
            canvas.scale(scaleX, scaleY);
            // After scaling, the box is re-expressed at the origin in unscaled text units. It is
            // nudged up by 0.7 of lineOffset.
            textBounds.x = 0.0F;
            textBounds.y = lineOffset * -0.7F;
            textBounds.width /= scaleX;
            textBounds.height /= scaleY;
            // Dividing shadow layout scales by the larger canvas scale counteracts the canvas
            // scaling for shadows. The same value is used to restore them.
            float maxScale = Math.max(scaleX, scaleY);

            if (element.shadow != null) {
                LineMetrics layout = element.shadow.pageLayout;
                if (!layout.isBlank()) {
                    // Layout scales are divided in place for this draw and multiplied back after
                    // the text is drawn.
                    layout.scale /= maxScale;
                }
            }
            if (element.runs != null) {
                for (TextRun run : (java.util.ArrayList<TextRun>) element.runs) {
                    if (run.shadow != null) {
                        LineMetrics runLayout = run.shadow.pageLayout;
                        if (!runLayout.isBlank()) {
                            runLayout.scale /= maxScale;
                        }
                    }
                }
            }
            LabelLayout.drawWrappedText(canvas, element, textBounds, element.text, element.strokeWidth,
                    typeface, element.fillColor, element.alignH, element.alignV, element.textMode);
            // Must run after the draw and before restoreState, using the same maxScale, so each
            // divided scale is multiplied back.
            restoreShadowScales(maxScale);
            canvas.restoreState();
            return;
        }

        PrintSettings2 settings = element.document.getDocument().getPrintSettings();
        // A missing extra style counts as kind 202. Kinds 168 to 171 skip padding and only undo
        // the left and top margins for noTransform elements.
        int kind = settings.extra == null ? 202 : settings.getExtra().level;
        if ((kind == 170) || (kind == 171) || (kind == 169) || (kind == 168)) {
            if (element.noTransform) {
                bounds.x = (bounds.x - (float) element.dataSource.left);
                bounds.y -= (float) element.dataSource.top;
            }
        } else {
            bounds = applyPadding(bounds);
            float fontSize = element.font.getSize();
            if (bounds.height < fontSize && (int) element.angleOffset == 0) {
                // A box shorter than the font grows to the font size, centred on its old middle.
                // Height 8 with font 12 moves y up by 2 and sets height 12.
                bounds = new Bounds(bounds.x, bounds.y - (fontSize - bounds.height) / 2.0F, bounds.width,
                        fontSize);
            }

            if (element.rotation == 0) {
                boolean vertical;
                int align = element.strokeWidth;
                if (align != 3) {
                    // Align 0 maps to -90, align 1 to 90, and anything else to 0. The text is
                    // vertical when it differs from angleOffset by 90 or 270, so align 1 with
                    // angleOffset 0 counts as vertical.
                    int alignAngle = align != 0 ? (align != 1 ? 0 : 90) : -90;
                    int difference = Math.abs(alignAngle - (int) element.angleOffset) % 360;
                    vertical = difference == 90 || difference == 270;
                } else {
                    vertical = false;
                }
                // Vertical text narrower than the font is widened to the font size, centred the
                // same way.
                if (vertical && (bounds.width < fontSize)) {
                    bounds = new Bounds(bounds.x - (fontSize - bounds.width) / 2.0F, bounds.y, fontSize,
                            bounds.height);
                }
            }
        }

        short indent = element.indent;
        if (indent != 0) {
            // Each indent step shifts the text 48 units right, so an indent of 2 moves it 96.
            bounds.x += (float) (indent * 48);
        }

        // Animated text is counter-transformed about its bounds centre. The rotation is the
        // document's, counted only when matrixApplied, plus the rotation of each enclosing group.
        // A border toggles the x mirror and a fill toggles the y mirror at each level. Document
        // rotation 30 with a bordered parent group at rotation 10 gives 30 + 10 × (-1) = 20, then
        // a rotation of -20 and a mirror of (-1, 1).
        if (element.animated) {
            canvas.saveState();
            float centerX = bounds.x + bounds.width / 2.0F;
            float centerY = bounds.y + bounds.height / 2.0F;
            double rotation = matrixApplied ? element.document.getRotation() : 0.0;
            float scaleX;
            if (flipped) {
                if (element.document.hasBorder()) {
                    scaleX = -1.0F;
                } else {
                    scaleX = 1.0F;
                }
                if (element.document.hasFill()) {
                    scaleY = -1.0F;
                }
            } else {
                scaleX = 1.0F;
            }
            double totalRotation = scaleX * scaleY * rotation;
            DrawingObject current = element.document;
            while (current.isInGroup()) {
                current = (DrawingObject) current.parent;
                if (current.hasBorder()) {
                    scaleX = -scaleX;
                }
                if (current.hasFill()) {
                    scaleY = -scaleY;
                }
                double sign = scaleX * scaleY;
                // Each group's rotation is weighted by the mirror sign accumulated so far,
                // including that group's own toggles.
                totalRotation += current.getRotation() * sign;
            }
            Matrix2 transform = new Matrix2();
            MathUtil2.checkFinite(centerX);
            transform.translateBy(centerX, centerY);
            // The total is reduced modulo 360 and negated. Translate, rotate, mirror, and
            // translate back keep the centre fixed.
            transform.rotate(-(float) (totalRotation % 360.0));
            transform.multiply(new Matrix2(scaleX, 0.0F, 0.0F, scaleY, 0.0F, 0.0F), 0);
            transform.translateBy(-centerX, -centerY);
            canvas.applyTransformAt(transform, 0);
        }

        boolean widen;
        // Widening applies only to two-row drawings with wrapping allowed, angleOffset 0, an
        // alignment other than 0, 1 or 3, and text longer than one character.
        if (!element.suppressWrap && element.document.getRowCount() == 2) {
            LabelLayout.isEnabled();
            if (element.angleOffset == 0.0) {
                int align = element.strokeWidth;
                if (align != 3 && align != 0 && align != 1) {
                    widen = element.text != null && element.text.length() > 1;
                } else {
                    widen = false;
                }
            } else {
                widen = false;
            }
        } else {
            widen = false;
        }

        if (widen) {
            Bounds measureBounds = MathUtil2.copyOf(bounds);
            // A 10000 by 10000 box lets the text lay out without wrapping limits. The measured
            // size is adopted only when it is wider than the bounds and taller than 1.5 font
            // sizes, which is 18 for font size 12.
            measureBounds.width = 10000.0F;
            measureBounds.height = 10000.0F;
            Vector2F measured = LabelLayout.measureLabel(canvas, element,
                    measureBounds, element.text,
                    element.strokeWidth, element.font,
                    element.fillColor,
                    element.alignH, element.alignV);
            if ((measured.x > bounds.width)
                    && (measured.y > element.font.getSize() * 3.0F / 2.0F)) {
                bounds.width = measured.x;
                bounds.height = measured.y;
            }
        }

        // The canvas state saved for animated text is restored only after this draw.
        LabelLayout.drawWrappedText(canvas, element, bounds, element.text, element.strokeWidth,
                element.font, element.fillColor, element.alignH, element.alignV, element.textMode);
        if (element.animated) {
            canvas.restoreState();
        }
    }

    /**
     * Multiplies back exactly the layouts drawContent divided. It uses the same null and isBlank
     * checks, so both passes touch the same set.
     */
    private void restoreShadowScales(float maxScale) {
        if (element.shadow != null && !element.shadow.pageLayout.isBlank()) {
            element.shadow.pageLayout.scale *= maxScale;
        }
        if (element.runs != null) {
            for (TextRun run : (java.util.ArrayList<TextRun>) element.runs) {
                if (run.shadow != null && !run.shadow.pageLayout.isBlank()) {
                    run.shadow.pageLayout.scale *= maxScale;
                }
            }
        }
    }

    /**
     * Centre of the text bounds. Bounds (10, 20, 60, 30) give (40, 35) for horizontal text.
     * Vertical text uses height for x and width for y, giving (25, 50).
     */
    public FloatPoint getCenter(ViewElement style) throws Exception {
        float x;
        float y;
        if (style.isVerticalText()) {
            x = style.getTextBounds().x + style.getTextBounds().height / 2.0F;
            y = style.getTextBounds().y + style.getTextBounds().width / 2.0F;
        } else {
            x = style.getTextBounds().x + style.getTextBounds().width / 2.0F;
            y = style.getTextBounds().y + style.getTextBounds().height / 2.0F;
        }
        FloatPoint center = new FloatPoint(x, y);
        return center;
    }

    /**
     * Computes the axis-aligned size of a width-by-height box rotated by angle. It takes half the
     * growth on each axis, rotates that offset by the same angle, and negates x or y per flag.
     * Angle 90 with 60x20 gives size 20x60 and half growth (-20, 20), so the offset is (20, 20)
     * before the signs are applied.
     */
    public Vector2F rotatedBounds(int angle, float width, float height, boolean alignBottom, boolean useParentRotation) {
        Vector2F result = new Vector2F();
        double radians = angle / 180.0D * 3.141592653589793D;
        double rotatedWidth = Math.abs(Math.cos(radians)) * width + Math.abs(Math.sin(radians)) * height;
        double rotatedHeight = Math.abs(Math.sin(radians)) * width + Math.abs(Math.cos(radians)) * height;
        // result first holds the rotated size, then is overwritten with the offset that is
        // returned.
        result.x = ((float) rotatedWidth);
        result.y = ((float) rotatedHeight);
        float halfGrowX = (result.x - width) / 2.0F;
        float halfGrowY = (result.y - height) / 2.0F;

        double signX = alignBottom ? -1.0D : 1.0D;
        double signY = useParentRotation ? -1.0D : 1.0D;
        double offsetX = (halfGrowX * Math.cos(radians) + halfGrowY * Math.sin(radians)) * signX;
        double offsetY = (-halfGrowX * Math.sin(radians) + halfGrowY * Math.cos(radians)) * signY;
        result.x = ((float) offsetX);
        result.y = ((float) offsetY);
        return result;
    }

    public void drawAngleIndicator(AbstractGraphicsContext canvas, float xOff, float yOff, float w, float h)
            throws Exception {
        // The outer shadow of the drawing's effects (kind 2), cast by distance along its angle.
        Arc arc = element.document.getEffectFormat().getLayout().getSecondStrategy();
        // An element without this shadow draws nothing here.
        if (arc == null) {
            return;
        }
        // The shadow is skipped entirely for noTransform elements.
        if (!element.noTransform) {
            canvas.saveState();
            double radius = MathUtil.toDimension(arc.distance);
            double distance = Math.sqrt(2.0D) * radius;
            double angle = MathUtil.toAngle(arc.angle) - element.document.getRotation();
            MathUtil.toDimension(arc.distance);
            // The offset lies at sqrt(2) times the shadow distance along the shadow angle less the
            // drawing's rotation. A distance of 10 gives an offset of about 14.14.
            double radians = angle * 0.017453292519943295D;
            float dx = (float) (Math.cos(radians) * distance);
            float dy = (float) (Math.sin(radians) * distance);
            // The shifted rectangle is filled with the shadow colour before drawShape, so the
            // shape is painted over it.
            Bounds shifted = new Bounds(xOff + dx, yOff + dy, w, h);
            canvas.drawShapeFromPath(null,
                    new SolidBrush(arc.color.toRgb(element.document.container.workbook.workbook)), createPath(shifted));
            canvas.restoreState();
        }
    }

    /**
     * Strokes the frame with the default stroke built from frameHandle. It stores the path on the
     * element, replacing the one drawShape set.
     */
    public void drawBorder(AbstractGraphicsContext canvas, float x, float y, float w, float h) {
        Path2 path = createPath(new Bounds(x, y, w, h));
        element.path = path;
        canvas.saveState();
        canvas.strokePath(LabelLayout.createDefaultStroke(element.frameHandle),
                path);
        canvas.restoreState();
    }

    /**
     * Rotates about the style's centre. Hovered vertical text takes its centre from top and height
     * for x, and left plus half the width for y. It then gets an extra shift of (h/2 - w/2, w/2 -
     * h/2); width 100 and height 40 give (-30, 30).
     */
    public final Matrix2 rotateAboutCenter(ViewElement style) {
        Matrix2 mutableMatrix = new Matrix2();
        float x;
        float y;
        float extent;
        if (style.isVerticalText()) {
            if (style.hovered) {
                x = style.top + style.height / 2.0F;
                y = style.left;
                extent = style.width;
            } else {
                x = style.left + style.width / 2.0F;
                y = style.top;
                extent = style.height;
            }
        } else {
            x = style.left + style.width / 2.0F;
            y = style.top;
            extent = style.height;
        }
        float centerY = y + extent / 2.0F;
        float angle = style.rotation;
        MathUtil2.checkFinite(x);
        mutableMatrix.matrix.matrix.preRotate((float) (double) angle, (float) (double) x, (float) (double) centerY);
        if ((style.isVerticalText()) && (style.hovered)) {
            float height = style.height;
            float width = style.width;
            mutableMatrix.translateBy(height / 2.0F - width / 2.0F, width / 2.0F - height / 2.0F);
        }
        matrixApplied = true;
        return mutableMatrix;
    }

    /**
     * Leaves result untouched and returns false when the element has no stored bounds or a
     * non-positive side. Otherwise result[0] becomes the element's own bounds object, so the
     * copyFrom call acts on element.bounds itself.
     */
    public boolean resolveBounds(Bounds[] result) {
        ViewElement style = element;
        Bounds stored = style.bounds;
        if (stored == null) {
            return false;
        }
        if (stored.width > 0.0F && stored.height > 0.0F) {
            result[0] = stored;
            Bounds target = result[0];
            Bounds size = style.getSize();
            target.copyFrom(ShapeFactory.rotateBounds(size, (float) element.angleOffset, element.bounds));
            return true;
        }
        return false;
    }

    /**
     * Rotates by angle about the centre of the size box at the origin. Origin (0, 0) with size
     * 100x50 rotates about (50, 25).
     */
    public final Matrix2 rotationMatrix(int angle) {
        Matrix2 mutableMatrix = new Matrix2();
        float x = originX;
        float y = originY;
        float width = element.getSize().width;
        float height = element.getSize().height;
        float centerX = width / 2.0F + x;
        float centerY = height / 2.0F + y;
        MathUtil2.checkFinite(centerX);
        mutableMatrix.translateBy(centerX, centerY);
        mutableMatrix.rotate(angle);
        mutableMatrix.translateBy(-centerX, -centerY);
        matrixApplied = true;
        return mutableMatrix;
    }

    /**
     * Draws in a fixed order inside one saved state: shadow and fill only when there is a fill,
     * border only when there is a frame, then text via drawCurrent.
     */
    public void draw() throws Exception {
        element.getSize();
        element.getSize();

        canvas.saveState();

        if (!element.fill.isNone()) {
            drawAngleIndicator(canvas, originX, originY, element
                    .getSize().width, element.getSize().height);

            drawShape(canvas, originX, originY, element
                    .getSize().width, element.getSize().height);
        }
        if (!element.frameHandle.isNone()) {
            drawBorder(canvas, originX, originY, element
                    .getSize().width, element.getSize().height);
        }
        drawCurrent();

        canvas.restoreState();
    }

    /**
     * Fills the shape path with the element's fill, or through drawLinkedText when the text body
     * has an outline. The brush colour's angle is temporarily adjusted by adjustRotation and put
     * back afterwards.
     */
    public void drawShape(AbstractGraphicsContext canvas, float x, float y, float w, float h)
            throws Exception {
        Bounds shapeBounds = new Bounds(x, y, w, h);

        inLink = true;
        Path2 path = createPath(shapeBounds);
        if (path == null) {
            inLink = false;
            return;
        }
        canvas.saveState();
        // Saved before adjustRotation changes it. An angle of 90 with rotation 30 is 60 during the
        // draw and 90 again afterwards.
        float savedWidth = element.fill.getBrush().getColor().angle;

        boolean adjusted = adjustRotation(element);
        element.path = path;
        if (element.document.getTextBody().getOutline() == null) {
            canvas.drawShapeFromPath(null, LabelLayout.createFillPaint(element.fill, path), path);
        } else {
            drawLinkedText(canvas);
        }
        if (adjusted) {
            // The width is put back whenever adjustRotation subtracted the rotation.
            element.fill.getBrush().getColor().angle = savedWidth;
        }
        canvas.restoreState();
        inLink = false;
    }

    /**
     * Subtracts the style's rotation from the brush colour's angle only for a present, visible
     * fill whose fillType is 0. It returns whether that happened so the caller can undo it.
     */
    public boolean adjustRotation(ViewElement style) {
        boolean adjusted = (!style.fill.isNone())
                && (style.fill.getBrush().fillType == 0)
                && (!style.fill.getBrush().getColor().hidden);

        if (adjusted) {
            style.fill.getBrush().getColor().angle = style.fill.getBrush().getColor().angle
                    - style.rotation;
        }
        return adjusted;
    }

    /**
     * Like computeTransform, but vertical text always swaps axes for the centre, regardless of
     * noTransform, and may get an extra shift. It always sets flipped and matrixApplied.
     */
    public Matrix2 computeFlipMatrix(ViewElement style) {
        float centerX;
        float centerY;
        if (style.isVerticalText()) {
            centerX = style.top + style.height / 2.0f;
            centerY = style.left + style.width / 2.0f;
        } else {
            centerX = style.left + style.width / 2.0f;
            centerY = style.top + style.height / 2.0f;
        }
        float scaleX = style.flipHorizontal ? -1.0f : 1.0f;
        float scaleY = style.flipVertical ? -1.0f : 1.0f;
        float translationX;
        if (style.flipHorizontal) {
            translationX = centerX * 2.0f;
            MathUtil2.checkFinite(translationX);
        } else {
            translationX = 0f;
        }
        float translationY;
        if (style.flipVertical) {
            translationY = centerY * 2.0f;
            MathUtil2.checkFinite(translationY);
        } else {
            translationY = 0f;
        }
        Matrix2 transform = new Matrix2(scaleX, 0.0f, 0.0f, scaleY, translationX, translationY);
        flipped = true;
        float angle = style.flipHorizontal ^ style.flipVertical ? -style.rotation : style.rotation;
        MathUtil2.checkFinite(centerX);
        transform.matrix.matrix.preRotate((float) (double) angle, (float) (double) centerX,
                (float) (double) centerY);
        matrixApplied = true;
        // Vertical text gets an extra shift. With locked or noTransform set, this happens
        // only at rotation 270 with no flips.
        if (style.isVerticalText()) {
            if (!style.locked && !style.noTransform) {
                // Width 100 and height 40 give a shift of (-30, 30).
                transform.translateBy(style.height / 2.0f - style.width / 2.0f,
                        style.width / 2.0f - style.height / 2.0f);
            } else if (style.rotation == 270 && !style.flipVertical && !style.flipHorizontal) {
                transform.translateBy(style.height / 2.0f - style.width / 2.0f,
                        style.width / 2.0f - style.height / 2.0f);
            }
        }
        return transform;
    }

    /**
     * Draws text in the element's size box, which clampBounds may replace with the stored bounds.
     */
    public void drawCurrent() throws Exception {
        drawContent(element.getSize());
    }

    @Override
    public void finalize() throws Exception {
        dispose();
    }

    /**
     * Each call returns a new Path2, so paths stored on element.path are never shared between
     * calls.
     */
    public Path2 createPath(Bounds bounds) {
        return new Path2();
    }

    /**
     * Returns bounds unchanged when resolveBounds fails, otherwise the element's stored bounds
     * object.
     */
    public Bounds clampBounds(Bounds bounds) {
        Bounds[] holder = {bounds};
        resolveBounds(holder);
        return holder[0];
    }
}
