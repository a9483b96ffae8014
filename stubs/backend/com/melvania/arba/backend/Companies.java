/*
 * Seeds a service catalogue and two sample companies into the Backend's tables, then registers
 * route handlers that read and write its companies, members, reviews, review comments, reactions
 * and posts. Handlers that change a company, review or comment first check through own or mine
 * that the caller's user id is on the row, and fail with 404 otherwise. Company responses are
 * built by company, which copies the row and adds rank, location, filters, confirmed members and a
 * haversine distance in km from the request's lat/lng.
 */
package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;
import static com.melvania.arba.backend.Backend.ok;

/**
 * The directory of workshops and services: companies (with the makers and services they take),
 * the service catalogue, reviews with stars, comments and heat-ups, and company posts.
 */
class Companies {

    private static final String[] COMPANY = {"name", "link_name", "location_id", "description", "lat", "lng", "zoom", "phone",
            "address", "website", "email", "youtube", "instagram", "telegram", "work_days_hours", "avatar"};

    static void register(Backend b) {
        Catalogs.seed(b, "{services:[{id:1,name:'Maintenance'},{id:2,name:'Repair'},{id:3,name:'Tyres'},{id:4,name:'Body work'},{id:5,name:'Car wash'},"
                + "{id:11,name:'Oil change',parent_id:1},{id:12,name:'Inspection',parent_id:1},{id:21,name:'Diagnostics',parent_id:2},"
                + "{id:22,name:'Engine repair',parent_id:2},{id:31,name:'Tyre fitting',parent_id:3},{id:41,name:'Painting',parent_id:4},"
                + "{id:51,name:'Hand wash',parent_id:5}]}");
        // Start data: one partner workshop in Northport (country 1878515), run by the workshop owner's account.
        JsonObject owner = b.table("users").where(u -> is(u, "email", "workshop@arba.example")).get(0);
        JsonObject partner = b.table("companies").add(obj("name", "Northport Motors", "link_name", "northport-motors", "status", "Partner",
                "user_id", owner.get("id"), "location_id", 12, "description", "Partner workshop: service, repair and tyres.", "lat", 52.37, "lng", 4.89,
                "zoom", 12, "phone", "+901 555 0100", "address", "Harbour road 1, Northport", "website", "northport-motors.example",
                "email", "workshop@arba.example", "cars", List.of("1", "2", "3", "4"), "services", List.of("11", "12", "21", "31"),
                "work_days_hours", "[{\"day_of_week\":1,\"start_hour\":\"9:00\",\"end_hour\":\"18:00\"}]"));
        b.table("company_members").add(obj("company_id", partner.get("id"), "user_id", owner.get("id"), "role", "owner", "confirmed", true));
        // Start data: an unclaimed workshop in Eastport (country 773346), no owner yet; user support sends its claim code.
        b.table("companies").add(obj("name", "Eastport Tyres", "link_name", "eastport-tyres", "status", "Unclaimed", "location_id", 14,
                "description", "Tyre fitting and car wash.", "lat", 51.92, "lng", 4.48, "zoom", 12, "phone", "+902 555 0140",
                "address", "Quay street 7, Eastport", "email", "eastport-tyres@arba.example", "cars", List.of("1", "2", "3", "4"),
                "services", List.of("31", "51"), "work_days_hours", "[{\"day_of_week\":1,\"start_hour\":\"8:00\",\"end_hour\":\"17:00\"}]",
                "claim_code", 4821));
        // The whole catalogue, or (companies/services/...) the part a company offers. The app reads the
        // lists under "services" (ServiceListResponse / ServiceTypeResponse.getServices).
        b.on("GET", "getParentServices", r -> obj("parent_services", services(b, null, null), "services", services(b, null, null)));
        b.on("GET", "companies/services/get/parent/{id}", r -> {
            List<JsonObject> offered = services(b, b.table("companies").get(r.id("id")), null);
            return obj("parent_services", offered, "services", offered);
        });
        b.on("GET", "getChildServices/{parent_id}", r -> obj("child_services", services(b, null, r.var("parent_id")),
                "services", services(b, null, r.var("parent_id"))));
        b.on("GET", "companies/services/get/child/{id}", r -> {
            List<JsonObject> offered = services(b, b.table("companies").get(r.id("id")), r.s("parent_id"));
            return obj("child_services", offered, "services", offered);
        });

        b.on("POST", "companies/create", r -> {
            if (!b.table("companies").where(c -> is(c, "link_name", r.s("link_name"))).isEmpty()) throw Backend.Fail.of(422, "The link name is taken.");
            JsonObject company = b.table("companies").add(fill(r, obj("user_id", r.userId(), "status", "active")));
            // The creator is the company's first member, its admin.
            b.table("company_members").add(obj("company_id", company.get("id"), "user_id", r.userId(), "role", "owner", "confirmed", true));
            return ok("id", company.get("id"));
        });
        b.on("POST", "companies/update/{id}", r -> {
            b.table("companies").touch(fill(r, own(b, r)));
            return ok();
        });
        b.on("DELETE", "companies/delete/{id}", r -> {
            b.table("companies").delete(own(b, r).get("id").getAsInt());
            return ok("deleted", "OK");
        });
        b.on("GET", "companies/check-company-exist", r -> ok("status", b.table("companies").where(c -> is(c, "link_name", r.s("name"))).isEmpty()));
        b.on("GET", "companies/show/{id}", r -> obj("company", company(b, r, b.table("companies").get(r.id("id")))));
        b.on("GET", "companies/search_one", r -> {
            List<JsonObject> found = find(b, r);
            return obj("company", found.isEmpty() ? null : found.get(0));
        });
        b.on("GET", "companies/get", r -> obj("companies", r.page(find(b, r))));
        b.on("GET", "companies/collect", r -> obj("companies", r.page(find(b, r))));

        b.on("POST", "companies/review/create/{id}", r -> {
            JsonObject company = b.table("companies").get(r.id("id"));
            if (!canReview(b, r, company)) throw Backend.Fail.of(422, "You cannot review this company.");
            b.table("reviews").add(review(r, obj("company_id", company.get("id"), "user_id", r.userId())));
            return ok();
        });
        b.on("POST", "companies/review/update/{id}", r -> {
            b.table("reviews").touch(review(r, mine(b, r, "reviews")));
            return ok();
        });
        b.on("DELETE", "companies/review/delete/{id}", r -> {
            b.table("reviews").delete(mine(b, r, "reviews").get("id").getAsInt());
            return ok("deleted", "OK");
        });
        b.on("GET", "companies/review/get/{id}", r -> obj("reviews", r.page(b.table("reviews").where(v -> is(v, "company_id", r.id("id")))).stream().map(v -> {
            JsonObject o = Posts.reactions(b, r, "reviews", v.deepCopy());
            JsonObject u = b.table("users").get(v.get("user_id").getAsInt());
            o.add("user", obj("id", u.get("id"), "name", u.get("name"), "avatar", u.get("avatar"), "verified", u.get("verified"),
                    "car", b.table("cars").where(c -> is(c, "user_id", u.get("id"))).stream().map(c -> Garage.car(b, c))
                            .map(c -> obj("mark", Timeline.name(c, "mark"), "model", Timeline.name(c, "model"), "location", c.get("location"))).collect(Collectors.toList())));
            List<JsonObject> comments = b.table("review_comments").where(c -> is(c, "review_id", v.get("id")));
            o.addProperty("comments_count", comments.size());
            JsonObject last = comments.isEmpty() ? null : comments.get(comments.size() - 1);
            JsonObject author = last == null ? null : b.table("users").get(last.get("user_id").getAsInt());
            o.add("comments", last == null ? null : obj("id", last.get("id"), "text", last.get("body"),
                    "user", obj("id", author.get("id"), "name", author.get("name"), "avatar", author.get("avatar"))));
            o.add("services", services(b, v.get("services")));
            return o;
        }).collect(Collectors.toList())));
        b.on("POST", "companies/review/heatUp/{id}", r -> {
            JsonObject review = b.table("reviews").get(r.id("id"));
            List<JsonObject> mine = b.table("reactions").where(x -> is(x, "user_id", r.userId()) && is(x, "table", "reviews") && is(x, "target_id", review.get("id")));
            mine.forEach(x -> b.table("reactions").delete(x.get("id").getAsInt()));
            if (mine.isEmpty()) b.table("reactions").add(obj("user_id", r.userId(), "table", "reviews", "target_id", review.get("id"), "kind", "heatup"));
            JsonObject counted = Posts.reactions(b, r, "reviews", review.deepCopy());
            return obj("status", true, "current_value", mine.isEmpty(), "rating", counted.get("rating"), "heatup", counted.get("heatup"));
        });
        b.on("POST", "companies/review/makeComment/{id}", r -> {
            JsonObject review = b.table("reviews").get(r.id("id"));
            return Posts.comment(b, r, b.table("review_comments").add(r.fill(obj("review_id", review.get("id"), "user_id", r.userId()), "body")));
        });
        b.on("GET", "companies/review/getComments/{id}", r -> b.table("review_comments").where(c -> is(c, "review_id", r.id("id"))).stream()
                .map(c -> Posts.comment(b, r, c)).collect(Collectors.toList()));
        b.on("DELETE", "companies/review/comment/{id}", r -> {
            b.table("review_comments").delete(mine(b, r, "review_comments").get("id").getAsInt());
            return ok("deleted", "OK");
        });
        // Staff: the owner asks a user to join with a role; the user accepts or declines it.
        b.on("POST", "companies/join/{id}", r -> {
            JsonObject company = own(b, r);
            JsonObject user = b.table("users").get(r.i("user_id"));
            b.table("company_members").add(obj("company_id", company.get("id"), "user_id", user.get("id"), "role", r.s("role"), "confirmed", false));
            return ok("requested", true, "message", "Requested.");
        });
        b.on("GET", "companies/get/myCompanyRequests", r -> b.table("company_members").where(m -> is(m, "user_id", r.userId()) && is(m, "confirmed", false))
                .stream().map(m -> {
                    JsonObject company = b.table("companies").get(m.get("company_id").getAsInt());
                    // The row shows the asking company's admin; no user, so the app draws it as a company request.
                    return obj("company_request", obj("id", m.get("id"), "name", company.get("name"),
                            "role", m.get("role"), "avatar", company.get("avatar"), "user_id", m.get("user_id"), "company_id", company.get("id"),
                            "company", company(b, r, company)));
                }).collect(Collectors.toList()));
        b.on("PATCH", "companies/acceptRequest/{id}", r -> {
            b.table("company_members").touch(staffRequest(b, r, r.userId())).addProperty("confirmed", true);
            return ok();
        });
        b.on("DELETE", "companies/deleteRequest/{id}", r -> {
            b.table("company_members").delete(staffRequest(b, r, r.i("user_id")).get("id").getAsInt());
            return ok("deleted", "OK");
        });
        b.on("GET", "companies/getrank/{id}", r -> rank(b, b.table("companies").get(r.id("id"))));

        b.on("POST", "companies/createPost/{id}", r -> {
            JsonObject company = own(b, r);
            JsonObject post = Posts.fill(r, obj("user_id", r.userId(), "company_id", company.get("id"), "company_name", company.get("name"),
                    "company_avatar", company.get("avatar"), "type", "company", "lat", 0, "lng", 0));
            if (r.all.containsKey("tags[]")) post.add("tag_ids", Backend.GSON.toJsonTree(r.ids("tags[]")));
            return ok("id", b.table("posts").add(post).get("id"));
        });
        b.on("POST", "search/companies", r -> Posts.feed(b, r, p -> {
            JsonObject company = p.has("company_id") ? b.table("companies").find(p.get("company_id").getAsInt()) : null;
            return company != null && takes(r, company, "cars")
                    && (!r.all.containsKey("locations[]") || r.all.get("locations[]").contains(String.valueOf(company.get("location_id"))));
        }));
        // Claiming a company: an unclaimed one holds a claim code, which user support sends; the code makes the claimer its owner.
        b.on("POST", "companies/{id}/claim", r -> {
            JsonObject company = b.table("companies").get(r.id("id"));
            if (!company.has("user_id") && is(company, "claim_code", r.i("company_claim_code"))) {
                company.remove("claim_code");
                company.addProperty("status", "Regular");
                b.table("companies").touch(company).addProperty("user_id", r.userId());
                b.table("company_members").add(obj("company_id", company.get("id"), "user_id", r.userId(), "role", "owner", "confirmed", true));
            }
            return obj("is_claimed", is(company, "user_id", r.userId()));
        });
        b.on("GET", "companies/getPosts/{id}", r -> Posts.feed(b, r, p -> is(p, "company_id", r.id("id"))));
    }

