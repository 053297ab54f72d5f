/*
 * Groups three ContextBundle references, anchor, control1 and control2, with no behavior of its
 * own.
 */
package app.layout;

public final class CurveSegment {
    public CurveSegment() {
        super();
    }

    public ContextBundle anchor;
    public ContextBundle control1;
    public ContextBundle control2;
}
