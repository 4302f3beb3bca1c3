package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend, for tests and the README's start command: the main screen's calls (the discover
// tab's OTC entry) and ReadyService's automatic login with the stored token.

import com.google.gson.JsonObject;

import static com.my.easy.kaka.stub.server.StubServer.ok;
import static com.my.easy.kaka.stub.server.StubServer.walletOk;

public class MainPart implements StubServer.Part {

    @Override
    public void register(StubServer s) {
        // OTCShowBean: status "1" shows the OTC entry, url is its page
        s.on("chat/getExchangeStatus", r -> {
            JsonObject o = LoginPart.json("status", "1");
            o.addProperty("url", "http://" + LoginPart.host(r) + ":" + s.port + "/otc.html");
            return ok(o);
        });
        // ReadyService logs in again by mobile with no code and the token of the last login: a token the server gave to
        // that number's user stands for the code; anything else goes to the code login (LoginPart)
        StubServer.Handler byCode = s.handler("chat/doLoginByMobile");
        s.on("chat/doLoginByMobile", r -> {
            String token = r.param("token");
            JsonObject u = s.userByMobile(r.param("mobile"));
            Long owner = token == null ? null : s.tokens.get(token);
            if ((r.param("validateNum") == null || r.param("validateNum").isEmpty()) && u != null && owner != null
                    && owner == u.get("id").getAsLong()) {
                JsonObject data = LoginPart.json("token", s.newToken(owner));
                data.addProperty("userId", String.valueOf(owner));
                data.addProperty("expires_in", "7200");
                data.addProperty("imServerUrl", "http://" + LoginPart.host(r) + ":" + s.imPort);
                data.addProperty("sign", "");
                return walletOk(data);
            }
            return byCode.handle(r);
        });
    }
}
