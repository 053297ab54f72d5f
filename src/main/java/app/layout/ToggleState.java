package app.layout;

public class ToggleState {
    /**
     * Starts true, so a new state is active until cleared.
     */
    public boolean active = true;
}
