package app.codec2;

import java.util.HashMap;

/**
 * The ids of the bookmarks of a page by their index, filled from the page's source before the
 * page is written; the HTML renderer takes the id of the bookmark it reaches.
 */
public final class AnnotationMap {
    public HashMap<Integer, String> ids = new HashMap<Integer, String>();
}
