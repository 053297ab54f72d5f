/*
 * Holds fill color, stroke color and a flags word as a hashable value, so equal states can share
 * one instance. computeHash and equals both use the same three fields. canonicalize swaps a state
 * for an equal one already stored in its owner's drawingMap, or stores it there. Each field write
 * goes after a checkNotCached call.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;

public final class GraphicsState extends HashBuilder {

    /**
     * Built with a null owner, so canonicalize hands it back unchanged and it is never stored in
     * any map.
     */
    public static GraphicsState defaultState;

    public Color2 fillColor;
    public int flags;

    public Color2 strokeColor;

    public GraphicsState(PropertyMaps maps) {
        super(maps);
        fillColor = Color2.Transparent;
        flags = 0;
        strokeColor = Color2.Transparent;
    }

    @Override
    public final void computeHash() {
        addInt(fillColor.argb);
        addInt(strokeColor.argb);
        addInt(flags);
    }

    static {
        Color2 transparent = Color2.Transparent;
        GraphicsState state = new GraphicsState(null);
        state.checkNotCached();
        state.fillColor = transparent;
        state.checkNotCached();
        state.strokeColor = transparent;
        state.checkNotCached();
        state.flags = 0;
        defaultState = canonicalize(state);
    }

    /**
     * A null source gives a new transparent state with no owner. Otherwise all three fields and
     * the owner are copied into a new instance that is not yet canonical.
     */
    public static GraphicsState copyState(GraphicsState src) {
        if (src == null) {
            return new GraphicsState(null);
        }
        GraphicsState copy = new GraphicsState(src.owner);
        Color2 color = src.fillColor;
        copy.checkNotCached();
        copy.fillColor = color;
        color = src.strokeColor;
        copy.checkNotCached();
        copy.strokeColor = color;
        int flags = src.flags;
        copy.checkNotCached();
        copy.flags = flags;
        return copy;
    }

    /**
     * Does nothing when there is no owner or the state is already cached. If an equal state is
     * found, the shared one is returned and src is left unused.
     */
    public static GraphicsState canonicalize(GraphicsState src) {
        if (src == null) {
            throw new IllegalArgumentException("src");
        }
        PropertyMaps map = src.owner;
        if (map != null && !src.cached) {
            GraphicsState result = FieldOps2.findCached(map.drawingMap, src);
            if (result == null) {
                ByteUtil.cacheState(src.owner.drawingMap, src, src);
            }
            else {
                src = result;
            }
        }
        return src;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // isHashEqual runs before the field checks; the cast below relies on it rejecting objects
        // of other types.
        if (!isHashEqual(obj)) {
            return false;
        }
        GraphicsState other = (GraphicsState) obj;
        boolean eq1 = ChartXmlWriter.equalsOrBothNull(fillColor, other.fillColor);
        boolean eq2 = ChartXmlWriter.equalsOrBothNull(strokeColor, other.strokeColor);
        boolean eq3 = flags == other.flags;
        return eq1 && eq2 && eq3;
    }

    public final boolean isVisible() {
        return !isDefault();
    }

    /**
     * Fill color is ignored here: a state with only a fill, flags 0 or 65535 and a transparent
     * stroke still counts as default and so as not visible.
     */
    public final boolean isDefault() {
        return (flags == 0 || flags == 65535) && strokeColor.isTransparent();
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
