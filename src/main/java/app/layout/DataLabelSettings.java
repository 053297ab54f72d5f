/*
 * Holds data-label settings as integer-keyed values in a layered store. Each instance keeps its
 * own values and falls back through a provider that wraps another instance, which is the shared
 * defaults object when none is given. A second, shared layer is reached through the store's parent
 * and lives as a style entry under a fixed key in the label dictionary at key 19. setShared
 * creates that layer, and set re-links it whenever key 19 is assigned, including during copy.
 * needsCustomLabels decides whether labels differ from what would be generated, using
 * matchesSeries and isBlankEntry to recognise the field sequence that appendField builds.
 */
package app.layout;

import app.codec2.IntStack2;
import app.codec2.MathUtil2;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.ThreadRng;
import java.util.ArrayList;

public final class DataLabelSettings implements Cloneable {

    /**
     * Keys compared between this instance's parent layer and the fallback store's parent layer at
     * the end of needsCustomLabels.
     */
    public static int[] defaultKeys = {
        20
        };

    /**
     * Shared base settings that instances built from null or from this object fall back to. Its
     * static block gives keys 1 to 20 their base values: zero, false, null, or the comma separator
     * at key 6.
     */
    public static DataLabelSettings defaults;
    static {
        int none = 0;
        // While this runs, defaults is still null, so the constructor takes the null branch and
        // its value holder wraps null; that holder's getPropertyBag therefore returns null for the
        // base object.
        defaults = new DataLabelSettings(defaults);
        defaults.set(1, false);
        defaults.set(2, none);
        defaults.set(3, none);
        defaults.set(4, null);
        defaults.set(5, null);
        defaults.set(6, ",");
        defaults.set(7, false);
        defaults.set(8, false);
        defaults.set(9, false);
        defaults.set(10, false);
        defaults.set(11, false);
        defaults.set(12, false);
        defaults.set(13, false);
        defaults.set(14, false);
        defaults.set(15, null);
        defaults.set(16, null);
        defaults.set(17, null);
        defaults.set(18, null);
        // Key 19 is set to null, so set does not try to re-link a parent layer while the base
        // object is built.
        defaults.set(20, false);
        defaults.set(19, null);
    }

    public DataLabelSettings() {
        this(defaults);
    }

    /**
     * Starts with an empty own layer. A null source or the defaults object marks the instance as
     * default; any other source becomes the fallback through its own holder. The shared parent
     * layer is not attached here; setShared or set with key 19 attaches it.
     */
    public DataLabelSettings(DataLabelSettings s) {
        this.store = new LayeredDictionary();
        if (s == null || s == defaults) {
            this.isDefault = true;
            ((LayeredDictionary) this.store).parentProvider = new ValueHolder(defaults);
            return;
        }
        ((LayeredDictionary) this.store).parentProvider = new ValueHolder(s);
    }

    /**
     * Created as a LayeredDictionary and cast to it by every member, so anything assigned here
     * must be one too; copy swaps in the store's duplicate.
     */
    public Flag2 store;

    /**
     * True only for instances built from null or from defaults; clone carries the flag over to
     * copies.
     */
    public boolean isDefault;

    /**
     * Copies each listed key's value, as returned by getDefaultValue, into this instance's own
     * layer when that layer holds no value for the key. A key that already has a non-null own
     * value is left as it is.
     */
    public final void initDefaults(int[] indexes) {
        int i = 0;
        while (true) {
            if (i >= indexes.length) {
                return;
            }
            int key = i;
            if (getOwnValue(indexes[key]) == null) {
                set(indexes[key], getDefaultValue(indexes[key]));
            }
            i = key + 1;
        }
    }

