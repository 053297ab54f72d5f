/*
 * Two selectable digest choices: MD5, or a marker meaning no valid algorithm.
 */
package app.chart;

public enum DigestAlgorithm {
  rtl_Digest_AlgorithmMD5,
  rtl_Digest_AlgorithmInvalid;
}
