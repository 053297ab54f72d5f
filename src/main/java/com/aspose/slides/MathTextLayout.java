/*
 * Measures and draws one mathematical text node by laying its converted text out inside an
 * AutoShape owned by the node. In the layout pass, applyMetrics gets the styled text from getText
 * and passes it to layoutText. layoutText creates the shape on first use, sizes it to the offered
 * space, fills and formats its text frame, and shrinks it to the bounds of its line rectangles
 * widened by the horizontal margins; the node takes that size. onRender later moves the shape to
 * the node's absolute position and renders it on the layout context's canvas.
 */
package com.aspose.slides;

import com.aspose.slides.internal.diagnostics.Check;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import com.aspose.slides.internal.drawing.FontInfo;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.unicode.CharCategories;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;
import com.aspose.slides.ms.System.TextDefaults;

import java.util.Iterator;

/**
 * Lays out a mathematical text element through an auto shape with a text frame.
 */
class MathTextLayout extends LayoutNode2 {
    /**
     * Supplies the text style applied to the frame in layoutText; onRender uses the owner math's
     * context instead.
     */
    private final LayoutContext2 context;
    private final MathematicalText mathText;

    MathTextLayout(final LayoutContext2 context, final MathematicalText mathText) {
        super(mathText);
        this.context = context;
        this.mathText = mathText;
    }

