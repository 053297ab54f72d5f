/*
 * Holds one face's family and style names, its data source, and the excluded and isCff flags.
 */
package font.face;

public class FontEntry {
	
  public String familyName;
  public String styleName;
  
  public FontDataSource fontFile;
  public boolean excluded;
  public boolean isCff;
  
  public FontEntry(String familyName, String styleName)
  {
    this.familyName = familyName;
    this.styleName = styleName;
  }

}
