package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.function.Predicate;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;
import static com.melvania.arba.backend.Backend.ok;

/**
 * A car's timeline: fuellings, expenses and incomes (one invoice table), mileage readings and reminders
 * (checklists), and the changes feed the app syncs them from.
 */
class Timeline {

    private static final String[] FUELLING = {"datetime", "fuelling_volume", "price_per_unit", "currency_id", "total",
            "mileage", "notes", "is_missed_fuelling", "driving_budget_id", "fuel_mark_id", "driving_cycle_id", "fullness_rate",
            "driving_location_id", "mileage_unit_id", "image", "charging_time", "foreign_currency_id",
            "price_per_unit_foreign_currency", "foreign_total"};
    private static final String[] INVOICE = {"image", "currency_id", "mileage", "mileage_unit_id", "date", "dsb_id",
            "total_sum", "driving_budget_id", "driving_location_id", "notes", "category_id", "income_category_id",
            "is_repeatable", "period_unit", "period_value"};
    private static final String[] CHECKLIST = {"car_id", "name", "current_value", "date", "checkpoint", "checkpoint_date",
            "period", "interval", "is_repeatable", "notes", "first_notice_days", "first_notice_distance", "checklist_type_id"};
    static void register(Backend b) {
        b.on("GET", "cars/{id}/events/changes/get", r -> {
            JsonObject car = b.table("cars").get(r.id("id"));
            Long since = r.s("timestamp") == null ? null : Long.valueOf(r.s("timestamp"));
            Predicate<JsonObject> ofCar = x -> is(x, "car_id", car.get("id"));
            List<JsonObject> mileages = b.table("mileage").since(since, x -> is(x, "mileageable_id", car.get("id")));
            // A newer mileage moves every reminder's progress, so then all the car's reminders are answered again.
            return obj("expenses", b.table("invoices").since(since, x -> ofCar.test(x) && !x.get("is_income").getAsBoolean()),
                    "incomes", b.table("invoices").since(since, x -> ofCar.test(x) && x.get("is_income").getAsBoolean()),
                    "reminders", progress(b, b.table("checklists").since(mileages.isEmpty() ? since : null, ofCar)),
                    "fuelling", b.table("fuelling").since(since, ofCar),
                    "mileages", mileages);
        });

        b.on("POST", "cars/{car}/tanks/{tank}/fuelling", r -> {
            JsonObject car = Garage.own(b, r.id("car"), r.userId());
            JsonObject tank = b.table("tanks").get(r.id("tank"));
            if (!is(tank, "car_id", car.get("id"))) throw Backend.Fail.of(404, "No such tank.");
            JsonObject row = fuelling(b, r, obj("car_id", car.get("id"), "fuel_tank_id", tank.get("id"), "unit_id", tank.get("unit_id"),
                    "currency_id", car.get("currency_id"), "mileage_unit_id", car.get("mileage_unit_id")));
            return ok("id", b.table("fuelling").add(row).get("id"));
        });
        b.on("PATCH", "cars/{car}/tanks/{tank}/fuelling/{id}", r -> {
            JsonObject row = fuelling(b, r, ownRow(b, r, "fuelling", "id"));
            return ok("id", b.table("fuelling").touch(row).get("id"));
        });
        b.on("DELETE", "cars/{car}/tanks/{tank}/fuelling/{id}", r -> {
            b.table("fuelling").delete(ownRow(b, r, "fuelling", "id").get("id").getAsInt());
            return ok("deleted", "OK");
        });

        for (String kind : new String[]{"expenses", "incomes"}) {
            b.on("POST", "cars/{car}/" + kind, r -> {
                JsonObject car = Garage.own(b, r.id("car"), r.userId());
                JsonObject row = obj("car_id", car.get("id"), "user_id", r.userId(), "is_income", kind.equals("incomes"), "items", new JsonArray(),
                        "currency_id", car.get("currency_id"), "mileage_unit_id", car.get("mileage_unit_id"));
                return invoice(b, r, b.table("invoices").add(row));
            });
            b.on("PATCH", "cars/{car}/" + kind + "/{id}", r -> b.table("invoices").touch(invoice(b, r, ownRow(b, r, "invoices", "id"))));
            b.on("DELETE", "cars/{car}/" + kind + "/{id}", r -> b.table("invoices").delete(ownRow(b, r, "invoices", "id").get("id").getAsInt()));
        }

        b.on("POST", "mileage/by_date", r -> {
            JsonObject car = Garage.own(b, r.i("car_id"), r.userId());
            JsonObject row = r.fill(obj("mileageable_id", car.get("id"), "mileageable_type", "car", "is_update_requested", false), "value", "datetime", "notes");
            return obj("mileage", List.of(b.table("mileage").add(row)));
        });
        b.on("POST", "car/mileage/create", r -> {
            JsonObject car = Garage.own(b, r.i("car_id"), r.userId());
            JsonObject row = obj("mileageable_id", car.get("id"), "mileageable_type", "car", "is_update_requested", false,
                    "value", Backend.value(r.s("mileage")), "datetime", r.s("datetime") != null ? r.s("datetime") : Backend.now());
            return obj("mileage", b.table("mileage").add(row));
        });
        b.on("PUT", "mileage/{id}", r -> {
            JsonObject row = mileage(b, r);
            return obj("mileage", List.of(b.table("mileage").touch(r.fill(row, "value", "datetime", "notes"))));
        });
        b.on("DELETE", "mileage/{id}", r -> {
            b.table("mileage").delete(mileage(b, r).get("id").getAsInt());
            return ok("deleted", "OK");
        });

        b.on("POST", "dsb/checklists", r -> {
            JsonObject car = Garage.own(b, r.i("car_id"), r.userId());
            JsonObject row = r.fill(obj("user_id", r.userId(), "activity_type", "checklist"), CHECKLIST);
            b.table("checklists").add(checklist(b, row));
            // A new reminder starts its chain: origin_id is the id of the chain's first reminder.
            row.add("origin_id", row.get("id"));
            return checklists(b, car);
        });
        b.on("GET", "dsb/checklists/search", r -> checklists(b, Garage.own(b, r.i("car_id"), r.userId())));
        b.on("PUT", "dsb/checklists/{id}", r -> {
            JsonObject row = ownRow(b, r, "checklists", "id");
            b.table("checklists").touch(checklist(b, r.fill(row, CHECKLIST)));
            return checklists(b, b.table("cars").get(row.get("car_id").getAsInt()));
        });
        b.on("DELETE", "dsb/checklists/{id}", r -> {
            JsonObject row = b.table("checklists").delete(ownRow(b, r, "checklists", "id").get("id").getAsInt());
            return checklists(b, b.table("cars").get(row.get("car_id").getAsInt()));
        });
        b.on("PATCH", "dsb/checklists/{checklist}/complete", r -> {
            JsonObject row = r.fill(ownRow(b, r, "checklists", "checklist"), "completed_on", "completed_at",
                    "progress_by_period", "progress_by_mileage");
            row.addProperty("activity_type", "checklist");
            // The app sends the day (yyyy-MM-dd) and reads the completion as yyyy-MM-dd HH:mm:ss.
            String day = r.s("completed_at");
            if (day != null && day.length() == 10) row.addProperty("completed_at", day + " 00:00:00");
            b.table("checklists").touch(row);
            // A repeatable reminder starts over from the completion; the copy keeps the chain's origin_id.
            if (is(row, "is_repeatable", 1)) {
                JsonObject next = row.deepCopy();
                for (String key : new String[]{"id", "created_at", "completed_on", "completed_at", "progress_by_period", "progress_by_mileage"})
                    next.remove(key);
                next.addProperty("activity_type", "checklist");
                if (row.has("completed_on")) next.add("current_value", row.get("completed_on"));
                // The next end lies as far past the completion as this one lay past its start.
                if (row.has("completed_on") && row.has("checkpoint") && row.get("checkpoint").getAsInt() > 0) next.addProperty("checkpoint",
                        row.get("completed_on").getAsInt() + row.get("checkpoint").getAsInt() - row.get("current_value").getAsInt());
                if (day != null) next.addProperty("date", day);
                // And so does the end date, counted in months and days as the period is.
                String end = row.has("checkpoint_date") && row.get("checkpoint_date").isJsonPrimitive() ? row.get("checkpoint_date").getAsString() : "";
                if (day != null && end.length() >= 10) next.addProperty("checkpoint_date", LocalDate.parse(day).plus(Period.between(
                        LocalDate.parse(row.get("date").getAsString().substring(0, 10)), LocalDate.parse(end.substring(0, 10)))).toString());
                b.table("checklists").add(checklist(b, next));
            }
            return ok("message", "Completed");
        });
    }

