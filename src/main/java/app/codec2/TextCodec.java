/*
 * Maps Windows-style numeric code pages and web or Java encoding names to codec objects that wrap
 * a Java Charset, and encodes and decodes text through that charset with lenient error handling. A
 * static block builds three lookup tables from the CodePageName enum and then adds each runtime
 * charset not yet named, under codes from 65536 up. Factory methods resolve a name or code to a
 * CodePageInfo, fall back to UTF-8 when the runtime lacks the charset, and cache codecs per code
 * page in a shared concurrent map. Each codec resolves its Charset lazily in getCharset, and the
 * encode and decode paths build on it through createEncoder and createDecoder, with decodeInto
 * doing the byte-level recovery.
 */
package app.codec2;

import app.layout.Flag;
import app.layout.ToggleState2;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class TextCodec {

   /**
    * Created on first use inside forCodePage under lock; keyed by code page, holding the codec
    * first built for it so later calls return the same instance.
    */
   public static ConcurrentHashMap<Integer, TextCodec> codePageCache;
   /**
    * Lazily built shared codecs, each filled by its own getter on first call and reused after.
    */
   public static volatile TextCodec ascii, utf7, utf8, utf32, unicode, bigEndianUnicode;
   public static volatile TextCodec dos720;//ms-dos international codepage
   public static volatile TextCodec windows1252;
   public static volatile Charset defaultCharset;
   /**
    * Guards creation of codePageCache and of its entries in forCodePage.
    */
   public final static Object lock = new Object();

   /// <summary>
   /// Represents a Unicode byte order mark (BOM).
   /// </summary>
   public final static byte[] utf8Bom = {(byte)0xef, (byte)0xbb, (byte)0xbf};
   public final static byte[] utf16LeBom = {(byte)0xff, (byte)0xfe};
   public final static byte[] utf16BeBom = {(byte)0xfe, (byte)0xff};
   public final static byte[] utf32LeBom = {(byte)0xff, (byte)0xfe, (byte)0x00, (byte)0x00};
   public final static byte[] utf32BeBom = {(byte)0x00, (byte)0x00, (byte)0xfe, (byte)0xff};
   public final static byte[] emptyBytes = new byte[0];
   /**
    * Keyed by code page; HashMap.put replaces, so where enum constants share a code the last one
    * wins, e.g. 936 maps to GBK_2 and 950 to Big5_2.
    */
   public final static HashMap<Integer, CodePageInfo> byCodePage = new HashMap<Integer, CodePageInfo>(CodePageName.values().length);
   /**
    * Case-insensitive; where web names repeat, the later constant replaces the earlier, so
    * "iso-2022-jp" resolves to ISO_2022_JP2.
    */
   public final static TreeMap<String, CodePageInfo> byWebName = new TreeMap<String, CodePageInfo>(String.CASE_INSENSITIVE_ORDER);
   /**
    * Case-insensitive by Java name; holds enum entries first and then each runtime charset not
    * already present, e.g. "windows-31j" maps to X_MAC_JAPANESE because it is declared after
    * SHIFT_JIS.
    */
   public final static TreeMap<String, CodePageInfo> byJavaName = new TreeMap<String, CodePageInfo>(String.CASE_INSENSITIVE_ORDER);
   public final static char[] emptyChars = new char[0];
   // next code handed out to a runtime charset that has no code page of its own
   public static int nextCodePage;

   /**
    * When non-null, createEncoder wraps the charset encoder in a BufferingCharsetEncoder with this
    * mapping.
    */
   public volatile CharEncoder customMapping;
   /**
    * When non-null, encode3 first tries a strict encode and sets this tracker's enabled field if
    * that fails.
    */
   public volatile ToggleState2 errorTracker;
   public volatile Flag decodeErrorTracker;//set when a decoding error occurred
   /**
    * Cached result of getCharset; stays null until the first call, and copy does not carry it
    * over.
    */
   public volatile Charset charset = null;
   /**
    * Fixed at construction; its codePage drives isUnicode, getPreamble and the branch taken in
    * decodeInto.
    */
   public final CodePageInfo info;

   static {
      // Each enum constant gets three separate CodePageInfo objects, one per table.
      for (CodePageName codePageName : CodePageName.values()) {
         byCodePage.put(codePageName.codePage, new CodePageInfo(codePageName));
         byWebName.put(codePageName.webName, new CodePageInfo(codePageName));
         byJavaName.put(codePageName.javaName, new CodePageInfo(codePageName));
      }
      
      // assigned before the loop below, so its entries are numbered from 65536
      nextCodePage = 65536;
      //load all available java encodings
      for (Charset cs : Charset.availableCharsets().values()) {
         // The name is looked up case-insensitively, so a runtime charset already named by an enum
         // entry is not added twice.
         String javaEnc = cs.displayName();
         if (!byJavaName.containsKey(javaEnc)) {
            // The String constructor takes nextCodePage and increments it, so the first added
            // charset gets 65536, the next 65537, and so on.
            byJavaName.put(javaEnc, new CodePageInfo(javaEnc));
         }
      }
   }
   
   /**
    * Falls back to UTF-8 info when the runtime does not support the Java name; codes 65000 and 720
    * pass regardless because getCharset supplies them from its own providers.
    */
   public TextCodec(CodePageInfo info_) {
      boolean is_supported = info_.codePage == 65000
                                || info_.codePage == 720
                                || Charset.isSupported(info_.javaName);
      
      if (!is_supported) {
          this.info = new CodePageInfo(CodePageName.UTF8);
          return;
      }
      this.info = info_;
   }
   
   /**
    * Lazily built on first call and reused.
    */
   public static TextCodec getAscii() {
       if (ascii == null) {
         ascii = new TextCodec(CodePageName.ASCII);
      }
      return ascii;
   }
   
   /**
    * Looks in the cache without locking first, then repeats the lookup under lock so only one
    * codec is stored per code. Codes in range with no table entry fall back to the UTF-16LE codec.
    * Runtime-only codes above 65535 are rejected here, which is why forName and getDefault build
    * those codecs directly.
    */
   public static TextCodec forCodePage(int codepage) {
      if (codepage < 0 || codepage > 65535) {
         throw new IllegalArgumentException("Valid values are between 0 and 65535, inclusive.\nParameter name: codepage");
      }
      TextCodec result = null;
      if (codePageCache != null) {
         result = codePageCache.get(codepage);
      }
      if (result == null) {
         synchronized (lock) {
            if (codePageCache == null) {
               codePageCache = new ConcurrentHashMap<>();
            } 
            result = codePageCache.get(codepage);
            if (result == null) {
               switch (codepage) {
                  case 1200://Unicode
                     result = getUnicode();
                     break;
                  case 1201://BigEndianUnicode
                     result = getBigEndianUnicode();
                     break;
                  case 65000: //UTF-7
                     result = getUtf7();
                     break;
                  case 65001: //UTF-8
                     result = getUtf8();
                     break;
                  case 1252:  //Windows-1252
                     // Second check under the class lock so only one Windows-1252 instance is
                     // assigned; it is a DefaultTextEncoder rather than a plain TextCodec.
                     if (windows1252 == null) {
                        synchronized (TextCodec.class) {
                           if (windows1252 == null) {
                              windows1252 = new DefaultTextEncoder(CodePageName.WINDOWS_1252);
                           }
                        }
                     }
                     result = windows1252;
                     break;
                  case 20127:   //US-ASCII
                     result = getAscii();
                     break;
                  case 720: 
                     if (dos720 == null) {
                        dos720 = new TextCodec(CodePageName.DOS720);
                     }
                     result = dos720;
                     break;
                  default:
                     // byCodePage holds the last constant for a shared code, so e.g. 936 builds a
                     // codec over the Java name GBK.
                     CodePageInfo info = byCodePage.get(codepage);
                     if (info != null) {
                        result = new TextCodec(info);
                        break;
                     }
                     // Any in-range code absent from byCodePage lands here, e.g. forCodePage(1)
                     // returns getUnicode().
                     result = getUnicode();
               }
               // Runs while lock is held, so no other insert from this method can interleave.
               codePageCache.putIfAbsent(codepage, result);
            }
         }
      }
      return result;
   }
   
   /**
    * Tries the web-name table, then the Java-name table, both ignoring case. For "DOS-862" the
    * name is swapped for "Cp862", which matches IBM862's web name "cp862" and so yields code 862
    * through forCodePage. Unknown names throw; known names whose charset the runtime lacks yield
    * the UTF-8 codec, except codes 65000 and 720.
    */
   public static TextCodec forName(String webOrJavaName) {
      if (webOrJavaName == null || webOrJavaName.length() <= 0) {
         throw new IllegalArgumentException("The argument cannot be null or empty string.\r\nParameter name: codePageName");
      }
      if (CodePageName.DOS862.webName.equalsIgnoreCase(webOrJavaName)) {
         webOrJavaName = "Cp862";
      }
      //search by Web encoding name
      CodePageInfo info = byWebName.get(webOrJavaName);

      if (info == null) {
         //search by java encoding name
         info = byJavaName.get(webOrJavaName);
      }

      if (info == null) {
         throw new IllegalArgumentException("'" + webOrJavaName + "' is not a supported encoding name.\r\nParameter name: codePageName");
      }
      
      //validate charset and default to UTF8 when charset is not supported by runtime
      if (info.codePage != 65000 && info.codePage != 720 && !Charset.isSupported(info.javaName)) {
         return getUtf8();
      }
      // runtime-only charsets have codes above the code page range and are built directly
      if (info.codePage > 65535) {
         // Not cached, so each call returns a fresh codec.
         return new TextCodec(info);
      }
      return forCodePage(info.codePage);
   }

   /**
    * Decodes all of bytes with the source codec, then encodes the resulting chars with the
    * destination; a null array fails at bytes.length.
    */
   public static byte[] transcode(TextCodec srcEncoding, TextCodec dstEncoding, byte[] bytes) {
      if (srcEncoding == null) {
         throw new NullPointerException("srcEncoding");
      } else if (dstEncoding == null) {
         throw new NullPointerException("dstEncoding");
      } else {
         char[] chars = srcEncoding.decodeChars(bytes, bytes.length);
         return dstEncoding.getBytes(chars, 0, chars.length);
      }
   }

   /**
    * Copies the first remaining bytes of the backing array, which matches the content when
    * position is 0, as in the buffers returned by Charset and CharsetEncoder encode. When the
    * content fills the whole array, the backing array itself is returned rather than a copy. Needs
    * an array-backed buffer.
    */
   public static byte[] toByteArray(ByteBuffer buffer) {
      byte[] array = buffer.array();
      int remaining = buffer.remaining();
      if (remaining == array.length) {
         return array;
      }
      byte[] bytes = new byte[remaining];
      System.arraycopy(array, 0, bytes, 0, remaining);
      return bytes;
   }
   
   /**
    * True returns a new big-endian UTF-32 codec on each call; false returns the shared
    * little-endian one, built on first use.
    */
   public static TextCodec getUtf32(boolean lastByte) {
      if (lastByte) {
         return new TextCodec(CodePageName.UTF32BE);
      } else if (utf32 == null) {
         utf32 = new TextCodec(CodePageName.UTF32);
      }
      
      return utf32;
   }
   
   /**
    * Picks the charset named by the sun.jnu.encoding system property when it loads, else
    * Charset.defaultCharset, and caches it in defaultCharset. Its canonical name is matched
    * against the Java-name table and then the web-name table, e.g. "UTF-8" gives code 65001 and so
    * getUtf8(). Names in neither table throw.
    */
   public static TextCodec getDefault() {
      if (defaultCharset == null) {
         synchronized (TextCodec.class) {
            if (defaultCharset == null) {
               Charset result = Charset.defaultCharset();
               String jnuEncoding = System.getProperty("sun.jnu.encoding");
               Charset loadedCharset = null;
               if (!StringFormatter.isNullOrEmpty(jnuEncoding)) {
                  try {
                     // A name the runtime cannot load is ignored so that the platform default is
                     // used.
                     loadedCharset = Charset.forName(jnuEncoding);
                  } catch (Exception e) {
                  }
               }
               defaultCharset = loadedCharset != null ? loadedCharset : result;
            }
         }
      }
      Charset remoteTest = defaultCharset;
      
      String enc = remoteTest.name();
      
      if (enc == null || enc.length() <= 0) {
         throw new IllegalArgumentException("The argument cannot be null or empty string.\r\nParameter name: charsetName");
      }
      
      //search by java encoding name
      CodePageInfo info = byJavaName.get(enc);
      
      if (info == null) {
         //search by Web encoding name
         info = byWebName.get(enc);
      }
      if (info == null) {
         throw new IllegalArgumentException("'" + enc + "' is not a supported encoding name.\r\nParameter name: charsetName");
      }
      // runtime-only charsets have codes above the code page range and are built directly
      if (info.codePage > 65535) {
         return new TextCodec(info);
      }
       
      return forCodePage(info.codePage);
   }
   
   public static TextCodec getBigEndianUnicode() {
      if (bigEndianUnicode == null) {
         bigEndianUnicode = new TextCodec(CodePageName.BIG_ENDIAN_UNICODE);
      }
      return bigEndianUnicode;
   }
   
   public static TextCodec getUnicode() {
      if (unicode == null) {
         unicode = new TextCodec(CodePageName.UNICODE);
      }
      return unicode;
   }
   
   public static TextCodec getUtf8() {
      if (utf8 == null) {
         utf8 = new TextCodec(CodePageName.UTF8);
      }
      return utf8;
   }
   
   public static TextCodec utf8() {
      return getUtf8();
   }

   /** The codec of a Windows code page, as forCodePage. */
   public static TextCodec get(int codepage) {
      return forCodePage(codepage);
   }

   public static TextCodec getEncoding(int codepage) {
      return forCodePage(codepage);
   }

   /** Runs the class's static set-up (the code page tables) if it has not run yet. */
   public static void ensureInitialized() {
   }

   public final String decode(byte[] src) {
      return decodeString(src, 0, src.length);
   }

   public final String decode(byte[] src, int offset, int length) {
      return decodeString(src, offset, length);
   }

   public final String getString(byte[] src) {
      return decodeString(src, 0, src.length);
   }

   public final byte[] getBytes(String string) {
      return encode3(string);
   }

   public final byte[] encode(String string) {
      return encode3(string);
   }

   public static TextCodec getUtf7() {
      if (utf7 == null) {
         utf7 = new TextCodec(CodePageName.UTF7);
      }
      return utf7;
   }

    /**
     * With errorTracker set, a strict encode that reports both malformed and unmappable input is
     * tried first; any failure flags the tracker and falls through. Unicode codecs then use
     * Charset.encode, which replaces bad input. Other codecs take either the Windows-1252 path or
     * the manual loop below.
     */
    public final byte[] encode3(String string) {
        if (errorTracker != null) {
            byte[] bytes;
            try {
                CharBuffer buffer = CharBuffer.wrap(string);
                // The encoder comes fresh from newEncoder, so the REPORT settings do not touch the
                // cached encoders that createEncoder hands out.
                bytes = toByteArray(getCharset().newEncoder().reset().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).encode(buffer));
            } catch (Exception e) {
                if (errorTracker != null) {
                    errorTracker.enabled = true;
                }
                bytes = null;
            }
            if (bytes != null) {
                return bytes;
            }
        }
        if (!isUnicode()) {
            Charset charset = getCharset();
            // Compared by exact displayName; a matching charset writes '?' for unmappable chars.
            // Malformed input is still reported, and then Charset.encode, which replaces, is used
            // instead.
            if (CodePageName.WINDOWS_1252.javaName.equals(charset.displayName())) {
                CharsetEncoder encoder = charset.newEncoder();
                encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
                encoder.replaceWith(new byte[] {'?'});
                CharBuffer buffer = CharBuffer.wrap(string);
                ByteBuffer byteBuffer;
                try {
                    byteBuffer = encoder.encode(buffer);
                } catch (CharacterCodingException e) {
                    byteBuffer = charset.encode(string);
                }
                return toByteArray(byteBuffer);
            }
            CharsetEncoder encoder = charset.newEncoder();
            encoder.onMalformedInput(CodingErrorAction.REPLACE);
            CharBuffer buffer = CharBuffer.wrap(string.toCharArray());
            float charCount = buffer.length();
            // Sized for the worst case so the loop does not stop on overflow; e.g. 10 chars at 1.0
            // max bytes per char gives 10 bytes.
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) (encoder.maxBytesPerChar() * charCount));
            CoderResult result;
            do {
                // Unmappable input is left at the buffer position under the default REPORT action,
                // so the branch below consumes one char and writes a byte for it before encoding
                // resumes.
                result = encoder.encode(buffer, byteBuffer, true);
                if (result.isUnmappable()) {
                    // unmappable chars below 0x100 are written as their low byte
                    char value = buffer.get();
                    // e.g. 'é' (0xE9) missing from the target charset is written as byte 0xE9; a
                    // char of 0x100 or above gets the first replacement byte instead.
                    if (value < '\u0100') {
                        byteBuffer.put((byte) value);
                    } else {
                        byteBuffer.put(encoder.replacement()[0]);
                    }
                }
            } while (!result.isUnderflow() && !result.isMalformed() && !result.isOverflow());
            encoder.flush(byteBuffer);
            // A full buffer is returned as is; otherwise only the bytes up to position are copied
            // out.
            if (byteBuffer.position() == byteBuffer.limit()) {
                return byteBuffer.array();
            }
            int position = byteBuffer.position();
            byte[] bytes = new byte[position];
            byteBuffer.position(0);
            byteBuffer.get(bytes, 0, position);
            return bytes;
        }
        return toByteArray(getCharset().encode(string));
    }

   public final boolean isUnicode() {
      // True for the UTF-7, UTF-8, UTF-16LE/BE and UTF-32LE/BE codes; it picks U+FFFD over '?' as
      // decode replacement and chooses the path taken in encode3.
      return info.codePage == 65000 || info.codePage == 65001 || info.codePage == 1200 || info.codePage == 1201 || info.codePage == 12000 || info.codePage == 12001;
   }

   /**
    * Buffer capacity is one char per input byte; decodeInto stops once it is full and flips it, so
    * the limit is the count of chars written. Zero length returns the shared empty array.
    */
   public final char[] decodeChars(byte[] source, int len) {
      ArrayChecks.checkRange(source, 0, len);
      if (len == 0) return emptyChars;
      CharBuffer results = CharBuffer.allocate(len);
      decodeInto(source, 0, len, results);
      char[] limit = new char[results.limit()];
      results.get(limit);
      return limit;
   }

    /**
     * Same as decodeChars over a slice, with toString reading the flipped buffer; zero length
     * returns "".
     */
    public final String decodeString(byte[] src, int offset, int len_) {
       ArrayChecks.checkRange(src, offset, len_);
       if (len_ == 0) return "";
       CharBuffer chars =  CharBuffer.allocate(len_);
       decodeInto(src, offset, len_, chars);
       return chars.toString();
    }

   /**
    * Uses createEncoder, which replaces bad input; if encoding still throws, as a custom-mapping
    * encoder may, the chars are wrapped again because the first buffer was partly consumed, and
    * Charset.encode is used.
    */
   public final byte[] getBytes(char[] value, int offset, int targetLen) {
      CharBuffer buffer = CharBuffer.wrap(value, offset, targetLen);
      CharsetEncoder encoder = createEncoder();
      try {
         return toByteArray(encoder.encode(buffer));
      } catch (CharacterCodingException e) {
         buffer = CharBuffer.wrap(value, offset, targetLen);
         return toByteArray(getCharset().encode(buffer));
      }
   }
   
    /**
     * Encodes the first length chars and copies every encoded byte into targetBuffer at targetOff;
     * the target needs room for all of them or get throws IndexOutOfBoundsException.
     */
    public final int encodeToBuffer(String string, int length, byte[] targetBuffer, int targetOff) {
        CharBuffer buffer = CharBuffer.wrap(string, 0, length + 0);
        ByteBuffer byteBuffer = getCharset().encode(buffer);
        byteBuffer.get(targetBuffer, targetOff, byteBuffer.remaining());
        return targetBuffer.length;
    }

   /**
    * Copies the slice into a fresh direct buffer, decodes it into results, and flips results
    * before returning. The return value is the count of input bytes consumed, counted from offset.
    * UTF-16LE gets its own loop; other charsets copy unmappable bytes through as chars and recover
    * from trailing incomplete input only for UTF-8 and GB18030.
    */
   public final int decodeInto(byte[] src, int offset, int len, CharBuffer results) {
      ByteBuffer buffer = ByteBuffer.allocateDirect(len);
      buffer.put(src, offset, len);
      buffer.position(0);
      
      CharsetDecoder decoder = createDecoder();

      decoder.reset();
      if (info.codePage == CodePageName.UNICODE.codePage) {
         while (buffer.remaining() > 0 && results.remaining() > 0) {
            // endOfInput is false, so an incomplete unit at the end yields underflow instead of a
            // malformed result.
            CoderResult result = decoder.decode(buffer, results, false);
            if (result.isOverflow()) break;
            if (result.isUnderflow()) {
               // e.g. a trailing 3D D8 is a lone high surrogate; the decoder waits for its
               // partner, so both bytes are skipped and U+FFFD written. A single odd trailing byte
               // ends the loop and is dropped.
               if (buffer.remaining() > 1 && results.remaining() > 0) {
                  //skip the unmatched pair of bytes and write the replacement instead
                  buffer.get();
                  buffer.get();
                  results.put(decoder.replacement());
               } else {
                  break;
               }
            } else {
               // Reached on unmappable results, since createDecoder reports those; the two bytes
               // are replaced the same way.
               if (buffer.remaining() > 1 && results.remaining() > 0) {
                  //skip the unmatched pair of bytes and write the replacement instead
                  buffer.get();
                  buffer.get();
                  results.put(decoder.replacement());
               }
            }
         }
      } else {
         while (buffer.remaining() > 0 && results.remaining() > 0) {
            int tracker = buffer.position();
            boolean isOnePendingByte = buffer.remaining() == 1;
            int position = buffer.position();
            CoderResult result = decoder.decode(buffer, results, false);
            if (isOnePendingByte && (result.isMalformed() || result.isUnderflow() || result.isUnmappable())) {
               buffer.position(position);//keep a single pending byte of an unmappable or malformed sequence
            }
            tracker = buffer.position();
            if (result.isOverflow()) break;
            // Every underflow ends the loop, so for charsets other than UTF-8 and GB18030 a
            // trailing incomplete sequence is dropped.
            if (result.isUnderflow()) {
               if (!results.hasRemaining() && buffer.hasRemaining()) {
                  buffer.position(results.position());
               }
               // e.g. UTF-8 input ending in E2 82 is an unfinished three-byte sequence: both bytes
               // are discarded and one U+FFFD written.
               if ((
                       info.codePage == CodePageName.UTF8.codePage || info.codePage == CodePageName.GB18030.codePage)
                       && buffer.hasRemaining() && results.hasRemaining()) {
                  buffer.get();//discard the malformed byte
                  if (buffer.hasRemaining()){//and the byte after it
                     buffer.get();
                  }
                  results.put(decoder.replacement());
               }
               break;
            } else {
               
               // Only flagged when a tracker is set; nothing here clears it again.
               if (result.isError() && decodeErrorTracker != null) {
                  Flag tracked = decodeErrorTracker;
                  result.length();
                  tracked.active = true;
               }
               assert result.isMalformed() || result.isUnmappable();
                if (result.isMalformed() || result.isUnmappable()) {
                    buffer.position(tracker);//back to the start of the malformed or unmappable input
                }
                //copy the undecodable bytes as chars of the same value
                for (int i=result.length(); i>0 && results.hasRemaining() && buffer.hasRemaining(); i--) {
                   char c = (char)(buffer.get() & 0xff);
                    results.put(c);
                }
               
             }
         }
      }
      results.flip();
      // Relative to the copied buffer, so it counts bytes from offset.
      return buffer.position();
   }

    /**
     * Decodes src up to its first unmappable input and appends one replacement char if any was
     * found; null or empty input gives "". The first whole-buffer decode only detects whether
     * decoding fails, and its output is discarded.
     */
    public final String decodeSafe(byte[] src) {
        String result;
        if (src == null || src.length == 0) {
            result = "";
        } else {
            int len_ = src.length;
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(len_);
            byteBuffer.put(src, 0, len_);
            byteBuffer.rewind();
            CharBuffer charBuffer = CharBuffer.allocate(src.length);
            CharsetDecoder decoder = createDecoder();
            int position = byteBuffer.position();
            decoder.reset();
            boolean end = true;
            byteBuffer.position(position);

            try {
                // CharsetDecoder.decode(ByteBuffer) resets the decoder and throws on the first
                // unmappable input, since createDecoder reports those.
                decoder.decode(byteBuffer);
            } catch (MalformedInputException malformedInputException) {
                end = false;
                byteBuffer.position(Math.max(position, byteBuffer.position() - malformedInputException.getInputLength()));
            } catch (UnmappableCharacterException unmappableCharacterException) {
                end = false;
                byteBuffer.position(Math.max(position, byteBuffer.position() - unmappableCharacterException.getInputLength()));
            } catch (CharacterCodingException characterCodingException) {
                end = false;
                byteBuffer.position(position);
            }
            // Rewinds to the start for the real decode; the positions set in the catch blocks are
            // overwritten here.
            byteBuffer.position(position);
            decoder.reset();
            // With endOfInput true this stops at the first unmappable input and writes only what
            // came before it.
            decoder.decode(byteBuffer, charBuffer, true);
            if (!end && charBuffer.hasRemaining()) {
                charBuffer.put(decoder.replacement());
            }
            charBuffer.flip();
            result = charBuffer.toString();
        }
        return result;
    }

   public final char[] toCharArray(byte[] value) {
    return decodeChars(value, value.length);
  }

  public final String decodeOrNull(byte[] value) {
      if (value == null) return null;
      else return decodeString(value, 0, value.length);
  }

    /**
     * Resolves once and caches in charset; it tries runtime support first, then the project
     * providers for UTF-7, DOS-720 and GB18030, and otherwise falls back to UTF-8.
     */
    final public Charset getCharset() {
        if (charset != null) {
            return charset;
        }
        if (Charset.isSupported(info.javaName)) {
            charset = Charset.forName(info.javaName);
        } else if(info.javaName.equalsIgnoreCase(CodePageName.UTF7.javaName)) {
            charset = new Utf7Provider().charsetForName(info.javaName);
        } else if(info.javaName.equalsIgnoreCase(CodePageName.DOS720.javaName)) {
            charset = new DtdCharsetProvider().charsetForName(info.javaName);
        } else if(info.javaName.equalsIgnoreCase(CodePageName.GB18030.javaName)) {
            charset = new Gb18030Provider().charsetForName(info.javaName);
        } else if(Charset.isSupported(info.javaName)) {
            charset = Charset.forName(info.javaName);
        } else {
            charset = Charset.forName(CodePageName.UTF8.javaName);
        }
        return charset;
    }

   /**
    * The plain encoder replaces both malformed and unmappable input, so its encode does not throw
    * for those. Encoders come from CoderCaches for this codec's charset.
    */
   public final CharsetEncoder createEncoder() {
      if (customMapping == null) {
         CharsetEncoder result = CoderCaches.getEncoder(getCharset());
         result.onMalformedInput(CodingErrorAction.REPLACE);
         result.onUnmappableCharacter(CodingErrorAction.REPLACE);
         return result;
      }
      return new BufferingCharsetEncoder(CoderCaches.getEncoder(getCharset()), customMapping);
   }

   /**
    * Malformed input is replaced but unmappable input is reported, which decodeInto relies on to
    * copy those bytes through and decodeSafe relies on to detect them. Replacement is U+FFFD for
    * Unicode codecs and '?' otherwise.
    */
   public final CharsetDecoder createDecoder() {
      Charset charset = getCharset();
      CharsetDecoder result = (CharsetDecoder) CoderCaches.decoderCache.acquire(charset);
      result.reset();
      result.onMalformedInput(CodingErrorAction.REPLACE);
      result.onUnmappableCharacter(CodingErrorAction.REPORT);
      result.replaceWith(isUnicode() ? "\uFFFD" : "?");
      return result;
   }

   /**
    * True when the encoder's maxBytesPerChar is at most 1; any exception from building or querying
    * it gives false.
    */
   public final boolean isSingleByte() {
      CharsetEncoder encoder = this.createEncoder();
      try {
         if (encoder.maxBytesPerChar() <= 1.0) {
            return true;
         }
      } catch(Exception e) {
      }
      return false;
   }

   /**
    * Returns the shared static BOM arrays, not copies, so callers must not write into them; codes
    * without a case here, UTF-7 among them, get the empty array.
    */
   public byte[] getPreamble() {
       switch (info.codePage) {
        case 1200:
            return utf16LeBom;
        case 1201:
            return utf16BeBom;
         case 65001:
            return utf8Bom;
         case 12000:
            return utf32LeBom;
         case 12001:
            return utf32BeBom;
         default:
            return emptyBytes;
      }
   }

   @Override
   public String toString() {
      return this.info.webName;
   }

   /**
    * Builds from the same info only; charset, customMapping and both trackers start empty in the
    * copy.
    */
   public TextCodec copy() {
      return new TextCodec(info);
   }
   
   /**
    * Wraps the constant in a new CodePageInfo and passes through the support check of the main
    * constructor.
    */
   public TextCodec(CodePageName codePage_) {
      this(new CodePageInfo(codePage_));
   }
   
   /**
    * Each constant carries a code page, a web name, a Java charset name and an alias. Several
    * share a code (936, 950, 720) or a Java name, and the static tables keep the last one in
    * declaration order.
    */
   public enum CodePageName {
      ASCII(20127, "us-ascii", "US-ASCII", "us-ascii"),
      UTF7(65000, "utf-7", "UTF-7", "utf-7"),
      UTF8(65001, "utf-8", "UTF-8", "utf-8"),
      UNICODE(1200, "utf-16", "UTF-16LE", "utf-16"),
      BIG_ENDIAN_UNICODE(1201, "utf-16BE", "UTF-16BE", "utf-16BE"),
      UTF32(12000, "utf-32", "UTF-32LE", "utf-32le"),
      UTF32BE(12001, "utf-32be", "UTF-32BE", "utf-32be"),

      ISO_8859_1(28591, "iso-8859-1", "ISO-8859-1", "iso-8859-1"),
      ISO_8859_2(28592, "iso-8859-2", "ISO-8859-2", "iso-8859-2"),
      ISO_8859_3(28593, "iso-8859-3", "ISO-8859-3", "iso-8859-3"),
      ISO_8859_4(28594, "iso-8859-4", "ISO-8859-4", "iso-8859-4"),
      ISO_8859_5(28595, "iso-8859-5", "ISO-8859-5", "iso-8859-5"),
      ISO_8859_6(28596, "iso-8859-6", "ISO-8859-6", "iso-8859-6"),
      ISO_8859_7(28597, "iso-8859-7", "ISO-8859-7", "iso-8859-7"),
      ISO_8859_8(28598, "iso-8859-8", "ISO-8859-8", "iso-8859-8"),
      ISO_8859_8_i(38598, "iso-8859-8-i", "ISO-8859-8", "iso-8859-8-i"),
      ISO_8859_9(28599, "iso-8859-9", "ISO-8859-9", "iso-8859-9"),
      ISO_8859_13(28603, "iso-8859-13", "ISO-8859-13", "iso-8859-13"),
      ISO_8859_15(28605, "iso-8859-15", "ISO-8859-15", "iso-8859-15"),

      IBM866(866, "cp866", "IBM866", "cp866"),
      KOI8_R(20866, "koi8-r", "KOI8-R", "koi8-r"),
      KOI8_U(21866, "koi8-u", "KOI8-U", "koi8-u"),

      WINDOWS_1250(1250, "windows-1250", "windows-1250", "windows-1250"),
      WINDOWS_1251(1251, "windows-1251", "windows-1251", "windows-1251"),
      WINDOWS_1252(1252, "Windows-1252", "windows-1252", "Windows-1252"),
      WINDOWS_1253(1253, "windows-1253", "windows-1253", "windows-1253"),
      WINDOWS_1254(1254, "windows-1254", "windows-1254", "windows-1254"),
      WINDOWS_1255(1255, "windows-1255", "windows-1255", "windows-1255"),
      WINDOWS_1256(1256, "windows-1256", "windows-1256", "windows-1256"),
      WINDOWS_1257(1257, "windows-1257", "windows-1257", "windows-1257"),
      WINDOWS_1258(1258, "windows-1258", "windows-1258", "windows-1258"),

      SHIFT_JIS(932, "shift_jis", "windows-31j", "iso-2022-jp"),
      X_MAC_JAPANESE(10001, "x-mac-japanese", "windows-31j",  "iso-2022-jp"),
      EUC_JP(51932, "euc-jp", "EUC-JP", "euc-jp"),
      ISO_2022_JP(50220, "iso-2022-jp", "x-windows-50220",  "iso-2022-jp"),
      ISO_2022_JP1(50221, "csISO2022JP", "x-windows-50221", "iso-2022-jp"),
      ISO_2022_JP2(50222, "iso-2022-jp", "ISO-2022-JP", "iso-2022-jp"),

      ISO_2022_CN(50229, "iso-2022-cn", "ISO-2022-CN", "iso-2022-cn"),
      GB2312(936, "gb2312", "x-mswin-936", "gb2312"),
      GB2312_2(936, "gb2312", "GB2312", "gb2312"),
      GBK(936, "gbk", "x-mswin-936", "gbk"),
      GBK_2(936, "gbk", "GBK", "gbk"),
      Big5(950, "big5", "x-windows-950", "big5"),
      Big5_2(950, "big5", "Big5", "big5"),
      X_MAC_CHINESETRAD(10002, "x-mac-chinesetrad", "Big5", "big5"),
      GB18030(54936, "GB18030", "GB18030", "GB18030"),

      KS_C_5601_1987(949, "ks_c_5601-1987", "x-windows-949", "ks_c_5601-1987"),
      Johab(1361, "Johab", "x-Johab", "ks_c_5601-1987"),
      EUC_KR(51949, "euc-kr", "EUC-KR",  "euc-kr"),
      ISO_2022_KR(50225, "iso-2022-kr", "ISO-2022-KR", "euc-kr"),

      MS874(874, "windows-874", "x-windows-874", "windows-874"),
      
      DOS720(720, "DOS-720", "DOS-720", "DOS-720"),
      DOS862(720, "DOS-862", "DOS-862", "DOS-862"),

      MAC_OS_ROMAN(10000, "macintosh", "MacRoman", "macintosh"),
      IBM037(37, "IBM037", "IBM037", "IBM037"),
      IBM_Thai(20838, "IBM-Thai", "IBM-Thai", "IBM-Thai"),

      IBM01140(1140, "IBM01140", "IBM01140", "IBM01140"),
      IBM01141(1141, "IBM01141", "IBM01141", "IBM01141"),
      IBM01142(1142, "IBM01142", "IBM01142", "IBM01142"),
      IBM01143(1143, "IBM01143", "IBM01143", "IBM01143"),
      IBM01144(1144, "IBM01144", "IBM01144", "IBM01144"),
      IBM01145(1145, "IBM01145", "IBM01145", "IBM01145"),
      IBM01146(1146, "IBM01146", "IBM01146", "IBM01146"),
      IBM01147(1147, "IBM01147", "IBM01147", "IBM01147"),
      IBM01148(1148, "IBM01148", "IBM01148", "IBM01148"),
      IBM01149(1149, "IBM01149", "IBM01149", "IBM01149"),
      IBM1026(1026, "IBM1026", "IBM1026", "IBM1026"),
      IBM1047(1047, "IBM01047", "IBM1047", "IBM01047"),
      IBM273(20273, "IBM273", "IBM273", "IBM273"),
      IBM277(20277, "IBM277", "IBM277", "IBM277"),
      IBM278(20278, "IBM278", "IBM278", "IBM278"),
      IBM280(20280, "IBM280", "IBM280", "IBM280"),
      IBM284(20284, "IBM284", "IBM284", "IBM284"),
      IBM285(20285, "IBM285", "IBM285", "IBM285"),
      IBM297(20297, "IBM297", "IBM297", "IBM297"),
      IBM420(20420, "IBM420", "IBM420", "IBM420"),
      IBM424(20424, "IBM424", "IBM424", "IBM424"),

      IBM437(437, "IBM437", "IBM437", "IBM437"),
      IBM500(500, "IBM500", "IBM500", "IBM500"),
      IBM775(775, "ibm775", "IBM775", "ibm775"),
      IBM850(850, "ibm850", "IBM850", "ibm850"),
      IBM852(852, "ibm852", "IBM852", "ibm852"),
      IBM855(855, "IBM855", "IBM855", "IBM855"),
      IBM857(857, "ibm857", "IBM857", "ibm857"),
      IBM00858(858, "IBM00858", "IBM00858", "IBM00858"),
      IBM860(860, "IBM860", "IBM860", "IBM860"),
      IBM861(861, "ibm861", "IBM861", "ibm861"),
      IBM862(862, "cp862", "IBM862", "DOS-862"),
      IBM863(863, "IBM863", "IBM863", "IBM863"),
      IBM864(864, "IBM864", "IBM864", "IBM864"),
      IBM865(865, "IBM865", "IBM865", "IBM865"),
      IBM869(869, "ibm869", "IBM869", "ibm869"),

      IBM870(870, "IBM870", "IBM870", "IBM870"),
      IBM871(20871, "IBM871", "IBM871", "IBM871"),

      x_MacArabic(10004, "x-mac-arabic", "x-MacArabic", "x-mac-arabic"),
      x_MacCentralEurope(10029, "x-mac-ce", "x-MacCentralEurope", "x-mac-ce"),
      x_MacCroatian(10082, "x-mac-croatian", "x-MacCroatian", "x-mac-croatian"),
      x_MacCyrillic(10007, "x-mac-cyrillic", "x-MacCyrillic", "x-mac-cyrillic"),
      x_MacGreek(10006, "x-mac-greek", "x-MacGreek", "x-mac-greek"),
      x_MacHebrew(10005, "x-mac-hebrew", "x-MacHebrew", "x-mac-hebrew"),
      x_MacIceland(10079, "x-mac-icelandic", "x-MacIceland", "x-mac-icelandic"),
      x_MacRomania(10010, "x-mac-romanian", "x-MacRomania", "x-mac-romanian"),
      x_MacThai(10021, "x-mac-thai", "x-MacThai", "x-mac-thai"),
      x_MacTurkish(10081, "x-mac-turkish", "x-MacTurkish", "x-mac-turkish"),
      x_MacUkraine(10017, "x-mac-ukrainian", "x-MacUkraine", "x-mac-ukrainian"),
      x_MacSimplifiedChines(10008, "x-mac-chinesesimp", "x-MacChinesesimp", "x-mac-chinesesimp");

      public final int codePage;
      public String webName, javaName, aliasName;

      CodePageName(int codePage_, String webName_, String javaName_, String aliasName_) {
         codePage = codePage_;
         webName = webName_;
         javaName = javaName_;
         aliasName = aliasName_;
      }
   }

   /**
    * Immutable record of one table entry, copied from an enum constant or made for a runtime
    * charset.
    */
   public final static class CodePageInfo {
      public final int codePage;
      public final String webName;
      public final String javaName;
      public final String aliasName;

      public CodePageInfo(CodePageName codePage) {
        this.codePage = codePage.codePage;
        this.webName = codePage.webName;
        this.javaName = codePage.javaName;
        this.aliasName = codePage.aliasName;
      }
      
      /**
       * Uses the Java name for all three names and takes the next free code from nextCodePage,
       * which is 65536 once the enum entries are loaded.
       */
      public CodePageInfo(String javaName_){
        this.codePage = TextCodec.nextCodePage++;
        this.webName = javaName_;
        this.javaName = javaName_;
        this.aliasName = javaName_;
      }
   }

   /**
    * Same result as getBytes over the given chars.
    */
   public final byte[] encodeChars(char[] value, int offset, int count) {
      return getBytes(value, offset, count);
   }
}
