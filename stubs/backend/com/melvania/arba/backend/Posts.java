package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;
import static com.melvania.arba.backend.Backend.ok;

/**
 * Posts about cars, the feeds that list them, comments with replies, and heat-ups and dislikes of
 * both. Counts and the reader's own reactions are worked out for whoever reads.
 */
class Posts {

    private static final String[] POST = {"car_id", "content_type", "image", "video_file", "caption", "location_id", "mileage",
            "expenses", "duration", "private", "private_exp_date", "video", "lat", "lng", "zoom"};

    static void register(Backend b) {
        b.on("POST", "createPost", r -> {
            Garage.own(b, r.i("car_id"), r.userId());
            return ok("id", b.table("posts").add(fill(r, obj("user_id", r.userId(), "type", "post", "lat", 0, "lng", 0))).get("id"));
        });
        b.on("POST", "updatePost/{id}", r -> {
            JsonObject post = fill(r, mine(b, r, "posts"));
            if (r.all.containsKey("tags[]")) post.add("tag_ids", Backend.GSON.toJsonTree(r.all.get("tags[]")));
            b.table("posts").touch(post);
            return ok();
        });
        b.on("GET", "getPost/{id}", r -> post(b, r, b.table("posts").get(r.id("id"))));
        b.on("DELETE", "post/{id}", r -> {
            b.table("posts").delete(mine(b, r, "posts").get("id").getAsInt());
            return ok("deleted", "OK");
        });
        // "my": the reader's own posts and those of the users and cars they follow; else every post.
        b.on("GET", "home", r -> {
            if (!"my".equals(r.s("filter"))) return feed(b, r, p -> true);
            List<String> users = b.table("follows").where(f -> is(f, "follower_id", r.userId()) && is(f, "confirmed", true)).stream()
                    .map(f -> f.get("target_id").getAsString()).collect(Collectors.toList());
            List<String> cars = b.table("car_follows").where(f -> is(f, "user_id", r.userId())).stream()
                    .map(f -> f.get("car_id").getAsString()).collect(Collectors.toList());
            return feed(b, r, p -> is(p, "user_id", r.userId()) || users.contains(p.get("user_id").getAsString()) || cars.contains(p.get("car_id").getAsString()));
        });
        b.on("POST", "search", r -> feed(b, r, p -> in(r, "cars[]", car(b, p).get("mark_id")) && in(r, "locations[]", car(b, p).get("location"))));
        b.on("GET", "posts/getPostTape", r -> feed(b, r, p -> tagged(r, p)));
        b.on("GET", "posts/getPostTapeBrand", r -> feed(b, r, p -> tagged(r, p) && is(car(b, p), "mark_id", r.i("mark_id"))
                && in(r, "model_ids[]", car(b, p).get("model_id"))));

        b.on("POST", "makeComment/{id}", r -> {
            JsonObject post = b.table("posts").get(r.id("id"));
            if (r.i("parent_id") != null) b.table("comments").get(r.i("parent_id"));
            return comment(b, r, b.table("comments").add(r.fill(obj("post_id", post.get("id"), "user_id", r.userId()), "body", "parent_id")));
        });
        b.on("GET", "getComments/{id}", r -> b.table("comments").where(c -> is(c, "post_id", r.id("id")) && !c.has("parent_id")).stream()
                .map(c -> comment(b, r, c)).collect(Collectors.toList()));
        b.on("DELETE", "comment/{id}", r -> {
            b.table("comments").delete(mine(b, r, "comments").get("id").getAsInt());
            return ok("deleted", "OK");
        });
        for (String kind : new String[]{"heatup", "dislike"})
            for (String target : new String[]{"Post", "Comment"})
                b.on("POST", (kind.equals("heatup") ? "heatUp" : "dislike") + target + "/{id}", r -> {
                    String table = target.toLowerCase() + "s";
                    JsonObject row = b.table(table).get(r.id("id"));
                    Predicate<JsonObject> mineHere = x -> is(x, "user_id", r.userId()) && is(x, "table", table) && is(x, "target_id", row.get("id"));
                    List<JsonObject> before = b.table("reactions").where(mineHere);
                    before.forEach(x -> b.table("reactions").delete(x.get("id").getAsInt()));
                    boolean on = before.stream().noneMatch(x -> is(x, "kind", kind));
                    if (on) b.table("reactions").add(obj("user_id", r.userId(), "table", table, "target_id", row.get("id"), "kind", kind));
                    JsonObject counted = reactions(b, r, table, row.deepCopy());
                    return obj("status", true, "current_value", on, "rating", counted.get("rating"), "heatup", counted.get("heatup"));
                });
        b.on("GET", "heatUpUserPost/{id}", r -> obj("users", r.page(b.table("reactions").where(x -> is(x, "table", "posts")
                && is(x, "target_id", r.id("id")) && is(x, "kind", "heatup")).stream().map(x -> {
            JsonObject u = b.table("users").get(x.get("user_id").getAsInt());
            return obj("id", u.get("id"), "name", u.get("name"), "username", u.get("username"), "avatar", u.get("avatar"), "verified", u.get("verified"));
        }).collect(Collectors.toList()))));
    }

