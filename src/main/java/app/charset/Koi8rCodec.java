package app.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * A single byte encoder/decoder using the KOI8-R character set.
 */
public class Koi8rCodec extends SingleByteCodec {
  /**
   * Forward table with one entry for every byte value from 0x00 to 0xff, keyed by the unsigned
   * value. It is filled once when the class is loaded and shared by all instances. decodeByte
   * relies on no key being missing.
   */
  static public HashMap<Integer,Integer> byteToChar = new HashMap<Integer,Integer>();
  /**
   * Reverse of byteToChar, keyed by char code. Only the loop at the end of the static block fills
   * it, so an entry added to byteToChar shows up here without a separate put.
   */
  static public HashMap<Integer,Integer> charToByte = new HashMap<Integer,Integer>();

  static {
    // 0x00 to 0x7f map to the same code, so ASCII text, control bytes included, passes through
    // both directions unchanged.
    byteToChar.put(0x00, 0x0000);
    byteToChar.put(0x01, 0x0001);
    byteToChar.put(0x02, 0x0002);
    byteToChar.put(0x03, 0x0003);
    byteToChar.put(0x04, 0x0004);
    byteToChar.put(0x05, 0x0005);
    byteToChar.put(0x06, 0x0006);
    byteToChar.put(0x07, 0x0007);
    byteToChar.put(0x08, 0x0008);
    byteToChar.put(0x09, 0x0009);
    byteToChar.put(0x0a, 0x000a);
    byteToChar.put(0x0b, 0x000b);
    byteToChar.put(0x0c, 0x000c);
    byteToChar.put(0x0d, 0x000d);
    byteToChar.put(0x0e, 0x000e);
    byteToChar.put(0x0f, 0x000f);
    byteToChar.put(0x10, 0x0010);
    byteToChar.put(0x11, 0x0011);
    byteToChar.put(0x12, 0x0012);
    byteToChar.put(0x13, 0x0013);
    byteToChar.put(0x14, 0x0014);
    byteToChar.put(0x15, 0x0015);
    byteToChar.put(0x16, 0x0016);
    byteToChar.put(0x17, 0x0017);
    byteToChar.put(0x18, 0x0018);
    byteToChar.put(0x19, 0x0019);
    byteToChar.put(0x1a, 0x001a);
    byteToChar.put(0x1b, 0x001b);
    byteToChar.put(0x1c, 0x001c);
    byteToChar.put(0x1d, 0x001d);
    byteToChar.put(0x1e, 0x001e);
    byteToChar.put(0x1f, 0x001f);
    byteToChar.put(0x20, 0x0020);
    byteToChar.put(0x21, 0x0021);
    byteToChar.put(0x22, 0x0022);
    byteToChar.put(0x23, 0x0023);
    byteToChar.put(0x24, 0x0024);
    byteToChar.put(0x25, 0x0025);
    byteToChar.put(0x26, 0x0026);
    byteToChar.put(0x27, 0x0027);
    byteToChar.put(0x28, 0x0028);
    byteToChar.put(0x29, 0x0029);
    byteToChar.put(0x2a, 0x002a);
    byteToChar.put(0x2b, 0x002b);
    byteToChar.put(0x2c, 0x002c);
    byteToChar.put(0x2d, 0x002d);
    byteToChar.put(0x2e, 0x002e);
    byteToChar.put(0x2f, 0x002f);
    byteToChar.put(0x30, 0x0030);
    byteToChar.put(0x31, 0x0031);
    byteToChar.put(0x32, 0x0032);
    byteToChar.put(0x33, 0x0033);
    byteToChar.put(0x34, 0x0034);
    byteToChar.put(0x35, 0x0035);
    byteToChar.put(0x36, 0x0036);
    byteToChar.put(0x37, 0x0037);
    byteToChar.put(0x38, 0x0038);
    byteToChar.put(0x39, 0x0039);
    byteToChar.put(0x3a, 0x003a);
    byteToChar.put(0x3b, 0x003b);
    byteToChar.put(0x3c, 0x003c);
    byteToChar.put(0x3d, 0x003d);
    byteToChar.put(0x3e, 0x003e);
    byteToChar.put(0x3f, 0x003f);
    byteToChar.put(0x40, 0x0040);
    byteToChar.put(0x41, 0x0041);
    byteToChar.put(0x42, 0x0042);
    byteToChar.put(0x43, 0x0043);
    byteToChar.put(0x44, 0x0044);
    byteToChar.put(0x45, 0x0045);
    byteToChar.put(0x46, 0x0046);
    byteToChar.put(0x47, 0x0047);
    byteToChar.put(0x48, 0x0048);
    byteToChar.put(0x49, 0x0049);
    byteToChar.put(0x4a, 0x004a);
    byteToChar.put(0x4b, 0x004b);
    byteToChar.put(0x4c, 0x004c);
    byteToChar.put(0x4d, 0x004d);
    byteToChar.put(0x4e, 0x004e);
    byteToChar.put(0x4f, 0x004f);
    byteToChar.put(0x50, 0x0050);
    byteToChar.put(0x51, 0x0051);
    byteToChar.put(0x52, 0x0052);
    byteToChar.put(0x53, 0x0053);
    byteToChar.put(0x54, 0x0054);
    byteToChar.put(0x55, 0x0055);
    byteToChar.put(0x56, 0x0056);
    byteToChar.put(0x57, 0x0057);
    byteToChar.put(0x58, 0x0058);
    byteToChar.put(0x59, 0x0059);
    byteToChar.put(0x5a, 0x005a);
    byteToChar.put(0x5b, 0x005b);
    byteToChar.put(0x5c, 0x005c);
    byteToChar.put(0x5d, 0x005d);
    byteToChar.put(0x5e, 0x005e);
    byteToChar.put(0x5f, 0x005f);
    byteToChar.put(0x60, 0x0060);
    byteToChar.put(0x61, 0x0061);
    byteToChar.put(0x62, 0x0062);
    byteToChar.put(0x63, 0x0063);
    byteToChar.put(0x64, 0x0064);
    byteToChar.put(0x65, 0x0065);
    byteToChar.put(0x66, 0x0066);
    byteToChar.put(0x67, 0x0067);
    byteToChar.put(0x68, 0x0068);
    byteToChar.put(0x69, 0x0069);
    byteToChar.put(0x6a, 0x006a);
    byteToChar.put(0x6b, 0x006b);
    byteToChar.put(0x6c, 0x006c);
    byteToChar.put(0x6d, 0x006d);
    byteToChar.put(0x6e, 0x006e);
    byteToChar.put(0x6f, 0x006f);
    byteToChar.put(0x70, 0x0070);
    byteToChar.put(0x71, 0x0071);
    byteToChar.put(0x72, 0x0072);
    byteToChar.put(0x73, 0x0073);
    byteToChar.put(0x74, 0x0074);
    byteToChar.put(0x75, 0x0075);
    byteToChar.put(0x76, 0x0076);
    byteToChar.put(0x77, 0x0077);
    byteToChar.put(0x78, 0x0078);
    byteToChar.put(0x79, 0x0079);
    byteToChar.put(0x7a, 0x007a);
    byteToChar.put(0x7b, 0x007b);
    byteToChar.put(0x7c, 0x007c);
    byteToChar.put(0x7d, 0x007d);
    byteToChar.put(0x7e, 0x007e);
    byteToChar.put(0x7f, 0x007f);
    // From 0x80 on, bytes map to box drawing, symbols and Cyrillic letters. Several fallback cases
    // below reuse these bytes, so changing an entry here also changes what those fallbacks decode
    // to.
    byteToChar.put(0x80, 0x2500);
    byteToChar.put(0x81, 0x2502);
    byteToChar.put(0x82, 0x250c);
    byteToChar.put(0x83, 0x2510);
    byteToChar.put(0x84, 0x2514);
    byteToChar.put(0x85, 0x2518);
    byteToChar.put(0x86, 0x251c);
    byteToChar.put(0x87, 0x2524);
    byteToChar.put(0x88, 0x252c);
    byteToChar.put(0x89, 0x2534);
    byteToChar.put(0x8a, 0x253c);
    byteToChar.put(0x8b, 0x2580);
    byteToChar.put(0x8c, 0x2584);
    byteToChar.put(0x8d, 0x2588);
    byteToChar.put(0x8e, 0x258c);
    byteToChar.put(0x8f, 0x2590);
    byteToChar.put(0x90, 0x2591);
    byteToChar.put(0x91, 0x2592);
    byteToChar.put(0x92, 0x2593);
    byteToChar.put(0x93, 0x2320);
    byteToChar.put(0x94, 0x25a0);
    byteToChar.put(0x95, 0x2219);
    byteToChar.put(0x96, 0x221a);
    byteToChar.put(0x97, 0x2248);
    byteToChar.put(0x98, 0x2264);
    byteToChar.put(0x99, 0x2265);
    byteToChar.put(0x9a, 0x00a0);
    byteToChar.put(0x9b, 0x2321);
    byteToChar.put(0x9c, 0x00b0);
    byteToChar.put(0x9d, 0x00b2);
    byteToChar.put(0x9e, 0x00b7);
    byteToChar.put(0x9f, 0x00f7);
    byteToChar.put(0xa0, 0x2550);
    byteToChar.put(0xa1, 0x2551);
    byteToChar.put(0xa2, 0x2552);
    byteToChar.put(0xa3, 0x0451);
    byteToChar.put(0xa4, 0x2553);
    byteToChar.put(0xa5, 0x2554);
    byteToChar.put(0xa6, 0x2555);
    byteToChar.put(0xa7, 0x2556);
    byteToChar.put(0xa8, 0x2557);
    byteToChar.put(0xa9, 0x2558);
    byteToChar.put(0xaa, 0x2559);
    byteToChar.put(0xab, 0x255a);
    byteToChar.put(0xac, 0x255b);
    byteToChar.put(0xad, 0x255c);
    byteToChar.put(0xae, 0x255d);
    byteToChar.put(0xaf, 0x255e);
    byteToChar.put(0xb0, 0x255f);
    byteToChar.put(0xb1, 0x2560);
    byteToChar.put(0xb2, 0x2561);
    byteToChar.put(0xb3, 0x0401);
    byteToChar.put(0xb4, 0x2562);
    byteToChar.put(0xb5, 0x2563);
    byteToChar.put(0xb6, 0x2564);
    byteToChar.put(0xb7, 0x2565);
    byteToChar.put(0xb8, 0x2566);
    byteToChar.put(0xb9, 0x2567);
    byteToChar.put(0xba, 0x2568);
    byteToChar.put(0xbb, 0x2569);
    byteToChar.put(0xbc, 0x256a);
    byteToChar.put(0xbd, 0x256b);
    byteToChar.put(0xbe, 0x256c);
    byteToChar.put(0xbf, 0x00a9);
    byteToChar.put(0xc0, 0x044e);
    byteToChar.put(0xc1, 0x0430);
    byteToChar.put(0xc2, 0x0431);
    byteToChar.put(0xc3, 0x0446);
    byteToChar.put(0xc4, 0x0434);
    byteToChar.put(0xc5, 0x0435);
    byteToChar.put(0xc6, 0x0444);
    byteToChar.put(0xc7, 0x0433);
    byteToChar.put(0xc8, 0x0445);
    byteToChar.put(0xc9, 0x0438);
    byteToChar.put(0xca, 0x0439);
    byteToChar.put(0xcb, 0x043a);
    byteToChar.put(0xcc, 0x043b);
    byteToChar.put(0xcd, 0x043c);
    byteToChar.put(0xce, 0x043d);
    byteToChar.put(0xcf, 0x043e);
    byteToChar.put(0xd0, 0x043f);
    byteToChar.put(0xd1, 0x044f);
    byteToChar.put(0xd2, 0x0440);
    byteToChar.put(0xd3, 0x0441);
    byteToChar.put(0xd4, 0x0442);
    byteToChar.put(0xd5, 0x0443);
    byteToChar.put(0xd6, 0x0436);
    byteToChar.put(0xd7, 0x0432);
    byteToChar.put(0xd8, 0x044c);
    byteToChar.put(0xd9, 0x044b);
    byteToChar.put(0xda, 0x0437);
    byteToChar.put(0xdb, 0x0448);
    byteToChar.put(0xdc, 0x044d);
    byteToChar.put(0xdd, 0x0449);
    byteToChar.put(0xde, 0x0447);
    byteToChar.put(0xdf, 0x044a);
    byteToChar.put(0xe0, 0x042e);
    byteToChar.put(0xe1, 0x0410);
    byteToChar.put(0xe2, 0x0411);
    byteToChar.put(0xe3, 0x0426);
    byteToChar.put(0xe4, 0x0414);
    byteToChar.put(0xe5, 0x0415);
    byteToChar.put(0xe6, 0x0424);
    byteToChar.put(0xe7, 0x0413);
    byteToChar.put(0xe8, 0x0425);
    byteToChar.put(0xe9, 0x0418);
    byteToChar.put(0xea, 0x0419);
    byteToChar.put(0xeb, 0x041a);
    byteToChar.put(0xec, 0x041b);
    byteToChar.put(0xed, 0x041c);
    byteToChar.put(0xee, 0x041d);
    byteToChar.put(0xef, 0x041e);
    byteToChar.put(0xf0, 0x041f);
    byteToChar.put(0xf1, 0x042f);
    byteToChar.put(0xf2, 0x0420);
    byteToChar.put(0xf3, 0x0421);
    byteToChar.put(0xf4, 0x0422);
    byteToChar.put(0xf5, 0x0423);
    byteToChar.put(0xf6, 0x0416);
    byteToChar.put(0xf7, 0x0412);
    byteToChar.put(0xf8, 0x042c);
    byteToChar.put(0xf9, 0x042b);
    byteToChar.put(0xfa, 0x0417);
    byteToChar.put(0xfb, 0x0428);
    byteToChar.put(0xfc, 0x042d);
    byteToChar.put(0xfd, 0x0429);
    byteToChar.put(0xfe, 0x0427);
    byteToChar.put(0xff, 0x042a);

    // Builds the reverse map from the finished forward table, so this loop must stay after the
    // last put. HashMap iteration order is not fixed. If two bytes ever mapped to the same char,
    // the byte that char encodes to would depend on that order. With every value distinct, both
    // maps hold 256 entries.
    for (Map.Entry<Integer,Integer> entry : byteToChar.entrySet()) {
      charToByte.put(entry.getValue(), entry.getKey());
    }
  }

