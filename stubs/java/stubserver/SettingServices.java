// Stand-in for the backend's settings services (the push switch, live alerts of followed anchors, phone binding,
// feedback, the blacklist), answered from State. The SMS code of a binding is checked by the app against the md5
// that User.getCode gave it. Not part of the app.
package stubserver;

import stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.State.map;

class SettingServices {

    static void register(StubServer server) {
        State st = server.state;

        // info "1" = push on (the default), "0" = off; Im.setPush flips it and answers the new state.
        server.on("Im.ifPush", r -> st.pushOff.contains(r.user().id) ? "0" : "1");
        server.on("Im.setPush", r -> {
            int id = r.user().id;
            if (st.pushOff.remove(id)) {
                return "1";
            }
            st.pushOff.add(id);
            return "0";
        });

        // The anchors uid follows, newest first, each with touid and ifpush ("1" unless turned off).
        server.on("Im.getIfPushListByid", r -> {
            State.User me = r.user();
            Set<Integer> off = st.alertsOff.getOrDefault(me.id, Set.of());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = st.follows.size() - 1; i >= 0; i--) {
                State.Follow f = st.follows.get(i);
                if (f.from == me.id) {
                    Map<String, Object> row = st.userInfo(st.user(f.to), me.id);
                    row.put("touid", String.valueOf(f.to));
                    row.put("ifpush", off.contains(f.to) ? "0" : "1");
                    rows.add(row);
                }
            }
            int num = r.getInt("page_num", 20), from = Math.max(0, r.getInt("page_sn", 0)) * num;
            return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
        });

        // Flips the live alert for touid; info "1" = now on, "0" = off.
        server.on("Im.setPushById", r -> {
            State.User me = r.user();
            int touid = AccountServices.known(st, r.getInt("touid", -1)).id;
            Set<Integer> off = st.alertsOff.computeIfAbsent(me.id, k -> new HashSet<>());
            if (off.remove(touid)) {
                return "1";
            }
            off.add(touid);
            return "0";
        });

        // The bound phone ("" when none): the phone a user logs in with.
        server.on("User.isBind", r -> map("phone", AccountServices.known(st, r.getInt("uid", -1)).login));

        // type "phone": info "1" = bound, "0" = the phone is someone else's or not a phone.
        server.on("User.bindThirdAccount", r -> {
            State.User u = r.user();
            String phone = r.get("account", "");
            if (!"phone".equals(r.get("type"))) {
                throw new Fail("1", "不支持的账号类型");
            }
            State.User owner = st.userByLogin(phone);
            if (!phone.matches("1\\d{10}") || (owner != null && owner != u)) {
                return "0";
            }
            u.login = phone;
            return "1";
        });

        // info "1" = unbound, "0" = that phone is not bound to this user.
        server.on("User.CancelBindThirdAccount", r -> {
            State.User u = r.user();
            if (!"phone".equals(r.get("type")) || u.login.isEmpty() || !u.login.equals(r.get("account"))) {
                return "0";
            }
            u.login = "";
            return "1";
        });

        server.on("Im.feedback", r -> {
            State.User u = r.user();
            State.Feedback f = new State.Feedback();
            f.uid = u.id;
            f.title = r.get("title", "");
            f.content = r.get("content", "");
            f.url = r.get("url", "");
            if (f.content.isEmpty()) {
                throw new Fail("1", "反馈内容不能为空");
            }
            f.time = State.now();
            st.feedbacks.add(f);
            return "0";
        });

        server.on("User.getBlackList", r -> {
            State.User me = AccountServices.known(st, r.getInt("uid", -1));
            List<Object> rows = new ArrayList<>();
            for (int id : st.blacklists.getOrDefault(me.id, Set.of())) {
                rows.add(st.userInfo(st.user(id), me.id));
            }
            return rows;
        });
    }

    private SettingServices() {
    }
}
