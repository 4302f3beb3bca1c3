/*
 * Shows full-screen playback controls for the media on the current cast session and closes itself
 * when that session or its media goes away. onCreate reads theme and style attributes into fields
 * first, because building the views depends on them: the seek bar drawables, their tint and the
 * four configurable side buttons. The views are then bound to a UIMediaController, which keeps
 * them in step with the receiver. PlaybackListener refreshes the status text, controls and title
 * as media updates arrive. SessionListener is registered only between onResume and onPause and
 * closes the activity when the session ends.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.R;
import com.google.android.gms.R.attr;
import com.google.android.gms.R.dimen;
import com.google.android.gms.R.drawable;
import com.google.android.gms.R.id;
import com.google.android.gms.R.style;
import com.google.android.gms.R.styleable;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.AndroidVersion;
import com.google.android.gms.internal.LiveSeekBarController;
import com.google.android.gms.internal.SeekBarOverlayView;

/**
 * Expanded controller activity that provides playback controls for media, for
 * example, play/pause, skip forward and backward, seek.
 * <p/>
 * Activity can be customized through the style referenced by {@code castExpandedControllerStyle}
 * (by default {@code CastExpandedController}):
 *
 * <pre>
 * &lt;style name="CastExpandedController"&gt;
 *     &lt;item name="castSeekBarProgressDrawable"&gt;@drawable/cast_expanded_controller_seekbar_track&lt;/item&gt;
 *     &lt;item name="castSeekBarThumbDrawable"&gt;@drawable/cast_expanded_controller_seekbar_thumb&lt;/item&gt;
 *     &lt;item name="castControlButtons"&gt;@array/cast_expanded_controller_control_toolbar_buttons&lt;/item&gt;
 * &lt;/style&gt;
 *
 * &lt;array name="cast_expanded_controller_control_toolbar_buttons"&gt;
 *     &lt;item&gt;@id/cast_button_type_mute_toggle&lt;/item&gt;
 *     &lt;item&gt;@id/cast_button_type_closed_caption&lt;/item&gt;
 *     &lt;item&gt;@id/cast_button_type_custom&lt;/item&gt;
 *     &lt;item&gt;@id/cast_button_type_empty&lt;/item&gt;
 * &lt;/array&gt;
 * </pre>
 * The button array must hold exactly four entries.
 */
public abstract class ExpandedControllerActivity extends AppCompatActivity {

    /**
     * Receives media callbacks once onCreate hands it to mediaUiController; onDestroy detaches it
     * again.
     */
    private final RemoteMediaClient.CastMediaListener mediaListener = new PlaybackListener();
    /**
     * Added in onResume and removed in onPause, so a session end is only seen while the activity
     * is in the foreground.
     */
    private final SessionManagerListener<CastSession> sessionListener = new SessionListener();

    /**
     * Written by updateStatusText with the device name and by onSendingRequest with a loading
     * message.
     */
    private TextView statusTextView;
    private ImageView backgroundImageView;
    /**
     * Shown only while an ad is playing and only on JellyBean MR1 or later; hidden and emptied
     * otherwise.
     */
    private ImageView blurredBackgroundImageView;
    private SeekBar seekBar;
    /**
     * Transparent overlay laid exactly over seekBar by addSeekBarControls; updateControls feeds it
     * the seek bar maximum and the ad breaks.
     */
    private SeekBarOverlayView seekBarControls;
    private UIMediaController mediaUiController;
    private SessionManager sessionManager;
    /**
     * Holds the four configurable side buttons, filled in setupViews from button_0 to button_3;
     * the centre play/pause view is not kept here.
     */
    private ImageView[] buttonViews = new ImageView[4];
    private View adContainer;
    /**
     * Taken from the theme's colorControlActivated; 0 when the theme lacks it. Base colour of the
     * seek bar tint.
     */
    @ColorRes
    private int activeColorResId;
    /**
     * Zero when the style omits castSeekBarProgressDrawable.
     */
    @DrawableRes
    private int seekBarProgressDrawableResId;
    @DrawableRes
    private int seekBarThumbDrawableResId;
    /**
     * Theme's borderless selectable background, applied to every button that setupButton
     * configures.
     */
    @DrawableRes
    private int buttonBackgroundResId;
    /**
     * One id resource per side button, always four entries once readStyleAttributes has run,
     * indexed 0 to 3 by setupViews.
     */
    private int[] buttonTypes;

