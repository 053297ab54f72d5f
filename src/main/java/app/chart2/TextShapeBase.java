package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;

/**
 * Base for chart text elements. The text is laid out in a shape that is created on first use, and
 * it is drawn clipped to the container.
 */
public abstract class TextShapeBase extends AxisElement {
    public ShapeFrame textShape;
    public boolean autoSize = true;

    public abstract Font getTextBody();

    public abstract Color2 getTextStyle();

    public abstract void applyShape(ShapeFrame shape);

    /**
     * Sizes the text shape for the given box and returns the size the rotated text occupies.
     * Formatting is filled in only where a paragraph left a value unset (-1 or NaN), so values set
     * by applyShape take precedence.
     */
    public final FloatSize measure(String text, float width, float height) {
        return measureText(text, width, height);
    }

    public final FloatSize measureText(String text, float width, float height) {
        // The shape is created once and reused by later layouts.
        if (this.textShape == null) {
            this.textShape = new ShapeFrame(((SourceBackedShape) this.getContainer()).source.chart);
            // A rectangle (preset 5), set on the shape's geometry as the SmartArt connectors set theirs.
            this.textShape.dataSource.setMode(5);
        }
        float angle;
        // A NaN rotation is treated as no rotation.
        if (ValueConverter.isNaN(this.getRotation())) {
            angle = 0.0f;
        } else {
            angle = this.getRotation();
        }
        // At a normalized angle of 90 degrees the available box is swapped, so the shape's width
        // comes from height and its height from width.
        this.textShape.setWidth(RotatedBox.normalizeAngle(angle) == 90.0f ? height : width);
        this.textShape.setHeight(RotatedBox.normalizeAngle(angle) != 90.0f ? height : width);
        this.textShape.setRotation(-angle);
        // Trailing trim characters are dropped before layout so they do not add to the measured
        // size.
        this.textShape.setText(StringUtils.trimEnd(text, StringUtils.WHITESPACE));
        this.applyShape(this.textShape);
        Font font = this.getTextBody();
        LanguageTag fontReference = new LanguageTag(font.family.name);
        Color2 color = this.getTextStyle().copy();
        ObjectIterator<TextElement3> iterator = this.textShape.textBody.paragraphs.iterator();
        try {
            while (iterator.hasNext()) {
                TextElement3 paragraph = iterator.next();
                // The paragraph's bullet (getFillFormat, a TextPortion3) gets type 0 (none) when unset.
                if (paragraph.getParagraphFormat().getFillFormat().getType() == -1) {
                    ((TextPortion3) paragraph.getParagraphFormat().getFillFormat()).setBulletType((byte) 0);
                }
                // The paragraph's default run format (getColorModel, a ShapeProxy) takes a solid fill
                // of the element colour and, where unset, the element font's faces, size, bold,
                // italic and underline. Its accessors sit in the slots TextStyleUtil writes rPr from:
                // fill getBorder, bold getStyle5/setStyle, italic getMode/setMode, underline
                // getAlignment/setAlignment.
                ShapeProxy portionFormat = (ShapeProxy) paragraph.getParagraphFormat().getColorModel();
                FillFormat runFill = (FillFormat) portionFormat.getBorder();
                runFill.setFillType((byte) 1);
                ((ColorFormat3) runFill.getFillBase()).setColorValue(color.copy());
                if (portionFormat.getLatinFont() == null) {
                    portionFormat.setLatinFont(fontReference);
                }
                if (portionFormat.getEastAsianFont() == null) {
                    portionFormat.setEastAsianFont(fontReference);
                }
                // NaN marks an unset font height, which falls back to the element font's size.
                if (Double.isNaN(portionFormat.getFontHeight())) {
                    portionFormat.setFontHeight(font.size);
                }
                if (portionFormat.getStyle5() == -1) {
                    portionFormat.setStyle((font.getStyle() & 1) != 0 ? (byte) 1 : (byte) 0);
                }
                if (portionFormat.getMode() == -1) {
                    portionFormat.setMode(font.isItalic() ? (byte) 1 : (byte) 0);
                }
                if (portionFormat.getAlignment() == -1) {
                    portionFormat.setAlignment((byte) (font.isUnderline() ? 2 : 0));
                }
                LayoutNode3 paragraphFormat = (LayoutNode3) paragraph.getParagraphFormat();
                if (paragraphFormat.getAlignment() == -1) {
                    paragraphFormat.setAlignment(1);
                }
                if (paragraphFormat.getFontAlignment() == -1) {
                    paragraphFormat.setFontAlignment(2);
                }
            }
        } finally {
            Callback.class.isInstance(iterator);
        }
        ParagraphFormat2 frameFormat = this.textShape.textBody.format;
        // Frame rotation is reset on every layout. Margins are set to zero only where they are
        // unset.
        // The frame's text rotation (bodyPr rot) is the slot BodyPropertiesMapper reads and writes
        // through set/getBaselineOffset.
        frameFormat.setBaselineOffset(Float.NaN);
        if (Double.isNaN(frameFormat.getMarginLeft())) {
            frameFormat.setMarginLeft(0.0);
        }
        if (Double.isNaN(frameFormat.getMarginRight())) {
            frameFormat.setMarginRight(0.0);
        }
        if (Double.isNaN(frameFormat.getMarginTop())) {
            frameFormat.setMarginTop(0.0);
        }
        if (Double.isNaN(frameFormat.getMarginBottom())) {
            frameFormat.setMarginBottom(0.0);
        }
        // The frame is laid out at the requested size first, so the line rectangles measured next
        // reflect wrapping within that box.
        this.textShape.textBody.updateLayout();
        // The measured box is the union of all line rectangles, grown by both margins on each
        // axis. For example, left 2 and right 3 add 5 to the width.
        RectangleF textBounds = null;
        for (RectangleF line : this.getLineRectangles()) {
            textBounds = textBounds == null ? line.copy() : RectangleF.union(textBounds, line);
        }
        ParagraphFormat2 margins = this.textShape.textBody.format;
        double marginLeft = margins.getMarginLeft();
        float horizontalMargins = (float) (margins.getMarginRight() + marginLeft);
        double marginTop = margins.getMarginTop();
        float measuredWidth = (textBounds == null ? 0.0f : textBounds.width) + horizontalMargins;
        float measuredHeight = (textBounds == null ? 0.0f : textBounds.height) + (float) (margins.getMarginBottom() + marginTop);
        // vertical text types swap width and height
        boolean verticalText = this.textShape.textBody.format.getVerticalType() == 4
                || this.textShape.textBody.format.getVerticalType() == 3
                || this.textShape.textBody.format.getVerticalType() == 5
                || this.textShape.textBody.format.getVerticalType() == 6;
        // For these vertical types the measured box is applied transposed, and the returned size
        // is swapped back.
        if (verticalText) {
            // Sizes are rounded up to whole units so the text still fits after the final relayout.
            this.textShape.setWidth((float) ValueConverter.ceiling(measuredHeight));
            this.textShape.setHeight((float) ValueConverter.ceiling(measuredWidth));
            this.textShape.textBody.updateLayout();
            // Rotation is applied after the final layout, so the returned size is the bounding box
            // of the turned text.
            FloatSize turned = rotatedSize(measuredWidth, measuredHeight, angle);
            return new FloatSize(turned.height, turned.width);
        }
        this.textShape.setWidth((float) ValueConverter.ceiling(measuredWidth));
        this.textShape.setHeight((float) ValueConverter.ceiling(measuredHeight));
        this.textShape.textBody.updateLayout();
        return rotatedSize(measuredWidth, measuredHeight, angle);
    }

