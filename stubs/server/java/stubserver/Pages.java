package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubserver.Accounts.User;
import stubserver.Funds.Fund;
import stubserver.Funds.Holding;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/**
 * Part of the replacement of the app's backend (see StubServer).
 * Web pages (page/...), the "app/..." addresses when a WebView does load one, images (img/...),
 * uploaded files (files/...) and the update package (download/app-&lt;versionCode&gt;.apk).
 * Pages drive the app through links to BASE + "app/...".
 */
class Pages {

    private static final String[] RISK = {"未评估", "保守型", "稳健型", "激进型"};
    private static final String[] FUND_TYPES = {"", "股票型", "债券型", "混合型", "货币型", "保本型", "指数型", "QDII", "商品型", "其他类型"};

    private final StubServer server;
    private final Map<String, byte[]> images = new HashMap<>();

    Pages(StubServer server) {
        this.server = server;
    }

    Reply serve(Req r) {
        String p = r.path;
        if (p.startsWith("img/")) return image(p);
        if (p.startsWith("files/")) {
            StubServer.Upload u = server.uploadByPath(p);
            return u == null ? null : new Reply(200, u.contentType == null ? "application/octet-stream" : u.contentType, u.data);
        }
        if (p.startsWith("download/app-") && p.endsWith(".apk")) {
            String code = p.substring("download/app-".length(), p.length() - 4);
            if (!code.equals(String.valueOf(StubServer.latestVersionCode))) return null;
            return new Reply(200, "application/vnd.android.package-archive", apk(StubServer.latestVersionCode));
        }
        if (p.startsWith("app/")) {
            return page("应用地址", "<p>" + esc(p + (r.query == null ? "" : "?" + StubServer.dec(r.query)))
                    + " 由应用处理。</p>" + link(r, "page/stock", "返回首页"));
        }
        if (p.startsWith("page/fund/")) return fund(r, server.funds.fund(p.substring("page/fund/".length())));
        if (p.startsWith("page/transaction/")) return transaction(r, p.substring("page/transaction/".length()));
        if (p.startsWith("page/stock/")) {
            return page("股票详情", "<p>" + esc(p) + "</p>" + link(r, "page/stock", "返回股票首页") + link(r, "app/back", "返回"));
        }
        switch (p) {
            case "page/protocol":
                return page("用户协议", "<p>本协议是您与本平台之间关于注册、登录和使用服务的约定。</p>"
                        + "<p>基金投资有风险，过往业绩不代表未来表现。</p>" + link(r, "app/back-page", "我已阅读"));
            case "page/open-account":
                return openAccount(r);
            case "page/fund-password":
                return fundPassword(r);
            case "page/risk-test":
                return riskTest(r);
            case "page/yingmi":
                return yingmi(r);
            case "page/help":
                return page("帮助中心", "<p>问：如何开通基金账户？</p><p>答：在“我的”页点击开通基金账户，完成实名与绑卡。</p>"
                        + "<p>问：忘记基金交易密码？</p><p>答：在设置中通过短信验证码重新设置。</p>"
                        + link(r, "app/setting", "账户设置") + link(r, "app/bind-phone", "绑定手机号") + link(r, "app/back", "返回"));
            case "page/about":
                return page("关于我们", "<p>本平台为用户提供基金申购、赎回与资产查询服务。</p><p>最新版本："
                        + esc(StubServer.latestVersionName) + "</p>" + link(r, "app/share", "分享给好友") + link(r, "app/back", "返回"));
            case "page/stock":
                return stock(r);
            case "page/privilege":
                return privilege(r);
            case "page/reserve-fund":
                return page("风险备用金", "<p>平台按交易额计提风险备用金，用于保障投资者权益。</p>" + link(r, "app/back", "返回"));
            case "page/active-funds":
                return activeFunds(r);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- pages

    private Reply openAccount(Req r) {
        User user = r.user();
        if (user == null) return needLogin(r, "开通基金账户", "page/open-account");
        server.accounts.openAccount(user, server.funds);
        return page("开通基金账户", "<p>基金账户已开通，实名：" + esc(Accounts.realName(user)) + "，银行卡尾号 "
                + user.tail() + " 已绑定。</p>"
                + (user.fundPassword == null ? link(r, "app/change-fund-password", "设置基金交易密码") : "")
                + link(r, "page/risk-test", "风险等级测评") + link(r, "app/hold-funds", "我的持仓")
                + link(r, "app/setting", "账户设置") + link(r, "app/finish", "完成"));
    }

    private Reply fundPassword(Req r) {
        User user = r.user();
        if (user == null) return needLogin(r, "设置基金交易密码", "page/fund-password");
        if (user.accountStatus == 0) {
            return page("设置基金交易密码", "<p>请先开通基金账户。</p>" + link(r, "page/open-account", "开通基金账户"));
        }
        return page("设置基金交易密码", "<p>交易密码：" + (user.fundPassword == null ? "未设置" : "已设置") + "</p>"
                + link(r, "app/change-fund-password", user.fundPassword == null ? "设置交易密码" : "修改交易密码")
                + link(r, "app/setting", "账户设置"));
    }

    private Reply riskTest(Req r) {
        User user = r.user();
        if (user == null) return needLogin(r, "风险等级测评", "page/risk-test");
        int level = r.i("level", 0);
        if (level >= 1 && level <= 3) user.riskLevel = level;
        StringBuilder b = new StringBuilder("<p>您的风险等级：" + RISK[user.riskLevel] + "</p><p>请选择最符合您的一项：</p>");
        for (int k = 1; k <= 3; k++) b.append(link(r, "page/risk-test?level=" + k, RISK[k]));
        return page("风险等级测评", b + link(r, "app/finish", "完成"));
    }

    private Reply yingmi(Req r) {
        List<Fund> top = new ArrayList<>(server.funds.funds);
        top.sort((a, b) -> Double.compare(b.rate1y, a.rate1y));
        StringBuilder b = new StringBuilder("<p>近一年收益排行</p>");
        for (Fund f : top.subList(0, Math.min(5, top.size()))) {
            b.append(link(r, f.detailPage, f.shortName + " " + String.format("%.2f%%", f.rate1y * 100)));
        }
        return page("盈米财富", b + link(r, "app/hold-funds", "我的持仓") + link(r, "app/transaction-record", "交易记录"));
    }

    private Reply stock(Req r) {
        User user = r.user();
        String who = user == null ? "<p>未登录</p>" + link(r, "app/signin", "登录") : "<p>当前用户：" + user.maskedPhone() + "</p>";
        return page("股票", who + link(r, "page/stock/detail", "行情详情")
                + link(r, "app/hold-funds", "我的持仓") + link(r, "app/transaction-record", "交易记录")
                + link(r, "app/activation-code", "我的激活码") + link(r, "app/setting", "设置")
                + link(r, "app/bind-phone", "绑定手机号") + link(r, "app/change-fund-password", "修改交易密码")
                + link(r, "app/share", "分享") + link(r, "app/trade", "去交易") + link(r, "app/home", "回到首页")
                + link(r, "app/back", "返回"));
    }

    private Reply privilege(Req r) {
        User user = r.user();
        if (user == null) return needLogin(r, "我的特权", "page/privilege");
        long now = System.currentTimeMillis();
        int usable = 0;
        for (Accounts.Code c : user.codes) usable += c.used == 0 && c.effectiveDate >= now ? 1 : 0;
        return page("我的特权", "<p>可用激活码 " + usable + " 个，共 " + user.codes.size() + " 个。</p>"
                + link(r, "app/activation-code", "查看激活码") + link(r, "app/back", "返回"));
    }

    private Reply activeFunds(Req r) {
        User user = r.user();
        if (user == null) return needLogin(r, "我的\"鸡\"地", "page/active-funds");
        StringBuilder b = new StringBuilder();
        for (Holding h : user.holdings) {
            if (h.status != 2) continue;
            Fund f = server.funds.fund(h.code);
            b.append(link(r, f.detailPage, f.shortName + " 资产 " + server.funds.asset(h) + " 元，累计收益 "
                    + server.funds.totalProfit(h) + " 元"));
        }
        if (b.length() == 0) b.append("<p>暂无持仓</p>").append(link(r, "page/open-account", "开通基金账户"));
        return page("我的\"鸡\"地", b + link(r, "app/hold-funds", "持仓列表"));
    }

    private Reply fund(Req r, Fund f) {
        if (f == null) return null;
        return page(f.shortName, "<p>" + esc(f.name) + "（" + f.code + "）</p>"
                + "<p>类型：" + FUND_TYPES[f.type] + "</p>"
                + "<p>单位净值：" + String.format("%.4f", f.unitValue) + "，日涨跌 " + pct(f.dayRate) + "</p>"
                + "<p>近一周 " + pct(f.rate1w) + "，近三月 " + pct(f.rate3m) + "，今年以来 " + pct(f.rateYear)
                + "，近一年 " + pct(f.rate1y) + "，成立以来 " + pct(f.rateSince) + "</p>"
                + "<p>起购金额：" + (int) f.purchaseMin + " 元</p>"
                + link(r, "app/purchase?fundCode=" + f.code, "申购") + link(r, "app/share", "分享") + link(r, "app/back", "返回"));
    }

    private Reply transaction(Req r, String no) {
        User user = r.user();
        if (user == null) return needLogin(r, "交易明细", "page/transaction/" + no);
        Holding h = server.funds.holding(user, no);
        if (h == null) return null;
        Map<String, Object> rec = server.funds.record(r, h);
        return page("交易明细", "<p>" + esc((String) rec.get("fundName")) + "（" + rec.get("fundCode") + "）申购</p>"
                + "<p>流水号：" + esc(no) + "</p><p>金额：" + h.amount + " 元</p>"
                + "<p>状态：" + (h.status == 2 ? "成功，确认份额 " + h.share : "确认中") + "</p>"
                + link(r, "app/transaction-record", "全部交易记录") + link(r, "app/back", "返回"));
    }

    private Reply needLogin(Req r, String title, String path) {
        return page(title, "<p>请先登录</p>" + link(r, "app/login-required?url=" + path, "登录"));
    }

    // ---------------------------------------------------------------- html, images, apk

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<script>function show(){}</script></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static Reply page(String title, String body) {
        return new Reply(200, "text/html; charset=utf-8", html(title, body).getBytes(StandardCharsets.UTF_8));
    }

    private static String link(Req r, String path, String text) {
        return "<p><a href=\"" + esc(r.base + path) + "\">" + esc(text) + "</a></p>";
    }

    private static String pct(double rate) {
        return String.format("%.2f%%", rate * 100);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small PNG whose colour comes from its name. */
    private Reply image(String path) {
        byte[] png = images.get(path);
        if (png == null) {
            BufferedImage img = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(path.hashCode() & 0xffffff).brighter().getRGB();
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            png = out.toByteArray();
            images.put(path, png);
        }
        return new Reply(200, "image/png", png);
    }

    /** The update package: a zip (as an APK is) naming its version; the same bytes every time. */
    byte[] apk(int versionCode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/version.txt");
            entry.setTime(1577836800000L); // fixed, so the MD5 is stable
            zip.putNextEntry(entry);
            zip.write(("versionCode=" + versionCode + "\nversionName=" + StubServer.latestVersionName + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
