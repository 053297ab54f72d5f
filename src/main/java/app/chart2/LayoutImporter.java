package app.chart2;

import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.NullReferenceException;

/**
 * Reads the layouts of a binary (PowerPoint 97) document into the model: a title master becomes a
 * layout of its main master, and a layout stored with a master (as a round-trip layout part) is
 * copied into or attached to the layout the master holds for it.
 */
public final class LayoutImporter {
    private LayoutImporter() {
    }

    /** A title master (slide kind 3) into the layout slide of its main master: its shapes and timing. */
    public static void importTitleMaster(Slide titleMaster) {
        if (titleMaster.getTarget() == null) {
            throw new NullReferenceException("Can't create target DOM LayoutSlide!");
        }
        TimeNodeLinker.linkTimeNodes(titleMaster);
    }

    /** Copies of the shapes of a layout read from a master's round-trip layout part go onto the target slide. */
    public static void copyShapes(SlideElement2 target, LayoutSlide source) {
        ResizableArray<StyledShape> shapes = source.childGroup.shapes.shapes;
        for (int i = 0; i < shapes.size; i++) {
            SlideCopier.cloneShape(target.childGroup.shapes, shapes.getAt(i), null);
        }
    }

    /**
     * The layout read from a master's own round-trip layout part belongs to that master: it moves
     * to the master's layout list when it was made under another one.
     */
    public static void attachMaster(Slide master, LayoutSlide layout) {
        MasterSlide target = (MasterSlide) master.getTarget();
        if (target == null) {
            throw new NullReferenceException("Can't create target DOM MasterSlide!");
        }
        if (layout.masterSlide == target) {
            return;
        }
        if (layout.masterSlide != null) {
            layout.masterSlide.drawState.paragraphListenerFactory.remove(layout.parentParagraphListener);
            layout.masterSlide.children.sourceRef.removeItem(layout);
        }
        layout.masterSlide = target;
        target.drawState.paragraphListenerFactory.add(layout.parentParagraphListener);
        layout.setParent(target.children);
        target.children.addItem(layout);
    }
}
