package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;

/**
 * Reports computed from a car's timeline: totals over a period, and month-to-month expenses,
 * incomes, mileage and fuelling. Amounts are summed as stored; there are no exchange rates.
 */
class Reports {

    static void register(Backend b) {
        b.on("GET", "cars/{car}/stats", r -> {
            JsonObject car = Garage.own(b, r.id("car"), r.userId());
            String from = r.s("start_date") == null ? car.get("created_at").getAsString().substring(0, 10) : r.s("start_date");
            String to = r.s("end_date") == null ? Backend.now().substring(0, 10) : r.s("end_date");
            double mileage = span(readings(b, car, from, to));
            JsonObject out = obj("start_date", from, "end_date", to, "mileage_stats",
                    obj("daily_average", mileage / Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to))), "period_mileage", mileage));
            for (boolean income : new boolean[]{false, true}) {
                double total = sum(invoices(b, car, income, from, to), "total_sum");
                out.add(income ? "income_stats" : "expense_stats", obj("total", total,
                        (income ? "income" : "expense") + "_per_mileage_unit", mileage > 0 ? total / mileage : 0));
            }
            JsonArray tanks = new JsonArray();
            for (JsonElement tank : Garage.car(b, car).getAsJsonArray("tanks")) {
                List<JsonObject> rows = fuellings(b, tank.getAsJsonObject(), from, to);
                double volume = sum(rows, "fuelling_volume"), tankMileage = span(rows.stream().map(f -> f.get("mileage")));
                tanks.add(obj("tank", tank, "stats", obj("total_fuelling_volume", volume, "total", sum(rows, "total"),
                        "period_mileage", tankMileage, "fuelling_volume_per_mileage_unit", tankMileage > 0 ? volume / tankMileage : 0)));
            }
            out.add("fuelling_stats", tanks);
            return out;
        });
        // Monthly averages of the last three months by expense group, and each tank's consumption.
        b.on("GET", "cars/{car}/calculator/stats", r -> {
            JsonObject car = Garage.own(b, r.id("car"), r.userId());
            String to = Backend.now().substring(0, 10), from = LocalDate.parse(to).minusMonths(3).toString();
            double[] byGroup = new double[4];
            for (JsonObject x : invoices(b, car, false, from, to)) {
                JsonObject category = x.has("category") && x.get("category").isJsonObject() ? x.getAsJsonObject("category") : null;
                if (category != null && category.has("group_id")) byGroup[Math.min(3, category.get("group_id").getAsInt())] += Backend.num(x, "total_sum") / 3;
            }
            JsonArray tanks = new JsonArray();
            for (JsonElement tank : Garage.car(b, car).getAsJsonArray("tanks")) {
                List<JsonObject> rows = fuellings(b, tank.getAsJsonObject(), "", to);
                double mileage = span(rows.stream().map(f -> f.get("mileage")));
                // The first fuelling only fills the tank the distance starts from.
                double volume = sum(rows, "fuelling_volume") - (rows.isEmpty() ? 0 : Backend.num(rows.stream()
                        .min(Comparator.comparing(f -> String.valueOf(f.get("datetime")))).get(), "fuelling_volume"));
                tanks.add(obj("tank", tank, "average_fuelling_volume_per_100_mileage_units", mileage > 0 ? volume * 100 / mileage : 0));
            }
            return obj("expense_stats", obj("routine_maintenance_3_months_average", byGroup[1], "annual_costs_3_months_average", byGroup[2],
                    "depreciation_3_months_average", null), "fuelling_stats", tanks);
        });
        for (boolean income : new boolean[]{false, true})
            b.on("GET", "cars/{car}/" + (income ? "incomes" : "expenses") + "/stats/month-to-month", r -> monthly(b, r, (car, month, prev) -> {
                List<JsonObject> rows = invoices(b, car, income, month + "-01", month + "-31");
                double total = sum(rows, "total_sum");
                Map<String, JsonObject> groups = new LinkedHashMap<>();
                for (JsonObject row : rows) {
                    JsonObject group = groups.computeIfAbsent(String.valueOf(row.get("category")), k -> obj("category", row.get("category"), "item_total_target_currency", 0));
                    group.addProperty("item_total_target_currency", group.get("item_total_target_currency").getAsDouble() + Backend.num(row, "total_sum"));
                }
                groups.values().forEach(g -> g.addProperty("percent_of_total", total > 0 ? g.get("item_total_target_currency").getAsDouble() * 100 / total : 0));
                return obj("total", total, "prev_month_total", sum(invoices(b, car, income, prev + "-01", prev + "-31"), "total_sum"),
                        "grouped_items_by_categories", groups.values(), "idle_cost", 0, "currency", b.table("currency").find(r.i("currency_id") == null ? 1 : r.i("currency_id")));
            }));
        b.on("GET", "cars/{car}/mileage/stats/month-to-month", r -> monthly(b, r, (car, month, prev) -> {
            double mileage = span(readings(b, car, month + "-01", month + "-31")), before = span(readings(b, car, prev + "-01", prev + "-31"));
            double average = mileage / YearMonth.parse(month).lengthOfMonth(), prevAverage = before / YearMonth.parse(prev).lengthOfMonth();
            return obj("period_mileage", mileage, "daily_average", average, "prev_month_mileage", before, "prev_month_daily_average", prevAverage,
                    "daily_average_deviation_ratio", prevAverage > 0 ? (average - prevAverage) / prevAverage : 0);
        }));
        b.on("GET", "cars/{car}/fuelling/stats/month-to-month", r -> monthly(b, r, (car, month, prev) -> {
            JsonArray tanks = new JsonArray();
            for (JsonElement tank : Garage.car(b, car).getAsJsonArray("tanks")) {
                if (r.i("fuel_tank_id") != null && !is(tank.getAsJsonObject(), "id", r.i("fuel_tank_id"))) continue;
                List<JsonObject> rows = fuellings(b, tank.getAsJsonObject(), month + "-01", month + "-31");
                double volume = sum(rows, "fuelling_volume"), mileage = span(rows.stream().map(f -> f.get("mileage")));
                tanks.add(obj("fuelling_count", rows.size(), "tank", tank, "stats", obj("total", sum(rows, "total"),
                        "total_fuelling_volume", volume, "period_mileage", mileage, "fuel_efficiency", mileage > 0 ? volume * 100 / mileage : 0,
                        "mpg", volume > 0 ? mileage / volume : 0, "start_date", month + "-01", "end_date", YearMonth.parse(month).atEndOfMonth().toString(),
                        "prev_month_total_fuelling_volume", sum(fuellings(b, tank.getAsJsonObject(), prev + "-01", prev + "-31"), "fuelling_volume"))));
            }
            return tanks;
        }));
    }

    interface Month {
        Object stats(JsonObject car, String month, String previous);
    }

    /** One entry a month (yyyy-MM) from start_date to end_date; the last twelve months by default. */
    private static JsonObject monthly(Backend b, Backend.Req r, Month month) {
        JsonObject car = Garage.own(b, r.id("car"), r.userId());
        YearMonth last = YearMonth.parse((r.s("end_date") == null ? Backend.now() : r.s("end_date")).substring(0, 7));
        YearMonth first = r.s("start_date") == null ? last.minusMonths(11) : YearMonth.parse(r.s("start_date").substring(0, 7));
        JsonArray months = new JsonArray();
        for (YearMonth m = first; !m.isAfter(last); m = m.plusMonths(1))
            months.add(obj("month", m.toString(), "stats", month.stats(car, m.toString(), m.minusMonths(1).toString())));
        return obj("start_date", dateTime(r.s("start_date")), "end_date", dateTime(r.s("end_date")), "month_to_month_stats", months);
    }

    /** The period's bounds as the server answers them, date and time (yyyy-MM-dd HH:mm:ss). */
    private static String dateTime(String date) {
        return date == null ? null : date.substring(0, 10) + " 00:00:00";
    }

    private static boolean within(JsonElement date, String from, String to) {
        return date != null && !date.isJsonNull() && date.getAsString().compareTo(from) >= 0 && date.getAsString().compareTo(to + "\uffff") <= 0;
    }

    private static List<JsonObject> invoices(Backend b, JsonObject car, boolean income, String from, String to) {
        return b.table("invoices").where(x -> is(x, "car_id", car.get("id")) && is(x, "is_income", income) && within(x.get("date"), from, to));
    }

    private static List<JsonObject> fuellings(Backend b, JsonObject tank, String from, String to) {
        return b.table("fuelling").where(f -> is(f, "fuel_tank_id", tank.get("id")) && within(f.get("datetime"), from, to));
    }

    /** Mileage readings of the car in the period: its mileage entries and its fuellings' odometer values. */
    private static Stream<JsonElement> readings(Backend b, JsonObject car, String from, String to) {
        return Stream.concat(b.table("mileage").where(m -> is(m, "mileageable_id", car.get("id")) && within(m.get("datetime"), from, to)).stream().map(m -> m.get("value")),
                b.table("fuelling").where(f -> is(f, "car_id", car.get("id")) && within(f.get("datetime"), from, to)).stream().map(f -> f.get("mileage")));
    }

    private static double sum(List<JsonObject> rows, String key) {
        return rows.stream().mapToDouble(x -> Backend.num(x, key)).sum();
    }

    /** The distance between the lowest and highest reading. */
    private static double span(Stream<JsonElement> readings) {
        DoubleSummaryStatistics s = readings.filter(e -> e != null && !e.isJsonNull()).mapToDouble(JsonElement::getAsDouble).summaryStatistics();
        return s.getCount() < 2 ? 0 : s.getMax() - s.getMin();
    }
}
