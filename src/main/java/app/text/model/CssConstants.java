/*
 * Builds a shared set of CSS value objects once, when the class is initialized, and holds them in
 * public static final fields. The set is one Sentinel, a few Length values, several hundred
 * Keyword values made from literal texts, and ColorFactory colors made from RGB triples. The class
 * has no methods. Each value comes from a constructor or factory call that the JVM runs in the
 * order the initializers and static blocks are written. Reading any one field initializes the
 * class, which runs every one of those calls.
 */
package app.text.model;

import css.value.ColorFactory;
import css.value.Keyword;
import css.value.Length;
import css.value.Sentinel;

/**
 * Shared CSS value objects that are frequently reused.
 */
public class CssConstants {

    /**
     * Built with a plain constructor rather than a factory, so this object is distinct by
     * reference from any other Sentinel the program creates. A reference comparison against this
     * field matches only this exact instance.
     */
    public static final Sentinel initialValue = new Sentinel();

    /**
     * The first argument is 0, and the second is cast to short. Java does not narrow an int
     * literal to short when matching method arguments, which is why a short argument needs the
     * explicit cast. Every Length.of call in this class has this two-argument shape, but only some
     * results are kept in fields.
     */
    public static final Length zeroLength = Length.of(0, (short)1);

    // Values created at class load but not kept in fields
    static {
        // Static blocks and field initializers run once, top to bottom, so these five calls happen
        // after zeroLength is assigned and before length255 is built. Their return values are
        // dropped, so their only lasting effect is whatever Length.of does on each call. The first
        // arguments are 1, 2, 8, 50 and 80, each with the same second argument as zeroLength.
        Length.of(1, (short)1);
        Length.of(2, (short)1);
        Length.of(8, (short)1);
        Length.of(50, (short)1);
        Length.of(80, (short)1);
    }

    /**
     * length255 is built before length100 because initialization follows declaration order, not
     * numeric order. No field in this class reads another, so reordering these declarations
     * changes no field's value. It only changes the sequence of Length.of calls during class
     * initialization.
     */
    public static final Length length255 = Length.of(255, (short)1);
    public static final Length length100 = Length.of(100, (short)1);

    static {
        // Same pattern as the earlier block: 120 and 180 are built and discarded between length100
        // and length200. If a call here threw, class initialization would stop before length200
        // and every later field is assigned. The first use of the class would then throw
        // ExceptionInInitializerError, and later uses NoClassDefFoundError.
        Length.of(120, (short)1);
        Length.of(180, (short)1);
    }

    /**
     * Eight fields in steps of 100, from 200 to 900, continue the run that length100 starts; for
     * example, length300 is Length.of(300, (short)1). Apart from zeroLength and length255, no kept
     * field holds a value outside this run. A caller needing, say, 150 has to call Length.of
     * itself.
     */
    public static final Length length200 = Length.of(200, (short)1);
    public static final Length length300 = Length.of(300, (short)1);
    public static final Length length400 = Length.of(400, (short)1);
    public static final Length length500 = Length.of(500, (short)1);
    public static final Length length600 = Length.of(600, (short)1);
    public static final Length length700 = Length.of(700, (short)1);
    public static final Length length800 = Length.of(800, (short)1);
    public static final Length length900 = Length.of(900, (short)1);

    static {
        // Unlike the other Length.of calls in this class, these pass second arguments other than
        // 1: three pass 2, and the others pass 11, 28 and 3. Length.of(0, (short)2) repeats
        // zeroLength's first argument with a different second one. Whether it equals zeroLength is
        // decided by Length, not by this class.
        Length.of(0, (short)2);
        Length.of(50, (short)2);
        Length.of(100, (short)2);
        Length.of(0, (short)11);
        Length.of(1, (short)28);
        Length.of(1, (short)3);
    }

