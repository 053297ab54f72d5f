package app.text;

import java.util.Comparator;

/**
 * Base of the comparers that order plain objects; a subclass supplies compare.
 */
public abstract class Comparer implements Comparator<Object>
{
}
