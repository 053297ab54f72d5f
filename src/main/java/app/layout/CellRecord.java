package app.layout;

/** Line-placement metrics a {@link Layouter} keeps; it holds nothing yet, as nothing reads it. */
public final class CellRecord {
}
