// Stand-in for the backend's home, category, search and rank services (categories, slides, live room lists,
// follows, rank boards), computed from State. Not part of the app.
//
// Room lists page as the app asks: page_sn = page number, page_num = rows a page, page_mid = rid of the first
// row the app holds; later pages count from that row, so rooms that go up in between don't shift them.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.State.map;

class HomeServices {

    static final long DAY = 86400;

    static void register(StubServer server) {
        State st = server.state;

        server.on("User.getCate", r -> {
            List<Object> list = new ArrayList<>();
            st.cates.forEach(c -> list.add(map("type", c.type, "catename", c.catename, "image", c.image)));
            return list;
        });

        server.on("User.getSlide", r -> {
            List<Object> list = new ArrayList<>();
            st.slides.forEach(s -> list.add(map("slide_content", s.content, "slide_pic", s.pic, "slide_type", s.type,
                    "slide_url", s.url, "slide_uid", s.uid)));
            return list;
        });

        server.on("User.getHotForAndroid", r -> page(rows(st, liveRooms(st, null), viewer(r)), r, 10));
        // With type: that category's rooms.
        server.on("User.getHot", r -> page(rows(st, liveRooms(st, r.get("type")), viewer(r)), r, 10));

        server.on("User.getAttentionLive", r -> {
            State.User me = r.user();
            List<State.Room> rooms = liveRooms(st, null);
            rooms.removeIf(room -> !st.isFollowing(me.id, room.anchor));
            return page(rows(st, rooms, me.id), r, 10);
        });

        // Live rooms of anchors with a known place, nearest first (no distance while the user's place is unknown).
        server.on("User.getNearby", r -> {
            State.User me = r.user();
            List<State.Room> rooms = liveRooms(st, null);
            rooms.removeIf(room -> room.anchor == me.id || !located(st.user(room.anchor)));
            rooms.sort(Comparator.comparingDouble(room -> km(me, st.user(room.anchor))));
            List<Map<String, Object>> rows = rows(st, rooms, me.id);
            for (Map<String, Object> row : rows) {
                double km = km(me, st.user((Integer) row.get("id")));
                row.put("distance_new", !located(me) ? "" : km < 1 ? Math.round(km * 1000) + "m"
                        : String.format(Locale.ROOT, "%.1fkm", km));
            }
            return page(rows, r, 10);
        });

        // Live rooms of anchors the user doesn't follow yet.
        server.on("user.getguessyoulike", r -> {
            int viewer = viewer(r);
            List<State.Room> rooms = liveRooms(st, null);
            rooms.removeIf(room -> room.anchor == viewer || st.isFollowing(viewer, room.anchor));
            return rows(st, rooms.subList(0, Math.min(10, rooms.size())), viewer);
        });

        // Every room, live ones first, then the most watched, a page at a time.
        server.on("user.getRecommendYouLike", r -> {
            List<State.Room> rooms = new ArrayList<>(st.rooms);
            rooms.sort(Comparator.comparing((State.Room room) -> !room.live).thenComparing(HomeServices::byViewers));
            return page(rows(st, rooms, viewer(r)), r, 20);
        });

        // Anchors (users with a room) other than the user, most fans first.
        server.on("User.getRecommendUser", r -> {
            int viewer = viewer(r);
            List<State.User> users = new ArrayList<>(st.users);
            users.removeIf(u -> u.id == viewer || st.roomOf(u.id) == null);
            users.sort(Comparator.comparingInt((State.User u) -> -st.fansOf(u.id)).thenComparingInt(u -> u.id));
            return page(users(st, users, viewer), r, 20);
        });

        server.on("User.searchFuzzy", r -> {
            List<String> names = new ArrayList<>();
            for (State.User u : matches(st, r.get("key", ""))) {
                if (names.size() < 10 && !names.contains(u.nicename)) {
                    names.add(u.nicename);
                }
            }
            return names;
        });

        server.on("User.search", r -> page(users(st, matches(st, r.get("key", "")), viewer(r)), r, 20));

        server.on("User.uploadLocation", r -> {
            State.User me = r.user();
            try {
                me.lng = Double.parseDouble(r.get("lng"));
                me.lat = Double.parseDouble(r.get("lat"));
            } catch (RuntimeException e) {
                throw new Fail("1", "位置错误");
            }
            me.city = r.get("city", me.city);
            return "0";
        });

        // Follows or unfollows showid (a user id); info "1" = now following, "0" = not.
        server.on("User.setAttention", r -> {
            State.User me = r.user();
            State.User to = AccountServices.known(st, r.getInt("showid", r.getInt("touid", -1)));
            if (to.id == me.id) {
                throw new Fail("1", "不能关注自己");
            }
            return st.toggleFollow(me.id, to.id) ? "1" : "0";
        });

        server.on("User.isAttention", r ->
                st.isFollowing(viewer(r), r.getInt("showid", r.getInt("touid", -1))) ? "1" : "0");

        // Rank boards: sort (level, income, duration, pay, like, share, fans) with rank day|all (RankFragment),
        // or type (BaseLevelFragment's boards). "day" = the last 24 hours.
        server.on("Moment.getScore", r -> {
            int viewer = viewer(r);
            String sort = r.get("sort");
            if (sort != null) {
                if (sort.equals("level")) {
                    return rank(st, true, "pay", 0, u -> true, viewer);
                }
                long since = "day".equals(r.get("rank")) ? State.now() - DAY : 0;
                return rank(st, false, sort, since, u -> true, viewer);
            }
            switch (r.get("type", "")) {
                case "levelAnchor":
                    return rank(st, true, "income", 0, u -> st.roomOf(u.id) != null, viewer);
                case "levelAudience":
                    return rank(st, true, "pay", 0, u -> st.roomOf(u.id) == null, viewer);
                case "incomeAnchor":
                    return rank(st, false, "income", 0, u -> true, viewer);
                case "durationAnchor":
                    return rank(st, false, "duration", 0, u -> true, viewer);
                case "likeAnchor":
                    return rank(st, false, "like", 0, u -> true, viewer);
                case "fansSend":
                    return rank(st, false, "pay", 0, u -> true, viewer);
                case "fansShare":
                    return rank(st, false, "share", 0, u -> true, viewer);
                case "fansDuration":
                    return rank(st, false, "watch", 0, u -> true, viewer);
                default:
                    return new ArrayList<>();
            }
        });
    }

