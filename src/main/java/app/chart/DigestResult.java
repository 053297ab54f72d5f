package app.chart;

/** Results of the digest functions (md5Update, md5Finish). Names are kept as the callers write them. */
public enum DigestResult {
  rtl_Digest_E_None,
  rtl_Digest_E_Argument,
  rtl_Digest_E_Algorithm,
  rtl_Digest_E_BufferSize;
}