    /** A row of the user's (by its car) in the table, by the path variable. */
    private static JsonObject ownRow(Backend b, Backend.Req r, String table, String var) {
        JsonObject row = b.table(table).get(r.id(var));
        Garage.own(b, row.get("car_id").getAsInt(), r.userId());
        return row;
    }

    private static JsonObject mileage(Backend b, Backend.Req r) {
        JsonObject row = b.table("mileage").get(r.id("id"));
        Garage.own(b, row.get("mileageable_id").getAsInt(), r.userId());
        return row;
    }

    /** A sent image "0" means the image was removed. */
    private static void image(Backend.Req r, JsonObject row) {
        if ("0".equals(r.s("image"))) row.add("image", JsonNull.INSTANCE);
        row.add("image_link", row.get("image"));
    }

    private static JsonObject fuelling(Backend b, Backend.Req r, JsonObject row) {
        r.fill(row, FUELLING);
        image(r, row);
        Backend.flag(row, "is_missed_fuelling");
        if (!row.has("is_missed_fuelling")) row.addProperty("is_missed_fuelling", false);
        row.add("fuelling_location_id", row.get("driving_location_id"));
        b.ref(row, "currency_id", "currency", "currency");
        b.ref(row, "foreign_currency_id", "foreign_currency", "currency");
        b.ref(row, "mileage_unit_id", "mileage_unit", "units/mileage");
        b.ref(row, "fuel_mark_id", "fuel_mark", "fuel/marks");
        b.ref(row, "driving_budget_id", "driving_budget", "driving/budgets");
        b.ref(row, "driving_cycle_id", "driving_cycle", "driving/cycles");
        b.ref(row, "driving_location_id", "driving_location", "driving/locations");
        row.add("fuel_mark_name", name(row, "fuel_mark"));
        row.add("driving_budget_name", name(row, "driving_budget"));
        return row;
    }

