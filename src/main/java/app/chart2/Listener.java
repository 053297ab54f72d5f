/*
 * An interface type that declares no members.
 */
package app.chart2;

public abstract interface Listener {
}