  /**
   * Instances hold no state of their own; all of them read the same static tables.
   */
  public Koi8rCodec() {
    super(20866);
  }

  /**
   * Maps one UTF-16 unit to one byte in three tiers: an exact table entry, then a lookalike from
   * the switch, and otherwise 0x3f '?'. A real '?' also encodes to 0x3f, so the output cannot tell
   * the two apart. Surrogates match neither tier, so a char outside the BMP yields two '?' bytes.
   */
  @Override
  public byte encodeChar(char c) {
    // Table hits win over the switch, so a case label below only ever applies to a char missing
    // from charToByte. byteValue() narrows to a signed byte, so 0x0430 maps to 0xc1 and is
    // returned as -63.
    if (charToByte.containsKey((int)c))
      return charToByte.get((int)c).byteValue();

    // Approximations for chars the table lacks, mostly made by dropping accents. For example,
    // 0x00e9 becomes 0x65, which decodes to plain 'e', so these encodings never round-trip.
    // Repeating a label in two cases fails to compile, so each char can appear only once.
    switch (c) {
    // 0x81 decodes to 0x2502, not to this char.
    case (char)0x00a6:
      return (byte)0x81;
    case (char)0x00a7: // SECTION SIGN
      return (byte)0x15;
    case (char)0x00ab: // LEFT-POINTING DOUBLE ANGLE QUOTATION MARK
    // The single angle mark shares '<' with the double one, and the right-hand pair likewise
    // shares '>'.
    case (char)0x2039:
      return (byte)0x3c;
    case (char)0x00ac: // NOT SIGN
      return (byte)0x83;
    case (char)0x00ad:
    case (char)0x2013: // EN DASH
    case (char)0x2014: // EM DASH
      return (byte)0x2d;
    case (char)0x00ae:
    case (char)0x0154:
    case (char)0x0156:
    case (char)0x0158:
      return (byte)0x52;
    // 0xde is a Cyrillic slot in the table and decodes to 0x0447.
    case (char)0x00b5:
      return (byte)0xde;
    case (char)0x00b6:
      return (byte)0x14;
    case (char)0x00b1: // PLUS-MINUS SIGN
      return (byte)0x2b;
    case (char)0x00bb: // RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK
    case (char)0x203a: // SINGLE RIGHT-POINTING ANGLE QUOTATION MARK
      return (byte)0x3e;
    case (char)0x00c0: // LATIN CAPITAL LETTER A WITH GRAVE
    case (char)0x00c1: // LATIN CAPITAL LETTER A WITH ACUTE
    case (char)0x00c2: // LATIN CAPITAL LETTER A WITH CIRCUMFLEX
    case (char)0x00c3: // LATIN CAPITAL LETTER A WITH TILDE
    case (char)0x00c4: // LATIN CAPITAL LETTER A WITH DIAERESIS
    case (char)0x00c5: // LATIN CAPITAL LETTER A WITH RING ABOVE
    case (char)0x0100: // LATIN CAPITAL LETTER A WITH MACRON
    case (char)0x0102: // LATIN CAPITAL LETTER A WITH BREVE
    case (char)0x0104: // LATIN CAPITAL LETTER A WITH OGONEK
    case (char)0x01CD: // LATIN CAPITAL LETTER A WITH CARON
    case (char)0x01DE: // LATIN CAPITAL LETTER A WITH DIAERESIS AND MACRON
      return (byte)0x41;
    case (char)0x00c8: // LATIN CAPITAL LETTER E WITH GRAVE
    case (char)0x00c9: // LATIN CAPITAL LETTER E WITH ACUTE
    case (char)0x00ca: // LATIN CAPITAL LETTER E WITH CIRCUMFLEX
    case (char)0x00cb: // LATIN CAPITAL LETTER E WITH DIAERESIS
    case (char)0x0112: // LATIN CAPITAL LETTER E WITH MACRON
    case (char)0x0114: // LATIN CAPITAL LETTER E WITH BREVE
    case (char)0x0116: // LATIN CAPITAL LETTER E WITH DOT ABOVE
    case (char)0x0118: // LATIN CAPITAL LETTER E WITH OGONEK
    case (char)0x011A: // LATIN CAPITAL LETTER E WITH CARON
      return (byte)0x45;
    case (char)0x00cc: // LATIN CAPITAL LETTER I WITH GRAVE
    case (char)0x00cd: // LATIN CAPITAL LETTER I WITH ACUTE
    case (char)0x00ce: // LATIN CAPITAL LETTER I WITH CIRCUMFLEX
    case (char)0x00cf: // LATIN CAPITAL LETTER I WITH DIAERESIS
    case (char)0x0128: // LATIN CAPITAL LETTER I WITH TILDE
    case (char)0x012A: // LATIN CAPITAL LETTER I WITH MACRON
    case (char)0x012C: // LATIN CAPITAL LETTER I WITH BREVE
    case (char)0x012E: // LATIN CAPITAL LETTER I WITH OGONEK
    case (char)0x0130: // LATIN CAPITAL LETTER I WITH DOT ABOVE
    case (char)0x01CF: // LATIN CAPITAL LETTER I WITH CARON
    case (char)0x0197: // LATIN CAPITAL LETTER I WITH STROKE
      return (byte)0x49;
    case (char)0x00d1:
      return (byte)0x4e;
    case (char)0x00dd: // LATIN CAPITAL LETTER Y WITH ACUTE
    case (char)0x0176: // LATIN CAPITAL LETTER Y WITH CIRCUMFLEX
    case (char)0x0178: // LATIN CAPITAL LETTER Y WITH DIAERESIS
      return (byte)0x59;
    case (char)0x00d2: // LATIN CAPITAL LETTER O WITH GRAVE
    case (char)0x00d3: // LATIN CAPITAL LETTER O WITH ACUTE
    case (char)0x00d4: // LATIN CAPITAL LETTER O WITH CIRCUMFLEX
    case (char)0x00d5: // LATIN CAPITAL LETTER O WITH TILDE
    case (char)0x00d6: // LATIN CAPITAL LETTER O WITH DIAERESIS
    case (char)0x00d8: // LATIN CAPITAL LETTER O WITH STROKE
    case (char)0x014c: // LATIN CAPITAL LETTER O WITH MACRON
    case (char)0x014e: // LATIN CAPITAL LETTER O WITH BREVE
    case (char)0x0150: // LATIN CAPITAL LETTER O WITH DOUBLE ACUTE
    case (char)0x019f: // LATIN CAPITAL LETTER O WITH MIDDLE TILDE
    case (char)0x01a0: // LATIN CAPITAL LETTER O WITH HORN
    case (char)0x01D1: // LATIN CAPITAL LETTER O WITH CARON
    case (char)0x01EA: // LATIN CAPITAL LETTER O WITH OGONEK
    case (char)0x01EC: // LATIN CAPITAL LETTER O WITH OGONEK AND MACRON
      return (byte)0x4f;
    case (char)0x00d9: // LATIN CAPITAL LETTER U WITH GRAVE
    case (char)0x00da: // LATIN CAPITAL LETTER U WITH ACUTE
    case (char)0x00db: // LATIN CAPITAL LETTER U WITH CIRCUMFLEX
    case (char)0x00dc: // LATIN CAPITAL LETTER U WITH DIAERESIS
    case (char)0x0168: // LATIN CAPITAL LETTER U WITH TILDE
    case (char)0x016a: // LATIN CAPITAL LETTER U WITH MACRON
    case (char)0x016c: // LATIN CAPITAL LETTER U WITH BREVE
    case (char)0x016e: // LATIN CAPITAL LETTER U WITH RING ABOVE
    case (char)0x0170: // LATIN CAPITAL LETTER U WITH DOUBLE ACUTE
    case (char)0x0172: // LATIN CAPITAL LETTER U WITH OGONEK
    case (char)0x01AF: // LATIN CAPITAL LETTER U WITH HORN
    case (char)0x01D3: // LATIN CAPITAL LETTER U WITH CARON
    case (char)0x01D5: // LATIN CAPITAL LETTER U WITH DIAERESIS AND MACRON
    case (char)0x01D7: // LATIN CAPITAL LETTER U WITH DIAERESIS AND ACUTE
    case (char)0x01D9: // LATIN CAPITAL LETTER U WITH DIAERESIS AND CARON
    case (char)0x01DB: // LATIN CAPITAL LETTER U WITH DIAERESIS AND GRAVE
      return (byte)0x55;
    case (char)0x00e0: // LATIN SMALL LETTER A WITH GRAVE
    case (char)0x00e1: // LATIN SMALL LETTER A WITH ACUTE
    case (char)0x00e2: // LATIN SMALL LETTER A WITH CIRCUMFLEX
    case (char)0x00e3: // LATIN SMALL LETTER A WITH TILDE
    case (char)0x00e4: // LATIN SMALL LETTER A WITH DIAERESIS
    case (char)0x00e5: // LATIN SMALL LETTER A WITH RING ABOVE
    case (char)0x0101: // LATIN SMALL LETTER A WITH MACRON
    case (char)0x0103: // LATIN SMALL LETTER A WITH BREVE
    case (char)0x0105: // LATIN SMALL LETTER A WITH OGONEK
    case (char)0x01CE: // LATIN SMALL LETTER A WITH CARON
    case (char)0x01DF: // LATIN SMALL LETTER A WITH DIAERESIS AND MACRON
      return (byte)0x61;
    case (char)0x00e7: // LATIN SMALL LETTER C WITH CEDILLA
    case (char)0x0107: // LATIN SMALL LETTER C WITH ACUTE
    case (char)0x0109: // LATIN SMALL LETTER C WITH CIRCUMFLEX
    case (char)0x010B: // LATIN SMALL LETTER C WITH DOT ABOVE
    case (char)0x010D: // LATIN SMALL LETTER C WITH CARON
      return (byte)0x63;
    case (char)0x00e8: // LATIN SMALL LETTER E WITH GRAVE
    case (char)0x00e9: // LATIN SMALL LETTER E WITH ACUTE
    case (char)0x00ea: // LATIN SMALL LETTER E WITH CIRCUMFLEX
    case (char)0x00eb: // LATIN SMALL LETTER E WITH DIAERESIS
    case (char)0x0113: // LATIN SMALL LETTER E WITH MACRON
    case (char)0x0115: // LATIN SMALL LETTER E WITH BREVE
    case (char)0x0117: // LATIN SMALL LETTER E WITH DOT ABOVE
    case (char)0x0119: // LATIN SMALL LETTER E WITH OGONEK
    case (char)0x011B: // LATIN SMALL LETTER E WITH CARON
      return (byte)0x65;
    case (char)0x00ec: // LATIN SMALL LETTER I WITH GRAVE
    case (char)0x00ed: // LATIN SMALL LETTER I WITH ACUTE
    case (char)0x00ee: // LATIN SMALL LETTER I WITH CIRCUMFLEX
    case (char)0x00ef: // LATIN SMALL LETTER I WITH DIAERESIS
    case (char)0x0129: // LATIN SMALL LETTER I WITH TILDE
    case (char)0x012B: // LATIN SMALL LETTER I WITH MACRON
    case (char)0x012D: // LATIN SMALL LETTER I WITH BREVE
    case (char)0x012F: // LATIN SMALL LETTER I WITH OGONEK
    case (char)0x01D0: // LATIN SMALL LETTER I WITH CARON
      return (byte)0x69;
    case (char)0x00f1: // LATIN SMALL LETTER N WITH TILDE
    case (char)0x0144: // LATIN SMALL LETTER N WITH ACUTE
    case (char)0x0146: // LATIN SMALL LETTER N WITH CEDILLA
    case (char)0x0148: // LATIN SMALL LETTER N WITH CARON
      return (byte)0x6e;
    case (char)0x00f2:
    case (char)0x00f3:
    case (char)0x00f4:
    case (char)0x00f5:
    case (char)0x00f6:
    case (char)0x00f8:
    case (char)0x014D: // LATIN SMALL LETTER O WITH MACRON
    case (char)0x014F: // LATIN SMALL LETTER O WITH BREVE
    case (char)0x0151: // LATIN SMALL LETTER O WITH DOUBLE ACUTE
    case (char)0x01A1: // LATIN SMALL LETTER O WITH HORN
    case (char)0x01D2: // LATIN SMALL LETTER O WITH CARON
    case (char)0x01EB: // LATIN SMALL LETTER O WITH OGONEK
    case (char)0x01ED: // LATIN SMALL LETTER O WITH OGONEK AND MACRON
      return (byte)0x6f;
    case (char)0x00f9: // LATIN SMALL LETTER U WITH GRAVE
    case (char)0x00fa: // LATIN SMALL LETTER U WITH ACUTE
    case (char)0x00fb: // LATIN SMALL LETTER U WITH CIRCUMFLEX
    case (char)0x00fc:
    case (char)0x0169: // LATIN SMALL LETTER U WITH TILDE
    case (char)0x016B: // LATIN SMALL LETTER U WITH MACRON
    case (char)0x016D: // LATIN SMALL LETTER U WITH BREVE
    case (char)0x016F: // LATIN SMALL LETTER U WITH RING ABOVE
    case (char)0x0171: // LATIN SMALL LETTER U WITH DOUBLE ACUTE
    case (char)0x0173: // LATIN SMALL LETTER U WITH OGONEK
    case (char)0x01B0: // LATIN SMALL LETTER U WITH HORN
    case (char)0x01D4: // LATIN SMALL LETTER U WITH CARON
    case (char)0x01D6: // LATIN SMALL LETTER U WITH DIAERESIS AND MACRON
    case (char)0x01D8: // LATIN SMALL LETTER U WITH DIAERESIS AND ACUTE
    case (char)0x01DA: // LATIN SMALL LETTER U WITH DIAERESIS AND CARON
    case (char)0x01DC: // LATIN SMALL LETTER U WITH DIAERESIS AND GRAVE
      return (byte)0x75;
    case (char)0x00fd:
    case (char)0x00ff:
    case (char)0x0177: // LATIN SMALL LETTER Y WITH CIRCUMFLEX
      return (byte)0x79;
    case (char)0x00c7: // LATIN CAPITAL LETTER C WITH CEDILLA
    case (char)0x0106: // LATIN CAPITAL LETTER C WITH ACUTE
    case (char)0x0108: // LATIN CAPITAL LETTER C WITH CIRCUMFLEX
    case (char)0x010A: // LATIN CAPITAL LETTER C WITH DOT ABOVE
    case (char)0x010C: // LATIN CAPITAL LETTER C WITH CARON
      return (byte)0x43;
    case (char)0x010E: // LATIN CAPITAL LETTER D WITH CARON
    case (char)0x0110: // LATIN CAPITAL LETTER D WITH STROKE
      return (byte)0x44;
    case (char)0x010F: // LATIN SMALL LETTER D WITH CARON
    case (char)0x0111: // LATIN SMALL LETTER D WITH STROKE
      return (byte)0x64;
    case (char)0x011C: // LATIN CAPITAL LETTER G WITH CIRCUMFLEX
    case (char)0x011E: // LATIN CAPITAL LETTER G WITH BREVE
    case (char)0x0120: // LATIN CAPITAL LETTER G WITH DOT ABOVE
    case (char)0x0122: // LATIN CAPITAL LETTER G WITH CEDILLA
    case (char)0x01E4: // LATIN CAPITAL LETTER G WITH STROKE
    case (char)0x01E6: // LATIN CAPITAL LETTER G WITH CARON
      return (byte)0x47;
    case (char)0x011D: // LATIN SMALL LETTER G WITH CIRCUMFLEX
    case (char)0x011F: // LATIN SMALL LETTER G WITH BREVE
    case (char)0x0121: // LATIN SMALL LETTER G WITH DOT ABOVE
    case (char)0x0123: // LATIN SMALL LETTER G WITH CEDILLA
    case (char)0x01E5: // LATIN SMALL LETTER G WITH STROKE
    case (char)0x01E7: // LATIN SMALL LETTER G WITH CARON
      return (byte)0x67;
    case (char)0x0124: // LATIN CAPITAL LETTER H WITH CIRCUMFLEX
    case (char)0x0126: // LATIN CAPITAL LETTER H WITH STROKE
      return (byte)0x48;
    case (char)0x0125: // LATIN SMALL LETTER H WITH CIRCUMFLEX
    case (char)0x0127: // LATIN SMALL LETTER H WITH STROKE
      return (byte)0x68;
    case (char)0x0134: // LATIN CAPITAL LETTER J WITH CIRCUMFLEX
      return (byte)0x4a;
    case (char)0x0135: // LATIN SMALL LETTER J WITH CIRCUMFLEX
    case (char)0x01F0: // LATIN SMALL LETTER J WITH CARON
      return (byte)0x6a;
    case (char)0x0136: // LATIN CAPITAL LETTER K WITH CEDILLA
    case (char)0x01E8: // LATIN CAPITAL LETTER K WITH CARON
      return (byte)0x4b;
    case (char)0x0137: // LATIN SMALL LETTER K WITH CEDILLA
    case (char)0x01E9: // LATIN SMALL LETTER K WITH CARON
      return (byte)0x6b;
    case (char)0x0139: // LATIN CAPITAL LETTER L WITH ACUTE
    case (char)0x013B: // LATIN CAPITAL LETTER L WITH CEDILLA
    case (char)0x013D: // LATIN CAPITAL LETTER L WITH CARON
    case (char)0x0141: // LATIN CAPITAL LETTER L WITH STROKE
      return (byte)0x4c;
    case (char)0x013A: // LATIN SMALL LETTER L WITH ACUTE
    case (char)0x013C: // LATIN SMALL LETTER L WITH CEDILLA
    case (char)0x013E: // LATIN SMALL LETTER L WITH CARON
    case (char)0x0142: // LATIN SMALL LETTER L WITH STROKE
    case (char)0x019A: // LATIN SMALL LETTER L WITH BAR
      return (byte)0x6c;
    case (char)0x0143: // LATIN CAPITAL LETTER N WITH ACUTE
    case (char)0x0145: // LATIN CAPITAL LETTER N WITH CEDILLA
    case (char)0x0147: // LATIN CAPITAL LETTER N WITH CARON
      return (byte)0x4e;
    case (char)0x0155: // LATIN SMALL LETTER R WITH ACUTE
    case (char)0x0157: // LATIN SMALL LETTER R WITH CEDILLA
    case (char)0x0159: // LATIN SMALL LETTER R WITH CARON
      return (byte)0x72;
    case (char)0x015A: // LATIN CAPITAL LETTER S WITH ACUTE
    case (char)0x015C: // LATIN CAPITAL LETTER S WITH CIRCUMFLEX
    case (char)0x015E: // LATIN CAPITAL LETTER S WITH CEDILLA
    case (char)0x0160: // LATIN CAPITAL LETTER S WITH CARON
      return (byte)0x53;
    case (char)0x015B: // LATIN SMALL LETTER S WITH ACUTE
    case (char)0x015D: // LATIN SMALL LETTER S WITH CIRCUMFLEX
    case (char)0x015F: // LATIN SMALL LETTER S WITH CEDILLA
    case (char)0x0161: // LATIN SMALL LETTER S WITH CARON
      return (byte)0x73;
    case (char)0x0162: // LATIN CAPITAL LETTER T WITH CEDILLA
    case (char)0x0164: // LATIN CAPITAL LETTER T WITH CARON
    case (char)0x0166: // LATIN CAPITAL LETTER T WITH STROKE
    case (char)0x01AE: // LATIN CAPITAL LETTER T WITH RETROFLEX HOOK
    // TRADE MARK SIGN drops to a single 'T'.
    case (char)0x2122: // TRADE MARK SIGN
      return (byte)0x54;
    case (char)0x0163: // LATIN SMALL LETTER T WITH CEDILLA
    case (char)0x0165: // LATIN SMALL LETTER T WITH CARON
    case (char)0x0167: // LATIN SMALL LETTER T WITH STROKE
    case (char)0x01AB: // LATIN SMALL LETTER T WITH PALATAL HOOK
      return (byte)0x74;
    case (char)0x0174: // LATIN CAPITAL LETTER W WITH CIRCUMFLEX
      return (byte)0x57;
    case (char)0x0175: // LATIN SMALL LETTER W WITH CIRCUMFLEX
      return (byte)0x77;
    case (char)0x017e: // LATIN SMALL LETTER Z WITH CARON
    case (char)0x017a: // LATIN SMALL LETTER Z WITH ACUTE
    case (char)0x017c: // LATIN SMALL LETTER Z WITH DOT ABOVE
      return (byte)0x7a;
    case (char)0x0179: // LATIN CAPITAL LETTER Z WITH ACUTE
    case (char)0x017B: // LATIN CAPITAL LETTER Z WITH DOT ABOVE
    case (char)0x017D: // LATIN CAPITAL LETTER Z WITH CARON
      return (byte)0x5a;
    // 0x62 is an int constant within byte range, so it narrows without a cast.
    case (char)0x0180:
      return 0x62;
    case (char)0x201a: // SINGLE LOW-9 QUOTATION MARK
    case (char)0x2018: // LEFT SINGLE QUOTATION MARK
    case (char)0x2019: // RIGHT SINGLE QUOTATION MARK
      return (byte)0x27;
    case (char)0x201e: // DOUBLE LOW-9 QUOTATION MARK
    case (char)0x201c: // LEFT DOUBLE QUOTATION MARK
    case (char)0x201d: // RIGHT DOUBLE QUOTATION MARK
      return (byte)0x22;
    // The ellipsis collapses to a single ':' so the output stays one byte per char.
    case (char)0x2026: // HORIZONTAL ELLIPSIS
      return (byte)0x3a;
    case (char)0x2030:
      return (byte)0x25;
    // 0x8a here and 0xbc in the next case are box drawing bytes that decode to 0x253c and 0x256a.
    case (char)0x2020:
      return (byte)0x8a;
    case (char)0x2021: // DOUBLE DAGGER
      return (byte)0xbc;
    case (char)0x203c: // DOUBLE EXCLAMATION MARK
      return (byte)0x13;
    case (char)0x25ac:
      return (byte)0x16;
    // These symbols go to control bytes 0x01 to 0x1f and 0x7f, which the identity range decodes as
    // control chars. For example, 0x2665 encodes to 0x03 and decodes to 0x0003.
    case (char)0x263c:
      return (byte)0x0f;
    case (char)0x2665:
      return (byte)0x03;
    case (char)0x2666:
      return (byte)0x04;
    case (char)0x2663:
      return (byte)0x05;
    case (char)0x2660:
      return (byte)0x06;
    case (char)0x2022:
      return (byte)0x07;
    case (char)0x25d8:
      return (byte)0x08;
    case (char)0x25cb:
      return (byte)0x09;
    case (char)0x25d9:
      return (byte)0x0a;
    case (char)0x2642:
      return (byte)0x0b;
    case (char)0x2640:
      return (byte)0x0c;
    case (char)0x266a:
      return (byte)0x0d;
    case (char)0x266b:
      return (byte)0x0e;
    case (char)0x263a:
      return (byte)0x01;
    case (char)0x263b:
      return (byte)0x02;
    case (char)0x25ba:
      return (byte)0x10;
    case (char)0x25c4:
      return (byte)0x11;
    case (char)0x21a8:
      return (byte)0x17;
    case (char)0x2195:
      return (byte)0x12;
    case (char)0x221f:
      return (byte)0x1c;
    case (char)0x2302:
      return (byte)0x7f;
    case (char)0x25b2:
      return (byte)0x1e;
    case (char)0x2191:
      return (byte)0x18;
    case (char)0x2192:
      return (byte)0x1a;
    case (char)0x2193:
      return (byte)0x19;
    case (char)0x2194:
      return (byte)0x1d;
    case (char)0x2190:
      return (byte)0x1b;
    case (char)0x25bc:
      return (byte)0x1f;
    }

    // anything else becomes '?'
    return (byte)0x3f;
  }

  /**
   * Decoding is a plain table lookup with no fallback, so decodeByte(encodeChar(c)) gives back c
   * only when c is in charToByte.
   */
  @Override
  public char decodeByte(byte b) {
    // The mask turns the signed byte into a key from 0 to 255. Byte 0x81 is -127 in Java, and
    // looking up -127 would return null and throw when unboxed. For example, (byte)0xc1 becomes
    // key 0xc1, which gives 0x0430. Every byte value has a key, so every byte decodes.
    return (char)(int)byteToChar.get(b&0xff);
  }
};
