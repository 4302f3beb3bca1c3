/*
 * Shows one envelope in a dialog and drives opening it. loadEnvelope fetches the envelope state,
 * and handleEnvelopeResult either fills the card (portrait, name, message, open and details
 * controls) or posts an EventMessage and jumps to RedEnvelopesDetailsActivity. Tapping the open
 * image starts a looping flip and runs two requests in a row: generateRedPacketToken, then
 * submitOpen with the returned token, after which handleOpenResult clears the flip and routes
 * again. Every request is added to compositeDisposable and delivered on the main thread. String
 * events on the default EventBus, together with waitingForNet and the flip animation, let an
 * interrupted open be run again.
 */
package com.my.wallet.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.wallet.api.JsonRequests;
import com.my.wallet.controller.redenvelope.RedEnvelopesDetailsActivity;
import com.my.wallet.entity.CommonData;
import com.my.wallet.entity.RedEnvelopesState;
import com.my.wallet.entity.RedEnvelopesUnit;
import com.my.wallet.util.CryptoUtils;
import com.my.wallet.util.EventMessage;
import com.my.wallet.util.FlipAnimation;
import com.my.wallet.views.dialog.base.BaseDialog;
import com.yuyh.library.utils.ImageLoaderUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedEnvelopesDialog extends BaseDialog {
    @BindView(R.id.ivPortrait)
    ImageView ivPortrait;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMsgCotent)
    TextView tvMsgCotent;
    @BindView(R.id.ivDemolition)
    ImageView ivDemolition;
    @BindView(R.id.tvSeeDetails)
    TextView tvSeeDetails;
    @BindView(R.id.ivDestruction)
    ImageView ivDestruction;
    @BindView(R.id.progressBar_view)
    protected View progressBarView;
    @BindView(R.id.rl_content)
    protected View rlContent;
    /**
     * Null until a load or an open succeeds. The open and details click handlers do nothing while
     * it is null, and a successful open replaces it with the state that comes back.
     */
    private RedEnvelopesState redEnvelopesState;
    /**
     * Set by loadEnvelope and sent as PID by submitOpen, so loadEnvelope must run before any open
     * is tried.
     */
    private String envelopeId = null;
    /**
     * Set when an open step ends badly while App.netStatus is 0, or when "nonet" arrives while the
     * flip is running. It is cleared once the "havenet" retry has been issued.
     */
    private boolean waitingForNet = false;

    public RedEnvelopesDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_red_envelopes);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Binding looks up the views in the content view, so it has to come after setContentView.
        ButterKnife.bind(this);
        // The dialog stays registered until setOnDismissListener is called.
        EventBus.getDefault().register(this);
        this.context = context;
        rotateAnimation = new FlipAnimation();
        // The flip repeats without end until clearAnimation runs when the token or open request
        // ends.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // init attaches click handlers that use the bound views and rotateAnimation, so it has to
        // run after both exist.
        init();
    }

    // Retries opening the envelope once the network is back after a failed attempt.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setcirclenums(String num){
        // On "havenet" with a retry armed, the whole token-then-open chain runs again for the
        // current user. The flag is cleared as soon as the call is issued, not when it finishes.
        if (num.equals("havenet")){
            if (waitingForNet){
                openEnvelope(App.getCurrentUserId());
                waitingForNet = false;
            }
        }else if (num.equals("nonet")){
            // A flip animation on ivDemolition marks an open in progress, so "nonet" arms the
            // retry only then.
            if (ivDemolition.getAnimation() != null) {
                waitingForNet = true;
            }
        }

    }

    private void init() {
        ivDemolition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any load succeeds, taps are ignored and no animation starts.
                if (redEnvelopesState != null) {
                    ivDemolition.startAnimation(rotateAnimation);
                    openEnvelope(App.getCurrentUserId());
                }
            }
        });
        tvSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen is opened only when the state carries a history list. The
                // state object itself goes into the intent.
                if (redEnvelopesState != null && redEnvelopesState.getPhistoryList() != null) {
                    Intent intent = new Intent(context, RedEnvelopesDetailsActivity.class);
                    intent.putExtra("RED_ENVELOPES_ID", redEnvelopesState);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });
        ivDestruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Nothing is shown when App.netStatus is 0, so callers cannot assume the dialog is visible
        // after this call.
        if (App.netStatus == 0) {
            return;
        }
        super.show();
    }


    public void loadEnvelope(String envelopeId) {
        this.envelopeId = envelopeId;
        requestEnvelope(envelopeId);
    }

    private void requestEnvelope(String envelopeId) {
        // The progress view replaces the content while the request runs. The success path and the
        // error path both set it back to GONE.
        setProgressVisible(View.VISIBLE);
        compositeDisposable.add(apiService.getRedPacketInfo(envelopeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEnvelopeLoaded, this::onEnvelopeError));
    }

    private void onEnvelopeLoaded(CommonData commonData) throws Exception {
        handleEnvelopeResult(commonData);
    }

    private void onEnvelopeError(Throwable throwable) throws Exception {
        handleLoadError(throwable);
    }


    private void handleLoadError(Throwable throwable) {
        setProgressVisible(View.GONE);
        logError(throwable);
    }


    /**
     * Only code 1 is a success; any other code just logs the message. Status 1, 3 and 2 each have
     * their own branch, and any other status leaves the card with only the portrait and name. For
     * example, status 1 with dest type 1 when the current user is the sender opens the details
     * screen right away and dismisses the dialog.
     */
    private void handleEnvelopeResult(CommonData<RedEnvelopesState> result) {
        setProgressVisible(View.GONE);
        if (result.getCode() == 1) {
            redEnvelopesState = result.getData();
            ImageLoaderUtils.loadCircleImage(context, redEnvelopesState.getFHeadURL(), ivPortrait);
            tvName.setText(redEnvelopesState.getFuserName());
            if (redEnvelopesState.getPStatus() == 1) {
                if (redEnvelopesState.getPDestType() == 1 && redEnvelopesState.getFuserID().equals(App.getCurrentUserId())) {
                    Intent intent = new Intent(context, RedEnvelopesDetailsActivity.class);
                    intent.putExtra("RED_ENVELOPES_ID", redEnvelopesState);
                    context.startActivity(intent);
                    dismiss();
                    return;
                }
                // A null history list returns here, leaving the open button and message as they
                // were in the layout.
                List<RedEnvelopesUnit> list = redEnvelopesState.getPhistoryList();
                if (list == null) return;
                boolean isExist = false;
                // Checks whether the current user already appears as a receiver; if so, the card
                // is skipped and 1007 is posted for the target message.
                for (RedEnvelopesUnit unit : list) {
                    if (unit.getTuserID().equals(App.getCurrentUserId())) isExist = true;
                }
                if (isExist) {
                    EventMessage eventMessage = new EventMessage(1007, redEnvelopesState.getTargetMsgId());
                    EventBus.getDefault().post(eventMessage);
                    Intent intent = new Intent(context, RedEnvelopesDetailsActivity.class);
                    intent.putExtra("RED_ENVELOPES_ID", redEnvelopesState);
                    context.startActivity(intent);
                    dismiss();
                    return;
                }
                // The details link is shown only to the sender. INVISIBLE keeps its layout space,
                // while the other branches use GONE.
                if (redEnvelopesState.getFuserID().equals(App.getCurrentUserId())) {
                    tvSeeDetails.setVisibility(View.VISIBLE);
                } else {
                    tvSeeDetails.setVisibility(View.INVISIBLE);
                }
                ivDemolition.setVisibility(View.VISIBLE);
                // An empty message is replaced by the ordinary_red_packet_messagemr string.
                tvMsgCotent.setText(redEnvelopesState.getFMsg().equals("") ? context.getString(R.string.ordinary_red_packet_messagemr) : redEnvelopesState.getFMsg());

            } else if (redEnvelopesState.getPStatus() == 3) {
                // Status 3 with dest type 1 posts 1010 and hides the open button. The sender gets
                // the _returned text and the details link, and anyone else gets the plain expired
                // text.
                if (redEnvelopesState.getPDestType() == 1) {
                    EventMessage eventMessage = new EventMessage(1010, redEnvelopesState.getTargetMsgId());
                    EventBus.getDefault().post(eventMessage);
                    ivDemolition.setVisibility(View.GONE);
                    if (redEnvelopesState.getFuserID().equals(App.getCurrentUserId())) {
                        tvMsgCotent.setText(context.getString(R.string.red_envelope_has_expired_returned));
                        tvSeeDetails.setVisibility(View.VISIBLE);
                    } else {
                        tvMsgCotent.setText(context.getString(R.string.red_envelope_has_expired));
                        tvSeeDetails.setVisibility(View.GONE);
                    }
                } else if (redEnvelopesState.getPDestType() == 2) {
                    // Status 3 with dest type 2 posts 1009. A user already in the history goes
                    // straight to details; otherwise the card shows text that depends on whether
                    // the current user is the sender.
                    EventMessage eventMessage = new EventMessage(1009, redEnvelopesState.getTargetMsgId());
                    EventBus.getDefault().post(eventMessage);
                    List<RedEnvelopesUnit> list = redEnvelopesState.getPhistoryList();
                    if (list == null) return;
                    for (RedEnvelopesUnit unit : list) {
                        if (unit.getTuserID().equals(App.getCurrentUserId())) {
                            Intent intent = new Intent(context, RedEnvelopesDetailsActivity.class);
                            intent.putExtra("RED_ENVELOPES_ID", redEnvelopesState);
                            context.startActivity(intent);
                            dismiss();
                            return;
                        }
                    }
                    if (redEnvelopesState.getFuserID().equals(App.getCurrentUserId())) {
                        ivDemolition.setVisibility(View.GONE);
                        tvSeeDetails.setVisibility(View.VISIBLE);
                        tvMsgCotent.setText(context.getString(R.string.red_envelope_has_expired_returned));
                    } else {
                        ivDemolition.setVisibility(View.GONE);
                        tvSeeDetails.setVisibility(View.GONE);
                        tvMsgCotent.setText(context.getString(R.string.red_envelope_has_expired));
                    }
                }

            } else if (redEnvelopesState.getPStatus() == 2) {
                // Status 2 with dest type 2 posts 1015. Unless the current user is already a
                // receiver, the card shows red_envelopes_finished with the details link.
                if (redEnvelopesState.getPDestType() == 2) {
                    EventMessage eventMessage = new EventMessage(1015, redEnvelopesState.getTargetMsgId());
                    EventBus.getDefault().post(eventMessage);
                    List<RedEnvelopesUnit> list = redEnvelopesState.getPhistoryList();
                    for (RedEnvelopesUnit unit : list) {
                        if (unit.getTuserID().equals(App.getCurrentUserId())) {
                            Intent intent = new Intent(context, RedEnvelopesDetailsActivity.class);
                            intent.putExtra("RED_ENVELOPES_ID", redEnvelopesState);
                            context.startActivity(intent);
                            dismiss();
                            return;
                        }
                    }
                    ivDemolition.setVisibility(View.GONE);
                    tvSeeDetails.setVisibility(View.VISIBLE);
                    tvMsgCotent.setText(context.getString(R.string.red_envelopes_finished));
                } else {
                    // Status 2 with any dest type other than 2 posts 1008 and always goes to
                    // details.
                    EventMessage eventMessage = new EventMessage(1008, redEnvelopesState.getTargetMsgId());
                    EventBus.getDefault().post(eventMessage);
                    Intent intent = new Intent(context, RedEnvelopesDetailsActivity.class);
                    intent.putExtra("RED_ENVELOPES_ID", redEnvelopesState);
                    context.startActivity(intent);
                    dismiss();
                    return;
                }

            }

        } else {
            logMessage(result.getMsg());
        }
    }

    // Shows the progress view and hides the content, or the other way round.
    protected void setProgressVisible(int v) {
        progressBarView.setVisibility(v);
        if (v == View.GONE) {
            rlContent.setVisibility(View.VISIBLE);
        } else {
            rlContent.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the open request: a map of PID, token, sender id FUID, receiver id TUID and an empty
     * recMsg is turned into JSON, URL-encoded as UTF-8, encrypted with the public_key string, then
     * URL-encoded again. All three ids must be numeric strings, since Long.parseLong runs before
     * the try. If encoding or encryption throws, the trace is printed and no request is sent.
     */
    private void submitOpen(String PID, String appToken, String tuserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("PID", Long.parseLong(PID));
        map.put("appToken", appToken);
        map.put("FUID", Long.parseLong(redEnvelopesState.getFuserID()));
        map.put("TUID", Long.parseLong(tuserId));
        map.put("recMsg", "");
        try {
            String jsonStr = JsonRequests.toJson(map);
            String Data = java.net.URLEncoder.encode(jsonStr, "UTF-8");
            String ciphertext = CryptoUtils.encrypt(Data, context.getString(R.string.public_key));
            ciphertext = java.net.URLEncoder.encode(ciphertext, "UTF-8");
            compositeDisposable.add(apiService.openRedPacket(ciphertext)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onOpenSuccess, this::onOpenError));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOpenSuccess(CommonData commonData) throws Exception {
        handleOpenResult(commonData);
    }

    private void onOpenError(Throwable throwable) throws Exception {
        handleOpenError(throwable);
    }

    private void handleOpenResult(CommonData<RedEnvelopesState> result) {
        // The flip stops on every result before it is checked.
        ivDemolition.clearAnimation();
        if (result.getCode() == 1) {
            redEnvelopesState = result.getData();
            // A null state or history list returns with the dialog still open. The field has
            // already been replaced by then.
            if (redEnvelopesState == null || redEnvelopesState.getPhistoryList() == null) return;
            // Dest type 2 posts 1007 and dest type 1 posts 1008. Any other type posts nothing but
            // still goes to details.
            if (redEnvelopesState.getPDestType() == 2) {
                EventMessage eventMessage = new EventMessage(1007, redEnvelopesState.getTargetMsgId());
                EventBus.getDefault().post(eventMessage);
            }
            if (redEnvelopesState.getPDestType() == 1) {
                EventMessage eventMessage = new EventMessage(1008, redEnvelopesState.getTargetMsgId());
                EventBus.getDefault().post(eventMessage);
            }
            Intent intent = new Intent(context, RedEnvelopesDetailsActivity.class);
            intent.putExtra("RED_ENVELOPES_ID", redEnvelopesState);
            context.startActivity(intent);
            dismiss();
        } else if (result.getCode() == 2006) {
            EventMessage eventMessage = new EventMessage(1007, redEnvelopesState.getTargetMsgId());
            EventBus.getDefault().post(eventMessage);
            tvSeeDetails.setVisibility(View.VISIBLE);
            ivDemolition.setVisibility(View.GONE);
            tvMsgCotent.setText(context.getString(R.string.red_envelopes_finished));
        } else {
            // For any other code, the retry is armed when App.netStatus is 0, and the server
            // message is shown as a toast.
            if (App.netStatus == 0) {
                waitingForNet = true;
            }
            showToast(result.getMsg());
        }
    }

    private void handleOpenError(Throwable throwable) {
        if (App.netStatus == 0) {
            waitingForNet = true;
        }
        ivDemolition.clearAnimation();
        setProgressVisible(View.GONE);
        logError(throwable);
    }

    /**
     * First step of opening. userId is captured by the lambda and later becomes TUID in
     * submitOpen.
     */
    private void openEnvelope(String userId) {
        compositeDisposable.add(apiService.generateRedPacketToken(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonData -> onAuthSuccess(userId, commonData), this::onAuthError));
    }


    private void onAuthSuccess(String userId, CommonData commonData) throws Exception {
        handleAuthResult(commonData, userId);
    }

    private void onAuthError(Throwable throwable) throws Exception {
        handleAuthError(throwable);
    }

    /**
     * On code 1, the data string is passed to submitOpen as appToken, together with envelopeId and
     * userId.
     */
    private void handleAuthResult(CommonData<String> result, String userId) {
        if (result.getCode() == 1) {
            submitOpen(envelopeId, result.getData(), userId);
        } else {
            if (App.netStatus == 0) {
                waitingForNet = true;
            }
            // Starting and at once clearing leaves ivDemolition with no animation.
            ivDemolition.startAnimation(rotateAnimation);
            ivDemolition.clearAnimation();
            showToast(context.getString(R.string.open_red_envelopes_failed_please_try_again));
        }
    }

    /**
     * Does the same as handleOpenError, for failures of the token request.
     */
    private void handleAuthError(Throwable throwable) {
        if (App.netStatus == 0) {
            waitingForNet = true;
        }
        ivDemolition.clearAnimation();
        setProgressVisible(View.GONE);
        logError(throwable);
    }

    /**
     * Assigned in the constructor before init, so the click handler never sees it null.
     */
    private FlipAnimation rotateAnimation;

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        EventBus.getDefault().unregister(this);
    }
}
