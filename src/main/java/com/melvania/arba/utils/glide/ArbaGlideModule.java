package com.melvania.arba.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/**
 * The app's Glide module: the chat screens hand Glide a Firebase Storage reference for a sent
 * picture, which StorageReferenceLoader reads. (FirebaseUI's firebase-ui-storage does the same,
 * but its POM imports firebase-bom, which no registry here serves, so Maven cannot resolve it.)
 */
@GlideModule
public final class ArbaGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(StorageReference.class, InputStream.class, new StorageReferenceLoader.Factory());
    }
}
