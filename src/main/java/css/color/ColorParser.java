/*
 * Turns one CSS term into a color element. parse switches on the term's numeric type and does one
 * of three things: reads numeric channel operands, dispatches on a function name from
 * colorFunctionPrefixes, or resolves an identifier against two static name tables. The tables are
 * built once in the static initializer and share the same names. Numeric channels pass through
 * clampChannel. Hue, saturation and lightness triples pass through hslToRgb, which calls hueToRgb
 * once per channel, before ColorFactory builds the result. A name is checked against namedColors
 * but the value returned comes from namedColorsAlt, while getNamedValues hands namedColors to the
 * superclass. Unrecognized types, function names and identifiers end in an exception.
 */
package css.color;

import app.cache.codec.StringCache;
import css.value.ColorFactory;
import app.css.StyleSheetContext;
import app.drawing3.Color2;
import app.helpers.Calculations;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.parser.ErrorFactory;
import css.parser.Term;

/**
 * This class provides implementation to parse a css color value and its associated color name.
 */
public abstract class ColorParser extends IdentifierParser {

    // Provide static map to hold all css color names mapped to their color values in style sheet
    public static StringCache<BaseElement> namedColors;
    /**
     * Second table, keyed by the same lowercase names as namedColors but holding the CssConstants
     * elements that parse actually returns. parse only consults this map after the name is found
     * in namedColors, so any name added to one table must be added to the other; otherwise parse
     * would return null for that name.
     */
    public static StringCache<BaseElement> namedColorsAlt;

    /**
     * Ordered list whose positions drive the inner switch in parse: index 0 selects the rgba
     * branch, 1 the hsl branch and 2 the hsla branch. Any other result falls to the default case
     * and throws. Entries include the opening parenthesis, so they are matched against the term's
     * full lowercased type name, and reordering them would silently swap branches.
     */
    public static final AttributeNames colorFunctionPrefixes = new AttributeNames(

            // rgba
            "rgba(",

            // hsl
            "hsl(",

            // hsla
            "hsla(");

