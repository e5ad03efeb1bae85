package com.mivavan.gboff;

import androidx.fragment.app.Fragment;

/** The main screen's first tab: the chats kept from WhatsApp notifications. */
public class ChatsFragment extends Fragment {
}
