/*
 * Declares an empty public class with no fields or methods.
 */
package app.chart2;

public class TextStubs {
}
