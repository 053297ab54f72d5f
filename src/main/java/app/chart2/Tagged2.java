/*
 * Empty marker interface; implementing types gain no members from it.
 */
package app.chart2;

public interface Tagged2
{
}