    /**
     * Both attribute readers must run before setupViews, since applySeekBarDrawables,
     * createSeekBarTint and setupButton read the fields they fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the activity's creation and saved state to the shared CastContext.
        CastContext.getSharedInstance(this).onActivityCreated(this, savedInstanceState);
        sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        // finish() only asks for the activity to close, so the setup below still runs even without
        // a session.
        if (sessionManager.getCurrentCastSession() == null) {
            finish();
        }
        mediaUiController = new UIMediaController(this);
        mediaUiController.setCastMediaListener(mediaListener);
        setContentView(R.layout.cast_expanded_controller_activity);
        readButtonAttributes();
        readStyleAttributes();
        setupViews(findViewById(R.id.expanded_controller_layout), (Toolbar) findViewById(R.id.toolbar),
                mediaUiController);
        // Fills status and title from the current state before any media callback arrives.
        updateStatusText();
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        // Unregisters mediaListener first, then disposes the controller created in onCreate.
        if (mediaUiController != null) {
            mediaUiController.setCastMediaListener((RemoteMediaClient.CastMediaListener) null);
            mediaUiController.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow configured in setupViews closes the activity; every item is reported as
        // handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Counterpart of the registration in onResume.
        CastContext.getSharedInstance(this).getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The listener is added before the check, and a session that is neither connected nor
        // connecting makes the activity close.
        CastContext.getSharedInstance(this).getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
        CastSession castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        if (castSession == null || (!castSession.isConnected() && !castSession.isConnecting())) {
            finish();
        }
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied every time the window gains focus.
        if (hasFocus) {
            updateSystemUiVisibility();
        }
    }

    /**
     * Returns null when there is no session or it is not connected; callers treat null the same as
     * inactive media.
     */
    private RemoteMediaClient getRemoteMediaClient() {
        CastSession session = sessionManager.getCurrentCastSession();
        return (session == null || !session.isConnected()) ? null
                : session.getRemoteMediaClient();
    }

