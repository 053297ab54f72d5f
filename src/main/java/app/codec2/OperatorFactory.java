package app.codec2;

/** Base of the factories that build signature verifiers for parameters of type T. */
public abstract class OperatorFactory<T extends MarkerInterface> {
}
