/*
 * Holds every server address as a constant string, each built once at class initialisation by
 * appending a path to BASE_URL. The groups cover JSON endpoints (api/), web pages shown in
 * WebViews (page/), links that pages use to drive native screens (app/), and addresses matched
 * against the current page to decide how the back key and results are handled. Because all of them
 * are static finals, their values are fixed when the class loads.
 */
package com.cyvolio.xunleijr.configuration;

import java.util.Arrays;
import java.util.Collection;

/**
 * 服务器地址
 * <p>
 * Every address is built from one base address, read from the system property
 * "xunleijr.api.base" (the address of the replacement server in stubs/ on this machine).
 * Pages link to the "app/" addresses to drive the app; the WebView clients compare them with
 * contains, startsWith or equals.
 */
public class ApiUrls {

    /**
     * The property is read only once, so it must be set before this class is first used. Its value
     * must end with "/", because every path below is appended without a leading slash.
     */
    public static final String BASE_URL = System.getProperty("xunleijr.api.base", "http://localhost:8090/");

    // 账户
    public static final String LOGOUT_URL = BASE_URL + "api/logout";
    public static final String PASSWORD_LOGIN = BASE_URL + "api/login/password";
    public static final String VALID_CODE_LOGIN = BASE_URL + "api/login/code";
    public static final String GET_SMS_CODE = BASE_URL + "api/sms/code";
    /**
     * REGISTER_URL is a prefix of this address and of the next one, so a startsWith or contains
     * test for REGISTER_URL also matches both.
     */
    public static final String REGISTER_SMS_CODE_URL = BASE_URL + "api/register/sms";
    public static final String VERIFY_REGISTER_SMS_CODE_URL = BASE_URL + "api/register/verify";
    public static final String REGISTER_URL = BASE_URL + "api/register";
    /**
     * RESET_PASSWORD_URL is a prefix of this address, so a prefix or substring test for it also
     * matches this SMS address.
     */
    public static final String RESET_PASSWORD_SMS_CODE_URL = BASE_URL + "api/password/reset/sms";
    public static final String RESET_PASSWORD_URL = BASE_URL + "api/password/reset";
    public static final String CHANGE_PASSWORD_URL = BASE_URL + "api/password/change";
    public static final String BIND_PHONE_SEND_CODE = BASE_URL + "api/bind/sms";
    public static final String BIND_PHONE_VERIFY_CODE = BASE_URL + "api/bind/verify";
    public static final String BIND_PHONE_SUBMIT = BASE_URL + "api/bind/submit";
    /**
     * Its name is close to CHANGE_FUND_PASSWORD_URL in the app/ group, but the address differs:
     * this one is under api/, and that one is a link used by pages.
     */
    public static final String CHANGE_FUND_PASSWORD = BASE_URL + "api/fund-password/change";
    public static final String UNBIND_FUND_CARD_URL = BASE_URL + "api/card/unbind";
    public static final String URL_USER_DETAIL_INFO = BASE_URL + "api/user/detail";

    // 基金
    public static final String URL_FUNDS_LIST = BASE_URL + "api/funds/list";
    public static final String URL_FUNDS_CHOICE = BASE_URL + "api/funds/choice";
    public static final String URL_FUNDS_TOPIC = BASE_URL + "api/funds/topic";

    // 资产
    public static final String URL_ASSETS_USER_TOTAL_INFO = BASE_URL + "api/assets/total";
    public static final String URL_FUNDS_PROFIT_OR_LOSS = BASE_URL + "api/assets/profit";
    public static final String URL_FUNDS_HOLD_ON = BASE_URL + "api/assets/holdon";
    public static final String URL_FUND_TRANSACTION_RECORDS = BASE_URL + "api/assets/records";
    public static final String URL_ACTIVATION_CODE = BASE_URL + "api/codes/list";
    public static final String MARK_ACTIVATION_CODE = BASE_URL + "api/codes/mark";

    // 消息
    public static final String URL_MESSAGE = BASE_URL + "api/message/list";
    public static final String URL_SYSTEM_MESSAGE = BASE_URL + "api/message/bulletin";
    public static final String URL_MARK_READ = BASE_URL + "api/message/read";
    public static final String URL_SWITCH_MESSAGE = BASE_URL + "api/message/switch";
    /**
     * URL_SWITCH_MESSAGE is a prefix of this address, and URL_APP_PUSH is likewise a prefix of
     * APP_PUSH_UPDATE.
     */
    public static final String SWITCH_MESSAGE_UPDATE = BASE_URL + "api/message/switch/update";
    public static final String URL_APP_PUSH = BASE_URL + "api/push/switch";
    public static final String APP_PUSH_UPDATE = BASE_URL + "api/push/switch/update";

    // 更多
    public static final String URL_UPDATE_INFO = BASE_URL + "api/update";
    public static final String URL_UPLOAD_IMAGES = BASE_URL + "api/feedback/upload";
    /**
     * This address is a prefix of URL_UPLOAD_IMAGES.
     */
    public static final String FEEDBACK_URL = BASE_URL + "api/feedback";
    /**
     * Differs from SHARE_URL only in api/ versus app/.
     */
    public static final String URL_SHARE = BASE_URL + "api/share";

