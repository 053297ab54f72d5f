/*
 * Holds the lookup tables for mail merge settings: a fixed list of names, a numbered set of
 * address book fields, and three methods that turn numeric codes into the names written out. Each
 * method maps one code family and, where both spellings exist, picks camelCase or hyphenated form
 * by a flag. The static block fills the address book table once, when the class loads.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.PropertyBag;

public final class MailMergeFields {
   /**
    * Filled by the static block below with 30 field names at indices 0 through 29.
    */
   public static PropertyBag addressBookFields = new PropertyBag(true);
   /**
    * Lists 36 names, several in both camelCase and hyphenated form such as formLetters and
    * form-letters, and includes every name the three methods below can return.
    */
   public static final NameTable dataSourceNames = new NameTable("catalog", "email", "envelopes", "fax", "formLetters", "form-letters", "mailingLabels", "mailing-labels", "newDocument", "new-document", "printer", "database", "Access", "native", "ODSO", "odbc", "ODBC", "query", "QT", "spreadsheet", "Excel", "textFile", "file", "addressBook", "document1", "document2", "legacy", "master", "text", "dbColumn", "db-column", "null", "address-block", "salutation", "mapped", "barcode");

   /**
    * Without camelCase the number itself is returned and with it codes 0 to 6, 8 and 9 map to
    * names, so type 2 gives "2" or addressBook; any other value under camelCase gives an empty
    * string.
    */
   public static String getDataTypeName(int type, boolean camelCase) {
      // Checked before the flag, so 7 is the one code that yields an empty string rather than its
      // number in the non-camelCase form.
      if (type == 7) {
         return "";
      } else if (camelCase) {
         switch(type) {
         case 0:
            return "text";
         case 1:
            return "database";
         case 2:
            return "addressBook";
         case 3:
            return "document1";
         case 4:
            return "document2";
         case 5:
            return "native";
         case 6:
            return "email";
         case 8:
            return "legacy";
         case 9:
            return "master";
         default:
            return "";
         }
      } else {
         return Integer.toString(type);
      }
   }

   /**
    * Codes are single powers of two from 1 to 32, and only 1 and 2 change spelling with the flag,
    * so 2 gives mailingLabels or mailing-labels. Any other value, including zero or a combination
    * such as 3, throws IllegalStateException.
    */
   public static String getMainDocumentTypeName(int type, boolean camelCase) {
      switch(type) {
      case 1:
         if (camelCase) {
            return "formLetters";
         }

         return "form-letters";
      case 2:
         if (camelCase) {
            return "mailingLabels";
         }

         return "mailing-labels";
      case 4:
         return "envelopes";
      case 8:
         return "catalog";
      case 16:
         return "email";
      case 32:
         return "fax";
      default:
         throw new IllegalStateException("Unknown mail merge main document type.");
      }
   }

   /**
    * Only type 0 yields a name, dbColumn or db-column according to the flag; type 1 and every
    * other value give an empty string.
    */
   public static String getColumnTypeName(int type, boolean camelCase) {
      if (type == 1) {
         return "";
      } else if (type != 0) {
         return type != 1 ? "" : "null";
      } else if (camelCase) {
         return "dbColumn";
      } else {
         return "db-column";
      }
   }

   static {
      // Each field is registered twice under the same index, once in settings and once in strings,
      // so the index links the two entries. The fields are added in index order from 0 to 29.
      addressBookFields.settings.addEntry("Unique Identifier", 0, true);
      addressBookFields.strings.addName(0, "Unique Identifier", true);
      addressBookFields.settings.addEntry("Courtesy Title", 1, true);
      addressBookFields.strings.addName(1, "Courtesy Title", true);
      addressBookFields.settings.addEntry("First Name", 2, true);
      addressBookFields.strings.addName(2, "First Name", true);
      addressBookFields.settings.addEntry("Middle Name", 3, true);
      addressBookFields.strings.addName(3, "Middle Name", true);
      addressBookFields.settings.addEntry("Last Name", 4, true);
      addressBookFields.strings.addName(4, "Last Name", true);
      addressBookFields.settings.addEntry("Suffix", 5, true);
      addressBookFields.strings.addName(5, "Suffix", true);
      addressBookFields.settings.addEntry("Nickname", 6, true);
      addressBookFields.strings.addName(6, "Nickname", true);
      addressBookFields.settings.addEntry("Job Title", 7, true);
      addressBookFields.strings.addName(7, "Job Title", true);
      addressBookFields.settings.addEntry("Company", 8, true);
      addressBookFields.strings.addName(8, "Company", true);
      addressBookFields.settings.addEntry("Address 1", 9, true);
      addressBookFields.strings.addName(9, "Address 1", true);
      addressBookFields.settings.addEntry("Address 2", 10, true);
      addressBookFields.strings.addName(10, "Address 2", true);
      addressBookFields.settings.addEntry("City", 11, true);
      addressBookFields.strings.addName(11, "City", true);
      addressBookFields.settings.addEntry("State", 12, true);
      addressBookFields.strings.addName(12, "State", true);
      addressBookFields.settings.addEntry("Postal Code", 13, true);
      addressBookFields.strings.addName(13, "Postal Code", true);
      addressBookFields.settings.addEntry("Country or Region", 14, true);
      addressBookFields.strings.addName(14, "Country or Region", true);
      addressBookFields.settings.addEntry("Business Phone", 15, true);
      addressBookFields.strings.addName(15, "Business Phone", true);
      addressBookFields.settings.addEntry("Business Fax", 16, true);
      addressBookFields.strings.addName(16, "Business Fax", true);
      addressBookFields.settings.addEntry("Home Phone", 17, true);
      addressBookFields.strings.addName(17, "Home Phone", true);
      addressBookFields.settings.addEntry("Home Fax", 18, true);
      addressBookFields.strings.addName(18, "Home Fax", true);
      addressBookFields.settings.addEntry("E-mail Address", 19, true);
      addressBookFields.strings.addName(19, "E-mail Address", true);
      addressBookFields.settings.addEntry("Web Page", 20, true);
      addressBookFields.strings.addName(20, "Web Page", true);
      addressBookFields.settings.addEntry("Spouse Courtesy Title", 21, true);
      addressBookFields.strings.addName(21, "Spouse Courtesy Title", true);
      addressBookFields.settings.addEntry("Spouse First Name", 22, true);
      addressBookFields.strings.addName(22, "Spouse First Name", true);
      addressBookFields.settings.addEntry("Spouse Middle Name", 23, true);
      addressBookFields.strings.addName(23, "Spouse Middle Name", true);
      addressBookFields.settings.addEntry("Spouse Last Name", 24, true);
      addressBookFields.strings.addName(24, "Spouse Last Name", true);
      addressBookFields.settings.addEntry("Spouse Nickname", 25, true);
      addressBookFields.strings.addName(25, "Spouse Nickname", true);
      addressBookFields.settings.addEntry("Phonetic Guide for First Name", 26, true);
      addressBookFields.strings.addName(26, "Phonetic Guide for First Name", true);
      addressBookFields.settings.addEntry("Phonetic Guide for Last Name", 27, true);
      addressBookFields.strings.addName(27, "Phonetic Guide for Last Name", true);
      addressBookFields.settings.addEntry("Address 3", 28, true);
      addressBookFields.strings.addName(28, "Address 3", true);
      addressBookFields.settings.addEntry("Department", 29, true);
      addressBookFields.strings.addName(29, "Department", true);
   }
}
