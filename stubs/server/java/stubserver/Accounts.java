/*
 * Keeps the backend's account state only in memory, in maps of users by phone, sessions by token
 * and pending SMS codes by purpose and phone, so all of it is gone when the process stops. Each
 * handler reads parameters and the session from a Req, may change these objects, and answers with
 * a map from ok or fail. The register and bind-phone flows need their SMS, verify and submit calls
 * in that order within one session, which carries the phone and the verified flag between them.
 * Cards, names and account openings are made up here, with no bank or fund service involved.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.StubServer.Req;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Part of the replacement of the app's backend (see StubServer).
 * Sessions, users, SMS codes and what belongs to a user: activation codes, messages, switches.
 * Passwords (login and fund) are opaque strings compared for equality.
 */
class Accounts {

    static final long DAY = 24L * 3600 * 1000;
    static final long SMS_VALID = 10 * 60 * 1000;
    static final List<String> MESSAGE_SWITCHES = Arrays.asList("fundOpenAccount", "fundBuySure", "fundOrder",
            "fundRedeem", "fixPayment", "fixCoupon", "fixRecharge", "fixWithdraw");
    static final List<String> PUSH_SWITCHES = Arrays.asList("fixProductOnline", "fundTopicOnline", "nightFree");
    private static final List<String> BASE_FIELDS = Arrays.asList("appVersion", "appType", "deviceID", "UUID");

    static class Session {
        final String token;
        User user;
        String regPhone;        // 注册: 收到验证码的手机号
        boolean regVerified;
        String bindPhone;       // 绑定手机号
        boolean bindVerified;

        Session(String token) {
            this.token = token;
        }
    }

    static class User {
        int userId;
        String phone;
        String password;
        boolean frozen;
        /** Signed in on the third-party web page: no login phone (loginNum "", isXunleiUser 1) until one is bound. */
        boolean webSignIn;
        /** 0 未开户, 1 已开户, 2 已绑卡; the same value answers yeePayStatus, yingmiStatus, fundOpenAccountStatus. */
        int accountStatus;
        String fundPassword;
        int riskLevel;
        long openedAt;
        final List<Funds.Holding> holdings = new ArrayList<>();
        final List<Code> codes = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();   // newest first
        final Map<String, String> messageSwitches = new HashMap<>();
        final Map<String, String> pushSwitches = new HashMap<>();

        String tail() {
            return phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        }

        String maskedPhone() {
            return phone.length() == 11 ? phone.substring(0, 3) + "****" + tail() : phone;
        }

        String bankCard() {
            // This card number is made up from a fixed prefix plus up to the last ten digits of
            // the phone, so 12345678901 gives the prefix followed by 2345678901. It is empty
            // unless accountStatus is 2.
            return accountStatus == 2 ? "622202" + phone.substring(Math.max(0, phone.length() - 10)) : "";
        }
    }

    static class Code {
        int memberId;
        String memberCode;
        String from;
        String desc;
        long effectiveDate;
        int used;
    }

    static class Message {
        int messageId;
        String title;
        String details;
        long time;
        int hasRead;
    }

    private static class Sms {
        final String code;
        final long issued = System.currentTimeMillis();

        Sms(String code) {
            this.code = code;
        }
    }

    final Map<String, User> users = new HashMap<>();           // by phone
    final Map<String, Session> sessions = new HashMap<>();     // by JSESSIONID
    final Map<String, String> lastCodes = new HashMap<>();     // phone -> last code issued
    private final Map<String, Sms> smsCodes = new HashMap<>(); // purpose:phone -> code
    private final List<Message> bulletins = new ArrayList<>();
    private final Random random = new SecureRandom();
    private int nextUserId = 10001;
    private int nextMemberId = 1;
    private int nextMessageId = 1;

