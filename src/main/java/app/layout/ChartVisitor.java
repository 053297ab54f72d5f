/*
 * Declares callbacks for a walk over laid-out content: begin and finish, paired start and end
 * calls for timed positions, chains, columns and merges, and single visits for layout parts,
 * nodes, glyphs, packed positions and references. Both visitNode overloads return a ModelSource,
 * and getBounds and getModel expose a BoxMetrics and a ModelSource.
 */
package app.layout;

import app.codec2.ReferenceSpec;

public interface ChartVisitor {

    void begin();

    void finish();

    boolean isActive();

    void visitLayout(LayoutNode2 part) throws Exception;

    ModelSource visitNode(BlockOp ln) throws Exception;

    void visitTimedStart(TimedPosition tp);

    void visitTimedEnd(TimedPosition tp);

    void visitChainStart(ChainWalker lvw);

    void visitChainEnd(ChainWalker lvw);

    void visitPacked(long xy, NodeBuilder2 nb);

    void reset();

    void visitReference(ReferenceSpec rd);

    void visitGlyph(GlyphBox lb) throws Exception;

    void visitColumnStart(ColumnLayout2 columns) throws Exception;

    void visitColumnEnd(ColumnLayout2 columns);

    void visitMergeStart(CellMergeFormat cl);

    void visitMergeEnd(CellMergeFormat cl);

    BoxMetrics getBounds();

    ModelSource getModel();

    ModelSource visitNode(TextNodeState cs) throws Exception;
}