    static {

        // Initialize named colors
        namedColors = new StringCache<>();
        // Keys are all lowercase because parse lowercases the identifier with
        // StringUtils.toLowerInvariant before lookup. A mixed-case key would never match.
        namedColors.put("aliceblue", CssConstants.aliceBlueKeyword);
        namedColors.put("antiquewhite", CssConstants.antiqueWhiteKeyword);
        namedColors.put("aqua", CssConstants.aquaKeyword);
        namedColors.put("aquamarine", CssConstants.aquamarineKeyword);
        namedColors.put("azure", CssConstants.azureKeyword);
        namedColors.put("beige", CssConstants.beigeKeyword);
        namedColors.put("bisque", CssConstants.bisqueKeyword);
        namedColors.put("black", CssConstants.blackKeyword);
        namedColors.put("blanchedalmond", CssConstants.blanchedAlmondKeyword);
        namedColors.put("blue", CssConstants.blueKeyword);
        namedColors.put("blueviolet", CssConstants.blueVioletKeyword);
        namedColors.put("brown", CssConstants.brownKeyword);
        namedColors.put("burlywood", CssConstants.burlywoodKeyword);
        namedColors.put("cadetblue", CssConstants.cadetBlueKeyword);
        namedColors.put("chartreuse", CssConstants.chartreuseKeyword);
        namedColors.put("chocolate", CssConstants.chocolateKeyword);
        namedColors.put("coral", CssConstants.coralKeyword);
        namedColors.put("cornflowerblue", CssConstants.cornflowerBlueKeyword);
        namedColors.put("cornsilk", CssConstants.cornsilkKeyword);
        namedColors.put("crimson", CssConstants.crimsonKeyword);
        namedColors.put("cyan", CssConstants.cyanKeyword);

        namedColors.put("darkblue", CssConstants.darkBlueKeyword);
        namedColors.put("darkcyan", CssConstants.darkCyanKeyword);
        namedColors.put("darkgoldenrod", CssConstants.darkGoldenrodKeyword);
        namedColors.put("darkgray", CssConstants.darkGrayKeyword);
        namedColors.put("darkgreen", CssConstants.darkGreenKeyword);
        namedColors.put("darkgrey", CssConstants.darkGreyKeyword);
        namedColors.put("darkkhaki", CssConstants.darkKhakiKeyword);
        namedColors.put("darkmagenta", CssConstants.darkMagentaKeyword);
        namedColors.put("darkolivegreen", CssConstants.darkOliveGreenKeyword);
        namedColors.put("darkorange", CssConstants.darkOrangeKeyword);
        namedColors.put("darkorchid", CssConstants.darkOrchidKeyword);
        namedColors.put("darkred", CssConstants.darkRedKeyword);
        namedColors.put("darksalmon", CssConstants.darkSalmonKeyword);
        namedColors.put("darkseagreen", CssConstants.darkSeaGreenKeyword);
        namedColors.put("darkslateblue", CssConstants.darkSlateBlueKeyword);
        namedColors.put("darkslategray", CssConstants.darkSlateGrayKeyword);
        namedColors.put("darkslategrey", CssConstants.darkSlateGreyKeyword);
        namedColors.put("darkturquoise", CssConstants.darkTurquoiseKeyword);
        namedColors.put("darkviolet", CssConstants.darkVioletKeyword);
        namedColors.put("deeppink", CssConstants.deepPinkKeyword);
        namedColors.put("deepskyblue", CssConstants.deepSkyBlueKeyword);
        namedColors.put("dimgray", CssConstants.dimGrayKeyword);
        namedColors.put("dimgrey", CssConstants.dimGreyKeyword);
        namedColors.put("dodgerblue", CssConstants.dodgerBlueKeyword);
        namedColors.put("firebrick", CssConstants.fireBrickKeyword);
        namedColors.put("floralwhite", CssConstants.floralWhiteKeyword);
        namedColors.put("forestgreen", CssConstants.forestGreenKeyword);
        namedColors.put("fuchsia", CssConstants.fuchsiaKeyword);
        namedColors.put("gainsboro", CssConstants.gainsboroKeyword);
        namedColors.put("ghostwhite", CssConstants.ghostWhiteKeyword);
        namedColors.put("gold", CssConstants.goldKeyword);
        namedColors.put("goldenrod", CssConstants.goldenrodKeyword);
        namedColors.put("gray", CssConstants.grayKeyword);
        namedColors.put("green", CssConstants.greenKeyword);
        namedColors.put("greenyellow", CssConstants.greenYellowKeyword);
        namedColors.put("grey", CssConstants.greyKeyword);
        namedColors.put("honeydew", CssConstants.honeydewKeyword);
        namedColors.put("hotpink", CssConstants.hotPinkKeyword);
        namedColors.put("indianred", CssConstants.indianRedKeyword);
        namedColors.put("indigo", CssConstants.indigoKeyword);
        namedColors.put("ivory", CssConstants.ivoryKeyword);
        namedColors.put("khaki", CssConstants.khakiKeyword);
        namedColors.put("lavender", CssConstants.lavenderKeyword);
        namedColors.put("lavenderblush", CssConstants.lavenderBlushKeyword);
        namedColors.put("lawngreen", CssConstants.lawnGreenKeyword);
        namedColors.put("lemonchiffon", CssConstants.lemonChiffonKeyword);
        namedColors.put("lightblue", CssConstants.lightBlueKeyword);
        namedColors.put("lightcoral", CssConstants.lightCoralKeyword);
        namedColors.put("lightcyan", CssConstants.lightCyanKeyword);
        namedColors.put("lightgoldenrodyellow", CssConstants.lightGoldenrodYellowKeyword);
        namedColors.put("lightgray", CssConstants.lightGrayKeyword);
        namedColors.put("lightgreen", CssConstants.lightGreenKeyword);
        namedColors.put("lightgrey", CssConstants.lightGreyKeyword);
        namedColors.put("lightpink", CssConstants.lightPinkKeyword);
        namedColors.put("lightsalmon", CssConstants.lightSalmonKeyword);
        namedColors.put("lightseagreen", CssConstants.lightSeaGreenKeyword);
        namedColors.put("lightskyblue", CssConstants.lightSkyBlueKeyword);
        namedColors.put("lightslategray", CssConstants.lightSlateGrayKeyword);
        namedColors.put("lightslategrey", CssConstants.lightSlateGreyKeyword);
        namedColors.put("lightsteelblue", CssConstants.lightSteelBlueKeyword);
        namedColors.put("lightyellow", CssConstants.lightYellowKeyword);
        namedColors.put("lime", CssConstants.limeKeyword);
        namedColors.put("limegreen", CssConstants.limeGreenKeyword);
        namedColors.put("linen", CssConstants.linenKeyword);
        namedColors.put("magenta", CssConstants.magentaKeyword);
        namedColors.put("maroon", CssConstants.maroonKeyword);
        namedColors.put("mediumaquamarine", CssConstants.mediumAquamarineKeyword);
        namedColors.put("mediumblue", CssConstants.mediumBlueKeyword);
        namedColors.put("mediumorchid", CssConstants.mediumOrchidKeyword);
        namedColors.put("mediumpurple", CssConstants.mediumPurpleKeyword);
        namedColors.put("mediumseagreen", CssConstants.mediumSeaGreenKeyword);
        namedColors.put("mediumslateblue", CssConstants.mediumSlateBlueKeyword);
        namedColors.put("mediumspringgreen", CssConstants.mediumSpringGreenKeyword);
        namedColors.put("mediumturquoise", CssConstants.mediumTurquoiseKeyword);
        namedColors.put("mediumvioletred", CssConstants.mediumVioletRedKeyword);
        namedColors.put("midnightblue", CssConstants.midnightBlueKeyword);
        namedColors.put("mintcream", CssConstants.mintCreamKeyword);
        namedColors.put("mistyrose", CssConstants.mistyRoseKeyword);
        namedColors.put("moccasin", CssConstants.moccasinKeyword);
        namedColors.put("navajowhite", CssConstants.navajoWhiteKeyword);
        namedColors.put("navy", CssConstants.navyKeyword);
        namedColors.put("oldlace", CssConstants.oldLaceKeyword);
        namedColors.put("olive", CssConstants.oliveKeyword);
        namedColors.put("olivedrab", CssConstants.oliveDrabKeyword);
        namedColors.put("orange", CssConstants.orangeKeyword);
        namedColors.put("orangered", CssConstants.orangeRedKeyword);
        namedColors.put("orchid", CssConstants.orchidKeyword);
        namedColors.put("palegoldenrod", CssConstants.paleGoldenrodKeyword);
        namedColors.put("palegreen", CssConstants.paleGreenKeyword);
        namedColors.put("paleturquoise", CssConstants.paleTurquoiseKeyword);
        namedColors.put("palevioletred", CssConstants.paleVioletRedKeyword);
        namedColors.put("papayawhip", CssConstants.papayaWhipKeyword);
        namedColors.put("peachpuff", CssConstants.peachPuffKeyword);
        namedColors.put("peru", CssConstants.peruKeyword);
        namedColors.put("pink", CssConstants.pinkKeyword);
        namedColors.put("plum", CssConstants.plumKeyword);
        namedColors.put("powderblue", CssConstants.powderBlueKeyword);
        namedColors.put("purple", CssConstants.purpleKeyword);
        namedColors.put("red", CssConstants.redKeyword);
        namedColors.put("rosybrown", CssConstants.rosyBrownKeyword);
        namedColors.put("royalblue", CssConstants.royalBlueKeyword);
        namedColors.put("saddlebrown", CssConstants.saddleBrownKeyword);
        namedColors.put("salmon", CssConstants.salmonKeyword);
        namedColors.put("sandybrown", CssConstants.sandyBrownKeyword);
        namedColors.put("seagreen", CssConstants.seaGreenKeyword);
        namedColors.put("seashell", CssConstants.seashellKeyword);
        namedColors.put("sienna", CssConstants.siennaKeyword);
        namedColors.put("silver", CssConstants.silverKeyword);
        namedColors.put("skyblue", CssConstants.skyBlueKeyword);
        namedColors.put("slateblue", CssConstants.slateBlueKeyword);
        namedColors.put("slategray", CssConstants.slateGrayKeyword);
        namedColors.put("slategrey", CssConstants.slateGreyKeyword);
        namedColors.put("snow", CssConstants.snowKeyword);
        namedColors.put("springgreen", CssConstants.springGreenKeyword);
        namedColors.put("steelblue", CssConstants.steelBlueKeyword);
        namedColors.put("tan", CssConstants.tanKeyword);
        namedColors.put("teal", CssConstants.tealKeyword);
        namedColors.put("thistle", CssConstants.thistleKeyword);
        namedColors.put("tomato", CssConstants.tomatoKeyword);
        namedColors.put("turquoise", CssConstants.turquoiseKeyword);
        namedColors.put("violet", CssConstants.violetKeyword);
        namedColors.put("wheat", CssConstants.wheatKeyword);
        namedColors.put("white", CssConstants.whiteKeyword);
        namedColors.put("whitesmoke", CssConstants.whiteSmokeKeyword);
        namedColors.put("yellow", CssConstants.yellowKeyword);
        namedColors.put("yellowgreen", CssConstants.yellowGreenKeyword);
        // transparent is registered like an ordinary named color, so it takes the table path in
        // parse. It never reaches the separate none branch, which returns transparentKeyword
        // directly.
        namedColors.put("transparent", CssConstants.transparentKeyword);

        // System colors
        namedColors.put("activeborder", CssConstants.activeBorderKeyword);
        namedColors.put("activecaption", CssConstants.activeCaptionKeyword);
        namedColors.put("appworkspace", CssConstants.appWorkspaceKeyword);
        namedColors.put("background", CssConstants.backgroundKeyword);
        namedColors.put("buttonface", CssConstants.buttonFaceKeyword);
        namedColors.put("buttonhighlight", CssConstants.buttonHighlightKeyword);
        namedColors.put("buttonshadow", CssConstants.buttonShadowKeyword);
        namedColors.put("buttontext", CssConstants.buttonTextKeyword);
        namedColors.put("captiontext", CssConstants.captionTextKeyword);
        namedColors.put("graytext", CssConstants.grayTextKeyword);
        namedColors.put("highlight", CssConstants.highlightKeyword);
        namedColors.put("highlighttext", CssConstants.highlightTextKeyword);
        namedColors.put("inactiveborder", CssConstants.inactiveBorderKeyword);
        namedColors.put("inactivecaption", CssConstants.inactiveCaptionKeyword);
        namedColors.put("inactivecaptiontext", CssConstants.inactiveCaptionTextKeyword);
        namedColors.put("infobackground", CssConstants.infoBackgroundKeyword);
        namedColors.put("infotext", CssConstants.infoTextKeyword);
        namedColors.put("menu", CssConstants.menuKeyword);
        namedColors.put("menutext", CssConstants.menuTextKeyword);
        namedColors.put("scrollbar", CssConstants.scrollbarKeyword);
        namedColors.put("threeddarkshadow", CssConstants.threeDDarkShadowKeyword);
        namedColors.put("threedface", CssConstants.threeDFaceKeyword);
        namedColors.put("threedhighlight", CssConstants.threeDHighlightKeyword);
        namedColors.put("threedlightshadow", CssConstants.threeDLightShadowKeyword);
        namedColors.put("threedshadow", CssConstants.threeDShadowKeyword);
        namedColors.put("window", CssConstants.windowColorKeyword);
        namedColors.put("windowframe", CssConstants.windowFrameKeyword);
        namedColors.put("windowtext", CssConstants.windowTextKeyword);

        // Filled in the same order and with the same names as namedColors. parse relies on every
        // name present there also being present here.
        namedColorsAlt=new StringCache<>();
        namedColorsAlt.put("aliceblue",CssConstants.aliceBlueRgb);
namedColorsAlt.put("antiquewhite",CssConstants.antiqueWhiteRgb);
namedColorsAlt.put("aqua",CssConstants.aquaRgb);
namedColorsAlt.put("aquamarine",CssConstants.aquamarineRgb);
namedColorsAlt.put("azure",CssConstants.azureRgb);
namedColorsAlt.put("beige",CssConstants.beigeRgb);
namedColorsAlt.put("bisque",CssConstants.bisqueRgb);
namedColorsAlt.put("black",CssConstants.blackRgb);
namedColorsAlt.put("blanchedalmond",CssConstants.blanchedAlmondRgb);
namedColorsAlt.put("blue",CssConstants.blueRgb);
namedColorsAlt.put("blueviolet",CssConstants.blueVioletRgb);
namedColorsAlt.put("brown",CssConstants.brownRgb);
namedColorsAlt.put("burlywood",CssConstants.burlywoodRgb);
namedColorsAlt.put("cadetblue",CssConstants.cadetBlueRgb);
namedColorsAlt.put("chartreuse",CssConstants.chartreuseRgb);
namedColorsAlt.put("chocolate",CssConstants.chocolateRgb);
namedColorsAlt.put("coral",CssConstants.coralRgb);
namedColorsAlt.put("cornflowerblue",CssConstants.cornflowerBlueRgb);
namedColorsAlt.put("cornsilk",CssConstants.cornsilkRgb);
namedColorsAlt.put("crimson",CssConstants.crimsonRgb);
namedColorsAlt.put("cyan",CssConstants.cyanRgb);
namedColorsAlt.put("darkblue",CssConstants.darkBlueRgb);
namedColorsAlt.put("darkcyan",CssConstants.darkCyanRgb);
namedColorsAlt.put("darkgoldenrod",CssConstants.darkGoldenrodRgb);
namedColorsAlt.put("darkgray",CssConstants.darkGrayRgb);
namedColorsAlt.put("darkgreen",CssConstants.darkGreenRgb);
namedColorsAlt.put("darkgrey",CssConstants.darkGreyRgb);
namedColorsAlt.put("darkkhaki",CssConstants.darkKhakiRgb);
namedColorsAlt.put("darkmagenta",CssConstants.darkMagentaRgb);
namedColorsAlt.put("darkolivegreen",CssConstants.darkOliveGreenRgb);
namedColorsAlt.put("darkorange",CssConstants.darkOrangeRgb);
namedColorsAlt.put("darkorchid",CssConstants.darkOrchidRgb);
namedColorsAlt.put("darkred",CssConstants.darkRedRgb);
namedColorsAlt.put("darksalmon",CssConstants.darkSalmonRgb);
namedColorsAlt.put("darkseagreen",CssConstants.darkSeaGreenRgb);
namedColorsAlt.put("darkslateblue",CssConstants.darkSlateBlueRgb);
namedColorsAlt.put("darkslategray",CssConstants.darkSlateGrayRgb);
namedColorsAlt.put("darkslategrey",CssConstants.darkSlateGreyRgb);
namedColorsAlt.put("darkturquoise",CssConstants.darkTurquoiseRgb);
namedColorsAlt.put("darkviolet",CssConstants.darkVioletRgb);
namedColorsAlt.put("deeppink",CssConstants.deepPinkRgb);
namedColorsAlt.put("deepskyblue",CssConstants.deepSkyBlueRgb);
namedColorsAlt.put("dimgray",CssConstants.dimGrayRgb);
namedColorsAlt.put("dimgrey",CssConstants.dimGreyRgb);
namedColorsAlt.put("dodgerblue",CssConstants.dodgerBlueRgb);
namedColorsAlt.put("firebrick",CssConstants.fireBrickRgb);
namedColorsAlt.put("floralwhite",CssConstants.floralWhiteRgb);
namedColorsAlt.put("forestgreen",CssConstants.forestGreenRgb);
namedColorsAlt.put("fuchsia",CssConstants.fuchsiaRgb);
namedColorsAlt.put("gainsboro",CssConstants.gainsboroRgb);
namedColorsAlt.put("ghostwhite",CssConstants.ghostWhiteRgb);
namedColorsAlt.put("gold",CssConstants.goldRgb);
namedColorsAlt.put("goldenrod",CssConstants.goldenrodRgb);
namedColorsAlt.put("gray",CssConstants.grayRgb);
namedColorsAlt.put("green",CssConstants.greenRgb);
namedColorsAlt.put("greenyellow",CssConstants.greenYellowRgb);
namedColorsAlt.put("grey",CssConstants.greyRgb);
namedColorsAlt.put("honeydew",CssConstants.honeydewRgb);
namedColorsAlt.put("hotpink",CssConstants.hotPinkRgb);
namedColorsAlt.put("indianred",CssConstants.indianRedRgb);
namedColorsAlt.put("indigo",CssConstants.indigoRgb);
namedColorsAlt.put("ivory",CssConstants.ivoryRgb);
namedColorsAlt.put("khaki",CssConstants.khakiRgb);
namedColorsAlt.put("lavender",CssConstants.lavenderRgb);
namedColorsAlt.put("lavenderblush",CssConstants.lavenderBlushRgb);
namedColorsAlt.put("lawngreen",CssConstants.lawnGreenRgb);
namedColorsAlt.put("lemonchiffon",CssConstants.lemonChiffonRgb);
namedColorsAlt.put("lightblue",CssConstants.lightBlueRgb);
namedColorsAlt.put("lightcoral",CssConstants.lightCoralRgb);
namedColorsAlt.put("lightcyan",CssConstants.lightCyanRgb);
namedColorsAlt.put("lightgoldenrodyellow",CssConstants.lightGoldenrodYellowRgb);
namedColorsAlt.put("lightgray",CssConstants.lightGrayRgb);
namedColorsAlt.put("lightgreen",CssConstants.lightGreenRgb);
namedColorsAlt.put("lightgrey",CssConstants.lightGreyRgb);
namedColorsAlt.put("lightpink",CssConstants.lightPinkRgb);
namedColorsAlt.put("lightsalmon",CssConstants.lightSalmonRgb);
namedColorsAlt.put("lightseagreen",CssConstants.lightSeaGreenRgb);
namedColorsAlt.put("lightskyblue",CssConstants.lightSkyBlueRgb);
namedColorsAlt.put("lightslategray",CssConstants.lightSlateGrayRgb);
namedColorsAlt.put("lightslategrey",CssConstants.lightSlateGreyRgb);
namedColorsAlt.put("lightsteelblue",CssConstants.lightSteelBlueRgb);
namedColorsAlt.put("lightyellow",CssConstants.lightYellowRgb);
namedColorsAlt.put("lime",CssConstants.limeRgb);
namedColorsAlt.put("limegreen",CssConstants.limeGreenRgb);
namedColorsAlt.put("linen",CssConstants.linenRgb);
namedColorsAlt.put("magenta",CssConstants.magentaRgb);
namedColorsAlt.put("maroon",CssConstants.maroonRgb);
namedColorsAlt.put("mediumaquamarine",CssConstants.mediumAquamarineRgb);
namedColorsAlt.put("mediumblue",CssConstants.mediumBlueRgb);
namedColorsAlt.put("mediumorchid",CssConstants.mediumOrchidRgb);
namedColorsAlt.put("mediumpurple",CssConstants.mediumPurpleRgb);
namedColorsAlt.put("mediumseagreen",CssConstants.mediumSeaGreenRgb);
namedColorsAlt.put("mediumslateblue",CssConstants.mediumSlateBlueRgb);
namedColorsAlt.put("mediumspringgreen",CssConstants.mediumSpringGreenRgb);
namedColorsAlt.put("mediumturquoise",CssConstants.mediumTurquoiseRgb);
namedColorsAlt.put("mediumvioletred",CssConstants.mediumVioletRedRgb);
namedColorsAlt.put("midnightblue",CssConstants.midnightBlueRgb);
namedColorsAlt.put("mintcream",CssConstants.mintCreamRgb);
namedColorsAlt.put("mistyrose",CssConstants.mistyRoseRgb);
namedColorsAlt.put("moccasin",CssConstants.moccasinRgb);
namedColorsAlt.put("navajowhite",CssConstants.navajoWhiteRgb);
namedColorsAlt.put("navy",CssConstants.navyRgb);
namedColorsAlt.put("oldlace",CssConstants.oldLaceRgb);
namedColorsAlt.put("olive",CssConstants.oliveRgb);
namedColorsAlt.put("olivedrab",CssConstants.oliveDrabRgb);
namedColorsAlt.put("orange",CssConstants.orangeRgb);
namedColorsAlt.put("orangered",CssConstants.orangeRedRgb);
namedColorsAlt.put("orchid",CssConstants.orchidRgb);
namedColorsAlt.put("palegoldenrod",CssConstants.paleGoldenrodRgb);
namedColorsAlt.put("palegreen",CssConstants.paleGreenRgb);
namedColorsAlt.put("paleturquoise",CssConstants.paleTurquoiseRgb);
namedColorsAlt.put("palevioletred",CssConstants.paleVioletRedRgb);
namedColorsAlt.put("papayawhip",CssConstants.papayaWhipRgb);
namedColorsAlt.put("peachpuff",CssConstants.peachPuffRgb);
namedColorsAlt.put("peru",CssConstants.peruRgb);
namedColorsAlt.put("pink",CssConstants.pinkRgb);
namedColorsAlt.put("plum",CssConstants.plumRgb);
namedColorsAlt.put("powderblue",CssConstants.powderBlueRgb);
namedColorsAlt.put("purple",CssConstants.purpleRgb);
namedColorsAlt.put("red",CssConstants.redRgb);
namedColorsAlt.put("rosybrown",CssConstants.rosyBrownRgb);
namedColorsAlt.put("royalblue",CssConstants.royalBlueRgb);
namedColorsAlt.put("saddlebrown",CssConstants.saddleBrownRgb);
namedColorsAlt.put("salmon",CssConstants.salmonRgb);
namedColorsAlt.put("sandybrown",CssConstants.sandyBrownRgb);
namedColorsAlt.put("seagreen",CssConstants.seaGreenRgb);
namedColorsAlt.put("seashell",CssConstants.seashellRgb);
namedColorsAlt.put("sienna",CssConstants.siennaRgb);
namedColorsAlt.put("silver",CssConstants.silverRgb);
namedColorsAlt.put("skyblue",CssConstants.skyBlueRgb);
namedColorsAlt.put("slateblue",CssConstants.slateBlueRgb);
namedColorsAlt.put("slategray",CssConstants.slateGrayRgb);
namedColorsAlt.put("slategrey",CssConstants.slateGreyRgb);
namedColorsAlt.put("snow",CssConstants.snowRgb);
namedColorsAlt.put("springgreen",CssConstants.springGreenRgb);
namedColorsAlt.put("steelblue",CssConstants.steelBlueRgb);
namedColorsAlt.put("tan",CssConstants.tanRgb);
namedColorsAlt.put("teal",CssConstants.tealRgb);
namedColorsAlt.put("thistle",CssConstants.thistleRgb);
namedColorsAlt.put("tomato",CssConstants.tomatoRgb);
namedColorsAlt.put("turquoise",CssConstants.turquoiseRgb);
namedColorsAlt.put("violet",CssConstants.violetRgb);
namedColorsAlt.put("wheat",CssConstants.wheatRgb);
namedColorsAlt.put("white",CssConstants.whiteRgb);
namedColorsAlt.put("whitesmoke",CssConstants.whiteSmokeRgb);
namedColorsAlt.put("yellow",CssConstants.yellowRgb);
namedColorsAlt.put("yellowgreen",CssConstants.yellowGreenRgb);
namedColorsAlt.put("transparent",CssConstants.argbCyan);

// System colors
namedColorsAlt.put("activeborder",CssConstants.gray180Rgb);
namedColorsAlt.put("activecaption",CssConstants.rgb153180209);
namedColorsAlt.put("appworkspace",CssConstants.rgb171171171);
namedColorsAlt.put("background",CssConstants.rgb000Alt);
namedColorsAlt.put("buttonface",CssConstants.rgb240240240);
namedColorsAlt.put("buttonhighlight",CssConstants.rgb255255255);
namedColorsAlt.put("buttonshadow",CssConstants.rgb160160160);
namedColorsAlt.put("buttontext",CssConstants.rgb000Alt2);
namedColorsAlt.put("captiontext",CssConstants.rgb000Alt3);
namedColorsAlt.put("graytext",CssConstants.rgb109109109);
namedColorsAlt.put("highlight",CssConstants.rgb5115future);
namedColorsAlt.put("highlighttext",CssConstants.rgb255255255Alt);
namedColorsAlt.put("inactiveborder",CssConstants.rgb244247252);
namedColorsAlt.put("inactivecaption",CssConstants.rgb191205219);
namedColorsAlt.put("inactivecaptiontext",CssConstants.rgb677884);
namedColorsAlt.put("infobackground",CssConstants.rgb255255225);
namedColorsAlt.put("infotext",CssConstants.rgb000Alt4);
namedColorsAlt.put("menu",CssConstants.rgb240240240Alt);
namedColorsAlt.put("menutext",CssConstants.rgb000Alt5);
namedColorsAlt.put("scrollbar",CssConstants.rgb200200200);
namedColorsAlt.put("threeddarkshadow",CssConstants.rgb105105105);
namedColorsAlt.put("threedface",CssConstants.rgb240240240Alt2);
namedColorsAlt.put("threedhighlight",CssConstants.rgb227227227);
namedColorsAlt.put("threedlightshadow",CssConstants.rgb255255255Alt2);
namedColorsAlt.put("threedshadow",CssConstants.rgb160160160Alt);
namedColorsAlt.put("window",CssConstants.rgb255255255Alt3);
namedColorsAlt.put("windowframe",CssConstants.rgb100100100);
namedColorsAlt.put("windowtext",CssConstants.rgb000Alt6);
    }

