/*
 * Maps an animation build-type name to its index in BUILD_NAMES, returning 0 for any name the
 * table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AnimBuildTypes
{
    public static int parseBuildType(String str)
    {
        if (BUILD_NAMES.containsName(str)) 
        {
            return BUILD_NAMES.indexOf(str);
        }

        return 0;
    }

    public static final NameTable2 BUILD_NAMES = new NameTable2(1, 
            new String[]{"allAtOnce", "p", "cust", "whole"});
}