    /** Top-level services (parent null) or the children of one, as {id, name, children}; limited to a company's when given. */
    private static List<JsonObject> services(Backend b, JsonObject company, String parent) {
        List<String> offered = company == null || !company.has("services") ? null
                : Backend.GSON.fromJson(company.get("services"), List.class);
        return b.table("services").where(x -> parent == null ? !x.has("parent_id") : is(x, "parent_id", parent)).stream()
                .filter(x -> offered == null || offered.contains(x.get("id").getAsString()) || b.table("services")
                        .where(c -> is(c, "parent_id", x.get("id")) && offered.contains(c.get("id").getAsString())).size() > 0)
                .map(x -> obj("id", x.get("id"), "name", x.get("name"), "children", new JsonArray())).collect(Collectors.toList());
    }

    private static JsonObject fill(Backend.Req r, JsonObject company) {
        r.fill(company, COMPANY);
        for (String key : COMPANY) if (is(company, key, "")) company.add(key, JsonNull.INSTANCE);
        for (String key : new String[]{"cars[]", "services[]"})
            if (r.all.containsKey(key)) company.add(key.replace("[]", ""), Backend.GSON.toJsonTree(r.all.get(key)));
        return company;
    }

    private static JsonObject own(Backend b, Backend.Req r) {
        JsonObject company = b.table("companies").get(r.id("id"));
        if (!is(company, "user_id", r.userId())) throw Backend.Fail.of(404, "Not your company.");
        return company;
    }

