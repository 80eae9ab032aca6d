package de.valterio.fragment.gallery;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment;

import java.util.ArrayList;

public class GalleryPagerFragment extends RecyclerViewSwipeRefreshFragment {

    private TeamGalleryPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Stays 0 unless the arguments contain "position"; this is the page shown first.
     */
    private int startPosition = 0;
    private String currentPicture;
    private String currentCopyRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("position"))
                startPosition = getArguments().getInt("position", 0);
            adapter = new TeamGalleryPagerAdapter(getActivityContext(), getArguments().getStringArrayList("galleryImages"), getArguments().getStringArrayList("galleryImagesCopyrights"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base view is still created for the base class, but the ViewPager becomes this
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState);
        viewPager = new ViewPager(getActivityContext());
        return viewPager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setAdapter(adapter);
        // Position 0 is already the pager's default, so only larger values are set.
        if (startPosition > 0)
            viewPager.setCurrentItem(startPosition);
    }

    @Override
    public void parsingFinished(String url, int parsingNumber) {

    }

    @Override
    public boolean analyticsAutoLoggingDisabled() {
        return true;
    }

    public class TeamGalleryPagerAdapter extends PagerAdapter {

        private int imageWidth;
        private int imageHeight;
        private ArrayList<String> pictures;
        private ArrayList<String> copyrights;
        private Context context;

        public TeamGalleryPagerAdapter(Context context, ArrayList<String> pictures, ArrayList<String> copyrights) {
            this.context = context;
            this.pictures = pictures;
            this.copyrights = copyrights;
            calculateImageDimens();
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null picture list gives zero pages instead of an exception.
            return pictures == null ? 0 : pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the view instance that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // These fields hold the most recently created page, which may be a neighbour the
            // ViewPager prepares in advance rather than the visible one.
            GalleryPagerFragment.this.currentPicture = pictures.get(position);
            GalleryPagerFragment.this.currentCopyRight = copyrights.get(position);
            View baseView = LayoutInflater.from(context).inflate(R.layout.fragment_gallery_pager, null);
            ImageView imageView = baseView.findViewById(R.id.image);
            // A target height of 0 keeps the aspect ratio at screen width, and onlyScaleDown
            // leaves narrower images at their own size.
            Picasso.get().load(GalleryPagerFragment.this.currentPicture).noFade()
                    .resize(imageWidth, 0).onlyScaleDown().into(imageView);
            TextView copyright = baseView.findViewById(R.id.copyright);
            copyright.setText(GalleryPagerFragment.this.currentCopyRight);
            container.addView(baseView);
            baseView.setTag(pictures.get(position));
            // A view is logged each time a page is created, including pages built ahead of a
            // swipe.
            analyticsLogView();
            return baseView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes refresh, through notifyDataSetChanged, rebuild every page.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // Full screen width with a 16:9 height
        private void calculateImageDimens() {
            imageWidth = context.getResources().getDisplayMetrics().widthPixels;
            // The division happens before the multiplication, so a width of 1080 gives 1080 / 16 =
            // 67, then 67 * 9 = 603.
            imageHeight = imageWidth / 16 * 9;

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
