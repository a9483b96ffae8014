package com.melvania.arba.backend;

import com.google.gson.JsonObject;

import java.util.List;

import static com.melvania.arba.backend.Backend.obj;
import static com.melvania.arba.backend.Backend.ok;

/** Complaints about users and content, the moderators' inbox of them, and bans. */
class Moderation {

    static void register(Backend b) {
        Catalogs.seed(b, "{reasons:[{id:1,description:'Spam'},{id:2,description:'Offensive content'},"
                + "{id:3,description:'Fraud'},{id:4,description:'Other'}]}");
        b.on("GET", "complaints", r -> b.table("reasons").where(x -> true));
        b.on("POST", "complaints", r -> {
            b.table("reasons").get(r.i("reason_id"));
            JsonObject complaint = r.fill(obj("user_id", r.userId(), "status", "new", "looked", false), "target_id", "type", "reason_id");
            // The author of the target, when its type names a table (user, post, comment...).
            // The app sends the type in capitals ("POST").
            JsonObject target = b.table(r.s("type").toLowerCase() + "s").find(r.i("target_id"));
            complaint.add("target_user_id", r.s("type").equalsIgnoreCase("user") ? complaint.get("target_id") : target == null ? null : target.get("user_id"));
            b.table("complaints").add(complaint);
            return ok("message", "Thank you, the moderators will look into it.");
        });
        b.on("GET", "complaints/get", r -> {
            moderator(r);
            List<JsonObject> rows = b.table("complaints").where(c -> r.s("name") == null
                    || String.valueOf(Accounts.brief(b, c.get("target_user_id"))).toLowerCase().contains(r.s("name").toLowerCase()));
            return obj("complaints", r.page(rows).stream().map(c -> {
                JsonObject o = c.deepCopy();
                o.add("reason", b.table("reasons").get(c.get("reason_id").getAsInt()));
                JsonObject target = b.table(c.get("type").getAsString().toLowerCase() + "s").find(c.get("target_id").getAsInt());
                o.add("target", obj("id", c.get("target_id"), "type", c.get("type"), "post_id", target == null ? null : target.get("post_id")));
                o.add("user", Accounts.brief(b, c.get("user_id")));
                o.add("target_user", Accounts.brief(b, c.get("target_user_id")));
                return o;
            }).toArray());
        });
        b.on("GET", "complaints/markLooked/{id}", r -> {
            moderator(r);
            JsonObject complaint = b.table("complaints").get(r.id("id"));
            complaint.addProperty("looked", true);
            complaint.addProperty("status", "looked");
            b.table("complaints").touch(complaint);
            return ok();
        });
        b.on("POST", "user/ban/{id}", r -> {
            moderator(r);
            b.table("users").touch(b.table("users").get(r.id("id"))).addProperty("ban_end", r.s("ban_end"));
            return ok();
        });
    }

    private static void moderator(Backend.Req r) {
        if (!r.user().get("police").getAsBoolean()) throw Backend.Fail.of(422, "Only moderators can do this.");
    }
}