    static JsonObject fill(Backend.Req r, JsonObject post) {
        r.fill(post, POST);
        Backend.flag(post, "private");
        post.add("video_file_url", post.get("video_file"));
        return post;
    }

    /** A row of the reader's own, or any for a moderator. */
    private static JsonObject mine(Backend b, Backend.Req r, String table) {
        JsonObject row = b.table(table).get(r.id("id"));
        if (!is(row, "user_id", r.userId()) && !r.user().get("police").getAsBoolean()) throw Backend.Fail.of(404, "Not yours.");
        return row;
    }

    /** The post's car, also when since deleted; empty for a post without one (a company's). */
    private static JsonObject car(Backend b, JsonObject post) {
        JsonObject car = post.has("car_id") ? b.table("cars").rows.get(post.get("car_id").getAsInt()) : null;
        return car == null ? new JsonObject() : car;
    }

    /** With no values sent for the key, anything passes. */
    private static boolean in(Backend.Req r, String key, JsonElement value) {
        return !r.all.containsKey(key) || value != null && !value.isJsonNull() && r.all.get(key).contains(value.getAsString());
    }

    private static boolean tagged(Backend.Req r, JsonObject post) {
        return !r.all.containsKey("tag_ids[]") || post.has("tag_ids") && !Collections.disjoint(r.all.get("tag_ids[]"),
                Backend.GSON.fromJson(post.get("tag_ids"), List.class));
    }

    /** Posts newest first, private ones only for their authors, paged by take or limit. */
    static List<JsonObject> feed(Backend b, Backend.Req r, Predicate<JsonObject> test) {
        if (r.s("take") != null) r.p.put("limit", r.s("take"));
        List<JsonObject> posts = b.table("posts").where(p -> (!is(p, "private", true) || is(p, "user_id", r.userId())) && test.test(p));
        Collections.reverse(posts);
        return r.page(posts).stream().map(p -> post(b, r, p)).collect(Collectors.toList());
    }

    private static JsonObject post(Backend b, Backend.Req r, JsonObject row) {
        JsonObject post = reactions(b, r, "posts", row.deepCopy());
        List<JsonObject> comments = b.table("comments").where(c -> is(c, "post_id", row.get("id")));
        post.addProperty("comments_count", comments.size());
        post.add("comments", comments.isEmpty() ? null : comment(b, r, comments.get(comments.size() - 1)));
        if (car(b, row).size() == 0) return post;
        JsonObject car = Garage.car(b, car(b, row));
        post.add("car", obj("id", car.get("id"), "user", car.get("user"), "mark", car.get("mark"), "model", car.get("model"),
                "location", car.get("location"), "group_id", car.get("group_id")));
        return post;
    }

    /** CommentModel (or ReplyModel): the author, reactions and the replies. */
    static JsonObject comment(Backend b, Backend.Req r, JsonObject row) {
        JsonObject comment = reactions(b, r, "comments", row.deepCopy());
        comment.add("heat_up_count", comment.get("heatup_count"));
        comment.add("dateDiff", row.get("created_at"));
        comment.add("user", Accounts.brief(b, row.get("user_id")));
        JsonArray replies = new JsonArray();
        b.table("comments").where(c -> is(c, "parent_id", row.get("id"))).forEach(c -> replies.add(comment(b, r, c)));
        comment.add("childrens", replies);
        return comment;
    }

    /** Heat-up and dislike counts, the rating, the reader's own, and the latest heat-up's author. */
    static JsonObject reactions(Backend b, Backend.Req r, String table, JsonObject row) {
        List<JsonObject> all = b.table("reactions").where(x -> is(x, "table", table) && is(x, "target_id", row.get("id")));
        long heatups = all.stream().filter(x -> is(x, "kind", "heatup")).count(), dislikes = all.size() - heatups;
        long mine = all.stream().filter(x -> is(x, "kind", "heatup") && is(x, "user_id", r.userId())).count();
        row.addProperty("heatup_count", heatups);
        row.addProperty("rating", heatups - dislikes);
        row.addProperty("heatup_mine_count", mine);
        row.addProperty("dislike_mine_count", all.stream().filter(x -> is(x, "kind", "dislike") && is(x, "user_id", r.userId())).count());
        row.addProperty("fired", mine > 0);
        JsonObject last = all.stream().filter(x -> is(x, "kind", "heatup")).reduce((x, y) -> y).orElse(null);
        row.add("heatup", last == null ? null : obj("user_id", last.get("user_id"), "name", b.table("users").get(last.get("user_id").getAsInt()).get("name")));
        return row;
    }
}
