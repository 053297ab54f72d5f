package app.chart2;

import app.registry.ObjectConverter;
import odf.elements.ChainedNode;
import odf.elements.Scene3D;
import odf.elements.StyleEntry;

public class TimedUpdateTask extends HashUtils {
    /** The format this task belongs to: a ParagraphFormat2, or the FormatState built for one. */
    public VersionedNode owner;
    public ChainedNode shapeBinding;
    public long updateCount;
    public Scene3D bindingSet;
    public StyleEntry frame;

    public final void tick() {
        ++updateCount;
        if (ObjectConverter.isInstanceOfType(owner, AbstractElement.class)) {
            ((AbstractElement) owner).lazyRef.load();
        }
    }

    public TimedUpdateTask(VersionedNode owner) {
        this.owner = owner;
    }
}
