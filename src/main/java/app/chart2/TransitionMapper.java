/*
 * Converts slide transition settings between a flat settings object and a transition element in
 * both directions. That element holds up to three extended choices plus a plain fallback.
 * applyTransition reads the effect code, speed, advance rules, sound, duration and extension list
 * from the settings. It writes them into at most one extended choice, picked by the code, and
 * always into the fallback. readTransition goes the other way: it picks the newest choice whose
 * namespace is registered and fills the settings from it. Effect codes set by readTransition match
 * the case numbers applyTransition switches on, so the two switches and the name list must be
 * changed together.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.text.StringUtils;
import app.registry.AttributeNames;
import app.logging.DebugLog;
import odf.elements.AlternateTransition;
import odf.elements.Bounce;
import odf.elements.DirectionElement;
import odf.elements.DirectionElement2;
import odf.elements.DirectionalAlignment;
import odf.elements.DirectionalElement;
import odf.elements.DirectionalPattern;
import odf.elements.GeometryElement;
import odf.elements.OptionElement;
import odf.elements.OrientDirElement;
import odf.elements.PatternElement;
import odf.elements.RadarSpokes;
import odf.elements.SlideTransitionParser;
import odf.elements.SoundElement;
import odf.elements.StyleEntry;
import odf.elements.TextDirection;
import odf.elements.TextDirection2;
import odf.elements.TextDirection3;
import odf.elements.TextDirectionElement;
import odf.elements.TextDirectionElement2;
import odf.elements.ThruBlockParser;
import odf.elements.TransitionSoundElement;
import app.media.chunks.Namespaces;

/**
 * Holds only static members and keeps no state between calls; each call works on the settings,
 * element and cache objects passed in.
 */
public class TransitionMapper {
    /**
     * The position of each name here is the key readTransition switches on through indexOfName.
     * Examples: blinds is 0, prism 26, prstTrans 40, morph 41, and the two sound actions stSnd and
     * endSnd are 42 and 43. Inserting or reordering a name shifts every later case label in
     * readTransition. applyTransition selects elements by these same strings rather than by index.
     */
    public static final AttributeNames transitionNames = new AttributeNames("blinds", "checker", "circle", "comb", "cover", "cut", "diamond",
            "dissolve", "fade", "newsflash", "plus", "pull", "push", "random", "randomBar", "split", "strips", "wedge", "wheel",
            "wipe", "zoom", "vortex", "switch", "flip", "ripple", "honeycomb", "prism", "doors", "window", "ferris", "gallery",
            "conveyor", "pan", "glitter", "warp", "flythrough", "flash", "shred", "reveal", "wheelReverse", "prstTrans", "morph", "stSnd", "endSnd");

    /**
     * Fills the start-sound element of one transition variant from the settings. The action
     * callback's stSnd entry is selected, and its value, cast to SoundElement, receives looping,
     * name, builtIn and the embedded media id. applyTransition calls this only after checking that
     * getFill() is non-null, once for the extended choice that exists and once for the fallback.
     */
    public static void applySound(SettingsAccessor state, TransitionSoundElement target, MediaCache2 context) {
        SoundElement sound = (SoundElement) target.actionCallback.select("stSnd").value;
        // looping follows isItalic and is written whether or not a name is copied below.
        sound.looping = state.isItalic();
        // The name is copied only when a fill exists; readTransition mirrors this by setting the
        // text only after its picture lookup produced a fill.
        if (state.getFill() != null)
            sound.sound.name = state.getFontName();
        // The builtIn flag is taken from isLocked even when no name is copied.
        sound.sound.builtIn = state.isLocked();
        // The embedded id is the relationship id obtained by resolving the fill's media part
        // against the cache's related part. getFill() is passed on here without a check of its
        // own.
        sound.sound.embedId = context.relatedPart.resolve(context.getMediaPart(state.getFill())).relId;
    }

