/*
 * Drives the AndroidExtendAction that a launched AndroidLauncher installs as
 * GameMain.extendAction, and checks the intents it starts and the results it reads back.
 * Robolectric records started intents on the launcher's shadow, where each test takes them in
 * start order. receiveResult delivers activity results back to the launcher. The image tests check
 * that both a picked content URI and a camera bitmap come back from getImagePicked as a readable
 * stream.
 */
package com.pelmebex.onegame.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.pelmebex.android.GameMain;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * ShadowAndroidGraphics stands in for Android graphics during the run, and libGDX's Android
 * backend package is instrumented by Robolectric as well.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidExtendActionTest {
    private AndroidLauncher launcher;
    private AndroidExtendAction action;

    @Before
    public void startLauncher() {
        // setup() takes the activity through create, start and resume, so GameMain.extendAction is
        // set before the cast below.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        action = (AndroidExtendAction) GameMain.extendAction;
    }

    @Test
    public void smsAppWithNumberAndBody() throws Exception {
        // As every caller passes them: the number, then the message.
        action.launchSMSApp("8085", "NAP player1");
        // getNextStartedActivity removes and returns the oldest started intent, so it must follow
        // each action call.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals(Uri.parse("smsto:8085"), intent.getData());
        assertEquals("NAP player1", intent.getStringExtra("sms_body"));
    }

    @Test
    public void linkMailAndDialer() throws Exception {
        action.callWebsite("http://127.0.0.1:8888/news");
        Intent link = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:8888/news"), link.getData());

        action.sendMailSupport("support@example.com");
        // Each call takes the next intent in start order: the view link above, then this mail,
        // then the dialer below.
        Intent mail = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:support@example.com"), mail.getData());

        action.callSupport("19001234");
        Intent dial = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:19001234"), dial.getData());
    }

    @Test
    public void versionFromTheManifestAndCarrierFromTheTelephony() {
        assertEquals("1.2.1", action.getVersionName());
        shadowOf((TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Viettel");
        assertEquals("Viettel", action.getCarrier());
    }

    @Test
    public void pickedImageComesBackAsAStream() throws Exception {
        assertNull(action.getImagePicked());
        action.pickImage();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // Registered before the result is delivered, so opening this URI yields these three bytes.
        shadowOf(launcher.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Calls the launcher's onActivityResult for the pick request with RESULT_OK and an intent
        // whose data is the image URI.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        try (InputStream in = action.getImagePicked()) {
            assertEquals(3, in.readAllBytes().length);
        }
    }

    @Test
    public void takenImageComesBackAsAStream() throws Exception {
        action.takeImage();
        ShadowActivity.IntentForResult take = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());

        // The camera returns its picture as the Bitmap extra named "data". A 4 by 3 size makes a
        // swap of width and height fail the checks.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        shadowOf(launcher).receiveResult(take.intent, Activity.RESULT_OK, result);
        try (InputStream in = action.getImagePicked()) {
            // Decoding the stream back to a 4 by 3 bitmap shows the extra was encoded into the
            // stream.
            Bitmap taken = BitmapFactory.decodeStream(in);
            assertEquals(4, taken.getWidth());
            assertEquals(3, taken.getHeight());
        }
    }
}
