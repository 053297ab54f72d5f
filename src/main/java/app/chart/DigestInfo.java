package app.chart;

/** A digest's algorithm (owner) and its length in bytes (position). */
public class DigestInfo {
    public DigestAlgorithm owner = DigestAlgorithm.rtl_Digest_AlgorithmInvalid;
    public int position;
}
