package app.chart;

public enum CipherAlgorithm
{
  rtl_Cipher_AlgorithmBF, 
  rtl_Cipher_AlgorithmARCFOUR, 
  /**
   * Reordering these constants changes each one's ordinal().
   */
  rtl_Cipher_AlgorithmInvalid;
}
