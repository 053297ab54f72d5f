/*
 * Supplies the array-level encode, decode and size methods of CodePageEncoding for codecs where
 * each char becomes exactly one byte and each byte exactly one char. Subclasses provide only
 * encodeChar and decodeByte. encodeChars and decodeBytes validate their arguments and then call
 * those once per element, so each count returned here equals its input count.
 */
package app.charset;

import app.encoding.CodePageEncoding;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public abstract class SingleByteCodec extends CodePageEncoding {
	
	public SingleByteCodec (int codePage) {  
		super(codePage);
	}

	public abstract byte encodeChar(char chr);
	public abstract char decodeByte(byte bite);

	/**
	 * Checks nulls first, then ranges, then that chars has room for byteCount more, all before
	 * writing, so a rejected call leaves chars untouched. It returns byteCount, and a byteCount of
	 * zero writes nothing and returns 0.
	 */
	@Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
	        if (bytes == null) {
	            throw new ArgumentNullException("bytes");
	        }
	        if (chars == null) {
	            throw new ArgumentNullException("chars");
	        }
	        if (byteIndex < 0 || byteIndex > bytes.length) {
	            throw new ArgumentOutOfRangeException("byteIndex");
	        }
	        if (byteCount < 0 || byteCount > bytes.length - byteIndex) {
	            throw new ArgumentOutOfRangeException("byteCount");
	        }
	        if (charIndex < 0 || charIndex > chars.length) {
	            throw new ArgumentOutOfRangeException("charIndex");
	        }
	        if (chars.length - charIndex < byteCount) {
	            throw new ArgumentException("charIndex");
	        }
	        // Counts i down from byteCount while advancing both indexes, writing exactly byteCount
	        // chars. With byteIndex 2, byteCount 3 and charIndex 0, it reads bytes 2 to 4 into
	        // chars 0 to 2.
	        for (int i = byteCount; i-- > 0; ) {
			chars[charIndex++] = decodeByte(bytes[byteIndex++]);
		}
		
		return byteCount;
	}
	
	@Override
	public int getByteCount(char chars[], int index, int count) {
		if (chars == null) {
			throw new ArgumentNullException("chars");
		}
		if (index < 0 || index > chars.length) {
			throw new ArgumentOutOfRangeException("charIndex");
		}
		if (count < 0 || count > chars.length - index) {
			throw new ArgumentOutOfRangeException("charCount");
		}
		// The check above already caps count at chars.length - index, so this min always equals
		// count, one byte per char.
		return Math.min(chars.length - index, count);
	}
	
	/**
	 * Mirrors decodeBytes: every check runs before any byte is written. It returns charCount
	 * because encodeChar gives exactly one byte per char, including unmapped chars.
	 */
	@Override
	public int encodeChars(char chars[], int charIndex, int charCount, byte bytes[], int byteIndex) {
	        if (chars == null) {
	            throw new ArgumentNullException("chars");
	        }
	        if (bytes == null) {
	            throw new ArgumentNullException("bytes");
	        }
	        if (charIndex < 0 || charIndex > chars.length) {
	            throw new ArgumentOutOfRangeException("charIndex");
	        }
	        if (charCount < 0 || charCount > chars.length - charIndex) {
	            throw new ArgumentOutOfRangeException("charCount");
	        }
	        if (byteIndex < 0 || byteIndex > bytes.length) {
	            throw new ArgumentOutOfRangeException("byteIndex");
	        }
	        if (bytes.length - byteIndex < charCount) {
	            throw new ArgumentException("byteIndex");
	        }
	        for (int i = charCount; i-- > 0; ) {
			bytes[byteIndex++] = encodeChar(chars[charIndex++]);
		}
		
		return charCount;
	}
	
	/**
	 * One char per byte, so the maximum is the byte count itself.
	 */
	@Override
	public int getMaxCharCount(int byteCount) {
		if (byteCount < 0) {
			throw new ArgumentOutOfRangeException("byteCount");
		}
		return byteCount;
	}
	
	@Override
	public int getMaxByteCount(int charCount) {
		if (charCount < 0) {
			throw new ArgumentOutOfRangeException("charCount");
		}
		// Exactly what encodeChars writes for charCount chars.
		return charCount;
	}
	
	@Override
	public int getCharCount(byte[] bytes, int index, int count) {
	        if (bytes == null) {
	            throw new ArgumentNullException("bytes");
	        }
	        if (index < 0 || index > bytes.length) {
	            throw new ArgumentOutOfRangeException("index");
	        }
	        if (count < 0 || count > bytes.length - index) {
	            throw new ArgumentOutOfRangeException("count");
	        }
	        // Only the count matters; the bytes are not inspected, because each byte decodes to
	        // exactly one char.
	        return count; 
	}

}
