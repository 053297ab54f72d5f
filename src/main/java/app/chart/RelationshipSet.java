package app.chart;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The relationships of one part as ResourceEntry objects (name = Id, path = Type, location =
 * Target, kind = TargetMode, as LineSolver reads them), keyed by their id in the order added.
 */
public class RelationshipSet {
    public LinkedHashMap entries = new LinkedHashMap();

    public int count() {
        return this.entries.size();
    }

    public void add(ResourceEntry rel) {
        this.entries.put(rel.name, rel);
    }

    /** Copies relationships already keyed by their id (a part's stored relationships). */
    public void putAll(HashMap rels) {
        this.entries.putAll(rels);
    }

    /** Adds a relationship under the first free id "rIdN" (N from count + 1) and returns it. */
    public ResourceEntry addRelation(String type, String target, String targetMode) {
        int id = this.entries.size() + 1;
        while (this.entries.containsKey("rId" + id)) {
            id++;
        }
        ResourceEntry rel = new ResourceEntry("rId" + id, type, target, targetMode);
        this.entries.put(rel.name, rel);
        return rel;
    }
}
