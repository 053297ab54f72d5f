package app.layout;

import app.codec2.CompositeElement;
import app.codec2.CurveSegment2;
import app.codec2.PathBuilder;

/**
 * Collects the nodes of the outer rows into one path.
 */
public final class RowBoundaryProcessor extends ShapeSlots {
    /**
     * The number of segments handled so far.
     */
    public int rowIndex;

    /**
     * The internal path builder that accumulates the boundary shapes.
     */
    public PathBuilder boundaryBuffer;

    /**
     * Creates a new processor and adds its path to the default slot.
     */
    public RowBoundaryProcessor() {
        boundaryBuffer = new PathBuilder();
        // The path belongs to the default slot from construction on, so later additions show up
        // there.
        getDefaultSlot().addChild(boundaryBuffer);
    }

    /**
     * Adds the segment's node to the path depending on the slot.
     *
     * <p>
     * For slot 0 the node is appended only for the first two and the last three segments. For slot 1 the node is
     * inserted in the middle of the path.
     * </p>
     *
     * @param slot
     *            The slot index to handle.
     * @param segment
     *            The current segment.
     * @param rowCount
     *            The total number of segments.
     */
    @Override
    public void onSlotAttach(int slot, CurveSegment2 segment, int rowCount) {
        switch (slot) {
            case 0: {
                // Only the first two and the last three segments are kept. With rowCount 10,
                // indexes 0, 1, 7, 8 and 9 pass.
                if (rowIndex < 2 || rowIndex >= rowCount - 2 - 1) {
                    boundaryBuffer.addChild(segment);
                }

                break;
            }
            case 1: {
                CompositeElement boundaryBuffer2 = boundaryBuffer;
                // Inserts at half the current child count, so with 5 children the node goes to
                // index 2.
                boundaryBuffer.insertChild(boundaryBuffer2.childCount() / 2, segment);
            }
        }

        // Counts every call, whatever the slot.
        rowIndex++;
    }
}
