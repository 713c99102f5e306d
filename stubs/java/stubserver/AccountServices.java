// Stand-in for the backend's account services (splash ad, register, SMS code, password login and reset,
// third-party login, user info, live config), answered from State. Not part of the app.
package stubserver;

import stubserver.StubServer.Fail;

import static stubserver.State.map;

class AccountServices {

    static void register(StubServer server) {
        State st = server.state;

        server.on("Im.getInitAds", r -> st.ad == null
                ? map("status", "0", "side_time", "0", "url", "", "webviewurl", "")
                : map("status", "1", "side_time", String.valueOf(st.ad.sideTime), "url", st.ad.image,
                        "webviewurl", st.ad.url));

        // The app reads this raw: data.code 1 = the number is free (register goes on), any other = registered.
        server.on("User.isRegister", r -> {
            if (st.userByLogin(r.get("mobile")) == null) {
                throw new Fail("1", "该手机号未注册");
            }
            return "0";
        });

        // The SMS goes to the console (State.newCode); the app gets the md5 of the code to check what is typed.
        server.on("User.getCode", r -> {
            String mobile = r.get("mobile", "");
            if (mobile.isEmpty()) {
                throw new Fail("1", "请输入手机号");
            }
            return State.md5(st.newCode(mobile));
        });

        // code = md5 of the typed code.
        server.on("User.userRegister", r -> {
            String login = r.get("user_login", "");
            if (st.userByLogin(login) != null) {
                throw new Fail("1002", "该手机号已注册");
            }
            checkCode(st, login, r.get("code"));
            State.User u = st.addUser(login, r.get("user_pass", ""), "用户" + login.substring(Math.max(0, login.length() - 4)));
            return st.loginInfo(st.login(u));
        });

        server.on("User.resetPwd", r -> {
            State.User u = st.userByLogin(r.get("mobile"));
            if (u == null) {
                throw new Fail("1", "该手机号未注册");
            }
            checkCode(st, u.login, r.get("code"));
            u.password = r.get("user_pass", "");
            return "0";
        });

        server.on("User.userLoginByPwd", r -> {
            State.User u = st.userByLogin(r.get("user_login"));
            if (u == null || !u.password.equals(r.get("user_pass"))) {
                throw new Fail("1001", "账号或密码错误");
            }
            return st.loginInfo(st.login(u));
        });

        // type qq|wx|weibo; a new openid makes a user with the platform's name and avatar.
        server.on("User.userLoginByThird", r -> {
            String openid = r.get("type", "") + ":" + r.get("openid", "");
            State.User u = st.userByOpenid(openid);
            if (u == null) {
                u = st.addUser("", "", r.get("nicename", ""));
                u.openid = openid;
                if (u.nicename.isEmpty()) {
                    u.nicename = "用户" + u.id;
                }
                u.avatar = r.get("avatar", u.avatar);
            }
            return st.loginInfo(st.login(u));
        });

        server.on("User.getUserInfo", r -> st.userInfo(known(st, r.getInt("uid", -1)), r.getInt("uid", -1)));
        server.on("User.getUserInfo2", r -> st.userInfo(known(st, r.getInt("uid", -1)), r.getInt("uid", -1)));

        server.on("Live.getLiveConfig", r -> {
            State.User u = known(st, r.getInt("uid", -1));
            return map("uid", u.uid, "stype", "0", "utype", "0", "capture_id", "0", "videoframerate", "20",
                    "videobitrate", "800", "videosize", "540*960", "isauth", u.isauth, "videowidth", "540",
                    "videoheight", "960", "equipment", r.get("type", "android"));
        });
    }

    /** The code that the server sent to the phone, given as md5; used once. */
    private static void checkCode(State st, String phone, String md5) {
        String code = st.codeFor(phone);
        if (code == null || !State.md5(code).equals(md5)) {
            throw new Fail("1001", "验证码错误");
        }
        st.codes.remove(phone);
    }

    static State.User known(State st, int id) {
        State.User u = st.user(id);
        if (u == null) {
            throw new Fail("1", "用户不存在");
        }
        return u;
    }
}
