/*
 * Image helpers for the app: they encode bitmaps and files to JPEG or PNG bytes, copy a Uri's
 * content into the app's pictures folder, write bitmaps into temporary JPEG files, and map rank
 * names to star icons. saveBitmapToUri and saveBitmapToFile both get their target from
 * createTempImageFile, which uses the default temp directory. Most failures are printed or
 * recorded and show up as a null or empty result rather than an exception.
 */
package com.melvania.arba.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.new_pack.storage.PictureStorage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * A started copy of the loading animation, for one image's placeholder: a drawable animates in
     * one view only, so every image that shows it needs its own. Null when the resource is missing.
     */
    public static AnimationDrawable loadingAnimation(Context context) {
        AnimationDrawable animation = (AnimationDrawable) context.getDrawable(R.drawable.anim_square_loading);
        if (animation != null) {
            animation = (AnimationDrawable) animation.mutate();
            animation.start();
        }
        return animation;
    }

    /**
     * Quality depends on the file's size on disk: 2097152 bytes (2 MiB) or more is encoded at 80,
     * smaller files at 100. If the file cannot be decoded, a message is shown and the returned
     * stream stays empty.
     */
    public static ByteArrayOutputStream compressFile(File filePicture) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap compressedBitmap;
        compressedBitmap = BitmapFactory.decodeFile(filePicture.getPath());
        try {
            try {
                if (filePicture.length() >= 2097152) { //byte size 2mb
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                } else {
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                }
            } catch (NullPointerException e) {
                App.getComponent().getNotifier().showMessage("Can't decode a file path into a bitmap");
            }
        } catch (SecurityException e) {
            App.getComponent().getNotifier().showMessage(R.string.all_large_file_exception);
        }
        return baos;
    }

    /**
     * Returns the text after the last slash of the Uri path, e.g. "/media/photo.jpg" gives
     * "photo.jpg"; a path without a slash gives null.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        String fileName = null;
        int slash = path.lastIndexOf('/');
        if (slash != -1) {
            fileName = path.substring(slash +1);
        }
        return fileName;
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws; PNG is lossless, so the quality
     * value does not change the output.
     */
    public static byte[] drawableToBytes(Drawable drawable) {
        // image should be a Drawable
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        return byteArrayOutputStream.toByteArray();
    }
    /**
     * Uses the background when no drawable is set, and returns null when neither yields a bitmap.
     */
    public static byte[] imageViewToBytes(ImageView imageView) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = null;
        try {
            BitmapDrawable d;
            if (imageView.getDrawable() == null) {
                d = (BitmapDrawable) imageView.getBackground();
            } else {
                d = (BitmapDrawable) imageView.getDrawable();
            }
            bitmap = d.getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 92, stream);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return bitmap == null ? null : stream.toByteArray();
    }

    /**
     * Copies only when the Uri has a file name. The copy is named from the current time in
     * milliseconds inside the app pictures folder, created here if absent; a failed temp-file
     * creation falls back to a plain file with the timestamp name, and a failed copy returns null.
     */
    public static String copyUriToCachePath(Context context, Uri uri) {
        if (!TextUtils.isEmpty(getFileName(uri))) {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            File cacheDir = new File(PictureStorage.getAppPicturesPath(context));
            if (!cacheDir.exists()) cacheDir.mkdir();
            File copyTo = null;
            try {
                copyTo = File.createTempFile(timeStamp, null, cacheDir);
            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            if (copyTo == null) {
                copyTo = new File(cacheDir, timeStamp);
            }
            try {
                AppUtils.copyUriToFile(uri, copyTo);
            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                return null;
            }
            // Reached only when the copy succeeded.
            return copyTo.getAbsolutePath();
        }
        return null;
    }

    /**
     * Creates an empty file named from the current time with a .jpg suffix in the default temp
     * directory, or returns null if that fails.
     */
    public static File createTempImageFile() {
        File temp = null;
        try {
            temp = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Matching ignores case, e.g. "gold" and "Gold" both give the small gold star; any other rank
     * gives the generic star.
     */
    public static int getStarIconRes(String rank) {
        int ic_id;
        switch (rank.toUpperCase()) {
            case "BLUE":
                ic_id = R.drawable.ic_star_blue_small;
                break;
            case "SILVER":
                ic_id = R.drawable.ic_star_silver_small;
                break;
            case "GOLD":
                ic_id = R.drawable.ic_star_gold_small;
                break;
            default:
                ic_id = R.drawable.ic_star;
        }
        return ic_id;
    }

    /**
     * Quality follows the bitmap's in-memory byte count: strictly between 2 MiB and 10 MiB it is
     * 80, otherwise 90. E.g. a 1000x1000 ARGB_8888 bitmap has 4,000,000 bytes and gets 80, while
     * one over 10 MiB gets 90.
     */
    public static Uri saveBitmapToUri(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (bitmap.getByteCount() > 2097152 && bitmap.getByteCount() < 10485760) { //byte size 2mb - 10mb
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            }
        } catch (SecurityException e) {
            App.getComponent().getNotifier().showMessage(R.string.all_large_file_exception);
        }
        File temp = createTempImageFile();
        FileOutputStream fos = null;
        if (temp != null) {
            try {
                fos = new FileOutputStream(temp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (fos != null) {
            try {
                fos.write(baos.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A Uri is returned whenever the temp file was created, even if opening or writing it
        // failed.
        return temp == null ? null : Uri.fromFile(temp);
    }

    /**
     * quality goes straight to the JPEG encoder; try-with-resources closes the stream, and the
     * file is returned even when writing threw.
     */
    public static File saveBitmapToFile(Bitmap bitmap, int quality) {
        File tempFile = createTempImageFile();
        if (tempFile == null) return null;
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    /**
     * Crop aspect ratios given as width and height parts, from wide 19:10 through square 1:1 to
     * portrait 4:5.
     */
    public static final AspectRatio[] ASPECT_RATIOS = {
            new AspectRatio(null, 19, 10),
            new AspectRatio(null, 16, 9),
            new AspectRatio(null, 16, 10),
            new AspectRatio(null, 1, 1),
            new AspectRatio(null, 4, 5)
    };
}
