/*
 * Drives the company create and edit screen. It fills a draft company in local storage, loads a
 * company from the server, and sends create, update and delete requests. As the user types, it
 * checks whether a link name is free; fetchCompany remembers the loaded link name so
 * watchCompanyName skips the uniqueness request when that name is typed back. Create and update
 * share the same steps: compress an optional image, turn filter lists into id arrays and work
 * hours into JSON, then enqueue the call with progress shown until the response.
 */
package com.melvania.arba.company.presenter;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyResponse;
import com.melvania.arba.api.models.DayOfWeek;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.ExtendedResponse;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.db.converter.DayOfWeekListConverter;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.CarIdUtils;
import com.melvania.arba.utils.ImageUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class CompanyEditPresenter extends BasePresenter<CompanyEditView> {

    /**
     * Current name-check subscription; each watchCompanyName call disposes it and replaces it, so
     * only one stream reports to the view.
     */
    private Disposable searchDisposable;
    /**
     * Link name from the last fetchCompany that had one; typing it exactly skips the uniqueness
     * request.
     */
    private String companyLinkName = "";

    public CompanyEditPresenter(CompanyEditView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Local format check through the app's isValidUsername; the result goes to the view even when
     * false, and a false result stops the request.
     */
    private boolean isNameValid(CharSequence result) {
        boolean valid = com.melvania.arba.utils.TextUtils.isValidUsername(result.toString());
        view.setNameValid(valid);
        return valid;
    }

    /**
     * response.status becomes the validity flag shown by the view.
     */
    private void handleNameCheck(ExtendedResponse response) {
        view.setNameValid(response.status);
    }

    /**
     * A failed check shows the name as invalid and a generic error toast.
     */
    private void handleNameCheckError(Throwable throwable) {
        view.setNameValid(false);
        App.getComponent().getToaster().show(R.string.all_some_error);
    }

    // An unchanged or empty name needs no uniqueness request
    private boolean isNameChanged(CharSequence text) {
        // Example: after loading a company whose link name is shop1, typing shop1 yields false, as
        // does an empty field, so the view shows the name as valid and no request is sent.
        boolean shouldPerformRequest = !companyLinkName.contentEquals(text.toString())
                && text.length() != 0;
        if (!shouldPerformRequest) {
            view.setNameValid(true);
        }
        return shouldPerformRequest;
    }

    /**
     * Starts from c.getCopy() when c is given, or from a new model, overwrites every form field,
     * then saves the result as the locally stored company.
     */
    public void saveCompanyLocal(boolean create, CompanyModel c, String imagePath,
                                 String name, String link_name, String companyLocationName,
                                 int locationId, String description, double geo_lat, double geo_lng,
                                 int mapViewZoom, String phone, String address, String website,
                                 String email, String youtube, String instagram, String telegram,
                                 List<FilterItem> filterItems, List<FilterItem> filterServices,
                                 List<DayOfWeek> hours) {
        CompanyModel orig = c == null ? new CompanyModel() : c.getCopy();
        orig.imageUri = imagePath;
        orig.name = name;
        orig.link_name = link_name;
        orig.companyLocationName = companyLocationName;
        orig.locationId = locationId;
        orig.description = description;
        // A coordinate of exactly 0.0 is stored as null; any other value is stored as text, e.g.
        // 41.5 becomes "41.5".
        orig.lat = geo_lat == 0.d ? null : String.valueOf(geo_lat);
        orig.lng = geo_lng == 0.d ? null : String.valueOf(geo_lng);
        orig.zoom = mapViewZoom;
        orig.phone = phone;
        orig.address = address;
        orig.website = website;
        orig.email = email;
        orig.youtube = youtube;
        orig.instagram = instagram;
        orig.telegram = telegram;
        orig.carsFilterSimple = filterItems;
        orig.servicesFilterSimple = filterServices;
        orig.workDaysHours = hours;
        // Saved through the company storage that loadCompanyLocal and setWorkDaysHours read back.
        App.getComponent().getLocalStorage().getCompanyStorage().setCompany(orig);
    }

    public void loadCompanyLocal() {
        view.showCompany(App.getComponent().getLocalStorage().getCompanyStorage().getCompany());
    }

    /**
     * Read-modify-write of the stored company: only workDaysHours changes, and the other saved
     * fields stay.
     */
    public void setWorkDaysHours(List<DayOfWeek> list) {
        CompanyModel c = App.getComponent().getLocalStorage().getCompanyStorage().getCompany();
        c.workDaysHours = list;
        App.getComponent().getLocalStorage().getCompanyStorage().setCompany(c);
    }

    /**
     * Sends the edited company under id; the image part stays null unless imagePath is non-empty.
     */
    public void updateCompany2(final int id, String imagePath, final String name, final String link_name,
                               final int locationId, final String description, final double lat, final double lng,
                               final int zoom, final String phone, final String address,
                               final String website, final String email, final String youtube,
                               final String instagram, final String telegram,
                               final List<FilterItem> carFilterItems,
                               final List<FilterItem> serviceFilterItems,
                               List<DayOfWeek> workHours, final boolean shouldClose) {
        view.showProgress();
        RequestBody imageFile = null;
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            byte[] fileData = ImageUtils.compressFile(file).toByteArray();
            imageFile = RequestBody.create(MediaType.parse("image/*"), fileData);
        }
        // Filter lists go as id arrays from CarIdUtils, and work hours as one JSON string from
        // Gson.
        App.getComponent().getApi().updateCompany(id, name, link_name, locationId,
                description, lat, lng, zoom, phone, address, website,
                email, youtube, instagram, telegram, CarIdUtils.toIdArray(carFilterItems),
                CarIdUtils.toIdArray(serviceFilterItems),
                new Gson().toJson(workHours), imageFile)
                .enqueue(new ArbaCallback<BaseResponse>(view) {

                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        view.hideProgress();
                        BaseResponse r = response.body();
                        if (r != null) {
                            view.onCompanyUpdated();
                        }
                        // shouldClose closes the screen after any response that reaches
                        // onResponse, even when the body is null and onCompanyUpdated was skipped.
                        if (shouldClose) {
                            view.close();
                        }
                    }
                });
    }

    /**
     * Same request steps as updateCompany2 but without an id, and the screen is not closed here.
     */
    public void createCompany2(String imagePath, String name, String link_name,
                               int locationId, String description, double lat,
                               double lng, int zoom, String phone, String address,
                               String website, String email, String youtube,
                               String instagram, String telegram, List<FilterItem> carFilterItems,
                               List<FilterItem> serviceFilterItems, List<DayOfWeek> workHours) {
        view.showProgress();
        RequestBody imageFile = null;
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            byte[] fileData = ImageUtils.compressFile(file).toByteArray();
            imageFile = RequestBody.create(MediaType.parse("image/*"), fileData);
        }
        App.getComponent().getApi().createCompany(name, link_name, locationId,
                description, lat, lng, zoom, phone, address, website,
                email, youtube, instagram, telegram, CarIdUtils.toIdArray(carFilterItems),
                CarIdUtils.toIdArray(serviceFilterItems),
                new Gson().toJson(workHours), imageFile)
                .enqueue(new ArbaCallback<BaseResponse>(view) {

                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        view.hideProgress();
                        BaseResponse r = response.body();
                        // onCompanyCreated runs only when a body came back; progress is already
                        // hidden either way.
                        if (r != null) {
                            view.onCompanyCreated();
                        }
                    }
                });
    }



    /**
     * Shows progress until the delete response arrives; only the HTTP status is read, never the
     * body.
     */
    public void deleteCompany2(int id) {
        view.showProgress();
        App.getComponent().getApi().deleteCompany(id)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        view.hideProgress();
                        // onCompanyDeleted runs only when response.isSuccessful() is true; progress is hidden
                        // either way.
                        if (response != null && response.isSuccessful()) {
                            view.onCompanyDeleted();
                        }
                    }
                });
    }

    public void fetchCompany(int id) {
        view.showProgress();
        App.getComponent().getApi().getCompany(id)
                .enqueue(new ArbaCallback<CompanyResponse>(view) {

                    @Override
                    public void onResponse(Response<CompanyResponse> response) {
                        view.hideProgress();
                        // Both the body and its company must be present before anything is shown.
                        if (response.body() != null && response.body().company != null) {
                            CompanyModel company = response.body().company;
                            String link_name = company.link_name;
                            // A null link name keeps the previously remembered one.
                            if (link_name != null) {
                                CompanyEditPresenter.this.companyLinkName = link_name;
                            }
                            // Work hours arrive as a JSON string in workDaysHoursString and are
                            // parsed into workDaysHours before the company is shown.
                            company.workDaysHours = new DayOfWeekListConverter()
                                    .fromJson(company.workDaysHoursString);
                            view.showCompany(company);
                        }
                    }
                });
    }


    /**
     * Each call starts a fresh pipeline: wait for 300 ms without input, skip unchanged or empty
     * names, check the format locally, then ask the server whether the name is unique.
     */
    public void watchCompanyName(Observable<CharSequence> nameObservable) {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }

        // Debouncing on the main thread makes the filters, which update the view, run there; the
        // changed check comes first, so an unchanged name is not format-checked.
        searchDisposable = nameObservable.debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(t -> isNameChanged(t))
                .filter(t -> isNameValid(t))
                .map(CharSequence::toString)
                .switchMap(name -> App.getComponent().getRxApi().ifCompanyNameUnique(name.trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> handleNameCheckError(throwable))
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleNameCheck(response),
                        throwable -> handleNameCheckError(throwable));
    }
}
