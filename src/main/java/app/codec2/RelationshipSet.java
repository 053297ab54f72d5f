package app.codec2;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The relationships of one source part (or of the package root, "/"), keyed by their id.
 */
public final class RelationshipSet implements Iterable<Relationship> {
    public String sourcePartName;
    public LinkedHashMap<String, Relationship> relationships = new LinkedHashMap<>();

    public RelationshipSet(String sourcePartName) {
        this.sourcePartName = sourcePartName;
    }

    /** The relationship with this id; readers also look parts up by relationship type: then the first of that type. */
    public final Relationship find(String id) {
        if (id == null) {
            return null;
        }
        Relationship relationship = this.relationships.get(id);
        if (relationship == null) {
            for (Relationship candidate : this.relationships.values()) {
                if (id.equals(candidate.relationType)) {
                    return candidate;
                }
            }
        }
        return relationship;
    }

    public final void add(String id, String type, String target, boolean external) {
        this.relationships.put(id, new Relationship(id, type, target, external));
    }

    /** Adds a relationship under a new id ("rId1", "rId2" ...) and returns that id. */
    public final String create(String type, String target, boolean external) {
        int n = this.relationships.size() + 1;
        while (this.relationships.containsKey("rId" + n)) {
            n++;
        }
        String id = "rId" + n;
        add(id, type, target, external);
        return id;
    }

    public final String add(String type, String target, boolean external) {
        return create(type, target, external);
    }

    public final String addRelationship(String type, String target, boolean external) {
        return create(type, target, external);
    }

    public final void addRelationship(String id, String type, String target, boolean external) {
        add(id, type, target, external);
    }

    public final RelationshipSet copy() {
        RelationshipSet result = new RelationshipSet(this.sourcePartName);
        for (Relationship relationship : this.relationships.values()) {
            result.relationships.put(relationship.relationId, relationship.copy());
        }
        return result;
    }

    @Override
    public final Iterator<Relationship> iterator() {
        return this.relationships.values().iterator();
    }
}
