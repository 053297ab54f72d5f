package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import app.drawing3.FloatPoint;
import com.aspose.slides.internal.geometry.FloatRect;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.NullableValue;
import com.aspose.slides.ms.System.StringComparers;
import app.text.StringUtils;

final class TextLineLayout implements ILayoutHost {

    static final Dictionary<String, CharWidthTable> fontHandlers = new Dictionary<String, CharWidthTable>(StringComparers.getDefault());
    private static final float[] dashLongPattern = {8.0f, 4.0f};
    private static final float[] alphaSteps = {0.0f, 0.1f, 0.9f, 1.0f};
    static final char[] lineBreakChars = {'\n'};
    private final ShapeFrame shapeFrame;
    private final BaseSlide slide;
    private final LoadOptions loadOptions;
    private final boolean fixedWidth;
    private final boolean bulletsEnabled;

    private float availableWidth;
    private TextFrame textFrame;
    private float availableHeight;
    private float frameWidth;
    private final int columnCount;
    private final int[] columnStarts;
    private float baseOffset;
    private float cellHeight;

    private Paragraph2[] bulletParagraphs;
    private PathSegmentRange[] lines;
    private float availableWidth2;

    final boolean getRightToLeft2()
    {
        return fixedWidth;
    }

    final float getLineSpacing()
    {
        return frameWidth;
    }

    final float getBaseOffset() {
        return baseOffset;
    }

    private void markLineBoundaries(List<BulletContext> contexts) {
        Boolean isTrue = true;
        boolean allBulleted = true;
        for (int idx = 0; idx < contexts.size(); idx++) {
            BulletContext ctx = contexts.get_Item(idx);
            if (!ctx.isBulleted()) {
                allBulleted = false;
            }
            if (idx > 0) {
                TextPortionProperties prevProps = contexts.get_Item(idx - 1).getProperties();
                if (NullableValue.equal(prevProps.getCacheDirtyFlag(), new NullableValue<>(isTrue))
                        && NullableValue.equal(prevProps.getDirtyFlag(), new NullableValue<>(isTrue))) {
                    ctx.getProperties().setCacheDirtyFlag(new NullableValue<>(isTrue));
                }
            }
            if (idx == 0) {
                ctx.getProperties().setCacheDirtyFlag(new NullableValue<>(isTrue));
            }
            if (idx == contexts.size() - 1) {
                ctx.getProperties().setDirtyFlag(new NullableValue<>(isTrue));
            }
            if (ctx.getProperties().getEscapement() != 0) {
                ctx.getProperties().setCacheDirtyFlag(new NullableValue<>(isTrue));
                ctx.getProperties().setDirtyFlag(new NullableValue<>(isTrue));
                if (idx > 0) {
                    contexts.get_Item(idx - 1).getProperties().setDirtyFlag(new NullableValue<>(isTrue));
                }
            }
            if (allBulleted) {
                ctx.getProperties().setCacheDirtyFlag(new NullableValue<>(isTrue));
                ctx.getProperties().setDirtyFlag(new NullableValue<>(isTrue));
            }
        }
    }

    private void adjustPortion(BulletContext ctx) {
        if (ctx.hasText()) {
            if ((ctx.getAlignment() == 1) || (ctx.getAlignment() == 2)) {
                float start;
                if (ctx.isLineEnd()) {
                    start = ctx.getLayoutBox().getLeft();
                } else {
                    start = ctx.getRightEdge() - ctx.getSpaceWidth();
                }
                float end = ctx.getLayoutBox().getLeft() + ctx.getLayoutBox().getWidth()
                        + (ctx.isLineEnd() ? ctx.getSpaceWidth() : 0.0f);

                float baseline = (baseOffset + ctx.getPadding().getLeftInset())
                        + ctx.getSegment().getBaselineOffset();

                if (ctx.getStyle().isBold()) {
                    baseline -= ctx.getSegment().getLineHeight() / 2.5f;
                    start += ctx.getLayoutBox().getSpacing() / 10.0f;
                    end += ctx.getLayoutBox().getSpacing() / 10.0f;
                    if (ctx.getStyle().isItalic()) {
                        start -= ctx.getLayoutBox().getWidth() / 4.0f;
                        end -= ctx.getLayoutBox().getWidth() / 4.0f;
                    }
                }

                float[] startBox = {start};
                float[] endBox = {end};
                adjustSpaceWidth(ctx.getStartCursor().copy(), ctx.getLastCursor().copy(), ctx.isLineEnd(), ctx.getTextRun(),
                        ctx.getProperties(), ctx.getSegment(), startBox, endBox);
                start = startBox[0];
                end = endBox[0];

                if (end > start) {
                    drawUnderline(ctx.getRenderContext(),
                            ctx.getParagraphContext(), ctx.getAlignment() == 1 ? (byte) 1 : (byte) 2,
                            ctx.getUnderline().getUnderlineType(), ctx.getUnderline().getUnderlineWidth(),
                            ctx.getCharFormat().getFormat().getFillFormat(),
                            ctx.getCharFormat().getFormat().getLineFormat(), ctx.getLayoutBox().getBounds(),
                            ctx.getProperties(), start, end, baseline);
                }
            }
        }
    }

