package app.layout;

import java.util.Arrays;
import java.util.List;

/**
 * Knows the guide formula keywords. A keyword's position in kinds picks its operator in
 * FormulaFactory.
 */
public final class FormulaEngine implements Marker4
{
    public static final List<String> kinds = Arrays.asList("*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min",
            "mod", "pin", "sat2", "sin", "sqrt", "tan", "val");
}
