package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melvania.arba.utils.glide.ArbaGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The module Glide loads by this name, as Glide's annotation processor writes it for the app's
 * @GlideModule (no annotation processor runs here): it hands Glide to ArbaGlideModule.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ArbaGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new ArbaGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
