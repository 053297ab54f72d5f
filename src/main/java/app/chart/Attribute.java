/*
 * Holds one colour setting as a packed value, a flags byte and an optional list of (operation,
 * amount) transform pairs. It turns that setting into a concrete colour or a palette index, or
 * compares it with another setting. The low nibble of flags holds the kind: getType maps it to
 * types 0–4 and setTypeAndValue maps it back. Bit 4 marks scheme mode, which changes how the
 * transforms are read. applyTransforms resolves the base colour from the kind and then applies the
 * transforms in list order, and the brightness, transparency, comparison and copy helpers read or
 * rewrite the same three fields, with transform amounts on a full scale of 100000.
 */
package app.chart;

import com.aspose.cells.CellsException;

import app.helpers.Calculations;

import java.util.Iterator;

public class Attribute
{
	/**
	 * Only the low 24 bits carry the index or RGB value. setTypeAndValue keeps the top byte, and
	 * every comparison except isEqualTo ignores it.
	 */
	public long colorValue;

	/**
	 * The low nibble is the stored kind code (1→type 2, 2→type 4, 3→type 3, 4→type 1, others→type
	 * 0) and bit 4 is the scheme flag. setTypeAndValue and setDefaultType keep the upper nibble.
	 */
	public byte flags;

	/**
	 * Ordered pairs whose x is an operation code and y an amount. sameTransforms treats null and
	 * empty alike, but isEqualTo does not.
	 */
	public PairList transforms;

	/**
	 * When true, isEqualTo treats two automatic settings as equal whatever their value, and
	 * resolveColor returns its default.
	 */
	public boolean automatic = false;

	/**
	 * Returns a palette index and reports in matched[0] whether it was found exactly. Type 0
	 * returns the fallback, and types 1 and 3 return the stored index. Types 2 and 4 resolve the
	 * colour and search the workbook palette.
	 */
	public int resolveColorIndex(WorksheetCollection sheet, int fallbackIndex, boolean useNearest, boolean[] matched)
	{
		// Set before the switch so that every path except a failed search reports a match.
		matched[0] = true;
		int type = getType();
		switch (type)
		{
			case 0:
				return fallbackIndex;
			case 1:
			case 3:
				return getColorIndex();
			default: {
				// Convert RGB back to a palette index by exact match first
				int rgb = toBgr(sheet.workbook);
				ColorPalette2 palette = sheet.getWorkbookConfig();
				// Exact match against custom palette
				for (int idx = 8; idx <= 63; idx++)
				{
					if (rgb == ((Integer) palette.colors.get(Integer.valueOf(idx))).intValue())
						return idx;
				}
				// Exact match against the first eight palette entries
				for (int idx = 0; idx < 8; idx++)
				{
					if (rgb == ((Integer) palette.colors.get(Integer.valueOf(idx))).intValue())
						return idx;
				}
				// Pick nearest
				matched[0] = false;
				if (useNearest)
					return palette.findNearestPackedIndex(rgb);
				return fallbackIndex;
			}
		}
	}

	/**
	 * Sets opacity (transform op 2) from a transparency fraction and returns the same instance.
	 * When no setting is given, it creates a scheme-mode one.
	 */
	public static Attribute withTransparency(Attribute existing, double transparencyFrac)
	{
		if (existing == null)
		{
			existing = new Attribute(true);
		}
		// Values outside 0..1 are rejected rather than clamped.
		if (transparencyFrac < 0.0 || transparencyFrac > 1.0)
		{
			throw new CellsException(6, "Transparency must between 0.0 (opaque) and 1.0 (clear)");
		}
		// Rounded to the nearest unit on the 100000 scale: 0.25 transparent gives (0.75 × 100000 +
		// 0.5) truncated to 75000.
		int alphaVal = (int) ((1.0 - transparencyFrac) * 100000 + 0.5);
		existing.getTransforms().putValue(2, alphaVal);
		return existing;
	}

	/**
	 * Stores percent × 1000 in op 2 with no range check, so 40 gives 40000. This is the inverse of
	 * getTransparencyPercent, not of getTransparency.
	 */
	public static Attribute withTransparencyPercent(Attribute existing, int percent)
	{
		if (existing == null)
		{
			existing = new Attribute(true);
		}
		int alphaVal = percent * 1000;
		existing.getTransforms().putValue(2, alphaVal);
		return existing;
	}

	/**
	 * Reads op 2 as opacity and returns (100000 − opacity) / 100000, rounded to two places; for
	 * example, 75000 gives 0.25. A missing setting, list or op 2 counts as full opacity and gives
	 * 0.0.
	 */
	public static double getTransparency(Attribute existing)
	{
		if (existing == null)
		{
			return 0.0;
		}
		PairList ampOverhead = existing.transforms;
		int amounts;
		if (ampOverhead == null)
		{
			amounts = 100000;
		}
		else
		{
			amounts = ampOverhead.valueOf(2, 100000);
		}
		double op = amounts;
		double fullScale = 100000;
		double tr = (fullScale - op) / fullScale;
		return MathUtil.round(tr, 2);
	}

