package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.NumberFormats;
import app.codec2.MathUtil;
import app.codec2.NameMatcher;
import java.util.ArrayList;

/**
 * Lays out a series of labels into a line of boxes.
 *
 */
public final class LineLayout2 {

    public boolean isFirstLine;

    public Series context;

    public TableLayout lineStyle;

    public int lineIndex;

    public float maxHeight;

    public TickLabel frame;

    // The series of text boxes being defined.

    public ArrayList<BoxBuilder> lineRuns =
            new ArrayList<BoxBuilder>();

    // --------------------------------------------------------------------------------------------------
    // LineLayout2
    // --------------------------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param targetStyle The layout style.
     * @param shape The series holding the labels.
     * @param frame The frame of the line, or {@code null}.
     * @param columnIndex The index of the line.
     * @param formatStart Whether the labels are used as given.
     */
    public LineLayout2(TableLayout targetStyle, Series shape, TickLabel frame, int columnIndex, boolean formatStart) {
        this.lineStyle = targetStyle;
        this.context = shape;
        this.frame = frame;
        this.lineIndex = columnIndex;
        // Starts at the frame height, or 0 without a frame. layoutLines raises it to the tallest
        // box.
        this.maxHeight = frame == null ? 0.0f : ByteUtil.highFloat(frame.boundary);
        this.isFirstLine = formatStart;
    }

    /**
     * Places the text boxes side by side, each centred in its slot.
     *
     * @param expandSize The width of each slot.
     * @param marginLeft The left position of the first slot.
     * @return The resulting group.
     */
    public final Brush buildRuns(float expandSize, float marginLeft) {
        Brush result =
                new Brush();
        // When labels are not used as given, frame must be non-null, and its content is added
        // first.
        if (!isFirstLine) {
            result.add(frame.layer);
        }
        float targetSize = expandSize;
        for (BoxBuilder part : lineRuns) {
            if (!part.bounds.isEmpty()) {
                // Centres each box in its slot. For example, slot 100 and width 60 give marginLeft
                // + 20, and vertical centring uses maxHeight.
                part.add.transform.setTranslation(marginLeft + (targetSize - part.bounds.width) / 2.0f, (maxHeight - part.bounds.height) / 2.0f);
                result.add(part.add);
            }
            // The slot advances even for empty boxes, so positions stay aligned with label order.
            marginLeft = marginLeft + expandSize;
        }
        return result;
    }

    /**
     * Creates a text box for each label.
     *
     * @param targetWidth The target width for a label.
     * @param words The labels to place into this line.
     * @param actingRight Indicates whether the labels are taken in reverse order.
     */
    public final void layoutLines(float targetWidth, NumericValue[] words, boolean actingRight) throws Exception {
        for (int i = 0; i < words.length; i++) {
            // actingRight takes the labels from last to first.
            NumericValue word = !actingRight ? words[i] : words[words.length - (i + 1)];
            // Labels of kind 0 are skipped and take no slot.
            if (word.length != 0) {
                if (!isFirstLine) {
                    // Labels are looked up again by key. A missing key yields an empty box.
                    word = context.getValues().getItem(word.start);
                }
                TableLayout style = this.lineStyle;
                BoxBuilder candidateFrame;
                if (word == null) {
                    candidateFrame = new BoxBuilder(new Brush(), FloatRect.EMPTY);
                } else {
                    String text = word.toText();
                    if (word.length == 2) {
                        NumberValue4 number = (NumberValue4) word;
                        if (LanguageTag.isGeneral(number.format)) {

                            // drop decimal digits until the text fits

                            int digits = 9;
                            // Tries 9 down to 0 decimal digits, stopping at the first text that
                            // fits. At most ten reformats.
                            for (float width = ChartUtil.measureText(text, style.table.plotArea.getOrCreateF(), style.settings);
                                    width > targetWidth && digits >= 0;
                                    width = ChartUtil.measureText(text, style.table.plotArea.getOrCreateF(), style.settings), digits--) {
                                text = NumberFormats.formatRoundTrip(MathUtil.roundToDigits(number.value, digits));
                            }
                        }
                    }
                    float textWidth;
                    if (word.length == 2 && !word.isText()) {
                        textWidth = ChartUtil.measureText(text, style.table.plotArea.getOrCreateF(), style.settings);
                    } else {
                        DocumentMeta font = style.table.plotArea.getOrCreateF();
                        LayoutContext2 layout = style.settings;

                        // build the split pattern with a Unicode-aware word class

                        int capacity = 10;
                        // Capacity grows by 100 for each backslash in the pattern source, giving
                        // 110 here.
                        for (int j = 0; j < 10; j++) {
                            if ("(?<=[^\\w])".charAt(j) == '\\') {
                                capacity += 100;
                            }
                        }
                        StringBuffer buffer = new StringBuffer(capacity);
                        boolean escaped = false;
                        for (int j = 0; j < 10; j++) {
                            int codePoint = "(?<=[^\\w])".codePointAt(j);
                            // A supplementary code point skips its low surrogate.
                            if (codePoint > 65535) {
                                j++;
                            }
                            if (!escaped) {
                                if (codePoint == 92) {
                                    escaped = true;
                                } else {
                                    buffer.append(Character.toChars(codePoint));
                                }
                            } else {
                                if (codePoint == 92) {
                                    buffer.append("\\\\");
                                } else if (codePoint != 119) {
                                    buffer.append('\\').appendCodePoint(codePoint);
                                } else {
                                    // \w is replaced by a Unicode-aware word class, so the text
                                    // splits after each non-word character, which stays at the end
                                    // of the preceding part.
                                    buffer.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                                }
                                escaped = false;
                            }
                        }
                        // A trailing lone backslash is kept as written.
                        if (escaped) {
                            buffer.append('\\');
                        }

                        // the width is the widest run of parts that fits the target width

                        String[] parts = NameMatcher.compile(buffer.toString(), 33).split(text);
                        int length = parts.length;
                        float[] widths = new float[length];
                        for (int j = 0; j < parts.length; j++) {
                            widths[j] = ChartUtil.measureText(parts[j], font, layout);
                        }
                        // The width is the widest greedy run of consecutive parts whose sum stays
                        // below targetWidth, and at least the first part. For example, parts 30,
                        // 40, 50 with target 80 give 70.
                        textWidth = widths[0];
                        for (int start = 0; start < length; start++) {
                            float lineWidth = 0.0f;
                            int end = start;
                            while (end < length && widths[end] + lineWidth < targetWidth) {
                                lineWidth += widths[end];
                                end++;
                            }
                            textWidth = Math.max(textWidth, lineWidth);
                        }
                    }
                    // Pads the measured width by 91440 on each side. The box is never narrower
                    // than targetWidth.
                    float paddedWidth = textWidth + 91440.0f + 91440.0f;
                    candidateFrame = BoxBuilder.buildLayout(ChartUtil.toRuns(text),
                            new StyledShape(style.table.plotArea.getOrCreateF(), new ElementProperties(), style.settings.getDefaultRunProperties(),
                                    style.settings.getDefaultParagraphProperties(), style.settings.pathState.getChartStyle(), Math.max(targetWidth, paddedWidth)),
                            style.settings, false);
                }
                ByteUtil.appendItem(lineRuns, candidateFrame);
                // The tallest box sets the height used for vertical centring in buildRuns.
                maxHeight = Math.max(maxHeight, candidateFrame.bounds.height);
            }
        }
    }

}
