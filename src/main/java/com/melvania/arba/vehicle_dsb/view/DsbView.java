package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.Appointment;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.Checklist;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.DsbModel;
import com.melvania.arba.api.models.Mileage;
import com.melvania.arba.api.models.Todo;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface DsbView extends BaseView {

    /**
     * The uploadCars flag travels with the record; what it changes is left to the implementing
     * screen.
     */
    void showDsb(DsbModel dsb, boolean uploadCars);

    void showMileage(Mileage mileage);

    void showCar(CarModel car);

    void showCompanies(List<CompanyModel> companies);

    void showTitle(String title);

    void setLoading(boolean value);

    void setRefreshing(boolean value);

    void showChecklists(List<Checklist> checklistItems, boolean showAll);

    void setEmptyState(boolean isEmpty);

    void showCompany(CompanyModel company);

    void showTodos(List<Todo> todoList);

    void showAppointments(List<Appointment> appointments);

    void close();
}
