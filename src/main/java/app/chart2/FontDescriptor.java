/*
 * Validates and stores a single font name, along with a fresh FontPanose2 and an embedded flag
 * that starts false.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.text.StringUtils;

public class FontDescriptor implements ChartOptions {
  public String name;
  public FontPanose2 metrics = null;

  public boolean embedded;

  public FontDescriptor(String name) {
    if (name == null) {
      throw new ArgumentNullException("Font's name doesn't specified!");
    }

    // The name is trimmed before it is checked, so "  Body  " is stored as "Body" and an all-blank
    // name is rejected as empty.
    String trimmed = StringUtils.trim(name);
    this.name = trimmed;
    if (StringUtils.isNullOrEmpty(this.name)) {
      throw new ArgumentException("Input font-name can't be empty!");
    }
    // A comma anywhere in the name is rejected, because the descriptor holds exactly one family
    // name.
    if (StringUtils.indexOfChar(this.name, ',') >= 0) {
      throw new ArgumentException("Single font name can't contains a comma delimiter!");
    }

    this.embedded = false;
    this.metrics = new FontPanose2();
  }
}