    /**
     * Supplies the keyword table to the IdentifierParser superclass. It returns namedColors rather
     * than namedColorsAlt, so callers of this method see the keyword elements, not the values
     * parse returns.
     */
    @Override
    public StringCache<BaseElement> getNamedValues() {
        return namedColors;
    }

    /**
     * Converts one term into a color element, choosing a path by term.getType(). One type yields
     * initialValue directly. One reads three channel operands. One dispatches on the function
     * name. One resolves an identifier. Any other type throws via ErrorFactory.unsupportedUnit.
     * The styleSheetContext argument is not read here.
     */
    @Override
    public BaseElement parse(final Term term, final StyleSheetContext styleSheetContext) {
        // Starts as null, but every case below either assigns it or throws, so the only way to
        // return null is a name that sits in namedColors but not in namedColorsAlt.
        BaseElement obj = null;
        String value;
        switch (term.getType()) {
            case 12:
                obj =CssConstants.initialValue;
                break;
            case 27: {

                // Extract the numerical values for r, g and b; separators of type 0 are skipped
                Term t1 = term.getOperand();
                // An operand whose type is 23 is passed to clampChannel as a percentage and
                // rescaled from 0–100 to 0–255. Any other type is treated as a raw 0–255 value.
                int r = clampChannel(t1.getFloatValue(), (t1.getType() == 23));
                t1 = t1.getNext();
                // A separator term of type 0 between values is skipped only if present, so this
                // path reads the channels whether or not separators appear between them. This
                // differs from the rgba branch, which always skips exactly one term.
                if (t1.getType() == 0) t1 = t1.getNext();
                int g = clampChannel(t1.getFloatValue(), (t1.getType() == 23));
                t1 = t1.getNext();
                if (t1.getType() == 0) t1 = t1.getNext();
                int b = clampChannel(t1.getFloatValue(), (t1.getType() == 23));
                // No alpha is read on this path, so the result is always built with
                // ColorFactory.rgb.
                obj = ColorFactory.rgb(r, g, b);
                break;
            }
            // The inner switch keys on the lowercased type name, so RGBA( and rgba( reach the same
            // branch. The lookup uses toLowerInvariant, so results do not depend on the default
            // locale.
            case 41:

                // Support rgba(r, g, b, alpha) & rgba(r%, g%, b%, alpha) and hsl and hsla
                switch(colorFunctionPrefixes.indexOf(StringUtils.toLowerInvariant(term.getTypeName()))) {

                    // Operands are expected at positions 0, 2, 4 and 6 of the operand chain. Each
                    // getNext().getNext() hops over exactly one separator, so a missing separator
                    // shifts every later read by one term.
                    case 0:
                        // rgba

                        // Extract the numerical values for r, g and b
                        Term t1 = term.getOperand();
                        int r = clampChannel(t1.getFloatValue(), (t1.getType() == 23));
                        t1 = t1.getNext().getNext();
                        int g = clampChannel(t1.getFloatValue(), (t1.getType() == 23));
                        t1 = t1.getNext().getNext();
                        int b = clampChannel(t1.getFloatValue(), (t1.getType() == 23));
                        t1 = t1.getNext().getNext();
                        // The alpha operand is read as a 0–1 fraction, multiplied by 255,
                        // converted to an int by ObjectConverter.toInt32, and then passed through
                        // clampChannel. For example, 0.5 becomes 127.5 before conversion, and a
                        // value above 1 ends at 255 after clamping.
                        int a = clampChannel(ObjectConverter.toInt32(t1.getFloatValue() * 255, 13), (t1.getType() == 23));
                        obj = ColorFactory.argb(a, r, g, b);
                        break;
                    // hsl takes three operands at positions 0, 2 and 4 and always passes an alpha
                    // of 1f to hslToRgb.
                    case 1:

                        // hsl
                        t1 = term.getOperand();
                        // Hue is normalized to the 0–1 turn that hueToRgb expects, so 120 becomes
                        // one third. Saturation and lightness on the next lines are divided by
                        // 100, so 50 becomes 0.5.
                        float h = t1.getFloatValue() / 360;
                        float s = t1.getNext().getNext().getFloatValue() / 100;
                        float l = t1.getNext().getNext().getNext().getNext().getFloatValue() / 100;

                        // The color is copied before its channels are read. Each channel is masked
                        // with 0xff so the signed byte getters yield unsigned 0–255 values.
                        Color2 c = hslToRgb(h, s, l, 1f).copy();
                        // A fully opaque result is built with ColorFactory.rgb and anything less
                        // with ColorFactory.argb, so an opaque color yields the same element shape
                        // as the numeric channel path.
                        if ((c.getAlpha() & 0xff) == 255)

                            obj= ColorFactory.rgb(c.getRed() & 0xff,
                                    c.getGreen() & 0xff,
                                    c.getBlue() & 0xff);
                        else

                            obj = ColorFactory.argb(c.getAlpha() & 0xff,
                                    c.getRed() & 0xff,
                                    c.getGreen() & 0xff,
                                    c.getBlue() & 0xff);
                        break;

                    // hsla reads the same three operands as hsl, plus a fourth at position 6, by
                    // reusing the variables declared in the hsl case. Java allows this because
                    // switch cases share one scope.
                    case 2:
                        // hsla
                        t1 = term.getOperand();
                        h = t1.getFloatValue() / 360;
                        s = t1.getNext().getNext().getFloatValue() / 100;
                        l = t1.getNext().getNext().getNext().getNext().getFloatValue() / 100;
                        // Alpha is passed to hslToRgb as the raw operand value, without the
                        // multiply by 255 used in the rgba branch. hslToRgb does its own scaling
                        // through Calculations.decodeProductBits.
                        float alpha = t1.getNext().getNext().getNext().getNext().getNext().getNext().getFloatValue();
                        c = hslToRgb(h, s, l, alpha).copy();
                        if ((c.getAlpha() & 0xff) == 255)

                            obj =ColorFactory.rgb(c.getRed() & 0xff,
                                    c.getGreen() & 0xff,
                                    c.getBlue() & 0xff);
                        else

                            obj = ColorFactory.argb(c.getAlpha() & 0xff,
                                    c.getRed() & 0xff,
                                    c.getGreen() & 0xff,
                                    c.getBlue() & 0xff);
                        break;
                    // Reached when the lowercased function name is not one of the three entries in
                    // colorFunctionPrefixes. The error reports the term's numeric type, not the
                    // function name.
                    default:
                        throw ErrorFactory.unsupportedUnit(term.getType());
                }
                break;
            // Identifier path. Lookup is case-insensitive because the identifier is lowercased
            // first. The three extra keywords checked after the table are only tried when the name
            // is not in namedColors.
            case 35:

                // Parse css color name. Also allow 'none', 'currentcolor' and 'initial'
                value = StringUtils.toLowerInvariant(term.getStringValue());
                // Membership is tested on namedColors, but the element returned is taken from
                // namedColorsAlt under the same key.
                if (namedColors.get(value) != null) {
                    obj = namedColorsAlt.get(value);

                }else if ("none".equals(value))
                {
                    // none maps to the transparent keyword element, not to the namedColorsAlt
                    // entry for transparent, so the two spellings can produce different elements.
                    obj = CssConstants.transparentKeyword;
                }else if ("currentcolor".equals(value))
                {
                    obj = CssConstants.currentColorKeyword;
                }else if ("initial".equals(value))
                {
                    obj = CssConstants.initialKeyword;
                }else
                {

                    // The color value is not supported
                    throw invalidIdentifier(term.getStringValue());
                }
                break;
            // Every type code other than the four handled above ends here, including codes the
            // superclass might accept, so nothing falls through with a null result.
            default:
                throw ErrorFactory.unsupportedUnit(term.getType());
        }
        // Returns the element built above. No branch returns early, so every color path passes
        // through here.
        return obj;
    }

