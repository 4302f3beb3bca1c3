/*
 * Reports the current process's name by reading the first line of /proc/<pid>/cmdline for its own
 * pid. A non-null result is cached in processName, so later calls skip the file; a null result is
 * retried on the next call.
 */
package com.google.android.gms.common.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessInfo {
    private static String processName;
    private static final int processId = android.os.Process.myPid();

    public static String getProcessName() {
        if (processName == null) {
            processName = readProcessName(processId);
        }
        return processName;
    }

    /**
     * Returns null for a pid of zero or below, and when the file cannot be opened or read. For pid
     * 1234 the path built is /proc/1234/cmdline.
     */
    static String readProcessName(int pid) {
        StrictMode.ThreadPolicy oldPolicy;
        if (pid <= 0) {
            return null;
        }
        String procNamePath = new StringBuilder(25).append("/proc/").append(pid).append("/cmdline").toString();
        BufferedReader bufferedReader = null;
        try {
            // Disk reads are permitted only while the file is being opened.
            oldPolicy = StrictMode.allowThreadDiskReads();
            try {
                bufferedReader = new BufferedReader(new FileReader(procNamePath));
            } finally {
                // Runs in finally so the caller's policy is restored even if opening the file
                // throws.
                StrictMode.setThreadPolicy(oldPolicy);
            }
            return bufferedReader.readLine().trim();
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.closeQuietly(bufferedReader);
        }
    }
}
