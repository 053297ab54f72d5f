// Stand-in for mobile-ffmpeg's FFmpeg: hands the command on to Debian's ffmpeg through Config and returns
// its real return code. Only the members the app calls.
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

public class FFmpeg {

    public static int execute(String[] arguments) {
        return Config.nativeFFmpegExecute(arguments);
    }

    public static int execute(String command) {
        return execute(parseArguments(command));
    }

    // Splits on spaces; text between single or double quotes stays one argument, without the quotes.
    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArgument = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}
