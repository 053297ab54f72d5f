/*
 * Supplies culture data for a culture id. Calendars and id mappings come from fixed in-memory
 * tables, while names and date and number formats are parsed on demand from an XML entry named
 * after the id, then cached. getCulture is the way in for parsed data: under the cache lock it
 * calls loadCulture, which finds the entry in a packaged resource; parseXml turns that entry into
 * a DOM root, and parseCultureInfo and its helpers copy element text into CultureInfoData,
 * DateTimeFormatData and NumberFormatData. getHandler, getHandlers and getResourceId only read
 * tables that the static initializer fills. No call order is required, because the tables are
 * ready once the class is loaded and the cache fills itself on the first request for each id.
 */
package com.aspose.slides.internal.culture;

import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.internal.calendars.HebrewCalendar;
import globalization.CalendarBase;
import globalization.GregorianCalendar;
import globalization.JapaneseCalendar;
import globalization.TabularHijriCalendar;
import globalization.TaiwanCalendar;
import globalization.ThaiBuddhistCalendar;
import globalization.TypedGregorianCalendar;
import app.text.StringUtils;
import com.aspose.slides.ms.core.resources.ResourceEntry;
import com.aspose.slides.ms.core.resources.ResourceLookup;
import com.aspose.slides.ms.core.resources.ResourcesLoader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no instance state, since every member is static. The calendar and id tables are plain
 * HashMaps written only in the static initializer and read afterwards. The culture cache is the
 * only map that any method here writes at run time.
 */
public final class CultureDataLoader {
    /**
     * Maps the id passed to getCulture to the parsed result. It is filled lazily, one id per first
     * request, and is read and written only inside a block synchronized on this same map. No shown
     * code removes entries, so a parsed culture stays for the life of the class.
     */
    private static final java.util.HashMap<Integer, CultureInfoData> cultureCache = new java.util.HashMap<Integer, CultureInfoData>();
    // Default calendar per culture id
    private static final java.util.HashMap<Integer, CalendarBase> handlers = new java.util.HashMap<Integer, CalendarBase>();
    // Optional calendars per culture id
    private static final java.util.HashMap<Integer, CalendarBase[]> handlerArrays = new java.util.HashMap<Integer, CalendarBase[]>();
    // Culture id to its parent (neutral) culture id
    private static final java.util.HashMap<Integer, Integer> fallbackIds = new java.util.HashMap<Integer, Integer>();
    // Neutral culture id to its default specific culture id
    private static java.util.HashMap<Integer, Integer> resourceIds = new java.util.HashMap<Integer, Integer>();

