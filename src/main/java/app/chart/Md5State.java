package app.chart;

/**
 * MD5 running state: the four chaining words, the 64-byte block being filled (16 words, low byte
 * first) with count bytes in it, and the message length in bits (bitsLow, carrying into bitsHigh).
 */
public class Md5State {
    public int stateA;
    public int stateB;
    public int stateC;
    public int stateD;
    public final int[] words = new int[16];
    public int count;
    public int bitsLow;
    public int bitsHigh;
}
