/*
 * Maps integer codes to calendar handler objects and to other codes, and pulls per-code data out
 * of a packed resource archive whose entries are deflate-compressed. A static initializer fills
 * four maps once, when the class loads. handlers holds one shared CalendarBase per code,
 * handlerChains holds an ordered array of separate CalendarBase objects per code, and
 * fallbackCodes and alternateCodes link codes to other codes. getHandler answers from handlers and
 * hands out a fresh TypedGregorianCalendar(1) for codes it does not know. getEntry checks the
 * entries cache while holding that map's monitor; on a miss it calls loadEntry, which scans the
 * archive headers for an entry named after the code and inflates its payload into memory.
 */
package app.codec.registry;

import com.aspose.slides.exceptions.FileNotFoundException;

import app.compression.InflaterStream;
import app.encoding.CodePageEncoding;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.runtime.RuntimeContext;
import app.streamio.SourceInputStream;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.CalendarBase;
import globalization.ClipStep;
import globalization.GregorianCalendar;
import globalization.HijriCalendar;
import globalization.JapaneseCalendar;
import globalization.TabularHijriCalendar;
import globalization.TaiwanCalendar;
import globalization.ThaiBuddhistCalendar;
import globalization.TypedGregorianCalendar;
import resource.ResourceHolder;
import resource.ResourceLoader;

import java.util.HashMap;

/**
 * Registry of calendar handlers and culture data, keyed by culture identifier.
 */
public final class ViewerLayer {
  /**
   * Cache keyed by the same integer codes as the maps below. getEntry holds this map's monitor for
   * both its containsKey check and its get. Any other code that reads or writes the map needs to
   * synchronize on this same object, or those two steps could see different contents.
   */
  public static final HashMap<Integer, CacheEntry> entries;
  /**
   * Holds one handler instance per code. getHandler returns that same instance to every caller, so
   * any state kept inside a handler is shared by all of them. Most codes use
   * TypedGregorianCalendar(1). The exceptions are 1, 101, 1025 and 1125, which use
   * TabularHijriCalendar; 30 and 1054, which use ThaiBuddhistCalendar; and 41 and 1065, which use
   * TypedGregorianCalendar(12).
   */
  public static final HashMap<Integer, CalendarBase> handlers;
  /**
   * Ordered handler lists for the same codes as handlers. The first element of every list is the
   * same kind of handler that handlers registers for that code; for example, code 30 has ThaiBuddhistCalendar
   * in both places. It is a separate instance, though, so comparing it with the handlers entry by
   * identity never matches.
   */
  public static final HashMap<Integer, CalendarBase[]> handlerChains;
  /**
   * Links a code to another code. Exactly three keys map to themselves: 4, 127 and 31748. Every
   * other value is one of those three, or a key that maps straight to one of them, so following
   * the map from any key settles within two steps: 1033 goes to 9, then to 127, and stays there,
   * while 1028 goes to 31748 and stays. Some keys, such as 1118 and 17417, have no handlers entry,
   * so a code being present here says nothing about what getHandler returns for it.
   */
  public static final HashMap<Integer, Integer> fallbackCodes;
  /**
   * Reverse links for part of fallbackCodes: for each key k here, fallbackCodes maps
   * alternateCodes.get(k) back to k. For example, 41 goes to 1065 and fallbackCodes sends 1065
   * back to 41. For keys 1 to 101 the value is the key plus 1024, except 4 (which goes to 2052)
   * and 10 (which goes to 3082); the last two keys, 31748 and 31770, go to 3076 and 2074. Unlike
   * the other four maps, this field is not final, so the map object itself can be replaced after
   * class initialization.
   */
  public static HashMap<Integer, Integer> alternateCodes;

