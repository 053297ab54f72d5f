package app.codec2;

/**
 * Walks a polygon model (TableEntries of TableRecords of PointPaths of points); each hook does
 * nothing unless a visitor overrides it.
 */
public abstract class GlyphVisitor {
    /** Called when a model is entered, before its records. */
    public void visitHint(TableEntries entries) throws Exception {
    }

    /** Called after the records of a model. */
    public void start() throws Exception {
    }

    /** Called when a record is entered, before its point lists; visitEnd is the other name of this hook. */
    public void visitStart(TableRecord record) throws Exception {
        visitEnd(record);
    }

    public void visitEnd(TableRecord record) throws Exception {
    }

    /** Called after the point lists of a record. */
    public void visitSubset(TableRecord record) throws Exception {
    }

    /** Called for each point of a point list, between visitPoints and visitOutline. */
    public void visitComposite(Point2 point) throws Exception {
    }

    /** Called when a point list is entered, before its points. */
    public void visitPoints(PointPath points) throws Exception {
    }

    /** Called after the points of a list. */
    public void visitOutline(PointPath points) throws Exception {
    }
}
