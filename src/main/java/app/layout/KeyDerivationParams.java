/*
 * Plain holder for key-derivation settings, with PARAM_NAMES giving one name for each of its four
 * fields.
 */
package app.layout;

import app.codec2.NameTable;

public final class KeyDerivationParams {
  public static final NameTable PARAM_NAMES = new NameTable("salt", "key-derivation-name", "key-size", "iteration-count");

  public byte[] salt;
  public String keyDerivationName;
  public int keySize;
  public int iterationCount;
}
