package app.chart;

/**
 * What a package's manifest or content says about it: the load format code it settles on (the
 * codes of MediaTypeChecker) and whether any of its parts is encrypted.
 */
public class KeySettings {
    public int kind;
    public boolean encrypted;
}
