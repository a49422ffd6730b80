/*
 * Stand-in replacement of the hospital server, for running and testing the app. It answers the app's
 * POST restapi/{op} calls (com.welvenix.api.ApiService) with the JSON the app reads, from the content
 * in hospital-data.json beside this file (loaded at start), and keeps users, access tokens,
 * appointments, favourites, questions, feedback and per-device notification state in memory.
 * It also serves the images, pages and profile photos its content links to, and the e-mail
 * verification link (GET verify?email=...). Binds 127.0.0.1 only. See README.md beside this file.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HospitalServer {
    /** The header the app sends with every call (ApiService.RelianceHeader) and its value. */
    static final String KEY_HEADER = "reliance-api-header-key", KEY = "YOUR_API_HEADER_KEY";
    static final String USER_KEYS = "userid,accesstoken,firstname,lastname,email,gender,dob,photo,address,city,state,country,"
            + "is_email_verified,fbid,googleid,android_token,platform,devicetoken,appversion,appmode";
    static final String DOCTOR_KEYS = "docid,title,firstname,lastname,gender,dob,photo,designation,qualifications,experience,"
            + "education,fellowships,area_interest,specialty_interest,service_offer,languages,achivements,breakthrough,email,"
            + "mobile1,mobile2,mobile3,address,city,state,country,zipcode,status,isactive,datetime,updated";
    static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    static final Pattern DATE_TIME = Pattern.compile("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d");
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final JsonObject db;
    /** docid -> weekday (MONDAY…) -> the times the doctor sees patients that day. */
    private final Map<String, Map<String, List<String>>> slots = new HashMap<>();
    /** "docid|yyyy-MM-dd|time" of every booked appointment. */
    private final Set<String> booked = new HashSet<>();
    private final JsonArray appointments = new JsonArray(), questions = new JsonArray(), feedbacks = new JsonArray();
    /** userid -> favourite docids; device id -> read / deleted noti_ids. */
    private final Map<String, Set<String>> favourites = new HashMap<>(), read = new HashMap<>(), deleted = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private int nextUserId = 1;

    private HospitalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = load();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hospital-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0 takes a free one) and returns once it listens. */
    public static HospitalServer start(int port) {
        try {
            return new HospitalServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Hospital server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/", the value for ApiFunction.strBaseUrl. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        HospitalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private JsonObject load() throws IOException {
        String text;
        try (InputStream in = HospitalServer.class.getResourceAsStream("hospital-data.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        }
        JsonObject o = new JsonParser().parse(text).getAsJsonObject();
        for (JsonElement e : o.getAsJsonArray("doctors")) {
            JsonObject d = e.getAsJsonObject();
            Map<String, List<String>> week = new LinkedHashMap<>();
            JsonArray days = new JsonArray();
            for (Map.Entry<String, JsonElement> day : d.remove("slots").getAsJsonObject().entrySet()) {
                List<String> times = new ArrayList<>();
                for (JsonElement t : day.getValue().getAsJsonArray()) times.add(t.getAsString());
                week.put(day.getKey(), times);
                days.add(day.getKey());
            }
            slots.put(str(d, "docid"), week);
            d.add("availability", days);
            for (String k : DOCTOR_KEYS.split(",")) if (!d.has(k)) d.addProperty(k, "");
        }
        for (JsonElement e : o.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (String k : USER_KEYS.split(",")) if (!u.has(k)) u.addProperty(k, "");
            nextUserId = Math.max(nextUserId, Integer.parseInt(str(u, "userid")) + 1);
        }
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseBody(ex, p, files);
            if (ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/restapi/")) {
                JsonObject reply;
                int code = 200;
                if (!KEY.equals(ex.getRequestHeaders().getFirst(KEY_HEADER))) {
                    code = 401;
                    reply = status("0", "Invalid API key");
                } else {
                    synchronized (this) {
                        reply = op(path.substring("/restapi/".length()), p, files);
                    }
                    if (reply == null) {
                        code = 404;
                        reply = status("0", "Unknown operation");
                    }
                }
                send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/photos/") && photo(path.substring(8)) != null) {
                send(ex, 200, "image/jpeg", photo(path.substring(8)));
            } else if (path.startsWith("/pages/")) {
                page(ex, 200, path.substring(7).replace(".html", "").replace('-', ' '), "Hospital page.");
            } else if (path.equals("/verify")) {
                boolean known = verify(v(p, "email"));
                page(ex, known ? 200 : 404, "E-mail verification", known ? "Your e-mail address is verified. You can log in now." : "Unknown e-mail address.");
            } else {
                page(ex, 404, "Not found", path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", status("0", "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void page(HttpExchange ex, int code, String title, String text) throws IOException {
        String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        send(ex, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form-encoded fields, or multipart parts (text parts as fields, parts with a filename as files). */
    private static void parseBody(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            Matcher m = PART_NAME.matcher(head);
            if (!m.find()) continue;
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(m.group(1), bytes);
            else p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> p) {
        try {
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- ops

    /** The reply of one op, or null for an op this server does not know. */
    private JsonObject op(String op, Map<String, String> p, Map<String, byte[]> files) {
        switch (op) {
            // users
            case "register": return register(p, files);
            case "social_login": return socialLogin(p, files);
            case "user_login": return userLogin(p);
            case "logout": {
                JsonObject u = auth(p);
                if (u == null) return expired();
                u.addProperty("accesstoken", "");
                return ok("You have been logged out", null);
            }
            case "change_password": {
                JsonObject u = auth(p);
                if (u == null) return expired();
                if (!str(u, "password").equals(v(p, "oldpassword"))) return status("2", "Your old password is incorrect");
                if (v(p, "newpassword").isEmpty()) return status("2", "Please enter a new password");
                u.addProperty("password", v(p, "newpassword"));
                return ok("Your password has been changed", null);
            }
            case "forgot_password": {
                if (v(p, "email").isEmpty()) return status("2", "Please enter your e-mail address");
                if (userByEmail(v(p, "email")) == null) return status("2", "This e-mail address is not registered with us");
                // Nothing is mailed and the password stays as it was; the reply only reports that
                // instructions were sent.
                return ok("Password reset instructions have been sent to " + v(p, "email"), null);
            }
            case "get_profile": {
                JsonObject u = auth(p);
                return u == null ? expired() : ok("", userData(u));
            }
            case "edit_profile": return editProfile(p);
            // appointments
            case "doctors_time_slot_availability": {
                Map<String, List<String>> week = slots.get(v(p, "docid"));
                if (week == null) return status("2", "Doctor not found");
                JsonArray days = new JsonArray();
                for (String day : week.keySet()) days.add(day);
                return ok("", days);
            }
            case "doctors_time_slot": {
                if (!slots.containsKey(v(p, "docid"))) return status("2", "Doctor not found");
                String date = date(v(p, "appointmentdate"));
                if (date == null) return status("2", "Please select a valid date");
                JsonArray free = new JsonArray();
                for (String t : freeSlots(v(p, "docid"), date)) free.add(t);
                return ok(free.size() == 0 ? "No time slots are available on this date" : "", free);
            }
            case "make_an_appointment": return makeAppointment(p);
            case "favourite_doctor": {
                JsonObject u = auth(p);
                if (u == null) return expired();
                if (!slots.containsKey(v(p, "docid"))) return status("2", "Doctor not found");
                Set<String> fav = set(favourites, str(u, "userid"));
                if ("1".equals(v(p, "isfavourite"))) fav.add(v(p, "docid"));
                else fav.remove(v(p, "docid"));
                return ok("1".equals(v(p, "isfavourite")) ? "Doctor added to your favourites" : "Doctor removed from your favourites", null);
            }
            case "ask_a_doctor": return message(p, "questions", questions, "Please enter your question",
                    "Thank you. Your question has been sent to our doctors, who will answer you by e-mail");
            case "feedback": return message(p, "suggestions", feedbacks, "Please enter your feedback", "Thank you for your feedback");
            // content
            case "list_all_departments": return ok("", list("departments", "departments"));
            case "list_all_doctors": return ok("", list("doctors", "doctors"));
            case "list_health_tips": return ok("", list("healthtips", "healthtips"));
            case "list_news_events": return ok("", list("news", "news", "events", "events"));
            case "list_news_events_healthtips_departments": return ok("", list("news", "news", "events", "events",
                    "healthtips", "healthtips", "subdepartments", "subdepartments", "departments", "departments"));
            case "department_overview": return departmentPart(p, "overview_data", "No overview is available for this department");
            case "department_technology": return departmentPart(p, "technology_data", "No technology details are available for this department");
            case "department_services": return departmentPart(p, "services_data", "No services are listed for this department");
            case "department_specialists": {
                if (find("departments", "departmentid", v(p, "departmentid")) == null) return status("2", "Department not found");
                JsonArray docs = new JsonArray();
                for (JsonElement e : rows("doctors")) {
                    if (e.getAsJsonObject().getAsJsonArray("departmentid").contains(new JsonPrimitive(v(p, "departmentid")))) docs.add(e);
                }
                return ok("", docs);
            }
            case "about_app": return ok("", db.get("aboutapp"));
            case "about_reliance": return ok("", rows("aboutreliance"));
            case "phone_directory": return ok("", db.get("phonedirectory"));
            case "virtual_list": return ok("", list("virtualtours", "virtualtours"));
            case "news_detail": return detail(p, "news", "newsid", "3", "News not found");
            case "event_detail": return detail(p, "events", "eventid", "2", "Event not found");
            case "health_tip_detail": return detail(p, "healthtips", "healthtipid", "1", "Health tip not found");
            // notifications and sync
            case "notifications_list": {
                String device = v(p, "uniqueid");
                JsonArray list = new JsonArray();
                for (JsonObject n : notifications(device)) {
                    JsonObject c = n.deepCopy();
                    c.remove("uniqueid");
                    c.addProperty("is_read", set(read, device).contains(str(n, "noti_id")) ? "1" : "0");
                    list.add(c);
                }
                JsonObject data = badge(device);
                data.add("notifications", list);
                return ok("", data);
            }
            case "notification_delete": {
                String device = v(p, "uniqueid");
                for (JsonObject n : notifications(device)) {
                    if (str(n, "noti_id").equals(v(p, "noti_id"))) {
                        set(deleted, device).add(str(n, "noti_id"));
                        return ok("Notification deleted", badge(device));
                    }
                }
                return status("2", "Notification not found");
            }
            case "syncdata": return sync(p);
            default: return null;
        }
    }

    private JsonObject register(Map<String, String> p, Map<String, byte[]> files) {
        String email = v(p, "email");
        boolean social = !v(p, "fbid").isEmpty() || !v(p, "googleid").isEmpty();
        if (!email.contains("@")) return status("2", "Please enter a valid e-mail address");
        if (userByEmail(email) != null) return status("2", "This e-mail address is already registered");
        if (!social && v(p, "password").isEmpty()) return status("2", "Please enter a password");
        JsonObject u = new JsonObject();
        for (String k : USER_KEYS.split(",")) u.addProperty(k, v(p, k));
        u.addProperty("userid", String.valueOf(nextUserId++));
        u.addProperty("password", v(p, "password"));
        u.addProperty("photo", "");
        u.addProperty("dob", dob(v(p, "dob")));
        u.addProperty("android_token", v(p, "devicetoken"));
        // A social sign-up comes with an address the provider has checked; others verify by the mailed link.
        u.addProperty("is_email_verified", social ? "1" : "0");
        u.addProperty("accesstoken", social ? UUID.randomUUID().toString() : "");
        savePhoto(u, files);
        rows("users").add(u);
        // No verification mail is sent; the account is verified only when GET verify?email=... is
        // requested for this address.
        return ok(social ? "Your account has been created"
                : "Your account has been created. Please verify your e-mail address with the link sent to " + email, userData(u));
    }

    private JsonObject socialLogin(Map<String, String> p, Map<String, byte[]> files) {
        String fb = v(p, "fbid"), google = v(p, "googleid");
        for (JsonElement e : rows("users")) {
            JsonObject u = e.getAsJsonObject();
            if ((!fb.isEmpty() && fb.equals(str(u, "fbid"))) || (!google.isEmpty() && google.equals(str(u, "googleid")))) {
                savePhoto(u, files);
                return ok("You are logged in", userData(login(u, p)));
            }
        }
        return status("2", "No account is linked to this login yet. Register to continue.");
    }

    private JsonObject userLogin(Map<String, String> p) {
        JsonObject u = userByEmail(v(p, "email"));
        if (u == null || v(p, "password").isEmpty() || !str(u, "password").equals(v(p, "password"))) {
            return status("2", "Invalid e-mail address or password");
        }
        if (!"1".equals(str(u, "is_email_verified"))) return ok("Please verify your e-mail address", userData(u));
        return ok("You are logged in", userData(login(u, p)));
    }

    /** Records the device of the login and issues a new access token (the older one stops working). */
    private JsonObject login(JsonObject u, Map<String, String> p) {
        for (String k : new String[]{"platform", "appmode", "devicetoken", "appversion"}) u.addProperty(k, v(p, k));
        u.addProperty("android_token", v(p, "devicetoken"));
        u.addProperty("accesstoken", UUID.randomUUID().toString());
        return u;
    }

    private JsonObject editProfile(Map<String, String> p) {
        JsonObject u = find("users", "userid", v(p, "userid"));
        if (u == null) return expired();
        JsonObject other = userByEmail(v(p, "email"));
        if (other != null && other != u) return status("2", "This e-mail address is already registered");
        for (String k : "firstname,lastname,email,address,city,state,country,gender,platform,appmode,devicetoken,appversion".split(",")) {
            if (p.containsKey(k) && !(k.equals("email") && v(p, k).isEmpty())) u.addProperty(k, v(p, k));
        }
        if (p.containsKey("dob")) u.addProperty("dob", dob(v(p, "dob")));
        return ok("Your profile has been updated", userData(u));
    }

    private JsonObject makeAppointment(Map<String, String> p) {
        if (auth(p) == null) return expired();
        String doc = v(p, "docid"), date = date(v(p, "appointmentdate")), time = v(p, "appointmenttime");
        if (!slots.containsKey(doc)) return status("2", "Please select a doctor");
        if (v(p, "patientname").isEmpty()) return status("2", "Please enter the patient's name");
        if (date == null) return status("2", "Please select a valid date");
        if (!freeSlots(doc, date).contains(time)) {
            return status("2", booked.contains(doc + "|" + date + "|" + time) ? "This time slot is already booked. Please choose another one."
                    : "The doctor is not available at this time. Please choose another one.");
        }
        booked.add(doc + "|" + date + "|" + time);
        JsonObject a = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals("accesstoken")) a.addProperty(e.getKey(), e.getValue());
        a.addProperty("appointmentid", String.valueOf(appointments.size() + 1));
        appointments.add(a);
        return ok("Your appointment is booked for " + v(p, "appointmentdate") + " at " + time, null);
    }

    /** A doctor's weekly slots for the weekday of the date (yyyy-MM-dd), less the booked ones. */
    private List<String> freeSlots(String doc, String date) {
        List<String> free = new ArrayList<>(slots.get(doc).getOrDefault(LocalDate.parse(date).getDayOfWeek().name(), Collections.<String>emptyList()));
        free.removeIf(t -> booked.contains(doc + "|" + date + "|" + t));
        return free;
    }

    /** ask_a_doctor and feedback: a guest (no userid) or a user with a current token; the text is stored. */
    private JsonObject message(Map<String, String> p, String field, JsonArray store, String missing, String thanks) {
        if (!v(p, "userid").isEmpty() && auth(p) == null) return expired();
        if (v(p, field).isEmpty()) return status("2", missing);
        JsonObject m = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals("accesstoken")) m.addProperty(e.getKey(), e.getValue());
        m.addProperty("datetime", now());
        store.add(m);
        return ok(thanks, null);
    }

    private JsonObject departmentPart(Map<String, String> p, String key, String missing) {
        JsonObject d = find("departments", "departmentid", v(p, "departmentid"));
        if (d == null) return status("2", "Department not found");
        JsonElement part = d.get(key);
        if (part == null || (part.isJsonArray() && part.getAsJsonArray().size() == 0)) return status("2", missing);
        return ok("", part);
    }

    /** A news / event / health tip; opening it reads that item's notifications on the device. */
    private JsonObject detail(Map<String, String> p, String kind, String idKey, String type, String missing) {
        JsonObject row = find(kind, idKey, v(p, idKey));
        if (row == null) return status("2", missing);
        String device = v(p, "uniqueid");
        for (JsonObject n : notifications(device)) {
            if (type.equals(str(n, "type")) && str(n, "data_id").equals(v(p, idKey))) set(read, device).add(str(n, "noti_id"));
        }
        JsonObject c = row.deepCopy();
        c.add("total_badge", badge(device).get("total_badge"));
        return ok("", c);
    }

    /** The rows changed after sync_time, totals, and the ids that still exist (comma-separated). */
    private JsonObject sync(Map<String, String> p) {
        String since = DATE_TIME.matcher(v(p, "sync_time")).matches() ? v(p, "sync_time") : "";
        JsonObject d = badge(v(p, "uniqueid"));
        d.addProperty("sync_time", now());
        JsonArray tours = new JsonArray();
        for (JsonElement e : rows("virtualtours")) tours.addAll(e.getAsJsonObject().getAsJsonArray("virtualcatdata"));
        changed(d, since, rows("departments"), "departmentid", "departments", "departments");
        changed(d, since, rows("subdepartments"), "subid", null, "subdepartments");
        changed(d, since, rows("doctors"), "docid", "doctors", "doctors");
        changed(d, since, rows("news"), "newsid", "news", "news");
        changed(d, since, rows("events"), "eventid", "events", "events");
        changed(d, since, rows("healthtips"), "healthtipid", "health_tips", "healthtips");
        changed(d, since, rows("virtualtours"), "virtualcatid", "virtualtours", "virtualtours");
        changed(d, since, tours, "virtualid", "virtualcatdata", "virtualtoursdata");
        if (str(db.getAsJsonObject("aboutapp"), "updated").compareTo(since) > 0) d.add("aboutapp", db.get("aboutapp"));
        if (str(db.getAsJsonObject("phonedirectory"), "updated").compareTo(since) > 0) d.add("phonedirectory", db.get("phonedirectory"));
        return ok("", d);
    }

    private static void changed(JsonObject d, String since, JsonArray rows, String id, String listKey, String name) {
        JsonArray changed = new JsonArray();
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : rows) {
            ids.append(ids.length() > 0 ? "," : "").append(str(e.getAsJsonObject(), id));
            if (str(e.getAsJsonObject(), "updated").compareTo(since) > 0) changed.add(e);
        }
        d.addProperty("total_" + name, String.valueOf(rows.size()));
        d.addProperty("available_" + name, ids.toString());
        if (listKey != null) d.add(listKey, changed);
    }

    // ---------------------------------------------------------------- helpers

    /** The device's notifications: those for every device (no uniqueid) and its own, less those it deleted. */
    private List<JsonObject> notifications(String device) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows("notifications")) {
            JsonObject n = e.getAsJsonObject();
            String to = str(n, "uniqueid");
            if ((to.isEmpty() || to.equals(device)) && !set(deleted, device).contains(str(n, "noti_id"))) list.add(n);
        }
        return list;
    }

    /** {"total_badge": unread notifications of the device}. */
    private JsonObject badge(String device) {
        int unread = 0;
        for (JsonObject n : notifications(device)) if (!set(read, device).contains(str(n, "noti_id"))) unread++;
        JsonObject o = new JsonObject();
        o.addProperty("total_badge", String.valueOf(unread));
        return o;
    }

    /** The user whose current access token the request carries, else null. */
    private JsonObject auth(Map<String, String> p) {
        JsonObject u = find("users", "userid", v(p, "userid"));
        return u != null && !v(p, "accesstoken").isEmpty() && v(p, "accesstoken").equals(str(u, "accesstoken")) ? u : null;
    }

    private static JsonObject expired() {
        return status("401", "Your session has expired. Please log in again.");
    }

    private JsonObject userByEmail(String email) {
        for (JsonElement e : rows("users")) {
            if (!email.isEmpty() && str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject userData(JsonObject u) {
        JsonObject c = new JsonObject();
        for (String k : USER_KEYS.split(",")) c.addProperty(k, str(u, k));
        return c;
    }

    private void savePhoto(JsonObject u, Map<String, byte[]> files) {
        if (files.containsKey("photo") && files.get("photo").length > 0) {
            photos.put(str(u, "userid"), files.get("photo"));
            u.addProperty("photo", baseUrl + "photos/" + str(u, "userid"));
        }
    }

    private synchronized byte[] photo(String userid) {
        return photos.get(userid);
    }

    private synchronized boolean verify(String email) {
        JsonObject u = userByEmail(email);
        if (u != null) u.addProperty("is_email_verified", "1");
        return u != null;
    }

    /** The app sends the date of birth as dd-MM-yyyy; it is kept and returned as yyyy-MM-dd. */
    private static String dob(String s) {
        return s.matches("\\d\\d-\\d\\d-\\d{4}") ? s.substring(6) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2) : s;
    }

    /** The app sends appointment dates as MM-dd-yyyy; yyyy-MM-dd, or null when not a date. */
    private static String date(String s) {
        try {
            return LocalDate.parse(s, DateTimeFormatter.ofPattern("MM-dd-yyyy")).toString();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** {"total_<name>": n, "<name>": rows, …} for pairs of data-file section and reply key. */
    private JsonObject list(String... sectionAndKey) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < sectionAndKey.length; i += 2) {
            o.addProperty("total_" + sectionAndKey[i + 1], String.valueOf(rows(sectionAndKey[i]).size()));
            o.add(sectionAndKey[i + 1], rows(sectionAndKey[i]));
        }
        return o;
    }

    private JsonArray rows(String section) {
        return db.getAsJsonArray(section);
    }

    private JsonObject find(String section, String idKey, String id) {
        for (JsonElement e : rows(section)) if (str(e.getAsJsonObject(), idKey).equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new HashSet<>());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s.trim();
    }

    static JsonObject status(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = status("1", msg);
        if (data != null) o.add("data", data);
        return o;
    }
}
