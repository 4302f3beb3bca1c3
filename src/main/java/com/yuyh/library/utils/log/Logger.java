/*
 * Static debug logger that sends each message to Android's Log at a severity chosen against the
 * configured level, and can also append it to a per-day text file. The public error, debug and
 * info methods all funnel into print. print checks the enabled switch and the level filter, then
 * decides on file output, and writeToFile does the disk work. init must run before any file write,
 * because logDir and logFilePrefix are only set there.
 */
package com.yuyh.library.utils.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.yuyh.library.ContextHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 调试日志utils
 */
public class Logger {

    private static Boolean enabled = true;
    private static Boolean fileLogging = false;
    private static String LOG_TAG = "Tag";
    /**
     * Threshold used by print: 'v' lets every severity through, 'e' passes only errors, and 'd'
     * passes debug and info.
     */
    private static char level = 'e';
    private static String logDir;
    private static String logFilePrefix;
    private static int maxFiles = 7;

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void init(Context context) {
        // The log directory is the external storage root plus the package name taken from
        // ContextHolder.
        logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + ContextHolder.getContext().getPackageName();
        logFilePrefix = "Log_KaKa";
    }

    public static void error(Object _objMsg) {
        errorTag(LOG_TAG, _objMsg);
    }

    public static void errorTag(String _strTag, Object _objMsg) {
        errorWithThrowable(_strTag, _objMsg, null);
    }

    public static void errorWithThrowable(String _strTag, Object _objMsg, Throwable _cause) {
        // _objMsg must be non-null, since toString is called on it directly.
        print(_strTag, _objMsg.toString(), _cause, 'e');
    }

    public static void debug(Object _objMsg) {
        debugTag(LOG_TAG, _objMsg);
    }

    public static void debugTag(String _strTag, Object _objMsg) {
        debugWithThrowable(_strTag, _objMsg, null);
    }

    public static void debugWithThrowable(String _strTag, Object _objMsg, Throwable _cause) {
        print(_strTag, _objMsg.toString(), _cause, 'd');
    }

    public static void infoTag(String _strTag, Object _objMsg) {
        infoWithThrowable(_strTag, _objMsg, null);
    }

    public static void infoWithThrowable(String _strTag, Object _objMsg, Throwable _cause) {
        print(_strTag, _objMsg.toString(), _cause, 'i');
    }

    private static void print(String _strTag, String _strMsg, Throwable _cause, char _level) {
        if (enabled) {
            if ('e' == _level && ('e' == level || 'v' == level)) {
                Log.e(_strTag, _strMsg, _cause);
            } else if ('w' == _level && ('w' == level || 'v' == level)) {
                Log.w(_strTag, _strMsg, _cause);
            } else if ('d' == _level && ('d' == level || 'v' == level)) {
                Log.d(_strTag, _strMsg, _cause);
            } else if ('i' == _level && ('d' == level || 'v' == level)) {
                Log.i(_strTag, _strMsg, _cause);
            } else {
                // Any call that fails the level filter still reaches Log.v and is not dropped;
                // with the default level 'e', a debug call lands here.
                Log.v(_strTag, _strMsg, _cause);
            }

            // Only messages whose tag equals the exact literal compared here go to the file, and
            // only while fileLogging is on; a cause's stack trace is appended after a newline.
            if (fileLogging && _strTag.equals("写入txt")) {
                writeToFile(String.valueOf(_level), _strTag, _strMsg + (_cause == null ? "" : "\n" + Log.getStackTraceString(_cause)));
            }
        }
    }

    /**
     * Synchronized so concurrent callers never use the shared SimpleDateFormat fields at the same
     * time or interleave their appends.
     */
    private static synchronized void writeToFile(String level, String tag, String text) {
        Date now = new Date();
        String date = dateFormat.format(now);
        String dateTime = dateTimeFormat.format(now);
        String fullText = dateTime + ":" + level + ":" + tag + ":" + text;

        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // One file per calendar day, named prefix plus yyyy-MM-dd plus .txt, so lines from the
        // same day accumulate in the same file.
        File logFile = new File(logDir, logFilePrefix + date + ".txt");
        try {
            FileWriter fileWriter = new FileWriter(logFile, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(fullText);
            bufferedWriter.newLine();

            bufferedWriter.close();
            fileWriter.close();
        } catch (IOException e) {
            // Write failures are only printed and never reach the caller.
            e.printStackTrace();
        }
    }
}
