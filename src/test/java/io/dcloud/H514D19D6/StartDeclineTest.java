package io.dcloud.H514D19D6;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.LoadingActivity;

/** A first run whose user declines the consent dialog: the app closes (its own JVM, as a closed app's process ends). */
@RunWith(RobolectricTestRunner.class)
public class StartDeclineTest {

    @Test
    public void firstRunDeclineClosesTheApp() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AppStartTest.tap(AppStartTest.consentDialog(loading).getDialog().findViewById(R.id.tv_disagree));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isFinishing());
    }
}
