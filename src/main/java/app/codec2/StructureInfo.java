package app.codec2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * What a tagged document collects for its structure tree: the marked content of each page, the
 * link annotations with their elements, keyed by annotation, and the next free parent tree key.
 */
public final class StructureInfo {
    public ArrayList<PageMarks> pages = new ArrayList<>();
    public LinkedHashMap<LinkAnnotation, AnnotationMark> marks = new LinkedHashMap<>();
    public int nextKey;
}
