/*
 * Fixed integer translations between code sets. mapSprmCode sorts property ids into groups 0 to 2,
 * the two subdocument converters map types 0 and 2 to their text-box and main counterparts, and
 * lookupLanguage reads langMap. Each switch throws IllegalStateException for a value it does not
 * list, while lookupLanguage falls back to 0. Both tables are filled in static blocks when the
 * class loads.
 */
package app.layout;

import app.codec2.IntKeyMap;
import app.codec2.StringUtils2;

public final class CodeMappings {

    /**
     * Seven property ids fall into three groups; for example 54802 gives 0 and 54897 gives 1.
     */
    public static int mapSprmCode(int propertyId) {
        switch (propertyId) {
            case 54793:
            case 54802:
            case 54896:
                return 0;
            case 54796:
            case 54898:
                return 2;
            case 54806:
            case 54897:
                return 1;
            default:
                throw new IllegalStateException(StringUtils2.format("Invalid SprmCode value {0}.", propertyId));
        }
    }

    /**
     * Only types 0 and 2 have text-box counterparts, 5 and 6.
     */
    public static int toTextBoxSubdocType(int subdocType) {
        switch (subdocType) {
            case 0:
                return 5;
            case 2:
                return 6;
            default:
                throw new IllegalStateException("Requested text box subdocument type for invalid current subdocument type.");
        }
    }

    /**
     * Type 0 keeps its value and type 2 becomes 1.
     */
    public static int toMainSubdocType(int subdocType) {
        switch (subdocType) {
            case 0:
                return 0;
            case 2:
                return 1;
            default:
                throw new IllegalStateException("Unexpected subdocument type.");
        }
    }

    public static int lookupLanguage(int id) {
        // An id that is not in langMap yields 0, the same value that key 0 maps to.
        return IntKeyMap.getOrDefault(CodeMappings.langMap.entries, id, 0);
    }

    public static IntKeyMap langMap = new IntKeyMap();
    static {
        langMap.put(0, 0);
        langMap.put(1, 1041);
        langMap.put(2, 2052);
        langMap.put(3, 1042);
        langMap.put(4, 1028);
    }

    /**
     * Keys run from 65530 to 65535 plus 0, each to a distinct value from 1 to 7.
     */
    public static IntKeyMap sprmMap = new IntKeyMap();
    static {
        sprmMap.put(0, 6);
        sprmMap.put(65530, 3);
        sprmMap.put(65531, 4);
        sprmMap.put(65532, 7);
        sprmMap.put(65533, 2);
        sprmMap.put(65534, 1);
        sprmMap.put(65535, 5);
    }
}