    // 网页
    public static final String USER_PROTOCOL_URL = BASE_URL + "page/protocol";
    public static final String OPEN_FUND_ACCOUNT_URL = BASE_URL + "page/open-account";
    public static final String SET_FUND_PASSWORD_URL = BASE_URL + "page/fund-password";
    public static final String RISK_GRADE_TEST_URL = BASE_URL + "page/risk-test";
    public static final String URL_YINGMI = BASE_URL + "page/yingmi";
    public static final String URL_HELP_CENTER = BASE_URL + "page/help";
    public static final String URL_ABOUT_US = BASE_URL + "page/about";
    /**
     * This address is a prefix of BACK_EXIT_URL and BACK_RELOAD_URL, so a startsWith test for it
     * also matches those two stock pages.
     */
    public static final String STOCK_HOME_URL = BASE_URL + "page/stock";
    public static final String MY_PRIVILEGE_URL = BASE_URL + "page/privilege";
    /**
     * Arrays.asList gives a fixed-size list: an entry can be replaced, but adding or removing one
     * throws UnsupportedOperationException.
     */
    public static final Collection<String> webViewUrls = Arrays.asList(BASE_URL + "page/reserve-fund");

    // 网页中打开原生页面或控制页面的链接
    public static final String LOGIN_URL = BASE_URL + "app/signin";
    public static final String LOGIN_REQUIRED_URL_PART = BASE_URL + "app/login-required";
    public static final String LOGIN_REQUIRED_ALT_URL_PART = BASE_URL + "app/need-login";
    public static final String TRADE_URL = BASE_URL + "app/trade";
    public static final String HOME_URL = BASE_URL + "app/home";
    public static final String FUND_PURCHASE_URL = BASE_URL + "app/purchase";
    public static final String DEMAND_DEPOSIT_DETAIL_URL = BASE_URL + "app/deposit-detail";
    public static final String SHARE_URL = BASE_URL + "app/share";
    public static final String NEWS_DETAIL_URL = BASE_URL + "app/news";
    public static final String CHANGE_FUND_PASSWORD_URL = BASE_URL + "app/change-fund-password";
    public static final String HOLD_ON_FUNDS_URL = BASE_URL + "app/hold-funds";
    public static final String SETTING_URL = BASE_URL + "app/setting";
    public static final String BIND_PHONE_URL = BASE_URL + "app/bind-phone";
    public static final String FUND_TRANSACTION_RECORD_URL = BASE_URL + "app/transaction-record";
    public static final String ACTIVATION_CODE_URL = BASE_URL + "app/activation-code";
    /**
     * This address is a prefix of BACK_ACTION (app/back-page), so a startsWith or contains test
     * for it matches both addresses.
     */
    public static final String GO_BACK_URL = BASE_URL + "app/back";
    public static final String CLOSE_PAGE_URL_PART = BASE_URL + "app/close-page";
    public static final String CLOSE_ACTION = BASE_URL + "app/close-trade";
    public static final String BACK_ACTION = BASE_URL + "app/back-page";
    public static final String EXIT_PAGE_URL_PART = BASE_URL + "app/exit";
    public static final String FINISH_ACTION = BASE_URL + "app/done";
    public static final String LEAVE_PAGE_URL_PART = BASE_URL + "app/leave";
    public static final String FINISH_ACTION_2 = BASE_URL + "app/complete";
    public static final String FINISH_RESULT_URL_PART = BASE_URL + "app/finish-result";
    /**
     * This address is a prefix of FINISH_RESULT_URL_PART and FINISH_ALT_RESULT_URL; if it is
     * tested with startsWith or contains before them, those two addresses are caught by this test
     * instead.
     */
    public static final String FINISH_RESULT_URL = BASE_URL + "app/finish";
    public static final String FINISH_ALT_RESULT_URL = BASE_URL + "app/finish-alt";
    public static final String EXTERNAL_BROWSER_URL = BASE_URL + "app/external";
    public static final String OPEN_ACCOUNT_CALLBACK_URL = BASE_URL + "app/open-account-callback";
    public static final String NO_ACTION_URL = BASE_URL + "app/no-action";
    public static final String REAL_NAME_AUTH_URL = BASE_URL + "app/real-name";
    public static final String SILENT_URL = BASE_URL + "app/silent";
    /**
     * Ends with "/", so every address under static/ starts with it.
     */
    public static final String HTM_PAGE_URL_PREFIX = BASE_URL + "static/";

    // 按当前页面地址处理返回键与结果
    public static final String BACK_EXIT_URL = BASE_URL + "page/stock/exit";
    public static final String BACK_RELOAD_URL = BASE_URL + "page/stock/detail";
    /**
     * Unlike the other constants it has no BASE_URL and begins with "#", so it can only match the
     * fragment at the end of an address, for example a page address followed by "#reload".
     */
    public static final String RELOAD_ON_RESULT_URL_SUFFIX = "#reload";
    /**
     * Like TRANSACTION_DETAIL_URL_PREFIX it has no trailing slash, so as a prefix it also matches
     * sibling paths such as page/results.
     */
    public static final String CLOSE_ON_BACK_URL_PREFIX = BASE_URL + "page/result";
    public static final String TRANSACTION_DETAIL_URL_PREFIX = BASE_URL + "page/transaction";
}
