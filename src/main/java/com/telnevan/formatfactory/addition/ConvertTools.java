/*
 * Configures and runs conversions of audio, video, image and office files through one shared
 * instance. The show…Dialog methods collect choices in spinners and store them in shared fields
 * such as format, sampleRate, fps, kbs, resolution, startTime, endTime and srcFormat. Each OK
 * button then builds an output path in the result directory and calls a convert method that reads
 * those fields. Media conversions build an FFmpeg command and run it on a new thread, while
 * documents go through library save calls, an HTML copy in the cache directory, or a web page.
 * Results come back through DoneCallBack, and the dialogs move them to the UI thread before
 * closing the shared progress HUD. init has to run first, because it sets context and is the only
 * place that fills the audio, video and image format lists.
 */
package com.telnevan.formatfactory.addition;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telnevan.formatfactory.addition.DataPicker.DateTimepickerDialog;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.aspose.cells.Workbook;
import com.aspose.slides.Presentation;
import com.aspose.words.Document;
import com.goodwy.files.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 文档转换设置
 */

public class ConvertTools {
    private final static String TAG = ConvertTools.class.getSimpleName();

    /**
     * Every caller gets this one instance, so opening a new dialog overwrites the settings,
     * activity reference and HUD left by the previous one.
     */
    private static final ConvertTools instance = new ConvertTools();

    public static ConvertTools getInstance() {
        return instance;
    }

    private ConvertTools() {
    }

    /**
     * These are the spinner choices. Entry 0 of the rate, fps, bitrate and resolution lists is the
     * localized default label. The dialogs rebuild those four lists with the probed value appended
     * to that label, and they map position 0 to the literal "Default", which the convert methods
     * test to leave the option out.
     */
    private List<String> sampleRateList;

    private List<String> audioFormatList;

    /**
     * Media length as stored by getInformation. It stays 0 when probing gives none.
     * getDurationFrom3 formats it as milliseconds, and the progress callback divides the ffmpeg
     * time by it.
     */
    public long duration;

    private List<String> videoFormatList;

    private List<String> fpsList;

    private List<String> kbsList;

    private List<String> resolutionList;

    private List<String> imageFormatList;

    /**
     * Range bounds as "HH:MM:SS.hh" text. Each audio or video dialog resets the start to zero and
     * the end to the full length, and the range picker overwrites both.
     */
    private String startTime;

    private String endTime;

    /**
     * Current option values. getInformation fills them from the probed streams and the spinners
     * replace them. The value "Default" means the option is left out of the ffmpeg command.
     */
    private String sampleRate;

    private String fps;

    private String kbs;

    private String resolution;

    /**
     * Target extension chosen in the open dialog. It names the output file and steers the codec
     * and route choices in the convert methods.
     */
    private String format;

    /**
     * Holds the hosting activity weakly. Results, HUD updates and follow-up dialogs are only
     * delivered while it still exists and is not finishing.
     */
    private WeakReference<FragmentActivity> loginActivityWeakRef;

    private Context context;

    private String mStrOutPath;

    /**
     * Command text for the audio and video paths. The worker thread reads this field itself when
     * it runs, not a copy taken beforehand.
     */
    String cmd;

    /**
     * One progress HUD shared by every dialog. The result handlers dismiss it and reset it to
     * null.
     */
    private KProgressHUD hud;

    /**
     * Time label of the open audio or video dialog. It shows the full length at first, and the
     * range picker rewrites it.
     */
    private TextView spTextTime;

    /**
     * Set to true only after a range is picked in the time picker, and only then do the audio and
     * video paths add -ss and -t. Each audio or video dialog resets it to false.
     */
    private boolean isTimeChange;

    /**
     * Extension of the file picked in showDocumentConvertDialog. It selects the conversion route
     * in convertDocument and convertDocument2.
     */
    private String srcFormat;

    /**
     * Stores the context used for strings, the cache directory and the time picker. It then runs
     * ffmpeg once with -version on the calling thread and fills the spinner lists. The audio,
     * video and image format lists are filled nowhere else.
     */
    public void init(Context context) {
        this.context = context;
        FFmpeg.execute("-version");
        sampleRateList = Arrays.asList(this.context.getString(R.string.default_), "44100", "48000", "24000", "22050",
                "11025");
        audioFormatList = Arrays.asList("mp3", "aac", "m4a", "flac", "wav", "wma");
        videoFormatList = Arrays.asList("mp4", "avi", "mkv", "mov", "3gp", "amv", "flv", "mpeg", "gif");
        fpsList = Arrays.asList(this.context.getString(R.string.default_), "24", "25", "30", "50", "60");
        kbsList = Arrays.asList(this.context.getString(R.string.default_), "1500kb/s", "1000kb/s", "500kb/s");
        resolutionList = Arrays.asList(this.context.getString(R.string.default_), "640x480", "720x480", "852x480",
                "960x540", "1280x720", "1366x768", "1600x1024", "1920x1080");
        imageFormatList = Arrays.asList("jpeg", "png", "gif", "mp4");
    }

