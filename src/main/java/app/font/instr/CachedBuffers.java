package app.font.instr;

/**
 * These fields are static, so the buffers and locks are shared process-wide rather than per
 * writer.
 */
public class CachedBuffers {
   public static byte[] bufferA;
   public static byte[] bufferC;
   public static byte[] bufferE;
   public static Object lockA = new Object();
   public static Object lockC = new Object();
   public static Object lockE = new Object();
}
