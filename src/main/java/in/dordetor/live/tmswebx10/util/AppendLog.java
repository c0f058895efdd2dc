package in.dordetor.live.tmswebx10.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Appends text to a log file in the app's log folder
 * (CommonMethods.SubDirectory.APP_LOG_DIRECTORY). The app logs to ConstantData.CONST_LOG_FILE;
 * CommonMethods.readFromLast reads the tail of that same file back.
 */
public class AppendLog {

    private static final Object LOCK = new Object();

    /**
     * Writes text and a line break at the end of fileName, creating the folder and the file when
     * they are missing. A write failure is only printed to logcat, so logging never breaks the
     * caller.
     */
    public void appendLog(Context context, String text, String fileName) {
        File logFile = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_LOG_DIRECTORY, context, true), fileName);
        synchronized (LOCK) {
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8"));
                writer.append(text);
                writer.newLine();
            } catch (IOException e) {
                Log.e("AppendLog", "Could not write to " + logFile.getAbsolutePath(), e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        Log.e("AppendLog", "Could not close " + logFile.getAbsolutePath(), e);
                    }
                }
            }
        }
    }
}
