/*
 * Drives the main screen through Robolectric from a splash launch: category tabs, video rows, the
 * sort menu, the drawer, the rate dialog, the back-press exit flows and the promoted-app popup and
 * list. launch goes through the splash, waits for ad settings, overrides AdData.showpopup and
 * forcetotap, then builds MainActivity from the splash's started intent and waits until rows show
 * and the loader is gone. Static AdData fields, BaseActivity's exit and popup lists and
 * Constant.tokan are shared state that tests reset or set directly before acting. Expected rows
 * come from the LATEST, POPULAR and ROW tables, and helpers read dialogs, drawn frames and started
 * intents through Robolectric shadows.
 */
package com.example.asp_win_7.lyricalvideostatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.example.asp_win_7.lyricalvideostatus.Exit.Exit_Activity;
import com.example.asp_win_7.lyricalvideostatus.Exit.Exitmodel;
import com.example.asp_win_7.lyricalvideostatus.Exit.Popupmodel;
import com.example.asp_win_7.lyricalvideostatus.activity.BaseActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.DownloadActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.FavoriteActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MainActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.MyCreationActivity;
import com.example.asp_win_7.lyricalvideostatus.activity.SplashActivity;
import com.example.asp_win_7.lyricalvideostatus.adapter.VideoListAdapter;
import com.example.asp_win_7.lyricalvideostatus.model.AdData;
import com.example.asp_win_7.lyricalvideostatus.utils.Constant;
import com.example.asp_win_7.lyricalvideostatus.utils.Preferenc;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The main screen, launched from the splash; wide enough for a page of video rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp")
public class MainScreenTest {
    // Page 1 per category and sort (stubs/server/videos.tsv) less the first video, which the app drops.
    static final Map<String, Set<String>> LATEST = new HashMap<>(), POPULAR = new HashMap<>();
    // Views, uses and player clip shown for the videos of the "l" pages.
    static final Map<String, String> ROW = new HashMap<>();

    static {
        // Names are held as sets because rowNames collects into a HashSet, so order is not
        // compared. Forever sits on both Love pages, and Dosti and Photo Frame sit on both
        // Friendship pages.
        LATEST.put("Love", set("Forever", "Sweet Night", "Love Song"));
        LATEST.put("Friendship", set("Photo Frame", "Best Friends", "Dosti"));
        POPULAR.put("Love", set("True Love", "Red Rose", "Forever"));
        POPULAR.put("Friendship", set("Dosti", "Photo Frame", "Happy Days"));
        ROW.put("Forever", "1.2k+ 987+ lyric_happy.mp4");
        ROW.put("Sweet Night", "750+ 20+ lyric_friends.mp4");
        ROW.put("Love Song", "2.5M+ 1.2k+ lyric_love.mp4");
        ROW.put("Photo Frame", "150k+ 9.5k+ NA");
        ROW.put("Best Friends", "3.4k+ 120+ lyric_friends.mp4");
        ROW.put("Dosti", "890k+ 15k+ lyric_friends.mp4");
    }

    /**
     * Set by launch and read by every helper, so launch must run before any of them.
     */
    MainActivity main;
    RecyclerView tabs, rows;

