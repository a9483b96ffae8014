/*
 * Seeds the store's reference tables from one lenient JSON string and replaces each fuel type's
 * unit ids with the matching unit rows before any route runs. It then registers GET routes over
 * those tables. User catalogues (fuel marks, budgets, locations, expense subcategories) get
 * create, update and delete routes that stamp user_id on new rows and, through own, answer 403 for
 * a row of another user. Their lists show rows without a user_id plus the caller's own. Expense
 * groups are built per request from copies of the group and category rows, with camelCase category
 * keys on the /all route. The plugins list links each pack to a blank 64 by 64 PNG made at startup
 * and kept in the backend's files.
 */
package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.json;
import static com.melvania.arba.backend.Backend.ok;

/**
 * Reference data the app reads (units, fuels, categories, currencies, places, makers and models, app
 * versions and settings), and the catalogues a user extends (fuel marks, budgets, locations,
 * expense subcategories), each a table of the store.
 */
class Catalogs {

    private static final String SEEDS = "{"
            + "versions:[{id:1,operating_system:'android',current_version:735,minimal_version:735}],"
            + "config:[{id:1,location_update:60,location_timeout:300,telegram_sharing:false,ad_count:10}],"
            + "'units/mileage':[{id:1,name:'Kilometre',code:'km',symbol:'km'},{id:2,name:'Mile',code:'mile',symbol:'mi'}],"
            + "'units/fuel':[{id:1,name:'Litre',code:'litre',symbol:'l'},{id:2,name:'Gallon',code:'gallon',symbol:'gal'},"
            + "{id:3,name:'Kilowatt hour',code:'kwh',symbol:'kWh'},{id:4,name:'Cubic metre',code:'m3',symbol:'m3'}],"
            + "'fuel/types':[{id:1,name:'Petrol',code:'petrol',units:[1,2]},{id:2,name:'Diesel',code:'diesel',units:[1,2]},"
            + "{id:3,name:'LPG',code:'lpg',units:[1,2]},{id:4,name:'CNG',code:'cng',units:[4]},{id:5,name:'Electric',code:'electric',units:[3]}],"
            + "'fuel/marks':[{id:1,name:'Euro 95',fuel_type_id:1},{id:2,name:'Super 98',fuel_type_id:1},{id:3,name:'Diesel',fuel_type_id:2}],"
            + "'driving/cycles':[{id:1,name:'City'},{id:2,name:'Highway'},{id:3,name:'Mixed'}],"
            + "'periods/units':[{id:1,name:'Day',code:'day'},{id:2,name:'Week',code:'week'},{id:3,name:'Month',code:'month'},{id:4,name:'Year',code:'year'}],"
            + "'dsb/invoices/categories':[{id:1,name:'Service',code:'service',color:'#2E7D32',group_id:1},{id:2,name:'Repair',code:'repair',color:'#C62828',group_id:1},"
            + "{id:3,name:'Parts',code:'parts',color:'#6A1B9A',group_id:1},{id:4,name:'Insurance',code:'insurance',color:'#1565C0',group_id:2},"
            + "{id:5,name:'Tax',code:'tax',color:'#4E342E',group_id:2},{id:6,name:'Parking',code:'parking',color:'#00838F',group_id:3},"
            + "{id:7,name:'Washing',code:'washing',color:'#0277BD',group_id:3},{id:8,name:'Tolls',code:'tolls',color:'#EF6C00',group_id:3},"
            + "{id:9,name:'Other',code:'other',color:'#616161',group_id:3}],"
            + "'dsb/invoices/groups':[{id:1,name:'Maintenance',code:'maintenance'},{id:2,name:'Ownership',code:'ownership'},{id:3,name:'Running',code:'running'}],"
            + "'incomes/categories':[{id:1,name:'Sale',code:'sale',color:'#2E7D32'},{id:2,name:'Ride sharing',code:'ride_sharing',color:'#1565C0'},"
            + "{id:3,name:'Rent',code:'rent',color:'#EF6C00'},{id:4,name:'Other',code:'other',color:'#616161'}],"
            + "'driving/budgets':[{id:1,name:'Personal'},{id:2,name:'Business'}],"
            + "'dsb/checklisttype':[{id:1,name:'Oil change'},{id:2,name:'Tyres'},{id:3,name:'Brakes'},{id:4,name:'Inspection'},{id:5,name:'Insurance'},{id:6,name:'Other'}],"
            // The app's four packs: its paywalls name them by apple_product_id, Play Billing sells them by google_product_id.
            + "plugins:[{id:1,name:'Premium',description:'Charts and reports',features:'Charts',price:2.99,currency_id:1,discount_percent:0,"
            + "apple_product_id:'Premium_Pack',google_product_id:'premiumpack',is_active:true},{id:2,name:'Multicurrency',"
            + "description:'Costs in any currency',features:'Currencies',price:1.99,currency_id:1,discount_percent:0,"
            + "apple_product_id:'Multicurrency_Pack',google_product_id:'multicurrencypack',is_active:true},{id:3,name:'Forecast',"
            + "description:'Cost forecast',features:'Forecast',price:1.99,currency_id:1,discount_percent:0,apple_product_id:'Forecast_Pack',"
            + "google_product_id:'forecastpack',is_active:true},{id:4,name:'Export',description:'Export and import',features:'CSV',"
            + "price:0,currency_id:1,discount_percent:0,apple_product_id:'Export_Pack',google_product_id:'exportpack',is_active:true}],"
            + "currency:[{id:1,name:'Euro',code:'EUR',symbol:'€',position:1},{id:2,name:'US dollar',code:'USD',symbol:'$',position:2},"
            + "{id:3,name:'Pound sterling',code:'GBP',symbol:'£',position:3},{id:4,name:'Russian rouble',code:'RUB',symbol:'₽',position:4},"
            + "{id:5,name:'UAE dirham',code:'AED',symbol:'AED',position:5}],"
            + "countries:[{id:1,name:'Netherlands',type:'country',cc_iso:'NL',currency_id:1,lang:'nl',phone_code:'31'},"
            + "{id:2,name:'Germany',type:'country',cc_iso:'DE',currency_id:1,lang:'de',phone_code:'49'},"
            + "{id:3,name:'United Kingdom',type:'country',cc_iso:'GB',currency_id:3,lang:'en',phone_code:'44'},"
            + "{id:4,name:'Russia',type:'country',cc_iso:'RU',currency_id:4,lang:'ru',phone_code:'7'},"
            + "{id:5,name:'United Arab Emirates',type:'country',cc_iso:'AE',currency_id:5,lang:'ar',phone_code:'971'},"
            // The three countries whose cars get the maintenance tab (service book, VIN, plate); names and codes are this server's own.
            + "{id:1878515,name:'Northmark',type:'country',cc_iso:'XA',currency_id:1,lang:'xa',phone_code:'901'},"
            + "{id:773346,name:'Eastmark',type:'country',cc_iso:'XB',currency_id:1,lang:'xb',phone_code:'902'},"
            + "{id:2522996,name:'Southmark',type:'country',cc_iso:'XC',currency_id:1,lang:'xc',phone_code:'903'}],"
            + "cities:[{id:1,name:'Amsterdam',country_id:1},{id:2,name:'Rotterdam',country_id:1},{id:3,name:'Utrecht',country_id:1},"
            + "{id:4,name:'Berlin',country_id:2},{id:5,name:'Munich',country_id:2},{id:6,name:'London',country_id:3},{id:7,name:'Manchester',country_id:3},"
            + "{id:8,name:'Moscow',country_id:4},{id:9,name:'Saint Petersburg',country_id:4},{id:10,name:'Dubai',country_id:5},{id:11,name:'Abu Dhabi',country_id:5},"
            + "{id:12,name:'Northport',country_id:1878515},{id:13,name:'Northfield',country_id:1878515},{id:14,name:'Eastport',country_id:773346},"
            + "{id:15,name:'Eastfield',country_id:773346},{id:16,name:'Southport',country_id:2522996},{id:17,name:'Southfield',country_id:2522996}],"
            + "marks:[{id:1,name:'BMW',type:'car'},{id:2,name:'Ford',type:'car'},{id:3,name:'Toyota',type:'car'},{id:4,name:'Volkswagen',type:'car'},"
            + "{id:5,name:'Honda',type:'moto',classes:[1,2]},{id:6,name:'Yamaha',type:'moto',classes:[1,3]},{id:7,name:'Harley-Davidson',type:'moto',classes:[3]}],"
            + "models:[{id:1,mark_id:1,name:'3 Series',children:[{id:101,name:'E90'},{id:102,name:'F30'}]},{id:2,mark_id:1,name:'X5',children:[{id:103,name:'G05'}]},"
            + "{id:3,mark_id:2,name:'Focus',children:[{id:104,name:'Mk3'},{id:105,name:'Mk4'}]},{id:4,mark_id:3,name:'Corolla',children:[{id:106,name:'E170'},{id:107,name:'E210'}]},"
            + "{id:5,mark_id:3,name:'RAV4',children:[]},{id:6,mark_id:4,name:'Golf',children:[{id:108,name:'Mk7'},{id:109,name:'Mk8'}]},"
            + "{id:7,mark_id:4,name:'Polo',children:[]},{id:8,mark_id:5,name:'CBR600RR',children:[]},{id:9,mark_id:6,name:'MT-07',children:[]},"
            + "{id:10,mark_id:7,name:'Sportster',children:[]}],"
            + "motoclasses:[{id:1,name:'Sport',type:'moto'},{id:2,name:'Touring',type:'moto'},{id:3,name:'Cruiser',type:'moto'}],"
            + "groups:[{id:1,name:'Daily',position:1},{id:2,name:'Classic',position:2},{id:3,name:'Project',position:3},{id:4,name:'Sold',position:4}],"
            + "'specs/gear':[{id:1,name:'Manual',state:1,position:1},{id:2,name:'Automatic',state:1,position:2}],"
            + "'specs/engine':[{id:1,name:'Petrol',state:1,position:1},{id:2,name:'Diesel',state:1,position:2},{id:3,name:'Hybrid',state:1,position:3},{id:4,name:'Electric',state:1,position:4}],"
            + "'specs/drive':[{id:1,name:'Front',state:1,position:1},{id:2,name:'Rear',state:1,position:2},{id:3,name:'All-wheel',state:1,position:3}],"
            + "'specs/carenginepower':[{id:1,name:'Up to 100 hp',state:1,position:1},{id:2,name:'100-200 hp',state:1,position:2},{id:3,name:'Over 200 hp',state:1,position:3}],"
            + "'specs/carspecsvisibility':[{id:1,name:'Public',state:1,position:1},{id:2,name:'Private',state:2,position:2}]"
            + "}";

