/*
 * Describes the backend's REST API for Retrofit 1. Each void method that takes a Callback as its
 * last argument runs asynchronously: Retrofit builds the request from the path, @Query, @Path and
 * @Body annotations, sends it, and passes the JSON reply, converted by Gson, to the callback. The
 * token returned by signup or login is the api_token query value that most later calls send. The
 * nested classes are request bodies and response shapes, and types such as Game, DateContainer,
 * Currencies and Tournament are reused across several replies. Classes nested in an interface are
 * implicitly public and static, so each can be created without an outer instance.
 */
package cc.minevia.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Интерфейс API сервера для Retrofit.
 */
public interface ServerAPI {

    /**
     * Interface fields are implicitly public static final. Retrofit 1 joins this base with each
     * annotation path, so "/signup" is appended after the version segment.
     */
    String API_ENDPOINT = "https://backend.example/api/v1";
    String IMAGES_ROOT = "https://backend.example";
    String IMAGES_ROOT_2 = "https://backend.example";
    boolean RELEASE_SERVER = true;
    /**
     * Name of a request header paired with SECRET_HEADER_VALUE. No method in this interface
     * attaches it, so the code that builds the client has to add it.
     */
    String SECRET_HEADER_KEY = "x-admiral-app";
    String SECRET_HEADER_VALUE = "YOUR_SECRET_HEADER_VALUE";

    String UPDATE_ENDPOINT = "https://backend.example";

    /**
     * POST /signup
     * <p/>
     * Регистрация пользователя.
     */
    @POST("/signup")
    public void signup(@Body SignupParams body, Callback<SignupResponse> callback);

    /**
     * Gson writes public field names as JSON keys, so renaming a field changes the request the
     * server receives. String fields left unset stay null, and Gson's default settings leave null
     * fields out of the body.
     */
    public class SignupParams {

        public String login;
        public String email;
        public String password;
        public boolean receive_emails;
        public String bonus;
        public String ref_id;
        public String device_id;
        /**
         * Defaults to true, so every signup body sends the rules as confirmed unless a caller sets
         * it to false.
         */
        public boolean rule_confirmed = true;

        public SignupParams(String email, String password) {
            // The chained assignment stores the same value in login and email, so the account
            // login is the email address itself.
            this.login = this.email = email;
            this.password = password;
        }

    }

    /**
     * token is the value later passed as api_token, and profile arrives with the same shape that
     * getProfile returns.
     */
    public class SignupResponse {

        /**
         * Токен для дальнейшей аутентификации
         */
        public String token;

        /**
         * Профиль пользователя и информация о нем.
         */
        public ProfileResponse profile;
    }

    /**
     * POST /login
     * <p/>
     * Аутентификация.
     */
    @POST("/login")
    public void login(@Body LoginParams body, Callback<LoginResponse> callback);

    public class LoginParams {

        public String login;
        public String password;
        public String captcha_text;
        public String ref_id;
        public String device_id;

        /**
         * Pass null for captcha when none was shown, and Gson then leaves captcha_text out by
         * default. ref_id and device_id are not set here and must be assigned separately.
         */
        public LoginParams(String login, String password, String captcha) {
            this.login = login;
            this.password = password;
            this.captcha_text = captcha;
        }

    }

    /**
     * Serializable lets the whole login result be written with Java serialization. That works only
     * because ProfileResponse, Game and DateContainer are Serializable too; any nested field of a
     * non-serializable type would raise NotSerializableException.
     */
    public class LoginResponse implements Serializable {

        /**
         * Токен для дальнейшей аутентификации
         */
        public String token;

        /**
         * Профиль пользователя и информация о нем.
         */
        public ProfileResponse profile;

        /**
         * Все доступные игры.
         */
        public Game[] games;

    }

    public class Game implements Serializable {

        public int id;
        public String title;
        public String icon;
        public String big_icon;
        public String api_icon;
        public int category_id;
        public boolean gotd;
        @SerializedName("new") public boolean is_new;
        public String conditions;
        /**
         * order is an int, so a game whose JSON omits it gets 0.
         */
        public int order;

        /**
         * Может ли быть добавлена в избранное? Только если category_id=1.
         */
        public boolean canAddToFavorites() {
            // For example, category_id 1 returns true and category_id 2 returns false. A missing
            // category_id gives 0 and therefore false.
            return (category_id == 1);
        }

        @Override
        public String toString() {
            // A game titled "Poker" with id 7 prints as "Poker (7)". A null title prints as "null
            // (7)" rather than throwing.
            return title + " (" + id + ")";
        }
    }

