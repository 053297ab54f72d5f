package app.chart.office.core;

/**
 * The storage protocol a compound-file tree is written with; trees made without one use DEFAULT.
 */
public class Protocol {
    public static final Protocol DEFAULT = new Protocol();
}
