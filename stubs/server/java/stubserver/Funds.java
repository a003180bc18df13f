package stubserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Accounts.User;
import stubserver.StubServer.Req;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Part of the replacement of the app's backend (see StubServer).
 * The fund catalogue (funds.json on the class path) and what a user holds. Holdings are seeded
 * when the fund account is opened; totals, profit/loss history and transaction records are
 * computed from them and the catalogue's net values.
 */
class Funds {

    /** Seeded holdings were bought this many days before the account was opened (at the 3-month-old net value). */
    static final int HOLD_DAYS = 90;

    static class Fund {
        String code;
        String name;
        String shortName;
        int type;
        double unitValue;
        double dayRate;
        double rate1w;
        double rate3m;
        double rateYear;
        double rate1y;
        double rateSince;
        double purchaseMin;
        String detailPage;
    }

    static class Topic {
        int id;
        String title;
        String content;
        String image;
        String title1;
        String content1;
        String title2;
        String content2;
        String bgImg;
        List<String> codes;
    }

    static class Banner {
        String title;
        String image;
        String page;
    }

    private static class Catalogue {
        Banner banner;
        List<Fund> funds;
        List<Topic> topics;
    }

    /** One purchase of a user: status 1 确认中, 2 持有. */
    static class Holding {
        String code;
        int status;
        double amount;
        double share;
        long date;
        String transactionNo;
    }

    final Banner banner;
    final List<Fund> funds;
    final List<Topic> topics;

    private Funds(Catalogue c) {
        banner = c.banner;
        funds = c.funds;
        topics = c.topics;
    }

