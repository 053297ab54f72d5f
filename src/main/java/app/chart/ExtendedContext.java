package app.chart;

/**
 * The per-cell test of a row store (RowFilter2) under the name BranchWalker, CellStyleWriter,
 * IterationFormula, NodeInserter and ReferenceResolver implement it by.
 */
public interface ExtendedContext extends RowFilter2 {
}
