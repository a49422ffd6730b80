/*
 * Builds a full-screen loading dialog the user cannot dismiss, showing an animated image from a
 * raw resource above a tinted progress bar. All setup happens in the constructor, so callers only
 * create it and call show or dismiss.
 */
package com.welvenix.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.welvenix.R;

/**
 * CustomProgressDialog is used to set our images into progress bar
 */

public class CustomProgressDialog extends Dialog {
    LinearLayout llMainBg;
    ProgressBar mProgressBar;
    String TAG = "CustomProgressDialog";

    public CustomProgressDialog(Context context) {
        super(context);
        // The window fills the screen and drops the default dimming, so only the prograss_bg
        // drawable covers the content behind it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.drawable.prograss_bg);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature must come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progressbar);
        llMainBg = (LinearLayout) findViewById(R.id.llMainBg);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        SimpleDraweeView imgProgressGif = (SimpleDraweeView) findViewById(R.id.ivProgressGIF);
        // When App.getHeightWidth() returns an array, index 0 sets the width and index 1 sets the
        // height of the root layout.
        if (App.getHeightWidth() != null) {
            ViewGroup.LayoutParams params = llMainBg.getLayoutParams();
            params.height = App.getHeightWidth()[1];
            params.width = App.getHeightWidth()[0];
            llMainBg.setLayoutParams(params);
        }


        // A res URI whose path is the resource id lets Fresco load R.raw.progressbar as an
        // animated image, which the controller plays automatically.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(R.raw.progressbar))
                .build();

        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(uri))
                .setAutoPlayAnimations(true)
                .build();

        imgProgressGif.setController(draweeController); // setting the controller

        // LightingColorFilter multiplies each colour channel by 0 and adds 0x601421, so every
        // pixel of the spinner becomes that one colour whatever it was before.
        mProgressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0, 0xFF601421));

        this.setCancelable(false);
        // Returning true consumes every key, including Back, so with setCancelable(false) the
        // dialog closes only when code dismisses it.
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }
}
