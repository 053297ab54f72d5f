package f.g.a.mc.e;

import java.util.TreeMap;

/**
 * The parts of a package by part name. Part names compare without regard to case, so "/a.xml" and
 * "/A.xml" name one part.
 */
public class PartNameMap extends TreeMap<String, Object> {
    public PartNameMap() {
        super(String.CASE_INSENSITIVE_ORDER);
    }
}
