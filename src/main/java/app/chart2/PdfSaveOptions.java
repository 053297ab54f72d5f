/*
 * Holds PDF export settings and converts them into the writer's own PdfSaveOptions through
 * buildOptions. The defaults embed and subset fonts, with JPEG quality 100, compliance 0 and 96
 * dpi. buildOptions throws on an out-of-range quality or compliance level. It fills the writer's
 * font-name registry: the standard fonts when not subsetting and compliance is not 1, plus three
 * fixed names always set to 4.
 */
package app.chart2;

import app.codec2.FallbackSettings;
import app.drawing3.Color2;
import f.g.b.yf0.pdfwriter.NameRegistry;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class PdfSaveOptions extends HostProvider implements Keyed {
	public Color2 fontOptions;
	public boolean embedAllFonts;
	public FallbackSettings fallbackFonts;
	public int pdfMode;
	public boolean subsetFonts;
	public boolean useCidFonts;
	public int jpegQuality;
	public int complianceLevel;
	public boolean compressImages;
	public float dpi;
	public int flags;

	public static String[] STANDARD_FONTS = {"Arial", "Helvetica", "Times", "Times New Roman", "Courier",
			"Courier New", "Symbol", "Zapf Dingbats"};

	public PdfSaveOptions() {
		fontOptions = Color2.getPreset27().copy();
		embedAllFonts = true;
		fallbackFonts = new FallbackSettings();
		pdfMode = 1;
		subsetFonts = true;
		useCidFonts = false;
		jpegQuality = 100;
		complianceLevel = 0;
		compressImages = true;
		dpi = 96f;
		flags = 0;
	}

	public final f.g.b.yf0.pdfwriter.PdfSaveOptions buildOptions() {
		int num;

		f.g.b.yf0.pdfwriter.PdfSaveOptions ret = new f.g.b.yf0.pdfwriter.PdfSaveOptions();

		ret.extraSettings = new BrushRenderHandler(this);

		Color2 bGot = fontOptions.copy();

		ret.outputColorMode = new app.draw.text.Color2(bGot.copy().toInt());

		ret.strictMode = this.embedAllFonts;

		// pdfMode 1 selects text compression 3; any other mode gives 0.
		ret.textCompression = pdfMode == 1 ? 3 : 0;

		ret.compressed = false;

		// The byte cast keeps the low 8 bits, so 100 passes, 200 wraps to -56 and throws, and 300
		// wraps to 44 and passes.
		byte v = (byte) jpegQuality;
		if (v < 0 || v > 100) {
			throw new ArgumentException("value");
		}
		ret.jpegQuality = v & 0xFF;

		int compliance;
		// Levels 1 and 2 swap places in the writer's numbering, 0 and 3 map to themselves, and any
		// other level throws.
		switch (complianceLevel) {
			case 0:
				compliance = 0;
				break;
			case 2:
				compliance = 1;
				break;
			case 1:
				compliance = 2;
				break;
			case 3:
				compliance = 3;
				break;
			default:
				throw new ArgumentOutOfRangeException("compliance", complianceLevel, null);
		}
		ret.compliance = compliance;

		// Except at level 1, colour mode is 4 with CID fonts and 2 without. When fonts are not
		// subset, every standard font is registered with 5 for CID or 1 otherwise.
		if (complianceLevel != 1) {
			ret.colorMode = useCidFonts ? 4 : 2;

			if (!subsetFonts) {

				if (useCidFonts) {
					num = 5;
				} else {
					num = 1;
				}

				for (int index = 0; index < STANDARD_FONTS.length; index++) {
					String a1 = STANDARD_FONTS[index];
					ret.xmpOptions.add(a1, num);
				}
			}
		}

		NameRegistry.NameEntry entry;

		// Each of these three names ends up registered with 4; an existing entry is updated in
		// place rather than added twice.
		entry = ret.xmpOptions.find("Batang");
		if (entry == null) {
			ret.xmpOptions.add("Batang", 4);
		} else {
			entry.index = 4;
		}

		entry = ret.xmpOptions.find("BatangChe");
		if (entry == null) {
			ret.xmpOptions.add("BatangChe", 4);
		} else {
			entry.index = 4;
		}

		entry = ret.xmpOptions.find("GulimChe");
		if (entry == null) {
			ret.xmpOptions.add("GulimChe", 4);
		} else {
			entry.index = 4;
		}

		return ret;
	}
}
