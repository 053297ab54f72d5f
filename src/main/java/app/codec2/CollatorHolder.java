package app.codec2;

import java.text.Collator;
import java.util.Locale;

/**
 * Culture-aware string comparers of the invariant culture: b() tells case apart, c() ignores it,
 * and get() gives a fresh case-sensitive comparer that a caller may configure.
 */
public final class CollatorHolder {
    private static final Collator CASE_SENSITIVE = create(Collator.TERTIARY);
    private static final Collator IGNORE_CASE = create(Collator.SECONDARY);

    private CollatorHolder() {
    }

    private static Collator create(int strength) {
        Collator collator = Collator.getInstance(Locale.ROOT);
        collator.setStrength(strength);
        return collator;
    }

    /** Compares with case. */
    public static Collator b() {
        return CASE_SENSITIVE;
    }

    /** Compares without case. */
    public static Collator c() {
        return IGNORE_CASE;
    }

    public static Collator get() {
        return create(Collator.TERTIARY);
    }
}
