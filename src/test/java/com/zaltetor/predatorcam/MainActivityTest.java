/*
 * Robolectric tests that answer MainActivity's permission requests by hand, as the platform would,
 * and check the request codes, rationale dialogs and toasts that follow.
 */
package com.zaltetor.predatorcam;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private Activity activity;

    private void launch()
    {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    // Answers the next request as the platform does
    private void answer(int requestCode, int... grantResults)
    {
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // putExtra returns the same intent, so the grant results travel back in the request's own
        // intent under the platform's results key.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, request.intent.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grantResults));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachPermissionIsAskedHandledOrExplained()
    {
        launch();
        // An empty grant array for request 0 makes the camera rationale appear.
        answer(0);
        assertEquals("To film.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button brings request 0 back, and granting it moves on to request 1.
        answer(0, PERMISSION_GRANTED);
        answer(1, PERMISSION_DENIED);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the granted camera permission shows a toast, and the negative button on the audio
        // rationale starts no further request.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void beforeAndroid6ResultsComeFromInstall()
    {
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", android.os.Build.VERSION_CODES.LOLLIPOP_MR1);
        launch();
        launch();
        // Two launches with no answered requests give two toasts each, one per permission.
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
