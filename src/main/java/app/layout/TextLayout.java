package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.CompositeElement;
import app.codec2.FontUtils;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.codec2.TextMeasurer;
import java.util.ArrayList;

/**
 * The line layout of a WordArt text: the lines of the text, where each line starts and how wide
 * it is, and the guide paths of the shape geometry the lines are fitted between.
 */
public final class TextLayout {
    /** Where a line starts (packed x, y) and its measured width. */
    public static final class LineInfo {
        public long size;
        public float offset;

        public LineInfo(long size, float offset) {
            this.size = size;
            this.offset = offset;
        }

        public final long getSize() {
            return size;
        }
    }

    public int mode;
    public String[] texts;
    public LineInfo[] lineInfos;
    /** The width every line is fitted to: the widest line. */
    public float lineSpacing;
    public boolean rotated;
    /** The guide paths of the geometry, in pairs (top, bottom) when there is an even number. */
    public PathBuilder[] shapes;
    public PathBuilder[] paragraphs;
    /** For each line, the guide (or guide pair) it is fitted to. */
    public int[] shapeIndices;
    /** The size of the laid-out text block, packed as width and height. */
    public long packedSize;

    public TextLayout(int mode, String text, Brush content, long shapeSize, TextMeasurer measurer, boolean rotated) {
        this.mode = mode;
        this.rotated = rotated;
        String source = text == null ? "" : text.replace("\r\n", "\n").replace('\r', '\n');
        this.texts = source.split("\n", -1);

        float lineHeight = measurer.getLineHeight();
        float maxWidth = 0.0f;
        float[] widths = new float[texts.length];
        for (int i = 0; i < texts.length; i++) {
            widths[i] = rotated ? texts[i].length() * measurer.fontSize : measurer.measureWidth(texts[i]);
            maxWidth = Math.max(maxWidth, widths[i]);
        }
        this.lineSpacing = maxWidth;
        this.lineInfos = new LineInfo[texts.length];
        for (int i = 0; i < texts.length; i++) {
            lineInfos[i] = new LineInfo(FontUtils.packPoint(0.0f, i * lineHeight), widths[i]);
        }
        this.packedSize = ByteUtil.packFloats(maxWidth, texts.length * lineHeight);

        ArrayList<PathBuilder> guides = new ArrayList<>();
        if (content != null) {
            collectGuides(content, guides);
        }
        if (guides.isEmpty()) {
            // Without a geometry the text is fitted between the top and bottom edges of the shape.
            float width = Float.intBitsToFloat((int) shapeSize);
            float height = ByteUtil.heightOf(shapeSize);
            guides.add(PathBuilder.fromPoints(new long[] { FontUtils.packPoint(0.0f, 0.0f), FontUtils.packPoint(width, 0.0f) }, false, false));
            guides.add(PathBuilder.fromPoints(new long[] { FontUtils.packPoint(0.0f, height), FontUtils.packPoint(width, height) }, false, false));
        }
        this.shapes = guides.toArray(new PathBuilder[0]);
        this.paragraphs = this.shapes;

        int units = shapes.length % 2 == 0 ? shapes.length / 2 : shapes.length;
        this.shapeIndices = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            shapeIndices[i] = Math.min(i, units - 1);
        }
    }

    private static void collectGuides(CompositeElement node, ArrayList<PathBuilder> guides) {
        for (int i = 0; i < node.childCount(); i++) {
            PathNode child = node.getChild(i);
            if (child instanceof PathBuilder) {
                guides.add((PathBuilder) child);
            } else if (child instanceof CompositeElement) {
                collectGuides((CompositeElement) child, guides);
            }
        }
    }
}
