package com.mivavan.gboff;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * type chooses the branch in the switching methods, and target must be the class each called
 * method casts to. A mismatch throws ClassCastException. The constructors set type 0 for a
 * context, 6 for bytes, 7 for a text view and 10 for the default.
 */
public final class MultiCallback implements MenuCallback, SelectionListener, ItemClickListener, ImageClickListener, ResultCallback, MediaViewListener, BannerProvider, AssetFetcherFactory, ValueProvider, UriFetcherFactory, LoaderFactory, ChildBoundsCallback, InsetsListener, WebMessageListenerBoundaryInterface, ErrorListener, FontCallback {

    public static MultiCallback instance;
    public final int type;
    public Object target;

    public MultiCallback() {
        this.type = 10;
        this.target = new HashMap();
    }

    public MultiCallback(int type) {
        this.type = type;
    }

    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public MultiCallback(int limit, byte[] bytes) {
        this.type = 6;
        // Calling limit through Buffer binds to Buffer.limit(int), which every runtime has. The
        // result is cast back to ByteBuffer. limit must be between 0 and bytes.length or
        // IllegalArgumentException is thrown, and reads past limit are refused.
        this.target = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }

    public MultiCallback(Context context) {
        this.type = 0;
        // The shared store is created at most once when this runs under getInstance's class lock.
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = new PreferenceStore(context, 6);
        }
        this.target = PreferenceStore.instance;
        RefHolder.init(context);
    }

    public MultiCallback(TextView textView) {
        this.type = 7;
        // A null view throws here before any wrapper exists.
        Precondition.checkNotNull(textView, "textView cannot be null");
        this.target = new TextViewWrapper(textView);
    }

    @Override
    public StreamFetcher buildAssetFetcher(AssetManager assetManager, String str) {
        return new AssetFetcher(assetManager, str, 0);
    }

    /**
     * Tables are checked in a fixed order and the first mismatch is returned with both schemas in
     * its message. Success comes only when all seven tables match.
     */
    public static SchemaCheckResult validateTables(SqlDatabase database) {
        HashMap hashMap = new HashMap(2);
        // In each TableColumn, the first argument follows the column's place in PRIMARY KEY in
        // createAllTables, with 0 when the column is not part of it. The last argument follows NOT
        // NULL. Any change here must go into createAllTables too, or validation fails on a freshly
        // created database.
        hashMap.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap.put("prerequisite_id", new TableColumn(2, 1, "prerequisite_id", "TEXT", null, true));
        HashSet hashSet = new HashSet(2);
        hashSet.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
        hashSet.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"prerequisite_id"}), Arrays.asList(new String[]{"id"})));
        HashSet hashSet2 = new HashSet(2);
        hashSet2.add(new TableIndex("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
        hashSet2.add(new TableIndex("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
        TableSchema dependencyExpected = new TableSchema("Dependency", hashMap, hashSet, hashSet2);
        TableSchema dependencyFound = TableSchema.read(database, "Dependency");
        if (!dependencyExpected.equals(dependencyFound)) {
            return new SchemaCheckResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound);
        }
        HashMap hashMap2 = new HashMap(25);
        hashMap2.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
        hashMap2.put("state", new TableColumn(0, 1, "state", "INTEGER", null, true));
        hashMap2.put("worker_class_name", new TableColumn(0, 1, "worker_class_name", "TEXT", null, true));
        hashMap2.put("input_merger_class_name", new TableColumn(0, 1, "input_merger_class_name", "TEXT", null, false));
        hashMap2.put("input", new TableColumn(0, 1, "input", "BLOB", null, true));
        hashMap2.put("output", new TableColumn(0, 1, "output", "BLOB", null, true));
        hashMap2.put("initial_delay", new TableColumn(0, 1, "initial_delay", "INTEGER", null, true));
        hashMap2.put("interval_duration", new TableColumn(0, 1, "interval_duration", "INTEGER", null, true));
        hashMap2.put("flex_duration", new TableColumn(0, 1, "flex_duration", "INTEGER", null, true));
        hashMap2.put("run_attempt_count", new TableColumn(0, 1, "run_attempt_count", "INTEGER", null, true));
        hashMap2.put("backoff_policy", new TableColumn(0, 1, "backoff_policy", "INTEGER", null, true));
        hashMap2.put("backoff_delay_duration", new TableColumn(0, 1, "backoff_delay_duration", "INTEGER", null, true));
        hashMap2.put("period_start_time", new TableColumn(0, 1, "period_start_time", "INTEGER", null, true));
        hashMap2.put("minimum_retention_duration", new TableColumn(0, 1, "minimum_retention_duration", "INTEGER", null, true));
        hashMap2.put("schedule_requested_at", new TableColumn(0, 1, "schedule_requested_at", "INTEGER", null, true));
        hashMap2.put("run_in_foreground", new TableColumn(0, 1, "run_in_foreground", "INTEGER", null, true));
        hashMap2.put("out_of_quota_policy", new TableColumn(0, 1, "out_of_quota_policy", "INTEGER", null, true));
        hashMap2.put("required_network_type", new TableColumn(0, 1, "required_network_type", "INTEGER", null, false));
        hashMap2.put("requires_charging", new TableColumn(0, 1, "requires_charging", "INTEGER", null, true));
        hashMap2.put("requires_device_idle", new TableColumn(0, 1, "requires_device_idle", "INTEGER", null, true));
        hashMap2.put("requires_battery_not_low", new TableColumn(0, 1, "requires_battery_not_low", "INTEGER", null, true));
        hashMap2.put("requires_storage_not_low", new TableColumn(0, 1, "requires_storage_not_low", "INTEGER", null, true));
        hashMap2.put("trigger_content_update_delay", new TableColumn(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
        hashMap2.put("trigger_max_content_delay", new TableColumn(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
        hashMap2.put("content_uri_triggers", new TableColumn(0, 1, "content_uri_triggers", "BLOB", null, false));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(2);
        hashSet4.add(new TableIndex("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
        hashSet4.add(new TableIndex("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
        TableSchema workSpecExpected = new TableSchema("WorkSpec", hashMap2, hashSet3, hashSet4);
        TableSchema workSpecFound = TableSchema.read(database, "WorkSpec");
        if (!workSpecExpected.equals(workSpecFound)) {
            return new SchemaCheckResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound);
        }
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("tag", new TableColumn(1, 1, "tag", "TEXT", null, true));
        hashMap3.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new TableIndex("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableSchema workTagExpected = new TableSchema("WorkTag", hashMap3, hashSet5, hashSet6);
        TableSchema workTagFound = TableSchema.read(database, "WorkTag");
        if (!workTagExpected.equals(workTagFound)) {
            return new SchemaCheckResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound);
        }
        HashMap hashMap4 = new HashMap(2);
        hashMap4.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap4.put("system_id", new TableColumn(0, 1, "system_id", "INTEGER", null, true));
        HashSet hashSet7 = new HashSet(1);
        hashSet7.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
        TableSchema systemIdExpected = new TableSchema("SystemIdInfo", hashMap4, hashSet7, new HashSet(0));
        TableSchema systemIdFound = TableSchema.read(database, "SystemIdInfo");
        if (!systemIdExpected.equals(systemIdFound)) {
            return new SchemaCheckResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdExpected + "\n Found:\n" + systemIdFound);
        }
        HashMap hashMap5 = new HashMap(2);
        hashMap5.put("name", new TableColumn(1, 1, "name", "TEXT", null, true));
        hashMap5.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", null, true));
        HashSet hashSet8 = new HashSet(1);
        hashSet8.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
        HashSet hashSet9 = new HashSet(1);
        hashSet9.add(new TableIndex("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
        TableSchema workNameExpected = new TableSchema("WorkName", hashMap5, hashSet8, hashSet9);
        TableSchema workNameFound = TableSchema.read(database, "WorkName");
        if (!workNameExpected.equals(workNameFound)) {
            return new SchemaCheckResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound);
        }
        HashMap hashMap6 = new HashMap(2);
        hashMap6.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
        hashMap6.put("progress", new TableColumn(0, 1, "progress", "BLOB", null, true));
        HashSet hashSet10 = new HashSet(1);
        hashSet10.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
        TableSchema workProgressExpected = new TableSchema("WorkProgress", hashMap6, hashSet10, new HashSet(0));
        TableSchema workProgressFound = TableSchema.read(database, "WorkProgress");
        if (!workProgressExpected.equals(workProgressFound)) {
            return new SchemaCheckResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound);
        }
        HashMap hashMap7 = new HashMap(2);
        hashMap7.put("key", new TableColumn(1, 1, "key", "TEXT", null, true));
        hashMap7.put("long_value", new TableColumn(0, 1, "long_value", "INTEGER", null, false));
        TableSchema preferenceExpected = new TableSchema("Preference", hashMap7, new HashSet(0), new HashSet(0));
        TableSchema preferenceFound = TableSchema.read(database, "Preference");
        if (preferenceExpected.equals(preferenceFound)) {
            return new SchemaCheckResult(true, null);
        }
        return new SchemaCheckResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound);
    }

    public static void createAllTables(SqlDatabase database) {
        // Dependency is created before WorkSpec. SQLite accepts a foreign key that names a table
        // not yet created and checks it only when rows change. IF NOT EXISTS lets this method run
        // again on an existing database.
        database.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        database.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        database.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        database.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        database.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        database.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row in room_master_table, however
        // often this runs.
        database.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Lazy creation happens under the class lock, so only one instance is built. The context is
     * used only on the first call.
     */
    public static final MultiCallback getInstance(Context context) {
        MultiCallback current;
        synchronized (MultiCallback.class) {
            if (instance == null) {
                instance = new MultiCallback(context);
            }
            current = instance;
        }
        return current;
    }

    @Override
    public BannerAd getBanner() {
        AdRequestHelper helper = (AdRequestHelper) target;
        // A banner is requested with an empty Bundle, and the result's ad is cast to BannerAd.
        return (BannerAd)
                helper.requestAd(helper.config, null, "BANNER", null, null, 0, null, new Bundle(), null)
                        .result.getAd();
    }

    public short readShortAt(int i) {
        ByteBuffer byteBuffer = (ByteBuffer) target;
        // After wrap the position is 0, so remaining() equals limit and this checks i + 2 <=
        // limit. With limit 10, i = 8 reads bytes 8 and 9, and i = 9 returns -1. A stored 0xFFFF
        // also reads as -1. A negative i passes this check, and getShort then throws
        // IndexOutOfBoundsException, so i must be non-negative.
        if (byteBuffer.remaining() - i >= 2) {
            return byteBuffer.getShort(i);
        }
        return -1;
    }

    public void writeVendorScopedIds() throws IOException {
        // This takes the same class lock as getInstance while both keys are removed.
        synchronized (MultiCallback.class) {
            ((PreferenceStore) target).remove("vendor_scoped_gpid_v2_id");
            ((PreferenceStore) target).remove("vendor_scoped_gpid_v2_creation_time");
        }
    }

    public void onScale(float scaleFactor, float focusX, float focusY) {
        ZoomableImage image = (ZoomableImage) target;
        // Only zoom in while below the maximum scale; zooming out is always allowed
        if (image.getScale() < image.maxScale || scaleFactor < 1.0F) {
            // The limit is checked before scaling, so one step can pass maxScale. At scale 2.9
            // with maxScale 3 and factor 1.2 the result is 3.48.
            image.matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            image.applyMatrix();
        }
    }

    @Override
    public View getChildAt(int i) {
        return ((androidx.recyclerview.widget.P) target).pabouch(i);
    }

    @Override
    public int getParentStart() {
        return ((androidx.recyclerview.widget.P) target).pacaya();
    }

    @Override
    public int getItemOffsetBottom(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        // The bottom margin is added, so the span extends below the item by that margin.
        return androidx.recyclerview.widget.P.pabulation(view) + marginLayoutParams.bottomMargin;
    }

    @Override
    public int getItemOffsetTop(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        // The top margin is subtracted so the margin counts as part of the item. A value of 40
        // with topMargin 8 gives 32.
        return androidx.recyclerview.widget.P.PAC(view) - layoutParams.topMargin;
    }

    @Override
    public int getParentEnd() {
        androidx.recyclerview.widget.P p = (androidx.recyclerview.widget.P) target;
        return p.paauw - p.pacable();
    }

    @Override
    public void handleResult(Object obj) {
        ((EventSession) target).onResult((ResultData) obj);
    }

    @Override
    public Object provide() {
        return (androidx.activity.result.P) target;
    }

    @Override
    public void execute() {
        ((Task) target).execute();
    }

    @Override
    public void onItemClick(int i) {
        Object obj = target;
        switch (type) {
            case 14:
                HostRef imageHost = (HostRef) obj;
                PageManage jadwalUserPage = (PageManage) imageHost.host;
                // In selection mode a tap only toggles the item. Otherwise any open action mode is
                // closed before the details page opens.
                if (jadwalUserPage.selectionMode) {
                    jadwalUserPage.toggleSelection(i);
                    return;
                }
                ActionMode imageActionMode = jadwalUserPage.actionMode;
                if (imageActionMode != null) {
                    imageActionMode.finish();
                }
                // The index lookup sits outside the try, so a bad position still throws. Only
                // failures while building or starting the intent are swallowed.
                MessageBackup messageBackup = (MessageBackup) ((PageManage) imageHost.host).adapter.items.get(i);
                try {
                    Intent intent = new Intent((PageManage) imageHost.host, PageManageDetails.class);
                    // getExternalFilesDir may return null. File then resolves the child path on
                    // its own.
                    intent.putExtra("path", new File(((PageManage) imageHost.host).getExternalFilesDir(null), "/Chat/Image/" + messageBackup.folderName + "/").getPath());
                    ((PageManage) imageHost.host).startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                HostRef voiceHost = (HostRef) obj;
                PageManageVoice manageVoice = (PageManageVoice) voiceHost.host;
                if (manageVoice.selectionMode) {
                    manageVoice.toggleSelection(i);
                    return;
                }
                ActionMode voiceActionMode = manageVoice.actionMode;
                if (voiceActionMode != null) {
                    voiceActionMode.finish();
                }
                MessageBackup messageBackup2 = (MessageBackup) ((PageManageVoice) voiceHost.host).adapter.items.get(i);
                try {
                    Intent intent2 = new Intent((PageManageVoice) voiceHost.host, PageBuckupVoiceDetails.class);
                    intent2.putExtra("path", new File(((PageManageVoice) voiceHost.host).getExternalFilesDir(null), "/Chat/Voice/" + messageBackup2.folderName + "/").getPath());
                    ((PageManageVoice) voiceHost.host).startActivity(intent2);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    @Override
    public void onError(Throwable th) {
        EventDispatcher dispatcher = (EventSession) target;
        String message = th.getMessage();
        // Dispatch holds the dispatcher's lock. The message may be null when the throwable has
        // none.
        synchronized (dispatcher) {
            dispatcher.dispatch(new ErrorEvent(message, 5));
        }
    }

    @Override
    public void onSelectionChanged(int i) {
        Object obj = target;
        switch (type) {
            case 14:
                HostRef imageHost = (HostRef) obj;
                if (!((PageManage) imageHost.host).selectionMode) {
                    PageManage jadwalUserPage = (PageManage) imageHost.host;
                    // A fresh selection list is made only when entering selection mode.
                    // selectionMode is set before toggleSelection so the toggle sees it.
                    jadwalUserPage.selectedItems = new ArrayList();
                    ((PageManage) imageHost.host).selectionMode = true;
                    PageManage jadwalUserPage2 = (PageManage) imageHost.host;
                    // An action mode is started only if none is open, so repeated long presses do
                    // not stack modes.
                    if (jadwalUserPage2.actionMode == null) {
                        jadwalUserPage2.actionMode = ((PageManage) imageHost.host).startActionMode(((PageManage) imageHost.host).clickListener);
                    }
                }
                ((PageManage) imageHost.host).toggleSelection(i);
                return;
            case 15:
                HostRef voiceHost = (HostRef) obj;
                if (!((PageManageVoice) voiceHost.host).selectionMode) {
                    PageManageVoice manageVoice = (PageManageVoice) voiceHost.host;
                    manageVoice.selectedItems = new ArrayList();
                    ((PageManageVoice) voiceHost.host).selectionMode = true;
                    PageManageVoice manageVoice2 = (PageManageVoice) voiceHost.host;
                    if (manageVoice2.actionMode == null) {
                        manageVoice2.actionMode = ((PageManageVoice) voiceHost.host).startActionMode(((PageManageVoice) voiceHost.host).actionModeCallback);
                    }
                }
                ((PageManageVoice) voiceHost.host).toggleSelection(i);
                return;
            default:
                HostRef statusHost = (HostRef) obj;
                if (!((StatusImagesFragment) statusHost.host).selectionMode) {
                    StatusImagesFragment fragment = (StatusImagesFragment) statusHost.host;
                    fragment.selectedItems = new ArrayList();
                    ((StatusImagesFragment) statusHost.host).selectionMode = true;
                    StatusImagesFragment fragment2 = (StatusImagesFragment) statusHost.host;
                    if (fragment2.actionMode == null) {
                        fragment2.actionMode = ((StatusImagesFragment) statusHost.host).getActivity().startActionMode(((StatusImagesFragment) statusHost.host).actionModeCallback);
                    }
                }
                ((StatusImagesFragment) statusHost.host).toggleSelection(i);
                return;
        }
    }

    @Override
    public void onImageClick(View view, int position) {
        HostRef statusHost = (HostRef) target;
        StatusImagesFragment fragment = (StatusImagesFragment) statusHost.host;
        if (fragment.selectionMode) {
            fragment.toggleSelection(position);
            return;
        }
        ActionMode mode = fragment.actionMode;
        if (mode != null) {
            mode.finish();
        }
        try {
            ValueHolder transition = ValueHolder.makeSceneTransition(fragment.getActivity(), view);
            Intent intent = new Intent(fragment.getActivity(), StatusPageFullImage.class);
            intent.putExtra("name_file", ((File) fragment.adapter.items.get(position)).getName());
            intent.putExtra("position_pic", position);
            intent.putExtra("is_busn", fragment.isBusiness);
            fragment.getActivity().startActivity(intent, ((ActivityOptions) transition.value).toBundle());
        } catch (Exception ex) {
            // Any failure to open the image shows a long toast (duration 1) instead of
            // propagating.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.can_t_open_please_try_again), 1).show();
        }
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onComplete(MediaView mediaView) {
        // Of the media callbacks, only completion acts, and only when a progress bar is attached.
        AdProgressBar progressBar = ((AdMediaHolder) target).progressBar;
        if (progressBar != null) {
            progressBar.finish();
        }
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public Object get() {
        return target;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        MenuCallback callback;
        switch (type) {
            case 1:
                callback = ((ActionMenuView) target).pabulous;
                if (callback != null) {
                    callback.onMenuModeChange(menu);
                }
                return;
            default:
                Toolbar toolbar = (Toolbar) target;
                OverflowPresenter presenter = toolbar.paaneleinrg.pabulation;
                // Close notices go out only when no overflow menu is showing. The copy-on-write
                // list lets listeners unregister during the loop.
                if (presenter == null || !presenter.isOverflowShowing()) {
                    for (MenuListener listener : (CopyOnWriteArrayList<MenuListener>) toolbar.pacas.P2) {
                        ((MenuListenerImpl) listener).owner.onMenuClosed(menu);
                    }
                }
                callback = toolbar.Pacchionian;
                if (callback != null) {
                    callback.onMenuModeChange(menu);
                }
                return;
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        // These names tell WebView which message features this listener can take, and
        // onPostMessage reads payloads on that basis.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void onPostMessage(WebView webView, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        MessagePayload payload;
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) BoundaryReflection.castTo(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] messagePorts = webMessageBoundaryInterface.getPorts();
        ValueHolder[] ports = new ValueHolder[messagePorts.length];
        for (int i = 0; i < messagePorts.length; i++) {
            ValueHolder port = new ValueHolder(24, false);
            port.value = (WebMessagePortBoundaryInterface) BoundaryReflection.castTo(WebMessagePortBoundaryInterface.class, messagePorts[i]);
            ports[i] = port;
        }
        // When payload access is unsupported, getData supplies the message and it is always
        // treated as a string.
        if (WebFeatures.MESSAGE_PAYLOAD.isSupported()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryReflection.castTo(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int payloadType = webMessagePayloadBoundaryInterface.getType();
            if (payloadType == 0) {
                payload = new MessagePayload(webMessagePayloadBoundaryInterface.getAsString());
            } else if (payloadType != 1) {
                payload = null;
            } else {
                payload = new MessagePayload(webMessagePayloadBoundaryInterface.getAsArrayBuffer());
            }
        } else {
            payload = new MessagePayload(webMessageBoundaryInterface.getData());
        }
        if (payload != null) {
            IsomorphicObjectBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) BoundaryReflection.castTo(JsReplyProxyBoundaryInterface.class, replyProxy);
            ReplyProxy peer = (ReplyProxy) jsReplyProxyBoundaryInterface.getOrCreatePeer(new PeerFactory(1, jsReplyProxyBoundaryInterface));
            SessionMessageListener listener = (SessionMessageListener) target;
            int accessorType = payload.type;
            // Only string payloads are read. An ArrayBuffer payload throws IllegalStateException
            // out of onPostMessage. Payload types other than 0 and 1 become null and the message
            // is dropped above.
            if (accessorType != 0) {
                String error = new StringBuilder("Wrong data accessor type detected. ")
                        .append(accessorType != 0 ? accessorType != 1 ? "Unknown" : "ArrayBuffer" : "String").append(" expected, but got ")
                        .append("String").toString();
                throw new IllegalStateException(error);
            }
            String json = payload.stringValue;
            // The message must carry "method" and "data.adSessionId". A missing key or bad JSON
            // throws JSONException, which is only logged. Methods other than startSession and
            // finishSession are ignored.
            try {
                JSONObject object = new JSONObject(json);
                String method = object.getString("method");
                String sessionId = object.getJSONObject("data").getString("adSessionId");
                boolean isStart = method.equals("startSession");
                JsSessionService service = (JsSessionService) listener.service;
                if (!isStart) {
                    if (!method.equals("finishSession")) {
                        return;
                    }
                    HashMap sessions = (HashMap) service.sessions;
                    AdSession session = (AdSession) sessions.get(sessionId);
                    // An unknown session id is a no-op. A known session is finished before it
                    // leaves the map.
                    if (session != null) {
                        session.finish();
                        sessions.remove(sessionId);
                    }
                    return;
                }
                JsSessionService.startSession(service, sessionId);
            } catch (JSONException e) {
                LogUtil.error("Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }

    /**
     * The default branch passes this object on, so its target must suit buildUriFetcher.
     */
    @Override
    public DataLoader buildLoader(LoaderRegistry registry) {
        Object obj = this.target;
        switch (this.type) {
            case 3:
                return new ResourceModelLoader((AssetManager) obj, 0, this);
            case 20:
                LoaderOptions options = LoaderOptions.DEFAULT;
                return new ResourceModelLoader((Resources) obj, options);
            default:
                return new UriModelLoader(this);
        }
    }

    @Override
    public StreamFetcher buildUriFetcher(Uri uri) {
        return new UriFetcher((ContentResolver) target, uri, 0);
    }

    @Override
    public boolean onActionItemSelected(MenuModel menu, MenuItem menuItem) {
        Object obj = target;
        boolean handled = false;
        switch (type) {
            case 1:
                MenuItemClickHandler clickHandler = ((ActionMenuView) obj).paca;
                if (clickHandler != null) {
                    RefHolder toolbarRef = (RefHolder) clickHandler;
                    boolean onMenuItemSelected = false;
                    // The toolbar's own handling goes first. The window callback, with feature id
                    // 0, is consulted only when that returns false.
                    if (((Toolbar) toolbarRef.value).pacas.P(menuItem)) {
                        onMenuItemSelected = true;
                    } else {
                        MenuPresenterCallback presenterCallback = ((Toolbar) toolbarRef.value).pacately;
                        if (presenterCallback != null) {
                            onMenuItemSelected = ((ToolbarWindowHolder) ((ValueHolder) presenterCallback).value).windowCallback.onMenuItemSelected(0, menuItem);
                        }
                    }
                    if (onMenuItemSelected) {
                        handled = true;
                    }
                }
                // This returns false when no click handler is attached.
                return handled;
            default:
                MenuCallback callback = ((Toolbar) obj).Pacchionian;
                if (callback != null && callback.onActionItemSelected(menu, menuItem)) {
                    handled = true;
                }
                return handled;
        }
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat windowInsetsCompat) {
        AppBarLayout appBarLayout = (AppBarLayout) target;
        WeakHashMap weakHashMap = ViewCompatHelper.propertyMap;
        // Insets are kept only while the layout fits system windows. Otherwise null is stored.
        InsetsCompat newInsets = appBarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
        // Comparing first skips redraw and layout work when equal insets arrive again.
        if (!Objects.equals(appBarLayout.Paauhau, newInsets)) {
            appBarLayout.Paauhau = newInsets;
            // Drawing is enabled only when pabulous is set and the top inset is positive.
            appBarLayout.setWillNotDraw(!(appBarLayout.pabulous != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        // The insets are returned unchanged, so children still receive them.
        return windowInsetsCompat;
    }

    public void processDisappeared(ItemHolder viewHolder, ItemBounds preLayoutInfo, ItemBounds postLayoutInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.paar.Paasikivi(viewHolder);
        recyclerView.Paapanen(viewHolder);
        // The holder must not be reused while its animation runs.
        viewHolder.setIsRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.Pacceka;
        int oldLeft = preLayoutInfo.left;
        int oldTop = preLayoutInfo.top;
        View view = viewHolder.itemView;
        // With no post-layout bounds, the view's current position is taken as the destination.
        int left = postLayoutInfo == null ? view.getLeft() : postLayoutInfo.left;
        int top = postLayoutInfo == null ? view.getTop() : postLayoutInfo.top;
        boolean pending;
        // A removed holder, or one that did not move, is queued for removal. Otherwise it is laid
        // out at its new place first, then animated from the old one.
        if (!viewHolder.isRemoved() && (oldLeft != left || oldTop != top)) {
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            pending = animator.animateMove(viewHolder, oldLeft, oldTop, left, top);
        } else {
            animator.resetAnimation(viewHolder);
            animator.pendingRemovals.add(viewHolder);
            pending = true;
        }
        // paceboard runs only when an animation was queued. A false result from animateMove skips
        // it.
        if (pending) {
            recyclerView.paceboard();
        }
    }

    /**
     * This throws through getDialog when showDialog has never run, and dismisses only a showing
     * dialog.
     */
    public void dismissDialog() {
        getDialog();
        if (getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    /**
     * This never returns null. If throwUninitialized returns, throw null raises a
     * NullPointerException.
     */
    public AlertDialog getDialog() {
        AlertDialog dialog = (AlertDialog) target;
        if (dialog != null) {
            return dialog;
        }
        NullChecks.throwUninitialized("dialog");
        throw null;
    }

    /**
     * The dialog cannot be cancelled by the user and must be closed with dismissDialog. Each call
     * replaces target with the new dialog.
     */
    public void showDialog(Context context, String message) {
        AlertDialog createAlertDialog = new AlertDialog.Builder(context)
                .setView((RelativeLayout) RefHolder.inflate(LayoutInflater.from(context)).value)
                .setCancelable(false)
                .setTitle("")
                .setMessage(message)
                .create();
        target = createAlertDialog;
        getDialog().show();
    }

    public void processAppeared(ItemHolder viewHolder, ItemBounds preLayoutInfo, ItemBounds info) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        viewHolder.setIsRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.Pacceka;
        boolean pending = true;
        // A holder with no pre-layout bounds, or one at the same place, fades in from alpha 0.
        // Only a real change of position animates a move, and info must be non-null.
        if (preLayoutInfo == null || (preLayoutInfo.left == info.left && preLayoutInfo.top == info.top)) {
            animator.resetAnimation(viewHolder);
            viewHolder.itemView.setAlpha(0.0f);
            animator.pendingAdditions.add(viewHolder);
        } else {
            pending = animator.animateMove(viewHolder, preLayoutInfo.left, preLayoutInfo.top, info.left, info.top);
        }
        if (pending) {
            recyclerView.paceboard();
        }
    }

    @Override
    public void onFontRetrieved(Typeface font) {
        TypefaceHolder holder = (TypefaceHolder) target;
        // A refresh happens only when applyTypeface reports a change.
        if (holder.applyTypeface(font)) {
            holder.refresh(false);
        }
    }

}
