/*
 * Starts the system gallery pick for images from external media. It uses request code 10000 so
 * that the fragment's onActivityResult reads the chosen Uri and hands it to the pending upload
 * callback.
 */
package app.upload;

import android.content.Intent;
import android.provider.MediaStore;

public class PickImageRunnable implements Runnable {

    public final WebChooserFragment fragment;

    public PickImageRunnable(WebChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, 10000);
    }
}
