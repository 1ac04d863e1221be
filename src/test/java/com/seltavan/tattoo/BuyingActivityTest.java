/*
 * Drives BuyingActivity under Robolectric against the billing helper, whose store state lives in
 * static fields. Each test resets that state, opens the shop and idles the main looper so the
 * helper's posted answers arrive. It then reads the rows the adapter builds. The tests check row
 * order and texts, that an owned SKU's button is disabled, that a thank-you toast appears only
 * when the store pays, and that the options menu handles its settings item.
 */
package com.seltavan.tattoo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavan.tattoo.bill.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The shop, as Main_Activity's shop button opens it. */
@RunWith(RobolectricTestRunner.class)
public class BuyingActivityTest {

    /**
     * The helper's owned set and pays flag are static, so they outlive a test. Clearing them here
     * keeps one test's purchases from showing up in the next.
     */
    @Before
    public void unpaidStore() {
        IabHelper.setOwnedForTest();
        IabHelper.setPaysForTest(false);
    }

    private ListView open() {
        BuyingActivity shop = Robolectric.setupActivity(BuyingActivity.class);
        // The store's answers are posted to the main looper, so the list is empty until the looper
        // is idled.
        shadowOf(getMainLooper()).idle();
        return shop.findViewById(R.id.lv_buying);
    }

    private static View row(ListView list, int position) {
        // With a null convertView the adapter always builds a fresh row.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFourProductsInOrder_ownedOneAlreadyBought() {
        IabHelper.setOwnedForTest(Constant.SKU_PACK2);
        ListView list = open();
        ListAdapter adapter = list.getAdapter();
        String[] titles = { "Ad-free version", "Tattoo pack 1", "Tattoo pack 2", "Tattoo pack 3" };
        assertEquals(titles.length, adapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = row(list, i);
            assertEquals(titles[i], text(row, R.id.tv_buying_title));
            assertEquals("$0.99", text(row, R.id.tv_buying_price));
            assertFalse(text(row, R.id.tv_buying_desc).isEmpty());
            assertNotNull(((ImageView) row.findViewById(R.id.iv_buying_img)).getDrawable());
            Button buy = row.findViewById(R.id.btn_buying_action);
            assertEquals(i == 2 ? "Already bought" : "Buy", buy.getText().toString());
            // Only index 2, the owned pack 2, is disabled and reads "Already bought"; the other
            // three rows stay buyable.
            assertEquals(i != 2, buy.isEnabled());
        }
        assertEquals(Constant.SKU_ADFREE, ((Product) adapter.getItem(0)).getId());
    }

    private static void buy(ListView list, int position) {
        row(list, position).findViewById(R.id.btn_buying_action).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void buyThanksOnlyWhenPaid() {
        ListView list = open();
        buy(list, 1);
        // With the store unpaid, the purchase answers user-cancelled and the test expects no toast
        // at all.
        assertNull(ShadowToast.getLatestToast());

        IabHelper.setPaysForTest(true);
        buy(list, 1);
        assertEquals("Thank you for your purchase !", ShadowToast.getTextOfLatestToast());
        buy(list, 0);
        assertEquals("Thank you for very much. The ad will be disabled on next restart", ShadowToast.getTextOfLatestToast());
        // A fresh shop queries the static owned set again, and the paid purchase added adfree to
        // it, so row 0 now reads "Already bought".
        assertEquals("Already bought", ((Button) row(open(), 0).findViewById(R.id.btn_buying_action)).getText().toString());
    }

    @Test
    public void optionsMenuInflatesAndHandlesSettings() {
        BuyingActivity shop = Robolectric.setupActivity(BuyingActivity.class);
        RoboMenu menu = new RoboMenu(shop);
        assertTrue(shop.onCreateOptionsMenu(menu));
        assertTrue(shop.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