    static Funds load() {
        InputStream in = Funds.class.getResourceAsStream("/funds.json");
        if (in == null) throw new IllegalStateException("funds.json is not on the class path");
        return new Funds(StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Catalogue.class));
    }

    Fund fund(String code) {
        for (Fund f : funds) {
            if (f.code.equals(code)) return f;
        }
        return null;
    }

    Topic topic(int id) {
        for (Topic t : topics) {
            if (t.id == id) return t;
        }
        return null;
    }

    static double round(double v, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(v * scale) / scale;
    }

    // ---------------------------------------------------------------- fund list, choice, topic

    /** The rate the list sorts by: -1 历史涨跌 (since start), 1w, 3m, th (this year), 1y. */
    static double rate(Fund f, String sequenceType) {
        switch (sequenceType) {
            case "1w": return f.rate1w;
            case "3m": return f.rate3m;
            case "th": return f.rateYear;
            case "1y": return f.rate1y;
            default: return f.rateSince;
        }
    }

    Object list(Req r) {
        final String sequence = r.p("sequenceType").isEmpty() ? "-1" : r.p("sequenceType");
        int type = r.i("fundType", -1);
        String keyword = r.p("keyword").trim().toLowerCase(Locale.ROOT);
        List<Fund> found = new ArrayList<>();
        for (Fund f : funds) {
            if (type != -1 && f.type != type) continue;
            if (!keyword.isEmpty() && !(f.code.contains(keyword) || f.name.toLowerCase(Locale.ROOT).contains(keyword)
                    || f.shortName.toLowerCase(Locale.ROOT).contains(keyword))) continue;
            found.add(f);
        }
        found.sort((a, b) -> Double.compare(rate(b, sequence), rate(a, sequence)));
        List<Map<String, Object>> array = new ArrayList<>();
        for (Fund f : page(found, r, 8)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fundCode", f.code);
            m.put("fundName", f.name);
            m.put("fundDetailsUrl", r.base + f.detailPage);
            m.put("fundType", f.type);
            m.put("profitRate", rate(f, sequence));
            m.put("profitType", "-1".equals(sequence) ? 2 : 1);
            m.put("unitValue", f.unitValue);
            m.put("purchaseMinAmount", f.purchaseMin);
            array.add(m);
        }
        Map<String, Object> m = ok();
        m.put("fundsArray", array);
        return m;
    }

    /** A fund as the choice and topic beans carry it (profit = the last year's). */
    private Map<String, Object> item(Req r, Fund f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fundCode", f.code);
        m.put("fundFullName", f.name);
        m.put("fundShortName", f.shortName);
        m.put("fundType", f.type);
        m.put("profitRate", f.rate1y);
        m.put("profitType", 1);
        m.put("unitValue", f.unitValue);
        m.put("purchaseMinAmount", f.purchaseMin);
        m.put("fundDetailsUrl", r.base + f.detailPage);
        return m;
    }

    private List<Map<String, Object>> items(Req r, Topic t) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : t.codes) {
            Fund f = fund(code);
            if (f != null) list.add(item(r, f));
        }
        return list;
    }

    Object choice(Req r) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Topic t : topics) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("fundsChoiceId", t.id);
            g.put("fundsChoiceTitel", t.title);
            g.put("fundsChoiceContent", t.content);
            g.put("fundsChoiceUrl", r.base + t.image);
            g.put("fundsArray", items(r, t));
            groups.add(g);
        }
        Map<String, Object> m = ok();
        m.put("topImageUrl", r.base + banner.image);
        m.put("topImageLinkUrl", r.base + banner.page);
        m.put("topImageLinkTitle", banner.title);
        m.put("fundsChoiceArray", groups);
        return m;
    }

    Object topic(Req r) {
        Topic t = topic(r.i("fundsTopicID", -1));
        if (t == null) return fail(100, "专题不存在");
        Map<String, Object> m = ok();
        m.put("fundsTopicTitle", t.title);
        m.put("fundsTopicTitle1", t.title1);
        m.put("fundsTopicContent1", t.content1);
        m.put("fundsTopicTitle2", t.title2);
        m.put("fundsTopicContent2", t.content2);
        m.put("fundsTopicBgImg", r.base + t.bgImg);
        m.put("fundsArray", items(r, t));
        return m;
    }

    Object share(Req r) {
        Fund best = null;
        for (Fund f : funds) {
            if (best == null || f.rate1y > best.rate1y) best = f;
        }
        User user = r.user();
        Map<String, Object> m = ok();
        m.put("mainTitle", (user != null ? user.maskedPhone() + " 邀请你" : "") + "一起来买基金");
        m.put("content", "精选" + funds.size() + "支基金，" + best.shortName + "近一年收益"
                + String.format("%.2f", best.rate1y * 100) + "%");
        m.put("imageURL", r.base + "img/share.png");
        m.put("webURL", r.base + best.detailPage);
        return m;
    }

    // ---------------------------------------------------------------- holdings

    /** A few catalogue funds per user (one stock, bond, mixed, index fund held; one money fund being confirmed). */
    void seed(User user) {
        int[] types = {1, 2, 3, 6};
        double[] amounts = {10000, 20000, 5000, 8000};
        long bought = user.openedAt - HOLD_DAYS * Accounts.DAY;
        for (int k = 0; k < types.length; k++) {
            Fund f = ofType(types[k], user.userId);
            Holding h = new Holding();
            h.code = f.code;
            h.status = 2;
            h.amount = amounts[k];
            h.share = round(h.amount / value(f, HOLD_DAYS), 2);
            h.date = bought + k * 3600 * 1000L;
            h.transactionNo = "T" + user.userId + "0" + (k + 1);
            user.holdings.add(h);
        }
        Holding pending = new Holding();
        pending.code = ofType(4, user.userId).code;
        pending.status = 1;
        pending.amount = 1000;
        pending.date = user.openedAt;
        pending.transactionNo = "T" + user.userId + "0" + (types.length + 1);
        user.holdings.add(pending);
    }

    private Fund ofType(int type, int n) {
        List<Fund> ofType = new ArrayList<>();
        for (Fund f : funds) {
            if (f.type == type) ofType.add(f);
        }
        return ofType.get(n % ofType.size());
    }

    /**
     * Net value t days before the latest one (t = 0): t = 1 from the day's change, t = HOLD_DAYS
     * from the 3-month return, in between a fixed wavy path.
     */
    static double value(Fund f, int t) {
        if (t <= 0) return f.unitValue;
        double v1 = f.unitValue / (1 + f.dayRate);
        double vEnd = f.unitValue / (1 + f.rate3m);
        double x = (t - 1) / (double) (HOLD_DAYS - 1);
        double base = Math.exp(Math.log(v1) + x * (Math.log(vEnd) - Math.log(v1)));
        int waves = 3 + Math.abs(f.code.hashCode()) % 4;
        return base * (1 + 0.02 * Math.sin(Math.PI * x) * Math.sin(waves * Math.PI * x));
    }

    double asset(Holding h) {
        return h.status == 2 ? round(h.share * fund(h.code).unitValue, 2) : 0;
    }

    double totalProfit(Holding h) {
        return h.status == 2 ? round(asset(h) - h.amount, 2) : 0;
    }

    double yesterdayProfit(Holding h) {
        return h.status == 2 ? round(h.share * (value(fund(h.code), 0) - value(fund(h.code), 1)), 2) : 0;
    }

    Object holdOn(Req r) {
        List<Map<String, Object>> array = new ArrayList<>();
        int held = 0;
        for (Holding h : r.user().holdings) {
            Fund f = fund(h.code);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fundCode", f.code);
            m.put("fundName", f.name);
            m.put("fundType", f.type);
            m.put("fundDetailsUrl", r.base + f.detailPage);
            m.put("fundStatus", h.status);
            m.put("purchaseDate", h.date);
            if (h.status == 1) {
                m.put("tradeAmount", h.amount);
                m.put("tradeShare", 0);
            } else {
                held++;
                m.put("yesterdayProfit", yesterdayProfit(h));
                m.put("totalShare", h.share);
                m.put("avaiShare", h.share);
                m.put("totalShareAsset", asset(h));
                m.put("totalProfit", totalProfit(h));
            }
            array.add(m);
        }
        Map<String, Object> m = ok();
        m.put("activeFundNum", held);
        m.put("activeFundURL", r.base + "page/active-funds");
        m.put("holdOnFundsArray", array);
        return m;
    }

    Object assets(Req r) {
        User user = r.user();
        double money = 0, yesterday = 0, total = 0;
        int held = 0, confirming = 0;
        for (Holding h : user.holdings) {
            if (h.status == 2) {
                held++;
                money += asset(h);
                yesterday += yesterdayProfit(h);
                total += totalProfit(h);
            } else {
                confirming++;
                money += h.amount;
            }
        }
        Map<String, Object> m = ok();
        m.put("fundOpenAccountStatus", user.accountStatus);
        m.put("yeePayStatus", user.accountStatus);
        m.put("fundPasswordStatus", Accounts.fundPasswordStatus(user));
        m.put("fundCardStatus", user.accountStatus == 2 ? 1 : 0);
        m.put("riskLevel", user.riskLevel);
        m.put("fundTotalMoney", round(money, 2));
        m.put("fundYesterdayProfit", round(yesterday, 2));
        m.put("fundTotalProfit", round(total, 2));
        m.put("fundHoldAccount", held);
        m.put("fundConfirmingAccount", confirming);
        m.put("userTotalMoney", round(money, 2));
        m.put("totalProfit", round(total, 2));
        m.put("yesterdayProfit", round(yesterday, 2));
        m.put("bankCard", user.bankCard());
        m.put("fundBankCard", user.bankCard());
        m.put("hasNewMessage", Accounts.unread(user) > 0 ? 1 : 0);
        return m;
    }

    /** 1 = each day's profit/loss (昨日盈亏), 2 = the total profit at each day's end (往日盈亏); newest first. */
    Object profitOrLoss(Req r) {
        boolean cumulative = r.i("profitOrLossType", 1) == 2;
        List<Holding> held = new ArrayList<>();
        for (Holding h : r.user().holdings) {
            if (h.status == 2) held.add(h);
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int t = 0; !held.isEmpty() && t < HOLD_DAYS; t++) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            double amount = 0;
            for (Holding h : held) {
                Fund f = fund(h.code);
                amount += cumulative ? h.share * value(f, t) - h.amount : h.share * (value(f, t) - value(f, t + 1));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("amount", round(amount, 2));
            m.put("date", String.valueOf(day.getTimeInMillis()));
            all.add(m);
        }
        Map<String, Object> m = ok();
        m.put("profitOrLossArray", page(all, r, 20));
        return m;
    }

    Object records(Req r) {
        List<Holding> newestFirst = new ArrayList<>(r.user().holdings);
        newestFirst.sort((a, b) -> Long.compare(b.date, a.date));
        List<Map<String, Object>> array = new ArrayList<>();
        for (Holding h : page(newestFirst, r, 8)) {
            array.add(record(r, h));
        }
        Map<String, Object> m = ok();
        m.put("transactionRecords", array);
        return m;
    }

    /** A holding as its purchase record (申购). */
    Map<String, Object> record(Req r, Holding h) {
        Fund f = fund(h.code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("transactionNo", h.transactionNo);
        m.put("fundCode", f.code);
        m.put("fundName", f.name);
        m.put("transactionType", 1);
        m.put("transactionDate", h.date);
        m.put("transactionUrl", r.base + "page/transaction/" + h.transactionNo);
        m.put("amount", h.amount);
        m.put("payStatus", 0);
        m.put("confirmStatus", h.status == 2 ? 2 : 0);
        m.put("share", 0);
        m.put("fee", 0);
        m.put("successAmount", h.status == 2 ? h.amount : 0);
        m.put("successShare", h.status == 2 ? h.share : 0);
        return m;
    }

    Holding holding(User user, String transactionNo) {
        for (Holding h : user.holdings) {
            if (h.transactionNo.equals(transactionNo)) return h;
        }
        return null;
    }
}
