/*
 * Holds one-byte arrays for the values 3 through 22. The fields are public, static and not final,
 * so any caller can replace an array or change its byte, and every other user sees that change.
 */
package app.chart;

public class Opcodes {
    /**
     * The fields run downward from 22 to 3, and the number in each name equals its single byte.
     */
    public static byte[] opcode22 = new byte[]{22};
    public static byte[] opcode21 = new byte[]{21};
    public static byte[] opcode20 = new byte[]{20};
    public static byte[] opcode19 = new byte[]{19};
    public static byte[] opcode18 = new byte[]{18};
    public static byte[] opcode17 = new byte[]{17};
    public static byte[] opcode16 = new byte[]{16};
    public static byte[] opcode15 = new byte[]{15};
    public static byte[] opcode14 = new byte[]{14};
    public static byte[] opcode13 = new byte[]{13};
    public static byte[] opcode12 = new byte[]{12};
    public static byte[] opcode11 = new byte[]{11};
    public static byte[] opcode10 = new byte[]{10};
    public static byte[] opcode9 = new byte[]{9};
    public static byte[] opcode8 = new byte[]{8};
    public static byte[] opcode7 = new byte[]{7};
    public static byte[] opcode6 = new byte[]{6};
    public static byte[] opcode5 = new byte[]{5};
    public static byte[] opcode4 = new byte[]{4};
    public static byte[] opcode3 = new byte[]{3};
}