    /**
     * Writes into the shared parent layer instead of this instance's own values. On first use it
     * builds that layer: a new settings object made from defaults becomes the sizing of a style
     * stored under the fixed key in the key 19 dictionary, and its store becomes the parent.
     * Keeping it inside key 19 is what lets set and copy find the layer again.
     */
    public final void setShared(int key, Object value) {
        if (((LayeredDictionary) this.store).parent == null) {
            StringDictionary<StyleSet2> labels = ensureLabels();
            StyleSet2 labelStyle = new StyleSet2("{CE6537A1-D6FC-4f65-9D91-7224C49458BB}", null);
            labels.insert("{CE6537A1-D6FC-4f65-9D91-7224C49458BB}", labelStyle, false);
            DataLabelSettings labelSettings = new DataLabelSettings(defaults);
            labelStyle.sizing = labelSettings;
            ((LayeredDictionary) this.store).parent = labelSettings.store;
        }
        ((LayeredDictionary) ((LayeredDictionary) this.store).parent).put(key, value);
    }

    /**
     * Assigning key 19 also re-links the parent layer to the settings found under the fixed key of
     * the new dictionary, so a replaced dictionary brings its own shared layer. For key 19 the
     * value must be a StringDictionary. If the fixed entry or its sizing is missing, the previous
     * parent link is kept.
     */
    public final void set(int key, Object value) {
        ((LayeredDictionary) this.store).put(key, value);
        if (key == 19 && value != null) {
            StyleSet2 labelStyle = (StyleSet2) ((StringDictionary) value).get("{CE6537A1-D6FC-4f65-9D91-7224C49458BB}");
            if (labelStyle == null) {
                return;
            }
            DataLabelSettings labelSettings = labelStyle.sizing;
            if (labelSettings == null) {
                return;
            }
            ((LayeredDictionary) this.store).parent = labelSettings.store;
        }
    }

    public final boolean has(int key) {
        return ((LayeredDictionary) this.store).containsKey(key);
    }

    /**
     * Reads the parent layer's own values map directly, so nothing is resolved beyond that layer;
     * the result is null when no parent is linked.
     */
    public final Object getParentValue(int key) {
        Object result = null;
        if (((LayeredDictionary) this.store).parent != null) {
            result = ((LayeredDictionary) ((LayeredDictionary) this.store).parent).values.get(key);
        }
        return result;
    }

    /**
     * Only this instance's own values, with no fallback; null means there is no own entry.
     */
    public final Object getOwnValue(int key) {
        return ((LayeredDictionary) this.store).values.get(key);
    }

    /**
     * Goes through the store's lookup instead of the own values map; initDefaults and getProperty
     * both depend on this.
     */
    public final Object getDefaultValue(int key) {
        return ((LayeredDictionary) this.store).lookup(key);
    }

    public final Object getProperty(int key) {
        return getDefaultValue(key);
    }

    /**
     * Creates the key 19 dictionary on demand with a direct put that bypasses set. A fresh empty
     * dictionary has no fixed-key entry, so no parent re-link is needed.
     */
    public final StringDictionary<StyleSet2> ensureLabels() {
        StringDictionary<StyleSet2> value = (StringDictionary<StyleSet2>) getOwnValue(19);
        if (value == null) {
            value = new StringDictionary<StyleSet2>();
            ((LayeredDictionary) this.store).put(19, value);
        }
        return value;
    }

