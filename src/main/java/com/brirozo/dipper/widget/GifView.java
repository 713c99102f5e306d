/*
 * Plays one GIF once inside a View, scaled to fill the measured width while keeping its aspect
 * ratio. setMovieResource or setMovie loads the Movie. onMeasure then derives mScale and the view
 * height. Each onDraw works out the play position from uptime, draws that frame and schedules the
 * next draw while the view is visible. When the elapsed time reaches gifTime, playback pauses on
 * the last frame and OnGifAnimListener is told once. The loaders reset the shared start time,
 * position, rate and end flags, and the draw loop reads them.
 */
package com.brirozo.dipper.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * @类说明: 播放gif
 */
public class GifView extends View {
    public static final int DEFAULT_MOVIE_DURATION = 5000;

    private Movie mMovie;//movie对象代表一个GIF图片

    private int mMeasuredMovieWidth;//重新定义GIF图片的宽高
    private int mMeasuredMovieHeight;//重新定义GIF图片的宽高
    /**
     * Uptime in ms at which playback counts as started. 0 means not started yet, so the next
     * updateAnimationTime takes the current uptime.
     */
    private long mMovieStart;//播放开始时间

    /**
     * Factor from movie pixels to view pixels, set by onMeasure as the view width divided by the
     * movie width.
     */
    private float mScale;//缩放比率

    private int mMovieResourceId;//图片的ID

    /**
     * Position within gifTime in ms. It is divided by rate before being handed to the Movie,
     * except when it equals the movie duration at the end.
     */
    private int mCurrentAnimationTime = 0;//当前的播放位置

    private float mLeft;//绘制时的左偏移
    private float mTop;//绘制时的上偏移

    private boolean mVisible = true;
    private volatile boolean mPaused = false;//播放状态

    //gif动画播放结束以后的回调
    private OnGifAnimListener mListener;

    /**
     * Set when playback reaches gifTime and cleared as soon as the end callback fires, so the
     * listener is called once per finish.
     */
    private boolean overFlag = false;
    private int lastTime = 0;
    private int count = 0;

    /**
     * Length of one play in ms: the movie's own duration, or the time passed to the two-argument
     * setMovieResource.
     */
    private int gifTime = 0;//gif播放设置时间
    /**
     * gifTime divided by the movie duration, used to stretch or squeeze playback into gifTime; 1
     * plays at natural speed.
     */
    private float rate = 0;//播放速率

    public GifView(Context context) {
        super(context);
        setViewAttributes();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewAttributes();
    }

