package app.codec2;

/** Names the algorithm an object identifier stands for. */
public interface AlgorithmHelper {
    /** The algorithm's name, or null for an identifier it does not know. */
    String getAlgorithmName(ObjectIdentifier oid);
}
