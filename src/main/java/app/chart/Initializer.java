/*
 * Keeps one shared Initializer in a static field created when the class loads.
 */
package app.chart;

/**
 * Shared instance
 */
public class Initializer implements Initializable {

    public static Initializer instance = new Initializer();

}
