package app.chart2;

/**
 * A slide of the presentation as the slide list, the copier and the writers hold it.
 */
public interface SlideRef extends StyleHost, ParentProvider {
    Presentation getPresentation();

    TableOwner getOwner();

    SlideDocument getTable();

    ShapeSet2 getShapes();

    int getDepth();

    /** The slide's layout slide. */
    TextFormat getStyle();

    /** The slide's notes: the notes slide once created. */
    NotesSlideProvider getNotes();

    /** The slide's comments by the given author; every comment when author is null. */
    TextContainer[] getComments(StyledNamed author);
}
