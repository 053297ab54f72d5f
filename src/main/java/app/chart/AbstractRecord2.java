/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package app.chart;

abstract public class AbstractRecord2
{
}
