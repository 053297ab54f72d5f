/*
 * Accumulates a long count and a double amount in a shared singleton, each guarded by its own
 * ReentrantLock, and starts a ReportThread when enough time has passed since the last start. Both
 * record methods return at once when ApiConfig.getMode() returns 0. The last report time is shared
 * by both methods, so a report started by either one also delays reports from the other. The
 * counters are never reset in the shown code, so once a total passes its threshold, reports can
 * follow every five seconds.
 */
package app.layout;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class TimedUsageTracker {
    public final class ReportThread extends Thread {
        public ReportThread(byte b) {
            super();
        }

        @Override
        public final void run() {
            ApiConfig data = ApiConfig.instance;
        }
    }

    public static TimedUsageTracker instance;
    public double doubleTotal;
    public long longTotal;
    public Lock longTotalLock;

    public Lock doubleTotalLock;

    public long lastReportTime;

    public Lock lastReportLock;

    public long lastSeenTime;
    public int mode;

    public Lock modeLock;

    public long startTime;

    public Lock startLock;

    static {
        // The single shared instance is created when the class loads.
        TimedUsageTracker.instance = new TimedUsageTracker();
    }

    public TimedUsageTracker() {
        super();
        this.doubleTotal = 0.0;
        this.longTotal = 0;
        this.longTotalLock = new ReentrantLock();
        this.doubleTotalLock = new ReentrantLock();
        this.lastReportTime = 0;
        this.lastReportLock = new ReentrantLock();
        this.lastSeenTime = -1;
        this.mode = 0;
        this.modeLock = new ReentrantLock();
        this.startTime = -1;
        this.startLock = new ReentrantLock();
    }

    public final void recordCount(long count, boolean report) {
        if(ApiConfig.getMode() == 0) {
            return;
        }

        this.longTotalLock.lock();
        long total;
        try {
            // The new total is captured inside the lock, so the threshold test below uses the sum
            // this call produced even if other threads add afterwards.
            total = this.longTotal += count;
        }
        finally {
            this.longTotalLock.unlock();
        }

        if(report) {
            long now = System.currentTimeMillis();
            this.lastReportLock.lock();
            long lastReport;
            try {
                lastReport = this.lastReportTime;
            }
            finally {
                this.lastReportLock.unlock();
            }

            // lastReportTime starts at 0, so the first reporting call sees an elapsed time far
            // beyond 12 hours and starts a thread.
            long elapsed = now - lastReport;
            // Starts the thread after 12 hours, or after 5 seconds once the total exceeds 30
            if(elapsed > 43200000L || (elapsed > 5000L && total > 30L)) {
                new ReportThread(((byte)0)).start();
                // The report time is read after the thread starts and stored under lastReportLock,
                // which both record methods use.
                long reportTime = System.currentTimeMillis();
                this.lastReportLock.lock();
                try {
                    this.lastReportTime = reportTime;
                }
                finally {
                    this.lastReportLock.unlock();
                }
            }
        }
    }

    public final void recordValue(double amount, boolean report) {
        if(ApiConfig.getMode() == 0) {
            return;
        }

        this.doubleTotalLock.lock();
        double total;
        try {
            // Same flow as recordCount, but with the double total and a threshold of 100 instead
            // of 30.
            total = this.doubleTotal += amount;
        }
        finally {
            this.doubleTotalLock.unlock();
        }

        if(report) {
            long now = System.currentTimeMillis();
            this.lastReportLock.lock();
            long lastReport;
            try {
                lastReport = this.lastReportTime;
            }
            finally {
                this.lastReportLock.unlock();
            }

            long elapsed = now - lastReport;
            // Starts the thread after 12 hours, or after 5 seconds once the total exceeds 100
            if(elapsed > 43200000L || (elapsed > 5000L && total > 100.0)) {
                new ReportThread(((byte)0)).start();
                long reportTime = System.currentTimeMillis();
                this.lastReportLock.lock();
                try {
                    this.lastReportTime = reportTime;
                }
                finally {
                    this.lastReportLock.unlock();
                }
            }
        }
    }
}
