package app.codec2;

/** The RSA family of the module, loaded with the module at start-up. */
public final class ChartContext {
    public static final CheckContext RSA = new CheckContext("RSA", null, null);
}
