/*
 * Inflates the second tab and makes each of its three buttons start one activity with an explicit
 * intent.
 */
package com.mivavan.gboff;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The main screen's second tab: opens the feature screens nothing else opens (storage of backed-up
 * media, voice backups, chat with a number that is not a contact).
 */
public class MoreFeaturesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_features, container, false);
        view.findViewById(R.id.button_manage).setOnClickListener(v -> open(PageManage.class));
        view.findViewById(R.id.button_manage_voice).setOnClickListener(v -> open(PageManageVoice.class));
        view.findViewById(R.id.button_direct_chat).setOnClickListener(v -> open(PageDirectChat.class));
        return view;
    }

    /**
     * Builds the intent from the fragment's context; requireContext throws if the fragment is no
     * longer attached.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(requireContext(), screen));
    }
}
