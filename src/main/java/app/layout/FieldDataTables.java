package app.layout;

/**
 * One kind of .doc field data kept apart from the field codes, per story: targets holds, for each
 * of the seven story slots of the field tables (FieldTableBuilder), a map (app.layout.common.IntMap)
 * from the field's index in that story's field plex to its value; a story without data has a null
 * slot.
 */
public final class FieldDataTables {
    public Object[] targets = new Object[7];
}
