package app.chart2;

/** A group shape: the shapes it holds and the locks set on it. */
public interface SheetContainer {
    FlagProperties2 getStyleSheet();

    ShapeSet2 getNumberFormats();
}
