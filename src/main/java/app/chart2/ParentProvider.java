/*
 * Gives access to the next object up a chain of owners.
 */
package app.chart2;

public interface ParentProvider {
    ParentProvider getParent();
}
