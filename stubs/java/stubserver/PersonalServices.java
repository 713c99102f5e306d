// Stand-in for the backend's personal-area services (a user's home page, their moments, follows and fans, watch
// history, likes given, fan contribution board, blacklist, moment reports, the wallet and income switches),
// computed from State. Not part of the app.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.State.map;

class PersonalServices {

    static void register(StubServer server) {
        State st = server.state;

        // The profile of touid as uid sees it, with likenum (users touid liked) and sumsend (coins touid gave).
        server.on("User.getUserHome", r -> {
            State.User me = r.user();
            State.User to = AccountServices.known(st, r.getInt("touid", -1));
            Map<String, Object> info = st.userInfo(to, me.id);
            info.put("likenum", String.valueOf(liked(st, to.id).size()));
            info.put("sumsend", String.valueOf(st.coinRecords.stream().filter(c -> c.from == to.id).mapToLong(c -> c.coins).sum()));
            return info;
        });

        server.on("User.getLevelInfo", r -> st.userInfo(AccountServices.known(st, r.getInt("uid", -1)), r.getInt("uid", -1)));

        // Switches of this backend: the wallet (red packets, recharge) and the income row are on.
        server.on("Im.getRedHatConfig", r -> "1");
        server.on("Im.getincomeholyshit", r -> "1");

        // Blacklists or lets back touid; info "1" = now blacklisted, "0" = not.
        server.on("User.setBlackList_new", r -> {
            State.User me = AccountServices.known(st, r.getInt("uid", -1));
            State.User to = AccountServices.known(st, r.getInt("touid", -1));
            return st.toggleBlack(me.id, to.id) ? "1" : "0";
        });

        server.on("User.inform_moment", r -> {
            State.User me = r.user();
            State.Moment m = st.moment(r.getInt("moment_id", -1));
            if (m == null) {
                throw new Fail("1", "动态不存在");
            }
            st.reports.computeIfAbsent(m.id, k -> new LinkedHashSet<>()).add(me.id);
            return "1";
        });

        // touid's moments, newest first; after page 0, counted from the moment page_mid.
        server.on("Moment.getSingleMomentListForAndroid", r -> {
            State.User me = r.user();
            int touid = r.getInt("touid", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            st.moments.stream().filter(m -> m.uid == touid).sorted(Comparator.comparingLong((State.Moment m) -> -m.time))
                    .forEach(m -> rows.add(moment(st, m, me.id)));
            return page(rows, r, "moment_id", 10);
        });

        // The users touid follows (getAttention) or who follow touid (getFans), newest first, as uid sees them.
        server.on("User.getAttention", r -> relation(st, r, true));
        server.on("User.getFans", r -> relation(st, r, false));

        // The anchors whose rooms uid watched, last watched first.
        server.on("User.getViewHistory", r -> {
            State.User me = AccountServices.known(st, r.getInt("uid", -1));
            Set<Integer> anchors = new LinkedHashSet<>();
            st.views.stream().filter(v -> v.uid == me.id).sorted(Comparator.comparingLong((State.ViewRecord v) -> -v.time))
                    .forEach(v -> anchors.add(v.showid));
            List<Map<String, Object>> rows = new ArrayList<>();
            anchors.forEach(id -> rows.add(st.userInfo(st.user(id), me.id)));
            return rows;
        });

        server.on("User.delViewHistoryById", r -> {
            int uid = r.getInt("uid", -1), showid = r.getInt("showid", -1);
            if (!st.views.removeIf(v -> v.uid == uid && v.showid == showid)) {
                throw new Fail("1", "没有这条记录");
            }
            return "1";
        });

        // The users whose moments touid liked, last liked first; after page 0, counted from the user page_mid.
        server.on("Moment.getLike", r -> {
            State.User me = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            liked(st, r.getInt("touid", -1)).forEach(id -> rows.add(st.userInfo(st.user(id), me.id)));
            return page(rows, r, "uid", 20);
        });

        // The fans who sent coins to uid (type day: the last 24 hours, else all time), most first, and the total.
        server.on("User.getCoinRecord", r -> {
            State.User anchor = AccountServices.known(st, r.getInt("uid", -1));
            long since = "day".equals(r.get("type")) ? State.now() - HomeServices.DAY : 0;
            Map<Integer, Long> sums = new LinkedHashMap<>();
            long total = 0;
            for (State.CoinRecord c : st.coinRecords) {
                if (c.to == anchor.id && c.time >= since) {
                    sums.merge(c.from, c.coins, Long::sum);
                    total += c.coins;
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            sums.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
                State.User u = st.user(e.getKey());
                rows.add(map("uid", u.uid, "avatar", u.avatar, "user_nicename", u.nicename, "level", String.valueOf(u.level),
                        "sex", u.sex, "total", String.valueOf(e.getValue())));
            });
            int num = r.getInt("page_num", 50), from = Math.max(0, r.getInt("page_sn", 0)) * num;
            return map("total", String.valueOf(total),
                    "list", from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + num)));
        });
    }

    /** Ids of the users whose moments this user liked, last liked first. */
    static List<Integer> liked(State st, int id) {
        List<State.Moment> moments = new ArrayList<>(st.moments);
        moments.removeIf(m -> !m.likes.containsKey(id));
        moments.sort(Comparator.comparingLong(m -> -m.likes.get(id)));
        Set<Integer> authors = new LinkedHashSet<>();
        moments.forEach(m -> authors.add(m.uid));
        return new ArrayList<>(authors);
    }

    private static List<Map<String, Object>> relation(State st, Request r, boolean attention) {
        int viewer = r.getInt("uid", -1);
        State.User of = AccountServices.known(st, r.getInt("touid", viewer));
        List<Map<String, Object>> rows = new ArrayList<>();
        st.follows.stream().filter(f -> (attention ? f.from : f.to) == of.id)
                .sorted(Comparator.comparingLong((State.Follow f) -> -f.time))
                .forEach(f -> rows.add(st.userInfo(st.user(attention ? f.to : f.from), viewer)));
        int num = r.getInt("page_num", 20), from = Math.max(0, r.getInt("page_sn", 0)) * num;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
    }

    /** One moment as the app's MomentBean reads it (type "0" video, "1" picture; texts URL-encoded). */
    static Map<String, Object> moment(State st, State.Moment m, int viewer) {
        State.User author = st.user(m.uid);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (int i = m.comments.size() - 1; i >= 0 && comments.size() < 3; i--) {
            State.Comment c = m.comments.get(i);
            comments.add(map("nickname", st.user(c.from).nicename, "comments", encode(c.text)));
        }
        return map("moment_id", String.valueOf(m.id), "uid", author.uid, "nickname", author.nicename,
                "avatar", author.avatar, "add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.time * 1000)),
                "city", m.city, "default_image", m.image, "description", encode(m.description),
                "nums", String.valueOf(m.comments.size()), "fav", String.valueOf(m.likes.size()),
                "islike", m.likes.containsKey(viewer) ? "1" : "0", "type", "1".equals(m.type) ? "0" : "1",
                "record_url", m.record_url, "comments", comments);
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** Page page_sn of page_num rows; after page 0, counted from the row whose key is page_mid. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request r, String key, int pageNum) {
        int num = r.getInt("page_num", pageNum);
        int sn = Math.max(0, r.getInt("page_sn", 0));
        int from = 0;
        if (sn > 0) {
            String mid = r.get("page_mid", "");
            for (int i = 0; i < rows.size(); i++) {
                if (mid.equals(String.valueOf(rows.get(i).get(key)))) {
                    from = i;
                    break;
                }
            }
        }
        from += sn * num;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
    }
}
