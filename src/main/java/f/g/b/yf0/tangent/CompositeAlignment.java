/*
 * Groups child alignments behind one delegate, and every geometric call is forwarded to that
 * delegate. isComposite is true and isRounded is false, whatever the delegate reports. getChildren
 * returns the stored list itself, so changes to it show through.
 */
package f.g.b.yf0.tangent;

import f.g.b.yf0.path.CornerBox;
import f.g.b.yf0.path.Segment;
import f.g.b.yf0.path.SegmentData;
import java.util.List;

public class CompositeAlignment implements Alignment {
    /**
     * Receives every toCubic, toQuad, normalAt and tangentAt call; the children play no part in
     * them.
     */
    public Alignment delegate;
    public List<Alignment> children;

    public CompositeAlignment(Alignment delegate, List<Alignment> children) {
        this.delegate = delegate;
        this.children = children;
    }

    @Override
    public List<Alignment> getChildren() {
        return children;
    }

    @Override
    public boolean isRounded() {
        return false;
    }

    @Override
    public SegmentData toCubic(float[] values, int start) {
        return delegate.toCubic(values, start);
    }

    @Override
    public Segment toQuad(float[] values, int start) {
        return delegate.toQuad(values, start);
    }

    @Override
    public boolean isComposite() {
        return true;
    }

    @Override
    public CornerBox normalAt(float dx, float dy) {
        return delegate.normalAt(dx, dy);
    }

    @Override
    public CornerBox tangentAt(float dx, float dy) {
        return delegate.tangentAt(dx, dy);
    }
}