    /** Loads tables from lenient JSON: {table: [rows]}. */
    static void seed(Backend b, String tables) {
        json(tables).getAsJsonObject().entrySet().forEach(e ->
                e.getValue().getAsJsonArray().forEach(row -> b.table(e.getKey()).add(row.getAsJsonObject())));
    }

    static void register(Backend b) {
        seed(b, SEEDS);
        for (JsonObject type : b.table("fuel/types").rows.values()) {
            JsonArray units = new JsonArray();
            type.getAsJsonArray("units").forEach(id -> units.add(b.table("units/fuel").get(id.getAsInt())));
            type.add("units", units);
        }

        b.on("GET", "versions", r -> b.table("versions").where(v -> is(v, "operating_system", r.s("operating_system"))).get(0));
        b.on("GET", "getAppConfiguration", r -> b.table("config").get(1));
        b.on("GET", "currency", r -> Backend.obj("currency", b.table("currency").where(c -> true)));
        for (String name : new String[]{"units/mileage", "units/fuel", "fuel/types", "driving/cycles", "periods/units",
                "dsb/invoices/categories", "incomes/categories", "dsb/checklisttype"})
            b.on("GET", name, r -> b.table(name).where(row -> true));
        // The packs with their picture (one plain image), served from the backend's files.
        java.io.ByteArrayOutputStream art = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", art);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        b.files.put("plugin.png", art.toByteArray());
        b.on("GET", "plugins", r -> b.table("plugins").where(row -> true).stream().peek(row ->
                row.addProperty("image_link", r.b.url().replace("/api/", "/files/") + "plugin.png")).collect(Collectors.toList()));
        b.on("GET", "dsb/invoices/groups", r -> groups(b, r.userId(), false));
        b.on("GET", "dsb/invoices/groups/all", r -> groups(b, r.userId(), true));
        b.on("POST", "dsb/invoices/subcategories", r -> {
            JsonObject parent = b.table("dsb/invoices/categories").get(r.i("category_id"));
            JsonObject row = r.fill(new JsonObject(), "name");
            row.addProperty("parent_id", parent.get("id").getAsInt());
            row.add("group_id", parent.get("group_id"));
            row.add("color", parent.get("color"));
            row.addProperty("code", "custom");
            row.addProperty("user_id", r.userId());
            return b.table("dsb/invoices/categories").add(row);
        });
        b.on("PATCH", "dsb/invoices/subcategories/{category_id}", r ->
                categoryItem(b.table("dsb/invoices/categories").touch(r.fill(own(b, "dsb/invoices/categories", r, "category_id"), "name"))));
        b.on("DELETE", "dsb/invoices/subcategories/{category_id}", r -> {
            own(b, "dsb/invoices/categories", r, "category_id");
            b.table("dsb/invoices/categories").delete(r.id("category_id"));
            return ok();
        });
        owned(b, "fuel/marks", "markId", "fuel_type_id", "name", "description");
        owned(b, "driving/budgets", "budgetId", "name", "description");
        owned(b, "driving/locations", "location_id", "lat", "lng", "address", "name", "location_type_id", "external_location_id");
        b.on("DELETE", "driving/locations/{location_id}/favorites", r -> {
            b.table("driving/locations").touch(own(b, "driving/locations", r, "location_id")).addProperty("in_favorites", false);
            return ok();
        });

        b.on("GET", "getCountry", r -> b.table("countries").where(c -> true));
        b.on("GET", "getCity", r -> {
            String chars = r.s("chars") == null ? "" : r.s("chars").toLowerCase();
            List<JsonObject> cities = b.table("cities").where(c -> is(c, "country_id", r.i("id"))
                    && c.get("name").getAsString().toLowerCase().contains(chars));
            return r.page(cities);
        });
        b.on("GET", "locations/detect", r -> {
            List<JsonObject> byLang = b.table("countries").where(c -> is(c, "lang", r.header("lang")));
            return byLang.isEmpty() ? b.table("countries").get(3) : byLang.get(0);
        });
        b.on("GET", "getMarks", r -> b.table("marks").where(m -> is(m, "type", "car")));
        b.on("GET", "getMotorcycleClasses", r -> b.table("motoclasses").where(m -> true));
        b.on("GET", "getModels", r -> b.table("models").where(m -> is(m, "mark_id", r.i("id"))));
        b.on("GET", "getModelsCondition", r -> b.table("models").where(m -> is(m, "mark_id", r.i("id"))));
        // Motorcycle marks of a class, in the model list shape (CarGroupItem), with their models as children.
        Backend.Handler motoMarks = r -> b.table("marks").where(m -> true).stream()
                .filter(m -> m.has("classes") && m.getAsJsonArray("classes").contains(Backend.value(String.valueOf(r.i("id")))))
                .map(m -> Backend.obj("id", m.get("id"), "name", m.get("name"),
                        "children", b.table("models").where(x -> is(x, "mark_id", m.get("id").getAsInt()))))
                .collect(Collectors.toList());
        b.on("GET", "getMotorcycleMarks", motoMarks);
        b.on("GET", "getMotorcycleMarksCondition", motoMarks);
        b.on("GET", "getGroups", r -> b.table("groups").where(g -> true));
        b.on("GET", "carspecs", r -> {
            JsonObject specs = new JsonObject();
            for (String kind : new String[]{"gear", "engine", "drive", "carenginepower", "carspecsvisibility"})
                specs.add(kind, Backend.GSON.toJsonTree(b.table("specs/" + kind).where(x -> true)));
            return specs;
        });
    }

