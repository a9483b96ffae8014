/*
 * Serves a car's fuelling, invoice and mileage rows as CSV under a header line, and reads such a
 * file back in. Each upload adds a row to the backups table, and every row the import creates
 * carries that backup_record_id. In replace mode the car's existing rows are first marked
 * replaced_by that id and then deleted. Rollback uses both marks: it restores rows marked
 * replaced_by the record by clearing deleted_at, deletes the live rows the record created, and
 * then removes the record itself. Non-empty lines of an unknown type, and fuellings that name a
 * tank the car lacks, are skipped and reported in errors.
 */
package com.melvania.arba.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.melvania.arba.backend.Backend.is;
import static com.melvania.arba.backend.Backend.obj;

/**
 * A car's timeline as CSV (type,date,mileage,volume,amount,notes,tank): export, import (added to the
 * records, or replacing them) and rolling the last import back.
 */
class Backup {

    private static final String HEADER = "type,date,mileage,volume,amount,notes,tank";

    static void register(Backend b) {
        Catalogs.seed(b, "{'backup/export/modes':[{id:1,name:'CSV',code:'csv'}],"
                + "'backup/import/modes':[{id:1,name:'Add to the records',code:'append'},{id:2,name:'Replace the records',code:'replace'}]}");
        b.on("GET", "backup/export/modes", r -> b.table("backup/export/modes").where(x -> true));
        b.on("GET", "backup/import/modes", r -> b.table("backup/import/modes").where(x -> true));

        b.on("GET", "cars/{car}/backup/export", r -> {
            JsonObject car = Garage.own(b, r.id("car"), r.userId());
            StringBuilder csv = new StringBuilder(HEADER).append('\n');
            for (JsonObject f : b.table("fuelling").where(x -> is(x, "car_id", car.get("id"))))
                line(csv, "fuelling", f.get("datetime"), f.get("mileage"), f.get("fuelling_volume"), f.get("total"), f.get("notes"),
                        b.table("tanks").get(f.get("fuel_tank_id").getAsInt()).get("number"));
            for (JsonObject i : b.table("invoices").where(x -> is(x, "car_id", car.get("id"))))
                line(csv, i.get("is_income").getAsBoolean() ? "income" : "expense", i.get("date"), i.get("mileage"), null, i.get("total_sum"), i.get("notes"), null);
            for (JsonObject m : b.table("mileage").where(x -> is(x, "mileageable_id", car.get("id"))))
                line(csv, "mileage", m.get("datetime"), m.get("value"), null, null, m.get("notes"), null);
            return csv.toString().getBytes(StandardCharsets.UTF_8);
        });

        b.on("POST", "cars/{car}/backup/import", r -> {
            JsonObject car = Garage.own(b, r.id("car"), r.userId());
            byte[] file = r.uploads.get("import_file");
            if (file == null) throw new Backend.Fail(422, obj("success", false, "message", "No file.", "errors", List.of("No file.")));
            int record = b.table("backups").add(obj("car_id", car.get("id"), "backup_import_mode_id", r.i("import_mode"))).get("id").getAsInt();
            if (is(b.table("backup/import/modes").get(r.i("import_mode") == null ? 1 : r.i("import_mode")), "code", "replace"))
                for (JsonObject row : timeline(b, car)) {
                    row.addProperty("replaced_by", record);
                    b.table(table(row)).delete(row.get("id").getAsInt());
                }
            List<String> errors = new ArrayList<>();
            String[] lines = new String(file, StandardCharsets.UTF_8).split("\r?\n");
            for (int n = 1; n < lines.length; n++) {
                String[] c = (lines[n] + ",,,,,,").split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
                for (int k = 0; k < c.length; k++) c[k] = c[k].replaceAll("^\"|\"$", "").replace("\"\"", "\"");
                JsonObject row = obj("backup_record_id", record, "notes", c[5].isEmpty() ? null : c[5]);
                if (c[0].equals("fuelling")) {
                    List<JsonObject> tanks = b.table("tanks").where(t -> is(t, "car_id", car.get("id")) && is(t, "number", c[6].isEmpty() ? "1" : c[6]));
                    if (tanks.isEmpty()) {
                        errors.add("Line " + (n + 1) + ": no such tank.");
                        continue;
                    }
                    b.table("fuelling").add(fill(row, "car_id", car.get("id"), "fuel_tank_id", tanks.get(0).get("id"), "unit_id", tanks.get(0).get("unit_id"),
                            "currency_id", r.user().get("currency_id"), "is_missed_fuelling", false, "datetime", c[1], "mileage", Backend.value(c[2]),
                            "fuelling_volume", Backend.value(c[3]), "total", Backend.value(c[4])));
                } else if (c[0].equals("expense") || c[0].equals("income")) {
                    b.table("invoices").add(fill(row, "car_id", car.get("id"), "user_id", r.userId(), "is_income", c[0].equals("income"),
                            "currency_id", r.user().get("currency_id"), "date", c[1], "mileage", Backend.value(c[2]), "total_sum", Backend.value(c[4]), "items", new JsonArray()));
                } else if (c[0].equals("mileage")) {
                    b.table("mileage").add(fill(row, "mileageable_id", car.get("id"), "mileageable_type", "car", "is_update_requested", false,
                            "datetime", c[1], "value", Backend.value(c[2])));
                } else if (!lines[n].isEmpty()) errors.add("Line " + (n + 1) + ": unknown type " + c[0] + ".");
            }
            return obj("backup_record_id", record, "success", errors.isEmpty(), "message", "Imported.", "errors", errors);
        });

        b.on("GET", "cars/{car}/backup/records/last", r -> {
            JsonObject car = Garage.own(b, r.id("car"), r.userId());
            List<JsonObject> records = b.table("backups").where(x -> is(x, "car_id", car.get("id")));
            return records.isEmpty() ? new JsonObject() : records.get(records.size() - 1);
        });
        b.on("POST", "cars/{car}/backup/records/{record}/rollback", r -> {
            JsonObject car = Garage.own(b, r.id("car"), r.userId());
            JsonObject record = b.table("backups").get(r.id("record"));
            if (!is(record, "car_id", car.get("id"))) throw Backend.Fail.of(404, "No such backup.");
            for (String table : new String[]{"fuelling", "invoices", "mileage"})
                for (JsonObject row : b.table(table).since(null, x -> is(x, "backup_record_id", record.get("id")) || is(x, "replaced_by", record.get("id")))) {
                    if (is(row, "replaced_by", record.get("id"))) {
                        row.remove("replaced_by");
                        row.add("deleted_at", null);
                        b.table(table).touch(row);
                    } else if (Backend.live(row)) b.table(table).delete(row.get("id").getAsInt());
                }
            b.table("backups").delete(record.get("id").getAsInt());
            return obj("backup_record_id", record.get("id"), "success", true, "message", "Rolled back.");
        });
    }

    private static JsonObject fill(JsonObject row, Object... pairs) {
        obj(pairs).entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        return row;
    }

    private static List<JsonObject> timeline(Backend b, JsonObject car) {
        List<JsonObject> rows = new ArrayList<>(b.table("fuelling").where(x -> is(x, "car_id", car.get("id"))));
        rows.addAll(b.table("invoices").where(x -> is(x, "car_id", car.get("id"))));
        rows.addAll(b.table("mileage").where(x -> is(x, "mileageable_id", car.get("id"))));
        return rows;
    }

    private static String table(JsonObject row) {
        return row.has("mileageable_id") ? "mileage" : row.has("fuel_tank_id") ? "fuelling" : "invoices";
    }

    private static void line(StringBuilder csv, String type, JsonElement... cells) {
        csv.append(type);
        for (JsonElement cell : cells)
            csv.append(',').append(cell == null || cell.isJsonNull() ? "" : '"' + cell.getAsString().replace("\"", "\"\"") + '"');
        csv.append('\n');
    }
}
