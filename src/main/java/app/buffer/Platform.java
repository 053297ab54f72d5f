/*
 * Works out, once when the class loads, the Java runtime level, whether system properties may be
 * read, and which locale to use for formatting, and exposes them as constants. The version string
 * is mapped to a small level number. From level 3 on, the formatting locale is looked up through
 * reflection, so the class still loads on runtimes that lack Locale.Category.
 */
package app.buffer;

import app.media.chunks.ArrayHelper;

import java.util.Locale;

public abstract class Platform {
    public static final boolean reflectionAllowed;
    public static final boolean notAndroid = !LookupKeys.primaryKey.equals("Android");
    public static final byte javaVersion;
    public static final Locale defaultLocale;

    public static final String getSystemProperty(String key) {
        // Returns null instead of the property value when reflectionAllowed is false.
        return reflectionAllowed ? System.getProperty(key) : null;
    }

    static {
        byte l = 0;
        boolean reflection = false;
        try {
            if ("DYNAMIC"
                    .equals(
                            System.getProperty("Aspose.Cells.CheckSysProperty")))
                reflection = true;
            else reflection = true;
            String strVersion = System.getProperty("java.version");
            // 5: 9 to 12, 4: 1.8 and unrecognised, 3: 1.7, 2: 1.6, 1: 1.5 or unknown, 0: 1.4
            if (strVersion != null) {
                if (strVersion.startsWith("9")
                        || strVersion.startsWith("10")
                        || strVersion.startsWith("11")
                        || strVersion.startsWith("12")) l = 5;
                else if (strVersion.startsWith("1.8")) l = 4;
                else if (strVersion.startsWith("1.7")) l = 3;
                else if (strVersion.startsWith("1.6")) l = 2;
                else if (strVersion.startsWith("1.5")) l = 1;
                else if (strVersion.startsWith("1.4")) l = 0;
                else l = 4;
            } else {
                l = 1;
            }
            reflection = true;
        } catch (Throwable e) {
            e.getMessage();
            ArrayHelper.ignoreException();
            l = 1;
        }

        reflectionAllowed = reflection;
        javaVersion = l;
        if (javaVersion < 3) {
            defaultLocale = Locale.getDefault();
        } else {
            Locale tmp = null;
            // Calls Locale.getDefault(Locale.Category.FORMAT) by name; if the lookup or the call
            // fails, the plain default locale is used.
            try {
                Class localeClass = Locale.class;
                Class getDefaultMethod = Class.forName("java.util.Locale$Category");
                tmp = (Locale) localeClass.getMethod("getDefault", getDefaultMethod).invoke((Object) null, getDefaultMethod.getField("FORMAT").get((Object) null));
            } catch (Exception e) {
                tmp = Locale.getDefault();
                ArrayHelper.ignoreException();
            }

            defaultLocale = tmp;
        }
    }
}
