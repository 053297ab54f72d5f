/*
 * Declares a GeometryBase subclass that adds no members of its own.
 */
package app.chart2;

public class DefaultLayer extends GeometryBase {
}
