package com.mivavan.gboff;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import helpers.ChatUser;
import helpers.ContactIds;

/**
 * The main screen's first tab: the chats kept from WhatsApp notifications, newest first, with
 * their unread counts. A tap opens the chat; a long press starts selecting (the action bar of
 * SelectionActionModeCallback kind 0 deletes or selects all).
 */
public class ChatsFragment extends Fragment {
    public ChatsAdapter adapter;
    public ArrayList<ChatUser> items = new ArrayList<>();
    public ArrayList<ChatUser> selectedItems = new ArrayList<>();
    public boolean isSelecting = false;
    public ActionMode actionMode;
    public RecyclerView recyclerView;
    public TextView emptyText;

    public final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadChats();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chats_list, container, false);
        recyclerView = view.findViewById(R.id.chats_recycler);
        emptyText = view.findViewById(R.id.chats_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatsAdapter(this);
        recyclerView.setAdapter(adapter);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(newMessageReceiver, new IntentFilter("new_notification"));
        return view;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(newMessageReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadChats();
    }

    public void loadChats() {
        try {
            items = new DatabaseHelper(requireContext()).getChats();
        } catch (Exception e) {
            items = new ArrayList<>();
        }
        adapter.updateSelection(items, selectedItems);
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the chat in PageChatDetail, which reads which chat from the preferences. */
    public void openChat(ChatUser chat) {
        SharedPreferences prefs = requireContext().getSharedPreferences("Shared_App_pref", Context.MODE_PRIVATE);
        ContactIds ids = new DatabaseHelper(requireContext()).getContactIds(chat.title, chat.isBuss, chat.number);
        prefs.edit().putString("app_pref_title_conversation", chat.title)
                .putInt("id", chat.id)
                .putString("app_pref_number_phone_user", chat.number == null ? "" : chat.number)
                .putInt("is_chat_buss", chat.isBuss)
                .putLong("app_pref_number_phone_id_voice", ids == null ? -1 : ids.voiceId)
                .putLong("app_pref_number_phone_id_video", ids == null ? -1 : ids.videoId)
                .commit();
        startActivity(new Intent(requireContext(), PageChatDetail.class));
    }

    /** A tap while selecting, or the long press that starts selecting: toggles the row. */
    public void toggleSelection(int position) {
        ChatUser chat = items.get(position);
        ChatUser found = null;
        for (ChatUser selected : selectedItems) {
            if (selected.id == chat.id) {
                found = selected;
            }
        }
        if (found != null) {
            selectedItems.remove(found);
        } else {
            selectedItems.add(chat);
        }
        if (actionMode != null) {
            actionMode.setTitle(selectedItems.isEmpty() ? "" : String.valueOf(selectedItems.size()));
            if (selectedItems.isEmpty()) {
                actionMode.finish();
            }
        }
        adapter.updateSelection(items, selectedItems);
    }

    /** Deletes the selected chats with their messages and ends the selection. */
    public void deleteSelected() {
        DatabaseHelper database = new DatabaseHelper(requireContext());
        for (ChatUser chat : selectedItems) {
            database.deleteChat(chat.id);
        }
        selectedItems = new ArrayList<>();
        if (actionMode != null) {
            actionMode.finish();
        }
        isSelecting = false;
        loadChats();
    }

    public void onRowClick(int position) {
        if (isSelecting) {
            toggleSelection(position);
        } else {
            openChat(items.get(position));
        }
    }

    public void onRowLongClick(int position) {
        if (!isSelecting) {
            isSelecting = true;
            selectedItems = new ArrayList<>();
            if (actionMode == null) {
                actionMode = startSelectionMode();
            }
        }
        toggleSelection(position);
    }

    /** The contextual action bar of the selection (menu_multi_select). */
    public ActionMode startSelectionMode() {
        return requireActivity().startActionMode(new SelectionActionModeCallback(0, this));
    }

    /** The chats list: title, date and unread count of each chat. */
    public static class ChatsAdapter extends RecyclerView.Adapter<ChatsAdapter.Holder> {
        public final ChatsFragment fragment;
        public ArrayList<ChatUser> items = new ArrayList<>();
        public ArrayList<ChatUser> selectedItems = new ArrayList<>();

        public ChatsAdapter(ChatsFragment fragment) {
            this.fragment = fragment;
        }

        public void updateSelection(ArrayList<ChatUser> items, ArrayList<ChatUser> selectedItems) {
            this.items = items;
            this.selectedItems = selectedItems == null ? new ArrayList<>() : selectedItems;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chats_row, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ChatUser chat = items.get(position);
            holder.title.setText(chat.title);
            holder.date.setText(chat.date == null ? "" : chat.date.replace(",", " "));
            holder.count.setText(String.valueOf(chat.count));
            holder.count.setVisibility(chat.count > 0 ? View.VISIBLE : View.GONE);
            boolean selected = false;
            for (ChatUser s : selectedItems) {
                selected |= s.id == chat.id;
            }
            holder.itemView.setActivated(selected);
            holder.itemView.setBackgroundColor(selected ? 0x3300897B : 0);
            holder.itemView.setOnClickListener(v -> fragment.onRowClick(holder.getAdapterPosition()));
            holder.itemView.setOnLongClickListener(v -> {
                fragment.onRowLongClick(holder.getAdapterPosition());
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView date;
            public final TextView count;

            public Holder(View view) {
                super(view);
                title = view.findViewById(R.id.chats_row_title);
                date = view.findViewById(R.id.chats_row_date);
                count = view.findViewById(R.id.chats_row_count);
            }
        }
    }
}