    /**
     * Writes the settings into the transition built by the factory. First it decides which
     * extended choice, if any, to create: morph code 56 uses choice159, preset codes 44 to 55 use
     * choice15, and codes 22 to 43 or a custom duration use choice14. The fallback is always
     * created and gets a plain effect for every code, so a reader without the newer namespaces
     * still sees a transition. Every later setting goes to the one extended choice that exists,
     * then to the fallback.
     */
    public static void applyTransition(SettingsAccessor state, AlternateTransition.AlternateTransitionFactory target, MediaCache2 context) {
        AlternateTransition transition = target.getOrCreate();
        // At most one of these three becomes non-null in the branch below. The if-else chains
        // later in the method rely on that to write each setting to a single extended choice.
        SlideTransitionParser factory14 = null;
        SlideTransitionParser factory15 = null;
        SlideTransitionParser factory159 = null;

        // The flags are decided in precedence order. Preset and morph are tested first, and the
        // choice14 test runs only when neither holds.
        boolean isMorph = false;
        boolean isPreset = false;
        boolean isSoundSlide = false;
        // Codes 44 to 55 are the preset effects, which all share the prstTrans element in
        // choice15.
        switch (state.getType()) {
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                isPreset = true;
                break;
        }
        // Code 56 alone marks a morph, which lives in choice159.
        switch (state.getType()) {
            case 56:
                isMorph = true;
                break;
        }
        if (!(isPreset || isMorph)) {
            // Codes 22 to 43 are effects the fallback cannot carry. They need choice14, and the
            // fallback gets fade in their place.
            switch (state.getType()) {
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                    isSoundSlide = true;
                    break;
            }
            // This name is the same field later copied into the extended choice's duration, while
            // the fallback's duration is cleared. A name other than null or "1000" therefore
            // forces choice14 even for a classic code, so that the duration is kept. For example,
            // code 1 with name "500" creates choice14 holding blinds and duration "500", and the
            // fallback holds blinds with no duration. The cast needs the settings object to be a
            // SoundClickAction.
            String sound = ((SoundClickAction) state).state.name;
            if (sound != null && !"1000".equals(sound))
                isSoundSlide = true;
        }
        // Only the choice picked by the flags is built. Code 0 with no custom duration creates
        // none of them, leaving just the fallback.
        if (isMorph) {
            factory159 = transition.choice159Builder.getOrCreate();
        }
        else if (isPreset) {
            factory15 = transition.choice15Builder.getOrCreate();
        }
        else if (isSoundSlide) {
            factory14 = transition.choice14Builder.getOrCreate();
        }
        // The fallback is created on every path that gets this far, after any extended choice.
        SlideTransitionParser factory = transition.fallbackBuilder.getOrCreate();

        // Each case selects the named effect element and copies that effect's parameters from
        // getValue(), whose runtime type must match the cast used for that code. Codes 1 to 21
        // write the same effect to choice14, when it exists, and to the fallback. Codes 22 to 56
        // write the real effect only to the extended choice and give the fallback a plain fade.
        switch (state.getType()) {
            // Code 0 selects no effect element in either variant, but speed, advance rules, sound,
            // duration and extension list are still written below.
            case 0:
                break;
            case 1:
                // For codes 1 to 21, choice14 exists only when a custom duration was found above,
                // hence the null check; the fallback is written either way.
                if (factory14 != null)
                    MathUtil.applyDirection((ByteProperty) state.getValue(), (TextDirection3) factory14.transitionFactory.select("blinds").value);
                MathUtil.applyDirection((ByteProperty) state.getValue(), (TextDirection3) factory.transitionFactory.select("blinds").value);
                break;
            case 2:
                if (factory14 != null)
                    MathUtil.applyDirection((ByteProperty) state.getValue(), (TextDirection3) factory14.transitionFactory.select("checker").value);
                MathUtil.applyDirection((ByteProperty) state.getValue(), (TextDirection3) factory.transitionFactory.select("checker").value);
                break;
            case 3:
                // circle carries no parameters, so selecting the element is all that is needed.
                // The same holds for diamond, dissolve, newsflash, plus, random and wedge.
                if (factory14 != null)
                    factory14.transitionFactory.select("circle");
                factory.transitionFactory.select("circle");
                break;
            case 4:
                if (factory14 != null)
                    MathUtil.applyDirection((ByteProperty) state.getValue(), (TextDirection3) factory14.transitionFactory.select("comb").value);
                MathUtil.applyDirection((ByteProperty) state.getValue(), (TextDirection3) factory.transitionFactory.select("comb").value);
                break;
            case 5:
                // cover and pull share the direction element, filled by DirectionUtil from the
                // IndexedValue.
                if (factory14 != null)
                    DirectionUtil.applyDirection((IndexedValue) state.getValue(), (DirectionElement) factory14.transitionFactory.select("cover").value);
                DirectionUtil.applyDirection((IndexedValue) state.getValue(), (DirectionElement) factory.transitionFactory.select("cover").value);
                break;
            case 6:
                // cut and fade share the thru-block form, filled by MathUtil.applyThruBlock from
                // the Visibility value.
                if (factory14 != null) {
                    ThruBlockParser thruBlock = (ThruBlockParser) factory14.transitionFactory.select("cut").value;
                    MathUtil.applyThruBlock((Visibility) state.getValue(), thruBlock);
                }
                ThruBlockParser thruBlock2 = (ThruBlockParser) factory.transitionFactory.select("cut").value;
                MathUtil.applyThruBlock((Visibility) state.getValue(), thruBlock2);
                break;
            case 7:
                if (factory14 != null)
                    factory14.transitionFactory.select("diamond");
                factory.transitionFactory.select("diamond");
                break;
            case 8:
                if (factory14 != null)
                    factory14.transitionFactory.select("dissolve");
                factory.transitionFactory.select("dissolve");
                break;
            case 9:
                if (factory14 != null) {
                    ThruBlockParser fade = (ThruBlockParser) factory14.transitionFactory.select("fade").value;
                    MathUtil.applyThruBlock((Visibility) state.getValue(), fade);
                }
                ThruBlockParser thruBlock3 = (ThruBlockParser) factory.transitionFactory.select("fade").value;
                MathUtil.applyThruBlock((Visibility) state.getValue(), thruBlock3);
                break;
            case 10:
                if (factory14 != null)
                    factory14.transitionFactory.select("newsflash");
                factory.transitionFactory.select("newsflash");
                break;
            case 11:
                if (factory14 != null)
                    factory14.transitionFactory.select("plus");
                factory.transitionFactory.select("plus");
                break;
            case 12:
                if (factory14 != null)
                    DirectionUtil.applyDirection((IndexedValue) state.getValue(), (DirectionElement) factory14.transitionFactory.select("pull").value);
                DirectionUtil.applyDirection((IndexedValue) state.getValue(), (DirectionElement) factory.transitionFactory.select("pull").value);
                break;
            case 13:
                // push, wipe, vortex and pan all use the TextDirection2 element, filled from an
                // IndexedValue2.
                if (factory14 != null)
                    MathUtil.applyTextDirection((IndexedValue2) state.getValue(), (TextDirection2) factory14.transitionFactory.select("push").value);
                MathUtil.applyTextDirection((IndexedValue2) state.getValue(), (TextDirection2) factory.transitionFactory.select("push").value);
                break;
            case 14:
                if (factory14 != null)
                    factory14.transitionFactory.select("random");
                factory.transitionFactory.select("random");
                break;
            case 15:
                if (factory14 != null)
                    MathUtil.applyDirection((ByteProperty) state.getValue(), (TextDirection3) factory14.transitionFactory.select("randomBar").value);
                MathUtil.applyDirection((ByteProperty) state.getValue(), (TextDirection3) factory.transitionFactory.select("randomBar").value);
                break;
            // The step becomes dir and the flags become orient; readTransition sets them back with
            // setStep and setFlags.
            case 16: {
                    if (factory14 != null) {
                        OrientDirElement split = (OrientDirElement) factory14.transitionFactory.select("split").value;
                        Stepped value = (Stepped) state.getValue();
                        split.dir = value.getStep();
                        split.orient = value.getFlags();
                    }
                    OrientDirElement split = (OrientDirElement) factory.transitionFactory.select("split").value;
                    Stepped value = (Stepped) state.getValue();
                    split.dir = value.getStep();
                    split.orient = value.getFlags();
                }
                break;
            case 17:
                // The value's index becomes the strips direction; readTransition copies it back
                // through setIndex.
                if (factory14 != null)
                    ((DirectionElement2) factory14.transitionFactory.select("strips").value).dir = ((Indexable) state.getValue()).getIndex();
                ((DirectionElement2) factory.transitionFactory.select("strips").value).dir = ((Indexable) state.getValue()).getIndex();
                break;
            case 18:
                if (factory14 != null)
                    factory14.transitionFactory.select("wedge");
                factory.transitionFactory.select("wedge");
                break;
            case 19: {
                    if (factory14 != null) {
                        RadarSpokes wheel = (RadarSpokes) factory14.transitionFactory.select("wheel").value;
                        // SpokesUtil fills the spokes from the Timestamped value; readTransition
                        // restores it with setTicks from the spokes field.
                        SpokesUtil.applySpokes((Timestamped) state.getValue(), wheel);
                    }
                    RadarSpokes wheel = (RadarSpokes) factory.transitionFactory.select("wheel").value;
                    SpokesUtil.applySpokes((Timestamped) state.getValue(), wheel);
                }
                break;
            case 20:
                if (factory14 != null)
                    MathUtil.applyTextDirection((IndexedValue2) state.getValue(), (TextDirection2) factory14.transitionFactory.select("wipe").value);
                MathUtil.applyTextDirection((IndexedValue2) state.getValue(), (TextDirection2) factory.transitionFactory.select("wipe").value);
                break;
            case 21: {
                    if (factory14 != null) {
                        TextDirectionElement zoom = (TextDirectionElement) factory14.transitionFactory.select("zoom").value;
                        // zoom and warp share the TextDirectionElement filled from the
                        // PositionCursor; readTransition sets the cursor position from its dir.
                        MathUtils.applyPositionTransition((PositionCursor) state.getValue(), zoom);
                    }
                    TextDirectionElement zoom = (TextDirectionElement) factory.transitionFactory.select("zoom").value;
                    MathUtils.applyPositionTransition((PositionCursor) state.getValue(), zoom);
                }
                break;
            case 22:
                // From here to code 43, choice14 is used without a null check. These codes set
                // isSoundSlide, so the branch above has created it.
                MathUtil.applyTextDirection((IndexedValue2) state.getValue(), (TextDirection2) factory14.transitionFactory.select("vortex").value);
                factory.transitionFactory.select("fade");
                break;
            case 23:
                // switch, flip, ferris, gallery and conveyor share the TextDirection element,
                // filled from a CountedItem2.
                MathUtils.applyCountedDirection((CountedItem2) state.getValue(), (TextDirection) factory14.transitionFactory.select("switch").value);
                factory.transitionFactory.select("fade");
                break;
            case 24:
                MathUtils.applyCountedDirection((CountedItem2) state.getValue(), (TextDirection) factory14.transitionFactory.select("flip").value);
                factory.transitionFactory.select("fade");
                break;
            case 25:
                ((DirectionalAlignment) factory14.transitionFactory.select("ripple").value).alignment = ((Indexed) state.getValue()).getIndex();
                factory.transitionFactory.select("fade");
                break;
            case 26:
                factory14.transitionFactory.select("honeycomb");
                factory.transitionFactory.select("fade");
                break;
            case 27:
            case 28:
            case 29:
            // Four codes share the prism element and differ only in two flags. Code 27 sets
            // neither flag, 28 sets content only, 29 sets inverted only, and 30 sets both. For
            // example, code 29 writes inverted true and content false, and readTransition turns
            // that pair back into 29. In every variant the direction comes from the index field of
            // the value.
            case 30: {
                    DirectionalElement prism = (DirectionalElement) factory14.transitionFactory.select("prism").value;
                    switch (state.getType()) {
                        case 27:
                            prism.inverted = false;
                            prism.content = false;
                            break;
                        case 28:
                            prism.inverted = false;
                            prism.content = true;
                            break;
                        case 29:
                            prism.inverted = true;
                            prism.content = false;
                            break;
                        case 30:
                            prism.inverted = true;
                            prism.content = true;
                            break;
                        default:
                            throw new ArgumentOutOfRangeException();
                    }
                    prism.dir = ((IndexedValue3) state.getValue()).index;
                }
                factory.transitionFactory.select("fade");
                break;
            case 31: {
                    // doors and window use the same TextDirection3 element as blinds, filled from
                    // the ByteProperty value.
                    TextDirection3 doors = (TextDirection3) factory14.transitionFactory.select("doors").value;
                    MathUtil.applyDirection((ByteProperty) state.getValue(), doors);
                }
                factory.transitionFactory.select("fade");
                break;
            case 32: {
                    TextDirection3 window = (TextDirection3) factory14.transitionFactory.select("window").value;
                    MathUtil.applyDirection((ByteProperty) state.getValue(), window);
                }
                factory.transitionFactory.select("fade");
                break;
            case 33:
                MathUtils.applyCountedDirection((CountedItem2) state.getValue(), (TextDirection) factory14.transitionFactory.select("ferris").value);
                factory.transitionFactory.select("fade");
                break;
            case 34:
                MathUtils.applyCountedDirection((CountedItem2) state.getValue(), (TextDirection) factory14.transitionFactory.select("gallery").value);
                factory.transitionFactory.select("fade");
                break;
            case 35:
                MathUtils.applyCountedDirection((CountedItem2) state.getValue(), (TextDirection) factory14.transitionFactory.select("conveyor").value);
                factory.transitionFactory.select("fade");
                break;
            case 36:
                MathUtil.applyTextDirection((IndexedValue2) state.getValue(), (TextDirection2) factory14.transitionFactory.select("pan").value);
                factory.transitionFactory.select("fade");
                break;
            case 37: {
                    // glitter takes both its direction and its pattern from the SteppedPattern
                    // value.
                    DirectionalPattern glitter = (DirectionalPattern) factory14.transitionFactory.select("glitter").value;
                    SteppedPattern value = (SteppedPattern) state.getValue();
                    glitter.dir = value.getStep();
                    glitter.pattern = value.getPattern();
                }
                factory.transitionFactory.select("fade");
                break;
            case 38: {
                    TextDirectionElement warp = (TextDirectionElement) factory14.transitionFactory.select("warp").value;
                    MathUtils.applyPositionTransition((PositionCursor) state.getValue(), warp);
                }
                factory.transitionFactory.select("fade");
                break;
            case 39: {
                    // The level becomes dir and the hidden flag becomes hasBounce; readTransition
                    // restores them with setLevel and setHidden.
                    Bounce flythrough = (Bounce) factory14.transitionFactory.select("flythrough").value;
                    LevelledHideable levelledHideable = (LevelledHideable) state.getValue();
                    flythrough.dir = levelledHideable.getLevel();
                    flythrough.hasBounce = levelledHideable.isHidden();
                }
                factory.transitionFactory.select("fade");
                break;
            case 40:
                factory14.transitionFactory.select("flash");
                factory.transitionFactory.select("fade");
                break;
            case 41: {
                    PatternElement shred = (PatternElement) factory14.transitionFactory.select("shred").value;
                    // The value's left goes to pattern and its top to dir. readTransition reverses
                    // this pairing with setLeft and setTop.
                    IntProperties intProperties = (IntProperties) state.getValue();
                    shred.pattern = intProperties.getLeft();
                    shred.dir = intProperties.getTop();
                }
                factory.transitionFactory.select("fade");
                break;
            case 42: {
                    TextDirectionElement2 reveal = (TextDirectionElement2) factory14.transitionFactory.select("reveal").value;
                    // isActive feeds throughBlock here, and readTransition writes throughBlock
                    // back through setEnabled on the same IndexedToggle.
                    IndexedToggle indexedToggle = (IndexedToggle) state.getValue();
                    reveal.direction = indexedToggle.getIndex();
                    reveal.throughBlock = indexedToggle.isActive();
                }
                factory.transitionFactory.select("fade");
                break;
            case 43: {
                    RadarSpokes wheelReverse = (RadarSpokes) factory14.transitionFactory.select("wheelReverse").value;
                    SpokesUtil.applySpokes((Timestamped) state.getValue(), wheelReverse);
                }
                factory.transitionFactory.select("fade");
                break;
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                // All twelve preset codes share one prstTrans element filled by
                // TransitionPresets.readPresetTransition. The specific code reaches it only
                // through the settings object passed in.
                TransitionPresets.readPresetTransition(state, (GeometryElement) factory15.transitionFactory.select("prstTrans").value);
                factory.transitionFactory.select("fade");
                break;
            case 56:
                // The debug check restates that choice159 was created by the morph branch. The
                // morph option then comes from the index of the value.
                DebugLog.check(factory159 != null);
                ((OptionElement) factory159.transitionFactory.select("morph").value).option = ((IndexedItem2) state.getValue()).getIndex();
                factory.transitionFactory.select("fade");
                break;
            default:
                // Any code outside 0 to 56 throws before speed, sound or timing is written,
                // although the fallback and any extended choice have already been created.
                throw new com.aspose.slides.exceptions.Exception();

        }
        // Values 2, 1 and 0 become speeds 1, 2 and 3; any other value leaves speed as the
        // factories built it. readTransition maps speed 1 to setSize(2), speed 2 to setSize(1) and
        // anything else to setSize(0). For example, speed 3 reads back as 0, and 0 is written here
        // as speed 3.
        switch (state.getPosition()) {
            case 2:
                if (factory14 != null) {
                    factory14.speed = 1;
                } else if (factory15 != null) {
                    factory15.speed = 1;
                } else if (factory159 != null) {
                    factory159.speed = 1;
                }
                factory.speed = 1;
                break;
            case 1:
                if (factory14 != null) {
                    factory14.speed = 2;
                } else if (factory15 != null) {
                    factory15.speed = 2;
                } else if (factory159 != null) {
                    factory159.speed = 2;
                }
                factory.speed = 2;
                break;
            case 0:
                if (factory14 != null) {
                    factory14.speed = 3;
                } else if (factory15 != null) {
                    factory15.speed = 3;
                } else if (factory159 != null) {
                    factory159.speed = 3;
                }
                factory.speed = 3;
                break;
        }
        // The advance-on-click flag is copied on every path, code 0 included.
        if (factory14 != null) {
            factory14.advanceOnClick = state.isEnabled();
        } else if (factory15 != null) {
            factory15.advanceOnClick = state.isEnabled();
        } else if (factory159 != null) {
            factory159.advanceOnClick = state.isEnabled();
        }
        factory.advanceOnClick = state.isEnabled();
        // Only the low 32 bits are tested, so an offset whose low 32 bits are zero leaves
        // advanceTime as the factories built it. For example, 5000 is written to both variants and
        // 0 to neither. readTransition stores the unset marker 0xFFFFFFFF as 0, which this test
        // then skips.
        if ((state.getOffset() & 0xFFFFFFFFL) != 0L) {
            if (factory14 != null) {
                factory14.advanceTime = state.getOffset();
            } else if (factory15 != null) {
                factory15.advanceTime = state.getOffset();
            } else if (factory159 != null) {
                factory159.advanceTime = state.getOffset();
            }
            factory.advanceTime = state.getOffset();
        }
        // Value 1 selects the end-sound action and 0 the start sound; these match the values
        // readTransition passes to setWeight for endSnd and stSnd. Any other value writes no sound
        // action.
        switch (state.getAlignment()) {
            case 1:
                if (factory14 != null) {
                    factory14.soundActionFactory.getOrCreate().actionCallback.select("endSnd");
                } else if (factory15 != null) {
                    factory15.soundActionFactory.getOrCreate().actionCallback.select("endSnd");
                } else if (factory159 != null) {
                    factory159.soundActionFactory.getOrCreate().actionCallback.select("endSnd");
                }
                factory.soundActionFactory.getOrCreate().actionCallback.select("endSnd");
                break;
            case 0:
                // A start sound is written only when a fill is present, so value 0 without a fill
                // leaves no sound action at all.
                if (state.getFill() != null) {
                    if (factory14 != null) {
                        applySound(state, factory14.soundActionFactory.getOrCreate(), context);
                    } else if (factory15 != null) {
                        applySound(state, factory15.soundActionFactory.getOrCreate(), context);
                    } else if (factory159 != null) {
                        applySound(state, factory159.soundActionFactory.getOrCreate(), context);
                    }
                    applySound(state, factory.soundActionFactory.getOrCreate(), context);
                }
                break;
        }
        // The cast again needs a SoundClickAction; its state holds the duration text and the
        // extension-list source.
        SoundClickAction soundClickAction = (SoundClickAction) state;
        NamedResource namedResource = soundClickAction.state;
        if (factory14 != null) {
            factory14.duration = namedResource.name;
        } else if (factory15 != null) {
            factory15.duration = namedResource.name;
        } else if (factory159 != null) {
            factory159.duration = namedResource.name;
        }
        // The fallback never carries a duration; only the extended choice receives it, which is
        // why a custom duration forced choice14 earlier.
        factory.duration = null;
        if (factory14 != null) {
            // The same extension-list source is attached to the extended choice and to the
            // fallback.
            factory14.extensionListFactory.setParent(namedResource.source);
        } else if (factory15 != null) {
            factory15.extensionListFactory.setParent(namedResource.source);
        } else if (factory159 != null) {
            factory159.extensionListFactory.setParent(namedResource.source);
        }
        factory.extensionListFactory.setParent(namedResource.source);
    }

