/*
 * Orders strings by the wrapped Collator's rules for APIs that take a raw Comparator; a non-string
 * argument fails with ClassCastException at the cast.
 */
package app.codec2;

import java.text.Collator;
import java.util.Comparator;

public final class CollatorComparator
    implements Comparator
{
    public final Collator collator;

    public CollatorComparator(Collator collator)
    {
        this.collator = collator;
    }


    @Override
    public final int compare(Object o1, Object o2)
    {
        String str1 = (String)o1;
        String str2 = (String)o2;

        return this.collator.compare(str1, str2);
    }

}
