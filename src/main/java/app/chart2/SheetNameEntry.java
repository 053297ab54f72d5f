package app.chart2;

/**
 * A SmartArt diagram as its users see it: every node of the diagram tree.
 */
public interface SheetNameEntry {
    PairProviderCollection getAllNodes();
}
