package app.sheets.core.render.pages;

import f.g.a.mc.draw.FillType;

/**
 * The named destinations of the PDF being written; the name dictionary is made when the first
 * name is added.
 */
public class NamedDestinationTable {
    public FillType owner;
    public NameDictionary dictionary;

    public NamedDestinationTable(FillType owner) {
        this.owner = owner;
    }
}
