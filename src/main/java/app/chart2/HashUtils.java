/*
 * Declares an abstract class that has no fields or methods of its own.
 */
package app.chart2;

public abstract class HashUtils {
}
