package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Treats a list of text segments as one text and maps a character position to the segment
 * that holds it. The <code>offsets</code> array keeps the last position of each segment.
 * Empty segments are stored as a single NUL character.
 */
public final class TextIndex {

    /**
     * Prefixes a zero-width non-joiner when two adjacent word characters belong to runs whose
     * formatting or host context differs.
     */
    public static String prefixNonJoiner(TextSpan2 node, TextSpan2 previousNode, RenderOptions options) {
        String text = node.text;
        if (previousNode != null && !"".equals(previousNode.text) && !"".equals(text)) {
            String previousText = previousNode.text;
            char previousLastChar = Calculations.charFromEnd(previousText, 1);
            char currentFirstChar = text.charAt(0);
            if (FieldOps2.isWordChar(previousLastChar) && FieldOps2.isWordChar(currentFirstChar)) {
                ChartDefaults2 style = TableStyleConverter.buildAttributes(previousNode, false, options);
                ChartDefaults2 currentStyle = TableStyleConverter.buildAttributes(node, false, options);
                boolean sameStyle =
                        style.getGridColor() == currentStyle.getGridColor()
                        && ChartXmlWriter.equalsOrBothNull(style.getValue(270), currentStyle.getValue(270))
                        && style.getPadding() == currentStyle.getPadding()
                        && style.getFillColor() == currentStyle.getFillColor()
                        && style.getLineColor() == currentStyle.getLineColor();
                if (!sameStyle
                        || (node.getParentNode().getNodeType() == 28) != (previousNode.getParentNode().getNodeType() == 28)) {
                    return "\u200c" + node.text;
                }
            }
        }
        return text;
    }

    public ArrayList<String> segments;
    public int[]             offsets;
    public int               totalLength;

    public TextIndex(ArrayList<String> segmentList) {
        for (int i = 0; i < segmentList.size(); i++) {
            if (segmentList.get(i).length() == 0) {
                segmentList.set(i, "\u0000");
            }
        }
        this.segments = segmentList;
        offsets = new int[segmentList.size()];

        computeOffsets();
    }

    public final void computeOffsets() {
        int total = 0;
        for (int i = 0; i < segments.size(); i++) {
            total += segments.get(i).length();
            offsets[i] = total - 1;
        }
        totalLength = total;
    }

    public final int findSegment(int position) {
        int[] idx = offsets;
        int lo = 0;
        int hi = idx.length;
        while (lo < hi) {
            int mid = (lo + hi) >> 1;
            if (idx[mid] < position) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        int key = lo;
        if (lo >= idx.length || idx[lo] != position) {
            key = ~lo;
        }
        return key >= 0 ? key : -(key + 1);
    }

    public final int segmentCount() {
        return segments.size();
    }

    public final char charAt(int index) {
        int key = findSegment(index);
        String text = segments.get(key);
        int segStart;
        if (key > 0) {
            segStart = 1 + offsets[key - 1];
        } else {
            segStart = 0;
        }
        return text.charAt(index - segStart);
    }
}