    @SuppressLint("NewApi")
    private void setViewAttributes() {
        // Use a software layer for drawing the Movie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    // Sets The Resource ID For The GIF To Display
    public void setMovieResource(int movieResId) {
        // Resets the start time, position and pause and end flags, so the new GIF starts from its
        // first frame on the next draw.
        this.mMovieResourceId = movieResId;
        rate = 1;
        count = 0;
        lastTime = 0;
        mMovieStart = 0;
        mCurrentAnimationTime = 0;
        mPaused = false;
        overFlag = false;

        InputStream is = getResources().openRawResource(mMovieResourceId);
        mMovie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        // At rate 1 one play lasts exactly the movie's own length.
        gifTime = mMovie.duration();
        requestLayout();

    }

    /**
     * 设置播放资源
     *
     * @param movieResId 资源
     * @param time       播放GIF需要的时间
     */
    public void setMovieResource(int movieResId, int time) {
        count = 0;
        this.mMovieResourceId = movieResId;
        lastTime = 0;
        mMovieStart = 0;
        mCurrentAnimationTime = 0;
        mPaused = false;
        overFlag = false;
        InputStream in = getResources().openRawResource(mMovieResourceId);
        mMovie = Movie.decodeStream(in);
        try {
            in.close();
        } catch (IOException ignored) {
        }
        this.gifTime = time;
        float t = time;
        float dur = mMovie.duration();
        // Example: a 1000 ms GIF given 3000 ms gives rate 3, so play position 1500 maps to movie
        // time 500.
        this.rate = t / dur;
        requestLayout();
    }

    // Sets The Movie Instance For The GIF To Display
    public void setMovie(Movie movie) {
        this.mMovie = movie;
        // A null movie gives gifTime 0, and onDraw then draws nothing. The start time and position
        // are not reset here.
        gifTime = movie != null ? movie.duration() : 0;
        rate = 1;
        requestLayout();
    }

    // Gets The Movie Instance Used To Create The GIF
    public Movie getMovie() {
        return mMovie;
    }

    // Sets The Time To Be Shown From The Beginning Of The GIF
    public void setMovieTime(int time) {
        // This only holds while paused. During play, the next updateAnimationTime recomputes the
        // position from mMovieStart. setPaused(false) resumes from this value.
        mCurrentAnimationTime = time;
        invalidate();
    }

    // Sets The Animation Pause State
    public void setPaused(boolean paused) {
        this.mPaused = paused;
        if (!paused) {
            // Moves the start back by the current position so play resumes where it stopped. After
            // the end the position equals the movie duration, so when gifTime equals that duration
            // the next draw ends again and calls the listener again.
            mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        invalidate();
    }

    // Gets The Animation Pause State
    public boolean isPaused() {
        return this.mPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mMovie != null) {
            int movieWidth = mMovie.width();
            int movieHeight = mMovie.height();

            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);

            // 按宽度铺满，高度等比例缩放
            float scaleW = (float) movieWidth / (float) maximumWidth;
            // Example: a 200 px wide GIF in a 400 px spec gives mScale 2, so a 100 px high GIF is
            // measured 200 px high. A spec size of 0 gives mScale 0 and height 0.
            mScale = 1f / scaleW;

            mMeasuredMovieWidth = maximumWidth;
            mMeasuredMovieHeight = (int) (movieHeight * mScale);
            setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);

        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // mVisible gates invalidateView, so a view that is not visible stops scheduling redraws.
        mVisible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie != null) {
            if (!mPaused) {//没有中断，说明需要执行播放
                updateAnimationTime();//更新时间位置
                drawMovieFrame(canvas);//画出需要画出的帧
                // This self-scheduled redraw drives the animation; without it only a single frame
                // would be drawn.
                invalidateView();//使View失效，需要重新调用回调
            } else {//中断了就画出停留的时间位置
                drawMovieFrame(canvas);
            }
        }
    }

    //使View失效，要求onDraw重新回调
    @SuppressLint("NewApi")
    private void invalidateView() {
        // Nothing is scheduled while hidden, and a visibility or screen change restarts the loop.
        // Uptime keeps counting meanwhile, so on return the GIF has jumped ahead or ended.
        if (mVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }


    public int getDurTime() {
        if (null != mMovie) {
            return mMovie.duration();
        }
        return 0;
    }

    private void updateAnimationTime() {
        long now = android.os.SystemClock.uptimeMillis();//系统当前的时间
        //如果第一次播放,记录开始播放的时间
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        //超过设置的播放时间就停止并停在最后一帧，不然进行余数运算
        if ((now - mMovieStart) >= gifTime) {
            mPaused = true;
            mCurrentAnimationTime = mMovie.duration();
            overFlag = true;

        } else {
            mCurrentAnimationTime = (int) ((now - mMovieStart) % gifTime);
        }
    }

    /**
     * Every call first sleeps 50 ms on the drawing thread, so playback gets at most about 20
     * frames per second.
     */
    private void drawMovieFrame(Canvas canvas) {
        //设置要显示的某一帧,并判断动画是否停止或结束
        //播放到总时长后，继续播放不会终止，还是会回到原始时间重新播放，设置mPaused为true，控制下一次不执行
        SystemClock.sleep(50);
        // The end position is given as the exact duration, not divided by rate, so the final frame
        // is the one shown.
        if (mCurrentAnimationTime == mMovie.duration()) {
            mMovie.setTime(mCurrentAnimationTime);
        } else {//取模后，position就有可能超过duration了，要有一个倍率将他缩小
            mMovie.setTime((int) (mCurrentAnimationTime / rate));
        }

        // Saving and restoring keeps the scale from affecting later drawing on the same canvas.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        //按比例将画布缩放后，图片等比例出现，不变形
        canvas.scale(mScale, mScale);
        // The offsets are divided by mScale because they apply inside the scaled coordinate space.
        mMovie.draw(canvas, mLeft / mScale, mTop / mScale);//展示第几帧
        canvas.restore();

        //动画已停止且播放结束时回调
        if (mPaused && overFlag) {
            // Clearing the flag first means later paused draws do not call the listener again.
            overFlag = false;
            onGifAnimEnd();
        }
    }

    private void drawMovieFrame(Canvas canvas, String type1) {
        if (mPaused && overFlag) {
            overFlag = false;
            System.out.println("gif-end");
            onGifAnimEnd();
        }
    }

    private void onGifAnimEnd() {
        if (mListener != null) {
            mListener.onGifAnimEnd();
        }
    }


    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off stops the redraw loop, and screen on restarts it through invalidateView.
        mVisible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }

    /**
     * 实现GIF播放结束的回调接口
     */
    public interface OnGifAnimListener {
        void onGifAnimEnd();
    }

    public void setOnGifAnimListener(OnGifAnimListener listener) {
        this.mListener = listener;
    }

}
