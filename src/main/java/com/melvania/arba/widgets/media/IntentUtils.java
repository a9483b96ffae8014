/*
 * Builds and launches Android intents that pick or capture media from a Fragment, and each result
 * goes to that fragment under the caller's request code. Picking uses ACTION_GET_CONTENT filtered
 * by MIME type. Capture first gets a FileProvider URI from MediaFileUtils, grants every matching
 * camera activity read and write access to it, then passes it as EXTRA_OUTPUT. The capture methods
 * return that URI so the caller can find the file later, or null when no activity can handle the
 * intent.
 */
package com.melvania.arba.widgets.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class IntentUtils {
    public static Intent createImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        return intent;
    }

    public static void startMediaPick(Fragment fragment, int requestCode, MediaPickerDialog.MediaType mediaType,
            boolean multiSelect) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);

        final List<String> mimeTypes = new ArrayList<>(2);
        if (mediaType.acceptsImage()) {
            mimeTypes.add("image/*");
        }
        if (mediaType.acceptsVideo()) {
            mimeTypes.add("video/*");
        }
        if (mimeTypes.size() == 1) {
            intent.setType(mimeTypes.get(0));
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }

        fragment.startActivityForResult(intent, requestCode);
    }

    public static Uri startImageCapture(Fragment fragment, int requestCode) {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no activity can handle the intent, nothing is launched and null is returned.
        if (pictureIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            Uri photoURI = MediaFileUtils.getImageUri(fragment.getContext());

            Context context = fragment.getContext();
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(pictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Each resolved package gets the permission, because the camera app writes into a URI
            // owned by this app's FileProvider.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            fragment.startActivityForResult(pictureIntent, requestCode);

            return photoURI;
        }
        return null;
    }

    /**
     * Same flow as startImageCapture, but with a video capture intent and an .mp4 target file.
     */
    public static Uri startVideoCapture(Fragment fragment, int requestCode) {
        Intent pictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (pictureIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            Uri photoURI = MediaFileUtils.getVideoUri(fragment.getContext());

            Context context = fragment.getContext();
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(pictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            fragment.startActivityForResult(pictureIntent, requestCode);
            return photoURI;
        }
        return null;
    }
}