    /**
     * POST /request_password_reset
     * <p/>
     * Запрос на восстановление пароля.
     */
    @POST("/request_password_reset")
    public void requestPasswordRecovery(@Body RecoveryParams body, Callback<Object> callback);

    public class RecoveryParams {

        public String email;

        public RecoveryParams(String email) {
            this.email = email;
        }

    }

    /**
     * GET /offers
     * <p/>
     * Получение акций на сервере.
     */
    @GET("/offers")
    public void getActions(@Query("api_token") String token, Callback<ActionsResponse> callback);

    /**
     * Response of getActions. The JSON array key is "offers", which must match the field name.
     */
    public class ActionsResponse implements Serializable {

        public Action[] offers;

        /**
         * Declared static so it needs no enclosing ActionsResponse instance; a non-static inner
         * class would need one.
         */
        public static class Action implements Serializable {

            public int id;
            public String title;
            public String tagline;
            public String icon;
            public String description;
        }

    }

    /**
     * GET /cashier
     * <p/>
     * Получение кассы.
     */
    @GET("/cashier")
    public void getCashierUrl(@Query("api_token") String token, Callback<CashierResponse> callback);

    /**
     * Response of getCashierUrl. currencies stays null if the server omits the key.
     */
    public class CashierResponse implements Serializable {

        /**
         * URL для перехода на страницу кассы.
         */
        public String url;

        /**
         * Список доступных валют, в которых можно платить.
         */
        public String[] currencies;
    }

    /**
     * GET /games/<id>/demo
     */
    @GET("/games/{id}/demo")
    public void getGameDemoUrl(@Query("api_token") String token,
                               @Path("id") int id, Callback<UrlResponse> callback);

    /**
     * GET /games/<id>/play
     */
    @GET("/games/{id}/play")
    public void getGamePlayUrl(@Query("api_token") String token,
                               @Path("id") int id, Callback<UrlResponse> callback);

    // Вернет тип {url: ""}
    public class UrlResponse implements Serializable {

        /**
         * The single url field is all that getGameDemoUrl and getGamePlayUrl read from the reply.
         */
        public String url;

    }

    /**
     * GET /games
     * <p/>
     * Возвращает список доступных для пользователя игр.
     */
    @GET("/games")
    public void getGames(@Query("api_token") String token, Callback<GamesResponse> callback);

    /**
     * GET /games/favorite
     * <p/>
     * Возвращает список избранных игр.
     */
    @GET("/games/favorite")
    public void getGamesFavorite(@Query("api_token") String token, Callback<GamesResponse> callback);

    /**
     * Shared by getGames and getGamesFavorite, so any change to its fields affects both lists.
     */
    public class GamesResponse {

        public Game[] games;

    }

    /**
     * GET /games/{id}
     */
    @GET("/games/{id}")
    public void getGameInfo(@Query("api_token") String token,
                            @Path("id") int id, Callback<GameInfoResponse> callback);

    public class GameInfoResponse {

        public Game game;

    }

    /**
     * GET /tourneys
     * <p/>
     * Возвращает список турниров.
     */
    @GET("/tourneys")
    public void getTournaments(@Query("api_token") String token, Callback<TournamentsResponse> callback);

    /**
     * Holds both a single tourney and a tourneys array. Whichever key the reply lacks stays null,
     * so callers must check both.
     */
    public class TournamentsResponse {
        public Tournament tourney;
        public Tournament[] tourneys;
    }

    /**
     * Uses the same api_token query as the other offer calls and delivers the reply as
     * GetGiftsResponse.
     */
    @GET("/offers/gifts")
    public void getGifts(@Query("api_token") String token, Callback<GetGiftsResponse> callback);

    /**
     * The gift id goes into the URL path and no body is sent. Callback<Object> means Gson parses
     * the reply into generic maps and lists rather than a fixed class.
     */
    @POST("/offers/{gift_id}/get_gift")
    public void getGift(@Query("api_token") String token, @Path("gift_id") int gift_id,
                        Callback<Object> callback);

    public class GetGiftParams {
        public int id;
    }

    public class GetGiftsResponse {

        public Gift[] gifts;

        public static class Gift {

            public int id;
            public String title;
            public String short_description;
            public String description;
            public String icon;
            public boolean automatic;
            public Step[] steps;

            public static class Step {

