/*
 * Registers the vehicle routes on a Backend, each as a handler that reads request fields, changes
 * rows in the backend's named tables and returns a JSON reply. Most handlers that change a car
 * first fetch it with own, which throws a 404 failure unless the car's user_id matches the caller,
 * then copy only whitelisted request fields onto the row and pass it to touch. A transfer is two
 * steps: the owner's call stores a contract and marks the car as on transfer, and the named new
 * owner's accept or decline then sets or keeps user_id, clears the flags and deletes the contract.
 * While a transfer is pending, garage lists the car for both the owner and the offered user.
 * Replies about a car come from car, which deep-copies the row and adds its maker, model,
 * sub-model, place, country, tanks with their latest fuelling, mileage newest first, likes,
 * activated plugins and owner.
 */
package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;
import static com.melvania.arba.backend.Backend.ok;

/** Vehicles: the garage, adding, editing and removing a car, its tanks and profile. */
class Garage {

    private static final String[] CAR = {"name", "link_name", "vehicle_type", "mark_id", "model_id", "submodel_id", "year",
            "location", "about", "group_id", "image", "cardrive_id", "cargear_id", "carenginepower", "carengine_id",
            "vin", "license_number", "mileage_unit_id", "report_currency_id", "current_price", "currency_id"};

    static void register(Backend b) {
        b.on("POST", "storeCar", r -> {
            JsonObject car = addCar(b, r.fill(new JsonObject(), CAR), r.user());
            return ok("car_id", car.get("id"), "user_id", car.get("user_id"));
        });
        b.on("POST", "cars/default", r -> {
            JsonObject car = addCar(b, obj("name", "Sample car", "vehicle_type", "car", "mark_id", 3, "model_id", 4,
                    "submodel_id", 107, "year", 2019), r.user());
            int id = car.get("id").getAsInt();
            b.table("tanks").add(obj("car_id", id, "number", 1, "fuel_type_id", 1, "max_volume", 50, "unit_id", 1));
            b.table("mileage").add(obj("mileageable_id", id, "mileageable_type", "car", "value", 10000, "datetime", Backend.now()));
            return ok("car_id", id);
        });
        b.on("POST", "updateCar/{id}", r -> {
            b.table("cars").touch(r.fill(own(b, r, "id"), CAR));
            return ok();
        });
        b.on("POST", "car/update/{id}", r -> {
            b.table("cars").touch(r.fill(own(b, r, "id"), "vin"));
            return ok();
        });
        b.on("PATCH", "cars/{id}/license_number/update", r -> {
            b.table("cars").touch(r.fill(own(b, r, "id"), "license_number"));
            return ok();
        });
        b.on("POST", "setGroup", r -> {
            b.table("cars").touch(r.fill(own(b, r.i("car_id"), r.userId()), "group_id"));
            return ok();
        });
        b.on("POST", "carspecs/{id}", r -> {
            b.table("cars").touch(r.fill(own(b, r, "id"), "cargear_id", "carengine_id", "carenginepower", "cardrive_id", "carspecsvisibility_id"));
            return ok();
        });
        for (String part : new String[]{"blog", "options", "upgrades"})
            for (String visibility : new String[]{"private", "public"})
                b.on("POST", "cars/{id}/" + part + "/" + visibility, r -> {
                    b.table("cars").touch(own(b, r, "id")).addProperty("is_public_" + part, visibility.equals("public"));
                    return ok();
                });
        b.on("POST", "car/price/{id}", r -> {
            JsonObject car = r.fill(own(b, r, "id"), "price", "currency_id", "seller_phone", "location_desc", "lat", "lng");
            if (r.s("is_public_maintenance_status") != null)
                car.addProperty("is_public_maintenance_status", r.i("is_public_maintenance_status") != 0);
            car.addProperty("on_sale_since", Backend.now());
            JsonObject sold = b.table("cars").touch(car).deepCopy();
            sold.remove("location");
            return List.of(sold);
        });
        b.on("POST", "cars/{plugin_car}/plugins/{plugin}/activate", r -> {
            JsonObject car = own(b, r, "plugin_car");
            JsonObject plugin = b.table("plugins").get(r.id("plugin"));
            // A paid pack needs the store's purchase token; only a free one is activated without.
            if (Backend.num(plugin, "price") > 0 && (r.s("transaction_id") == null || r.s("transaction_id").isEmpty()))
                throw Backend.Fail.of(402, "This extension has not been paid for.");
            return b.table("activated_plugins").add(obj("car_id", car.get("id"), "user_id", r.userId(), "plugin_id", plugin.get("id"),
                    "plugin", plugin, "price", plugin.get("price"), "currency_id", plugin.get("currency_id"), "transaction_id", r.s("transaction_id")));
        });
        b.on("POST", "cars/{id}/transfer", r -> {
            JsonObject car = own(b, r, "id");
            b.table("users").get(r.i("new_owner_id"));
            JsonObject contract = b.table("contracts").add(obj("car_id", car.get("id"), "old_owner_id", r.userId(), "new_owner_id", r.i("new_owner_id")));
            car.addProperty("is_on_transfer", true);
            car.add("transfer_contract", contract);
            b.table("cars").touch(car);
            return ok();
        });
        b.on("GET", "cars/{id}/transfer/check", r -> {
            JsonObject car = own(b, r, "id");
            return obj("contract", car.get("is_on_transfer").getAsBoolean() ? car.get("transfer_contract") : null);
        });
        for (String answer : new String[]{"accept", "decline"})
            b.on("POST", "cars/transfer/contracts/{id}/" + answer, r -> {
                JsonObject contract = b.table("contracts").get(r.id("id"));
                if (!is(contract, "new_owner_id", r.userId())) throw Backend.Fail.of(404, "No such transfer.");
                JsonObject car = b.table("cars").get(contract.get("car_id").getAsInt());
                if (answer.equals("accept")) car.add("user_id", contract.get("new_owner_id"));
                car.addProperty("is_transferred", answer.equals("accept"));
                car.addProperty("is_on_transfer", false);
                car.remove("transfer_contract");
                b.table("cars").touch(car);
                b.table("contracts").delete(contract.get("id").getAsInt());
                return ok();
            });
        b.on("POST", "addToGallery/{id}", r -> ok("image", b.table("gallery").add(r.fill(obj("car_id", own(b, r, "id").get("id"), "selected", false), "image"))));
        b.on("GET", "getGallery/{id}", r -> ok("gallery", b.table("gallery").where(g -> is(g, "car_id", r.id("id")))));
        b.on("DELETE", "deleteFromGallery/{id}", r -> {
            b.table("gallery").delete(galleryImage(b, r).get("id").getAsInt());
            return ok("deleted", "OK");
        });
        // The chosen image becomes the car's picture.
        b.on("POST", "selectInGallery/{id}", r -> {
            JsonObject image = galleryImage(b, r);
            for (JsonObject g : b.table("gallery").where(g -> is(g, "car_id", image.get("car_id"))))
                b.table("gallery").touch(g).addProperty("selected", g == image);
            b.table("cars").touch(b.table("cars").get(image.get("car_id").getAsInt())).add("image", image.get("image"));
            return ok();
        });
        b.on("DELETE", "deleteCar/{id}", r -> {
            b.table("cars").delete(own(b, r, "id").get("id").getAsInt());
            return ok("deleted", "OK");
        });
        b.on("PATCH", "cars/{id}/profile/update", r -> {
            JsonObject car = r.fill(own(b, r, "id"), "vin", "license_number", "mileage_unit_id", "report_currency_id", "current_price");
            Backend.Table tanks = b.table("tanks");
            for (JsonObject t : r.list("tanks_delete")) tanks.delete(tank(b, car, t).get("id").getAsInt());
            for (JsonObject t : r.list("tanks_update")) {
                JsonObject tank = tank(b, car, t);
                t.entrySet().forEach(e -> tank.add(e.getKey(), e.getValue()));
                tanks.touch(tank);
            }
            for (JsonObject t : r.list("tanks_create")) {
                t.add("car_id", car.get("id"));
                t.addProperty("number", tanks.where(x -> is(x, "car_id", car.get("id"))).size() + 1);
                tanks.add(t);
            }
            b.table("cars").touch(car);
            return ok();
        });
        b.on("GET", "getGarage", r -> garage(b, r.user(), r));
        b.on("GET", "getGarage/{id}", r -> {
            // A username may come with the mention prefix ("@name"), as GaragePresenter.loadGarageByUsername sends it.
            String key = r.var("id").replaceFirst("^@", "");
            List<JsonObject> users = b.table("users").where(u -> is(u, key.matches("\\d+") ? "id" : "username", key));
            if (users.isEmpty()) throw Backend.Fail.of(404, "No such user.");
            return garage(b, users.get(0), r);
        });
        b.on("GET", "getCar/{id}", r -> {
            JsonObject car = b.table("cars").get(r.id("id"));
            JsonObject full = r.userOrNull() == null ? obj("appointment", null, "dsb", null) : Dsb.ofCar(b, r, car);
            full.add("car", car(b, car, r));
            return full;
        });
        b.on("GET", "check-car-exist", r -> ok("status", b.table("cars").where(c -> is(c, "link_name", r.s("name"))).isEmpty()));
    }