	/**
	 * Returns the op 2 amount divided by 1000 with integer truncation, so 100 means fully opaque
	 * and 75500 gives 75. A missing setting also gives 100.
	 */
	public static int getTransparencyPercent(Attribute existing)
	{
		if (existing == null)
		{
			return 100;
		}
		PairList ampOverhead = existing.transforms;
		int amounts;
		if (ampOverhead == null)
		{
			amounts = 100000;
		}
		else
		{
			amounts = ampOverhead.valueOf(2, 100000);
		}
		return amounts / 1000;
	}

	/**
	 * Reads back what setBrightness wrote. In scheme mode it recognises only two list shapes:
	 * exactly one op 21 pair, or exactly ops 21 and 22 summing to 100000. Any other shape gives
	 * 0.0.
	 */
	public double getBrightness()
	{
		PairList tm = this.transforms;
		// Reads the field directly so that a read does not create an empty list the way
		// getTransforms would.
		if (tm == null)
			return 0.0;
		if (isScheme())
		{
			PairList tl = getTransforms();
			if (tl.getCount() == 1)
			{
				Point3 pp = tl.getPair(0);
				if (pp.x != 21)
				{
					return 0.0;
				}
				int bb = pp.y;
				// A lone op 21 means darkening: 75000 gives (75000 − 100000) / 100000 = −0.25.
				int light = bb - 100000;
				return light * 1.0 / 100000;
			}
			else
			{
				if (tl.getCount() != 2)
				{
					return 0.0;
				}
				Point3 p2 = null;
				Point3 p3 = null;
				for (int q = 0; q < tl.getCount(); q++)
				{
					Point3 pr = tl.getPair(q);
					int alph = pr.x;
					if (alph == 21)
					{
						p2 = pr;
					}
					else if (alph == 22)
					{
						p3 = pr;
					}
				}
				if (p2 == null || p3 == null)
				{
					return 0.0;
				}
				int bb0 = p2.y;
				int bb1 = p3.y;
				int sums = bb0 + bb1;
				if (sums != 100000)
				{
					return 0.0;
				}
				// Op 21 at 60000 with op 22 at 40000 gives (100000 − 60000) / 100000 = 0.4.
				int light = 100000 - bb0;
				return light * 1.0 / 100000;
			}
		}
		else
		{
			PairList dd = getTransforms();
			// Outside scheme mode, brightness is op 0 on the 100000 scale. The getTransforms call
			// here may create an empty list.
			double amt = dd.valueOf(0, 0) / 100000.0F;
			return amt;
		}
	}

	/**
	 * Two nulls are equal and one null is not; otherwise isEqualTo decides.
	 */
	public static boolean equalsNullSafe(Attribute a1, Attribute a2)
	{
		if (a1 != null)
		{
			if (a2 == null)
				return false;
			return a1.isEqualTo(a2);
		}
		return a2 == null;
	}

	/**
	 * Copies src into this and deep-copies the transform list. Extra handling applies when the
	 * mapper says the target is on another sheet or supplies replacement colour data. A null
	 * mapper counts as the same sheet.
	 */
	public void copyFromWithContext(Attribute src, SheetMapper mapper)
	{
		boolean sheetsSame = mapper == null || mapper.isSameSheet();
		if (src.transforms != null)
		{
			PairList copied = new PairList();
			this.transforms = copied;
			copied.mergeFrom(src.transforms);
		}
		else
		{
			this.transforms = null;
		}
		if (sheetsSame)
		{
			// Same-sheet case where src is type 4 with index 12 (the isSchemeOverride condition)
			// and the mapper carries a replacement. The replacement's value and flags are adopted
			// and its transforms are laid over the copied ones.
			if (mapper != null && mapper.extraRanges != null && src.getType() == 4 && src.getColorIndex() == 12)
			{
				flags = mapper.extraRanges.flags;
				colorValue = mapper.extraRanges.colorValue;
				if (mapper.extraRanges.transforms != null)
				{
					if (transforms == null)
						transforms = new PairList();
					PairList ju = transforms;
					PairList sourceTransforms = mapper.extraRanges.transforms;
					if (ju == null)
						throw null;
					// Each replacement pair sets the amount of the first copied pair with the same
					// operation, or is appended if there is none. Copied pairs without a
					// replacement keep their amounts.
					for (int idxSrc = 0; idxSrc < sourceTransforms.getCount(); idxSrc++)
					{
						Point3 srcPair = sourceTransforms.getPair(idxSrc);
						boolean merged = false;
						Iterator iterator = ju.iterator();
						while (iterator.hasNext())
						{
							Point3 destPair = (Point3) iterator.next();
							if (destPair.x == srcPair.x)
							{
								destPair.y = srcPair.y;
								merged = true;
								break;
							}
						}
						if (!merged)
							ju.addPair(srcPair.x, srcPair.y);
					}
				}
			}
			else
			{
				colorValue = src.colorValue;
				flags = src.flags;
			}
		}
		else
		{
			// Reached only with a non-null mapper. Type 3, or type 4 when the mapper reports
			// incompatibility, is flattened to its resolved RGB from the source workbook.
			// setTypeAndValue keeps this object's existing scheme flag rather than src's.
			boolean forceRgb = src.getType() == 3 || src.getType() == 4 && !mapper.checkCompatible();
			if (forceRgb)
			{
				setTypeAndValue(2, src.getRgb(mapper.source));
			}
			else
			{
				colorValue = src.colorValue;
				flags = src.flags;
			}
		}
		// Copied on every path, after the colour fields.
		automatic = src.automatic;
	}

