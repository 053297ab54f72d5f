/*
 * Declares a FieldInstruction2 subtype that adds and overrides nothing.
 */
package app.layout;

public final class ChartStyleContext extends FieldInstruction2 {
}