    private static JsonObject addCar(Backend b, JsonObject car, JsonObject user) {
        car.add("user_id", user.get("id"));
        // A car in no group is in the garage's first one (the app's groups count from 1).
        if (!car.has("group_id") || car.get("group_id").isJsonNull()) car.addProperty("group_id", 1);
        if (!car.has("mileage_unit_id")) car.addProperty("mileage_unit_id", 1);
        car.addProperty("is_on_transfer", false);
        car.addProperty("is_transferred", false);
        return b.table("cars").add(car);
    }

    private static JsonObject own(Backend b, Backend.Req r, String var) {
        return own(b, r.id(var), r.userId());
    }

    /** A car of the user's; 404 for another's. */
    static JsonObject own(Backend b, Integer carId, int userId) {
        JsonObject car = carId == null ? null : b.table("cars").find(carId);
        if (car == null || !is(car, "user_id", userId)) throw Backend.Fail.of(404, "No such vehicle in your garage.");
        return car;
    }

    private static JsonObject galleryImage(Backend b, Backend.Req r) {
        JsonObject image = b.table("gallery").get(r.id("id"));
        own(b, image.get("car_id").getAsInt(), r.userId());
        return image;
    }

    private static JsonObject tank(Backend b, JsonObject car, JsonObject sent) {
        JsonObject tank = b.table("tanks").get(sent.get("id").getAsInt());
        if (!is(tank, "car_id", car.get("id"))) throw Backend.Fail.of(404, "No such tank.");
        return tank;
    }

