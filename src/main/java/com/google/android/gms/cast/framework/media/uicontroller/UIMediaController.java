/*
 * Binds views to UIController objects and keeps them in step with the current cast session. At
 * construction it registers with the shared session manager and tries to attach the current
 * session. Attaching takes that session's remote media client, listens to it, gives the session to
 * every binding and then refreshes them all. Each media client callback goes to every binding
 * first and then to an optional outside listener. Session end, start failure and resume failure
 * release the client and tell each binding that the session ended. dispose does the same, then
 * drops all bindings and unregisters.
 */
package com.google.android.gms.cast.framework.media.uicontroller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.R;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.ClosedCaptionController;
import com.google.android.gms.internal.MediaArtController;
import com.google.android.gms.internal.MediaActiveVisibilityController;
import com.google.android.gms.internal.LoadingIndicatorController;
import com.google.android.gms.internal.MetadataTextController;
import com.google.android.gms.internal.MuteToggleController;
import com.google.android.gms.internal.PlayPauseToggleController;
import com.google.android.gms.internal.ProgressBarController;
import com.google.android.gms.internal.SeekBarController;
import com.google.android.gms.internal.SeekByButtonController;
import com.google.android.gms.internal.SkipNextController;
import com.google.android.gms.internal.SkipPreviousController;
import com.google.android.gms.internal.StreamDurationController;
import com.google.android.gms.internal.StreamPositionController;
import com.google.android.gms.internal.SessionVisibilityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance is both the session manager's listener and the listener of the attached media
 * client, so it receives session changes and media changes.
 */
public class UIMediaController implements SessionManagerListener, RemoteMediaClient.CastMediaListener {

    /**
     * Fetched once from the shared CastContext; used to register and unregister, and to read the
     * current cast session when a binding is added.
     */
    private final SessionManager sessionManager;
    /**
     * Serves as the context for the built-in controllers and as the source of their placeholder
     * strings.
     */
    private final Activity mActivity;
    /**
     * Keyed by view, so one view can carry several controllers, each list in the order added.
     * HashMap order means callbacks reach different views in no fixed order. Adding the same
     * controller twice makes it get every callback twice.
     */
    private final Map<View, List<UIController>> bindings = new HashMap<>();
    // Position controllers that follow the user's drags on a bound seek bar.
    private final Set<StreamPositionController> seekBarPositionControllers = new HashSet<>();
    /**
     * Non-null exactly while active: set by attachSession and cleared by releaseRemoteMediaClient.
     */
    private RemoteMediaClient remoteMediaClient;
    /**
     * Optional. It gets each media callback after all bindings have handled it; null means nothing
     * is forwarded.
     */
    private RemoteMediaClient.CastMediaListener castMediaListener;

    /**
     * Registers before attaching. If there is no connected cast session yet, the instance stays
     * inactive until onSessionStarted or onSessionResumed attaches one.
     */
    public UIMediaController(Activity activity) {
        this.mActivity = activity;
        this.sessionManager = CastContext.getSharedInstance(activity).getSessionManager();
        this.sessionManager.addSessionManagerListener(this, CastSession.class);
        this.attachSession(this.sessionManager.getCurrentCastSession());
    }

    public void dispose() {
        // Runs before the map is cleared so every binding still gets onSessionEnded.
        this.releaseRemoteMediaClient();
        this.bindings.clear();
        this.sessionManager.removeSessionManagerListener(this, CastSession.class);
        this.castMediaListener = null;
    }

    /**
     * Being active only means a client is held; the session's connection state is checked only
     * when attaching.
     */
    public boolean isActive() {
        return this.remoteMediaClient != null;
    }

    /**
     * Takes no account of whether a client is held; addBinding calls it only while active, and the
     * media callbacks call it only while this is the client's listener.
     */
    private void updateBindings() {
        Iterator binding = this.bindings.values().iterator();

        while (binding.hasNext()) {
            Iterator iterator = ((List) binding.next()).iterator();

            while (iterator.hasNext()) {
                ((UIController) iterator.next()).onMediaStatusUpdated();
            }
        }

    }

