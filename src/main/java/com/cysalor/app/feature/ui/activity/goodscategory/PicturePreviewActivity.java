package com.cysalor.app.feature.ui.activity.goodscategory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.pickphotos.widget.zoomview.PhotoViewAttacher;
import com.taldavio.utils.AsyncTaskUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.PreviewViewPager;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image pager for previewing pictures, fed by either a serializable LocalMedia list or
 * a bitmap list from the intent. initContent reads the extras, adds one indicator dot per page and
 * attaches PreviewPagerAdapter. That adapter inflates each page, makes it zoomable with
 * PhotoViewAttacher, and either shows the given bitmap or loads the file through Glide. The page
 * listener and the adapter share currentPosition, loadedBitmaps and currentBitmap, so the download
 * button saves the visible page's bitmap once it has loaded. Tapping a page closes the preview.
 */
public class PicturePreviewActivity extends CysaLorActivity {

    @BindView(R.id.view_pager)
    PreviewViewPager mViewPager;
    @BindView(R.id.ll_indicator)
    LinearLayout mLlIndicator;
    @BindView(R.id.iv_download)
    ImageView mIvDownload;

    /**
     * Page index read from start_position, 0 when absent; it is also the dot selected at first.
     */
    private int startPosition;
    /**
     * Index of the visible page, read by the adapter's callbacks to decide whether a bitmap that
     * has just loaded becomes currentBitmap.
     */
    private int currentPosition;
    /**
     * Non-null means media mode; the bitmap list is used only when this list is null.
     */
    private List<LocalMedia> previewList;
    private List<Bitmap> previewBitmaps;
    private static Context currentInstance;

    /**
     * Dots in page order; stays empty when there are fewer than two pages.
     */
    private List<View> indicatorViews = new ArrayList<>();
    /**
     * Glide results keyed by page position. Entries are removed when the pager destroys a page, so
     * only pages the pager still holds have an entry.
     */
    private SparseArray<Bitmap> loadedBitmaps = new SparseArray<>();
    /**
     * Bitmap of the visible page that the download button saves; null until that page's image is
     * available.
     */
    private Bitmap currentBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Hides the status bar, overriding the base default of false.
     */
    @Override
    protected boolean isStatusBarHidden() {
        return true;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Must run first: the indicator, adapter and start page below all depend on the values it
        // sets.
        readIntentExtras();

        currentPosition = startPosition;
        // The page count comes from the media list when present, else from the bitmap list; e.g. 3
        // media items and start_position 1 give 3 dots, with the second selected.
        setupIndicator(mLlIndicator, startPosition, previewList != null ? previewList.size() : previewBitmaps.size());
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(this);
        if (previewList != null) {
            adapter.setMediaList(previewList);
        } else {
            adapter.setBitmapList(previewBitmaps);
        }
        mViewPager.setAdapter(adapter);
        // Called before the listener is added, so this jump does not reach onPageSelected; the
        // adapter sets currentBitmap for the start page instead.
        mViewPager.setCurrentItem(startPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Moves the highlight from the old dot to the new one; e.g. swiping from page 0 to
                // 1 deselects dot 0 and selects dot 1.
                if (currentPosition != position) {
                    indicatorViews.get(currentPosition).setSelected(false);
                    indicatorViews.get(position).setSelected(true);
                }
                currentPosition = position;
                // Bitmap mode reads the list directly. Media mode reads the Glide results, which
                // give null if the page has not finished loading; onResourceReady fills
                // currentBitmap in later for that case.
                currentBitmap = previewBitmaps != null ? previewBitmaps.get(position) : loadedBitmaps.get(position);
            }

        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Either extra may be absent and come back null; which of the two is non-null chooses
        // media or bitmap mode.
        previewList = (List<LocalMedia>) intent.getSerializableExtra("preview_list");
        previewBitmaps = (List<Bitmap>) intent.getSerializableExtra("preview_bitmap_list");
        startPosition = intent.getIntExtra("start_position", 0);
    }

