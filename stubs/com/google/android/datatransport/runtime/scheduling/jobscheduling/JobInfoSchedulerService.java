/*
 * Stand-in for Firebase's event-transport job service (com.google.android.datatransport, not on
 * the class path here). No events are queued in this app, so a started job has no work and ends
 * at once.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** The number of jobs this service was started for. */
    public static int A;

    @Override
    public boolean onStartJob(JobParameters params) {
        A++;
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