                /**
                 * condition_type is a plain String, so it must be compared with these constants
                 * using equals, not ==.
                 */
                public static final String TYPE_EMAIL_CONFIRMATION = "email_confirmation";
                public static final String TYPE_PHONE_CONFIRMATION = "phone_confirmation";
                public static final String TYPE_POINTS = "points";
                public static final String TYPE_DEPOSIT = "deposit";
                public static final String TYPE_DEPOSITS_SUM = "deposits_sum";
                public static final String TYPE_BETS_SUM = "bets_sum";
                public static final String TYPE_WINS_SUM = "wins_sum";

                public int id;
                public String condition_type;
                public String description;
                public boolean success;
                public float complete_percentage;
                public Data data;

                /**
                 * Fields the JSON leaves out keep Java defaults: null for objects, strings and
                 * arrays, and 0 for ints. A game_category_id or num of 0 therefore cannot be told
                 * apart from an absent value.
                 */
                public static class Data {
                    public Currencies min_amount;
                    public Currencies deposits_sum;
                    public Currencies bets;
                    public Currencies wins;
                    public Currencies greedy_deposit;
                    public String points;
                    public String custom_description;
                    public int[] games_ids;
                    public int game_category_id;
                    public String type;
                    public int num;
                }

            }

        }

    }

    /**
     * POST /profile
     */
    @POST("/profile")
    public void postProfile(@Query("api_token") String token, @Body PostProfile body, Callback<ProfileResponse> callback);

    /**
     * Gson writes primitive fields even when unset, so a profile built without a birth date sends
     * birthdate_y, birthdate_m and birthdate_d as 0. gender is meant to hold MALE or FEMALE, while
     * the reply reports gender as the boolean ProfileResponse.male.
     */
    public class PostProfile implements Serializable {

        public static final String MALE = "male";
        public static final String FEMALE = "female";

        public String nickname;
        public String email;
        public String phone;
        public int birthdate_y;
        public int birthdate_m;
        public int birthdate_d;
        public String gender;
        public boolean receive_emails;
    }

    /**
     * POST /change_password
     */
    @POST("/change_password")
    public void postPassword(@Query("api_token") String token, @Body ChangePassword body,
                             Callback<ProfileResponse> callback);

    /**
     * No constructor is defined, so all three fields must be assigned before the body is posted.
     * Any left null are dropped from the JSON.
     */
    public class ChangePassword {

        public String current_password;
        public String password;
        public String password_confirmation;

    }

    /**
     * POST /request_phone_confirmation
     */
    @POST("/request_phone_confirmation")
    public void postRequestPhoneConfirmation(@Query("api_token") String token, @Body PostRequestPhoneConfirmation body,
                                             Callback<Object> callback);

    /**
     * Body of postRequestPhoneConfirmation. The code then travels through
     * PostPhoneConfirmationCode to postPhoneConfirmationCode.
     */
    public class PostRequestPhoneConfirmation {

        public String phone;

        public PostRequestPhoneConfirmation(String phone) {
            this.phone = phone;
        }
    }

    /**
     * POST /confirm_phone
     */
    @POST("/confirm_phone")
    public void postPhoneConfirmationCode(@Query("api_token") String token, @Body PostPhoneConfirmationCode body,
                                          Callback<Object> callback);


    public class PostPhoneConfirmationCode {
        public String code;

        public PostPhoneConfirmationCode(String code) {
            this.code = code;
        }
    }

    /**
     * POST /request_email_confirmation
     */
    @POST("/request_email_confirmation")
    public void postRequestEmailConfirmation(@Query("api_token") String token,
                                             Callback<Object> callback);

    /**
     * GET /profile
     */
    @GET("/profile")
    public void getProfile(@Query("api_token") String token,
                           Callback<ProfileResponse> callback);

    /**
     * Returned by getProfile, postProfile and postPassword, and embedded in the signup and login
     * replies. id and status_id default to 0, and the confirmation flags default to false, when
     * their keys are absent.
     */
    public class ProfileResponse implements Serializable {
        public boolean phone_confirmed;
        public boolean email_confirmed;

        public int id;

        public String login;
        public String phone;
        public boolean receive_emails;
        public String email;
        public String nickname;
        public int status_id;

        public float points;

        /**
         * The date fields use DateContainer rather than Date, so the Gson configuration that
         * parses replies decides how the JSON value becomes a DateContainer.
         */
        public DateContainer birthdate;
        public boolean male;

        public float balance;
        public DateContainer registered_at;

    }

    /**
     * GET /payments
     */
    @GET("/payments")
    public void getPayments(@Query("api_token") String token, Callback<PaymentsResponse> callback);

    /**
     * Response of getPayments. Both amount and type come straight from the server, and amount is a
     * float.
     */
    public class PaymentsResponse implements Serializable {

        public Payment[] payments;

