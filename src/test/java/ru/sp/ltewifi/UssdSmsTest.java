/*
 * Covers the USSD section of MainTabs and the SMS list, read and send screens against host.router.
 * For USSD it checks sending codes, showing answers in dialogs and the timeout. For SMS it checks
 * list paging and a refused login, then reading, marking, deleting and answering a message, and
 * sending one with and without a router. Each test starts from a saved login. The USSD section is
 * drawer index 2 and the SMS list is index 3. Answers are awaited with host.run and read from the
 * latest alert dialog or toast.
 */
package ru.sp.ltewifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;
import standin.RouterStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.sp.ltewifi.MainTabsTest.clickDrawer;

@RunWith(RobolectricTestRunner.class)
public class UssdSmsTest {
    Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host(false);
        MainTabsTest.saveLogin();
    }

    @After
    public void tearDown() {
        host.close();
    }

    static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown yet, otherwise the latest dialog's message as
        // a string.
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    MainTabs ussd() throws Exception {
        MainTabs a = MainTabsTest.start(host);
        clickDrawer(a, 2);
        return a;
    }

    @Test
    public void ussdShowsTheGatewayAndTheRouterAnswer() throws Exception {
        MainTabs a = ussd();
        a.findViewById(R.id.btnIP).performClick();
        // The IP button shows the address the host serves on, with no router request.
        assertEquals(host.address, dialogMessage());
        a.findViewById(R.id.btnBalance).performClick();
        // The USSD button is disabled while the balance request is pending. It must be enabled
        // again once the answer dialog appears.
        assertFalse(a.findViewById(R.id.btnUSSD).isEnabled());
        assertTrue(host.run(10000, () -> "Баланс: 245.50 р.".equals(dialogMessage())));
        assertTrue(a.findViewById(R.id.btnUSSD).isEnabled());
    }

    @Test
    public void ussdSendsATypedCodeAndIgnoresAnEmptyOne() throws Exception {
        MainTabs a = ussd();
        // A click with an empty code sends nothing, so the balance button stays enabled.
        a.findViewById(R.id.btnUSSD).performClick();
        assertTrue(a.findViewById(R.id.btnBalance).isEnabled());
        ((TextView) a.findViewById(R.id.txtUSSD)).setText("*205#");
        a.findViewById(R.id.btnUSSD).performClick();
        assertTrue(host.run(10000, () -> "Ваш номер: +79005556677".equals(dialogMessage())));
    }

    @Test
    public void ussdWithoutAnswerTimesOut() throws Exception {
        MainTabs a = ussd();
        ((TextView) a.findViewById(R.id.txtUSSD)).setText("*999#");
        a.findViewById(R.id.btnUSSD).performClick();
        // A code the router never answers must end in the timeout dialog within 40 s, the longest
        // wait in these tests.
        assertTrue(host.run(40000, () -> "Таймаут запроса".equals(dialogMessage())));
    }

    @Test
    public void ussdAnswerAfterTheScreenIsGoneShowsNoDialog() throws Exception {
        // Built through a controller so that the activity can be destroyed while the balance
        // request is still pending.
        ActivityController<MainTabs> c = Robolectric.buildActivity(MainTabs.class).setup();
        clickDrawer(c.get(), 2);
        c.get().findViewById(R.id.btnBalance).performClick();
        c.pause().stop().destroy();
        // No dialog for 5 s after destroy shows that a late answer is dropped.
        assertFalse(host.run(5000, () -> dialogMessage() != null));
    }

    ListView smsList(MainTabs a, int count) throws Exception {
        clickDrawer(a, 3);
        ListView list = (ListView) a.findViewById(R.id.smsList);
        // Waits for the adapter to hold exactly count messages, then for at least one row to be
        // laid out so that clicks have a view to hit.
        assertTrue(host.run(5000, () -> list.getAdapter().getCount() == count));
        assertTrue(host.run(1000, () -> list.getChildCount() > 0));
        return list;
    }

    @Test
    public void smsListShowsContactNamesAndUnread() throws Exception {
        MainTabs a = MainTabsTest.start(host);
        ListView list = smsList(a, 2);
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("Мама", text(first, R.id.tvFrom));
        assertEquals("+79001112233", text(first, R.id.tvPhone));
        assertEquals("New!", text(first, R.id.tvNew));
        assertEquals("900", text(second, R.id.tvFrom));
        // The second message is not marked new, so tvNew is empty, and its sender shows as the
        // number 900.
        assertEquals("", text(second, R.id.tvNew));
        a.findViewById(R.id.btnNew).performClick();
        assertEquals(SMSSend.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsListLoadsTwentyAPage() throws Exception {
        // These 23 messages plus the 2 already in the inbox make 25, more than one page of twenty.
        // The list must fetch a second page, 20 then 5, to reach the count.
        for (int i = 0; i < 23; i++) host.router.inbox.add(new RouterStandIn.Sms(100 + i, "+7900000" + i, "text " + i, "2026-12-02 12:00:00", 1));
        smsList(MainTabsTest.start(host), 25);
    }

    @Test
    public void smsListStaysEmptyWhenTheLoginIsRefused() throws Exception {
        // A wrong stored password makes the router refuse the login, and the list must stay empty
        // for the whole 2 s.
        RuntimeEnvironment.getApplication().getSharedPreferences("LWM", 0).edit().putString("password", "wrong").commit();
        MainTabs a = MainTabsTest.start(host);
        clickDrawer(a, 3);
        ListView list = (ListView) a.findViewById(R.id.smsList);
        assertFalse(host.run(2000, () -> list.getAdapter().getCount() > 0));
    }

    @Test
    public void smsReadShowsMarksReadDeletesAndAnswers() throws Exception {
        MainTabs a = MainTabsTest.start(host);
        ListView list = smsList(a, 2);
        list.performItemClick(null, 0, 0);
        Intent read = shadowOf(a).getNextStartedActivity();
        SMSRead r = Robolectric.buildActivity(SMSRead.class, read).setup().get();
        assertEquals("Мама", r.tvFrom.getText().toString());
        assertEquals("+79001112233", r.tvPhone.getText().toString());
        // The router's date-time text is split into a day.month.year date and a time.
        assertEquals("01.12.2026", r.tvDate.getText().toString());
        assertEquals("10:15:00", r.tvTime.getText().toString());
        assertEquals("Привет! Как дела?", r.tvText.getText().toString());
        // Opening the message marks it read on the router, which shows as smstat turning to 1.
        assertTrue(host.run(5000, () -> host.router.inbox.get(0).smstat == 1));
        r.btnAnswer.performClick();
        assertEquals("+79001112233", shadowOf(r).getNextStartedActivity().getStringExtra("phone"));
        r.btnDel.performClick();
        // Confirming the dialog deletes the message on the router. The list drops to one entry and
        // the reading screen closes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.run(5000, () -> list.getAdapter().getCount() == 1));
        assertEquals(1, host.router.inbox.size());
        assertTrue(r.isFinishing());
    }

    @Test
    public void smsReadCloses() {
        Intent i = new Intent().putExtra("sms", "<Message><Smstat>1</Smstat><Index>7</Index><Phone>+70000000000</Phone><Content>x</Content>"
                + "<Date>2026-12-01 10:15:00</Date><SaveType>4</SaveType><Priority>0</Priority><SmsType>1</SmsType></Message>");
        SMSRead r = Robolectric.buildActivity(SMSRead.class, i).setup().get();
        // With no contact for the number, the sender field shows the phone number itself.
        assertEquals("+70000000000", r.tvFrom.getText().toString());
        r.btnClose.performClick();
        assertTrue(r.isFinishing());
    }

    @Test
    public void smsSendCountsAndSends() throws Exception {
        smsList(MainTabsTest.start(host), 2);
        SMSSend s = Robolectric.buildActivity(SMSSend.class, new Intent().putExtra("phone", "+79001112233")).setup().get();
        ((TextView) s.findViewById(R.id.eText)).setText("a<b c");
        // The counter is the number of characters typed, so "a<b c" gives 5.
        assertEquals("5", text(s.getWindow().getDecorView(), R.id.tvCount));
        s.findViewById(R.id.btnSend).performClick();
        assertTrue(host.run(5000, () -> host.router.outbox.size() == 1));
        // The '<' arrives unchanged at the router, so it survives the trip through the XML
        // request.
        assertEquals("a<b c", host.router.outbox.get(0).content);
        assertEquals("+79001112233", host.router.outbox.get(0).phone);
        assertTrue(host.run(1000, s::isFinishing));
    }

    @Test
    public void smsSendWithNoRouterKeepsTheTextAndSaysSo() throws Exception {
        Host.pointGateway("127.0.0.254");
        SMSSend s = Robolectric.buildActivity(SMSSend.class, new Intent().putExtra("phone", "+79001112233")).setup().get();
        ((TextView) s.findViewById(R.id.eText)).setText("text");
        s.findViewById(R.id.btnSend).performClick();
        // With no router the send fails with a toast. The screen stays open and the text is kept.
        assertTrue(host.run(5000, () -> "SMS не отправлено".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(s.isFinishing());
        assertEquals("text", text(s.getWindow().getDecorView(), R.id.eText));
    }

    @Test
    public void smsSendWithAnEmptyFieldOnlyWarns() {
        // No phone extra is given, so one field stays empty and pressing send only warns.
        SMSSend s = Robolectric.buildActivity(SMSSend.class, new Intent()).setup().get();
        ((TextView) s.findViewById(R.id.eText)).setText("text");
        s.findViewById(R.id.btnSend).performClick();
        assertEquals("Не все поля заполнены", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
    }
}
