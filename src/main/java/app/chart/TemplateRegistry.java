/*
 * Provides a shared static table of DrawingLayer templates, filled once when the class is loaded.
 * The static block builds a single template from an empty tag array, fourteen named guide
 * definitions, two TimingBand entries, one SharedStringData entry and two LongRange values, and
 * stores it under key 76.
 */
package app.chart;

import java.util.HashMap;

/**
 * Templates are keyed by the shape number. The map is raw, so callers must cast what they read
 * back to DrawingLayer.
 */
public class TemplateRegistry {
   /**
    * The map is public, static and mutable, so any code can add or replace templates, and every
    * user shares the one instance.
    */
   public static HashMap templates = new HashMap();

   static {
      DrawingLayer template = new DrawingLayer(new Tag[0], new GuideDef[]{
         new GuideDef("dx1", (byte)0, -27273042329602L, 49L, 48L, false),
         new GuideDef("dx2", (byte)0, -27273042329602L, 10L, 48L, false),
         new GuideDef("x1", (byte)1, -27273042329606L, 0L, -27273042329612L, false),
         new GuideDef("x2", (byte)1, -27273042329606L, 0L, -27273042329613L, false),
         new GuideDef("x3", (byte)1, -27273042329606L, -27273042329613L, 0L, false),
         new GuideDef("x4", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
         new GuideDef("y1", (byte)1, -27273042329609L, 0L, -27273042329622L, false),
         new GuideDef("il", (byte)0, -27273042329602L, 1L, 6L, false),
         new GuideDef("ir", (byte)0, -27273042329602L, 5L, 6L, false),
         new GuideDef("ib", (byte)0, -27273042329603L, 2L, 3L, false),
         new GuideDef("hd3", (byte)0, -27273042329603L, 1L, 3L, true),
         new GuideDef("hd4", (byte)0, -27273042329603L, 1L, 4L, true),
         new GuideDef("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
         new GuideDef("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
      }, new TimingBand[]{
         new TimingBand(-27273042329606L, -27273042329623L, -27273042329624L),
         new TimingBand(-27273042329606L, -27273042329611L, -27273042329625L)
      }, null, new SharedStringData[]{new SharedStringData(new byte[]{1, 5, 5, 0}, new long[]{
         -27273042329606L,
         -27273042329623L,
         -27273042329616L,
         -27273042329618L,
         -27273042329617L,
         -27273042329623L,
         -27273042329606L,
         -27273042329611L,
         -27273042329614L,
         -27273042329623L,
         -27273042329615L,
         -27273042329618L,
         -27273042329606L,
         -27273042329623L
      }, 0L, 0L, (byte)1, true, true)}, new LongRange(-27273042329619L, -27273042329623L), new LongRange(-27273042329620L, -27273042329621L));
      // The key is autoboxed to an Integer, so a lookup must use an int or an Integer; a Long 76
      // does not match it.
      templates.put(76, template);
   }
}
