package app.layout;

import app.helpers.Calculations;
import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.CalloutGeometry;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.ColorUtil;
import app.codec2.CompositeElement;
import app.codec2.FloatRect;
import app.codec2.FontFace;
import app.codec2.FontHelper;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.GroupNode;
import app.codec2.HslColor;
import app.codec2.LineIterator;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PathNode;
import app.codec2.ReferenceSpec;
import app.codec2.SanitizedName;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TextMeasurer;
import app.codec2.TextRun2;
import app.codec2.ValueExpression;
import java.util.ArrayList;
import java.util.Collections;

public final class PageRenderer3 {

    public SegmentRenderer section;
    public NodeBuilder2 writer;
    public ChartVisitor sourceDocument;
    public SweepLine shadowBuilder;
    public ColorResolver underlineState;
    public boolean reverseOrder;
    public FontResolver2 fontLoader;
    public ArrayList<PathNode> pendingObjects;
    public ArrayList<PathNode> deferredObjects;
    public ArrayList<TextNodeState> pendingElements;
    public boolean groupOpen = true;

    // Offsets of the two lines of a double line, as fractions of the font size.
    public static float[] thicknessRatios = {0.18f, 0.28f};

    public PageRenderer3(NodeBuilder2 writer, ChartVisitor sourceDocument, FontResolver2 fontLoader, boolean reverseOrder) {
        this.writer = writer;
        this.sourceDocument = sourceDocument;
        this.shadowBuilder = new SweepLine(1);
        this.underlineState = new ColorResolver(writer);
        this.reverseOrder = reverseOrder;
        this.fontLoader = fontLoader;
    }

