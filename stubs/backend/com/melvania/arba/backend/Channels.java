package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;
import static com.melvania.arba.backend.Backend.ok;

/**
 * Channels (communities, clubs and their events, a channel with a parent_id): members with their
 * cars, admins and ranks, join requests to private channels, muting, partner workshops, posts and
 * the lists the app browses them by.
 */
class Channels {

    private static final String[] CHANNEL = {"title_name", "name", "description", "logo", "video_file", "logbook_id", "antispam",
            "channel_type", "channel_date", "parent_id", "private", "about", "rules", "country_id"};

    static void register(Backend b) {
        b.on("POST", "channels/checkName", r -> ok("success", byName(b, r.s("name")) == null));
        // Answers both createChannel (ChannelCreatedResponse) and askCreateChannel (the cars and companies it may be made for).
        b.on("POST", "channels", r -> {
            if (byName(b, r.s("name")) != null) throw Backend.Fail.of(422, "The channel name is taken.");
            // askCreateChannel sends neither a car nor the telegram keys: it only asks, and creates nothing.
            if (r.s("logbook_id") == null && r.s("telegram_channel_sharing") == null)
                return ok("cars", cars(b, r), "companies", b.table("companies").where(c -> is(c, "user_id", r.userId())));
            JsonObject channel = fill(r, obj("user_id", r.userId(), "is_archived", false));
            // The create form sends its about text as the description.
            if (r.s("about") == null) channel.add("about", channel.get("description"));
            b.table("channels").add(channel);
            b.table("channel_members").add(obj("channel_id", channel.get("id"), "user_id", r.userId(), "car_id", car(b, r, r.i("logbook_id")),
                    "is_admin", true, "confirmed", true, "mute", false));
            return obj("success", true, "channel", channel(b, r, channel), "messages", "Created.",
                    "cars", cars(b, r), "companies", b.table("companies").where(c -> is(c, "user_id", r.userId())));
        });
        for (String method : new String[]{"PATCH", "PUT"})
            b.on(method, "channels/{id}", r -> {
                JsonObject channel = admin(b, r, r.id("id"));
                if (r.s("isArchived") != null) channel.add("is_archived", Backend.value(r.s("isArchived")));
                b.table("channels").touch(fill(r, channel));
                return ok();
            });
        // An admin deletes the channel; a member who is no admin leaves it (the app's leave calls this route too).
        b.on("DELETE", "channels/{id}", r -> {
            JsonObject member = member(b, b.table("channels").get(r.id("id")), r.userId());
            if (member != null && !is(member, "is_admin", true)) b.table("channel_members").delete(member.get("id").getAsInt());
            else b.table("channels").delete(admin(b, r, r.id("id")).get("id").getAsInt());
            return ok("deleted", "OK");
        });
        b.on("GET", "channels/{id}", r -> view(b, r, b.table("channels").get(r.id("id"))));
        b.on("GET", "channels", r -> {
            if (r.s("name") != null) {
                JsonObject channel = byName(b, r.s("name"));
                if (channel == null) throw Backend.Fail.of(404, "No such channel.");
                return view(b, r, channel);
            }
            return ok("channels", r.page(mine(b, r)).stream().map(c -> channel(b, r, c)).collect(Collectors.toList()));
        });
        b.on("GET", "channels/{id}/edit", r -> {
            JsonObject channel = admin(b, r, r.id("id"));
            // EditChannelResponse reads the filters as CarTypeItem objects; the form splits the makers by type.
            return ok("channel", channel(b, r, channel),
                    "cars", filters(b, channel, "cars", "marks", m -> obj("type", is(m, "type", "motorcycle") ? "motorcycleList" : "carList")),
                    "locations", filters(b, channel, "locations", "cities", c -> new JsonObject()));
        });
        b.on("GET", "channelAbout/{id}/{lang}", r -> {
            JsonObject channel = b.table("channels").get(r.id("id"));
            JsonObject creator = b.table("users").get(channel.get("user_id").getAsInt());
            return obj("success", true, "data", obj("category", category(channel.get("channel_type")), "created_by", creator.get("username"), "creator_id", creator.get("id"),
                    "fullLongTitle", channel.get("title_name"), "since_date", channel.get("created_at"), "aboutText", channel.get("about") == null ? channel.get("description") : channel.get("about"),
                    "rulesText", channel.get("rules"), "count_members", members(b, channel, true).size(),
                    "admins", members(b, channel, true).stream().filter(m -> is(m, "is_admin", true)).map(m -> adminModel(b, m)).collect(Collectors.toList()),
                    "settings", obj("car", filters(b, channel, "cars", "marks", m -> obj("mark_id", m.get("id"))),
                            "location", filters(b, channel, "locations", "cities", c -> obj("country_id", c.get("country_id"))))));
        });

        // Joining: logbook_id 0 only asks (the cars and companies to join with); otherwise with no member
        // row a user joins (a private channel takes a request); with one they leave.
        b.on("POST", "channels/join/{id}", r -> {
            JsonObject channel = b.table("channels").get(r.id("id"));
            JsonObject member = member(b, channel, r.userId());
            if ("0".equals(r.s("logbook_id")))
                return ok("cars", cars(b, r), "companies", b.table("companies").where(c -> is(c, "user_id", r.userId())));
            if (member != null) {
                b.table("channel_members").delete(member.get("id").getAsInt());
                return ok("current", false, "message", "unfollow");
            }
            boolean open = !is(channel, "private", true);
            b.table("channel_members").add(obj("channel_id", channel.get("id"), "user_id", r.userId(), "car_id", car(b, r, r.i("logbook_id")),
                    "company_id", r.i("company_id"), "is_admin", false, "confirmed", open, "mute", false));
            return ok("current", open, "message", open ? "follow" : "confirmation",
                    "cars", cars(b, r), "companies", b.table("companies").where(c -> is(c, "user_id", r.userId())));
        });
        b.on("POST", "channels/joinChannelCar/{id}", r -> {
            JsonObject channel = admin(b, r, r.id("id"));
            JsonObject car = b.table("cars").get(r.i("car_id"));
            if (member(b, channel, car.get("user_id").getAsInt()) == null)
                b.table("channel_members").add(obj("channel_id", channel.get("id"), "user_id", car.get("user_id"), "car_id", car.get("id"),
                        "is_admin", false, "confirmed", true, "mute", false));
            return ok();
        });
        b.on("PATCH", "channels/acceptRequest/{id}", r -> {
            b.table("channel_members").touch(request(b, r, r.i("user_id"))).addProperty("confirmed", true);
            return ok();
        });
        b.on("DELETE", "channels/deleteRequest/{id}", r -> {
            b.table("channel_members").delete(request(b, r, r.i("user_id")).get("id").getAsInt());
            return ok("deleted", "OK");
        });
        b.on("POST", "channels/mute", r -> {
            JsonObject member = member(b, b.table("channels").get(r.i("channel_id")), r.userId());
            if (member == null) throw Backend.Fail.of(404, "Not a member.");
            b.table("channel_members").touch(member).add("mute", Backend.value(r.s("mute")));
            return ok();
        });
        b.on("POST", "channels/{id}/memberVehicle/{car}/update", r -> {
            JsonObject member = member(b, b.table("channels").get(r.id("id")), r.userId());
            Garage.own(b, r.id("car"), r.userId());
            if (member == null) throw Backend.Fail.of(404, "Not a member.");
            b.table("channel_members").touch(member).addProperty("car_id", r.id("car"));
            return ok();
        });
        b.on("GET", "channels/getChannelMembers/{id}", r -> combined(b, r, true));
        b.on("GET", "channels/getChannelRequests/{id}", r -> combined(b, r, false));
        b.on("GET", "channels/editMembers/{id}", r -> r.page(members(b, b.table("channels").get(r.id("id")), true)).stream()
                .map(m -> adminModel(b, m)).collect(Collectors.toList()));
        b.on("GET", "channels/editMemberRank/{id}", r -> adminModel(b, b.table("channel_members").get(r.id("id"))));
        b.on("PUT", "channels/updateMemberRank/{id}", r -> {
            JsonObject member = b.table("channel_members").get(r.id("id"));
            admin(b, r, member.get("channel_id").getAsInt());
            b.table("channel_members").touch(r.fill(member, "level", "stars", "rank"));
            return ok();
        });
        b.on("PATCH", "channels/toggleMember/{id}", r -> {
            JsonObject member = b.table("channel_members").get(r.id("id"));
            admin(b, r, member.get("channel_id").getAsInt());
            b.table("channel_members").touch(member).addProperty("is_admin", !member.get("is_admin").getAsBoolean());
            return ok("current", member.get("is_admin").getAsBoolean());
        });
        b.on("DELETE", "channels/deleteMember/{id}", r -> {
            JsonObject member = b.table("channel_members").get(r.id("id"));
            admin(b, r, member.get("channel_id").getAsInt());
            b.table("channel_members").delete(member.get("id").getAsInt());
            return ok("deleted", "OK");
        });
        b.on("POST", "channels/deleteMembers", r -> {
            JsonObject channel = admin(b, r, r.i("channel_id"));
            JsonObject member = member(b, channel, r.i("user_id"));
            if (member != null) b.table("channel_members").delete(member.get("id").getAsInt());
            return ok();
        });
        // UsersRanks: each asked user's level and stars in the channel, by user id.
        b.on("POST", "channelUsersRanks", r -> {
            JsonObject channel = b.table("channels").get(r.i("channel_id"));
            JsonObject ranks = new JsonObject();
            for (String id : ids(r, "user_ids[]")) {
                JsonObject member = member(b, channel, Integer.parseInt(id));
                ranks.add(id, obj("level", member == null ? null : member.get("level"), "stars", member == null ? null : member.get("stars")));
            }
            return obj("ranks", ranks);
        });
        // A chat message's push to the other members, kept as their pending pushes.
        b.on("POST", "channels/chat", r -> {
            JsonObject channel = b.table("channels").get(r.i("channel_id"));
            members(b, channel, true).stream().filter(m -> !is(m, "user_id", r.userId()) && !is(m, "mute", true)).forEach(m ->
                    b.table("pushes").add(obj("from_id", r.userId(), "user_id", m.get("user_id"), "type", "chat", "channel_id", channel.get("id"))));
            return ok();
        });

        b.on("POST", "channels/createPost/{id}", r -> {
            JsonObject channel = b.table("channels").get(r.id("id"));
            JsonObject member = member(b, channel, r.userId());
            if (member == null || !is(member, "confirmed", true)) throw Backend.Fail.of(422, "Only members can post.");
            JsonObject post = Posts.fill(r, obj("user_id", r.userId(), "channel_id", channel.get("id"), "channel_name", channel.get("name"),
                    "channel_logo", channel.get("logo"), "type", "channel", "lat", 0, "lng", 0, "car_id", member.get("car_id")));
            r.fill(post, "superchannel_id");
            return ok("id", b.table("posts").add(post).get("id"));
        });
        b.on("GET", "channels/getPosts/{id}", r -> Posts.feed(b, r, p -> is(p, "channel_id", r.id("id"))));
        b.on("POST", "channels/{id}/partners/store", r -> {
            JsonObject channel = admin(b, r, r.id("id"));
            b.table("companies").get(r.i("company_id"));
            b.table("partners").add(obj("channel_id", channel.get("id"), "company_id", r.i("company_id")));
            return ok();
        });
        b.on("GET", "channels/{id}/partners", r -> b.table("partners").where(p -> is(p, "channel_id", r.id("id"))).stream()
                .map(p -> b.table("companies").find(p.get("company_id").getAsInt())).filter(c -> c != null).collect(Collectors.toList()));
        b.on("DELETE", "channels/{id}/partners/{company}/delete", r -> {
            admin(b, r, r.id("id"));
            b.table("partners").where(p -> is(p, "channel_id", r.id("id")) && is(p, "company_id", r.id("company")))
                    .forEach(p -> b.table("partners").delete(p.get("id").getAsInt()));
            return ok("deleted", "OK");
        });

        // Root channels made for the car's maker or place that its owner has not joined.
        b.on("GET", "cars/{id}/channels/recommended", r -> {
            JsonObject car = b.table("cars").get(r.id("id"));
            return b.table("channels").where(c -> !c.has("parent_id") && member(b, c, car.get("user_id").getAsInt()) == null
                    && (listed(c, "cars", car.get("mark_id")) || listed(c, "locations", car.get("location")))).stream()
                    .map(c -> channel(b, r, c)).collect(Collectors.toList());
        });
        b.on("GET", "mychannels", r -> categories(b, r, mine(b, r).stream().filter(c -> r.i("car_id") == null
                || is(member(b, c, r.userId()), "car_id", r.i("car_id"))).collect(Collectors.toList()), "true".equals(r.s("all"))));
        b.on("GET", "mychannelsPublish", r -> categories(b, r, mine(b, r), "true".equals(r.s("all"))));
        // all=true answers one category, id 0, of every top-level channel: the list screen's leading "all" tab.
        b.on("GET", "getRootChannelsList", r -> categories(b, r, b.table("channels").where(c -> !c.has("parent_id")
                && (r.i("category_id") == null || String.valueOf(c.get("channel_type")).hashCode() == r.i("category_id"))
                && (!r.all.containsKey("locations[]") || r.all.get("locations[]").stream().anyMatch(l -> listed(c, "locations", Backend.value(l))))),
                "true".equals(r.s("all"))));
        // Every country has its channel: super_channel answers the one of the user's home country, else of the country their city is in.
        for (JsonObject country : b.table("countries").where(c -> true))
            b.table("channels").add(obj("name", "country" + country.get("id"), "title_name", country.get("name"), "title", country.get("name"),
                    "channel_name", "country" + country.get("id"), "channel_type", "country",
                    "country_id", country.get("id"), "private", false, "is_archived", false));
        b.on("GET", "super_channel", r -> {
            JsonObject user = r.user();
            JsonObject place = user.has("location_id") ? Accounts.place(b, user.get("location_id").getAsInt()) : null;
            JsonElement countryId = user.has("country_id") && !user.get("country_id").isJsonNull() ? user.get("country_id") : place == null ? null : place.get("country_id");
            List<JsonObject> found = b.table("channels").where(c -> is(c, "channel_type", "country") && is(c, "country_id", countryId));
            if (found.isEmpty()) return obj("channels", null);
            JsonObject channel = channel(b, r, found.get(0));
            JsonObject country = b.table("countries").get(countryId.getAsInt());
            channel.add("country", obj("id", country.get("id"), "name", country.get("name")));
            return obj("channels", channel);
        });
    }

