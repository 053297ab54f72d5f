/*
 * Container of record type 4112 whose children are the 4100 ShapeAtom and 4026 entries looked up
 * by instance. The no-argument constructor seeds a ShapeAtom and an entry added by
 * SlidesCalculations.addShortEntry, while the int constructor adds neither.
 */
package ppt.records;

import app.helpers.Calculations;
import app.chart2.SlidesCalculations;

public class PresentationContainer extends EscherContainerBase {

    /** The 4100 atom under the name the slide loader uses; see {@link #getSlideListAtom}. */
    public final ShapeAtom getHeaderAtom() {
        return getSlideListAtom();
    }

    public final ShapeAtom getSlideListAtom() {
        return (ShapeAtom)this.findChildByType(4100);
    }

    public final PlaceholderAtom getDocumentAtom() {
        // Instance 0 corresponds to the 4026, 0 pair in ids.
        return this.findPropertiesByInstance((short)0);
    }

    public PresentationContainer() {
        super();
        this.header.type = 4112;
        this.children.appendItem(new ShapeAtom());
        SlidesCalculations.addShortEntry("", (short)0, this.children);
    }

    public PresentationContainer(int unused) {
        super();
        this.header.type = 4112;
    }

    public static final int[] ids = new int[] {4100, Integer.MAX_VALUE, 4026, 0};

    @Override
    public int[] getChildTypes() {
        return ids;
    }
}
