package com.mivavan.gboff;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The lists' row animations: RecyclerView's default add, remove, move and change animations. */
public class ListItemAnimator extends DefaultItemAnimator {
}
