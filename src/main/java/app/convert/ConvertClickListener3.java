/*
 * Starts a document conversion when the settings dialog's OK button is pressed. It shows a
 * progress HUD, shared through converter.progressDialog, and removes any watermark suffix from
 * converter.selectedFormat. It then builds an output path in the output folder under external
 * storage and starts a ConvertThread before dismissing the dialog. The thread picks a route:
 * watermark requests go to ConvertRunnable, "pdf" input opens a web page, "txt" input is written
 * out as a PDF, and the other codecs go through an HTML file in a cache folder. Every result is
 * posted by UiCallback to the UI thread, where DismissRunnable passes it to callback and closes
 * the HUD.
 */
package app.convert;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.telnevan.formatsfactory.R;

import app.chart.Workbook;
import app.chart2.Presentation;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConvertClickListener3 implements View.OnClickListener {
    public final AlertDialog dialog;
    public final File file;
    /**
     * Shared state: the thread reads codec, selectedFormat, context and activityRef from it, and
     * clears its progressDialog when a result arrives.
     */
    public final ClipEditor converter;
    public final ClipEditor.ResultCallback callback;
    public final Context context;
    public final Fragment fragment;


    /**
     * Background worker for one conversion. A non-negative watermarkIndex sends the work to
     * ConvertRunnable on this thread; otherwise the branch taken depends on the input codec.
     */
    public static class ConvertThread extends Thread {
        public final ConvertClickListener3 listener;
        /**
         * Position of the watermark suffix in the format at click time, or -1; only its sign is
         * tested.
         */
        public final int watermarkIndex;
        public final String inputPath;
        public final String outputPath;

        public ConvertThread(ConvertClickListener3 listener, int watermarkIndex, String inputPath, String outputPath) {
            this.listener = listener;
            this.watermarkIndex = watermarkIndex;
            this.inputPath = inputPath;
            this.outputPath = outputPath;
        }

        @Override
        public void run() {
            if (watermarkIndex >= 0) {
                // The watermark conversion runs on this thread; its result goes to the UI thread.
                new ConvertRunnable(this).run();
            } else {
                // Every branch below reports through this wrapper, so callback runs on the UI
                // thread.
                UiCallback uiCallback = new UiCallback(this);
                // Codecs are compared exactly and case-sensitively.
                if (listener.converter.codec.equals("pdf")) {
                    // No local conversion happens here: the web page is opened on the UI thread
                    // and success is reported at once with the planned outputPath, without
                    // checking for a file.
                    listener.fragment.getActivity().runOnUiThread(new OpenOnlineConverter(listener.converter, listener.fragment));
                    uiCallback.onResult(true, outputPath);
                } else if (listener.converter.codec.equals("txt")) {
                    FileOutputStream out = null;
                    try {
                        Document document = new Document();
                        out = new FileOutputStream(outputPath);
                        // The writer must be bound to the stream before open(), and each paragraph
                        // added after that goes into the PDF at outputPath.
                        PdfWriter.getInstance(document, out);
                        document.open();
                        File file = new File(inputPath);
                        // A missing input skips the loop, so the document is closed with nothing
                        // added.
                        if (file.exists()) {
                            // No charset is given, so the input is decoded with the platform
                            // default charset.
                            InputStreamReader reader = new InputStreamReader(new DataInputStream(new FileInputStream(file)));
                            BufferedReader reader1 = new BufferedReader(reader);
                            try {
                                while (true) {
                                    String line = reader1.readLine();
                                    if (line == null) break;
                                    // Each input line becomes its own justified paragraph; a blank
                                    // line gives a paragraph holding only a newline.
                                    Paragraph text = new Paragraph(line + "\n");
                                    text.setAlignment(Element.ALIGN_JUSTIFIED);
                                    document.add(text);
                                }
                            } finally {
                                // Closed in finally so the input is released even when adding a
                                // paragraph throws; the exception still reaches the catch below.
                                reader1.close();
                            }
                        }
                        document.close();
                    } catch (Exception e) {
                        // The stream is closed before the partial file is deleted, and an error
                        // while closing is ignored.
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                        new File(outputPath).delete();
                    }
                    // The result depends only on whether the output file is ready. An exception
                    // above removes the partial output, so it is then reported as a failure.
                    if (FileUtils.isFileReady(outputPath)) {
                        uiCallback.onResult(true, outputPath);
                    } else {
                        uiCallback.onResult(false, outputPath);
                    }
                } else {
                    // Works in a cache subfolder named after the input's base name passed through
                    // uniqueName; if uniqueDirName is "report", the HTML target is
                    // <cache>/report/report.html.
                    String baseName = FileUtils.getBaseName(inputPath);
                    String uniqueDirName = FileUtils.uniqueName(listener.converter.context.getCacheDir(), baseName);
                    String tempDirPath = listener.converter.context.getCacheDir().getAbsolutePath() + "/" + uniqueDirName;
                    FileUtils.prepareDirectory(new File(tempDirPath), true);
                    String htmlFilePath = tempDirPath + "/" + uniqueDirName + ".html";
                    File htmlFile = new File(htmlFilePath);

                    // These flags record which sub-branch ran so the steps after the try can act
                    // on it. Exceptions inside are only printed, so a failed conversion shows up
                    // later as a missing HTML file.
                    boolean docConverted = false;
                    String workbookPath = null;
                    try {
                        if (listener.converter.codec.equals("doc")) {
                            String parentDir = FileUtils.getParentPath(inputPath);
                            // Takes the text after the last '/'; a path with no '/' gives the
                            // whole string, since lastIndexOf returns -1.
                            String fileName = inputPath.substring(inputPath.lastIndexOf("/") + 1);
                            String outputName = FileUtils.getParentName(htmlFile.getAbsolutePath());
                            String outputDir = FileUtils.getParentPath(htmlFile.getAbsolutePath());
                            // The converter takes the input folder and file name separately, plus
                            // FileUtils.getParentName and getParentPath of the HTML file.
                            OfficeConverter.docToHtml(parentDir, fileName, outputName, outputDir);
                            docConverted = true;
                        } else if (listener.converter.codec.equals("docx")) {
                            OfficeConverter.docxToHtml(inputPath, htmlFile.getAbsolutePath());
                        } else if (listener.converter.codec.equals("xls") || listener.converter.codec.equals("xlsx")) {
                            String parentDir = FileUtils.getParentPath(inputPath);
                            String fileName = inputPath.substring(inputPath.lastIndexOf("/") + 1);
                            String outputName = FileUtils.getParentName(htmlFile.getAbsolutePath());
                            String outputDir = FileUtils.getParentPath(htmlFile.getAbsolutePath());
                            if (listener.converter.codec.equals("xls")) {
                                // No HTML is written for xls here; only the workbook path is kept
                                // for the step after the try.
                                workbookPath = parentDir + fileName;
                            } else {
                                OfficeConverter.xlsxToHtml(parentDir, fileName, outputName, outputDir);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (docConverted) {
                        // reaching this point is treated as an error
                        uiCallback.onResult(false, outputPath);
                        return;
                    }
                    // Any exception in this step is swallowed, and the flow continues to the HTML
                    // check below, which then decides the result of this branch.
                    if (workbookPath != null) {
                        // load the xls workbook
                        try (FileInputStream stream = new FileInputStream(workbookPath)) {
                            new org.apache.poi.hssf.usermodel.HSSFWorkbook(stream);
                            javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            throw null;
                        } catch (Exception e) {
                        }
                    }

                    // Only an HTML file at the expected path counts as a conversion. For xls, for
                    // codecs matching no branch, or after a swallowed exception, the result is
                    // failure unless a file already stands there.
                    if (FileUtils.isFileReady(htmlFile.getAbsolutePath())) {
                        if (listener.converter.selectedFormat.equals("html")) {
                            // The whole cache folder, the HTML plus any files beside it, is copied
                            // to a folder beside outputPath named by uniqueName on uniqueDirName,
                            // so the name of outputPath itself is not used. The reported path is
                            // that folder plus the HTML file name.
                            String outputDir = FileUtils.getParentPath(outputPath) + FileUtils.uniqueName(new File(FileUtils.getParentPath(outputPath)), uniqueDirName) + "/";
                            try {
                                FileUtils.copyDirectory(tempDirPath, outputDir);
                            } catch (RuntimeException e) {
                                uiCallback.onResult(false, outputPath);
                                return;
                            }
                            uiCallback.onResult(true, outputDir + htmlFile.getName());
                        } else {
                            // Reads the HTML into one string with line breaks dropped; it is used
                            // only to check that there is content before previewing.
                            StringBuilder htmlContent = new StringBuilder();
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(new InputStreamReader(new FileInputStream(htmlFile)));
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    htmlContent.append(line);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            String html = htmlContent.toString();
                            // Content shorter than 5 characters counts as a failed conversion: a
                            // 3-character file fails, while a 5-character one goes on to the
                            // preview.
                            if (html == null || html.length() < 5) {
                                uiCallback.onResult(false, outputPath);
                            } else {
                                // The preview drives a WebView, whose calls Android requires on
                                // the UI thread. uiCallback goes with it so the final result
                                // arrives later through the same path.
                                listener.fragment.getActivity().runOnUiThread(new ShowHtmlPreview(listener.converter, listener.fragment, htmlFile, outputPath, uiCallback));
                            }
                        }
                    } else {
                        uiCallback.onResult(false, outputPath);
                    }
                }
            }
        }

        /**
         * Runs on the UI thread. If the activity is gone or finishing it does nothing, so the
         * result is dropped and progressDialog is left as it is.
         */
        public static class DismissRunnable implements Runnable {
            public final UiCallback callback;
            public final boolean success;
            public final String path;

            public DismissRunnable(UiCallback callback, boolean success, String path) {
                this.callback = callback;
                this.success = success;
                this.path = path;
            }

            @Override
            public void run() {
                if (callback.thread.listener.converter.activityRef.get() != null && !callback.thread.listener.converter.activityRef.get().isFinishing()) {
                    // callback is called with no null check, so this path needs a non-null
                    // callback; it runs before the HUD is dismissed.
                    callback.thread.listener.callback.onResult(success, path);
                    if (callback.thread.listener.converter.progressDialog != null) {
                        callback.thread.listener.converter.progressDialog.dismiss();
                        // Cleared so that later code finds no HUD to update or dismiss.
                        callback.thread.listener.converter.progressDialog = null;
                    }
                }
            }
        }

        /**
         * Watermarked conversion, run on the worker thread through the document, workbook or
         * presentation classes. The result goes to the UI thread through UiCallback.
         */
        public static class ConvertRunnable implements Runnable {
            public final ConvertThread thread;

            public ConvertRunnable(ConvertThread thread) {
                this.thread = thread;
            }

            @Override
            public void run() {
                ConvertClickListener3 listener = thread.listener;
                ClipEditor converter = listener.converter;
                String inputPath = thread.inputPath;
                String outputPath = thread.outputPath;
                Fragment fragment = listener.fragment;
                UiCallback dismissCallback = new UiCallback(thread);
                // save format code passed to the presentation export
                int mode = converter.selectedFormat.equals("html") ? 13 : 1;

                try {
                    // For a codec outside these groups nothing is written, and the readiness check
                    // below decides the result.
                    if (converter.codec.equals("doc") || converter.codec.equals("docx")) {
                        new app.layout.Document(inputPath).saveToFile(outputPath);
                    } else if (converter.codec.equals("xls") || converter.codec.equals("xlsx")) {
                        new Workbook(inputPath).save(outputPath);
                    } else if (converter.codec.equals("ppt") || converter.codec.equals("pptx") || converter.codec.equals("pps")
                            || converter.codec.equals("ppsx")) {
                        Presentation presentation = new Presentation(inputPath);
                        // presentation.dispose() runs even when the export throws.
                        try {
                            presentation.save(outputPath, mode);
                        } finally {
                            presentation.dispose();
                        }
                    }
                    if (FileUtils.isFileReady(outputPath)) {
                        dismissCallback.onResult(true, outputPath);
                    } else {
                        dismissCallback.onResult(false, outputPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissCallback.onResult(false, outputPath);
                }
            }

            /**
             * Uses the same activity check and HUD clearing as DismissRunnable, but runs on the
             * calling thread with no hop to the UI thread.
             */
            public static class DismissCallback implements ClipEditor.ResultCallback {
                public final ConvertRunnable runnable;

                public DismissCallback(ConvertRunnable runnable) {
                    this.runnable = runnable;
                }

                @Override
                public void onResult(boolean flag, String path) {
                    if (runnable.thread.listener.converter.activityRef.get() != null && !runnable.thread.listener.converter.activityRef.get().isFinishing()) {
                        runnable.thread.listener.callback.onResult(flag, path);
                        if (runnable.thread.listener.converter.progressDialog != null) {
                            runnable.thread.listener.converter.progressDialog.dismiss();
                            runnable.thread.listener.converter.progressDialog = null;
                        }
                    }
                }
            }
        }

        /**
         * Each call posts a DismissRunnable to the UI thread; the fragment must still be attached,
         * since getActivity() is used without a check.
         */
        public static class UiCallback implements ClipEditor.ResultCallback {
            public final ConvertThread thread;

            public UiCallback(ConvertThread thread) {
                this.thread = thread;
            }

            @Override
            public void onResult(boolean flag, String path) {
                thread.listener.fragment.getActivity().runOnUiThread(new DismissRunnable(this, flag, path));
            }
        }
    }

    public ConvertClickListener3(ClipEditor converter, Context context, File file, Fragment fragment, ClipEditor.ResultCallback callback, AlertDialog alertDialog) {
        this.converter = converter;
        this.context = context;
        this.file = file;
        this.fragment = fragment;
        this.callback = callback;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // The HUD is shown before any work starts and is stored in converter.progressDialog so
        // DismissRunnable can dismiss it when the result comes back.
        KProgressHUD progress = KProgressHUD.create(this.context);
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(this.context.getString(R.string.title_Pleasewait));
        progress.setDetailsLabel(this.context.getString(R.string.title_Converting));
        progress.setCancellable(true);
        progress.setAnimationSpeed(2);
        progress.setDimAmount(0.5F);
        progress.show();
        this.converter.progressDialog = progress;
        String watermarkSuffix = "(" + this.context.getString(R.string.title_WaterMark) + ")";
        // indexOf only tests whether the suffix is present, while the cut below removes the
        // suffix's length from the end, so it expects the suffix to end the string. With a suffix
        // of "(W)" and format "pdf(W)", the index is 3 and the cut leaves "pdf".
        int watermarkIndex = this.converter.selectedFormat.indexOf(watermarkSuffix);
        if (watermarkIndex >= 0) {
            this.converter.selectedFormat = this.converter.selectedFormat.substring(0, this.converter.selectedFormat.length() - watermarkSuffix.length());
        }
        String absolutePath = this.file.getAbsolutePath();
        // The output name is the input's base name, a dot and the stripped format: base name
        // report and format pdf give report.pdf, which is then passed to uniqueFileName with
        // outputDir.
        String outputName = FileUtils.getBaseName(absolutePath) + "." + this.converter.selectedFormat;
        File outputDir = FileUtils.ensureOutputDir(Environment.getExternalStorageDirectory());
        String outputFileName = FileUtils.uniqueFileName(outputDir, outputName);
        String outputPath = outputDir.getAbsolutePath() + "/" + outputFileName;
        // selectedFormat is stripped before the thread starts, so the worker sees the plain
        // format; the dialog is dismissed only after the thread has been started.
        new ConvertThread(this, watermarkIndex, absolutePath, outputPath).start();
        this.dialog.dismiss();
    }
}