    static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /** Splash (online) -> its intent -> MainActivity with these ad settings, until videos show. */
    void launch(int showpopup, int forcetotap, boolean exitList) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // -1 acts as a marker: the wait below ends only once the splash has stored real ad
        // settings over it.
        AdData.showpopup = -1;
        BaseActivity.exitmodelArrayList.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Idle.until("ad settings", 10000, () -> AdData.showpopup != -1);
        // 2100 ms of looper time passes the splash delay so its next intent has been started. The
        // ad values are overwritten only after that, so the test picks showpopup and forcetotap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        AdData.showpopup = showpopup;
        AdData.forcetotap = forcetotap;
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        tabs = main.findViewById(R.id.recycler_view);
        rows = main.findViewById(R.id.list_recyclerview);
        // Ready means rows are bound, the loader dialog is closed and, when exitList is true, all
        // four promoted apps are in BaseActivity.exitmodelArrayList.
        Idle.until("categories and videos", 20000, () -> rows.getChildCount() > 0 && !main.dialog.isShowing()
                && (!exitList || BaseActivity.exitmodelArrayList.size() == 4));
    }

    View tab(int i) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so i must be a
        // bound tab.
        return tabs.findViewHolderForAdapterPosition(i).itemView;
    }

    String tabName(int i) {
        return text(tab(i), R.id.txtCategoryName);
    }

    /** Highlighted: tab_select text and the bar below shown; else white text, no bar. */
    boolean highlighted(int i) {
        // Reads the state from the bar's visibility and also asserts that the text colour agrees
        // with it, so a half-applied highlight fails here instead of returning either value.
        boolean on = tab(i).findViewById(R.id.selectedView).getVisibility() == View.VISIBLE;
        int colour = main.getResources().getColor(on ? R.color.tab_select : R.color.white);
        assertEquals(colour, ((TextView) tab(i).findViewById(R.id.txtCategoryName)).getCurrentTextColor());
        return on;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads only laid-out children, which is why the class runs at w900dp. The set ignores order
     * and duplicates.
     */
    Set<String> rowNames() {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(text(rows.getChildAt(i), R.id.txtVideoName));
        }
        return names;
    }

    void waitReload(VideoListAdapter before) {
        // Waits for a different adapter instance, a closed loader and every item bound as a child.
        // Passing the old adapter is what tells the reload apart from the list already shown.
        Idle.until("reloaded videos", 20000, () -> main.videoListAdapter != before && !main.dialog.isShowing()
                && rows.getChildCount() == main.videoListAdapter.getItemCount());
    }

    /** Robolectric draws no frames, so the drawer's slide (run from draw) is drawn here. */
    static void frames(Activity activity) {
        // 40 frames of 16 ms advance 640 ms of looper time, drawing the decor into an offscreen
        // bitmap each time so the slide reaches its end.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    static Dialog shown(int id) {
        // Searches newest first and skips closed dialogs, so the latest showing dialog that
        // contains the id wins. null means no such dialog is showing.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    static void storeResolves(String url) {
        // Registers an empty ResolveInfo for exactly this VIEW intent, so only that URL counts as
        // resolving.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
    }

    static String marketPage() {
        return "market://details?id=" + RuntimeEnvironment.getApplication().getPackageName();
    }

    String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void categoryTabsShowDecryptedNamesFirstHighlighted() {
        launch(0, 0, false);
        // Only the two decrypted names are compared, not their order. Tab 0 alone starts
        // highlighted.
        assertEquals(set("Love", "Friendship"), set(tabName(0), tabName(1)));
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertTrue(highlighted(0));
        assertFalse(highlighted(1));
    }

    @Test
    public void videoRowsShowAndAnotherTabLoadsItsVideos() {
        launch(0, 0, false);
        assertEquals(LATEST.get(tabName(0)), rowNames());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            Object url = ((JzvdStd) row.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl();
            // For example, Forever expects "1.2k+ 987+ lyric_happy.mp4" from its two count texts
            // plus the stripped player URL.
            assertEquals(ROW.get(text(row, R.id.txtVideoName)), text(row, R.id.txtView) + " " + text(row, R.id.txtDownload)
                    + " " + url.toString().replace("http://api.example/media/", ""));
        }
        VideoListAdapter before = main.videoListAdapter;
        // Tapping tab 1's name moves the highlight and reloads with a new VideoListAdapter, which
        // waitReload waits for.
        tab(1).findViewById(R.id.txtCategoryName).performClick();
        waitReload(before);
        assertFalse(highlighted(0));
        assertTrue(highlighted(1));
        assertEquals(LATEST.get(tabName(1)), rowNames());
    }

    @Test
    public void responsesThatDoNotFitChangeNothing() {
        launch(0, 0, false);
        RecyclerView.Adapter categories = tabs.getAdapter();
        VideoListAdapter videos = main.videoListAdapter;
        String first = tabName(0), token = Constant.tokan;
        Set<String> shown = rowNames();
        main.showLoader();
        // Handlers are fed directly after showLoader. A success code of 102 with an empty category
        // list must still close the loader, and a VideoListAdapter built now must have no items.
        main.new getResponseHandler().onSuccess(200, null, "{\"success\":102,\"utkn\":\"00\",\"cat\":[]}".getBytes());
        assertFalse(main.dialog.isShowing());
        assertEquals(0, new VideoListAdapter(main).getItemCount());
        // Covers three video responses that don't fit: success false, success true with an empty
        // list, and a failure (null body). Each must close the loader, and the body labels a
        // failing assert.
        for (String body : new String[] {"{\"success\":false}", "{\"success\":true,\"video\":[]}", null}) {
            main.showLoader();
            if (body == null) {
                main.new getVideoResponseHandler().onFailure(500, null, null, new Exception("down"));
            } else {
                main.new getVideoResponseHandler().onSuccess(200, null, body.getBytes());
            }
            assertFalse(body, main.dialog.isShowing());
        }
        main.showLoader();
        main.new getResponseHandler().onFailure(500, null, null, new Exception("down"));
        assertFalse(main.dialog.isShowing());
        // After a looper step nothing already shown may change. That means the same category
        // adapter and first tab, the same Constant.tokan despite the utkn sent with 102, and the
        // same video adapter and rows.
        Idle.step();
        assertSame(categories, tabs.getAdapter());
        assertEquals(first, tabName(0));
        assertEquals(token, Constant.tokan);
        assertSame(videos, main.videoListAdapter);
        assertEquals(shown, rowNames());
    }

    @Test
    public void storageIsAskedAgainAfterADenialButNotAfterDoNotAskAgain() {
        launch(0, 0, false);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.setShouldShowRequestPermissionRationale(storage[0], true);
        // A denial while a rationale may still be shown must make the result handler request
        // storage again.
        main.onRequestPermissionsResult(0, storage, denied);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(storage, asked.requestedPermissions);
        // With the rationale off (do not ask again), neither the result nor permission() may ask,
        // so the last request stays the same object.
        packages.setShouldShowRequestPermissionRationale(storage[0], false);
        main.onRequestPermissionsResult(0, storage, denied);
        main.permission(); // as each resume does
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void sortMenuStoresChecksAndReloads() {
        launch(0, 0, false);
        String category = tabName(0);
        Preferenc preferenc = new Preferenc(main);
        int checked = 1; // nothing stored yet: latest, the sort that is sent
        // Indexes 0, 1 and 2 are Popular, Latest and Random. Each is stored as FILTER, a letter
        // taken by substring (item 2 gives "r"), and as FILTER_TYPE, the index. The order 0, 2, 1
        // moves the check away from Latest and back.
        for (int item : new int[] {0, 2, 1}) {
            main.findViewById(R.id.btnMoreOption).performClick();
            Idle.step();
            // The menu is a popup window whose content is a ListView of MenuItems. The previously
            // chosen item must show as checked.
            ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(((MenuItem) list.getAdapter().getItem(checked)).isChecked());
            String title = ((MenuItem) list.getAdapter().getItem(item)).getTitle().toString();
            assertEquals(new String[] {"Popular", "Latest", "Random"}[item], title);
            VideoListAdapter before = main.videoListAdapter;
            list.performItemClick(list.getChildAt(item), item, list.getItemIdAtPosition(item));
            assertEquals("plr".substring(item, item + 1), preferenc.getString(Constant.FILTER));
            assertEquals(item, preferenc.getInt(Constant.FILTER_TYPE, -1));
            waitReload(before);
            // Random rows vary between loads, so only Popular and Latest pages are compared.
            if (item != 2) {
                assertEquals((item == 0 ? POPULAR : LATEST).get(category), rowNames());
            }
            checked = item;
        }
    }

    @Test
    public void drawerOpensClosesAndItsItemsWork() {
        launch(0, 0, false);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.btnOpenDrawer).performClick();
        frames(main);
        // The same button opens and then closes the drawer. isDrawerVisible stays true during the
        // slide, so false proves it is fully closed.
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        main.findViewById(R.id.btnOpenDrawer).performClick();
        frames(main);
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
        assertEquals("Version: 1.0", text(drawer, R.id.txtVersion));

        RecyclerView menu = main.findViewById(R.id.navigarionrecyclerview);
        Class<?>[] screens = {MyCreationActivity.class, FavoriteActivity.class, DownloadActivity.class};
        // Menu positions 1 to 3 start My Creation, Favourite and Download, in that order.
        for (int i = 1; i <= 3; i++) {
            Idle.step();
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i - 1].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Idle.step();
        // Position 4 shares through a chooser that wraps a text/plain intent whose text ends with
        // this package's store details path.
        menu.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
        // Rate opens the store page only where one resolves.
        Idle.step();
        View rate = menu.findViewHolderForAdapterPosition(5).itemView;
        rate.performClick();
        // Nothing resolves the market page yet, so Rate starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        storeResolves(marketPage());
        rate.performClick();
        assertEquals(marketPage(), started(main));
    }

    @Test
    public void rateDialogFromSecondLaunchUntilRated() {
        SplashTest.offline(); // no loader or popup in the way
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The same splash intent is launched four times. The first launch shows no dialog. The
        // second shows it and No thanks is pressed, and the third shows it again and Rate is
        // pressed. After rating, the fourth shows none.
        int[] press = {0, R.id.rel_nothnks, R.id.rateapp, 0}; // 0: no dialog expected
        for (int button : press) {
            Robolectric.buildActivity(MainActivity.class, next).setup();
            if (button != 0) {
                shown(R.id.rel_nothnks).findViewById(button).performClick();
            }
            assertNull(shown(R.id.rel_nothnks));
        }
    }

    @Test
    public void backOpensPromotedAppsWhereRateAndCloseWork() {
        // showpopup 1 with the promoted list loaded makes back start Exit_Activity instead of the
        // exit dialog.
        launch(1, 0, true);
        main.onBackPressed();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Exit_Activity.class.getName(), next.getComponent().getClassName());
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class, next).setup().get();
        RecyclerView grid = exit.findViewById(R.id.exitrecyclerview);
        Idle.step();
        String names = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            names += text(grid.getChildAt(i), R.id.appname) + ";";
        }
        assertEquals("Ringtones;Wallpapers;Quotes Daily;Stickers;", names);
        // A tile opens the app's store page, the web one where no store app resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.example.ringtones";
        storeResolves(web);
        grid.getChildAt(0).findViewById(R.id.mainlayout).performClick();
        assertEquals(web, started(exit));

        storeResolves(marketPage());
        // Close shows the exit dialog. Rate there dismisses it and opens the market page, and a
        // second Close followed by the dialog's close dismisses it and finishes Exit_Activity.
        exit.findViewById(R.id.close).performClick();
        Dialog dialog = shown(R.id.exitapp);
        dialog.findViewById(R.id.rateapp).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(marketPage(), started(exit));
        exit.findViewById(R.id.close).performClick();
        dialog = shown(R.id.exitapp);
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backOpensTheExitDialogOtherwise() {
        launch(0, 0, true);
        // Back falls to the exit dialog in three cases: showpopup 0, showpopup 1 with an empty
        // promoted list, and a non-empty list while offline.
        main.onBackPressed(); // showpopup 0
        assertExitDialogOnly();
        AdData.showpopup = 1;
        BaseActivity.exitmodelArrayList.clear();
        main.onBackPressed(); // nothing loaded
        assertExitDialogOnly();
        BaseActivity.exitmodelArrayList.add(new Exitmodel());
        SplashTest.offline();
        main.onBackPressed();
        assertExitDialogOnly();
    }

    /**
     * The dialog must show and no activity may start. Its close dismisses it but leaves
     * MainActivity running, unlike the close in Exit_Activity.
     */
    void assertExitDialogOnly() {
        Dialog dialog = shown(R.id.exitapp);
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void promotedAppPopup() {
        launch(1, 0, true);
        Idle.until("popup", 10000, () -> shown(R.id.btnInstall) != null);
        // Only Ringtones and Stickers are popup apps, and either may be shown. With forcetotap 0,
        // No thanks is offered and dismisses the popup.
        assertEquals("Ringtones Stickers", titles(BaseActivity.popupdata));
        Dialog popup = shown(R.id.btnInstall);
        assertTrue(set("Ringtones", "Stickers").contains(text(popup.findViewById(R.id.mainView), R.id.txtTitle)));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.btnNoThanks).getVisibility());
        popup.findViewById(R.id.btnNoThanks).performClick();
        assertFalse(popup.isShowing());

        // forcetotap 1 hides No thanks, and getexitdata loads the list again to show another
        // popup. Tapping it opens com.example plus the lower-cased title, for example
        // com.example.stickers.
        AdData.forcetotap = 1;
        main.getexitdata();
        Idle.until("second popup", 10000, () -> shown(R.id.btnInstall) != null);
        popup = shown(R.id.btnInstall);
        assertEquals(View.GONE, popup.findViewById(R.id.btnNoThanks).getVisibility());
        String title = text(popup.findViewById(R.id.mainView), R.id.txtTitle);
        popup.findViewById(R.id.mainView).performClick();
        assertFalse(popup.isShowing());
        assertEquals("market://details?id=com.example." + title.toLowerCase(), started(main));
    }

    @Test
    public void promotedAppListRules() {
        launch(0, 0, true);
        // showpopup is set after launch so the next list load may offer a popup.
        AdData.showpopup = 1;
        // Sorted by sort; a bad entry stops the list there and no popup is offered.
        String body = "{\"apps\":[" + String.join(",", app("C", 3, 1), app("A", 1, 0), app("B", 2, 1), "{\"title\":\"Bad\"}", app("D", 0, 1)) + "]}";
        main.new getdata().onSuccess(200, null, body.getBytes());
        Idle.step();
        // The entries arrive as C(3), A(1), B(2), Bad, D(0). Parsing stops at Bad, so D never
        // enters and the sorted list is A B C.
        assertEquals("A B C", titles(BaseActivity.exitmodelArrayList));
        assertEquals("", titles(BaseActivity.popupdata));
        assertNull(shown(R.id.btnInstall));
        // A whole list offers its is_popup_app 1 entries only, in sort order.
        main.new getdata().onSuccess(200, null, body.replace("{\"title\":\"Bad\"},", "").getBytes());
        Idle.step();
        // Without Bad, D with sort 0 leads. The popup list keeps D, B and C, whose is_popup_app is
        // 1, and drops A.
        assertEquals("D A B C", titles(BaseActivity.exitmodelArrayList));
        assertEquals("D B C", titles(BaseActivity.popupdata));
        assertNotNull(shown(R.id.btnInstall));
        // A tap opens the app's store page, the web one where no store app resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=p.D";
        storeResolves(web);
        // rateApp falls back to the web URL because only that URL is registered as resolving.
        main.rateApp("p.D");
        assertEquals(web, started(main));
    }

    /**
     * Builds one well-formed app entry whose package is p plus the title. For example, app("D", 0,
     * 1) gives p.D, the package opened above.
     */
    static String app(String title, int sort, int popup) {
        return "{\"title\":\"" + title + "\",\"free_tag\":\"FREE\",\"thumbnail\":\"t.png\",\"package_name\":\"p." + title
                + "\",\"sort\":" + sort + ",\"message\":\"m\",\"is_popup_app\":" + popup + "}";
    }

    /**
     * Joins titles in list order with single spaces, giving an empty string for an empty list, so
     * order and content are checked as one string.
     */
    static String titles(List<? extends Popupmodel> list) {
        String out = "";
        for (Popupmodel m : list) {
            out += (out.isEmpty() ? "" : " ") + m.getTitle();
        }
        return out;
    }
}
