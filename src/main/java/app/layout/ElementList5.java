package app.layout;

import java.util.ArrayList;

/**
 * A preset text warp (a:prstTxWarp): the preset (offset, an AlignmentEnum.PRESET_SHAPE index,
 * textPlain by default), its adjust values and guides, and the warp paths of the preset definition.
 */
public final class ElementList5 implements Cloneable {
    public int offset = 1;
    public GuideSet props = new GuideSet();
    public ArrayList<LayoutSettings> paths = new ArrayList<>();

    /** A copy with its own guides and paths. */
    public final ElementList5 copy() {
        ElementList5 copy;
        try {
            copy = (ElementList5) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.props = props.copy();
        copy.paths = new ArrayList<>(paths.size());
        for (LayoutSettings path : paths) {
            copy.paths.add(path.copy());
        }
        return copy;
    }
}
