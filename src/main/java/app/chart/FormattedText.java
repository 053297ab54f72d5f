/*
 * Keeps a text run with its Font, a Color2 value, a private copy of its FlagSet2 flags and an
 * integer type, and serves them through the OfficeNamespaces getters. getText returns the text as
 * stored, while getExtendedPropsUri may return it upper-cased depending on the copied flags. Both
 * dispose and finalize go through markDirty, which sets the dirty flag once.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.Vector2F;

public class FormattedText
  implements OfficeNamespaces
{
  public Bounds bounds;
  public String text;
  public Vector2F owner;
  public boolean dirty;
  public Font font;
  public Color2 alignment;
  public FlagSet2 format;
  
  @Override
  public String getExtendedPropsUri()
  {
    // Upper-casing applies when either flagF or flagG is set in the copied format, so "Total" with
    // flagG on comes back as "TOTAL"; null text is returned as null.
    if ((this.text != null) && (this.format != null) && ((this.format.flagF) || (this.format.flagG))) {
      return this.text.toUpperCase();
    }
    return this.text;
  }
  
  public int type = 0;
  
  public void markDirty(boolean flag)
  {
    // Once dirty is set, later calls return at once, so dispose followed by finalize marks the
    // object only once.
    if (!this.dirty)
    {
      if (flag)
      {
        Font font = this.font;
        if ((font != null) && (font == null)) {
          throw null;
        }
      }
      this.dirty = true;
    }
  }
  
  @Override
  public void dispose()
  {
    markDirty(true);
  }
  
  public FormattedText(String text, Font font, Color2 alignment, FlagSet2 format, int type)
  {
    this.bounds = new Bounds(0.0F, 0.0F, 0.0F, 0.0F);
    this.text = "";
    this.dirty = false;
    
    this.text = text;
    this.font = font;
    this.alignment = alignment;
    
    this.type = type;
    // A type of 2 falls back to 1 when the text is null or empty, so a caller asking for type 2
    // with "" gets type 1.
    if ((type == 2) && ((text == null) || ("".equals(text)))) {
      this.type = 1;
    }
    // format must be non-null. Its flags go into a new FlagSet2, so later changes to the
    // caller's object are not seen here.
    this.format = new FlagSet2();
    this.format.setFlagA(format.flagA);
    this.format.setFlagB(format.flagB);
    this.format.setFlagC(format.flagC);
    this.format.setFlagD(format.flagD);
    this.format.value = format.effectiveValue();
    this.format.setFlagG(format.flagG);
    this.format.setFlagF(format.flagF);
    this.format.flagH = format.flagH;
  }
  
  @Override
  public Font getSchemaContext()
  {
    return this.font;
  }
  
  @Override
  public Color2 getCustomPropsPart()
  {
    return this.alignment;
  }
  
  @Override
  public FlagSet2 getRelationshipsFactory()
  {
    return this.format;
  }
  
  @Override
  public void setPartName(String text)
  {
    this.text = text;
  }
  
  @Override
  public void finalize()
    throws Exception
  {
    markDirty(false);
  }

  public String getText() {
      return text;
  }
}