    /**
     * The result indexes follow the order of the requested attributes, and getResourceId yields 0
     * for a missing one.
     */
    private void readButtonAttributes() {
        TypedArray typedArray = obtainStyledAttributes(new int[] {
                android.support.v7.appcompat.R.attr.selectableItemBackgroundBorderless,
                android.support.v7.appcompat.R.attr.colorControlActivated,
        });
        buttonBackgroundResId = typedArray.getResourceId(0, 0);
        activeColorResId = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /**
     * Resolves the CastExpandedController styleable through the theme attribute
     * castExpandedControllerStyle, falling back to the CastExpandedController style.
     */
    private void readStyleAttributes() {
        TypedArray typedArray = obtainStyledAttributes(
                null,
                styleable.CastExpandedController,
                attr.castExpandedControllerStyle,
                style.CastExpandedController);
        seekBarProgressDrawableResId =
                typedArray.getResourceId(styleable.CastExpandedController_castSeekBarProgressDrawable,
                        0);
        seekBarThumbDrawableResId =
                typedArray.getResourceId(styleable.CastExpandedController_castSeekBarThumbDrawable, 0);
        int toolbarId =
                typedArray.getResourceId(styleable.CastExpandedController_castControlButtons, 0);
        // Without a castControlButtons array, all four side buttons become the empty type and are
        // hidden by setupButton.
        if (toolbarId != 0) {
            TypedArray toolbatButtons = getResources().obtainTypedArray(toolbarId);
            // Preconditions.checkArgument rejects an array of any length other than four, matching
            // the four button views.
            Preconditions.checkArgument(toolbatButtons.length() == 4);
            buttonTypes = new int[toolbatButtons.length()];
            for (int i = 0; i < toolbatButtons.length(); i++) {
                // An entry that is not a resource reads as 0, which matches no case in
                // setupButton, so that view is left as the layout defines it.
                buttonTypes[i] = toolbatButtons.getResourceId(i, 0);
            }
            toolbatButtons.recycle();
        } else {
            buttonTypes = new int[] { id.cast_button_type_empty, id.cast_button_type_empty,
                    id.cast_button_type_empty, id.cast_button_type_empty };
        }
        typedArray.recycle();
    }

    /**
     * Drawables supplied by the style are set as they are; only the library's default track and
     * thumb get the active-colour tint, and a single tint list is shared by both.
     */
    private void applySeekBarDrawables() {
        // preparing the seek bar progress track and the thumb
        Drawable progressDrawable = getResources().getDrawable(seekBarProgressDrawableResId);
        ColorStateList seekBarTint = null;
        if (progressDrawable != null) {
            // Only the default track is known to be a LayerDrawable, so the cast is limited to
            // that case; its progress layer is tinted and its background layer gets a fixed colour
            // through SRC_IN.
            if (seekBarProgressDrawableResId
                    == drawable.cast_expanded_controller_seekbar_track) {
                seekBarTint = createSeekBarTint();
                LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
                Drawable progressLayer = DrawableCompat.wrap(layerDrawable.findDrawableByLayerId(
                        android.R.id.progress));
                DrawableCompat.setTintList(progressLayer, seekBarTint);
                // The wrapped copy must be put back into the layer, otherwise the tint set on it
                // would never be drawn.
                layerDrawable.setDrawableByLayerId(android.R.id.progress, progressLayer);
                layerDrawable.findDrawableByLayerId(android.R.id.background)
                        .setColorFilter(getResources().getColor(
                        R.color.cast_expanded_controller_seek_bar_progress_background_tint_color),
                        PorterDuff.Mode.SRC_IN);
            }
            // Runs for custom drawables too, untinted.
            seekBar.setProgressDrawable(progressDrawable);
        }
        Drawable thumbDrawable = getResources().getDrawable(seekBarThumbDrawableResId);
        if (thumbDrawable != null) {
            if (seekBarThumbDrawableResId
                    == drawable.cast_expanded_controller_seekbar_thumb) {
                // Reuses the tint list when the track branch already built it.
                if (seekBarTint == null) {
                    seekBarTint = createSeekBarTint();
                }
                thumbDrawable = DrawableCompat.wrap(thumbDrawable);
                DrawableCompat.setTintList(thumbDrawable, seekBarTint);
            }
            seekBar.setThumb(thumbDrawable);
        }
    }

    /**
     * Builds a two-state tint: full activeColorResId colour when enabled, the same RGB with scaled
     * alpha when disabled.
     */
    private ColorStateList createSeekBarTint() {
        int color = getResources().getColor(activeColorResId);
        TypedValue value = new TypedValue();
        getResources().getValue(dimen.cast_expanded_controller_seekbar_disabled_alpha,
                value, true);
        // If the dimen held 0.5 and the colour were opaque, the disabled alpha would be (int)(0.5
        // * 255) = 127 while red, green and blue stay unchanged.
        int[] states = new int[] {
                color,
                Color.argb((int) (value.getFloat() * Color.alpha(color)),
                        Color.red(color),
                        Color.green(color),
                        Color.blue(color))
        };
        // ColorStateList uses the first spec that matches, so the enabled spec comes first and the
        // negated attribute catches every state without state_enabled.
        int[][] tintList = new int[][] {
                new int[] {android.R.attr.state_enabled},
                new int[] {-android.R.attr.state_enabled}
        };
        return new ColorStateList(tintList, states);
    }

    /**
     * setSplitTrack only exists from Lollipop on, hence the runtime version guard; false draws the
     * track continuously beneath the thumb.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void disableSplitTrack() {
        if (AndroidVersion.isAtLeastLollipop()) {
            seekBar.setSplitTrack(false);
        }
    }

    private class PlaybackListener implements RemoteMediaClient.CastMediaListener {

        /**
         * Shows the loading message while a request is pending; the next status update replaces it
         * through updateStatusText.
         */
        @Override
        public void onSendingRequest() {
            statusTextView.setText(getResources().getString(
                    R.string.cast_expanded_controller_loading));
        }

        /**
         * Queue and preload changes need no update on this screen.
         */
        @Override
        public void onQueueStatusUpdated() {
        }

        @Override
        public void onPreloadStatusUpdated() {
        }

        /**
         * Closes the activity when there is no connected client or no media is active. Otherwise
         * status and controls are refreshed.
         */
        @Override
        public void onStatusUpdated() {
            RemoteMediaClient client = getRemoteMediaClient();
            if (client == null || !client.isMediaActive()) {
                finish();
            } else {
                updateStatusText();
                updateControls();
            }
        }

        /**
         * Keeps the action bar title in step with the current item's metadata.
         */
        @Override
        public void onMetadataUpdated() {
            updateTitle();
        }

    }