    /**
     * The early return makes repeated end or failure callbacks harmless. isActive stays true while
     * the bindings run onSessionEnded, and the listener is removed before the field is cleared.
     */
    private void releaseRemoteMediaClient() {
        if (!isActive()) {
            return;
        }

        Iterator binding1 = this.bindings.values().iterator();
        while (binding1.hasNext()) {
            Iterator iterator = ((List) binding1.next()).iterator();
            while (iterator.hasNext()) {
                ((UIController) iterator.next()).onSessionEnded();
            }
        }
        this.remoteMediaClient.removeListener(this);
        this.remoteMediaClient = null;

    }

    /**
     * When already active, the new binding gets the current session at once, and then onMediaStatusUpdated runs on
     * every binding, not just the new one.
     */
    private void addBinding(View view, UIController binding) {
        // Gets the view's list, creating and storing it on first use.
        List aList = this.bindings.get(view);
        if (aList == null) {
            aList = new ArrayList<>();
            this.bindings.put(view, aList);
        }

        aList.add(binding);
        // While inactive the new binding just waits; attachSession will hand it the session later.
        if (this.isActive()) {
            // Reads the session manager's current cast session rather than keeping the attached
            // one. If that is null, the base UIController clears its client.
            binding.onSessionConnected(this.sessionManager.getCurrentCastSession());
            this.updateBindings();
        }
    }

    public void bindImageViewToMuteToggle(ImageView view) {
        this.addBinding(view, new MuteToggleController(view, this.mActivity));
    }

    public void bindViewVisibilityToActiveMedia(View view) {
        this.addBinding(view, new MediaActiveVisibilityController(view, this.mActivity));
    }

    public void bindViewToClosedCaption(View view) {
        this.addBinding(view, new ClosedCaptionController(view, this.mActivity));
    }

    public void bindViewToSkipNext(View view, int value) {
        this.addBinding(view, new SkipNextController(view, value));
    }

    public void bindImageViewToPlayPauseToggle(@NonNull ImageView view, @NonNull Drawable drawable, @NonNull Drawable secondDrawable, Drawable thirdDrawable, View otherView, boolean flag) {
        this.addBinding(view, new PlayPauseToggleController(view, this.mActivity, drawable, secondDrawable, thirdDrawable, otherView, flag));
    }

    public void bindImageViewToImageOfCurrentItem(ImageView view, @NonNull ImageHints hints, @DrawableRes int drawableRes) {
        // With a drawable resource there is no second view, so null is passed.
        this.addBinding(view, new MediaArtController(view, this.mActivity, hints, drawableRes, null));
    }

    public void bindImageViewToImageOfCurrentItem(ImageView view, @NonNull ImageHints hints, View otherView) {
        // With a second view, 0 is passed as the drawable resource.
        this.addBinding(view, new MediaArtController(view, this.mActivity, hints, 0, otherView));
    }

    // Binds like bindViewToForward with the time negated.
    public void bindViewToRewind(View view, long millis) {
        // For example, bindViewToRewind(v, 10000) creates a SeekByButtonController with -10000.
        this.bindViewToForward(view, -millis);
    }

    public void bindViewToSkipPrev(View view, int value) {
        this.addBinding(view, new SkipPreviousController(view, value));
    }

    public void bindProgressBar(ProgressBar bar) {
        // Uses a default interval of 1000.
        this.bindProgressBar(bar, 1000L);
    }

    public void bindProgressBar(ProgressBar bar, long interval) {
        // The interval is passed unchanged to the controller.
        this.addBinding(bar, new ProgressBarController(bar, interval));
    }

    public void bindSeekBar(SeekBar bar) {
        // Uses the same default interval of 1000 as the progress bar.
        this.bindSeekBar(bar, 1000L);
    }

