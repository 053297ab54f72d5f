package app.layout;

import java.util.ArrayList;

/**
 * The a:alphaMod blip effect: the effects of its a:cont container, in document order.
 */
public final class AlphaModEffects extends GeomEntry {
    public ArrayList<GeomEntry> children = new ArrayList<>();

    /** The alphaMod kind. */
    @Override
    public final int key() {
        return 4;
    }

    /** The copy holds copies of the contained effects. */
    @Override
    public final GeomEntry copy() {
        AlphaModEffects result = (AlphaModEffects) cloneValue();
        result.children = new ArrayList<>(children.size());
        for (GeomEntry child : children) {
            result.children.add(child.copy());
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        return ((AlphaModEffects) obj).children.equals(this.children);
    }

    @Override
    public final int hashCode() {
        return key() ^ children.hashCode();
    }
}