    /**
     * The text given to Keyword.of need not be a word: this field wraps a single comma. The other
     * keyword texts here are made of lowercase letters, digits and hyphens. None contains an
     * uppercase letter, so input compared character by character against these texts would have to
     * be lowercase already to match.
     */
    public static final Keyword commaKeyword = Keyword.of(",");
    /**
     * From here on, each field name is its keyword text in camel case with Keyword appended,
     * hyphens dropped and the next letter capitalized; for example, "left-side" becomes
     * leftSideKeyword. Color names also split run-together words, as "aliceblue" becomes
     * aliceBlueKeyword. The two "window" fields do not follow the pattern, so searching by text is
     * the dependable way to find an entry.
     */
    public static final Keyword scrollKeyword = Keyword.of("scroll");
    public static final Keyword fixedKeyword = Keyword.of("fixed");
    /**
     * autoKeyword, noneKeyword and normalKeyword hold texts that CSS accepts in many properties.
     * No second field in this class carries any of these three texts, so every property that takes
     * one of them has only this single field for it.
     */
    public static final Keyword autoKeyword = Keyword.of("auto");
    public static final Keyword noneKeyword = Keyword.of("none");
    public static final Keyword normalKeyword = Keyword.of("normal");
    /**
     * The run from left-side through rightwards matches the CSS 2 aural azimuth texts.
     * centerKeyword is the only field holding "center", so any other property taking that text,
     * such as text alignment or background position, has no separate entry.
     */
    public static final Keyword leftSideKeyword = Keyword.of("left-side");
    public static final Keyword farLeftKeyword = Keyword.of("far-left");
    public static final Keyword leftKeyword = Keyword.of("left");
    public static final Keyword centerLeftKeyword = Keyword.of("center-left");
    public static final Keyword centerKeyword = Keyword.of("center");
    public static final Keyword centerRightKeyword = Keyword.of("center-right");
    public static final Keyword rightKeyword = Keyword.of("right");
    public static final Keyword farRightKeyword = Keyword.of("far-right");
    public static final Keyword rightSideKeyword = Keyword.of("right-side");
    public static final Keyword behindKeyword = Keyword.of("behind");
    public static final Keyword leftwardsKeyword = Keyword.of("leftwards");
    public static final Keyword rightwardsKeyword = Keyword.of("rightwards");
    /**
     * cover and contain are the CSS background-size texts; with autoKeyword they make up that
     * property's keyword set.
     */
    public static final Keyword coverKeyword = Keyword.of("cover");
    public static final Keyword containKeyword = Keyword.of("contain");
    /**
     * baseline through bottom are vertical-alignment texts. The rest of that set is spread out:
     * "middle" is middleKeyword a few lines below, and text-top and text-bottom come much later as
     * textTopKeyword and textBottomKeyword.
     */
    public static final Keyword baselineKeyword = Keyword.of("baseline");
    public static final Keyword subKeyword = Keyword.of("sub");
    public static final Keyword superKeyword = Keyword.of("super");
    public static final Keyword topKeyword = Keyword.of("top");
    public static final Keyword bottomKeyword = Keyword.of("bottom");
    /**
     * stretch, repeat, round and space are the CSS border-image-repeat texts, and fill is the
     * extra border-image-slice keyword. repeatKeyword, spaceKeyword and roundKeyword are also the
     * only fields for those texts, so background repetition, whose repeat-x, repeat-y and
     * no-repeat come later, shares them.
     */
    public static final Keyword stretchKeyword = Keyword.of("stretch");
    public static final Keyword repeatKeyword = Keyword.of("repeat");
    public static final Keyword roundKeyword = Keyword.of("round");
    public static final Keyword spaceKeyword = Keyword.of("space");
    public static final Keyword fillKeyword = Keyword.of("fill");
    /**
     * thin, medium and thick are the CSS border-width texts. mediumKeyword is the only field for
     * "medium", so the font-size and aural scales declared further down have no middle entry of
     * their own.
     */
    public static final Keyword thinKeyword = Keyword.of("thin");
    public static final Keyword mediumKeyword = Keyword.of("medium");
    public static final Keyword thickKeyword = Keyword.of("thick");
    /**
     * central through caps-height are baseline-alignment texts from CSS and SVG text layout.
     * hangingKeyword is the only field for "hanging", so the hanging-punctuation texts declared
     * later have no separate copy of it.
     */
    public static final Keyword centralKeyword = Keyword.of("central");
    public static final Keyword middleKeyword = Keyword.of("middle");
    public static final Keyword afterEdgeKeyword = Keyword.of("after-edge");
    public static final Keyword textAfterEdgeKeyword = Keyword.of("text-after-edge");
    public static final Keyword ideographicKeyword = Keyword.of("ideographic");
    public static final Keyword alphabeticKeyword = Keyword.of("alphabetic");
    public static final Keyword mathematicalKeyword = Keyword.of("mathematical");
    public static final Keyword useScriptKeyword = Keyword.of("use-script");
    public static final Keyword beforeEdgeKeyword = Keyword.of("before-edge");
    public static final Keyword textBeforeEdgeKeyword = Keyword.of("text-before-edge");
    public static final Keyword hangingKeyword = Keyword.of("hanging");
    public static final Keyword capsHeightKeyword = Keyword.of("caps-height");
    /**
     * Holds the text "initial" as an ordinary Keyword; initialValue above is a Sentinel holding no
     * text at all. They are different objects of different types. Code that checks for the
     * sentinel by reference will not match this keyword, so both checks have to change together.
     */
    public static final Keyword initialKeyword = Keyword.of("initial");
    /**
     * below, level, above, higher and lower are the CSS 2 aural elevation texts.
     */
    public static final Keyword belowKeyword = Keyword.of("below");
    public static final Keyword levelKeyword = Keyword.of("level");
    public static final Keyword aboveKeyword = Keyword.of("above");
    public static final Keyword higherKeyword = Keyword.of("higher");
    public static final Keyword lowerKeyword = Keyword.of("lower");
    /**
     * The absolute font-size texts run from xx-small to xxx-large, with larger and smaller as the
     * relative steps. The middle step has no entry here because it is mediumKeyword, declared with
     * the border widths.
     */
    public static final Keyword xxSmallKeyword = Keyword.of("xx-small");
    public static final Keyword xSmallKeyword = Keyword.of("x-small");
    public static final Keyword smallKeyword = Keyword.of("small");
    public static final Keyword largeKeyword = Keyword.of("large");
    public static final Keyword xLargeKeyword = Keyword.of("x-large");
    public static final Keyword xxLargeKeyword = Keyword.of("xx-large");
    public static final Keyword xxxLargeKeyword = Keyword.of("xxx-large");
    public static final Keyword largerKeyword = Keyword.of("larger");
    public static final Keyword smallerKeyword = Keyword.of("smaller");
    /**
     * Four further graded scales follow: x-low to x-high, x-soft to x-loud, x-slow to x-fast plus
     * faster and slower, and x-weak to x-strong. None has its own middle entry. Because
     * mediumKeyword is shared, which scale a stored medium value belongs to can only be told from
     * the property it sits in.
     */
    public static final Keyword xLowKeyword = Keyword.of("x-low");
    public static final Keyword lowKeyword = Keyword.of("low");
    public static final Keyword highKeyword = Keyword.of("high");
    public static final Keyword xHighKeyword = Keyword.of("x-high");
    public static final Keyword xSoftKeyword = Keyword.of("x-soft");
    public static final Keyword softKeyword = Keyword.of("soft");
    public static final Keyword loudKeyword = Keyword.of("loud");
    public static final Keyword xLoudKeyword = Keyword.of("x-loud");
    public static final Keyword xSlowKeyword = Keyword.of("x-slow");
    public static final Keyword slowKeyword = Keyword.of("slow");
    public static final Keyword fastKeyword = Keyword.of("fast");
    public static final Keyword xFastKeyword = Keyword.of("x-fast");
    public static final Keyword fasterKeyword = Keyword.of("faster");
    public static final Keyword slowerKeyword = Keyword.of("slower");
    public static final Keyword xWeakKeyword = Keyword.of("x-weak");
    public static final Keyword weakKeyword = Keyword.of("weak");
    public static final Keyword strongKeyword = Keyword.of("strong");
    public static final Keyword xStrongKeyword = Keyword.of("x-strong");
    public static final Keyword hereKeyword = Keyword.of("here");
    /**
     * boldKeyword is the only field holding "bold". Its relative steps, bolderKeyword and
     * lighterKeyword, are declared further down, and the plain weight is normalKeyword near the
     * top.
     */
    public static final Keyword boldKeyword = Keyword.of("bold");
    public static final Keyword currentKeyword = Keyword.of("current");
    public static final Keyword rootKeyword = Keyword.of("root");
    public static final Keyword parentKeyword = Keyword.of("parent");
    public static final Keyword newKeyword = Keyword.of("new");
    public static final Keyword modalKeyword = Keyword.of("modal");
    public static final Keyword allKeyword = Keyword.of("all");
    public static final Keyword textTopKeyword = Keyword.of("text-top");
    public static final Keyword textBottomKeyword = Keyword.of("text-bottom");
    public static final Keyword mixKeyword = Keyword.of("mix");
    public static final Keyword lastKeyword = Keyword.of("last");
    /**
     * stylistic through annotation are the function names of CSS font-variant-alternates, and
     * historical-forms is its plain keyword. Only the names are stored here as Keyword values; any
     * arguments the functions take are not.
     */
    public static final Keyword stylisticKeyword = Keyword.of("stylistic");
    public static final Keyword historicalFormsKeyword = Keyword.of("historical-forms");
    public static final Keyword stylesetKeyword = Keyword.of("styleset");
    public static final Keyword characterVariantKeyword = Keyword.of("character-variant");
    public static final Keyword swashKeyword = Keyword.of("swash");
    public static final Keyword ornamentsKeyword = Keyword.of("ornaments");
    public static final Keyword annotationKeyword = Keyword.of("annotation");
    /**
     * from-image and snap are the image-orientation and image-resolution texts.
     */
    public static final Keyword fromImageKeyword = Keyword.of("from-image");
    public static final Keyword snapKeyword = Keyword.of("snap");
    /**
     * repeat-x, repeat-y and no-repeat complete the background-repeat texts begun by
     * repeatKeyword, spaceKeyword and roundKeyword above.
     */
    public static final Keyword repeatXKeyword = Keyword.of("repeat-x");
    public static final Keyword repeatYKeyword = Keyword.of("repeat-y");
    public static final Keyword noRepeatKeyword = Keyword.of("no-repeat");
    /**
     * hidden through outset are the border-style texts, and noneKeyword near the top completes
     * that set. hiddenKeyword is the only field for "hidden", so overflow and visibility have no
     * separate copy of it.
     */
    public static final Keyword hiddenKeyword = Keyword.of("hidden");
    public static final Keyword dottedKeyword = Keyword.of("dotted");
    public static final Keyword dashedKeyword = Keyword.of("dashed");
    public static final Keyword solidKeyword = Keyword.of("solid");
    public static final Keyword doubleKeyword = Keyword.of("double");
    public static final Keyword grooveKeyword = Keyword.of("groove");
    public static final Keyword ridgeKeyword = Keyword.of("ridge");
    public static final Keyword insetKeyword = Keyword.of("inset");
    public static final Keyword outsetKeyword = Keyword.of("outset");
    /**
     * collapse and separate are the border-collapse texts; collapseKeyword is also the only field
     * holding "collapse" for visibility.
     */
    public static final Keyword collapseKeyword = Keyword.of("collapse");
    public static final Keyword separateKeyword = Keyword.of("separate");
    /**
     * static, relative and absolute, with fixedKeyword near the top, form the CSS 2 position
     * texts. fixedKeyword and scrollKeyword also serve as the background-attachment texts.
     */
    public static final Keyword staticKeyword = Keyword.of("static");
    public static final Keyword relativeKeyword = Keyword.of("relative");
    public static final Keyword absoluteKeyword = Keyword.of("absolute");
    /**
     * crosshair through progress are CSS cursor texts, including the eight compass resize forms
     * from e-resize to w-resize. The automatic cursor has no entry of its own here and uses
     * autoKeyword.
     */
    public static final Keyword crosshairKeyword = Keyword.of("crosshair");
    public static final Keyword defaultKeyword = Keyword.of("default");
    public static final Keyword pointerKeyword = Keyword.of("pointer");
    public static final Keyword moveKeyword = Keyword.of("move");
    public static final Keyword eResizeKeyword = Keyword.of("e-resize");
    public static final Keyword neResizeKeyword = Keyword.of("ne-resize");
    public static final Keyword nwResizeKeyword = Keyword.of("nw-resize");
    public static final Keyword nResizeKeyword = Keyword.of("n-resize");
    public static final Keyword seResizeKeyword = Keyword.of("se-resize");
    public static final Keyword swResizeKeyword = Keyword.of("sw-resize");
    public static final Keyword sResizeKeyword = Keyword.of("s-resize");
    public static final Keyword wResizeKeyword = Keyword.of("w-resize");
    public static final Keyword textKeyword = Keyword.of("text");
    public static final Keyword waitKeyword = Keyword.of("wait");
    public static final Keyword helpKeyword = Keyword.of("help");
    public static final Keyword progressKeyword = Keyword.of("progress");
    /**
     * inline through table-caption are the CSS 2 display texts, listed in display order rather
     * than alphabetically; the hidden display form is noneKeyword. Adding a field anywhere in this
     * run leaves every other field unchanged, since no initializer reads another.
     */
    public static final Keyword inlineKeyword = Keyword.of("inline");
    public static final Keyword blockKeyword = Keyword.of("block");
    public static final Keyword listItemKeyword = Keyword.of("list-item");
    public static final Keyword runInKeyword = Keyword.of("run-in");
    public static final Keyword inlineBlockKeyword = Keyword.of("inline-block");
    public static final Keyword tableKeyword = Keyword.of("table");
    public static final Keyword inlineTableKeyword = Keyword.of("inline-table");
    public static final Keyword tableRowGroupKeyword = Keyword.of("table-row-group");
    public static final Keyword tableHeaderGroupKeyword = Keyword.of("table-header-group");
    public static final Keyword tableFooterGroupKeyword = Keyword.of("table-footer-group");
    public static final Keyword tableRowKeyword = Keyword.of("table-row");
    public static final Keyword tableColumnGroupKeyword = Keyword.of("table-column-group");
    public static final Keyword tableColumnKeyword = Keyword.of("table-column");
    public static final Keyword tableCellKeyword = Keyword.of("table-cell");
    public static final Keyword tableCaptionKeyword = Keyword.of("table-caption");
    /**
     * both is the clear text that, with leftKeyword, rightKeyword and noneKeyword, completes that
     * property; visible pairs with hiddenKeyword and scrollKeyword for overflow.
     */
    public static final Keyword bothKeyword = Keyword.of("both");
    public static final Keyword visibleKeyword = Keyword.of("visible");
    /**
     * ltr and rtl are the two CSS direction texts.
     */
    public static final Keyword ltrKeyword = Keyword.of("ltr");
    public static final Keyword rtlKeyword = Keyword.of("rtl");
    /**
     * loose and strict are line-break texts, and keep-all and break-all are word-break texts. Both
     * properties also take normalKeyword.
     */
    public static final Keyword looseKeyword = Keyword.of("loose");
    public static final Keyword strictKeyword = Keyword.of("strict");
    public static final Keyword keepAllKeyword = Keyword.of("keep-all");
    public static final Keyword breakAllKeyword = Keyword.of("break-all");
    /**
     * show and hide are the empty-cells texts, and invert is the outline-color keyword.
     */
    public static final Keyword showKeyword = Keyword.of("show");
    public static final Keyword hideKeyword = Keyword.of("hide");
    public static final Keyword invertKeyword = Keyword.of("invert");
    /**
     * inside and outside are list-style-position texts. disc through upper-alpha are
     * list-style-type texts, listed in the CSS 2 order. circleKeyword is the only field for
     * "circle", so the emphasis-mark texts declared later have no separate copy of it.
     */
    public static final Keyword insideKeyword = Keyword.of("inside");
    public static final Keyword outsideKeyword = Keyword.of("outside");
    public static final Keyword discKeyword = Keyword.of("disc");
    public static final Keyword circleKeyword = Keyword.of("circle");
    public static final Keyword squareKeyword = Keyword.of("square");
    public static final Keyword decimalKeyword = Keyword.of("decimal");
    public static final Keyword decimalLeadingZeroKeyword = Keyword.of("decimal-leading-zero");
    public static final Keyword lowerRomanKeyword = Keyword.of("lower-roman");
    public static final Keyword upperRomanKeyword = Keyword.of("upper-roman");
    public static final Keyword lowerGreekKeyword = Keyword.of("lower-greek");
    public static final Keyword lowerLatinKeyword = Keyword.of("lower-latin");
    public static final Keyword upperLatinKeyword = Keyword.of("upper-latin");
    public static final Keyword armenianKeyword = Keyword.of("armenian");
    public static final Keyword georgianKeyword = Keyword.of("georgian");
    public static final Keyword lowerAlphaKeyword = Keyword.of("lower-alpha");
    public static final Keyword upperAlphaKeyword = Keyword.of("upper-alpha");
    public static final Keyword silentKeyword = Keyword.of("silent");
    /**
     * pre, nowrap, pre-wrap and pre-line, with normalKeyword, are the white-space texts. justify
     * joins leftKeyword, rightKeyword and centerKeyword as a text-align value.
     */
    public static final Keyword preKeyword = Keyword.of("pre");
    public static final Keyword nowrapKeyword = Keyword.of("nowrap");
    public static final Keyword preWrapKeyword = Keyword.of("pre-wrap");
    public static final Keyword preLineKeyword = Keyword.of("pre-line");
    public static final Keyword justifyKeyword = Keyword.of("justify");
    /**
     * underline, overline, line-through and blink are text-decoration line texts, and wavy is a
     * text-decoration-style text. The other line styles reuse the border-style fields, such as
     * solidKeyword and dottedKeyword.
     */
    public static final Keyword underlineKeyword = Keyword.of("underline");
    public static final Keyword overlineKeyword = Keyword.of("overline");
    public static final Keyword lineThroughKeyword = Keyword.of("line-through");
    public static final Keyword blinkKeyword = Keyword.of("blink");
    public static final Keyword wavyKeyword = Keyword.of("wavy");
    /**
     * embed and bidi-override are unicode-bidi texts alongside normalKeyword.
     */
    public static final Keyword embedKeyword = Keyword.of("embed");
    public static final Keyword bidiOverrideKeyword = Keyword.of("bidi-override");
    /**
     * male, female and child are the generic CSS 2 voice-family texts.
     */
    public static final Keyword maleKeyword = Keyword.of("male");
    public static final Keyword femaleKeyword = Keyword.of("female");
    public static final Keyword childKeyword = Keyword.of("child");
    /**
     * always and avoid are the CSS 2 page-break texts. The later avoid-page, avoid-column and
     * avoid-region are separate texts, so each has its own field.
     */
    public static final Keyword alwaysKeyword = Keyword.of("always");
    public static final Keyword avoidKeyword = Keyword.of("avoid");
    public static final Keyword bolderKeyword = Keyword.of("bolder");
    public static final Keyword lighterKeyword = Keyword.of("lighter");
    /**
     * small-caps through titling-caps are font-variant-caps texts. unicase also belongs to that
     * set, even though its name has no caps suffix.
     */
    public static final Keyword smallCapsKeyword = Keyword.of("small-caps");
    public static final Keyword allSmallCapsKeyword = Keyword.of("all-small-caps");
    public static final Keyword petiteCapsKeyword = Keyword.of("petite-caps");
    public static final Keyword allPetiteCapsKeyword = Keyword.of("all-petite-caps");
    public static final Keyword unicaseKeyword = Keyword.of("unicase");
    public static final Keyword titlingCapsKeyword = Keyword.of("titling-caps");
    /**
     * jis78 through ruby are font-variant-east-asian texts. The digits in jis78 and similar names
     * are part of the text itself, not a number that is parsed.
     */
    public static final Keyword jis78Keyword = Keyword.of("jis78");
    public static final Keyword jis83Keyword = Keyword.of("jis83");
    public static final Keyword jis90Keyword = Keyword.of("jis90");
    public static final Keyword jis04Keyword = Keyword.of("jis04");
    public static final Keyword simplifiedKeyword = Keyword.of("simplified");
    public static final Keyword traditionalKeyword = Keyword.of("traditional");
    public static final Keyword fullWidthKeyword = Keyword.of("full-width");
    public static final Keyword proportionalWidthKeyword = Keyword.of("proportional-width");
    public static final Keyword rubyKeyword = Keyword.of("ruby");
    /**
     * The ligature texts come in on and off pairs, each off form being the on form with no- in
     * front; for example, "common-ligatures" pairs with "no-common-ligatures". Each form is a
     * separate field, so code toggling one has to pick the matching partner by name.
     */
    public static final Keyword commonLigaturesKeyword = Keyword.of("common-ligatures");
    public static final Keyword noCommonLigaturesKeyword = Keyword.of("no-common-ligatures");
    public static final Keyword discretionaryLigaturesKeyword = Keyword.of("discretionary-ligatures");
    public static final Keyword noDiscretionaryLigaturesKeyword = Keyword.of("no-discretionary-ligatures");
    public static final Keyword historicalLigaturesKeyword = Keyword.of("historical-ligatures");
    public static final Keyword noHistoricalLigaturesKeyword = Keyword.of("no-historical-ligatures");
    public static final Keyword contextualKeyword = Keyword.of("contextual");
    public static final Keyword noContextualKeyword = Keyword.of("no-contextual");
    /**
     * lining-nums through slashed-zero are font-variant-numeric texts, grouped as figure style,
     * figure spacing, fraction style, then ordinal and slashed-zero.
     */
    public static final Keyword liningNumsKeyword = Keyword.of("lining-nums");
    public static final Keyword oldstyleNumsKeyword = Keyword.of("oldstyle-nums");
    public static final Keyword proportionalNumsKeyword = Keyword.of("proportional-nums");
    public static final Keyword tabularNumsKeyword = Keyword.of("tabular-nums");
    public static final Keyword diagonalFractionsKeyword = Keyword.of("diagonal-fractions");
    public static final Keyword stackedFractionsKeyword = Keyword.of("stacked-fractions");
    public static final Keyword ordinalKeyword = Keyword.of("ordinal");
    public static final Keyword slashedZeroKeyword = Keyword.of("slashed-zero");
    /**
     * italic and oblique are the font-style texts, with normalKeyword as the third.
     */
    public static final Keyword italicKeyword = Keyword.of("italic");
    public static final Keyword obliqueKeyword = Keyword.of("oblique");
    /**
     * The eight texts from ultra-condensed to ultra-expanded, with normalKeyword between
     * semi-condensed and semi-expanded, give the nine font-stretch steps.
     */
    public static final Keyword ultraCondensedKeyword = Keyword.of("ultra-condensed");
    public static final Keyword extraCondensedKeyword = Keyword.of("extra-condensed");
    public static final Keyword condensedKeyword = Keyword.of("condensed");
    public static final Keyword semiCondensedKeyword = Keyword.of("semi-condensed");
    public static final Keyword semiExpandedKeyword = Keyword.of("semi-expanded");
    public static final Keyword expandedKeyword = Keyword.of("expanded");
    public static final Keyword extraExpandedKeyword = Keyword.of("extra-expanded");
    public static final Keyword ultraExpandedKeyword = Keyword.of("ultra-expanded");
    public static final Keyword digitsKeyword = Keyword.of("digits");
    public static final Keyword continuousKeyword = Keyword.of("continuous");
    /**
     * capitalize, uppercase and lowercase are the text-transform texts; the untransformed case is
     * noneKeyword.
     */
    public static final Keyword capitalizeKeyword = Keyword.of("capitalize");
    public static final Keyword uppercaseKeyword = Keyword.of("uppercase");
    public static final Keyword lowercaseKeyword = Keyword.of("lowercase");
    /**
     * open-quote through no-close-quote are the quote texts that the CSS content property accepts.
     */
    public static final Keyword openQuoteKeyword = Keyword.of("open-quote");
    public static final Keyword closeQuoteKeyword = Keyword.of("close-quote");
    public static final Keyword noOpenQuoteKeyword = Keyword.of("no-open-quote");
    public static final Keyword noCloseQuoteKeyword = Keyword.of("no-close-quote");
    public static final Keyword onceKeyword = Keyword.of("once");
    public static final Keyword spellOutKeyword = Keyword.of("spell-out");
    public static final Keyword codeKeyword = Keyword.of("code");
    /**
     * repeating through non-repeating are counter-style system names stored as plain texts.
     * Together with the list-style-type texts above, they are all the counter vocabulary this
     * class holds.
     */
    public static final Keyword repeatingKeyword = Keyword.of("repeating");
    public static final Keyword numericKeyword = Keyword.of("numeric");
    public static final Keyword symbolicKeyword = Keyword.of("symbolic");
    public static final Keyword additiveKeyword = Keyword.of("additive");
    public static final Keyword nonRepeatingKeyword = Keyword.of("non-repeating");
    /**
     * horizontal-tb, vertical-rl and vertical-lr are the writing-mode texts.
     */
    public static final Keyword horizontalTbKeyword = Keyword.of("horizontal-tb");
    public static final Keyword verticalRlKeyword = Keyword.of("vertical-rl");
    public static final Keyword verticalLrKeyword = Keyword.of("vertical-lr");
    /**
     * objects, spaces, ink, edges and box-decoration are text-decoration-skip texts.
     */
    public static final Keyword objectsKeyword = Keyword.of("objects");
    public static final Keyword spacesKeyword = Keyword.of("spaces");
    public static final Keyword inkKeyword = Keyword.of("ink");
    public static final Keyword edgesKeyword = Keyword.of("edges");
    public static final Keyword boxDecorationKeyword = Keyword.of("box-decoration");
    /**
     * filled, open, dot, double-circle, triangle and sesame are text-emphasis-style texts, with
     * circleKeyword from the list-style block as the remaining shape.
     */
    public static final Keyword filledKeyword = Keyword.of("filled");
    public static final Keyword openKeyword = Keyword.of("open");
    public static final Keyword dotKeyword = Keyword.of("dot");
    public static final Keyword doubleCircleKeyword = Keyword.of("double-circle");
    public static final Keyword triangleKeyword = Keyword.of("triangle");
    public static final Keyword sesameKeyword = Keyword.of("sesame");
    /**
     * over and under are text-emphasis and ruby positions, and leftKeyword and rightKeyword
     * complete them.
     */
    public static final Keyword overKeyword = Keyword.of("over");
    public static final Keyword underKeyword = Keyword.of("under");
    /**
     * first, allow-end and force-end are hanging-punctuation texts. Together with lastKeyword and
     * hangingKeyword, declared earlier, they form that property's full set.
     */
    public static final Keyword firstKeyword = Keyword.of("first");
    public static final Keyword allowEndKeyword = Keyword.of("allow-end");
    public static final Keyword forceEndKeyword = Keyword.of("force-end");
    /**
     * break-word is the overflow-wrap text; normalKeyword is the other value.
     */
    public static final Keyword breakWordKeyword = Keyword.of("break-word");
    public static final Keyword preserveKeyword = Keyword.of("preserve");
    public static final Keyword preserveBreaksKeyword = Keyword.of("preserve-breaks");
    public static final Keyword mixedKeyword = Keyword.of("mixed");
    /**
     * mixed, upright and the sideways forms are text-orientation texts; use-glyph-orientation is
     * the one that defers to glyph orientation.
     */
    public static final Keyword uprightKeyword = Keyword.of("upright");
    public static final Keyword sidewaysRightKeyword = Keyword.of("sideways-right");
    public static final Keyword sidewaysLeftKeyword = Keyword.of("sideways-left");
    public static final Keyword sidewaysKeyword = Keyword.of("sideways");
    public static final Keyword useGlyphOrientationKeyword = Keyword.of("use-glyph-orientation");
    /**
     * start and end are the logical text-align texts, next to leftKeyword, rightKeyword,
     * centerKeyword and justifyKeyword.
     */
    public static final Keyword startKeyword = Keyword.of("start");
    public static final Keyword endKeyword = Keyword.of("end");
    public static final Keyword manualKeyword = Keyword.of("manual");
    public static final Keyword interWordKeyword = Keyword.of("inter-word");
    public static final Keyword distributeKeyword = Keyword.of("distribute");
    public static final Keyword literalPunctuationKeyword = Keyword.of("literal-punctuation");
    public static final Keyword noPunctuationKeyword = Keyword.of("no-punctuation");
    public static final Keyword distributeLetterKeyword = Keyword.of("distribute-letter");
    public static final Keyword distributeSpaceKeyword = Keyword.of("distribute-space");
    public static final Keyword lineEdgeKeyword = Keyword.of("line-edge");
    public static final Keyword beforeKeyword = Keyword.of("before");
    public static final Keyword afterKeyword = Keyword.of("after");
    public static final Keyword interCharacterKeyword = Keyword.of("inter-character");
    public static final Keyword meetKeyword = Keyword.of("meet");
    public static final Keyword sliceKeyword = Keyword.of("slice");
    /**
     * landscape and portrait are page orientations, and a5 through ledger are the named page sizes
     * that CSS paged media lists.
     */
    public static final Keyword landscapeKeyword = Keyword.of("landscape");
    public static final Keyword portraitKeyword = Keyword.of("portrait");
    public static final Keyword a5Keyword = Keyword.of("a5");
    public static final Keyword a4Keyword = Keyword.of("a4");
    public static final Keyword a3Keyword = Keyword.of("a3");
    public static final Keyword b5Keyword = Keyword.of("b5");
    public static final Keyword b4Keyword = Keyword.of("b4");
    public static final Keyword letterKeyword = Keyword.of("letter");
    public static final Keyword legalKeyword = Keyword.of("legal");
    public static final Keyword ledgerKeyword = Keyword.of("ledger");
    /**
     * page, recto, verso, column and region are break texts, with the matching avoid forms just
     * after them.
     */
    public static final Keyword pageKeyword = Keyword.of("page");
    public static final Keyword rectoKeyword = Keyword.of("recto");
    public static final Keyword versoKeyword = Keyword.of("verso");
    public static final Keyword columnKeyword = Keyword.of("column");
    public static final Keyword regionKeyword = Keyword.of("region");
    public static final Keyword avoidPageKeyword = Keyword.of("avoid-page");
    public static final Keyword avoidColumnKeyword = Keyword.of("avoid-column");
    public static final Keyword avoidRegionKeyword = Keyword.of("avoid-region");
    public static final Keyword balanceKeyword = Keyword.of("balance");
    public static final Keyword forwardKeyword = Keyword.of("forward");
    public static final Keyword reverseKeyword = Keyword.of("reverse");
    public static final Keyword slideKeyword = Keyword.of("slide");
    public static final Keyword alternateKeyword = Keyword.of("alternate");
    public static final Keyword infiniteKeyword = Keyword.of("infinite");
    public static final Keyword noChangeKeyword = Keyword.of("no-change");
    public static final Keyword resetSizeKeyword = Keyword.of("reset-size");
    public static final Keyword fontSizeKeyword = Keyword.of("font-size");
    public static final Keyword textSizeKeyword = Keyword.of("text-size");
    public static final Keyword maxSizeKeyword = Keyword.of("max-size");
    public static final Keyword excludeRubyKeyword = Keyword.of("exclude-ruby");
    public static final Keyword includeRubyKeyword = Keyword.of("include-ruby");
    public static final Keyword considerShiftsKeyword = Keyword.of("consider-shifts");
    public static final Keyword disregardShiftsKeyword = Keyword.of("disregard-shifts");
    public static final Keyword inlineLineHeightKeyword = Keyword.of("inline-line-height");
    public static final Keyword blockLineHeightKeyword = Keyword.of("block-line-height");
    public static final Keyword maxHeightKeyword = Keyword.of("max-height");
    public static final Keyword gridHeightKeyword = Keyword.of("grid-height");
    /**
     * scale-down completes the object-fit texts, together with fillKeyword, containKeyword,
     * coverKeyword and noneKeyword declared earlier.
     */
    public static final Keyword scaleDownKeyword = Keyword.of("scale-down");
    /**
     * Holds the same text, "window", as windowColorKeyword in the system-color block. Whether the
     * two fields are one object or two depends on Keyword.of. Code that tells them apart can do so
     * only by reference, and only if that method returns separate objects.
     */
    public static final Keyword windowModeKeyword = Keyword.of("window");
    public static final Keyword tabKeyword = Keyword.of("tab");
    public static final Keyword frontKeyword = Keyword.of("front");
    public static final Keyword backKeyword = Keyword.of("back");
    /**
     * border-box, padding-box and content-box are the box texts used by background-clip,
     * background-origin and box-sizing.
     */
    public static final Keyword borderBoxKeyword = Keyword.of("border-box");
    public static final Keyword paddingBoxKeyword = Keyword.of("padding-box");
    public static final Keyword contentBoxKeyword = Keyword.of("content-box");
    /**
     * The named CSS colors follow in alphabetical order, including both spellings of each gray or
     * grey name. Each one has an RGB field further down with the same stem; for example,
     * aliceBlueKeyword pairs with aliceBlueRgb.
     */
    public static final Keyword aliceBlueKeyword = Keyword.of("aliceblue");
    public static final Keyword antiqueWhiteKeyword = Keyword.of("antiquewhite");
    public static final Keyword aquaKeyword = Keyword.of("aqua");
    public static final Keyword aquamarineKeyword = Keyword.of("aquamarine");
    public static final Keyword azureKeyword = Keyword.of("azure");
    public static final Keyword beigeKeyword = Keyword.of("beige");
    public static final Keyword bisqueKeyword = Keyword.of("bisque");
    public static final Keyword blackKeyword = Keyword.of("black");
    public static final Keyword blanchedAlmondKeyword = Keyword.of("blanchedalmond");
    public static final Keyword blueKeyword = Keyword.of("blue");
    public static final Keyword blueVioletKeyword = Keyword.of("blueviolet");
    public static final Keyword brownKeyword = Keyword.of("brown");
    public static final Keyword burlywoodKeyword = Keyword.of("burlywood");
    public static final Keyword cadetBlueKeyword = Keyword.of("cadetblue");
    public static final Keyword chartreuseKeyword = Keyword.of("chartreuse");
    public static final Keyword chocolateKeyword = Keyword.of("chocolate");
    public static final Keyword coralKeyword = Keyword.of("coral");
    public static final Keyword cornflowerBlueKeyword = Keyword.of("cornflowerblue");
    public static final Keyword cornsilkKeyword = Keyword.of("cornsilk");
    public static final Keyword crimsonKeyword = Keyword.of("crimson");
    public static final Keyword cyanKeyword = Keyword.of("cyan");
    public static final Keyword darkBlueKeyword = Keyword.of("darkblue");
    public static final Keyword darkCyanKeyword = Keyword.of("darkcyan");
    public static final Keyword darkGoldenrodKeyword = Keyword.of("darkgoldenrod");
    public static final Keyword darkGrayKeyword = Keyword.of("darkgray");
    public static final Keyword darkGreenKeyword = Keyword.of("darkgreen");
    public static final Keyword darkGreyKeyword = Keyword.of("darkgrey");
    public static final Keyword darkKhakiKeyword = Keyword.of("darkkhaki");
    public static final Keyword darkMagentaKeyword = Keyword.of("darkmagenta");
    public static final Keyword darkOliveGreenKeyword = Keyword.of("darkolivegreen");
    public static final Keyword darkOrangeKeyword = Keyword.of("darkorange");
    public static final Keyword darkOrchidKeyword = Keyword.of("darkorchid");
    public static final Keyword darkRedKeyword = Keyword.of("darkred");
    public static final Keyword darkSalmonKeyword = Keyword.of("darksalmon");
    public static final Keyword darkSeaGreenKeyword = Keyword.of("darkseagreen");
    public static final Keyword darkSlateBlueKeyword = Keyword.of("darkslateblue");
    public static final Keyword darkSlateGrayKeyword = Keyword.of("darkslategray");
    public static final Keyword darkSlateGreyKeyword = Keyword.of("darkslategrey");
    public static final Keyword darkTurquoiseKeyword = Keyword.of("darkturquoise");
    public static final Keyword darkVioletKeyword = Keyword.of("darkviolet");
    public static final Keyword deepPinkKeyword = Keyword.of("deeppink");
    public static final Keyword deepSkyBlueKeyword = Keyword.of("deepskyblue");
    public static final Keyword dimGrayKeyword = Keyword.of("dimgray");
    public static final Keyword dimGreyKeyword = Keyword.of("dimgrey");
    public static final Keyword dodgerBlueKeyword = Keyword.of("dodgerblue");
    public static final Keyword fireBrickKeyword = Keyword.of("firebrick");
    public static final Keyword floralWhiteKeyword = Keyword.of("floralwhite");
    public static final Keyword forestGreenKeyword = Keyword.of("forestgreen");
    public static final Keyword fuchsiaKeyword = Keyword.of("fuchsia");
    public static final Keyword gainsboroKeyword = Keyword.of("gainsboro");
    public static final Keyword ghostWhiteKeyword = Keyword.of("ghostwhite");
    public static final Keyword goldKeyword = Keyword.of("gold");
    public static final Keyword goldenrodKeyword = Keyword.of("goldenrod");
    public static final Keyword grayKeyword = Keyword.of("gray");
    public static final Keyword greenKeyword = Keyword.of("green");
    public static final Keyword greenYellowKeyword = Keyword.of("greenyellow");
    public static final Keyword greyKeyword = Keyword.of("grey");
    public static final Keyword honeydewKeyword = Keyword.of("honeydew");
    public static final Keyword hotPinkKeyword = Keyword.of("hotpink");
    public static final Keyword indianRedKeyword = Keyword.of("indianred");
    public static final Keyword indigoKeyword = Keyword.of("indigo");
    public static final Keyword ivoryKeyword = Keyword.of("ivory");
    public static final Keyword khakiKeyword = Keyword.of("khaki");
    public static final Keyword lavenderKeyword = Keyword.of("lavender");
    public static final Keyword lavenderBlushKeyword = Keyword.of("lavenderblush");
    public static final Keyword lawnGreenKeyword = Keyword.of("lawngreen");
    public static final Keyword lemonChiffonKeyword = Keyword.of("lemonchiffon");
    public static final Keyword lightBlueKeyword = Keyword.of("lightblue");
    public static final Keyword lightCoralKeyword = Keyword.of("lightcoral");
    public static final Keyword lightCyanKeyword = Keyword.of("lightcyan");
    public static final Keyword lightGoldenrodYellowKeyword = Keyword.of("lightgoldenrodyellow");
    public static final Keyword lightGrayKeyword = Keyword.of("lightgray");
    public static final Keyword lightGreenKeyword = Keyword.of("lightgreen");
    public static final Keyword lightGreyKeyword = Keyword.of("lightgrey");
    public static final Keyword lightPinkKeyword = Keyword.of("lightpink");
    public static final Keyword lightSalmonKeyword = Keyword.of("lightsalmon");
    public static final Keyword lightSeaGreenKeyword = Keyword.of("lightseagreen");
    public static final Keyword lightSkyBlueKeyword = Keyword.of("lightskyblue");
    public static final Keyword lightSlateGrayKeyword = Keyword.of("lightslategray");
    public static final Keyword lightSlateGreyKeyword = Keyword.of("lightslategrey");
    public static final Keyword lightSteelBlueKeyword = Keyword.of("lightsteelblue");
    public static final Keyword lightYellowKeyword = Keyword.of("lightyellow");
    public static final Keyword limeKeyword = Keyword.of("lime");
    public static final Keyword limeGreenKeyword = Keyword.of("limegreen");
    public static final Keyword linenKeyword = Keyword.of("linen");
    public static final Keyword magentaKeyword = Keyword.of("magenta");
    public static final Keyword maroonKeyword = Keyword.of("maroon");
    public static final Keyword mediumAquamarineKeyword = Keyword.of("mediumaquamarine");
    public static final Keyword mediumBlueKeyword = Keyword.of("mediumblue");
    public static final Keyword mediumOrchidKeyword = Keyword.of("mediumorchid");
    public static final Keyword mediumPurpleKeyword = Keyword.of("mediumpurple");
    public static final Keyword mediumSeaGreenKeyword = Keyword.of("mediumseagreen");
    public static final Keyword mediumSlateBlueKeyword = Keyword.of("mediumslateblue");
    public static final Keyword mediumSpringGreenKeyword = Keyword.of("mediumspringgreen");
    public static final Keyword mediumTurquoiseKeyword = Keyword.of("mediumturquoise");
    public static final Keyword mediumVioletRedKeyword = Keyword.of("mediumvioletred");
    public static final Keyword midnightBlueKeyword = Keyword.of("midnightblue");
    public static final Keyword mintCreamKeyword = Keyword.of("mintcream");
    public static final Keyword mistyRoseKeyword = Keyword.of("mistyrose");
    public static final Keyword moccasinKeyword = Keyword.of("moccasin");
    public static final Keyword navajoWhiteKeyword = Keyword.of("navajowhite");
    public static final Keyword navyKeyword = Keyword.of("navy");
    public static final Keyword oldLaceKeyword = Keyword.of("oldlace");
    public static final Keyword oliveKeyword = Keyword.of("olive");
    public static final Keyword oliveDrabKeyword = Keyword.of("olivedrab");
    public static final Keyword orangeKeyword = Keyword.of("orange");
    public static final Keyword orangeRedKeyword = Keyword.of("orangered");
    public static final Keyword orchidKeyword = Keyword.of("orchid");
    public static final Keyword paleGoldenrodKeyword = Keyword.of("palegoldenrod");
    public static final Keyword paleGreenKeyword = Keyword.of("palegreen");
    public static final Keyword paleTurquoiseKeyword = Keyword.of("paleturquoise");
    public static final Keyword paleVioletRedKeyword = Keyword.of("palevioletred");
    public static final Keyword papayaWhipKeyword = Keyword.of("papayawhip");
    public static final Keyword peachPuffKeyword = Keyword.of("peachpuff");
    public static final Keyword peruKeyword = Keyword.of("peru");
    public static final Keyword pinkKeyword = Keyword.of("pink");
    public static final Keyword plumKeyword = Keyword.of("plum");
    public static final Keyword powderBlueKeyword = Keyword.of("powderblue");
    public static final Keyword purpleKeyword = Keyword.of("purple");
    public static final Keyword redKeyword = Keyword.of("red");
    public static final Keyword rosyBrownKeyword = Keyword.of("rosybrown");
    public static final Keyword royalBlueKeyword = Keyword.of("royalblue");
    public static final Keyword saddleBrownKeyword = Keyword.of("saddlebrown");
    public static final Keyword salmonKeyword = Keyword.of("salmon");
    public static final Keyword sandyBrownKeyword = Keyword.of("sandybrown");
    public static final Keyword seaGreenKeyword = Keyword.of("seagreen");
    public static final Keyword seashellKeyword = Keyword.of("seashell");
    public static final Keyword siennaKeyword = Keyword.of("sienna");
    public static final Keyword silverKeyword = Keyword.of("silver");
    public static final Keyword skyBlueKeyword = Keyword.of("skyblue");
    public static final Keyword slateBlueKeyword = Keyword.of("slateblue");
    public static final Keyword slateGrayKeyword = Keyword.of("slategray");
    public static final Keyword slateGreyKeyword = Keyword.of("slategrey");
    public static final Keyword snowKeyword = Keyword.of("snow");
    public static final Keyword springGreenKeyword = Keyword.of("springgreen");
    public static final Keyword steelBlueKeyword = Keyword.of("steelblue");
    public static final Keyword tanKeyword = Keyword.of("tan");
    public static final Keyword tealKeyword = Keyword.of("teal");
    public static final Keyword thistleKeyword = Keyword.of("thistle");
    public static final Keyword tomatoKeyword = Keyword.of("tomato");
    public static final Keyword turquoiseKeyword = Keyword.of("turquoise");
    public static final Keyword violetKeyword = Keyword.of("violet");
    public static final Keyword wheatKeyword = Keyword.of("wheat");
    public static final Keyword whiteKeyword = Keyword.of("white");
    public static final Keyword whiteSmokeKeyword = Keyword.of("whitesmoke");
    public static final Keyword yellowKeyword = Keyword.of("yellow");
    public static final Keyword yellowGreenKeyword = Keyword.of("yellowgreen");
    /**
     * activeborder through windowtext are the CSS 2 system color texts, run together without
     * hyphens. The threed names keep D as its own word in the field name, as in threeDFaceKeyword.
     */
    public static final Keyword activeBorderKeyword = Keyword.of("activeborder");
    public static final Keyword activeCaptionKeyword = Keyword.of("activecaption");
    public static final Keyword appWorkspaceKeyword = Keyword.of("appworkspace");
    public static final Keyword backgroundKeyword = Keyword.of("background");
    public static final Keyword buttonFaceKeyword = Keyword.of("buttonface");
    public static final Keyword buttonHighlightKeyword = Keyword.of("buttonhighlight");
    public static final Keyword buttonShadowKeyword = Keyword.of("buttonshadow");
    public static final Keyword buttonTextKeyword = Keyword.of("buttontext");
    public static final Keyword captionTextKeyword = Keyword.of("captiontext");
    public static final Keyword grayTextKeyword = Keyword.of("graytext");
    public static final Keyword highlightKeyword = Keyword.of("highlight");
    public static final Keyword highlightTextKeyword = Keyword.of("highlighttext");
    public static final Keyword inactiveBorderKeyword = Keyword.of("inactiveborder");
    public static final Keyword inactiveCaptionKeyword = Keyword.of("inactivecaption");
    public static final Keyword inactiveCaptionTextKeyword = Keyword.of("inactivecaptiontext");
    public static final Keyword infoBackgroundKeyword = Keyword.of("infobackground");
    public static final Keyword infoTextKeyword = Keyword.of("infotext");
    public static final Keyword menuKeyword = Keyword.of("menu");
    public static final Keyword menuTextKeyword = Keyword.of("menutext");
    public static final Keyword scrollbarKeyword = Keyword.of("scrollbar");
    public static final Keyword threeDDarkShadowKeyword = Keyword.of("threeddarkshadow");
    public static final Keyword threeDFaceKeyword = Keyword.of("threedface");
    public static final Keyword threeDHighlightKeyword = Keyword.of("threedhighlight");
    public static final Keyword threeDLightShadowKeyword = Keyword.of("threedlightshadow");
    public static final Keyword threeDShadowKeyword = Keyword.of("threedshadow");
    /**
     * Same text, "window", as windowModeKeyword earlier. This field is initialized later, so if
     * Keyword.of returns one object per distinct text, both fields hold the object created for the
     * earlier one.
     */
    public static final Keyword windowColorKeyword = Keyword.of("window");
    public static final Keyword windowFrameKeyword = Keyword.of("windowframe");
    public static final Keyword windowTextKeyword = Keyword.of("windowtext");
    /**
     * transparent has no RGB partner among the named colors. The colors with an alpha component
     * are limited to argbCyan near the end.
     */
    public static final Keyword transparentKeyword = Keyword.of("transparent");

