/*
 * Turns one layout property into its text form, chosen by a numeric id from 1 to 9. Enum-like
 * values are looked up in name tables, booleans become "0" or "1", and integer values use
 * toString. A null element, an unset field or an id outside 1..9 yields null.
 */
package app.chart2;

import app.media.chunks.NameTable2;
import odf.elements.AnimModeElement;
import odf.elements.BooleanValElement2;
import odf.elements.BooleanValueElement;
import odf.elements.DirectionParser2;
import odf.elements.IntValue;
import odf.elements.IntValueParser;
import odf.elements.LayoutAlignment;
import odf.elements.LayoutElement;
import odf.elements.MatchModeValues;
import odf.elements.NormModeElement;
import odf.elements.NormRevAttr;
import odf.elements.RelationshipType;
import odf.elements.SizeParser;
import odf.elements.ValueElementParser;
import odf.elements.ValueTypeParser;

public class PropertyFormatter extends LayoutNode2
{
    // Returns the text form of the property selected by propertyId, or null when it is not set
    public static String formatProperty(LayoutElement layoutElement, int propertyId)
    {
        // Stays null unless the branch for propertyId finds its field set.
        String empty = null;
        LayoutElement element = layoutElement;
        if (element != null)
        {
            AnimModeElement animLvl = element.animLvl;
            // Each branch needs both a set field and a matching id. If the field is null, the
            // chain falls through, and because no later branch accepts the same id, the result is
            // null.
            if (animLvl != null && propertyId == 1)
            {
                NameTable2 values = LayoutAlignment.values;
                // Table lookups subtract the table's baseIndex, so with baseIndex 1 a mode of 3
                // reads names[2].
                empty = values.names[animLvl.mode - values.baseIndex];
            }
            else
            {
                SizeParser animOne = element.animOne;
                if (animOne != null && propertyId == 2)
                {
                    NameTable2 directionValues = DirectionParser2.DIRECTION_TABLE;
                    // Id 2 reads animOne through the direction table.
                    empty = directionValues.names[animOne.value - directionValues.baseIndex];
                }
                else
                {
                    BooleanValElement2 bulletEnabled = element.bulletEnabled;
                    if (bulletEnabled != null && propertyId == 3)
                    {
                        // Id 3 gives "1" when bulletEnabled is true and "0" otherwise; id 8
                        // handles orgChart the same way.
                        empty = (!bulletEnabled.value) ? "0" : "1";
                    }
                    else
                    {
                        IntValue radialConstraints = element.chMax;
                        if (radialConstraints != null && propertyId == 4)
                        {
                            // Ids 4 and 5 return the toString form of chMax and chPref.
                            empty = radialConstraints.toString();
                        }
                        else
                        {
                            IntValueParser radialFactors = element.chPref;
                            if (radialFactors != null && propertyId == 5)
                            {
                                empty = radialFactors.toString();
                            }
                            else
                            {
                                NormModeElement dir = element.dir;
                                if (dir != null && propertyId == 6)
                                {
                                    NameTable2 dirValues = NormRevAttr.values;
                                    // Id 6 maps dir through the NormRevAttr table.
                                    empty = dirValues.names[dir.mode - dirValues.baseIndex];
                                }
                                else
                                {
                                    ValueElementParser geomLevel = element.hierBranch;
                                    if (geomLevel != null && propertyId == 7)
                                    {
                                        NameTable2 values2 = ValueTypeParser.typeValues;
                                        // Id 7 maps hierBranch through the type-value table.
                                        empty = values2.names[geomLevel.value - values2.baseIndex];
                                    }
                                    else
                                    {
                                        BooleanValueElement orgChart = element.orgChart;
                                        if (orgChart != null && propertyId == 8)
                                        {
                                            empty = (!orgChart.value) ? "0" : "1";
                                        }
                                        else
                                        {
                                            RelationshipType attribute = element.resizeHandles;
                                            if (attribute != null && propertyId == 9)
                                            {
                                                NameTable2 matchModes = MatchModeValues.MATCH_MODES;
                                                // Id 9 maps the resizeHandles type through the
                                                // match-mode table.
                                                empty = matchModes.names[attribute.type - matchModes.baseIndex];
                                            }
                                            else
                                            {
                                                // Reached for an unset field or an id outside 1..9.
                                                empty = null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // A null element never reaches any lookup.
            empty = null;
        }
        return empty;
    }
}
