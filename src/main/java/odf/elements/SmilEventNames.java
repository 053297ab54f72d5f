/*
 * Exposes a shared NameTable2 built from the twelve SMIL event names, in the listed order.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SmilEventNames {
   public static final NameTable2 EVENT_NAMES = new NameTable2(new String[]{
      "onBegin", "onEnd", "begin", "end", "onClick", "onDblClick", "onMouseOver", "onMouseOut", "onNext", "onPrev", "onStopAudio", "onMediaBookmark"
   });
}
