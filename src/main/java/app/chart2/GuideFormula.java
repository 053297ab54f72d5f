/*
 * Holds one guide formula as an operation code, up to three long arguments, a name and an inverted
 * flag. The string constructor parses a space-separated definition. The first token is looked up
 * in functionNames, and argumentCounts gives how many argument tokens follow. parseArgument reads
 * each of those tokens through a shared cursor and resolves it with GuideEvaluator.parseGuide
 * against the caller's name map and formula list. Arguments beyond the count are set to 0.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.text.StringUtils;

public final class GuideFormula {

    public String name;
    /**
     * Position of the function name in functionNames, which is also the index into argumentCounts.
     */
    public byte operation;
    public long firstArg;
    public long secondArg;
    public long thirdArg;
    /**
     * Set only by the six-argument constructor; the other two constructors leave it false.
     */
    public boolean inverted;
    
    public GuideFormula(String name, byte operation, long firstArg, long secondArg, long thirdArg, boolean inverted) {
        this.name = name;
        this.operation = operation;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.inverted = inverted;
    }
    
    public GuideFormula(String name, String definition, LookupMap<String, Integer> nameToIndex, ResizableArray<GuideFormula> segmentList) {
        this.name = name;

        int i, l;
        // One-element arrays act as mutable holders, and their values are copied back into the
        // fields at the end.
        byte[] _operation = new byte[] {this.operation};
        int[] _count = new int[] {0};
        long[] _arg1 = new long[] {this.firstArg};
        long[] _arg2 = new long[] {this.secondArg};
        long[] _arg3 = new long[] {this.thirdArg};

        // Find the end of the function name.
        for (i = 0, l = definition.length(); i < l; i++) {
            if (definition.charAt(i) == ' ')
                break;
        }

        // If the definition has no space, the whole string is taken as the function name.
        _operation[0] = (byte)functionNames.indexOf(StringUtils.substring(definition, 0, i));
        // Example: "sin a b" gives index 13, and argumentCounts[13] is 2, so two arguments are
        // parsed and thirdArg becomes 0; "val 5" gives index 16 with one argument, so secondArg
        // and thirdArg become 0.
        _count[0] = argumentCounts[_operation[0]];

        // Parse first argument.
        int[] indexReference = new int[] {i};
        // The cursor starts at the space after the name, and each parseArgument call advances it
        // past the token it read.
        _arg1[0] = parseArgument(definition, nameToIndex, segmentList, indexReference);
        
        // Parse second argument.
        if (_count[0] > 1)
        {
            _arg2[0] = parseArgument(definition, nameToIndex, segmentList, indexReference);
            
            // Parse third argument.
            if (_count[0] > 2)
            {
                _arg3[0] = parseArgument(definition, nameToIndex, segmentList, indexReference);
            }
            else
            {
                _arg3[0] = 0;
            }
        }
        else
        {
            _arg3[0] = 0;
            _arg2[0] = 0;
        }

        this.operation = _operation[0];
        this.firstArg = _arg1[0];
        this.secondArg = _arg2[0];
        this.thirdArg = _arg3[0];
    }

    public GuideFormula(String name, byte operation, long firstArg, long secondArg, long thirdArg) {
        this.name = name;
        this.operation = operation;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Skips spaces from indexReference[0], then reads the token up to the next space or the end.
     * It stores the position after the token back into indexReference[0] and resolves the token
     * through GuideEvaluator.parseGuide.
     */
    public static long parseArgument(String definition, LookupMap<String, Integer> nameToIndex, ResizableArray<GuideFormula> segmentList, int[] indexReference) {
        long arg;
        int i, start, l;

        // Skip white spaces.
        for (i = indexReference[0], l = definition.length(); i < l; i++) {
            if (definition.charAt(i) != ' ')
                break;
        }

        // Extract argument.
        for (i = (start = i); i < l; i++) {
            if (definition.charAt(i) == ' ')
                break;
        }

        indexReference[0] = i;
        String segmentName = StringUtils.substring(definition, start, i - start);
        arg = GuideEvaluator.parseGuide(segmentName, nameToIndex, segmentList);

        return arg;
    }

    public static final NameTable2 functionNames = new NameTable2(
        "*/", "+-", "+/", "?:", 
        "abs", "at2", "cat2", "cos",
        "max", "min", "mod", "pin",
        "sat2", "sin", "sqrt", "tan", "val"
    );

    /**
     * Argument count per function, in the same order as functionNames; the two tables must stay
     * aligned when a name is added.
     */
    public static final int[] argumentCounts = new int[] {
        3, 3, 3, 3,
        1, 2, 3, 2,
        2, 2, 3, 3,
        3, 2, 1, 2, 1
    };

    /**
     * Holds the same 17 names in the same order as functionNames, as an AttributeNames table.
     */
    public static final AttributeNames functionNameIndex = new AttributeNames (
        "*/", "+-", "+/", "?:",
        "abs", "at2", "cat2", "cos",
        "max", "min", "mod", "pin",
        "sat2", "sin", "sqrt", "tan", "val"
    );
}