    /** A pending staff request of the company for the user; the user or the owner may act on it. */
    private static JsonObject staffRequest(Backend b, Backend.Req r, Integer userId) {
        JsonObject company = b.table("companies").get(r.id("id"));
        List<JsonObject> found = b.table("company_members").where(m -> is(m, "company_id", company.get("id")) && is(m, "user_id", userId) && is(m, "confirmed", false));
        if (found.isEmpty() || !is(company, "user_id", r.userId()) && !is(found.get(0), "user_id", r.userId())) throw Backend.Fail.of(404, "No such request.");
        return found.get(0);
    }

    private static JsonObject mine(Backend b, Backend.Req r, String table) {
        JsonObject row = b.table(table).get(r.id("id"));
        if (!is(row, "user_id", r.userId())) throw Backend.Fail.of(404, "Not yours.");
        return row;
    }

    private static JsonObject review(Backend.Req r, JsonObject review) {
        r.fill(review, "text", "stars");
        if (r.all.containsKey("services[]")) review.add("services", Backend.GSON.toJsonTree(r.all.get("services[]")));
        return review;
    }

    /** One review a user, and none of their own company. */
    private static boolean canReview(Backend b, Backend.Req r, JsonObject company) {
        return !is(company, "user_id", r.userId())
                && b.table("reviews").where(v -> is(v, "company_id", company.get("id")) && is(v, "user_id", r.userId())).isEmpty();
    }

