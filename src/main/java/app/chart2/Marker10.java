/*
 * Marker interface that adds no members of its own to Rule.
 */
package app.chart2;

public abstract interface Marker10
  extends Rule
{}