    static {
        // Ids present here and in handlerArrays list the same keys in the same order. Each value
        // is built with the same constructor and argument as the first element of that id's array,
        // for example TypedGregorianCalendar(12) for 41 and 1065. They are separate instances, so
        // changing one does not change the other. Keep both tables in step when adding an id.
        handlers.put(1, new TabularHijriCalendar());
        // Only eight ids in this table get a default other than a type-1 Gregorian calendar: 1,
        // 101, 1025 and 1125 get TabularHijriCalendar, 30 and 1054 get ThaiBuddhistCalendar, and
        // 41 and 1065 get type 12. A type-1 calendar is also what getHandler builds for an id
        // missing from the table, so for those ids the practical difference is only that a listed
        // id returns one shared instance every time.
        handlers.put(2, new TypedGregorianCalendar(1));
        handlers.put(3, new TypedGregorianCalendar(1));
        handlers.put(4, new TypedGregorianCalendar(1));
        handlers.put(5, new TypedGregorianCalendar(1));
        handlers.put(6, new TypedGregorianCalendar(1));
        handlers.put(7, new TypedGregorianCalendar(1));
        handlers.put(8, new TypedGregorianCalendar(1));
        handlers.put(9, new TypedGregorianCalendar(1));
        handlers.put(10, new TypedGregorianCalendar(1));
        handlers.put(11, new TypedGregorianCalendar(1));
        handlers.put(12, new TypedGregorianCalendar(1));
        handlers.put(13, new TypedGregorianCalendar(1));
        handlers.put(14, new TypedGregorianCalendar(1));
        handlers.put(15, new TypedGregorianCalendar(1));
        handlers.put(16, new TypedGregorianCalendar(1));
        handlers.put(17, new TypedGregorianCalendar(1));
        handlers.put(18, new TypedGregorianCalendar(1));
        handlers.put(19, new TypedGregorianCalendar(1));
        handlers.put(20, new TypedGregorianCalendar(1));
        handlers.put(21, new TypedGregorianCalendar(1));
        handlers.put(22, new TypedGregorianCalendar(1));
        handlers.put(24, new TypedGregorianCalendar(1));
        handlers.put(25, new TypedGregorianCalendar(1));
        handlers.put(26, new TypedGregorianCalendar(1));
        handlers.put(27, new TypedGregorianCalendar(1));
        handlers.put(28, new TypedGregorianCalendar(1));
        handlers.put(29, new TypedGregorianCalendar(1));
        // 30 and its specific id 1054 are the only keys whose default is ThaiBuddhistCalendar.
        // Their handlerArrays entries also start with ThaiBuddhistCalendar, followed by a type-1
        // calendar.
        handlers.put(30, new ThaiBuddhistCalendar());
        handlers.put(31, new TypedGregorianCalendar(1));
        handlers.put(32, new TypedGregorianCalendar(1));
        handlers.put(33, new TypedGregorianCalendar(1));
        handlers.put(34, new TypedGregorianCalendar(1));
        handlers.put(35, new TypedGregorianCalendar(1));
        handlers.put(36, new TypedGregorianCalendar(1));
        handlers.put(37, new TypedGregorianCalendar(1));
        handlers.put(38, new TypedGregorianCalendar(1));
        handlers.put(39, new TypedGregorianCalendar(1));
        // Type 12 here pairs with the type 12 that opens the arrays for 41 and 1065. Changing the
        // argument in one table without the other breaks the pairing the static block comment asks
        // for.
        handlers.put(41, new TypedGregorianCalendar(12));
        handlers.put(42, new TypedGregorianCalendar(1));
        handlers.put(43, new TypedGregorianCalendar(1));
        handlers.put(44, new TypedGregorianCalendar(1));
        handlers.put(45, new TypedGregorianCalendar(1));
        handlers.put(47, new TypedGregorianCalendar(1));
        handlers.put(54, new TypedGregorianCalendar(1));
        handlers.put(55, new TypedGregorianCalendar(1));
        handlers.put(56, new TypedGregorianCalendar(1));
        handlers.put(57, new TypedGregorianCalendar(1));
        handlers.put(62, new TypedGregorianCalendar(1));
        handlers.put(63, new TypedGregorianCalendar(1));
        handlers.put(64, new TypedGregorianCalendar(1));
        handlers.put(65, new TypedGregorianCalendar(1));
        handlers.put(67, new TypedGregorianCalendar(1));
        handlers.put(68, new TypedGregorianCalendar(1));
        handlers.put(70, new TypedGregorianCalendar(1));
        handlers.put(71, new TypedGregorianCalendar(1));
        handlers.put(73, new TypedGregorianCalendar(1));
        handlers.put(74, new TypedGregorianCalendar(1));
        handlers.put(75, new TypedGregorianCalendar(1));
        handlers.put(78, new TypedGregorianCalendar(1));
        handlers.put(79, new TypedGregorianCalendar(1));
        handlers.put(80, new TypedGregorianCalendar(1));
        handlers.put(86, new TypedGregorianCalendar(1));
        handlers.put(87, new TypedGregorianCalendar(1));
        handlers.put(90, new TypedGregorianCalendar(1));
        // 101 and its specific id 1125 default to TabularHijriCalendar, like 1 and 1025, but their
        // arrays hold only that calendar plus a type-1 Gregorian one.
        handlers.put(101, new TabularHijriCalendar());
        handlers.put(127, new TypedGregorianCalendar(1));
        handlers.put(1025, new TabularHijriCalendar());
        handlers.put(1026, new TypedGregorianCalendar(1));
        handlers.put(1027, new TypedGregorianCalendar(1));
        handlers.put(1028, new TypedGregorianCalendar(1));
        handlers.put(1029, new TypedGregorianCalendar(1));
        handlers.put(1030, new TypedGregorianCalendar(1));
        handlers.put(1031, new TypedGregorianCalendar(1));
        handlers.put(1032, new TypedGregorianCalendar(1));
        handlers.put(1033, new TypedGregorianCalendar(1));
        handlers.put(1035, new TypedGregorianCalendar(1));
        handlers.put(1036, new TypedGregorianCalendar(1));
        handlers.put(1037, new TypedGregorianCalendar(1));
        handlers.put(1038, new TypedGregorianCalendar(1));
        handlers.put(1039, new TypedGregorianCalendar(1));
        handlers.put(1040, new TypedGregorianCalendar(1));
        handlers.put(1041, new TypedGregorianCalendar(1));
        handlers.put(1042, new TypedGregorianCalendar(1));
        handlers.put(1043, new TypedGregorianCalendar(1));
        handlers.put(1044, new TypedGregorianCalendar(1));
        handlers.put(1045, new TypedGregorianCalendar(1));
        handlers.put(1046, new TypedGregorianCalendar(1));
        handlers.put(1048, new TypedGregorianCalendar(1));
        handlers.put(1049, new TypedGregorianCalendar(1));
        handlers.put(1050, new TypedGregorianCalendar(1));
        handlers.put(1051, new TypedGregorianCalendar(1));
        handlers.put(1052, new TypedGregorianCalendar(1));
        handlers.put(1053, new TypedGregorianCalendar(1));
        handlers.put(1054, new ThaiBuddhistCalendar());
        handlers.put(1055, new TypedGregorianCalendar(1));
        handlers.put(1056, new TypedGregorianCalendar(1));
        handlers.put(1057, new TypedGregorianCalendar(1));
        handlers.put(1058, new TypedGregorianCalendar(1));
        handlers.put(1059, new TypedGregorianCalendar(1));
        handlers.put(1060, new TypedGregorianCalendar(1));
        handlers.put(1061, new TypedGregorianCalendar(1));
        handlers.put(1062, new TypedGregorianCalendar(1));
        handlers.put(1063, new TypedGregorianCalendar(1));
        handlers.put(1065, new TypedGregorianCalendar(12));
        handlers.put(1066, new TypedGregorianCalendar(1));
        handlers.put(1067, new TypedGregorianCalendar(1));
        handlers.put(1068, new TypedGregorianCalendar(1));
        handlers.put(1069, new TypedGregorianCalendar(1));
        handlers.put(1071, new TypedGregorianCalendar(1));
        handlers.put(1078, new TypedGregorianCalendar(1));
        handlers.put(1079, new TypedGregorianCalendar(1));
        handlers.put(1080, new TypedGregorianCalendar(1));
        handlers.put(1081, new TypedGregorianCalendar(1));
        handlers.put(1086, new TypedGregorianCalendar(1));
        handlers.put(1087, new TypedGregorianCalendar(1));
        handlers.put(1088, new TypedGregorianCalendar(1));
        handlers.put(1089, new TypedGregorianCalendar(1));
        handlers.put(1091, new TypedGregorianCalendar(1));
        handlers.put(1092, new TypedGregorianCalendar(1));
        handlers.put(1094, new TypedGregorianCalendar(1));
        handlers.put(1095, new TypedGregorianCalendar(1));
        handlers.put(1097, new TypedGregorianCalendar(1));
        handlers.put(1098, new TypedGregorianCalendar(1));
        handlers.put(1099, new TypedGregorianCalendar(1));
        handlers.put(1102, new TypedGregorianCalendar(1));
        handlers.put(1103, new TypedGregorianCalendar(1));
        handlers.put(1104, new TypedGregorianCalendar(1));
        handlers.put(1110, new TypedGregorianCalendar(1));
        handlers.put(1111, new TypedGregorianCalendar(1));
        handlers.put(1114, new TypedGregorianCalendar(1));
        handlers.put(1125, new TabularHijriCalendar());
        handlers.put(2049, new TypedGregorianCalendar(1));
        handlers.put(2052, new TypedGregorianCalendar(1));
        handlers.put(2055, new TypedGregorianCalendar(1));
        handlers.put(2057, new TypedGregorianCalendar(1));
        handlers.put(2058, new TypedGregorianCalendar(1));
        handlers.put(2060, new TypedGregorianCalendar(1));
        handlers.put(2064, new TypedGregorianCalendar(1));
        handlers.put(2067, new TypedGregorianCalendar(1));
        handlers.put(2068, new TypedGregorianCalendar(1));
        handlers.put(2070, new TypedGregorianCalendar(1));
        handlers.put(2074, new TypedGregorianCalendar(1));
        handlers.put(2077, new TypedGregorianCalendar(1));
        handlers.put(2092, new TypedGregorianCalendar(1));
        handlers.put(2110, new TypedGregorianCalendar(1));
        handlers.put(2115, new TypedGregorianCalendar(1));
        handlers.put(3073, new TypedGregorianCalendar(1));
        handlers.put(3076, new TypedGregorianCalendar(1));
        handlers.put(3079, new TypedGregorianCalendar(1));
        handlers.put(3081, new TypedGregorianCalendar(1));
        handlers.put(3082, new TypedGregorianCalendar(1));
        handlers.put(3084, new TypedGregorianCalendar(1));
        handlers.put(3098, new TypedGregorianCalendar(1));
        handlers.put(4097, new TypedGregorianCalendar(1));
        handlers.put(4100, new TypedGregorianCalendar(1));
        handlers.put(4103, new TypedGregorianCalendar(1));
        handlers.put(4105, new TypedGregorianCalendar(1));
        handlers.put(4106, new TypedGregorianCalendar(1));
        handlers.put(4108, new TypedGregorianCalendar(1));
        handlers.put(5121, new TypedGregorianCalendar(1));
        handlers.put(5124, new TypedGregorianCalendar(1));
        handlers.put(5127, new TypedGregorianCalendar(1));
        handlers.put(5129, new TypedGregorianCalendar(1));
        handlers.put(5130, new TypedGregorianCalendar(1));
        handlers.put(5132, new TypedGregorianCalendar(1));
        handlers.put(6145, new TypedGregorianCalendar(1));
        handlers.put(6153, new TypedGregorianCalendar(1));
        handlers.put(6154, new TypedGregorianCalendar(1));
        handlers.put(6156, new TypedGregorianCalendar(1));
        handlers.put(7169, new TypedGregorianCalendar(1));
        handlers.put(7177, new TypedGregorianCalendar(1));
        handlers.put(7178, new TypedGregorianCalendar(1));
        handlers.put(8193, new TypedGregorianCalendar(1));
        handlers.put(8201, new TypedGregorianCalendar(1));
        handlers.put(8202, new TypedGregorianCalendar(1));
        handlers.put(9217, new TypedGregorianCalendar(1));
        handlers.put(9225, new TypedGregorianCalendar(1));
        handlers.put(9226, new TypedGregorianCalendar(1));
        handlers.put(10241, new TypedGregorianCalendar(1));
        handlers.put(10249, new TypedGregorianCalendar(1));
        handlers.put(10250, new TypedGregorianCalendar(1));
        handlers.put(11265, new TypedGregorianCalendar(1));
        handlers.put(11273, new TypedGregorianCalendar(1));
        handlers.put(11274, new TypedGregorianCalendar(1));
        handlers.put(12289, new TypedGregorianCalendar(1));
        handlers.put(12297, new TypedGregorianCalendar(1));
        handlers.put(12298, new TypedGregorianCalendar(1));
        handlers.put(13313, new TypedGregorianCalendar(1));
        handlers.put(13321, new TypedGregorianCalendar(1));
        handlers.put(13322, new TypedGregorianCalendar(1));
        handlers.put(14337, new TypedGregorianCalendar(1));
        handlers.put(14346, new TypedGregorianCalendar(1));
        handlers.put(15361, new TypedGregorianCalendar(1));
        handlers.put(15370, new TypedGregorianCalendar(1));
        handlers.put(16385, new TypedGregorianCalendar(1));
        handlers.put(16394, new TypedGregorianCalendar(1));
        handlers.put(17418, new TypedGregorianCalendar(1));
        handlers.put(18442, new TypedGregorianCalendar(1));
        handlers.put(19466, new TypedGregorianCalendar(1));
        handlers.put(20490, new TypedGregorianCalendar(1));
        // 31748 and 31770 sit above the ascending run of specific ids. fallbackIds and resourceIds
        // treat them as parents of other ids, for example 1028 and 2074.
        handlers.put(31748, new TypedGregorianCalendar(1));
        handlers.put(31770, new TypedGregorianCalendar(1));
        // From here the keys no longer ascend. HashMap lookup does not depend on insertion order,
        // so placement is free, but put replaces any earlier value, so a repeated key would
        // silently keep only the last calendar.
        handlers.put(6203, new TypedGregorianCalendar(1));
        handlers.put(7194, new TypedGregorianCalendar(1));
        handlers.put(1077, new TypedGregorianCalendar(1));
        handlers.put(1076, new TypedGregorianCalendar(1));
        handlers.put(1122, new TypedGregorianCalendar(1));
        handlers.put(1074, new TypedGregorianCalendar(1));
        handlers.put(2107, new TypedGregorianCalendar(1));
        handlers.put(7227, new TypedGregorianCalendar(1));
        handlers.put(4122, new TypedGregorianCalendar(1));
        handlers.put(9275, new TypedGregorianCalendar(1));
        handlers.put(3179, new TypedGregorianCalendar(1));
        handlers.put(3131, new TypedGregorianCalendar(1));
        handlers.put(8251, new TypedGregorianCalendar(1));
        handlers.put(1106, new TypedGregorianCalendar(1));
        handlers.put(5146, new TypedGregorianCalendar(1));
        handlers.put(8218, new TypedGregorianCalendar(1));
        handlers.put(1124, new TypedGregorianCalendar(1));
        handlers.put(4155, new TypedGregorianCalendar(1));
        handlers.put(1146, new TypedGregorianCalendar(1));
        handlers.put(2141, new TypedGregorianCalendar(1));
        handlers.put(1153, new TypedGregorianCalendar(1));
        handlers.put(2155, new TypedGregorianCalendar(1));
        handlers.put(2108, new TypedGregorianCalendar(1));
        handlers.put(6170, new TypedGregorianCalendar(1));
        handlers.put(1148, new TypedGregorianCalendar(1));
        handlers.put(5179, new TypedGregorianCalendar(1));
        handlers.put(1134, new TypedGregorianCalendar(1));
        handlers.put(1132, new TypedGregorianCalendar(1));
        handlers.put(1131, new TypedGregorianCalendar(1));
        handlers.put(1083, new TypedGregorianCalendar(1));
        handlers.put(1082, new TypedGregorianCalendar(1));
        handlers.put(1047, new TypedGregorianCalendar(1));
        // Six calendars for id 1. Index 0 is built the same way as handlers.get(1), a
        // TabularHijriCalendar. The rest are typed Gregorian calendars in the order 2, 9, 10, 1,
        // 12. getHandlers returns this very array, so the order written here is the order callers
        // see.
        handlerArrays.put(1, new CalendarBase[]{new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(1), new TypedGregorianCalendar(12)});
        handlerArrays.put(2, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(3, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(4, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(5, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(6, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(7, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(8, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(9, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(10, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(11, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(12, new CalendarBase[]{new TypedGregorianCalendar(1)});
        // 13 and its specific id 1037 add HebrewCalendar after the type-1 default. It is the only
        // calendar imported from the internal calendars package rather than from globalization.
        handlerArrays.put(13, new CalendarBase[]{new TypedGregorianCalendar(1), new HebrewCalendar()});
        handlerArrays.put(14, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(15, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(16, new CalendarBase[]{new TypedGregorianCalendar(1)});
        // 17, 18 and their specific ids 1041 and 1042 are the only arrays whose middle element is
        // an untyped calendar: JapaneseCalendar for 17 and 1041, the plain GregorianCalendar for
        // 18 and 1042. Both sit between type 1 and type 2.
        handlerArrays.put(17, new CalendarBase[]{new TypedGregorianCalendar(1), new JapaneseCalendar(), new TypedGregorianCalendar(2)});
        handlerArrays.put(18, new CalendarBase[]{new TypedGregorianCalendar(1), new GregorianCalendar(), new TypedGregorianCalendar(2)});
        handlerArrays.put(19, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(20, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(21, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(22, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(24, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(25, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(26, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(27, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(28, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(29, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(30, new CalendarBase[]{new ThaiBuddhistCalendar(), new TypedGregorianCalendar(1)});
        handlerArrays.put(31, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(32, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(33, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(34, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(35, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(36, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(37, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(38, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(39, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(41, new CalendarBase[]{new TypedGregorianCalendar(12), new TypedGregorianCalendar(2), new TypedGregorianCalendar(1), new TabularHijriCalendar(), new TypedGregorianCalendar(11)});
        handlerArrays.put(42, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(43, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(44, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(45, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(47, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(54, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(55, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(56, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(57, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(62, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(63, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(64, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(65, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(67, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(68, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(70, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(71, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(73, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(74, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(75, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(78, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(79, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(80, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(86, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(87, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(90, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(101, new CalendarBase[]{new TabularHijriCalendar(), new TypedGregorianCalendar(1)});
        handlerArrays.put(127, new CalendarBase[]{new TypedGregorianCalendar(1)});
        // Compared with the array for 1, this one inserts globalization.HijriCalendar at index 1
        // and so holds seven calendars. It is written fully qualified because only the other
        // calendar classes are imported.
        handlerArrays.put(1025, new CalendarBase[]{new TabularHijriCalendar(), new globalization.HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(1), new TypedGregorianCalendar(12)});
        handlerArrays.put(1026, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1027, new CalendarBase[]{new TypedGregorianCalendar(1)});
        // 1028 is the only id given TaiwanCalendar, as the third element after type 1 and type 2.
        // Its parent in fallbackIds is 31748, not 4, and the array for 31748 lacks TaiwanCalendar.
        handlerArrays.put(1028, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2), new TaiwanCalendar()});
        handlerArrays.put(1029, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1030, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1031, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1032, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1033, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(1035, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1036, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1037, new CalendarBase[]{new TypedGregorianCalendar(1), new HebrewCalendar()});
        handlerArrays.put(1038, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1039, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1040, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1041, new CalendarBase[]{new TypedGregorianCalendar(1), new JapaneseCalendar(), new TypedGregorianCalendar(2)});
        handlerArrays.put(1042, new CalendarBase[]{new TypedGregorianCalendar(1), new GregorianCalendar(), new TypedGregorianCalendar(2)});
        handlerArrays.put(1043, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1044, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1045, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1046, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1048, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1049, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1050, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1051, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1052, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1053, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1054, new CalendarBase[]{new ThaiBuddhistCalendar(), new TypedGregorianCalendar(1)});
        handlerArrays.put(1055, new CalendarBase[]{new TypedGregorianCalendar(1)});
        // 1056 adds a TabularHijriCalendar after type 1 and type 2, while its default in handlers
        // stays type 1 to match index 0. The array for its parent 32 holds only type 1.
        handlerArrays.put(1056, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2), new TabularHijriCalendar()});
        handlerArrays.put(1057, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1058, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1059, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1060, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1061, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1062, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1063, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1065, new CalendarBase[]{new TypedGregorianCalendar(12), new TypedGregorianCalendar(2), new TypedGregorianCalendar(1), new TabularHijriCalendar(), new TypedGregorianCalendar(11)});
        handlerArrays.put(1066, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1067, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1068, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1069, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1071, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1078, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1079, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1080, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1081, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1086, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1087, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1088, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1089, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1091, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1092, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1094, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1095, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1097, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1098, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1099, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1102, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1103, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1104, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1110, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1111, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1114, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1125, new CalendarBase[]{new TabularHijriCalendar(), new TypedGregorianCalendar(1)});
        // Unlike 1025, this Hijri-family id starts with type 1, matching its type-1 default in
        // handlers. It lists HijriCalendar before TabularHijriCalendar, whereas 4097, 5121, 6145,
        // 7169, 8193 and 13313 list them the other way round. Each order is kept exactly as
        // written.
        handlerArrays.put(2049, new CalendarBase[]{new TypedGregorianCalendar(1), new globalization.HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(11), new TypedGregorianCalendar(12)});
        handlerArrays.put(2052, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2055, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2057, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(2058, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2060, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2064, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2067, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2068, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2070, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2074, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2077, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2092, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2110, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2115, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(3073, new CalendarBase[]{new TypedGregorianCalendar(1), new globalization.HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(12)});
        handlerArrays.put(3076, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(3079, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(3081, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(3082, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(3084, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(3098, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(4097, new CalendarBase[]{new TypedGregorianCalendar(1), new TabularHijriCalendar(), new globalization.HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(12)});
        handlerArrays.put(4100, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(4103, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(4105, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(4106, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(4108, new CalendarBase[]{new TypedGregorianCalendar(1)});
        // 5121, 6145 and 7169 end with types 10 and 11 and have no type 12, unlike 4097 and 8193,
        // which end with 10 and 12. The tail types differ from id to id, so copying a neighbouring
        // row when adding an id can change the result.
        handlerArrays.put(5121, new CalendarBase[]{new TypedGregorianCalendar(1), new TabularHijriCalendar(), new globalization.HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(11)});
        handlerArrays.put(5124, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(5127, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(5129, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(5130, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(5132, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(6145, new CalendarBase[]{new TypedGregorianCalendar(1), new TabularHijriCalendar(), new globalization.HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(11)});
        handlerArrays.put(6153, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(6154, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(6156, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(7169, new CalendarBase[]{new TypedGregorianCalendar(1), new TabularHijriCalendar(), new globalization.HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(11)});
        handlerArrays.put(7177, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(7178, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(8193, new CalendarBase[]{new TypedGregorianCalendar(1), new TabularHijriCalendar(), new globalization.HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(12)});
        handlerArrays.put(8201, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(8202, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(9217, new CalendarBase[]{new TypedGregorianCalendar(1), new globalization.HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(12)});
        handlerArrays.put(9225, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(9226, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(10241, new CalendarBase[]{new TypedGregorianCalendar(1), new globalization.HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(11), new TypedGregorianCalendar(12)});
        handlerArrays.put(10249, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(10250, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(11265, new CalendarBase[]{new TypedGregorianCalendar(1), new globalization.HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(11), new TypedGregorianCalendar(12)});
        handlerArrays.put(11273, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(11274, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(12289, new CalendarBase[]{new TypedGregorianCalendar(1), new globalization.HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(11), new TypedGregorianCalendar(12)});
        handlerArrays.put(12297, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(12298, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(13313, new CalendarBase[]{new TypedGregorianCalendar(1), new TabularHijriCalendar(), new globalization.HijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(12)});
        handlerArrays.put(13321, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(13322, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(14337, new CalendarBase[]{new TypedGregorianCalendar(1), new globalization.HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(12)});
        handlerArrays.put(14346, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(15361, new CalendarBase[]{new TypedGregorianCalendar(1), new globalization.HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(12)});
        handlerArrays.put(15370, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(16385, new CalendarBase[]{new TypedGregorianCalendar(1), new globalization.HijriCalendar(), new TabularHijriCalendar(), new TypedGregorianCalendar(2), new TypedGregorianCalendar(9), new TypedGregorianCalendar(10), new TypedGregorianCalendar(12)});
        handlerArrays.put(16394, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(17418, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(18442, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(19466, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(20490, new CalendarBase[]{new TypedGregorianCalendar(1)});
        // 31748 gets type 1 and type 2, the same pair as 9 and its specific ids such as 1033 and
        // 2057. Its specific ids 1028, 3076 and 5124 differ: 1028 adds TaiwanCalendar, and the
        // other two hold only type 1.
        handlerArrays.put(31748, new CalendarBase[]{new TypedGregorianCalendar(1), new TypedGregorianCalendar(2)});
        handlerArrays.put(31770, new CalendarBase[]{new TypedGregorianCalendar(1)});
        // Every remaining id gets a one-element type-1 array. That matches what getHandlers builds
        // for an unknown id, except that these arrays are shared between calls.
        handlerArrays.put(6203, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(7194, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1077, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1076, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1122, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1074, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2107, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(7227, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(4122, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(9275, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(3179, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(3131, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(8251, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1106, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(5146, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(8218, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1124, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(4155, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1146, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2141, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1153, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2155, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(2108, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(6170, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1148, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(5179, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1134, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1132, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1131, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1083, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1082, new CalendarBase[]{new TypedGregorianCalendar(1)});
        handlerArrays.put(1047, new CalendarBase[]{new TypedGregorianCalendar(1)});
        // Every value in this table is also a key, and following values from any key ends at one
        // of the three keys that map to themselves: 4, 127 or 31748. For example 2074 → 31770 →
        // 127 → 127, and 5124 → 31748 → 31748.
        fallbackIds.put(1, 127);
        fallbackIds.put(2, 127);
        fallbackIds.put(3, 127);
        // 4 maps to itself rather than to 127, like 31748 further down. So 2052 → 4 stops at 4 and
        // never reaches 127.
        fallbackIds.put(4, 4);
        fallbackIds.put(5, 127);
        fallbackIds.put(6, 127);
        fallbackIds.put(7, 127);
        fallbackIds.put(8, 127);
        fallbackIds.put(9, 127);
        fallbackIds.put(10, 127);
        fallbackIds.put(11, 127);
        fallbackIds.put(12, 127);
        fallbackIds.put(13, 127);
        fallbackIds.put(14, 127);
        fallbackIds.put(15, 127);
        fallbackIds.put(16, 127);
        fallbackIds.put(17, 127);
        fallbackIds.put(18, 127);
        fallbackIds.put(19, 127);
        fallbackIds.put(20, 127);
        fallbackIds.put(21, 127);
        fallbackIds.put(22, 127);
        fallbackIds.put(24, 127);
        fallbackIds.put(25, 127);
        fallbackIds.put(26, 127);
        fallbackIds.put(27, 127);
        fallbackIds.put(28, 127);
        fallbackIds.put(29, 127);
        fallbackIds.put(30, 127);
        fallbackIds.put(31, 127);
        fallbackIds.put(32, 127);
        fallbackIds.put(33, 127);
        fallbackIds.put(34, 127);
        fallbackIds.put(35, 127);
        fallbackIds.put(36, 127);
        fallbackIds.put(37, 127);
        fallbackIds.put(38, 127);
        fallbackIds.put(39, 127);
        fallbackIds.put(41, 127);
        fallbackIds.put(42, 127);
        fallbackIds.put(43, 127);
        fallbackIds.put(44, 127);
        fallbackIds.put(45, 127);
        fallbackIds.put(47, 127);
        fallbackIds.put(54, 127);
        fallbackIds.put(55, 127);
        fallbackIds.put(56, 127);
        fallbackIds.put(57, 127);
        fallbackIds.put(62, 127);
        fallbackIds.put(63, 127);
        fallbackIds.put(64, 127);
        fallbackIds.put(65, 127);
        fallbackIds.put(67, 127);
        fallbackIds.put(68, 127);
        fallbackIds.put(70, 127);
        fallbackIds.put(71, 127);
        fallbackIds.put(73, 127);
        fallbackIds.put(74, 127);
        fallbackIds.put(75, 127);
        fallbackIds.put(78, 127);
        fallbackIds.put(79, 127);
        fallbackIds.put(80, 127);
        fallbackIds.put(86, 127);
        fallbackIds.put(87, 127);
        fallbackIds.put(90, 127);
        fallbackIds.put(101, 127);
        fallbackIds.put(127, 127);
        // For most keys from here through 1125 the value is the key minus 1024. For example 1033 −
        // 1024 = 9 and 1125 − 1024 = 101. 1028 breaks the pattern and maps to 31748.
        fallbackIds.put(1025, 1);
        fallbackIds.put(1026, 2);
        fallbackIds.put(1027, 3);
        fallbackIds.put(1028, 31748);
        fallbackIds.put(1029, 5);
        fallbackIds.put(1030, 6);
        fallbackIds.put(1031, 7);
        fallbackIds.put(1032, 8);
        fallbackIds.put(1033, 9);
        fallbackIds.put(1035, 11);
        fallbackIds.put(1036, 12);
        fallbackIds.put(1037, 13);
        fallbackIds.put(1038, 14);
        fallbackIds.put(1039, 15);
        fallbackIds.put(1040, 16);
        fallbackIds.put(1041, 17);
        fallbackIds.put(1042, 18);
        fallbackIds.put(1043, 19);
        fallbackIds.put(1044, 20);
        fallbackIds.put(1045, 21);
        fallbackIds.put(1046, 22);
        fallbackIds.put(1048, 24);
        fallbackIds.put(1049, 25);
        fallbackIds.put(1050, 26);
        fallbackIds.put(1051, 27);
        fallbackIds.put(1052, 28);
        fallbackIds.put(1053, 29);
        fallbackIds.put(1054, 30);
        fallbackIds.put(1055, 31);
        fallbackIds.put(1056, 32);
        fallbackIds.put(1057, 33);
        fallbackIds.put(1058, 34);
        fallbackIds.put(1059, 35);
        fallbackIds.put(1060, 36);
        fallbackIds.put(1061, 37);
        fallbackIds.put(1062, 38);
        fallbackIds.put(1063, 39);
        fallbackIds.put(1065, 41);
        fallbackIds.put(1066, 42);
        fallbackIds.put(1067, 43);
        fallbackIds.put(1068, 44);
        fallbackIds.put(1069, 45);
        fallbackIds.put(1071, 47);
        fallbackIds.put(1078, 54);
        fallbackIds.put(1079, 55);
        fallbackIds.put(1080, 56);
        fallbackIds.put(1081, 57);
        fallbackIds.put(1086, 62);
        fallbackIds.put(1087, 63);
        fallbackIds.put(1088, 64);
        fallbackIds.put(1089, 65);
        fallbackIds.put(1091, 67);
        fallbackIds.put(1092, 68);
        fallbackIds.put(1094, 70);
        fallbackIds.put(1095, 71);
        fallbackIds.put(1097, 73);
        fallbackIds.put(1098, 74);
        fallbackIds.put(1099, 75);
        fallbackIds.put(1102, 78);
        fallbackIds.put(1103, 79);
        fallbackIds.put(1104, 80);
        fallbackIds.put(1110, 86);
        fallbackIds.put(1111, 87);
        fallbackIds.put(1114, 90);
        fallbackIds.put(1125, 101);
        // Keys in the 2048, 3072, 4096 and higher blocks mostly map to the key minus that block
        // start. For example 2049 − 2048 = 1 and 3082 − 3072 = 10. 2074, 3098, 3076 and 5124 are
        // the exceptions, mapping to 31770 or 31748.
        fallbackIds.put(2049, 1);
        fallbackIds.put(2052, 4);
        fallbackIds.put(2055, 7);
        fallbackIds.put(2057, 9);
        fallbackIds.put(2058, 10);
        fallbackIds.put(2060, 12);
        fallbackIds.put(2064, 16);
        fallbackIds.put(2067, 19);
        fallbackIds.put(2068, 20);
        fallbackIds.put(2070, 22);
        // 2074 and 3098 go to 31770, which in turn maps to 127 rather than to 26. 4122 in the
        // unordered run below maps straight to 26, even though 4122 − 4096 is also 26.
        fallbackIds.put(2074, 31770);
        fallbackIds.put(2077, 29);
        fallbackIds.put(2092, 44);
        fallbackIds.put(2110, 62);
        fallbackIds.put(2115, 67);
        fallbackIds.put(3073, 1);
        fallbackIds.put(3076, 31748);
        fallbackIds.put(3079, 7);
        fallbackIds.put(3081, 9);
        fallbackIds.put(3082, 10);
        fallbackIds.put(3084, 12);
        fallbackIds.put(3098, 31770);
        fallbackIds.put(4097, 1);
        fallbackIds.put(4100, 4);
        fallbackIds.put(4103, 7);
        fallbackIds.put(4105, 9);
        fallbackIds.put(4106, 10);
        fallbackIds.put(4108, 12);
        fallbackIds.put(5121, 1);
        fallbackIds.put(5124, 31748);
        fallbackIds.put(5127, 7);
        fallbackIds.put(5129, 9);
        fallbackIds.put(5130, 10);
        fallbackIds.put(5132, 12);
        fallbackIds.put(6145, 1);
        fallbackIds.put(6153, 9);
        fallbackIds.put(6154, 10);
        fallbackIds.put(6156, 12);
        fallbackIds.put(7169, 1);
        fallbackIds.put(7177, 9);
        fallbackIds.put(7178, 10);
        fallbackIds.put(8193, 1);
        fallbackIds.put(8201, 9);
        fallbackIds.put(8202, 10);
        fallbackIds.put(9217, 1);
        fallbackIds.put(9225, 9);
        fallbackIds.put(9226, 10);
        fallbackIds.put(10241, 1);
        fallbackIds.put(10249, 9);
        fallbackIds.put(10250, 10);
        fallbackIds.put(11265, 1);
        fallbackIds.put(11273, 9);
        fallbackIds.put(11274, 10);
        fallbackIds.put(12289, 1);
        fallbackIds.put(12297, 9);
        fallbackIds.put(12298, 10);
        fallbackIds.put(13313, 1);
        fallbackIds.put(13321, 9);
        fallbackIds.put(13322, 10);
        fallbackIds.put(14337, 1);
        fallbackIds.put(14346, 10);
        fallbackIds.put(15361, 1);
        fallbackIds.put(15370, 10);
        fallbackIds.put(16385, 1);
        fallbackIds.put(16394, 10);
        fallbackIds.put(17418, 10);
        fallbackIds.put(18442, 10);
        fallbackIds.put(19466, 10);
        fallbackIds.put(20490, 10);
        // 31748 maps to itself like 4 and 127, so a chain through 1028, 3076 or 5124 stops here.
        // 31770 just below does not stop, because it maps to 127.
        fallbackIds.put(31748, 31748);
        fallbackIds.put(31770, 127);
        // From here the keys are unordered, and many of them appear in neither calendar table. For
        // example 1118 has a parent here, but getHandler(1118) builds a fresh type-1 calendar and
        // getHandlers(1118) a fresh one-element array.
        fallbackIds.put(1118, 127);
        fallbackIds.put(2143, 127);
        fallbackIds.put(2141, 127);
        fallbackIds.put(6203, 127);
        fallbackIds.put(2128, 127);
        fallbackIds.put(1169, 127);
        fallbackIds.put(17417, 9);
        fallbackIds.put(1164, 127);
        fallbackIds.put(2117, 127);
        fallbackIds.put(1160, 127);
        fallbackIds.put(1159, 127);
        fallbackIds.put(1158, 127);
        fallbackIds.put(1157, 127);
        fallbackIds.put(1156, 127);
        fallbackIds.put(1155, 127);
        fallbackIds.put(1154, 127);
        fallbackIds.put(1153, 127);
        fallbackIds.put(2108, 127);
        fallbackIds.put(2107, 127);
        fallbackIds.put(1150, 127);
        fallbackIds.put(9275, 127);
        fallbackIds.put(1148, 127);
        fallbackIds.put(1146, 127);
        fallbackIds.put(1144, 127);
        fallbackIds.put(2094, 127);
        fallbackIds.put(1136, 127);
        fallbackIds.put(1135, 127);
        fallbackIds.put(1134, 127);
        fallbackIds.put(1133, 127);
        fallbackIds.put(1132, 127);
        fallbackIds.put(1131, 127);
        fallbackIds.put(1130, 127);
        fallbackIds.put(1128, 127);
        fallbackIds.put(1124, 127);
        fallbackIds.put(1123, 127);
        fallbackIds.put(1122, 127);
        fallbackIds.put(1121, 127);
        fallbackIds.put(1083, 127);
        fallbackIds.put(1117, 127);
        fallbackIds.put(9242, 127);
        fallbackIds.put(1115, 127);
        fallbackIds.put(10266, 127);
        fallbackIds.put(1108, 127);
        fallbackIds.put(1107, 127);
        fallbackIds.put(1106, 127);
        fallbackIds.put(1105, 127);
        fallbackIds.put(8251, 127);
        fallbackIds.put(1101, 127);
        fallbackIds.put(1100, 127);
        fallbackIds.put(16393, 9);
        fallbackIds.put(1096, 127);
        fallbackIds.put(1093, 127);
        fallbackIds.put(1090, 127);
        fallbackIds.put(5146, 127);
        fallbackIds.put(1082, 127);
        fallbackIds.put(12314, 127);
        fallbackIds.put(3131, 127);
        fallbackIds.put(1077, 127);
        fallbackIds.put(1076, 127);
        fallbackIds.put(1074, 127);
        fallbackIds.put(1070, 127);
        fallbackIds.put(8218, 127);
        fallbackIds.put(1064, 127);
        fallbackIds.put(6170, 127);
        fallbackIds.put(4155, 127);
        fallbackIds.put(1047, 127);
        fallbackIds.put(5179, 127);
        fallbackIds.put(2155, 127);
        fallbackIds.put(3179, 127);
        // Unlike its neighbours, which go to 127, 4122 maps to 26 and so joins the same parent as
        // 1050. 17417, 16393 and 18441 likewise map to 9, and 21514 maps to 10.
        fallbackIds.put(4122, 26);
        fallbackIds.put(11290, 127);
        fallbackIds.put(7227, 127);
        fallbackIds.put(18441, 9);
        fallbackIds.put(1152, 127);
        fallbackIds.put(7194, 127);
        fallbackIds.put(21514, 10);
        // For every key in this table, fallbackIds maps the value back to the key. For example 1 →
        // 1025 → 1, and 31770 → 2074 → 31770. For keys 1 through 101 the value is the key plus
        // 1024, except for 4 and 10. 127 has no entry.
        resourceIds.put(1, 1025);
        resourceIds.put(2, 1026);
        resourceIds.put(3, 1027);
        // 4 maps to 2052 rather than 1028, because 1028's parent in fallbackIds is 31748, not 4.
        // The round trip still holds, since 2052 → 4.
        resourceIds.put(4, 2052);
        resourceIds.put(5, 1029);
        resourceIds.put(6, 1030);
        resourceIds.put(7, 1031);
        resourceIds.put(8, 1032);
        resourceIds.put(9, 1033);
        // 10 maps to 3082 rather than 1034, which appears in no table here. The round trip 3082 →
        // 10 holds.
        resourceIds.put(10, 3082);
        resourceIds.put(11, 1035);
        resourceIds.put(12, 1036);
        resourceIds.put(13, 1037);
        resourceIds.put(14, 1038);
        resourceIds.put(15, 1039);
        resourceIds.put(16, 1040);
        resourceIds.put(17, 1041);
        resourceIds.put(18, 1042);
        resourceIds.put(19, 1043);
        resourceIds.put(20, 1044);
        resourceIds.put(21, 1045);
        resourceIds.put(22, 1046);
        resourceIds.put(24, 1048);
        resourceIds.put(25, 1049);
        resourceIds.put(26, 1050);
        resourceIds.put(27, 1051);
        resourceIds.put(28, 1052);
        resourceIds.put(29, 1053);
        resourceIds.put(30, 1054);
        resourceIds.put(31, 1055);
        resourceIds.put(32, 1056);
        resourceIds.put(33, 1057);
        resourceIds.put(34, 1058);
        resourceIds.put(35, 1059);
        resourceIds.put(36, 1060);
        resourceIds.put(37, 1061);
        resourceIds.put(38, 1062);
        resourceIds.put(39, 1063);
        resourceIds.put(41, 1065);
        resourceIds.put(42, 1066);
        resourceIds.put(43, 1067);
        resourceIds.put(44, 1068);
        resourceIds.put(45, 1069);
        resourceIds.put(47, 1071);
        resourceIds.put(54, 1078);
        resourceIds.put(55, 1079);
        resourceIds.put(56, 1080);
        resourceIds.put(57, 1081);
        resourceIds.put(62, 1086);
        resourceIds.put(63, 1087);
        resourceIds.put(64, 1088);
        resourceIds.put(65, 1089);
        resourceIds.put(67, 1091);
        resourceIds.put(68, 1092);
        resourceIds.put(70, 1094);
        resourceIds.put(71, 1095);
        resourceIds.put(73, 1097);
        resourceIds.put(74, 1098);
        resourceIds.put(75, 1099);
        resourceIds.put(78, 1102);
        resourceIds.put(79, 1103);
        resourceIds.put(80, 1104);
        resourceIds.put(86, 1110);
        resourceIds.put(87, 1111);
        resourceIds.put(90, 1114);
        resourceIds.put(101, 1125);
        // These two keys lie outside the 1 to 101 range, and their values do not follow the
        // plus-1024 rule. 31748 → 3076 and 31770 → 2074, both of which fallbackIds maps back.
        resourceIds.put(31748, 3076);
        resourceIds.put(31770, 2074);
    }

    /**
     * Returns the specific id stored for a parent id. The argument must be a key of resourceIds.
     */
    public static int getResourceId(int cultureId) {
        // get returns null for an id with no entry, and unboxing null throws NullPointerException.
        // So getResourceId(127) or getResourceId(1033) throws instead of returning a default.
        return ((Integer)resourceIds.get(cultureId)).intValue();
    }

    /**
     * Builds culture data from the root element of one culture entry. It returns null when the
     * root tag is not CultureInfo, and getCulture then reports the id as a missing file. Format
     * data is read only for cultures not flagged neutral.
     */
    private static CultureInfoData parseCultureInfo(Element el) {
        CultureInfoData infoData;
        if (el.getTagName().equals("CultureInfo")) {
            infoData = new CultureInfoData();
            infoData.name = el.getAttribute("Name");
            // DOM getAttribute returns an empty string for a missing attribute, so a missing or
            // non-numeric LCID makes parseInt throw NumberFormatException. The exception
            // propagates out of getCulture, and nothing is cached.
            infoData.lcid = Integer.parseInt(el.getAttribute("LCID"));
            // parseBoolean yields true only for "true" in any letter case. A missing attribute
            // reads as an empty string and so as false, which routes the culture into the
            // child-parsing branch below.
            infoData.isNeutralCulture = Boolean.parseBoolean(el.getAttribute("IsNeutralCulture"));
            // A neutral culture keeps whatever dateTimeFormat and numberFormat the CultureInfoData
            // constructor set, even if the entry contains format elements.
            if (!infoData.isNeutralCulture) {
                NodeList childNodes = el.getChildNodes();
                // Only direct children are scanned. If two DateTimeFormat or NumberFormat children
                // appear, the later one replaces the earlier result.
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node node = childNodes.item(i);
                    // 1 is the DOM element node type. It filters out the whitespace text nodes
                    // between elements before the cast to Element.
                    if (node.getNodeType() == (short) 1) {
                        Element child = (Element) node;
                        if (child.getTagName().equals("DateTimeFormat")) {
                            infoData.dateTimeFormat = parseDateTimeFormat(child);
                        } else if (child.getTagName().equals("NumberFormat")) {
                            infoData.numberFormat = parseNumberFormat(child);
                        }
                    }
                }
            }
        } else {
            infoData = null;
        }
        return infoData;
    }

    /**
     * getElementsByTagName searches all descendants in document order, so the first matching
     * element at any depth wins, not just a direct child. If none exists, item(0) returns null and
     * getNodeText throws NullPointerException.
     */
    private static String getElementText(Element root, String tagName) {
        return getNodeText(root.getElementsByTagName(tagName).item(0));
    }

    /**
     * Reads only the first child node. Empty content such as <PMDesignator/> yields
     * StringUtils.EMPTY rather than null. If content is split across several child nodes, only the
     * first piece is returned.
     */
    private static String getNodeText(Node root) {
        Node childNode = root.getFirstChild();
        return childNode == null ? StringUtils.EMPTY : childNode.getNodeValue();
    }

    /**
     * Parses the entry's stream with the JDK DOM parser and returns the document's root element.
     * External general and parameter entities are switched off before the builder is made. Any
     * failure, including a feature the parser does not support, is wrapped in RuntimeException.
     */
    private static Element parseXml(ResourceEntry rs) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return factory.newDocumentBuilder().parse(rs.getStream().toInputStream()).getDocumentElement();
        } catch (Exception e) {
            // Wrapping turns checked parser and IO exceptions into an unchecked one. getCulture
            // does not catch it, so a broken entry leaves the cache without that id and the next
            // call parses again.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the default calendar for an id. A listed id always gets the same stored instance, so
     * every caller shares it. An unlisted id gets a new object on each call.
     */
    public static CalendarBase getHandler(int cultureId) {
        if (handlers.containsKey(cultureId)) {
            return (CalendarBase) handlers.get(cultureId);
        }
        // The fallback is built per call, so two calls for the same unlisted id return different
        // objects, unlike a listed id.
        return new TypedGregorianCalendar(1);
    }

    /**
     * Fills a DateTimeFormatData from a DateTimeFormat element. It starts from the dateTimeFormat
     * field of a newly constructed CultureInfoData rather than constructing the type directly,
     * then overwrites each field it reads. Every element it names must exist, or a
     * NullPointerException results.
     */
    private static DateTimeFormatData parseDateTimeFormat(Element root) {
        DateTimeFormatData dateTimeFormatData = new CultureInfoData().dateTimeFormat;
        // Numeric fields go through parseInt. An empty element reads as an empty string and throws
        // NumberFormatException, and a missing one throws NullPointerException inside
        // getElementText.
        dateTimeFormatData.firstDayOfWeek = Integer.parseInt(getElementText(root, "FirstDayOfWeek"));
        dateTimeFormatData.calendarWeekRule = Integer.parseInt(getElementText(root, "CalendarWeekRule"));
        // Each path is "container/item". The items are the container's direct children with that
        // tag, kept in document order. For example, EraNames holding two EraName children gives a
        // two-element array.
        dateTimeFormatData.eraNames = parseStringArray(root, "EraNames/EraName");
        dateTimeFormatData.abbreviatedEraNames = parseStringArray(root, "AbbreviatedEraNames/AbbreviatedEraName");
        dateTimeFormatData.abbreviatedDayNames = parseStringArray(root, "AbbreviatedDayNames/AbbreviatedDayName");
        dateTimeFormatData.abbreviatedMonthGenitiveNames = parseStringArray(root,
            "AbbreviatedMonthGenitiveNames/AbbreviatedMonthGenitiveName");
        dateTimeFormatData.abbreviatedMonthNames = parseStringArray(root,
            "AbbreviatedMonthNames/AbbreviatedMonthName");
        dateTimeFormatData.dayNames = parseStringArray(root, "DayNames/DayName");
        dateTimeFormatData.monthGenitiveNames = parseStringArray(root, "MonthGenitiveNames/MonthGenitiveName");
        dateTimeFormatData.monthNames = parseStringArray(root, "MonthNames/MonthName");
        dateTimeFormatData.shortestDayNames = parseStringArray(root, "ShortestDayNames/ShortestDayName");
        dateTimeFormatData.amDesignator = getElementText(root, "AMDesignator");
        dateTimeFormatData.pmDesignator = getElementText(root, "PMDesignator");
        dateTimeFormatData.dateSeparator = getElementText(root, "DateSeparator");
        dateTimeFormatData.timeSeparator = getElementText(root, "TimeSeparator");
        dateTimeFormatData.fullDateTimePattern = getElementText(root, "FullDateTimePattern");
        dateTimeFormatData.longDatePattern = getElementText(root, "LongDatePattern");
        dateTimeFormatData.longTimePattern = getElementText(root, "LongTimePattern");
        dateTimeFormatData.shortDatePattern = getElementText(root, "ShortDatePattern");
        dateTimeFormatData.shortTimePattern = getElementText(root, "ShortTimePattern");
        dateTimeFormatData.rfc1123Pattern = getElementText(root, "RFC1123Pattern");
        dateTimeFormatData.sortableDateTimePattern = getElementText(root, "SortableDateTimePattern");
        dateTimeFormatData.universalSortableDateTimePattern = getElementText(root,
            "UniversalSortableDateTimePattern");
        dateTimeFormatData.monthDayPattern = getElementText(root, "MonthDayPattern");
        dateTimeFormatData.yearMonthPattern = getElementText(root, "YearMonthPattern");
        dateTimeFormatData.allDateTimePatterns = parseStringArray(root, "AllDateTimePatterns/DateTimePattern");
        // This path has three levels. parseFormatMap groups DateTimePattern texts under the Format
        // character of each StandardDateTimePattern element.
        dateTimeFormatData.allStandardDateTimePatterns = parseFormatMap(root,
            "AllStandardDateTimePatterns/StandardDateTimePattern/DateTimePattern");
        return dateTimeFormatData;
    }

    /**
     * Collects integers from the direct children of the first container element found anywhere
     * under root. It parses the same way as parseStringArray but converts each text with parseInt.
     * Item elements nested deeper than one level are not collected.
     */
    private static int[] parseIntArray(Element root, String path) {
        // Splitting "NumberGroupSizes/NumberGroupSize" on '/' gives the container tag at index 0
        // and the item tag at index 1. Any further segments are ignored.
        String[] tagNames = StringUtils.split(path, '/');
        List<Integer> values = new ArrayList();
        // If the container tag is absent, item(0) is null and calling getChildNodes on it throws
        // NullPointerException. A present but empty container simply yields no values.
        NodeList childNodes = ((Element) root.getElementsByTagName(tagNames[0]).item(0)).getChildNodes();
        for (int j = 0; j < childNodes.getLength(); j++) {
            Node node = childNodes.item(j);
            if (node.getNodeType() == (short) 1 && ((Element) node).getTagName().equals(tagNames[1])) {
                // Each item's first text node is parsed. An empty item reads as an empty string,
                // and parseInt throws NumberFormatException.
                values.add((Integer) Integer.parseInt(getNodeText(node)));
            }
        }
        // Copies the boxed list into a primitive array in document order. For example, items 3 and
        // 2 give {3, 2}, and an empty container gives a zero-length array.
        int[] result = new int[values.size()];
        int index = 0;
        for (Integer value : values) {
            result[index] = value.intValue();
            index++;
        }
        return result;
    }

    /**
     * Fills a NumberFormatData from a NumberFormat element, taking the numberFormat field of a
     * fresh CultureInfoData as its starting object. Every field named below must be present in the
     * element. The integer fields throw on empty text the same way as in parseDateTimeFormat.
     */
    private static NumberFormatData parseNumberFormat(Element root) {
        NumberFormatData numberFormatData = new CultureInfoData().numberFormat;
        numberFormatData.currencyDecimalDigits = Integer.parseInt(getElementText(root, "CurrencyDecimalDigits"));
        numberFormatData.currencyDecimalSeparator = getElementText(root, "CurrencyDecimalSeparator");
        numberFormatData.currencyGroupSeparator = getElementText(root, "CurrencyGroupSeparator");
        numberFormatData.currencyNegativePattern = Integer.parseInt(getElementText(root, "CurrencyNegativePattern"));
        numberFormatData.currencyPositivePattern = Integer.parseInt(getElementText(root, "CurrencyPositivePattern"));
        numberFormatData.currencySymbol = getElementText(root, "CurrencySymbol");
        numberFormatData.numberDecimalDigits = Integer.parseInt(getElementText(root, "NumberDecimalDigits"));
        numberFormatData.numberDecimalSeparator = getElementText(root, "NumberDecimalSeparator");
        numberFormatData.numberGroupSeparator = getElementText(root, "NumberGroupSeparator");
        numberFormatData.numberNegativePattern = Integer.parseInt(getElementText(root, "NumberNegativePattern"));
        numberFormatData.percentDecimalDigits = Integer.parseInt(getElementText(root, "PercentDecimalDigits"));
        numberFormatData.percentDecimalSeparator = getElementText(root, "PercentDecimalSeparator");
        numberFormatData.percentGroupSeparator = getElementText(root, "PercentGroupSeparator");
        numberFormatData.percentNegativePattern = Integer.parseInt(getElementText(root, "PercentNegativePattern"));
        numberFormatData.percentPositivePattern = Integer.parseInt(getElementText(root, "PercentPositivePattern"));
        numberFormatData.percentSymbol = getElementText(root, "PercentSymbol");
        numberFormatData.naNSymbol = getElementText(root, "NaNSymbol");
        numberFormatData.negativeInfinitySymbol = getElementText(root, "NegativeInfinitySymbol");
        numberFormatData.positiveInfinitySymbol = getElementText(root, "PositiveInfinitySymbol");
        numberFormatData.negativeSign = getElementText(root, "NegativeSign");
        numberFormatData.positiveSign = getElementText(root, "PositiveSign");
        numberFormatData.perMilleSymbol = getElementText(root, "PerMilleSymbol");
        // Native digits are kept as strings in document order, one per NativeDigit child. The
        // count is whatever the entry holds, with no check for ten.
        numberFormatData.nativeDigits = parseStringArray(root, "NativeDigits/NativeDigit");
        numberFormatData.numberGroupSizes = parseIntArray(root, "NumberGroupSizes/NumberGroupSize");
        numberFormatData.numberGroupSizes = parseIntArray(root, "NumberGroupSizes/NumberGroupSize");
        // Percent and currency group sizes are read separately from number group sizes, so each
        // keeps its own order. For example, children 3 and 0 give {3, 0}.
        numberFormatData.percentGroupSizes = parseIntArray(root, "PercentGroupSizes/PercentGroupSize");
        numberFormatData.currencyGroupSizes = parseIntArray(root, "CurrencyGroupSizes/CurrencyGroupSize");
        return numberFormatData;
    }

    /**
     * Returns the parsed data for an id, loading it on first use. Repeat calls return the same
     * cached object. A missing entry, or a root that is not CultureInfo, throws
     * FileNotFoundException, and parse errors come through as RuntimeException. Failures are never
     * cached.
     */
    public static CultureInfoData getCulture(int culture) {
        CultureInfoData cultureInfoData;
        // The lock is held across loadCulture, including resource lookup and XML parsing. A second
        // thread asking for any id waits, then finds the first thread's result already cached
        // instead of parsing it again.
        synchronized(cultureCache) {
            if (!cultureCache.containsKey(culture)) {
                cultureInfoData = loadCulture(culture);
                if (cultureInfoData == null) {
                    // The message is the id plus ".xml", for example "1033.xml". Because nothing
                    // is put in the cache, each later call for the same id retries the lookup and
                    // throws again.
                    throw new FileNotFoundException(culture + ".xml");
                }
                cultureCache.put(culture, cultureInfoData);
            }
            // The value is read back from the map on both paths, so the freshly loaded object and
            // a cached one are returned the same way.
            cultureInfoData = (CultureInfoData) cultureCache.get(culture);
        }
        return cultureInfoData;
    }

    /**
     * Collects the text of the direct item children of the first container element under root, in
     * document order. An item with no content contributes StringUtils.EMPTY. A missing container
     * throws NullPointerException, as in parseIntArray.
     */
    private static String[] parseStringArray(Element root, String path) {
        String[] tagNames = StringUtils.split(path, '/');
        List<String> values = new ArrayList();
        NodeList childNodes = ((Element) root.getElementsByTagName(tagNames[0]).item(0)).getChildNodes();
        for (int j = 0; j < childNodes.getLength(); j++) {
            Node node = childNodes.item(j);
            if (node.getNodeType() == (short) 1 && ((Element) node).getTagName().equals(tagNames[1])) {
                values.add(getNodeText(node));
            }
        }
        return (String[]) values.toArray(new String[0]);
    }

    /**
     * Builds a map from a format character to its pattern strings for a three-part path such as
     * "A/B/C". It takes the first A anywhere under root, each direct B child, and the texts of
     * that B's direct C children.
     */
    private static java.util.HashMap<Character, String[]> parseFormatMap(Element root, String path) {
        java.util.HashMap<Character, String[]> result = new java.util.HashMap<Character, String[]>();
        String[] tagNames = StringUtils.split(path, '/');
        NodeList childNodes = ((Element) root.getElementsByTagName(tagNames[0]).item(0)).getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node node = childNodes.item(i);
            if ((node.getNodeType() == (short) 1) && (((Element) node).getTagName().equals(tagNames[1]))
                && (((Element) node).getAttribute("Format") != null)) {
                List<String> times = new ArrayList();
                Character format = Character.valueOf(((Element) node).getAttribute("Format").charAt(0));
                NodeList childNodes2 = node.getChildNodes();
                for (int j = 0; j < childNodes2.getLength(); j++) {
                    Node node2 = childNodes2.item(j);
                    if (node2.getNodeType() == (short) 1 && ((Element) node2).getTagName().equals(tagNames[2])) {
                        times.add(getNodeText(node2));
                    }
                }
                // Each key gets its own array in document order. A B element without C children
                // maps to a zero-length array rather than being left out.
                result.put(format, times.toArray(new String[0]));
            }
        }
        return result;
    }

    /**
     * Returns the calendars for an id, with index 0 matching getHandler for every listed id. For a
     * listed id, the stored array itself is returned, so any element a caller writes into it is
     * seen by every later caller.
     */
    public static CalendarBase[] getHandlers(int cultureId) {
        if (handlerArrays.containsKey(cultureId)) {
            return (CalendarBase[]) handlerArrays.get(cultureId);
        }
        // An id without an entry gets a new one-element array on every call. Its calendar is a
        // Gregorian calendar of type 1.
        return new CalendarBase[]{new TypedGregorianCalendar(1)};
    }

    /**
     * Looks up the entry named after the id, for example "1033.xml", in the "patterns.dat"
     * resource under "System.Globalization". It then parses the entry. Only getCulture calls it,
     * on a cache miss and under the cache lock.
     */
    private static CultureInfoData loadCulture(int culture) {
        ResourceEntry rs = ResourceLookup.findEntry(ResourcesLoader.loadResource("System.Globalization", "patterns.dat"), culture
            + ".xml");
        // No entry for the id returns null here. getCulture converts that into
        // FileNotFoundException.
        if (rs == null) {
            return null;
        }
        // The entry is parsed fully before parseCultureInfo checks the root tag. So a malformed
        // entry fails in parseXml with RuntimeException, while a well-formed entry with another
        // root tag yields null.
        return parseCultureInfo(parseXml(rs));
    }
}
