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
        segments.size();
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
