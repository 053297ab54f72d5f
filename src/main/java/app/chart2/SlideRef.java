package app.chart2;

/**
 * A slide of the presentation as the slide list, the copier and the writers hold it.
 */
public interface SlideRef extends StyleHost, ParentProvider {
    Presentation getPresentation();

    TableOwner getOwner();

    SlideDocument getTable();

    ShapeCollection getShapes();

    int getDepth();

    LayoutSource getStyle();
}