	/**
	 * In scheme mode, first removes any earlier ops 0, 1 and 21–24, leaving others such as alpha
	 * in place. It then adds an op 21/op 22 pair or a lone op 21. Outside scheme mode it stores
	 * the value as op 0.
	 */
	public void setBrightness(double value)
	{
		if (isScheme())
		{
			setSchemeFlag(true);
			PairList pl = getTransforms();
			for (int i = 0; i < pl.getCount(); i++)
			{
				Point3 pt = pl.getPair(i);
				int op = pt.x;
				switch (op)
				{
					case 0:
					case 1:
					case 21:
					case 22:
					case 23:
					case 24:
						// Removing at i and stepping back keeps the next pair from being skipped.
						pl.items.remove(i);
						i--;
						break;
				}
			}
			// Zero leaves no brightness op at all, which getBrightness reads as 0.0.
			if (value != 0.0)
			{
				if (value > 0.0)
				{
					// Lightening scales the value down and adds an offset: 0.4 gives op 21 at
					// 60000 and op 22 at 40000. The cast truncates, so 0.123456 gives 12345.
					int lumMod = (int) (value * 100000.0);
					pl.addPair(21, 100000 - lumMod);
					pl.addPair(22, lumMod);
				}
				else
				{
					// Darkening only scales: −0.25 gives op 21 at 75000.
					int lumMod = (int) (Math.abs(value) * 100000.0);
					pl.addPair(21, 100000 - lumMod);
				}
			}
		}
		else
		{
			PairList pl = getTransforms();
			// Rounds half up for positive values, so 0.25 gives 25000. Negative values truncate
			// toward zero after the +0.5 shift, so −0.25 gives −24999.
			double amt = value * 100000.0 + 0.5;
			int intBrightness = (int) amt;
			pl.putValue(0, intBrightness);
		}
	}

	/** The tint (setBrightness under the record readers' name): -1 darkest to 1 lightest. */
	public void setTint(double value)
	{
		setBrightness(value);
	}

	/**
	 * true stores kind nibble 0 (type 0) and false stores nibble 1 (type 2). The scheme flag and
	 * the value are kept.
	 */
	public void setDefaultType(boolean isSolidFlag)
	{
		flags = (byte) (flags & 240);
		if (!isSolidFlag)
			flags = (byte) (flags | 1);
	}

	/**
	 * Null and empty lists count as the same; otherwise PairList.sameAs decides.
	 */
	public boolean sameTransforms(Attribute other)
	{
		if (this.transforms == null || this.transforms.getCount() == 0)
		{
			if (other.transforms == null || other.transforms.getCount() == 0)
				return true;
			return false;
		}
		if (other.transforms == null || other.transforms.getCount() == 0)
			return false;
		return this.transforms.sameAs(other.transforms);
	}

