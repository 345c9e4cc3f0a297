/*
 * Stub backend: a small working replacement of the server behind cc.minevia.network.ServerAPI
 * (the real one can't be had here), on the JDK's own HTTP server with Gson. It keeps users,
 * tokens, profiles, favourites, gifts taken, push registrations and start reports in memory and
 * serves the catalogue of its data file, catalogue.json. Tests and the README's run start it on a
 * free loopback port and point the app's endpoint setting at it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** An error reply: HTTP status and the errors of ServerAPI.ErrorResponse. */
    static class Failure extends RuntimeException {
        final int status;
        final String field;

        Failure(int status, String field, String message) {
            super(message);
            this.status = status;
            this.field = field;
        }
    }

    /** A signed-up user and everything the server keeps of them. */
    public static class User {
        public int id;
        public String login, email, password, nickname, phone, bonus, phoneCode;
        public boolean receiveEmails, male, phoneConfirmed, emailConfirmed, emailRequested, bonusActivated;
        public int statusId = 1, birthY, birthM, birthD;
        public float points, balance;
        public Date registeredAt = new Date();
        public final Set<Integer> favorites = new LinkedHashSet<>();
        public final Set<Integer> giftsTaken = new LinkedHashSet<>();
    }

    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final Gson gson = new Gson();
    private final JsonObject catalogue;
    private HttpServer server;
    private int nextUserId = 1;
    private final Random random = new Random();

    public final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** Each start report: refcode, version and device id. */
    public final List<Map<String, String>> starts = new ArrayList<>();
    /** Paths that a test makes fail, as if the server were down. */
    public final Set<String> failing = new LinkedHashSet<>();
    /** Each push registration as it was posted. */
    public final List<JsonObject> pushRegistrations = new ArrayList<>();

    public StubServer() {
        catalogue = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The catalogue this server serves; a test may change it. */
    public JsonObject catalogue() {
        return catalogue;
    }

    /** Signs up a user as /signup does and returns their token. */
    public synchronized String createUser(String email, String password) {
        User user = new User();
        user.id = nextUserId++;
        user.login = user.email = email;
        user.password = password;
        users.put(email, user);
        return issueToken(user);
    }

    public synchronized User user(String email) {
        return users.get(email);
    }

    private String issueToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()), body(exchange));
            }
        } catch (Failure f) {
            status = f.status;
            JsonObject error = new JsonObject();
            error.addProperty("type", "error");
            error.addProperty("field", f.field);
            error.addProperty("message", f.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            reply = body;
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return params;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private JsonElement route(String method, String path, Map<String, String> query, JsonObject body) {
        Matcher m;
        if (failing.contains(path))
            throw new Failure(503, null, "Unavailable");
        if (path.equals("/register_push")) {
            pushRegistrations.add(body);
            return new JsonObject();
        }
        if (method.equals("POST") && path.equals("/start"))
            return start(query);
        if ((m = match("/app_version/([^/]+)", path)) != null)
            return catalogue.get("app_version");
        if (method.equals("GET") && path.equals("/games"))
            return object("games", catalogue.get("games"));
        if (path.equals("/games/favorite"))
            return favorites(user(query));
        if ((m = match("/games/(\\d+)/(favorite_add|favorite_remove|play|demo)", path)) != null)
            return game(Integer.parseInt(m.group(1)), m.group(2), query);
        if (path.equals("/offers/gifts"))
            return gifts(user(query));
        if ((m = match("/offers/(\\d+)/get_gift", path)) != null)
            return getGift(user(query), Integer.parseInt(m.group(1)));
        if (method.equals("GET") && path.equals("/offers"))
            return object("offers", catalogue.get("offers"));
        if (path.equals("/tourneys"))
            return tourneys(query);
        if (path.equals("/signup"))
            return signup(body);
        if (path.equals("/login"))
            return login(body);
        if (path.equals("/signup_bonuses"))
            return object("signup_bonuses", catalogue.get("signup_bonuses"));
        if (method.equals("GET") && path.equals("/profile"))
            return profile(user(query));
        if (path.equals("/profile"))
            return editProfile(user(query), body);
        if (path.equals("/change_password"))
            return changePassword(user(query), body);
        if (path.equals("/request_phone_confirmation"))
            return requestPhoneCode(user(query), body);
        if (path.equals("/confirm_phone"))
            return confirmPhone(user(query), body);
        if (path.equals("/request_email_confirmation")) {
            user(query).emailRequested = true;
            return new JsonObject();
        }
        if (path.equals("/signup_bonuses/activation_status"))
            return object("bonus", pendingBonus(user(query)));
        if (path.equals("/signup_bonuses/activate"))
            return activateBonus(user(query));
        if (path.equals("/points_exchange/rate"))
            return object("rate", catalogue.get("exchange_rate"));
        if (path.equals("/points_exchange/exchange"))
            return exchange(user(query), body);
        if (path.equals("/cashier"))
            return object("url", gson.toJsonTree(url() + "/cashier/" + user(query).id));
        throw new Failure(404, null, "No such endpoint: " + method + " " + path);
    }

    private static Matcher match(String pattern, String path) {
        Matcher m = Pattern.compile(pattern).matcher(path);
        return m.matches() ? m : null;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private User user(Map<String, String> query) {
        User user = tokens.get(query.get("api_token"));
        if (user == null)
            throw new Failure(401, null, "Not signed in");
        return user;
    }

    private JsonObject findGame(int id) {
        for (JsonElement game : catalogue.getAsJsonArray("games"))
            if (game.getAsJsonObject().get("id").getAsInt() == id)
                return game.getAsJsonObject();
        throw new Failure(404, null, "No such game: " + id);
    }

    private JsonElement start(Map<String, String> query) {
        Map<String, String> report = new HashMap<>();
        for (String key : new String[]{"refcode", "version", "device_id"})
            report.put(key, query.get(key));
        starts.add(report);
        return new JsonObject();
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private JsonElement signup(JsonObject body) {
        String email = string(body, "email"), password = string(body, "password");
        if (!email.matches(EMAIL))
            throw new Failure(422, "email", "Enter a valid email");
        if (users.containsKey(email))
            throw new Failure(422, "email", "This email is already taken");
        if (password.length() < 6)
            throw new Failure(422, "password", "The password must have at least 6 characters");
        String token = createUser(email, password);
        User user = users.get(email);
        user.receiveEmails = body.has("receive_emails") && body.get("receive_emails").getAsBoolean();
        user.bonus = string(body, "bonus").isEmpty() ? null : string(body, "bonus");
        JsonObject reply = object("token", gson.toJsonTree(token));
        reply.add("profile", profile(user));
        return reply;
    }

    private JsonElement login(JsonObject body) {
        String login = string(body, "login");
        User user = null;
        for (User u : users.values())
            if (u.login.equals(login) || u.email.equals(login))
                user = u;
        if (user == null || !user.password.equals(string(body, "password")))
            throw new Failure(422, "password", "Wrong login or password");
        JsonObject reply = object("token", gson.toJsonTree(issueToken(user)));
        reply.add("profile", profile(user));
        reply.add("games", catalogue.get("games"));
        return reply;
    }

    private JsonElement editProfile(User user, JsonObject body) {
        String email = string(body, "email"), phone = string(body, "phone"), nickname = string(body, "nickname");
        if (!email.matches(EMAIL))
            throw new Failure(422, "email", "Enter a valid email");
        for (User other : users.values())
            if (other != user && other.email.equals(email))
                throw new Failure(422, "email", "This email is already taken");
        if (!phone.matches("\\+?[0-9]{0,15}"))
            throw new Failure(422, "phone", "Enter the phone number in digits");
        if (nickname.length() > 20)
            throw new Failure(422, "nickname", "The nickname must have at most 20 characters");
        if (!email.equals(user.email)) {
            users.remove(user.email);
            users.put(email, user);
            user.emailConfirmed = false;
        }
        if (!phone.equals(user.phone == null ? "" : user.phone))
            user.phoneConfirmed = false;
        user.email = email;
        user.phone = phone.isEmpty() ? null : phone;
        user.nickname = nickname.isEmpty() ? null : nickname;
        user.birthY = body.get("birthdate_y").getAsInt();
        user.birthM = body.get("birthdate_m").getAsInt();
        user.birthD = body.get("birthdate_d").getAsInt();
        user.male = "male".equals(string(body, "gender"));
        user.receiveEmails = body.get("receive_emails").getAsBoolean();
        return profile(user);
    }

    private JsonElement changePassword(User user, JsonObject body) {
        if (!user.password.equals(string(body, "current_password")))
            throw new Failure(422, "current_password", "The current password is wrong");
        String password = string(body, "password");
        if (password.length() < 6)
            throw new Failure(422, "password", "The password must have at least 6 characters");
        if (!password.equals(string(body, "password_confirmation")))
            throw new Failure(422, "password_confirmation", "The passwords differ");
        user.password = password;
        return profile(user);
    }

    private JsonElement requestPhoneCode(User user, JsonObject body) {
        String phone = string(body, "phone");
        if (!phone.matches("\\+?[0-9]{5,15}"))
            throw new Failure(422, "phone", "Enter the phone number in digits");
        user.phone = phone;
        user.phoneConfirmed = false;
        user.phoneCode = String.format("%04d", random.nextInt(10000));
        System.out.println("SMS to " + phone + ": your confirmation code is " + user.phoneCode);
        return new JsonObject();
    }

    private JsonElement confirmPhone(User user, JsonObject body) {
        if (user.phoneCode == null || !user.phoneCode.equals(string(body, "code")))
            throw new Failure(422, "code", "The code is wrong");
        user.phoneConfirmed = true;
        user.phoneCode = null;
        return new JsonObject();
    }

    /** The bonus chosen at signup while it is not activated, or null. */
    private JsonElement pendingBonus(User user) {
        if (user.bonus != null && !user.bonusActivated)
            for (JsonElement bonus : catalogue.getAsJsonArray("signup_bonuses"))
                if (bonus.getAsJsonObject().get("id").getAsString().equals(user.bonus))
                    return bonus;
        return null;
    }

    private JsonElement activateBonus(User user) {
        JsonElement bonus = pendingBonus(user);
        if (bonus == null)
            throw new Failure(422, null, "There is no bonus to activate");
        user.bonusActivated = true;
        user.points += catalogue.get("signup_bonus_points").getAsFloat();
        JsonObject reply = object("status", gson.toJsonTree("activated"));
        reply.addProperty("message", "Activated: " + bonus.getAsJsonObject().get("description").getAsString());
        return reply;
    }

    private JsonElement exchange(User user, JsonObject body) {
        int points = body.get("points").getAsInt();
        if (points <= 0 || points > user.points)
            throw new Failure(422, "points", "You can exchange at most " + (int) user.points + " points");
        int amount = Math.round(points * catalogue.get("exchange_rate").getAsFloat() * 100);
        user.points -= points;
        user.balance += amount;
        JsonObject reply = object("exchanged", gson.toJsonTree(true));
        reply.addProperty("amount", amount);
        reply.addProperty("points", points);
        reply.addProperty("total_points", (int) user.points);
        reply.addProperty("total_balance", (int) user.balance);
        return reply;
    }

    private JsonObject profile(User user) {
        JsonObject p = new JsonObject();
        p.addProperty("id", user.id);
        p.addProperty("login", user.login);
        p.addProperty("email", user.email);
        p.addProperty("nickname", user.nickname);
        p.addProperty("phone", user.phone);
        p.addProperty("phone_confirmed", user.phoneConfirmed);
        p.addProperty("email_confirmed", user.emailConfirmed);
        p.addProperty("receive_emails", user.receiveEmails);
        p.addProperty("status_id", user.statusId);
        p.addProperty("points", user.points);
        p.addProperty("balance", user.balance);
        p.addProperty("male", user.male);
        if (user.birthY != 0)
            p.addProperty("birthdate", String.format("%04d-%02d-%02dT00:00:00+00:00", user.birthY, user.birthM, user.birthD));
        p.addProperty("registered_at", formatDate(user.registeredAt));
        return p;
    }

    private JsonElement favorites(User user) {
        JsonArray games = new JsonArray();
        for (int id : user.favorites)
            games.add(findGame(id));
        return object("games", games);
    }

    private JsonElement game(int id, String action, Map<String, String> query) {
        JsonObject game = findGame(id);
        switch (action) {
            case "favorite_add":
                if (game.get("category_id").getAsInt() != 1)
                    throw new Failure(422, "id", "This game can not be a favourite");
                user(query).favorites.add(id);
                return new JsonObject();
            case "favorite_remove":
                user(query).favorites.remove(id);
                return new JsonObject();
            case "play":
                return object("url", gson.toJsonTree(url() + "/play/" + id + "?user=" + user(query).id));
            default:
                return object("url", gson.toJsonTree(url() + "/demo/" + id));
        }
    }

    /** The gifts not yet taken, each step marked done from the user's state. */
    private JsonElement gifts(User user) {
        JsonArray gifts = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("gifts")) {
            JsonObject gift = e.getAsJsonObject().deepCopy();
            if (user.giftsTaken.contains(gift.get("id").getAsInt()))
                continue;
            for (JsonElement step : gift.getAsJsonArray("steps")) {
                boolean done = stepDone(user, step.getAsJsonObject());
                step.getAsJsonObject().addProperty("success", done);
                step.getAsJsonObject().addProperty("complete_percentage", done ? 100 : 0);
            }
            gifts.add(gift);
        }
        return object("gifts", gifts);
    }

    private static boolean stepDone(User user, JsonObject step) {
        switch (step.get("condition_type").getAsString()) {
            case "email_confirmation":
                return user.emailConfirmed;
            case "phone_confirmation":
                return user.phoneConfirmed;
            case "points":
                return user.points >= step.getAsJsonObject("data").get("points").getAsFloat();
            case "deposit":
                return user.balance > 0;
            default:
                return false;
        }
    }

    private JsonElement getGift(User user, int id) {
        for (JsonElement e : ((JsonObject) gifts(user)).getAsJsonArray("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            if (gift.get("id").getAsInt() != id)
                continue;
            if (gift.get("automatic").getAsBoolean())
                throw new Failure(422, null, "This gift is given automatically");
            for (JsonElement step : gift.getAsJsonArray("steps"))
                if (!step.getAsJsonObject().get("success").getAsBoolean())
                    throw new Failure(422, null, "Not every step of this gift is done");
            user.giftsTaken.add(id);
            return new JsonObject();
        }
        throw new Failure(404, null, "No such gift: " + id);
    }

    private JsonElement tourneys(Map<String, String> query) {
        User user = tokens.get(query.get("api_token"));
        JsonArray tourneys = new JsonArray();
        JsonObject main = null;
        for (JsonElement e : catalogue.getAsJsonArray("tourneys")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonArray leaders = t.remove("leaders").getAsJsonArray();
            int position = 0;
            for (int i = 0; user != null && i < leaders.size(); i++)
                if (leaders.get(i).getAsJsonObject().get("id").getAsInt() == user.id)
                    position = i + 1;
            JsonObject status = new JsonObject();
            status.add("leaders", leaders);
            status.addProperty("user_position", position);
            t.add("status_info", status);
            tourneys.add(t);
            if (t.get("id").getAsInt() == catalogue.get("main_tourney").getAsInt())
                main = t;
        }
        JsonObject reply = object("tourneys", tourneys);
        reply.add("tourney", main);
        return reply;
    }

    static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
