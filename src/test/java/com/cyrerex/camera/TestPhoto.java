package com.cyrerex.camera;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera's photo for tests: getBitmap reads the file that the Uri names (Robolectric's own
 * returns a blank bitmap), and write puts a PNG at the fixed file that MainActivity hands the camera
 */
@Implements(MediaStore.Images.Media.class)
public class TestPhoto {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        return BitmapFactory.decodeStream(resolver.openInputStream(uri));
    }

    /**
     * The media scan that Android runs on a file:// EXTRA_OUTPUT for apps that target below 30: it
     * finds no media provider here, so the camera is handed the file's Uri
     */
    @Implements(MediaStore.class)
    public static class Scan {

        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }

    /**
     * Writes the photo: mostly the given color, with a black band over a tenth of it
     */
    public static void write(int color) throws IOException {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        new Canvas(photo).drawRect(0, 0, 40, 4, new Paint());
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "picture"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
