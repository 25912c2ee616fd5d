/*
 * Binds a gallery of level headers (view type 0) and image thumbnails (view type 1). Each bind
 * does quick view setup on the main thread and tags the item view with its bean. It then hands
 * repository lookups (completed count, finished state) to BackgroundExecutor, and the results
 * return through a main-looper Handler. They are applied only if the tag still matches.
 * imageLevels is loaded once in the constructor and decides the lock overlay together with VIP and
 * unlock state, and clicks are forwarded to the two public listener interfaces.
 */
package com.fennebex.pxo.color.by.number.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calvofen.lock.common.LockData;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.SmallLevelBean;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkItem;
import com.fennebex.paint.color.by.number.ui.view.ArtWorkRepository;
import com.fennebex.paint.color.by.number.ui.view.BackgroundExecutor;
import com.fennebex.paint.color.by.number.ui.view.PurchaseManager;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

public class RecyclerGalleryAdapter extends BaseMultiItemAdapter {

    public RecyclerGalleryAdapter.OnImageClickListener imageListener;
    public RecyclerGalleryAdapter.OnLevelClickListener levelListener;
    /**
     * Keys are compared against image file names (the part after the last slash); only membership
     * is read here.
     */
    public Map<String, Integer> imageLevels;



    public RecyclerGalleryAdapter(@NonNull List<MultiItemEntity> data, OnLevelClickListener listener, OnImageClickListener imageListener) {
        super(data, R.layout.item_gallery_head, R.layout.item_gallery);
        LockData<String> lockData = MyApp.getInstance().getLockAdManager().getLockData();
        if (lockData != null) {
            // Without lock data the map stays empty, so the containsKey check below is false for
            // every image.
            imageLevels = lockData.convertListToMap();
        } else {
            imageLevels = new ArrayMap<>();
        }

        this.levelListener = listener;
        this.imageListener = imageListener;
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                // level header
                SmallLevelBean bean = (SmallLevelBean) item;
                TextView tv = holder.getView(R.id.tv_count);

                if (bean.isLastOfBigLevel) {
                    tv.setBackgroundResource(R.drawable.upgrade_lv_speical_bg);
                } else {
                    tv.setBackgroundResource(R.drawable.upgrade_lv_small_bg);
                }

                holder.setText(R.id.tv_name, "Lv." + bean.level);
                int count = bean.imagePathList.size();
                LottieAnimationView gift = holder.getView(R.id.gift);
                View giftOpened = holder.getView(R.id.giftOpened);
                // LevelCompleteRunnable reads this tag back to discard results meant for a
                // recycled holder.
                holder.itemView.setTag(R.id.tv_count, bean);

                // The image count is taken here on the main thread; only the completed count needs
                // the background lookup.
                BackgroundExecutor.getInstance().execute(() -> setupLevelGift(bean, count, gift, giftOpened ,holder, tv));


                break;
            case 1:
                // image item
                ImageBean imageBean = (ImageBean) item;
                ImageView ivLoading = holder.getView(R.id.iv_loading);

                Glide.with(mContext)
                        .load(R.drawable.loading)
                        .into(ivLoading);

                ArtWorkItem art = BitmapUtils.loadBeanImage(imageBean, holder.getView(R.id.iv_thumb), ivLoading);
                holder.setText(R.id.tv_exp, imageBean.imageLevelBean.exp + "EXP");

                Glide.with(mContext)
                        .load(R.drawable.finished)
                        .into((ImageView) holder.getView(R.id.iv_finish));

                // Everything after the last "/" is kept, e.g. "art/lv1/cat.png" gives "cat.png";
                // with no slash lastIndexOf is -1 and the whole path is used.
                int index = imageBean.getFilePath().lastIndexOf("/");
                String fileName = imageBean.getFilePath().substring(index + 1);

                // Checked by bindImageItem's posted runnable so a recycled holder ignores the old
                // image's finished state.
                holder.itemView.setTag(R.id.iv_thumb, imageBean);
                BackgroundExecutor.getInstance().execute(() -> bindImageItem(imageBean, holder, art, fileName));

                boolean isUnlocked = MyApp.getInstance().getLockAdManager().isUnlocked(fileName);
                boolean containsImage = imageLevels.containsKey(fileName);
                // The lock branch is taken only when the user is not a valid VIP, loadBeanImage
                // returned no artwork, the file is listed in imageLevels and it has not been
                // unlocked.
                if (!PurchaseManager.getInstance().isValidVip() && art == null && containsImage && !isUnlocked) {
                    holder.setGone(R.id.gallery_lock, true);
                } else {
                    holder.setGone(R.id.gallery_lock, false);
                }

                break;
        }
    }

    private void setupLevelGift(SmallLevelBean bean, int count, LottieAnimationView gift, View giftOpened, BaseViewHolder holder, TextView tv) {
        // Runs on the executor thread; the result is posted to the main looper because the views
        // may only be touched there.
        long completed = ArtWorkRepository.countCompleted(bean.imagePathList);
        new Handler(Looper.getMainLooper())
                .post(new LevelCompleteRunnable(this, completed, count, bean, gift, giftOpened, holder, tv));
    }

    private void bindImageItem(ImageBean imageBean, BaseViewHolder holder, ArtWorkItem art, String finalFileName) {
        // Same pattern as setupLevelGift: look up off the main thread, apply on it after the tag
        // check.
        boolean finished = ArtWorkRepository.isFinished(imageBean.getFilePath());
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (holder.itemView.getTag(R.id.iv_thumb) != imageBean) {
                                return;
                            }
                            // The EXP label and the finished badge receive opposite flags, so a
                            // bind never gives both the same visibility.
                            holder.setGone(R.id.tv_exp, !finished);
                            holder.setGone(R.id.iv_finish, finished);
                            // The listener is set after the finished state is known, so the click
                            // carries that value and the precomputed file name.
                            holder.itemView.setOnClickListener(v -> {
                                dispatchImageClick(holder, imageBean, art, finished, finalFileName, v);
                            });
                        } catch (Exception ignored) {
                        }
                    }

                    private void dispatchImageClick(BaseViewHolder holder, ImageBean imageBean, ArtWorkItem art, boolean finished, String finalFileName, View v) {
                        if (imageListener != null) {
                            imageListener.onImageClick(holder, imageBean, art, finished, finalFileName);
                        }
                    }
                });
    }

    public interface OnLevelClickListener {
        void onLevelClick(LottieAnimationView gift, View giftOpened, int rewardLevel, boolean isComplete);
    }

    public interface OnImageClickListener {
        /**
         * filePath receives the bare file name computed in convert, not the full path.
         */
        void onImageClick(BaseViewHolder holder, ImageBean bean, ArtWorkItem imageLayout, Boolean complete, String filePath);
    }
}
