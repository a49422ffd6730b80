// Stand-in for the Android-Image-Cropper library (not served by the Maven registry).
// CropImage.activity(uri).setAspectRatio(x, y).start(context, fragment) opens CropImageActivity
// (declared in the app manifest) for a result with CROP_IMAGE_ACTIVITY_REQUEST_CODE; its result
// intent holds the cropped image's file Uri, read back with getActivityResult(data).getUri().
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE = "com.theartofdev.edmodo.cropper.SOURCE";
    static final String EXTRA_ASPECT_X = "com.theartofdev.edmodo.cropper.ASPECT_X";
    static final String EXTRA_ASPECT_Y = "com.theartofdev.edmodo.cropper.ASPECT_Y";
    static final String EXTRA_RESULT = "com.theartofdev.edmodo.cropper.RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    /** The crop's result from the intent the crop screen returned; null when there is no intent. */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Uri mSource;
        private int mAspectX = 1;
        private int mAspectY = 1;

        ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            mAspectX = aspectRatioX;
            mAspectY = aspectRatioY;
            return this;
        }

        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, mSource)
                    .putExtra(EXTRA_ASPECT_X, mAspectX)
                    .putExtra(EXTRA_ASPECT_Y, mAspectY);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri mUri;

        ActivityResult(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }
    }
}