    /** The bounding box of a width x height box turned by angle degrees about its centre. */
    private static FloatSize rotatedSize(float width, float height, float angle) {
        double radians = Math.toRadians(angle);
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        return new FloatSize((float) (width * cos + height * sin), (float) (width * sin + height * cos));
    }

    /** The text shape's laid-out lines. */
    public final TextLine[] getLines() {
        return this.textShape.textBody.getLayoutResult().lines;
    }

    public final RectangleF[] getLineRectangles() {
        return this.textShape.textBody.getLayoutResult().getLineRectangles();
    }

    @Override
    public void draw() {
        // Only auto-sized elements whose text has been laid out draw here.
        if (this.textShape != null && this.autoSize) {
            // Rotated text is centered on the element's center because its box differs from the
            // element's own. Unrotated text starts at the element's origin.
            if (this.getRotation() != 0.0f) {
                this.textShape.setX(this.getCenter().getX() - this.textShape.getWidth() / 2.0f);
                this.textShape.setY(this.getCenter().getY() - this.textShape.getHeight() / 2.0f);
            }
            else {
                this.textShape.setX(this.getX());
                this.textShape.setY(this.getY());
            }
            final ChartContext i = ((SourceBackedShape) this.getContainer()).source;
            final RectangleF clipBounds = new RectangleF(this.getContainer().getX(), this.getContainer().getY(),
                    this.getContainer().width, this.getContainer().height);
            // Drawing is clipped to the container rectangle, and the clip is restored even if
            // drawing throws.
            final ClipScope clipScope = new ClipScope(i);
            clipScope.setClip(clipBounds);
            try {
                this.textShape.drawShape(i.host, i.settings, NoOpSink.INSTANCE);
            }
            finally {
                clipScope.restore();
            }
        }
    }

