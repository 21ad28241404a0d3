/*
 * Drives the organisation search screens against an in-memory store. Each test seeds four
 * enterprise records and logs in as a fifth account with no record. It launches a search activity
 * with intent extras and polls list counts until they settle. Results come from a seeded name
 * query or from a query typed into the search box and sent with the keyboard's search action. The
 * second test also reads the pager's fragments and checks them again after the activity is
 * recreated by rotation.
 */
package com.talbetix.carbon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.talbetix.carbon.data.activity.SearchEnterpriceActivity;
import com.talbetix.carbon.data.activity.SearchOrgActivity;
import com.talbetix.carbon.data.fragment.SearchOrglistFragment;
import com.talbetix.stub.Store;

import org.junit.Test;

/**
 * Organisation search: by name in the reviewed and unreviewed modes, and within one organisation's
 * tab.
 */
public class OrgSearchTest extends AppTest {

    /**
     * Each enterprise needs its own account, because the record is stored under the "enterprice"
     * key of that account's user object. It is tied back to the account by uid, and only its name,
     * organisation and reviewed flag vary between calls.
     */
    private void enterprice(String phone, String name, String org, boolean reviewed) {
        Store.Account a = store.newAccount(phone);
        JsonObject e = new JsonObject();
        e.addProperty("uid", a.uid);
        e.addProperty("name", name);
        e.addProperty("org", org);
        e.addProperty("brief", "碳资产");
        e.addProperty("reviewed", reviewed);
        a.user.add("enterprice", e);
    }

    /**
     * Worked counts for the query "碳": three names contain it, and two of those are reviewed. The
     * fourth name does not match, though its organisation is shared with two of the others.
     */
    private void seed() {
        enterprice("13800000601", "碳汇科技", "碳中和联盟", true);
        enterprice("13800000602", "碳谷能源", "低碳产业协会", true);
        enterprice("13800000603", "碳源环保", "碳中和联盟", false);
        enterprice("13800000604", "绿色电力", "碳中和联盟", true);
    }

    /**
     * Every search screen here lists its results in a RecyclerView with the same id, so one helper
     * counts the items for any activity or fragment view.
     */
    private static int count(View root) {
        return ((RecyclerView) root.findViewById(R.id.recy_list)).getAdapter().getItemCount();
    }

    @Test
    public void searchByNameReviewedAndUnreviewed() throws Exception {
        seed();
        loginAs("13800000600");
        // The title extra picks the mode: "org" lists only reviewed matches (2), while "searchorg"
        // also includes the unreviewed one (3).
        SearchOrgActivity reviewed = launch(SearchOrgActivity.class,
                new Intent().putExtra("id", "0").putExtra("title", "org").putExtra("content", "碳"));
        waitUntil(() -> count(reviewed.getWindow().getDecorView()) == 2);

        SearchOrgActivity all = launch(SearchOrgActivity.class,
                new Intent().putExtra("id", "0").putExtra("title", "searchorg").putExtra("content", "碳"));
        waitUntil(() -> count(all.getWindow().getDecorView()) == 3);

        // 没有结果
        ((AutoCompleteTextView) all.findViewById(R.id.ed_content)).setText("水泥");
        // Firing the editor action the way the keyboard's search key would runs the new query
        // without a real IME.
        all.<AutoCompleteTextView>findViewById(R.id.ed_content).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> all.findViewById(R.id.no_recult).getVisibility() == View.VISIBLE);
        assertEquals(0, count(all.getWindow().getDecorView()));
    }

    private static SearchOrglistFragment page(SearchEnterpriceActivity a, int index) {
        return (SearchOrglistFragment) pagerPage(a, index);
    }

    /**
     * The tab list and the pager's first two pages are checked, then the same query is narrowed
     * from the search box.
     */
    @Test
    public void searchWithinAnOrganisationTab() throws Exception {
        seed();
        loginAs("13800000600");
        SearchEnterpriceActivity search = launch(SearchEnterpriceActivity.class, new Intent().putExtra("title", "碳"));
        RecyclerView tabs = search.findViewById(R.id.recy_list);
        waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 6);
        // 推荐：所有机构
        waitUntil(() -> page(search, 0) != null && page(search, 0).getView() != null && count(page(search, 0).getView()) == 3);
        ((ViewPager) search.findViewById(R.id.vp)).setCurrentItem(1);
        waitUntil(() -> page(search, 1) != null && page(search, 1).getView() != null && count(page(search, 1).getView()) == 2);
        // The fragment instance is kept so that the narrowed search is checked on the same page
        // object that already showed two results.
        Fragment org = page(search, 1);

        ((AutoCompleteTextView) search.findViewById(R.id.ed_content)).setText("汇");
        search.<AutoCompleteTextView>findViewById(R.id.ed_content).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "汇" matches only one seeded name, so both the organisation page and the first page drop
        // to one row.
        waitUntil(() -> count(org.getView()) == 1);
        waitUntil(() -> count(page(search, 0).getView()) == 1);

        // Turned, the tabs are made again for their organisations.
        SearchEnterpriceActivity turned = rotated(search);
        // After recreation the page is back to 2, the count for the launch title "碳", and not the
        // 1 left by the typed "汇".
        waitUntil(() -> page(turned, 1) != null && page(turned, 1).getView() != null && count(page(turned, 1).getView()) == 2);
    }
}
