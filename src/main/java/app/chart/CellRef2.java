package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.helpers.Calculations;

public class CellRef2 {
    public boolean hidden;
    public String cellRef;
    public CellRect range;
    public String sheetName;
    public String workbookName;
    public String text;
    public boolean numeric;
    public ExternalReference source;

    public CellRef2(ExternalReference source) {
        this.numeric = true;
        this.hidden = false;
        this.source = source;
        WorksheetCollection sheets = this.source.owner.container.owner;
        boolean oldFormat = !sheets.workbook.isEngineMode();
        this.range = new CellRect();
        ExternalReference ref = this.source;
        if(ref.tokenBytes != null) {
            byte[] tokens = ref.tokenBytes;
            int pos = oldFormat?2:4;
            if(tokens[pos] == 25) {
                byte attr = tokens[pos + 1];
                if(attr == 1 || attr == 64 || attr == 65) {
                    pos += 4;
                }
            }

            // token types that carry an extern sheet index read it, the others have none
            byte tokenType = tokens[pos];
            short externIndex;
            if(tokenType == 24 || tokenType == 35) {
                this.numeric = false;
                externIndex = -1;
            } else if(tokenType == 57) {
                this.numeric = false;
                externIndex = ByteUtil.readShortAt(tokens, pos + 1);
            } else if(tokenType == 67) {
                this.numeric = false;
                externIndex = -1;
            } else if(tokenType == 89) {
                this.numeric = false;
                externIndex = ByteUtil.readShortAt(tokens, pos + 1);
            } else if(tokenType == 99) {
                this.numeric = false;
                externIndex = -1;
            } else if(tokenType == 121) {
                this.numeric = false;
                externIndex = ByteUtil.readShortAt(tokens, pos + 1);
            } else {
                externIndex = -1;
            }

            boolean workbookLevel;
            boolean sameBook;
            if(externIndex != -1) {
                CellKey entry = sheets.formulaTable.getEntry(externIndex);
                int firstSheet = entry.firstSheet;
                workbookLevel = firstSheet == entry.lastSheet && (firstSheet & '\uffff') == 65534;
                sameBook = workbookLevel && (entry.bookIndex & '\uffff') == sheets.selfBookIndex;
            } else {
                sameBook = false;
                workbookLevel = false;
            }

            String formulaText = this.source.toText(new FormulaRenderer(sheets.workbook, 0));
            if(formulaText != null) {
                int bang = formulaText.lastIndexOf('!');
                if(bang == -1) {
                    this.cellRef = formulaText;
                } else if(bang == formulaText.length() - 1) {
                    this.cellRef = "A1";
                    this.sheetName = "#REF!";
                    if(!oldFormat) {
                        this.sheetName = this.source.owner.container.owner.getSheet(0).name;
                    }
                } else {
                    this.sheetName = formulaText.substring(0, bang);
                    if(!StringUtil.isEmpty(this.sheetName) && this.sheetName.charAt(0) == '\'') {
                        this.sheetName = Calculations.substringOffsetEnd(this.sheetName, 2, 1, 1);
                    }

                    this.cellRef = StringUtil.replace(formulaText.substring(bang + 1), "$", "");
                    int closeBracket = this.sheetName.indexOf(']');
                    if(!oldFormat) {
                        if(closeBracket != -1) {
                            int openBracket = this.sheetName.indexOf('[');
                            String bookName;
                            if(openBracket == 0) {
                                bookName = Calculations.substringSumRange(closeBracket, -1, 1, this.sheetName, 1);
                            } else {
                                bookName = this.sheetName.substring(0, openBracket) + this.sheetName.substring(openBracket + 1, closeBracket);
                            }

                            this.workbookName = StringUtil.replace(bookName, "''", "'");
                            this.sheetName = this.sheetName.substring(closeBracket + 1);
                        } else if(workbookLevel) {
                            this.workbookName = sameBook ? sheets.workbook.fileName : this.sheetName;
                            this.sheetName = null;
                        }
                    }

                    if(!this.numeric && this.workbookName == null && (this.sheetName == null || "".equals(this.sheetName))) {
                        DefinedName2 name = sheets.rowCollection.findName(this.cellRef);
                        if(name != null) {
                            int sheetIndex = name.record.offset;
                            if(sheetIndex != 0) {
                                this.sheetName = sheets.getSheet(sheetIndex - 1).name;
                            }
                        }
                    }

                    if(oldFormat) {
                        if(closeBracket != -1) {
                            this.sheetName = DefinedName.trimQuotes(this.sheetName, 0);
                        } else {
                            this.sheetName = Calculations.newBuilderFromChar('\u0002').append(this.sheetName).toString();
                        }
                    }

                    if(!oldFormat && "#REF!".equals(this.sheetName)) {
                        this.sheetName = this.source.owner.container.owner.getSheet(0).name;
                    }

                    if(this.numeric) {
                        this.range = CellRect.parse(this.cellRef);
                    }
                }
            }
        } else {
            String refText = ref.text;
            if(!StringUtil.isEmpty(refText)) {
                String address;
                if(oldFormat) {
                    int bang = refText.lastIndexOf('!');
                    if(bang > -1) {
                        this.sheetName = refText.substring(0, bang);
                        this.sheetName = DefinedName.trimQuotes(SheetNameFormatter.format(this.sheetName), 0);
                    }

                    address = refText.substring(bang + 1);
                } else {
                    String[] parts = SheetNameFormatter.split(refText, false);
                    if(parts == null) {
                        return;
                    }

                    this.workbookName = parts[0];
                    this.sheetName = parts[1];
                    address = parts[2];
                }

                this.cellRef = address;
                if(this.cellRef.indexOf(':') == -1) {
                    int[] cell = CellAddressFormatter.parseAddress(this.cellRef.toCharArray(), 0, this.cellRef.length() - 1, true, 1048575, 16383);
                    if(cell != null) {
                        if(cell[0] != -1) {
                            this.range.lastRow = this.range.firstRow = cell[0];
                        }

                        if(cell[1] != -1) {
                            this.range.lastCol = this.range.firstCol = cell[1];
                        }
                    } else {
                        this.numeric = false;
                    }
                } else {
                    this.range = CellRect.parse(this.cellRef);
                    if(oldFormat) {
                        if(this.range.firstRow > 65535) {
                            this.range.firstRow = 65535;
                        }

                        if(this.range.lastRow > 65535) {
                            this.range.lastRow = 65535;
                        }

                        if(this.range.firstCol > 255) {
                            this.range.firstCol = 255;
                        }

                        if(this.range.lastCol > 255) {
                            this.range.lastCol = 255;
                        }
                    }
                }
            }
        }

    }

