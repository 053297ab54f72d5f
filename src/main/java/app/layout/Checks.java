package app.layout;

/**
 * Static helpers of the Word model.
 */
public final class Checks {

    private Checks() {
    }
}
