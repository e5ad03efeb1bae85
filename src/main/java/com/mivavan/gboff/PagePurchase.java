package com.mivavan.gboff;

/** The purchase page that the intro and the main menu open. */
public class PagePurchase extends BaseActivity {
}
