package app.layout;

import app.codec2.PropertyBag;

/**
 * DrawingML name tables: each name stands for its position in the list, the order of the schema's
 * enumeration, and each reader's default is the schema's default.
 */
public final class AlignmentEnum {

    /** Line end caps (a:ln cap); flat by default. */
    public static final PropertyBag CAP_TYPE = NumberUtils.table("rnd", "sq", "flat");

    /** Theme font collections (a:fontRef and cs:fontRef idx). */
    public static final PropertyBag FONT_COLLECTION_INDEX = NumberUtils.table("major", "minor", "none");

    /** Compound lines (a:ln cmpd); single by default. */
    public static final PropertyBag COMPOUND_TYPE = NumberUtils.table("sng", "dbl", "thickThin", "thinThick", "tri");

    /** Line end lengths and widths (a:headEnd/a:tailEnd len and w); medium by default. */
    public static final PropertyBag LENGTH_FORMAT = NumberUtils.table("sm", "med", "lg");

    public static final PropertyBag WIDTH_FORMAT = LENGTH_FORMAT;

    /** Line end types (a:headEnd/a:tailEnd type); none by default. */
    public static final PropertyBag TYPE_FORMAT = NumberUtils.table("none", "triangle", "stealth", "diamond", "oval", "arrow");

    /** What a horizontal position is relative to (wp:positionH relativeFrom); column by default. */
    public static final PropertyBag POS_H_RELATIVE = NumberUtils.table("margin", "page", "column", "character", "leftMargin", "rightMargin", "insideMargin", "outsideMargin");

    /** What a vertical position is relative to (wp:positionV relativeFrom); paragraph by default. */
    public static final PropertyBag POS_V_RELATIVE = NumberUtils.table("margin", "page", "paragraph", "line", "topMargin", "bottomMargin", "insideMargin", "outsideMargin");

    /** What a relative width is relative to (wp14:sizeRelH relativeFrom); page by default. */
    public static final PropertyBag SIZE_REL_H_FROM = NumberUtils.table("margin", "page", "leftMargin", "rightMargin", "insideMargin", "outsideMargin");

    /** What a relative height is relative to (wp14:sizeRelV relativeFrom); page by default. */
    public static final PropertyBag SIZE_REL_V_FROM = NumberUtils.table("margin", "page", "topMargin", "bottomMargin", "insideMargin", "outsideMargin");

    /** 3-D materials (a:sp3d prstMaterial); warm matte by default. */
    public static final PropertyBag MATERIAL_PRESET = NumberUtils.table("legacyMatte", "legacyPlastic", "legacyMetal", "legacyWireframe", "matte", "plastic", "metal", "warmMatte", "translucentPowder", "powder", "dkEdge", "softEdge", "clear", "flat", "softmetal");

    /** Bevel types (a:bevelT/a:bevelB prst); circle by default. */
    public static final PropertyBag SHAPE_PRESET = NumberUtils.table("relaxedInset", "circle", "slope", "cross", "angle", "softRound", "convex", "coolSlant", "divot", "riblet", "hardEdge", "artDeco");

    /** Preset dashes (a:prstDash val): solid and the four system dashes first, then the pattern dashes; solid by default. */
    public static final PropertyBag DASH_TYPE = NumberUtils.table("solid", "sysDash", "sysDot", "sysDashDot", "sysDashDotDot", "dot", "dash", "lgDash", "dashDot", "lgDashDot", "lgDashDotDot");
    public static final PropertyBag presetDashes = DASH_TYPE;
    public static final PropertyBag lineCaps = CAP_TYPE;
    public static final PropertyBag compoundLines = COMPOUND_TYPE;
    public static final PropertyBag presetMaterials = MATERIAL_PRESET;
    /** Camera presets (a:camera prst); orthographic front by default. */
    public static final PropertyBag FLAG_PRESET = NumberUtils.table("legacyObliqueTopLeft", "legacyObliqueTop", "legacyObliqueTopRight", "legacyObliqueLeft", "legacyObliqueFront", "legacyObliqueRight", "legacyObliqueBottomLeft", "legacyObliqueBottom", "legacyObliqueBottomRight", "legacyPerspectiveTopLeft", "legacyPerspectiveTop", "legacyPerspectiveTopRight", "legacyPerspectiveLeft", "legacyPerspectiveFront", "legacyPerspectiveRight", "legacyPerspectiveBottomLeft", "legacyPerspectiveBottom", "legacyPerspectiveBottomRight", "orthographicFront", "isometricTopUp", "isometricTopDown", "isometricBottomUp", "isometricBottomDown", "isometricLeftUp", "isometricLeftDown", "isometricRightUp", "isometricRightDown", "isometricOffAxis1Left", "isometricOffAxis1Right", "isometricOffAxis1Top", "isometricOffAxis2Left", "isometricOffAxis2Right", "isometricOffAxis2Top", "isometricOffAxis3Left", "isometricOffAxis3Right", "isometricOffAxis3Bottom", "isometricOffAxis4Left", "isometricOffAxis4Right", "isometricOffAxis4Bottom", "obliqueTopLeft", "obliqueTop", "obliqueTopRight", "obliqueLeft", "obliqueRight", "obliqueBottomLeft", "obliqueBottom", "obliqueBottomRight", "perspectiveFront", "perspectiveLeft", "perspectiveRight", "perspectiveAbove", "perspectiveBelow", "perspectiveAboveLeftFacing", "perspectiveAboveRightFacing", "perspectiveContrastingLeftFacing", "perspectiveContrastingRightFacing", "perspectiveHeroicLeftFacing", "perspectiveHeroicRightFacing", "perspectiveHeroicExtremeLeftFacing", "perspectiveHeroicExtremeRightFacing", "perspectiveRelaxed", "perspectiveRelaxedModerately");
    public static final PropertyBag cameraPresets = FLAG_PRESET;
    /** Light rig types (a:lightRig rig). */
    public static final PropertyBag RIG_PRESET = NumberUtils.table("legacyFlat1", "legacyFlat2", "legacyFlat3", "legacyFlat4", "legacyNormal1", "legacyNormal2", "legacyNormal3", "legacyNormal4", "legacyHarsh1", "legacyHarsh2", "legacyHarsh3", "legacyHarsh4", "threePt", "balanced", "soft", "harsh", "flood", "contrasting", "morning", "sunrise", "sunset", "chilly", "freezing", "flat", "twoPt", "glow", "brightRoom");
    public static final PropertyBag lightRigTypes = RIG_PRESET;
    /** Light rig directions (a:lightRig dir); top by default. */
    public static final PropertyBag DIRECTION_PRESET = NumberUtils.table("tl", "t", "tr", "l", "r", "bl", "b", "br");
    public static final PropertyBag lightRigDirections = DIRECTION_PRESET;
    private AlignmentEnum() {
    }
}
