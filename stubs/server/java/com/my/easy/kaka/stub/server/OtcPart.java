package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend, for tests and the README's start command: the older balance wallet (balance, history,
// its own payment password, pay and receipt codes, payments, the transfers and red packets that other clients send)
// and the OTC menu and page. The recharge order, the bank (CMB) and checkout pages and the withdrawal to Alipay are
// payment services: an order stays unpaid, the pages say so, a withdrawal is refused, and no money comes in or goes out.
// It registers after WalletPart (see StubServer) and takes over the paths both answer.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.my.easy.kaka.stub.server.StubServer.fail;
import static com.my.easy.kaka.stub.server.StubServer.ok;

public class OtcPart implements StubServer.Part {
    static final BigDecimal START = new BigDecimal("100.00");

    final Map<Long, BigDecimal> balance = new HashMap<>();
    /** user -> md5 of the older wallet's payment password (pay/setPayPwd) */
    public final Map<Long, String> payPwd = new HashMap<>();
    /** user -> the older wallet's history rows, newest first (wallet/getWalletHistory) */
    public final Map<Long, List<JsonObject>> history = new HashMap<>();
    /** recharge orders (wallet/unionOrder): all stay unpaid */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> transfers = new HashMap<>();
    final Map<String, JsonObject> packets = new HashMap<>();
    private StubServer s;