    /**
     * Maps one hue position to a channel intensity between m1 and m2, using the piecewise linear
     * ramp of the HSL color model. Hue is first wrapped once into the 0–1 range: -0.25 becomes
     * 0.75 and 1.2 becomes 0.2. Inputs more than one turn outside the range are not wrapped
     * further.
     */
    public static float hueToRgb(float m1, float m2, float h) {
        // Only a single wrap is applied. hslToRgb shifts hue by at most one third, so a hue
        // already in 0–1 always stays within one turn.
        if (h < 0)
            h = h + 1;
        if (h > 1)
            h = h - 1;
        // With m1 = 0 and m2 = 1, a hue of 0.1 falls in the first sixth and returns 0.6, rising
        // linearly toward m2.
        if ((h * 6) < 1)
            return m1 + (m2 - m1) * h * 6;
        // A hue of 0.25 fails the first test but passes this one, so it returns m2 = 1. This is
        // the flat top of the ramp, covering one sixth to one half.
        if ((h * 2) < 1)
            return m2;
        // A hue of 0.6 lands in the falling segment: (0.66666667 - 0.6) × 6 = 0.4 with m1 = 0 and
        // m2 = 1. The constant is two thirds, where the ramp reaches m1.
        if ((h * 3) < 2)
            return m1 + (m2 - m1) * (0.66666667f - h) * 6;
        // Hues from two thirds up to 1 sit at the floor value m1.
        return m1;
    }

