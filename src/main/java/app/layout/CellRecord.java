package app.layout;

/** Line-placement metrics a {@link Layouter} keeps for the container it places. */
public final class CellRecord {
}
