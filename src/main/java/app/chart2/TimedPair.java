package app.chart2;

/**
 * Holder for a pair of objects together with a timestamp.
 */
public class TimedPair {
    /**
     * These are public mutable fields with no validation on assignment.
     */
    public long timestamp;

    public Object first;

    public Object second;
}