    /**
     * Turns a button type id into a configured view. Empty uses INVISIBLE so the slot keeps its
     * space in the layout; the custom type and any unrecognised id leave the view untouched.
     */
    private void setupButton(View rootView, int buttonViewResId, int buttonTypeResId,
            UIMediaController mediaController) {
        ImageView imageView = (ImageView) rootView.findViewById(buttonViewResId);
        if (buttonTypeResId == id.cast_button_type_empty) {
            imageView.setVisibility(View.INVISIBLE);
        } else if (buttonTypeResId == id.cast_button_type_custom) {
            // a custom button is left as it is
        } else if (buttonTypeResId == id.cast_button_type_play_pause_toggle) {
            setupPlayPauseButton(imageView, mediaController);
        } else if (buttonTypeResId == id.cast_button_type_skip_previous) {
            setupSkipPreviousButton(imageView, mediaController);
        } else if (buttonTypeResId == id.cast_button_type_skip_next) {
            setupSkipNextButton(imageView, mediaController);
        } else if (buttonTypeResId == id.cast_button_type_rewind_30_seconds) {
            setupRewindButton(imageView, mediaController);
        } else if (buttonTypeResId == id.cast_button_type_forward_30_seconds) {
            setupForwardButton(imageView, mediaController);
        } else if (buttonTypeResId == id.cast_button_type_mute_toggle) {
            setupMuteButton(imageView, mediaController);
        } else if (buttonTypeResId == id.cast_button_type_closed_caption) {
            setupClosedCaptionButton(imageView, mediaController);
        }
    }

    /**
     * seekBar must be assigned before applySeekBarDrawables and disableSplitTrack run and before
     * addSeekBarControls copies its padding.
     */
    private void setupViews(View rootView, Toolbar toolbar, UIMediaController mediaController) {
        backgroundImageView = (ImageView) rootView.findViewById(id.background_image_view);
        blurredBackgroundImageView = (ImageView) rootView.findViewById(id.blurred_background_image_view);
        View imageViewPlaceholder = rootView.findViewById(id.background_place_holder_image_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The background image is requested at the screen's pixel size, with the placeholder view
        // passed along to the controller.
        mediaController.bindImageViewToImageOfCurrentItem(backgroundImageView, new ImageHints(4, displayMetrics.widthPixels, displayMetrics.heightPixels),
                imageViewPlaceholder);
        statusTextView = (TextView) rootView.findViewById(id.status_text);

        // The controller manages the loading indicator's display.
        mediaController.bindViewToLoadingIndicator((ProgressBar) rootView.findViewById(id.loading_indicator));

        TextView startTextView = (TextView) rootView.findViewById(id.start_text);
        TextView endTextView = (TextView) rootView.findViewById(id.end_text);
        ImageView liveStreamIndicatorView = (ImageView) rootView.findViewById(id.live_stream_indicator);
        SeekBar liveStreamSeekBar = (SeekBar) rootView.findViewById(id.live_stream_seek_bar);

        seekBar = (SeekBar) rootView.findViewById(id.seek_bar);
        applySeekBarDrawables();
        disableSplitTrack();

        // Start text shows the stream position; the end text shows the duration together with the
        // live stream indicator.
        mediaController.bindTextViewToStreamPosition(startTextView, true);
        mediaController.bindTextViewToStreamDuration(endTextView, liveStreamIndicatorView);
        mediaController.bindSeekBar(seekBar);
        // The live stream seek bar gets its own controller, which is given both bars.
        mediaController.bindViewToUIController(liveStreamSeekBar, new LiveSeekBarController(liveStreamSeekBar, seekBar));

        buttonViews[0] = (ImageView) rootView.findViewById(id.button_0);
        buttonViews[1] = (ImageView) rootView.findViewById(id.button_1);
        buttonViews[2] = (ImageView) rootView.findViewById(id.button_2);
        buttonViews[3] = (ImageView) rootView.findViewById(id.button_3);
        // Layout order is two configurable buttons, the fixed play/pause toggle in the middle,
        // then two more configurable buttons.
        setupButton(rootView, id.button_0, buttonTypes[0], mediaController);
        setupButton(rootView, id.button_1, buttonTypes[1], mediaController);
        setupButton(rootView, id.button_play_pause_toggle, id.cast_button_type_play_pause_toggle,
                mediaController);
        setupButton(rootView, id.button_2, buttonTypes[2], mediaController);
        setupButton(rootView, id.button_3, buttonTypes[3], mediaController);
        // Looked up on the activity itself rather than under rootView.
        adContainer = findViewById(id.ad_container);

        seekBarControls =
                addSeekBarControls((RelativeLayout) rootView.findViewById(id.seek_bar_controls));

        // The toolbar becomes the action bar; its Up arrow is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.quantum_ic_keyboard_arrow_down_white_36);
        }
    }