    /**
     * Runs after the frame is created and styled in layoutText, so it works on the frame's current
     * paragraphs; apart from bold, italic and rotation, the defaults only fill values still unset
     * (NaN, null or -1).
     */
    private void applyFontDefaults() {
        // Apply default properties of the paragraphs and their portion formats.
        final FontInfo style = MathStyleProvider.getDefaultFont();
        final ITextFrame tf = shape.getTextFrame();
        final IFontData defaultFont = new FontData(style.getFamily().getName());
        final Iterator iterator = tf.getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                final IParagraph p = (IParagraph) iterator.next();
                // Math text has no bullets.
                final IBulletFormat bullet = p.getParagraphFormat().getBullet();
                // A bullet type of -1 is replaced by 0; every other bullet type is kept.
                if (bullet.getType() == -1) {
                    bullet.setType((byte) 0);
                }
                final IPortionFormat portionFormat = p.getParagraphFormat().getDefaultPortionFormat();

                // The element's own format is copied first, so the checks below only fill what it
                // leaves unset.
                if (mathText.getFormat() != null) {
                    ((PortionFormat) portionFormat).applyFormat(mathText.getFormat());
                }

                if (portionFormat.getLatinFont() == null) {
                    portionFormat.setLatinFont(defaultFont);
                }

                if (portionFormat.getEastAsianFont() == null) {
                    portionFormat.setEastAsianFont(defaultFont);
                }

                if (Double.isNaN(portionFormat.getFontHeight())) {
                    portionFormat.setFontHeight(style.getSize());
                }
                // Bold and italic are reset on every paragraph, even when the applied format set
                // them.
                portionFormat.setFontBold((byte) 0);
                portionFormat.setFontItalic((byte) 0);
                if (portionFormat.getFontUnderline() == -1) {
                    // The underline default follows the default font: 2 when it is underlined, 0
                    // otherwise.
                    portionFormat.setFontUnderline((byte) (style.isUnderline() ? 2 : 0));
                }
            }
        } finally {
            if (ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Apply default properties of the TextFrameFormat.
        final ITextFrameFormat tff = shape.getTextFrameInternal().getTextFrameFormat();
        // Rotation is set to NaN unconditionally, while each margin becomes 0 only when it is NaN.
        tff.setRotationAngle(Float.NaN);
        if (Double.isNaN(tff.getMarginLeft())) {
            tff.setMarginLeft(0);
        }
        if (Double.isNaN(tff.getMarginRight())) {
            tff.setMarginRight(0);
        }
        if (Double.isNaN(tff.getMarginTop())) {
            tff.setMarginTop(0);
        }
        if (Double.isNaN(tff.getMarginBottom())) {
            tff.setMarginBottom(0);
        }
    }

    protected final FloatSize layoutText(String s, float width, float height) {
        // The shape is created once and reused on later layout passes; each pass sets its size and
        // text again.
        if (this.shape == null) {
            this.shape = new AutoShape(this.getOwnerMath().getLayoutContext().getSlide());
            this.shape.setShapeType(5);
        }

        this.shape.setWidth(width);
        this.shape.setHeight(height);

        // The text gets the TextDefaults suffix appended before the frame is created from it.
        this.shape.addTextFrame(StringUtils.concat(s, StringUtils.valueOf(TextDefaults.getSuffix())));

        this.shape.getTextFrameInternal().applyTextStyle(context.getTextStyle());
        this.shape.getTextFrameInternal().getTextFrameFormat().setWrapText(markArranged());
        this.applyFontDefaults();

        // This first layout at the offered size produces the line rectangles measured below.
        this.shape.getTextFrameInternal().updateLayout();

        final RectangleF chain = PolarGeometry.union(this.isVisibleInHierarchy()).getBounds();
        final LabelBounds bounds = new LabelBounds(chain.getSize());

        ITextFrameFormatEffectiveData tff = this.shape.getTextFrameInternal().getTextFrameFormat().getEffective();
        // Only the width grows, by the sum of the effective left and right margins; the height
        // gets 0.
        bounds.expand((float) (tff.getMarginLeft() + tff.getMarginRight()), 0.0F);

        // The shape takes the measured size rounded up and is laid out again, so its lines match
        // the size that onRender draws; the method still returns the unrounded size.
        this.shape.setWidth((float) MathHelper.ceiling(bounds.getWidth()));
        this.shape.setHeight((float) MathHelper.ceiling(bounds.getHeight()));

        this.shape.getTextFrameInternal().updateLayout();

        return new FloatSize(bounds.getWidth(), bounds.getHeight());
    }

    @Override
    protected void onRender() {
        // Nothing is drawn until layoutText has created the shape.
        if (this.shape != null && this.positioned) {
            this.shape.setX(this.getAbsoluteX());
            this.shape.setY(this.getAbsoluteY());

            final LayoutContext2 context = this.getOwnerMath().getLayoutContext();

            new RectangleF(this.getOwnerMath().getAbsoluteX(), this.getOwnerMath().getAbsoluteY(),
                    this.getOwnerMath().getWidth(), this.getOwnerMath().getHeight());

            this.shape.render(
                    context.getCanvas(),
                    context.getRenderingOptions(),
                    InterruptionToken.getNone()
            );
        }
    }

    /**
     * Returns empty text for a missing element or value. Otherwise the value is converted once,
     * with the style taken from the element's format, and kept in cachedText, which nothing in
     * this class clears.
     */
    protected final String getText() {
        if (this.mathText == null || StringUtils.isNullOrEmpty(this.mathText.getValue())) {
            return StringUtils.EMPTY;
        }

        if (this.cachedText == null) {
            this.cachedText =
                    app.chart2.MathSymbolConverter.convertMathSymbols(
                            this.mathText.getValue(),
                            MathematicalText.getFontStyle(this.mathText.getFormat()));
        }
        return this.cachedText;
    }

    /**
     * The returned byte becomes the frame's wrap setting in layoutText.
     */
    public final byte markArranged() {
        return this.layoutFlags;
    }

    /**
     * Uses the element format's font height and falls back to the default font's size when there
     * is no format or its height is NaN.
     */
    public final float collectAllNodes() {
        float fontHeight = this.mathText.getFormat() != null
                ? this.mathText.getFormat().getFontHeight() : Float.NaN;

        if (!Double.isNaN(fontHeight)) {
            return fontHeight;
        }

        final FontInfo style = MathStyleProvider.getDefaultFont();
        return style.getSize();
    }

    @Override
    protected void applyMetrics(final FloatSize space) {
        // The whole offered space is passed as the shape's starting size.
        final FloatSize textSize =
                this.layoutText(this.getText(), space.getWidth(), space.getHeight()).copy();

        final float width = textSize.getWidth();
        // NaN components become 0, so the node never reports a NaN size.
        this.setWidth(Double.isNaN(width) ? 0.0f : width);

        final float height = textSize.getHeight();
        this.setHeight(Double.isNaN(height) ? 0.0f : height);
    }

    public final RectangleF[] isVisibleInHierarchy() {
        // Fails when the shape is null, that is, before layoutText has run; the rectangles come
        // from the latest layout.
        Check.isTrue(this.shape != null, "LayoutText doesn't called.");
        return this.shape.getTextFrameInternal().getLayout().getLineRects();
    }

    /**
     * Empty text gives false; only the first char is tested, so text that starts with a surrogate
     * pair is judged by its high surrogate alone.
     */
    public final boolean startsWithLetter() {
        final String s = this.getText();
        if (s.length() < 1) {
            return false;
        }
        return CharCategories.isLetter(s.charAt(0));
    }

    /**
     * Same check as startsWithLetter, applied to the last char.
     */
    public final boolean endsWithLetter() {
        final String s = this.getText();
        if (s.length() < 1) {
            return false;
        }
        return CharCategories.isLetter(s.charAt(s.length() - 1));
    }

    final MathematicalText getMathText() {
        return mathText;
    }

    private AutoShape shape;
    private String cachedText;
    /**
     * Starts true and is never changed in this class, so onRender draws whenever the shape exists.
     */
    private boolean positioned = true;
    /**
     * Never assigned in this class, so it keeps its default value of 0.
     */
    private byte layoutFlags;
}
