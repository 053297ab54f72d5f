/*
 * Holds three fixed lists of id and regex pairs for splitting formula text into tokens. The lists
 * are built once in the static initializer, which also registers a factory that creates
 * ResourceKey objects with the no-argument constructor.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;

class FormulaPatterns {
    private static final IGenericList<ResourceKey> tokenPatterns;
    private static final IGenericList<ResourceKey> a1Patterns;
    private static final IGenericList<ResourceKey> r1c1Patterns;

    public static IGenericList<ResourceKey> getTokenPatterns() {
        return tokenPatterns;
    }

    public static IGenericList<ResourceKey> getA1Patterns() {
        return a1Patterns;
    }

    public static IGenericList<ResourceKey> getR1C1Patterns() {
        return r1c1Patterns;
    }

    static {
        // Ids 2 to 22 cover case-insensitive TRUE/FALSE, numbers with an optional exponent,
        // double-quoted strings in which a doubled quote stays inside the string, operators and
        // comparisons, parentheses, function names with an optional _xlfn. prefix, and the comma.
        tokenPatterns = new com.aspose.slides.Collections.Generic.List<ResourceKey>(java.util.Arrays.asList(new ResourceKey[]{new ResourceKey(2, "[Ff][Aa][Ll][Ss][Ee]|[Tt][Rr][Uu][Ee]"), new ResourceKey(3, "\\d*\\.?\\d+([eE][-+]?\\d+)?"), new ResourceKey(4, "\"([^\"]|\"\")*\""), new ResourceKey(6, "\\+"), new ResourceKey(7, "\\-"), new ResourceKey(8, "\\*"), new ResourceKey(9, "\\/"), new ResourceKey(10, "\\^"), new ResourceKey(11, "\\%"), new ResourceKey(12, "\\:"), new ResourceKey(13, "\\="), new ResourceKey(14, "\\<\\>"), new ResourceKey(15, "\\<"), new ResourceKey(16, "\\<\\="), new ResourceKey(17, "\\>"), new ResourceKey(18, "\\>\\="), new ResourceKey(19, "\\("), new ResourceKey(20, "\\)"), new ResourceKey(21, "(_xlfn\\.)?[A-Z]+\\("), new ResourceKey(22, "\\,")}));
        // Both reference styles reuse ids 23 to 25; in R1C1 form they match a full cell reference,
        // a row-only reference and a column-only reference, each with an absolute number or a
        // bracketed relative offset.
        r1c1Patterns = new com.aspose.slides.Collections.Generic.List<ResourceKey>(java.util.Arrays.asList(new ResourceKey[]{new ResourceKey(23, "R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?"), new ResourceKey(24, "R(\\d+|\\[-?\\d*\\])?"), new ResourceKey(25, "C(\\d+|\\[-?\\d*\\])?")}));
        // In A1 form the same ids match a cell such as $B$3, a row range such as 2:5 and a column
        // range such as A:C.
        a1Patterns = new com.aspose.slides.Collections.Generic.List<ResourceKey>(java.util.Arrays.asList(new ResourceKey[]{new ResourceKey(23, "\\$?[a-zA-Z]+\\$?\\d+"), new ResourceKey(24, "\\$?\\d+:\\$?\\d+"), new ResourceKey(25, "\\$?[a-zA-Z]+:\\$?[a-zA-Z]+")}));
        // Registers the default factory for ResourceKey instances.
        app.registry.ObjectConverter.registerFactory(ResourceKey.class, new app.registry.Provider2<ResourceKey>() {
            public ResourceKey create() {
                return new ResourceKey();
            }

            @Override
            public ResourceKey get() {
                return create();
            }
        });
    }
}