    @Override
    public void register(StubServer s) {
        this.s = s;
        s.on("wallet/getBalance", r -> ok(balance(r.longParam("userId")).toPlainString()));
        s.on("wallet/getWalletHistory", r -> ok(history.getOrDefault(r.longParam("userId"), new ArrayList<>())));
        s.on("pay/setPayPwd", r -> {
            JsonObject u = s.users.get(r.longParam("userId"));
            String code = u == null ? null : s.codes.get(u.get("mobile").getAsString());
            if (code == null || !code.equals(r.param("validateNum"))) return fail(-1, "Wrong verification code");
            payPwd.put(r.longParam("userId"), r.param("pwd"));
            return ok(LoginPart.json("info", "Payment password set"));
        });
        s.on("pay/validatePayPwd", r -> pwdOk(r, "pwd") ? ok("success") : fail(-1, "Wrong payment password"));
        s.on("transfer/createReceipt", r -> {
            JsonObject o = code(r, "receipt");
            return ok(o);
        });
        s.on("transfer/createPayment", r -> ok(code(r, "payment")));
        s.on("transfer/postPayment", r -> {
            if (!pwdOk(r, "payPwd")) return fail(-1, "Wrong payment password");
            long from = r.longParam("userId"), to = r.longParam("destId");
            BigDecimal amount = new BigDecimal(r.param("amount"));
            if (amount.signum() <= 0 || !s.users.containsKey(to)) return fail(2, "Wrong payment");
            if (balance(from).compareTo(amount) < 0) return fail(2, "Insufficient balance");
            move(from, to, amount, "5", "6");
            return ok(LoginPart.json("info", "Paid"));
        });
        // recharge: the order goes to a payment service that never answers here, so it stays unpaid
        s.on("wallet/unionOrder", r -> {
            JsonObject o = LoginPart.json("userId", r.param("userId"));
            o.addProperty("amount", r.param("amount"));
            o.addProperty("status", "unpaid");
            String id = "U" + s.ids.incrementAndGet();
            orders.put(id, o);
            return ok("orderId=" + id + "&status=unpaid");
        });
        s.on("wallet/withdraw", r -> fail(-1, "Withdrawal to Alipay is a payment service: not available"));

        // transfers and red packets that other clients sent
        s.on("transfer/viewTransfer", r -> transfers.containsKey(r.param("transId")) ? ok(view(transfers.get(r.param("transId")), r.longParam("userId"))) : fail(2, "No such transfer"));
        s.on("transfer/confimTransfer", r -> {
            JsonObject t = transfers.get(r.param("transId"));
            if (t == null || t.get("to").getAsLong() != r.longParam("userId")) return fail(2, "No such transfer");
            if (!"1".equals(t.get("status").getAsString())) return fail(2, "Transfer already received");
            balance.put(r.longParam("userId"), balance(r.longParam("userId")).add(new BigDecimal(t.get("amount").getAsString())));
            record(r.longParam("userId"), t.get("amount").getAsString(), name(t.get("from").getAsLong()), "1", "6");
            t.addProperty("status", "2");
            t.addProperty("confirmTime", String.valueOf(System.currentTimeMillis()));
            return ok(view(t, r.longParam("userId")));
        });
        s.on("chat/getRedPacketHistory", r -> packets.containsKey(r.param("redPacketId")) ? ok(packets.get(r.param("redPacketId"))) : fail(2, "No such red packet"));
        s.on("chat/openFirstRedPacket", r -> packets.containsKey(r.param("redPacketId")) ? ok(packets.get(r.param("redPacketId"))) : fail(2, "No such red packet"));
        s.on("chat/openRedPacket", r -> {
            JsonObject p = packets.get(r.param("redPacketId"));
            if (p == null) return fail(2, "No such red packet");
            JsonObject info = p.getAsJsonObject("redPacket");
            JsonArray got = p.getAsJsonArray("redPacketHistory");
            for (int i = 0; i < got.size(); i++) {
                if (got.get(i).getAsJsonObject().get("userId").getAsString().equals(r.param("userId"))) return fail(2, "Already opened");
            }
            int count = Integer.parseInt(info.get("redPacketCount").getAsString());
            if (got.size() >= count) return fail(2, "No red packet left");
            BigDecimal share = new BigDecimal(info.get("redPacketAmount").getAsString());
            if ("1".equals(info.get("redPacketType").getAsString())) share = share.divide(BigDecimal.valueOf(count), 2, BigDecimal.ROUND_DOWN);
            long me = r.longParam("userId");
            balance.put(me, balance(me).add(share));
            record(me, share.toPlainString(), name(info.get("userId").getAsLong()), "1", "4");
            JsonObject u = LoginPart.json("userId", String.valueOf(me));
            u.addProperty("name", name(me));
            u.addProperty("amount", share.toPlainString());
            u.addProperty("headUrl", "");
            u.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            u.addProperty("isZui", "0");
            got.add(u);
            if (got.size() == count) info.addProperty("status", "2");
            return ok(share.toPlainString());
        });

        // OTC: the wallet gate of the discover tab's entry and the C2C card (ApiService's judgmentFirstEntry): "no wallet
        // yet" (code 1) comes with data, so that it reaches the app's onNext (the open-wallet dialog)
        StubServer.Handler firstEntry = s.handler("v1/judgment/firstEntry");
        s.on("v1/judgment/firstEntry", r -> {
            JsonObject o = (JsonObject) firstEntry.handle(r);
            if (o.get("code").getAsInt() == 1 && !o.has("data")) o.addProperty("data", o.get("msg").getAsString());
            return o;
        });
        // the page, its tabs (type "1") and its menu
        s.on("navigation/getOtcAddress", r -> {
            JsonArray info = new JsonArray();
            String[][] rows = {{"1", "Buy"}, {"1", "Sell"}, {"2", "Orders"}};
            for (String[] row : rows) {
                JsonObject i = LoginPart.json("type", row[0]);
                i.addProperty("title", row[1]);
                i.addProperty("icon", "");
                i.addProperty("link_url", "http://" + LoginPart.host(r) + ":" + s.port + "/otc.html#" + row[1].toLowerCase());
                info.add(i);
            }
            JsonObject o = new JsonObject();
            o.add("info", info);
            return ok(o);
        });
        s.on("otc.html", r -> "<html><head><title>home</title></head><body><p>OTC</p></body></html>");
        StubServer.Handler unpaid = r -> "<html><head><title>Checkout</title></head><body><p>Payment service stand-in: not paid.</p></body></html>";
        s.on("user/cmbcpay", unpaid);
        s.on("Checkout/api.php", unpaid);
    }

