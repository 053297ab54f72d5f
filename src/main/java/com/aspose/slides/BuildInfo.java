/*
 * Static build flags that pick the metered client's endpoint and product name, plus version text.
 */
package com.aspose.slides;

class BuildInfo 
{
    static boolean isQa;
    static boolean useGroupDocs;    

    public static String getVersion()
    {
        return "Aspose.Slides for Android via Java 20.5";
    }
}