    /** Expense groups with their categories (the user's own subcategories included). */
    private static JsonArray groups(Backend b, int userId, boolean camelCase) {
        JsonArray out = new JsonArray();
        for (JsonObject g : b.table("dsb/invoices/groups").where(g -> true)) {
            JsonObject group = g.deepCopy();
            group.add("localization", localization(g));
            JsonArray categories = new JsonArray();
            b.table("dsb/invoices/categories").where(c -> is(c, "group_id", g.get("id").getAsInt())
                    && (!c.has("user_id") || is(c, "user_id", userId))).forEach(c -> {
                JsonObject category = c.deepCopy();
                category.addProperty("is_extendable", c.has("parent_id") ? 0 : 1);
                category.add("localization", localization(c));
                categories.add(camelCase ? categoryItem(category) : category);
            });
            group.add("categories", categories);
            out.add(group);
        }
        return out;
    }

    private static JsonArray localization(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(Backend.obj("lang", "en", "name", row.get("name")));
        return a;
    }

    /** A category with the key names CategoryItem reads. */
    private static JsonObject categoryItem(JsonObject c) {
        JsonObject o = c.deepCopy();
        String[][] names = {{"user_id", "userID"}, {"group_id", "groupID"}, {"parent_id", "parentID"},
                {"is_extendable", "isExtendable"}, {"created_at", "createdAt"}, {"updated_at", "updatedAt"}};
        for (String[] n : names) if (o.has(n[0])) o.add(n[1], o.remove(n[0]));
        if (o.has("localization") && o.get("localization").isJsonArray()) o.addProperty("localization", "en");
        return o;
    }

