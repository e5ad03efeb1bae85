/*
 * Robolectric tests of the status screens. StatusPageMain shows recent video and image tabs. On
 * plain storage the statuses are read from the old folder path, with SDK_INT forced to 29 and
 * write permission held. On newer versions they are read through a kept document-tree grant
 * answered by the Docs provider. Saving copies them into the app's own "Status save" folder, or
 * "Status for Bus" for the business variant. The full-screen pages and the saved screen then
 * share, forward and delete those copies. SDK_INT is changed by reflection and set back to 35
 * after each test. FileProvider's cached roots are cleared before each test so paths from one test
 * don't carry into the next.
 */
package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import helpers.StorageAccess;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Authority under which the Docs provider is registered to answer document-tree queries.
     */
    static final String DOCS = "com.android.externalstorage.documents";
    /** WhatsApp's status folder, as the folder picker grants it. */
    static final Uri TREE = StorageAccess.treeUri(StorageAccess.WHATSAPP_STATUSES);
    Application app;

    /** The folder-access side of the documents provider: lists the status names it is given. */
    public static class Docs extends ContactTest.QueryProvider {
        /**
         * Static because Robolectric makes the provider instance itself. The names set by
         * grantFolderAccess are the ones the next query lists; by default none.
         */
        static String[] names = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Each row has three values: the document id (a fixed folder prefix plus the name),
            // the name, and 1. MatrixCursor.addRow throws if the caller's projection does not have
            // exactly three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String name : names) {
                cursor.addRow(new Object[]{"primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/" + name, name, 1L});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Reading a status through this provider always fails, unless the content resolver's
            // shadow has an input stream registered for that Uri.
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask work runs inline, so loading and saving finish within the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the roots it read once; each test has its own storage folders.
        ((java.util.Map) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    @After
    public void restoreSdk() {
        // The field changed by reflection is static, so it is reset here to keep one test's SDK 29
        // out of the next test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /** Plain storage (before Android 11), with write permission held. */
    void legacy() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        // With SDK 29 and this permission the page takes the plain file path rather than folder
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    File file(File dir, String name) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Each file holds its own name's bytes, so it is never empty; "a.mp4" is 5 bytes long.
            out.write(name.getBytes());
        }
        return f;
    }

    File statuses() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    File own(String path) {
        return new File(app.getExternalFilesDir(null), path);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    StatusPageMain recent(boolean business) {
        StatusPageMain page = Robolectric.buildActivity(StatusPageMain.class,
                new Intent(app, StatusPageMain.class).putExtra("is_busn", business)).setup().get();
        idle();
        return page;
    }

    static <T> T tab(FragmentActivity page, Class<T> type) {
        // Returns the first fragment of the given type. If there is none, it fails with an
        // AssertionError naming the type.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * No SDK change is made, so these tests run at 35 and take the folder-access path. The
     * persisted read grant on TREE is what the page finds.
     */
    void grantFolderAccess(String... names) {
        Docs.names = names;
        Robolectric.setupContentProvider(Docs.class, DOCS);
        app.getContentResolver().takePersistableUriPermission(TREE, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    // Job 1: recent videos and images of WhatsApp, from the old folder, with pull-to-refresh.
    @Test
    public void recentStatusesListedFromStorageAndRefreshed() throws IOException {
        legacy();
        file(statuses(), "a.mp4");
        file(statuses(), "b.jpg");
        // note.txt is neither a video nor an image, so it appears in neither tab.
        file(statuses(), "note.txt");
        StatusPageMain page = recent(false);
        VideoStatusFragment videos = tab(page, VideoStatusFragment.class);
        RecentImagesFragment images = tab(page, RecentImagesFragment.class);
        assertEquals("a.mp4", ((File) videos.adapter.files.get(0)).getName());
        assertEquals(1, videos.adapter.getItemCount());
        assertEquals("b.jpg", images.adapter.items.get(0).getName());
        assertEquals(View.VISIBLE, videos.refreshLayout.getVisibility());

        // each pull reloads, so the refresh has ended before the next
        for (String name : new String[]{"c.mp4", "d.mp4"}) {
            file(statuses(), name);
            long t = System.currentTimeMillis();
            // Action codes 0, 2 and 1 are down, move and up. The drag goes from y 0 to 400 at x
            // 10, which is far enough to start a refresh.
            videos.refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 10, 0, 0));
            videos.refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, 10, 400, 0));
            videos.refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 1, 10, 400, 0));
            idle();
        }
        // a.mp4 plus the two added files gives 3.
        assertEquals(3, videos.adapter.getItemCount());
    }

    // Job 1, scoped storage: the statuses are read through the folder access the user granted.
    @Test
    public void recentStatusesListedThroughFolderAccess() {
        grantFolderAccess("a.mp4", "b.jpg");
        StatusPageMain page = recent(false);
        // The document Uri is built from the granted tree and the document id the provider
        // returned.
        StatusDocument video = tab(page, VideoStatusFragment.class).adapter.statuses.get(0);
        assertEquals("a.mp4", video.name);
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(TREE,
                "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/a.mp4"), video.uri);
        assertEquals("b.jpg", tab(page, RecentImagesFragment.class).adapter.allFiles.get(0).name);
    }

    // Job 3 from the main screen's status button, scoped storage: a recent image opens full screen.
    @Test
    public void recentImageOpensFullScreenFromTheMainScreen() {
        grantFolderAccess("a.jpg", "b.jpg");
        PageMainNewK main = ChatsTest.mainScreen();
        main.findViewById(R.id.float_status_save).performClick();
        // Builds the status page from the intent that the main screen's status button started.
        StatusPageMain page = Robolectric.buildActivity(StatusPageMain.class, MainScreenTest.next(main)).setup().get();
        idle();
        // The listener is called without a view. Position 1 is b.jpg, and that position is passed
        // on as position_pic.
        tab(page, RecentImagesFragment.class).adapter.listener.onItemClicked(null, 1);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(StatusPageFullImage.class.getName(), open.getComponent().getClassName());
        assertEquals("b.jpg", open.getStringExtra("name_file"));
        assertEquals(1, open.getIntExtra("position_pic", -1));
    }

    // Without access to WhatsApp Business's folder, both tabs show the empty text.
    @Test
    public void noFolderAccessShowsEmptyText() {
        // The grant covers only TREE, the non-business folder, so the business page built next
        // finds no folder it may read.
        grantFolderAccess("a.mp4", "b.jpg");
        StatusPageMain page = recent(true);
        VideoStatusFragment videos = tab(page, VideoStatusFragment.class);
        RecentImagesFragment images = tab(page, RecentImagesFragment.class);
        assertEquals(View.VISIBLE, videos.emptyView.getVisibility());
        assertEquals(View.GONE, videos.refreshLayout.getVisibility());
        assertEquals(View.VISIBLE, images.emptyView.getVisibility());
    }

    // Job 2: the selected recent video and image are saved into the app's folders.
    @Test
    public void selectedRecentStatusesSaved() throws IOException {
        legacy();
        File video = file(statuses(), "a.mp4");
        File image = file(statuses(), "b.jpg");
        StatusPageMain page = recent(false);
        // Another page for the business folder is loaded after this one, to check it does not
        // replace what this page shows.
        file(new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses"), "z.mp4");
        recent(true);
        VideoStatusFragment videos = tab(page, VideoStatusFragment.class);
        videos.selectedFiles.add(video);
        // VideoStatusTask saves the statuses in selectedFiles. The idle runs the save and then the
        // list reload.
        new VideoStatusTask(videos, 1).execute();
        idle();
        assertTrue(own("Status save/Videos/a.mp4").exists());
        // the list shown again is this page's own, not the business page's loaded since
        assertEquals("a.mp4", videos.adapter.files.get(0).getName());
        assertEquals(app.getString(R.string.picture_selected_has_been_saved), ShadowToast.getTextOfLatestToast());

        RecentImagesFragment images = tab(page, RecentImagesFragment.class);
        images.selectedFiles.add(image);
        // BackgroundTask saves the selected recent images into the image save folder.
        new BackgroundTask(10, images).execute();
        idle();
        assertTrue(own("Status save/Image/b.jpg").exists());
    }

    // Joined: a long press on a recent image (MultiCallback) opens the action bar of kind 5; select all, save.
    @Test
    public void recentImagesLongPressSelectAllAndSave() throws IOException {
        legacy();
        file(statuses(), "b.jpg");
        file(statuses(), "c.png");
        RecentImagesFragment images = tab(recent(false), RecentImagesFragment.class);
        // Selecting through the listener starts the action mode. Its title is the number of
        // selected items, "1".
        images.adapter.listener.onItemSelected(0);
        android.view.ActionMode mode = images.actionMode;
        assertEquals("1", mode.getTitle().toString());
        images.actionModeCallback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_select_all));
        assertEquals(2, images.selectedFiles.size());
        // Save in the action bar copies every selected image, so both b.jpg and c.png end up in
        // the save folder.
        images.actionModeCallback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_save));
        idle();
        assertTrue(own("Status save/Image/b.jpg").exists());
        assertTrue(own("Status save/Image/c.png").exists());
    }

    // Joined: a saved row's share and delete buttons (FileClickListener), then long press, select all, delete (kind 7).
    @Test
    public void savedImagesDeletedFromRowAndActionBar() throws IOException {
        file(own("Status save/Image"), "1.jpg");
        file(own("Status save/Image"), "2.jpg");
        file(own("Status save/Image"), "3.jpg");
        // The saved screen is reached through the recent page's menu. The rows are laid out by
        // hand for the same reason as in ManageTest.
        SavedImagesFragment images = tab(saved(recent(false)), SavedImagesFragment.class);
        images.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        images.recyclerView.layout(0, 0, 1000, 2000);
        View row = images.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(images.getActivity()).getNextStartedActivity().getAction());
        // The row's delete asks for confirmation first. After it, both the disk and the adapter
        // hold 2 images.
        row.findViewById(R.id.delete).performClick();
        confirm();
        assertEquals(2, own("Status save/Image").listFiles().length);
        assertEquals(2, images.adapter.getItemCount());
        images.onItemSelected(0);
        android.view.ActionMode mode = images.actionMode;
        images.actionModeCallback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_select_all));
        images.actionModeCallback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_delete));
        confirm();
        assertEquals(0, own("Status save/Image").listFiles().length);
        // savedFiles is static, so the list the screen keeps is also emptied by the delete.
        assertEquals(0, SavedImagesFragment.savedFiles.size());
        assertNull(images.actionMode);
    }

    void confirm() {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Mended: a status that can't be opened no longer stops the save of the others.
    @Test
    public void saveGoesOnPastStatusItCannotOpen() {
        grantFolderAccess("gone.mp4", "a.mp4");
        StatusPageMain page = recent(false);
        VideoStatusFragment videos = tab(page, VideoStatusFragment.class);
        StatusDocument readable = videos.adapter.statuses.get(1);
        // Only the status at index 1 gets a readable two-byte stream. The other one still runs
        // into Docs.openFile's FileNotFoundException.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(readable.uri, () -> new ByteArrayInputStream(new byte[]{1, 2}));
        videos.selectedStatuses.addAll(videos.adapter.statuses);
        new VideoStatusTask(videos, 1).execute();
        idle();
        // The saved a.mp4 holds exactly the two bytes of the registered stream.
        assertEquals(2, own("Status save/Videos/a.mp4").length());
        // length() is also 0 for a file that does not exist, so this holds whether the unreadable
        // status was skipped or left empty.
        assertFalse(own("Status save/Videos/gone.mp4").length() > 0);
        assertEquals(app.getString(R.string.picture_selected_has_been_saved), ShadowToast.getTextOfLatestToast());
    }

    // Job 3: a recent video opens full screen; save and send to WhatsApp Business.
    @Test
    public void recentVideoOpensFullScreenSavesAndSends() throws IOException {
        legacy();
        new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses").mkdirs();
        file(new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses"), "v.mp4");
        StatusPageMain page = recent(true);
        VideoStatusFragment videos = tab(page, VideoStatusFragment.class);
        // Position 0 is called without a view. It opens the full video page with the file's name.
        videos.adapter.listener.onItemClicked(null, 0);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(StatusPageFullVideo.class.getName(), open.getComponent().getClassName());
        assertEquals("v.mp4", open.getStringExtra("name_file"));

        StatusPageFullVideo video = Robolectric.buildActivity(StatusPageFullVideo.class, open).setup().get();
        video.findViewById(R.id.save).performClick();
        // On the business page, save goes into "Status for Bus/Videos", not "Status save".
        assertTrue(own("Status for Bus/Videos/v.mp4").exists());
        assertEquals(app.getString(R.string.video_has_been_saved), ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.share).performClick();
        // Share starts a chooser. The wrapped intent carries the stream as a Uri under the app's
        // own FileProvider authority.
        Intent share = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.mivavan.gboff.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        video.findViewById(R.id.whatsapp).performClick();
        // The send button targets the business package because is_busn is true.
        assertEquals("com.whatsapp.w4b", shadowOf(video).getNextStartedActivity().getPackage());
    }

    // Mended: the FileProvider send and the content-Uri send pick the same WhatsApp.
    @Test
    public void videoSendPicksSameWhatsAppInBothBranches() throws IOException {
        File clip = file(statuses(), "c.mp4");
        // No legacy() is called, so this runs at SDK 35 with a plain file path in uri_file.
        Intent intent = new Intent(app, StatusPageFullVideo.class).putExtra("uri_file", clip.getPath()).putExtra("name_file", "c.mp4");
        for (boolean business : new boolean[]{false, true}) {
            // The same intent is reused; putExtra replaces is_busn on each pass.
            StatusPageFullVideo video = Robolectric.buildActivity(StatusPageFullVideo.class, intent.putExtra("is_busn", business)).setup().get();
            String expected = business ? "com.whatsapp.w4b" : "com.whatsapp";
            new VideoActionListener(video, 4).onClick(null);
            // Both listener codes must target the same package for a given is_busn.
            assertEquals(expected, shadowOf(video).getNextStartedActivity().getPackage());
            new VideoActionListener(video, 5).onClick(null);
            assertEquals(expected, shadowOf(video).getNextStartedActivity().getPackage());
        }
    }

    // Job 3: a recent image full screen: save, share, send to WhatsApp.
    @Test
    public void recentImageFullScreenSavesSharesAndSends() throws IOException {
        legacy();
        file(statuses(), "b.jpg");
        // The recent page is built first because the full image page is given only a name and a
        // position, with no path.
        recent(false);
        StatusPageFullImage image = Robolectric.buildActivity(StatusPageFullImage.class, new Intent(app, StatusPageFullImage.class)
                .putExtra("name_file", "b.jpg").putExtra("position_pic", 0).putExtra("is_busn", false)).setup().get();
        image.findViewById(R.id.save).performClick();
        assertTrue(own("Status save/Image/b.jpg").exists());
        image.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(image).getNextStartedActivity().getAction());
        image.findViewById(R.id.whatsapp).performClick();
        // With is_busn false, sending targets the plain "com.whatsapp" package.
        assertEquals("com.whatsapp", shadowOf(image).getNextStartedActivity().getPackage());
    }

    // Job 4: the app's folders are made at start and older saves are moved in, once.
    @Test
    public void foldersMadeAndOldSavesMovedOnce() throws IOException {
        file(new File(Environment.getExternalStorageDirectory(), "Download/GB Status save/Video"), "old.mp4");
        // Starting the recent page makes the app's folders, including the business ones, and moves
        // files from the old Download folder into its own.
        recent(false);
        assertTrue(own("Status for Bus/Image").isDirectory());
        assertTrue(own("Status save/Videos/old.mp4").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/GB Status save/Video/old.mp4").exists());
        // The default true means false must have been written, which marks the move as done so
        // that later starts skip it.
        assertFalse(app.getSharedPreferences("Shared_App_pref", 0).getBoolean("mouve_data", true));
    }

    // Plain storage without the permission: it is asked for, and a refusal shows the notice.
    @Test
    public void refusedStoragePermissionShowsNotice() {
        // SDK 29 with no permission granted: the page asks for it and makes none of its folders.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        StatusPageMain page = recent(false);
        assertFalse(own("Status save").exists());
        // 1343 is the page's request code, and -1 is PERMISSION_DENIED.
        page.onRequestPermissionsResult(1343, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(app.getString(R.string.permission_needed_to_work_perfectly), ShadowToast.getTextOfLatestToast());
    }

    StatusSavePageMain saved(StatusPageMain from) {
        // Opens the saved screen through the menu, checks where it leads, then builds it and idles
        // so its tabs load.
        shadowOf(from).clickMenuItem(R.id.menu_status_saved);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(StatusSavePageMain.class.getName(), intent.getComponent().getClassName());
        StatusSavePageMain page = Robolectric.buildActivity(StatusSavePageMain.class, intent).setup().get();
        idle();
        return page;
    }

    // Job 5: the saved screen from the menu lists saved videos and images; a tap opens one.
    @Test
    public void savedStatusesListedAndOpened() throws IOException {
        file(own("Status save/Videos"), "v.mp4");
        file(own("Status save/Image"), "i.jpg");
        StatusSavePageMain page = saved(recent(false));
        // savedFiles is a static list on each fragment, filled when the saved screen loads.
        assertEquals("v.mp4", ((File) SavedVideosFragment.savedFiles.get(0)).getName());
        assertEquals("i.jpg", ((File) SavedImagesFragment.savedFiles.get(0)).getName());
        tab(page, SavedVideosFragment.class).onItemClicked(null, 0);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(StatusSavePageFullVideo.class.getName(), play.getComponent().getClassName());
        // The video is passed as a file Uri string in uri_file.
        assertEquals(Uri.fromFile(own("Status save/Videos/v.mp4")).toString(), play.getStringExtra("uri_file"));
        tab(page, SavedImagesFragment.class).onItemClicked(null, 0);
        assertEquals(0, shadowOf(page).getNextStartedActivity().getIntExtra("position_pic", -1));
    }

    // Job 6: the saved image pager opens at position_pic; share, forward, delete.
    @Test
    public void savedImagePagerSharesForwardsDeletes() throws IOException {
        File first = file(own("Status for Bus/Image"), "1.jpg");
        // 2.jpg is dated 5 seconds before 1.jpg.
        file(own("Status for Bus/Image"), "2.jpg").setLastModified(first.lastModified() - 5000);
        // The pager gets no path. Opening the business saved screen first fills the static
        // savedFiles list it pages through.
        saved(recent(true));
        StatusSavePageFullImage pager = Robolectric.buildActivity(StatusSavePageFullImage.class, new Intent(app, StatusSavePageFullImage.class)
                .putExtra("position_pic", 1).putExtra("is_busn", true)).setup().get();
        // The pager opens at the position_pic it was given.
        assertEquals(1, pager.viewPager.getCurrentItem());
        pager.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pager).getNextStartedActivity().getAction());
        pager.findViewById(R.id.forward).performClick();
        assertEquals("com.whatsapp.w4b", shadowOf(pager).getNextStartedActivity().getPackage());
        pager.findViewById(R.id.delete).performClick();
        // The page at position 1 is the older 2.jpg, which shows the list is newest first.
        assertFalse(own("Status for Bus/Image/2.jpg").exists());
        // The static list shrinks along with the folder.
        assertEquals(1, SavedImagesFragment.savedFiles.size());
    }

    // Job 6: the saved video page: share, forward, delete (which closes it).
    @Test
    public void savedVideoPageSharesForwardsDeletes() throws IOException {
        File clip = file(own("Status save/Videos"), "v.mp4");
        Activity player = Robolectric.buildActivity(StatusSavePageFullVideo.class, new Intent(app, StatusSavePageFullVideo.class)
                .putExtra("uri_file", Uri.fromFile(clip).toString()).putExtra("name_file", "v.mp4")).setup().get();
        player.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());
        player.findViewById(R.id.forward).performClick();
        assertEquals("com.whatsapp", shadowOf(player).getNextStartedActivity().getPackage());
        player.findViewById(R.id.delete).performClick();
        assertFalse(clip.exists());
        // Deleting the only video also closes the page.
        assertTrue(player.isFinishing());
    }

    // Job 7: the purchase item opens the purchase page unless bought, which hides it.
    @Test
    public void purchaseItemShownUntilBought() {
        StatusPageMain page = recent(false);
        assertTrue(((androidx.appcompat.widget.Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_purchaise).isVisible());
        shadowOf(page).clickMenuItem(R.id.menu_purchaise);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PagePurchase.class.getName(), intent.getComponent().getClassName());
        // A default of -1 in getIntExtra means 0 must have been put explicitly.
        assertEquals(0, intent.getIntExtra("open_activity_by", -1));

        app.getSharedPreferences("Shared_App_pref", 0).edit().putBoolean("bool_is_purchase", true).commit();
        StatusPageMain bought = recent(false);
        assertFalse(((androidx.appcompat.widget.Toolbar) bought.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_purchaise).isVisible());
        // Even when the item is hidden, clicking it starts nothing once the app is marked as
        // bought.
        shadowOf(bought).clickMenuItem(R.id.menu_purchaise);
        assertNull(shadowOf(bought).getNextStartedActivity());
    }
}
