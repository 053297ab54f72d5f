/*
 * Moves a shape style's effect between a StateHolderBase and XML style elements, in both
 * directions. writeEffect reads an `effect` or `effectRef` entry into the holder: state 1 applies
 * the effect list to the holder's effect format, and state 2 keeps a color and an index.
 * readEffect turns that state back into a new element made by the factory. The state byte links
 * the two methods, and for state 0 readEffect creates nothing.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.StyleEntry;
import odf.elements.StyleColorRef;
import odf.elements.XmlElementBase;
import odf.elements.EffectProperties;

public class EffectSerializer {

    /**
     * writeEffect's switch expects `effect` at position 0 and `effectRef` at position 1, so this
     * order must match its case labels.
     */
    public static final AttributeNames effectKey = new AttributeNames("effect", "effectRef");

    /**
     * Builds the XML child that matches the holder's state. State 1 creates an `effect` element
     * and fills it from the effect format. State 2 creates an `effectRef` element with the
     * holder's color and uses its count as the index. Any other state falls through the switch and
     * creates nothing.
     */
    static public void readEffect(StateHolderBase ref, StyleEntry.StyleFactory factory, MediaCache2 cache) {
        switch (ref.state) {
            case 1: {
                EffectProperties effect = (EffectProperties) ((XmlElementBase) factory.create("effect").value);
                EffectsApplier.readEffects(ref.effectFormat, effect.elementFactory, cache);
                break;
            }
            case 2: {
                StyleColorRef colorRef = (StyleColorRef) ((XmlElementBase) factory.create("effectRef").value);
                ColorWriter.writeColorTo(ref.color, colorRef.colorFactory);
                colorRef.index = ref.count;
                break;
            }
        }
    }

    /**
     * A null entry leaves the holder untouched. Otherwise count and state are reset to 0 first, so
     * nothing from an earlier entry survives. An unknown element name throws after that reset has
     * already happened.
     */
    static public void writeEffect(StateHolderBase ref, StyleEntry effectStyle, MediaCache cache) {
        if (effectStyle == null) {
            return;
        }

        ref.setCount(0);
        ref.setState((byte) 0);
        switch (effectKey.indexOf(effectStyle.name)) {
            case 0: {
                EffectProperties effectProps = ((EffectProperties) ((XmlElementBase) effectStyle.value));
                ref.setState((byte) 1);
                // The effect list reaches the holder's effect format through a provider that
                // returns ref.effectFormat each time it is asked.
                EffectsApplier.applyEffectList(new EffectsApplier.TargetProvider() {
                    @Override
                    public ChartHost getTarget() {
                        return ref.effectFormat;
                    }
                }, effectProps.effectElement, cache);
                break;
            }
            case 1: {
                StyleColorRef colorRef = (StyleColorRef) ((XmlElementBase) effectStyle.value);
                ref.setState((byte) 2);
                ColorWriter.readColorFrom(ref.color, colorRef.color);
                ref.setCount(colorRef.index);
                break;
            }
            default:
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", effectStyle.name, "\""));
        }
    }
}
