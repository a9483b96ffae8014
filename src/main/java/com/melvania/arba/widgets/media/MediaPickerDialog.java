package com.melvania.arba.widgets.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melvania.arba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick photos or videos from the device, or take a new one with the camera when the
 * camera is enabled, and hands the chosen URIs to the Event listener. A tap closes the dialog, but
 * the fragment stays until the picker it started answers, so that the answer reaches it.
 */
public class MediaPickerDialog extends DialogFragment {

    public static final String TAG = "MediaPickerDialog";

    private static final int REQUEST_PICK = 701;
    private static final int REQUEST_PHOTO = 702;
    private static final int REQUEST_VIDEO = 703;

    /** Which media kinds can be picked. */
    public enum MediaType {
        IMAGES,
        VIDEOS,
        IMAGES_AND_VIDEOS,
        ;

        boolean acceptsImage() {
            return this == IMAGES || this == IMAGES_AND_VIDEOS;
        }

        boolean acceptsVideo() {
            return this == VIDEOS || this == IMAGES_AND_VIDEOS;
        }
    }

    public interface Event {
        void onMediaSelected(List<Uri> uris);

        /** Loads a picked item's preview; the screens that pick show it with their own loader. */
        default void loadImage(android.widget.ImageView imageView, Uri uri) {
        }
    }

    private boolean multiSelect;
    private boolean cameraEnabled;
    private MediaType mediaType = MediaType.IMAGES_AND_VIDEOS;
    private Event eventListener;
    private Uri captureUri;
    private boolean picking;

    public void setEventListener(Event eventListener) {
        this.eventListener = eventListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> choices = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        choices.add(getString(R.string.media_picker_gallery));
        actions.add(() -> IntentUtils.startMediaPick(this, REQUEST_PICK, mediaType, multiSelect));
        if (cameraEnabled && mediaType.acceptsImage()) {
            choices.add(getString(R.string.media_picker_photo));
            actions.add(() -> captureUri = IntentUtils.startImageCapture(this, REQUEST_PHOTO));
        }
        if (cameraEnabled && mediaType.acceptsVideo()) {
            choices.add(getString(R.string.media_picker_video));
            actions.add(() -> captureUri = IntentUtils.startVideoCapture(this, REQUEST_VIDEO));
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(choices.toArray(new CharSequence[0]), (dialog, which) -> {
                    actions.get(which).run();
                    // The gallery always starts; a camera only when the device has one.
                    picking = which == 0 || captureUri != null;
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (!picking) super.onDismiss(dialog);
    }

    /** Picked items come as the intent's data, or as its clip data when several were picked. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissAllowingStateLoss();
        if (resultCode != Activity.RESULT_OK || eventListener == null) return;
        List<Uri> uris = new ArrayList<>();
        if (requestCode == REQUEST_PICK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        } else if ((requestCode == REQUEST_PHOTO || requestCode == REQUEST_VIDEO) && captureUri != null) {
            uris.add(captureUri);
        }
        eventListener.onMediaSelected(uris);
    }

    public static class MediaPickerBuilder {

        private final MediaPickerDialog dialog = new MediaPickerDialog();

        public MediaPickerBuilder setMultiSelect(boolean multiSelect) {
            dialog.multiSelect = multiSelect;
            return this;
        }

        public MediaPickerBuilder setCameraEnabled(boolean cameraEnabled) {
            dialog.cameraEnabled = cameraEnabled;
            return this;
        }

        public MediaPickerBuilder setMediaType(MediaType mediaType) {
            dialog.mediaType = mediaType;
            return this;
        }

        public MediaPickerDialog build() {
            return dialog;
        }
    }
}
