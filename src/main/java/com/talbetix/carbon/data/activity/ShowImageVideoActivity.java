/*
 * Full-screen viewer with two modes, chosen by which extra is present. When the "list" extra
 * exists, initData shows the image container and a ViewPager of Glide-loaded pages, opened at a
 * clamped index with a page counter. Otherwise it shows the video container and plays the "url"
 * extra in a looping VideoView, with a thumbnail on top until the player is prepared. Local paths
 * (absolute, file: or content:) are used as given; other paths go through Utils helpers, and
 * remote video also goes through the application's proxy. onPause pauses playback and onDestroy
 * stops it.
 */
package com.talbetix.carbon.data.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.carbon.MyApplication;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.utils.Utils;
import com.talbetix.carbon.data.view.ImageViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图/视频。 With a "list" extra it pages through the images starting at "index"; with a
 * "url" extra it plays that one video. A tap anywhere closes the screen.
 */
public class ShowImageVideoActivity extends BaseInitActivity {
    @BindView(R.id.vp_img)
    ImageViewPager vpImg;
    @BindView(R.id.txt_page)
    TextView txtPage;
    @BindView(R.id.con_image)
    ConstraintLayout conImage;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.video_image)
    ImageView videoImage;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.con_layout)
    ConstraintLayout conLayout;
    /**
     * Image paths from the "list" extra. It is null in video mode, and both the adapter and the
     * page listener read it directly.
     */
    private List<String> mList;

    /**
     * 查看图片, index 是第一页的下标
     */
    public static void actionStart(Context context, List<String> list, String index) {
        Intent intent = new Intent(context, ShowImageVideoActivity.class);
        // The list is wrapped in an ArrayList because putStringArrayListExtra only accepts that
        // type.
        intent.putStringArrayListExtra("list", new ArrayList<>(list));
        // The index travels as a String and is parsed back into a number in initImage.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * 播放视频. time is the post's time; the viewer plays the url alone and does not need it.
     */
    public static void actionStart(Context context, String url, String time) {
        Intent intent = new Intent(context, ShowImageVideoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_image_video;
    }

    @Override
    protected void initData() {
        super.initData();
        mList = getIntent().getStringArrayListExtra("list");
        // The mode depends only on whether the list extra exists, so a list with zero items still
        // selects image mode.
        if (mList != null) {
            conImage.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            initImage();
        } else {
            conImage.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            initVideo(getIntent().getStringExtra("url"));
        }
    }

    private void initImage() {
        String index = getIntent().getStringExtra("index");
        // A missing or empty index means the first page; "2" opens the third image.
        int current = TextUtils.isEmpty(index) ? 0 : Integer.valueOf(index);
        // An index past either end opens the nearest image.
        current = Math.max(0, Math.min(current, mList.size() - 1));
        // With an empty list the clamp still yields 0, the adapter has no pages, and the size
        // check below hides the counter.
        vpImg.setAdapter(new ImageAdapter());
        vpImg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third page shows as 3/N.
                txtPage.setText((position + 1) + "/" + mList.size());
            }
        });
        vpImg.setCurrentItem(current);
        // The counter is set here directly because selecting page 0 on a new pager, which is
        // already its current item, does not fire onPageSelected.
        txtPage.setText((current + 1) + "/" + mList.size());
        // A single image needs no page number.
        txtPage.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void initVideo(String url) {
        // A missing url leaves the video area visible but empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The thumbnail stays over the video until the first frame is ready.
        videoImage.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(getUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL).into(videoImage);
        // Utils.getVideo turns a remote video path into a full address, which is then played
        // through the proxy URL from MyApplication; local files skip both steps.
        String path = isLocal(url) ? url : MyApplication.getProxy().getProxyUrl(Utils.getVideo(url));
        // The MediaController adds standard play/pause and seek controls over the video.
        videoView.setMediaController(new MediaController(mContext));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // With looping on, the video repeats until the screen is left, and the thumbnail
                // is hidden once the first preparation finishes.
                mediaPlayer.setLooping(true);
                videoImage.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // The path is set last, after the prepared listener is installed, so the listener is in
        // place when preparation completes.
        videoView.setVideoPath(path);
    }

    /**
     * Files picked on this device are shown as they are; server paths are completed.
     */
    private boolean isLocal(String path) {
        // A device path such as "/storage/a.jpg" or a "content:" URI counts as local, while a
        // relative server path such as "img/a.jpg" does not.
        return path.startsWith("/") || path.startsWith("file:") || path.startsWith("content:");
    }

    private String getUrl(String path) {
        // Used both for the video thumbnail and for every image page, so both follow the same
        // local-or-server rule.
        return isLocal(path) ? path : Utils.getGlideImage(path);
    }

    @OnClick(R.id.con_layout)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video is paused; in image mode the player never starts, so this does
        // nothing there.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Releases the media player before the activity is torn down.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Builds one ImageView per page when the pager asks for it; ViewPager keeps only nearby pages
     * and calls destroyItem for the rest.
     */
    class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // matches a page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext).load(getUrl(mList.get(position))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            // The pager covers the screen, so a tap on the image closes it like a tap outside.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view so pages that are swiped away do not pile up in the
            // container.
            container.removeView((View) object);
        }
    }
}
