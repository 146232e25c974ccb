/*
 * Drives the app's order, payment, balance, coupon and points screens under Robolectric against
 * the server the runner starts, and also calls that server straight through the app's own HTTP
 * client to check its order rules. Each test logs in its own phone number through TestUsers, seeds
 * state such as balance credits, then taps views and waits on asynchronous replies with
 * MainLooper.await. The private helpers at the end do the tapping, row lookup and HTTP calls.
 * Order matters throughout: every tap idles the main looper, and lists and screens fill only after
 * their replies arrive. Only balance payments complete an order here; Alipay and WeChat come back
 * unpaid.
 */
package com.obrevik.base.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.MainLooper;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.CourseInforActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.MyCoupon2ListActivity;
import com.obrevik.base.activity.MyCouponListActivity;
import com.obrevik.base.activity.MyOrderListActivity;
import com.obrevik.base.activity.MyScoreListActivity;
import com.obrevik.base.activity.MyYueActivity;
import com.obrevik.base.activity.OrderInforActivity;
import com.obrevik.base.activity.OrderSaveActivity;
import com.obrevik.base.activity.PaySuccessActivity;
import com.obrevik.base.activity.TiXianSuccessActivity;
import com.obrevik.base.activity.YueListActivity;
import com.obrevik.base.fragment.CouponFragment;
import com.obrevik.base.fragment.OrderFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ID;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Order;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInTestRunner.class)
public class OrderTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void buyingACourseWithTheNewUserCouponPaysTheLowerAmountFromTheBalance() throws Exception {
        // Each test uses its own phone number, so the server state that all tests share does not
        // mix their orders, balances or coupons.
        TestUsers.loggedIn("13850000001", "secret01");
        // The coupon is taken before the order screen opens, so the coupon list it starts has the
        // one row picked below.
        takeNewUserCoupon();
        // 200 covers the 129.00 the course costs after the coupon, leaving 71.00.
        StandInTestRunner.server().state().credit("13850000001", "200");