    public void bindSeekBar(SeekBar bar, long interval) {
        // Only user drags reach the linked controllers; changes made in code are ignored. A touch
        // start sends setFollowing(false) to each linked controller and a touch stop sends setFollowing(true).
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    Iterator iterator = UIMediaController.this.seekBarPositionControllers.iterator();

                    while (iterator.hasNext()) {
                        StreamPositionController controller = (StreamPositionController) iterator.next();
                        // The progress value is passed as is. A drag to 30000 makes every linked
                        // position controller get showDragPosition(30000).
                        controller.showDragPosition(progress);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Iterator iterator = UIMediaController.this.seekBarPositionControllers.iterator();

                while (iterator.hasNext()) {
                    StreamPositionController controller = (StreamPositionController) iterator.next();
                    controller.setFollowing(false);
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Iterator iterator = UIMediaController.this.seekBarPositionControllers.iterator();

                while (iterator.hasNext()) {
                    StreamPositionController controller = (StreamPositionController) iterator.next();
                    controller.setFollowing(true);
                }

            }
        };
        // The set is read again on every event, so position controllers linked before or after
        // this call are all reached. Every bound seek bar shares the one set.
        this.addBinding(bar, new SeekBarController(bar, interval, listener));
    }

    public void bindTextViewToStreamDuration(TextView view, View otherView) {
        // The placeholder text comes from the activity's string resources.
        this.addBinding(view, new StreamDurationController(view, this.mActivity.getString(R.string.cast_invalid_stream_duration_text), otherView));
    }

    public void bindTextViewToMetadataOfCurrentItem(TextView view, String text) {
        // A single text is wrapped in a one-element list and sent to the list overload.
        this.bindTextViewToMetadataOfCurrentItem(view, Collections.singletonList(text));
    }

    public void bindTextViewToMetadataOfCurrentItem(TextView view, List<String> texts) {
        this.addBinding(view, new MetadataTextController(view, texts));
    }

    public void bindTextViewToStreamPosition(TextView view, boolean linkedToSeekBar) {
        // Uses the same default interval of 1000.
        this.bindTextViewToStreamPosition(view, linkedToSeekBar, 1000L);
    }

    public void bindTextViewToStreamPosition(TextView view, boolean linkedToSeekBar, long interval) {
        // The same controller object goes into the seek bar set and the bindings map, so drag
        // events and status updates reach one instance.
        StreamPositionController controller = new StreamPositionController(view, interval, this.mActivity.getString(R.string.cast_invalid_stream_position_text));
        if (linkedToSeekBar) {
            this.seekBarPositionControllers.add(controller);
        }

        this.addBinding(view, controller);
    }

    public void bindViewVisibilityToMediaSession(View view, int value) {
        this.addBinding(view, new SessionVisibilityController(view, value));
    }

    public void bindViewToLoadingIndicator(View view) {
        this.addBinding(view, new LoadingIndicatorController(view));
    }

    public void bindViewToUIController(View view, UIController controller) {
        // Lets callers add their own UIController subclass. It follows the same rules as the
        // built-in bindings.
        this.addBinding(view, controller);
    }

    public void bindViewToForward(View view, long millis) {
        // A positive millis seeks forward and a negative one seeks back.
        this.addBinding(view, new SeekByButtonController(view, millis));
    }

    private void attachSession(Session session) {
        // A null session fails the instanceof test, so null is ignored as well. A second start or
        // resume callback while active returns here and does nothing.
        if (this.isActive() || !(session instanceof CastSession) || !session.isConnected()) {
            return;
        }

        CastSession castSession = (CastSession) session;
        // If the session has no client, the field stays null, isActive stays false and no binding
        // is touched.
        this.remoteMediaClient = castSession.getRemoteMediaClient();
        if (this.remoteMediaClient != null) {
            // Registers before handing the session to the bindings, then runs onMediaStatusUpdated once after all of
            // them have it.
            this.remoteMediaClient.addListener(this);
            Iterator lists = this.bindings.values().iterator();

            while (lists.hasNext()) {
                Iterator iterator = ((List) lists.next()).iterator();

                while (iterator.hasNext()) {
                    UIController controller = (UIController) iterator.next();
                    controller.onSessionConnected(castSession);
                }
            }

            this.updateBindings();
        }

    }

