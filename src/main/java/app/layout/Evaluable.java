package app.layout;

/** A formula part that evaluates its operands taken from the value pool. */
public interface Evaluable extends Transformer2 {
}
