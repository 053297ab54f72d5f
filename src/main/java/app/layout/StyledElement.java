package app.layout;

/**
 * A field that can stand for a form element: its presentation range, its text and its ready and
 * selected states.
 */
public interface StyledElement {
    ElementRange getPresentationRange() throws Exception;

    String readText() throws Exception;

    boolean isSelected() throws Exception;

    boolean isReady() throws Exception;
}
