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
    public static final PropertyBag TypeFormat = TYPE_FORMAT;
    public static final PropertyBag WidthFormat = WIDTH_FORMAT;
    public static final PropertyBag LengthFormat = LENGTH_FORMAT;
    public static final PropertyBag fontRefFormat = FONT_COLLECTION_INDEX;

    /** Rectangle alignments (a:tile algn, reflection and shadow algn): tl 0 to br 8, none 9. */
    public static final PropertyBag TILE_ALIGNMENTS = NumberUtils.table("tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br", "none");

    /** Tile flips (a:tile flip); none by default. */
    public static final PropertyBag FLIP_VALUES = NumberUtils.table("none", "x", "y", "xy");
    public static final PropertyBag flipMode = FLIP_VALUES;

    /** Blip compression states (a:blip cstate). */
    public static final PropertyBag CSTATE_VALUES = NumberUtils.table("email", "screen", "print", "hqprint", "none");
    public static final PropertyBag cropStateNames = CSTATE_VALUES;

    /** Path gradient shapes (a:path path). */
    public static final PropertyBag PATH_VALUES = NumberUtils.table("shape", "circle", "rect");
    public static final PropertyBag PATH_TYPES = PATH_VALUES;

    /** Blend modes (a:fillOverlay blend, a:blend blend). */
    public static final PropertyBag BLEND_MODES = NumberUtils.table("over", "mult", "screen", "darken", "lighten");
    public static final PropertyBag NAMES = BLEND_MODES;

    /** Preset shadows (a:prstShdw prst). */
    public static final PropertyBag SIZE_TYPES = NumberUtils.table("shdw1", "shdw2", "shdw3", "shdw4", "shdw5", "shdw6", "shdw7", "shdw8", "shdw9", "shdw10", "shdw11", "shdw12", "shdw13", "shdw14", "shdw15", "shdw16", "shdw17", "shdw18", "shdw19", "shdw20");

    /** Effect container types (a:cont and a:effectDag type); sib by default. */
    public static final PropertyBag LEVELS = NumberUtils.table("sib", "tree");
    public static final PropertyBag effectContainerTypes = LEVELS;

    /** Text wrapping around a square-wrapped drawing (wp:wrapSquare wrapText). */
    public static final PropertyBag wrapTextFormat = NumberUtils.table("bothSides", "left", "right", "largest");

    /** wp:align of a horizontal and a vertical position; 0 is an absolute offset. */
    public static final PropertyBag POS_H_ALIGN = NumberUtils.table("absolute", "left", "center", "right", "inside", "outside");
    public static final PropertyBag POS_V_ALIGN = NumberUtils.table("absolute", "top", "center", "bottom", "inside", "outside");

    /** Black and white modes (bwMode); auto by default. */
    public static final PropertyBag BW_MODES = NumberUtils.table("clr", "auto", "gray", "ltGray", "invGray", "grayWhite", "blackGray", "blackWhite", "black", "white", "hidden");

    /** a:bodyPr anchor, horzOverflow, vert, vertOverflow and wrap. */
    public static final PropertyBag ANCHOR = NumberUtils.table("t", "ctr", "b", "just", "dist");
    public static final PropertyBag HORZ_OVERFLOW = NumberUtils.table("overflow", "clip");
    public static final PropertyBag VERT = NumberUtils.table("horz", "vert", "vert270", "wordArtVert", "eaVert", "mongolianVert", "wordArtVertRtl");
    public static final PropertyBag VERT_OVERFLOW = NumberUtils.table("overflow", "ellipsis", "clip");
    public static final PropertyBag WRAP = NumberUtils.table("none", "square");

    /**
     * a:path fill in the order the path renderer switches on (DmlPathRenderer: 0 and 1 shade,
     * 2 and 3 tint, 4 none, 5 norm); norm (5) by default.
     */
    public static final PropertyBag CONVERTER = NumberUtils.table("darken", "darkenLess", "lighten", "lightenLess", "none", "norm");

    /** a:prstTxWarp prst, in schema order; textPlain (1) by default. */
    public static final PropertyBag PRESET_SHAPE = NumberUtils.table("textNoShape", "textPlain", "textStop", "textTriangle", "textTriangleInverted", "textChevron", "textChevronInverted", "textRingInside", "textRingOutside", "textArchUp", "textArchDown", "textCircle", "textButton", "textArchUpPour", "textArchDownPour", "textCirclePour", "textButtonPour", "textCurveUp", "textCurveDown", "textCanUp", "textCanDown", "textWave1", "textWave2", "textDoubleWave1", "textWave4", "textInflate", "textDeflate", "textInflateBottom", "textDeflateBottom", "textInflateTop", "textDeflateTop", "textDeflateInflate", "textDeflateInflateDeflate", "textFadeRight", "textFadeLeft", "textFadeUp", "textFadeDown", "textSlantUp", "textSlantDown", "textCascadeUp", "textCascadeDown");

    /** a:buAutoNum type, in schema order from 3 (0 to 2 are the other bullet kinds, see RevisionState); arabicPeriod (11) by default. */
    public static final PropertyBag AUTO_NUM_TYPE = autoNumberSchemes("alphaLcParenBoth", "alphaUcParenBoth", "alphaLcParenR", "alphaUcParenR", "alphaLcPeriod", "alphaUcPeriod", "arabicParenBoth", "arabicParenR", "arabicPeriod", "arabicPlain", "romanLcParenBoth", "romanUcParenBoth", "romanLcParenR", "romanUcParenR", "romanLcPeriod", "romanUcPeriod", "circleNumDbPlain", "circleNumWdBlackPlain", "circleNumWdWhitePlain", "arabicDbPeriod", "arabicDbPlain", "ea1ChsPeriod", "ea1ChsPlain", "ea1ChtPeriod", "ea1ChtPlain", "ea1JpnChsDbPeriod", "ea1JpnKorPlain", "ea1JpnKorPeriod", "arabic1Minus", "arabic2Minus", "hebrew2Minus", "thaiAlphaPeriod", "thaiAlphaParenR", "thaiAlphaParenBoth", "thaiNumPeriod", "thaiNumParenR", "thaiNumParenBoth", "hindiAlphaPeriod", "hindiNumPeriod", "hindiNumParenR", "hindiAlpha1Period");

    private static PropertyBag autoNumberSchemes(String... names) {
        PropertyBag bag = new PropertyBag(true);
        for (int i = 0; i < names.length; i++) {
            bag.setInt(names[i], i + 3);
        }
        return bag;
    }

    /** a:tab algn, by the tab kind of the Word tab stops: left, center, right, decimal. */
    public static final PropertyBag TAB_ALIGNMENT = NumberUtils.table("l", "ctr", "r", "dec");

    /** a:pattFill prst (ST_PresetPatternVal), in schema order. */
    public static final PropertyBag PATTERN = NumberUtils.table("pct5", "pct10", "pct20", "pct25", "pct30", "pct40", "pct50", "pct60", "pct70", "pct75", "pct80", "pct90", "horz", "vert", "ltHorz", "ltVert", "dkHorz", "dkVert", "narHorz", "narVert", "dashHorz", "dashVert", "cross", "dnDiag", "upDiag", "ltDnDiag", "ltUpDiag", "dkDnDiag", "dkUpDiag", "wdDnDiag", "wdUpDiag", "dashDnDiag", "dashUpDiag", "diagCross", "smCheck", "lgCheck", "smGrid", "lgGrid", "dotGrid", "smConfetti", "lgConfetti", "horzBrick", "diagBrick", "solidDmnd", "openDmnd", "dotDmnd", "plaid", "sphere", "weave", "divot", "shingle", "wave", "trellis", "zigZag");

    /** The PATTERN index of an a:pattFill prst; a missing or unknown name gives pct5 (0). */
    public static int fromPreset(String name) {
        return PATTERN.parse(name, 0);
    }

    /** a:rPr cap, strike and u. */
    public static final PropertyBag CAP = NumberUtils.table("none", "small", "all");
    public static final PropertyBag STRIKE = NumberUtils.table("noStrike", "sngStrike", "dblStrike");
    public static final PropertyBag UNDERLINE = NumberUtils.table("none", "words", "sng", "dbl", "heavy", "dotted", "dottedHeavy", "dash", "dashHeavy", "dashLong", "dashLongHeavy", "dotDash", "dotDashHeavy", "dotDotDash", "dotDotDashHeavy", "wavy", "wavyHeavy", "wavyDbl");

    /** a:pPr algn and fontAlgn; base is the fontAlgn default. */
    public static final PropertyBag ALIGNMENT = NumberUtils.table("l", "ctr", "r", "just", "justLow", "dist", "thaiDist");
    public static final PropertyBag FONT_ALIGNMENT = NumberUtils.table("auto", "t", "ctr", "base", "b");

    public static String rectAlignment(int code) {
        return TILE_ALIGNMENTS.getName(code, "");
    }

    public static String fromCode(int code) {
        return TILE_ALIGNMENTS.getName(code, "");
    }

    public static int fromString(String bwMode) {
        return BW_MODES.parse(bwMode, 1);
    }

    public static String toBwMode(int code) {
        return BW_MODES.getName(code, "auto");
    }

    private AlignmentEnum() {
    }

    /**
     * Whether a code is a shape type: the drawing shape types 0 to 202 (202 the text box) and the
     * two negative codes -1 and -2.
     */
    public static boolean isValidCode(int shapeType) {
        return shapeType >= -2 && shapeType <= 202;
    }

    /** Throws for a code that is not a shape type (isValidCode). */
    public static void checkAlignment(int shapeType) {
        if (!isValidCode(shapeType)) {
            throw new IllegalArgumentException("Unknown shape type " + shapeType + ".");
        }
    }

    /**
     * The shape type code of a DrawingML preset geometry name, as ShapeTypes.shapeNames gives it;
     * presets without a code of their own, and unknown names, give 0.
     */
    public static int toShapeType(String presetName) {
        int code = presetName == null ? Integer.MIN_VALUE : ShapeTypes.shapeNames.getValue(presetName);
        return code == Integer.MIN_VALUE ? 0 : code;
    }

    /**
     * Whether the shape type is a preset the drawing format draws itself: a code a DrawingShape
     * can be created with (not -2, 0, 100 or 201, and isValidCode). The others are written with
     * their geometry as a path.
     */
    public static boolean isPresetType(int shapeType) {
        return shapeType != -2 && shapeType != 0 && shapeType != 100 && shapeType != 201 && isValidCode(shapeType);
    }
}