    /**
     * Fills the settings from a parsed transition; a null source leaves them unchanged. After
     * picking one variant, it turns the effect element's position in transitionNames into an
     * effect code and parameters. It then reads the sound action, duration, extension list,
     * advance-on-click, advance time and speed. Most cases record the code before fetching
     * getValue(), and the cast applied to that value differs per code.
     */
    public static void readTransition(SettingsAccessor state, AlternateTransition source, MediaCache context) {
        if (source == null)
            return;
        // Take the newest choice whose namespace is supported, else the fallback
        SlideTransitionParser selectedTransition = source.choice159;
        // A choice is skipped when its namespace is not in the registry or when it is absent. For
        // example, a transition with only choice14 and a fallback, on a registry that knows all
        // three namespaces, yields choice14.
        if (!Namespaces.registry.containsNamespace("http://schemas.microsoft.com/office/powerpoint/2015/09/main") || selectedTransition == null) {
            selectedTransition = source.choice15;
            if (!Namespaces.registry.containsNamespace("http://schemas.microsoft.com/office/powerpoint/2012/main") || selectedTransition == null) {
                selectedTransition = source.choice14;
                if (!Namespaces.registry.containsNamespace("http://schemas.microsoft.com/office/powerpoint/2010/main") || selectedTransition == null)
                    selectedTransition = source.fallback;
            }
        }
        StyleEntry entry = selectedTransition.transition;
        // With no effect element the switch is skipped, leaving the effect code and parameters as
        // they were, while sound and timing are still read.
        if (entry != null)
            switch (transitionNames.indexOfName(entry.name)) {
                case 0: {
                        TextDirection3 blinds = (TextDirection3) entry.value;
                        state.setPosition(1);
                        MathUtil.applyDirectionDefault((ByteProperty) state.getValue(), blinds);
                    }
                    break;
                case 1: {
                        TextDirection3 checker = (TextDirection3) entry.value;
                        state.setPosition(2);
                        MathUtil.applyDirectionDefault((ByteProperty) state.getValue(), checker);
                    }
                    break;
                case 2:
                    state.setPosition(3);
                    break;
                case 3: {
                        TextDirection3 comb = (TextDirection3) entry.value;
                        state.setPosition(4);
                        MathUtil.applyDirectionDefault((ByteProperty) state.getValue(), comb);
                    }
                    break;
                case 4: {
                        DirectionElement element = (DirectionElement) entry.value;
                        state.setPosition(5);
                        IndexedValue choice = (IndexedValue) state.getValue();
                        // For effects with parameters, the code is set before the null check. A
                        // bare element still records the effect, and only its parameters keep
                        // their old values.
                        if (element == null)
                            break;
                        choice.setIndex(element.dir);
                    }
                    break;
                case 5: {
                        ThruBlockParser cut = (ThruBlockParser) entry.value;
                        state.setPosition(6);
                        Visibility visibility = (Visibility) state.getValue();
                        if (cut == null)
                            break;
                        visibility.setVisible(cut.thruBlk);
                    }
                    break;
                case 6:
                    state.setPosition(7);
                    break;
                case 7:
                    state.setPosition(8);
                    break;
                case 8: {
                        ThruBlockParser fade = (ThruBlockParser) entry.value;
                        state.setPosition(9);
                        Visibility visibility = (Visibility) state.getValue();
                        if (fade == null)
                            break;
                        visibility.setVisible(fade.thruBlk);
                    }
                    break;
                case 9:
                    state.setPosition(10);
                    break;
                case 10:
                    state.setPosition(11);
                    break;
                case 11: {
                        DirectionElement element = (DirectionElement) entry.value;
                        state.setPosition(12);
                        IndexedValue choice = (IndexedValue) state.getValue();
                        if (element == null)
                            break;
                        choice.setIndex(element.dir);
                    }
                    break;
                case 12: {
                        TextDirection2 push = (TextDirection2) entry.value;
                        state.setPosition(13);
                        MathUtil.applyTextDirectionDefault((IndexedValue2) state.getValue(), push);
                    }
                    break;
                case 13:
                    state.setPosition(14);
                    break;
                case 14: {
                        TextDirection3 randomBar = (TextDirection3) entry.value;
                        state.setPosition(15);
                        MathUtil.applyDirectionDefault((ByteProperty) state.getValue(), randomBar);
                    }
                    break;
                case 15: {
                        OrientDirElement split = (OrientDirElement) entry.value;
                        state.setPosition(16);
                        Stepped value = (Stepped) state.getValue();
                        if (split == null)
                            break;
                        value.setStep(split.dir);
                        value.setFlags(split.orient);
                    }
                    break;
                case 16: {
                        DirectionElement2 strips = (DirectionElement2) entry.value;
                        state.setPosition(17);
                        Indexable value = (Indexable) state.getValue();
                        if (strips == null)
                            break;
                        value.setIndex(strips.dir);
                    }
                    break;
                case 17:
                    state.setPosition(18);
                    break;
                case 18: {
                        RadarSpokes wheel = (RadarSpokes) entry.value;
                        state.setPosition(19);
                        Timestamped value = (Timestamped) state.getValue();
                        if (wheel == null)
                            break;
                        value.setTicks(wheel.spokes);
                    }
                    break;
                case 19: {
                        TextDirection2 wipe = (TextDirection2) entry.value;
                        state.setPosition(20);
                        MathUtil.applyTextDirectionDefault((IndexedValue2) state.getValue(), wipe);
                    }
                    break;
                case 20: {
                        TextDirectionElement zoom = (TextDirectionElement) entry.value;
                        state.setPosition(21);
                        PositionCursor cursor = (PositionCursor) state.getValue();
                        if (zoom == null)
                            break;
                        cursor.setPosition(zoom.dir);
                    }
                    break;
                case 21: {
                        TextDirection2 vortex = (TextDirection2) entry.value;
                        state.setPosition(22);
                        MathUtil.applyTextDirectionDefault((IndexedValue2) state.getValue(), vortex);
                    }
                    break;
                case 22: {
                        TextDirection switchSettings = (TextDirection) entry.value;
                        state.setPosition(23);
                        MathUtils.applyCountedDirectionValue((CountedItem2) state.getValue(), switchSettings);
                    }
                    break;
                case 23: {
                        TextDirection flip = (TextDirection) entry.value;
                        state.setPosition(24);
                        MathUtils.applyCountedDirectionValue((CountedItem2) state.getValue(), flip);
                    }
                    break;
                case 24: {
                        DirectionalAlignment rippleSettings = (DirectionalAlignment) entry.value;
                        state.setPosition(25);
                        Indexed value = (Indexed) state.getValue();
                        if (rippleSettings == null)
                            break;
                        value.setIndex(rippleSettings.alignment);
                    }
                    break;
                case 25:
                    state.setPosition(26);
                    break;
                case 26: {
                        DirectionalElement prism = (DirectionalElement) entry.value;
                        // Here the null check comes first because the code depends on the
                        // element's two flags, so a null prism leaves the code unchanged. The four
                        // tests cover every flag pair, so one of codes 27 to 30 is set, for
                        // example inverted and content both true gives 30.
                        if (prism == null)
                            break;
                        if (!prism.inverted && !prism.content) {
                            state.setPosition(27);
                        } else if (!prism.inverted && prism.content) {
                            state.setPosition(28);
                        } else if (prism.inverted && !prism.content) {
                            state.setPosition(29);
                        } else if (prism.inverted && prism.content) {
                            state.setPosition(30);
                        }
                        ((IndexedValue3) state.getValue()).index = prism.dir;
                    }
                    break;
                case 27: {
                        TextDirection3 doors = (TextDirection3) entry.value;
                        state.setPosition(31);
                        MathUtil.applyDirectionDefault((ByteProperty) state.getValue(), doors);
                    }
                    break;
                case 28: {
                        TextDirection3 window = (TextDirection3) entry.value;
                        state.setPosition(32);
                        MathUtil.applyDirectionDefault((ByteProperty) state.getValue(), window);
                    }
                    break;
                case 29: {
                        TextDirection ferris = (TextDirection) entry.value;
                        state.setPosition(33);
                        MathUtils.applyCountedDirectionValue((CountedItem2) state.getValue(), ferris);
                    }
                    break;
                case 30: {
                        TextDirection gallery = (TextDirection) entry.value;
                        state.setPosition(34);
                        MathUtils.applyCountedDirectionValue((CountedItem2) state.getValue(), gallery);
                    }
                    break;
                case 31: {
                        TextDirection conveyor = (TextDirection) entry.value;
                        state.setPosition(35);
                        MathUtils.applyCountedDirectionValue((CountedItem2) state.getValue(), conveyor);
                    }
                    break;
                case 32: {
                        TextDirection2 pan = (TextDirection2) entry.value;
                        state.setPosition(36);
                        MathUtil.applyTextDirectionDefault((IndexedValue2) state.getValue(), pan);
                    }
                    break;
                case 33: {
                        DirectionalPattern glitterSettings = (DirectionalPattern) entry.value;
                        state.setPosition(37);
                        SteppedPattern value = (SteppedPattern) state.getValue();
                        if (glitterSettings == null)
                            break;
                        value.setStep(glitterSettings.dir);
                        value.setPattern(glitterSettings.pattern);
                    }
                    break;
                case 34: {
                        TextDirectionElement warp = (TextDirectionElement) entry.value;
                        state.setPosition(38);
                        PositionCursor cursor = (PositionCursor) state.getValue();
                        if (warp == null)
                            break;
                        cursor.setPosition(warp.dir);
                    }
                    break;
                case 35: {
                        Bounce flythroughSettings = (Bounce) entry.value;
                        state.setPosition(39);
                        LevelledHideable value = (LevelledHideable) state.getValue();
                        if (flythroughSettings == null)
                            break;
                        value.setLevel(flythroughSettings.dir);
                        value.setHidden(flythroughSettings.hasBounce);
                    }
                    break;
                case 36:
                    state.setPosition(40);
                    break;
                case 37: {
                        PatternElement shredSettings = (PatternElement) entry.value;
                        state.setPosition(41);
                        IntProperties intProperties = (IntProperties) state.getValue();
                        if (shredSettings == null)
                            break;
                        intProperties.setLeft(shredSettings.pattern);
                        intProperties.setTop(shredSettings.dir);
                    }
                    break;
                case 38: {
                        TextDirectionElement2 reveal = (TextDirectionElement2) entry.value;
                        state.setPosition(42);
                        IndexedToggle indexedToggle = (IndexedToggle) state.getValue();
                        if (reveal == null)
                            break;
                        indexedToggle.setIndex(reveal.direction);
                        indexedToggle.setEnabled(reveal.throughBlock);
                    }
                    break;
                case 39: {
                        RadarSpokes wheelReverse = (RadarSpokes) entry.value;
                        state.setPosition(43);
                        Timestamped value = (Timestamped) state.getValue();
                        if (wheelReverse == null)
                            break;
                        value.setTicks(wheelReverse.spokes);
                    }
                    break;
                case 40:
                    // No code is set in this case. The preset element and the settings go to
                    // TransitionPresets.writePresetTransition, while the writing side uses
                    // readPresetTransition for codes 44 to 55.
                    TransitionPresets.writePresetTransition(state, (GeometryElement) entry.value);
                    break;
                case 41: {
                        OptionElement morphSettings = (OptionElement) entry.value;
                        state.setPosition(56);
                        IndexedItem2 value = (IndexedItem2) state.getValue();
                        if (morphSettings == null)
                            break;
                        value.setIndex(morphSettings.option);
                    }
                    break;
                default:
                    // Indices 42 and 43 belong to the sound actions and also land here, as does
                    // any name with no case; the exception message quotes the element name.
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", entry.name, "\""));
            }
        TransitionSoundElement soundAction = selectedTransition.soundAction;
        // Without a sound action the sound settings keep their old values.
        if (soundAction != null) {
            StyleEntry actionEntry = soundAction.action;
            // Index 42 records setWeight(0) and copies looping, builtIn, fill and name; index 43
            // records only setWeight(1). These values match the ones applyTransition switches on
            // when writing start and end sounds.
            switch (transitionNames.indexOfName(actionEntry.name)) {
                case 42:
                    SoundElement sound = (SoundElement) actionEntry.value;
                    state.setWeight(0);
                    state.setBold(sound.looping);
                    state.setLocked(sound.sound.builtIn);
                    // The fill comes from the picture for the media part the sound's relationship
                    // id names. The text is set only when that lookup produced a fill.
                    state.setFill(context.getPicture(context.relationships.getById(sound.sound.embedId).getTargetPart()));
                    if (state.getFill() != null)
                        state.setText(sound.sound.name);
                    break;
                case 43:
                    state.setWeight(1);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", actionEntry.name, "\""));

            }
        }
        SoundClickAction soundClickAction = (SoundClickAction) state;
        NamedResource namedResource = soundClickAction.state;
        // The duration text and extension list are assigned as they are, null included, replacing
        // earlier values. applyTransition later writes this text back as the extended choice's
        // duration.
        namedResource.name = selectedTransition.duration;
        namedResource.source = selectedTransition.extensionList;
        state.setVisible(selectedTransition.advanceOnClick);
        long rawAdvanceTime = selectedTransition.advanceTime;
        // 0xFFFFFFFF marks an unset advance time
        long normalizedAdvanceTime = rawAdvanceTime == 4294967295L ? 0L : rawAdvanceTime;
        // For example, a stored 4294967295 becomes 0 and 3000 stays 3000; a resulting 0 is not
        // written back by applyTransition.
        state.setOffset(normalizedAdvanceTime);
        // Speed 1 gives setSize(2), speed 2 gives setSize(1), and every other speed, such as 3,
        // gives setSize(0). These match the values applyTransition turns back into speeds 1, 2 and
        // 3.
        switch (selectedTransition.speed) {
            case 1:
                state.setSize(2);
                break;
            case 2:
                state.setSize(1);
                break;
            default:
                state.setSize(0);
                break;
        }
    }
}
