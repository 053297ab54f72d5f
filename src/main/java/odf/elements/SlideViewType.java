package odf.elements;

import app.text.EnumBase;

/**
 * Names map to values 0–8, with NotDefined as 0. Each put is followed by setting namesByValue to
 * null; keep that pairing when adding a name.
 */
public final class SlideViewType extends EnumBase {
    static {
        register(new EnumBase.PlainEnumInfo(SlideViewType.class, Integer.class) {
            {
                valuesByName.put("NotDefined", 0L);
                namesByValue = null;
                valuesByName.put("vtSldView", 1L);
                namesByValue = null;
                valuesByName.put("vtSldMasterView", 2L);
                namesByValue = null;
                valuesByName.put("vtNotesView", 3L);
                namesByValue = null;
                valuesByName.put("vtHandoutView", 4L);
                namesByValue = null;
                valuesByName.put("vtNotesMasterView", 5L);
                namesByValue = null;
                valuesByName.put("vtOutlineView", 6L);
                namesByValue = null;
                valuesByName.put("vtSldSorterView", 7L);
                namesByValue = null;
                valuesByName.put("vtSldThumbnailView", 8L);
                namesByValue = null;
            }
        });
    }
}