	/**
	 * Resolves the base colour from the kind and value, then applies the transforms. Types 0 and 1
	 * return a default Color2 with no transforms applied.
	 */
	public final Color2 applyTransforms(Workbook wb, ColorPalette3 cfg)
	{
		Color2 c = new Color2();
		int kind = getType();
		if (kind == 0 || kind == 1)
			return c;
		// The low 24 bits hold an RGB value for nibble 1, or an index for the lookups below.
		int ddd = (int) (colorValue & 4294967295L & 16777215L);
		int cy = flags & 255 & 15;
		if (cy == 0 || cy == 4)
			return new Color2();
		if (cy != 1)
		{
			if (cy != 2)
			{
				if (cy == 3)
				{
					// Type 3 indexes the workbook-level palette, while type 4 indexes cfg and
					// forces full alpha.
					c = wb.sheets.getWorkbookConfig().getColor(ddd);
				}
				else if (cy == 5)
				{
					c = Color2.withAlpha(255, cfg.colorAt(ddd));
				}
			}
			else
			{
				c = Color2.withAlpha(255, cfg.colorAt(ddd));
			}
		}
		else
		{
			// The stored RGB has no alpha byte, so it is made fully opaque.
			int fullDDD = 0xFF000000 | ddd;
			c = Color2.fromArgbInt(fullDDD);
		}
		PairList transformList = this.transforms;
		// An empty list leaves the base colour unchanged.
		if (transformList != null && transformList.getCount() != 0)
		{
			PairList pl = this.transforms;
			// Outside scheme mode only op 0 is used, as a brightness that moves the HSV value
			// toward 0 (negative) or 1 (positive). For example, value 0.8 with brightness 0.25
			// becomes 0.8 × 0.75 + 0.25 = 0.85.
			if (!isScheme())
			{
				int brightness = pl.valueOf(0, 0);
				double dVal = brightness / 100000.0;
				if (dVal != 0.0)
				{
					HsvColor jl = BinarySearchUtil.toHsv(c);
					if (dVal < 0.0)
					{
						double brScale = jl.value * (1.0 + dVal);
						jl.setValue(brScale);
					}
					else if (dVal > 0.0)
					{
						double brScale = jl.value * (1.0 - dVal) + dVal;
						jl.setValue(brScale);
					}
					c = BinarySearchUtil.fromHsv(jl);
				}
			}
			else
			{
				// Scheme mode applies every pair in list order, each reading the colour the
				// previous one produced, so reordering the list changes the result. Unknown
				// operation codes are ignored.
				for (int idx = 0; idx < pl.getCount(); idx++)
				{
					Point3 pair = pl.getPair(idx);
					int alph = pair.x;
					double dVal;
					switch (alph)
					{
						// Op 0 scales each channel fraction by (1 + amount) when the amount is not
						// positive. Otherwise it uses Calculations.diffProductPlus.
						case 0:
							dVal = pair.y * 1.0 / 100000.0;
							int[] cs = new int[] { c.redComponent() & 0xFF, c.greenComponent() & 0xFF, c.blueComponent() & 0xFF };
							for (int z = 0; z < 3; z++)
							{
								int ci = cs[z];
								double df = BinarySearchUtil.toFraction(ci);
								double oneMinusBrV = 1.0 - dVal;
								double brScale = (1.0 + dVal) * df;
								if (dVal > 0.0)
								{
									brScale = Calculations.diffProductPlus(1.0, oneMinusBrV, df, oneMinusBrV);
								}
								int resInt = BinarySearchUtil.fromFraction(brScale);
								cs[z] = resInt;
							}
							c = Color2.fromRgb(cs[0], cs[1], cs[2]);
							break;
						// Op 1 multiplies each channel fraction by the amount, clamped to 0..1.
						case 1:
							dVal = pair.y * 1.0 / 100000.0;
							int[] csc = new int[] { c.redComponent() & 0xFF, c.greenComponent() & 0xFF, c.blueComponent() & 0xFF };
							for (int z = 0; z < 3; z++)
							{
								int ci = csc[z];
								double df = BinarySearchUtil.toFraction(ci);
								double scaled = df * dVal;
								if (scaled < 0.0)
									scaled = 0.0;
								else if (scaled > 1.0)
									scaled = 1.0;
								int resInt = BinarySearchUtil.fromFraction(scaled);
								csc[z] = resInt;
							}
							c = Color2.fromRgb(csc[0], csc[1], csc[2]);
							break;
						// Op 2 sets alpha outright: 50000 gives round(0.5 × 255).
						case 2:
							dVal = pair.y * 1.0 / 100000.0;
							c = Color2.withAlpha((int) MathUtil.round(dVal * 255.0, 0), c);
							break;
						// Op 3 raises alpha by scaling the missing part (1 − alpha) by the amount
						// and subtracting it from 1.
						case 3:
							dVal = pair.y * 1.0 / 100000.0;
							double cy2 = 1.0;
							double alphaFrac = (c.alpha() & 255) * 1.0 / 255.0;
							double mid = (1.0 - alphaFrac) * dVal;
							double newAlpha = cy2 - mid;
							c = Color2.withAlpha((int) MathUtil.round(newAlpha * 255.0, 0), c);
							break;
						// Op 4 lowers alpha by the amount, clamped to 0..255.
						case 4:
							dVal = pair.y * 1.0 / 100000.0;
							double inverseAlpha = 1.0 - (c.alpha() & 255) * 1.0 / 255.0;
							double reducedAlpha = 1.0 - inverseAlpha - dVal;
							int roundedAlpha = (int) MathUtil.round(reducedAlpha * 255.0, 0);
							int iv = Math.min(255, roundedAlpha);
							int alph2 = Math.max(0, iv);
							c = Color2.withAlpha(alph2, c);
							break;
						// Op 21 multiplies the HSV value and op 22 adds to it; these are the two
						// ops setBrightness writes.
						case 21:
							dVal = pair.y * 1.0 / 100000.0;
							HsvColor scaledHsv = BinarySearchUtil.toHsv(c);
							scaledHsv.setValue(scaledHsv.value * dVal);
							c = BinarySearchUtil.fromHsv(scaledHsv);
							break;
						case 22:
							dVal = pair.y * 1.0 / 100000.0;
							HsvColor shiftedHsv = BinarySearchUtil.toHsv(c);
							shiftedHsv.setValue(shiftedHsv.value + dVal);
							c = BinarySearchUtil.fromHsv(shiftedHsv);
							break;
						// Op 23 raises each channel fraction to the power 1/2.2, capped at 255. Op
						// 24 raises it to the power 2.2.
						case 23:
							int[] rgb = new int[] { c.redComponent() & 0xFF, c.greenComponent() & 0xFF, c.blueComponent() & 0xFF };
							for (int z = 0; z < 3; z++)
							{
								int ci = rgb[z];
								double df = ci * 1.0 / 255.0;
								double vv = Math.pow(df, 0.45454545454545453) * 255.0 + 0.5;
								df = Math.min(255.0, vv);
								int resInt = (int) MathUtil.round(df, 0);
								rgb[z] = resInt;
							}
							c = Color2.fromRgb(rgb[0], rgb[1], rgb[2]);
							break;
						case 24:
							int[] ccc = new int[] { c.redComponent() & 0xFF, c.greenComponent() & 0xFF, c.blueComponent() & 0xFF };
							for (int z = 0; z < 3; z++)
							{
								int ci = ccc[z];
								double df = ci * 1.0 / 255.0;
								double vv = 255.0 * Math.pow(df, 2.2);
								int resInt = (int) MathUtil.round(vv, 0);
								ccc[z] = resInt;
							}
							c = Color2.fromRgb(ccc[0], ccc[1], ccc[2]);
							break;
						// Op 25 rotates the hue by 180 degrees.
						case 25:
							HsvColor jl = BinarySearchUtil.toHsv(c);
							double hu = jl.hue;
							if (hu < 180.0)
								hu += 180.0;
							else
								hu -= 180.0;
							jl.setHue(hu);
							c = BinarySearchUtil.fromHsv(jl);
							break;
						// Op 26 turns the colour grey using weights 0.2126, 0.7152 and 0.0722 for
						// red, green and blue.
						case 26:
							double luma = (c.redComponent() & 0xFF) * 0.2126;
							luma += (c.greenComponent() & 0xFF) * 0.7152;
							luma += (c.blueComponent() & 0xFF) * 0.0722;
							int iw = (int) MathUtil.round(luma, 0);
							c = Color2.fromRgb(iw, iw, iw);
							break;
						// Op 27 inverts each channel fraction.
						case 27:
							int[] ce = new int[] { c.redComponent() & 0xFF, c.greenComponent() & 0xFF, c.blueComponent() & 0xFF };
							for (int z = 0; z < 3; z++)
							{
								int ci = ce[z];
								double df = BinarySearchUtil.toFraction(ci);
								double brScale = 1.0 - df;
								int resInt = BinarySearchUtil.fromFraction(brScale);
								ce[z] = resInt;
							}
							c = Color2.fromRgb(ce[0], ce[1], ce[2]);
							break;
						// Hue amounts use 60000 per degree: op 14 sets the hue and op 16 adds to
						// it. Op 15 multiplies the hue by an amount on the 100000 scale.
						case 14:
							dVal = pair.y * 1.0 / 60000.0;
							jl = BinarySearchUtil.toHsv(c);
							jl.setHue(dVal);
							c = BinarySearchUtil.fromHsv(jl);
							break;
						case 16:
							dVal = pair.y * 1.0 / 60000.0;
							jl = BinarySearchUtil.toHsv(c);
							jl.setHue(jl.hue + dVal);
							c = BinarySearchUtil.fromHsv(jl);
							break;
						case 15:
							dVal = pair.y * 1.0 / 100000.0;
							jl = BinarySearchUtil.toHsv(c);
							jl.setHue(jl.hue * dVal);
							c = BinarySearchUtil.fromHsv(jl);
							break;
						// For saturation, op 17 sets it, op 19 adds to it and op 18 multiplies it.
						// Op 20 sets the HSV value.
						case 17:
							dVal = pair.y * 1.0 / 100000.0;
							jl = BinarySearchUtil.toHsv(c);
							jl.setSaturation(dVal);
							c = BinarySearchUtil.fromHsv(jl);
							break;
						case 19:
							dVal = pair.y * 1.0 / 100000.0;
							jl = BinarySearchUtil.toHsv(c);
							jl.setSaturation(jl.saturation + dVal);
							c = BinarySearchUtil.fromHsv(jl);
							break;
						case 18:
							dVal = pair.y * 1.0 / 100000.0;
							jl = BinarySearchUtil.toHsv(c);
							jl.setSaturation(jl.saturation * dVal);
							c = BinarySearchUtil.fromHsv(jl);
							break;
						case 20:
							dVal = pair.y * 1.0 / 100000.0;
							jl = BinarySearchUtil.toHsv(c);
							jl.setValue(dVal);
							c = BinarySearchUtil.fromHsv(jl);
							break;
						// Per-channel ops come in threes. Ops 5, 8 and 11 set red, green and blue
						// to amount × full. Ops 6, 9 and 12 multiply the channel, and ops 7, 10
						// and 13 add to it.
						case 7:
							dVal = pair.y * 1.0 / 100000.0;
							int cr = BinarySearchUtil.fromFraction(BinarySearchUtil.toFraction(c.redComponent() & 0xFF) + dVal);
							c = Color2.fromRgb(cr, c.greenComponent() & 0xFF, c.blueComponent() & 0xFF);
							break;
						case 6:
							dVal = pair.y * 1.0 / 100000.0;
							cr = BinarySearchUtil.fromFraction(BinarySearchUtil.toFraction(c.redComponent() & 0xFF) * dVal);
							c = Color2.fromRgb(cr, c.greenComponent() & 0xFF, c.blueComponent() & 0xFF);
							break;
						case 5:
							dVal = pair.y * 1.0 / 100000.0;
							cr = BinarySearchUtil.fromFraction(BinarySearchUtil.toFraction(255) * dVal);
							c = Color2.fromRgb(cr, c.greenComponent() & 0xFF, c.blueComponent() & 0xFF);
							break;
						case 8:
							dVal = pair.y * 1.0 / 100000.0;
							int cg = BinarySearchUtil.fromFraction(BinarySearchUtil.toFraction(255) * dVal);
							c = Color2.fromRgb(c.redComponent() & 0xFF, cg, c.blueComponent() & 0xFF);
							break;
						case 9:
							dVal = pair.y * 1.0 / 100000.0;
							cg = BinarySearchUtil.fromFraction(BinarySearchUtil.toFraction(c.greenComponent() & 0xFF) * dVal);
							c = Color2.fromRgb(c.redComponent() & 0xFF, cg, c.blueComponent() & 0xFF);
							break;
						case 10:
							dVal = pair.y * 1.0 / 100000.0;
							cg = BinarySearchUtil.fromFraction(BinarySearchUtil.toFraction(c.greenComponent() & 0xFF) + dVal);
							c = Color2.fromRgb(c.redComponent() & 0xFF, cg, c.blueComponent() & 0xFF);
							break;
						case 12:
							dVal = pair.y * 1.0 / 100000.0;
							cg = BinarySearchUtil.fromFraction(BinarySearchUtil.toFraction(c.blueComponent() & 0xFF) * dVal);
							c = Color2.fromRgb(c.redComponent() & 0xFF, c.greenComponent() & 0xFF, cg);
							break;
						case 11:
							dVal = pair.y * 1.0 / 100000.0;
							cg = BinarySearchUtil.fromFraction(BinarySearchUtil.toFraction(255) * dVal);
							c = Color2.fromRgb(c.redComponent() & 0xFF, c.greenComponent() & 0xFF, cg);
							break;
						case 13:
							dVal = pair.y * 1.0 / 100000.0;
							cg = BinarySearchUtil.fromFraction(BinarySearchUtil.toFraction(c.blueComponent() & 0xFF) + dVal);
							c = Color2.fromRgb(c.redComponent() & 0xFF, c.greenComponent() & 0xFF, cg);
							break;
					}
				}
			}
		}
		return c;
	}

