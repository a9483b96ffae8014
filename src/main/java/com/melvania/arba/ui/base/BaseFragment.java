/*
 * Base fragment for screens that pair with a BasePresenter and live in a BaseMvpActivity. onAttach
 * captures the host activity, onCreate creates the presenter and takes the activity's support
 * fragment manager, and onCreateView inflates the layout, binds views, calls initViews and then
 * presenter.init. BaseView calls are forwarded to the host activity, and onStart, onStop and
 * onDestroy to the presenter. It also holds helpers for fragment transactions, back-stack
 * dismissal that can wait for onResume, runtime permissions and a pick-then-crop image flow whose
 * mode flags are set before picking and read by startCrop.
 */
package com.melvania.arba.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.storage.PictureStorage;
import com.melvania.arba.base.BaseMvpActivity;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.utils.Constants;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.VersionUtils;
import com.melvania.arba.widgets.media.IntentUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;

public abstract class BaseFragment<A extends BaseMvpActivity, P extends BasePresenter> extends Fragment
        implements BaseView {

    /**
     * Flags 0 hides the keyboard unconditionally; the view only supplies the window token and
     * context, so any view in the focused window works.
     */
    public static void hideKeyboard(@Nullable View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected View rootView;
    protected A activity;
    protected P presenter;
    public RxPermissions rxPermissions;

    /**
     * Holds the path of the last cropped image; it starts empty and keeps its previous value when
     * a crop returns no output URI.
     */
    protected String imagePath = "";
    private PermissionCallback callback;
    protected boolean circleCropMode = false;
    protected boolean freeStyleCropMode = false;
    private boolean sourceRatioCropMode = false;

    /**
     * Set by closeIfPossible when the activity cannot take a back-stack pop yet, and consumed in
     * the next onResume.
     */
    private boolean dismissPending = false;
    private FragmentManager fragmentManager;

    /**
     * A denial is ignored: the callback only hears about a granted request, and only if one was
     * set with setCallback.
     */
    private void onPermissionResult(Boolean granted) {
        if(granted) {
            if(callback != null) callback.onPermissionGranted();
        }
    }

    /**
     * Goes through rxPermissions, which is only created in onCreateView, so this must not be
     * called before the view exists. Errors go to FirebaseCrashlytics.recordException and never reach the callback.
     */
    protected void requestPermissions(String... permissions) {
        rxPermissions
                .request(permissions)
                .subscribe(this::onPermissionResult, err -> FirebaseCrashlytics.getInstance().recordException(err));
    }

    protected abstract P createPresenter();

    @SuppressLint("RestrictedApi")
    protected void setupActionBar(androidx.appcompat.app.ActionBar supportActionBar) {
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Unlike replaceFragmentAnimated and addFragment, this does not call addToBackStack(backstack).
     * It needs onCreate to have run, because fragmentManager and activity are set there.
     */
    protected void replaceFragment(int containerId, Fragment fragment, String backstack){
        activity.hideKeyboard();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment, backstack);

        fragmentTransaction.commit();
    }

    protected void replaceFragmentAnimated(int containerId, Fragment fragment, String backstack){
        activity.hideKeyboard();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The four animators are played for enter and exit here, and for the pop enter and pop
        // exit when this entry is later popped.
        fragmentTransaction.setCustomAnimations(R.animator.slide_in,R.animator.slide_out, R.animator.pop_in,R.animator.pop_out);
        fragmentTransaction.replace(containerId, fragment, backstack);
        // The same string is both the fragment tag and the back-stack entry name, so popping by
        // that name reaches this transaction.
        fragmentTransaction.addToBackStack(backstack);

        fragmentTransaction.commit();
    }


    public void addFragment(int containerId, Fragment fragment, String backstack){
        activity.hideKeyboard();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment, backstack);
        fragmentTransaction.addToBackStack(backstack);
        fragmentTransaction.commit();
    }
    /**
     * Safe to call without a host: with no activity the keyboard step is skipped, and with no
     * fragment manager nothing is committed. It uses add() where the other helpers use replace().
     */
    public void addFragmentIfAttached(int containerId, Fragment fragment, String backstack){
        if(activity != null){
            activity.hideKeyboard();
        }
        FragmentTransaction fragmentTransaction;
        if(fragmentManager !=null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, fragment, backstack);
            fragmentTransaction.addToBackStack(backstack);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void closeScreen(){
        // The cache is cleared before the activity finishes, so whatever it holds is gone once the
        // screen closes; BasePresenter's guest dialog takes this path.
        App.getComponent().provideCache().clear();
        activity.finish();
    }

    @Override
    public void showLoading2() {
        activity.showLoading2();
    }

    @Override
    public void hideLoading2() {
        activity.hideLoading2();
    }

    @Override
    public Context getContext() {
        // Returns the activity captured in onAttach instead of the fragment's own host lookup; the
        // field is never reset here, so after detach it still points at the last host.
        return activity;
    }

    public A getBaseActivity() {
        return activity;
    }

    public A getHostActivity() {
        return activity;
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showMessage(int idRes) {
        activity.showMessage(idRes);
    }

    @Override
    public boolean isViewActive() {
        // A fragment counts as active only when it is added, not detached and visible, so a hidden
        // fragment reports inactive.
        return isVisible() && isAdded() && !isDetached();
    }

    protected void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Hook for subclasses: this class calls it with false on every crop result, and with true only
     * after a successful crop has been handed to Glide.
     */
    protected void setCropInProgress(boolean isInProgress){}

    /**
     * The crop mode is set before picking because startCrop reads these flags once the picked
     * image returns; circle mode also allows free-style cropping.
     */
    protected void pickImageForCrop(ImageView hostImageView, boolean isCircleCrop) {
        imageView = hostImageView;
        circleCropMode = isCircleCrop;
        freeStyleCropMode = false;
        sourceRatioCropMode = false;
        requestImagePick();
    }

    protected void pickImageForFreeCrop(ImageView hostImageView) {
        imageView = hostImageView;
        circleCropMode = false;
        sourceRatioCropMode = false;
        freeStyleCropMode = true;
        requestImagePick();
    }

    @SuppressLint("CheckResult")
    private void requestImagePick() {
        Intent intent = IntentUtils.createImageIntent();
        startActivityForResult(intent, 158);
    }

    protected ImageView imageView;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two results arrive here: UCrop's crop result, and code 158 from the picker started by
        // requestImagePick.
        if (requestCode == UCrop.REQUEST_CROP) {
            setCropInProgress(false);

            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    imagePath = resultUri.getPath();
                }

                if (imageView == null) {
                    Log.d("CROP", "imageView is null");
                    return;
                }

                // With an empty path the default avatar drawable is loaded. For example, a crop
                // that returns no URI on a first try shows ic_avatar_normal, while on a later try
                // the previous crop's image is reloaded.
                Glide
                        .with(this)
                        .asBitmap()
                        .load((imagePath != null && !imagePath.isEmpty()) ? imagePath : R.drawable.ic_avatar_normal)
                        .apply(RequestOptions.placeholderOf(R.drawable.anim_square_loading_0))
                        .into(imageView);

                setCropInProgress(true);
            }

        } else if (requestCode == 158) {
            // Cancelling the picker returns silently; any other result without data is reported as
            // an error.
            if (resultCode == Activity.RESULT_CANCELED) return;

            int translatorError = R.string.error_image_android_11_miui;
            if (data != null && data.getData() != null) {
                // The picked URI is first copied into a cache file, and the crop starts from that
                // file's URI; a null path means the copy did not produce a file.
                String path = ImageUtils.copyUriToCachePath(activity, data.getData());
                if (path != null)
                    startCrop(Uri.fromFile(new File(path)));
                else
                    App.getComponent().provideRepositoryHelper().showMessage(!VersionUtils.isAndroid11() ? R.string.all_some_error : translatorError);
            } else {
                // When VersionUtils reports Android 11 the Android 11 message resource is used,
                // elsewhere the generic one. The message goes through the repository helper rather
                // than this view.
                App.getComponent().provideRepositoryHelper().showMessage(!VersionUtils.isAndroid11() ? R.string.all_some_error : translatorError);
            }
        }
    }

    protected void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(90);
        options.withMaxResultSize(1350, 1080);
        options.setHideBottomControls(true);

        options.setStatusBarColor(activity.getResources().getColor(R.color.colorAlpha));
        options.setToolbarColor(activity.getResources().getColor(R.color.colorToolbarBg));
        options.setToolbarWidgetColor(activity.getResources().getColor(R.color.colorPrimaryText));

        // Modes are checked in the order circle, free-style, source ratio, so only the first set
        // flag counts; with none set, the crop area is fixed at 16:9. sourceRatioCropMode is only
        // set to true by resetCropFlags.
        if (circleCropMode) {
            options.setCircleDimmedLayer(true);
            options.setFreeStyleCropEnabled(true);
        } else if (freeStyleCropMode) {
            options.setFreeStyleCropEnabled(true);
        } else if (sourceRatioCropMode) {
            options.useSourceImageAspectRatio();
            options.setHideBottomControls(false);
            options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorGoldPartner));
            // Scale is the only gesture on all three tabs, and the aspect ratio list opens on the
            // entry at index 3.
            options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE);
            options.setAspectRatioOptions(3, ImageUtils.ASPECT_RATIOS);
        } else {
            options.withAspectRatio(16f, 9f);
        }

        // All flags are cleared after being read, so the next crop uses the default 16:9 unless a
        // pick method sets them again.
        circleCropMode = false;
        freeStyleCropMode = false;
        sourceRatioCropMode = false;

        String timeStamp = "IMG_" + System.currentTimeMillis();
        File dirPath = new File(PictureStorage.getAppPicturesPath(requireContext()));
        if (!dirPath.exists()) dirPath.mkdir();

        File tempImageFile = null;
        try {
            // createTempFile appends a unique number to the "IMG_" plus milliseconds prefix. If it
            // throws, the fallback below uses the plain timestamped name in the same folder.
            tempImageFile = File.createTempFile(timeStamp, ".png", dirPath);
        } catch (IOException e) {
            Log.d("Create Image File: ", e.getMessage());
        }

        if (tempImageFile == null) {
            tempImageFile = new File(dirPath, timeStamp + ".png");
        }

        // Passing this fragment to start makes the crop result come back to this fragment's
        // onActivityResult as UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(tempImageFile))
                .withOptions(options)
                .start(activity, BaseFragment.this);
    }

    public interface PermissionCallback{
        void onPermissionGranted();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // At runtime the cast is checked only against BaseMvpActivity, the erased bound of A.
        activity = (A) getActivity();
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before initialize, and the fragment manager is taken after it,
        // so initialize can use the presenter but not fragmentManager.
        presenter = createPresenter();
        initialize();
        fragmentManager = activity.getSupportFragmentManager();
    }

    protected void initialize() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new instance is created on every view creation, and requestPermissions depends on it.
        rxPermissions = new RxPermissions(activity);
        // A kept root view still attached to its old container is detached first, since a view can
        // have only one parent.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // needsRebind returns true here, so by default every onCreateView inflates a new layout
        // and runs initViews and presenter.init again; subclasses returning false keep the first
        // view.
        if (rootView == null || presenter == null || needsRebind()) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            initViews(rootView);
            presenter.init();
        }
        return rootView;
    }

    protected abstract void initViews(View rootView);
    protected boolean needsRebind() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This class forwards only onStart, onStop and onDestroy to the presenter; the presenter's
        // onPause hook is not called from here.
        presenter.onDestroy();
    }

    protected void showDialogFragment(androidx.fragment.app.DialogFragment dialogFragment, String fragmentTag) {
        dialogFragment.show(fragmentManager, fragmentTag);
    }



    /**
     * When the activity is not alive and resumed, the pop is deferred to this fragment's next
     * onResume instead of being dropped.
     */
    protected void closeIfPossible() {
        if (isActivityAlive()) {
            dismiss();
        } else {
            dismissPending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before dismiss, so a deferred close is tried once, even if dismiss
        // then finds nothing to pop.
        if (dismissPending) {
            dismissPending = false;
            dismiss();
        }
    }

    protected void popBackStackTwice() {
        // This needs at least two entries, so with only one entry nothing is popped. popBackStack
        // is asynchronous, so both pops are queued and run later.
        if (fragmentManager.getBackStackEntryCount() > 1 && isActivityAlive()) {
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            activity.hideKeyboard();
        }
    }

    protected void dismiss() {
        // Only the top entry is popped, and only while the activity is alive; with an empty back
        // stack nothing happens.
        if (fragmentManager.getBackStackEntryCount() > 0 && isActivityAlive()) {
            fragmentManager.popBackStack();
            activity.hideKeyboard();
        }
    }

    protected void resetCropFlags() {
        circleCropMode = false;
        freeStyleCropMode = false;
        sourceRatioCropMode = true;
    }

    protected boolean isActivityAlive() {
        // Besides not destroyed and not finishing, the activity's resumed flag must be set, so a
        // paused host counts as not alive.
        return activity != null &&
                !activity.isDestroyed() &&
                !activity.isFinishing() &&
                activity.resumed;
    }
    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        androidx.appcompat.app.ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) setupActionBar(supportActionBar);
        // Only MainActivity hosts refresh their badge, using the shared loadedCount value each
        // time a view is created.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateActivityBadge(Constants.loadedCount);
        }
    }

    protected abstract int getLayoutId();

    public boolean isProgressShown() {
        return activity != null && activity.isProgressShown();
    }
}
