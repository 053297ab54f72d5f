/*
 * Resolves list definitions for imported paragraphs in two ways. getListByName handles names,
 * creating three built-in defaults on demand. getListByKey handles a key built from list type,
 * bullet character, bullet flag and number format. Resolved lists are cached in listCache and
 * keyedLists. Each newly built template's definition is stored in listDefinition and passed to the
 * next createListTemplate call. getListByKey turns the chosen list and level into a TableCursor,
 * and buildList renders that cursor's label into a NamedValue.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.GlyphList;
import app.codec2.FieldOps2;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.HashMap;
import java.util.Objects;

public final class ListManager {

    public Document document;
    public Node2 currentNode;

    /**
     * Holds one distinct object per list level 0 to 8; putSentinel stores the object for a level
     * in levelValues.
     */
    public static Object[] sentinels = new Object[9];

    static {
        for (int i = 0; i < sentinels.length; i++) {
            sentinels[i] = new Object();
        }
    }

    public HashMap<ResourceCache, ListEntry> entriesByParagraph;
    public int currentLevel;
    public GlyphList<Object> levelValues;
    public StringDictionary<FormatSnapshot> listCache;
    public FormatSnapshot currentInstance;
    public ListEntry currentList;
    public int listIndex;
    public int previousLevel;

    public HashMap<ListKey, FormatSnapshot> keyedLists;
    public boolean flagH;
    public boolean flagI;
    public int[] levelIndexes;
    public boolean mainDocumentOnly;
    public ResourceCache sectionInfo;
    public SheetCell listDefinition;

    /**
     * The value -1 in currentLevel and previousLevel means no level is set; getListByKey checks
     * for it. The constructor also clears document.nodeProperties.
     */
    public ListManager(Document document) {
        currentLevel = -1;
        previousLevel = -1;
        levelValues = new GlyphList<Object>();
        entriesByParagraph = new HashMap<ResourceCache, ListEntry>();
        this.document = document;
        document.nodeProperties = null;
    }

    /**
     * The label comes from renderLabel. Only when the current font's number style is 23 are the
     * non-null run-property values for each key in ChartDefaults2.titleKeys copied into a new
     * sink; otherwise sink stays null.
     */
    public static NamedValue buildList(TableCursor listContext) {
        String generatedName = DocumentSupport.renderLabel(listContext, null);
        ChartDefaults2 sink = null;
        Font font = listContext.currentFont();
        if (font.getNumberStyle() == 23) {
            sink = new ChartDefaults2();
            AttributeSet4 attrs = font.getRunProperties();
            int[] keys = ChartDefaults2.titleKeys;
            if (keys == null) {
                throw new NullPointerException("keys");
            }
            for (int key : keys) {
                Object value = attrs.getValue(key);
                if (value != null) {
                    AttributeSet4.copyValue(sink, key, value, null);
                }
            }
        }
        return new NamedValue(generatedName, sink, listContext);
    }

    /**
     * Lookup order: first the cache, then the three built-in names as list types 1 to 3; any other
     * name is searched among document.renderer.frames.
     */
    public final FormatSnapshot getListByName(String name) {
        StringUtil.hasText(name);
        if (listCache != null) {
            FormatSnapshot builtIn = listCache.get(name);
            if (builtIn != null) {
                return builtIn;
            }
        }
        int listType = 0;
        if (StringUtil.equalsText(name, "NumberDefault")) {
            listType = 1;
        }
        else if (StringUtil.equalsText(name, "OutlineDefault")) {
            listType = 2;
        }
        else if (StringUtil.equalsText(name, "LegalDefault")) {
            listType = 3;
        }
        FormatSnapshot resolved;
        if (listType == 0) {
            ListTable listCollection = document.renderer;
            SheetCell me = null;

            if (StringUtil.hasText(name)) {
                // A matching frame is paired with the entry whose flags equal the frame's
                // position. A frame with no such entry throws IllegalStateException.
                for (SheetCell cur : listCollection.frames) {
                    if (StringUtil.equalsText(cur.name, name)) {
                        me = cur;
                        break;
                    }
                }
            }
            if (me == null) {
                resolved = null;
            }
            else {
                resolved = null;
                for (FormatSnapshot list : listCollection.entries) {
                    if (list.flags == me.position) {
                        resolved = list;
                        break;
                    }
                }
                if (resolved == null) {
                    throw new IllegalStateException("ListCollection has invalid state.");
                }
            }
            // Unknown or blank names fall back to "NumberDefault", which is built and cached by a
            // recursive call. For example, "Missing" returns the NumberDefault list and is also
            // cached under "Missing".
            if (resolved == null) {
                resolved = getListByName("NumberDefault");
            }
        }
        else {
            resolved = DocumentSupport.createListTemplate(document, listDefinition, 0);
            // NumberDefault cycles format ids 0, 4 and 2 across the nine levels. LegalDefault uses
            // 0 on every level. OutlineDefault leaves the template unconfigured.
            switch (listType) {
                case 1: {
                    DocumentSupport.configureListLevelOnDemand(resolved, 0, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 1, 4, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 2, 2, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 3, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 4, 4, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 5, 2, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 6, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 7, 4, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 8, 2, "", true);
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    DocumentSupport.configureListLevelOnDemand(resolved, 0, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 1, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 2, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 3, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 4, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 5, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 6, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 7, 0, "", true);
                    DocumentSupport.configureListLevelOnDemand(resolved, 8, 0, "", true);
                    break;
                }
                default: {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: listType");
                }
            }
            // The new template's definition is stored, so the next createListTemplate call
            // receives it.
            listDefinition = resolved.getDefinition();
        }
        if (listCache == null) {
            listCache = new StringDictionary<FormatSnapshot>(false);
        }
        listCache.insert(name, resolved, false);
        return resolved;
    }

    /**
     * When mainDocumentOnly is false, no list is built: a fixed "Main Document Only." value with
     * option 60 set true is returned instead.
     */
    public final NamedValue getListByKey(int listType, char bulletChar, boolean hasBullet, int levelKind) {
        FormatSnapshot listInstance = null;
        if (!mainDocumentOnly) {
            ChartDefaults2 sink = new ChartDefaults2();
            sink.putOption(60, BoolExpression.TRUE_VALUE);
            Objects.requireNonNull(document.getDocumentSettings());
            return new NamedValue("Main Document Only.", sink);
        }
        // Type 2 is treated as type 1 while no current level is set.
        if (listType == 2 && this.currentLevel == -1) {
            listType = 1;
        }
        // A native format id of 255 is replaced by 0 before it enters the key.
        levelKind = NumberFormatTable.toNativeFormatId(levelKind);
        if (levelKind == 255) {
            levelKind = 0;
        }

        // hashCode leaves out levelKind, so keys that differ only in levelKind share a hash and
        // are told apart by equals.
        ListKey key = new ListKey(listType, bulletChar, hasBullet, levelKind);
        if (keyedLists != null) {
            listInstance = FieldOps2.lookup(keyedLists, key);
        }
        if (listInstance == null) {
            listInstance = DocumentSupport.createListTemplate(document, listDefinition, 1);
            switch (listType) {
                case 1: {
                    // Each level's text is derived from the previous level's.
                    String font = "" + bulletChar;
                    // Each buildCharSuffix call returns the text passed to the next level. Level 8
                    // is configured directly with the text accumulated from levels 0 to 7.
                    font = WordCalculations.buildCharSuffix(listInstance, 0, levelKind, font, true, "", bulletChar);
                    font = WordCalculations.buildCharSuffix(listInstance, 1, levelKind, font, true, "", bulletChar);
                    font = WordCalculations.buildCharSuffix(listInstance, 2, levelKind, font, true, "", bulletChar);
                    font = WordCalculations.buildCharSuffix(listInstance, 3, levelKind, font, true, "", bulletChar);
                    font = WordCalculations.buildCharSuffix(listInstance, 4, levelKind, font, true, "", bulletChar);
                    font = WordCalculations.buildCharSuffix(listInstance, 5, levelKind, font, true, "", bulletChar);
                    font = WordCalculations.buildCharSuffix(listInstance, 6, levelKind, font, true, "", bulletChar);
                    font = WordCalculations.buildCharSuffix(listInstance, 7, levelKind, font, true, "", bulletChar);
                    DocumentSupport.configureListLevelOnDemand(listInstance, 8, levelKind, font, true);
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    Character ch = bulletChar;
                    Character bullet = hasBullet ? ch : null;
                    DocumentSupport.configureListLevelOnDemand(listInstance, 0, levelKind, StringUtils2.format("", bullet), true);
                    DocumentSupport.configureListLevelOnDemand(listInstance, 1, levelKind, StringUtils2.format("", ch, bullet), true);
                    DocumentSupport.configureListLevelOnDemand(listInstance, 2, levelKind, StringUtils2.format("", ch, bullet), true);
                    DocumentSupport.configureListLevelOnDemand(listInstance, 3, levelKind, StringUtils2.format("", ch, bullet), true);
                    DocumentSupport.configureListLevelOnDemand(listInstance, 4, levelKind, StringUtils2.format("", ch, bullet), true);
                    DocumentSupport.configureListLevelOnDemand(listInstance, 5, levelKind, StringUtils2.format("", ch, bullet), true);
                    DocumentSupport.configureListLevelOnDemand(listInstance, 6, levelKind, StringUtils2.format("", ch, bullet), true);
                    DocumentSupport.configureListLevelOnDemand(listInstance, 7, levelKind, StringUtils2.format("", ch, bullet), true);
                    DocumentSupport.configureListLevelOnDemand(listInstance, 8, levelKind, StringUtils2.format("", ch, bullet), true);
                    break;
                }
                default: {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: listType");
                }
            }
            listDefinition = listInstance.getDefinition();
            if (keyedLists == null) {
                keyedLists = new HashMap<ListKey, FormatSnapshot>();
            }
            keyedLists.put(key, listInstance);
        }
        listInstance.getLevels().getCount();
        // The level is currentLevel if one is set, otherwise previousLevel + 1, otherwise 0, and
        // it is then capped at 8. For example, currentLevel -1 and previousLevel 3 give level 4.
        int level = currentLevel;
        if (level == -1) {
            if (previousLevel != -1) {
                level = previousLevel + 1;
            }
            else {
                level = 0;
            }
        }
        level = Math.min(level, 8);
        // Each lower level i takes levelIndexes[i + 1]. The chosen level takes
        // levelIndexes[currentLevel + 1], which is levelIndexes[0] when currentLevel is -1.
        int[] levels = new int[9];
        levels[level] = levelIndexes[currentLevel + 1];
        for (int i = 0; i < level; i++) {
            levels[i] = levelIndexes[i + 1];
        }
        TableCursor context = new TableCursor(listInstance, level, levels);
        return buildList(context);
    }

    /**
     * Levels above 8 all share the last sentinel. The sentinel is stored under the instance's
     * index.
     */
    public final void putSentinel(FormatSnapshot instance, int level) {
        level = Math.min(level, sentinels.length - 1);
        levelValues.put(instance.index, sentinels[level]);
    }

    /**
     * Cache key for getListByKey; equals compares all four fields.
     */
    public static class ListKey {
        public int listType;
        public char bulletChar;
        public boolean hasBullet;
        public int levelKind;

        public ListKey(int listType, char bulletChar, boolean hasBullet, int levelKind) {
            this.listType = listType;
            this.bulletChar = bulletChar;
            this.hasBullet = hasBullet;
            this.levelKind = levelKind;
        }

        @Override
        public boolean equals(Object other) {
            ListKey o = ListKey.class.isInstance(other) ? (ListKey)other : null;
            return !ChartXmlWriter.referenceEquals(o, null) &&
                    (ChartXmlWriter.referenceEquals(o, this) ||
                     o.listType == this.listType &&
                     o.bulletChar == this.bulletChar &&
                     o.hasBullet == this.hasBullet &&
                     o.levelKind == this.levelKind);
        }

        /**
         * listType is shifted to bit 17, hasBullet sits at bit 16, and bulletChar fills the low 16
         * bits. For example, type 1 with a bullet and 'a' (0x61) gives 0x20000 | 0x10000 | 0x61 =
         * 0x30061.
         */
        @Override
        public int hashCode() {
            int hashCode = 0;
            hashCode |= this.listType << 17;
            hashCode |= (this.hasBullet ? 1 : 0) << 16;
            hashCode |= this.bulletChar;
            return hashCode;
        }
    }

    /**
     * Pairs a list with a level index; both constructors set the index to -1, and the byte
     * argument is ignored.
     */
    public static final class ListEntry {
        public FormatSnapshot list;
        public int levelIndex;

        public ListEntry() {
            levelIndex = -1;
        }

        public ListEntry(byte unused) {
            levelIndex = -1;
        }
    }
}
