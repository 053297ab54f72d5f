package app.layout;

/**
 * Pair of boolean flags.
 *
 */
public final class FlagPair {

    /**
     * Two independent flags. Both start false.
     */
    public boolean boldFlag;
    public boolean italicFlag;

}
