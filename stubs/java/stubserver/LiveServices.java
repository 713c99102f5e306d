// Stand-in for the backend's live-room services (open and close a room, entry gates, audience, gifts, bullets,
// tickets, red packets, admins, mutes, link-mic user info), answered from State; coins move from the payer to the
// anchor. Also starts the live-room chat server stand-in (chatserver.ChatRelay), whose address User.setNodejsInfo
// hands to the app, and which reports who is in which room. Not part of the app.
package stubserver;

import chatserver.ChatRelay;
import stubserver.StubServer.Fail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.State.map;

public class LiveServices {

    private static final Map<StubServer, ChatRelay> RELAYS = new IdentityHashMap<>();

    private final State st;
    /** showid (anchor id) -> who is in the room now, who came during this show, admins, muted users. */
    private final Map<Integer, Set<Integer>> audience = new HashMap<>();
    private final Map<Integer, Set<Integer>> showViewers = new HashMap<>();
    private final Map<Integer, Set<Integer>> admins = new HashMap<>();
    private final Map<Integer, Set<Integer>> muted = new HashMap<>();

    private LiveServices(State st) {
        this.st = st;
    }

    private static Set<Integer> of(Map<Integer, Set<Integer>> sets, int showid) {
        return sets.computeIfAbsent(showid, k -> new LinkedHashSet<>());
    }

    /** The chat server stand-in started with this stub server. */
    public static synchronized ChatRelay relay(StubServer server) {
        return RELAYS.get(server);
    }

    /** Stops the chat server stand-in of this stub server. */
    public static synchronized void stopRelay(StubServer server) {
        ChatRelay relay = RELAYS.remove(server);
        if (relay != null) {
            relay.stop();
        }
    }

