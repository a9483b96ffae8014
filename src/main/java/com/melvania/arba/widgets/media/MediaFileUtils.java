/*
 * Creates files for captured or generated media and moves bytes in and out of them. Camera targets
 * go in the app's external Media directory and are exposed as FileProvider content URIs. Byte
 * buffers are saved as .tmp cache files and referred to by file URIs, whose path writeBytesToUri
 * reopens. URI helpers return null when creation fails, while write failures are rethrown
 * unchecked.
 */
package com.melvania.arba.widgets.media;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaFileUtils {
    public static Uri getImageUri(Context context) {
        final File image;
        try {
            image = createMediaFile(context, 1);
            if (image == null) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }

        // The authority is the package name plus .fileprovider. It has to match a provider
        // declared for the app, or getUriForFile fails.
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", image);
    }

    private static File createMediaFile(Context context, int type) throws IOException {
        // createTempFile adds a unique suffix after the timestamp, so two calls in the same second
        // still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = context.getExternalFilesDir("Media");

        if (type == 1) {
            return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        } else if (type == 2) {
            return File.createTempFile("MP4_" + timeStamp + "_", ".mp4", storageDir);
        } else {
            return null;
        }
    }

    private static File createCacheFile(Context context, int type) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = new File(context.getCacheDir(), "/arba");
        // The subdirectory is created on demand, and the file name is built only from the
        // timestamp and .tmp.
        storageDir.mkdirs();

        return File.createTempFile(timeStamp, ".tmp", storageDir);
    }

    public static Uri saveBytes(Context context, byte[] bytes) {
        try {
            Uri uri = createTempUri(1, context);
            if (uri == null) {
                throw new Exception("Uri has't created");
            }
            writeBytesToUri(bytes, uri);
            return uri;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public static Uri createTempUri(int type, Context context) {
        try {
            File imageFile = createCacheFile(context, type);
            return Uri.fromFile(imageFile);
        } catch (IOException e) {
            return null;
        }
    }

    public static Uri getVideoUri(Context context) {
        final File video;
        try {
            video = createMediaFile(context, 2);
            if (video == null) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }

        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", video);
    }

    public static byte[] readFileBytes(final String filePath) {
        File file = new File(filePath);

        // The buffer is sized from the file length up front. A missing file has length 0, opening
        // it throws, and an empty array comes back.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = null;

        try {
            in = new FileInputStream(file);

            // One read call is made into the buffer. On IOException the error is printed and the
            // buffer is returned as it stands.
            in.read(bytes);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bytes;
    }

    public static void writeBytesToUri(byte[] bytes, Uri uri) {
        // Only the URI path is used, so this works with file URIs such as those from
        // createTempUri, not content URIs.
        File targetFile = new File(uri.getPath());

        try (FileOutputStream fos = new FileOutputStream(targetFile) ){
            fos.write(bytes);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the checked exception escapes
        // unwrapped. This line always throws; callers write throw sneakyThrow(e) only to end the
        // branch.
        throw (T) thrown;
    }
}
