/*
 * Binds one chat message row: inflate builds the page_ad_details layout and bind collects the
 * row's views by id, so the row can be filled through fields. The row holds separate views for
 * emoji text, a sticker or other media image, a sent or received image, a voice container with its
 * player, the message time, and a date header with its own layout and an unread count. Which of
 * them are shown is decided by the code that fills the row.
 */
package com.mivavan.gboff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavan.gboff.R;
import com.mivavan.gboff.VoicePlayerView;

/** Binding of layout page_ad_details (one chat message row). */
public final class PageAdDetailsBinding {
    private final LinearLayout rootView;
    public final LinearLayout linearLayoutMainMessage;
    public final TextView textViewEmoji;
    public final ImageView imageViewStickerOtherMedia;
    public final ImageView imageViewReceivedSendImage;
    public final LinearLayout linVoice;
    public final VoicePlayerView playerVoice;
    public final TextView textViewTimeMessageWhats;
    public final TextView textViewDateWhats;
    public final TextView textViewUnreadMessageWhats;
    public final LinearLayout linearLayoutDateMessage;

    /**
     * The lookups run once here, so code that keeps this binding for a row avoids searching the
     * tree again each time the row is refilled.
     */
    private PageAdDetailsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        linearLayoutMainMessage = rootView.findViewById(R.id.linear_layout_main_message);
        textViewEmoji = rootView.findViewById(R.id.text_view_emoji);
        imageViewStickerOtherMedia = rootView.findViewById(R.id.image_view_sticker_other_media);
        imageViewReceivedSendImage = rootView.findViewById(R.id.image_view_received_send_image);
        linVoice = rootView.findViewById(R.id.lin_voice);
        playerVoice = rootView.findViewById(R.id.player_voice);
        textViewTimeMessageWhats = rootView.findViewById(R.id.text_view_time_message_whats);
        textViewDateWhats = rootView.findViewById(R.id.text_view_date_whats);
        textViewUnreadMessageWhats = rootView.findViewById(R.id.text_view_unread_message_whats);
        linearLayoutDateMessage = rootView.findViewById(R.id.linear_layout_date_message);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PageAdDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PageAdDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params; with attachToParent set to false the row is not
        // added to any parent.
        View root = inflater.inflate(R.layout.page_ad_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PageAdDetailsBinding bind(View view) {
        return new PageAdDetailsBinding((LinearLayout) view);
    }
}
