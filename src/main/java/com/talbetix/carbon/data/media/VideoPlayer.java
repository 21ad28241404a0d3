/*
 * Wraps one MediaPlayer and keeps its own State, which decides which calls act and which are
 * ignored. It forwards player events to a single OnStateChangeListener. The expected order is
 * setDataSource, then prepare; the prepared callback calls start itself. While PLAYING, a task on
 * the main looper reports duration and position every 500 ms, and pause, completion, error, reset
 * and release each cancel it. A Surface is built from whatever SurfaceTexture the attached
 * TextureView offers, replaced on each new texture, and released when the texture is destroyed or
 * the player is released.
 */
package com.talbetix.carbon.data.media;

import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * 视频播放器: 一个 MediaPlayer 画到一个 TextureView 上。
 * The texture view may be moved between parents; each time it gets a new surface the player
 * draws into that one.
 */
public class VideoPlayer {

    /**
     * Tracked by this class alone; start, pause, prepare and setProgress check it instead of
     * asking the MediaPlayer.
     */
    public enum State {
        IDLE, INITIALIZED, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
    }

    /**
     * Interval of the onPlaytime reports while playing, in milliseconds.
     */
    private static final int PLAYTIME_INTERVAL = 500;

    /**
     * Null only after release(); every public method then returns early.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Owned here; the old one is released before a new one is stored.
     */
    private Surface mSurface;
    private State mState = State.IDLE;
    private OnStateChangeListener mOnStateChangeListener;
    /**
     * Bound to the main looper, so playtime reports are delivered on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mPlaytimeTask = new Runnable() {
        @Override
        public void run() {
            // Ends the repeating chain: once the state leaves PLAYING, the task returns without
            // posting itself again.
            if (mMediaPlayer == null || mState != State.PLAYING) {
                return;
            }
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onPlaytime(mMediaPlayer.getDuration(), mMediaPlayer.getCurrentPosition());
            }
            // Posts itself again, so after a start at time 0 the reports arrive at about 0, 500
            // and 1000 ms.
            mHandler.postDelayed(this, PLAYTIME_INTERVAL);
        }
    };

    public VideoPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Must be set before start(), which only acts on PREPARED, PAUSED or COMPLETED.
                mState = State.PREPARED;
                // A prepared video starts at once; the page that asked for it is the one on screen.
                start();
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mOnStateChangeListener != null) {
                    mOnStateChangeListener.onRenderingStart();
                }
                return false;
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnStateChangeListener != null) {
                    // Converts percent to a fraction, so 45 becomes 0.45f.
                    mOnStateChangeListener.onProgressUpdate(percent / 100f);
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // An error also ends in onCompletion when onError returns false; only a real end counts.
                if (mState == State.ERROR) {
                    return;
                }
                mState = State.COMPLETED;
                // Stops the playtime reports; position no longer changes after completion.
                mHandler.removeCallbacks(mPlaytimeTask);
                if (mOnStateChangeListener != null) {
                    mOnStateChangeListener.onComplete();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mState = State.ERROR;
                mHandler.removeCallbacks(mPlaytimeTask);
                if (mOnStateChangeListener != null) {
                    mOnStateChangeListener.onStop();
                }
                // Returning true marks the error handled. ERROR is ignored by start, prepare and
                // setProgress until reset().
                return true;
            }
        });
    }

    /**
     * 视频画面显示在 textureView 上
     */
    public void setTextureView(TextureView textureView) {
        // If the texture already exists, the available callback does not fire for it, so the
        // surface is attached here at once.
        if (textureView.isAvailable()) {
            setSurface(textureView.getSurfaceTexture());
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                setSurface(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The view is detached (moved to another page); the next attach brings a new texture.
                if (mMediaPlayer != null) {
                    // Detaches the surface from the player first, so the player never holds a
                    // released Surface.
                    mMediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true lets the TextureView free the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    private void setSurface(SurfaceTexture surfaceTexture) {
        // Releases the previous Surface, so only one is held at a time.
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    public State getState() {
        return mState;
    }

    /**
     * On failure the state becomes ERROR, and prepare() then does nothing because it needs
     * INITIALIZED.
     */
    public void setDataSource(String url) {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(url);
            mState = State.INITIALIZED;
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            e.printStackTrace();
            mState = State.ERROR;
        }
    }

    /**
     * 异步准备; 准备好后自动播放
     */
    public void prepare() {
        if (mMediaPlayer == null || mState != State.INITIALIZED) {
            return;
        }
        // PREPARING makes repeated prepare() calls no-ops until onPrepared moves the state on.
        mState = State.PREPARING;
        mMediaPlayer.prepareAsync();
    }

    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        // Any other state is ignored. Calling start while PLAYING does not post a second timer.
        if (mState == State.PREPARED || mState == State.PAUSED || mState == State.COMPLETED) {
            mMediaPlayer.start();
            mState = State.PLAYING;
            // Removes any pending task before posting, so at most one report chain runs.
            mHandler.removeCallbacks(mPlaytimeTask);
            mHandler.post(mPlaytimeTask);
        }
    }

    public void pause() {
        if (mMediaPlayer == null || mState != State.PLAYING) {
            return;
        }
        mMediaPlayer.pause();
        mState = State.PAUSED;
        mHandler.removeCallbacks(mPlaytimeTask);
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onPause();
        }
    }

    /**
     * 跳转到 progress (0-100) 百分比处
     */
    public void setProgress(int progress) {
        if (mMediaPlayer == null) {
            return;
        }
        if (mState == State.PREPARED || mState == State.PLAYING || mState == State.PAUSED || mState == State.COMPLETED) {
            int duration = mMediaPlayer.getDuration();
            // Widens to long before multiplying, so a long duration times 100 cannot overflow int.
            // For example, 120000 ms at progress 25 seeks to 30000 ms. Progress outside 0-100 is
            // not clamped.
            mMediaPlayer.seekTo((int) ((long) duration * progress / 100));
        }
    }

    /**
     * 停止并清空数据源, 之后可以重新 setDataSource
     */
    public void reset() {
        if (mMediaPlayer == null) {
            return;
        }
        mHandler.removeCallbacks(mPlaytimeTask);
        // Back to IDLE; setDataSource must be called again before prepare.
        mMediaPlayer.reset();
        mState = State.IDLE;
        if (mSurface != null) {
            // Gives the stored surface back to the player so the next video draws into the same
            // view.
            mMediaPlayer.setSurface(mSurface);
        }
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onReset();
        }
    }

    public void release() {
        if (mMediaPlayer == null) {
            return;
        }
        mHandler.removeCallbacks(mPlaytimeTask);
        if (mOnStateChangeListener != null) {
            // The listener hears onStop before the player is freed.
            mOnStateChangeListener.onStop();
        }
        mMediaPlayer.release();
        // After this the instance is spent; every later call is a no-op, so a new VideoPlayer is
        // needed.
        mMediaPlayer = null;
        mState = State.IDLE;
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public interface OnStateChangeListener {
        /**
         * Sent after reset(), once the state is IDLE.
         */
        void onReset();

        /**
         * 第一帧画面已显示
         */
        void onRenderingStart();

        /**
         * cachedPercent 0-1, 已缓冲部分
         */
        void onProgressUpdate(float cachedPercent);

        void onPause();

        /**
         * Sent both on a player error and on release().
         */
        void onStop();

        void onComplete();

        /**
         * duration 和 playtime 都是毫秒
         */
        void onPlaytime(int duration, int playtime);
    }
}