    public int write(byte[] out, int offset) {
        int length;
        if(!this.numeric) {
            out[offset] = 82;
            out[offset + 1] = 0;
            int pos = offset + 4;
            if(this.cellRef != null) {
                int[] cursor = new int[]{pos};
                AreaRenderer.writeShortString(out, cursor, this.cellRef);
                pos = cursor[0];
            }

            int end;
            if(this.sheetName != null) {
                int[] cursor = new int[]{pos};
                AreaRenderer.writeShortString(out, cursor, this.sheetName);
                if(out[pos + 2] == 0) {
                    end = cursor[0] + 1;
                } else {
                    end = cursor[0] + 2;
                }
            } else {
                end = pos + 2;
            }

            length = end - offset;
            // record length without the 4-byte header
            System.arraycopy(ByteUtil.shortBytes((short)(length - 4)), 0, out, offset + 2, 2);
        } else {
            out[offset] = 81;
            out[offset + 1] = 0;
            int pos = offset + 4;
            System.arraycopy(ByteUtil.wordBytes(this.range.firstRow), 0, out, pos, 2);
            int next = Calculations.copyBytesOffset(pos, 2, ByteUtil.wordBytes(this.range.lastRow), 0, out, 2, pos, 4);
            out[next] = (byte)this.range.firstCol;
            out[pos + 5] = (byte)this.range.lastCol;
            int namePos = pos + 6;
            int end;
            if(this.sheetName != null) {
                int[] cursor = new int[]{namePos};
                AreaRenderer.writeShortString(out, cursor, this.sheetName);
                if(out[namePos + 2] == 0) {
                    end = cursor[0] + 1;
                } else {
                    end = cursor[0] + 2;
                }
            } else {
                end = namePos + 2;
            }

            length = end - offset;
            // record length without the 4-byte header
            System.arraycopy(ByteUtil.shortBytes((short)(length - 4)), 0, out, offset + 2, 2);
        }

        return length;
    }

    public int size() {
        int refSize;
        if(this.numeric) {
            refSize = 10;
        } else {
            refSize = Calculations.lengthSumTwo(this.cellRef, 3, 4);
            if(!AreaRenderer.isLatinOnly(this.cellRef)) {
                refSize += this.cellRef.length();
            }
        }

        int total = refSize + 2;
        if(this.sheetName != null) {
            total = total + this.sheetName.length() + 1 + 1;
            if(!AreaRenderer.isLatinOnly(this.sheetName)) {
                total = Calculations.lengthSumTwo(this.sheetName, 1, total);
            }
        }

        return total;
    }
}
