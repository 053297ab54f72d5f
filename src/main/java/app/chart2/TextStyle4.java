/*
 * Plain holder extending FontBundle, with public fields for bold, font name, label, text and a
 * kind byte. It also holds ODF element nodes (paragraph, default, external data, basic element,
 * two chained nodes, extension list and format overrides) and where the chart data is stored.
 */
package app.chart2;

import odf.elements.BasicElement;
import odf.elements.ChainedNode;
import odf.elements.DefaultElement5;
import odf.elements.DefaultElementParser;
import odf.elements.DefaultParagraphElement;
import odf.elements.ExtensionList3;
import odf.elements.ExternalDataElement;
import odf.elements.FormatOverridesElement;

public class TextStyle4
    extends FontBundle
{
    public boolean bold;
    public String fontName;
    public DefaultParagraphElement paragraphElement;
    public String label;
    public DefaultElement5 defaultElement;
    public String text;
    public DefaultElementParser elementParser;
    public byte kind;
    public ExternalDataElement externalData;
    public BasicElement basicElement;
    public ChainedNode firstChain;
    public ChainedNode secondChain;
    public ExtensionList3 extensionList;
    public FormatOverridesElement formatOverrides;
    /** Where the chart data lives: 0 the embedded workbook, 1 an external (linked) workbook. */
    public int sourceType;
    /** Path of the external workbook when sourceType is 1. */
    public String externalPath;
}
