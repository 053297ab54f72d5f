/*
 * Reads base64 salts and the encrypted verifier and key values from a key-encryption XML
 * descriptor, then derives a key from a password. The key starts as the hash of the encryptor salt
 * followed by the password. It is then rehashed 100000 times, each round over a 4-byte iteration
 * index followed by the previous 20 hash bytes. All work happens in the constructor, and the
 * results are left in public fields.
 */
package app.chart2;

import app.crypto.md5.DigestAdapter;
import app.crypto.md5.HashAlgorithmBase;
import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import app.wmf.math.ValueConverter;

public class AgileKeyDeriver {
   /**
    * The constructor replaces every array below with decoded or hashed data, so these starting
    * sizes do not bound the stored values.
    */
   public byte[] derivedKey = new byte[20];
   public byte[] keyDataSalt = new byte[16];
   public byte[] encryptorSalt = new byte[16];
   public byte[] verifierHashInput = new byte[16];
   public byte[] verifierHashValue = new byte[32];
   public byte[] encryptedKeyValue = new byte[16];

   public AgileKeyDeriver(XmlNode descriptor, byte[] password) {
      this.keyDataSalt = app.text.ValueConverter.fromBase64String(descriptor.getChild("keyData").getAttributes().getAttribute("saltValue").getValue());
      XmlElement encryptedKey = descriptor.getChild("keyEncryptors").getChild("keyEncryptor").getChild("p:encryptedKey");
      this.encryptorSalt = app.text.ValueConverter.fromBase64String(encryptedKey.getAttributes().getAttribute("saltValue").getValue());
      this.verifierHashInput = app.text.ValueConverter.fromBase64String(encryptedKey.getAttributes().getAttribute("encryptedVerifierHashInput").getValue());
      this.verifierHashValue = app.text.ValueConverter.fromBase64String(encryptedKey.getAttributes().getAttribute("encryptedVerifierHashValue").getValue());
      this.encryptedKeyValue = app.text.ValueConverter.fromBase64String(encryptedKey.getAttributes().getAttribute("encryptedKeyValue").getValue());
      // Salt first, password after it: a 16-byte salt and a 10-byte password give a 26-byte
      // buffer.
      byte[] saltedPassword = new byte[this.encryptorSalt.length + password.length];
      // The counter fills bytes 0–3 and the previous hash fills bytes 4–23. The loop copies
      // exactly 20 hash bytes, so the hash must return at least 20.
      byte[] iterationInput = new byte[24];
      System.arraycopy(this.encryptorSalt, 0, saltedPassword, 0, this.encryptorSalt.length);
      System.arraycopy(password, 0, saltedPassword, this.encryptorSalt.length, password.length);
      HashAlgorithmBase hash = new DigestAdapter();

      // Hash of salt and password, rehashed with the iteration counter prepended.
      try {
         this.derivedKey = hash.hashBytes(saltedPassword);

         for(int i = 0; i < 100000; ++i) {
            System.arraycopy(ValueConverter.intToBytes(i), 0, iterationInput, 0, 4);
            System.arraycopy(this.derivedKey, 0, iterationInput, 4, 20);
            this.derivedKey = hash.hashBytes(iterationInput);
         }
      } finally {
         // Runs even if hashing throws, so the hash object is marked disposed on every path.
         hash.disposed = true;
      }

   }
}