        public static class Payment implements Serializable {

            public int id;
            public float amount;
            public String type;

        }
    }

    /**
     * GET /support_chat
     */
    @GET("/support_chat")
    public void getSupportChat(@Query("api_token") String token, Callback<HtmlResponse> callback);

    /**
     * POST /choose_currency
     */
    @POST("/choose_currency")
    public void postChangeCurrency(@Query("api_token") String token, @Body PostChangeCurrencyParams body,
                                   Callback<ChangeCurrencyResponse> callback);

    /**
     * Body of postChangeCurrency. There is no constructor, so currency is assigned directly before
     * the call.
     */
    public class PostChangeCurrencyParams {
        public String currency;
    }

    /**
     * POST /start
     */
    @POST("/start")
    public void postStart(@Query("refcode") String refcode, @Query("version") int version,
                          @Query("device_id") String deviceId, Callback<Object> callback);

    /**
     * POST /games/{id}/favorite_add
     */
    @POST("/games/{id}/favorite_add")
    public void postFavoritesAdd(@Query("api_token") String token, @Path("id") int id,
                                 Callback<Object> callback);

    /**
     * POST /games/{id}/favorite_remove
     */
    @POST("/games/{id}/favorite_remove")
    public void postFavoritesRemove(@Query("api_token") String token, @Path("id") int id,
                                    Callback<Object> callback);

    /**
     * Reply of getSupportChat. html carries markup as a single string.
     */
    public class HtmlResponse {

        public String html;

    }

    /**
     * GET /app_version/<refcode>
     */
    @GET("/app_version/{refcode}")
    public void getUpdateAvailable(@Path("refcode") String refcode,
                                   Callback<GetUpdateAvailableResponse> callback);

    /**
     * current is an int, the same type postStart sends as its version query. download_url is the
     * second field of this reply.
     */
    public class GetUpdateAvailableResponse {
        public int current;
        public String download_url;
    }

    /**
     * GET /pages
     */
    @GET("/pages")
    public void getPages(Callback<PagesResponse> callback);

    public class PagesResponse {

        public Page[] pages;

        public static class Page {
            public String title;
            /**
             * The JSON key "url" is stored in the field named id, so a page's id holds the url
             * value, not a number.
             */
            @SerializedName("url")
            public String id;
            public String content;
        }

    }

    /**
     * GET /news
     */
    @GET("/news")
    public void getNews(@Query("api_token") String token, @Query("page") int page,
                        Callback<NewsResponse> callback);

    /**
     * Reply of getNews, which takes a page number as a query. An empty page gives an empty or null
     * news array.
     */
    public class NewsResponse {

        public News[] news;

        public static class News {
            public int id;
            public String title;
            public String icon;
            public String content;
            public DateContainer created_at;
        }

    }

    /**
     * POST /register_push
     */
    @POST("/register_push")
    public void registerPush(@Query("api_token") String token,
                             @Body RegisterPushParams body,
                             Callback<Object> callback);

    public class RegisterPushParams {
        public String registration_id;
        public String device_id;
        public String ref_id;

        /**
         * The constructor takes deviceID before registrationID, which is the reverse of the field
         * order. Since all three arguments are Strings, swapping them still compiles.
         */
        public RegisterPushParams(String deviceID, String registrationID, String refID) {
            this.device_id = deviceID;
            this.registration_id = registrationID;
            this.ref_id = refID;
        }
    }

    /**
     * Gson also writes inherited fields, so this body sends user_id together with registration_id,
     * device_id and ref_id.
     */
    public class RegisterPushParamsWithUser extends RegisterPushParams {

        public int user_id;

        public RegisterPushParamsWithUser(String deviceID, String registrationID, String refID, int userID) {
            super(deviceID, registrationID, refID);
            this.user_id = userID;
        }

    }

    /**
     * GET /signup_bonuses
     */
    @GET("/signup_bonuses")
    public void getBonuses(Callback<GetBonusesResponse> callback);

    public class GetBonusesResponse {
        public Bonus[] signup_bonuses;

        /**
         * id is a String here, unlike the int ids elsewhere, so callers compare bonus ids as
         * strings.
         */
        public static class Bonus {
            public String id;
            public String icon;
            public String description;
        }

    }

    /**
     * GET /signup_bonuses/activation_status
     */
    @GET("/signup_bonuses/activation_status")
    public void getBonusActivationStatus(@Query("api_token") String token,
                                         Callback<GetBonusActivationStatusResponse> callback);

    public class GetBonusActivationStatusResponse {