    /** A transfer that another client sent from one user to another, waiting for the receiver; returns its id. */
    public String transfer(long from, long to, String amount) {
        synchronized (s) {
        balance.put(from, balance(from).subtract(new BigDecimal(amount)));
        record(from, amount, name(to), "2", "5");
        String id = "T" + s.ids.incrementAndGet();
        JsonObject t = LoginPart.json("id", id);
        t.addProperty("from", from);
        t.addProperty("to", to);
        t.addProperty("amount", amount);
        t.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
        t.addProperty("confirmTime", "");
        t.addProperty("status", "1");
        transfers.put(id, t);
        return id;
        }
    }

    /** A red packet that another client sent (type "1": the amount is shared out among count people); returns its id. */
    public String redPacket(long from, String amount, int count, String type, String text) {
        synchronized (s) {
        balance.put(from, balance(from).subtract(new BigDecimal(amount)));
        record(from, amount, "", "2", "3");
        String id = String.valueOf(s.ids.incrementAndGet());   // a number: the chat reads it as a long (RedPacketEntivity)
        JsonObject info = LoginPart.json("userId", String.valueOf(from));
        info.addProperty("name", name(from));
        info.addProperty("headUrl", "");
        info.addProperty("redPacketAmount", amount);
        info.addProperty("redPacketContent", text);
        info.addProperty("redPacketCount", String.valueOf(count));
        info.addProperty("redPacketType", type);
        info.addProperty("status", "1");
        JsonObject p = new JsonObject();
        p.addProperty("time", String.valueOf(System.currentTimeMillis()));
        p.add("redPacket", info);
        p.add("redPacketHistory", new JsonArray());
        packets.put(id, p);
        return id;
        }
    }

    public BigDecimal balance(long user) {
        synchronized (s) {
            return balance.computeIfAbsent(user, k -> START);
        }
    }

    boolean pwdOk(StubServer.Req r, String param) {
        String set = payPwd.get(r.longParam("userId"));
        return set != null && set.equals(r.param(param));
    }

    /** A receipt (the payer pays me) or payment (I pay the scanner) code's content, as QRcode shows it. */
    JsonObject code(StubServer.Req r, String kind) {
        JsonObject o = LoginPart.json("amount", r.param("amount"));
        o.addProperty(kind + "Id", r.param("userId"));
        o.addProperty(kind + "Name", name(r.longParam("userId")));
        o.addProperty(kind + "HeadUrl", "");
        return o;
    }

    void move(long from, long to, BigDecimal amount, String outType, String inType) {
        balance.put(from, balance(from).subtract(amount));
        balance.put(to, balance(to).add(amount));
        record(from, amount.toPlainString(), name(to), "2", outType);
        record(to, amount.toPlainString(), name(from), "1", inType);
    }

    /** A history row (WalletDetailsEntity): moneyDirect "1" in, "2" out; moneyType as WalletDetailsAdapter names them. */
    void record(long user, String amount, String other, String direct, String type) {
        JsonObject h = LoginPart.json("amount", amount);
        h.addProperty("content", other);
        h.addProperty("moneyDirect", direct);
        h.addProperty("moneyType", type);
        h.addProperty("occurTime", String.valueOf(System.currentTimeMillis()));
        history.computeIfAbsent(user, k -> new ArrayList<>()).add(0, h);
    }

    /** TransferViewEntivity as the asking user sees it: destId is the other side. */
    static JsonObject view(JsonObject t, long me) {
        JsonObject v = t.deepCopy();
        v.addProperty("destId", String.valueOf(t.get("from").getAsLong() == me ? t.get("to").getAsLong() : t.get("from").getAsLong()));
        return v;
    }

    String name(long id) {
        return WalletPart.name(s, id);
    }
}
