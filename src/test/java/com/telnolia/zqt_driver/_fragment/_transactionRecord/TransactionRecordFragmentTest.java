/*
 * Tests the record tab. A RecyclerView lists recharges by default and expenses on request, with a
 * total shown for expenses and a footer row that loads the next page when scrolled into view. A
 * statistics screen opens from the tab. Setup logs in, builds MainActivity, opens the tab and
 * keeps its list.
 */
package com.telnolia.zqt_driver._fragment._transactionRecord;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver._activity._statistics.StatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransactionRecordFragmentTest extends AppTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openRecordTab() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_record).performClick();
        list = tab(main, TransactionRecordFragment.class).getView().findViewById(R.id.recyclerView);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    /** Scrolls the list to its last row and lets it lay out; returns that row. */
    private View lastRow() {
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // scrollToPosition only asks for a layout; idling the main looper runs that layout so the
        // holder exists, since otherwise findViewHolderForAdapterPosition gives null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(last);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void rechargesFirstThenExpensesWithTotalLoadingMoreAtTheEnd() {
        assertTrue(((RadioButton) main.findViewById(R.id.rb_recharge)).isChecked());
        // The 51 items are page 1's 50 rows plus the footer row.
        waitFor(() -> list.getAdapter().getItemCount() == 51);
        // The total stays hidden for recharges and is shown for expenses.
        assertEquals(View.GONE, main.findViewById(R.id.tv_count).getVisibility());
        assertEquals("北京顺达物流有限公司", text(list.getChildAt(0), R.id.tv_recharge_partenrs));

        main.findViewById(R.id.rb_expense).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 51);
        assertEquals("总消费记录：4740.00元", text(main.findViewById(R.id.tv_count)));

        lastRow(); // the footer comes into view and asks for page 2
        // 61 items means 60 rows plus the footer: page 2 added 10 rows, and the footer moved to
        // the end.
        waitFor(() -> list.getAdapter().getItemCount() == 61);
        View row = list.findViewHolderForAdapterPosition(50).itemView; // page 2's first row, where the footer was
        assertEquals("北京海淀加气站", text(row, R.id.tv_gas_station_name));
        assertEquals("60.00", text(row, R.id.tv_money));
        // The footer, still the last row, now says everything is loaded.
        assertEquals("已全部加载", text(lastRow(), R.id.tv_footer));
    }

    @Test
    public void statisticsShowTheTotalSpend() {
        main.findViewById(R.id.tv_statistics).performClick();
        Intent next = nextStarted(main);
        assertEquals(StatisticsActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent the click recorded, so any extras it carries reach
        // the statistics screen.
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, next).setup().get();
        waitFor(() -> text(statistics.findViewById(R.id.tv_total)).equals("总消费：4740.00元"));
    }
}
