/*
 * Turns CellStyle objects into deduplicated style tables, one addRecord call per style with its
 * position. Fills and format keys are compared field by field against entries already held in
 * fontRecords and formatRecords, and a match reuses the stored index while a miss appends a new
 * entry. Each style becomes a Record: non-default styles go to fontRecordsRaw, are indexed by
 * position in indexByPos and may be named in namedRecords. Default styles go to borderRecords,
 * look up a parent in indexByPos and are indexed in indexByFlag. Parents therefore have to be
 * added before the styles that refer to them.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;

public class StyleTable2
{
    /**
     * fontRecords holds GradientInfo2 fill entries and formatRecords holds FormatKey entries,
     * whatever the names suggest.
     */
    public ArrayList fontRecords = new ArrayList();
    public ArrayList formatRecords = new ArrayList();
    /**
     * fontRecordsRaw receives the Records of non-default styles, borderRecords those of default
     * styles, and namedRecords the SheetRefInfo entries.
     */
    public ArrayList fontRecordsRaw = new ArrayList();
    public ArrayList borderRecords = new ArrayList();
    public ArrayList namedRecords = new ArrayList();

    /**
     * indexByPos maps a position to its index in fontRecordsRaw; indexByFlag maps a position to
     * its index in borderRecords, encoded when context.hashed is set.
     */
    public HashMap indexByFlag = new HashMap();
    public HashMap indexByPos = new HashMap();
    /**
     * Must be set before addRecord sees a default style, because its hashed flag is read there.
     */
    public ChunkHeader context = null;

    public void addRecord(CellStyle style, int position) {
        Record sheetInfo = new Record();
        sheetInfo.source = style;
        sheetInfo.defaultStyle = style.isDefault();
        // Both -1 and 0 mean no number format, but numFmtId below is still copied, cast to short.
        if (style.formatId != -1 && style.formatId != 0) {
            sheetInfo.hasNumberFormat = true;
        }

        short index;
        int i;
        int k;
        sheetInfo.numFmtId = (short)style.formatId;
        if (style.font != null) {
            sheetInfo.fontIndex = (short)style.getFont().id;
            sheetInfo.hasFont = true;
        }

        boolean matches;
        // The fill table is searched linearly, so each call costs time in proportion to the number
        // of distinct fills so far.
        if (style.fillId != 0 || style.hasGradient()) {
            if (style.fillId != 0 || style.hasGradient()) {
                GradientInfo2 gradientInfo = GradientInfo2.parse(style);
                i = 0;

                // reuse an identical fill entry, otherwise append a new one
                while(true) {
                    if (i >= this.fontRecords.size()) {
                        // The value returned by ByteUtil.addEntry is stored in the entry's kind,
                        // so a later matching style gets the same index back.
                        index = (short)(gradientInfo.kind = ByteUtil.addEntry(this.fontRecords, gradientInfo));
                        break;
                    }

                    GradientInfo2 existing = (GradientInfo2)this.fontRecords.get(i);
                    boolean sameBlend = false;
                    // A null slot in the list never matches.
                    if (existing != null) {
                        LabelStyle2 blend = gradientInfo.colorBlend;
                        LabelStyle2 existingBlend = existing.colorBlend;
                        // Blends match when both are null, or when both exist with equal fill
                        // attributes, stroke attributes and text.
                        if (blend == null && existingBlend == null || blend != null && existingBlend != null && !blend.fillAttrs.differsFrom(existingBlend.fillAttrs) && !blend.strokeAttrs.differsFrom(existingBlend.strokeAttrs) && blend.text.equals(existingBlend.text)) {
                            sameBlend = true;
                        }
                    }

                    boolean found = false;
                    if (sameBlend) {
                        LabelPlacement gradientSource = existing.gradient;
                        LabelPlacement gradientTarget = gradientInfo.gradient;
                        boolean sameGradient = false;
                        if (gradientSource == null && gradientTarget == null) {
                            sameGradient = true;
                        } else if (gradientSource != null && gradientTarget != null && gradientTarget.horizontalRatio == gradientSource.horizontalRatio && gradientTarget.verticalRatio == gradientSource.verticalRatio && gradientTarget.positionRatio == gradientSource.positionRatio && gradientTarget.extent == gradientSource.extent && StringUtil.areEqual(gradientTarget.type, gradientSource.type) && gradientTarget.angle == gradientSource.angle && gradientTarget.horizontalRatio == gradientSource.horizontalRatio) {
                            sameGradient = true;
                            if (gradientTarget.adjustments != null || gradientSource.adjustments != null) {
                                if (gradientTarget.adjustments == null || gradientSource.adjustments == null || gradientTarget.adjustments.length != gradientSource.adjustments.length) {
                                    sameGradient = false;
                                } else {
                                    for(k = 0; k < gradientTarget.adjustments.length; ++k) {
                                        if (gradientTarget.adjustments[k] != gradientSource.adjustments[k]) {
                                            sameGradient = false;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (sameGradient && (gradientTarget.points != null || gradientSource.points != null)) {
                                if (gradientTarget.points == null || gradientSource.points == null || gradientTarget.points.length != gradientSource.points.length) {
                                    sameGradient = false;
                                } else {
                                    for(k = 0; k < gradientTarget.points.length; ++k) {
                                        if (!gradientTarget.points[k].equals(gradientSource.points[k])) {
                                            sameGradient = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        found = sameGradient;
                    }

                    if (found) {
                        // A matching fill reuses the index of the existing entry instead of adding
                        // a duplicate.
                        index = (short)existing.kind;
                        break;
                    }

                    ++i;
                }
            } else {
                index = 0;
            }

            sheetInfo.fillIndex = index;
            sheetInfo.hasFill = true;
        }

        if (style.styleKey != null) {
            if (style.hasKey()) {
                // Two keys match only if all seven parts agree under StyleKey2.same and their
                // flags and pivot are equal.
                FormatKey formatKey = FormatKey.fromElement(style);
                i = 0;

                // reuse an identical format entry, otherwise append a new one
                while(true) {
                    if (i >= this.formatRecords.size()) {
                        // As with fills, the new entry keeps its own index so later matches can
                        // reuse it.
                        index = (short)(formatKey.index = ByteUtil.addEntry(this.formatRecords, formatKey));
                        break;
                    }

                    FormatKey existing = (FormatKey)this.formatRecords.get(i);
                    matches = false;
                    if (existing != null) {
                        matches = true;
                        matches = matches && StyleKey2.same(formatKey.numFormat, existing.numFormat);
                        matches = matches && StyleKey2.same(formatKey.font, existing.font);
                        matches = matches && StyleKey2.same(formatKey.border, existing.border);
                        matches = matches && StyleKey2.same(formatKey.alignment, existing.alignment);
                        matches = matches && StyleKey2.same(formatKey.protection, existing.protection);
                        matches = matches && StyleKey2.same(formatKey.fill, existing.fill);
                        matches = matches && StyleKey2.same(formatKey.style, existing.style);
                        matches = matches && formatKey.flags == existing.flags;
                        matches = matches && formatKey.pivot == existing.pivot;
                    }

                    if (matches) {
                        index = (short)existing.index;
                        break;
                    }

                    ++i;
                }
            } else {
                index = 0;
            }

            sheetInfo.styleIndex = index;
            sheetInfo.hasStyleKey = true;
        }

        // The has-flags are set only when the readers return non-null.
        sheetInfo.alignment = CellAlignment.read(style);
        if (sheetInfo.alignment != null) {
            sheetInfo.hasAlignment = true;
        }

        sheetInfo.protection = ProtectionFlags.read(style);
        if (sheetInfo.protection != null) {
            sheetInfo.hasProtection = true;
        }

        sheetInfo.quotePrefix = style.getQuotePrefix();
        // The style at position 0 is also named "Normal" whatever its own name is; any other
        // position is named only if style.name is set.
        if (!style.isDefault()) {
            sheetInfo.index = ByteUtil.addEntry(this.fontRecordsRaw, sheetInfo);
            this.indexByPos.put(position, sheetInfo.index);
            if (position == 0) {
                this.addNamedRecord(style, "Normal", sheetInfo.index);
            } else if (style.name != null) {
                this.addNamedRecord(style, style.name, sheetInfo.index);
            }

        } else {
            // parentId 0 means no parent, and the parent is found only if it was added earlier as
            // a non-default style.
            if (style.parentId != 0 && this.indexByPos.containsKey(style.parentId)) {
                // The stored Integer index is narrowed to short.
                sheetInfo.parentIndex = ((Integer)this.indexByPos.get(style.parentId)).shortValue();
            }

            sheetInfo.index = ByteUtil.addEntry(this.borderRecords, sheetInfo);
            if (this.context.hashed) {
                // In hashed mode the encoded index is stored and the position-15 rule below does
                // not apply.
                this.indexByFlag.put(position, IndexEncoder.encodeIndex(sheetInfo.index));
            } else {
                this.indexByFlag.put(position, sheetInfo.index);
                // Position 15 is also registered under key 0, replacing any earlier entry; for
                // example, index 3 gives {15: 3, 0: 3}.
                if (position == 15) {
                    this.indexByFlag.put(0, sheetInfo.index);
                }
            }

        }
    }

    public void addNamedRecord(CellStyle style, String name, int index) {
        SheetRefInfo sheetInfo = new SheetRefInfo();
        sheetInfo.sheetName = name;
        sheetInfo.firstIndex = index;
        // isSelf is true when bit 1024 of the style's flags is set.
        sheetInfo.isSelf = (style.flags & 1024) != 0;
        sheetInfo.lastIndex = style.lastIndex;
        ByteUtil.addEntry(this.namedRecords, sheetInfo);
    }

}
