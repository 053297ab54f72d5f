/*
 * Turns SVG path data into a list of PathCommand objects. parsePath splits the string before each
 * command letter and maps the letter to a type code from 0 to 18. It then reads that command's
 * numbers with a NumberScanner, converting lengths through LengthResolver.toPixels. readRepeated
 * and readNumbers let one letter carry several argument groups, and each group becomes its own
 * command.
 */
package app.svg.geom;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import graphics.core.regex.RegexUtil;

public class PathDataParser {
/**
 * The zero-width lookahead keeps each command letter at the start of its segment; e.g. "M0 0L10
 * 10" splits into "M0 0" and "L10 10".
 */
public static final RegexUtil COMMAND_SPLIT_PATTERN = new RegexUtil("(?=[MmZzLlHhVvCcSsQqTtAa])");
/**
 * Index order matters because parsePath maps each index to a type code: Z and z both map to 2, and
 * every later letter maps to its index minus one.
 */
public static final AttributeNames COMMAND_NAMES = new AttributeNames("M", "m", "Z", "z", "L", "l", "H", "h", "V", "v", "C", "c", "S", "s", "Q", "q", "T", "t", "A", "a");

/**
 * Fills dest in order and returns hasMore as it stands after the last read. Callers keep a group
 * only when that result is true.
 */
public static boolean readNumbers(NumberScanner scanner, float[] dest) {
    for (int i = 0; i < dest.length; i++) {
        dest[i] = scanner.parseNumber();
    }
    return scanner.hasMore;
}

/**
 * Reads groups of count numbers until readNumbers returns false, converting every value with
 * toPixels and appending one command per group. A segment with no complete group appends nothing.
 */
public static void readRepeated(int count, ResizableArray<PathCommand> target, int commandType, NumberScanner scanner, LengthResolver resolver) {
    float[] values = new float[count];
    while (readNumbers(scanner, values)) {
        for (int i = 0; i < count; i++) {
            values[i] = resolver.toPixels(values[i]);
        }
        target.appendItem(new PathCommand(commandType, values));
    }
}

/**
 * Returns an empty list for null or empty input. Segments that are blank after trimming are
 * skipped. A segment whose first character is not a command letter, including one that starts with
 * whitespace, keeps type 19; no case matches that code, so it adds nothing.
 */
public static ResizableArray<PathCommand> parsePath(String pathData, LengthResolver resolver) {
    ResizableArray<PathCommand> commands = new ResizableArray<>();
    if (StringUtils.isNullOrEmpty(pathData)) {
        return commands;
    }
    String[] segments = COMMAND_SPLIT_PATTERN.pattern.split(pathData);
    for (String segment : segments) {
        if (!StringUtils.isNullOrEmpty(StringUtils.trim(segment))) {
            String key = ShapeRenderUtil.charToString(segment.charAt(0));
            // command letter to command type; Z and z share one type
            int type = 19;
            switch (COMMAND_NAMES.indexOf(key)) {
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                case 3:
                    type = 2;
                    break;
                case 4:
                    type = 3;
                    break;
                case 5:
                    type = 4;
                    break;
                case 6:
                    type = 5;
                    break;
                case 7:
                    type = 6;
                    break;
                case 8:
                    type = 7;
                    break;
                case 9:
                    type = 8;
                    break;
                case 10:
                    type = 9;
                    break;
                case 11:
                    type = 10;
                    break;
                case 12:
                    type = 11;
                    break;
                case 13:
                    type = 12;
                    break;
                case 14:
                    type = 13;
                    break;
                case 15:
                    type = 14;
                    break;
                case 16:
                    type = 15;
                    break;
                case 17:
                    type = 16;
                    break;
                case 18:
                    type = 17;
                    break;
                case 19:
                    type = 18;
                    break;
            }
            NumberScanner scanner = new NumberScanner(segment);
            switch (type) {
                case 0:
                case 1:
                    float[] values = new float[2];
                    if (readNumbers(scanner, values)) {
                        boolean relative = type == 1;
                        // relative was captured before this change, so only the first pair becomes
                        // absolute. E.g. "m10 10 5 5" as the first segment yields M(10,10)
                        // followed by l(5,5).
                        if (relative && commands.size == 0) {
                            type = 0;
                        }
                        commands.appendItem(new PathCommand(type, resolver.toPixels(values[0]), resolver.toPixels(values[1])));
                        // The extra pairs after a moveto become lineto commands: code 4 (l) after
                        // m and code 3 (L) after M.
                        readRepeated(2, commands, relative ? 4 : 3, scanner, resolver);
                    }
                    break;
                case 2:
                    // Closepath takes no arguments, so any numbers in a Z segment are ignored.
                    commands.appendItem(new PathCommand(type));
                    break;
                // L, l, T and t take x,y pairs.
                case 3:
                case 4:
                case 15:
                case 16:
                    readRepeated(2, commands, type, scanner, resolver);
                    break;
                // H, h, V and v take one coordinate per command.
                case 5:
                case 6:
                case 7:
                case 8:
                    readRepeated(1, commands, type, scanner, resolver);
                    break;
                // C and c take six numbers per command, meaning three points.
                case 9:
                case 10:
                    readRepeated(6, commands, type, scanner, resolver);
                    break;
                // S, s, Q and q take four numbers per command.
                case 11:
                case 12:
                case 13:
                case 14:
                    readRepeated(4, commands, type, scanner, resolver);
                    break;
                case 17:
                case 18:
                    // Arc groups are read as rx, ry, rotation, large-arc flag, sweep flag, x, y.
                    // The flags are read with parseFlag and stored as 1 or 0.
                    float[] arcValues = new float[7];
                    while (true) {
                        arcValues[0] = scanner.parseNumber();
                        arcValues[1] = scanner.parseNumber();
                        arcValues[2] = scanner.parseNumber();
                        arcValues[3] = scanner.parseFlag() ? 1.0f : 0.0f;
                        arcValues[4] = scanner.parseFlag() ? 1.0f : 0.0f;
                        arcValues[5] = scanner.parseNumber();
                        arcValues[6] = scanner.parseNumber();
                        // The loop ends, and the last group read is dropped, once the scanner
                        // reports nothing more after all seven reads.
                        if (!scanner.hasMore) {
                            break;
                        }
                        // Only the radii and end point (indices 0, 1, 5, 6) are converted to
                        // pixels; the rotation and the two flags stay as read.
                        for (int i = 0; i < 7; i++) {
                            if (i != 2 && i != 3 && i != 4) {
                                arcValues[i] = resolver.toPixels(arcValues[i]);
                            }
                        }
                        commands.appendItem(new PathCommand(type, arcValues));
                    }
                    break;
            }
        }
    }
    return commands;
}
}