    /** The row a user may change: one of their own. */
    private static JsonObject own(Backend b, String table, Backend.Req r, String var) {
        JsonObject row = b.table(table).get(r.id(var));
        if (!is(row, "user_id", r.userId())) throw Backend.Fail.of(403, "Not yours");
        return row;
    }

    /** List (shared and own rows; page from 0 with limit), create, update and delete of a user catalogue. */
    private static void owned(Backend b, String table, String var, String... keys) {
        b.on("GET", table, r -> {
            List<JsonObject> rows = b.table(table).where(x -> !x.has("user_id") || is(x, "user_id", r.userId()));
            if (r.i("page") != null && r.i("limit") != null) r.p.put("offset", String.valueOf(r.i("page") * r.i("limit")));
            return r.page(rows);
        });
        b.on("POST", table, r -> {
            JsonObject row = r.fill(new JsonObject(), keys);
            row.addProperty("user_id", r.userId());
            if (table.equals("driving/locations")) locationKeys(row);
            return b.table(table).add(row);
        });
        b.on("PATCH", table + "/{" + var + "}", r -> {
            JsonObject row = r.fill(own(b, table, r, var), keys);
            if (table.equals("driving/locations")) locationKeys(row);
            return b.table(table).touch(row);
        });
        b.on("DELETE", table + "/{" + var + "}", r -> {
            own(b, table, r, var);
            b.table(table).delete(r.id(var));
            return ok("deleted", "OK");
        });
    }

    /** The keys a DrivingLocation carries beyond the ones sent. */
    private static void locationKeys(JsonObject row) {
        row.add("public_name", row.get("name"));
        row.add("private_name", row.get("name"));
        row.add("creator_id", row.get("user_id"));
        row.addProperty("is_private", true);
        row.addProperty("is_active", true);
        row.addProperty("in_favorites", true);
        if (!row.has("options")) row.add("options", new JsonArray());
    }
}