        // Course "2" opened as order type "1"; its full price, 149.00, shows before any coupon is
        // chosen.
        OrderSaveActivity save = orderScreen("2", "1");
        assertTrue(await(() -> text(save, R.id.tv_name).equals("Python程序设计入门")));
        assertEquals("¥149.00", text(save, R.id.tv_shifu));
        tap(save, R.id.lv_coupon);
        // Robolectric does not pass a finished activity's result back by itself, so the request is
        // peeked here and its intent handed to receiveResult below.
        ShadowActivity.IntentForResult asked = shadowOf(save).peekNextStartedActivityForResult();
        MyCouponListActivity coupons = Screens.next(save, MyCouponListActivity.class);
        tapRow(rows(coupons.findViewById(R.id.rv_list), 1), 0);
        // Delivers the coupon screen's result code and intent to the order screen, as returning to
        // it would.
        shadowOf(save).receiveResult(asked.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("减20元", text(save, R.id.tv_coupon));
        // 149.00 − 20 = 129; the figure is pinned with one decimal, unlike the two-decimal price
        // shown before the coupon.
        assertEquals("¥129.0", text(save, R.id.tv_shifu));
        // tv_yue picks the balance as payment method; tv_ok then submits.
        tap(save, R.id.tv_yue);
        tap(save, R.id.tv_ok);

        // Payment runs through HTTP replies, so the test waits until the order screen has started
        // its next screen.
        assertTrue(await(() -> shadowOf(save).peekNextStartedActivity() != null));
        Screens.next(save, PaySuccessActivity.class);
        // After starting the success screen, the order screen finishes itself.
        assertTrue(save.isFinishing());
        // ORDER_LIST type "2" lists paid orders; the tests here also read "0" as all orders and
        // "4" as closed ones.
        Order order = orders("2").get(0);
        assertEquals("129.00", order.getReal_price());
        assertEquals("20.00", order.getYh_price());
        // A new balance screen loads the balance afresh from the server: 200 − 129 = 71.00.
        MyYueActivity yue = Robolectric.buildActivity(MyYueActivity.class).setup().get();
        assertTrue(await(() -> text(yue, R.id.tv_price).equals("71.00")));
        CourseInforActivity course = Robolectric.buildActivity(CourseInforActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        // The course page shows lv_xuexi only once the user owns the course, so this proves the
        // purchase took.
        assertTrue(await(() -> course.findViewById(R.id.lv_xuexi).getVisibility() == View.VISIBLE));
    }

    @Test
    public void payingByBalanceWithoutEnoughShowsTheServersMessageAndBuysNothing() throws Exception {
        // This user was never credited, so the balance cannot cover the 69.00.
        TestUsers.loggedIn("13850000002", "secret02");
        OrderSaveActivity save = orderScreen("3", "1");
        assertTrue(await(() -> text(save, R.id.tv_shifu).equals("¥69.00")));
        tap(save, R.id.tv_yue);
        tap(save, R.id.tv_ok);

        // The toast carries the server's refusal message word for word.
        assertTrue(await(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(save).peekNextStartedActivity());
        assertFalse(save.isFinishing());
        // The order was still saved before the refusal and stays in state "1", unpaid.
        assertEquals("1", orders("0").get(0).getState());
    }

    @Test
    public void alipayAndWechatAnswerUnpaidAndLeaveTheOrderUnpaid() throws Exception {
        TestUsers.loggedIn("13850000003", "secret03");
        OrderSaveActivity save = orderScreen("1", "1");
        assertTrue(await(() -> text(save, R.id.tv_shifu).equals("¥99.00")));
        // tv_ali then tv_ok pays by Alipay; PayTask answers every signed order as not paid, which
        // the app shows as a cancelled payment.
        tap(save, R.id.tv_ali);
        tap(save, R.id.tv_ok);
        assertTrue(await(() -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast())));

        // Retrying with WeChat on the same screen reuses the order, which is why the list below
        // still holds only one.
        tap(save, R.id.tv_wechat);
        tap(save, R.id.tv_ok);
        assertTrue(await(() -> shadowOf(save).peekNextStartedActivity() != null));
        // WeChat's answer arrives through WXPayEntryActivity, which finishes itself and toasts the
        // failure.
        WXPayEntryActivity answer = Screens.next(save, WXPayEntryActivity.class);
        assertTrue(answer.isFinishing());
        assertTrue(await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));

        assertFalse(save.isFinishing());
        ArrayList<Order> all = orders("0");
        assertEquals(1, all.size());
        assertEquals("1", all.get(0).getState());
        // The pay type keeps the unpaid label rather than naming either method tried.
        assertEquals("未支付", all.get(0).getPayType());
    }

