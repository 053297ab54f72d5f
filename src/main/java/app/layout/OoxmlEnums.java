package app.layout;

import app.codec2.PropertyBag;

/**
 * WordprocessingML value names by code. The codes are the ones the readers store: the ptab
 * tables follow the RTF reader (TokenTables, ControlWordHandler2), the lock codes SdtReader, the
 * defaults the ones the settings and SDT readers fall back to.
 */
public final class OoxmlEnums {
    private OoxmlEnums() {
    }

    /** w:ptab w:relativeTo: \pind is 0, \pmar 1. */
    public static final PropertyBag relativeToNames = NumberUtils.table("indent", "margin");

    /** w:ptab w:alignment: tabql 0, tabqc 1, tabqr 2. */
    public static final PropertyBag alignmentNames = NumberUtils.table("left", "center", "right");

    /** w:ptab w:leader: \ptabldot 0, \ptablminus 1, \ptablmdot 2, \ptablnone 3, \ptabluscore 4. */
    public static final PropertyBag leaderNames = NumberUtils.table("dot", "hyphen", "middleDot", "none", "underscore");

    /** m:defJc; 1, centerGroup, is the default. */
    public static final PropertyBag justificationNames = NumberUtils.table("center", "centerGroup", "left", "right");

    /** w:lock: 1 locks deletion, 3 the contents, 2 both. */
    public static final PropertyBag lockNames = NumberUtils.table("unlocked", "sdtLocked", "sdtContentLocked", "contentLocked");

    /** w:storeMappedDataAs; 1, dateTime, is the default. */
    public static final PropertyBag dateMappingNames = NumberUtils.table("date", "dateTime", "text");

    /** w:calendar; 10, none, is the default. */
    public static final PropertyBag calendarNames = NumberUtils.table("gregorian", "gregorianArabic", "gregorianMeFrench", "gregorianUs", "gregorianXlitEnglish", "gregorianXlitFrench", "hebrew", "hijri", "japan", "korea", "none", "saka", "taiwan", "thai");

    /** w15:appearance; 0, boundingBox, is the default. */
    public static final PropertyBag appearanceNames = NumberUtils.table("boundingBox", "hidden", "tags");

    /** w14:ligatures: a set of flags, 1 standard, 2 contextual, 4 historical and 8 discretional. */
    public static final PropertyBag ligatureNames = NumberUtils.table("none", "standard", "contextual", "standardContextual",
            "historical", "standardHistorical", "contextualHistorical", "standardContextualHistorical", "discretional",
            "standardDiscretional", "contextualDiscretional", "standardContextualDiscretional", "historicalDiscretional",
            "standardHistoricalDiscretional", "contextualHistoricalDiscretional", "all");

    /** w14:numForm. */
    public static final PropertyBag numberFormNames = NumberUtils.table("default", "lining", "oldStyle");

    /** w14:numSpacing. */
    public static final PropertyBag numberSpacingNames = NumberUtils.table("default", "proportional", "tabular");

    /** w15:presenceInfo providerId values, in the people part's codes; None by default. */
    public static final PropertyBag providerIdNames = NumberUtils.table("None", "AD", "PeoplePicker", "Windows Live");

    public static String ligaturesName(Integer value) {
        return ligatureNames.lookup(value, "none");
    }

    public static String numberFormName(Integer value) {
        return numberFormNames.lookup(value, "default");
    }

    public static String numberSpacingName(Integer value) {
        return numberSpacingNames.lookup(value, "default");
    }

    /** m:intLim and m:naryLim: 0 subSup, 1 undOvr. */
    public static String limitLocationName(int location) {
        return location == 1 ? "undOvr" : "subSup";
    }
}
