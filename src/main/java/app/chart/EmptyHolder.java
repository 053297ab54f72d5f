/*
 * Carries no fields; its single constructor does nothing.
 */
package app.chart;

public class EmptyHolder {

    public EmptyHolder() {

    }
}
