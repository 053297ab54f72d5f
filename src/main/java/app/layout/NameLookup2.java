package app.layout;

/**
 * Static helpers of the Word model.
 */
public final class NameLookup2 {

    private NameLookup2() {
    }
}