    /**
     * Clones the object, then replaces the store with a duplicate before any set call. Until that
     * point the clone still points at this instance's store, so every write would land in the
     * original. Each own value at keys 4, 5 and 15 to 19 is then replaced through its copy or
     * deepCopy method. Setting key 19 re-links the copy's parent layer to whatever settings the
     * copied dictionary holds under the fixed key.
     */
    public final DataLabelSettings copy() {
        DataLabelSettings result;
        try {
            result = (DataLabelSettings)clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        result.store = ((LayeredDictionary) this.store).duplicate();
        ValueFormat value = (ValueFormat) getOwnValue(4);
        if (value != null) {
            result.set(4, value.copy());
        }
        LanguageTag value2 = (LanguageTag) getOwnValue(5);
        if (value2 != null) {
            result.set(5, value2.copy());
        }
        ElementProperties value3 = (ElementProperties) getOwnValue(15);
        if (value3 != null) {
            result.set(15, value3.deepCopy());
        }
        AxisTitleText value4 = (AxisTitleText) getOwnValue(16);
        if (value4 != null) {
            result.set(16, value4.copy());
        }
        DocumentMeta value5 = (DocumentMeta) getOwnValue(17);
        if (value5 != null) {
            result.set(17, value5.copy());
        }
        ElementProperties value6 = (ElementProperties) getOwnValue(18);
        if (value6 != null) {
            result.set(18, value6.deepCopy());
        }
        StringDictionary<StyleSet2> value7 = (StringDictionary<StyleSet2>) getOwnValue(19);
        if (value7 != null) {
            result.set(19, ItemHolder.copy(value7));
        }
        return result;
    }

    /**
     * True when the labels cannot be produced from the base settings alone. The checks run in
     * order: first, a store difference on keys 3, 16 and 19, plus any of 15, 17 and 18 whose own
     * value is present but empty. Next, title text at key 16 that differs from the fallback's or
     * is not the generated sequence. Then a parent-layer difference on defaultKeys, and finally
     * any label dictionary entry other than the two fixed keys. The first check that finds a
     * difference ends the search.
     */
    public final boolean needsCustomLabels() {
        boolean result = false;
        IntStack2 keys = new IntStack2();
        keys.push(3);
        keys.push(16);
        keys.push(19);
        ElementProperties value = (ElementProperties) getOwnValue(18);
        if (value != null && value.isEmpty()) {
            keys.push(18);
        }
        ElementProperties value2 = (ElementProperties) getOwnValue(15);
        if (value2 != null && value2.isEmpty()) {
            keys.push(15);
        }
        DocumentMeta value3 = (DocumentMeta) getOwnValue(17);
        if (value3 != null && value3.hasNoProperties()) {
            keys.push(17);
        }
        int[] opt = keys.toArray();
        if (((LayeredDictionary) this.store).hasDifference(opt, null)) {
            result = true;
        } else {
            boolean result2 = false;
            AxisTitleText value4 = (AxisTitleText) getOwnValue(16);
            if (value4 != null) {
                // Own title text is compared with the generated field sequence whatever key 14 holds.
                {
                    // The reference is the fallback store's own key 16; when it holds none, the
                    // own title is still tested against the generated form.
                    Object defValue = ((LayeredDictionary) ((LayeredDictionary) this.store).parentProvider.getPropertyBag()).getOwn(16);
                    if (defValue == null || value4.equals(defValue)) {
                        // The title counts as generated only for kind 1 with no value reference or
                        // formula, empty body settings, no non-empty level style, and exactly one
                        // paragraph.
                        if (value4.flags == 1 && value4.shapeProps == null && value4.extraProperties == null) {
                            DocumentModel srcBody = value4.paragraphList;
                            if (srcBody.getSettings().isEmpty()) {
                                boolean levelsEmpty = true;
                                for (ShapeProperties level : srcBody.getDefaults().nodes) {
                                    if (level != null && !level.isEmpty()) {
                                        levelsEmpty = false;
                                        break;
                                    }
                                }
                                if (levelsEmpty && srcBody.getItems().size() == 1) {
                                    // The text counts as default only if it is exactly the generated
                                    // field sequence for the enabled label parts.
                                    Element srcPara = srcBody.getItems().get(0);
                                    int index = 0;
                                    // Key 6 plus a space: with the base comma, every separator
                                    // item must read ", ".
                                    String sep = ((String)getDefaultValue(6)) + " ";
                                    boolean result3 = true;
                                    if (((Boolean)getDefaultValue(14)).booleanValue()) {
                                        if (!matchesSeries(srcPara.children, 0, "CELLRANGE", "[CELLRANGE]", sep)) {
                                            result3 = false;
                                        }
                                        else {
                                            index = index + 1;
                                        }
                                    }
                                    if (result3 && ((Boolean)getDefaultValue(11)).booleanValue()) {
                                        if (!matchesSeries(srcPara.children, index, "SERIESNAME", "[SERIES NAME]", sep)) {
                                            result3 = false;
                                        }
                                        else {
                                            // The first matched part takes one item, and each
                                            // later part takes a separator plus a field. Example:
                                            // with keys 14 and 12 on, CELLRANGE sits at 0 and
                                            // index becomes 1. VALUE then needs its separator at 1
                                            // and its field at 2, so index becomes 3 and the
                                            // paragraph must hold exactly three items.
                                            index = index + (index != 0 ? 2 : 1);
                                        }
                                    }
                                    if (result3 && ((Boolean)getDefaultValue(8)).booleanValue()) {
                                        // Either the X value field or the category name field
                                        // satisfies key 8.
                                        if (!(matchesSeries(srcPara.children, index, "XVALUE", "[X VALUE]", sep) || matchesSeries(srcPara.children, index, "CATEGORYNAME", "[CATEGORY NAME]", sep))) {
                                            result3 = false;
                                        }
                                        else {
                                            index = index + (index != 0 ? 2 : 1);
                                        }
                                    }
                                    if (result3 && ((Boolean)getDefaultValue(12)).booleanValue()) {
                                        if (!matchesSeries(srcPara.children, index, "VALUE", "[VALUE]", sep)) {
                                            result3 = false;
                                        }
                                        else {
                                            index = index + (index != 0 ? 2 : 1);
                                        }
                                    }
                                    if (result3 && ((Boolean)getDefaultValue(7)).booleanValue()) {
                                        if (!matchesSeries(srcPara.children, index, "BUBBLESIZE", "[BUBBLESIZE]", sep)) {
                                            result3 = false;
                                        }
                                        else {
                                            index = index + (index != 0 ? 2 : 1);
                                        }
                                    }
                                    if (result3 && ((Boolean)getDefaultValue(10)).booleanValue()) {
                                        if (!matchesSeries(srcPara.children, index, "PERCENTAGE", "[PERCENTAGE]", sep)) {
                                            result3 = false;
                                        }
                                        else {
                                            index = index + (index != 0 ? 2 : 1);
                                        }
                                    }
                                    // Any items after the last expected field make the title count
                                    // as custom.
                                    if (result3 && srcPara.children.size() == index) {
                                        result2 = true;
                                    }
                                }
                            }
                        }
                        if (!result2) {
                            result = true;
                        }
                    } else {
                        result = true;
                    }
                }
            }
            if (!result) {
                // Compares this instance's parent layer with the parent layer of the fallback's
                // store on the keys in defaultKeys; the check is skipped when no parent layer is
                // linked.
                Flag2 diff1 = ((LayeredDictionary) this.store).parent;
                Flag2 diff2 = ((LayeredDictionary) ((LayeredDictionary) this.store).parentProvider.getPropertyBag()).parent;
                if (diff1 != null && ((LayeredDictionary) diff1).hasDifference(defaultKeys, diff2)) {
                    result = true;
                }
            }
            if (!result) {
                // Any dictionary entry besides the two fixed keys marks the labels as custom; keys
                // are compared with StringUtil.isSameKey rather than equals.
                StringDictionary<StyleSet2> existingRuns = (StringDictionary<StyleSet2>) getOwnValue(19);
                if (existingRuns != null) {
                    for (String labelKey : existingRuns.keys()) {
                        if (StringUtil.isSameKey(labelKey, "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}")) {
                            continue;
                        }
                        if (!StringUtil.isSameKey(labelKey, "{C3380CC4-5D6E-409C-BE32-E72D297353CC}")) {
                            result = true;
                            break;
                        }
                    }
                }
                else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Checks one generated part starting at startIndex. Past position 0, a separator text item
     * whose text equals the given separator must come first, followed by a field whose description
     * and text equal fieldInstr and previewText. The match fails on an index out of range, an item
     * of the wrong type, or any item for which isBlankEntry is true.
     */
    public static boolean matchesSeries(ArrayList<PropertyHolder> items, int startIndex, String fieldInstr, String previewText, String separator) {
        if (items.size() <= startIndex) {
            return false;
        }
        Caption field = null;
        int index = startIndex;
        if (index > 0) {
            PropertyHolder separatorItem = items.get(index);
            TextBase separatorNode = separatorItem instanceof TextBase ? (TextBase) separatorItem : null;
            if (separatorNode == null || isBlankEntry(separatorNode)) {
                return false;
            }
            if (!StringUtils2.equalsNullSafe(separatorNode.getText(), separator)) {
                return false;
            }
            index = index + 1;
            if (items.size() <= index) {
                return false;
            }
        }
        PropertyHolder fieldItem = items.get(index);
        field = fieldItem instanceof Caption ? (Caption) fieldItem : null;
        boolean matches = field != null
            && StringUtils2.equalsNullSafe(field.getDescription(), fieldInstr)
            && StringUtils2.equalsNullSafe(field.getText(), previewText);
        if (matches) {
            matches = !isBlankEntry(field);
        }
        return matches;
    }

    /**
     * Builds the layout that matchesSeries accepts: a separator text item only when the paragraph
     * already has items, then a field with the given instruction and preview text. Each item is
     * attached to the paragraph and appended to its children. The field's font comes from
     * ThreadRng.getLog of the child count after appending.
     */
    public static void appendField(Element para, String fieldInstr, String previewText, String separator) {
        if (para.children.size() > 0) {
            TextBase separatorNode = new TextBase();
            separatorNode.attachTo(para);
            para.children.add(separatorNode);
            separatorNode.text = separator;
        }
        Caption field = new Caption();
        field.attachTo(para);
        para.children.add(field);
        field.description = fieldInstr;
        field.text = previewText;
        field.font = ThreadRng.getLog(para.children.size());
    }

    /**
     * False only when all four hold: no geometry entries, no child items, no store difference on
     * keys 2 and 10, and a scale within MathUtil2.nearlyEqual of zero. Otherwise it is true, and
     * matchesSeries rejects the item.
     */
    public static boolean isBlankEntry(PropertyHolder item) {
        boolean result = true;
        ShapeProperties2 sizing = item.getProperties();
        ItemNodeList geometry = sizing.geometry;
        if ((geometry == null || geometry.getCount() <= 0)
            && (sizing.getChildItems() == null || sizing.getChildItems().size() <= 0)) {
            int[] textKeys = {2, 10};
            if (!((LayeredDictionary) sizing.properties).hasDifference(textKeys, null)
                && MathUtil2.nearlyEqual(sizing.getScale(), 0.0d)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Serves as the store's parentProvider. getPropertyBag exposes the owner's store, or null for
     * a holder created while defaults was still null.
     */
    public static final class ValueHolder implements TreeNode, Cloneable {
        public DataLabelSettings owner;

        public ValueHolder(DataLabelSettings owner) {
            this.owner = owner;
        }

        @Override
        public final Flag2 getPropertyBag() {
            if (this.owner != null) {
                return this.owner.store;
            }
            return null;
        }

        /**
         * Returns a clone of this holder rather than a separate parent node. The clone's owner is
         * replaced by owner.copy(), and a null owner stays null.
         */
        @Override
        public final TreeNode getParent() {
            ValueHolder result;
            try {
                result = (ValueHolder)clone();
            } catch (CloneNotSupportedException ex) {
                throw new IllegalStateException(ex);
            }
            if (this.owner != null) {
                result.owner = this.owner.copy();
            }
            return result;
        }
    }
}
