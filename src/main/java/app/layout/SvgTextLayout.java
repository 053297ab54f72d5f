/*
 * Lays out SVG text by turning each text node into a measured TextRun2 and adding it to a fresh
 * drawing group. tspan children are handled by recursion, each in a nested group. currentX and
 * currentY are shared across that recursion, so every run starts where the previous one ended.
 * textRuns collects the runs of one text element. After a node's children are laid out, the runs
 * on the last line are moved left according to text-anchor. The list is cleared when the text
 * element finishes.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.Brush;
import app.codec2.Color2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TextMeasurer;
import app.codec2.TextRun2;
import app.helpers.Calculations;
import java.util.ArrayList;

/// # SvgTextLayout
///
/// SVG の `text` / `tspan` 要素を文字連 (`TextRun2`) に展開して描画グループへ追加し、
/// `text-anchor` に従って同じ行の文字連の位置を揃える。
///
/// `textElementNames` は子要素名と `text-anchor` 値の分岐表として使う。
public final class SvgTextLayout {
    // 要素名と text-anchor 値の分岐表。
    /// index 0: 空文字 (テキストノード)
    public static final NameTable textElementNames = new NameTable(
            "", "tref", "tspan", "a", "altGlyph", "textPath", "middle", "end", "start");

    /**
     * Supplies the group stack, clip paths, font options and error reporting.
     */
    public DocumentContext3 context;
    /// 現在の text 要素内で生成した文字連
    public ArrayList<AxisBinding> textRuns = new ArrayList<>();

    /// 次のテキスト座標 x (単位ポイント)
    public float currentX;

    /// 次のテキスト座標 y (単位ポイント)
    public float currentY;

    public SvgTextLayout(DocumentContext3 context) {
        this.context = context;
    }

    /**
     * A tspan starts a new chunk only if its x is positive and differs from its parent's x, or its
     * dx is positive. For example, x=10 under a text element with x=10 and no dx does not start
     * one. Zero or negative values never do.
     */
    public final boolean isNewChunk(SvgNode element) {
        float x = SvgStyles.resolveLengthInPoints(context, element, "x", 0);
        float dx = SvgStyles.resolveLengthInPoints(context, element, "dx", 0);
        if ("tspan".equals(element.name)) {
            float refX = 0;
            if (element.getParentElement() != null) {
                refX = SvgStyles.resolveLengthInPoints(context, element.getParentElement(), "x", 0);
            }
            return x > 0 && !MathUtil2.nearlyEqual(x, refX) || dx > 0;
        } else {
            return x > 0 || dx > 0;
        }
    }

    /// Processes an SVG text element and adds all its text chunks to the current group.
    /// # Postcondition
    /// `currentX` and `currentY` have been updated to reflect the end position
    /// of the text for subsequent text chunks.
    ///
    /// @param node The text SVG element to lay out.
    public final void layoutNode(SvgNode node)
            throws Exception {
        // Every group pushed here is popped at the end of this method, unless an exception escapes
        // first.
        context.pushGroup(true);

        // 'clip-path' property
        Bitmap2 clipPath = null;
        String clipPathUrl = node.computedStyle.getTextProperty("clip-path");
        if (StringUtil.hasText(clipPathUrl)) {
            clipPath = context.getClipPath(clipPathUrl);
        }
        // Assigned even when null, so a group without clip-path has no clip.
        context.currentGroup().clip = clipPath;

        // 'transform' property
        Matrix2 transform = SvgStyles.parseTransform(context, node, null);
        if (transform != null && !transform.isIdentity()) {
            context.currentGroup().transform = transform;
        }

        // transform がある場合、座標は変換後の原点から数える。
        if (transform != null) {
            currentX = 0;
            currentY = 0;
        }

        float x = SvgStyles.resolveLengthInPoints(context, node, "x", currentX);
        float y = SvgStyles.resolveLengthInPoints(context, node, "y", currentY);
        float dx = SvgStyles.resolveLengthInPoints(context, node, "dx", 0);
        float dy = SvgStyles.resolveLengthInPoints(context, node, "dy", 0);
        // The pen moves to the start position plus the offsets; for example, x=10 and dx=2 give
        // currentX 12.
        currentX = x + dx;
        currentY = y + dy;

        // テキストノードは文字連にし、tspan は再帰で処理する。
        for (SvgNode child : node.children) {
            String tagName = child.name;
            switch (textElementNames.indexOf(tagName)) {
                case 1 -> {
                    // tref は無視する
                }
                case 2 -> layoutNode(child);
                case 0 -> {
                    String text = StringUtils2.normalizeText(child.text);
                    PositionedElement fontSizeProperty = child.computedStyle.properties.get("font-size");
                    // 12.0 is used when no font-size property is present.
                    double fontSize = 12.0;
                    if (fontSizeProperty != null) {
                        fontSize = SvgStyles.resolveLength(context, child, "font-size", 12.0);
                    }
                    FontResolver2 fontCache = context.options;
                    String fontFamily = child.computedStyle.resolveFontFamily(fontCache);
                    // フォントスタイルのビット: 1 太字, 2 斜体, 4 下線, 8 取り消し線
                    int fontStyle = 0;
                    if (StringUtil.isEqual(child.computedStyle.getStyleValue("font-style"), "italic")) {
                        fontStyle = 2;
                    }
                    if (StringUtil.isEqual(child.computedStyle.getStyleValue("font-weight"), "bold")) {
                        fontStyle |= 1;
                    }
                    PositionedElement decoration = child.computedStyle.properties.get("text-decoration");
                    if (decoration != null) {
                        if (decoration.origin.containsItem(CssValue.UNDERLINE)) {
                            fontStyle |= 4;
                        }
                        if (decoration.origin.containsItem(CssValue.LINE_THROUGH)) {
                            fontStyle |= 8;
                        }
                    }
                    TextMeasurer font = fontCache.createFontMetrics(fontFamily, (float) fontSize, fontStyle);
                    // The low 32 bits of the returned long hold the width as float bits; the pen
                    // advances by that width after the start position is packed.
                    long size = font.measure(text);
                    long position = FontUtils.packPoint(currentX, currentY);
                    currentX = Float.intBitsToFloat((int) size) + currentX;
                    Color2 fill = Color2.BLACK;
                    if (child.computedStyle.properties.get("fill") != null) {
                        String fillValue = child.computedStyle.properties.get("fill").origin.describe();
                        // A fill value is parsed only when it is non-empty and not "none".
                        if (StringUtil.hasText(fillValue) && !"none".equals(fillValue)) {
                            fill = CssUtil.parseColor(fillValue);
                        }
                    }
                    if (!fill.isEmpty()) {
                        double opacity = child.computedStyle.getNumberProperty("fill-opacity");
                        // An opacity in [0,1) becomes an alpha of opacity*255, truncated; 0.5
                        // gives 127. Values of 1 or more, or negative ones, keep the color as
                        // parsed.
                        if (opacity >= 0.0 && opacity < 1.0) {
                            fill = new Color2((int) (opacity * 255.0), fill);
                        }
                    }
                    TextRun2 run = new TextRun2(font, fill, Color2.EMPTY, position, text, size, 0.0F);
                    context.currentGroup().addElement(run);
                    // The flag records whether the parent starts a new chunk, which limits how far
                    // the anchor shift reaches.
                    ByteUtil.addItem(textRuns, new AxisBinding(run, isNewChunk(child.getParentElement())));
                }
                default -> context.reportError(1, StringUtils2.format("'{0}' element is not supported.", child.name));
            }
        }

        node.getParentElement();
        anchorAdjust:
        if (node.getParentElement() != null && !"tref".equals(node.name)) {
            // tspan を含む text 要素では揃え処理を行わない。
            if ("text".equals(node.name) && node.children.stream().anyMatch(m -> "tspan".equals(m.name))) {
                break anchorAdjust;
            }
            // https://www.w3.org/TR/SVG11/text.html#TextAnchorProperty
            String textAnchor = node.computedStyle.getStyleValue("text-anchor");
            // 新しい文字塊を始めない tspan では親の text-anchor を使う。
            if ("tspan".equals(node.name) && !isNewChunk(node) && node.getTransform() != null) {
                textAnchor = node.getParentElement().computedStyle.getStyleValue("text-anchor");
            }

            // 1. text-anchor
            float anchorOffset = 0; // 左へずらす量
            if (!StringUtils2.isNullOrEmpty(textAnchor)) {
                Brush activeDrawContext = context.currentGroup();
                // 90/270 度の回転では高さで揃える。その他の回転は回転を打ち消した複製で測る。
                boolean xlim = true;
                if (context.currentGroup().transform != null) {
                    float[] matrixData = activeDrawContext.transform.getComponents();
                    if (matrixData != null) {
                        float currentDrawContextRotate = matrixData[3];
                        float rotateabs = Math.abs(currentDrawContextRotate);
                        if (MathUtil2.nearlyEqual(90, rotateabs) || MathUtil2.nearlyEqual(270, rotateabs)) {
                            xlim = false;
                        } else if (!MathUtil2.isZero(rotateabs)
                                && !MathUtil2.nearlyEqual(180, rotateabs)
                                && !MathUtil2.nearlyEqual(360, rotateabs)) {
                            activeDrawContext = (Brush) context.currentGroup().copy();
                            activeDrawContext.transform.rotate(-currentDrawContextRotate);
                        }
                    }
                }
                FloatRect metrics = new BoundsCalculator().computeBounds(activeDrawContext);
                float extent = xlim ? metrics.width : metrics.height;
                // Only middle (6) and end (7) give an offset; start or any other value leaves it
                // at 0. For example, an extent of 40 with middle gives 20.
                int pos = textElementNames.indexOf(textAnchor);
                switch (pos) {
                    case 6 -> // middle
                            anchorOffset = extent / 2;
                    case 7 -> // end
                            anchorOffset = extent;
                }
                if (!MathUtil2.isZero(anchorOffset)) {
                    if (textRuns.size() != 0) {
                        // 最後の文字連と同じ行のものを後ろから左へずらす
                        float graphPenY = FontUtils.getY(textRuns.get(textRuns.size() - 1).target.positionBits);
                        // Walks backward over runs on the last run's y line. It stops at a
                        // different y, or right after it shifts a run that began a new chunk.
                        for (int i = textRuns.size() - 1; i >= 0; i--) {
                            TextRun2 runs = textRuns.get(i).target;
                            if (!MathUtil2.nearlyEqual(FontUtils.getY(runs.positionBits), graphPenY)) break;
                            // The x coordinate is the low 32 bits of positionBits, read as a
                            // float.
                            runs.positionBits = FontUtils.packPoint(Float.intBitsToFloat((int) runs.positionBits) - anchorOffset, FontUtils.getY(runs.positionBits));
                            // 新しい文字塊の先頭まで来たらここまで。
                            if (textRuns.get(i).enabled)
                                break;
                        }
                    }
                    // Moving the pen by the same amount makes any following text continue from the
                    // shifted end.
                    currentX -= anchorOffset;
                }
            }
        }

        context.popGroup();

        // textRuns is cleared only when a text element ends, so its tspans add to the same list.
        if ("text".equals(node.name))
            textRuns.clear();
    }
}
