/*
 * Derives a key from a password, encrypts a stream with AES under that key, and computes checksums
 * over the first bytes of a stream. The constructor sets the defaults (1024 iterations, hash name
 * "SHA1", 32-byte key) and stores the password as UTF-8 bytes. deriveKey hashes those bytes once
 * with the named digest, caches the result and stretches it with iterated HMAC over the salt.
 * encrypt requires a 16-byte salt and IV, calls deriveKey, and streams the input through a
 * CryptoStream into memory.
 */
package app.chart2;

import app.crypto.md5.AesAlgorithm;
import app.crypto.md5.CryptoStream;
import app.crypto.md5.CryptoTransform;
import app.crypto.md5.DigestAdapter;
import app.crypto.md5.HashAlgorithmBase;
import app.crypto.md5.HmacDigest;
import app.crypto.md5.Sha256Digest;
import app.crypto.md5.SymmetricAlgorithm;
import app.encoding.CodePageEncoding;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.NotSupportedException;

public class PasswordBasedEncryption {
   /**
    * Both switches branch on position in this list: 0 to 2 are the names computeChecksum accepts,
    * 3 selects Sha256Digest in deriveKey, and 4 or 5 select DigestAdapter.
    */
   public static final AttributeNames HASH_ALGORITHMS = new AttributeNames("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k", "SHA1/1K", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha1-1k", "http://www.w3.org/2000/09/xmldsig#sha256", "SHA1", "http://www.w3.org/2000/09/xmldsig#sha1");
   public byte[] passwordBytes;
   /**
    * Hash of passwordBytes, computed on the first deriveKey call and reused afterwards, so
    * hashName only matters before that first call.
    */
   public byte[] derivedKey;
   public String hashName;
   public int iterationCount;
   public int keyLength;

   public final byte[] deriveKey(byte[] salt) {
      if (derivedKey == null) {
         HashAlgorithmBase hash;
         // Unsupported names throw NotSupportedException, and that includes the checksum names at
         // positions 0 to 2.
         switch(HASH_ALGORITHMS.lookupIndex(hashName)) {
         case 3:
            hash = Sha256Digest.createDefault();
            break;
         case 4:
         case 5:
            hash = new DigestAdapter();
            break;
         default:
            throw new NotSupportedException(StringUtils.format("The start key generation name '{0}' is not supported.", hashName));
         }

         derivedKey = hash.hashBytes(passwordBytes);
         hash.close();
      }

      byte[] key = derivedKey;
      int iterations = iterationCount;
      if (key == null) {
         throw new ArgumentNullException("password");
      }
      // The salt needs at least 8 bytes and is cloned before use, so the caller's array is only
      // read here.
      if (salt.length < 8) {
         throw new ArgumentException("Salt < 8 bytes");
      }
      byte[] saltCopy = salt.clone();
      if (iterations < 1) {
         throw new ArgumentOutOfRangeException("value", "IterationCount < 1");
      }
      HashAlgorithmBase hmac = new HmacDigest(key);
      int length = keyLength;
      if (length < 1) {
         throw new ArgumentOutOfRangeException("cb");
      }
      // Output is produced in 20-byte blocks, rounded up: the default 32-byte key needs 2 blocks,
      // and the second supplies only 12 bytes.
      int blockCount = length / 20;
      if (length % 20 != 0) {
         blockCount++;
      }
      byte[] result = new byte[length];
      // The buffer holds the salt followed by a 4-byte big-endian block index, rewritten for each
      // block starting at 1.
      int bufferLength = saltCopy.length + 4;
      byte[] buffer = new byte[bufferLength];
      ValueConverter.copyArray(SystemArray.of(saltCopy), 0, SystemArray.of(buffer), 0, saltCopy.length);
      int blockIndex = 0;
      int destinationOffset = 0;
      int sourceOffset = 0;
      // each 20-byte block is the XOR of the iterated HMAC results over salt || block index
      for (int block = 1; block <= blockCount; block++) {
         blockIndex++;
         buffer[bufferLength - 4] = (byte) (blockIndex >> 24);
         buffer[bufferLength - 3] = (byte) (blockIndex >> 16);
         buffer[bufferLength - 2] = (byte) (blockIndex >> 8);
         buffer[bufferLength - 1] = (byte) blockIndex;
         byte[] blockResult = hmac.hashBytes(buffer);
         byte[] iterated = blockResult;
         // With one iteration the block is just the first HMAC; each further iteration hashes the
         // previous output and XORs its first 20 bytes into the block.
         for (int iteration = 1; iteration < iterations; iteration++) {
            iterated = hmac.hashBytes(iterated);
            for (int i = 0; i < 20; i++) {
               blockResult[i] = (byte) (blockResult[i] & 0xff ^ iterated[i] & 0xff);
            }
         }
         int count;
         // Every block but the last contributes 20 bytes, and the last contributes what remains.
         // For a 32-byte key, block 1 copies 20 bytes to offset 0 and moves the offset to 20, then
         // block 2 copies 12 bytes to offset 20.
         if (block == blockCount) {
            count = length - destinationOffset;
         } else {
            count = 20;
         }
         ValueConverter.copyArray(SystemArray.of(blockResult), sourceOffset, SystemArray.of(result), destinationOffset, count);
         destinationOffset += sourceOffset + count;
         if (count == 20) {
            sourceOffset = 0;
         } else {
            sourceOffset = count;
         }
      }
      return result;
   }

   public final byte[] computeChecksum(ByteStream stream, String checksumType) {
      if (stream == null) {
         throw new ArgumentNullException("stream");
      } else if (checksumType == null) {
         throw new ArgumentNullException("checksumType");
      } else if (StringUtils.equals(checksumType, StringUtils.EMPTY)) {
         throw new ArgumentException("The argument is empty.", "checksumType");
      } else {
         // The hashed length is the stream's whole length capped at 1024: a 5000-byte stream gives
         // a 1024-byte buffer and a 300-byte stream a 300-byte one.
         int length = (int)stream.length();
         switch(HASH_ALGORITHMS.lookupIndex(checksumType)) {
         case 0:
         case 1:
         case 2:
            if (length > 1024) {
               length = 1024;
            }

            byte[] buffer = new byte[length];
            stream.read(buffer, 0, length);
            // The stream is rewound to the start after reading, so later readers such as encrypt
            // begin at byte 0.
            stream.seek(0L, 0);
            byte[] checksum;
            // Position 0 hashes with Sha256Digest and positions 1 and 2 with DigestAdapter; each
            // digest is closed or disposed even if hashing throws.
            switch(HASH_ALGORITHMS.lookupIndex(checksumType)) {
            case 0:
               Sha256Digest sha256 = Sha256Digest.createDefault();

               try {
                  checksum = sha256.hashBytes(buffer);
               } finally {
                  if (sha256 != null) {
                     sha256.close();
                  }
               }

               return checksum;
            case 1:
            case 2:
               HashAlgorithmBase sha1 = new DigestAdapter();

               try {
                  checksum = sha1.hashBytes(buffer);
               } finally {
                  sha1.dispose(true);
               }

               return checksum;
            default:
               throw new NotSupportedException(StringUtils.format("Checksum type '{0}' is not supported.", checksumType));
            }
         // Names at positions 3 to 5 and unknown names are rejected here.
         default:
            throw new NotSupportedException(StringUtils.format("Checksum type '{0}' is not supported.", checksumType));
         }
      }
   }

   public final byte[] encrypt(ByteStream stream, byte[] salt, byte[] iv) {
      // encrypt accepts only a 16-byte salt and IV, which is stricter than the 8-byte minimum in
      // deriveKey.
      if (salt.length != 16) {
         throw new InvalidDataException(StringUtils.format("Salt has invalid length ({0} bytes) for encryption algorithm.", salt.length));
      } else if (iv.length != 16) {
         throw new InvalidDataException(StringUtils.format("Initialisation vector has invalid length ({0} bytes) for encryption algorithm.", iv.length));
      } else {
         byte[] key = deriveKey(salt);
         MemoryStream output = new MemoryStream(0);

         byte[] result;
         try {
            // Resources are released innermost first (crypto stream, transform, algorithm, then
            // the memory stream), whether or not encryption succeeds.
            SymmetricAlgorithm algorithm = new AesAlgorithm();

            try {
               algorithm.setMode(1);
               algorithm.setPadding(5);
               algorithm.setBlockSize(128);
               // The key size follows the derived key: the default 32 bytes gives 256 bits.
               algorithm.setKeySize(key.length * 8);
               algorithm.setKey(key);
               algorithm.setIV(iv);
               // AesAlgorithm's decryptor is the encrypting transform (BlockCipherTransform with encrypting true).
               CryptoTransform decryptor = algorithm.createDecryptor();

               try {
                  CryptoStream cryptoStream = new CryptoStream(output, decryptor, 1);

                  try {
                     byte[] buffer = new byte[4096];

                     // Input is read in 4096-byte chunks until read returns zero or less;
                     // flushFinalBlock then writes the last block before the output is rewound and
                     // copied out.
                     while(true) {
                        int read = stream.read(buffer, 0, buffer.length);
                        if (read <= 0) {
                           break;
                        }

                        cryptoStream.write(buffer, 0, read);
                     }

                     cryptoStream.flushFinalBlock();
                     output.seek(0L, 0);
                     result = output.toArray();
                  } finally {
                     cryptoStream.dispose(true);
                  }
               } finally {
                  if (decryptor != null) {
                     decryptor.close();
                  }
               }
            } finally {
               algorithm.dispose(true);
            }
         } finally {
            output.dispose(true);
         }

         return result;
      }
   }

   public final void setHashName(String name) {
      // Null or empty names are rejected; any other name is stored unchecked and is only validated
      // when deriveKey looks it up, and only if no key is cached yet.
      if (name == null) {
         throw new ArgumentNullException("value");
      } else if (StringUtils.equals(name, StringUtils.EMPTY)) {
         throw new ArgumentOutOfRangeException("value");
      } else {
         hashName = name;
      }
   }

   public PasswordBasedEncryption(String password) {
      if (StringUtils.isNullOrEmpty(password)) {
         throw new ArgumentException("The argument is null or empty.", "password");
      } else {
         iterationCount = 1024;
         hashName = "SHA1";
         keyLength = 32;
         // The password is kept only as its UTF-8 bytes, which deriveKey hashes on first use.
         passwordBytes = CodePageEncoding.getUtf8().encodeString(password);
      }
   }
}
