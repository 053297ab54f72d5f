/*
 * Turns named animation elements into behaviors attached to a paragraph effect. A static table
 * maps the element names "set", "animateColor", "animate" and "transitionFilter" to factories.
 * Each factory wraps the element in an ElementSnapshot together with a new behavior object, and
 * fills in attribute names or values from EffectTables. applyBehavior picks the factory by the
 * entry's name and adds the built behavior to the effect's sequence. It then copies the snapshot's
 * timing fields into the behavior's options and maps two enumerated fields to a level and a mode.
 * Entries whose name has no factory are ignored.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.collections2.LookupMap;
import app.text.EnumFormatter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.chart2.FormatProvider;
import app.wmf.math.ValueConverter;

import odf.elements.AggregateFunction;
import odf.elements.AnimateElement;
import odf.elements.AnimateElement2;
import odf.elements.CombineMode;
import odf.elements.SmilAnimation;
import odf.elements.SmilAnimationElement;
import odf.elements.StyleEntry;

public class AnimBehaviorDeserializer {
    /**
     * Keyed by element name; applyBehavior only acts on names present here, and each factory also
     * overrides getText to return a fixed identifying string.
     */
    public static final LookupMap<String, BehaviorFactory> behaviorFactories = new LookupMap<>();

    static {
        behaviorFactories.addItem("set", new BehaviorFactory() {
            @Override
            public ElementSnapshot create(ParagraphEffect paragraphEffect, StyleEntry styleEntry, ContextHolder contextHolder) {
                PropertyValueHolder propertyValueHolder = new PropertyValueHolder();
                ElementSnapshot elementSnapshot = new ElementSnapshot((SmilAnimation) styleEntry.value, propertyValueHolder);
                // The snapshot's fontFamily field carries the target value; an unknown value is
                // reported at level 1 and the holder's value stays unset.
                if (EffectTables.STYLE_ALIASES.containsKey(elementSnapshot.fontFamily)) {
                    propertyValueHolder.setValue(EffectTables.STYLE_ALIASES.get_Item(elementSnapshot.fontFamily));
                } else {
                    contextHolder.context.log.reportError(StringUtils.format("Unknown \"to\" effect: {0}", elementSnapshot.fontFamily), 1);
                }
                // The attribute name is translated and interned before being added; an unknown
                // name goes to reportUnknownEffect instead, leaving the list unchanged.
                if (EffectTables.ATTRIBUTE_NAMES.containsKey(elementSnapshot.fontName)) {
                    propertyValueHolder.attributeNames.addItem(VmlPropertyKey.intern(EffectTables.ATTRIBUTE_NAMES.get_Item(elementSnapshot.fontName)));
                } else {
                    EffectTables.reportUnknownEffect(elementSnapshot.fontName, contextHolder);
                }
                return elementSnapshot;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.OdpSerialization.PartParser.Animation.AnimBehaviorOdpDeserialization.CreateSet(Aspose.Slides.Animation.Effect,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpAnimDeserializationContext)";
            }
        });
        behaviorFactories.addItem("animateColor", new BehaviorFactory() {
            @Override
            public ElementSnapshot create(ParagraphEffect paragraphEffect, StyleEntry styleEntry, ContextHolder contextHolder) {
                // Color animations get a fresh ChartElementLayout behavior with no attribute or
                // value mapping.
                return new ElementSnapshot((AnimateElement) styleEntry.value, new ChartElementLayout());
            }

            @Override
            public String getText() {
                return "Aspose.Slides.OdpSerialization.PartParser.Animation.AnimBehaviorOdpDeserialization.CreateAnimColor(Aspose.Slides.Animation.Effect,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpAnimDeserializationContext)";
            }
        });
        behaviorFactories.addItem("animate", new BehaviorFactory() {
            @Override
            public ElementSnapshot create(ParagraphEffect paragraphEffect, StyleEntry styleEntry, ContextHolder contextHolder) {
                AnimateElement2 element = (AnimateElement2) styleEntry.value;
                AnimValueBehavior behavior = new AnimValueBehavior();
                ElementSnapshot elementSnapshot = new ElementSnapshot(element, behavior);
                if (EffectTables.ATTRIBUTE_NAMES.containsKey(elementSnapshot.fontName)) {
                    behavior.attributeNames.addItem(VmlPropertyKey.intern(EffectTables.ATTRIBUTE_NAMES.get_Item(elementSnapshot.fontName)));
                } else {
                    EffectTables.reportUnknownEffect(elementSnapshot.fontName, contextHolder);
                }
                TimePointList timePoints = behavior.timePoints;
                // The formula is translated once, using an empty string when absent, and the same
                // text is shared by every time point built below.
                String formula = EffectTables.translateValue(CssValues.hasText(element.formula) ? element.formula : "");
                String values = element.values;
                // Both lists must be present and of equal length, otherwise no time points are
                // added at all.
                if (values != null && element.keyTimes != null) {
                    String[] valueParts = StringUtils.split(values, ';');
                    String[] timeParts = StringUtils.split(element.keyTimes, ';');
                    // Values and key times are paired by position
                    if (valueParts.length == timeParts.length) {
                        for (int i = 0; i < valueParts.length; i++) {
                            String valuePart = valueParts[i];
                            String timePart = timeParts[i];
                            String value = EffectTables.translateValue(valuePart);
                            float[] time = {0.0f};
                            // An entry whose key time fails to parse is skipped without stopping
                            // the loop, so later pairs still become points.
                            boolean parsed = ValueConverter.tryParseFloat(timePart, 111, FormatProvider.DEFAULT, time);
                            float keyTime = time[0];
                            if (parsed) {
                                // Key times are scaled by 100: values "0;1" with keyTimes "0;0.5"
                                // give points at 0 and 50.
                                TimePoint timePoint = new TimePoint(keyTime * 100.0f, value, formula);
                                timePoints.points.addItem(timePoint);
                            }
                        }
                    }
                }
                return elementSnapshot;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.OdpSerialization.PartParser.Animation.AnimBehaviorOdpDeserialization.CreateAnim(Aspose.Slides.Animation.Effect,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpAnimDeserializationContext)";
            }
        });
        behaviorFactories.addItem("transitionFilter", new BehaviorFactory() {
            @Override
            public ElementSnapshot create(ParagraphEffect paragraphEffect, StyleEntry styleEntry, ContextHolder contextHolder) {
                SmilAnimationElement element = (SmilAnimationElement) styleEntry.value;
                IndexedItem3 indexedItem3 = new IndexedItem3();
                ElementSnapshot elementSnapshot = new ElementSnapshot(element, indexedItem3);
                // All attribute mapping for transition filters is delegated to
                // EffectTables.applyEffect.
                EffectTables.applyEffect(indexedItem3, elementSnapshot, contextHolder);
                return elementSnapshot;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.OdpSerialization.PartParser.Animation.AnimBehaviorOdpDeserialization.CreateTransitionFilter(Aspose.Slides.Animation.Effect,Aspose.Slides.PptxSerialization.PartParser.XmlParser.NamedObject,Aspose.Slides.OdpSerialization.OdpAnimDeserializationContext)";
            }
        });
    }

    public abstract static class BehaviorFactory extends MemberInfoBase {
        public BehaviorFactory() {
        }

        public abstract ElementSnapshot create(ParagraphEffect paragraphEffect, StyleEntry styleEntry, ContextHolder contextHolder);
    }

    /**
     * Throws on a null effect or entry; an entry name with no factory leaves the effect untouched.
     */
    public static void applyBehavior(ParagraphEffect paragraphEffect, StyleEntry styleEntry, ContextHolder contextHolder) {
        if (paragraphEffect == null) {
            throw new ArgumentNullException("effect");
        }
        if (styleEntry == null) {
            throw new ArgumentNullException("namedObject");
        }
        if (behaviorFactories.containsKey(styleEntry.name)) {
            ElementSnapshot create = behaviorFactories.get_Item(styleEntry.name).create(paragraphEffect, styleEntry, contextHolder);
            // The behavior joins the sequence before its options are filled in, so the options set
            // below apply to the instance already added.
            paragraphEffect.sequence.add(create.behavior);
            SeriesState seriesState = create.behavior;
            // The behavior must be a SeriesStateImpl, or this cast throws.
            ShapeRef config = ((SeriesStateImpl) seriesState).getConfig();
            float opacity = ByteUtil.toFloat(create.language);
            // Durations below 0.001, including negatives and NaN, become 0; for example 0.0005
            // gives 0 while 2.5 is kept.
            seriesState.getOptions().duration = opacity >= 0.001f ? ByteUtil.toFloat(create.language) : 0.0f;
            // The delay is only overwritten when text is present, so otherwise the options keep
            // their existing delay.
            if (CssValues.hasText(create.theme)) {
                seriesState.getOptions().delay = ByteUtil.toFloat(create.theme);
            }
            seriesState.getOptions().acceleration = (float) create.width;
            seriesState.getOptions().deceleration = (float) create.height;
            seriesState.getOptions().autoReverse = create.visible;
            // A repeat count of 1.0 is passed as the fallback, and NaN is the fallback for the
            // repeat duration.
            seriesState.getOptions().repeatCount = ByteUtil.toFloatOr(create.hyperlink, 1.0f);
            seriesState.getOptions().repeatDuration = ByteUtil.toFloatOrDefault(create.altText, Float.NaN);
            seriesState.getOptions().restart = ChartLoader.mapTickMark(create.left);
            byte level = -1;
            // Rotation 0 maps to -1, 1 to 3 and 2 to 2; any other value throws with the value
            // formatted as a CombineMode.
            switch (create.rotation) {
                case 0:
                    level = -1;
                    break;
                case 1:
                    level = 3;
                    break;
                case 2:
                    level = 2;
                    break;
                default:
                    throw new ArgumentOutOfRangeException("value", EnumFormatter.formatEnum(CombineMode.class, create.rotation));
            }
            seriesState.setLevel(level);
            byte mode = 1;
            // zOrder 0 maps to -1, 1 to 0, and 2 keeps the initial 1; any other value throws with
            // the value formatted as an AggregateFunction.
            switch (create.zOrder) {
                case 0:
                    mode = -1;
                    break;
                case 1:
                    mode = 0;
                    break;
                case 2:
                    break;
                default:
                    throw new ArgumentOutOfRangeException("value", EnumFormatter.formatEnum(AggregateFunction.class, create.zOrder));
            }
            seriesState.setMode(mode);
            config.index = ChartLoader.mapOrientation(create.top);
            // CellLabels.applyEffect runs only while the effect's timeline has no root.
            if (paragraphEffect.timeline.root == null) {
                CellLabels.applyEffect(paragraphEffect, create.name, contextHolder);
            }
        }
    }
}