    private static JsonObject fill(Backend.Req r, JsonObject channel) {
        r.fill(channel, CHANNEL);
        if (r.s("is_private") != null) channel.add("private", Backend.value(r.s("is_private")));
        Backend.flag(channel, "private");
        channel.add("title", channel.get("title_name"));
        channel.add("channel_name", channel.get("name"));
        for (String key : new String[]{"cars[]", "locations[]"})
            if (r.all.containsKey(key)) channel.add(key.replace("[]", ""), Backend.GSON.toJsonTree(ids(r, key)));
        return channel;
    }

    /** The values of a list key: a multipart int[] part comes as one JSON array ("[3,5]"), a query or form key repeats. */
    private static List<String> ids(Backend.Req r, String key) {
        List<String> ids = new ArrayList<>();
        r.all.getOrDefault(key, List.of()).forEach(v -> {
            if (v.startsWith("[")) com.google.gson.JsonParser.parseString(v).getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
            else ids.add(v);
        });
        return ids;
    }

    /** A member's car: the one named, else the user's own first car (none only for a user without a car). */
    private static Integer car(Backend b, Backend.Req r, Integer named) {
        if (named != null && named != 0) return named;
        List<JsonObject> cars = b.table("cars").where(c -> is(c, "user_id", r.userId()));
        return cars.isEmpty() ? null : cars.get(0).get("id").getAsInt();
    }

