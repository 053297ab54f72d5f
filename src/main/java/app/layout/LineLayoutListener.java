package app.layout;

/** Told about the lines of a layout as they are laid out; HtmlExporter implements it. */
public interface LineLayoutListener {
    void onLineLaidOut(TextLine line);

    void onAbsolutePositionTab();

    boolean isLayoutRequired();
}
