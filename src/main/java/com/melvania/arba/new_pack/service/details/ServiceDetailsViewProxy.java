package com.melvania.arba.new_pack.service.details;

import com.melvania.arba.api.models.Appointment;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.DsbModel;
import com.melvania.arba.api.models.Todo;

import java.util.List;

/**
 * View state that records each view call as a command and forwards it to the attached views.
 */
public class ServiceDetailsViewProxy extends g.c.a.n.a<VehicleDetailsView>
    implements VehicleDetailsView {

  /**
   * Every forwarding method keeps this order. The command goes to a.b before g() is checked, so it
   * is handed over even when g() returns true and no view is called. a.a gets it only after every
   * view in b has been called.
   */
  @Override
  public void setLoading(boolean loading) {
    // setLoading is recorded as ShowYourWorkshopAction, which replays it through setLoading with
    // the same flag.
    ShowYourWorkshopAction action = new ShowYourWorkshopAction(loading);
    a.b(action);
    if (g()) {
      return;
    }
    for (VehicleDetailsView view : b) {
      view.setLoading(loading);
    }
    a.a(action);
  }

  @Override
  public void showDsb(DsbModel dsb, boolean refreshCompanies) {
    SetDsbDataAction action = new SetDsbDataAction(dsb, refreshCompanies);
    a.b(action);
    if (g()) {
      return;
    }
    for (VehicleDetailsView view : b) {
      view.showDsb(dsb, refreshCompanies);
    }
    a.a(action);
  }

  @Override
  public void showVin(String vin) {
    UpdateVinAction action = new UpdateVinAction(vin);
    a.b(action);
    if (g()) {
      return;
    }
    for (VehicleDetailsView view : b) {
      view.showVin(vin);
    }
    a.a(action);
  }

  /**
   * The list is stored by reference, not copied, so later changes to it also appear when this
   * command is replayed.
   */
  @Override
  public void showCompanies(List<? extends CompanyModel> companies) {
    ShowDsbPartnersAction action = new ShowDsbPartnersAction(companies);
    a.b(action);
    if (g()) {
      return;
    }
    for (VehicleDetailsView view : b) {
      view.showCompanies(companies);
    }
    a.a(action);
  }

  @Override
  public void showDsbCompany(CompanyModel company) {
    SetServiceHeaderDataAction action = new SetServiceHeaderDataAction(company);
    a.b(action);
    if (g()) {
      return;
    }
    for (VehicleDetailsView view : b) {
      view.showDsbCompany(company);
    }
    a.a(action);
  }

  @Override
  public void showCar(CarModel carModel) {
    // A null carModel is recorded and forwarded as is, because nothing here checks it.
    SetVehicleAction action = new SetVehicleAction(carModel);
    a.b(action);
    if (g()) {
      return;
    }
    for (VehicleDetailsView view : b) {
      view.showCar(carModel);
    }
    a.a(action);
  }

  @Override
  public void showAppointment(Appointment appointment) {
    SetAppointmentDataAction action = new SetAppointmentDataAction(appointment);
    a.b(action);
    if (g()) {
      return;
    }
    for (VehicleDetailsView view : b) {
      view.showAppointment(appointment);
    }
    a.a(action);
  }

  @Override
  public void showTodos(List<Todo> todos) {
    SetTodoDataAction action = new SetTodoDataAction(todos);
    a.b(action);
    if (g()) {
      return;
    }
    for (VehicleDetailsView view : b) {
      view.showTodos(todos);
    }
    a.a(action);
  }

  @Override
  public void setContractActive(boolean contractActive) {
    // setContractActive is recorded as RequestLocationAction, whose field is named active.
    RequestLocationAction action = new RequestLocationAction(contractActive);
    a.b(action);
    if (g()) {
      return;
    }
    for (VehicleDetailsView view : b) {
      view.setContractActive(contractActive);
    }
    a.a(action);
  }

  /**
   * Each nested command keeps the call's arguments in final fields and passes them unchanged to
   * the same view method from a().
   */
  public class ShowYourWorkshopAction extends g.c.a.n.b<VehicleDetailsView> {
    public final boolean loading;

    ShowYourWorkshopAction(boolean loading) {
      super("showYourWorkshop", g.c.a.n.d.d.class);
      this.loading = loading;
    }

    @Override
    public void a(VehicleDetailsView view) {
      view.setLoading(loading);
    }
  }

  public class SetDsbDataAction extends g.c.a.n.b<VehicleDetailsView> {
    public final DsbModel dsb;
    public final boolean refreshCompanies;

    SetDsbDataAction(DsbModel dsb, boolean refreshCompanies) {
      super("setDsbData", g.c.a.n.d.d.class);
      this.dsb = dsb;
      this.refreshCompanies = refreshCompanies;
    }

    @Override
    public void a(VehicleDetailsView view) {
      view.showDsb(dsb, refreshCompanies);
    }
  }

  public class UpdateVinAction extends g.c.a.n.b<VehicleDetailsView> {
    public final String vin;

    UpdateVinAction(String vin) {
      super("updateVin", g.c.a.n.d.d.class);
      this.vin = vin;
    }

    @Override
    public void a(VehicleDetailsView view) {
      view.showVin(vin);
    }
  }

  public class ShowDsbPartnersAction extends g.c.a.n.b<VehicleDetailsView> {
    public final List<? extends CompanyModel> companies;

    ShowDsbPartnersAction(List<? extends CompanyModel> companies) {
      super("showDsbPartners", g.c.a.n.d.d.class);
      this.companies = companies;
    }

    @Override
    public void a(VehicleDetailsView view) {
      view.showCompanies(companies);
    }
  }

  public class SetServiceHeaderDataAction extends g.c.a.n.b<VehicleDetailsView> {
    public final CompanyModel company;

    SetServiceHeaderDataAction(CompanyModel company) {
      super("setServiceHeaderData", g.c.a.n.d.d.class);
      this.company = company;
    }

    @Override
    public void a(VehicleDetailsView view) {
      view.showDsbCompany(company);
    }
  }

  /**
   * This is the only command in this proxy that passes g.c.a.n.d.a.class. All the others pass
   * g.c.a.n.d.d.class, so changing it makes setVehicle match the rest.
   */
  public class SetVehicleAction extends g.c.a.n.b<VehicleDetailsView> {
    public final CarModel car;

    SetVehicleAction(CarModel car) {
      super("setVehicle", g.c.a.n.d.a.class);
      this.car = car;
    }

    @Override
    public void a(VehicleDetailsView view) {
      view.showCar(car);
    }
  }

  public class SetAppointmentDataAction extends g.c.a.n.b<VehicleDetailsView> {
    public final Appointment appointment;

    SetAppointmentDataAction(Appointment appointment) {
      super("setAppointmentData", g.c.a.n.d.d.class);
      this.appointment = appointment;
    }

    @Override
    public void a(VehicleDetailsView view) {
      view.showAppointment(appointment);
    }
  }

  public class SetTodoDataAction extends g.c.a.n.b<VehicleDetailsView> {
    public final List<Todo> todos;

    SetTodoDataAction(List<Todo> todos) {
      super("setTodoData", g.c.a.n.d.d.class);
      this.todos = todos;
    }

    @Override
    public void a(VehicleDetailsView view) {
      view.showTodos(todos);
    }
  }

  public class RequestLocationAction extends g.c.a.n.b<VehicleDetailsView> {
    public final boolean active;

    RequestLocationAction(boolean active) {
      super("requestLocation", g.c.a.n.d.d.class);
      this.active = active;
    }

    @Override
    public void a(VehicleDetailsView view) {
      view.setContractActive(active);
    }
  }
}
