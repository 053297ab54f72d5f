/*
 * Single-method function that maps one double to another.
 */
package app.layout;

public interface Transform {
    double apply(double value);
}
