package app.chart2;

import com.aspose.slides.exceptions.NullReferenceException;
import ppt.records.VersionAndInstance;

/**
 * Reads the masters and notes slides of a binary (PowerPoint 97) document into the model, each
 * through its binary slide reader (Slide).
 */
public final class SlideImporter {
    private SlideImporter() {
    }

    /**
     * A main master (slide kind 0 or 1) into its MasterSlide: first its text master styles (the
     * title, body and other styles the master's text style atoms hold), then its shapes and timing.
     */
    public static void importMaster(Slide master) {
        if (master.getTarget() == null) {
            throw new NullReferenceException("Can't create target DOM MasterSlide!");
        }
        master.applyProperties();
        TimeNodeLinker.linkTimeNodes(master);
    }

    /**
     * A region of the normal view as a binary document stores it (a ratio of the window: numerator,
     * denominator) into the model's restored size, a percentage; e.g. 1/4 gives 25.
     */
    public static void applyPortion(VersionAndInstance portion, PointInfo size) {
        size.setValue(portion.version * 100.0F / portion.instance);
    }

    /** A notes slide into the notes slide of the slide it belongs to: its shapes and timing. */
    public static void importNotes(Slide notes) {
        if (notes.getTarget() == null) {
            throw new NullReferenceException("Can't create target DOM NotesSlide!");
        }
        TimeNodeLinker.linkTimeNodes(notes);
    }
}
