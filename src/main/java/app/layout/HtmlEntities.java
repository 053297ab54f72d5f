/*
 * Decodes character references in text: the five named XML entities come from a static map, and
 * decimal or hex numeric references are turned into single chars. unescape walks the text once,
 * switching into entity mode at '&' and collecting chars until ';' ends the reference. Anything it
 * cannot decode, including an unknown name, a bad number, an over-long name or a reference cut off
 * at the end, is copied back as written.
 */
package app.layout;

import app.codec2.CharHashMap;
import app.codec2.NumberFormats;
import app.helpers.Calculations;

public final class HtmlEntities {
   /**
    * Holds the five names quot, amp, apos, lt and gt with the char each stands for, filled once
    * when the class loads.
    */
   public static CharHashMap entities;

   static {
      (entities = new CharHashMap()).put("quot", '"', true);
      entities.put("amp", '&', true);
      entities.put("apos", '\'', true);
      entities.put("lt", '<', true);
      entities.put("gt", '>', true);
   }

   /**
    * A null input gives null and an empty input is returned as is; otherwise the result is built
    * in a new builder.
    */
   public static String unescape(String text) {
      if(text == null) {
         return null;
      } else if(text.length() == 0) {
         return text;
      } else {
         StringBuilder result = new StringBuilder(text.length());
         // Collects the chars after '&' while in entity mode; it never holds the '&' or ';'
         // itself.
         StringBuilder entity = new StringBuilder(10);
         boolean inEntity = false;

         for(int i = 0; i < text.length(); ++i) {
            if(!inEntity) {
               if('&' != text.charAt(i)) {
                  result.append(text.charAt(i));
               } else {
                  inEntity = true;
               }
            } else if(text.charAt(i) == 38) {
               // a new '&' flushes the pending text and starts a new entity
               result.append('&');
               result.append(entity);
               entity.setLength(0);
            } else if(text.charAt(i) == 59) {
               // "&;" has no name to decode, so it is kept literally and entity mode ends.
               if(entity.length() == 0) {
                  result.append("&;");
                  inEntity = false;
               } else if(entity.charAt(0) == 35) {
                  try {
                     if(entity.charAt(1) != 120 && entity.charAt(1) != 88) {
                        result.append((char)NumberFormats.parseIntTrimmed(entity.substring(1, entity.length() - 1 + 1)));
                     } else {
                        result.append((char)NumberFormats.parseHex(entity.substring(2, entity.length() - 2 + 2)));
                     }
                  } catch (Exception e) {
                     result.append('&');
                     result.append(entity);
                     result.append(';');
                  }

                  Calculations.clearBuilder(entity, 0, 0);
                  inEntity = false;
               } else {
                  // Looks the name up in the map's buckets: the hash is masked to be non-negative,
                  // so the modulo gives a valid bucket, and the chain is then walked through next
                  // until it reaches a negative slot. The slot is -1 when there are no buckets or
                  // nothing matches.
                  CharHashMap map = entities;
                  String key = entity.toString();
                  if(key == null) {
                     throw new NullPointerException("key");
                  }

                  int slot;
                  lookup: {
                     if(map.buckets != null) {
                        int hash = key.hashCode() & 0x7fffffff;
                        int[] buckets = map.buckets;
                        for(slot = buckets[hash % buckets.length]; slot >= 0; slot = map.next[slot]) {
                           if(map.hashes[slot] == hash && map.keys.get(slot).equals(key)) {
                              break lookup;
                           }
                        }
                     }

                     slot = -1;
                  }

                  char value;
                  if(slot >= 0) {
                     value = map.values[slot];
                  } else {
                     value = '\uffff';
                  }

                  // An unknown name such as "&nbsp;" is written back unchanged.
                  if(value == '\uffff') {
                     result.append('&');
                     result.append(entity);
                     result.append(';');
                  } else {
                     result.append(value);
                  }

                  Calculations.clearBuilder(entity, 0, 0);
                  inEntity = false;
               }
            } else {
               entity.append(text.charAt(i));
               // Gives up once the name passes 9 chars: "&" and the 10 collected chars are copied
               // out, and scanning goes on as plain text.
               if(entity.length() > 9) {
                  result.append('&');
                  result.append(entity);
                  entity.setLength(0);
                  inEntity = false;
               }
            }
         }

         // Text that ends mid-reference keeps its '&' and the chars collected so far.
         if(inEntity) {
            result.append('&');
            result.append(entity);
         }

         return result.toString();
      }
   }
}
