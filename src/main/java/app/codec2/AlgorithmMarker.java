package app.codec2;

/** Marks a key or parameter type that names an algorithm. */
public interface AlgorithmMarker {
}
