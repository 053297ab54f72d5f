/*
 * Contract for offsetters: a direction vector maps to a CornerBox pair of offsets, cubic and
 * quadratic segments map to left and right offset copies, and composites list their child
 * alignments.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.path.CornerBox;
import f.g.b.yf0.path.Segment;
import f.g.b.yf0.path.SegmentData;
import java.util.List;

public interface Alignment {
    List<Alignment> getChildren();

    boolean isRounded();

    SegmentData toCubic(float[] values, int start);

    Segment toQuad(float[] values, int start);

    boolean isComposite();

    CornerBox normalAt(float dx, float dy);

    CornerBox tangentAt(float dx, float dy);
}