	/**
	 * Loose equality: blank types 0 and 1 match each other whatever their value. Otherwise the
	 * type, the low 24 bits of the value and the transforms must match. automatic must also match,
	 * but the scheme flag and the value's top byte are ignored.
	 */
	public boolean isSameAs(Attribute other)
	{
		if (this.automatic != other.automatic)
			return false;
		if (isBlankType())
			return other.isBlankType();
		if (other.isBlankType())
			return false;
		if (getType() != other.getType())
			return false;
		int cx = (int) ((colorValue &4294967295L) &16777215L);
		int cy = (int) ((other.colorValue &4294967295L) &16777215L);
		if (cx != cy)
			return false;
		return sameTransforms(other);
	}

	public void copyFrom(Attribute src)
	{
		this.colorValue = src.colorValue;
		this.flags = src.flags;
		if (src.transforms != null)
		{
			PairList copied = new PairList();
			this.transforms = copied;
			copied.mergeFrom(src.transforms);
		}
		else
		{
			this.transforms = null;
		}
		this.automatic = src.automatic;
	}

	/**
	 * Strict equality on the raw fields: the full value, every flag bit, and transform lists where
	 * null differs from an empty list. Two automatic settings are equal regardless.
	 */
	public boolean isEqualTo(Attribute other)
	{
		if (this.automatic != other.automatic)
			return false;
		if (this.automatic)
			return true;
		if (colorValue != other.colorValue)
			return false;
		if (flags != other.flags)
			return false;
		if (this.transforms != null || other.transforms != null)
		{
			if (this.transforms != null && other.transforms != null)
				return this.transforms.sameAs(other.transforms);
			return false;
		}
		return true;
	}

