package odf.elements;

import app.text.EnumBase;

/**
 * Names map to values 0–8, with NotDefined as 0. Each put is followed by setting names to
 * null; keep that pairing when adding a name.
 */
public final class SlideViewType extends EnumBase {
    static {
        register(new EnumBase.PlainEnumInfo(SlideViewType.class, Integer.class) {
            {
                nameValues.put("NotDefined", 0L);
                names = null;
                nameValues.put("vtSldView", 1L);
                names = null;
                nameValues.put("vtSldMasterView", 2L);
                names = null;
                nameValues.put("vtNotesView", 3L);
                names = null;
                nameValues.put("vtHandoutView", 4L);
                names = null;
                nameValues.put("vtNotesMasterView", 5L);
                names = null;
                nameValues.put("vtOutlineView", 6L);
                names = null;
                nameValues.put("vtSldSorterView", 7L);
                names = null;
                nameValues.put("vtSldThumbnailView", 8L);
                names = null;
            }
        });
    }
}
