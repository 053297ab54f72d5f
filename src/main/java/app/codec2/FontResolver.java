/*
 * Sets up font lookup in its constructor. It starts a font registry over the system font folders
 * and loads fallback settings. It picks a substitution table, a default family and an optional
 * extra resolver by platform, then indexes every family name of the loaded faces. Errors while
 * loading the table or probing the extra resolver are swallowed, so construction still completes.
 */
package app.codec2;

import java.util.HashMap;
import java.util.Map;

public final class FontResolver
{
  public final FontRegistry fontCache;

  public final FallbackSettings fontRegistry;

  public FontSubstitutionTable systemFonts;

  public TextLabel defaultFont;

  /**
   * Not set on Windows or Android.
   */
  public FontResolver2 fallbackFont;

  public FontFace fontSource;

  public String firstFamily;

  /**
   * Maps lower-case family names to their original spelling.
   */
  public final Map<String, String> familyAliases = new HashMap<String, String>();

  public FontResolver()
  {
    fontCache = new FontRegistry(new NamedEntries[] 
    { 
    	new SystemFontFolders() 
    });
    fontCache.startLoading();

    fontRegistry = FallbackSettings.load();

    try
    {
      if (PlatformUtil.isLinux())
        systemFonts = FontSubstitutionTable.loadLinuxTable();
      else if (PlatformUtil.isAndroid())
        systemFonts = FontSubstitutionTable.loadAndroidTable();
      else
        systemFonts = FontSubstitutionTable.loadWindowsTable();
    }
    catch (Throwable tag) 
    {
    }

    //Determine which default font to use.
    if (PlatformUtil.isLinux())
      defaultFont = new TextLabel("FreeSans");
    else if (PlatformUtil.isAndroid())
      defaultFont = new TextLabel("Droid Sans Fallback");
    else
      defaultFont = new TextLabel("Times New Roman");

    try
    {
      if (PlatformUtil.isNotWindows() && !PlatformUtil.isAndroid())
      {
        fallbackFont = new FontResolver2();

        // The extra resolver is kept only when its availability check passes.
        if (!fallbackFont.isArialAvailable())
          fallbackFont = null;
      }
    }
    catch (Throwable tag) 
    { 
    }

    if (familyAliases.isEmpty())
    {
      for (FontInfo entry : fontCache.loadFaces())
      {
        for (String str : entry.familyNames.keys())
        {
          // firstFamily keeps the first name met in iteration order over the faces.
          if (firstFamily == null)
            firstFamily = str;

          // A later face whose name lowers to the same key replaces the earlier spelling.
          familyAliases.put(str.toLowerCase(), str);
        }
      }

    }
  }

}
