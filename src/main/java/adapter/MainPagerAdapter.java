/*
 * Backs a ViewPager2 with one page per PageKey constant, building a fresh fragment for each
 * position it is asked for.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prisanex.hd.hinhnen.fragment.PageNewFragment;
import com.prisanex.hd.hinhnen.fragment.PageStoreFragment;
import com.prisanex.hd.hinhnen.fragment.PageTrendFragment;

import enums.PageKey;

public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A negative position, or a key with no branch below, falls back to PageNewFragment.
        if (position < 0) return new PageNewFragment();

        PageKey key = PageKey.fromPosition(position);
        if (key == PageKey.KEY_NEW_VIEW) {
            return new PageNewFragment();
        }else if(key == PageKey.KEY_STORE_VIEW){
            return new PageStoreFragment();
        }else if(key == PageKey.KEY_TREND_VIEW){
            return new PageTrendFragment();
        }

        return new PageNewFragment();
    }

    @Override
    public int getItemCount() {
        // The count follows the enum, so a new PageKey constant adds a page that shows
        // PageNewFragment until it gets its own branch.
        return PageKey.values().length;
    }
}
