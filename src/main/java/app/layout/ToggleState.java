package app.layout;

public class ToggleState {
    /**
     * Starts true, so a new state is active until cleared.
     */
    public boolean active = true;

    /** Keeps the source formatting of inline shapes when paragraphs are imported. */
    public boolean preserveShapeFormatting;
}
