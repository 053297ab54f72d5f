package odf.elements;

import odf.writer.NameTable;

/**
 * One shared static table of the SMIL event names listed below.
 */
public class SmilEventNames {
   public static final NameTable EVENT_NAMES = new NameTable(new String[]{
      "onBegin", "onEnd", "begin", "end", "onClick", "onDblClick", "onMouseOver", "onMouseOut", "onNext", "onPrev", "onStopAudio", "onMediaBookmark"
   });
}
