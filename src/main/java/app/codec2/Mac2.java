/*
 * Message authentication code contract: feed bytes with update, then doFinal writes the code at an
 * offset.
 */
package app.codec2;

public interface Mac2 {
   String getAlgorithmName();

   int doFinal(byte[] b, int idx);

   void updateByte(byte in);

   void update(byte[] in, int inOff, int len);

   int getMacSize();

   void reset();
}
