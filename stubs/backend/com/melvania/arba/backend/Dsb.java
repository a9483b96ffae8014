package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;
import static com.melvania.arba.backend.Backend.ok;

/**
 * The digital service book (DSB): a car's contract with a workshop, the book that comes with it
 * (questions and their comments, appointments, the workshop's to-do list, rates), the car's
 * upgrades, and the service history of its expenses.
 */
class Dsb {

    private static final String[] UPGRADE = {"car_id", "title", "description", "made_by", "made_by_myself", "cost", "currency_id", "title_picture"};

    static void register(Backend b) {
        Catalogs.seed(b, "{'upgrade/visibility':[{id:1,name:'Everyone',state:1,position:1},{id:2,name:'Followers',state:1,position:2},{id:3,name:'Only me',state:2,position:3}]}");

        // Connecting a car to a workshop starts a contract and, the first time, the book they share.
        b.on("POST", "dsb/service/contracts", r -> {
            JsonObject car = Garage.own(b, r.i("car_id"), r.userId());
            JsonObject company = b.table("companies").get(r.i("company_id"));
            b.table("contracts/service").add(obj("user_id", r.userId(), "car_id", car.get("id"), "company_id", company.get("id"),
                    "is_active", true, "date_start", Backend.now()));
            if (b.table("dsb").where(d -> is(d, "car_id", car.get("id")) && is(d, "company_id", company.get("id"))).isEmpty())
                b.table("dsb").add(obj("car_id", car.get("id"), "company_id", company.get("id"), "show_checklist", true, "show_rates", true));
            return contracts(b, r, car.get("id"), true);
        });
        b.on("GET", "dsb/service/contracts/search", r -> obj("service_contracts",
                contracts(b, r, Garage.own(b, r.i("car_id"), r.userId()).get("id"), Boolean.parseBoolean(r.s("show_all")))));
        b.on("PUT", "dsb/service/contracts/{id}", r -> {
            JsonObject contract = b.table("contracts/service").get(r.id("id"));
            Garage.own(b, contract.get("car_id").getAsInt(), r.userId());
            contract.add("is_active", Backend.value(r.s("is_active")));
            if ("false".equals(r.s("is_active"))) contract.addProperty("date_end", Backend.now());
            b.table("contracts/service").touch(contract);
            return contracts(b, r, contract.get("car_id"), true);
        });
        b.on("GET", "dsb/partner/contracts/collect", r -> obj("companies", r.page(Companies.find(b, r).stream()
                .filter(c -> !b.table("contracts/service").where(k -> is(k, "company_id", c.get("id"))).isEmpty()).collect(Collectors.toList()))));
        b.on("GET", "dsb/{id}", r -> obj("dsb", List.of(dsb(b, r, book(b, r, r.id("id"))))));
        b.on("POST", "dsb/rates", r -> b.table("rates").add(r.fill(obj("user_id", r.userId(), "company_id", book(b, r, r.i("dsb_id")).get("company_id")), "value", "dsb_id")));
        b.on("GET", "dsb/todolist/search", r -> obj("todo", todo(b, book(b, r, r.i("dsb_id")), Boolean.parseBoolean(r.s("show_all")))));
        b.on("PUT", "dsb/todolist/{id}", r -> {
            JsonObject item = b.table("todo").get(r.id("id"));
            JsonObject book = book(b, r, item.get("dsb_id").getAsInt());
            b.table("todo").touch(r.fill(item, "status_id"));
            return todo(b, book, true);
        });

        b.on("POST", "dsb/questions", r -> {
            JsonObject book = book(b, r, r.i("dsb_id"));
            JsonObject question = b.table("questions").add(media(r, obj("user_id", r.userId()), "dsb_id", "body"));
            // The workshop's accounts hear of it in their activity feed; type "question" with no car opens the question.
            JsonObject author = r.user();
            String text = author.get("name").getAsString() + " asked: " + question.get("body").getAsString();
            b.table("company_members").where(m -> is(m, "company_id", book.get("company_id")) && is(m, "confirmed", true)).forEach(m ->
                    Backend.activity(b, m.get("user_id"), "question", "question", "New question", text, author,
                            "question_id", question.get("id"), "dsb_id", book.get("id"), "company_id", book.get("company_id")));
            return obj("questions", List.of(question(b, r, question)));
        });
        b.on("PUT", "dsb/questions/{id}", r -> obj("questions", List.of(question(b, r, b.table("questions").touch(media(r, mine(b, r, "questions"), "body"))))));
        b.on("DELETE", "dsb/questions/{id}", r -> {
            b.table("questions").delete(mine(b, r, "questions").get("id").getAsInt());
            return ok("deleted", "OK");
        });
        b.on("GET", "dsb/questions/search", r -> {
            book(b, r, r.i("dsb_id"));
            return obj("questions", r.page(b.table("questions").where(q -> is(q, "dsb_id", r.i("dsb_id")))).stream()
                    .map(q -> question(b, r, q)).collect(Collectors.toList()));
        });
        b.on("GET", "dsb/questions/{id}", r -> {
            JsonObject question = b.table("questions").get(r.id("id"));
            book(b, r, question.get("dsb_id").getAsInt());
            return List.of(question(b, r, question));
        });
        b.on("POST", "dsb/comments", r -> {
            b.table("questions").get(r.i("parent_id"));
            return comment(b, r, b.table("question_comments").add(media(r, obj("user_id", r.userId()), "parent_id", "body")));
        });
        b.on("GET", "dsb/comments/search", r -> obj("comments", r.page(b.table("question_comments").where(c -> is(c, "parent_id", r.i("parent_id"))))
                .stream().map(c -> comment(b, r, c)).collect(Collectors.toList())));
        b.on("DELETE", "dsb/comments/{id}", r -> {
            b.table("question_comments").delete(mine(b, r, "question_comments").get("id").getAsInt());
            return ok("deleted", "OK");
        });

        b.on("POST", "dsb/appointment", r -> {
            JsonObject appointment = r.json.deepCopy();
            appointment.remove("id");
            Garage.own(b, appointment.get("car_id").getAsInt(), r.userId());
            appointment.addProperty("user_id", r.userId());
            if (!appointment.has("status_id") || appointment.get("status_id").isJsonNull()) appointment.addProperty("status_id", 1);
            return obj("appointment", List.of(appointment(b, b.table("appointments").add(appointment))));
        });
        b.on("PUT", "dsb/appointment/{id}", r -> {
            JsonObject appointment = mine(b, r, "appointments");
            r.json.entrySet().forEach(e -> {
                if (!e.getKey().equals("id") && !e.getKey().equals("user_id")) appointment.add(e.getKey(), e.getValue());
            });
            return obj("appointment", List.of(appointment(b, b.table("appointments").touch(appointment))));
        });
        b.on("GET", "dsb/appointment/search", r -> obj("appointment", b.table("appointments").where(a -> is(a, "user_id", r.userId())
                && (r.i("car_id") == null || is(a, "car_id", r.i("car_id"))) && (r.i("dsb_id") == null || is(a, "dsb_id", r.i("dsb_id"))))
                .stream().map(a -> appointment(b, a)).collect(Collectors.toList())));
        // Working days (Monday to Friday) from today on with an hour still free; hours 9 to 17 not yet booked.
        b.on("GET", "dsb/calendar/getMonthDates", r -> {
            List<String> days = new ArrayList<>();
            // The app sends "2026-03" at first and "2026-3" after a month change.
            String[] parts = r.s("year_month").split("-");
            YearMonth month = YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()); d = d.plusDays(1))
                if (!d.isBefore(LocalDate.now()) && d.getDayOfWeek().compareTo(DayOfWeek.FRIDAY) <= 0 && !freeHours(b, r.i("company_id"), d.toString()).isEmpty())
                    days.add(d.toString());
            return obj("dates", days);
        });
        // The day comes unpadded ("2026-3-5").
        b.on("GET", "dsb/calendar/getDateTimes", r -> {
            String[] day = r.s("date").split("-");
            String date = LocalDate.of(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2])).toString();
            return obj("times", obj("free_times", freeHours(b, r.i("company_id"), date), "divider_in_minutes", 60));
        });

        b.on("POST", "dsb/upgrades", r -> {
            Garage.own(b, r.i("car_id"), r.userId());
            return upgrade(b, b.table("upgrades").add(r.fill(obj("user_id", r.userId(), "visibility_id", 1), UPGRADE)));
        });
        b.on("POST", "dsb/upgrades/{id}", r -> upgrade(b, b.table("upgrades").touch(r.fill(mine(b, r, "upgrades"), UPGRADE))));
        b.on("GET", "dsb/upgrades/{id}", r -> obj("upgrade", List.of(upgrade(b, b.table("upgrades").get(r.id("id"))))));
        b.on("DELETE", "dsb/upgrades/{id}", r -> obj("upgrade", List.of(upgrade(b, b.table("upgrades").delete(mine(b, r, "upgrades").get("id").getAsInt())))));
        b.on("GET", "dsb/upgrades/car/{id}", r -> {
            List<JsonObject> upgrades = b.table("upgrades").where(u -> is(u, "car_id", r.id("id"))).stream().map(u -> upgrade(b, u)).collect(Collectors.toList());
            return List.of(obj("current_page", 1, "last_page", 1, "per_page", upgrades.size(), "total", upgrades.size(), "data", upgrades));
        });
        b.on("GET", "dsb/upgrade/visibility", r -> obj("upgradeCarVisibility", b.table("upgrade/visibility").where(v -> true)));
        b.on("POST", "dsb/upgrades/visibility/car/{id}", r -> {
            JsonObject car = Garage.own(b, r.id("id"), r.userId());
            b.table("cars").touch(r.fill(car, "upgrade_visibility_id"));
            return ok();
        });

        b.on("PUT", "dsb/invoices/item/{id}", r -> {
            for (JsonObject invoice : b.table("invoices").where(i -> true))
                for (JsonElement item : invoice.getAsJsonArray("items"))
                    if (is(item.getAsJsonObject(), "id", r.id("id"))) {
                        Garage.own(b, invoice.get("car_id").getAsInt(), r.userId());
                        r.fill(item.getAsJsonObject(), "category_id");
                        b.ref(item.getAsJsonObject(), "category_id", "category", "dsb/invoices/categories");
                        b.table("invoices").touch(invoice);
                        return item;
                    }
            throw Backend.Fail.of(404, "No such item.");
        });
        b.on("GET", "dsb/invoices/filter", r -> history(b, r, Garage.own(b, r.i("car_id"), r.userId())));
        b.on("GET", "dsb/invoices/export", r -> {
            Garage.own(b, r.i("car_id"), r.userId());
            StringBuilder csv = new StringBuilder("date,category,total,notes\n");
            for (JsonObject i : b.table("invoices").where(i -> is(i, "car_id", r.i("car_id")) && is(i, "is_income", false)))
                csv.append(i.get("date")).append(',').append(i.has("category") && i.get("category").isJsonObject() ? i.getAsJsonObject("category").get("name") : "")
                        .append(',').append(i.get("total_sum")).append(',').append(i.has("notes") ? i.get("notes") : "").append('\n');
            return csv.toString().getBytes(StandardCharsets.UTF_8);
        });
    }

    /** A book the reader may open: their car's, or one of a workshop whose member they are. */
    private static JsonObject book(Backend b, Backend.Req r, Integer id) {
        JsonObject book = b.table("dsb").get(id == null ? 0 : id);
        if (b.table("company_members").where(m -> is(m, "company_id", book.get("company_id")) && is(m, "user_id", r.userId())
                && is(m, "confirmed", true)).isEmpty())
            Garage.own(b, book.get("car_id").getAsInt(), r.userId());
        return book;
    }

    private static JsonObject mine(Backend b, Backend.Req r, String table) {
        JsonObject row = b.table(table).get(r.id("id"));
        if (!is(row, "user_id", r.userId())) throw Backend.Fail.of(404, "Not yours.");
        return row;
    }

    /** The sent keys plus uploaded image and video as image_url and video_url. */
    private static JsonObject media(Backend.Req r, JsonObject row, String... keys) throws java.io.IOException {
        r.fill(row, keys);
        r.fill(row, "image", "video");
        Backend.size(r, row, "image");
        row.add("image_url", row.get("image"));
        row.add("video_url", row.get("video"));
        return row;
    }

    private static List<JsonObject> contracts(Backend b, Backend.Req r, JsonElement carId, boolean all) {
        return b.table("contracts/service").where(k -> is(k, "car_id", carId) && (all || is(k, "is_active", true))).stream()
                .map(k -> {
                    JsonObject o = k.deepCopy();
                    b.ref(o, "company_id", "company", "companies");
                    b.table("dsb").where(d -> is(d, "car_id", carId) && is(d, "company_id", k.get("company_id"))).forEach(d -> o.add("dsb_id", d.get("id")));
                    return o;
                }).collect(Collectors.toList());
    }

    private static JsonObject dsb(Backend b, Backend.Req r, JsonObject book) {
        JsonObject o = book.deepCopy();
        b.ref(o, "company_id", "company", "companies");
        List<JsonObject> contracts = contracts(b, r, book.get("car_id"), false).stream()
                .filter(k -> is(k, "company_id", book.get("company_id"))).collect(Collectors.toList());
        o.add("service_contract_with_company", contracts.isEmpty() ? null : contracts.get(0));
        o.addProperty("count_new_questions", b.table("question_comments").where(c -> !is(c, "user_id", r.userId())
                && b.table("questions").where(q -> is(q, "dsb_id", book.get("id")) && is(q, "id", c.get("parent_id"))).size() > 0).size());
        return o;
    }

    /** The book of the car's active contract and the car's latest appointment, as getCar answers them. */
    static JsonObject ofCar(Backend b, Backend.Req r, JsonObject car) {
        List<JsonObject> active = contracts(b, r, car.get("id"), false);
        List<JsonObject> books = active.isEmpty() ? List.of() : b.table("dsb").where(d -> is(d, "id", active.get(0).get("dsb_id")));
        List<JsonObject> appointments = b.table("appointments").where(a -> is(a, "car_id", car.get("id")));
        return obj("dsb", books.isEmpty() ? null : dsb(b, r, books.get(0)),
                "appointment", appointments.isEmpty() ? null : appointment(b, appointments.get(appointments.size() - 1)));
    }

    private static List<JsonObject> todo(Backend b, JsonObject book, boolean all) {
        return b.table("todo").where(t -> is(t, "dsb_id", book.get("id")) && (all || is(t, "status_id", 1)));
    }

    private static JsonObject question(Backend b, Backend.Req r, JsonObject row) {
        JsonObject q = row.deepCopy();
        q.add("user", Accounts.brief(b, row.get("user_id")));
        List<JsonObject> comments = b.table("question_comments").where(c -> is(c, "parent_id", row.get("id")));
        q.addProperty("comments_count", comments.size());
        q.add("comments", Backend.GSON.toJsonTree(comments.stream().map(c -> comment(b, r, c)).collect(Collectors.toList())));
        return q;
    }

    private static JsonObject comment(Backend b, Backend.Req r, JsonObject row) {
        JsonObject c = Posts.reactions(b, r, "question_comments", row.deepCopy());
        c.add("heat_up_count", c.get("heatup_count"));
        c.add("user", Accounts.brief(b, row.get("user_id")));
        c.add("childrens", new JsonArray());
        return c;
    }

    private static JsonObject appointment(Backend b, JsonObject row) {
        JsonObject a = row.deepCopy();
        b.ref(a, "company_id", "company", "companies");
        a.add("user", Accounts.brief(b, row.get("user_id")));
        JsonArray services = new JsonArray();
        if (row.has("service_ids") && row.get("service_ids").isJsonArray())
            row.getAsJsonArray("service_ids").forEach(id -> {
                JsonObject s = b.table("services").find(id.getAsInt());
                if (s != null) services.add(s);
            });
        a.add("services", services);
        return a;
    }

    private static List<String> freeHours(Backend b, Integer company, String date) {
        List<String> hours = new ArrayList<>();
        for (int h = 9; h < 17; h++) {
            String time = String.format("%s %02d:00", date.substring(0, 10), h);
            if (b.table("appointments").where(a -> is(a, "company_id", company) && String.valueOf(a.get("app_date")).contains(time)).isEmpty())
                hours.add(String.format("%02d:00", h));
        }
        return hours;
    }

    private static JsonObject upgrade(Backend b, JsonObject row) {
        JsonObject u = row.deepCopy();
        b.ref(u, "made_by", "company", "companies");
        u.add("image_url", row.get("title_picture"));
        return u;
    }

    /** A day or time as the history screen reads it: yyyy-MM-dd HH:mm:ss. */
    private static String full(String date) {
        return date.length() == 10 ? date + " 00:00:00" : date;
    }

    /**
     * The car's expenses from date_from to date_to (type ALL: all of them): the receipts, their total,
     * the categories and a month-by-month chart of each, and the change against the period before.
     */
    private static JsonObject history(Backend b, Backend.Req r, JsonObject car) {
        // The period comes as yyyy-MM-dd HH:mm:ss (whole days are compared); "all" (any case) or no period means every expense.
        boolean all = "ALL".equalsIgnoreCase(r.s("type")) || r.s("date_from") == null;
        String dayFrom = all ? null : r.s("date_from").substring(0, 10), dayTo = all ? null : r.s("date_to").substring(0, 10);
        String from = all ? "" : dayFrom, to = all ? "\uffff" : dayTo + "\uffff";
        List<JsonObject> invoices = b.table("invoices").where(i -> is(i, "car_id", car.get("id")) && is(i, "is_income", false)
                && i.has("date") && i.get("date").getAsString().compareTo(from) >= 0 && i.get("date").getAsString().compareTo(to) <= 0);
        double price = invoices.stream().mapToDouble(i -> Backend.num(i, "total_sum")).sum();
        List<String> dates = invoices.stream().map(i -> i.get("date").getAsString()).sorted().collect(Collectors.toList());
        List<String> months = invoices.stream().map(i -> i.get("date").getAsString().substring(0, 7)).distinct().sorted().collect(Collectors.toList());
        JsonArray categories = new JsonArray(), chart = new JsonArray();
        invoices.stream().map(i -> i.get("category")).filter(JsonElement::isJsonObject).distinct().forEach(c -> {
            categories.add(c);
            List<Integer> data = months.stream().map(m -> (int) invoices.stream().filter(i -> c.equals(i.get("category"))
                    && i.get("date").getAsString().startsWith(m)).mapToDouble(i -> Backend.num(i, "total_sum")).sum()).collect(Collectors.toList());
            chart.add(obj("id", c.getAsJsonObject().get("id"), "name", c.getAsJsonObject().get("name"), "color", c.getAsJsonObject().get("color"),
                    "month", months, "data", data));
        });
        JsonObject currency = b.table("currency").find(b.table("users").get(car.get("user_id").getAsInt()).get("currency_id").getAsInt());
        JsonObject percent = null;
        if (!all) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(dayFrom), LocalDate.parse(dayTo)) + 1;
            String before = LocalDate.parse(dayFrom).minusDays(days).toString();
            double previous = b.table("invoices").where(i -> is(i, "car_id", car.get("id")) && is(i, "is_income", false) && i.has("date")
                    && i.get("date").getAsString().compareTo(before) >= 0 && i.get("date").getAsString().compareTo(dayFrom) < 0)
                    .stream().mapToDouble(i -> Backend.num(i, "total_sum")).sum();
            long change = previous > 0 ? Math.round(Math.abs(price - previous) * 100 / previous) : 0;
            // Percent as ServiceHistoryFragment reads it: the sign of the change as "symbol", its size as "percentage_deviation".
            percent = obj("from", before, "to", dayFrom, "period", days, "symbol", price >= previous ? "+" : "-",
                    "percent", change, "percent_price", price - previous, "percentage_deviation", String.valueOf(change));
        }
        return obj("categories", categories, "chart", chart, "chart_count", chart.size(),
                "companies", b.table("contracts/service").where(k -> is(k, "car_id", car.get("id"))).stream()
                        .map(k -> b.table("companies").find(k.get("company_id").getAsInt())).filter(c -> c != null).distinct().collect(Collectors.toList()),
                "currency", currency, "date_from", all ? full(dates.isEmpty() ? Backend.now() : dates.get(0)) : full(r.s("date_from")),
                "date_to", all ? full(dates.isEmpty() ? Backend.now() : dates.get(dates.size() - 1)) : full(r.s("date_to")),
                "invoices", invoices, "percent", percent, "price", price);
    }
}