    /** Companies by name, makers (cars[]), cities (locations[]) and services (services[]); nearest first from lat/lng, within distance km. */
    static List<JsonObject> find(Backend b, Backend.Req r) {
        String name = r.s("name") == null ? "" : r.s("name").toLowerCase();
        List<JsonObject> found = b.table("companies").where(c -> (String.valueOf(c.get("name")).toLowerCase().contains(name)
                || String.valueOf(c.get("link_name")).toLowerCase().contains(name))
                && takes(r, c, "cars") && takes(r, c, "services")
                && (!r.all.containsKey("locations[]") || r.all.get("locations[]").contains(String.valueOf(c.get("location_id")))))
                .stream().map(c -> company(b, r, c)).collect(Collectors.toList());
        if (r.s("lat") == null || r.s("lng") == null) return found;
        // A distance of 0 (what the app sends) sets no radius.
        return found.stream().filter(c -> r.i("distance") == null || r.i("distance") == 0 || c.get("distance").getAsDouble() <= r.i("distance"))
                .sorted(Comparator.comparing(c -> c.get("distance").getAsDouble())).collect(Collectors.toList());
    }

    private static boolean takes(Backend.Req r, JsonObject company, String key) {
        return !r.all.containsKey(key + "[]") || company.has(key)
                && r.all.get(key + "[]").stream().anyMatch(v -> company.getAsJsonArray(key).contains(new JsonPrimitive(v)));
    }

