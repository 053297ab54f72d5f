/*
 * Empty abstract base type with no members or behavior of its own.
 */
package app.chart2;

public abstract class AbstractNode {
}
