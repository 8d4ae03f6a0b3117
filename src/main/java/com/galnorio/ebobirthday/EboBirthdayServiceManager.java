package com.galnorio.ebobirthday;

import android.content.Context;
import android.content.Intent;

import com.galnorio.ebobirthday.services.PeriodicUpdater;

import javax.inject.Inject;

/**
 * Boot receiver: after the phone boots it schedules the periodic notification and widget updates
 * again.
 */
public class EboBirthdayServiceManager extends Hilt_EboBirthdayServiceManager {
    @Inject
    PeriodicUpdater periodicUpdater;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Hilt base injects periodicUpdater here.
        super.onReceive(context, intent);
        triggerBootSequence(context, periodicUpdater);
    }

    /**
     * What a boot runs. The debug menu calls it directly to try the sequence without rebooting.
     */
    public static void triggerBootSequence(Context context, PeriodicUpdater periodicUpdater) {
        periodicUpdater.runAndSchedule();
    }
}
