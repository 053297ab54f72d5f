/*
 * Gives each thread its own lazily created generator and returns 16 bytes from it on each call.
 * getLog returns a new StyleGuid regardless of its arguments.
 */
package app.codec2;

import app.text.StyleGuid;
import java.security.SecureRandom;

public final class ThreadRng {
    public static ThreadLocal<BlockChannel> threadRandom = new ThreadLocal<BlockChannel>() {
        @Override
        public final BlockChannel initialValue() {
            return null;
        }
    };
    public static ThreadLocal<Integer> counter = new ThreadLocal<Integer>() {
        @Override
        public final Integer initialValue() {
            return 0;
        }
    };

    public static byte[] nextRandomBytes() {
        // On a thread's first call, the generator comes from Signatures.createDefaultRandom and
        // receives 16 bytes from SecureRandom.getSeed through readBlock before any output.
        if (threadRandom.get() == null) {
            threadRandom.set(Signatures.createDefaultRandom());
            byte[] seed = SecureRandom.getSeed(16);
            threadRandom.get().readBlock(seed);
        }
        byte[] bytes = new byte[16];
        threadRandom.get().writeBlock(bytes);
        return bytes;
    }

    public static StyleGuid getLog(Object... objects) {
        return StyleGuid.newGuid();
    }
}
