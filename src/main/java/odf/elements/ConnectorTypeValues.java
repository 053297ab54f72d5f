package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Defines the values that indicate a connector type.
 */
public class ConnectorTypeValues {

   /**
    * Values for mapping ODF connector type ID's to string's.
    */
   public static final NameTable2 CONNECTOR_TYPE_VALUES = new NameTable2(
         1,
         new String[] { "straight-line", "angled-line", "angled-connector-line" });

   /**
    * Gets the string associated with an ODF connector type ID.
    */
   public static String connectorTypeName(int id)
   {
      // Codes start at baseIndex; for example, id 1 gives "straight-line" and id 3 gives
      // "angled-connector-line".
      return CONNECTOR_TYPE_VALUES.names[id
            - CONNECTOR_TYPE_VALUES.baseIndex];
   }

   /**
    * Gets the ODF connector type ID associated with a string.
    */
   public static int connectorTypeCode(String name)
   {
      // An unknown name yields 0, which lies below the 1-based range that connectorTypeName
      // accepts.
      return (CONNECTOR_TYPE_VALUES.containsName(name))
            ? CONNECTOR_TYPE_VALUES.indexOf(name)
            : 0;
   }
}
