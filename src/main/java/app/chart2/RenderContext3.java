package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;

/**
 * The animation timeline of a slide: its main sequence (drawing), its interactive sequences
 * (layout) and the build groups that tie effects to the paragraphs or parts of a shape they
 * animate (settings).
 */
public class RenderContext3 {
    public final SlideElement2 slide;
    public final ShapeTree drawing;
    public final EntryList layout;
    public final BuildGroups settings = new BuildGroups();
    /** The same groups as settings, under the name the sequence code uses. */
    public final BuildGroups m_settings = settings;
    /** The main sequence (drawing) and the interactive sequences (layout), under the names the readers use. */
    public final ShapeTree mainSequence;
    public final EntryList interactiveSequences;

    public RenderContext3(SlideElement2 slide) {
        this.slide = slide;
        this.drawing = new ShapeTree(this);
        this.layout = new EntryList(this);
        this.mainSequence = this.drawing;
        this.interactiveSequences = this.layout;
    }

    /** The build groups in the order they were added. */
    public static final class BuildGroups {
        public final ResizableArray<CellRangeUpdater> items = new ResizableArray<CellRangeUpdater>();

        public ObjectIterator<CellRangeUpdater> enumerate() {
            return this.items.getIterator();
        }
    }
}
