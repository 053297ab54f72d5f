package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.ColorNames;

/**
 * A preset colour (a:prstClr): one of the schema's named colours such as "aliceBlue", resolved
 * through ColorNames; an unknown name gives a transparent colour.
 */
public final class TextRunContent extends FillTransform {
    public String presetName = "";

    @Override
    public final Color2 resolveColor(Marker8 context) {
        return ColorNames.colorByName(presetName);
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj) && ChartXmlWriter.equalsOrBothNull(((TextRunContent) obj).presetName, presetName);
    }

    @Override
    public final int hashCode() {
        return super.hashCode() ^ presetName.hashCode();
    }

    @Override
    public final FillTransform copy() {
        TextRunContent clone = new TextRunContent();
        clone.presetName = presetName;
        copyTo(clone);
        return clone;
    }

    @Override
    public final int getKind() {
        return 4;
    }
}
