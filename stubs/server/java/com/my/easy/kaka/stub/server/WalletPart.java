/*
 * Serves the wallet endpoints from in-memory maps keyed by user id: register binds each path to a
 * lambda that reads the request, changes these maps and answers through walletOk or walletFail.
 * Encrypted parameters go through plain and then decrypt before any field is read. Every coin
 * movement goes through move, which starts a user's balances from bal's defaults on first use and
 * puts a new bill at the front of each non-zero side's list. Mutual exchange contracts are not
 * expired by a timer; contract() settles a contract that is past its 600 seconds, and it runs only
 * when getContractById or execute asks for that contract. A reset token from granted can be used
 * only once, because the reset handler removes it whether or not the check passes.
 */
package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend, for tests and the README's start command: the wallet (coins, payment password,
// transfers, red packets, withdrawals, mutual exchanges, bills, Google authenticator); the older balance wallet and OTC are OtcPart's.
// Every money-moving call carries the payment password RSA-encrypted with the key of R.string.public_key; this
// server holds its private key, checks the password the user set (md5) and refuses a wrong one (2005).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.my.easy.kaka.stub.server.StubServer.walletFail;
import static com.my.easy.kaka.stub.server.StubServer.walletOk;

public class WalletPart implements StubServer.Part {
    /** Private half of R.string.public_key (PKCS#8, base64). */
    static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgBNIyILUMXL3xQ7KnmVPBEdOT4tlD1UB+Ul6mmNNLfzveZ+SrJEADWwq142vQ4px5RTRbvRcf2WWTG8Bp8iwU5L1cvArZ8L3CJZMLdbHd1ADMMiKe7LEJpNfY3I7msiGY0pjA457uoNCjvEDq4voDxvq6RQsZfbzTkA71CDS3zqiZKDyiSIVjDUMUHZrNPWwkm7maFCxUAv0mL2DWMQT831mzed5TE6a40mJdpMLjEHfsEQTAPwGmjQ4xtPITFEWBnq0aDVFNX0C/meiPPFyUdo09bwqW97jb6kfJZWlysZOaqpkYIFfmi8CrcbFCMnEMyBch1nKzE00gdTYN7Gxv86mDxsVfV0QpGP9inS4SOUNXI6Vu5G+4O5aLsBD/UOU0gpe1EX4sEEvMs1+manuGl6faDovmpG4iEB8dOZEfk0nT3WOHghNNK9T7oK6BiQphMsGtSF99Rv48eFlXtSKxvleilaOJbC2lBpL7stP57gMosjV0nxkOfeVVwJqwpf0hNWtmdTZk5psewdf6Gd4LN7xXVkXxYRORLeysB4LmSsLCU7/Bgqm9qj196uyNS91g9ah1W8TgX+x+8Oit8FOsTMyuCEnEWyF9klFXr7DCjPJlADwllsRPmRYFE8YkMJggjgSjUBfV/74YSWjT1jG11lLzVF8x4BzhEFNaIMV3JHmOmp5NMtfCXpQV0VaHU8qt57gm8q6b5nuRvMLWXQyRY6IQUZ41wGcUpmi+PKTX2xUtPiFsDGCgEY4e1/XVDtzoeCNzw4N/RCppIkeqdcIn06nr27AIB2V1lAEZY=";
    /** R.string.public_key: handed out where the app asks the server for the key to encrypt with. */
    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQR/XiuErblAjVbhz+I7VtS1viXtoLRUx6KopiPmbSWVxAqnfOfWhur6+wSh76FKKujTyS9QGvZJTdhtXnmbkdiOQRQSls5F4eUhGQpC4t0VTJUHEeTtaHZhRua5EvNOK3Qh2nUwbt46CopJOgRcU5a3VL2e+BGVeIrpSVgJ2xwwIDAQAB";
    static final List<String> COINS = Arrays.asList("1", "2");            // 1 BTC, 2 KCB (WalletType)
    static final String[] NAMES = {"", "BTC", "KCB"};
    static final String WITHDRAW_FEE = "0.0005";
    static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    /** mnemonic words are 12 of these in a random order */
    static final List<String> WORDS = Arrays.asList("apple", "river", "stone", "cloud", "green", "house", "light", "music", "ocean", "paper", "queen", "table",
            "amber", "brick", "candle", "desert", "eagle", "forest", "garden", "harbor", "island", "jacket", "kettle", "lemon");