        /**
         * Reuses the bonus shape from the signup list. It stays null when the reply has no bonus
         * key or the key is JSON null.
         */
        public GetBonusesResponse.Bonus bonus;

    }

    /**
     * POST /signup_bonuses/activate
     */
    @POST("/signup_bonuses/activate")
    public void postBonusActivate(@Query("api_token") String token,
                                  Callback<PostBonusActivateResponse> callback);

    /**
     * Reply of postBonusActivate. status and message are both free strings from the server.
     */
    public class PostBonusActivateResponse {
        public String status;
        public String message;
    }

    /**
     * GET /points_exchange/rate
     */
    @GET("/points_exchange/rate")
    public void getPointsExchangeRate(@Query("api_token") String token,
                                      Callback<PointsExchangeRateResponse> callback);

    public class PointsExchangeRateResponse {
        public float rate;
    }

    /**
     * POST /points_exchange/exchange
     */
    @POST("/points_exchange/exchange")
    public void postExchangePoints(@Query("api_token") String token, @Body PostExchangeParams body,
                                   Callback<PostExchangeResponse> callback);

    /**
     * Body of postExchangePoints. An unset points value is sent as 0, because Gson writes
     * primitives.
     */
    public class PostExchangeParams {
        public int points;
    }

    public class PostExchangeResponse {
        public boolean exchanged;
        public int amount;
        public int total_points;
        public int total_balance;
        public int points;
    }

    /**
     * Wraps a Date so that both formatters read the same value. date must be set before format or
     * formatLong is called, because DateFormat cannot format null.
     */
    public static class DateContainer implements Serializable {

        public DateContainer(Date date) {
            this.date = date;
        }

        public Date date;

        public String format() {
            // getDateInstance() uses DEFAULT style, which is MEDIUM, along with the JVM's default
            // locale and time zone. The same date therefore prints differently on devices with
            // different settings.
            return SimpleDateFormat.getDateInstance().format(date);
        }

        public String formatLong() {
            // LONG style writes the month as a word, so the output is longer than format() for the
            // same date.
            return SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG).format(date);
        }

    }

    /**
     * errors may hold several entries. Each entry names the field it concerns, and captcha is one
     * of its fields.
     */
    public static class ErrorResponse {
        public ErrorDescription[] errors;
    }

    public static class ErrorDescription implements Serializable {
        public String type;
        public String field;
        public String message;
        public String code;
        public String captcha;
    }

    /**
     * rating_type is a String to be compared with the RATING_TYPE constants using equals. game_ids
     * and prizes_data stay null when absent.
     */
    public static class Tournament implements Serializable {

        public static final String RATING_TYPE_POINTS = "points";
        public static final String RATING_TYPE_BETS_NUMBER = "bets_number";
        public static final String RATING_TYPE_BETS_SUM = "bets_sum";
        public static final String RATING_TYPE_WINS_NUMBER = "wins_number";
        public static final String RATING_TYPE_WINS_SUM = "wins_sum";
        public static final String RATING_TYPE_GAMES_NUMBER = "games_number";
        public static final String RATING_TYPE_WIN_RATIO = "win_ratio";
        public static final String RATING_TYPE_PROFIT = "profit";

        public int id;
        public String title;
        public String description;
        public String short_description;
        public String icon;
        public String big_icon;
        public String api_icon;
        public String rating_type;
        public DateContainer time_from;
        public DateContainer time_till;
        public Prize[] prizes_data;
        public int[] game_ids;
        public StatusInfo status_info;

        public static class StatusInfo implements Serializable {
            public Leader[] leaders;
            /**
             * An int, so a reply without user_position gives 0.
             */
            public int user_position;

            public static class Leader implements Serializable {
                public int id;
                public String nickname;
                public String last_played_game;
                public float result;
                public LeaderPrise prise;

                public static class LeaderPrise implements Serializable {
                    public float amount;
                    public float points;
                }

            }
        }

        /**
         * real splits the prize by currency through Currencies, while amount and points are ints
         * and read 0 when missing.
         */
        public static class Prize implements Serializable {
            public int place;
            public Currencies real;
            public int amount;
            public int points;
            public String description;
        }
    }

    /**
     * The field names must match the JSON keys "USD" and "RUB" exactly. A currency missing from
     * the reply reads 0.0.
     */
    public static class Currencies implements Serializable {
        public float USD;
        public float RUB;
    }

    /**
     * Has no fields, so Gson discards the reply's content. Reaching the success callback of
     * postChangeCurrency is the only signal it carries.
     */
    public static class ChangeCurrencyResponse implements Serializable {

    }

}