    /**
     * Builds the command from isTimeChange, startTime, endTime and sampleRate, runs it on a new
     * thread and returns strOutPath at once. Success is judged by whether the output file exists
     * after ffmpeg returns; the return code is only logged. Example with no range, 44100 chosen
     * and mp3 output: -i "in.wav" -ar 44100 -vn "out.mp3".
     */
    public String convertAudioInputFileToFile(final String strInPath, final String strOutPath,
            final DoneCallBack doneCallBack) {
        cmd = "";
        if (isTimeChange) {
            // -ss comes before -i, so ffmpeg seeks the input before decoding. The value given to
            // -t is read by ffmpeg as a length measured from -ss, so the range length, endTime
            // minus startTime, is passed there.
            cmd += "-ss " + startTime + " -t " + getDurationFrom2(getDuration(endTime) - getDuration(startTime)) + " ";
        }
        cmd += "-i \"" + strInPath + "\"";
        // sampleRate is dereferenced here, so getInformation or the spinner must have set it
        // before this call.
        if (!sampleRate.equals("Default")) {
            cmd += " -ar " + sampleRate;
        }
        String ext = DocumentTool.getFileExt(strOutPath);
        // m4r output is written through the ipod muxer with AAC audio. amr output gets an 8000 Hz
        // rate unless the command already holds an -ar option.
        if (ext.equals("m4r")) {
            cmd += " -f ipod -acodec aac";
        } else if (ext.equals("amr")) {
            if (cmd.indexOf("-ar") < 0) {
                cmd += " -ar 8000";
            }
        }
        // -vn drops any video stream, so only audio reaches the output.
        cmd += " -vn \"" + strOutPath + "\"";
        Thread thread = new Thread() {
            @Override
            public void run() {
                int rc = FFmpeg.execute(cmd);

                if (rc == RETURN_CODE_SUCCESS) {
                    Log.i(Config.TAG, "Command execution completed successfully.");
                } else if (rc == RETURN_CODE_CANCEL) {
                    Log.i(Config.TAG, "Command execution cancelled by user.");
                } else {
                    Log.i(Config.TAG, String.format("Command execution failed with rc=%d and the output below.", rc));
                    Config.printLastCommandOutput(Log.INFO);
                }
                // This callback runs on the worker thread. The dialogs that call this method post
                // the result to the main looper themselves.
                if (DocumentTool.isFileExists(strOutPath)) {
                    if (doneCallBack != null) {
                        doneCallBack.onCompleteClipAudio(true, strOutPath);
                    }
                } else {
                    if (doneCallBack != null) {
                        doneCallBack.onCompleteClipAudio(false, strOutPath);
                    }
                }
            }
        };
        thread.start();
        return strOutPath;
    }

    /**
     * Builds the command in a local variable, imageCmd, instead of the shared cmd field, and
     * returns strOutPath immediately. For mp4 output the input demuxer is forced: gif for .gif
     * inputs and image2 for anything else. Other targets let ffmpeg choose from the extensions.
     */
    public String convertImageInputFileToFile(final String strInPath, final String strOutPath,
            final DoneCallBack doneCallBack) {
        String cmd = "";
        if (format.equals("mp4")) {
            String ext = DocumentTool.getFileExt(strInPath);
            if (ext.equals("gif")) {
                cmd += "-f gif ";
            } else {
                cmd += "-f image2 ";
            }
        }
        cmd += "-i \"" + strInPath + "\"";
        cmd += " \"" + strOutPath + "\"";
        // This runs FFmpeg on a new thread. The callback below therefore fires on that thread,
        // after this method returns.
        final String imageCmd = cmd;
        Thread thread = new Thread() {
            @Override
            public void run() {
                int rc = FFmpeg.execute(imageCmd);

                if (rc == RETURN_CODE_SUCCESS) {
                    Log.i(Config.TAG, "Command execution completed successfully.");
                } else if (rc == RETURN_CODE_CANCEL) {
                    Log.i(Config.TAG, "Command execution cancelled by user.");
                } else {
                    Log.i(Config.TAG, String.format("Command execution failed with rc=%d and the output below.", rc));
                    Config.printLastCommandOutput(Log.INFO);
                }
                // As in the audio path, the result reported is whether strOutPath exists, whatever
                // the return code was.
                if (DocumentTool.isFileExists(strOutPath)) {
                    if (doneCallBack != null) {
                        doneCallBack.onCompleteClipAudio(true, strOutPath);
                    }
                } else {
                    if (doneCallBack != null) {
                        doneCallBack.onCompleteClipAudio(false, strOutPath);
                    }
                }
            }
        };
        thread.start();
        return strOutPath;
    }

    /**
     * Runs the conversion on the calling thread and reports success with strOutPath after the
     * helper returns, whatever the helper produced.
     */
    public void convertDOCXToHtml(final String strInPath, final String strOutPath, final DoneCallBack doneCallBack) {
        DocumentFormatConvertUtils.docx2html(strInPath, strOutPath);
        if (doneCallBack != null) {
            doneCallBack.onCompleteClipAudio(true, strOutPath);
        }
    }

    public void convertDOCXToPDF(String strInPath, String strOutPath, DoneCallBack doneCallBack) {
    }