    Accounts() {
        long now = System.currentTimeMillis();
        bulletins.add(message("系统维护通知", "<p>本周六 02:00-04:00 系统维护，期间暂停交易。</p>", now - DAY));
        bulletins.add(message("新基金上线", "<p>指数定投专题上线，欢迎关注。</p>", now - 5 * DAY));
        bulletins.add(message("节假日交易安排", "<p>节假日期间基金暂停申购赎回，节后首个交易日恢复。</p>", now - 12 * DAY));
    }

    Session newSession() {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""));
        sessions.put(s.token, s);
        return s;
    }

    // ---------------------------------------------------------------- SMS codes

    private String issue(String purpose, String phone) {
        // No SMS is sent: the six-digit code (000000 to 999999, zero-padded by %06d) is only
        // printed and kept in lastCodes. It replaces any earlier code for the same purpose and
        // phone, so only the newest one passes check.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, new Sms(code));
        lastCodes.put(phone, code);
        System.out.println("[stub server] SMS code for " + phone + " (" + purpose + "): " + code);
        return code;
    }

    private boolean check(String purpose, String phone, String code) {
        Sms sms = smsCodes.get(purpose + ":" + phone);
        return sms != null && sms.code.equals(code) && System.currentTimeMillis() - sms.issued < SMS_VALID;
    }

    private void used(String purpose, String phone) {
        smsCodes.remove(purpose + ":" + phone);
    }

    /** GET_SMS_CODE: code for the SMS login and the fund password. */
    Object smsCode(Req r) {
        String phone = r.p("userName");
        if (phone.isEmpty()) return fail(100, "请输入手机号");
        issue("login", phone);
        return ok();
    }

    // ---------------------------------------------------------------- register: sms -> verify -> register

    Object registerSms(Req r) {
        String phone = r.p("userName");
        if (phone.isEmpty()) return fail(100, "请输入手机号");
        issue("register", phone);
        r.session.regPhone = phone;
        r.session.regVerified = false;
        return ok();
    }

    Object registerVerify(Req r) {
        Session s = r.session;
        if (s.regPhone == null) return fail(104, "请先获取短信验证码");
        if (!check("register", s.regPhone, r.p("vaildCode"))) return fail(104, "短信验证码不正确");
        s.regVerified = true;
        return ok();
    }

    Object register(Req r) {
        Session s = r.session;
        if (s.regPhone == null || !s.regVerified) return fail(104, "请先验证手机号");
        if (users.containsKey(s.regPhone)) return fail(102, "用户已存在");
        if (r.p("password").isEmpty()) return fail(100, "请输入密码");
        User user = new User();
        user.userId = nextUserId++;
        user.phone = s.regPhone;
        user.password = r.p("password");
        users.put(user.phone, user);
        long now = System.currentTimeMillis();
        String[] gifts = {"注册礼包", "新手任务", "邀请好友"};
        // Seeds ten made-up activation codes. For k = 0 to 8 they expire 15, 30, and so on up to
        // 135 days from now, and their desc cycles through 7, 14 and 21 days.
        for (int k = 0; k < 10; k++) {
            Code c = new Code();
            c.memberId = nextMemberId++;
            c.memberCode = randomCode();
            c.from = gifts[k % gifts.length];
            c.desc = "会员" + (7 * (k % 3 + 1)) + "天体验";
            // the last one is out of date
            c.effectiveDate = k < 9 ? now + (k + 1) * 15 * DAY : now - DAY;
            user.codes.add(c);
        }
        addMessage(user, "欢迎注册", "<p>欢迎您注册成为会员，开通基金账户即可开始理财。</p>");
        used("register", s.regPhone);
        s.regPhone = null;
        s.regVerified = false;
        return ok();
    }

    private String randomCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 12; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    // ---------------------------------------------------------------- login / logout

    private Map<String, Object> loginReply(int loginStatus, User user) {
        Map<String, Object> m = ok();
        m.put("loginStatus", loginStatus);
        m.put("yeePayStatus", user == null ? 0 : user.accountStatus);
        return m;
    }

    /** A failed login leaves the session logged out, as the app then is. */
    private Map<String, Object> signIn(Req r, User user) {
        r.session.user = null;
        if (user == null) return loginReply(101, null);
        if (user.frozen) return loginReply(3, null);
        r.session.user = user;
        return loginReply(1, user);
    }

    Object passwordLogin(Req r) {
        User user = users.get(r.p("userName"));
        return signIn(r, user != null && user.password.equals(r.p("password")) ? user : null);
    }

    Object codeLogin(Req r) {
        String phone = r.p("userName");
        User user = users.get(phone);
        Map<String, Object> m;
        r.session.user = null;
        if (user == null) {
            m = fail(103, "该手机号尚未注册");
        } else if (!check("login", phone, r.p("validCode"))) {
            m = fail(104, "短信验证码不正确");
        } else {
            used("login", phone);
            return signIn(r, user);
        }
        m.put("loginStatus", 0);
        m.put("yeePayStatus", 0);
        return m;
    }

    /** LOGOUT_URL: logs the session out. */
    Object logout(Req r) {
        r.session.user = null;
        r.session.regPhone = null;
        r.session.bindPhone = null;
        return ok();
    }

    // ---------------------------------------------------------------- passwords

    Object resetSms(Req r) {
        String phone = r.p("userName");
        if (!users.containsKey(phone)) return fail(103, "用户名不存在");
        issue("reset", phone);
        return ok();
    }

    Object resetPassword(Req r) {
        String phone = r.p("userName");
        User user = users.get(phone);
        if (user == null) return fail(103, "用户名不存在");
        if (!check("reset", phone, r.p("validCode"))) return fail(104, "短信校验码错误");
        if (r.p("password").isEmpty()) return fail(100, "请输入密码");
        user.password = r.p("password");
        used("reset", phone);
        addMessage(user, "登录密码已重置", "<p>您的登录密码已通过短信验证重置。</p>");
        // the app counts itself logged in afterwards
        return signIn(r, user);
    }

    Object changePassword(Req r) {
        User user = r.user();
        if (!user.password.equals(r.p("oldPassword"))) return fail(101, "旧密码错误");
        if (r.p("newPassword").isEmpty()) return fail(100, "请输入新密码");
        user.password = r.p("newPassword");
        addMessage(user, "登录密码已修改", "<p>您的登录密码已修改，如非本人操作请联系客服。</p>");
        return ok();
    }

    // ---------------------------------------------------------------- bind phone: sms -> verify -> submit

    Object bindSms(Req r) {
        String phone = r.p("phoneNum");
        if (phone.isEmpty()) return fail(100, "请输入手机号");
        issue("bind", phone);
        r.session.bindPhone = phone;
        r.session.bindVerified = false;
        return ok();
    }

    Object bindVerify(Req r) {
        Session s = r.session;
        if (s.bindPhone == null) return fail(104, "请先获取验证码");
        if (!check("bind", s.bindPhone, r.p("vaildCode"))) return fail(104, "验证码不正确");
        s.bindVerified = true;
        User owner = users.get(s.bindPhone);
        Map<String, Object> m = ok();
        // 0 新手机号, 1 已注册, 2 已注册且已开户
        m.put("status", owner == null || owner == r.user() ? 0 : owner.accountStatus > 0 ? 2 : 1);
        return m;
    }

    Object bindSubmit(Req r) {
        Session s = r.session;
        User me = r.user();
        if (s.bindPhone == null || !s.bindVerified) return fail(104, "请先验证手机号");
        if (r.p("password").isEmpty()) return fail(100, "请输入密码");
        String phone = s.bindPhone;
        User owner = users.get(phone);
        if (owner != null && owner != me) {
            // 合并: the phone's account goes away; its fund account moves over when this one has none
            if (me.accountStatus == 0 && owner.accountStatus > 0) {
                me.accountStatus = owner.accountStatus;
                me.openedAt = owner.openedAt;
                me.fundPassword = owner.fundPassword;
                me.riskLevel = owner.riskLevel;
                me.holdings.addAll(owner.holdings);
            }
            users.remove(phone);
            for (Session other : sessions.values()) {
                if (other.user == owner) other.user = null;
            }
        }
        users.remove(me.phone);
        me.phone = phone;
        me.password = r.p("password");
        users.put(phone, me);
        me.webSignIn = false;
        used("bind", phone);
        s.bindPhone = null;
        s.bindVerified = false;
        addMessage(me, "手机号绑定成功", "<p>您的账户已绑定手机号 " + me.maskedPhone() + "。</p>");
        return ok();
    }

    // ---------------------------------------------------------------- fund password, bank card, detail

    Object changeFundPassword(Req r) {
        User user = r.user();
        String phone = r.p("phoneNum");
        if (!phone.equals(user.phone)) return fail(100, "手机号与当前账户不符");
        if (!check("login", phone, r.p("smsCode"))) return fail(104, "短信验证码不正确");
        if (r.p("password").isEmpty()) return fail(100, "请输入交易密码");
        boolean first = user.fundPassword == null;
        user.fundPassword = r.p("password");
        used("login", phone);
        addMessage(user, first ? "基金交易密码已设置" : "基金交易密码已修改", "<p>请牢记您的基金交易密码。</p>");
        return ok();
    }

    Object unbindCard(Req r) {
        User user = r.user();
        if (user.accountStatus != 2) return fail(100, "尚未绑定银行卡");
        if (user.fundPassword == null) return fail(100, "请先设置交易密码");
        if (!user.fundPassword.equals(r.p("password"))) return fail(101, "交易密码错误");
        String tail = user.bankCard().substring(user.bankCard().length() - 4);
        user.accountStatus = 1;
        addMessage(user, "银行卡已解绑", "<p>尾号" + tail + "的银行卡已解绑。</p>");
        return ok();
    }

    /** 0 未设置, 2 已设置交易密码. */
    static int fundPasswordStatus(User user) {
        return user.fundPassword == null ? 0 : 2;
    }

    static String realName(User user) {
        return user.accountStatus > 0 ? "用户" + user.tail() : "";
    }

    static String realId(User user) {
        // This four-digit ID tail is made up only from userId and the phone's hash, so it is the
        // same on every call for a given user. %04d pads small results, so 37 becomes 0037.
        return user.accountStatus > 0 ? String.format("%04d", (user.userId * 37 + Math.abs(user.phone.hashCode())) % 10000) : "";
    }

    Object userDetail(Req r) {
        User user = r.user();
        Map<String, Object> m = ok();
        m.put("userId", user.userId);
        m.put("userName", user.maskedPhone());
        m.put("userLevel", user.accountStatus > 0 ? "1" : "2");
        m.put("loginNum", user.webSignIn ? "" : user.phone);
        m.put("mobileNum", user.phone);
        m.put("realName", realName(user));
        m.put("realId", realId(user));
        m.put("isXunleiUser", user.webSignIn ? 1 : 0);
        m.put("fundPasswordStatus", fundPasswordStatus(user));
        m.put("fundOpenAccountStatus", user.accountStatus);
        m.put("southernFundStatus", 0);
        m.put("fundCardStatus", user.accountStatus == 2 ? 1 : 0);
        m.put("yeePayStatus", user.accountStatus);
        m.put("yingmiStatus", user.accountStatus);
        m.put("yingmiBankCard", user.bankCard());
        m.put("bankCard", user.bankCard());
        m.put("bankCode", user.accountStatus == 2 ? "ICBC" : "");
        return m;
    }

    /** Opening the fund account (page/open-account): opened and a card bound; holdings seeded once. */
    void openAccount(User user, Funds funds) {
        if (user.accountStatus == 2) return;
        boolean first = user.accountStatus == 0;
        user.accountStatus = 2;
        if (first) {
            user.openedAt = System.currentTimeMillis();
            funds.seed(user);
            addMessage(user, "基金账户开通成功", "<p>您的基金账户已开通，银行卡尾号" + user.tail() + "已绑定。</p>");
        } else {
            addMessage(user, "银行卡绑定成功", "<p>银行卡尾号" + user.tail() + "已绑定。</p>");
        }
    }

    // ---------------------------------------------------------------- activation codes

    Object codes(Req r) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Code c : page(r.user().codes, r, 8)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("memberId", c.memberId);
            m.put("memberCode", c.memberCode);
            m.put("memberCodeFrom", c.from);
            m.put("memberCodeDesc", c.desc);
            m.put("effectiveDate", c.effectiveDate);
            m.put("isAlreadyUse", c.used);
            m.put("isOutOfDate", c.effectiveDate < now ? 1 : 0);
            list.add(m);
        }
        Map<String, Object> m = ok();
        m.put("pageIndex", Math.max(1, r.i("pageIndex", 1)));
        m.put("memberCodeList", list);
        return m;
    }

    Object markCode(Req r) {
        int markType = r.i("markType", -1);
        if (markType != 0 && markType != 1) return fail(100, "markType 应为 0 或 1");
        for (Code c : r.user().codes) {
            if (c.memberId == r.i("memberId", -1)) {
                c.used = markType;
                return ok();
            }
        }
        return fail(100, "激活码不存在");
    }

    // ---------------------------------------------------------------- messages (category 1 per user, 2 bulletins)

    private Message message(String title, String details, long time) {
        Message m = new Message();
        m.messageId = nextMessageId++;
        m.title = title;
        m.details = details;
        m.time = time;
        return m;
    }

    void addMessage(User user, String title, String details) {
        user.messages.add(0, message(title, details, System.currentTimeMillis()));
    }

    private Object messageList(Req r, List<Message> all) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message msg : page(all, r, 8)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messageId", msg.messageId);
            m.put("messageTitle", msg.title);
            m.put("details", msg.details);
            m.put("messageTime", msg.time);
            m.put("hasRead", msg.hasRead);
            list.add(m);
        }
        Map<String, Object> m = ok();
        m.put("pageIndex", Math.max(1, r.i("pageIndex", 1)));
        m.put("MessageDetails", list);
        return m;
    }

    Object messages(Req r) {
        return messageList(r, r.user().messages);
    }

    Object bulletins(Req r) {
        return messageList(r, bulletins);
    }

    Object markRead(Req r) {
        List<Message> all = r.user().messages;
        if (r.p("messageId").isEmpty()) {
            for (Message msg : all) msg.hasRead = 1;
            return ok();
        }
        for (Message msg : all) {
            if (msg.messageId == r.i("messageId", -1)) {
                msg.hasRead = 1;
                return ok();
            }
        }
        return fail(100, "消息不存在");
    }

    static int unread(User user) {
        int n = 0;
        for (Message msg : user.messages) n += msg.hasRead == 0 ? 1 : 0;
        return n;
    }

    // ---------------------------------------------------------------- switches: key = toggle tag, value "1"/"0"

    Object switches(Req r, Map<String, String> stored, List<String> keys) {
        Map<String, Object> m = ok();
        for (String key : keys) {
            String v = stored.containsKey(key) ? stored.get(key) : "1";
            m.put(key, "1".equals(v.trim()) ? 1 : 0);
        }
        return m;
    }

    Object updateSwitches(Req r, Map<String, String> stored) {
        int n = 0;
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (BASE_FIELDS.contains(e.getKey())) continue;
            stored.put(e.getKey(), e.getValue());
            n++;
        }
        return n > 0 ? ok() : fail(100, "没有要修改的开关");
    }
}
