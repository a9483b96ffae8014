/*
 * Drives the vehicle DSB details screen: each public method starts an asynchronous API call
 * through the app component and, in its callback, pushes results into the DsbView. A DSB reaches
 * the presenter either directly through loadDsb or inside a car from loadCarJournal. Both paths
 * end in bindDsb, which records the contract's user and car ids and the DSB id, then fetches
 * appointments, recommended to-dos and the checklist. markAppointmentDone later reuses those
 * recorded ids to reload appointments. carModel, set by loadCarJournal, is read by onLocation to
 * show the DSB's workshop, and init registers the presenter on the default EventBus while
 * registerEventBus unregisters it.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import retrofit2.Call;

import retrofit2.Response;

import okhttp3.RequestBody;

import okhttp3.MediaType;

import android.location.Location;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.Appointment;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyResponse;
import com.melvania.arba.api.models.DsbModel;
import com.melvania.arba.api.models.VehicleContractModel;
import com.melvania.arba.api.responses.AppointmentsResponse;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.BlogsResponse;
import com.melvania.arba.api.responses.ChecklistResponse;
import com.melvania.arba.api.responses.CompanyListResponse;
import com.melvania.arba.api.responses.DsbRatesResponse;
import com.melvania.arba.api.responses.DsbResponse;
import com.melvania.arba.api.responses.RecommendedToDoResponse;
import com.melvania.arba.api.responses.VehicleMileageResponse;
import com.melvania.arba.data.EmptyHolder;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.vehicle_dsb.view.DsbView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DsbDetailsPresenter extends BasePresenter<DsbView> {
    /**
     * Set only by a successful loadCarJournal; onLocation reads its dsb when isWorkshop is true,
     * so that path needs the journal to have loaded a car first.
     */
    private CarModel carModel;
    /**
     * Last position passed to onLocation; boxed, so null until the first location arrives.
     */
    private Double latitude, longitude;
    /**
     * Both stay -1 until bindDsb sees a DSB with a vehicle contract; markAppointmentDone passes
     * them to the appointments reload, so calling it earlier sends -1 ids.
     */
    private int contractUserId = -1, contractCarId = -1;
    /**
     * Id of the DSB last bound with a contract; the dsbId parameters of loadDsb,
     * loadRecommendedToDo, loadChecklist and updateMileage shadow it, so only markAppointmentDone
     * reads this field.
     */
    private int dsbId = -1;

    public DsbDetailsPresenter(DsbView view) {
        super(view);
    }

    // Calculates distance between two coordinates in kilometres.
    private float distanceKm(double lat1, double lon1, double lat2, double lon2)
    {
        // Location.distanceBetween writes the distance in metres to index 0 and, when the array is
        // long enough, the initial and final bearings to indexes 1 and 2; only index 0 is read
        // here.
        final float[] result = new float[5]; // we need array with minimum size of 1
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);

        // Metres to kilometres, e.g. 2500 m becomes 2.5 km.
        return result[0] / 1000f;
    }

    /**
     * Fetches partner workshops around the given point and hands the list to the view; onLocation
     * calls this when isWorkshop is false, and every argument except the coordinates is fixed
     * here.
     */
    private void loadWorkshops(double latitude, double longitude){

        App.getComponent()
                .getApi()
                .getPartnersWorkshops(new int[]{}, new int[]{},
                        new int[]{}, null, 100, 0, 100, latitude, longitude)
                .enqueue(new ArbaCallback<CompanyListResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyListResponse> response) {
                        // The view may have been detached while the request was in flight, so the
                        // callback stops before touching it.
                        if (view == null) return;

                        try {

                            // hideLoading2 runs whenever the view is present, even when the body
                            // or its company list is null, in which case showCompanies is skipped.
                            view.hideLoading2();

                            if (response.body() != null && null != response.body().getCompanies()) {
                                List<CompanyModel> companyList = response.body().getCompanies();

                                view.showCompanies(companyList);
                            }

                        } catch (Exception e) {
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw));
                            String exceptionAsString = sw.toString();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CompanyListResponse> call, Throwable t) {
                        // Keeps ArbaCallback's own failure handling before the local stack-trace
                        // text is built.
                        super.onFailure(call, t);
                        StringWriter sw = new StringWriter();
                        t.printStackTrace(new PrintWriter(sw));
                        String exceptionAsString = sw.toString();
                    }
                });
    }

    /**
     * The third argument is the DSB id, as both bindDsb and markAppointmentDone pass it; a
     * response without a body or appointment list leaves the view untouched.
     */
    private void loadAppointments(int userId, int carId, int currentVehicleContractId) {
        App.getComponent()
                .getApi()
                .getVehicleAppointments(userId, carId, currentVehicleContractId)
                .enqueue(new ArbaCallback<AppointmentsResponse>(view) {
                    @Override
                    public void onResponse(Response<AppointmentsResponse> response) {
                        if (response != null && response.body() != null && response.body().getAppointments() != null) {
                            view.showAppointments(response.body().getAppointments());
                        }
                    }
                });
    }

    /**
     * isInitialized is true when called from loadDsb and false from bindCarModel, and is only
     * forwarded to showDsb. Without a vehicle contract nothing else is loaded.
     */
    private void bindDsb(DsbModel dsb, boolean isInitialized){
        view.showDsb(dsb,isInitialized);

        if(dsb.getVehicleContract()!=null){
            // Refreshing is switched on only when there is a contract whose data is about to be
            // fetched; otherwise it is switched off.
            view.setRefreshing(true);

            // Recorded before the requests start so that markAppointmentDone can reload the same
            // appointment list later.
            contractUserId = dsb.getVehicleContract().getUserId();
            contractCarId = dsb.getVehicleContract().getCarId();
            dsbId = dsb.getId();

            loadAppointments(dsb.getVehicleContract().getUserId(),
                    dsb.getVehicleContract().getCarId(), dsb.getId());

            // The three loads are independent requests with no ordering between their callbacks.
            loadRecommendedToDo(dsb.getId());

            loadChecklist(dsb.getId(), dsb.getVehicleContract().getCarId());
        }else{
            view.setRefreshing(false);
        }
    }

    /**
     * A null id makes no request. Only the first DSB of the returned list is bound; a missing or
     * empty list shows a generic error toast and closes the screen.
     */
    public void loadDsb(Integer dsbId, int userId) {
        if (dsbId == null) {
            return;
        }

        App.getComponent()
                .getApi()
                .getDsb(dsbId)
                .enqueue(new ArbaCallback<DsbResponse>(view) {
                    @Override
                    public void onResponse(Response<DsbResponse> response) {
                        if (response != null && response.body() != null && response.body().getDsb() != null && !response.body().getDsb().isEmpty()) {
                            DsbModel dsb = response.body().getDsb().get(0);

                            bindDsb(dsb, true);
                        } else {
                            App.getComponent().getToaster().show(R.string.all_some_error);
                            view.close();
                        }
                    }
                });
    }

    /**
     * A null id makes no request; the second API argument is always false here.
     */
    public void loadRecommendedToDo(Integer dsbId) {
        if (dsbId == null) {
            return;
        }

        App.getComponent()
                .getApi()
                .getRecommendedToDo(dsbId, false)
                .enqueue(new ArbaCallback<RecommendedToDoResponse>(view) {
                    @Override
                    public void onResponse(Response<RecommendedToDoResponse> response) {
                        if (response != null && response.body() != null && response.body().getTodo() != null) {
                            view.showTodos(response.body().getTodo());
                        }
                    }
                });
    }

    /**
     * showError is called before the request and hideLoading2 in the callback; the company is
     * shown only when the body holds one.
     */
    public void loadCompany(int companyId) {
        view.showError();
        App.getComponent()
                .getApi()
                .getCompany(companyId)
                .enqueue(new ArbaCallback<CompanyResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyResponse> response) {

                        view.hideLoading2();

                        CompanyModel company = response.body().company;

                        if (company != null) view.showCompany(company);
                    }
                });
    }


    /**
     * Treats the first blog entry of the journal as the car, keeps it in carModel for onLocation
     * and passes it to bindCarModel; a missing or empty list shows an empty-vehicle toast instead.
     */
    public void loadCarJournal(int carId) {
        view.showError();
        App.getComponent()
                .getApi()
                .getCarJournal(carId, 0,0)
                .enqueue(new ArbaCallback<BlogsResponse>(view) {
                    @Override
                    public void onResponse(Response<BlogsResponse> response) {
                        if (null != response && response.body() != null && response.body().blog != null
                                && !response.body().blog.isEmpty()) {
                            carModel = response.body().blog.get(0);

                            bindCarModel(carModel);

                        } else {
                            App.getComponent().getToaster().show(R.string.error_empty_vehicle_model);
                        }
                    }
                });
    }

    /**
     * The fifth API argument is true exactly when dsbId is null, and the flag given to
     * showChecklists is its opposite. Example: loadChecklist(7, 12) sends false and shows with
     * true; loadChecklist(null, 12) sends true and shows with false.
     */
    public void loadChecklist(Integer dsbId, int carId) {
        App.getComponent()
                .getApi()
                .getVehicleChecklist(null, dsbId, carId, true, dsbId == null,
                        false, App.getComponent().getPrefs().getLangCode())
                .enqueue(new ArbaCallback<ChecklistResponse>(view) {
                    @Override
                    public void onResponse(Response<ChecklistResponse> response) {
                        if(response!=null && response.body()!=null && response.body().getChecklist()!=null){
                            view.showChecklists(response.body().getChecklist(), dsbId!=null);
                        }
                    }
                });
    }

    /**
     * The empty state is false when the car has no DSB or its contract is missing or inactive.
     * Otherwise it is true and the DSB is bound with isInitialized false, which starts the
     * contract-based loads.
     */
    public void bindCarModel(CarModel carModel){
        view.showCar(carModel);

        if(carModel.dsb==null){
            view.setEmptyState(false);
        }else {

            VehicleContractModel contract = carModel.dsb.getVehicleContract();

            if(contract==null || !contract.isActive()) {
                view.setEmptyState(false);
            }else{
                if (carModel.dsb != null) {
                    view.setEmptyState(true);

                    bindDsb(carModel.dsb, false);
                }
            }
        }
    }

    /**
     * Unregisters this presenter from the default EventBus, reversing the registration made in
     * init.
     */
    public void registerEventBus(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void init() {
        // EventBus.register needs the class to have at least one @Subscribe method; the empty
        // onEvent below provides it, so EmptyHolder events are received and ignored.
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the position, then either shows the DSB's workshop with a distance or loads nearby
     * workshops. The workshop branch reads carModel.dsb, so loadCarJournal must already have
     * produced a car with a DSB.
     */
    public void onLocation(Location location, boolean isWorkshop){
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        if(isWorkshop){
            CompanyModel companyModel = carModel.dsb.getCompany();

            // A distance of exactly 0 counts as not yet computed. The result is written back into
            // the company object held by carModel, so later calls reuse it; the coordinate strings
            // are parsed with Double.valueOf, e.g. "52.5" becomes 52.5.
            if(null!=companyModel &&companyModel.distance==0f){
                if(companyModel.lat!=null && !companyModel.lat.isEmpty()) {
                    companyModel.distance = distanceKm(latitude, longitude,
                            Double.valueOf(companyModel.lat),
                            Double.valueOf(companyModel.lng));
                }
            }

            // Shown even when the company has no latitude, in which case its distance keeps its
            // previous value.
            view.showCompany(companyModel);

        }else{
            //load workshops
            loadWorkshops(latitude, longitude);
        }
    }

    @Subscribe
    public void onEvent(EmptyHolder data) {
    }

    /**
     * The callback shows a thank-you toast and clears loading without inspecting the response.
     */
    public void submitRate(int dsbId, int invoiceId, int rate){
        App.getComponent()
                .getApi().createRate(dsbId, invoiceId, rate)
                .enqueue(new ArbaCallback<DsbRatesResponse>(view) {
                    @Override
                    public void onResponse(Response<DsbRatesResponse> response) {
                        //toast thanks message
                        App.getComponent().getToaster().show(R.string.tutorial_thank_you);

                        view.setLoading(false);
                    }
                });
    }

    public void markAppointmentDone(Appointment appointment) {

        // Status id 3 is set on the caller's own object before that object is sent as the update
        // body.
        appointment.setStatusId(3);

        App.getComponent()
                .getApi()
                .updateAppointment(appointment.getId(), appointment)
                .enqueue(new ArbaCallback<AppointmentsResponse>(view) {
                    @Override
                    public void onResponse(Response<AppointmentsResponse> response) {
                        // Reloads with the ids recorded by bindDsb, so the list reflects the
                        // changed status.
                        loadAppointments(contractUserId, contractCarId, dsbId);
                    }
                });
    }

    /**
     * Sets a contract's active flag. On any response handled here a saved toast appears and the
     * screen closes, without the body being checked.
     */
    public void updateContract(int id, boolean isActive) {
        App.getComponent()
                .getApi()
                .updateVehicleContract(id, isActive)
                .enqueue(new ArbaCallback<List<VehicleContractModel>>(view) {
                    @Override
                    public void onResponse(Response<List<VehicleContractModel>> response) {
                        App.getComponent().getToaster().show(R.string.data_saved);
                        view.close();
                    }
                });
    }

    public void updateMileage(int carId, String mileage, Integer dsbId) {

        view.showError();

        // The new mileage is dated with the current UTC time as formatted by DateTimeUtils.
        String date = DateTimeUtils.formatCurrentUtcTime(null);

        App.getComponent()
                .getApi()
                .updateVehicleMileage(carId, mileage, date)
                .enqueue(new ArbaCallback<VehicleMileageResponse>(view) {
                    @Override
                    public void onResponse(Response<VehicleMileageResponse> response) {
                        if (response.body() != null &&
                                response.body().getMileage() != null) {

                            view.showMileage(response.body().getMileage());

                            // The checklist is reloaded once for the DSB when an id is given, and
                            // in every case once with a null DSB id.
                            if (dsbId != null) {
                                loadChecklist(dsbId, carId);
                            }

                            loadChecklist(null, carId);

                            App.getComponent().getToaster().show(R.string.data_saved);
                        }
                    }
                });
    }

    public void updateVin(int carId, String vin) {
        view.showError();

        // The VIN is sent as a raw text/plain body rather than as a form or JSON field.
        RequestBody bodyBytes = RequestBody.create(MediaType.parse("text/plain"), vin);

        App.getComponent()
                .getApi()
                .updateVehicleVin(carId, bodyBytes)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        // Only a 2xx HTTP status counts; then the new VIN is shown as the screen
                        // title.
                        if (response.isSuccessful()) {
                            App.getComponent().getToaster().show(R.string.data_saved);
                            view.showTitle(vin);
                        }
                    }
                });
    }
}
