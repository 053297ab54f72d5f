package app.layout;

import app.codec2.TableEntries;
import app.codec2.TableRecord;
import app.codec2.Transform3D;

/**
 * The writer of an extruded shape record: collects the subpaths like any PathBuilder and holds the
 * filters ShapeRecordBase.writeContent runs them through (side faces, offset faces, rotation,
 * hidden-face removal, projection and styling). posX is the front depth, posY the depth.
 */
public final class FloatingShape extends PathBuilder {
    public ItemCounter layoutFilter;
    public ShapeOffsetter offsetter;
    public ElementVisitor3 pathFilter;
    public RecordProcessor styleFilter;
    public Transform3D transform;
    public TableEntries pipeline = new TableEntries();

    public FloatingShape(float frontDepth, float depth) {
        super(frontDepth, depth);
    }

    /** The subpaths collected so far; the writer starts empty again. */
    public final TableRecord[] pendingElements() {
        return takeSubpaths();
    }
}
