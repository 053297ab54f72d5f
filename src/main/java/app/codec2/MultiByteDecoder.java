/*
 * Decodes bytes into chars with a table-driven state machine. The static initializer builds one
 * entry per lead byte and a transition table, and decode follows them through each multi-byte
 * sequence. Results above 0xFFFF are written as surrogate pairs.
 */
package app.codec2;

public final class MultiByteDecoder {
	public static final short[] lookupTable = new short[128];
	public static final byte[] continuationTable = new byte[112];
	/**
	 * Fills bytes[from..to], with both ends inclusive.
	 */
	public static void fillRange(byte[] bytes, int from, int to, byte value) {
		for (int index = from;index<=to;index++ ) bytes[index] = value;
	}
	static {
		// Holds a class number for each lead byte, indexed by its low 7 bits.
		byte[] table = new byte['\200'];
		byte[] continuation = continuationTable;
		fillRange(table,0, 15, (byte) 1);
		fillRange(table, 16, 31, (byte) 2);
		fillRange(table, 32, 63,(byte) 3);
		fillRange(table, 64, 65,(byte)  0);
		fillRange(table, 66, 95, (byte) 4);
		fillRange(table, 96, 96,(byte) 5);
		fillRange(table, 97, 108,(byte) 6);
		fillRange(table, 109, 109, (byte)7);
		fillRange(table, 110, 111, (byte)6);
		fillRange(table, 112, 112, (byte)8);
		fillRange(table, 113, 115,(byte) 9);
		fillRange(table, 116, 116, (byte)10);
		fillRange(table, 117, 127,(byte)  0);
		// Every state defaults to 254 (-2 as a byte), which decode treats as the error state; the
		// ranges below overwrite the valid transitions.
		fillRange(continuation, 0, continuation.length-1,(byte) 254);
		fillRange(continuation, 8, 11,(byte) -1);
		fillRange(continuation, 24, 27, (byte) 0);
		fillRange(continuation, 40, 43, (byte) 16);
		fillRange(continuation, 58, 59,(byte)  0);
		fillRange(continuation, 72, 73,(byte)  0);
		fillRange(continuation, 89, 91, (byte) 16);
		fillRange(continuation,104,104,(byte) 16);
		byte[] masks = {
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 31, (byte) 15,  
            (byte) 15, (byte) 15, (byte) 7, (byte) 7, (byte) 7
        };
		byte[] startMasks = {
            (byte) 254, (byte) 254, (byte) 254, (byte) 254, (byte) 0, (byte) 48, (byte) 16, 
            (byte) 64,  (byte) 80, (byte) 32, (byte) 96
        };
		// high byte: payload bits of the lead byte, low byte: first decoder state
		for (int index = 0;index<128;index++ ) {
			int class1 = table[index];
			int value = startMasks[class1]|(index&masks[class1])<<8;
			lookupTable[index] = (short)value;
		}
		
	}
	// Decodes UTF-8 bytes into chars; returns the number of chars, or -1 on malformed input or a too small output.
	public static int decode(byte[] input, char[] output) {
		int in = 0;
		int out = 0;
		while (in<input.length) {
            byte b = input[in++];
            int acc;
            if (b >= 0) {
                if (out >= output.length) {
                    return -1;
                }
                
                output[out++] = (char) b;
                continue;
            }

            // b is negative here, so b & 127 picks the lead byte's entry.
            short state = lookupTable[b & 127];

            acc = state >>> 8;
            // A non-negative state means more continuation bytes are expected; a negative one ends
            // the sequence.
            b = (byte)state;
            while (b >= 0) {
                // Input that ends in the middle of a sequence is malformed.
                if (in >= input.length) {
                    return -1;
                }
                byte c = input[in++];
                // Each continuation byte adds its low 6 bits, and the next state is found at the
                // current state plus the byte's high nibble.
                acc = acc<<6 | c&63;
                b = continuationTable[b + ((c & 255) >>> 4)];
            }

            if (b == (byte)-2) {
                return -1;
            }

            if (acc <= '\uffff') {
                if (out >= output.length) {
                    return -1;
                }
                
                output[out++] = (char) acc;
            } else {
                // A surrogate pair needs two free slots.
                if (out >= output.length - 1) {
                    return -1;
                }
                // For example, 0x1F600 minus 0x10000 is 0xF600, which gives the pair 0xD83D and
                // 0xDE00.
                acc = acc-65536;
                output[out++] = (char) (55296 + (acc >>> 10 & 1023));
                output[out++] = (char) (56320 + (acc & 1023));
            }
        }

        return out;
	}
	
	
}