    public abstract float getRotation();

    public final String formatValue(final Object o, final String s) {
        return FormatCodeFormatter.formatValue(o, s, false);
    }

    /** Puts the element's text properties (paragraph, run and field formats) on the text shape's body. */
    public final void applyTextProps(final ParagraphSync textProps) {
        textProps.writeTo(this.textShape.textBody);
    }

    /**
     * Copies strikethrough, underline and fill from the run onto the first paragraph's default run
     * format only (strike getKind/setKind, underline getAlignment/setAlignment, fill getBorder, the
     * slots TextStyleUtil writes rPr from). Unset run values (-1) leave the current format
     * unchanged.
     */
    public final void applyRunStyle(final TextPortion2 run) {
        ShapeProxy target = (ShapeProxy) this.textShape.textBody.paragraphs.getParagraph(0).getParagraphFormat().getColorModel();
        if (run.format.getKind() != -1) {
            target.setKind(run.format.getKind());
        }
        if (run.format.getAlignment() != -1) {
            target.setAlignment(run.format.getAlignment());
        }
        if (((FillFormat) run.format.getBorder()).getFillKind() != -1) {
            ObjectConverter.tryCast(target.getBorder(), FillFormat.class).copyFrom(run.format.getBorder());
        }
    }

    /**
     * Returns the lines that fit within maxHeight. The last kept line is shortened one character
     * at a time until it fits maxWidth with an ellipsis appended.
     */
    public final String truncateToFit(final float maxWidth, final float maxHeight) {
        final TextLayout token = this.textShape.textBody.getLayoutResult();
        // Axis value labels (FormattedCell) drop the first line that does not fit. Other elements keep it as the last
        // line.
        final boolean skipOverflowLine = ObjectConverter.isInstance(this, FormattedCell.class);
        final TextBuilder stringBuilder = new TextBuilder((String)null);
        final ResizableArray resizableArray = new ResizableArray();
        TextLine lastLine;
        if (token.lines.length > 1) {
            for (int i = 0; i < token.lines.length; ++i) {
                // A line fits only if its bottom lies strictly above maxHeight.
                if (token.lines[i].top + token.lines[i].height < maxHeight) {
                    resizableArray.add(token.lines[i]);
                }
                else {
                    if (!skipOverflowLine) {
                        resizableArray.add(token.lines[i]);
                    }
                    break;
                }
            }
            // All kept lines except the last are appended whole. The last one is truncated below.
            for (int j = 0; j < resizableArray.size - 1; ++j) {
                stringBuilder.append(StringUtils.concatPair(((TextLine)resizableArray.getAt(j)).mainRun.getText(), ((TextLine)resizableArray.getAt(j)).endRun.getText()));
            }
            // If no line was kept, the first line is used.
            lastLine = ((resizableArray.size != 0) ? (TextLine)resizableArray.getAt(resizableArray.size - 1) : token.lines[0]);
        }
        else {
            lastLine = token.lines[0];
        }
        if (lastLine != null) {
            final TextBuilder lineText = new TextBuilder(StringUtils.concatPair(lastLine.mainRun.getText(), lastLine.endRun.getText()));
            // A single line that already fits is returned trimmed and without an ellipsis.
            if (token.lines.length == 1 && token.measureText(lineText.toString(), token.createFont(lastLine.mainRun.getFontName(), lastLine.mainRun.getFontSize())).width <= maxWidth) {
                return StringUtils.trimEnd(lineText.toString(), ' ');
            }
            // The loop stops when the text plus ellipsis fits or the text is empty, so in the
            // worst case only the ellipsis is returned.
            while (token.measureText(StringUtils.concatChar(lineText.toString(), '\u2026'), token.createFont(lastLine.mainRun.getFontName(), lastLine.mainRun.getFontSize())).width > maxWidth) {
                if (lineText.length <= 0) {
                    break;
                }
                lineText.setLength(lineText.length - 1);
            }
            stringBuilder.append(lineText);
        }
        return StringUtils.concatChar(StringUtils.trimEnd(stringBuilder.toString(), ' '), '\u2026');
    }
}
