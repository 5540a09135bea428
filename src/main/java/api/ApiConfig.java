package api;

import com.obvotix.midou.base.BaseApplication;

/**
 * Server paths (relative to ServerUrl.getBaseUrl()) and the ids every request carries.
 */
public class ApiConfig {

    /**
     * Id of this app on the server (sent as app_id).
     */
    private static final String APP_ID = "1";

    // H5 pages
    public static String userAgreementUrl = "/h5/agreement.html";
    /**
     * Every path here lacks "http", so ApiClient prefixes it with the base URL.
     */
    public static String privacyPolicyUrl = "/h5/privacy.html";
    public static String APPEAL_H5 = "/h5/appeal.html";

    // device token and login
    public static String tokenUrl = "/api/device/token";
    /**
     * These fields are not final. A reassignment changes the path for every later request.
     */
    public static String smsCodeUrl = "/api/sms/code";
    public static String loginUrl = "/api/login";
    public static String youMengLoginUrl = "/api/login/onekey";

    // jobs
    public static String jobDetailUrl = "/api/job/detail";
    public static String collectUrl = "/api/job/collect";
    public static String cancelCollectUrl = "/api/job/collect/cancel";
    public static String addContactUrl = "/api/job/contact";
    public static String helpUrl = "/api/home";
    public static String LIST_URL = "/api/job/list";
    public static String FIND_LIST_URL = "/api/find/list";
    public static String AD_CLICK_URL = "/api/ad/click";

    // my pages
    public static String MY_COLLECT_URL = "/api/my/collect";
    public static String MY_CONTACT_URL = "/api/my/contact";
    public static String UPLOAD_IMAGE = "/api/upload/image";
    public static String URL_SAVE_USER_INFO = "/api/user/save";

    // account appeal
    public static String APPEAL_MESSAGE = "/api/appeal/message";
    public static String ACCOUNT_APPEAL = "/api/appeal/submit";

    /**
     * The same fixed id goes out with every request.
     */
    public static String getAppId() {
        return APP_ID;
    }

    /**
     * The channel this build was published to (sent as chan_id).
     */
    public static String getChannelId() {
        // Read from BaseApplication on each call, not cached here.
        return BaseApplication.getInstance().getChannel();
    }
}
