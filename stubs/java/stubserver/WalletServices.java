// Stand-in for the backend's wallet services (income and withdrawals, exchanging income for coins, the record lists,
// recharge options and orders), answered from State. Income (votes) comes from gifts; 10 votes make 1 yuan to
// withdraw or 10 coins to spend, as 1 yuan recharged buys 10 coins. A recharge order stays unpaid until its payment is
// confirmed, which the billing stand-in never does, so no coins are credited here. Not part of the app.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.State.map;

class WalletServices {

    static final long VOTES_PER_YUAN = 10;
    static final long MIN_WITHDRAW = 100;
    /** Recharge options in yuan; each buys VOTES_PER_YUAN coins a yuan. */
    static final long[] CHARGES = {6, 30, 98, 298};
    /** Exchange options in votes; each vote buys one coin. */
    static final long[] EXCHANGES = {100, 500, 1000, 5000};

    static void register(StubServer server) {
        State st = server.state;

        // The balance: votes, what they are worth in yuan, what was withdrawn, and the last payout account.
        server.on("User.getWithdraw", r -> {
            State.User u = r.user();
            long withdrawn = 0;
            State.Withdrawal last = null;
            for (State.Withdrawal w : st.withdrawals) {
                if (w.uid == u.id) {
                    withdrawn += w.money;
                    last = w;
                }
            }
            return map("votes", String.valueOf(u.votes), "canwithdraw", yuan(u.votes), "totalwithdrawed", String.valueOf(withdrawn),
                    "ali_account", last == null ? "" : last.account, "ali_name", last == null ? "" : last.name);
        });

        // info "0" done, "1001" below the minimum, "1002" more than the balance.
        server.on("User.userWithDraw_new", r -> {
            State.User u = r.user();
            long money = r.getInt("money", 0);
            if (money < MIN_WITHDRAW) {
                return "1001";
            }
            if (money * VOTES_PER_YUAN > u.votes) {
                return "1002";
            }
            if (r.get("ali_account", "").isEmpty() || r.get("ali_name", "").isEmpty()) {
                throw new Fail("1", "请填写支付宝账号和姓名");
            }
            u.votes -= money * VOTES_PER_YUAN;
            State.Withdrawal w = new State.Withdrawal();
            w.uid = u.id;
            w.money = money;
            w.account = r.get("ali_account");
            w.name = r.get("ali_name");
            w.time = State.now();
            st.withdrawals.add(w);
            return "0";
        });

        server.on("User.getExchangeList", r -> {
            List<Object> list = new ArrayList<>();
            for (long votes : EXCHANGES) {
                list.add(map("votes", String.valueOf(votes)));
            }
            return list;
        });

        // info "1" done, "0" not enough income or not an option.
        server.on("User.userChangeCoin", r -> {
            State.User u = r.user();
            long votes = r.getInt("votes", 0);
            boolean option = false;
            for (long v : EXCHANGES) {
                option |= v == votes;
            }
            if (!option || votes > u.votes) {
                return "0";
            }
            u.votes -= votes;
            u.coin += votes;
            State.Exchange e = new State.Exchange();
            e.uid = u.id;
            e.votes = votes;
            e.time = State.now();
            st.exchanges.add(e);
            return "1";
        });

        // Newest first, 10 a page.
        server.on("User.getCshRecord", r -> {
            State.User u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = st.withdrawals.size() - 1; i >= 0; i--) {
                State.Withdrawal w = st.withdrawals.get(i);
                if (w.uid == u.id) {
                    rows.add(map("addtime", time(w.time), "money", String.valueOf(w.money)));
                }
            }
            return map("list", page(rows, r, 10));
        });

        server.on("User.getExchangeRecord", r -> {
            State.User u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = st.exchanges.size() - 1; i >= 0; i--) {
                State.Exchange e = st.exchanges.get(i);
                if (e.uid == u.id) {
                    rows.add(map("addtime", time(e.time), "coin", String.valueOf(e.votes)));
                }
            }
            return map("list", page(rows, r, 10));
        });

        // The gifts others sent to uid, newest first.
        server.on("User.getReceiveGiftRecord", r -> {
            State.User u = r.user();
            List<State.CoinRecord> gifts = new ArrayList<>(st.coinRecords);
            gifts.removeIf(c -> c.to != u.id || !"gift".equals(c.type));
            gifts.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.CoinRecord c : gifts) {
                State.User from = st.user(c.from);
                State.Gift g = st.gift(c.giftid);
                rows.add(map("avatar", from.avatar, "user_nicename", from.nicename, "signature", from.signature,
                        "addtime", time(c.time), "giftname", g == null ? "" : g.name));
            }
            return page(rows, r, 10);
        });

        // Paid recharges only, newest first, 50 a page.
        server.on("User.getChargeRecord", r -> {
            State.User u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = st.charges.size() - 1; i >= 0; i--) {
                State.Charge c = st.charges.get(i);
                if (c.uid == u.id && c.paid) {
                    rows.add(map("addtime", time(c.time), "money", String.valueOf(c.money), "coin", String.valueOf(c.coin)));
                }
            }
            return page(rows, r, 50);
        });

        server.on("Pay.getChargeList", r -> {
            List<Object> list = new ArrayList<>();
            for (long money : CHARGES) {
                list.add(map("money", String.valueOf(money), "identifier", "coin_" + money * VOTES_PER_YUAN));
            }
            return list;
        });

        // A new unpaid order; info is the order string that the app hands to the payment SDK.
        server.on("User.getAliOrderId", r -> {
            State.User u = r.user();
            long money = r.getInt("money", 0);
            if (money <= 0) {
                throw new Fail("1", "金额错误");
            }
            State.Charge c = new State.Charge();
            c.id = st.nextId();
            c.uid = u.id;
            c.money = money;
            c.coin = money * VOTES_PER_YUAN;
            c.time = State.now();
            st.charges.add(c);
            return "out_trade_no=" + c.id + "&total_amount=" + money + "&subject=" + c.coin;
        });
    }

    /** Votes as yuan, e.g. 1205 -> "120.5". */
    static String yuan(long votes) {
        return BigDecimal.valueOf(votes).divide(BigDecimal.valueOf(VOTES_PER_YUAN)).stripTrailingZeros().toPlainString();
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Request r, int pageNum) {
        int num = r.getInt("page_num", pageNum), from = Math.max(0, r.getInt("page_sn", 0)) * num;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
    }

    private WalletServices() {
    }
}
