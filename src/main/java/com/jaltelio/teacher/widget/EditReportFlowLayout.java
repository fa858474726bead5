/*
 * Lays out report attachments as fixed-size tiles that flow left to right and wrap into rows.
 * setData and addItem inflate one tile per ImgBean and size its image and audio views to a quarter
 * of the screen width minus a margin. onMeasure measures the children and sums the row heights,
 * and onLayout repeats the same wrapping walk to place them. Taps on a tile and on its cancel
 * button go to the shared listener field. That field is read at click time, so it may be set
 * before or after items are added.
 */
package com.jaltelio.teacher.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.teacher.aop.SingleClick;
import c.e.a.util.ImageLoader;
import c.e.a.util.ScreenUtils;

import com.jaltelio.teacher.R;
import com.jaltelio.teacher.bean.ImgBean;

import java.util.List;

/**
 * 流式布局
 */
public class EditReportFlowLayout extends ViewGroup {

    /**
     * Gap between rows and between tiles in a row; both come from the same dimension resource.
     */
    public int verticalSpacing;//行间距
    public int horizontalSpacing;//行内Item间距
    public Context context;
    /**
     * Tile size in pixels, computed once in the constructor and applied to each tile's image and
     * audio views in createItemView.
     */
    public int itemWidth;
    public int itemHeight;


    public EditReportFlowLayout(Context context) {
        this(context, null);
    }

    public EditReportFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditReportFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        verticalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        horizontalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_5);

        int totalWidth = ScreenUtils.getScreenWidth(context);
        int sub = context.getResources().getDimensionPixelSize(R.dimen.dp_75);
        // Four tiles per row: screen width minus a fixed dimension, split in four. E.g. a 1080 px
        // screen with the dimension at 225 px gives 855 / 4 = 213 after integer division.
        itemWidth = (totalWidth - sub) / 4;
        // Multiplying before dividing keeps a 71:52 aspect ratio in integer math: 213 * 52 / 71 =
        // 156. Evaluating 52/71 first would give 0.
        itemHeight = itemWidth * 52/71;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row width is this layout's own width; a child wraps when its right edge plus end
        // padding would pass it.
        int lineWidth = r-l;
        int paddingLeft = getPaddingStart();
        int paddingTop = getPaddingTop();

        int paddingRight = getPaddingEnd();
        int curX = paddingLeft;
        int curY = paddingTop;
        int maxHeightInLay = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take neither space nor spacing here.
            if (child.getVisibility() == GONE) continue;
            int childWid = child.getMeasuredWidth();
            int childHeigh = child.getMeasuredHeight();
            maxHeightInLay = Math.max(childHeigh, maxHeightInLay);
            // Wrap check. With a 1000 px width, 20 px padding on each side, 213 px tiles and 15 px
            // spacing, curX runs 20, 248, 476, 704, 932. The fifth tile fails 932 + 213 + 20 >
            // 1000 and starts a new row, so four tiles fit per row.
            if (curX + childWid + paddingRight > lineWidth) {
                curY += (maxHeightInLay + verticalSpacing);
                maxHeightInLay = childHeigh;
                curX = paddingLeft;
            }
            child.layout(curX, curY, curX + childWid, curY + childHeigh);
            curX += (childWid + horizontalSpacing);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes only from the parent's spec; under an UNSPECIFIED spec resolveSize returns
        // 0.
        int sizeWidth = resolveSize(0, widthMeasureSpec); //父类view给定的宽度
        int paddingLeft = getPaddingStart();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingEnd();
        int paddingBottom = getPaddingBottom();
        int curX = paddingLeft;
        int curY = paddingTop;
        int maxHeightInLay = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Children are measured against the parent spec minus this layout's padding, using
            // their own layout params width and height.
            int childWidSpec = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width);
            int childHeiSpec = getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height);
            child.measure(childWidSpec, childHeiSpec);
            int childWid = child.getMeasuredWidth();
            int childHeigh = child.getMeasuredHeight();
            maxHeightInLay = Math.max(childHeigh, maxHeightInLay);
            // Same wrapping rule as onLayout, so the measured height matches the rows that
            // onLayout places.
            if (curX + childWid + paddingRight > sizeWidth) {
                curY += (maxHeightInLay + verticalSpacing);
                maxHeightInLay = childHeigh;
                curX = paddingLeft;
            }
            curX += (childWid + horizontalSpacing);
        }
        // Total height is the top of the last row plus that row's tallest child plus bottom
        // padding; with no children it is just the vertical padding.
        int allHeight = curY + maxHeightInLay + paddingBottom;
        int height = resolveSize(allHeight, heightMeasureSpec);
        setMeasuredDimension(sizeWidth, height);
    }


    public void setData(List<ImgBean> items) {
        for (ImgBean item : items) {
            addItem(-1, item);
        }
    }

    public ImageActionListener listener;

    public void setOnViewClickListener(ImageActionListener listener) {
        this.listener = listener;
    }

    /**
     * 添加标签数据到ViewGroup
     *
     * @param index 位置
     * @param item  数据
     */
    public void addItem(int index, final ImgBean item) {
        // -1, or any index past the end, appends; any other index inserts before the child now at
        // that position.
        if (index == -1 || index >= getChildCount()) {
            addView(createItemView(item));
        } else {
            addView(createItemView(item), index);
        }
    }


    /**
     * 创建标签视图布局
     *
     * @param item 标签数据
     * @return 返回标签视图布局
     */
    private View createItemView(final ImgBean item) {
        View view = LayoutInflater.from(context).inflate(R.layout.edit_report_add_audio_or_img_layout, null);
        RoundedImageView image = view.findViewById(R.id.riv_thumb);
        final ImageView audio = view.findViewById(R.id.iv_audio);
        ImageView cancel = view.findViewById(R.id.iv_cancel);
        LayoutParams imageParams = image.getLayoutParams();
        imageParams.width = itemWidth;
        imageParams.height = itemHeight;
        LayoutParams audioParams = audio.getLayoutParams();
        audioParams.width = itemWidth;
        audioParams.height = itemHeight;
        // The path suffix alone decides the tile kind: a path ending in .mp3 shows the audio icon,
        // and anything else loads as an image.
        if (item.getImg().endsWith(".mp3")) {
            image.setVisibility(GONE);
            audio.setVisibility(VISIBLE);
            audio.setImageResource(R.drawable.icon_report_audio);
        } else {
            audio.setVisibility(GONE);
            image.setVisibility(VISIBLE);
            // An item without an id loads as a local image; an item with an id goes through
            // loadImage.
            if (TextUtils.isEmpty(item.getId())) {
                ImageLoader.getInstance().loadLocalImage(context, item.getImg(), 7, image);
            } else {
                ImageLoader.getInstance().loadImage(context, item.getImg(), 7, image);
            }
        }
        image.setOnClickListener(new OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Image taps pass null for the view, which sets them apart from audio taps,
                    // which pass the audio ImageView.
                    listener.onMediaClick(null, item.getImg());
                }
            }
        });

        audio.setOnClickListener(new OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMediaClick(audio, item.getImg());
                }
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The tile is removed before the listener is told, so onRemove sees the layout
                // without this tile.
                removeView(view);
                if (listener != null) {
                    listener.onRemove(item);
                }
            }
        });
        return view;
    }

    public interface ImageActionListener {
        void onMediaClick(ImageView audio, String url);

        void onRemove(ImgBean item);
    }
}
