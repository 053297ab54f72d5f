package app.chart2;

import app.encoding.TextBuilder;
import app.media.chunks.BidiCharacters;
import app.media.chunks.ByteFlagTable;
import app.text.StringUtils;
import app.text.SystemArray;

/**
 * Per-character direction and joining classes for the concatenated text of a paragraph's entries.
 */
public final class BidiResolver {
    public SlideState paragraph;
    public int[] levels;
    public byte[] classes;

    public BidiResolver(SlideState paragraph) {
        this.paragraph = paragraph;
        this.levels = new int[paragraph.entries.size];
        // Despite the name, levels[i] holds the offset where entry i's text starts in the joined
        // string.
        if (this.levels.length >= 1) {
            TextBuilder text = new TextBuilder(null);

            for(int index = 0; index < this.paragraph.entries.size; ++index) {
                text.appendString(((PairSegmentImpl)this.paragraph.entries.getAt(index)).name);
            }

            int length = text.length;
            // All entries empty: classes stays null.
            if (length < 1) {
                return;
            }

            this.classes = new byte[length];
            byte[] directions = new byte[length];
            int position = 0;

            for(int index = 0; index < this.paragraph.entries.size; ++index) {
                this.levels[index] = position;
                int remaining = ((PairSegmentImpl)this.paragraph.entries.getAt(index)).name.length();
                String language = this.paragraph.entries.getAt(index).value.getStringValue();
                FontSettings2.LocaleInfo[] localeRef = new FontSettings2.LocaleInfo[]{null};
                boolean found = !StringUtils.isNullOrEmpty(language) && FontSettings2.localeMap.lookupLocale(language, localeRef);
                FontSettings2.LocaleInfo locale = localeRef[0];
                // Characters of an entry whose locale has direction 2 get class 3; unknown or
                // missing languages get 0.
                int classValue = (found ? locale.direction : 0) == 2 ? 3 : 0;

                while(remaining > 0) {
                    directions[position] = BidiCharacters.getDirection(text.charAt(position));
                    this.classes[position] = (byte)classValue;
                    --remaining;
                    ++position;
                }
            }

            byte[][] classesRef = new byte[][]{this.classes};
            // resolveLevels may replace the array, so it is passed through a one-element holder
            // and read back.
            BidiCharacters.resolveLevels(directions, classesRef);
            this.classes = classesRef[0];
            String content = text.toString();
            if (content.length() >= 1) {
                int textLength = content.length();
                // A null result is replaced by a zeroed array so the flag bits below can be OR-ed
                // in.
                if (classesRef[0] == null) {
                    classesRef[0] = new byte[textLength];
                    SystemArray.clear(SystemArray.fromArray(classesRef[0]), 0, textLength);
                }

                StringUtils.ensureNotNull(content);
                int index = 0;
                int joinType = 0;
                char previous = '\0';

                // Marks where joining runs start (0x4) and end (0x8), lam-alef pairs and combining marks.
                for(; index < textLength; ++index) {
                    char current = content.charAt(index);
                    int type = BidiCharacters.getJoiningType(current);
                    boolean startsJoin = joinType != type && type != 0;
                    boolean endsJoin = joinType != type && joinType != 0;
                    if (type != 0) {
                        if (!startsJoin) {
                            int page = previous >> 8 & 0xff;
                            ByteFlagTable[] tables = BidiCharacters.tables;
                            if (tables[page] == null) {
                                startsJoin = false;
                            } else {
                                startsJoin = tables[page].startFlags[previous & 0xff];
                            }

                            // Lam followed by an alef form: lam gets 0x10 and the alef 0x20. At
                            // index 0 previous is '\0', so index - 1 is never negative here.
                            if (previous == '\u0644' && (current == '\u0622' || current == '\u0623' || current == '\u0625' || current == '\u0627')) {
                                classesRef[0][index - 1] = (byte)(classesRef[0][index - 1] & 0xff | 0x10);
                                classesRef[0][index] = (byte)(classesRef[0][index] & 0xff | 0x20);
                            }
                        }

                        if (!endsJoin) {
                            int page = current >> 8 & 0xff;
                            ByteFlagTable[] tables = BidiCharacters.tables;
                            // Flag tables are paged by high byte and indexed by low byte; a
                            // missing page means no flag.
                            if (tables[page] == null ? false : tables[page].endFlags[current & 0xff]) {
                                joinType = 0;
                                endsJoin = true;
                                startsJoin = false;
                            } else {
                                joinType = type;
                            }
                        } else {
                            joinType = type;
                        }
                    } else {
                        joinType = type;
                    }

                    // A combining mark gets 0x20 and the walk moves back over non-joining
                    // characters, marking each with 0x10, until a joining one or index 0.
                    if (current >= '\u064b' && current <= '\u065e') {
                        int mark = index;

                        do {
                            classesRef[0][mark] = (byte)(classesRef[0][mark] & 0xff | 0x20);
                            if (mark > 0) {
                                --mark;
                            }

                            classesRef[0][mark] = (byte)(classesRef[0][mark] & 0xff | 0x10);
                        } while(mark > 0 && BidiCharacters.getJoiningType(content.charAt(mark)) == 0);
                    }

                    // A run end is flagged on the character before the one that broke it.
                    if (endsJoin && index > 0) {
                        classesRef[0][index - 1] = (byte)(classesRef[0][index - 1] & 0xff | 8);
                    }

                    if (startsJoin) {
                        classesRef[0][index] = (byte)(classesRef[0][index] & 0xff | 4);
                    }

                    previous = content.charAt(index);
                }

                // Text ending inside a joining run closes it on the last character.
                if (index > 0 && joinType != 0) {
                    classesRef[0][index - 1] = (byte)(classesRef[0][index - 1] & 0xff | 8);
                }
            }

            // Read back because the array may have been replaced above.
            this.classes = classesRef[0];
        }
    }
}