    /** CompanyModel for the reader: place, filters, rank and distance. */
    private static JsonObject company(Backend b, Backend.Req r, JsonObject row) {
        JsonObject c = row.deepCopy();
        c.remove("claim_code");
        rank(b, row).entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        c.add("reviews_count", c.remove("rank_count"));
        c.add("location", Accounts.place(b, row.has("location_id") && !row.get("location_id").isJsonNull() ? row.get("location_id").getAsInt() : null));
        c.add("car_filters", filters(b, row, "cars", "marks", "mark_id"));
        c.add("service_filters", filters(b, row, "services", "services", "parent_id"));
        c.addProperty("ownership", is(row, "user_id", r.userId()) ? 1 : 0);
        JsonObject admin = Accounts.brief(b, row.get("user_id"));
        c.add("admin", admin == null ? null : obj("user_id", row.get("user_id"), "company_id", row.get("id"), "is_admin", true,
                "name", admin.get("full_name"), "avatar", admin.get("avatar_url"), "verified", admin.get("verified")));
        c.addProperty("can_write_review", canReview(b, r, row));
        List<JsonObject> mine = b.table("company_members").where(m -> is(m, "company_id", row.get("id")) && is(m, "confirmed", true) && is(m, "user_id", r.userId()));
        c.add("membership", mine.isEmpty() ? null : mine.get(0).get("role"));
        c.add("members", Backend.GSON.toJsonTree(b.table("company_members").where(m -> is(m, "company_id", row.get("id")) && is(m, "confirmed", true))
                .stream().map(m -> {
                    JsonObject u = b.table("users").get(m.get("user_id").getAsInt());
                    return obj("user_id", u.get("id"), "username", u.get("username"), "avatar", u.get("avatar"), "role", m.get("role"),
                            "confirmed", true, "is_admin", is(row, "user_id", u.get("id")));
                }).collect(Collectors.toList())));
        c.addProperty("members_count", c.getAsJsonArray("members").size());
        if (r.s("lat") != null && r.s("lng") != null && row.has("lat") && row.has("lng")) {
            double dLat = Math.toRadians(Backend.num(row, "lat") - Double.parseDouble(r.s("lat")));
            double dLng = Math.toRadians(Backend.num(row, "lng") - Double.parseDouble(r.s("lng")));
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(Double.parseDouble(r.s("lat"))))
                    * Math.cos(Math.toRadians(Backend.num(row, "lat"))) * Math.pow(Math.sin(dLng / 2), 2);
            c.addProperty("distance", 6371 * 2 * Math.asin(Math.sqrt(h)));
        } else c.addProperty("distance", 0);
        return c;
    }

    private static JsonArray services(Backend b, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject row = b.table("services").find(id.getAsInt());
            if (row != null) out.add(obj("id", row.get("id"), "name", row.get("name")));
        }
        return out;
    }

    /** The company's makers or services as CarFilterModel / ServiceFiltersModel: original (and the key) is the catalogue id the editor sends back. */
    private static JsonArray filters(Backend b, JsonObject company, String key, String table, String idKey) {
        JsonArray out = new JsonArray();
        JsonElement ids = company.get(key);
        if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject row = b.table(table).find(id.getAsInt());
            if (row != null) out.add(obj("id", row.get("id"), "name", row.get("name"), "company_id", company.get("id"), "original", row.get("id"),
                    idKey, idKey.equals("parent_id") && row.has("parent_id") ? row.get("parent_id") : row.get("id")));
        }
        return out;
    }

    /** ServiceRankResponse: the average stars of the company's reviews. */
    private static JsonObject rank(Backend b, JsonObject company) {
        List<JsonObject> reviews = b.table("reviews").where(v -> is(v, "company_id", company.get("id")));
        double average = reviews.stream().mapToDouble(v -> Backend.num(v, "stars")).average().orElse(0);
        return obj("stars", Math.round(average), "stars_float", average, "rank", average, "rank_count", reviews.size());
    }
}