	/**
	 * Maps the low flag nibble to the public type; any nibble other than 1–4 reads as type 0.
	 */
	public int getType()
	{
		int b = flags & 255 & 15;
		switch (b)
		{
			case 1:
				return 2;
			case 2:
				return 4;
			case 3:
				return 3;
			case 4:
				return 1;
			default:
				return 0;
		}
	}

	public Color2 toRgb(Workbook workbook)
	{
		return applyTransforms(workbook, workbook == null ? null : workbook.calcOptions);
	}

	/**
	 * Returns the resolved colour with the alpha byte masked off, so transforms that change only
	 * alpha do not affect the result.
	 */
	public int getRgb(Workbook workbook)
	{
		return applyTransforms(workbook, workbook == null ? null : workbook.calcOptions).argb & 0xffffff;
	}

	/**
	 * The same tests as isSameAs, negated, except that the automatic flag is not compared.
	 */
	public boolean differsFrom(Attribute other)
	{
		if (isBlankType())
			return !other.isBlankType();
		if (other.isBlankType())
			return true;
		if (getType() != other.getType())
			return true;
		int cx = (int) ((colorValue &4294967295L) &16777215L);
		int cy = (int) ((other.colorValue &4294967295L) &16777215L);
		if (cx != cy)
			return true;
		return !sameTransforms(other);
	}