    /** GarageResponse: the owner's profile with their cars. */
    private static JsonObject garage(Backend b, JsonObject user, Backend.Req r) {
        JsonObject g = Accounts.profile(b, user);
        JsonArray cars = new JsonArray();
        // Cars offered to the user stay with their owner until accepted, and show in both garages.
        b.table("cars").where(c -> is(c, "user_id", user.get("id")) || c.get("is_on_transfer").getAsBoolean()
                && is(c.getAsJsonObject("transfer_contract"), "new_owner_id", user.get("id"))).forEach(c -> cars.add(car(b, c, r)));
        g.add("car", cars);
        return g;
    }

    /** CarModel for the reader: with "liked", the reader's own like of the car (null for none). */
    static JsonObject car(Backend b, JsonObject row, Backend.Req r) {
        JsonObject car = car(b, row);
        JsonObject reader = r.userOrNull();
        JsonArray mine = reader == null ? new JsonArray() : Social.likes(b, row.get("id"), reader.get("id").getAsInt()).getAsJsonArray("likes");
        car.add("liked", mine.size() == 0 ? null : mine.get(0));
        return car;
    }

    /** CarModel: the stored car with its maker, model, sub-model, place, tanks and mileage readings. */
    static JsonObject car(Backend b, JsonObject row) {
        JsonObject car = row.deepCopy();
        int id = row.get("id").getAsInt();
        b.ref(car, "mark_id", "mark", "marks");
        b.ref(car, "model_id", "model", "models");
        // The sub-model is the model's child whose id is submodel_id (null for none).
        car.add("submodel", null);
        if (car.get("model").isJsonObject())
            for (JsonElement c : car.getAsJsonObject("model").getAsJsonArray("children"))
                if (is(c.getAsJsonObject(), "id", row.get("submodel_id"))) car.add("submodel", c);
        car.add("location", row.has("location") && row.get("location").isJsonPrimitive() && row.get("location").getAsString().matches("\\d+")
                ? Accounts.place(b, row.get("location").getAsInt()) : null);
        // The car's country is its city's.
        JsonObject country = car.get("location").isJsonNull() ? null : b.table("countries").find(car.getAsJsonObject("location").get("country_id").getAsInt());
        car.add("country_id", country == null ? null : country.get("id"));
        car.add("cc_iso", country == null ? null : country.get("cc_iso"));
        JsonArray tanks = new JsonArray();
        for (JsonObject t : b.table("tanks").where(t -> is(t, "car_id", id))) {
            JsonObject tank = t.deepCopy();
            b.ref(tank, "fuel_type_id", "fuel_type", "fuel/types");
            b.ref(tank, "unit_id", "unit", "units/fuel");
            tank.add("last_fuelling", b.table("fuelling").where(f -> is(f, "fuel_tank_id", t.get("id"))).stream()
                    .max(Comparator.comparing(f -> String.valueOf(f.get("datetime")))).orElse(null));
            tanks.add(tank);
        }
        car.add("tanks", tanks);
        car.add("mileage", Backend.GSON.toJsonTree(b.table("mileage").where(m -> is(m, "mileageable_id", id)).stream()
                .sorted(Comparator.comparing((JsonObject m) -> String.valueOf(m.get("datetime"))).reversed())
                .collect(Collectors.toList())));
        for (String list : new String[]{"banners", "posts"}) car.add(list, new JsonArray());
        car.add("likes", Social.likes(b, row.get("id")).get("likes"));
        car.addProperty("likes_count", car.getAsJsonArray("likes").size());
        car.add("activated_plugins", Backend.GSON.toJsonTree(b.table("activated_plugins").where(p -> is(p, "car_id", id))));
        car.add("user", Accounts.brief(b, row.get("user_id")));
        car.add("owner", car.get("user"));
        for (String part : new String[]{"blog", "maintenance_status", "options", "upgrades"})
            if (!car.has("is_public_" + part)) car.addProperty("is_public_" + part, false);
        return car;
    }
}
