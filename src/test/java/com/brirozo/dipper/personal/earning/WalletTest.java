/*
 * Drives the wallet screens through Robolectric against the stub server. Each test seeds the
 * logged-in user's votes, coins or records in the shared server state, opens a screen and waits
 * for its request to be answered. It then checks both the views and the state the server was left
 * with. Votes and yuan relate at ten to one in what the tests expect: 1500 votes allow at most 150
 * yuan, and a 120 withdrawal leaves 300. The state is read and written while holding its monitor,
 * and setUp logs in a fresh user before each test, so the balances and records belong to that test
 * alone.
 */
package com.brirozo.dipper.personal.earning;

import static com.brirozo.dipper.testing.TestServer.click;
import static com.brirozo.dipper.testing.TestServer.codeArrived;
import static com.brirozo.dipper.testing.TestServer.next;
import static com.brirozo.dipper.testing.TestServer.text;
import static com.brirozo.dipper.testing.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.Gestures;
import com.brirozo.dipper.homepage.Screens;
import com.brirozo.dipper.personal.GetCashActivity;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.utils.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

/** Wallet: income, withdrawal, coin exchange, the record lists, my packet and recharge. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The shared stub server from TestServer; its state object holds the users and records that
     * the screens are served from.
     */
    private StubServer server;
    private UserBean me;

    @Before
    public void setUp() {
        server = TestServer.get();
        // A new user per test keeps the withdrawals, exchanges and charges made by other tests out
        // of this user's lists.
        me = TestServer.logInNewUser("钱包用户");
    }

    /**
     * Looks up the current user's server-side record afresh on each call; callers here hold the
     * state monitor around it.
     */
    private State.User mine() {
        return server.state.user(me.getId());
    }

    /**
     * Appends a withdrawal record for the current user with only uid, money and time set; time is
     * in the unit State.now() returns.
     */
    private void addWithdrawal(long money, long time) {
        synchronized (server.state) {
            State.Withdrawal w = new State.Withdrawal();
            w.uid = me.getId();
            w.money = money;
            w.time = time;
            server.state.withdrawals.add(w);
        }
    }

    @Test
    public void myIncomeShowsTheWithdrawableAndWithdrawnTotals() {
        synchronized (server.state) {
            mine().votes = 1205;
        }
        addWithdrawal(100, State.now());
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // The screen fills tv_my_income only once its request is answered, so a non-empty text
        // marks the load as done.
        TestServer.waitUntil(() -> !text(income, R.id.tv_my_income).isEmpty());

        assertEquals("121", text(income, R.id.tv_my_income));       // 120.5 yuan, rounded half up
        // tv_rest_start shows the raw vote count, while tv_total_income shows the sum of past
        // withdrawals, here the single 100.
        assertEquals("1205", text(income, R.id.tv_rest_start));
        assertEquals("100", text(income, R.id.tv_total_income));
        assertEquals(View.VISIBLE, income.findViewById(R.id.btn_login_out).getVisibility());
    }

    /** From My income to the withdrawal form, with the balance handed on; gets the SMS code for the phone. */
    private GetCashActivity openWithdrawal(String phone) {
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        TestServer.waitUntil(() -> !text(income, R.id.tv_my_income).isEmpty());
        // btn_login_out is the withdraw button on this screen; next() brings up the activity that
        // this click started.
        click(income.findViewById(R.id.btn_login_out));
        GetCashActivity cash = next(income, GetCashActivity.class);
        type(cash, R.id.edit_phone, phone);
        click(cash.findViewById(R.id.btn_get_code));
        // Waits until the stub server holds a code for this phone; callers read it with codeFor,
        // and the code and amount fields are left for them to fill.
        TestServer.waitUntil(() -> codeArrived(phone));
        type(cash, R.id.edit_alipay, "pay@example.com");
        type(cash, R.id.edit_user_name, "张三");
        return cash;
    }

    @Test
    public void withdrawalWithinTheBalanceIsRecordedAndTheBalanceDrops() {
        synchronized (server.state) {
            mine().votes = 1500;
        }
        // Each test uses its own phone number, so the code looked up belongs to this test's
        // request.
        String phone = "13911112201";
        GetCashActivity cash = openWithdrawal(phone);
        type(cash, R.id.edit_code, server.state.codeFor(phone));
        // 120 yuan against 1500 votes takes 1200 votes, leaving the 300 checked below.
        type(cash, R.id.edit_cash, "120");
        click(cash.findViewById(R.id.btn_bind));
        // The form closes itself after a successful withdrawal, which serves as the sign that the
        // server has answered.
        TestServer.waitUntil(cash::isFinishing);

        assertEquals("提现成功！", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertEquals(300, mine().votes);
            // The new record is the last one appended to the list.
            State.Withdrawal w = server.state.withdrawals.get(server.state.withdrawals.size() - 1);
            assertEquals(me.getId(), w.uid);
            assertEquals(120, w.money);
            assertEquals("pay@example.com", w.account);
        }
    }

    @Test
    public void withdrawalOverTheBalanceOrWithAWrongCodeIsRefused() {
        synchronized (server.state) {
            mine().votes = 1500;
        }
        String phone = "13911112202";
        GetCashActivity cash = openWithdrawal(phone);
        type(cash, R.id.edit_code, server.state.codeFor(phone));
        // 151 is one yuan over the 150 that 1500 votes allow; the refusal is checked with no wait
        // after the click.
        type(cash, R.id.edit_cash, "151");
        click(cash.findViewById(R.id.btn_bind));
        assertEquals("提现金额不能大于可提现收益", ShadowToast.getTextOfLatestToast());

        type(cash, R.id.edit_cash, "120");
        // Picks a six-digit code that cannot be the real one: 000000, unless that is the real
        // code, in which case 111111.
        type(cash, R.id.edit_code, server.state.codeFor(phone).equals("000000") ? "111111" : "000000");
        click(cash.findViewById(R.id.btn_bind));
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());

        // Gives any request the form may have sent time to be answered before checking that no
        // votes were taken.
        TestServer.idle(Duration.ofMillis(500));
        synchronized (server.state) {
            assertEquals(1500, mine().votes);
        }
    }

    @Test
    public void exchangeOptionsComeFromTheServerAndMoveIncomeToCoins() {
        synchronized (server.state) {
            // 1000 votes show as an income of 100 on this screen.
            mine().votes = 1000;
            mine().coin = 5;
        }
        GetCoinActivity coin = Robolectric.buildActivity(GetCoinActivity.class).setup().get();
        RecyclerView list = coin.findViewById(R.id.recycler);
        // Both the four server-sent options and the income must be on screen before the rows are
        // read.
        TestServer.waitUntil(() -> Screens.rows(list).size() == 4 && !text(coin, R.id.tv_my_income).isEmpty());
        assertEquals(Arrays.asList("100", "收益", "兑换"), Screens.rows(list).get(0));
        assertEquals("100", text(coin, R.id.tv_my_income));

        // The first option exchanges 100 of income. The shown income drops from 100 to 90, votes
        // from 1000 to 900, and coins rise from 5 to 105.
        click(list.getChildAt(0));
        TestServer.waitUntil(() -> "90".equals(text(coin, R.id.tv_my_income)));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("兑换成功"));
        synchronized (server.state) {
            assertEquals(900, mine().votes);
            assertEquals(105, mine().coin);
        }

        click(list.getChildAt(3));       // 5000: more than the income
        // A refused exchange still opens a dialog, this time with a failure message, and the votes
        // stay at 900.
        TestServer.waitUntil(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("兑换失败"));
        synchronized (server.state) {
            assertEquals(900, mine().votes);
        }
    }

    @Test
    public void theFourRecordListsShowAndPageThroughTheServersRecords() {
        // Twelve withdrawals of 101 to 112, each one time unit later than the one before, so 112
        // is the newest and is expected first.
        long now = State.now();
        for (int i = 1; i <= 12; i++) {
            addWithdrawal(100 + i, now - 100 + i);
        }
        synchronized (server.state) {
            State.Exchange e = new State.Exchange();
            e.uid = me.getId();
            e.votes = 500;
            e.time = now;
            server.state.exchanges.add(e);
            State.CoinRecord gift = new State.CoinRecord();
            gift.from = 1001;
            gift.to = me.getId();
            // The gift refers to the first gift in the server's catalogue, whose name the income
            // list shows after 送出.
            gift.giftid = server.state.gifts.get(0).id;
            gift.coins = 1;
            gift.time = now;
            server.state.coinRecords.add(gift);
            State.Charge paid = new State.Charge();     // a paid recharge, as the payment's confirmation would leave it
            paid.uid = me.getId();
            paid.money = 6;
            paid.coin = 60;
            paid.paid = true;
            paid.time = now;
            server.state.charges.add(paid);
        }

        GetCashRecordActivity cash = Robolectric.buildActivity(GetCashRecordActivity.class).setup().get();
        RecyclerView cashList = cash.findViewById(R.id.recycler);
        // The first page is read once it holds at least ten rows; the twelve records need a second
        // page to show them all.
        TestServer.waitUntil(() -> cashList.getAdapter().getItemCount() >= 10);
        assertEquals("提现记录", text(cash, R.id.tv_page_title));
        assertEquals("+ 112", Screens.rows(cashList).get(0).get(1));
        Gestures.pushUpAtEnd(cashList);
        // The next page comes in below the first.
        TestServer.waitUntil(() -> cashList.getAdapter().getItemCount() >= 12);
        // A RecyclerView only has child views for laid-out rows, so the list is scrolled to its
        // end before looking for 101, the oldest amount.
        cashList.scrollToPosition(cashList.getAdapter().getItemCount() - 1);
        TestServer.waitUntil(() -> TestServer.texts(cashList).contains("+ 101"));

        // Each of the other lists gets one seeded record: the 500-vote exchange shows as + 500,
        // and the 6-yuan charge shows as its 60 coins.
        assertEquals(Arrays.asList("+ 500"), firstRow(ConversionRecordActivity.class, 1));
        List<String> gift = firstRow(GetIncomeRecordActivity.class, 1);
        // The gift row must name both the sender, user 1001, and the gift; the row's text is the
        // failure message.
        assertTrue(gift.toString(), gift.contains(server.state.user(1001).nicename) && gift.contains("送出" + server.state.gifts.get(0).name));
        assertEquals(Arrays.asList("+ 60"), firstRow(RechargeRecordActivity.class, 1));
    }

    /** Opens the list screen and returns the texts of its first row apart from the time, once it has rows. */
    private List<String> firstRow(Class<? extends Activity> type, int rows) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // rows is the least number of rows to wait for; every caller here passes 1.
        TestServer.waitUntil(() -> Screens.rows(list).size() >= rows);
        List<String> row = Screens.rows(list).get(0);
        // Drops cells shaped like yyyy-MM-dd HH:mm, since record times follow the clock and would
        // make the expected lists change from run to run.
        row.removeIf(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        return row;
    }

    @Test
    public void eachRecordListShowsItsEmptyTextWhenThereAreNone() {
        assertEquals("你还没有提现过哦", emptyText(GetCashRecordActivity.class));
        assertEquals("你还没有兑换过哦", emptyText(ConversionRecordActivity.class));
        assertEquals("还没有收到送礼，快去直播吧", emptyText(GetIncomeRecordActivity.class));
        assertEquals("你还没有充值记录哦", emptyText(RechargeRecordActivity.class));
    }

    private static String emptyText(Class<? extends Activity> type) {
        // Waits for the no-data panel to show, then returns its message; the fresh user has no
        // records of any kind.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        TestServer.waitUntil(() -> activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        return text(activity, R.id.tv_attention);
    }

    @Test
    public void myPacketShowsTheServersCoinsAndARechargeStaysUnpaid() {
        synchronized (server.state) {
            mine().coin = 345;
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIHelper.showMyPacketActivity(host, "0");          // what the Mine tab's wallet row does
        // Runs the pending fragment transaction so that the dialog can be found by its tag.
        TestServer.idle(Duration.ZERO);
        View packet = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("packet")).getDialog()
                .findViewById(R.id.frame_contribute);
        TextView coins = packet.findViewById(R.id.tv_total_money);
        RecyclerView options = packet.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> "345".equals(coins.getText().toString()) && Screens.rows(options).size() == 4);
        assertEquals("6元", Screens.rows(options).get(0).get(0));

        // Counts the charges first, so that the order this click creates is found at that index.
        int orders = server.state.charges.size();
        click(options.getChildAt(0));
        // Payment fails in the test environment, yet the order stays on the server, unpaid, and
        // the coin count is unchanged.
        TestServer.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertEquals(orders + 1, server.state.charges.size());
            State.Charge order = server.state.charges.get(orders);
            assertEquals(me.getId(), order.uid);
            assertEquals(6, order.money);
            assertTrue(!order.paid);
            assertEquals(345, mine().coin);
        }
        assertEquals("345", coins.getText().toString());

        // tv_recharge opens the recharge record list rather than paying.
        click(packet.findViewById(R.id.tv_recharge));
        assertEquals(RechargeRecordActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
