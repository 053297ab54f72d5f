/*
 * Converts between a named preset transition on a geometry element and a settings entry identified
 * by a type code from 44 to 55. Writing looks the name up in PRESET_NAMES and positions the entry
 * at 44 plus that index, and reading maps each code back to its name. Eight presets also carry the
 * flipX flag in the entry's IndexedItem4 index, three of them inverted; curtains, prestige,
 * fracture and crush carry none.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.GeometryElement;

public class TransitionPresets
{
    /**
     * Order matters here: a name's index plus 44 is its settings type code, so wind at index 3
     * maps to 47.
     */
    public final static AttributeNames PRESET_NAMES = new AttributeNames(
        "fallOver",
        "drape",
        "curtains",
        "wind",
        "prestige",
        "fracture",
        "crush",
        "peelOff",
        "pageCurlDouble",
        "pageCurlSingle",
        "airplane",
        "origami");

    /**
     * A null preset writes nothing, and a name not in PRESET_NAMES throws ArgumentException. For
     * presets that carry a flag, the value must be an IndexedItem4 after setPosition.
     */
    public static void writePresetTransition(SettingsAccessor dict, GeometryElement preset)
    {
        if(preset == null)
            return;

        switch(PRESET_NAMES.indexOf(preset.preset))
        {
            case 0:
                dict.setPosition(44);
                ((IndexedItem4)dict.getValue()).index = preset.flipX ? 1 : 0;
                break;
            case 1:
                dict.setPosition(45);
                ((IndexedItem4)dict.getValue()).index = preset.flipX ? 1 : 0;
                break;
            case 2:
                dict.setPosition(46);
                break;
            case 3:
                dict.setPosition(47);
                ((IndexedItem4)dict.getValue()).index = (preset.flipX ? 1 : 0) ^ 1;
                break;
            case 4:
                dict.setPosition(48);
                break;
            case 5:
                dict.setPosition(49);
                break;
            case 6:
                dict.setPosition(50);
                break;
            case 7:
                dict.setPosition(51);
                ((IndexedItem4)dict.getValue()).index = preset.flipX ? 1 : 0;
                break;
            case 8:
                dict.setPosition(52);
                ((IndexedItem4)dict.getValue()).index = preset.flipX ? 1 : 0;
                break;
            case 9:
                dict.setPosition(53);
                ((IndexedItem4)dict.getValue()).index = preset.flipX ? 1 : 0;
                break;
            case 10:
                dict.setPosition(54);
                ((IndexedItem4)dict.getValue()).index = (preset.flipX ? 1 : 0) ^ 1;
                break;
            case 11:
                dict.setPosition(55);
                ((IndexedItem4)dict.getValue()).index = (preset.flipX ? 1 : 0) ^ 1;
                break;
            default:
                throw new ArgumentException(StringUtils.concat("Unknown preset \"", preset.preset, "\""));
        }
    }

    /**
     * Sets the preset name from the entry's type, and also sets flipX where the entry carries one.
     * The preset must not be null. An unknown type throws ArgumentException, whose message shows
     * the preset's current name.
     */
    public static void readPresetTransition(SettingsAccessor dict, GeometryElement preset)
    {
        boolean flipX = true;
        switch(dict.getType())
        {
            case 44:
                preset.preset = "fallOver";
                flipX = ((IndexedItem4)dict.getValue()).index == 1;
                break;
            case 45:
                preset.preset = "drape";
                flipX = ((IndexedItem4)dict.getValue()).index == 1;
                break;
            case 46:
                preset.preset = "curtains";
                // Presets without a flag return here, leaving preset.flipX as it was.
                return;
            case 47:
                preset.preset = "wind";
                // This is the inverse of the write side: index 0 reads as flipX true for wind,
                // airplane and origami.
                flipX = ((IndexedItem4)dict.getValue()).index == 0;
                break;
            case 48:
                preset.preset = "prestige";
                return;
            case 49:
                preset.preset = "fracture";
                return;
            case 50:
                preset.preset = "crush";
                return;
            case 51:
                preset.preset = "peelOff";
                flipX = ((IndexedItem4)dict.getValue()).index == 1;
                break;
            case 52:
                preset.preset = "pageCurlDouble";
                flipX = ((IndexedItem4)dict.getValue()).index == 1;
                break;
            case 53:
                preset.preset = "pageCurlSingle";
                flipX = ((IndexedItem4)dict.getValue()).index == 1;
                break;
            case 54:
                preset.preset = "airplane";
                flipX = ((IndexedItem4)dict.getValue()).index == 0;
                break;
            case 55:
                preset.preset = "origami";
                flipX = ((IndexedItem4)dict.getValue()).index == 0;
                break;
            default:
                throw new ArgumentException(StringUtils.concat("Unknown preset transition type \"",
                    preset.preset, "\""));
        }
        // Reached only from the cases that carry a flag, each of which has set flipX from the
        // index.
        preset.flipX = flipX;
    }
}
