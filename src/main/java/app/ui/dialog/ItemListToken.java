/*
 * Gson type token that captures List<ListItem> so generic lists can be deserialized, and stores
 * the given helper.
 */
package app.ui.dialog;

import app.calendar.scroll.ListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ItemListToken extends TypeToken<List<ListItem>> {
    public final RecyclerPagerHelper owner;
    public ItemListToken(RecyclerPagerHelper recyclerPagerHelper) {
        owner = recyclerPagerHelper;
    }
}
