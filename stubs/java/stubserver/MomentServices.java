// Stand-in for the backend's moment services (the feed, likes, deleting, comments, likers, live records, publishing a
// record or a picture, and the address-book match), computed from State. Not part of the app.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.State.map;

class MomentServices {

    static void register(StubServer server) {
        State st = server.state;

        // The moments of uid and of the users uid follows, newest first; after page 0, counted from the moment page_mid.
        server.on("Moment.getMomentlistForAndroid", r -> {
            State.User me = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            st.moments.stream().filter(m -> m.uid == me.id || st.isFollowing(me.id, m.uid))
                    .sorted(Comparator.comparingLong((State.Moment m) -> -m.time))
                    .forEach(m -> rows.add(PersonalServices.moment(st, m, me.id)));
            return page(rows, r, "moment_id", 10);
        });

        // Likes or takes the like back; info "1" = now liked, "0" = not.
        server.on("Moment.doLike", r -> {
            State.User me = r.user();
            State.Moment m = known(st, r);
            if (m.likes.remove(me.id) != null) {
                return "0";
            }
            m.likes.put(me.id, State.now());
            return "1";
        });

        server.on("Moment.delMoment", r -> {
            State.User me = r.user();
            State.Moment m = known(st, r);
            if (m.uid != me.id) {
                throw new Fail("1", "只能删除自己的动态");
            }
            st.moments.remove(m);
            st.reports.remove(m.id);
            return "1";
        });

        // The comments of a moment, newest first, page_num a page ("" when there are none).
        server.on("Moment.getCommentList", r -> {
            State.Moment m = known(st, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = m.comments.size() - 1; i >= 0; i--) {
                rows.add(comment(st, m, m.comments.get(i)));
            }
            rows = page(rows, r, null, 20);
            return rows.isEmpty() ? "" : rows;
        });

        // from_id comments on the moment (to_id its author); the text comes URL-encoded. info: the new comment in an array.
        server.on("Moment.doComment", r -> {
            State.User me = r.user("from_id");
            State.Moment m = known(st, r);
            String text = URLDecoder.decode(r.get("comments", ""), StandardCharsets.UTF_8);
            if (text.trim().isEmpty()) {
                throw new Fail("1", "评论不能为空");
            }
            State.Comment c = new State.Comment();
            c.id = st.nextId();
            c.from = me.id;
            c.to = r.getInt("to_id", m.uid);
            c.text = text;
            c.time = State.now();
            m.comments.add(c);
            List<Map<String, Object>> info = new ArrayList<>();
            info.add(comment(st, m, c));
            return info;
        });

        // The users who liked a moment, last liked first; after page 0, counted from the user page_mid.
        server.on("Moment.getLikelist", r -> {
            State.Moment m = known(st, r);
            List<Map<String, Object>> rows = new ArrayList<>();
            m.likes.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                    .forEach(e -> rows.add(st.userInfo(st.user(e.getKey()), -1)));
            return page(rows, r, "uid", 20);
        });

        // uid's finished shows, last first.
        server.on("User.getLiveRecord", r -> {
            State.User me = AccountServices.known(st, r.getInt("uid", -1));
            List<Map<String, Object>> list = new ArrayList<>();
            st.liveRecords.stream().filter(l -> l.anchor == me.id).sorted(Comparator.comparingLong((State.LiveRecord l) -> -l.start))
                    .forEach(l -> list.add(map("id", String.valueOf(l.id), "uid", me.uid, "title", l.title,
                            "starttime", time(l.start), "nums", String.valueOf(l.viewers), "video_url", l.url)));
            return map("list", list);
        });

        // Publishes one of uid's live records as a video moment; the description comes URL-encoded.
        server.on("Moment.doMoment", r -> {
            State.User me = r.user();
            State.LiveRecord record = null;
            for (State.LiveRecord l : st.liveRecords) {
                if (l.id == r.getInt("live_id", -1) && l.anchor == me.id) {
                    record = l;
                }
            }
            if (record == null) {
                throw new Fail("1", "直播记录不存在");
            }
            State.Moment m = add(st, me, "1", URLDecoder.decode(r.get("description", ""), StandardCharsets.UTF_8), me.city);
            m.record_url = record.url;
            m.image = st.img("moment/" + m.id);
            return PersonalServices.moment(st, m, me.id);
        });

        // Publishes a picture moment with an uploaded picture's address.
        server.on("Moment.doMomentPic", r -> {
            State.User me = r.user();
            if (r.get("url", "").isEmpty()) {
                throw new Fail("1", "图片不能为空");
            }
            State.Moment m = add(st, me, "0", r.get("description", ""), r.get("place", me.city));
            m.image = r.get("url");
            return PersonalServices.moment(st, m, me.id);
        });

        // The users whose phone (login) is among the comma-separated numbers; phone is echoed as it was sent.
        server.on("Im.getContactList", r -> {
            State.User me = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String phone : r.get("phone", "").split(",")) {
                State.User u = st.userByLogin(phone.replaceAll("[^0-9]", ""));
                if (u != null && u.id != me.id) {
                    Map<String, Object> row = st.userInfo(u, me.id);
                    row.put("phone", phone);
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    private static State.Moment known(State st, Request r) {
        State.Moment m = st.moment(r.getInt("moment_id", -1));
        if (m == null) {
            throw new Fail("1", "动态不存在");
        }
        return m;
    }

    private static State.Moment add(State st, State.User me, String type, String description, String city) {
        State.Moment m = new State.Moment();
        m.id = st.nextId();
        m.uid = me.id;
        m.type = type;
        m.description = description;
        m.city = city;
        m.time = State.now();
        st.moments.add(m);
        return m;
    }

    /** One comment as the app's CommentBean reads it (text URL-encoded). */
    private static Map<String, Object> comment(State st, State.Moment m, State.Comment c) {
        State.User from = st.user(c.from), to = st.user(c.to);
        return map("id", String.valueOf(c.id), "moment_id", String.valueOf(m.id), "f_uid", from.uid,
                "f_nickname", from.nicename, "f_avatar", from.avatar, "t_nickname", to == null ? "" : to.nicename,
                "comments", URLEncoder.encode(c.text, StandardCharsets.UTF_8), "add_time", time(c.time));
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** Page page_sn of page_num rows; after page 0, counted from the row whose key (if any) is page_mid. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request r, String key, int pageNum) {
        int num = r.getInt("page_num", pageNum);
        int sn = Math.max(0, r.getInt("page_sn", 0));
        int from = 0;
        if (sn > 0 && key != null) {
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