    private static boolean hasBulletText(Paragraph paragraph) {
        return ((paragraph.getParagraphFormat().getBullet().getType() > (byte) 0)
                && ((paragraph.getRawText().length() > 0) || paragraph.hasEndMark()));
    }

    private static boolean hasBulletLayout(Paragraph2 paragraph) {
        return ((paragraph.getFormat().getBullet().getType() > (byte) 0)
                && ((paragraph.getText().length() > 0) || paragraph.hasEndMark()));
    }

    private float convertHeight(float value) {
        float scale = this.availableWidth;
        if ((scale != 1.0f) && !((value * scale) < 1.0f)) {
            return (float) MathHelper.roundWithMode(value * scale, (short) 1);
        }
        return value;
    }

    static float getLeftIndent(Paragraph2 paragraph) {
        ParagraphFormatData format = paragraph.getFormat();
        float indent = format.getIndent();
        if (indent >= 0.0f) {
            return format.getMarginLeft();
        }

        float total = format.getMarginLeft() + format.getIndent();
        return total >= 0.0f ? total : 0.0f;
    }

    private TextPortionProperties createAsianFontRun(ParagraphContext context, CharFormat charFormat) {
        byte[] charSet = {0};
        byte[] family = {0};
        byte[][] fontData = {null};
        String fontName = resolveEastAsianFont(charFormat, charSet, family, fontData);
        byte charSetValue = charSet[0];
        byte familyValue = family[0];
        byte[] data = fontData[0];
        return new TextPortionProperties(charFormat, fontName, charSetValue, familyValue, data, this.loadOptions.getDefaultAsianFont(),
                convertHeight(charFormat.getFormat().getFontHeight()), this.shapeFrame, this.slide, context,
                this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    private String getComplexScriptFontName(CharFormat charFormat, byte[] charSet, byte[] family, byte[][] fontData) {
        FontData complexScriptFont = (FontData) charFormat.getFormat().getComplexScriptFont();
        String fontName = complexScriptFont.getFontName();
        charSet[0] = complexScriptFont.getFontFlags();
        family[0] = complexScriptFont.getCharSet();
        fontData[0] = complexScriptFont.getData();
        return fontName;
    }

    private void justifyLine(List<BulletContext> contexts) {
        BulletContext first = contexts.get_Item(0);
        int[] spaces = {0}, tabs = {0};
        countSpaces(first, spaces, tabs);
        int spaceCount = spaces[0], tabCount = tabs[0];

        if ((spaceCount + tabCount) == 0) {
            return;
        }

        float rangeStart = first.getSegment().getStartValue();
        float availableEnd = availableWidth2
                - first.getSegment().getContext().getFormat().getMarginRight();
        float totalOffset = rangeStart + first.getSegment().getBaseValue();
        float availableSpace = availableEnd - totalOffset;
        // a space takes two shares of the free width, a tab one
        float extraUnits = spaceCount * 2 + tabCount;
        float step = availableSpace / extraUnits;

        distributeSpacing(contexts, step * 2.0f, step);

        BulletContext last = contexts.get_Item(contexts.size() - 1);
        float lastEnd = last.getEndValue() + last.getSpan();
        if ((availableEnd < lastEnd) && (tabCount > 0)) {
            float deficit = availableEnd - lastEnd;
            float compensate = deficit / extraUnits;
            distributeSpacing(contexts, compensate * 2.0f, compensate);
        }
    }

    private void applyBulletLayout(BulletContext ctx) {
        if (!ctx.getCharFormat().getFormat().getSymbolInfo().isHidden()
                && ((ctx.getCharFormat().getFormat().getSymbolInfo().getFlags() & 255) != 0)) {
            FloatRect bounds = new FloatRect(
                    ctx.getLayoutBox().getLeft(),
                    ctx.getLayoutBox().getTop() + ctx.getProperties().getAscent() * 2.0f - ctx.getLayoutBox().getSpacing(),
                    ctx.getLayoutBox().getWidth(), ctx.getLayoutBox().getSpacing());

            try {
                ctx.getRenderContext().drawGlyph(bounds.getBounds(), null,
                        new FillContext(ctx.getCharFormat().getFormat().getSymbolInfo().getChar()));
            } catch (RuntimeException ex) {
                if (!ObjectConverter.isInstance(ctx.getRenderContext(), ChartLayoutBuilder.class)) {
                    throw ex;
                }
            }
        }

        if (ctx.isLineEnd() != ctx.isLineStart()) {
            if (ctx.hasText()) {
                if (!(TextCursor.sameAs(ctx.getStartCursor(), ctx.getEndCursor())
                        && " ".equals(ctx.getTextRun().getText()))) {
                    ctx.getDecorator().decorateBullet(ctx);
                }
            }
        } else {
            if (ctx.getDecorator().isDecorated()) {
                ctx.getDecorator().decorate(ctx.getRenderContext(), this, ctx.isLineEnd());
            }

            if (ctx.hasText()) {
                ctx.setLayout(layoutText(ctx.getRenderContext(), ctx.getTextRun(),
                        ctx.getLayoutBox().getBounds(), ctx.getProperties()));
            }
        }
    }

    private boolean hasTrailingPortionFormat(Paragraph paragraph) {
        if (paragraph.getPortions().getCount() > 0) {
            return PortionFormatComparer.instance.equals(paragraph.getEndPortionFormat(),
                    paragraph.getPortions().get_Item(paragraph.getPortions().getCount() - 1).getPortionFormat());
        }
        return false;
    }

    private boolean needsLineBreak(TextCursor cursor) {
        TextCursor next = copyRunAt(cursor.copy()).copy();
        return (cursor.isNumeric() && (next.currentChar() != '\u0000')) || (!cursor.isNumeric() && next.isNumeric());
    }

    private LineLayout collectLine(Paragraph paragraph) {
        LineLayout line = new LineLayout();
        for (int column = 0; column < this.columnCount; column++) {
            int columnEnd = getColumnEnd(column);
            for (int index = this.columnStarts[column]; index < columnEnd; index++) {
                PathSegmentRange segment = this.lines[index];
                if (segment.getContext().getParagraph() == paragraph) {
                    line.setWidth(line.getWidth() + segment.getTotal());
                    line.getSegments().addItem(segment);
                    line.getCellPositions()
                            .addItem(computeLinePosition(column, columnEnd).copy());
                }
            }
        }
        return line;
    }

    private TextPortionProperties createSymbolFontRun(ParagraphContext context, CharFormat charFormat) {
        byte[] charSet = {0};
        byte[] family = {0};
        byte[][] fontData = {null};
        String fontName = resolveFontName(charFormat, charSet, family, fontData);

        byte charSetValue = charSet[0];
        byte familyValue = family[0];
        byte[] data = fontData[0];
        return new TextPortionProperties(charFormat, fontName, charSetValue, familyValue, data, this.loadOptions.getDefaultSymbolFont(),
                convertHeight(charFormat.getFormat().getFontHeight()), this.shapeFrame, this.slide, context,
                this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    private TextPortionProperties createFallbackSymbolRun(ParagraphContext context, CharFormat charFormat) {
        return new TextPortionProperties(charFormat, "Segoe UI Symbol", (byte) 2, (byte) 0, null, this.loadOptions.getDefaultSymbolFont(),
                convertHeight(charFormat.getFormat().getFontHeight()), this.shapeFrame, this.slide, context,
                this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    final float scaleToDevice(float value) {
        float scale = this.availableWidth;
        float scaled = value * scale;
        return (scale != 1.0f) ? (float) MathHelper.roundWithMode(scaled, (short) 1) : scaled;
    }

    final CharFormat createCharFormat(Portion portion, IPresentation presentation, boolean resolveInherited, int level) {
        CharFormat charFormat = new CharFormat(portion);
        charFormat.properties = portion.getFormatData().getProperties();
        charFormat.format = portion.getEffectiveFormat((Presentation) presentation, resolveInherited, level);
        return charFormat;
    }

    final FloatRect getParagraphBounds(Paragraph paragraph) {
        LineLayout line = collectLine(paragraph);
        if (line.getFirstLine() == null) {
            throw new InvalidOperationException("Layout line not found for paragraph");
        }
        Paragraph2 layoutParagraph = line.getFirstLine().getContext();
        byte charType = line.getFirstLine().getFirstRun().getCharType();
        CharFormat charFormat = line.getFirstLine().getFirstRun().getCharFormat();
        TextPortionProperties properties = createFontMetrics(charType, charFormat);
        TextRun textRun = new TextRun(((CharFormat) line.getFirstLine().getContext().getCharFormats().get_Item(0)).format,
                new TextRunSource(line.getFirstLine().getFirstRun().getCursor(), properties.getFontInfo(), isVerticalText()));
        int index = 1;
        float[] measuredBox = {0.0f};
        FloatSize textSize = measureTextSegment(textRun.getText(), properties, true, measuredBox).copy();
        float measured = measuredBox[0];
        AutoShape shape = ObjectConverter.asType(textFrame.getOwnerShape(), AutoShape.class);
        boolean upright = shape == null || shape.getRotation() != 270.0f
                || textFrame.getTextFrameFormat().getTextVerticalType() != 1;
        GlyphPlacement placement = new GlyphPlacement(this, line.getFirstLine(), textRun, charType, upright);
        float indent = getTextIndent(layoutParagraph);
        if (hasBulletText(paragraph) && bulletsEnabled) {
            FloatSize bulletSize;
            if (paragraph.getParagraphFormat().getBullet().getType() == 3) {
                bulletSize = measureBullet(charFormat, layoutParagraph);
                indent = getTextIndentWithBullet(layoutParagraph, bulletSize.copy().getWidth());
            } else {
                TextPortionProperties bulletProperties = createBulletFontRun(layoutParagraph, charFormat, null);
                String bulletText = getBulletString(paragraph.getBulletIndex(), layoutParagraph.getFormat().getRightToLeft());
                if (bulletText != null) {
                    bulletSize = measureText(bulletText, bulletProperties);
                    indent = getTextIndentWithBullet(layoutParagraph, bulletSize.copy().getWidth());
                }
            }
        }
        FloatPoint origin = positionSegment(line.getFirstLine(), textSize.copy(), charType, indent,
                line.getFirstPosition().copy(), placement).copy();
        if (placement.needsOriginOffset()) {
            getLineOrigin(line.getFirstLine(), indent, line.getFirstPosition().copy()).offsetBy(origin);
        }
        FloatPoint topLeft = new FloatPoint((float) MathHelper.roundToDigits(origin.getX(), 4),
                (float) MathHelper.roundToDigits(origin.getY() - line.getFirstLine().getTotal()
                        + line.getFirstLine().getTopMargin(), 4));
        topLeft.getX();
        line.getFirstPosition().getX();
        float right;
        if (Double.isNaN(paragraph.getParagraphFormat().getIndent())) {
            right = topLeft.getX() + line.getFirstLine().getStartValue();
        } else {
            right = topLeft.getX() + line.getFirstLine().getStartValue() - paragraph.getParagraphFormat().getIndent();
        }
        for (; index < line.getSegments().size(); index++) {
            FloatPoint position = positionSegment((PathSegmentRange) line.getSegments().get_Item(index), textSize.copy(),
                    charType, 0.0f, ((FloatPoint) line.getCellPositions().get_Item(index)).copy(), placement)
                    .copy();
            if (position.getX() + ((PathSegmentRange) line.getSegments().get_Item(index)).getStartValue() > right) {
                right = position.getX() + ((PathSegmentRange) line.getSegments().get_Item(index)).getStartValue();
            }
            if (position.getX() < topLeft.getX()) {
                topLeft.setX(position.getX());
            }
            if (position.getY() < topLeft.getY()) {
                topLeft.setY(position.getY() - ((PathSegmentRange) line.getSegments().get_Item(index)).getTotal()
                        + ((PathSegmentRange) line.getSegments().get_Item(index)).getTopMargin());
            }
        }
        return new FloatRect(topLeft.copy(), new FloatSize(right - topLeft.getX(), line.getWidth()));
    }

    final FloatRect getPortionBounds(Portion portion, boolean firstLineOnly) {
        PortionLineFragment[] fragments = splitPortionByLines(portion, collectLine(portion.getParentParagraph()));
        float right = 0.0f;
        float totalHeight = 0.0f;
        float left = 0.0f;
        float top = 0.0f;
        for (int i = 0; firstLineOnly ? i < 1 : i < fragments.length; i++) {
            PortionLineFragment fragment = fragments[i];
            float offset = 0.0f;
            for (int j = 0; j < fragment.getCharFormats().size(); j++) {
                CharFormat charFormat = (CharFormat) fragment.getCharFormats().get_Item(j);
                byte[] charTypeBox = {0};
                TextPortionProperties properties = createRunPropertiesAt(fragment.getStartCursor().copy(), charTypeBox);
                byte charType = charTypeBox[0];
                TextRun textRun = new TextRun(charFormat.format,
                        new TextRunSource(fragment.getStartCursor().copy(), properties.getFontInfo(), isVerticalText()));
                String text;
                if (j == 0) {
                    text = fragment.getFirstText();
                } else {
                    text = textRun.getText();
                }
                FloatSize textSize = measureText(text, properties).copy();
                if (charFormat.getPortion() == portion) {
                    AutoShape shape = ObjectConverter.asType(textFrame.getOwnerShape(), AutoShape.class);
                    boolean upright = shape == null || shape.getRotation() != 270.0f
                            || textFrame.getTextFrameFormat().getTextVerticalType() != 1;
                    GlyphPlacement placement = new GlyphPlacement(this, fragment.getLine(), textRun, charType, upright);
                    FloatPoint position = positionSegment(fragment.getLine(), textSize.copy(), charType, 0.0f,
                            new FloatPoint(fragment.getX(), fragment.getY()), placement).copy();
                    if (i == 0) {
                        float indent = portion.getParentParagraph().getPortions().indexOf(portion) == 0
                                && !Double.isNaN(portion.getParentParagraph().getParagraphFormat()
                                .getIndent()) ? portion.getParentParagraph().getParagraphFormat().getIndent() : 0.0f;
                        left = fragment.getX() + fragment.getLine().getBaseValue() + offset + indent;
                        top = position.getY() - fragment.getLine().getTotal() + fragment.getLine().getTopMargin();
                        right = left + textSize.getWidth();
                    } else {
                        if (fragment.getX() + fragment.getLine().getBaseValue() < left) {
                            left = fragment.getX() + fragment.getLine().getBaseValue();
                        }
                        if (position.getY() - fragment.getLine().getTotal() + fragment.getLine().getTopMargin() < top) {
                            top = position.getY() - fragment.getLine().getTotal() + fragment.getLine().getTopMargin();
                        }
                        if (fragment.getX() + fragment.getLine().getBaseValue() + textSize.getWidth() > right) {
                            right = fragment.getX() + fragment.getLine().getBaseValue() + textSize.getWidth();
                        }
                    }
                    totalHeight += textSize.getHeight();
                } else if (i <= 0) {
                    // text in front of the portion on the first line shifts its start
                    if (!StringUtils.isNullOrEmpty(text) && StringUtils.contains(text, "\t")) {
                        int tabIndex = 0;
                        for (int k = 0; k < text.length(); k++) {
                            if (text.charAt(k) == '\t') {
                                int[] tabIndexBox = {tabIndex};
                                offset += getTabAdvance(fragment.getStartCursor().copy(),
                                        fragment.getLine().getBaseValue() + textSize.getWidth(), tabIndexBox);
                                tabIndex = tabIndexBox[0];
                            } else {
                                offset += measureText(CharHelper.charToString(text.charAt(k)), properties).getWidth();
                            }
                        }
                    } else {
                        offset += measureText(text, properties).getWidth();
                    }
                }
            }
        }
        return new FloatRect(left, top, right - left, totalHeight);
    }

    int counter;
}
