// Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg, whose native code can't load here):
// runs Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe, keeps the last command output and hands log lines and
// progress statistics to the callbacks. Only the members the app calls.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private static volatile LogCallback logCallbackFunction;
    private static volatile StatisticsCallback statisticsCallbackFunction;
    private static volatile String lastCommandOutput = "";

    public static void enableLogCallback(LogCallback logCallback) {
        logCallbackFunction = logCallback;
    }

    public static void enableStatisticsCallback(StatisticsCallback statisticsCallback) {
        statisticsCallbackFunction = statisticsCallback;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    public static void printLastCommandOutput(int logPriority) {
        String buffer = getLastCommandOutput();
        // logcat cuts entries at about 4000 characters
        for (int i = 0; i < buffer.length(); i += 4000) {
            Log.println(logPriority, TAG, buffer.substring(i, Math.min(buffer.length(), i + 4000)));
        }
    }

    public static int nativeFFprobeExecute(String[] arguments) {
        return run("/usr/bin/ffprobe", arguments);
    }

    static int nativeFFmpegExecute(String[] arguments) {
        List<String> list = new ArrayList<>();
        // a device run has no console to read keys from
        list.add("-nostdin");
        list.addAll(Arrays.asList(arguments));
        return run("/usr/bin/ffmpeg", list.toArray(new String[0]));
    }

    private static int run(String program, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(program);
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        int rc;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(new File("/dev/null")).start();
            Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                output.append((char) c);
                // ffmpeg ends its progress lines with '\r'
                if (c == '\n' || c == '\r') {
                    onLine(line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            onLine(line.toString());
            rc = process.waitFor();
        } catch (Exception e) {
            output.append(e).append('\n');
            rc = 1;
        }
        lastCommandOutput = output.toString();
        return rc;
    }

    private static void onLine(String line) {
        if (line.isEmpty()) {
            return;
        }
        LogCallback logCallback = logCallbackFunction;
        if (logCallback != null) {
            logCallback.apply(new LogMessage(line));
        } else {
            Log.d(TAG, line);
        }
        StatisticsCallback statisticsCallback = statisticsCallbackFunction;
        Matcher time = TIME.matcher(line);
        if (statisticsCallback != null && line.contains("size=") && time.find()) {
            int millis = ((Integer.parseInt(time.group(1)) * 60 + Integer.parseInt(time.group(2))) * 60
                    + Integer.parseInt(time.group(3))) * 1000 + Integer.parseInt((time.group(4) + "00").substring(0, 3));
            Matcher frame = FRAME.matcher(line);
            statisticsCallback.apply(new Statistics(frame.find() ? Integer.parseInt(frame.group(1)) : 0, millis));
        }
    }
}
