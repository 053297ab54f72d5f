/*
 * Holds two public static tables filled once at class load: a fixed five-byte array and a raw map
 * from small integer keys to integer values.
 */
package f.g.a.mc.draw;

import java.util.HashMap;

public class CodePageTable {
  public static byte[] keyBytes = new byte[] { 0x2b, 0x2f, 0x76, 0x38, 0x2d };
  /**
   * Keys and values are autoboxed Integers, so lookups must pass an int or Integer; a Long or
   * Short key never matches, and an absent key returns null.
   */
  public static HashMap codePages = new HashMap();

  static {
    codePages.put(0, 1252);
    codePages.put(1, 1252);
    codePages.put(2, 1252);
    codePages.put(77, 10000);
    codePages.put(78, 10001);
    codePages.put(79, 10003);
    codePages.put(80, 10008);
    codePages.put(81, 10002);
    codePages.put(83, 10005);
    codePages.put(84, 10004);
    codePages.put(85, 10006);
    codePages.put(86, 10081);
    codePages.put(87, 10021);
    codePages.put(88, 10029);
    codePages.put(89, 10007);
    codePages.put(128, 932);
    codePages.put(129, 949);
    codePages.put(130, 1361);
    codePages.put(134, 936);
    codePages.put(136, 950);
    codePages.put(161, 1253);
    codePages.put(162, 1254);
    codePages.put(163, 1258);
    codePages.put(177, 1255);
    codePages.put(178, 1256);
    codePages.put(186, 1257);
    codePages.put(204, 1251);
    codePages.put(222, 874);
    codePages.put(238, 1250);
    codePages.put(254, 437);
    codePages.put(255, 850);
  }
  
}