    /** The reader's cars as the garage answers them (maker, model and place), for the car-choice sheet. */
    private static List<JsonObject> cars(Backend b, Backend.Req r) {
        return b.table("cars").where(c -> is(c, "user_id", r.userId())).stream().map(c -> Garage.car(b, c, r)).collect(Collectors.toList());
    }

    private static JsonObject byName(Backend b, String name) {
        List<JsonObject> found = b.table("channels").where(c -> is(c, "name", name));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject member(Backend b, JsonObject channel, int userId) {
        List<JsonObject> found = b.table("channel_members").where(m -> is(m, "channel_id", channel.get("id")) && is(m, "user_id", userId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> members(Backend b, JsonObject channel, boolean confirmed) {
        return b.table("channel_members").where(m -> is(m, "channel_id", channel.get("id")) && is(m, "confirmed", confirmed));
    }

    /** The channel, if the reader administers it. */
    private static JsonObject admin(Backend b, Backend.Req r, Integer id) {
        JsonObject channel = b.table("channels").get(id == null ? 0 : id);
        if (!is(member(b, channel, r.userId()), "is_admin", true)) throw Backend.Fail.of(422, "Only the channel's admins can do this.");
        return channel;
    }

    private static JsonObject request(Backend b, Backend.Req r, Integer userId) {
        JsonObject member = member(b, admin(b, r, r.id("id")), userId == null ? 0 : userId);
        if (member == null || is(member, "confirmed", true)) throw Backend.Fail.of(404, "No such request.");
        return member;
    }

    private static List<JsonObject> mine(Backend b, Backend.Req r) {
        return b.table("channels").where(c -> is(member(b, c, r.userId()), "confirmed", true));
    }

    private static boolean listed(JsonObject channel, String key, JsonElement value) {
        return channel.has(key) && value != null && !value.isJsonNull() && channel.getAsJsonArray(key).contains(new JsonPrimitive(value.getAsString()));
    }

    /** Names of the catalogue rows (makers, cities) the ids point at. */
    private static List<JsonElement> named(Backend b, JsonElement ids, String table) {
        List<JsonElement> names = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject row = b.table(table).find(id.getAsInt());
            if (row != null) names.add(row.get("name"));
        }
        return names;
    }

    /** The channel's filter rows (makers, cities) as objects: id, channel_id, name and the keys extra gives for the row. */
    private static List<JsonObject> filters(Backend b, JsonObject channel, String key, String table, java.util.function.Function<JsonObject, JsonObject> extra) {
        List<JsonObject> out = new ArrayList<>();
        if (channel.get(key) != null && channel.get(key).isJsonArray()) for (JsonElement id : channel.getAsJsonArray(key)) {
            JsonObject row = b.table(table).find(id.getAsInt());
            if (row == null) continue;
            JsonObject item = obj("id", row.get("id"), "channel_id", channel.get("id"), "name", row.get("name"));
            extra.apply(row).entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
            out.add(item);
        }
        return out;
    }

    /** ChannelModel for the reader. */
    private static JsonObject channel(Backend b, Backend.Req r, JsonObject row) {
        JsonObject c = row.deepCopy();
        JsonObject me = member(b, row, r.userId());
        c.addProperty("is_admin", is(me, "is_admin", true));
        // The reader's member car, and for an event their car in the parent channel.
        c.add("car_id", me == null ? null : me.get("car_id"));
        JsonObject parent = row.has("parent_id") && !row.get("parent_id").isJsonNull() ? b.table("channels").find(row.get("parent_id").getAsInt()) : null;
        JsonObject parentMe = parent == null ? null : member(b, parent, r.userId());
        c.add("parent_car_id", parentMe == null ? null : parentMe.get("car_id"));
        // The follow state the app reads: "unfollow" (not a member), "confirmation" (asked) or "follow".
        c.addProperty("follow", me == null ? "unfollow" : is(me, "confirmed", true) ? "follow" : "confirmation");
        c.addProperty("mute", is(me, "mute", true));
        c.addProperty("members_count", members(b, row, true).size());
        c.addProperty("requests_count", members(b, row, false).size());
        c.addProperty("posts_count", b.table("posts").where(p -> is(p, "channel_id", row.get("id"))).size());
        c.add("cars", Backend.GSON.toJsonTree(named(b, row.get("cars"), "marks")));
        c.add("locations", Backend.GSON.toJsonTree(named(b, row.get("locations"), "cities")));
        c.add("admins", Backend.GSON.toJsonTree(members(b, row, true).stream().filter(m -> is(m, "is_admin", true))
                .map(m -> adminId(b, m)).collect(Collectors.toList())));
        return c;
    }

    /** ChannelsResponse: the channel with its events (sub-channels). */
    private static JsonObject view(Backend b, Backend.Req r, JsonObject channel) {
        List<JsonObject> events = b.table("channels").where(c -> is(c, "parent_id", channel.get("id"))).stream()
                .map(c -> channel(b, r, c)).collect(Collectors.toList());
        JsonObject out = channel(b, r, channel);
        out.add("sub_channels", Backend.GSON.toJsonTree(events));
        return ok("channel", out, "subchannels", events, "suggest", List.of(), "CanICreateChannel", true);
    }

    /** CombinedMembersModel: members (or requests) with user, car and membership, by name. */
    private static List<JsonObject> combined(Backend b, Backend.Req r, boolean confirmed) {
        JsonObject channel = b.table("channels").get(r.id("id"));
        return r.page(members(b, channel, confirmed).stream().filter(m -> r.s("name") == null
                || String.valueOf(b.table("users").get(m.get("user_id").getAsInt()).get("name")).toLowerCase().contains(r.s("name").toLowerCase()))
                .collect(Collectors.toList())).stream().map(m -> {
            JsonObject car = m.get("car_id") == null || m.get("car_id").isJsonNull() ? null : b.table("cars").find(m.get("car_id").getAsInt());
            return obj("user", Accounts.brief(b, m.get("user_id")), "car", car == null ? null : Garage.car(b, car), "member", m);
        }).collect(Collectors.toList());
    }

    private static JsonObject adminModel(Backend b, JsonObject member) {
        JsonObject a = member.deepCopy();
        JsonObject car = member.get("car_id") == null || member.get("car_id").isJsonNull() ? null : b.table("cars").find(member.get("car_id").getAsInt());
        if (car != null) {
            JsonObject full = Garage.car(b, car);
            a.add("car", obj("id", full.get("id"), "user", full.get("user"), "mark", full.get("mark"), "model", full.get("model"), "location", full.get("location")));
        }
        a.add("channel_name", b.table("channels").rows.get(member.get("channel_id").getAsInt()).get("name"));
        a.add("user", Accounts.brief(b, member.get("user_id")));
        return a;
    }

    /** AdminsIdModel: the membership with its user as AdminsIdModel.UserBean reads one. */
    private static JsonObject adminId(Backend b, JsonObject member) {
        JsonObject a = member.deepCopy();
        JsonObject u = b.table("users").find(member.get("user_id").getAsInt());
        a.add("user", u == null ? null : obj("id", u.get("id"), "username", u.get("username"), "name", u.get("name"),
                "avatar", u.get("avatar"), "verified", u.get("verified"), "police", u.get("police"), "ban", u.has("ban_end")));
        return a;
    }

    /** A channel type's readable name, as the categories name it: without "Channel", capitalized ("superChannel" is "Super"). */
    private static String category(Object type) {
        String name = String.valueOf(type).replace("\"", "").replace("Channel", "");
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** ChannelsCategoriesResponse: the channels grouped by type, named by category() (all in one category "all", id 0), with counts and logos. */
    private static JsonObject categories(Backend b, Backend.Req r, List<JsonObject> channels, boolean all) {
        String text = r.s("serchText") == null ? "" : r.s("serchText").toLowerCase();
        List<JsonObject> shown = channels.stream().filter(c -> String.valueOf(c.get("title_name")).toLowerCase().contains(text)
                || String.valueOf(c.get("name")).toLowerCase().contains(text)).collect(Collectors.toList());
        Map<String, List<JsonObject>> byType = all ? new LinkedHashMap<>(Map.of("all", shown)) : shown.stream().collect(Collectors.groupingBy(c -> String.valueOf(c.get("channel_type")), LinkedHashMap::new, Collectors.toList()));
        JsonArray categories = new JsonArray();
        byType.forEach((type, list) -> categories.add(obj("name", category(type), "category_id", all ? 0 : type.hashCode(), "count", list.size(),
                "channels", r.page(list).stream().map(c -> channel(b, r, c)).collect(Collectors.toList()))));
        List<JsonObject> mine = mine(b, r);
        return obj("lang", r.s("lang"), "categories", categories,
                "myChannels", obj("counts", mine.size(), "logos", mine.stream().map(c -> obj("logo", c.get("logo"))).collect(Collectors.toList())),
                "allChannels", obj("counts", shown.size(), "logos", shown.stream().map(c -> obj("logo", c.get("logo"))).collect(Collectors.toList())));
    }
}
