/*
 * Serializes a field instruction's link data into a binary record: a fixed header, a flag word
 * marking which of target, URL and name follow, then each part that is present. Field types 3, 37
 * and 72 supply only a bookmark name, and type 88 supplies URL, anchor and target. Other types
 * leave every part empty and write flags 0. hasTagContent reports per type whether the field
 * carries content: by its switches for the first three types, and always for 88.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.codec2.StringUtil;

public final class TagSerializer {
   public static byte[] headerBytes = new byte[]{-48, -55, -22, 121, -7, -70, -50, 17, -116, -126, 0, -86, 0, 75, -87, 11};

   public static void writeTag(DataWriter writer, FieldInstruction2 field) throws Exception {
      field.getFieldType();
      hasTagContent(field);
      String name = "";
      String url = null;
      String target = null;
      switch(field.getFieldType()) {
         case 3:
            FieldReference reference = (FieldReference)field;
            name = reference.getBookmarkName();
            break;
         case 37:
            BookmarkReference bookmarkReference = (BookmarkReference)field;
            name = bookmarkReference.getBookmarkName();
            break;
         case 72:
            BookmarkField3 bookmarkField = (BookmarkField3)field;
            name = bookmarkField.getBookmarkName();
            break;
         case 88:
            HyperlinkField2 hyperlink = (HyperlinkField2)field;
            url = hyperlink.getUrl();
            name = hyperlink.getAnchor();
            target = hyperlink.getTarget();
            break;
         default:
            target = "";
            url = "";
      }

      // The record begins with byte 8, the 16 headerBytes and the int 2, followed by the flag
      // word.
      writer.writeByte((byte)8);
      writer.writeBytes(headerBytes);
      writer.writeInt(2);
      // For example, a hyperlink with URL and anchor but no target gives flags 3 | 8 = 11.
      int flags = 0;
      if (StringUtil.isNotEmpty(target)) {
         flags |= 128;
      }

      if (StringUtil.isNotEmpty(url)) {
         flags |= 3;
      }

      if (StringUtil.isNotEmpty(name)) {
         flags |= 8;
      }

      writer.writeInt(flags);
      if (StringUtil.isNotEmpty(target)) {
         app.codec2.UnplacedHelpers.writeStringWithHeader(target, writer);
      }

      // The URL follows the bytes of ComGuids.guidSecond, which are written straight to the sink,
      // and is then written as a TextMessage.
      if (StringUtil.isNotEmpty(url)) {
         TextMessage message = new TextMessage(url);
         byte[] guid = ComGuids.guidSecond.toByteArray();
         writer.sink.write(guid, 0, guid.length);
         message.writeTo(writer);
      }

      if (StringUtil.isNotEmpty(name)) {
         app.codec2.UnplacedHelpers.writeStringWithHeader(name, writer);
      }

   }

   /**
    * A null field gives false, as does any type other than the four handled here.
    */
   public static boolean hasTagContent(FieldInstruction2 field) {
      if (field == null) {
         return false;
      } else {
         boolean result = false;
         switch(field.getFieldType()) {
            case 3:
               result = ((FieldReference)field).hasHSwitch();
               break;
            case 37:
               BookmarkReference reference = (BookmarkReference)field;
               result = reference.getSwitches().find("\\h") != null;
               break;
            case 72:
               result = ((BookmarkField3)field).hasHiddenSwitch();
               break;
            case 88:
               result = true;
         }

         return result;
      }
   }

   /**
    * Accepts exactly the four field types that writeTag and hasTagContent handle.
    */
   public static boolean isKnownTag(int fieldType) {
      boolean known;
      switch(fieldType) {
         case 3:
         case 37:
         case 72:
         case 88:
            known = true;
            break;
         default:
            known = false;
      }

      return known;
   }
}