    /**
     * Watermark route, run on the caller's thread; showDocumentConvertDialog calls it from a
     * worker thread. It dispatches on srcFormat and reports success only if strOutPath exists
     * afterwards. For an srcFormat outside the three groups nothing is saved, so that existence
     * check decides the result.
     */
    public void convertDocument2(String strInPath, String strOutPath, Fragment fragment, DoneCallBack doneCallBack) {
        // Aspose.Slides save format code: 13 when "html" was chosen, otherwise 1 (PDF)
        int fmt = 1;
        if (format.equals("html")) {
            fmt = 13;
        }
        // Document and Workbook choose the output format from the extension of strOutPath. Only
        // Presentation gets the explicit fmt code. An exception is printed and reported as a
        // failure through the callback.
        try {
            if (srcFormat.equals("doc") || srcFormat.equals("docx")) {
                new Document(strInPath).save(strOutPath);
            } else if (srcFormat.equals("xls") || srcFormat.equals("xlsx")) {
                new Workbook(strInPath).save(strOutPath);
            } else if (srcFormat.equals("ppt") || srcFormat.equals("pptx") || srcFormat.equals("pps")
                    || srcFormat.equals("ppsx")) {
                // The save sits in a try block so that dispose in finally releases the
                // presentation even when save throws.
                Presentation presentation = new Presentation(strInPath);
                try {
                    presentation.save(strOutPath, fmt);
                } finally {
                    presentation.dispose();
                }
            }
            if (DocumentTool.isFileExists(strOutPath)) {
                if (doneCallBack != null) {
                    doneCallBack.onCompleteClipAudio(true, strOutPath);
                }
            } else {
                if (doneCallBack != null) {
                    doneCallBack.onCompleteClipAudio(false, strOutPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (doneCallBack != null) {
                doneCallBack.onCompleteClipAudio(false, strOutPath);
            }
        }
    }

    /**
     * Converts a text file with PDFConvertWithText on the calling thread. The result is reported
     * by whether strOutPath exists afterwards.
     */
    public void convertDocument3(String strInPath, String strOutPath, Fragment fragment, DoneCallBack doneCallBack) {
        PDFConvertWithText.convertText(strInPath, strOutPath);
        if (DocumentTool.isFileExists(strOutPath)) {
            if (doneCallBack != null) {
                doneCallBack.onCompleteClipAudio(true, strOutPath);
            }
        } else {
            if (doneCallBack != null) {
                doneCallBack.onCompleteClipAudio(false, strOutPath);
            }
        }
    }

    /**
     * Does no local conversion. On the UI thread it opens a web page through ACTION_VIEW, choosing
     * the image page when format is jpeg and the Word page otherwise. The callback fires with true
     * and strOutPath at once.
     */
    public void convertPDF(String strInPath, String strOutPath, Fragment fragment, DoneCallBack doneCallBack) {
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://www.addpdf.cn/pdf-to-word";
                if (format.equals("jpeg")) {
                    url = "https://www.addpdf.cn/pdf-to-jpg";
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                fragment.startActivity(intent);
            }
        });
        if (doneCallBack != null) {
            doneCallBack.onCompleteClipAudio(true, strOutPath);
        }
    }

    /**
     * Routes by srcFormat: pdf goes to convertPDF and txt goes to convertDocument3. Any other
     * format is first written as HTML into a folder under the cache directory. After that, html
     * output copies the whole folder next to the target, and any other output renders the HTML to
     * PDF and copies it to strOutPath.
     */
    public void convertDocument(final String strInPath, final String strOutPath, final Fragment fragment,
            final DoneCallBack doneCallBack) {
        if (srcFormat.equals("pdf")) {
            convertPDF(strInPath, strOutPath, fragment, doneCallBack);
            return;
        } else if (srcFormat.equals("txt")) {
            convertDocument3(strInPath, strOutPath, fragment, doneCallBack);
            return;
        }
        String name = DocumentTool.getFileName(strInPath);
        // The cache folder and the HTML file inside it both use findName, giving
        // <cache>/<findName>/<findName>.html.
        String findName = DocumentTool.isFolderExistInDir(context.getCacheDir(), name);
        String strCachePath = context.getCacheDir().getAbsolutePath() + "/" + findName;
        DocumentTool.checkFilePath(new File(strCachePath), true);
        File htmlFile = new File(strCachePath + "/" + findName + ".html");
        String strNewPath = htmlFile.getAbsolutePath();
        try {
            // The doc, xls and xlsx helpers take directory and file name separately, while docx
            // takes full paths. A converter exception is only printed, and the existence check
            // below then reports failure.
            if (srcFormat.equals("doc")) {
                DocumentFormatConvertUtils.doc2html(DocumentTool.getFilePath(strInPath),
                        DocumentTool.getFileNameWithExt(strInPath), DocumentTool.getFileNameWithExt(strNewPath),
                        DocumentTool.getFilePath(strNewPath));
            } else if (srcFormat.equals("docx")) {
                DocumentFormatConvertUtils.docx2html(strInPath, htmlFile.getAbsolutePath());
            } else if (srcFormat.equals("xls")) {
                DocumentFormatConvertUtils.xls2html(DocumentTool.getFilePath(strInPath),
                        DocumentTool.getFileNameWithExt(strInPath), DocumentTool.getFileNameWithExt(strNewPath),
                        DocumentTool.getFilePath(strNewPath));
            } else if (srcFormat.equals("xlsx")) {
                DocumentFormatConvertUtils.xlsx2html(DocumentTool.getFilePath(strInPath),
                        DocumentTool.getFileNameWithExt(strInPath), DocumentTool.getFileNameWithExt(strNewPath),
                        DocumentTool.getFilePath(strNewPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DocumentTool.isFileExists(htmlFile.getAbsolutePath())) {
            if (format.equals("html")) {
                // The whole cache folder is copied, so files written beside the HTML go with it.
                // outDir is the directory of strOutPath plus a folder name found in the cache
                // folder. The callback gets the copied HTML path instead of strOutPath.
                String folder = DocumentTool.isFolderExistInDir(new File(strCachePath), findName);
                String outDir = DocumentTool.getFilePath(strOutPath) + folder + "/";
                DocumentTool.copyDir(strCachePath, outDir);
                if (doneCallBack != null) {
                    doneCallBack.onCompleteClipAudio(true, outDir + htmlFile.getName());
                }
            } else {
                String html = DocumentTool.loadStringInFile(htmlFile);
                // HTML that is null or shorter than 5 characters counts as a failure, and no PDF
                // rendering is attempted.
                if (html == null || html.length() < 5) {
                    if (doneCallBack != null) {
                        doneCallBack.onCompleteClipAudio(false, strOutPath);
                    }
                } else {
                    // HTML2PDF.fromUrl is started on the UI thread with the activity. The PDF it
                    // reports in its listener is copied to strOutPath before success is reported.
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HTML2PDF.fromUrl(fragment.getActivity(), "file:" + htmlFile, context.getCacheDir(),
                                    new HTML2PDF.HTML2PDFListener() {
                                        @Override
                                        public void onConversionFinished(String pdfPath) {
                                            DocumentTool.copyFile(pdfPath, strOutPath);
                                            if (doneCallBack != null) {
                                                doneCallBack.onCompleteClipAudio(true, strOutPath);
                                            }
                                        }

                                        @Override
                                        public void onConversionFailed() {
                                            if (doneCallBack != null) {
                                                doneCallBack.onCompleteClipAudio(false, strOutPath);
                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        } else {
            if (doneCallBack != null) {
                doneCallBack.onCompleteClipAudio(false, strOutPath);
            }
        }
    }

    /**
     * Uses the same threading and result rule as the audio path, and adds progress reporting.
     * Options come from format, resolution, fps and kbs, and the value "Default" leaves each one
     * out. Example with mp4, 1280x720, 30 and 1000kb/s: -i "in" -vcodec h264 -acodec aac -s
     * 1280x720 -r 30 -b:v 1000k "out.mp4".
     */
    public String convertVideoInputFileToFile(final String strInPath, final String strOutPath,
            final DoneCallBack doneCallBack, final ProgressCallBack progressCal) {
        cmd = "";
        if (isTimeChange) {
            // Trimming works as in the audio path: -ss goes before -i, and -t receives the length
            // of the range.
            cmd += "-ss " + startTime + " -t " + getDurationFrom2(getDuration(endTime) - getDuration(startTime)) + " ";
        }
        // Copies every ffmpeg log line to logcat at debug level while the command runs.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
                Log.d(Config.TAG, message.getText());
            }
        });
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                Log.d(Config.TAG, String.format("frame: %d, time: %d", newStatistics.getVideoFrameNumber(),
                        newStatistics.getTime()));
                if (progressCal != null) {
                    if (duration > 0L) {
                        // The elapsed ffmpeg time is divided by duration, for example 30000 /
                        // 60000 = 0.5. Nothing is sent while duration is 0, which avoids dividing
                        // by zero.
                        float progress = ((float) newStatistics.getTime()) / duration;
                        progressCal.onConvertProgress(progress);
                    }
                }
            }
        });
        cmd += "-i \"" + strInPath + "\"";
        // These targets get H.264 video and AAC audio set explicitly. Other formats use ffmpeg's
        // defaults for their container.
        if (format.equals("3gp") || format.equals("3g2") || format.equals("mts") || format.equals("mp4")) {
            cmd += " -vcodec h264 -acodec aac";
        }
        if (!resolution.equals("Default")) {
            cmd += " -s " + resolution;
        }
        if (!fps.equals("Default")) {
            cmd += " -r " + fps;
        }
        if (!kbs.equals("Default")) {
            // Strips the trailing "b/s" so that ffmpeg receives a number with a k suffix:
            // "1500kb/s" (8 characters) becomes substring(0, 5), "1500k". Values that do not
            // contain "b/s" are skipped.
            if (kbs.length() > 3 && kbs.contains("b/s")) {
                String kbs2 = kbs.substring(0, kbs.length() - 3);
                cmd += " -b:v " + kbs2;
            }
        }
        DocumentTool.getFileExt(strOutPath);
        cmd += " \"" + strOutPath + "\"";
        Thread thread = new Thread() {
            @Override
            public void run() {
                int rc = FFmpeg.execute(cmd);

                if (rc == RETURN_CODE_SUCCESS) {
                    Log.i(Config.TAG, "Command execution completed successfully.");
                } else if (rc == RETURN_CODE_CANCEL) {
                    Log.i(Config.TAG, "Command execution cancelled by user.");
                } else {
                    Log.i(Config.TAG, String.format("Command execution failed with rc=%d and the output below.", rc));
                    Config.printLastCommandOutput(Log.INFO);
                }
                if (DocumentTool.isFileExists(strOutPath)) {
                    if (doneCallBack != null) {
                        doneCallBack.onCompleteClipAudio(true, strOutPath);
                    }
                } else {
                    if (doneCallBack != null) {
                        doneCallBack.onCompleteClipAudio(false, strOutPath);
                    }
                }
            }
        };
        thread.start();
        return strOutPath;
    }

    /**
     * Parses "HH:MM:SS.ff" into whole seconds times 100 plus the fraction digits, the unit that
     * getDurationFrom2 formats back. Example "00:01:05.25": fraction "25", fields 0, 1 and 5 give
     * 65 seconds, then 65*100+25 = 6525. Fewer than three colon fields return 0. Text without a
     * dot makes substring throw, and an empty fraction returns plain seconds.
     */
    public static long getDuration(String timeText) {
        int nLastIndex = timeText.lastIndexOf(".");
        String millis = timeText.substring(nLastIndex + 1);
        String timeStr = timeText.substring(0, nLastIndex);
        String timeParam[] = timeStr.split(":");
        if (timeParam.length < 3) {
            return 0L;
        }
        long timeValue = 0;
        timeValue += Integer.parseInt(timeParam[0]) * 60 * 60;
        timeValue += Integer.parseInt(timeParam[1]) * 60;
        timeValue += Integer.parseInt(timeParam[2]);
        if (millis != null && millis.length() > 0) {
            timeValue = timeValue * 100 + Integer.parseInt(millis);
        }
        return timeValue;
    }

    /**
     * Formats a value in hundredths of a second, the unit getDuration returns and the time picker
     * reports. For example, 6525 gives "00:01:05.25". Hours, minutes, seconds and the fraction are
     * padded to two digits.
     */
    static String getDurationFrom2(long duration) {
        long millis = duration % 100;
        String millisStr = millis + "";
        if (millisStr.length() < 2) {
            millisStr = "0" + millisStr;
        }
        // Whole seconds are duration/100, and hours are not capped or trimmed. For example, 360000
        // gives 3600 seconds and "01:00:00.00".
        long hour = (duration / 100) / 3600;
        long min = ((duration / 100) % 3600) / 60;
        long sec = ((duration / 100) % 3600) % 60;
        String hourStr = hour + "";
        String minStr = min + "";
        String secStr = sec + "";
        if (hourStr.length() < 2) {
            hourStr = "0" + hourStr;
        }
        if (minStr.length() < 2) {
            minStr = "0" + minStr;
        }
        if (secStr.length() < 2) {
            secStr = "0" + secStr;
        }
        return hourStr + ":" + minStr + ":" + secStr + "." + millisStr;
    }

    /**
     * Formats milliseconds as "HH:MM:SS.hh", truncating to hundredths. Example 65250: the
     * hundredths are (65250/10)%100 = 25 and the whole seconds are 65, giving "00:01:05.25". Hours
     * above 99 keep all their digits.
     */
    static String getDurationFrom3(long duration) {
        long millis = (duration / 10) % 100;
        String millisStr = millis + "";
        if (millisStr.length() < 2) {
            millisStr = "0" + millisStr;
        }
        long hour = (duration / 1000) / 3600;
        long min = ((duration / 1000) % 3600) / 60;
        long sec = ((duration / 1000) % 3600) % 60;
        String hourStr = hour + "";
        String minStr = min + "";
        String secStr = sec + "";
        if (hourStr.length() < 2) {
            hourStr = "0" + hourStr;
        }
        if (minStr.length() < 2) {
            minStr = "0" + minStr;
        }
        if (secStr.length() < 2) {
            secStr = "0" + secStr;
        }
        return hourStr + ":" + minStr + ":" + secStr + "." + millisStr;
    }

    /**
     * Resets the option fields and the range, then probes the file with FFprobe on the caller's
     * thread. When probing returns null it returns without calling doneCallBack, so no dialog
     * follows. Otherwise it stores the duration, left at 0 if reading it throws, the end time, and
     * the stream values. It then reports success with a null path.
     */
    public void getInformation(File file, final DoneCallBack doneCallBack) {
        String durationStr = "00:00:00.00";
        startTime = durationStr;
        endTime = durationStr;
        kbs = "";
        sampleRate = "";
        fps = "";
        resolution = "";
        duration = 0L;
        MediaInformation mediaInformation = FFprobe.getMediaInformation(file.getAbsolutePath());
        if (mediaInformation == null)
            return;
        if (!(mediaInformation instanceof MediaInformation)) {
            return;
        }
        try {
            duration = mediaInformation.getDuration();
        } catch (Exception e) {
        }
        endTime = getDurationFrom3(this.duration);
        StreamInformation audio = null;
        StreamInformation video = null;
        List<StreamInformation> listStream = mediaInformation.getStreams();
        Iterator<StreamInformation> iterator = listStream.iterator();
        // A later stream of the same type replaces an earlier one, so the last video stream and
        // the last audio stream are the ones used.
        while (iterator.hasNext()) {
            StreamInformation stream = iterator.next();
            if (stream == null || stream.getType() == null) {
                continue;
            }
            if (stream.getType().equals("video")) {
                video = stream;
            } else if (stream.getType().equals("audio")) {
                audio = stream;
            }
        }
        if (video != null) {
            if (video.getBitrate() != null && video.getBitrate() > 0L) {
                // The bitrate is stored as the raw value followed by "kb/s".
                kbs = video.getBitrate() + "kb/s";
            }
            if (video.getRealFrameRate() != null) {
                fps = video.getRealFrameRate();
            }
            if (video.getHeight() > 0L && video.getWidth() > 0L) {
                resolution = video.getWidth() + "x" + video.getHeight();
            }
        }
        if (audio != null) {
            if (audio.getSampleRate() != null && audio.getSampleRate() > 0L) {
                sampleRate = audio.getSampleRate() + "";
            }
        }
        if (doneCallBack != null) {
            doneCallBack.onCompleteClipAudio(true, null);
        }
    }

    /**
     * Probes the file first. The settings dialog opens only if probing reported success and the
     * activity is still alive, and a failed probe is passed on as false with a null path.
     */
    public void showAudioConvertDialog(final Context context, final File file, FragmentActivity activity,
            final DoneCallBack doneCallBack) {
        loginActivityWeakRef = new WeakReference<>(activity);
        getInformation(file, new DoneCallBack() {
            @Override
            public void onCompleteClipAudio(boolean isSucess, String strPath) {
                if (isSucess) {
                    if (loginActivityWeakRef.get() != null && !loginActivityWeakRef.get().isFinishing()) {
                        showAudioConvertDialogIn(context, file, doneCallBack);
                    }
                } else {
                    if (doneCallBack != null) {
                        doneCallBack.onCompleteClipAudio(false, null);
                    }
                }
            }
        });
    }

    /**
     * Resets the range, preselects mp3 and rebuilds the rate list so that its first entry shows
     * the probed rate after the default label. OK picks a free name for <source name>.<format> in
     * the result directory, starts the conversion and closes the dialog at once; the HUD stays
     * until the result arrives.
     */
    private void showAudioConvertDialogIn(final Context context, final File file, final DoneCallBack doneCallBack) {
        isTimeChange = false;
        format = "mp3";
        sampleRateList = Arrays.asList(context.getString(R.string.default_) + sampleRate, "44100", "48000", "24000",
                "22050", "11025");
        View convertView = (View) LayoutInflater.from(context).inflate(R.layout.dialog_convert_audio, null);
        Spinner spSampleRate = (Spinner) convertView.findViewById(R.id.spSampleRate);
        spSampleRate.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, sampleRateList));
        spSampleRate.setSelection(0, true);
        spSampleRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the label carrying the probed value, so it maps to "Default" and
                // -ar is left out of the command.
                sampleRate = sampleRateList.get(position);
                if (position == 0) {
                    sampleRate = "Default";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        Spinner spFormat = (Spinner) convertView.findViewById(R.id.spFormat);
        spFormat.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, audioFormatList));
        spFormat.setSelection(0, true);
        spFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                format = audioFormatList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The range is reset here, so a range picked for an earlier file does not carry over;
        // endTime becomes the full length.
        startTime = "00:00:00.00";
        endTime = getDurationFrom3(duration);
        spTextTime = (TextView) convertView.findViewById(R.id.spTextTime);
        spTextTime.setText(getDurationFrom3(duration));
        spTextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeRangeDialogView();
            }
        });
        Button btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
        Button btnOk = (Button) convertView.findViewById(R.id.btnOk);
        if (loginActivityWeakRef.get() != null && !loginActivityWeakRef.get().isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final AlertDialog dialog = builder.create();
            dialog.setTitle(context.getString(R.string.title_Settings));
            dialog.setCancelable(false);
            dialog.setView(convertView);
            dialog.show();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hud = KProgressHUD.create(context)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel(context.getString(R.string.title_Pleasewait))
                            .setDetailsLabel(context.getString(R.string.title_Converting))
                            .setCancellable(true)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();
                    String strPath = file.getAbsolutePath();
                    String name = DocumentTool.getFileName(strPath);
                    String newName = name + "." + format;
                    File resultDir = DocumentTool.getResultFile(Environment.getExternalStorageDirectory());
                    String result = DocumentTool.isExistInDir(resultDir, newName);
                    String strNewPath = resultDir.getAbsolutePath() + "/" + result;
                    convertAudioInputFileToFile(strPath, strNewPath, new DoneCallBack() {
                        @Override
                        public void onCompleteClipAudio(boolean isSucess, final String strPath) {
                            // Handing the result to the main looper keeps doneCallBack and the HUD
                            // on the UI thread, and both are skipped once the activity is gone or
                            // finishing.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    if (loginActivityWeakRef.get() != null
                                            && !loginActivityWeakRef.get().isFinishing()) {
                                        doneCallBack.onCompleteClipAudio(isSucess, strPath);
                                        if (hud != null) {
                                            hud.dismiss();
                                            hud = null;
                                        }
                                    }
                                }
                            });
                        }
                    });
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens the range picker with the current bounds converted by getDuration and with the full
     * duration. A chosen range is stored as text in both bounds and sets isTimeChange so that the
     * next conversion trims. The label then shows "start~end".
     */
    private void showTimeRangeDialogView() {
        if (loginActivityWeakRef.get() != null && !loginActivityWeakRef.get().isFinishing()) {
            long timeStart = getDuration(startTime);
            long timeEnd = getDuration(endTime);
            DateTimepickerDialog dialog2 = new DateTimepickerDialog(context, timeStart, timeEnd, duration);
            dialog2.setOnDateTimeSetListener(new DateTimepickerDialog.OnDateTimeSetListener() {
                @Override
                public void OnDateTimeSet(long time1, long time2) {
                    startTime = getDurationFrom2(time1);
                    endTime = getDurationFrom2(time2);
                    isTimeChange = true;
                    Log.d(TAG, "OnDateTimeSet: " + startTime + ":" + endTime);
                    spTextTime.setText(startTime + "~" + endTime);
                }
            });
            dialog2.show();
        }
    }

    /**
     * Uses the same probing gate as the audio dialog, except that a failed probe is passed on only
     * while the activity is alive, with the path that getInformation reported.
     */
    public void showVideoConvertDialog(final Context context, final File file, FragmentActivity activity,
            final DoneCallBack doneCallBack) {
        loginActivityWeakRef = new WeakReference<>(activity);
        getInformation(file, new DoneCallBack() {
            @Override
            public void onCompleteClipAudio(boolean isSucess, String strPath) {
                if (isSucess) {
                    if (loginActivityWeakRef.get() != null && !loginActivityWeakRef.get().isFinishing()) {
                        showVideoConvertDialogIn(context, file, doneCallBack);
                    }
                } else {
                    if (loginActivityWeakRef.get() != null && !loginActivityWeakRef.get().isFinishing()) {
                        if (doneCallBack != null) {
                            doneCallBack.onCompleteClipAudio(false, strPath);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the video settings dialog with mp4 preselected. Its resolution, frame-rate and
     * bitrate spinners have first entries showing the probed values, and position 0 of each maps
     * to "Default". OK follows the same naming and result handling as the audio dialog and also
     * feeds progress to the HUD.
     */
    private void showVideoConvertDialogIn(final Context context, final File file, final DoneCallBack doneCallBack) {
        isTimeChange = false;
        format = "mp4";
        View convertView = (View) LayoutInflater.from(context).inflate(R.layout.dialog_convert_video, null);
        Spinner spFormat = (Spinner) convertView.findViewById(R.id.spFormat);
        spFormat.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, videoFormatList));
        spFormat.setSelection(0, true);
        spFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                format = videoFormatList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        resolutionList = Arrays.asList(context.getString(R.string.default_) + resolution, "640x480", "720x480",
                "852x480", "960x540", "1280x720", "1366x768", "1600x1024", "1920x1080");
        Spinner spResolution = (Spinner) convertView.findViewById(R.id.spResolution);
        spResolution
                .setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, resolutionList));
        spResolution.setSelection(0, true);
        spResolution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                resolution = resolutionList.get(position);
                if (position == 0) {
                    resolution = "Default";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        fpsList = Arrays.asList(context.getString(R.string.default_) + fps, "24", "25", "30", "50", "60");
        Spinner spFps = (Spinner) convertView.findViewById(R.id.spFps);
        spFps.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, fpsList));
        spFps.setSelection(0, true);
        spFps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                fps = fpsList.get(position);
                if (position == 0) {
                    fps = "Default";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        kbsList = Arrays.asList(context.getString(R.string.default_) + kbs, "1500kb/s", "1000kb/s", "500kb/s");
        Spinner spKbs = (Spinner) convertView.findViewById(R.id.spKbs);
        spKbs.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, kbsList));
        spKbs.setSelection(0, true);
        spKbs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                kbs = kbsList.get(position);
                if (position == 0) {
                    kbs = "Default";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        startTime = "00:00:00.00";
        endTime = getDurationFrom3(duration);
        spTextTime = (TextView) convertView.findViewById(R.id.spTextTime);
        spTextTime.setText(getDurationFrom3(duration));
        spTextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeRangeDialogView();
            }
        });
        Button btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
        Button btnOk = (Button) convertView.findViewById(R.id.btnOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        dialog.setTitle(context.getString(R.string.title_Settings));
        dialog.setCancelable(false);
        dialog.setView(convertView);
        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pie HUD with progress from 0 to 100 is used when the length is known. With
                // duration 0 the progress callback never fires, so a spinning HUD is shown
                // instead.
                KProgressHUD.Style style = KProgressHUD.Style.PIE_DETERMINATE;
                if (duration == 0L) {
                    style = KProgressHUD.Style.SPIN_INDETERMINATE;
                }
                hud = KProgressHUD.create(context)
                        .setStyle(style)
                        .setLabel(context.getString(R.string.title_Pleasewait))
                        .setDetailsLabel(context.getString(R.string.title_Converting))
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setMaxProgress(100)
                        .setDimAmount(0.5f)
                        .show();
                String strPath = file.getAbsolutePath();
                String name = DocumentTool.getFileName(strPath);
                String newName = name + "." + format;
                File resultDir = DocumentTool.getResultFile(Environment.getExternalStorageDirectory());
                String result = DocumentTool.isExistInDir(resultDir, newName);
                String strNewPath = resultDir.getAbsolutePath() + "/" + result;
                convertVideoInputFileToFile(strPath, strNewPath, new DoneCallBack() {
                    @Override
                    public void onCompleteClipAudio(boolean isSucess, final String strPath) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                if (loginActivityWeakRef.get() != null
                                        && !loginActivityWeakRef.get().isFinishing()) {
                                    if (doneCallBack != null) {
                                        doneCallBack.onCompleteClipAudio(isSucess, strPath);
                                    }
                                    if (hud != null) {
                                        hud.dismiss();
                                        hud = null;
                                    }
                                }
                            }
                        });
                    }
                }, new ProgressCallBack() {
                    @Override
                    public void onConvertProgress(final float progress) {
                        if (loginActivityWeakRef.get() != null && !loginActivityWeakRef.get().isFinishing()) {
                            if (hud != null) {
                                // The fraction becomes a percentage for the HUD, so 0.5 gives 50.
                                // Updates stop once the activity is gone or the HUD has been
                                // cleared.
                                hud.setProgress((int) (progress * 100));
                            }
                        }
                    }
                });
                dialog.dismiss();
            }
        });
    }

    /**
     * The image dialog does no probing and preselects jpeg. OK converts into the result directory
     * as <source name>.<format>, and choosing mp4 makes convertImageInputFileToFile force the
     * input demuxer.
     */
    public void showImageConvertDialog(final Context context, final File file, FragmentActivity activity,
            final DoneCallBack doneCallBack) {
        loginActivityWeakRef = new WeakReference<>(activity);
        format = "jpeg";
        if (loginActivityWeakRef.get() != null && !loginActivityWeakRef.get().isFinishing()) {
            View convertView = (View) LayoutInflater.from(context).inflate(R.layout.dialog_convert_image, null);
            Spinner spFormat = (Spinner) convertView.findViewById(R.id.spFormat);
            spFormat.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, imageFormatList));
            spFormat.setSelection(0, true);
            spFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    format = imageFormatList.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Button btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
            Button btnOk = (Button) convertView.findViewById(R.id.btnOk);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final AlertDialog dialog = builder.create();
            dialog.setTitle(context.getString(R.string.title_Settings));
            dialog.setCancelable(false);
            dialog.setView(convertView);
            dialog.show();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hud = KProgressHUD.create(context)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel(context.getString(R.string.title_Pleasewait))
                            .setDetailsLabel(context.getString(R.string.title_Converting))
                            .setCancellable(true)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();
                    String strPath = file.getAbsolutePath();
                    String name = DocumentTool.getFileName(strPath);
                    String newName = name + "." + format;
                    File resultDir = DocumentTool.getResultFile(Environment.getExternalStorageDirectory());
                    String result = DocumentTool.isExistInDir(resultDir, newName);
                    String strNewPath = resultDir.getAbsolutePath() + "/" + result;
                    convertImageInputFileToFile(strPath, strNewPath, new DoneCallBack() {
                        @Override
                        public void onCompleteClipAudio(boolean isSucess, String strPath) {
                            // convertImageInputFileToFile calls back on its own thread, so the
                            // result and the HUD dismissal are posted to the main looper.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    if (loginActivityWeakRef.get() != null
                                            && !loginActivityWeakRef.get().isFinishing()) {
                                        doneCallBack.onCompleteClipAudio(isSucess, strPath);
                                        if (hud != null) {
                                            hud.dismiss();
                                            hud = null;
                                        }
                                    }
                                }
                            });
                        }
                    });
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Offers targets by source extension. doc, docx, xls and xlsx get plain and watermark variants
     * of pdf and html, and presentations get only the watermark variants. txt and rtf get only
     * pdf, and pdf or any other extension gets docx and jpeg. A watermark choice selects
     * convertDocument2 and any other choice selects convertDocument, both started on a worker
     * thread by OK.
     */
    public void showDocumentConvertDialog(final Context context, final File file, final Fragment fragment,
            FragmentActivity activity,
            final DoneCallBack doneCallBack) {
        loginActivityWeakRef = new WeakReference<>(activity);
        format = "pdf";
        if (loginActivityWeakRef.get() != null && !loginActivityWeakRef.get().isFinishing()) {
            srcFormat = DocumentTool.getFileExt(file.getAbsolutePath());
            List<String> documentFormatList;
            if (Arrays.asList("doc", "docx", "xls", "xlsx").contains(srcFormat)) {
                documentFormatList = Arrays.asList("pdf",
                        "html",
                        "pdf(" + context.getString(R.string.title_WaterMark) + ")",
                        "html(" + context.getString(R.string.title_WaterMark) + ")");
            } else if (Arrays.asList("ppt", "ppsx", "pptx", "pps").contains(srcFormat)) {
                documentFormatList = Arrays.asList(
                        "pdf(" + context.getString(R.string.title_WaterMark) + ")",
                        "html(" + context.getString(R.string.title_WaterMark) + ")");
            } else if (Arrays.asList("txt", "rtf").contains(srcFormat)) {
                documentFormatList = Arrays.asList("pdf");
            } else if (Arrays.asList("pdf").contains(srcFormat)) {
                documentFormatList = Arrays.asList("docx", "jpeg");
            } else {
                documentFormatList = Arrays.asList("docx", "jpeg");
            }
            // Reuses the image dialog layout, which supplies the spFormat spinner and both
            // buttons.
            View convertView = (View) LayoutInflater.from(context).inflate(R.layout.dialog_convert_image, null);
            Spinner spFormat = (Spinner) convertView.findViewById(R.id.spFormat);
            spFormat.setAdapter(
                    new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, documentFormatList));
            spFormat.setSelection(0, true);
            spFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    format = documentFormatList.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Button btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
            Button btnOk = (Button) convertView.findViewById(R.id.btnOk);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final AlertDialog dialog = builder.create();
            dialog.setTitle(context.getString(R.string.title_Settings));
            dialog.setCancelable(false);
            dialog.setView(convertView);
            dialog.show();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hud = KProgressHUD.create(context)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel(context.getString(R.string.title_Pleasewait))
                            .setDetailsLabel(context.getString(R.string.title_Converting))
                            .setCancellable(true)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();
                    // A choice such as "pdf(<label>)" is cut back to "pdf" by removing the suffix
                    // length from the end. idx is taken before the cut, so it still records that
                    // the watermark variant was chosen.
                    String ext = "(" + context.getString(R.string.title_WaterMark) + ")";
                    int idx = format.indexOf(ext);
                    if (idx >= 0) {
                        format = format.substring(0, (format.length() - ext.length()));
                    }
                    String strPath = file.getAbsolutePath();
                    String name = DocumentTool.getFileName(strPath);
                    String newName = name + "." + format;
                    File resultDir = DocumentTool.getResultFile(Environment.getExternalStorageDirectory());
                    String result = DocumentTool.isExistInDir(resultDir, newName);
                    String strNewPath = resultDir.getAbsolutePath() + "/" + result;
                    new Thread() {
                        @Override
                        public void run() {
                            // Both routes stay on this worker thread and switch to the UI thread
                            // only to report the result.
                            if (idx >= 0) {
                                convertDocument2(strPath, strNewPath, fragment, new DoneCallBack() {
                                    @Override
                                    public void onCompleteClipAudio(boolean isSucess, String strPath) {
                                        fragment.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (loginActivityWeakRef.get() != null
                                                        && !loginActivityWeakRef.get().isFinishing()) {
                                                    doneCallBack.onCompleteClipAudio(isSucess, strPath);
                                                    if (hud != null) {
                                                        hud.dismiss();
                                                        hud = null;
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Non-watermark route. For pdf sources this opens a web page, and
                                // for txt it goes through convertDocument3.
                                convertDocument(strPath, strNewPath, fragment,
                                        new DoneCallBack() {
                                            @Override
                                            public void onCompleteClipAudio(boolean isSucess, String strPath) {
                                                fragment.getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (loginActivityWeakRef.get() != null
                                                                && !loginActivityWeakRef.get().isFinishing()) {
                                                            doneCallBack.onCompleteClipAudio(isSucess, strPath);
                                                            if (hud != null) {
                                                                hud.dismiss();
                                                                hud = null;
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        });
                            }
                        }
                    }.start();
                    // The settings dialog closes at once, and the HUD stays up until the result
                    // arrives.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Result callback shared by every conversion and by getInformation: a success flag plus a
     * path. The path is null from getInformation and is the copied HTML path for html document
     * output.
     */
    public interface DoneCallBack {
        public void onCompleteClipAudio(boolean isSucess, String strPath);
    }

    /**
     * Reports video progress as elapsed ffmpeg time divided by the probed duration, so 1 means the
     * full length has been processed.
     */
    public interface ProgressCallBack {
        public void onConvertProgress(float progress);
    }
}
