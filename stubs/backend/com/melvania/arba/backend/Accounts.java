/*
 * Registers the account routes on the in-memory Backend and adds two seed users as it runs; a seed
 * user gets the "Not Defined" place when the cities table lacks city 12. Each user row in "users"
 * has a "passwords" row with the same id, written by newUser and seedUser and read by password(),
 * where null means no password is set. signIn maps a fresh 32-character hex token to the user id
 * in b.sessions, and Req.user() later finds the user by that token in the Authorization header.
 * deleteProfile only flags the user row deleted and drops that id's sessions.
 */
package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;
import static com.melvania.arba.backend.Backend.ok;

/**
 * Accounts: register, password, guest and social sign-in, sessions (the device_token the app sends
 * back as Authorization), the profile, push tokens and device info.
 */
class Accounts {

    private static final String[] PROFILE = {"name", "email", "username", "bio", "currency_id", "millege", "instagram",
            "youtube", "telegram", "website", "phone", "language", "private", "avatar"};

    static void register(Backend b) {
        // Start data: a moderator (the police flag opens the moderation inbox) and the owner of the partner workshop (Companies).
        seedUser(b, "Moderator", "moderator@arba.example", "moderator1", true);
        seedUser(b, "Workshop owner", "workshop@arba.example", "workshop1", false);
        b.on("POST", "register", r -> {
            if (r.s("email") != null && !byLogin(b, r.s("email")).isEmpty())
                throw new Backend.Fail(422, obj("errors", List.of("The email has already been taken.")));
            // RegisterPresenter sends the password in the push_token part.
            String password = r.s("password") != null ? r.s("password") : r.s("push_token");
            JsonObject user = newUser(b, r, password);
            if (r.s("password") == null) user.remove("push_token");
            r.fill(user, "uuid", "os_type", "os_vers", "ap_vers", "campaign");
            // The registration form sends the picked city; without one the account has no place yet ("Not Defined" is for
            // social sign-ups, which the app sends back to sign-in to complete).
            if (r.i("location_id") != null) setLocation(b, user, r.i("location_id"));
            else user.add("location", com.google.gson.JsonNull.INSTANCE);
            return signIn(b, user, true);
        });
        b.on("POST", "login", r -> {
            List<JsonObject> users = byLogin(b, r.s("username"));
            String password = String.valueOf(r.s("password"));
            if (users.isEmpty() && String.valueOf(r.s("username")).startsWith("Guest")) {
                JsonObject guest = newUser(b, r, password);
                guest.addProperty("name", r.s("username"));
                guest.addProperty("guest", true);
                return signIn(b, guest, true);
            }
            for (JsonObject user : users)
                if (password.equals(password(b, user))) {
                    if (user.has("ban_end") && user.get("ban_end").getAsString().compareTo(Backend.now()) > 0)
                        throw new Backend.Fail(404, obj("title", "Banned", "text", "Your account is banned until " + user.get("ban_end").getAsString() + ".",
                                "error", "Your account is banned."));
                    r.fill(user, "push_token", "lang");
                    return signIn(b, user, false);
                }
            throw new Backend.Fail(404, obj("title", "Login failed", "text", "Wrong e-mail or password.",
                    "error", "Wrong e-mail or password."));
        });
        b.on("POST", "forgotpassword", r -> {
            List<JsonObject> users = byLogin(b, r.s("username"));
            if (users.isEmpty()) throw Backend.Fail.of(404, "No account with this e-mail.");
            // The new password would go out by e-mail; it is kept here so that the old one stops working.
            b.table("passwords").get(users.get(0).get("id").getAsInt()).addProperty("password", UUID.randomUUID().toString());
            return ok("message", "A new password was sent to " + users.get(0).get("email").getAsString());
        });
        b.on("POST", "authSocial", r -> {
            List<JsonObject> users = b.table("users").where(u -> is(u, "social_id", r.s("social_id")));
            if (users.isEmpty()) throw Backend.Fail.of(404, "No account for this sign-in.");
            r.fill(users.get(0), "push_token");
            JsonObject signed = signIn(b, users.get(0), false);
            return ok("user_id", signed.get("user_id"), "device_token", signed.get("device_token"));
        });
        b.on("POST", "checkEmail", r -> {
            if (!byLogin(b, r.s("email")).isEmpty()) throw Backend.Fail.of(422, "The email has already been taken.");
            return ok();
        });
        b.on("POST", "loginSocial", r -> {
            List<JsonObject> users = b.table("users").where(u -> is(u, "social_id", r.s("social_id")));
            if (!users.isEmpty()) return signIn(b, users.get(0), false);
            JsonObject user = newUser(b, r, null);
            setLocation(b, user, null);
            return signIn(b, user, true);
        });
        b.on("POST", "check-user-exist", r -> {
            // The asker's own username counts as free (the profile editor checks the name it shows).
            JsonObject me = r.userOrNull();
            boolean free = b.table("users").where(u -> is(u, "username", r.s("username")) && (me == null || u != me)).isEmpty();
            return ok("status", free);
        });

        b.on("GET", "getSettings", r -> profile(b, r.user()));
        b.on("POST", "updateProfile", r -> {
            JsonObject user = r.fill(r.user(), PROFILE);
            r.fill(user, "country_id");
            Backend.flag(user, "private");
            // The editor sends 0 for an account without a place: no change.
            if (r.i("location_id") != null && r.i("location_id") != 0) setLocation(b, user, r.i("location_id"));
            b.table("users").touch(user);
            return ok();
        });
        b.on("POST", "changePassword", r -> {
            JsonObject user = r.user();
            if (password(b, user) != null && !password(b, user).equals(r.s("old_password")))
                return ok("status", false, "message", "Wrong password.");
            b.table("passwords").get(user.get("id").getAsInt()).addProperty("password", r.s("new_password"));
            return ok("status", true);
        });
        b.on("GET", "isPasswordSet", r -> obj("password", password(b, r.user()) != null));
        b.on("DELETE", "deleteProfile", r -> {
            JsonObject user = r.user();
            b.sessions.values().removeIf(id -> id == user.get("id").getAsInt());
            b.table("users").delete(user.get("id").getAsInt());
            return ok("deleted", "OK");
        });
        b.on("GET", "users/getPoliceStatus", r -> {
            JsonObject user = r.userOrNull();
            return obj("police", user != null && user.get("police").getAsBoolean());
        });
        b.on("POST", "updatePushToken", r -> {
            b.table("users").touch(r.fill(r.user(), "push_token", "lang"));
            return ok();
        });
        b.on("POST", "removePushToken", r -> {
            JsonObject user = r.user();
            if (is(user, "push_token", r.s("push_token")) || r.s("push_token") == null) user.remove("push_token");
            b.table("users").touch(user);
            return ok();
        });
        b.on("GET", "activity", r -> {
            List<JsonObject> rows = b.table("activity").where(a -> is(a, "user_id", r.userId()));
            if ("unshown".equals(r.s("count")))
                return obj("user_id", r.userId(), "count", rows.stream().filter(a -> !is(a, "shown", true)).count());
            // ActivityFullModel: the events grouped by day, newest first.
            Map<String, List<JsonObject>> byDate = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject a : rows) byDate.computeIfAbsent(a.get("created_at").getAsString().substring(0, 10), d -> new ArrayList<>()).add(0, a);
            List<JsonObject> days = new ArrayList<>();
            byDate.forEach((date, events) -> days.add(obj("date", date, "activity", events)));
            long unshown = rows.stream().filter(a -> !is(a, "shown", true)).count();
            return obj("activity", days, "count", rows.size(), "count_shown", rows.size() - unshown, "count_unshown", unshown, "user_id", r.userId());
        });
        b.on("POST", "activity/shown", r -> {
            b.table("activity").where(a -> is(a, "user_id", r.userId())).forEach(a -> b.table("activity").touch(a).addProperty("shown", true));
            return ok();
        });
        b.on("GET", "getUserSharingChannels", r -> obj("channels", b.table("sharing").where(c -> is(c, "user_id", r.userId()) && is(c, "sharing", true))));
        b.on("GET", "banners", r -> {
            List<JsonObject> banners = b.table("banners").where(x -> (r.i("gallery") == null || is(x, "gallery", r.i("gallery")))
                    && b.table("rejected_banners").where(j -> is(j, "user_id", r.userId()) && is(j, "banner_id", x.get("id"))).isEmpty());
            return obj("banner", banners.isEmpty() ? null : banners.get(0), "banners", banners);
        });
        b.on("POST", "banners/reject", r -> {
            b.table("rejected_banners").add(obj("user_id", r.userId(), "banner_id", r.i("id")));
            return ok();
        });
        b.on("POST", "user_action", r -> {
            r.json.getAsJsonArray("events").forEach(e -> b.table("user_actions").add(e.getAsJsonObject()));
            return ok();
        });
        // A push the server would send through FCM; kept as the recipient's pending push.
        b.on("POST", "sendPushMessage", r -> {
            b.table("users").get(r.i("user_id"));
            b.table("pushes").add(obj("from_id", r.userId(), "user_id", r.i("user_id"), "type", "direct_message", "text", r.s("message")));
            return ok();
        });
        b.on("POST", "storeLocation", r -> {
            JsonObject user = r.user();
            // A first fix is its own previous one (the app reads both as numbers).
            user.add("lat_prev", user.has("lat") ? user.get("lat") : Backend.value(r.s("lat")));
            user.add("lng_prev", user.has("lng") ? user.get("lng") : Backend.value(r.s("lng")));
            user.addProperty("prev_date", user.has("curr_date") ? user.get("curr_date").getAsString() : Backend.now());
            user.addProperty("curr_date", Backend.now());
            b.table("users").touch(r.fill(user, "lat", "lng"));
            return ok();
        });
        b.on("POST", "setUserChannelSharingLocation", r -> {
            List<JsonObject> rows = b.table("sharing").where(x -> is(x, "user_id", r.userId()) && is(x, "channel_id", r.i("channel_id")));
            JsonObject row = rows.isEmpty() ? b.table("sharing").add(obj("user_id", r.userId(), "channel_id", r.i("channel_id"))) : rows.get(0);
            JsonObject channel = b.table("channels").find(r.i("channel_id"));
            for (String key : new String[]{"name", "title_name", "logo"}) if (channel != null) row.add(key, channel.get(key));
            r.fill(row, "start_sharing", "request_code").add("sharing", Backend.value(r.s("location_sharing")));
            b.table("sharing").touch(row);
            return ok();
        });
        b.on("GET", "getChannelLocation", r -> obj("locations", b.table("sharing")
                .where(x -> is(x, "channel_id", r.i("channel_id")) && is(x, "sharing", true)).stream().map(x -> {
                    JsonObject u = b.table("users").get(x.get("user_id").getAsInt());
                    JsonObject o = obj("user_id", u.get("id"), "name", u.get("name"), "avatar", u.get("avatar"));
                    for (String key : new String[]{"lat", "lng", "curr_date", "lat_prev", "lng_prev", "prev_date", "instagram", "telegram"})
                        o.add(key, u.get(key));
                    return o;
                }).filter(o -> !o.get("lat").isJsonNull()).toArray()));
        // A one-hour token the payment page takes a donation with.
        b.on("GET", "token", r -> b.table("donation_tokens").add(obj("user_id", r.userId(),
                "token", UUID.randomUUID().toString().replace("-", ""), "expires_in", 3600)));
        b.on("POST", "subscription/android/store", r -> {
            b.table("subscriptions").add(r.fill(obj("user_id", r.userId()), "channel_id", "company_id", "product_id",
                    "purchase_date", "expires_date", "purchase_token", "package_name"));
            return ok();
        });
        // Users, cars, channels and companies whose name holds the text.
        b.on("GET", "objects/search", r -> {
            JsonArray found = new JsonArray();
            String text = String.valueOf(r.s("name")).toLowerCase();
            for (String[] kind : new String[][]{{"users", "user", "username"}, {"cars", "car", "link_name"}, {"channels", "channel", "link_name"}, {"companies", "company", "link_name"}})
                b.table(kind[0]).where(x -> x.has("name") && x.get("name").isJsonPrimitive() && x.get("name").getAsString().toLowerCase().contains(text)).forEach(x ->
                        found.add(obj("id", x.get("id"), "name", x.get("name"), "link_name", x.get(kind[2]), "type", kind[1])));
            return obj("objects", found);
        });
        b.on("POST", "userDevice", r -> {
            b.table("users").touch(r.fill(r.user(), "uuid", "os_type", "os_vers", "ap_vers", "upd_point"));
            return ok();
        });
    }

    private static void seedUser(Backend b, String name, String email, String password, boolean police) {
        JsonObject user = obj("name", name, "email", email, "private", false, "police", police, "verified", false, "credits", 0, "currency_id", 1, "lang", "en");
        user.addProperty("username", username(b, user));
        b.table("users").add(user);
        b.table("passwords").add(obj("id", user.get("id"), "password", password));
        setLocation(b, user, 12);
    }

    /** Users whose e-mail, username or name is the given login. */
    private static List<JsonObject> byLogin(Backend b, String login) {
        return b.table("users").where(u -> login != null
                && (is(u, "email", login) || is(u, "username", login) || is(u, "name", login)));
    }

    /** A free username made from the e-mail's local part (else the name): lower-case letters, digits and '_', numbered when taken. */
    private static String username(Backend b, JsonObject user) {
        String from = user.has("email") && !user.get("email").isJsonNull() ? user.get("email").getAsString().replaceAll("@.*", "")
                : user.has("name") && !user.get("name").isJsonNull() ? user.get("name").getAsString() : "";
        String base = from.toLowerCase().replaceAll("[^a-z0-9_]", "");
        if (base.isEmpty()) base = "user";
        for (int n = 0; ; n++) {
            String name = n == 0 ? base : base + n;
            if (b.table("users").where(u -> is(u, "username", name)).isEmpty()) return name;
        }
    }

    private static String password(Backend b, JsonObject user) {
        JsonObject row = b.table("passwords").find(user.get("id").getAsInt());
        return row == null || row.get("password").isJsonNull() ? null : row.get("password").getAsString();
    }

    private static JsonObject newUser(Backend b, Backend.Req r, String password) {
        JsonObject user = r.fill(new JsonObject(), "name", "email", "avatar", "push_token", "login_type", "lang", "social_id");
        user.addProperty("private", false);
        user.addProperty("police", false);
        user.addProperty("verified", false);
        user.addProperty("credits", 0);
        user.addProperty("currency_id", 1);
        user.addProperty("username", username(b, user));
        b.table("users").add(user);
        b.table("passwords").add(obj("id", user.get("id"), "password", password));
        return user;
    }

    /** A city of the catalogue as the user's location; "Not Defined" until the user picks one. */
    private static void setLocation(Backend b, JsonObject user, Integer cityId) {
        JsonObject place = place(b, cityId);
        user.add("location", place != null ? place : obj("id", 0, "name", "Not Defined"));
        if (place != null) user.addProperty("location_id", cityId);
        if (place != null) user.add("cc_iso", b.table("countries").get(place.get("country_id").getAsInt()).get("cc_iso"));
    }

    /** A city with its country, as CarCountryItem reads it; null for an unknown id. */
    static JsonObject place(Backend b, Integer cityId) {
        JsonObject city = cityId == null ? null : b.table("cities").find(cityId);
        if (city == null) return null;
        JsonObject country = b.table("countries").get(city.get("country_id").getAsInt());
        JsonObject brief = obj("id", country.get("id"), "name", country.get("name"));
        return obj("id", city.get("id"), "name", city.get("name"), "country_id", country.get("id"), "country", brief, "parent", brief,
                "location", obj("id", city.get("id"), "name", city.get("name")));
    }

    /** A new session token for the user, answered as RegisterResponse. */
    private static JsonObject signIn(Backend b, JsonObject user, boolean isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        b.sessions.put(token, user.get("id").getAsInt());
        return ok("user_id", user.get("id"), "device_token", token, "private", user.get("private"), "isNew", isNew,
                "name", user.get("name"));
    }

    /** A user as UserModel reads one. */
    static JsonObject brief(Backend b, JsonElement id) {
        JsonObject u = id == null || id.isJsonNull() ? null : b.table("users").find(id.getAsInt());
        return u == null ? null : obj("user_id", u.get("id"), "full_name", u.get("name"), "nick_name", u.get("username"),
                "avatar_url", u.get("avatar"), "verified", u.get("verified"), "private", u.get("private"), "police", u.get("police"),
                "ban", u.has("ban_end"), "location", u.get("location"));
    }

    /** The user's profile (ProfileModel, and the head of GarageResponse). */
    static JsonObject profile(Backend b, JsonObject user) {
        JsonObject p = ok();
        user.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        JsonObject currency = b.table("currency").find(user.get("currency_id").getAsInt());
        p.add("currency", currency == null ? null : currency.get("code"));
        p.add("user_language", obj("code", user.has("lang") ? user.get("lang") : "en"));
        p.addProperty("followers_count", 0);
        p.addProperty("following_count", 0);
        p.add("channels", new JsonArray());
        return p;
    }
}
