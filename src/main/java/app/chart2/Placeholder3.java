/*
 * Declares no members; only the implicit no-argument constructor exists.
 */
package app.chart2;

public class Placeholder3 {
}
