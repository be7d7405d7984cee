/*
 * Shows one fragment page for each tattoo category in a ViewPager. TITLES gives both the page
 * count and the tab titles, and getItem builds the fragment for each position, so the two must
 * stay in the same order.
 */
package imagechooser.com.imagechooser.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.fragment.AbstractFragment;
import imagechooser.com.imagechooser.fragment.AngelFragment;
import imagechooser.com.imagechooser.fragment.AnimalFragment;
import imagechooser.com.imagechooser.fragment.BirdFragment;
import imagechooser.com.imagechooser.fragment.ButterflyFragment;
import imagechooser.com.imagechooser.fragment.CartoonFragment;
import imagechooser.com.imagechooser.fragment.CrossFragment;
import imagechooser.com.imagechooser.fragment.EagleFragment;
import imagechooser.com.imagechooser.fragment.FishFragment;
import imagechooser.com.imagechooser.fragment.FlowerFragment;
import imagechooser.com.imagechooser.fragment.HeartFragment;
import imagechooser.com.imagechooser.fragment.SkullFragment;
import imagechooser.com.imagechooser.fragment.SmileFragment;
import imagechooser.com.imagechooser.fragment.SnakeFragment;

/**
 * The tattoo chooser: one tab a category; a tapped tattoo is handed back by its fragment.
 */
public class ChooseTattooActivity extends BaseActivity {

    /**
     * Index i titles the page whose fragment getItem builds in case i; e.g. index 7, Eagle,
     * matches case 7, EagleFragment.
     */
    private static final String[] TITLES = {"Abstract", "Angel", "Animal", "Bird", "Butterfly", "Cartoon",
            "Cross", "Eagle", "Fish", "Flower", "Heart", "Skull", "Smile", "Snake"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tattoo);
        ViewPager viewPager = findViewById(R.id.viewPagerTattoo);
        // With this behavior only the page on screen is resumed, and the neighbouring pages the
        // adapter keeps alive stay started. getItem runs only for a position whose fragment the
        // manager does not already hold.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new AbstractFragment();
                    case 1: return new AngelFragment();
                    case 2: return new AnimalFragment();
                    case 3: return new BirdFragment();
                    case 4: return new ButterflyFragment();
                    case 5: return new CartoonFragment();
                    case 6: return new CrossFragment();
                    case 7: return new EagleFragment();
                    case 8: return new FishFragment();
                    case 9: return new FlowerFragment();
                    case 10: return new HeartFragment();
                    case 11: return new SkullFragment();
                    case 12: return new SmileFragment();
                    // Position 13, Snake, falls here; a title added to TITLES without its own case
                    // would also show a snake page.
                    default: return new SnakeFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Positions run from 0 to getCount() - 1, so indexing TITLES cannot go out of
                // range.
                return TITLES[position];
            }
        });
    }
}
