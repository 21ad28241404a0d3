/*
 * Handles a push-to-talk button. Down starts a MediaRecorder writing AMR-NB audio to a new file in
 * the cache directory's voice folder, and up stops it and hands the file path and whole seconds to
 * the callback. Releasing above the button, or a cancel, deletes the file instead. The view itself
 * is a hint overlay shown only while recording. mRecorder is non-null only between a successful
 * start and the next stop or discard, and both of those check it first.
 */
package com.talbetix.carbon.data.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.utils.ToastUtil;

import java.io.File;

/**
 * 按住说话：按下开始录音，松开结束并把录音文件路径和时长（秒）交给回调，上滑松开则取消。
 */
public class VoiceRecorderView extends RelativeLayout {
    private ImageView mMicImage;
    private TextView mRecordingHint;
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mStartTime;

    public VoiceRecorderView(Context context) {
        this(context, null);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = inflate(context, R.layout.voice_recorder_view, this);
        mMicImage = rootView.findViewById(R.id.mic_image);
        mRecordingHint = rootView.findViewById(R.id.recording_hint);
        setGravity(Gravity.CENTER);
        // 只在录音时显示
        setVisibility(GONE);
    }

    /**
     * 按住说话按钮的触摸处理
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指移出按钮上方时提示松开取消
                if (event.getY() < 0) {
                    mRecordingHint.setText("松开手指，取消发送");
                    mMicImage.setImageResource(R.drawable.ease_voice_2);
                } else {
                    mRecordingHint.setText("手指上滑，取消发送");
                    mMicImage.setImageResource(R.drawable.ease_voice_1);
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // Y is relative to the button, so a negative value means the finger was lifted
                // above its top edge, which cancels the recording.
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    int length = stopRecording();
                    // Only positive lengths reach the callback; 0 means too short, and -1 means no
                    // recording was running, e.g. after a failed start, so nothing more is shown.
                    if (length > 0) {
                        if (recorderCallback != null) {
                            recorderCallback.onVoiceRecordComplete(mVoiceFile.getAbsolutePath(), length);
                        }
                    } else if (length == 0) {
                        ToastUtil.show("录音时间太短");
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                discardRecording();
                return true;
            default:
                return false;
        }
    }

    private void startRecording() {
        // Discarding first ends any recording left from an earlier press before a new recorder is
        // made.
        discardRecording();
        File dir = new File(getContext().getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Naming the file by the current milliseconds gives each recording its own file.
        mVoiceFile = new File(dir, System.currentTimeMillis() + ".amr");
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // On failure mRecorder ends up null, so the following ACTION_UP gets -1 from
            // stopRecording.
            releaseRecorder();
            mVoiceFile.delete();
            ToastUtil.show("录音失败，请重试");
            return;
        }
        // Timing starts only after start() returns, so recorder setup is not counted.
        mStartTime = System.currentTimeMillis();
        mRecordingHint.setText("手指上滑，取消发送");
        mMicImage.setImageResource(R.drawable.ease_voice_1);
        setVisibility(VISIBLE);
    }

    /**
     * 结束录音
     *
     * @return 录音时长（秒）；不足 1 秒为 0；没有在录音为 -1
     */
    private int stopRecording() {
        setVisibility(GONE);
        if (mRecorder == null) {
            return -1;
        }
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短时 stop 会抛异常
            stopped = false;
        }
        releaseRecorder();
        // The length is truncated to whole seconds, e.g. 1,900ms gives 1 and 900ms gives 0, which
        // counts as too short.
        int length = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        if (!stopped || length < 1) {
            mVoiceFile.delete();
            return 0;
        }
        return length;
    }

    private void discardRecording() {
        setVisibility(GONE);
        if (mRecorder == null) {
            return;
        }
        try {
            // The file is deleted either way, so a failure to stop is ignored.
            mRecorder.stop();
        } catch (RuntimeException ignored) {
        }
        releaseRecorder();
        if (mVoiceFile != null) {
            mVoiceFile.delete();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public interface EaseVoiceRecorderCallback {
        /**
         * 录音完成
         *
         * @param voiceFilePath   录音文件路径
         * @param voiceTimeLength 录音时长（秒）
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
