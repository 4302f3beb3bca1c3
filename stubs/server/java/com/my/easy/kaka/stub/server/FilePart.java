package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend, for tests and the README's start command: reading back what was uploaded to the
// object store (GET <bucket>/<key>, bucket "kaka", the URL FileTransferUtils hands out and downloads from). The
// upload itself (PUT) is ChatPart's.

import static com.my.easy.kaka.stub.server.StubServer.fail;

public class FilePart implements StubServer.Part {

    @Override
    public void register(StubServer s) {
        StubServer.Handler upload = s.handler("kaka/*");
        s.on("kaka/*", r -> {
            if (!"GET".equals(r.exchange.getRequestMethod())) {
                return upload != null ? upload.handle(r) : fail(405, "Only GET");
            }
            byte[] file = s.files.get(r.path.substring("kaka/".length()));
            return file != null ? file : fail(404, "No such object");
        });
    }
}
