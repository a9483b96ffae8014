package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;
import static com.melvania.arba.backend.Backend.ok;

/**
 * Following users (a private user confirms each follower) and cars, the follower lists, and the search
 * of users and cars. A new follower is also an entry in the followed user's activity feed; its data has no type, so the
 * app opens the follower's garage by username. A like of a car is an entry in its owner's feed.
 */
class Social {

    static void register(Backend b) {
        b.on("POST", "followUser/{id}", r -> {
            JsonObject target = b.table("users").get(r.id("id"));
            List<JsonObject> follows = b.table("follows").where(f -> is(f, "follower_id", r.userId()) && is(f, "target_id", target.get("id")));
            if (!follows.isEmpty()) {
                b.table("follows").delete(follows.get(0).get("id").getAsInt());
                return ok("current", false, "message", "unfollow");
            }
            boolean confirmed = !target.get("private").getAsBoolean();
            JsonObject follow = b.table("follows").add(obj("follower_id", r.userId(), "target_id", target.get("id"), "confirmed", confirmed));
            JsonObject follower = r.user();
            String text = follower.get("name").getAsString() + (confirmed ? " follows you." : " asks to follow you.");
            b.table("activity").add(obj("user_id", target.get("id"), "type", "follow", "shown", false, "confirmed", confirmed,
                    "follower", Accounts.brief(b, follow.get("follower_id")), "target", Accounts.brief(b, target.get("id")),
                    "title", "New follower", "description", text, "user_date", Backend.now(), "data", obj("title", "New follower",
                            "text", text, "user_id_from", follower.get("id"), "user_name_from", follower.get("name"), "username", follower.get("username"))));
            // The message is the new follow state, which the lists show (as the channel answers do).
            return ok("current", true, "message", confirmed ? "follow" : "confirmation");
        });
        b.on("POST", "followCar/{id}", r -> {
            JsonObject car = b.table("cars").get(r.id("id"));
            List<JsonObject> follows = b.table("car_follows").where(f -> is(f, "user_id", r.userId()) && is(f, "car_id", car.get("id")));
            if (!follows.isEmpty()) b.table("car_follows").delete(follows.get(0).get("id").getAsInt());
            else b.table("car_follows").add(obj("user_id", r.userId(), "car_id", car.get("id")));
            return ok("current", follows.isEmpty());
        });
        b.on("GET", "getFollowers", r -> obj("followers", follows(b, r, f -> is(f, "target_id", r.userId()) && is(f, "confirmed", true), "follower_id")));
        b.on("GET", "getFollowers/{id}", r -> obj("followers", follows(b, r, f -> is(f, "target_id", r.id("id")) && is(f, "confirmed", true), "follower_id")));
        b.on("GET", "getFollowings/{id}", r -> obj("followings", follows(b, r, f -> is(f, "follower_id", r.id("id")) && is(f, "confirmed", true), "target_id")));
        b.on("GET", "getConfirmation", r -> obj("confirmation", follows(b, r, f -> is(f, "target_id", r.userId()) && is(f, "confirmed", false), "follower_id")));
        // The id names the follow (its row, or the follower's user id): PATCH confirms the request, DELETE removes the follower.
        b.on("PATCH", "activity/{id}", r -> {
            b.table("follows").touch(follower(b, r)).addProperty("confirmed", true);
            return ok();
        });
        b.on("DELETE", "activity/{id}", r -> {
            b.table("follows").delete(follower(b, r).get("id").getAsInt());
            return ok("deleted", "OK");
        });

        // Likes of cars: the answers carry the car's likes, each with its user.
        b.on("POST", "carlikes", r -> {
            JsonObject car = b.table("cars").get(r.i("car_id"));
            if (b.table("carlikes").where(l -> is(l, "car_id", car.get("id")) && is(l, "user_id", r.userId())).isEmpty()) {
                b.table("carlikes").add(obj("car_id", car.get("id"), "user_id", r.userId()));
                // The owner hears of another user's like in the activity feed (type "car_likes" opens the car's likes).
                JsonObject liker = r.user();
                String text = liker.get("name").getAsString() + " likes your car.";
                if (!is(car, "user_id", r.userId()))
                    Backend.activity(b, car.get("user_id"), "car_likes", "car_likes", "New like", text, liker, "car_id", car.get("id"));
            }
            return likes(b, car.get("id"), r.userId());
        });
        b.on("DELETE", "carlikes/{id}", r -> {
            JsonObject like = b.table("carlikes").get(r.id("id"));
            if (!is(like, "user_id", r.userId())) throw Backend.Fail.of(404, "Not yours.");
            b.table("carlikes").delete(like.get("id").getAsInt());
            JsonObject out = likes(b, like.get("car_id"), r.userId());
            out.addProperty("deleted", "OK");
            return out;
        });
        b.on("GET", "getLikesCarUsers/{id}", r -> {
            JsonObject out = likes(b, b.table("cars").get(r.id("id")).get("id"));
            List<JsonObject> users = r.page(b.table("carlikes").where(l -> is(l, "car_id", r.id("id")))).stream()
                    .map(l -> Accounts.brief(b, l.get("user_id"))).collect(Collectors.toList());
            out.add("users", Backend.GSON.toJsonTree(users));
            out.add("cars", new JsonArray());
            out.addProperty("car_likes_count", out.getAsJsonArray("likes").size());
            return out;
        });
        b.on("POST", "search/users", r -> r.page(users(b, r).stream().map(u -> inChannel(b, r, followed(b, r, Accounts.brief(b, u.get("id"))), u.get("id").getAsInt()))
                .collect(Collectors.toList())));
        b.on("POST", "users/findByName", r -> obj("users", r.page(users(b, r).stream().map(u -> Accounts.brief(b, u.get("id"))).collect(Collectors.toList())),
                "requested", false));
        b.on("POST", "search/cars", r -> r.page(b.table("cars").where(c -> matches(r, c.get("name"))
                && (!r.all.containsKey("cars[]") || r.all.get("cars[]").contains(String.valueOf(c.get("mark_id"))))
                && (!r.all.containsKey("locations[]") || r.all.get("locations[]").contains(String.valueOf(c.get("location")).replace("\"", "")))).stream().map(c -> {
            JsonObject car = Garage.car(b, c);
            return inChannel(b, r, obj("id", car.get("id"), "user_id", c.get("user_id"), "image", car.get("image"), "mark", car.get("mark"), "model", car.get("model"),
                    "location", car.get("location"), "user", followed(b, r, car.getAsJsonObject("user"))), c.get("user_id").getAsInt());
        }).collect(Collectors.toList())));
    }

