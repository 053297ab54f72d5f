/*
 * Runs a known-answer check on the block cipher engine from a SelfTestedCipherProvider, used in
 * GCM mode. It encrypts a fixed plaintext under a fixed key, nonce and associated data, then
 * compares the ciphertext and the tag with fixed expected bytes. It then decrypts that output and
 * compares the plaintext and tag again. Any mismatch ends the check with an exception whose
 * message names what differed.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;

public final class CipherSelfTest extends ThrowingConsumer {

   public CipherSelfTest() {}

   @Override
   public final void accept(Object obj) throws Exception {
      AesCipherSpecs.SelfTestedCipherProvider cipherProvider = (AesCipherSpecs.SelfTestedCipherProvider) obj;
      BlockCipher cipher = cipherProvider.createSelfTestedEngine();
      GcmEngine gcm = new GcmEngine(cipher);
      byte[] keyBytes = Hex.decodeHex("feffe9928665731c6d6a8f9467308308");
      byte[] P = Hex.decodeHex("d9313225f88406e5a55909c5aff5269a86a7a9531534f7da2e4c303d8a318a721c3c0c95956809532fcf0e2449a6b525b16aedf5aa0de657ba637b39");
      byte[] A = Hex.decodeHex("feedfacedeadbeeffeedfacedeadbeefabaddad2");
      byte[] N = Hex.decodeHex("cafebabefacedbaddecaf888");
      byte[] C = Hex.decodeHex("42831ec2217774244b7221b784d0d49ce3aa212f2c02a4e035c17e2329aca12e21d514b25466931c7d8f6a5aac84aa051ba30b396a0aac973d58e091");
      byte[] T = Hex.decodeHex("5bc94fbc3221a5db94fae95ae7121a47");
      // The tag length is given in bits as T.length * 8, so the 16-byte expected tag asks for a
      // 128-bit MAC.
      KeyParams parms = new KeyParams(new CipherKey(keyBytes), T.length * 8, N, A);
      gcm.init(true, parms);
      int olen = 0;
      int len = gcm.getOutputSize(P.length);
      byte[] out = new byte[len];
      int gamecube = gcm.processBytes(P, 0, P.length, out);
      olen += gamecube;
      // doFinal finishes the output after the ciphertext, and olen must match the size that
      // getOutputSize promised. The split below then treats the bytes past P.length as the tag.
      olen += gcm.doFinal(out, olen);
      if (len != olen) {
         throw new zzZAJ$zzZ("Encryption reported incorrect length");
      }
      byte[] enc_cpy = FieldOps2.copyBytes(gcm.mac);
      byte[] enc_out = new byte[P.length];
      byte[] buttobuto = new byte[len - P.length];
      System.arraycopy(out, 0, enc_out, 0, enc_out.length);
      System.arraycopy(out, P.length, buttobuto, 0, buttobuto.length);
      if (!FieldOps2.arraysEqual(C, enc_out)) {
         throw new zzZAJ$zzZ("Incorrect encrypt");
      } else if (!FieldOps2.arraysEqual(T, enc_cpy)) {
         throw new zzZAJ$zzZ("getMac() returned wrong MAC");
      } else if (!FieldOps2.arraysEqual(T, buttobuto)) {
         throw new zzZAJ$zzZ("Stream contained wrong MAC");
      }
      // A fresh engine over the same cipher is set up for decryption with the same parameters and
      // fed the whole ciphertext plus tag.
      gcm = new GcmEngine(cipher);
      gcm.init(false, parms);
      int dp = 0;
      byte[] texa = new byte[gcm.getOutputSize(len)];
      dp += gcm.processBytes(out, 0, len, texa);
      dp += gcm.doFinal(texa, dp);
      enc_cpy = FieldOps2.copyBytes(gcm.mac);
      enc_out = new byte[C.length];
      // Only the first C.length bytes of the decrypted buffer are compared with the plaintext.
      System.arraycopy(texa, 0, enc_out, 0, enc_out.length);
      if (!FieldOps2.arraysEqual(P, enc_out)) {
         throw new zzZAJ$zzZ("Incorrect decrypt");
      } else if (!FieldOps2.arraysEqual(T, enc_cpy)) {
         throw new zzZAJ$zzZ("Incorrect MAC on decrypt");
      }
   }

}