	/**
	 * Compares across workbooks. Type 2 against type 3, and type 3 pairs from different books, are
	 * decided by resolved RGB, each side using its own book. Type 3 pairs from the same book
	 * compare indexes, and types 0 and 1 differ only from types 2–4.
	 */
	public boolean isDifferent(Attribute other, Workbook ownBook, Workbook otherBook)
	{
		int kind1 = getType();
		int kind2 = other.getType();
		switch (kind1)
		{
			case 0:
			case 1:
				return kind2 != 0 && kind2 != 1;
			case 2:
				switch (kind2)
				{
					case 0:
						return true;
					case 2:
						break;
					case 3:
						return getRgb(ownBook) != other.getRgb(otherBook);
					default:
						return true;
				}
				int cx = (int) ((colorValue &4294967295L) &16777215L);
				int cy = (int) ((other.colorValue &4294967295L) &16777215L);
				if (cx != cy)
					return true;
				return !sameTransforms(other);
			case 3:
				if (kind2 == 2)
					return getRgb(ownBook) != other.getRgb(otherBook);
				if (kind2 != 3)
					return true;
				if (ownBook == otherBook)
					return ((int) ((colorValue &4294967295L) &16777215L)) != ((int) ((other.colorValue &4294967295L) &16777215L));
				return getRgb(ownBook) != other.getRgb(otherBook);
			case 4:
				if (kind2 != 4)
					return true;
				int cxx = (int) ((colorValue &4294967295L) &16777215L);
				int cyy = (int) ((other.colorValue &4294967295L) &16777215L);
				if (cxx != cyy)
					return true;
				return !sameTransforms(other);
			default:
				return false;
		}
	}

	public boolean isSchemeOverride()
	{
		return getType() == 4 && getColorIndex() == 12;
	}

