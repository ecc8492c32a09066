package com.pelmebex.onegame.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.pelmebex.android.GameMain;
import com.pelmebex.stubs.platform.PlatformStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Android's platform hooks. What Android does itself (the SMS app, links, the dialer, mail, the
 * carrier, the version, the gallery and the camera) goes through intents and system services;
 * sign-in, AppsFlyer and tracking go to the stand-in under stubs/.
 */
public class AndroidExtendAction extends PlatformStandIn implements AndroidEventListener {
    static final int PICK_IMAGE = 1;
    static final int TAKE_IMAGE = 2;

    private final Activity activity;
    private Uri pickedImage;
    private byte[] takenImage;

    public AndroidExtendAction(AndroidApplication activity) {
        this.activity = activity;
        activity.addAndroidEventListener(this);
    }

    @Override
    public void callWebsite(String url) throws Exception {
        openLinkExtend(url);
    }

    @Override
    public void callSupport(String passport) throws Exception {
        // The game passes the support phone number; the dialer opens with it.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + passport)));
    }

    @Override
    public void sendMailSupport(String mail) throws Exception {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail)));
    }

    @Override
    public String getVersionName() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void launchSMSApp(String number, String body) throws Exception {
        // Every caller passes the number first and the message second. With no SMS app the
        // ActivityNotFoundException goes to the caller, which shows what to send by hand.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }

    @Override
    public String getCarrier() {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
    }

    @Override
    public void pickImage() {
        startForImage(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    public void takeImage() {
        startForImage(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_IMAGE);
    }

    private void startForImage(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            GameMain.getInstance().notSupportMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_IMAGE && data.getData() != null) {
            pickedImage = data.getData();
            takenImage = null;
        } else if (requestCode == TAKE_IMAGE && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // Without an output file the camera hands back a small bitmap in "data".
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            takenImage = out.toByteArray();
            pickedImage = null;
        }
    }

    /** The image last picked or taken, or null when there is none. */
    @Override
    public InputStream getImagePicked() {
        if (takenImage != null) {
            return new ByteArrayInputStream(takenImage);
        }
        if (pickedImage != null) {
            try {
                return activity.getContentResolver().openInputStream(pickedImage);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void openLinkExtend(String url) throws Exception {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
