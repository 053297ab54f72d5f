/*
 * A value key for list numbering settings: five ints that are hashed in a fixed order and compared
 * field by field.
 */
package app.layout;

public final class NumberingKey extends HashBuilder {
    public static int defaultZero = 0;
    /**
     * These defaults are read once, at class load, from the ParaProps defaults for 1120 and
     * 1110.
     */
    public static int defaultSpacingId = ((Integer) ParaProps.getDefaultValue(1120));
    public static int defaultLevelId = ((Integer) ParaProps.getDefaultValue(1110));
    /**
     * Each instance starts from the static defaults, so the ParaProps defaults for 1120 and 1110
     * become its spacingId and levelId unless they are set later.
     */
    public int spacingId = defaultSpacingId;
    public int levelId = defaultLevelId;
    public int extraFlag = defaultZero;
    public int startOffset;
    public int indent = 0;

    public NumberingKey(PropertyMaps context) {
        super(context);
    }

    @Override
    public final void computeHash() {
        // Every field that equals compares is added here, so equal keys feed the hash the same
        // values.
        addInt(this.spacingId);
        addInt(this.levelId);
        addInt(this.extraFlag);
        addInt(this.startOffset);
        addInt(this.indent);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // When isHashEqual rejects obj, the cast and the field comparisons never run.
        if (!isHashEqual(obj)) {
            return false;
        }
        NumberingKey other = (NumberingKey) obj;
        return this.spacingId == other.spacingId && this.levelId == other.levelId && this.extraFlag == other.extraFlag && this.startOffset == other.startOffset && this.indent == other.indent;
    }
}
