/*
 * Records each VehicleDetailsView call made by a presenter as a command and passes it to the
 * attached views, so that a view attaching later can receive what it missed. Each of the nine
 * forwarding methods wraps its arguments in a nested ViewCommand, hands it to viewCommands, calls
 * each view in views and then reports completion. The strategy class given to each command decides
 * what stays queued. OneExecutionStateStrategy commands are delivered once and then dropped, while
 * the AddToEndSingleStrategy command keeps the latest car for replay on every later attach.
 */
package com.melvania.arba.new_pack.service.details;

import com.melvania.arba.api.models.Appointment;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.DsbModel;
import com.melvania.arba.api.models.Todo;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state that records each view call as a command and forwards it to the attached views.
 */
public class ServiceDetailsViewProxy extends MvpViewState<VehicleDetailsView>
    implements VehicleDetailsView {

  /**
   * Every forwarding method keeps this order. The command goes to viewCommands.beforeApply before hasNotView() is checked, so it
   * is handed over even when hasNotView() returns true and no view is called. viewCommands.afterApply gets it only after every
   * view in views has been called.
   */
  @Override
  public void setLoading(boolean loading) {
    // The tag is showYourWorkshop with OneExecutionStateStrategy. If no view is attached, the
    // command waits in the queue, is applied to the next view that attaches, and is then removed.
    // A loading flag is therefore not shown again on later attaches.
    ShowYourWorkshopAction action = new ShowYourWorkshopAction(loading);
    viewCommands.beforeApply(action);
    if (hasNotView()) {
      return;
    }
    for (VehicleDetailsView view : views) {
      view.setLoading(loading);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void showDsb(DsbModel dsb, boolean refreshCompanies) {
    // Both arguments are stored in one SetDsbDataAction, so refreshCompanies is replayed together
    // with the dsb it was sent with and cannot end up paired with a dsb from a later call.
    SetDsbDataAction action = new SetDsbDataAction(dsb, refreshCompanies);
    viewCommands.beforeApply(action);
    if (hasNotView()) {
      return;
    }
    for (VehicleDetailsView view : views) {
      view.showDsb(dsb, refreshCompanies);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void showVin(String vin) {
    // OneExecutionStateStrategy does not drop earlier commands that share a tag. Two showVin calls
    // made while no view is attached are therefore both queued, and both are replayed in call
    // order when a view attaches.
    UpdateVinAction action = new UpdateVinAction(vin);
    viewCommands.beforeApply(action);
    if (hasNotView()) {
      return;
    }
    for (VehicleDetailsView view : views) {
      view.showVin(vin);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void showCompanies(List<? extends CompanyModel> companies) {
    // The companies list is kept by reference, so if the list is changed after this call, a replay
    // passes the changed contents to showCompanies.
    ShowDsbPartnersAction action = new ShowDsbPartnersAction(companies);
    viewCommands.beforeApply(action);
    if (hasNotView()) {
      return;
    }
    for (VehicleDetailsView view : views) {
      view.showCompanies(companies);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void showDsbCompany(CompanyModel company) {
    SetServiceHeaderDataAction action = new SetServiceHeaderDataAction(company);
    viewCommands.beforeApply(action);
    if (hasNotView()) {
      return;
    }
    for (VehicleDetailsView view : views) {
      view.showDsbCompany(company);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void showCar(CarModel carModel) {
    // setVehicle uses AddToEndSingleStrategy, so a new showCar call removes any queued setVehicle
    // command and adds itself at the end. After showCar(a) and then showCar(b), only b is queued,
    // and it stays queued after being applied, so each later attach sees b as well.
    SetVehicleAction action = new SetVehicleAction(carModel);
    viewCommands.beforeApply(action);
    if (hasNotView()) {
      return;
    }
    for (VehicleDetailsView view : views) {
      view.showCar(carModel);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void showAppointment(Appointment appointment) {
    SetAppointmentDataAction action = new SetAppointmentDataAction(appointment);
    viewCommands.beforeApply(action);
    if (hasNotView()) {
      return;
    }
    for (VehicleDetailsView view : views) {
      view.showAppointment(appointment);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void showTodos(List<Todo> todos) {
    SetTodoDataAction action = new SetTodoDataAction(todos);
    viewCommands.beforeApply(action);
    if (hasNotView()) {
      return;
    }
    for (VehicleDetailsView view : views) {
      view.showTodos(todos);
    }
    viewCommands.afterApply(action);
  }

  @Override
  public void setContractActive(boolean contractActive) {
    // The boolean is copied into the command's final field, so the value replayed is the one
    // passed here regardless of what happens to the caller's variable afterwards.
    RequestLocationAction action = new RequestLocationAction(contractActive);
    viewCommands.beforeApply(action);
    if (hasNotView()) {
      return;
    }
    for (VehicleDetailsView view : views) {
      view.setContractActive(contractActive);
    }
    viewCommands.afterApply(action);
  }

  /**
   * Each nested command keeps the call's arguments in final fields and passes them unchanged to
   * the same view method from apply().
   */
  public class ShowYourWorkshopAction extends ViewCommand<VehicleDetailsView> {
    public final boolean loading;

    ShowYourWorkshopAction(boolean loading) {
      super("showYourWorkshop", OneExecutionStateStrategy.class);
      this.loading = loading;
    }

    @Override
    public void apply(VehicleDetailsView view) {
      view.setLoading(loading);
    }
  }

  public class SetDsbDataAction extends ViewCommand<VehicleDetailsView> {
    public final DsbModel dsb;
    public final boolean refreshCompanies;

    SetDsbDataAction(DsbModel dsb, boolean refreshCompanies) {
      super("setDsbData", OneExecutionStateStrategy.class);
      this.dsb = dsb;
      this.refreshCompanies = refreshCompanies;
    }

    @Override
    public void apply(VehicleDetailsView view) {
      view.showDsb(dsb, refreshCompanies);
    }
  }

  public class UpdateVinAction extends ViewCommand<VehicleDetailsView> {
    public final String vin;

    UpdateVinAction(String vin) {
      super("updateVin", OneExecutionStateStrategy.class);
      this.vin = vin;
    }

    @Override
    public void apply(VehicleDetailsView view) {
      view.showVin(vin);
    }
  }

  public class ShowDsbPartnersAction extends ViewCommand<VehicleDetailsView> {
    public final List<? extends CompanyModel> companies;

    ShowDsbPartnersAction(List<? extends CompanyModel> companies) {
      super("showDsbPartners", OneExecutionStateStrategy.class);
      this.companies = companies;
    }

    @Override
    public void apply(VehicleDetailsView view) {
      view.showCompanies(companies);
    }
  }

  public class SetServiceHeaderDataAction extends ViewCommand<VehicleDetailsView> {
    public final CompanyModel company;

    SetServiceHeaderDataAction(CompanyModel company) {
      super("setServiceHeaderData", OneExecutionStateStrategy.class);
      this.company = company;
    }

    @Override
    public void apply(VehicleDetailsView view) {
      view.showDsbCompany(company);
    }
  }

  /**
   * This is the only command in this proxy that passes AddToEndSingleStrategy.class. All the others pass
   * OneExecutionStateStrategy.class, so changing it makes setVehicle match the rest.
   */
  public class SetVehicleAction extends ViewCommand<VehicleDetailsView> {
    public final CarModel car;

    SetVehicleAction(CarModel car) {
      super("setVehicle", AddToEndSingleStrategy.class);
      this.car = car;
    }

    @Override
    public void apply(VehicleDetailsView view) {
      view.showCar(car);
    }
  }

  public class SetAppointmentDataAction extends ViewCommand<VehicleDetailsView> {
    public final Appointment appointment;

    SetAppointmentDataAction(Appointment appointment) {
      super("setAppointmentData", OneExecutionStateStrategy.class);
      this.appointment = appointment;
    }

    @Override
    public void apply(VehicleDetailsView view) {
      view.showAppointment(appointment);
    }
  }

  public class SetTodoDataAction extends ViewCommand<VehicleDetailsView> {
    public final List<Todo> todos;

    SetTodoDataAction(List<Todo> todos) {
      super("setTodoData", OneExecutionStateStrategy.class);
      this.todos = todos;
    }

    @Override
    public void apply(VehicleDetailsView view) {
      view.showTodos(todos);
    }
  }

  /**
   * The class is named RequestLocationAction and its tag is requestLocation, yet it holds the
   * contractActive argument in the field active, and apply() passes that field to
   * setContractActive.
   */
  public class RequestLocationAction extends ViewCommand<VehicleDetailsView> {
    public final boolean active;

    RequestLocationAction(boolean active) {
      super("requestLocation", OneExecutionStateStrategy.class);
      this.active = active;
    }

    @Override
    public void apply(VehicleDetailsView view) {
      view.setContractActive(active);
    }
  }
}