    /** user -> md5 of the payment password */
    final Map<Long, String> payPwd = new HashMap<>();
    /** user -> coin type -> balance */
    final Map<Long, Map<String, BigDecimal>> balances = new HashMap<>();
    final Map<Long, List<JsonObject>> bills = new HashMap<>();
    final Map<String, JsonObject> packets = new LinkedHashMap<>();
    final Map<String, JsonObject> transfers = new LinkedHashMap<>();
    final Map<Long, String> googleSecret = new HashMap<>();
    final Map<Long, Boolean> googleOn = new HashMap<>();
    final Map<Long, List<String>> words = new HashMap<>();
    /** user -> the token that a phone check handed out for resetting the payment password */
    final Map<Long, String> resetTokens = new HashMap<>();
    final Map<Long, String> currency = new HashMap<>();
    /** user -> coin type -> shown ("1") or closed ("2") on the wallet home */
    final Map<Long, Map<String, String>> coinStatus = new HashMap<>();
    /** mutual exchange contracts by id */
    final Map<Long, JsonObject> contracts = new LinkedHashMap<>();

    @Override
    public void register(StubServer s) {
        // ---- opening the wallet, payment password ----
        s.on("v1/judgment/firstEntry", r -> payPwd.containsKey(uid(s, r)) ? walletFail(2020, "wallet opened") : walletFail(1, "no wallet yet"));
        s.on("v1/create/paymentPassword", r -> {
            JsonObject info = decrypt(r.param("encWalletInfo"));
            payPwd.put(info.get("userId").getAsLong(), info.get("pwd").getAsString());
            return walletOk(null);
        });
        s.on("v1/verification/resetPaymentPassword", r -> {
            JsonObject info = decrypt(r.param("encWalletInfo"));
            String granted = resetTokens.remove(info.get("userId").getAsLong());
            if (granted == null || !new JsonPrimitive(granted).equals(info.get("token"))) return walletFail(2010, "Please verify your phone again");
            if (!info.get("newPwd1").equals(info.get("newPwd2"))) return walletFail(2011, "The two passwords differ");
            payPwd.put(info.get("userId").getAsLong(), info.get("newPwd1").getAsString());
            return walletOk(null);
        });
        s.on("v1/verification/paymentCode", r -> {
            JsonObject info = decrypt(r.param("encWalletInfo"));
            return checkPwd(info.get("userId").getAsLong(), info) ? walletOk(null) : walletFail(2005, "Wrong payment password");
        });
        s.on("v1/register/generateMnemonicWords", r -> {
            List<String> w = new ArrayList<>(WORDS);
            java.util.Collections.shuffle(w, new SecureRandom());
            words.put(uid(s, r), new ArrayList<>(w.subList(0, 12)));
            return walletOk(words.get(uid(s, r)));
        });
        s.on("v1/create/mnemonicWord", r -> {
            String plain = URLDecoder.decode(plain(r.param("mnemonicWord")), "UTF-8");
            words.put(uid(s, r), Arrays.asList(plain.split(",")));
            return walletOk(null);
        });
        s.on("v1/show/mnemonicWord", r -> {
            List<String> w = new ArrayList<>(words.getOrDefault(uid(s, r), new ArrayList<>()));
            java.util.Collections.shuffle(w);
            return walletOk(w);
        });
        s.on("v1/reset/sendPwd", r -> {
            String plain = URLDecoder.decode(plain(r.param("mnemonicWord")), "UTF-8");
            return Arrays.asList(plain.split(",")).equals(words.get(uid(s, r))) ? walletOk(null) : walletFail(2008, "Wrong mnemonic words");
        });

        // ---- Google authenticator and security phone ----
        s.on("v1/validation/getGoogleAuthenticatorStatus", r -> walletOk(google(s, r)));
        s.on("v1/judgment/firstEntryGoogleAuthenticator", r -> {
            if (!googleOn.containsKey(uid(s, r))) return walletFail(1, "not bound");
            JsonObject o = walletFail(2021, "bound");
            o.add("data", google(s, r));
            return o;
        });
        s.on("v1/register/createGoogleAuthenticator", r -> {
            StringBuilder secret = new StringBuilder();
            for (int i = 0; i < 16; i++) secret.append(BASE32.charAt(new SecureRandom().nextInt(32)));
            googleSecret.put(uid(s, r), secret.toString());
            JsonObject o = new JsonObject();
            o.addProperty("secret", secret.toString());
            o.addProperty("account", r.param("account"));
            o.addProperty("url", "otpauth://totp/" + r.param("account") + "?secret=" + secret);
            return walletOk(o);
        });
        s.on("v1/find/verifyGoogleCode", r -> {
            if (!googleCode(uid(s, r), r.param("googleCode"))) return walletFail(2022, "Wrong Google code");
            googleOn.put(uid(s, r), true);
            return walletOk(null);
        });
        s.on("v1/validation/closeGoogleAuthenticator", r -> {
            googleOn.put(uid(s, r), false);
            return walletOk(null);
        });
        s.on("v1/find/securityPhoneValidateNum", r -> smsOk(s, r) ? walletOk(granted(s, r)) : walletFail(2007, "Wrong verification code"));
        s.on("v1/find/securityPhoneNumAndGoogleCode", r -> {
            if (!smsOk(s, r)) return walletFail(2007, "Wrong verification code");
            if (!googleCode(uid(s, r), r.param("googleCode"))) return walletFail(2022, "Wrong Google code");
            if (googleSecret.containsKey(uid(s, r))) googleOn.put(uid(s, r), true);
            return walletOk(granted(s, r));
        });

        // ---- coins, balances, bills ----
        s.on("wallet/getCoinInfo", r -> {
            JsonArray a = new JsonArray();
            for (String c : COINS) {
                JsonObject o = new JsonObject();
                o.addProperty("coinType", c);
                o.addProperty("coinName", NAMES[Integer.parseInt(c)]);
                o.addProperty("coinImg", "");
                o.addProperty("coinPrecision", 8);
                for (String limit : new String[]{"redPacketLimit", "exchangeLimit", "rechargeLimit", "transferLimit", "withDrawLimit"}) {
                    JsonObject l = new JsonObject();
                    l.addProperty("single_max_amount", "10000");
                    l.addProperty("single_min_amount", "0.00000001");
                    l.addProperty("day_max_amount", "100000");
                    o.add(limit, l);
                }
                a.add(o);
            }
            return walletOk(a);
        });
        s.on("v1/wallet/balance", r -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            for (String c : COINS) list.add(coin(r.longParam("uid"), c));
            o.add("balance_list", list);
            return walletOk(o);
        });
        s.on("v1/wallet/create", r -> walletOk(coin(r.longParam("uid"), r.param("wallet_type"))));
        s.on("v1/find/updateWalletListStatus", r -> {
            if (!COINS.contains(r.param("walletType"))) return walletFail(2001, "No such coin");
            coinStatus.computeIfAbsent(uid(s, r), k -> new HashMap<>()).put(r.param("walletType"), r.param("status"));
            return walletOk(null);
        });
        s.on("config/currencyList", r -> {
            JsonObject o = new JsonObject();
            String cur = currency.getOrDefault(uid(s, r), "USD");
            o.addProperty("USD", "USD".equals(cur) ? "1" : "0");
            o.addProperty("CNY", "CNY".equals(cur) ? "1" : "0");
            return walletOk(o);
        });
        s.on("config/defaultCurrency", r -> {
            currency.put(uid(s, r), r.param("currency"));
            return walletOk(null);
        });
        s.on("getEnumType", r -> {
            JsonObject o = new JsonObject();
            JsonArray a = new JsonArray();
            String[][] types = {{"", "全部"}, {"1", "充值"}, {"2", "提现"}, {"3", "转账"}, {"4", "红包"}, {"5", "互兑"}, {"6", "退款"}};
            for (String[] t : types) {
                JsonObject e = new JsonObject();
                e.addProperty("key", t[0]);
                e.addProperty("value", t[1]);
                a.add(e);
            }
            o.add("billType", a);
            return walletOk(o);
        });
        s.on("v1/payment/transactionList", r -> {
            List<JsonObject> all = bills.getOrDefault(r.longParam("uid"), new ArrayList<>());
            JsonArray list = new JsonArray();
            for (JsonObject b : all) {
                boolean typeOk = r.param("type") == null || r.param("type").isEmpty() || Arrays.asList(r.param("type").split(",")).contains(b.get("t_type").getAsString());
                long time = b.get("create_time").getAsLong();
                typeOk &= (r.longParam("create_time_start") == 0 || time >= r.longParam("create_time_start")) && (r.longParam("create_time_end") == 0 || time <= r.longParam("create_time_end"));
                if (typeOk && (r.param("wallet_type") == null || r.param("wallet_type").isEmpty() || r.param("wallet_type").equals(b.get("wallet_type").getAsString()))) list.add(b);
            }
            JsonObject o = new JsonObject();
            o.add("list", LoginPart.page(list, r.longParam("current_page"), r.longParam("page_size")));
            o.addProperty("total_count", list.size());
            return walletOk(o);
        });
        s.on("v1/payment/transactionInfo", r -> {
            for (JsonObject b : bills.getOrDefault(r.longParam("userId"), new ArrayList<>())) {
                if (!b.get("bill_no").getAsString().equals(r.param("billNo"))) continue;
                // the coin bill detail: status and type under b_*, the addresses in details
                JsonObject d = b.deepCopy();
                d.addProperty("b_status", b.get("t_status").getAsString());
                d.addProperty("b_type", b.get("t_type").getAsString());
                d.addProperty("confirm_time", b.get("create_time").getAsString());
                // the sending and the receiving address: the user's own coin address and the outside one
                String own = coin(r.longParam("userId"), b.get("wallet_type").getAsString()).get("address").getAsString();
                String outside = b.has("address") ? b.get("address").getAsString() : "";
                JsonArray details = new JsonArray();
                for (String category : new String[]{"send", "receive"}) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("coin_name", b.get("coin_name").getAsString());
                    detail.addProperty("category", category);
                    detail.addProperty("t_type", b.get("t_type").getAsString());
                    detail.addProperty("address", category.equals("send") == b.get("t_type").getAsString().equals("2") ? own : outside);
                    details.add(detail);
                }
                d.add("details", details);
                return walletOk(d);
            }
            return walletFail(2001, "No such bill");
        });

        // ---- tokens ----
        s.on("Packet/generateToken", r -> walletOk("T" + s.ids.incrementAndGet()));
        s.on("v1/generateTokenByUid", r -> walletOk(PUBLIC_KEY));

        // ---- transfers ----
        s.on("v1/payment/sendBeforeValidation", r -> enough(r.longParam("send_uid"), r.param("wallet_type"), r.param("amount")) ? walletOk(null) : walletFail(2009, "Insufficient balance"));
        s.on("v1/payment/send", r -> {
            JsonObject info = decrypt(r.param("secretStr"));
            long from = r.longParam("send_uid");
            if (!checkPwd(from, info)) return walletFail(2005, "Wrong payment password");
            if (!enough(from, r.param("wallet_type"), r.param("amount"))) return walletFail(2009, "Insufficient balance");
            move(from, 0, r.param("wallet_type"), new BigDecimal(r.param("amount")), "3");
            String pid = String.valueOf(s.ids.incrementAndGet());
            JsonObject t = new JsonObject();
            t.addProperty("PID", pid);
            t.addProperty("FuserID", String.valueOf(from));
            t.addProperty("TuserID", r.param("receive_uid"));
            t.addProperty("FuserName", name(s, from));
            t.addProperty("TuserName", name(s, r.longParam("receive_uid")));
            t.addProperty("amount", r.param("amount"));
            t.addProperty("FWallet_Type", r.param("wallet_type"));
            t.addProperty("coinName", NAMES[Integer.parseInt(r.param("wallet_type"))]);
            t.addProperty("FsendTime", String.valueOf(System.currentTimeMillis()));
            t.addProperty("targetMsgId", r.param("targetMsgId"));
            t.addProperty("status", 0);
            transfers.put(pid, t);
            JsonObject content = new JsonObject();
            content.addProperty("transId", pid);
            content.addProperty("amount", r.param("amount"));
            content.addProperty("msg", "Transfer");
            content.addProperty("currencyName", NAMES[Integer.parseInt(r.param("wallet_type"))]);
            content.addProperty("fromId", String.valueOf(from));
            relay(s, from, 0, r.longParam("receive_uid"), 18, r.param("targetMsgId"), content);
            JsonObject o = new JsonObject();
            o.addProperty("PID", pid);
            o.addProperty("Ptimestamp", System.currentTimeMillis());
            return walletOk(o);
        });
        s.on("v1/payment/sendInfo", r -> transfers.containsKey(r.param("PID")) ? walletOk(transfers.get(r.param("PID"))) : walletFail(2001, "No such transfer"));
        s.on("v1/payment/confirm", r -> {
            JsonObject info = decrypt(r.param("secretStr"));
            JsonObject t = transfers.get(info.get("PID").getAsString());
            if (t == null) return walletFail(2001, "No such transfer");
            if (t.get("status").getAsInt() != 0 || !t.get("TuserID").getAsString().equals(info.get("TUID").getAsString())) return walletFail(2016, "Transfer already received");
            move(0, t.get("TuserID").getAsLong(), t.get("FWallet_Type").getAsString(), new BigDecimal(t.get("amount").getAsString()), "3");
            t.addProperty("status", 1);
            t.addProperty("FendTime", String.valueOf(System.currentTimeMillis()));
            return walletOk(null);
        });

        // ---- red packets ----
        s.on("Packet/sendRedPacket", r -> {
            JsonObject info = decrypt(r.param("secretStr"));
            long from = info.get("fuserID").getAsLong();
            if (!checkPwd(from, info)) return walletFail(2005, "Wrong payment password");
            String coin = info.get("walletType").getAsString();
            BigDecimal total = new BigDecimal(info.get("totalAmount").getAsString());
            int count = info.get("redCount").getAsInt();
            if (!enough(from, coin, total.toPlainString())) return walletFail(2009, "Insufficient balance");
            move(from, 0, coin, total, "4");
            String pid = String.valueOf(s.ids.incrementAndGet());
            JsonObject p = new JsonObject();
            p.addProperty("PID", pid);
            p.addProperty("FuserID", String.valueOf(from));
            p.addProperty("FuserName", name(s, from));
            p.addProperty("FHeadURL", "");
            p.addProperty("TotalCount", String.valueOf(count));
            p.addProperty("RemainCount", String.valueOf(count));
            p.addProperty("TotalAmount", total.toPlainString());
            p.addProperty("remain", total.toPlainString());
            p.addProperty("FsendTime", String.valueOf(System.currentTimeMillis()));
            p.addProperty("FMsg", info.has("redMessage") ? info.get("redMessage").getAsString() : "");
            p.addProperty("PStatus", 1);
            p.addProperty("PGroupType", info.get("redGroupType").getAsInt());
            p.addProperty("PDestType", info.get("groupID").getAsLong() == 0 ? 1 : 2);
            p.addProperty("Fwallet_Type", coin);
            p.addProperty("targetMsgId", info.has("targetMsgId") ? info.get("targetMsgId").getAsString() : "");
            p.add("PhistoryList", new JsonArray());
            packets.put(pid, p);
            JsonObject content = new JsonObject();
            content.addProperty("redPacketId", pid);
            content.addProperty("msg", p.get("FMsg").getAsString());
            content.addProperty("wallet_type", coin);
            relay(s, from, info.get("groupID").getAsLong(), info.has("tuserID") ? info.get("tuserID").getAsLong() : 0, 17,
                    p.get("targetMsgId").getAsString(), content);
            JsonObject o = new JsonObject();
            o.addProperty("PID", pid);
            o.addProperty("fuserID", String.valueOf(from));
            o.addProperty("tuserID", info.has("tuserID") ? info.get("tuserID").getAsString() : "");
            o.addProperty("groupID", info.get("groupID").getAsString());
            o.addProperty("psendTime", System.currentTimeMillis());
            return walletOk(o);
        });
        s.on("Packet/getRedPacketInfo", r -> packets.containsKey(r.param("PID")) ? walletOk(packets.get(r.param("PID"))) : walletFail(2001, "No such red packet"));
        s.on("Packet/openRedPacket", r -> {
            JsonObject info = decrypt(r.param("secretStr"));
            JsonObject p = packets.get(info.get("PID").getAsString());
            if (p == null) return walletFail(2001, "No such red packet");
            String to = info.get("TUID").getAsString();
            for (JsonElement e : p.getAsJsonArray("PhistoryList")) {
                if (e.getAsJsonObject().get("TuserID").getAsString().equals(to)) return walletOk(p);
            }
            int remain = p.get("RemainCount").getAsInt();
            if (remain == 0) return walletOk(p);
            BigDecimal left = new BigDecimal(p.get("remain").getAsString());
            BigDecimal share = remain == 1 ? left : left.divide(BigDecimal.valueOf(remain), 8, BigDecimal.ROUND_DOWN);
            move(0, Long.parseLong(to), p.get("Fwallet_Type").getAsString(), share, "4");
            JsonObject u = new JsonObject();
            u.addProperty("PID", p.get("PID").getAsString());
            u.addProperty("TuserID", to);
            u.addProperty("PrecName", name(s, Long.parseLong(to)));
            u.addProperty("PHeadURL", "");
            u.addProperty("PAmount", share.stripTrailingZeros().toPlainString());
            u.addProperty("PWallet_Type", p.get("Fwallet_Type").getAsString());
            u.addProperty("PendTime", String.valueOf(System.currentTimeMillis()));
            p.getAsJsonArray("PhistoryList").add(u);
            p.addProperty("RemainCount", String.valueOf(remain - 1));
            p.addProperty("remain", left.subtract(share).toPlainString());
            if (remain == 1) p.addProperty("PStatus", 2);
            return walletOk(p);
        });

        // ---- withdrawals ----
        s.on("v1/payment/withdrawBeforeValidation", r -> {
            if (r.param("receive_address") == null || r.param("receive_address").trim().isEmpty()) return walletFail(2022, "Please enter the receiving address");
            return enough(r.longParam("send_uid"), r.param("wallet_type"), r.param("amount")) ? walletOk(null) : walletFail(2009, "Insufficient balance");
        });
        s.on("v1/verification/withdrawalFee", r -> walletOk(WITHDRAW_FEE));
        s.on("v1/payment/withdraw", r -> {
            JsonObject info = decrypt(r.param("secretStr") != null ? r.param("secretStr") : r.param("encWalletInfo"));
            long from = info.get("userId").getAsLong();
            if (!checkPwd(from, info)) return walletFail(2005, "Wrong payment password");
            if (!enough(from, r.param("wallet_type"), r.param("amount"))) return walletFail(2009, "Insufficient balance");
            BigDecimal amount = new BigDecimal(r.param("amount"));
            BigDecimal fee = new BigDecimal(WITHDRAW_FEE).min(amount);
            JsonObject bill = move(from, 0, r.param("wallet_type"), amount, "2");
            // the bill shows what leaves the wallet as amount + fee
            bill.addProperty("amount", amount.subtract(fee).negate().stripTrailingZeros().toPlainString());
            bill.addProperty("fee", fee.negate().toPlainString());
            bill.addProperty("address", r.param("receive_address"));
            JsonObject o = new JsonObject();
            o.addProperty("PID", bill.get("bill_no").getAsString());
            o.addProperty("coin_name", NAMES[Integer.parseInt(r.param("wallet_type"))]);
            o.addProperty("ptimestamp", System.currentTimeMillis());
            o.addProperty("pamount", amount.subtract(fee).stripTrailingZeros().toPlainString());
            o.addProperty("pfee", fee.toPlainString());
            o.addProperty("receiveAddress", r.param("receive_address"));
            return walletOk(o);
        });

        // ---- mutual exchange (a contract between two users) ----
        // The sender's amount is held when the contract is made; the receiver pays within 10 minutes and
        // each gets the other's coin, else the held amount goes back to the sender.
        s.on("v1/contract/readyCreate", r -> {
            JsonObject info = decrypt(r.param("secretStr"));
            long from = info.get("uid").getAsLong();
            if (!checkPwd(from, info)) return walletFail(2005, "Wrong payment password");
            JsonObject ex = info.getAsJsonObject("exchange");
            String coin = info.get("wallet_type").getAsString(), toCoin = ex.get("wallet_type").getAsString();
            if (!COINS.contains(coin) || !COINS.contains(toCoin) || coin.equals(toCoin)) return walletFail(2001, "Choose two different coins");
            if (!enough(from, coin, info.get("amount").getAsString())) return walletFail(2009, "Insufficient balance");
            if (new BigDecimal(ex.get("amount").getAsString()).signum() <= 0) return walletFail(2001, "Enter the amount to receive");
            JsonObject bill = move(from, 0, coin, new BigDecimal(info.get("amount").getAsString()), "5");
            long id = s.ids.incrementAndGet();
            JsonObject c = new JsonObject();
            c.addProperty("pid", String.valueOf(id));
            c.addProperty("billNo", bill.get("bill_no").getAsString());
            c.addProperty("fuid", String.valueOf(from));
            c.addProperty("tuid", info.get("receive_uid").getAsString());
            c.addProperty("nickName", name(s, from));
            c.addProperty("headUrl", "");
            c.addProperty("famount", info.get("amount").getAsString());
            c.addProperty("tamount", ex.get("amount").getAsString());
            c.addProperty("fwalletType", coin);
            c.addProperty("twalletType", toCoin);
            c.addProperty("fcoinName", NAMES[Integer.parseInt(coin)]);
            c.addProperty("tcoinName", NAMES[Integer.parseInt(toCoin)]);
            c.addProperty("fcoinURL", "");
            c.addProperty("tcoinURL", "");
            c.addProperty("pstatus", 0);
            c.addProperty("fcreateTime", System.currentTimeMillis());
            c.addProperty("ptimestamp", String.valueOf(System.currentTimeMillis()));
            c.addProperty("targetMsgId", info.has("targetMsgId") ? info.get("targetMsgId").getAsString() : "");
            contracts.put(id, c);
            JsonObject o = new JsonObject();
            o.addProperty("suc", "1");
            o.addProperty("contractId", id);
            o.addProperty("residueSec", 600);
            return walletOk(o);
        });
        s.on("v1/contract/getContractById", r -> {
            JsonObject c = contract(r.longParam("contractId"));
            return c == null ? walletFail(2001, "No such contract") : walletOk(c);
        });
        s.on("v1/contract/execute", r -> {
            JsonObject info = decrypt(r.param("secretStr"));
            JsonObject c = contract(info.get("pid").getAsLong());
            if (c == null) return walletFail(2001, "No such contract");
            long to = info.get("uid").getAsLong();
            if (c.get("pstatus").getAsInt() == -1) return walletFail(2019, "The exchange has timed out");
            if (c.get("pstatus").getAsInt() != 0 || !c.get("tuid").getAsString().equals(String.valueOf(to))) return walletFail(2016, "The exchange was already done");
            if (!checkPwd(to, info)) return walletFail(2005, "Wrong payment password");
            if (!enough(to, c.get("twalletType").getAsString(), c.get("tamount").getAsString())) return walletFail(2009, "Insufficient balance");
            long from = c.get("fuid").getAsLong();
            JsonObject bill = move(to, from, c.get("twalletType").getAsString(), new BigDecimal(c.get("tamount").getAsString()), "5");
            move(0, to, c.get("fwalletType").getAsString(), new BigDecimal(c.get("famount").getAsString()), "5");
            c.addProperty("pstatus", 1);
            c.addProperty("tcreateTime", System.currentTimeMillis());
            return walletOk(bill);
        });
    }

    // ---- helpers ----

    /** The chat message of a red packet (17) or transfer (18) that the app hands over as targetMsgId: relayed as the chat relay does, to the group's members or to the receiver. */
    static void relay(StubServer s, long from, long group, long to, int messageType, String msgId, JsonObject content) {
        JsonObject m = GroupsPart.message(from, group != 0 ? group : to, group != 0 ? 2 : 1, messageType, content.toString(), null);
        if (msgId != null && !msgId.isEmpty()) m.addProperty("msgId", msgId);
        m.addProperty("fromname", name(s, from));
        java.util.Set<Long> users = group != 0 ? s.members.getOrDefault(group, new java.util.HashSet<>()) : java.util.Collections.singleton(to);
        for (long user : users) {
            if (user != from) s.deliver(user, m, null);
        }
    }

    /** A contract with its seconds left; one past its 10 minutes is closed and its held amount returned. */
    JsonObject contract(long id) {
        JsonObject c = contracts.get(id);
        if (c == null) return null;
        long left = 600 - (System.currentTimeMillis() - c.get("fcreateTime").getAsLong()) / 1000;
        if (left <= 0 && c.get("pstatus").getAsInt() == 0) {
            move(0, c.get("fuid").getAsLong(), c.get("fwalletType").getAsString(), new BigDecimal(c.get("famount").getAsString()), "93");
            c.addProperty("pstatus", -1);
            c.addProperty("tcreateTime", System.currentTimeMillis());
        }
        c.addProperty("residueSec", Math.max(0, left));
        return c;
    }

    static long uid(StubServer s, StubServer.Req r) {
        String u = r.param("userId") != null ? r.param("userId") : r.param("uid");
        if (u != null && u.matches("\\d+")) return Long.parseLong(u);
        Long me = s.caller(r);
        return me == null ? 0 : me;
    }

    static String name(StubServer s, long id) {
        JsonObject u = s.users.get(id);
        return u == null || !u.has("nickName") ? String.valueOf(id) : u.get("nickName").getAsString();
    }

    JsonObject google(StubServer s, StubServer.Req r) {
        JsonObject o = new JsonObject();
        boolean on = googleOn.getOrDefault(uid(s, r), false);
        o.addProperty("status", on ? "1" : "0");
        o.addProperty("googleStatus", on ? "1" : "0");
        o.addProperty("token", "A" + s.ids.incrementAndGet());
        return o;
    }

    /** The answer of a phone (and Google) check; its token, and only it, resets a forgotten payment password once. */
    JsonObject granted(StubServer s, StubServer.Req r) {
        JsonObject o = google(s, r);
        resetTokens.put(uid(s, r), o.get("token").getAsString());
        return o;
    }

    /** A Google code is the time-based code of the secret (RFC 6238) of this 30 s step or the last one. */
    boolean googleCode(long user, String code) throws Exception {
        String secret = googleSecret.get(user);
        if (secret == null || !googleOn.getOrDefault(user, false) && code == null) return secret == null;
        long step = System.currentTimeMillis() / 30000;
        return code != null && (code.equals(totp(secret, step)) || code.equals(totp(secret, step - 1)));
    }

    /** RFC 6238: HMAC-SHA1 of the step with the base32-decoded secret, truncated to 6 digits. */
    static String totp(String secret, long step) throws Exception {
        java.io.ByteArrayOutputStream key = new java.io.ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char c : secret.toCharArray()) {
            buffer = buffer << 5 | BASE32.indexOf(c);
            if ((bits += 5) >= 8) key.write(buffer >> (bits -= 8));
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.toByteArray(), "HmacSHA1"));
        byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
        int o = h[19] & 0xf;
        return String.format("%06d", ((h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | h[o + 3] & 0xff) % 1000000);
    }

    static boolean smsOk(StubServer s, StubServer.Req r) {
        String code = s.codes.get(r.param("mobile"));
        return code != null && code.equals(r.param("validateNum"));
    }

    boolean checkPwd(long user, JsonObject info) {
        String set = payPwd.get(user);
        return set != null && info.has("pwd") && set.equals(info.get("pwd").getAsString());
    }

    JsonObject coin(long user, String type) {
        JsonObject o = new JsonObject();
        BigDecimal b = bal(user, type);
        o.addProperty("wallet_type", type);
        o.addProperty("coinName", NAMES[Integer.parseInt(type)]);
        o.addProperty("coinImageUrl", "");
        o.addProperty("amount", b.toPlainString());
        o.addProperty("available", b.toPlainString());
        o.addProperty("aboutMoney", "0");
        o.addProperty("address", NAMES[Integer.parseInt(type)].toLowerCase() + "-address-" + user);
        o.addProperty("status", coinStatus.getOrDefault(user, new HashMap<>()).getOrDefault(type, "1"));
        return o;
    }

    BigDecimal bal(long user, String type) {
        return balances.computeIfAbsent(user, k -> {
            Map<String, BigDecimal> m = new HashMap<>();
            m.put("1", new BigDecimal("1"));
            m.put("2", new BigDecimal("1000"));
            return m;
        }).getOrDefault(type, BigDecimal.ZERO);
    }

    boolean enough(long user, String type, String amount) {
        try {
            BigDecimal a = new BigDecimal(amount);
            return a.signum() > 0 && bal(user, type).compareTo(a) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Moves amount of a coin from one user to another (0: outside the wallet) and writes a bill for each side. */
    JsonObject move(long from, long to, String type, BigDecimal amount, String billType) {
        JsonObject bill = null;
        for (long user : new long[]{from, to}) {
            if (user == 0) continue;
            BigDecimal now = bal(user, type).add(user == from ? amount.negate() : amount);
            balances.get(user).put(type, now);
            JsonObject b = new JsonObject();
            b.addProperty("bill_no", "B" + System.nanoTime());
            b.addProperty("wallet_type", type);
            b.addProperty("coin_name", NAMES[Integer.parseInt(type)]);
            b.addProperty("t_type", billType);
            b.addProperty("amount", (user == from ? "-" : "") + amount.stripTrailingZeros().toPlainString());
            b.addProperty("balance_available", now.toPlainString());
            b.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            b.addProperty("t_status", "1");
            b.addProperty("category", user == from ? "send" : "receive");
            b.addProperty("fee", "0");
            bills.computeIfAbsent(user, k -> new ArrayList<>()).add(0, b);
            if (bill == null) bill = b;
        }
        return bill;
    }

    /** RSA-decrypts (R.string.public_key's private half) a value the app sent, URL-encoded or not, to JSON. */
    static JsonObject decrypt(String value) throws Exception {
        String plain = plain(value);
        if (plain.startsWith("%")) plain = URLDecoder.decode(plain, "UTF-8");
        return new JsonParser().parse(plain).getAsJsonObject();
    }

    static String plain(String value) throws Exception {
        if (value == null) throw new IllegalArgumentException("missing encrypted value");
        while (value.contains("%")) value = URLDecoder.decode(value, "UTF-8");
        byte[] data = Base64.getMimeDecoder().decode(value.replace(' ', '+'));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) out.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
        return new String(out.toByteArray(), "UTF-8");
    }
}
