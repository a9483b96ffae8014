package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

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
            JsonObject post = fill(r, obj("user_id", r.userId(), "type", "post", "lat", 0, "lng", 0));
            if (r.all.containsKey("tags[]")) post.add("tag_ids", Backend.GSON.toJsonTree(r.ids("tags[]")));
            return ok("id", b.table("posts").add(post).get("id"));
        });
        b.on("POST", "updatePost/{id}", r -> {
            JsonObject post = fill(r, mine(b, r, "posts"));
            if (r.all.containsKey("tags[]")) post.add("tag_ids", Backend.GSON.toJsonTree(r.ids("tags[]")));
            b.table("posts").touch(post);
            return ok();
        });
        b.on("GET", "getPost/{id}", r -> post(b, r, b.table("posts").get(r.id("id"))));
        b.on("DELETE", "post/{id}", r -> {
            b.table("posts").delete(mine(b, r, "posts").get("id").getAsInt());
            return ok("deleted", "OK");
        });
        // "my": the reader's own posts and those of the users and cars they follow; else every post.
        b.on("GET", "home", r -> feed(b, r, "my".equals(r.s("filter")) ? followed(b, r) : p -> true));
        b.on("POST", "search", r -> feed(b, r, p -> in(r, "cars[]", car(b, p).get("mark_id")) && in(r, "locations[]", car(b, p).get("location"))));
        // The news feed's tabs (sort): new, best (the highest rated first), my_newsfeed (as home's "my"), communities (posts
        // made in channels); with country_id, only the posts from that country.
        b.on("GET", "posts/getPostTape", r -> {
            String sort = String.valueOf(r.s("sort"));
            Predicate<JsonObject> mine = "my_newsfeed".equals(sort) ? followed(b, r) : p -> true;
            return feed(b, r, p -> tagged(r, p) && mine.test(p) && (!"communities".equals(sort) || p.has("channel_id"))
                    && (r.i("country_id") == null || r.i("country_id").equals(country(b, p))),
                    "best".equals(sort) ? p -> -reactions(b, r, "posts", p.deepCopy()).get("rating").getAsLong() : null);
        });
        b.on("GET", "posts/getPostTapeBrand", r -> feed(b, r, p -> tagged(r, p) && is(car(b, p), "mark_id", r.i("mark_id"))
                && in(r, "model_ids[]", car(b, p).get("model_id"))));

        // Blogs: cars with their posts. A car's journal holds one page of its posts.
        // Blogs: cars with their posts.
        // The makers whose cars have public posts, of the list's kind ("carList" or "motorcycleList"), as CarModel rows.
        b.on("GET", "blog/brands", r -> {
            String type = "motorcycleList".equals(r.s("vehicle_type")) ? "moto" : "car";
            List<Object> marks = b.table("posts").where(p -> !is(p, "private", true)).stream().map(p -> car(b, p).get("mark_id")).distinct().collect(Collectors.toList());
            return obj("blog", r.page(b.table("marks").where(m -> is(m, "type", type) && marks.contains(m.get("id")))));
        });
        b.on("GET", "blog/search", r -> obj("blog", blogs(b, r, c -> (r.s("link_name") == null || is(c, "link_name", r.s("link_name")))
                && (r.i("brand_id") == null || is(c, "mark_id", r.i("brand_id"))) && in(r, "cars[]", c.get("mark_id")) && in(r, "locations[]", c.get("location"))
                && (r.s("term") == null || String.valueOf(c.get("name")).toLowerCase().contains(r.s("term").toLowerCase())))));
        b.on("GET", "blog/{id}", r -> {
            JsonObject car = Garage.car(b, b.table("cars").get(r.id("id")));
            car.add("posts", Backend.GSON.toJsonTree(feed(b, r, p -> is(p, "car_id", car.get("id")))));
            // Whether the reader follows the car's blog (CarModel.isFollowing, shown on its header).
            JsonObject reader = r.userOrNull();
            car.addProperty("following", reader != null && !b.table("car_follows").where(f -> is(f, "user_id", reader.get("id")) && is(f, "car_id", car.get("id"))).isEmpty());
            return obj("blog", List.of(car));
        });
        Catalogs.seed(b, "{tags:[{id:1,name:'Trip'},{id:2,name:'Repair'},{id:3,name:'Tuning'},{id:4,name:'Photo'},{id:5,name:'Meeting'}]}");
        b.on("GET", "tags", r -> obj("tags", b.table("tags").where(t -> true)));
        // The tags used in posts about the maker's cars.
        b.on("GET", "tagsCondition", r -> obj("tags", b.table("tags").where(t -> b.table("posts").where(p -> is(car(b, p), "mark_id", r.i("mark_id"))
                && p.has("tag_ids") && p.getAsJsonArray("tag_ids").contains(new JsonPrimitive(t.get("id").getAsString()))).size() > 0)));
        // Car of the day: every car stands each day; a user votes once a day; the day's most voted car wins it.
        b.on("GET", "carofday", r -> carOfDay(b, r));
        b.on("POST", "carofday/like", r -> {
            if (!b.table("votes").where(v -> is(v, "user_id", r.userId()) && is(v, "day", today())).isEmpty())
                throw Backend.Fail.of(422, "You have voted today.");
            b.table("votes").add(obj("user_id", r.userId(), "car_id", b.table("cars").get(r.i("carofday_id")).get("id"), "day", today()));
            return carOfDay(b, r);
        });
        // Awards: each day a car won.
        b.on("GET", "carprogress", r -> obj("carProgress", b.table("votes").where(v -> !is(v, "day", today())).stream()
                .map(v -> v.get("day").getAsString()).distinct().map(day -> winner(b, day)).filter(w -> w != null
                        && in(r, "cars[]", w.get("car_id")) && in(r, "users[]", w.get("owner_id")))
                .map(w -> obj("id", w.get("id"), "car_id", w.get("car_id"), "user_id", w.get("owner_id"), "type_id", 1, "likes", w.get("likes"),
                        "hidden", 0, "image", w.getAsJsonObject("car").get("image"), "created_at", w.get("days"),
                        "type", obj("id", 1, "name", "Car of the day", "image", null))).collect(Collectors.toList())));
        // A recorded trip, for a post, drawn as a picture (the track's line scaled into 600x400), kept as a file.
        b.on("POST", "createMap", r -> {
            JsonArray points = r.json.getAsJsonArray("coordinates");
            BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 600, 400);
            g.setColor(Color.BLUE);
            double[] box = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
            for (JsonElement p : points) {
                double lat = p.getAsJsonObject().get("latitude").getAsDouble(), lng = p.getAsJsonObject().get("longitude").getAsDouble();
                box = new double[]{Math.min(box[0], lat), Math.max(box[1], lat), Math.min(box[2], lng), Math.max(box[3], lng)};
            }
            double scale = Math.min(560 / Math.max(1e-9, box[3] - box[2]), 360 / Math.max(1e-9, (box[1] - box[0]) * 1.5));
            for (int i = 1; i < points.size(); i++) {
                JsonObject a = points.get(i - 1).getAsJsonObject(), c = points.get(i).getAsJsonObject();
                g.drawLine((int) (20 + (a.get("longitude").getAsDouble() - box[2]) * scale), (int) (380 - (a.get("latitude").getAsDouble() - box[0]) * scale * 1.5),
                        (int) (20 + (c.get("longitude").getAsDouble() - box[2]) * scale), (int) (380 - (c.get("latitude").getAsDouble() - box[0]) * scale * 1.5));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            String file = UUID.randomUUID() + "_map.png";
            b.files.put(file, png.toByteArray());
            return obj("image", r.b.url().replace("/api/", "/files/") + file);
        });
        b.on("POST", "makeComment/{id}", r -> {
            JsonObject post = b.table("posts").get(r.id("id"));
            if (r.i("parent_id") != null) b.table("comments").get(r.i("parent_id"));
            JsonObject comment = b.table("comments").add(r.fill(obj("post_id", post.get("id"), "user_id", r.userId()), "body", "parent_id"));
            // The post's author hears of a comment by someone else in the activity feed (type "post" opens the post).
            JsonObject author = r.user();
            if (!is(post, "user_id", r.userId())) {
                String text = author.get("name").getAsString() + " commented on your post.";
                Backend.activity(b, post.get("user_id"), "comment", "post", "New comment", text, author,
                        "post_id", post.get("id"), "channel_id", post.get("channel_id"));
            }
            return comment(b, r, comment);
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

    static JsonObject fill(Backend.Req r, JsonObject post) throws java.io.IOException {
        r.fill(post, POST);
        Backend.size(r, post, "image");
        // The editor sends blank number fields as empty text: kept as none.
        for (String key : new String[]{"mileage", "expenses", "duration"})
            if (post.has(key) && post.get(key).isJsonPrimitive() && post.get(key).getAsString().isEmpty()) post.add(key, com.google.gson.JsonNull.INSTANCE);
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

    /** The reader's own posts and those of the users (confirmed follows) and cars they follow. */
    private static Predicate<JsonObject> followed(Backend b, Backend.Req r) {
        List<String> users = b.table("follows").where(f -> is(f, "follower_id", r.userId()) && is(f, "confirmed", true)).stream()
                .map(f -> f.get("target_id").getAsString()).collect(Collectors.toList());
        List<String> cars = b.table("car_follows").where(f -> is(f, "user_id", r.userId())).stream()
                .map(f -> f.get("car_id").getAsString()).collect(Collectors.toList());
        return p -> is(p, "user_id", r.userId()) || users.contains(p.get("user_id").getAsString()) || cars.stream().anyMatch(c -> is(p, "car_id", c));
    }

    /** The country the post is from: its city's (location_id), else its car's city's, else its author's (city's, else home country). */
    private static Integer country(Backend b, JsonObject post) {
        JsonObject author = b.table("users").rows.getOrDefault(post.get("user_id").getAsInt(), new JsonObject());
        for (JsonElement city : new JsonElement[]{post.get("location_id"), car(b, post).get("location"), author.get("location_id")}) {
            JsonObject place = city != null && city.isJsonPrimitive() && city.getAsString().matches("\\d+") ? Accounts.place(b, city.getAsInt()) : null;
            if (place != null) return place.get("country_id").getAsInt();
        }
        return author.has("country_id") && !author.get("country_id").isJsonNull() ? author.get("country_id").getAsInt() : null;
    }

    /** With no values sent for the key, anything passes. */
    private static boolean in(Backend.Req r, String key, JsonElement value) {
        return !r.all.containsKey(key) || value != null && !value.isJsonNull() && r.all.get(key).contains(value.getAsString());
    }

    private static boolean tagged(Backend.Req r, JsonObject post) {
        return !r.all.containsKey("tag_ids[]") || post.has("tag_ids") && !Collections.disjoint(r.all.get("tag_ids[]"),
                Backend.GSON.fromJson(post.get("tag_ids"), List.class));
    }

    private static String today() {
        return Backend.now().substring(0, 10);
    }

    /** The day's most voted car as Winner; null for a day without votes. */
    private static JsonObject winner(Backend b, String day) {
        List<JsonObject> votes = b.table("votes").where(v -> is(v, "day", day));
        return votes.stream().map(v -> v.get("car_id").getAsInt()).distinct()
                .max(Comparator.comparingLong(id -> votes.stream().filter(v -> is(v, "car_id", id)).count()))
                .map(id -> standing(b, b.table("cars").rows.get(id), day)).orElse(null);
    }

    private static JsonObject standing(Backend b, JsonObject car, String day) {
        return obj("id", car.get("id"), "car_id", car.get("id"), "owner_id", car.get("user_id"), "owner", Accounts.brief(b, car.get("user_id")),
                "car", Garage.car(b, car), "status", 1, "days", day, "likes", b.table("votes").where(v -> is(v, "day", day) && is(v, "car_id", car.get("id"))).size());
    }

    private static JsonObject carOfDay(Backend b, Backend.Req r) {
        String day = today(), yesterday = LocalDate.parse(day).minusDays(1).toString();
        JsonObject winner = winner(b, yesterday);
        long left = ChronoUnit.SECONDS.between(LocalDateTime.now(ZoneOffset.UTC), LocalDate.parse(day).plusDays(1).atStartOfDay());
        return obj("winner", winner == null ? List.of() : List.of(winner), "UTCTime", Backend.now(), "endUTCTime", LocalDate.parse(day).plusDays(1) + " 00:00:00",
                "timeEnd", left, "votes", b.table("votes").where(v -> is(v, "day", day)).size(),
                "likedToday", !b.table("votes").where(v -> is(v, "user_id", r.userId()) && is(v, "day", day)).isEmpty(),
                "cars", b.table("cars").where(c -> true).stream().map(c -> standing(b, c, day)).collect(Collectors.toList()));
    }

    /** Cars of the vehicle_type (if given) that have posts, the most written first (sort=new: the newest car first). */
    private static List<JsonObject> blogs(Backend b, Backend.Req r, Predicate<JsonObject> test) {
        List<JsonObject> cars = b.table("cars").where(c -> (r.s("vehicle_type") == null || moto(r.s("vehicle_type")) == moto(String.valueOf(c.get("vehicle_type")).replace("\"", ""))) && test.test(c))
                .stream().map(c -> {
                    JsonObject car = Garage.car(b, c);
                    car.addProperty("post_count", b.table("posts").where(p -> is(p, "car_id", c.get("id")) && !is(p, "private", true)).size());
                    return car;
                }).filter(c -> r.s("link_name") != null || c.get("post_count").getAsInt() > 0).collect(Collectors.toList());
        cars.sort((x, y) -> "new".equals(r.s("sort")) ? y.get("id").getAsInt() - x.get("id").getAsInt()
                : y.get("post_count").getAsInt() - x.get("post_count").getAsInt());
        return r.page(cars);
    }

    /** Whether a vehicle type names motorcycles: the lists ask for "carList" or "motorcycleList", cars are stored as sent ("carList", "car"...). */
    private static boolean moto(String vehicleType) {
        return vehicleType.toLowerCase().startsWith("moto");
    }

    /** Posts newest first, private ones only for their authors, paged by take or limit. */
    static List<JsonObject> feed(Backend b, Backend.Req r, Predicate<JsonObject> test) {
        return feed(b, r, test, null);
    }

    /** As above; with a rank, the lowest rank first (each post ranked once; the newest first among equals). */
    static List<JsonObject> feed(Backend b, Backend.Req r, Predicate<JsonObject> test, ToLongFunction<JsonObject> rank) {
        if (r.s("take") != null) r.p.put("limit", r.s("take"));
        List<JsonObject> posts = b.table("posts").where(p -> (!is(p, "private", true) || is(p, "user_id", r.userId())) && test.test(p));
        Collections.reverse(posts);
        if (rank != null) {
            Map<JsonObject, Long> ranks = new IdentityHashMap<>();
            for (JsonObject post : posts) ranks.put(post, rank.applyAsLong(post));
            posts.sort(Comparator.comparing(ranks::get));
        }
        return r.page(posts).stream().map(p -> post(b, r, p)).collect(Collectors.toList());
    }

    private static JsonObject post(Backend b, Backend.Req r, JsonObject row) {
        JsonObject post = reactions(b, r, "posts", row.deepCopy());
        post.addProperty("created_at", Backend.format(row.get("created_at").getAsString(), "dd.MM.yyyy HH:mm"));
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
        comment.addProperty("dateDiff", Backend.ago(row.get("created_at").getAsString()));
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
