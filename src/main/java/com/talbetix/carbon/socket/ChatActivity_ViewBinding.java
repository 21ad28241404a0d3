/*
 * Binds the chat screen's views into ChatActivity fields, looking each one up by id under a root
 * view. It also routes clicks on nine of those views to the activity's single onViewClicked
 * method. Each lookup goes through ButterKnife's Utils, which throws if a required id is absent or
 * the view is not of the expected class, so the layout and the activity's field types must agree.
 * The nine clickable views are also kept in private fields so unbind can detach their listeners
 * later. unbind may run only once; it nulls every bound field on the activity, and a second call
 * throws.
 */
package com.talbetix.carbon.socket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.carbon.R;
import com.talbetix.carbon.data.view.VoiceRecorderView;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ChatActivity target;

  /**
   * This field and the eight like it below hold the raw view for each binding that also has a
   * click handler, so unbind can remove exactly those listeners.
   */
  private View clickCancelView;

  private View tvRightView;

  private View btnVoiceOrTextView;

  private View etContentView;

  private View rlInputView;

  private View btnFaceView;

  private View btnMultimediaView;

  private View btnSendView;

  private View clickUserView;

  /**
   * Uses the window's decor view as the lookup root, so ids are resolved across the whole activity
   * window.
   */
  public ChatActivity_ViewBinding(ChatActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * For each clickable binding the same four steps run: find the view, cast it into the activity
   * field, remember the raw view, then attach a debouncing listener that forwards to
   * onViewClicked.
   */
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    // The description string only feeds the exception message when the id is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // Every listener calls the same onViewClicked with the tapped view, so the activity must tell
    // the cases apart by the view or its id. DebouncingOnClickListener drops a second click that
    // arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.conTop = Utils.findRequiredViewAsType(source, R.id.con_top, "field 'conTop'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_voice_or_text, "field 'btnVoiceOrText' and method 'onViewClicked'");
    target.btnVoiceOrText = Utils.castView(view, R.id.btn_voice_or_text, "field 'btnVoiceOrText'", ImageView.class);
    btnVoiceOrTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field gets a click listener as well, so taps on the input box also reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onViewClicked'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    etContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_input, "field 'rlInput' and method 'onViewClicked'");
    target.rlInput = Utils.castView(view, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
    rlInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'btnFace' and method 'onViewClicked'");
    target.btnFace = Utils.castView(view, R.id.btn_face, "field 'btnFace'", ImageView.class);
    btnFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_multimedia, "field 'btnMultimedia' and method 'onViewClicked'");
    target.btnMultimedia = Utils.castView(view, R.id.btn_multimedia, "field 'btnMultimedia'", ImageView.class);
    btnMultimediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only assigned; no raw reference is kept because unbind has
    // no listener to clear for them.
    target.inputMenu = Utils.findRequiredViewAsType(source, R.id.input_menu, "field 'inputMenu'", FrameLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    target.chatmsgListView = Utils.findRequiredViewAsType(source, R.id.chatmsg_listView, "field 'chatmsgListView'", ListView.class);
    target.voiceRecorder = Utils.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voiceRecorder'", VoiceRecorderView.class);
    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", FrameLayout.class);
    target.roomUser = Utils.findRequiredViewAsType(source, R.id.room_user, "field 'roomUser'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.click_user, "field 'clickUser' and method 'onViewClicked'");
    target.clickUser = Utils.castView(view, R.id.click_user, "field 'clickUser'", ImageView.class);
    clickUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linRoomUser = Utils.findRequiredViewAsType(source, R.id.lin_room_user, "field 'linRoomUser'", LinearLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second call finds target already null and fails here instead of touching views that have
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so that the binding counts as unbound even if a later line
    // throws.
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.conTop = null;
    target.btnVoiceOrText = null;
    target.etContent = null;
    target.rlInput = null;
    target.btnFace = null;
    target.btnMultimedia = null;
    target.btnSend = null;
    target.inputMenu = null;
    target.refreshlayout = null;
    target.chatmsgListView = null;
    target.voiceRecorder = null;
    target.btnVoice = null;
    target.roomUser = null;
    target.clickUser = null;
    target.linRoomUser = null;
    target.mainView = null;

    // Removing the listeners stops clicks on views that outlive the binding from calling back into
    // the detached activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnVoiceOrTextView.setOnClickListener(null);
    btnVoiceOrTextView = null;
    etContentView.setOnClickListener(null);
    etContentView = null;
    rlInputView.setOnClickListener(null);
    rlInputView = null;
    btnFaceView.setOnClickListener(null);
    btnFaceView = null;
    btnMultimediaView.setOnClickListener(null);
    btnMultimediaView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    clickUserView.setOnClickListener(null);
    clickUserView = null;
  }
}