    /**
     * Each named color from aliceblue to yellowgreen gets an RGB triple here, in the same order as
     * its keyword. Every component lies between 0 and 255. As a hex check, aliceBlueRgb's 240,
     * 248, 255 reads #F0F8FF, and cornflowerBlueRgb's 100, 149, 237 reads #6495ED.
     */
    public static final ColorFactory aliceBlueRgb = ColorFactory.rgb(240, 248, 255);
    public static final ColorFactory antiqueWhiteRgb = ColorFactory.rgb(250, 235, 215);
    /**
     * aquaRgb and cyanRgb pass the same triple, 0, 255, 255. Whether they are the same object
     * depends on ColorFactory.rgb, so compare them by value rather than by reference.
     */
    public static final ColorFactory aquaRgb = ColorFactory.rgb(0, 255, 255);
    public static final ColorFactory aquamarineRgb = ColorFactory.rgb(127, 255, 212);
    public static final ColorFactory azureRgb = ColorFactory.rgb(240, 255, 255);
    public static final ColorFactory beigeRgb = ColorFactory.rgb(245, 245, 220);
    public static final ColorFactory bisqueRgb = ColorFactory.rgb(255, 228, 196);
    public static final ColorFactory blackRgb = ColorFactory.rgb(0, 0, 0);
    public static final ColorFactory blanchedAlmondRgb = ColorFactory.rgb(255, 235, 205);
    public static final ColorFactory blueRgb = ColorFactory.rgb(0, 0, 255);
    public static final ColorFactory blueVioletRgb = ColorFactory.rgb(138, 43, 226);
    public static final ColorFactory brownRgb = ColorFactory.rgb(165, 42, 42);
    public static final ColorFactory burlywoodRgb = ColorFactory.rgb(222, 184, 135);
    public static final ColorFactory cadetBlueRgb = ColorFactory.rgb(95, 158, 160);
    public static final ColorFactory chartreuseRgb = ColorFactory.rgb(127, 255, 0);
    public static final ColorFactory chocolateRgb = ColorFactory.rgb(210, 105, 30);
    public static final ColorFactory coralRgb = ColorFactory.rgb(255, 127, 80);
    public static final ColorFactory cornflowerBlueRgb = ColorFactory.rgb(100, 149, 237);
    public static final ColorFactory cornsilkRgb = ColorFactory.rgb(255, 248, 220);
    public static final ColorFactory crimsonRgb = ColorFactory.rgb(220, 20, 60);
    public static final ColorFactory cyanRgb = ColorFactory.rgb(0, 255, 255);
    public static final ColorFactory darkBlueRgb = ColorFactory.rgb(0, 0, 139);
    public static final ColorFactory darkCyanRgb = ColorFactory.rgb(0, 139, 139);
    public static final ColorFactory darkGoldenrodRgb = ColorFactory.rgb(184, 134, 11);
    /**
     * darkGrayRgb at 169 per channel is lighter than grayRgb at 128, because these triples follow
     * the CSS named-color table rather than a dark-to-light scale. Don't order grays by name.
     */
    public static final ColorFactory darkGrayRgb = ColorFactory.rgb(169, 169, 169);
    public static final ColorFactory darkGreenRgb = ColorFactory.rgb(0, 100, 0);
    public static final ColorFactory darkGreyRgb = ColorFactory.rgb(169, 169, 169);
    public static final ColorFactory darkKhakiRgb = ColorFactory.rgb(189, 183, 107);
    public static final ColorFactory darkMagentaRgb = ColorFactory.rgb(139, 0, 139);
    public static final ColorFactory darkOliveGreenRgb = ColorFactory.rgb(85, 107, 47);
    public static final ColorFactory darkOrangeRgb = ColorFactory.rgb(255, 140, 0);
    public static final ColorFactory darkOrchidRgb = ColorFactory.rgb(153, 50, 204);
    public static final ColorFactory darkRedRgb = ColorFactory.rgb(139, 0, 0);
    public static final ColorFactory darkSalmonRgb = ColorFactory.rgb(233, 150, 122);
    public static final ColorFactory darkSeaGreenRgb = ColorFactory.rgb(143, 188, 143);
    public static final ColorFactory darkSlateBlueRgb = ColorFactory.rgb(72, 61, 139);
    public static final ColorFactory darkSlateGrayRgb = ColorFactory.rgb(47, 79, 79);
    public static final ColorFactory darkSlateGreyRgb = ColorFactory.rgb(47, 79, 79);
    public static final ColorFactory darkTurquoiseRgb = ColorFactory.rgb(0, 206, 209);
    public static final ColorFactory darkVioletRgb = ColorFactory.rgb(148, 0, 211);
    public static final ColorFactory deepPinkRgb = ColorFactory.rgb(255, 20, 147);
    public static final ColorFactory deepSkyBlueRgb = ColorFactory.rgb(0, 191, 255);
    public static final ColorFactory dimGrayRgb = ColorFactory.rgb(105, 105, 105);
    public static final ColorFactory dimGreyRgb = ColorFactory.rgb(105, 105, 105);
    public static final ColorFactory dodgerBlueRgb = ColorFactory.rgb(30, 144, 255);
    public static final ColorFactory fireBrickRgb = ColorFactory.rgb(178, 34, 34);
    public static final ColorFactory floralWhiteRgb = ColorFactory.rgb(255, 250, 240);
    public static final ColorFactory forestGreenRgb = ColorFactory.rgb(34, 139, 34);
    /**
     * fuchsiaRgb and magentaRgb both pass 255, 0, 255, repeating the same pattern as aqua and
     * cyan.
     */
    public static final ColorFactory fuchsiaRgb = ColorFactory.rgb(255, 0, 255);
    public static final ColorFactory gainsboroRgb = ColorFactory.rgb(220, 220, 220);
    public static final ColorFactory ghostWhiteRgb = ColorFactory.rgb(248, 248, 255);
    public static final ColorFactory goldRgb = ColorFactory.rgb(255, 215, 0);
    public static final ColorFactory goldenrodRgb = ColorFactory.rgb(218, 165, 32);
    /**
     * Each gray and grey spelling pair, such as grayRgb and greyRgb at 128, 128, 128, passes
     * identical components. Changing one without the other makes the two spellings render
     * differently.
     */
    public static final ColorFactory grayRgb = ColorFactory.rgb(128, 128, 128);
    public static final ColorFactory greenRgb = ColorFactory.rgb(0, 128, 0);
    public static final ColorFactory greenYellowRgb = ColorFactory.rgb(173, 255, 47);
    public static final ColorFactory greyRgb = ColorFactory.rgb(128, 128, 128);
    public static final ColorFactory honeydewRgb = ColorFactory.rgb(240, 255, 240);
    public static final ColorFactory hotPinkRgb = ColorFactory.rgb(255, 105, 180);
    public static final ColorFactory indianRedRgb = ColorFactory.rgb(205, 92, 92);
    public static final ColorFactory indigoRgb = ColorFactory.rgb(75, 0, 130);
    public static final ColorFactory ivoryRgb = ColorFactory.rgb(255, 255, 240);
    public static final ColorFactory khakiRgb = ColorFactory.rgb(240, 230, 140);
    public static final ColorFactory lavenderRgb = ColorFactory.rgb(230, 230, 250);
    public static final ColorFactory lavenderBlushRgb = ColorFactory.rgb(255, 240, 245);
    public static final ColorFactory lawnGreenRgb = ColorFactory.rgb(124, 252, 0);
    public static final ColorFactory lemonChiffonRgb = ColorFactory.rgb(255, 250, 205);
    public static final ColorFactory lightBlueRgb = ColorFactory.rgb(173, 216, 230);
    public static final ColorFactory lightCoralRgb = ColorFactory.rgb(240, 128, 128);
    public static final ColorFactory lightCyanRgb = ColorFactory.rgb(224, 255, 255);
    public static final ColorFactory lightGoldenrodYellowRgb = ColorFactory.rgb(250, 250, 210);
    public static final ColorFactory lightGrayRgb = ColorFactory.rgb(211, 211, 211);
    public static final ColorFactory lightGreenRgb = ColorFactory.rgb(144, 238, 144);
    public static final ColorFactory lightGreyRgb = ColorFactory.rgb(211, 211, 211);
    public static final ColorFactory lightPinkRgb = ColorFactory.rgb(255, 182, 193);
    public static final ColorFactory lightSalmonRgb = ColorFactory.rgb(255, 160, 122);
    public static final ColorFactory lightSeaGreenRgb = ColorFactory.rgb(32, 178, 170);
    public static final ColorFactory lightSkyBlueRgb = ColorFactory.rgb(135, 206, 250);
    public static final ColorFactory lightSlateGrayRgb = ColorFactory.rgb(119, 136, 153);
    public static final ColorFactory lightSlateGreyRgb = ColorFactory.rgb(119, 136, 153);
    public static final ColorFactory lightSteelBlueRgb = ColorFactory.rgb(176, 196, 222);
    public static final ColorFactory lightYellowRgb = ColorFactory.rgb(255, 255, 224);
    /**
     * limeRgb is the full-intensity green, 0, 255, 0, while greenRgb is 0, 128, 0. The names do
     * not track channel intensity.
     */
    public static final ColorFactory limeRgb = ColorFactory.rgb(0, 255, 0);
    public static final ColorFactory limeGreenRgb = ColorFactory.rgb(50, 205, 50);
    public static final ColorFactory linenRgb = ColorFactory.rgb(250, 240, 230);
    public static final ColorFactory magentaRgb = ColorFactory.rgb(255, 0, 255);
    public static final ColorFactory maroonRgb = ColorFactory.rgb(128, 0, 0);
    public static final ColorFactory mediumAquamarineRgb = ColorFactory.rgb(102, 205, 170);
    public static final ColorFactory mediumBlueRgb = ColorFactory.rgb(0, 0, 205);
    public static final ColorFactory mediumOrchidRgb = ColorFactory.rgb(186, 85, 211);
    public static final ColorFactory mediumPurpleRgb = ColorFactory.rgb(147, 112, 219);
    public static final ColorFactory mediumSeaGreenRgb = ColorFactory.rgb(60, 179, 113);
    public static final ColorFactory mediumSlateBlueRgb = ColorFactory.rgb(123, 104, 238);
    public static final ColorFactory mediumSpringGreenRgb = ColorFactory.rgb(0, 250, 154);
    public static final ColorFactory mediumTurquoiseRgb = ColorFactory.rgb(72, 209, 204);
    public static final ColorFactory mediumVioletRedRgb = ColorFactory.rgb(199, 21, 133);
    public static final ColorFactory midnightBlueRgb = ColorFactory.rgb(25, 25, 112);
    public static final ColorFactory mintCreamRgb = ColorFactory.rgb(245, 255, 250);
    public static final ColorFactory mistyRoseRgb = ColorFactory.rgb(255, 228, 225);
    public static final ColorFactory moccasinRgb = ColorFactory.rgb(255, 228, 181);
    public static final ColorFactory navajoWhiteRgb = ColorFactory.rgb(255, 222, 173);
    public static final ColorFactory navyRgb = ColorFactory.rgb(0, 0, 128);
    public static final ColorFactory oldLaceRgb = ColorFactory.rgb(253, 245, 230);
    public static final ColorFactory oliveRgb = ColorFactory.rgb(128, 128, 0);
    public static final ColorFactory oliveDrabRgb = ColorFactory.rgb(107, 142, 35);
    public static final ColorFactory orangeRgb = ColorFactory.rgb(255, 165, 0);
    public static final ColorFactory orangeRedRgb = ColorFactory.rgb(255, 69, 0);
    public static final ColorFactory orchidRgb = ColorFactory.rgb(218, 112, 214);
    public static final ColorFactory paleGoldenrodRgb = ColorFactory.rgb(238, 232, 170);
    public static final ColorFactory paleGreenRgb = ColorFactory.rgb(152, 251, 152);
    public static final ColorFactory paleTurquoiseRgb = ColorFactory.rgb(175, 238, 238);
    public static final ColorFactory paleVioletRedRgb = ColorFactory.rgb(219, 112, 147);
    public static final ColorFactory papayaWhipRgb = ColorFactory.rgb(255, 239, 213);
    public static final ColorFactory peachPuffRgb = ColorFactory.rgb(255, 218, 185);
    public static final ColorFactory peruRgb = ColorFactory.rgb(205, 133, 63);
    public static final ColorFactory pinkRgb = ColorFactory.rgb(255, 192, 203);
    public static final ColorFactory plumRgb = ColorFactory.rgb(221, 160, 221);
    public static final ColorFactory powderBlueRgb = ColorFactory.rgb(176, 224, 230);
    public static final ColorFactory purpleRgb = ColorFactory.rgb(128, 0, 128);
    public static final ColorFactory redRgb = ColorFactory.rgb(255, 0, 0);
    public static final ColorFactory rosyBrownRgb = ColorFactory.rgb(188, 143, 143);
    public static final ColorFactory royalBlueRgb = ColorFactory.rgb(65, 105, 225);
    public static final ColorFactory saddleBrownRgb = ColorFactory.rgb(139, 69, 19);
    public static final ColorFactory salmonRgb = ColorFactory.rgb(250, 128, 114);
    public static final ColorFactory sandyBrownRgb = ColorFactory.rgb(244, 164, 96);
    public static final ColorFactory seaGreenRgb = ColorFactory.rgb(46, 139, 87);
    public static final ColorFactory seashellRgb = ColorFactory.rgb(255, 245, 238);
    public static final ColorFactory siennaRgb = ColorFactory.rgb(160, 82, 45);
    public static final ColorFactory silverRgb = ColorFactory.rgb(192, 192, 192);
    public static final ColorFactory skyBlueRgb = ColorFactory.rgb(135, 206, 235);
    public static final ColorFactory slateBlueRgb = ColorFactory.rgb(106, 90, 205);
    public static final ColorFactory slateGrayRgb = ColorFactory.rgb(112, 128, 144);
    public static final ColorFactory slateGreyRgb = ColorFactory.rgb(112, 128, 144);
    public static final ColorFactory snowRgb = ColorFactory.rgb(255, 250, 250);
    public static final ColorFactory springGreenRgb = ColorFactory.rgb(0, 255, 127);
    public static final ColorFactory steelBlueRgb = ColorFactory.rgb(70, 130, 180);
    public static final ColorFactory tanRgb = ColorFactory.rgb(210, 180, 140);
    public static final ColorFactory tealRgb = ColorFactory.rgb(0, 128, 128);
    public static final ColorFactory thistleRgb = ColorFactory.rgb(216, 191, 216);
    public static final ColorFactory tomatoRgb = ColorFactory.rgb(255, 99, 71);
    public static final ColorFactory turquoiseRgb = ColorFactory.rgb(64, 224, 208);
    public static final ColorFactory violetRgb = ColorFactory.rgb(238, 130, 238);
    public static final ColorFactory wheatRgb = ColorFactory.rgb(245, 222, 179);
    public static final ColorFactory whiteRgb = ColorFactory.rgb(255, 255, 255);
    public static final ColorFactory whiteSmokeRgb = ColorFactory.rgb(245, 245, 245);
    public static final ColorFactory yellowRgb = ColorFactory.rgb(255, 255, 0);
    public static final ColorFactory yellowGreenRgb = ColorFactory.rgb(154, 205, 50);
    /**
     * The remaining rgb fields are named after their components rather than a color keyword; for
     * example, rgb153180209 is ColorFactory.rgb(153, 180, 209). These have no keyword partner in
     * this class.
     */
    public static final ColorFactory gray180Rgb = ColorFactory.rgb(180, 180, 180);
    public static final ColorFactory rgb153180209 = ColorFactory.rgb(153, 180, 209);
    public static final ColorFactory rgb171171171 = ColorFactory.rgb(171, 171, 171);
    /**
     * Several value-named fields repeat a triple. rgb000Alt through rgb000Alt6 (six fields) and
     * blackRgb all pass 0, 0, 0. The four rgb255255255 fields and whiteRgb pass 255, 255, 255, and
     * the three rgb240240240 fields share 240, 240, 240. Each is its own field, so updating one
     * leaves the others unchanged.
     */
    public static final ColorFactory rgb000Alt = ColorFactory.rgb(0, 0, 0);
    public static final ColorFactory rgb240240240 = ColorFactory.rgb(240, 240, 240);
    public static final ColorFactory rgb255255255 = ColorFactory.rgb(255, 255, 255);
    public static final ColorFactory rgb160160160 = ColorFactory.rgb(160, 160, 160);
    public static final ColorFactory rgb000Alt2 = ColorFactory.rgb(0, 0, 0);
    public static final ColorFactory rgb000Alt3 = ColorFactory.rgb(0, 0, 0);
    public static final ColorFactory rgb109109109 = ColorFactory.rgb(109, 109, 109);
    /**
     * rgb5115future holds 51, 153, 255. Its name does not spell all three components the way its
     * neighbors do, so find it by value.
     */
    public static final ColorFactory rgb5115future = ColorFactory.rgb(51, 153, 255);
    public static final ColorFactory rgb255255255Alt = ColorFactory.rgb(255, 255, 255);
    public static final ColorFactory rgb244247252 = ColorFactory.rgb(244, 247, 252);
    public static final ColorFactory rgb191205219 = ColorFactory.rgb(191, 205, 219);
    public static final ColorFactory rgb677884 = ColorFactory.rgb(67, 78, 84);
    public static final ColorFactory rgb255255225 = ColorFactory.rgb(255, 255, 225);
    public static final ColorFactory rgb000Alt4 = ColorFactory.rgb(0, 0, 0);
    public static final ColorFactory rgb240240240Alt = ColorFactory.rgb(240, 240, 240);
    public static final ColorFactory rgb000Alt5 = ColorFactory.rgb(0, 0, 0);
    public static final ColorFactory rgb200200200 = ColorFactory.rgb(200, 200, 200);
    /**
     * rgb105105105 passes the same triple as dimGrayRgb and dimGreyRgb. It is still a separate
     * field with its own factory call.
     */
    public static final ColorFactory rgb105105105 = ColorFactory.rgb(105, 105, 105);
    public static final ColorFactory rgb240240240Alt2 = ColorFactory.rgb(240, 240, 240);
    public static final ColorFactory rgb227227227 = ColorFactory.rgb(227, 227, 227);
    public static final ColorFactory rgb255255255Alt2 = ColorFactory.rgb(255, 255, 255);
    public static final ColorFactory rgb160160160Alt = ColorFactory.rgb(160, 160, 160);
    public static final ColorFactory rgb255255255Alt3 = ColorFactory.rgb(255, 255, 255);
    public static final ColorFactory rgb100100100 = ColorFactory.rgb(100, 100, 100);
    public static final ColorFactory rgb000Alt6 = ColorFactory.rgb(0, 0, 0);

    /**
     * The only four-argument color in this class, built with argb rather than rgb. Its last three
     * arguments, 255, 255, 255, differ from aquaRgb and cyanRgb's 0, 255, 255, and its first
     * argument is 0.
     */
    public static final ColorFactory argbCyan = ColorFactory.argb(0, 255, 255, 255);

    /**
     * Declared last, so it is assigned after every ColorFactory call has run. Any failure in the
     * color block leaves it unassigned along with the rest of the class. Its text "currentcolor"
     * is one lowercase word, and the field name splits it into camel case.
     */
    public static final Keyword currentColorKeyword = Keyword.of("currentcolor");
}
