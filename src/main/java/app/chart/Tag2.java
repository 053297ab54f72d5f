/*
 * Declares an empty marker interface with no members to implement.
 */
package app.chart;

public interface Tag2 {}