    /**
     * Limits one color channel to the 0–255 range. The isPercent flag selects whether the input is
     * already on that scale or on a 0–100 percentage scale that must be rescaled.
     */
    public static int clampChannel(float value, boolean isPercent) {
        // Out-of-range raw values return 0 or 255 immediately without calling ObjectConverter. For
        // example, 300 gives 255 and -5 gives 0. In-range values fall through to the conversion
        // below.
        if (!isPercent) {
            if (value < 0)
                return 0;
            if (value > 255)
                return 255;
        } else {
            // Percentages are clamped to 0–100 before scaling, so 150 behaves like 100 and yields
            // 255 × 100 / 100 = 255.
            if (value < 0)
                value = 0;
            if (value > 100)
                value = 100;
            // Rescales a percentage onto 0–255. For example, 50 becomes 127.5 before the integer
            // conversion below.
            value = 255 * value / 100;
        }
        // Both the raw and the rescaled value go through the same ObjectConverter.toInt32 call
        // with the argument 13. That call decides how fractional channel values become integers.
        return ObjectConverter.toInt32(value, 13);
    }

    /**
     * Converts normalized hue, saturation and lightness (all 0–1) plus an alpha into a Color2. It
     * derives the two bounds m1 and m2, samples hueToRgb at the hue and one third either side for
     * red and blue, then scales everything to 0–255.
     */
    public static Color2 hslToRgb(float h, float s, float l, float a) {
        float r, g, b;
        float m2;

        // m2 is the upper bound of the channel range. For l = 0.25 and s = 0.5, the lower branch
        // gives m2 = 0.25 × 1.5 = 0.375. For l = 0.5 and s = 1, the upper branch gives m2 = 0.5 +
        // 1 - 0.5 = 1.
        if (l < 0.5)
            m2 = (l * (s + 1));
        else
            m2 = (l + s - l * s);

        // m1 mirrors m2 around the lightness: l = 0.25 and m2 = 0.375 give m1 = 0.125. l = 0.5 and
        // m2 = 1 give m1 = 0.
        float m1 = l * 2 - m2;
        // Red samples one third of a turn ahead of the hue and blue one third behind, so a hue
        // near 0 or 1 pushes one sample outside 0–1. hueToRgb wraps it back once.
        r = hueToRgb(m1, m2, h + 0.33333334f);
        g = hueToRgb(m1, m2, h);
        b = hueToRgb(m1, m2, h - 0.33333334f);

        // hueToRgb returns values between m1 and m2, which lie in 0–1 for in-range inputs, so
        // scaling by 255 puts each channel on the byte scale before conversion.
        r *= 255;
        g *= 255;
        b *= 255;

        // Channels are converted to Java signed bytes. They are masked with 0xff when passed to
        // Color2.fromArgb, so a value of 200 arrives as 200 rather than a negative number.
        byte r1 = ObjectConverter.toByte(r, 13);
        byte g1 = ObjectConverter.toByte(g, 13);
        byte b1 = ObjectConverter.toByte(b, 13);

        // Alpha is derived from the incoming fraction and 255 through
        // Calculations.decodeProductBits. The hsl branch of parse passes 1f and the hsla branch
        // passes the raw operand.
        int alpha = Calculations.decodeProductBits(a, 255, 13);

        // Argument order is alpha first, then red, green and blue, matching the order parse later
        // reads back with getAlpha, getRed, getGreen and getBlue.
        return Color2.fromArgb(alpha, r1 & 0xff, g1 & 0xff, b1 & 0xff);
    }
}
