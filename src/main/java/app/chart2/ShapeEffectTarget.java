/*
 * Declares a rule marker for shape effect targets that adds no members.
 */
package app.chart2;

public interface ShapeEffectTarget extends Rule
{
}
