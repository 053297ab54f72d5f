/*
 * Placeholder reference that holds an offset, a type id and a source id; toString formats both ids
 * by enum name.
 */
package app.chart2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import ppt.records.PlaceholderType;

public final class TypedRef
{
    public long offset;
    public byte flags;
    public int typeId;
    /**
     * The constructor does not set this, so it stays 0 until assigned.
     */
    public int sourceId;
    
    public TypedRef(final long offset, final int typeId) {
        this.offset = offset;
        this.typeId = typeId;
    }
    
    @Override
    public String toString() {
        return StringUtils.concatStrings("placeholder [Source: ", EnumFormatter.formatEnum(PlaceholderKind.class, this.sourceId), "|Type: ", EnumFormatter.formatEnum(PlaceholderType.class, this.typeId), "]");
    }
}