    private void setupIndicator(LinearLayout indicatorLayout, int selectedItem, int itemCount) {
        // A single picture, or none, shows no indicator.
        if (itemCount < 2) {
            return;
        }
        indicatorViews.clear();
        for (int i = 0; i < itemCount; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.selector_indicator_bg);
            // Only the start page's dot begins selected; the selector drawable changes its look
            // from that state.
            view.setSelected(i == selectedItem);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.picture_preview_indicator_size),
                    getResources().getDimensionPixelSize(R.dimen.picture_preview_indicator_size)
            );
            // A 15 px left margin separates the dots, in raw pixels rather than dp.
            lp.setMargins(15, 0, 0, 0);
            indicatorLayout.addView(view, lp);

            indicatorViews.add(view);
        }

    }

    /**
     * Returns RESULT_OK with type 1 and the media list as previewSelectList, then closes; in
     * bitmap mode the list sent back is null.
     */
    private void returnResult() {
        setResult(RESULT_OK, new Intent()
                .putExtra("type", 1)
                .putExtra("previewSelectList", (Serializable) previewList)
        );
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // After the superclass handling it finishes and plays toast_out as the exit animation,
        // with no enter animation.
        super.onBackPressedSupport();
        finish();
        overridePendingTransition(0, R.anim.toast_out);
    }

    @OnClick(R.id.iv_download)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_download) {
            // The save runs on a background thread through AsyncTaskUtils; onPostExecute then
            // shows the saved toast on the main thread.
            AsyncTaskUtils.execute(new AsyncTask<Object, Object, Object>() {

                @Override
                protected Object doInBackground(Object... objects) {
                    // Nothing is written while the visible page's bitmap is still null.
                    if (currentBitmap != null) {
                        CysaLorHelper.saveBitmapToGallery(PicturePreviewActivity.this, currentBitmap);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object object) {
                    ToastUtils.showShort("图片已保存到相册");
                    super.onPostExecute(object);
                }
            });
        }
    }

    /**
     * Builds one zoomable image page per item. It reads the outer activity's previewBitmaps,
     * loadedBitmaps and currentPosition directly.
     */
    private class PreviewPagerAdapter extends PagerAdapter {

        /**
         * Start empty rather than null, so size() and get() need no null check when no list was
         * set.
         */
        private List<LocalMedia> mediaList = new ArrayList<>();
        private List<Bitmap> bitmapList = new ArrayList<>();
        private LayoutInflater inflater;

        public PreviewPagerAdapter(Context inflaterContext) {
            this.inflater = LayoutInflater.from(inflaterContext);
        }

        /**
         * A null argument keeps the current list.
         */
        public void setMediaList(@Nullable List<LocalMedia> list) {
            if (list != null) {
                mediaList = list;
            }
        }

        public void setBitmapList(@Nullable List<Bitmap> list) {
            if (list != null) {
                bitmapList = list;
            }
        }

        @Override
        public int getCount() {
            // With media items the count is their number; otherwise it falls back to the
            // activity's previewBitmaps.
            return mediaList.size() > 0 ? mediaList.size() : previewBitmaps.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by the view itself, since instantiateItem returns the inflated
            // view as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.item_pager_image, container, false);
            if (view != null) {
                final ImageView imageView = (ImageView) view.findViewById(R.id.image);
                // Wraps the image for pinch zoom; update() is called after each new bitmap so the
                // attacher re-reads the drawable.
                final PhotoViewAttacher photoView = new PhotoViewAttacher(imageView);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        // When currentInstance is a PicturePreviewActivity the tap returns the
                        // result; otherwise it just finishes with the toast_out animation.
                        if (currentInstance instanceof PicturePreviewActivity) {
                            returnResult();
                        } else {
                            finish();
                            overridePendingTransition(0, R.anim.toast_out);
                        }
                    }
                });

                // A centred spinner is added on top of each page and hidden once an image is set
                // or loading fails.
                final ProgressBar progressBar = new ProgressBar(container.getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.gravity = Gravity.CENTER;
                progressBar.setLayoutParams(lp);
                ((FrameLayout) view).addView(progressBar);

                // Bitmap mode sets the image at once, so the spinner is hidden straight away.
                if (previewBitmaps != null) {
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageBitmap(previewBitmaps.get(position));
                    // The start page is built before any page selection, so this is where
                    // currentBitmap gets the first page shown.
                    if (position == currentPosition) {
                        currentBitmap = previewBitmaps.get(position);
                    }
                    photoView.update();
                } else {
                    if (mediaList != null) {
                        final LocalMedia media = mediaList.get(position);
                        String path;
                        // Path choice: cut and not compressed uses the cut path; any compressed
                        // item uses the compressed path; otherwise the original. E.g. isCut=true
                        // with isCompressed=true gives the compressed path.
                        if (media.isCut() && !media.isCompressed()) { // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }
                        LogUtils.i("path = " + path);

                        // Decodes as a Bitmap for a 480x800 target, showing the placeholder while
                        // loading and caching on disk with DiskCacheStrategy.ALL.
                        Glide.with(container.getContext())
                                .load(path)
                                .asBitmap()
                                .placeholder(R.drawable.goods_img_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new SimpleTarget<Bitmap>(480, 800) {

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                        super.onLoadStarted(placeholder);
                                        progressBar.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        progressBar.setVisibility(View.GONE);
                                        // Kept so onPageSelected can hand it to the download
                                        // button if this page becomes visible later.
                                        loadedBitmaps.put(position, resource);
                                        if (position == currentPosition) {
                                            // Covers a load that finishes after the page was
                                            // already selected.
                                            currentBitmap = resource;
                                        }
                                        // Makes the download button clickable once any page has
                                        // loaded.
                                        mIvDownload.setClickable(true);
                                        imageView.setImageBitmap(resource);
                                        photoView.update();
                                    }
                                });
                    }
                }
                // The page view is inserted at index 0 of the pager container.
                container.addView(view, 0);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Dropping the entry means a page that is scrolled out and rebuilt later goes through
            // Glide again.
            loadedBitmaps.remove(position);
        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no adapter state across saves, and the empty restoreState
            // matches that.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

}
