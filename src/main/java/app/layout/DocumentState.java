/*
 * Holds a document theme: major and minor font sets, a style sheet, a state bag of numbering and
 * tab entries, object defaults, custom parts, and a settings triple of language ids used to pick
 * script fonts. read attaches a theme parsed from a package to its Document. getBuiltInTheme
 * lazily loads one shared default theme from an embedded resource, and copyDocument clones a theme
 * member by member. getFontNameForChar resolves a font name from a key that packs the font set in
 * bits 16 to 23 and a slot in the low 16 bits; isSameFont and getFontName(int) both go through it.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.FontLoader;
import app.codec2.PackagePart;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.HashMap;
import java.util.Map;

public class DocumentState implements Marker8, Cloneable {
    /**
     * Set once, on first use, by getBuiltInTheme; volatile so the double-checked lock publishes
     * the finished object to other threads.
     */
    public static volatile DocumentState builtInTheme;
    /**
     * Monitor that guards the one-time load of the built-in theme.
     */
    public static Object themeLock = new Object();
    public HashMap<String, PackagePart> customProperties = new HashMap<>();
    public Document document;
    public StringDictionary<StyleSet2> entries;
    public String fontName;
    public BorderSet3 styleSheet;
    public StyleSheet2 stateBag;
    public CurveSegment metadata;
    public StyleSet3 fontsPrimary;
    public StyleSet3 fontsSecondary;
    public String pathName;
    public PackagePart dataSource;

    /**
     * Supplies the language ids read by getFontNameForChar: sizeX for slots 1 and 4, sizeZ for
     * slot 2 and sizeY for slot 3.
     */
    public SizeTriple settings;

    public String baseName;

    public static boolean isSameStyle(DocumentState first, DocumentState second) {
        // Identical references match and exactly one null gives false; otherwise the themes match
        // when their styles' computeWidth values agree. getStyles creates an empty style sheet on
        // any side that lacks one.
        if (RuntimeHelpers.isSameRef(first, second)) {
            return true;
        }
        if (ChartXmlWriter.onlyOneNull(first, second)) {
            return false;
        }
        // Both are non-null
        return first.getStyles().computeWidth() == second.getStyles().computeWidth();
    }

    public static boolean isSameFont(DocumentState first, DocumentState second) {
        if (RuntimeHelpers.isSameRef(first, second)) {
            return true;
        }
        if (RuntimeHelpers.isSameRef(null, first)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(null, second)) {
            return false;
        }
        // Equal only when every extended key resolves to the same font name in both themes; the
        // first difference ends the scan.
        for (int i : ChartDefaults2.extendedKeys) {
            String fontNameForChar = first.getFontNameForChar(i);
            String fontNameForChar2 = second.getFontNameForChar(i);
            if (!StringUtils2.equalsNullSafe(fontNameForChar, fontNameForChar2)) {
                return false;
            }
        }
        return true;
    }

    /** Reads the theme part of a DOCX package, when it has one, as the document's theme. */
    public static void read(DocxContext ctx) throws Exception {
        // Nothing happens when the package has no theme part or the context's document is not a
        // Document; otherwise the link is set in both directions.
        DocumentState theme = ThemeReader.readThemePart(ctx);
        if (theme != null && ctx.getDocument() instanceof Document) {
            Document document = (Document) ctx.getDocument();
            document.themeData = theme;
            theme.document = document;
        }
    }

    public static DocumentState getBuiltInTheme() throws Exception {
        // Double-checked locking: the outer test skips the lock once the theme is loaded, and the
        // inner test stops two threads from each loading the resource.
        if (builtInTheme == null) {
            synchronized (themeLock) {
                if (builtInTheme == null) {
                    try {
                        // The theme is taken from a full Document built from a bundled DOCX
                        // resource; the stream is flushed in finally whether or not construction
                        // succeeds.
                        ByteStream2 s = FontLoader.loadResource("Aspose.Words.Resources.AllStyles2007.docx", Document.class);
                        try {
                            builtInTheme = new Document(s, null, false).themeData;
                        } finally {
                            s.flush();
                        }
                    } catch (Exception e) {
                        // Any failure becomes an unchecked exception and leaves builtInTheme null,
                        // so a later call tries the load again.
                        throw new IllegalStateException("Cannot load built in theme from an embedded resource.", e);
                    }
                }
            }
        }
        return builtInTheme;
    }

    public static void moveSpecialFields(DocumentState state, ChartDefaults2 attrs) {
        boolean hasKey500 = false;
        ChartDefaults2 result = new ChartDefaults2();
        for (int i = 0; i < attrs.getCount(); i++) {
            int key = attrs.keyAt(i);
            Object value = attrs.valueAt(i);
            // The four run font keys (ascii, east-asian, high-ansi, complex script) get
            // FontReference values whose names resolveFontName derives from the old value and this
            // theme.
            if (key == 230 || key == 235 || key == 240 || key == 270) {
                result.setAttribute(key, new FontReference(FontReference.resolveFontName(value, state)));
            } else {
                if (key == 500) {
                    hasKey500 = true;
                }
            }
        }
        // Replacements are gathered in a separate set and copied in after the loop, so attrs is
        // not changed while it is read by position; key 500 is then removed if it was present.
        result.copyAttributesTo(attrs, null);
        if (hasKey500) {
            attrs.removeAttribute(500);
        }
    }

    @Deprecated
    public LayoutContext getStyleBundle(int markerIndex) {
        // Only the page, font and colour settings of the numbering entry are carried over, each
        // through its copy method and only when present; every other field keeps the new
        // LayoutContext's default.
        LayoutContext source = getStateBag().getNumberingAt(markerIndex);
        LayoutContext result = new LayoutContext();
        DrawState settings = source.pageSettings;
        if (settings != null) {
            result.pageSettings = settings.copy();
        }
        EffectProperties effects = source.fontSettings;
        if (effects != null) {
            result.fontSettings = effects.copy();
        }
        ItemNodeList colors = source.colorSettings;
        if (colors != null) {
            result.colorSettings = colors.copy();
        }
        return result;
    }

    @Deprecated
    public String getFontNameForChar(int cid) {
        StyleSet3 styleSet;
        // A key whose bits 16 to 23 equal 1, such as 0x10003, reads the primary set; any other
        // value there, such as the 0x20000 used by getFontName, reads the secondary set.
        if ((16711680 & cid) == 65536) {
            styleSet = this.fontsPrimary;
        } else {
            styleSet = this.fontsSecondary;
        }
        if (styleSet == null) {
            return null;
        }
        // Slots 1 and 4 both use sizeX with italicFont, slot 2 uses sizeZ with regularFont and
        // slot 3 uses sizeY with boldFont; any other slot gets 1024 and no fallback font.
        int strat = cid & 65535;
        int value;
        FileRecord fontDefinition;
        if (strat == 1) {
            value = this.settings.sizeX;
            fontDefinition = styleSet.italicFont;
        } else if (strat == 2) {
            value = this.settings.sizeZ;
            fontDefinition = styleSet.regularFont;
        } else if (strat == 3) {
            value = this.settings.sizeY;
            fontDefinition = styleSet.boldFont;
        } else if (strat != 4) {
            value = 1024;
            fontDefinition = null;
        } else {
            value = this.settings.sizeX;
            fontDefinition = styleSet.italicFont;
        }
        // Primary language of the language id selects the script tag
        String scriptName = null;
        // Only the low byte is switched on. For example 1028 is 0x404, whose low byte is 4, and
        // because 1028 is one of the three listed ids it gives Hant, while 2052 (0x804) gives
        // Hans. The value 1024 has low byte 0 and matches no case.
        switch (value & 255) {
            case 1:
                scriptName = "Arab";
                break;
            case 4:
                scriptName = (value == 3076 || value == 1028 || value == 5124) ? "Hant" : "Hans";
                break;
            case 13:
                scriptName = "Hebr";
                break;
            case 17:
                scriptName = "Jpan";
                break;
            case 18:
                scriptName = "Hang";
                break;
            case 30:
                scriptName = "Thai";
                break;
            case 42:
                scriptName = "Viet";
                break;
            case 89:
            case 57:
                scriptName = "Deva";
                break;
            case 69:
                scriptName = "Beng";
                break;
            case 70:
                scriptName = "Guru";
                break;
            case 71:
                scriptName = "Gujr";
                break;
            case 72:
                scriptName = "Orya";
                break;
            case 73:
                scriptName = "Taml";
                break;
            case 74:
                scriptName = "Telu";
                break;
            case 75:
                scriptName = "Knda";
                break;
            case 76:
                scriptName = "Mlym";
                break;
            case 80:
                scriptName = "Mong";
                break;
            case 81:
                scriptName = "Tibt";
                break;
            case 83:
                scriptName = "Khmr";
                break;
            case 84:
                scriptName = "Laoo";
                break;
            case 115:
                scriptName = "Ethi";
                break;
            case 90:
                scriptName = "Syrc";
                break;
            case 91:
                scriptName = "Sing";
                break;
            case 92:
                scriptName = "Cher";
                break;
            case 93:
                scriptName = "Cans";
                break;
            case 101:
                scriptName = "Thaa";
                break;
            case 120:
                scriptName = "Yiii";
                break;
        }
        // A script-specific font from entriesByName wins when its name is non-empty; otherwise the
        // name of the slot's font definition is used, or null when the slot has none.
        if (StringUtil.isNonEmpty(scriptName)) {
            StringPair3 value2 = FieldOps2.lookup(styleSet.entriesByName, scriptName);
            if (value2 != null && StringUtil.isNonEmpty(value2.second)) {
                return value2.second;
            }
        }
        if (fontDefinition != null) {
            return fontDefinition.name;
        }
        return null;
    }

    @Deprecated
    public ShapeStyle2 getRunProperties(int i) {
        return getStateBag().getTabAt(i).copy();
    }

    @Deprecated
    public FillTransform getBorderFor(int tableLevel) {
        return getStyles().borderAt(tableLevel).copy();
    }

    /**
     * Created on first access, so this getter never returns null, whereas copyDocument copies a
     * state bag only when one exists.
     */
    public final StyleSheet2 getStateBag() {
        if (this.stateBag == null) {
            this.stateBag = new StyleSheet2();
        }
        return this.stateBag;
    }

    /**
     * Lazily builds a style sheet owned by this theme; copyDocument re-points owner on its copy so
     * that the copied styles refer to the copied theme.
     */
    public final BorderSet3 getStyles() {
        if (this.styleSheet == null) {
            this.styleSheet = new BorderSet3(this);
        }
        return this.styleSheet;
    }

    /**
     * Starts from a shallow clone and then replaces each non-null member with the result of that
     * member's own copy or deepCopy method.
     */
    public final DocumentState copyDocument() {
        try {
            DocumentState themeData = (DocumentState) clone();
            // Unlike the other members, dataSource is copied without a null check, so a theme
            // needs a data source before it can be copied.
            PackagePart dataSource = this.dataSource.copy();
            themeData.dataSource = dataSource;
            String pathName = this.pathName;
            themeData.pathName = pathName;
            if (this.styleSheet != null) {
                themeData.styleSheet = this.styleSheet.copy();
                themeData.styleSheet.owner = themeData;
            }
            if (this.stateBag != null) {
                themeData.stateBag = this.stateBag.copyStyleSheet();
            }
            if (this.fontsPrimary != null) {
                StyleSet3 styles = this.fontsPrimary;
                themeData.fontsPrimary = styles.deepCopy();
            }
            if (this.fontsSecondary != null) {
                StyleSet3 styles2 = this.fontsSecondary;
                themeData.fontsSecondary = styles2.deepCopy();
            }
            if (this.customProperties != null) {
                // A new map is built so that adding parts to the copy, or removing them, leaves
                // this theme's map unchanged.
                themeData.customProperties = new HashMap<>();
                for (Map.Entry<String, PackagePart> entry : this.customProperties.entrySet()) {
                    PackagePart value = entry.getValue();
                    String key = entry.getKey();
                    ByteUtil.put(themeData.customProperties, key, value.copy());
                }
            }
            if (this.settings != null) {
                SizeTriple strategy = this.settings;
                themeData.settings = strategy.copy();
            }
            themeData.entries = ItemHolder.copy(this.entries);
            return themeData;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    public PackagePart getDataSource() {
        return dataSource;
    }

    public BorderSet3 styles() {
        return getStyles();
    }

    public StyleSet3 getFontsSecondary() {
        return fontsSecondary;
    }

    public StyleSet3 getFontsPrimary() {
        return fontsPrimary;
    }

    public BorderSet3 getStyleSheet() {
        return styleSheet;
    }

    public String getPathName() {
        return pathName;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * The minor (body) theme font for a run font key: 230 ascii, 240 high-ansi, 235 east-asian,
     * 270 complex script, in the slots getFontNameForChar reads; null for other keys.
     */
    public String getFontName(int key) {
        int slot;
        switch (key) {
            case 230: slot = 1; break;
            case 270: slot = 2; break;
            case 235: slot = 3; break;
            case 240: slot = 4; break;
            default: return null;
        }
        // For example, key 235 becomes 0x20003: bits 16 to 23 hold 2, not 1, so the secondary set
        // is read with slot 3, which means sizeY and boldFont.
        return getFontNameForChar(0x20000 | slot);
    }

    /** The font scheme's name (fontScheme name). */
    public String getLocalName() {
        return baseName;
    }

    /** The objectDefaults of the theme. */
    public CurveSegment getMetafileSettings() {
        return metadata;
    }

    public StringDictionary<StyleSet2> getEntries() {
        return entries;
    }

    public HashMap<String, PackagePart> getCustomProperties() {
        return customProperties;
    }
}
