/*
 * Three three-component vectors (position, normal, scale) with a version that each setter and
 * copyFrom increment. Through PointBuffer they come out as fresh arrays: getVertices gives normal,
 * getTexCoords gives position and getNormals gives scale. getSheet finds the owning sheet from the
 * parent and caches it.
 */
package app.chart2;

import app.media.chunks.Vector3;

public class VectorState implements PointBuffer, VersionedNode {
    /**
     * Built with no parent, so getParent returns null and getSheet starts its lookup from null.
     */
    public static final VectorState defaultInstance = new VectorState();

    public ParentProvider parent;

    public long version;
    public Vector3 position;
    public Vector3 normal;
    public Vector3 scale;

    public TableOwner cachedPart;

    public VectorState(ParentProvider parent) {
        this.parent = parent;
        position = new Vector3(0f, 0f, 0f);
        normal = new Vector3(0f, 0f, 0f);
        scale = new Vector3(0f, 0f, 0f);
    }

    public VectorState() {
        position = new Vector3(0f, 0f, 0f);
        normal = new Vector3(0f, 0f, 0f);
        scale = new Vector3(0f, 0f, 0f);
    }

    @Override
    public final TableOwner getSheet() {
        TableOwner part = cachedPart;
        // A null result is not remembered, so the lookup runs again on the next call.
        if (part == null) {
            {
                Class type = TableOwner.class;
                TableOwner[] parts = {part};
                MathUtil.tryAssign(type, parent, parts);
                part = parts[0];
            }

            cachedPart = part;
        }

        return cachedPart;
    }

    @Override
    public final float[] getVertices() {
        // A new array on each call, so changing it leaves normal untouched.
        return new float[] {
                normal.x,
                normal.y,
                normal.z
        };
    }

    public final void bumpVersion() {
        ++version;
    }

    public final void copyFrom(PointBuffer source) {
        // Uses the same mapping in reverse: source vertices become normal, tex coords become
        // position and normals become scale. Unlike the setters, nothing is normalized here.
        normal = new Vector3(source.getVertices()[0], source.getVertices()[1], source.getVertices()[2]);
        position = new Vector3(source.getTexCoords()[0], source.getTexCoords()[1], source.getTexCoords()[2]);
        scale = new Vector3(source.getNormals()[0], source.getNormals()[1], source.getNormals()[2]);
        bumpVersion();
    }

    public final void setNormal(float[] values) {
        // Stored as given, whereas position and scale are normalized.
        normal = new Vector3(values[0], values[1], values[2]);
        bumpVersion();
    }

    public final void setPosition(float[] values) {
        position = new Vector3(values[0], values[1], values[2]);
        // Example: (3, 0, 4) becomes (0.6, 0, 0.8).
        position.normalize();
        bumpVersion();
    }

    public final void setScale(float[] values) {
        scale = new Vector3(values[0], values[1], values[2]);
        scale.normalize();
        bumpVersion();
    }

    @Override
    public final float[] getNormals() {
        return new float[] {
                scale.x,
                scale.y,
                scale.z
        };
    }

    @Override
    public final long getVersion() {
        return version;
    }

    @Override
    public final float[] getTexCoords() {
        return new float[] {
                position.x,
                position.y,
                position.z
        };
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }
}