    static JsonElement name(JsonObject row, String key) {
        return row.get(key).isJsonNull() ? JsonNull.INSTANCE : row.getAsJsonObject(key).get("name");
    }

    /** Fills an expense or income and its items (items[i][…]; items_delete[i][id] removes). */
    private static JsonObject invoice(Backend b, Backend.Req r, JsonObject row) {
        boolean income = row.get("is_income").getAsBoolean();
        r.fill(row, INVOICE);
        image(r, row);
        Backend.flag(row, "is_repeatable");
        if (row.has("date")) row.addProperty("is_upcoming", row.get("date").getAsString().compareTo(Backend.now()) > 0);
        if ("1".equals(r.s("complete"))) row.addProperty("is_upcoming", false);
        row.add("repeatable_expense_record", row.has("is_repeatable") && row.get("is_repeatable").getAsBoolean()
                ? obj("id", row.get("id"), "expense_origin_id", row.get("id"), "period", row.get("period_unit"),
                "period_value", row.get("period_value"), "is_active", 1) : JsonNull.INSTANCE);
        b.ref(row, "currency_id", "currency", "currency");
        b.ref(row, "mileage_unit_id", "mileage_unit", "units/mileage");
        b.ref(row, "driving_budget_id", "driving_budget", "driving/budgets");
        b.ref(row, income ? "income_category_id" : "category_id", "category", income ? "incomes/categories" : "dsb/invoices/categories");
        JsonArray items = row.getAsJsonArray("items");
        for (JsonObject gone : r.list("items_delete"))
            for (int i = items.size() - 1; i >= 0; i--) if (items.get(i).getAsJsonObject().get("id").equals(gone.get("id"))) items.remove(i);
        for (JsonObject sent : r.list("items")) {
            JsonObject item = null;
            for (JsonElement i : items) if (sent.has("id") && i.getAsJsonObject().get("id").equals(sent.get("id"))) item = i.getAsJsonObject();
            if (item == null) {
                item = b.table("items").add(obj("invoice_id", row.get("id"), "sort", items.size() + 1));
                items.add(item);
            }
            for (String key : sent.keySet()) if (!key.equals("id")) item.add(key, sent.get(key));
            if (!item.has("amount") && item.has("qty") && item.has("price"))
                item.addProperty("amount", item.get("qty").getAsDouble() * item.get("price").getAsDouble());
            item.add("total", item.get("amount"));
            b.ref(item, "category_id", "category", "dsb/invoices/categories");
        }
        return row;
    }

    /** Derived reminder keys: target mileage, the car's latest mileage and the progress in percent. */
    private static JsonObject checklist(Backend b, JsonObject row) {
        JsonArray mileage = Garage.car(b, b.table("cars").get(row.get("car_id").getAsInt())).getAsJsonArray("mileage");
        int current = mileage.size() == 0 ? 0 : mileage.get(0).getAsJsonObject().get("value").getAsInt();
        row.addProperty("approximate_mileage", current);
        // The app sends the days (yyyy-MM-dd) and reads them as yyyy-MM-dd HH:mm:ss, as completed_at.
        for (String key : new String[]{"date", "checkpoint_date"})
            if (row.has(key) && row.get(key).isJsonPrimitive() && row.get(key).getAsString().length() == 10)
                row.addProperty(key, row.get(key).getAsString() + " 00:00:00");
        if (row.has("current_value") && row.has("checkpoint") && row.get("checkpoint").getAsInt() > 0) {
            // The app sends the end mileage itself as checkpoint (the form's End: start plus interval).
            int start = row.get("current_value").getAsInt(), end = row.get("checkpoint").getAsInt();
            row.addProperty("target_mileage", end);
            row.addProperty("percent", Math.max(0, Math.min(100, (current - start) * 100 / Math.max(1, end - start))));
        } else if (!row.has("percent")) row.addProperty("percent", 0);
        return row;
    }

    /** Reminders with their progress at the car's mileage now. */
    private static JsonArray progress(Backend b, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(row -> out.add(Backend.live(row) ? checklist(b, row.deepCopy()) : row));
        return out;
    }

    private static JsonObject checklists(Backend b, JsonObject car) {
        JsonObject out = new JsonObject();
        out.add("checklist", progress(b, b.table("checklists").where(c -> is(c, "car_id", car.get("id")))));
        out.add("checklist_types", Backend.GSON.toJsonTree(b.table("dsb/checklisttype").where(t -> true)));
        return out;
    }
}