    /**
     * Starting, suspending, resuming and ending leave the state as it is, so a suspended session
     * keeps its client and bindings attached.
     */
    public void onSessionStarting(CastSession castSession) {
    }

    public void onSessionSuspended(CastSession castSession, int code) {
    }

    public void onSessionResuming(CastSession castSession, String value) {
    }

    public void onSessionStartFailed(CastSession castSession, int code) {
        // A failed start releases any client that is held; if none is held, nothing happens.
        this.releaseRemoteMediaClient();
    }

    public void onSessionEnding(CastSession castSession) {
    }

    public void onSessionEnded(CastSession castSession, int code) {
        // A finished session makes every binding get onSessionEnded and stops listening to the
        // client.
        this.releaseRemoteMediaClient();
    }

    public void onSessionResumeFailed(CastSession castSession, int code) {
        // A failed resume is handled the same way as an ended session.
        this.releaseRemoteMediaClient();
    }

    @Override
    public void onSendingRequest() {
        // Each binding gets onSendingRemoteMediaRequest before the outside listener does.
        Iterator lists = this.bindings.values().iterator();

        while (lists.hasNext()) {
            Iterator iterator = ((List) lists.next()).iterator();
            while (iterator.hasNext()) {
                ((UIController) iterator.next()).onSendingRemoteMediaRequest();
            }
        }

        if (this.castMediaListener != null) {
            this.castMediaListener.onSendingRequest();
        }

    }

    @Override
    public void onQueueStatusUpdated() {
        // These four call onMediaStatusUpdated on every binding, then forward to the outside listener.
        this.updateBindings();
        if (this.castMediaListener != null) {
            this.castMediaListener.onQueueStatusUpdated();
        }

    }

    @Override
    public void onPreloadStatusUpdated() {
        this.updateBindings();
        if (this.castMediaListener != null) {
            this.castMediaListener.onPreloadStatusUpdated();
        }

    }

    @Override
    public void onSessionResumeFailed(Session session, int code) {
        // Each Session overload casts and passes on to the matching CastSession overload. A
        // session of any other type would throw ClassCastException; null casts without error.
        this.onSessionResumeFailed((CastSession) session, code);
    }

    @Override
    public void onSessionEnding(Session session) {
        this.onSessionEnding((CastSession) session);
    }

    @Override
    public void onSessionStartFailed(Session session, int code) {
        this.onSessionStartFailed((CastSession) session, code);
    }

    @Override
    public void onSessionResuming(Session session, String value) {
        this.onSessionResuming((CastSession) session, value);
    }

    @Override
    public void onSessionEnded(Session session, int code) {
        this.onSessionEnded((CastSession) session, code);
    }

    @Override
    public void onSessionResumed(Session session, boolean flag) {
        // A resumed session goes to attachSession, the same as a started one.
        this.onSessionResumed((CastSession) session, flag);
    }

    @Override
    public void onSessionSuspended(Session session, int code) {
        this.onSessionSuspended((CastSession) session, code);
    }

    @Override
    public void onSessionStarting(Session session) {
        this.onSessionStarting((CastSession) session);
    }

    @Override
    public void onSessionStarted(Session session, String value) {
        this.onSessionStarted((CastSession) session, value);
    }

    @Override
    public void onStatusUpdated() {
        this.updateBindings();
        if (this.castMediaListener != null) {
            this.castMediaListener.onStatusUpdated();
        }

    }

    @Override
    public void onMetadataUpdated() {
        this.updateBindings();
        if (this.castMediaListener != null) {
            this.castMediaListener.onMetadataUpdated();
        }

    }

    /**
     * Both this and the resume callback go through attachSession, whose guard makes a repeat call harmless
     * while active.
     */
    public void onSessionStarted(CastSession castSession, String rememberData) {
        this.attachSession(castSession);
    }

    public void onSessionResumed(CastSession castSession, boolean flag) {
        this.attachSession(castSession);
    }

    /**
     * Keeps at most one listener, replacing the previous one; passing null stops the forwarding.
     */
    public void setCastMediaListener(RemoteMediaClient.CastMediaListener listener) {
        this.castMediaListener = listener;
    }
}
