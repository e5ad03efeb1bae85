/*
 * Robolectric tests for the backup management screens. The app keeps backups under its external
 * files folder as "Chat/<kind>/<chat>". PageManage lists the chat folders, PageManageDetails lists
 * one folder's files, PageManageVoice lists the voice folders, and PageBuckupVoiceDetails plays
 * voice notes. Each test first writes real files with backup(), then builds the activity and lays
 * out its list with row() so that row views exist. It then drives taps, long presses and
 * action-mode items, and checks adapter counts, started intents and what is left on disk. Files
 * are always written before the page is built, since no test asks a page to reload.
 */
package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ManageTest {
    private Application app;
    /**
     * Root of the app's external files folder. Backup folders are made under it, and it is used to
     * build the paths the tests expect.
     */
    private File files;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        files = app.getExternalFilesDir(null);
        // Makes AsyncTask work run inline on the calling thread, so a single idle() finishes both
        // the background step and its result step. Without it the lists could still be empty when
        // the asserts run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Makes "Chat/kind/chat" under files and writes a file of the given size filled with zero
     * bytes. It then dates the folder, not the file. An existing folder is reused, so repeated
     * calls for one chat add files to it. Only the order of the modified values matters: 1000
     * versus 5000 puts Bob's folder after Anna's by date.
     */
    private File backup(String kind, String chat, String name, int bytes, long modified) throws IOException {
        File dir = new File(files, "Chat/" + kind + "/" + chat);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        // Set after the write, because adding a file to a folder updates the folder's own modified
        // time and would overwrite the value chosen here.
        dir.setLastModified(modified);
        return f;
    }

    /** A WhatsApp message whose notification carries the sender's picture, kept as the chat's. */
    private void chatWithPicture(String title) {
        // Uses ChatsTest's helpers to open the main screen first and then post the message. The
        // 4x4 bitmap is the large icon that later shows up as the picture of the folder whose name
        // matches the title.
        ChatsTest.mainScreen();
        ChatsTest.post("com.whatsapp", ChatsTest.message(app, title, "Hi")
                .setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).build());
    }

    private static void idle() {
        // In paused looper mode, posted work runs only when the looper is idled, so every step
        // that waits on posted work calls this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at a list position, after a layout pass. */
    private static View row(RecyclerView rv, int position) {
        // Robolectric does no layout pass by itself, and findViewHolderForAdapterPosition returns
        // null until one has run. A 1000x2000 exact size leaves room for every row these tests
        // make. A position with no laid-out row would throw a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.text_view_title)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void clickDelete(ActionMode mode, android.view.ActionMode.Callback callback) {
        // Sends the delete item straight to the action-mode callback, with no toolbar click, and
        // then confirms the dialog it opens.
        callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_delete));
        confirm();
    }

    private PageManage startManage() {
        // setup() runs create, start and resume. The idle that follows runs the posted loading
        // work, so the list is filled and the attention notice is showing on return.
        PageManage page = Robolectric.buildActivity(PageManage.class).setup().get();
        idle();
        return page;
    }

    // Job 1: one row per chat folder with the chat's picture, its file count and size.
    @Test
    public void manageListsChatFoldersWithPictureCountAndSize() throws IOException {
        // Anna has two 2048-byte files, 4096 bytes in total, which is shown as "4 KB". Bob has one
        // 1024-byte file.
        backup("Image", "Anna", "a.jpg", 2048, 1000);
        backup("Image", "Anna", "b.jpg", 2048, 1000);
        backup("Image", "Bob", "c.jpg", 1024, 2000);
        chatWithPicture("Anna");
        PageManage page = startManage();
        // One row per chat folder, whatever the number of files inside it.
        assertEquals(2, page.adapter.getItemCount());
        View anna = row(page.recyclerView, 0);
        assertEquals("Anna", ((TextView) anna.findViewById(R.id.text_view_title)).getText().toString());
        // The count text is the bare number joined to the image_with_space string, here "2" plus
        // that label.
        assertEquals("2" + app.getString(R.string.image_with_space), ((TextView) anna.findViewById(R.id.text_view_number_file)).getText().toString());
        assertEquals("4 KB", ((TextView) anna.findViewById(R.id.text_view_size)).getText().toString());
        assertNotNull(((ProfileItem) page.items.get(0)).image);
        // the row shows the sender's picture, not the default icon
        assertNotEquals(R.drawable.baseline_person_white_48dp, shadowOf(((ImageView) anna.findViewById(R.id.image_view_profile)).getDrawable()).getCreatedFromResId());
        // Bob never had a notification with a picture, so his item keeps no image.
        assertNull(((ProfileItem) page.items.get(1)).image);
    }

    // Job 1: the sort toggle switches from by name to newest folder first.
    @Test
    public void sortToggleOrdersByDate() throws IOException {
        // Equal sizes with different folder dates: by name Anna comes first, by date the newer Bob
        // (5000) comes first.
        backup("Image", "Anna", "a.jpg", 10, 1000);
        backup("Image", "Bob", "b.jpg", 10, 5000);
        PageManage page = startManage();
        assertEquals("Anna", title(page.recyclerView, 0));
        shadowOf(page).clickMenuItem(R.id.menu_sort);
        // Lets the re-sorted list be posted and shown before the first row is read.
        idle();
        assertEquals("Bob", title(page.recyclerView, 0));
    }

    // Job 1 / rule: with a search the shown position opens the folder shown, not the unfiltered one.
    @Test
    public void searchThenOpenOpensTheFolderShown() throws Exception {
        backup("Image", "Anna", "a.jpg", 10, 1000);
        backup("Image", "Bob", "b.jpg", 10, 1000);
        PageManage page = startManage();
        // The options menu is built by hand on a MenuBuilder so the test can reach the SearchView
        // instance. setQuery with submit false goes through the text-change path.
        MenuBuilder menu = new MenuBuilder(page);
        page.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setQuery("bo", false);
        // The filter result arrives asynchronously, so this polls up to 100 times at 10 ms (about
        // one second), idling each time. If the count never reaches 1, the assert below fails.
        for (int i = 0; i < 100 && page.adapter.getItemCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, page.adapter.getItemCount());
        // The only row left is Bob at position 0. In the unfiltered list position 0 is Anna, so
        // the path extra shows which list the click used.
        row(page.recyclerView, 0).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(PageManageDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(files, "Chat/Image/Bob").getPath(), started.getStringExtra("path"));
    }

    // Job 1: the attention notice shows until "don't show again" is ticked.
    @Test
    public void attentionNoticeStopsAfterDontShowAgain() {
        startManage();
        // On a first start no skip flag is stored, so the notice is showing right after setup.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        ((CheckBox) notice.findViewById(R.id.skip)).setChecked(true);
        confirm();
        // Ticking R.id.skip and confirming stores skipMessage=true in the "alert_manage"
        // preferences. The default false in getBoolean means the flag must really have been
        // written.
        assertTrue(app.getSharedPreferences("alert_manage", 0).getBoolean("skipMessage", false));
        // Clears the recorded dialog, so a null afterwards shows the second start opened no dialog
        // at all.
        ShadowDialog.reset();
        startManage();
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Job 2: a folder's backed-up images, multi-select delete.
    @Test
    public void folderImagesMultiSelectDelete() throws IOException {
        File a = backup("Image", "Anna", "a.jpg", 10, 1000);
        File b = backup("Image", "Anna", "b.jpg", 10, 1000);
        // The path extra is the folder itself, not a file.
        Intent intent = new Intent(app, PageManageDetails.class).putExtra("path", a.getParent());
        PageManageDetails page = Robolectric.buildActivity(PageManageDetails.class, intent).setup().get();
        assertEquals(2, page.adapter.getItemCount());
        // The order of the two files is not fixed here, so the test keeps whichever file sits at
        // position 0 and later checks that only that one was removed.
        File first = (File) page.items.get(0);
        // A long press starts the action mode with that row as the only selection.
        assertTrue(row(page.recyclerView, 0).performLongClick());
        assertNotNull(page.actionMode);
        assertEquals(1, page.selectedItems.size());
        clickDelete(page.actionMode, page.actionModeCallback);
        assertFalse(first.exists());
        assertTrue((first.equals(a) ? b : a).exists());
        assertEquals(1, page.adapter.getItemCount());
        // The action mode is ended once the delete is done.
        assertNull(page.actionMode);
    }

    // Job 3: long press selects a folder, a tap adds another, delete removes both from storage.
    @Test
    public void multiSelectDeletesFolders() throws IOException {
        backup("Image", "Anna", "a.jpg", 10, 1000);
        backup("Image", "Bob", "b.jpg", 10, 1000);
        backup("Image", "Cleo", "c.jpg", 10, 1000);
        PageManage page = startManage();
        // Rows are in name order, so row 0 is Anna and row 1 is Bob. While selecting, a tap adds
        // the row instead of opening it, which is why no activity is started.
        assertTrue(row(page.recyclerView, 0).performLongClick());
        row(page.recyclerView, 1).performClick();
        assertEquals(2, page.selectedItems.size());
        assertNull(shadowOf(page).getNextStartedActivity());
        clickDelete(page.actionMode, page.actionModeCallback);
        assertFalse(new File(files, "Chat/Image/Anna").exists());
        assertFalse(new File(files, "Chat/Image/Bob").exists());
        // Only Cleo's folder is left.
        assertEquals(1, page.adapter.getItemCount());
        assertFalse(page.isSelecting);
    }

    // Rule: tapping the only selected folder again ends the selection; the next tap opens it.
    @Test
    public void emptySelectionEndsSelectionMode() throws IOException {
        backup("Image", "Anna", "a.jpg", 10, 1000);
        PageManage page = startManage();
        // A long press selects the row, and the tap on the same row then deselects it, leaving the
        // selection empty.
        row(page.recyclerView, 0).performLongClick();
        row(page.recyclerView, 0).performClick();
        assertNull(page.actionMode);
        assertFalse(page.isSelecting);
        // With selection mode over, a tap opens the folder as usual.
        row(page.recyclerView, 0).performClick();
        assertEquals(PageManageDetails.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    // Job 4: the voice twin lists Chat/Voice/ and opens PageBuckupVoiceDetails for a folder.
    @Test
    public void voiceFoldersOpenVoiceDetails() throws IOException {
        backup("Voice", "Anna", "n1.opus", 10, 1000);
        backup("Voice", "Anna", "n2.opus", 10, 1000);
        PageManageVoice page = Robolectric.buildActivity(PageManageVoice.class).setup().get();
        idle();
        assertEquals(1, page.adapter.getItemCount());
        // The count text is the bare number followed by "Voice " with its trailing space.
        assertEquals("2 Voice ", ((TextView) row(page.recyclerView, 0).findViewById(R.id.text_view_number_file)).getText().toString());
        row(page.recyclerView, 0).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(PageBuckupVoiceDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(files, "Chat/Voice/Anna").getPath(), started.getStringExtra("path"));
    }

    // Job 4: selection and delete on the voice twin (kind 4).
    @Test
    public void voiceMultiSelectDelete() throws IOException {
        backup("Voice", "Anna", "n1.opus", 10, 1000);
        PageManageVoice page = Robolectric.buildActivity(PageManageVoice.class).setup().get();
        idle();
        row(page.recyclerView, 0).performLongClick();
        clickDelete(page.actionMode, page.actionModeCallback);
        assertFalse(new File(files, "Chat/Voice/Anna").exists());
        // The list is refreshed to empty after the only folder is deleted.
        assertEquals(0, page.adapter.getItemCount());
    }

    // Job 5: a voice note is played with progress, paused, and the player is released on leave.
    @Test
    public void voiceNotePlaysPausesAndReleases() throws IOException {
        File note = backup("Voice", "Anna", "n1.opus", 10, 1000);
        // Registers a 3000 ms duration with no preparation delay for the note's path. This lets
        // the shadow player take this source and report a known length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(note.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The voice page checks this permission before it loads the list.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(app, PageBuckupVoiceDetails.class).putExtra("path", note.getParent());
        ActivityController<PageBuckupVoiceDetails> controller = Robolectric.buildActivity(PageBuckupVoiceDetails.class, intent).setup();
        PageBuckupVoiceDetails page = controller.get();
        idle();
        // The action bar title is the folder's name.
        assertEquals("Anna", page.getSupportActionBar().getTitle().toString());
        row(page.recyclerView, 0).performClick();
        assertTrue(page.mediaPlayer.isPlaying());
        // The seek bar's maximum is taken from the note's 3000 ms duration.
        assertEquals(3000, page.seekBar.getMax());
        // Advancing the paused main looper by 1000 ms runs the page's posted progress updates, so
        // the bar has moved past 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(page.seekBar.getProgress() > 0);
        // The same button pauses the note once it is playing.
        page.playPauseView.performClick();
        assertFalse(page.mediaPlayer.isPlaying());
        // Going through destroy makes the page release its player and set the field to null.
        controller.pause().stop().destroy();
        assertNull(page.mediaPlayer);
    }

    // Branch: play/pause and the seek bar before a note is chosen leave the idle player alone.
    @Test
    public void playPauseBeforeANoteIsChosenDoesNothing() throws IOException {
        File note = backup("Voice", "Anna", "n1.opus", 10, 1000);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(app, PageBuckupVoiceDetails.class).putExtra("path", note.getParent());
        PageBuckupVoiceDetails page = Robolectric.buildActivity(PageBuckupVoiceDetails.class, intent).setup().get();
        idle();
        // ASSERT makes any call that is illegal in the player's current idle state throw. The test
        // therefore fails if play/pause or the seek listener touches the player before a note is
        // set.
        shadowOf(page.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        page.playPauseView.performClick();
        // Calls the listener as a user drag to 10 would.
        shadowOf(page.seekBar).getOnSeekBarChangeListener().onProgressChanged(page.seekBar, 10, true);
        assertFalse(page.mediaPlayer.isPlaying());
    }

    // Branch: without the storage permission the voice list is not loaded and a toast says why.
    @Test
    public void voiceDetailsWithoutPermissionShowsToast() throws IOException {
        File note = backup("Voice", "Anna", "n1.opus", 10, 1000);
        Intent intent = new Intent(app, PageBuckupVoiceDetails.class).putExtra("path", note.getParent());
        PageBuckupVoiceDetails page = Robolectric.buildActivity(PageBuckupVoiceDetails.class, intent).setup().get();
        // Calls the result handler directly with the page's request code 1342 and -1, which is
        // PackageManager.PERMISSION_DENIED. No permission was granted in this test, so the list
        // stays empty.
        page.onRequestPermissionsResult(1342, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertEquals(app.getString(R.string.permission_needed_in_order_to_show_Voice), ShadowToast.getTextOfLatestToast());
        assertTrue(page.items.isEmpty());
    }
}
