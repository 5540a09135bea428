// Stand-in for the app's own server, which is not part of this project: a small HTTP server on
// 127.0.0.1 that serves every path of api.ApiConfig (the JSON API under /api/..., the H5 pages
// under /h5/... and images under /uploads/...).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server works from the seed data file (System property backend.seed, default
 * stubs/backend/seed.json), keeps all state in memory and never writes the seed back. Replies are
 * {"code", "msg", "data"}: 200 = ok, 3 = account frozen, 400/401/404 = error with the reason in msg.
 */
public class Backend {

    private static final int PAGE_SIZE = 5;
    /** The code LoginActivity sends after a one-key login; valid only for a phone resolved by it. */
    private static final String ONE_KEY_CODE = "111111";
    /** 1x1 PNG served for image paths nobody uploaded (the seed's pictures). */
    private static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final String[] JOB_KEYS = {"id", "uid", "title", "day", "content", "area", "type", "lbtclass",
            "money_type", "money", "sex", "age", "blocked", "apps", "contact", "contact_type", "start_at", "start_end",
            "position", "hxlxfs", "province", "recruit_status", "qrcode", "verify", "verify_msg", "top", "sort",
            "status", "is_copy", "is_login_copy", "create_time", "update_time"};
    private static final String[] COMPANY_KEYS = {"type", "name", "img", "gsname", "sfz_num", "sfz_zm", "sfz_gh",
            "money", "corporation", "society", "business", "bjimg", "status", "is_xs", "bfb", "create_time",
            "update_time", "phone"};
    private static final String[] PROFILE_KEYS = {"name", "phone", "sex", "introduce", "school", "age", "image"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject settings;
    private final JsonObject pages;
    private final JsonArray classes;
    private final JsonArray lbClass;
    private final JsonArray ads;
    private final JsonArray articles;
    private final Map<String, JsonObject> companies = new LinkedHashMap<>();
    private final Map<String, JsonObject> jobs = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, LinkedHashSet<String>> collections = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> signUps = new HashMap<>();
    private final Map<String, Device> devicesByKey = new HashMap<>();
    private final Map<String, Device> devicesByToken = new HashMap<>();
    private final Map<String, Device> devicesById = new HashMap<>();
    private final Map<String, String> loginTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> oneKeyTokens = new HashMap<>();
    private final Set<String> oneKeyPhones = new HashSet<>();
    private final Map<String, Integer> adClicks = new HashMap<>();
    private final Map<String, Map<String, String>> appeals = new HashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int nextDeviceId = 1;
    private int nextUserId;
    private int chanClicks;

    /** A phone/device as reported to tokenUrl; phone is the user logged in on it, if any. */
    private static class Device {
        int id;
        String token;
        String phone;
        Map<String, String> report;
    }

    private Backend() throws IOException {
        String seedPath = System.getProperty("backend.seed", "stubs/backend/seed.json");
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        pages = seed.getAsJsonObject("pages");
        classes = seed.getAsJsonArray("classes");
        lbClass = seed.getAsJsonArray("lbClass");
        ads = seed.getAsJsonArray("adsense");
        articles = seed.getAsJsonArray("articles");
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            companies.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("jobs")) {
            jobs.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            String phone = str(user, "phone");
            users.put(phone, user);
            collections.put(phone, strings(user.getAsJsonArray("collect")));
            signUps.put(phone, strings(user.getAsJsonArray("signups")));
            nextUserId = Math.max(nextUserId, Integer.parseInt(str(user, "id")));
        }
        nextUserId++;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Loads the seed and starts serving on 127.0.0.1 at a free port. */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS inbox of the stand-in: the last code sent to this phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Mints a U-Verify token that youMengLoginUrl resolves to this phone (once). */
    public synchronized String oneKeyToken(String phone) {
        String token = "ym" + newToken();
        oneKeyTokens.put(token, phone);
        return token;
    }

    /** Job ids the user with this phone has collected, oldest first. */
    public synchronized List<String> collections(String phone) {
        return new ArrayList<>(collections.getOrDefault(phone, new LinkedHashSet<>()));
    }

    /** Job ids the user with this phone has signed up for, oldest first. */
    public synchronized List<String> signUps(String phone) {
        return new ArrayList<>(signUps.getOrDefault(phone, new LinkedHashSet<>()));
    }

    public synchronized int adClicks(String adId) {
        return adClicks.getOrDefault(adId, 0);
    }

    /** Changes one of the settings the home reply (helpUrl) carries, e.g. setting("is_tk", "1"). */
    public synchronized void setting(String key, String value) {
        settings.addProperty(key, value);
    }

    /** Keeps only the first count quick entries (lbClass) of the home reply. */
    public synchronized void keepLbClass(int count) {
        while (lbClass.size() > count) {
            lbClass.remove(lbClass.size() - 1);
        }
    }

    /** The appeal stored for the user with this phone (uid, content, img, time), or null. */
    public synchronized Map<String, String> appeal(String phone) {
        return appeals.get(phone);
    }

    /** The profile of the user with this phone (name, phone, sex, introduce, school, age, image), or null. */
    public synchronized Map<String, String> profile(String phone) {
        JsonObject user = users.get(phone);
        if (user == null) {
            return null;
        }
        Map<String, String> profile = new LinkedHashMap<>();
        for (String key : PROFILE_KEYS) {
            profile.put(key, absolute(new JsonPrimitive(str(user, key))).getAsString());
        }
        return profile;
    }

    /** Absolute URLs of the images uploaded so far. */
    public synchronized List<String> uploads() {
        List<String> urls = new ArrayList<>();
        for (String path : uploads.keySet()) {
            urls.add(url() + path);
        }
        return urls;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                byte[] image;
                synchronized (this) {
                    image = uploads.get(path);
                }
                send(exchange, 200, path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png",
                        image != null ? image : BLANK_PNG);
            } else if (path.startsWith("/h5/")) {
                JsonObject page = pages.getAsJsonObject(path.substring(4));
                String html = page == null ? "<html><body>页面不存在</body></html>"
                        : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                        + "content=\"width=device-width\"><title>" + str(page, "title") + "</title></head><body><h3>"
                        + str(page, "title") + "</h3>" + str(page, "body") + "</body></html>";
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                Request request = new Request(exchange);
                JsonObject reply;
                synchronized (this) {
                    reply = route(path, request);
                }
                send(exchange, 200, "application/json; charset=utf-8",
                        GSON.toJson(absolute(reply)).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject route(String path, Request r) {
        switch (path) {
            case "/api/device/token":
                return deviceToken(r);
            case "/api/sms/code":
                return sendSmsCode(r);
            case "/api/login":
                return login(r);
            case "/api/login/onekey":
                return oneKeyLogin(r);
            case "/api/home":
                return home();
            case "/api/job/list":
                return jobList(r);
            case "/api/job/detail":
                return jobDetail(r);
            case "/api/job/collect":
                return collect(r, true);
            case "/api/job/collect/cancel":
                return collect(r, false);
            case "/api/job/contact":
                return addContact(r);
            case "/api/my/collect":
                return myJobs(r, collections);
            case "/api/my/contact":
                return myJobs(r, signUps);
            case "/api/upload/image":
                return uploadImage(r);
            case "/api/appeal/message":
                return appealMessage(r);
            case "/api/appeal/submit":
                return appealSubmit(r);
            case "/api/user/save":
                return saveUser(r);
            case "/api/ad/click":
                return adClick(r);
            case "/api/find/list":
                return findList(r);
            default:
                return reply(404, "接口不存在", JsonNull.INSTANCE);
        }
    }

    /** tokenUrl: the same device (same identifiers) keeps its token and uid across launches. */
    private JsonObject deviceToken(Request r) {
        String key = r.param("imei") + "|" + r.param("androidid") + "|" + r.param("oaid") + "|" + r.param("idfa")
                + "|" + r.param("pe") + "|" + r.param("pt") + "|" + r.param("ua");
        Device device = devicesByKey.get(key);
        if (device == null) {
            device = new Device();
            device.id = nextDeviceId++;
            device.token = newToken();
            devicesByKey.put(key, device);
            devicesByToken.put(device.token, device);
            devicesById.put(device.id + "", device);
        }
        device.report = r.params;
        JsonObject userInfos = new JsonObject();
        userInfos.addProperty("id", device.id);
        userInfos.addProperty("chan_id", r.param("chan_id").matches("\\d+") ? Integer.parseInt(r.param("chan_id")) : 0);
        userInfos.addProperty("chan_click_id", ++chanClicks);
        userInfos.addProperty("campagin_id", "");
        JsonObject data = new JsonObject();
        data.addProperty("token", device.token);
        data.add("userInfos", userInfos);
        return reply(200, "ok", data);
    }

    private JsonObject sendSmsCode(Request r) {
        String phone = r.param("phone");
        if (!phone.matches("1\\d{10}")) {
            return reply(400, "请输入正确的手机号", JsonNull.INSTANCE);
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return reply(200, "发送成功", JsonNull.INSTANCE);
    }

    /** loginUrl: checks the SMS code (or "111111" after a one-key login), binds the device token to the user. */
    private JsonObject login(Request r) {
        String phone = r.param("phone");
        String code = r.param("code");
        if (!phone.matches("1\\d{10}")) {
            return reply(400, "请输入正确的手机号", JsonNull.INSTANCE);
        }
        if (code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
        } else if (ONE_KEY_CODE.equals(code) && oneKeyPhones.contains(phone)) {
            oneKeyPhones.remove(phone);
        } else {
            return reply(400, code.isEmpty() ? "请输入验证码" : "验证码错误", JsonNull.INSTANCE);
        }
        JsonObject user = users.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", (nextUserId++) + "");
            user.addProperty("phone", phone);
            users.put(phone, user);
            collections.put(phone, new LinkedHashSet<>());
            signUps.put(phone, new LinkedHashSet<>());
        }
        Device device = devicesByToken.get(r.param("token"));
        if (device != null) {
            device.phone = phone;
        }
        String loginToken = newToken();
        loginTokens.put(loginToken, phone);
        JsonObject info = new JsonObject();
        for (String key : PROFILE_KEYS) {
            info.addProperty(key, str(user, key));
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", loginToken);
        data.add("info", info);
        return user.has("frozen") ? reply(3, "账号已被冻结", data) : reply(200, "登录成功", data);
    }

    private JsonObject oneKeyLogin(Request r) {
        String phone = oneKeyTokens.remove(r.param("ymtoken"));
        if (phone == null) {
            return reply(400, "一键登录验证失败", JsonNull.INSTANCE);
        }
        oneKeyPhones.add(phone);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        return reply(200, "ok", data);
    }

    /** helpUrl: companies with their open-position counts, hot positions, classes, banner ads and settings. */
    private JsonObject home() {
        JsonObject data = settings.deepCopy();
        JsonArray userInfos = new JsonArray();
        for (JsonObject company : companies.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(company, "id"));
            item.addProperty("name", str(company, "name"));
            item.addProperty("img", str(company, "img"));
            item.addProperty("bjimg", str(company, "bjimg"));
            item.addProperty("num", openJobs(str(company, "id")) + "");
            item.addProperty("select", 0);
            userInfos.add(item);
        }
        data.add("userInfos", userInfos);
        data.add("lbClass", lbClass);
        data.add("class", classes);
        data.add("adsense", ads);
        return reply(200, "ok", data);
    }

    /** LIST_URL: open jobs filtered by class title, search text, lbtclass id and company uid, 5 a page from page 0. */
    private JsonObject jobList(Request r) {
        JsonObject user = user(r);
        if (user != null && user.has("frozen")) {
            return reply(3, "账号已被冻结", JsonNull.INSTANCE);
        }
        String className = r.param("class");
        String search = r.param("search").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject job : jobs.values()) {
            JsonObject company = companies.get(str(job, "uid"));
            if (!"1".equals(str(job, "recruit_status"))
                    || !className.isEmpty() && !strings(job.getAsJsonArray("classify")).contains(className)
                    || !r.param("lbtclass").isEmpty() && !r.param("lbtclass").equals(str(job, "lbtclass"))
                    || !r.param("uid").isEmpty() && !r.param("uid").equals(str(job, "uid"))
                    || !search.isEmpty() && !(str(job, "title") + str(job, "content") + str(job, "province")
                    + str(company, "name") + str(company, "gsname")).contains(search)) {
                continue;
            }
            found.add(job);
        }
        int page = r.param("page").matches("\\d+") ? Integer.parseInt(r.param("page")) : 0;
        JsonArray items = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
            items.add(shortJob(found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("data", items);
        return reply(200, "ok", data);
    }

    /** jobDetailUrl: the job with its company, sc for the asking user, its sign-ups and related jobs. */
    private JsonObject jobDetail(Request r) {
        JsonObject user = user(r);
        JsonObject job = jobs.get(r.param("job_id"));
        if (user != null && user.has("frozen")) {
            return reply(3, "账号已被冻结", JsonNull.INSTANCE);
        }
        if (job == null) {
            return reply(404, "岗位不存在", JsonNull.INSTANCE);
        }
        JsonArray images = new JsonArray();
        for (JsonObject other : users.values()) {
            if (signUps.get(str(other, "phone")).contains(str(job, "id"))) {
                JsonObject image = new JsonObject();
                image.addProperty("image", str(other, "image"));
                image.addProperty("user_id", str(other, "id"));
                images.add(image);
            }
        }
        JsonObject userbm = new JsonObject();
        userbm.addProperty("counts", images.size() + "");
        userbm.add("image", images);
        JsonArray love = new JsonArray();
        Set<String> classify = strings(job.getAsJsonArray("classify"));
        for (JsonObject other : jobs.values()) {
            if (other != job && love.size() < 4 && "1".equals(str(other, "recruit_status"))
                    && !Collections.disjoint(classify, strings(other.getAsJsonArray("classify")))) {
                love.add(shortJob(other));
            }
        }
        JsonObject data = new JsonObject();
        data.add("info", fullJob(job, user));
        data.add("userbm", userbm);
        data.add("love", love);
        return reply(200, "ok", data);
    }

    private JsonObject collect(Request r, boolean add) {
        JsonObject user = user(r);
        JsonObject job = jobs.get(r.param("job_id"));
        if (user == null) {
            return reply(401, "请先登录", JsonNull.INSTANCE);
        }
        if (user.has("frozen")) {
            return reply(3, "账号已被冻结", JsonNull.INSTANCE);
        }
        if (job == null) {
            return reply(404, "岗位不存在", JsonNull.INSTANCE);
        }
        LinkedHashSet<String> collected = collections.get(str(user, "phone"));
        if (add) {
            collected.add(str(job, "id"));
        } else {
            collected.remove(str(job, "id"));
        }
        return reply(200, add ? "收藏成功" : "已取消收藏", JsonNull.INSTANCE);
    }

    /**
     * addContactUrl: type "1" signs the user up (not for a job that stopped hiring), "2" (get the contact)
     * and "3" (copy the QR code) only hand it out. text is the line the chat shows, contact the value
     * the chat copies, dials or opens.
     */
    private JsonObject addContact(Request r) {
        JsonObject user = user(r);
        JsonObject job = jobs.get(r.param("job_id"));
        String type = r.param("type");
        if (user == null) {
            return reply(401, "请先登录", JsonNull.INSTANCE);
        }
        if (user.has("frozen")) {
            return reply(3, "账号已被冻结", JsonNull.INSTANCE);
        }
        if (job == null) {
            return reply(404, "岗位不存在", JsonNull.INSTANCE);
        }
        if (!type.matches("[123]")) {
            return reply(400, "参数错误", JsonNull.INSTANCE);
        }
        if (type.equals("1")) {
            if (!"1".equals(str(job, "recruit_status"))) {
                return reply(400, "该岗位已停止招聘", JsonNull.INSTANCE);
            }
            signUps.get(str(user, "phone")).add(str(job, "id"));
        }
        String contact = str(job, "contact");
        String text;
        switch (str(job, "contact_type")) {
            case "1":
                text = "商家微信号：" + contact;
                break;
            case "2":
                text = "商家QQ号：" + contact;
                break;
            case "3":
                text = "商家公众号：" + contact;
                break;
            case "4":
                text = "点击打开报名页面";
                break;
            case "5":
                text = "商家电话：" + contact;
                break;
            default:
                text = "长按保存二维码，微信扫码添加商家";
                break;
        }
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        data.addProperty("contact", contact);
        return reply(200, type.equals("1") ? "报名成功" : "ok", data);
    }

    /** MY_COLLECT_URL / MY_CONTACT_URL: the user's collected / signed-up jobs, newest first. */
    private JsonObject myJobs(Request r, Map<String, LinkedHashSet<String>> lists) {
        JsonObject user = user(r);
        if (user == null) {
            return reply(401, "请先登录", JsonNull.INSTANCE);
        }
        if (user.has("frozen")) {
            return reply(3, "账号已被冻结", JsonNull.INSTANCE);
        }
        List<String> ids = new ArrayList<>(lists.get(str(user, "phone")));
        Collections.reverse(ids);
        JsonArray items = new JsonArray();
        for (String id : ids) {
            items.add(fullJob(jobs.get(id), user));
        }
        return reply(200, "ok", items);
    }

    /** UPLOAD_IMAGE: keeps the "file" part and answers with the URL it is served under. */
    private JsonObject uploadImage(Request r) {
        if (r.file == null || r.file.length == 0) {
            return reply(400, "请选择图片", JsonNull.INSTANCE);
        }
        String name = r.fileName.toLowerCase();
        String path = "/uploads/" + newToken() + (name.endsWith(".jpg") || name.endsWith(".jpeg") ? ".jpg" : ".png");
        uploads.put(path, r.file);
        JsonObject data = new JsonObject();
        data.addProperty("path", path);
        JsonObject reply = reply(200, "上传成功", data);
        reply.addProperty("path", path);
        return reply;
    }

    /** APPEAL_MESSAGE: why and when the account logged in on this device (uid) was frozen. */
    private JsonObject appealMessage(Request r) {
        JsonObject user = frozenUser(r.param("uid"));
        if (user == null) {
            return reply(400, "账号未被冻结", JsonNull.INSTANCE);
        }
        JsonObject frozen = user.getAsJsonObject("frozen");
        Map<String, String> appeal = appeals.get(str(user, "phone"));
        JsonObject data = new JsonObject();
        data.addProperty("phone", str(user, "phone"));
        data.addProperty("times", str(frozen, "times"));
        data.addProperty("reason", str(frozen, "reason"));
        data.addProperty("update_time", appeal != null ? appeal.get("time") : str(frozen, "update_time"));
        return reply(200, "ok", data);
    }

    private JsonObject appealSubmit(Request r) {
        JsonObject user = frozenUser(r.param("uid"));
        if (user == null) {
            return reply(400, "账号未被冻结", JsonNull.INSTANCE);
        }
        if (r.param("content").trim().isEmpty()) {
            return reply(400, "请输入申诉内容", JsonNull.INSTANCE);
        }
        Map<String, String> appeal = new LinkedHashMap<>();
        appeal.put("uid", r.param("uid"));
        appeal.put("content", r.param("content"));
        appeal.put("img", r.param("img"));
        appeal.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        appeals.put(str(user, "phone"), appeal);
        return reply(200, "申诉已提交，请耐心等待审核", JsonNull.INSTANCE);
    }

    /** URL_SAVE_USER_INFO: token here is the login token. */
    private JsonObject saveUser(Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return reply(401, "请先登录", JsonNull.INSTANCE);
        }
        if (user.has("frozen")) {
            return reply(3, "账号已被冻结", JsonNull.INSTANCE);
        }
        for (String key : new String[]{"image", "name", "sex", "age", "school", "introduce"}) {
            user.addProperty(key, r.param(key));
        }
        return reply(200, "保存成功", JsonNull.INSTANCE);
    }

    private JsonObject adClick(Request r) {
        for (JsonElement ad : ads) {
            if (str(ad.getAsJsonObject(), "id").equals(r.param("ad_id"))) {
                adClicks.merge(r.param("ad_id"), 1, Integer::sum);
                return reply(200, "ok", JsonNull.INSTANCE);
            }
        }
        return reply(404, "广告不存在", JsonNull.INSTANCE);
    }

    /** FIND_LIST_URL: every article; the find tab asks for one list. */
    private JsonObject findList(Request r) {
        return reply(200, "ok", articles);
    }

    /** The user behind a device token or a login token, or null. */
    private JsonObject user(Request r) {
        Device device = devicesByToken.get(r.param("token"));
        String phone = device != null ? device.phone : loginTokens.get(r.param("token"));
        return phone == null ? null : users.get(phone);
    }

    private JsonObject frozenUser(String uid) {
        Device device = devicesById.get(uid);
        JsonObject user = device == null || device.phone == null ? null : users.get(device.phone);
        return user != null && user.has("frozen") ? user : null;
    }

    private int openJobs(String companyId) {
        int count = 0;
        for (JsonObject job : jobs.values()) {
            if (companyId.equals(str(job, "uid")) && "1".equals(str(job, "recruit_status"))) {
                count++;
            }
        }
        return count;
    }

    /** The list form of a job (TaskResponse items, DetailResponse love). */
    private JsonObject shortJob(JsonObject job) {
        JsonObject company = companies.get(str(job, "uid"));
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "money", "money_type", "uid"}) {
            item.addProperty(key, str(job, key));
        }
        item.addProperty("gsname", str(company, "gsname"));
        item.addProperty("gsimg", str(company, "img"));
        return item;
    }

    /** The full form of a job with its company under info (detail, my collect, my contact). */
    private JsonObject fullJob(JsonObject job, JsonObject user) {
        JsonObject company = companies.get(str(job, "uid"));
        JsonObject item = new JsonObject();
        for (String key : JOB_KEYS) {
            item.addProperty(key, str(job, key));
        }
        item.addProperty("sc", user != null && collections.get(str(user, "phone")).contains(str(job, "id")) ? "1" : "0");
        item.add("classify", job.getAsJsonArray("classify"));
        JsonObject info = new JsonObject();
        for (String key : COMPANY_KEYS) {
            info.addProperty(key, str(company, key));
        }
        info.addProperty("num", openJobs(str(job, "uid")) + "");
        item.add("info", info);
        return item;
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    /** A copy with every "/uploads/..." and "/h5/..." value turned into a URL on this server. */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(absolute(item));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && (element.getAsString().startsWith("/uploads/") || element.getAsString().startsWith("/h5/"))) {
            return new JsonPrimitive(url() + element.getAsString());
        }
        return element;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String str(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }

    private static LinkedHashSet<String> strings(JsonArray array) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        if (array != null) {
            for (JsonElement e : array) {
                set.add(e.getAsString());
            }
        }
        return set;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * One request's fields: the form body (url-encoded or multipart) and query string, falling back
     * to the headers of the same name; the multipart part "file" is kept as bytes.
     */
    private static class Request {
        final Map<String, String> params = new HashMap<>();
        final HttpExchange exchange;
        byte[] file;
        String fileName = "";

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            parseForm(exchange.getRequestURI().getRawQuery());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                        .getBytes(StandardCharsets.ISO_8859_1));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        String param(String key) {
            String value = params.get(key);
            if (value == null) {
                value = exchange.getRequestHeaders().getFirst(key);
            }
            return value == null ? "" : value;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, byte[] boundary) {
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersStart = start + boundary.length + 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = indexOf(body, boundary, headersStart);
                if (headersEnd < 0 || next < 0) {
                    return;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = attribute(headers, "name");
                if (headers.contains("filename=")) {
                    if (name.equals("file")) {
                        file = content;
                        fileName = attribute(headers, "filename");
                    }
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static String attribute(String headers, String name) {
            int at = headers.indexOf(" " + name + "=\"");
            if (at < 0) {
                at = headers.indexOf(";" + name + "=\"");
            }
            if (at < 0) {
                return "";
            }
            int from = at + name.length() + 3;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            for (int i = from; i <= data.length - pattern.length; i++) {
                int j = 0;
                while (j < pattern.length && data[i + j] == pattern[j]) {
                    j++;
                }
                if (j == pattern.length) {
                    return i;
                }
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
