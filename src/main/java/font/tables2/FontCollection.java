/*
 * Faces are kept in two places: the table inherited as fonts, which ensureLoaded prepares before
 * every read, and the name map fontsByName. The name map is filled through register, which
 * onFontData calls with a face parsed by FontCache2 and onFamilyName calls with each face
 * FontCache2 lists for a family. The lookup methods query the table. createFontDescriptor first
 * maps a table hit through FontCache2 and only then falls back to the name map, checking the
 * style.
 */
package font.tables2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.text.Callback;

public class FontCollection extends FontProvider2 {
    /**
     * register reads this array only for its length, so every registered face is put into
     * fontsByName once per entry, always under the same name.
     */
    public static int[] localeIds = new int[] { 1078, 1052, 1025, 2049, 3073, 4097, 5121, 6145, 7169, 8193, 9217, 10241, 11265, 12289, 13313, 14337, 15361, 16385, 1067, 1101, 1068, 2092, 1069, 1059, 1093, 1026, 1109, 1027, 1028, 2052, 3076, 4100, 5124, 1050, 1029, 1030, 1043, 2067, 1033, 2057, 3081, 4105, 5129, 6153, 7177, 8201, 9225, 10249, 11273, 12297, 13321, 1061, 1080, 1065, 1035, 1036, 2060, 3084, 4108, 5132, 6156, 1079, 1031, 2055, 3079, 4103, 5127, 1032, 1095, 1037, 1081, 1038, 1039, 1057, 1040, 2064, 1041, 1099, 2144, 1087, 1111, 1042, 2066, 1062, 1063, 2087, 1071, 1086, 2110, 1100, 1112, 1102, 2145, 1044, 2068, 1096, 1045, 1046, 2070, 1094, 1048, 1049, 1103, 3098, 2074, 1113, 1051, 1060, 1034, 2058, 3082, 4106, 5130, 6154, 7178, 8202, 9226, 10250, 11274, 12298, 13322, 14346, 15370, 16394, 17418, 18442, 19466, 20490, 1072, 1089, 1053, 2077, 1097, 1092, 1098, 1054, 1055, 1058, 1056, 2080, 1091, 2115, 1066 };
    /**
     * Written only by register; read only by the fallback branch of createFontDescriptor.
     */
    public final LookupMap<String, FontFamily> fontsByName = new LookupMap<>();

    public FontCollection(String[] paths, byte[][] data) {
        super(null, null);
    }

    @Override
    public void onFontData(byte[] data) {
        register(FontCache2.parseFace(data));
    }

    /**
     * A null face is ignored. The key comes from familyEntry.family, and if reading it throws (for
     * example, a NullPointerException when familyEntry is null), the face's own name is used
     * instead.
     */
    public final void register(FontFamily coreFontFace) {
        if (coreFontFace != null) {
            String familyName;
            int[] ids = localeIds;
            int count = ids.length;

            // the face is stored under its family name once per locale id
            for(int i = 0; i < count; ++i) {
                try {
                    familyName = coreFontFace.familyEntry.family;
                } catch (Exception e) {
                    familyName = coreFontFace.name;
                }

                fontsByName.put(familyName, coreFontFace);
            }

        }
    }

    @Override
    public FontFace loadFace(int tableOffset) {
        // The table must be loaded before fonts is read, so every lookup here calls ensureLoaded
        // first.
        ensureLoaded();
        return fonts.get(tableOffset);
    }

    @Override
    public FontFace findFont(String familyName, int preferredStyles) {
        ensureLoaded();
        // This passes true as the last argument, where loadFaceByName and createFontDescriptor
        // pass false; otherwise the two lookups are identical.
        return fonts.findFont(familyName, preferredStyles, true);
    }

    @Override
    public Font createFontDescriptor(String family, float size, int style) {
        ensureLoaded();
        ensureLoaded();
        // The loaded table is tried first. A face found there is still mapped through FontCache2,
        // and only a non-null result skips the name fallback.
        FontFace face = fonts.findFont(family, style, false);
        FontFamily coreFace = null;
        if (face != null) {
            coreFace = FontCache2.findFace(face);
        }

        if (coreFace != null) {
            return Font.create(coreFace, size, style);
        } else {
            // fall back to the faces registered by family name
            FontFamily[] found = { coreFace };
            // found is an out-parameter for tryGetValue, and the && short-circuits, so
            // isStyleAvailable runs only on a found face. A missing family, or a found one lacking
            // the style, returns null.
            boolean matches = fontsByName.tryGetValue(family, found) && found[0].isStyleAvailable(style);
            FontFamily registered = found[0];
            return matches ? Font.create(registered, size, style) : null;
        }
    }

    @Override
    public FontFace loadFaceByName(String familyName, int preferredStyles) {
        ensureLoaded();
        return this.fonts.findFont(familyName, preferredStyles, false);
    }

    @Override
    public void onFamilyName(String familyName) {
        // A null list means nothing is registered, and each listed face goes through register, so
        // it lands in fontsByName under its family name.
        ResizableArray<FontFamily> faces = FontCache2.getFacesForFamily(familyName);
        if (faces != null) {
            ResizableArray.ListEnumerator<FontFamily> enumerator = faces.listEnumerator();

            try {
                while(enumerator.hasNext()) {
                    FontFamily coreFontFace = enumerator.next();
                    this.register(coreFontFace);
                }
            } finally {
                // release the enumerator when it supports it
                if (Callback.class.isInstance(enumerator)) {
                    enumerator.dispose();
                }

            }

        }
    }

    @Override
    public RenderOptions[] getSubTables() {
        // Sub-tables come from the inherited table once it is loaded.
        ensureLoaded();
        return this.fonts.getSubTables();
    }
}
