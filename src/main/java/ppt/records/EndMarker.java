package ppt.records;

/**
 * The notes slide container (type 0x3F0): like a slide it is kept on load only when a slide list
 * names its persist ID.
 */
public class EndMarker extends DocumentRoot {
    public static final int[] CHILD_TYPES = new int[]{1009, Integer.MAX_VALUE, 1036, Integer.MAX_VALUE, 2032, 1, 4026, 3, 5000, Integer.MAX_VALUE, 1038, Integer.MAX_VALUE, 1039, Integer.MAX_VALUE};

    public EndMarker() {
        this.header.type = 1008;
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }

    /** The notes atom (type 1009); created when missing on a dirty container. */
    public final DocumentModel2 getPrimaryChild() {
        DocumentModel2 atom = (DocumentModel2) findChildByType(1009);
        if (atom == null && dirty) {
            atom = new DocumentModel2();
            addChild(atom);
        }
        return atom;
    }
}