    /**
     * Non-run siblings are skipped. The first run sibling decides: it is returned if it has the
     * same format, otherwise the result is null. Every sibling must be a Span.
     */
    public static Span findNextSibling(Span span) throws Exception {
        for (Span next = (Span) span.getNextSibling(); next != null; next = (Span) next.getNextSibling()) {
            if (VersionChecks.isInHighRangeExcluding(next.getTypeCode())) {
                if (next.style.isSameFormat(span.style)) {
                    return next;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * This mirrors findNextSibling, walking backwards.
     */
    public static Span findPrevSibling(Span span) throws Exception {
        for (Span prev = (Span) span.prevSibling; prev != null; prev = (Span) prev.prevSibling) {
            if (VersionChecks.isInHighRangeExcluding(prev.getTypeCode())) {
                if (prev.style.isSameFormat(span.style)) {
                    return prev;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * An empty or gray color gives black. Otherwise lightness is multiplied by 0.8 above 0.5, or
     * by 1.2 at 0.5 or below. For example, 0.6 becomes 0.48 and 0.4 becomes 0.48.
     */
    public static Color2 darkenColor(Color2 color) {
        Color2 result = Color2.Black;
        if (!color.isEmpty() && (color.getRed() != color.getGreen() || color.getGreen() != color.getBlue())) {
            HslColor hsl = new HslColor(color);
            float delta = (hsl.lightness > 0.5) ? 0.8f : 1.2f;
            hsl.setLightness(hsl.lightness * delta);
            result = hsl.toColor();
        }
        return result;
    }

    /**
     * Alpha is kept, and each channel is scaled by 0.6 and truncated, so 200 becomes 120.
     */
    public static Color2 shrinkColor(Color2 color) {
        int a = color.getAlpha();
        int r = (int) ((float) color.getRed() * 0.6f);
        int g = (int) ((float) color.getGreen() * 0.6f);
        int b = (int) ((float) color.getBlue() * 0.6f);
        Color2 result = new Color2(a, r, g, b);
        return result;
    }

    /**
     * An empty background gives opaque 192,192,192. A background equal to the palette index of the
     * foreground gives black. A background with any channel below 56 gives silver. Otherwise the
     * result is the same opaque light gray.
     */
    public static Color2 resolveBackground(TextNodeState to) {
        Color2 bg = getBackgroundColor(to);
        if (!bg.isEmpty()) {
            int argb = bg.argb;
            Color2 fgColor = to.getProperties().getColor();
            if (fgColor == null) {
                throw null;
            }
            if (argb == ColorPalette.nearestPaletteIndex(ColorUtil.fromArgb(ColorUtil.toArgb(fgColor)))) {
                return Color2.Black;
            } else if (bg.getRed() < 56 || bg.getGreen() < 56 || bg.getBlue() < 56) {
                return Color2.Silver;
            }
        }

        return new Color2(255, 192, 192, 192);
    }

    public static Color2 getBackgroundColor(TextNodeState to) {
        Color2 color;
        if (to.element.getOwner() instanceof LineBox) {
            LineBox parent = (LineBox) to.element.getOwner();
            color = ((BoxStyle) parent.style).getBorderStyle().fillColor;
        } else {
            color = Color2.Empty;
        }
        return color;
    }

    /**
     * The color is kept only for outlined text. Otherwise the result is empty.
     */
    public static Color2 colorIfEnabled(TextNodeState to, Color2 color) {
        if (to.getProperties().isOutline()) {
            return color;
        }
        return Color2.Empty;
    }

    /**
     * Outline with shadow uses the background, or silver if there is none. Outline without shadow
     * gives empty. Without outline, the color is returned unchanged.
     */
    public static Color2 resolveHighlight(TextNodeState to, Color2 color) {
        final CharacterProperties p = to.getProperties();
        Color2 hlColor = color;
        if (p.isOutline()) {
            if (p.isShadow()) {
                hlColor = getBackgroundColor(to);
                if (hlColor.isEmpty()) {
                    hlColor = Color2.Silver;
                }
            } else {
                hlColor = Color2.Empty;
            }
        }
        return hlColor;
    }

    /**
     * There are three passes over the queued elements, in this order. First, destinations, style
     * markers and highlights go into the model node. Next comes the text, grouped by hyperlink.
     * Last come the decorations and underlines, so they come after all the text of the line. The
     * queue is empty afterwards. A null or empty queue does nothing.
     */
    public final void flushLines() throws Exception {
        if (pendingElements == null || pendingElements.size() == 0) {
            return;
        }
        ModelSource source = sourceDocument.getModel();
        writer.pushNode(source.getModel());
        for (TextNodeState to : pendingElements) {
            addDestination(to, false);
        }
        writer.popNode();

        Brush annot = null;
        String prevHyperlink = null;
        for (TextNodeState to : pendingElements) {

            // Consecutive elements with equal hyperlinks share one annotation, and its bounds grow
            // by union. A different hyperlink closes the previous group first. While a group is
            // open, groupOpen is false, so createAnnotation gives the single elements no reference
            // of their own.
            if (to.fontFamily != null) {
                if (!StringUtils2.areEqual(to.fontFamily, prevHyperlink)) {
                    closeGroup(annot);
                    groupOpen = false;
                    annot = new Brush();
                    annot.link = new ReferenceSpec(writer.offsetBounds(to.getBounds()), to.fontFamily, to.fontStyle);
                    sourceDocument.visitReference(annot.link);

                    // Nest the runs of one hyperlink under its annotation.
                    writer.nodeStack.push(writer.currentNode);
                    writer.currentNode.addChild(annot);
                    writer.currentNode = annot;
                } else {
                    annot.link.kind = FloatRect.union(annot.link.kind, writer.offsetBounds(to.getBounds()));
                }
            } else {
                // Leaving a hyperlink closes the group. closeGroup ignores a null annotation.
                closeGroup(annot);
                annot = null;
            }

            // This pushes the element's model node, which is popped at the end of the loop body.
            // The style pushed below is popped just before it.
            beginElement(to);
            // Turn on any automatic styles defined by properties.
            NodeBuilder2 writer = this.writer;
            InheritableStyle style = to.getProperties().getStyle();
            writer.styleStack.pushStyle(style);

            if (to.getSpan().getTypeCode() == 12803) {
                TextNodeState ho = to;
                if (this.sourceDocument.isActive()) {
                    drawSeparator(ho);
                }
                if (this.writer.context.showWrapMarks) {
                    TextMeasurer nr = this.fontLoader.createFontMetrics("Wingdings 3", 12f, 0);
                    ContainerNode layoutDoc = (ContainerNode) ho.getSpan().getParentBlock();
                    // Which of the two symbol codes is used depends only on whether the layout
                    // node is a placeholder.
                    int cp = (layoutDoc.isPlaceholder()) ? 61473 : 61474;
                    drawCenteredSymbol(ho, Character.toString((char) cp), nr);
                }
                // Pick the leader character of the tab.
                int numberOfTabs;
                // The value chosen here is drawn as a character code. Kinds 3 and 4 share one
                // char. Unknown kinds give 0, which draws no leader.
                int kind = ((IconRun) ho.getSpan()).leader;
                if (kind != 1) {
                    if (kind != 2) {
                        if (kind != 3 && kind != 4) {
                            if (kind != 5) {
                                numberOfTabs = 0;
                            } else {
                                numberOfTabs = 8729;
                            }
                        } else {
                            numberOfTabs = 95;
                        }
                    } else {
                        numberOfTabs = 45;
                    }
                } else {
                    numberOfTabs = 46;
                }
                // The leader chars fill the tab width, and the remainder shifts the start right.
                // For example, width 10000 with a char width of 3000 gives 3 chars and an x offset
                // of 1.0. A leader value of 0 draws nothing.
                if (numberOfTabs != 0) {
                    int width = ho.getSpan().getWidth();
                    int glyphIndex = ho.getMeasurer().getGlyphIndex(numberOfTabs);
                    int charWidth = ho.getSpan().measureChar(glyphIndex, 1);
                    Span span = ho.getSpan();
                    // When the leader glyph measures zero in the span's format, a separate span is
                    // built with a changed position and a cleared flag, and it is measured again.
                    if (charWidth == 0) {
                        ho.getSpan().getSpacing();
                        span = LayoutBuilder.createSpan(12803, null, 0, null);
                        TextStyle3 textStyle = TextStyle3.copyOf(ho.getSpan().style);
                        int prop = (int) (ho.getMeasurer().getGlyphWidth(numberOfTabs) * -0.75f);
                        textStyle.beginEdit();
                        textStyle.shiftX = prop;
                        textStyle.beginEdit();
                        textStyle.flags &= ~4096;
                        span.setStyle(TextStyle3.freeze(textStyle));
                        span.attachTo(ho.getSpan().getParentBlock());
                        span.refreshLayout();
                        charWidth = span.measureChar(glyphIndex, 1);
                    }
                    int count = width / charWidth;
                    float offsetX = (float) (width % charWidth) / 1000f;
                    String text = StringUtils2.repeat((char) numberOfTabs, count);
                    TextNodeState to2 = new TextNode2(span, text);
                    to2.applyPacked(FontUtils.pack(Float.intBitsToFloat((int) (ho.packPosition())) + offsetX, FontUtils.getY(ho.packPosition())));
                    drawTextRun(to2);
                }
            } else {
                // Symbol node types are drawn as centered marks only when formatting marks are
                // shown. Otherwise the plain text is drawn. Within symbol types, unlisted codes
                // also fall back to the plain text.
                if (VersionChecks.isSymbolType(to.getSpan().getTypeCode()) && this.writer.context.showFormatting) {
                int code = to.getSpan().getTypeCode();
                if (code != 9747) {
                    if (code == 10754) {
                        drawCenteredSymbol(to, "\u2219", to.getMeasurer());
                    } else if (code == 10782) {
                        drawCenteredSymbol(to, "\u20de", to.getMeasurer());
                    } else if (code == 10783) {
                        drawCenteredSymbol(to, "\u25a3", to.getMeasurer());
                    } else {
                        switch (code) {
                            case 10768:
                            case 10769:
                            case 10770: {
                                drawCenteredSymbol(to, "\u00b0", to.getMeasurer());
                                break;
                            }
                            default: {
                                drawTextRun(to);
                                break;
                            }
                        }
                    }
                } else {
                    drawCenteredSymbol(to, "\u00b0", to.getMeasurer());
                }
                }
                else {
                    drawTextRun(to);
                }
            }
            // Turn off the defined automatic styles.
            this.writer.popStyle();
            this.writer.popNode();
            prevHyperlink = to.fontFamily;
        }
        closeGroup(annot);
        this.writer.pushNode(source.getModel());
        for (TextNodeState c : pendingElements) {
            drawElement(c, true);
        }
        writer.popNode();
        pendingElements.clear();
    }

    /**
     * finish must follow start: it needs the segment and the object list that start creates.
     * Pending lines are flushed before the open underline is closed with the last element drawn.
     * The offset is cleared before the segment objects are added, so later shiftOffset calls carry
     * no segment origin.
     */
    public final void finish() throws Exception {
        flushLines();

        // Close the underline that is still open at the end of the segment.
        this.writer.pushNode(this.sourceDocument.getModel().getModel());
        ColorResolver underlineGroup = this.underlineState;
        BoundsCalculator bounds = underlineGroup.borderStyle;
        if (bounds != null) {
            TextNodeState last = underlineGroup.fillStyle;
            bounds.applyToSegments(last, (last.isUnderlined() || underlineGroup.fillStyle.getProperties().isStrikethrough()), underlineGroup.colorFactory);
            underlineGroup.borderStyle = null;
        }
        this.writer.popNode();
        NodeBuilder2 writer = this.writer;
        writer.offset = 0L;

        // Insert the built up elements.
        for (PathNode object : pendingObjects) {
            writer.currentNode.addChild(object);
        }

        if (!(writer.context.pageTint.isEmpty())) {
            writer.applyColor(new FloatRect(section.getLeft(), section.getTop(), section.getWidth(), section.getHeight()), writer.context.pageTint);
        }

        // Reset the segment state.
        section = null;
        // After the reset, flushLines returns at once until start runs again.
        pendingObjects = null;
        pendingElements = null;
    }

    /**
     * This pops the node that was pushed for the hyperlink group, and it allows single annotations
     * again.
     */
    public final void closeGroup(Brush annot) {
        if (annot == null) {
            return;
        }

        writer.popNode();
        sourceDocument.reset();
        groupOpen = true;
    }

    /**
     * The highlight covers the full bounds, clipped to the element clip when there is one.
     */
    public final void addLink(TextNodeState c) throws Exception {
        // Nothing to draw without a highlight color.
        if (c.getProperties().getHighlightColor().isEmpty()) {
            return;
        }

        Bitmap2 underline = Bitmap2.rectangle(writer.offsetBounds(c.getBoundsRect()));
        if (!(c.getBounds().equals(FloatRect.Empty))) {
            underline.clip = Bitmap2.rectangle(c.getBounds());
        }
        underline.fill = new ValueExpression(c.getProperties().getHighlightColor());
        writer.currentNode.addChild(underline);
    }

    public final ReferenceSpec createAnnotation(TextNodeState c) throws Exception {
        // Inside an open hyperlink group the group carries the reference.
        return (c.fontFamily != null && groupOpen) ? new ReferenceSpec(writer.offsetBounds(c.getBounds()), c.fontFamily, c.fontStyle) : null;
    }

    public final void drawSeparator(TextNodeState c) throws Exception {
        // An invisible single space at the element position. It carries the element's reference
        // when one applies.
        TextRun2 txt = new TextRun2(c.getMeasurer(), GraphicsObject.transparentColor(), writer.shiftOffset(c.packPosition()), " ");
        txt.pathEffect = (createAnnotation(c));
        writer.currentNode.addChild(txt);
    }

    public final void drawTextRun(TextNodeState c) throws Exception {
        boolean justify;
        final CharacterProperties p = c.getProperties();

        NodeBuilder2 writer = this.writer;
        Color2 fg = c.getProperties().getColor();
        // An automatic colour resolves as the other text of the page does (black unless a style around it says
        // otherwise); the run's shading is its background, not a text colour
        Color2 fgColor = writer.resolveColor(fg);

        Color2 fgColorXps = colorIfEnabled(c, fgColor);
        Color2 fgColorRtf = resolveHighlight(c, fgColor);

        long offset = this.writer.shiftOffset(c.packPosition());
        // Emboss uses -0.8 and engrave uses +0.8. The same value is passed as the y shift and
        // added to x.
        float y = p.isEmboss() ? -0.8f : (p.isEngrave() ? 0.8f : 0f);
        long offsetToUse = Calculations.packLongOffset(offset, y, Float.intBitsToFloat((int) offset) + y);

        // Apply the horizontal character scale.
        Matrix2 matrix = null;
        // Property 290 is the horizontal scale in percent. It is clamped to at least 1, so the
        // factor is never zero. A scale of 100 creates no matrix. A scale of 50 gives factor 0.5
        // around the shifted x.
        int scale = Math.max(1, (Integer) p.getProperty(290));
        if (scale != 100) {
            matrix = new Matrix2();
            float factor = (float) scale / 100f;
            matrix.translate(-Float.intBitsToFloat((int) (offsetToUse)) * factor, 0, 0);
            matrix.scale(factor, 1, 0);
            matrix.translate(Float.intBitsToFloat((int) (offsetToUse)) / factor, 0, 0);
        }

        if (this.writer.context.showFormatting) {
            Span element = c.getSpan();
            SpacesRun spaces = (element instanceof SpacesRun) ? (SpacesRun) element : null;
            justify = spaces != null && spaces.getLineBox() != null && ((BoxStyle) spaces.getLineBox().style).alignment == 3;
        } else {
            justify = false;
        }
        boolean noSpacing = !c.getSpan().isInlineContainer() || c.getSpan().getOwner() == null || !c.getSpan().hasCustomLayout();
        boolean justLine = noSpacing && c.getSpan().style.getSpacing() != 0;
        boolean checkedText = (c.getText().length() > 1) && (justLine || justify);
        checkedText = checkedText || c.getSpan().getFontInfo().isVertical();

        // The text is split into pieces, and each piece is placed on its own. This happens for
        // vertical text, and for text of two or more chars that has letter spacing without complex
        // shaping, or that is a justified spaces run shown with formatting marks.
        if (checkedText) {
            // Draw each piece of the text on its own.
            float baseX = Float.intBitsToFloat((int) offsetToUse);
            float baseY = Float.intBitsToFloat((int) c.packPosition());
            // The pieces are measured from the unshifted x of the position. This difference adds
            // back what shiftOffset and the emboss or engrave offset moved, so each piece gets the
            // same move.
            float baseY2 = baseX - baseY;
            StringUtil.checkNotNull(c.getText());
            ArrayList<TextNodeState> list = new ArrayList<>();
            // This is the extra advance after each piece: spacing in thousandths, divided by the
            // horizontal scale. For example, spacing 2000 at scale 50 gives 2 * 100 / 50 = 4.
            float num = (float) (c.getSpan().style.getSpacing() / 1000f * 100.0 / ((Integer) c.getProperties().getProperty(290)).intValue());

            float startX = Float.intBitsToFloat((int) c.packPosition());
            LineIterator lineIterator = new LineIterator(c.getText());

            Iterable<String> source = lineIterator;
            // Right-to-left pieces are laid out from startX in reversed order.
            if (c.isRightToLeft()) {
                ArrayList<String> list2 = new ArrayList<String>();
                while (lineIterator.hasNext()) {
                    String item = (String) lineIterator.next();
                    list2.add(item);
                }
                Collections.reverse(list2);
                source = list2;
            }

            Span span = c.getSpan();
            span.buildLayoutInfo();
            for (String text : source) {
                float endX;
                if (span instanceof SpacesRun) {
                    endX = ((SpacesRun) span).getSpaceWidth() / 1000f;
                } else {
                    endX = span.style.getFont().measureWidth(text);
                }
                TextNodeState elem = TextBoxFactory.createTextBox(text, span, startX, FontUtils.getY(c.packPosition()));
                list.add(elem);
                startX = startX + endX + num;
            }

            // When this renderer reverses order itself, the pieces go back to logical order for
            // drawing. The x positions given above stay as they are.
            if (reverseOrder && c.isRightToLeft()) {
                Collections.reverse(list);
            }
            for (TextNodeState txt : list) {
                long offset2 = FontUtils.pack(Float.intBitsToFloat((int) txt.packPosition()) + baseY2, FontUtils.getY(offsetToUse));
                drawText(txt, offset2, matrix, fgColorRtf, fgColorXps);
            }
        } else {
            drawText(c, offsetToUse, matrix, fgColorRtf, fgColorXps);
        }
    }


    public final void beginElement(TextNodeState c) throws Exception {
        ModelSource source = sourceDocument.visitNode(c);
        writer.pushNode(source.getModel());
    }

    public final void drawLabel(long position, String text) throws Exception {
        FontResolver2 fontLoader = this.fontLoader;
        String face = "Arial";
        TextMeasurer nr = fontLoader.createFontMetrics(face, 8, 0);
        drawRawText(position, text, nr, Color2.Black, Color2.Empty, null);
    }

    /**
     * endObject true pushes the element's style here. drawElement always pops one style near its
     * end. So a caller that passes false must already have pushed it, as addDestination does with
     * addName true.
     */
    public final void drawElement(TextNodeState c, boolean endObject) throws Exception {
        if (endObject) {
            // Turn on any automatic styles defined by properties.
            NodeBuilder2 writer = this.writer;
            InheritableStyle style = c.getProperties().getStyle();
            writer.styleStack.pushStyle(style);
        }

        // Draw the single or double line across the element.
        if (c.isDecorated()) {
            if (c.getProperties().isStrikethrough()) {
                // A graphic field strikes halfway between its ascent and its baseline, in
                // thousandths. Other elements strike 0.23 of the font size above the baseline, so
                // 12 gives 2.76.
                float offset = FontUtils.getY(c.packPosition());
                BlockOp lo = (BlockOp) ((c instanceof BlockOp) ? c : null);
                float ratio = (lo != null && lo.isGraphic()) ?
                        ((lo.getSpan().getAscent() + lo.getSpan().getBaselineOffset()) / 2 / 1000f) :
                        (float) (c.getProperties().getFontSize() * 0.23f);
                drawUnderline(c, offset - ratio);
            } else if (c.getProperties().isDoubleStrike()) {
                // A double strike draws two lines, at 0.18 and 0.28 of the font size above the
                // baseline. For size 12, that is 2.16 and 3.36.
                for (int k = 0; k < 2; k++) {
                    float thickness = (float) (c.getProperties().getFontSize() * thicknessRatios[k]);
                    float offset2 = FontUtils.getY(c.packPosition()) - thickness;
                    drawUnderline(c, offset2);
                }
            }
        }

        // Track the underline that runs across consecutive elements.
        ColorResolver underlineGroup = this.underlineState;
        underlineGroup.fillStyle = c;
        if (underlineGroup.borderStyle == null) {
            if (c.getWidth() > 0f && (c.isUnderlined() || c.getProperties().isStrikethrough())) {
                underlineGroup.borderStyle = new BoundsCalculator(c, underlineGroup.resolveColor(c.getProperties()));
            }
        } else {
            Color2 color = underlineGroup.resolveColor(c.getProperties());
            BoundsCalculator bounds = underlineGroup.borderStyle;
            if (bounds == null) {
                throw null;
            }
            int oldWidth = BoundsCalculator.classify(c);
            int newWidth = BoundsCalculator.classify(bounds.shape);

            // The state matches only when all of these hold. The strikethrough flags are equal. The
            // underline types are equal, unless either side is struck through. Both kinds are equal
            // and not 2. For kind 1, the underline colors are also the same.
            boolean sameState = (c.getProperties().isStrikethrough() == bounds.stroke.isStrikethrough())
                    && (c.getProperties().isStrikethrough() || bounds.stroke.isStrikethrough()
                            || c.getProperties().getUnderlineType() == bounds.stroke.getUnderlineType())
                    && oldWidth == newWidth && oldWidth != 2
                    && (oldWidth != 1 || Color2.areEqual(c.getProperties().getUnderlineColor(), bounds.shape.getProperties().getUnderlineColor()));

            if (sameState
                    && (c.getProperties().isStrikethrough() || c.isUnderlined())) {
                // Restart the underline when its color or text effect changes.
                if (!Color2.areEqual(color, bounds.context)
                        || !(c.getProperties().isEmboss() == bounds.stroke.isEmboss())
                        || !(c.getProperties().isEngrave() == bounds.stroke.isEngrave())
                        || !(c.getProperties().isShadow() == bounds.stroke.isShadow())) {
                    underlineGroup.borderStyle.addSegment(c, false);
                    underlineGroup.borderStyle.init(c, color);
                }
            } else {
                // On a mismatch, the old group ends here. A new one starts only if this element is
                // underlined; strikethrough alone does not start one at this point.
                underlineGroup.borderStyle.applyToSegments(c, false, underlineGroup.colorFactory);
                underlineGroup.borderStyle = (c.isUnderlined() ? new BoundsCalculator(c, color) : null);
            }
        }

        BoundsCalculator bounds = underlineGroup.borderStyle;
        if (bounds != null) {
            bounds.offset = (Math.max(bounds.offset, FontUtils.getY(c.packPosition())));
            TextMetrics2 metrics = bounds.metrics;

            if (metrics == null) {
                throw null;
            }
            // A continued group must keep the underline type its metrics were started with, unless
            // strikethrough is set.
            if (!(c.getProperties().isStrikethrough()) && (c.getProperties().getUnderlineType()) != metrics.lineCount) {
                throw new IllegalArgumentException("Wrong underline type.\r\nParameter name: span");
            }
            // The sums below are weighted by char count, and a null text counts as 1. For example,
            // 3 chars at thickness 1.0 plus 1 char at 2.0 gives thicknessSum 5 and charCount 4.
            int length = (c.getText() == null) ? 1 : c.getText().length();

            TextMeasurer measurer = c.getSpan().style.getFont();
            float fontSize = (float) c.getProperties().getFontSize();
            // The measurer is rebuilt when the font size in the properties differs from its size,
            // so the geometry matches the drawn size.
            if (fontSize != measurer.fontSize) {
                measurer = new TextMeasurer(fontSize, measurer.flags,
                        measurer.font, measurer.useAlternateMetrics, measurer.fallbackMetrics);
            }
            // The underline geometry is created on first use and kept on the measurer.
            if (measurer.geometry == null) {
                FontFace fontFace = measurer.font;
                measurer.geometry =
                        (fontFace.underline == 0) ?
                                new CalloutGeometry(measurer.getEmHeight(), -measurer.unitsToPoints(measurer.font.italicAngle),
                                        measurer.fontSize / 20.0F) :
                                new CalloutGeometry(-measurer.unitsToPoints(fontFace.italicAngle), measurer.unitsToPoints(measurer.font.underline));
            }

            CalloutGeometry geometry = measurer.geometry;
            int underlineType = c.getProperties().getUnderlineType();
            boolean hasOverride = c.getProperties().isStrikethrough();
            float num;
            if (hasOverride) {
                num = geometry.centerX;
            } else {
                switch (underlineType) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 9:
                    case 10:
                    case 39:
                        num = geometry.size;
                        break;
                    case 6:
                    case 20:
                    case 23:
                    case 25:
                    case 26:
                    case 55:
                        num = geometry.width;
                        break;
                    case 3:
                        num = geometry.halfSize;
                        break;
                    case 11:
                    case 27:
                        num = geometry.height;
                        break;
                    case 43:
                        num = geometry.quarterSize;
                        break;
                    default:
                        // Any underline type not listed here is rejected.
                        throw new IllegalStateException("Unexpected underline type.");
                }
            }
            float lengthFactor = length;
            metrics.minWidth = num * lengthFactor + metrics.minWidth;

            int type = c.getProperties().getUnderlineType();
            // Double types 3 and 43 add to the two line offsets. All other types add to the single
            // position sum.
            if (type != 3 && type != 43) {
                float delta3;
                if (hasOverride) {
                    delta3 = geometry.centerX;
                } else {
                    switch (underlineType) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 9:
                        case 10:
                        case 39:
                            delta3 = geometry.centerX;
                            break;
                        case 6:
                        case 20:
                        case 23:
                        case 25:
                        case 26:
                        case 55:
                            delta3 = geometry.anchorX;
                            break;
                        case 11:
                        case 27:
                            delta3 = geometry.anchorY;
                            break;
                        default:
                            throw new IllegalStateException("Unexpected underline type.");
                    }
                }
                metrics.minHeight = delta3 * lengthFactor + metrics.minHeight;
            } else {
                float[] lineOffsets;
                if (underlineType != 3) {
                    if (underlineType != 43) {
                        throw new IllegalStateException("Unexpected underline type.");
                    }
                    lineOffsets = geometry.yPoints;
                } else {
                    lineOffsets = geometry.xPoints;
                }
                float[] offsets = metrics.bounds;
                offsets[0] = lineOffsets[0] * lengthFactor + offsets[0];
                offsets[1] = lineOffsets[1] * lengthFactor + offsets[1];
            }

            metrics.mode += (length);

            bounds.shape = (c);
            bounds.updateBounds((c), true);
        }

        // Finish the underline at its last element.
        if (c.isUnderlined() && c.endsUnderline() && underlineGroup.borderStyle != null) {
            underlineGroup.borderStyle.applyToSegments(c, true, underlineGroup.colorFactory);
            underlineGroup.borderStyle = null;
        }

        // Draw any border of the element.
        LineAttributes lineStyle = c.getProperties().getBorder();

        // Borders are drawn only inside a started segment, and only for spans that have a border.
        if (lineStyle.isVisible() && section != null && c.getSpan().style.getBorder().isVisible()) {
            if (!(shadowBuilder.hasNodes())) {
                shadowBuilder.clear();
            }

            // Keep the border box within the height of the segment.
            FloatRect bounds2 = c.getBounds();
            float left = bounds2.x;
            // Top is clamped to 0, and height is clamped to the segment height.
            float top = Math.max(0f, bounds2.y);
            float width = bounds2.width;
            float height = Math.min(section.getHeight(), bounds2.height);

            SweepLine sweep1 = this.shadowBuilder;
            NodeBuilder2 writer1 = this.writer;
            FloatRect sourceCoor = new FloatRect(writer1.shiftOffset(FontUtils.pack(left, top)),
                    ByteUtil.packSize(width, height));

            // The edge on side 4 is drawn only when the span has that side. The closing edge is
            // drawn only when the span closes the border. A closing span also flushes the
            // collected border.
            LineAttributes currentLineStyle = c.getSpan().hasFlag((short) 4) ? lineStyle :
                    LineAttributes.defaultInstance;
            LineAttributes currentLineStyleCopy = c.getSpan().hasRightMargin() ? lineStyle :
                    LineAttributes.defaultInstance;

            sweep1.addBox(sourceCoor,
                    currentLineStyle,
                    currentLineStyleCopy,
                    lineStyle,
                    lineStyle);
            sweep1.appendSegment(currentLineStyleCopy, lineStyle);
            if (c.getSpan().hasRightMargin()) {
                shadowBuilder.render(writer);
            }
        }

        // This balances the style push that is done either above or by the caller.
        writer.popStyle();

        // Tint the element unless it is a field element.
        if (!(writer.context.elementTint.isEmpty()) && !(c instanceof BlockOp)) {
            writer.applyColor(writer.offsetBounds(c.getBounds()), writer.context.elementTint);
        }
    }

    /**
     * Pending lines are flushed first, so they are written before the field. The reference is
     * registered only for the time the field is being drawn.
     */
    public final void drawFieldElement(BlockOp ko) throws Exception {
        flushLines();
        ReferenceSpec annot = createAnnotation(ko);
        if (annot != null) {
            this.sourceDocument.visitReference(annot);
        }

        boolean hasDestination = !ko.isBlockStyle();
        if (hasDestination) {
            this.addDestination(ko, true);
        }

        long offset = ko.packPosition();
        Brush path = ko.buildShape(writer.context);
        // The y position moves up by the indent, given in thousandths. Only a field with a
        // destination gets the segment shift.
        long adjusted = FontUtils.pack(Float.intBitsToFloat((int) offset), FontUtils.getY(offset) - (ko.getSpan().getAscent() / 1000f));
        if (path.transform == null) {
            path.transform = new Matrix2();
        }
        if (hasDestination) {
            adjusted = (writer.shiftOffset(adjusted));
        }
        path.transform.translate(Float.intBitsToFloat((int) adjusted), FontUtils.getY(adjusted), 1);
        path.link = annot;

        if (annot != null) {
            // path.reference is this annot, so this rebases its bounds to 0,0 and keeps their
            // size.
            annot.kind = new FloatRect(FontUtils.pack(0, 0), path.link.kind.packSize());
        }

        CompositeElement element = path;
        // Node types 17 and 18 (shapes) wrap the content in a group. Any other type adds the path as it is.
        switch (ko.getNode().getNodeType()) {
            case 17: {
                element = new GroupNode(64);
                element.addChild(path);
                break;
            }
            case 18: {
                // A render session that records the structure tree keeps each drawing in a layer
                // group of its own; otherwise it wraps the drawing as a frame.
                if (this.sourceDocument.isActive()) {
                    element = new GroupNode(262144);
                } else {
                    element = new GroupNode(64);
                }
                element.addChild(path);
                break;
            }
        }
        ModelSource source = this.sourceDocument.visitNode(ko);
        CompositeElement group = source.getModel();
        group.addChild(element);

        GroupNode layoutGroup = new GroupNode(33554432);
        layoutGroup.addChild(group);
        PageExporter record = new PageExporter(ko, layoutGroup, path);

        layoutGroup.payload = (record);
        writer.currentNode.addChild(layoutGroup);

        // drawElement is called with false here, because addDestination with true has already
        // pushed the style. Underlines deferred by drawUnderline go to this field's record. The
        // field then resets the list, so the next field starts empty.
        if (hasDestination) {
            drawElement(ko, false);

            // Hand the deferred lines over to the field record.
            if (deferredObjects != null) {
                record.resources = (deferredObjects);
                deferredObjects = null;
            }
        }

        if (annot != null) {
            sourceDocument.reset();
        }
    }

    /**
     * Nothing extra is drawn when span effects are active. Emboss and engrave add two copies, 0.8
     * above and 0.8 below the text; engrave swaps the two colors. Shadow adds one copy offset by
     * 0.042 of the size, so 12 gives 0.504.
     */
    public final void drawShadow(TextNodeState c, long position, String text, Matrix2 matrix, CodePointRun[] runs) throws Exception {
        if (c.getSpan().style.getShadow().hasAnySet()) {
            return;
        }

        if (c.getProperties().isEmboss() || c.getProperties().isEngrave()) {
            Color2 color = getBackgroundColor(c);
            if (color.isEmpty()) {
                color = Color2.Silver;
            }

            Color2 color1 = shrinkColor(color);
            Color2 color2 = darkenColor(color);
            if (c.getProperties().isEngrave()) {
                Color2 obj = color2;
                color2 = color1;
                color1 = obj;
            }

            float verticalOffset = 0.8f;

            Color2 color1XPS = colorIfEnabled(c, color1);
            createTextElement(c, color1, color1XPS,
                    position,
                    verticalOffset,
                    text, matrix, null,
                    runs);

            Color2 color2XPS = colorIfEnabled(c, color2);

            createTextElement(c, color2, color2XPS,
                    position,
                    -verticalOffset,
                    text, matrix, null,
                    runs);
        } else
            if (c.getProperties().isShadow()) {
                Color2 color1 = resolveBackground(c);

                createTextElement(c, color1, color1,
                        position,
                        c.getMeasurer().fontSize * 0.042f,
                        text, matrix, null,
                        runs);
            }
    }

    /**
     * Footnotes and their references get a named destination at the element's x, with y 0, shifted
     * by the segment origin. addName true also pushes the element style; that push is popped by
     * drawElement.
     */
    public final void addDestination(TextNodeState c, boolean addName) throws Exception {
        Span span = c.getSpan();
        if (span.getOwner() != null && span.getOptions().enabled) {
            boolean isRef = span instanceof ReferenceSpan && span.getOwner() instanceof BaseTokenHandler;
            if (isRef || span instanceof FootnoteNode) {
                Named2 named;
                if (isRef) {
                    // Find the footnote the reference points to.
                    StoryNavigator layoutDoc = (StoryNavigator) span.getOwner().findAncestor(2);
                    Span refered = layoutDoc.getSection();
                    if (!(refered instanceof FootnoteNode)) {
                        refered = null;
                    }
                    named = (refered instanceof Named2) ? (Named2) refered : null;
                } else {
                    // The note's own reference mark opens the first paragraph of the note's story.
                    LineBox parent = (LineBox) ((FootnoteNode) span).getStory().firstNode;
                    Span refered = ((ContainerNode) parent.getFirst()).findFirstContent(true, true);
                    named = (refered instanceof ReferenceSpan) ? (Named2) refered : null;
                }

                if (named != null) {
                    String name = named.getTitle();

                    long dstPosition = FontUtils.pack(Float.intBitsToFloat((int) (c.packPosition())), 0);
                    dstPosition = writer.shiftOffset(dstPosition);
                    SanitizedName dest = new SanitizedName(dstPosition, name);
                    writer.currentNode.addChild(dest);
                }
            }
        }

        if (addName) {
            NodeBuilder2 writer = this.writer;
            InheritableStyle style = c.getProperties().getStyle();
            writer.styleStack.pushStyle(style);
        }

        // Node type 25604 draws markers only when the style has them. Other types ask the writer.
        // Phantom elements never draw markers.
        boolean canDraw = (c.getSpan().getTypeCode() == 25604) ? c.getProperties().getStyle().hasValidLevel()
                : this.writer.shouldEmit(c.getProperties().getStyle());
        if (canDraw & !(c instanceof PhantomOp)) {
            StyleMarkers.render(writer.offsetBounds(c.getBoundsRect()), c.getProperties().getStyle(), writer);
        }

        addLink(c);
    }

    /**
     * Each segment gets fresh queues. The writer offset is set to the segment origin, so
     * shiftOffset moves later positions by it.
     */
    public final void start(SegmentRenderer segment) throws Exception {
        section = segment;
        pendingElements = (new ArrayList<TextNodeState>());
        this.writer.offset = this.section.packPosition();
        pendingObjects = new ArrayList<PathNode>();
        ContainerNode b = ((ContainerNode) section.element);
        // Add the number of a numbered node as a text element of its own.
        // Its paragraph numbers its lines unless its style flag 2 suppresses them; getOrderIndex is
        // positive only on the counted lines of a section whose count-by (firstLineChars) is set.
        // The number stands at the section's line-number distance before the line start, or
        // after the line end in a right-to-left section, on the line's baseline.
        if ((((BoxStyle) ((LineBox) b.owner).style).flags & 2) == 0
                && b.getOrderIndex() > 0) {
            LineBox line = (LineBox) b.owner;
            BoxSequence sequence = ((BoxSequence) line.getParent());
            AutoSpaceTextRun sp = new AutoSpaceTextRun(Integer.toString(b.getOrderIndex()));
            sp.setStyle(TextStyle3.freeze(sequence.getStyles().numberStyle));
            sp.attachTo(b);

            ParagraphStyle paragraphStyle = (ParagraphStyle) ((ColumnLayoutNode) line.owner).style;
            if (paragraphStyle.rtlText) {
                sp.width = b.getAvailableSpan() + paragraphStyle.distance;
            } else {
                sp.width = -paragraphStyle.distance - sp.getSpacing();
            }
            TextNode2 node = new TextNode2(sp);
            ByteUtil.addItem(this.pendingElements, node);
        }
        BaseHandler.validateContext(section.element, 1);
        ListUtil.checkInterrupted();
    }

    /**
     * A break that is not always shown draws an invisible separator in an active document for
     * types 0, 1, 3 and 4. Such a break then draws nothing more unless break marks are shown.
     */
    public final void drawEndOfLine(MathClassifier no) throws Exception {
        if (!(((BreakRun) no.getSpan()).alwaysShown)) {
            if (this.sourceDocument.isActive()) {
                int lineBreakType = no.classify();
                switch (lineBreakType) {
                    case 0:
                    case 1:
                    case 3:
                    case 4: {
                        flushLines();
                        beginElement(no);
                        drawSeparator(no);
                        writer.popNode();
                        break;
                    }
                    default:
                        break;
                }
            }
            if (!(this.writer.context.showBreakMarks)) {
                return;
            }
        }

        flushLines();
        // Turn on the character level automatic styles defined by properties.
        NodeBuilder2 writer = this.writer;
        InheritableStyle style = no.getProperties().getStyle();
        writer.styleStack.pushStyle(style);
        int eolType = no.classify();
        // Break types 0 to 10 each draw their own mark or label. Any other type is rejected.
        switch (eolType) {
            case 0: {
                boolean lineBreak = ((BreakRun) no.element).breakType != 0;
                drawRawText(no.packPosition(), lineBreak ? "\uf02a" : "\uf038",
                        fontLoader.createFontMetrics("Wingdings 3", 12f, 0), Color2.Black, Color2.Empty, null);
                break;
            }
            case 1: {
                drawLabel(no.packPosition(), ".....Page Break.....");
                break;
            }
            case 2: {
                drawLabel(no.packPosition(), ".....Column Break.....");
                break;
            }
            case 3:
            case 10: {
                drawEndMark(no, "\u00b6");
                break;
            }
            case 4: {
                drawEndMark(no, "\u00a4");
                break;
            }
            case 5: {
                drawLabel(no.packPosition(), ":::::Section Break (Next Page):::::");
                break;
            }
            case 6: {
                drawLabel(no.packPosition(), ":::::Section Break (Continuous):::::");
                break;
            }
            case 7: {
                drawLabel(no.packPosition(), ":::::Section Break (Even Page):::::");
                break;
            }
            case 8: {
                drawLabel(no.packPosition(), ":::::Section Break (Odd Page):::::");
                break;
            }
            case 9: {
                drawLabel(no.packPosition(), ":::::End of Section:::::");
                break;
            }
            default: {
                throw new IllegalStateException("Unknown end of line type.");
            }
        }
        // Turn back off the character level automatic styles that were defined by properties.
        writer.popStyle();
    }

    public final void drawFormBox(PhantomOp po) throws Exception {
        beginElement(po);
        addDestination(po, true);

        // The box is inset by 1.1 on each side, so a size of 10 gives a 7.8 square. Its top sits
        // one size above baseline plus descent.
        float size = po.getSize();
        NodeBuilder2 writer = this.writer;
        float left = po.getLeft();
        int indent = po.getSpan().getAscentOffset();
        long position = writer.shiftOffset(FontUtils.pack(left, ((po.getSpan().getBaselineOffset() + indent) / 1000f) - size));
        FloatRect rectangle = new FloatRect(Float.intBitsToFloat((int) position) + 1.1f, FontUtils.getY(position) + 1.1f, po.getSize() - 2.2f, po.getSize() - 2.2f);
        NodeBuilder2 writer2 = this.writer;
        InheritableStyle style = po.getProperties().getStyle();
        writer2.styleStack.pushStyle(style);

        // The box color is resolved under the element style, which is popped again at once.
        // addDestination's push stays open until drawElement.
        Span span = ((StepBase) po.element);
        Color2 bcolor = this.writer.resolveColor(span.style.color);
        this.writer.popStyle();
        ByteSource fill1 = new ByteSource(bcolor, 0.7f);
        Bitmap2 box = Bitmap2.rectangle(rectangle);
        box.stroke = fill1;

        writer.currentNode.addChild(box);
        // A checked box gets both diagonals, with a thinner stroke than the frame.
        if (((StepBase) po.element).isChecked()) {
            // Draw a cross through the box.
            ByteSource fill2 = new ByteSource(bcolor, 0.5f);
            Bitmap2 frame = Bitmap2.line(rectangle.getTopLeft(), FontUtils.pack(rectangle.right(),
                    rectangle.bottom()));
            frame.stroke = fill2;
            writer.currentNode.addChild(frame);

            Bitmap2 path1 = Bitmap2.line(FontUtils.pack(rectangle.right(),
                    rectangle.y), FontUtils.pack(rectangle.x, rectangle.bottom()));
            path1.stroke = fill2;
            writer.currentNode.addChild(path1);
        }

        drawElement(po, false);
        this.writer.popNode();
    }

    /**
     * A destination is added for every kind except 2. For kind 2, it is added when the container
     * is not a subdocument, when there are no LayoutOptions, or when the mode is 2. Mode 0 adds
     * none. Any other mode walks the blocks that follow.
     */
    public final void addSectionDestination(CachedLengthShape so) throws Exception {
        flushLines();
        RenderOptions options = this.writer.context;

        int kind = ((ObjectNode) so.getSpan()).getExtraSpacing();
        boolean addDest = true;

        check_dest:
        {
            if (kind == 2) {
                if (so.getSpan().getParent() instanceof LayoutSubdocument) {
                    LayoutExportElement settings = options.getTextMeasure();
                    LayoutOptions lo = (settings instanceof LayoutOptions) ? (LayoutOptions) settings : null;
                    if (lo != null) {
                        int mode = lo.alignment;
                        if (mode != 2) {
                            if (mode != 0) {
                                LayoutSubdocument ld = (LayoutSubdocument) so.getSpan().getParent();
                                int pageNumber = ld.mode;
                                BlockBox po = ld.ownerBox;
                                ColumnLayoutNode tk = (ColumnLayoutNode) po.owner;
                                ld.runLayout(null);
                                LayoutNode9 content = po.getLastChild();
                                BlockBox lastBlock;
                                if (tk.getRootNode().resolveStory(null, pageNumber, false) == null) {
                                    lastBlock = null;
                                } else {
                                    lastBlock = (BlockBox) tk.lastContainer;
                                }
                                // A breakout of check_dest keeps addDest true. Finding a later
                                // block anchored on the same page marks both tables and then
                                // clears addDest. When the last block is the first block, the walk
                                // is skipped and the destination is added.
                                if (lastBlock != po) {
                                    // Walk the following blocks until one is anchored on the page.
                                    BlockBox blockBox = (BlockBox) po.nextSibling;
                                    ColumnLayoutNode table = tk;
                                    while (true) {
                                        same_table:
                                        {
                                            // When the block moves to another table, the tables
                                            // are followed in order. The next table that is the
                                            // block's parent becomes the current one. It also
                                            // supplies lastBlock if none was found yet and it has
                                            // the page. Reaching another table that has the page
                                            // ends the check.
                                            if (blockBox.owner != table) {
                                                do {
                                                    LayoutNode5 boxParent = blockBox.owner;
                                                    LayoutNode5 next = table.next;
                                                    if (boxParent == next) {
                                                        table = (ColumnLayoutNode) boxParent;
                                                        if (lastBlock == null && table.getRootNode().resolveStory(null, pageNumber, false) != null) {
                                                            lastBlock = (BlockBox) table.lastContainer;
                                                        }
                                                        break same_table;
                                                    }
                                                    table = (ColumnLayoutNode) next;
                                                } while (table.getRootNode().resolveStory(null, pageNumber, false) == null);
                                                break check_dest;
                                            }
                                        }
                                        TableRowLayout2 anchor = ld.isEdgeMode() ? blockBox.startEdge : blockBox.endEdge;
                                        if (anchor != null && anchor.getParent().getDepthLimit() == pageNumber) {
                                            StoryTypeRegistry.findInChain((ColumnLayoutNode) blockBox.owner, pageNumber, false);
                                            StoryTypeRegistry.findInChain(tk, pageNumber, false);
                                            break;
                                        }
                                        if (blockBox == lastBlock) {
                                            break check_dest;
                                        }
                                        blockBox = (BlockBox) blockBox.nextSibling;
                                    }
                                    addDest = false;
                                }
                            } else {
                                addDest = false;
                            }
                        }
                    }
                }
            } else {
                addDest = true;
            }
        }

        if (addDest) {
            long destLoc = writer.shiftOffset(so.packPosition());
            SanitizedName dest = new SanitizedName(destLoc, ((ObjectNode) so.getSpan()).getName());
            writer.currentNode.addChild(dest);
        }
    }

    /**
     * The Xps and Rtf color arguments are passed in the order each caller chooses. Glyph runs are
     * used only when the context allows them, the span has them, and no space will be replaced by
     * a mark. The runs are passed on to the shadow and the main text element.
     */
    public final void drawText(TextNodeState c, long offset, Matrix2 matrix, Color2 fgColorXPS, Color2 fgColorRTF) throws Exception {
        String text = c.getText();
        boolean useCache = false;
        CodePointRun[] runs = null;

        if ((writer.context.hasSpecialMode())
                && c.getSpan().isInlineContainer()) {
            // Glyph runs are not used when spaces are shown as marks.
            String current = c.getText();
            useCache = !(writer.context.showFormatting && current.contains(ControlChars.Space));
            if (useCache) {
                runs = c.getSpan().style.getFont().layoutGlyphs(current, 0f);

                // Use the text of the runs when they do not cover the text exactly.
                int textIdx = 0;
                int ruleIdx;

                // This loop counts how many chars the runs cover. A run whose first code point is
                // 65536 or above counts one extra char, because that code point takes a surrogate
                // pair. Only the first code point of each run gets this extra count. The loop
                // stops as soon as the count passes the text length.
                for (ruleIdx = 0; ruleIdx < runs.length; ++ruleIdx) {
                    CodePointRun run = runs[ruleIdx];

                    textIdx += run.codePoints.length;
                    if (run.codePoints[0] >= 65536) {
                        textIdx += 1;
                    }

                    if (text.length() < textIdx) {
                        break;
                    }
                }

                // If the runs do not cover the text exactly, the drawn text is rebuilt from the
                // runs, so glyphs and chars stay in step. For example, 5 chars covered by runs
                // counting 6 gives text taken from the runs.
                if (text.length() != textIdx) {
                    text = CodePointRun.toText(runs);
                }
            }
        }

        if (writer.context.showFormatting) {
            if (text.equals(ControlChars.Space)) {
                text = "\u2219";
            } else {
                text = text.replace(ControlChars.Space, "\u2219");
            }
        }

        // Right-to-left text is reversed char by char only when this renderer does not reverse
        // order itself, and only when it has more than one char.
        if (text.length() > 1
                && !reverseOrder && c.isRightToLeft()) {
            char[] revText = text.toCharArray();
            ChartXmlWriter.reverseChars(revText, revText.length);
            text = new String(revText);
        }

        drawShadow(c, offset, text, matrix, useCache ? runs : null);

        TextRun2 txt = createTextElement(c, fgColorXPS, fgColorRTF,
                offset,
                0,
                text, matrix,
                c.getSpan().buildLayoutInfo(), useCache ? runs : null);

        txt.pathEffect = (createAnnotation(c));

        // A highlight rectangle is attached only when the measured extent is wider than 0.
        TextExtent extent = ChartXmlWriter.measureHighlight(c.getSpan(), txt.getX(), Float.intBitsToFloat((int) (txt.sizeBits)));
        // Create a highlight (background color) for the text item
        if (extent.width > 0f) {
            txt.paint = (Bitmap2.rectangle(new FloatRect(extent.start, txt.getBaselineY(), extent.width,
                    ByteUtil.unpackHeight(txt.sizeBits))));
        }

        // Vertical text is moved by its ascent and by half the em height, then rotated 270 degrees
        // about its position.
        if (c.getSpan().getFontInfo().isVertical()) {
            float startOffset = txt.font.getAscent();
            float distance = txt.font.getEmHeight() / 2;
            if (txt.transform == null) {
                txt.transform = new Matrix2();
            }
            txt.transform.move(startOffset, distance);
            txt.transform.rotate(270f, txt.positionBits);
        }
    }

    /**
     * Nothing is added when the width is 0 or less, but the element is still returned. With an
     * effect, the returned element is the last TextRun2 found down the chain of last children. It
     * may be null if that chain holds no text.
     */
    public final TextRun2 createTextElement(TextNodeState c, Color2 fgColorXPS, Color2 fgColorRTF, long offset, float yOffset, String text, Matrix2 matrix, TextRunRenderer runRenderer, CodePointRun[] runs) throws Exception {
        TextRun2 textElement = new TextRun2(c.getMeasurer(), fgColorXPS, fgColorRTF,
                Calculations.packLongOffset(offset, yOffset, Float.intBitsToFloat((int) offset) + yOffset),
                text,
                ByteUtil.packSize(c.getWidth(), c.getHeight()), c.getSpan().style.getSpacing() / 1000.0F, c.getSpan().isRightToLeft(), runs);

        textElement.transform = (matrix);
        PathNode groupElement = textElement;
        // Apply any visual effect to the text drawn.
        if (c.getWidth() > 0f) {
            if (runRenderer != null) {
                FillStyleBase fill = runRenderer.fill;
                boolean hasLeading = (fill != null && fill.getFillType() == 1);

                fill = runRenderer.fill;
                float leadingAdvance = Float.NaN;
                float trailingAdvance = Float.NaN;

                // Leading is the width of the run siblings before this span that share its format.
                // Trailing is the width of the whole chain, this span included. Both are in
                // thousandths, and both stay NaN unless the fill type is 1.
                if (hasLeading) {
                    int leadingSum = 0;
                    Span leading = findPrevSibling(c.getSpan());
                    while (leading != null) {
                        leadingSum += (leading.getWidth());
                        leading = findPrevSibling(leading);
                    }
                    leadingAdvance = leadingSum / 1000f;
                }

                fill = runRenderer.fill;
                boolean hasTrailing = (fill != null && fill.getFillType() == 1);
                if (hasTrailing) {
                    Span trailing2 = c.getSpan();
                    int trailingSum = trailing2.getWidth();
                    for (Span prev = findPrevSibling(trailing2); prev != null; prev = findPrevSibling(prev)) {
                        trailingSum += (prev.getWidth());
                    }

                    for (Span trailing3 = findNextSibling(trailing2); trailing3 != null; trailing3 = findNextSibling(trailing3)) {
                        trailingSum += (trailing3.getWidth());
                    }
                    trailingAdvance = trailingSum / 1000f;
                }
                // If the result isn't text then move down the last children until the text object is found.
                groupElement = runRenderer.renderRun(textElement, leadingAdvance, trailingAdvance);
                textElement = (groupElement instanceof TextRun2) ? (TextRun2) groupElement : null;
                if (textElement == null) {
                    CompositeElement gb = (CompositeElement) groupElement;
                    TextRun2 t;
                    while (gb.childCount() != 0) {
                        PathNode lastChild = gb.getChild(gb.childCount() - 1);
                        t = (lastChild instanceof TextRun2) ? (TextRun2) lastChild : null;
                        if (t != null) {
                            textElement = t;
                            break;
                        }

                        PathNode lastGroup = gb.getChild(gb.childCount() - 1);
                        gb = (lastGroup instanceof CompositeElement) ? (CompositeElement) lastGroup : null;
                        if (gb == null) {
                            break;
                        }
                    }
                }
            }

            writer.currentNode.addChild(groupElement);

        }
        return textElement;
    }

    /**
     * The size comes from the measured width and the line height of the given font.
     */
    public final void drawRawText(long position, String text, TextMeasurer font, Color2 fgColorXPS, Color2 fgColorRTF, TextRunRenderer vf) throws Exception {
        long positionNew = ByteUtil.packSize(font.measureWidth(text), font.getLineHeight());
        TextRun2 txt = new TextRun2(font, fgColorXPS, fgColorRTF,
                writer.shiftOffset(position),
                text,
                positionNew, 0);
        PathNode groupElement = txt;
        if (vf != null) {
            groupElement = vf.renderRun(txt, Float.NaN, Float.NaN);
        }
        writer.currentNode.addChild(groupElement);
    }

    public final void drawUnderline(TextNodeState c, float baseLine) throws Exception {
        long position = FontUtils.pack(Float.intBitsToFloat((int) c.packPosition()), baseLine);
        float yPos = Float.intBitsToFloat((int) (c.packPosition()));
        // The line runs from the element's x to x plus the line width, at the given baseline.
        long extension = FontUtils.pack(c.getWidth() + yPos, baseLine);
        // The line thickness is 0.05 of the font size, so 12 gives 0.6.
        float underLineThickness = (float) (c.getProperties().getFontSize() * 0.05f);

        Bitmap2 line = Bitmap2.line(writer.shiftOffset(position),
                writer.shiftOffset(extension));

        PathNode element = line;
        Color2 fg = c.getProperties().getColor();

        fg = writer.resolveColor(fg);
        line.stroke =
                new ByteSource(fg, underLineThickness);

        // Apply the text effect to the line as well.
        if (c.getSpan().style.getShadow().hasAnySet()) {
            TextRunRenderer style = c.getSpan().buildLayoutInfo();
            element = style.renderPath(line);
        }
        // Lines of some field elements are deferred to the field record.
        BlockOp ko = ((c instanceof BlockOp) ? (BlockOp) c : null);
        // For a BlockOp, the line is deferred when the object is laid out inline, not as a block
        // (limit, wrapped or spaced style; see BlockOp.isBlockStyle), and SpaceFixer moves its
        // record, which it does not for dynamic objects or those in a FixedWidthField.
        boolean mayNeedLayers = (ko != null) && !ko.isBlockStyle() && !ko.getStyleInfo().isDynamic()
                && !(ko.getBox().getOwner().owner instanceof FixedWidthField);
        if (mayNeedLayers) {
            if (deferredObjects == null) {
                deferredObjects = new ArrayList<>();
            }

            ByteUtil.addItem(this.deferredObjects, element);
            return;
        } else {
            writer.currentNode.addChild(element);
        }
    }

    public final void drawEndMark(TextNodeState c, String text) throws Exception {
        // A run in a symbol font draws its end mark in Times New Roman at the nominal size
        // instead.
        TextMeasurer font = FontHelper.isSymbolFont(c.getProperties().getFontName())
                ? fontLoader.createFontMetrics("Times New Roman", (float) c.getProperties().getFontSize(), c.getProperties().getFontStyle())
                : c.getMeasurer();

        drawShadow(c, writer.shiftOffset(c.packPosition()), text, null, null);

        Color2 fgColor = c.getProperties().getColor();
        Color2 fgColorXPS = writer.resolveColor(fgColor);
        Color2 fgColorXPS1 = colorIfEnabled(c, fgColorXPS);
        Color2 fgColorRTF = resolveHighlight(c, fgColorXPS);

        drawRawText(c.packPosition(), text, font, fgColorRTF, fgColorXPS1, c.getSpan().buildLayoutInfo());
    }

    /**
     * The symbol is centered on the element width. For example, width 10 with a symbol 4 wide
     * starts 3 in. A wider symbol starts left of the element.
     */
    public final void drawCenteredSymbol(TextNodeState c, String text, TextMeasurer font) throws Exception {
        // Center the symbol horizontally within the element.
        long size = ByteUtil.packSize(font.measureWidth(text), font.getLineHeight());
        float xPos = Float.intBitsToFloat((int) (c.packPosition())) +
                (c.getWidth() - Float.intBitsToFloat((int) (size))) / 2f;

        long position = FontUtils.pack(xPos,
                FontUtils.getY(c.packPosition()));

        TextRun2 s = new TextRun2(font, Color2.Black, Color2.Empty, writer.shiftOffset(position), text, size, 0);
        s.pathEffect = createAnnotation(c);
        writer.currentNode.addChild(s);
    }

}