    /**
     * The view shows the play drawable until the controller switches it to match the playback
     * state.
     */
    private void setupPlayPauseButton(ImageView imageView, UIMediaController mediaController) {
        imageView.setBackgroundResource(buttonBackgroundResId);
        Drawable pauseDrawable = getResources().getDrawable(
                drawable.cast_ic_expanded_controller_pause);
        Drawable playDrawable = getResources().getDrawable(
                drawable.cast_ic_expanded_controller_play);
        Drawable stopDrawable = getResources().getDrawable(
                drawable.cast_ic_expanded_controller_stop);
        imageView.setImageDrawable(playDrawable);
        mediaController.bindImageViewToPlayPauseToggle(imageView, playDrawable, pauseDrawable, stopDrawable, null, false);
    }

    /**
     * Creates a transparent overlay that sits between the start and end texts and is aligned to
     * all four edges of the seek bar. Copying the seek bar's padding makes the overlay's drawing
     * line up with the track.
     */
    private SeekBarOverlayView addSeekBarControls(RelativeLayout container) {
        SeekBarOverlayView controlsView = new SeekBarOverlayView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, id.end_text);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, id.start_text);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, id.seek_bar);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, id.seek_bar);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, id.seek_bar);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, id.seek_bar);
        controlsView.setLayoutParams(layoutParams);
        controlsView.setPadding(seekBar.getPaddingLeft(), seekBar.getPaddingTop(), seekBar.getPaddingRight(), seekBar.getPaddingBottom());
        controlsView.setContentDescription(getResources().getString(R.string.cast_seek_bar));
        // Colour 0 is fully transparent, so the seek bar beneath stays visible.
        controlsView.setBackgroundColor(0);
        container.addView(controlsView);
        return controlsView;
    }

    /**
     * Each of the setup methods below applies the shared background and a fixed icon before
     * binding the view to its controller action.
     */
    private void setupSkipPreviousButton(ImageView imageView, UIMediaController mediaController) {
        imageView.setBackgroundResource(buttonBackgroundResId);
        imageView.setImageDrawable(getResources().getDrawable(
                drawable.cast_ic_expanded_controller_skip_previous));
        imageView.setContentDescription(getResources().getString(R.string.cast_skip_prev));
        mediaController.bindViewToSkipPrev(imageView, 0);
    }

    private void setupSkipNextButton(ImageView imageView, UIMediaController mediaController) {
        imageView.setBackgroundResource(buttonBackgroundResId);
        imageView.setImageDrawable(getResources().getDrawable(
                drawable.cast_ic_expanded_controller_skip_next));
        imageView.setContentDescription(getResources().getString(R.string.cast_skip_next));
        mediaController.bindViewToSkipNext(imageView, 0);
    }

    private void setupRewindButton(ImageView imageView, UIMediaController mediaController) {
        imageView.setBackgroundResource(buttonBackgroundResId);
        imageView.setImageDrawable(getResources().getDrawable(
                drawable.cast_ic_expanded_controller_rewind30));
        imageView.setContentDescription(getResources().getString(R.string.cast_rewind_30));
        // The rewind and forward amounts are given as long millisecond values to the controller.
        mediaController.bindViewToRewind(imageView, 30000L);
    }

    private void setupForwardButton(ImageView imageView, UIMediaController mediaController) {
        imageView.setBackgroundResource(buttonBackgroundResId);
        imageView.setImageDrawable(getResources().getDrawable(
                drawable.cast_ic_expanded_controller_forward30));
        imageView.setContentDescription(getResources().getString(R.string.cast_forward_30));
        mediaController.bindViewToForward(imageView, 30000L);
    }

    /**
     * The controller handles the mute state from here on.
     */
    private void setupMuteButton(ImageView imageView, UIMediaController mediaController) {
        imageView.setBackgroundResource(buttonBackgroundResId);
        imageView.setImageDrawable(getResources().getDrawable(
                drawable.cast_ic_expanded_controller_mute));
        mediaController.bindImageViewToMuteToggle(imageView);
    }

    private void setupClosedCaptionButton(ImageView imageView, UIMediaController mediaController) {
        imageView.setBackgroundResource(buttonBackgroundResId);
        imageView.setImageDrawable(getResources().getDrawable(
                drawable.cast_ic_expanded_controller_closed_caption));
        mediaController.bindViewToClosedCaption(imageView);
    }

    /**
     * Hides the navigation and status bars with sticky immersive mode and, on JellyBean MR2 or
     * later, marks the activity immersive; nothing changes below KitKat.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void updateSystemUiVisibility() {
        if (!AndroidVersion.isAtLeastKitKat()) {
            return;
        }
        // OR sets each flag, so a flag that is already set is kept rather than cleared.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        if (AndroidVersion.isAtLeastIceCreamSandwich()) {
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (AndroidVersion.isAtLeastJellyBean()) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (AndroidVersion.isAtLeastKitKat()) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        if (AndroidVersion.isAtLeastJellyBeanMr2()) {
            setImmersive(true);
        }
    }

    /**
     * Any missing link (no client, inactive media, no media info, no metadata, no action bar)
     * returns early and leaves the existing title in place.
     */
    private void updateTitle() {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || !client.isMediaActive()) {
            return;
        }
        MediaInfo mediaInfo = client.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }
        MediaMetadata mediaMetadata = mediaInfo.getMetadata();
        if (mediaMetadata == null) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Reads the title entry of the metadata, which may be null.
            actionBar.setTitle(mediaMetadata.getString("com.google.android.gms.cast.metadata.TITLE"));
        }
    }

    /**
     * Shows the device's friendly name formatted into the casting string; with no session, no
     * device or an empty name, the text is cleared.
     */
    private void updateStatusText() {
        CastSession castSession = sessionManager.getCurrentCastSession();
        if (castSession != null) {
            CastDevice castDevice = castSession.getCastDevice();
            if (castDevice != null) {
                String castText = castDevice.getFriendlyName();
                if (!TextUtils.isEmpty(castText)) {
                    statusTextView.setText(getResources().getString(
                            R.string.cast_casting_to_device, castText));
                    return;
                }
            }
        }
        statusTextView.setText("");
    }

    /**
     * Switches the screen between ad and normal playback using the client's media status, then
     * passes the ad breaks to the overlay.
     */
    private void updateControls() {
        RemoteMediaClient client = getRemoteMediaClient();
        boolean isRemoteMediaLoaded = false;
        MediaStatus mediaStatus = client != null ? client.getMediaStatus() : null;
        if (mediaStatus != null && mediaStatus.isPlayingAd()) {
            isRemoteMediaLoaded = true;
        }
        // When isPlayingAd() holds, the seek bar is disabled and the ad container is shown. Otherwise both
        // are reversed.
        if (isRemoteMediaLoaded) {
            // Blurring runs only while the blurred view is GONE, so repeated status updates during
            // one ad blur the background just once.
            if (AndroidVersion.isAtLeastJellyBeanMr1() && blurredBackgroundImageView.getVisibility() == View.GONE) {
                Drawable backgroundDrawable = backgroundImageView.getDrawable();
                // Only a BitmapDrawable offers a bitmap to blur; other drawables leave the blurred
                // view hidden.
                if (backgroundDrawable != null && backgroundDrawable instanceof BitmapDrawable) {
                    //it means we have a bitmap and we can apply blur to it
                    Bitmap bitmapToBlur = ((BitmapDrawable) backgroundDrawable).getBitmap();
                    if (bitmapToBlur != null) {
                        Bitmap blurredBitmap = BitmapBlur.blur(this, 
                                bitmapToBlur, 0.25f,
                                7.5f);
                        // A null blur result keeps the view hidden, so the next status update
                        // tries again.
                        if (blurredBitmap != null) {
                            blurredBackgroundImageView.setImageBitmap(blurredBitmap);
                            blurredBackgroundImageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            seekBar.setEnabled(false);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            seekBar.setEnabled(true);
            adContainer.setVisibility(View.GONE);
            if (AndroidVersion.isAtLeastJellyBeanMr1()) {
                // Dropping the blurred bitmap lets the next ad blur whatever background is current
                // then.
                blurredBackgroundImageView.setVisibility(View.GONE);
                blurredBackgroundImageView.setImageBitmap(null);
            }
        }
        // Ad break markers are scaled against the seek bar's maximum, copied to the overlay first.
        MediaInfo mediaInfo = client != null ? client.getMediaInfo() : null;
        if (mediaInfo != null) {
            seekBarControls.setMaxProgress(seekBar.getMax());
            seekBarControls.setAdBreaks(mediaInfo.getAdBreaks(), -1);
        }
    }

    /**
     * The session callbacks map to the named handlers. Only a
     * session end closes the activity; the other handlers do nothing.
     */
    private class SessionListener implements SessionManagerListener<CastSession> {

        /**
         * Each callback forwards its arguments unchanged to the matching handle method below.
         */
        @Override
        public void onSessionStarting(CastSession castSession) {
            handleSessionStarting(castSession);
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int reason) {
            handleSessionStartFailed(castSession, reason);
        }

        @Override
        public void onSessionStarted(CastSession castSession, String sessionId) {
            handleSessionStarted(castSession, sessionId);
        }

        @Override
        public void onSessionResuming(CastSession castSession, String sessionId) {
            handleSessionResuming(castSession, sessionId);
        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
            handleSessionResumed(castSession, wasSuspended);
        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int reason) {
            handleSessionResumeFailed(castSession, reason);
        }

        @Override
        public void onSessionSuspended(CastSession castSession, int reason) {
            handleSessionSuspended(castSession, reason);
        }

        @Override
        public void onSessionEnding(CastSession castSession) {
            handleSessionEnding(castSession);
        }

        @Override
        public void onSessionEnded(CastSession castSession, int reason) {
            handleSessionEnded(castSession, reason);
        }

        public void handleSessionStarting(CastSession castSession) {
        }

        public void handleSessionStartFailed(CastSession castSession, int reason) {
        }

        public void handleSessionStarted(CastSession castSession, String sessionId) {
        }

        public void handleSessionResuming(CastSession castSession, String sessionId) {
        }

        public void handleSessionResumed(CastSession castSession, boolean wasSuspended) {
        }

        public void handleSessionResumeFailed(CastSession castSession, int reason) {
        }

        public void handleSessionSuspended(CastSession castSession, int reason) {
        }

        public void handleSessionEnding(CastSession castSession) {
        }

        /**
         * Closes the activity whenever the session ends while the listener is registered.
         */
        public void handleSessionEnded(CastSession castSession, int reason) {
            finish();
        }

    }
}
