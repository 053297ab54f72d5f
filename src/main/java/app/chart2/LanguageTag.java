/*
 * Describes a font entry by its name, a kind byte and a charset-like byte kept in a FontPanose. A
 * six-character name that starts with '+' is a placeholder that resolve and resolveTag turn into a
 * style from a ShapeStyleSet context. Equality compares names, and compares the two bytes only in
 * strict mode or when both names are null. hashCode uses only the name, so it agrees with equals.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import ppt.records.FontEntityAtom;

public final class LanguageTag implements Labeled {
    public byte kind;
    public int flags;
    public FontPanose extensions;
    public String tag;
    /** The shared default cache's entry for the unset font index 0xFFFF (its Arial slot). */
    public static final LanguageTag ROOT = (LanguageTag) Encoders.defaultStyles.getEntry(65535).getLabel();

    public final void setSubtag(byte val) {
        extensions.panoseFamily = val;
    }

    /**
     * Returns this unless the tag is a six-character placeholder and a context is given; the
     * context must be a ShapeStyleSet or the cast fails.
     */
    public final LanguageTag resolve(Marker13 context) {
        StyleCollection list;
        if ((tag == null) || (tag.length() != 6) || (tag.charAt(0) != '+') || context == null) {
            return this;
        }
        if (StringUtils.compareRange(tag, 1, "mn-", 0, 3) == 0) {
            // "mn-" selects lineList.secondary and "mj-" selects lineList.primary; any other
            // prefix leaves the tag unresolved.
            list = ((ShapeStyleSet) context).lineList.secondary;
        } else if (StringUtils.compareRange(tag, 1, "mj-", 0, 3) == 0) {
            list = ((ShapeStyleSet) context).lineList.primary;
        } else {
            return this;
        }
        // Characters 4 and 5 pick the style within that list, so "+mj-ea" returns
        // lineList.primary.getSecondaryStyle() and "+mn-lt" returns
        // lineList.secondary.getPrimaryStyle().
        if ((tag != null) && (tag.length() > 5) && (StringUtils.compareRange(tag, 4, "lt", 0, 2) == 0)) {
            return (LanguageTag) list.getPrimaryStyle();
        }
        if ((tag != null) && (tag.length() > 5) && (StringUtils.compareRange(tag, 4, "ea", 0, 2) == 0)) {
            return (LanguageTag) list.getSecondaryStyle();
        }
        if ((tag != null) && (tag.length() > 5) && (StringUtils.compareRange(tag, 4, "cs", 0, 2) == 0)) {
            return (LanguageTag) list.getTertiaryStyle();
        }
        return this;
    }

    public final void setKind(byte val) {
        kind = val;
    }

    /**
     * Names are always compared and may both be null. Kind and the subtag byte are compared as
     * unsigned values, only when kindMatchMode is set or both names are null, and both objects
     * must have extensions.
     */
    public final boolean matches(LanguageTag o, boolean kindMatchMode) {
        if (o == null) {
            return false;
        }
        boolean ret = true;
        ret &= ArrayHelper.equalsNullable(tag, o.tag);
        if (kindMatchMode || ((tag == null) && (o.tag == null))) {
            ret &= ArrayHelper.equalsFloat(kind & 0xFF, o.kind & 0xFF);
            ret &= ArrayHelper.equalsFloat(extensions.panoseFamily & 0xFF, o.extensions.panoseFamily & 0xFF);
        }
        return ret;
    }

    /**
     * Follows the same placeholder rules as resolve but returns the resolved style's label, and
     * returns the tag itself when nothing resolves.
     */
    public final String resolveTag(Marker13 context) {
        StyleCollection list;
        if ((tag == null) || (tag.length() != 6) || (tag.charAt(0) != '+') || context == null) {
            return tag;
        }
        if (StringUtils.compareRange(tag, 1, "mn-", 0, 3) == 0) {
            list = ((ShapeStyleSet) context).lineList.secondary;
        } else if (StringUtils.compareRange(tag, 1, "mj-", 0, 3) == 0) {
            list = ((ShapeStyleSet) context).lineList.primary;
        } else {
            return tag;
        }
        if ((tag != null) && (tag.length() > 5) && (StringUtils.compareRange(tag, 4, "lt", 0, 2) == 0)) {
            return list.getPrimaryStyle().getLabel();
        }
        if ((tag != null) && (tag.length() > 5) && (StringUtils.compareRange(tag, 4, "ea", 0, 2) == 0)) {
            return list.getSecondaryStyle().getLabel();
        }
        if ((tag != null) && (tag.length() > 5) && (StringUtils.compareRange(tag, 4, "cs", 0, 2) == 0)) {
            return list.getTertiaryStyle().getLabel();
        }
        return tag;
    }

    public final byte getSubtag() {
        return extensions.panoseFamily;
    }

    @Override
    public String toString() {
        return tag;
    }

    public LanguageTag(FontEntityAtom strings) {
        extensions = new FontPanose();
        tag = null;
        tag = strings.fontName;
        // kind is the low byte of reserved; joining its high and low nibbles gives back that same
        // byte.
        byte attr = (byte) (strings.reserved & 0xFF);
        kind = (byte) ((byte) (attr & 0xF0) | (byte) (attr & 0xF));
        extensions.panoseFamily = strings.charset;
    }

    public LanguageTag() {
        extensions = new FontPanose();
        tag = null;
    }

    public LanguageTag(String locale) {
        extensions = new FontPanose();
        tag = null;
        tag = locale;
    }

    @Override
    public final String getLabel() {
        return tag;
    }

    /**
     * The argument must be a LanguageTag. The extensions are rebuilt with the FontPanose copy
     * constructor, so the copy gets its own FontPanose instead of sharing the source's.
     */
    public LanguageTag(Labeled s) {
        extensions = new FontPanose();
        tag = null;
        tag = ((LanguageTag) s).tag;
        kind = ((LanguageTag) s).kind;
        flags = ((LanguageTag) s).flags;
        extensions = new FontPanose(((LanguageTag) s).extensions);
    }

    public final byte getKind() {
        return kind;
    }

    /**
     * Uses the lenient mode, so two tags with the same non-null name are equal even when their
     * kind or subtag differ; a non-LanguageTag argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        return matches(ObjectConverter.castOrNull(o, LanguageTag.class), false);
    }

    @Override
    public int hashCode() {
        return tag == null ? 0 : tag.hashCode();
    }
}