	/**
	 * Mirrors isDifferent with the same per-type rules, but falls back to isSameAs when either
	 * workbook is null.
	 */
	public boolean isEquivalent(Attribute other, Workbook ownBook, Workbook otherBook)
	{
		if (ownBook == null || otherBook == null)
			return isSameAs(other);
		int kind1 = getType();
		int kind2 = other.getType();
		switch (kind1)
		{
			case 0:
			case 1:
				return kind2 == 0 || kind2 == 1;
			case 2:
				switch (kind2)
				{
					case 0:
						return false;
					case 2:
						break;
					case 3:
						return getRgb(ownBook) == other.getRgb(otherBook);
					default:
						return false;
				}
				int cx = (int) ((colorValue &4294967295L) &16777215L);
				int cy = (int) ((other.colorValue &4294967295L) &16777215L);
				if (cx != cy)
					return false;
				return sameTransforms(other);
			case 3:
				if (kind2 == 2)
					return getRgb(ownBook) == other.getRgb(otherBook);
				if (kind2 != 3)
					return false;
				if (ownBook == otherBook)
					return ((int) ((colorValue &4294967295L) &16777215L)) == ((int) ((other.colorValue &4294967295L) &16777215L));
				return getRgb(ownBook) == other.getRgb(otherBook);
			case 4:
				if (kind2 != 4)
					return false;
				int cxx = (int) ((colorValue &4294967295L) &16777215L);
				int cyy = (int) ((other.colorValue &4294967295L) &16777215L);
				if (cxx != cyy)
					return false;
				return sameTransforms(other);
			default:
				return true;
		}
	}

	/** No colour set (isBlankType under the record writers' name). */
	public boolean isEmpty()
	{
		return isBlankType();
	}

	public boolean isBlankType()
	{
		int type1 = getType();
		if (type1 == 0 || type1 == 1)
			return true;
		return false;
	}

	/**
	 * Creates and stores an empty list on the first call, so callers can add pairs to the result
	 * directly.
	 */
	public PairList getTransforms()
	{
		if (this.transforms == null)
			this.transforms = new PairList();
		return this.transforms;
	}

	public int getColorIndex()
	{
		return (int) ((colorValue &4294967295L) &16777215L);
	}

	/**
	 * Returns −1 for types 0 and 1; otherwise returns the resolved RGB with its red and blue bytes
	 * swapped.
	 */
	public int toBgr(Workbook workbook)
	{
		int cy = flags & 255;
		cy &= 15;
		if (cy == 0 || cy == 4)
			return -1;
		int rgb = getRgb(workbook);
		int r = (rgb) & 255;
		int g = (((rgb) & 65280) >> 8) & 255;
		int b = (((rgb) & 16711680) >> 16) & 255;
		return (r << 16) + (g << 8) + b;
	}

	/**
	 * Clears the kind nibble and the low 24 bits of the value, keeping the scheme flag and the top
	 * byte, then writes the new kind. An unknown type leaves type 0 with zero low bits. value is
	 * ORed in unmasked, so it must fit in 24 bits to leave the top byte unchanged.
	 */
	public void setTypeAndValue(int type, int value)
	{
		flags = (byte) (flags & 240);
		long v = colorValue & 4278190080L;
		colorValue = v;
		switch (type)
		{
			case 0:
				colorValue = v | value;
				break;
			case 1:
				colorValue = v | value;
				flags = (byte) (flags | 4);
				break;
			case 2:
				colorValue = v | value;
				flags = (byte) (flags | 1);
				break;
			case 3:
				colorValue = v | value;
				flags = (byte) (flags | 3);
				break;
			case 4:
				colorValue = v | value;
				flags = (byte) (flags | 2);
				break;
		}
	}

	public void setColor(int type, int value)
	{
		setTypeAndValue(type, value);
	}

	public Attribute(boolean isScheme)
	{
		setSchemeFlag(isScheme);
	}

	/**
	 * The scheme flag is set first, and setTypeAndValue keeps it.
	 */
	public Attribute(boolean isScheme, int type, int value)
	{
		setSchemeFlag(isScheme);
		setTypeAndValue(type, value);
	}

	/**
	 * Only bit 4 changes.
	 */
	public void setSchemeFlag(boolean en)
	{
		flags = (byte) (flags & ~(1 << 4));
		if (en)
			flags = (byte) (flags | 1 << 4);
	}

	public boolean isScheme()
	{
		boolean ct = (flags & 255 & 16) != 0;
		return ct;
	}

	/**
	 * A chart supplies its own colour source for type 4 lookups. Otherwise the workbook's is used,
	 * or null when there is no workbook.
	 */
	public Color2 toColor(Workbook workbook, Chart chart)
	{
		if (chart != null)
		{
			ColorPalette3 cfg2 = chart.getFontSettings();
			return applyTransforms(workbook, cfg2);
		}
		else
		{
			ColorPalette3 cfg = workbook == null ? null : workbook.calcOptions;
			return applyTransforms(workbook, cfg);
		}
	}

	public void setAutomatic(boolean automatic) {
		this.automatic = automatic;
	}

	/** The colour (on the default palette), or defaultColor when this colour is automatic. */
	public Color2 resolveColor(Color2 defaultColor) {
		return this.automatic ? defaultColor : toRgb(null);
	}
}
