/*
 * Copies the attributes of one of four animation element types into one flat record tied to a
 * SeriesState. Each constructor rejects a null element with ArgumentNullException and copies
 * fields one to one, so stored names differ from the source attributes: restart goes to left, fill
 * to top, accelerate to width, additive to rotation. The AnimateElement, AnimateElement2 and
 * SmilAnimation constructors fill fontName, fontFamily and theme from attributeName, to and begin
 * and take language from dur. The SmilAnimationElement constructor instead fills layoutName,
 * masterName and index from type, subtype and mode, and takes language from duration.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;

import odf.elements.AnimateElement;
import odf.elements.AnimateElement2;
import odf.elements.SmilAnimation;
import odf.elements.SmilAnimationElement;

/// <summary>
/// Snapshot of the attributes of an animation element.
/// </summary>
public class ElementSnapshot {
    public final SeriesState owner;
    public final String name;
    public String fontName;
    public String fontFamily;
    public String theme;
    public final String language;
    public final String altText;
    public final String hyperlink;
    public final int left;
    public final int top;
    public final double width;
    public final double height;
    public final boolean visible;
    public final int zOrder;
    public final int rotation;
    /**
     * Non-final; only the SmilAnimationElement constructor sets this and masterName.
     */
    public String layoutName;
    public String masterName;
    public int index;

    /**
     * Leaves fontName, fontFamily and theme null, while the other constructors leave layoutName
     * and masterName null and index 0.
     */
    public ElementSnapshot(SmilAnimationElement element, SeriesState owner) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        this.owner = owner;
        this.name = element.targetElement;
        this.layoutName = element.type;
        this.masterName = element.subtype;
        this.language = element.duration;
        this.index = element.mode;
        this.altText = element.repeatDur;
        this.hyperlink = element.repeatCount;
        this.left = element.restart;
        this.top = element.fill;
        this.width = element.accelerate;
        this.height = element.decelerate;
        this.visible = element.autoReverse;
        this.zOrder = element.accumulate;
        this.rotation = element.additive;
    }

    /**
     * Uses the same mapping as the AnimateElement2 and SmilAnimation constructors.
     */
    public ElementSnapshot(AnimateElement element, SeriesState owner) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        this.owner = owner;
        this.name = element.targetElement;
        this.fontName = element.attributeName;
        this.fontFamily = element.to;
        this.theme = element.begin;
        this.language = element.dur;
        this.altText = element.repeatDur;
        this.hyperlink = element.repeatCount;
        this.left = element.restart;
        this.top = element.fill;
        this.width = element.accelerate;
        this.height = element.decelerate;
        this.visible = element.autoReverse;
        this.zOrder = element.accumulate;
        this.rotation = element.additive;
    }

    public ElementSnapshot(AnimateElement2 element, SeriesState owner) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        this.owner = owner;
        this.name = element.targetElement;
        this.fontName = element.attributeName;
        this.fontFamily = element.to;
        this.theme = element.begin;
        this.language = element.dur;
        this.altText = element.repeatDur;
        this.hyperlink = element.repeatCount;
        this.left = element.restart;
        this.top = element.fill;
        this.width = element.accelerate;
        this.height = element.decelerate;
        this.visible = element.autoReverse;
        this.zOrder = element.accumulate;
        this.rotation = element.additive;
    }

    public ElementSnapshot(SmilAnimation element, SeriesState owner) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        this.owner = owner;
        this.name = element.targetElement;
        this.fontName = element.attributeName;
        this.fontFamily = element.to;
        this.theme = element.begin;
        this.language = element.dur;
        this.altText = element.repeatDur;
        this.hyperlink = element.repeatCount;
        this.left = element.restart;
        this.top = element.fill;
        this.width = element.accelerate;
        this.height = element.decelerate;
        this.visible = element.autoReverse;
        this.zOrder = element.accumulate;
        this.rotation = element.additive;
    }
}