    @Test
    public void myOrdersReopenAnUnpaidOrderAndShowItsDetails() throws Exception {
        TestUsers.loggedIn("13850000004", "secret04");
        // The order is made straight through HTTP, so the list holds exactly one unpaid order, for
        // course 1.
        BaseModel<ID> made = call(BaseConfig.ORDER_SAVE, "type", "2", "id", "1", "mode", "2", "type1", "1");
        Main1Activity main = Screens.main();
        // tab_center shows the tab holding lv_my_order, lv_my_yue and the other entries these
        // tests tap.
        tap(main, R.id.tab_center);
        tap(main, R.id.lv_my_order);
        MyOrderListActivity list = Screens.next(main, MyOrderListActivity.class);
        // Keytype "0" is the all-orders tab of the list screen.
        RecyclerView all = rows(tabList(list, OrderFragment.class, "0"), 1);
        assertEquals("立即支付", text(row(all, 0), R.id.tv_ok));

        // The pay-now button of an unpaid row reopens the order screen for that order's course,
        // priced at 99.00.
        tap(row(all, 0).findViewById(R.id.tv_ok));
        OrderSaveActivity again = Screens.next(list, OrderSaveActivity.class);
        assertTrue(await(() -> text(again, R.id.tv_shifu).equals("¥99.00")));
        assertEquals("Excel高效办公", text(again, R.id.tv_name));

        // Tapping the row itself, not its button, opens the order details.
        tapRow(all, 0);
        OrderInforActivity info = Screens.next(list, OrderInforActivity.class);
        // The details show the order number ORDER_SAVE returned; the first copy button copies that
        // number, the second the order id.
        assertTrue(await(() -> text(info, R.id.tv_order_id).equals(made.getData().getOrder_num())));
        assertEquals("未支付", text(info, R.id.tv_paytype));
        tap(info, R.id.tv_order_id_copy);
        ClipboardManager cm = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(made.getData().getOrder_num(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        tap(info, R.id.tv_order_id2_copy);
        assertEquals(made.getData().getId(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        // lv_course starts the course page with the id of the ordered course, "1".
        tap(info, R.id.lv_course);
        Intent course = shadowOf(info).getNextStartedActivity();
        assertEquals(CourseInforActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("id"));
    }

    @Test
    public void aRechargeAnswersUnpaidAndAWithdrawalLowersTheBalance() throws Exception {
        TestUsers.loggedIn("13850000005", "secret05");
        // This credit of 100 becomes the oldest balance row; the unpaid recharge below adds none.
        StandInTestRunner.server().state().credit("13850000005", "100");
        Main1Activity main = Screens.main();
        tap(main, R.id.tab_center);
        tap(main, R.id.lv_my_yue);
        MyYueActivity yue = Screens.next(main, MyYueActivity.class);
        assertTrue(await(() -> text(yue, R.id.tv_price).equals("100.00")));

        // Recharge and withdrawal each open a popup whose fields are filled and tapped directly.
        tap(yue, R.id.bt_chongzhi);
        View recharge = pop().getContentView();
        ((TextView) recharge.findViewById(R.id.ev_content)).setText("50");
        tap(recharge.findViewById(R.id.tv_ali));
        tap(recharge.findViewById(R.id.tv_ok));
        // The Alipay answer is unpaid, so the balance stays 100.00.
        assertTrue(await(() -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast())));

        tap(yue, R.id.bt_tixian);
        View withdraw = pop().getContentView();
        ((TextView) withdraw.findViewById(R.id.ev_content)).setText("30");
        ((TextView) withdraw.findViewById(R.id.ev_userid)).setText("pay@example.com");
        ((TextView) withdraw.findViewById(R.id.ev_username)).setText("张三");
        // Withdrawing 30 of 100 opens the success screen with the amount and leaves 70.00.
        tap(withdraw.findViewById(R.id.tv_ok));
        assertTrue(await(() -> shadowOf(yue).peekNextStartedActivity() != null));
        TiXianSuccessActivity done = Screens.next(yue, TiXianSuccessActivity.class);
        assertEquals("¥30", text(done, R.id.tv_price));
        assertTrue(await(() -> text(yue, R.id.tv_price).equals("70.00")));

        tap(yue, R.id.tv_right);
        // Details list newest first: the withdrawal, then the credit; the unpaid recharge left no
        // row, hence two.
        RecyclerView details = rows(Screens.next(yue, YueListActivity.class).findViewById(R.id.rv_list), 2);
        assertEquals("提现", text(row(details, 0), R.id.tv_name));
        assertEquals("-30.00", text(row(details, 0), R.id.tv_count));
        assertEquals("+100.00", text(row(details, 1), R.id.tv_count));
    }

    @Test
    public void couponsAndPointsShowTheNewUserCouponAndWhatAPurchaseEarned() throws Exception {
        TestUsers.loggedIn("13850000006", "secret06");
        // The main screen that took the coupon is reused to walk to the coupon and points screens.
        Main1Activity main = takeNewUserCoupon();
        tap(main, R.id.tab_center);
        tap(main, R.id.tv_coupon);
        MyCoupon2ListActivity coupons = Screens.next(main, MyCoupon2ListActivity.class);
        // Keytype "1" is the unused-coupons tab; it holds the new-user coupon, 20 off a spend of
        // 100.
        RecyclerView unused = rows(tabList(coupons, CouponFragment.class, "1"), 1);
        assertEquals("满100元减20元", text(row(unused, 0), R.id.tv_price3));
        assertEquals("新用户专享", text(row(unused, 0), R.id.tv_price2));

        StandInTestRunner.server().state().credit("13850000006", "200");
        // Course 2 at 149.00 meets the coupon's minimum of 100, so the order with coupon 1 is
        // accepted and then paid from the 200 credit.
        String order = call(BaseConfig.ORDER_SAVE, "type", "1", "coupon_id", "1", "id", "2", "mode", "1", "type1", "1").getData().getId();
        assertTrue(call(BaseConfig.ORDER_SAVE_BUY, "id", order).isSuccess());
        // A fresh coupon screen reloads both tabs: the coupon has moved from tab "1" to tab "2".
        MyCoupon2ListActivity after = Robolectric.buildActivity(MyCoupon2ListActivity.class).setup().get();
        rows(tabList(after, CouponFragment.class, "2"), 1);
        rows(tabList(after, CouponFragment.class, "1"), 0);

        tap(main, R.id.lv_my_score);
        MyScoreListActivity score = Screens.next(main, MyScoreListActivity.class);
        RecyclerView points = rows(score.findViewById(R.id.rv_list), 1);
        // Points equal the amount paid, 149 − 20 = 129.
        assertEquals("129", text(score, R.id.tv_price));
        assertEquals("+129", text(row(points, 0), R.id.tv_count));
        assertEquals("购买课程", text(row(points, 0), R.id.tv_name));
    }

    @Test
    public void aFailedLoadMoreOfMyOrdersOrMyBalanceIsAskedForAgain() throws Exception {
        TestUsers.loggedIn("13850000009", "secret09");
        // 31 orders and 31 one-unit credits make each list one row longer than the 30 its first
        // page shows.
        for (int i = 0; i < 31; i++) {
            call(BaseConfig.ORDER_SAVE, "type", "2", "id", "1", "mode", "2", "type1", "1");
            StandInTestRunner.server().state().credit("13850000009", "1");
        }
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        // The orders tab and the balance details each page through their own endpoint, which is
        // the one failed.
        failsOnceThenShowsAll(rows(tabList(orders, OrderFragment.class, "0"), 30), "order_details_list");
        YueListActivity balance = Robolectric.buildActivity(YueListActivity.class).setup().get();
        failsOnceThenShowsAll(rows(balance.findViewById(R.id.rv_list), 30), "balance_detailed");
    }

    /** The list's second page fails once; the next pull-up asks for it again and shows all 31. */
    private static void failsOnceThenShowsAll(RecyclerView list, String endpoint) {
        // The list sits directly inside the SmartRefreshLayout that drives its paging.
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        // The first page's refresh must finish animating before a load-more is accepted.
        settle();
        // Clears earlier toasts so only this load's failure can satisfy the await.
        ShadowToast.reset();
        // The next request to this endpoint fails with status 500, which the app toasts as
        // onError:500.
        StandInTestRunner.server().state().outage(endpoint);
        loadMore(layout);
        assertTrue(await(() -> "onError:500".equals(ShadowToast.getTextOfLatestToast())));
        // The failed load must finish animating too before the second pull-up starts.
        settle();
        loadMore(layout);
        // The retry fetches the second page, adding its one row to the 30.
        rows(list, 31);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void aCouponNeedsItsMinimumIsTheUsersOwnAndIsUsedOnce() {
        // The user has not yet taken the new-user coupon, so an order naming coupon 1 is refused.
        TestUsers.loggedIn("13850000007", "secret07");
        assertEquals("优惠券不可用", call(BaseConfig.ORDER_SAVE, "type", "1", "coupon_id", "1", "id", "2", "mode", "1", "type1", "1").getMsg());
        // COUPON_HOME_GET takes the coupon for the user, as the main screen's offer does.
        assertTrue(call(BaseConfig.COUPON_HOME_GET).isSuccess());
        StandInTestRunner.server().state().credit("13850000007", "500");
        // course 3 costs 69.00, under the coupon's minimum of 100
        assertEquals("优惠券不可用", call(BaseConfig.ORDER_SAVE, "type", "1", "coupon_id", "1", "id", "3", "mode", "1", "type1", "1").getMsg());
        // two unpaid orders may hold it, but only the first paid one uses it
        String first = call(BaseConfig.ORDER_SAVE, "type", "1", "coupon_id", "1", "id", "2", "mode", "1", "type1", "1").getData().getId();
        // A second unpaid order, for id 1 with type1 "2", holds the same coupon.
        String major = call(BaseConfig.ORDER_SAVE, "type", "1", "coupon_id", "1", "id", "1", "mode", "1", "type1", "2").getData().getId();
        // Paying the first order spends the coupon.
        assertTrue(call(BaseConfig.ORDER_SAVE_BUY, "id", first).isSuccess());
        // The second order still names the spent coupon, so paying it is refused.
        assertEquals("优惠券已使用", call(BaseConfig.ORDER_SAVE_BUY, "id", major).getMsg());
        // The spent coupon can no longer be put on a new order.
        assertEquals("优惠券不可用", call(BaseConfig.ORDER_SAVE, "type", "1", "coupon_id", "1", "id", "1", "mode", "1", "type1", "2").getMsg());
    }

    @Test
    public void anOrderIsPaidOnceAndClosesTheOtherUnpaidOrdersOfItsCourse() {
        TestUsers.loggedIn("13850000008", "secret08");
        // 100 pays one 69.00 order of course 3, leaving 31.00.
        StandInTestRunner.server().state().credit("13850000008", "100");
        // Two unpaid orders for course 3, differing only in mode.
        String first = call(BaseConfig.ORDER_SAVE, "type", "2", "id", "3", "mode", "2", "type1", "1").getData().getId();
        String second = call(BaseConfig.ORDER_SAVE, "type", "2", "id", "3", "mode", "1", "type1", "1").getData().getId();
        // Paying the second takes 69.00 from the balance and closes the first.
        assertTrue(call(BaseConfig.ORDER_SAVE_BUY, "id", second).isSuccess());

        // A paid order cannot be paid again.
        assertEquals("订单不存在或已支付", call(BaseConfig.ORDER_SAVE_BUY, "id", second).getMsg());
        // The first order was closed by that payment, so it cannot be paid either.
        assertEquals("订单不存在或已支付", call(BaseConfig.ORDER_SAVE_BUY, "id", first).getMsg());
        // Type "4" lists closed orders; the first order is there.
        assertEquals(first, orders("4").get(0).getId());
        assertEquals("余额", orders("2").get(0).getPayType());
        // Once owned, the course cannot be ordered again.
        assertEquals("您已购买过该课程", call(BaseConfig.ORDER_SAVE, "type", "2", "id", "3", "mode", "1", "type1", "1").getMsg());
        // a free course is not sold; the balance left is 31.00
        assertEquals("课程不存在", call(BaseConfig.ORDER_SAVE, "type", "2", "id", "4", "mode", "1", "type1", "1").getMsg());
        // A negative amount is refused with its own message.
        assertEquals("请输入正确的提现金额", call(BaseConfig.TIXIAN, "name", "张三", "num", "a@b.c", "money", "-5").getMsg());
        // a recharge the payer never reports paid credits nothing
        assertTrue(call(BaseConfig.ALI_PAY_CHARGE, "type", "1", "money", "50").isSuccess());
        // 31.01 is one cent over the 31.00 left, so it is refused; 31 exactly empties the balance
        // and is accepted.
        assertEquals("余额不足", call(BaseConfig.TIXIAN, "name", "张三", "num", "a@b.c", "money", "31.01").getMsg());
        assertTrue(call(BaseConfig.TIXIAN, "name", "张三", "num", "a@b.c", "money", "31").isSuccess());
    }

    // ------------------------------------------------------------------ steps

    /** The main screen; its new-user coupon offer, taken. */
    private static Main1Activity takeNewUserCoupon() throws Exception {
        Main1Activity main = Screens.main();
        // pop() is null until some popup has shown, hence the null check inside the await.
        assertTrue(await(() -> pop() != null && pop().isShowing()));
        View offer = pop().getContentView();
        assertEquals("¥20", ((TextView) offer.findViewById(R.id.tv_price)).getText().toString());
        // tv_ok in the offer takes the coupon.
        tap(offer.findViewById(R.id.tv_ok));
        assertTrue(await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        return main;
    }

    /** The order screen as the course (order type "1") or micro-major ("2") page opens it. */
    private static OrderSaveActivity orderScreen(String id, String type) {
        // The extras "id" and "order_type" are what the order screen loads its course and price
        // from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSaveActivity.class)
                .putExtra("id", id).putExtra("order_type", type);
        // setup() runs create, start and resume, so the screen's first requests go out.
        return Robolectric.buildActivity(OrderSaveActivity.class, intent).setup().get();
    }

    /** Pulls the list up past its end, as a user does, until it asks for the next page (whose reply is not yet taken). */
    private static void loadMore(SmartRefreshLayout layout) {
        // autoLoadMore gives false when the layout will not start loading, which fails here.
        assertTrue(layout.autoLoadMore());
        EnumSet<RefreshState> pulling = EnumSet.of(RefreshState.PullUpToLoad, RefreshState.ReleaseToLoad, RefreshState.LoadReleased);
        // Runs main-looper tasks one at a time so the loop stops as soon as the layout leaves the
        // pulling states; the cap of 1000 makes a stuck layout fail the assert below instead of
        // hanging.
        for (int i = 0; i < 1000 && pulling.contains(layout.getState()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(pulling.contains(layout.getState()));
    }

    /** Lets the refresh layout's animations run out. */
    private static void settle() {
        // idleFor moves the looper's clock on 2 s and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static PopupWindow pop() {
        // The latest popup shown anywhere in the app, or null before any.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tap(View v) {
        // Moves the clock on 600 ms and runs what fell due, so taps are spaced in time and earlier
        // posted work is done first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // performClick is true only when a click listener was called, so tapping a view without
        // one fails.
        assertTrue(v.performClick());
        // Runs what the click posted, such as starting a screen or sending a request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void tapRow(RecyclerView list, int position) {
        tap(row(list, position));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Exact width 1080 and unspecified height let the list lay out every row, since
        // findViewByPosition returns only rows that have views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static RecyclerView rows(RecyclerView list, int n) {
        // Waits for exactly n rows; on failure the message shows the count reached.
        assertTrue("rows: " + list.getAdapter().getItemCount(), await(() -> list.getAdapter().getItemCount() == n));
        return list;
    }

    /** The list of the tab whose fragment was made with this keytype. */
    private static RecyclerView tabList(FragmentActivity a, Class<? extends Fragment> type, String keytype) {
        AtomicReference<Fragment> tab = new AtomicReference<>();
        // Tab fragments exist only once made and given a view, so the lookup repeats until one
        // matches both type and keytype.
        assertTrue(MainLooper.await(() -> {
            a.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> type.isInstance(f) && keytype.equals(f.getArguments().getString("keytype")) && f.getView() != null)
                    .findFirst().ifPresent(tab::set);
            return tab.get() != null;
        }));
        return tab.get().getView().findViewById(R.id.rv_list);
    }

    /** A request through the app's own client, for the signed-in user. */
    private static BaseModel<ID> call(String url, String... params) {
        OKHttpUtils.Builder builder = OKHttpUtils.newBuilder().url(url).post();
        // params are name, value pairs; an odd count throws on the last name.
        for (int i = 0; i < params.length; i += 2) {
            builder.addParam(params[i], params[i + 1]);
        }
        AtomicReference<BaseModel<ID>> reply = new AtomicReference<>();
        // Only onSuccess stores a reply; a request that never reaches it leaves reply null and the
        // await below fails.
        builder.build().enqueue(new OKHttpCallBack<BaseModel<ID>>() {
            @Override
            public void onSuccess(BaseModel<ID> response) {
                reply.set(response);
            }
        });
        assertTrue(await(() -> reply.get() != null));
        // Returned whether or not the server accepted the request; callers check isSuccess or
        // getMsg.
        return reply.get();
    }

    /** The user's orders of a type ("0" all) as ORDER_LIST gives them. */
    private static ArrayList<Order> orders(String type) {
        // Same pattern as call, typed as a list model so the reply parses into orders.
        AtomicReference<BaseModel<ListMode<ArrayList<Order>>>> reply = new AtomicReference<>();
        OKHttpUtils.newBuilder().url(BaseConfig.ORDER_LIST).post().addParam("type", type).build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Order>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Order>>> response) {
                        reply.set(response);
                    }
                });
        assertTrue(await(() -> reply.get() != null));
        return reply.get().getData().getListItems();
    }
}