  static {
    // The five maps are built first because every put below goes through these fields. A put that
    // ran before its map existed would throw NullPointerException inside the static initializer,
    // which surfaces as ExceptionInInitializerError.
    entries = new HashMap<Integer, CacheEntry>();
    handlers = new HashMap<Integer, CalendarBase>();
    handlerChains = new HashMap<Integer, CalendarBase[]>();
    fallbackCodes = new HashMap<Integer, Integer>();
    // All filling happens inside this static initializer. The JVM makes the results of class
    // initialization visible to every thread that later uses the class, so those threads see all
    // the puts below without extra locking, even though HashMap itself is unsynchronized.
    alternateCodes = new HashMap<Integer, Integer>();
    // Each put constructs its own object, so codes with the same kind of handler, such as 2 and 3
    // with TypedGregorianCalendar(1), still hold distinct instances. State stored in one code's
    // handler is not seen through another code.
    ViewerLayer.handlers.put(1, new TabularHijriCalendar());
    ViewerLayer.handlers.put(2, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(4, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(5, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(6, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(7, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(8, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(9, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(10, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(11, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(12, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(13, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(14, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(15, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(16, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(17, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(18, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(19, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(20, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(21, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(22, new TypedGregorianCalendar(1));
    // Code 23 has no entry, since the keys jump from 22 to 24. getHandler(23) therefore builds a
    // new TypedGregorianCalendar(1) on each call: two calls return different objects, and nothing
    // set on one carries over to the next. The same holds for 40, 46 and every other code not
    // listed.
    ViewerLayer.handlers.put(24, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(25, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(26, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(27, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(28, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(29, new TypedGregorianCalendar(1));
    // 30 and 1054 (which falls back to 30) are the only codes whose single handler is a ThaiBuddhistCalendar.
    // Their chains below put ThaiBuddhistCalendar ahead of TypedGregorianCalendar(1).
    ViewerLayer.handlers.put(30, new ThaiBuddhistCalendar());
    ViewerLayer.handlers.put(31, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(32, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(33, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(34, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(35, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(36, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(37, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(38, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(39, new TypedGregorianCalendar(1));
    // Codes 41 and 1065 get TypedGregorianCalendar(12). fallbackCodes links 1065 to 41 and
    // alternateCodes links 41 back to 1065, so both ends of that pair use the same constructor
    // argument.
    ViewerLayer.handlers.put(41, new TypedGregorianCalendar(12));
    ViewerLayer.handlers.put(42, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(43, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(44, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(45, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(47, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(54, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(55, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(56, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(57, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(62, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(63, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(64, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(65, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(67, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(68, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(70, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(71, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(73, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(74, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(75, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(78, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(79, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(80, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(86, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(87, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(90, new TypedGregorianCalendar(1));
    // Codes 101 and 1125 are paired through fallbackCodes and alternateCodes, and both are
    // registered with TabularHijriCalendar. Codes 1 and 1025 form the same kind of pair with the
    // same handler kind.
    ViewerLayer.handlers.put(101, new TabularHijriCalendar());
    ViewerLayer.handlers.put(127, new TypedGregorianCalendar(1));
    // Code 1025 falls back to 1, and both use TabularHijriCalendar here. getHandler never consults
    // fallbackCodes, so the two agree only because both keys are listed: without the 1025 put,
    // getHandler(1025) would return a fresh TypedGregorianCalendar(1), not a handler of the kind
    // code 1 has.
    ViewerLayer.handlers.put(1025, new TabularHijriCalendar());
    ViewerLayer.handlers.put(1026, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1027, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1028, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1029, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1030, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1031, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1032, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1033, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1035, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1036, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1037, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1038, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1039, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1040, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1041, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1042, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1043, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1044, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1045, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1046, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1048, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1049, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1050, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1051, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1052, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1053, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1054, new ThaiBuddhistCalendar());
    ViewerLayer.handlers.put(1055, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1056, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1057, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1058, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1059, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1060, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1061, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1062, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1063, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1065, new TypedGregorianCalendar(12));
    ViewerLayer.handlers.put(1066, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1067, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1068, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1069, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1071, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1078, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1079, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1080, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1081, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1086, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1087, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1088, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1089, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1091, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1092, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1094, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1095, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1097, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1098, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1099, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1102, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1103, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1104, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1110, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1111, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1114, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1125, new TabularHijriCalendar());
    // Code 2049 falls back to 1, yet it is registered with TypedGregorianCalendar(1) rather than
    // code 1's TabularHijriCalendar. The same holds for 3073, 4097 and the other codes up to 16385
    // whose fallback is 1. Each code's handler is chosen per key, not taken from its fallback
    // target.
    ViewerLayer.handlers.put(2049, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2052, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2055, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2057, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2058, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2060, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2064, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2067, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2068, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2070, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2074, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2077, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2092, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2110, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2115, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3073, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3076, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3079, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3081, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3082, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3084, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3098, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(4097, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(4100, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(4103, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(4105, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(4106, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(4108, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(5121, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(5124, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(5127, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(5129, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(5130, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(5132, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(6145, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(6153, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(6154, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(6156, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(7169, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(7177, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(7178, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(8193, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(8201, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(8202, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(9217, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(9225, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(9226, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(10241, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(10249, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(10250, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(11265, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(11273, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(11274, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(12289, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(12297, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(12298, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(13313, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(13321, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(13322, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(14337, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(14346, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(15361, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(15370, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(16385, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(16394, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(17418, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(18442, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(19466, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(20490, new TypedGregorianCalendar(1));
    // 31748 and 31770 are fallback targets: 1028, 3076 and 5124 fall back to 31748, and 2074 and
    // 3098 fall back to 31770. All five of those codes, and both targets, use
    // TypedGregorianCalendar(1).
    ViewerLayer.handlers.put(31748, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(31770, new TypedGregorianCalendar(1));
    // From here on the keys are not in numeric order; HashMap lookups do not depend on insertion
    // order, so this ordering has no effect on getHandler. In fallbackCodes each of these codes
    // maps to 127, except 4122, which maps to 26, and none of them has an alternateCodes entry.
    ViewerLayer.handlers.put(6203, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(7194, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1077, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1076, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1122, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1074, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2107, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(7227, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(4122, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(9275, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3179, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(3131, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(8251, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1106, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(5146, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(8218, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1124, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(4155, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1146, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2141, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1153, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2155, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(2108, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(6170, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1148, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(5179, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1134, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1132, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1131, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1083, new TypedGregorianCalendar(1));
    ViewerLayer.handlers.put(1082, new TypedGregorianCalendar(1));
    // Codes that appear only in fallbackCodes, such as 1118, 2143 or 21514, are not registered
    // here, so getHandler returns a new TypedGregorianCalendar(1) for them on each call.
    ViewerLayer.handlers.put(1047, new TypedGregorianCalendar(1));
    // Chains are arrays, so their order is fixed as written. Code 1 starts with TabularHijriCalendar,
    // matching its entry in handlers.
    ViewerLayer.handlerChains.put(1, new CalendarBase[] { new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(1),
        new TypedGregorianCalendar(12) });
    // Every element is constructed inline, so a chain never shares an object with the handlers map
    // or with another code's chain. Code 2's single TypedGregorianCalendar(1) here is a different
    // instance from the one getHandler(2) returns, and changing one leaves the other untouched.
    ViewerLayer.handlerChains.put(2, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(3, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(4, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(5, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(6, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(7, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(8, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Chains made of exactly TypedGregorianCalendar(1) followed by TypedGregorianCalendar(2)
    // belong to 9, to 31748, and to every code that falls back to 9 and has a chain: 1033, 2057,
    // 3081, 4105 and so on up to 13321.
    ViewerLayer.handlerChains.put(9, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(10, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(11, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(12, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // ClipStep is stored in a CalendarBase array, so the type system requires it to be a
    // CalendarBase subtype. Codes 13 and 1037 (which falls back to 13) are the only codes whose
    // chain contains it, in both cases as the second of two elements.
    ViewerLayer.handlerChains.put(13, new CalendarBase[] { new TypedGregorianCalendar(1), new ClipStep() });
    ViewerLayer.handlerChains.put(14, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(15, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(16, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // JapaneseCalendar appears only in the chains for 17 and 1041, the code that falls back to 17.
    // In both it sits between TypedGregorianCalendar(1) and TypedGregorianCalendar(2).
    ViewerLayer.handlerChains.put(17, new CalendarBase[] { new TypedGregorianCalendar(1), new JapaneseCalendar(), new TypedGregorianCalendar(2) });
    // This has the same three-element shape as code 17's chain, but with a plain GregorianCalendar
    // in the middle. The chain for 1042, which falls back to 18, has the same kinds in the same
    // order, and no other chain uses GregorianCalendar.
    ViewerLayer.handlerChains.put(18, new CalendarBase[] { new TypedGregorianCalendar(1), new GregorianCalendar(), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(19, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(20, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(21, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(22, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(24, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(25, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(26, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(27, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(28, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(29, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(30, new CalendarBase[] { new ThaiBuddhistCalendar(), new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(31, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(32, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(33, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(34, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(35, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(36, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(37, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(38, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(39, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Five elements, with TabularHijriCalendar fourth and TypedGregorianCalendar(11) last. The
    // chain for 1065 has the same kinds in the same order, though it is built from separate
    // objects.
    ViewerLayer.handlerChains.put(41, new CalendarBase[] { new TypedGregorianCalendar(12), new TypedGregorianCalendar(2), new TypedGregorianCalendar(1), new TabularHijriCalendar(), new TypedGregorianCalendar(11) });
    ViewerLayer.handlerChains.put(42, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(43, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(44, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(45, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(47, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(54, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(55, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(56, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(57, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(62, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(63, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(64, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(65, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(67, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(68, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(70, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(71, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(73, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(74, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(75, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(78, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(79, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(80, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(86, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(87, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(90, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Codes 101 and 1125 share the two-element shape TabularHijriCalendar then
    // TypedGregorianCalendar(1); 1125 is the code that falls back to 101.
    ViewerLayer.handlerChains.put(101, new CalendarBase[] { new TabularHijriCalendar(), new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(127, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // This is code 1's six-element chain with a HijriCalendar inserted at index 1. After
    // TabularHijriCalendar and HijriCalendar come TypedGregorianCalendar with arguments 2, 9, 10,
    // 1 and 12, in the same order as code 1. Since 1025 falls back to 1, the two chains differ by
    // that one element.
    ViewerLayer.handlerChains.put(1025, new CalendarBase[] { new TabularHijriCalendar(), new HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10),
        new TypedGregorianCalendar(1), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(1026, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1027, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // This is the only chain holding a TaiwanCalendar. Code 1028 falls back to 31748, whose chain
    // stops after TypedGregorianCalendar(1) and TypedGregorianCalendar(2), so the third element
    // exists only under 1028.
    ViewerLayer.handlerChains.put(1028, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2), new TaiwanCalendar() });
    ViewerLayer.handlerChains.put(1029, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1030, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1031, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1032, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1033, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(1035, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1036, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Matches code 13's chain kind for kind, with ClipStep second; 1037 falls back to 13.
    ViewerLayer.handlerChains.put(1037, new CalendarBase[] { new TypedGregorianCalendar(1), new ClipStep() });
    ViewerLayer.handlerChains.put(1038, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1039, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1040, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Matches code 17's chain kind for kind, with JapaneseCalendar in the middle; 1041 falls back
    // to 17.
    ViewerLayer.handlerChains.put(1041, new CalendarBase[] { new TypedGregorianCalendar(1), new JapaneseCalendar(), new TypedGregorianCalendar(2) });
    // Matches code 18's chain kind for kind, with GregorianCalendar in the middle; 1042 falls back
    // to 18.
    ViewerLayer.handlerChains.put(1042, new CalendarBase[] { new TypedGregorianCalendar(1), new GregorianCalendar(), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(1043, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1044, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1045, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1046, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1048, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1049, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1050, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1051, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1052, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1053, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1054, new CalendarBase[] { new ThaiBuddhistCalendar(), new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1055, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // This chain ends with TabularHijriCalendar even though the single handler for 1056 is
    // TypedGregorianCalendar(1). Only the first element of a chain lines up with the handlers
    // entry.
    ViewerLayer.handlerChains.put(1056, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2), new TabularHijriCalendar() });
    ViewerLayer.handlerChains.put(1057, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1058, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1059, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1060, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1061, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1062, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1063, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Code 1065 repeats the five-element chain of 41, its fallback target. It starts with
    // TypedGregorianCalendar(12), which matches its handlers entry.
    ViewerLayer.handlerChains.put(1065, new CalendarBase[] { new TypedGregorianCalendar(12), new TypedGregorianCalendar(2), new TypedGregorianCalendar(1), new TabularHijriCalendar(), new TypedGregorianCalendar(11) });
    ViewerLayer.handlerChains.put(1066, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1067, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1068, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1069, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1071, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1078, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1079, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1080, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1081, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1086, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1087, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1088, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1089, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1091, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1092, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1094, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1095, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1097, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1098, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1099, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1102, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1103, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1104, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1110, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1111, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1114, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Same two-element shape as 101, the code that 1125 falls back to.
    ViewerLayer.handlerChains.put(1125, new CalendarBase[] { new TabularHijriCalendar(), new TypedGregorianCalendar(1) });
    // The codes that fall back to 1 (2049 through 16385) each have their own chain. They differ in
    // whether HijriCalendar or TabularHijriCalendar comes first and in the codes at the tail, so one
    // chain cannot stand in for another.
    ViewerLayer.handlerChains.put(2049, new CalendarBase[] { new TypedGregorianCalendar(1), new HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(11), new TypedGregorianCalendar(12) });
    // Code 2052 falls back to 4. It and 4 each carry a single TypedGregorianCalendar(1), as does
    // 4100, the other code that falls back to 4.
    ViewerLayer.handlerChains.put(2052, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2055, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2057, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(2058, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2060, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2064, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2067, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2068, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2070, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2074, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2077, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2092, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2110, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2115, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Same kinds in the same order as the chains for 9217, 14337, 15361 and 16385: HijriCalendar
    // before TabularHijriCalendar, and TypedGregorianCalendar(10) before (12). It differs from the
    // 2049 chain only by having 10 where 2049 has 11.
    ViewerLayer.handlerChains.put(3073, new CalendarBase[] { new TypedGregorianCalendar(1), new HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(3076, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(3079, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(3081, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(3082, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(3084, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(3098, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Here TabularHijriCalendar comes before HijriCalendar, the reverse of the 3073 chain. 8193
    // and 13313 use exactly this sequence of kinds. 5121, 6145 and 7169 share its first six
    // elements but end with TypedGregorianCalendar(11) instead of (12).
    ViewerLayer.handlerChains.put(4097, new CalendarBase[] { new TypedGregorianCalendar(1), new TabularHijriCalendar(), new HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(4100, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(4103, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(4105, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(4106, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(4108, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(5121, new CalendarBase[] { new TypedGregorianCalendar(1), new TabularHijriCalendar(), new HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(11) });
    ViewerLayer.handlerChains.put(5124, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(5127, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(5129, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(5130, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(5132, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Same kinds and order as the 5121 and 7169 chains, ending with TypedGregorianCalendar(10) and
    // (11).
    ViewerLayer.handlerChains.put(6145, new CalendarBase[] { new TypedGregorianCalendar(1), new TabularHijriCalendar(), new HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(11) });
    ViewerLayer.handlerChains.put(6153, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(6154, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(6156, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(7169, new CalendarBase[] { new TypedGregorianCalendar(1), new TabularHijriCalendar(), new HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(11) });
    ViewerLayer.handlerChains.put(7177, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(7178, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(8193, new CalendarBase[] { new TypedGregorianCalendar(1), new TabularHijriCalendar(), new HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(8201, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(8202, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(9217, new CalendarBase[] { new TypedGregorianCalendar(1), new HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(9225, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(9226, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Same kinds and order as the chains for 2049, 11265 and 12289, with
    // TypedGregorianCalendar(11) and (12) at the tail.
    ViewerLayer.handlerChains.put(10241, new CalendarBase[] { new TypedGregorianCalendar(1), new HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(11), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(10249, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(10250, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(11265, new CalendarBase[] { new TypedGregorianCalendar(1), new HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(11), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(11273, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(11274, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(12289, new CalendarBase[] { new TypedGregorianCalendar(1), new HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(11), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(12297, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(12298, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(13313, new CalendarBase[] { new TypedGregorianCalendar(1), new TabularHijriCalendar(), new HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(13321, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(13322, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(14337, new CalendarBase[] { new TypedGregorianCalendar(1), new HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(12) });
    // Code 14346, like every later code up to 20490 that falls back to 10, has the same single
    // TypedGregorianCalendar(1) chain as 10 itself.
    ViewerLayer.handlerChains.put(14346, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(15361, new CalendarBase[] { new TypedGregorianCalendar(1), new HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(15370, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // This is the last of the codes that fall back to 1. Every one of them from 2049 to 16385 has
    // a seven-element chain that begins with TypedGregorianCalendar(1), whereas code 1's own chain
    // begins with TabularHijriCalendar.
    ViewerLayer.handlerChains.put(16385, new CalendarBase[] { new TypedGregorianCalendar(1), new HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9),
        new TypedGregorianCalendar(10), new TypedGregorianCalendar(12) });
    ViewerLayer.handlerChains.put(16394, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(17418, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(18442, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(19466, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(20490, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Code 31748 is its own fallback target and also the target for 1028, 3076 and 5124. Its chain
    // has the two-element TypedGregorianCalendar(1), (2) shape, while the chains of 3076 and 5124
    // hold only TypedGregorianCalendar(1).
    ViewerLayer.handlerChains.put(31748, new CalendarBase[] { new TypedGregorianCalendar(1), new TypedGregorianCalendar(2) });
    ViewerLayer.handlerChains.put(31770, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // This trailing group repeats the out-of-order keys registered last in handlers, one
    // single-element chain each, so both maps end up with entries for these codes.
    ViewerLayer.handlerChains.put(6203, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(7194, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1077, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1076, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1122, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1074, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2107, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(7227, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(4122, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(9275, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(3179, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(3131, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(8251, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1106, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(5146, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(8218, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1124, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(4155, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1146, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2141, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1153, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2155, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(2108, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(6170, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1148, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(5179, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1134, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1132, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1131, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1083, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1082, new CalendarBase[] { new TypedGregorianCalendar(1) });
    ViewerLayer.handlerChains.put(1047, new CalendarBase[] { new TypedGregorianCalendar(1) });
    // Code 4 maps to itself; every other key from 1 to 101, and 127, maps to 127.
    ViewerLayer.fallbackCodes.put(1, 127);
    ViewerLayer.fallbackCodes.put(2, 127);
    ViewerLayer.fallbackCodes.put(3, 127);
    // Code 4 is the only small key not sent to 127. 2052 and 4100 fall back to it, and
    // alternateCodes sends 4 to 2052.
    ViewerLayer.fallbackCodes.put(4, 4);
    ViewerLayer.fallbackCodes.put(5, 127);
    ViewerLayer.fallbackCodes.put(6, 127);
    ViewerLayer.fallbackCodes.put(7, 127);
    ViewerLayer.fallbackCodes.put(8, 127);
    ViewerLayer.fallbackCodes.put(9, 127);
    ViewerLayer.fallbackCodes.put(10, 127);
    ViewerLayer.fallbackCodes.put(11, 127);
    ViewerLayer.fallbackCodes.put(12, 127);
    ViewerLayer.fallbackCodes.put(13, 127);
    ViewerLayer.fallbackCodes.put(14, 127);
    ViewerLayer.fallbackCodes.put(15, 127);
    ViewerLayer.fallbackCodes.put(16, 127);
    ViewerLayer.fallbackCodes.put(17, 127);
    ViewerLayer.fallbackCodes.put(18, 127);
    ViewerLayer.fallbackCodes.put(19, 127);
    ViewerLayer.fallbackCodes.put(20, 127);
    ViewerLayer.fallbackCodes.put(21, 127);
    ViewerLayer.fallbackCodes.put(22, 127);
    ViewerLayer.fallbackCodes.put(24, 127);
    ViewerLayer.fallbackCodes.put(25, 127);
    ViewerLayer.fallbackCodes.put(26, 127);
    ViewerLayer.fallbackCodes.put(27, 127);
    ViewerLayer.fallbackCodes.put(28, 127);
    ViewerLayer.fallbackCodes.put(29, 127);
    ViewerLayer.fallbackCodes.put(30, 127);
    ViewerLayer.fallbackCodes.put(31, 127);
    ViewerLayer.fallbackCodes.put(32, 127);
    ViewerLayer.fallbackCodes.put(33, 127);
    ViewerLayer.fallbackCodes.put(34, 127);
    ViewerLayer.fallbackCodes.put(35, 127);
    ViewerLayer.fallbackCodes.put(36, 127);
    ViewerLayer.fallbackCodes.put(37, 127);
    ViewerLayer.fallbackCodes.put(38, 127);
    ViewerLayer.fallbackCodes.put(39, 127);
    ViewerLayer.fallbackCodes.put(41, 127);
    ViewerLayer.fallbackCodes.put(42, 127);
    ViewerLayer.fallbackCodes.put(43, 127);
    ViewerLayer.fallbackCodes.put(44, 127);
    ViewerLayer.fallbackCodes.put(45, 127);
    ViewerLayer.fallbackCodes.put(47, 127);
    ViewerLayer.fallbackCodes.put(54, 127);
    ViewerLayer.fallbackCodes.put(55, 127);
    ViewerLayer.fallbackCodes.put(56, 127);
    ViewerLayer.fallbackCodes.put(57, 127);
    ViewerLayer.fallbackCodes.put(62, 127);
    ViewerLayer.fallbackCodes.put(63, 127);
    ViewerLayer.fallbackCodes.put(64, 127);
    ViewerLayer.fallbackCodes.put(65, 127);
    ViewerLayer.fallbackCodes.put(67, 127);
    ViewerLayer.fallbackCodes.put(68, 127);
    ViewerLayer.fallbackCodes.put(70, 127);
    ViewerLayer.fallbackCodes.put(71, 127);
    ViewerLayer.fallbackCodes.put(73, 127);
    ViewerLayer.fallbackCodes.put(74, 127);
    ViewerLayer.fallbackCodes.put(75, 127);
    ViewerLayer.fallbackCodes.put(78, 127);
    ViewerLayer.fallbackCodes.put(79, 127);
    ViewerLayer.fallbackCodes.put(80, 127);
    ViewerLayer.fallbackCodes.put(86, 127);
    ViewerLayer.fallbackCodes.put(87, 127);
    ViewerLayer.fallbackCodes.put(90, 127);
    ViewerLayer.fallbackCodes.put(101, 127);
    // Code 127 maps to itself, so once a walk reaches 127, further lookups keep returning 127. It
    // has a handler and a one-element chain but no alternateCodes entry.
    ViewerLayer.fallbackCodes.put(127, 127);
    // From here to 1125, each key maps to itself minus 1024: 1025 to 1, 1065 to 41, 1125 to 101.
    // The one exception is 1028, which maps to 31748 instead of 4.
    ViewerLayer.fallbackCodes.put(1025, 1);
    ViewerLayer.fallbackCodes.put(1026, 2);
    ViewerLayer.fallbackCodes.put(1027, 3);
    ViewerLayer.fallbackCodes.put(1028, 31748);
    ViewerLayer.fallbackCodes.put(1029, 5);
    ViewerLayer.fallbackCodes.put(1030, 6);
    ViewerLayer.fallbackCodes.put(1031, 7);
    ViewerLayer.fallbackCodes.put(1032, 8);
    ViewerLayer.fallbackCodes.put(1033, 9);
    ViewerLayer.fallbackCodes.put(1035, 11);
    ViewerLayer.fallbackCodes.put(1036, 12);
    ViewerLayer.fallbackCodes.put(1037, 13);
    ViewerLayer.fallbackCodes.put(1038, 14);
    ViewerLayer.fallbackCodes.put(1039, 15);
    ViewerLayer.fallbackCodes.put(1040, 16);
    ViewerLayer.fallbackCodes.put(1041, 17);
    ViewerLayer.fallbackCodes.put(1042, 18);
    ViewerLayer.fallbackCodes.put(1043, 19);
    ViewerLayer.fallbackCodes.put(1044, 20);
    ViewerLayer.fallbackCodes.put(1045, 21);
    ViewerLayer.fallbackCodes.put(1046, 22);
    ViewerLayer.fallbackCodes.put(1048, 24);
    ViewerLayer.fallbackCodes.put(1049, 25);
    ViewerLayer.fallbackCodes.put(1050, 26);
    ViewerLayer.fallbackCodes.put(1051, 27);
    ViewerLayer.fallbackCodes.put(1052, 28);
    ViewerLayer.fallbackCodes.put(1053, 29);
    ViewerLayer.fallbackCodes.put(1054, 30);
    ViewerLayer.fallbackCodes.put(1055, 31);
    ViewerLayer.fallbackCodes.put(1056, 32);
    ViewerLayer.fallbackCodes.put(1057, 33);
    ViewerLayer.fallbackCodes.put(1058, 34);
    ViewerLayer.fallbackCodes.put(1059, 35);
    ViewerLayer.fallbackCodes.put(1060, 36);
    ViewerLayer.fallbackCodes.put(1061, 37);
    ViewerLayer.fallbackCodes.put(1062, 38);
    ViewerLayer.fallbackCodes.put(1063, 39);
    ViewerLayer.fallbackCodes.put(1065, 41);
    ViewerLayer.fallbackCodes.put(1066, 42);
    ViewerLayer.fallbackCodes.put(1067, 43);
    ViewerLayer.fallbackCodes.put(1068, 44);
    ViewerLayer.fallbackCodes.put(1069, 45);
    ViewerLayer.fallbackCodes.put(1071, 47);
    ViewerLayer.fallbackCodes.put(1078, 54);
    ViewerLayer.fallbackCodes.put(1079, 55);
    ViewerLayer.fallbackCodes.put(1080, 56);
    ViewerLayer.fallbackCodes.put(1081, 57);
    ViewerLayer.fallbackCodes.put(1086, 62);
    ViewerLayer.fallbackCodes.put(1087, 63);
    ViewerLayer.fallbackCodes.put(1088, 64);
    ViewerLayer.fallbackCodes.put(1089, 65);
    ViewerLayer.fallbackCodes.put(1091, 67);
    ViewerLayer.fallbackCodes.put(1092, 68);
    ViewerLayer.fallbackCodes.put(1094, 70);
    ViewerLayer.fallbackCodes.put(1095, 71);
    ViewerLayer.fallbackCodes.put(1097, 73);
    ViewerLayer.fallbackCodes.put(1098, 74);
    ViewerLayer.fallbackCodes.put(1099, 75);
    ViewerLayer.fallbackCodes.put(1102, 78);
    ViewerLayer.fallbackCodes.put(1103, 79);
    ViewerLayer.fallbackCodes.put(1104, 80);
    ViewerLayer.fallbackCodes.put(1110, 86);
    ViewerLayer.fallbackCodes.put(1111, 87);
    ViewerLayer.fallbackCodes.put(1114, 90);
    ViewerLayer.fallbackCodes.put(1125, 101);
    // For 2049 through 2115 the value is the key minus 2048, so 2052 goes to 4 and 2092 to 44. The
    // exception is 2074, which maps to 31770 instead of 26.
    ViewerLayer.fallbackCodes.put(2049, 1);
    ViewerLayer.fallbackCodes.put(2052, 4);
    ViewerLayer.fallbackCodes.put(2055, 7);
    ViewerLayer.fallbackCodes.put(2057, 9);
    ViewerLayer.fallbackCodes.put(2058, 10);
    ViewerLayer.fallbackCodes.put(2060, 12);
    ViewerLayer.fallbackCodes.put(2064, 16);
    ViewerLayer.fallbackCodes.put(2067, 19);
    ViewerLayer.fallbackCodes.put(2068, 20);
    ViewerLayer.fallbackCodes.put(2070, 22);
    ViewerLayer.fallbackCodes.put(2074, 31770);
    ViewerLayer.fallbackCodes.put(2077, 29);
    ViewerLayer.fallbackCodes.put(2092, 44);
    ViewerLayer.fallbackCodes.put(2110, 62);
    ViewerLayer.fallbackCodes.put(2115, 67);
    // From 3073 upward, most values equal the key modulo 1024: 3079 gives 7, 4106 gives 10, 16394
    // gives 10. The exceptions send a key to 31748 (3076 and 5124) or to 31770 (3098) instead.
    ViewerLayer.fallbackCodes.put(3073, 1);
    ViewerLayer.fallbackCodes.put(3076, 31748);
    ViewerLayer.fallbackCodes.put(3079, 7);
    ViewerLayer.fallbackCodes.put(3081, 9);
    ViewerLayer.fallbackCodes.put(3082, 10);
    ViewerLayer.fallbackCodes.put(3084, 12);
    ViewerLayer.fallbackCodes.put(3098, 31770);
    ViewerLayer.fallbackCodes.put(4097, 1);
    ViewerLayer.fallbackCodes.put(4100, 4);
    ViewerLayer.fallbackCodes.put(4103, 7);
    ViewerLayer.fallbackCodes.put(4105, 9);
    ViewerLayer.fallbackCodes.put(4106, 10);
    ViewerLayer.fallbackCodes.put(4108, 12);
    ViewerLayer.fallbackCodes.put(5121, 1);
    ViewerLayer.fallbackCodes.put(5124, 31748);
    ViewerLayer.fallbackCodes.put(5127, 7);
    ViewerLayer.fallbackCodes.put(5129, 9);
    ViewerLayer.fallbackCodes.put(5130, 10);
    ViewerLayer.fallbackCodes.put(5132, 12);
    ViewerLayer.fallbackCodes.put(6145, 1);
    ViewerLayer.fallbackCodes.put(6153, 9);
    ViewerLayer.fallbackCodes.put(6154, 10);
    ViewerLayer.fallbackCodes.put(6156, 12);
    ViewerLayer.fallbackCodes.put(7169, 1);
    ViewerLayer.fallbackCodes.put(7177, 9);
    ViewerLayer.fallbackCodes.put(7178, 10);
    ViewerLayer.fallbackCodes.put(8193, 1);
    ViewerLayer.fallbackCodes.put(8201, 9);
    ViewerLayer.fallbackCodes.put(8202, 10);
    ViewerLayer.fallbackCodes.put(9217, 1);
    ViewerLayer.fallbackCodes.put(9225, 9);
    ViewerLayer.fallbackCodes.put(9226, 10);
    ViewerLayer.fallbackCodes.put(10241, 1);
    ViewerLayer.fallbackCodes.put(10249, 9);
    ViewerLayer.fallbackCodes.put(10250, 10);
    ViewerLayer.fallbackCodes.put(11265, 1);
    ViewerLayer.fallbackCodes.put(11273, 9);
    ViewerLayer.fallbackCodes.put(11274, 10);
    ViewerLayer.fallbackCodes.put(12289, 1);
    ViewerLayer.fallbackCodes.put(12297, 9);
    ViewerLayer.fallbackCodes.put(12298, 10);
    ViewerLayer.fallbackCodes.put(13313, 1);
    ViewerLayer.fallbackCodes.put(13321, 9);
    ViewerLayer.fallbackCodes.put(13322, 10);
    ViewerLayer.fallbackCodes.put(14337, 1);
    ViewerLayer.fallbackCodes.put(14346, 10);
    ViewerLayer.fallbackCodes.put(15361, 1);
    ViewerLayer.fallbackCodes.put(15370, 10);
    ViewerLayer.fallbackCodes.put(16385, 1);
    ViewerLayer.fallbackCodes.put(16394, 10);
    ViewerLayer.fallbackCodes.put(17418, 10);
    ViewerLayer.fallbackCodes.put(18442, 10);
    ViewerLayer.fallbackCodes.put(19466, 10);
    ViewerLayer.fallbackCodes.put(20490, 10);
    // Code 31748 maps to itself; it is the third fixed point after 4 and 127.
    ViewerLayer.fallbackCodes.put(31748, 31748);
    // Unlike 31748, code 31770 is not a fixed point. It sends onward to 127, so a walk from 2074
    // takes two steps: first to 31770, then to 127.
    ViewerLayer.fallbackCodes.put(31770, 127);
    // From here the keys are unordered and mostly go straight to 127, whether or not the code is
    // registered in handlers: 1118 and 2143 are not registered, while 2141 and 6203 are. The
    // exceptions are 16393, 17417 and 18441, which go to 9; 4122, which goes to 26; and 21514,
    // which goes to 10. Each of these values equals its key modulo 1024.
    ViewerLayer.fallbackCodes.put(1118, 127);
    ViewerLayer.fallbackCodes.put(2143, 127);
    ViewerLayer.fallbackCodes.put(2141, 127);
    ViewerLayer.fallbackCodes.put(6203, 127);
    ViewerLayer.fallbackCodes.put(2128, 127);
    ViewerLayer.fallbackCodes.put(1169, 127);
    ViewerLayer.fallbackCodes.put(17417, 9);
    ViewerLayer.fallbackCodes.put(1164, 127);
    ViewerLayer.fallbackCodes.put(2117, 127);
    ViewerLayer.fallbackCodes.put(1160, 127);
    ViewerLayer.fallbackCodes.put(1159, 127);
    ViewerLayer.fallbackCodes.put(1158, 127);
    ViewerLayer.fallbackCodes.put(1157, 127);
    ViewerLayer.fallbackCodes.put(1156, 127);
    ViewerLayer.fallbackCodes.put(1155, 127);
    ViewerLayer.fallbackCodes.put(1154, 127);
    ViewerLayer.fallbackCodes.put(1153, 127);
    ViewerLayer.fallbackCodes.put(2108, 127);
    ViewerLayer.fallbackCodes.put(2107, 127);
    ViewerLayer.fallbackCodes.put(1150, 127);
    ViewerLayer.fallbackCodes.put(9275, 127);
    ViewerLayer.fallbackCodes.put(1148, 127);
    ViewerLayer.fallbackCodes.put(1146, 127);
    ViewerLayer.fallbackCodes.put(1144, 127);
    ViewerLayer.fallbackCodes.put(2094, 127);
    ViewerLayer.fallbackCodes.put(1136, 127);
    ViewerLayer.fallbackCodes.put(1135, 127);
    ViewerLayer.fallbackCodes.put(1134, 127);
    ViewerLayer.fallbackCodes.put(1133, 127);
    ViewerLayer.fallbackCodes.put(1132, 127);
    ViewerLayer.fallbackCodes.put(1131, 127);
    ViewerLayer.fallbackCodes.put(1130, 127);
    ViewerLayer.fallbackCodes.put(1128, 127);
    ViewerLayer.fallbackCodes.put(1124, 127);
    ViewerLayer.fallbackCodes.put(1123, 127);
    ViewerLayer.fallbackCodes.put(1122, 127);
    ViewerLayer.fallbackCodes.put(1121, 127);
    ViewerLayer.fallbackCodes.put(1083, 127);
    ViewerLayer.fallbackCodes.put(1117, 127);
    ViewerLayer.fallbackCodes.put(9242, 127);
    ViewerLayer.fallbackCodes.put(1115, 127);
    ViewerLayer.fallbackCodes.put(10266, 127);
    ViewerLayer.fallbackCodes.put(1108, 127);
    ViewerLayer.fallbackCodes.put(1107, 127);
    ViewerLayer.fallbackCodes.put(1106, 127);
    ViewerLayer.fallbackCodes.put(1105, 127);
    ViewerLayer.fallbackCodes.put(8251, 127);
    ViewerLayer.fallbackCodes.put(1101, 127);
    ViewerLayer.fallbackCodes.put(1100, 127);
    ViewerLayer.fallbackCodes.put(16393, 9);
    ViewerLayer.fallbackCodes.put(1096, 127);
    ViewerLayer.fallbackCodes.put(1093, 127);
    ViewerLayer.fallbackCodes.put(1090, 127);
    ViewerLayer.fallbackCodes.put(5146, 127);
    ViewerLayer.fallbackCodes.put(1082, 127);
    ViewerLayer.fallbackCodes.put(12314, 127);
    ViewerLayer.fallbackCodes.put(3131, 127);
    ViewerLayer.fallbackCodes.put(1077, 127);
    ViewerLayer.fallbackCodes.put(1076, 127);
    ViewerLayer.fallbackCodes.put(1074, 127);
    ViewerLayer.fallbackCodes.put(1070, 127);
    ViewerLayer.fallbackCodes.put(8218, 127);
    ViewerLayer.fallbackCodes.put(1064, 127);
    ViewerLayer.fallbackCodes.put(6170, 127);
    ViewerLayer.fallbackCodes.put(4155, 127);
    ViewerLayer.fallbackCodes.put(1047, 127);
    ViewerLayer.fallbackCodes.put(5179, 127);
    ViewerLayer.fallbackCodes.put(2155, 127);
    ViewerLayer.fallbackCodes.put(3179, 127);
    // Code 4122 is the only key in this trailing group that has a handlers entry and does not map
    // to 127. Its target 26 then leads on to 127.
    ViewerLayer.fallbackCodes.put(4122, 26);
    ViewerLayer.fallbackCodes.put(11290, 127);
    ViewerLayer.fallbackCodes.put(7227, 127);
    ViewerLayer.fallbackCodes.put(18441, 9);
    ViewerLayer.fallbackCodes.put(1152, 127);
    ViewerLayer.fallbackCodes.put(7194, 127);
    // 21514 is the last key added here and has no handlers or handlerChains entry, so
    // getHandler(21514) yields a fresh TypedGregorianCalendar(1).
    ViewerLayer.fallbackCodes.put(21514, 10);
    // The keys here are 1 to 101 plus 31748 and 31770, and every one of them is also a key of
    // fallbackCodes. Code 127 and the codes above 1024 have no entry, so HashMap.get returns null
    // for them.
    ViewerLayer.alternateCodes.put(1, 1025);
    ViewerLayer.alternateCodes.put(2, 1026);
    ViewerLayer.alternateCodes.put(3, 1027);
    // Code 4 goes to 2052 rather than to 4 + 1024 = 1028. fallbackCodes sends 1028 to 31748, not
    // to 4, so 1028 would not reverse 4, while 2052 does.
    ViewerLayer.alternateCodes.put(4, 2052);
    ViewerLayer.alternateCodes.put(5, 1029);
    ViewerLayer.alternateCodes.put(6, 1030);
    ViewerLayer.alternateCodes.put(7, 1031);
    ViewerLayer.alternateCodes.put(8, 1032);
    ViewerLayer.alternateCodes.put(9, 1033);
    // Code 10 goes to 3082 rather than 1034, which is absent from every map in this class;
    // fallbackCodes sends 3082 back to 10.
    ViewerLayer.alternateCodes.put(10, 3082);
    ViewerLayer.alternateCodes.put(11, 1035);
    ViewerLayer.alternateCodes.put(12, 1036);
    ViewerLayer.alternateCodes.put(13, 1037);
    ViewerLayer.alternateCodes.put(14, 1038);
    ViewerLayer.alternateCodes.put(15, 1039);
    ViewerLayer.alternateCodes.put(16, 1040);
    ViewerLayer.alternateCodes.put(17, 1041);
    ViewerLayer.alternateCodes.put(18, 1042);
    ViewerLayer.alternateCodes.put(19, 1043);
    ViewerLayer.alternateCodes.put(20, 1044);
    ViewerLayer.alternateCodes.put(21, 1045);
    ViewerLayer.alternateCodes.put(22, 1046);
    ViewerLayer.alternateCodes.put(24, 1048);
    ViewerLayer.alternateCodes.put(25, 1049);
    ViewerLayer.alternateCodes.put(26, 1050);
    ViewerLayer.alternateCodes.put(27, 1051);
    ViewerLayer.alternateCodes.put(28, 1052);
    ViewerLayer.alternateCodes.put(29, 1053);
    ViewerLayer.alternateCodes.put(30, 1054);
    ViewerLayer.alternateCodes.put(31, 1055);
    ViewerLayer.alternateCodes.put(32, 1056);
    ViewerLayer.alternateCodes.put(33, 1057);
    ViewerLayer.alternateCodes.put(34, 1058);
    ViewerLayer.alternateCodes.put(35, 1059);
    ViewerLayer.alternateCodes.put(36, 1060);
    ViewerLayer.alternateCodes.put(37, 1061);
    ViewerLayer.alternateCodes.put(38, 1062);
    ViewerLayer.alternateCodes.put(39, 1063);
    ViewerLayer.alternateCodes.put(41, 1065);
    ViewerLayer.alternateCodes.put(42, 1066);
    ViewerLayer.alternateCodes.put(43, 1067);
    ViewerLayer.alternateCodes.put(44, 1068);
    ViewerLayer.alternateCodes.put(45, 1069);
    ViewerLayer.alternateCodes.put(47, 1071);
    ViewerLayer.alternateCodes.put(54, 1078);
    ViewerLayer.alternateCodes.put(55, 1079);
    ViewerLayer.alternateCodes.put(56, 1080);
    ViewerLayer.alternateCodes.put(57, 1081);
    ViewerLayer.alternateCodes.put(62, 1086);
    ViewerLayer.alternateCodes.put(63, 1087);
    ViewerLayer.alternateCodes.put(64, 1088);
    ViewerLayer.alternateCodes.put(65, 1089);
    ViewerLayer.alternateCodes.put(67, 1091);
    ViewerLayer.alternateCodes.put(68, 1092);
    ViewerLayer.alternateCodes.put(70, 1094);
    ViewerLayer.alternateCodes.put(71, 1095);
    ViewerLayer.alternateCodes.put(73, 1097);
    ViewerLayer.alternateCodes.put(74, 1098);
    ViewerLayer.alternateCodes.put(75, 1099);
    ViewerLayer.alternateCodes.put(78, 1102);
    ViewerLayer.alternateCodes.put(79, 1103);
    ViewerLayer.alternateCodes.put(80, 1104);
    ViewerLayer.alternateCodes.put(86, 1110);
    ViewerLayer.alternateCodes.put(87, 1111);
    ViewerLayer.alternateCodes.put(90, 1114);
    ViewerLayer.alternateCodes.put(101, 1125);
    // 31748 goes to 3076 and 31770 goes to 2074; fallbackCodes maps each of those values back to
    // the key on its left. The other codes that fall back to these two, namely 1028, 5124 and
    // 3098, cannot be reached from this map.
    ViewerLayer.alternateCodes.put(31748, 3076);
    // This is the last put. Other threads calling getHandler, getEntry or loadEntry wait for class
    // initialization to finish, so they run only after every put above has completed.
    ViewerLayer.alternateCodes.put(31770, 2074);
  }

  /**
   * Returns the shared handlers instance for a registered code and a new TypedGregorianCalendar(1)
   * otherwise; it never consults fallbackCodes or handlerChains. getHandler(30) returns the same
   * ThaiBuddhistCalendar object every time, getHandler(1054) a different ThaiBuddhistCalendar
   * object, and getHandler(23) a new object per call. Callers that compare handlers by identity or
   * keep state in them see sharing only for registered codes.
   */
  public static CalendarBase getHandler(final int id) {
    if (ViewerLayer.handlers.containsKey(id)) {
      return ViewerLayer.handlers.get(id);
    }
    // This object is built per call and never stored in handlers, so an unknown code does not
    // become registered, and each later call for it gets yet another fresh object.
    return new TypedGregorianCalendar(1);
  }

  /**
   * Opens the archive and walks its entries in order. For the first entry whose name equals the
   * code followed by ".xml", it copies the stored bytes into memory and inflates them; if no entry
   * matches, it returns null. The stream from ResourceLoader is disposed in the finally on every
   * path, including the null return and the exceptions for a bad header or a short payload. Each
   * call rereads the archive from the start, and nothing in this method caches the result.
   */
  public static CacheEntry loadEntry(final int id) {
    // archive layout: "PAK" header, 8-byte value, entry count, then per entry
    // name length, name, data length and deflated data
    final ByteStream stream = ResourceLoader.load("System.Globalization", "patterns.dat");
    try {
    // This is the target entry name: id 1033 gives "1033.xml", and a negative id such as -5 gives
    // "-5.xml". The name check compares it with each decoded entry name through equalsNullSafe.
    final String fileName = "" + id + ".xml";
    final byte[] header = new byte[3];
    stream.read(header, 0, header.length);
    // The first three bytes are decoded as ASCII and must spell PAK. Anything else ends the call
    // with IllegalArgumentException("unknown format") before any entry is read, and the finally
    // still disposes the stream.
    if (!StringUtils.equalsNullSafe("PAK", CodePageEncoding.getAscii().decodeToString(header))) {
      throw new IllegalArgumentException("unknown format");
    }
    // These eight bytes must be consumed so that the entry count that follows is read from the
    // right offset.
    final byte[] longBytes = new byte[8];
    stream.read(longBytes, 0, longBytes.length);
    ValueConverter.readLongAt(longBytes, 0);
    final byte[] countBytes = new byte[4];
    stream.read(countBytes, 0, countBytes.length);
    // The entry count bounds the loop. With a count of 0 or a negative count the loop does not
    // run, resourceHolder stays null, and the method returns null.
    final int entryCount = ValueConverter.readIntAt(countBytes, 0);
    ResourceHolder resourceHolder = null;
    // Entries are visited strictly in file order, each one parsed from its length-prefixed header.
    // For a non-matching entry only the header is read and the payload is skipped. If two entries
    // share the target name, the first one wins, because a match breaks out of the loop.
    for (int i = 0; i < entryCount; ++i) {
      final byte[] nameLengthBytes = new byte[4];
      stream.read(nameLengthBytes, 0, nameLengthBytes.length);
      final int nameLength = ValueConverter.readIntAt(nameLengthBytes, 0);
      // nameLength comes straight from the archive. A negative value makes this allocation throw
      // NegativeArraySizeException, which nothing inside loadEntry catches, so it leaves through
      // the finally.
      final byte[] nameBytes = new byte[nameLength];
      stream.read(nameBytes, 0, nameBytes.length);
      // Entry names are decoded as UTF-8, while the header was decoded as ASCII. A target name
      // such as "1033.xml" is made only of digits, an optional minus sign and ".xml", so it reads
      // the same under both decodings.
      final String entryName = CodePageEncoding.getUtf8().decodeToString(nameBytes);
      final byte[] dataLengthBytes = new byte[4];
      stream.read(dataLengthBytes, 0, dataLengthBytes.length);
      final int dataLength = ValueConverter.readIntAt(dataLengthBytes, 0);
      // Only the matching entry's payload is read into memory. Each other entry costs a 4-byte
      // read, a name read and a 4-byte length read, followed by the seek at the bottom of the
      // loop.
      if (StringUtils.equalsNullSafe(fileName, entryName)) {
        final MemoryStream memoryStream = new MemoryStream(dataLength);
        // buffer holds dataLength bytes, and len counts the bytes still owed. Each read fills
        // buffer from offset 0, and the bytes are written out before the next read overwrites
        // them, so reusing the start of the buffer loses nothing.
        byte[] buffer = new byte[dataLength];
        int len = buffer.length;
        // The labeled block separates the two ways out of the loop. Reaching len 0 leaves through
        // break readAll and skips the length check; a read returning 0 or less leaves through the
        // plain break and lands on the check. With dataLength 100, reads of 60 and 40 bring len to
        // 40, then 0, and the copy finishes normally; reads of 60 and then -1 leave len at 40 and
        // throw.
        readAll: {
          while (true) {
            final int read = stream.read(buffer, 0, len);
            if (read <= 0) {
              break;
            }
            memoryStream.write(buffer, 0, read);
            len = len - read;
            if (len <= 0) {
              break readAll;
            }
          }
          // With dataLength 0, len starts at 0. If the first zero-length read returns 0 or less,
          // the loop breaks and len > 0 is false, so an empty payload passes on to inflation
          // without an exception.
          if (len > 0) {
            throw new IllegalArgumentException("input stream length less then Count");
          }
        }
        // The copy left the position at the end of the written data. Rewinding to 0 lets the
        // inflater read the compressed bytes from their start instead of finding nothing left to
        // read.
        memoryStream.setPosition(0L);
        // memoryStream2 receives the inflated bytes. dataLength is the compressed size, passed
        // here only as the initial size.
        final MemoryStream memoryStream2 = new MemoryStream(dataLength);
        try {
          // Because the try blocks are nested, the inflater is disposed first and the compressed
          // memoryStream second, both on success and on any exception thrown while inflating.
          final InflaterStream inflaterStream = new InflaterStream(memoryStream, 1, true);
          try {
            // Inflated data is drained in chunks of up to 65,536 bytes until read returns 0 or
            // less. For example, 150,000 inflated bytes arrive as 65,536, 65,536 and 18,928,
            // followed by a read that ends the loop. A new buffer of that size replaces the one
            // sized for the compressed payload.
            buffer = new byte[65536];
            int inflated;
            do {
              inflated = inflaterStream.read(buffer, 0, buffer.length);
              if (inflated > 0) {
                memoryStream2.write(buffer, 0, inflated);
              }
            } while (inflated > 0);
          } finally {
            inflaterStream.dispose(true);
          }
        } finally {
          memoryStream.dispose(true);
        }
        // The stream is rewound so that whatever reads from the holder's data starts at the first
        // inflated byte rather than at the end, where the last write left the position.
        memoryStream2.setPosition(0L);
        // The holder keeps both the matched name and the inflated stream. memoryStream2 is not
        // disposed here, because it lives on as holder.data.
        resourceHolder = new ResourceHolder(entryName, memoryStream2);
        // This ends the scan at the first match: the seek below is skipped, later entries are
        // never read, and the stream is disposed in the finally without reading further.
        break;
      }
      // For a non-matching entry, this moves past dataLength bytes of payload so that the next
      // iteration's 4-byte read lands on the following entry's name length. Without it, the loop
      // would parse compressed data as a header.
      stream.seek(dataLength, 1);
    }
    final ResourceHolder holder = resourceHolder;
    // When no entry is named fileName, including the case of an archive with zero entries,
    // loadEntry returns null. getEntry reacts to that return by throwing FileNotFoundException.
    if (holder == null) {
      return null;
    }
    try {
      RuntimeContext.getInstance().initialize();
      final ByteStream data = holder.data;
      if (data != null) {
        new SourceInputStream(data);
        throw null;
      }
      throw null;
    }
    catch (Exception cause) {
      // Anything thrown after a match is wrapped in a RuntimeException with the original as its
      // cause, so callers see an unchecked exception whatever the underlying type.
      throw new RuntimeException(cause);
    }
    } finally {
      // Runs on every exit from the outer try: the null return, the "unknown format" and
      // short-payload exceptions, and the wrapped RuntimeException.
      stream.dispose(true);
    }
  }

  /**
   * Returns cached entries while holding the entries monitor; an id already in the map is returned
   * directly. For an id not in the map, it calls loadEntry while still holding the lock, so
   * concurrent getEntry calls wait until the archive scan and inflation finish. Any exception from
   * loadEntry propagates unchanged. If loadEntry returns, which happens when no archive entry is
   * named id.xml, a FileNotFoundException naming that file follows. This method does not modify
   * the map.
   */
  public static CacheEntry getEntry(final int id) {
    final HashMap<Integer, CacheEntry> hashMap = entries;
    synchronized (hashMap) {
      if (!hashMap.containsKey(id)) {
        loadEntry(id);
        // The message is the same name loadEntry searched for, for example "1033.xml" for id 1033.
        throw new FileNotFoundException(id + ".xml");
      }
      // entries is final, so this reads the same map the lock is held on. containsKey and get run
      // under one hold of the monitor, so a key found present is still present here, provided
      // every other caller also locks the map before changing it.
      return entries.get(id);
    }
  }
}
