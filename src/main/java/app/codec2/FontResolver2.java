/*
 * Runs the fontconfig command fc-match for a face name and collects, from each output line naming
 * a .ttf file, the quoted text after the first colon. Non-empty results are cached per face, and
 * findFont walks them in output order, asking the registry for the first one it can load.
 * isArialAvailable checks whether one fixed face yields any entry at all. The cache is keyed by
 * face name alone, so style and charset do not take part in the key.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.HashMap;

public final class FontResolver2
{
    /**
     * Filled only through putEntry with non-empty arrays; lookups that end in null are never
     * stored, so they run the command again on the next call.
     */
    public HashMap<String, String[]> fontFileCache = new HashMap();

    public final boolean isArialAvailable()
    {
        String[] files = getFontFiles("Arial", 0, null);
        // True only when at least one entry was found; style 0 and a null config mean no charset
        // part is added to the query.
        return files != null && files.length > 0;
    }


    public final FontFace findFont(String face, int style, FontConfig font, FontRegistry resources)
    {
        // Entries keep fc-match's best-first order, so the earliest one the registry resolves
        // wins; null means no entries or none resolved.
        String[] files = getFontFiles(face, style, font);
        if (files == null)
        {
            return null;
        }
        for (String path : files)
        {
            FontFace face2 = resources.findFontWithFallback(path, style);
            if (face2 != null)
            {
                return face2;
            }
        }
        return null;
    }

    public final String[] getFontFiles(String face, int style, FontConfig font)
    {
        String[] strArray;

        // When StringUtil.hasText rejects the face, null comes back before the cache or the
        // command is touched.
        if (!StringUtil.hasText(face))
        {
            strArray = null;
        }
        else
        {
            if (this.fontFileCache.containsKey(face))
            {
                strArray = this.fontFileCache.get(face);
            }
            else
            {
                // Builds a query pattern such as "Arial:style=1:charset=2". A charset of 0 or -1 is
                // left out.
                StringBuilder builder = new StringBuilder();

                if (face != null)
                {
                    builder.append(face);
                }
                builder.append(":style=");
                builder.append(style);
                if (font != null)
                {
                    int charset = font.index;
                    if ((charset != -1) && (charset != 0))
                    {
                        builder.append(":charset=");
                        builder.append(font.index);
                    }
                }

                // fontconfig lists the fonts that match, best first, one line each.
                CommandResult holder = PlatformUtil.runCommand("fc-match", "-s", builder.toString());

                if (!holder.success)
                {
                    strArray = null;
                }
                else
                {
                    String str2 = holder.output;

                    // Output with no colon cannot hold any entry line, so it is treated as no
                    // match.
                    if ((str2 == null) || !str2.contains(":"))
                    {
                        strArray = null;
                    }
                    else
                    {
                        String output = holder.output;

                        StringBuilder builder2 = new StringBuilder();
                        ArrayList list = new ArrayList();
                        String[] strArray2 = StringUtils2.splitByChar(output, '\n');
                        int length = strArray2.length;

                        for (int index2 = 0; index2 < length; index2++)
                        {
                            String str3 = strArray2[index2];

                            // lines of the form "<file>.ttf: \"<name>\"..."
                            String[] strArray3 = StringUtils2.splitByChar(str3, ':');
                            // Lines whose first field does not end in .ttf are skipped. Example:
                            // for the line /f/a.ttf: "Foo" "Bold", field 1 trimmed is "Foo"
                            // "Bold"; the loop starts at index 1 past the opening quote and stops
                            // at the next quote, giving Foo.
                            if (strArray3[0].endsWith(".ttf"))
                            {
                                // Reset for each line so text from an earlier line does not run
                                // into this one.
                                builder2.setLength(0);
                                String str4 = StringUtils2.trimWhitespace(strArray3[1]);
                                for (int index3 = 1; index3 < str4.length(); index3++)
                                {
                                    char ch = str4.charAt(index3);
                                    if (ch == '"')
                                    {
                                        break;
                                    }
                                    builder2.append(ch);
                                }
                                String str5 = builder2.toString();
                                // A line whose quoted text is empty adds nothing to the list.
                                if (!StringUtils2.isNullOrEmpty(str5))
                                {
                                    list.add(str5);
                                }
                            }
                        }
                        String[] array = (String[])list.toArray(new String[0]);

                        // When no line gave a name, null is returned and nothing is cached, so the
                        // command will run again for this face.
                        if (array.length == 0)
                        {
                            strArray = null;
                        }
                        else
                        {
                            ByteUtil.putEntry(this.fontFileCache, face, array);
                            strArray = array;
                        }
                    }
                }
            }
        }
      return strArray;
    }
}
