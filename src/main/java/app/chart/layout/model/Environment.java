package app.chart.layout.model;

/**
 * Facts about the system the program runs on.
 */
public class Environment {

    /** The name of the operating system. */
    public static String platform() {
        return System.getProperty("os.name");
    }
}