    static void register(StubServer server) {
        State st = server.state;
        LiveServices live = new LiveServices(st);
        ChatRelay relay;
        try {
            relay = ChatRelay.start(0, new ChatRelay.Listener() {
                @Override
                public void onEnter(String room, String uid) {
                    synchronized (st) {
                        live.enter(Integer.parseInt(room), Integer.parseInt(uid));
                    }
                }

                @Override
                public void onLeave(String room, String uid) {
                    synchronized (st) {
                        live.leave(Integer.parseInt(room), Integer.parseInt(uid));
                    }
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (LiveServices.class) {
            RELAYS.put(server, relay);
        }

        // ---- hosting ----

        server.on("User.createRoom", r -> {
            State.User me = r.user();
            State.Room room = st.openRoom(me.id, r.get("title", ""), r.get("tag", ""));
            room.isprivate = r.get("isprivate", room.isprivate);
            room.levelrequire = r.get("levelrequire", room.levelrequire);
            room.ticket = r.get("ticket", room.ticket);
            me.city = r.get("city", me.city);
            live.showViewers.remove(me.id);
            return st.userInfo(me, me.id);
        });

        // The chat server's address for the room; a viewer's visit goes to the watch history.
        server.on("User.setNodejsInfo", r -> {
            State.User me = r.user();
            int showid = r.getInt("showid", -1);
            if (showid != me.id) {
                State.ViewRecord v = new State.ViewRecord();
                v.uid = me.id;
                v.showid = AccountServices.known(st, showid).id;
                v.time = State.now();
                st.views.add(v);
            }
            return map("chatserver", relay.url(), "showid", String.valueOf(showid));
        });

        // type "cancel" drops the password; any other sets it and makes the room private.
        server.on("User.setRoomPwd", r -> {
            State.Room room = liveRoom(st, r.getInt("uid", -1));
            boolean cancel = "cancel".equals(r.get("type"));
            room.password = cancel ? "" : r.get("password", "");
            room.isprivate = cancel ? "0" : "1";
            return "0";
        });

        // The anchor's stream: pushStatus 1 = pushing, 0 = not (the camera step refused).
        server.on("Im.setRtmpPushStatus", r -> {
            r.user();
            return "0";
        });

        // Totals of the show: coins received since it began, distinct viewers, seconds.
        server.on("User.stopRoom", r -> {
            State.User me = r.user();
            State.Room room = liveRoom(st, me.id);
            room.live = false;
            long coins = 0;
            for (State.CoinRecord c : st.coinRecords) {
                if (c.to == me.id && c.time >= room.start) {
                    coins += c.coins;
                }
            }
            State.LiveRecord rec = new State.LiveRecord();
            rec.id = st.nextId();
            rec.anchor = me.id;
            rec.title = room.title;
            rec.start = room.start;
            rec.end = State.now();
            rec.viewers = of(live.showViewers, me.id).size();
            st.liveRecords.add(rec);
            live.audience.remove(me.id);
            return map("totalcoin", String.valueOf(coins), "playtime", String.valueOf(rec.end - rec.start),
                    "totalviewer", String.valueOf(rec.viewers));
        });

        // ---- entry gates ----

        // uid = the anchor; info "1" = the password is right.
        server.on("User.enterRoomPwd", r -> {
            State.Room room = liveRoom(st, r.getInt("uid", -1));
            return room.password.equals(r.get("password", "")) ? "1" : "0";
        });

        // info "1" = uid already paid the ticket of touid's current show.
        server.on("User.ifticket", r ->
                live.paidTicket(r.getInt("uid", -1), liveRoom(st, r.getInt("touid", -1))) ? "1" : "0");

        // info "1" = paid now (or before), "0" = not enough coins.
        server.on("user.useticket", r -> {
            State.User me = r.user();
            State.Room room = liveRoom(st, r.getInt("touid", -1));
            if (live.paidTicket(me.id, room)) {
                return "1";
            }
            long ticket = Long.parseLong(room.ticket);
            if (me.coin < ticket) {
                return "0";
            }
            live.pay(me, room.anchor, ticket, "ticket", 0, 1);
            return "1";
        });

        // ---- in the room ----

        server.on("User.getRedisList", r -> {
            int showid = r.getInt("showid", -1);
            List<Object> list = new ArrayList<>();
            for (int id : of(live.audience, showid)) {
                list.add(st.userInfo(st.user(id), r.getInt("uid", -1)));
            }
            return map("list", list, "nums", String.valueOf(list.size()));
        });

        server.on("User.getMultiBaseInfo", r -> {
            List<Object> list = new ArrayList<>();
            for (String id : r.get("uids", "").split(",")) {
                State.User u = id.isEmpty() ? null : st.user(Integer.parseInt(id.trim()));
                if (u != null) {
                    list.add(st.userInfo(u, r.getInt("uid", -1)));
                }
            }
            return list;
        });

        // A user's card in a room: profile, and whether they are an admin of it or muted there.
        server.on("User.getPopup", r -> {
            int showid = r.getInt("showid", -1);
            int touid = r.getInt("touid", -1);
            Map<String, Object> m = st.userInfo(AccountServices.known(st, touid), r.getInt("uid", -1));
            m.put("isadmin", of(live.admins, showid).contains(touid) ? "1" : "0");
            m.put("isshutup", of(live.muted, showid).contains(touid) ? "1" : "0");
            return m;
        });

        server.on("User.getGifts", r -> {
            List<Object> list = new ArrayList<>();
            st.gifts.forEach(g -> list.add(map("id", g.id, "giftname", g.name, "gifticon", g.icon,
                    "needcoin", g.price, "type", g.type)));
            return list;
        });

        // touid = the anchor; the gift's price times giftcount goes from the sender to the anchor.
        server.on("User.sendGift", r -> {
            State.User me = r.user();
            State.Gift gift = st.gift(r.getInt("giftid", -1));
            if (gift == null) {
                throw new Fail("1", "礼物不存在");
            }
            int count = r.getInt("giftcount", 1);
            live.pay(me, liveRoom(st, r.getInt("touid", -1)).anchor, (long) gift.price * count, "gift", gift.id, count);
            return map("coin", String.valueOf(me.coin));
        });

        // A bullet comment costs 1 coin, which goes to the anchor.
        server.on("User.sendBullet", r -> {
            State.User me = r.user();
            live.pay(me, liveRoom(st, r.getInt("touid", -1)).anchor, 1, "bullet", r.getInt("giftid", 1), 1);
            return map("coin", String.valueOf(me.coin));
        });

        server.on("User.shareRoom", r -> {
            State.Share s = new State.Share();
            s.uid = r.getInt("uid", -1);
            s.anchor = AccountServices.known(st, r.getInt("okid", -1)).id;
            s.time = State.now();
            st.shares.add(s);
            return "0";
        });

        server.on("User.complain", r -> {
            r.user();
            AccountServices.known(st, r.getInt("touid", -1));
            return "0";
        });

        server.on("User.isShutUp", r ->
                of(live.muted, r.getInt("showid", -1)).contains(r.getInt("uid", -1)) ? "1" : "0");

        // Only the anchor or an admin of the room may mute.
        server.on("User.setShutUp", r -> {
            int showid = live.moderator(r);
            of(live.muted, showid).add(AccountServices.known(st, r.getInt("touid", -1)).id);
            return "0";
        });

        server.on("User.cancelShutUp", r -> {
            int showid = live.moderator(r);
            of(live.muted, showid).remove(r.getInt("touid", -1));
            return "0";
        });

        server.on("User.getIsAdmin", r ->
                of(live.admins, r.getInt("showid", -1)).contains(r.getInt("touid", -1)) ? "1" : "0");

        // ---- admins of a room (showid = the anchor) ----

        server.on("User.getAdminList", r -> {
            List<Object> list = new ArrayList<>();
            for (int id : of(live.admins, r.getInt("uid", -1))) {
                list.add(st.userInfo(st.user(id), r.getInt("uid", -1)));
            }
            return list;
        });

        // Toggles; info "1" = now an admin, "0" = removed.
        server.on("User.setAdmin", r -> {
            Set<Integer> set = of(live.admins, AccountServices.known(st, r.getInt("showid", -1)).id);
            int touid = AccountServices.known(st, r.getInt("touid", -1)).id;
            return set.remove(touid) ? "0" : set.add(touid) ? "1" : "0";
        });

        // ---- red packets: type "0" to the anchor (who gets it all), "1" to the room (cnt shares) ----

        server.on("User.sendRedhat", r -> {
            State.User me = r.user();
            State.Room room = liveRoom(st, r.getInt("touid", -1));
            long coins = r.getInt("redhat", 0);
            int cnt = r.getInt("cnt", 1);
            if (coins < 100 || coins > 5000 || cnt < 1) {
                throw new Fail("1", "红包金额错误");
            }
            State.RedPacket p = new State.RedPacket();
            p.id = st.nextId();
            p.from = me.id;
            p.to = room.anchor;
            p.type = r.get("type", "0");
            p.msg = r.get("redhatmsg", "");
            p.coins = coins;
            p.count = cnt;
            p.time = State.now();
            p.token = State.md5("redhat" + p.id + p.time);
            live.pay(me, "0".equals(p.type) ? room.anchor : me.id, coins, "redhat", 0, cnt);
            if ("0".equals(p.type)) {
                p.taken.put(room.anchor, coins);
            }
            st.redPackets.add(p);
            return map("gifttoken", p.token);
        });

        // Takes one share of a room packet: the rest split evenly, the last share takes what is left.
        server.on("user.getredhat", r -> {
            State.User me = r.user();
            State.RedPacket p = live.packet(r.get("gifttoken"));
            if (!p.taken.containsKey(me.id) && p.taken.size() < p.count) {
                long done = p.taken.values().stream().mapToLong(Long::longValue).sum();
                long share = p.taken.size() == p.count - 1 ? p.coins - done : p.coins / p.count;
                p.taken.put(me.id, share);
                me.coin += share;
            }
            return map("redhat", String.valueOf(p.taken.getOrDefault(me.id, 0L)));
        });

        server.on("user.getRedhatList", r -> {
            State.User me = r.user();
            State.RedPacket p = live.packet(r.get("gifttoken"));
            State.User from = st.user(p.from);
            long done = p.taken.values().stream().mapToLong(Long::longValue).sum();
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : p.taken.entrySet()) {
                State.User u = st.user(e.getKey());
                list.add(map("add_time", String.valueOf(p.time), "avatar", u.avatar, "redhat", String.valueOf(e.getValue()),
                        "user_nicename", u.nicename));
            }
            int page = r.getInt("page_sn", 0);
            int num = r.getInt("page_num", 10);
            List<Object> rows = list.subList(Math.min(list.size(), page * num), Math.min(list.size(), (page + 1) * num));
            return map("self", map("add_time", String.valueOf(p.time), "avatar", from.avatar,
                    "redhat", String.valueOf(p.taken.getOrDefault(me.id, 0L)), "user_nicename", from.nicename,
                    "cnt_all", String.valueOf(p.count), "redhat_all", String.valueOf(p.coins),
                    "redhat_done", String.valueOf(done), "cnt_done", String.valueOf(p.taken.size())), "list", rows);
        });
    }

    private static State.Room liveRoom(State st, int anchor) {
        State.Room room = st.roomOf(anchor);
        if (room == null || !room.live) {
            throw new Fail("1", "直播已结束");
        }
        return room;
    }

    private void enter(int showid, int uid) {
        State.Room room = st.roomOf(showid);
        if (uid != showid && of(audience, showid).add(uid)) {
            of(showViewers, showid).add(uid);
            if (room != null) {
                room.viewers = of(audience, showid).size();
            }
        }
    }

    private void leave(int showid, int uid) {
        State.Room room = st.roomOf(showid);
        if (of(audience, showid).remove(uid) && room != null) {
            room.viewers = of(audience, showid).size();
        }
    }

    /** Moves coins from payer to the anchor (to == payer's own id: held in a room packet) and records it. */
    private void pay(State.User payer, int to, long coins, String type, int giftid, int count) {
        if (payer.coin < coins) {
            throw new Fail("1001", "余额不足");
        }
        State.CoinRecord c = new State.CoinRecord();
        c.from = payer.id;
        c.to = to;
        c.coins = coins;
        c.type = type;
        c.giftid = giftid;
        c.count = count;
        c.time = State.now();
        st.coinRecords.add(c);
        payer.coin -= coins;
        if (to != payer.id) {
            st.user(to).votes += coins;
        }
    }

    private boolean paidTicket(int uid, State.Room room) {
        for (State.CoinRecord c : st.coinRecords) {
            if (c.from == uid && c.to == room.anchor && "ticket".equals(c.type) && c.time >= room.start) {
                return true;
            }
        }
        return false;
    }

    private State.RedPacket packet(String token) {
        for (State.RedPacket p : st.redPackets) {
            if (p.token.equals(token)) {
                return p;
            }
        }
        throw new Fail("1", "红包不存在");
    }

    /** The room (showid) that the caller (uid, token) moderates: its anchor or one of its admins. */
    private int moderator(StubServer.Request r) {
        State.User me = r.user();
        int showid = r.getInt("showid", -1);
        if (me.id != showid && !of(admins, showid).contains(me.id)) {
            throw new Fail("1", "没有权限");
        }
        return showid;
    }
}
