package app.layout;

/**
 * A tracked-change region of an ODF document: relations holds its change-info, the author text and
 * the date. Null until a change-info is read.
 */
public class RelationHolder
{
    public TextValueHolder relations;
}
