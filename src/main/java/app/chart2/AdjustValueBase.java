package app.chart2;

/**
 * An embedded value a run format restores itself from when a binary document is written back.
 */
public interface AdjustValueBase {
}
