package com.melvania.arba.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.melvania.arba.R;

/**
 * The "copy link" choice among the share chooser's initial intents (IntentUtils.createClipboardIntent):
 * puts the shared text on the clipboard, says so and closes.
 */
public class ShareToClipboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, getIntent().getStringExtra(Intent.EXTRA_TEXT)));
        Toast.makeText(this, R.string.link_copied, Toast.LENGTH_SHORT).show();
        finish();
    }
}
