// Stand-in for the backend's profile services (edit my info, upload a picture, real-name certification), answered
// from State. Not part of the app.
package stubserver;

import stubserver.StubServer.Data;

class ProfileServices {

    /** The fields that User.modifyuserinfo may change. */
    private static final String[] EDITABLE = {"user_nicename", "signature", "sex", "avatar", "birthday"};

    static void register(StubServer server) {
        State st = server.state;

        server.on("User.modifyuserinfo", r -> {
            State.User u = r.user();
            for (String key : EDITABLE) {
                String value = r.get(key);
                if (value == null) {
                    continue;
                }
                switch (key) {
                    case "user_nicename": u.nicename = value; break;
                    case "signature": u.signature = value; break;
                    case "sex": u.sex = value; break;
                    case "avatar": u.avatar = value; break;
                    default: u.birthday = value; break;
                }
            }
            return "0";
        });

        // The picture is kept by its number; its address serves a placeholder image.
        server.on("Upload.uploadBase64", r -> {
            String base64 = r.get("base64", "");
            if (base64.isEmpty()) {
                throw new StubServer.Fail("1", "图片为空");
            }
            st.uploads.add(base64);
            return new Data("url", st.img("upload/" + st.uploads.size()));
        });

        // A submitted form waits in review ("2") until the server approves it.
        server.on("User.authUserinfo_new", r -> {
            State.User u = r.user();
            if (r.get("cardname", "").isEmpty() || r.get("cardnum", "").isEmpty()) {
                throw new StubServer.Fail("1", "请填写完整的认证信息");
            }
            u.isauth = "2";
            return "0";
        });
    }

    private ProfileServices() {
    }
}
