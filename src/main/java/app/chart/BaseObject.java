/*
 * Empty abstract base type with no state or behavior of its own.
 */
package app.chart;

public abstract class BaseObject {
}