    static int viewer(Request r) {
        return r.getInt("uid", -1);
    }

    private static int byViewers(State.Room a, State.Room b) {
        return a.viewers != b.viewers ? b.viewers - a.viewers : a.id - b.id;
    }

    /** Live rooms (of one category when cate is given), most watched first. */
    static List<State.Room> liveRooms(State st, String cate) {
        List<State.Room> rooms = new ArrayList<>();
        for (State.Room room : st.rooms) {
            if (room.live && (cate == null || cate.equals(room.cate))) {
                rooms.add(room);
            }
        }
        rooms.sort(HomeServices::byViewers);
        return rooms;
    }

    /** One row a room: its anchor with the room's fields (rid, title, nums, ...). */
    static List<Map<String, Object>> rows(State st, List<State.Room> rooms, int viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rooms.forEach(room -> rows.add(st.userInfo(st.user(room.anchor), viewer)));
        return rows;
    }

    static List<Map<String, Object>> users(State st, List<State.User> users, int viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        users.forEach(u -> rows.add(st.userInfo(u, viewer)));
        return rows;
    }

    /** Page page_sn of page_num rows; after page 0, counted from the row whose rid is page_mid. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request r, int pageNum) {
        int num = r.getInt("page_num", pageNum);
        int sn = Math.max(0, r.getInt("page_sn", 0));
        int from = 0;
        if (sn > 0) {
            String mid = r.get("page_mid", "");
            for (int i = 0; i < rows.size(); i++) {
                if (mid.equals(rows.get(i).get("rid"))) {
                    from = i;
                    break;
                }
            }
        }
        from += sn * num;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
    }

    /** Users whose name holds the key, or whose id is the key. */
    static List<State.User> matches(State st, String key) {
        List<State.User> found = new ArrayList<>();
        String k = key.trim().toLowerCase(Locale.ROOT);
        if (!k.isEmpty()) {
            for (State.User u : st.users) {
                if (u.nicename.toLowerCase(Locale.ROOT).contains(k) || u.uid.equals(k)) {
                    found.add(u);
                }
            }
        }
        return found;
    }

    static boolean located(State.User u) {
        return u.lat != 0 || u.lng != 0;
    }

    /** Great-circle distance in km. */
    static double km(State.User a, State.User b) {
        double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /**
     * A user's value on a board since a time: income and pay in coins, duration (live) and watch (watching) in
     * minutes, like (likes on their moments), share (rooms shared), fans (new followers).
     */
    static long value(State st, int id, String board, long since) {
        long sum = 0;
        switch (board) {
            case "income":
            case "pay":
                for (State.CoinRecord c : st.coinRecords) {
                    if ((board.equals("income") ? c.to : c.from) == id && c.time >= since) {
                        sum += c.coins;
                    }
                }
                return sum;
            case "duration":
                for (State.LiveRecord l : st.liveRecords) {
                    if (l.anchor == id && l.end >= since) {
                        sum += l.end - Math.max(l.start, since);
                    }
                }
                State.Room room = st.roomOf(id);
                if (room != null && room.live) {
                    sum += State.now() - Math.max(room.start, since);
                }
                return sum / 60;
            case "watch":
                for (State.ViewRecord v : st.views) {
                    if (v.uid == id && v.time >= since) {
                        sum += v.seconds;
                    }
                }
                return sum / 60;
            case "like":
                for (State.Moment m : st.moments) {
                    if (m.uid == id) {
                        sum += m.likes.values().stream().filter(t -> t >= since).count();
                    }
                }
                return sum;
            case "share":
                return st.shares.stream().filter(s -> s.uid == id && s.time >= since).count();
            case "fans":
                return st.follows.stream().filter(f -> f.to == id && f.time >= since).count();
            default:
                return 0;
        }
    }

    /**
     * A board as RankBean rows, top 50: by level (then experience) when byLevel, else by the money value (users
     * with none are left out). money is what the row shows beside the label.
     */
    static List<Map<String, Object>> rank(State st, boolean byLevel, String money, long since,
                                          Predicate<State.User> who, int viewer) {
        Map<Integer, Long> values = new HashMap<>();
        List<State.User> users = new ArrayList<>();
        for (State.User u : st.users) {
            long v = value(st, u.id, money, since);
            if (who.test(u) && (byLevel || v > 0)) {
                users.add(u);
                values.put(u.id, v);
            }
        }
        Comparator<State.User> order = byLevel
                ? Comparator.comparingInt((State.User u) -> -u.level).thenComparingLong(u -> -u.experience)
                : Comparator.comparingLong((State.User u) -> -values.get(u.id));
        users.sort(order.thenComparingInt(u -> u.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.User u : users.subList(0, Math.min(50, users.size()))) {
            long v = values.get(u.id);
            rows.add(map("uid", u.uid, "name", u.nicename, "avatar", u.avatar, "sex", u.sex, "level", u.level,
                    "money", money.equals("duration") || money.equals("watch") ? v + "分钟" : String.valueOf(v),
                    "isattention", st.isFollowing(viewer, u.id) ? "1" : "0"));
        }
        return rows;
    }
}
