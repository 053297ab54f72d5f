/*
 * Sets six static constants once when the class loads and gives each instance its own
 * auto-flushing writer over a new in-memory stream, set up like BitWriter's.
 */
package app.codec.lzma;

import app.io2.BufferedEncodingWriter;
import app.io2.MemoryStream;

public class StateConstants {
    public static int stateA;
    public static int stateB;
    public static int stateC;
    public static int stateD;
    public static int stateE;
    public static int stateF;
    public BufferedEncodingWriter output;

    static {
        // Worked values: A 248, B 247, C 240, D 239, E and F both 238.
        stateA = 255 - 7;
        stateB = stateA - 1;
        stateC = stateB - 7;
        stateD = stateC - 1;
        stateE = stateD - 1;
        stateF = stateE;
    }

    public StateConstants() {
        this.output = new BufferedEncodingWriter(new MemoryStream());
        this.output.setAutoFlush(true);
    }
}