    /** VehicleLikesResponse: the car's likes as VehicleLike. */
    static JsonObject likes(Backend b, JsonElement carId) {
        List<JsonObject> likes = b.table("carlikes").where(l -> is(l, "car_id", carId)).stream().map(l -> {
            JsonObject u = b.table("users").get(l.get("user_id").getAsInt());
            return obj("id", l.get("id"), "user", obj("id", u.get("id"), "name", u.get("name"), "avatar", u.get("avatar")));
        }).collect(Collectors.toList());
        return obj("likes", likes, "liked_by", likes);
    }

    /** As above, with "likes" the asking user's own like of the car (the app reads it as theirs). */
    static JsonObject likes(Backend b, JsonElement carId, int userId) {
        JsonObject out = likes(b, carId);
        JsonArray mine = new JsonArray();
        out.getAsJsonArray("liked_by").forEach(l -> {
            if (is(l.getAsJsonObject().getAsJsonObject("user"), "id", userId)) mine.add(l);
        });
        out.add("likes", mine);
        return out;
    }

    private static JsonObject follower(Backend b, Backend.Req r) {
        // The request lists send their row's id (LifetimeModel.id); the user search sends the follower's user id.
        List<JsonObject> follows = b.table("follows").where(f -> is(f, "id", r.id("id")) && is(f, "target_id", r.userId()));
        if (follows.isEmpty()) follows = b.table("follows").where(f -> is(f, "follower_id", r.id("id")) && is(f, "target_id", r.userId()));
        if (follows.isEmpty()) throw Backend.Fail.of(404, "No such follower.");
        return follows.get(0);
    }

    /** Follows as LifetimeModel, filtered by the other user's name (chars) and paged. */
    private static List<JsonObject> follows(Backend b, Backend.Req r, Predicate<JsonObject> test, String other) {
        return r.page(b.table("follows").where(test).stream()
                .filter(f -> r.s("chars") == null || String.valueOf(b.table("users").get(f.get(other).getAsInt()).get("name")).toLowerCase().contains(r.s("chars").toLowerCase()))
                .map(f -> obj("id", f.get("id"), "confirmed", f.get("confirmed"), "follower", Accounts.brief(b, f.get("follower_id")),
                        "target", Accounts.brief(b, f.get("target_id")))).collect(Collectors.toList()));
    }

    /** Users by name, city (locations[]) and the makers of their cars (cars[]). */
    private static List<JsonObject> users(Backend b, Backend.Req r) {
        return b.table("users").where(u -> (matches(r, u.get("name")) || matches(r, u.get("username")))
                && (!r.all.containsKey("locations[]") || r.all.get("locations[]").contains(String.valueOf(u.get("location_id"))))
                && (!r.all.containsKey("cars[]") || !b.table("cars").where(c -> is(c, "user_id", u.get("id"))
                && r.all.get("cars[]").contains(String.valueOf(c.get("mark_id")))).isEmpty()));
    }

    private static boolean matches(Backend.Req r, JsonElement name) {
        return r.s("name") == null || name != null && name.isJsonPrimitive() && name.getAsString().toLowerCase().contains(r.s("name").toLowerCase());
    }

    /** Adds the reader's follow state of the user (UserModel.follow): "follow", "confirmation" (asked) or "unfollow". */
    private static JsonObject followed(Backend b, Backend.Req r, JsonObject user) {
        List<JsonObject> follows = b.table("follows").where(f -> is(f, "follower_id", r.userId()) && is(f, "target_id", user.get("user_id")));
        user.addProperty("follow", follows.isEmpty() ? "unfollow" : is(follows.get(0), "confirmed", true) ? "follow" : "confirmation");
        return user;
    }

    /** Marks whether the user is a member of the channel given as in_channel. */
    private static JsonObject inChannel(Backend b, Backend.Req r, JsonObject o, int userId) {
        o.addProperty("in_channel", r.i("in_channel") != null
                && !b.table("channel_members").where(m -> is(m, "channel_id", r.i("in_channel")) && is(m, "user_id", userId)).isEmpty());
        return o;
    }
}
