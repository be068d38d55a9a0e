/*
 * Walks MainActivity's operator screens under Robolectric, on the data left by AppTestCase's first
 * run. Some tests first edit rows through DatabaseManager before launching. Helpers tap views and
 * then run the main looper, open home cards by stepping the carousel, and read row texts by laying
 * a RecyclerView out at a fixed size. They also collect started intents and the latest dialog from
 * Robolectric shadows. Dial checks compare the intent action and its tel: URI, and share checks
 * unwrap the chooser to its plain-text send intent. Each test follows one path: the USSD list,
 * tariffs and their same-price list, internet packages, services, contacts, FAQ, or the SIM
 * chooser.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.PhoneAccountBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DatabaseManager;
import app.settings.AppPreferences;
import app.settings.HtmlHelper;
import uz.pdp.ussdnew.AppTestCase;
import uz.pdp.ussdnew.R;
import uz.pdp.ussdnew.activities.MainActivity;
import uz.pdp.ussdnew.models.FaqData;
import uz.pdp.ussdnew.models.TarifCategory;
import uz.pdp.ussdnew.models.TarifData;

/**
 * The operator screens as a user reaches them from MainActivity's home cards and drawer, on the
 * stub API's data after a first run: listing, dialogs, dialing, sharing.
 */
public class OperatorScreensTest extends AppTestCase {
    /**
     * Expected after the body of both checked shared texts.
     */
    private static final String STORE = "\n\nhttp://play.google.com/store/apps/details?id=uz.pdp.ussdnew";

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        firstRun();
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before any activity is built.
        app.getSharedPreferences("shared_ussd_mobile_2", Context.MODE_PRIVATE).edit().putBoolean("app", true).commit();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        startWorkManager();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // what the first start asks for: the phone permissions
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so tapping a view with no
        // handler fails the test.
        assertTrue(view.performClick());
        idle();
    }

    /** Moves the home carousel to the operator at the given index (0 is Mobiuz). */
    private void openCard(int operatorIndex, int card) {
        // Each tap on next moves the carousel one operator ahead, so index 2 takes two taps before
        // the card tap.
        for (int i = 0; i < operatorIndex; i++) tap(activity.findViewById(R.id.next));
        tap(activity.findViewById(card));
    }

    private void openDrawerItem(int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private Fragment top() {
        // Here the screen in front is whatever fragment holds the container view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static List<View> rows(RecyclerView list) {
        // Measured 480 wide and up to 5000 tall so all rows are laid out at once; child order then
        // matches adapter order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    private static List<String> tabs(View screen) {
        TabLayout tabs = screen.findViewById(R.id.tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** The list of the pager page that is shown. */
    private static RecyclerView page(View screen) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // Asks the pager's adapter for the current page's item, expected to be a fragment whose
        // view holds the list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.list);
    }

    /**
     * Filter results replace every screen, and back brings them back with new views: the names
     * that the pages of the screen's pager list then.
     */
    private List<String> pagesAfterFilterResultsAndBack() {
        // Opens the filter and goes straight to its results with the default bounds.
        openDrawerItem(R.id.nav_filter);
        tap(top().getView().findViewById(R.id.choose_btn));
        // The first back leaves the results and the second leaves the filter, returning to the
        // earlier screen with rebuilt views.
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        ViewPager pager = top().getView().findViewById(R.id.pager);
        List<String> names = new ArrayList<>();
        // Reads every page attached to the pager, in child order, not only the one shown.
        for (int i = 0; i < pager.getChildCount(); i++) names.addAll(texts(pager.getChildAt(i).findViewById(R.id.list), R.id.name));
        return names;
    }

    private static void selectTab(View screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(index).select();
        idle();
    }

    private Intent started() {
        // A null intent means nothing was started since the last read, which fails here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private void assertDialed(String action, String code) {
        Intent call = started();
        assertEquals(action, call.getAction());
        // The string form keeps '#' encoded as %23 while getSchemeSpecificPart decodes it, so
        // "*110#" must give "tel:*110%23" and "*110#".
        assertEquals("tel:" + code.replace("#", "%23"), call.getData().toString());
        assertEquals(code, call.getData().getSchemeSpecificPart());
    }

    private String sharedText() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static Dialog dialog() {
        // The newest dialog must still be showing, so a dialog closed by a tap fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void ussdCodesAreListedInOrderAndDialedOrShared() {
        launch();
        openCard(0, R.id.ussd);
        assertTrue(top() instanceof UssdListFragment);
        RecyclerView list = top().getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("Mening raqamim", "Balansni tekshirish", "Tarifni bilish"), texts(list, R.id.ussd_name));
        // Codes line up with the names above, row by row.
        assertEquals(Arrays.asList("*110#", "*100#", "*120#"), texts(list, R.id.ussd_code));
        int color = app.getResources().getColor(R.color.red1);
        // The first row's name is drawn in the red1 colour.
        assertEquals(color, ((TextView) rows(list).get(0).findViewById(R.id.ussd_name)).getCurrentTextColor());

        tap(rows(list).get(0).findViewById(R.id.card2));
        Dialog dialog = dialog();
        // on HtmlHelper's dark background, that its white texts are made for
        TypedValue background = new TypedValue();
        // Resolves colorBackground from the dialog's own theme.
        dialog.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertEquals(Color.parseColor(HtmlHelper.backgroundColor), background.data);
        assertEquals("*110#", text(dialog, R.id.title));
        assertEquals("Mening raqamim", text(dialog, R.id.text));
        // Without the call permission the code only opens in the dialer.
        tap(dialog.findViewById(R.id.btn));
        assertDialed(Intent.ACTION_DIAL, "*110#");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(dialog.findViewById(R.id.btn));
        // With the permission granted, the same button places the call directly.
        assertDialed(Intent.ACTION_CALL, "*110#");

        tap(dialog.findViewById(R.id.dialog_share));
        // The shared text is the operator name, a colon, the code's name, a blank line, the code
        // and the tail.
        assertEquals("Mobiuz: Mening raqamim\n\n*110#" + STORE, sharedText());
    }

    @Test
    public void tariffsOpenTheirDetailWithTheSamePriceList() {
        // Mobiuz's first category moves behind the second; Street 20 gets a description with lists.
        DatabaseManager db = DatabaseManager.peekInstance();
        TarifCategory popular = db.getTarifCategoriesByOperator(4).get(0);
        // Giving the first category order "3" moves its tab behind the other, which the tab check
        // below shows.
        popular.setOrder("3");
        db.updateTarifCategory(popular);
        TarifData street = db.getTarifsByCategory(1).get(0);
        // An HTML description with a paragraph, a bulleted list and a numbered list; the shared
        // text at the end turns each item into its own block between blank lines.
        street.setDescription("<p>Oyiga</p><ul><li>500 daqiqa</li><li>5 GB</li></ul><ol><li>Ulang</li><li>Foydalaning</li></ol>");
        db.updateTarif(street);
        // Granted before launch, so the detail's button places a call rather than opening the
        // dialer.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        launch();
        openCard(0, R.id.tarif);
        View screen = top().getView();
        assertEquals(Arrays.asList("Internet", "Ommabop"), tabs(screen));
        assertEquals(Arrays.asList("Onlime 40"), texts(page(screen), R.id.tarif_name));
        selectTab(screen, 1);
        assertEquals(Arrays.asList("Street 20"), texts(page(screen), R.id.tarif_name));

        // The phone is turned: the window and its screen stay.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Seeing the same activity instance afterwards shows it was not recreated, so the screen
        // view captured before the change is still live.
        controller.configurationChange(turned);
        idle();
        assertTrue(controller.get() == activity);
        tap(rows(page(screen)).get(0).findViewById(R.id.full_item_view));
        assertTrue(top() instanceof TariffDetailFragment);
        View detail = top().getView();
        assertEquals("Street 20", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        RecyclerView same = detail.findViewById(R.id.same_tariff_list);
        // The same-price list holds the other tariffs of that price but not the one shown.
        assertEquals(Arrays.asList("Start 20", "Humans S"), texts(same, R.id.tarif_name));
        assertEquals(View.VISIBLE, activity.shareTariffButton.getVisibility());
        tap(activity.shareTariffButton);
        assertEquals("Mobiuz: Street 20\n\nOyiga\n\n500 daqiqa\n\n5 GB\n\nUlang\n\nFoydalaning\n\n" + STORE, sharedText());

        // A tap in the same-price list shows that tariff in the same screen.
        tap(rows(same).get(0).findViewById(R.id.full_item_view));
        // Picking from the same-price list reloads this detail in place instead of adding a new
        // screen.
        assertTrue(top().getView() == detail);
        assertEquals("Start 20", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The list is rebuilt around the new tariff, so the previously shown tariff now appears in
        // it.
        assertEquals(Arrays.asList("Street 20", "Humans S"), texts(same, R.id.tarif_name));
        tap(detail.findViewById(R.id.btn));
        // ACTION_CALL, because the permission was granted before launch.
        assertDialed(Intent.ACTION_CALL, "*3*20#");
    }

    @Test
    public void aTariffWithoutCodeHasNoDialButton() {
        // Street 20 costs as much as Pro 35, which has no code.
        DatabaseManager db = DatabaseManager.peekInstance();
        TarifData street = db.getTarifsByCategory(1).get(0);
        street.setPrice(35000);
        db.updateTarif(street);
        launch();
        // The third operator on the carousel, reached with two taps on next.
        openCard(2, R.id.tarif);
        View screen = top().getView();
        selectTab(screen, 1);
        tap(rows(page(screen)).get(0).findViewById(R.id.full_item_view));
        View detail = top().getView();
        assertEquals("Pro 35", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // With no code, the dial button is removed from the layout.
        assertEquals(View.GONE, detail.findViewById(R.id.btn).getVisibility());

        // The same-price tariff with a code, shown in this screen, can be dialed.
        tap(rows(detail.findViewById(R.id.same_tariff_list)).get(0).findViewById(R.id.full_item_view));
        assertEquals("Street 20", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void internetPackagesShowTheirDialogAndCheckTheBalance() {
        launch();
        openCard(0, R.id.network);
        assertTrue(top() instanceof NetworkFragment3);
        View screen = top().getView();
        assertEquals(Arrays.asList("Kunlik", "Oylik"), tabs(screen));
        tap(rows(page(screen)).get(0).findViewById(R.id.card));
        Dialog dialog = dialog();
        assertEquals("1 GB", text(dialog, R.id.title));
        // The dialog body is three label-value lines: the price with its currency, the traffic
        // volume and the validity period.
        assertEquals(activity.getString(R.string.to_plam_narxi) + " 5000 so'm\n" + activity.getString(R.string.berilgan_trafik_hajmi)
                + " 1 GB\n" + activity.getString(R.string.amal_qilish_muddati) + " 1 kun", text(dialog, R.id.text));
        tap(dialog.findViewById(R.id.btn));
        // ACTION_DIAL, because this test never grants the call permission.
        assertDialed(Intent.ACTION_DIAL, "*147*1#");
        dialog.dismiss();

        tap(screen.findViewById(R.id.checknetwork));
        assertDialed(Intent.ACTION_DIAL, "*102#");

        // After the results round trip, the rebuilt pages list the same packages.
        assertEquals(Arrays.asList("1 GB", "10 GB"), pagesAfterFilterResultsAndBack());
    }

    @Test
    public void servicesSmsAndMinutesListTheirCategoriesAndBalanceButtons() {
        launch();
        // Each entry gives the single tab title and the balance code; null means the screen has no
        // balance button.
        String[][] kinds = {{"Xizmatlar", null}, {"SMS paketlar", "*103#"}, {"Daqiqa paketlar", "*104#"}};
        int[] cards = {R.id.service, R.id.sms, R.id.daqiqa};
        for (int i = 0; i < cards.length; i++) {
            openCard(0, cards[i]);
            assertTrue(top() instanceof ServiceFragment);
            View screen = top().getView();
            assertEquals(Arrays.asList(kinds[i][0]), tabs(screen));
            View balance = screen.findViewById(R.id.tel);
            if (kinds[i][1] == null) {
                assertEquals(View.GONE, balance.getVisibility());
                assertEquals(Arrays.asList("Antiaon", "Beep"), texts(page(screen), R.id.name));
                // The second service's dialog button dials its code.
                tap(rows(page(screen)).get(1).findViewById(R.id.full_item_view));
                tap(dialog().findViewById(R.id.btn));
                assertDialed(Intent.ACTION_DIAL, "*152#");
                dialog().dismiss();
                // The pages rebuilt after the results round trip list the same services.
                assertEquals(Arrays.asList("Antiaon", "Beep"), pagesAfterFilterResultsAndBack());
            } else {
                assertEquals(View.VISIBLE, balance.getVisibility());
                tap(balance);
                assertDialed(Intent.ACTION_DIAL, kinds[i][1]);
            }
            // Going back to the home carousel lets the next card be opened.
            activity.onBackPressed();
            idle();
        }
        // Perfectum's minutes screen has no balance button.
        openCard(4, R.id.daqiqa);
        // Checks the fifth operator's minutes screen.
        assertEquals(View.GONE, top().getView().findViewById(R.id.tel).getVisibility());
    }

    @Test
    public void contactsCallDialogDials() {
        launch();
        openDrawerItem(R.id.nav_contacts);
        assertTrue(top() instanceof ContactFragment);
        RecyclerView list = top().getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("4040", "+998712000040"), texts(list, R.id.tel_value));
        tap(rows(list).get(0).findViewById(R.id.card));
        AlertDialog dialog = (AlertDialog) dialog();
        // alertTitle is the id AppCompat gives an AlertDialog's title view.
        assertEquals("Aloqa markazi", text(dialog, R.id.alertTitle));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertDialed(Intent.ACTION_DIAL, "4040");
    }

    @Test
    public void faqAnswersExpandAndTheArrowFlips() {
        // In Cyrillic, the first answer lacks its translation and keeps the default one.
        DatabaseManager db = DatabaseManager.peekInstance();
        FaqData untranslated = db.getFaqByOperator(4).get(0);
        // Clearing the Kr answer makes the first row show the default answer, while the second row
        // keeps its own.
        untranslated.setDescriptionKr(null);
        db.updateFaq(untranslated);
        // Set before launch so the screens are built in this language.
        AppPreferences.getInstance(app).setLanguage("uz");
        launch();
        openDrawerItem(R.id.nav_faq);
        assertTrue(top() instanceof FaqFragment);
        RecyclerView list = top().getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("Балансни қандай биламан?", "Тариф қандай алмашади?"), texts(list, R.id.name));
        assertTrue(answer(rows(list).get(0)).contains("*100# raqamini tering."));
        assertTrue(answer(rows(list).get(1)).contains("Тарифлар бўлимида."));
        View row = rows(list).get(0);
        View answer = row.findViewById(R.id.description);
        ImageView arrow = row.findViewById(R.id.toggle_btn);
        // Answers start collapsed.
        assertEquals(View.GONE, answer.getVisibility());
        tap(arrow);
        // The arrow opens the answer and switches to the up icon; a tap on the row itself closes
        // it again.
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(R.drawable.ic_baseline_keyboard_arrow_up_24, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        tap(row);
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(R.drawable.ic_baseline_keyboard_arrow_down_24, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // An open row recycled for another answer starts closed.
        tap(arrow);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), 1);
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(R.drawable.ic_baseline_keyboard_arrow_down_24, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    private static String answer(View row) {
        // The answer is the data last loaded into the row's WebView with loadDataWithBaseURL.
        return shadowOf((WebView) row.findViewById(R.id.description)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void withTwoSimsTheUserPicksTheSimToCallThrough() {
        launch();
        // Two active subscriptions in slots 0 and 1, each with its own carrier name.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Ucell").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("Beeline").buildSubscriptionInfo());
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        List<PhoneAccountHandle> accounts = new ArrayList<>();
        for (String id : new String[]{"1", "2"}) {
            // One enabled phone account per SIM, labelled "SIM 1" and "SIM 2"; the handles are
            // kept to check which one the call uses.
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName("com.android.phone", "Telephony"), id);
            telecom.registerPhoneAccount(new PhoneAccountBuilder(handle, "SIM " + id).setIsEnabled(true).build());
            accounts.add(handle);
        }
        openCard(0, R.id.ussd);
        RecyclerView list = top().getView().findViewById(R.id.list);
        tap(rows(list).get(1).findViewById(R.id.card2));
        Dialog ussdDialog = dialog();
        tap(ussdDialog.findViewById(R.id.btn));
        // With two SIMs, the dial button starts nothing and shows a second dialog.
        assertNull(shadowOf(app).getNextStartedActivity());

        Dialog slots = dialog();
        assertFalse(slots == ussdDialog);
        // The chooser's list is found by searching the dialog's view tree.
        RecyclerView simList = (RecyclerView) findList(slots.getWindow().getDecorView());
        // Each row joins the account label and the carrier name.
        assertEquals(Arrays.asList("SIM 1: Ucell", "SIM 2: Beeline"), texts(simList, R.id.text));
        tap(rows(simList).get(1).findViewById(R.id.parent));
        // Picking a row closes the chooser.
        assertFalse(slots.isShowing());
        Intent call = started();
        // The call uses the second USSD row's code and the second account's handle.
        assertEquals("tel:*100%23", call.getData().toString());
        assertEquals(accounts.get(1), call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    private static View findList(View view) {
        // A depth-first search that returns the first RecyclerView found, or null when the tree
        // has none.
        if (view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
