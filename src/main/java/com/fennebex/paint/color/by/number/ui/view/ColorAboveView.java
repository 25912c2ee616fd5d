/*
 * Overlay view that paints a bound pixel grid's colored cells on top of ColorBasicView's pan/zoom
 * transform, replays the painting order as an animation, plays a short frame animation over one
 * cell, and saves the current artwork. bindData fills cells, drawOrder and cellMap, which onDraw
 * and saveArtwork depend on. Two java.util.Timer threads drive the replay and the effect: they
 * advance shared fields such as sweepIndex, the effect frames and the active flags, then call
 * postInvalidate, while onDraw reads those fields on the UI thread. The replay's end is reported
 * back through messageHandler, and release cancels both timers and frees the effect frames.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.bean.DailyEntity;
import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.fennebex.pxo.color.by.number.bean.MsgBean;
import com.fennebex.pxo.color.by.number.ui.activity.ColorActivity;
import com.fennebex.pxo.color.by.number.ui.dialog.ShareDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ColorAboveView extends ColorBasicView {

    /**
     * Number of drawOrder entries the replay currently shows; reset by each new SweepTask and
     * advanced by one per timer tick.
     */
    public int sweepIndex = 0;
    /**
     * When true, onDraw shows the replay instead of the normal colored cells.
     */
    public boolean sweeping = false;
    public Paint fillPaint;
    public Paint colorPaint;
    public SweepTask sweepTask;
    public ColorEffectTask effectTask;
    private Timer sweepTimer;
    private Timer effectTimer;
    // 特效帧动画
    public final long framePeriod = 41L;
    public final int bombFrameCount = 24;
    public final int stickFrameCount = 14;
    /**
     * Frames of the running effect, decoded lazily by ColorEffectTask and recycled on restart or
     * release.
     */
    public Bitmap[] effectBitmaps;
    /**
     * Current effect frame: ColorEffectTask decodes this frame and drawEffect advances it after
     * each draw.
     */
    public int effectFrame;
    public boolean bombActive = false;
    public boolean stickActive = false;
    public int effectFrameCount;
    /**
     * cellMap key of the cell the effect is centered on.
     */
    public int targetIndex;
    public Paint effectPaint = new Paint();

    public ColorActivity activity;
    public ShareDialogFragment shareFragment;
    /**
     * 主线程Handler
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 comes from SweepTask; an attached share dialog takes precedence over the
            // activity.
            if (msg.what == 0) {
                if (shareFragment != null) {
                    shareFragment.setReplayVisible(true);
                } else if (activity != null) {
                    activity.setReplayFinished(true);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    public ColorAboveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorAboveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a ColorActivity host is kept; startEffect dereferences activity, so it needs this
        // host.
        if (context instanceof ColorActivity) {
            activity = (ColorActivity) context;
        }
        initPaints();
    }

    /**
     * 释放资源
     */
    public void release() {
        try {
            if (sweepTask != null) {
                sweepTask.cancel();
            }
            if (sweepTimer != null) {
                sweepTimer.cancel();
            }
            if (effectTask != null) {
                effectTask.cancel();
            }
            if (effectTimer != null) {
                effectTimer.cancel();
            }
            // With both references cleared, later message 0 deliveries find nothing to notify.
            activity = null;
            shareFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the frame bitmaps are recycled here; the array itself stays assigned.
        if (effectBitmaps == null) {
            return;
        }
        for (Bitmap bitmap : effectBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 底部分享框回调
     */
    public void setFragment(ShareDialogFragment f) {
        this.shareFragment = f;
    }

    /**
     * 保存作品
     *
     * @param progress         进度
     * @param count            总数
     * @param productCode      作品id
     * @param preProductEntity 对应的图片数据，为空时视为DIY作品
     */
    public void saveArtwork(int progress, int count, String productCode, ImageBean preProductEntity) {
        // Nothing is saved until a grid has been bound.
        if (columns == 0 || cellMap == null || rows == 0) return;
        // Thumbnail side is half the screen width less a 30 dp margin; e.g. a 1080 px screen with
        // a 90 px margin gives 495 px.
        int itemSize = (DpUtil.getScreenWidth(MyApp.getAppContext()) - DpUtil.dpToPx(MyApp.getAppContext(), 30.0f)) / 2;// 每个item的大小
        int padding = getGridPadding(itemSize);
        // Whole pixels per cell, at least 1: 495 px over 40 columns gives 12 px, and with compact
        // padding of 99 px the bitmap is 40 × 12 + 198 = 678 px wide.
        int size = Math.max(1, itemSize / columns);
        Bitmap resultBitmap = Bitmap.createBitmap(columns * size + 2 * padding, rows * size + 2 * padding, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // 画结果图
        for (int i = 0; i < columns; i++) {
            for (int k = 0; k < rows; k++) {
                // Cells are keyed row-major: column i of row k is i + k * columns.
                PixelCell pixelInfo = cellMap.get((i + k * columns));
                if (pixelInfo == null) continue;
                if (pixelInfo.getPaintedColor() != Color.TRANSPARENT
                ) {
                    paint.setColor(pixelInfo.getPaintedColor());
                } else {
                    paint.setColor(pixelInfo.getColor());
                    paint.setAlpha(200);
                }
                canvas.drawRect(i * size + padding,
                        k * size + padding,
                        i * size + padding + size,
                        k * size + padding + size, paint);
            }
        }
        // The bitmap is written to the artwork path and then recycled; nothing below uses it.
        BitmapUtils.replaceBitmapFile(FileConstants.getArtworkPath(productCode), resultBitmap);
        if (!resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        //获取Jackson的ObjectMapper对象
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        //将颜色数据和作画顺序转为json
        try {
            // Maps each cell index to its painted color; together with the draw order this is what
            // gets stored.
            HashMap<Object, Object> product = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                product.put(cells.get(i).getIndex(), cells.get(i).getPaintedColor());
            }
            String filterData = objectMapper.writeValueAsString(product);
            String orderData = objectMapper.writeValueAsString(drawOrder);
            // An existing record for this code is updated in place; otherwise a new one is created
            // with the current time and the source image, which is null for DIY work.
            ArtWorkItem productEntity = ArtWorkRepository.findByPath(productCode);
            if (productEntity != null) {
                productEntity.setClickJson(orderData);
                productEntity.setColorJson(filterData);
                productEntity.setCurrentStep(progress);
                productEntity.setTotalStep(count);
            } else {
                productEntity = new ArtWorkItem(productCode, orderData,
                        filterData, FileConstants.getArtworkPath(productCode), progress, count, System.currentTimeMillis(), preProductEntity);
            }
            ArtWorkRepository.save(productEntity);
            EventBus.getDefault().post(new MsgBean("DRAW_NEW_ARTWORK"
                    , productCode));
            // A finish event is logged only when the total is positive and progress has reached
            // it; image ids have the form expLevel_id, prefixed with "daily_" for daily images.
            if (count > 0 && progress >= count) {
                if (preProductEntity != null) {
                    String artId = preProductEntity.expLevel + "_" + preProductEntity.id;
                    if (preProductEntity instanceof DailyEntity) {
                        artId = "daily_" + artId;
                    }
                    AnalyticsLogger.logEvent(getContext(), "finish_artwork", artId);
                } else {
                    AnalyticsLogger.logEvent(getContext(), "about_diy", "finish_diy");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按作画顺序启动上色回放动画
     */
    public void startSweep() {
        // The old task and timer are cancelled first so only one replay runs at a time.
        if (sweepTask != null) {
            sweepTask.cancel();
            sweepTask = null;
        }
        sweepTask = new SweepTask();
        sweeping = true;

        // The gray layer is dimmed to alpha 0x66 during the replay.
        setGrayAlpha(0x66);
        int totalCount = drawOrder.size();
        // The tick period shrinks as the order grows so long replays stay short: for 1000 entries
        // cbrt(1200) ≈ 10.63, minus 3 is 7.63, and 1.1 × 7.63 × 1000 / 1000 rounds to 8 ms, about
        // 8 s in all; for 1 entry it is about 3144 ms.
        double xat = Math.pow(totalCount + 200, 1f / 3f);
        xat -= 3.f;
        long time = Math.round(1.1f * xat * 1000.0f / totalCount);
        if (sweepTimer != null) {
            sweepTimer.cancel();
        }
        sweepTimer = new Timer();
        // First tick after 5 ms, then one every time ms, on the timer's own thread.
        sweepTimer.schedule(sweepTask, 5L, time);
    }

    /**
     * Restarts the effect for the cell at colorIndex: any running one is stopped and its frames
     * freed, then the bomb animation is chosen if the activity reports a bomb selected or
     * triggered, else the stick animation if a stick is selected. With neither, effectFrameCount
     * stays 0 and no effect starts. Requires a non-null activity.
     */
    public void startEffect(int colorIndex) {
        if (effectTask != null) {
            effectTask.cancel();
            effectTask = null;
        }
        if (effectTimer != null) {
            effectTimer.cancel();
            effectTimer = null;
        }
        if (effectBitmaps != null) {
            for (Bitmap bitmap : effectBitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            effectBitmaps = null;
        }
        effectFrameCount = 0;
        if (activity.isBombSelected() || activity.isBombTriggered()) {
            bombActive = true;
            stickActive = false;
            effectFrameCount = bombFrameCount;
        } else if (activity.isStickSelected()) {
            bombActive = false;
            stickActive = true;
            effectFrameCount = stickFrameCount;
        }
        if (effectFrameCount == 0) return;
        this.targetIndex = colorIndex;
        // Slots start empty; ColorEffectTask decodes each frame the first time it is reached.
        effectBitmaps = new Bitmap[effectFrameCount];

        effectTask = new ColorEffectTask();
        effectTimer = new Timer();
        effectTimer.schedule(effectTask, 5L, framePeriod);
    }

    /**
     * 内部定时器任务TimeTask
     */
    public class SweepTask extends TimerTask {
        public int sweepCount;

        public SweepTask() {
            // Resets the outer sweepIndex so a new replay starts from the first entry.
            sweepIndex = 0;
            sweepCount = 0;
        }

        @Override
        public void run() {
            // Runs on the timer thread: each tick reveals one more entry of the order and requests
            // a redraw; once the index passes the last entry the task cancels itself.
            if (!sweeping) return;
            if (drawOrder == null) return;
            if (sweepIndex > drawOrder.size() - 1) {
                try {
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                postInvalidate();
                sweepIndex += 1;
                // From the tick where the index reaches size − 1 on, message 0 is sent so the host
                // can react to the finished replay.
                if (sweepIndex >= drawOrder.size() - 1) {
                    messageHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    public class ColorEffectTask extends TimerTask {
        public ColorEffectTask() {
            // Every new effect starts from frame 0.
            effectFrame = 0;
        }

        @Override
        public void run() {
            try {
                if (!bombActive && !stickActive) return;
                // While frames remain, the current one is decoded by resource name, e.g.
                // "color_bomb3" for frame 3, and a redraw requested; drawEffect then advances the
                // frame.
                if (effectFrame < effectFrameCount && effectFrame < effectBitmaps.length) {
                    if (effectBitmaps[effectFrame] == null) {
                        String name = "";
                        if (bombActive) {
                            name = "color_bomb" + effectFrame;
                        } else if (stickActive) {
                            name = "color_stick" + effectFrame;
                        }
                        effectBitmaps[effectFrame] = BitmapUtils.decodeResourceByName(getContext(), name);
                    }
                    postInvalidate();
                } else {
                    // After the last frame the task stops and clears both flags, and the final
                    // redraw removes the effect.
                    try {
                        cancel();
                        bombActive = false;
                        stickActive = false;
                        postInvalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 数据入口,设置数据
     */
    @Override
    public void bindData(PixelData pixelData) {
        super.bindData(pixelData);
        // Bound data starts with the gray layer at alpha 0x66, the same value the replay uses.
        this.grayAlpha = 0x66;
        cells = pixelData.getCells();
        drawOrder = pixelData.getDrawOrder();
        cellMap = pixelData.getCellMap();
    }

    public Rect getDisplayRect() {
        return displayRect;
    }

    /**
     * 绘制方法
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn before bindData.
        if (cells == null) return;

        // Applies the pan/zoom so cells are drawn in content coordinates.
        canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
        canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());

        if (!sweeping) {
            drawColors(canvas);
            if (bombActive || stickActive) {
                drawEffect(canvas);
            }
        } else {
            drawSweep(canvas);
        }
    }

    /**
     * Draws the first sweepIndex cells of the order in their painted color; cells whose target
     * color is transparent or white are skipped.
     */
    public void drawSweep(Canvas canvas) {
        PixelCell mPixelInfo;
        for (int i = 0; i < sweepIndex; i++) {
            if (i < drawOrder.size()) {
                mPixelInfo = cellMap.get(drawOrder.get(i));
                if (!(mPixelInfo.getColor() == Color.TRANSPARENT
                        || mPixelInfo.getColor() == Color.WHITE
                )) {
                    colorPaint.setColor(mPixelInfo.getPaintedColor());
                    canvas.drawRect(mPixelInfo.getRect(), colorPaint);
                }
            }
        }
    }

    /**
     * Draws each painted cell whose rectangle intersects displayRect, in draw order, so cells off
     * screen are skipped.
     */
    public final void drawColors(Canvas canvas) {
        PixelCell mPixelInfo;
        for (int index : drawOrder) {
            mPixelInfo = cellMap.get(index);
            if (displayRect != null && mPixelInfo.getPaintedColor() != Color.TRANSPARENT && Rect.intersects(displayRect, mPixelInfo.getRect())) {
                colorPaint.setColor(mPixelInfo.getPaintedColor());
                canvas.drawRect(mPixelInfo.getRect(), colorPaint);
            }
        }
    }

    /**
     * Centers the current frame on the target cell, then advances effectFrame, so each draw shows
     * the next frame.
     */
    public final void drawEffect(Canvas canvas) {
        PixelCell pixelCell = cellMap.get(targetIndex);
        if (pixelCell == null) return;

        // Guards the array read once the frame count has been reached.
        if (effectFrame < effectFrameCount) {
            Bitmap bitmap = effectBitmaps[effectFrame];
            if (bitmap != null && !bitmap.isRecycled()) {
                Rect rect = pixelCell.getRect();
                int centerX = rect.left + rect.width() / 2;
                int centerY = rect.top + rect.height() / 2;
                canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2, effectPaint);
            }
        }
        effectFrame++;
    }

    /**
     * 获取网格间隔,仅compact模式下有间隔,列数越少间隔越大
     */
    public final int getGridPadding(int itemSize) {
        // Only compact grids get padding; e.g. an itemSize of 495 gives 148 px up to 30 columns,
        // 99 px up to 60, and 49 px beyond.
        int padding = 0;
        if (compact) {
            if (columns <= 30) {
                padding = (int) (itemSize * 0.3f);
            } else if (columns <= 60) {
                padding = (int) (itemSize * 0.2f);
            } else {
                padding = (int) (itemSize * 0.1f);
            }
        }
        return padding;
    }

    /**
     * 初始化画笔
     */
    public void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        // Its color is reset for every cell by the draw methods.
        colorPaint = new Paint();
        colorPaint.setStyle(Paint.Style.FILL);
    }


}
