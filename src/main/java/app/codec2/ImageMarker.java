package app.codec2;

import java.util.ArrayList;

/**
 * The marked content of a tagged page, in order: the next /MCID to hand out, the page it belongs
 * to, and each marked item (a role with its MCID, or a link annotation) for the structure tree.
 */
public final class ImageMarker {
    public int counter;
    public PageReference owner;
    public ArrayList<Object> list = new ArrayList<>();

    public ImageMarker(PageReference owner) {
        this.owner = owner;
    }

    /** A marked-content sequence of the page: its MCID and structure role. */
    public static final class Record {
        public final int mcid;
        public final String role;

        public Record(int mcid, String role) {
            this.mcid = mcid;
            this.role = role;
        }
    }

    public final void add(LinkAnnotation annotation, ReferenceSpec link) {
        this.list.add(annotation);
    }
}
