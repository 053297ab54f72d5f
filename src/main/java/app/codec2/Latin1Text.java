/*
 * Converts between Java strings and byte arrays one char per byte, changes case for the ASCII
 * letters only, and decodes UTF-8 through MultiByteDecoder; lineSeparator is filled once when the
 * class loads.
 */
package app.codec2;

import java.security.AccessController;
import java.security.PrivilegedAction;

public final class Latin1Text {
    public static String lineSeparator;
    /**
     * Decodes into a char array as long as the input, since UTF-8 never yields more UTF-16 units
     * than bytes; a negative count returned by the decoder marks invalid input.
     */
    public static String utf8Decode(byte[] input) {
        char[] temp = new char[input.length];
        int stringLength = MultiByteDecoder.decode(input, temp);
        if(stringLength < 0) {
            throw new IllegalArgumentException("Invalid UTF-8 input");
        }

        return new String(temp, 0, stringLength);
    }

    /**
     * Convert a string into bytes by converting each 16 bit Unicode character to an 8 bit byte
     * ignoring the top 8 bits.
     */
    public static byte[] toBytes(String string) {
        int originalCount = string.length();
        byte[] byteString = new byte[originalCount];
        for(int cntr = 0; cntr != originalCount; ++cntr) {
            // The cast keeps the low 8 bits, so 'é' (233) becomes byte -23 and any char above 255
            // loses its high byte.
            byteString[cntr] = (byte)string.charAt(cntr);
        }

        return byteString;
    }

    public static String toUpperAscii(String string) {
        boolean changed = false;
        int i = 0;
        char[] charString = string.toCharArray();
        for(; i != charString.length; ++i) {
            char ch = charString[i];
            // Only a to z (97 to 122) change; for example 'q' (113) becomes 113 - 97 + 65 = 81,
            // 'Q'. When nothing changes the original string object is returned.
            if(97 <= ((int)ch) && 122 >= ((int)ch)) {
                ch = (char)(ch - 97 + 65);
                charString[i] = ch;
                changed = true;
            }
        }

        return changed ? new String(charString) : string;
    }

    public static String toLowerAscii(String string) {
        boolean changed = false;
        int i = 0;
        char[] charString = string.toCharArray();
        for(; i != charString.length; ++i) {
            char ch = charString[i];
            if(65 <= ((int)ch) && 90 >= ((int)ch)) {
                ch = (char)(ch - 65 + 97);
                charString[i] = ch;
                changed = true;
            }
        }

        return changed ? new String(charString) : string;
    }


    public static String bytesToLatin1(byte[] bytes) {
        int originalBytesLength = bytes.length;
        char[] chars = new char[originalBytesLength];
        for(int counter = 0; counter != originalBytesLength; ++counter) {
            // Masking with 255 turns a signed byte back into 0 to 255, so byte -23 becomes char
            // 233; this reverses toBytes for chars below 256.
            chars[counter] = (char)(bytes[counter] & 255);
        }

        return new String(chars);
    }

    static {
        // The system line separator is read with privileges; if that throws, String.format("%n")
        // is tried, and "\n" is the last fallback.
        try {
            Latin1Text.lineSeparator = (String) AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public final Object run() {
                    return System.getProperty("line.separator");
                }
            });
        }
        catch(Exception e) {
            try {
                Latin1Text.lineSeparator = String.format("%n");
            }
            catch(Exception e1) {
                Latin1Text.lineSeparator = "\n";
            }
        }
    }
}
